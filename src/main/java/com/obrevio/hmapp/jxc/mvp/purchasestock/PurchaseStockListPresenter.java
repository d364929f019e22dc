/*
 * Drives the purchase order list. The date setters validate each date against the other before
 * storing it, and dateSearch closes the drawer and runs a refreshed search. search asks
 * PurchaseOrderModle for one page and merges the parsed rows into one list owned here, which goes
 * to the view with the total amount. The page counter, the rows and both dates are shared across
 * calls, so load-more continues from the last refresh. delete resolves a position in that list to
 * an ID.
 */
package com.obrevio.hmapp.jxc.mvp.purchasestock;

import com.obrevio.hmapp.commonlibrary.http.MyHttpException;
import com.obrevio.hmapp.commonlibrary.http.ResultBean;
import com.obrevio.hmapp.commonlibrary.http.callback.ResultBeanCallback;
import com.obrevio.hmapp.commonlibrary.http.parse.ParseListSpecialBeanHandler;
import com.obrevio.hmapp.jxc.R;
import com.obrevio.hmapp.jxc.entity.PurchaseOrderListBean;
import com.obrevio.hmapp.jxc.util.DateTimeUtils;
import com.obrevio.hmapp.sdklibrary.util.GsonUtil;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class PurchaseStockListPresenter extends PurchaseStockListContract.Presenter {

    private boolean mIsRefresh;
    private Date mStartDate;
    private Date mEndDate;
    /**
     * Last page that returned rows; a refresh resets it to 1.
     */
    private int mPageIndex = 1;
    private int mPagesize = 10;
    /**
     * The same instance is handed to the view on every update and is changed in place.
     */
    private List<PurchaseOrderListBean> mListBean = new ArrayList<>();
    private final PurchaseOrderModle mPurchaseOrderModle = new PurchaseOrderModle();

    @Override
    public boolean setFilterStartDate(Date startDate) {
        boolean isSuccess = true;
        // Only a start strictly after the end is refused, so equal dates pass and null clears; a
        // refused date leaves mStartDate as it was.
        if (startDate != null && mEndDate != null && startDate.compareTo(mEndDate) > 0) {
            getView().showToast("开始时间不能大于结束时间");
            isSuccess = false;
        } else {
            mStartDate = startDate;
        }
        return isSuccess;
    }

    @Override
    public boolean setFilterEndDate(Date endDate) {
        boolean isSuccess = true;
        // With the start on day 5, an end on day 3 is refused and mEndDate keeps its previous
        // value.
        if (endDate != null && mStartDate != null && mStartDate.compareTo(endDate) > 0) {
            getView().showToast("开始时间不能大于结束时间");
            isSuccess = false;
        } else {
            mEndDate = endDate;
        }
        return isSuccess;
    }

    @Override
    public void dateSearch() {
        // Exactly one date set blocks the search with a toast; both or neither proceed.
        if (mStartDate==null && mEndDate != null) {
            getView().showToast("请选择开始时间");
        } else if (mEndDate==null && mStartDate != null) {
            getView().showToast("请选择结束时间");
        } else {
            getView().closeDrawer();
            search(true, getView().getSearchContent());
        }
    }

    @Override
    public void search(final boolean isRefresh, String keywords) {
        mIsRefresh = isRefresh;
        // Refresh requests page 1; otherwise mPageIndex 3 requests page 4, and the counter
        // advances only after rows arrive.
        int pageIndex = mIsRefresh ? 1 : mPageIndex + 1;
        mPurchaseOrderModle.getPurchaseOrderList(pageIndex, mPagesize, keywords,
                DateTimeUtils.format("yyyy-MM-dd", mStartDate), DateTimeUtils.format("yyyy-MM-dd", mEndDate),
                new ParseListSpecialBeanHandler() {

                    @Override
                    public void onResultFailure(MyHttpException error) {
                        getView().dismissLoading();
                    }

                    @Override
                    public void onResultSuccess(Object o) {
                        try {
                            JSONObject response = new JSONObject(o.toString());
                            if (response.getString("code").equals("0")) {
                                List<PurchaseOrderListBean> list = GsonUtil.stringToArray(response.getString("result"), PurchaseOrderListBean[].class);
                                // Read under the key "totalAmount"; a missing key throws before
                                // the rows are merged.
                                String totalAmount = response.getString("totalAmount");
                                if (isRefresh) {
                                    mPageIndex = 1;
                                    mListBean.clear();
                                } else if (list.size() > 0) {
                                    mPageIndex++;
                                }
                                mListBean.addAll(list);
                                getView().setAdapter(mListBean);
                                getView().setAmount(totalAmount);
                            }else {
                                onFailure(o);
                                getView().dismissLoading();
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }finally {
                            // Dismisses loading on every path, including a parse error.
                            getView().dismissLoading();
                        }
                    }
                });
    }

    @Override
    public void delete(int position) {
        getView().showLoading(R.string.jxc_dialog_common_waiting);
        // position must match the rows last given to the view; the ID is kept for the lookup after
        // the server confirms.
        String orderId = mListBean.get(position).getID();
        mPurchaseOrderModle.delete(orderId, new ResultBeanCallback(getView()) {
            @Override
            public void onResultSuccess(ResultBean bean) {
                super.onResultSuccess(bean);
                if (bean.isSuccess()) {
                    getView().showToast("删除成功");
                    // The row is removed locally only after the server confirms; it is found again
                    // by its ID, since the list may have changed meanwhile.
                    for (int i = 0; i < mListBean.size(); i++) {
                        if (orderId.equals(mListBean.get(i).getID())) {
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
