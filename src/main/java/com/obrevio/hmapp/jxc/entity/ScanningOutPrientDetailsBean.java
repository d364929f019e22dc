/*
 * Holds one scanned outbound order as plain string data: a header in OutboundOrder and a list of
 * OrderDetail entries. Each OrderDetail pairs one OutboundOrderDetail line with its list of
 * OutboundOrderScanCode records. Data moves only through getters and setters, which store and
 * return values as given. The one exception is the header's mobile getter, which turns null or
 * empty into an empty string. All nested classes are non-static inner classes, so each instance is
 * tied to an enclosing ScanningOutPrientDetailsBean. Quantities, prices and times are kept as
 * strings, so parsing, arithmetic and date handling are left to callers.
 */
package com.obrevio.hmapp.jxc.entity;

import android.text.TextUtils;

import java.util.List;

/**
 * Root of the nesting. It declares no constructor, so both fields start as null until their
 * setters are called.
 */
public class ScanningOutPrientDetailsBean {

    /**
     * The field shares its name with the inner class type. Java keeps type and variable names
     * apart, so OutboundOrder in an expression here means this field, and in a declaration it
     * means the class.
     */
    private OutboundOrder OutboundOrder;
    /**
     * Null until setOrderDetail is called, not an empty list, so callers must check for null
     * before iterating.
     */
    private List<OrderDetail> OrderDetail;



    public OutboundOrder getOutboundOrder() {
        return OutboundOrder;
    }

    /**
     * Stores the reference as given; passing null clears the header.
     */
    public void setOutboundOrder(OutboundOrder GNROrder) {
        this.OutboundOrder = GNROrder;
    }

    /**
     * Returns the stored list itself rather than a copy, so a caller that adds or removes elements
     * changes this bean's contents.
     */
    public List<OrderDetail> getOrderDetail() {
        return OrderDetail;
    }

    /**
     * Keeps the caller's list by reference, so later changes to that list show through
     * getOrderDetail.
     */
    public void setOrderDetail(List<OrderDetail> GNROrderDetailList) {
        this.OrderDetail = GNROrderDetailList;
    }

    /**
     * Pairs one detail line with the codes scanned for it. As a non-static inner class it can only
     * be created against an existing outer bean, for example bean.new OrderDetail().
     */
    public class OrderDetail {

        private OutboundOrderDetail OutboundOrderDetail;
        /**
         * Null until set. An empty list and null are distinct states, and callers must handle
         * both.
         */
        private List<OutboundOrderScanCode> OutboundOrderScanCode;


        public OutboundOrderDetail getOutboundOrderDetail() {
            return OutboundOrderDetail;
        }

        public void setOutboundOrderDetail(OutboundOrderDetail OutboundOrderDetail) {
            this.OutboundOrderDetail = OutboundOrderDetail;
        }

        /**
         * Returns the live list, not a copy, just as getOrderDetail does at the outer level.
         */
        public List<OutboundOrderScanCode> getOutboundOrderScanCode() {
            return OutboundOrderScanCode;
        }

        public void setOutboundOrderScanCode(List<OutboundOrderScanCode> OutboundOrderScanCode) {
            this.OutboundOrderScanCode = OutboundOrderScanCode;
        }
    }

    /**
     * One product line of the order. Every value here, counts and price included, is a string, so
     * a value such as "12" must be parsed by the caller before it is compared or summed.
     */
    public class OutboundOrderDetail {
        private String OutboundOrderDetailID;
        private String OutboundOrderID;
        private String MemberID;
        private String ProductID;
        private String ProductName;
        private String TraceCode;


        private String ProductCode;
        private String Specification;
        /**
         * CurrentShouldNum, Num and CurrentSurplusNum are independent strings. Nothing in this
         * class keeps them consistent with each other, so any rule relating them lives in the
         * callers.
         */
        private String CurrentShouldNum;
        private String Num;
        private String CurrentSurplusNum;
        /**
         * Its name starts with a lowercase letter, unlike its siblings, and its accessors use that
         * same spelling.
         */
        private String currentSurplusStorageNumber;
        private String PackagingID;
        private String PackagingName;

        /**
         * Reads UnitPrice, which is declared after this method; in Java, where a field is declared
         * in the class does not matter for method bodies.
         */
        public String getUnitPrice() {
            return UnitPrice;
        }

