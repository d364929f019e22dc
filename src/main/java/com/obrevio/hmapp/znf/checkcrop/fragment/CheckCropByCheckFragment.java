/*
 * Shows a paged, filterable list of crop-check records loaded from a remote API, under a header
 * with entries for the expert list, the user's own checks and publishing a new check.
 * loadCheckList builds a signed parameter bean from the stored member id, pageIndex and the four
 * filter strings, wraps it with a timestamp, AES-encrypts the JSON with a random-digit key, and
 * sends it as the single form field "A". The reply is decrypted with the same cipher and parsed,
 * and its rows go into checkBeans, the list the adapter draws. onEvent, onRefresh, onLoadMore and
 * setUserVisibleHint all change the shared filter and page state before calling loadCheckList.
 * When overlay permission is granted, a draggable publish icon is added as a system overlay
 * window; otherwise the settings screen is offered once, and after that the header's publish text
 * is shown instead.
 */
package com.obrevio.hmapp.znf.checkcrop.fragment;

import android.annotation.TargetApi;
import android.app.AppOpsManager;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.graphics.PixelFormat;
import android.net.Uri;
import android.os.Binder;
import android.os.Build;
import android.provider.Settings;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.obrevio.hmapp.R;
import com.obrevio.hmapp.sdklibrary.util.GsonUtil;
import com.obrevio.hmapp.znf.BaseFragment2;
import com.obrevio.hmapp.znf.HMApplication;
import com.obrevio.hmapp.znf.activity.MyWebViewActivity;
import com.obrevio.hmapp.znf.checkcrop.activity.CheckDetailActivity;
import com.obrevio.hmapp.znf.checkcrop.activity.CreateNewCropActivity;
import com.obrevio.hmapp.znf.checkcrop.activity.MyCheckCropActivity;
import com.obrevio.hmapp.znf.checkcrop.adapter.CropCheckAdapter;
import com.obrevio.hmapp.znf.checkcrop.entity.CheckCropByCheckBean2;
import com.obrevio.hmapp.znf.checkcrop.entity.CheckCropByCheckObject2;
import com.obrevio.hmapp.znf.checkcrop.entity.CheckCropListParamBean;
import com.obrevio.hmapp.znf.checkcrop.view.DraggableImageView;
import com.obrevio.hmapp.znf.entity.BeanParent;
import com.obrevio.hmapp.znf.entity.CropCheckMultiSearchBean;
import com.obrevio.hmapp.znf.util.AesCipher;
import com.obrevio.hmapp.znf.util.AppSettings;
import com.obrevio.hmapp.znf.util.DateFormatter;
import com.obrevio.hmapp.znf.util.DateUtil;
import com.obrevio.hmapp.znf.util.HttpUtil;
import com.obrevio.hmapp.znf.util.SignUtil;
import com.obrevio.hmapp.znf.util.ToastUtil2;
import com.obrevio.hmapp.znf.view.XListView;
import android.util.Log;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/*
   作物检测界面,带可拖动的悬浮发布图标
 */
public class CheckCropByCheckFragment extends BaseFragment2 implements View.OnClickListener, XListView.XListViewListener {

    /**
     * Filled by the xUtils view-injection annotation from the layout returned by getLayoutResId;
     * onViewReady uses it straight away, so it must be set by then.
     */
    @org.xutils.view.annotation.ViewInject(value = R.id.lv_fragmentcropcheck2)
    private XListView listView;
    /**
     * Zero-based page sent with each request; on a successful reply, 0 replaces the rows and
     * higher pages append to them.
     */
    private int pageIndex = 0;

