package com.obrevio.hmapp;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.support.v4.widget.DrawerLayout;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import org.robolectric.shadows.ShadowDialog;

import me.nereo.multi_image_selector.MultiImageSelectorActivity;

/** Test helper: finding views on a screen or dialog, tapping as a user would, calling a page's script bridge, drawing. */
public final class Screens {
    private Screens() {
    }

    /** Taps a view as a finger can: it must be shown and have a size after layout, as must each view that holds it, and
     *  it must show a user something (a word, a hint, a picture, or a view that does), and no open drawer panel may lie over it.
     *  Waits first, as xUtils drops a second click on its handlers within 300 ms; a view not yet in sight gets the
     *  frames a display draws meanwhile (a drawer slides open or shut only as the screen is drawn, so one that may be
     *  sliding gets a frame in any case). */
    public static void tap(View view) throws InterruptedException {
        Session.settle(350);
        for (int frame = 0; frame < 10 && (frame == 0 && inDrawerLayout(view) || hidden(view) != null || drawerOver(view) != null)
                && view.getRootView().getWidth() > 0; frame++) {
            draw(view.getRootView());
            Session.settle(100);
        }
        View v = hidden(view);
        if (v != null) {
            fail(name(view) + " can't be tapped: " + (v == view ? "it" : "the " + name(v) + " that holds it")
                    + (v.isShown() ? " has no size" : " is not shown"));
        }
        View panel = drawerOver(view);
        if (panel != null) {
            fail(name(view) + " can't be tapped: the open drawer " + name(panel) + " lies over it");
        }
        if (!showsSomething(view)) {
            fail(name(view) + " can't be found by a user: it shows no word and no picture");
        }
        view.performClick();
    }

