/*
 * Request parameters for submitting bind requests, carrying one Datas string that getAllData
 * returns unchanged.
 */
package com.obrevio.hmapp.znf.authbind.entity;

import com.obrevio.hmapp.znf.entity.ParamParentBean;

/**
 * 绑定请求提交接口参数
 */

public class AuthBindSubmitParam extends ParamParentBean {
    private String Datas;


    public String getDatas() {
        return Datas;
    }

    public void setDatas(String datas) {
        Datas = datas;
    }

    @Override
    public String getAllData() {
        return getDatas();
    }
}
