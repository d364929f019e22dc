package com.obrevio.hmapp.znf.entity;

import java.util.ArrayList;

/**
 * 会员身份数量与身份名称列表。
 */
public class CheckIndentityResult {

    private String count;
    private ArrayList<String> listMemberType;

    public String getCount() {
        return count;
    }

    public void setCount(String count) {
        this.count = count;
    }

    public ArrayList<String> getListMemberType() {
        return listMemberType;
    }

    public void setListMemberType(ArrayList<String> listMemberType) {
        this.listMemberType = listMemberType;
    }

}
