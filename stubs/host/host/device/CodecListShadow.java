/*
 * Stand-in for the phone's codec list (MediaCodecList), which Robolectric leaves empty: the device's
 * H.264 encoder (colour formats I420/NV12, CBR and VBR) and decoder and its AAC encoder and decoder
 * (CodecShadow) come first, then any codec a test adds to Robolectric's list.
 */
package host.device;

import android.media.MediaCodecInfo;
import android.media.MediaCodecInfo.CodecCapabilities;
import android.media.MediaCodecInfo.CodecProfileLevel;
import android.media.MediaCodecList;
import android.media.MediaFormat;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.MediaCodecInfoBuilder;
import org.robolectric.shadows.ShadowMediaCodecList;

@Implements(MediaCodecList.class)
public class CodecListShadow extends ShadowMediaCodecList {
    private static MediaCodecInfo[] device;

    private static synchronized MediaCodecInfo[] device() {
        if (device == null) {
            device = new MediaCodecInfo[]{
                    codec(CodecShadow.AVC_ENCODER, CodecShadow.AVC, true),
                    codec(CodecShadow.AVC_DECODER, CodecShadow.AVC, false),
                    codec(CodecShadow.AAC_ENCODER, CodecShadow.AAC, true),
                    codec(CodecShadow.AAC_DECODER, CodecShadow.AAC, false),
            };
        }
        return device;
    }

    private static MediaCodecInfo codec(String name, String mime, boolean encoder) {
        MediaFormat format = new MediaFormat();
        format.setString(MediaFormat.KEY_MIME, mime);
        MediaCodecInfoBuilder.CodecCapabilitiesBuilder caps = MediaCodecInfoBuilder.CodecCapabilitiesBuilder.newBuilder()
                .setMediaFormat(format)
                .setIsEncoder(encoder);
        if (mime.equals(CodecShadow.AVC)) {
            format.setString("feature-bitrate-modes", "VBR,CBR");
            CodecProfileLevel baseline = new CodecProfileLevel();
            baseline.profile = CodecProfileLevel.AVCProfileConstrainedBaseline;
            baseline.level = CodecProfileLevel.AVCLevel31;
            // The H.264 codecs offer only Constrained Baseline at level 3.1, and only the I420 and
            // NV12 colour formats, whatever a real device's encoder would list.
            caps.setProfileLevels(new CodecProfileLevel[]{baseline})
                    .setColorFormats(new int[]{CodecCapabilities.COLOR_FormatYUV420Planar,
                            CodecCapabilities.COLOR_FormatYUV420SemiPlanar});
        } else {
            CodecProfileLevel lc = new CodecProfileLevel();
            lc.profile = CodecProfileLevel.AACObjectLC;
            caps.setProfileLevels(new CodecProfileLevel[]{lc}).setColorFormats(new int[0]);
        }
        return MediaCodecInfoBuilder.newBuilder()
                .setName(name)
                .setIsEncoder(encoder)
                .setIsHardwareAccelerated(true)
                .setCapabilities(caps.build())
                .build();
    }

    @Implementation
    protected static int native_getCodecCount() {
        return device().length + ShadowMediaCodecList.native_getCodecCount();
    }

    @Implementation
    protected static MediaCodecInfo getNewCodecInfoAt(int index) {
        MediaCodecInfo[] own = device();
        return index < own.length ? own[index] : ShadowMediaCodecList.getNewCodecInfoAt(index - own.length);
    }
}
