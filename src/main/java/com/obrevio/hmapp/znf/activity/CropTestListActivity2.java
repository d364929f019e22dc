/*
 * Shows the member's crop detection records as a paged list, with pull-to-refresh,
 * swipe-to-delete, tap-to-open details, and a bottom menu for starting a new detection or opening
 * the filter screen. Every load goes through fetchCropList, which sends a signed, encrypted POST.
 * Page 0 replaces the list and any other page is appended. The first load, pull refresh, scrolling
 * to the last row, the filter result, the one-minute timer and a finished dispose call all lead
 * there. The callbacks share pageIndex, loading, the three filter strings, cropList and
 * hasDetecting. After each page, checkDetectionStatus sets hasDetecting, which blocks new
 * detections, and either disposes a stale in-progress record or schedules another reload.
 */
package com.obrevio.hmapp.znf.activity;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.obrevio.hmapp.R;
import com.obrevio.hmapp.sdklibrary.util.GsonUtil;
import com.obrevio.hmapp.znf.BaseFragmentActivity;
import com.obrevio.hmapp.znf.HMApplication;
import com.obrevio.hmapp.znf.adapter.CropListAdapter;
import com.obrevio.hmapp.znf.authbind.callback.IndexCallback;
import com.obrevio.hmapp.znf.entity.BeanParent;
import com.obrevio.hmapp.znf.entity.CancelStateBean;
import com.obrevio.hmapp.znf.entity.CollectPictureListBean;
import com.obrevio.hmapp.znf.entity.CropListBean;
import com.obrevio.hmapp.znf.entity.CropTimeBean;
import com.obrevio.hmapp.znf.entity.DeleteCropBean;
import com.obrevio.hmapp.znf.util.AesCipher;
import com.obrevio.hmapp.znf.util.AppSettings;
import com.obrevio.hmapp.znf.util.DateUtil;
import com.obrevio.hmapp.znf.util.HttpUtil;
import com.obrevio.hmapp.znf.util.SignUtil;
import com.obrevio.hmapp.znf.util.ToastUtil2;
import com.obrevio.hmapp.znf.view.BottomMenuDialog;
import com.obrevio.hmapp.znf.view.FriendGroupDialog;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuRecyclerView;
import com.yanzhenjie.recyclerview.swipe.Closeable;
import com.yanzhenjie.recyclerview.swipe.OnSwipeMenuItemClickListener;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuCreator;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuItem;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * 检测作物列表
 */
public class CropTestListActivity2 extends BaseFragmentActivity implements View.OnClickListener, CropListAdapter.ActionListener {
    /**
     * These views are filled by xUtils view injection from the annotated ids; this class first
     * touches them in onFirstResume.
     */
    @org.xutils.view.annotation.ViewInject(value = R.id.line_title)
    private RelativeLayout titleLayout;
    @org.xutils.view.annotation.ViewInject(value = R.id.iv_back)
    private ImageView backButton;      // 返回按钮
    @org.xutils.view.annotation.ViewInject(value = R.id.img_take_photo)
    private ImageView takePhotoButton;     // 新建检测按钮
    /**
     * Built in initPopupMenu and shown from onClick, so the take-photo button only works once
     * onFirstResume has run.
     */
    private BottomMenuDialog actionDialog;
    @org.xutils.view.annotation.ViewInject(value = R.id.lin_null)
    private LinearLayout emptyLayout;   // 空布局
    @org.xutils.view.annotation.ViewInject(value = R.id.srl_croptest_swipe_layout)
    private SwipeRefreshLayout refreshLayout;  // 下拉刷新控件
    @org.xutils.view.annotation.ViewInject(value = R.id.srv_croptest_bindrecyclerview)
    private SwipeMenuRecyclerView recyclerView;     // 列表控件
    /**
     * Created in onFirstResume; the scroll listener asks it for the last fully visible row to
     * detect reaching the bottom.
     */
    private LinearLayoutManager layoutManager;
    private CropListAdapter adapter;
    // 用户滚动状态记录
    private boolean scrollingDown = false;
    /**
     * Rows on screen: page-0 loads empty and refill this same list, later pages append to it, and
     * deleteCrop removes from it; the swipe menu and the tap callback index it by adapter
     * position.
     */
    public ArrayList<CropListBean.Test> cropList;
    /**
     * Set by the scroll listener before requesting the next page, so repeated onScrolled calls at
     * the bottom start one request; cleared when an appended page arrives, on any failure, and by
     * pull refresh.
     */
    private boolean loading = false;    // 是否满足加载数据
    /**
     * True while a record in status "0" is under a minute old; written by checkDetectionStatus and
     * deleteCrop, read by onClick to refuse a new detection.
     */
    public boolean hasDetecting = false;    // 检测状态
    // 筛选参数
    private String timeFilter = "all";
    /**
     * Sent with every list request, including next-page requests; "all" is the default that pull
     * refresh restores, and the filter screen's result overwrites all three.
     */
    private String cropFilter = "all";
    private String resultFilter = "all";
    /**
     * Request code for CropTestRefreshActivity; onActivityResult reads filter extras only for this
     * code.
     */
    private static final int refreshRequestCode = 1001; // 跳转代码

