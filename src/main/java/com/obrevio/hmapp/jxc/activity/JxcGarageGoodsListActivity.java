/*
 * Shows the goods held in one garage, which arrives as a GarageManagementBean under the "beanList"
 * extra, as a paged pull-to-refresh list with bottom action buttons. requestData sends the garage
 * ID, page index, a page size of 10 and the search text to the presenter. The presenter answers
 * through showDataToRecyView, which merges the page into listBean and picks the visible bottom
 * buttons from the garage's enable state and list size. initAdapter then builds or refreshes the
 * RecyclerView and switches to the empty view when needed. pageIndex is the state shared between
 * requests and responses, and every button passes the same garage bean on to the next screen.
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
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import de.greenrobot.event.EventBus;

import com.obrevio.hmapp.commonlibrary.base.mvp.BaseMvpActivity;
import com.obrevio.hmapp.commonlibrary.http.MyHttpException;
import com.obrevio.hmapp.commonlibrary.http.parse.ParseListSpecialBeanHandler;
import com.obrevio.hmapp.jxc.R;
import com.obrevio.hmapp.jxc.adapter.GarageGoodsListAdapter;
import com.obrevio.hmapp.jxc.entity.GarageGoodsListBean;
import com.obrevio.hmapp.jxc.entity.GarageManagementBean;
import com.obrevio.hmapp.jxc.event.FinishThisActivityEvent;
import com.obrevio.hmapp.jxc.http.JxcHttp;
import com.obrevio.hmapp.jxc.mvp.garagegoodslist.GarageGoodsListContract;
import com.obrevio.hmapp.jxc.mvp.garagegoodslist.GarageGoodsListPresent;
import com.obrevio.hmapp.jxc.view.EmptyView;
import com.obrevio.hmapp.sdklibrary.http.request.RequestParams;
import com.obrevio.hmapp.sdklibrary.view.CustomTopBar;
import com.obrevio.hmapp.sdklibrary.view.LoadDialog;
import com.obrevio.hmapp.sdklibrary.view.RecycleViewDivider;
import com.lcodecore.tkrefreshlayout.RefreshListenerAdapter;
import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;
import com.lcodecore.tkrefreshlayout.header.SinaRefreshView;
import com.lcodecore.tkrefreshlayout.header.progresslayout.ProgressLayout;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * File descripition:车库管理的商品列表
 */
