package com.pelrizo.app.utils

import android.content.Context
import android.content.pm.PackageManager

object PackageUtils {
    /** Whether an app with [packageName] is installed; a null or blank name is not. */
    fun isInstalled(context: Context, packageName: String?): Boolean {
        // A null or blank name never reaches the package manager.
        if (packageName.isNullOrBlank()) return false
        return try {
            // An unknown package throws NameNotFoundException, which is the not-installed answer.
            context.packageManager.getPackageInfo(packageName, 0)
            true
        } catch (e: PackageManager.NameNotFoundException) {
            false
        }
    }
}
