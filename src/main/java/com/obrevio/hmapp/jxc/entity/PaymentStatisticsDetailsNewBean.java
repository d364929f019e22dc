/*
 * Carries the details of one order for payment statistics. It holds an OrderInfo header, lists of
 * product lines, cost lines, collection records and log entries, and the amounts already collected
 * and still due, all as strings. The outer class and each of its nested classes implement
 * Serializable. A whole instance can therefore be written with Java serialization, provided the
 * List objects stored in it are serializable too. Nearly all members are plain accessors; the
 * exceptions are the two time getters of FinancialIncomeInfoList, which run their field through
 * DateTimeUtils and store the result back, so reading them changes the object's state.
 */
package com.obrevio.hmapp.jxc.entity;

import android.text.TextUtils;

import com.obrevio.hmapp.jxc.util.DateTimeUtils;

import java.io.Serializable;
import java.util.List;

/**
 * Every field starts null. Nothing here computes AlreadyReceivablesMoney or
 * SurplusReceivablesMoney from the OrderInfo amounts or the collection records, so these values
 * only agree with the rest as far as whatever sets them keeps them in step.
 */
public class PaymentStatisticsDetailsNewBean implements Serializable{

    /**
     * The field shares its name with the nested type OrderInfo. In expression contexts inside this
     * class the simple name means this field, which is how setOrderInfo assigns to it; the list
     * fields follow the same pattern.
     */
    private OrderInfo OrderInfo; //待收款，已收款 订单信息

    private List<OrderProductInfoList> OrderProductInfoList; //订单商品信息列表
    private List<OrderCostInfoList> OrderCostInfoList; //订单费用信息列表

    private List<FinancialIncomeInfoList> FinancialIncomeInfoList; //收款记录列表
    private List<OrderBehaviorLogList> OrderBehaviorLogList; //订单日志信息


    /**
     * Unlike the other fields, these two are public. They can be read or written directly as well
     * as through their accessors, and both routes touch the same field.
     */
    public String AlreadyReceivablesMoney; //已收款金额
    public String SurplusReceivablesMoney; //剩余收款金额

    public OrderInfo getOrderInfo() {
        return OrderInfo;
    }

    public void setOrderInfo(OrderInfo orderInfo) {
        OrderInfo = orderInfo;
    }

    /**
     * The fully qualified return type names the same nested class as the field's element type. The
     * getter returns the stored list itself, not a copy.
     */
    public List<com.obrevio.hmapp.jxc.entity.PaymentStatisticsDetailsNewBean.OrderProductInfoList> getOrderProductInfoList() {
        return OrderProductInfoList;
    }

    public void setOrderProductInfoList(List<com.obrevio.hmapp.jxc.entity.PaymentStatisticsDetailsNewBean.OrderProductInfoList> orderProductInfoList) {
        OrderProductInfoList = orderProductInfoList;
    }

    public List<com.obrevio.hmapp.jxc.entity.PaymentStatisticsDetailsNewBean.OrderCostInfoList> getOrderCostInfoList() {
        return OrderCostInfoList;
    }

    public void setOrderCostInfoList(List<com.obrevio.hmapp.jxc.entity.PaymentStatisticsDetailsNewBean.OrderCostInfoList> orderCostInfoList) {
        OrderCostInfoList = orderCostInfoList;
    }

    public List<com.obrevio.hmapp.jxc.entity.PaymentStatisticsDetailsNewBean.FinancialIncomeInfoList> getFinancialIncomeInfoList() {
        return FinancialIncomeInfoList;
    }

    public void setFinancialIncomeInfoList(List<com.obrevio.hmapp.jxc.entity.PaymentStatisticsDetailsNewBean.FinancialIncomeInfoList> financialIncomeInfoList) {
        FinancialIncomeInfoList = financialIncomeInfoList;
    }

    public List<com.obrevio.hmapp.jxc.entity.PaymentStatisticsDetailsNewBean.OrderBehaviorLogList> getOrderBehaviorLogList() {
        return OrderBehaviorLogList;
    }

