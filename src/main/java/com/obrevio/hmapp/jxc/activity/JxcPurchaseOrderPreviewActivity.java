/*
 * Shows a purchase order passed in through the intent as a read-only preview and submits it to the
 * server. onCreate binds the views, reads the serialized PurchaseOrderBean and fills the screen
 * from it. The submit button calls submit, which builds three JSON strings from the same bean: the
 * order header, the cost list and the product list. post sends them; a success code returns
 * RESULT_OK, opens the detail screen with the new id and finishes, while any other code shows the
 * server message. The bean must be set before setData or submit runs, because both read from it
 * directly.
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

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.obrevio.hmapp.commonlibrary.base.BaseActivity;
import com.obrevio.hmapp.jxc.R;
import com.obrevio.hmapp.jxc.adapter.PurchaseChooseCostAdapter;
import com.obrevio.hmapp.jxc.adapter.PurchaseProductChooseProductAdapter;
import com.obrevio.hmapp.jxc.entity.ChooseCostBean;
import com.obrevio.hmapp.jxc.entity.ChooseProductBean;
import com.obrevio.hmapp.jxc.entity.PurchaseOrderBean;
import com.obrevio.hmapp.jxc.entity.WholesaleAddBean;
import com.obrevio.hmapp.jxc.mvp.purchasestock.PurchaseOrderModle;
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
 * Reuses the add-order layout and turns it into a preview by hiding or disabling its editing
 * controls.
 */
public class JxcPurchaseOrderPreviewActivity extends BaseActivity {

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
    private HandyInputView hiv_remark;

