/*
 * Stand-in for the phone's cameras (android.hardware.Camera), which Robolectric's ShadowCamera leaves
 * without pictures: a back camera (id 0, mounted at 90 degrees) and a front one (id 1, 270 degrees)
 * with preview sizes 1280x720, 640x480 and 320x240. While previewing, each camera makes a moving test
 * pattern (colour bars, a box crossing the picture, a running frame counter in binary) in the preview
 * format NV21 at the preview frame rate, and hands each frame to the preview callback on the looper
 * of the thread that opened the camera, using the callback buffers the app adds, as a phone does.
 */
package host.device;

import android.hardware.Camera;
import android.os.Handler;
import android.os.Looper;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowCamera;

import java.util.ArrayDeque;

@Implements(Camera.class)
public class CameraShadow extends ShadowCamera {
    /** Y, U, V of white, yellow, cyan, green, magenta, red, blue, black (video range). */
    private static final int[][] BARS = {{235, 128, 128}, {210, 16, 146}, {170, 166, 16}, {145, 54, 34},
            {106, 202, 222}, {81, 90, 240}, {41, 240, 110}, {16, 128, 128}};

    @RealObject
    private Camera camera;
    private Handler handler;
    private Camera.PreviewCallback callback;
    private boolean withBuffer;
    private boolean oneShot;
    private final ArrayDeque<byte[]> buffers = new ArrayDeque<>();
    private Thread producer;
    private volatile boolean producing;
    private int frameCount;

    @Implementation
    protected static Camera open(int cameraId) {
        Camera camera = ShadowCamera.open(cameraId);
        CameraShadow shadow = Shadow.extract(camera);
        Looper looper = Looper.myLooper();
        shadow.handler = new Handler(looper != null ? looper : Looper.getMainLooper());
        return camera;
    }

    @Implementation
    protected static Camera open() {
        return open(Camera.CameraInfo.CAMERA_FACING_BACK);
    }

    @Implementation
    protected static int getNumberOfCameras() {
        return 2;
    }

    @Implementation
    protected static void getCameraInfo(int cameraId, Camera.CameraInfo info) {
        boolean front = cameraId == Camera.CameraInfo.CAMERA_FACING_FRONT;
        info.facing = front ? Camera.CameraInfo.CAMERA_FACING_FRONT : Camera.CameraInfo.CAMERA_FACING_BACK;
        info.orientation = front ? 270 : 90;
        info.canDisableShutterSound = true;
    }

    @Implementation
    protected Camera.Parameters getParameters() {
        Camera.Parameters parameters = super.getParameters();
        if (parameters.get("preview-size-values") == null || !parameters.get("preview-size-values").contains("1280x720")) {
            parameters.set("preview-size-values", "1280x720,640x480,320x240");
            parameters.set("preview-fps-range-values", "(15000,15000),(15000,30000),(30000,30000)");
            parameters.set("preview-frame-rate-values", "15,30");
            parameters.set("preview-format-values", "yuv420sp,yuv420p");
            parameters.set("preview-format", "yuv420sp");
            parameters.set("preview-size", "640x480");
            parameters.set("preview-fps-range", "15000,30000");
        }
        return parameters;
    }

    @Implementation
    protected void setPreviewCallback(Camera.PreviewCallback cb) {
        super.setPreviewCallback(cb);
        setCallback(cb, false, false);
    }

    @Implementation
    protected void setOneShotPreviewCallback(Camera.PreviewCallback cb) {
        super.setOneShotPreviewCallback(cb);
        setCallback(cb, false, true);
    }

    @Implementation
    protected void setPreviewCallbackWithBuffer(Camera.PreviewCallback cb) {
        super.setPreviewCallbackWithBuffer(cb);
        setCallback(cb, true, false);
    }

    private synchronized void setCallback(Camera.PreviewCallback cb, boolean buffered, boolean once) {
        callback = cb;
        withBuffer = buffered;
        oneShot = once;
        if (cb == null) {
            buffers.clear();
        }
    }

