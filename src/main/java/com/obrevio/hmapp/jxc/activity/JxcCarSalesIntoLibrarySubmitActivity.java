/*
 * Shows an order put together on earlier screens, read-only, and submits it. initData reads the
 * business time, the outbound warehouse bean, the chosen product list, the GNR warehouse bean and
 * the remark from the intent, and fills fields that initView has made display-only. Tapping the
 * save button, relabelled 提交, posts these values with the product rows serialized as JSON. On a
 * "0" code it opens JxcCarSalesIntoLibraryPrientActivity with the returned order id, passes a
 * FinishThisActivityEvent(true) to EventBus.getDefault().e and finishes. Deleting a row through the adapter
 * removes it from listBean, so that row is not submitted.
 */
package com.obrevio.hmapp.jxc.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import de.greenrobot.event.EventBus;

import com.bigkoo.pickerview.TimePickerView;
import com.obrevio.hmapp.commonlibrary.base.mvp.BaseMvpActivity;
import com.obrevio.hmapp.commonlibrary.http.MyHttpException;
import com.obrevio.hmapp.commonlibrary.http.parse.ParseListSpecialBeanHandler;
import com.obrevio.hmapp.jxc.R;
import com.obrevio.hmapp.jxc.adapter.CarSalesIntoLibraryAdapter;
import com.obrevio.hmapp.jxc.entity.CarSalesIntoForChooseProductBean;
import com.obrevio.hmapp.jxc.entity.CarSalesIntoWarehouseStorageBean;
import com.obrevio.hmapp.jxc.entity.CarSalesOuterWarehouseStorageBean;
import com.obrevio.hmapp.jxc.entity.ChooseJbrBean;
import com.obrevio.hmapp.jxc.entity.GarageManagementBean;
import com.obrevio.hmapp.jxc.event.FinishThisActivityEvent;
import com.obrevio.hmapp.jxc.http.JxcHttp;
import com.obrevio.hmapp.jxc.mvp.carsalesintolibrary.CarSalesIntoLibraryContract;
import com.obrevio.hmapp.jxc.mvp.carsalesintolibrary.CarSalesIntoLibraryPresenter;
import com.obrevio.hmapp.sdklibrary.http.request.RequestParams;
import com.obrevio.hmapp.sdklibrary.util.GsonUtil;
import com.obrevio.hmapp.sdklibrary.view.LoadDialog;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The activity is its own click listener for the submit button and the adapter's row callback; of
 * the two row callbacks, only delete has a body.
 */
public class JxcCarSalesIntoLibrarySubmitActivity extends BaseMvpActivity<CarSalesIntoLibraryContract.Presenter,CarSalesIntoLibraryContract.View> implements View.OnClickListener,CarSalesIntoLibraryAdapter.onItemDeleteForCarSalesIntoLibrary{

