/*
 * Keeps a paged list of basic type records in memory and shows it in the view. getData either
 * reloads from page one, replacing the list, or asks for the next page and appends it. delete
 * removes a record on the server, chosen by its list position, and then drops it from the shown
 * list. The same list object is handed to setAdapter each time.
 */
package com.obrevio.hmapp.jxc.mvp.basictype;

import com.obrevio.hmapp.commonlibrary.http.ResultBean;
import com.obrevio.hmapp.commonlibrary.http.callback.ResultBeanCallback;
import com.obrevio.hmapp.commonlibrary.http.callback.ResultListBeanCallback;
import com.obrevio.hmapp.jxc.entity.BasicTypeBean;
import com.obrevio.hmapp.sdklibrary.util.L;

import java.util.ArrayList;
import java.util.List;

public class BasicTypeListPresenter  extends BasicTypeListContract.Presenter{

    private final BasicTypeModle mBasicTypeModle;
    private int mPageIndex = 1000000;
    /**
     * Every list request asks for this many rows per page.
     */
    private int mPagesize = 20;
    private List<BasicTypeBean> mListBean = new ArrayList<>();
    private boolean mIsRefresh;
    public BasicTypeListPresenter() {
        mBasicTypeModle = new BasicTypeModle();
    }

    @Override
    public void getData(boolean isRefresh,String name) {
        mIsRefresh = isRefresh;
        // Example: after a refresh sets mPageIndex to 1, a load-more asks for page 2. If page 2
        // has rows, mPageIndex becomes 2. If it is empty, mPageIndex stays 1, so the next
        // load-more asks for page 2 again.
        int pageindex = isRefresh? 1:mPageIndex+1;
        mBasicTypeModle.getList(pageindex,mPagesize,name, new ResultListBeanCallback(BasicTypeBean.class, getView()) {
            @Override
            public void onResultSuccess(ResultBean result) {
                super.onResultSuccess(result);
                if (result.isSuccess()) {
                    List list = (List) result.getData();

                    // Read from the argument of this call, so each response takes its own branch.
                    if (isRefresh){
                        mPageIndex = 1;
                        mListBean.clear();
                    }else {
                        //有数据才会增加页码
                        if (list.size()>0){
                            mPageIndex = mPageIndex+1;
                        }
                    }
                    // On refresh the old rows are cleared before the new page is added, so the
                    // view never shows both.
                    mListBean.addAll(list);
                    getView().setAdapter(mListBean);
                }
            }
        });
    }

    @Override
    public void delete(int position) {
        L.i("tag","delete: "+position);
        // position must be a valid index into the current list, or get throws before any request
        // is sent.
        final BasicTypeBean bean = mListBean.get(position);
        String id = bean.getId();
        mBasicTypeModle.delete(id,new ResultBeanCallback(getView()) {
            @Override
            public void onResultSuccess(ResultBean result) {
                super.onResultSuccess(result);
                if (result.isSuccess()) {
                    getView().showToast("删除成功");
                    // Removes the row captured at call time; if the list was reloaded before
                    // the reply, nothing is removed.
                    mListBean.remove(bean);
                    getView().setAdapter(mListBean);
                }else {
                    getView().showToast(result.getMsg());
                }
            }
        });
    }
}
