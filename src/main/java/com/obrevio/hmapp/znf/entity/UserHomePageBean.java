/*
 * Models a response made of a code, a message and one user profile result. The profile is a
 * non-static inner class with public fields only; its MemberID is an int and its IsFollow is a
 * String.
 */
package com.obrevio.hmapp.znf.entity;

import java.io.Serializable;

public class UserHomePageBean implements Serializable{
	
	public int code;
	public String msg;
	public UserResult  result;
	public class UserResult  implements Serializable{
		public String BackgroundMap;
		public int  MemberID     ;
		public String IsFollow              ;
		public String MemberThumbnailPortrait     ;
		public String MemberPortrait  ;
		public String MemberName           ;
		public String MemberAutograph    ;
		public String IdentityCode    ;
		
	
		
	}
}
