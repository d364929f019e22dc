package com.obrevio.hmapp.znf.checkcrop.entity;

/**
 * Reply of CropDetectionAddConversation: its code ("0" = sent).
 */
public class SendMessageBoardObject {
	private String code;

	public String getCode() {
		return code;
	}

	public void setCode(String code) {
		this.code = code;
	}
}
