/*
 * Defines three public static event-name strings, each equal to its field name; the ad adapters
 * pass two of them to NativeBridgeExpand.sendMessageToJs.
 */
package event;

public class NativeToJSEvent {
    public static String SYSTEM_INFO_EVENT = "SYSTEM_INFO_EVENT";
    public static String TTSDK_AD_EVENT = "TTSDK_AD_EVENT";
    public static String TTSDK_BANNER_EVENT = "TTSDK_BANNER_EVENT";
}
