/*
 * Carries an app update check result: a result code, update and mandatory flags, a download link,
 * update text, a list of version notes and a version string.
 */
package com.obrevio.hmapp.znf.entity;

import android.text.TextUtils;

import java.io.Serializable;
import java.util.ArrayList;

/**
 *   判断APP是否需要升级的实体类 ;
 */
public class UpdateBean implements Serializable{
	private String	code;	// 结果代码
	private boolean	IsUpdate;	// 是否更新
	private String	Link;	// 下载地址
	private boolean	Mandatory;	// 是否强制升级
	private String	Cotent;	// 更新内容
	
	private ArrayList<String> VersionContent;	// 版本内容
	private String version;	//版本号
	
	public String getCode() {
		return code;
	}
	public void setCode(String value) {
		code = value;
	}
	public boolean isUpdate() {
		return IsUpdate;
	}
	public void setUpdate(boolean value) {
		IsUpdate = value;
	}
	public String getLink() {
		return Link;
	}
	public void setLink(String value) {
		Link = value;
	}
	public boolean isMandatory() {
		return Mandatory;
	}
	public void setMandatory(boolean value) {
		Mandatory = value;
	}
	public String getCotent() {
		return Cotent;
	}
	public void setCotent(String value) {
		Cotent = value;
	}
	
	/**
	 * Returns the version with every dot removed, so "1.2.3" becomes "123". A null or empty
	 * version is first replaced by "0", and that replacement is stored in the field, so
	 * getVersionStr also returns "0" afterwards.
	 */
	public String getVersion() {
		if(TextUtils.isEmpty(version)){
			version = "0";
		}
		String temp_version = version.replace(".", "");
		return temp_version;
	}
	/**
	 * Returns the raw stored string with its dots intact, or null if neither setVersion nor
	 * getVersion has run.
	 */
	public String getVersionStr() {
		return version;
	}
	public void setVersion(String version) {
		this.version = version;
	}
	public ArrayList<String> getVersionContent() {
		return VersionContent;
	}
	public void setVersionContent(ArrayList<String> value) {
		VersionContent = value;
	}
	
}
