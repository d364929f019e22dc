/*
 * Declares, as a string constant, the name of the app's own permission for user-defined push
 * broadcasts.
 */
package com.obrevio.hmapp;

public final class Manifest {
    public static final class permission {
        /**
         * 极光推送用户定义的广播的权限。
         */
        public static final String JPUSH_MESSAGE = "com.obrevio.hmapp.permission.JPUSH_MESSAGE";
    }
}
