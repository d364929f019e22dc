/*
 * Declares the contract for editing a commodity: the view supplies text fields such as code,
 * capacity, name, manufacturer and the restricted-pesticide value, and receives a classification
 * name, detail data, an adapter flag and a finish signal. The presenter holds the commodity and
 * spec picture lists, the chosen units and a page operation mode, and performs save.
 */
package com.obrevio.hmapp.jxc.mvp.commoditymanage.other;

import com.obrevio.hmapp.commonlibrary.base.mvp.BasePresenter;
import com.obrevio.hmapp.commonlibrary.base.mvp.BaseView;
import com.obrevio.hmapp.jxc.entity.ChooseUnitBean;
import com.obrevio.hmapp.jxc.entity.CommodityDetailBean;

import java.util.ArrayList;
import java.util.List;

public interface OtherCommodityEditContract {
	interface View extends BaseView {
		String getCommodityCode();

		String getCapacity();

		String getProductName();

		String getManufacturer();

		String getRestrictedPesticide();

		void setClassificationName(String ClassificationName);

		void setDetailData(CommodityDetailBean detailBean);

		void setAdapter(boolean flag);

		void addFinish();
	}

	abstract class Presenter extends BasePresenter<View> {
		public abstract void setCommodityPics(ArrayList<String> pics);

		public abstract void setCommoditySpecPics(ArrayList<String> pics);

		public abstract ArrayList<String> getCommodityPics();

		public abstract ArrayList<String> getCommoditySpecPics();

		public abstract void save();

		public abstract int getPageOperationMode();

		public abstract void setPageOperationMode(int mode);

		public abstract void setUnit(List<ChooseUnitBean> chooseUnit);

		public abstract ArrayList<ChooseUnitBean> getUnit();
	}
}
