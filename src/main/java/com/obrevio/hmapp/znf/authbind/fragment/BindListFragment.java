/*
 * Shows the member's sales-relationship bindings as a paged, swipeable list and lets approved rows
 * be unbound. onViewReady wires the RecyclerView, adapter, swipe menu, pull-to-refresh and scroll
 * listener, then calls loadBindList. A first-page load replaces contentList, a later load appends
 * to it, and pageIndex advances after each successful answer. Refresh, onStart, a successful
 * cancelBind and the adapter's onSuccess callback all set pageIndex to 0 before asking for the
 * first page again. Both requests wrap a signed bean in a timestamped envelope, encrypt it with a
 * per-request AesCipher and decrypt the response with that same cipher.
 */
package com.obrevio.hmapp.znf.authbind.fragment;

import android.content.DialogInterface;
import android.content.Intent;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.obrevio.hmapp.R;
import com.obrevio.hmapp.sdklibrary.util.GsonUtil;
import com.obrevio.hmapp.znf.BaseFragment2;
import com.obrevio.hmapp.znf.authbind.activity.AuthBindInfoActivity;
import com.obrevio.hmapp.znf.authbind.adapter.AuthBindSwipeAdapter;
import com.obrevio.hmapp.znf.authbind.entity.AuthBindContentBean;
import com.obrevio.hmapp.znf.authbind.entity.AuthBindDelBean;
import com.obrevio.hmapp.znf.authbind.entity.AuthBindListObject;
import com.obrevio.hmapp.znf.authbind.entity.AuthBindParamBean;
import com.obrevio.hmapp.znf.entity.BeanParent;
import com.obrevio.hmapp.znf.util.AesCipher;
import com.obrevio.hmapp.znf.util.AppSettings;
import com.obrevio.hmapp.znf.util.DateUtil;
import com.obrevio.hmapp.znf.util.HttpUtil;
import com.obrevio.hmapp.znf.util.SignUtil;
import com.obrevio.hmapp.znf.util.ToastUtil2;
import com.obrevio.hmapp.znf.view.FriendGroupDialog;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuRecyclerView;
import com.yanzhenjie.recyclerview.swipe.Closeable;
import com.yanzhenjie.recyclerview.swipe.OnSwipeMenuItemClickListener;
import com.yanzhenjie.recyclerview.swipe.SwipeMenu;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuCreator;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuItem;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * Registered as the adapter's listener in onViewReady; the adapter can then call onSuccess, which
 * reloads the list from the first page.
 */
public class BindListFragment extends BaseFragment2 implements AuthBindSwipeAdapter.AuthBindListener{
    @org.xutils.view.annotation.ViewInject(value = R.id.rl_authbind_first)
    private RelativeLayout firstLayout;
    @org.xutils.view.annotation.ViewInject(value = R.id.ll_authbind_second)
    private LinearLayout secondLayout;
    @org.xutils.view.annotation.ViewInject(value = R.id.tv_authbind_state)
    private TextView stateText;
    @org.xutils.view.annotation.ViewInject(value = R.id.btn_authbind_bindinfobtn)
    private Button bindInfoButton;
    @org.xutils.view.annotation.ViewInject(value = R.id.srv_authbind_bindrecyclerview)
    private SwipeMenuRecyclerView recyclerView;
    @org.xutils.view.annotation.ViewInject(value = R.id.srl_authbind_swipe_layout)
    private SwipeRefreshLayout refreshLayout;
    /**
     * Holds every page loaded since the last first-page load. The same list object is handed to
     * the adapter on each successful load, so swipe-menu positions index into it.
     */
    private ArrayList<AuthBindContentBean> contentList;
    private AuthBindSwipeAdapter adapter;
    private LinearLayoutManager layoutManager;
    /**
     * Read when a request is built and incremented only after a successful answer. For example,
     * the first load sends 0 and leaves 1, and the next scroll load sends 1 and leaves 2.
     */
    private int pageIndex = 0;//默认从第一页查询
    /**
     * Set from the sign of dy on every scroll event and cleared by each first-page load.
     */
    private boolean isScrollingDown = false;
    /**
     * Guards against starting a second page load while one is pending. It is set before a paged
     * request and cleared when any request answers or fails, or when the user pulls to refresh.
     */
    private boolean isLoading = false;

    @Override
    public int getLayoutResId() {
        return R.layout.fragment_authbind_bind;
    }

