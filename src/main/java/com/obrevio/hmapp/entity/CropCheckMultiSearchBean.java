/*
 * Carries the parameters of a multi-condition crop diagnosis search: the client id and login
 * token, filters for plant type, plant, province, growth periods and affected types, and the
 * paging values number and page. All fields are Strings with plain getters and setters, and none
 * has a default or a check.
 */
package com.obrevio.hmapp.entity;

public class CropCheckMultiSearchBean {
			private String AppID;  //客户端唯一标识    
			private String Access_Token;//该用户登陆令牌  
			
				private String PlantTypeID;
				private String PlantID;
				private String ProvinceID;
				/**
				 * These plural filters are each held in a single String, and nothing here splits
				 * or joins values.
				 */
				private String GrowthPeriods;
				private String AffectTypes;
				/**
				 * The paging values are Strings and are not range-checked here.
				 */
				private String number;
				private String page;
			public String getAppID() {
				return AppID;
			}
			public void setAppID(String appID) {
				AppID = appID;
			}
			public String getAccess_Token() {
				return Access_Token;
			}
			public void setAccess_Token(String access_Token) {
				Access_Token = access_Token;
			}
			public String getPlantTypeID() {
				return PlantTypeID;
			}
			public void setPlantTypeID(String plantTypeID) {
				PlantTypeID = plantTypeID;
			}
			public String getPlantID() {
				return PlantID;
			}
			public void setPlantID(String plantID) {
				PlantID = plantID;
			}
			public String getProvinceID() {
				return ProvinceID;
			}
			public void setProvinceID(String provinceID) {
				ProvinceID = provinceID;
			}
			public String getGrowthPeriods() {
				return GrowthPeriods;
			}
			public void setGrowthPeriods(String growthPeriods) {
				GrowthPeriods = growthPeriods;
			}
			public String getAffectTypes() {
				return AffectTypes;
			}
			public void setAffectTypes(String affectTypes) {
				AffectTypes = affectTypes;
			}
			public String getNumber() {
				return number;
			}
			public void setNumber(String number) {
				this.number = number;
			}
			public String getPage() {
				return page;
			}
			public void setPage(String page) {
				this.page = page;
			}
			
}
