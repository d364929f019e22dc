/*
 * Models the detail of one purchase order as a nested structure. It holds an Order header, a list
 * of cost lines, a list of product entries and an order type string, and each product entry pairs
 * a Data record with a list of Category rows. The nested types are non-static inner classes, so
 * each instance is tied to an enclosing object and relies on the implicit default constructor.
 * Almost every member is a plain accessor. The one with logic is Order.getBusinessTime, which cuts
 * a space-separated timestamp down to its date part, while Data.getBusinessTime returns the raw
 * text.
 */
package com.obrevio.hmapp.jxc.entity;

import android.text.TextUtils;

import java.util.List;

/**
 * description: 采购单详情
 */

public class PurchaseOrderDetailBean {
    /**
     * Order : {"ID":0,"PurchaseNo":"string","MemberID":0,"GoodsPrice":0,"CostAmount":183,"DiscountAmount":0,"RealPayAmount":0,"Status":0,"BusinessID":0,"BusinessTime":"2017-07-31T00:00:00","CreateID":0,"CreateTime":"2017-08-07T03:27:43.5380363+08:00","UpdateID":"string","UpdateTime":"string","Remark":"string","IsDelete":0,"SupplierName":"string","BusinessName":"string","CreateName":"string","SupplierID":0,"WorkflowID":"string","WorkflowNextNodeUser":"string","NewPurchaseNo":"PH110200001","SupplierMobilePhone":"13000000000","WorkflowNextNodeUserName":"测试用户","WorkflowNextNodeIndex":"完成","WorkflowType":"采购单"}
     * OrderCostList : [{"ID":0,"CostName":"费用","CostAmount":1}]
     * ProductList : [{"data":{"PurchaseProductListID":0,"PurchaseOrderID":0,"PurchaseNo":"string","BusinessTime":"2017-07-31T00:00:00","BusinessID":0,"ProductCode":"68334336","ProductID":0,"ProductName":"某药品","BaseSalesPrice":0,"BasePurchasePrice":0,"BaseWholesalePrice":0,"TraceCode":"string","Specification":"规格2","PackingUnitID":0,"PackingUnit":"包装单位二","BasePackingUnit":"包装单位一","WholesalePrice":12,"Num":233,"Capacity":0,"MemberID":0,"IsDelete":0,"ScanCodeNumber":0,"SurplusStorageNumber":0,"Producter":"某生产厂商"},"category":[{"ID":2,"Name":"规格2","Capacity":2,"PurchasePrice":2,"WholesalePrice":4,"SalesPrice":6,"ProductID":"9","MemberID":"00000000-0000-0000-0000-000000000000","CreateID":"00000000-0000-0000-0000-000000000000","CreateTime":"2016-05-23 15:11:19","UpdateID":"00000000-0000-0000-0000-000000000000","UpdateTime":"2016-05-23 15:11:19"}]}]
     * OrderType : 采购单
     */

    private PurchaseOrderDetailBean.Order Order;
    /**
     * Kept as free text, separate from Order's WorkflowType. Nothing here links or checks the two.
     */
    private String OrderType;
    /**
     * Both lists stay null until set, and the getters return them as they are. Callers must allow
     * for null as well as for empty lists.
     */
    private List<PurchaseOrderDetailBean.OrderCostList> OrderCostList;
    private List<PurchaseOrderDetailBean.ProductList> ProductList;

    /**
     * Stores the given Order by reference. Passing null clears the header.
     */
    public void setOrder(PurchaseOrderDetailBean.Order Order) {
        this.Order = Order;
    }

    public PurchaseOrderDetailBean.Order getOrder() {
        return Order;
    }

    /**
     * Keeps the caller's list by reference, with no copy and no null check.
     */
    public void setOrderCostList(List<PurchaseOrderDetailBean.OrderCostList> OrderCostList) {
        this.OrderCostList = OrderCostList;
    }

    public List<PurchaseOrderDetailBean.OrderCostList> getOrderCostList() {
        return OrderCostList;
    }

    public void setProductList(List<PurchaseOrderDetailBean.ProductList> ProductList) {
        this.ProductList = ProductList;
    }

    /**
     * Returns the stored list itself, so items added or removed through it change this bean.
     */
    public List<PurchaseOrderDetailBean.ProductList> getProductList() {
        return ProductList;
    }

