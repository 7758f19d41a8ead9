package com.pelrizo.app.utils

import com.google.gson.JsonObject
import com.pelrizo.support.ad.base.listener.AdEventListener
import com.pelrizo.support.adp.holder.reward.RewardAd

/**
 * Plays a reward video for the page. Play states answered through the bridge, beside
 * RewardShowCallback's 6/7/8: "1" shown, "2" clicked, "3" closed, "4" failed (with msg).
 */
object RewardPlayManager {
    /** Set when the 10 s monitor gave up on the current play (state 8 already sent). */
    @Volatile
    private var rewardTimeout = false

    /**
     * Nothing in play resets this flag. It must be set back to false before the next play, or
     * answer drops every state of it.
     */
    fun setRewardTimeout(timeout: Boolean) {
        rewardTimeout = timeout
    }

    /**
     * Every event of this show answers the same requestId. The tracker belongs to this play only.
     */
    fun play(client: JsBridgeClient, requestId: Int, ad: RewardAd) {
        val tracker = RewardIntervalTracker()
        ad.show(client.context, object : AdEventListener {
            private fun answer(state: String, msg: String? = null) {
                // After state 8 the page has given up on this play: it hears nothing more of it.
                if (rewardTimeout) return
                val json = JsonObject()
                json.addProperty("state", state)
                msg?.let { json.addProperty("msg", it) }
                client.callbackToJs(requestId, client.gson.toJson(json))
            }

            private fun end() {
                // The play is over: the timeout monitor has nothing left to watch.
                AdHelper.INSTANCE.handler.removeCallbacksAndMessages(null)
                // Cleared on close and on error alike, so a later show request is no longer held
                // back.
                client.isShowingReward = false
                RewardShowState.setShowing(false)
            }

            // Load and render send no state to the page.
            override fun onLoaded() = Unit

            override fun onRenderSuccess() = Unit

            override fun onShow() {
                // Playback started within time: stop the 10 s timeout monitor.
                AdHelper.INSTANCE.handler.removeCallbacksAndMessages(null)
                tracker.reportShow()
                answer("1")
            }

            override fun onClick() {
                tracker.reportClick()
                answer("2")
            }

            override fun onClose() {
                // end runs before answer, so the flags are cleared even when a timed-out play
                // drops its answer.
                end()
                tracker.reportComplete()
                answer("3")
            }

            override fun onError(code: Int, msg: String?) {
                // An error reports nothing to the tracker.
                end()
                answer("4", msg)
            }
        })
    }
}
