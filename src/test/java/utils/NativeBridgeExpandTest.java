/*
 * Covers both directions of the bridge. onMessage parses engine JSON and dispatches to
 * EventManager listeners, at once when isMainHandle is true or through the main looper when false.
 * Messages missing a field or cut short are dropped. sendMessageToJs decides the same way from an
 * isMainHandle key in its params, and callJSLogs sends message, type and tag as CALL_JSLOGS.
 */
package utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;
import org.junit.Test;

import demo.StartedApp;

public class NativeBridgeExpandTest extends StartedApp {
    private final List<Object> received = new ArrayList<Object>();

    private void listen(String event) {
        EventManager.add(event, new IMessage() {
            @Override
            public void recvMsg(String event, Object msg) {
                received.add(msg);
            }
        });
    }

    @Test
    public void dispatchRunsAtOnceOrOnTheMainLooper() throws Exception {
        listen("E");

        onMessage("E", "{\"n\":1}", true);
        assertEquals(1, received.size());

        // With isMainHandle false, the listener sees nothing until the looper runs.
        onMessage("E", "{\"n\":2}", false);
        assertEquals(1, received.size());
        idleMainLooper();
        assertEquals(2, ((JSONObject) received.get(1)).getInt("n"));
    }

    @Test
    public void malformedMessagesAreDropped() {
        listen("E");

        NativeBridgeExpand.onMessage("{\"event\":\"E\",\"isMainHandle\":true}");
        NativeBridgeExpand.onMessage("{\"event\":\"E\",\"params\":{}}");
        // These lack params, lack isMainHandle and end early; idling shows none was posted either.
        NativeBridgeExpand.onMessage("{\"event\":\"E\",\"params\":{},");
        idleMainLooper();

        assertTrue(received.isEmpty());
    }

    @Test
    public void sendMessageToJsThreadFollowsIsMainHandle() throws Exception {
        // From a worker thread, the message without the flag is queued to the main looper rather
        // than logged in place. join makes both calls finish before the checks.
        Thread worker = new Thread(new Runnable() {
            @Override
            public void run() {
                NativeBridgeExpand.sendMessageToJs("NOW", JsonUtils.putMultyKeyValue(null, "isMainHandle", true));
                NativeBridgeExpand.sendMessageToJs("LATER", new JSONObject());
            }
        });
        worker.start();
        worker.join();

        assertEquals(1, sentToJs("NOW").size());
        assertEquals(0, sentToJs("LATER").size());
        idleMainLooper();
        assertEquals(1, sentToJs("LATER").size());
    }

    @Test
    public void callJSLogsSendsMessageTypeAndTag() throws Exception {
        NativeBridgeExpand.callJSLogs("hello", "error", "TAG");

        JSONObject log = sentToJs("CALL_JSLOGS").get(0);
        assertEquals("hello", log.getString("message"));
        assertEquals("error", log.getString("type"));
        assertEquals("TAG", log.getString("tag"));
    }
}
