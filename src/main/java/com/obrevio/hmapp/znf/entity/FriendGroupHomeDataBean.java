package com.obrevio.hmapp.znf.entity;

import java.util.ArrayList;

/**
 * Reply of the farmer circle's post list: its code and one page of posts.
 */
public class FriendGroupHomeDataBean {
	private String code;
	private ArrayList<FriendGroupDynamicContentsBean> result;

	public String getCode() {
		return code;
	}

	public void setCode(String code) {
		this.code = code;
	}

	public ArrayList<FriendGroupDynamicContentsBean> getResult() {
		return result;
	}

	public void setResult(ArrayList<FriendGroupDynamicContentsBean> result) {
		this.result = result;
	}
}