    //头部专业专家按钮，我的检测，发布检测-----------------------------------------------  start
    private LinearLayout proficientLayout;
    private LinearLayout myCheckLayout;
    private LinearLayout releaseCheckLayout;
    /**
     * Hidden or shown by the permission code: it becomes visible as a fallback way to publish when
     * the overlay permission is missing.
     */
    private TextView releaseCheckText;
    //头部专业专家按钮，我的检测，发布检测-----------------------------------------------  end
    //筛选的条件
    private String plantId = "";
    /**
     * Set only by onEvent and reset to empty strings by onRefresh; each request sends their
     * current values.
     */
    private String provinceId = "";
    private String growthPeriods = "";
    private String affectTypes = "";

    /**
     * Shared with the adapter, so clear and addAll here show up after notifyDataSetChanged; the
     * adapter's data-changed listener can swap in a different list.
     */
    private ArrayList<CheckCropByCheckBean2> checkBeans;
    private CropCheckAdapter adapter;

    // 可拖动悬浮窗------------------------------------------------------------------- start
    private DraggableImageView floatView;
    private WindowManager windowManager;
    /**
     * Taken from the application's getWindowParams and filled in by showFloatButton.
     */
    private WindowManager.LayoutParams layoutParams;
    // 可拖动悬浮窗------------------------------------------------------------------- end

    @Override
    public int getLayoutResId() {
        return R.layout.fragment_check_crop_by_check2;
    }

