/*
 * Holds one outbound order's details as loaded for scanning out: an order header, its cost lines
 * and its product lines, plus two type strings. Each product line pairs a data record of stock and
 * price values with a list of category entries, and may carry a list of chosen codes. Most members
 * are plain accessors. The logic sits in the stock getters of ProductList and data. They parse the
 * string surplus as an integer, subtract either the entered count or the number of chosen codes,
 * and write defaults or results back into their fields, so reading a value can change what later
 * reads return.
 */
package com.obrevio.hmapp.jxc.entity;

import android.text.TextUtils;

import com.obrevio.hmapp.jxc.util.Utils;

import java.io.Serializable;
import java.util.List;

/**
 * Implements Serializable, and so does every nested type it holds, so the whole tree can be
 * written by Java serialization. Any new nested type placed in these fields needs the same, or
 * writing fails with NotSerializableException.
 */
public class ScanningOutdetailsBean implements Serializable {
    private Order Order;

    private List<OrderCostList> OrderCostList;

    private List<ProductList> ProductList;

    private String OrderType;

    private String Type;

    /**
     * 开单
     */
    public static final String CHOSEPRODUCT_STRING = "ChoseProduct";
    /**
     * 只要数据
     */
    public static final String ONLYCHOSEPRODUCT_STRING = "OnlyChoseProduct";

    public String getType() {
        return Type;
    }

    public void setType(String type) {
        Type = type;
    }

    public String getOrderType() {
        return OrderType;
    }

