/*
 * Holds the full detail of a single order: a type string, one Order header, and lists of gift,
 * extra cost and product entries, all reached through getters and setters on the outer object.
 * Gift and ProductList each pair one record with a list of category records, and ProductList adds
 * a list of lstCode entries. Most accessors store and return values unchanged. Four Order getters
 * rewrite their own field on read, so reading an Order can change its state, and lstCode.getQRCode
 * chooses between two stored codes.
 */
package com.obrevio.hmapp.jxc.entity;

import android.text.TextUtils;

import com.obrevio.hmapp.jxc.util.DateTimeUtils;

import java.util.List;

public class ReceiptDetailsBean {

    /**
     * Kept as free text; nothing in this class checks it against a fixed set of values.
     */
    private String OrderType;

    /**
     * The list getters return the stored reference itself, so a caller that adds or removes items
     * changes this object, and a list never set reads back as null rather than empty.
     */
    private List<Gift> Gift;
    private Order Order;
    private List<OrderCostList> OrderCostList;
    private List<ProductList> ProductList;

    public String getOrderType() {
        return OrderType;
    }

    public void setOrderType(String orderType) {
        OrderType = orderType;
    }

    public List<Gift> getGift() {
        return Gift;
    }

    public void setGift(List<Gift> Gift) {
        this.Gift = Gift;
    }

    public Order getOrder() {
        return Order;
    }

    public void setOrder(Order Order) {
        this.Order = Order;
    }

    public List<OrderCostList> getOrderCostList() {
        return OrderCostList;
    }

    public void setOrderCostList(List<OrderCostList> OrderCostList) {
        this.OrderCostList = OrderCostList;
    }

    public List<ProductList> getProductList() {
        return ProductList;
    }

    public void setProductList(List<ProductList> ProductList) {
        this.ProductList = ProductList;
    }

    /**
     * Groups one gift record with its list of category records; either part reads back as null
     * until its setter is called.
     */
    public static class Gift {
        private data_gif data;
        private List<category_gif> category;

        public data_gif getData() {
            return data;
        }

        public void setData(data_gif data) {
            this.data = data;
        }

        public List<category_gif> getCategory() {
            return category;
        }

        public void setCategory(List<category_gif> category) {
            this.category = category;
        }
    }

    /**
     * Every field is a String, including GiftNumber, so the gift quantity is never parsed here and
     * may hold any text or null.
     */
    public static class data_gif {
        private String ID;
        private String WholesaleOrderID;
        private String GiftProductName;
        private String GiftProductID;
        private String GiftPackingID;
        private String unitName;
        private String GiftNumber;
        private String MemberID;
        private String CreateID;
        private String CreateTime;
        private String UpdateID;
        private String UpdateTime;

        public String getUnitName() {
            return unitName;
        }

        public void setUnitName(String unitName) {
            this.unitName = unitName;
        }

        public String getID() {
            return ID;
        }

        public void setID(String ID) {
            this.ID = ID;
        }

        public String getWholesaleOrderID() {
            return WholesaleOrderID;
        }

        public void setWholesaleOrderID(String WholesaleOrderID) {
            this.WholesaleOrderID = WholesaleOrderID;
        }

        public String getGiftProductName() {
            return GiftProductName;
        }

        public void setGiftProductName(String GiftProductName) {
            this.GiftProductName = GiftProductName;
        }

        public String getGiftProductID() {
            return GiftProductID;
        }

        public void setGiftProductID(String GiftProductID) {
            this.GiftProductID = GiftProductID;
        }

        public String getGiftPackingID() {
            return GiftPackingID;
        }

        public void setGiftPackingID(String GiftPackingID) {
            this.GiftPackingID = GiftPackingID;
        }

        public String getGiftNumber() {
            return GiftNumber;
        }

        public void setGiftNumber(String GiftNumber) {
            this.GiftNumber = GiftNumber;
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
    }

