package com.pelrizo.support.ad.baidu.holder;

import android.content.Context;

import com.baidu.mobads.sdk.api.BaiduNativeManager;
import com.pelrizo.support.ad.baidu.bidding.Bidding;
import com.pelrizo.support.ad.baidu.info.BaiduAdInfo;
import com.pelrizo.support.ad.base.AdSdk;
import com.pelrizo.support.ad.base.log.AdLog;

/** Wraps the "bd" native manager of one info-feed slot; load answers the listener set before it. */
public final class NativeExpressAdHolder implements BaiduAdHolder {

  private final Context context;

  private final BaiduAdInfo infoAd;

  private final BaiduNativeManager manager;

  private BaiduNativeManager.ExpressAdListener listener;

  public NativeExpressAdHolder(Context context, BaiduAdInfo infoAd) {
    this.context = context;
    this.infoAd = infoAd;
    // One manager per holder, built for the slot's placement id. The bidding token and the load
    // both use it.
    this.manager = new BaiduNativeManager(context, infoAd.getPlaceId());
  }

  /**
   * Must be set before load, which passes whatever listener is held at that moment.
   */
  public void setListener(BaiduNativeManager.ExpressAdListener listener) {
    this.listener = listener;
  }

  @Override
  public String getBiddingToken() {
    return manager.getBiddingToken();
  }

  /** Bidding slots load with the won bid's token (null when none came back), others plainly. */
  public void load() {
    // The log tells bidding loads from plain ones.
    AdLog.log(AdSdk.INSTANCE.getHost().getContext(), "BD_LOAD", (infoAd.isBidding() ? "bidding加载" : "常规加载") + infoAd.getAdKey() + '_' + infoAd.getPlaceId());
    if (infoAd.isBidding()) {
      Bidding bidding = infoAd.getBidding();
      // A bidding slot with no won bid loads with a null token.
      manager.loadBiddingAd(bidding == null ? null : bidding.getTk(), listener);
    } else {
      manager.loadExpressAd(listener);
    }
  }

  @Override
  public Context getContext() {
    return context;
  }
}