    public void setOrderType(String OrderType) {
        this.OrderType = OrderType;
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
     * Order header. Every value is a string, amounts included, so any arithmetic on them is left
     * to callers. Only getBusinessTime changes what it returns; every other getter gives back the
     * field as stored.
     */
    public static class Order implements Serializable {
        /**
         * WholesalelNo : A-I201807110001
         * GoodsPrice : 10
         * CostAmount : 20
         * DiscountAmount : 0
         * RealPayAmount : 30
         * OrderState : 1
         * Remark :
         */

        private String ProductName;
        private String Name;
        private String BusinessName;
        private String BusinessID;
        private String CustomerID;
        private String CustomerName;
        private String RealPayAmount;
        private String OrderState;
        private String Remark;

        /**
         * WholesaleOrderID and WholesalelNo are also fields of data, and WholesaleOrderID also
         * appears on OrderCostList.
         */
        private String WholesaleOrderID;
        private String WholesalelNo;
        private String GoodsPrice;
        private String CostAmount;
        private String DiscountAmount;

        private String OrderStateName;
        private String CreateID;
        private String CreateTime;
        private String CreateName;
        private String BusinessTime;
        private String IsDelete;
        private String RowNumber;
        private String MemberID;

        private String WorkflowNextNodeUser;
        private String WorkflowNextNodeUserName;
        private String OrderID;
        private String SupplierOrCustomerName;
        private String OrderNo;
        private String MemberName;

        public String getMemberName() {
            return MemberName;
        }

        public void setMemberName(String memberName) {
            MemberName = memberName;
        }

        public String getOrderID() {
            return OrderID;
        }

        public void setOrderID(String orderID) {
            OrderID = orderID;
        }

        public String getSupplierOrCustomerName() {
            return SupplierOrCustomerName;
        }

        public void setSupplierOrCustomerName(String supplierOrCustomerName) {
            SupplierOrCustomerName = supplierOrCustomerName;
        }

        public String getOrderNo() {
            return OrderNo;
        }

        public void setOrderNo(String orderNo) {
            OrderNo = orderNo;
        }

        public String getWholesaleOrderID() {
            return WholesaleOrderID;
        }

        public void setWholesaleOrderID(String wholesaleOrderID) {
            WholesaleOrderID = wholesaleOrderID;
        }

        public String getWholesalelNo() {
            return WholesalelNo;
        }

        public void setWholesalelNo(String wholesalelNo) {
            WholesalelNo = wholesalelNo;
        }

        public String getGoodsPrice() {
            return GoodsPrice;
        }

        public void setGoodsPrice(String goodsPrice) {
            GoodsPrice = goodsPrice;
        }

        public String getCostAmount() {
            return CostAmount;
        }

        public void setCostAmount(String costAmount) {
            CostAmount = costAmount;
        }

        public String getDiscountAmount() {
            return DiscountAmount;
        }

        public void setDiscountAmount(String discountAmount) {
            DiscountAmount = discountAmount;
        }

        public String getProductName() {
            return ProductName;
        }

        public void setProductName(String productName) {
            ProductName = productName;
        }

        public String getBusinessName() {
            return BusinessName;
        }

        public void setBusinessName(String businessName) {
            BusinessName = businessName;
        }

        public String getBusinessID() {
            return BusinessID;
        }

        public void setBusinessID(String businessID) {
            BusinessID = businessID;
        }

        public String getCustomerID() {
            return CustomerID;
        }

        public void setCustomerID(String customerID) {
            CustomerID = customerID;
        }

        public String getCustomerName() {
            return CustomerName;
        }

        public void setCustomerName(String customerName) {
            CustomerName = customerName;
        }

        public String getRealPayAmount() {
            return RealPayAmount;
        }

        public void setRealPayAmount(String realPayAmount) {
            RealPayAmount = realPayAmount;
        }

        public String getOrderState() {
            return OrderState;
        }

        public void setOrderState(String orderState) {
            OrderState = orderState;
        }

        public String getRemark() {
            return Remark;
        }

        public void setRemark(String remark) {
            Remark = remark;
        }

        public String getOrderStateName() {
            return OrderStateName;
        }

        public void setOrderStateName(String orderStateName) {
            OrderStateName = orderStateName;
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

        public String getBusinessTime() {
            // Returns only the part before the first space, e.g. a date followed by a time; the
            // field keeps the full value.
            if (!TextUtils.isEmpty(BusinessTime) && BusinessTime.contains(" ")) {
                // With a leading space the part before it is empty, so "" is returned; split drops
                // only trailing empty strings, not leading ones.
                return BusinessTime.split(" ")[0];
            }
            return BusinessTime;
        }

        public void setBusinessTime(String businessTime) {
            BusinessTime = businessTime;
        }

        public String getIsDelete() {
            return IsDelete;
        }

        public void setIsDelete(String isDelete) {
            IsDelete = isDelete;
        }

        public String getRowNumber() {
            return RowNumber;
        }

        public void setRowNumber(String rowNumber) {
            RowNumber = rowNumber;
        }

        public String getName() {
            return Name;
        }

        public void setName(String name) {
            Name = name;
        }

        public String getMemberID() {
            return MemberID;
        }

        public void setMemberID(String memberID) {
            MemberID = memberID;
        }

        public String getWorkflowNextNodeUser() {
            return WorkflowNextNodeUser;
        }

        public void setWorkflowNextNodeUser(String workflowNextNodeUser) {
            WorkflowNextNodeUser = workflowNextNodeUser;
        }

        public String getWorkflowNextNodeUserName() {
            return WorkflowNextNodeUserName;
        }

        public void setWorkflowNextNodeUserName(String workflowNextNodeUserName) {
            WorkflowNextNodeUserName = workflowNextNodeUserName;
        }
    }

    /**
     * One cost line of the order: a name and an amount, both strings, with creator and updater
     * stamps. Every accessor stores and returns values unchanged.
     */
    public static class OrderCostList implements Serializable {
        private String CostName;
        private String CostAmount;
        private String CreateID;
        private String CreateTime;
        private String MemberID;
        private String UpdateID;
        private String UpdateTime;
        private String ID;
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

        public void setWholesaleOrderID(String wholesaleOrderID) {
            WholesaleOrderID = wholesaleOrderID;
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

    /**
     * One product line of the order. The fields data, category and num are public, so code that
     * reads num directly skips the defaults that getNum applies. Both getNum and
     * getIntRemainingNum throw NullPointerException when data is null.
     */
    public static class ProductList implements Serializable {
        public data data;
        public List<category> category;


        /**
         * 是否是农药(true==是，false==不是)
         */
        boolean isPesticide = false;
        /**
         * 批量出库录入的数量
         */
        public String num;

        /**
         * Defaults to false, so getNum keeps the entered count until setPesticide(true) is called.
         */
        public boolean isPesticide() {
            return isPesticide;
        }

        public void setPesticide(boolean pesticide) {
            isPesticide = pesticide;
        }

        /**
         * Stock left for this line as an int: SurplusStorageNumber minus the entered count, or the
         * full surplus when no codes were chosen. Example: surplus "12", num "5" gives 7. A num
         * that is no int (a decimal or too large) gives -1, more than is left. Throws if data is
         * null or the surplus is not an integer.
         */
        public int getIntRemainingNum() {
            int interNum=0;
            // getSurplusStorageNumber stores "0" for an empty surplus, so parseInt throws here
            // only for a non-empty surplus that is not an integer.
            if (getData().getListCodes() == null) {
                // Adding 0 leaves the surplus unchanged; with no code list nothing is subtracted,
                // and getNum would report "0" anyway.
                interNum= Integer.parseInt(getData().getSurplusStorageNumber()) + 0;
            } else {
                int num;
                try {
                    // getNum may overwrite num first: for a pesticide line it becomes the code
                    // count. So with surplus "10" and 3 codes this yields 7, whatever was typed.
                    num = Integer.parseInt(getNum());
                } catch (NumberFormatException e) {
                    return -1;
                }
                interNum= Integer.parseInt(getData().getSurplusStorageNumber()) - num;
            }
            return interNum;
        }

        /**
         * Never returns null or empty, and writes what it returns into num. With no code list, any
         * typed count is replaced by "0" and lost, so setNum only has effect while listCodes is
         * non-null. For a non-pesticide line with codes, a typed value such as "5" comes back
         * unchanged.
         */
        public String getNum() {
            if (getData().getListCodes() == null) {
                num = "0";
            }
            // Catches null and "", which remain when setNum was never called or was given an empty
            // string.
            if (TextUtils.isEmpty(num)) {
                num = "0";
            }
            // Pesticide lines with a code list report the chosen code count; with no code list,
            // num stays "0" from the earlier checks.
            if (isPesticide() && getData().getListCodes() != null) {
                num=""+getData().getListCodes().size();
            }
            return num;
        }

        public void setNum(String num) {
            this.num = num;
        }

        public List<ScanningOutdetailsBean.category> getCategory() {
            return category;
        }

        public void setCategory(List<ScanningOutdetailsBean.category> category) {
            this.category = category;
        }

        public data getData() {
            return data;
        }

        public void setData(data data) {
            this.data = data;
        }
    }

    /**
     * Stock and price record of one product line. Several getters write defaults or computed
     * values back into fields. Some read the raw SurplusStorageNumber, while others call
     * getSurplusStorageNumber, which first turns an empty value into "0". The order of calls can
     * therefore change results.
     */
    public static class data implements Serializable {
        /**
         *  listCodes       选择的农药码数据，若等于null，说明都是手动输入的
         */

        private String ProductOriginalCode;
        private String MemberID;
        private String ProductID;
        private String ProductName;
        private String TraceCode;
        private String PackingUnitID;
        private String Specification;
        private String PackingUnit;
        private String Num;
        private String nums;
        private String SurplusStorageNumber;
        /**
         * 剩余库存数
         */
        private String Remaining_num_by_scanning_out_for_choose_scannint;
        /**
         * Written by getCurrentSurplusStorageNumber on each call, so a value given to the setter
         * is replaced at the next read.
         */
        private String currentSurplusStorageNumber;
        /**
         * 出库参数
         */
        private String incoming_storage;
        /**
         * Its getter stores and returns "0" when the value is empty, while the purchase, wholesale
         * and sales prices come back exactly as set.
         */
        private String ActualWholesalePrice;
        /**
         * 进价
         */
        private String PurchasePrice;
        /**
         * 批发价
         */
        private String WholesalePrice;
        /**
         * 销售价
         */
        private String SalesPrice;

        /**
         * Passed, together with a stock count, to the Utils helpers by the remaining-text getter,
         * the current-surplus getter and the incoming_storage getter.
         */
        private String Capacity;
        private String BasePackingUnit;


        private String BusinessID;
        private String BusinessName;
        private String BusinessTime;

        private String IsDelete;
        private String Status;
        private String WorkflowID;
        private String ProductCode;

        private String WholesaleOrderID;
        private String WholesalelNo;

        /**
         * Its size is subtracted from the surplus by both remaining getters here and by
         * ProductList.getIntRemainingNum, through getNum, for pesticide lines.
         */
        private List<String> listCodes;

        public String getProductOriginalCode() {
            return ProductOriginalCode;
        }

        public void setProductOriginalCode(String productOriginalCode) {
            ProductOriginalCode = productOriginalCode;
        }

        public String getNums() {
            return nums;
        }

        public void setNums(String nums) {
            this.nums = nums;
        }

        public String getCapacity() {
            return Capacity;
        }

        public void setCapacity(String capacity) {
            Capacity = capacity;
        }

        public String getBasePackingUnit() {
            return BasePackingUnit;
        }

        public void setBasePackingUnit(String basePackingUnit) {
            BasePackingUnit = basePackingUnit;
        }

        public String getActualWholesalePrice() {
            if (TextUtils.isEmpty(ActualWholesalePrice)) {
                // Writing the default back means later reads, and a serialized copy, hold "0"
                // rather than null.
                ActualWholesalePrice = "0";
            }
            return ActualWholesalePrice;
        }

        public void setActualWholesalePrice(String actualWholesalePrice) {
            ActualWholesalePrice = actualWholesalePrice;
        }

        public String getNum() {
            return Num;
        }

        public void setNum(String num) {
            Num = num;
        }

        /**
         * Builds the remaining-stock text. The stored field acts only as a switch. When it is
         * empty it becomes "0", and that is formatted. When it is non-empty it is recomputed as
         * SurplusStorageNumber minus the chosen-code count (or the full surplus without codes) and
         * stored. After the first call the field is never empty, so every later call recomputes.
         */
        public String getRemaining_num_by_scanning_out_for_choose_scannint() {
            if (TextUtils.isEmpty(Remaining_num_by_scanning_out_for_choose_scannint)) {
                Remaining_num_by_scanning_out_for_choose_scannint = "0";
            } else {
                if (listCodes == null) {
                    // Reads the raw SurplusStorageNumber, so a null or non-integer surplus throws
                    // NumberFormatException unless getSurplusStorageNumber ran first and stored
                    // "0".
                    Remaining_num_by_scanning_out_for_choose_scannint = String.valueOf(Integer.parseInt(SurplusStorageNumber) + 0);
                } else {
                    // Example: surplus "20" with 5 codes stores "15".
                    Remaining_num_by_scanning_out_for_choose_scannint = String.valueOf(Integer.parseInt(SurplusStorageNumber) - listCodes.size());
                }
            }
            // Both helpers take the same count and Capacity. Their outputs get different unit
            // suffixes below: PackingUnit on the first, BasePackingUnit on the second.
            String data1 = Utils.roundingData(Remaining_num_by_scanning_out_for_choose_scannint, getCapacity());
            String data2 = Utils.takeOverData(Remaining_num_by_scanning_out_for_choose_scannint, getCapacity());

            if (!TextUtils.isEmpty(data1)) {
                data1 += getPackingUnit();
            } else {
                // A null helper result becomes "", so the concatenation below never contains the
                // text "null" for it.
                data1 = "";
            }

            if (!TextUtils.isEmpty(data2)) {
                data2 += getBasePackingUnit();
            } else {
                data2 = "";
            }
            // Example: if the helpers return "2" and "3", with PackingUnit "box" and
            // BasePackingUnit "bag", the text is "2box3bag". If both parts are empty, the check
            // below falls back to "0".
            String data = data1 + data2;
            if (TextUtils.isEmpty(data)) {
                data = "0";
            }
            return data;
        }

        /**
         * Integer form of the same count, without formatting: surplus minus the number of chosen
         * codes, so "12" with 4 codes gives 8. It ignores any typed count, unlike
         * ProductList.getIntRemainingNum, and reads the raw surplus field.
         */
        public int getIntRemainingNum(){
            int interNum=0;
            if (listCodes == null) {
                interNum= Integer.parseInt(SurplusStorageNumber) + 0;
            } else {
                interNum= Integer.parseInt(SurplusStorageNumber) - listCodes.size();
            }
            return interNum;
        }

        public void setRemaining_num_by_scanning_out_for_choose_scannint(String remaining_num_by_scanning_out_for_choose_scannint) {
            Remaining_num_by_scanning_out_for_choose_scannint = remaining_num_by_scanning_out_for_choose_scannint;
        }

        public List<String> getListCodes() {
            return listCodes;
        }

        public void setListCodes(List<String> listCodes) {
            this.listCodes = listCodes;
        }

        /**
         * Surplus left after the outbound quantity: roundingData2 of the raw surplus and Capacity,
         * minus incoming_storage, stored and returned as a string. Example: if roundingData2 gives
         * "10" and incoming_storage is "3", the result is "7".
         */
        public String getCurrentSurplusStorageNumber() {
            String data = Utils.roundingData2(SurplusStorageNumber, getCapacity());
            // Reads the field, not getIncoming_storage, so the empty-to-"0" default stays local
            // and no decimal part is cut off. Both strings must be plain integers for parseInt.
            String incoming_storage = this.incoming_storage;
            if (TextUtils.isEmpty(incoming_storage)) {
                incoming_storage = "0";
            }
            // Left-to-right evaluation does the subtraction before appending "", so the result is
            // the difference as text.
            currentSurplusStorageNumber = Integer.parseInt(data) - Integer.parseInt(incoming_storage) + "";
            return currentSurplusStorageNumber;
        }

        public void setCurrentSurplusStorageNumber(String currentSurplusStorageNumber) {
            this.currentSurplusStorageNumber = currentSurplusStorageNumber;
        }


        /**
         * When unset, defaults to roundingData2 of the surplus and Capacity. It then cuts
         * everything from the last "." onward, so "12.9" becomes "12", and stores the result.
         * Later reads, and getCurrentSurplusStorageNumber if it runs afterwards, see the trimmed
         * value.
         */
        public String getIncoming_storage() {
            if (TextUtils.isEmpty(incoming_storage)) {
                String capacity = getCapacity();
                // Goes through getSurplusStorageNumber, which first stores "0" for an empty
                // surplus.
                incoming_storage = Utils.roundingData2(getSurplusStorageNumber(), capacity);
            }

            if (incoming_storage.contains(".")) {
                int index = incoming_storage.lastIndexOf(".");
                incoming_storage = incoming_storage.substring(0, index);
            }
            return incoming_storage;
        }

        public void setIncoming_storage(String incoming_storage) {
            this.incoming_storage = incoming_storage;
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

        public void setWholesaleOrderID(String wholesaleOrderID) {
            WholesaleOrderID = wholesaleOrderID;
        }

        public String getWholesalelNo() {
            return WholesalelNo;
        }

        public void setWholesalelNo(String wholesalelNo) {
            WholesalelNo = wholesalelNo;
        }

        public String getBusinessID() {
            return BusinessID;
        }

        public void setBusinessID(String businessID) {
            BusinessID = businessID;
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

        public String getIsDelete() {
            return IsDelete;
        }

        public void setIsDelete(String isDelete) {
            IsDelete = isDelete;
        }

        public String getStatus() {
            return Status;
        }

        public void setStatus(String status) {
            Status = status;
        }

        public String getWorkflowID() {
            return WorkflowID;
        }

        public void setWorkflowID(String workflowID) {
            WorkflowID = workflowID;
        }

        public String getProductCode() {
            return ProductCode;
        }

        public void setProductCode(String productCode) {
            ProductCode = productCode;
        }

        public String getSalesPrice() {
            return SalesPrice;
        }

        public void setSalesPrice(String salesPrice) {
            SalesPrice = salesPrice;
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

        public String getPackingUnit() {
            return PackingUnit;
        }

        public void setPackingUnit(String PackingUnit) {
            this.PackingUnit = PackingUnit;
        }

        /**
         * The only getter here that defaults the surplus: an empty value is stored as "0". Methods
         * that read SurplusStorageNumber directly see that "0" only after this has run.
         */
        public String getSurplusStorageNumber() {
            if (TextUtils.isEmpty(SurplusStorageNumber)) {
                SurplusStorageNumber = "0";
            }
            return SurplusStorageNumber;
        }

        public void setSurplusStorageNumber(String SurplusStorageNumber) {
            this.SurplusStorageNumber = SurplusStorageNumber;
        }
    }

    /**
     * One category entry of a product line, kept in ProductList.category. It carries its own
     * Capacity and its purchase, wholesale and sales prices next to a ProductID. Every accessor
     * stores and returns values unchanged.
     */
    public static class category implements Serializable {
        private String MemberID;
        private String CreateID;
        private String ID;
        private String Capacity;
        private String Name;
        private String PurchasePrice;
        private String WholesalePrice;
        private String SalesPrice;
        private String ProductID;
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
