/*
 * Stand-in for the native "yuvConvert" library, which can't be had: a Robolectric shadow of
 * com.valteza.media.upstream.YuvConvertHelper that really converts. Following its call sites (not the
 * declared parameter names): init(srcWidth, srcHeight, dstWidth, dstHeight) with dst swapped for 90/270,
 * then ConvertToI420(nv21, length, out, cameraFace, degree, colorFormat): the NV21 camera frame is
 * turned clockwise by degree, mirrored left-right for the front camera (face 1), and written as
 * planar I420 (colour format 19) or semi-planar NV12 (21).
 */
package host.media;

import com.valteza.media.upstream.YuvConvertHelper;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

@Implements(YuvConvertHelper.class)
public class YuvConvertShadow {
    private static final int COLOR_NV12 = 21;
    private int srcWidth;
    private int srcHeight;

    @Implementation
    protected void init(int srcWidth, int srcHeight, int dstWidth, int dstHeight) {
        this.srcWidth = srcWidth;
        this.srcHeight = srcHeight;
    }

    @Implementation
    protected void ConvertToI420(byte[] input, int inputSize, byte[] output, int face, int degree, int colorFormat) {
        int w = srcWidth;
        int h = srcHeight;
        int cw = (w + 1) / 2;
        int ch = (h + 1) / 2;
        if (w == 0 || inputSize < w * h + 2 * cw * ch || output.length < w * h + 2 * cw * ch) {
            return;
        }
        boolean swap = degree == 90 || degree == 270;
        int dw = swap ? h : w;
        int dh = swap ? w : h;
        boolean mirror = face == 1;
        for (int y = 0; y < dh; y++) {
            for (int x = 0; x < dw; x++) {
                output[y * dw + x] = input[source(x, y, dw, w, h, degree, mirror)];
            }
        }
        int dcw = (dw + 1) / 2;
        int dch = (dh + 1) / 2;
        int ySize = dw * dh;
        for (int y = 0; y < dch; y++) {
            for (int x = 0; x < dcw; x++) {
                int at = w * h + 2 * source(x, y, dcw, cw, ch, degree, mirror);
                byte v = input[at];
                byte u = input[at + 1];
                if (colorFormat == COLOR_NV12) {
                    output[ySize + 2 * (y * dcw + x)] = u;
                    output[ySize + 2 * (y * dcw + x) + 1] = v;
                } else {
                    output[ySize + y * dcw + x] = u;
                    output[ySize + dcw * dch + y * dcw + x] = v;
                }
            }
        }
    }

    /** Index in a w x h source plane of destination pixel (x, y) after turning and mirroring. */
    private static int source(int x, int y, int dw, int w, int h, int degree, boolean mirror) {
        if (mirror) {
            x = dw - 1 - x;
        }
        switch (degree) {
            case 90:
                return (h - 1 - x) * w + y;
            case 180:
                return (h - 1 - y) * w + (w - 1 - x);
            case 270:
                return x * w + (w - 1 - y);
            default:
                return y * w + x;
        }
    }

    @Implementation
    protected void release() {
        srcWidth = 0;
        srcHeight = 0;
    }
}
