/*
 * Models one second-level plant-type node with ID, ParentID, a name and a list of ThreeChild
 * entries, in the shape of the sample JSON in the Javadoc. Every field, in the node and in
 * ThreeChild, is a String, although the sample carries the ids as JSON numbers. Callers therefore
 * read them as text such as "333" and must parse them to compare numerically. SecondChildBean
 * describes the same shape but holds its children as ThreeChildBean.
 */
package com.obrevio.hmapp.znf.entity;

import java.util.List;

public class SecondChild {

    /**
     * ID : 333
     * ParentID : 0
     * PlantTypeName : 果树
     * ThreeChild : [{"ID":4,"PlantName":"葡萄","OtherNames":"","PlantTypeID":3,"GrowthPeriodID":0},{"ID":48,"PlantName":"梨","OtherNames":"","PlantTypeID":3,"GrowthPeriodID":0},{"ID":49,"PlantName":"苹果","OtherNames":"","PlantTypeID":3,"GrowthPeriodID":0},{"ID":53,"PlantName":"草莓","OtherNames":"","PlantTypeID":3,"GrowthPeriodID":0},{"ID":56,"PlantName":"香蕉","OtherNames":"","PlantTypeID":3,"GrowthPeriodID":0},{"ID":59,"PlantName":"无花果","OtherNames":"","PlantTypeID":3,"GrowthPeriodID":0},{"ID":90,"PlantName":"桑树","OtherNames":"","PlantTypeID":3,"GrowthPeriodID":0},{"ID":124,"PlantName":"菠萝","OtherNames":"","PlantTypeID":3,"GrowthPeriodID":0},{"ID":129,"PlantName":"水蜜桃","OtherNames":"","PlantTypeID":3,"GrowthPeriodID":0},{"ID":148,"PlantName":"火龙果","OtherNames":"","PlantTypeID":3,"GrowthPeriodID":0},{"ID":161,"PlantName":"樱桃","OtherNames":"","PlantTypeID":3,"GrowthPeriodID":0},{"ID":238,"PlantName":"杨梅","OtherNames":"","PlantTypeID":3,"GrowthPeriodID":0},{"ID":287,"PlantName":"梅子","OtherNames":"","PlantTypeID":3,"GrowthPeriodID":0},{"ID":288,"PlantName":"草莓树","OtherNames":"","PlantTypeID":3,"GrowthPeriodID":0},{"ID":319,"PlantName":"荔枝","OtherNames":"","PlantTypeID":3,"GrowthPeriodID":0},{"ID":332,"PlantName":"石榴","OtherNames":"","PlantTypeID":3,"GrowthPeriodID":0},{"ID":335,"PlantName":"猕猴桃","OtherNames":"","PlantTypeID":3,"GrowthPeriodID":0}]
     */

    private String ID;
    private String ParentID;
    private String PlantTypeName;

    /**
     * ID : 4
     * PlantName : 葡萄
     * OtherNames :
     * PlantTypeID : 3
     * GrowthPeriodID : 0
     */
    private List<ThreeChild> ThreeChild;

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

    /**
     * The field and its element type are both named ThreeChild. Java keeps type names and field
     * names apart, so List<ThreeChild> always means the inner class. The list is returned as
     * stored, so a caller's edits reach this node.
     */
    public List<ThreeChild> getThreeChild() {
        return ThreeChild;
    }

    public void setThreeChild(List<ThreeChild> ThreeChild) {
        this.ThreeChild = ThreeChild;
    }

    /**
     * This is a non-static inner class, so each instance belongs to an enclosing SecondChild and
     * is made as node.new ThreeChild(). Its constructor implicitly takes that outer instance, so
     * it has no true no-argument constructor.
     */
    public class ThreeChild {
        private String ID;
        private String PlantName;
        private String OtherNames;
        /**
         * Stored as text, so a value such as 3 in the sample is held as the string "3". Compare
         * these strings with equals, not ==.
         */
        private String PlantTypeID;
        private String GrowthPeriodID;

        public String getID() {
            return ID;
        }

        public void setID(String ID) {
            this.ID = ID;
        }

        public String getPlantName() {
            return PlantName;
        }

        public void setPlantName(String PlantName) {
            this.PlantName = PlantName;
        }

        public String getOtherNames() {
            return OtherNames;
        }

        public void setOtherNames(String OtherNames) {
            this.OtherNames = OtherNames;
        }

        public String getPlantTypeID() {
            return PlantTypeID;
        }

        public void setPlantTypeID(String PlantTypeID) {
            this.PlantTypeID = PlantTypeID;
        }

        public String getGrowthPeriodID() {
            return GrowthPeriodID;
        }

        public void setGrowthPeriodID(String GrowthPeriodID) {
            this.GrowthPeriodID = GrowthPeriodID;
        }
    }


}
