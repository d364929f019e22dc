package com.obrevio.hmapp.znf.entity;

import java.util.ArrayList;

/**
 * Reply of GetMyCollectCropDetection: its code and one page of my favourite crop checks.
 */
public class CheckCheckFragmentObject {
	private String code;
	private ArrayList<CheckCheckFragmentBean> result;

	public String getCode() {
		return code;
	}

	public void setCode(String code) {
		this.code = code;
	}

	public ArrayList<CheckCheckFragmentBean> getResult() {
		return result;
	}

	public void setResult(ArrayList<CheckCheckFragmentBean> result) {
		this.result = result;
	}
}
