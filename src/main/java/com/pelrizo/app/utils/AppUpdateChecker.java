/*
 * Runs an app update check and shows at most one update dialog at a time. checkUpdate hands an
 * UpdateCallback to AppUpdater. When an update is reported, the callback passes the response and
 * the original activity to showUpdateDialog. The static updateShowing flag stops dialogs from
 * stacking: showUpdateDialog sets it before showing, and only setUpdateShowing(false) clears it.
 * Whatever closes the dialog must therefore reset the flag, or later updates stay hidden.
 */
package com.pelrizo.app.utils;

import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import com.pelrizo.app.widget.dialog.UpdateAppDialog;
import com.pelrizo.support.update.AppUpdater;
import com.pelrizo.support.update.UpdateListener;
import com.pelrizo.support.update.UpdateResponse;
import com.pelrizo.support.utils.utils.ConnectionUtils;

import kotlin.jvm.internal.Intrinsics;

public final class AppUpdateChecker {

    public static final AppUpdateChecker INSTANCE;
    /**
     * Static, so it is shared across all activities; false until a dialog is shown.
     */
    private static boolean updateShowing;

    static {
        INSTANCE = new AppUpdateChecker();
    }

    private AppUpdateChecker() {
    }

    /**
     * 检查更新
     */
    public final void checkUpdate(FragmentActivity activity) {
        Intrinsics.checkNotNullParameter(activity, "activity");
        ConnectionUtils.getIns(activity).getDeviceUuid().toString();
        AppUpdater.update(activity, new UpdateCallback(activity));
    }


    /**
     * 更新是否正在显示
     */
    public final boolean isUpdateShowing() {
        return updateShowing;
    }

    public final void setUpdateShowing(boolean showing) {
        updateShowing = showing;
    }

    /**
     * 显示更新弹窗
     */
    public final void showUpdateDialog(
            UpdateResponse updateResponse,
            FragmentActivity activity
    ) {
        Intrinsics.checkNotNullParameter(updateResponse, "updateResponse");
        Intrinsics.checkNotNullParameter(activity, "activity");
        if (!isUpdateShowing()) {
            setUpdateShowing(true);
            // The dialog is built from the response's force flag, release link, prompt text and
            // md5, with the fixed tag "update".
            final UpdateAppDialog dialog = UpdateAppDialog.FACTORY.newInstance(
                    updateResponse.forceUpgrade,
                    updateResponse.releaseLink,
                    updateResponse.promptContent,
                    updateResponse.md5,
                    "update"
            );
            final FragmentManager manager = activity.getSupportFragmentManager();
            dialog.show(manager);
        }
    }

    public static final class UpdateCallback implements UpdateListener {
        final FragmentActivity activity;

        UpdateCallback(FragmentActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onUpdate(UpdateResponse updateResponse) {
            Intrinsics.checkNotNullParameter(updateResponse, "updateResponse");
            // Goes through the singleton so the shared showing flag is respected.
            INSTANCE.showUpdateDialog(updateResponse, activity);
        }

        @Override
        public void onNoUpdate() {
        }

        @Override
        public void onError(String message, Throwable ex) {
        }
    }
}
