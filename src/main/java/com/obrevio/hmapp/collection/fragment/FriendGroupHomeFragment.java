/*
 * Shows a paginated feed of posts with a header row, a title bar that fades in as the header
 * scrolls away, and a floating comment input that follows the soft keyboard. Three network calls
 * share one pattern: loadMemberInfo fetches the header, loadDynamics fetches feed pages and
 * sendComment posts a comment. Each builds a bean, signs it with a timestamp, wraps it in a
 * BeanParent, encrypts the JSON with a fresh random key, posts it as the single "A" parameter, and
 * decrypts the reply with that same Encryptor. dynamicList is the shared model that is mutated and
 * pushed back into the adapter after every load, comment or returned update. onViewReady must run
 * first, because it creates the list, adapter, layout manager and input view that the other
 * methods use.
 */
package com.obrevio.hmapp.collection.fragment;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.obrevio.hmapp.R;
import com.obrevio.hmapp.sdklibrary.util.GsonUtil;
import com.obrevio.hmapp.znf.BaseFragment2;
import com.obrevio.hmapp.znf.HMApplication;
import com.obrevio.hmapp.znf.activity.FriendGroupPublicActivity;
import com.obrevio.hmapp.znf.activity.UserDetailsActivity;
import com.obrevio.hmapp.znf.adapter.FriendGroupAdapter;
import com.obrevio.hmapp.znf.entity.AddDelCommentsBean;
import com.obrevio.hmapp.znf.entity.BeanParent;
import com.obrevio.hmapp.znf.entity.CommentResultBean;
import com.obrevio.hmapp.znf.entity.FriendGroupComment;
import com.obrevio.hmapp.znf.entity.FriendGroupDynamicContentsBean;
import com.obrevio.hmapp.znf.entity.FriendGroupHeadDataBean;
import com.obrevio.hmapp.znf.entity.FriendGroupHeadResultBean;
import com.obrevio.hmapp.znf.entity.FriendGroupHomeBean;
import com.obrevio.hmapp.znf.entity.FriendGroupHomeDataBean;
import com.obrevio.hmapp.znf.entity.UserDetailsBean;
import com.obrevio.hmapp.znf.util.AppInfoUtil;
import com.obrevio.hmapp.znf.util.AppSettings;
import com.obrevio.hmapp.znf.util.Base64Utils;
import com.obrevio.hmapp.znf.util.DateUtil;
import com.obrevio.hmapp.znf.util.DimenUtil;
import com.obrevio.hmapp.znf.util.Encryptor;
import com.obrevio.hmapp.znf.util.ErrorLogger;
import com.obrevio.hmapp.znf.util.HttpUtil;
import com.obrevio.hmapp.znf.util.KeyboardUtil;
import com.obrevio.hmapp.znf.util.NetworkUtil2;
import com.obrevio.hmapp.znf.util.PrefsUtil;
import com.obrevio.hmapp.znf.util.SignUtil;
import com.obrevio.hmapp.znf.util.ToastUtil2;
import com.malinskiy.superrecyclerview.SuperRecyclerView;
import com.malinskiy.superrecyclerview.OnMoreListener;

import org.xutils.view.annotation.ViewInject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * Implements the adapter's CommentReplyListener, so a reply tap on a post or on a comment is
 * routed to onCommentReply, which opens the shared input view for that target.
 */
public class FriendGroupHomeFragment extends BaseFragment2 implements FriendGroupAdapter.CommentReplyListener {
    /**
     * These four views are filled from the layout ids by the xUtils ViewInject annotation, and
     * onViewReady uses them directly.
     */
    @ViewInject(value = R.id.rl_friendgroup_hometitlebg)
    private RelativeLayout titleBackground;
    @ViewInject(value = R.id.ll_friendgroup_titleContent)
    private LinearLayout titleContent2;
    @ViewInject(value = R.id.srv_friendgroup_recyclerView)
    private SuperRecyclerView recyclerView;
    @ViewInject(value = R.id.bodyLayout)
    private RelativeLayout bodyLayout;

    /**
     * The adapter, layout manager and backing list are created in onViewReady. dynamicList is
     * handed back to adapter.setContents after each change to it.
     */
    private FriendGroupAdapter adapter;
    private LinearLayoutManager layoutManager;
    private ArrayList<FriendGroupDynamicContentsBean> dynamicList;

