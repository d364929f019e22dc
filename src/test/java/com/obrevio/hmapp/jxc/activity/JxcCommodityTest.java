/*
 * Covers the goods tile against the StandInServer rule: the product list with its search,
 * no-result toast and long-press delete; the pesticide and other-goods edit forms through add,
 * detail and edit modes; and the older JxcAddCommodityActivity, JxcAddCommodityCommonActivity and
 * JxcUpdateCommodityActivity forms. Each test holds the records the screens will load (categories,
 * unit names by DataType, standard and maker records), drives every chooser by taking the intent
 * the form started, opening it with Session.open and replying with JxcScreens.answer, then checks
 * what the server kept. pickUnit, prices and baseUnit fill the units chooser the same way for
 * every form, and top unwraps the JSON text that the older forms post.
 */
package com.obrevio.hmapp.jxc.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.obrevio.hmapp.DevicePhotos;
import com.obrevio.hmapp.Screens;
import com.obrevio.hmapp.Session;
import com.obrevio.hmapp.StandInServer;
import com.obrevio.hmapp.jxc.R;
import com.obrevio.hmapp.sdklibrary.view.CustomTopBar;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

/** The goods tile: the product list, its search and delete; pesticide and other products added, viewed and edited. */
@RunWith(RobolectricTestRunner.class)
public class JxcCommodityTest {
    /**
     * Account phone passed to JxcScreens.enter in each test.
     */
    private static final String PHONE = "13800000017";

    /**
     * Gives each test its own server; backend lists and JxcScreens.kept show what the forms sent.
     */
    @Rule
    public StandInServer standIn = new StandInServer();

    /**
     * Reads the name TextView of a product row at the given position.
     */
    private static String name(RecyclerView list, int position) throws Exception {
        return ((TextView) JxcScreens.row(list, position).findViewById(R.id.tv_item_commodity_name)).getText().toString();
    }

