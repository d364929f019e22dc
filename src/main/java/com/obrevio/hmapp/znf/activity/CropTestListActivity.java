/*
 * Shows the user's crop detection records as a paged, filterable list loaded from a remote API,
 * with swipe-to-delete and a bottom menu that starts a new detection or opens a filter screen.
 * Every request is built the same way. A request bean is signed with the current Unix seconds,
 * wrapped in a BeanParent and turned into JSON. It is encrypted with a fresh random numeric key
 * and sent as parameter "A" with the key's letter form appended, and the reply is decrypted by the
 * same Encryptor. Loaded pages fill the shared tests list that the inner adapter draws.
 * handleCropList checks records still in status "0" and either asks the server to dispose a stale
 * one or schedules a reload through the handler, and isUpdate decides whether a new detection may
 * be started.
 */
package com.obrevio.hmapp.znf.activity;

import android.Manifest;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.util.Log;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshScrollView;
import com.obrevio.hmapp.R;
import com.obrevio.hmapp.sdklibrary.util.GsonUtil;
import com.obrevio.hmapp.znf.BaseFragmentActivity;
import com.obrevio.hmapp.znf.HMApplication;
import com.obrevio.hmapp.znf.entity.BeanParent;
import com.obrevio.hmapp.znf.entity.CancelStateBean;
import com.obrevio.hmapp.znf.entity.CollectPictureListBean;
import com.obrevio.hmapp.znf.entity.CropListBean;
import com.obrevio.hmapp.znf.entity.CropTimeBean;
import com.obrevio.hmapp.znf.entity.DeleteCropBean;
import com.obrevio.hmapp.znf.util.AppSettings;
import com.obrevio.hmapp.znf.util.Encryptor;
import com.obrevio.hmapp.znf.util.DateUtil;
import com.obrevio.hmapp.znf.util.HttpUtil;
import com.obrevio.hmapp.znf.util.ImageLoader2;
import com.obrevio.hmapp.znf.util.PermissionChecker;
import com.obrevio.hmapp.znf.util.SignUtil;
import com.obrevio.hmapp.znf.util.ToastUtil2;
import com.obrevio.hmapp.znf.swipemenulistview.MySwipeMenuListView;
import com.obrevio.hmapp.znf.swipemenulistview.SwipeMenu;
import com.obrevio.hmapp.znf.swipemenulistview.SwipeMenuCreator;
import com.obrevio.hmapp.znf.swipemenulistview.SwipeMenuItem;
import com.obrevio.hmapp.znf.swipemenulistview.SwipeMenuListView;
import com.obrevio.hmapp.znf.view.BottomMenuDialog;
import com.obrevio.hmapp.znf.view.FriendGroupDialog;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import org.xutils.view.annotation.ViewInject;
import org.json.JSONObject;

/**
 * Owns the list state (tests, pageIndex, the three filter values and isUpdate), which the network
 * callbacks, the pull listeners and the delayed reload all read and write on the main thread.
 */
public class CropTestListActivity extends BaseFragmentActivity implements View.OnClickListener {


    @ViewInject(value = R.id.iv_back)
    private ImageView backButton;
    @ViewInject(value = R.id.rl_take_photo)
    private RelativeLayout takePhotoLayout;
    @ViewInject(value = R.id.lin_null)
    private LinearLayout emptyLayout;
    @ViewInject(value = R.id.lin_null2)
    private LinearLayout emptyLayout2;

