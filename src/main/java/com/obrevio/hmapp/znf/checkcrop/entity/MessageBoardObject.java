package com.obrevio.hmapp.znf.checkcrop.entity;

import java.util.ArrayList;

/**
 * Reply of GetCropDetectionConversationListByCropDetectionID: its code and one page of messages.
 */
public class MessageBoardObject {
	private String code;
	private ArrayList<MessageBoardBean> result;

	public String getCode() {
		return code;
	}

	public void setCode(String code) {
		this.code = code;
	}

	public ArrayList<MessageBoardBean> getResult() {
		return result;
	}

	public void setResult(ArrayList<MessageBoardBean> result) {
		this.result = result;
	}
}
