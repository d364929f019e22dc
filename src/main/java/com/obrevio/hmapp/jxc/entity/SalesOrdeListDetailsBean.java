/*
 * Models the detail of one sales order as a header plus three lists: extra cost lines, product
 * lines and gift lines. Each ProductList entry pairs one data line with lists of category and
 * lstCode entries, and each Gift entry pairs one data_gif line with a list of category_gif
 * entries. Every type implements Serializable, so the whole tree can be serialized as one object.
 * Most members are plain String getters and setters. Order.getBusinessTime, Order.getCreateTime
 * and data.getNum reshape the stored value on read and write the result back into the field, so
 * the first read changes what later reads return.
 */
package com.obrevio.hmapp.jxc.entity;

import android.text.TextUtils;

import com.obrevio.hmapp.jxc.util.DateTimeUtils;

import java.io.Serializable;
import java.util.List;

/**
 * Description:销售列表详情
 */

public class SalesOrdeListDetailsBean implements Serializable {

    /**
     * The field has the same name as the nested Order type, and Java tells them apart by context,
     * so Order appears below both as a type and as a value. It is null until set, and the getter
     * returns it without a check.
     */
    private Order Order;
    /**
     * Holds one OrderCostList per cost line, each with its own CostName and CostAmount. The getter
     * hands back the stored list itself, not a copy, so changes made through it show in this bean.
     */
    private List<OrderCostList> OrderCostList;
    /**
     * Holds the product lines of the order. Reading a line's quantity goes through
     * getProductList().get(i).getData().getNum(), which also trims the stored value of that line.
     */
    private List<ProductList> ProductList;
    /**
     * Gift lines are built like ProductList entries, but data_gif and category_gif take the place
     * of data and category, and there is no code list.
     */
    private List<Gift> Gift;

    public List<OrderCostList> getOrderCostList() {
        return OrderCostList;
    }

    public void setOrderCostList(List<OrderCostList> orderCostList) {
        OrderCostList = orderCostList;
    }

    public List<ProductList> getProductList() {
        return ProductList;
    }

    public void setProductList(List<ProductList> productList) {
        ProductList = productList;
    }

    public Order getOrder() {
        return Order;
    }

    public void setOrder(Order order) {
        Order = order;
    }

    public List<Gift> getGift() {
        return Gift;
    }

    public void setGift(List<Gift> gift) {
        Gift = gift;
    }

    /**
     * Header of the order. Money values and flags are kept as strings, so any sum or comparison
     * needs parsing by the caller; nothing in this class converts them.
     */
    public static class Order implements Serializable {

        private String ID;
        private String SalesNo;
        private String CustomerID;
        private String MemberID;
        private String GoodsPrice;
        private String CostAmount;
        private String DiscountAmount;
        /**
         * RealPayAmount and ActuallPayAmount are separate fields with separate accessors, so
         * setting one leaves the other unchanged.
         */
        private String RealPayAmount;
        /**
         * Status, IsDelete and IsScanCode are strings, and this class gives their values no
         * meaning.
         */
        private String Status;
        private String BusinessID;
        private String BusinessTime;
        private String CreateID;
        private String CreateTime;
        private String UpdateID;
        private String UpdateTime;
        private String Remark;
        private String IsDelete;
        private String IsScanCode;
        private String CustomerName;
        private String BusinessName;
        private String CreateName;
        /**
         * These accessors come before the field's declaration, which Java allows inside a class
         * body.
         */
        public String getActuallPayAmount() {
            return ActuallPayAmount;
        }

        public void setActuallPayAmount(String actuallPayAmount) {
            ActuallPayAmount = actuallPayAmount;
        }

        private String ActuallPayAmount;
        private String IDCode;
        private String Mobile;
        private String MemberName;
        private String Contact;
        /**
         * WholesalelNo is kept beside SalesNo as an independent string, and neither getter falls
         * back to the other.
         */
        private String WholesalelNo;

        public String getIDCode() {
            return IDCode;
        }

        public void setIDCode(String IDCode) {
            this.IDCode = IDCode;
        }

        public String getMobile() {
            return Mobile;
        }

        public void setMobile(String mobile) {
            Mobile = mobile;
        }

        public String getMemberName() {
            return MemberName;
        }

