/*
 * Holds a member's identity count and names; Count is a String, so it needs Integer.parseInt for
 * arithmetic, and nothing here ties it to the list size.
 */
package com.obrevio.hmapp.znf.entity;

import java.util.ArrayList;

/**
 * 会员身份数量与身份名称列表。
 */
public class CheckIndentityResult {

    private String Count;
    private ArrayList<String> ListMemberType;

    public String getCount() {
        return Count;
    }

    public void setCount(String count) {
        this.Count = count;
    }

    public ArrayList<String> getListMemberType() {
        return ListMemberType;
    }

    public void setListMemberType(ArrayList<String> listMemberType) {
        this.ListMemberType = listMemberType;
    }

}
