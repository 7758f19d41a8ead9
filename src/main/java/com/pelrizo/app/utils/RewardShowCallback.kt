/*
 * Handles the result of a reward ad show request and reports it to the JS bridge. A non-null ad
 * with a wrapper schedules a 10-second timeout monitor that posts an ad cache report to a webhook
 * and, unless remotely disabled, ends the show with state 8. A null ad clears the showing state
 * and sends state 6 or 7. The ad is then stored on the client and passed to the listener.
 */
package com.pelrizo.app.utils

import com.google.gson.Gson
import com.google.gson.JsonObject
import com.pelrizo.app.CustomApplication
import com.pelrizo.a.analytics.AdClickConfig
import com.pelrizo.a.analytics.EventTracker
import com.pelrizo.app.model.TextContent
import com.pelrizo.app.model.WebhookMessage
import com.pelrizo.app.utils.reward.RewardListener
import com.pelrizo.support.adp.holder.AdCache
import com.pelrizo.support.adp.holder.reward.RewardAd
import com.pelrizo.support.utils.utils.DeviceUtils
import java.util.concurrent.atomic.AtomicReference

class RewardShowCallback(
    private val rewardAdRef: AtomicReference<RewardAd?>,
    private val client: JsBridgeClient,
    private val requestId: Int,
    private val listenerRef: AtomicReference<RewardListener?>
) : (RewardAd?) -> Unit {

    override fun invoke(ad: RewardAd?) {
        // Other holders of this shared reference see the new ad, or null on failure.
        rewardAdRef.set(ad)
        if (ad != null) {
            val wrapper = ad.wrapper
            if (wrapper != null) {
                // 10秒后上报激励视频播放超时监控
                AdHelper.INSTANCE.handler.postDelayed({
                    val result = runCatching {
                        val builder = StringBuilder()
                            .append(DeviceUtils.getAppName(client.context))
                            .append("激励异常监控\n用户id:")
                        val userId = UserManager.getUserId()
                        // A null user id is written as an empty string.
                        val header = builder.append(userId ?: "")
                            .append("\nadn:").append(wrapper.adInfo.adn)
                            .append("\n代码位:").append(wrapper.adInfo.placeId).append(',').append(wrapper.adInfo.price)
                            .append('\n').toString()
                        val buffer = StringBuffer(header)
                        // Appends one line per cached ad info, formatted as key:adn,price, so a
                        // key holding two infos adds two lines.
                        for (entry in AdCache.allCache.entries) {
                            for (info in entry.value) {
                                buffer.append(entry.key)
                                buffer.append(":")
                                buffer.append(info.adn)
                                buffer.append(",")
                                buffer.append(info.price)
                                buffer.append("\n")
                            }
                        }
                        val json = WebhookMessage("text", TextContent(buffer.toString()))
                        // The post runs on AsyncExecutor; the URL comes from the webhook.url
                        // system property, with a built-in fallback.
                        AsyncExecutor.INSTANCE.execute(
                            JsonPostTask(
                                System.getProperty("webhook.url", "https://qyapi.weixin.qq.com/cgi-bin/webhook/send?key=YOUR_WEBHOOK_KEY"),
                                Gson().toJson(json)
                            )
                        )
                        // Any other value, including null when the key is absent, takes this
                        // branch: it clears both showing flags, sends state 8 to JS, marks the
                        // timeout and disables the ad.
                        if (AdClickConfig.getConfigValue("reward_video_fix_enable") != "0") {
                            client.isShowingReward = false
                            RewardShowState.setShowing(false)
                            val state = JsonObject()
                            state.addProperty("state", "8")
                            client.callbackToJs(requestId, client.gson.toJson(state))
                            RewardPlayManager.setRewardTimeout(true)
                            ad.enable = false
                        }
                        // Tracked whether or not the switch branch ran.
                        EventTracker.trackEvent(
                            CustomApplication.app, "error_analyse",
                            "重要_激励视频播放超时_adn_" + wrapper.adInfo.adn + "_代码位_" + wrapper.adInfo.placeId
                        )
                    }
                    // runCatching swallows any exception from the block, and the failure is only
                    // recorded as a tracking event.
                    if (result.exceptionOrNull() != null) {
                        EventTracker.trackEvent(CustomApplication.app, "error_analyse", "重要_激励视频播放超时异常")
                    }
                }, 10000L)
            }
        }
        // State 6 is sent when AdCache.isCanShow is false, and state 7 when it is true.
        if (ad == null) {
            client.isShowingReward = false
            RewardShowState.setShowing(false)
            if (!AdCache.isCanShow) {
                val state = JsonObject()
                state.addProperty("state", "6")
                client.callbackToJs(requestId, client.gson.toJson(state))
                EventTracker.trackEvent(client.context, "error_analyse", "激励视频jsb_6_为空")
            } else {
                val state = JsonObject()
                state.addProperty("state", "7")
                client.callbackToJs(requestId, client.gson.toJson(state))
                EventTracker.trackEvent(client.context, "error_analyse", "激励视频jsb_7_为空")
            }
        }
        // The interval is tracked only when an ad arrived and a start time exists, and clearing
        // the start time stops later callbacks from tracking it again.
        client.rewardShowStartTime?.takeIf { ad != null }?.let { start ->
            EventTracker.trackEvent(
                CustomApplication.app, "show_reward_interval",
                "首次调用展示激励视频至最终播放时间间隔" + TimeUtils.formatDuration(start)
            )
            client.rewardShowStartTime = null
        }
        // The listener must be set before this runs; a null listener throws here, after any JS
        // callback above was already sent.
        listenerRef.get()!!.onAdReady(ad)
        client.rewardAd = ad
        // Becomes null when there is no ad or no wrapper.
        client.gdtAdId = ad?.wrapper?.adObject
    }
}
