// Stand-in for the ad SDK, which no registry here serves: a plain replacement that lets the
// project's ad code run. No network and no real ads; its constants.
package com.bytedance.sdk.openadsdk;

public class TTAdConstant {
    public static final int VERTICAL = 1;
    public static final int INTERACTION_TYPE_BROWSER = 2;
    public static final int INTERACTION_TYPE_DOWNLOAD = 4;
}
