/*
 * Builds and posts the server requests for purchase return orders: listing, deleting, loading
 * detail, fetching the default supplier and the first-node reviewers, and adding or editing an
 * order. Add and edit flatten a PurchaseOrderBean into form parameters. Its amounts become
 * strings, its selected reviewers a comma-joined ID list, and its cost and product lists JSON
 * array text. Each method only builds a RequestCall through JxcHttp.JsonPost and hands the
 * caller's callback over; the class has no fields and keeps no state between calls.
 */
package com.obrevio.hmapp.jxc.mvp.purchasereturns;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.obrevio.hmapp.commonlibrary.http.callback.ResultBeanCallback;
import com.obrevio.hmapp.commonlibrary.http.parse.ParseListSpecialBeanHandler;
import com.obrevio.hmapp.jxc.entity.ChooseCostBean;
import com.obrevio.hmapp.jxc.entity.ChooseProductBean;
import com.obrevio.hmapp.jxc.entity.PurchaseOrderBean;
import com.obrevio.hmapp.jxc.entity.WholesaleAddBean;
import com.obrevio.hmapp.jxc.http.JxcHttp;
import com.obrevio.hmapp.jxc.util.DateTimeUtils;
import com.obrevio.hmapp.sdklibrary.http.request.RequestCall;
import com.obrevio.hmapp.sdklibrary.http.request.RequestParams;
import com.obrevio.hmapp.sdklibrary.http.response.DisposeDataCallback;

/**
 * 采购退货单
 *
 */

public class PurchaseReturnsOrderModle {
    /**
     * 采购退货单列表
     *
     * @param pageIndex
     * @param beginDate
     * @param endDate
     * @param handler
     * @return
     */
    public RequestCall getPurchaseReturnsOrderList(int pageIndex,
                                                   int pageSize,
                                                   String keyWords,
                                                   String beginDate,
                                                   String endDate,
                                                   ParseListSpecialBeanHandler handler) {
        // Only page, page size, keyword and the create-time range filter the list; every other
        // filter field is sent as an empty string.
        RequestParams params = new RequestParams();
        params.put("PageIndex", String.valueOf(pageIndex));
        params.put("PageSize", String.valueOf(pageSize));
        //审批状态
        params.put("Status", "");
        //开始时间
        params.put("BusinessBeginTime", "");
        //结束时间
        params.put("BusinessEndTime", "");
        //经手人
        params.put("BusinessName", "");
        //申请时间
        params.put("CreateBeginTime", beginDate);
        //申请时间
        params.put("CreateEndTime", endDate);
        //供应商名称
        params.put("SupplierName", "");
        //商品信息
        params.put("ProductName", "");
        //采购单编号
        params.put("PurchaseNo", "");
        //经手人
        params.put("CreateName", "");
        //关键词
        if (keyWords == null) {
            // A null keyword is sent as an empty string, so the KeyWords key is always present.
            params.put("KeyWords", "");
        } else {
            params.put("KeyWords", keyWords);
        }
        return JxcHttp.JsonPost("https://erp-api.example:6015/api/v2/PurchaseOrderReturn/GetPurchaseOrderReturnList", params, handler);
    }

    /**
     * 删除采购退货单
     *
     * @param id
     * @param handler
     * @return
     */
    public RequestCall delete(String id, ResultBeanCallback handler) {
        RequestParams params = new RequestParams();
        params.put("ID", id);
        return JxcHttp.JsonPost("https://erp-api.example:6015/api/v2/PurchaseOrderReturn/DeletePurchaseOrderReturn", params, handler);
    }

    /**
     * 获得默认供应商
     *
     * @return
     */
    public RequestCall getDefaultPurchaseSupplier(ResultBeanCallback handler) {
        // Takes no input: an empty parameter set is posted and the reply goes to the handler.
        RequestParams params = new RequestParams();
        return JxcHttp.JsonPost("https://erp-api.example:6015/api/v2/Supplier/Get_DefaultPurchaseReturnSupplier", params, handler);
    }

    /**
     * 获得当前审核人
     *
     * @param ID
     * @param handler
     * @return
     */
    public RequestCall getReviewer(String ID, ParseListSpecialBeanHandler handler) {
        RequestParams params = new RequestParams();
        params.put("BusinessID", ID);
        // NodeIndex is fixed at 1, so reviewers are always asked for node 1 of the given business
        // ID.
        params.put("NodeIndex", "1");
        return JxcHttp.JsonPost("https://erp-api.example:6015/api/v2/PurchaseOrderReturn/GetNextAdoptUserForAdd", params, handler);
    }

