/*
 * Defines four public static event-name strings, each equal to its own field name; the fields are
 * not final.
 */
package event;

public class JSToNativeEvent {
    public static String TTADSDK_INIT = "TTADSDK_INIT";
    public static String TTADSDK_BANNER = "TTADSDK_BANNER";
    public static String TTADSDK_SHOWVEDIO = "TTADSDK_SHOWVEDIO";
    public static String VIEWADAPTER_INIT = "VIEWADAPTER_INIT";
}
