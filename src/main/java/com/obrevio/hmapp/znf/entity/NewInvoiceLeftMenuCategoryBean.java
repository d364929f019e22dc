/*
 * Top level of a nested menu tree: a parent menu name and ID with a list of
 * NewInvoiceLeftMenuSubCategoryBean children. Each child holds product groups, and each group
 * holds NewInvoiceLeftMenuSubProductBean items. The list stays null until set and is kept by
 * reference.
 */
package com.obrevio.hmapp.znf.entity;

import java.util.ArrayList;

public class NewInvoiceLeftMenuCategoryBean {

		private String Parent_menu;
		private String Parent_menuID;
		private ArrayList<NewInvoiceLeftMenuSubCategoryBean> Sub_menu;
		public String getParent_menu() {
			return Parent_menu;
		}
		public void setParent_menu(String parent_menu) {
			Parent_menu = parent_menu;
		}
		public String getParent_menuID() {
			return Parent_menuID;
		}
		public void setParent_menuID(String parent_menuID) {
			Parent_menuID = parent_menuID;
		}
		public ArrayList<NewInvoiceLeftMenuSubCategoryBean> getSub_menu() {
			return Sub_menu;
		}
		public void setSub_menu(ArrayList<NewInvoiceLeftMenuSubCategoryBean> sub_menu) {
			Sub_menu = sub_menu;
		}

		
}
