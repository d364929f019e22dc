/*
 * Checks that the inventory main screen shows a tile for each expected feature. It also checks
 * that every tile starts the matching activity and that this activity builds without finishing.
 * Setup selects the inventory key, registers a dealer account whose password is encrypted with
 * AesCipher and grants the report permission. It then starts JxcMainActivity with the extras the
 * dealer route passes. The loop reads each tile's name from the grid, clicks the tile and looks
 * the name up in the map to compare the started class.
 */
package com.obrevio.hmapp.jxc.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.obrevio.hmapp.Screens;
import com.obrevio.hmapp.Session;
import com.obrevio.hmapp.StandInServer;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.LinkedHashMap;
import java.util.Map;

/** The inventory tiles: each permission the stand-in grants shows a tile that opens its first screen. */
@RunWith(RobolectricTestRunner.class)
public class JxcTilesTest {
    /**
     * The phone this test registers and enters with, distinct from the other tests' numbers.
     */
    private static final String PHONE = "13800000003";

    @Rule
    public StandInServer standIn = new StandInServer();

    @Test
    public void eachTileOpensItsFirstScreen() throws Exception {
        // Reuses the entry tests' inventory-key setup before the account and the screen are built.
        JxcEntryTest.useTheInventoryKey();
        // The backend keeps the password as AesCipher.encrypt gives it for Session.PASSWORD, while
        // the intent below carries the plain value.
        standIn.server.backend().addAccount(PHONE, new com.obrevio.hmapp.znf.util.AesCipher().encrypt(Session.PASSWORD), "王老板", "Dealer");
        JsonObject reports = new JsonObject();
        reports.addProperty("LoginName", PHONE);
        reports.addProperty("IsShow", true);
        // A permission record with IsShow true for this login is what GetAccountPermissionForPhone
        // returns to the app.
        standIn.server.backend().put("Account/GetAccountPermissionForPhone", reports);
        // LinkedHashMap keeps insertion order, but the loop looks names up rather than walking the
        // map. So only the 22 names and their count must match the grid; the order need not.
        Map<String, Class<?>> expected = new LinkedHashMap<>();
        expected.put("批发销售", JxcWholesaleListActivity.class);
        expected.put("零售销售", JxcSalesOrdeListActivity.class);
        expected.put("扫码入库", JxcScanningIntoNoOrderActivity.class);
        expected.put("扫码出库", JxcScanningOutNoOrderActivity.class);
        expected.put("车销", JxcCarSalesManageActivity.class);
        expected.put("商品管理", JxcCommodityManageActivity.class);
        expected.put("客户管理", JxcCustomerManageActivity.class);
        expected.put("库存管理", JxcInventoryManageActivity.class);
        expected.put("报表", JxcReportActivity.class);
        expected.put("库存盘点", JxcInventoryCheckActivity.class);
        expected.put("库存调拨", JxcStockTransferActivity.class);
        expected.put("收款统计", JxcReceiptStatisticsActivity.class);
        expected.put("付款统计", JxcPaymentStatisticsActivity.class);
        expected.put("销售退货", JxcSalesReturnActivity.class);
        expected.put("零售退货", JxcRetailReturnActivity.class);
        expected.put("采购入库", JxcPurchaseListActivity.class);
        expected.put("供应商管理", JxcSupplierListActivity.class);
        expected.put("仓库管理", JxcWarehouseListActivity.class);
        expected.put("商品分类", JxcProductCategoryManageActivity.class);
        expected.put("基础类型", JxcBasicTypeListActivity.class);
        expected.put("采购退货", JxcPurchaseReturnsListActivity.class);
        expected.put("下级报表", JxcBelowClientReportStatisticsActivity.class);

        // The intent the dealer panel's route builds.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), JxcMainActivity.class)
                .putExtra("username", PHONE).putExtra("password", Session.PASSWORD).putExtra("isSalesman", false);
        JxcMainActivity jxc = Robolectric.buildActivity(JxcMainActivity.class, intent).setup().get();
        // The grid fills asynchronously; this waits until it holds exactly as many tiles as the
        // map has entries.
        Screens.until("the tiles", () -> JxcEntryTest.tiles(jxc).getAdapter().getItemCount() == expected.size(), 20000);
        RecyclerView grid = JxcEntryTest.tiles(jxc);
        assertEquals(expected.size(), grid.getAdapter().getItemCount());
        for (int i = 0; i < expected.size(); i++) {
            // A tile whose name is absent from the map makes expected.get return null, and the
            // loop then stops with a NullPointerException at getName.
            String name = JxcEntryTest.tileName(grid, i);
            JxcScreens.row(grid, i).performClick();
            // getNextStartedActivity removes the intent from the shadow's queue, so each iteration
            // sees only the intent its own click started.
            Intent next = shadowOf(jxc).getNextStartedActivity();
            assertNotNull(name, next);
            assertEquals(name, expected.get(name).getName(), next.getComponent().getClassName());
            // Building the target from the tile's own intent checks that the screen survives
            // create, start and resume with the extras the tile supplies.
            Activity screen = Robolectric.buildActivity((Class<? extends Activity>) expected.get(name), next).setup().get();
            assertFalse(name, screen.isFinishing());
        }
    }
}
