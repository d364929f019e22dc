/*
 * Serializable pair of a full image and its thumbnail for a dynamic post; the two are set
 * independently, and either stays null until its setter is called.
 */
package com.obrevio.hmapp.znf.entity;

import java.io.Serializable;

public class FriendGroupImgsBean implements Serializable{

	private String DynamicPortrait;
	private String DynamicThumbnailPortrait;
	
	public String getDynamicThumbnailPortrait() {
		return DynamicThumbnailPortrait;
	}

	public void setDynamicThumbnailPortrait(String dynamicThumbnailPortrait) {
		DynamicThumbnailPortrait = dynamicThumbnailPortrait;
	}

	public String getDynamicPortrait() {
		return DynamicPortrait;
	}

	public void setDynamicPortrait(String dynamicPortrait) {
		DynamicPortrait = dynamicPortrait;
	}

}
