/** Stand-in for the ByteDance AppLog SDK (not available here): init config that keeps its values. */
package com.bytedance.applog;

public class InitConfig {
    private final String aid;
    private final String channel;
    private int uriConfig;
    private String appName;
    private boolean enablePlay;
    private boolean autoStart;

    public InitConfig(String aid, String channel) {
        this.aid = aid;
        this.channel = channel;
    }

    public void setUriConfig(int uriConfig) { this.uriConfig = uriConfig; }
    public void setAppName(String appName) { this.appName = appName; }
    public void setEnablePlay(boolean enablePlay) { this.enablePlay = enablePlay; }
    public void setAutoStart(boolean autoStart) { this.autoStart = autoStart; }

    @Override
    public String toString() {
        return "InitConfig{aid=" + aid + " channel=" + channel + " uriConfig=" + uriConfig + " appName=" + appName
                + " enablePlay=" + enablePlay + " autoStart=" + autoStart + "}";
    }
}
