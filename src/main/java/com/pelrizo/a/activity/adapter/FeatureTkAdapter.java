/*
 * Shows feature tasks as rows with icon, name, HTML description and a status button whose label
 * and click action depend on the target app's state. Either it is installed, its APK is already on
 * disk, or it still has to be downloaded. updateItems replaces the list and sortByInstalled then
 * drops the host app's own package and puts not-installed entries first; both end in a full
 * refresh. Each bound row stores its model in the item view's tag, and DownloadCallback checks
 * that tag before touching the row. A finished download also sends a task progress report through
 * ApkReportApi.
 */
package com.pelrizo.a.activity.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.core.text.HtmlCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.tokawa.cjdwa.R;
import com.pelrizo.api.ApkReportApi;
import com.pelrizo.app.model.ApiResponse;
import com.pelrizo.app.model.FeatureTaskModel;
import com.pelrizo.app.utils.FetchDownloadUtils;
import com.pelrizo.app.utils.PackageUtils;
import com.pelrizo.support.data.DataRequestFactory;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

/**
 * @description 特色任务适配器
 */
public final class FeatureTkAdapter extends RecyclerView.Adapter<FeatureTkAdapter.ItemViewHolder> {
    /**
     * Backing list for the adapter; only updateItems and sortByInstalled change it, and both
     * replace its whole contents.
     */
    private final List<FeatureTaskModel> items = new ArrayList<>();

    /**
     * 排序规则：未安装在前，已安装在后
     */
    public final void sortByInstalled(Context context) {
        /*
         * 将未安装的APP放在列表前面,已安装的放在后面
         */
        List<FeatureTaskModel> unInstalledList = new ArrayList<>();
        // Two passes: first drop the host app's own package, then split the rest by install state,
        // keeping the original order inside each group. Example: [A installed, self, B not
        // installed, C installed] becomes [B, A, C].
        List<FeatureTaskModel> installedList = new ArrayList<>();
        // 排除当前应用自身
        List<FeatureTaskModel> otherApps = new ArrayList<>();
        for (FeatureTaskModel item : items) {
            // Objects.equals accepts a null bundle, so entries without a bundle are kept rather
            // than dropped.
            if (!Objects.equals(item.getApp_bundle(), context.getPackageName())) {
                otherApps.add(item);
            }
        }
        for (FeatureTaskModel item : otherApps) {
            // Install state is read only when sorting; an app installed later moves to the end
            // only on the next sort.
            if (PackageUtils.INSTANCE.isInstalled(context, item.getApp_bundle())) {
                installedList.add(item);
            } else {
                unInstalledList.add(item);
            }
        }
        // Positions change wholesale, so the whole set is redrawn instead of notifying single
        // moves.
        items.clear();
        items.addAll(unInstalledList);
        items.addAll(installedList);
        notifyDataSetChanged();
    }

    /**
     * A null list leaves the current rows untouched, while an empty list clears them. The entries
     * are copied into the adapter's own list.
     */
    public final void updateItems(Context context, List<FeatureTaskModel> models) {
        if (models == null) {
            return;
        }
        items.clear();
        items.addAll(models);
        // Sorting also calls notifyDataSetChanged, so no separate refresh is needed here.
        sortByInstalled(context);
    }

