/*
 * Holds the request fields for loading startup images as strings plus a list of chart tokens, on
 * top of ParamParentBean. The fields are set through plain accessors. getAllData joins them into
 * one string in a fixed order.
 */
package com.obrevio.hmapp.znf.entity;

import java.util.List;

/**
 * 功能描述: 启动图传输参数实体类
 */
public class StartDiagramParam extends ParamParentBean {
	/**
	 * 版本号
	 */
	private String Version;
	/**
	 * 身份标识代码
	 */
	private String IdentityCode;
	/**
	 * 用户ID
	 */
	private String MemberID;
	/**
	 * 客户端IP
	 */
	private String IP;
	/**
	 * 运行的客户端
	 */
	private String Client;
	/**
	 * 需要更新的统计图
	 */
	private List<String> UpdateToken;
	
	public String getVersion() {
		return Version;
	}
	public void setVersion(String value) {
		Version = value;
	}
	public String getIdentityCode() {
		return IdentityCode;
	}
	public void setIdentityCode(String value) {
		IdentityCode = value;
	}
	public String getMemberID() {
		return MemberID;
	}
	public void setMemberID(String value) {
		MemberID = value;
	}
	public String getIP() {
		return IP;
	}
	public void setIP(String value) {
		IP = value;
	}
	public String getClient() {
		return Client;
	}
	public void setClient(String value) {
		Client = value;
	}
	public List<String> getUpdateToken() {
		return UpdateToken;
	}
	public void setUpdateToken(List<String> value) {
		UpdateToken = value;
	}
	
	
	/**
	 * Joins Client, IP, IdentityCode, MemberID, UpdateToken and Version, which is the ASCII order
	 * of the field names, with no separator. A null field appears as the text "null", and the list
	 * adds its toString form, such as "[a, b]".
	 */
	public String getAllData(){
		return this.Client+this.IP+this.IdentityCode+this.MemberID+this.UpdateToken+this.Version;
	}
	
	
	
}
