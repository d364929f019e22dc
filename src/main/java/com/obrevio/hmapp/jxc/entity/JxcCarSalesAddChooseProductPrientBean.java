/*
 * Holds one car-sales order as a tree of serializable data holders: the outer bean carries an
 * Order header plus lists of extra cost lines, gift lines and product lines. Each gift line pairs
 * one Gif_data record with a list of Gif_category rows. Each product line pairs one data record
 * with category rows and lstCode rows. Every value is text, including amounts, prices and
 * quantities, so any arithmetic is left to callers who must parse first. Only lstCode.getCode
 * contains logic; every other accessor reads or writes its field as is, and no call order is
 * required.
 */
package com.obrevio.hmapp.jxc.entity;

import android.text.TextUtils;

import java.io.Serializable;
import java.util.List;

/**
 * Top-level container; its four fields have no initializer, so each starts null until its setter
 * runs, and a caller must handle a null list as well as an empty one.
 */
public class JxcCarSalesAddChooseProductPrientBean implements Serializable {

    /**
     * Each field shares its name with its own type: in a declaration the first name is read as the
     * nested type, while inside a method the bare name refers to the field, as in return Order.
     */
    private Order Order;
    /**
     * Gift lines of the order; each element pairs one gift record with its category rows.
     */
    private List<Gift> Gift;
    /**
     * Extra cost lines, each holding a cost name and an amount as text.
     */
    private List<OrderCostList> OrderCostList;
    /**
     * Product lines, each bundling a product record with its category and code rows.
     */
    private List<ProductList> ProductList;

    /**
     * Returns the stored list object itself, not a copy, so adding to or removing from the result
     * changes this bean.
     */
    public List<Gift> getGift() {
        return Gift;
    }

    /**
     * Keeps the caller's reference, so later changes to that list show through this bean; null is
     * accepted and simply stored.
     */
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
     * Non-static inner class, so each Gift holds a hidden reference to the bean that created it.
     * Outside the outer class it must be built from an existing bean, as outerBean.new Gift(), and
     * Java serialization of a Gift also writes that enclosing bean.
     */
    public class Gift implements Serializable {

        /**
         * The single gift record for this line, null until setData is called.
         */
        private Gif_data data;
        /**
         * Category rows attached to this gift; may be null when never set, and the getter returns
         * the stored list itself.
         */
        private List<Gif_category> category;

        public Gif_data getData() {
            return data;
        }

        public void setData(Gif_data data) {
            this.data = data;
        }

        public List<Gif_category> getCategory() {
            return category;
        }

        public void setCategory(List<Gif_category> category) {
            this.category = category;
        }
    }

    /**
     * Also a non-static inner class, so the same enclosing-instance rule as Gift applies when
     * creating one; every field is text.
     */
    public class Gif_data implements Serializable {

        private String ID;
        private String CarSalesOrderID;
        private String GiftProductName;
        private String GiftProductID;
        private String GiftPackingID;
        /**
         * Quantity kept as a string, for example "3", which Integer.parseInt turns into 3; null or
         * "" would make that parse throw NumberFormatException, so a caller needs a guard before
         * doing arithmetic.
         */
        private String GiftNumber;
        private String MemberID;
        private String CreateID;
        private String CreateTime;
        private String UpdateID;
        private String UpdateTime;
        private String unitName;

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

        public String getCarSalesOrderID() {
            return CarSalesOrderID;
        }

