/*
 * Wraps one Kuaishou native ad in a FrameLayout that getAdView returns. loadAd requests an ad for
 * the numeric place id through the SDK load manager and keeps the first ad of the response. It
 * then inflates a video or image layout into the container and registers the container for
 * interaction. The kept ad makes later loadAd calls succeed at once, and it supplies the eCPM.
 */
package com.pelrizo.support.ad.ks.nativead

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView
import com.facebook.drawee.view.SimpleDraweeView
import com.kwad.sdk.api.KsAdSDK
import com.kwad.sdk.api.KsAdVideoPlayConfig
import com.kwad.sdk.api.KsLoadManager
import com.kwad.sdk.api.KsNativeAd
import com.kwad.sdk.api.KsScene
import com.pelrizo.support.ad.base.AdSdk
import com.pelrizo.support.ad.base.log.AdLog
import com.pelrizo.support.ad.base.wrapper.AdWrapper
import com.pelrizo.support.ad.base.wrapper.size.AdSize
import com.pelrizo.support.ad.ks.R
import com.pelrizo.support.ad.ks.info.KsAdInfo
import com.pelrizo.support.ad.ks.tracker.KsAdEventTracker
import com.pelrizo.support.utils.utils.DisplayUtils

/**
 * name: KsNativeAdView
 * discription: 快手原生广告
 */
