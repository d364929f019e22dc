package com.obrevio.hmapp.znf.checkcrop.entity;

import java.util.ArrayList;

/**
 * Reply of GetCityByProviceID / GetCountyByCityID: its code and the regions (ID, Name).
 */
public class CityObject {
	private String code;
	private ArrayList<CityBean> result;

	public String getCode() {
		return code;
	}

	public void setCode(String code) {
		this.code = code;
	}

	public ArrayList<CityBean> getResult() {
		return result;
	}

	public void setResult(ArrayList<CityBean> result) {
		this.result = result;
	}
}
