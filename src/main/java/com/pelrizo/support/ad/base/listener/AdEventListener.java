package com.pelrizo.support.ad.base.listener;

/** Events of a full-screen ad (interstitial or reward video). */
public interface AdEventListener {
    void onLoaded();

    void onRenderSuccess();

    void onShow();

    void onClick();

    void onClose();

    /**
     * code and msg describe the failure; this interface gives code no fixed meaning.
     */
    void onError(int code, String msg);
}
