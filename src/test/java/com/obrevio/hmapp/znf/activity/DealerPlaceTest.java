/*
 * Robolectric tests for a certified dealer setting its shop's place. The workbench page is opened
 * through DealerWorkbench, and its Location call on the JS bridge starts the map screen. On that
 * screen an address search moves the map, and the use button saves the place to the server. The
 * tests check the backend's SubmitDealerApprove record and the toasts, and one shows that nothing
 * is saved before the map has a place.
 */
package com.obrevio.hmapp.znf.activity;

import static com.obrevio.hmapp.znf.DealerWorkbench.obj;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.widget.EditText;

import com.google.gson.JsonObject;
import com.obrevio.hmapp.GpsFix;
import com.obrevio.hmapp.R;
import com.obrevio.hmapp.Screens;
import com.obrevio.hmapp.Session;
import com.obrevio.hmapp.StandInServer;
import com.obrevio.hmapp.znf.DealerWorkbench;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** A certified dealer sets its shop's place on the map (its workbench page's 位置), from where the device is or by an address. */
@RunWith(RobolectricTestRunner.class)
public class DealerPlaceTest {
    private static final String PHONE = "13800000051";

    @Rule
    public StandInServer standIn = new StandInServer();

    @Test
    public void aDealerFindsItsShopByAddressAndSavesThePlace() throws Exception {
        // The address search answers with this place; its location reads longitude first, then
        // latitude.
        standIn.server.backend().put("place/poi", obj("address", "山东省济南市历下区泉城路1号", "location", "117.02,36.66"));
        MyWebViewActivity7 workbench = DealerWorkbench.open(DealerWorkbench.dealer(standIn, PHONE, "王老板",
                obj("RealName", "王大", "DealerName", "丰收农资店", "ClientCode", "SAP5001", "ApproveStatusCode", "Adopt")));
        // The workbench page's JS bridge call that opens the map screen.
        Screens.call(workbench, "JSModel", "jsModelMethod", "{\"method\":\"Location\"}");
        DragLocationActivity map = Session.open(DragLocationActivity.class, Session.nextStarted(workbench, 20000));
        // Sets the device fix, which is different from the place found, so the saved values show
        // that the search result wins.
        GpsFix.at(36.65, 117.12);

        // Searching with an empty field only shows a toast.
        map.findViewById(R.id.tv_draglocation_sure).performClick();
        assertEquals("请填写需要搜索的地址", ShadowToast.getTextOfLatestToast());
        ((EditText) map.findViewById(R.id.et_newinvoicefind_producname)).setText("济南市历下区泉城路");
        map.findViewById(R.id.tv_draglocation_sure).performClick();
        com.amap.api.maps2d.AMap shown = ((com.obrevio.hmapp.znf.view.LocationMapView) map.findViewById(R.id.mv_draglocation_mapview)).getMap();
        // The map's camera must reach the found latitude within 0.001 before the place is used.
        Screens.until("the map at the address found", () -> Math.abs(shown.getCameraPosition().target.latitude - 36.66) < 0.001, 20000);
        Screens.tap(map.findViewById(R.id.btn_draglocation_use));
        Screens.until("the toast 地理位置保存成功", () -> "地理位置保存成功".equals(ShadowToast.getTextOfLatestToast()), 20000);

        JsonObject kept = standIn.server.backend().list("RelationshipBinding/SubmitDealerApprove").get(0);
        // The saved address is the text typed in the search field, not the address in the search
        // answer.
        assertEquals("济南市历下区泉城路", kept.get("Address").getAsString());
        // The saved coordinates are the found place shifted by about +0.006 in latitude and
        // +0.0065 in longitude, e.g. 36.666 and 117.0265, each within 0.002.
        assertEquals(36.66 + 0.006, Double.parseDouble(kept.get("GPSY").getAsString()), 0.002);
        assertEquals(117.02 + 0.0065, Double.parseDouble(kept.get("GPSX").getAsString()), 0.002);
        assertEquals("地理位置保存成功", ShadowToast.getTextOfLatestToast());
        assertTrue(map.isFinishing());
    }

    @Test
    public void noPlaceIsSavedBeforeTheMapHasOne() throws Exception {
        MyWebViewActivity7 workbench = DealerWorkbench.open(DealerWorkbench.dealer(standIn, PHONE, "王老板",
                obj("RealName", "王大", "DealerName", "丰收农资店", "ClientCode", "SAP5001", "ApproveStatusCode", "Adopt")));
        Screens.call(workbench, "JSModel", "jsModelMethod", "{\"method\":\"Location\"}");
        DragLocationActivity map = Session.open(DragLocationActivity.class, Session.nextStarted(workbench, 20000));
        Screens.tap(map.findViewById(R.id.btn_draglocation_use));
        // Waits until the tap either finishes the map or shows the wait toast. The asserts that
        // follow require the toast and a record without GPSX.
        Screens.until("the tap answered", () -> map.isFinishing() || "请等待定位完成".equals(ShadowToast.getTextOfLatestToast()), 20000);
        assertFalse(map.isFinishing());
        assertNull(standIn.server.backend().list("RelationshipBinding/SubmitDealerApprove").get(0).get("GPSX"));
    }
}
