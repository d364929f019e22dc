package com.obrevio.hmapp.znf.checkcrop.entity;

/**
 * One row of the multi-select dialog: its text and whether it is ticked.
 */
public class CheckCropMultiBean {
	private String content;
	private boolean select;

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public boolean isSelect() {
		return select;
	}

	public void setSelect(boolean select) {
		this.select = select;
	}
}
