/*
 * Holds the in-progress state of a purchase return order and keeps the view in step with it.
 * initData fetches the default supplier asynchronously, stamps the current time, makes the
 * logged-in user the transactor and then loads that transactor's reviewers; choosing another
 * transactor reloads them. Product and cost changes feed the price recalculations, each of which
 * ends in calculationTotalPrice, where the actual price is rebalanced against the discount.
 * checkParameter validates the state, and generatePurchaseOrderBean then packages it, passing the
 * list fields themselves.
 */
package com.obrevio.hmapp.jxc.mvp.purchasereturns.add;

import com.obrevio.hmapp.commonlibrary.http.MyHttpException;
import com.obrevio.hmapp.commonlibrary.http.ResultBean;
import com.obrevio.hmapp.commonlibrary.http.callback.ResultBeanCallback;
import com.obrevio.hmapp.commonlibrary.http.parse.ParseListSpecialBeanHandler;
import com.obrevio.hmapp.jxc.R;
import com.obrevio.hmapp.jxc.entity.ChooseCostBean;
import com.obrevio.hmapp.jxc.entity.ChooseJbrBean;
import com.obrevio.hmapp.jxc.entity.ChooseProductBean;
import com.obrevio.hmapp.jxc.entity.PurchaseOrderBean;
import com.obrevio.hmapp.jxc.entity.SupplierBean;
import com.obrevio.hmapp.jxc.entity.WholesaleAddBean;
import com.obrevio.hmapp.jxc.mvp.purchasereturns.PurchaseReturnsOrderModle;
import com.obrevio.hmapp.jxc.util.ComputingTool;
import com.obrevio.hmapp.jxc.util.DateTimeUtils;
import com.obrevio.hmapp.jxc.util.account.UserManage;
import com.obrevio.hmapp.sdklibrary.util.GsonUtil;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class PurchaseReturnsOrderAddPresenter extends PurchaseReturnsOrderAddContract.Presenter {
    private SupplierBean mSupplierBean;
    private ChooseJbrBean mTransactorBean;
    private String mServiceTime;
    private ArrayList<ChooseProductBean> mProductBeanList = new ArrayList<>();
    private ArrayList<ChooseCostBean> mCostBeanList = new ArrayList<>();
    private ArrayList<WholesaleAddBean.result> mReviewerList = new ArrayList<>();

    /**
     * totalPrice is always mProductPrice plus mCostPrice, and mActualPrice plus mDiscountedPrice
     * equals totalPrice after each update; e.g. products 100 and costs 20 with discount 10 give
     * total 120 and actual 110.
     */
    private double mCostPrice;
    private double mProductPrice;
    private double mDiscountedPrice;
    private double mActualPrice;
    private double totalPrice;
    private final PurchaseReturnsOrderModle mPurchaseReturnsOrderModle = new PurchaseReturnsOrderModle();
    private WholesaleAddBean wholesaleAddBean;

    @Override
    public void initData() {
        getView().showLoading(R.string.jxc_dialog_common_waiting);
        mPurchaseReturnsOrderModle.getDefaultPurchaseSupplier(new ResultBeanCallback<SupplierBean>(SupplierBean.class, getView()) {
            @Override
            public void onResultSuccess(ResultBean<SupplierBean> resultBean) {
                super.onResultSuccess(resultBean);
                // On a non-success result mSupplierBean stays null, so checkParameter stops at the
                // supplier prompt until one is chosen.
                if (!resultBean.isSuccess()) {
                    return;
                }
                mSupplierBean = resultBean.getData();
                getView().setSupplierName(mSupplierBean.getName());
            }
        });
        // The supplier request is asynchronous, so the time and transactor are set before it
        // returns.
        setServiceTime(DateTimeUtils.getCurrentDataTime());
        getView().setServiceTime(DateTimeUtils.getCurrentDataTime());
        mTransactorBean = new ChooseJbrBean();
        mTransactorBean.setName(UserManage.currentUser().getUsername());
        mTransactorBean.setID(UserManage.currentUser().getAccountID());
        getView().setTransactor(mTransactorBean.getName());
        // Must follow the transactor setup because the reviewer request uses mTransactorBean's ID.
        getReviewer();

    }

    private void getReviewer() {
        mPurchaseReturnsOrderModle.getReviewer(mTransactorBean.getID(), new ParseListSpecialBeanHandler() {


            @Override
            public void onResultFailure(MyHttpException e) {
                mReviewerList.clear();
                getView().setReviewerAdapter(null);
                getView().dismissLoading();
            }

            @Override
            public void onResultSuccess(Object t) {
            }

            @Override
            public void onSuccess(Object o) {
                // The payload is parsed twice: once as a JSONObject to read the code, then through
                // Gson into WholesaleAddBean, whose result list becomes the reviewers.
                try {
                    JSONObject object = new JSONObject(o.toString());
                    String code = object.getString("code");
                    // Only code "0" counts as success; any other code clears the reviewer view
                    // and mReviewerList.
                    if (code.equals("0")) {
                        wholesaleAddBean = GsonUtil.GsonToBean(o.toString(), WholesaleAddBean.class);
                        // Clearing before addAll replaces the list rather than appending, and
                        // keeps the same instance that the view and the order bean receive.
                        mReviewerList.clear();
                        mReviewerList.addAll(wholesaleAddBean.getResult());
                        getView().setReviewerAdapter(mReviewerList);
                    } else {
                        mReviewerList.clear();
                        getView().setReviewerAdapter(null);
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    @Override
    public void setSupplierBean(SupplierBean chooseSupplierOrderBean) {
        this.mSupplierBean = chooseSupplierOrderBean;
    }

    @Override
    public void setChooseTransactorBean(ChooseJbrBean chooseTransactorBean) {
        this.mTransactorBean = chooseTransactorBean;
        // Reviewers depend on the transactor, so they are reloaded and any earlier selection is
        // replaced.
        getReviewer();
    }

    @Override
    public void setProductList(List<ChooseProductBean> chooseProductBeanList) {
        // Replacing the contents in place keeps the list reference the view already holds valid.
        // Prices are not recalculated here; calculationProductPrice must run for the totals to
        // reflect the new list.
        mProductBeanList.clear();
        mProductBeanList.addAll(chooseProductBeanList);
        getView().setProductAdapter(mProductBeanList);
    }

    @Override
    public ArrayList<ChooseProductBean> getProductList() {
        return mProductBeanList;
    }

    @Override
    public ArrayList<ChooseCostBean> getCostList() {
        return mCostBeanList;
    }

    @Override
    public void setCostList(ArrayList<ChooseCostBean> chooseCostBeans) {
        mCostBeanList.clear();
        mCostBeanList.addAll(chooseCostBeans);
        getView().setCostsAdapter(mCostBeanList);
    }

    @Override
    public void deleteProduct(int position) {
        // A position outside the list makes remove throw IndexOutOfBoundsException before the view
        // or the prices are touched.
        mProductBeanList.remove(position);
        getView().setProductAdapter(mProductBeanList);
        calculationProductPrice();
    }

    @Override
    public void deleteCost(int position) {
        mCostBeanList.remove(position);
        getView().setCostsAdapter(mCostBeanList);
        calculationCostPrice();
    }

    public void calculationCostPrice() {
        mCostPrice = 0;
        for (ChooseCostBean chooseCostBean : mCostBeanList) {
            // Each line total is a string parsed with Double.valueOf, so a null value throws
            // NullPointerException and non-numeric text throws NumberFormatException; e.g. "5" and
            // "7.5" sum to 12.5.
            mCostPrice = ComputingTool.add(mCostPrice, Double.valueOf(chooseCostBean.getAllPrict()));
        }
        getView().setCostPrice(String.valueOf(mCostPrice));
        calculationTotalPrice();
    }

    public void calculationProductPrice() {
        mProductPrice = 0;
        for (ChooseProductBean chooseProductBean : mProductBeanList) {
            mProductPrice = ComputingTool.add(mProductPrice, Double.valueOf(chooseProductBean.getAllPrict()));
        }
        getView().setProductPrice(String.valueOf(mProductPrice));
        calculationTotalPrice();
    }

    public void setDiscountedPrice(double discountedPrice) {
        this.mDiscountedPrice = discountedPrice;
        // Uses the total from the last recalculation and does not notify the view; e.g. total 120
        // with discount 30 gives actual 90.
        mActualPrice = ComputingTool.sub(totalPrice, mDiscountedPrice);
    }

    public void setActualPrice(double actualPrice) {
        this.mActualPrice = actualPrice;
        // The reverse of setDiscountedPrice: with total 120, an actual price of 100 makes the
        // discount 20.
        mDiscountedPrice = ComputingTool.sub(totalPrice, mActualPrice);
    }

    public double getDiscountedPrice() {
        return mDiscountedPrice;
    }

    public double getActualPrice() {
        return mActualPrice;
    }

    /**
     * The checks run in a fixed order, and only the first failure is shown as a toast.
     */
    public boolean checkParameter() {
        if (mSupplierBean == null) {
            getView().showToast("请选择供应商");
            return false;
        } else if (mTransactorBean == null) {
            getView().showToast("请选择经办人");
            return false;
        } else if (mServiceTime == null) {
            getView().showToast("请选择业务时间");
            return false;
        } else if (mProductBeanList.isEmpty()) {
            getView().showToast("请选择商品");
            return false;
        } else if (mDiscountedPrice > totalPrice) {
            getView().showToast("优惠金额不能大于总金额");
            return false;
        } else if (!mReviewerList.isEmpty()) {
            boolean hasChoose = false;
            for (WholesaleAddBean.result reviewer : mReviewerList) {
                if (reviewer.isSelector()) {
                    hasChoose = true;
                }
            }

            if (!hasChoose) {
                getView().showToast("请选择审核人");
                return false;
            }
        }
        // Reached only after every check above has passed, so a missing count is reported last.
        for (ChooseProductBean chooseProductBean : mProductBeanList) {
            // The count is compared as a number, so "0", "0.0" and "00" are all rejected.
            if (chooseProductBean.getCount() == null || chooseProductBean.getCount().isEmpty() || ComputingTool.isZeroCount(chooseProductBean.getCount())) {
                getView().showToast("请输入商品数量");
                return false;
            }
        }
        return true;
    }

    /**
     * Assumes checkParameter has passed; it performs no validation of its own.
     */
    public PurchaseOrderBean generatePurchaseOrderBean() {
        PurchaseOrderBean chooseOrderSupplierDetailBean = new PurchaseOrderBean();
        chooseOrderSupplierDetailBean.setSupplierBean(mSupplierBean);
        chooseOrderSupplierDetailBean.setServiceTime(mServiceTime);
        chooseOrderSupplierDetailBean.setTransactorBean(mTransactorBean);
        chooseOrderSupplierDetailBean.setProductBeanList(mProductBeanList);
        chooseOrderSupplierDetailBean.setCostBeanList(mCostBeanList);
        chooseOrderSupplierDetailBean.setReviewerList(mReviewerList);
        chooseOrderSupplierDetailBean.setWholesaleAddBean(wholesaleAddBean);
        chooseOrderSupplierDetailBean.setProductPrice(mProductPrice);
        chooseOrderSupplierDetailBean.setCostPrice(mCostPrice);
        chooseOrderSupplierDetailBean.setDiscountedPrice(mDiscountedPrice);
        chooseOrderSupplierDetailBean.setActualPrice(mActualPrice);
        chooseOrderSupplierDetailBean.setTotalPrice(totalPrice);
        // The remark is read from the view now, so text entered later is not included.
        chooseOrderSupplierDetailBean.setRemark(getView().getRemark());
        return chooseOrderSupplierDetailBean;
    }

    public void setServiceTime(String mServiceTime) {
        this.mServiceTime = mServiceTime;
    }

    /**
     * Runs after every product or cost recalculation and keeps the discount fixed, so the actual
     * price absorbs the change; e.g. adding a 10 cost to a total of 120 with discount 10 moves the
     * actual price from 110 to 120.
     */
    private void calculationTotalPrice() {
        totalPrice = ComputingTool.add(mProductPrice, mCostPrice);
        getView().setTotalPrice(String.valueOf(totalPrice));
        mActualPrice = ComputingTool.sub(totalPrice, mDiscountedPrice);
        getView().setActualPrice(mActualPrice);
    }
}
