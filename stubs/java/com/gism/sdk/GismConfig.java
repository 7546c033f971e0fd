/** Stand-in for the UC Gism SDK (not available here): config built from app id, name and channel. */
package com.gism.sdk;

import android.content.Context;

public class GismConfig {
    private final String appID;
    private final String appName;
    private final String appChannel;

    private GismConfig(Builder b) {
        this.appID = b.appID;
        this.appName = b.appName;
        this.appChannel = b.appChannel;
    }

    public static Builder newBuilder(Context ctx) {
        return new Builder();
    }

    @Override
    public String toString() {
        return "GismConfig{appID=" + appID + " appName=" + appName + " appChannel=" + appChannel + "}";
    }

    public static class Builder {
        private String appID;
        private String appName;
        private String appChannel;

        public Builder appID(String v) { appID = v; return this; }
        public Builder appName(String v) { appName = v; return this; }
        public Builder appChannel(String v) { appChannel = v; return this; }

        public GismConfig build() {
            return new GismConfig(this);
        }
    }
}
