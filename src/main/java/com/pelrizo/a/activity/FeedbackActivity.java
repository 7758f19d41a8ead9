/*
 * Shows the feedback form from FeedbackHelper's layout and sends the trimmed text and image fields
 * through ApkReportApi.submitFeedback. The toolbar menu opens FeedbackHistoryActivity for the
 * history item and opens FeedbackHelper's feedback URL for any other item. The response body's
 * code decides success, and only a success clears both fields, so after a failure the user's input
 * stays for another try.
 */
package com.pelrizo.a.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.pelrizo.api.ApkReportApi;
import com.pelrizo.app.model.ApiResponse;
import com.pelrizo.app.utils.FeedbackHelper;
import com.pelrizo.support.data.DataRequestFactory;
import com.tokawa.cjdwa.R;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 反馈页：提交反馈，菜单进入反馈历史
 */
public final class FeedbackActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        FeedbackHelper helper = FeedbackHelper.INSTANCE;
        setContentView(helper.getFeedbackLayoutRes());
        Toolbar toolbar = findViewById(R.id.toolbar);
        toolbar.setTitle(R.string.feedback_title);
        // The menu comes from FeedbackHelper's resource, so any item whose id is not menu_history
        // goes to the URL branch below.
        toolbar.inflateMenu(helper.getFeedbackMenuRes());
        helper.setupToolbar(this, toolbar);
        toolbar.setNavigationOnClickListener(v -> finish());
        toolbar.setOnMenuItemClickListener(item -> {
            if (item.getItemId() == R.id.menu_history) {
                startActivity(new Intent(this, FeedbackHistoryActivity.class));
            } else {
                // Every item that is not history hands the parsed getFeedbackUrl to whichever app
                // handles ACTION_VIEW.
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(helper.getFeedbackUrl())));
            }
            // Returning true marks the click as handled for every item.
            return true;
        });
        TextView privacy = findViewById(R.id.privacy_guide);
        privacy.setText(helper.getPrivacyGuideTitle());
        EditText content = findViewById(R.id.feedback_input);
        EditText images = findViewById(R.id.feedback_images);
        findViewById(R.id.feedback_submit).setOnClickListener(v -> {
            String text = content.getText().toString().trim();
            // Only the text is required. Whitespace-only input trims to empty and gets
            // feedback_empty without a request, while an empty images field is still sent as an
            // empty string.
            if (text.isEmpty()) {
                Toast.makeText(this, R.string.feedback_empty, Toast.LENGTH_SHORT).show();
                return;
            }
            DataRequestFactory.create(ApkReportApi.class)
                    .submitFeedback(text, images.getText().toString().trim())
                    .enqueue(new Callback<ApiResponse<Object>>() {
                        @Override
                        public void onResponse(Call<ApiResponse<Object>> call, Response<ApiResponse<Object>> response) {
                            ApiResponse<Object> body = response.body();
                            // A missing body counts as failure, as does any code other than 0.
                            // Retrofit leaves body null on an HTTP error status.
                            boolean ok = body != null && body.getCode() == 0;
                            Toast.makeText(FeedbackActivity.this, ok ? R.string.feedback_done : R.string.feedback_failed, Toast.LENGTH_SHORT).show();
                            // Clearing happens only on success, so a failed submit keeps what was
                            // typed.
                            if (ok) {
                                content.setText("");
                                images.setText("");
                            }
                        }

                        @Override
                        public void onFailure(Call<ApiResponse<Object>> call, Throwable t) {
                            // Transport errors such as no network end here and show the same
                            // failure toast.
                            Toast.makeText(FeedbackActivity.this, R.string.feedback_failed, Toast.LENGTH_SHORT).show();
                        }
                    });
        });
    }
}
