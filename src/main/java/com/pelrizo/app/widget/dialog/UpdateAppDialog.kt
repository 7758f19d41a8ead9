/*
 * Update prompt made by newInstance, which puts all five inputs in the fragment's arguments so a
 * recreated fragment reads the same values. A forced update cannot be closed by back press or an
 * outside touch and has no later button. In onStart the positive button gets its own listener,
 * which runs startUpdate: a matching earlier download is installed, anything else is downloaded
 * again with progress shown on the button. The checker's showing flag is cleared when show is
 * skipped and when the fragment is destroyed other than for a configuration change.
 */
package com.pelrizo.app.widget.dialog

import android.app.AlertDialog
import android.app.Dialog
import android.content.DialogInterface
import android.os.Bundle
import android.widget.Button
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager
import com.pelrizo.app.utils.AppUpdateChecker
import com.pelrizo.app.utils.FetchDownloadUtils
import com.pelrizo.app.utils.HashUtils
import java.io.File

/**
 * 描述： 更新弹框, 下载安装包并安装; 强制更新时不能关闭
 */
class UpdateAppDialog : DialogFragment() {

    companion object FACTORY {
        private const val ARG_FORCE = "force"
        private const val ARG_LINK = "link"
        private const val ARG_CONTENT = "content"
        private const val ARG_MD5 = "md5"
        private const val ARG_FROM = "from"

        fun newInstance(force: Boolean, link: String?, content: String?, md5: String?, from: String?): UpdateAppDialog =
            UpdateAppDialog().apply {
                arguments = Bundle().apply {
                    putBoolean(ARG_FORCE, force)
                    putString(ARG_LINK, link)
                    putString(ARG_CONTENT, content)
                    putString(ARG_MD5, md5)
                    putString(ARG_FROM, from)
                }
            }
    }

    /**
     * Read from the arguments on each use; requireArguments throws on an instance not made by
     * newInstance.
     */
    private val force get() = requireArguments().getBoolean(ARG_FORCE)
    private val link get() = requireArguments().getString(ARG_LINK).orEmpty()

    /**
     * Shows under the tag it was made with; a manager that has saved its state shows nothing and the
     * checker may prompt again.
     */
    fun show(manager: FragmentManager) {
        if (manager.isStateSaved) {
            AppUpdateChecker.INSTANCE.setUpdateShowing(false)
            return
        }
        // The from argument also serves as the fragment tag, with "update" when it is null.
        show(manager, arguments?.getString(ARG_FROM) ?: "update")
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Blocks back-press dismissal; onCreateDialog separately blocks outside touches.
        isCancelable = !force
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val builder = AlertDialog.Builder(requireContext())
            .setTitle("发现新版本")
            .setMessage(requireArguments().getString(ARG_CONTENT).orEmpty())
            .setPositiveButton("立即更新", null)
        // The null positive listener is replaced in onStart; the negative button keeps the
        // default, which just dismisses.
        if (!force) builder.setNegativeButton("以后再说", null)
        return builder.create().apply { setCanceledOnTouchOutside(!force) }
    }

    override fun onStart() {
        super.onStart()
        // Replaces the default click, which would close the dialog before the download finishes.
        val button = (dialog as? AlertDialog)?.getButton(DialogInterface.BUTTON_POSITIVE) ?: return
        button.setOnClickListener { startUpdate(button) }
    }

    override fun onDestroy() {
        super.onDestroy()
        // A configuration change brings the dialog back, so the flag stays set then.
        if (activity?.isChangingConfigurations != true) {
            AppUpdateChecker.INSTANCE.setUpdateShowing(false)
        }
    }

    /**
     * An apk already downloaded from this link whose md5 matches is installed at once; anything else
     * is downloaded again, and FetchDownloadUtils installs it when done.
     */
    private fun startUpdate(button: Button) {
        val apkFile = FetchDownloadUtils.getApkFile(link)
        val md5 = requireArguments().getString(ARG_MD5)
        // Reuse needs a non-blank md5 that matches the file case-insensitively; with no md5 given,
        // every tap downloads again.
        if (apkFile.exists() && !md5.isNullOrBlank() && md5.equals(HashUtils.fileMd5(apkFile), ignoreCase = true)) {
            FetchDownloadUtils.installApk(apkFile)
            // A forced update stays on screen after the install starts.
            if (!force) dismissAllowingStateLoss()
            return
        }
        // Removes a mismatched or partial file before fetching a fresh one.
        apkFile.delete()
        button.isEnabled = false
        button.text = "下载中 0%"
        val started = FetchDownloadUtils.downloadFile(requireContext(), link, object : FetchDownloadUtils.DownloadCallback {
            override fun onSuccess(file: File) {
                button.isEnabled = true
                button.text = "立即安装"
                // The download can finish after the dialog is gone, hence isAdded; a forced dialog
                // stays, and the next tap runs startUpdate again, which installs the file if its
                // md5 matches.
                if (!force && isAdded) dismissAllowingStateLoss()
            }

            override fun onProgress(progress: Int) {
                button.text = "下载中 $progress%"
            }

            override fun onFailure() {
                button.isEnabled = true
                button.text = "下载失败，点击重试"
            }

            override fun cancel() {
                button.isEnabled = true
                button.text = "继续下载"
            }
        })
        // downloadFile returning false means no download began, so the button is released at once.
        if (!started) {
            button.isEnabled = true
            button.text = "下载地址无效"
        }
    }
}