class KsNativeAdView(
    override val adInfo: KsAdInfo,
    val adSize: AdSize,
    override val context: Context
) :
    AdWrapper<KsAdInfo, KsNativeAd>, KsNativeAdContract {


    // 广告容器
    private val adContainer = FrameLayout(context)
    /**
     * Set only when a non-empty ad list arrives; null means nothing has loaded yet.
     */
    private var nativeAd: KsNativeAd? = null

    override fun getAdView(): View {
        return adContainer
    }

    fun getCachedNativeAd(): KsNativeAd? {
        return nativeAd
    }

    // 获取广告ECPM价格
    override fun getEcpm(): Int? {
        // Null until an ad has loaded.
        return getCachedNativeAd()?.ecpm
    }

    override fun release() {

    }

    // 加载广告
    override fun loadAd(result: (isSuccess: Boolean) -> Unit) {
        // A repeat call reports success without a new request, so the container is inflated at
        // most once per load.
        if (getCachedNativeAd() != null) {
            result.invoke(true)
            return
        }

        AdLog.log(
            AdSdk.host.context,
            "ads_sdk_event", "快手开始请求_${adInfo.adKey}"
        )
        // toLong throws NumberFormatException when placeId is not numeric.
        val scene = KsScene.Builder(adInfo.placeId.toLong())
            .build()

        KsAdSDK.getLoadManager()?.loadNativeAd(scene, object : KsLoadManager.NativeAdListener {
            override fun onError(code: Int, msg: String?) {
                AdLog.log(
                    AdSdk.host.context,
                    "ads_sdk_event", "快手请求失败_code:${code}_msg:${msg ?: ""}_${adInfo.adKey}_${adInfo.placeId}"
                )
                result.invoke(false)
            }

            override fun onNativeAdLoad(adList: MutableList<KsNativeAd>?) {
                AdLog.log(
                    AdSdk.host.context,
                    "ads_sdk_event", "快手请求成功_${adInfo.adKey}"
                )
                // An empty list counts as a failure even though the success event was already
                // logged.
                if (adList.isNullOrEmpty()) {
                    result.invoke(false)
                } else {
                    // Only the first ad is used; any others are ignored.
                    nativeAd = adList[0]
                    // 素材类型 1 为视频
                    if (getCachedNativeAd()?.materialType == 1) {
                        // The video view plays with sound and does not start by itself on mobile
                        // data.
                        renderVideoAd(getCachedNativeAd()?.getVideoView(adContainer.context, KsAdVideoPlayConfig.Builder().videoSoundEnable(true)
                            .dataFlowAutoStart(false).build()), adList[0])
                    } else {
                        renderImageAd(adList[0])
                    }
                    // Reported after rendering, so the container already holds the ad layout when
                    // the caller attaches it.
                    result.invoke(true)
                }
            }
        })
    }

    // 获取广告在当前屏幕上的宽
    private fun getAdWidth(): Int {
        // A positive configured width is scaled to the screen by DisplayUtils.scaleWidth; zero or
        // less falls back to the full screen width in pixels.
        return if (adSize.width > 0) {
            DisplayUtils.scaleWidth(AdSdk.host.context, adSize.width)
        } else {
            AdSdk.host.context.resources.displayMetrics.widthPixels
        }
    }

    /**
     * 展示图片广告
     */
    private fun renderImageAd(ad: KsNativeAd) {
        val images = ad.imageList
        val mainImg = if (!images.isNullOrEmpty()) images[0] else null

        // With attachToRoot true, inflate returns the root, so `it` is adContainer itself and not
        // the inflated layout.
        LayoutInflater.from(adContainer.context).inflate(R.layout.native_image_layout, adContainer, true).let {
            val flAdImg = it.findViewById<SimpleDraweeView>(R.id.fl_ad_img)
            val ivLogo = it.findViewById<SimpleDraweeView>(R.id.iv_logo)
            ivLogo.setImageURI(ad.getAdSourceLogoUrl(0))

            // The container has no layout params until it is added to a parent; its width is set
            // here and its height wraps the content.
            if (it.layoutParams == null) {
                it.layoutParams = ViewGroup.LayoutParams(
                    /* width = */ getAdWidth(),
                    /* height = */ ViewGroup.LayoutParams.WRAP_CONTENT
                )
            } else {
                (it.layoutParams as ViewGroup.LayoutParams).let { lp ->
                    lp.width = getAdWidth()
                    it.layoutParams = lp
                }
            }

            mainImg?.let {
                // Example at density 3: a width of 1080 gives w = 1080 - 96 = 984. A 600x400 image
                // has scale 0.667, so h = 656. A square image is capped at 0.8, so h = 787.
                val w = getAdWidth() - DisplayUtils.dp(32.0f)
                val scale = it.height / it.width.toFloat()
                val h = w * (if (scale > 0.8f) 0.8f else scale)
                if (flAdImg.layoutParams == null) {
                    flAdImg.layoutParams = ViewGroup.LayoutParams(
                        /* width = */ w,
                        /* height = */ h.toInt()
                    )
                } else {
                    val lp = flAdImg.layoutParams as ViewGroup.LayoutParams
                    lp.width = w
                    lp.height = h.toInt()
                    flAdImg.layoutParams = lp
                }
                flAdImg.setImageURI(it.imageUrl)
            }

            it.findViewById<TextView>(R.id.tv_desc).let {
                it.text = ad.adDescription
            }

            // Because `it` is the container, the whole container becomes the interaction area.
            registerClickListener(it, ad)
        }
    }

    // 展示视频广告
    private fun renderVideoAd(videoPlayView: View?, ad: KsNativeAd) {
        LayoutInflater.from(adContainer.context).inflate(R.layout.native_video_layout, adContainer, true).let {
            val flVideo = it.findViewById<FrameLayout>(R.id.fl_video)
            val logoView = it.findViewById<SimpleDraweeView>(R.id.iv_logo)
            logoView.setImageURI(ad.getAdSourceLogoUrl(0))
            // Example at density 3: 1080 - 72 = 1008. A 720x1280 video then gets a height of 1280
            // * 1008 / 720 = 1792, keeping the video's aspect ratio.
            val videoWidth = (getAdWidth() - DisplayUtils.dp(24.0f))
            val videoHeight = (ad.videoHeight * videoWidth).toFloat() / ad.videoWidth

            if (flVideo.layoutParams == null) {
                flVideo.layoutParams = ViewGroup.LayoutParams(
                    /* width = */ videoWidth,
                    /* height = */ videoHeight.toInt()
                )
            } else {
                val lp = flVideo.layoutParams as ViewGroup.LayoutParams
                lp.width = videoWidth
                lp.height = videoHeight.toInt()
                flVideo.layoutParams = lp
            }

            // The play view may be null when the SDK gives no video view; then the sized layout
            // stays empty.
            videoPlayView?.let { view -> flVideo.addView(view) }

            it.findViewById<TextView>(R.id.tv_desc).let {
                it.text = ad.adDescription
            }

            registerClickListener(it, ad)
        }
    }

    private fun registerClickListener(view: View, ad: KsNativeAd) {
        val listener =
            KsAdClickListener(adInfo, KsAdEventTracker(ad, adInfo.adKey))
        // The container is both the parent view and the only clickable view. The listener pairs
        // the ad info with a tracker keyed by adKey.
        ad.registerViewForInteraction(null, view as ViewGroup, arrayListOf<View>().apply {
            add(view)
        }, listener)
    }
}
