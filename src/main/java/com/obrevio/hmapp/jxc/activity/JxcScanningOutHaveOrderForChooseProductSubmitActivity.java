/*
 * Shows a read-only confirmation screen for an outbound stock order built from a chosen order, and
 * then submits it. onCreate looks up the views, wires the submit click and fills the screen from
 * Intent extras: the order details bean, business time, remarks, the chosen handler, the warehouse
 * and the product list. A click on the submit text calls submitData. It maps the OrderType extra
 * to an outbound type code, turns each product into a detail row serialized as JSON, and posts
 * everything through JxcHttp. When the response code is "0", it opens the print screen with the
 * new order ID, posts a finish event and closes itself.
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

import de.greenrobot.event.EventBus;

import com.bigkoo.pickerview.TimePickerView;
import com.obrevio.hmapp.commonlibrary.base.BaseActivity;
import com.obrevio.hmapp.commonlibrary.http.MyHttpException;
import com.obrevio.hmapp.commonlibrary.http.parse.ParseListSpecialBeanHandler;
import com.obrevio.hmapp.jxc.R;
import com.obrevio.hmapp.jxc.adapter.ScanningOutForChooseProductAdapter;
import com.obrevio.hmapp.jxc.entity.ChooseJbrBean;
import com.obrevio.hmapp.jxc.entity.ChooseWarehouseBean;
import com.obrevio.hmapp.jxc.entity.ScanningOutdetailsBean;
import com.obrevio.hmapp.jxc.event.FinishThisActivityEvent;
import com.obrevio.hmapp.jxc.http.JxcHttp;
import com.obrevio.hmapp.sdklibrary.http.request.RequestParams;
import com.obrevio.hmapp.sdklibrary.util.GsonUtil;
import com.obrevio.hmapp.sdklibrary.view.CustomTopBar;
import com.obrevio.hmapp.sdklibrary.view.LoadDialog;
import com.obrevio.hmapp.sdklibrary.view.RecycleViewDivider;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements the adapter's item callback, so row clicks and bound numbers are reported back to
 * this activity.
 */