    /**
     * All twelve fields are Strings, including IsDelete, so a deletion flag is read and compared
     * as text by whoever uses it.
     */
    public static class category_gif {
        private String ID;
        private String Code;
        private String Name;
        private String DataType;
        private String Source;
        private String MemberID;
        private String CreateID;
        private String CreateTime;
        private String UpdateID;
        private String UpdateTime;
        private String Remark;
        private String IsDelete;

        public String getID() {
            return ID;
        }

        public void setID(String ID) {
            this.ID = ID;
        }

        public String getCode() {
            return Code;
        }

        public void setCode(String Code) {
            this.Code = Code;
        }

        public String getName() {
            return Name;
        }

        public void setName(String Name) {
            this.Name = Name;
        }

        public String getDataType() {
            return DataType;
        }

        public void setDataType(String DataType) {
            this.DataType = DataType;
        }

        public String getSource() {
            return Source;
        }

        public void setSource(String Source) {
            this.Source = Source;
        }

        /**
         * The accessor pair for MemberID ends in a trailing v, so code reading or writing this
         * value must call getMemberIDv and setMemberIDv; this class has no method named
         * getMemberID.
         */
        public String getMemberIDv() {
            return MemberID;
        }

        public void setMemberIDv(String MemberID) {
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

        public String getRemark() {
            return Remark;
        }

        public void setRemark(String Remark) {
            this.Remark = Remark;
        }

        public String getIsDelete() {
            return IsDelete;
        }

        public void setIsDelete(String IsDelete) {
            this.IsDelete = IsDelete;
        }
    }


    /**
     * Header of the order. Every field is a String. Four getters do more than return:
     * getCustomerName and getMemberName turn null or empty into an empty string, and getCreateTime
     * and getBusinessTime pass the stored time through DateTimeUtils. Each of the four stores its
     * result back into the field.
     */
    public static class Order {
        private String ID;
        private String ProductName;
        private String CustomerName;
        private String SupplierID;
        private String SupplierName;
        /**
         * Held apart from RealPayAmount further down; neither is derived from the other here, so
         * setting one leaves the other as it was.
         */
        private String ActuallPayAmount;
        private String CreateID;
        private String CreateTime;
        private String CreateName;
        private String BusinessID;
        private String BusinessTime;
        private String IsDelete;
        private String BusinessName;
        private String PurchaseNo;
        private String CarSalesNo;
        private String MemberID;
        private String MemberName;
        private String Status;
        private String GoodsPrice;
        private String CostAmount;
        private String DiscountAmount;
        private String RealPayAmount;
        private String Remark;
        private String CustomerMobile;
        private String SalesNo;
        /**
         * The workflow fields, including the next node index, are Strings like the rest, so any
         * numeric comparison on the index needs parsing by the caller.
         */
        private String WorkflowID;
        private String WorkflowType;
        private String WorkflowNextNodeIndex;
        private String WorkflowNextNodeUser;
        private String WorkflowNextNodeUserName;
        private String NewPurchaseNo;
        private String CustomerID;
        private String Mobile;
        private String WholesalelNo;

        public String getCustomerMobile() {
            return CustomerMobile;
        }

        public void setCustomerMobile(String customerMobile) {
            CustomerMobile = customerMobile;
        }

        public String getCustomerID() {
            return CustomerID;
        }

        public void setCustomerID(String customerID) {
            CustomerID = customerID;
        }

        public String getMobile() {
            return Mobile;
        }

        public void setMobile(String mobile) {
            Mobile = mobile;
        }

        public String getActuallPayAmount() {
            return ActuallPayAmount;
        }

        public void setActuallPayAmount(String ActuallPayAmount) {
            this.ActuallPayAmount = ActuallPayAmount;
        }

        public String getCarSalesNo() {
            return CarSalesNo;
        }

        public void setCarSalesNo(String carSalesNo) {
            CarSalesNo = carSalesNo;
        }

        public String getWholesalelNo() {
            return WholesalelNo;
        }

        public void setWholesalelNo(String wholesalelNo) {
            WholesalelNo = wholesalelNo;
        }

        public String getSalesNo() {
            return SalesNo;
        }

