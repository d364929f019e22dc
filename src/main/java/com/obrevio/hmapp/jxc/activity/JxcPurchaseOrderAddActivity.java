/*
 * Builds a new purchase order on one screen from a supplier, a service time, a transactor, chosen
 * products with units, extra costs, a discount and actual amount, optional reviewers and a remark.
 * The presenter holds the order data: widget events and results from child screens are passed to
 * it, and it calls back the view setters here to fill in names, lists and totals. Child screens
 * are started for a result and send back a serialized bean or list in the "item" extra, which
 * onActivityResult routes by request code. Saving first asks the presenter to validate, then
 * builds a PurchaseOrderBean and opens a preview screen; when the preview returns OK, this screen
 * finishes.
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
import com.obrevio.hmapp.jxc.entity.PurchaseOrderBean;
import com.obrevio.hmapp.jxc.entity.SupplierBean;
import com.obrevio.hmapp.jxc.entity.WholesaleAddBean;
import com.obrevio.hmapp.jxc.mvp.purchasestock.add.AddPurchaseOrderContract;
import com.obrevio.hmapp.jxc.mvp.purchasestock.add.AddPurchaseOrderPresenter;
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
 * Acts as the contract's View and supplies its own presenter through createPresenter; every setter
 * below only updates widgets, while the order data stays in the presenter.
 */
public class JxcPurchaseOrderAddActivity extends BaseMvpActivity<AddPurchaseOrderContract.Presenter, AddPurchaseOrderContract.View> implements AddPurchaseOrderContract.View {

    //选择供应商
    private JxcHandyTextShowView hts_supplier_name;

    //服务时间
    private JxcHandyTextShowView hts_service_time;
    //经办人
    private JxcHandyTextShowView hts_transactor;

    //添加商品按钮
    private ImageView iv_add_product;
    //商品列表
    private RecyclerView recy_products;

    //商品总价
    private TextView tv_product_price;

    //费用价格
    private TextView tv_cost_price;

    //添加费用
    private RecyclerView recy_costs;

    //选择费用
    private ImageView iv_add_cost;

    //合计金额
    private JxcHandyTextShowView hts_total_price;

    //优惠金额
    private JxcHandyNumberInputView hni_discounted_price;

    //实际金额
    private JxcHandyNumberInputView hni_actual_price;

    //审核人列表
    private LinearLayout ll_reviewer_list;
    private RecyclerView recy_reviewer;
    private WholeSalerAddForReviewerListAdapter reviewerAdapter;

    //备注
    private HandyInputView hiv_remark;

    //保存
    private TextView tv_save;

    /**
     * The five request codes are distinct so that onActivityResult can tell which child screen
     * replied; the last one marks the preview of the finished order.
     */
    private final int CODE_REQUEST_CHOOSE_SUPPLIER = 1;
    private final int CODE_REQUEST_CHOOSE_TRANSACTOR = 2;
    private final int CODE_REQUEST_CHOOSE_PRODUCT = 3;
    private final int CODE_REQUEST_CHOOSE_COST = 4;
    private final int CODE_REQUEST_SUBMIT_DATA = 5;
    /**
     * Reused by the supplier, transactor and cost clicks; the save branch declares its own local
     * Intent, and onActivityResult has a parameter with the same name, so neither touches this
     * field.
     */
    private Intent intent;


    //选择商品适配器
    private PurchaseProductChooseProductAdapter mPurchaseProductChooseProductAdapter;
    //~~~~~~~~~~~~~~~~~~~~~选配费用适配器~~~~~~~~~~~~~~~~~~~~~~~~
    private PurchaseChooseCostAdapter mPurchaseChooseCostAdapter;

    //时间拾取器
    private TimePickerView mTimePickerView;

    //确认删除商品提示框
    private CustomDialog mDeleteProductDialog;
    /**
     * Kept in a field because the delete dialog is built once and reused: its confirm callback
     * reads this field, so it acts on the latest tapped row and not on the row that was tapped
     * when the dialog was first built.
     */
    private int deleteProductPosition;

