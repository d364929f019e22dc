package com.obrevio.hmapp.znf.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.TextView;

import com.obrevio.hmapp.Session;
import com.obrevio.hmapp.stub.server.StubServer;

import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.Callable;

/** Test helper: taps as a user would, and waits for the app's dialog that shows a text to tap one of its buttons by its word. */
final class Steps {
    private Steps() {
    }

    /** Taps a view after xUtils' 300 ms guard, which drops a second annotated click that comes sooner, has passed. */
    static void tap(View v) throws InterruptedException {
        Session.settle(350);
        v.performClick();
    }

    /** Runs the app (up to 20 s) until the condition holds, and checks that it does. */
    static void waitUntil(String what, Callable<Boolean> condition) throws Exception {
        long end = System.currentTimeMillis() + 20000;
        while (!condition.call() && System.currentTimeMillis() < end) {
            Session.settle(100);
        }
        assertTrue(what, condition.call());
    }

    /** Waits up to 20 s for the app to show the toast, and checks that it did. */
    static void waitForToast(String text) throws InterruptedException {
        long end = System.currentTimeMillis() + 20000;
        while (!text.equals(ShadowToast.getTextOfLatestToast()) && System.currentTimeMillis() < end) {
            Session.settle(100);
        }
        assertEquals(text, ShadowToast.getTextOfLatestToast());
    }

    /** The code the stand-in texted to the phone, once it is in the outbox (up to 20 s). */
    static String textedCode(StubServer server, String phone) throws InterruptedException {
        long end = System.currentTimeMillis() + 20000;
        while (server.backend().smsCode(phone) == null && System.currentTimeMillis() < end) {
            Session.settle(100);
        }
        return server.backend().smsCode(phone);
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
