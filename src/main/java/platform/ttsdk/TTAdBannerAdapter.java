/*
 * Manages one express banner ad shown in a container view that is added to the main activity,
 * driven by JSON commands through handleBannerOpt. The singleton's constructor builds and hides
 * the container. initBanner must then build the AdSlot before any load. preloadBanner throttles
 * loads and starts them through startLoadBanner. _adState tracks each load; a loaded ad gets its
 * listeners and is rendered, and its view then replaces the container's content. Each step is
 * reported to JavaScript as a status number under TTSDK_BANNER_EVENT. Show and hide flip
 * bannerShowState at once and post the visibility change to the UI thread.
 */
package platform.ttsdk;

import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdConstant;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAppDownloadListener;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.bytedance.sdk.openadsdk.TTRewardVideoAd;

import event.NativeToJSEvent;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import utils.JsonUtils;
import utils.NativeBridgeExpand;
import utils.ViewUtils;

/**
 * Holds one container, the current ad and the load state, all shared by the SDK callbacks and the
 * command methods.
 */
public class TTAdBannerAdapter {
    private static TTAdBannerAdapter _instance = null;
    // Starts true so that the constructor's hideBanner() really hides the new container.
    private boolean bannerShowState = true;
    private TTNativeExpressAd mTTAd;
    /**
     * Keeps the previously loaded ad so it can be destroyed when the next load result arrives.
     */
    private TTNativeExpressAd _lastAd;
    private RelativeLayout bannerContainer;
    private AdSlot adSlot;
    private TTRewardVideoAd mttRewardVideoAd;
    /**
     * Banner height in design units; it sets the container height through ViewUtils.turnDesignPos
     * and, times the device scale, the requested ad size.
     */
    public static int defaultBannerHeight = 200;
    public static FrameLayout group = null;


    /**
     * -1 before any load, 0 while a load is in flight, 1 after a load callback, 2 after a load
     * error.
     */
    private int _adState = -1;
    /**
     * Minimum gap in milliseconds between two loads started by preloadBanner.
     */
    public static int loadInterval=5000;
    /**
     * Starts at 0, so the first preloadBanner call always passes the interval check.
     */
    private long _lastLoadTime=0;
    /**
     * Creates the adapter on first call, and that first call builds the container, so
     * NativeBridgeExpand.mainActivity must already be set.
     */
    public static TTAdBannerAdapter getInstance() {
        if (_instance == null) {
            _instance = new TTAdBannerAdapter();

        }
        return _instance;
    }

    /**
     * Makes a full-width container of the design banner height, adds it to the activity content,
     * then hides it before any ad exists.
     */
    public TTAdBannerAdapter() {

        bannerContainer = new RelativeLayout(NativeBridgeExpand.mainActivity);
        RelativeLayout.LayoutParams containerParams = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT,
                (int) ViewUtils.turnDesignPos(defaultBannerHeight)
        );

