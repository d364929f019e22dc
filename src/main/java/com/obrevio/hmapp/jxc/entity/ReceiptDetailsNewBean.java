/*
 * Holds one order's receipt detail as string-valued data: a header object, four lists of nested
 * row types and two top-level money totals. A caller fills it through the setters, or by assigning
 * the two public totals directly, and reads it back through the getters. No amount is computed,
 * parsed or checked here; every money, count and time value is kept and returned exactly as set.
 * The only logic is in FinancialIncomeInfoList, whose getBusinessTime and getCreateTime reformat
 * non-empty time text through DateTimeUtils and store the result back in the field.
 */
package com.obrevio.hmapp.jxc.entity;

import android.text.TextUtils;

import com.obrevio.hmapp.jxc.util.DateTimeUtils;

import java.io.Serializable;
import java.util.List;

/**
 * Root of an order's receipt detail: header info plus product, cost, income and change-log lists.
 * The top class and all nested types implement Serializable, so an instance with header,
 * product, cost, income or log data can pass through Java serialization.
 */
public class ReceiptDetailsNewBean implements Serializable {

    /**
     * Each private field has the same name as its nested type. Java reads the name as the field in
     * expressions such as OrderInfo = orderInfo, and as the type in declarations. Renaming one
     * side therefore means checking every use of the other.
     */
    private OrderInfo OrderInfo;
    /**
     * The list fields are null until their setter runs. The getters return the stored reference
     * itself, so a caller that adds to the returned list changes this bean's list.
     */
    private List<OrderProductInfoList> OrderProductInfoList;
    private List<OrderCostInfoList> OrderCostInfoList;
    private List<FinancialIncomeInfoList> FinancialIncomeInfoList;
    private List<OrderBehaviorLogList> OrderBehaviorLogList;
    /**
     * Unlike the other fields, these two totals are public. They can be written directly as well
     * as through setAlreadyReceivablesMoney and setSurplusReceivablesMoney, and both routes change
     * the same field.
     */
    public String AlreadyReceivablesMoney;//已收金额
    public String SurplusReceivablesMoney;//剩余应收

    public OrderInfo getOrderInfo() {
        return OrderInfo;
    }

    /**
     * No null check is made, so passing null simply clears the header and getOrderInfo then
     * returns null.
     */
    public void setOrderInfo(OrderInfo orderInfo) {
        OrderInfo = orderInfo;
    }

    public List<OrderProductInfoList> getOrderProductInfoList() {
        return OrderProductInfoList;
    }

    public void setOrderProductInfoList(List<OrderProductInfoList> orderProductInfoList) {
        OrderProductInfoList = orderProductInfoList;
    }

    public List<OrderCostInfoList> getOrderCostInfoList() {
        return OrderCostInfoList;
    }

    public void setOrderCostInfoList(List<OrderCostInfoList> orderCostInfoList) {
        OrderCostInfoList = orderCostInfoList;
    }

    public List<FinancialIncomeInfoList> getFinancialIncomeInfoList() {
        return FinancialIncomeInfoList;
    }

    public void setFinancialIncomeInfoList(List<FinancialIncomeInfoList> financialIncomeInfoList) {
        FinancialIncomeInfoList = financialIncomeInfoList;
    }

    public List<OrderBehaviorLogList> getOrderBehaviorLogList() {
        return OrderBehaviorLogList;
    }

    public void setOrderBehaviorLogList(List<OrderBehaviorLogList> orderBehaviorLogList) {
        OrderBehaviorLogList = orderBehaviorLogList;
    }

    /**
     * Both totals are plain strings with no link to the header amounts or to the income rows, and
     * nothing here keeps them consistent with either.
     */
    public String getAlreadyReceivablesMoney() {
        return AlreadyReceivablesMoney;
    }

    public void setAlreadyReceivablesMoney(String alreadyReceivablesMoney) {
        AlreadyReceivablesMoney = alreadyReceivablesMoney;
    }

