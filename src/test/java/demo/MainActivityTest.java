/*
 * Checks a cold start. The activity reaches both static bridge fields, and the ad singleton is
 * subscribed to TTADSDK_SHOWVEDIO. A VIEWADAPTER_INIT from the engine is answered with
 * SYSTEM_INFO_EVENT holding the device model.
 */
package demo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.os.Build;

import org.json.JSONObject;
import org.junit.Test;

import platform.ttsdk.TTAdSdkExpand;

import utils.EventManager;
import utils.NativeBridgeExpand;

public class MainActivityTest extends StartedApp {

    @Test
    public void startJoinsTheBridgeAndAnswersTheEngine() throws Exception {
        assertSame(activity, JSBridge.mMainActivity);
        assertSame(activity, NativeBridgeExpand.mainActivity);
        assertTrue(EventManager.msgMap.get("TTADSDK_SHOWVEDIO").contains(TTAdSdkExpand.getInstance()));

        send("VIEWADAPTER_INIT", "{\"scale\":1.5}");

        JSONObject info = sentToJs("SYSTEM_INFO_EVENT").get(0);
        assertEquals(Build.MODEL, info.getString("model"));
    }
}
