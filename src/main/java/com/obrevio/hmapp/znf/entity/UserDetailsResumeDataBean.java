/*
 * Holds the post id, version, IP and client for a post detail request, on top of ParamParentBean.
 */
package com.obrevio.hmapp.znf.entity;

/**
 * 功能描述: 上传动态Id 传递参数实体类
 */
public class UserDetailsResumeDataBean extends ParamParentBean {
	/**
	 * 上传动态Id
	 */
	private String DynamicID;
	
	/**
	 * 版本号
	 */
	private String Version;
	/**
	 * 客户端IP
	 */
	private String IP;
	/**
	 * 运行的客户端
	 */
	private String Client;
	public String getDynamicID() {
		return DynamicID;
	}
	public void setDynamicID(String value) {
		DynamicID = value;
	}
	public String getVersion() {
		return Version;
	}
	public void setVersion(String version) {
		Version = version;
	}
	public String getIP() {
		return IP;
	}
	public void setIP(String iP) {
		IP = iP;
	}
	public String getClient() {
		return Client;
	}
	public void setClient(String client) {
		Client = client;
	}
	
	public String getAllData(){
		return getClient()+getDynamicID()+getIP()+getVersion();
	}
	
}
