/*
 * Pairs a boolean deletion flag, false until set, with a reply count kept as a String. isDelete
 * and setDelete give the bean property the name delete.
 */
package com.obrevio.hmapp.znf.entity;

public class CheckCropByQuestionUpdateResult {

	private boolean IsDelete;
	private String ReplyNumber;

	public boolean isDelete() {
		return IsDelete;
	}

	public void setDelete(boolean isDelete) {
		IsDelete = isDelete;
	}

	public String getReplyNumber() {
		return ReplyNumber;
	}

	public void setReplyNumber(String replyNumber) {
		ReplyNumber = replyNumber;
	}

}
