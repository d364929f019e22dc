/*
 * Request parameters for fetching a page of message-board data by ID; getAllData joins ID and
 * PageIndex with no separator, so "a1" and "2" give "a12", and a null part appears as "null".
 */
package com.obrevio.hmapp.znf.checkcrop.entity;

import com.obrevio.hmapp.znf.entity.ParamParentBean;

public class MessageBoardParam extends ParamParentBean {
	private String ID;
	private String PageIndex;

	public String getID() {
		return ID;
	}

	public void setID(String iD) {
		ID = iD;
	}

	public String getPageIndex() {
		return PageIndex;
	}

	public void setPageIndex(String pageIndex) {
		PageIndex = pageIndex;
	}

	public String getAllData() {
		return this.getID() + this.getPageIndex();
	}
}