    public String getSurplusReceivablesMoney() {
        return SurplusReceivablesMoney;
    }

    public void setSurplusReceivablesMoney(String surplusReceivablesMoney) {
        SurplusReceivablesMoney = surplusReceivablesMoney;
    }

    /**
     * Header of the order. Every value, including times and amounts, is a String returned
     * unchanged, so a value never set reaches the caller as null.
     */
    public static class OrderInfo implements Serializable {
        private String OrderID;
        /**
         * 客户姓名
         */
        private String CustomerOrSupplierName;
        /**
         * 单号
         */
        private String OrderNo;

        private String CustomerOrSupplierMobile;
        /***销售时间***/
        private String OrderBusinessTime;
        /**
         * 销售渠道
         */
        private String OrderBusinessName;
        /**
         * 售货员
         */
        private String OrderCreateName;
        /**
         * 创建时间
         */
        private String OrderCreateTime;
        /***商品金额***/
        private String GoodsPrice;
        /**
         * 费用金额
         */
        private String CostAmount;
        /**
         * 优惠金额
         */
        private String DiscountAmount;
        /**
         * 应付金额
         */
        private String RealPayAmount;
        /**
         * 实收金额
         */
        private String ActuallPayAmount;
        /**
         * 备注
         */
        private String Remarks;

        /**
         * The sum named in the trailing comment is not computed here. The field holds whatever was
         * set and is not updated when ActuallPayAmount or DiscountAmount change.
         */
        private String TotalAmount;//实收+优惠

        public String getTotalAmount() {
            return TotalAmount;
        }

        public void setTotalAmount(String totalAmount) {
            TotalAmount = totalAmount;
        }

        public String getCustomerOrSupplierMobile() {
            return CustomerOrSupplierMobile;
        }

        public void setCustomerOrSupplierMobile(String customerOrSupplierMobile) {
            CustomerOrSupplierMobile = customerOrSupplierMobile;
        }

        public String getOrderID() {
            return OrderID;
        }

        public void setOrderID(String orderID) {
            OrderID = orderID;
        }

        public String getCustomerOrSupplierName() {
            return CustomerOrSupplierName;
        }

        public void setCustomerOrSupplierName(String customerOrSupplierName) {
            CustomerOrSupplierName = customerOrSupplierName;
        }

        public String getOrderNo() {
            return OrderNo;
        }

        public void setOrderNo(String orderNo) {
            OrderNo = orderNo;
        }

        public String getOrderBusinessTime() {
            return OrderBusinessTime;
        }

        public void setOrderBusinessTime(String orderBusinessTime) {
            OrderBusinessTime = orderBusinessTime;
        }

        public String getOrderBusinessName() {
            return OrderBusinessName;
        }

        public void setOrderBusinessName(String orderBusinessName) {
            OrderBusinessName = orderBusinessName;
        }

        public String getOrderCreateName() {
            return OrderCreateName;
        }

        public void setOrderCreateName(String orderCreateName) {
            OrderCreateName = orderCreateName;
        }

        public String getOrderCreateTime() {
            return OrderCreateTime;
        }

        public void setOrderCreateTime(String orderCreateTime) {
            OrderCreateTime = orderCreateTime;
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

        public String getRealPayAmount() {
            return RealPayAmount;
        }

        public void setRealPayAmount(String realPayAmount) {
            RealPayAmount = realPayAmount;
        }

        public String getActuallPayAmount() {
            return ActuallPayAmount;
        }

        public void setActuallPayAmount(String actuallPayAmount) {
            ActuallPayAmount = actuallPayAmount;
        }

        public String getRemarks() {
            return Remarks;
        }

        public void setRemarks(String remarks) {
            Remarks = remarks;
        }
    }

