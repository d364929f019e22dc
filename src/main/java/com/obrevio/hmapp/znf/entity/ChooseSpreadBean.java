/*
 * The public value list of ChooseSpread items is set directly and stays null until assigned.
 */
package com.obrevio.hmapp.znf.entity;

import java.io.Serializable;
import java.util.List;

/**
 * FileName: ChooseSpreadBean
 *  描述:选择地块--农户成员--上传
 */
public class ChooseSpreadBean implements Serializable {
    public List<ChooseSpread> value;
}