        public void setUnitPrice(String unitPrice) {
            UnitPrice = unitPrice;
        }

        /**
         * Null until setUnitPrice is called; no number format is checked on the way in.
         */
        private String UnitPrice;

        public String getCurrentSurplusStorageNumber() {
            return currentSurplusStorageNumber;
        }

        public void setCurrentSurplusStorageNumber(String currentSurplusStorageNumber) {
            this.currentSurplusStorageNumber = currentSurplusStorageNumber;
        }

        private String BasePackingUnit;
        private String Capacity;
        private String CreateID;
        private String CreateTime;
        private String UpdateID;
        private String UpdateTime;
        private String Producter;

        /**
         * Plain accessor pairs follow; none of them validates, trims or converts its value, and
         * each getter returns null while its field is unset.
         */
        public String getOutboundOrderDetailID() {
            return OutboundOrderDetailID;
        }

        public void setOutboundOrderDetailID(String OutboundOrderDetailID) {
            this.OutboundOrderDetailID = OutboundOrderDetailID;
        }

        public String getOutboundOrderID() {
            return OutboundOrderID;
        }

        public void setOutboundOrderID(String OutboundOrderID) {
            this.OutboundOrderID = OutboundOrderID;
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

        public String getTraceCode() {
            return TraceCode;
        }

        public void setTraceCode(String TraceCode) {
            this.TraceCode = TraceCode;
        }

        public String getProductCode() {
            return ProductCode;
        }

        public void setProductCode(String ProductCode) {
            this.ProductCode = ProductCode;
        }

        public String getSpecification() {
            return Specification;
        }

        public void setSpecification(String Specification) {
            this.Specification = Specification;
        }

        public String getCurrentShouldNum() {
            return CurrentShouldNum;
        }

        public void setCurrentShouldNum(String CurrentShouldNum) {
            this.CurrentShouldNum = CurrentShouldNum;
        }

        public String getNum() {
            return Num;
        }

        public void setNum(String Num) {
            this.Num = Num;
        }

        public String getCurrentSurplusNum() {
            return CurrentSurplusNum;
        }

        public void setCurrentSurplusNum(String CurrentSurplusNum) {
            this.CurrentSurplusNum = CurrentSurplusNum;
        }

        public String getPackagingID() {
            return PackagingID;
        }

        public void setPackagingID(String PackagingID) {
            this.PackagingID = PackagingID;
        }

        public String getPackagingName() {
            return PackagingName;
        }

        public void setPackagingName(String PackagingName) {
            this.PackagingName = PackagingName;
        }

        public String getBasePackingUnit() {
            return BasePackingUnit;
        }

        public void setBasePackingUnit(String BasePackingUnit) {
            this.BasePackingUnit = BasePackingUnit;
        }

        public String getCapacity() {
            return Capacity;
        }

        public void setCapacity(String Capacity) {
            this.Capacity = Capacity;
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

        public String getUpdateID() {
            return UpdateID;
        }

        public void setUpdateID(String UpdateID) {
            this.UpdateID = UpdateID;
        }

        public String getUpdateTime() {
            return UpdateTime;
        }

        public void setUpdateTime(String UpdateTime) {
            this.UpdateTime = UpdateTime;
        }

        public String getProducter() {
            return Producter;
        }

        public void setProducter(String Producter) {
            this.Producter = Producter;
        }
    }

    /**
     * One scan record. Nothing in this class checks that GNROrderDetailID matches the
     * OutboundOrderDetailID of the OrderDetail holding it, so that grouping is only as consistent
     * as the data stored into it.
     */
    public class OutboundOrderScanCode {


        private String ID;

        private String GNROrderDetailID;
        /**
         * Code and QRCode are stored separately, and either can be null without the other.
         */
        private String Code;
        private String QRCode;
        private String MemberID;
        private String CreateID;
        private String CreateTime;

        public String getID() {
            return ID;
        }

        public void setID(String ID) {
            this.ID = ID;
        }

        public String getGNROrderDetailID() {
            return GNROrderDetailID;
        }

        public void setGNROrderDetailID(String GNROrderDetailID) {
            this.GNROrderDetailID = GNROrderDetailID;
        }

        public String getCode() {
            return Code;
        }

        public void setCode(String Code) {
            this.Code = Code;
        }

        public String getQRCode() {
            return QRCode;
        }

        public void setQRCode(String QRCode) {
            this.QRCode = QRCode;
        }

        public String getMemberID() {
            return MemberID;
        }

        public void setMemberID(String MemberID) {
            this.MemberID = MemberID;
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
    }

    /**
     * Order header. Like the other inner classes it has only the default constructor, so every
     * field starts as null.
     */
    public class OutboundOrder {


        private String ID;
        private String SalesOrderID;
        private String StoreHouseName;
        private String MemberID;
        private String Remark;
        private String Method;
        private String OrderNo;
        private String OutboundNo;
        private String OrderType;
        private String BusinessID;
        private String BusinessName;
        private String BusinessTime;
        private String CreateID;
        private String CreateName;
        private String CreateTime;
        /**
         * IsDelete is held as a string, not a boolean, and this class gives it no meaning.
         */
        private String IsDelete;
        private String SupplierOrCustomerName;

        /**
         * TextUtils.isEmpty is true for both null and a zero-length string, so an unset mobile
         * comes back as "" while a non-empty value is returned unchanged. A string of only spaces
         * is not empty and is returned as is. Unlike every other getter here, this one never
         * returns null.
         */
        public String getSupplierOrCustomerMobile() {
            return TextUtils.isEmpty(SupplierOrCustomerMobile) ? "" : SupplierOrCustomerMobile;
        }

        /**
         * Stores null or empty exactly as given. The substitution happens only on read, so the
         * field itself can still hold null.
         */
        public void setSupplierOrCustomerMobile(String supplierOrCustomerMobile) {
            SupplierOrCustomerMobile = supplierOrCustomerMobile;
        }

        /**
         * Declared after its accessors, which is legal for fields used inside methods.
         */
        private String SupplierOrCustomerMobile;

        public String getID() {
            return ID;
        }

        public void setID(String ID) {
            this.ID = ID;
        }

        public String getSalesOrderID() {
            return SalesOrderID;
        }

        public void setSalesOrderID(String SalesOrderID) {
            this.SalesOrderID = SalesOrderID;
        }

        public String getStoreHouseName() {
            return StoreHouseName;
        }

        public void setStoreHouseName(String StoreHouseName) {
            this.StoreHouseName = StoreHouseName;
        }

        public String getBusinessID() {
            return BusinessID;
        }

        public void setBusinessID(String BusinessID) {
            this.BusinessID = BusinessID;
        }

        public String getRemark() {
            return Remark;
        }

        public void setRemark(String Remark) {
            this.Remark = Remark;
        }

        public String getOrderNo() {
            return OrderNo;
        }

        public void setOrderNo(String OrderNo) {
            this.OrderNo = OrderNo;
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

        public String getBusinessTime() {
            return BusinessTime;
        }

        public void setBusinessTime(String BusinessTime) {
            this.BusinessTime = BusinessTime;
        }

        public String getCreateName() {
            return CreateName;
        }

        public void setCreateName(String CreateName) {
            this.CreateName = CreateName;
        }

        public String getCreateTime() {
            return CreateTime;
        }

        public void setCreateTime(String CreateTime) {
            this.CreateTime = CreateTime;
        }

        public String getOutboundNo() {
            return OutboundNo;
        }

        public void setOutboundNo(String OutboundNo) {
            this.OutboundNo = OutboundNo;
        }

        public String getCreateID() {
            return CreateID;
        }

        public void setCreateID(String CreateID) {
            this.CreateID = CreateID;
        }

        public String getSupplierOrCustomerName() {
            return SupplierOrCustomerName;
        }

        public void setSupplierOrCustomerName(String SupplierOrCustomerName) {
            this.SupplierOrCustomerName = SupplierOrCustomerName;
        }

        public String getMemberID() {
            return MemberID;
        }

        public void setMemberID(String MemberID) {
            this.MemberID = MemberID;
        }

        public String getMethod() {
            return Method;
        }

        public void setMethod(String Method) {
            this.Method = Method;
        }

        public String getOrderType() {
            return OrderType;
        }

        public void setOrderType(String OrderType) {
            this.OrderType = OrderType;
        }

        /**
         * Reads a field declared at the end of the class. It is separate from
         * OutboundOrderDetail's ProductName, and nothing here keeps the two in step.
         */
        public String getProductName() {
            return ProductName;
        }

        public void setProductName(String ProductName) {
            this.ProductName = ProductName;
        }

        private String ProductName;
    }
}
