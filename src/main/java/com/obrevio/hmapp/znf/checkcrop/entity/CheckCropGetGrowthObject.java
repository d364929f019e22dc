package com.obrevio.hmapp.znf.checkcrop.entity;

/**
 * Reply of GetGrowthPeriodsByCropID: its code and the crop's growth periods.
 */
public class CheckCropGetGrowthObject {
	private String code;
	private CheckCropGetGrowthBean result;

	public String getCode() {
		return code;
	}

	public void setCode(String code) {
		this.code = code;
	}

	public CheckCropGetGrowthBean getResult() {
		return result;
	}

	public void setResult(CheckCropGetGrowthBean result) {
		this.result = result;
	}
}