        public void setCarSalesOrderID(String CarSalesOrderID) {
            this.CarSalesOrderID = CarSalesOrderID;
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
     * Non-static inner class like Gift. It holds one category row, with flags such as IsDelete
     * kept as text rather than boolean, so a caller reads them by comparing strings.
     */
    public class Gif_category implements Serializable {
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
        /**
         * Text, not a boolean: any check on it is a string comparison, and null means it was never
         * set.
         */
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
     * Static nested class, so it can be created without an outer bean, unlike Gift, Gif_data and
     * Gif_category.
     */
    public static class Order implements Serializable {

        private String ID;
        private String CarSalesNo;
        private String CustomerName;
        private String CustomerID;
        private String StoreHouseName;
        private String StoreHouseID;
        /**
         * GoodsPrice, CostAmount, DiscountAmount and RealPayAmount are all text, and no method
         * here relates them; any total a caller shows must be built by parsing each, for example
         * new BigDecimal("12.50").
         */
        private String GoodsPrice;
        private String CostAmount;
        private String DiscountAmount;
        private String RealPayAmount;
        private String CreateID;
        private String CreateName;
        private String CreateTime;
        private String Remark;
        /**
         * Flag stored as text; this class does not check which values it holds.
         */
        private String IsScanCode;
        private String MemberID;
        private String MemberName;

        public String getMemberName() {
            return MemberName;
        }

        public void setMemberName(String MemberName) {
            this.MemberName = MemberName;
        }

        public String getID() {
            return ID;
        }

        public void setID(String ID) {
            this.ID = ID;
        }

        public String getCarSalesNo() {
            return CarSalesNo;
        }

        public void setCarSalesNo(String CarSalesNo) {
            this.CarSalesNo = CarSalesNo;
        }

        public String getCustomerName() {
            return CustomerName;
        }

        public void setCustomerName(String CustomerName) {
            this.CustomerName = CustomerName;
        }

        public String getCustomerID() {
            return CustomerID;
        }

        public void setCustomerID(String CustomerID) {
            this.CustomerID = CustomerID;
        }

        public String getStoreHouseName() {
            return StoreHouseName;
        }

        public void setStoreHouseName(String StoreHouseName) {
            this.StoreHouseName = StoreHouseName;
        }

        public String getStoreHouseID() {
            return StoreHouseID;
        }

        public void setStoreHouseID(String StoreHouseID) {
            this.StoreHouseID = StoreHouseID;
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

        public String getRemark() {
            return Remark;
        }

        public void setRemark(String Remark) {
            this.Remark = Remark;
        }

        public String getIsScanCode() {
            return IsScanCode;
        }

        public void setIsScanCode(String IsScanCode) {
            this.IsScanCode = IsScanCode;
        }

        public String getMemberID() {
            return MemberID;
        }

        public void setMemberID(String MemberID) {
            this.MemberID = MemberID;
        }
    }

    /**
     * Static nested class for one extra cost line: a CostName with its CostAmount, both text.
     */
    public static class OrderCostList implements Serializable {

        private String ID;
        private String CarSalesOrderID;
        private String CostName;
        /**
         * Amount as text; summing a list of these means parsing each entry, for example "4.00"
         * plus "1.50" gives 5.50 only after conversion, and a null entry needs a guard first.
         */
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

        public String getCarSalesOrderID() {
            return CarSalesOrderID;
        }

        public void setCarSalesOrderID(String CarSalesOrderID) {
            this.CarSalesOrderID = CarSalesOrderID;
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
     * Static nested class for one product line, pairing a data record with its category rows and
     * its lstCode rows.
     */
    public static class ProductList implements Serializable {

        /**
         * Field and type are both named data; in getData and setData the bare name refers to the
         * field.
         */
        private data data;
        private List<category> category;
        /**
         * Code rows for this product; each lstCode resolves its own display code through getCode.
         */
        private List<lstCode> lstCode;

        public data getData() {
            return data;
        }

        public void setData(data data) {
            this.data = data;
        }

        public List<category> getCategory() {
            return category;
        }

        public void setCategory(List<category> category) {
            this.category = category;
        }

        public List<lstCode> getLstCode() {
            return lstCode;
        }

        public void setLstCode(List<lstCode> lstCode) {
            this.lstCode = lstCode;
        }
    }
    /**
     * Static nested product-line record; every value, including WholesalePrice and Num, is held as
     * text.
     */
    public static class data implements Serializable {

        private String ID;
        private String CarSalesOrderID;
        private String ProductID;
        private String ProductCode;
        private String ProductName;
        private String TraceCode;
        private String Specification;
        private String PackingUnitID;
        private String PackingUnit;
        private String WholesalePrice;
        /**
         * Quantity as a string such as "2"; combining it with WholesalePrice such as "5.5" needs
         * both parsed first, and neither value is checked here.
         */
        private String Num;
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

        public String getCarSalesOrderID() {
            return CarSalesOrderID;
        }

        public void setCarSalesOrderID(String CarSalesOrderID) {
            this.CarSalesOrderID = CarSalesOrderID;
        }

        public String getProductID() {
            return ProductID;
        }

        public void setProductID(String ProductID) {
            this.ProductID = ProductID;
        }

        public String getProductCode() {
            return ProductCode;
        }

        public void setProductCode(String ProductCode) {
            this.ProductCode = ProductCode;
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

        public String getSpecification() {
            return Specification;
        }

        public void setSpecification(String Specification) {
            this.Specification = Specification;
        }

        public String getPackingUnitID() {
            return PackingUnitID;
        }

        public void setPackingUnitID(String PackingUnitID) {
            this.PackingUnitID = PackingUnitID;
        }

        public String getPackingUnit() {
            return PackingUnit;
        }

        public void setPackingUnit(String PackingUnit) {
            this.PackingUnit = PackingUnit;
        }

        public String getWholesalePrice() {
            return WholesalePrice;
        }

        public void setWholesalePrice(String WholesalePrice) {
            this.WholesalePrice = WholesalePrice;
        }

        public String getNum() {
            return Num;
        }

        public void setNum(String Num) {
            this.Num = Num;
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
     * Static nested class linking a ProductID to a Name and Capacity with three separate price
     * strings.
     */
    public static class category implements Serializable {

        private String ID;
        private String ProductID;
        private String Name;
        private String Capacity;
        /**
         * PurchasePrice, WholesalePrice and SalesPrice are independent strings; nothing here
         * enforces any ordering or relation between them.
         */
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

    /**
     * Static nested class for one code row; getCode is its only accessor with logic.
     */
    public static class lstCode implements Serializable {

        private String OutboundNo;
        private String Outboundype;
        private String Code;
        private String QRCode;
        private String MemberID;
        private String SalesOrderID;
        private String ProductID;

        public String getOutboundNo() {
            return OutboundNo;
        }

        public void setOutboundNo(String OutboundNo) {
            this.OutboundNo = OutboundNo;
        }

        public String getOutboundype() {
            return Outboundype;
        }

        /**
         * The parameter is named differently from the field, but the value is stored unchanged in
         * Outboundype.
         */
        public void setOutboundype(String OutboundNodatatype) {
            this.Outboundype = OutboundNodatatype;
        }

        // Falls back to the QR code when no code is set
        public String getCode() {
            // TextUtils.isEmpty is true for both null and "", so Code "" with QRCode "Q1" returns
            // "Q1", and Code "A7" returns "A7" whatever QRCode holds; when Code is empty the
            // QRCode value comes back as is, even if it is null or "" too.
            return TextUtils.isEmpty(Code) ? QRCode : Code;
        }

        /**
         * Stores the raw value; setting "" or null here lets getCode fall through to QRCode.
         */
        public void setCode(String Code) {
            this.Code = Code;
        }

        /**
         * Returns QRCode unchanged, without the fallback that getCode applies.
         */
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
}
