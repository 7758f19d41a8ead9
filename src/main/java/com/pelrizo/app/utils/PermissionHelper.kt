package com.pelrizo.app.utils

import android.Manifest
import android.content.Context
import android.content.pm.PackageManager
import androidx.activity.ComponentActivity
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.content.ContextCompat

/**
 * Runtime permissions the app asks for at start.
 */
object PermissionHelper {
    private val STARTUP_PERMISSIONS = arrayOf(
        Manifest.permission.READ_PHONE_STATE,
        Manifest.permission.ACCESS_FINE_LOCATION,
        Manifest.permission.ACCESS_COARSE_LOCATION
    )

    /**
     * Asks for the startup permissions not yet granted, then runs [onResult] whatever the answer;
     * it runs at once when nothing is missing or [context] cannot ask (not an activity).
     */
    fun requestStartupPermissions(context: Context, onResult: () -> Unit) {
        // Only permissions still denied are asked for, so an already granted set skips the dialog.
        val missing = STARTUP_PERMISSIONS.filter {
            ContextCompat.checkSelfPermission(context, it) != PackageManager.PERMISSION_GRANTED
        }
        if (missing.isEmpty() || context !is ComponentActivity) {
            onResult()
            return
        }
        // The callback unregisters its own launcher, so the variable exists before register
        // returns. The nanoTime suffix gives each call its own registry key, so repeated calls do
        // not share one.
        var launcher: ActivityResultLauncher<Array<String>>? = null
        launcher = context.activityResultRegistry.register(
            "startup_permissions_" + System.nanoTime(),
            ActivityResultContracts.RequestMultiplePermissions()
        ) {
            launcher?.unregister()
            onResult()
        }
        launcher.launch(missing.toTypedArray())
    }
}