        public void setSalesNo(String salesNo) {
            SalesNo = salesNo;
        }

        /**
         * Never returns null: TextUtils.isEmpty is true for both null and zero-length text, and
         * either case is replaced by an empty string.
         */
        public String getCustomerName() {
            if (TextUtils.isEmpty(CustomerName)) {
                // The replacement is written into the field, so reading mutates the object; a name
                // set to null reads as empty here and stays empty in the field until
                // setCustomerName is called again.
                CustomerName = "";
            }
            return CustomerName;
        }

        public void setCustomerName(String customerName) {
            CustomerName = customerName;
        }

        public String getID() {
            return ID;
        }

        public void setID(String ID) {
            this.ID = ID;
        }

        public String getProductName() {
            return ProductName;
        }

        public void setProductName(String ProductName) {
            this.ProductName = ProductName;
        }

        public String getPurchaseNo() {
            return PurchaseNo;
        }

        public void setPurchaseNo(String PurchaseNo) {
            this.PurchaseNo = PurchaseNo;
        }

        public String getSupplierID() {
            return SupplierID;
        }

        public void setSupplierID(String SupplierID) {
            this.SupplierID = SupplierID;
        }

        public String getSupplierName() {
            return SupplierName;
        }

        public void setSupplierName(String SupplierName) {
            this.SupplierName = SupplierName;
        }

        public String getRealPayAmount() {
            return RealPayAmount;
        }

        public void setRealPayAmount(String RealPayAmount) {
            this.RealPayAmount = RealPayAmount;
        }

        public String getCreateID() {
            return CreateID;
        }

        public void setCreateID(String CreateID) {
            this.CreateID = CreateID;
        }

