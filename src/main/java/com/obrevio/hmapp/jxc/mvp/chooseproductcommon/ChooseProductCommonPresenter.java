/*
 * Runs a paged product picker whose selection lasts across pages and starts from beans chosen on
 * an earlier screen. Each request gets a callback carrying its refresh flag, and handleResult then
 * resets or extends listBean, sets every row's unit price by channel, and puts matching earlier
 * beans, marked selected, in place of their rows. Selected IDs sit in one sorted set shared by the
 * toggle, the merge and getSelectionProduct, which maps them back to beans. Each change ends by
 * sending the count and the list to the view.
 */
package com.obrevio.hmapp.jxc.mvp.chooseproductcommon;

import android.text.TextUtils;

import com.obrevio.hmapp.commonlibrary.http.MyHttpException;
import com.obrevio.hmapp.commonlibrary.http.ResultBean;
import com.obrevio.hmapp.commonlibrary.http.callback.ResultListBeanCallback;
import com.obrevio.hmapp.jxc.entity.ChooseProductBean;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;
import java.util.TreeSet;

public class ChooseProductCommonPresenter extends ChooseProductCommonContract.Presenter {

    private int dataChannel;

    private final ChooseProductCommonModle mChooseProductCommonModle;

    //上页选择商品数量
    private List<ChooseProductBean> lastPageSelection;

    /**
     * Last page merged into listBean; a load-more requests pageIndex + 1 and only advances this
     * once that page returns rows.
     */
    private int pageIndex = 1;

    private int pageSize = 10;

    /**
     * 搜索返回的进货单中的商品
     */
    private List<ChooseProductBean> listBean = new ArrayList<>();

    /**
     * 选择商品id
     */
    private Set<String> chooseItem = new TreeSet<>();

    public ChooseProductCommonPresenter(int dataChannel, List<ChooseProductBean> lastPageSelection) {
        this.dataChannel = dataChannel;
        this.lastPageSelection = lastPageSelection;
        mChooseProductCommonModle = new ChooseProductCommonModle(dataChannel);

    }

    @Override
    public void getProductList(boolean isRefresh, String value) {
        // A refresh asks for page 1 and a load-more for pageIndex + 1, e.g. page 2 when pageIndex
        // is 1; pageIndex itself changes only in handleResult.
        mChooseProductCommonModle.getProduct(isRefresh ? 1 : pageIndex + 1, pageSize, value, resultCallback(isRefresh));
    }

    @Override
    public void changeItemSelectionState(int position) {
        if (listBean != null) {
            // position must be a valid row index of listBean; the bean's selected flag, not the ID
            // set, decides which branch runs.
            ChooseProductBean bean = listBean.get(position);
            if (!bean.isSelected()) {
                chooseItem.add(bean.getData().getID());
                bean.setSelected(true);
            } else {
                if (chooseItem.contains(bean.getData().getID())) {
                    chooseItem.remove(bean.getData().getID());
                }
                bean.setSelected(false);
            }
            // The count comes from the ID set, so it includes selections seeded from
            // lastPageSelection that are not on a loaded page.
            getView().setChooseItemCount(chooseItem.size());
            getView().setAdapter(listBean);
        }
    }

    @Override
    public ArrayList getSelectionProduct() {
        ArrayList data = new ArrayList();
        // Iterating a TreeSet yields IDs in ascending string order, not tap order; for example
        // "12" comes before "3".
        for (String id : chooseItem) {
            ChooseProductBean productBean = null;
            for (int i = 0; i < listBean.size(); i++) {
                if (listBean.get(i).getData().getID().equals(id)) {
                    productBean = listBean.get(i);
                    break;
                }
            }
            // This scan runs after the listBean scan, so a match in lastPageSelection replaces one
            // found in the current list.
            for (int i= 0; i<lastPageSelection.size(); i++) {
                if (lastPageSelection.get(i).getData().getID().equals(id)) {
                    productBean = lastPageSelection.get(i);
                    break;
                }
            }
            if (productBean != null && productBean.getCategory().size() > 0) {
                for (int i = 0; i < productBean.getCategory().size(); i++) {
                    // A category with ID "0" supplies the unit name, unit ID and product ID, each
                    // only when the bean's own value is empty.
                    if (((ChooseProductBean.category) productBean.getCategory().get(i)).getID().equals("0")) {
                        if(TextUtils.isEmpty(productBean.getUnit())){productBean.setUnit(((ChooseProductBean.category) productBean.getCategory().get(i)).getName()); }
                        if(TextUtils.isEmpty(productBean.getUnitId())){productBean.setUnitId(((ChooseProductBean.category) productBean.getCategory().get(i)).getID()); }
                        if(TextUtils.isEmpty(productBean.getProductID())){productBean.setProductID(((ChooseProductBean.category) productBean.getCategory().get(i)).getProductID()); }
                    }
                }
            }
            // IDs found in neither list are skipped, so the result can hold fewer beans than the
            // selected count.
            if (productBean != null) {
                data.add(productBean);
            }
        }
        return data;
    }