    @NonNull
    @Override
    public ItemViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_feature_task, parent, false);
        return new ItemViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ItemViewHolder holder, int position) {
        // The tag is set first so any callback from an earlier bind of this holder sees a
        // different model and leaves the row alone.
        FeatureTaskModel model = items.get(position);
        // 记录当前绑定的任务，回收复用后旧下载的回调不再更新此行
        holder.itemView.setTag(model);
        // A null name or description becomes empty text; both are rendered as legacy-mode HTML.
        holder.getNameView().setText(HtmlCompat.fromHtml(model.getApp_name() != null ? model.getApp_name() : "", HtmlCompat.FROM_HTML_MODE_LEGACY));
        holder.getIconView().setImageURI(model.getApp_icon());
        holder.getSubsidyView().setText(HtmlCompat.fromHtml(model.getApp_desc() != null ? model.getApp_desc() : "", HtmlCompat.FROM_HTML_MODE_LEGACY));
        FetchDownloadUtils fetchDownloadUtils = FetchDownloadUtils.INSTANCE;
        // The APK path is derived from the download URL; it decides the on-disk branch and is
        // handed to the callback as the install target.
        File saveFile = fetchDownloadUtils.getApkFile(model.getDownload_url());
        // Branch order matters: installed wins over a downloaded file, and a file on disk wins
        // over downloading. Every branch sets its own click listener, so a recycled button never
        // keeps another row's action.
        if (PackageUtils.INSTANCE.isInstalled(holder.itemView.getContext(), model.getApp_bundle())) {
            holder.getStatusButton().setText("打开");
            holder.getStatusButton().setOnClickListener(it -> {
                // A null bundle is replaced by an empty string. If no launch intent is found, the
                // click does nothing.
                Intent launchIntent = it.getContext().getPackageManager().getLaunchIntentForPackage(model.getApp_bundle() != null
                        ? model.getApp_bundle()
                        :"");
                if (launchIntent != null) {
                    it.getContext().startActivity(launchIntent);
                }
            });
        } else if (saveFile.exists()) {
            holder.getStatusButton().setText("安装");
            holder.getStatusButton().setOnClickListener(it -> {
                FetchDownloadUtils.INSTANCE.installApk(saveFile);
            });
        } else {
            holder.getStatusButton().setText("安装");
            // A new callback is made on every bind, tied to this holder and this model object.
            DownloadCallback callback = new DownloadCallback(holder, model, saveFile);
            holder.getStatusButton().setOnClickListener(it -> {
                fetchDownloadUtils.downloadFile(it.getContext(), model.getDownload_url(), callback);
            });
            // If this URL is already downloading, downloadFile is called again with the fresh
            // callback so the rebound row can show that download's updates.
            if (fetchDownloadUtils.isDownloading(model.getDownload_url())) {
                fetchDownloadUtils.downloadFile(holder.itemView.getContext(), model.getDownload_url(), callback);
            }
        }
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public static final class ItemViewHolder extends RecyclerView.ViewHolder {
        private final SimpleDraweeView iconView;
        private final TextView nameView;
        private final TextView subsidyView;
        private final TextView statusButton;

        public ItemViewHolder(@NonNull View itemView) {
            super(itemView);
            iconView = itemView.findViewById(R.id.app_icon);
            nameView = itemView.findViewById(R.id.app_name);
            subsidyView = itemView.findViewById(R.id.app_subsidy);
            statusButton = itemView.findViewById(R.id.status_button);
        }

        public TextView getSubsidyView() {
            return subsidyView;
        }

        public SimpleDraweeView getIconView() {
            return iconView;
        }

        public TextView getNameView() {
            return nameView;
        }

        public TextView getStatusButton() {
            return statusButton;
        }
    }


    /**
     * Receives the events of one download and writes them to the row only while that row still
     * shows the same task.
     */
    public static final class DownloadCallback implements FetchDownloadUtils.DownloadCallback {
        final ItemViewHolder holder;
        final FeatureTaskModel model;
        final File saveFile;
        DownloadCallback(ItemViewHolder holder, FeatureTaskModel model, File saveFile) {
            this.holder = holder;
            this.model = model;
            this.saveFile = saveFile;
        }

        /**
         * Compares by identity, so a rebind to a different model object, even one with equal data,
         * makes this return false.
         */
        private boolean isBound() {
            return holder.itemView.getTag() == model;
        }

        @Override
        public void onSuccess(File finalSavedFile) {
            // Only the button is guarded; the progress report below is sent whether or not the row
            // is still bound.
            if (isBound()) {
                holder.getStatusButton().setText("安装");
                holder.getStatusButton().setOnClickListener(it -> {
                    FetchDownloadUtils.INSTANCE.installApk(saveFile);
                });
            }
            // The report is sent and forgotten: both the response and any failure are ignored.
            DataRequestFactory.create(ApkReportApi.class).reportTaskProgress(model.getTask_id()).enqueue(new retrofit2.Callback<ApiResponse<Object>>() {
                @Override public void onResponse(retrofit2.Call<ApiResponse<Object>> call, retrofit2.Response<ApiResponse<Object>> response) { }
                @Override public void onFailure(retrofit2.Call<ApiResponse<Object>> call, Throwable t) { }
            });
        }

        @Override
        public void onProgress(int progress) {
            if (isBound()) {
                // A progress of 42 shows as "42%".
                holder.getStatusButton().setText(progress + "%");
            }

        }

        @Override
        public void onFailure() {
            // The toast names the app and is shown even after the row was reused; only the button
            // reset depends on the binding.
            Toast.makeText(holder.itemView.getContext(), model.getApp_name() + "下载异常，请重试", Toast.LENGTH_SHORT).show();
            if (isBound()) {
                holder.getStatusButton().setText("安装");
            }
        }

        @Override
        public void cancel() {
            // A paused download is handled like a failure: a toast naming the app, then the label
            // goes back to install if the row is still bound.
            Toast.makeText(holder.itemView.getContext(), model.getApp_name() + "下载已暂停", Toast.LENGTH_SHORT).show();
            if (isBound()) {
                holder.getStatusButton().setText("安装");
            }
        }
    }
}
