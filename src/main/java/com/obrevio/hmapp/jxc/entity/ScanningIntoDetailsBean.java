/*
 * Holds one order's details as nested serializable records: an Order header, a list of
 * OrderCostList cost lines and a list of ProductList lines, each product line wrapping a data
 * record and an optional category list. Every value is kept as text. Several getters derive a
 * value and write it back into the field, so they change state, and repeated or reordered calls
 * can see different fields. Date getters rewrite values containing "Date" through DateTimeUtils.
 * Quantity getters truncate decimals and parse integers, and the remaining-count getters subtract
 * either a typed num or the size of data.listCodes from SurplusStorageNumber.
 */
package com.obrevio.hmapp.jxc.entity;

import android.text.TextUtils;

import com.obrevio.hmapp.jxc.util.DateTimeUtils;
import com.obrevio.hmapp.jxc.util.Utils;

import java.io.Serializable;
import java.util.List;

/**
 * Top-level record. OrderType and Type are only stored and returned here, while Order,
 * OrderCostList and ProductList carry the nested records.
 */
public class ScanningIntoDetailsBean implements Serializable {
    public static final String CHOSEPRODUCT_STRING = "ChoseProduct";
    public static final String ONLYCHOSEPRODUCT_STRING = "OnlyChoseProduct";

    /**
     * These fields share their nested types' names. Where a simple name such as Order could be
     * read as a variable or a type, Java reads it as this field; the accessors below name the
     * nested type in full.
     */
    public Order Order;

    /**
     * The getters hand back the stored list itself, so edits made through them change this bean.
     */
    public List<OrderCostList> OrderCostList;

    public String getOrderType() {
        return OrderType;
    }

    public void setOrderType(String orderType) {
        OrderType = orderType;
    }

    public String OrderType;
    public String Type;

    public String getType() {
        return Type;
    }

    public void setType(String type) {
        Type = type;
    }

    public List<ProductList> ProductList;

    public com.obrevio.hmapp.jxc.entity.ScanningIntoDetailsBean.Order getOrder() {
        return Order;
    }

