/*
 * Shows the member's binding lists once the stored result code is "Adopt", loads them page by page
 * from the server, and lets the user unbind an entry by swiping it. onViewReady reads the stored
 * result code and role, picks which panels show, and wires two swipe-menu lists, pull-to-refresh
 * and a scroll listener. onStart then loads page 0. loadBindList signs, encrypts and posts a
 * request for the current page; its callback fills salesmanList and tradesmanList by role,
 * advances pageIndex and sets the status text. cancelBind posts an unbind request and, on code
 * "0", reloads from page 0. pageIndex, loadingMore and both lists are shared by all these
 * callbacks.
 */
package com.obrevio.hmapp.znf.authbind2.dealer;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.support.v4.widget.NestedScrollView;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.RotateAnimation;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.obrevio.hmapp.R;
import com.obrevio.hmapp.sdklibrary.util.GsonUtil;
import com.obrevio.hmapp.znf.BaseFragment2;
import com.obrevio.hmapp.znf.authbind2.activity.AuthBindInfoActivity2;
import com.obrevio.hmapp.znf.authbind2.adapter.AuthBindAdapter;
import com.obrevio.hmapp.znf.authbind2.entity.AuthBindDelBean2;
import com.obrevio.hmapp.znf.authbind2.entity.AuthBindListBaseBean;
import com.obrevio.hmapp.znf.authbind2.entity.AuthBindListObject;
import com.obrevio.hmapp.znf.authbind2.entity.AuthBindParamBean2;
import com.obrevio.hmapp.znf.authbind2.entity.DealerResultEntity2;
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

public class AuthBindBindFragment extends BaseFragment2 {

    /**
     * Shown only when the stored result code is not "Adopt"; secondLayout is shown in the opposite
     * case.
     */
    @org.xutils.view.annotation.ViewInject(value = R.id.rl_authbind_first)       private RelativeLayout firstStateLayout;
    @org.xutils.view.annotation.ViewInject(value = R.id.tv_authbind_state)       private TextView stateText;

    @org.xutils.view.annotation.ViewInject(value = R.id.ll_authbind_second)      private LinearLayout secondLayout;

    @org.xutils.view.annotation.ViewInject(value = R.id.btn_authbind_bindinfobtn)      private Button bindInfoButton;
    @org.xutils.view.annotation.ViewInject(value = R.id.srl_authbind_swipe_layout)    private SwipeRefreshLayout swipeRefreshLayout;


    @org.xutils.view.annotation.ViewInject(value = R.id.iv_dealergroup1_title) private ImageView group1Arrow;
    @org.xutils.view.annotation.ViewInject(value = R.id.iv_dealergroup2_title) private ImageView group2Arrow;

    /**
     * For the "Dealer" role this list shows the salesman entries of the response. For other roles
     * it is the only visible list and shows the dealer entries.
     */
    @org.xutils.view.annotation.ViewInject(value = R.id.srv_authbind_bindrecyclerview)   private SwipeMenuRecyclerView salesmanRecycler;
    /**
     * Used only for the "Dealer" role, where it shows the tradesman entries of the response.
     */
    @org.xutils.view.annotation.ViewInject(value = R.id.srv_authbind_bindrecyclerview2)   private SwipeMenuRecyclerView tradesmanRecycler;

    @org.xutils.view.annotation.ViewInject(value = R.id.rl_dealergroup1_title) private RelativeLayout group1TitleLayout;
    @org.xutils.view.annotation.ViewInject(value = R.id.rl_dealergroup2_title) private RelativeLayout group2TitleLayout;

    @org.xutils.view.annotation.ViewInject(value = R.id.sv_dealer_scrollview) private NestedScrollView scrollView;

    /**
     * Owned by the fragment and handed to the adapters through setData. The swipe-menu click
     * listeners index into these lists by adapter position, so each list must match what its
     * adapter shows.
     */
    private ArrayList<AuthBindListBaseBean> salesmanList;
    private ArrayList<AuthBindListBaseBean> tradesmanList;

    private LinearLayoutManager salesmanLayoutManager;
    private LinearLayoutManager tradesmanLayoutManager;

    private AuthBindAdapter salesmanAdapter;
    private AuthBindAdapter tradesmanAdapter;

