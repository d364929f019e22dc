/*
 * Serializable holder of a code and a name, exposed through plain getters and setters with no
 * checks.
 */
package com.obrevio.hmapp.znf.entity;

import java.io.Serializable;

public class AffectBean implements Serializable {
	public String getCode() {
		return Code;
	}

	public void setCode(String code) {
		Code = code;
	}

	public String getName() {
		return Name;
	}

	public void setName(String name) {
		Name = name;
	}

	private String Code;
	private String Name;
}
