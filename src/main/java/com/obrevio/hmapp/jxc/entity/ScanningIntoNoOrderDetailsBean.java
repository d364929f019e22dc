/*
 * Holds an order header, its line items and the codes scanned against each line, in a nested tree
 * that Gson fills by field name. The root pairs one GNROrder header with a list of OrderDetail
 * entries. Each OrderDetail joins one GNROrderDetail line to the list of GNROrderScanCode records
 * for it, and both the line and the scan code carry a GNROrderDetailID. Every value, including
 * quantities, prices and flags, is kept as a string. The only logic is in GNROrderDetail, which
 * builds a display quantity from CurrentSurplusNum and Capacity through Utils and appends the two
 * unit names.
 */
package com.obrevio.hmapp.jxc.entity;

import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;
import com.obrevio.hmapp.jxc.util.Utils;

import java.util.List;

public class ScanningIntoNoOrderDetailsBean {
    /**
     * Header of the order; like every field here it stays null until it is set or filled from
     * parsed data, so readers must be ready for null.
     */
    private GNROrder GNROrder;
    /**
     * One entry per order line; the list is stored and returned by reference, so changes made
     * through the getter's result show up in this bean.
     */
    private List<OrderDetail> OrderDetail;

    public ScanningIntoNoOrderDetailsBean.GNROrder getGNROrder() {
        return GNROrder;
    }

    public void setGNROrder(ScanningIntoNoOrderDetailsBean.GNROrder GNROrder) {
        this.GNROrder = GNROrder;
    }

    public List<ScanningIntoNoOrderDetailsBean.OrderDetail> getOrderDetail() {
        return OrderDetail;
    }

    public void setOrderDetail(List<ScanningIntoNoOrderDetailsBean.OrderDetail> OrderDetail) {
        this.OrderDetail = OrderDetail;
    }


    /**
     * Order header values are plain text with no parsing, so times and flags such as IsDelete
     * reach callers in whatever form the source sent.
     */
    public static class GNROrder {
        private String ID;
        private String OrderNo;
        private String PurchaseOrderID;
        private String StoreHouseName;
        private String BusinessID;
        private String Remark;
        private String IsDelete;
        private String BusinessName;
        private String BusinessTime;
        private String CreateName;
        private String CreateTime;
        private String GNRNo;

        /**
         * CustomerName and SupplierName are separate fields, and only SupplierName is filled from
         * the SupplierOrCustomerName key.
         */
        private String CustomerName;
        /**
         * Gson reads and writes this field under the key SupplierOrCustomerName, so renaming the
         * Java field keeps the mapping, while changing the annotation value breaks it.
         */
        @SerializedName("SupplierOrCustomerName")
        private String SupplierName;

        private String SupplierOrMobilePhone;

        private String OrderType;

        public String getSupplierOrMobilePhone() {
            return SupplierOrMobilePhone;
        }

        public void setSupplierOrMobilePhone(String supplierOrMobilePhone) {
            SupplierOrMobilePhone = supplierOrMobilePhone;
        }

        public String getOrderType() {
            return OrderType;
        }

        public void setOrderType(String orderType) {
            OrderType = orderType;
        }

        public String getOrderNo() {
            return OrderNo;
        }

        public void setOrderNo(String orderNo) {
            OrderNo = orderNo;
        }

        public String getID() {
            return ID;
        }

        public void setID(String ID) {
            this.ID = ID;
        }

        public String getPurchaseOrderID() {
            return PurchaseOrderID;
        }

        public void setPurchaseOrderID(String orderID) {
            PurchaseOrderID = orderID;
        }

        public String getStoreHouseName() {
            return StoreHouseName;
        }

        public void setStoreHouseName(String storeHouseName) {
            StoreHouseName = storeHouseName;
        }

        public String getBusinessID() {
            return BusinessID;
        }

        public void setBusinessID(String businessID) {
            BusinessID = businessID;
        }

        public String getRemark() {
            return Remark;
        }

        public void setRemark(String remark) {
            Remark = remark;
        }

        public String getIsDelete() {
            return IsDelete;
        }

        public void setIsDelete(String isDelete) {
            IsDelete = isDelete;
        }

        public String getBusinessName() {
            return BusinessName;
        }

        public void setBusinessName(String businessName) {
            BusinessName = businessName;
        }

        public String getBusinessTime() {
            return BusinessTime;
        }

        public void setBusinessTime(String businessTime) {
            BusinessTime = businessTime;
        }

        public String getCreateName() {
            return CreateName;
        }

        public void setCreateName(String createName) {
            CreateName = createName;
        }

        public String getCreateTime() {
            return CreateTime;
        }

        public void setCreateTime(String createTime) {
            CreateTime = createTime;
        }

        public String getGNRNo() {
            return GNRNo;
        }

        public void setGNRNo(String GNRNo) {
            this.GNRNo = GNRNo;
        }

        public String getCustomerName() {
            return CustomerName;
        }

        public void setCustomerName(String customerName) {
            CustomerName = customerName;
        }

        public String getSupplierName() {
            return SupplierName;
        }

        public void setSupplierName(String supplierName) {
            SupplierName = supplierName;
        }
    }


    /**
     * Groups one order line with its scan records; either part is null if the data left it out,
     * and the list may also be empty.
     */
    public static class OrderDetail {
        private GNROrderDetail GNROrderDetail;
        /**
         * Kept as the list object that was set, with no copy and no check that each scan's
         * GNROrderDetailID matches the line beside it.
         */
        private List<GNROrderScanCode> GNROrderScanCode;

