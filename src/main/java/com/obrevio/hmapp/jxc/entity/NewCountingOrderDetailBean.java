/*
 * Holds a stock-count order as a header (CheckOrder) plus its line items (CheckOrderDetailList);
 * both are static nested Serializable types. Most members are plain getters and setters, but some
 * getters do more. getBusinessTime trims the result it returns, while getPackingUnit, getCheckNum,
 * getOverflowOrDamageNum and getManualInventoryNum write a default back into their field when it
 * is null or empty. After such a read the field no longer holds what was stored or deserialized,
 * and later serialization writes the default. getManualInventoryNum reads through getCheckNum, so
 * the order in which the count is set and read matters.
 */
package com.obrevio.hmapp.jxc.entity;

import android.text.TextUtils;

import java.io.Serializable;
import java.util.List;

/**
 * 新建盘点订单详情 扫码添加商品 手动添加商品
 */

public class NewCountingOrderDetailBean implements Serializable{
    private CheckOrder CheckOrder;
    private List<CheckOrderDetailList> CheckOrderDetailList;

    /**
     * The field shares its name with the nested type. In expressions the simple name CheckOrder
     * means this field, and the signature spells the type out as
     * NewCountingOrderDetailBean.CheckOrder.
     */
    public NewCountingOrderDetailBean.CheckOrder getCheckOrder() {
        return CheckOrder;
    }

    public void setCheckOrder(NewCountingOrderDetailBean.CheckOrder checkOrder) {
        CheckOrder = checkOrder;
    }

    /**
     * Returns the stored list itself, or null when none was set; callers see and can change the
     * same list the bean holds.
     */
    public List<NewCountingOrderDetailBean.CheckOrderDetailList> getCheckOrderDetailList() {
        return CheckOrderDetailList;
    }

    public void setCheckOrderDetailList(List<NewCountingOrderDetailBean.CheckOrderDetailList> checkOrderDetailList) {
        CheckOrderDetailList = checkOrderDetailList;
    }

    /**
     * Static nested, so instances hold no reference to an enclosing bean and can be created with
     * new CheckOrder() anywhere.
     */
    public static class CheckOrder implements Serializable{

        private String ID;                   //	盘点ID
        private String MemberID;             //	医药机构ID
        private String CheckOrderNo;         //	盘点单号
        private String BusinessID;           //	业务ID
        private String BusinessName;         //	业务名称
        private String BusinessTime;         //	业务时间
        private String ChcekStoreHouseID;    //	盘点库房ID
        private String StoreHouseName;       //	库房名称
        private String Status;               //	盘点状态
        private String CreateID;             //	创建人ID
        private String CreateName;           //	创建人姓名
        private String CreateTime;           //	创建时间
        private String Remarks;              //	备注

        public String getID() {
            return ID;
        }

        public void setID(String ID) {
            this.ID = ID;
        }

        public String getMemberID() {
            return MemberID;
        }

        public void setMemberID(String MemberID) {
            this.MemberID = MemberID;
        }

        public String getCheckOrderNo() {
            return CheckOrderNo;
        }

        public void setCheckOrderNo(String CheckOrderNo) {
            this.CheckOrderNo = CheckOrderNo;
        }

        public String getBusinessID() {
            return BusinessID;
        }

        public void setBusinessID(String BusinessID) {
            this.BusinessID = BusinessID;
        }

        public String getBusinessName() {
            return BusinessName;
        }

        public void setBusinessName(String BusinessName) {
            this.BusinessName = BusinessName;
        }

        public String getBusinessTime() {
            // Returns only the text before the first space; the field keeps the full value.
            // "2020-01-02 10:00:00" gives "2020-01-02". A value with no space is returned
            // unchanged, and null or "" is returned as is.
            if (!TextUtils.isEmpty(BusinessTime)) {
                return BusinessTime.split(" ")[0];
            }
            return BusinessTime;
        }

        public void setBusinessTime(String BusinessTime) {
            this.BusinessTime = BusinessTime;
        }

        public String getChcekStoreHouseID() {
            return ChcekStoreHouseID;
        }

        public void setChcekStoreHouseID(String ChcekStoreHouseID) {
            this.ChcekStoreHouseID = ChcekStoreHouseID;
        }

        public String getStoreHouseName() {
            return StoreHouseName;
        }

