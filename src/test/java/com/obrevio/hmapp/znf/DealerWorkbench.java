package com.obrevio.hmapp.znf;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.os.Parcel;

import com.google.gson.JsonObject;
import com.obrevio.hmapp.R;
import com.obrevio.hmapp.Session;
import com.obrevio.hmapp.StandInServer;
import com.obrevio.hmapp.znf.activity.MainActivity;
import com.obrevio.hmapp.znf.activity.MyWebViewActivity7;

import org.robolectric.RuntimeEnvironment;

/**
 * Test helper: a dealer logged in (its certification held by the stand-in), and its workbench (the home panel's 账本
 * tile, MyWebViewActivity7), whose web page calls the app through the page's JavaScript bridges.
 */
public final class DealerWorkbench {
    private DealerWorkbench() {
    }

    /** A member with the role Dealer, logged in; the stand-in holds its certification (when given) under its member ID. */
    public static MainActivity dealer(StandInServer standIn, String phone, String name, JsonObject approval) throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.CAMERA, Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        MainActivity main = Session.loggedIn(standIn, phone, name, "Dealer");
        if (approval != null) {
            approval.addProperty("MemberID", Session.memberId(standIn, phone));
            approval.addProperty("MobilePhone", phone);
            standIn.server.backend().put("RelationshipBinding/SubmitDealerApprove", approval);
        }
        return main;
    }

    /** The stand-in holds the scan rule of one product: codes that begin with 123456 are 复合肥. */
    public static void scanRule(StandInServer standIn) {
        standIn.server.backend().put("SaleBook/GetScanCodeRule", obj("ScanCodePrefix", "123456", "ProductName", "复合肥", "UnitPrice", "85"));
    }

    /** The dealer's workbench, opened from the home panel's 账本 tile, once it has read the dealer's certification. */
    public static MyWebViewActivity7 open(MainActivity main) throws Exception {
        Session.settle(500);
        main.findViewById(R.id.lin_tabindex_dealer_zhangben).performClick();
        MyWebViewActivity7 workbench = Session.open(MyWebViewActivity7.class, Session.nextStarted(main, 20000));
        Session.settle(1500);
        return workbench;
    }

    /** An intent as another screen receives it on a device: its extras copied through a parcel, not shared objects. */
    public static Intent delivered(Intent intent) {
        Parcel parcel = Parcel.obtain();
        try {
            intent.writeToParcel(parcel, 0);
            parcel.setDataPosition(0);
            return Intent.CREATOR.createFromParcel(parcel);
        } finally {
            parcel.recycle();
        }
    }

    public static JsonObject obj(String... kv) {
        JsonObject o = new JsonObject();
        for (int i = 0; i + 1 < kv.length; i += 2) o.addProperty(kv[i], kv[i + 1]);
        return o;
    }
}
