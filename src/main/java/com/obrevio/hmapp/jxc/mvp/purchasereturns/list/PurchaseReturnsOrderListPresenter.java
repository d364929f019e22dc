/*
 * Drives the purchase-returns order list. The date setters validate each date against the other
 * before storing it, and dateSearch closes the drawer and starts a refreshed search. search asks
 * the model for one page and merges the parsed rows into one list owned here, which goes to the
 * view along with the total amount. The page counter, the rows and both dates are shared by every
 * call, so a load-more builds on whatever the last refresh left. delete takes a position in that
 * same list.
 */
package com.obrevio.hmapp.jxc.mvp.purchasereturns.list;

import com.obrevio.hmapp.commonlibrary.http.MyHttpException;
import com.obrevio.hmapp.commonlibrary.http.ResultBean;
import com.obrevio.hmapp.commonlibrary.http.callback.ResultBeanCallback;
import com.obrevio.hmapp.commonlibrary.http.parse.ParseListSpecialBeanHandler;
import com.obrevio.hmapp.jxc.R;
import com.obrevio.hmapp.jxc.entity.PurchaseReturnsOrderListBean;
import com.obrevio.hmapp.jxc.mvp.purchasereturns.PurchaseReturnsOrderModle;
import com.obrevio.hmapp.jxc.util.DateTimeUtils;
import com.obrevio.hmapp.sdklibrary.util.GsonUtil;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class PurchaseReturnsOrderListPresenter extends PurchaseReturnsOrderListContract.Presenter {

    private boolean mIsRefresh;
    private Date mStartDate;
    private Date mEndDate;
    /**
     * Last page that returned rows; a refresh resets it to 1.
     */
    private int mPageIndex = 1;
    private int mPagesize = 10;
    /**
     * One list instance is kept and handed to the view on each update; rows are cleared, appended
     * and removed in place.
     */
    private List<PurchaseReturnsOrderListBean> mListBean = new ArrayList<>();
    private final PurchaseReturnsOrderModle mPurchaseReturnsOrderModle = new PurchaseReturnsOrderModle();

    @Override
    public boolean setFilterStartDate(Date startDate) {
        // Only a start strictly after the end fails, so equal dates pass; null always clears the
        // start. On rejection the old start date stays.
        boolean isSuccess = true;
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
        // Mirrors the start check: with the start on day 5, an end on day 3 is refused and
        // mEndDate keeps its old value.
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
        // The filter must have both dates or neither; with exactly one set, a toast asks for the
        // other and no search runs.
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
    public void search(boolean isRefresh, String keywords) {
        mIsRefresh = isRefresh;
        // Refresh asks for page 1, otherwise the next page, e.g. mPageIndex 3 requests page 4; the
        // counter itself moves only when the response arrives.
        int pageIndex = mIsRefresh ? 1 : mPageIndex + 1;
        mPurchaseReturnsOrderModle.getPurchaseReturnsOrderList(pageIndex, mPagesize, keywords,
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
                                List<PurchaseReturnsOrderListBean> list = GsonUtil.stringToArray(response.getString("result"), PurchaseReturnsOrderListBean[].class);
                                // Read under the key "TotalAmount"; if it is missing,
                                // JSONException is thrown before any rows are merged or shown.
                                String totalAmount = response.getString("TotalAmount");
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
                            // Runs on every outcome, including a parse error, so the loading state
                            // is dismissed.
                            getView().dismissLoading();
                        }
                    }
                });
    }

    @Override
    public void delete(int position) {
        getView().showLoading(R.string.jxc_dialog_common_waiting);
        // position indexes the presenter's list, so it must match the rows last given to the view;
        // the ID is captured now for the lookup after success.
        String orderId = mListBean.get(position).getID();
        mPurchaseReturnsOrderModle.delete(orderId, new ResultBeanCallback(getView()) {
            @Override
            public void onResultSuccess(ResultBean bean) {
                super.onResultSuccess(bean);
                if (bean.isSuccess()) {
                    getView().showToast("删除成功");
                    // The row is dropped locally only after the server confirms; it is found again
                    // by its ID, since the list may have changed in between.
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
