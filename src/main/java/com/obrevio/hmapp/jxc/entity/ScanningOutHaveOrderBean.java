/*
 * Holds a list of order rows, each Data row carrying ids, amounts, state, creator and workflow
 * fields as strings. The getter returns the stored list itself, so callers that change it change
 * the bean, and the list is null until it is set or filled. Nothing here parses the amounts, dates
 * or flags; each getter returns the raw text it was given.
 */
package com.obrevio.hmapp.jxc.entity;

import java.io.Serializable;
import java.util.List;

/**
 * List wrapper for order rows. It and its Data rows both implement Serializable.
 */
public class ScanningOutHaveOrderBean implements Serializable {
    /**
     * Java serialization of this bean also needs the List instance itself to be serializable;
     * java.util.ArrayList is, and every Data element is as well.
     */
    private List<Data> Data;

    public List<ScanningOutHaveOrderBean.Data> getData() {
        return Data;
    }

    public void setData(List<ScanningOutHaveOrderBean.Data> Data) {
        this.Data = Data;
    }

    /**
     * One row. No serialVersionUID is declared, so adding, removing or retyping a field changes
     * the derived id, and rows serialized before that change no longer load.
     */
    public static class Data implements Serializable {
        private String WholesaleOrderID;
        /**
         * The spelling WholesalelNo is part of the field name and its accessors, so a rename
         * changes every caller.
         */
        private String WholesalelNo;
        /**
         * GoodsPrice, CostAmount, DiscountAmount and RealPayAmount are money values kept as text,
         * and none of them is computed from or checked against the others here.
         */
        private String GoodsPrice;
        private String CostAmount;
        private String DiscountAmount;

        private String ProductName;

        private String BusinessName;

        private String BusinessID;
        private String CustomerID;

        private String CustomerName;
        private String RealPayAmount;
        /**
         * OrderState and OrderStateName are set independently, so nothing keeps the name in step
         * with the state.
         */
        private String OrderState;
        private String Remark;
        private String OrderStateName;
        private String CreateID;
        private String CreateName;
        private String CreateTime;
        private String BusinessTime;
        private String IsDelete;
        /**
         * Row position kept as text; sorting on it as a string would put "10" before "2".
         */
        private String RowNumber;
        private String Name;
        private String MemberID;
        /**
         * The next workflow user's id and display name are separate fields, and this class does
         * not keep them consistent.
         */
        private String WorkflowNextNodeUser;
        private String WorkflowNextNodeUserName;

        private String OrderType;

        public String getOrderType() {
            return OrderType;
        }

        public void setOrderType(String orderType) {
            OrderType = orderType;
        }

        public String getWholesaleOrderID() {
            return WholesaleOrderID;
        }

        public void setWholesaleOrderID(String wholesaleOrderID) {
            WholesaleOrderID = wholesaleOrderID;
        }

        public String getWholesalelNo() {
            return WholesalelNo;
        }

        public void setWholesalelNo(String wholesalelNo) {
            WholesalelNo = wholesalelNo;
        }

        public String getGoodsPrice() {
            return GoodsPrice;
        }

        public void setGoodsPrice(String goodsPrice) {
            GoodsPrice = goodsPrice;
        }

        public String getCostAmount() {
            return CostAmount;
        }

        public void setCostAmount(String costAmount) {
            CostAmount = costAmount;
        }

        public String getDiscountAmount() {
            return DiscountAmount;
        }

        public void setDiscountAmount(String discountAmount) {
            DiscountAmount = discountAmount;
        }

        public String getProductName() {
            return ProductName;
        }

        public void setProductName(String productName) {
            ProductName = productName;
        }

        public String getBusinessName() {
            return BusinessName;
        }

        public void setBusinessName(String businessName) {
            BusinessName = businessName;
        }

        public String getBusinessID() {
            return BusinessID;
        }

        public void setBusinessID(String businessID) {
            BusinessID = businessID;
        }

        public String getCustomerID() {
            return CustomerID;
        }

        public void setCustomerID(String customerID) {
            CustomerID = customerID;
        }

        public String getCustomerName() {
            return CustomerName;
        }

        public void setCustomerName(String customerName) {
            CustomerName = customerName;
        }

        public String getRealPayAmount() {
            return RealPayAmount;
        }

        public void setRealPayAmount(String realPayAmount) {
            RealPayAmount = realPayAmount;
        }

        public String getOrderState() {
            return OrderState;
        }

        public void setOrderState(String orderState) {
            OrderState = orderState;
        }

        public String getRemark() {
            return Remark;
        }

        public void setRemark(String remark) {
            Remark = remark;
        }

        public String getOrderStateName() {
            return OrderStateName;
        }

        public void setOrderStateName(String orderStateName) {
            OrderStateName = orderStateName;
        }

        public String getCreateID() {
            return CreateID;
        }

        public void setCreateID(String createID) {
            CreateID = createID;
        }

        public String getCreateTime() {
            return CreateTime;
        }

        public void setCreateTime(String createTime) {
            CreateTime = createTime;
        }

        public String getCreateName() {
            return CreateName;
        }

        public void setCreateName(String createName) {
            CreateName = createName;
        }

        public String getBusinessTime() {
            return BusinessTime;
        }

        public void setBusinessTime(String businessTime) {
            BusinessTime = businessTime;
        }

        public String getIsDelete() {
            return IsDelete;
        }

        public void setIsDelete(String isDelete) {
            IsDelete = isDelete;
        }

        public String getRowNumber() {
            return RowNumber;
        }

        public void setRowNumber(String rowNumber) {
            RowNumber = rowNumber;
        }

        public String getName() {
            return Name;
        }

        public void setName(String name) {
            Name = name;
        }

        public String getMemberID() {
            return MemberID;
        }

        public void setMemberID(String memberID) {
            MemberID = memberID;
        }

        public String getWorkflowNextNodeUser() {
            return WorkflowNextNodeUser;
        }

        public void setWorkflowNextNodeUser(String workflowNextNodeUser) {
            WorkflowNextNodeUser = workflowNextNodeUser;
        }

        public String getWorkflowNextNodeUserName() {
            return WorkflowNextNodeUserName;
        }

        public void setWorkflowNextNodeUserName(String workflowNextNodeUserName) {
            WorkflowNextNodeUserName = workflowNextNodeUserName;
        }
    }

}
