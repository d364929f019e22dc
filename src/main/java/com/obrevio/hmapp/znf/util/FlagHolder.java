/*
 * Mutable boolean box: flag is public, readable directly or through getFlag.
 */
package com.obrevio.hmapp.znf.util;

public class

FlagHolder

{

    public

    boolean flag;



    public

    FlagHolder(boolean initialValue) {

        flag = initialValue;

    }



    public

    boolean getFlag() {

        return flag;

    }

}
