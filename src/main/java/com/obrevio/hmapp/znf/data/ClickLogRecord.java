/*
 * Declares an xUtils table with one row per recorded click, keyed by id. It holds text columns for
 * the member and member type, the function code, the app version, GPS address, IP, OS version, a
 * Wi-Fi flag and the creation time. Every value except id is a String, including isWifi and
 * createTime, so its format is whatever the writer stores; the class only stores and returns
 * values.
 */
package com.obrevio.hmapp.znf.data;

import org.xutils.db.annotation.Column;
import org.xutils.db.annotation.Table;

/**
 * 功能点击日志，待上传。
 */
@Table(name ="ClickLogRecord")
public class ClickLogRecord {

	/**
	 * isId marks this as the table's key column.
	 */
	@Column(name ="id",isId =true)
	private int id;

	@Column(name ="memberId")
	private String memberId;

	@Column(name ="memberType")
	private String memberType;

	@Column(name ="functionTypeCode")
	private String functionTypeCode;

	@Column(name ="version")
	private String version;

	@Column(name ="gpsAddress")
	private String gpsAddress;

	@Column(name ="ip")
	private String ip;

	@Column(name ="androidOrIosVersion")
	private String androidOrIosVersion;

	/**
	 * Stored as text, not a boolean, so readers must compare it against the same text the writer
	 * used.
	 */
	@Column(name ="isWifi")
	private String isWifi;

	/**
	 * Stored as text; sorting this column as a string follows time order only if every row uses
	 * the same fixed-width format.
	 */
	@Column(name ="createTime")
	private String createTime;

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public String getMemberId() {
		return memberId;
	}

	public void setMemberId(String memberId) {
		this.memberId = memberId;
	}

	public String getMemberType() {
		return memberType;
	}

	public void setMemberType(String memberType) {
		this.memberType = memberType;
	}

	public String getFunctionTypeCode() {
		return functionTypeCode;
	}

	public void setFunctionTypeCode(String functionTypeCode) {
		this.functionTypeCode = functionTypeCode;
	}

	public String getVersion() {
		return version;
	}

	public void setVersion(String version) {
		this.version = version;
	}

	public String getGpsAddress() {
		return gpsAddress;
	}

	public void setGpsAddress(String gpsAddress) {
		this.gpsAddress = gpsAddress;
	}

	public String getIp() {
		return ip;
	}

	public void setIp(String ip) {
		this.ip = ip;
	}

	public String getAndroidOrIosVersion() {
		return androidOrIosVersion;
	}

	public void setAndroidOrIosVersion(String androidOrIosVersion) {
		this.androidOrIosVersion = androidOrIosVersion;
	}

	public String getIsWifi() {
		return isWifi;
	}

	public void setIsWifi(String isWifi) {
		this.isWifi = isWifi;
	}

	public String getCreateTime() {
		return createTime;
	}

	public void setCreateTime(String createTime) {
		this.createTime = createTime;
	}


}
