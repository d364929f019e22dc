package com.obrevio.hmapp;

import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.AdapterView;
import android.widget.TextView;

/** Test helper: what a user finds on a screen and does there (tap a word, call a page's script bridge, look). */
public final class Screens {
    private Screens() {
    }

    /** Taps the view that shows the word (in a list, its row). */
    public static void tap(View root, String word) {
        View hit = find(root, word);
        assertNotNull("nothing shows " + word, hit);
        for (View row = hit; row.getParent() instanceof View; row = (View) row.getParent()) {
            if (row.getParent() instanceof AdapterView) {
                AdapterView<?> list = (AdapterView<?>) row.getParent();
                int position = list.getPositionForView(row);
                list.performItemClick(row, position, list.getItemIdAtPosition(position));
                return;
            }
        }
        hit.performClick();
    }

    /** The text a view of the screen shows. */
    public static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    /** The object a web page of the screen reaches under the name (its JavaScript bridge), as the page would call it. */
    public static Object bridge(Activity screen, String name) {
        return shadowOf(webView(screen.getWindow().getDecorView())).getJavascriptInterface(name);
    }

    /** Calls a bridge method with string arguments, as the page's script does. */
    public static void call(Activity screen, String bridge, String method, String... args) throws Exception {
        Object target = bridge(screen, bridge);
        Class<?>[] types = new Class<?>[args.length];
        java.util.Arrays.fill(types, String.class);
        target.getClass().getMethod(method, types).invoke(target, (Object[]) args);
    }

    /** Draws the screen once, as the device's display does (views that act on drawing, such as a map's screenshot, need it). */
    public static void draw(Activity screen) {
        View decor = screen.getWindow().getDecorView();
        decor.draw(new Canvas(Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888)));
    }

    private static View find(View v, String word) {
        if (v instanceof TextView && word.equals(((TextView) v).getText().toString())) return v;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View hit = find(((ViewGroup) v).getChildAt(i), word);
                if (hit != null) return hit;
            }
        }
        return null;
    }

    private static WebView webView(View v) {
        if (v instanceof WebView) return (WebView) v;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                WebView w = webView(((ViewGroup) v).getChildAt(i));
                if (w != null) return w;
            }
        }
        return null;
    }
}
