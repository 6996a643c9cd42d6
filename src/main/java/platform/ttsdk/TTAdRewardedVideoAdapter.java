/*
 * Loads and shows one vertical rewarded video ad and reports its events to JavaScript as status
 * numbers under TTSDK_AD_EVENT. initRewardVideo builds an AdSlot with the user id and a reward of
 * 3, then starts a load. startLoadVedio tracks the load in _adState, arms a 3-second timeout that
 * the callbacks clear, and retries a failed load once. showRewardVideoAd plays the ad only in
 * state 1. Otherwise it reloads as needed and sends status 3. Showing an ad triggers loading of
 * the next one. A playback error marks the state failed and starts a fresh load at once.
 */
package platform.ttsdk;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdConstant;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAppDownloadListener;
import com.bytedance.sdk.openadsdk.TTRewardVideoAd;

import event.NativeToJSEvent;

import utils.JsonUtils;
import utils.NativeBridgeExpand;

public class TTAdRewardedVideoAdapter {
    private static TTAdRewardedVideoAdapter _instance=null;
    private TTRewardVideoAd mttRewardVideoAd;
    private AdSlot adSlot;
    /**
     * Automatic retries left after a load error; onAdShow resets it to 1.
     */
    private int _retryLoadCount=1;
    /**
     * -1 idle or consumed, 0 loading, 1 ready, 2 failed or timed out.
     */
    private int _adState=-1;

    public static TTAdRewardedVideoAdapter getInstance(){
        if(_instance==null)
        {
            _instance=new TTAdRewardedVideoAdapter();
        }

        return _instance;
    }

