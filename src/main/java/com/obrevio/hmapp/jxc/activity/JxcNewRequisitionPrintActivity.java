/*
 * Shows an existing stock-transfer order as a read-only form and can turn it into a printable
 * ticket. onCreate builds the views, attaches click listeners and then sends the "id" intent extra
 * to the order-details endpoint. On a response whose code is "0", setData stores the parsed bean
 * in newRequisitionPrintBean, and every later display and print step reads from that field.
 * print() formats the order header, the product lines and a footer into a PrinterLibBean. It then
 * opens either the print settings screen or the Bluetooth printer screen, depending on whether a
 * printer address is cached.
 */
package com.obrevio.hmapp.jxc.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.bigkoo.pickerview.TimePickerView;
import com.obrevio.hmapp.commonlibrary.base.BaseActivity;
import com.obrevio.hmapp.jxc.R;
import com.obrevio.hmapp.jxc.adapter.NewRequisitionPrintForChooseProductAdapter;
import com.obrevio.hmapp.jxc.entity.ChooseJbrBean;
import com.obrevio.hmapp.jxc.entity.ChooseWarehouseBean;
import com.obrevio.hmapp.jxc.entity.NewRequisitionPrintBean;
import com.obrevio.hmapp.jxc.http.JxcHttp;
import com.obrevio.hmapp.jxc.util.DateTimeUtils;
import com.obrevio.hmapp.jxc.util.account.UserManage;
import com.obrevio.hmapp.sdklibrary.http.request.RequestParams;
import com.obrevio.hmapp.sdklibrary.http.response.DisposeDataCallback;
import com.obrevio.hmapp.sdklibrary.util.GsonUtil;
import com.obrevio.hmapp.sdklibrary.view.CustomTopBar;
import com.obrevio.hmapp.sdklibrary.view.LoadDialog;
import com.obrevio.hmapp.sdklibrary.view.RecycleViewDivider;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import terracotta.jeno.com.print.PrintSettingActivity;
import terracotta.jeno.com.print.bean.PrinterLibBean;
import terracotta.jeno.com.print.bluetooth.ui.PrinterBlueToothSettingActivity;
import terracotta.jeno.com.print.utils.PrinterCacheBySp;

public class JxcNewRequisitionPrintActivity extends BaseActivity implements View.OnClickListener{

