package com.pelrizo.support.ad.baidu.holder;

import android.content.Context;

/** Holds the "bd" SDK ad of one slot, so its bidding token and its load use the same SDK object. */
public interface BaiduAdHolder {
    /**
     * Read from the same SDK object that later loads the ad.
     */
    String getBiddingToken();

    Context getContext();
}
