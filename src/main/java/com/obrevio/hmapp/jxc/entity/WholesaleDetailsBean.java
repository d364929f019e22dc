/*
 * Holds the data of one wholesale order's detail view as nested serializable beans. The top-level
 * object carries the order header (Order), product groups (ProductList), extra cost lines
 * (OrderCostList), gift groups (Gift) and an order type string. Each product group pairs one data
 * record with a list of category entries, and each gift group pairs one Gif_data record with a
 * list of Gif_category entries in the same way. All values are kept as strings, amounts and times
 * included. Only two getters in data do more than return a field: both normalise the value they
 * read and write it back into the field.
 */
package com.obrevio.hmapp.jxc.entity;

import android.text.TextUtils;

import java.io.Serializable;
import java.util.List;

/**
 * Nothing is filled in by a constructor, so all five fields are null until their setters run.
 * Getters return the stored list itself, not a copy, so a caller that edits a returned list
 * changes this bean. Java serialization of the whole tree succeeds only if every list assigned
 * here is a serializable implementation such as ArrayList, because the declared type List does not
 * guarantee it.
 */
public class WholesaleDetailsBean implements Serializable{

    /**
     * The field and the nested type share the name Gift. Java resolves the name by context: in a
     * type position it means the nested class, and in an expression such as the setter's
     * assignment it means this field. Renaming either one must keep that distinction in mind.
     */
    private List<Gift> Gift;
    private Order Order;
    /**
     * Each cost entry carries its own WholesaleOrderID. Nothing in this class checks that it
     * matches the ID held in Order.
     */
    private List<OrderCostList> OrderCostList;
    private List<ProductList> ProductList;
    /**
     * The order type sits on the top-level object rather than inside Order, so code that reads
     * only Order will not see it.
     */
    private String OrderType;

    public String getOrderType() {
        return OrderType;
    }

    public void setOrderType(String orderType) {
        OrderType = orderType;
    }

    /**
     * Returns null when no gift list was ever set, so callers iterating it must check for null
     * first.
     */
    public List<Gift> getGift() {
        return Gift;
    }

    public void setGift(List<Gift> gift) {
        Gift = gift;
    }

    public Order getOrder() {
        return Order;
    }

    public void setOrder(Order order) {
        Order = order;
    }

    public List<OrderCostList> getOrderCostList() {
        return OrderCostList;
    }

    public void setOrderCostList(List<OrderCostList> orderCostList) {
        OrderCostList = orderCostList;
    }

    /**
     * Each element is one product group: a data record plus its category list. The list may be
     * null if it was never set.
     */
    public List<ProductList> getProductList() {
        return ProductList;
    }

    public void setProductList(List<ProductList> productList) {
        ProductList = productList;
    }

    //订单基本信息
    public static class Order implements Serializable {

        /**
         * The header fields are plain strings with no parsing or validation. Amounts, times, state
         * codes and the delete flag all come back exactly as they were stored.
         */
        private String BusinessID;
        private String BusinessName;
        private String BusinessTime;
        /**
         * CostAmount, DiscountAmount, GoodsPrice and RealPayAmount are stored as text. Any
         * arithmetic on them needs the caller to parse them first, and the caller must handle null
         * or non-numeric text itself.
         */
        private String CostAmount;
        private String CreateID;
        private String CreateName;
        private String CreateTime;
        private String CustomerID;
        private String CustomerName;
        private String DiscountAmount;
        private String GoodsPrice;
        /**
         * IsDelete is a string, not a boolean, so comparisons must be made against whatever text
         * values the data actually uses.
         */
        private String IsDelete;
        private String MemberID;
        private String MemberName;
        private String Name;
        /**
         * OrderID and WholesaleOrderID are separate fields, and neither setter touches the other,
         * so the two can differ.
         */
        private String OrderID;
        private String OrderNo;
        /**
         * OrderState and OrderStateName are set independently. Changing the state code does not
         * update the display name.
         */
        private String OrderState;
        private String OrderStateName;
        private String ProductName;
        private String RealPayAmount;
        private String Remark;
        private String RowNumber;
        /**
         * SupplierOrCustomerName is kept alongside CustomerName without any link between them.
         * Each one is returned only as set.
         */
        private String SupplierOrCustomerName;
        private String WholesaleOrderID;
        private String WholesalelNo;
        /**
         * The next workflow user's ID and display name are two independent fields that must be set
         * together to stay consistent.
         */
        private String WorkflowNextNodeUser;
        private String WorkflowNextNodeUserName;

