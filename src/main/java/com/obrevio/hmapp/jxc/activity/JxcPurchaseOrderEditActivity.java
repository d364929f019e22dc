/*
 * Drives the screen for editing one purchase order, with the presenter holding the order data and
 * pushing it back through the setter methods below. Supplier, handler, product and cost choices
 * are made in separate pages launched for a result, and onActivityResult hands each returned item
 * to the presenter. The product, cost and reviewer lists are bound to adapters created on the
 * first setter call, and later calls only refresh them. Edits to the discount and actual-paid
 * inputs go to the presenter, which returns the other amount so both fields stay in step. Save
 * runs only after the presenter's parameter check passes.
 */
package com.obrevio.hmapp.jxc.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bigkoo.pickerview.TimePickerView;
import com.obrevio.hmapp.commonlibrary.base.mvp.BaseMvpActivity;
import com.obrevio.hmapp.jxc.R;
import com.obrevio.hmapp.jxc.adapter.PurchaseChooseCostAdapter;
import com.obrevio.hmapp.jxc.adapter.PurchaseProductChooseProductAdapter;
import com.obrevio.hmapp.jxc.adapter.WholeSalerAddForReviewerListAdapter;
import com.obrevio.hmapp.jxc.entity.ChooseCostBean;
import com.obrevio.hmapp.jxc.entity.ChooseJbrBean;
import com.obrevio.hmapp.jxc.entity.ChooseProductBean;
import com.obrevio.hmapp.jxc.entity.SupplierBean;
import com.obrevio.hmapp.jxc.entity.WholesaleAddBean;
import com.obrevio.hmapp.jxc.mvp.purchasestock.edit.PurchaseOrderEditContract;
import com.obrevio.hmapp.jxc.mvp.purchasestock.edit.PurchaseOrderEditPresenter;
import com.obrevio.hmapp.jxc.util.TimePickerViewUtil;
import com.obrevio.hmapp.jxc.view.JxcHandyNumberInputView;
import com.obrevio.hmapp.jxc.view.JxcHandyTextShowView;
import com.obrevio.hmapp.sdklibrary.popular.CustomerPopular;
import com.obrevio.hmapp.sdklibrary.popular.PopularWindowBean;
import com.obrevio.hmapp.sdklibrary.view.CustomDialog;
import com.obrevio.hmapp.sdklibrary.view.HandyInputView;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * 进货订单编辑页面
 */
public class JxcPurchaseOrderEditActivity extends BaseMvpActivity<PurchaseOrderEditContract.Presenter, PurchaseOrderEditContract.View> implements PurchaseOrderEditContract.View {

    private JxcHandyTextShowView hts_supplier_name, hts_service_time, hts_transactor;//供应商、服务时间、经办人
    private ImageView iv_add_product;//添加商品
    private RecyclerView recy_products;//选择商品列表
    private TextView tv_product_price, tv_cost_price;//商品总计、费用总计
    private RecyclerView recy_costs;//选择费用列表
    private ImageView iv_add_cost;//添加费用
    private JxcHandyTextShowView hts_total_price;//订单合计
    private JxcHandyNumberInputView hni_discounted_price, hni_actual_price;//优惠金额、实付金额
    private HandyInputView hiv_remark;//备注
    private TextView tv_save;//保存按钮

    private TextView tv_code;//单号控件
    private JxcHandyTextShowView hts_making_time;//制单时间
    private JxcHandyTextShowView hts_making_person;//制单人
    private LinearLayout ll_reviewer_list;
    private RecyclerView recy_reviewer;//审核人

    /**
     * One shared Intent field that is reassigned on each launch of a chooser page. goDetailPage
     * builds its own local Intent instead.
     */
    private Intent intent;
    /**
     * Built lazily on the first tap of the service-time row and reused after that, so its select
     * listener is attached only once.
     */
    private TimePickerView mTimePickerView;//时间选择器

