/*
 * Each test resets the static state and launches MainActivity under Robolectric. It then feeds
 * engine messages as JSON strings through NativeBridgeExpand.onMessage and reads replies from the
 * log lines the bridge stub writes. send marks a message for immediate handling and then idles the
 * main looper, so replies posted there are logged before the test checks them.
 */
package demo;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import platform.ttsdk.TTAdBannerAdapter;
import platform.ttsdk.TTAdFullRewardedAdapter;
import platform.ttsdk.TTAdRewardedVideoAdapter;
import platform.ttsdk.TTAdSdkExpand;

import utils.EventManager;
import utils.NativeBridgeExpand;
import utils.ViewUtils;

/**
 * Launches MainActivity as the app starts, after clearing the singletons an earlier test left in
 * this class loader, and talks to it as the engine does.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class StartedApp {
    protected MainActivity activity;

    @Before
    public void launch() throws Exception {
        // The registry is static, so listeners from the previous test's activity would otherwise
        // still receive events.
        EventManager.msgMap.clear();
        ViewUtils.adapterData = null;
        ViewUtils.deviceScale = 0;
        // Each singleton keeps its instance in a private static _instance field, so reflection is
        // needed to clear it. A renamed field makes getDeclaredField throw, which fails every
        // test.
        for (Class<?> singleton : new Class<?>[] {ViewUtils.class, TTAdSdkExpand.class,
                TTAdRewardedVideoAdapter.class, TTAdFullRewardedAdapter.class, TTAdBannerAdapter.class}) {
            Field instance = singleton.getDeclaredField("_instance");
            instance.setAccessible(true);
            instance.set(null, null);
        }
        // setup() runs the activity through create, start and resume, so onCreate has wired the
        // bridge before the test body runs.
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    /**
     * Built by concatenation, so params must already be JSON text. Event E with params {"n":1} and
     * true sends {"event":"E","params":{"n":1},"isMainHandle":true}.
     */
    protected static void onMessage(String event, String params, boolean isMainHandle) {
        NativeBridgeExpand.onMessage("{\"event\":\"" + event + "\",\"params\":" + params
                + ",\"isMainHandle\":" + isMainHandle + "}");
    }

    /** Sends as the engine does, then lets the main looper run. */
    protected static void send(String event, String params) {
        onMessage(event, params, true);
        idleMainLooper();
    }

    protected static void idleMainLooper() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The params of each message for the event that reached JS, in order. */
    protected static List<JSONObject> sentToJs(String event) throws JSONException {
        List<JSONObject> sent = new ArrayList<JSONObject>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("ExportJavaFunction")) {
            // Each log line reads "Class.method {json}", so cutting at the first brace leaves the
            // message object.
            JSONObject message = new JSONObject(item.msg.substring(item.msg.indexOf('{')));
            if (message.getString("event").equals(event)) {
                sent.add(message.getJSONObject("params"));
            }
        }
        return sent;
    }

    protected static List<Integer> statuses(String event) throws JSONException {
        List<Integer> statuses = new ArrayList<Integer>();
        for (JSONObject params : sentToJs(event)) {
            statuses.add(params.getInt("status"));
        }
        return statuses;
    }
}
