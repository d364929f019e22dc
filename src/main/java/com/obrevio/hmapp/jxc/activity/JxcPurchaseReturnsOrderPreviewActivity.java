/*
 * Shows a read-only preview of a purchase-return order that arrives as the serializable "bean"
 * extra, then submits it. The add-order layout is reused: the add buttons and reviewer list are
 * hidden, the remark and both price inputs are made non-editable, and the save button is
 * relabelled as submit. setData copies the bean's supplier, time, transactor, products, costs and
 * prices into the views, so initView must run first and the bean must be read before setData.
 * Tapping submit shows a loading dialog and passes the bean to PurchaseReturnsOrderModle. On a "0"
 * response code the screen reports RESULT_OK, opens the detail screen for the returned id and
 * closes itself.
 */
package com.obrevio.hmapp.jxc.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.obrevio.hmapp.commonlibrary.base.BaseActivity;
import com.obrevio.hmapp.jxc.R;
import com.obrevio.hmapp.jxc.adapter.PurchaseChooseCostAdapter;
import com.obrevio.hmapp.jxc.adapter.PurchaseProductChooseProductAdapter;
import com.obrevio.hmapp.jxc.entity.PurchaseOrderBean;
import com.obrevio.hmapp.jxc.mvp.purchasereturns.PurchaseReturnsOrderModle;
import com.obrevio.hmapp.jxc.view.JxcHandyNumberInputView;
import com.obrevio.hmapp.jxc.view.JxcHandyTextShowView;
import com.obrevio.hmapp.sdklibrary.http.response.DisposeDataCallback;
import com.obrevio.hmapp.sdklibrary.util.AppUtils;
import com.obrevio.hmapp.sdklibrary.util.ToastUtil;
import com.obrevio.hmapp.sdklibrary.view.HandyInputView;
import com.obrevio.hmapp.sdklibrary.view.LoadDialog;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 采购退货单
 */

