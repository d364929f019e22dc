/*
 * Shows the details of one car allocation order, chosen by the "id" intent extra, and lets the
 * user send that order to a printer. onCreate binds the views and then initData posts the id to
 * the order-detail service. On a "0" code the parsed result is kept in the result field, written
 * into the header views, copied into listBean and shown through initAdapter, which also closes the
 * loading dialog. The print button does nothing until result is set. After that, prient builds a
 * PrinterLibBean from result, the displayed warehouse texts and getProductListPrint, and opens
 * either the print settings screen or the Bluetooth printer screen, depending on whether a printer
 * address is cached.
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

import com.obrevio.hmapp.commonlibrary.base.mvp.BaseMvpActivity;
import com.obrevio.hmapp.commonlibrary.base.mvp.BasePresenter;
import com.obrevio.hmapp.commonlibrary.http.MyHttpException;
import com.obrevio.hmapp.commonlibrary.http.parse.ParseListSpecialBeanHandler;
import com.obrevio.hmapp.jxc.R;
import com.obrevio.hmapp.jxc.adapter.CarSalesIntoLibraryPrientAdapter;
import com.obrevio.hmapp.jxc.entity.CarSlaeIntoLibraryPrientBean;
import com.obrevio.hmapp.jxc.http.JxcHttp;
import com.obrevio.hmapp.sdklibrary.http.request.RequestParams;
import com.obrevio.hmapp.sdklibrary.util.GsonUtil;
import com.obrevio.hmapp.sdklibrary.view.CustomTopBar;
import com.obrevio.hmapp.sdklibrary.view.LoadDialog;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import terracotta.jeno.com.print.PrintSettingActivity;
import terracotta.jeno.com.print.bean.PrinterLibBean;
import terracotta.jeno.com.print.bluetooth.ui.PrinterBlueToothSettingActivity;
import terracotta.jeno.com.print.utils.PrinterCacheBySp;

public class JxcCarSalesIntoLibraryPrientActivity extends BaseMvpActivity {

    private TextView tv_car_sales_into_library_businessTime;
    private RecyclerView rc_car_sales_into_library;
    private TextView tv_car_sales_into_library_out_library;
    private TextView tv_car_sales_into_library_into_library;
    private EditText et_car_sales_into_library_remarks;
    private View view_gray;
    /**
     * The adapter receives this list by reference. It is cleared and refilled in place, never
     * replaced, so the adapter built once in initAdapter always sees the current rows.
     */
    private List<CarSlaeIntoLibraryPrientBean.CarAllocationOrderProductList> listBean = new ArrayList<>();
    private CarSalesIntoLibraryPrientAdapter adapter;
    private TextView tv_order_number;
    private TextView tv_prient_order_time;
    private TextView tv_prient_order_person;
    /**
     * Parsed order detail. It stays null until a response with code "0" arrives, and the print
     * button checks it before calling prient.
     */
    private CarSlaeIntoLibraryPrientBean.result result;
    private CustomTopBar customTb_topBar;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.jxc_activity_car_sales_into_prient_library);
        // initView must run before initData, because the response callback writes into the views
        // that initView looks up.
        initView();
        initData();
        initListener();
    }

    @Override
    public BasePresenter createPresenter() {
        return null;
    }

    private void initView() {
        tv_car_sales_into_library_businessTime = (TextView) findViewById(R.id.tv_car_sales_into_library_businessTime);
        rc_car_sales_into_library = (RecyclerView) findViewById(R.id.rc_car_sales_into_library);
        tv_car_sales_into_library_out_library = (TextView) findViewById(R.id.tv_car_sales_into_library_out_library);
        tv_car_sales_into_library_into_library = (TextView) findViewById(R.id.tv_car_sales_into_library_into_library);
        et_car_sales_into_library_remarks = (EditText) findViewById(R.id.et_car_sales_into_library_remarks);
        view_gray = findViewById(R.id.view_gray);
        tv_order_number = (TextView) findViewById(R.id.tv_order_number);
        tv_prient_order_time = (TextView) findViewById(R.id.tv_prient_order_time);
        tv_prient_order_person = (TextView) findViewById(R.id.tv_prient_order_person);

        // Disabling the remarks field and removing its focus makes it display-only on this screen.
        et_car_sales_into_library_remarks.setEnabled(false);
        et_car_sales_into_library_remarks.setFocusable(false);
        customTb_topBar = (CustomTopBar) findViewById(R.id.customTb_topBar);
    }

    private void initData() {

        Intent intent = getIntent();
        // Id of the order to show. JxcCarSalesIntoLibrarySubmitActivity supplies it from the
        // CarAllocationOrderID returned after a successful submit.
        String id = intent.getStringExtra("id");
        //请求网络
        RequestParams params = new RequestParams();
        params.put("ID", id);


        // Every failure path in the callback closes this dialog. On success, initAdapter closes it
        // at its end.
        showLoading(R.string.jxc_main_init_account_info, false);
        JxcHttp.JsonPost("https://api.example:6015/api/v2/CarSales/GetCarOrderDetail", params, new ParseListSpecialBeanHandler() {


            @Override
            public void onResultFailure(MyHttpException myHttpException) {
                //dismiss loading
                LoadDialog.dismiss(JxcCarSalesIntoLibraryPrientActivity.this);
            }

            @Override
            public void onResultSuccess(Object o) {
                try {
                    JSONObject jsonObject = new JSONObject(o.toString());
                    // Only code "0" counts as success. The JSONObject parse is used only to read
                    // code; the body is then parsed again with Gson into the typed bean.
                    if (jsonObject.getString("code").equals("0")) {
                        CarSlaeIntoLibraryPrientBean prientBean = GsonUtil.GsonToBean(o.toString(), CarSlaeIntoLibraryPrientBean.class);

                        result = prientBean.getResult();
                        //类型及分仓库
                        String orderType = result.getCarAllocationOrder().getOrderType();
                        String from = result.getCarAllocationOrder().getOutboundStoreHouseName();
                        String into = result.getCarAllocationOrder().getGNRStoreHouseName();
                        // For a 出车单 order, both row labels are rewritten and the values are
                        // swapped: outbound A and GNR B show as 入库仓库 B, then 出库仓库 A. For a 入车单
                        // order the labels are left alone and the rows show outbound, then GNR.
                        // Any other type leaves both rows and the title untouched.
                        if (orderType.equals("出车单")) {
                            customTb_topBar.setMidText("出车库详情");
                            ((TextView) findViewById(R.id.tv_car_sales_into_library_name)).setText("入库仓库");
                            ((TextView) findViewById(R.id.tv_car_sales_into_library_into_library_name)).setText("出库仓库");
                            tv_car_sales_into_library_out_library.setText(into);
                            tv_car_sales_into_library_into_library.setText(from);
                        } else if (orderType.equals("入车单")) {
                            customTb_topBar.setMidText("入车库详情");
                            tv_car_sales_into_library_out_library.setText(from);
                            tv_car_sales_into_library_into_library.setText(into);
                        }

                        //订单编码, 时间，备注
                        String carAllocationNo = result.getCarAllocationOrder().getCarAllocationNo();
                        String remark = result.getCarAllocationOrder().getRemark();
                        String businessTime = result.getCarAllocationOrder().getBusinessTime();
                        String createTime = result.getCarAllocationOrder().getCreateTime();
                        String createName = result.getCarAllocationOrder().getCreateName();
                        tv_order_number.setText(carAllocationNo);
                        tv_car_sales_into_library_businessTime.setText(businessTime);
                        tv_prient_order_time.setText(createTime);
                        et_car_sales_into_library_remarks.setText(remark);
                        tv_prient_order_person.setText(createName);


                        List<CarSlaeIntoLibraryPrientBean.CarAllocationOrderProductList> carAllocationOrderProductList = result.getCarAllocationOrderProductList();
                        // Clearing first keeps a repeated load from adding rows on top of the old
                        // ones. Because the list object stays the same, the existing adapter still
                        // points at it.
                        listBean.clear();
                        listBean.addAll(carAllocationOrderProductList);
                        initAdapter();

                    } else {
                        onFailure(o);
                        //dismiss loading
                        LoadDialog.dismiss(JxcCarSalesIntoLibraryPrientActivity.this);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();

                    //dismiss loading
                    LoadDialog.dismiss(JxcCarSalesIntoLibraryPrientActivity.this);
                }
            }
        });

    }

    /**
     * On the first call this creates and attaches the adapter, passing the order type so rows can
     * be drawn per type; later calls only notify it. It then shows view_gray only when there are
     * rows and closes the loading dialog. It must therefore run after listBean is filled on the
     * success path.
     */
    private void initAdapter() {
        String orderType = result.getCarAllocationOrder().getOrderType();
        if (adapter == null) {
            adapter = new CarSalesIntoLibraryPrientAdapter(this, listBean, R.layout.jxc_item_car_into_library_prient, orderType);
            rc_car_sales_into_library.setLayoutManager(new LinearLayoutManager(this));
            rc_car_sales_into_library.setHasFixedSize(true);
            rc_car_sales_into_library.setNestedScrollingEnabled(false);
            rc_car_sales_into_library.setAdapter(adapter);

        } else {
            adapter.notifyDataSetHasChanged();
        }

        if (listBean.size() > 0) {
            view_gray.setVisibility(View.VISIBLE);
        } else {
            view_gray.setVisibility(View.GONE);
        }
        //dismiss loading
        LoadDialog.dismiss(JxcCarSalesIntoLibraryPrientActivity.this);

    }

    private void initListener() {
        findViewById(R.id.tv_car_sales_into_library_prient).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Before the detail request succeeds there is nothing to print, so taps are
                // ignored.
                if(result != null){
                    prient();
                }
            }
        });
    }

    //打印
    private void prient() {

        // The titles follow the same swap as the screen. For 出车单 the top block is labelled 入库仓库
        // and the bottom block 出库仓库. The values are read back from the two TextViews that initData
        // filled in swapped order, so each label stays matched to its value. For any other type
        // all three titles stay empty strings.
        PrinterLibBean bean = new PrinterLibBean();
        String title = "";
        String contentTopTitle = "";
        String contentBottomTitle = "";
        String orderType = result.getCarAllocationOrder().getOrderType();
        String memberName = result.getCarAllocationOrder().getMemberName();
        if(orderType.equals("出车单")){
            contentTopTitle ="入库仓库：";
            contentBottomTitle = "出库仓库：";
            title =memberName + "出车库单据";
        }else if(orderType.equals("入车单")){
            contentTopTitle ="出库仓库：";
            contentBottomTitle = "入库仓库：";
            title = memberName +"入车库单据";
        }

        // Top block: the order number on a line of its own, the business time, the first warehouse
        // row, then a dashed separator. Each part ends with a newline, so each prints as its own
        // line.
        String contentTop = "订单编码：" + "\n" +result.getCarAllocationOrder().getCarAllocationNo() + "\n" +
                            "业务时间：" + result.getCarAllocationOrder().getBusinessTime() +"\n" +
                             contentTopTitle + ""+ tv_car_sales_into_library_out_library.getText().toString().trim() +"\n" +
                             "-------------------------------"+"\n";
        // Bottom block: the second warehouse row, the creator, the creation time and the same
        // separator line.
        String contentBottom = contentBottomTitle +""+ tv_car_sales_into_library_into_library.getText().toString() +"\n" +
                               "制单人："+""+ result.getCarAllocationOrder().getCreateName() +"\n" +
                               "制单时间：" + result.getCarAllocationOrder().getCreateTime() +"\n" +
                                "-------------------------------"+"\n";
        bean.setTitle(title);
        bean.setTwoColumn(true);
        bean.setContentTop(contentTop);
        bean.setContentBottom(contentBottom);
        // getProductListPrint returns null rather than an empty list when the order has no product
        // lines.
        bean.setPrientLists(getProductListPrint());

        Intent intent ;

        // A cached printer address decides where to go. With no address, PrintSettingActivity
        // opens so a printer can be set up; otherwise the Bluetooth printer screen opens directly.
        // Both receive the bean under "KEY_PRINT_BEAN", which requires PrinterLibBean to be usable
        // as an intent extra.
        PrinterCacheBySp printerCacheBySp = new PrinterCacheBySp(this);
        String address = printerCacheBySp.getPrinterAddress();

        if(TextUtils.isEmpty(address)){
            intent = new Intent(this, PrintSettingActivity.class);
        }else{
            intent = new Intent(this, PrinterBlueToothSettingActivity.class);
        }
        intent.putExtra("KEY_PRINT_BEAN", bean);
        startActivity(intent);


    }

    /**
     * Turns each product line into one print row: packaging name on the left, product name and
     * specification joined by a space as the name, and quantity on the right. For example, product
     * "X" with specification "500g" becomes "X 500g". Returns null when listBean is empty.
     */
    public ArrayList<PrinterLibBean.PrientList> getProductListPrint() {

        if (listBean.size() <= 0) {
            return null;
        }

        ArrayList<PrinterLibBean.PrientList> prientLists = new ArrayList<>();

        for (int i = 0; i < listBean.size(); i++) {
            CarSlaeIntoLibraryPrientBean.CarAllocationOrderProductList carAllocationOrderProductListBean = listBean.get(i);
            PrinterLibBean.PrientList prientList = new PrinterLibBean.PrientList();
            prientList.setLeft(carAllocationOrderProductListBean.getPackagingName());
            prientList.setName(carAllocationOrderProductListBean.getProductName() + " " + carAllocationOrderProductListBean.getSpecification());
            prientList.setRight(carAllocationOrderProductListBean.getNum());
            prientLists.add(prientList);

        }
        return prientLists;
    }

}