        public String getOrderID() {
            return OrderID;
        }

        public void setOrderID(String OrderID) {
            this.OrderID = OrderID;
        }

        public String getSupplierOrCustomerName() {
            return SupplierOrCustomerName;
        }

        public void setSupplierOrCustomerName(String SupplierOrCustomerName) {
            this.SupplierOrCustomerName = SupplierOrCustomerName;
        }

        public String getOrderNo() {
            return OrderNo;
        }

        public void setOrderNo(String OrderNo) {
            this.OrderNo = OrderNo;
        }

        public String getMemberName() {
            return MemberName;
        }

        public void setMemberName(String MemberName) {
            this.MemberName = MemberName;
        }

        public String getWholesaleOrderID() {
            return WholesaleOrderID;
        }

        public void setWholesaleOrderID(String WholesaleOrderID) {
            this.WholesaleOrderID = WholesaleOrderID;
        }

        public String getWholesalelNo() {
            return WholesalelNo;
        }

        public void setWholesalelNo(String WholesalelNo) {
            this.WholesalelNo = WholesalelNo;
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

        public String getProductName() {
            return ProductName;
        }

        public void setProductName(String ProductName) {
            this.ProductName = ProductName;
        }

        public String getBusinessName() {
            return BusinessName;
        }

        public void setBusinessName(String BusinessName) {
            this.BusinessName = BusinessName;
        }

        public String getBusinessID() {
            return BusinessID;
        }

        public void setBusinessID(String BusinessID) {
            this.BusinessID = BusinessID;
        }

        public String getCustomerID() {
            return CustomerID;
        }

        public void setCustomerID(String CustomerID) {
            this.CustomerID = CustomerID;
        }

        public String getCustomerName() {
            return CustomerName;
        }

        public void setCustomerName(String CustomerName) {
            this.CustomerName = CustomerName;
        }

        public String getRealPayAmount() {
            return RealPayAmount;
        }

        public void setRealPayAmount(String RealPayAmount) {
            this.RealPayAmount = RealPayAmount;
        }

        public String getOrderState() {
            return OrderState;
        }

        public void setOrderState(String OrderState) {
            this.OrderState = OrderState;
        }

        public String getRemark() {
            return Remark;
        }

        public void setRemark(String Remark) {
            this.Remark = Remark;
        }

        public String getOrderStateName() {
            return OrderStateName;
        }

        public void setOrderStateName(String OrderStateName) {
            this.OrderStateName = OrderStateName;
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

        public String getRowNumber() {
            return RowNumber;
        }

        public void setRowNumber(String RowNumber) {
            this.RowNumber = RowNumber;
        }

        public String getName() {
            return Name;
        }

        public void setName(String Name) {
            this.Name = Name;
        }

        public String getMemberID() {
            return MemberID;
        }

        public void setMemberID(String MemberID) {
            this.MemberID = MemberID;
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
    }

    //产品列表
    public static class ProductList implements Serializable {

        /**
         * One product group: a list of category entries plus one data record. The field named
         * category has the same name as the nested class category, so the type name and the field
         * name resolve by context, as with Gift above.
         */
        private List<category> category;
        /**
         * The field and its type are both named data. In the getter and setter, data in the return
         * and parameter types means the class, while this.data is the field.
         */
        private data data;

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


    }

    //订单成本列表
    public static class OrderCostList implements Serializable {

        /**
         * One extra cost line of the order. CostAmount is text and CostName labels it. Neither is
         * checked, so an empty or non-numeric amount is passed through unchanged.
         */
        private String CostAmount;
        private String CostName;
        private String CreateID;
        private String CreateTime;
        private String ID;
        private String MemberID;
        private String UpdateID;
        private String UpdateTime;
        /**
         * Links the cost line back to its order by ID. This class only stores that ID and does not
         * resolve it to an order.
         */
        private String WholesaleOrderID;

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

    //订单品种列表-分组对象 - 产品列表
    public static class data implements Serializable {

        /**
         * One product line within a product group. ActualWholesalePrice, WholesalePrice,
         * PurchasePrice and SalesPrice are separate string fields, so each price must be read from
         * the field meant for it. None of them is derived from another.
         */
        private String ActualWholesalePrice;
        private String BasePackingUnit;
        private String BusinessID;
        private String BusinessName;
        private String BusinessTime;
        private String Capacity;
        private String IsDelete;
        private String MemberID;
        /**
         * Quantity as text, with no numeric checks.
         */
        private String Num;
        private String PackingUnit;
        private String ProductCode;
        private String ProductID;
        private String ProductName;
        private String PurchasePrice;
        private String SalesPrice;
        private String Specification;
        private String Status;
        /**
         * Raw value as stored. Its getter truncates the fractional part and saves the truncated
         * text back into this field.
         */
        private String SurplusStorageNumber;
        private String TraceCode;
        private String WholesaleOrderID;
        private String WholesalePrice;
        private String WholesalelNo;
        private String WorkflowID;
        /**
         * PackingUnitID and the PackingUnit name are stored separately. The PackingUnit getter may
         * replace an empty name with a default without changing the ID.
         */
        private String PackingUnitID;

        public String getCapacity() {
            return Capacity;
        }

        public void setCapacity(String Capacity) {
            this.Capacity = Capacity;
        }

        public String getBasePackingUnit() {
            return BasePackingUnit;
        }

        public void setBasePackingUnit(String BasePackingUnit) {
            this.BasePackingUnit = BasePackingUnit;
        }
        
         public String getNum() {
            return Num;
        }

        public void setNum(String Num) {
            this.Num = Num;
        }
        
         public String getActualWholesalePrice() {
            return ActualWholesalePrice;
        }

        public void setActualWholesalePrice(String ActualWholesalePrice) {
            this.ActualWholesalePrice = ActualWholesalePrice;
        }
        
          public String getMemberID() {
            return MemberID;
        }

        public void setMemberID(String MemberID) {
            this.MemberID = MemberID;
        }
        
          public String getWholesaleOrderID() {
            return WholesaleOrderID;
        }

        public void setWholesaleOrderID(String WholesaleOrderID) {
            this.WholesaleOrderID = WholesaleOrderID;
        }
        
          public String getWholesalelNo() {
            return WholesalelNo;
        }

        public void setWholesalelNo(String WholesalelNo) {
            this.WholesalelNo = WholesalelNo;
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


        public String getStatus() {
            return Status;
        }

        public void setStatus(String Status) {
            this.Status = Status;
        }

        public String getWorkflowID() {
            return WorkflowID;
        }

        public void setWorkflowID(String WorkflowID) {
            this.WorkflowID = WorkflowID;
        }

        public String getProductCode() {
            return ProductCode;
        }

        public void setProductCode(String ProductCode) {
            this.ProductCode = ProductCode;
        }

        public String getSalesPrice() {
            return SalesPrice;
        }

        public void setSalesPrice(String SalesPrice) {
            this.SalesPrice = SalesPrice;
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

        public String getPackingUnitID() {
            return PackingUnitID;
        }

        public void setPackingUnitID(String PackingUnitID) {
            this.PackingUnitID = PackingUnitID;
        }

        public String getSpecification() {
            return Specification;
        }

        public void setSpecification(String Specification) {
            this.Specification = Specification;
        }

        /**
         * TextUtils.isEmpty is true for both null and zero-length text, so either case is replaced
         * with "未知". The replacement is written back into the field, so later reads and
         * serialization see "未知" instead of null. A later setPackingUnit call can still overwrite
         * it. Text made only of spaces is not empty and is returned unchanged.
         */
        public String getPackingUnit() {
            if (TextUtils.isEmpty(PackingUnit))
                PackingUnit = "未知";
            return PackingUnit;
        }

        public void setPackingUnit(String PackingUnit) {
            this.PackingUnit = PackingUnit;
        }

        /**
         * Cuts off everything from the last dot onward and stores the result back into the field.
         * For example, "12.50" becomes "12" and "12.99" also becomes "12", because this is
         * truncation, not rounding. "-3.7" becomes "-3", and ".5" becomes an empty string. Null
         * and text without a dot are returned unchanged.
         */
        public String getSurplusStorageNumber() {   //去除小数点显示
            if (SurplusStorageNumber != null && SurplusStorageNumber.contains(".")) {
                // lastIndexOf gives the position of the dot. substring then keeps only the
                // characters before it, so the dot itself is dropped.
                int lastIndexOf = SurplusStorageNumber.lastIndexOf(".");
                SurplusStorageNumber = SurplusStorageNumber.substring(0, lastIndexOf);
            }
            return SurplusStorageNumber;
        }

        public void setSurplusStorageNumber(String SurplusStorageNumber) {
            this.SurplusStorageNumber = SurplusStorageNumber;
        }
    }

    //订单品种列表-产品定量信息
    public static class category implements Serializable {

        /**
         * One category entry attached to a product group, holding a capacity and the three prices
         * as strings. ProductID ties it to a product. Nothing here checks that it matches the
         * ProductID of the group's data record.
         */
        private String Capacity;
        private String CreateID;
        private String CreateTime;
        private String ID;
        private String MemberID;
        private String Name;
        private String ProductID;
        private String PurchasePrice;
        private String SalesPrice;
        private String UpdateID;
        private String UpdateTime;
        private String WholesalePrice;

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
    
    
    //赠品列表
    public static class Gift implements Serializable {

        /**
         * A gift group has the same shape as ProductList: one Gif_data record plus a list of
         * Gif_category entries. Both fields stay null until they are set.
         */
        private Gif_data data;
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


    //赠品详细信息
    public static class Gif_data implements Serializable {

        /**
         * One gift record. GiftNumber, GiftProductID, GiftProductName and GiftPackingID are plain
         * strings. More fields are declared further down, after the first getter and setter pair,
         * and that placement changes nothing about how the class behaves.
         */
        private String GiftNumber;
        private String GiftProductID;
        private String GiftProductName;
        private String GiftPackingID;
        private String ID;

        public String getGiftPackingID() {
            return GiftPackingID;
        }

        public void setGiftPackingID(String giftPackingID) {
            GiftPackingID = giftPackingID;
        }

        private String MemberID;
        private String WholesaleOrderID;
        private String CreateTime;
        private String UpdateID;
        private String UpdateTime;
        private String CreateID;
        /**
         * Unlike the other fields, unitName starts with a lowercase letter. Its accessors are
         * getUnitName and setUnitName. It is stored independently of GiftPackingID.
         */
        private String unitName;

        public String getUnitName() {
            return unitName;
        }

        public void setUnitName(String unitName) {
            this.unitName = unitName;
        }

        public String getGiftNumber() {
            return GiftNumber;
        }

        public void setGiftNumber(String GiftNumber) {
            this.GiftNumber = GiftNumber;
        }

        public String getGiftProductID() {
            return GiftProductID;
        }

        public void setGiftProductID(String GiftProductID) {
            this.GiftProductID = GiftProductID;
        }

        public String getGiftProductName() {
            return GiftProductName;
        }

        public void setGiftProductName(String GiftProductName) {
            this.GiftProductName = GiftProductName;
        }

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

        public String getWholesaleOrderID() {
            return WholesaleOrderID;
        }

        public void setWholesaleOrderID(String WholesaleOrderID) {
            this.WholesaleOrderID = WholesaleOrderID;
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

        public String getCreateID() {
            return CreateID;
        }

        public void setCreateID(String CreateID) {
            this.CreateID = CreateID;
        }
    }

    //赠品产品定量
    public static class Gif_category implements Serializable {

        /**
         * One gift category entry, holding code and name text plus DataType, Source and Remark. As
         * in Order, IsDelete is a string rather than a boolean. Every accessor is a plain get or
         * set with no checks.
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


}
