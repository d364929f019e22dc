/*
 * Lists all garages, optionally filtered by a term typed into a search box fixed above the list,
 * and opens the goods list of a tapped garage. requestData passes only the current search text to
 * the presenter. The presenter calls back showDataToRecyView with the full result, which replaces
 * beanList. initAdapter then builds or refreshes the RecyclerView and chooses between the list,
 * the empty view and a no-results toast. Pull-to-refresh and load-more are both turned off, so
 * reloads come only from onCreate, the search key, clearing the box, or onRestart.
 */
package com.obrevio.hmapp.jxc.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import com.obrevio.hmapp.commonlibrary.base.mvp.BaseMvpActivity;
import com.obrevio.hmapp.jxc.R;
import com.obrevio.hmapp.jxc.adapter.GarageManagementAdapter;
import com.obrevio.hmapp.jxc.entity.GarageManagementBean;
import com.obrevio.hmapp.jxc.mvp.garagemanagement.GarageManagementContract;
import com.obrevio.hmapp.jxc.mvp.garagemanagement.GarageManagementPresent;
import com.obrevio.hmapp.jxc.view.EmptyView;
import com.obrevio.hmapp.sdklibrary.util.ToastUtil;
import com.obrevio.hmapp.sdklibrary.view.CustomTopBar;
import com.obrevio.hmapp.sdklibrary.view.RecycleViewDivider;
import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;
import com.lcodecore.tkrefreshlayout.header.SinaRefreshView;
import com.lcodecore.tkrefreshlayout.header.progresslayout.ProgressLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * File descripition:车库管理列表
 */