    /** Whether a user sees what the view is: a text or button with a word, hint or drawable, an image with a picture,
     *  a view that draws itself, or a container one of whose shown views does. */
    private static boolean showsSomething(View view) {
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                View child = group.getChildAt(i);
                if (child.getVisibility() == View.VISIBLE && showsSomething(child)) return true;
            }
            return false;
        }
        if (view instanceof TextView) {
            TextView text = (TextView) view;
            if (text.getText().length() > 0 || (text.getHint() != null && text.getHint().length() > 0)) return true;
            for (android.graphics.drawable.Drawable d : text.getCompoundDrawables()) {
                if (d != null) return true;
            }
            return view instanceof android.widget.CompoundButton && ((android.widget.CompoundButton) view).getButtonDrawable() != null;
        }
        if (view instanceof android.widget.ImageView) {
            return ((android.widget.ImageView) view).getDrawable() != null || view.getBackground() != null;
        }
        return view.getClass() != View.class;
    }

    /** The view, or the first view that holds it, that is not shown or has no size; null if none. */
    private static View hidden(View view) {
        for (View v = view; v != null; v = v.getParent() instanceof View ? (View) v.getParent() : null) {
            if (!v.isShown() || v.getWidth() == 0 || v.getHeight() == 0) {
                return v;
            }
        }
        return null;
    }

    /** A drawer panel in sight (open or sliding) of a DrawerLayout that holds the view, the view not being inside it: a
     *  finger's tap there meets the panel or its shade, which only shuts the drawer. Null if none. */
    private static View drawerOver(View view) {
        for (View inner = view; inner.getParent() instanceof View; inner = (View) inner.getParent()) {
            if (!(inner.getParent() instanceof DrawerLayout)) continue;
            DrawerLayout drawers = (DrawerLayout) inner.getParent();
            for (int i = 0; i < drawers.getChildCount(); i++) {
                View panel = drawers.getChildAt(i);
                if (panel != inner && ((DrawerLayout.LayoutParams) panel.getLayoutParams()).gravity != Gravity.NO_GRAVITY
                        && drawers.isDrawerVisible(panel)) return panel;
            }
        }
        return null;
    }

    private static boolean inDrawerLayout(View view) {
        for (android.view.ViewParent p = view.getParent(); p != null; p = p.getParent()) if (p instanceof DrawerLayout) return true;
        return false;
    }

    /** Taps the view that shows the word (in a list, its row). */
    public static void tap(View root, String word) {
        View hit = withText(root, word);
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

    /** A view's id name, or its class and text where it has none. */
    private static String name(View view) {
        if (view.getId() != View.NO_ID) {
            try {
                return view.getResources().getResourceEntryName(view.getId());
            } catch (android.content.res.Resources.NotFoundException ignored) {
            }
        }
        return view.getClass().getSimpleName() + (view instanceof TextView ? " \"" + ((TextView) view).getText() + "\"" : "");
    }

    /** The text a view of the screen shows. */
    public static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    /** Calls a method of the object a web page of the screen reaches under the name (its JavaScript bridge) with string arguments, as the page's script does. */
    public static void call(Activity screen, String bridge, String method, String... args) throws Exception {
        callBridge(shadowOf(find(screen.getWindow().getDecorView(), WebView.class)).getJavascriptInterface(bridge), method, (Object[]) args);
    }

    /** Calls a method of a JS bridge as the web view does for its page: by name, and only if it is marked @JavascriptInterface. */
    public static Object callBridge(Object bridge, String method, Object... args) throws Exception {
        for (java.lang.reflect.Method m : bridge.getClass().getMethods()) {
            if (m.getName().equals(method) && m.getParameterTypes().length == args.length && m.isAnnotationPresent(android.webkit.JavascriptInterface.class)) {
                m.setAccessible(true);
                return m.invoke(bridge, args);
            }
        }
        throw new AssertionError("the page cannot call " + method + " on " + bridge.getClass().getSimpleName());
    }

    /** The object the screen's web view offers the page under the given name. */
    @SuppressWarnings("unchecked")
    public static <T> T bridge(Activity screen, int webViewId, String name) {
        Object bridge = shadowOf((WebView) screen.findViewById(webViewId)).getJavascriptInterface(name);
        assertNotNull("no JS bridge " + name, bridge);
        return (T) bridge;
    }

    /** The page the screen's web view loaded last. */
    public static String loaded(Activity screen, int webViewId) {
        return shadowOf((WebView) screen.findViewById(webViewId)).getLastLoadedUrl();
    }

    /** The screen that the activity started next (waiting while background requests answer), which must be of the class given. */
    public static Intent started(Activity activity, Class<? extends Activity> expected) {
        Intent next;
        try {
            next = Session.nextStarted(activity, 20000);
        } catch (InterruptedException e) {
            throw new AssertionError(e);
        }
        assertNotNull("nothing started, " + expected.getSimpleName() + " expected", next);
        org.junit.Assert.assertEquals(expected.getName(), next.getComponent().getClassName());
        return next;
    }

    /** Draws the screen once, as the device's display does (views that act on drawing, such as a map's screenshot, need it). */
    public static void draw(Activity screen) {
        draw(screen.getWindow().getDecorView());
    }

    private static void draw(View root) {
        root.draw(new Canvas(Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888)));
    }

    /** The first view of the type under root. */
    @SuppressWarnings("unchecked")
    public static <T extends View> T find(View root, Class<T> type) {
        if (type.isInstance(root)) return (T) root;
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                T hit = find(((ViewGroup) root).getChildAt(i), type);
                if (hit != null) return hit;
            }
        }
        return null;
    }

    /** The first view under root showing exactly this text. */
    public static View withText(View root, String text) {
        if (root instanceof TextView && text.equals(((TextView) root).getText().toString())) return root;
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View hit = withText(((ViewGroup) root).getChildAt(i), text);
                if (hit != null) return hit;
            }
        }
        return null;
    }

    /** Taps the view showing this text in the dialog now showing (an alert's buttons answer through the looper). */
    public static void tapInDialog(String text) throws InterruptedException {
        tap(withText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), text));
        Session.settle(200);
    }

    /** Taps the item showing this text in the list of the dialog now showing. */
    public static void pick(String text) {
        ListView list = find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), ListView.class);
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            if (text.equals(String.valueOf(list.getAdapter().getItem(i)))) list.performItemClick(null, i, i);
        }
    }

    /** In the photo picker that the screen has started, ticks the first count photos and hands them back. */
    public static void choosePhotos(Activity screen, int count) throws Exception {
        Intent pickerIntent = Session.nextStarted(screen, 20000);
        MultiImageSelectorActivity picker = Session.open(MultiImageSelectorActivity.class, pickerIntent);
        GridView grid = find(picker.getWindow().getDecorView(), GridView.class);
        for (int i = 1; i <= count; i++) grid.performItemClick(null, i, i);
        withText(picker.getWindow().getDecorView(), "完成(" + count + "/" + pickerIntent.getIntExtra("max_select_count", 9) + ")").performClick();
        shadowOf(screen).receiveResult(pickerIntent, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
    }

    /** The row view of a list at this adapter position, scrolled into view. */
    public static View row(android.widget.AbsListView list, int position) {
        list.setSelection(position);
        list.measure(View.MeasureSpec.makeMeasureSpec(list.getWidth(), View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(list.getHeight(), View.MeasureSpec.EXACTLY));
        list.layout(list.getLeft(), list.getTop(), list.getRight(), list.getBottom());
        return list.getChildAt(position - list.getFirstVisiblePosition());
    }

    /** How many data rows a list shows (its headers and footers aside). */
    public static int rows(ListView list) {
        return list.getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount();
    }

    /** Calls a page's bridge as the web view does: on a thread of its own, which only prints what the call throws. */
    public static void onBridgeThread(BridgeCall call) throws InterruptedException {
        Thread javaBridge = new Thread(() -> {
            try {
                call.run();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }, "JavaBridge");
        javaBridge.start();
        javaBridge.join();
    }

    /** A call into a page's bridge. */
    public interface BridgeCall {
        void run() throws Exception;
    }

    /** Runs the looper until the condition holds; fails when maxMillis pass first. */
    public static void until(java.util.concurrent.Callable<Boolean> condition, long maxMillis) throws Exception {
        until("the condition", condition, maxMillis);
    }

    /** Runs the looper until the condition holds (one that throws or fails, on views not there yet, does not hold); fails, naming
     *  what it waited for, when maxMillis pass first. */
    public static void until(String what, java.util.concurrent.Callable<Boolean> condition, long maxMillis) throws Exception {
        long end = System.currentTimeMillis() + maxMillis;
        Throwable last = null;
        while (true) {
            try {
                if (condition.call()) return;
            } catch (Exception | AssertionError e) {
                last = e;
            }
            if (System.currentTimeMillis() >= end) throw new AssertionError("waited " + maxMillis + " ms in vain for " + what, last);
            Session.settle(100);
        }
    }
}
