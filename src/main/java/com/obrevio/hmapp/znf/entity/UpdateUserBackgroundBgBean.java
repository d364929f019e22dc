/*
 * Holds the version, IP, client and member id for a background image update request, on top of
 * ParamParentBean.
 */
package com.obrevio.hmapp.znf.entity;

/**
 * 类说明： 更新用户背景图的传输实体类 
 */
public class UpdateUserBackgroundBgBean  extends ParamParentBean{
	/**
	 * 版本号
	 */
	private String Version ;
	/**
	 * 客户端IP
	 */
	private String IP ;
	/**
	 * 运行的客户端
	 */
	private String Client;
	/**
	 * 用户ID
	 */
	private String MemberID;
	
	public String getVersion() {
		return Version;
	}
	public void setVersion(String value) {
		Version = value;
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
	public String getMemberID() {
		return MemberID;
	}
	public void setMemberID(String value) {
		MemberID = value;
	}
	/**
	 * Joins Client, IP, MemberID and Version, which is the ASCII order of the field names, with no
	 * separator. A null field appears as "null".
	 */
	public String getAllData(){
		return this.Client+this.IP+this.MemberID+this.Version;
	}
	
}
