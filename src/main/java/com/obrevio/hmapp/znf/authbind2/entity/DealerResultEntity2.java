package com.obrevio.hmapp.znf.authbind2.entity;

import java.io.Serializable;

/**
 * Reply of GetMemberDealerEntity: code 0 on success, a message, and the dealer's record. It is
 * passed between screens as a Serializable extra.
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
