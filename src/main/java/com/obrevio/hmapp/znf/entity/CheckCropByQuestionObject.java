/*
 * Wraps a package-private list of CheckCropByQuestionBean entries, which stays null until setData
 * stores a caller's list by reference.
 */
package com.obrevio.hmapp.znf.entity;

import java.util.ArrayList;

public class CheckCropByQuestionObject {

	ArrayList<CheckCropByQuestionBean> data;

	public ArrayList<CheckCropByQuestionBean> getData() {
		return data;
	}

	public void setData(ArrayList<CheckCropByQuestionBean> data) {
		this.data = data;
	}

	
}
