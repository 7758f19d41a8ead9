package com.pelrizo.app.utils

/**
 * 描述： 一次定位结果, gps 与网络定位各一个点, 没有时为 null
 */
data class LocationData(val gps: LocationPosData?, val network: LocationPosData?)
