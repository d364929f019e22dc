/*
 * Caches the launch-image setup with xUtils: a type, title, display window, play duration, update
 * marker and image addresses, all as text except the duration.
 */
package com.obrevio.hmapp.znf.data;

import org.xutils.db.annotation.Column;
import org.xutils.db.annotation.Table;

/**
 * 启动图缓存：类型、标题、起止时间、播放秒数、更新标记、图片地址（逗号分隔）。
 */
@Table(name ="StartDiagramRecord")
public class StartDiagramRecord {

	@Column(name ="id",isId =true)
	private int id;

	@Column(name ="typeCode")
	private String typeCode;

	@Column(name ="title")
	private String title;

	/**
	 * Start and end times are stored as strings; any comparison with the current time needs
	 * parsing in the caller.
	 */
	@Column(name ="startTime")
	private String startTime;

	@Column(name ="endTime")
	private String endTime;

	/**
	 * Seconds per the class comment, held as an int that is 0 until set.
	 */
	@Column(name ="playSpeed")
	private int playSpeed;

	/**
	 * Opaque marker kept as text; this class attaches no meaning to its value.
	 */
	@Column(name ="updateToken")
	private String updateToken;

	/**
	 * Several addresses joined by commas, e.g. "a.png,b.png" splits into two entries.
	 */
	@Column(name ="imageUrl")
	private String imageUrl;

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public String getTypeCode() {
		return typeCode;
	}

	public void setTypeCode(String typeCode) {
		this.typeCode = typeCode;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getStartTime() {
		return startTime;
	}

	public void setStartTime(String startTime) {
		this.startTime = startTime;
	}

	public String getEndTime() {
		return endTime;
	}

	public void setEndTime(String endTime) {
		this.endTime = endTime;
	}

	public int getPlaySpeed() {
		return playSpeed;
	}

	public void setPlaySpeed(int playSpeed) {
		this.playSpeed = playSpeed;
	}

	public String getUpdateToken() {
		return updateToken;
	}

	public void setUpdateToken(String updateToken) {
		this.updateToken = updateToken;
	}

	public String getImageUrl() {
		return imageUrl;
	}

	public void setImageUrl(String imageUrl) {
		this.imageUrl = imageUrl;
	}


}