        public void setStoreHouseName(String StoreHouseName) {
            this.StoreHouseName = StoreHouseName;
        }

        public String getStatus() {
            return Status;
        }

        public void setStatus(String Status) {
            this.Status = Status;
        }

        public String getCreateName() {
            return CreateName;
        }

        public void setCreateName(String CreateName) {
            this.CreateName = CreateName;
        }

        public String getCreateID() {
            return CreateID;
        }

        public void setCreateID(String CreateID) {
            this.CreateID = CreateID;
        }

        public String getCreateTime() {
            return CreateTime;
        }

        public void setCreateTime(String CreateTime) {
            this.CreateTime = CreateTime;
        }

        public String getRemarks() {
            return Remarks;
        }

        public void setRemarks(String Remarks) {
            this.Remarks = Remarks;
        }
    }

    public static class CheckOrderDetailList implements Serializable {
        private String ID;               //	盘点ID
        private String CheckOrderID;     //	盘点单ID
        private String ProductID;        //商品ID
        private String ProductCode;      //商品编码
        private String ProductName;     //商品名称
        private String TraceCode;       //商品追溯码
        private String Specification;       //商品规格
        private String PackingUnit;         //商品包装
        private String InventoryNum;        //账面库存
        private String CheckResult;         //盘点结果
        private String CheckNum;            //盘点库存
        private String OverflowOrDamageNum; //盘点损益
        /**
         * Starts as "" rather than null, so the first getManualInventoryNum call takes the
         * fallback branch. Setting it back to null or "" makes the next read copy the count again.
         */
        private String ManualInventoryNum = "";
        public String getManualInventoryNum() {
            if (TextUtils.isEmpty(ManualInventoryNum)){
                // Copies the count through getCheckNum, which itself stores "0" in CheckNum when
                // that is empty. With CheckNum "5", the first read returns "5" and keeps it. A
                // later setCheckNum("7") does not change this copy, so this getter still returns
                // "5". With both fields empty, the read leaves "0" in both.
                ManualInventoryNum = getCheckNum();
            }
            return ManualInventoryNum;
        }

        public void setManualInventoryNum(String manualInventoryNum) {
            ManualInventoryNum = manualInventoryNum;
        }

        public String getID() {
            return ID;
        }

        public void setID(String ID) {
            this.ID = ID;
        }

        public String getCheckOrderID() {
            return CheckOrderID;
        }

        public void setCheckOrderID(String checkOrderID) {
            CheckOrderID = checkOrderID;
        }

        public String getProductID() {
            return ProductID;
        }

        public void setProductID(String productID) {
            ProductID = productID;
        }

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

        public String getPackingUnit() {
            if (TextUtils.isEmpty(PackingUnit)){
                // Null or empty becomes "" and is stored, so this getter never returns null; once
                // read, the raw null is gone from the field.
                PackingUnit = "";
            }
            return PackingUnit;
        }

        public void setPackingUnit(String packingUnit) {
            PackingUnit = packingUnit;
        }

        public String getInventoryNum() {
            // Gets no default, unlike CheckNum and OverflowOrDamageNum, so this can still return
            // null.
            return InventoryNum;
        }

        public void setInventoryNum(String inventoryNum) {
            InventoryNum = inventoryNum;
        }

        public String getCheckNum() {
            if (TextUtils.isEmpty(CheckNum)){
                // An empty or null count becomes "0" and stays in the field. Callers can then
                // parse it without a null check, but they cannot tell an uncounted row from a
                // count of zero.
                CheckNum = "0";
            }
            return CheckNum;
        }

        public void setCheckNum(String checkNum) {
            CheckNum = checkNum;
        }

        public String getOverflowOrDamageNum() {
            if (TextUtils.isEmpty(OverflowOrDamageNum)){
                // Same "0" write-back as the count, applied to the profit-and-loss figure.
                OverflowOrDamageNum = "0";
            }
            return OverflowOrDamageNum;
        }

        public void setOverflowOrDamageNum(String overflowOrDamageNum) {
            OverflowOrDamageNum = overflowOrDamageNum;
        }

        public String getCheckResult() {
            return CheckResult;
        }

        public void setCheckResult(String checkResult) {
            CheckResult = checkResult;
        }
    }
}