    private TextView tv_car_sales_into_library_businessTime;
    private ImageView iv_car_sales_into_library_product_add;
    private RecyclerView rc_car_sales_into_library;
    private TextView tv_car_sales_into_library_out_library;
    private TextView tv_car_sales_into_library_into_library;
    private EditText et_car_sales_into_library_remarks;
    private TextView tv_car_sales_into_library_save;
    private TextView tv_car_sales_into_library_out_library_name;
    private View view_gray;
    /**
     * The request sends bussnessTime and remark from these fields, taken straight from the intent,
     * not from the on-screen text.
     */
    private String bussnessTime ;
    private String remark ;
    private CarSalesOuterWarehouseStorageBean carSalesOuterWarehouseStorageBean;
    private CarSalesIntoWarehouseStorageBean carSalesIntoWarehouseStorageBean;
    private ChooseJbrBean chooseJbrBean;
    private TimePickerView pvTime;
    private CarSalesIntoLibraryAdapter adapter;
    /**
     * initData replaces this empty list with the one from the intent. initAdapter runs after that,
     * so the adapter holds the intent's list and sees deletions made on listBean.
     */
    private List<CarSalesIntoForChooseProductBean.result> listBean = new ArrayList<>();
    /**
     * A single GarageManagementBean, not a list. Its name fills the second warehouse row and its
     * ID becomes GNRStoreHouseID.
     */
    private GarageManagementBean beanList;


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.jxc_activity_car_sales_into_library);
        // initView must come first, because initData writes into the views and initAdapter uses
        // the RecyclerView and view_gray.
        initView();
        initListener();
        initData();
    }

    /**
     * The first call builds the adapter over listBean and registers this activity for row
     * callbacks. Later calls, such as after a delete, only notify the adapter and re-evaluate
     * view_gray.
     */
    private void initAdapter() {
        if ( adapter == null) {
            adapter = new CarSalesIntoLibraryAdapter(JxcCarSalesIntoLibrarySubmitActivity.this, listBean, R.layout.jxc_item_car_sales_into_library_product);
            adapter.setOnItemDeleteForCarSalesIntoLibrary(this);
            adapter.isShow(true);
            rc_car_sales_into_library.setLayoutManager(new LinearLayoutManager(JxcCarSalesIntoLibrarySubmitActivity.this));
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
    }

    private void initListener() {
        tv_car_sales_into_library_save.setOnClickListener(this);
    }

    private void initView() {
        tv_car_sales_into_library_businessTime = (TextView) findViewById(R.id.tv_car_sales_into_library_businessTime);
        iv_car_sales_into_library_product_add = (ImageView) findViewById(R.id.iv_car_sales_into_library_product_add);
        rc_car_sales_into_library = (RecyclerView) findViewById(R.id.rc_car_sales_into_library);
        tv_car_sales_into_library_out_library = (TextView) findViewById(R.id.tv_car_sales_into_library_out_library);
        tv_car_sales_into_library_into_library = (TextView) findViewById(R.id.tv_car_sales_into_library_into_library);
        et_car_sales_into_library_remarks = (EditText) findViewById(R.id.et_car_sales_into_library_remarks);
        tv_car_sales_into_library_save = (TextView) findViewById(R.id.tv_car_sales_into_library_save);
        tv_car_sales_into_library_out_library_name = (TextView) findViewById(R.id.tv_car_sales_into_library_out_library_name);
        view_gray = findViewById(R.id.view_gray);

        // Hiding the add button and stripping drawables and backgrounds from the time and
        // warehouse fields turns them into plain text, so this screen only displays values chosen
        // earlier.
        iv_car_sales_into_library_product_add.setVisibility(View.GONE);
        tv_car_sales_into_library_businessTime.setCompoundDrawables(null,null,null,null);
        tv_car_sales_into_library_businessTime.setBackground(null);

        tv_car_sales_into_library_out_library.setCompoundDrawables(null,null,null,null);
        tv_car_sales_into_library_out_library.setBackground(null);

        tv_car_sales_into_library_into_library.setCompoundDrawables(null,null,null,null);
        tv_car_sales_into_library_into_library.setBackground(null);

        et_car_sales_into_library_remarks.setEnabled(false);
        et_car_sales_into_library_remarks.setFocusable(false);

        tv_car_sales_into_library_save.setText("提交");

        iv_car_sales_into_library_product_add.setVisibility(View.GONE);
        tv_car_sales_into_library_out_library_name.setText("出库仓库");

    }


    private void initData() {

        Intent intent = getIntent();
        bussnessTime = intent.getStringExtra("bussnessTime");
        carSalesOuterWarehouseStorageBean = (CarSalesOuterWarehouseStorageBean) intent.getSerializableExtra("carSalesOuterWarehouseStorageBean");
        // Unchecked cast of the serialized extra. The list assigned here becomes the adapter's
        // data because initAdapter runs after this line.
        listBean = (List<CarSalesIntoForChooseProductBean.result>) intent.getSerializableExtra("productListBean");
        beanList = (GarageManagementBean) intent.getSerializableExtra("beanList");
        remark = intent.getStringExtra("remark");


        tv_car_sales_into_library_businessTime.setText(bussnessTime);
        String outLibrary = carSalesOuterWarehouseStorageBean.getName();
        tv_car_sales_into_library_out_library.setText(outLibrary);
        initAdapter();


        String intoLibrary = beanList.getName();
        tv_car_sales_into_library_into_library.setText(intoLibrary);
        et_car_sales_into_library_remarks.setText(remark);
    }

    @Override
    public CarSalesIntoLibraryContract.Presenter createPresenter() {
        return new CarSalesIntoLibraryPresenter();
    }

    @Override
    public void onClick(View v) {
        if(v.getId() == R.id.tv_car_sales_into_library_save){

            //loading
            showLoading(R.string.jxc_main_init_account_info, false);

            RequestParams params = new RequestParams();
            // An empty string is sent in place of a null remark or a null GNR warehouse bean.
            params.put("OutboundStoreHouseID",carSalesOuterWarehouseStorageBean.getID());
            params.put("BusinessTime", bussnessTime);
            params.put("Remark",remark ==null?"":remark);
            params.put("GNRStoreHouseID",beanList == null?"":beanList.getID());

            // ProductList is sent only when there are rows. Each row maps unit to PackagingName,
            // unitId to PackagingID, data's CustomerName to ProductName, data's ProductID to
            // ProductID, and count to Num. The whole list goes out as one JSON string, so two rows
            // become a JSON array of two objects.
            if(listBean.size() > 0 ){
                List<ProductList> productLists = new ArrayList<>();
                for(CarSalesIntoForChooseProductBean.result beans : listBean){
                    ProductList productList = new ProductList();
                    productList.setPackagingName(beans.getUnit());
                    productList.setPackagingID(beans.getUnitId());
                    productList.setProductName(beans.getData().getCustomerName());
                    productList.setProductID(beans.getData().getProductID());
                    productList.setNum(beans.getCount());

                    productLists.add(productList);
                }
                params.put("ProductList", GsonUtil.GsonString(productLists));

            }



            JxcHttp.JsonPost("https://api.example:6015/api/v2/CarSales/AddCarIntoOrder",params,new ParseListSpecialBeanHandler(){


                @Override
                public void onResultFailure(MyHttpException myHttpException) {
                    //dismiss loading
                    LoadDialog.dismiss(JxcCarSalesIntoLibrarySubmitActivity.this);
                }

                @Override
                public void onResultSuccess(Object o) {
                    // The finally block closes the loading dialog for every delivered success
                    // response: after navigating, after a non-zero code, or after a parse error.
                    try {
                        JSONObject jsonObject = new JSONObject(o.toString());
                        if(jsonObject.getString("code").equals("0")){
                            JSONObject jsonObject1 = jsonObject.getJSONObject("result");
                            // result.CarAllocationOrderID becomes the "id" extra that the print
                            // screen uses to load the detail. The next three calls only read
                            // values, but each throws JSONException if its key is missing, which
                            // skips the navigation below.
                            String id = jsonObject1.getString("CarAllocationOrderID");
                            jsonObject1.getString("CarAllocationNo");
                            jsonObject1.getString("CreateTime");
                            jsonObject1.getString("CreateName");

                            Intent intent = new Intent(JxcCarSalesIntoLibrarySubmitActivity.this,JxcCarSalesIntoLibraryPrientActivity.class);
                            intent.putExtra("id",id);
                            startActivity(intent);
                            // After the print screen starts, the event is posted and this screen
                            // finishes, so pressing back on the print screen does not return here.
                            EventBus.getDefault().post(new FinishThisActivityEvent(true));
                            finish();
                        }else{
                            onFailure(o);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }finally {
                        //dismiss loading
                        LoadDialog.dismiss(JxcCarSalesIntoLibrarySubmitActivity.this);
                    }

                }
            });
        }
    }

    @Override
    public void onDelteItem(int position) {
        // Removes the row by position from the same list the adapter holds, then refreshes through
        // initAdapter. initAdapter also hides view_gray once the last row is gone.
        listBean.remove(position);
        initAdapter();
    }

    /**
     * Unit choice is not handled on this screen. The method exists only to satisfy the adapter's
     * callback interface.
     */
    @Override
    public void onChooseUnit(int position) {

    }

    /**
     * One entry of the ProductList request parameter, filled in onClick from a chosen product row.
     * All five values are strings, including the quantity in Num.
     */
    public static class ProductList {
        /**
         * ProductID : 字符串型
         * ProductName : 字符串型
         * PackagingID : 字符串型
         * PackagingName : 字符串型
         * Num : 字符串型
         */

        private String ProductID;
        private String ProductName;
        private String PackagingID;
        private String PackagingName;
        private String Num;

        public String getProductID() {
            return ProductID;
        }

        public void setProductID(String ProductID) {
            this.ProductID = ProductID;
        }

        public String getProductName() {
            return ProductName;
        }

        public void setProductName(String ProductName) {
            this.ProductName = ProductName;
        }

        public String getPackagingID() {
            return PackagingID;
        }

        public void setPackagingID(String PackagingID) {
            this.PackagingID = PackagingID;
        }

        public String getPackagingName() {
            return PackagingName;
        }

        public void setPackagingName(String PackagingName) {
            this.PackagingName = PackagingName;
        }

        public String getNum() {
            return Num;
        }

        public void setNum(String Num) {
            this.Num = Num;
        }
    }
}
