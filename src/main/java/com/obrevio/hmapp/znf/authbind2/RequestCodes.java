/*
 * Holds four public static int request codes with consecutive values 1000 to 1003.
 */
package com.obrevio.hmapp.znf.authbind2;

/**
 * 公共请求码
 */

public class RequestCodes {
    public static int firstCode=1000;
    public static int secondCode=1001;
    public static int thirdCode=1002;
    public static int fourthCode=1003;
}
