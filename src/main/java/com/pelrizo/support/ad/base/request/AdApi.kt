package com.pelrizo.support.ad.base.request

import com.pelrizo.app.model.ApiResponse
import com.pelrizo.support.data.BaseUrl
import retrofit2.Call
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.POST

/** The ad server: slots per ad key, and the price of a bidding token. */
@BaseUrl(releaseUrl = "https://ad.app.example/", testUrl = "https://ad-test.app.example/")
interface AdApi {
    /**
     * ids holds the ad keys joined with commas by AdLogUtils.joinIds, as one form field.
     */
    @FormUrlEncoded
    @POST("ad/slots")
    fun slots(@Field("ids") ids: String): Call<ApiResponse<AdResponse>>

    /**
     * All three values go as form fields; the answer carries a price and a token.
     */
    @FormUrlEncoded
    @POST("ad/bid")
    fun bid(@Field("adKey") adKey: String, @Field("placeId") placeId: String, @Field("token") token: String): Call<ApiResponse<BidResponse>>
}

/** Answer of "ad/slots". */
class AdResponse(val ads: List<AdData>?)

/**
 * Both dataList and its list may be null; readers must treat null as no slots.
 */
class AdData(val adKey: String, val dataList: SlotList?)

class SlotList(val list: List<SlotData>?)

/** One served slot; tk is the bidding token of a won bid, when the server already ran it. */
class SlotData(val adn: String?, val placeId: String?, val price: String?, val tk: String?)

/** Answer of "ad/bid": the price offered and the token to load the won ad with. */
class BidResponse(val price: String?, val tk: String?)