    public void setOrderType(String OrderType) {
        this.OrderType = OrderType;
    }

    public String getOrderType() {
        return OrderType;
    }

    /**
     * A non-static inner class, so each Order carries a hidden reference to a
     * PurchaseOrderDetailBean. Code outside needs an outer instance to create one, as in
     * detail.new Order().
     */
    public class Order {
        /**
         * ID : 0
         * PurchaseNo : string
         * MemberID : 0
         * GoodsPrice : 0
         * CostAmount : 183
         * DiscountAmount : 0
         * RealPayAmount : 0
         * Status : 0
         * BusinessID : 0
         * BusinessTime : 2017-07-31T00:00:00
         * CreateID : 0
         * CreateTime : 2017-08-07T03:27:43.5380363+08:00
         * UpdateID : string
         * UpdateTime : string
         * Remark : string
         * IsDelete : 0
         * SupplierName : string
         * BusinessName : string
         * CreateName : string
         * SupplierID : 0
         * WorkflowID : string
         * WorkflowNextNodeUser : string
         * NewPurchaseNo : PH110200001
         * SupplierMobilePhone : 13000000000
         * WorkflowNextNodeUserName : 测试用户
         * WorkflowNextNodeIndex : 完成
         * WorkflowType : 采购单
         */

        private int ID;
        private String PurchaseNo;
        private int MemberID;
        /**
         * The four amounts (goods, cost, discount and real pay) are stored separately. None is
         * computed from the others or from the product and cost lists, so they can disagree if set
         * inconsistently.
         */
        private double GoodsPrice;
        private double CostAmount;
        private double DiscountAmount;
        private double RealPayAmount;
        /**
         * An int code whose meanings are not defined here. It defaults to 0 when absent.
         */
        private int Status;
        private int BusinessID;
        /**
         * The field and its setter keep the full string. Only getBusinessTime shortens it, and it
         * does so on each read.
         */
        private String BusinessTime;
        private int CreateID;
        private String CreateTime;
        /**
         * UpdateID is a String while CreateID is an int, so the two cannot be compared directly.
         */
        private String UpdateID;
        private String UpdateTime;
        private String Remark;
        /**
         * An int flag rather than a boolean. No accessor here interprets it.
         */
        private int IsDelete;
        private String SupplierName;
        private String BusinessName;
        private String CreateName;
        private int SupplierID;
        private String WorkflowID;
        private String WorkflowNextNodeUser;
        private String NewPurchaseNo;
        private String SupplierMobilePhone;
        private String WorkflowNextNodeUserName;
        private String WorkflowNextNodeIndex;
        private String WorkflowType;

        /**
         * ID defaults to 0 when never set, so a zero ID cannot be told apart from a missing one
         * here.
         */
        public void setID(int ID) {
            this.ID = ID;
        }

        public int getID() {
            return ID;
        }

        public void setPurchaseNo(String PurchaseNo) {
            this.PurchaseNo = PurchaseNo;
        }

        public String getPurchaseNo() {
            return PurchaseNo;
        }

        public void setMemberID(int MemberID) {
            this.MemberID = MemberID;
        }

        public int getMemberID() {
            return MemberID;
        }

        public void setGoodsPrice(double GoodsPrice) {
            this.GoodsPrice = GoodsPrice;
        }

        public double getGoodsPrice() {
            return GoodsPrice;
        }

        public void setCostAmount(double CostAmount) {
            this.CostAmount = CostAmount;
        }

        public double getCostAmount() {
            return CostAmount;
        }

        public void setDiscountAmount(double DiscountAmount) {
            this.DiscountAmount = DiscountAmount;
        }

        public double getDiscountAmount() {
            return DiscountAmount;
        }

        public void setRealPayAmount(double RealPayAmount) {
            this.RealPayAmount = RealPayAmount;
        }

        public double getRealPayAmount() {
            return RealPayAmount;
        }

        public void setStatus(int Status) {
            this.Status = Status;
        }

        public int getStatus() {
            return Status;
        }

        public void setBusinessID(int BusinessID) {
            this.BusinessID = BusinessID;
        }

        public int getBusinessID() {
            return BusinessID;
        }

        /**
         * Stores the value unchanged. Trimming to the date happens later, on each read in
         * getBusinessTime.
         */
        public void setBusinessTime(String BusinessTime) {
            this.BusinessTime = BusinessTime;
        }

