/*
 * Checks ShowRetailerLocationActivity, opened from a certified dealer's web workbench, which shows
 * the dealer's bound retailers on an AMap 2D map or in a SuperRecyclerView list. retailers()
 * prepares the dealer through DealerWorkbench and writes each shop as an approved dealer record
 * bound to it with status "Agree". It then calls the page's JavaScript bridge with method BindAdm
 * to open the screen. Marker counts are polled with the camera moved before each count, then the
 * list view is read row by row.
 */
package com.obrevio.hmapp.znf.activity;

import static com.obrevio.hmapp.znf.DealerWorkbench.obj;
import static org.junit.Assert.assertEquals;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.amap.api.maps2d.AMap;
import com.amap.api.maps2d.CameraUpdateFactory;
import com.amap.api.maps2d.model.LatLng;
import com.google.gson.JsonObject;
import com.malinskiy.superrecyclerview.SuperRecyclerView;
import com.obrevio.hmapp.R;
import com.obrevio.hmapp.Screens;
import com.obrevio.hmapp.Session;
import com.obrevio.hmapp.StandInServer;
import com.obrevio.hmapp.znf.DealerWorkbench;
import com.obrevio.hmapp.znf.view.LocationMapView;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** A certified dealer's retailers on a map and in a list (its workbench page's 绑定管理). */
@RunWith(RobolectricTestRunner.class)
public class RetailerMapTest {
    @Rule
    public StandInServer standIn = new StandInServer();

    /** A certified dealer, with its place when given, opens its retailers from the workbench once the given retailers are bound. */
    private ShowRetailerLocationActivity retailers(String phone, String[] place, String[]... shops) throws Exception {
        // obj turns alternating key and value arguments into a JsonObject; "Adopt" marks the
        // dealer as approved.
        JsonObject mine = obj("RealName", "王大", "DealerName", "丰收农资店", "ClientCode", "SAP6001", "ApproveStatusCode", "Adopt");
        if (place != null) {
            mine.addProperty("GPSX", place[0]);
            mine.addProperty("GPSY", place[1]);
        }
        MyWebViewActivity7 workbench = DealerWorkbench.open(DealerWorkbench.dealer(standIn, phone, "王老板", mine));
        for (String[] shop : shops) {
            standIn.server.backend().put("RelationshipBinding/SubmitDealerApprove", obj("MemberID", shop[0], "RealName", shop[1], "MobilePhone", shop[2],
                    "DealerName", shop[3], "GPSX", shop[4], "GPSY", shop[5], "Address", shop[6], "ClientCode", "", "ApproveStatusCode", "Adopt"));
            // Binds the shop to the dealer's own member ID with status "Agree", so it counts as a
            // bound retailer.
            standIn.server.backend().put("RelationshipBinding/MemberDealerBindRelation", obj("MemberDealerID", Session.memberId(standIn, phone),
                    "TradesmanID", shop[0], "CreateMemberType", "Dealer", "MemberDealerBindTradesmanStatusCode", "Agree", "CreateTime", "2024-05-01 09:30:00"));
        }
        // Calls jsModelMethod on the workbench's JSModel bridge as the page's script would, asking
        // for BindAdm, which opens the retailer screen.
        Screens.call(workbench, "JSModel", "jsModelMethod", "{\"method\":\"BindAdm\"}");
        return Session.open(ShowRetailerLocationActivity.class, Session.nextStarted(workbench, 20000));
    }

    /**
     * The rows are read from the RecyclerView wrapped inside the SuperRecyclerView.
     */
    private static RecyclerView list(ShowRetailerLocationActivity screen) {
        return ((SuperRecyclerView) screen.findViewById(R.id.srv_showretailerlist)).getRecyclerView();
    }

