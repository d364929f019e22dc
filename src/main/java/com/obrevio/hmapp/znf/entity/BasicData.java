/*
 * Holds two lists of base data, plant type menu entries and FieldSysCode entries, each exposed by
 * reference through a getter and a setter. The nested FieldPlantTypeMenu class describes a tree
 * node made of an ID, a ParentID, a name and a list of SecondChild nodes.
 */
package com.obrevio.hmapp.znf.entity;

import java.util.ArrayList;
import java.util.List;

public class BasicData {

    private ArrayList<PlantTypeMenuBean> FieldPlantTypeMenu;
    /**
     * The field shares its name with its element type; in type positions the name still means the
     * FieldSysCode class.
     */
    private List<FieldSysCode> FieldSysCode;

    public ArrayList<PlantTypeMenuBean> getFieldPlantTypeMenu() {
        return FieldPlantTypeMenu;
    }

    public void setFieldPlantTypeMenu(ArrayList<PlantTypeMenuBean> fieldPlantTypeMenu) {
        FieldPlantTypeMenu = fieldPlantTypeMenu;
    }

    public List<FieldSysCode> getFieldSysCode() {
        return FieldSysCode;
    }

    public void setFieldSysCode(List<FieldSysCode> fieldSysCode) {
        FieldSysCode = fieldSysCode;
    }

    /**
     * An inner, non-static class, so each instance needs an enclosing BasicData instance in order
     * to be created with new.
     */
    public class FieldPlantTypeMenu {
        /**
         * ID : d7e038bf972a4b1dac0f3a691566c1d5
         * ParentID : 0
         * PlantTypeName : 油菜
         * SecondChild : [{"ID":"f69b217cacba4e2c89f39fb51ceb3e3d","ParentID":"d7e038bf972a4b1dac0f3a691566c1d5","PlantTypeName":"白菜型油菜","ThirdChild":[{"ID":"fe42e567c65b4efe9a181c44f2dc749e","ParentID":"f69b217cacba4e2c89f39fb51ceb3e3d","PlantTypeName":"宁杂20号"},{"ID":"29674e059e99407f8f1db167c98ddc91","ParentID":"f69b217cacba4e2c89f39fb51ceb3e3d","PlantTypeName":"y合油3号"}]}]
         */

        private String ID;
        /**
         * In the sample above the top node has ParentID "0" and each child's ParentID equals its
         * parent's ID, which is how a flat list of nodes links back into the tree.
         */
        private String ParentID;
        private String PlantTypeName;
        private List<SecondChild> SecondChild;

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

        public List<SecondChild> getSecondChild() {
            return SecondChild;
        }

        public void setSecondChild(List<SecondChild> SecondChild) {
            this.SecondChild = SecondChild;
        }
    }
}
