package com.obrevio.hmapp.znf.authbind2.entity;

import java.io.Serializable;

/**
 * Reply of HMApi/RelationshipBinding/GetMemberDealerEntity: the code and the member's dealer
 * certification. Passed between the certification pages as a Serializable argument.
 */
public class DealerResultEntity2 implements Serializable {
    private int code;
    private String msg;
    private DealerResultBeanEntity2 result;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public DealerResultBeanEntity2 getResult() {
        return result;
    }

    public void setResult(DealerResultBeanEntity2 result) {
        this.result = result;
    }
}
