/*
 * Decides whether the promotion guide is shown and reports the outcome to a caller's callback.
 * check sends the seconds value to getCashPreview and hands the reply to NeedZgCallback, and
 * showDialog builds the fragment with seconds stored in its arguments. The shown dialog fetches
 * its title and steps from getCashList with the same seconds. Each way out, whether a button or
 * any other dismissal, passes through answer, which keeps the callback to a single call.
 */
package com.pelrizo.a.zgsk

import android.content.DialogInterface
import android.graphics.Color
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.LinearLayout
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentActivity
import com.pelrizo.a.model.ZGResultModel
import com.pelrizo.api.ApkReportApi
import com.pelrizo.app.model.ApiResponse
import com.pelrizo.support.data.DataRequestFactory
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * Promotion guide dialog. The page's callback hears exactly once: 1 when the user goes on, 0 when
 * the dialog is closed, 2 when the server says no dialog is needed (NeedZgCallback).
 */
class PromotionNsDialog : DialogFragment() {
    /**
     * Held only in this field and not in the arguments, so a fragment the system recreates has
     * none, and its answers are dropped.
     */
    private var callback: ((Int) -> Unit)? = null
    private lateinit var titleView: TextView
    private lateinit var contentView: TextView

    /**
     * Clearing before the call makes later calls return early. For example, a tap on go calls
     * answer(1), and the dismiss that follows runs onDismiss, whose answer(0) then does nothing.
     */
    private fun answer(code: Int) {
        val cb = callback ?: return
        callback = null
        cb(code)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val context = requireContext()
        // 16dp in pixels. At density 3.0 this gives 48.
        val pad = (16 * resources.displayMetrics.density).toInt()
        titleView = TextView(context).apply {
            text = "温馨提示"
            textSize = 18f
            gravity = Gravity.CENTER
        }
        contentView = TextView(context).apply { setPadding(0, pad, 0, pad) }
        val go = Button(context).apply {
            text = "去完成"
            // dismissAllowingStateLoss lets the dismiss go through even after the activity's state
            // was saved.
            setOnClickListener { answer(1); dismissAllowingStateLoss() }
        }
        val close = Button(context).apply {
            text = "关闭"
            setOnClickListener { answer(0); dismissAllowingStateLoss() }
        }
        // Arguments always exist when built by showDialog. The request starts with each view
        // creation, so a recreated view fetches again.
        loadGuide(requireArguments().getDouble(KEY_SECONDS))
        return LinearLayout(context).apply {
            orientation = LinearLayout.VERTICAL
            setBackgroundColor(Color.WHITE)
            setPadding(pad, pad, pad, pad)
            addView(titleView)
            addView(contentView)
            addView(go)
            addView(close)
        }
    }

    /** Fills the dialog from "Clzg/zgList"; without an answer the default title stays. */
    private fun loadGuide(seconds: Double) {
        DataRequestFactory.create(ApkReportApi::class.java)
            .getCashList(seconds, requireContext().packageName)
            .enqueue(object : Callback<ApiResponse<ZGResultModel>> {
                override fun onResponse(call: Call<ApiResponse<ZGResultModel>>, response: Response<ApiResponse<ZGResultModel>>) {
                    // With no body or no data, the default title and empty content stay.
                    val model = response.body()?.data ?: return
                    // The reply can arrive after the dialog is gone, so the views are only written
                    // while the fragment is still attached.
                    if (!isAdded) return
                    model.title?.let { titleView.text = it }
                    // Null parts are skipped. For example, only step1 and tip present give two
                    // lines.
                    contentView.text = listOfNotNull(model.step1, model.step2, model.attention, model.tip)
                        .joinToString("\n")
                }

                override fun onFailure(call: Call<ApiResponse<ZGResultModel>>, t: Throwable) {
                    if (isAdded) contentView.text = "网络异常，请稍后重试"
                }
            })
    }

    /**
     * Back presses, outside taps and button clicks all end here, and it reports 0 only when no
     * button answered first.
     */
    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        answer(0)
    }

    companion object {
        private const val KEY_SECONDS = "seconds"
        private const val TAG = "PromotionNsDialog"

        /** Asks the server ("Clzg/zgPre") whether the dialog is needed, and shows it when it is. */
        fun check(activity: FragmentActivity, seconds: Double, callback: (Int) -> Unit) {
            DataRequestFactory.create(ApkReportApi::class.java)
                .getCashPreview(seconds)
                .enqueue(NeedZgCallback(activity, seconds, callback))
        }

        fun showDialog(activity: FragmentActivity, seconds: Double, callback: (Int) -> Unit) {
            // Showing after the state was saved would fail the fragment commit, so the caller gets
            // 2, the same answer as when the server says no dialog is needed.
            if (activity.isFinishing || activity.supportFragmentManager.isStateSaved) {
                callback(2)
                return
            }
            val dialog = PromotionNsDialog()
            dialog.arguments = Bundle().apply { putDouble(KEY_SECONDS, seconds) }
            dialog.callback = callback
            // TAG names the fragment in the activity's fragment manager.
            dialog.show(activity.supportFragmentManager, TAG)
        }
    }
}