    @Override
    public void onViewReady() {
        // Only the stored value "Adopt" shows the second layout. Any other value, including the ""
        // default, shows the first.
        String dealerStateCode = (String) AppSettings.getInstance().getPreference("DEALERRZRESULTCODE","");
        if (dealerStateCode.equals("Adopt")){
            firstLayout.setVisibility(View.GONE);
            secondLayout.setVisibility(View.VISIBLE);
        }else {
            firstLayout.setVisibility(View.VISIBLE);
            secondLayout.setVisibility(View.GONE);
        }
        contentList = new ArrayList<>();
        layoutManager = new LinearLayoutManager(getActivity());
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        // Auto-measure lets the list size itself to its rows inside the refresh layout.
        layoutManager.setAutoMeasureEnabled(true);
        recyclerView.setLayoutManager(layoutManager);
        /*
         *
         *侧滑删除
         *
         * */
        adapter = new AuthBindSwipeAdapter(getActivity());
        adapter.setListener(this);
        recyclerView.setAdapter(adapter);

        refreshLayout.setColorSchemeResources(R.color.register_btngreen);
        refreshLayout.setOnRefreshListener(refreshListener);
        recyclerView.addOnScrollListener(scrollListener);

        // The menu creator and click listener together give eligible rows a swipe-out button that
        // unbinds them.
        recyclerView.setSwipeMenuCreator(swipeMenuCreator);
        recyclerView.setSwipeMenuItemClickListener(menuItemClickListener);
        // Loads the first page using the pageIndex field's initial 0.
        loadBindList(true);
    }

    @Override
    public void onStart() {
        super.onStart();
        // loadBindList reads pageIndex when it builds the request, and isfirst only resets it once
        // the answer arrives. Without this reset, returning to the screen would ask for the next
        // page and then replace the list with it.
        pageIndex = 0;
        loadBindList(true);//重新查询列表
    }

    // 菜单创建器，在Item要创建菜单的时候调用。
   private SwipeMenuCreator swipeMenuCreator = new SwipeMenuCreator() {
        @Override
        public void onCreateMenu(SwipeMenu leftMenu, SwipeMenu rightMenu, int viewType) {
            // The button width comes from a dimension resource, so it scales with screen density.
            int width = getResources().getDimensionPixelSize(R.dimen.authbind_swipewidth);
            // 1. MATCH_PARENT 自适应高度，保持和Item一样高;
            // 2. 指定具体的高，比如80;
            // 3. WRAP_CONTENT，自身高度，不推荐;
            if(viewType != 0){
                SwipeMenuItem deleteItem = new SwipeMenuItem(getActivity())
                        .setBackgroundDrawable(R.mipmap.icon_authbind_menubg)
                        .setText("解除\n关系")
                        .setTextSize(18)
                        .setTextColor(getResources().getColor(R.color.white))
                        .setWidth(width)
                        .setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
                rightMenu.addMenuItem(deleteItem);
            }
        }
    };

