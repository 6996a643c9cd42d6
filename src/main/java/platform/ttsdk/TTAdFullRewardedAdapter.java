/*
 * Loads and shows one vertical full-screen video ad on request and reports its events to
 * JavaScript as status numbers under TTSDK_AD_EVENT. initRewardVideo builds the AdSlot and starts
 * a load, and startLoadVedio tracks the load in _adState and arms a 3-second timeout. The load
 * callbacks clear that timeout and record the ad. A failed load is retried once through
 * initRewardVideo. showRewardVideoAd plays the ad only in state 1; otherwise it starts or restarts
 * a load and sends status 3. Each time an ad shows, its onAdShow callback begins loading the next
 * one and restores the retry allowance.
 */
package platform.ttsdk;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdConstant;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAppDownloadListener;
import com.bytedance.sdk.openadsdk.TTFullScreenVideoAd;

import event.NativeToJSEvent;

import utils.JsonUtils;
import utils.NativeBridgeExpand;

public class TTAdFullRewardedAdapter {
    private static TTAdFullRewardedAdapter _instance=null;
    private TTFullScreenVideoAd mttFullVideoAd;
    private AdSlot adSlot;
    /**
     * Automatic retries left after a load error; it is reset to 1 each time an ad is shown.
     */
    private int _retryLoadCount=1;
    /**
     * -1 idle or consumed, 0 loading, 1 ad ready, 2 load failed or timed out.
     */
    private int _adState=-1;

    public static TTAdFullRewardedAdapter getInstance(){
        if(_instance==null)
        {
            _instance=new TTAdFullRewardedAdapter();
        }

        return _instance;
    }

    /**
     * Rebuilds the slot each time and starts a load; if a load is already in flight, only the slot
     * is replaced.
     */
    public  void initRewardVideo() {
        adSlot = new AdSlot.Builder()
                .setCodeId(TTAdSdkExpand.getInstance().getFullRewardVedioCodeId())
                .setSupportDeepLink(true)
                .setImageAcceptedSize(1080, 1920)
                .setOrientation(TTAdConstant.VERTICAL)
                .build();
        startLoadVedio();
    }
    public  void startLoadVedio() {
        // A second call during a load is ignored, so one request is outstanding at a time.
        if(_adState==0){
            return;
        }
        _adState=0;
        //step5:请求广告
        final Runnable loadTimeout=new Runnable() {
            @Override
            public void run() {
                NativeBridgeExpand.callJSLogs("ttad force call ErrorAd","echo","");
                _adState=2;

            }
        };
        NativeBridgeExpand.m_Handler.postDelayed(loadTimeout,3000);
        TTAdSdkExpand.getInstance().getTTAdNative().loadFullScreenVideoAd(adSlot, new TTAdNative.FullScreenVideoAdListener() {
            @Override
            public void onError(int code, String message) {
                // State 2 is set before initRewardVideo, which lets the retry pass the in-flight
                // guard. With a count of 1, the first error retries and drops it to 0, and a
                // second error stops.
                _adState=2;
                NativeBridgeExpand.m_Handler.removeCallbacks(loadTimeout);
                NativeBridgeExpand.callJSLogs("ttad vedio onVideoError,retrycount:"+_retryLoadCount,"echo","");
                if(_retryLoadCount>0) {
                    _retryLoadCount--;
                    initRewardVideo();
                }
            }

            @Override
            public void onFullScreenVideoAdLoad(TTFullScreenVideoAd ad) {
                // Both result callbacks remove the timeout, so it fires only when the SDK stays
                // silent.
                _adState=1;
                NativeBridgeExpand.m_Handler.removeCallbacks(loadTimeout);
                mttFullVideoAd = ad;
                mttFullVideoAd.setFullScreenVideoAdInteractionListener(new TTFullScreenVideoAd.FullScreenVideoAdInteractionListener() {

                    @Override
                    public void onAdShow() {
                        // Status 4 on show. The show path set the state to -1, so this call starts
                        // preloading the next ad.
                        NativeBridgeExpand.sendMessageToJs(NativeToJSEvent.TTSDK_AD_EVENT,
                                JsonUtils.putMultyKeyValue(null, "status", 4));
                        startLoadVedio();
                        _retryLoadCount=1;
                    }

                    @Override
                    public void onAdVideoBarClick() {
                        // Status 14 on a bar click, 5 on close, 1 on completion and 2 on skip.
                        NativeBridgeExpand.sendMessageToJs(NativeToJSEvent.TTSDK_AD_EVENT,
                                JsonUtils.putMultyKeyValue(null, "status", 14));
                    }

                    @Override
                    public void onAdClose() {
                        NativeBridgeExpand.sendMessageToJs(NativeToJSEvent.TTSDK_AD_EVENT,
                                JsonUtils.putMultyKeyValue(null, "status", 5));

                    }

                    @Override
                    public void onVideoComplete() {
                        NativeBridgeExpand.sendMessageToJs(NativeToJSEvent.TTSDK_AD_EVENT,
                                JsonUtils.putMultyKeyValue(null, "status", 1));
                    }

                    @Override
                    public void onSkippedVideo() {
                        NativeBridgeExpand.sendMessageToJs(NativeToJSEvent.TTSDK_AD_EVENT,
                                JsonUtils.putMultyKeyValue(null, "status", 2));
                    }
                });
                // Download callbacks report 13 on failure, 11 on install and 12 on completion,
                // each with file and app names.
                mttFullVideoAd.setDownloadListener(new TTAppDownloadListener() {

                    @Override
                    public void onIdle() {

                    }

                    @Override
                    public void onDownloadActive(long totalBytes, long currBytes, String fileName, String appName) {

                    }

                    @Override
                    public void onDownloadPaused(long totalBytes, long currBytes, String fileName, String appName) {

                    }

                    @Override
                    public void onDownloadFailed(long totalBytes, long currBytes, String fileName, String appName) {
                        NativeBridgeExpand.sendMessageToJs(NativeToJSEvent.TTSDK_AD_EVENT,
                                JsonUtils.putMultyKeyValue(null, "status", 13,
                                        "fileName",fileName,"appName",appName));
                    }

                    @Override
                    public void onInstalled(String fileName, String appName) {
                        NativeBridgeExpand.sendMessageToJs(NativeToJSEvent.TTSDK_AD_EVENT,
                                JsonUtils.putMultyKeyValue(null, "status", 11
                                        ,"fileName",fileName,"appName",appName));
                    }

                    @Override
                    public void onDownloadFinished(long totalBytes,  String fileName, String appName) {
                        NativeBridgeExpand.sendMessageToJs(NativeToJSEvent.TTSDK_AD_EVENT,
                                JsonUtils.putMultyKeyValue(null, "status", 12
                                        ,"fileName",fileName,"appName",appName));

                    }
                });
            }

            @Override
            public void onFullScreenVideoCached() {
                // Only logs; the state was already set to 1 by the load callback.
                NativeBridgeExpand.callJSLogs("ttad   onRewardVideoCached", "echo", "");
            }
        });

    }

