package com.obrevio.hmapp.jxc.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.support.v7.widget.RecyclerView;
import android.widget.EditText;
import android.widget.TextView;

import com.obrevio.hmapp.Screens;
import com.obrevio.hmapp.Session;
import com.obrevio.hmapp.StandInServer;
import com.obrevio.hmapp.jxc.R;
import com.obrevio.hmapp.sdklibrary.view.CustomTopBar;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The product categories tile: one level opened, a category added there, renamed and deleted; the system's own are kept. */
@RunWith(RobolectricTestRunner.class)
public class JxcProductCategoryTest {
    private static final String PHONE = "13800000035";

    @Rule
    public StandInServer standIn = new StandInServer();

    /**
     * Reads the category name shown in the row at this position of the list.
     */
    private static String name(RecyclerView list, int position) throws Exception {
        return ((TextView) JxcScreens.row(list, position).findViewById(R.id.tv_item_product_category_name)).getText().toString();
    }

    /**
     * Acts on whichever dialog was shown last, so the add or edit dialog must be open before this
     * is called; confirming sends the typed name.
     */
    private static void typeInDialog(int id, String text) {
        ((EditText) ShadowDialog.getLatestDialog().findViewById(id)).setText(text);
        JxcScreens.confirm();
    }

    @Test
    public void aCategoryIsAddedRenamedAndDeletedOneLevelDown() throws Exception {
        JxcMainActivity main = JxcScreens.enter(standIn, PHONE);
        // Two top-level categories (ParentID 0) and one child of 71, so the top level shows two
        // rows and 农药 holds one.
        JxcScreens.hold(standIn, "T_ProductCategory/Get_ProductCategory", "{ID:'71',Name:'农药',ParentID:'0',Source:'0'}");
        JxcScreens.hold(standIn, "T_ProductCategory/Get_ProductCategory", "{ID:'72',Name:'肥料',ParentID:'0',Source:'0'}");
        JxcScreens.hold(standIn, "T_ProductCategory/Get_ProductCategory", "{ID:'73',Name:'杀虫剂',ParentID:'71',Source:'0'}");
        JxcProductCategoryManageActivity screen = JxcScreens.tile(main, "商品分类", JxcProductCategoryManageActivity.class).get();
        RecyclerView list = JxcScreens.laidOut(screen, R.id.recy_product_category);
        Screens.until("the two rows", () -> list.getAdapter().getItemCount() == 2, 20000);
        assertEquals(2, list.getAdapter().getItemCount());
        // The order of the rows is not assumed; the position is found by the name it shows.
        int pesticides = name(list, 0).equals("农药") ? 0 : 1;
        JxcScreens.row(list, pesticides).performClick();
        // With 农药 opened, only its held child 杀虫剂 is listed.
        assertEquals(1, list.getAdapter().getItemCount());
        assertEquals("杀虫剂", name(list, 0));

        screen.findViewById(R.id.bt_product_category_add).performClick();
        typeInDialog(R.id.et_add_product_category, "除草剂");
        Screens.until("the two rows", () -> list.getAdapter().getItemCount() == 2, 20000);
        assertEquals(2, list.getAdapter().getItemCount());
        // Three records were held, so the fourth (index 3) is the one just added; its parent is
        // 71, the level that is open.
        assertEquals("71", standIn.server.backend().list("T_ProductCategory/Get_ProductCategory").get(3).get("ParentID").getAsString());
        int added = name(list, 0).equals("除草剂") ? 0 : 1;

        CustomTopBar bar = screen.findViewById(R.id.custom_topBar);
        // The right text of the top bar switches edit mode on, and its label turns to 完成.
        Screens.tap(bar.getRightTextView());
        assertEquals("完成", bar.getRightTextView().getText().toString());
        // The system's own category cannot be edited.
        JxcScreens.row(list, 1 - added).findViewById(R.id.tv_item_product_category_edit).performClick();
        assertEquals("该标签为系统创建，不可编辑", ShadowToast.getTextOfLatestToast());
        JxcScreens.row(list, added).findViewById(R.id.tv_item_product_category_edit).performClick();
        typeInDialog(R.id.et_edit_product_category, "除草剂类");
        Screens.until("the category added", () -> "除草剂类".equals(name(list, added)), 20000);
        assertEquals("除草剂类", name(list, added));
        assertEquals("除草剂类", standIn.server.backend().list("T_ProductCategory/Get_ProductCategory").get(3).get("Name").getAsString());
        JxcScreens.row(list, added).findViewById(R.id.tv_item_product_category_delete).performClick();
        JxcScreens.confirm();
        Screens.until("the row", () -> list.getAdapter().getItemCount() == 1, 20000);
        assertEquals(1, list.getAdapter().getItemCount());
        // The server is back to its three held records, so the delete removed the record it had
        // added.
        assertEquals(3, standIn.server.backend().list("T_ProductCategory/Get_ProductCategory").size());

        // Back while editing asks first; then back goes up a level, and from the top closes the screen.
        screen.onBackPressed();
        // Confirming the question leaves edit mode, and the label goes back to 编辑.
        JxcScreens.confirm();
        assertEquals("编辑", bar.getRightTextView().getText().toString());
        screen.onBackPressed();
        // Up one level, the two top-level categories show again.
        assertEquals(2, list.getAdapter().getItemCount());
        screen.onBackPressed();
        assertTrue(screen.isFinishing());
    }

    @Test
    public void noCategoryIsAddedBelowTheFifthLevel() throws Exception {
        JxcMainActivity main = JxcScreens.enter(standIn, PHONE);
        for (int level = 1; level <= 5; level++) {
            // IDs 81 to 85, each with the previous one as its parent, and ParentID 0 only at level
            // 1.
            JxcScreens.hold(standIn, "T_ProductCategory/Get_ProductCategory", "{ID:'8" + level + "',Name:'第" + level + "级',ParentID:'" + (level == 1 ? "0" : "8" + (level - 1)) + "'}");
        }
        JxcProductCategoryManageActivity screen = JxcScreens.tile(main, "商品分类", JxcProductCategoryManageActivity.class).get();
        RecyclerView list = JxcScreens.laidOut(screen, R.id.recy_product_category);
        // Each level shows one row, its only child, which is opened in turn down to level 5.
        for (int level = 1; level <= 5; level++) {
            assertEquals("第" + level + "级", name(list, 0));
            JxcScreens.row(list, 0).performClick();
        }
        assertEquals(0, list.getAdapter().getItemCount());
        screen.findViewById(R.id.bt_product_category_add).performClick();
        typeInDialog(R.id.et_add_product_category, "第六级");
        assertEquals("该分类已达到最大层级", ShadowToast.getTextOfLatestToast());
        // Still five records, so nothing was sent for the refused sixth level.
        assertEquals(5, standIn.server.backend().list("T_ProductCategory/Get_ProductCategory").size());
    }
}
