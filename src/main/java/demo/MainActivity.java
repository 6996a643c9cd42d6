/*
 * Startup runs in a fixed order: the activity is stored first, then the native bridge and view
 * helper are set up, and last the ad singleton is created.
 */
package demo;

import android.app.Activity;
import android.os.Bundle;

import platform.ttsdk.TTAdSdkExpand;

import utils.NativeBridgeExpand;
import utils.ViewUtils;

/**
 * The start: joins the JS bridge to this activity and registers the listeners for JS events.
 */
public class MainActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        JSBridge.mMainActivity = this;
        NativeBridgeExpand.init(this);
        ViewUtils.init();
        TTAdSdkExpand.getInstance();
    }
}