    /**
     * Request codes 1 to 5 are matched in onActivityResult. Each chooser must be launched with its
     * own code so that the returned "item" extra is cast to the right type.
     */
    private final int CODE_REQUEST_CHOOSE_SUPPLIER = 1;//选择供应商的request_code
    private final int CODE_REQUEST_CHOOSE_TRANSACTOR = 2;//选择经办人的request_code
    private final int CODE_REQUEST_CHOOSE_PRODUCT = 3;//选择商品的request_code
    private final int CODE_REQUEST_CHOOSE_COST = 4;//选择费用的request_code
    private final int CODE_REQUEST_SUBMIT_DATA = 5;//保存订单的request_code

    /**
     * Each dialog is built once and reused. Its confirm callback is fixed at creation, so it reads
     * the row to delete from the position fields below rather than from a captured argument.
     */
    private CustomDialog mDeleteProductDialog, mDeleteCostDialog;//删除控件的dialog
    /**
     * Set to the tapped row just before the matching dialog is shown. Confirm deletes whatever
     * index is stored here at that moment.
     */
    private int deleteProductPosition, deleteCostPosition;
    private PurchaseProductChooseProductAdapter mPurchaseProductChooseProductAdapter;//选择商品列表的adapter
    private PurchaseChooseCostAdapter mPurchaseChooseCostAdapter;//选择费用列表的adapter

