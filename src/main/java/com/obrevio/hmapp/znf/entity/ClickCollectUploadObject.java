/*
 * Holds one upload of the user's operation log: a list of ClickCollectUploadBean entries plus
 * device and upload details, with a plain getter and setter for each field. It extends
 * ParamParentBean without overriding getAllData, so that call behaves exactly as the parent
 * defines it.
 */
package com.obrevio.hmapp.znf.entity;

import java.util.ArrayList;

/**
 * 描    述：存储当前用户操作日志信息
 */

public class ClickCollectUploadObject extends ParamParentBean{
    /**
     * Null until setLog is called. The setter keeps the given list itself, so later changes to
     * that list show up here.
     */
    private ArrayList<ClickCollectUploadBean> Log; // 用户操作的日志信息列表
    private String AppType;  // 安卓固定填1 IOS 固定填2
    private String Operator; // 用户名
    private String PhoneModel; // 手机型号
    private String IMEI;  // 手机IMEI
    private String UploadTime; // 上传时间

    public ArrayList<ClickCollectUploadBean> getLog() {
        return Log;
    }

    public void setLog(ArrayList<ClickCollectUploadBean> log) {
        Log = log;
    }

    public String getAppType() {
        return AppType;
    }

    public void setAppType(String appType) {
        AppType = appType;
    }

    public String getOperator() {
        return Operator;
    }

    public void setOperator(String operator) {
        Operator = operator;
    }

    public String getPhoneModel() {
        return PhoneModel;
    }

    public void setPhoneModel(String phoneModel) {
        PhoneModel = phoneModel;
    }

    public String getIMEI() {
        return IMEI;
    }

    public void setIMEI(String IMEI) {
        this.IMEI = IMEI;
    }

    public String getUploadTime() {
        return UploadTime;
    }

    public void setUploadTime(String uploadTime) {
        UploadTime = uploadTime;
    }
}
