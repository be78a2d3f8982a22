package com.alvilin;

/**
 * The host app's analytics settings: the stats server's domain, the app key, the channel, and the
 * keys that encrypt requests and decrypt responses.
 */
public class StatConfig {
    private final String domain;
    private final String appKey;
    public final String channel;
    public final String requestKey;
    public final String responseKey;

    /**
     * When built by StatConfigManager, missing manifest entries arrive here as "", never as null.
     */
    public StatConfig(String domain, String appKey, String channel, String requestKey, String responseKey) {
        this.domain = domain;
        this.appKey = appKey;
        this.channel = channel;
        this.requestKey = requestKey;
        this.responseKey = responseKey;
    }

    public String getDomain() {
        return domain;
    }

    public String getAppKey() {
        return appKey;
    }
}
