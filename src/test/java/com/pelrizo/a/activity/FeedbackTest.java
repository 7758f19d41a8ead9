/*
 * Drives the feedback flow against the shared test server. The page is opened through the bridge
 * and submits text with image links; the test then checks the form the server received, and
 * follows the toolbar menu to the online page and the history list. The second test exercises
 * FeedbackHelper.setupToolbar and the history adapter's image row directly.
 */
package com.pelrizo.a.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import com.pelrizo.Stand;
import com.pelrizo.a.activity.adapter.FeedbackHistAdapter;
import com.pelrizo.app.model.FeedbackModel;
import com.pelrizo.app.utils.FeedbackHelper;
import com.tokawa.cjdwa.R;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.Map;

import stubserver.ApiServer;

@RunWith(RobolectricTestRunner.class)
public class FeedbackTest {
    @BeforeClass
    public static void server() {
        Stand.server();
    }

    @Test
    public void feedbackFromBridgeSubmitsAndListsItBack() {
        ApiServer server = Stand.server();
        Application app = RuntimeEnvironment.getApplication();
        // The count is read first, so a later index picks this test's request even if earlier
        // tests in the run also submitted feedback.
        int submits = server.requests("Feedback/submit").size();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.getBridge().openFeedback(1);
        shadowOf(Looper.getMainLooper()).idle();
        // The bridge only starts an intent; building the activity from that intent runs its
        // lifecycle so that its views exist.
        FeedbackActivity page = Robolectric.buildActivity(FeedbackActivity.class, shadowOf(app).getNextStartedActivity()).setup().get();
        Toolbar toolbar = page.findViewById(R.id.toolbar);
        assertEquals("帮助中心", toolbar.getTitle().toString());
        assertEquals("个人信息保护指引", ((TextView) page.findViewById(R.id.privacy_guide)).getText().toString());

        // nanoTime makes the content unique, so later checks match this submission rather than an
        // older one stored on the shared server.
        String content = "闪退了 " + System.nanoTime();
        ((EditText) page.findViewById(R.id.feedback_input)).setText(content);
        ((EditText) page.findViewById(R.id.feedback_images)).setText("http://img/1.png,http://img/2.png");
        page.findViewById(R.id.feedback_submit).performClick();
        assertTrue(Stand.await(() -> "提交成功".equals(String.valueOf(ShadowToast.getTextOfLatestToast()))));
        // get(submits) is the first submission after the count taken above, which is the one this
        // click made.
        Map<String, String> form = server.requests("Feedback/submit").get(submits);
        assertEquals(content, form.get("content"));
        assertEquals("http://img/1.png,http://img/2.png", form.get("images"));

        toolbar.getMenu().performIdentifierAction(R.id.menu_online, 0);
        Intent online = shadowOf(app).getNextStartedActivity();
        assertEquals(FeedbackHelper.INSTANCE.getFeedbackUrl(), online.getDataString());
        toolbar.getMenu().performIdentifierAction(R.id.menu_history, 0);
        FeedbackHistoryActivity history = Robolectric.buildActivity(FeedbackHistoryActivity.class, shadowOf(app).getNextStartedActivity()).setup().get();
        // The toolbar and the list are reached by position under the content root, as its first
        // and second child.
        ViewGroup root = (ViewGroup) ((ViewGroup) history.findViewById(android.R.id.content)).getChildAt(0);
        assertEquals("历史记录", ((Toolbar) root.getChildAt(0)).getTitle().toString());
        RecyclerView list = (RecyclerView) root.getChildAt(1);
        assertTrue(Stand.await(() -> list.getAdapter().getItemCount() > 0));
        // RecyclerView creates item views only after measure and layout; without these calls,
        // findViewHolderForAdapterPosition would return null.
        list.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 720, 1280);
        View item = list.findViewHolderForAdapterPosition(0).itemView;
        assertEquals("用户", ((TextView) item.findViewById(R.id.nick_name)).getText().toString());
        assertEquals(content, ((TextView) item.findViewById(R.id.feedback_content)).getText().toString());
        assertTrue(((TextView) item.findViewById(R.id.create_time)).getText().length() > 0);
        // The two comma-separated image links in the submission should produce two children in the
        // image row.
        assertEquals(2, ((LinearLayout) item.findViewById(R.id.img_layout)).getChildCount());
    }

    @Test
    public void toolbarRenamesTitlesAndImageRowSplitsOrHides() {
        FeedbackHistoryActivity activity = Robolectric.buildActivity(FeedbackHistoryActivity.class).setup().get();
        // Each pair holds a title set before setupToolbar and the title expected after it; the
        // first is renamed and the second is kept.
        for (String[] title : new String[][]{{"反馈", "帮助中心"}, {"常见问题", "常见问题"}}) {
            Toolbar toolbar = new Toolbar(activity);
            toolbar.setTitle(title[0]);
            FeedbackHelper.INSTANCE.setupToolbar(activity, toolbar);
            assertEquals(title[1], toolbar.getTitle().toString());
            // setupToolbar is expected to add a centred TextView as the toolbar's first child,
            // carrying the same title.
            TextView titleView = (TextView) toolbar.getChildAt(0);
            assertEquals(title[1], titleView.getText().toString());
            assertEquals(Gravity.CENTER, ((Toolbar.LayoutParams) titleView.getLayoutParams()).gravity);
            assertEquals(0xfffedf8c, ((ColorDrawable) toolbar.getBackground()).getColor());
            assertTrue(toolbar.getNavigationIcon() != null);
        }
        // The window's status bar takes the same colour as the toolbar background.
        assertEquals(0xfffedf8c, activity.getWindow().getStatusBarColor());

        FeedbackHistAdapter adapter = new FeedbackHistAdapter();
        adapter.addItems(Arrays.asList(
                new FeedbackModel("甲", "a", "t", "http://i/a,http://i/b,http://i/c"),
                new FeedbackModel("乙", "b", "t", ""),
                new FeedbackModel("丙", "c", "t", null)));
        // One holder is rebound for every position, so the later checks also show that binding
        // clears the image row left by the previous item.
        FeedbackHistAdapter.ItemViewHolder holder = adapter.createViewHolder(new FrameLayout(activity), 0);
        adapter.bindViewHolder(holder, 0);
        assertEquals(View.VISIBLE, holder.getImgLayout().getVisibility());
        assertEquals(3, holder.getImgLayout().getChildCount());
        // An empty string and a null both hide the row and leave no children, where three links
        // gave three.
        for (int i = 1; i <= 2; i++) {
            adapter.bindViewHolder(holder, i);
            assertEquals(View.GONE, holder.getImgLayout().getVisibility());
            assertEquals(0, holder.getImgLayout().getChildCount());
        }
    }
}
