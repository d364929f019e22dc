/*
 * Defines the product category screen, which shows one level of a category tree at a time. The
 * presenter loads the whole tree and moves into a child level by list position or back to the
 * parent level. It also deletes, renames or adds categories at the current level. The view
 * receives the list to display after each change.
 */
package com.obrevio.hmapp.jxc.mvp.productcategory;

import com.obrevio.hmapp.commonlibrary.base.mvp.BasePresenter;
import com.obrevio.hmapp.commonlibrary.base.mvp.BaseView;
import com.obrevio.hmapp.jxc.entity.ProductCategoryBean;

import java.util.List;

/**
 * @Describe 商品类型 契约
 */
public interface ProductCategoryContract {

    abstract class Presenter extends BasePresenter<View> {

        /**
         * 获取数据
         */
        public abstract void getData();

        /**
         * 进入子分类
         *
         * @param position
         */
        public abstract void enterSubCategory(int position);

        /**
         * 返回上层
         */
        public abstract void backParentCategory();

        /**
         * 删除数据
         *
         * @param position
         */
        public abstract void delete(int position);

        /**
         * 修改分类名称
         *
         * @param position
         * @param name
         */
        public abstract void edit(int position, String name);

        /**
         * 添加分类
         *
         * @param name
         */
        public abstract void add(String name);
    }

    interface View extends BaseView {

        /**
         * Receives the list for the level on screen. The presenter passes the same list object on
         * every call, after changing its contents.
         */
        void setAdapter(List<ProductCategoryBean> list);
    }
}