public class JxcGarageManagementActivity extends BaseMvpActivity<GarageManagementContract.Presenter, GarageManagementContract.View> implements TextWatcher, View.OnClickListener, TextView.OnEditorActionListener, GarageManagementAdapter.onItemForGarageManagement, GarageManagementContract.View {
    private TwinklingRefreshLayout tlrfl_refresh;
    private EmptyView id_empty_view;
    private ViewGroup id_content;
    private RecyclerView rc_jxc_car_sales_into_library_list;
    private EditText et_jxc_customer_manage_search;
    private CustomTopBar customTb_topBar;
    private GarageManagementAdapter adapter;
    /**
     * Search term sent to the presenter; it is set by the search key and reset to empty when the
     * box is cleared.
     */
    private String content = "";
    /**
     * Adapter data, changed in place so the adapter built in initAdapter keeps seeing it.
     */
    private List<GarageManagementBean> beanList = new ArrayList<>();
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.jxc_activity_garage_management_list);
        initView();
        initRecyclerView();
        // initListener needs the search box, which exists only after initRecyclerView inflates the
        // header.
        initListener();
        requestData(true, true);
    }

    @Override
    public GarageManagementContract.Presenter createPresenter() {
        return new GarageManagementPresent();
    }

    private void initView() {
        id_empty_view = findViewById(R.id.id_empty_view);
        id_content = findViewById(R.id.id_content);
        tlrfl_refresh = findViewById(R.id.tlrfl_refresh);
        rc_jxc_car_sales_into_library_list = findViewById(R.id.rc_jxc_car_sales_into_library_list);
        customTb_topBar = findViewById(R.id.customTb_topBar);

    }

    /**
     * 初始化刷新的Layout
     */
    private void initRecyclerView() {
        ProgressLayout headerView = new ProgressLayout(this);
        SinaRefreshView sinaRefreshView = new SinaRefreshView(this);
        sinaRefreshView.setArrowResource(R.drawable.jxc_ic_refresh_arrow);
        sinaRefreshView.setTextColor(0xff745d5c);
        tlrfl_refresh.setHeaderView(headerView);
        tlrfl_refresh.setHeaderView(sinaRefreshView);

        // The search box lives in this inflated header, added as a fixed extra header of the
        // refresh layout. It is not part of the activity layout, so it is looked up through
        // headerView1.
        View headerView1 = View.inflate(this, R.layout.jxc_layout_customer_manage_search, null);
        headerView1.findViewById(R.id.customTb_topBar);
        et_jxc_customer_manage_search = headerView1.findViewById(R.id.et_jxc_customer_manage_search);
        et_jxc_customer_manage_search.setHint("请输入车库名称");
        tlrfl_refresh.addFixedExHeader(headerView1);
        tlrfl_refresh.setOverScrollRefreshShow(false);
        // Both gestures are disabled, so the list reloads only through requestData calls from
        // code.
        tlrfl_refresh.setEnableRefresh(false);
        tlrfl_refresh.setEnableLoadmore(false);
    }

    private void initListener() {
        et_jxc_customer_manage_search.setOnEditorActionListener(this);
        et_jxc_customer_manage_search.addTextChangedListener(this);

        customTb_topBar.setRightTextOnClickListener(this);
    }

    /** 请求网络 */
    private void requestData(boolean isRefresh, boolean isShowDialog) {
        // isRefresh is not used: every request fetches the whole filtered list with no paging.
        mPresenter.getGarageManagementList(content, isShowDialog);
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        //当EditText为空的时候请求网络
        if (TextUtils.isEmpty(s)) {
            // Clearing the box drops the filter and reloads everything without a dialog, so the
            // search key is not needed on an empty box.
            content = "";
            requestData(true, false);
        }
    }

    @Override
    public void afterTextChanged(Editable s) {

    }

    @Override
    public void onClick(View v) {

    }

    /**
     * Only the IME search action is consumed; other actions return false and get default handling.
     * A blank or whitespace-only term is ignored and the previous content and list stay as they
     * are, while "  abc " is searched as "abc".
     */
    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        boolean handled = true;
        if (actionId == EditorInfo.IME_ACTION_SEARCH) {
            String trim = et_jxc_customer_manage_search.getText().toString().trim();
            if (!TextUtils.isEmpty(trim)) {
                content = trim;
                requestData(true, false);
            }
        } else {
            handled = false;
        }
        return handled;
    }




    @Override
    public void stopRefreshAndLoad() {
        if (tlrfl_refresh != null) {
            tlrfl_refresh.finishRefreshing();
            tlrfl_refresh.finishLoadmore();
        }
    }



    /**
     * Always replaces the whole list, since there is no paged append; list must be non-null
     * because addAll reads it directly.
     */
    @Override
    public void showDataToRecyView(List<GarageManagementBean> list) {
        beanList.clear();
        beanList.addAll(list);
        initAdapter();
    }


    /**
     * 初始化列表数据
     */
    private void initAdapter() {
        if (adapter == null) {
            adapter = new GarageManagementAdapter(this, beanList, R.layout.jxc_item_garage_management);
            adapter.setOnItemForGarageManagement(this);
            rc_jxc_car_sales_into_library_list.setLayoutManager(new LinearLayoutManager(this));
            rc_jxc_car_sales_into_library_list.addItemDecoration(new RecycleViewDivider(this, LinearLayoutManager.VERTICAL));
            rc_jxc_car_sales_into_library_list.setAdapter(adapter);
        } else {
            adapter.notifyDataSetHasChanged();
        }
        stopRefreshAndLoad();
        dismissLoading();
        showEmptyViewOrEmptySearchView();
    }

    /**
     * An empty result with a search term only shows a toast and leaves the current layout visible.
     * An empty result with no term hides id_content and shows the empty view. Example: a search
     * with no match shows the toast; clearing the box then reloads and, if no garages exist, shows
     * the empty view.
     */
    private void showEmptyViewOrEmptySearchView() {
        String trim = et_jxc_customer_manage_search.getText().toString().trim();
        if (beanList.size() == 0 && !TextUtils.isEmpty(trim)) {
            ToastUtil.showMessage(R.string.jxc_no_search_result);
        } else if (beanList.size() == 0 && TextUtils.isEmpty(trim)) {
            id_content.setVisibility(View.GONE);
            id_empty_view.setVisibility(View.VISIBLE);

            id_empty_view.setIcon(getDrawable(R.mipmap.jxc_bg_empty_default));
            id_empty_view.setTextHint("您暂时没有车库列表哦！");

        } else {
            id_content.setVisibility(View.VISIBLE);
            id_empty_view.setVisibility(View.GONE);
        }
    }

    @Override
    public void onItemClick(int position) {
        // position indexes beanList, the adapter's own data, so it matches the tapped row. The
        // bean goes out as the "beanList" extra that JxcGarageGoodsListActivity reads.
        Intent intent = new Intent(this, JxcGarageGoodsListActivity.class);
        intent.putExtra("beanList", beanList.get(position));
        startActivity(intent);
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // Reloads with the current search term on return, for example from a garage's goods list.
        requestData(true, false);
    }


}