    private TextView tv_new_requisition_out_library,tv_new_requisition_in_library,tv_new_requisition_manager,tv_new_requisition_business_time,tv_new_requisition_ok,tv_new_requisition_order_no;
    private TextView tv_new_requisition_create_time,tv_new_requisition_create_person;
    private EditText et_new_counting_order_remark;
    private TimePickerView pvTime;
    private RecyclerView rc_new_requisition_product_list;
    private NewRequisitionPrintForChooseProductAdapter chooseProductAdapter;
    private ChooseJbrBean chooseJbrBean = null;
    private ChooseWarehouseBean outLibrayBean;
    private ChooseWarehouseBean inLibrayBean;
    //所有商品的list
    private List<NewRequisitionPrintBean.AllocationOrderProductList> chooseProductBeanList = new ArrayList<>();
    /**
     * The parsed server response. It stays null until setData runs, so the set* helpers, print()
     * and getProductListPrint() only work after a successful request.
     */
    private NewRequisitionPrintBean newRequisitionPrintBean;
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.jxc_activity_new_requisition_order);
        initView();
        initListener();
        requestData();
    }

    private void initView() {
        tv_new_requisition_out_library = (TextView) findViewById(R.id.tv_new_requisition_out_library);
        tv_new_requisition_in_library = (TextView) findViewById(R.id.tv_new_requisition_in_library);
        tv_new_requisition_manager = (TextView) findViewById(R.id.tv_new_requisition_manager);
        tv_new_requisition_business_time = (TextView) findViewById(R.id.tv_new_requisition_business_time);
        tv_new_requisition_ok = (TextView) findViewById(R.id.tv_new_requisition_ok);
        et_new_counting_order_remark = (EditText) findViewById(R.id.et_new_requisition_remark);
        rc_new_requisition_product_list = (RecyclerView) findViewById(R.id.rc_new_requisition_product_list);
        tv_new_requisition_order_no = (TextView) findViewById(R.id.tv_new_requisition_order_no);
        CustomTopBar bar = (CustomTopBar) findViewById(R.id.ctb_add_customer);
        tv_new_requisition_create_time = (TextView) findViewById(R.id.tv_new_requisition_create_time);
        tv_new_requisition_create_person = (TextView) findViewById(R.id.tv_new_requisition_create_person);


        // An empty or missing "type" extra gives the "generate transfer order" title, and any
        // other value gives the "transfer order details" title. The rest of the screen is the same
        // in both cases.
        String type = getIntent().getStringExtra("type");
        if (TextUtils.isEmpty(type)){
            bar.setMidText("生成调拨单");
        }else {
            bar.setMidText("调拨单详情");
        }
        //不显示下拉标志
        tv_new_requisition_out_library.setCompoundDrawables(null, null, null, null);
        tv_new_requisition_in_library.setCompoundDrawables(null, null, null, null);
        tv_new_requisition_business_time.setCompoundDrawables(null, null, null, null);
        tv_new_requisition_manager.setCompoundDrawables(null, null, null, null);
        // The confirm button is relabelled "print" and starts hidden. print() runs only from a
        // click on this button, through onClick.
        tv_new_requisition_ok.setText("打印");
        tv_new_requisition_ok.setVisibility(View.GONE);
        // The remark field is only for display here, so it is disabled for editing.
        et_new_counting_order_remark.setEnabled(false);
        findViewById(R.id.iv_wholesale_add_choose_pruduct).setVisibility(View.GONE);
    }

    private void initListener() {

        tv_new_requisition_in_library.setOnClickListener(this);
        tv_new_requisition_out_library.setOnClickListener(this);
        tv_new_requisition_manager.setOnClickListener(this);
        tv_new_requisition_business_time.setOnClickListener(this);
        tv_new_requisition_ok.setOnClickListener(this);

    }

    /**
     * Stores the bean before calling the helpers, because each helper reads
     * newRequisitionPrintBean rather than the data parameter. The product list field is replaced
     * with the server's list before initAdapterForProduct, so the first adapter is built on that
     * list.
     */
    private void setData(NewRequisitionPrintBean data) {
        newRequisitionPrintBean = data;
        NewRequisitionPrintBean.AllocationOrder allocationOrder = data.getResult().getAllocationOrder();
        chooseProductBeanList = data.getResult().getAllocationOrderProductList();
        String remakes = allocationOrder.getRemark();
        String orderNo = allocationOrder.getAllocationNo();
        String businessTime = allocationOrder.getBusinessTime();
        // The business time is first reformatted by DateTimeUtils. Then only the text before the
        // first space is kept, so a value of the form "A B" is shown as "A". This trimmed text is
        // also what print() later reads back from the view.
        businessTime = DateTimeUtils.getDateNumberStr3(businessTime);
        if (businessTime.contains(" ")){
            businessTime = businessTime.split(" ")[0];
        }
        String createPerson = allocationOrder.getCreateName();
        String createTime = allocationOrder.getCreateTime();
        initTextForChooseJbr();
        initAdapterForProduct();
        setOutLibraryData();
        setInLibraryData();
        et_new_counting_order_remark.setText(remakes);
        tv_new_requisition_business_time.setText(businessTime);
        tv_new_requisition_order_no.setText(orderNo);

        tv_new_requisition_create_person.setText(createPerson);
        tv_new_requisition_create_time.setText(createTime);


    }

    /***
     * 请求数据
     */
    private void requestData(){
        // The order id comes from the "id" extra. JxcNewRequisitionSubmitActivity fills it with
        // the AllocationOrderID returned after it creates an order.
        String id = getIntent().getStringExtra("id");
        // The loading dialog is shown as non-cancelable, and both callbacks dismiss it.
        LoadDialog.show(this, R.string.jxc_main_init_account_info,false);
        RequestParams params = new RequestParams();
        params.put("ID",id);

        JxcHttp.JsonPost("https://erp-api.example:6015/api/v2/AllocationOrder/GetAllocationOrderDetails", params, new DisposeDataCallback() {
            @Override
            public void onSuccess(Object obj) {
                try {
                    JSONObject jsonObject = new JSONObject(obj.toString());
                    // Only a "code" of "0" fills the screen. Any other code leaves the views empty
                    // and shows no message.
                    if(jsonObject.getString("code").equals("0")){
                        NewRequisitionPrintBean data = GsonUtil.GsonToBean(jsonObject.toString(), NewRequisitionPrintBean.class);
                        setData(data);

                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }finally {
                    // The dismiss is in finally so the dialog closes both when parsing succeeds
                    // and when a JSONException is caught.
                    LoadDialog.dismiss(JxcNewRequisitionPrintActivity.this);
                }
            }

            @Override
            public void onFailure(Object obj) {
                LoadDialog.dismiss(JxcNewRequisitionPrintActivity.this);
            }
        });
    }

    @Override
    public void onClick(View view) {
        // Only the confirm/print button has a case here. The other views that got this listener
        // fall through and do nothing.
        switch (view.getId()){
            case R.id.tv_new_requisition_ok:
                print();
                break;
        }
    }

    /***
     * 设置出库仓库数据
     */
    private void setOutLibraryData() {
        String outboundStoreHouseName = newRequisitionPrintBean.getResult().getAllocationOrder().getOutboundStoreHouseName();
        tv_new_requisition_out_library.setText(outboundStoreHouseName);
    }

    /***
     * 设置入库仓库数据
     */
    private void setInLibraryData() {
        String gnrStoreHouseName = newRequisitionPrintBean.getResult().getAllocationOrder().getGNRStoreHouseName();
        tv_new_requisition_in_library.setText(gnrStoreHouseName);
    }


    /***
     * 初始化选中的经办人
     */
    private void initTextForChooseJbr(){
        String businessName = newRequisitionPrintBean.getResult().getAllocationOrder().getBusinessName();

        tv_new_requisition_manager.setText(businessName);

    }

    /***
     * 初始化商品adapter
     */
    private void initAdapterForProduct(){
        // On the first call this creates the adapter with the current chooseProductBeanList and
        // sets up a vertical list with dividers. Nested scrolling is turned off so the list
        // scrolls together with the enclosing layout. Later calls only ask the existing adapter to
        // refresh.
        if (chooseProductAdapter == null){
            chooseProductAdapter = new NewRequisitionPrintForChooseProductAdapter(this,chooseProductBeanList,R.layout.jxc_item_requisition_choose_product);
            rc_new_requisition_product_list.setLayoutManager(new LinearLayoutManager(this));
            rc_new_requisition_product_list.addItemDecoration(new RecycleViewDivider(this, LinearLayoutManager.VERTICAL));
            rc_new_requisition_product_list.setHasFixedSize(true);
            rc_new_requisition_product_list.setNestedScrollingEnabled(false);
            rc_new_requisition_product_list.setAdapter(chooseProductAdapter);
        }else {
            chooseProductAdapter.notifyDataSetHasChanged();
        }
    }

    /***
     * 打印
     */
    private void print(){

        // Builds a two-column ticket: a title, a header block, one line per product and a footer
        // block. All of it is passed to the printer screens in a single extra.
        PrinterLibBean bean = new PrinterLibBean();

        // The title is the current user's shop name followed by a fixed "transfer order ticket"
        // suffix.
        String title  = UserManage.currentUser().getShopName()+"调拨单票据";
        String contentTop = "调拨单编号：\n"+newRequisitionPrintBean.getResult().getAllocationOrder().getAllocationNo()+"\n" +
                "出库仓库："+newRequisitionPrintBean.getResult().getAllocationOrder().getOutboundStoreHouseName()+"\n" +
                "入库仓库："+newRequisitionPrintBean.getResult().getAllocationOrder().getGNRStoreHouseName()+"\n" +
                "经办人："+newRequisitionPrintBean.getResult().getAllocationOrder().getBusinessName()+"\n" +
                "业务时间："+tv_new_requisition_business_time.getText().toString().trim()+"\n-------------------------------\n";

        String bottom = "制单人："+newRequisitionPrintBean.getResult().getAllocationOrder().getCreateName()+"\n" +
                "制单时间："+newRequisitionPrintBean.getResult().getAllocationOrder().getCreateTime()+"\n" +
                "备注 ："+newRequisitionPrintBean.getResult().getAllocationOrder().getRemark()+"\n-------------------------------\n";
        bean.setTwoColumn(true);
        bean.setTitle(title);
        bean.setContentTop(contentTop);
        bean.setContentBottom(bottom);
        bean.setPrientLists(getProductListPrint());
        Intent intent = null;
        // An empty cached printer address opens PrintSettingActivity so a printer can be chosen. A
        // stored address goes straight to PrinterBlueToothSettingActivity. Both screens receive
        // the bean under "KEY_PRINT_BEAN".
        String address = new PrinterCacheBySp(this).getPrinterAddress();
        if (TextUtils.isEmpty(address)){
            intent = new Intent(this, PrintSettingActivity.class);
        }else {
            intent = new Intent(this, PrinterBlueToothSettingActivity.class);
        }
        intent.putExtra("KEY_PRINT_BEAN",bean);
        startActivity(intent);
    }

    /**
     * Converts each product of the response into a ticket row: quantity on the left, packaging
     * unit on the right, and "name specification" as the row name.
     */
    public ArrayList<PrinterLibBean.PrientList> getProductListPrint(){
        ArrayList<PrinterLibBean.PrientList> list = null;
        // When the product list is empty, the method returns null rather than an empty list, and
        // that null is what print() passes to setPrientLists.
        if (newRequisitionPrintBean.getResult().getAllocationOrderProductList().size()>0){
            list = new ArrayList<>();
            for (int i = 0; i < newRequisitionPrintBean.getResult().getAllocationOrderProductList().size(); i++) {
                NewRequisitionPrintBean.AllocationOrderProductList productList = newRequisitionPrintBean.getResult().getAllocationOrderProductList().get(i);
                PrinterLibBean.PrientList prientList = new PrinterLibBean.PrientList();
                prientList.setLeftColumnName("数量");
                prientList.setRightColumnName("单位");
                prientList.setLeft(productList.getNum());
                prientList.setRight(productList.getPackagingName());
                // The row name joins the product name and the specification with one space, for
                // example "Soap 500g".
                prientList.setName(productList.getProductName()+" "+productList.getSpecification());
                list.add(prientList);
            }
        }
        return list;
    }
}
