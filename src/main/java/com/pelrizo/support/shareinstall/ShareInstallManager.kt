package com.pelrizo.support.shareinstall

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.os.Handler
import android.os.Looper
import com.pelrizo.app.CustomApplication

/**
 * 描述： 分享安装参数
 * The share page copies "shareinstall:<params>" to the clipboard before the app is installed; the
 * first request that finds it keeps the params for this install and clears the clipboard.
 */
object ShareInstallManager {
    private const val PREFIX = "shareinstall:"
    private const val KEY_PARAMS = "params"
    private val handler = Handler(Looper.getMainLooper())

    /**
     * Answers on the main thread with this install's params, or null when it has none.
     */
    fun requestInstallParams(callback: (String?) -> Unit) {
        // The callback is posted even when called from the main thread, so it never runs inside
        // the caller's own call.
        handler.post { callback(readInstallParams(CustomApplication.getAppContext())) }
    }

    private fun readInstallParams(context: Context): String? {
        val sp = context.getSharedPreferences("share_install", Context.MODE_PRIVATE)
        // Once params are stored, the clipboard is never read again.
        sp.getString(KEY_PARAMS, null)?.let { return it }
        val clipboard = context.getSystemService(Context.CLIPBOARD_SERVICE) as? ClipboardManager ?: return null
        val clip = clipboard.primaryClip ?: return null
        if (clip.itemCount == 0) return null
        val text = clip.getItemAt(0).coerceToText(context)?.toString()?.trim() ?: return null
        if (!text.startsWith(PREFIX)) return null
        // The clipboard is cleared before the params are checked, so a bare "shareinstall:" is
        // cleared too and yields null.
        clipboard.setPrimaryClip(ClipData.newPlainText("", ""))
        val params = text.substring(PREFIX.length).trim()
        if (params.isEmpty()) return null
        // The params are kept for good, and later calls return them whatever the clipboard holds.
        sp.edit().putString(KEY_PARAMS, params).apply()
        return params
    }
}
