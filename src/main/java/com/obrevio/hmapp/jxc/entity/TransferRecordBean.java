/*
 * Holds one transfer-record entry: its number, creator, creation time, member and the IDs of both
 * warehouses, all as Strings with plain accessors.
 */
package com.obrevio.hmapp.jxc.entity;

/**
 * //移库记录
 */
public class TransferRecordBean {
    private String ID;

    /**
     * The fields mirror those of StockTransferBean.data, but the number here is named
     * CarAllocationNo rather than AllocationNo, so the two beans do not line up field for field.
     */
    private String CarAllocationNo; //移库单号

    private String CreateName;//创建人

    private String CreateTime;
    private String MemberID;
    private String OutboundStoreHouseID; //出库仓库ID
    /**
     * Only the IDs of the two warehouses are kept here, with no name fields beside them.
     */
    private String GNRStoreHouseID;

    public String getID() {
        return ID;
    }

    public void setID(String ID) {
        this.ID = ID;
    }

    public String getCarAllocationNo() {
        return CarAllocationNo;
    }

    public void setCarAllocationNo(String carAllocationNo) {
        CarAllocationNo = carAllocationNo;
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

    public String getMemberID() {
        return MemberID;
    }

    public void setMemberID(String memberID) {
        MemberID = memberID;
    }

    public String getOutboundStoreHouseID() {
        return OutboundStoreHouseID;
    }

    public void setOutboundStoreHouseID(String outboundStoreHouseID) {
        OutboundStoreHouseID = outboundStoreHouseID;
    }

    public String getGNRStoreHouseID() {
        return GNRStoreHouseID;
    }

    public void setGNRStoreHouseID(String GNRStoreHouseID) {
        this.GNRStoreHouseID = GNRStoreHouseID;
    }
}