    @Implementation
    protected synchronized void addCallbackBuffer(byte[] buffer) {
        if (buffer != null) {
            buffers.add(buffer);
        }
    }

    @Implementation
    protected void startPreview() {
        super.startPreview();
        synchronized (this) {
            if (producing) {
                return;
            }
            producing = true;
            producer = new Thread(new Runnable() {
                @Override
                public void run() {
                    produce();
                }
            }, "camera-" + getLastOpenedCameraId());
            producer.setDaemon(true);
            producer.start();
        }
    }

    @Implementation
    protected void stopPreview() {
        stopProducing();
        super.stopPreview();
    }

    @Implementation
    protected void release() {
        stopProducing();
        super.release();
    }

    private void stopProducing() {
        Thread t;
        synchronized (this) {
            producing = false;
            t = producer;
            producer = null;
        }
        if (t != null && t != Thread.currentThread()) {
            t.interrupt();
            try {
                t.join(200);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        }
    }

    private void produce() {
        Camera.Parameters parameters = camera.getParameters();
        Camera.Size size = parameters.getPreviewSize();
        int[] range = new int[2];
        parameters.getPreviewFpsRange(range);
        int fps = Math.max(1, Math.min(30, range[1] / 1000));
        long period = 1000000000L / fps;
        long next = System.nanoTime();
        while (producing) {
            deliver(size.width, size.height);
            next += period;
            long wait = next - System.nanoTime();
            if (wait > 0) {
                try {
                    Thread.sleep(wait / 1000000, (int) (wait % 1000000));
                } catch (InterruptedException e) {
                    return;
                }
            } else {
                next = System.nanoTime();
            }
        }
    }

    private void deliver(int width, int height) {
        final Camera.PreviewCallback cb;
        final byte[] frame;
        int length = width * height * 3 / 2;
        synchronized (this) {
            cb = callback;
            if (cb == null) {
                return;
            }
            if (withBuffer) {
                frame = buffers.peek();
                if (frame == null || frame.length < length) {
                    return;
                }
                buffers.poll();
            } else {
                frame = new byte[length];
            }
            if (oneShot) {
                callback = null;
            }
        }
        pattern(frame, width, height, frameCount++);
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (producing) {
                    cb.onPreviewFrame(frame, camera);
                }
            }
        });
    }

    /** Fills an NV21 frame with the test pattern for frame number n. */
    static void pattern(byte[] nv21, int width, int height, int n) {
        int box = Math.max(16, height / 4) & ~1;
        int boxX = (n * 8) % Math.max(1, width - box) & ~1;
        int boxY = (height - box) / 2 & ~1;
        int barWidth = Math.max(1, width / BARS.length);
        for (int y = 0; y < height; y++) {
            for (int x = 0; x < width; x++) {
                nv21[y * width + x] = (byte) color(x, y, n, width, height, boxX, boxY, box, barWidth)[0];
            }
        }
        int chroma = width * height;
        for (int y = 0; y < height / 2; y++) {
            for (int x = 0; x < width / 2; x++) {
                int[] c = color(x * 2, y * 2, n, width, height, boxX, boxY, box, barWidth);
                nv21[chroma + y * width + x * 2] = (byte) c[2];
                nv21[chroma + y * width + x * 2 + 1] = (byte) c[1];
            }
        }
    }

    private static final int[] WHITE = {235, 128, 128};
    private static final int[] BLACK = {16, 128, 128};

    private static int[] color(int x, int y, int n, int width, int height, int boxX, int boxY, int box, int barWidth) {
        if (x >= boxX && x < boxX + box && y >= boxY && y < boxY + box) {
            return ((x - boxX) / 8 + (y - boxY) / 8) % 2 == 0 ? WHITE : BLACK;
        }
        int counterHeight = Math.max(8, height / 16);
        if (y >= height - counterHeight) {
            int bit = x * 16 / width;
            return ((n >> (15 - bit)) & 1) == 1 ? WHITE : BLACK;
        }
        return BARS[Math.min(BARS.length - 1, x / barWidth)];
    }
}
