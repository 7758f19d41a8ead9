package com.pelrizo.support.update;

/**
 * 描述： 检查更新的结果, 在主线程回调
 */
public interface UpdateListener {
    /**
     * Called only when the server's versionCode is above this install's and a download link is
     * given.
     */
    void onUpdate(UpdateResponse updateResponse);

    void onNoUpdate();

    /**
     * ex is null when the server answered with an error code.
     */
    void onError(String message, Throwable ex);
}