        public void setMemberName(String memberName) {
            MemberName = memberName;
        }

        public String getContact() {
            return Contact;
        }

        public void setContact(String contact) {
            Contact = contact;
        }

        public String getWholesalelNo() {
            return WholesalelNo;
        }

        public void setWholesalelNo(String wholesalelNo) {
            WholesalelNo = wholesalelNo;
        }

        public String getID() {
            return ID;
        }

        public void setID(String ID) {
            this.ID = ID;
        }

        public String getSalesNo() {
            return SalesNo;
        }

        public void setSalesNo(String SalesNo) {
            this.SalesNo = SalesNo;
        }

        public String getCustomerID() {
            return CustomerID;
        }

        public void setCustomerID(String CustomerID) {
            this.CustomerID = CustomerID;
        }

        public String getMemberID() {
            return MemberID;
        }

        public void setMemberID(String MemberID) {
            this.MemberID = MemberID;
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

        public String getStatus() {
            return Status;
        }

        public void setStatus(String Status) {
            this.Status = Status;
        }

        public String getBusinessID() {
            return BusinessID;
        }

        public void setBusinessID(String BusinessID) {
            this.BusinessID = BusinessID;
        }

        /**
         * Returns only the part of BusinessTime before the first space and stores that part back,
         * so the full value given to setBusinessTime is lost after the first read. For example,
         * "12 30" becomes "12", while a value with no space is returned unchanged.
         */
        public String getBusinessTime() {

            // TextUtils.isEmpty is true for null and for "", so both are returned as they are
            // without reaching split.
            if (!TextUtils.isEmpty(BusinessTime)) {
                if (BusinessTime.contains(" ")) {
                    // split(" ") breaks the value at every single space. With a leading space the
                    // first piece is empty, so " 12" yields s[0] = "" and the stored value becomes
                    // empty.
                    String[] s = BusinessTime.split(" ");
                    BusinessTime = s[0];
                }
            }

            return BusinessTime;
        }

        public void setBusinessTime(String BusinessTime) {
            this.BusinessTime = BusinessTime;
        }

        public String getCreateID() {
            return CreateID;
        }

        public void setCreateID(String CreateID) {
            this.CreateID = CreateID;
        }

        /**
         * Works the opposite way to getBusinessTime. Only a non-empty value without a space is
         * passed to DateTimeUtils.getDateNumberStr2, and the helper's return value replaces
         * CreateTime, while a value with a space is returned untouched. Because the result is
         * stored, a later call sends it to the helper again only if it still has no space.
         */
        public String getCreateTime() {

            if (!TextUtils.isEmpty(CreateTime)) {
                if (!CreateTime.contains(" ")) {
                    CreateTime = DateTimeUtils.getDateNumberStr2(CreateTime);
                }
            }

            return CreateTime;
        }

        /**
         * Setting CreateTime after a read replaces any converted value, and the next getCreateTime
         * call applies the same space check to the new value.
         */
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

        public String getIsScanCode() {
            return IsScanCode;
        }

        public void setIsScanCode(String IsScanCode) {
            this.IsScanCode = IsScanCode;
        }

        public String getCustomerName() {
            return CustomerName;
        }

        public void setCustomerName(String CustomerName) {
            this.CustomerName = CustomerName;
        }

        public String getBusinessName() {
            return BusinessName;
        }

        public void setBusinessName(String BusinessName) {
            this.BusinessName = BusinessName;
        }

        public String getCreateName() {
            return CreateName;
        }

        public void setCreateName(String CreateName) {
            this.CreateName = CreateName;
        }
    }

    /**
     * One extra cost line, linked to an order through SalesOrderID. CostAmount is a string like
     * the header amounts, and no getter here alters any value.
     */
    public static class OrderCostList implements Serializable {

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
     * One product line: data holds the line itself, category its category entries and lstCode the
     * codes tied to it. Any of the three is null until set, and the getters do not create empty
     * lists.
     */
    public static class ProductList implements Serializable {

        private data data;
        private List<category> category;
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

        /**
         * The return type is written as SalesOrdeListDetailsBean.lstCode, the same nested type
         * that the field names by its simple name.
         */
        public List<SalesOrdeListDetailsBean.lstCode> getLstCode() {
            return lstCode;
        }

