/*
 * Carries JSON-string messages between the JS layer and native code. init must run first: it
 * stores the activity and a main-looper Handler that the other methods use. Incoming strings are
 * unpacked and dispatched through EventManager, and outgoing events are wrapped and passed to
 * ExportJavaFunction.CallBackToJS.
 */
package utils;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import layaair.game.browser.ExportJavaFunction;

import org.json.JSONException;
import org.json.JSONObject;

public class NativeBridgeExpand {
    public static Handler m_Handler;
    public static Activity mainActivity;


    public static void init(Activity activity){
        m_Handler = new Handler(Looper.getMainLooper());
        mainActivity = activity;
    }

    public static void onMessage(String param){

        try {
            final JSONObject jsonObj = new JSONObject(param);
            final String event = jsonObj.getString("event");
            final JSONObject params = jsonObj.getJSONObject("params");
            // All three keys are required; if one is missing a JSONException is thrown, its stack
            // trace is printed and nothing is dispatched.
            boolean isMainHandle = jsonObj.getBoolean("isMainHandle");
            // True dispatches on the calling thread; false posts the dispatch to the main looper.
            if(isMainHandle){
                EventManager.send(event,params);
            }else{
                m_Handler.post(new Runnable() {

                    @Override
                    public void run() {
                        EventManager.send(event,params);
                    }
                });
            }
        } catch (JSONException e) {

            e.printStackTrace();
        }

    }

    /**
     *  向js发送事件
     * @param event
     * @param params
     */
    public static  void sendMessageToJs(final String event , final JSONObject params){
        final JSONObject jsonObj = new JSONObject();
        try {
            jsonObj.put("event" , event);
            jsonObj.put("params" , params);
            // Only whether the key exists matters, not its value: if present the callback runs on
            // the calling thread, otherwise on the UI thread.
            if(params.has("isMainHandle")){
                ExportJavaFunction.CallBackToJS(NativeBridgeExpand.class, "sendMessageToJs" , jsonObj.toString());
            }else{
                mainActivity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        ExportJavaFunction.CallBackToJS(NativeBridgeExpand.class, "sendMessageToJs" , jsonObj.toString());
                    }
                });
            }

        } catch (JSONException e) {

            e.printStackTrace();
        }

    }


    public static void callJSLogs(String log , String type ,String tag){
        // No isMainHandle key is added, so log messages always go through runOnUiThread.
        JSONObject params = JsonUtils.putMultyKeyValue(null , "message" , log , "type" , type ,"tag", tag);
        sendMessageToJs("CALL_JSLOGS" , params);
    }







}
