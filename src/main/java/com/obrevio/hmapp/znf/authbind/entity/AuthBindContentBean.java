/*
 * One entry of the bind request list, holding the list id, the member id, the creator type and the
 * member's phone, name, store name, creation time and state code, all as strings, plus an int
 * viewtype. The class only stores and returns values through getters and setters and runs no
 * checks. Fields declared after their accessors behave the same as those at the top.
 */
package com.obrevio.hmapp.znf.authbind.entity;

public class AuthBindContentBean {
    private String List_ID;
    private String Member_ID;
    /**
     * Starts at 0, so an entry whose setViewtype is never called reports layout type 0.
     */
    private int viewtype = 0;//布局类型

    public int getViewtype() {
        return viewtype;
    }

    public void setViewtype(int viewtype) {
        this.viewtype = viewtype;
    }

    public String getList_ID() {
        return List_ID;
    }

    public void setList_ID(String list_ID) {
        List_ID = list_ID;
    }

    public String getMember_ID() {
        return Member_ID;
    }

    public void setMember_ID(String member_ID) {
        Member_ID = member_ID;
    }

    public String getCreateMemberType() {
        return CreateMemberType;
    }

    public void setCreateMemberType(String createMemberType) {
        CreateMemberType = createMemberType;
    }

    private String CreateMemberType;

    public String getMember_MobilePhone() {
        return Member_MobilePhone;
    }

    public void setMember_MobilePhone(String member_MobilePhone) {
        Member_MobilePhone = member_MobilePhone;
    }

    private String Member_MobilePhone;

    public String getMember_Name() {
        return Member_Name;
    }

    public void setMember_Name(String member_Name) {
        Member_Name = member_Name;
    }

    private String Member_Name;

    public String getMember_StoreName() {
        return Member_StoreName;
    }

    public void setMember_StoreName(String member_StoreName) {
        Member_StoreName = member_StoreName;
    }

    private String Member_StoreName;

    public String getMember_CreateTime() {
        return Member_CreateTime;
    }

    public void setMember_CreateTime(String member_CreateTime) {
        Member_CreateTime = member_CreateTime;
    }

    private String Member_CreateTime;

    public String getMember_StateCode() {
        return Member_StateCode;
    }

    public void setMember_StateCode(String member_StateCode) {
        Member_StateCode = member_StateCode;
    }

    /**
     * The state code stays a raw string; nothing here maps or checks its values.
     */
    private String Member_StateCode;
}
