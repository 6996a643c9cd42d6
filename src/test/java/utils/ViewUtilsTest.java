/*
 * Exercises the view helper through engine messages and static calls. It covers the device info
 * sent in reply to VIEWADAPTER_INIT, design-to-screen scaling and density conversions under an
 * xhdpi configuration. It also covers vibration length and opening a URL.
 */
package utils;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.os.Vibrator;

import org.junit.Test;
import org.robolectric.annotation.Config;

import demo.StartedApp;

public class ViewUtilsTest extends StartedApp {

    private String signSent() throws Exception {
        send("VIEWADAPTER_INIT", "{\"scale\":1.5}");
        return sentToJs("SYSTEM_INFO_EVENT").get(0).getString("sign");
    }

    @Test
    public void deviceInfoSignsWithEachCertificateSha1() throws Exception {
        PackageManager pm = activity.getPackageManager();
        PackageInfo info = pm.getPackageInfo(activity.getPackageName(), 0);
        // The shadow package manager replaces the installed package with one carrying two
        // certificates built from hex text.
        info.signatures = new Signature[] {new Signature("0102"), new Signature("0304")};
        shadowOf(pm).installPackage(info);

        // One SHA1 fingerprint per certificate, in certificate order, joined with a comma.
        assertEquals("0C:A6:23:E2:85:5F:2C:75:C8:42:AD:30:2F:E8:20:E4:1B:4D:19:7D,"
                + "C5:12:12:36:26:A9:89:14:CB:55:A7:69:DB:20:80:8D:B3:DF:3A:F7", signSent());
    }

    @Test
    public void deviceInfoWithoutCertificateSignsEmpty() throws Exception {
        // With no certificate array, the sign is an empty string.
        assertEquals("", signSent());
        assertEquals(0, sentToJs("SYSTEM_INFO_EVENT").get(0).getInt("toolBarHeight"));
    }

    @Test
    @Config(qualifiers = "xhdpi")
    public void designScaleAndDensity() {
        // Reads 1.0 before any VIEWADAPTER_INIT, after deviceScale was reset to 0.
        assertEquals(1.0, ViewUtils.getDeviceScale(), 0);

        send("VIEWADAPTER_INIT", "{\"scale\":1.5}");

        // 300 / 1.5 = 200.
        assertEquals(200, ViewUtils.turnDesignPos(300), 1e-9);
        assertEquals(2.0f, ViewUtils.getDensity(), 0);
        // xhdpi density is 2.0, so 10.3 dp is 20.6 px, rounded to 21; 20 px back is 10 dp.
        assertEquals(21, ViewUtils.dip2px(activity, 10.3f));
        assertEquals(10, ViewUtils.px2dip(activity, 20));
    }

    @Test
    public void wholeNumberScaleConverts() {
        send("VIEWADAPTER_INIT", "{\"scale\":2}");

        // An integer scale in the JSON works too: 300 / 2 = 150.
        assertEquals(150, ViewUtils.turnDesignPos(300), 1e-9);
    }

    @Test
    public void vibrateForTheGivenTimeOr20Ms() {
        Vibrator vibrator = (Vibrator) activity.getSystemService(Context.VIBRATOR_SERVICE);

        send("NATIVE_VIBRATOR", "{\"time\":0}");
        // A time of 0 falls back to 20 ms.
        assertEquals(20, shadowOf(vibrator).getMilliseconds());

        send("NATIVE_VIBRATOR", "{\"time\":150}");
        assertEquals(150, shadowOf(vibrator).getMilliseconds());
    }

    @Test
    public void openUrlStartsView() {
        send("NATIVE_OPENURL", "{\"url\":\"https://example.com/a\"}");

        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, started.getAction());
        assertEquals("https://example.com/a", started.getDataString());
    }
}