    private String userRole;

    /**
     * Page number requested next. Every refresh load resets it to 0 first, and a successful
     * response raises it by one only when the role's paging list came back non-empty.
     */
    private int pageIndex = 0;
    private boolean refreshing = false;
    /**
     * Stops the scroll listener from sending a second page request while one is in flight. It is
     * set true at the bottom of the scroll and cleared on any response, on an error, and on
     * pull-to-refresh.
     */
    private boolean loadingMore = false;

    /**
     * Redraws the salesman list on message 1001, which the non-Dealer branch of loadBindList
     * sends. The no-argument Handler is bound to the looper of the thread that constructs the
     * fragment.
     */
    Handler messageHandler = new Handler()
    {
        @Override
        public void handleMessage(android.os.Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                // Any other message code is ignored.
                case 1001: {
                    salesmanAdapter.notifyDataSetChanged();
                }
                    break;
            }
        };
    };

    @Override
    public int getLayoutResId() {
        return R.layout.fragment_authbind_bind2;
    }

    @Override
    public void onViewReady() {
        // The arguments must carry a DealerResultEntity2 under this key. A missing bundle or entry
        // makes this line throw.
        DealerResultEntity2 result = (DealerResultEntity2) getArguments().getSerializable("ActivitytoFragment");
        result.getResult();

        // Only the exact value "Adopt" shows the list panel. Any other value, including the empty
        // default, shows the first-state panel.
        String result123 = (String) AppSettings.getInstance().getPreference("DEALERRZRESULTCODE", "");
        userRole = (String) AppSettings.getInstance().getPreference("", "");
        if (result123.equals("Adopt")) {
            firstStateLayout.setVisibility(View.GONE);
            secondLayout.setVisibility(View.VISIBLE);

            // The role is read once here and compared by exact string. "Dealer" shows both group
            // titles and the second list; any other role hides them, so only salesmanRecycler
            // remains.
            if (userRole.equals("Dealer")) {
                group1TitleLayout.setVisibility(View.VISIBLE);
                tradesmanRecycler.setVisibility(View.VISIBLE);
                group2TitleLayout.setVisibility(View.VISIBLE);
            } else {
                group1TitleLayout.setVisibility(View.GONE);
                tradesmanRecycler.setVisibility(View.GONE);
                group2TitleLayout.setVisibility(View.GONE);
            }
        } else {
            firstStateLayout.setVisibility(View.VISIBLE);
            secondLayout.setVisibility(View.GONE);
        }

        // Both lists are created before the adapters and listeners below, which all read them.
        salesmanList = new ArrayList<>();
        tradesmanList = new ArrayList<>();


        salesmanLayoutManager = new LinearLayoutManager(getActivity());
        salesmanLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        // Auto-measure lets each list take its full content height inside the NestedScrollView.
        // With nested scrolling turned off below, the outer scroll view does all the scrolling,
        // and the bottom check in onScrollChange depends on that.
        salesmanLayoutManager.setAutoMeasureEnabled(true);

        tradesmanLayoutManager = new  LinearLayoutManager(getActivity());
        tradesmanLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        tradesmanLayoutManager.setAutoMeasureEnabled(true);

        salesmanRecycler.setLayoutManager(salesmanLayoutManager);
        tradesmanRecycler.setLayoutManager(tradesmanLayoutManager);

        salesmanAdapter = new AuthBindAdapter(getActivity());
        tradesmanAdapter = new AuthBindAdapter(getActivity());

        // Any action finished inside an adapter reloads both lists from page 0 in refresh mode.
        salesmanAdapter.setActionListener(new AuthBindAdapter.ActionListener() {
            @Override
            public void onActionDone() {
                pageIndex = 0;
                loadBindList(true, "adapter, Refresh");
            }
        });
        tradesmanAdapter.setActionListener(new AuthBindAdapter.ActionListener() {
            @Override
            public void onActionDone() {
                pageIndex = 0;
                loadBindList(true, "adapter2, Refresh");
            }
        });

        swipeRefreshLayout.setColorSchemeResources(R.color.register_btngreen);

        swipeRefreshLayout.setOnRefreshListener(refreshListener);

        salesmanRecycler.setAdapter(salesmanAdapter);
        // The creator adds an unbind button only to rows whose view type is not 0, and the click
        // listener turns that button into a confirm dialog.
        salesmanRecycler.setSwipeMenuCreator(salesmanMenuCreator);
        salesmanRecycler.setSwipeMenuItemClickListener(salesmanMenuClickListener);
        salesmanRecycler.setNestedScrollingEnabled(false);

        tradesmanRecycler.setAdapter(tradesmanAdapter);
        tradesmanRecycler.setSwipeMenuCreator(tradesmanMenuCreator);
        tradesmanRecycler.setSwipeMenuItemClickListener(tradesmanMenuClickListener);
        tradesmanRecycler.setNestedScrollingEnabled(false);

        // Only the bottom check triggers loading; the direction and top checks only log.
        scrollView.setOnScrollChangeListener(new NestedScrollView.OnScrollChangeListener(){
            @Override
            public void onScrollChange(NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY)
            {
                // on scroll change we are checking when users scroll as bottom.
                if(scrollY > oldScrollY){
                    Log.i("ContentValues", "Scroll DOWN");
                }
                if(scrollY < oldScrollY){
                    Log.i("ContentValues", "Scroll UP");
                }

                if(scrollY == 0){
                    Log.i("ContentValues", "TOP SCROLL");
                }

                // Reaching the bottom means scrollY equals the child height minus the viewport
                // height. For example, 2400 - 1800 = 1800. A scroll that lands exactly on that
                // value loads the next page without refresh, unless a page is already loading.
                if(!loadingMore && scrollY == ( v.getChildAt(0).getMeasuredHeight() - v.getMeasuredHeight() )){
                    Log.i("ContentValues", "BOTTOM SCROLL");
                    // The flag is set before the request is sent, so further scroll events that
                    // land on the bottom while the page is loading are ignored.
                    loadingMore = true;
                    loadBindList(false, "scrollchangelistener");
                }
            }
        });
    }

    @Override
    public void onStart(){
        super.onStart();
        // Runs each time the fragment starts again, so returning from another screen always shows
        // a fresh first page.
        pageIndex = 0;
        loadBindList(true, "start");
    }

    /**
     * When refresh is true, a successful response clears both lists before appending. When it is
     * false, the new page is appended to what is already shown. tempString is only logged.
     */
    private void loadBindList(final boolean refresh, String tempString) {
        Log.i("绑定列表page====", tempString);

        if (refresh) {
            refreshing = false;
        }


        // An empty member id is sent when none is stored.
        final String memberId = (String) AppSettings.getInstance().getPreference("HMMemberId", "");

        String requestTime = DateUtil.currentUnixSeconds();

        AuthBindParamBean2 paramBean = new AuthBindParamBean2();

        paramBean.setMemberID(memberId);
        paramBean.setPageIndex(String.valueOf(pageIndex));

        // The signature is computed from the bean's data and the request time before MToken is
        // set, and is then stored into the bean.
        String signResult = SignUtil.signRequest(paramBean.getAllData(), requestTime);

        paramBean.setMToken(signResult);

        // The request time goes in field A and the signed parameters in field N; the wrapper is
        // then serialized to JSON.
        BeanParent utilBean = new BeanParent();
        utilBean.setA(requestTime);
        utilBean.setN(paramBean);

        String result = GsonUtil.GsonString(utilBean);

        // A new random digit key is made for each request. Its letter form is appended to the
        // ciphertext, and the same cipher object is kept final so that the response callback
        // decrypts with this key.
        final String key = SignUtil.randomDigits();
        String word = SignUtil.digitsToLetters(key);

        final AesCipher cipher = new AesCipher(key);
        String crypted = null;

        try {
            crypted = cipher.encrypt(result);
        } catch (Exception e) {
            e.printStackTrace();
        }

        String finalresult = crypted + word;

        Map<String, String> params = new HashMap<String, String>();
        // The whole request travels as the single form field "A".
        params.put("A", finalresult);
        params.toString();
        Log.i("绑定列表page====",String.valueOf(pageIndex));
        Log.i("绑定列表参数：", params.toString());

        String url = "https://api.backend.example:6006/HMApi/RelationshipBinding/GetViewMemberDealerBindSalesmanList";

        HttpUtil.request(getActivity(), url, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                try {
                    Log.i("绑定列表数据", response);

                    // The response is decrypted with the same cipher that encrypted the request.
                    String decodeString =  cipher.decrypt(response);
                    Log.i("绑定列表数据", decodeString);

                    AuthBindListObject dataBean = GsonUtil.GsonToBean(decodeString, AuthBindListObject.class);

                    // Lists and the refresh spinner change only when the code is "0". Any other
                    // code, or a parse or decrypt failure, leaves the lists as they were.
                    if (dataBean.getCode().equals("0")) {
                        // A refresh clears both lists here, only after a successful response, so a
                        // failed refresh leaves the old entries on screen.
                        if (refresh) {
                            salesmanList.clear();
                            tradesmanList.clear();
                            salesmanAdapter.notifyItemRangeRemoved(0, 0);
                            tradesmanAdapter.notifyItemRangeRemoved(0, 0);
                        } else {
                            loadingMore = false;
                        }

                        // The role decides which of these four lists is used. "Dealer" takes
                        // LstSalesman into salesmanList and LstTradesman into tradesmanList,
                        // "Tradesman" takes LstDealerOne, and any other role takes LstDealer.
                        ArrayList<AuthBindListBaseBean> salesmanList2 = dataBean.getResult().getLstDealer();
                        ArrayList<AuthBindListBaseBean> salesmanList3 = dataBean.getResult().getLstDealerOne();
                        ArrayList<AuthBindListBaseBean> tradesmanList2 = dataBean.getResult().getLstTradesman();
                        ArrayList<AuthBindListBaseBean> tradesmanList3 = dataBean.getResult().getLstSalesman();

                        // For "Dealer", setViewTypes copies the entries, accepts null, and sets
                        // each row's view type. Only the tradesman list moves the page. Example:
                        // page 0 brings 3 tradesmen and 2 salesmen, so pageIndex becomes 1; page 1
                        // brings 0 tradesmen and 2 salesmen, so pageIndex stays 1.
                        if (userRole.equals("Dealer")) {
                            salesmanList.addAll(setViewTypes(tradesmanList3));
                            tradesmanList.addAll(setViewTypes(tradesmanList2));

                            if (nonNullList(tradesmanList2).size() > 0) {
                                pageIndex++;
                            }

                            // An empty list hides its view here. This is set independently of the
                            // expanded or collapsed state of the group title.
                            if (salesmanList.size() < 1) {
                                salesmanRecycler.setVisibility(View.GONE);
                            } else {
                                salesmanRecycler.setVisibility(View.VISIBLE);
                            }

                            if (tradesmanList.size() < 1) {
                                tradesmanRecycler.setVisibility(View.GONE);
                            } else {
                                tradesmanRecycler.setVisibility(View.VISIBLE);
                            }
                        } else if (userRole.equals("Tradesman")) {
                            // For the other roles the response list is appended as it is, and the
                            // page moves on only if that list had entries.
                            salesmanList.addAll(salesmanList3);
                            if (salesmanList3.size() > 0) {
                                pageIndex++;
                            }
                        } else {
                            salesmanList.addAll(salesmanList2);
                            if (salesmanList2.size() > 0) {
                                pageIndex++;
                            }
                        }

                        // The status text depends on the role and on whether the lists are empty.
                        // "Dealer" checks both lists; the other roles check salesmanList only, and
                        // "Tradesman" gets its own message when entries exist.
                        if (userRole.equals("Dealer")) {
                            if (salesmanList.size() < 1 && tradesmanList.size() < 1) {
                                stateText.setText("您还未绑定零售商或经销商业务员");
                            } else {
                                stateText.setText("您可以绑定零售商或经销商业务员");
                            }
                        } else {
                            if (salesmanList.size() < 1) {
                                stateText.setText("您还未绑定经销商");
                            } else {
                                if (userRole.equals("Tradesman")) {
                                    stateText.setText("您可以继续绑定经销商");
                                } else {
                                    stateText.setText("您已绑定了经销商");
                                }
                            }
                        }

                        // For "Dealer" the adapters are given data and redrawn only when at least
                        // one of the four response lists has entries.
                        if (userRole.equals("Dealer")) {
                            if (nonNullList(tradesmanList3).size() != 0
                                    || nonNullList(salesmanList2).size() != 0
                                    || nonNullList(tradesmanList2).size() != 0
                                    || nonNullList(salesmanList3).size() != 0) {
                                salesmanAdapter.setData(salesmanList, "Salesman");
                                salesmanAdapter.notifyDataSetChanged();

                                tradesmanAdapter.setData(tradesmanList, "Tradesman");
                                tradesmanAdapter.notifyDataSetChanged();
                            }
                        } else {
                            // Other roles label the data "Dealer" and redraw through message 1001
                            // on messageHandler instead of calling the adapter directly.
                            salesmanAdapter.setData(salesmanList, "Dealer");
                            Message message = new Message();
                            message.what = 1001;
                            messageHandler.sendMessage(message);
                        }

                    }
                } catch (Exception e){
                    e.printStackTrace();
                } finally {
                    swipeRefreshLayout.setRefreshing(false);
                    loadingMore = false;
                }
            }
        }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {
                // A network error resets the same state as the finally block and shows the
                // request-error toast.
                swipeRefreshLayout.setRefreshing(false);
                loadingMore = false;
                ToastUtil2.showRequestError(getActivity());
            }

        }, params);
    }

    /**
     * Returns the list passed in, or a new empty list for null, so the size checks in loadBindList
     * never call a method on null.
     */
    private ArrayList<AuthBindListBaseBean> nonNullList(ArrayList<AuthBindListBaseBean> tempList) {
        if (tempList == null) {
            return new ArrayList<AuthBindListBaseBean>();
        } else {
            return tempList;
        }
    }

    /**
     * Builds a new list holding the same item objects and sets each item's view type along the
     * way. An item gets 1 when the role read from AppSettings is "Dealer" and its status code is
     * "Agree", and 0 otherwise. The role is re-read for every item. A null input gives an empty
     * list.
     */
    private ArrayList<AuthBindListBaseBean> setViewTypes(ArrayList<AuthBindListBaseBean> tempArray) {
        ArrayList<AuthBindListBaseBean> array = new ArrayList<>();
        if (tempArray != null) {
            for (int i=0; i < tempArray.size(); i++) {
                AuthBindListBaseBean temp = tempArray.get(i);
                String userRole = String.valueOf(AppSettings.getInstance().getPreference("", ""));
                if (userRole.equals("Dealer")) {
                    if (temp.getMemberDealerBindTradesmanStatusCode().equals("Agree")) {
                        temp.setViewtype(1);
                    } else {
                        temp.setViewtype(0);
                    }
                } else {
                    temp.setViewtype(0);
                }
                array.add(temp);
            }
        }
        return array;
    }

    /**
     * The button width comes from a dimension resource. A row whose adapter view type is 0 gets no
     * right-side menu, so it cannot be swiped open for unbinding.
     */
    private SwipeMenuCreator salesmanMenuCreator = new SwipeMenuCreator() {

        @Override
        public void onCreateMenu(SwipeMenu leftMenu, SwipeMenu rightMenu, int viewType) {
            //设置菜单的宽度
            int width =  getResources().getDimensionPixelSize(R.dimen.authbind_swipewidth);

            if (viewType!=0 ) {
                SwipeMenuItem optionItem = new SwipeMenuItem(getActivity())
                        .setBackgroundDrawable(R.mipmap.icon_authbind_menubg)
                        .setText("解除\n关系")
                        .setTextSize(18)
                        .setTextColor(getResources().getColor(R.color.white))
                        .setWidth(width)
                        .setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
                rightMenu.addMenuItem(optionItem);
            }
        }
    };

    /**
     * The swiped position is captured final and read only when the confirm button is pressed.
     * Confirming unbinds salesmanList's entry at that position with flag "0". Both buttons close
     * the open swipe menu.
     */
    private OnSwipeMenuItemClickListener salesmanMenuClickListener = new OnSwipeMenuItemClickListener() {

        @Override
        public void onItemClick(Closeable swipeMenuBridge, final int position, int menuPosition, int direction) {

            FriendGroupDialog.DialogBuilder dialog = new FriendGroupDialog.DialogBuilder(getActivity());
            dialog.setMessage("您确认要解除此经销商的销售层级关系？");
            dialog.setPositiveButton("确定", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    cancelBind(salesmanList.get(position).getID(), "0");
                    dialog.dismiss();
                    swipeMenuBridge.smoothCloseMenu();
                }
            });
            dialog.setNegativeButton("取消", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                    swipeMenuBridge.smoothCloseMenu();
                }
            });
            dialog.create().show();
        }
    };

    /**
     * Same menu as salesmanMenuCreator, used for the tradesman list.
     */
    private SwipeMenuCreator tradesmanMenuCreator = new SwipeMenuCreator() {

        @Override
        public void onCreateMenu(SwipeMenu leftMenu, SwipeMenu rightMenu, int viewType) {
            //设置菜单的宽度
            int width =  getResources().getDimensionPixelSize(R.dimen.authbind_swipewidth);
            if (viewType!=0 ) {
                SwipeMenuItem optionItem = new SwipeMenuItem(getActivity())
                        .setBackgroundDrawable(R.mipmap.icon_authbind_menubg)
                        .setText("解除\n关系")
                        .setTextSize(18)
                        .setTextColor(getResources().getColor(R.color.white))
                        .setWidth(width)
                        .setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
                rightMenu.addMenuItem(optionItem);
            }
        }
    };

    /**
     * Same as salesmanMenuClickListener, except that it reads tradesmanList and sends flag "1".
     */
    private OnSwipeMenuItemClickListener tradesmanMenuClickListener = new OnSwipeMenuItemClickListener() {

        @Override
        public void onItemClick(Closeable swipeMenuBridge, final int position, int menuPosition, int direction) {
            FriendGroupDialog.DialogBuilder dialog = new FriendGroupDialog.DialogBuilder(getActivity());
            dialog.setMessage("您确认要解除此经销商的销售层级关系？");
            dialog.setPositiveButton("确定", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    cancelBind(tradesmanList.get(position).getID(), "1");
                    dialog.dismiss();
                    swipeMenuBridge.smoothCloseMenu();
                }
            });
            dialog.setNegativeButton("取消", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                    swipeMenuBridge.smoothCloseMenu();
                }
            });
            dialog.create().show();
        }
    };

    /**
     * Pull-to-refresh clears loadingMore and the page before reloading, so a paging request still
     * in flight cannot block the refresh.
     */
    private SwipeRefreshLayout.OnRefreshListener refreshListener = new SwipeRefreshLayout.OnRefreshListener() {
        @Override
        public void onRefresh() {
            Log.i("绑定列表","刷新操作");
            loadingMore = false;
            pageIndex = 0;

            loadBindList(true, "刷新");
        }
    };


    /**
     * Builds the same signed and encrypted envelope as loadBindList, but carries the entry id and
     * the list flag. The loading overlay stays up until the response or the error arrives. Only
     * code "0" triggers a reload from page 0; any other code is only logged.
     */
    private void cancelBind(final String id, final String salesmanOrTradesman) {
        showLoading();
        String requestTime = DateUtil.currentUnixSeconds();

        AuthBindDelBean2 paramBean2 = new AuthBindDelBean2();

        paramBean2.setID(id);
        paramBean2.setSalesmanOrTradesman(salesmanOrTradesman);

        String signResult = SignUtil.signRequest(paramBean2.getAllData(), requestTime);

        paramBean2.setMToken(signResult);

        BeanParent utilBean = new BeanParent();
        utilBean.setA(requestTime);
        utilBean.setN(paramBean2);

        String result = GsonUtil.GsonString(utilBean);

        final String key = SignUtil.randomDigits();
        String word = SignUtil.digitsToLetters(key);

        final AesCipher cipher = new AesCipher(key);
        String crypted = null;

        try {
            crypted = cipher.encrypt(result);
        } catch (Exception e) {
            e.printStackTrace();
        }

        String finalresult = crypted + word;

        Map<String, String> params = new HashMap<String, String>();
        params.put("A", finalresult);
        Log.i("解除绑定参数ID：", id);
        Log.i("解除绑定参数：", params.toString());

        String url = "https://api.backend.example:6006/HMApi/RelationshipBinding/MemberDealerBindRelationCancel";

        Log.i("解除绑定接口：", url);

        HttpUtil.request(getActivity(), url, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                // The overlay is hidden before parsing, so it goes away even when decrypting or
                // parsing throws.
                hideLoading();
                try {
                    Log.i("解除绑定结果：",response);

                    String decodeString =  cipher.decrypt(response);

                    Log.i("解除绑定结果：",decodeString);


                    // getString throws when "code" is missing; the catch below absorbs this and no
                    // reload happens.
                    JSONObject jsonObject = new JSONObject(decodeString);
                    if (jsonObject.getString("code").equals("0")) {
                        pageIndex = 0;
                        loadBindList(true, "解除绑定");
                    }


                    Log.i("产品搜索数据：", decodeString);


                } catch (Exception e){
                    e.printStackTrace();
                }
            }
        }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {
                hideLoading();
                ToastUtil2.showRequestError(getActivity());
            }

        }, params);
    }

    /**
     * xUtils binds these three view ids to this method. For the "Salesman" role with at least one
     * bound entry, the bind button shows a single-button notice instead of opening
     * AuthBindInfoActivity2. Every other role always opens it.
     */
    @org.xutils.view.annotation.Event(value = {R.id.btn_authbind_bindinfobtn, R.id.rl_dealergroup1_title, R.id.rl_dealergroup2_title})
    private void onViewClick(View v) {
        switch (v.getId()) {
            case R.id.btn_authbind_bindinfobtn:
                if (userRole.equals("Salesman")) {
                    if (salesmanList.size() > 0) {
                        FriendGroupDialog.DialogBuilder dialog = new FriendGroupDialog.DialogBuilder(getActivity());
                        dialog.setTitle("提示");
                        dialog.setMessage("只支持一个经销商！");
                        dialog.setNegativeButton("确定", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                            }
                        });
                        dialog.createSingleButtonDialog();
                        dialog.show();
                    } else {
                        Intent intent = new Intent(getActivity(), AuthBindInfoActivity2.class);
                        startActivity(intent);
                    }
                } else {
                    Intent intent = new Intent(getActivity(), AuthBindInfoActivity2.class);
                    startActivity(intent);
                }
                break;
            case R.id.rl_dealergroup1_title:
                toggleGroup1();
                break;
            case R.id.rl_dealergroup2_title:
                toggleGroup2();
                break;
        }
    }

    /**
     * Both groups start expanded; each flag tracks the visibility of its list and the angle of its
     * arrow.
     */
    private boolean group1Expanded = true;
    private boolean group2Expanded = true;

    /**
     * Each call flips group 1 between collapsed, with the list hidden and the arrow turned from 0
     * to -90 degrees, and expanded, with the list shown and the arrow turned back.
     */
    private void toggleGroup1() {
        if (group1Expanded == true) {
            group1Expanded = false;
            salesmanRecycler.setVisibility(View.GONE);
            rotateArrow(group1Arrow, 0, -90);
        } else {
            group1Expanded = true;
            salesmanRecycler.setVisibility(View.VISIBLE);
            rotateArrow(group1Arrow, -90, 0);
        }
    }

    /**
     * Same as toggleGroup1, but for the tradesman list and its arrow.
     */
    private void toggleGroup2() {
        if (group2Expanded == true) {
            group2Expanded = false;
            tradesmanRecycler.setVisibility(View.GONE);
            rotateArrow(group2Arrow, 0, -90);
        } else {
            group2Expanded = true;
            tradesmanRecycler.setVisibility(View.VISIBLE);
            rotateArrow(group2Arrow, -90, 0);
        }
    }

    /**
     * The pivot is the view's centre in pixels; for a view 48 pixels wide, pivotX is 24. fillAfter
     * keeps the final angle after the 50 ms run, so a collapsed arrow stays at -90 degrees.
     */
    public void rotateArrow(View view, int from_degree, int to_degree){
        float pivotX = view.getWidth() / 2f;
        float pivotY = view.getHeight() / 2f;
        RotateAnimation rotate = new RotateAnimation(from_degree, to_degree, pivotX, pivotY);
        rotate.setDuration(50);
        rotate.setFillAfter(true);
        view.startAnimation(rotate);
    }

}