    private boolean isAtTop;
    /**
     * This is the top margin that places the comment input just above the keyboard. The keyboard
     * listener recomputes it whenever the keyboard height changes.
     */
    private int inputMarginTop = 0;
    /**
     * Holds the root view height, captured on every global layout pass and used in the
     * scroll-offset arithmetic.
     */
    private int rootHeight = 0;
    /**
     * Holds the last measured height of the selected post's row. It keeps its old value when that
     * row is not attached.
     */
    private int itemHeight = 0;
    /**
     * Holds the last seen gap between the root height and the visible frame, so layout passes that
     * don't change the keyboard state are ignored.
     */
    private int keyboardHeight;

    //评论相关
    private View commentInputView;
    private EditText commentEditText;
    private Button sendButton;
    /**
     * This is an index into selectedDynamic.getComment(). sendComment treats -1 as a comment on
     * the post itself rather than a reply to a comment.
     */
    private int selectedCommentPosition;
    private RelativeLayout.LayoutParams inputLayoutParams;
    private FriendGroupDynamicContentsBean selectedDynamic;
    //selectedItemPosition当前选中的评论动态项位置
    private int selectedItemPosition = 0, pageIndex = 0;
    /**
     * Request codes that let onActivityResult tell a return from the publish screen apart from a
     * return from the detail screen.
     */
    public final int REQUEST_PUBLISH = 666;
    public final int REQUEST_DETAIL = 777;