    /**
     * Rebuilds the slot with the reward settings, then loads; an in-flight load keeps running and
     * the new slot waits for the next request.
     */
    public  void initRewardVideo() {
                // step4:创建广告请求参数AdSlot,具体参数含义参考文档
                adSlot = new AdSlot.Builder()
                        .setCodeId(TTAdSdkExpand.getInstance().getRewardVedioCodeId())
                        .setSupportDeepLink(true)
                        .setAdCount(2)
                        .setImageAcceptedSize(1080, 1920)
                        .setRewardName("金币") //奖励的名称
                        .setRewardAmount(3)
                        .setUserID(TTAdSdkExpand.getInstance().getUserId())//用户id
                        .setOrientation(TTAdConstant.VERTICAL)//必填参数，期望视频的播放方向：TTAdConstant.HORIZONTAL 或 TTAdConstant.VERTICAL
                        .setMediaExtra("media_extra") //用户透传的信息，可不传
                        .build();
                startLoadVedio();
    }
        public  void startLoadVedio() {
            // Ignores the call while a load is in flight.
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
                TTAdSdkExpand.getInstance().getTTAdNative().loadRewardVideoAd(adSlot, new TTAdNative.RewardVideoAdListener() {
            @Override
            public void onError(int code, String message) {
                        // Setting 2 first lets the retry through initRewardVideo pass the
                        // in-flight guard. A count of 1 allows exactly one retry until the next
                        // shown ad resets it.
                        _adState=2;
                        NativeBridgeExpand.m_Handler.removeCallbacks(loadTimeout);
                        NativeBridgeExpand.callJSLogs("ttad vedio onVideoError,retrycount:"+_retryLoadCount,"echo","");
                        if(_retryLoadCount>0) {
                            _retryLoadCount--;
                            initRewardVideo();
                        }
            }


            @Override
            public void onRewardVideoAdLoad(TTRewardVideoAd ad) {
                    // The timeout is removed here as well, so only a silent SDK triggers it.
                    _adState=1;
                    NativeBridgeExpand.m_Handler.removeCallbacks(loadTimeout);
                     mttRewardVideoAd = ad;
                     mttRewardVideoAd.setRewardAdInteractionListener(new TTRewardVideoAd.RewardAdInteractionListener() {

                         @Override
                         public void onAdShow() {
                             // Status 4 on show. showRewardVideoAd set the state to -1, so
                             // startLoadVedio begins preloading the next ad.
                             NativeBridgeExpand.sendMessageToJs(NativeToJSEvent.TTSDK_AD_EVENT,
                                     JsonUtils.putMultyKeyValue(null, "status", 4));
                             startLoadVedio();
                             _retryLoadCount=1;
                         }

                         @Override
                         public void onAdVideoBarClick() {
                             // Status 14 on bar click, 5 on close, 1 on completion and 2 on skip.
                             NativeBridgeExpand.sendMessageToJs(NativeToJSEvent.TTSDK_AD_EVENT,
                                       JsonUtils.putMultyKeyValue(null, "status", 14));
                         }

                         @Override
                         public void onAdClose() {
                             NativeBridgeExpand.sendMessageToJs(NativeToJSEvent.TTSDK_AD_EVENT,
                                  JsonUtils.putMultyKeyValue(null, "status", 5));

                         }
                         //视频播放完成回调onVideoComplete  onVideoError
                         @Override
                         public void onVideoComplete() {
                             NativeBridgeExpand.sendMessageToJs(NativeToJSEvent.TTSDK_AD_EVENT,
                                                JsonUtils.putMultyKeyValue(null, "status", 1));
                         }

                         @Override
                         public void onVideoError() {
                             // State 2 lets initRewardVideo pass the guard and start a new load;
                             // JavaScript gets status 3, the same number the show path uses for
                             // not ready.
                             _adState=2;
                             NativeBridgeExpand.m_Handler.removeCallbacks(loadTimeout);
                             initRewardVideo();
                             NativeBridgeExpand.sendMessageToJs(NativeToJSEvent.TTSDK_AD_EVENT,
                                     JsonUtils.putMultyKeyValue(null, "status", 3));
                         }

                         @Override
                         public void onRewardVerify(boolean rewardVerify, int rewardAmount, String rewardName) {
                         }

                         @Override
                         public void onSkippedVideo() {
                             NativeBridgeExpand.sendMessageToJs(NativeToJSEvent.TTSDK_AD_EVENT,
                                            JsonUtils.putMultyKeyValue(null, "status", 2));
                         }
                     });
                     mttRewardVideoAd.setDownloadListener(new TTAppDownloadListener() {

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

                             // Download events here send only appName: 13 on failure, 11 on
                             // install, 12 on completion.
                             NativeBridgeExpand.sendMessageToJs(NativeToJSEvent.TTSDK_AD_EVENT,
                                     JsonUtils.putMultyKeyValue(null, "status", 13,
                                             "appName",appName));

                         }

                         @Override
                         public void onInstalled(String fileName, String appName) {
                             NativeBridgeExpand.sendMessageToJs(NativeToJSEvent.TTSDK_AD_EVENT,
                                     JsonUtils.putMultyKeyValue(null, "status", 11,
                                             "appName",appName));

                         }

                         @Override
                         public void onDownloadFinished(long totalBytes, String fileName, String appName) {

                             NativeBridgeExpand.sendMessageToJs(NativeToJSEvent.TTSDK_AD_EVENT,
                                     JsonUtils.putMultyKeyValue(null, "status", 12,
                                             "appName",appName));

                         }
                     });
            }

            @Override
            public void onRewardVideoCached() {
                           // Only logs; readiness was already set by the load callback.
                           NativeBridgeExpand.callJSLogs("ttad   onRewardVideoCached", "echo", "");
            }
        });

    }

    /**
     * Shows the loaded ad when it is ready. Otherwise sends status 3: a missing ad or a failed
     * state re-inits, state -1 starts a load, and a load in flight is left running.
     */
    public void showRewardVideoAd(){
        if(_adState==1){
            // Cleared before playing so isVedioReady turns false and the preload in onAdShow is
            // not blocked.
            _adState=-1;
            mttRewardVideoAd.showRewardVideoAd(NativeBridgeExpand.mainActivity);
            return;
        }
        // A missing ad or a failed state rebuilds the slot and loads; state -1 only loads, and
        // state 0 is left alone.
        if(mttRewardVideoAd == null || _adState==2){
            initRewardVideo();
        }else if(_adState==-1){
            startLoadVedio();
        }
        NativeBridgeExpand.sendMessageToJs(NativeToJSEvent.TTSDK_AD_EVENT,
                JsonUtils.putMultyKeyValue(null, "status", 3));
        NativeBridgeExpand.callJSLogs("ttad showRewardVideoAd error,addState:" + _adState, "echo", "");
    }

    /**
     * True only after a successful load and before the ad is shown.
     */
    public boolean isVedioReady(){
        return _adState==1;
    }
}
