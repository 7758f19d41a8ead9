package com.pelrizo.support.ad.business.verify

import android.graphics.BitmapFactory
import android.media.MediaMetadataRetriever
import com.baidu.mobads.sdk.api.RewardVideoAd
import com.pelrizo.app.utils.HashUtils
import com.pelrizo.support.ad.business.verify.result.RewardVideoInfo
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import java.io.File

/** Reads the material of a played reward video from the SDK's ad object. */
object VerifyService {
    class Result(val data: Any?, val isError: Boolean)

    /**
     * Only a "bd" reward video carries its material ("video_url", and the cached "cover_file" and
     * "video_file" paths); any other object is an error. Times are the files' cache times in seconds.
     */
    suspend fun verify(adObject: Any?): Result = withContext(Dispatchers.IO) {
        /**
         * Any other object, null included, gives an error result without touching files.
         */
        if (adObject !is RewardVideoAd) return@withContext Result(null, true)
        val thumb = fileOf(adObject, "cover_file")
        val video = fileOf(adObject, "video_file")
        /**
         * inJustDecodeBounds reads only the size and allocates no bitmap; a file that does not
         * decode leaves width and height at -1.
         */
        val bounds = thumb?.let { BitmapFactory.Options().apply { inJustDecodeBounds = true; BitmapFactory.decodeFile(it.path, this) } }
        val videoSize = video?.let { videoSizeOf(it) }
        /**
         * Cache times are file milliseconds divided by 1000, so 12345 ms becomes 12 s.
         */
        Result(RewardVideoInfo(
            adObject.getAdDataForKey("video_url")?.toString(),
            thumb?.let { it.lastModified() / 1000 }, bounds?.outWidth, bounds?.outHeight, thumb?.length(), thumb?.let(HashUtils::fileMd5),
            video, video?.let(HashUtils::fileMd5), video?.let { it.lastModified() / 1000 }, videoSize?.first, videoSize?.second, video?.length()
        ), false)
    }

    /**
     * A missing value, or a path that is not a regular file, gives null.
     */
    private fun fileOf(ad: RewardVideoAd, key: String): File? =
        ad.getAdDataForKey(key)?.toString()?.let(::File)?.takeIf { it.isFile }

    private fun videoSizeOf(file: File): Pair<Int?, Int?> = MediaMetadataRetriever().run {
        try {
            setDataSource(file.path)
            extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH)?.toIntOrNull() to
                extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT)?.toIntOrNull()
        } catch (e: RuntimeException) {
            // A file the retriever cannot open gives null sizes instead of an exception.
            null to null
        } finally {
            // Runs on every path, freeing the retriever even after a failed setDataSource.
            release()
        }
    }
}