    /**
     * Each page request gets its own callback, so its result is merged by the isRefresh of that
     * request.
     */
    private ResultListBeanCallback resultCallback(final boolean isRefresh) {
        return new ResultListBeanCallback(ChooseProductBean.class, getView()) {
            @Override
            public void onResultSuccess(ResultBean bean) {
                super.onResultSuccess(bean);
                if (bean.isSuccess()) {
                    List<ChooseProductBean> data = (List<ChooseProductBean>) bean.getData();
                    handleResult(data, isRefresh);
                }
            }

            @Override
            public void onResultFailure(MyHttpException e) {
                super.onResultFailure(e);
                // On a failed request the loading and pull-to-refresh indicators are closed;
                // listBean and pageIndex stay as they were.
                ChooseProductCommonPresenter.this.getView().dismissLoading();
                ChooseProductCommonPresenter.this.getView().stopRefreshAndLoad();
            }
        };
    }

    private void handleResult(List<ChooseProductBean> rows, boolean isRefresh) {
        if (isRefresh) {
            // A refresh restarts paging at 1 and drops all earlier rows before the new page is
            // appended.
            pageIndex = 1;
            listBean.clear();
        } else {
            // An empty page leaves pageIndex alone, so the next load-more asks for the same page
            // number again.
            if (rows.size() > 0) {
                pageIndex++;
            }
        }
        listBean.addAll(rows);
        // Every row in listBean, not only the new page, is priced again: the four known channels
        // copy the purchase price into the unit price, any other channel the sales price.
        for (int i = 0; i< listBean.size(); i++) {
            if (dataChannel == ChooseProductCommonModle.DATA_CHANNEL_PURCHASE_STOCK_COMMON_PRODUCT || dataChannel == ChooseProductCommonModle.DATA_CHANNEL_PURCHASE_STOCK_PESTICIDES_PRODUCT) {//采购商品和采购农药
                listBean.get(i).setEachtprice(listBean.get(i).getData().getPurchasePrice()); //采购商品和采购农药
            } else if (dataChannel == ChooseProductCommonModle.DATA_CHANNEL_PURCHASE_RETURNS_ORDER_COMMON_PRODUCT || dataChannel == ChooseProductCommonModle.DATA_CHANNEL_PURCHASE_RETURNS_ORDER_PESTICIDES_PRODUCT) { //采购退货商品和采购退货农药
                listBean.get(i).setEachtprice(listBean.get(i).getData().getPurchasePrice()); //采购退货商品和采购退货农药
            } else {
                listBean.get(i).setEachtprice(listBean.get(i).getData().getSalesPrice());
            }
        }
        //设置选择上页面是否有选择的列表
        if (lastPageSelection != null) {
            for (int i=0; i<lastPageSelection.size(); i++) {
                chooseItem.add(lastPageSelection.get(i).getProductID());
            }
            if (lastPageSelection != null && lastPageSelection.size() > 0) {
                for (int j = 0; j< listBean.size(); j++) {
                    for (int i=0; i<lastPageSelection.size(); i++) {
                        // Rows match earlier beans by data ID, and the break stops at the first
                        // match for each row.
                        if (!lastPageSelection.get(i).getData().getID().equals(listBean.get(j).getData().getID())) {
                            continue;
                        }
                        //如果状态改变 则修改实体里的数据
                        lastPageSelection.get(i).getData().setProductImage(listBean.get(j).getData().getProductImage());
                        // The earlier bean takes the fresh image and purchase price and then
                        // replaces the row, so the row shows that bean with its other fields
                        // unchanged.
                        lastPageSelection.get(i).getData().setPurchasePrice(listBean.get(j).getData().getPurchasePrice());
                        lastPageSelection.get(i).setSelected(true);
                        listBean.set(j, lastPageSelection.get(i));
                        chooseItem.add(lastPageSelection.get(i).getData().getID());
                        break;
                    }
                }
            }
        }
        //设置选择数量
        getView().setChooseItemCount(chooseItem.size());
        //刷新adapter
        getView().setAdapter(listBean);
    }
}
