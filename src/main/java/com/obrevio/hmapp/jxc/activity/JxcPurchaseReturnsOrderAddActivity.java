/*
 * Drives the screen where a purchase-return order is filled in before it is previewed and
 * submitted. Supplier, transactor, product and cost choices come back from child activities
 * through onActivityResult, and the service time comes from a time picker. Each choice is shown in
 * a widget and also stored in the presenter. The presenter owns the product and cost lists and the
 * prices, and calls back into the view setters to redraw lists and totals. The discounted and
 * actual price inputs are kept in step through the presenter. Saving validates through the
 * presenter, builds the order bean and opens a preview screen; this screen closes only when the
 * preview returns RESULT_OK.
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
import com.obrevio.hmapp.jxc.mvp.purchasereturns.add.PurchaseReturnsOrderAddContract;
import com.obrevio.hmapp.jxc.mvp.purchasereturns.add.PurchaseReturnsOrderAddPresenter;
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
 * 进销存采购退货订单创建界面
 *
 */
public class JxcPurchaseReturnsOrderAddActivity extends BaseMvpActivity<PurchaseReturnsOrderAddContract.Presenter, PurchaseReturnsOrderAddContract.View> implements PurchaseReturnsOrderAddContract.View {

    //供应商
    private JxcHandyTextShowView hts_supplier_name;
    //服务时间
    private JxcHandyTextShowView hts_service_time;
    //交易人
    private JxcHandyTextShowView hts_transactor;
    //添加商品按钮
    private ImageView iv_add_product;
    //商品列表
    private RecyclerView recy_products;
    //商品合计金额
    private TextView tv_product_price;
    //费用合计金额
    private TextView tv_cost_price;
    //费用列表
    private RecyclerView recy_costs;
    //添加费用按钮
    private ImageView iv_add_cost;
    //订单合计金额
    private JxcHandyTextShowView hts_total_price;
    //折后价
    private JxcHandyNumberInputView hni_discounted_price;
    //实际应付
    private JxcHandyNumberInputView hni_actual_price;
    //提交按钮
    private TextView tv_save;
    //备注信息
    private HandyInputView hiv_remark;
    //审核人列表
    private RecyclerView recy_reviewer;
    //审核人列表布局
    private LinearLayout ll_reviewer_list;

    /**
     * 审核人列表适配器
     */
    private WholeSalerAddForReviewerListAdapter reviewerAdapter;


    /**
     * 商品列表适配器
     */
    private PurchaseProductChooseProductAdapter mPurchaseProductChooseProductAdapter;

    /**
     * 费用列表适配器
     */
    private PurchaseChooseCostAdapter mPurchaseChooseCostAdapter;


    /**
     * Shared Intent reused by the supplier, transactor and cost branches of the click listener;
     * the save branch declares its own local Intent, which shadows this field.
     */
    private Intent intent;

    /**
     * Built lazily on the first tap on the service-time row and reused for every later tap, so
     * only one picker instance exists per activity.
     */
    private TimePickerView mTimePickerView;

    //选择供货商请求码
    private final int CODE_REQUEST_CHOOSE_SUPPLIER = 1;

    //选择交易人请求码
    private final int CODE_REQUEST_CHOOSE_TRANSACTOR = 2;

    //选择商品请求码
    private final int CODE_REQUEST_CHOOSE_PRODUCT = 3;

    //选择费用请求码
    private final int CODE_REQUEST_CHOOSE_COST = 4;

    //提交数据请求码
    private final int CODE_REQUEST_SUBMIT_DATA = 5;

    /**
     * 删除商品弹窗
     */
    private CustomDialog mDeleteProductDialog;

    /**
     * 删除费用弹窗
     */
    private CustomDialog mDeleteCostDialog;

    /**
     * 待删除商品的位置
     */
    private int deleteProductPosition;

    /**
     * 待删除费用的位置
     */
    private int deleteCostPosition;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be inflated before initView, because every findViewById call there would
        // otherwise return null.
        setContentView(R.layout.jxc_activity_purchase_returns_order_add);

        // Widgets are bound before initData runs, so any view setter the presenter calls during
        // initialisation already finds its target widget.
        initView();

