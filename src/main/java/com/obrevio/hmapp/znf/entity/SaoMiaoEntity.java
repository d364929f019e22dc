/*
 * Groups a member id, a product count and a list of MemberScanCode records into one Serializable
 * object.
 */
package com.obrevio.hmapp.znf.entity;

import java.io.Serializable;
import java.util.ArrayList;

public class SaoMiaoEntity implements Serializable{
    String MemberID;//会员id
    /**
     * This is an int, so it reads 0 when never set, which cannot be told apart from a real count
     * of zero.
     */
    private int YH_productCount;//优惠信息产品数量
    ArrayList<MemberScanCode>  MemberScanCode;

    public String getMemberID() {
        return MemberID;
    }

    public void setMemberID(String memberID) {
        MemberID = memberID;
    }

    public ArrayList<MemberScanCode> getMemberScanCode() {
        return MemberScanCode;
    }

    public void setMemberScanCode(ArrayList<MemberScanCode> memberScanCode) {
        MemberScanCode = memberScanCode;
    }

    public int getYH_productCount() {
        return YH_productCount;
    }

    public void setYH_productCount(int YH_productCount) {
        this.YH_productCount = YH_productCount;
    }
}
