/*
 * Holds one SDK express interstitial ad, created at construction for the info's place id. One load
 * listener is installed on it, and it forwards each SDK callback to whichever listener is set at
 * that moment. The real listener can therefore be set or changed later; with none set, events are
 * dropped. load picks bidding or regular loading from the info's bidding flag. InterstitialVideoAd
 * sets its listener before calling load, so it receives that load's outcome.
 */
package com.pelrizo.support.ad.baidu.holder;

import android.content.Context;

import com.baidu.mobads.sdk.api.ExpressInterstitialAd;
import com.baidu.mobads.sdk.api.ExpressInterstitialListener;
import com.pelrizo.support.ad.base.AdSdk;
import com.pelrizo.support.ad.base.log.AdLog;
import com.pelrizo.support.ad.baidu.bidding.Bidding;
import com.pelrizo.support.ad.baidu.info.BaiduAdInfo;

public final class ExpressInterstitialAdHolder implements BaiduAdHolder {

  private final Context context;

  private final BaiduAdInfo infoAd;

  private final ExpressInterstitialAd ad;

  /**
   * Null until setListener is called. Any SDK event that arrives before then is dropped by the
   * forwarder.
   */
  private ExpressInterstitialListener listener;

  @Override
  public String getBiddingToken() {
    // The token comes straight from the SDK ad, so it is available before any load.
    return this.getAd().getBiddingToken();
  }

  public final ExpressInterstitialAd getAd() {
    return this.ad;
  }

  public BaiduAdInfo getInfoAd() {
    return this.infoAd;
  }

  public final ExpressInterstitialListener getListener() {
    return this.listener;
  }

  public void load() {
      // Logging uses the host's context, not the context this holder was built with.
      Context context=AdSdk.INSTANCE.getHost().getContext();
      String tag="BD_LOAD";
      String message;
    if (this.getInfoAd().isBidding()) {
      message = "bidding加载" + (this.getInfoAd().getAdKey()) + '_' + (this.getInfoAd().getPlaceId());
      AdLog.log(context, tag, message);
      ExpressInterstitialAd expressInterstitialAd = this.getAd();
      // A bidding info without a Bidding object passes a null token to loadBiddingAd.
      Bidding bidding = (this.getInfoAd().getBidding());
      expressInterstitialAd.loadBiddingAd((bidding == null ? null : bidding.getTk()));
    } else {
      message = "常规加载" + (this.getInfoAd().getAdKey()) + '_' + (this.getInfoAd().getPlaceId());
      AdLog.log(context, tag, message);
      // The regular path ignores any bidding token.
      this.getAd().load();
    }
  }

  public final void setListener(ExpressInterstitialListener listener) {
    this.listener = listener;
  }

  public ExpressInterstitialAdHolder(Context context, BaiduAdInfo infoAd) {
      super();
      this.context = context;
      this.infoAd = infoAd;
      // The ad is made once per holder, so every load and bidding token refers to this single
      // instance.
      this.ad = new ExpressInterstitialAd(this.getContext(), this.getInfoAd().getPlaceId());
      // Forwards every SDK callback to the currently set listener.
      this.ad.setLoadListener(new ExpressInterstitialListener() {
        @Override
        public void onADExposed() {
          // The listener is read anew on each callback, so a listener changed between events takes
          // effect for the next one.
          ExpressInterstitialListener listener = ExpressInterstitialAdHolder.this.getListener();
          if (listener != null) {
            listener.onADExposed();
          }
        }

        @Override
        public void onADExposureFailed() {
          ExpressInterstitialListener listener = ExpressInterstitialAdHolder.this.getListener();
          if (listener != null) {
            listener.onADExposureFailed();
          }
        }

        @Override
        public void onADLoaded() {
          ExpressInterstitialListener listener = ExpressInterstitialAdHolder.this.getListener();
          if (listener != null) {
            listener.onADLoaded();
          }
        }

        @Override
        public void onAdCacheFailed() {
          ExpressInterstitialListener listener = ExpressInterstitialAdHolder.this.getListener();
          if (listener != null) {
            listener.onAdCacheFailed();
          }
        }

        @Override
        public void onAdCacheSuccess() {
          ExpressInterstitialListener listener = ExpressInterstitialAdHolder.this.getListener();
          if (listener != null) {
            listener.onAdCacheSuccess();
          }
        }

        @Override
        public void onAdClick() {
          ExpressInterstitialListener listener = ExpressInterstitialAdHolder.this.getListener();
          if (listener != null) {
            listener.onAdClick();
          }
        }

        @Override
        public void onAdClose() {
          ExpressInterstitialListener listener = ExpressInterstitialAdHolder.this.getListener();
          if (listener != null) {
            listener.onAdClose();
          }
        }

        @Override
        public void onAdFailed(int code, String msg) {
          ExpressInterstitialListener listener = ExpressInterstitialAdHolder.this.getListener();
          if (listener != null) {
            listener.onAdFailed(code, msg);
          }
        }

        @Override
        public void onLpClosed() {
          ExpressInterstitialListener listener = ExpressInterstitialAdHolder.this.getListener();
          if (listener != null) {
            listener.onLpClosed();
          }
        }

        @Override
        public void onNoAd(int code, String msg) {
          ExpressInterstitialListener listener = ExpressInterstitialAdHolder.this.getListener();
          if (listener != null) {
            listener.onNoAd(code, msg);
          }
        }

        @Override
        public void onVideoDownloadFailed() {
          ExpressInterstitialListener listener = ExpressInterstitialAdHolder.this.getListener();
          if (listener != null) {
            listener.onVideoDownloadFailed();
          }
        }

        @Override
        public void onVideoDownloadSuccess() {
          ExpressInterstitialListener listener = ExpressInterstitialAdHolder.this.getListener();
          if (listener != null) {
            listener.onVideoDownloadSuccess();
          }
        }
      });

  }

  @Override
  public Context getContext() {
    // This is the context the SDK ad was created with.
    return this.context;
  }
}
