/*
 * Loads one purchase-return order by id and converts the detail response into the same supplier,
 * transactor, product and cost beans that the pickers produce, pushing each value to the view.
 * Five price fields are shared: recalculating a list rewrites its subtotal, then the total, then
 * the actual amount as total minus discount. Reviewers are fetched after the detail has loaded and
 * again on every transactor change, with the workflow's next-node users preselected. save sends a
 * PurchaseOrderBean built from current state together with the loaded id and status; it does not
 * run checkParameter itself.
 */
package com.obrevio.hmapp.jxc.mvp.purchasereturns.edit;

import android.text.TextUtils;

import com.obrevio.hmapp.commonlibrary.http.MyHttpException;
import com.obrevio.hmapp.commonlibrary.http.ResultBean;
import com.obrevio.hmapp.commonlibrary.http.callback.ResultBeanCallback;
import com.obrevio.hmapp.commonlibrary.http.parse.ParseListSpecialBeanHandler;
import com.obrevio.hmapp.jxc.R;
import com.obrevio.hmapp.jxc.entity.ChooseCostBean;
import com.obrevio.hmapp.jxc.entity.ChooseJbrBean;
import com.obrevio.hmapp.jxc.entity.ChooseProductBean;
import com.obrevio.hmapp.jxc.entity.PurchaseOrderBean;
import com.obrevio.hmapp.jxc.entity.PurchaseOrderDetailBean;
import com.obrevio.hmapp.jxc.entity.SupplierBean;
import com.obrevio.hmapp.jxc.entity.WholesaleAddBean;
import com.obrevio.hmapp.jxc.mvp.purchasereturns.PurchaseReturnsOrderModle;
import com.obrevio.hmapp.jxc.util.ComputingTool;
import com.obrevio.hmapp.jxc.util.Utils;
import com.obrevio.hmapp.sdklibrary.util.GsonUtil;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class PurchaseReturnsOrderEditPresenter extends PurchaseReturnsOrderEditContract.Presenter {
    private SupplierBean mSupplierBean;
    private String mServiceTime;
    private ChooseJbrBean mTransactorBean;
    private ArrayList<ChooseProductBean> mProductBeanList = new ArrayList<>();
    private double mProductPrice;
    private ArrayList<ChooseCostBean> mCostBeanList = new ArrayList<>();
    private ArrayList<WholesaleAddBean.result> mReviewerList = new ArrayList<>();
    private double mCostPrice;
    private double mActualPrice;
    private double mDiscountedPrice;
    /**
     * Goods subtotal plus cost subtotal; the discount and actual amounts are both derived from and
     * checked against this value.
     */
    private double totalPrice;
    /**
     * Last reviewer response whose code was "0"; it stays null until such a response arrives and
     * is passed on unchanged by generatePurchaseOrderBean.
     */
    private WholesaleAddBean wholesaleAddBean;
    /**
     * Order type from the detail response; only the value "Currency" changes
     * getProductDataChannel.
     */
    private String mOrderType;

    private PurchaseReturnsOrderModle mPurchaseReturnsOrderModle;
    private String mId;
    /**
     * Status read during parserData and sent with the edit request in save.
     */
    private int mOrderStatus;
    /**
     * Comma-separated user ids that getReviewer marks as selected.
     */
    private String mWorkflowNextNodeUser;
    private String mWorkflowID;

    /**
     * The id identifies the order for both the initial load and the later edit request.
     */
    public PurchaseReturnsOrderEditPresenter(String id) {
        this.mId = id;
        mPurchaseReturnsOrderModle = new PurchaseReturnsOrderModle();
    }

    @Override
    public void initData() {
        getView().showLoading(R.string.jxc_dialog_common_waiting);
        mPurchaseReturnsOrderModle.getPurchaseReturnsOrderDetail(mId, new ResultBeanCallback<PurchaseOrderDetailBean>(PurchaseOrderDetailBean.class, getView()) {
            @Override
            public void onResultSuccess(ResultBean<PurchaseOrderDetailBean> bean) {
                super.onResultSuccess(bean);
                if (bean.isSuccess()) {
                    PurchaseOrderDetailBean responseBean = bean.getData();
                    parserData(responseBean);

                    // getReviewer reads mTransactorBean, which is null until parserData has filled
                    // it, so the call must come after parsing.
                    getReviewer();
                }

            }
        });
    }

    /**
     * Products and costs are appended to the lists without clearing them first, so this relies on
     * both lists being empty, as they are after construction; a second call would duplicate every
     * entry.
     */
    private void parserData(PurchaseOrderDetailBean responseBean) {
        PurchaseOrderDetailBean.Order order = responseBean.getOrder();
        getView().setNo(order.getPurchaseNo());

        // The supplier is rebuilt with only its name and id, which is enough for the view and for
        // generatePurchaseOrderBean.
        mSupplierBean = new SupplierBean();
        mSupplierBean.setContactName(order.getSupplierName());
        mSupplierBean.setID(String.valueOf(order.getSupplierID()));
        getView().setSupplierName(order.getSupplierName());

        mServiceTime = order.getBusinessTime();
        getView().setServiceTime(mServiceTime);

        mTransactorBean = new ChooseJbrBean();
        mTransactorBean.setName(order.getBusinessName());
        mTransactorBean.setID(String.valueOf(order.getBusinessID()));
        getView().setTransactor(order.getBusinessName());

        for (PurchaseOrderDetailBean.ProductList productList : responseBean.getProductList()) {
            ChooseProductBean chooseProductBean = new ChooseProductBean();

            // The data and category objects are inner-class instances created through this bean,
            // so each belongs to its own product.
            ChooseProductBean.data data = chooseProductBean.new data();

            data.setProductCode(productList.getData().getProductCode());
            data.setID(productList.getData().getProductID() + "");
            data.setCustomerName(productList.getData().getProductName());
            data.setSalesPrice(productList.getData().getBaseSalesPrice() + "");
            data.setPurchasePrice(productList.getData().getBasePurchasePrice() + "");
            data.setWholesalePrice(productList.getData().getBaseWholesalePrice() + "");
            data.setTraceCode(productList.getData().getTraceCode());
            data.setSpecification(productList.getData().getSpecification());
            data.setPackingUnit(productList.getData().getPackingUnit());

            //处理数量
            String productNum = productList.getData().getNum() + "";
            String capacity = productList.getData().getCapacity() + "";
            String num = Utils.roundingData2(productNum, capacity);

            // The same rounded string is stored as both the data quantity and the bean's count, so
            // the list and the count check in checkParameter see one value.
            data.setNum(num);
            data.setCapacity(productList.getData().getCapacity() + "");

            ArrayList<ChooseProductBean.category> categoryArrayList = new ArrayList<>();
            for (PurchaseOrderDetailBean.ProductList.Category value : productList.getCategory()) {
                ChooseProductBean.category mCategory = chooseProductBean.new category();
                mCategory.setCapacity(value.getCapacity() + "");
                mCategory.setCreateID(value.getCreateID());
                mCategory.setCreateTime(value.getCreateTime());
                mCategory.setID(value.getID() + "");
                mCategory.setMemberID(value.getMemberID());
                mCategory.setName(value.getName());
                mCategory.setProductID(value.getProductID());
                mCategory.setPurchasePrice(value.getPurchasePrice() + "");
                mCategory.setSalesPrice(value.getSalesPrice() + "");
                mCategory.setUpdateID(value.getUpdateID());
                mCategory.setWholesalePrice(value.getWholesalePrice() + "");
                categoryArrayList.add(mCategory);
            }
            chooseProductBean.setCategory(categoryArrayList);

            chooseProductBean.setProductID(productList.getData().getProductID() + "");
            // The unit price comes from the line's wholesale price, not from the base prices
            // copied into data above.
            chooseProductBean.setEachtprice(productList.getData().getWholesalePrice() + "");
            chooseProductBean.setCount(num);
            chooseProductBean.setData(data);
            chooseProductBean.setUnit(productList.getData().getPackingUnit());
            chooseProductBean.setUnitId(productList.getData().getPackingUnitID() + "");

            mProductBeanList.add(chooseProductBean);
        }
        getView().setProductAdapter(mProductBeanList);
        // Subtotals are taken as stored on the order and are not recomputed from the lists until
        // one of the calculation methods runs.
        mProductPrice = order.getGoodsPrice();
        getView().setProductPrice(responseBean.getOrder().getGoodsPrice() + "");

        for (PurchaseOrderDetailBean.OrderCostList orderCostList : responseBean.getOrderCostList()) {
            ChooseCostBean mChooseCostBean = new ChooseCostBean();
            mChooseCostBean.setID(orderCostList.getID()+"");
            mChooseCostBean.setName(orderCostList.getCostName());
            mChooseCostBean.setEachPrice(orderCostList.getCostAmount()+"");
            mCostBeanList.add(mChooseCostBean);
        }
        getView().setCostsAdapter(mCostBeanList);
        mCostPrice = order.getCostAmount();
        getView().setCostPrice(responseBean.getOrder().getCostAmount() + "");

        // Plain double addition here; for example goods 120.5 and costs 10 give a total of 130.5.
        totalPrice = order.getCostAmount() + order.getGoodsPrice();
        getView().setTotalPrice(order.getCostAmount() + order.getGoodsPrice() + "");

        // Discount and actual amounts are loaded as stored and are not checked against the total
        // at this point.
        mDiscountedPrice = order.getDiscountAmount();
        getView().setDiscountedPrice(order.getDiscountAmount());

        mActualPrice = order.getRealPayAmount();
        getView().setActualPrice(order.getRealPayAmount());

        getView().setMakingTime(order.getCreateTime());

        getView().setMakingPerson(order.getCreateName());

        getView().setRemark(order.getRemark());

        mOrderType = responseBean.getOrderType();

        mWorkflowNextNodeUser = order.getWorkflowNextNodeUser();
        mWorkflowID = order.getWorkflowID();
        mOrderStatus = responseBean.getOrder().getStatus();
    }

    /**
     * Replaces the reviewer list for the current transactor; the response is handled in onSuccess
     * as raw JSON, because onResultSuccess does nothing.
     */
    private void getReviewer() {
        mPurchaseReturnsOrderModle.getReviewer(mTransactorBean.getID(), new ParseListSpecialBeanHandler() {
            @Override
            public void onResultFailure(MyHttpException e) {
                mReviewerList.clear();
                getView().setReviewerAdapter(null);
                // Only this failure path dismisses the loading dialog explicitly.
                getView().dismissLoading();
            }

            @Override
            public void onResultSuccess(Object result) {

            }

            @Override
            public void onSuccess(Object object) {
                try {
                    // A JSONException is only printed, which leaves mReviewerList and the view as
                    // they were.
                    JSONObject jsonObject = new JSONObject(object.toString());
                    // The code field is compared as the string "0"; any other value clears both
                    // mReviewerList and the view's reviewer list.
                    if (jsonObject.getString("code").equals("0")) {
                        wholesaleAddBean = GsonUtil.GsonToBean(object.toString(), WholesaleAddBean.class);
                        mReviewerList.clear();
                        mReviewerList.addAll(wholesaleAddBean.getResult());
                        // All flags are reset first so that selections from a previous transactor
                        // do not carry over.
                        for (WholesaleAddBean.result result : mReviewerList) {
                            result.setSelector(false);
                        }

                        // preselect the reviewers already assigned to the next workflow node
                        if (!TextUtils.isEmpty(mWorkflowNextNodeUser)){
                            // For example "12,34" selects the reviewers whose ids equal "12" and
                            // "34"; entries are compared exactly without trimming, and ids not
                            // present in the list are ignored.
                            List<String> userList = Arrays.asList(mWorkflowNextNodeUser.split(","));
                            for (String userID : userList){
                                for (WholesaleAddBean.result result : mReviewerList) {
                                    if (result.getID().equals(userID)){
                                        result.setSelector(true);
                                    }
                                }
                            }
                        }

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

    /**
     * Stores the value only; the view is not updated from here.
     */
    @Override
    public void setSupplierBean(SupplierBean supplierBean) {
        mSupplierBean = supplierBean;
    }

    @Override
    public void setServiceTime(String serviceTime) {
        mServiceTime = serviceTime;
    }

    /**
     * A new transactor refetches reviewers, which replaces the list and any selections made by
     * hand.
     */
    @Override
    public void setChooseTransactorBean(ChooseJbrBean transactorBean) {
        mTransactorBean = transactorBean;
        getReviewer();
    }

    @Override
    public void setProductList(List<ChooseProductBean> productBeanList) {
        // Clearing and then copying means that passing the list returned by getProductList leaves
        // it empty. The subtotal is not recomputed here, so calculationProductPrice has to be
        // called separately.
        mProductBeanList.clear();
        mProductBeanList.addAll(productBeanList);
        getView().setProductAdapter(mProductBeanList);
    }

    @Override
    public void setCostList(ArrayList<ChooseCostBean> costList) {
        mCostBeanList.clear();
        mCostBeanList.addAll(costList);
        getView().setCostsAdapter(mCostBeanList);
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
    public void deleteProduct(int position) {
        // An out-of-range position throws IndexOutOfBoundsException; otherwise the list, then the
        // view, then the subtotal and the total are updated in that order.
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
    public void calculationProductPrice() {
        mProductPrice = 0;
        for (ChooseProductBean value : mProductBeanList) {
            mProductPrice = ComputingTool.add(mProductPrice, Double.valueOf(value.getAllPrict()));
        }
        getView().setProductPrice(mProductPrice + "");
        calculationTotalPrice();
    }

    @Override
    public void calculationCostPrice() {
        mCostPrice = 0;
        for (ChooseCostBean value : mCostBeanList) {
            mCostPrice = ComputingTool.add(mCostPrice, Double.valueOf(value.getAllPrict()));
        }
        getView().setCostPrice(mCostPrice + "");
        calculationTotalPrice();
    }

    @Override
    public void setDiscountedPrice(double discountedPrice) {
        mDiscountedPrice = discountedPrice;
        mActualPrice = ComputingTool.sub(totalPrice, mDiscountedPrice);
    }

    @Override
    public void setActualPrice(double actualPrice) {
        mActualPrice = actualPrice;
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
        boolean result = false;
        if (mSupplierBean == null) {
            getView().showToast("请选择供应商");
        } else if (mTransactorBean == null) {
            getView().showToast("请选择经办人");
        } else if (mServiceTime == null) {
            getView().showToast("请选择业务时间");
        } else if (mProductBeanList.isEmpty()) {
            getView().showToast("请选择商品");
        } else if (mDiscountedPrice > totalPrice) {
            getView().showToast("优惠金额不能大于总计金额");
        } else if (mActualPrice > totalPrice) {
            getView().showToast("应收金额不能大于总计金额");
        } else {

            if (!mReviewerList.isEmpty()) {
                //选择审核人后才能办单
                boolean isSelector = false;
                for (WholesaleAddBean.result result1 : mReviewerList) {
                    if (result1.isSelector()) {
                        isSelector = true;
                    }
                }

                if (!isSelector) {
                    getView().showToast("请选择审核人");
                    return result;
                }
            }

            for (ChooseProductBean bean : mProductBeanList) {
                // A count that is null, empty or reads as zero ("0", "0.0", "00") fails.
                if (bean.getCount() != null && !bean.getCount().isEmpty()) {
                    if (!ComputingTool.isZeroCount(bean.getCount())) {
                        continue;
                    }
                }
                getView().showToast("请输入商品数量");
                return result;
            }

            result = true;
        }

        return result;
    }


    @Override
    public PurchaseOrderBean generatePurchaseOrderBean() {
        PurchaseOrderBean bean = new PurchaseOrderBean();
        bean.setSupplierBean(mSupplierBean);
        bean.setServiceTime(mServiceTime);
        bean.setTransactorBean(mTransactorBean);
        bean.setProductBeanList(mProductBeanList);
        bean.setCostBeanList(mCostBeanList);
        bean.setReviewerList(mReviewerList);
        bean.setWholesaleAddBean(wholesaleAddBean);
        bean.setProductPrice(mProductPrice);
        bean.setCostPrice(mCostPrice);
        bean.setDiscountedPrice(mDiscountedPrice);
        bean.setActualPrice(mActualPrice);
        bean.setTotalPrice(totalPrice);
        bean.setRemark(getView().getRemark());

        return bean;
    }

    @Override
    public int getProductDataChannel() {
        // "Currency" yields 3; any other type, including null, yields 4.
        return "Currency".equals(mOrderType) ? 3 : 4;
    }

    /**
     * The discount is held fixed and the actual amount absorbs the change; for example goods 100,
     * costs 20 and discount 15 give a total of 120 and an actual of 105. The discount shown in the
     * view is not touched.
     */
    private void calculationTotalPrice() {
        totalPrice = ComputingTool.add(mProductPrice, mCostPrice);

        getView().setTotalPrice(totalPrice + "");

        mActualPrice = ComputingTool.sub(totalPrice, mDiscountedPrice);
        getView().setActualPrice(mActualPrice);

    }

    @Override
    public void save() {
        getView().showLoading(R.string.jxc_dialog_common_waiting);
        PurchaseOrderBean purchaseOrderBean = generatePurchaseOrderBean();

        // The id and status captured at load time go with the edit; only a successful result shows
        // the toast and closes the page.
        mPurchaseReturnsOrderModle.editPurchaseReturnsOrder(mId, mOrderStatus, purchaseOrderBean, new ResultBeanCallback(getView()) {
            @Override
            public void onResultSuccess(ResultBean bean) {
                super.onResultSuccess(bean);
                if (bean.isSuccess()) {
                    getView().showToast("修改成功");
                    getView().finishPage();
                }
            }
        });
    }
}