        /**
         * split(" ") splits on single spaces, and index 0 is the text before the first one. So
         * "2017-07-31  10:00" with two spaces still gives "2017-07-31", but a value with a leading
         * space, such as " 10:00", gives "".
         */
        public String getBusinessTime() {
            // Returns only the part before the first space; the field keeps the full value. For
            // example, "2017-07-31 10:00:00" gives "2017-07-31". An ISO value
            // with a "T" and no space comes back unchanged.
            if (!TextUtils.isEmpty(BusinessTime) && BusinessTime.contains(" "))
                return BusinessTime.split(" ")[0];
            // Can return null or "".
            return BusinessTime;
        }

        public void setCreateID(int CreateID) {
            this.CreateID = CreateID;
        }

        public int getCreateID() {
            return CreateID;
        }

        public void setCreateTime(String CreateTime) {
            this.CreateTime = CreateTime;
        }

        /**
         * Unlike getBusinessTime, this returns the timestamp untouched, including any time and
         * offset part.
         */
        public String getCreateTime() {
            return CreateTime;
        }

        public void setUpdateID(String UpdateID) {
            this.UpdateID = UpdateID;
        }

        public String getUpdateID() {
            return UpdateID;
        }

        public void setUpdateTime(String UpdateTime) {
            this.UpdateTime = UpdateTime;
        }

        public String getUpdateTime() {
            return UpdateTime;
        }

        public void setRemark(String Remark) {
            this.Remark = Remark;
        }

        public String getRemark() {
            return Remark;
        }

        public void setIsDelete(int IsDelete) {
            this.IsDelete = IsDelete;
        }

        public int getIsDelete() {
            return IsDelete;
        }

        public void setSupplierName(String SupplierName) {
            this.SupplierName = SupplierName;
        }

        public String getSupplierName() {
            return SupplierName;
        }

        public void setBusinessName(String BusinessName) {
            this.BusinessName = BusinessName;
        }

        public String getBusinessName() {
            return BusinessName;
        }

        public void setCreateName(String CreateName) {
            this.CreateName = CreateName;
        }

        public String getCreateName() {
            return CreateName;
        }

        public void setSupplierID(int SupplierID) {
            this.SupplierID = SupplierID;
        }

        public int getSupplierID() {
            return SupplierID;
        }

        public void setWorkflowID(String WorkflowID) {
            this.WorkflowID = WorkflowID;
        }

        public String getWorkflowID() {
            return WorkflowID;
        }

        public void setWorkflowNextNodeUser(String WorkflowNextNodeUser) {
            this.WorkflowNextNodeUser = WorkflowNextNodeUser;
        }

        public String getWorkflowNextNodeUser() {
            return WorkflowNextNodeUser;
        }

        public void setNewPurchaseNo(String NewPurchaseNo) {
            this.NewPurchaseNo = NewPurchaseNo;
        }

        public String getNewPurchaseNo() {
            return NewPurchaseNo;
        }

        public void setSupplierMobilePhone(String SupplierMobilePhone) {
            this.SupplierMobilePhone = SupplierMobilePhone;
        }

        /**
         * Returned exactly as stored, with no formatting or masking.
         */
        public String getSupplierMobilePhone() {
            return SupplierMobilePhone;
        }

        public void setWorkflowNextNodeUserName(String WorkflowNextNodeUserName) {
            this.WorkflowNextNodeUserName = WorkflowNextNodeUserName;
        }

        public String getWorkflowNextNodeUserName() {
            return WorkflowNextNodeUserName;
        }

        public void setWorkflowNextNodeIndex(String WorkflowNextNodeIndex) {
            this.WorkflowNextNodeIndex = WorkflowNextNodeIndex;
        }

        public String getWorkflowNextNodeIndex() {
            return WorkflowNextNodeIndex;
        }

        public void setWorkflowType(String WorkflowType) {
            this.WorkflowType = WorkflowType;
        }

        public String getWorkflowType() {
            return WorkflowType;
        }
    }

    /**
     * A non-static inner class for one cost line. Its amount is a double, and nothing here sums
     * these lines into Order's CostAmount.
     */
    public class OrderCostList {
        /**
         * ID : 0
         * CostName : 费用
         * CostAmount : 1
         */

