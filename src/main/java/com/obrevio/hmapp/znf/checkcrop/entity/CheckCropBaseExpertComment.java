/*
 * Holds one expertcomment string, which stays null until setExpertcomment is called.
 */
package com.obrevio.hmapp.znf.checkcrop.entity;

/**
 * 专家点评页面的实体
 */
public class CheckCropBaseExpertComment {
	private String expertcomment;

	public String getExpertcomment() {
		return expertcomment;
	}

	public void setExpertcomment(String expertcomment) {
		this.expertcomment = expertcomment;
	}
}
