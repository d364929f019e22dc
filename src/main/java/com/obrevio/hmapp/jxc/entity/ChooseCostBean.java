package com.obrevio.hmapp.jxc.entity;

import java.io.Serializable;

/**
 * One BusinessBaseData row (fee item or unit type: ID, Name, DataType); EachPrice carries the amount
 * the user enters (none yet: "", which the fee lists read), AllPrict the fee's total that the fee sums
 * add up (none yet: "0", as an empty amount field gives), and selected the check mark.
 */
public class ChooseCostBean implements Serializable {

    private String ID;
    private String Name;
    private String DataType;
    private String EachPrice = "";
    private String AllPrict = "0";
    private boolean selected;

    public String getID() {
        return ID;
    }

    public void setID(String ID) {
        this.ID = ID;
    }

    public String getName() {
        return Name;
    }

    public void setName(String Name) {
        this.Name = Name;
    }

    public String getDataType() {
        return DataType;
    }

    public void setDataType(String DataType) {
        this.DataType = DataType;
    }

    public String getEachPrice() {
        return EachPrice;
    }

    public void setEachPrice(String EachPrice) {
        this.EachPrice = EachPrice;
    }

    public String getAllPrict() {
        return AllPrict;
    }

    public void setAllPrict(String AllPrict) {
        this.AllPrict = AllPrict;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