        containerParams.addRule(RelativeLayout.ALIGN_BOTTOM, RelativeLayout.TRUE);
        NativeBridgeExpand.mainActivity.addContentView(bannerContainer, containerParams);
        hideBanner();

    }


    /**
     * Must run before startLoadBanner, which passes adSlot to the SDK. With defaultBannerHeight
     * 200 and a device scale of 1.5, the requested size is 640 by 300.
     */
    public void initBanner() {
        adSlot = new AdSlot.Builder().setCodeId(TTAdSdkExpand.getInstance().getBannerCodeId())
                .setSupportDeepLink(true)
                .setAdCount(1).setUserID(TTAdSdkExpand.getInstance().getUserId())
                .setExpressViewAcceptedSize(640, (float) (defaultBannerHeight * ViewUtils.getDeviceScale()))//期望模板广告view的size,单位dp
                .setImageAcceptedSize(640, (int) (defaultBannerHeight * ViewUtils.getDeviceScale()))
                .build();

        // Does nothing if the banner is already hidden, because hideBanner checks bannerShowState
        // first.
        hideBanner();
    }


    //加载广告
    public void startLoadBanner() {

        // Drops the call while a load is in flight, so only one request runs at a time.
        if (_adState == 0) {
            return;
        }
        _adState = 0;
        TTAdSdkExpand.getInstance().getTTAdNative().loadBannerExpressAd(adSlot, new TTAdNative.NativeExpressAdListener() {
            @Override
            public void onError(int i, String s) {
                Log.d("bannerError", s);
                // Marks the failure so a later preloadBanner can start a new load, and passes the
                // SDK message to JavaScript with status 2.
                _adState = 2;
                NativeBridgeExpand.sendMessageToJs(NativeToJSEvent.TTSDK_BANNER_EVENT,
                        JsonUtils.putMultyKeyValue(null, "status", 2, "message", s));
            }

            @Override
            public void onNativeExpressAdLoad(List<TTNativeExpressAd> list) {
                // Set before the empty-list check, so an empty result also ends the in-flight
                // state.
                _adState = 1;
                // Destroys the ad from the previous load before a new one is taken.
                if (_lastAd != null) {
                    _lastAd.destroy();
                    _lastAd = null;
                }
                // An empty result sends no status event; only a log line reaches JavaScript.
                if (list == null || list.size() == 0) {
                    NativeBridgeExpand.callJSLogs("onNativeExpressAdLoad has no banner", "echo", "");
                    return;
                }
                NativeBridgeExpand.sendMessageToJs(NativeToJSEvent.TTSDK_BANNER_EVENT,
                        JsonUtils.putMultyKeyValue(null, "status", 1));

                // Only the first ad is used; the slot asks for one.
                mTTAd = list.get(0);
                _lastAd = mTTAd;
                // 30 * 1000 gives a 30000 ms slide interval.
                mTTAd.setSlideIntervalTime(30 * 1000);
                // Listeners are bound before render() so that the render callbacks below are
                // received.
                bindAdListener(mTTAd);
                mTTAd.render();

            }
        });
    }


    /**
     * Routes the ad's show, click and render callbacks, plus download callbacks for download-type
     * ads, to JavaScript as banner status numbers.
     */
    private void bindAdListener(TTNativeExpressAd ad) {
        ad.setExpressInteractionListener(new TTNativeExpressAd.ExpressAdInteractionListener() {
            @Override
            public void onAdClicked(View view, int i) {
                NativeBridgeExpand.sendMessageToJs(NativeToJSEvent.TTSDK_BANNER_EVENT,
                        JsonUtils.putMultyKeyValue(null, "status", 11));
                Log.e("onAdClicked", "onAdClicked");
            }

            @Override
            public void onAdShow(View view, int i) {
                Log.e("onAdShow", "addshow");
                NativeBridgeExpand.sendMessageToJs(NativeToJSEvent.TTSDK_BANNER_EVENT,
                        JsonUtils.putMultyKeyValue(null, "status", 4));
            }

            @Override
            public void onRenderFail(View view, String s, int i) {
                NativeBridgeExpand.sendMessageToJs(NativeToJSEvent.TTSDK_BANNER_EVENT,
                        JsonUtils.putMultyKeyValue(null, "status", 3));
                Log.e("ExpressView", "render fail:" + (System.currentTimeMillis()));
            }

            @Override
            public void onRenderSuccess(View view, float v, float v1) {
                // Clears the old view so the container holds only the latest rendered banner.
                bannerContainer.removeAllViews();
                int bannerWidth = ViewUtils.dip2px(NativeBridgeExpand.mainActivity, v);
                Log.d("banner", "bannerHeight:" + ViewUtils.dip2px(NativeBridgeExpand.mainActivity, v1) + "___" + v1 + "__" + ViewUtils.turnDesignPos(TTAdBannerAdapter.defaultBannerHeight));
                // Width is the reported dp width converted to pixels, while height is the fixed
                // design height, not the reported height v1.
                bannerContainer.addView(view, bannerWidth, (int) ViewUtils.turnDesignPos(TTAdBannerAdapter.defaultBannerHeight));
            }
        });
        //dislike设置
        bindDislike(ad, false);
        // Only ads of the download interaction type get a download listener.
        if (ad.getInteractionType() != TTAdConstant.INTERACTION_TYPE_DOWNLOAD) {
            return;
        }
        ad.setDownloadListener(new TTAppDownloadListener() {
            @Override
            public void onIdle() {

            }

            @Override
            public void onDownloadActive(long totalBytes, long currentBytes, String fileName, String appName) {

            }

            @Override
            public void onDownloadPaused(long totalBytes, long currentBytes, String fileName, String appName) {

            }

            @Override
            public void onDownloadFailed(long totalBytes, long currentBytes, String fileName, String appName) {

            }

            @Override
            public void onInstalled(String fileName, String appName) {
                // Install reports status 11, the same number as a click, but adds fileName and
                // appName.
                NativeBridgeExpand.sendMessageToJs(NativeToJSEvent.TTSDK_BANNER_EVENT,
                        JsonUtils.putMultyKeyValue(null, "status", 11, "fileName", fileName, "appName", appName));
            }

            @Override
            public void onDownloadFinished(long totalBytes, String fileName, String appName) {
                // Download completion reports status 12 with the file and app names.
                NativeBridgeExpand.sendMessageToJs(NativeToJSEvent.TTSDK_BANNER_EVENT,
                        JsonUtils.putMultyKeyValue(null, "status", 12, "fileName", fileName, "appName", appName));
            }
        });

    }

    /**
     * 设置不喜欢原因接口
     *
     * @param expressAd
     * @param customStyle
     */
    private void bindDislike(TTNativeExpressAd expressAd, boolean customStyle) {
        if (customStyle) {
            return;
        }
    }

    /**
     * bannerShowState changes at once on the calling thread, so repeated hides post only one
     * visibility change; the view itself changes on the UI thread.
     */
    public void hideBanner() {


        if (!bannerShowState) return;
        bannerShowState = false;
        NativeBridgeExpand.mainActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                bannerContainer.setVisibility(View.INVISIBLE);
            }
        });


    }

    /**
     * Shows the container and moves it to the design-unit x and y in params, converted through
     * ViewUtils.turnDesignPos.
     */
    public void showBanner(final JSONObject params) {

        if (bannerShowState) return;
        bannerShowState = true;
        NativeBridgeExpand.mainActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Visibility is set before reading params, so the banner still appears, at its old
                // position, when x or y is missing and getDouble throws.
                bannerContainer.setVisibility(View.VISIBLE);
                try {
                    float x = (float) params.getDouble("x");
                    float y = (float) params.getDouble("y");
                    bannerContainer.setX((float) ViewUtils.turnDesignPos(x));
                    bannerContainer.setY((float) ViewUtils.turnDesignPos(y));


                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });


    }

    /**
     * Starts a load unless one is in flight or the last one started less than loadInterval ago.
     * With loadInterval 5000 and the last load at 10000 ms, a call at 13000 sees 3000 and only
     * logs, while a call at 15000 sees 5000 and loads.
     */
    public void preloadBanner() {
        if(_adState == 0) {
            return;
        }
        long loadDelt=System.currentTimeMillis()-_lastLoadTime;

        if(loadDelt<loadInterval){
            NativeBridgeExpand.callJSLogs("ttad jiazai shijian guoduan,time:"+loadDelt,"echo","");
            return;
        }
        // The timestamp moves only when a load really starts, so throttled calls do not push the
        // next allowed load further back.
        _lastLoadTime=System.currentTimeMillis();
        startLoadBanner();
    }

    /**
     * Reads "status" from the command: 0 hides, 1 shows at the x and y in the same object, and 2
     * preloads; other values do nothing.
     */
    public void handleBannerOpt(final JSONObject jsonObject) {
        final int opt = (Integer) JsonUtils.getJsonValue(jsonObject, "status");
        if (opt == 0) {
            hideBanner();
        } else if (opt == 1) {
            showBanner(jsonObject);
        } else if (opt == 2) {
            preloadBanner();
        }
    }

}
