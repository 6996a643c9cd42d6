/*
 * Drives the ad module only through engine messages. The stub SDK loads and plays ads
 * synchronously inside each send, so results can be checked right after the call. The tests cover
 * init with different sets of ad ids, video shows of type 0 and 1 with their fallbacks, and the
 * banner's load, show, hide and click cycle, reading the statuses sent to JS.
 */
package platform.ttsdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;

import java.util.Arrays;
import java.util.Collections;

import org.json.JSONObject;
import org.junit.Test;

import demo.StartedApp;

public class TTAdSdkExpandTest extends StartedApp {
    private static final String AD = "TTSDK_AD_EVENT";
    private static final String BANNER = "TTSDK_BANNER_EVENT";

    /**
     * ids is spliced into the object, so each non-empty value must begin with a comma; ""
     * initialises with no ad ids.
     */
    private static void init(String ids) {
        send("TTADSDK_INIT", "{\"appSid\":\"5001\",\"appName\":\"game\",\"isDebug\":false,\"userId\":\"u1\"" + ids + "}");
    }

    private static void show(int type) {
        send("TTADSDK_SHOWVEDIO", "{\"type\":" + type + "}");
    }

    /**
     * Assumes the banner container is the last view added to the content root.
     */
    private ViewGroup bannerContainer() {
        ViewGroup content = activity.findViewById(android.R.id.content);
        return (ViewGroup) content.getChildAt(content.getChildCount() - 1);
    }

    @Test
    public void initLoadsBothVideosAndBuildsTheBanner() {
        init(",\"adVideoId\":\"v\",\"adFullVideoId\":\"f\",\"adBannerId\":\"b\"");

        assertTrue(TTAdRewardedVideoAdapter.getInstance().isVedioReady());
        assertTrue(TTAdFullRewardedAdapter.getInstance().isVedioReady());
        assertEquals(View.INVISIBLE, bannerContainer().getVisibility());
    }

    @Test
    public void rewardedVideoShowsThenPreloadsAndServesType1Fallback() throws Exception {
        init(",\"adVideoId\":\"v\"");

        show(0);
        // A single show already yields its full status sequence because the stub plays the video
        // through at once.
        assertEquals(Arrays.asList(4, 1, 5), statuses(AD));
        assertTrue(TTAdRewardedVideoAdapter.getInstance().isVedioReady());

        show(1);
        // Type 1, with only the rewarded id set, gets the same sequence as type 0.
        assertEquals(Arrays.asList(4, 1, 5, 4, 1, 5), statuses(AD));
    }

    @Test
    public void rewardedLoadErrorRetriesOnceAndType0FallsBackToFullScreen() throws Exception {
        init(",\"adFullVideoId\":\"f\"");
        int retries = 0;
        for (JSONObject log : sentToJs("CALL_JSLOGS")) {
            if (log.getString("message").startsWith("ttad vedio onVideoError")) {
                retries++;
            }
        }
        // Two error logs: the failed first load of the id-less rewarded video, then one retry.
        assertEquals(2, retries);

        show(0);
        show(1);
        assertEquals(Arrays.asList(4, 1, 5, 4, 1, 5), statuses(AD));
    }

    @Test
    public void showWithNoVideoAnswersNothingShown() throws Exception {
        init("");

        show(0);
        show(1);
        assertEquals(Arrays.asList(3, 3), statuses(AD));
    }

    @Test
    public void bannerLoadsOnceShowsAtDesignPosHidesAndReportsClicks() throws Exception {
        send("VIEWADAPTER_INIT", "{\"scale\":1.5}");
        init(",\"adBannerId\":\"b\"");
        ViewGroup container = bannerContainer();

        send("TTADSDK_BANNER", "{\"status\":2}");
        // The second load request adds no status and no second ad view.
        send("TTADSDK_BANNER", "{\"status\":2}");
        assertEquals(Collections.singletonList(1), statuses(BANNER));
        assertEquals(1, container.getChildCount());
        assertEquals(View.INVISIBLE, container.getVisibility());

        send("TTADSDK_BANNER", "{\"status\":1,\"x\":300,\"y\":600}");
        assertEquals(View.VISIBLE, container.getVisibility());
        // With scale 1.5 set before init, 300 / 1.5 = 200 and 600 / 1.5 = 400.
        assertEquals(200f, container.getX(), 0);
        assertEquals(400f, container.getY(), 0);
        
        container.getChildAt(0).performClick();
        // A click on the stub's ad view appends status 11.
        assertEquals(Arrays.asList(1, 11), statuses(BANNER));

        send("TTADSDK_BANNER", "{\"status\":0}");
        assertEquals(View.INVISIBLE, container.getVisibility());
    }

    @Test
    public void bannerWithoutIdReportsLoadError() throws Exception {
        init("");

        send("TTADSDK_BANNER", "{\"status\":2}");
        assertEquals(Collections.singletonList(2), statuses(BANNER));
    }
}
