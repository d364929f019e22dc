/*
 * Models a reply envelope for printing a requisition order: code and msg strings, and a result
 * holding one AllocationOrder header plus a list of AllocationOrderProductList rows. Every nested
 * type is a static class that holds plain stored values. Only getNum and getPackagingName in the
 * row type change anything: each replaces a null or empty value with "" in the field itself. None
 * of the types implements Serializable. The envelope does not interpret code; callers judge the
 * outcome from it themselves.
 */
package com.obrevio.hmapp.jxc.entity;

import android.text.TextUtils;

import java.util.List;

public class NewRequisitionPrintBean {

    /**
     * code is a String, so any status check must use equals; == on Strings compares references,
     * not text.
     */
    private String code;
    private String msg;
    /**
     * The field is named result and has the type result, a nested class spelled in lower case. In
     * expressions the bare name means this field, so the accessors write the type as
     * NewRequisitionPrintBean.result.
     */
    private result result;

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    /**
     * Null until a result is set or deserialized; a chained getResult().getAllocationOrder() then
     * throws NullPointerException.
     */
    public NewRequisitionPrintBean.result getResult() {
        return result;
    }

    public void setResult(NewRequisitionPrintBean.result result) {
        this.result = result;
    }

    public static class result {

        private AllocationOrder AllocationOrder;
        /**
         * May be null, or empty when an order has no rows; code that loops over it must handle
         * both cases.
         */
        private List<AllocationOrderProductList> AllocationOrderProductList;

        public AllocationOrder getAllocationOrder() {
            return AllocationOrder;
        }

        public void setAllocationOrder(AllocationOrder AllocationOrder) {
            this.AllocationOrder = AllocationOrder;
        }

        /**
         * Returns the stored list itself, with no copy, so changes the caller makes show up in
         * this bean.
         */
        public List<NewRequisitionPrintBean.AllocationOrderProductList> getAllocationOrderProductList() {
            return AllocationOrderProductList;
        }

        public void setAllocationOrderProductList(List<AllocationOrderProductList> AllocationOrderProductList) {
            this.AllocationOrderProductList = AllocationOrderProductList;
        }
    }

    /**
     * Stores the GNR storehouse and the outbound storehouse each as an id and name pair; setting
     * an id does not update its name.
     */
    public static class AllocationOrder {

        private String ID;
        private String MemberID;
        private String AllocationNo;
        private String GNRStoreHouseID;
        private String GNRStoreHouseName;
        private String BusinessID;
        private String BusinessName;
        private String BusinessTime;
        private String OutboundStoreHouseID;
        private String OutboundStoreHouseName;
        private String Remark;
        private String CreateID;
        private String CreateName;
        private String CreateTime;
        private String IsDelete;
        /**
         * A single ProductName on the header, separate from the ProductName on each row; nothing
         * here keeps them in step.
         */
        private String ProductName;

        public String getProductName() {
            return ProductName;
        }

        public void setProductName(String productName) {
            ProductName = productName;
        }

        public String getID() {
            return ID;
        }

        public void setID(String ID) {
            this.ID = ID;
        }

        public String getAllocationNo() {
            return AllocationNo;
        }

