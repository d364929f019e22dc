/*
 * Holds one activity record: creator and creation time, activity ID, type, time, address, name and
 * count, plus a list of ExtendDetailCustomerBean entries and a list of ExtendDetailImagesBean
 * entries. Every field is a private string or list with a plain getter and setter and starts as
 * null.
 */
package com.obrevio.hmapp.znf.entity;

import java.util.ArrayList;

public class ExtendDetailBean {
    private String CreateTime;
    private String CreateID;
    private String ActivityID;
    private String ActivityType;
    private String ActivityTime;
    private String Address;
    private String ActivityName;
    /**
     * ActivityNum is text, so counting or summing needs parsing by the caller.
     */
    private String ActivityNum;
    private ArrayList<ExtendDetailCustomerBean> Customer;
    private ArrayList<ExtendDetailImagesBean> Images;

    public String getCreateTime() {
        return CreateTime;
    }

    public void setCreateTime(String createTime) {
        CreateTime = createTime;
    }

    public String getCreateID() {
        return CreateID;
    }

    public void setCreateID(String createID) {
        CreateID = createID;
    }

    public String getActivityID() {
        return ActivityID;
    }

    public void setActivityID(String activityID) {
        ActivityID = activityID;
    }

    public String getActivityType() {
        return ActivityType;
    }

    public void setActivityType(String activityType) {
        ActivityType = activityType;
    }

    public String getActivityTime() {
        return ActivityTime;
    }

    public void setActivityTime(String activityTime) {
        ActivityTime = activityTime;
    }

    public String getAddress() {
        return Address;
    }

    public void setAddress(String address) {
        Address = address;
    }

    public String getActivityName() {
        return ActivityName;
    }

    public void setActivityName(String activityName) {
        ActivityName = activityName;
    }

    public String getActivityNum() {
        return ActivityNum;
    }

    public void setActivityNum(String activityNum) {
        ActivityNum = activityNum;
    }

    /**
     * Returns the stored list itself, not a copy; changes through it show up in this object, and
     * it is null if setCustomer never ran.
     */
    public ArrayList<ExtendDetailCustomerBean> getCustomer() {
        return Customer;
    }

    public void setCustomer(ArrayList<ExtendDetailCustomerBean> customer) {
        Customer = customer;
    }

    public ArrayList<ExtendDetailImagesBean> getImages() {
        return Images;
    }

    /**
     * Keeps a reference to the caller's list, so later edits to that list are visible here.
     */
    public void setImages(ArrayList<ExtendDetailImagesBean> images) {
        Images = images;
    }
}
