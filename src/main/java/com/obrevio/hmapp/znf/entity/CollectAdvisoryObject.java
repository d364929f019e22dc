package com.obrevio.hmapp.znf.entity;

import java.util.ArrayList;

/**
 * Reply of MemberApi/MyCollection: its code and my favourite questions.
 */
public class CollectAdvisoryObject {
	private String code;
	private ArrayList<CollectAdvisoryBean> MyCollection;

	public String getCode() {
		return code;
	}

	public void setCode(String code) {
		this.code = code;
	}

	public ArrayList<CollectAdvisoryBean> getMyCollection() {
		return MyCollection;
	}

	public void setMyCollection(ArrayList<CollectAdvisoryBean> myCollection) {
		MyCollection = myCollection;
	}
}
