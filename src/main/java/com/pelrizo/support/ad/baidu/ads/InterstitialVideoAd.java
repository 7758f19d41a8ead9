/*
 * Wraps the ad SDK's express interstitial ad behind InterstitialAdWrapper. loadAd takes a holder
 * from the ad info, installs a listener that turns SDK callbacks into AdEventListener events and a
 * boolean load result, keeps the holder's ad, then starts loading. isValid depends on that kept
 * ad. show displays it only when an event listener is set, so setEventListener and loadAd both
 * come before show. Without the ad or a listener, show reports an error to the listener if there
 * is one.
 */
package com.pelrizo.support.ad.baidu.ads;

import android.app.Activity;
import android.content.Context;

import com.baidu.mobads.sdk.api.ExpressInterstitialAd;
import com.baidu.mobads.sdk.api.ExpressInterstitialListener;
import com.pelrizo.support.ad.base.AdSdk;
import com.pelrizo.support.ad.base.listener.AdEventListener;
import com.pelrizo.support.ad.base.log.AdLog;
import com.pelrizo.support.ad.base.wrapper.InterstitialAdWrapper;
import com.pelrizo.support.ad.base.wrapper.interaction.AdInteractionListener;
import com.pelrizo.support.ad.baidu.holder.BaiduAdHolder;
import com.pelrizo.support.ad.baidu.holder.ExpressInterstitialAdHolder;
import com.pelrizo.support.ad.baidu.info.BaiduAdInfo;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class InterstitialVideoAd implements InterstitialAdWrapper<BaiduAdInfo, ExpressInterstitialAd> {

  private AdEventListener listener;

  private final Context context;

  private final BaiduAdInfo adInfo;

  private ExpressInterstitialAd ad;

  /**
   * The anonymous listener reads the listener through this accessor when each callback fires, not
   * when loadAd runs. A listener set after loadAd still receives events.
   */
  public static final AdEventListener getListener(InterstitialVideoAd ad) {
    return ad.listener;
  }

  @Override
  public void setInteractionListener(AdInteractionListener interactionListener) {
    InterstitialAdWrapper.DefaultImpls.setInteractionListener(this, interactionListener);
  }

  @Override
  public void loadAd(final Function1<? super Boolean, Unit> result) {
    AdLog.log(AdSdk.INSTANCE.getHost().getContext(), "bu_video_ads", "开始请求百度插屏视频_" + (this.getAdInfo().getAdKey()));
    BaiduAdHolder adHolder = this.getAdInfo().getHolder(this.getContext());
    // Stays null when the info has no holder, or its holder is not an ExpressInterstitialAdHolder.
    // The check at the end then answers false at once, because no SDK callback will ever come.
    Unit started = null;

    if (adHolder != null) {
      // Any other holder type becomes null here and is treated like a missing holder.
      ExpressInterstitialAdHolder interstitialHolder = !(adHolder instanceof ExpressInterstitialAdHolder) ? null : (ExpressInterstitialAdHolder) adHolder;

      if (interstitialHolder != null) {
        interstitialHolder.setListener(new ExpressInterstitialListener() {
          @Override
          public void onADExposed() {
            AdLog.log(AdSdk.INSTANCE.getHost().getContext(), "bu_video_ads", "百度插屏视频广告已曝光_" + (InterstitialVideoAd.this.getAdInfo().getAdKey()) + '_' + (InterstitialVideoAd.this.getAdInfo().getPlaceId()));
            InterstitialVideoAd.this.getAdInfo().onExposure();
            AdEventListener eventListener = InterstitialVideoAd.getListener(InterstitialVideoAd.this);

            if (eventListener != null) {
              eventListener.onShow();
            }

          }

          @Override
          public void onAdClose() {
            AdLog.log(AdSdk.INSTANCE.getHost().getContext(), "bu_video_ads", "百度插屏视频广告已关闭_" + (InterstitialVideoAd.this.getAdInfo().getAdKey()) + '_' + (InterstitialVideoAd.this.getAdInfo().getPlaceId()));
            AdEventListener eventListener = InterstitialVideoAd.getListener(InterstitialVideoAd.this);

            if (eventListener != null) {
              eventListener.onClose();
            }

          }

          @Override
          public void onADLoaded() {
            // A loaded interstitial counts both as loaded and as rendered. The listener gets
            // onLoaded and then onRenderSuccess before the caller receives true.
            AdLog.log(AdSdk.INSTANCE.getHost().getContext(), "bu_video_ads", "百度插屏视频广告数据加载成功_" + (InterstitialVideoAd.this.getAdInfo().getAdKey()) + '_' + (InterstitialVideoAd.this.getAdInfo().getPlaceId()));
            AdEventListener eventListener = InterstitialVideoAd.getListener(InterstitialVideoAd.this);

            if (eventListener != null) {
              eventListener.onLoaded();
            }

            eventListener = InterstitialVideoAd.getListener(InterstitialVideoAd.this);

            if (eventListener != null) {
              eventListener.onRenderSuccess();
            }

            result.invoke(true);
          }

          // Video download callbacks are ignored. The cache callbacks below report the video
          // file's outcome instead.
          @Override
          public void onVideoDownloadSuccess() {
          }

          @Override
          public void onVideoDownloadFailed() {
          }

          @Override
          public void onAdCacheSuccess() {
            AdLog.log(AdSdk.INSTANCE.getHost().getContext(), "bu_video_ads", "百度插屏视频视频文件加载成功_" + (InterstitialVideoAd.this.getAdInfo().getAdKey()) + '_' + (InterstitialVideoAd.this.getAdInfo().getPlaceId()));
          }

          // A failed cache is treated as a load failure. The listener gets code -1 and the caller
          // receives false.
          @Override
          public void onAdCacheFailed() {
            AdLog.log(AdSdk.INSTANCE.getHost().getContext(), "bu_video_ads", "百度插屏视频视频文件加载下载失败_" + (InterstitialVideoAd.this.getAdInfo().getAdKey()) + '_' + (InterstitialVideoAd.this.getAdInfo().getPlaceId()));
            AdEventListener eventListener = InterstitialVideoAd.getListener(InterstitialVideoAd.this);

            if (eventListener != null) {
              eventListener.onError(-1, "视频文件下载失败");
            }

            result.invoke(false);
          }

          @Override
          public void onAdFailed(int code, String msg) {
            AdLog.log(AdSdk.INSTANCE.getHost().getContext(), "bu_video_ads", "百度插屏视频激励播放失败msg:" + code + (InterstitialVideoAd.this.getAdInfo().getAdKey()) + '_' + (InterstitialVideoAd.this.getAdInfo().getPlaceId()));
            AdEventListener eventListener = InterstitialVideoAd.getListener(InterstitialVideoAd.this);

            if (eventListener != null) {
              // A null SDK message becomes an empty string before it reaches the listener.
              eventListener.onError(code, msg == null ? "" : msg);
            }

            result.invoke(false);
          }

          @Override
          public void onAdClick() {
            AdLog.log(AdSdk.INSTANCE.getHost().getContext(), "bu_video_ads", "百度插屏视频广告已点击_" + (InterstitialVideoAd.this.getAdInfo().getAdKey()) + '_' + (InterstitialVideoAd.this.getAdInfo().getPlaceId()));
            InterstitialVideoAd.this.getAdInfo().onClick();
            AdEventListener eventListener = InterstitialVideoAd.getListener(InterstitialVideoAd.this);

            if (eventListener != null) {
              eventListener.onClick();
            }

          }

          @Override
          public void onADExposureFailed() {
            AdLog.log(AdSdk.INSTANCE.getHost().getContext(), "bu_video_ads", "百度插屏视频广告曝光失败_" + (InterstitialVideoAd.this.getAdInfo().getAdKey()) + '_' + (InterstitialVideoAd.this.getAdInfo().getPlaceId()));
          }

          @Override
          public void onLpClosed() {
            AdLog.log(AdSdk.INSTANCE.getHost().getContext(), "bu_video_ads", "百度插屏视频落地页关闭_" + (InterstitialVideoAd.this.getAdInfo().getAdKey()) + '_' + (InterstitialVideoAd.this.getAdInfo().getPlaceId()));
          }

          // No fill is reported the same way as onAdFailed: an error with the SDK code, then
          // false.
          @Override
          public void onNoAd(int code, String msg) {
            AdLog.log(AdSdk.INSTANCE.getHost().getContext(), "bu_video_ads", "百度插屏视频激励播放失败msg:" + code + (InterstitialVideoAd.this.getAdInfo().getAdKey()) + '_' + (InterstitialVideoAd.this.getAdInfo().getPlaceId()));
            AdEventListener eventListener = InterstitialVideoAd.getListener(InterstitialVideoAd.this);

            if (eventListener != null) {
              eventListener.onError(code, msg == null ? "" : msg);
            }

            result.invoke(false);
          }
        });
        // The ad is kept before load starts, so isValid turns true as soon as loading begins,
        // whatever the load's outcome.
        InterstitialVideoAd.this.ad = interstitialHolder.getAd();
        interstitialHolder.load();
        started = Unit.INSTANCE;
      }
    }

    if (started == null) {
        result.invoke(false);
    }

  }

  @Override
  public Context getContext() {
    return this.context;
  }

  @Override
  public BaiduAdInfo getAdInfo() {
    return this.adInfo;
  }

  @Override
  public void setEventListener(AdEventListener listener) {
          this.listener=listener;
  }

  @Override
  public boolean isValid() {
    // This is true once loadAd has found an interstitial holder. It does not show that the load
    // succeeded.
    return this.ad !=null;
  }

  @Override
  public void destroy() {
  }

  @Override
  public void show(Activity activity) {
    ExpressInterstitialAd interstitialAd=this.ad;
    Unit shown;

    // The ad is only shown once an event listener has been set.
    if (interstitialAd != null) {
      boolean noListener = true;
      if (this.listener != null) {
        noListener = false;
      }

      // Treating a missing listener as a missing ad sends both cases to the single error path
      // below.
      interstitialAd = noListener ? null : interstitialAd;
      if (interstitialAd != null) {
        interstitialAd.show();
        shown = Unit.INSTANCE;
      } else {
        shown = null;
      }
    } else {
      shown = null;
    }

    // If the ad exists but the listener is null, nothing is shown and no error goes anywhere,
    // because the error needs that same listener.
    if (shown == null) {
      AdEventListener eventListener = this.listener;

      if (eventListener != null) {
        eventListener.onError(-1, "当前未请求广告");
      }
    }

  }

  public InterstitialVideoAd(BaiduAdInfo adInfo, Context context) {
    super();
    this.adInfo = adInfo;
    this.context = context;
  }

}
