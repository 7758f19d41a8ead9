/*
 * Asks the update endpoint for the newest version of this package, sending the version code and
 * name, the channel and the install uuid. The answer is sorted into exactly one of the listener's
 * three callbacks. The coroutine runs on the main dispatcher, and Retrofit's suspend call does the
 * network work off that thread.
 */
package com.pelrizo.support.update

import androidx.core.content.pm.PackageInfoCompat
import androidx.fragment.app.FragmentActivity
import com.pelrizo.support.data.DataRequestFactory
import com.pelrizo.support.utils.utils.ActivityUtils
import com.pelrizo.support.utils.utils.ConnectionUtils
import com.pelrizo.support.utils.utils.DeviceUtils
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * 描述： 向服务端查询最新版本, 比本机版本新时回调 onUpdate
 */
object AppUpdater {

    /**
     * The answer comes on the main thread; none comes once the activity is finishing, since there is
     * nothing left to show a prompt on.
     */
    @JvmStatic
    fun update(activity: FragmentActivity, listener: UpdateListener) {
        val context = activity.applicationContext
        val packageInfo = context.packageManager.getPackageInfo(context.packageName, 0)
        val versionCode = PackageInfoCompat.getLongVersionCode(packageInfo)
        // This scope is not tied to the activity, so the coroutine keeps running after the
        // activity closes; only the isFinishing checks keep callbacks from reaching a dead screen.
        CoroutineScope(Dispatchers.Main).launch {
            val response = try {
                DataRequestFactory.create(UpdateApi::class.java).checkUpdate(
                    context.packageName,
                    versionCode,
                    packageInfo.versionName ?: "",
                    DeviceUtils.channel(context),
                    ConnectionUtils.getIns(context).getDeviceUuid().toString()
                )
            } catch (e: CancellationException) {
                // Cancellation is rethrown so that it ends the coroutine instead of being reported
                // to the listener as an error.
                throw e
            } catch (e: Exception) {
                if (!ActivityUtils.isFinishing(activity)) listener.onError(e.message ?: e.toString(), e)
                return@launch
            }
            if (ActivityUtils.isFinishing(activity)) return@launch
            val latest = response.data
            when {
                response.code != 0 -> listener.onError(response.msg ?: "检查更新失败", null)
                // A missing body, a blank download link or a version code not above the installed
                // one all count as no update. For example, installed 42 with server 42 gives
                // onNoUpdate, and server 43 gives onUpdate.
                latest == null || latest.releaseLink.isNullOrBlank() || latest.versionCode <= versionCode -> listener.onNoUpdate()
                else -> listener.onUpdate(latest)
            }
        }
    }
}
