/*
 * Stores one received friend-circle push notice as an xUtils row, keeping the push alert, its
 * extras and a time, all as strings.
 */
package com.obrevio.hmapp.znf.data;

import org.xutils.db.annotation.Column;
import org.xutils.db.annotation.Table;

/**
 * 农友圈推送通知：通知文字（推送的 alert）、附加数据（推送的 extras，JSON）和收到时间。
 */
@Table(name ="FriendGroupNoticeRecord")
public class FriendGroupNoticeRecord {

	/** 消息类型：点赞、收藏、关注、评论、发布新动态 */
	public static final String STATE_LIKE = "0";
	public static final String STATE_COLLECT = "1";
	public static final String STATE_FOLLOW = "2";
	public static final String STATE_COMMENT = "3";
	public static final String STATE_NEW_DYNAMIC = "4";

	@Column(name ="id",isId =true)
	private int id;

	@Column(name ="content")
	private String content;

	@Column(name ="extra")
	private String extra;

	@Column(name ="time")
	private String time;

	public int getId() {
		return id;
	}

	public String getContent() {
		return content;
	}

	/**
	 * Writes the alert into the content column, so getContent returns what was set here.
	 */
	public void setAlert(String alert) {
		this.content = alert;
	}

	public String getExtra() {
		return extra;
	}

	/**
	 * Likewise stores the extras under the extra column, read back through getExtra.
	 */
	public void setExtras(String extras) {
		this.extra = extras;
	}

	public void setTime(String time) {
		this.time = time;
	}
}
