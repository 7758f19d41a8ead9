/*
 * Runs one ad request for the given ids and turns the response into a single callback outcome.
 * Each returned ad's list goes through the task's own request queue to build a result, and its key
 * is sorted into a success list or a failed-id list. Exactly one of success, failure or empty is
 * posted to the main handler, and the callback is then cleared. completeAction runs last, even
 * after an exception.
 */
package com.pelrizo.support.ad.base.load

import com.pelrizo.support.ad.base.load.queue.AdRequestQueue
import com.pelrizo.support.ad.base.bean.AdResult
import com.pelrizo.support.ad.base.callback.AdLoadCallback
import com.pelrizo.support.ad.base.request.AdRequestDispatcher
import com.pelrizo.support.ad.base.util.AdLogUtils
import com.pelrizo.support.utils.utils.LogUtils

/**
 * name: AdLoadTask
 * discription:
 * 负责请求广告信息并回调加载结果的任务
 */
class AdLoadTask(
    private val adIds: Array<String>,
    var callback: AdLoadCallback?,
    private val completeAction: (AdLoadTask) -> Unit // 结束的回调
) : Runnable {

    private val taskQueue = AdRequestQueue()

    override fun run() {
        val successList = arrayListOf<AdResult>()
        val failedIds = arrayListOf<String>()

        try {

            // 执行广告加载
            val result = AdRequestDispatcher.request(adIds)

            // 解析广告
            if (result?.ads.isNullOrEmpty()) {
                LogUtils.d("返回数据结构不对_${AdLogUtils.joinIds(adIds)}")
            } else {
                LogUtils.d("返回成功_${AdLogUtils.joinIds(adIds)}")
                // An ad with no dataList or list lands in neither list, so a response made only of
                // such ads ends in the empty callback.
                result?.ads?.forEach { ad ->
                    ad.dataList?.list?.let {
                        taskQueue.buildResult(ad.adKey, it, result).let { result ->
                            if (result == null) {
                                failedIds.add(ad.adKey)
                            } else {
                                successList.add(result)
                            }
                        }
                    }
                }
            }
        } catch (e: Exception) {
            // Results collected before the exception are kept and still reported.
            LogUtils.d("", e)
        }

        // Success wins: with mixed results, only the successes are delivered and the failed ids
        // are dropped.
        if (successList.isNotEmpty()) {
            AdLogUtils.mainHandler().post {
                callback?.onLoadSuccessful(successList)
                // Clearing the callback means a later post from this task calls nothing.
                callback = null
            }
        } else if (failedIds.isNotEmpty()) {
            AdLogUtils.mainHandler()
                .post {
                    callback?.onLoadFailed(failedIds.toTypedArray(), null, null)
                    callback = null
                }
        } else {
            AdLogUtils.mainHandler().post {
                callback?.onLoadEmpty()
                callback = null
            }
        }

        // 结束监听
        completeAction.invoke(this@AdLoadTask)
    }
}