        public void setLstCode(List<SalesOrdeListDetailsBean.lstCode> lstCode) {
            this.lstCode = lstCode;
        }
    }

    /**
     * One gift line. Unlike ProductList it has no code list, so this bean keeps no code entries
     * for gifts.
     */
    public static class Gift implements Serializable {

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
     * One code entry of a product line, tied to an order by SalesOrderID and to a product by
     * ProductID. Code and QRCode are separate strings with no fallback between them.
     */
    public static class lstCode implements Serializable {

        private String SalesOrderID;
        private String ProductID;
        private String OutboundNo;
        private String Outboundype;
        private String Code;
        private String QRCode;
        private String MemberID;

        public String getOutboundNo() {
            return OutboundNo;
        }

        public void setOutboundNo(String OutboundNo) {
            this.OutboundNo = OutboundNo;
        }

        public String getOutboundype() {
            return Outboundype;
        }

        public void setOutboundype(String Outboundype) {
            this.Outboundype = Outboundype;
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
     * Line data of one product in the order. Only getNum reshapes its value, and every other
     * getter returns the stored string as set.
     */
    public static class data implements Serializable {

        private String ID;
        private String SalesOrderID;
        private String ProductID;
        private String ProductName;
        private String ProductCode;
        private String TraceCode;
        private String Specification;
        private String PackingUnitID;
        private String PackingUnit;
        private String WholesalePrice;
        /**
         * Quantity as a string. getNum trims it in place, so once read the field holds only what
         * came before the last dot.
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

        /**
         * Drops everything from the last dot onward, without rounding, and stores the result:
         * "12.50" becomes "12" and "2.99" becomes "2". A value with no dot is returned unchanged.
         */
        public String getNum() {
            // A null Num is returned as it is, like the time getters above.
            if (Num != null && Num.contains(".")) {
                // lastIndexOf finds the last dot, so a value with several dots loses only its last
                // part per call. "1.2.3" reads as "1.2", and because that is written back, the
                // next call returns "1".
                int i = Num.lastIndexOf(".");
                // With the dot at index 0 the substring is empty, so ".5" becomes "".
                Num = Num.substring(0, i);

            }
            return Num;
        }

        /**
         * The setter stores the raw string, and trimming happens only when getNum is called.
         */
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

    //产品分类

    public static class category implements Serializable {

        /**
         * Category entry for a product line, matched to its product by ProductID. Its three price
         * fields are stored separately, and nothing in this class relates them to the
         * WholesalePrice held in data.
         */
        private String ID;
        private String Name;
        private String Capacity;
        private String PurchasePrice;
        private String WholesalePrice;
        private String SalesPrice;
        private String ProductID;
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

    //赠品
    public static class data_gif implements Serializable {

        /**
         * Line data of one gift. Unlike data.getNum, getGiftNumber returns GiftNumber exactly as
         * set, fractional part included.
         */
        private String ID;
        private String SalesOrderID;
        private String GiftProductID;
        private String GiftProductName;
        private String GiftPackingID;
        private String GiftNumber;
        private String MemberID;
        private String CreateID;
        private String CreateTime;
        private String UpdateID;
        private String UpdateTime;

        /**
         * unitName has its own accessors like the other fields, and nothing in this class fills it
         * from GiftPackingID.
         */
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

        public String getGiftProductName() {
            return GiftProductName;
        }

        public void setGiftProductName(String GiftProductName) {
            this.GiftProductName = GiftProductName;
        }

        public String getSalesOrderID() {
            return SalesOrderID;
        }

        public void setSalesOrderID(String SalesOrderID) {
            this.SalesOrderID = SalesOrderID;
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

    //赠品分类
    public static class category_gif implements Serializable {

        /**
         * Category entry for a gift line. Besides ID, MemberID and the create and update fields,
         * it carries Code, DataType, Source, Remark and IsDelete, all plain strings returned as
         * set.
         */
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
         * IsDelete is a string, not a boolean, so callers must compare its text; the class gives
         * it no meaning.
         */
        private String IsDelete;

        public String getCode() {
            return Code;
        }

        public void setCode(String Code) {
            this.Code = Code;
        }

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
}
