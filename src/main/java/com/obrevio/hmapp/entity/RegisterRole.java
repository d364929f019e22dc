/*
 * Bundles a code, a mobile phone string and a list of MyProperty items as Serializable properties
 * with plain accessors.
 */
package com.obrevio.hmapp.entity;

import java.io.Serializable;
import java.util.List;

public class RegisterRole implements Serializable {

    String code;
    String MobilePhone;
    List<MyProperty> MyProperty;

    public String getMobilePhone() {
        return MobilePhone;
    }

    public void setMobilePhone(String mobilePhone) {
        MobilePhone = mobilePhone;
    }



    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }



    public List<MyProperty> getMyProperty() {
        return MyProperty;
    }

    /**
     * Keeps the caller's list reference, not a copy, so later edits to that list show through
     * getMyProperty.
     */
    public void setMyProperty(List<MyProperty> myProperty) {
        MyProperty = myProperty;
    }

}
