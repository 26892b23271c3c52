// Stand-in for the iFlytek MSC SDK's parameter names.
package com.iflytek.cloud;

public final class SpeechConstant {
    private SpeechConstant() {}

    public static final String ENGINE_TYPE = "engine_type";
    public static final String TYPE_CLOUD = "cloud";
    public static final String RESULT_TYPE = "result_type";
    public static final String DOMAIN = "domain";
    public static final String SAMPLE_RATE = "sample_rate";
    public static final String LANGUAGE = "language";
    public static final String ACCENT = "accent";
    public static final String VOICE_NAME = "voice_name";
    public static final String SPEED = "speed";
}
