/*
 * Third level of the left-menu tree: a named product group holding a list of
 * NewInvoiceLeftMenuSubProductBean items. The list reference is stored as given and stays null
 * until set.
 */
package com.obrevio.hmapp.znf.entity;

import java.util.ArrayList;

public class NewInvoiceLeftMenuSubCategoryProductsBean {

		private String Sub_ProductGroupName;
		private ArrayList<NewInvoiceLeftMenuSubProductBean> Sub_Products;
		public String getSub_ProductGroupName() {
			return Sub_ProductGroupName;
		}
		public void setSub_ProductGroupName(String sub_ProductGroupName) {
			Sub_ProductGroupName = sub_ProductGroupName;
		}
		public ArrayList<NewInvoiceLeftMenuSubProductBean> getSub_Products() {
			return Sub_Products;
		}
		public void setSub_Products(
				ArrayList<NewInvoiceLeftMenuSubProductBean> sub_Products) {
			Sub_Products = sub_Products;
		}

 
		
}
