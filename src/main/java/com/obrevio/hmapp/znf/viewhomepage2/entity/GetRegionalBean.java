/*
 * Holds one region record from the region lookup reply, together with a local selection flag.
 * VisitRepository.loadRegionals fills a list of these from the decrypted reply's result.
 * RegionalAdapter shows each entry's CompanyName and picks its background by getChoose. Every
 * field except isChoose carries a reply value through a plain getter and setter with no checks. ID
 * is an int while every other reply field is a String.
 */
package com.obrevio.hmapp.znf.viewhomepage2.entity;

public class GetRegionalBean {
//CreateTime*	string	创建时间
//ID	int	主键Id
//CompanyID*	string	企业Id
//CompanyName	string	企业名称
//Name*	string	名称
//Code*	string	编号
//ParentID*	string	父级Id
//UserCompanyID*	string	用户企业Id
//CreateID*	string	创建人Id
//DisplayOrder*	string	排序

    private int ID;
    private String Code;
    private String Name;
    private String ParentID;
    private String UserCompanyID;
    private String CreateID;
    private String CreateTime;
    private String DisplayOrder;
    private String CompanyName;
    private String CompanyID;
    /**
     * Boxed Boolean starting as false for every new instance; keep it non-null, because
     * RegionalAdapter tests it directly in an if, where a null would be unboxed and throw
     * NullPointerException.
     */
    private Boolean isChoose = false;

    public int getID() {
        return ID;
    }

    public void setID(int ID) {
        this.ID = ID;
    }

    public String getCode() {
        return Code;
    }

    public void setCode(String code) {
        Code = code;
    }

    public String getName() {
        return Name;
    }

    public void setName(String name) {
        Name = name;
    }

    public String getParentID() {
        return ParentID;
    }

    public void setParentID(String parentID) {
        ParentID = parentID;
    }

    public String getUserCompanyID() {
        return UserCompanyID;
    }

    public void setUserCompanyID(String userCompanyID) {
        UserCompanyID = userCompanyID;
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

    public String getDisplayOrder() {
        return DisplayOrder;
    }

    public void setDisplayOrder(String displayOrder) {
        DisplayOrder = displayOrder;
    }

    public String getCompanyName() {
        return CompanyName;
    }

    public void setCompanyName(String companyName) {
        CompanyName = companyName;
    }

    public String getCompanyID() {
        return CompanyID;
    }

    public void setCompanyID(String companyID) {
        CompanyID = companyID;
    }

    public Boolean getChoose() {
        return isChoose;
    }

    /**
     * Updates the flag in place; because the adapter holds these same objects, its next bind of
     * this entry uses the matching background.
     */
    public void setChoose(Boolean choose) {
        isChoose = choose;
    }
}