    @Test
    public void aDealerSeesItsRetailersOnTheMapThenInTheList() throws Exception {
        // The dealer sits at (117.12, 36.65) and both shops lie close by; the second shop has an
        // empty address.
        ShowRetailerLocationActivity screen = retailers("13800000061", new String[]{"117.12", "36.65"},
                new String[]{"m-t1", "吴三", "13900000003", "吴记农资", "117.15", "36.67", "历城区王舍人"},
                new String[]{"m-t2", "郑四", "13900000004", "郑家门市", "117.05", "36.62", ""});

        assertEquals("绑定分布", ((TextView) screen.findViewById(R.id.tv_showretailer_title)).getText().toString());
        assertEquals(View.VISIBLE, screen.findViewById(R.id.lmv_showretailer_map).getVisibility());
        AMap map = ((LocationMapView) screen.findViewById(R.id.lmv_showretailer_map)).getMap();
        // Moves the camera each poll and expects three markers: the dealer plus its two retailers.
        Screens.until("the dealer and its two retailers on the map", () -> {
            map.moveCamera(CameraUpdateFactory.zoomTo(11));
            return map.getMapScreenMarkers().size() == 3;
        }, 20000);

        // Tapping the icon text switches to list mode, and the title changes with it.
        screen.findViewById(R.id.tv_showretailer_icontext).performClick();
        assertEquals("绑定列表", ((TextView) screen.findViewById(R.id.tv_showretailer_title)).getText().toString());
        RecyclerView rows = list(screen);
        Screens.until("the two retailers in the list", () -> rows.getChildCount() == 2, 20000);
        // Row 0 holds the shop bound last, and its empty address hides the address row; row 1
        // holds the first shop with its phone and address.
        assertEquals("郑家门市", ((TextView) rows.getChildAt(0).findViewById(R.id.tv_showretailer_company)).getText().toString());
        assertEquals(View.GONE, rows.getChildAt(0).findViewById(R.id.ll_showretailerlist2_address).getVisibility());
        assertEquals("13900000003", ((TextView) rows.getChildAt(1).findViewById(R.id.tv_showretailer_phone)).getText().toString());
        assertEquals("历城区王舍人", ((TextView) rows.getChildAt(1).findViewById(R.id.tv_showretailer_address)).getText().toString());
    }

    @Test
    public void withoutAnyPlaceTheDealerIsOfferedTheList() throws Exception {
        // No place and no shops: the screen is expected to ask in a dialog whether to show the
        // list instead.
        ShowRetailerLocationActivity screen = retailers("13800000062", null);
        Screens.until("the question whether to see the list", () -> ShadowDialog.getLatestDialog() != null
                && ShadowDialog.getLatestDialog().findViewById(R.id.tv_friendgroupdialog) != null, 20000);
        assertEquals("您的商户未维护位置，是否查看当前商户列表",
                ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.tv_friendgroupdialog)).getText().toString());
        // After this button is tapped, a toast must report no bound retailers and the list view
        // must be visible.
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_friendgroupdialog_exit).performClick();
        assertEquals("您暂无零售商绑定信息", ShadowToast.getTextOfLatestToast());
        assertEquals(View.VISIBLE, screen.findViewById(R.id.srv_showretailerlist).getVisibility());
    }

    /** A dealer whose place has one coordinate only sees its retailer on the map (looked at where it lies), and the map again after the list. */
    @Test
    public void aDealerPlaceWithOneCoordinateIsLeftOffTheMap() throws Exception {
        // GPSY is empty, so the dealer's place has one coordinate and only the retailer's marker
        // is expected.
        ShowRetailerLocationActivity screen = retailers("13800000063", new String[]{"117.12", ""},
                new String[]{"m-t3", "冯五", "13900000005", "冯氏农资", "117.15", "36.67", ""});
        AMap map = ((LocationMapView) screen.findViewById(R.id.lmv_showretailer_map)).getMap();
        Screens.until("the retailer on the map", () -> {
            // LatLng takes latitude first, so GPSY (36.67) is latitude and GPSX (117.15) is
            // longitude in these records.
            map.moveCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(36.67, 117.15), 11));
            return map.getMapScreenMarkers().size() == 1;
        }, 20000);

        // Goes to the list, then taps the icon to come back, so the title returns to the map's and
        // the marker must show again.
        screen.findViewById(R.id.tv_showretailer_icontext).performClick();
        screen.findViewById(R.id.iv_showretailer_icon).performClick();
        assertEquals("绑定分布", ((TextView) screen.findViewById(R.id.tv_showretailer_title)).getText().toString());
        Screens.until("the retailer on the map again", () -> {
            map.moveCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(36.67, 117.15), 11));
            return map.getMapScreenMarkers().size() == 1;
        }, 20000);
    }
}
