/*
 * Describes one second-level plant-type node like the Javadoc sample: String ID, ParentID and
 * name, plus an ArrayList of ThreeChildBean children, with plain accessors and no checks. The ids
 * are Strings even though the sample shows numbers, so "2" must be parsed before a numeric
 * comparison. The child list is stored and returned as given.
 */
package com.obrevio.hmapp.znf.entity;

import java.util.ArrayList;

/*
* 解析二级目录的数据
* */
public class SecondChildBean {

    /**
     * ID : 2
     * ParentID : 1
     * PlantTypeName : 叶菜类
     * ThreeChild : [{"ID":5,"PlantName":"芹菜","OtherNames":"","PlantTypeID":2,"GrowthPeriodID":0},{"ID":13,"PlantName":"菠菜","OtherNames":"","PlantTypeID":2,"GrowthPeriodID":0}]
     */

    private String ID;
    private String ParentID;
    private String PlantTypeName;
    private ArrayList<ThreeChildBean> ThreeChild;

    public String getID() {
        return ID;
    }

    public void setID(String ID) {
        this.ID = ID;
    }

    public String getParentID() {
        return ParentID;
    }

    public void setParentID(String ParentID) {
        this.ParentID = ParentID;
    }

    public String getPlantTypeName() {
        return PlantTypeName;
    }

    public void setPlantTypeName(String PlantTypeName) {
        this.PlantTypeName = PlantTypeName;
    }

    public ArrayList<ThreeChildBean> getThreeChild() {
        return ThreeChild;
    }

    public void setThreeChild(ArrayList<ThreeChildBean> ThreeChild) {
        this.ThreeChild = ThreeChild;
    }
}
