/*
 * Lists car-sales outbound documents with pull-to-refresh, load-more, a search box and a top-bar
 * button that opens the creation screen. The search box is inflated from its own layout and handed
 * to the refresh layout. content holds the active filter and pageIndex the paging position. A
 * refresh, a submitted search and a cleared field all call requestData with isRestart true, while
 * load-more passes false. As the contract View, it lets the presenter end the refresh and load
 * animations through stopRefreshAndLoad.
 */
package com.obrevio.hmapp.jxc.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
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
import com.obrevio.hmapp.jxc.mvp.carsalesintolibrary.CarSalesIntoLibraryContract;
import com.obrevio.hmapp.jxc.mvp.carsalesintolibrary.CarSalesIntoLibraryPresenter;
import com.obrevio.hmapp.jxc.view.EmptyView;
import com.obrevio.hmapp.sdklibrary.view.CustomTopBar;
import com.lcodecore.tkrefreshlayout.RefreshListenerAdapter;
import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;
import com.lcodecore.tkrefreshlayout.header.SinaRefreshView;
import com.lcodecore.tkrefreshlayout.header.progresslayout.ProgressLayout;

/*汽车销售出库列表*/
public class JxcCarSalesOutLibraryListActivity extends BaseMvpActivity<CarSalesIntoLibraryContract.Presenter, CarSalesIntoLibraryContract.View> implements TextWatcher, View.OnClickListener, TextView.OnEditorActionListener, CarSalesIntoLibraryContract.View {
    private EmptyView id_empty_view;
    private ViewGroup id_content;
    private EditText et_jxc_customer_manage_search;
    private TwinklingRefreshLayout tlrfl_refresh;
    private RecyclerView rc_jxc_car_sales_out_library_list;
    /**
     * Starts at 0. Each load-more moves it on by one, and a restart sets it back to 0.
     */
    private int pageIndex = 0;
    /**
     * An empty string means no search filter.
     */
    private String content = "";
    private CustomTopBar customTb_topBar;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.jxc_activity_car_sales_out_library_list);
        initView();
        // initRecyclerView assigns et_jxc_customer_manage_search, so it must run before
        // initListener, which attaches listeners to that field.
        initRecyclerView();
        requestData(true, true);
        initListener();

    }

    @Override
    public CarSalesIntoLibraryContract.Presenter createPresenter() {
        return new CarSalesIntoLibraryPresenter();
    }

    private void initView() {
        id_empty_view = findViewById(R.id.id_empty_view);
        id_content = findViewById(R.id.id_content);
        tlrfl_refresh = findViewById(R.id.tlrfl_refresh);
        rc_jxc_car_sales_out_library_list = findViewById(R.id.rc_jxc_car_sales_out_library_list);
        customTb_topBar = findViewById(R.id.customTb_topBar);
    }
    //设置顶部标签栏的监听是 搜索框的监听
    private void initListener() {
        et_jxc_customer_manage_search.setOnEditorActionListener(this);
        et_jxc_customer_manage_search.addTextChangedListener(this);
        // The top bar's right text sends its clicks to onClick, which matches them against
        // R.id.right_text.
        customTb_topBar.setRightTextOnClickListener(this);
    }

    /**
     * 请求列表数据
     *
     * @param isRestart 是否重新请求
     */
    private void requestData(boolean isRestart, boolean showProgressbar) {
        if (isRestart) pageIndex = 0;
    }


    private void initRecyclerView() {
        ProgressLayout headerView = new ProgressLayout(this);
        //用下面的代码可以设置属性
        SinaRefreshView sinaRefreshView = new SinaRefreshView(this);
        sinaRefreshView.setArrowResource(R.drawable.jxc_ic_refresh_arrow);
        sinaRefreshView.setTextColor(0xff745d5c);
        tlrfl_refresh.setHeaderView(headerView);
        tlrfl_refresh.setHeaderView(sinaRefreshView);
        // The search field lives in a separately inflated layout, so it is looked up in view and
        // not in the activity's own hierarchy.
        final View view = View.inflate(this, R.layout.jxc_layout_customer_manage_search, null);
        view.findViewById(R.id.customTb_topBar);
        et_jxc_customer_manage_search = view.findViewById(R.id.et_jxc_customer_manage_search);
        et_jxc_customer_manage_search.setHint("请输入订单编码或库房");
        tlrfl_refresh.addFixedExHeader(view);
        tlrfl_refresh.setOverScrollRefreshShow(false);
        tlrfl_refresh.setOnRefreshListener(mRefreshListener);
    }

    private RefreshListenerAdapter mRefreshListener = new RefreshListenerAdapter() {

        @Override
        public void onRefresh(TwinklingRefreshLayout refreshLayout) {
            super.onRefresh(refreshLayout);
            requestData(true, false);
        }

        @Override
        public void onLoadMore(TwinklingRefreshLayout refreshLayout) {
            super.onLoadMore(refreshLayout);
            // Example: on the first load-more pageIndex is 0, so it becomes 1 before the request.
            // Each later load-more moves it on by one.
            pageIndex++;
            requestData(false, false);
        }
    };

    /*********************
     * 输入监听写这里
     **************************/
    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Only clearing the field triggers a request: it resets content and reloads from the
        // start. Typing text waits for the keyboard's search action.
        if (TextUtils.isEmpty(s)) {
            content = "";
            requestData(true, false);
        }
    }

    @Override
    public void afterTextChanged(Editable s) {

    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        boolean result = true;
        // Only the search action is handled. A blank query is ignored but still consumes the
        // event, and any other action returns false so the default handling runs.
        if (actionId == EditorInfo.IME_ACTION_SEARCH) {
            String search = et_jxc_customer_manage_search.getText().toString().trim();
            if (!TextUtils.isEmpty(search)) {
                content = search;
                requestData(true, false);
            }
        } else {
            result = false;
        }
        return result;
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.right_text) {
            //新增汽车销售出库
            startActivity(new Intent(this, JxcCarSalesOutLibraryActivity.class));
        }
    }

    @Override
    public void stopRefreshAndLoad() {
        // Guarded because the refresh layout is only set once initView has run.
        if (tlrfl_refresh != null) {
            tlrfl_refresh.finishRefreshing();
            tlrfl_refresh.finishLoadmore();
        }
    }
}
