/*
 * Q&A list request parameters: app id, access token and paging values, all as strings, on top of
 * whatever ParamParentBean provides.
 */
package com.obrevio.hmapp.znf.entity;

/**
 * 问答列表请求参数。
 */
public class CropByQuestionParamBean extends ParamParentBean {

    private String AppID;
    private String Access_Token;
    /**
     * Page and Number are text, so numeric paging values must be converted first, e.g. page 2 is
     * passed as "2".
     */
    private String Page;
    private String Number;

    public String getAppID() {
        return AppID;
    }

    public void setAppID(String AppID) {
        this.AppID = AppID;
    }

    public String getAccess_Token() {
        return Access_Token;
    }

    public void setAccess_Token(String Access_Token) {
        this.Access_Token = Access_Token;
    }

    public String getPage() {
        return Page;
    }

    public void setPage(String Page) {
        this.Page = Page;
    }

    public String getNumber() {
        return Number;
    }

    public void setNumber(String Number) {
        this.Number = Number;
    }

}
