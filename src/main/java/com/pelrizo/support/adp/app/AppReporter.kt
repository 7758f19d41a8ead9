/*
 * Reports app lifecycle events to a remote service through request interfaces built by
 * DataRequestFactory, each enqueued with its own callback object. appStart picks when to send the
 * start report, holding it on the main-thread handler until the OAID is available or three seconds
 * pass, and reportStart does the send. appVstr sends one value to two services, guarded by a flag
 * it clears on first use.
 */
package com.pelrizo.support.adp.app

import android.content.Context
import android.os.Handler
import android.os.Looper
import com.pelrizo.support.adp.api.AppService
import com.pelrizo.support.adp.api.ValueRecorder
import com.pelrizo.support.data.DataRequestFactory
import com.pelrizo.support.utils.utils.DeviceUtils

object AppReporter {
  /**
   * Cleared by the first appVstr call, after which appVstr returns at once unless something sets
   * this back to true.
   */
  var appVstrEnable = true

  val handler = Handler(Looper.getMainLooper())

  fun appForce(context: Context) {
    DataRequestFactory.create(AppService::class.java)
        .appForce(DeviceUtils.deviceId(context), DeviceUtils.appKey(context), DeviceUtils.channel(context)).enqueue(
            AppForceCallback())
  }

  fun appStart(context: Context) {
    if (DeviceUtils.getOAID(context).isBlank()) {
      // wait up to three seconds for the OAID before reporting the start
      handler.postDelayed({
        if (DeviceUtils.getOAID(context).isNotBlank()) {
          // Clears every pending post on this shared handler, including the three-second fallback,
          // so the start is reported only once.
          handler.removeCallbacksAndMessages(null)
          reportStart(context)
        }
      }, 1000)
      handler.postDelayed({
        if (DeviceUtils.getOAID(context).isNotBlank()) {
          handler.removeCallbacksAndMessages(null)
          reportStart(context)
        }
      }, 2000)

      handler.postDelayed({
        handler.removeCallbacksAndMessages(null)
        reportStart(context)
      },3000)
    } else {
      reportStart(context)
    }
  }


  fun appVstr(vsta: String) {
    if(!appVstrEnable) return
    appVstrEnable = false

    DataRequestFactory.create(AppService::class.java)
        .appVstr(vsta)
        .enqueue(AppVstrCallback())

    DataRequestFactory.create(ValueRecorder::class.java)
      .recordeValue(vsta)
      .enqueue(RecordValueCallback())
  }

  fun reportStart(context: Context, callback: ((Boolean) -> Unit)? = null) {

    DataRequestFactory.create(AppService::class.java).appStart(
        DeviceUtils.deviceId(context),
        DeviceUtils.appKey(context),
        DeviceUtils.channel(context)).enqueue(ReportStartCallback(callback))

  }
}
