/*
 * Wraps a list of question beans in one field, passed in and out by reference.
 */
package com.obrevio.hmapp.entity;

import java.util.ArrayList;

public class CheckCropByQuestionObject {
	ArrayList<CheckCropByQuestionBean> data;

	public void setData(ArrayList<CheckCropByQuestionBean> data) {
		this.data = data;
	}

	public ArrayList<CheckCropByQuestionBean> getData() {
		return data;
	}
}