    /**
     * Order being previewed, read from the "bean" extra; it is the only data source for both the
     * display and the submitted JSON.
     */
    private PurchaseOrderBean bean;
    private PurchaseProductChooseProductAdapter mPurchaseProductChooseProductAdapter;
    private PurchaseChooseCostAdapter mPurchaseChooseCostAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // initView must run before setData, because setData writes into the view fields that
        // initView looks up.
        setContentView(R.layout.jxc_activity_add_purchase_order);
        initView();
        bean = (PurchaseOrderBean) getIntent().getSerializableExtra("bean");
        setData();
    }

    private void initView() {
        hts_supplier_name = (JxcHandyTextShowView) findViewById(R.id.hts_add_purchase_order_supplier_name);
        hts_service_time = (JxcHandyTextShowView) findViewById(R.id.hts_add_purchase_order_service_time);
        hts_transactor = (JxcHandyTextShowView) findViewById(R.id.hts_add_purchase_order_transactor);
        iv_add_product = (ImageView) findViewById(R.id.iv_add_purchase_order_add_product);
        recy_products = (RecyclerView) findViewById(R.id.recy_add_purchase_order_products);
        tv_product_price = (TextView) findViewById(R.id.tv_add_purchase_order_product_price);
        tv_cost_price = (TextView) findViewById(R.id.tv_add_purchase_order_cost_price);
        recy_costs = (RecyclerView) findViewById(R.id.recy_add_purchase_order_costs);
        iv_add_cost = (ImageView) findViewById(R.id.iv_add_purchase_order_choose_cost);
        hts_total_price = (JxcHandyTextShowView) findViewById(R.id.hts_add_purchase_order_total_price);
        hni_discounted_price = (JxcHandyNumberInputView) findViewById(R.id.hni_add_purchase_order_discounted_price);
        hni_actual_price = (JxcHandyNumberInputView) findViewById(R.id.hni_add_purchase_order_actual_price);
        recy_reviewer = (RecyclerView) findViewById(R.id.recy_add_purchase_order_reviewer_list);
        ll_reviewer_list = (LinearLayout) findViewById(R.id.ll_reviewer_list);
        tv_save = (TextView) findViewById(R.id.tv_add_purchase_order_save);
        hiv_remark = (HandyInputView) findViewById(R.id.hiv_add_purchase_order_remark);

        // Hiding the add buttons and marking the price inputs as not editable keeps the reused
        // layout read-only; the save button is relabelled to submit.
        iv_add_product.setVisibility(View.GONE);
        iv_add_cost.setVisibility(View.GONE);
        tv_save.setOnClickListener(mOnClickListener);
        tv_save.setText("提交");
        hiv_remark.setCenterTextNoEnable(true);
        hiv_remark.setHintText("");
        hni_discounted_price.setNoEdit(true);
        hni_actual_price.setNoEdit(true);

        // The reviewer picker stays hidden; reviewer choices already sit in the bean and are read
        // only in submit.
        ll_reviewer_list.setVisibility(View.GONE);
    }

    private void setData() {
        hts_supplier_name.setContentText(bean.getSupplierBean().getName());
        hts_service_time.setContentText(bean.getServiceTime());
        hts_transactor.setContentText(bean.getTransactorBean().getName());
        setProductAdapter();
        setCostAdapter();
        hts_total_price.setContentText(String.valueOf(bean.getTotalPrice()));
        hni_discounted_price.setContent(bean.getDiscountedPrice());
        hni_actual_price.setContent(bean.getActualPrice());
        // A null remark is shown as an empty string, the same substitution submit makes for the
        // Remark field.
        hiv_remark.setCenterText(bean.getRemark() == null ? "" : bean.getRemark());
    }

    private void setProductAdapter() {
        // The product list is used without a null check here and again in submit, so the bean must
        // carry a non-null product list.
        mPurchaseProductChooseProductAdapter = new PurchaseProductChooseProductAdapter(JxcPurchaseOrderPreviewActivity.this, bean.getProductBeanList(), R.layout.jxc_item_purchase_choose_product);
        mPurchaseProductChooseProductAdapter.isShowData(true);
        recy_products.setLayoutManager(new LinearLayoutManager(JxcPurchaseOrderPreviewActivity.this));
        recy_products.setHasFixedSize(true);
        recy_products.setNestedScrollingEnabled(false);
        recy_products.setAdapter(mPurchaseProductChooseProductAdapter);
        tv_product_price.setText(String.valueOf(bean.getProductPrice()));
    }

    private void setCostAdapter() {
        // With no costs the whole cost section is skipped, so recy_costs gets no adapter and
        // tv_cost_price keeps whatever text the layout gives it.
        if (bean.getCostBeanList() == null || bean.getCostBeanList().isEmpty()) {
            return;
        }
        mPurchaseChooseCostAdapter = new PurchaseChooseCostAdapter(this, bean.getCostBeanList(), R.layout.jxc_item_purchase_choose_cost);
        mPurchaseChooseCostAdapter.isShowData(true);
        recy_costs.setLayoutManager(new LinearLayoutManager(JxcPurchaseOrderPreviewActivity.this));
        recy_costs.setHasFixedSize(true);
        recy_costs.setNestedScrollingEnabled(false);
        recy_costs.setAdapter(mPurchaseChooseCostAdapter);
        tv_cost_price.setText(String.valueOf(bean.getCostPrice()));
    }

    private View.OnClickListener mOnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            // 保存
            submit();
        }
    };

    private void submit() {
        JsonObject object = new JsonObject();
        object.addProperty("SupplierID", bean.getSupplierBean().getID());
        object.addProperty("GoodsPrice", bean.getProductPrice());
        object.addProperty("CostAmount", bean.getCostPrice());
        object.addProperty("DiscountAmount", bean.getDiscountedPrice());
        object.addProperty("RealPayAmount", bean.getActualPrice());
        object.addProperty("BusinessID", bean.getTransactorBean().getID());
        object.addProperty("BusinessTime", bean.getServiceTime());
        object.addProperty("Remark", bean.getRemark() == null ? "" : bean.getRemark());

        // 审批流
        if (bean.getReviewerList() == null || bean.getReviewerList().isEmpty() || bean.getWholesaleAddBean() == null) {
            object.addProperty("WorkflowID", "");
            object.addProperty("WorkflowType", "");
            object.addProperty("WorkflowNextNodeUser", "");
            object.addProperty("NodeIndex", "");
        } else {
            // 审批流人员列表
            StringBuilder reviewers = new StringBuilder();
            // Joins the IDs of the selected reviewers with commas, adding a comma only before an
            // entry that is not the first; for reviewers 5, 7 and 9 with only 5 and 9 selected the
            // result is "5,9". If none are selected, the string is empty.
            for (int i = 0; i < bean.getReviewerList().size(); i++) {
                // List entries are cast to WholesaleAddBean.result, so an element of any other
                // type throws ClassCastException.
                WholesaleAddBean.result result = (WholesaleAddBean.result) bean.getReviewerList().get(i);
                if (result.isSelector()) {
                    if (reviewers.length() > 0) {
                        reviewers.append(",");
                    }
                    reviewers.append(result.getID());
                }
            }
            // WorkflowID and WorkflowType come from the current node, while NodeIndex comes from
            // the next node.
            object.addProperty("WorkflowID", bean.getWholesaleAddBean().getThis_workflow().getWorkflowID());
            object.addProperty("WorkflowType", bean.getWholesaleAddBean().getThis_workflow().getNodeType());
            object.addProperty("WorkflowNextNodeUser", reviewers.toString());
            object.addProperty("NodeIndex", bean.getWholesaleAddBean().getNext_workflow().getNodeIndex());
        }

        // costList
        JsonArray costList = new JsonArray();
        // A null cost list produces an empty JSON array rather than leaving the argument out.
        if (bean.getCostBeanList() != null) {
            for (ChooseCostBean chooseCostBean : bean.getCostBeanList()) {
                JsonObject tmpObj = new JsonObject();
                tmpObj.addProperty("CostName", chooseCostBean.getName());
                // Each cost is sent under its own name with its per-item amount; the order-level
                // total goes separately as CostAmount in the header.
                tmpObj.addProperty("CostAmount", chooseCostBean.getEachPrice());
                costList.add(tmpObj);
            }
        }

        // productList
        JsonArray productList = new JsonArray();
        // Name, trace code, specification, packing unit and product code come from the nested
        // product data, while price, count and unit id come from the chosen-line entry itself.
        for (ChooseProductBean chooseProductBean : bean.getProductBeanList()) {
            JsonObject tmpObj = new JsonObject();
            tmpObj.addProperty("ProductID", chooseProductBean.getProductID());
            tmpObj.addProperty("ProductName", chooseProductBean.getData().getName());
            tmpObj.addProperty("TraceCode", chooseProductBean.getData().getTraceCode());
            tmpObj.addProperty("Specification", chooseProductBean.getData().getSpecification());
            tmpObj.addProperty("PackingUnit", chooseProductBean.getData().getPackingUnit());
            tmpObj.addProperty("WholesalePrice", chooseProductBean.getEachtprice());
            tmpObj.addProperty("Num", chooseProductBean.getCount());
            tmpObj.addProperty("ProductCode", chooseProductBean.getData().getProductCode());
            tmpObj.addProperty("PackingUnitID", chooseProductBean.getUnitId());
            productList.add(tmpObj);
        }

        // The header, costs and products travel as three separate JSON strings rather than one
        // nested document.
        post(object.toString(), costList.toString(), productList.toString());
    }

    private void post(String orderJson, String costJson, String productJson) {
        // The loading dialog shown here is closed in both callbacks through the application
        // context.
        LoadDialog.show(this);
        PurchaseOrderModle mPurchaseOrderModle = new PurchaseOrderModle();
        mPurchaseOrderModle.addPurchaseOrder(orderJson, costJson, productJson, new DisposeDataCallback() {
            @Override
            public void onSuccess(Object reasonObj) {
                LoadDialog.dismiss(AppUtils.getAppContext());
                try {
                    JSONObject jsonObject = new JSONObject(reasonObj.toString());
                    // A "code" of "0" marks success, and "result" then holds the id of the created
                    // order.
                    if (jsonObject.getString("code").equals("0")) {
                        String id = jsonObject.getString("result");
                        // RESULT_OK is set before finish so that the calling screen receives it;
                        // the detail screen is opened with the returned id.
                        setResult(RESULT_OK);
                        Intent intent = new Intent(JxcPurchaseOrderPreviewActivity.this, JxcPurchaseOrderDetailActivity.class);
                        intent.putExtra("id", id);
                        startActivity(intent);
                        JxcPurchaseOrderPreviewActivity.this.finish();
                    } else {
                        ToastUtil.showMessage(jsonObject.getString("msg"));
                        // For a non-zero code the message is shown and onFailure is called, which
                        // only closes the dialog again; the preview stays open so the user can
                        // retry.
                        onFailure(jsonObject.getString("msg"));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    // If the response can't be parsed, the order may still have been created, so
                    // the user is told to check the order list instead of resubmitting blindly.
                    ToastUtil.showMessage("提交结果异常，请在单据列表中确认");
                }
            }

            @Override
            public void onFailure(Object reasonObj) {
                // On a failed request only the dialog is closed; the preview stays on screen and
                // submit can be pressed again.
                LoadDialog.dismiss(AppUtils.getAppContext());
            }
        });
    }
}
