/*
 * Screen for editing a purchase-returns order, where the presenter built in createPresenter holds
 * the order data and this activity only draws it and forwards user actions. onCreate binds the
 * views and listeners first and then asks the presenter to load data, which it pushes back through
 * the View setters such as setNo, setProductAdapter and setReviewerAdapter. Supplier, transactor,
 * product and cost picks come back through onActivityResult and go to the presenter. Discount and
 * actual-price edits are kept in step through the presenter. Save runs only after checkParameter
 * succeeds, and goDetailPage opens the detail screen for an order id.
 */
package com.obrevio.hmapp.jxc.activity;

import android.app.Activity;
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
import com.obrevio.hmapp.jxc.mvp.purchasereturns.edit.PurchaseReturnsOrderEditContract;
import com.obrevio.hmapp.jxc.mvp.purchasereturns.edit.PurchaseReturnsOrderEditPresenter;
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

public class JxcPurchaseReturnsOrderEditActivity extends BaseMvpActivity<PurchaseReturnsOrderEditContract.Presenter, PurchaseReturnsOrderEditContract.View> implements PurchaseReturnsOrderEditContract.View {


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
    private TextView tv_save;
    /**
     * Reused by each click that starts a chooser screen; it is overwritten on every such click, so
     * it never holds more than the latest request.
     */
    private Intent intent;
    /**
     * Request codes tell onActivityResult which screen returned; each value must stay distinct
     * from the others or results would be routed to the wrong case.
     */
    private final int CODE_REQUEST_CHOOSE_SUPPLIER = 1;
    private final int CODE_REQUEST_CHOOSE_TRANSACTOR = 2;
    private final int CODE_REQUEST_CHOOSE_PRODUCT = 3;
    private final int CODE_REQUEST_CHOOSE_COST = 4;
    private final int CODE_REQUEST_SUBMIT_DATA = 5;
    /**
     * Built on the first service-time click and reused afterwards, so its select listener is
     * attached only once.
     */
    private TimePickerView mTimePickerView;

    private PurchaseProductChooseProductAdapter mPurchaseProductChooseProductAdapter;

    private PurchaseChooseCostAdapter mPurchaseChooseCostAdapter;