        public String getCreateTime() {
            // Only non-empty values containing the text Date are converted; null, empty, and any
            // value without that text are returned exactly as stored, so a never-set time still
            // comes back as null.
            if (!TextUtils.isEmpty(CreateTime) && CreateTime.contains("Date")) {
                // The converted text replaces the stored value, so a later call converts again
                // only if that stored result still contains Date.
                CreateTime = DateTimeUtils.getDateNumberStr2(CreateTime);
            }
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

        public String getBusinessTime() {
            // Unlike getCreateTime there is no check for a marker: any non-empty value is
            // converted, and the result replaces the field. Each later read therefore passes the
            // value left by the previous read back through getDateNumberStr3 rather than the value
            // originally set.
            if (!TextUtils.isEmpty(BusinessTime)) {
                BusinessTime = DateTimeUtils.getDateNumberStr3(BusinessTime);
            }
            // Null and empty values skip the conversion and are returned as stored.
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

        public String getStatus() {
            return Status;
        }

        public void setStatus(String Status) {
            this.Status = Status;
        }

        public String getGoodsPrice() {
            return GoodsPrice;
        }

        public void setGoodsPrice(String GoodsPrice) {
            this.GoodsPrice = GoodsPrice;
        }

        public String getCostAmount() {
            return CostAmount;
        }

        public void setCostAmount(String CostAmount) {
            this.CostAmount = CostAmount;
        }

        public String getDiscountAmount() {
            return DiscountAmount;
        }

        public void setDiscountAmount(String DiscountAmount) {
            this.DiscountAmount = DiscountAmount;
        }

        public String getRemark() {
            return Remark;
        }

        public void setRemark(String Remark) {
            this.Remark = Remark;
        }

        public String getWorkflowID() {
            return WorkflowID;
        }

        public void setWorkflowID(String WorkflowID) {
            this.WorkflowID = WorkflowID;
        }

        public String getWorkflowType() {
            return WorkflowType;
        }

        public void setWorkflowType(String WorkflowType) {
            this.WorkflowType = WorkflowType;
        }

        public String getWorkflowNextNodeIndex() {
            return WorkflowNextNodeIndex;
        }

        public void setWorkflowNextNodeIndex(String WorkflowNextNodeIndex) {
            this.WorkflowNextNodeIndex = WorkflowNextNodeIndex;
        }

        public String getWorkflowNextNodeUser() {
            return WorkflowNextNodeUser;
        }

        public void setWorkflowNextNodeUser(String WorkflowNextNodeUser) {
            this.WorkflowNextNodeUser = WorkflowNextNodeUser;
        }

        public String getWorkflowNextNodeUserName() {
            return WorkflowNextNodeUserName;
        }

        public void setWorkflowNextNodeUserName(String WorkflowNextNodeUserName) {
            this.WorkflowNextNodeUserName = WorkflowNextNodeUserName;
        }

        public String getNewPurchaseNo() {
            return NewPurchaseNo;
        }

        public void setNewPurchaseNo(String NewPurchaseNo) {
            this.NewPurchaseNo = NewPurchaseNo;
        }

        /**
         * Same rule as getCustomerName: null or empty becomes an empty string, which is kept in
         * MemberName, so this getter never returns null.
         */
        public String getMemberName() {
            if (TextUtils.isEmpty(MemberName)) {
                MemberName = "";
            }
            return MemberName;
        }

        public void setMemberName(String MemberName) {
            this.MemberName = MemberName;
        }
    }

    /**
     * One extra cost line of the order. Its CreateTime and UpdateTime getters return the stored
     * text unchanged, without the conversion that Order.getCreateTime applies, and CostAmount is
     * text that callers must parse before summing.
     */
    public static class OrderCostList {
        private String ID;
        private String SalesOrderID;
        private String CostName;
        private String CostAmount;
        private String MemberID;
        private String CreateTime;
        private String CreateID;
        private String UpdateID;
        private String UpdateTime;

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

        public String getCostName() {
            return CostName;
        }

        public void setCostName(String CostName) {
            this.CostName = CostName;
        }

        public String getCostAmount() {
            return CostAmount;
        }

        public void setCostAmount(String CostAmount) {
            this.CostAmount = CostAmount;
        }

        public String getMemberID() {
            return MemberID;
        }

        public void setMemberID(String MemberID) {
            this.MemberID = MemberID;
        }

        public String getCreateTime() {
            return CreateTime;
        }

        public void setCreateTime(String CreateTime) {
            this.CreateTime = CreateTime;
        }

        public String getCreateID() {
            return CreateID;
        }

        public void setCreateID(String CreateID) {
            this.CreateID = CreateID;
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
    }

    /**
     * One product line: a data record with the product details, a list of category records, and a
     * list of lstCode entries, each read back as null until set.
     */
    public static class ProductList {
        private data data;
        private List<category> category;
        private List<lstCode> lstCode;

        /**
         * The outer class name qualifies these types because the fields data and lstCode share
         * their names with the nested classes; the qualified form names the class unambiguously
         * even beside a field of the same name.
         */
        public List<ReceiptDetailsBean.lstCode> getLstCode() {
            return lstCode;
        }

        public void setLstCode(List<ReceiptDetailsBean.lstCode> lstCode) {
            this.lstCode = lstCode;
        }

        public ReceiptDetailsBean.data getData() {
            return data;
        }

        public void setData(ReceiptDetailsBean.data data) {
            this.data = data;
        }

        public List<category> getCategory() {
            return category;
        }

        public void setCategory(List<category> category) {
            this.category = category;
        }
    }

    /**
     * Holds two code strings together with product, sales order and outbound identifiers;
     * getQRCode is the only accessor here that does more than store or return a field.
     */
    public static class lstCode {
        private String Code;
        private String QRCode;
        private String MemberID;
        private String SalesOrderID;
        private String ProductID;
        private String OutboundNo;
        /**
         * Its accessors getOutboundype and setOutboundype use the same spelling as the field.
         */
        private String Outboundype;

        public String getOutboundNo() {
            return OutboundNo;
        }

        public void setOutboundNo(String outboundNo) {
            OutboundNo = outboundNo;
        }

        public String getOutboundype() {
            return Outboundype;
        }

        public void setOutboundype(String outboundype) {
            Outboundype = outboundype;
        }

        public String getCode() {
            return Code;
        }

        public void setCode(String Code) {
            this.Code = Code;
        }

        // When both are set, the longer of Code and QRCode is returned
        public String getQRCode() {
            // Starts empty, but both branches below reassign it, so this starting value is never
            // what gets returned.
            String str = "";
            if (!TextUtils.isEmpty(this.Code) && !TextUtils.isEmpty(this.QRCode)) {
                // The comparison is strict, so equal lengths go to QRCode: Code "A1B2" with QRCode
                // "C3D4" returns "C3D4", while Code "A1B2C3" with QRCode "D4" returns "A1B2C3".
                str = this.Code.length() > this.QRCode.length() ? this.Code : this.QRCode;
            } else {
                // When either value is null or empty, QRCode is returned as stored; a set Code
                // with a null QRCode yields null, not the Code, and getCode stays the only way to
                // read Code itself.
                str = QRCode;
            }
            return str;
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

        public String getSalesOrderID() {
            return SalesOrderID;
        }

        public void setSalesOrderID(String SalesOrderID) {
            this.SalesOrderID = SalesOrderID;
        }

        public String getProductID() {
            return ProductID;
        }

        public void setProductID(String ProductID) {
            this.ProductID = ProductID;
        }
    }

    /**
     * Product details for one product line. The quantities Num, ScanCodeNumber and
     * SurplusStorageNumber and the four price fields are Strings, so any arithmetic on them needs
     * the caller to parse them first, and a null or non-numeric value reaches that caller
     * unchanged.
     */
    public static class data {
        private String BusinessTime;
        private String PurchaseNo;
        private String PurchaseReturnProductID;
        private String PurchaseReturnOrderID;
        private String BusinessID;
        private String ProductCode;
        private String ProductID;
        private String ProductName;
        private String Num;
        private String BaseSalesPrice;
        private String BasePurchasePrice;
        private String BaseWholesalePrice;
        private String TraceCode;
        private String Specification;
        private String PackingUnitID;
        private String PackingUnit;
        private String BasePackingUnit;
        private String Capacity;
        private String MemberID;
        private String IsDelete;
        private String WholesalePrice;
        private String ScanCodeNumber;
        private String SurplusStorageNumber;
        private String Producter;

        public String getPurchaseReturnProductID() {
            return PurchaseReturnProductID;
        }

        public void setPurchaseReturnProductID(String purchaseReturnProductID) {
            PurchaseReturnProductID = purchaseReturnProductID;
        }

        public String getPurchaseReturnOrderID() {
            return PurchaseReturnOrderID;
        }

        public void setPurchaseReturnOrderID(String purchaseReturnOrderID) {
            PurchaseReturnOrderID = purchaseReturnOrderID;
        }

        public String getPurchaseNo() {
            return PurchaseNo;
        }

        public void setPurchaseNo(String purchaseNo) {
            PurchaseNo = purchaseNo;
        }

        /**
         * Unlike Order.getBusinessTime, this getter returns the stored text without any conversion
         * and never changes the field.
         */
        public String getBusinessTime() {
            return BusinessTime;
        }

        public void setBusinessTime(String businessTime) {
            this.BusinessTime = businessTime;
        }

        public String getBusinessID() {
            return BusinessID;
        }

        public void setBusinessID(String businessID) {
            this.BusinessID = businessID;
        }

        public String getProductCode() {
            return ProductCode;
        }

        public void setProductCode(String productCode) {
            this.ProductCode = productCode;
        }

        public String getProductID() {
            return ProductID;
        }

        public void setProductID(String productID) {
            this.ProductID = productID;
        }

        public String getProductName() {
            return ProductName;
        }

        public void setProductName(String productName) {
            this.ProductName = productName;
        }

        public String getBaseSalesPrice() {
            return BaseSalesPrice;
        }

        public void setBaseSalesPrice(String baseSalesPrice) {
            this.BaseSalesPrice = baseSalesPrice;
        }

        public String getBasePurchasePrice() {
            return BasePurchasePrice;
        }

        public void setBasePurchasePrice(String basePurchasePrice) {
            this.BasePurchasePrice = basePurchasePrice;
        }

        public String getBaseWholesalePrice() {
            return BaseWholesalePrice;
        }

        public void setBaseWholesalePrice(String baseWholesalePrice) {
            this.BaseWholesalePrice = baseWholesalePrice;
        }

        public String getTraceCode() {
            return TraceCode;
        }

        public void setTraceCode(String traceCode) {
            this.TraceCode = traceCode;
        }

        public String getSpecification() {
            return Specification;
        }

        public void setSpecification(String specification) {
            this.Specification = specification;
        }

        public String getPackingUnitID() {
            return PackingUnitID;
        }

        public void setPackingUnitID(String packingUnitID) {
            this.PackingUnitID = packingUnitID;
        }

        public String getPackingUnit() {
            return PackingUnit;
        }

        public void setPackingUnit(String packingUnit) {
            this.PackingUnit = packingUnit;
        }

        public String getBasePackingUnit() {
            return BasePackingUnit;
        }

        public void setBasePackingUnit(String basePackingUnit) {
            this.BasePackingUnit = basePackingUnit;
        }

        public String getCapacity() {
            return Capacity;
        }

        public void setCapacity(String capacity) {
            this.Capacity = capacity;
        }

        public String getMemberID() {
            return MemberID;
        }

        public void setMemberID(String memberID) {
            this.MemberID = memberID;
        }

        public String getIsDelete() {
            return IsDelete;
        }

        public void setIsDelete(String isDelete) {
            this.IsDelete = isDelete;
        }

        public String getWholesalePrice() {
            return WholesalePrice;
        }

        public void setWholesalePrice(String wholesalePrice) {
            this.WholesalePrice = wholesalePrice;
        }

        public String getNum() {
            return Num;
        }

        public void setNum(String num) {
            Num = num;
        }

        public String getScanCodeNumber() {
            return ScanCodeNumber;
        }

        public void setScanCodeNumber(String scanCodeNumber) {
            ScanCodeNumber = scanCodeNumber;
        }

        public String getSurplusStorageNumber() {
            return SurplusStorageNumber;
        }

        public void setSurplusStorageNumber(String surplusStorageNumber) {
            SurplusStorageNumber = surplusStorageNumber;
        }

        public String getProducter() {
            return Producter;
        }

        public void setProducter(String producter) {
            Producter = producter;
        }
    }

    /**
     * Category record for a product line, carrying its own purchase, wholesale and sales prices as
     * Strings; nothing in this class ties them to the prices held in the data record of the same
     * line, and its CreateTime and UpdateTime getters return stored text unchanged.
     */
    public static class category {
        private String ID;
        private String ProductID;
        private String Name;
        private String Capacity;
        private String PurchasePrice;
        private String WholesalePrice;
        private String SalesPrice;
        private String MemberID;
        private String CreateID;
        private String CreateTime;
        private String UpdateID;
        private String UpdateTime;

        public String getID() {
            return ID;
        }

        public void setID(String ID) {
            this.ID = ID;
        }

        public String getName() {
            return Name;
        }

        public void setName(String Name) {
            this.Name = Name;
        }

        public String getCapacity() {
            return Capacity;
        }

        public void setCapacity(String Capacity) {
            this.Capacity = Capacity;
        }

        public String getPurchasePrice() {
            return PurchasePrice;
        }

        public void setPurchasePrice(String PurchasePrice) {
            this.PurchasePrice = PurchasePrice;
        }

        public String getWholesalePrice() {
            return WholesalePrice;
        }

        public void setWholesalePrice(String WholesalePrice) {
            this.WholesalePrice = WholesalePrice;
        }

        public String getSalesPrice() {
            return SalesPrice;
        }

        public void setSalesPrice(String SalesPrice) {
            this.SalesPrice = SalesPrice;
        }

        public String getProductID() {
            return ProductID;
        }

        public void setProductID(String ProductID) {
            this.ProductID = ProductID;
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
    }
}