    public void setOrder(com.obrevio.hmapp.jxc.entity.ScanningIntoDetailsBean.Order Order) {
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
     * Header record. All fields are text, and only getBusinessTime and getCreateTime transform
     * what they return, writing the converted value back into the field.
     */
    public static class Order implements Serializable {
        public String getSupplierOrCustomerName() {
            return SupplierOrCustomerName;
        }

        public void setSupplierOrCustomerName(String supplierOrCustomerName) {
            SupplierOrCustomerName = supplierOrCustomerName;
        }

        private String SupplierOrCustomerName;

        /**
         * Amount fields such as GoodsPrice, CostAmount, DiscountAmount and RealPayAmount are held
         * as text and never parsed in this class.
         */
        private String ID;
        private String PurchaseNo;
        private String MemberID;
        private String GoodsPrice;
        private String CostAmount;
        private String DiscountAmount;
        private String RealPayAmount;
        private String Status;
        private String BusinessID;
        /**
         * The setter stores the value raw; getBusinessTime converts it lazily and keeps only the
         * date part in what it returns.
         */
        private String BusinessTime;
        private String CreateID;
        /**
         * getCreateTime converts it lazily and keeps the full value rather than splitting off the
         * time.
         */
        private String CreateTime;
        private String UpdateID;
        private String UpdateTime;
        private String Remark;
        public String getIsDelete() {
            return IsDelete;
        }

        public void setIsDelete(String isDelete) {
            IsDelete = isDelete;
        }

        private String IsDelete;
        private String SupplierName;
        private String BusinessName;
        private String CreateName;
        private String SupplierID;
        private String WorkflowID;
        private String WorkflowNextNodeUser;
        private String WorkflowNextNodeUserName;
        private String WorkflowNextNodeIndex;
        private String WorkflowType;
        private String OrderNo;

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

        public String getPurchaseNo() {
            return PurchaseNo;
        }

        public void setPurchaseNo(String PurchaseNo) {
            this.PurchaseNo = PurchaseNo;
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
         * A value containing "Date" is converted in place by DateTimeUtils.getDateNumberStr2 and
         * cached, so a later call reuses it. Only the part before the first space is returned;
         * the field keeps the time. For example, "2020-01-02 10:00:00" gives "2020-01-02". A null
         * BusinessTime throws NullPointerException, because contains() is called before the
         * emptiness check.
         */
        public String getBusinessTime() {
            if (BusinessTime.contains("Date"))
                BusinessTime = DateTimeUtils.getDateNumberStr2(BusinessTime);
            if (!TextUtils.isEmpty(BusinessTime)) {
                // Without a space the whole value is returned, so a date with no time part comes
                // back unchanged.
                if (BusinessTime.contains(" "))
                    return BusinessTime.split(" ")[0];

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
         * Applies the same "Date" rewrite as getBusinessTime and stores the result back into
         * CreateTime, but keeps the time part and has no emptiness check. A null CreateTime throws
         * NullPointerException at contains().
         */
        public String getCreateTime() {
            if (CreateTime.contains("Date"))
                CreateTime = DateTimeUtils.getDateNumberStr2(CreateTime);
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

        /**
         * UpdateTime gets no conversion, so a value containing "Date" is returned as received.
         */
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

        public String getSupplierName() {
            return SupplierName;
        }

        public void setSupplierName(String SupplierName) {
            this.SupplierName = SupplierName;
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

        public String getSupplierID() {
            return SupplierID;
        }

        public void setSupplierID(String SupplierID) {
            this.SupplierID = SupplierID;
        }

        public String getWorkflowID() {
            return WorkflowID;
        }

        public void setWorkflowID(String WorkflowID) {
            this.WorkflowID = WorkflowID;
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

        public String getWorkflowNextNodeIndex() {
            return WorkflowNextNodeIndex;
        }

        public void setWorkflowNextNodeIndex(String WorkflowNextNodeIndex) {
            this.WorkflowNextNodeIndex = WorkflowNextNodeIndex;
        }

        public String getWorkflowType() {
            return WorkflowType;
        }

        public void setWorkflowType(String WorkflowType) {
            this.WorkflowType = WorkflowType;
        }
    }

    /**
     * One extra cost line of the order, with plain text fields and no derived values.
     */
    public static class OrderCostList implements Serializable {
        /**
         * ID : 生成guid类型
         * PurchaseID : 采购id
         * CostName : 费用名称
         * CostAmount : 费用金额
         * MemberID : 商家id
         * CreateTime : 创建时间
         * CreateID : 创建人
         * UpdateID : 修改人
         * UpdateTime : 修改时间
         */

        private String ID;
        private String PurchaseID;
        private String CostName;
        /**
         * Held as text; nothing in this class sums or parses the cost lines.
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

        public String getPurchaseID() {
            return PurchaseID;
        }

        public void setPurchaseID(String PurchaseID) {
            this.PurchaseID = PurchaseID;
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
     * One product line. getNum and getIntRemainingNum read data.listCodes and the surplus held by
     * data, so data must be set before either is called, or they throw NullPointerException.
     */
    public static class ProductList implements Serializable {

        /**
         * Public as well as reachable through getData; the field and its type share the name data.
         */
        public data data;
        /**
         * Package-private and false by default. When true and data.listCodes is present, getNum
         * reports the list size instead of the typed quantity.
         */
        boolean isPesticide = false;

        /**
         * Remaining count after subtracting this line's quantity. With no code list the full
         * SurplusStorageNumber is returned; for example, surplus 10 and num 3 give 7. A typed num
         * that is no int (a decimal or too large) gives -1, more than is left; the surplus must
         * parse as an integer, or NumberFormatException is thrown.
         */
        public int getIntRemainingNum() {
            // A null code list means nothing is subtracted, whatever num holds. This branch does
            // not call getNum, so num is left untouched.
            if (getData().getListCodes() == null) {
                return 0 + Integer.parseInt(getData().getSurplusStorageNumber());
            } else {
                int num;
                try {
                    // getNum normalises num and writes it back before it is parsed. A pesticide
                    // line with four codes parses "4", and with surplus 10 the method returns 6.
                    num = Integer.parseInt(getNum());
                } catch (NumberFormatException e) {
                    return -1;
                }
                // getSurplusStorageNumber truncates first, so a surplus of "12.5" and a num of "2"
                // give 10.
                return Integer.parseInt(getData().getSurplusStorageNumber()) - num;
            }
        }

        public boolean isPesticide() {
            return isPesticide;
        }

        public void setPesticide(boolean pesticide) {
            isPesticide = pesticide;
        }

        public List<ScanningIntoDetailsBean.category> getCategory() {
            return category;
        }

        public void setCategory(List<ScanningIntoDetailsBean.category> category) {
            this.category = category;
        }

        /**
         * Only stored and returned; no computation in this class reads it.
         */
        public List<ScanningIntoDetailsBean.category> category;
        /**
         * Public, so reading the field directly skips the resets and the code-list override that
         * getNum applies.
         */
        public String num;

        /**
         * Rewrites num on every call. A null code list or an empty num forces "0". For pesticide
         * lines with a code list num becomes its size, which overrides any value set earlier.
         */
        public String getNum() {
            if (getData().getListCodes() == null) {
                num = "0";
            }
            if (TextUtils.isEmpty(num)) {
                num = "0";
            }
            // Checked last, so it wins over both resets above; an empty code list yields "0".
            if (isPesticide() && getData().getListCodes() != null) {
                num = "" + getData().getListCodes().size();
            }
            return num;
        }

        public void setNum(String num) {
            this.num = num;
        }


        public ScanningIntoDetailsBean.data getData() {
            return data;
        }

        public void setData(ScanningIntoDetailsBean.data data) {
            this.data = data;
        }
    }

    /**
     * Plain text record kept in ProductList.category. Every accessor stores or returns its field
     * unchanged.
     */
    public static class category implements Serializable {


        /**
         * ID : guid
         * Name : 商品名称
         * Capacity : 包装容量
         * PurchasePrice : 进货单价
         * WholesalePrice : 个体户统一销售价
         * SalesPrice : 商家统一销售价
         * ProductID : 生产商品id
         * MemberID : 商家id
         * CreateID : 创建人
         * CreateTime : 创建时间
         * UpdateID : 修改人
         * UpdateTime : 修改时间
         */

        private String ID;
        private String Name;
        private String Capacity;
        /**
         * Prices are text here and never parsed.
         */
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

    /**
     * Per-product record. ProductList.getNum, ProductList.getIntRemainingNum and
     * getRemaining_num_by_scanning_into_for_choose_scannint each branch on whether listCodes is
     * null, and the first and last also use its size.
     */
    public static class data implements Serializable {
        public List<String> getListCodes() {
            return listCodes;
        }

        public void setListCodes(List<String> listCodes) {
            this.listCodes = listCodes;
        }

        /**
         * Null and empty differ. Null makes ProductList.getNum return "0" and getIntRemainingNum
         * return the full surplus, while an empty list makes getIntRemainingNum subtract the
         * parsed num instead.
         */
        private List<String> listCodes;
        /**
         * Returns the remaining count as two parts, each with a unit. The stored text only decides
         * whether a count is computed, and the computed value then overwrites it. Otherwise the
         * count is SurplusStorageNumber minus the number of codes, or the whole surplus when
         * listCodes is null. That count and Capacity go to Utils.roundingData and
         * Utils.takeOverData; each non-empty result is followed by PackingUnit or BasePackingUnit
         * in turn, and "0" is returned when both are empty.
         */
        public String getRemaining_num_by_scanning_into_for_choose_scannint() {
            // An empty value still goes through the formatting below, so the result depends on
            // what the helpers return for "0" rather than being "0" outright.
            if (TextUtils.isEmpty(Remaining_num_by_scanning_into_for_choose_scannint)) {
                Remaining_num_by_scanning_into_for_choose_scannint = "0";
            } else {
                if (listCodes == null) {
                    Remaining_num_by_scanning_into_for_choose_scannint = String.valueOf(Integer.parseInt(getSurplusStorageNumber()) + 0);
                } else {
                    // With a surplus of "10" and three codes the stored count becomes "7"; more
                    // codes than surplus gives a negative count. A non-integer surplus throws
                    // NumberFormatException, and a null one throws NullPointerException inside
                    // getSurplusStorageNumber.
                    Remaining_num_by_scanning_into_for_choose_scannint = String.valueOf(Integer.parseInt(getSurplusStorageNumber()) - listCodes.size());
                }
            }
            String s = Utils.roundingData(Remaining_num_by_scanning_into_for_choose_scannint, getCapacity());
            String s1 = Utils.takeOverData(Remaining_num_by_scanning_into_for_choose_scannint, getCapacity());
            String total = "";
            // With s "2", PackingUnit "box", s1 "3" and BasePackingUnit "pcs" the result is
            // "2box3pcs". A null unit is appended as the text "null".
            if (!TextUtils.isEmpty(s)) {
                total = total + s + getPackingUnit();
            }
            if (!TextUtils.isEmpty(s1)) {
                total = total + s1 + getBasePackingUnit();
            }
            if (total.equals("")) {
                total = "0";
            }
            return total;
        }

        public void setRemaining_num_by_scanning_into_for_choose_scannint(String remaining_num_by_scanning_into_for_choose_scannint) {
            Remaining_num_by_scanning_into_for_choose_scannint = remaining_num_by_scanning_into_for_choose_scannint;
        }

        /**
         * Setting it only marks the value as empty or non-empty; the getter replaces its content
         * on each call.
         */
        private String Remaining_num_by_scanning_into_for_choose_scannint;

        /**
         * ProductID : 商品id
         * ProductName : 商品名称
         * ProductCode : 商品编码
         * Num : 包装单位的数量
         * PackingUnitID : 包装单位ID
         * PackingUnit : 包装单位
         * SurplusStorageNumber : 剩余入库数量
         * Capacity : 包装容量
         * BasePackingUnit : 基本包装单位
         * Specification : 商品品规
         * WholesalePrice : 零售厂商批发价
         * PurchaseOrderID : 订单id
         * PurchaseProductListID : 列表id
         */

        private String ProductID;
        private String ProductName;
        private String ProductCode;
        /**
         * Raw quantity text; getNum truncates any decimal part and stores the result back.
         */
        private String Num;
        public String getProductOriginalCode() {
            return ProductOriginalCode;
        }

        public void setProductOriginalCode(String productOriginalCode) {
            ProductOriginalCode = productOriginalCode;
        }

        private String ProductOriginalCode;
        public String getMemberID() {
            return MemberID;
        }

        public void setMemberID(String memberID) {
            MemberID = memberID;
        }

        private String MemberID;
        public String getIsDelete() {
            return IsDelete;
        }

        public void setIsDelete(String isDelete) {
            IsDelete = isDelete;
        }

        private String IsDelete;
        public String getTraceCode() {
            return TraceCode;
        }

        public void setTraceCode(String traceCode) {
            TraceCode = traceCode;
        }

        private String TraceCode;
        private String PackingUnitID;
        private String PackingUnit;
        /**
         * getCurrentSurplusStorageNumber reads this field raw, but getSurplusStorageNumber
         * truncates it and writes it back, so what the former sees depends on whether the latter
         * ran first.
         */
        private String SurplusStorageNumber;
        /**
         * Passed along with quantities to the Utils helpers in the count getters; never parsed
         * here.
         */
        private String Capacity;
        private String BasePackingUnit;
        private String Specification;
        private String WholesalePrice;
        private String PurchaseOrderID;
        private String PurchaseNo;
        private String BusinessID;
        private String BusinessTime;
        private String PurchaseProductListID;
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

        /**
         * Base prices are text and never parsed here.
         */
        private String BaseSalesPrice;
        private String BasePurchasePrice;
        private String BaseWholesalePrice;


        public String getPurchaseProductListID() {
            return PurchaseProductListID;
        }

        public void setPurchaseProductListID(String purchaseProductListID) {
            PurchaseProductListID = purchaseProductListID;
        }

        public String getPurchaseOrderID() {
            return PurchaseOrderID;
        }

        public void setPurchaseOrderID(String purchaseOrderID) {
            PurchaseOrderID = purchaseOrderID;
        }

        public String getPurchaseNo() {
            return PurchaseNo;
        }

        public void setPurchaseNo(String PurchaseNo) {
            this.PurchaseNo = PurchaseNo;
        }

        public String getBusinessTime() {
            return BusinessTime;
        }

        public void setBusinessTime(String BusinessTime) {
            this.BusinessTime = BusinessTime;
        }

        public String getBusinessID() {
            return BusinessID;
        }

        public void setBusinessID(String BusinessID) {
            this.BusinessID = BusinessID;
        }

        public String getProductCode() {
            return ProductCode;
        }

        public void setProductCode(String ProductCode) {
            this.ProductCode = ProductCode;
        }

        public String getProductID() {
            return ProductID;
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

        public void setProductID(String ProductID) {
            this.ProductID = ProductID;
        }

        public String getProductName() {
            return ProductName;
        }

        public void setProductName(String ProductName) {
            this.ProductName = ProductName;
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
         * Drops anything after the last '.' and stores the integer part, so "5.00" becomes "5". A
         * negative sign survives the conversion. A null Num is returned as it is.
         */
        public String getNum() {
            // Integer.valueOf also drops leading zeros, so "007.5" becomes "7". An empty integer
            // part such as ".5", or a value with two dots such as "1.2.3", throws
            // NumberFormatException.
            if (Num != null && Num.contains(".")) {
                int index = Num.lastIndexOf(".");
                Num = String.valueOf(Integer.valueOf(Num.substring(0, index)));
            }
            return Num;
        }

        public void setNum(String Num) {
            this.Num = Num;
        }

        public String getScanCodeNumber() {
            return ScanCodeNumber;
        }

        public void setScanCodeNumber(String scanCodeNumber) {
            ScanCodeNumber = scanCodeNumber;
        }

        /**
         * Only stored and returned. getCurrentSurplusStorageNumber declares a local of the same
         * name that reads incoming_storage, so this field plays no part there.
         */
        private String ScanCodeNumber;

        /**
         * 剩余还可以扫入库的数量
         */
        public String getCurrentSurplusStorageNumber() {
            // Uses the field, not getSurplusStorageNumber, so decimal text reaches roundingData2
            // untruncated unless that getter ran earlier.
            String s = Utils.roundingData2(SurplusStorageNumber, getCapacity());
            // Reads the incoming_storage field directly rather than calling getIncoming_storage,
            // so no default is filled in. If nothing set it, the empty check below makes the
            // subtraction use 0.
            String ScanCodeNumber = incoming_storage;
            if (TextUtils.isEmpty(ScanCodeNumber)) {
                ScanCodeNumber = "0";
            }
            // With s "10" and incoming_storage "4" this stores and returns "6". Both must parse as
            // integers, or NumberFormatException is thrown. Any value from
            // setCurrentSurplusStorageNumber is overwritten.
            currentSurplusStorageNumber = String.valueOf(Integer.parseInt(s) - Integer.parseInt(ScanCodeNumber));
            return currentSurplusStorageNumber;
        }

        public void setCurrentSurplusStorageNumber(String currentSurplusStorageNumber) {
            this.currentSurplusStorageNumber = currentSurplusStorageNumber;
        }

        /**
         * Recomputed on every get, so the setter's value lasts only until the next read.
         */
        private String currentSurplusStorageNumber;

        public String getSurplusStorageNumber() {
            // A null surplus throws NullPointerException here. "12.50" is stored back as "12", and
            // the same leading-zero and two-dot rules as data.getNum apply.
            if (SurplusStorageNumber.contains(".")) {
                int index = SurplusStorageNumber.lastIndexOf(".");
                SurplusStorageNumber = String.valueOf(Integer.valueOf(SurplusStorageNumber.substring(0, index)));
            }
            return SurplusStorageNumber;
        }

        public void setSurplusStorageNumber(String SurplusStorageNumber) {
            this.SurplusStorageNumber = SurplusStorageNumber;
        }

        public String getIncoming_storage() {
            // Fills an empty value once with roundingData2 of the truncated surplus and keeps it.
            // Because getCurrentSurplusStorageNumber reads the field, calling this first makes
            // that method subtract this default instead of 0.
            if(TextUtils.isEmpty(incoming_storage)){
                incoming_storage =Utils.roundingData2(getSurplusStorageNumber(), getCapacity());
            }
            return incoming_storage;
        }

        public void setIncoming_storage(String incoming_storage) {
            this.incoming_storage = incoming_storage;
        }

        private String incoming_storage;
    }

}
