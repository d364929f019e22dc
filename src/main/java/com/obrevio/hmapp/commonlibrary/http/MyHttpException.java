/*
 * Checked exception that pairs an int code with a message or a wrapped cause; MyHttp passes the
 * HTTP status as the code.
 */
package com.obrevio.hmapp.commonlibrary.http;

/**
 * 请求异常：22 解密失败，23 Json解析失败，24 业务执行失败，25 网络连接失败
 */
public class MyHttpException extends Exception {

    private int code;

    public MyHttpException(int code, String msg) {
        super(msg);
        this.code = code;
    }

    public MyHttpException(int code, Exception e) {
        super(e);
        this.code = code;
    }
}
