package com.quanoza.app;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.quanoza.app.ui.GuideActivity;
import com.quanoza.app.ui.StartActivity;
import com.quanoza.stub.BackendServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.util.concurrent.TimeUnit;

import static org.robolectric.Shadows.shadowOf;
import static android.os.Looper.getMainLooper;

/**
 * The README's start command (not a test: surefire runs it only when named): starts the backend stand-in,
 * runs the app from its launcher, StartActivity, through the splash to the screen it opens (on a first run the
 * guide, whose enter button leads to a second run and the main screen), prints that screen's visible text and
 * writes a PNG of it to target/start-screen.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w480dp-h800dp-mdpi")
public class StartApp {

    @Test
    public void start() throws Exception {
        System.out.println("Backend stand-in at " + BackendServer.start());
        Activity screen = runFromStart();
        if (screen instanceof GuideActivity) {
            // First run: the guide's enter button ends it, and the second run opens the main screen.
            System.out.println("First run, the guide shows:\n" + visibleText(screen.getWindow().getDecorView()));
            screen.findViewById(R.id.guide_activity_into).performClick();
            screen = runFromStart();
        }
        View root = screen.getWindow().getDecorView();
        System.out.println("Visible text:\n" + visibleText(root));
        root.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 480, 800);
        Bitmap bitmap = Bitmap.createBitmap(480, 800, Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        File png = new File("target/start-screen.png");
        try (FileOutputStream out = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Screen written to " + png.getAbsolutePath());
    }

    /** Starts the app at its launcher and returns the screen the splash opens, settled. */
    private static Activity runFromStart() throws Exception {
        Activity start = Robolectric.buildActivity(StartActivity.class).setup().get();
        settle(4000);
        Intent next = shadowOf(start).getNextStartedActivity();
        System.out.println("StartActivity opened " + next.getComponent().getClassName());
        @SuppressWarnings("unchecked")
        Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(next.getComponent().getClassName());
        Activity screen = Robolectric.buildActivity(type, next).setup().get();
        settle(3000);
        return screen;
    }

    private static String visibleText(View root) {
        StringBuilder text = new StringBuilder();
        collectText(root, text);
        return text.toString();
    }

    /** Lets the main looper's delayed work and the background requests run for the given time. */
    private static void settle(long millis) throws InterruptedException {
        for (long t = 0; t < millis; t += 100) {
            Thread.sleep(20);
            shadowOf(getMainLooper()).idleFor(100, TimeUnit.MILLISECONDS);
        }
    }

    private static void collectText(View view, StringBuilder out) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView) {
            CharSequence s = ((TextView) view).getText();
            if (s != null && s.toString().trim().length() > 0) {
                out.append(s.toString().trim()).append('\n');
            }
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collectText(group.getChildAt(i), out);
            }
        }
    }
}
