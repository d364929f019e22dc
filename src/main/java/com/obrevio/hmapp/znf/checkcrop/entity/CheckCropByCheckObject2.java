package com.obrevio.hmapp.znf.checkcrop.entity;

import java.util.ArrayList;

/**
 * Reply of GetCropDetectionPutawayList: its code and one page of published cases.
 */
public class CheckCropByCheckObject2 {
	private String code;
	private ArrayList<CheckCropByCheckBean2> result;

	public String getCode() {
		return code;
	}

	public void setCode(String code) {
		this.code = code;
	}

	public ArrayList<CheckCropByCheckBean2> getResult() {
		return result;
	}

	public void setResult(ArrayList<CheckCropByCheckBean2> result) {
		this.result = result;
	}
}
