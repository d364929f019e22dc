/*
 * Holds the details of a sales return order as string fields grouped into nested holder classes.
 * There is one Order header, a list of OrderCostList cost rows, and a list of ProductList entries,
 * each pairing one data record with a list of category records. Almost every member is a plain
 * getter or setter. Three getters derive their result instead: Order.getCustomerName falls back to
 * the product name, Order.getBusinessTime cuts its field down to the text before the first space
 * and stores that back, and data.getTraceCode falls back to ProductOriginalCode. Because of that
 * write-back, reading Order's BusinessTime changes what any later reader of the object sees.
 */
package com.obrevio.hmapp.jxc.entity;

import android.text.TextUtils;

import java.util.List;

/**
 * Every field starts null and stays null until its setter runs, so callers must check the order,
 * both lists and the type strings before use. Type and OrderType are stored as given, with no
 * check on allowed values.
 */
public class NewSalesReturnDetailsBean {

    /**
     * The field shares its name with the nested type Order. In expression contexts inside this
     * class, such as the assignment in setOrder, the simple name Order means this field; in
     * declarations it names the type. OrderCostList and ProductList follow the same pattern.
     */
    private Order Order;
    private List<OrderCostList> OrderCostList; //订单成本
    private List<ProductList> ProductList; //订单商品列表
    private String Type;
    private String OrderType;

    public Order getOrder() {
        return Order;
    }

    /**
     * Replaces the whole header object. The fallback and trimming in Order's getters apply to
     * whichever object is set here.
     */
    public void setOrder(Order order) {
        Order = order;
    }

    /**
     * Returns the stored list itself, not a copy, so edits made through the returned list change
     * this object.
     */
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

    public String getType() {
        return Type;
    }

    public void setType(String type) {
        Type = type;
    }

    public String getOrderType() {
        return OrderType;
    }

    public void setOrderType(String orderType) {
        OrderType = orderType;
    }

    /**
     * Header of the return order. GoodsPrice, DiscountAmount, CostAmount and RealPayAmount are
     * kept as separate strings: nothing here parses them, sums them or checks them against each
     * other, so callers must parse them before doing arithmetic.
     */
    public static class Order {

        private String ID;
        private String CustomerName; // 客户名称
        private String CustomerID; // 客户  ID
        private String CustomerMobile; // 客户  手机号
        /**
         * Status and IsDelete are held as strings, and no allowed values are enforced here.
         */
        private String Status;
        private String CreateTime;
        private String CreateName;
        private String BusinessID;
        private String BusinessTime;
        private String BusinessName;
        private String MemberID;
        private String ProductName;
        private String IsDelete;
        private String CreateID;
        private String GoodsPrice; // 总金额
        private String DiscountAmount; // 优惠金额
        private String CostAmount; // 费用金额
        private String RealPayAmount;  // 实际金额
        private String Remark; //备注
        private String WholesalelNo; //单号
        private String NewWholesalelNo; //新的单号
        private String WorkflowID;
        private String WorkflowType;
        private String WorkflowNextNodeIndex;
        private String WorkflowNextNodeUser;

        public String getID() {
            return ID;
        }

        public void setID(String ID) {
            this.ID = ID;
        }

        /**
         * getCustomerName also returns this value when CustomerName is empty. Changing ProductName
         * therefore changes what getCustomerName shows for orders without a customer.
         */
        public String getProductName() {
            return ProductName;
        }

        public void setProductName(String productName) {
            ProductName = productName;
        }

        /**
         * Stored independently of NewWholesalelNo, and nothing in this class chooses between the
         * two numbers.
         */
        public String getWholesalelNo() {
            return WholesalelNo;
        }

        public void setWholesalelNo(String wholesalelNo) {
            WholesalelNo = wholesalelNo;
        }

        public String getCustomerID() {
            return CustomerID;
        }

        public void setCustomerID(String customerID) {
            CustomerID = customerID;
        }

        // 没有客户名称时显示商品名称
        public String getCustomerName() {
            // TextUtils.isEmpty treats null and a zero-length string alike. For example,
            // CustomerName "" with ProductName "P" returns "P". A name made only of spaces is not
            // empty and is returned unchanged. If both fields are unset, the result is null.
            if (TextUtils.isEmpty(CustomerName)) {
                return getProductName();
            } else {
                return CustomerName;
            }
        }

