package com.pelrizo.support.thirdauth

/**
 * Outcome of one sign-in: an auth code for the server, or the reason it failed.
 */
interface ThirdAuthListener {
    fun onAuthSuccess(authCode: String)

    /**
     * This is also called, without any sign-in starting, when the platform's app id is blank.
     */
    fun onAuthFailed(errorMsg: String)
}
