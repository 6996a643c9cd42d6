/*
 * Connects JS events to the ad SDK. Constructing the singleton registers it with EventManager for
 * three events, and recvMsg sends each one to SDK init, reward-video selection or the banner
 * adapter. Init saves the JS config in the static projectCfgs, starts TTAdSdk with a config built
 * from it, then starts the three adapters. The code-id getters, the user-id getter and
 * getTTAdNative serve other code after init; getTTAdNative makes one TTAdNative and reuses it.
 */
package platform.ttsdk;

import android.util.Log;

import com.bytedance.sdk.openadsdk.TTAdConfig;
import com.bytedance.sdk.openadsdk.TTAdManager;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;

import event.JSToNativeEvent;

import org.json.JSONException;
import org.json.JSONObject;

import utils.EventManager;
import utils.IMessage;
import utils.JsonUtils;
import utils.NativeBridgeExpand;

public class TTAdSdkExpand implements IMessage {
    private static TTAdSdkExpand _instance;
    public static JSONObject projectCfgs;
    private TTAdNative _adNative;

    private static boolean sInit;

    public TTAdSdkExpand(){
        // Registration happens in the constructor, so these events reach this object only after
        // getInstance has built it; EventManager ignores a repeat registration of the same object.
        EventManager.add(JSToNativeEvent.TTADSDK_INIT,this);
        EventManager.add(JSToNativeEvent.TTADSDK_SHOWVEDIO,this);
        EventManager.add(JSToNativeEvent.TTADSDK_BANNER,this);
    }

    public static TTAdSdkExpand getInstance(){

        if(_instance==null){
            _instance = new TTAdSdkExpand();
        }
        return _instance;
    }

    public void initTTADSDK(JSONObject configs){

        // Assigned before the SDK and adapters start, since the code-id and user-id getters below
        // read this static field.
        projectCfgs = configs;
        TTAdSdk.init(NativeBridgeExpand.mainActivity, buildConfig(projectCfgs));
        TTAdRewardedVideoAdapter.getInstance().initRewardVideo();
        TTAdFullRewardedAdapter.getInstance().initRewardVideo();
        TTAdBannerAdapter.getInstance().initBanner();
    }

    /**
     * If "appSid", "appName" or "isDebug" is missing, this logs the error and returns null, and
     * null is what gets passed to TTAdSdk.init.
     */
    private TTAdConfig buildConfig(JSONObject configs) {

        try {
            return new TTAdConfig.Builder()
                    .appId(configs.getString("appSid"))
                    .useTextureView(false)
                    .appName(configs.getString("appName"))
                    .titleBarTheme(1)
                    .allowShowNotify(true)
                    .allowShowPageWhenScreenLock(true)
                    .debug(configs.getBoolean("isDebug"))
                    .directDownloadNetworkType(4, 3)
                    .supportMultiProcess(true)
                    .build();
        } catch (JSONException e) {
            Log.e("ttsdk", "ad SDK config", e);
            return null;
        }

    }
    @Override
    public void recvMsg(String event, Object msg) {

        // Every registered event carries a JSONObject payload; an event not matched below is
        // ignored.
        JSONObject optData = (JSONObject)msg;
        if(event.equals(JSToNativeEvent.TTADSDK_INIT)) {
            initTTADSDK(optData);
        }else if(event.equals(JSToNativeEvent.TTADSDK_SHOWVEDIO)) {
            checkShowRewardVideo(optData);
        }else if(event.equals(JSToNativeEvent.TTADSDK_BANNER)){
            TTAdBannerAdapter.getInstance().handleBannerOpt(optData);
        }

    }

    public void checkShowRewardVideo(JSONObject optData){
        Log.d("ttsdk", "showRewardVideoAd");
        int type = (int) JsonUtils.getJsonValue(optData , "type");
        // Type 1 prefers the full-screen video and any other type prefers the rewarded one; the
        // fallback is shown without a readiness check, e.g. type 1 with no full-screen video ready
        // shows the rewarded video.
        if(type==1){
           if(TTAdFullRewardedAdapter.getInstance().isVedioReady()){
               TTAdFullRewardedAdapter.getInstance().showRewardVideoAd();
           }else{
               TTAdRewardedVideoAdapter.getInstance().showRewardVideoAd();
           }
        }else{
           if(TTAdRewardedVideoAdapter.getInstance().isVedioReady()){
               TTAdRewardedVideoAdapter.getInstance().showRewardVideoAd();
           }else{
               TTAdFullRewardedAdapter.getInstance().showRewardVideoAd();
           }
        }
    }

    public TTAdManager getTTSDKManager(){
        return TTAdSdk.getAdManager();
    }

    public TTAdNative getTTAdNative(){
        // Created on the first call from the activity set by NativeBridgeExpand.init, then reused.
        if(_adNative==null){
            _adNative = getTTSDKManager().createAdNative(NativeBridgeExpand.mainActivity);
        }
        return _adNative;
    }

    public String getRewardVedioCodeId(){
        // Null when the key is absent, since getJsonValue catches the JSONException.
        return (String) JsonUtils.getJsonValue(projectCfgs , "adVideoId");
    }

    public String getFullRewardVedioCodeId(){
        return   (String) JsonUtils.getJsonValue(projectCfgs , "adFullVideoId");
    }
    public String getUserId(){
        return   (String) JsonUtils.getJsonValue(projectCfgs , "userId");
    }

    public String getBannerCodeId(){
        return   (String) JsonUtils.getJsonValue(projectCfgs , "adBannerId");
    }

}
