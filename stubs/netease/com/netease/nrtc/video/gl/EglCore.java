// Stand-in for a NetEase SDK type that can't be had (the engine's EGL context; not rebuilt).
package com.netease.nrtc.video.gl;

public final class EglCore {
    private final EglConfig config;

    public static final class EglConfig {
    }

    private EglCore(EglConfig config) {
        this.config = config;
    }

    public static EglCore create(EglConfig config) {
        return new EglCore(config);
    }

    public EglConfig getEglConfig() {
        return config;
    }

    public void release() {
    }
}
