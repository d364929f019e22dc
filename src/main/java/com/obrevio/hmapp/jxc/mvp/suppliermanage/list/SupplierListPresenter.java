/*
 * Keeps the supplier rows loaded so far and the number of the last page appended. It asks the
 * model for the first or the next page, and each successful reply either replaces or extends the
 * rows before the whole list goes to the view. Delete looks up a row's ID by its position and
 * calls the model. Once the server confirms, it removes the matching row from the same shared
 * list.
 */
package com.obrevio.hmapp.jxc.mvp.suppliermanage.list;

import com.obrevio.hmapp.commonlibrary.http.ResultBean;
import com.obrevio.hmapp.commonlibrary.http.callback.ResultBeanCallback;
import com.obrevio.hmapp.commonlibrary.http.callback.ResultListBeanCallback;
import com.obrevio.hmapp.jxc.R;
import com.obrevio.hmapp.jxc.entity.SupplierBean;
import com.obrevio.hmapp.sdklibrary.util.L;

import java.util.ArrayList;
import java.util.List;

public class SupplierListPresenter extends SupplierListContract.Presenter {
    private boolean mIsRefresh;
    /**
     * Number of the last page whose rows were appended. It starts at 1, so the first load-more
     * asks for page 2.
     */
    private int mPageIndex = 1;
    private int mPagesize=10;
    private List<SupplierBean> mListBean=new ArrayList<>();
    private final SupplierListModle mSupplierListModle=new SupplierListModle();

    public SupplierListPresenter() {
    }

    @Override
    public void getData(final boolean isRefresh,String keyword) {
        this.mIsRefresh=isRefresh;
        // A refresh requests page 1. Otherwise it requests mPageIndex + 1, for example 3 once
        // pages 1 and 2 have loaded. The counter itself changes only when the reply arrives.
        mSupplierListModle.getSupplierList(isRefresh ? 1 : mPageIndex + 1, mPagesize,keyword, new ResultListBeanCallback(SupplierBean.class,getView()) {

            @Override
            public void onResultSuccess(ResultBean resultBean) {
                super.onResultSuccess(resultBean);
                if (resultBean.isSuccess()) {
                    List<SupplierBean> list = (List<SupplierBean>) resultBean.getData();
                    // Read from the parameter of this request, so a later getData call made before
                    // this reply arrives does not decide whether the list is cleared.
                    if (isRefresh) {
                        mPageIndex = 1;
                        mListBean.clear();
                    } else if (list.size() > 0) {
                        mPageIndex = mPageIndex + 1;
                    }
                    mListBean.addAll(list);
                    getView().setAdapter(mListBean);
                }
                L.i("tag","onResultSuccess: "+resultBean);
            }
        });
    }

    @Override
    public void delete(final int position) {
        // position must index mListBean or get throws. A row without an ID is skipped, with no
        // request and no loading dialog.
        final String id=mListBean.get(position).getID();
        if (id!=null){
            getView().showLoading(R.string.jxc_dialog_common_waiting);
            mSupplierListModle.delete(id, new ResultBeanCallback(getView()) {
                @Override
                public void onResultSuccess(ResultBean resultBean) {
                    super.onResultSuccess(resultBean);
                    if (resultBean.isSuccess()){
                        // Removes the row with the deleted ID, so a refresh meanwhile does not
                        // remove a different row.
                        for (int i = 0; i < mListBean.size(); i++) {
                            if (id.equals(mListBean.get(i).getID())) {
                                mListBean.remove(i);
                                break;
                            }
                        }
                        getView().setAdapter(mListBean);
                    }
                }
            });
        }
    }
}
