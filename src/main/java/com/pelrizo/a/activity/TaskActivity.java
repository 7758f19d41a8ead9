/*
 * Lists featured download tasks in a RecyclerView driven by FeatureTkAdapter. onCreate calls
 * ApkReportApi.getHomePage with "1" and passes the returned list, together with this activity, to
 * updateItems. onResume asks the adapter to reorder by installed state, and this also runs on the
 * first resume, before the data has arrived.
 */
package com.pelrizo.a.activity;

import android.os.Bundle;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.pelrizo.a.activity.adapter.FeatureTkAdapter;
import com.pelrizo.api.ApkReportApi;
import com.pelrizo.app.model.ApiResponse;
import com.pelrizo.app.model.HomePageModel;
import com.pelrizo.support.data.DataRequestFactory;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 特色任务列表页
 */
public final class TaskActivity extends AppCompatActivity {
    /**
     * One adapter for the activity's life, bound in onCreate and reused by onResume and
     * getAdapter.
     */
    private final FeatureTkAdapter adapter = new FeatureTkAdapter();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        RecyclerView list = new RecyclerView(this);
        list.setLayoutManager(new LinearLayoutManager(this));
        list.setAdapter(adapter);
        setContentView(list);
        DataRequestFactory.create(ApkReportApi.class).getHomePage("1").enqueue(new Callback<ApiResponse<HomePageModel>>() {
            @Override
            public void onResponse(Call<ApiResponse<HomePageModel>> call, Response<ApiResponse<HomePageModel>> response) {
                ApiResponse<HomePageModel> body = response.body();
                // A null body or missing data leaves the list empty without any message.
                if (body != null && body.getData() != null) {
                    adapter.updateItems(TaskActivity.this, body.getData().getList());
                }
            }

            @Override
            public void onFailure(Call<ApiResponse<HomePageModel>> call, Throwable t) {
                // Only transport failures reach this toast.
                Toast.makeText(TaskActivity.this, "网络异常，请重新尝试", Toast.LENGTH_SHORT).show();
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // 从安装或打开的应用返回后，重新按安装状态排序
        adapter.sortByInstalled(this);
    }

    /**
     * Returns the same instance the list shows, so changes made through it appear on screen.
     */
    public FeatureTkAdapter getAdapter() {
        return adapter;
    }
}
