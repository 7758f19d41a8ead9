/*
 * Loads an info-feed express ad and exposes it as a view. loadAd gets a NativeExpressAdHolder from
 * the ad info, sets a listener and starts the load. On a non-empty result the first response is
 * kept and rendered. InteractionListener puts the rendered view into the frame made in the
 * constructor, which getAdView returns. The result callback gets true only after a successful
 * render. It gets false for a missing or wrong holder, no fill, a failed load, an empty list or a
 * failed render. The view's size comes from AdSize in dp.
 */
package com.pelrizo.support.ad.baidu.ads;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;

import com.baidu.mobads.sdk.api.BaiduNativeManager;
import com.baidu.mobads.sdk.api.ExpressResponse;
import com.pelrizo.support.ad.base.AdSdk;
import com.pelrizo.support.ad.base.log.AdLog;
import com.pelrizo.support.ad.base.wrapper.AdWrapper;
import com.pelrizo.support.ad.base.wrapper.interaction.AdInteractionListener;
import com.pelrizo.support.ad.base.wrapper.size.AdSize;
import com.pelrizo.support.ad.baidu.holder.BaiduAdHolder;
import com.pelrizo.support.ad.baidu.holder.NativeExpressAdHolder;
import com.pelrizo.support.ad.baidu.info.BaiduAdInfo;
import com.pelrizo.support.utils.utils.DisplayUtils;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import java.util.List;

public final class NativeExpressAd implements AdWrapper<BaiduAdInfo, ExpressResponse> {

  private FrameLayout frame;

  private ExpressResponse response;

  private final BaiduAdInfo adInfo;

  private final AdSize adSize;

  private final Context context;

  // Accessors used by the interaction listener of the rendered response.
  public static final FrameLayout getFrame(NativeExpressAd ad) {
    return ad.frame;
  }

  public static final int widthOf(NativeExpressAd ad) {
    return ad.resolveWidth();
  }

  public static final int heightOf(NativeExpressAd ad) {
    return ad.resolveHeight();
  }

  public static final void setResponse(NativeExpressAd ad, ExpressResponse response) {
    ad.response = response;
  }

  @Override
  public void setInteractionListener(AdInteractionListener eventListener) {
      AdWrapper.DefaultImpls.setInteractionListener(this, eventListener);
  }

  @Override
  public void destroy() {
  }

  /**
   * A positive width in dp is converted to pixels; zero or negative gives wrap content.
   */
  private final int resolveWidth() {
    return this.getAdSize().getWidth() > 0 ? DisplayUtils.dp2px(this.getContext(), this.getAdSize().getWidth()) : FrameLayout.LayoutParams.WRAP_CONTENT;
  }

  /**
   * Unlike the width, a height of zero or less does not mean wrap content. It falls back to the
   * host screen's width in pixels, so a 1080-pixel-wide screen gives a 1080-pixel-tall view.
   */
  private final int resolveHeight() {
    return this.getAdSize().getHeight() > 0 ? DisplayUtils.dp2px(this.getContext(), this.getAdSize().getHeight()) : AdSdk.INSTANCE.getHost().getContext().getResources().getDisplayMetrics().widthPixels;
  }