        /**
         * Storing null or an empty string here makes getCustomerName return ProductName instead of
         * the stored name.
         */
        public void setCustomerName(String customerName) {
            CustomerName = customerName;
        }

        public String getCustomerMobile() {
            return CustomerMobile;
        }

        public void setCustomerMobile(String customerMobile) {
            CustomerMobile = customerMobile;
        }

        public String getRealPayAmount() {
            return RealPayAmount;
        }

        public void setRealPayAmount(String realPayAmount) {
            RealPayAmount = realPayAmount;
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

        public String getCreateName() {
            return CreateName;
        }

        public void setCreateName(String createName) {
            CreateName = createName;
        }

        public String getBusinessID() {
            return BusinessID;
        }

        public void setBusinessID(String businessID) {
            BusinessID = businessID;
        }

        // 只保留日期部分，并写回字段
        public String getBusinessTime() {
            // Null or empty values skip the trimming and are returned as they are.
            if (!TextUtils.isEmpty(BusinessTime)) {
                // Only a value containing a space is split. A value with no space passes through
                // unchanged, and that includes one already trimmed by an earlier call, so repeated
                // calls return the same text.
                if (BusinessTime.contains(" ")) {
                    String[] strings = BusinessTime.split(" ");
                    // Keeps the text before the first space; "A B" becomes "A", and so does "A
                    // B", because split yields an empty middle piece. The shortened text
                    // overwrites the field, so the part after the space is gone for every later
                    // reader until setBusinessTime is called again.
                    BusinessTime = strings[0];
                }
            }
            return BusinessTime;
        }

        /**
         * Stores the full value. The next getBusinessTime call trims it in place, so the setter
         * must be called again to bring back a time part.
         */
        public void setBusinessTime(String businessTime) {
            BusinessTime = businessTime;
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

        public String getMemberID() {
            return MemberID;
        }

        public void setMemberID(String memberID) {
            MemberID = memberID;
        }

        public String getStatus() {
            return Status;
        }

        public void setStatus(String status) {
            Status = status;
        }

        public String getGoodsPrice() {
            return GoodsPrice;
        }

        /**
         * The parameter shadows the field of the same name, which is why the assignment goes
         * through this.GoodsPrice.
         */
        public void setGoodsPrice(String GoodsPrice) {
            this.GoodsPrice = GoodsPrice;
        }

        public String getCostAmount() {
            return CostAmount;
        }

        /**
         * Whatever the parameter is called, the value is stored in CostAmount.
         */
        public void setCostAmount(String totalPrice) {
            this.CostAmount = totalPrice;
        }

        public String getDiscountAmount() {
            return DiscountAmount;
        }

        /**
         * Whatever the parameter is called, the value is stored in DiscountAmount.
         */
        public void setDiscountAmount(String receivableAmount) {
            this.DiscountAmount = receivableAmount;
        }

        public String getRemark() {
            return Remark;
        }

        public void setRemark(String remark) {
            this.Remark = remark;
        }

        public String getWorkflowID() {
            return WorkflowID;
        }

        public void setWorkflowID(String workflowID) {
            WorkflowID = workflowID;
        }

        public String getWorkflowType() {
            return WorkflowType;
        }

        public void setWorkflowType(String workflowType) {
            WorkflowType = workflowType;
        }

        public String getWorkflowNextNodeIndex() {
            return WorkflowNextNodeIndex;
        }

        public void setWorkflowNextNodeIndex(String workflowNextNodeIndex) {
            WorkflowNextNodeIndex = workflowNextNodeIndex;
        }

        public String getWorkflowNextNodeUser() {
            return WorkflowNextNodeUser;
        }

        public void setWorkflowNextNodeUser(String workflowNextNodeUser) {
            WorkflowNextNodeUser = workflowNextNodeUser;
        }

        public String getNewWholesalelNo() {
            return NewWholesalelNo;
        }

        public void setNewWholesalelNo(String newWholesalelNo) {
            NewWholesalelNo = newWholesalelNo;
        }
    }

    /**
     * One cost row, with every value stored as given. Nothing here ties WholesaleOrderID to the
     * enclosing Order.ID, or adds CostAmount into Order.CostAmount.
     */
    public static class OrderCostList {
        private String ID;
        private String WholesaleOrderID;
        private String CostName;
        private String CostAmount;  // 费用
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

        public String getWholesaleOrderID() {
            return WholesaleOrderID;
        }

        public void setWholesaleOrderID(String wholesaleOrderID) {
            WholesaleOrderID = wholesaleOrderID;
        }

        public String getCostName() {
            return CostName;
        }

        public void setCostName(String costName) {
            CostName = costName;
        }

        public String getCostAmount() {
            return CostAmount;
        }

        public void setCostAmount(String costAmount) {
            CostAmount = costAmount;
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

        public String getUpdateID() {
            return UpdateID;
        }

        public void setUpdateID(String updateID) {
            UpdateID = updateID;
        }

        public String getUpdateTime() {
            return UpdateTime;
        }

        public void setUpdateTime(String updateTime) {
            UpdateTime = updateTime;
        }
    }

    /**
     * One product line of the order, pairing a single data record with a list of category records.
     * Both start null, and the getters return the stored objects themselves rather than copies.
     */
    public static class ProductList {

        /**
         * The field and its type share the name data. In setData the parameter, also named data,
         * shadows the field, so the assignment has to go through this.data.
         */
        private data data;
        private List<category> category;

        public data getData() {
            return data;
        }

        public void setData(data data) {
            this.data = data;
        }

        public List<category> getCategory() {
            return category;
        }

        /**
         * Keeps a reference to the given list. Later changes the caller makes to that list show up
         * here, and null is accepted.
         */
        public void setCategory(List<category> category) {
            this.category = category;
        }

    }

    /**
     * Flat per-item record holding three separate price strings: PurchasePrice, WholesalePrice and
     * SalesPrice. They are kept without parsing or cross-checks.
     */
    public static class category {

        private String Name;
        private String ProductID;
        private String Capacity;
        private String MemberID;
        private String CreateID;
        private String PurchasePrice;
        private String CreateTime;
        private String ID;
        private String UpdateID;
        private String WholesalePrice;
        private String UpdateTime;
        private String SalesPrice;

        public String getID() {
            return ID;
        }

        public void setID(String ID) {
            this.ID = ID;
        }

        public String getName() {
            return Name;
        }

        public void setName(String name) {
            Name = name;
        }

        public String getCapacity() {
            return Capacity;
        }

        public void setCapacity(String capacity) {
            Capacity = capacity;
        }

        public String getPurchasePrice() {
            return PurchasePrice;
        }

        public void setPurchasePrice(String purchasePrice) {
            PurchasePrice = purchasePrice;
        }

        public String getWholesalePrice() {
            return WholesalePrice;
        }

        public void setWholesalePrice(String wholesalePrice) {
            WholesalePrice = wholesalePrice;
        }

        public String getSalesPrice() {
            return SalesPrice;
        }

        public void setSalesPrice(String salesPrice) {
            SalesPrice = salesPrice;
        }

        public String getProductID() {
            return ProductID;
        }

        public void setProductID(String productID) {
            ProductID = productID;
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

        public String getUpdateID() {
            return UpdateID;
        }

        public void setUpdateID(String updateID) {
            UpdateID = updateID;
        }

        public String getUpdateTime() {
            return UpdateTime;
        }

        public void setUpdateTime(String updateTime) {
            UpdateTime = updateTime;
        }
    }

    /**
     * Per-product line values. Quantities such as Num, ScanCodeNumber and SurplusStorageNumber are
     * strings, just like the prices, so nothing here compares the scanned count with Num or checks
     * it against the remaining stock figure.
     */
    public static class data {

        private String Num;
        private String IsDelete;
        private String BasePurchasePrice;  //采购价 基础售价
        private String ProductName;
        private String ProductID;
        private String BusinessID; // 类型ID
        private String BusinessTime; // 时间
        private String MemberID;
        private String Specification;  // 规格
        private String PackingUnit;  // 包装单位
        private String Capacity; // 容量
        private String PackingUnitID;  // 包装ID
        private String ProductCode; // 条形码
        private String BaseSalesPrice;     // 销售价
        private String BaseWholesalePrice;
        private String ScanCodeNumber; // 扫码数量
        private String BasePackingUnit;
        private String TraceCode;  //追溯码
        private String ProductOriginalCode;
        private String WholesaleReturnProductID;  // 出库商品id
        private String WholesaleOrderReturnID;

        private String WholesalePrice;  //售价
        private String WholesalelNo; // 批发单号
        private String Producter;  // 生产厂家
        private String SurplusStorageNumber;


        public String getProductOriginalCode() {
            return ProductOriginalCode;
        }

        /**
         * When TraceCode is null or empty, getTraceCode returns this value. Changing it therefore
         * changes the trace code that readers see for such items.
         */
        public void setProductOriginalCode(String productOriginalCode) {
            ProductOriginalCode = productOriginalCode;
        }

        public String getWholesaleReturnProductID() {
            return WholesaleReturnProductID;
        }

        public void setWholesaleReturnProductID(String wholesaleReturnProductID) {
            WholesaleReturnProductID = wholesaleReturnProductID;
        }

        public String getWholesaleOrderReturnID() {
            return WholesaleOrderReturnID;
        }

        public void setWholesaleOrderReturnID(String wholesaleOrderReturnID) {
            WholesaleOrderReturnID = wholesaleOrderReturnID;
        }

        public String getWholesalelNo() {
            return WholesalelNo;
        }

        public void setWholesalelNo(String wholesalelNo) {
            WholesalelNo = wholesalelNo;
        }

        /**
         * Unlike Order.getBusinessTime, this getter returns the stored value untouched, time part
         * included.
         */
        public String getBusinessTime() {
            return BusinessTime;
        }

        public void setBusinessTime(String businessTime) {
            BusinessTime = businessTime;
        }

        public String getBusinessID() {
            return BusinessID;
        }

        public void setBusinessID(String businessID) {
            BusinessID = businessID;
        }

        public String getProductCode() {
            return ProductCode;
        }

        public void setProductCode(String productCode) {
            ProductCode = productCode;
        }

        public String getProductID() {
            return ProductID;
        }

        public void setProductID(String productID) {
            ProductID = productID;
        }

        public String getProductName() {
            return ProductName;
        }

        public void setProductName(String productName) {
            ProductName = productName;
        }

        public String getBaseSalesPrice() {
            return BaseSalesPrice;
        }

        public void setBaseSalesPrice(String baseSalesPrice) {
            BaseSalesPrice = baseSalesPrice;
        }

        public String getBasePurchasePrice() {
            return BasePurchasePrice;
        }

        public void setBasePurchasePrice(String basePurchasePrice) {
            BasePurchasePrice = basePurchasePrice;
        }

        public String getBaseWholesalePrice() {
            return BaseWholesalePrice;
        }

        public void setBaseWholesalePrice(String baseWholesalePrice) {
            BaseWholesalePrice = baseWholesalePrice;
        }

        // 没有追溯码时使用原始码
        public String getTraceCode() {
            // A null or zero-length TraceCode falls through to ProductOriginalCode; for example,
            // TraceCode "" with ProductOriginalCode "X" returns "X". If both are unset, the result
            // is null. Nothing is written back, so the stored TraceCode stays empty while the
            // getter reports the fallback.
            if (!TextUtils.isEmpty(TraceCode)) {
                return TraceCode;
            } else {
                return ProductOriginalCode;
            }
        }

        /**
         * Setting null or an empty string here makes getTraceCode fall back to
         * ProductOriginalCode, rather than return the empty value.
         */
        public void setTraceCode(String traceCode) {
            TraceCode = traceCode;
        }

        public String getSpecification() {
            return Specification;
        }

        public void setSpecification(String specification) {
            Specification = specification;
        }

        public String getPackingUnitID() {
            return PackingUnitID;
        }

        public void setPackingUnitID(String packingUnitID) {
            PackingUnitID = packingUnitID;
        }

        public String getPackingUnit() {
            return PackingUnit;
        }

        public void setPackingUnit(String packingUnit) {
            PackingUnit = packingUnit;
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

        public String getMemberID() {
            return MemberID;
        }

        public void setMemberID(String memberID) {
            MemberID = memberID;
        }

        public String getIsDelete() {
            return IsDelete;
        }

        public void setIsDelete(String isDelete) {
            IsDelete = isDelete;
        }


        public String getWholesalePrice() {
            return WholesalePrice;
        }

        public void setWholesalePrice(String wholesalePrice) {
            WholesalePrice = wholesalePrice;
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
}
