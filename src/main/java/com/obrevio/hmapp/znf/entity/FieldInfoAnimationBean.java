/*
 * Serializable bag of display settings: a type string plus three image and text pairs for a left,
 * a model and a right position. Image values are ints and texts are Strings, and every accessor
 * reads or writes its own field directly, with no checks.
 */
package com.obrevio.hmapp.znf.entity;

import java.io.Serializable;

public class FieldInfoAnimationBean implements Serializable {
	
	private String type;
	/**
	 * The image fields are ints, so an unset one reads 0, while an unset text field reads null.
	 */
	private int leftImg;
	private String leftText;
	private int modelImg;
	private String modelText;
	private int rightImg;
	private String rightText;
	
	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	public int getLeftImg() {
		return leftImg;
	}

	public void setLeftImg(int leftImg) {
		this.leftImg = leftImg;
	}

	public int getModelImg() {
		return modelImg;
	}

	public void setModelImg(int modelImg) {
		this.modelImg = modelImg;
	}

	public int getRightImg() {
		return rightImg;
	}

	public void setRightImg(int rightImg) {
		this.rightImg = rightImg;
	}

	public String getLeftText() {
		return leftText;
	}

	public void setLeftText(String leftText) {
		this.leftText = leftText;
	}

	public String getModelText() {
		return modelText;
	}

	public void setModelText(String modelText) {
		this.modelText = modelText;
	}

	public String getRightText() {
		return rightText;
	}

	public void setRightText(String rightText) {
		this.rightText = rightText;
	}
	
}