    /**
     * Each delete dialog is created once and reused; the row to delete is read from
     * deleteProductPosition or deleteCostPosition when the user confirms, not captured when the
     * dialog is built.
     */
    private CustomDialog mDeleteProductDialog;
    private CustomDialog mDeleteCostDialog;
    private int deleteProductPosition;
    private int deleteCostPosition;
    private HandyInputView hiv_remark;
    private JxcHandyTextShowView hts_making_time;
    private JxcHandyTextShowView hts_making_person;
    private TextView tv_code;
    private LinearLayout ll_reviewer_list;
    private RecyclerView recy_reviewer;
    private WholeSalerAddForReviewerListAdapter reviewerAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.jxc_activity_purchase_returns_order_edit);
        initView();
        // Views and listeners must exist before initData, because the presenter fills the screen
        // through the View setters, which write straight into these fields.
        mPresenter.initData();
    }

    private void initView() {
        hts_supplier_name = (JxcHandyTextShowView) findViewById(R.id.hts_add_purchase_returns_order_supplier_name);
        hts_service_time = (JxcHandyTextShowView) findViewById(R.id.hts_add_purchase_returns_order_service_time);
        hts_transactor = (JxcHandyTextShowView) findViewById(R.id.hts_add_purchase_returns_order_transactor);
        iv_add_product = (ImageView) findViewById(R.id.iv_add_purchase_returns_order_add_product);
        recy_products = (RecyclerView) findViewById(R.id.recy_add_purchase_returns_order_products);
        tv_product_price = (TextView) findViewById(R.id.tv_add_purchase_returns_order_product_price);
        tv_cost_price = (TextView) findViewById(R.id.tv_add_purchase_returns_order_cost_price);
        recy_costs = (RecyclerView) findViewById(R.id.recy_add_purchase_returns_order_costs);
        iv_add_cost = (ImageView) findViewById(R.id.iv_add_purchase_returns_order_choose_cost);
        hts_total_price = (JxcHandyTextShowView) findViewById(R.id.hts_add_purchase_returns_order_total_price);
        hni_discounted_price = (JxcHandyNumberInputView) findViewById(R.id.hni_add_purchase_returns_order_discounted_price);
        hni_actual_price = (JxcHandyNumberInputView) findViewById(R.id.hni_add_purchase_returns_order_actual_price);
        tv_save = (TextView) findViewById(R.id.tv_purchase_returns_order_edit_save);
        hiv_remark = (HandyInputView) findViewById(R.id.hiv_add_purchase_returns_order_remark);
        hts_making_time = (JxcHandyTextShowView) findViewById(R.id.hts_purchase_returns_order_making_time);
        hts_making_person = (JxcHandyTextShowView) findViewById(R.id.hts_purchase_returns_order_making_person);
        tv_code = (TextView) findViewById(R.id.tv_purchase_returns_order_code);
        ll_reviewer_list = (LinearLayout) findViewById(R.id.ll_reviewer_list);
        recy_reviewer = (RecyclerView) findViewById(R.id.recy_add_purchase_returns_order_reviewer_list);

        //设置监听器
        hts_supplier_name.setOnClickListener(mOnClickListener);
        hts_service_time.setOnClickListener(mOnClickListener);
        hts_transactor.setOnClickListener(mOnClickListener);
        iv_add_product.setOnClickListener(mOnClickListener);
        iv_add_cost.setOnClickListener(mOnClickListener);
        hni_discounted_price.setOnNumberChangedListener(mOnNumberChangedListener);
        hni_actual_price.setOnNumberChangedListener(mOnNumberChangedListener);
        tv_save.setOnClickListener(mOnClickListener);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled or failed results are ignored, so closing a chooser without a pick leaves the
        // presenter's current values unchanged.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case CODE_REQUEST_CHOOSE_SUPPLIER:
                    // Each chooser returns its pick under the "item" extra; supplier and
                    // transactor picks update both the shown text and the presenter.
                    SupplierBean supplierBean = (SupplierBean) data.getSerializableExtra("item");
                    setSupplierName(supplierBean.getName());
                    mPresenter.setSupplierBean(supplierBean);
                    break;
                case CODE_REQUEST_CHOOSE_TRANSACTOR:
                    ChooseJbrBean chooseJbrBean = (ChooseJbrBean) data.getSerializableExtra("item");
                    setTransactor(chooseJbrBean.getName());
                    mPresenter.setChooseTransactorBean(chooseJbrBean);
                    break;
                case CODE_REQUEST_CHOOSE_PRODUCT:
                    // The product and cost choosers return the whole list, which replaces the
                    // presenter's list rather than being appended to it.
                    ArrayList<ChooseProductBean> beanList = (ArrayList<ChooseProductBean>) data.getSerializableExtra("item");
                    mPresenter.setProductList(beanList);
                    break;
                case CODE_REQUEST_CHOOSE_COST:
                    ArrayList<ChooseCostBean> costList = (ArrayList<ChooseCostBean>) data.getSerializableExtra("item");
                    mPresenter.setCostList(costList);
                    break;
                // A RESULT_OK result for this code closes the edit screen.
                case CODE_REQUEST_SUBMIT_DATA:
                    finish();
                    break;
            }
        }
    }

    private View.OnClickListener mOnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            // Clicks are routed by comparing view ids, so every view given this listener in
            // initView needs a branch here.
            if (view.getId() == hts_supplier_name.getId()) {
                intent = new Intent(JxcPurchaseReturnsOrderEditActivity.this, JxcChooseSupplierActivity.class);
                startActivityForResult(intent, CODE_REQUEST_CHOOSE_SUPPLIER);
            } else if (view.getId() == hts_service_time.getId()) {
                if (mTimePickerView == null) {
                    TimePickerViewUtil timePickerViewUtil = new TimePickerViewUtil();
                    mTimePickerView = timePickerViewUtil.buildTimePicker(JxcPurchaseReturnsOrderEditActivity.this, new TimePickerViewUtil.TimePickerSelectListener() {
                        @Override
                        public void onTimeSelect(Date date, String time) {
                            setServiceTime(time);
                            mPresenter.setServiceTime(time);
                        }
                    });
                }
                mTimePickerView.show();
            } else if (view.getId() == hts_transactor.getId()) {
                intent = new Intent(JxcPurchaseReturnsOrderEditActivity.this, JxcChooseJbrActivity.class);
                startActivityForResult(intent, CODE_REQUEST_CHOOSE_TRANSACTOR);
            } else if (view.getId() == iv_add_product.getId()) {
                // The chooser gets the presenter's current list along with its data channel.
                JxcChooseProductCommonActivity.goTo(JxcPurchaseReturnsOrderEditActivity.this,
                        CODE_REQUEST_CHOOSE_PRODUCT,
                        mPresenter.getProductDataChannel(),
                        mPresenter.getProductList());
            } else if (view.getId() == iv_add_cost.getId()) {
                intent = new Intent(JxcPurchaseReturnsOrderEditActivity.this, JxcChooseCostActivity.class);
                // The current cost list is sent so the chooser can start from what is already on
                // the order.
                intent.putExtra("item", mPresenter.getCostList());
                startActivityForResult(intent, CODE_REQUEST_CHOOSE_COST);
            } else if (view.getId() == tv_save.getId()) {
                // Save runs only when the presenter's parameter check passes; when it fails,
                // nothing is saved here.
                if (mPresenter.checkParameter()) {
                    mPresenter.save();
                }
            }
        }
    };

    private JxcHandyNumberInputView.OnNumberChangedListener mOnNumberChangedListener = new JxcHandyNumberInputView.OnNumberChangedListener() {
        @Override
        public void numberChanged(View view, double number) {
            if (view.getId() == hni_discounted_price.getId()) {
                mPresenter.setDiscountedPrice(number);
                // The exact double comparison writes the other field only when the presenter's
                // value differs from what that field already shows, so a matching value leaves it
                // untouched.
                if (hni_actual_price.getContent() != mPresenter.getActualPrice()) {
                    hni_actual_price.setContent(mPresenter.getActualPrice());
                }
            } else if (view.getId() == hni_actual_price.getId()) {
                mPresenter.setActualPrice(number);
                if (hni_discounted_price.getContent() != mPresenter.getDiscountedPrice()) {
                    hni_discounted_price.setContent(mPresenter.getDiscountedPrice());
                }
            }
        }
    };

    @Override
    public PurchaseReturnsOrderEditPresenter createPresenter() {
        // The order id comes from the "id" extra of the launching Intent and is fixed for the
        // presenter's lifetime; if the extra is absent, the presenter receives null.
        return new PurchaseReturnsOrderEditPresenter(getIntent().getStringExtra("id"));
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
    public void setProductAdapter(List<ChooseProductBean> beanList) {
        // Only the first call uses beanList; later calls just notify the existing adapter. The
        // presenter must therefore change the first list in place, because a new list passed later
        // would never be shown.
        if (mPurchaseProductChooseProductAdapter == null) {
            mPurchaseProductChooseProductAdapter = new PurchaseProductChooseProductAdapter(this, beanList, R.layout.jxc_item_purchase_choose_product);
            mPurchaseProductChooseProductAdapter.setCallback(mProductAdapterCallback);
            recy_products.setLayoutManager(new LinearLayoutManager(this));
            // Nested scrolling is turned off, so the list scrolls with the page around it rather
            // than on its own.
            recy_products.setHasFixedSize(true);
            recy_products.setNestedScrollingEnabled(false);
            recy_products.setAdapter(mPurchaseProductChooseProductAdapter);
        } else {
            mPurchaseProductChooseProductAdapter.notifyDataSetHasChanged();
        }
    }

    private PurchaseProductChooseProductAdapter.PurchaseProductChooseProductAdapterCallback mProductAdapterCallback = new PurchaseProductChooseProductAdapter.PurchaseProductChooseProductAdapterCallback() {

        @Override
        public void onChooseUnit(final int clickPosition) {
            List<PopularWindowBean> mStringList = new ArrayList<>();
            final List<ChooseProductBean> productList = mPresenter.getProductList();
            for (ChooseProductBean.category mcategory : productList.get(clickPosition).getCategory()) {
                PopularWindowBean mPopularWindowBean = new PopularWindowBean();
                mPopularWindowBean.setData(mcategory.getName());
                mStringList.add(mPopularWindowBean);
            }
            CustomerPopular mProductPopular = new CustomerPopular(JxcPurchaseReturnsOrderEditActivity.this);
            mProductPopular.setProductPopularTitle("请选择单位");
            mProductPopular.isHideBootomLayout(true);
            // The popup is anchored to the activity's root content view.
            mProductPopular.refreshListDatas(mStringList, findViewById(android.R.id.content), 1, null);
            mProductPopular.setPopularItemOnclick(new CustomerPopular.OnProductPopularItemOnclick() {

                @Override
                public void getOnItemPosition(int[] position) {
                    // An empty selection is ignored. Otherwise position[0] indexes the same
                    // category list the rows were built from. For example, with categories [A, B],
                    // picking row 1 copies B's name, ID and purchase price into the product's
                    // unit, unit id and unit price.
                    if (position.length > 0) {
                        List<ChooseProductBean.category> list = productList.get(clickPosition).getCategory();
                        productList.get(clickPosition).setUnit(list.get(position[0]).getName());
                        productList.get(clickPosition).setUnitId(list.get(position[0]).getID());
                        productList.get(clickPosition).setEachtprice(list.get(position[0]).getPurchasePrice());

                        //记得调用改变适配器方法
                        setProductAdapter(productList);
                    }

                }
            });
        }

        @Override
        public void onStatisticsAllPriceForChooseProduct() {
            // Row edits report back here so the presenter can recompute the products' total price.
            mPresenter.calculationProductPrice();
        }

        @Override
        public void onDelteItem(int position) {
            // Stored in a field because the reused dialog's confirm callback reads it, so each
            // confirm deletes the row most recently tapped.
            deleteProductPosition = position;
            if (mDeleteProductDialog == null) {
                mDeleteProductDialog = new CustomDialog(
                        JxcPurchaseReturnsOrderEditActivity.this, "确定要删除商品信息吗？",
                        new CustomDialog.Callback() {

                            @Override
                            public boolean confirm() {
                                mPresenter.deleteProduct(deleteProductPosition);
                                return true;
                            }

                            @Override
                            public void cancel() {
                                // Cancel only closes the dialog; the stored position stays until
                                // the next delete tap overwrites it.
                                mDeleteProductDialog.dismiss();
                            }

                        });
            }
            // Button text and colours are set again after each show, on the dialog instance that
            // is reused.
            mDeleteProductDialog.show();
            mDeleteProductDialog.setLeftText("取消");
            mDeleteProductDialog.setRightText("确定");
            mDeleteProductDialog.setRightTextColor("#5dd398");
            mDeleteProductDialog.setLeftTextColor("#5dd398");
        }
    };

    @Override
    public void setProductPrice(String price) {
        tv_product_price.setText(price);
    }

    @Override
    public void setCostsAdapter(List<ChooseCostBean> costsAdapterList) {
        // Same create-once pattern as the product list: later calls refresh from the cost list
        // passed on the first call and ignore the new argument.
        if (mPurchaseChooseCostAdapter == null) {
            mPurchaseChooseCostAdapter = new PurchaseChooseCostAdapter(this, costsAdapterList, R.layout.jxc_item_purchase_choose_cost);
            mPurchaseChooseCostAdapter.setPurchaseChooseCostAdapterCallback(mChooseCostAdapterCallback);
            recy_costs.setLayoutManager(new LinearLayoutManager(this));
            recy_costs.setHasFixedSize(true);
            recy_costs.setNestedScrollingEnabled(false);
            recy_costs.setAdapter(mPurchaseChooseCostAdapter);
        } else {
            mPurchaseChooseCostAdapter.notifyDataSetHasChanged();
        }
    }

    private PurchaseChooseCostAdapter.PurchaseChooseCostAdapterCallback mChooseCostAdapterCallback = new PurchaseChooseCostAdapter.PurchaseChooseCostAdapterCallback() {
        @Override
        public void onDelteItem(int position) {
            // Kept in a field for the same reason as deleteProductPosition: the one cost dialog
            // reads it when the user confirms.
            deleteCostPosition = position;
            if (mDeleteCostDialog == null) {
                mDeleteCostDialog = new CustomDialog(
                        JxcPurchaseReturnsOrderEditActivity.this, "确定要删除费用信息吗？",
                        new CustomDialog.Callback() {

                            @Override
                            public boolean confirm() {
                                mPresenter.deleteCost(deleteCostPosition);
                                return true;
                            }

                            @Override
                            public void cancel() {
                                mDeleteCostDialog.dismiss();
                            }

                        });
            }
            mDeleteCostDialog.show();
            mDeleteCostDialog.setLeftText("取消");
            mDeleteCostDialog.setRightText("确定");
            mDeleteCostDialog.setRightTextColor("#5dd398");
            mDeleteCostDialog.setLeftTextColor("#5dd398");
        }

        @Override
        public void onStatisticsAllPriceForChooseCost() {
            // Cost row changes trigger a recount of the cost total in the presenter.
            mPresenter.calculationCostPrice();
        }
    };

    @Override
    public void setCostPrice(String price) {
        tv_cost_price.setText(price);
    }

    @Override
    public void setTotalPrice(String price) {
        hts_total_price.setContentText(price);
    }

    @Override
    public void setReviewerAdapter(List<WholesaleAddBean.result> results) {
        // A null or empty reviewer list hides the whole reviewer section; any non-empty list shows
        // it.
        if (results != null && results.size() > 0) {
            ll_reviewer_list.setVisibility(View.VISIBLE);
            if (reviewerAdapter == null) {
                reviewerAdapter = new WholeSalerAddForReviewerListAdapter(this, results, R.layout.jxc_item_whole_sale_add_for_reviewer);
                reviewerAdapter.setOnItemClickForWholeSalerAddForReviewerListAdapter(mOnItemClickForWholeSalerAddForReviewerListAdapter);
                // Reviewers are laid out three per row in a vertical grid.
                recy_reviewer.setLayoutManager(new GridLayoutManager(this, 3, GridLayoutManager.VERTICAL, false));
                recy_reviewer.setHasFixedSize(true);
                recy_reviewer.setAdapter(reviewerAdapter);
            } else {
                // As with the other lists, a refresh redraws the list the adapter was built with,
                // not the results argument.
                reviewerAdapter.notifyDataSetHasChanged();
            }
        } else {
            ll_reviewer_list.setVisibility(View.GONE);
        }
    }

    private WholeSalerAddForReviewerListAdapter.onItemClickForWholeSalerAddForReviewerListAdapter mOnItemClickForWholeSalerAddForReviewerListAdapter = new WholeSalerAddForReviewerListAdapter.onItemClickForWholeSalerAddForReviewerListAdapter() {
        @Override
        public void onItemClick(int position) {
            // Tapping a reviewer flips its selection flag on the shared result object, so the
            // presenter sees the change through the same list without a separate call.
            WholesaleAddBean.result result = (WholesaleAddBean.result) reviewerAdapter.getItem(position);
            if (result.isSelector()){
                result.setSelector(false);
            }else {
                result.setSelector(true);
            }
            reviewerAdapter.notifyDataSetHasChanged();
        }
    };

    @Override
    public String getRemark() {
        // Leading and trailing whitespace is removed, so a remark of only spaces comes back as an
        // empty string.
        return hiv_remark.getInputCenterText().toString().trim();
    }

    @Override
    public void setMakingTime(String time) {
        hts_making_time.setContentText(time);
    }

    @Override
    public void setMakingPerson(String person) {
        hts_making_person.setContentText(person);
    }

    @Override
    public void setDiscountedPrice(double price) {
        // Uses the two-argument form, unlike the number listener, which calls the one-argument
        // form.
        hni_discounted_price.setContent(price, false);
    }

    @Override
    public void setActualPrice(double price) {
        hni_actual_price.setContent(price, false);
    }

    @Override
    public void setRemark(String remark) {
        hiv_remark.setCenterText(remark);
    }

    @Override
    public void goDetailPage(String id) {
        // The detail screen is opened on top of this one; this method does not close the edit
        // screen.
        Intent intent = new Intent(this, JxcPurchaseReturnsOrderDetailActivity.class);
        intent.putExtra("id", id);
        startActivity(intent);
    }
}
