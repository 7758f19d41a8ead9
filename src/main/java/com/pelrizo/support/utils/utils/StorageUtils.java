package com.pelrizo.support.utils.utils;

import android.content.Context;

import java.io.File;

/**
 * 描述： 应用存储目录
 */
public final class StorageUtils {
    private StorageUtils() {
    }

    /**
     * The app's own external files directory, or its internal files directory when external storage
     * is not available. Neither needs a storage permission.
     */
    public static File getStorageDir(Context context) {
        // This is null when shared storage is unavailable, and files then go to internal storage.
        File dir = context.getExternalFilesDir(null);
        return dir != null ? dir : context.getFilesDir();
    }
}
