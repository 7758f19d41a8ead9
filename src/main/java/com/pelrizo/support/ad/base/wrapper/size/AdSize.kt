package com.pelrizo.support.ad.base.wrapper.size

/** Requested ad size; zero or less leaves the side to the ad's own rule. */
data class AdSize(val width: Int, val height: Int)
