package com.obrevio.hmapp.znf.checkcrop.entity;

/**
 * Reply of GetCropDetectionCollectAllTypeInfo: its code and the base data lists.
 */
public class CheckCropBaseObject {
	private String code;
	private CheckCropBaseResult result;

	public String getCode() {
		return code;
	}

	public void setCode(String code) {
		this.code = code;
	}

	public CheckCropBaseResult getResult() {
		return result;
	}

	public void setResult(CheckCropBaseResult result) {
		this.result = result;
	}
}