        private int ID;
        private String CostName;
        /**
         * Defaults to 0.0 when absent.
         */
        private double CostAmount;

        public void setID(int ID) {
            this.ID = ID;
        }

        public int getID() {
            return ID;
        }

        public void setCostName(String CostName) {
            this.CostName = CostName;
        }

        /**
         * Returned as stored, possibly null.
         */
        public String getCostName() {
            return CostName;
        }

        public void setCostAmount(double CostAmount) {
            this.CostAmount = CostAmount;
        }

        public double getCostAmount() {
            return CostAmount;
        }
    }

    /**
     * A non-static inner class pairing one product's Data with its Category rows. Either part
     * stays null if never set.
     */
    public class ProductList {
        /**
         * data : {"PurchaseProductListID":0,"PurchaseOrderID":0,"PurchaseNo":"string","BusinessTime":"2017-07-31T00:00:00","BusinessID":0,"ProductCode":"68334336","ProductID":0,"ProductName":"某药品","BaseSalesPrice":0,"BasePurchasePrice":0,"BaseWholesalePrice":0,"TraceCode":"string","Specification":"规格2","PackingUnitID":0,"PackingUnit":"包装单位二","BasePackingUnit":"包装单位一","WholesalePrice":12,"Num":233,"Capacity":0,"MemberID":0,"IsDelete":0,"ScanCodeNumber":0,"SurplusStorageNumber":0,"Producter":"某生产厂商"}
         * category : [{"ID":2,"Name":"规格2","Capacity":2,"PurchasePrice":2,"WholesalePrice":4,"SalesPrice":6,"ProductID":"9","MemberID":"00000000-0000-0000-0000-000000000000","CreateID":"00000000-0000-0000-0000-000000000000","CreateTime":"2016-05-23 15:11:19","UpdateID":"00000000-0000-0000-0000-000000000000","UpdateTime":"2016-05-23 15:11:19"}]
         */

        private PurchaseOrderDetailBean.ProductList.Data data;
        /**
         * The Category rows are held separately from Data's Specification and PackingUnit. Nothing
         * here picks the row that matches them.
         */
        private List<PurchaseOrderDetailBean.ProductList.Category> category;

        public void setData(PurchaseOrderDetailBean.ProductList.Data data) {
            this.data = data;
        }

        public PurchaseOrderDetailBean.ProductList.Data getData() {
            return data;
        }

        public void setCategory(List<PurchaseOrderDetailBean.ProductList.Category> category) {
            this.category = category;
        }

        /**
         * Returns the stored list itself or null. A caller iterating it has to check for null
         * first.
         */
        public List<PurchaseOrderDetailBean.ProductList.Category> getCategory() {
            return category;
        }

        /**
         * A non-static inner class of ProductList. Creating one needs a ProductList instance,
         * which in turn needs a PurchaseOrderDetailBean.
         */
        public class Data {
            /**
             * PurchaseProductListID : 0
             * PurchaseOrderID : 0
             * PurchaseNo : string
             * BusinessTime : 2017-07-31T00:00:00
             * BusinessID : 0
             * ProductCode : 68334336
             * ProductID : 0
             * ProductName : 某药品
             * BaseSalesPrice : 0
             * BasePurchasePrice : 0
             * BaseWholesalePrice : 0
             * TraceCode : string
             * Specification : 规格2
             * PackingUnitID : 0
             * PackingUnit : 包装单位二
             * BasePackingUnit : 包装单位一
             * WholesalePrice : 12
             * Num : 233
             * Capacity : 0
             * MemberID : 0
             * IsDelete : 0
             * ScanCodeNumber : 0
             * SurplusStorageNumber : 0
             * Producter : 某生产厂商
             */

            private int PurchaseProductListID;
            private int PurchaseOrderID;
            private String PurchaseNo;
            private String BusinessTime;
            private int BusinessID;
            private String ProductCode;
            private int ProductID;
            private String ProductName;
            /**
             * The base prices are doubles, while Num, Capacity and the scan and storage counts are
             * ints, so a fractional quantity cannot be held.
             */
            private double BaseSalesPrice;
            private double BasePurchasePrice;
            private double BaseWholesalePrice;
            private String TraceCode;
            private String Specification;
            private int PackingUnitID;
            private String PackingUnit;
            private String BasePackingUnit;
            /**
             * WholesalePrice and Num are stored apart. No line total is stored or computed here.
             */
            private double WholesalePrice;
            /**
             * A whole-number quantity that defaults to 0 when absent.
             */
            private int Num;
            private int Capacity;
            private int MemberID;
            private int IsDelete;
            /**
             * Both counts default to 0. Nothing here relates them to Num or to each other.
             */
            private int ScanCodeNumber;
            private int SurplusStorageNumber;
            private String Producter;

