/*
 * Holds reward ad loading settings as one immutable record: weighted polling, per-adn and overall
 * load concurrency limits, bidding counts for reward, feed and interstitial ads, cache lifetimes,
 * loop tasks and same-value code positions. Every property is nullable and none has a default, so
 * each caller must pass all of them and use null where a setting is absent. The class checks no
 * value: ranges, units and the adn filter syntax are left to whatever code reads these fields.
 * Being a data class, it gets structural equals, hashCode, toString and copy.
 */
package com.pelrizo.support.adp.config

/**
 * Since no parameter has a default, adding or removing a field breaks every constructor call until
 * it is updated. copy(...) can change one setting and keep the rest, for example copy(ttConcurrent
 * = 2). Time fields are Long, with milliseconds where the comments say so, and
 * revealValueBiddingSt is a Double in yuan.
 */
data class RewardLoadConfig(
    /**
     * 1、支持哪个adn的带权轮询
     * 不配置：默认全部广告平台支持
     * 权重轮询支持adn:
     * "ALL",全部adn，
     * 或者"ks|gt"支持ks,gt
     * 或者"-bd|-gt|-ks" 除了bd/gt/ks，
     * 或者"-bd"除了bd
     **/
    val weightSupportAdn: String?,
    /** 权重轮询时缓存奖励视频广告的过期时间(单位：毫秒) **/
    val weightCacheTime: Long?,
    /** 策略2：向上查找策略混合竞争比例 **/
    val upStreamIndex: Int?,
    /** 策略2：向下查找策略混合竞争比例 **/
    val downStreamIndex: Int?,
    val topInsuredTime: Long?,
    /** 策略1、2 同一时间最多有多少个穿山甲广告正在load广告 **/
    val ttConcurrent: Int?,
    /** 策略1、2 同一时间最多有多少个广点通广告正在load广告 **/
    val gtConcurrent: Int?,
    /** 策略1、2 同一时间最多有多少个快手广告正在load广告 **/
    val ksConcurrent: Int?,
    /** 策略1、2 同一时间最多有多少个百度广告正在load广告 **/
    val bdConcurrent: Int?,
    /** 策略1、2 同一时间最多有多少个adn正在load广告 **/
    val limitConcurrent: Int?,
    /** 策略1、2 上层adn成功多少个时主动触发后面adn**/
    val upStreamTopSucessCount: Int?,
    /**
     * 每个执行方案下，每个adkey同一时间最多多少个在load
     **/
    val adKeyConcurrent: Int?,
    /** 广告缓存过期时间(单位：毫秒) **/
    val rewardCacheTimeOut: Long?,
    /** 向上查询随机点 **/
    val exploreTopRandom: Int?,
    /** 层级探测随机点最小多少 分 **/
    val exploreLayerRandomMin: Int?,
    /** 层级探测随机点最大多少 分 **/
    val exploreLayerRandomMax: Int?,
    /** 基础缓存数量 **/
    val baseCacheNum: Int?,
    val bidBDCC: Int?,
    val bidGTCC: Int?,
    val bidKSCC: Int?,
    val bidTTCC: Int?,
    val bidBDServeCount: Int?,
    val bidGTServeCount: Int?,
    val bidKSServeCount: Int?,
    val bidTTServeCount: Int?,
    val bidConcurrentCount: Int?,
    val bidBDServeReportPP: Int?,
    val bidGTServeReportPP: Int?,
    val bidKSServeReportPP: Int?,
    val bidTTServeReportPP: Int?,
    /**
    需要竞价信息流
     */
    val bidInfoADN: String?,
    val bidInfoBDCC: Int?,
    val bidInfoBDServeCount: Int?,
    val bidInfoConcurrentCount: Int?,
    /**
    需要竞价插屏
     */
    val bidInterstitialADN: String?,
    val bidInterstitialBDCC: Int?,
    val bidInterstitialBDServeCount: Int?,
    val bidInterstitialConcurrentCount: Int?,
    /** 独家参数
     * 单位 元
     */
    val revealValueBiddingSt: Double?,
    /**
     * 缓存校验间隔(ms)
     */
    val checkCacheTime: Long?,

    val loopBGEnable: Int?,
    val loopTaskTime: Long?,
    val loopSupportAdn: String?,
    val enableloopIdenticalCount: Int?,
    val enableloopIdenticalAdn: String?,
    /**
     * 平替代码位支持的adn
     */
    val sameValueSupportAdn: String?,
    val sameValueBaseCacheNum: Int?,
    val sameValueTaskTime: Long?,
    val sameCodeMaxLoadCount: Int?,
    val sameValueBaseLoadType: Int?,
    val sameCodePriceStandard: Double?,
    val sameValueEnableIdenticalCount: Int?,
    /**
     * 插屏 存活时间
     */
    val revealCacheTime: Long?,

    val preLoadAnchorAdn: String?,
    val loadAnchorKSEnable: Int?,

    )
