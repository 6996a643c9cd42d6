/*
 * Handles three JS events: view-adapter init, vibration and opening a URL. init creates the single
 * instance, whose constructor registers it with EventManager. The adapter-init payload is stored,
 * and its "scale" then drives getDeviceScale and turnDesignPos. That event also reports the device
 * model, top cutout inset and SHA1 signing values back to JS. The remaining methods are static
 * density conversions and system-service calls on the main activity.
 */
package utils;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.VibrationEffect;
import android.os.Vibrator;
import android.util.Log;
import android.view.DisplayCutout;
import android.view.View;

import demo.JSBridge;

import event.JSToNativeEvent;
import event.NativeToJSEvent;

import java.util.ArrayList;

import org.json.JSONObject;

public class ViewUtils implements IMessage{

    private static ViewUtils _instance;
    public static JSONObject adapterData;

    public static double deviceScale;

    public ViewUtils(){
        EventManager.add(JSToNativeEvent.VIEWADAPTER_INIT,this);
        EventManager.add("NATIVE_VIBRATOR",this);
        EventManager.add("NATIVE_OPENURL",this);
    }

    @Override
    public void recvMsg(String event, Object msg) {

        JSONObject optData = (JSONObject)msg;
        if(event.equals(JSToNativeEvent.VIEWADAPTER_INIT)) {
            adapterData = optData;
            _initDeveiceInfo();
        }else if(event.equals("NATIVE_VIBRATOR")){
            vibrator(optData);
        }else if(event.equals("NATIVE_OPENURL")){
            openUrl(optData);
        }
    }
    public static void init(){
        if(_instance==null){
            _instance = new ViewUtils();
        }
    }

    @TargetApi(Build.VERSION_CODES.KITKAT_WATCH)
    private static void _initDeveiceInfo() {
        final View decorView = NativeBridgeExpand.mainActivity.getWindow().getDecorView();

        // Posting queues the work on the view's UI-thread message queue, where the root window
        // insets are then read.
        decorView.post(new Runnable() {
            @Override
            public void run() {
                int toolBarHeight = 0;
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                    // 处理刘海屏
                    DisplayCutout displayCutout = decorView.getRootWindowInsets().getDisplayCutout();
                    if (displayCutout != null) {
                        Log.d("notouch","notouch:"+displayCutout.getSafeInsetTop()+"_"+displayCutout.getSafeInsetLeft()+"_"+displayCutout.getSafeInsetRight());
                        // Only a top inset above 10 px counts; smaller insets, devices below API
                        // 28 and screens without a cutout report 0.
                        if(displayCutout.getSafeInsetTop()>10){
                            toolBarHeight = displayCutout.getSafeInsetTop();
                        }

                    }else{
                        Log.d("notouch","notouch is not touch");
                    }
                }else{
                    Log.d("Laya","notouch is lower device");
                }

                ArrayList<String> mSignArr = AppSigning.getSignInfo(NativeBridgeExpand.mainActivity, "SHA1");
                String sign = "";
                // Signatures are joined with commas and no trailing comma, e.g. ["AA","BB"]
                // becomes "AA,BB"; a null or empty list gives an empty string.
                if(mSignArr!=null && mSignArr.size()>=1){
                    int len = mSignArr.size();
                    for (int i =0;i<len;i++){
                        if(i< len -1){
                            sign += mSignArr.get(i)+",";
                        }else{
                            sign += mSignArr.get(i);
                        }

                    }
                }

                String model = Build.MODEL;



                // toolBarHeight is an int, so it is boxed as Integer, one of the types
                // putMultyKeyValue stores.
                NativeBridgeExpand.sendMessageToJs(NativeToJSEvent.SYSTEM_INFO_EVENT , JsonUtils.putMultyKeyValue(null ,"model" , model,"toolBarHeight",toolBarHeight,"sign",sign));
            }
        });
    }

    /**
     * Returns 1.0 until the view-adapter init event has arrived. "scale" may be any JSON number.
     * It is cached once non-zero, and a stored 0 is read again on every call.
     */
    public static double getDeviceScale(){
        if(adapterData==null){
            return 1.0;
        }
        if(deviceScale==0){
            deviceScale = ((Number)JsonUtils.getJsonValue(adapterData , "scale")).doubleValue();
        }
        return deviceScale;
    }

    public static double turnDesignPos(double pos){
        // Maps a position by the JS scale, e.g. 300 with scale 1.5 gives 200; before adapter init
        // the scale is 1.0 and the value is unchanged.
        return pos/getDeviceScale();
    }



    public static int dip2px(Context context, float dpValue) {
        float scale = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 before truncation rounds positive results to the nearest integer, e.g. 10 dp
        // at density 2.75 gives 27.5 + 0.5 = 28 px.
        return (int) (dpValue * scale + 0.5f);
    }

    public static int px2dip(Context context, float pxValue) {
        float scale = context.getResources().getDisplayMetrics().density;
        // Same rounding in the other direction, e.g. 100 px at density 2.75 gives 36.36 + 0.5,
        // truncated to 36 dp.
        return (int) (pxValue / scale + 0.5f);
    }

    public static float getDensity(){
        // Reads density through JSBridge.mMainActivity, not the activity stored in
        // NativeBridgeExpand.
        return JSBridge.mMainActivity.getResources().getDisplayMetrics().density;
    }

    public static void vibrator(JSONObject opt){
        Vibrator vibrator = (Vibrator) NativeBridgeExpand.mainActivity.getSystemService(Context.VIBRATOR_SERVICE);

        int time = (int)JsonUtils.getJsonValue(opt , "time");
        // A time of 0 ms becomes a default 20 ms pulse.
        if(time==0){
            time = 20;
        }
        if(vibrator.hasVibrator()){
            // API 26 and up use a one-shot effect at default amplitude, and older devices use the
            // millisecond overload; devices without a vibrator do nothing.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                vibrator.vibrate(VibrationEffect.createOneShot(time, VibrationEffect.DEFAULT_AMPLITUDE));
            } else {
                //noinspection deprecation
                vibrator.vibrate(time);
            }
        }

    }

    public static void openUrl(JSONObject opt){
        String url = (String)JsonUtils.getJsonValue(opt , "url");

        // An ACTION_VIEW intent lets the system pick the app that handles the URL's scheme.
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setData(Uri.parse(url));
        NativeBridgeExpand.mainActivity.startActivity(intent);
    }

}
