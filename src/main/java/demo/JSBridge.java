/*
 * Shared static slot for the running activity, set when MainActivity starts.
 */
package demo;

import android.app.Activity;

public class JSBridge {
    public static Activity mMainActivity;
}
