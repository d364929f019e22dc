/*
 * Holds a purchase order being entered and keeps its price figures consistent. initData loads the
 * default supplier over the network and stamps the current time. It makes the logged-in user the
 * transactor and fetches that user's reviewers, and picking another transactor fetches them again.
 * Every price recompute ends in calculationTotalPrice, which pushes the total and actual price to
 * the view. checkParameter stops at the first failing field with a toast, and
 * generatePurchaseOrderBean gathers the fields and the view's remark into a PurchaseOrderBean.
 */
package com.obrevio.hmapp.jxc.mvp.purchasestock.add;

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
import com.obrevio.hmapp.jxc.mvp.purchasestock.PurchaseOrderModle;
import com.obrevio.hmapp.jxc.util.ComputingTool;
import com.obrevio.hmapp.jxc.util.DateTimeUtils;
import com.obrevio.hmapp.jxc.util.account.UserManage;
import com.obrevio.hmapp.sdklibrary.util.GsonUtil;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class AddPurchaseOrderPresenter extends AddPurchaseOrderContract.Presenter {

    /**
     * Stays null until the default-supplier request succeeds or setSupplierBean is called;
     * checkParameter rejects null.
     */
    private SupplierBean mSupplierBean;
    private String mServiceTime;
    private ChooseJbrBean mTransactorBean;
    /**
     * Both lists are cleared and refilled in place, never reassigned, so the view adapters and
     * getProductList callers keep seeing the same object.
     */
    private ArrayList<ChooseProductBean> mProductBeanList = new ArrayList<>();
    private ArrayList<ChooseCostBean> mCostBeanList = new ArrayList<>();
    /**
     * An empty list means no reviewer has to be chosen; otherwise checkParameter needs at least
     * one entry whose selector flag is set.
     */
    private ArrayList<WholesaleAddBean.result> mReviewerList = new ArrayList<>();
    private double mProductPrice;
    private double mCostPrice;
    /**
     * Only recalculated in calculationTotalPrice, as product price plus cost price.
     */
    private double totalPrice;
    private double mDiscountedPrice;
    private double mActualPrice;


    private PurchaseOrderModle mPurchaseOrderModle = new PurchaseOrderModle();
    /**
     * Holds the last reviewer response with code "0"; a later non-zero response or a failure
     * leaves the earlier value here.
     */
    private WholesaleAddBean wholesaleAddBean;

    @Override
    public void initData() {
        // The supplier callback never dismisses this; only the reviewer callbacks do.
        getView().showLoading(R.string.jxc_dialog_common_waiting);
        mPurchaseOrderModle.getDefaultPurchaseSupplier(new ResultBeanCallback(SupplierBean.class) {

            @Override
            public void onResultSuccess(ResultBean resultBean) {
                super.onResultSuccess(resultBean);
                // On an unsuccessful result mSupplierBean stays as it was, so checkParameter
                // prompts for a supplier if none was set.
                if (resultBean.isSuccess()) {
                    mSupplierBean = (SupplierBean) resultBean.getData();

                    getView().setSupplierName(mSupplierBean.getName());
                }
            }
        });
        // Only stores the field; the view is updated separately on the next line.
        setServiceTime(DateTimeUtils.getCurrentDataTime());

        getView().setServiceTime(DateTimeUtils.getCurrentDataTime());
        // A default transactor is built from the logged-in user so that getReviewer below has an
        // account ID to query.
        mTransactorBean = new ChooseJbrBean();
        mTransactorBean.setName(UserManage.currentUser().getUsername());
        mTransactorBean.setID(UserManage.currentUser().getAccountID());
        getView().setTransactor(mTransactorBean.getName());

        getReviewer();


    }

    private void getReviewer() {
        // Reviewers are looked up per transactor ID, so the list follows whoever is transactor at
        // call time.
        mPurchaseOrderModle.getReviewer(mTransactorBean.getID(), new ParseListSpecialBeanHandler() {
            @Override
            public void onSuccess(Object response) {
                getView().dismissLoading();
                try {
                    // The raw response is parsed first so the code can be checked before Gson maps
                    // it to WholesaleAddBean.
                    JSONObject responseObj = new JSONObject(response.toString());
                    // Only code "0" fills the list; any other code clears mReviewerList and the
                    // view gets null.
                    if (responseObj.getString("code").equals("0")) {

                        wholesaleAddBean = GsonUtil.GsonToBean(response.toString(), WholesaleAddBean.class);
                        mReviewerList.clear();
                        mReviewerList.addAll(wholesaleAddBean.getResult());
                        getView().setReviewerAdapter(mReviewerList);
                    } else {
                        mReviewerList.clear();
                        getView().setReviewerAdapter(null);
                    }
                } catch (JSONException e) {
                    // On malformed JSON only the stack trace is printed; the reviewer list and the
                    // view keep their previous state.
                    e.printStackTrace();
                }
            }

            @Override
            public void onResultSuccess(Object response) {

            }

            @Override
            public void onResultFailure(MyHttpException e) {
                // The view is told there are no reviewers, and mReviewerList is emptied to match.
                mReviewerList.clear();
                getView().setReviewerAdapter(null);
                getView().dismissLoading();
            }
        });
    }

    @Override
    public void setSupplierBean(SupplierBean supplierBean) {
        mSupplierBean = supplierBean;
    }

    @Override
    public void setChooseTransactorBean(ChooseJbrBean transactorBean) {
        mTransactorBean = transactorBean;
        // The reviewer list is rebuilt for the new ID, so a reviewer selected under the old
        // transactor is lost.
        getReviewer();
    }

    @Override
    public void setProductList(List<ChooseProductBean> chooseProductBeanList) {
        // Prices are not recomputed here; calculationProductPrice has to be called for the totals
        // to follow.
        mProductBeanList.clear();
        mProductBeanList.addAll(chooseProductBeanList);
        getView().setProductAdapter(mProductBeanList);
    }

    @Override
    public ArrayList<ChooseProductBean> getProductList() {
        // Returns the live list, so a caller's changes alter the presenter's state directly.
        return mProductBeanList;
    }


    @Override
    public ArrayList<ChooseCostBean> getCostList() {
        return mCostBeanList;
    }

    @Override
    public void setCostList(ArrayList<ChooseCostBean> costList) {
        mCostBeanList.clear();
        mCostBeanList.addAll(costList);
        getView().setCostsAdapter(mCostBeanList);
    }

    @Override
    public void deleteProduct(int position) {
        // List.remove(int) throws IndexOutOfBoundsException when position is outside 0..size-1.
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

    @Override
    public void calculationCostPrice() {
        // Reset before summing so that repeated calls do not pile up. Double.valueOf throws on a
        // null or non-numeric getAllPrict value.
        mCostPrice = 0.0;
        for (ChooseCostBean costBean : mCostBeanList) {
            mCostPrice = ComputingTool.add(mCostPrice, Double.valueOf(costBean.getAllPrict()));
        }
        getView().setCostPrice(String.valueOf(mCostPrice));
        calculationTotalPrice();
    }

    private void calculationTotalPrice() {
        // Example: products 100 and costs 20 give a total of 120; with a discount of 15 the actual
        // price becomes 105. The actual price is always derived from the stored discount here.
        totalPrice = ComputingTool.add(mProductPrice, mCostPrice);
        getView().setTotalPrice(String.valueOf(totalPrice));
        mActualPrice = ComputingTool.sub(totalPrice, mDiscountedPrice);
        getView().setActualPrice(mActualPrice);
    }

    @Override
    public void calculationProductPrice() {
        mProductPrice = 0.0;
        for (ChooseProductBean productBean : mProductBeanList) {
            mProductPrice = ComputingTool.add(mProductPrice, Double.valueOf(productBean.getAllPrict()));
        }
        getView().setProductPrice(String.valueOf(mProductPrice));
        calculationTotalPrice();
    }

    @Override
    public void setDiscountedPrice(double discountedPrice) {
        // Not pushed to the view. The next calculationTotalPrice recomputes actual from this
        // discount.
        mDiscountedPrice = discountedPrice;
        mActualPrice = ComputingTool.sub(totalPrice, mDiscountedPrice);
    }

    @Override
    public void setActualPrice(double actualPrice) {
        mActualPrice = actualPrice;
        // Inverse of setDiscountedPrice: a total of 120 with an actual price of 100 stores a
        // discount of 20. If the total later changes to 150, calculationTotalPrice keeps the
        // discount of 20 and the actual price becomes 130.
        mDiscountedPrice = ComputingTool.sub(totalPrice, mActualPrice);
    }

    @Override
    public double getDiscountedPrice() {
        return mDiscountedPrice;
    }

    @Override
    public double getActualPrice() {
        return mActualPrice;
    }

    @Override
    public boolean checkParameter() {
        // The checks run in a fixed order, and only the first failure is reported as a toast.
        if (mSupplierBean == null) {
            getView().showToast("请选择供应商");
            return false;
        }
        if (mTransactorBean == null) {
            getView().showToast("请选择经办人");
            return false;
        }
        if (mServiceTime == null) {
            getView().showToast("请选择业务时间");
            return false;
        }

        if (mProductBeanList.isEmpty()) {
            getView().showToast("请选择商品");
            return false;
        }
        // A discount equal to the total passes and leaves an actual price of 0.
        if (mDiscountedPrice > totalPrice) {
            getView().showToast("优惠金额不能大于总金额");
            return false;
        }
        // A reviewer must be selected only when the last fetch returned reviewers.
        if (!mReviewerList.isEmpty()) {
            boolean isSelected = false;

            for (WholesaleAddBean.result bean : mReviewerList) {
                if (bean.isSelector()) {
                    isSelected = true;
                }
            }
            if (!isSelected) {
                getView().showToast("请选择审核人");
                return false;
            }
        }

        // Every product needs a non-empty count that is not zero.
        for (ChooseProductBean productBean : mProductBeanList) {
            // The count is compared as a number, so "0", "0.0" and "00" are all rejected.
            if (productBean.getCount() == null ||
                    productBean.getCount().isEmpty() ||
                    ComputingTool.isZeroCount(productBean.getCount())) {
                getView().showToast("请输入商品数量");
                return false;
            }
        }


        return true;
    }

    @Override
    public PurchaseOrderBean generatePurchaseOrderBean() {

        PurchaseOrderBean purchaseOrderBean = new PurchaseOrderBean();

        purchaseOrderBean.setSupplierBean(mSupplierBean);
        purchaseOrderBean.setServiceTime(mServiceTime);
        purchaseOrderBean.setTransactorBean(mTransactorBean);
        purchaseOrderBean.setProductBeanList(mProductBeanList);
        purchaseOrderBean.setCostBeanList(mCostBeanList);
        purchaseOrderBean.setReviewerList(mReviewerList);

        // This is null if no reviewer response with code "0" has arrived.
        purchaseOrderBean.setWholesaleAddBean(wholesaleAddBean);
        purchaseOrderBean.setProductPrice(mProductPrice);
        purchaseOrderBean.setCostPrice(mCostPrice);
        purchaseOrderBean.setDiscountedPrice(mDiscountedPrice);
        purchaseOrderBean.setActualPrice(mActualPrice);
        purchaseOrderBean.setTotalPrice(totalPrice);

        // The remark is read from the view at build time, not stored in the presenter.
        purchaseOrderBean.setRemark(getView().getRemark());


        return purchaseOrderBean;
    }

    @Override
    public void setServiceTime(String serviceTime) {
        // Stores the time only; callers update the view themselves, as initData does.
        mServiceTime = serviceTime;


    }
}
