package com.obrevio.hmapp.znf.activity;

import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.TextView;

import com.obrevio.hmapp.Session;

import org.robolectric.shadows.ShadowDialog;

/** Test helper: taps as a user would, and waits for the app's dialog that shows a text to tap one of its buttons by its word. */
final class Steps {
    private Steps() {
    }

    /** Taps a view after xUtils' 300 ms guard, which drops a second annotated click that comes sooner, has passed. */
    static void tap(View v) throws InterruptedException {
        Session.settle(350);
        v.performClick();
    }

    /** The latest shown dialog once it holds the text, waiting up to 20 s while requests answer. */
    static Dialog waitFor(String text) throws InterruptedException {
        long end = System.currentTimeMillis() + 20000;
        while (System.currentTimeMillis() < end) {
            Dialog d = ShadowDialog.getLatestDialog();
            if (d != null && d.isShowing() && find(d.getWindow().getDecorView(), text) != null) {
                return d;
            }
            Session.settle(100);
        }
        throw new AssertionError("no dialog shows \"" + text + "\"");
    }

    /** Taps the view showing the word (or the row or list item holding it) in the dialog that shows the text. */
    static void tap(String text, String word) throws InterruptedException {
        View v = find(waitFor(text).getWindow().getDecorView(), word);
        while (!v.hasOnClickListeners() && v.getParent() instanceof View) {
            if (v.getParent() instanceof AdapterView) {
                AdapterView<?> list = (AdapterView<?>) v.getParent();
                int position = list.getPositionForView(v);
                Session.settle(350);
                list.performItemClick(v, position, list.getItemIdAtPosition(position));
                Session.settle(200);
                return;
            }
            v = (View) v.getParent();
        }
        tap(v);
        Session.settle(200);
    }

    private static View find(View v, String text) {
        if (v instanceof TextView && text.equals(((TextView) v).getText().toString())) {
            return v;
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View hit = find(((ViewGroup) v).getChildAt(i), text);
                if (hit != null) {
                    return hit;
                }
            }
        }
        return null;
    }
}
