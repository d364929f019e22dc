/*
 * Paging and filter parameters for the home-screen picture list, whose getAllData joins the filter
 * and paging fields in one fixed order.
 */
package com.obrevio.hmapp.znf.entity;

/**
 * 描    述：对应首页展示农圈图片的集合接口中的参数bean
 */

public class CollectPictureListBean extends ParamParentBean{


    private String MemberID;    // 当前用户的ID
    private String PageIndex;   // 请求的页数
    /**
     * CropName, DiscernDetectionStatus and CreateTime start as "", so when unset they add nothing
     * to getAllData. MemberID and PageIndex start as null and add "null".
     */
    private String CropName="";   // 如果城区全部传""
    private String DiscernDetectionStatus="";  // 如果城区全部传""
    private String CreateTime="";  // 时间初始传""

    public String getMemberID() {
        return MemberID;
    }

    public void setMemberID(String memberID) {
        MemberID = memberID;
    }

    public String getPageIndex() {
        return PageIndex;
    }

    public void setPageIndex(String pageIndex) {
        PageIndex = pageIndex;
    }

    public String getCropName() {
        return CropName;
    }

    public void setCropName(String cropName) {
        CropName = cropName;
    }

    public String getDiscernDetectionStatus() {
        return DiscernDetectionStatus;
    }

    public void setDiscernDetectionStatus(String discernDetectionStatus) {
        DiscernDetectionStatus = discernDetectionStatus;
    }

    public String getCreateTime() {
        return CreateTime;
    }

    public void setCreateTime(String createTime) {
        CreateTime = createTime;
    }

    /**
     * The order is CreateTime, CropName, DiscernDetectionStatus, MemberID, PageIndex. With
     * MemberID "42", PageIndex "1" and the three filters left at "", the result is "421".
     */
    @Override
    public String getAllData() {
        return getCreateTime() + getCropName() + getDiscernDetectionStatus() + MemberID + PageIndex;
    }
}
