/*
 * Customer picker. Lists the customers of the type the caller passes under "TYPE" ("0" retail,
 * "1" wholesale), paged by pull-up, searched by contact or mobile from the search field; a tap on a
 * row returns RESULT_OK with that CustomerManageBean under "item".
 */
package com.obrevio.hmapp.jxc.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import com.lcodecore.tkrefreshlayout.RefreshListenerAdapter;
import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;
import com.obrevio.hmapp.commonlibrary.base.mvp.BaseMvpActivity;
import com.obrevio.hmapp.jxc.R;
import com.obrevio.hmapp.jxc.adapter.ChooseCustomerManageAdapter;
import com.obrevio.hmapp.jxc.entity.CustomerManageBean;
import com.obrevio.hmapp.jxc.mvp.customermanage.CustomerManageContract;
import com.obrevio.hmapp.jxc.mvp.customermanage.CustomerManagePresenter;
import com.obrevio.hmapp.sdklibrary.view.RecycleViewDivider;

import java.util.ArrayList;
import java.util.List;

/**
 * Results come back from the customer-manage presenter through showDataToRecyView and
 * stopRefreshAndLoad.
 */
public class JxcChooseCustomerManageActivity extends BaseMvpActivity<CustomerManageContract.Presenter, CustomerManageContract.View>
        implements CustomerManageContract.View, ChooseCustomerManageAdapter.onItemClickForChooseCusomerManageAdapter,
        TextView.OnEditorActionListener {

    private final List<CustomerManageBean> listBean = new ArrayList<>();
    private ChooseCustomerManageAdapter adapter;
    private TwinklingRefreshLayout tlrfl_refresh;
    private EditText et_jxc_customer_manage_search;
    /**
     * Page number sent with the next request: refreshes use 0, and showDataToRecyView advances it
     * after each non-empty load-more.
     */
    private int pageIndex = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.jxc_activity_choose_customer_manage);
        et_jxc_customer_manage_search = (EditText) findViewById(R.id.et_jxc_customer_manage_search);
        et_jxc_customer_manage_search.setOnEditorActionListener(this);
        tlrfl_refresh = (TwinklingRefreshLayout) findViewById(R.id.tlrfl_refresh);
        tlrfl_refresh.setOnRefreshListener(new RefreshListenerAdapter() {
            @Override
            public void onRefresh(TwinklingRefreshLayout refreshLayout) {
                // Pull-down reloads page 0 without the loading dialog.
                requestData(true, false);
            }

            @Override
            public void onLoadMore(TwinklingRefreshLayout refreshLayout) {
                // Page 0 is the first page, so the first load-more asks for page 1.
                if (pageIndex == 0) pageIndex = 1;
                requestData(false, false);
            }
        });
        RecyclerView rcy = (RecyclerView) findViewById(R.id.rc_jxc_choose_customer_manage);
        adapter = new ChooseCustomerManageAdapter(this, listBean, R.layout.jxc_item_choose_customer_manage);
        adapter.setOnItemClickForChooseCusomerManageAdapter(this);
        rcy.setLayoutManager(new LinearLayoutManager(this));
        rcy.addItemDecoration(new RecycleViewDivider(this, LinearLayoutManager.VERTICAL));
        rcy.setAdapter(adapter);
        // The first load is the only one that shows the loading dialog.
        requestData(true, true);
    }

    /**
     * Every request reads the search field and TYPE anew, so a load-more uses whatever text the
     * field holds now, even if search was never pressed.
     */
    private void requestData(boolean isRefresh, boolean showLoading) {
        if (isRefresh) pageIndex = 0;
        String search = et_jxc_customer_manage_search.getText().toString().trim();
        // Pages hold 10 rows; the page number and size are sent as strings.
        mPresenter.getCustomerManageList(isRefresh, String.valueOf(pageIndex), "10", search, showLoading,
                getIntent().getStringExtra("TYPE"));
    }

    @Override
    public CustomerManageContract.Presenter createPresenter() {
        return new CustomerManagePresenter();
    }

    @Override
    public void showDataToRecyView(boolean isRefresh, List<CustomerManageBean> beanList) {
        // Trace: the first load asks for page 0 and fills the list; load-more sets pageIndex to 1,
        // a non-empty reply appends and makes it 2, so the next load-more asks for page 2; an
        // empty reply leaves it, so the same page is asked again.
        if (isRefresh) {
            listBean.clear();
        } else if (beanList.size() > 0) {
            pageIndex++;
        }
        listBean.addAll(beanList);
        adapter.notifyDataSetHasChanged();
        // Both indicators are stopped, whichever one was running.
        stopRefreshAndLoad();
        dismissLoading();
    }

    @Override
    public void stopRefreshAndLoad() {
        tlrfl_refresh.finishRefreshing();
        tlrfl_refresh.finishLoadmore();
    }

    @Override
    public void deleteCustomerSuccess(int position) {
        // The picker deletes nothing.
    }

    @Override
    public void onItemClick(int position) {
        Intent intent = new Intent();
        // The bean comes from the current list at the tapped position.
        intent.putExtra("item", listBean.get(position));
        setResult(RESULT_OK, intent);
        finish();
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        // Only the keyboard's search action restarts the list from page 0 with the field's text;
        // other actions return false so the field handles them as usual.
        if (actionId == EditorInfo.IME_ACTION_SEARCH) {
            requestData(true, false);
            return true;
        }
        return false;
    }
}
