// Stand-in for the ad SDK, which no registry here serves: a plain replacement that lets the
// project's ad code run. No network and no real ads; hands out the loader.
package com.bytedance.sdk.openadsdk;

import android.content.Context;

public class TTAdManager {
    public TTAdNative createAdNative(Context context) {
        return new TTAdNative(context);
    }
}