    /**
     * 新增采购退货单
     *
     * @param purchaseOrderBean
     * @param handler
     * @return
     */
    public RequestCall addPurchaseReturnsOrder(PurchaseOrderBean purchaseOrderBean, DisposeDataCallback handler) {
        // The supplier bean, the transactor bean and the product list must be non-null, as they
        // are read without checks; a null remark or cost list is sent as an empty value instead.
        RequestParams params = new RequestParams();
        //采购退货单ID
        params.put("ID", "");
        //供应商ID
        params.put("SupplierID", purchaseOrderBean.getSupplierBean().getID());
        //商品总价
        params.put("GoodsPrice", String.valueOf(purchaseOrderBean.getProductPrice()));
        //费用合计
        params.put("CostAmount", String.valueOf(purchaseOrderBean.getCostPrice()));
        //整单优惠
        params.put("DiscountAmount", String.valueOf(purchaseOrderBean.getDiscountedPrice()));
        //实付金额
        params.put("RealPayAmount", String.valueOf(purchaseOrderBean.getActualPrice()));
        //经手人ID
        params.put("BusinessID", purchaseOrderBean.getTransactorBean().getID());
        //业务时间
        params.put("BusinessTime", purchaseOrderBean.getServiceTime());
        //备注
        if (purchaseOrderBean.getRemark() == null) {
            params.put("Remark", "");
        } else {
            params.put("Remark", purchaseOrderBean.getRemark());
        }
        // These workflow values stay empty unless both a reviewer list and workflow data are
        // present, so an order with no approval flow is posted with empty workflow fields.
        String workFlowType = "";//流程类型（1-单人审批,2-多人或签（一人通过即可）,3-多人会签（需要所有人通过））
        String workFlowNextNodeUser = "";//下个节点审批人ID集合
        String workFlowID = "";//流程ID
        String workFlowNextNodeIndex = "";//下个节点顺序
        String approvalBeginTime = "";//提交审核时间（点确定按钮时，应该取当前日期时间以yyyy-MM-dd HH:mm:ss格式）
        //无审核流程时下个节点顺序以 NodeIndex 提交
        String workFlowNextNodeIndexKey = "NodeIndex";
        // Workflow data is filled only when the reviewer list is non-empty and getWholesaleAddBean
        // is non-null; a non-empty list with no workflow bean still leaves every workflow field
        // empty.
        if (purchaseOrderBean.getReviewerList() != null && !purchaseOrderBean.getReviewerList().isEmpty()) {
            if (purchaseOrderBean.getWholesaleAddBean() != null) {
                // Selected reviewer IDs are joined with commas in list order: reviewers 7
                // (selected), 8 (not selected) and 9 (selected) give "7,9". If none is selected,
                // the list stays empty while the workflow ID and type are still set.
                StringBuilder workFlowMemberIds = new StringBuilder();
                for (int i = 0; i < purchaseOrderBean.getReviewerList().size(); i++) {
                    WholesaleAddBean.result bean = purchaseOrderBean.getReviewerList().get(i);
                    if (bean.isSelector()) {
                        // A comma is added only once an earlier ID was appended, so the list never
                        // starts with a comma.
                        if (workFlowMemberIds.length() != 0) {
                            workFlowMemberIds.append(",");
                        }
                        workFlowMemberIds.append(bean.getID());
                    }
                }
                // The current workflow supplies the workflow ID and its node type, and the next
                // workflow supplies the next node index, so both must be non-null once this branch
                // is taken.
                workFlowID = purchaseOrderBean.getWholesaleAddBean().getThis_workflow().getWorkflowID();
                workFlowType = purchaseOrderBean.getWholesaleAddBean().getThis_workflow().getNodeType();
                workFlowNextNodeUser = workFlowMemberIds.toString();
                workFlowNextNodeIndex = purchaseOrderBean.getWholesaleAddBean().getNext_workflow().getNodeIndex();
                // With a workflow, the next node index moves from the NodeIndex key to
                // WorkflowNextNodeIndex, so exactly one of the two keys is sent.
                workFlowNextNodeIndexKey = "WorkflowNextNodeIndex";
                // The time is taken when the request is built, so it marks the moment this order
                // was sent for approval.
                approvalBeginTime = DateTimeUtils.getCurrentDataTime("yyyy-MM-dd HH:mm:ss");
            }
        }
        //流程ID
        params.put("WorkflowID", workFlowID);
        //流程类型（1-单人审批,2-多人或签（一人通过即可）,3-多人会签（需要所有人通过））
        params.put("WorkflowType", workFlowType);
        //下个节点审批人ID集合
        params.put("WorkflowNextNodeUser", workFlowNextNodeUser);
        //下个节点顺序
        params.put(workFlowNextNodeIndexKey, workFlowNextNodeIndex);
        //提交审核时间（点确定按钮时，应该取当前日期时间以yyyy-MM-dd HH:mm:ss格式）
        params.put("ApprovalBeginTime", approvalBeginTime);

        //费用列表
        JsonArray CostArray = new JsonArray();
        // A null cost list is sent as the empty JSON array "[]" rather than left out.
        if (purchaseOrderBean.getCostBeanList() != null) {
            for (ChooseCostBean costBean : purchaseOrderBean.getCostBeanList()) {
                JsonObject object = new JsonObject();
                // 费用名称
                object.addProperty("CostName", costBean.getName());
                //费用金额
                object.addProperty("CostAmount", costBean.getEachPrice());
                CostArray.add(object);
            }
        }
        // Both lists go out as JSON text inside a single string parameter, not as nested
        // parameters.
        params.put("CostList", CostArray.toString());
        //商品列表
        JsonArray ProductArray = new JsonArray();
        // Unlike the cost list, the product list is not null-checked, and each product's getData()
        // is read for code, name, batch and specification, so both must be present.
        for (ChooseProductBean chooseProductBean : purchaseOrderBean.getProductBeanList()) {
            JsonObject object = new JsonObject();
            //商品Id
            object.addProperty("ProductID", chooseProductBean.getProductID());
            //商品编号
            object.addProperty("ProductCode", chooseProductBean.getData().getProductCode());
            //商品名称
            object.addProperty("ProductName", chooseProductBean.getData().getName());
            //批号
            object.addProperty("TraceCode", chooseProductBean.getData().getTraceCode());
            //商品规格
            object.addProperty("Specification", chooseProductBean.getData().getSpecification());
            //包装单位
            object.addProperty("PackingUnit", chooseProductBean.getUnit());
            //包装单位ID
            object.addProperty("PackingUnitID", chooseProductBean.getUnitId());
            //批发售价
            object.addProperty("WholesalePrice", chooseProductBean.getEachtprice());
            //商品数量
            object.addProperty("Num", chooseProductBean.getCount());
            ProductArray.add(object);
        }
        params.put("ProductList", ProductArray.toString());
        return JxcHttp.JsonPost("https://erp-api.example:6015/api/v2/PurchaseOrderReturn/AddPurchaseOrderReturn", params, handler);
    }