    public void setOrderBehaviorLogList(List<com.obrevio.hmapp.jxc.entity.PaymentStatisticsDetailsNewBean.OrderBehaviorLogList> orderBehaviorLogList) {
        OrderBehaviorLogList = orderBehaviorLogList;
    }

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
     * The six amounts are strings stored independently of one another: TotalAmount,
     * ActuallPayAmount, GoodsPrice, CostAmount, DiscountAmount and RealPayAmount. No sum or
     * difference between them is checked or derived here.
     */
    public static class OrderInfo implements Serializable {

        private String OrderID;
        private String OrderNo;
        private String OrderCreateName;
        private String OrderBusinessTime;
        private String OrderBusinessName;
        private String OrderCreateTime;
        private String CustomerOrSupplierName; //客户（供应商）
        private String CustomerOrSupplierMobile;
        private String TotalAmount; //  所有金额
        private String ActuallPayAmount; //实收金额

        private String GoodsPrice; //商品总金额
        private String CostAmount; //费用总金额
        private String DiscountAmount; //优惠金额
        private String RealPayAmount; // 实际付款
        private String Remarks;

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

    //收款记录
    public static class FinancialIncomeInfoList implements Serializable {

        private String ID;
        private String Amount; // 金额
        private String ContactName; //联系人
        private String BusinessTime; //时间
        private String Mobile; //手机号
        private String Remark; //备注
        private String MemberID;
        private String CreateID;
        private String CreateTime;
        private String IncomeType;
        private String IncomeRecordID; //收款记录id
        private String OrderNo;
        private String PreferentialAmount; //优惠金额
        private String UpdateID;
        private String UpdateTime; //更新时间
        private String BankCardNumber; //银行卡号
        private String IsDelete; //是否删除
        private String PreferentialRemark; //优惠备注

        private String Type; //类型
        private String Name; //名称

        public String getBankCardNumber() {
            return BankCardNumber;
        }

        public void setBankCardNumber(String bankCardNumber) {
            BankCardNumber = bankCardNumber;
        }

        public String getID() {
            return ID;
        }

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

        // 格式化后写回字段
        public String getBusinessTime() {
            // Null or empty values skip the conversion and are returned as they are, so
            // DateTimeUtils is only ever called with non-empty text.
            if (!TextUtils.isEmpty(BusinessTime)) {
                // The converted text replaces the field. Each later call therefore feeds the
                // already converted value back into getDateNumberStr3. The raw value given to
                // setBusinessTime is no longer available to readers, or to serialization.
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

        // 格式化后写回字段
        public String getCreateTime() {
            // Same write-back pattern as getBusinessTime, but through getDateNumberStr2, a
            // different helper. A repeated call passes the stored result through that helper
            // again.
            if (!TextUtils.isEmpty(CreateTime)) {
                CreateTime = DateTimeUtils.getDateNumberStr2(CreateTime);
            }
            return CreateTime;
        }

        public void setCreateTime(String createTime) {
            CreateTime = createTime;
        }

        public String getUpdateID() {
            return UpdateID;
        }

        public void setUpdateID(String updateID) {
            UpdateID = updateID;
        }

        public String getUpdateTime() {
            // UpdateTime, unlike BusinessTime and CreateTime, is returned exactly as stored, with
            // no conversion.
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

    //费用
    public static class OrderCostInfoList implements Serializable {

        private String CostNmae;  // 名称
        /**
         * Held as a string and not related here to OrderInfo.CostAmount or to any other cost line.
         */
        private String CostMoney; // 价格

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

    //订单信息中的 订单商品信息
    public static class OrderProductInfoList implements Serializable {

        private String ProductCode;  // 商品编码
        private String ProductName; // 名字
        private String TraceCode; //追溯码
        private String Unit;  // 单位
        private String Specification;  //型号
        private String UnitPrice; // 单价
        private String Num;  // 数量
        /**
         * Stored as given, not computed from UnitPrice and Num. The three values agree only if the
         * source that fills them keeps them in step.
         */
        private String TotalPrice;  // 总价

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

    //操作日志
    public static class OrderBehaviorLogList implements Serializable {

        private String LogInfo;
        /**
         * Returned exactly as stored, without the DateTimeUtils conversion that
         * FinancialIncomeInfoList applies to its time fields.
         */
        private String LogTime;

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
