package com.obrevio.hmapp.znf.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.GridView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.obrevio.hmapp.R;
import com.obrevio.hmapp.Screens;
import com.obrevio.hmapp.Session;
import com.obrevio.hmapp.stub.server.Backend;
import com.obrevio.hmapp.stub.server.StubServer;
import com.obrevio.hmapp.znf.util.AppSettings;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.Callable;

/** Test helper (beside Screens): waits for the app's dialog that shows a text to tap one of its buttons by its word; makes a new crop check. */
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

    /**
     * A new crop check in three steps, from the crop-check tab (which stores the lookup tables) with the intent of the
     * "new check" button that sits in a crop-check page no screen shows: no place is refused; 河南省开封市兰考县, 8 mu; watermelon by category (瓜类), 开花期, one fertilising record 基肥/氮肥/撒施; a total
     * loss, refused without a note, then without a photo, sent with one. Returns the case once the stand-in keeps it and
     * its success dialog is closed with the form.
     */
    static JsonObject newCheck(MainActivity main, Backend backend) throws Exception {
        Screens.tap(main.findViewById(R.id.rb_tabCheckCrop));
        Session.settle(1500);
        AppSettings.getInstance().ENABLED_FLAG = true;
        ActivityController<NewCheckCropActivity> screen = Robolectric.buildActivity(NewCheckCropActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), NewCheckCropActivity.class)).setup();
        NewCheckCropActivity form = screen.get();
        assertEquals("新建检测", ((TextView) form.findViewById(R.id.tv_titleText)).getText().toString());
        Screens.tap(form.findViewById(R.id.rl_newcheck_firstnext));
        waitFor("地理位置不能为空");
        Screens.tapInDialog("确定");
        Screens.tap(form.findViewById(R.id.ll_fieldlocation));
        Screens.tapInDialog("河南省");
        Screens.tapInDialog("开封市");
        Screens.tap(ShadowDialog.getLatestDialog().findViewById(R.id.btn_sendCity));
        assertEquals("河南省开封市兰考县", ((TextView) form.findViewById(R.id.tv_fieldlocation)).getText().toString());
        ((EditText) form.findViewById(R.id.et_fieldarea)).setText("8");
        Screens.tap(form.findViewById(R.id.rl_newcheck_firstnext));
        Session.settle(300);

        Screens.tap(form.findViewById(R.id.tv_newcheck2_find));
        ProductCategoryActivity category = Session.open(ProductCategoryActivity.class, Session.nextStarted(form, 20000));
        ExpandableListView kinds = category.findViewById(R.id.lv_productcategory);
        assertEquals(2, kinds.getExpandableListAdapter().getGroupCount());
        assertEquals("瓜类", ((TextView) Screens.row(kinds, 3).findViewById(R.id.tv_productcategory_child)).getText().toString());
        kinds.performItemClick(Screens.row(kinds, 3), 3, 3);
        GridView crops = category.findViewById(R.id.gv_productcategory);
        assertEquals(1, crops.getCount());
        crops.performItemClick(Screens.row(crops, 0), 0, 0);
        assertTrue(category.isFinishing());
        screen.pause().stop().restart().start().resume();
        Session.settle(300);
        assertEquals("西瓜", ((EditText) form.findViewById(R.id.et_findcropname)).getText().toString());
        Screens.tap(form.findViewById(R.id.ll_newcheck2_stage));
        Session.settle(1000);
        Screens.pick("开花期");
        View record = ((ViewGroup) form.findViewById(R.id.ll_ll_newcheck2_addfertilize)).getChildAt(0);
        int[] rows = {R.id.ll_newcheck2_Fertilizedate, R.id.ll_newcheck2_Fertilizetype, R.id.ll_newcheck2_Fertilizeway};
        String[] picks = {"基肥", "氮肥", "撒施"};
        for (int i = 0; i < 3; i++) {
            Screens.tap(record.findViewById(rows[i]));
            Screens.pick(picks[i]);
        }
        Screens.tap(form.findViewById(R.id.rl_newcheck_next));
        Session.settle(300);

        Screens.tap(form.findViewById(R.id.ll_newcheck3_affectedextent));
        Screens.pick("绝产");
        Screens.tap(form.findViewById(R.id.rl_newcheck_next));
        assertEquals("留言不能为空", ShadowToast.getTextOfLatestToast());
        ((EditText) form.findViewById(R.id.et_leaveNote)).setText("瓜蔓萎蔫");
        Screens.tap(form.findViewById(R.id.rl_newcheck_next));
        assertEquals("图片不能为空", ShadowToast.getTextOfLatestToast());
        ViewGroup strip = (ViewGroup) ((ViewGroup) form.findViewById(R.id.lv_addPhoto)).getChildAt(0);
        Screens.tap(strip.getChildAt(0).findViewById(R.id.item_releaseQuestion));
        Screens.choosePhotos(form, 1);
        Screens.tap(form.findViewById(R.id.rl_newcheck_next));
        waitFor("确定");
        Screens.tapInDialog("确定");
        assertTrue(form.isFinishing());
        screen.pause().stop().destroy();
        return backend.list("CropApi/GetCropsCheckCasesByID").get(0);
    }
}