            public void setPurchaseProductListID(int PurchaseProductListID) {
                this.PurchaseProductListID = PurchaseProductListID;
            }

            public int getPurchaseProductListID() {
                return PurchaseProductListID;
            }

            public void setPurchaseOrderID(int PurchaseOrderID) {
                this.PurchaseOrderID = PurchaseOrderID;
            }

            public int getPurchaseOrderID() {
                return PurchaseOrderID;
            }

            public void setPurchaseNo(String PurchaseNo) {
                this.PurchaseNo = PurchaseNo;
            }

            public String getPurchaseNo() {
                return PurchaseNo;
            }

            public void setBusinessTime(String BusinessTime) {
                this.BusinessTime = BusinessTime;
            }

            /**
             * Returns the raw value, unlike Order.getBusinessTime, which cuts it at the first
             * space. A value such as "2017-07-31T00:00:00" has no space and reads the same from
             * both.
             */
            public String getBusinessTime() {
                return BusinessTime;
            }

            public void setBusinessID(int BusinessID) {
                this.BusinessID = BusinessID;
            }

            public int getBusinessID() {
                return BusinessID;
            }

            public void setProductCode(String ProductCode) {
                this.ProductCode = ProductCode;
            }

            public String getProductCode() {
                return ProductCode;
            }

            public void setProductID(int ProductID) {
                this.ProductID = ProductID;
            }

            public int getProductID() {
                return ProductID;
            }

            public void setProductName(String ProductName) {
                this.ProductName = ProductName;
            }

            public String getProductName() {
                return ProductName;
            }

            /**
             * Takes an int that widens to the double field, so a whole-number price such as 12
             * reads back as 12.0. A fractional price cannot be passed through this setter.
             */
            public void setBaseSalesPrice(int BaseSalesPrice) {
                this.BaseSalesPrice = BaseSalesPrice;
            }

            public double getBaseSalesPrice() {
                return BaseSalesPrice;
            }

            /**
             * Unlike setBaseSalesPrice, this setter takes a double, so fractional values keep
             * their decimals.
             */
            public void setBasePurchasePrice(double BasePurchasePrice) {
                this.BasePurchasePrice = BasePurchasePrice;
            }

            public double getBasePurchasePrice() {
                return BasePurchasePrice;
            }

            public void setBaseWholesalePrice(double BaseWholesalePrice) {
                this.BaseWholesalePrice = BaseWholesalePrice;
            }

            public double getBaseWholesalePrice() {
                return BaseWholesalePrice;
            }

            public void setTraceCode(String TraceCode) {
                this.TraceCode = TraceCode;
            }

            public String getTraceCode() {
                return TraceCode;
            }

            public void setSpecification(String Specification) {
                this.Specification = Specification;
            }

            public String getSpecification() {
                return Specification;
            }

            public void setPackingUnitID(int PackingUnitID) {
                this.PackingUnitID = PackingUnitID;
            }

            public int getPackingUnitID() {
                return PackingUnitID;
            }

            public void setPackingUnit(String PackingUnit) {
                this.PackingUnit = PackingUnit;
            }

            public String getPackingUnit() {
                return PackingUnit;
            }

            public void setBasePackingUnit(String BasePackingUnit) {
                this.BasePackingUnit = BasePackingUnit;
            }

            public String getBasePackingUnit() {
                return BasePackingUnit;
            }

            public void setWholesalePrice(double WholesalePrice) {
                this.WholesalePrice = WholesalePrice;
            }

            public double getWholesalePrice() {
                return WholesalePrice;
            }

            public void setNum(int Num) {
                this.Num = Num;
            }

            public int getNum() {
                return Num;
            }

            public void setCapacity(int Capacity) {
                this.Capacity = Capacity;
            }

            public int getCapacity() {
                return Capacity;
            }

