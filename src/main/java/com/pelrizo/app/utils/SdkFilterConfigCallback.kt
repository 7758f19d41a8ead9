package com.pelrizo.app.utils

import com.google.gson.JsonObject

/**
 * Answers the page's preSynUid call once the ad filter config is updated: the page's data back,
 * and whether a filter is configured.
 */
class SdkFilterConfigCallback(
    private val client: JsBridgeClient,
    private val requestId: Int,
    private val data: String
) : (Boolean) -> Unit {
    /**
     * Answers requestId once per invoke: data is the page's string unchanged, filter is the
     * Boolean passed in.
     */
    override fun invoke(filtered: Boolean) {
        val json = JsonObject()
        json.addProperty("data", data)
        json.addProperty("filter", filtered)
        client.callbackToJs(requestId, client.gson.toJson(json))
    }
}
