/*
 * Groups a status code with three record shapes: visit records, single track points, and a bundle
 * whose visit, track and image parts are each carried as one string. All three are inner,
 * non-static classes, so each instance needs an enclosing StatuesBean, as in bean.new
 * RouteTracks_list(). The classes hold fields and one constructor and have no other logic.
 */
package com.obrevio.hmapp.znf.entity;

public class StatuesBean {
	/**状态
	 * 0 上传基础数据成功
	 * 1 上传每一条单条数据成功
	 * 2 上传最后一条单条数据成功
	 * 3 上传轨迹库成功
	 * 4 轨迹库全部上传成功
	 * 5 已结束
	 * */
	public String statues;
	/**拜访信息*/
	public class VisitInfo_list{
		/**
		 * The fields are public and are also exposed by the accessors below, so both routes read
		 * and write the same value.
		 */
		public String StartAddress;
		public String VisitCustomer;
		public String VisitName;
		public String CustomerCode;
		public String VisitTitle;
		public String EndAddress;
		public String EndTime;
		public String VisitNotes;
		public String CreateTime; 
		
		public String getStartAddress() {
			return StartAddress;
		}
		public void setStartAddress(String startAddress) {
			StartAddress = startAddress;
		}
		public String getVisitCustomer() {
			return VisitCustomer;
		}
		public void setVisitCustomer(String visitCustomer) {
			VisitCustomer = visitCustomer;
		}
		public String getVisitName() {
			return VisitName;
		}
		public void setVisitName(String visitName) {
			VisitName = visitName;
		}
		public String getCustomerCode() {
			return CustomerCode;
		}
		public void setCustomerCode(String customerCode) {
			CustomerCode = customerCode;
		}
		public String getVisitTitle() {
			return VisitTitle;
		}
		public void setVisitTitle(String visitTitle) {
			VisitTitle = visitTitle;
		}
		public String getEndAddress() {
			return EndAddress;
		}
		public void setEndAddress(String endAddress) {
			EndAddress = endAddress;
		}
		public String getEndTime() {
			return EndTime;
		}
		public void setEndTime(String endTime) {
			EndTime = endTime;
		}
		public String getVisitNotes() {
			return VisitNotes;
		}
		public void setVisitNotes(String visitNotes) {
			VisitNotes = visitNotes;
		}
		public String getCreateTime() {
			return CreateTime;
		}
		public void setCreateTime(String createTime) {
			CreateTime = createTime;
		}
		
		
	}
	/**轨迹库 */
	public class RouteTracks_list{
		/**
		 * Coordinates, id and time are all stored as strings, and their range and format are not
		 * checked.
		 */
		public String Longitude;
		public String latitude;
		public String VisitInfoID;
		public String CreateTime;
		/**
		 * The no-argument constructor leaves every field null.
		 */
		public RouteTracks_list() {
			super();
		}
		/**
		 * Copies the four arguments straight into the fields. The latitude assignment needs
		 * "this." because the parameter has the same name as the field, while the other parameters
		 * differ from their fields only in case.
		 */
		public RouteTracks_list(String longitude, String latitude,
				String visitInfoID, String createTime) {
			super();
			Longitude = longitude;
			this.latitude =  latitude;
			VisitInfoID = visitInfoID;
			CreateTime = createTime;
		}
	}
	/**轨迹库 */
	public class RouteTracks{
		/**VisitInfo列表*/
		public String VisitInfo;
		/**轨迹库列表*/
		public String RouteTracks;
		/**图片列表*/
		public String ImageData;
	}
	
	
	
}
