package com.obrevio.hmapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.webkit.WebView;

import org.robolectric.shadows.ShadowLooper;

/** Test helper for web screens: the page a screen's web view loaded, a JS bridge as the page reaches it, the screen it started. */
public final class WebPage {
    private WebPage() {
    }

    public static String loaded(Activity screen, int webViewId) {
        return shadowOf((WebView) screen.findViewById(webViewId)).getLastLoadedUrl();
    }

    /** The object the screen's web view offers the page under the given name. */
    @SuppressWarnings("unchecked")
    public static <T> T bridge(Activity screen, int webViewId, String name) {
        Object bridge = shadowOf((WebView) screen.findViewById(webViewId)).getJavascriptInterface(name);
        assertNotNull("no JS bridge " + name, bridge);
        return (T) bridge;
    }

    /** Calls a method of a JS bridge as the web view does for its page: by name, and only if it is marked @JavascriptInterface. */
    public static Object call(Object bridge, String method, Object... args) throws Exception {
        for (java.lang.reflect.Method m : bridge.getClass().getMethods()) {
            if (m.getName().equals(method) && m.getParameterTypes().length == args.length && m.isAnnotationPresent(android.webkit.JavascriptInterface.class)) {
                m.setAccessible(true);
                return m.invoke(bridge, args);
            }
        }
        throw new AssertionError("the page cannot call " + method + " on " + bridge.getClass().getSimpleName());
    }

    /** The screen that the activity started last (after the main looper ran), which must be of the class given. */
    public static Intent started(Activity activity, Class<? extends Activity> expected) {
        ShadowLooper.idleMainLooper();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertNotNull("nothing started, " + expected.getSimpleName() + " expected", next);
        assertEquals(expected.getName(), next.getComponent().getClassName());
        return next;
    }
}
