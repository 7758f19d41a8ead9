package com.pelrizo.app.utils

/**
 * Human-readable durations.
 */
object TimeUtils {
    /** The time elapsed since [startMillis] as e.g. "850毫秒", "12.3秒" or "2分5秒". */
    fun formatDuration(startMillis: Long): String {
        val millis = System.currentTimeMillis() - startMillis
        return when {
            // A start time later than now gives a negative count here.
            millis < 1000 -> "${millis}毫秒"
            // Locale.US keeps the decimal point: 12,345 ms gives "12.3秒", and 125,400 ms gives
            // "2分5秒".
            millis < 60_000 -> String.format(java.util.Locale.US, "%.1f秒", millis / 1000f)
            else -> "${millis / 60_000}分${millis % 60_000 / 1000}秒"
        }
    }
}