    @ViewInject(value = R.id.lv_crop_list)
    private MySwipeMenuListView cropListView;
    @ViewInject(value = R.id.sf_refresh)
    private PullToRefreshScrollView refreshScrollView;
    /**
     * Its handleMessage does nothing; the handler is used only for postDelayed reloads, and
     * onDestroy clears it.
     */
    Handler handler;
    private BottomMenuDialog popupWindow;
    private CropListAdapter adapter;
    public final int pageSize = 10;
    /**
     * Shared with the adapter by reference once setCropList runs, so the list must be changed in
     * place and followed by notifyDataSetChanged for rows to update.
     */
    public ArrayList<CropListBean.Test> tests = new ArrayList<>();
    /**
     * True while a detection is taken to be in progress; while true, the first bottom menu entry
     * refuses to open the create screen.
     */
    public boolean isUpdate = false;
    /**
     * Next page to request; it starts at 0 and goes up by one only when a response brings at least
     * one record.
     */
    private int pageIndex = 0;
    private String createTime;
    private String cropName;
    private String detectionStatus;
    @ViewInject(value = R.id.line_title)
    private RelativeLayout TitleLayout;
    private static final int REQUEST_CODE = 1001;

    /**
     * Sets all three filters to "all" before any lifecycle call, so the first load asks for every
     * record.
     */
    public CropTestListActivity() {
        handler = new Handler() {
            @Override
            public void handleMessage(Message msg) {

            }
        };
        createTime = "all";
        cropName = "all";
        detectionStatus = "all";
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_crop_test;

    }


