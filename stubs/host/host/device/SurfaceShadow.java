/*
 * Stand-in for the phone's buffer queue behind a Surface made from a TextureView's SurfaceTexture:
 * Robolectric's native graphics gives such a Surface no native object, so it could never be locked.
 * Here it gets one: lockCanvas draws into a bitmap of the texture's size (TextureViewShadow) until
 * unlockCanvasAndPost. Every other Surface is left to Robolectric.
 */
package host.device;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.SurfaceTexture;
import android.view.Surface;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowNativeSurface;
import org.robolectric.util.reflector.Accessor;
import org.robolectric.util.reflector.Direct;
import org.robolectric.util.reflector.ForType;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicLong;

import static org.robolectric.util.reflector.Reflector.reflector;

@Implements(value = Surface.class, isInAndroidSdk = false)
public class SurfaceShadow extends ShadowNativeSurface {
    /** Handles of texture surfaces are negative, so they never meet a native pointer. */
    private static final AtomicLong LAST = new AtomicLong();
    private static final long LOCKED = 1L << 40;
    private static final Map<Long, SurfaceTexture> TEXTURES = new ConcurrentHashMap<>();
    @RealObject
    private Surface surface;

    @Implementation
    protected static long nativeCreateFromSurfaceTexture(SurfaceTexture texture) {
        long handle = LAST.decrementAndGet();
        TEXTURES.put(handle, texture);
        return handle;
    }

    @Implementation
    protected static long nativeLockCanvas(long handle, Canvas canvas, Rect dirty) {
        SurfaceTexture texture = TEXTURES.get(handle);
        if (texture == null) {
            return ShadowNativeSurface.nativeLockCanvas(handle, canvas, dirty);
        }
        int[] size = TextureViewShadow.sizeOf(texture);
        canvas.setBitmap(Bitmap.createBitmap(size[0], size[1], Bitmap.Config.ARGB_8888));
        return handle - LOCKED;
    }

    @Implementation
    protected static void nativeUnlockCanvasAndPost(long locked, Canvas canvas) {
        SurfaceTexture texture = TEXTURES.get(locked + LOCKED);
        if (texture == null) {
            ShadowNativeSurface.nativeUnlockCanvasAndPost(locked, canvas);
        } else {
            canvas.setBitmap(null);
        }
    }

    @Implementation
    protected static void nativeRelease(long handle) {
        if (handle >= 0) {
            ShadowNativeSurface.nativeRelease(handle);
        } else {
            TEXTURES.remove(handle);
        }
    }

    @Implementation
    protected static boolean nativeIsValid(long handle) {
        return handle < 0 ? TEXTURES.containsKey(handle) : ShadowNativeSurface.nativeIsValid(handle);
    }

    @Implementation
    protected void unlockCanvasAndPost(Canvas canvas) {
        SurfaceReflector real = reflector(SurfaceReflector.class, surface);
        if (real.getNativeObject() < 0) {
            real.unlockCanvasAndPost(canvas);
        } else {
            super.unlockCanvasAndPost(canvas);
        }
    }

    @ForType(Surface.class)
    interface SurfaceReflector {
        @Accessor("mNativeObject")
        long getNativeObject();

        @Direct
        void unlockCanvasAndPost(Canvas canvas);
    }
}
