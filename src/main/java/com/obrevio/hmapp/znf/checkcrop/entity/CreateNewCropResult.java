package com.obrevio.hmapp.znf.checkcrop.entity;

/**
 * Reply of IssueCropDetection / SendBackCropDetectionSave: its code and message.
 */
public class CreateNewCropResult {
	private String code;
	private String msg;

	public String getCode() {
		return code;
	}

	public void setCode(String code) {
		this.code = code;
	}

	public String getMsg() {
		return msg;
	}

	public void setMsg(String msg) {
		this.msg = msg;
	}
}
