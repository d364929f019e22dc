/*
 * Generic envelope that Gson fills from a reply; the reply's result key is read into data.
 */
package com.obrevio.hmapp.commonlibrary.http;

import com.google.gson.annotations.SerializedName;

/**
 * 接口返回：code 为 "0" 时成功，msg 为提示，result 为数据
 */
public class ResultBean<T> {

    private String code;
    private String msg;
    @SerializedName("result")
    private T data;

    public boolean isSuccess() {
        // A missing code stays null, which counts as failure.
        return "0".equals(code);
    }

    public String getMsg() {
        return msg;
    }

    public T getData() {
        return data;
    }

    public void setData(T data) {
        this.data = data;
    }
}
