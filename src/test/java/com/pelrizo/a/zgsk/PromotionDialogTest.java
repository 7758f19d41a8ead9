/*
 * Tests the promotion dialog: the bridge's promotionDialog or PromotionNsDialog.Companion.check
 * asks the server's "Clzg/zgPre" answer and shows a PromotionNsDialog only when needZg is "1".
 * Every other answer, a null body or a failed call sends code 2 to the caller once. A click in the
 * dialog sends its own code. After each test the answer is reset to needZg "0".
 */
package com.pelrizo.a.zgsk;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.view.ViewGroup;

import androidx.fragment.app.FragmentManager;

import com.pelrizo.Stand;
import com.pelrizo.a.activity.MainActivity;

import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import retrofit2.Response;

@RunWith(RobolectricTestRunner.class)
public class PromotionDialogTest {
    @BeforeClass
    public static void server() {
        Stand.server();
    }

    @After
    public void restore() {
        Stand.server().put("Clzg/zgPre", "{\"needZg\":\"0\"}");
    }

    /**
     * Waits until a fragment tagged "PromotionNsDialog" exists, then returns it.
     */
    private static PromotionNsDialog shown(MainActivity activity) {
        FragmentManager manager = activity.getSupportFragmentManager();
        assertTrue(Stand.await(() -> manager.findFragmentByTag("PromotionNsDialog") != null));
        return (PromotionNsDialog) manager.findFragmentByTag("PromotionNsDialog");
    }

    /**
     * With needZg "1", clicking the dialog's child 3 must make the page's callback 9 run with
     * {"code":0} in the WebView.
     */
    @Test
    public void pageAsksTheServerAndHearsTheDialogsAnswer() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        Stand.server().put("Clzg/zgPre", "{\"needZg\":\"1\"}");
        activity.getBridge().promotionDialog(9, 30);
        ((ViewGroup) shown(activity).requireView()).getChildAt(3).performClick(); // 关闭
        assertTrue(Stand.await(() -> String.valueOf(shadowOf(activity.getWebView()).getLastEvaluatedJavascript())
                .contains("(9, {\"code\":0})")));
    }

    /**
     * Four server answers other than "1", plus a null body and a failure fed straight to
     * NeedZgCallback, give six codes of 2 and no dialog. Then needZg "1" shows the dialog, and
     * clicking child 2 adds a single 1.
     */
    @Test
    public void onlyNeedZgOneShowsTheDialogAndEveryOtherAnswerIsTwoOnce() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        List<Integer> codes = new ArrayList<>();
        Function1<Integer, Unit> callback = code -> {
            codes.add(code);
            return Unit.INSTANCE;
        };
        for (String data : new String[]{"{\"needZg\":\"0\"}", "{\"needZg\":\"true\"}", "{}", "null"}) {
            Stand.server().put("Clzg/zgPre", data);
            // Each answer must add at least one code beyond this count.
            int n = codes.size();
            PromotionNsDialog.Companion.check(activity, 5, callback);
            assertTrue(data, Stand.await(() -> codes.size() > n));
        }
        NeedZgCallback decide = new NeedZgCallback(activity, 5, callback);
        // The Retrofit callback is called directly with a null call.
        decide.onResponse(null, Response.success(null)); // null body
        decide.onFailure(null, new IOException("offline"));
        Stand.await(() -> true);
        assertNull(activity.getSupportFragmentManager().findFragmentByTag("PromotionNsDialog"));

        Stand.server().put("Clzg/zgPre", "{\"needZg\":\"1\"}");
        PromotionNsDialog.Companion.check(activity, 5, callback);
        ((ViewGroup) shown(activity).requireView()).getChildAt(2).performClick(); // 去完成, then dismissed
        Stand.await(() -> true);
        assertEquals(List.of(2, 2, 2, 2, 2, 2, 1), codes);
    }
}
