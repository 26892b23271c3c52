/*
 * Declares lookups over a set of media codecs: their count, info by index, whether hardware codecs
 * exist, and support tests against capabilities.
 */
package app.camera;

import android.media.MediaCodecInfo;

public interface CodecInfoProvider {
    MediaCodecInfo getCodecInfo(int index);

    int getCodecCount();

    boolean hasHardwareCodecs();

    boolean supportsCodec(String str, MediaCodecInfo.CodecCapabilities codecCapabilities);

    boolean supportsFormat(String str, String str2, MediaCodecInfo.CodecCapabilities codecCapabilities);
}