public class JxcGarageGoodsListActivity extends BaseMvpActivity<GarageGoodsListContract.Presenter, GarageGoodsListContract.View> implements
        TextWatcher, View.OnClickListener, GarageGoodsListAdapter.onGarageGoodsListItemclick, GarageGoodsListContract.View {
    private TwinklingRefreshLayout tlrfl_refresh;
    /**
     * Zero-based page number sent with each request; it is reset to 0 on refresh and advanced only
     * when a non-refresh response brings at least one item.
     */
    private int pageIndex = 0; // 当前页

    private EmptyView id_empty_view;
    private ViewGroup id_content;
    private RecyclerView rc_jxc_scanning_out;
    private CustomTopBar customTb_topBar;
    private GarageGoodsListAdapter adapter;
    private TextView tv_garage_goods_return,tv_garage_goods_into,tv_garage_goods_out;
    /**
     * The adapter is given this list by reference, so it is cleared and appended in place and
     * never replaced; notifyDataSetHasChanged then shows the new contents.
     */
    private List<GarageGoodsListBean> listBean = new ArrayList<>();
    /**
     * Search text forwarded with every request; in this class it is only ever reset to empty, by
     * onTextChanged.
     */
    String content = "";
    private LinearLayout ll_bottom;
    /**
     * Dividers next to the return and stock-out buttons, made visible together with those buttons
     * in showDataToRecyView.
     */
    private View tv_garage_line2, tv_garage_line1;
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.jxc_activity_garage_goods_list);
        initView();
        // initView must run first because this step and initListener use the view fields it
        // assigns.
        initRecyclerView();
        requestData(true, true);
        initListener();
        // Registration for FinishThisActivityEvent; the matching unregister is in onDestroy.
        initRegister();
    }

    private void initView() {
        id_empty_view = findViewById(R.id.id_empty_view);
        id_content = findViewById(R.id.id_content);
        tlrfl_refresh = findViewById(R.id.tlrfl_refresh);
        rc_jxc_scanning_out = findViewById(R.id.rc_jxc_scanning_out);
        customTb_topBar = findViewById(R.id.customTb_topBar);
        //退车
        tv_garage_goods_return = findViewById(R.id.tv_garage_goods_return);
        //入库
        tv_garage_goods_into = findViewById(R.id.tv_garage_goods_into);
        //出库
        tv_garage_goods_out = findViewById(R.id.tv_garage_goods_out);
        //底部按钮
        ll_bottom = findViewById(R.id.ll_bottom);
        //分割线
        tv_garage_line2 = findViewById(R.id.tv_garage_line2);
        tv_garage_line1 = findViewById(R.id.tv_garage_line1);
    }

    private void initListener() {
        customTb_topBar.setRightTextOnClickListener(this);
        tv_garage_goods_return.setOnClickListener(this);
        tv_garage_goods_into.setOnClickListener(this);
        tv_garage_goods_out.setOnClickListener(this);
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
        tlrfl_refresh.setOverScrollRefreshShow(false);
        // Pull-down and pull-up gestures both reach requestData through mRefreshListener.
        tlrfl_refresh.setOnRefreshListener(mRefreshListener);
    }

    /** 请求网络 */
    private void requestData(boolean isRefresh, boolean isShowDialog) {
        if (isRefresh) {
            // A refresh restarts at page 0; a load-more keeps the current pageIndex, which
            // onLoadMore raises to 1 when it is still 0.
            pageIndex = 0;
        }
        GarageManagementBean beanList1 = (GarageManagementBean) getIntent().getSerializableExtra("beanList");
        String iD = beanList1.getID();
        // With an empty garage ID no request is sent and the list stays as it is.
        if (!TextUtils.isEmpty(iD)) {
            // The page size is fixed at "10", and both page values are sent as strings.
            mPresenter.getGarageManagementList(iD, isRefresh, pageIndex+"", "10", content, isShowDialog);
        }
    }

    @Override
    public GarageGoodsListContract.Presenter createPresenter() {
        return new GarageGoodsListPresent();
    }


    @Override
    public void stopRefreshAndLoad() {
        if (tlrfl_refresh != null) {
            tlrfl_refresh.finishRefreshing();
            tlrfl_refresh.finishLoadmore();
        }
    }

    /**
     * isUpdate true replaces the list and resets pageIndex, while false appends a page. Example:
     * after a refresh pageIndex is 0; onLoadMore raises it to 1 and asks for page "1"; a response
     * with items makes it 2, so the next load-more asks for page "2"; an empty page leaves it
     * unchanged.
     */
    @Override
    public void showDataToRecyView(boolean isUpdate, List<GarageGoodsListBean> list) {
        if (isUpdate) {
            pageIndex = 0;
            listBean.clear();
        } else {
            if (list.size() > 0) {
                pageIndex++;
            }
        }
        if (list != null) {
            listBean.addAll(list);
        }
        // The bottom bar is shown after every response, including an empty one.
        ll_bottom.setVisibility(View.VISIBLE);
        int listBeanSize;
        if (listBean == null) {
            listBeanSize = 0;
        } else {
            listBeanSize = listBean.size();
        }
        // Button choice depends on the garage's enable state from the intent and on the size of
        // the whole accumulated list, not just this page; enableState must be non-null because
        // equals is called on it.
        GarageManagementBean beanList = (GarageManagementBean) getIntent().getSerializableExtra("beanList");
        String enableState = beanList.getEnableState();
        if (enableState.equals("未启用")){
            tv_garage_goods_into.setVisibility(View.VISIBLE);
        }else if (enableState.equals("已使用")&&listBeanSize==0){
            tv_garage_goods_return.setVisibility(View.VISIBLE);
            tv_garage_goods_into.setVisibility(View.VISIBLE);
            tv_garage_line1.setVisibility(View.VISIBLE);
            tv_garage_goods_out.setVisibility(View.GONE);
            tv_garage_line2.setVisibility(View.GONE);
        }else if(enableState.equals("已使用")&&listBeanSize>=0){
            tv_garage_goods_return.setVisibility(View.VISIBLE);
            tv_garage_goods_into.setVisibility(View.VISIBLE);
            tv_garage_goods_out.setVisibility(View.VISIBLE);
            tv_garage_line1.setVisibility(View.VISIBLE);
            tv_garage_line2.setVisibility(View.VISIBLE);
        }else if (enableState.equals("未启用")&&listBeanSize>0){
        }
        initAdapter();
    }


    /**
     * 初始化列表数据
     */
    private void initAdapter() {
        if (adapter == null) {
            adapter = new GarageGoodsListAdapter(this, listBean, R.layout.jxc_item_garage_goods_list);
            adapter.setOnGarageGoodsListItemclick(this);
            rc_jxc_scanning_out.setLayoutManager(new LinearLayoutManager(this));
            rc_jxc_scanning_out.addItemDecoration(new RecycleViewDivider(this, LinearLayoutManager.VERTICAL));
            rc_jxc_scanning_out.setAdapter(adapter);
        } else {
            adapter.notifyDataSetHasChanged();
        }
        stopRefreshAndLoad();
        dismissLoading();
        showEmptyViewOrEmptySearchView();
    }

    /**
     * An empty list hides the whole refresh layout, so the pull gestures are unavailable while the
     * empty view shows. onRestart or a cleared text box can still reload.
     */
    private void showEmptyViewOrEmptySearchView() {
        if (listBean == null || listBean.size() == 0) {
            tlrfl_refresh.setVisibility(View.GONE);
            id_empty_view.setVisibility(View.VISIBLE);

            id_empty_view.setIcon(getDrawable(R.mipmap.jxc_bg_empty_default));
            id_empty_view.setTextHint("您暂时没有车库商品哦！");

        } else {
            tlrfl_refresh.setVisibility(View.VISIBLE);
            id_empty_view.setVisibility(View.GONE);
        }
    }

    /**
     * Pull-down reloads from page 0 without a dialog, and pull-up asks for the next page.
     */
    private RefreshListenerAdapter mRefreshListener = new RefreshListenerAdapter() {
        @Override
        public void onRefresh(TwinklingRefreshLayout refreshLayout) {
            super.onRefresh(refreshLayout);//下拉刷新
            requestData(true, false);
        }

        @Override
        public void onLoadMore(TwinklingRefreshLayout refreshLayout) {
            super.onLoadMore(refreshLayout);//上拉加载更多
            // Page 0 is the first page, so a load-more straight after a refresh must ask for page
            // 1.
            if (pageIndex == 0) {
                pageIndex = 1;
            }
            requestData(false, false);
        }
    };

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        //当EditText为空的时候请求网络
        if (TextUtils.isEmpty(s)) {
            // Clearing the text resets the search and reloads from page 0; non-empty text changes
            // send nothing.
            content = "";
            requestData(true, false);
        }
    }

    @Override
    public void afterTextChanged(Editable s) {

    }

    /**
     * Every branch forwards the same garage bean from this activity's intent under the "beanList"
     * key.
     */
    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.right_text) {
            Intent intent1 = new Intent(this, JxcTransferRecordListActivity.class);
            intent1.putExtra("beanList",getIntent().getSerializableExtra("beanList")) ;
            startActivity(intent1);
        } else if (id == R.id.tv_garage_goods_into) {
            Intent intent2 = new Intent(this, JxcCarSalesIntoLibraryActivity.class);

            intent2.putExtra("beanList",getIntent().getSerializableExtra("beanList")) ;
            startActivity(intent2);
        } else if (id == R.id.tv_garage_goods_out) {
            //出库
            Intent intent3 = new Intent(this, JxcCarSalesOutLibraryActivity.class);

            intent3.putExtra("beanList",getIntent().getSerializableExtra("beanList")) ;
            startActivity(intent3);
        } else if (id == R.id.tv_garage_goods_return) {
            //退车
            if ((listBean==null?0:listBean.size())==0) {
                // With no goods loaded, the return goes straight to the server instead of opening
                // the return screen.
                sumitNoProductReturn();
            }else {

                Intent intent4 = new Intent(this, JxcCarSalesRetuenLibraryActivity.class);
                intent4.putExtra("beanList",getIntent().getSerializableExtra("beanList")) ;
                startActivity(intent4);
                // finish runs right after the return screen starts, so back does not come back to
                // this list.
                finish();
            }
        }

    }

    /**
     * Posts the garage ID as StoreHouseID while a loading dialog shows. Code "0" closes this
     * activity, and code "126" opens the return screen for the same garage and keeps this one. Any
     * other code goes to the handler's onFailure. A transport failure closes the dialog in
     * onResultFailure.
     */
    private void sumitNoProductReturn() {
        showLoading(R.string.jxc_main_init_account_info, false);

        RequestParams params = new RequestParams();
        GarageManagementBean bean = (GarageManagementBean) getIntent().getSerializableExtra("beanList");
        params.put("StoreHouseID", bean.getID());
        JxcHttp.JsonPost("https://erp-api.example:6015/api/v2/CarSales/ReturnCarStoreHouseForNoProduct", params
                , new ParseListSpecialBeanHandler() {
                    @Override
                    public void onResultFailure(MyHttpException e) {
                        LoadDialog.dismiss(JxcGarageGoodsListActivity.this);
                    }

                    @Override
                    public void onResultSuccess(Object t) {
                        try {
                            JSONObject json = new JSONObject(t.toString());
                            String message = json.getString("code");
                            if (message.equals("0")) {
                                // getJSONObject throws JSONException if "result" is missing or is
                                // not an object; finish is then skipped and only the dialog
                                // closes.
                                json.getJSONObject("result");
                                finish();
                            } else if (message.equals("126")) {
                                LoadDialog.dismiss(JxcGarageGoodsListActivity.this);
                                Intent intent = new Intent(JxcGarageGoodsListActivity.this, JxcCarSalesRetuenLibraryActivity.class);
                                intent.putExtra("beanList", getIntent().getSerializableExtra("beanList"));
                                startActivity(intent);
                            }else {
                                onFailure(t);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        } finally {
                            // Runs on every success-path outcome, including a parse error, so the
                            // dialog never stays open after a response.
                            LoadDialog.dismiss(JxcGarageGoodsListActivity.this);
                        }
                    }
                });
    }

    /**
     * Taps on a goods row do nothing on this screen.
     */
    @Override
    public void onItemClick(int position) {

    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // Reloads from page 0 after coming back from the screens opened by onClick, so the list
        // matches the server again.
        requestData(true,false);
    }




    private void initRegister() {
        EventBus.getDefault().register(this);
    }
    /**
     * 接收退出事件
     */
    public void onEvent(FinishThisActivityEvent event) {
        boolean b = event.isFinishThisActivity();
        if (b ){
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Matches the register call in initRegister, so EventBus keeps no reference to this
        // finished activity.
        EventBus.getDefault().unregister(this);
    }
}
