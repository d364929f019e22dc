/*
 * Contract for the pesticide material edit page, binding the page (View) to its abstract
 * Presenter. The view exposes each form field as a String getter. It takes data back through
 * setProductInfo, setDetailData and setClassificationName, and through addFinish once an add
 * succeeds. The presenter holds the photo lists, the certificate-photo lists, the unit list and
 * the page operation mode as set/get pairs. Data can enter through a chosen product standard, a
 * PRC number lookup or a trace code lookup. Photo strings come in through parsePicsString.
 */
package com.obrevio.hmapp.jxc.mvp.commoditymanage.pesticides;

import com.obrevio.hmapp.commonlibrary.base.mvp.BasePresenter;
import com.obrevio.hmapp.commonlibrary.base.mvp.BaseView;
import com.obrevio.hmapp.jxc.entity.ChooseUnitBean;
import com.obrevio.hmapp.jxc.entity.CommodityDetailBean;
import com.obrevio.hmapp.jxc.entity.ProductStandardBean;

import java.util.ArrayList;

/**
 * @desp 物料信息（农药类）编辑页
 */
public interface PesticidesCommodityEditContract {
    /**
     * The presenter is typed on this contract's View through BasePresenter, so an implementation
     * reaches the page through the base class. Every setter here has a matching getter, so a value
     * handed in by the page can be read back from the presenter later. Methods tagged as Model
     * methods return computed values such as the material name, the card status or whether the
     * source is locked. Methods tagged as entry points start a load of material data.
     */
    abstract class Presenter extends BasePresenter<View> {

        // region CommodityPicInputView相关接口

        // 设置-获取商品照片
        public abstract void setCommodityPics(ArrayList<String> commodityPics);

        /**
         * Returns the photo list set through setCommodityPics, as a list of strings in the same
         * form.
         */
        public abstract ArrayList<String> getCommodityPics();

        // 设置-获取商品规格证书
        public abstract void setCommoditySpecPics(ArrayList<String> commoditySpecPics);

        /**
         * Returns the certificate photo list, stored separately from the commodity photos so that
         * the two image groups stay apart.
         */
        public abstract ArrayList<String> getCommoditySpecPics();

        /**
         * 设置/获取计量单位
         */
        public abstract void setUnit(ArrayList<ChooseUnitBean> unit);

        /**
         * Units are held as a list of ChooseUnitBean, so several unit choices can be set and read
         * back together.
         */
        public abstract ArrayList<ChooseUnitBean> getUnit();

        /**
         * [Model方法]拼接物料名称
         */
        public abstract String mosaicName(String capacity, String productName, String registeredName);

        /**
         * [Model方法]根据登记证到期时间获取登记证状态
         */
        public abstract String getRegistrationCardStatus(String registrationCardValidityPeriod);

        /**
         * [Model方法]判断当前是否是不可修改的物料来源
         */
        public abstract boolean isUnmodifiableCommodity();

        // endregion

        // region 主业务

        /**
         * [Model方法]获取当前页面的操作类型
         */
        public abstract int getPageOperationMode();

        /**
         * [Model方法]设置当前页面的操作类型
         */
        public abstract void setPageOperationMode(int pageOperationMode);

        /**
         * 入口: 解析选中的产品标准数据
         */
        public abstract void handleSelectCommodityResult(ProductStandardBean productStandardBean);

        /**
         * 入口：根据PRC查询获取物料信息
         */
        public abstract void queryInformationByPrcNumber(String prcNumber);

        /**
         * 入口：根据追溯码查询获取物料信息
         */
        public abstract void queryInformationByTraceCode(String traceCode);

        /**
         * 解析商品照片和规格证书的图片字符串
         */
        public abstract void parsePicsString(String commodityPics,String commoditySpecPics);

        /**
         * 保存
         */
        public abstract void save();

        /**
         * 设置SelectCommodityActivity返回的结果
         */
        public abstract void setProductStandardBean(ProductStandardBean productStandardBean);

        // endregion
    }

    /**
     * Besides the methods declared here, the view has the loading-dialog calls that come from
     * BaseView. Each getter returns the field's current value as a String, including dates,
     * toxicity and the restricted flag. Any parsing or checking of those values is left to the
     * presenter. setAdapter takes the result of isUnmodifiableCommodity as its argument, so the
     * page can set up its input adapter by that flag.
     */
    interface View extends BaseView {
        // region CommodityPicInputView相关接口

        /**
         * 点击-编辑-跳转到选择商品页面
         */
        void goSelectCommodityPage(String commodityQueryText);

        /**
         * 适配器
         */
        void setAdapter(boolean isUnmodifiableCommodity);

        // endregion

        /**
         * 新增成功，finish
         */
        void addFinish();

        /**
         * 设置商品名称,默认值为药品通用名称
         */
        void setClassificationName(String classificationName);

        /**
         * 生产厂家
         */
        String getManufacturer();

        /**
         * 药品通用名称
         */
        String getPesticideRegistrationName();

        /**
         * 登记证持有人
         */
        String getRegistrationCardHolder();

        /**
         * 登记证到期时间
         */
        String getRegistrationCardValidityPeriod();

        /**
         * 毒性
         */
        String getToxicity();

        /**
         * 登记类别
         */
        String getRegisteredCategory();

        /**
         * 生产许可证证号
         */
        String getProductionLicenseNumber();

        /**
         * 有效期
         */
        String getValidityPeriod();

        /**
         * 是否限用
         */
        String getRestrictedPesticide();

        /**
         * 名称
         */
        String getProductName();

        /**
         * 名称注册名称
         */
        String getRegisteredName();

        /**
         * 名称容量
         */
        String getCapacity();

        /**
         * PRC号
         */
        String getPrcNumber();

        /**
         * 追溯码
         */
        String getTraceCode();

        /**
         * 设置物料信息
         */
        void setDetailData(CommodityDetailBean CommodityDetailBean);

        /**
         * 从查询到的物料信息db实体中设置界面值
         */
        public abstract void setProductInfo(ProductStandardBean data, boolean mainProductRegistrationNameIsOpen);

    }
}