    @Test
    public void theListIsSearchedAndAProductDeleted() throws Exception {
        JxcMainActivity main = JxcScreens.enter(standIn, PHONE);
        // Two products are held; the one held second, 铁锹, is expected at row 0, so the list shows
        // the later-held one first.
        JxcScreens.hold(standIn, "Product/Get_Products", "{CustomerName:'敌敌畏乳油',TraceCode:'81234',SalesPrice:'12.5',Specification:'500'}");
        JxcScreens.hold(standIn, "Product/Get_Products", "{CustomerName:'铁锹',TraceCode:'',SalesPrice:'30',Specification:'1'}");
        JxcCommodityManageActivity screen = JxcScreens.tile(main, "商品管理", JxcCommodityManageActivity.class).get();
        RecyclerView list = JxcScreens.laidOut(screen, R.id.rc_jxc_customer_manage);
        Screens.until("the two rows", () -> list.getAdapter().getItemCount() == 2, 20000);
        assertEquals(2, list.getAdapter().getItemCount());
        assertEquals("铁锹", name(list, 0));

        EditText search = screen.findViewById(R.id.et_jxc_customer_manage_search);
        // A search with no match empties the list and toasts the jxc_no_search_result string.
        search.setText("没有的商品");
        search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        Screens.until("no rows", () -> list.getAdapter().getItemCount() == 0, 20000);
        assertEquals(0, list.getAdapter().getItemCount());
        assertEquals(screen.getString(R.string.jxc_no_search_result), ShadowToast.getTextOfLatestToast());
        // A leading part of the name is enough to find 敌敌畏乳油.
        search.setText("敌敌畏");
        search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        Screens.until("the row", () -> list.getAdapter().getItemCount() == 1, 20000);
        assertEquals(1, list.getAdapter().getItemCount());
        assertEquals("敌敌畏乳油", name(list, 0));

        // Long press then confirm deletes the filtered row; the backend keeps only the other
        // product.
        JxcScreens.row(list, 0).performLongClick();
        JxcScreens.confirm();
        Screens.until("no rows", () -> list.getAdapter().getItemCount() == 0, 20000);
        assertEquals(0, list.getAdapter().getItemCount());
        assertEquals(1, standIn.server.backend().list("Product/Get_Products").size());
        // Setting the text back to empty, with no IME action, is enough to bring back the full
        // list.
        search.setText("");
        Screens.until("the row", () -> list.getAdapter().getItemCount() == 1, 20000);
        assertEquals(1, list.getAdapter().getItemCount());
        assertEquals("铁锹", name(list, 0));
    }
    /** Picks one unit name in JxcChooseUnitTypeActivity, started by the units screen from the given row's picker. */
    private static void pickUnit(JxcChooseUnitActivity units, View picker, String name) throws Exception {
        // The picker view belongs to a row of the units screen, and its click starts the unit-type
        // chooser for a result.
        picker.performClick();
        Intent request = shadowOf(units).getNextStartedActivityForResult().intent;
        JxcChooseUnitTypeActivity types = Session.open(JxcChooseUnitTypeActivity.class, request);
        // Gives the chooser time to load the held unit names before its rows are read.
        Session.settle(1000);
        RecyclerView list = JxcScreens.laidOut(types, R.id.rcy_choose_unit_type);
        // Clicks every row whose text equals name; with unique held names that is one row, and
        // with no match nothing is picked before the answer.
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            View row = JxcScreens.row(list, i);
            if (((TextView) row.findViewById(R.id.tv_item_choose_unit_type)).getText().toString().equals(name)) row.performClick();
        }
        // Replies to the units screen with the chooser's result, using the same intent that opened
        // the chooser.
        JxcScreens.answer(units, request, types);
    }

    /**
     * Fills the row's three price fields in this order: purchase, wholesale, retail.
     */
    private static void prices(View row, String purchase, String wholesale, String retail) {
        ((EditText) row.findViewById(R.id.et_item_choose_unit_purchasePrice)).setText(purchase);
        ((EditText) row.findViewById(R.id.et_item_choose_unit_wholesalePrice)).setText(wholesale);
        ((EditText) row.findViewById(R.id.et_item_choose_unit_retailPrice)).setText(retail);
    }

    /** Opens the units screen from the form's unit field and fills its first row: packing and measuring unit, three prices. */
    private static JxcChooseUnitActivity baseUnit(android.app.Activity form, int field, String packing, String measuring, String... prices) throws Exception {
        // field is the form's own unit-field id, which differs between the pesticide, other-goods
        // and older forms.
        form.findViewById(field).performClick();
        JxcChooseUnitActivity units = Session.open(JxcChooseUnitActivity.class, shadowOf(form).getNextStartedActivityForResult().intent);
        RecyclerView unitList = JxcScreens.laidOut(units, R.id.rcy_choose_unit);
        // Both pickers act on row 0: first the packing unit, then the measuring unit.
        pickUnit(units, JxcScreens.row(unitList, 0).findViewById(R.id.ll_item_choose_unit_package), packing);
        pickUnit(units, JxcScreens.row(unitList, 0).findViewById(R.id.ll_item_choose_unit_measurement), measuring);
        // prices must hold at least three values, or indexing it fails; only the first three are
        // used.
        prices(JxcScreens.row(unitList, 0), prices[0], prices[1], prices[2]);
        // Returns the units screen still open, so the caller can add rows or save and then answer
        // the form.
        return units;
    }

    @Test
    public void aPesticideIsAddedFromTheStandardListThenViewedAndEdited() throws Exception {
        JxcMainActivity main = JxcScreens.enter(standIn, PHONE);
        // 农药 (31) is a top class with two children, 杀虫剂 (32) and 杀菌剂 (33); 肥料 (34) is a top class
        // outside the pesticide tree.
        for (String category : new String[]{"{ID:'31',Name:'农药',ParentID:'0'}", "{ID:'32',Name:'杀虫剂',ParentID:'31'}",
                "{ID:'33',Name:'杀菌剂',ParentID:'31'}", "{ID:'34',Name:'肥料',ParentID:'0'}"}) {
            JxcScreens.hold(standIn, "T_ProductCategory/Get_ProductCategory", category);
        }
        // Packing-unit names are held with DataType 2 (瓶, 箱) and the measuring unit with DataType
        // 3 (毫升).
        JxcScreens.hold(standIn, "BusinessBaseData/BusinessBaseDataGetList", "{Name:'瓶',DataType:'2'}");
        JxcScreens.hold(standIn, "BusinessBaseData/BusinessBaseDataGetList", "{Name:'箱',DataType:'2'}");
        JxcScreens.hold(standIn, "BusinessBaseData/BusinessBaseDataGetList", "{Name:'毫升',DataType:'3'}");
        // The standard entry for the registration number PD20100001; its fields later fill the
        // form.
        JxcScreens.hold(standIn, "Product/GetProductStandard", "{RegistrationNum:'PD20100001',Name:'敌敌畏',TotalContent:'80%',DosageForm:'乳油',"
                + "Category:'杀虫剂',Producter:'江北农化有限公司',ValidityDate:'2035-12-31',Toxicity:'中等毒',IsRestrictive:'否',TraceCode:'8123456'}");
        // One maker's product under the same registration number, so the lookup offers two
        // candidates.
        JxcScreens.hold(standIn, "Product/WyProduct", "{RegistrationNum:'PD20100001',CustomerName:'江北牌敌敌畏 500ml',TraceCode:'8123457',"
                + "Specification:'500',SpecificationUnit:'毫升',PackingUnit:'瓶'}");
        ActivityController<JxcCommodityManageActivity> listScreen = JxcScreens.tile(main, "商品管理", JxcCommodityManageActivity.class);
        // The right text opens a choice dialog; its confirm button leads to the pesticide form,
        // while the other-goods test uses the cancel button instead.
        Screens.tap(listScreen.get().findViewById(R.id.right_text));
        JxcScreens.confirm(); // 农药商品
        JxcPesticidesCommodityEditActivity form = Session.open(JxcPesticidesCommodityEditActivity.class, shadowOf(listScreen.get()).getNextStartedActivity());
        // The form fills its class with 农药 asynchronously, so the wait comes before the assert.
        Screens.until("the form's class", () -> "农药".equals(JxcScreens.text(form, R.id.hiv_add_commodity_classification)), 20000);
        assertEquals("农药", JxcScreens.text(form, R.id.hiv_add_commodity_classification));
        assertEquals(1, ((RecyclerView) form.findViewById(R.id.recy_add_commodity_commodity_pic)).getAdapter().getItemCount()); // the "+" to add a photo
        // Saving an empty form is refused.
        form.findViewById(R.id.ctb_add_customer).performClick();
        // An empty form is refused on the name first, before any other field.
        assertEquals("请输入商品名称", ShadowToast.getTextOfLatestToast());

        // The class, two levels down the pesticide tree.
        form.findViewById(R.id.hiv_add_commodity_classification).performClick();
        JxcChooseClassificationActivity roots = Session.open(JxcChooseClassificationActivity.class, shadowOf(form).getNextStartedActivity());
        // One root only: 肥料 is outside the pesticide tree, which this chooser shows.
        Screens.until("the pesticide tree's top", () -> JxcScreens.laidOut(roots, R.id.rc_jxc_choose_classification).getAdapter().getItemCount() == 1, 20000);
        RecyclerView rootList = JxcScreens.laidOut(roots, R.id.rc_jxc_choose_classification);
        assertEquals(1, rootList.getAdapter().getItemCount());
        // Tapping the name text of the 农药 row opens its children one level down.
        JxcScreens.row(rootList, 0).findViewById(R.id.tv_item_choose_classification).performClick();
        JxcChooseClassificationActivity children = Session.open(JxcChooseClassificationActivity.class, shadowOf(roots).getNextStartedActivity());
        RecyclerView childList = JxcScreens.laidOut(children, R.id.rc_jxc_choose_classification);
        assertEquals(2, childList.getAdapter().getItemCount());
        // Ticks row 0 of the children, 杀虫剂, which is saved later as ProductCategoryID 32.
        JxcScreens.row(childList, 0).findViewById(R.id.rl_item_choose_model).performClick();
        Screens.tap(children.findViewById(R.id.right_text));
        // Confirming at the child level finishes both chooser levels.
        assertTrue(children.isFinishing() && roots.isFinishing());
        assertEquals("杀虫剂", JxcScreens.text(form, R.id.hiv_add_commodity_classification));

        // The registration number finds the standard entry and one maker's product; the standard entry is chosen.
        form.findViewById(R.id.hiv_add_commodity_prc_number).performClick();
        ((EditText) ShadowDialog.getLatestDialog().findViewById(R.id.et_edit_commodity_input_code)).setText("PD20100001");
        JxcScreens.confirm();
        // Gives the lookup reply time to arrive before the selection screen is taken.
        Session.settle(1000);
        Intent selectRequest = shadowOf(form).getNextStartedActivityForResult().intent;
        JxcSelectCommodityActivity select = Session.open(JxcSelectCommodityActivity.class, selectRequest);
        RecyclerView candidates = JxcScreens.laidOut(select, R.id.recy_select_commodity);
        // Both candidates are listed, the maker's product at row 0 and the standard entry at row
        // 1.
        assertEquals(2, candidates.getAdapter().getItemCount());
        assertEquals("江北牌敌敌畏 500ml", ((TextView) JxcScreens.row(candidates, 0).findViewById(R.id.tv_item_select_commodity_name)).getText().toString());
        // Picks the standard entry at row 1 rather than the maker's product.
        JxcScreens.row(candidates, 1).performClick();
        JxcScreens.answer(form, selectRequest, select);
        // The name is built from TotalContent, Name and DosageForm of the standard entry: 80% +
        // 敌敌畏 + 乳油 gives 80%敌敌畏乳油.
        assertEquals("80%敌敌畏乳油", JxcScreens.text(form, R.id.hiv_add_commodity_product_name));
        assertEquals("江北农化有限公司", JxcScreens.text(form, R.id.hiv_add_commodity_registration_card_holder));
        // No status field is held, so the form sets 正常 itself once a standard entry is chosen.
        assertEquals("正常", JxcScreens.text(form, R.id.hiv_add_commodity_registration_card_status));
        // The trace code comes from the standard entry (8123456), not from the maker's product
        // (8123457).
        assertEquals("8123456", JxcScreens.text(form, R.id.hiv_add_commodity_trace_code_scan));

        // Units: a bottle of 500 ml, and a box of 20 bottles.
        JxcChooseUnitActivity units = baseUnit(form, R.id.hiv_add_commodity_selector_unit, "瓶", "毫升", "10", "12", "15");
        RecyclerView unitList = units.findViewById(R.id.rcy_choose_unit);
        // The right image adds a second unit row, below row 0.
        units.findViewById(R.id.right_image).performClick();
        // An added row picks its unit through the ll_item_choose_unit_first view, not through the
        // two pickers of row 0.
        pickUnit(units, JxcScreens.row(unitList, 1).findViewById(R.id.ll_item_choose_unit_first), "箱");
        prices(JxcScreens.row(unitList, 1), "200", "240", "300");
        // Saving the added row without a conversion to the base unit is refused with a toast.
        JxcScreens.row(unitList, 1).findViewById(R.id.tv_item_choose_unit_save).performClick();
        assertEquals("请选择换算关系", ShadowToast.getTextOfLatestToast());
        ((EditText) JxcScreens.row(unitList, 1).findViewById(R.id.et_item_choose_unit_conversionRelationship)).setText("20");
        JxcScreens.row(unitList, 1).findViewById(R.id.tv_item_choose_unit_save).performClick();
        // The units screen was opened with its own intent, so that intent is the request answered
        // here.
        JxcScreens.answer(form, units.getIntent(), units);

        // Choosing yes in the restricted-pesticide chooser is saved as IsRestrictive 是.
        form.findViewById(R.id.hiv_add_commodity_restricted_pesticide).performClick();
        Intent restrictRequest = shadowOf(form).getNextStartedActivityForResult().intent;
        JxcRestrictivePesticidesActivity restrict = Session.open(JxcRestrictivePesticidesActivity.class, restrictRequest);
        restrict.findViewById(R.id.tv_restrictive_pesticides_yes).performClick();
        JxcScreens.answer(form, restrictRequest, restrict);
        ((EditText) form.findViewById(R.id.et_product_rongliang)).setText("500");
        // Clicking the top bar itself saves the form.
        form.findViewById(R.id.ctb_add_customer).performClick();
        Screens.until("the form sent and closed", form::isFinishing, 20000);
        assertTrue(form.isFinishing());

        List<JsonObject> kept = standIn.server.backend().list("Product/Get_Products");
        assertEquals(1, kept.size());
        JsonObject product = kept.get(0);
        // 32 is 杀虫剂, the child chosen two levels down.
        assertEquals("32", product.get("ProductCategoryID").getAsString());
        assertEquals("是", product.get("IsRestrictive").getAsString());
        // The base row's packing unit becomes PackingUnit, and the added box row becomes the first
        // entry of ProductPackagingList.
        assertEquals("瓶", product.get("PackingUnit").getAsString());
        assertEquals("箱", product.getAsJsonArray("ProductPackagingList").get(0).getAsJsonObject().get("Name").getAsString());
        // Returning to the list reloads it with the new product under its built name.
        JxcScreens.back(listScreen);
        RecyclerView list = JxcScreens.laidOut(listScreen.get(), R.id.rc_jxc_customer_manage);
        Screens.until("the row", () -> list.getAdapter().getItemCount() == 1, 20000);
        assertEquals(1, list.getAdapter().getItemCount());
        assertEquals("80%敌敌畏乳油", name(list, 0));

        // Viewed, then edited.
        JxcScreens.row(list, 0).findViewById(R.id.ll_jxc_item_commodity_manage).performClick();
        JxcPesticidesCommodityEditActivity detail = Session.open(JxcPesticidesCommodityEditActivity.class, shadowOf(listScreen.get()).getNextStartedActivity());
        Screens.until("the product's detail", () -> "杀虫剂".equals(JxcScreens.text(detail, R.id.hiv_add_commodity_classification)), 20000);
        CustomTopBar bar = detail.findViewById(R.id.ctb_add_customer);
        assertEquals("商品详情", bar.getMidTextView().getText().toString());
        assertEquals("杀虫剂", JxcScreens.text(detail, R.id.hiv_add_commodity_classification));
        assertEquals("PD20100001", JxcScreens.text(detail, R.id.hiv_add_commodity_prc_number));
        // The registered category comes from the standard entry's Category field.
        assertEquals("杀虫剂", JxcScreens.text(detail, R.id.hiv_add_commodity_registered_category_information));
        // Detail mode shows no photo slot, not even the "+" seen in add mode.
        assertEquals(0, ((RecyclerView) detail.findViewById(R.id.recy_add_commodity_commodity_pic)).getAdapter().getItemCount());
        // The first bar click switches detail to editing, as the title shows; the second click
        // after typing saves.
        bar.performClick();
        assertEquals("编辑商品", bar.getMidTextView().getText().toString());
        JxcScreens.type(detail, R.id.hiv_add_commodity_product_name, "敌敌畏 大瓶");
        bar.performClick();
        Screens.until("the detail sent and closed", detail::isFinishing, 20000);
        assertTrue(detail.isFinishing());
        assertEquals("敌敌畏 大瓶", standIn.server.backend().list("Product/Get_Products").get(0).get("CustomerName").getAsString());
        // Still one packaging entry, so saving an edit did not add the box row a second time.
        assertEquals(1, standIn.server.backend().list("Product/Get_Products").get(0).getAsJsonArray("ProductPackagingList").size());
    }

    @Test
    public void anOtherProductIsAddedThenViewedAndEdited() throws Exception {
        JxcMainActivity main = JxcScreens.enter(standIn, PHONE);
        // Two top classes; 农药 belongs to the pesticide tree, so only 农机 should reach this form's
        // chooser.
        JxcScreens.hold(standIn, "T_ProductCategory/Get_ProductCategory", "{ID:'41',Name:'农机',ParentID:'0'}");
        JxcScreens.hold(standIn, "T_ProductCategory/Get_ProductCategory", "{ID:'42',Name:'农药',ParentID:'0'}");
        // Packing unit 把 as DataType 2 and measuring unit 个 as DataType 3.
        JxcScreens.hold(standIn, "BusinessBaseData/BusinessBaseDataGetList", "{Name:'把',DataType:'2'}");
        JxcScreens.hold(standIn, "BusinessBaseData/BusinessBaseDataGetList", "{Name:'个',DataType:'3'}");
        ActivityController<JxcCommodityManageActivity> listScreen = JxcScreens.tile(main, "商品管理", JxcCommodityManageActivity.class);
        Screens.tap(listScreen.get().findViewById(R.id.right_text));
        // The same dialog's cancel button, not its confirm, opens the other-goods form.
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_base_custom_dialog_cancel).performClick(); // 其他商品
        JxcOtherCommodityEditActivity form = Session.open(JxcOtherCommodityEditActivity.class, shadowOf(listScreen.get()).getNextStartedActivity());
        JxcScreens.type(form, R.id.hiv_other_commodity_edit_customer_name, "铁锹");
        form.findViewById(R.id.ctb_add_customer).performClick();
        // A name alone is refused: the class must be chosen before saving.
        assertEquals("请选择分类", ShadowToast.getTextOfLatestToast());

        // The code typed into this dialog is saved as ProductOriginalCode.
        form.findViewById(R.id.tv_other_commodity_edit_code).performClick();
        ((EditText) ShadowDialog.getLatestDialog().findViewById(R.id.et_edit_commodity_input_code)).setText("6901234567892");
        JxcScreens.confirm();
        form.findViewById(R.id.hiv_other_commodity_edit_classification).performClick();
        JxcChooseClassificationCommonActivity classes = Session.open(JxcChooseClassificationCommonActivity.class,
                shadowOf(form).getNextStartedActivityForResult().intent);
        Screens.until("the pesticide tree's top", () -> JxcScreens.laidOut(classes, R.id.rc_jxc_choose_classification).getAdapter().getItemCount() == 1, 20000);
        RecyclerView classList = JxcScreens.laidOut(classes, R.id.rc_jxc_choose_classification);
        assertEquals(1, classList.getAdapter().getItemCount()); // 农药 is the pesticide tree's
        // Ticks 农机 directly at the top level, with no level below it opened.
        JxcScreens.row(classList, 0).findViewById(R.id.rl_item_choose_model).performClick();
        Screens.tap(classes.findViewById(R.id.right_text));
        assertTrue(classes.isFinishing());
        assertEquals("农机", JxcScreens.text(form, R.id.hiv_other_commodity_edit_classification));
        JxcScreens.type(form, R.id.hiv_other_commodity_edit_manufacturer, "江北五金厂");
        ((EditText) form.findViewById(R.id.et_other_commodity_edit_capacity)).setText("1");

        // Base unit 把 of 个, with purchase 20, wholesale 25 and retail 30.
        JxcChooseUnitActivity units = baseUnit(form, R.id.hiv_other_commodity_edit_selector_unit, "把", "个", "20", "25", "30");
        // Saving a single row needs no conversion, unlike the added box row in the pesticide test.
        JxcScreens.row((RecyclerView) units.findViewById(R.id.rcy_choose_unit), 0).findViewById(R.id.tv_item_choose_unit_save).performClick();
        JxcScreens.answer(form, units.getIntent(), units);
        form.findViewById(R.id.ctb_add_customer).performClick();
        Screens.until("the form sent and closed", form::isFinishing, 20000);
        assertTrue(form.isFinishing());

        JsonObject product = standIn.server.backend().list("Product/Get_Products").get(0);
        // 41 is 农机, the class ticked above.
        assertEquals("41", product.get("ProductCategoryID").getAsString());
        assertEquals("6901234567892", product.get("ProductOriginalCode").getAsString());
        // SalesPrice is the third price given to baseUnit, the retail price 30.
        assertEquals("30", product.get("SalesPrice").getAsString());
        JxcScreens.back(listScreen);
        RecyclerView list = JxcScreens.laidOut(listScreen.get(), R.id.rc_jxc_customer_manage);
        assertEquals("铁锹", name(list, 0));
        JxcScreens.row(list, 0).performClick();
        JxcOtherCommodityEditActivity detail = Session.open(JxcOtherCommodityEditActivity.class, shadowOf(listScreen.get()).getNextStartedActivity());
        Screens.until("the product's detail", () -> "农机".equals(JxcScreens.text(detail, R.id.hiv_other_commodity_edit_classification)), 20000);
        CustomTopBar bar = detail.findViewById(R.id.ctb_add_customer);
        assertEquals("商品详情", bar.getMidTextView().getText().toString());
        assertEquals("农机", JxcScreens.text(detail, R.id.hiv_other_commodity_edit_classification));
        assertEquals("江北五金厂", JxcScreens.text(detail, R.id.hiv_other_commodity_edit_manufacturer));
        // Same two-click edit as the pesticide detail: enter edit mode, change the capacity, save.
        bar.performClick();
        ((EditText) detail.findViewById(R.id.et_other_commodity_edit_capacity)).setText("2");
        bar.performClick();
        Screens.until("the detail sent and closed", detail::isFinishing, 20000);
        assertTrue(detail.isFinishing());
        // The capacity field is saved as Specification, and the packing unit is kept unchanged.
        assertEquals("2", standIn.server.backend().list("Product/Get_Products").get(0).get("Specification").getAsString());
        assertEquals("把", standIn.server.backend().list("Product/Get_Products").get(0).get("PackingUnit").getAsString());
    }

    @Test
    public void theOlderAddFormsRestrictedPesticideChooserIsOpenedAndAnswers() throws Exception {
        JxcScreens.enter(standIn, PHONE);
        // The older add form is built directly, without the list tile.
        JxcAddCommodityActivity form = org.robolectric.Robolectric.buildActivity(JxcAddCommodityActivity.class).setup().get();
        Screens.tap(form.findViewById(R.id.tv_add_commondity_restrictive_pesticides));
        Intent request = shadowOf(form).getNextStartedActivityForResult().intent;
        JxcRestrictivePesticidesActivity restrict = Session.open(JxcRestrictivePesticidesActivity.class, request);
        Screens.tap(restrict.findViewById(R.id.tv_restrictive_pesticides_no));
        JxcScreens.answer(form, request, restrict);
        // Choosing no is shown on the form as 否.
        assertEquals("否", JxcScreens.text(form, R.id.tv_add_commondity_restrictive_pesticides));
    }

    /** The product an older form sent: its top record (Product/Add_Product and Edit_Product post it as JSON text). */
    private static JsonObject top(JsonObject kept) {
        // Parses the string under the kept record's top key as JSON; a record without top, or with
        // text that is not a JSON object, fails here with an exception.
        return new com.google.gson.JsonParser().parse(kept.get("top").getAsString()).getAsJsonObject();
    }

    @Test
    public void theOlderAddFormKeepsAProductUnderTheNameTyped() throws Exception {
        JxcScreens.enter(standIn, PHONE);
        JxcScreens.hold(standIn, "T_ProductCategory/Get_ProductCategory", "{ID:'31',Name:'农药',ParentID:'0'}");
        JxcScreens.hold(standIn, "T_ProductCategory/Get_ProductCategory", "{ID:'32',Name:'杀虫剂',ParentID:'31'}");
        JxcScreens.hold(standIn, "BusinessBaseData/BusinessBaseDataGetList", "{Name:'瓶',DataType:'2'}");
        JxcScreens.hold(standIn, "BusinessBaseData/BusinessBaseDataGetList", "{Name:'毫升',DataType:'3'}");
        JxcAddCommodityActivity form = org.robolectric.Robolectric.buildActivity(JxcAddCommodityActivity.class).setup().get();
        // In this form the customer_name field holds the product's Name, and product_name holds
        // its CustomerName, as the asserts below show.
        JxcScreens.type(form, R.id.hiv_add_commodity_customer_name, "80%敌敌畏乳油");
        JxcScreens.type(form, R.id.hiv_add_commodity_product_name, "江北牌敌敌畏");
        JxcScreens.type(form, R.id.hiv_add_commodity_trace_code_scan, "8123456");
        ((EditText) form.findViewById(R.id.et_product_rongliang)).setText("500");
        // Same two-level pesticide class pick as the newer form, ending on child 32.
        form.findViewById(R.id.hiv_add_commodity_classification).performClick();
        JxcChooseClassificationActivity roots = Session.open(JxcChooseClassificationActivity.class, shadowOf(form).getNextStartedActivity());
        Screens.until("the pesticide tree's top", () -> JxcScreens.laidOut(roots, R.id.rc_jxc_choose_classification).getAdapter().getItemCount() == 1, 20000);
        JxcScreens.row(JxcScreens.laidOut(roots, R.id.rc_jxc_choose_classification), 0).findViewById(R.id.tv_item_choose_classification).performClick();
        JxcChooseClassificationActivity children = Session.open(JxcChooseClassificationActivity.class, shadowOf(roots).getNextStartedActivity());
        JxcScreens.row(JxcScreens.laidOut(children, R.id.rc_jxc_choose_classification), 0).findViewById(R.id.rl_item_choose_model).performClick();
        Screens.tap(children.findViewById(R.id.right_text));
        JxcChooseUnitActivity units = baseUnit(form, R.id.hiv_add_commodity_selector_unit, "瓶", "毫升", "10", "12", "15");
        JxcScreens.row((RecyclerView) units.findViewById(R.id.rcy_choose_unit), 0).findViewById(R.id.tv_item_choose_unit_save).performClick();
        JxcScreens.answer(form, units.getIntent(), units);
        // The top bar click saves; the wait ends when the form closes after its post.
        form.findViewById(R.id.ctb_add_customer).performClick();
        Screens.until("the form sent and closed", form::isFinishing, 20000);

        // JxcScreens.kept gives the records posted to Product/Add_Product; the first one is
        // unwrapped with top.
        JsonObject product = top(JxcScreens.kept(standIn, "Product/Add_Product").get(0));
        assertEquals("80%敌敌畏乳油", product.get("Name").getAsString());
        assertEquals("江北牌敌敌畏", product.get("CustomerName").getAsString());
        assertEquals("32", product.get("ProductCategoryID").getAsString());
    }

    @Test
    public void theOlderCommonAddFormOpensAndKeepsAProduct() throws Exception {
        JxcScreens.enter(standIn, PHONE);
        JxcScreens.hold(standIn, "T_ProductCategory/Get_ProductCategory", "{ID:'41',Name:'农机',ParentID:'0'}");
        JxcScreens.hold(standIn, "BusinessBaseData/BusinessBaseDataGetList", "{Name:'把',DataType:'2'}");
        JxcScreens.hold(standIn, "BusinessBaseData/BusinessBaseDataGetList", "{Name:'个',DataType:'3'}");
        JxcAddCommodityCommonActivity form = org.robolectric.Robolectric.buildActivity(JxcAddCommodityCommonActivity.class).setup().get();
        JxcScreens.type(form, R.id.hiv_add_commodity_customer_name, "铁锹");
        form.findViewById(R.id.hiv_add_commodity_classification).performClick();
        // JxcScreens.forResult gives the intent the form started for a result, here the class
        // chooser.
        JxcChooseClassificationCommonActivity classes = Session.open(JxcChooseClassificationCommonActivity.class, JxcScreens.forResult(form));
        // Only 农机 is held, so the goods class chooser shows one row.
        Screens.until("the goods classes", () -> JxcScreens.laidOut(classes, R.id.rc_jxc_choose_classification).getAdapter().getItemCount() == 1, 20000);
        JxcScreens.row(JxcScreens.laidOut(classes, R.id.rc_jxc_choose_classification), 0).findViewById(R.id.rl_item_choose_model).performClick();
        Screens.tap(classes.findViewById(R.id.right_text));
        ((EditText) form.findViewById(R.id.et_product_rongliang)).setText("1");
        JxcChooseUnitActivity units = baseUnit(form, R.id.hiv_add_commodity_selector_unit, "把", "个", "20", "25", "30");
        JxcScreens.row((RecyclerView) units.findViewById(R.id.rcy_choose_unit), 0).findViewById(R.id.tv_item_choose_unit_save).performClick();
        JxcScreens.answer(form, units.getIntent(), units);
        form.findViewById(R.id.ctb_add_customer).performClick();
        Screens.until("the form sent and closed", form::isFinishing, 20000);

        JsonObject product = top(JxcScreens.kept(standIn, "Product/Add_Product").get(0));
        // Again the customer_name field becomes the product's Name.
        assertEquals("铁锹", product.get("Name").getAsString());
        assertEquals("41", product.get("ProductCategoryID").getAsString());
    }

    @Test
    public void theOlderEditFormShowsAProductAndKeepsItsNewCustomName() throws Exception {
        JxcScreens.enter(standIn, PHONE);
        // The held reply nests the product under product, with an empty packaging list; ID 701
        // matches the id extra the form is started with.
        JxcScreens.hold(standIn, "Product/Get_Product", "{ID:'701',packaging:[],product:{ID:'701',Name:'80%敌敌畏乳油',CustomerName:'敌敌畏',"
                + "ProductCategoryID:'32',ProductCategoryName:'杀虫剂',TraceCode:'8123456',Specification:'500',PackingUnit:'瓶',SpecificationUnit:'毫升',"
                + "PurchasePrice:'10',WholesalePrice:'12',SalesPrice:'15'}}");
        // Called before the form starts, ahead of the two photo picks below.
        DevicePhotos.put(2);
        // Grants the three permissions before the form starts, so the photo taps run with them
        // already held.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.CAMERA);
        JxcUpdateCommodityActivity form = org.robolectric.Robolectric.buildActivity(JxcUpdateCommodityActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), JxcUpdateCommodityActivity.class).putExtra("id", "701")).setup().get();
        // Waits for the loaded product: the customer_name field shows the held Name.
        Screens.until("the product's name", () -> "80%敌敌畏乳油".equals(JxcScreens.text(form, R.id.hiv_add_commodity_customer_name)), 20000);
        assertEquals("500", JxcScreens.text(form, R.id.hiv_add_commodity_specification));
        Screens.tap(form.findViewById(R.id.right_text)); // 编辑
        JxcScreens.type(form, R.id.hiv_add_commodity_product_name, "江北敌敌畏");
        // Taps the add slot of the product photo list, then chooses one photo.
        Screens.tap(JxcScreens.row(JxcScreens.laidOut(form, R.id.recy_add_commodity_commodity_pic), 0).findViewById(R.id.fl_item_add_image_add));
        Screens.choosePhotos(form, 1);
        // Same for the specification photo list.
        Screens.tap(JxcScreens.row(JxcScreens.laidOut(form, R.id.recy_add_commodity_commodity_spec_pic), 0).findViewById(R.id.fl_item_add_image_add));
        Screens.choosePhotos(form, 1);
        Screens.tap(form.findViewById(R.id.right_text)); // 保存
        Screens.until("the form sent and closed", form::isFinishing, 20000);

        // The edit is posted to Product/Edit_Product, again as JSON text under top.
        JsonObject product = top(JxcScreens.kept(standIn, "Product/Edit_Product").get(0));
        // Name stays as loaded; only CustomerName takes the newly typed text.
        assertEquals("80%敌敌畏乳油", product.get("Name").getAsString());
        assertEquals("江北敌敌畏", product.get("CustomerName").getAsString());
    }

    @Test
    public void aMakersTraceCodeLocksTheFormAndAnUnknownNumberClearsIt() throws Exception {
        JxcScreens.enter(standIn, PHONE);
        JxcScreens.hold(standIn, "T_ProductCategory/Get_ProductCategory", "{ID:'91',Name:'农药',ParentID:'0'}");
        // A maker record whose TraceCode 8200001 is a prefix of the code typed below.
        JxcScreens.hold(standIn, "Product/WyProduct", "{RegistrationNum:'PD20100002',CustomerName:'江北牌吡虫啉 100g',Name:'吡虫啉',TraceCode:'8200001',"
                + "ProductCategoryID:'91',ProductCategoryName:'农药',Producter:'江北农化有限公司',Specification:'100',PackingUnit:'袋',SpecificationUnit:'克'}");
        JxcPesticidesCommodityEditActivity form = org.robolectric.Robolectric.buildActivity(JxcPesticidesCommodityEditActivity.class).setup().get();
        Session.settle(1000);
        form.findViewById(R.id.hiv_add_commodity_trace_code_scan).performClick();
        ((EditText) ShadowDialog.getLatestDialog().findViewById(R.id.et_edit_commodity_input_code)).setText("82000019876543210987");
        JxcScreens.confirm();
        Screens.until("the product of the trace code", () -> "江北牌吡虫啉 100g".equals(JxcScreens.text(form, R.id.hiv_add_commodity_product_name)), 20000);
        assertEquals("江北牌吡虫啉 100g", JxcScreens.text(form, R.id.hiv_add_commodity_product_name));
        // The capacity takes the record's Specification of 100 and is disabled, so it can't be
        // typed over.
        assertEquals("100", ((EditText) form.findViewById(R.id.et_product_rongliang)).getText().toString());
        assertFalse(form.findViewById(R.id.et_product_rongliang).isEnabled());

        // An unknown registration number is looked up next, on the form the trace code already
        // filled.
        form.findViewById(R.id.hiv_add_commodity_prc_number).performClick();
        ((EditText) ShadowDialog.getLatestDialog().findViewById(R.id.et_edit_commodity_input_code)).setText("PD99999999");
        JxcScreens.confirm();
        Screens.until("the toast 未查询到该登记证号的商品信息", () -> "未查询到该登记证号的商品信息".equals(ShadowToast.getTextOfLatestToast()), 20000);
        assertEquals("未查询到该登记证号的商品信息", ShadowToast.getTextOfLatestToast());
        // The failed lookup clears both the holder and the product name filled from the trace
        // code.
        assertEquals("", JxcScreens.text(form, R.id.hiv_add_commodity_registration_card_holder));
        assertEquals("", JxcScreens.text(form, R.id.hiv_add_commodity_product_name));
    }
}