    /**
     * Next page to request. A value of -1 means reload from the top without the loading dialog,
     * because fetchCropList turns it into 0. Each non-empty reply adds one, e.g. 0 becomes 1 after
     * the first page, so the next scroll asks for page 1.
     */
    private int pageIndex = 0;      // 当前页数
    /**
     * 刷新
     */
    private SwipeRefreshLayout.OnRefreshListener refreshListener = new SwipeRefreshLayout.OnRefreshListener() {
        @Override
        public void onRefresh() {
            Log.i("绑定列表","刷新操作");
            // Releases a next-page lock that an unfinished earlier request may still hold.
            loading = false;
            // -1 rather than 0 makes fetchCropList skip showLoading while the swipe spinner is
            // visible, then request page 0 and replace the list.
            pageIndex = -1;
            // Pull refresh also discards filters chosen on the filter screen.
            timeFilter = "all";
            cropFilter = "all";
            resultFilter = "all";
            fetchCropList(pageIndex);
        }
    };
    /**
     * 滚动
     */
    private RecyclerView.OnScrollListener scrollListener = new RecyclerView.OnScrollListener() {
        @Override
        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
            super.onScrollStateChanged(recyclerView, newState);
        }

        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            super.onScrolled(recyclerView, dx, dy);
            // Returns -1 when no row is fully visible.
            int lastVisibleItemPosition = layoutManager.findLastCompletelyVisibleItemPosition(); // 获取列表可见最后一行的索引
            // Positive dy means the content moved up, i.e. the user scrolls toward the end; zero
            // or negative counts as not scrolling down.
            if (dy > 0) {
                scrollingDown = true;
            } else {
                scrollingDown = false;
            }
            // 滚动之后是否可见
            if (scrollingDown) {
                // E.g. 10 rows with index 9 fully visible: 9 + 1 == 10, so the next page
                // (pageIndex) is requested.
                if (lastVisibleItemPosition + 1 == adapter.getItemCount()) {
                    // A refresh is already reloading page 0 and resetting pageIndex, so no next
                    // page is requested meanwhile.
                    if (refreshLayout.isRefreshing()) {
                        // 刷新中不加载下一页，列表未删除任何项，不发删除通知
                    } else {
                        if (!loading) {
                            loading = true;
                            // 获取下一页数据
                            fetchCropList(pageIndex);
                        }
                    }
                }
            }
        }
    };

    /**
     * 条目菜单创建
     */
    private SwipeMenuCreator menuCreator = new SwipeMenuCreator() {
        @Override
        public void onCreateMenu(com.yanzhenjie.recyclerview.swipe.SwipeMenu leftMenu, com.yanzhenjie.recyclerview.swipe.SwipeMenu rightMenu, int position) {
            // The button width comes from a dimension resource, so it follows screen density.
            int width = getResources().getDimensionPixelSize(R.dimen.authbind_swipewidth);
            // 只需要右侧
            SwipeMenuItem deleteItem = new SwipeMenuItem(CropTestListActivity2.this)
                    .setBackgroundDrawable(R.mipmap.icon_authbind_menubg)
                    .setText("删\n除") // 文字。
                    .setTextSize(18)                          // 字号。
                    .setTextColor(getResources().getColor(R.color.white)). // 字体颜色。
                    setWidth(width)                       // 宽度。
                    .setHeight(ViewGroup.LayoutParams.MATCH_PARENT);  // 高度
            // Only the right menu gets an item, so swiping reveals delete on the right side alone.
            rightMenu.addMenuItem(deleteItem);
        }
    };
    /**
     * 条目点击事件
     */
    private OnSwipeMenuItemClickListener menuItemClickListener = new OnSwipeMenuItemClickListener() {
        @Override
        public void onItemClick(final Closeable menuBridge, final int position, int menuPosition, int direction) {
            // The record is captured now, so the confirmation deletes this row even if the list
            // changes before the user answers; position is used directly as an index into
            // cropList.
            final CropListBean.Test target = cropList.get(position);
            FriendGroupDialog.DialogBuilder builder = new FriendGroupDialog.DialogBuilder(CropTestListActivity2.this);
            builder.setMessage("您确定要删除此条检测");

            builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {
                    // deleteCrop is asynchronous; the row leaves the list only after the server
                    // reports success.
                    deleteCrop(target);
                    dialog.dismiss();
                    menuBridge.smoothCloseMenu(); // 关闭菜单
                }
            });
            builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                    menuBridge.smoothCloseMenu(); // 关闭菜单
                }
            });
            builder.createDialog().show();
        }
    };

    @Override
    protected int getLayoutId() {
        return R.layout.activity_crop_test2;
    }

    @Override
    protected void onFirstResume() {
        // 获取换肤信息,处理标题栏底色
        String shouColor = (String) AppSettings.getInstance().getPreference("KEY_SKININFO_SHOWCOLOR", "#2DBE60");
        // Color.parseColor throws IllegalArgumentException for an unparseable stored value;
        // "#2DBE60" is used when no skin colour is stored.
        Drawable drawable = new ColorDrawable(Color.parseColor(shouColor));
        titleLayout.setBackground(drawable);
        // 把当前作物检测页面添加到集合中
        HMApplication.croptextcameraalbumActivitys.add(this);
        // cropList and adapter must exist before the fetchCropList call at the end, because its
        // response callback writes into both.
        cropList = new ArrayList<CropListBean.Test>();
        // 初始化列表
        layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        layoutManager.setAutoMeasureEnabled(true);
        recyclerView.setLayoutManager(layoutManager);
        adapter = new CropListAdapter(this);
        adapter.setActionListener(this);
        recyclerView.setAdapter(adapter);
        // 设置刷新
        refreshLayout.setColorSchemeResources(R.color.register_btngreen);
        refreshLayout.setOnRefreshListener(refreshListener);
        recyclerView.addOnScrollListener(scrollListener);
        // 设置列表属性
        recyclerView.setSwipeMenuCreator(menuCreator);
        recyclerView.setSwipeMenuItemClickListener(menuItemClickListener);
        // 设置列表回调
        adapter.setCallback(new IndexCallback() {
            @Override
            public void onSelected(int i) {
                if (cropList.size() > 0) {
                    // Status "0" is a record still being detected, so only a tip is shown; any
                    // other status opens CropDetailsActivity with the record's ID and status.
                    if (!cropList.get(i).getDiscernDetectionStatus().equals("0")) {
                        // 进入详情
                        Intent cropIntent = new Intent(CropTestListActivity2.this, CropDetailsActivity.class);
                        cropIntent.putExtra("ID", cropList.get(i).getID());
                        cropIntent.putExtra("state", cropList.get(i).getDiscernDetectionStatus());
                        startActivity(cropIntent);
                    } else {
                        ToastUtil2.showTip(CropTestListActivity2.this, "正在检测中");
                    }
                }
            }
        });
        // 运行
        setListeners();
        initPopupMenu();
        // 获取列表
        fetchCropList(pageIndex);
    }

    /**
     * 设置点击监听
     */
    private void setListeners() {
        // 返回
        backButton.setOnClickListener(this);
        // 新建
        takePhotoButton.setOnClickListener(this);
    }

    /**
     * 初始化底部菜单
     */
    private void initPopupMenu() {
        ArrayList<String> itemStringList = new ArrayList<>();
        ArrayList<View.OnClickListener> listenerList = new ArrayList<>();
        actionDialog = new BottomMenuDialog(CropTestListActivity2.this, itemStringList, listenerList);
        actionDialog.setOnPopupItemClickListener(new BottomMenuDialog.OnPopupItemClickListener() {
            @Override
            public void onPopupItemClick(int position) {
                // Position 0 opens CropTestCreateActivity; every other position opens
                // CropTestRefreshActivity for a result, whose filter extras onActivityResult
                // applies.
                switch (position) {
                    case 0:
                        // 拍照
                        actionDialog.dismissMenu();
                        startActivity(new Intent(CropTestListActivity2.this, CropTestCreateActivity.class));
                        break;
                    default:
                        actionDialog.dismissMenu();
                        // 相册上传
                        Intent intent = new Intent(CropTestListActivity2.this, CropTestRefreshActivity.class);
                        startActivityForResult(intent, refreshRequestCode);
                        break;
                }
            }
        });
    }

    /**
     * 筛选结果回调
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case refreshRequestCode:
                // A cancelled filter screen or missing extras leaves filters and list unchanged.
                if (resultCode == Activity.RESULT_OK) {
                    Bundle bundle = data.getExtras();
                    if (bundle != null) {
                        bundle.getString("RESULT_OK_TIME_KEY");
                        resultFilter = bundle.getString("RESULT_OK_RESULT_KEY");
                        cropFilter = bundle.getString("RESULT_OK_CROP_KEY");
                        timeFilter = bundle.getString("RESULT_OK_TIME_KEY");
                        Log.i("检测", "onActivityResult: " + resultFilter + "-----" + cropFilter + "-----" + timeFilter);
                        // Page 0, not -1, so the loading dialog shows and the list is replaced by
                        // the first filtered page.
                        pageIndex = 0;
                        fetchCropList(pageIndex);           // 获取列表
                    }
                }
                break;

            default:
                break;
        }
    }

    /**
     * 获取作物检测列表
     */
    private void fetchCropList(final int pageIdx) {
        // Only an exact 0 shows the dialog; -1 from refresh, timer or dispose does not, yet both
        // callbacks call hideLoading either way.
        if (pageIdx == 0) {
            // 加载弹窗
            showLoading();
        }
        // if 拦截重置
        int tempIndex = pageIdx;
        // A negative index also resets the field, so the reply's increment counts from 0: -1
        // requests page 0, and five results leave pageIndex at 1.
        if (tempIndex < 0) {
            pageIndex = 0;
            tempIndex = 0;
        }
        // 获取时间戳
        String unixSeconds = DateUtil.currentUnixSeconds();
        // 接口地址
        String url = "http://service.example/HMDDApi/DiscernDetection/GetImageCollectionInfoList";

        // 筛选字段赋值
        // 获取列表
        String memberID = String.valueOf(AppSettings.getInstance().getPreference("HMMemberId", ""));
        // 时间戳 / 页码 / 用户id
        CollectPictureListBean collectPictureListBean = new CollectPictureListBean();
        collectPictureListBean.setMemberID(memberID);
        collectPictureListBean.setPageIndex(String.valueOf(tempIndex));
        collectPictureListBean.setCreateTime(timeFilter);
        collectPictureListBean.setCropName(cropFilter);
        collectPictureListBean.setDiscernDetectionStatus(resultFilter);
        // The token is computed over the bean's data and the same timestamp that goes into the
        // envelope's A, then stored on the bean before it is serialized inside the envelope's N.
        String token = SignUtil.signRequest(collectPictureListBean.getAllData(), unixSeconds);
        // 参数列表
        collectPictureListBean.setMToken(token);
        BeanParent beanParent = new BeanParent();
        beanParent.setA(unixSeconds);
        beanParent.setN(collectPictureListBean);
        String jsonString = GsonUtil.GsonString(beanParent);
        // 生成AES加密key
        String key = SignUtil.randomDigits();
        String lastString = SignUtil.digitsToLetters(key);
        AesCipher cipher = new AesCipher(key);
        String ciphertxt = null;
        try {
            ciphertxt = cipher.encrypt(jsonString);
        } catch (Exception e) {
            e.printStackTrace();
        }
        String A = ciphertxt + lastString;
        // 构造请求
        Map<String, String> params = new HashMap<String, String>();
        params.put("A", A);
        // Fixes the page actually requested so the callback decides replace or append by it, not
        // by pageIndex, which other callbacks may change before the reply arrives.
        final int requestIndex = tempIndex;
        // 发送请求
        HttpUtil.postRequest(this, url, new Response.Listener<String>() {
            @Override
            public void onResponse(String result) {
                hideLoading();
                try {
                    // 默认加密过
                    String responseTxt = cipher.decrypt(result);
                    Log.i("获取到的数据", responseTxt);
                    // The parsed object is discarded; plaintext that is not JSON throws
                    // JSONException into the catch and is handled like a network error.
                    new JSONObject(responseTxt);
                    CropListBean cropListBean = GsonUtil.GsonToBean(responseTxt, CropListBean.class);
                    // 如果有数据,进行偏移
                    if (cropListBean.result.size() > 0) {
                        pageIndex += 1;
                    }
                    // 获取时间判断是否在线智能检测处于监控中
                    checkDetectionStatus(cropListBean);
                    // 更新列表控件
                    if (requestIndex != 0) {
                        cropList.addAll(cropListBean.result);
                        loading = false;
                    } else {
                        // adapter is set in onFirstResume, so this branch builds one through
                        // updateAdapter only if it is missing.
                        if (adapter == null) {
                            cropList = cropListBean.result;
                            updateAdapter(cropList);
                        } else {
                            // removeAll with the list itself empties it in place, keeping the same
                            // list object that was passed to the adapter.
                            cropList.removeAll(cropList);
                            cropList.addAll(cropListBean.result);
                        }
                        // 检查空列表
                        if (cropList.size() <= 0) {
                            emptyLayout.setVisibility(View.VISIBLE);
                        } else {
                            emptyLayout.setVisibility(View.GONE);
                        }
                    }
                    // 更新到列表
                    adapter.setCropList(cropList);
                    adapter.notifyDataSetChanged();
                    refreshLayout.setRefreshing(false);
                } catch (Exception e) {
                    e.printStackTrace();
                    refreshLayout.setRefreshing(false);
                    loading = false;
                    ToastUtil2.showNetworkError(CropTestListActivity2.this);
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // 关闭请求弹窗
                hideLoading();
                refreshLayout.setRefreshing(false);
                loading = false;
                ToastUtil2.showNetworkError(CropTestListActivity2.this);
            }
        }, params);
    }

    /**
     * 删除检测
     */
    private void deleteCrop(final CropListBean.Test target) {

        // 时间戳
        String unixSeconds = DateUtil.currentUnixSeconds();
        // 接口地址
        String url = "http://service.example/HMDDApi/DiscernDetection/DeleteDiscernDetection";
        // 构造请求字段
        DeleteCropBean deleteCropBean = new DeleteCropBean();
        // The ID is kept as a string so list rows can be matched against it after the reply.
        final String detectionID = target.getID() + "";//　智能检测ID
        deleteCropBean.setID(detectionID);
        String token = SignUtil.signRequest(deleteCropBean.getAllData(), unixSeconds);
        deleteCropBean.setMToken(token);
        BeanParent bean = new BeanParent();
        bean.setA(unixSeconds);
        bean.setN(deleteCropBean);
        String signJsonString = GsonUtil.GsonString(bean);
        // 生成AES加密key
        String key = SignUtil.randomDigits();
        String lastString = SignUtil.digitsToLetters(key);
        final AesCipher cipher = new AesCipher(key);
        String ciphertxt = null;
        try {
            ciphertxt = cipher.encrypt(signJsonString);
        } catch (Exception e) {
            e.printStackTrace();
        }
        String A = ciphertxt + lastString;
        // 构造请求
        Map<String, String> params = new HashMap<String, String>();
        params.put("A", A);
        // 发送请求
        HttpUtil.postRequest(this, url, new Response.Listener<String>() {
            @Override
            public void onResponse(String result) {
                try {
                    String responseTxt = cipher.decrypt(result);
                    CancelStateBean cancelStateBean = GsonUtil.GsonToBean(responseTxt, CancelStateBean.class);
                    // Code "0" is success; any other code only shows the failure toast and keeps
                    // the row.
                    if (cancelStateBean.getCode().equals("0")) {
                        // 成功  重置监控
                        // 在线中
                        if (target.getDiscernDetectionStatus().equals("0")) {
                            hasDetecting = false;
                        } else {
                            hasDetecting = true;
                        }
                        // 已完成
                        if (target.getDiscernDetectionStatus().equals("1")) {
                            hasDetecting = false;
                        }
                        //  作物无法识别
                        if (target.getDiscernDetectionStatus().equals("2")) {
                            hasDetecting = false;
                        }
                        // Removes the first row whose ID matches, independent of adapter position;
                        // nothing is removed if a reload already dropped that row.
                        for (int i = 0; i < cropList.size(); i++) {
                            if ((cropList.get(i).getID() + "").equals(detectionID)) {
                                cropList.remove(i);
                                break;
                            }
                        }
                        // The empty layout is not updated here, so deleting the last row leaves it
                        // hidden.
                        adapter.notifyDataSetChanged();
                        ToastUtil2.showToast(CropTestListActivity2.this, "删除成功");
                    } else {
                        ToastUtil2.showToast(CropTestListActivity2.this, "删除失败，请稍后再试");
                    }
                } catch (Exception e) {
                    // Exceptions while reading the reply are only printed; the user sees no toast.
                    e.printStackTrace();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                ToastUtil2.showToast(CropTestListActivity2.this, "删除失败，请稍后再试");
            }
        }, params);
    }

    /**
     * 通过时间获取检测状态
     */
    public void checkDetectionStatus(CropListBean cancelStateBean) {

        // An empty page returns without touching hasDetecting, so it keeps the value from the
        // previous check.
        if (cancelStateBean.result.size() > 0) {
            for (int i = 0; i < cancelStateBean.result.size(); i++) {
                // 在线中
                if (cancelStateBean.result.get(i).getDiscernDetectionStatus().equals("0")) {
                    String nowTime = cancelStateBean.result.get(i).getNowDateTime();
                    // Age is measured between two server-supplied times, the record's CreateTime
                    // and the reply's NowDateTime, not the device clock.
                    if (isOverOneMinute(cancelStateBean.result.get(i).getCreateTime(), nowTime)) {
                        // 超过60秒 更新状态
                        cancelStateBean.result.get(i).setDiscernDetectionStatus("2");
                        disposeDetection(cancelStateBean.result.get(i).getID());
                        hasDetecting = false;
                        break;
                    } else {
                        hasDetecting = true;
                        // A record younger than a minute is checked again by reloading the list in
                        // one minute.
                        scheduleRefresh();
                        break;
                    }
                } else {
                    hasDetecting = false;
                }
            }
        } else {
            return;
        }
    }

    /**
     * 处理超出时间调用接口,更新检测状态
     *
     * @param ID 智能检测ID
     */
    private void disposeDetection(int ID) {
        // 时间戳
        String unixSeconds = DateUtil.currentUnixSeconds();
        String url = "http://service.example/HMDDApi/DiscernDetection/DiscernDetectionDispose";

        // Uses the same signed, encrypted envelope as fetchCropList, carrying only the record ID.
        CropTimeBean cropTimeBean = new CropTimeBean();
        cropTimeBean.setID(ID + "");//　智能检测ID
        String token = SignUtil.signRequest(cropTimeBean.getAllData(), unixSeconds);
        cropTimeBean.setMToken(token);
        BeanParent bean = new BeanParent();
        bean.setA(unixSeconds);
        bean.setN(cropTimeBean);
        String signJsonString = GsonUtil.GsonString(bean);
        // 生成AES加密key
        String key = SignUtil.randomDigits();
        String lastString = SignUtil.digitsToLetters(key);
        final AesCipher cipher = new AesCipher(key);
        String ciphertxt = null;
        try {
            ciphertxt = cipher.encrypt(signJsonString);
        } catch (Exception e) {
            e.printStackTrace();
        }
        String A = ciphertxt + lastString;
        // 构造请求
        Map<String, String> params = new HashMap<String, String>();
        params.put("A", A);
        HttpUtil.postRequest(this, url, new Response.Listener<String>() {
            @Override
            public void onResponse(String result) {
                try {
                    // 默认加密过
                    String responseTxt = cipher.decrypt(result);
                    new JSONObject(responseTxt);
                    // 加载完备重置字段
                    pageIndex = -1;
                    // 重新获取列表
                    fetchCropList(pageIndex);
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // Only a toast on failure; the local row keeps status "2" until the next reload.
                ToastUtil2.showNetworkError(CropTestListActivity2.this);
            }
        }, params);
    }

    /**
     * Used only for delayed runnables; no messages are sent, so handleMessage does nothing.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
        }
    };

    public void scheduleRefresh() {
        // 一分钟后重新获取列表
        handler.removeCallbacksAndMessages(null);
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                Log.i("访问网络", "触发");
                // -1 reloads page 0 without the loading dialog and replaces the list.
                pageIndex = -1;
                fetchCropList(pageIndex);
            }
        }, 1000 * 60);
    }

    @Override
    protected void onDestroy() {
        // Drops a pending reload so fetchCropList does not run after the screen is destroyed.
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }


    /**
     * 判断两个时间是否相差60秒及以上
     */
    public boolean isOverOneMinute(String startTime, String endTime) {
        try {
            // 创建一个 SimpleDateFormat 对象，指定日期时间格式
            DateFormat dateFormat = new SimpleDateFormat("yyyy/MM/dd HH:mm:ss");
            // 将字符串转换为 Date 对象
            Date date1 = dateFormat.parse(startTime);
            Date date2 = dateFormat.parse(endTime);
            // 计算两个日期之间的毫秒数差值
            long diffMillis = date2.getTime() - date1.getTime();
            // 将毫秒转换为秒
            long diffSeconds = diffMillis / 1000;
            if (diffSeconds >= 60) {
                return true;
            } else {
                return false;
            }
        } catch (ParseException e) {
            e.printStackTrace();
        }
        // An unparseable time yields false, so the record counts as recent and
        // checkDetectionStatus schedules another reload.
        return false;
    }

    /**
     * 更新适配器
     */
    private void updateAdapter(ArrayList<CropListBean.Test> listCrop) {
        // Replaces the adapter with a new one bound to the given list and attaches it to the
        // RecyclerView.
        cropList = listCrop;
        adapter = new CropListAdapter(CropTestListActivity2.this);
        adapter.setCropList(cropList);
        recyclerView.setAdapter(adapter);
    }

    @Override
    public void openFarmingInfo() {

    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                // 退出
                finish();
                break;
            case R.id.img_take_photo:
                // 新建
                if(hasDetecting){
                    ToastUtil2.showTip(CropTestListActivity2.this,"您当前已有在线检测案例，请稍后再试！");
                }else {
                    actionDialog.showMenu(view);
                }
                break;
        }
    }
}
