/*
 * Keeps the category tree in memory as one flat list and shows one level at a time: the categories
 * whose ParentID equals mCurrentParentId. Each level entered is pushed onto mStack, so going back
 * pops a level instead of filtering again. Delete and rename change the local lists once the
 * server accepts them. Add reloads the whole list and refills only the current level. getData has
 * to finish first, since the other actions read the lists it fills.
 */
package com.obrevio.hmapp.jxc.mvp.productcategory;

import android.text.TextUtils;

import com.obrevio.hmapp.commonlibrary.http.MyHttpException;
import com.obrevio.hmapp.commonlibrary.http.ResultBean;
import com.obrevio.hmapp.commonlibrary.http.callback.ResultBeanCallback;
import com.obrevio.hmapp.commonlibrary.http.callback.ResultListBeanCallback;
import com.obrevio.hmapp.jxc.R;
import com.obrevio.hmapp.jxc.entity.ProductCategoryBean;

import java.util.ArrayList;
import java.util.List;
import java.util.Stack;

/**
 * @Describe 商品分类 主持
 */
public class ProductCategoryPresenter extends ProductCategoryContract.Presenter {

    private final ProductCategoryModle mProductCategoryModle;
    /**
     * Flat list of the categories from the last load. Each level is derived from it by ParentID.
     */
    private List<ProductCategoryBean> mAllList = new ArrayList<>();
    /**
     * Rows of the level on screen, in the order the server returned them. The position arguments
     * of the actions index into this list.
     */
    private List<ProductCategoryBean> mCurrentShowList = new ArrayList<>();
    /**
     * One list per level, from the top level down to the current one. After getData the stack top
     * is always the current level, so its size is the depth, with 1 at the top level.
     */
    private Stack<List<ProductCategoryBean>> mStack = new Stack<>();
    /**
     * 当前页面父分类id
     */
    private int mCurrentParentId = 0;
    /**
     * 最大层级
     */
    private int mMaxHierarchy = 5;

    public ProductCategoryPresenter() {
        mProductCategoryModle = new ProductCategoryModle();
    }

    @Override
    public void getData() {
        getView().showLoading(R.string.jxc_dialog_common_waiting);
        mProductCategoryModle.getData(new ResultListBeanCallback(ProductCategoryBean.class, getView()) {

            @Override
            public void onResultSuccess(ResultBean res) {
                super.onResultSuccess(res);
                if (res.isSuccess()) {
                    // The result is added to whatever mAllList already holds. The first level
                    // shown is the one for mCurrentParentId, which is 0 on a new presenter.
                    mAllList.addAll((List<ProductCategoryBean>) res.getData());
                    showSubCategoryList(mCurrentParentId);
                }
            }
        });
    }

    //显示子类列表
    private void showSubCategoryList(int currentParentId) {
        List<ProductCategoryBean> list = getProductCategoryByParentId(currentParentId);
        //更新数据源、更新适配器
        mCurrentShowList.clear();
        mCurrentShowList.addAll(list);
        // The filtered list itself is pushed, while mCurrentShowList receives its references, so
        // both lists hold the same bean objects.
        mStack.push(list);
        getView().setAdapter(mCurrentShowList);
    }

    /**
     * 根据父id获取子分类列表
     *
     * @param parentId
     * @return
     */
    private List<ProductCategoryBean> getProductCategoryByParentId(int parentId) {
        List<ProductCategoryBean> list = new ArrayList<>();
        for (ProductCategoryBean parentCategory : mAllList) {
            if (parentCategory.getParentID() == parentId) {
                list.add(parentCategory);
            }
        }
        return list;
    }

    @Override
    public void enterSubCategory(int position) {
        // The tapped row's id becomes the new parent. A level with no children is still pushed and
        // shown as an empty list.
        mCurrentParentId = mCurrentShowList.get(position).getID();
        showSubCategoryList(mCurrentParentId);
    }

    @Override
    public void backParentCategory() {
        // An id of 0 marks the top level, so going back there closes the screen instead of popping
        // the stack.
        if (mCurrentParentId == 0) {
            //关闭页面
            getView().finishPage();
        } else {
            //返回父级目录
            mStack.pop();
            // Once the current level is popped, the stack top is the parent level, and it is shown
            // again without filtering mAllList.
            mCurrentShowList.clear();
            mCurrentShowList.addAll(mStack.peek());
            getView().setAdapter(mCurrentShowList);
            // The parent id is read from the first row of the restored level. Example: going back
            // from the level under category 12 restores the rows that sit beside 12. Their
            // ParentID is 12's parent, say 3, so mCurrentParentId becomes 3.
            mCurrentParentId = mCurrentShowList.get(0).getParentID();
        }
    }

