/*
 * Publishes the camera through UpStreamManager to a MediaServer and checks that a LiveViewer on
 * room 4 gets at least three video frames. The frames must have the size the camera really chose.
 * Ports are read back from the server. The finally block releases the manager and clears and
 * disconnects RtspClient before stopping the server, so the next test starts without them.
 */
package com.valteza.media;

import android.graphics.SurfaceTexture;
import android.view.TextureView;

import com.valteza.media.upstream.UpStreamManager;
import com.valteza.media.upstream.VideoQuality;
import com.valteza.media.upstream.camera.CameraControlImpl;
import com.valteza.vtcprtspclient.RtspClient;

import host.media.MediaServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;

/** The camera's pictures, encoded and sent by UpStreamManager through TvVideo, reach a viewer. */
@RunWith(RobolectricTestRunner.class)
public class PublishCameraTest {

    @Test
    public void cameraPicturesReachTheRoomsViewers() throws Exception {
        MediaServer server = new MediaServer(0, 0, 0).start();
        try {
            final LiveViewer viewer = LiveViewer.play(server.livePort(), 4, 8);
            TextureView preview = new TextureView(RuntimeEnvironment.getApplication());
            // The preview needs a SurfaceTexture before it is handed to the camera as its display
            // surface.
            preview.setSurfaceTexture(new SurfaceTexture(0));
            CameraControlImpl camera = new CameraControlImpl(0);
            camera.setDisplayerSurface(preview);
            UpStreamManager.getInstance().setCameraControl(camera);
            // Degree is set on a clone, so the shared default quality is left unchanged.
            VideoQuality quality = VideoQuality.DEFAULT_VIDEO_QUALITY.clone();
            quality.degree = 0;
            camera.setVideoQuality(quality);
            UpStreamManager.getInstance().startStream(21, 8, "127.0.0.1", server.audioPort(), server.videoPort(), quality);
            viewer.await(new Callable<Boolean>() {
                public Boolean call() {
                    return viewer.video.size() >= 3;
                }
            }, 10000);
            // The viewer's size comes from the stream and is compared with the camera's real
            // quality, not the one requested.
            assertEquals(camera.getRealVideoQuality().resX, viewer.width);
            assertEquals(camera.getRealVideoQuality().resY, viewer.height);
            UpStreamManager.getInstance().stopStream(21);
        } finally {
            UpStreamManager.getInstance().release();
            RtspClient.SetCallback(null);
            RtspClient.disConnectServer();
            server.stop();
        }
    }
}