    @Override
    public void onViewReady() {
        // Registers this fragment for filter events, which arrive in onEvent; onDestroyView
        // unregisters it.
        de.greenrobot.event.EventBus.getDefault().register(this); //注册接收筛选事件

        checkBeans = new ArrayList<>();
        // The adapter is given the same list instance that loadCheckList fills, not a copy made
        // here.
        adapter = new CropCheckAdapter(getActivity(), checkBeans);
        View headerView = LayoutInflater.from(getActivity()).inflate(R.layout.view_agriculturalexperts2, null);
        proficientLayout = (LinearLayout) headerView.findViewById(R.id.ll_proficient);
        myCheckLayout = (LinearLayout) headerView.findViewById(R.id.ll_myCheck);
        releaseCheckLayout = (LinearLayout) headerView.findViewById(R.id.ll_releaseCheck);
        releaseCheckText = (TextView) headerView.findViewById(R.id.tv_releaseCheck2);
        proficientLayout.setOnClickListener(this);
        myCheckLayout.setOnClickListener(this);
        releaseCheckLayout.setOnClickListener(this);
        releaseCheckText.setOnClickListener(this);
        listView.setPullRefreshEnable(true);
        listView.setPullLoadEnable(true);
        // The header is added before setAdapter, which older ListView versions require.
        listView.addHeaderView(headerView);
        listView.setXListViewListener(this);
        listView.setRefreshTime("刚刚");
        listView.setAdapter(adapter);

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
                // Index 0 is the XListView pull-refresh header and index 1 is the inflated header
                // view, so list rows start at position 2; a tap on a header or the footer opens
                // nothing.
                int index = arg2 - 2;
                if (index < 0 || index >= checkBeans.size()) {
                    return;
                }
                Intent detailsIntent = new Intent(getActivity(), CheckDetailActivity.class);
                detailsIntent.putExtra("GETCHECKCROPDETAILID", checkBeans.get(index).getID());
                startActivity(detailsIntent);
            }
        });
        adapter.setListener(new CropCheckAdapter.OnDataChangedListener() {
            @Override
            public void onDataChanged(ArrayList<CheckCropByCheckBean2> beans) {
                // After this swap, later loads clear and append to the list the adapter reported.
                checkBeans = beans;
                adapter.notifyDataSetChanged();
            }
        });

        getUserVisibleHint();
        // First load, page 0 with empty filters; setUserVisibleHint(true) also reloads page 0, so
        // both requests can run.
        loadCheckList();
    }

    /**
     * A new filter replaces all four conditions at once, clears the rows and starts again from
     * page 0.
     */
    public void onEvent(CropCheckMultiSearchBean eventBus) {
        // Old rows are dropped at once, so results from the previous filter are not shown while
        // the new request runs.
        checkBeans.clear();
        adapter.notifyDataSetChanged();
        pageIndex = 0;
        plantId = eventBus.getPlantID();
        provinceId = eventBus.getProvinceID();
        growthPeriods = eventBus.getGrowthPeriods();
        affectTypes = eventBus.getAffectTypes();
        loadCheckList();
    }

    private void loadCheckList() {
        // The same timestamp goes into the signature and into BeanParent, so the two must come
        // from this one value.
        String a = DateUtil.currentUnixSeconds();
        // Captured so the error handler can tell whether a later call has changed pageIndex since
        // this request started.
        final int requestedPage = pageIndex;
        CheckCropListParamBean checkCropListParamBean = new CheckCropListParamBean();
        checkCropListParamBean.setMemberID(String.valueOf(AppSettings.getInstance().getPreference("HMMemberId", "")));
        checkCropListParamBean.setPageIndex(String.valueOf(pageIndex));
        checkCropListParamBean.setAffectTypes(affectTypes);//受灾害类型
        checkCropListParamBean.setPlantID(plantId); //植物
        checkCropListParamBean.setGrowthPeriods(growthPeriods);//生长周期id
        checkCropListParamBean.setProvinceID(provinceId);//位置
        // The signature covers getAllData before MToken is set, so the token is not part of its
        // own input; setting MToken first would change the signed text.
        String allData = checkCropListParamBean.getAllData();
        Log.d("page=", String.valueOf(pageIndex));
        String mToken = SignUtil.signRequest(allData, a);
        checkCropListParamBean.setMToken(mToken);
        //拼
        BeanParent beanParent = new BeanParent();
        beanParent.setA(a);
        beanParent.setN(checkCropListParamBean);
        String jsonData = GsonUtil.GsonString(beanParent);
        //随机串
        String randomDigits = SignUtil.randomDigits();
        String letters = SignUtil.digitsToLetters(randomDigits);
        //加密
        final AesCipher cipher = new AesCipher(randomDigits);
        String jiaMiData = null;
        try {
            jiaMiData = cipher.encrypt(jsonData);
        } catch (Exception e) {
            e.printStackTrace();
        }
        //拼接
        String A = jiaMiData + letters;
        Map<String, String> parms = new HashMap<>();
        parms.put("A", A);
        Log.i("获取检测列表参数：", parms.toString());
        HttpUtil.request(getActivity(), "https://cropcheck.example:6012/HMCDApi/CropDetection/GetCropDetectionPutawayList", new Response.Listener<String>() {
            public void onResponse(String s) {
                try {
                    // 解密
                    String A = cipher.decrypt(s);
                    Log.d("获取检测列表result：", A);
                    CheckCropByCheckObject2 checkCropByCheckObject2 = GsonUtil.GsonToBean(A, CheckCropByCheckObject2.class);
                    // The code is compared as the string "0"; any other value, including a missing
                    // result list, leaves checkBeans unchanged.
                    if (checkCropByCheckObject2.getCode().equals("0")) {
                        // Page 0 replaces the list, and every later page is appended. A reply with
                        // a code other than "0" changes nothing but still stops the refresh or
                        // load-more spinner.
                        if (pageIndex == 0) {
                            checkBeans.clear();
                        }
                        // If getResult returns null, addAll throws and the catch below still calls
                        // finishLoading.
                        ArrayList<CheckCropByCheckBean2> result = checkCropByCheckObject2.getResult();
                        checkBeans.addAll(result);
                        adapter.notifyDataSetChanged();
                        finishLoading();
                    } else {
                        finishLoading();
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                    finishLoading();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                ToastUtil2.showNetworkError(getActivity());
                // Only a failed load-more is rolled back, and only if nothing has moved the page
                // since. Example: onLoadMore moves 2 to 3, the request fails, and pageIndex
                // returns to 2; if a refresh reset it to 0 in the meantime, it stays 0.
                if (requestedPage > 0 && pageIndex == requestedPage) {
                    pageIndex--;
                }
                finishLoading();
            }
        }, parms);

    }

    /**
     * 在页面可见的时候和加载完后
     *
     * @param isVisibleToUser
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        Log.d("check=作物检测页面", "setUserVisibleHint");
        Log.d("check=getUserVisibleHint()===", String.valueOf(getUserVisibleHint()));
        Log.d("check=isVisibleToUser()===", String.valueOf(isVisibleToUser));
        //当前fragment只有在可见的情况下才会,isVisibleToUser = true
        if (isVisibleToUser) {
            // Each time the page becomes visible, the overlay permission is checked, which may
            // show the float icon or open settings, and page 0 is reloaded with the current
            // filters.
            checkFloatPermission(100);
            pageIndex = 0;
            loadCheckList();
        } else {
            if (floatView != null) {
                try {
                    // removeView throws when the view is not attached, for example after a failed
                    // addView, and that exception is ignored here.
                    windowManager.removeView(floatView);
                } catch (Exception e) {
                }
            }
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (floatView != null) {
            try {
                // Only hidden, not removed, so the overlay window stays attached and onResume can
                // show it again.
                floatView.setVisibility(View.GONE);
            } catch (Exception e) {
            }
        }

    }

    @Override
    public void onResume() {
        super.onResume();
        if (floatView != null) {
            floatView.setVisibility(View.VISIBLE);
        }

    }

    @Override
    public void onDestroyView() {
        // Unregistered before the view goes, so no filter event reaches this fragment after its
        // list is destroyed.
        de.greenrobot.event.EventBus.getDefault().unregister(this);
        super.onDestroyView();
        try {
            // The overlay lives in a WindowManager window, not in the fragment's view tree, so it
            // has to be removed here explicitly.
            if (floatView != null) {
                windowManager.removeView(floatView);
            }
        } catch (Exception e) {
        }
    }


    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ll_proficient:
                //专业专家
                Intent expertIntent = new Intent(getActivity(), MyWebViewActivity.class);
                expertIntent.putExtra("sendEntity", "https://experts.example:6006/ExpertList/Index");
                startActivity(expertIntent);
                break;
            case R.id.ll_myCheck:
                //我的检测
                Intent myCheckIntent = new Intent(getActivity(), MyCheckCropActivity.class);
                startActivity(myCheckIntent);
                break;
            // Both ll_releaseCheck and the text inside it open the publish screen.
            case R.id.ll_releaseCheck:
            case R.id.tv_releaseCheck2:
                //发布检测
                Intent releaseIntent = new Intent(getActivity(), CreateNewCropActivity.class);
                startActivity(releaseIntent);
                break;
        }
    }

    @Override
    public void onRefresh() {
        // Pull-to-refresh drops every filter as well as the paging, so it always reloads the
        // unfiltered first page.
        plantId = "";
        provinceId = "";
        growthPeriods = "";
        affectTypes = "";
        pageIndex = 0;
        loadCheckList();
    }

    @Override
    public void onLoadMore() {
        // The page is advanced before the request and is rolled back if the request fails, so a
        // retry asks for the same page.
        pageIndex++;
        loadCheckList();
    }

    private void finishLoading() {
        listView.stopRefresh();
        listView.stopLoadMore();
        //获取时间，如果时间太长就日期 月份 号，如果时间在一天以内就直接显示钟时间
        String s = String.valueOf(AppSettings.getInstance().getPreference("SHOUCANG_JIANCE",""));
        // Defaults to now, so with nothing stored the gap is 0 and the short time-only label is
        // used.
        long lastTime = Long.valueOf(System.currentTimeMillis());
        if (s != null && !s.equals("")) {
            lastTime = Long.valueOf(s);
        }
        String refershTime = "";
        long currentTimeMillis = System.currentTimeMillis();
        // The gap is tested against 86,400,000 ms. Example: a last load 30 hours ago gives the
        // full month-day label, and one 2 hours ago gives only the second space-separated part.
        // Both labels format the current time; lastTime only picks the form.
        if (currentTimeMillis - lastTime > 24 * 60 * 60 * 1000) {
            refershTime = DateFormatter.toChineseMonthDay(String.valueOf(currentTimeMillis));
        } else {
            String[] split = DateFormatter.toChineseMonthDay(String.valueOf(currentTimeMillis)).split(" ");
            // If the formatted text has no space, the label stays an empty string.
            if (split.length >= 2) {
                refershTime = split[1];
            }
        }
        // Saved after the label is built, so the next call measures the gap from this load.
        saveRefreshTime(String.valueOf(currentTimeMillis));
        listView.setRefreshTime(refershTime);
    }

    private void saveRefreshTime(String time) {
        AppSettings.getInstance().putPreference("SHOUCANG_JIANCE",time);
    }

    /**
     * 是否有悬浮窗权限
     */
    private void checkFloatPermission(int requestCode) {
        // API 23 and above use the system overlay check. Older versions go through the AppOps
        // check in checkFloatPermissionByAppOps.
        if (Build.VERSION.SDK_INT >= 23) {
            // API 23+ check against the application context.
            if (!Settings.canDrawOverlays(getActivity().getApplicationContext())) {
                if (HMApplication.PROMPT_PERMISSION) {
                    // The shared flag is cleared before the settings screen opens, so while it
                    // stays false, later checks show releaseCheckText instead of prompting again.
                    HMApplication.PROMPT_PERMISSION = false;
                    Intent intent = new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, Uri.parse("package:" + getActivity().getPackageName()));
                    // Request code 10 marks this path in onActivityResult.
                    startActivityForResult(intent, 10);
                } else {
                    releaseCheckText.setVisibility(View.VISIBLE);
                }
            } else {
                // 已经获得权限
                showFloatButton();
            }
        } else {
            checkFloatPermissionByAppOps();
        }
    }

    /**
     * 显示悬浮快捷按钮
     */
    private void showFloatButton() {
        try {
            // A new icon is created on each call and added to the window manager as its own
            // overlay window.
            floatView = new DraggableImageView(getContext());
            floatView.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View view, MotionEvent motionEvent) {
                    switch (motionEvent.getAction()) {
                        case MotionEvent.ACTION_DOWN:
                            view.setBackgroundResource(R.mipmap.ic_checkcrop2_fabu);
                            break;
                        case MotionEvent.ACTION_UP:
                            view.setBackgroundResource(R.mipmap.ic_checkcrop2_fabu);
                            break;
                    }
                    // Returning false leaves the event to the view's own touch handling, which is
                    // what lets the click listener below fire.
                    return false;
                }
            });
            floatView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent = new Intent(getActivity(), CreateNewCropActivity.class);
                    startActivity(intent);
                }
            });
            floatView.setImageResource(R.mipmap.ic_checkcrop2_fabu);
            windowManager = (WindowManager) getActivity().getSystemService(Context.WINDOW_SERVICE);
            int screenWidth = windowManager.getDefaultDisplay().getWidth();
            int screenHeight = windowManager.getDefaultDisplay().getHeight();
            layoutParams = ((HMApplication) getActivity().getApplicationContext()).getWindowParams();
            // An overlay window type, which is why the permission checks run before this method.
            layoutParams.type = WindowManager.LayoutParams.TYPE_PHONE;
            layoutParams.format = PixelFormat.RGBA_8888;
            // Not focusable, so key input stays with the app underneath; not touch-modal, so
            // touches outside the icon reach the windows behind it.
            layoutParams.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL;
            // With a top-left origin, x is set to the full screen width and y to half the height.
            // Example: on 1080x1920, x = 1080 and y = 960.
            layoutParams.gravity = Gravity.LEFT | Gravity.TOP;
            layoutParams.x = screenWidth;
            layoutParams.y = screenHeight / 2;
            layoutParams.width = WindowManager.LayoutParams.WRAP_CONTENT;
            layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
            windowManager.addView(floatView, layoutParams);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void checkFloatPermissionByAppOps() {
        // Path for versions below 23, where the permission is read through AppOps or the
        // application flags.
        if (isFloatPermissionGranted(getActivity())) {
            showFloatButton();
        } else {
            // Same one-time prompt rule as the API 23+ branch: the settings screen opens once
            // while the flag is set, and the text fallback is shown after that.
            if (HMApplication.PROMPT_PERMISSION) {
                HMApplication.PROMPT_PERMISSION = false;
                openPermissionSettings();
            } else {
                releaseCheckText.setVisibility(View.VISIBLE);
            }
        }
    }

    public void openPermissionSettings() {
        try {
            // Tries one particular permission-editor activity by explicit component first; when it
            // is not installed, ActivityNotFoundException falls back to the standard app details
            // screen. Both use request code 11.
            Intent intent = new Intent("miui.intent.action.APP_PERM_EDITOR");
            intent.setClassName("com.miui.securitycenter",
                     	"com.miui.permcenter.permissions.AppPermissionsEditorActivity");
            intent.putExtra("extra_pkgname", getActivity().getPackageName());
            startActivityForResult(intent, 11);
        } catch (ActivityNotFoundException e) {
            Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
            intent.setData(Uri.fromParts("package", getActivity().getPackageName(), null));
            startActivityForResult(intent, 11);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Code 11 comes from the AppOps path, so the grant is checked again the same way before
        // showing the icon.
        if (requestCode == 11) {
            if (isFloatPermissionGranted(getActivity())) {
                showFloatButton();
            } else {
                Toast.makeText(getActivity(), "开启悬浮窗失败", Toast.LENGTH_SHORT).show();
                releaseCheckText.setVisibility(View.VISIBLE);
            }
        } else if (requestCode == 10) {
            // Code 10 comes only from the API 23+ path, so on older versions this branch does
            // nothing.
            if (Build.VERSION.SDK_INT >= 23) {
                if (!Settings.canDrawOverlays(getActivity())) {
                    Toast.makeText(getActivity(), "开启悬浮窗失败", Toast.LENGTH_SHORT).show();
                    releaseCheckText.setVisibility(View.VISIBLE);
                } else {
                    showFloatButton();
                }
            }
        }
    }

    @TargetApi(Build.VERSION_CODES.KITKAT)
    public static boolean isFloatPermissionGranted(Context context) {
        boolean result;
        // From KITKAT on, the answer comes from the AppOps check; below that, it is taken from a
        // bit of the application info flags.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            // 24: 悬浮窗对应的 AppOps 操作码
            result = checkAppOpAllowed(context, 24);
        } else {
            result = ((context.getApplicationInfo().flags & 0x8000000) == 0x8000000);
        }
        return result;
    }

    @TargetApi(19)
    public static boolean checkAppOpAllowed(Context context, int opCode) {
        boolean result = false;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            final AppOpsManager appOpsManager = (AppOpsManager) context.getSystemService(Context.APP_OPS_SERVICE);
            try {
                // checkOp(int, int, String) is called by reflection on the manager's runtime
                // class. Any lookup or call failure is caught and leaves result false.
                final Class<?> cls = Class.forName(appOpsManager.getClass().getName());
                final Method method = cls.getDeclaredMethod("checkOp", int.class, int.class, String.class);
                // Outside a binder call, Binder.getCallingUid returns this process's own uid, so
                // the check is made for this app.
                final Integer property = (Integer) method.invoke(appOpsManager, opCode, Binder.getCallingUid(), context.getPackageName());
                // Only MODE_ALLOWED counts as granted; every other mode returns false.
                result = (property == AppOpsManager.MODE_ALLOWED);
                Log.e("399", " property: " + property);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            Log.e("399", "Below API 19 cannot invoke!");
        }
        return result;
    }
}
