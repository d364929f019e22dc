/*
 * Carries the query for the visit list request: time range, paging, select type, keywords and
 * client details, all as Strings. VisitRepository.loadVisits fills every field, then passes
 * getAllData to SignUtil.signRequest and stores the result with setMToken from ParamParentBean.
 * The token therefore reflects only the values set before that call. The object is then wrapped,
 * serialized with Gson and encrypted before it is sent.
 */
package com.obrevio.hmapp.znf.viewhomepage2.entity;

import com.obrevio.hmapp.znf.entity.ParamParentBean;

import java.io.Serializable;

public class VisitSearchListBean2 extends ParamParentBean {
    private String SelectType;
    private String StartTime;   //开始时间
    private String PageSize;
    private String EndTime; //结束时间
    private String PageNum;
    private String IdentityCode;
    private String Version;
    private String IP;
    private String Client;
    /**
     * Starts at 1, but loadVisits overwrites it with its Type argument on every call, so the
     * default holds only for a bean not filled there.
     */
    private String Type = "1";  //默认值 1
    private String keyWords;

    public String getSelectType() {
        return SelectType;
    }

    public void setSelectType(String selectType) {
        SelectType = selectType;
    }

    public String getStartTime() {
        return StartTime;
    }

    public void setStartTime(String startTime) {
        StartTime = startTime;
    }

    public String getPageSize() {
        return PageSize;
    }

    public void setPageSize(String pageSize) {
        PageSize = pageSize;
    }

    public String getEndTime() {
        return EndTime;
    }

    public void setEndTime(String endTime) {
        EndTime = endTime;
    }

    public String getPageNum() {
        return PageNum;
    }

    public void setPageNum(String pageNum) {
        PageNum = pageNum;
    }

    public String getIdentityCode() {
        return IdentityCode;
    }

    public void setIdentityCode(String identityCode) {
        IdentityCode = identityCode;
    }

    public String getVersion() {
        return Version;
    }

    public void setVersion(String version) {
        Version = version;
    }

    public String getIP() {
        return IP;
    }

    public void setIP(String IP) {
        this.IP = IP;
    }

    public String getClient() {
        return Client;
    }

    public void setClient(String client) {
        Client = client;
    }

    public String getType() {
        return Type;
    }

    public void setType(String type) {
        Type = type;
    }

    public String getKeyWords() {
        return keyWords;
    }

    public void setKeyWords(String keyWords) {
        this.keyWords = keyWords;
    }



    //生成签名的原文数据
    public String getAllData() {
        // Joins fields in a fixed order, Client, EndTime, IP, keyWords, IdentityCode, PageNum,
        // PageSize, SelectType, StartTime, Type, Version, with no separators, and a null field
        // contributes the four letters null. Example: PageNum 1 with PageSize 20 and PageNum 12
        // with PageSize 0 both contribute 120. Reordering the terms changes the text and so the
        // token made from it.
        return this.Client + this.EndTime + this.IP + this.keyWords +
                this.IdentityCode + this.PageNum + this.PageSize +
                this.SelectType + this.StartTime + this.Type + this.Version;
    }



    /**
     * Non-static inner class holding a single CompanyID, so each instance needs an enclosing
     * VisitSearchListBean2 to be created.
     */
    public class Statues implements Serializable{
        private String CompanyID;

        public String getCompanyID() {
            return CompanyID;
        }

        public void setCompanyID(String companyID) {
            CompanyID = companyID;
        }
    }
}
