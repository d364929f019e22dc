package com.obrevio.hmapp.znf.checkcrop.entity;

import java.util.ArrayList;

/**
 * Reply of GetMyGrowthPeriodsListByMemberID: its code and one page of my cases.
 */
public class CheckCropMyWaitObject {
	private String code;
	private ArrayList<CheckCropMyWaitBean> result;

	public String getCode() {
		return code;
	}

	public void setCode(String code) {
		this.code = code;
	}

	public ArrayList<CheckCropMyWaitBean> getResult() {
		return result;
	}

	public void setResult(ArrayList<CheckCropMyWaitBean> result) {
		this.result = result;
	}
}
