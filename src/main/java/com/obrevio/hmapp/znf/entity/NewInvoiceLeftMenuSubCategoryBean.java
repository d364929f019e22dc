/*
 * Second level of the left-menu tree: a sub-menu name and ID with a list of
 * NewInvoiceLeftMenuSubCategoryProductsBean groups, which in turn hold the product items.
 */
package com.obrevio.hmapp.znf.entity;

import java.util.ArrayList;

public class NewInvoiceLeftMenuSubCategoryBean {

		private String Sub_MenuName;
		private String Sub_MenuID;
		/**
		 * Null until set, and the setter keeps the caller's list rather than a copy, so edits to
		 * that list show here.
		 */
		private ArrayList<NewInvoiceLeftMenuSubCategoryProductsBean> Sub_Products;
		public String getSub_MenuName() {
			return Sub_MenuName;
		}
		public void setSub_MenuName(String sub_MenuName) {
			Sub_MenuName = sub_MenuName;
		}
		public String getSub_MenuID() {
			return Sub_MenuID;
		}
		public void setSub_MenuID(String sub_MenuID) {
			Sub_MenuID = sub_MenuID;
		}
		public ArrayList<NewInvoiceLeftMenuSubCategoryProductsBean> getSub_Products() {
			return Sub_Products;
		}
		public void setSub_Products(
				ArrayList<NewInvoiceLeftMenuSubCategoryProductsBean> sub_Products) {
			Sub_Products = sub_Products;
		}
		
		
}
