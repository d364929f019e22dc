package com.obrevio.hmapp.znf.checkcrop.entity;

/**
 * Reply of UpdateCropDetectionCollect: its code ("0" = changed).
 */
public class CheckCropListCollectObject {
	private String code;

	public String getCode() {
		return code;
	}

	public void setCode(String code) {
		this.code = code;
	}
}
