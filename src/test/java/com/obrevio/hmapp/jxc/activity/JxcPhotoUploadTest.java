/*
 * Fills the other-commodity form and saves it, then checks the saved product and its photo upload
 * in the server rule's backend. A class is chosen in a chooser screen, a unit is handed back as an
 * activity result without opening the unit screen, and two device photos are picked. After saving,
 * the product's ProductImage must hold two comma-separated paths, an upload record must carry
 * ProjectNum "JXC", and the first path must be served by the server. Device photos and storage and
 * camera permissions are set up before the form is built.
 */
package com.obrevio.hmapp.jxc.activity;

import static com.obrevio.hmapp.jxc.activity.JxcScreens.laidOut;
import static com.obrevio.hmapp.jxc.activity.JxcScreens.row;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;

import com.google.gson.JsonObject;
import com.obrevio.hmapp.DevicePhotos;
import com.obrevio.hmapp.Screens;
import com.obrevio.hmapp.Session;
import com.obrevio.hmapp.StandInServer;
import com.obrevio.hmapp.jxc.R;
import com.obrevio.hmapp.jxc.entity.ChooseUnitBean;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.InputStream;
import java.net.URL;
import java.util.ArrayList;

/** The product photo upload: photos picked on a product form are compressed and uploaded to the image host when it is saved. */
@RunWith(RobolectricTestRunner.class)
public class JxcPhotoUploadTest {
    @Rule
    public StandInServer standIn = new StandInServer();

    @Test
    public void twoProductPhotosAreUploadedWhenTheProductIsSaved() throws Exception {
        // Enters as StockDesk.PHONE, so the form's requests go out as that account.
        JxcScreens.enter(standIn, StockDesk.PHONE);
        // The goods classes (Product/GetCurrencyClass) are the stand-in's product categories outside the pesticide tree.
        JxcScreens.hold(standIn, "T_ProductCategory/Get_ProductCategory", "{ID:'1',Name:'农机',ParentID:'0'}");
        // Three photos on the device, of which two are picked below.
        DevicePhotos.put(3);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.CAMERA);
        // Built with an explicit intent, as if launched directly.
        JxcOtherCommodityEditActivity form = Robolectric.buildActivity(JxcOtherCommodityEditActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), JxcOtherCommodityEditActivity.class)).setup().get();
        Session.settle(500);
        form.findViewById(R.id.ctb_add_customer).performClick();
        // Saving with no name is refused on the device.
        assertEquals("请输入商品名称", ShadowToast.getTextOfLatestToast());

        // The name field is a HandyInputView; Screens.find reaches the EditText inside it.
        Screens.find(form.findViewById(R.id.hiv_other_commodity_edit_customer_name), EditText.class).setText("背负式喷雾器");
        ((EditText) form.findViewById(R.id.et_other_commodity_edit_capacity)).setText("16");
        form.findViewById(R.id.hiv_other_commodity_edit_classification).performClick();
        // JxcScreens.forResult takes the intent the form started for a result, which opens the
        // class chooser.
        JxcChooseClassificationCommonActivity classes = Session.open(JxcChooseClassificationCommonActivity.class, JxcScreens.forResult(form));
        Session.settle(1000);
        // Row 0 is the one class held above; the top bar's right text then confirms it.
        row(laidOut(classes, R.id.rc_jxc_choose_classification), 0).findViewById(R.id.rl_item_choose_model).performClick();
        Screens.tap(classes.findViewById(R.id.right_text));
        // The unit chooser's answer: one unit, its prices.
        form.findViewById(R.id.hiv_other_commodity_edit_selector_unit).performClick();
        // The unit screen is never opened: the request intent is taken, and receiveResult answers
        // it with RESULT_OK and a list of one ChooseUnitBean under "unit".
        Intent unitRequest = JxcScreens.forResult(form);
        ChooseUnitBean unit = new ChooseUnitBean();
        unit.setUnit("台");
        unit.setMeasurementUnit("台");
        unit.setConversionRelationship("1");
        unit.setPurchasePrice("120");
        unit.setWholesalePrice("150");
        unit.setRetailPrice("180");
        ArrayList<ChooseUnitBean> units = new ArrayList<>();
        units.add(unit);
        shadowOf(form).receiveResult(unitRequest, Activity.RESULT_OK, new Intent().putExtra("unit", units));

        // Two photos from the device's gallery for the product.
        Screens.tap(row(laidOut(form, R.id.recy_other_commodity_edit_pic), 0).findViewById(R.id.fl_item_add_image_add));
        Screens.choosePhotos(form, 2);
        // Three items: the two photos picked and the add-image tile.
        assertEquals(3, laidOut(form, R.id.recy_other_commodity_edit_pic).getAdapter().getItemCount());
        form.findViewById(R.id.ctb_add_customer).performClick();
        // Saving happens asynchronously; this waits up to 10000 ms for the product to reach the
        // backend.
        Screens.until(() -> !standIn.server.backend().list("Product/AddOtherProduct").isEmpty(), 10000);

        JsonObject product = standIn.server.backend().list("Product/AddOtherProduct").get(0);
        // ProductImage joins the uploaded paths with commas, one path per photo.
        String[] photos = product.get("ProductImage").getAsString().split(",");
        assertEquals(2, photos.length);
        JsonObject upload = standIn.server.backend().list("FileApi/UploadApi/uploadFile").get(0);
        assertEquals("JXC", upload.get("ProjectNum").getAsString());
        // Fetching the first path from the server URL and reading at least one byte shows the
        // photo was stored there.
        try (InputStream photo = new URL(standIn.server.url() + "/" + photos[0]).openStream()) {
            assertTrue(photo.read() >= 0);
        }
    }
}