    @Override
    public void delete(final int position) {
        getView().showLoading(R.string.jxc_dialog_common_waiting);
        // The bean is captured now, so the callback removes this object even if the list changes
        // while the request runs.
        final ProductCategoryBean bean = mCurrentShowList.get(position);
        mProductCategoryModle.delete(bean.getID(), new ResultBeanCallback(getView()) {

            @Override
            public void onResultSuccess(ResultBean res) {
                super.onResultSuccess(res);
                if (res.isSuccess()) {
                    // The bean is removed from the shown list, the current stack level and the
                    // flat list, so neither a later filter nor going back shows it again.
                    mCurrentShowList.remove(bean);
                    mStack.peek().remove(bean);
                    mAllList.remove(bean);
                    getView().setAdapter(mCurrentShowList);
                } else {
                    getView().showToast(res.getMsg());
                }
            }
        });
    }

    @Override
    public void edit(final int position, final String name) {
        if (TextUtils.isEmpty(name)) return;
        getView().showLoading(R.string.jxc_dialog_common_waiting);
        final ProductCategoryBean bean = mCurrentShowList.get(position);
        mProductCategoryModle.edit(bean.getID(), name, new ResultBeanCallback(getView()) {

            @Override
            public void onResultSuccess(ResultBean res) {
                super.onResultSuccess(res);
                if (res.isSuccess()) {
                    // position is the one given at call time. The new name is set through both the
                    // shown list and the stack top level, which hold the same beans.
                    mCurrentShowList.get(position).setName(name);
                    mStack.peek().get(position).setName(name);
                    getView().setAdapter(mCurrentShowList);
                } else {
                    getView().showToast(res.getMsg());
                }
            }
        });
    }

    @Override
    public void add(String name) {
        // mStack.size() counts the open levels, and adding is refused once it exceeds
        // mMaxHierarchy. Example: with mMaxHierarchy at 5, the top level gives size 1 and adding
        // works down to size 5. At size 6, five levels below the top, the toast is shown and
        // nothing is sent.
        if (mStack.size() > mMaxHierarchy) {
            getView().showToast("该分类已达到最大层级");
            return;
        }
        // The depth check runs before the empty-name check, so an empty name at that depth still
        // shows the toast.
        if (TextUtils.isEmpty(name)) return;
        getView().showLoading(R.string.jxc_dialog_common_waiting);
        // The new category goes under the level on screen. This callback is built without the
        // view, so its failure paths dismiss the dialog themselves.
        mProductCategoryModle.add(name, mCurrentParentId, new ResultBeanCallback() {

            @Override
            public void onResultSuccess(ResultBean res) {
                super.onResultSuccess(res);
                if (res.isSuccess()) {
                    // On success the whole list is reloaded, because this response is not used to
                    // build the new row.
                    refreshData();
                } else {
                    getView().dismissLoading();
                    getView().showToast(res.getMsg());
                }
            }

            @Override
            public void onResultFailure(MyHttpException e) {
                super.onResultFailure(e);
                getView().dismissLoading();
            }
        });
    }

    //刷新数据
    private void refreshData() {
        // Unlike getData, this replaces mAllList and rewrites the current stack level in place. It
        // leaves the parent levels below untouched and pushes nothing.
        mProductCategoryModle.getData(new ResultListBeanCallback(ProductCategoryBean.class, getView()) {

            @Override
            public void onResultSuccess(ResultBean res) {
                super.onResultSuccess(res);
                if (res.isSuccess()) {
                    getView().showToast("添加成功");
                    mAllList.clear();
                    mAllList.addAll((List<ProductCategoryBean>) res.getData());
                    List<ProductCategoryBean> list = getProductCategoryByParentId(mCurrentParentId);
                    //更新数据源、更新适配器
                    mCurrentShowList.clear();
                    mCurrentShowList.addAll(list);
                    // Clearing and refilling the stack top keeps it the same list object, so it
                    // stays in step with mCurrentShowList for later delete, rename and back.
                    mStack.peek().clear();
                    mStack.peek().addAll(list);
                    getView().setAdapter(mCurrentShowList);
                }
            }
        });
    }
}
