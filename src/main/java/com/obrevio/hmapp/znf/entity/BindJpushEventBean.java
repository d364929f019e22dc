/*
 * Event carrying the outcome of binding the push device; success is false until set.
 */
package com.obrevio.hmapp.znf.entity;

/**
 * 绑定推送设备结果事件。
 */
public class BindJpushEventBean {

    private boolean success;

    public boolean isSuccess() {
        return success;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }

}
