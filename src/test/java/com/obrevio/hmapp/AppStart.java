/*
 * Boots the app in Robolectric from WelcomeActivity and follows each activity the current screen
 * starts, until eight seconds pass with no new one. It then lists the visible texts of the last
 * screen and prints its title. Finally it renders its content view at 480 x 800 into a PNG under
 * target.
 */
package com.obrevio.hmapp;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.obrevio.hmapp.znf.activity.WelcomeActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * The README's start command: starts the app from its launcher activity against the stand-in server,
 * follows the screens it opens until it settles, prints the screen reached and draws it to
 * target/start-screen.png. Not part of the test run (run with -Dtest=AppStart).
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStart {
    @Rule
    public StandInServer standIn = new StandInServer();

    @Test
    public void start() throws Exception {
        // Granted before the first activity starts, so the app's permission checks pass without a
        // prompt.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_PHONE_STATE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.ACCESS_FINE_LOCATION);
        Activity screen = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
        // A real-time deadline, pushed eight seconds further each time a new screen opens.
        long settle = System.currentTimeMillis() + 8000;
        while (System.currentTimeMillis() < settle) {
            // Runs one second of queued main-looper work, then sleeps 50 ms of real time so
            // background threads can post their results.
            ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
            Thread.sleep(50);
            // Only the latest screen is asked for started activities, and an Intent without a
            // component is skipped.
            Intent next = shadowOf(screen).getNextStartedActivity();
            if (next != null && next.getComponent() != null) {
                System.out.println("opened " + next.getComponent().getClassName());
                // The next screen is built from the class named in the Intent and receives that
                // Intent, so its extras reach it.
                screen = Robolectric.buildActivity(Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next).setup().get();
                settle = System.currentTimeMillis() + 8000;
            }
        }
        View root = screen.findViewById(android.R.id.content);
        List<String> texts = new ArrayList<String>();
        collectTexts(root, texts);
        TextView title = (TextView) screen.findViewById(R.id.tv_titleText);
        System.out.println("screen reached: " + screen.getClass().getName());
        System.out.println("title: " + (title != null ? title.getText() : screen.getTitle()));
        System.out.println("texts: " + texts);
        // Lays the content view out at exactly 480 x 800 so the drawing fills the bitmap of that
        // size.
        root.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 480, 800);
        Bitmap bitmap = Bitmap.createBitmap(480, 800, Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        File png = new File("target/start-screen.png");
        FileOutputStream out = new FileOutputStream(png);
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        out.close();
        System.out.println("picture: " + png.getAbsolutePath());
    }

    /**
     * Walks the views depth-first, skipping any view that is not VISIBLE together with all its
     * children. A TextView adds its text, or its hint in brackets when the text is empty, and adds
     * nothing when both are empty.
     */
    private static void collectTexts(View view, List<String> texts) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView) {
            CharSequence text = ((TextView) view).getText();
            CharSequence hint = ((TextView) view).getHint();
            if (text != null && text.length() > 0) {
                texts.add(text.toString());
            } else if (hint != null && hint.length() > 0) {
                texts.add("[" + hint + "]");
            }
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collectTexts(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }
}
