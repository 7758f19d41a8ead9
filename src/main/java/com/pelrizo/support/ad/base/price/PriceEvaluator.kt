package com.pelrizo.support.ad.base.price

import kotlin.math.roundToInt

/** Reads the price strings of slots (a decimal number; blank or malformed counts as 0). */
object PriceEvaluator {
    /**
     * Surrounding blanks are trimmed, so " 2.5" gives 2.5f; "abc" or null give 0f, which evaluate
     * still ranks above a blank -1f.
     */
    fun parsePrice(price: String?): Float = price?.trim()?.toFloatOrNull() ?: 0f

    /** The price rounded to a whole number, for bid thresholds. */
    fun toPrice(price: String?): Int = parsePrice(price).roundToInt()

    /** Sort key of a slot: its price, with an unpriced slot ranking below every priced one. */
    fun evaluate(price: String?): Float = if (price.isNullOrBlank()) -1f else parsePrice(price)
}
