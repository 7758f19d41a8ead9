/*
 * Runs the app under Robolectric as one scripted session. It starts the main activity, hands it a
 * native config through its bridge, then opens the task list and the feedback page as the web page
 * would. For each screen it prints the visible texts and writes a PNG to target/screens, laid out
 * at a fixed 720 by 1280 px.
 */
package com.pelrizo;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.pelrizo.a.activity.FeedbackActivity;
import com.pelrizo.a.activity.MainActivity;
import com.pelrizo.a.activity.TaskActivity;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.time.Duration;

/**
 * The README's start command: the app against the stand-in server (unless api.base.url is given),
 * the launcher with the page's native config, then the task list and the feedback page opened
 * through the bridge; each screen's texts are printed and its picture written to target/screens/.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppLauncher {
    @BeforeClass
    public static void server() {
        // An api.base.url given on the command line is kept; otherwise Stand starts the shared
        // test server and sets the property.
        if (System.getProperty("api.base.url") == null) {
            Stand.server();
        }
        System.out.println("API server: " + System.getProperty("api.base.url"));
    }

    @Test
    public void launch() throws IOException {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // the page hands over its native config, as the H5 home page does
        main.getBridge().nativeConfig(0, "{\"reward_config_new_1122\":{\"bidInfoADN\":\"bd\"},\"ad_info_cache_count\":2}");
        // Four seconds of main-looper time let posted and delayed startup work run before the
        // first screen is captured.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
        show("launcher", main);

        main.getBridge().openTaskList(1);
        // The bridge only records a started intent on the shadow; building the activity from that
        // intent runs its lifecycle.
        TaskActivity tasks = Robolectric.buildActivity(TaskActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
        // await gives up after ten seconds and its result is not checked, so an empty list is
        // still printed.
        Stand.await(() -> tasks.getAdapter().getItemCount() > 0);
        show("tasks", tasks);

        main.getBridge().openFeedback(2);
        show("feedback", Robolectric.buildActivity(FeedbackActivity.class, shadowOf(main).getNextStartedActivity()).setup().get());
    }

    private static void show(String name, Activity activity) throws IOException {
        View root = activity.getWindow().getDecorView();
        root.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 720, 1280);
        System.out.println("== " + name + " (" + activity.getClass().getSimpleName() + ")");
        print(root, "  ");
        Bitmap bitmap = Bitmap.createBitmap(720, 1280, Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        File dir = new File("target/screens");
        dir.mkdirs();
        try (FileOutputStream out = new FileOutputStream(new File(dir, name + ".png"))) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }

    private static void print(View view, String indent) {
        // A view that is not VISIBLE is skipped together with all of its children.
        if (view.getVisibility() != View.VISIBLE) return;
        if (view instanceof TextView) {
            CharSequence text = ((TextView) view).getText();
            CharSequence hint = ((TextView) view).getHint();
            // Text takes precedence; an empty field prints its hint in brackets, and one with
            // neither prints nothing.
            if (text.length() > 0) System.out.println(indent + text);
            else if (hint != null) System.out.println(indent + "[" + hint + "]");
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) print(group.getChildAt(i), indent);
        }
    }
}