    /**
     * One product row. UnitPrice, Num and TotalPrice are separate strings, and TotalPrice is not
     * derived from the other two, so a changed Num needs TotalPrice set again by the caller.
     */
    public static class OrderProductInfoList implements Serializable {
        /*产品编码*/
        private String ProductCode;
        /*产品名*/
        private String ProductName;
        /*溯源码*/
        private String TraceCode;
        /***规格**/
        private String Specification;
        /**
         * 单位
         */
        private String Unit;
        /**
         * 售价
         */
        private String UnitPrice;
        /*数量*/
        private String Num;
        /**
         * 金额
         */
        private String TotalPrice;

        public String getProductCode() {
            return ProductCode;
        }

        public void setProductCode(String productCode) {
            ProductCode = productCode;
        }

        public String getProductName() {
            return ProductName;
        }

        public void setProductName(String productName) {
            ProductName = productName;
        }

        public String getTraceCode() {
            return TraceCode;
        }

        public void setTraceCode(String traceCode) {
            TraceCode = traceCode;
        }

        public String getSpecification() {
            return Specification;
        }

        public void setSpecification(String specification) {
            Specification = specification;
        }

        public String getUnit() {
            return Unit;
        }

        public void setUnit(String unit) {
            Unit = unit;
        }

        public String getUnitPrice() {
            return UnitPrice;
        }

        public void setUnitPrice(String unitPrice) {
            UnitPrice = unitPrice;
        }

        public String getNum() {
            return Num;
        }

        public void setNum(String num) {
            Num = num;
        }

        public String getTotalPrice() {
            return TotalPrice;
        }

        public void setTotalPrice(String totalPrice) {
            TotalPrice = totalPrice;
        }
    }

    /**
     * One cost row. The name field is spelled CostNmae, and its accessors getCostNmae and
     * setCostNmae use the same spelling, so any code that maps this row by property name has to
     * match it.
     */
    public static class OrderCostInfoList implements Serializable {
        /**
         * 费用名称
         */
        private String CostNmae;
        /**
         * 支出费用
         */
        private String CostMoney;

        public String getCostNmae() {
            return CostNmae;
        }

        public void setCostNmae(String costNmae) {
            CostNmae = costNmae;
        }

        public String getCostMoney() {
            return CostMoney;
        }

        public void setCostMoney(String costMoney) {
            CostMoney = costMoney;
        }
    }

    /**
     * Single income record. Like the other nested types it is marked Serializable, so it can
     * pass through Java serialization without error.
     */
    public static class FinancialIncomeInfoList implements Serializable {

        /*Id*/
        private String ID;
        /*卡号*/
        private String BankCardNumber;
        private String IncomeType;
        private String IncomeRecordID;
        /*单号*/
        private String OrderNo;
        /*优惠金额*/
        private String PreferentialAmount;
        /*客户或供应商*/
        private String ContactName;

        /**
         * Amount and PreferentialAmount are kept apart as text; nothing in this row adds or
         * compares them.
         */
        private String Amount;
        private String BusinessTime;
        private String Mobile;
        private String Remark;
        private String MemberID;
        private String CreateID;
        private String CreateTime;
        private String UpdateID;
        private String UpdateTime;
        /**
         * IsDelete is a String, not a boolean, so callers compare its text; this class does not
         * interpret it.
         */
        private String IsDelete;
        private String PreferentialRemark;
        private String Type;
        private String Name;

        /**
         * BankCardNumber is the one field this row has beyond the fields of
         * ReceiptDetailsPaidForBean and ReceiverInfoBean.
         */
        public String getBankCardNumber() {
            return BankCardNumber;
        }

        public void setBankCardNumber(String bankCardNumber) {
            BankCardNumber = bankCardNumber;
        }

        public String getID() {
            return ID;
        }

        /**
         * this. is needed because the parameter has the same name as the field. Without it, the
         * parameter would be assigned to itself and ID would stay unchanged.
         */
        public void setID(String ID) {
            this.ID = ID;
        }

        public String getIncomeType() {
            return IncomeType;
        }

        public void setIncomeType(String incomeType) {
            IncomeType = incomeType;
        }

        public String getIncomeRecordID() {
            return IncomeRecordID;
        }

