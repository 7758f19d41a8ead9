/*
 * Retrofit callbacks for the report calls, sharing one log tag; each only logs except
 * ReportStartCallback, which also forwards the outcome. A response counts as ok only when its HTTP
 * status is 2xx and the parsed body's code is 0, so a 2xx with no body or another code logs
 * ok=false.
 */
package com.pelrizo.support.adp.app

import com.pelrizo.app.model.ApiResponse
import com.pelrizo.support.utils.utils.LogUtils
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

private const val TAG = "AppReporter"

/** True when the server answered and its code is 0. */
private fun Response<ApiResponse<Any>>.isOk() = isSuccessful && body()?.code == 0

class AppForceCallback : Callback<ApiResponse<Any>> {
  override fun onResponse(call: Call<ApiResponse<Any>>, response: Response<ApiResponse<Any>>) {
    LogUtils.d(TAG, "app/force ok=${response.isOk()}")
  }

  override fun onFailure(call: Call<ApiResponse<Any>>, t: Throwable) {
    // A throwable with no message logs as "failed: null", since the string template prints null as
    // text.
    LogUtils.d(TAG, "app/force failed: ${t.message}")
  }
}

class AppVstrCallback : Callback<ApiResponse<Any>> {
  override fun onResponse(call: Call<ApiResponse<Any>>, response: Response<ApiResponse<Any>>) {
    LogUtils.d(TAG, "app/vstr ok=${response.isOk()}")
  }

  override fun onFailure(call: Call<ApiResponse<Any>>, t: Throwable) {
    LogUtils.d(TAG, "app/vstr failed: ${t.message}")
  }
}

class RecordValueCallback : Callback<ApiResponse<Any>> {
  override fun onResponse(call: Call<ApiResponse<Any>>, response: Response<ApiResponse<Any>>) {
    LogUtils.d(TAG, "recordValue ok=${response.isOk()}")
  }

  override fun onFailure(call: Call<ApiResponse<Any>>, t: Throwable) {
    LogUtils.d(TAG, "recordValue failed: ${t.message}")
  }
}

/** Hands the start report's outcome to the optional callback: true only for code 0. */
class ReportStartCallback(private val callback: ((Boolean) -> Unit)?) : Callback<ApiResponse<Any>> {
  override fun onResponse(call: Call<ApiResponse<Any>>, response: Response<ApiResponse<Any>>) {
    LogUtils.d(TAG, "app/start ok=${response.isOk()}")
    callback?.invoke(response.isOk())
  }

  override fun onFailure(call: Call<ApiResponse<Any>>, t: Throwable) {
    LogUtils.d(TAG, "app/start failed: ${t.message}")
    // Retrofit calls either onResponse or onFailure once per call, so a non-null listener hears
    // exactly one result; transport or parsing errors give false.
    callback?.invoke(false)
  }
}
