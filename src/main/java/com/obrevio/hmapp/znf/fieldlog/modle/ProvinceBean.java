package com.obrevio.hmapp.znf.fieldlog.modle;

import java.util.List;

/**
 * Reply of FLApi/FieldAddress/GetFieldAddress: the code and the places one level below the parent.
 */
public class ProvinceBean {
    private String code;
    private List<AddressList> AddressList;

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public List<AddressList> getAddressList() {
        return AddressList;
    }

    public void setAddressList(List<AddressList> addressList) {
        AddressList = addressList;
    }

    /**
     * One place: its id and name.
     */
    public static class AddressList {
        private String ID;
        private String Name;

        public String getID() {
            return ID;
        }

        public void setID(String ID) {
            this.ID = ID;
        }

        public String getName() {
            return Name;
        }

        public void setName(String name) {
            Name = name;
        }
    }
}
