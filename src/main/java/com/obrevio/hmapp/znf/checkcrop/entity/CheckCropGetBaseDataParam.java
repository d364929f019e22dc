package com.obrevio.hmapp.znf.checkcrop.entity;

import com.obrevio.hmapp.znf.entity.ParamParentBean;

/**
 * 入参---设置 - 获取所有基础数据
 */
public class CheckCropGetBaseDataParam extends ParamParentBean{

	/**
	 * This request has no fields, so the combined data string is empty.
	 */
	@Override
	public String getAllData() {
		return "";
	}
}
