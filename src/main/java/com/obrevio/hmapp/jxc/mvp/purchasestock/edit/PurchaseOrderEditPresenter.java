/*
 * Loads one purchase order by id, copies it into presenter state and the view, then fetches the
 * reviewers for its transactor and preselects those already assigned. The user's edits then come
 * back through the setters. Any change to the product or cost list recomputes that subtotal, the
 * total (products plus costs) and the actual amount (total minus discount). On save the state is
 * gathered into a PurchaseOrderBean and turned into a form JSON object, a cost array and a product
 * array. These are posted together with the order id and the loaded status. initData must run
 * first, because the transactor, assigned reviewers, order type and status all come from it.
 */
package com.obrevio.hmapp.jxc.mvp.purchasestock.edit;

import android.text.TextUtils;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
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
import com.obrevio.hmapp.jxc.mvp.purchasestock.PurchaseOrderModle;
import com.obrevio.hmapp.jxc.util.ComputingTool;
import com.obrevio.hmapp.jxc.util.DateTimeUtils;
import com.obrevio.hmapp.jxc.util.Utils;
import com.obrevio.hmapp.sdklibrary.util.GsonUtil;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class PurchaseOrderEditPresenter extends PurchaseOrderEditContract.Presenter{

    /**
     * Order id used both to load the detail and as the "ID" of the edit request.
     */
    private String mId;
    private double mProductPrice;
    private double mCostPrice;
    private SupplierBean mSupplierBean;
    private ChooseJbrBean mTransactorBean;
    private String mServiceTime;
    private ArrayList<ChooseProductBean> mProductBeanList = new ArrayList<>();
    private ArrayList<ChooseCostBean> mCostBeanList = new ArrayList<>();
    private ArrayList<WholesaleAddBean.result> mReviewerList = new ArrayList<>();
    /**
     * Product subtotal plus cost subtotal; the discounted and actual amounts are derived against
     * it.
     */
    private double totalPrice;
    private double mDiscountedPrice;
    private double mActualPrice;
    /**
     * Status of the loaded order, passed unchanged to the edit call.
     */
    private int mOrderStatus;

    private PurchaseOrderModle mPurchaseOrderModle= new PurchaseOrderModle();
    /**
     * Last successful reviewer response, null until one arrives; its this_workflow supplies
     * WorkflowID and WorkflowType on submit.
     */
    private WholesaleAddBean wholesaleAddBean;
    private String mOrderType;
    /**
     * Comma-separated reviewer IDs already assigned to the loaded order, used to preselect
     * reviewers.
     */
    private String mWorkflowNextNodeUser;
    private String mWorkflowID;

    public PurchaseOrderEditPresenter(String id) {
        mId = id;
    }

    @Override
    public void initData() {
        getView().showLoading(R.string.jxc_dialog_common_waiting);
        // The reviewer lookup runs only after parsing, because it needs the transactor ID that
        // parserData sets.
        mPurchaseOrderModle.getPurchaseOrderDetail(mId, new ResultBeanCallback(PurchaseOrderDetailBean.class,getView()){
            @Override
            public void onResultSuccess(ResultBean response) {
                super.onResultSuccess(response);
                if (response.isSuccess()) {
                    PurchaseOrderDetailBean bean = (PurchaseOrderDetailBean) response.getData();
                    parserData(bean);
                    getReviewer();
                }
            }
        });
    }

    /**
     * Rebuilds the supplier and transactor beans with only a name and an ID. It maps each product
     * and cost line into the beans the edit screens use. The amounts are taken as stored on the
     * server rather than recomputed: goods 100 and cost 20 give a total of 120, and the discount
     * and real-pay values are shown as loaded.
     */
    private void parserData(PurchaseOrderDetailBean bean) {
        PurchaseOrderDetailBean.Order order = bean.getOrder();
        getView().setNo(order.getPurchaseNo());
        mSupplierBean = new SupplierBean();
        mSupplierBean.setContactName(order.getSupplierName());
        mSupplierBean.setID(String.valueOf(order.getSupplierID()));
        getView().setSupplierName(order.getSupplierName());
        mServiceTime = DateTimeUtils.getDateNumberStr3(order.getBusinessTime());
        getView().setServiceTime(mServiceTime);
        mTransactorBean = new ChooseJbrBean();
        mTransactorBean.setName(order.getBusinessName());
        mTransactorBean.setID(String.valueOf(order.getBusinessID()));
        getView().setTransactor(order.getBusinessName());
        for (PurchaseOrderDetailBean.ProductList list : bean.getProductList()) {
            ChooseProductBean chooseProductBean = new ChooseProductBean();
            ChooseProductBean.data data = chooseProductBean.new data();
            data.setProductCode(list.getData().getProductCode());
            data.setID(list.getData().getProductID() + "");
            data.setCustomerName(list.getData().getProductName());
            data.setSalesPrice(list.getData().getBaseSalesPrice() + "");
            data.setPurchasePrice(list.getData().getBasePurchasePrice() + "");
            data.setWholesalePrice(list.getData().getBaseWholesalePrice() + "");
            data.setTraceCode(list.getData().getTraceCode());
            data.setSpecification(list.getData().getSpecification());
            data.setPackingUnit(list.getData().getPackingUnit());
            // The count is rounded by Utils.roundingData2 against the capacity, and that same
            // string is used as both the data quantity and the editable count.
            String num = Utils.roundingData2(list.getData().getNum() + "", list.getData().getCapacity() + "");
            data.setNum(num);
            data.setCapacity(list.getData().getCapacity() + "");
            ArrayList<ChooseProductBean.category> categories = new ArrayList<>();
            for (PurchaseOrderDetailBean.ProductList.Category productListCategory : list.getCategory()) {
                ChooseProductBean.category category = chooseProductBean.new category();
                category.setCapacity(productListCategory.getCapacity() + "");
                category.setCreateID(productListCategory.getCreateID());
                category.setCreateTime(productListCategory.getCreateTime());
                category.setID(productListCategory.getID() + "");
                category.setMemberID(productListCategory.getMemberID());
                category.setName(productListCategory.getName());
                category.setProductID(productListCategory.getProductID());
                category.setPurchasePrice(productListCategory.getPurchasePrice() + "");
                category.setSalesPrice(productListCategory.getSalesPrice() + "");
                category.setUpdateID(productListCategory.getUpdateID());
                category.setWholesalePrice(productListCategory.getWholesalePrice() + "");
                categories.add(category);
            }
            chooseProductBean.setCategory(categories);
            chooseProductBean.setProductID(list.getData().getProductID() + "");
            // This per-unit price is sent back as "WholesalePrice" on submit.
            chooseProductBean.setEachtprice(list.getData().getWholesalePrice() + "");
            chooseProductBean.setCount(num);

            chooseProductBean.setData(data);
            chooseProductBean.setUnit(list.getData().getPackingUnit());
            chooseProductBean.setUnitId(list.getData().getPackingUnitID() + "");
            mProductBeanList.add(chooseProductBean);
        }
        // The view receives the presenter's own list, so later in-place changes reach the same
        // instance the adapter holds.
        getView().setProductAdapter(mProductBeanList);
        mProductPrice = order.getGoodsPrice();
        getView().setProductPrice(bean.getOrder().getGoodsPrice() + "");
        for (PurchaseOrderDetailBean.OrderCostList list : bean.getOrderCostList()) {
            ChooseCostBean costBean = new ChooseCostBean();
            costBean.setID(list.getID() + "");
            costBean.setName(list.getCostName());
            costBean.setEachPrice(list.getCostAmount() + "");
            mCostBeanList.add(costBean);
        }
        getView().setCostsAdapter(mCostBeanList);
        mCostPrice = order.getCostAmount();
        getView().setCostPrice(bean.getOrder().getCostAmount() + "");
        // Sets the base that setDiscountedPrice and setActualPrice use before any list edit
        // triggers a recalculation.
        totalPrice = order.getCostAmount() + order.getGoodsPrice();
        getView().setTotalPrice((order.getCostAmount() + order.getGoodsPrice()) + "");
        mDiscountedPrice = order.getDiscountAmount();
        getView().setDiscountedPrice(order.getDiscountAmount());
        mActualPrice = order.getRealPayAmount();
        getView().setActualPrice(order.getRealPayAmount());
        getView().setMakingTime(DateTimeUtils.getDateNumberStr2(order.getCreateTime()));
        getView().setMakingPerson(order.getCreateName());
        getView().setRemark(order.getRemark());
        mOrderType = bean.getOrderType();
        mWorkflowNextNodeUser = order.getWorkflowNextNodeUser();
        mWorkflowID = order.getWorkflowID();
    	mOrderStatus = order.getStatus();
    }

    /**
     * Queries reviewers for the current transactor's ID and parses the raw response text itself in
     * onSuccess. On code "0" it replaces the list, clears every selection, then marks the assigned
     * ones. A JSONException is only printed, which leaves the list as it was.
     */
    private void getReviewer() {
        mPurchaseOrderModle.getReviewer(mTransactorBean.getID(), new ParseListSpecialBeanHandler() {

            @Override
            public void onResultSuccess(Object response) {
            }

            @Override
            public void onSuccess(Object response) {
                try {
                    JSONObject jsonObject = new JSONObject(response.toString());
                    String resultCode = jsonObject.getString("code");
                    // Any code other than "0" clears the reviewer list in the view and
                    // mReviewerList.
                    if (resultCode.equals("0")) {
                        wholesaleAddBean = GsonUtil.GsonToBean(response.toString(), WholesaleAddBean.class);
                        mReviewerList.clear();
                        mReviewerList.addAll(wholesaleAddBean.getResult());
                        for (WholesaleAddBean.result result : mReviewerList) {
                            result.setSelector(false);
                        }

                        // Preselect the reviewers already assigned to this order
                        if (!TextUtils.isEmpty(mWorkflowNextNodeUser)) {
                            // IDs are compared by exact string equality with no trimming; for
                            // example, "12,15" marks the reviewers whose IDs are "12" and "15".
                            List<String> list = Arrays.asList(mWorkflowNextNodeUser.split(","));
                            for (String nodeUser : list) {
                                for (WholesaleAddBean.result reviewer : mReviewerList) {
                                    if (reviewer.getID().equals(nodeUser)) {
                                        reviewer.setSelector(true);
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

            // After a failure the list is empty, so checkParameter no longer demands a reviewer.
            @Override
            public void onResultFailure(MyHttpException e) {
                mReviewerList.clear();
                getView().setReviewerAdapter(null);
            }
        });
    }

    @Override
    public void setSupplierBean(SupplierBean bean) {
        mSupplierBean = bean;
    }

    /**
     * Different transactors have different reviewers, so changing the transactor reloads the list
     * and drops earlier selections.
     */
    @Override
    public void setChooseTransactorBean(ChooseJbrBean transactorBean) {
        mTransactorBean = transactorBean;
        getReviewer();
    }

    /**
     * Replaces the contents in place so the adapter and getProductList keep seeing one instance.
     * It does not recompute the product subtotal; calculationProductPrice does that.
     */
    @Override
    public void setProductList(List<ChooseProductBean> value) {
        mProductBeanList.clear();
        mProductBeanList.addAll(value);
        getView().setProductAdapter(mProductBeanList);
    }

    /**
     * Returns the live list, so changes the caller makes to it change presenter state.
     */
    @Override
    public ArrayList<ChooseProductBean> getProductList() {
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

    /**
     * The position must be a valid index into the list, or ArrayList.remove throws
     * IndexOutOfBoundsException.
     */
    @Override
    public void deleteProduct(int position) {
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

    /**
     * Sums each cost's getAllPrict through ComputingTool.add; a null or non-numeric value makes
     * Double.valueOf throw. Costs of 10 and 5.5 give 15.5, after which the total and the actual
     * amount are refreshed.
     */
    @Override
    public void calculationCostPrice(){
        mCostPrice = 0;
        for (ChooseCostBean bean : mCostBeanList) {
            mCostPrice = ComputingTool.add(mCostPrice,Double.valueOf(bean.getAllPrict()));
        }
        getView().setCostPrice(String.valueOf(mCostPrice));
        calculationTotalPrice();
    }

    /**
     * Same summation over the products, for example 3 lines of 40 each give 120.
     */
    @Override
    public void calculationProductPrice() {
        mProductPrice = 0;
        for (ChooseProductBean bean : mProductBeanList) {
            mProductPrice = ComputingTool.add(mProductPrice,Double.valueOf(bean.getAllPrict()));
        }
        getView().setProductPrice(String.valueOf(mProductPrice));
        calculationTotalPrice();
    }

    /**
     * Updates state only, without refreshing the view or checking the range; with a total of 120
     * and a discount of 20 the actual amount becomes 100.
     */
    @Override
    public void setDiscountedPrice(double price) {
        mDiscountedPrice = price;
        mActualPrice = ComputingTool.sub(totalPrice,mDiscountedPrice);
    }

    /**
     * Inverse of setDiscountedPrice: with a total of 120, an actual amount of 90 makes the
     * discount 30.
     */
    @Override
    public void setActualPrice(double price) {
        mActualPrice = price;
        mDiscountedPrice = ComputingTool.sub(totalPrice,mActualPrice);
    }

    @Override
    public double getDiscountedPrice() {
        return mDiscountedPrice;
    }

    @Override
    public double getActualPrice() {
        return mActualPrice;
    }

    /**
     * The checks run in a fixed order and stop at the first failure, so only one toast appears. A
     * discount equal to the total passes. The reviewer check applies only when reviewers were
     * loaded, and then at least one must be selected.
     */
    @Override
    public boolean checkParameter() {
        boolean isPass = true;
        if (mSupplierBean == null) {
            getView().showToast("请选择供应商");
            isPass = false;
        } else if (mTransactorBean == null) {
            getView().showToast("请选择经办人");
            isPass = false;
        } else if (mServiceTime == null) {
            getView().showToast("请选择业务时间");
            isPass = false;
        } else if (mProductBeanList.isEmpty()) {
            getView().showToast("请选择商品");
            isPass = false;
        } else if (mDiscountedPrice > totalPrice) {
            getView().showToast("优惠金额不能大于总金额");
            isPass = false;
        } else if (!mReviewerList.isEmpty()) {
            boolean isChoose = false;
            for (WholesaleAddBean.result result : mReviewerList) {
                if (result.isSelector()) {
                    isChoose = true;
                }
            }
            if (!isChoose) {
                getView().showToast("请选择审核人");
                isPass = false;
            }
        }

        // Product counts are checked only once every earlier check has passed, and the first empty
        // or zero count stops the loop.
        if (isPass){
            for (ChooseProductBean productBean : mProductBeanList) {
                // The count is compared as a number, so "0", "0.0" and "00" are all rejected.
                if (productBean.getCount() == null || productBean.getCount().isEmpty() || ComputingTool.isZeroCount(productBean.getCount())) {
                    getView().showToast("请输入商品数量");
                    isPass = false;
                    break;
                }
            }
        }

        return isPass;
    }

    /**
     * The remark is read from the view at this moment, and the amounts are whatever the last
     * calculation or setter left.
     */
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
    public void setServiceTime(String serviceTime) {
        mServiceTime = serviceTime;
    }

    @Override
    public int getProductDataChannel() {
        // Calling equals on the literal also sends a null order type to 2.
        return "Currency".equals(mOrderType) ? 1 : 2;
    }

    /**
     * Keeps the discount fixed and lets the actual amount follow the total. For example, products
     * 100, costs 20 and discount 5 give a total of 120 and an actual amount of 115.
     */
    private void calculationTotalPrice() {
        totalPrice = ComputingTool.add(mProductPrice, mCostPrice);
        getView().setTotalPrice(String.valueOf(totalPrice));
        mActualPrice = ComputingTool.sub(totalPrice, mDiscountedPrice);
        getView().setActualPrice(mActualPrice);
    }

    /**
     * Sends the current state as it is; validation is left to checkParameter.
     */
    @Override
    public void save() {
        submit(generatePurchaseOrderBean());
    }

    /**
     * Serializes the order into the three JSON strings the edit call takes, turning a null remark
     * into an empty string.
     */
    private void submit(PurchaseOrderBean bean) {
        JsonObject request = new JsonObject();
    	request.addProperty("ID",mId);
        request.addProperty("SupplierID", bean.getSupplierBean().getID());
        request.addProperty("GoodsPrice", bean.getProductPrice());
        request.addProperty("CostAmount", bean.getCostPrice());
        request.addProperty("DiscountAmount", bean.getDiscountedPrice());
        request.addProperty("RealPayAmount", bean.getActualPrice());
        request.addProperty("BusinessID", bean.getTransactorBean().getID());
        request.addProperty("BusinessTime", bean.getServiceTime());
        request.addProperty("Remark", bean.getRemark() == null ? "" : bean.getRemark());
        // Workflow fields are filled only when reviewers were loaded and a reviewer response
        // exists; otherwise all three are sent as empty strings.
        if (bean.getReviewerList() != null && !bean.getReviewerList().isEmpty() && bean.getWholesaleAddBean() != null) {
            StringBuilder sbID = new StringBuilder();
            for (int i = 0; i < bean.getReviewerList().size(); i++) {
                WholesaleAddBean.result result = bean.getReviewerList().get(i);
                if (result.isSelector()) {
                    // Selected IDs are joined with commas, for example "12,15"; if none are
                    // selected, WorkflowNextNodeUser is sent as "".
                    if (sbID.length() > 0) {
                        sbID.append(",");
                    }
                    sbID.append(result.getID());
                }
            }
            request.addProperty("WorkflowID", bean.getWholesaleAddBean().getThis_workflow().getWorkflowID());
            request.addProperty("WorkflowType", bean.getWholesaleAddBean().getThis_workflow().getNodeType());
            request.addProperty("WorkflowNextNodeUser", sbID.toString());
        } else {
            request.addProperty("WorkflowID", "");
            request.addProperty("WorkflowType", "");
            request.addProperty("WorkflowNextNodeUser", "");
        }

        // Each cost line sends only its name and per-item amount; the cost ID is not included.
        JsonArray cost = new JsonArray();
        if (bean.getCostBeanList() != null) {
            for (ChooseCostBean costBean : bean.getCostBeanList()) {
                JsonObject costRequest = new JsonObject();
                costRequest.addProperty("CostName", costBean.getName());
                costRequest.addProperty("CostAmount", costBean.getEachPrice());
                cost.add(costRequest);
            }
        }

        JsonArray product = new JsonArray();
        for (ChooseProductBean productBean : bean.getProductBeanList()) {
            JsonObject productRequest = new JsonObject();
            productRequest.addProperty("ProductID", productBean.getProductID());
            productRequest.addProperty("ProductName", productBean.getData().getCustomerName());
            // A null trace code is sent as an empty string, while the other product fields are
            // passed as they are.
            productRequest.addProperty("TraceCode", productBean.getData().getTraceCode() == null ? "" : productBean.getData().getTraceCode());
            productRequest.addProperty("Specification", productBean.getData().getSpecification());
            productRequest.addProperty("PackingUnit", productBean.getData().getPackingUnit());
            productRequest.addProperty("WholesalePrice", productBean.getEachtprice());
            productRequest.addProperty("Num", productBean.getCount());
            productRequest.addProperty("ProductCode", productBean.getData().getProductCode());
            productRequest.addProperty("PackingUnitID", productBean.getUnitId());
            product.add(productRequest);
        }

        post(request.toString(), cost.toString(), product.toString());
    }

    private void post(String formString, String costList, String productList){
        getView().showLoading(R.string.jxc_dialog_common_waiting);

        // The page closes only when the response reports success; the order status from initData
        // is passed along with the id.
        new PurchaseOrderModle().editPurchaseOrder(mId, formString, costList, productList, mOrderStatus, new ResultBeanCallback(getView()){
            @Override
            public void onResultSuccess(ResultBean response) {
                super.onResultSuccess(response);
                if (response.isSuccess()) {
                    getView().showToast("修改成功");
                    getView().finishPage();
                }
            }
        });
    }
}