public class JxcScanningOutHaveOrderForChooseProductSubmitActivity extends BaseActivity
    implements View.OnClickListener, ScanningOutForChooseProductAdapter.onItemForScanningIntoForChooseProduct {

  private ScanningOutForChooseProductAdapter chooseProductAdapter;
  private RecyclerView rc_scanning_into_product_list;

  /**
   * Starts empty but is replaced in initData by the product_list extra. The adapter is constructed
   * with that replacement, and onItemClick removes rows from it.
   */
  private List<ScanningOutdetailsBean.ProductList> chooseProductBeanList = new ArrayList<>();
  private ChooseJbrBean chooseJbrBean;
  private ChooseWarehouseBean chooseWareHouseBean;

  private CustomTopBar ctb_add_customer;

  private TextView tv_scanning_into_prepared_by, tv_scanning_into_business_time;
  private TextView tv_scanning_into_number, tv_scanning_into_prepared_time;
  private TextView tv_scanning_into_for_product;
  private EditText tv_scanning_into_remark;
  /**
   * Copied from the time and remarks extras in initData and reused by submitData, where null
   * becomes an empty string.
   */
  private String remarks, time;

  private ScanningOutdetailsBean scanningOutDetailsBean;

  private TimePickerView pvTime;

  @Override protected void onCreate(@Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.jxc_activity_scanning_into_have_order_for_product);
    // initView must run before initData, because initData writes into the views that initView
    // looks up.
    initView();
    initListener();
    initData();
  }

  private void initView() {

    rc_scanning_into_product_list = findViewById(R.id.rc_scanning_into_product_list);
    tv_scanning_into_prepared_by = findViewById(R.id.tv_scanning_into_prepared_by);
    tv_scanning_into_business_time = findViewById(R.id.tv_scanning_into_business_time);
    tv_scanning_into_number = findViewById(R.id.tv_scanning_into_number);
    tv_scanning_into_prepared_time = findViewById(R.id.tv_scanning_into_prepared_time);
    tv_scanning_into_for_product = findViewById(R.id.tv_scanning_into_for_product);
    tv_scanning_into_remark = findViewById(R.id.tv_scanning_into_remark);
    tv_scanning_into_for_product.setText("提交");

    ctb_add_customer = findViewById(R.id.ctb_add_customer);
    ctb_add_customer.setMidText("确认出库单");
    // These fields only display values passed in, so any drawables the layout places beside them
    // are removed.
    tv_scanning_into_business_time.setCompoundDrawables(null, null, null, null);
    tv_scanning_into_prepared_by.setCompoundDrawables(null, null, null, null);
    tv_scanning_into_prepared_time.setCompoundDrawables(null, null, null, null);

    // Remarks are display-only here. submitData sends the stored remarks field, not this view's
    // text.
    tv_scanning_into_remark.setEnabled(false);

    ctb_add_customer.setMidText("出库单");
    TextView tv_tv1 = (TextView) findViewById(R.id.tv_tv1);
    TextView tv_tv2 = (TextView) findViewById(R.id.tv_tv2);
    tv_tv1.setText("出库单编码");
    tv_tv2.setText("订单编码");
  }

  private void initData() {
    Intent intent = getIntent();

    scanningOutDetailsBean =
        (ScanningOutdetailsBean) intent.getSerializableExtra("scanningOutDetailsBean");

    // getOrder() must not return null. The number view keeps its layout text when the order number
    // is empty.
    String number = scanningOutDetailsBean.getOrder().getOrderNo();
    if (!TextUtils.isEmpty(number)) {
      tv_scanning_into_number.setText(number);
    }
    time = intent.getStringExtra("time");
    if (!TextUtils.isEmpty(time)) {
      tv_scanning_into_business_time.setText(time);
    }
    remarks = intent.getStringExtra("remarks");
    if (!TextUtils.isEmpty(remarks)) {
      tv_scanning_into_remark.setText(remarks);
    }

    // Both beans must be present: their getName is called without a null check, and submitData
    // reads their IDs.
    chooseJbrBean = (ChooseJbrBean) intent.getSerializableExtra("prepared_by");
    chooseWareHouseBean = (ChooseWarehouseBean) intent.getSerializableExtra("ware_house");
    chooseProductBeanList =
        (List<ScanningOutdetailsBean.ProductList>) intent.getSerializableExtra("product_list");

    // The adapter is built first, then the handler and warehouse names fill their text views.
    initAdapterForChooseProduct();
    initTextForChooseJbr();
    initTextForChooseWareHouse();
  }

  private void initListener() {
    tv_scanning_into_for_product.setOnClickListener(this);
  }

  @Override public void onClick(View view) {
    switch (view.getId()) {
      case R.id.tv_scanning_into_for_product:
        submitData();
        break;
      default:
        break;
    }
  }

  private void initAdapterForChooseProduct() {

    // The first call builds and attaches the adapter with delete buttons hidden. Later calls, such
    // as after a removal in onItemClick, only ask the adapter to refresh.
    if (null == chooseProductAdapter) {
      chooseProductAdapter =
          new ScanningOutForChooseProductAdapter(this, chooseProductBeanList, R.layout.jxc_item_scanning_into_choose_product);
      chooseProductAdapter.hideDeleteBtn(true);
      chooseProductAdapter.setOnItemForScanningINtoForChooseProduct(this);
      rc_scanning_into_product_list.setLayoutManager(new LinearLayoutManager(this));
      rc_scanning_into_product_list.addItemDecoration(
          new RecycleViewDivider(this, LinearLayoutManager.VERTICAL));
      rc_scanning_into_product_list.setHasFixedSize(true);
      // Turns off nested scrolling for the product list.
      rc_scanning_into_product_list.setNestedScrollingEnabled(false);
      rc_scanning_into_product_list.setAdapter(chooseProductAdapter);
    } else {
      chooseProductAdapter.notifyDataSetHasChanged();
    }
  }

  private void initTextForChooseJbr() {
    String name = chooseJbrBean.getName();
    tv_scanning_into_prepared_by.setText(name);
  }

  private void initTextForChooseWareHouse() {
    String name = chooseWareHouseBean.getName();
    // The warehouse name is written into the tv_scanning_into_prepared_time view.
    tv_scanning_into_prepared_time.setText(name);
  }

  /**
   * Removes the row at position from the product list and refreshes the adapter. position must be
   * within the list's current size.
   */
  @Override public void onItemClick(int position) {
    chooseProductBeanList.remove(position);
    initAdapterForChooseProduct();
  }

  /**
   * Bound numbers are ignored here. The submitted quantity comes from each product's
   * getIncoming_storage.
   */
  @Override public void onDataBinding(int position, String number) {

  }

  /**
   * Shape of one row in the OutboundOrderDetailList JSON. submitData fills one row per remaining
   * product.
   */
  private static class GNROrderDetailList {
    private String ProductID;

    private String ProductName;
    private String Num;
    private List<ScanCodeList> ScanCodeList;
    private String PackagingID;
    private String PackagingName;
    private String UnitPrice;

    public String getUnitPrice() {
      return UnitPrice;
    }

    public void setUnitPrice(String unitPrice) {
      UnitPrice = unitPrice;
    }

    public String getPackagingName() {
      return PackagingName;
    }

    public void setPackagingName(String packagingName) {
      PackagingName = packagingName;
    }

    public String getPackagingID() {
      return PackagingID;
    }

    public void setPackagingID(String packagingID) {
      PackagingID = packagingID;
    }

    public List<com.obrevio.hmapp.jxc.activity.JxcScanningOutHaveOrderForChooseProductSubmitActivity.ScanCodeList> getScanCodeList() {
      return ScanCodeList;
    }

    public void setScanCodeList(List<com.obrevio.hmapp.jxc.activity.JxcScanningOutHaveOrderForChooseProductSubmitActivity.ScanCodeList> scanCodeList) {
      ScanCodeList = scanCodeList;
    }

    public String getProductName() {
      return ProductName;
    }

    public void setProductName(String productName) {
      ProductName = productName;
    }

    public String getNum() {
      return Num;
    }

    public void setNum(String num) {
      Num = num;
    }

    public String getProductID() {
      return ProductID;
    }

    public void setProductID(String productID) {
      ProductID = productID;
    }
  }

  /**
   * Holds a Code and QRCode pair for a detail row's scan list.
   */
  private static class ScanCodeList {

    private String Code;
    private String QRCode;

    public String getCode() {
      return Code;
    }

    public void setCode(String code) {
      Code = code;
    }

    public String getQRCode() {
      return QRCode;
    }

    public void setQRCode(String QRCode) {
      this.QRCode = QRCode;
    }
  }

  private void submitData() {
    // The loading dialog shown here is dismissed in the failure callback and in the finally block
    // after success handling.
    LoadDialog.show(this, R.string.jxc_main_init_account_info);

    Intent intent = getIntent();

    String jbrID = chooseJbrBean.getID();
    String houseID = chooseWareHouseBean.getID();
    String orderID = scanningOutDetailsBean.getOrder().getOrderID();

    String OrderTypeStr = "";
    RequestParams params = new RequestParams();
    // The OrderType extra must be non-null, since equals is called on it. It is sent unchanged and
    // also mapped to an outbound type code. For example, SalesOrder becomes "2" and
    // PurchaseReturnOrder becomes "4". NoOrder, or any value not listed, leaves the empty string.
    String OrderType = intent.getStringExtra("OrderType");
    if (OrderType.equals("WholesaleOrder")) {
      OrderTypeStr = "1";
    } else if (OrderType.equals("PurchaseReturnOrder")) {
      OrderTypeStr = "4";
    } else if (OrderType.equals("AllocationOrder")) {
      OrderTypeStr = "3";
    } else if (OrderType.equals("SalesOrder")) {
      OrderTypeStr = "2";
    } else if (OrderType.equals("NoOrder")) {
      OrderTypeStr = "";
    }
    params.put("OrderType", OrderType);

    params.put("BusinessID", jbrID);// 业务员ID

    // Null remarks, time and IDs are replaced with empty strings, so each of these keys is always
    // sent.
    params.put("Remark", remarks == null ? "" : remarks);
    params.put("BusinessTime", time == null ? "" : time);

    params.put("StoreHouseID", houseID == null ? "" : houseID);
    params.put("OrderID", orderID == null ? "" : orderID);
    params.put("Outboundype", OrderTypeStr);
    params.put("CustomerID", "");
    params.put("OperationName", "ChosseProduct");

    // The detail key is added only when at least one product remains. With an empty list, the
    // request carries no detail rows.
    if (chooseProductBeanList.size() > 0) {
      List<GNROrderDetailList> list = new ArrayList<>();
      List<ScanCodeList> listScanCode = new ArrayList<>();

      ScanCodeList scanCodeList = new ScanCodeList();
      scanCodeList.setCode("");
      scanCodeList.setQRCode("");
      listScanCode.add(scanCodeList);

      for (ScanningOutdetailsBean.ProductList bean : chooseProductBeanList) {
        GNROrderDetailList gnrOrderDetailList = new GNROrderDetailList();
        gnrOrderDetailList.setScanCodeList(null);
        gnrOrderDetailList.setPackagingName(bean.getData().getPackingUnit());
        gnrOrderDetailList.setPackagingID(bean.getData().getPackingUnitID());

        gnrOrderDetailList.setProductName(bean.getData().getProductName());
        gnrOrderDetailList.setProductID(bean.getData().getProductID());
        // Each row's quantity is the product's getIncoming_storage value.
        gnrOrderDetailList.setNum(bean.getData().getIncoming_storage());

        // Purchase returns (code "4") use the product's WholesalePrice. Every other code,
        // including the empty NoOrder code, uses ActualWholesalePrice.
        if (OrderTypeStr.equals("4")) {
          gnrOrderDetailList.setUnitPrice(bean.getData().getWholesalePrice());
        } else {
          gnrOrderDetailList.setUnitPrice(bean.getData().getActualWholesalePrice());
        }

        list.add(gnrOrderDetailList);
      }
      // The whole list is serialized to one JSON string and sent as a single parameter value.
      String productListStr = GsonUtil.GsonString(list);

      params.put("OutboundOrderDetailList", productListStr);
    }

    JxcHttp.JsonPost("https://jxcapi.example:6015/api/v2/T_OutboundOrder/Add_OutboundOrder", params, new ParseListSpecialBeanHandler() {
      @Override public void onResultFailure(MyHttpException e) {
        // On a request failure, only the loading dialog is dismissed, and the screen stays open
        // for another attempt.
        LoadDialog.dismiss(JxcScanningOutHaveOrderForChooseProductSubmitActivity.this);
      }

      @Override public void onResultSuccess(Object result) {
        try {
          JSONObject object = new JSONObject(result.toString());
          // Only code "0" counts as success. Any other code hands the raw result to onFailure.
          if (object.getString("code").equals("0")) {
            JSONObject resobj = object.getJSONObject("result");
            // The new order's ID is read from result.OutboundOrderID and passed to the print
            // screen under the same key.
            String ID_IN = resobj.getString("OutboundOrderID");
            Intent intent = new Intent(JxcScanningOutHaveOrderForChooseProductSubmitActivity.this,
                JxcScanningOutHaveOrderForChooseProductPrintActivity.class);
            intent.putExtra("OutboundOrderID",ID_IN);
            // Lets any subscribers to FinishThisActivityEvent close before the print screen
            // starts. This activity then finishes itself.
            EventBus.getDefault().post(new FinishThisActivityEvent(true));
            startActivity(intent);
            finish();
          } else {
            onFailure(result);
          }
        } catch (JSONException e) {
          // A malformed response is only logged. The finally block still dismisses the dialog, and
          // the screen stays open.
          e.printStackTrace();
        } finally {
          LoadDialog.dismiss(JxcScanningOutHaveOrderForChooseProductSubmitActivity.this);
        }
      }
    });
  }
}