public class JxcPurchaseReturnsOrderPreviewActivity extends BaseActivity {
    private HandyInputView hiv_remark;
    private JxcHandyTextShowView hts_supplier_name;
    private JxcHandyTextShowView hts_service_time;
    private JxcHandyTextShowView hts_transactor;
    private ImageView iv_add_product;
    private RecyclerView recy_products;
    private TextView tv_product_price;
    private TextView tv_cost_price;
    private RecyclerView recy_costs;
    private ImageView iv_add_cost;
    private JxcHandyTextShowView hts_total_price;
    private JxcHandyNumberInputView hni_discounted_price;
    private JxcHandyNumberInputView hni_actual_price;
    private RecyclerView recy_reviewer;
    private LinearLayout ll_reviewer_list;
    private TextView tv_save;
    private PurchaseProductChooseProductAdapter mPurchaseProductChooseProductAdapter;
    private PurchaseChooseCostAdapter mPurchaseChooseCostAdapter;
    /**
     * Order received from the launching screen; this class only reads it and hands it to the
     * submit call.
     */
    private PurchaseOrderBean bean;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.jxc_activity_purchase_returns_order_add);
        initView();
        // Read after initView and before setData. A missing extra, or a bean without a supplier or
        // transactor, makes setData throw a NullPointerException during onCreate.
        bean = (PurchaseOrderBean) getIntent().getSerializableExtra("bean");
        setData();
    }

    private void initView() {
        hts_supplier_name = findViewById(R.id.hts_add_purchase_returns_order_supplier_name);
        hts_service_time = findViewById(R.id.hts_add_purchase_returns_order_service_time);
        hts_transactor = findViewById(R.id.hts_add_purchase_returns_order_transactor);
        iv_add_product = findViewById(R.id.iv_add_purchase_returns_order_add_product);
        recy_products = findViewById(R.id.recy_add_purchase_returns_order_products);
        tv_product_price = findViewById(R.id.tv_add_purchase_returns_order_product_price);
        tv_cost_price = findViewById(R.id.tv_add_purchase_returns_order_cost_price);
        recy_costs = findViewById(R.id.recy_add_purchase_returns_order_costs);
        iv_add_cost = findViewById(R.id.iv_add_purchase_returns_order_choose_cost);
        hts_total_price = findViewById(R.id.hts_add_purchase_returns_order_total_price);
        hni_discounted_price = findViewById(R.id.hni_add_purchase_returns_order_discounted_price);
        hni_actual_price = findViewById(R.id.hni_add_purchase_returns_order_actual_price);
        recy_reviewer = findViewById(R.id.recy_add_purchase_returns_order_reviewer_list);
        ll_reviewer_list = findViewById(R.id.ll_reviewer_list);
        tv_save = findViewById(R.id.tv_add_purchase_returns_order_save);
        hiv_remark = findViewById(R.id.hiv_add_purchase_returns_order_remark);

        // Hiding both add buttons and disabling the remark and price fields turns the add layout
        // into a view-only form.
        iv_add_product.setVisibility(View.GONE);
        iv_add_cost.setVisibility(View.GONE);
        tv_save.setOnClickListener(mOnClickListener);
        tv_save.setText("提交");
        hiv_remark.setCenterTextNoEnable(true);
        hiv_remark.setHintText("");
        hni_discounted_price.setNoEdit(true);
        hni_actual_price.setNoEdit(true);
        ll_reviewer_list.setVisibility(View.GONE);
    }


    /**
     * Remark is the only field with a null fallback, shown as an empty string; the other values
     * are passed to the views as they come from the bean.
     */
    private void setData() {
        hts_supplier_name.setContentText(bean.getSupplierBean().getName());
        hts_service_time.setContentText(bean.getServiceTime());
        hts_transactor.setContentText(bean.getTransactorBean().getName());
        setProductAdapter();
        setCostAdapter();
        hts_total_price.setContentText(String.valueOf(bean.getTotalPrice()));
        hni_discounted_price.setContent(bean.getDiscountedPrice());
        hni_actual_price.setContent(bean.getActualPrice());
        hiv_remark.setCenterText(bean.getRemark() == null ? "" : bean.getRemark());
    }

    private void setProductAdapter() {
        mPurchaseProductChooseProductAdapter = new PurchaseProductChooseProductAdapter(JxcPurchaseReturnsOrderPreviewActivity.this, bean.getProductBeanList(), R.layout.jxc_item_purchase_choose_product);
        // Put into display mode, as the cost adapter is below.
        mPurchaseProductChooseProductAdapter.isShowData(true);
        recy_products.setLayoutManager(new LinearLayoutManager(JxcPurchaseReturnsOrderPreviewActivity.this));
        recy_products.setHasFixedSize(true);
        // Nested scrolling is turned off so the list does not scroll separately from its parent.
        recy_products.setNestedScrollingEnabled(false);
        recy_products.setAdapter(mPurchaseProductChooseProductAdapter);
        tv_product_price.setText(String.valueOf(bean.getProductPrice()));
    }

    private void setCostAdapter() {
        // With no costs, the cost list gets no layout manager or adapter, and tv_cost_price keeps
        // whatever text the layout gives it. The product list has no such check.
        if (bean.getCostBeanList() == null || bean.getCostBeanList().isEmpty()) {
            return;
        }
        mPurchaseChooseCostAdapter = new PurchaseChooseCostAdapter(JxcPurchaseReturnsOrderPreviewActivity.this, bean.getCostBeanList(), R.layout.jxc_item_purchase_choose_cost);
        mPurchaseChooseCostAdapter.isShowData(true);
        recy_costs.setLayoutManager(new LinearLayoutManager(JxcPurchaseReturnsOrderPreviewActivity.this));
        recy_costs.setHasFixedSize(true);
        recy_costs.setNestedScrollingEnabled(false);
        recy_costs.setAdapter(mPurchaseChooseCostAdapter);
        tv_cost_price.setText(String.valueOf(bean.getCostPrice()));
    }

    private View.OnClickListener mOnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            post();
        }
    };

    /**
     * The dialog is shown before the request and is dismissed in both callbacks.
     */
    private void post() {
        LoadDialog.show(this);
        new PurchaseReturnsOrderModle().addPurchaseReturnsOrder(bean, new DisposeDataCallback() {
            @Override
            public void onSuccess(Object responseObj) {
                // Dismissed with the application context before the reply is parsed, so it closes
                // on success, on an error code and on a parse failure alike.
                LoadDialog.dismiss(AppUtils.getAppContext());
                try {
                    JSONObject object = new JSONObject(responseObj.toString());
                    // Only the string "0" counts as success. A reply without a "code" key throws
                    // JSONException and ends in the catch below.
                    if (object.getString("code").equals("0")) {
                        // "result" carries the id of the created return order, which the detail
                        // screen receives as its "id" extra.
                        String resultId = object.getString("result");
                        // Set before finish, so a screen that started this one for a result sees
                        // RESULT_OK when it resumes.
                        setResult(RESULT_OK);
                        Intent intent1 = new Intent(JxcPurchaseReturnsOrderPreviewActivity.this, JxcPurchaseReturnsOrderDetailActivity.class);
                        intent1.putExtra("id", resultId);
                        startActivity(intent1);
                        // Finishing removes the preview, so pressing back from the detail screen
                        // does not land on this already-submitted form.
                        finish();
                    } else {
                        ToastUtil.showMessage(object.getString("msg"));
                        // A non-zero code is sent through the same failure path as a network
                        // error, so the dialog is dismissed there. A JSON parse error prints the
                        // stack, shows a message and leaves the screen open.
                        onFailure(object.getString("msg"));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    // The request may have gone through even though the reply could not be read,
                    // so the screen stays open with a message instead of retrying.
                    ToastUtil.showMessage("提交结果异常，请在单据列表中确认");
                }
            }

            @Override
            public void onFailure(Object reasonObj) {
                // Only closes the dialog. This path shows no message of its own; the error-code
                // path has already shown msg before calling it.
                LoadDialog.dismiss(AppUtils.getAppContext());
            }
        });

    }

}