        public ScanningIntoNoOrderDetailsBean.GNROrderDetail getGNROrderDetail() {
            return GNROrderDetail;
        }

        public void setGNROrderDetail(ScanningIntoNoOrderDetailsBean.GNROrderDetail GNROrderDetail) {
            this.GNROrderDetail = GNROrderDetail;
        }

        public List<ScanningIntoNoOrderDetailsBean.GNROrderScanCode> getGNROrderScanCode() {
            return GNROrderScanCode;
        }

        public void setGNROrderScanCode(List<ScanningIntoNoOrderDetailsBean.GNROrderScanCode> GNROrderScanCode) {
            this.GNROrderScanCode = GNROrderScanCode;
        }
    }

    /**
     * One order line. The quantity fields CurrentShouldNum, Num and CurrentSurplusNum are strings,
     * and only the method below turns two values into display text.
     */
    public static class GNROrderDetail {
        private String GNROrderDetailID;
        private String GNRID;
        private String ProductCode;
        private String ProductName;
        private String TraceCode;
        private String SpecificationUnit;
        private String ProductPackagingName;
        private String CurrentShouldNum;
        private String Num;
        private String CurrentSurplusNum;
        private String BasePackingUnit;
        private String Capacity;
        private String Producter;

        /**
         * Unit price kept as text, and nothing in this class uses it in a calculation.
         */
        private String UnitPrice;

        public String getUnitPrice() {
            return UnitPrice;
        }

        public void setUnitPrice(String unitPrice) {
            UnitPrice = unitPrice;
        }

        /**
         * Builds the remaining-quantity text from CurrentSurplusNum and Capacity.
         * Utils.roundingData gives the first part, followed by ProductPackagingName, and
         * Utils.takeOverData gives the second part, followed by BasePackingUnit. A part that is
         * null or empty is dropped together with its unit, and if both are dropped the result is
         * "0". For example, if the calls return "2" and "5" and the units are "box" and "piece",
         * the result is "2box5piece" with no separator; if only the second returns "5", the result
         * is "5piece".
         */
        public String getRemaining_num_by_scanning_into_for_choose_scannint() {
            // Both Utils calls take the same two inputs in the same order, and their results are
            // only joined as text, never parsed here.
            String ppp_st = Utils.roundingData(getCurrentSurplusNum(), getCapacity());

            String strValue = Utils.takeOverData(getCurrentSurplusNum(), getCapacity());
            String requiredStock_num_st = "";
            // TextUtils.isEmpty is true for null as well as for "", so a missing part adds neither
            // a number nor its unit.
            if (!TextUtils.isEmpty(ppp_st)) {
                requiredStock_num_st = requiredStock_num_st + ppp_st + getProductPackagingName();
            }
            if (!TextUtils.isEmpty(strValue)) {
                requiredStock_num_st = requiredStock_num_st + strValue + getBasePackingUnit();
            }
            // Falls back to "0" so callers never get an empty string when neither part produced
            // text.
            if (requiredStock_num_st.equals("")) {
                requiredStock_num_st = "0";
            }
            return requiredStock_num_st;
        }

        public String getGNRID() {
            return GNRID;
        }

        public void setGNRID(String GNRID) {
            this.GNRID = GNRID;
        }

        public String getGNROrderDetailID() {
            return GNROrderDetailID;
        }

        public void setGNROrderDetailID(String GNROrderDetailID) {
            this.GNROrderDetailID = GNROrderDetailID;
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

        public String getSpecificationUnit() {
            return SpecificationUnit;
        }

        public void setSpecificationUnit(String specificationUnit) {
            SpecificationUnit = specificationUnit;
        }

        public String getProductPackagingName() {
            return ProductPackagingName;
        }

        public void setProductPackagingName(String productPackagingName) {
            ProductPackagingName = productPackagingName;
        }

        public String getCurrentShouldNum() {
            return CurrentShouldNum;
        }

        public void setCurrentShouldNum(String currentShouldNum) {
            CurrentShouldNum = currentShouldNum;
        }

        public String getNum() {
            return Num;
        }

        public void setNum(String num) {
            Num = num;
        }

        public String getCurrentSurplusNum() {
            return CurrentSurplusNum;
        }

        public void setCurrentSurplusNum(String currentSurplusNum) {
            CurrentSurplusNum = currentSurplusNum;
        }

        public String getBasePackingUnit() {
            return BasePackingUnit;
        }

        public void setBasePackingUnit(String basePackingUnit) {
            BasePackingUnit = basePackingUnit;
        }

        public String getCapacity() {
            return Capacity;
        }

        public void setCapacity(String capacity) {
            Capacity = capacity;
        }

        public String getProducter() {
            return Producter;
        }

        public void setProducter(String producter) {
            Producter = producter;
        }
    }


    /**
     * A single scanned code record. It carries a GNROrderDetailID field, as GNROrderDetail does,
     * but nothing here links the two, so any matching of scans to lines is left to the caller.
     */
    public static class GNROrderScanCode {
        private String ID;
        private String GNROrderDetailID;
        /**
         * Code and QRCode are independent strings, and neither is derived from the other in this
         * class.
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

        public void setCode(String code) {
            Code = code;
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

        public void setMemberID(String memberID) {
            MemberID = memberID;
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
    }
}