    /**
     * RecyclerView的Item的Menu点击监听。
     */
    private OnSwipeMenuItemClickListener menuItemClickListener = new OnSwipeMenuItemClickListener() {
        @Override
        public void onItemClick(final Closeable menuBridge, final int adapterPosition, int i2, int i3) {
            FriendGroupDialog.DialogBuilder builder = new FriendGroupDialog.DialogBuilder(getActivity());
            builder.setMessage("您确认要解除此经销商的销售层级关系？");
            builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    // The bind is removed only after the user confirms. cancelBind then reloads
                    // the first page when the server accepts the request.
                    cancelBind(contentList.get(adapterPosition).getList_ID());
                    dialog.dismiss();
                    menuBridge.smoothCloseMenu();
                }
            });
            builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                    menuBridge.smoothCloseMenu();
                }
            });
            builder.createDialog().show();
        }
    };

    /*
    * 刷新事件
    * */
    private SwipeRefreshLayout.OnRefreshListener refreshListener = new SwipeRefreshLayout.OnRefreshListener() {
        @Override
        public void onRefresh() {
            Log.i("绑定列表","刷新操作");
            // Clearing the flag here means a page load still pending cannot block scroll loads
            // once the refresh has finished.
            isLoading = false;
            //刷新必须还原数据
            pageIndex = 0;
            // The same reset-then-load order as onStart, so the request asks for page 0.
            loadBindList(true);
        }
    };

    /*
   *
   *手指滑到底部刷新事件
   * */
    private RecyclerView.OnScrollListener scrollListener = new RecyclerView.OnScrollListener() {  //列表刷新监听
        @Override
        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
            super.onScrollStateChanged(recyclerView, newState);
        }
        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {//dy表示垂直偏移量 dx表示水平偏移量
            super.onScrolled(recyclerView, dx, dy);
            // Returns -1 when no row is fully visible. With 10 rows and the last one (index 9)
            // fully shown, 9 + 1 equals the item count, which triggers the next page.
            int lastVisiblePosition = layoutManager.findLastCompletelyVisibleItemPosition();
            if (dy > 0) {
                //大于0表示，正在向上移动
                isScrollingDown = true;
            } else {
                isScrollingDown = false;
            }
            if (isScrollingDown) {
                if (lastVisiblePosition+1 == adapter.getItemCount()) {
                    // 正处于刷新状态时不加载下一页，否则加载下一页
                    if(refreshLayout.isRefreshing()){
                        // 刷新中列表未删除任何项，不发删除通知
                    }else {
                        if (!isLoading) {
                            //正在加载的过程中不再重复加载
                            isLoading = true;
                            // The flag is set before the call so further scroll events during the
                            // request do nothing.
                            loadBindList(false);
                        }
                    }
                }
            }
        }
    };

    /*
    * 获取列表数据
    * */
    private void loadBindList(final boolean isfirst){
        // A first-page load starts with no scroll direction recorded.
        if(isfirst){ isScrollingDown = false;}
        String memberID = (String) AppSettings.getInstance().getPreference("HMMemberId","");
        final String dealerID = String.valueOf(AppSettings.getInstance().getPreference("DEALERRZCODE",""));
        // An empty stored dealer code sends identity "Tradesman"; any other value sends "Dealer".
        String identity = dealerID.equals("") ? "Tradesman" : "Dealer";
        // The one timestamp feeds both the signature and the envelope's A field, so the two always
        // carry the same time.
        final String timeNumber = DateUtil.currentUnixSeconds();
        //商户参数
        final AuthBindParamBean bean = new AuthBindParamBean();
        bean.setMemberID(memberID);
        bean.setIdentity(identity);
        bean.setPageIndex(String.valueOf(pageIndex));
        //请求token
        bean.setMToken(SignUtil.signRequest(bean.getAllData(),timeNumber));

        BeanParent parent = new BeanParent();
        parent.setA(timeNumber);
        parent.setN(bean);
        // The envelope holds the timestamp in A and the signed bean in N, serialised to JSON
        // before encryption.
        String contentJson = GsonUtil.GsonString(parent);
        // A fresh random digit key is made for each request. Only the letters derived from it go
        // into the sent value, never the digits themselves.
        final String keyRandom = SignUtil.randomDigits();
        final String joinString = SignUtil.digitsToLetters(keyRandom);
        // Kept final so the response listener decrypts with the same key that encrypted this
        // request.
        final AesCipher encryptor = new AesCipher(keyRandom);
        String nString = null;
        try {
            nString = encryptor.encrypt(contentJson);
        } catch (Exception e) {
            e.printStackTrace();
        }
        //加密内容后拼接由密钥得到的字母串
        String resultString = nString + joinString;
        Map<String, String> params = new HashMap<>();
        // The whole encrypted payload travels in the single form field "A".
        params.put("A", resultString);
        Log.i("绑定列表参数：", contentJson);
        HttpUtil.post(getActivity(), "https://api.backend.example:6006/HMApi/RelationshipBinding/GetListData", new Response.Listener() {
            @Override
            public void onResponse(Object arg) {
                String str = (String)arg;
                try {
                    String decrypt = encryptor.decrypt(str);
                    Log.i("绑定列表数据",decrypt);
                    // The decrypted JSON must match AuthBindListObject. A parse or decrypt failure
                    // is only logged, and the list is left unchanged.
                    AuthBindListObject listBean = GsonUtil.GsonToBean(decrypt, AuthBindListObject.class);
                    // Any code other than "0" leaves the list and pageIndex unchanged; the refresh
                    // indicator and isLoading are reset in finally either way.
                    if(listBean.getCode().equals("0")) {//代表数据正确
                        if (isfirst) {
                            //请求第一页数据必须清空数据
                            contentList.clear();
                            // onViewReady and onStart both load the first page on first show;
                            // each first page counts from 0 again, so pageIndex ends at 1.
                            pageIndex = 0;
                        }else {
                            //非第一页不能清空数据 所以采取上拉加载的标记位
                            isLoading = false;
                        }
                        // Runs after the first-page reset, so a first page always leaves pageIndex
                        // at 1.
                        pageIndex++;
                        ArrayList<AuthBindContentBean> arrayList = new ArrayList<>();
                        for(int i = 0; i < listBean.getResult().size(); i++){
                            // Each result entry is cast to AuthBindContentBean; viewtype decides
                            // below whether its row can be swiped to unbind.
                            AuthBindContentBean contentBean = (AuthBindContentBean) listBean.getResult().get(i);
                            String dealerCode = String.valueOf(AppSettings.getInstance().getPreference("DEALERRZCODE",""));
                            if (!dealerCode.equals("")) {//经销商
                                // Only members in the "Agree" state get view type 1 and so the
                                // unbind menu.
                                if (contentBean.getMember_StateCode().equals("Agree")){//通过
                                    contentBean.setViewtype(1);
                                }else {
                                    contentBean.setViewtype(0);
                                }
                            } else {//零售商
                                contentBean.setViewtype(0);
                            }
                            arrayList.add(contentBean);
                        }
                        contentList.addAll(arrayList);
                        // The message reflects the whole accumulated list, not just the page that
                        // arrived. With no dealer code it invites binding dealers; with one it
                        // invites binding retailers.
                        if(contentList.size() > 0){
                            if (dealerID.equals("")){
                                stateText.setText("您可继续绑定经销商");
                            }else {
                                stateText.setText("您可继续绑定零售商");
                            }
                        }else {
                            stateText.setText("您还未进行销售关系绑定");
                        }
                        // The full list is passed again and a whole-dataset change is signalled,
                        // because rows may have been cleared or appended.
                        adapter.setItems(contentList);
                        adapter.notifyDataSetChanged();
                        //结束刷新
                        refreshLayout.setRefreshing(false);
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    // Runs on success, on a non-"0" code and after any exception, so the spinner
                    // always stops and paging is unblocked.
                    refreshLayout.setRefreshing(false);
                    isLoading = false;
                }
            }

        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // pageIndex is left unchanged on failure, so the next scroll to the bottom asks
                // for the same page again.
                refreshLayout.setRefreshing(false);
                isLoading = false;
                ToastUtil2.showNetworkError(getActivity());
            }
        }, params);

    }

    /*
   * 解除关系请求
   * */
    private void cancelBind(String listId){
       // Uses the same timestamp, signature and encryption envelope as loadBindList, with only the
       // list ID in the bean.
       final String timeNumber = DateUtil.currentUnixSeconds();
        //商户参数
        final AuthBindDelBean bean = new AuthBindDelBean();
        bean.setListID(listId);
        //请求token
        bean.setMToken(SignUtil.signRequest(bean.getAllData(),timeNumber));

        BeanParent parent = new BeanParent();
        parent.setA(timeNumber);
        parent.setN(bean);
        String contentJson = GsonUtil.GsonString(parent);
        final String keyRandom = SignUtil.randomDigits();
        final String joinString = SignUtil.digitsToLetters(keyRandom);
        final AesCipher encryptor = new AesCipher(keyRandom);
        String nString = null;
        try {
            nString = encryptor.encrypt(contentJson);
        } catch (Exception e) {
            e.printStackTrace();
        }
        //加密内容后拼接由密钥得到的字母串
        String resultString = nString + joinString;
        Map<String, String> params = new HashMap<>();
        params.put("A", resultString);
        Log.i("推送result详情：",params.toString());
        HttpUtil.post(getActivity(), "https://api.backend.example:6006/HMApi/RelationshipBinding/CancelBind", new Response.Listener() {
            @Override
            public void onResponse(Object arg) {
                String str = (String)arg;
                try {
                    String decrypt = encryptor.decrypt(str);
                    JSONObject jsonObject = new JSONObject(decrypt);
                    String code = jsonObject.getString("code");
                    // Only code "0" reloads. The list is rebuilt from page 0 so the unbound row
                    // disappears. Any other code is only logged.
                    if (code.equals("0")){
                        pageIndex = 0;
                        loadBindList(true);
                    }
                    Log.i("产品搜索数据：",decrypt);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
              // A transport failure leaves the list as it was and only shows the network error
              // toast.
              ToastUtil2.showNetworkError(getActivity());
            }
        }, params);
    }

    /**
     * xUtils binds this handler to the info button by its ID; the switch only acts on that ID.
     */
    @org.xutils.view.annotation.Event(value = R.id.btn_authbind_bindinfobtn)
    private void onViewClick(View view) {
        switch (view.getId()) {
            case R.id.btn_authbind_bindinfobtn:
                //绑定说明界面
                startActivity(new Intent(getActivity(), AuthBindInfoActivity.class));
                break;
            default:
                break;
        }
    }

    /**
     * The adapter callback reloads from page 0, resetting pageIndex first for the same reason as
     * onStart.
     */
    @Override
    public void onSuccess() {
        pageIndex = 0;
        loadBindList(true);
    }

}
