package com.obrevio.hmapp.jxc.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.support.v7.widget.RecyclerView;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import com.obrevio.hmapp.Session;
import com.obrevio.hmapp.StandInServer;
import com.obrevio.hmapp.jxc.R;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** The goods tile: the product list, its search and delete; pesticide and other products added, viewed and edited. */
@RunWith(RobolectricTestRunner.class)
public class JxcCommodityTest {
    private static final String PHONE = "13800000017";

    @Rule
    public StandInServer standIn = new StandInServer();

    private static String name(RecyclerView list, int position) {
        return ((TextView) JxcScreens.row(list, position).findViewById(R.id.tv_item_commodity_name)).getText().toString();
    }

    @Test
    public void theListIsSearchedAndAProductDeleted() throws Exception {
        JxcMainActivity main = JxcScreens.enter(standIn, PHONE);
        JxcScreens.hold(standIn, "Product/Get_Products", "{CustomerName:'敌敌畏乳油',TraceCode:'81234',SalesPrice:'12.5',Specification:'500'}");
        JxcScreens.hold(standIn, "Product/Get_Products", "{CustomerName:'铁锹',TraceCode:'',SalesPrice:'30',Specification:'1'}");
        JxcCommodityManageActivity screen = JxcScreens.tile(main, "商品管理", JxcCommodityManageActivity.class);
        RecyclerView list = JxcScreens.laidOut(screen, R.id.rc_jxc_customer_manage);
        assertEquals(2, list.getAdapter().getItemCount());
        assertEquals("铁锹", name(list, 0));

        EditText search = screen.findViewById(R.id.et_jxc_customer_manage_search);
        search.setText("没有的商品");
        search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        Session.settle(1000);
        assertEquals(0, list.getAdapter().getItemCount());
        assertEquals(screen.getString(R.string.jxc_no_search_result), ShadowToast.getTextOfLatestToast());
        search.setText("敌敌畏");
        search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        Session.settle(1000);
        assertEquals(1, list.getAdapter().getItemCount());
        assertEquals("敌敌畏乳油", name(list, 0));

        JxcScreens.row(list, 0).performLongClick();
        JxcScreens.confirm();
        Session.settle(1000);
        assertEquals(0, list.getAdapter().getItemCount());
        assertEquals(1, standIn.server.backend().list("Product/Get_Products").size());
        search.setText("");
        Session.settle(1000);
        assertEquals(1, list.getAdapter().getItemCount());
        assertEquals("铁锹", name(list, 0));
    }
}
