/*
 * Builds the history screen in code as a vertical LinearLayout holding a Toolbar and a
 * RecyclerView backed by FeedbackHistAdapter. After the view is set, it calls
 * ApkReportApi.getFeedbackList with "0" and passes the returned list to the adapter's addItems
 * once a body with data arrives. Only a transport failure shows a toast; an empty or error
 * response leaves the list blank.
 */
package com.pelrizo.a.activity;

import android.os.Bundle;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.pelrizo.a.activity.adapter.FeedbackHistAdapter;
import com.pelrizo.api.ApkReportApi;
import com.pelrizo.app.model.ApiResponse;
import com.pelrizo.app.model.FeedbackListModel;
import com.pelrizo.app.utils.FeedbackHelper;
import com.pelrizo.support.data.DataRequestFactory;
import com.tokawa.cjdwa.R;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 反馈历史页
 */
public final class FeedbackHistoryActivity extends AppCompatActivity {
    /**
     * Created with the activity, so the list is bound to it before the request can answer.
     */
    private final FeedbackHistAdapter adapter = new FeedbackHistAdapter();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        Toolbar toolbar = new Toolbar(this);
        toolbar.setTitle(R.string.feedback_history_title);
        root.addView(toolbar);
        FeedbackHelper.INSTANCE.setupToolbar(this, toolbar);
        toolbar.setNavigationOnClickListener(v -> finish());
        RecyclerView list = new RecyclerView(this);
        list.setLayoutManager(new LinearLayoutManager(this));
        list.setAdapter(adapter);
        // -1 is MATCH_PARENT for both width and height, so the list fills the space below the
        // toolbar.
        root.addView(list, new LinearLayout.LayoutParams(-1, -1));
        setContentView(root);
        DataRequestFactory.create(ApkReportApi.class).getFeedbackList("0").enqueue(new Callback<ApiResponse<FeedbackListModel>>() {
            @Override
            public void onResponse(Call<ApiResponse<FeedbackListModel>> call, Response<ApiResponse<FeedbackListModel>> response) {
                ApiResponse<FeedbackListModel> body = response.body();
                // A null body (for example an HTTP error status) or a body without data is dropped
                // silently.
                if (body != null && body.getData() != null) {
                    adapter.addItems(body.getData().getList());
                }
            }

            @Override
            public void onFailure(Call<ApiResponse<FeedbackListModel>> call, Throwable t) {
                Toast.makeText(FeedbackHistoryActivity.this, "网络异常，请重新尝试", Toast.LENGTH_SHORT).show();
            }
        });
    }
}