    /**
     * Plays the ad only in state 1. A missing ad or state 2 re-inits; state -1 starts a load; a
     * load in flight is left running. Each path that does not play sends status 3.
     */
    public void showRewardVideoAd(){
        if (mttFullVideoAd == null) {
            initRewardVideo();
            NativeBridgeExpand.sendMessageToJs(NativeToJSEvent.TTSDK_AD_EVENT,
                    JsonUtils.putMultyKeyValue(null, "status", 3));
            NativeBridgeExpand.callJSLogs("ttad  adnotinit ,reinit","echo","");

            return;
        }

        if(_adState==2){
            initRewardVideo();
            NativeBridgeExpand.sendMessageToJs(NativeToJSEvent.TTSDK_AD_EVENT,
                    JsonUtils.putMultyKeyValue(null, "status", 3));
            NativeBridgeExpand.callJSLogs("ttad showRewardVideoAd error, reinit video222","echo","");
            return;
        }
        if(_adState==1){
            // Reset before showing so the ad is not reported ready twice and onAdShow's preload
            // passes the guard.
            _adState=-1;
            //step6:在获取到广告后展示
            mttFullVideoAd.showFullScreenVideoAd(NativeBridgeExpand.mainActivity);
        }else{
            // State 0 skips this and only reports, leaving the current load to finish.
            if(_adState==-1) {
                startLoadVedio();
            }
            NativeBridgeExpand.sendMessageToJs(NativeToJSEvent.TTSDK_AD_EVENT,
                    JsonUtils.putMultyKeyValue(null, "status", 3));
            NativeBridgeExpand.callJSLogs("ttad showRewardVideoAd error,addState:" + _adState, "echo", "");
        }

    }

    /**
     * True only between a successful load and the next show.
     */
    public boolean isVedioReady(){
        return _adState==1;
    }
}
