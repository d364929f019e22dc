/*
 * Holds a stock-transfer response as nested plain objects: the outer bean carries a code and a
 * message beside a result, the result holds a list of data entries, and each data entry describes
 * one transfer. Nothing here validates, parses or converts anything, so every value, including
 * times, IDs and the delete flag, stays a String exactly as it was set. Reading a record takes
 * three steps: getResult, then getData, then the entry getters. Either of the first two returns
 * null when nothing was set.
 */
package com.obrevio.hmapp.jxc.entity;

import java.util.List;

public class StockTransferBean {
    private String code;
    private String msg;
    /**
     * The field and its nested type share the lowercase name result, and the getter and setter
     * spell the type out as StockTransferBean.result, which resolves to the nested class below.
     */
    private result result;

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public StockTransferBean.result getResult() {
        return result;
    }

    public void setResult(StockTransferBean.result result) {
        this.result = result;
    }

    /**
     * Holder for a single list. The list field has no access modifier, so code in the same package
     * can reach it directly as well as through the accessors.
     */
    public static class result{
        List<data> data;

        /**
         * Returns the stored list itself rather than a copy, so adding or removing entries through
         * it changes this result.
         */
        public List<StockTransferBean.data> getData() {
            return data;
        }

        public void setData(List<StockTransferBean.data> data) {
            this.data = data;
        }
    }
    /**
     * One transfer entry. Each warehouse, the creator and the business person come as a name field
     * beside an ID field, and the setters store each one without checking that the name and ID
     * agree.
     */
    public static class data{
        private String ID;
        private String AllocationNo;

        private String CreateTime; //添加时间

        private String CreateName;//创建人

        private String CreateID;


        private String BusinessName;//业务人员

        private String BusinessID;

        /**
         * BusinessTime is returned exactly as stored, with no date reformatting in its getter.
         */
        private String BusinessTime;


        private String OutboundStoreHouseName; //出库仓库名称

        private String OutboundStoreHouseID ; //出库仓库ID

        /**
         * GNRStoreHouseName and GNRStoreHouseID form the second warehouse pair next to the
         * outbound one. As with every field here, the two are set independently.
         */
        private String GNRStoreHouseName ;

        private String GNRStoreHouseID ;

        /**
         * The flag is only a string; nothing here parses it, so callers decide which values count
         * as deleted.
         */
        private String IsDelete ; //是否删除

        private String MemberID ;//商家ID
        private String Remark ;//备注
        private String ProductName ;


        public String getID() {
            return ID;
        }

        public void setID(String ID) {
            this.ID = ID;
        }

        public String getProductName() {
            return ProductName;
        }

        public void setProductName(String productName) {
            ProductName = productName;
        }

        public String getAllocationNo() {
            return AllocationNo;
        }

        public void setAllocationNo(String allocationNo) {
            AllocationNo = allocationNo;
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

        public String getOutboundStoreHouseName() {
            return OutboundStoreHouseName;
        }

        public void setOutboundStoreHouseName(String outboundStoreHouseName) {
            OutboundStoreHouseName = outboundStoreHouseName;
        }

        public String getOutboundStoreHouseID() {
            return OutboundStoreHouseID;
        }

        public void setOutboundStoreHouseID(String outboundStoreHouseID) {
            OutboundStoreHouseID = outboundStoreHouseID;
        }

        public String getGNRStoreHouseName() {
            return GNRStoreHouseName;
        }

        public void setGNRStoreHouseName(String GNRStoreHouseName) {
            this.GNRStoreHouseName = GNRStoreHouseName;
        }

        public String getGNRStoreHouseID() {
            return GNRStoreHouseID;
        }

        public void setGNRStoreHouseID(String GNRStoreHouseID) {
            this.GNRStoreHouseID = GNRStoreHouseID;
        }

        public String getRemark() {
            return Remark;
        }

        public void setRemark(String remark) {
            Remark = remark;
        }
    }
}
