package com.pelrizo.app.utils

/**
 * Process-wide flag: a reward video is being shown, so another show request waits its turn.
 */
object RewardShowState {
    /**
     * Volatile so a value set on one thread is seen by readers on others.
     */
    @Volatile
    private var showing = false

    fun setShowing(value: Boolean) {
        showing = value
    }

    fun isShowing(): Boolean = showing
}