    //确认删除费用提示框
    private CustomDialog mDeleteCostDialog;
    /**
     * Same role as deleteProductPosition, for the cost dialog, whose confirm callback also reads
     * the field when it runs.
     */
    private int deleteCostPosition;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.jxc_activity_add_purchase_order);
        // Widgets are bound before initData runs, so any view setter the presenter calls during
        // setup finds its fields already assigned.
        initView();
        mPresenter.initData();
    }


    @Override
    public AddPurchaseOrderContract.Presenter createPresenter() {
        return new AddPurchaseOrderPresenter();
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

        // Set before any listener is attached at the lines below, so this starting value of zero
        // is not reported to the presenter as a user change.
        hni_discounted_price.setContent(0.0);
        hts_supplier_name.setOnClickListener(mOnClickListener);
        hts_service_time.setOnClickListener(mOnClickListener);
        hts_transactor.setOnClickListener(mOnClickListener);
        iv_add_product.setOnClickListener(mOnClickListener);
        iv_add_cost.setOnClickListener(mOnClickListener);
        hni_discounted_price.setOnNumberChangedListener(mOnNumberChangedListener);
        hni_actual_price.setOnNumberChangedListener(mOnNumberChangedListener);
        tv_save.setOnClickListener(mOnClickListener);
    }


    /**
     * Tapping a reviewer flips the selector flag on that bean, selected to unselected or back, and
     * redraws the grid; the choice lives only in the beans of the list handed to
     * setReviewerAdapter.
     */
    private WholeSalerAddForReviewerListAdapter.onItemClickForWholeSalerAddForReviewerListAdapter mOnItemClickForWholeSalerAddForReviewerListAdapter = new WholeSalerAddForReviewerListAdapter.onItemClickForWholeSalerAddForReviewerListAdapter() {
        @Override
        public void onItemClick(int position) {
            WholesaleAddBean.result item = reviewerAdapter.getItem(position);
            if (item.isSelector()) {
                item.setSelector(false);
            } else {
                item.setSelector(true);
            }
            reviewerAdapter.notifyDataSetHasChanged();
        }
    };


    @Override
    public void setSupplierName(String name) {
        hts_supplier_name.setContentText(name);
    }

    @Override
    public void setServiceTime(String time) {
        hts_service_time.setContentText(time);
    }

    @Override
    public void setTransactor(String string) {
        hts_transactor.setContentText(string);
    }


    /**
     * The first call builds the adapter around the given list; later calls only refresh it and
     * ignore their argument, so changes appear only if they are made in the same list the adapter
     * was built with.
     */
    @Override
    public void setProductAdapter(List<ChooseProductBean> item) {
        if (mPurchaseProductChooseProductAdapter == null) {
            mPurchaseProductChooseProductAdapter = new PurchaseProductChooseProductAdapter(this, item, R.layout.jxc_item_purchase_choose_product);
            mPurchaseProductChooseProductAdapter.setCallback(mProductAdapterCallback);
            recy_products.setLayoutManager(new LinearLayoutManager(this));
            recy_products.setHasFixedSize(true);
            recy_products.setNestedScrollingEnabled(false);
            recy_products.setAdapter(mPurchaseProductChooseProductAdapter);
        } else {
            mPurchaseProductChooseProductAdapter.notifyDataSetHasChanged();
        }
    }

    @Override
    public void setProductPrice(String price) {
        tv_product_price.setText(price);
    }


    /**
     * Same build-once pattern as the product list: after the first call the argument is ignored
     * and the adapter redraws the list it already holds.
     */
    @Override
    public void setCostsAdapter(List<ChooseCostBean> item) {
        if (mPurchaseChooseCostAdapter == null) {
            mPurchaseChooseCostAdapter = new PurchaseChooseCostAdapter(
                    this, item, R.layout.jxc_item_purchase_choose_cost);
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
    public void setCostPrice(String price) {
        tv_cost_price.setText(price);
    }

    @Override
    public void setTotalPrice(String price) {
        hts_total_price.setContentText(price);
    }


    @Override
    public void setReviewerAdapter(List<WholesaleAddBean.result> item) {
        // A null or empty list hides the whole reviewer section; a non-empty one shows it in a
        // vertical grid three columns wide, building the adapter only on the first non-empty call.
        if (item != null && item.size() > 0) {
            ll_reviewer_list.setVisibility(View.VISIBLE);
            if (reviewerAdapter == null) {
                reviewerAdapter = new WholeSalerAddForReviewerListAdapter(this, item, R.layout.jxc_item_whole_sale_add_for_reviewer);
                reviewerAdapter.setOnItemClickForWholeSalerAddForReviewerListAdapter(mOnItemClickForWholeSalerAddForReviewerListAdapter);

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
        // Returns the remark with leading and trailing whitespace trimmed, so input of "  note "
        // gives "note" and input of only spaces gives an empty string.
        return hiv_remark.getInputCenterText().toString().trim();
    }


    /**
     * 商品选择适配器回调
     */
    private PurchaseProductChooseProductAdapter.PurchaseProductChooseProductAdapterCallback mProductAdapterCallback = new PurchaseProductChooseProductAdapter.PurchaseProductChooseProductAdapterCallback() {
        @Override
        public void onDelteItem(final int position) {
            // The position is saved before the dialog is shown, because the confirm callback reads
            // the field later rather than this parameter.
            deleteProductPosition = position;
            // The dialog is created on the first delete only; cancel just dismisses it, while
            // confirm passes the saved position to the presenter's deleteProduct.
            if (mDeleteProductDialog == null) {
                mDeleteProductDialog = new CustomDialog(JxcPurchaseOrderAddActivity.this
                        , "确定要删除商品信息吗？", new CustomDialog.Callback() {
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
            }
            mDeleteProductDialog.show();
            // Button texts and colours are applied again after every show, not only when the
            // dialog is created.
            mDeleteProductDialog.setLeftText("取消");
            mDeleteProductDialog.setRightText("确定");
            mDeleteProductDialog.setRightTextColor("#5dd398");
            mDeleteProductDialog.setLeftTextColor("#5dd398");
        }


        @Override
        public void onStatisticsAllPriceForChooseProduct() {
            // The adapter reports that quantities or prices changed; the presenter computes the
            // new product total.
            mPresenter.calculationProductPrice();
        }


        /**
         * 从产品单位列表获取产品单位弹窗
         */
        @Override
        public void onChooseUnit(final int position) {
            // One popup row is made per unit category of the tapped product, in list order, so the
            // index the popup returns points straight back into the same category list.
            List<PopularWindowBean> mDatas = new ArrayList<>();
            //数据解析成展示的数据
            final List<ChooseProductBean> productList = mPresenter.getProductList();
            // The product is taken from the list the presenter returns, and the chosen unit is
            // later written into the beans of that same list.
            List<ChooseProductBean.category> category = productList.get(position).getCategory();
            for (ChooseProductBean.category cate : category) {
                PopularWindowBean bean = new PopularWindowBean();
                bean.setData(cate.getName());
                mDatas.add(bean);
            }

            CustomerPopular popular = new CustomerPopular(JxcPurchaseOrderAddActivity.this);
            popular.setProductPopularTitle("请选择单位");
            popular.isHideBootomLayout(true);
            popular.refreshListDatas(mDatas, findViewById(android.R.id.content), 1, null);
            popular.setPopularItemOnclick(new CustomerPopular.OnProductPopularItemOnclick() {
                @Override
                public void getOnItemPosition(int[] position01) {
                    // An empty selection array changes nothing; otherwise only the first index is
                    // used, so picking row 1 copies category 1's name, unit ID, product ID and
                    // purchase price into the product.
                    if (position01.length > 0) {
                        // The category list is read again when the choice is made, using the row
                        // position captured when the popup opened.
                        List<ChooseProductBean.category> category = productList.get(position).getCategory();
                        productList.get(position).setUnit(category.get(position01[0]).getName());
                        productList.get(position).setUnitId(category.get(position01[0]).getID());
                        productList.get(position).setProductID(category.get(position01[0]).getProductID());
                        productList.get(position).setEachtprice(category.get(position01[0]).getPurchasePrice());

                        // The adapter already exists at this point, so this call only redraws the
                        // product list with the new unit and price.
                        setProductAdapter(productList);
                    }
                }
            });
        }
    };


    /**
     * 选择费用适配器接口
     */
    private PurchaseChooseCostAdapter.PurchaseChooseCostAdapterCallback mChooseCostAdapterCallback = new PurchaseChooseCostAdapter.PurchaseChooseCostAdapterCallback() {
        @Override
        public void onDelteItem(int position) {
            // Mirrors product deletion: the position is stored first, because the reused cost
            // dialog's confirm reads deleteCostPosition when it runs.
            deleteCostPosition = position;
            if (mDeleteCostDialog == null) {
                mDeleteCostDialog = new CustomDialog(JxcPurchaseOrderAddActivity.this
                        , "确定要删除费用信息吗？", new CustomDialog.Callback() {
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
            }
            mDeleteCostDialog.show();
            mDeleteCostDialog.setLeftText("取消");
            mDeleteCostDialog.setRightText("确定");
            mDeleteCostDialog.setRightTextColor("#5dd398");
            mDeleteCostDialog.setLeftTextColor("#5dd398");
        }

        @Override
        public void onStatisticsAllPriceForChooseCost() {
            // The cost adapter reports that an amount changed; the presenter computes the new cost
            // total.
            mPresenter.calculationCostPrice();
        }

    };


    /**
     * 其他控件监听器
     */
    private View.OnClickListener mOnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Clicks are routed by comparing view IDs; the product branch passes the productType
            // extra from the launching intent, or 1 if it is missing, together with the current
            // product list.
            if (v.getId() == hts_supplier_name.getId()) {
                intent = new Intent(JxcPurchaseOrderAddActivity.this, JxcChooseSupplierActivity.class);
                startActivityForResult(intent, CODE_REQUEST_CHOOSE_SUPPLIER);
            } else if (v.getId() == hts_service_time.getId()) {
                // The time picker is built once; each chosen time is shown in the field as the
                // formatted string and also stored in the presenter.
                if (mTimePickerView == null) {
                    mTimePickerView = new TimePickerViewUtil().buildTimePicker(JxcPurchaseOrderAddActivity.this
                            , new TimePickerViewUtil.TimePickerSelectListener() {
                                @Override
                                public void onTimeSelect(Date date, String fomatDate) {
                                    setServiceTime(fomatDate);
                                    mPresenter.setServiceTime(fomatDate);
                                }
                            });
                }
                mTimePickerView.show();
            } else if (v.getId() == hts_transactor.getId()) {
                intent = new Intent(JxcPurchaseOrderAddActivity.this, JxcChooseJbrActivity.class);
                startActivityForResult(intent, CODE_REQUEST_CHOOSE_TRANSACTOR);
            } else if (v.getId() == iv_add_product.getId()) {
                //选择产品
                JxcChooseProductCommonActivity.goTo(JxcPurchaseOrderAddActivity.this, CODE_REQUEST_CHOOSE_PRODUCT, getIntent().getIntExtra("productType", 1), mPresenter.getProductList());
            } else if (v.getId() == iv_add_cost.getId()) {
                intent = new Intent(JxcPurchaseOrderAddActivity.this, JxcChooseCostActivity.class);
                // The current cost list goes to the chooser in the "item" extra, the same key
                // under which the chosen list comes back.
                intent.putExtra("item", mPresenter.getCostList());
                startActivityForResult(intent, CODE_REQUEST_CHOOSE_COST);
            } else if (v.getId() == tv_save.getId()) {
                // Nothing happens when the presenter's checkParameter returns false; otherwise the
                // built bean goes to the preview screen in the "bean" extra.
                if (mPresenter.checkParameter()) {
                    PurchaseOrderBean bean = mPresenter.generatePurchaseOrderBean();
                    Intent intent = new Intent(JxcPurchaseOrderAddActivity.this, JxcPurchaseOrderPreviewActivity.class);
                    intent.putExtra("bean", bean);
                    startActivityForResult(intent, CODE_REQUEST_SUBMIT_DATA);
                }
            }
        }
    };


    /**
     * 数字输入框变化监听器
     */
    private JxcHandyNumberInputView.OnNumberChangedListener mOnNumberChangedListener = new JxcHandyNumberInputView.OnNumberChangedListener() {
        @Override
        public void numberChanged(View v, double number) {
            // Discount and actual amount are kept in step through the presenter: a change to one
            // field is stored, and the other field is written only when its shown value differs
            // from the presenter's value, using exact double comparison.
            if (v.getId() == hni_discounted_price.getId()) {
                mPresenter.setDiscountedPrice(number);
                if (hni_actual_price.getContent() != mPresenter.getActualPrice()) {
                    hni_actual_price.setContent(mPresenter.getActualPrice());
                }
            } else if (v.getId() == hni_actual_price.getId()) {
                mPresenter.setActualPrice(number);
                if (hni_discounted_price.getContent() != mPresenter.getDiscountedPrice()) {
                    hni_discounted_price.setContent(mPresenter.getDiscountedPrice());
                }
            }
        }
    };

    @Override
    public void setActualPrice(double price) {
        // The price argument is not used; the value shown is read from the presenter, and
        // setContent is called with false as its second argument.
        hni_actual_price.setContent(mPresenter.getActualPrice(), false);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // Results other than RESULT_OK, such as a child screen closed with back, are ignored and
        // leave the form unchanged.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case CODE_REQUEST_CHOOSE_SUPPLIER:
                    // The supplier comes back as a SupplierBean under "item"; its name is shown
                    // and the whole bean is handed to the presenter.
                    SupplierBean supplierBean = (SupplierBean) intent.getSerializableExtra("item");
                    setSupplierName(supplierBean.getName());
                    mPresenter.setSupplierBean(supplierBean);
                    break;
                case CODE_REQUEST_CHOOSE_TRANSACTOR:
                    // The transactor comes back as a ChooseJbrBean under "item"; as with the
                    // supplier, its name is shown and the bean is stored.
                    ChooseJbrBean jbrBean = (ChooseJbrBean) intent.getSerializableExtra("item");
                    setTransactor(jbrBean.getName());
                    mPresenter.setChooseTransactorBean(jbrBean);
                    break;
                case CODE_REQUEST_CHOOSE_PRODUCT:
                    // The product chooser returns the full chosen list under "item"; it is cast
                    // without a type check, and the presenter takes it over.
                    ArrayList<ChooseProductBean> item = (ArrayList<ChooseProductBean>) intent.getSerializableExtra("item");
                    mPresenter.setProductList(item);
                    break;
                case CODE_REQUEST_CHOOSE_COST:
                    // Like products, the cost chooser returns the full chosen list, which the
                    // presenter takes over.
                    ArrayList<ChooseCostBean> costList = (ArrayList<ChooseCostBean>) intent.getSerializableExtra("item");
                    mPresenter.setCostList(costList);
                    break;
                case CODE_REQUEST_SUBMIT_DATA:
                    // An OK result from the preview screen closes this form.
                    finish();
                    break;
            }
        }
    }
}
