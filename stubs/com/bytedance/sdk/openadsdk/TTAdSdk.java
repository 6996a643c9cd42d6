// Stand-in for the ad SDK, which no registry here serves: a plain replacement that lets the
// project's ad code run. No network and no real ads; init keeps the config.
package com.bytedance.sdk.openadsdk;

import android.content.Context;

public class TTAdSdk {
    static TTAdConfig config;
    private static final TTAdManager manager = new TTAdManager();

    /**
     * Only keeps the config, while the real init sets the SDK up.
     */
    public static void init(Context context, TTAdConfig adConfig) {
        config = adConfig;
    }

    public static TTAdManager getAdManager() {
        return manager;
    }
}