    /**
     * 编辑采购退货单
     *
     * @param id
     * @param type
     * @param purchaseOrderBean
     * @param handler
     * @return
     */
    public RequestCall editPurchaseReturnsOrder(String id, int type, PurchaseOrderBean purchaseOrderBean, DisposeDataCallback handler) {
        // Builds the same body as the add method, with the caller's id instead of an empty ID; the
        // same preconditions on supplier, transactor and products apply.
        RequestParams params = new RequestParams();
        //采购退货单ID
        params.put("ID", id);
        //供应商ID
        params.put("SupplierID", purchaseOrderBean.getSupplierBean().getID());
        //商品总价
        params.put("GoodsPrice", String.valueOf(purchaseOrderBean.getProductPrice()));
        //费用合计
        params.put("CostAmount", String.valueOf(purchaseOrderBean.getCostPrice()));
        //整单优惠
        params.put("DiscountAmount", String.valueOf(purchaseOrderBean.getDiscountedPrice()));
        //实付金额
        params.put("RealPayAmount", String.valueOf(purchaseOrderBean.getActualPrice()));
        //经手人ID
        params.put("BusinessID", purchaseOrderBean.getTransactorBean().getID());
        //业务时间
        params.put("BusinessTime", purchaseOrderBean.getServiceTime());
        //备注
        if (purchaseOrderBean.getRemark() == null) {
            params.put("Remark", "");
        } else {
            params.put("Remark", purchaseOrderBean.getRemark());
        }
        String workFlowType = "";//流程类型（1-单人审批,2-多人或签（一人通过即可）,3-多人会签（需要所有人通过））
        String workFlowNextNodeUser = "";//下个节点审批人ID集合
        String workFlowID = "";//流程ID
        String workFlowNextNodeIndex = "";//下个节点顺序
        String approvalBeginTime = "";//提交审核时间（点确定按钮时，应该取当前日期时间以yyyy-MM-dd HH:mm:ss格式）
        // Reviewer IDs and workflow values are filled as when adding, but the next node index is
        // always posted under WorkflowNextNodeIndex, even when it is empty and no workflow
        // applies, so NodeIndex is never sent here.
        if (purchaseOrderBean.getReviewerList() != null && !purchaseOrderBean.getReviewerList().isEmpty()) {
            if (purchaseOrderBean.getWholesaleAddBean() != null) {
                StringBuilder workFlowMemberIds = new StringBuilder();
                for (int i = 0; i < purchaseOrderBean.getReviewerList().size(); i++) {
                    WholesaleAddBean.result bean = purchaseOrderBean.getReviewerList().get(i);
                    if (bean.isSelector()) {
                        // As when adding, a comma is added only once an earlier ID was
                        // appended.
                        if (workFlowMemberIds.length() != 0) {
                            workFlowMemberIds.append(",");
                        }
                        workFlowMemberIds.append(bean.getID());
                    }
                }
                workFlowID = purchaseOrderBean.getWholesaleAddBean().getThis_workflow().getWorkflowID();
                workFlowType = purchaseOrderBean.getWholesaleAddBean().getThis_workflow().getNodeType();
                workFlowNextNodeUser = workFlowMemberIds.toString();
                workFlowNextNodeIndex = purchaseOrderBean.getWholesaleAddBean().getNext_workflow().getNodeIndex();
                approvalBeginTime = DateTimeUtils.getCurrentDataTime("yyyy-MM-dd HH:mm:ss");
            }
        }
        //流程ID
        params.put("WorkflowID", workFlowID);
        //流程类型（1-单人审批,2-多人或签（一人通过即可）,3-多人会签（需要所有人通过））
        params.put("WorkflowType", workFlowType);
        //下个节点审批人ID集合
        params.put("WorkflowNextNodeUser", workFlowNextNodeUser);
        //下个节点顺序
        params.put("WorkflowNextNodeIndex", workFlowNextNodeIndex);
        //提交审核时间（点确定按钮时，应该取当前日期时间以yyyy-MM-dd HH:mm:ss格式）
        params.put("ApprovalBeginTime", approvalBeginTime);

        //费用列表
        JsonArray CostArray = new JsonArray();
        if (purchaseOrderBean.getCostBeanList() != null) {
            for (ChooseCostBean costBean : purchaseOrderBean.getCostBeanList()) {
                JsonObject object = new JsonObject();
                // 费用名称
                object.addProperty("CostName", costBean.getName());
                //费用金额
                object.addProperty("CostAmount", costBean.getEachPrice());
                CostArray.add(object);
            }
        }
        params.put("CostList", CostArray.toString());
        //商品列表
        JsonArray ProductArray = new JsonArray();
        for (ChooseProductBean chooseProductBean : purchaseOrderBean.getProductBeanList()) {
            // The product name here is read from getData().getCustomerName(), while the add method
            // reads getName().
            JsonObject object = new JsonObject();
            //商品Id
            object.addProperty("ProductID", chooseProductBean.getProductID());
            //商品编号
            object.addProperty("ProductCode", chooseProductBean.getData().getProductCode());
            //商品名称
            object.addProperty("ProductName", chooseProductBean.getData().getCustomerName());
            //批号
            object.addProperty("TraceCode", chooseProductBean.getData().getTraceCode());
            //商品规格
            object.addProperty("Specification", chooseProductBean.getData().getSpecification());
            //包装单位
            object.addProperty("PackingUnit", chooseProductBean.getUnit());
            //包装单位ID
            object.addProperty("PackingUnitID", chooseProductBean.getUnitId());
            //批发售价
            object.addProperty("WholesalePrice", chooseProductBean.getEachtprice());
            //商品数量
            object.addProperty("Num", chooseProductBean.getCount());
            ProductArray.add(object);
        }
        params.put("ProductList", ProductArray.toString());
        String tempUrl = "";
        // type 2 posts the same body, including the given id, to the add endpoint; any other
        // value, such as 1, posts to the edit endpoint.
        if (type == 2) {
            tempUrl = "https://erp-api.example:6015/api/v2/PurchaseOrderReturn/AddPurchaseOrderReturn";
        } else {
            tempUrl = "https://erp-api.example:6015/api/v2/PurchaseOrderReturn/EditPurchaseOrderReturn";
        }
        return JxcHttp.JsonPost(tempUrl, params, handler);
    }

    /**
     * 采购退货单详情
     *
     * @param ID
     * @param handler
     * @return
     */
    public RequestCall getPurchaseReturnsOrderDetail(String ID, ResultBeanCallback handler) {
        // The detail is looked up by ID alone, the same key that delete takes.
        RequestParams params = new RequestParams();
        params.put("ID", ID);
        return JxcHttp.JsonPost("https://erp-api.example:6015/api/v2/PurchaseOrderReturn/PurchaseOrderReturnDetails", params, handler);
    }

}