    @Override
    public void onFirstResume() {

        //获取颜色 皮肤变色
        String color = (String) AppSettings.getInstance().getPreference(
                "KEY_SKININFO_SHOWCOLOR", "#2DBE60");
        // Uses the stored skin colour, falling back to the default; Color.parseColor throws
        // IllegalArgumentException if the stored value is not a valid colour string.
        TitleLayout.setBackground(new ColorDrawable(Color.parseColor(color)));

        // Adds this activity to the application's static croptextcameraalbumActivitys collection.
        HMApplication.croptextcameraalbumActivitys.add(this);
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
            // Uses request code 1, which onRequestPermissionsResult does not handle, so a camera
            // denial shows no message.
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.CAMERA}, REQUEST_CODE_ASK_PERMISSIONS);
        }

        // A caller can pass is_update to block creating a new detection before the first load; the
        // value defaults to false.
        isUpdate = getIntent().getBooleanExtra("is_update", false);
        initSwipeMenu();

        backButton.setOnClickListener(this);
        takePhotoLayout.setOnClickListener(this);



        setListeners();

        // Android 6.0 请求存储空间访问权限
        HMApplication app = (HMApplication) getApplication();
        // The storage permission is requested only when the application's is23SDK flag is set.
        if (HMApplication.is23SDK) {
            requestStoragePermission();
        }

        cropListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // The position i indexes straight into tests, so tests must match what the adapter
                // shows.
                if (CropTestListActivity.this.tests.size() > 0) {
                    // Status "0" marks a detection still in progress; such rows only show a toast,
                    // while any other status opens the details screen with the record's ID and
                    // status.
                    if (!tests.get(i).getDiscernDetectionStatus().equals("0")){
                        Intent intent = new Intent(CropTestListActivity.this, CropDetailsActivity.class);
                        intent.putExtra("ID", tests.get(i).getID());
                        intent.putExtra("state", tests.get(i).getDiscernDetectionStatus());
                        startActivity(intent);
                    }else {
                        ToastUtil2.showTip(CropTestListActivity.this,"正在检测中");
                    }

                }
            }
        });

        // refresh is false here, so an empty first page shows emptyLayout rather than the
        // filter-specific emptyLayout2.
        loadCropList(pageIndex, false);
        // popupWindow is created only here, after the first load is sent; onClick needs it to
        // exist before the take-photo area is tapped.
        initPopupMenu();
    }

    /**
     * Builds the two-entry bottom menu; the listener list stays empty because clicks are routed by
     * position through setOnPopupItemClickListener instead.
     */
    private void initPopupMenu() {

        ArrayList<String> strings = new ArrayList<>();
        strings.add(getString(R.string.crop_test_menu_take));
        strings.add(getString(R.string.crop_test_menu_filter));

        ArrayList<View.OnClickListener> listeners = new ArrayList<>();


        popupWindow = new BottomMenuDialog(CropTestListActivity.this, strings, listeners);
        popupWindow.setOnPopupItemClickListener(new BottomMenuDialog.OnPopupItemClickListener() {
            @Override
            public void onPopupItemClick(int position) {
                // Position 0 is the first string added above; when isUpdate is true the menu stays
                // open and only a toast is shown.
                if (position == 0) {
                    if (isUpdate) {
                        ToastUtil2.showTip(CropTestListActivity.this, "您当前已有在线检测案例，请稍后再试！");
                    } else {
                        popupWindow.dismiss();
                        Intent intent = new Intent(CropTestListActivity.this, CropTestCreateActivity.class);
                        startActivity(intent);
                    }
                } else {
                    // Any other position opens the filter screen for a result, which
                    // onActivityResult matches by REQUEST_CODE.
                    popupWindow.dismiss();
                    Intent intent = new Intent(CropTestListActivity.this, CropTestRefreshActivity.class);
                    startActivityForResult(intent, REQUEST_CODE);
                }

            }
        });
    }

    /**
     * Takes the three filter values chosen on the filter screen, starts again from page 0, and
     * passes refresh true so an empty filtered result shows emptyLayout2.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case REQUEST_CODE:
                if (resultCode == RESULT_OK) {
                    Bundle bundle = data.getExtras();
                    if (bundle != null) {
                        String RESULT_OK_TIME_KEY = bundle.getString("RESULT_OK_TIME_KEY");
                        detectionStatus = bundle.getString("RESULT_OK_RESULT_KEY");
                        cropName = bundle.getString("RESULT_OK_CROP_KEY");
                        createTime = bundle.getString("RESULT_OK_TIME_KEY");
                        Log.i("检测", "onActivityResult: " + detectionStatus + "-----" + cropName + "-----" + createTime);
                        //在这里进行刷新界面操作
                        pageIndex = 0;
                        loadCropList(pageIndex, true);
                    }

                }
                break;
            default:
                break;
        }

    }

    /**
     * Replaces the shared list and builds a new adapter around that same list object, so later
     * in-place changes to tests reach the adapter.
     */
    private void setCropList(ArrayList<CropListBean.Test> tests) {
        this.tests = tests;
        adapter = new CropListAdapter(this, this.tests);
        cropListView.setAdapter(adapter);
    }

    /**
     * 初始化SwipeMenu的布局样式
     */
    public void initSwipeMenu() {
        //建立Adapter中每一项的元素结构
        SwipeMenuCreator creator = new SwipeMenuCreator() {
            @Override
            public void create(SwipeMenu menu) {
                // Each row gets exactly one 50 dp delete item, which is why onMenuItemClick treats
                // index 0 as delete.
                SwipeMenuItem deleteItem = new SwipeMenuItem(getApplicationContext());
                deleteItem.setIcon(R.drawable.crop_delete);
                deleteItem.setWidth(dp2px(50));
                menu.addMenuItem(deleteItem);

            }
        };
        cropListView.setMenuCreator(creator);
    }

    /**
     * dp单位转px
     *
     * @param dp 单位
     */
    private int dp2px(final int dp) {
        // Converts using the screen density and truncates, e.g. 50 dp at density 2.0 gives 100 px,
        // at 1.5 gives 75 px.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, getResources()
                .getDisplayMetrics());
    }

    /**
     * 加载下的种列表
     *
     * @param page
     */
    private void loadCropList(int page, boolean refresh) {
        // The loading overlay is shown only for an exact 0. A pull-down passes -1, which skips the
        // overlay, and the clamp below then turns it into page 0 and stores it back in pageIndex.
        if (page == 0) {
            this.showLoading();
        }

        if (page < 0) {
            page = 0;
            pageIndex = page;
        }

        // One timestamp serves both as the signing input and as BeanParent's A field, so both
        // carry the same value.
        String time = DateUtil.currentUnixSeconds();

        CollectPictureListBean collectPictureListBean = new CollectPictureListBean();
        // The member ID comes from preferences, defaulting to an empty string, and is sent as
        // text.
        collectPictureListBean.setMemberID(AppSettings.getInstance().getPreference("HMMemberId", "")+"");
        collectPictureListBean.setPageIndex(page+"");
        collectPictureListBean.setCreateTime(createTime);
        collectPictureListBean.setCropName(cropName);
        collectPictureListBean.setDiscernDetectionStatus(detectionStatus);

        //mToken封装
        String mToken = SignUtil.signRequest(collectPictureListBean.getAllData(), time);
        // The signature is computed from getAllData before mToken is set on the bean.
        collectPictureListBean.setMToken(mToken);

        BeanParent beanParent = new BeanParent();
        beanParent.setA(time);
        beanParent.setN(collectPictureListBean);

        //转换成json
        String json = GsonUtil.GsonString(beanParent);

        // A new key is made for every request; its letter form is appended after the ciphertext in
        // parameter A.
        String key = SignUtil.randomDigits();
        String keys = SignUtil.digitsToLetters(key);


        // The same Encryptor instance is captured by the response listener to decrypt the reply.
        Encryptor encryptor = new Encryptor(key);

        String data = null;
        // If encryption throws, data stays null and the request is still sent, with A starting
        // with the text "null".
        try {
            data = encryptor.encrypt(json);
        } catch (Exception e) {
            e.printStackTrace();
        }

        String A = data + keys;

        Map<String, String> params = new HashMap<>();
        params.put("A", A);
        Log.i("page ======= ", String.valueOf(page));
        // page may be reassigned by the clamp, so it is not effectively final; this copy lets the
        // callback see the page that was actually requested.
        final int page2 = page;
        HttpUtil.request(this, "http://api.example/HMDDApi/DiscernDetection/GetImageCollectionInfoList", new Response.Listener<String>() {
            @Override
            public void onResponse(String originResponse) {
                // hideLoading runs even when no overlay was shown, as after a pull-down.
                CropTestListActivity.this.hideLoading();
                try {
                    String response = encryptor.decrypt(originResponse);
                    JSONObject object = new JSONObject(response);
                    CropListBean cropList = GsonUtil.GsonToBean(response, CropListBean.class);
                    // A non-empty page moves pageIndex on, so the next pull-up asks for the
                    // following page. An empty page leaves it where it is and switches the refresh
                    // label.
                    if (cropList.result.size() > 0) {
                        pageIndex++;
                        refreshScrollView.setRefreshingLabel("正在载入...");
                    } else {
                        refreshScrollView.setRefreshingLabel("无更多数据");
                    }
                    // Runs before the records join the list, so a stale pending record it relabels
                    // as "2" is drawn as failed.
                    handleCropList(cropList);
                    //如果不是从0开始
                    if (page2 != 0) {
                        tests.addAll(cropList.result);
                        adapter.notifyDataSetChanged();
                    } else {
                        //如果适配器没有值，直接赋值
                        if (adapter == null) {
                            tests = cropList.result;
                            setCropList(tests);
                            //如果适配器有值，先删除数组的信息，再把新的信息填上，最后让适配器更新界面
                        } else {
                            // Empties the shared list in place rather than assigning a new one, so
                            // the adapter, which holds the same object, shows the new records.
                            tests.removeAll(tests);
                            tests.addAll(cropList.result);
                            adapter.notifyDataSetChanged();
                        }

                        // Empty-state views are updated only for page 0; emptyLayout2 appears for
                        // a filtered reload and emptyLayout otherwise.
                        if (tests.size() <= 0) {
                            if (refresh) {
                                emptyLayout.setVisibility(View.GONE);
                                emptyLayout2.setVisibility(View.VISIBLE);
                            }else {
                                emptyLayout.setVisibility(View.VISIBLE);
                                emptyLayout2.setVisibility(View.GONE);
                            }

                        } else {
                            emptyLayout.setVisibility(View.GONE);
                            emptyLayout2.setVisibility(View.GONE);
                        }
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                    ToastUtil2.showNetworkError(CropTestListActivity.this);
                }
                // Runs on both the success and the caught-exception path, so the pull indicator
                // always stops.
                refreshScrollView.onRefreshComplete();
            }

        }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {
                // A transport failure also clears the overlay and the pull indicator before
                // showing the toast.
                CropTestListActivity.this.hideLoading();
                refreshScrollView.onRefreshComplete();
                ToastUtil2.showNetworkError(CropTestListActivity.this);
            }
        }, params);


    }

    /**
     * Scans records in order and acts only on the first one in status "0", using the server's
     * NowDateTime against its CreateTime. If a minute or more has passed, the record becomes "2",
     * disposeDiscern is called and isUpdate turns false; otherwise isUpdate turns true and a
     * reload is scheduled. Records before it that are not "0" set isUpdate false, and an empty
     * result leaves isUpdate unchanged.
     */
    public void  handleCropList(CropListBean cropList){
        if (cropList.result.size() > 0) {
            for (int i = 0; i < cropList.result.size(); i++) {
                if (cropList.result.get(i).getDiscernDetectionStatus().equals("0")) {
                    String currentTime = cropList.result.get(i).getNowDateTime();
                    boolean str = isOverOneMinute(cropList.result.get(i).getCreateTime(), currentTime);
                    if (str) {
                        cropList.result.get(i).setDiscernDetectionStatus("2");
                        disposeDiscern(cropList.result.get(i).getID());
                        isUpdate = false;
                        return;
                    }else {
                        isUpdate = true;
                        scheduleRefresh();
                        return;
                    }
                }else {
                    isUpdate = false;
                }
            }
        }
    }

    /**
     * Clears any pending callback first, so at most one reload waits. After 60000 ms it reloads
     * page 0, and handleCropList runs again on the new data, so polling continues while a recent
     * pending record is still returned.
     */
    public void scheduleRefresh(){
        handler.removeCallbacksAndMessages(null);
        handler.postDelayed(new Runnable(){
            @Override
            public void run(){
                Log.i("访问网络", "触发");
                pageIndex = 0;
                loadCropList(pageIndex, false);
            }
        }, 60 * 1000);
    }

    /**
     * Compares two "yyyy/MM/dd HH:mm:ss" strings in whole seconds; e.g. 10:00:00 to 10:00:59 gives
     * 59, which is false, and to 10:01:00 gives 60, which is true. A parse failure or a negative
     * difference also returns false, so the record is treated as still pending.
     */
    public boolean isOverOneMinute(String createTime, String currentTime){
        boolean isTrue = false;
        try {
            SimpleDateFormat format = new SimpleDateFormat("yyyy/MM/dd HH:mm:ss");
            Date create_time = format.parse(createTime);
            Date current_time = format.parse(currentTime);


            //两者相减 单位为毫秒，除以1000得到秒
            long time = (current_time.getTime() - create_time.getTime()) / 1000;
            if (time >= 60){
                isTrue = true;
            }
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return isTrue;
    }

    /**
     * Sends only the record ID through the same signed, encrypted envelope. The decrypted reply is
     * parsed but not inspected, and any reply that decrypts and parses reloads page 0 so the list
     * shows the server's state.
     */
    private void disposeDiscern(int ID){
        String time = DateUtil.currentUnixSeconds();

        CropTimeBean cropTimeBean = new CropTimeBean();
        cropTimeBean.setID(ID+"");

        //mToken封装
        String mToken = SignUtil.signRequest(cropTimeBean.getAllData(), time);
        cropTimeBean.setMToken(mToken);

        BeanParent beanParent = new BeanParent();
        beanParent.setA(time);
        beanParent.setN(cropTimeBean);

        //转换成json
        String json = GsonUtil.GsonString(beanParent);

        String key = SignUtil.randomDigits();
        String keys = SignUtil.digitsToLetters(key);


        Encryptor encryptor = new Encryptor(key);

        String data = null;
        try {
            data = encryptor.encrypt(json);
        } catch (Exception e) {
            e.printStackTrace();
        }

        String A = data + keys;

        Map<String, String> params = new HashMap<>();
        params.put("A", A);
        HttpUtil.request(this, "http://api.example/HMDDApi/DiscernDetection/DiscernDetectionDispose", new Response.Listener<String>() {
            @Override
            public void onResponse(String originResponse) {
                try {
                    String response = encryptor.decrypt(originResponse);
                    JSONObject object = new JSONObject(response);
                    //初始化检测列表
                    pageIndex = 0;
                    loadCropList(pageIndex, false);
                } catch (Exception e) {
                    e.printStackTrace();

                }
                refreshScrollView.onRefreshComplete();
            }

        }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {
                refreshScrollView.onRefreshComplete();
                ToastUtil2.showNetworkError(CropTestListActivity.this);
            }
        }, params);

    }

    /**
     * Sends the record ID for deletion. On code "0" it updates isUpdate from the deleted record's
     * status, removes the matching row and refreshes. Any other code, or a transport error, shows
     * the failure toast.
     */
    private void deleteCrop(final CropListBean.Test test){
        String time = DateUtil.currentUnixSeconds();

        DeleteCropBean deleteCropBean = new DeleteCropBean();
        deleteCropBean.setID(test.getID()+"");

        //mToken封装
        String mToken = SignUtil.signRequest(deleteCropBean.getAllData(), time);
        deleteCropBean.setMToken(mToken);

        BeanParent beanParent = new BeanParent();
        beanParent.setA(time);
        beanParent.setN(deleteCropBean);

        //转换成json
        String json = GsonUtil.GsonString(beanParent);

        String key = SignUtil.randomDigits();
        String keys = SignUtil.digitsToLetters(key);


        Encryptor encryptor = new Encryptor(key);

        String data = null;
        try {
            data = encryptor.encrypt(json);
        } catch (Exception e) {
            e.printStackTrace();
        }

        String A = data + keys;

        Map<String, String> params = new HashMap<>();
        params.put("A", A);
        HttpUtil.request(this, "http://api.example/HMDDApi/DiscernDetection/DeleteDiscernDetection", new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                try {
                    String data = encryptor.decrypt(response);
                    CancelStateBean cancelStateBean = GsonUtil.GsonToBean(data, CancelStateBean.class);
                    if (cancelStateBean.getCode().equals("0")){
                       // After these three checks isUpdate ends false for status "0", "1" or "2"
                       // and true for any other status value.
                       if (test.getDiscernDetectionStatus().equals("0")){
                           isUpdate = false;
                       }else {
                           isUpdate = true;
                       }
                        if (test.getDiscernDetectionStatus().equals("1")){
                            isUpdate = false;
                        }
                        if (test.getDiscernDetectionStatus().equals("2")){
                            isUpdate = false;
                        }
                        // Matches by ID rather than by the swiped position, so the right row is
                        // removed even if the list changed while the dialog was open; only the
                        // first match is removed.
                        for (int j = 0; j < tests.size(); j++) {
                            if (tests.get(j).getID() == test.getID()) {
                                tests.remove(j);
                                break;
                            }
                        }
                        adapter.notifyDataSetChanged();
                        ToastUtil2.show(CropTestListActivity.this, "删除成功");
                    }else  {
                        ToastUtil2.show(CropTestListActivity.this, "删除失败，请稍后再试");
                    }


                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {
                ToastUtil2.show(CropTestListActivity.this, "删除失败，请稍后再试");
            }
        }, params);
    }


    /**
     * Pull-down starts over without filters and pull-up fetches the page held in pageIndex; both
     * reuse loadCropList.
     */
    public void setListeners() {

        refreshScrollView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ScrollView>() {

            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ScrollView> refreshView) {
                // Empties the visible list at once, before the reload answers.
                tests.clear();
                if (adapter != null) {
                    adapter.notifyDataSetChanged();
                }
                createTime = "all";
                cropName = "all";
                detectionStatus = "all";
                //下拉时重置筛选条件并从第一页重新加载
                pageIndex = -1;
                loadCropList(pageIndex, false);
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ScrollView> refreshView) {
                // pageIndex already points past the last non-empty page, e.g. after page 0 returns
                // records it is 1, so this requests page 1.
                loadCropList(pageIndex, false);
            }
        });

        cropListView.setOnMenuItemClickListener(new SwipeMenuListView.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(int position, SwipeMenu menu, int index) {
                // Index 0 is the single delete item added in initSwipeMenu.
                switch (index) {
                    case 0:
                        if (tests !=null) {
                            showDeleteDialog(position);
                        }
                        break;
                }
                return false;
            }
        });
    }


    /**
     * Takes the record when the dialog opens, so confirming deletes that record even if positions
     * shift afterward; cancelling only dismisses.
     */
    private void showDeleteDialog(int position) {
        final CropListBean.Test test = tests.get(position);
        FriendGroupDialog.DialogBuilder builder = new FriendGroupDialog.DialogBuilder(CropTestListActivity.this);
        builder.setMessage("您确定要删除此条检测");
        builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                deleteCrop(test);
                dialogInterface.dismiss();
            }
        });
        builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                dialogInterface.dismiss();
            }
        });
        builder.create().show();
    }


    @Override
    protected void onRestart() {
        super.onRestart();
    }

    @Override
    protected void onDestroy() {
        // Removes any pending 60-second reload so it cannot fire after the activity is destroyed.
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    @Override
    public void onClick(View v) {
        // The back icon closes the screen; the take-photo area opens the bottom menu anchored to
        // the tapped view.
        switch (v.getId()) {
            case R.id.iv_back:
                this.finish();
                break;
            case R.id.rl_take_photo:
                popupWindow.showMenu(v);
                break;
        }

    }

    /**
     * Code 1 goes with the camera request; only code 10, for storage, is handled in
     * onRequestPermissionsResult.
     */
    private static final int REQUEST_CODE_ASK_PERMISSIONS = 1;
    private static final int REQUEST_CODE_WRITE_EXTERNAL_STORAGE_PERMISSIONS = 10;

    /**
     * Asks for write storage access only when PermissionChecker reports it missing.
     */
    private void requestStoragePermission() {
        if (PermissionChecker.lacksWriteStoragePermission(this)) {
            ActivityCompat.requestPermissions(this,
                    new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                    REQUEST_CODE_WRITE_EXTERNAL_STORAGE_PERMISSIONS);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode) {
            case REQUEST_CODE_WRITE_EXTERNAL_STORAGE_PERMISSIONS:
                // An empty grantResults, as when the request is interrupted, is handled like a
                // denial and shows the storage toast.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                } else {
                    ToastUtil2.show(CropTestListActivity.this, "请打开存储权限");
                }
                break;

            default:
                break;
        }
    }

    /**
     * Draws rows from the list reference it was given and does not copy it, so changes to
     * CropTestListActivity.tests show after notifyDataSetChanged.
     */
    public class CropListAdapter extends BaseAdapter {

        private Context context;
        public ArrayList<CropListBean.Test> tests;
        private LayoutInflater inflater;

        public CropListAdapter(Context context, ArrayList<CropListBean.Test> tests) {
            this.context = context;
            this.tests = tests;
        }

        @Override
        public int getCount() {
            return tests.size();
        }

        @Override
        public Object getItem(int i) {
            return tests.get(i);
        }

        @Override
        public long getItemId(int i) {
            // Returns the position, so IDs are not stable across list changes; click and delete
            // handling use the records' own IDs instead.
            return i;
        }

        /**
         * Reuses recycled row views through the ViewHolder tag, so the findViewById lookups happen
         * only when a row is first inflated.
         */
        @Override
        public View getView(int i, View convertView, ViewGroup viewGroup) {
            ViewHolder holder;
            if (null == convertView) {
                holder = new ViewHolder();
                inflater=LayoutInflater.from(CropTestListActivity.this);
                convertView = inflater.inflate(R.layout.adapter_crop_list_item, null);
                holder.thumbnail = (ImageView) convertView.findViewById(R.id.iv_crop_image);
                holder.numberText = (TextView) convertView.findViewById(R.id.tv_crop_number);
                holder.resultText = (TextView) convertView.findViewById(R.id.tv_crop_result);
                holder.solutionIcon = (ImageView) convertView.findViewById(R.id.iv_resolve_case);
                holder.stateIcon = (ImageView) convertView.findViewById(R.id.iv_state);
                holder.timeText = (TextView) convertView.findViewById(R.id.tv_crop_time);
                holder.resultLayout = (LinearLayout) convertView.findViewById(R.id.lin_crop_result);
                holder.solutionText = (TextView) convertView.findViewById(R.id.tv_resolve_text);
                holder.solutionLayout = (LinearLayout) convertView.findViewById(R.id.lin_resolve_case);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            CropListBean.Test crop = tests.get(i);
                ImageLoader2.loadImageWithSize(crop.getDetectionThumbnailPath(), R.drawable.nyq_home_publish_picture, holder.thumbnail);
            holder.numberText.setText(crop.DiscernDetectionNo);
            // Shows only the text before the first space of CreateTime, which with the "yyyy/MM/dd
            // HH:mm:ss" form used in isOverOneMinute is the date part.
            holder.timeText.setText(crop.getCreateTime().split(" ")[0]);
            // Status "1" is a finished detection; a null or empty Solution chooses the "no
            // solution" colour and text, and anything else the "has solution" style, with the
            // success icon in both cases.
            if (crop.DiscernDetectionStatus.equals("1")) {
                if (crop.Solution == null || crop.Solution.equals("")) {
                    holder.resultText.setText("检测结果:" + crop.getDetectionResult());
                    holder.resultText.setTextColor(context.getResources().getColor(R.color.share_text));
                    holder.solutionLayout.setVisibility(View.VISIBLE);
                    holder.solutionText.setTextColor(context.getResources().getColor(R.color.attention_underwrite));
                    holder.solutionText.setText("无解决方案");
                     holder.solutionIcon.setImageResource(R.drawable.there_is_a_solution);
                     holder.stateIcon.setImageResource(R.drawable.detection_of_a_successful);
                } else {
                    holder.resultText.setText("检测结果:" + crop.getDetectionResult());
                    holder.resultText.setTextColor(context.getResources().getColor(R.color.share_text));
                    holder.solutionLayout.setVisibility(View.VISIBLE);
                    holder.solutionText.setTextColor(context.getResources().getColor(R.color.collect_picture_color));
                    holder.solutionText.setText("有解决方案");
                    holder.solutionIcon.setImageResource(R.drawable.have_solution);
                    holder.stateIcon.setImageResource(R.drawable.detection_of_a_successful);
                }
            } else if (crop.DiscernDetectionStatus.equals("2")){
                holder.resultText.setText("检测结果:" + crop.DetectionResult);
                holder.solutionLayout.setVisibility(View.INVISIBLE);
                holder.resultText.setTextColor(context.getResources().getColor(R.color.share_text));
                holder.stateIcon.setImageResource(R.drawable.detection_of_failure);
            }else if (crop.DiscernDetectionStatus.equals("0")){
                holder.resultText.setText(crop.DetectionResult);
                holder.resultText.setTextColor(context.getResources().getColor(R.color.textgray));
                holder.solutionLayout.setVisibility(View.INVISIBLE);
                holder.stateIcon.setImageResource(R.drawable.in_the_test);
            }

            return convertView;
        }

        /**
         * Holds the views of one inflated row, stored as that row's tag so getView can reuse them.
         */
        class ViewHolder {

            //缩略图
            private ImageView thumbnail;

            //编号文本
            private TextView numberText;

            //检测结果文本
            private TextView resultText;

            //有无解决方案文本
            private TextView solutionText;

            //检测时间文本
            private TextView timeText;

            //检测结果背景
            private LinearLayout resultLayout;

            //有无解决方案背景
            private LinearLayout solutionLayout;

            //有无解决方案图标
            private ImageView solutionIcon;

            //检测状态图标
            private ImageView stateIcon;
        }
    }
}