        public void setAllocationNo(String AllocationNo) {
            this.AllocationNo = AllocationNo;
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

        public String getCreateName() {
            return CreateName;
        }

        public void setCreateName(String CreateName) {
            this.CreateName = CreateName;
        }

        public String getBusinessID() {
            return BusinessID;
        }

        public void setBusinessID(String BusinessID) {
            this.BusinessID = BusinessID;
        }

        /**
         * Returned as stored, unlike NewCountingOrderDetailBean.CheckOrder, which cuts its
         * business time at the first space.
         */
        public String getBusinessTime() {
            return BusinessTime;
        }

        public void setBusinessTime(String BusinessTime) {
            this.BusinessTime = BusinessTime;
        }

        public String getIsDelete() {
            return IsDelete;
        }

        public void setIsDelete(String IsDelete) {
            this.IsDelete = IsDelete;
        }

        public String getBusinessName() {
            return BusinessName;
        }

        public void setBusinessName(String BusinessName) {
            this.BusinessName = BusinessName;
        }

        public String getMemberID() {
            return MemberID;
        }

        public void setMemberID(String MemberID) {
            this.MemberID = MemberID;
        }

        public String getOutboundStoreHouseName() {
            return OutboundStoreHouseName;
        }

        public void setOutboundStoreHouseName(String OutboundStoreHouseName) {
            this.OutboundStoreHouseName = OutboundStoreHouseName;
        }

        public String getOutboundStoreHouseID() {
            return OutboundStoreHouseID;
        }

        public void setOutboundStoreHouseID(String OutboundStoreHouseID) {
            this.OutboundStoreHouseID = OutboundStoreHouseID;
        }

        public String getGNRStoreHouseName() {
            return GNRStoreHouseName;
        }

        public void setGNRStoreHouseName(String GNRStoreHouseName) {
            this.GNRStoreHouseName = GNRStoreHouseName;
        }

        public String getGNRStoreHouseID() {
            return GNRStoreHouseID;
        }

        public void setGNRStoreHouseID(String GNRStoreHouseID) {
            this.GNRStoreHouseID = GNRStoreHouseID;
        }

        public String getRemark() {
            return Remark;
        }

        public void setRemark(String Remark) {
            this.Remark = Remark;
        }
    }

    public static class AllocationOrderProductList {

        private String AllocationOrderProductListID;
        private String AllocationOrderID;
        private String MemberID;
        private String ProductID;
        private String ProductName;
        private String ProductCode;
        private String TraceCode;
        private String Specification;
        /**
         * The quantity is a String; numeric use needs parsing, and a non-numeric value is stored
         * without complaint.
         */
        private String Num;
        private String PackagingID;
        private String PackagingName;

        public String getAllocationOrderProductListID() {
            return AllocationOrderProductListID;
        }

        public void setAllocationOrderProductListID(String AllocationOrderProductListID) {
            this.AllocationOrderProductListID = AllocationOrderProductListID;
        }

        public String getAllocationOrderID() {
            return AllocationOrderID;
        }

        public void setAllocationOrderID(String AllocationOrderID) {
            this.AllocationOrderID = AllocationOrderID;
        }

        public String getMemberID() {
            return MemberID;
        }

        public void setMemberID(String MemberID) {
            this.MemberID = MemberID;
        }

        public String getProductID() {
            return ProductID;
        }

        public void setProductID(String ProductID) {
            this.ProductID = ProductID;
        }

        public String getProductName() {
            return ProductName;
        }

        public void setProductName(String ProductName) {
            this.ProductName = ProductName;
        }

        public String getProductCode() {
            return ProductCode;
        }

        public void setProductCode(String ProductCode) {
            this.ProductCode = ProductCode;
        }

        public String getTraceCode() {
            return TraceCode;
        }

        public void setTraceCode(String TraceCode) {
            this.TraceCode = TraceCode;
        }

        public String getSpecification() {
            return Specification;
        }

        public void setSpecification(String Specification) {
            this.Specification = Specification;
        }

        public String getNum() {
            if (TextUtils.isEmpty(Num)){
                // Null or empty becomes "" and is written back, so after one read the field no
                // longer holds null. String concatenation then adds nothing rather than the text
                // null.
                Num = "";
            }
            return Num;
        }

        public void setNum(String Num) {
            this.Num = Num;
        }

        public String getPackagingID() {
            return PackagingID;
        }

        public void setPackagingID(String PackagingID) {
            this.PackagingID = PackagingID;
        }

        public String getPackagingName() {
            if (TextUtils.isEmpty(PackagingName)){
                // Same write-back for the packaging name; PackagingID has no such default and can
                // still return null.
                PackagingName = "";
            }
            return PackagingName;
        }

        public void setPackagingName(String PackagingName) {
            this.PackagingName = PackagingName;
        }
    }
}
