/*
 * Calls a ParseListSpecialBeanHandler directly with reply strings and exceptions, with no HTTP
 * stack in between, and records what reaches its two result callbacks in the success and failure
 * fields. JUnit builds a new test instance for each test, so both fields and the handler start
 * fresh. A test's assertNull therefore shows that the other callback was not reached.
 */
package com.obrevio.hmapp.commonlibrary.http.parse;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import android.app.Application;

import com.obrevio.hmapp.commonlibrary.http.MyHttpException;
import com.obrevio.hmapp.sdklibrary.util.AppUtils;
import com.obrevio.hmapp.sdklibrary.view.LoadDialog;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;

/**
 * Success only on code "0" (raw reply handed on); any other code toasts the msg, closes the
 * loading dialog and ends in onResultFailure with the server's code and msg; a reply that is not
 * JSON ends in onResultFailure with code 25.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ParseListSpecialBeanHandlerTest {

    /**
     * Holds whatever onResultSuccess received; null means the handler never reported success in
     * this test.
     */
    private Object success;
    /**
     * Holds whatever onResultFailure received; its getMessage is what the failure tests compare.
     */
    private MyHttpException failure;

    /**
     * Anonymous subclass that only records the two callbacks, so the handler's own parsing and
     * routing are what each test exercises.
     */
    private final ParseListSpecialBeanHandler handler = new ParseListSpecialBeanHandler() {
        @Override
        public void onResultSuccess(Object result) {
            success = result;
        }

        @Override
        public void onResultFailure(MyHttpException e) {
            failure = e;
        }
    };

    @Before
    public void setUp() {
        // Runs before each test, so AppUtils already holds the Robolectric application when the
        // handler is called.
        AppUtils.init(RuntimeEnvironment.getApplication(), false);
    }

    @Test
    public void codeZeroHandsOnTheRawReply() {
        String reply = "{\"code\":\"0\",\"msg\":\"ok\",\"result\":[{\"ID\":\"1\"}]}";
        handler.onSuccess(reply);
        // assertSame, not assertEquals: the very String passed in must come out, not a rebuilt
        // copy of it.
        assertSame(reply, success);
        assertNull(failure);
    }

    @Test
    public void numericCodeZeroIsSuccessToo() {
        // Here code is the number 0 rather than the string "0", and the reply still counts as
        // success.
        handler.onSuccess("{\"code\":0,\"msg\":\"ok\"}");
        assertEquals("{\"code\":0,\"msg\":\"ok\"}", success);
    }

    @Test
    public void otherCodeToastsMsgClosesLoadingAndFails() {
        android.app.Activity activity = Robolectric.setupActivity(android.app.Activity.class);
        // The dialog is shown on a real activity first, so the isShow check below can show that a
        // non-zero code closes it.
        LoadDialog.show(activity, "loading");
        handler.onSuccess("{\"code\":\"1\",\"msg\":\"账号不存在\"}");
        assertNull(success);
        assertEquals("账号不存在", ShadowToast.getTextOfLatestToast());
        assertFalse(LoadDialog.isShow());
        assertEquals("账号不存在", failure.getMessage());
    }

    @Test
    public void networkErrorBecomesCode25() {
        // A plain IOException, not a MyHttpException, becomes the handler's network failure, whose
        // message is checked below.
        handler.onFailure(new IOException("refused"));
        // code 25
        assertEquals("网络连接失败", failure.getMessage());
    }

    @Test
    public void businessExceptionIsPassedOnAsIs() {
        MyHttpException e = new MyHttpException(22, "解密失败");
        handler.onFailure(e);
        // The same exception object reaches onResultFailure, not a wrapped or rebuilt one.
        assertSame(e, failure);
    }

    @Test
    public void replyThatIsNotJsonEndsInFailure() {
        // An HTML body cannot be parsed as JSON, so it takes the network-failure path.
        handler.onSuccess("<html>502</html>");
        assertNull(success);
        // code 25
        assertEquals("网络连接失败", failure.getMessage());
    }
}
