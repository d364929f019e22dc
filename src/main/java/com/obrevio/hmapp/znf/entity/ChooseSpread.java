/*
 * A Serializable pair of public code and name Strings, read and written directly.
 */
package com.obrevio.hmapp.znf.entity;

import java.io.Serializable;

public class ChooseSpread implements Serializable {

    public String code;
    public String name;
}