            public void setMemberID(int MemberID) {
                this.MemberID = MemberID;
            }

            public int getMemberID() {
                return MemberID;
            }

            public void setIsDelete(int IsDelete) {
                this.IsDelete = IsDelete;
            }

            public int getIsDelete() {
                return IsDelete;
            }

            public void setScanCodeNumber(int ScanCodeNumber) {
                this.ScanCodeNumber = ScanCodeNumber;
            }

            public int getScanCodeNumber() {
                return ScanCodeNumber;
            }

            public void setSurplusStorageNumber(int SurplusStorageNumber) {
                this.SurplusStorageNumber = SurplusStorageNumber;
            }

            public int getSurplusStorageNumber() {
                return SurplusStorageNumber;
            }

            public void setProducter(String Producter) {
                this.Producter = Producter;
            }

            /**
             * Returned as stored, possibly null. ProPurchaseStatisticsBean.getProducter
             * substitutes "" in that case; this one does not.
             */
            public String getProducter() {
                return Producter;
            }
        }

        /**
         * A non-static inner class for one specification row. Its ProductID and MemberID are
         * Strings, while Data keeps those as ints, so matching a row to its Data needs a
         * conversion.
         */
        public class Category {
            /**
             * ID : 2
             * Name : 规格2
             * Capacity : 2
             * PurchasePrice : 2
             * WholesalePrice : 4
             * SalesPrice : 6
             * ProductID : 9
             * MemberID : 00000000-0000-0000-0000-000000000000
             * CreateID : 00000000-0000-0000-0000-000000000000
             * CreateTime : 2016-05-23 15:11:19
             * UpdateID : 00000000-0000-0000-0000-000000000000
             * UpdateTime : 2016-05-23 15:11:19
             */

            private int ID;
            private String Name;
            /**
             * Capacity is an int, and the three prices that follow are doubles.
             */
            private int Capacity;
            private double PurchasePrice;
            private double WholesalePrice;
            private double SalesPrice;
            /**
             * ProductID, MemberID, CreateID and UpdateID are all Strings here. They are returned
             * exactly as stored.
             */
            private String ProductID;
            private String MemberID;
            private String CreateID;
            private String CreateTime;
            private String UpdateID;
            private String UpdateTime;

            public void setID(int ID) {
                this.ID = ID;
            }

            public int getID() {
                return ID;
            }

            public void setName(String Name) {
                this.Name = Name;
            }

            public String getName() {
                return Name;
            }

            public void setCapacity(int Capacity) {
                this.Capacity = Capacity;
            }

            public int getCapacity() {
                return Capacity;
            }

            /**
             * Takes an int that widens to the double field, so a price of 2 reads back as 2.0. The
             * other two price setters in this class take doubles.
             */
            public void setPurchasePrice(int PurchasePrice) {
                this.PurchasePrice = PurchasePrice;
            }

            public double getPurchasePrice() {
                return PurchasePrice;
            }

            public void setWholesalePrice(double WholesalePrice) {
                this.WholesalePrice = WholesalePrice;
            }

            public double getWholesalePrice() {
                return WholesalePrice;
            }

            public void setSalesPrice(double SalesPrice) {
                this.SalesPrice = SalesPrice;
            }

            public double getSalesPrice() {
                return SalesPrice;
            }

            public void setProductID(String ProductID) {
                this.ProductID = ProductID;
            }

            public String getProductID() {
                return ProductID;
            }

            public void setMemberID(String MemberID) {
                this.MemberID = MemberID;
            }

            public String getMemberID() {
                return MemberID;
            }

            public void setCreateID(String CreateID) {
                this.CreateID = CreateID;
            }

            public String getCreateID() {
                return CreateID;
            }

            public void setCreateTime(String CreateTime) {
                this.CreateTime = CreateTime;
            }

            /**
             * Returned as stored, with both date and time. Unlike Order.getBusinessTime, no
             * trimming is applied.
             */
            public String getCreateTime() {
                return CreateTime;
            }

            public void setUpdateID(String UpdateID) {
                this.UpdateID = UpdateID;
            }

            public String getUpdateID() {
                return UpdateID;
            }

            public void setUpdateTime(String UpdateTime) {
                this.UpdateTime = UpdateTime;
            }

            public String getUpdateTime() {
                return UpdateTime;
            }
        }
    }
}
