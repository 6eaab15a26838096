/*
 * Parameters of the uploaded camera video: preview/encode size, frame rate, bit rate, the
 * rotation applied to the frames and the camera (face) they come from. The shared DEFAULT_*
 * instances are the three upload qualities; callers change their bitrate and degree in place.
 */
package com.valteza.media.upstream;

import android.hardware.Camera;

import java.util.List;

public class VideoQuality implements Cloneable {

    public static final VideoQuality DEFAULT_VIDEO_QUALITY_LOW = new VideoQuality(320, 240, 15, 64000);
    public static final VideoQuality DEFAULT_VIDEO_QUALITY = new VideoQuality(640, 480, 15, 128000);
    public static final VideoQuality DEFAULT_VIDEO_QUALITY_HIGH = new VideoQuality(1280, 720, 15, 192000);

    public int resX;
    public int resY;
    public int framerate;
    public int bitrate;
    public int degree;
    public int face;

    public VideoQuality(int resX, int resY, int framerate, int bitrate) {
        this.resX = resX;
        this.resY = resY;
        this.framerate = framerate;
        this.bitrate = bitrate;
    }

    @Override
    public VideoQuality clone() {
        try {
            return (VideoQuality) super.clone();
        } catch (CloneNotSupportedException e) {
            throw new AssertionError(e);
        }
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof VideoQuality)) {
            return false;
        }
        VideoQuality q = (VideoQuality) o;
        return resX == q.resX && resY == q.resY && framerate == q.framerate && bitrate == q.bitrate
                && degree == q.degree && face == q.face;
    }

    /**
     * Returns a copy of quality whose size is the supported preview size nearest to it.
     */
    public static VideoQuality determineClosestSupportedResolution(Camera.Parameters parameters, VideoQuality quality) {
        VideoQuality result = quality.clone();
        List<Camera.Size> sizes = parameters.getSupportedPreviewSizes();
        if (sizes == null) {
            return result;
        }
        int minDistance = Integer.MAX_VALUE;
        for (Camera.Size size : sizes) {
            int distance = Math.abs(size.width - quality.resX) + Math.abs(size.height - quality.resY);
            if (distance < minDistance) {
                minDistance = distance;
                result.resX = size.width;
                result.resY = size.height;
            }
        }
        return result;
    }

    /**
     * Returns the supported preview fps range {min, max} (fps x 1000) with the highest maximum.
     */
    public static int[] determineMaximumSupportedFramerate(Camera.Parameters parameters) {
        int[] best = new int[]{0, 0};
        List<int[]> ranges = parameters.getSupportedPreviewFpsRange();
        if (ranges == null) {
            return best;
        }
        for (int[] range : ranges) {
            if (range[1] > best[1] || (range[1] == best[1] && range[0] > best[0])) {
                best = range;
            }
        }
        return best;
    }
}
