/*
 * Checks putMultyKeyValue on alternating key and value arguments, and checks getJsonValue. It
 * extends StartedApp because a skipped value is reported to JS through the bridge.
 */
package utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;

import demo.StartedApp;

public class JsonUtilsTest extends StartedApp {

    @Test
    public void putsEachSupportedTypeAndReadsMissingAsNull() throws Exception {
        JSONObject o = JsonUtils.putMultyKeyValue(null, "i", 3, "s", "x", "b", true,
                "o", new JSONObject("{\"k\":1}"), "a", new JSONArray("[1]"));

        // Android's JSONObject keeps insertion order, so the whole string can be compared.
        assertEquals("{\"i\":3,\"s\":\"x\",\"b\":true,\"o\":{\"k\":1},\"a\":[1]}", o.toString());
        assertEquals(3, JsonUtils.getJsonValue(o, "i"));
        assertNull(JsonUtils.getJsonValue(o, "missing"));
    }

    @Test
    public void nullValueIsSkippedAndReportedAndTrailingKeyIgnored() throws Exception {
        // "c" has no value after it, so it is dropped.
        JSONObject o = JsonUtils.putMultyKeyValue(null, "a", 1, "b", null, "c");

        assertEquals("{\"a\":1}", o.toString());
        assertEquals("putMultyKeyValue wrongParams:b", sentToJs("CALL_JSLOGS").get(0).getString("message"));
    }
}
