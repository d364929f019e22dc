package com.obrevio.hmapp.znf.activity;

import static org.junit.Assert.assertEquals;

import android.app.Dialog;
import android.view.View;
import android.widget.AdapterView;

import com.obrevio.hmapp.Screens;
import com.obrevio.hmapp.Session;
import com.obrevio.hmapp.stub.server.StubServer;

import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.Callable;

/** Test helper (beside Screens): waits for the app's dialog that shows a text to tap one of its buttons by its word. */
final class Steps {
    private Steps() {
    }

    /** Runs the app (up to 20 s) until the condition holds, and checks that it does. */
    static void waitUntil(String what, Callable<Boolean> condition) throws Exception {
        Screens.until(what, condition, 20000);
    }

    /** Waits up to 20 s for the app to show the toast, and checks that it did. */
    static void waitForToast(String text) throws Exception {
        Screens.until(() -> text.equals(ShadowToast.getTextOfLatestToast()), 20000);
        assertEquals(text, ShadowToast.getTextOfLatestToast());
    }

    /** The code the stand-in texted to the phone, once it is in the outbox (up to 20 s). */
    static String textedCode(StubServer server, String phone) throws Exception {
        Screens.until(() -> server.backend().smsCode(phone) != null, 20000);
        return server.backend().smsCode(phone);
    }

    /** The latest shown dialog once it holds the text, waiting up to 20 s while requests answer. */
    static Dialog waitFor(String text) throws InterruptedException {
        long end = System.currentTimeMillis() + 20000;
        while (System.currentTimeMillis() < end) {
            Dialog d = ShadowDialog.getLatestDialog();
            if (d != null && d.isShowing() && Screens.withText(d.getWindow().getDecorView(), text) != null) {
                return d;
            }
            Session.settle(100);
        }
        throw new AssertionError("no dialog shows \"" + text + "\"");
    }

    /** Taps the view showing the word (or the row or list item holding it) in the dialog that shows the text. */
    static void tap(String text, String word) throws InterruptedException {
        View v = Screens.withText(waitFor(text).getWindow().getDecorView(), word);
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
        Screens.tap(v);
        Session.settle(200);
    }
}