        mPresenter.initData();

    }

    @Override
    public PurchaseReturnsOrderAddContract.Presenter createPresenter() {
        // Returns a new presenter each time it is called; this activity itself keeps no reference
        // to it beyond mPresenter.
        return new PurchaseReturnsOrderAddPresenter();
    }


    /**
     * 初始化控件
     */
    private void initView() {
        // Binds every widget the view methods below write to; all tappable views share the single
        // mOnClickListener, which tells them apart by view id.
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
        recy_reviewer = (RecyclerView) findViewById(R.id.recy_add_purchase_returns_order_reviewer_list);
        ll_reviewer_list = (LinearLayout) findViewById(R.id.ll_reviewer_list);
        tv_save = (TextView) findViewById(R.id.tv_add_purchase_returns_order_save);
        hiv_remark = (HandyInputView) findViewById(R.id.hiv_add_purchase_returns_order_remark);

        //赋予默认值
        hni_discounted_price.setContent(0.0);

        //点击事件
        hts_supplier_name.setOnClickListener(mOnClickListener);
        hts_service_time.setOnClickListener(mOnClickListener);
        hts_transactor.setOnClickListener(mOnClickListener);
        iv_add_product.setOnClickListener(mOnClickListener);
        iv_add_cost.setOnClickListener(mOnClickListener);
        // Both number inputs share one listener that branches on view id. It is registered after
        // the 0.0 discounted default has been set, so that default does not reach the presenter
        // through this listener.
        hni_discounted_price.setOnNumberChangedListener(mOnNumberChangedListener);
        hni_actual_price.setOnNumberChangedListener(mOnNumberChangedListener);
        tv_save.setOnClickListener(mOnClickListener);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only RESULT_OK results are handled; a cancelled child screen leaves every stored value
        // unchanged. Each handled case reads its payload from the "item" extra, and the submit
        // case reads none.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                //选择供应商
                case CODE_REQUEST_CHOOSE_SUPPLIER:
                    // The supplier name is shown on screen and the whole bean is stored in the
                    // presenter, so the display and the saved data come from the same selection.
                    SupplierBean supplierBean = (SupplierBean) data.getSerializableExtra("item");
                    //设置供应商名字
                    setSupplierName(supplierBean.getName());
                    //保存供应商数据
                    mPresenter.setSupplierBean(supplierBean);
                    break;
                //选择交易人
                case CODE_REQUEST_CHOOSE_TRANSACTOR:
                    ChooseJbrBean chooseJbrBean = (ChooseJbrBean) data.getSerializableExtra("item");
                    //设置交易人名字
                    setTransactor(chooseJbrBean.getName());
                    //保存交易人数据
                    mPresenter.setChooseTransactorBean(chooseJbrBean);
                    break;
                //选择商品
                case CODE_REQUEST_CHOOSE_PRODUCT:
                    // The whole selected product list goes to the presenter. The product list
                    // widget is redrawn only through the presenter calling setProductAdapter.
                    ArrayList<ChooseProductBean> productList = (ArrayList<ChooseProductBean>) data.getSerializableExtra("item");
                    //设置适配器数据
                    mPresenter.setProductList(productList);
                    break;
                //选择费用
                case CODE_REQUEST_CHOOSE_COST:
                    ArrayList<ChooseCostBean> costList = (ArrayList<ChooseCostBean>) data.getSerializableExtra("item");
                    //设置适配器数据
                    mPresenter.setCostList(costList);
                    break;
                //提交数据成功
                case CODE_REQUEST_SUBMIT_DATA:
                    // The preview screen returning RESULT_OK ends the flow, so this form closes;
                    // any other result leaves the form open for further edits.
                    finish();
                    break;
            }
        }
    }

    /**
     * 给控件添加监听事件
     */
    private View.OnClickListener mOnClickListener = new View.OnClickListener() {

        // Dispatches on the id of the tapped view. The product branch passes the "productType"
        // extra of the launching intent, or 1 when it is absent, along with the presenter's
        // current product list.
        @Override
        public void onClick(View v) {
            //选择供货商
            if (v.getId() == hts_supplier_name.getId()) {
                intent = new Intent(JxcPurchaseReturnsOrderAddActivity.this, JxcChooseSupplierActivity.class);
                startActivityForResult(intent, CODE_REQUEST_CHOOSE_SUPPLIER);
            }
            //选择服务时间
            else if (v.getId() == hts_service_time.getId()) {
                // The picker is created only once; its select callback updates both the label and
                // the presenter with the same formatted time string.
                if (mTimePickerView == null) {
                    mTimePickerView = new TimePickerViewUtil().buildTimePicker(JxcPurchaseReturnsOrderAddActivity.this, new TimePickerViewUtil.TimePickerSelectListener() {
                        @Override
                        public void onTimeSelect(Date date, String time) {
                            setServiceTime(time);
                            mPresenter.setServiceTime(time);
                        }
                    });
                }
                mTimePickerView.show();
            }
            //交易人
            else if (v.getId() == hts_transactor.getId()) {
                intent = new Intent(JxcPurchaseReturnsOrderAddActivity.this, JxcChooseJbrActivity.class);
                startActivityForResult(intent, CODE_REQUEST_CHOOSE_TRANSACTOR);
            }
            //选择商品
            else if (v.getId() == iv_add_product.getId()) {
                //携带产品类型及已选商品
                JxcChooseProductCommonActivity.goTo(JxcPurchaseReturnsOrderAddActivity.this, CODE_REQUEST_CHOOSE_PRODUCT, getIntent().getIntExtra("productType", 1), mPresenter.getProductList());

            }
            //选择费用
            else if (v.getId() == iv_add_cost.getId()) {
                intent = new Intent(JxcPurchaseReturnsOrderAddActivity.this, JxcChooseCostActivity.class);
                // Sends the presenter's current cost list under "item", the same key
                // onActivityResult reads the chosen costs back from.
                intent.putExtra("item", mPresenter.getCostList());
                startActivityForResult(intent, CODE_REQUEST_CHOOSE_COST);
            }
            //提交数据
            else if (v.getId() == tv_save.getId()) {
                //检查参数是否正确
                if (mPresenter.checkParameter()) {
                    PurchaseOrderBean bean = mPresenter.generatePurchaseOrderBean();
                    Intent intent = new Intent(JxcPurchaseReturnsOrderAddActivity.this, JxcPurchaseReturnsOrderPreviewActivity.class);
                    // The whole order bean travels to the preview screen under "bean". Submission
                    // continues there, and success comes back as CODE_REQUEST_SUBMIT_DATA.
                    intent.putExtra("bean", bean);
                    startActivityForResult(intent, CODE_REQUEST_SUBMIT_DATA);
                }
            }
        }
    };

    /**
     * 数字改变回调
     */
    private JxcHandyNumberInputView.OnNumberChangedListener mOnNumberChangedListener = new JxcHandyNumberInputView.OnNumberChangedListener() {
        // Editing one price lets the presenter recompute the other, and the result is written back
        // into the other field.
        @Override
        public void numberChanged(View view, double number) {
            //折后价格为自己输入时，实际应付带出来
            if (view.getId() == hni_discounted_price.getId()) {
                mPresenter.setDiscountedPrice(number);

                // The exact double comparison skips setContent when the field already shows the
                // presenter's value, which stops the two fields from pushing the same value back
                // and forth.
                if (hni_actual_price.getContent() != mPresenter.getActualPrice()) {
                    hni_actual_price.setContent(mPresenter.getActualPrice());
                }

            }
            //实际应付金额编辑反算
            else if (view.getId() == hni_actual_price.getId()) {
                mPresenter.setActualPrice(number);

                // Mirror of the discounted branch: an edited actual price is stored first, and the
                // discounted price read back from the presenter is shown only when it differs.
                if (hni_discounted_price.getContent() != mPresenter.getDiscountedPrice()) {
                    //反算折后价
                    hni_discounted_price.setContent(mPresenter.getDiscountedPrice());
                }

            }
        }
    };


    /**
     * 设置供货商名字
     *
     * @param name
     */
    @Override
    public void setSupplierName(String name) {
        hts_supplier_name.setContentText(name);
    }

    /**
     * 设置服务时间
     *
     * @param time
     */
    @Override
    public void setServiceTime(String time) {
        hts_service_time.setContentText(time);
    }

    /**
     * 设置交易人名字
     *
     * @param name
     */
    @Override
    public void setTransactor(String name) {
        hts_transactor.setContentText(name);
    }


    /**
     * 商品adapter 数据
     */
    @Override
    public void setProductAdapter(List<ChooseProductBean> productList) {
        // The adapter is built once, around the first list passed in. Later calls only notify it
        // and ignore the argument, so the presenter must keep mutating that same list instance for
        // changes to appear.
        if (mPurchaseProductChooseProductAdapter == null) {
            mPurchaseProductChooseProductAdapter = new PurchaseProductChooseProductAdapter(this, productList, R.layout.jxc_item_purchase_choose_product);
            //设置接口回调
            mPurchaseProductChooseProductAdapter.setCallback(mProductAdapterCallback);
            recy_products.setLayoutManager(new LinearLayoutManager(this));
            recy_products.setHasFixedSize(true);
            // Nested scrolling is turned off so that the surrounding scroll container scrolls the
            // product rows together with the rest of the form.
            recy_products.setNestedScrollingEnabled(false);
            recy_products.setAdapter(mPurchaseProductChooseProductAdapter);
        } else {
            mPurchaseProductChooseProductAdapter.notifyDataSetHasChanged();
        }
    }

    /**
     * 设置商品合计
     *
     * @param price
     */
    @Override
    public void setProductPrice(String price) {
        tv_product_price.setText(price);
    }


    /**
     * 费用适配器回调
     */
    private PurchaseChooseCostAdapter.PurchaseChooseCostAdapterCallback mChooseCostAdapterCallback = new PurchaseChooseCostAdapter.PurchaseChooseCostAdapterCallback() {
        @Override
        public void onDelteItem(final int position) {
            //删除费用
            deleteCostPosition = position;
            if (mDeleteCostDialog == null) {
                mDeleteCostDialog = new CustomDialog(JxcPurchaseReturnsOrderAddActivity.this,
                        "确定要删除费用信息吗？",
                        new CustomDialog.Callback() {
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
            // Button texts and colours are applied after every show call, on each tap, whether the
            // dialog is new or reused.
            mDeleteCostDialog.show();
            mDeleteCostDialog.setLeftText("取消");
            mDeleteCostDialog.setRightText("确定");
            mDeleteCostDialog.setRightTextColor("#5dd398");
            mDeleteCostDialog.setLeftTextColor("#5dd398");
        }

        @Override
        public void onStatisticsAllPriceForChooseCost() {
            // The cost adapter asks for this after a cost row changes, and the presenter then
            // recomputes the cost total and pushes it through setCostPrice.
            mPresenter.calculationCostPrice();
        }
    };

    /**
     * 商品适配器回调
     */
    private PurchaseProductChooseProductAdapter.PurchaseProductChooseProductAdapterCallback mProductAdapterCallback = new PurchaseProductChooseProductAdapter.PurchaseProductChooseProductAdapterCallback() {
        @Override
        public void onDelteItem(final int position) {
            //删除商品
            deleteProductPosition = position;
            // Same lazy, reused dialog pattern as for costs; confirming deletes the product at
            // deleteProductPosition, which holds the latest tapped row.
            if (mDeleteProductDialog == null) {
                mDeleteProductDialog = new CustomDialog(JxcPurchaseReturnsOrderAddActivity.this,
                        "确定要删除商品信息吗？",
                        new CustomDialog.Callback() {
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
            mDeleteProductDialog.setLeftText("取消");
            mDeleteProductDialog.setRightText("确定");
            mDeleteProductDialog.setRightTextColor("#5dd398");
            mDeleteProductDialog.setLeftTextColor("#5dd398");
        }

        @Override
        public void onStatisticsAllPriceForChooseProduct() {
            // Called by the product adapter when a row's quantity or price changes, so the
            // presenter can recompute the product total.
            mPresenter.calculationProductPrice();
        }

        @Override
        public void onChooseUnit(final int position) {
            // Builds the popup entries from the category names of the tapped product, in category
            // order. The popup index picked later therefore maps straight back into that product's
            // category list.
            List<PopularWindowBean> mPopularWindowBean = new ArrayList<>();
            final List<ChooseProductBean> productList = mPresenter.getProductList();
            List<ChooseProductBean.category> datas = productList.get(position).getCategory();
            for (ChooseProductBean.category data : datas) {
                //初始化适配器数据
                PopularWindowBean bean = new PopularWindowBean();
                bean.setData(data.getName());
                mPopularWindowBean.add(bean);
            }
            CustomerPopular mCustomerPopular = new CustomerPopular(JxcPurchaseReturnsOrderAddActivity.this);
            mCustomerPopular.setProductPopularTitle("请选择单位");
            mCustomerPopular.isHideBootomLayout(true);
            mCustomerPopular.refreshListDatas(
                    mPopularWindowBean,
                    findViewById(android.R.id.content),
                    1,
                    null
            );
            mCustomerPopular.setPopularItemOnclick(new CustomerPopular.OnProductPopularItemOnclick() {
                @Override
                public void getOnItemPosition(int[] positions) {
                    // Only the first picked index is used, and an empty selection changes nothing.
                    // For example, with categories [box, piece], picking index 1 copies the name,
                    // ID, ProductID and PurchasePrice of "piece" into the product's unit, unitId,
                    // productID and eachtprice.
                    if (positions.length > 0) {
                        List<ChooseProductBean.category> mUnitDatas = productList.get(position).getCategory();
                        productList.get(position).setUnit(mUnitDatas.get(positions[0]).getName());
                        productList.get(position).setUnitId(mUnitDatas.get(positions[0]).getID());
                        productList.get(position).setProductID(mUnitDatas.get(positions[0]).getProductID());
                        productList.get(position).setEachtprice(mUnitDatas.get(positions[0]).getPurchasePrice());
                        // Re-renders through setProductAdapter. Because the adapter already
                        // exists, this only notifies it, which works here since productList is the
                        // presenter's own list, mutated in place.
                        setProductAdapter(productList);
                    }
                }
            });
        }
    };

    /**
     * 设置费用adapter数据
     */
    @Override
    public void setCostsAdapter(List<ChooseCostBean> costList) {
        if (mPurchaseChooseCostAdapter == null) {
            // Same once-only construction as the product adapter: later calls only notify, so the
            // cost list must be the same instance, mutated in place.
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

    /**
     * 设置费用合计
     *
     * @param price
     */
    @Override
    public void setCostPrice(String price) {
        tv_cost_price.setText(price);
    }

    /**
     * 设置订单合计费用
     *
     * @param price
     */
    @Override
    public void setTotalPrice(String price) {
        hts_total_price.setContentText(price);
    }

    /**
     * 设置审核人列表的适配器
     *
     * @param reviewerList
     */
    @Override
    public void setReviewerAdapter(List<WholesaleAddBean.result> reviewerList) {

        // A null or empty reviewer list hides the whole reviewer section and returns before any
        // adapter is created; a later non-empty list shows it again.
        if (reviewerList != null && reviewerList.size() > 0) {
            ll_reviewer_list.setVisibility(View.VISIBLE);
        } else {
            ll_reviewer_list.setVisibility(View.GONE);
            return;
        }

        if (reviewerAdapter == null) {
            reviewerAdapter = new WholeSalerAddForReviewerListAdapter(this, reviewerList, R.layout.jxc_item_whole_sale_add_for_reviewer);

            reviewerAdapter.setOnItemClickForWholeSalerAddForReviewerListAdapter(mOnItemClickForWholeSalerAddForReviewerListAdapter);

            // Reviewers are laid out as a vertical grid with three entries per row.
            recy_reviewer.setLayoutManager(new GridLayoutManager(this, 3, GridLayoutManager.VERTICAL, false));
            recy_reviewer.setHasFixedSize(true);
            recy_reviewer.setAdapter(reviewerAdapter);
        } else {
            reviewerAdapter.notifyDataSetHasChanged();
        }
    }

    /**
     * 审核人列表item被点击的监听事件
     */
    private WholeSalerAddForReviewerListAdapter.onItemClickForWholeSalerAddForReviewerListAdapter mOnItemClickForWholeSalerAddForReviewerListAdapter = new WholeSalerAddForReviewerListAdapter.onItemClickForWholeSalerAddForReviewerListAdapter() {
        @Override
        public void onItemClick(int position) {
            // The selection state lives on the adapter's own bean, toggled on each tap, and the
            // adapter is then told to redraw.
            WholesaleAddBean.result bean = reviewerAdapter.getItem(position);
            if (bean.isSelector()) {
                bean.setSelector(false);
            } else {
                bean.setSelector(true);
            }
            reviewerAdapter.notifyDataSetHasChanged();
        }
    };

    @Override
    public String getRemark() {
        // The remark is trimmed, so input made only of spaces comes back as an empty string.
        return hiv_remark.getInputCenterText().toString().trim();
    }


    /**
     * 设置实际应付
     *
     * @param price
     */
    @Override
    public void setActualPrice(double price) {
        //实际应付
        hni_actual_price.setContent(mPresenter.getActualPrice(), false);
    }

}
