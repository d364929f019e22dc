package com.obrevio.hmapp.znf.entity;

import java.util.ArrayList;

/**
 * Reply of the crop-check case search: its code and the cases found.
 */
public class CheckCropByCheckObject {
	private String code;
	private ArrayList<CheckCropByCheckBean> CropsCheckCasesList;

	public String getCode() {
		return code;
	}

	public void setCode(String code) {
		this.code = code;
	}

	public ArrayList<CheckCropByCheckBean> getCropsCheckCasesList() {
		return CropsCheckCasesList;
	}

	public void setCropsCheckCasesList(ArrayList<CheckCropByCheckBean> cropsCheckCasesList) {
		CropsCheckCasesList = cropsCheckCasesList;
	}
}
