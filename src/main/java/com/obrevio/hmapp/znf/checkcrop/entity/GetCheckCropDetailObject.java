package com.obrevio.hmapp.znf.checkcrop.entity;

/**
 * Reply of GetCropDetectionDetailInfoByID: its code and the case detail.
 */
public class GetCheckCropDetailObject {
	private String code;
	private GetCheckCropDetailBean result;

	public String getCode() {
		return code;
	}

	public void setCode(String code) {
		this.code = code;
	}

	public GetCheckCropDetailBean getResult() {
		return result;
	}

	public void setResult(GetCheckCropDetailBean result) {
		this.result = result;
	}
}
