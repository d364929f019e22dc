/*
 * Holds one gift as offered on a choose-gift screen together with the user's pick: selected starts
 * false and Count starts null until the screen sets them.
 */
package com.obrevio.hmapp.jxc.entity;

import java.io.Serializable;

/**
 * One gift with its packing; Count is the number the user gives, selected the check mark.
 */
public class ChooseGifBean implements Serializable {

    private String ID;
    private String GiftName;
    /**
     * Packing is carried twice, as GiftPackingID and GiftPackingName; they are separate fields, so
     * changing one does not update the other.
     */
    private String GiftPackingID;
    private String GiftPackingName;
    /**
     * Count is text, so a blank or non-numeric entry is stored as typed; callers parse it.
     */
    private String Count;
    private boolean selected;

    public String getID() {
        return ID;
    }

    public void setID(String ID) {
        this.ID = ID;
    }

    public String getGiftName() {
        return GiftName;
    }

    public void setGiftName(String GiftName) {
        this.GiftName = GiftName;
    }

    public String getGiftPackingID() {
        return GiftPackingID;
    }

    public void setGiftPackingID(String GiftPackingID) {
        this.GiftPackingID = GiftPackingID;
    }

    public String getGiftPackingName() {
        return GiftPackingName;
    }

    public void setGiftPackingName(String GiftPackingName) {
        this.GiftPackingName = GiftPackingName;
    }

    public String getCount() {
        return Count;
    }

    public void setCount(String Count) {
        this.Count = Count;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