    /**
     * 当调转到其他页面返回之后
     */
    @Override
    public void onActivityResult(final int requestCode, final int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            // A successful publish resets to the first page and reloads both the feed and the
            // header, so the new post appears at the top.
            case REQUEST_PUBLISH:
                if (resultCode == Activity.RESULT_OK) {
                    Log.i("结束回调是否起作用", "----是的");
                    recyclerView.setRefreshing(true);
                    pageIndex = 0;
                    // flag true replaces the list instead of appending to it. The second argument
                    // only appears in a log line.
                    loadDynamics(true, 1);
                    loadMemberInfo();
                }
                break;
            case REQUEST_DETAIL:
                // The detail screen returns its edited copy of the post under the "update" extra.
                FriendGroupDynamicContentsBean result = (FriendGroupDynamicContentsBean) data.getSerializableExtra("update");
                for (int i = 0; i < dynamicList.size(); i++) {
                    FriendGroupDynamicContentsBean mfb = dynamicList.get(i);
                    // Matches by comparing the returned ID, turned into a String, with each list
                    // item's ID.
                    if (String.valueOf(result.getDynamicID()).equals(mfb.getDynamicID())) {
                        // A post deleted on the detail screen is dropped locally. Otherwise its
                        // collect state, comments, like state, count and comment count are copied
                        // onto the list item.
                        if (result.isdel) {
                            dynamicList.remove(i);
                        } else {
                            mfb.setDynamicCollections(result.getDynamicCollections());
                            mfb.setComment(result.getComment());
                            mfb.setThumbUps(result.getThumbUps());
                            mfb.setThumbUps(result.isThumbUps());
                            mfb.setTNumber(result.getTNumber());
                            mfb.setCollertions(result.isCollertions());
                            mfb.setDynamicComments(result.getDynamicComments());
                            dynamicList.set(i, mfb);
                        }
                        // The adapter is given the list again and fully refreshed, so removed or
                        // changed rows are redrawn.
                        adapter.setContents(dynamicList);
                        adapter.notifyDataSetChanged();
                        adapter.notifyItemChanged(i - 1);
                    }
                }
                break;
        }
    }

    @Override
    public int getLayoutResId() {
        return R.layout.fragment_tab_friendgroup;
    }

    @Override
    public void onViewReady() {
        Log.i("判断执行顺序", "initData");
        // Clears the stored "friendgroundpublicisrefresh" flag each time the view is set up.
        PrefsUtil.putPref(getActivity(), "friendgroundpublicisrefresh", false);
        //获取屏幕宽高
        DisplayMetrics dm = getResources().getDisplayMetrics();
        int screenWidth = dm.widthPixels;
        int screenHeight = dm.heightPixels;
        //评论相关
        commentInputView = LayoutInflater.from(getActivity()).inflate(R.layout.layout_homeeditview, null);
        commentEditText = (EditText) commentInputView.findViewById(R.id.et_friendgouphome_circleEt);
        sendButton = (Button) commentInputView.findViewById(R.id.btn_friendgouphome_sendIv);
        // The input is full width and 45dp tall. Its top margin starts at the screen height, so it
        // sits below the visible area until the keyboard listener moves it up.
        inputLayoutParams = new RelativeLayout.LayoutParams(screenWidth, DimenUtil.dpToPx(getActivity(), 45));
        inputLayoutParams.setMargins(0, screenHeight, 0, 0);
        commentInputView.setLayoutParams(inputLayoutParams);
        // The input is added as an overlay inside bodyLayout, not as a list row, so its position
        // is driven only by its margins.
        bodyLayout.addView(commentInputView);
        dynamicList = new ArrayList<>();
        layoutManager = new LinearLayoutManager(getActivity());
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        layoutManager.setAutoMeasureEnabled(true);
        recyclerView.setLayoutManager(layoutManager);
        // Stretches the load-more progress view to the full width of the list.
        recyclerView.getMoreProgressView().getLayoutParams().width = ViewGroup.LayoutParams.MATCH_PARENT;
        //更改进度条颜色
        recyclerView.setRefreshingColorResources(R.color.titleBackgroundColor, R.color.colorPrimarys,
                R.color.titleBackgroundColor, R.color.colorPrimarys);
        // The title colour comes from the stored skin preference and defaults to "#2DBE60".
        // Color.parseColor throws IllegalArgumentException on a malformed stored value.
        String showColor = (String) AppSettings.getInstance().getPreference("KEY_SKININFO_SHOWCOLOR", "#2DBE60");
        titleBackground.setBackground(new ColorDrawable(Color.parseColor(showColor)));
        //当recyclerView被滚动时，隐藏输入框
        recyclerView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // While the input is open, the first touch on the list only hides it. Returning
                // true consumes the touch, so it neither scrolls nor taps a row.
                if (commentInputView.getVisibility() == View.VISIBLE) {
                    setCommentInputVisible(false);
                    return true;
                }
                return false;
            }
        });
        recyclerView.setOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // Resumes Glide image requests on every scroll state change.
                com.bumptech.glide.Glide.with(getActivity()).resumeRequests();
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                //dy表示recyclerView在Y轴上移动的距离,>0向下滑动,<0向上滑动
                isAtTop = dy <= 0;
                // The title alpha is recomputed on every scroll step from the header's current
                // position.
                updateTitleAlpha();
            }
        });
        recyclerView.setRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // A pull-to-refresh reloads from page 0 with flag true. With no network it stops
                // the indicators at once, so the spinner does not keep running.
                if (NetworkUtil2.isNetworkAvailable(getActivity())) {
                    recyclerView.setRefreshing(true);
                    pageIndex = 0;
                    loadDynamics(true, 2);//刷新
                } else {
                    ToastUtil2.show(getActivity(), "请检查网络");
                    stopRefreshing();
                }
            }
        });
        // The trailing 1 asks SuperRecyclerView to request more items when one item or fewer
        // remains below the visible area.
        recyclerView.setupMoreListener(new OnMoreListener() {
            @Override
            public void onMoreAsked(int numberOfItems, int numberBeforeMore, int currentItemPos) {
                if (NetworkUtil2.isNetworkAvailable(getActivity())) {
                    Log.i("是否进行", "onMoreAsked");
                    recyclerView.setLoadingMore(true);
                    //index为0时，数据已经加载完毕
                    if (pageIndex > 0) {
                        loadDynamics(false, 3);
                    } else {
                        stopRefreshing();
                    }
                } else {
                    ToastUtil2.show(getActivity(), "请检查网络");
                    stopRefreshing();
                }
            }
        }, 1);
        // The adapter receives the layout manager, and this fragment as its reply listener, before
        // it is attached.
        adapter = new FriendGroupAdapter(getActivity(), layoutManager);
        adapter.setCommentReplyListener(this);
        recyclerView.clear();
        recyclerView.setAdapter(adapter);
        //详情页
        adapter.setItemActionListener(new FriendGroupAdapter.ItemActionListener() {
            @Override
            public void onItemAction(View view, final FriendGroupDynamicContentsBean item) {
                Log.i("传递给详情页的动态ID", item.getDynamicID());
                Intent intent = new Intent(getActivity(), UserDetailsActivity.class);
                // Integer.valueOf throws NumberFormatException for a non-numeric ID. The detail
                // screen receives the ID as an int, while the list keeps it as a String.
                intent.putExtra("DynamicID", Integer.valueOf(item.getDynamicID()).intValue());
                intent.putExtra("MemberID", item.getCreateMemberID());
                // The edited or deleted post comes back through onActivityResult under
                // REQUEST_DETAIL.
                startActivityForResult(intent, REQUEST_DETAIL);

            }
        });
        //点击标题发布动态
        titleContent2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(getActivity(), FriendGroupPublicActivity.class);
                Bundle bundle = new Bundle();
                // Tells the publish screen that it was opened from "HOME".
                bundle.putString("KEY_FRIENDGROUPPUBLICFROM", "HOME");
                intent.putExtras(bundle);
                startActivityForResult(intent, REQUEST_PUBLISH);
            }
        });
        //发条评论
        sendButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // selectedDynamic stays null until onCommentReply has run, so the send button does
                // nothing before a target is picked.
                if (selectedDynamic != null) {
                    sendComment();
                }
            }
        });
        // The keyboard listener is registered once per view setup. Only the header is loaded here,
        // because feed pages are requested from setUserVisibleHint.
        setupKeyboardListener();
        loadMemberInfo();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        // Each time the fragment becomes visible it reloads from the first page, replacing the
        // list.
        if (isVisibleToUser) {//每次切换到朋友圈时，重新拉取数据
            pageIndex = 0;
            loadDynamics(true, 4);
        }
    }

    /**
     * Applies an update posted from the details screen. The post is matched by its ID, removed
     * when isdel is set, and otherwise given the new collect state, comments and like state.
     */
    public void onEvent(UserDetailsBean item) {
        Log.i("首页数据动态更新", "YES");
        for (int i = 0; i < dynamicList.size(); i++) {
            FriendGroupDynamicContentsBean mfb = dynamicList.get(i);
            if (String.valueOf(item.result.getDynamicID()).equals(mfb.getDynamicID())) {
                if (item.isdel) {
                    dynamicList.remove(i);
                } else {
                    mfb.setDynamicCollections(item.result.getDynamicCollections());
                    mfb.setComment(item.result.getComment());
                    mfb.setThumbUps(item.result.getThumbUps());
                    mfb.setThumbUps(item.result.isThumbUps());
                    dynamicList.set(i, mfb);
                }
                adapter.setContents(dynamicList);
                adapter.notifyDataSetChanged();
                adapter.notifyItemChanged(i - 1);
            }
        }
    }

    /**
     * A lighter merge for a changed post. It never removes anything and copies only the collect
     * state, likes and comments onto each item with the same ID.
     */
    public void onEvent(FriendGroupDynamicContentsBean item) {
        Log.i("首页数据动态更新", "YES");
        for (int i = 0; i < dynamicList.size(); i++) {
            FriendGroupDynamicContentsBean mfb = dynamicList.get(i);
            if (item.getDynamicID().equals(mfb.getDynamicID())) {
                mfb.setDynamicCollections(item.getDynamicCollections());
                mfb.setThumbUps(item.getThumbUps());
                mfb.setComment(item.getComment());
                dynamicList.set(i, mfb);
                adapter.setContents(dynamicList);
                adapter.notifyDataSetChanged();
                adapter.notifyItemChanged(i - 1);
            }
        }
    }

    /**
     * 获取头部的接口
     */
    private void loadMemberInfo() {
        // Requests the header data for the signed-in member. The stored member ID is used both as
        // MemberID and as BeFocusOnID, with state "Own". Both preferences default to "".
        final String HM_MEMBERID = (String) AppSettings.getInstance().getPreference("HMMemberId", "");
        final String HM_MEMBERTYPECODE = (String) AppSettings.getInstance().getPreference("HMMEMBERTYPECODE", "");
        final String timeStampSeconds = DateUtil.currentUnixSeconds();
        FriendGroupHeadDataBean fgf = new FriendGroupHeadDataBean();
        fgf.setMemberID(HM_MEMBERID);
        fgf.setState("Own");
        fgf.setIdentityCode(HM_MEMBERTYPECODE);
        fgf.setBeFocusOnID(HM_MEMBERID);
        fgf.setVersion(AppInfoUtil.getVersionName(getActivity()));
        fgf.setIP(String.valueOf(AppSettings.getInstance().getPreference("GETIPADDRESS", "")));
        // The MToken is computed over getAllData() with the same timestamp that goes into the
        // wrapper's A field, so the signature and the wrapper share one time value.
        fgf.setMToken(SignUtil.signRequest(fgf.getAllData(), timeStampSeconds));
        GsonUtil.GsonString(fgf);
        BeanParent parent = new BeanParent();
        parent.setA(timeStampSeconds);
        parent.setN(fgf);
        final String Json = GsonUtil.GsonString(parent);
        // 生成A ，以下为对原json的加密
        String RAN_KEY = SignUtil.randomDigits();
        String RAN_CODE = SignUtil.digitsToLetters(RAN_KEY);
        //使用key初始化加密实例
        final Encryptor urlFormate = new Encryptor(RAN_KEY);
        String encryptMsg = null;
        try {
            encryptMsg = urlFormate.encrypt(Json);
        } catch (Exception e) {
            e.printStackTrace();
        }
        final String A = encryptMsg + RAN_CODE;
        final Map<String, String> params = new HashMap<>();
        params.put("A", A);
        GsonUtil.GsonString(params);
        HttpUtil.postRequest(getActivity(), "https://api.example:6009/NYCircleAPI/MemberApi/GetMemeberInfo",
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        handleResponse(response);
                    }

                    public void handleResponse(String response) {
                        try {
                            String RandKey = response;
                            // The response body is ciphertext, decrypted with the same Encryptor
                            // and key that encrypted this request. That is why each callback keeps
                            // its own urlFormate.
                            String decryptCode = urlFormate.decrypt(RandKey);
                            Log.i("获取头部数据:", decryptCode);
                            FriendGroupHeadResultBean fgroup = GsonUtil.GsonToBean(decryptCode, FriendGroupHeadResultBean.class);
                            // Only code "0" replaces the header. Any other code leaves the old
                            // header in place, and parse or decrypt errors go to ErrorLogger.
                            if (fgroup.getCode().equals("0")) {
                                adapter.setHead(fgroup);
                                adapter.notifyDataSetChanged();
                            }
                        } catch (Exception e) {
                            ErrorLogger.log(e);
                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        // A transport failure only shows a toast. The header is left unchanged.
                        ToastUtil2.showNetworkError(getActivity());
                    }
                }, params);
    }

    /**
     * 头部滑动的监听，根据滑动距离设置标题栏背景透明度
     */
    public void updateTitleAlpha() {
        // Alpha grows linearly with how far the first row has scrolled up, and only while that row
        // is position 0. For example, at density 2 the header height is 520-10=510 px, and a top
        // of -255 gives alpha 0.5. Once row 0 has scrolled off, alpha stays 1.
        int firstVisibleItem = layoutManager.findFirstVisibleItemPosition();
        View firstVisibleView = layoutManager.findViewByPosition(firstVisibleItem);
        int headerHeight = DimenUtil.dpToPx(getActivity(), 260) - 10;
        int distance = Math.abs(firstVisibleView.getTop());
        float alpha = 1;
        if (firstVisibleItem == 0) {
            // At the exact top the title background is fully transparent, so the header shows
            // through.
            if (firstVisibleItem == 0 && distance == 0) {
                alpha = 0;
            } else {
                alpha = (1 / (float) headerHeight) * distance;
            }
        }
        titleBackground.setAlpha(alpha);
    }

    /**
     * 设置评论
     */
    private void sendComment() {
        // The text is trimmed, so text made only of whitespace counts as empty. Empty text shows a
        // toast and sends nothing, and the input stays open.
        String Comments = commentEditText.getText().toString().trim();
        String CommID = "";
        String FuID = "";
        String FIC = "";
        if (Comments.equals("")) {
            ToastUtil2.show(getActivity(), "评论内容不能为空");
        } else {
            // A reply to a comment sends that comment's ID, author member ID and identity code.
            // For -1 all three stay "".
            if (selectedCommentPosition != -1) {
                FriendGroupComment comment = selectedDynamic.getComment().get(selectedCommentPosition);
                CommID = comment.getCommentID();
                FuID = comment.getCmtMemberID();
                FIC = comment.getCmtIdentityCode();
            }
            // The input is cleared and hidden before the request is sent.
            commentEditText.setText("");
            setCommentInputVisible(false);
            String HM_MEMBERID = (String) AppSettings.getInstance().getPreference("HMMemberId", "");
            String HM_MEMBERTYPECODE = (String) AppSettings.getInstance().getPreference("HMMEMBERTYPECODE", "");
            String timeStampSeconds = DateUtil.currentUnixSeconds();
            AddDelCommentsBean acb = new AddDelCommentsBean();
            acb.setState("Add");
            acb.setCommentID(CommID);
            acb.setDynamicID(selectedDynamic.getDynamicID());
            acb.setMemberID(HM_MEMBERID);
            acb.setFuMemberID(FuID);
            // The comment body is Base64-encoded inside the bean. The whole bean is then signed,
            // wrapped and encrypted the same way as in loadMemberInfo.
            acb.setContents(Base64Utils.encodeBase64(Comments));
            acb.setIdentityCode(HM_MEMBERTYPECODE);
            acb.setVersion(AppInfoUtil.getVersionName(getActivity()));
            acb.setIP(String.valueOf(AppSettings.getInstance().getPreference("GETIPADDRESS", "")));
            acb.setFuIdentityCode(FIC);
            acb.setMToken(SignUtil.signRequest(acb.getAllData(), timeStampSeconds));
            Log.i("农友圈首页评论获取明文参数:", GsonUtil.GsonString(acb));
            BeanParent parent = new BeanParent();
            parent.setA(timeStampSeconds);
            parent.setN(acb);
            final String Json = GsonUtil.GsonString(parent);
            // 生成A ，加密的过程
            String RAN_KEY = SignUtil.randomDigits();
            String RAN_CODE = SignUtil.digitsToLetters(RAN_KEY);
            //使用key初始化加密实例
            final Encryptor urlFormate = new Encryptor(RAN_KEY);
            String encryptMsg = null;
            try {
                encryptMsg = urlFormate.encrypt(Json);
            } catch (Exception e) {
                e.printStackTrace();
            }
            final String A = encryptMsg + RAN_CODE;
            // 请求参数
            final Map<String, String> params = new HashMap<>();
            params.put("A", A);
            Log.i("评论参数:", GsonUtil.GsonString(params));
            HttpUtil.postRequest(getActivity(),
                    "https://api.example:6009/NYCircleAPI/CommentsApi/AddComments",
                    new Response.Listener<String>() {
                        @Override
                        public void onResponse(String response) {
                            handleResponse(response);
                        }

                        public void handleResponse(String response) {
                            try {
                                String RandKey = response;
                                String decryptCode = urlFormate.decrypt(RandKey);
                                Log.i("评论接口返回数据：", decryptCode);
                                CommentResultBean comments = GsonUtil.GsonToBean(decryptCode, CommentResultBean.class);
                                // On code "0" with a result, the server's full comment list
                                // replaces the post's comments, and the count becomes its size.
                                // For example, 3 returned comments set DynamicComments to "3". A
                                // null result only shows the message.
                                if (comments.getCode().equals("0")) {
                                    if (comments.getResult() != null) {
                                        // Uses the list position stored by onCommentReply, not a
                                        // lookup by dynamic ID.
                                        FriendGroupDynamicContentsBean dynamicBean = dynamicList.get(selectedItemPosition);
                                        dynamicBean.setDynamicComments(String.valueOf(comments.getResult().size()));
                                        dynamicBean.setComment(comments.getResult());
                                        dynamicList.set(selectedItemPosition, dynamicBean);
                                        adapter.setContents(dynamicList);
                                        adapter.notifyDataSetChanged();
                                    }
                                    ToastUtil2.show(getActivity(), comments.getMsg());

                                } else {
                                    ToastUtil2.show(getActivity(), comments.getMsg());
                                }
                                Log.i("评论后返回数据：", decryptCode);
                            } catch (Exception sw) {
                                ErrorLogger.log(sw);
                                ToastUtil2.show(getActivity(), "网络不给力，请稍后再试！");
                            } finally {
                                // The finally block hides the input again whatever the outcome.
                                setCommentInputVisible(false);
                            }
                        }
                    },
                    new Response.ErrorListener() {
                        @Override
                        public void onErrorResponse(VolleyError error) {
                            ToastUtil2.showNetworkError(getActivity());
                        }
                    }, params);
        }
    }

    /**
     * 设置输入框的监听，当键盘弹出的时候
     */
    private void setupKeyboardListener() {
        // On each global layout pass, the keyboard height is taken as the root view height minus
        // the visible frame height. The input position and the list scroll are derived from that
        // value.
        bodyLayout.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                Rect r = new Rect();
                bodyLayout.getWindowVisibleDisplayFrame(r);
                commentInputView.getWindowVisibleDisplayFrame(r);
                int screenHeight = bodyLayout.getRootView().getHeight();
                rootHeight = screenHeight;
                int heightDifference = screenHeight - (r.bottom - r.top);

                // 如果两次高度不一致
                if (heightDifference != keyboardHeight) {
                    keyboardHeight = heightDifference;
                    // A gap under 150 px is taken as keyboard closed. For example, root 1920 with
                    // visible 1800 gives 120, so the input is hidden. Visible 1100 gives 820, so
                    // with a 90 px input the margin becomes 1920-(820+90)=1010.
                    if (heightDifference < 150) {
                        //键盘收起时，隐藏输入框
                        setCommentInputVisible(false);
                    } else {//键盘弹出，输入框离顶部的距离
                        inputMarginTop = rootHeight -
                                (heightDifference + commentInputView.getHeight());
                        // Changes the margins on the same LayoutParams object that was set on the
                        // input view in onViewReady.
                        inputLayoutParams.setMargins(0, inputMarginTop, 0, 0);
                        commentEditText.setFocusable(true);
                        commentEditText.setFocusableInTouchMode(true);
                        commentEditText.requestFocus();
                    }
                    // The selected row is measured first, because getScrollOffset subtracts its
                    // height.
                    updateItemHeight();
                    getScrollOffset();
                    int pos = selectedItemPosition + 2;// 多滚动一个头部
                    if (layoutManager != null && dynamicList != null) {
                        // Scrolls the selected post so it ends just above the input. With root
                        // 1920, row 400, input 90 and keyboard 820, its top lands 610 px from the
                        // top.
                        layoutManager.scrollToPositionWithOffset(pos, getScrollOffset());
                    }
                }
            }
        });
    }

    /**
     * flag true replaces the list with the returned page, and false appends it. con only labels
     * the log line. The request carries the current pageIndex as a String.
     */
    public void loadDynamics(final boolean flag, int con) {
        Log.i("加载朋友圈方法执行了几遍", "en 有执行" + con);
        String HM_MEMBERTYPECODE = (String) AppSettings.getInstance().getPreference("HMMEMBERTYPECODE", "");
        String HM_MEMBERID = (String) AppSettings.getInstance().getPreference("HMMemberId", "");
        String timeStampSeconds = DateUtil.currentUnixSeconds();
        FriendGroupHomeBean friend = new FriendGroupHomeBean();
        friend.setMemberID(HM_MEMBERID);
        friend.setIdentityCode(HM_MEMBERTYPECODE);
        friend.setPageIndex(String.valueOf(pageIndex));
        friend.setVersion(AppInfoUtil.getVersionName(getActivity()));
        friend.setIP(String.valueOf(AppSettings.getInstance().getPreference("GETIPADDRESS", "")));
        friend.setMToken(SignUtil.signRequest(friend.getAllData(), timeStampSeconds));
        Log.i("农友圈首页获取明文参数:", GsonUtil.GsonString(friend));
        BeanParent parent = new BeanParent();
        parent.setA(timeStampSeconds);
        parent.setN(friend);
        final String Json = GsonUtil.GsonString(parent);
        String RAN_KEY = SignUtil.randomDigits();
        String RAN_CODE = SignUtil.digitsToLetters(RAN_KEY);
        //使用key初始化加密实例
        final Encryptor urlFormate = new Encryptor(RAN_KEY);
        String encryptMsg = null;
        try {
            encryptMsg = urlFormate.encrypt(Json);
        } catch (Exception e) {
            e.printStackTrace();
        }
        final String A = encryptMsg + RAN_CODE;
        final Map<String, String> params = new HashMap<>();
        params.put("A", A);
        Log.i("农友圈首页获取参数:", GsonUtil.GsonString(params));
        // Posts with the application context, while the toasts in the callbacks still use
        // getActivity().
        HttpUtil.postRequest(HMApplication.getContext(),
                "https://api.example:6009/NYCircleAPI/DynamicApi/GetAllDynamicForFriendLog",
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        handleResponse(response);
                    }

                    public void handleResponse(String response) {
                        try {
                            String RandKey = response;
                            String decryptCode = urlFormate.decrypt(RandKey);
                            Log.i("农友圈首页获取数据：", decryptCode);
                            FriendGroupHomeDataBean fgc = GsonUtil.GsonToBean(decryptCode,
                                    FriendGroupHomeDataBean.class);
                            if (fgc.getCode().equals("0")) {
                                ArrayList<FriendGroupDynamicContentsBean> all = fgc.getResult();
                                // A null result leaves the list unchanged, but the adapter is
                                // still refreshed.
                                if (all != null) {
                                    // A refresh also reloads the header, then clears both the list
                                    // and the adapter. pageIndex becomes 1 only when items came
                                    // back, otherwise it stays 0 so load-more stops.
                                    if (flag) {// 刷新数据
                                        loadMemberInfo();
                                        dynamicList.clear();
                                        adapter.setContents((ArrayList<FriendGroupDynamicContentsBean>) null);
                                        if (all.size() > 0) {
                                            pageIndex = 1;
                                        }
                                    } else {
                                        //增加pageIndex的地方
                                        if (all.size() > 0) {
                                            // Load-more advances the page only for a non-empty
                                            // page. An empty page leaves pageIndex as it was, so
                                            // the next load-more asks for the same page again.
                                            pageIndex++;
                                        }
                                    }
                                    dynamicList.addAll(all);//加载更多
                                }
                                adapter.setContents(dynamicList);
                                adapter.notifyDataSetChanged();
                            }
                            // The indicators are stopped on every outcome: after success, after a
                            // caught error, and again in finally.
                            stopRefreshing();
                        } catch (Exception e) {
                            stopRefreshing();
                            ErrorLogger.log(e);
                        } finally {
                            stopRefreshing();
                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        // A transport failure stops the indicators and shows a toast. The list and
                        // pageIndex are unchanged.
                        stopRefreshing();
                        ToastUtil2.showNetworkError(getActivity());
                    }
                }, params);
    }

    /**
     * Clears the refresh spinner, the load-more state and both progress views. It is used for
     * finished loads, empty pages and missing network alike.
     */
    private void stopRefreshing() {
        recyclerView.setRefreshing(false);
        recyclerView.setLoadingMore(false);
        recyclerView.hideMoreProgress();
        recyclerView.hideProgress();
    }

    /**
     * 回复评论的点击事件
     *
     * @param selectedDynamic 选中的动态
     * @param selectPosition  动态在列表中的位置
     * @param commentPosition 评论在动态中的位置
     */
    @Override
    public void onCommentReply(FriendGroupDynamicContentsBean selectedDynamic, int selectPosition, int commentPosition) {
        // Acts only while the input is hidden, so a second reply tap while it is open is ignored.
        // The post, its list position and the comment index are stored for sendComment.
        if (commentInputView.getVisibility() == View.GONE) {
            selectedItemPosition = selectPosition;
            this.selectedDynamic = selectedDynamic;
            selectedCommentPosition = commentPosition;
            setCommentInputVisible(true);
        }
    }

    /**
     * 设置评论输入框是否显示
     *
     * @param translucent true 显示评论
     */
    private void setCommentInputVisible(boolean translucent) {
        // Showing raises the keyboard, and the resulting layout pass lets the keyboard listener
        // place the input. Hiding removes the view first and then the keyboard.
        if (translucent) {
            KeyboardUtil.showKeyboard(commentEditText.getContext(), commentEditText);
            commentInputView.setVisibility(View.VISIBLE);
            commentEditText.setFocusable(true);
        } else {

            commentInputView.setVisibility(View.GONE);
            KeyboardUtil.hideKeyboard(commentInputView.getContext(), commentInputView);
        }
    }

    /**
     * 获取RecyclerView滚动的偏移量
     *
     * @return offset
     */
    private int getScrollOffset() {
        // Returns the distance from the top at which the selected row should start so that its
        // bottom meets the input. It is 0 only when dynamicList is null.
        int offset;
        if (dynamicList == null) {
            offset = 0;
        } else {
            offset = rootHeight - itemHeight - commentInputView.getHeight() - keyboardHeight;
        }
        return offset;
    }

    private void updateItemHeight() {
        // getChildAt counts only attached children, so the first visible adapter position is
        // subtracted. For example, list index 3 with first visible position 2 reads child 3+1-2=2.
        int firstVisiblePos = layoutManager.findFirstVisibleItemPosition();
        // Reads the child at the selected item's adapter position (list index + 1 for the header);
        // null keeps the last measured height.
        View selectedView = layoutManager.getChildAt(selectedItemPosition + 1 - firstVisiblePos);
        if (selectedView != null) {
            itemHeight = selectedView.getHeight();
        }
    }

    @Override
    public void onStart() {
        // Only delegates to the superclass. Loading is driven by onViewReady and
        // setUserVisibleHint.
        super.onStart();
    }
}
