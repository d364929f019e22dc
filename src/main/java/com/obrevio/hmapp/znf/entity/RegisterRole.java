/*
 * Pairs a phone number and a code with a list of MyProperty entries. The list is stored and
 * returned as given, not copied.
 */
package com.obrevio.hmapp.znf.entity;

import java.io.Serializable;
import java.util.List;

/**
 * 注册角色
 *
 */
public class RegisterRole implements Serializable {
    String MobilePhone;//手机号
    String code;//代码
    List<MyProperty> MyProperty;//属性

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


    /**
     * The fully qualified name here refers to the same type as the field's List<MyProperty>.
     */
    public List<com.obrevio.hmapp.znf.entity.MyProperty> getMyProperty() {
        return MyProperty;
    }

    public void setMyProperty(List<com.obrevio.hmapp.znf.entity.MyProperty> myProperty) {
        MyProperty = myProperty;
    }

}