    private WholeSalerAddForReviewerListAdapter reviewerAdapter;//选择审核人的adapter

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.jxc_activity_purchase_order_edit);
        // initView must run before initData, because the presenter's callbacks write straight into
        // the views that initView looks up. Calling them in the other order would hit null fields.
        initView();
        // mPresenter is not assigned anywhere in this class, so it must already exist when
        // super.onCreate returns.
        mPresenter.initData();
    }

    /**
     * 初始化控件
     */
    private void initView() {
        hts_supplier_name = findViewById(R.id.hts_add_purchase_order_supplier_name);
        hts_service_time = findViewById(R.id.hts_add_purchase_order_service_time);
        hts_transactor = findViewById(R.id.hts_add_purchase_order_transactor);
        iv_add_product = findViewById(R.id.iv_add_purchase_order_add_product);
        recy_products = findViewById(R.id.recy_add_purchase_order_products);
        tv_product_price = findViewById(R.id.tv_add_purchase_order_product_price);
        tv_cost_price = findViewById(R.id.tv_add_purchase_order_cost_price);
        recy_costs = findViewById(R.id.recy_add_purchase_order_costs);
        iv_add_cost = findViewById(R.id.iv_add_purchase_order_choose_cost);
        hts_total_price = findViewById(R.id.hts_add_purchase_order_total_price);
        hni_discounted_price = findViewById(R.id.hni_add_purchase_order_discounted_price);
        hni_actual_price = findViewById(R.id.hni_add_purchase_order_actual_price);
        tv_save = findViewById(R.id.tv_purchase_order_edit_save);//保存按钮
        hiv_remark = findViewById(R.id.hiv_add_purchase_order_remark);//备注

        tv_code = findViewById(R.id.tv_purchase_order_code);//订单编号
        hts_making_time = findViewById(R.id.hts_purchase_order_making_time);//制单时间
        hts_making_person = findViewById(R.id.hts_purchase_order_making_person);//制单人
        ll_reviewer_list = findViewById(R.id.ll_reviewer_list);//审核人列表
        recy_reviewer = findViewById(R.id.recy_add_purchase_order_reviewer_list);//审核人列表


        // All tappable controls share one listener that dispatches by comparing view ids.
        hts_supplier_name.setOnClickListener(mOnClickListener);
        hts_service_time.setOnClickListener(mOnClickListener);
        hts_transactor.setOnClickListener(mOnClickListener);
        iv_add_product.setOnClickListener(mOnClickListener);

        iv_add_cost.setOnClickListener(mOnClickListener);
        // Both amount inputs share one listener, which tells them apart by id and keeps the pair
        // consistent through the presenter.
        hni_discounted_price.setOnNumberChangedListener(mOnNumberChangedListener);
        hni_actual_price.setOnNumberChangedListener(mOnNumberChangedListener);
        tv_save.setOnClickListener(mOnClickListener);
    }

    /**
     * 各种点击事件
     */
    private View.OnClickListener mOnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (v.getId() == hts_supplier_name.getId()) {//选择供应商
                intent = new Intent(JxcPurchaseOrderEditActivity.this, JxcChooseSupplierActivity.class);
                startActivityForResult(intent, CODE_REQUEST_CHOOSE_SUPPLIER);
            } else if (v.getId() == hts_service_time.getId()) {//服务时间
                // The picker callback updates both the displayed text and the presenter, so the
                // screen and the saved value match.
                if (mTimePickerView == null)
                    mTimePickerView = new TimePickerViewUtil().buildTimePicker(JxcPurchaseOrderEditActivity.this, new TimePickerViewUtil.TimePickerSelectListener() {
                        @Override
                        public void onTimeSelect(Date date, String time) {
                            setServiceTime(time);
                            mPresenter.setServiceTime(time);
                        }
                    });
                mTimePickerView.show();
            } else if (v.getId() == hts_transactor.getId()) {//经办人
                intent = new Intent(JxcPurchaseOrderEditActivity.this, JxcChooseJbrActivity.class);
                startActivityForResult(intent, CODE_REQUEST_CHOOSE_TRANSACTOR);
            } else if (v.getId() == iv_add_product.getId()) {//添加商品
                // Passes the presenter's data channel and its current product list to the chooser.
                // The list the chooser returns replaces the presenter's list in onActivityResult.
                JxcChooseProductCommonActivity.goTo(JxcPurchaseOrderEditActivity.this,CODE_REQUEST_CHOOSE_PRODUCT,mPresenter.getProductDataChannel(),mPresenter.getProductList());
            } else if (v.getId() == iv_add_cost.getId()) {//添加费用
                intent = new Intent(JxcPurchaseOrderEditActivity.this, JxcChooseCostActivity.class);
                // The current costs go out under the key "item", and the chooser's reply is read
                // back under the same key.
                intent.putExtra("item", mPresenter.getCostList());
                startActivityForResult(intent, CODE_REQUEST_CHOOSE_COST);
            } else if (v.getId() == tv_save.getId()) {//保存按钮
                // save is reached only when checkParameter returns true, so a failed check leaves
                // the page as it is.
                if (mPresenter.checkParameter())
                    mPresenter.save();
            }
        }
    };

    /**
     * 数值输入框发生变化的监听事件
     */
    private JxcHandyNumberInputView.OnNumberChangedListener mOnNumberChangedListener = new JxcHandyNumberInputView.OnNumberChangedListener() {
        @Override
        public void numberChanged(View v, double num) {
            // A new discount is sent to the presenter, which derives the actual-paid amount. The
            // actual field is rewritten only when its shown content differs from the presenter's
            // value, so matching values cause no write.
            if (v.getId() == hni_discounted_price.getId()) {
                mPresenter.setDiscountedPrice(num);
                if (hni_actual_price.getContent() != mPresenter.getActualPrice())
                    hni_actual_price.setContent(mPresenter.getActualPrice());
            } else if (v.getId() == hni_actual_price.getId()) {
                // This is the reverse direction: a typed actual-paid amount makes the presenter
                // derive the discount, which is written back only when it differs.
                mPresenter.setActualPrice(num);
                if (hni_discounted_price.getContent() != mPresenter.getDiscountedPrice())
                    hni_discounted_price.setContent(mPresenter.getDiscountedPrice());
            }
        }
    };

    /**
     * 审核人列表的点击事件
     */
    private WholeSalerAddForReviewerListAdapter.onItemClickForWholeSalerAddForReviewerListAdapter mOnItemClickForWholeSalerAddForReviewerListAdapter = new WholeSalerAddForReviewerListAdapter.onItemClickForWholeSalerAddForReviewerListAdapter() {
        @Override
        public void onItemClick(int position) {
            // Flips the selection flag on the bean itself. Several reviewers can be selected at
            // once, and the choice lives in the list the adapter was built with.
            WholesaleAddBean.result bean = reviewerAdapter.getItem(position);
            if (bean.isSelector()) {
                bean.setSelector(false);
            } else {
                bean.setSelector(true);
            }
            reviewerAdapter.notifyDataSetHasChanged();
        }
    };

    /**
     * 选择商品列表里的删除click事件和统计订单金额的事件监听
     *
     */
    private PurchaseProductChooseProductAdapter.PurchaseProductChooseProductAdapterCallback mProductAdapterCallback = new PurchaseProductChooseProductAdapter.PurchaseProductChooseProductAdapterCallback() {
        @Override
        public void onDelteItem(int position) {
            // Stored before the dialog is shown, because a dialog built on an earlier tap still
            // reads this field when it confirms.
            deleteProductPosition = position;
            if (mDeleteProductDialog == null)
                mDeleteProductDialog = new CustomDialog(JxcPurchaseOrderEditActivity.this, "确定要删除商品信息吗？", new CustomDialog.Callback() {
                    @Override
                    public void cancel() {
                        mDeleteProductDialog.dismiss();
                    }

                    @Override
                    public boolean confirm() {
                        mPresenter.deleteProduct(deleteProductPosition);
                        return true;
                    }
                });
            // The button texts and colours are applied after every show, not once at creation.
            mDeleteProductDialog.show();
            mDeleteProductDialog.setLeftText("取消");
            mDeleteProductDialog.setRightText("确定");
            mDeleteProductDialog.setRightTextColor("#5dd398");
            mDeleteProductDialog.setLeftTextColor("#5dd398");
        }

        @Override
        public void onStatisticsAllPriceForChooseProduct() {
            // The adapter asks for a recount, and the presenter computes the product subtotal.
            mPresenter.calculationProductPrice();
        }

        @Override
        public void onChooseUnit(int position) {
            // The popup entries are built from the tapped product's categories in their original
            // order. A picked popup index therefore maps directly back to a category index.
            List<PopularWindowBean> mPopularWindowBeanList = new ArrayList<>();
            // This is the presenter's own list, so the changes made in the pick callback edit the
            // order data in place.
            List<ChooseProductBean> productList = mPresenter.getProductList();
            List<ChooseProductBean.category> category = productList.get(position).getCategory();
            for (ChooseProductBean.category categoryUnit : category) {
                PopularWindowBean bean = new PopularWindowBean();
                bean.setData(categoryUnit.getName());
                mPopularWindowBeanList.add(bean);
            }
            CustomerPopular mCustomerPopular = new CustomerPopular(JxcPurchaseOrderEditActivity.this);
            mCustomerPopular.setProductPopularTitle("请选择单位");
            mCustomerPopular.isHideBootomLayout(true);
            mCustomerPopular.refreshListDatas(mPopularWindowBeanList, findViewById(android.R.id.content), 1, null);
            mCustomerPopular.setPopularItemOnclick(new CustomerPopular.OnProductPopularItemOnclick() {
                @Override
                public void getOnItemPosition(int[] positions) {
                    // An empty selection is ignored, and only the first index is used. Example:
                    // picking the second entry copies the name, ID and purchase price of
                    // category.get(1) into the product's unit, unitId and price.
                    if (positions.length > 0) {
                        List<ChooseProductBean.category> category = productList.get(position).getCategory();
                        productList.get(position).setUnit(category.get(positions[0]).getName());
                        productList.get(position).setUnitId(category.get(positions[0]).getID());
                        productList.get(position).setEachtprice(category.get(positions[0]).getPurchasePrice());
                        // The adapter already exists at this point, so this call only refreshes
                        // the rows and the list argument is not rebound.
                        setProductAdapter(productList);
                    }
                }
            });
        }
    };

    /**
     * 选择费用列表里的删除click事件和统计订单金额的事件监听
     *
     */
    private PurchaseChooseCostAdapter.PurchaseChooseCostAdapterCallback mChooseCostAdapterCallback = new PurchaseChooseCostAdapter.PurchaseChooseCostAdapterCallback() {
        @Override
        public void onDelteItem(int position) {
            // Follows the same pattern as product deletion: the position is stored for the reused
            // dialog's confirm callback to read.
            deleteCostPosition = position;
            if (mDeleteCostDialog == null)
                mDeleteCostDialog = new CustomDialog(JxcPurchaseOrderEditActivity.this, "确定要删除费用信息吗？", new CustomDialog.Callback() {
                    @Override
                    public void cancel() {
                        mDeleteCostDialog.dismiss();
                    }

                    @Override
                    public boolean confirm() {
                        mPresenter.deleteCost(deleteCostPosition);
                        return true;
                    }
                });
            mDeleteCostDialog.show();
            mDeleteCostDialog.setLeftText("取消");
            mDeleteCostDialog.setRightText("确定");
            mDeleteCostDialog.setRightTextColor("#5dd398");
            mDeleteCostDialog.setLeftTextColor("#5dd398");
        }

        @Override
        public void onStatisticsAllPriceForChooseCost() {
            // The adapter asks for a recount, and the presenter computes the cost subtotal.
            mPresenter.calculationCostPrice();
        }
    };

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only RESULT_OK replies are handled, so a cancelled chooser leaves the current values
        // untouched. On OK, each branch reads the "item" extra from data without a null check.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case CODE_REQUEST_CHOOSE_SUPPLIER://选择供应商
                    SupplierBean supplierBean = (SupplierBean) data.getSerializableExtra("item");
                    // The name is shown right away, and the whole bean goes to the presenter for
                    // saving.
                    setSupplierName(supplierBean.getName());
                    mPresenter.setSupplierBean(supplierBean);
                    break;
                case CODE_REQUEST_CHOOSE_TRANSACTOR://经办人
                    ChooseJbrBean chooseJbrBean = (ChooseJbrBean) data.getSerializableExtra("item");
                    setTransactor(chooseJbrBean.getName());
                    mPresenter.setChooseTransactorBean(chooseJbrBean);
                    break;
                case CODE_REQUEST_CHOOSE_PRODUCT://选择商品列表后返回
                    // The returned list replaces the presenter's product list. The cast from
                    // Serializable is unchecked.
                    mPresenter.setProductList((ArrayList<ChooseProductBean>) data.getSerializableExtra("item"));
                    break;
                case CODE_REQUEST_CHOOSE_COST://选择费用后返回
                    mPresenter.setCostList((ArrayList<ChooseCostBean>) data.getSerializableExtra("item"));
                    break;
                // A successful reply under this code closes the edit page.
                case CODE_REQUEST_SUBMIT_DATA://保存订单
                    finish();
                    break;
                default:
                    break;
            }
        }
    }

    @Override
    public PurchaseOrderEditPresenter createPresenter() {
        // The "id" extra from the launching Intent is passed to the presenter, which uses it as
        // the order id for this edit.
        return new PurchaseOrderEditPresenter(getIntent().getStringExtra("id"));
    }

    @Override
    public void setNo(String no) {
        tv_code.setText(no);
    }


    @Override
    public void setSupplierName(String name) {
        hts_supplier_name.setContentText(name);
    }

    @Override
    public void setServiceTime(String time) {
        hts_service_time.setContentText(time);
    }

    @Override
    public void setTransactor(String transactor) {
        hts_transactor.setContentText(transactor);
    }

    @Override
    public void setProductAdapter(List<ChooseProductBean> productList) {
        // The adapter is created on the first call and bound to that list instance. Later calls
        // ignore their argument and only notify, so the presenter must keep changing the same list
        // rather than passing a new one.
        if (mPurchaseProductChooseProductAdapter == null) {
            mPurchaseProductChooseProductAdapter = new PurchaseProductChooseProductAdapter(this, productList, R.layout.jxc_item_purchase_choose_product);
            mPurchaseProductChooseProductAdapter.setCallback(mProductAdapterCallback);
            recy_products.setLayoutManager(new LinearLayoutManager(this));
            recy_products.setHasFixedSize(true);
            // Nested scrolling is turned off for this list, and the cost list below does the same.
            recy_products.setNestedScrollingEnabled(false);
            recy_products.setAdapter(mPurchaseProductChooseProductAdapter);
        } else {
            mPurchaseProductChooseProductAdapter.notifyDataSetHasChanged();
        }
    }

    @Override
    public void setProductPrice(String productPrice) {
        tv_product_price.setText(productPrice);
    }

    @Override
    public void setCostsAdapter(List<ChooseCostBean> costList) {
        // Uses the same create-once rule as the product adapter: only the first costList passed in
        // is bound, and later calls just refresh.
        if (mPurchaseChooseCostAdapter == null) {
            mPurchaseChooseCostAdapter = new PurchaseChooseCostAdapter(this, costList, R.layout.jxc_item_purchase_choose_cost);
            mPurchaseChooseCostAdapter.setPurchaseChooseCostAdapterCallback(mChooseCostAdapterCallback);
            recy_costs.setLayoutManager(new LinearLayoutManager(this));
            recy_costs.setHasFixedSize(true);
            recy_costs.setNestedScrollingEnabled(false);
            recy_costs.setAdapter(mPurchaseChooseCostAdapter);
        } else {
            mPurchaseChooseCostAdapter.notifyDataSetHasChanged();
        }
    }

    @Override
    public void setCostPrice(String costPrice) {
        tv_cost_price.setText(costPrice);
    }

    @Override
    public void setTotalPrice(String totalPrice) {
        hts_total_price.setContentText(totalPrice);
    }

    @Override
    public void setReviewerAdapter(List<WholesaleAddBean.result> reviewers) {
        // A null or empty reviewer list hides the whole section. Otherwise the section is shown,
        // and the adapter is created once with that list.
        if (reviewers != null && reviewers.size() > 0) {
            ll_reviewer_list.setVisibility(View.VISIBLE);
            if (reviewerAdapter == null) {
                //审核人列表
                reviewerAdapter = new WholeSalerAddForReviewerListAdapter(this, reviewers, R.layout.jxc_item_whole_sale_add_for_reviewer);
                reviewerAdapter.setOnItemClickForWholeSalerAddForReviewerListAdapter(mOnItemClickForWholeSalerAddForReviewerListAdapter);
                // Lays the reviewers out in a vertical grid with three columns.
                recy_reviewer.setLayoutManager(new GridLayoutManager(this, 3, GridLayoutManager.VERTICAL, false));
                recy_reviewer.setHasFixedSize(true);
                recy_reviewer.setAdapter(reviewerAdapter);
            } else {
                reviewerAdapter.notifyDataSetHasChanged();
            }
        } else {
            ll_reviewer_list.setVisibility(View.GONE);
        }
    }

    @Override
    public String getRemark() {
        // Leading and trailing spaces are trimmed, so a remark of only spaces comes back as an
        // empty string.
        return hiv_remark.getInputCenterText().toString().trim();
    }

    @Override
    public void setMakingTime(String makingTime) {
        hts_making_time.setContentText(makingTime);
    }

    @Override
    public void setMakingPerson(String makingPerson) {
        hts_making_person.setContentText(makingPerson);
    }

    @Override
    public void setDiscountedPrice(double discountedPrice) {
        // The presenter pushes the amount in with the false flag. The amount listener above uses
        // the one-argument setContent instead.
        hni_discounted_price.setContent(discountedPrice, false);
    }

    @Override
    public void setActualPrice(double actualPrice) {
        hni_actual_price.setContent(actualPrice, false);
    }

    @Override
    public void setRemark(String remark) {
        hiv_remark.setCenterText(remark);
    }

    @Override
    public void goDetailPage(String id) {
        // Opens the detail page for the given id without finishing this page, which stays on the
        // back stack.
        Intent intent = new Intent(JxcPurchaseOrderEditActivity.this,JxcPurchaseOrderDetailActivity.class);
        intent.putExtra("id",id);
        startActivity(intent);
    }
}