        public void setIncomeRecordID(String incomeRecordID) {
            IncomeRecordID = incomeRecordID;
        }

        public String getOrderNo() {
            return OrderNo;
        }

        public void setOrderNo(String orderNo) {
            OrderNo = orderNo;
        }

        public String getPreferentialAmount() {
            return PreferentialAmount;
        }

        public void setPreferentialAmount(String preferentialAmount) {
            PreferentialAmount = preferentialAmount;
        }

        public String getAmount() {
            return Amount;
        }

        public void setAmount(String amount) {
            Amount = amount;
        }

        public String getContactName() {
            return ContactName;
        }

        public void setContactName(String contactName) {
            ContactName = contactName;
        }

        /**
         * Null or empty values are returned as they are, since TextUtils.isEmpty is true for both.
         * Otherwise the text goes through DateTimeUtils.getDateNumberStr3 and the result replaces
         * the field. After the first read, the raw value given to setBusinessTime is no longer
         * held, and each later read passes the earlier result to the helper again.
         */
        public String getBusinessTime() {
            if (!TextUtils.isEmpty(BusinessTime)) {
                BusinessTime = DateTimeUtils.getDateNumberStr3(BusinessTime);
            }
            return BusinessTime;
        }

        public void setBusinessTime(String businessTime) {
            BusinessTime = businessTime;
        }

        public String getMobile() {
            return Mobile;
        }

        public void setMobile(String mobile) {
            Mobile = mobile;
        }

        public String getRemark() {
            return Remark;
        }

        public void setRemark(String remark) {
            Remark = remark;
        }

        public String getMemberID() {
            return MemberID;
        }

        public void setMemberID(String memberID) {
            MemberID = memberID;
        }

        public String getCreateID() {
            return CreateID;
        }

        public void setCreateID(String createID) {
            CreateID = createID;
        }

        /**
         * This follows the same write-back pattern as getBusinessTime, but uses getDateNumberStr2.
         * The two times of one row therefore go through different helpers.
         */
        public String getCreateTime() {
            if (!TextUtils.isEmpty(CreateTime)) {
                CreateTime = DateTimeUtils.getDateNumberStr2(CreateTime);
            }
            return CreateTime;
        }

        /**
         * Setting a new value replaces any converted text, and the next getCreateTime call
         * converts it afresh.
         */
        public void setCreateTime(String createTime) {
            CreateTime = createTime;
        }

        public String getUpdateID() {
            return UpdateID;
        }

        public void setUpdateID(String updateID) {
            UpdateID = updateID;
        }

        /**
         * UpdateTime is returned raw, so only BusinessTime and CreateTime are reformatted in this
         * row.
         */
        public String getUpdateTime() {
            return UpdateTime;
        }

        public void setUpdateTime(String updateTime) {
            UpdateTime = updateTime;
        }

        public String getIsDelete() {
            return IsDelete;
        }

        public void setIsDelete(String isDelete) {
            IsDelete = isDelete;
        }

        public String getPreferentialRemark() {
            return PreferentialRemark;
        }

        public void setPreferentialRemark(String preferentialRemark) {
            PreferentialRemark = preferentialRemark;
        }

        public String getType() {
            return Type;
        }

        public void setType(String type) {
            Type = type;
        }

        public String getName() {
            return Name;
        }

        public void setName(String name) {
            Name = name;
        }
    }

    /**
     * 订单变更记录
     */
    public static class OrderBehaviorLogList implements Serializable {
        /**
         * LogTime is kept and returned as set, with no DateTimeUtils conversion, unlike the time
         * getters of FinancialIncomeInfoList.
         */
        private String LogTime;
        private String LogInfo;

        public String getLogInfo() {
            return LogInfo;
        }

        public void setLogInfo(String logInfo) {
            LogInfo = logInfo;
        }

        public String getLogTime() {
            return LogTime;
        }

        public void setLogTime(String logTime) {
            LogTime = logTime;
        }
    }


}
