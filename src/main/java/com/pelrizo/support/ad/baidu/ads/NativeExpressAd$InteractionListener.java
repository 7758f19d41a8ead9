package com.pelrizo.support.ad.baidu.ads;

import android.view.View;
import android.widget.FrameLayout;

import com.baidu.mobads.sdk.api.ExpressResponse;
import com.pelrizo.support.ad.base.AdSdk;
import com.pelrizo.support.ad.base.log.AdLog;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * Events of a rendered "bd" info-feed response: the rendered view goes into the ad's frame at its
 * size and answers true (the response itself is already kept by the ad); a failed render answers false; exposures and clicks go to the ad info.
 */
public final class NativeExpressAd$InteractionListener implements ExpressResponse.ExpressInteractionListener {
  private final NativeExpressAd ad;

  private final Function1<? super Boolean, Unit> callback;

  public NativeExpressAd$InteractionListener(NativeExpressAd ad, Function1<? super Boolean, Unit> callback, ExpressResponse response) {
    this.ad = ad;
    this.callback = callback;
  }

  @Override
  public void onAdRenderSuccess(View view, float width, float height) {
    FrameLayout frame = NativeExpressAd.getFrame(ad);
    frame.removeAllViews();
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
