/*
 * Loads warehouses page by page from the model and keeps every loaded row in one list, which is
 * handed to the view after each successful response. A refresh starts again at page 1 and replaces
 * the list, while any other load appends the next page. Delete looks up the ID in that same list
 * and then reloads from page 1.
 */
package com.obrevio.hmapp.jxc.mvp.warehouse.list;

import com.obrevio.hmapp.commonlibrary.http.ResultBean;
import com.obrevio.hmapp.commonlibrary.http.callback.ResultBeanCallback;
import com.obrevio.hmapp.commonlibrary.http.callback.ResultListBeanCallback;
import com.obrevio.hmapp.jxc.entity.WarehouseBean;
import com.obrevio.hmapp.jxc.mvp.warehouse.WarehouseManageModle;
import com.obrevio.hmapp.sdklibrary.util.L;

import java.util.ArrayList;
import java.util.List;

public class WarehouseListPresenter extends WarehouseListContract.Presenter {
    private boolean       mIsRefresh   ;
    /**
     * Last page whose rows were appended; it starts at 1 and is set back to 1 by every successful
     * refresh.
     */
    private int           mPageIndex   = 1;
    private int           mPagesize    = 20;
    private List<WarehouseBean> mListBean    = new ArrayList<>();
    private final WarehouseManageModle mWarehouseManageModle = new WarehouseManageModle();


    @Override
    public void getData(boolean isRefresh, String condition) {
        mIsRefresh = isRefresh;
        final boolean refresh = isRefresh;
        // Example: after a refresh mPageIndex is 1, so loading more asks for page 2, but the
        // counter only moves to 2 once that page returns rows, so an empty page is asked for again
        // next time.
        mWarehouseManageModle.getWarehouseList((isRefresh) ? 1 : mPageIndex + 1, mPagesize, condition, new ResultListBeanCallback<WarehouseBean>(WarehouseBean.class,getView()) {
            @Override
            public void onResultSuccess(ResultBean<List<WarehouseBean>> result) {
                super.onResultSuccess(result);
                if (result.isSuccess()) {
                    List<WarehouseBean> data = result.getData();
                    // The flag of the call that issued this request decides how its response is merged.
                    if (refresh) {
                        mPageIndex = 1;
                        mListBean.clear();
                    } else if (data.size() > 0) {
                        mPageIndex++;
                    }
                    mListBean.addAll(data);
                    getView().setAdapter(mListBean);
                }
                L.i("tag", "onResultSuccess: " + result);
            }

        });
    }

	@Override
	public void delete(int position) {
		// position indexes the held list; outside its range List.get throws before any request is
		// sent.
		mWarehouseManageModle.deleteWarehouse(mListBean.get(position).getId(), new ResultBeanCallback(
				getView()) {
			@Override
			public void onResultSuccess(ResultBean result) {
				super.onResultSuccess(result);
				if (result.isSuccess()) {
					getView().showToast("操作成功");
					getData(true,null);
				} else {
					getView().showToast(result.getMsg());
				}
			}
		});
	}


}