  @Override
  public void loadAd(final Function1<? super Boolean, Unit> result) {
    AdLog.log(AdSdk.INSTANCE.getHost().getContext(), "ads_info_event", "开始请求百度信息流_" + (this.getAdInfo().getAdKey()) + '_' + (this.getAdInfo().getPlaceId()));
    BaiduAdHolder adHolder = this.getAdInfo().getHolder(this.getContext());
    // Set only when a holder of the right type starts loading. Otherwise it stays null and the end
    // of the method answers false.
    Unit started;
    if (adHolder != null) {
      NativeExpressAdHolder expressAd = adHolder instanceof NativeExpressAdHolder ? (NativeExpressAdHolder) adHolder : null;
      if (expressAd != null) {
        expressAd.setListener(new BaiduNativeManager.ExpressAdListener() {
            @Override
            public void onLpClosed() {
              AdLog.log(AdSdk.INSTANCE.getHost().getContext(), "ads_info_event", "百度信息流落地页关闭_" + (NativeExpressAd.this.getAdInfo().getAdKey()) + '_' + (NativeExpressAd.this.getAdInfo().getPlaceId()));
            }

            @Override
            public void onNoAd(int code, String msg, ExpressResponse response) {
              AdLog.log(AdSdk.INSTANCE.getHost().getContext(), "ads_info_event", "百度信息流无广告code:" + code + "msg:" + msg + '_' + (NativeExpressAd.this.getAdInfo().getAdKey()) + '_' + (NativeExpressAd.this.getAdInfo().getPlaceId()));
              result.invoke(false);
            }

            @Override
            public void onNativeLoad(List<? extends ExpressResponse> nativeResponses) {
              // An empty list is mapped to null so that it reaches the false branch. Only the
              // first response is used; any others are ignored.
              List<? extends ExpressResponse> responses = !nativeResponses.isEmpty() ? nativeResponses : null;
              ExpressResponse first = responses == null ? null : responses.get(0);
              if (first != null) {
                NativeExpressAd.setResponse(NativeExpressAd.this, first);
                // The result callback is passed on rather than answered here, so the caller waits
                // until rendering finishes.
                first.setInteractionListener(new InteractionListener(NativeExpressAd.this, result, first));
                first.render();
              } else {
                result.invoke(false);
              }

            }

            @Override
            public void onNativeFail(int code, String msg, ExpressResponse response) {
              AdLog.log(AdSdk.INSTANCE.getHost().getContext(), "ads_info_event", "百度信息流返回失败code:" + code + "msg:" + msg + '_' + (NativeExpressAd.this.getAdInfo().getAdKey()) + '_' + (NativeExpressAd.this.getAdInfo().getPlaceId()));
              result.invoke(false);
            }

            // Video cache outcomes are only logged and do not change the load result.
            @Override
            public void onVideoDownloadSuccess() {
              AdLog.log(AdSdk.INSTANCE.getHost().getContext(), "ads_info_event", "百度信息流视频缓存下载成功_" + (NativeExpressAd.this.getAdInfo().getAdKey()) + '_' + (NativeExpressAd.this.getAdInfo().getPlaceId()));
            }

            @Override
            public void onVideoDownloadFailed() {
              AdLog.log(AdSdk.INSTANCE.getHost().getContext(), "ads_info_event", "百度信息流视频缓存下载失败_" + (NativeExpressAd.this.getAdInfo().getAdKey()) + '_' + (NativeExpressAd.this.getAdInfo().getPlaceId()));
            }
        });
        expressAd.load();
        started = Unit.INSTANCE;
      } else {
        started = null;
      }
    } else {
      started = null;
    }

    if (started == null) {
        result.invoke(false);
    }

  }

  @Override
  public View getAdView() {
    return this.frame;
  }

  @Override
  public boolean isValid() {
    return AdWrapper.DefaultImpls.isValid(this);
  }

  @Override
  public Context getContext() {
    return this.context;
  }

  @Override
  public BaiduAdInfo getAdInfo() {
    return this.adInfo;
  }

  public AdSize getAdSize() {
    return this.adSize;
  }

  public NativeExpressAd(BaiduAdInfo adInfo, AdSize adSize, Context context) {
    super();
    this.adInfo = adInfo;
    this.adSize = adSize;
    this.context = context;
    // The frame is made once here and is never replaced, so getAdView returns the same container
    // even before any load.
    this.frame = new FrameLayout(this.getContext());
  }

  /**
   * Events of a rendered "bd" info-feed response: the rendered view goes into the ad's frame at its
   * size and answers true (the response itself is already kept by the ad); a failed render answers false; exposures and clicks go to the ad info.
   */
  public static final class InteractionListener implements ExpressResponse.ExpressInteractionListener {
    private final NativeExpressAd ad;

    private final Function1<? super Boolean, Unit> callback;

    public InteractionListener(NativeExpressAd ad, Function1<? super Boolean, Unit> callback, ExpressResponse response) {
      this.ad = ad;
      this.callback = callback;
    }

    @Override
    public void onAdRenderSuccess(View view, float width, float height) {
      FrameLayout frame = NativeExpressAd.getFrame(ad);
      // Clearing first means a later render replaces the old view instead of stacking on top of
      // it.
      frame.removeAllViews();
      // The layout uses the wrapper's AdSize and ignores the width and height the SDK reports for
      // the view.
      frame.addView(view, new FrameLayout.LayoutParams(NativeExpressAd.widthOf(ad), NativeExpressAd.heightOf(ad)));
      callback.invoke(true);
    }

    @Override
    public void onAdRenderFail(View view, String msg, int code) {
      AdLog.log(AdSdk.INSTANCE.getHost().getContext(), "ads_info_event", "百度信息流渲染失败code:" + code + "msg:" + msg + '_' + ad.getAdInfo().getAdKey() + '_' + ad.getAdInfo().getPlaceId());
      callback.invoke(false);
    }

    @Override
    public void onAdExposed() {
      // Exposure and click are recorded only on the ad info. No AdEventListener is involved here.
      ad.getAdInfo().onExposure();
    }

    @Override
    public void onAdClick() {
      ad.getAdInfo().onClick();
    }

    /** A click on the network's own mark, not on the ad: logged only. */
    @Override
    public void onAdUnionClick() {
      AdLog.log(AdSdk.INSTANCE.getHost().getContext(), "ads_info_event", "百度信息流联盟标识点击_" + ad.getAdInfo().getAdKey() + '_' + ad.getAdInfo().getPlaceId());
    }
  }
}
