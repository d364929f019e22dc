/*
 * Detail request holding one record ID, which getAllData returns as is.
 */
package com.obrevio.hmapp.znf.entity;

public class CollectPictureDetailBean extends ParamParentBean {
    private String ID;    // 要查看详情的记录ID

    public String getID() {
        return ID;
    }

    public void setID(String ID) {
        this.ID = ID;
    }

    /**
     * Returns ID itself, so an unset ID yields null rather than the text "null".
     */
    @Override
    public String getAllData() {
        return ID;
    }
}
