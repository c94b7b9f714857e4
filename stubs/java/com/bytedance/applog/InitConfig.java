/*
 * Keeps the settings only for toString, which AppLog's init logs.
 */
package com.bytedance.applog;

/**
 * Stand-in for AppLog's start settings (AppLog is not served).
 */
public class InitConfig {
    private final String appId;
    private final String channel;
    private int uriConfig;
    private boolean enablePlay;

    public InitConfig(String appId, String channel) {
        this.appId = appId;
        this.channel = channel;
    }

    public void setUriConfig(int uriConfig) {
        this.uriConfig = uriConfig;
    }

    public void setEnablePlay(boolean enablePlay) {
        this.enablePlay = enablePlay;
    }

    @Override
    public String toString() {
        return "appId " + appId + ", channel " + channel + ", uriConfig " + uriConfig + ", enablePlay " + enablePlay;
    }
}
