/*
 * Carries a member ID, an address, and GPSX and GPSY coordinate strings.
 */
package com.obrevio.hmapp.znf.entity;

public class DragLocationBean extends ParamParentBean {

    private String MemberID;
    private String Address ;
    private String GPSX;
    private String GPSY;

    public String getMemberID() {
        return MemberID;
    }

    public void setMemberID(String memberID) {
        MemberID = memberID;
    }

    public String getAddress() {
        return Address;
    }

    public void setAddress(String address) {
        Address = address;
    }

    public String getGPSX() {
        return GPSX;
    }

    public void setGPSX(String GPSX) {
        this.GPSX = GPSX;
    }

    public String getGPSY() {
        return GPSY;
    }

    public void setGPSY(String GPSY) {
        this.GPSY = GPSY;
    }

    @Override
    public String getAllData() {
        // Reads through the getters rather than the fields, in ascending name order. For example,
        // address "A", GPSX "120.1", GPSY "30.2" and member "7" give "A120.130.27", so the
        // coordinates run together with no separator.
        return getAddress() + getGPSX() +getGPSY() +getMemberID() ;
    }
}
