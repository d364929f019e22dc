/*
 * Shows a paged list of visit records, with a keyword box and a slide-down filter panel that holds
 * start and end dates, a self-or-regional choice and a grid of areas. When the member type is
 * "User", it first loads post data (role code, company and area list) into areaListBean. Most
 * actions wait for that data, and its arrival sets up the role-based layout, the area grid, the
 * toggles and the search watcher, then requests the first page. Two request paths share one
 * envelope: requestVisitHome serves the plain and keyword listing with pageIndex/pageSize, and
 * requestVisitList serves the committed filter with pageNo/listPageSize, with isSearching choosing
 * between them. Each request signs a bean, encrypts it under a fresh random key and decrypts the
 * reply with that same cipher, and every visit reply ends in onRequestFinished, which stops the
 * pull indicators.
 */
package com.obrevio.hmapp.znf.activity;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.obrevio.hmapp.R;
import com.obrevio.hmapp.sdklibrary.util.GsonUtil;
import com.obrevio.hmapp.znf.BaseFragmentActivity;
import com.obrevio.hmapp.znf.adapter.VisitListAdapter;
import com.obrevio.hmapp.znf.entity.BeanParent;
import com.obrevio.hmapp.znf.entity.FilterStatuesBean;
import com.obrevio.hmapp.znf.entity.GetAreaListBean;
import com.obrevio.hmapp.znf.entity.VisitHomeBean;
import com.obrevio.hmapp.znf.entity.VisitListBean;
import com.obrevio.hmapp.znf.entity.VisitSearchBean;
import com.obrevio.hmapp.znf.entity.VisitSerachListBean;
import com.obrevio.hmapp.znf.util.AesCipher;
import com.obrevio.hmapp.znf.util.AppInfoUtil;
import com.obrevio.hmapp.znf.util.AppSettings;
import com.obrevio.hmapp.znf.util.Base64Utils;
import com.obrevio.hmapp.znf.util.DateFormatter;
import com.obrevio.hmapp.znf.util.DateUtil;
import com.obrevio.hmapp.znf.util.DateUtil2;
import com.obrevio.hmapp.znf.util.HttpUtil;
import com.obrevio.hmapp.znf.util.SignUtil;
import com.obrevio.hmapp.znf.util.ToastUtil2;
import com.obrevio.hmapp.znf.view.FieldGridView;
import com.obrevio.hmapp.znf.view.NumberWheelAdapter;
import com.obrevio.hmapp.znf.view.XListView;
import com.obrevio.hmapp.znf.widgets.OnWheelChangedListener2;
import com.obrevio.hmapp.znf.widgets.WheelView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TimeZone;

import org.xutils.view.annotation.ViewInject;

/**
 * 拜访首页面
 */
public class VisitHomePageActivity extends BaseFragmentActivity implements View.OnClickListener {
    /**
     * Pull-to-refresh list whose onRefresh and onLoadMore callbacks, set in onFirstResume, drive
     * both paging paths.
     */
    @ViewInject(value = R.id.lv_homepage_list)
    private XListView listView;
    @ViewInject(value = R.id.gv_daqu)
    private FieldGridView daquGridView;
    /**
     * Created only by showVisitList when requestVisitHome receives its first page;
     * requestVisitList and resetSearch call notifyDataSetChanged on it, so they rely on that first
     * page having arrived.
     */
    private VisitListAdapter visitListAdapter;
    /**
     * Built in showAreaList over areaList; resetFilterViews uses it to redraw the grid when any
     * area is selected.
     */
    private AreaAdapter areaAdapter;
    @ViewInject(value = R.id.line_title)
    private RelativeLayout lineTitle;

    @ViewInject(value = R.id.tv_new_visit)
    private TextView newVisitView;
    @ViewInject(value = R.id.iv_visit_back)
    private ImageView backView;
    @ViewInject(value = R.id.filter)
    private LinearLayout filterView;
    /**
     * Together with bottomLayout, forms the filter panel, and the two are always shown or hidden
     * as a pair.
     */
    @ViewInject(value = R.id.fugai_view)
    private LinearLayout coverView;
    @ViewInject(value = R.id.tv_commit)
    private TextView commitView;
    @ViewInject(value = R.id.tv_reset)
    private TextView resetView;
    @ViewInject(value = R.id.search)
    private EditText searchEdit;
    @ViewInject(value = R.id.view_gray)
    private View grayView;
    /**
     * The placeholder text "开始时间" means no start time; any other text is a picked date string,
     * sent to the server exactly as shown.
     */
    @ViewInject(value = R.id.begin_time)
    private TextView beginTimeView;
    @ViewInject(value = R.id.end_time)
    private TextView endTimeView;

    @ViewInject(value = R.id.tv_myvisit)
    private TextView myVisitView;
    @ViewInject(value = R.id.tv_personvisit)
    private TextView personVisitView;
    @ViewInject(value = R.id.rl_visit_one)
    private RelativeLayout oneVisitLayout;
    @ViewInject(value = R.id.rl_visit_daqu)
    private RelativeLayout daquLayout;
    @ViewInject(value = R.id.rl_buttom)
    private RelativeLayout bottomLayout;
    /**
     * Recreated each time the date picker opens; the picker's OK handler reads their current
     * items.
     */
    private WheelView yearWheel;
    private WheelView monthWheel;
    private WheelView dayWheel;

    private LayoutInflater layoutInflater = null;
    /**
     * True while the filter panel is hidden, so a tap on the filter button opens the panel when
     * this is true.
     */
    private boolean filterShown = true;
    /**
     * Tells the picker's OK handler which field receives the chosen date: begin when true, end
     * when false.
     */
    private boolean isBeginTimePicking = false;

    /**
     * Backing list of the visit adapter; showVisitList swaps it for the response's own list
     * object, and later clear/addAll calls work on that object.
     */
    private List<VisitSearchBean.Visit> visitList = new ArrayList<VisitSearchBean.Visit>();
    /**
     * Null until loadPosts succeeds; refresh, load-more, commit and onRestart check it before
     * building a request.
     */
    private GetAreaListBean areaListBean;
    private List<GetAreaListBean.AreaBean> areaList;

    /**
     * Paging for requestVisitHome: load-more adds one, while refresh, reset and typing set it back
     * to 0.
     */
    private int pageIndex = 0;
    private int pageSize = 10;

    @Override
    public int getLayoutId() {
        return R.layout.activity_visit_homepage;
    }

    @Override
    public void onFirstResume() {

        layoutInflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);


        filterView.setOnClickListener(this);
        newVisitView.setOnClickListener(this);
        backView.setOnClickListener(this);
        grayView.setOnClickListener(this);
        endTimeView.setOnClickListener(this);
        beginTimeView.setOnClickListener(this);
        // These two toggles start out routed to onClick, which has no case for them;
        // setCheckListeners replaces both listeners once the post data arrives.
        personVisitView.setOnClickListener(this);
        myVisitView.setOnClickListener(this);
        commitView.setOnClickListener(this);
        resetView.setOnClickListener(this);
        listView.setPullLoadEnable(true);
        listView.setPullRefreshEnable(true);

        // Posts are requested only for member type "User"; for any other type areaListBean stays
        // null, so pulls just stop and commit does nothing.
        if (String.valueOf(AppSettings.getInstance().getPreference("HMMEMBERTYPECODE", "")).equals("User")) {
            loadPosts();
        }


        listView.setXListViewListener(new XListView.XListViewListener() {
            @Override
            public void onRefresh() {
                // Until the post data has loaded there is nothing to request, so the pull just ends.
                if (areaListBean == null) {
                    listView.stopRefresh();
                    return;
                }
                // In filter mode the request is rebuilt from the filter views as they are now, so
                // edits that were not committed also take effect on a pull.
                if (isSearching) {

                    // Example: with "my visits" selected, isSelfChecked is false, so isArea is
                    // "self", or "RegionalManager" when the label was changed for a Minister; a
                    // selected regional toggle overrides this with "Regional", and with neither
                    // selected it stays "".
                    String isArea = "";
                    if (!isSelfChecked) {
                        isArea = myVisitView.getText().toString().equals("我的拜访") ? "self" : "RegionalManager";
                    }
                    if (!isRegionalChecked) {
                        isArea = "Regional";
                    }

                    String statues = "";
                    // With areas 4 and 9 selected the value is "[4,9]"; with none selected, every
                    // area ID from the post data is sent instead.
                    if (selectedAreaIds.size() > 0) {
                        statues = getSelectedIdsJson();
                    } else {
                        statues = getAllAreaIdsJson();
                    }

                    // A refresh in filter mode restarts at page 0 with 20 rows, the same as a
                    // commit.
                    pageNo = 0;
                    listPageSize = 20;

                    String startTime = "";
                    if (!beginTimeView.getText().toString().equals("开始时间")) {
                        startTime = beginTimeView.getText().toString();
                    }
                    String endTime = "";
                    if (!endTimeView.getText().toString().equals("结束时间")) {
                        endTime = endTimeView.getText().toString();
                    }

                    requestVisitList(pageNo, listPageSize, startTime, endTime, isArea, statues);


                } else {
                    // The list is emptied before page 0 is requested, and the page-0 response then
                    // installs a new adapter over the returned rows.
                    pageIndex = 0;
                    visitList.clear();
                    requestVisitHome(areaListBean.result.post.Code, pageIndex, pageSize, searchEdit.getText().toString(), String.valueOf(areaListBean.result.post.CompanyID));
                }


            }

            @Override
            public void onLoadMore() {

                if (areaListBean == null) {
                    listView.stopLoadMore();
                    return;
                }
                // The filter is derived the same way as on refresh, but pageNo moves forward and
                // listPageSize keeps its last value.
                if (isSearching) {
                    String isArea = "";
                    if (!isSelfChecked) {
                        isArea = myVisitView.getText().toString().equals("我的拜访") ? "self" : "RegionalManager";
                    }
                    if (!isRegionalChecked) {
                        isArea = "Regional";
                    }
                    String statues = "";
                    if (selectedAreaIds.size() > 0) {
                        statues = getSelectedIdsJson();
                    } else {
                        statues = getAllAreaIdsJson();
                    }

                    pageNo++;
                    String startTime = "";
                    if (!beginTimeView.getText().toString().equals("开始时间")) {
                        startTime = beginTimeView.getText().toString();
                    }
                    String endTime = "";
                    if (!endTimeView.getText().toString().equals("结束时间")) {
                        endTime = endTimeView.getText().toString();
                    }

                    requestVisitList(pageNo, listPageSize, startTime, endTime, isArea, statues);


                } else {
                    // The page after the current one is requested, and its rows are appended to
                    // visitList.
                    pageIndex++;
                    requestVisitHome(areaListBean.result.post.Code, pageIndex, pageSize, searchEdit.getText().toString(), String.valueOf(areaListBean.result.post.CompanyID));
                }


            }
        });

        //背景颜色
        String str = (String) AppSettings.getInstance().getPreference("KEY_SKININFO_SHOWCOLOR", "#2DBE60");
        // The title bar takes the saved skin colour, or "#2DBE60" when none is saved;
        // Color.parseColor throws on a string it cannot parse.
        lineTitle.setBackground(new ColorDrawable(Color.parseColor(str)));

        // A "page" extra of "2" hides the new-visit button; the same extra also switches both
        // request methods to their "...All" endpoints.
        String page = getIntent().getStringExtra("page");
        if (!TextUtils.isEmpty(page)) {
            if (page.equals("2")) {
                newVisitView.setVisibility(View.GONE);
            }
        }
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // On coming back (for example after creating a visit), the list reloads page 0 with no
        // filters, once the post data it needs has loaded. isSearching is left unchanged.
        pageNo = 0;
        if (areaListBean != null) {
            requestVisitList(pageNo, listPageSize, "", "", "", "");
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.filter:
                // Opening the panel disables the keyword box, so typing cannot start a keyword
                // request while the filter is being edited; closing it enables the box again.
                if (filterShown) {
                    coverView.setVisibility(View.VISIBLE);
                    bottomLayout.setVisibility(View.VISIBLE);
                    filterShown = false;
                    searchEdit.setEnabled(false);
                } else {
                    coverView.setVisibility(View.GONE);
                    bottomLayout.setVisibility(View.GONE);
                    filterShown = true;
                    searchEdit.setEnabled(true);
                }
                break;
            case R.id.iv_visit_back:
                finish();
                break;

            // A tap on the grey area closes the panel just as the filter button does.
            case R.id.view_gray:
                coverView.setVisibility(View.GONE);
                bottomLayout.setVisibility(View.GONE);
                filterShown = true;
                searchEdit.setEnabled(true);
                break;
            // Both time fields open the same picker, and the flag set here routes its result.
            case R.id.begin_time:
                isBeginTimePicking = true;
                showDatePicker();
                break;
            case R.id.end_time:
                isBeginTimePicking = false;
                showDatePicker();
                break;
            case R.id.tv_reset:
                // resetSearch reloads the list, so it waits until the post data and the list have loaded.
                if (visitListAdapter == null) {
                    break;
                }
                // The reset is skipped only when both times show their placeholders and neither
                // toggle is selected; area selection is not part of this check.
                if (beginTimeView.getText().equals("开始时间") && endTimeView.getText().equals("结束时间")) {
                    if (isRegionalChecked && isSelfChecked) {
                        break;
                    }
                }
                resetSearch();

                break;
            case R.id.tv_commit:
                // The filter is sent once the post data it needs has loaded.
                if (areaListBean == null) {
                    break;
                }

                // From here on, pulls use the filtered path until resetSearch clears this flag.
                isSearching = true;
                coverView.setVisibility(View.GONE);
                bottomLayout.setVisibility(View.GONE);
                filterShown = true;
                searchEdit.setEnabled(true);


                String isArea = "";
                if (!isSelfChecked) {
                    isArea = myVisitView.getText().toString().equals("我的拜访") ? "self" : "RegionalManager";
                }
                if (!isRegionalChecked) {
                    isArea = "Regional";
                }

                String statues = "";
                if (selectedAreaIds.size() > 0) {
                    statues = getSelectedIdsJson();
                } else {
                    statues = getAllAreaIdsJson();
                }

                // A commit always starts from page 0 with 20 rows; the page-0 response replaces
                // the list contents in place.
                pageNo = 0;
                listPageSize = 20;

                String startTime = "";
                if (!beginTimeView.getText().toString().equals("开始时间")) {
                    startTime = beginTimeView.getText().toString();
                }
                String endTime = "";
                if (!endTimeView.getText().toString().equals("结束时间")) {
                    endTime = endTimeView.getText().toString();
                }

                requestVisitList(pageNo, listPageSize, startTime, endTime, isArea, statues);

                break;

            case R.id.tv_new_visit:
                startActivity(new Intent(this, NewVisitActivity.class));
                break;
            default:
                break;
        }
    }

    /**
     * Returns the filter views to their defaults, leaves filter mode and empties the list at once,
     * then requests page 0 of the plain listing with the current keyword text.
     */
    public void resetSearch() {
        resetFilterViews();
        isSearching = false;
        pageIndex = 0;
        visitList.clear();
        visitListAdapter.notifyDataSetChanged();
        requestVisitHome(areaListBean.result.post.Code, pageIndex, pageSize, searchEdit.getText().toString(), String.valueOf(areaListBean.result.post.CompanyID));
    }

    /**
     * A year counts as leap when y % 4 == 0, which gives February 29 days in that case and 28
     * otherwise; months 4, 6, 9 and 11 (and any other value not listed) get 30 days.
     */
    private int getDaysInMonth(int y, int m) {
        int days = 0;
        boolean isLeap = false;
        switch (y % 4) {
            case 0:
                isLeap = true;
                break;
            default:
                isLeap = false;
        }
        switch (m) {
            case 1:
            case 3:
            case 5:
            case 7:
            case 8:
            case 10:
            case 12:
                days = 31;
                break;
            case 2:
                days = isLeap ? 29 : 28;
                break;
            default:
                days = 30;
                break;
        }
        return days;
    }


    /**
     * The wheel covers 1950 to 2100, 151 items, so item index = year − 1950; the cyclic flag lets
     * it wrap from 2100 back to 1950.
     */
    private void setYearAdapter(int year) {
        NumberWheelAdapter numericWheelAdapter1 = new NumberWheelAdapter(this,
                1950, 2100);
        numericWheelAdapter1.setSuffix(" 年");
        yearWheel.setViewAdapter(numericWheelAdapter1);
        yearWheel.setCyclic(true);
    }

    private void setMonthAdapter() {
        // "%02d" shows month 3 as "03" on the wheel, but the result built in the OK handler uses
        // index + 1 without padding.
        NumberWheelAdapter numericWheelAdapter2 = new NumberWheelAdapter(this, 1, 12, "%02d");
        numericWheelAdapter2.setSuffix(" 月");
        monthWheel.setViewAdapter(numericWheelAdapter2);
        monthWheel.setCyclic(true);
    }

    /**
     * The day count comes from getDaysInMonth, so a 30-day month shows items 01 to 30.
     */
    private void setDayAdapter(int year, int month) {
        NumberWheelAdapter numericWheelAdapter3 = new NumberWheelAdapter(this, 1,
                getDaysInMonth(year, month), "%02d");
        numericWheelAdapter3.setSuffix(" 日");
        dayWheel.setViewAdapter(numericWheelAdapter3);
        dayWheel.setCyclic(true);
    }

    private void showDatePicker() {
        final AlertDialog dialog = new AlertDialog.Builder(this).create();
        dialog.getWindow().setGravity(Gravity.BOTTOM);
        // The layout is set after show() so that it replaces the content the dialog installs when
        // it is first shown.
        dialog.show();

        Window window = dialog.getWindow();
        window.setContentView(R.layout.datapick);
        window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        window.setWindowAnimations(R.style.AnimBottom);

        Calendar calendar = Calendar.getInstance();
        int curYear = calendar.get(Calendar.YEAR);
        // Calendar.MONTH counts from 0, hence the + 1 that gives 1 to 12.
        int curMonth = calendar.get(Calendar.MONTH) + 1;
        int curDay = calendar.get(Calendar.DATE);

        yearWheel = (WheelView) window.findViewById(R.id.year);
        setYearAdapter(curYear);

        monthWheel = (WheelView) window.findViewById(R.id.month);
        setMonthAdapter();

        dayWheel = (WheelView) window.findViewById(R.id.day);
        setDayAdapter(curYear, curMonth);

        // Each wheel opens on today's date: the year index is offset by the 1950 base, and month
        // and day by their base of 1.
        yearWheel.setCurrentItem(curYear - 1950);
        monthWheel.setCurrentItem(curMonth - 1);
        dayWheel.setCurrentItem(curDay - 1);

        yearWheel.setVisibleItems(7);
        monthWheel.setVisibleItems(7);
        dayWheel.setVisibleItems(7);

        Button btn_ok = (Button) window.findViewById(R.id.set);
        Button btn_cancel = (Button) window.findViewById(R.id.cancel);
        btn_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Produces unpadded dates such as "2024-3-5", and these strings are what the time
                // fields and requests carry. The day wheel may still have the current month's
                // length if a different month is chosen, so the day is cut to the chosen month's.
                String result = "" + (yearWheel.getCurrentItem() + 1950) + "-" + (monthWheel.getCurrentItem() + 1) + "-" + Math.min(dayWheel.getCurrentItem() + 1, getDaysInMonth(yearWheel.getCurrentItem() + 1950, monthWheel.getCurrentItem() + 1));
                // A start date must not be after today and, when an end date is set, must not be
                // after it; if a check fails, a toast is shown and the field keeps its old text.
                if (isBeginTimePicking) {
                    if (endTimeView.getText().toString().equals("结束时间")) {



                        boolean b = isNotBeforeToday(result);

                        if (b) {
                            beginTimeView.setText(result);
                        } else {
                            ToastUtil2.showMessage(VisitHomePageActivity.this, "开始时间大于当前时间");
                        }
                    } else {
                        boolean b = isNotBeforeToday(result);
                        if (b) {
                            boolean b1 = isBeforeOrEqual(result, endTimeView.getText().toString());
                            if (b1) {
                                beginTimeView.setText(result);
                            } else {
                                ToastUtil2.showMessage(VisitHomePageActivity.this, "开始时间大于结束时间");
                            }
                        } else {
                            ToastUtil2.showMessage(VisitHomePageActivity.this, "开始时间大于当前时间");
                        }

                    }
                } else {
                    // An end date has the same rules reversed: it must not be after today and must
                    // not be before a set start date.
                    if (beginTimeView.getText().toString().equals("开始时间")) {


                        boolean b = isNotBeforeToday(result);
                        if (b) {
                            endTimeView.setText(result);
                        } else {
                            ToastUtil2.showMessage(VisitHomePageActivity.this, "结束时间大于当前时间");
                        }
                    } else {

                        boolean b = isNotBeforeToday(result);
                        if (b) {
                            boolean b1 = isBeforeOrEqual(beginTimeView.getText().toString(), result);
                            if (b1) {
                                endTimeView.setText(result);
                            } else {
                                ToastUtil2.showMessage(VisitHomePageActivity.this, "结束时间小于开始时间");
                            }
                        } else {
                            ToastUtil2.showMessage(VisitHomePageActivity.this, "结束时间大于当前时间");
                        }

                    }
                }
                // The dialog closes whether or not the date was accepted.
                dialog.cancel();
            }
        });

        btn_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.cancel();
            }
        });

        LinearLayout viewNone = (LinearLayout) window.findViewById(R.id.view_none);
        // A touch on the empty area outside the wheels cancels the picker, and returning false
        // lets the touch go on to other handlers.
        viewNone.setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                dialog.cancel();
                return false;
            }
        });
    }

    /**
     * Returns true when the given date is today or earlier, with today counted in GMT+8; a date
     * one day ahead of that gives a later timestamp and returns false.
     */
    public boolean isNotBeforeToday(String time) {
        Date today = new Date();
        SimpleDateFormat formater = new SimpleDateFormat("yyyy-MM-dd");
        formater.setTimeZone(TimeZone.getTimeZone("GMT+08"));
        // Today is formatted as yyyy-MM-dd and parsed back with the same DateUtil2.parseDate as
        // the argument, so both sides come from one parser and the time of day drops out.
        String todayStr = formater.format(today);
        Date now = DateUtil2.parseDate(todayStr);

        Date timeD = DateUtil2.parseDate(time);


        if (now.getTime() >= timeD.getTime()) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Equal dates return true, so the start and end may fall on the same day.
     */
    public boolean isBeforeOrEqual(String time1, String time2) {
        Date time1D = DateUtil2.parseDate(time1);
        Date time2D = DateUtil2.parseDate(time2);
        if (time1D.getTime() <= time2D.getTime()) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Requests one page of the plain or keyword listing; page 0 replaces the list and adapter, and
     * later pages are appended.
     */
    private void requestVisitHome(final String postCode, final int pageNum, final int pageSize, String keyWords, String companyId) {
        String currentTimeString = DateUtil.currentUnixSeconds();

        String version = AppInfoUtil.getAppVersion(getBaseContext());
        String client = "AndroId";

        VisitHomeBean visitHomeBean = new VisitHomeBean();
        visitHomeBean.setVersion(version);
        visitHomeBean.setClient(client);
        visitHomeBean.setIP(String.valueOf(AppSettings.getInstance().getPreference("GETIPADDRESS", "")));
        visitHomeBean.setIdentityCode(String.valueOf(AppSettings.getInstance().getPreference("HMMEMBERTYPECODE", "")));
        visitHomeBean.setMemberID(String.valueOf(AppSettings.getInstance().getPreference("HMMemberId", "")));
        visitHomeBean.setPostCode(postCode);
        visitHomeBean.setPageNum("" + pageNum);
        visitHomeBean.setPageSize("" + pageSize);
        visitHomeBean.setKeyWords(keyWords);

        visitHomeBean.setUserCompanyID(companyId);
        // The token is computed over the bean's fields plus the timestamp, and the timestamp also
        // travels as field A of the BeanParent wrapper.
        String mToken = SignUtil.signRequest(visitHomeBean.getAllData(), currentTimeString);
        visitHomeBean.setMToken(mToken);

        BeanParent beanParent = new BeanParent();
        beanParent.setA(currentTimeString);
        beanParent.setN(visitHomeBean);
        String temp = GsonUtil.GsonString(beanParent);
        // A fresh random key is made for each request; its letter form is appended after the
        // ciphertext in parameter A, and the same cipher decrypts the reply.
        final String randomDigitsString = SignUtil.randomDigits();
        final String randomLettersString = SignUtil.digitsToLetters(randomDigitsString);

        final AesCipher cipher = new AesCipher(randomDigitsString);
        String resultEncrypt = null;
        try {
            resultEncrypt = cipher.encrypt(temp);
        } catch (Exception e) {
            e.printStackTrace();
        }
        String a = resultEncrypt + randomLettersString;
        String url;

        // Endpoint choice follows the "page" extra read in onFirstResume.
        String page = getIntent().getStringExtra("page");
        if (!TextUtils.isEmpty(page) && getIntent().getStringExtra("page").equals("2")){
            url = "https://salesman.example:6010/V1/visit/VisitInfosByKeyWordsAll";
        }else {
            url = "https://salesman.example:6010/V1/visit/VisitInfosByKeyWords";
        }
        final Map<String, String> paramsMap = new HashMap<String, String>();
        paramsMap.put("A", a);

        // For a Minister, the request also carries parameter C: every area ID as a statues JSON
        // array, wrapped in a FilterStatuesBean and Base64-encoded.
        if (areaListBean.result.post.Code.equals("Minister")) {
            String statues = getAllAreaIdsJson();
            FilterStatuesBean filterStatuesBean = new FilterStatuesBean();
            filterStatuesBean.statues=statues;
            String statuesBeanString = GsonUtil.GsonString(filterStatuesBean);
            String code = Base64Utils.encodeBase64(statuesBeanString);
            paramsMap.put("C", code);

        }



        HttpUtil.request(this, url, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                try {

                    String resultBeanDecrypt = cipher.decrypt(response);
                    VisitSearchBean visitSearchBean = GsonUtil.GsonToBean(resultBeanDecrypt, VisitSearchBean.class);
                    // Replies whose code is not "0" change nothing in the list, but the pull
                    // indicators still stop below.
                    if (visitSearchBean.code.equals("0")) {

                        if (pageNum == 0) {
                            showVisitList(visitSearchBean);
                        } else {
                            visitList.addAll(visitSearchBean.result);
                            visitListAdapter.notifyDataSetChanged();
                        }


                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    ToastUtil2.showToast(VisitHomePageActivity.this, "网络不给力，请稍后再试！");
                }
                // Reached after a success and after a caught parse or decrypt failure alike; the
                // error listener calls it too.
                onRequestFinished();
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                onRequestFinished();
                ToastUtil2.showToast(VisitHomePageActivity.this, "网络不给力，请稍后再试！");
            }
        }, paramsMap);


    }

    /**
     * Replaces both the list reference and the adapter, so rows from earlier pages are dropped.
     */
    private void showVisitList(VisitSearchBean visitBean) {
        visitList = visitBean.result;
        visitListAdapter = new VisitListAdapter(this, visitList);
        listView.setAdapter(visitListAdapter);
    }

    private void refreshVisitList(VisitSearchBean visitBean) {
        visitList = visitBean.result;
        visitListAdapter = new VisitListAdapter(this, visitList);
        listView.setAdapter(visitListAdapter);
    }

    /**
     * Builds a JSON array text by hand: ids [3, 12] give "[3,12," and dropping the last character
     * and adding "]" gives "[3,12]"; an empty selection returns "".
     */
    private String getSelectedIdsJson() {
        StringBuilder sb = new StringBuilder();
        String result = "";
        if (selectedAreaIds.size() > 0) {
            sb.append("[");
            for (int i = 0; i < selectedAreaIds.size(); i++) {
                sb.append(selectedAreaIds.get(i).toString() + ",");
            }
            result = sb.toString().substring(0, sb.toString().length() - 1);
            result += "]";
        }
        return result;
    }

    /**
     * Same format over every area in the post data, taking IDs in list order; an empty area list
     * gives "".
     */
    private String getAllAreaIdsJson() {
        StringBuilder sb = new StringBuilder();
        String result = "";
        if (areaListBean.result.lstArea.size() > 0) {
            sb.append("[");
            for (int i = 0; i < areaListBean.result.lstArea.size(); i++) {
                sb.append(areaListBean.result.lstArea.get(i).ID + ",");
            }
            result = sb.toString().substring(0, sb.toString().length() - 1);
            result += "]";
        }

        return result;
    }

    /**
     * Paging for requestVisitList: starts at 10 rows, while a commit or filter refresh sets 20 and
     * page 0.
     */
    private int pageNo = 0;
    private int listPageSize = 10;
    /**
     * Chooses the path used by pull refresh and load-more: true after a commit, false after
     * resetSearch.
     */
    public boolean isSearching = false;

    /**
     * Requests one page of the filtered listing; it needs areaListBean for the post code and
     * company, and it fills the adapter created by an earlier requestVisitHome first page.
     */
    public void requestVisitList(final int pageNum, final int pageSize, String startTime, String endTime, final String selectType, final String statues) {

        String currentTimeString = DateUtil.currentUnixSeconds();
        VisitSerachListBean visitSearchBean = new VisitSerachListBean();
        visitSearchBean.setMemberID(String.valueOf(AppSettings.getInstance().getPreference("HMMemberId", "")));
        visitSearchBean.setVersion(AppInfoUtil.getAppVersion(getBaseContext()));
        visitSearchBean.setIP(String.valueOf(AppSettings.getInstance().getPreference("GETIPADDRESS", "")));
        visitSearchBean.setIdentityCode(String.valueOf(AppSettings.getInstance().getPreference("HMMEMBERTYPECODE", "")));


        visitSearchBean.setEndTime(endTime);
        visitSearchBean.setStartTime(startTime);
        visitSearchBean.setPageNum("" + pageNum);
        visitSearchBean.setPageSize("" + pageSize);
        visitSearchBean.setPostCode(areaListBean.result.post.Code);
        visitSearchBean.setSelectType(selectType);

        visitSearchBean.setUserCompanyID("" + areaListBean.result.post.CompanyID);
        visitSearchBean.setClient("AndroId");
        String mToken = SignUtil.signRequest(visitSearchBean.getAllData(), currentTimeString);
        visitSearchBean.setMToken(mToken);

        BeanParent beanParent = new BeanParent();
        beanParent.setA(currentTimeString);
        beanParent.setN(visitSearchBean);

        String temp = GsonUtil.GsonString(beanParent);
        final String randomDigitsString = SignUtil.randomDigits();
        final String randomLettersString = SignUtil.digitsToLetters(randomDigitsString);
        final AesCipher cipher = new AesCipher(randomDigitsString);

        String resultEncrypt = null;
        try {
            resultEncrypt = cipher.encrypt(temp);
        } catch (Exception e) {
            e.printStackTrace();
        }

        String a = resultEncrypt + randomLettersString;

        // get  url
        String url;

        String page = getIntent().getStringExtra("page");
        if (!TextUtils.isEmpty(page) && getIntent().getStringExtra("page").equals("2")){
            url = "https://salesman.example:6010/V1/Visit/VisitInfosAll";
        }else {
            url = "https://salesman.example:6010/V1/Visit/VisitInfos";
        }

        final Map<String, String> paramsMap = new HashMap<String, String>();
        paramsMap.put("A", a);
        // Parameter C is always sent here, even when statues is an empty string, as in the
        // unfiltered reload from onRestart.
        FilterStatuesBean filterStatuesBean = new FilterStatuesBean();
        filterStatuesBean.statues = statues;
        String statuesBeanString = GsonUtil.GsonString(filterStatuesBean);
        String code = Base64Utils.encodeBase64(statuesBeanString);
        paramsMap.put("C", code);


        HttpUtil.request(this, url, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {

                try {
                    String resultBeanDecrypt = cipher.decrypt(response);
                    VisitSearchBean visitSearchBean = GsonUtil.GsonToBean(resultBeanDecrypt, VisitSearchBean.class);
                    if (visitSearchBean.code.equals("0")) {

                        // Page 0 clears and refills visitList in place and reuses the existing
                        // adapter, unlike the home path, which builds a new one.
                        if (pageNum == 0) {
                            visitList.clear();
                            visitList.addAll(visitSearchBean.result);
                            visitListAdapter.notifyDataSetChanged();
                        } else {
                            visitList.addAll(visitSearchBean.result);
                            visitListAdapter.notifyDataSetChanged();
                        }

                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    ToastUtil2.showToast(VisitHomePageActivity.this, "网络不给力，请稍后再试！");
                }
                onRequestFinished();
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                onRequestFinished();
                ToastUtil2.showToast(VisitHomePageActivity.this, "网络不给力，请稍后再试！");
            }
        }, paramsMap);
    }


    /**
     * Fetches the member's post data; a success passes it to showAreaList, which starts the rest
     * of the page.
     */
    public void loadPosts() {

        String currentTimeString = DateUtil.currentUnixSeconds();

        VisitListBean loginBean = new VisitListBean();
        loginBean.setMemberID(String.valueOf(AppSettings.getInstance().getPreference("HMMemberId", "")));
        loginBean.setVersion(AppInfoUtil.getAppVersion(getBaseContext()));
        loginBean.setIP(String.valueOf(AppSettings.getInstance().getPreference("GETIPADDRESS", "")));
        loginBean.setIdentityCode(String.valueOf(AppSettings.getInstance().getPreference("HMMEMBERTYPECODE", "")));
        //设备类型（客户端类型）
        loginBean.setClient("AndroId");
        String mToken = SignUtil.signRequest(loginBean.getAllData(), currentTimeString);
        loginBean.setMToken(mToken);

        BeanParent beanParent = new BeanParent();
        beanParent.setA(currentTimeString);
        beanParent.setN(loginBean);

        String temp = GsonUtil.GsonString(beanParent);
        final String randomDigitsString = SignUtil.randomDigits();
        final String randomLettersString = SignUtil.digitsToLetters(randomDigitsString);
        final AesCipher cipher = new AesCipher(randomDigitsString);

        String resultEncrypt = null;
        try {
            resultEncrypt = cipher.encrypt(temp);
        } catch (Exception e) {
            e.printStackTrace();
        }

        String a = resultEncrypt + randomLettersString;

        // get  url
        String url = "https://salesman.example:6010/V1/BaseData/Posts";
        final Map<String, String> paramsMap = new HashMap<String, String>();
        paramsMap.put("A", a);

        HttpUtil.request(this, url, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                try {
                    final String resultBeanDecrypt = cipher.decrypt(response);
                    GetAreaListBean getAreaListBean = GsonUtil.GsonToBean(resultBeanDecrypt, GetAreaListBean.class);

                    // Only a non-null reply with code "0" is used; this request does not touch the
                    // pull indicators.
                    if (getAreaListBean != null) {
                        if (getAreaListBean.code.equals("0")) {
                            showAreaList(getAreaListBean);
                        }
                    }


                } catch (Exception e) {
                    e.printStackTrace();
                    ToastUtil2.showToast(VisitHomePageActivity.this, "网络不给力，请稍后再试！");
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {

                ToastUtil2.showToast(VisitHomePageActivity.this, "网络不给力，请稍后再试！");
            }
        }, paramsMap);

    }

    /**
     * areaListBean is stored first because updateLayoutByRole, getAllAreaIdsJson and
     * requestVisitHome all read it.
     */
    private void showAreaList(GetAreaListBean getAreaListBean) {
        this.areaListBean = getAreaListBean;
        areaList = getAreaListBean.result.lstArea;

        if (getAreaListBean.result.post.Code.equals("Minister")) {
            newVisitView.setVisibility(View.GONE);
        }

        updateLayoutByRole();

        areaAdapter = new AreaAdapter(VisitHomePageActivity.this, areaList);
        daquGridView.setAdapter(areaAdapter);
        // A tap flips the tapped area in or out of selectedAreaIds and shows or hides that row's
        // check mark.
        daquGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                toggleAreaSelection(view, areaList.get(position).ID);
            }
        });


        setCheckListeners();

        addSearchTextWatcher();

        // First load of the plain listing with empty keywords, at the current pageIndex, which is
        // 0 at this point.
        requestVisitHome(getAreaListBean.result.post.Code, pageIndex, pageSize, "", String.valueOf(getAreaListBean.result.post.CompanyID));
    }

    /**
     * Installed only after the post data arrives, because each change reads areaListBean.
     */
    private void addSearchTextWatcher() {
        searchEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

                // Each text change requests page 0 of the keyword listing with the whole current
                // text, whatever the value of isSearching, and the reply replaces the adapter.
                pageIndex = 0;
                pageSize = 10;
                requestVisitHome(areaListBean.result.post.Code, pageIndex, pageSize, searchEdit.getText().toString(), String.valueOf(areaListBean.result.post.CompanyID));
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    /**
     * Puts both time fields back to their placeholders and both toggles back to unselected.
     */
    private void resetFilterViews() {
        beginTimeView.setText("开始时间");
        endTimeView.setText("结束时间");
        if (!isSelfChecked || !isRegionalChecked) {
            myVisitView.setBackgroundResource(R.drawable.visit_nocheck);
            personVisitView.setBackgroundResource(R.drawable.visit_nocheck);
            isSelfChecked = true;
            isRegionalChecked = true;
        }
        // Marks the grid for clearing and redraws it, so getView hides the check marks of the
        // selected areas.
        if (selectedAreaIds.size() > 0) {
            isAreaChecked = true;
            areaAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Makes the two toggles mutually exclusive: a tap on one unselects the other, then flips
     * itself. A flag value of false means selected and shows the visit_check background.
     */
    private void setCheckListeners() {
        myVisitView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!isRegionalChecked) {
                    personVisitView.setBackgroundResource(R.drawable.visit_nocheck);
                    isRegionalChecked = true;
                }
                if (isSelfChecked) {
                    myVisitView.setBackgroundResource(R.drawable.visit_check);
                    isSelfChecked = false;

                } else {
                    myVisitView.setBackgroundResource(R.drawable.visit_nocheck);
                    isSelfChecked = true;
                }


            }
        });
        personVisitView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!isSelfChecked) {
                    isSelfChecked = true;
                    myVisitView.setBackgroundResource(R.drawable.visit_nocheck);

                }
                if (isRegionalChecked) {
                    personVisitView.setBackgroundResource(R.drawable.visit_check);
                    isRegionalChecked = false;

                } else {
                    personVisitView.setBackgroundResource(R.drawable.visit_nocheck);
                    isRegionalChecked = true;
                }
            }
        });
    }

    /**
     * id is an Integer, so remove(Object) removes by value rather than by index; contains and
     * remove use equals.
     */
    public void toggleAreaSelection(View parent, Integer id) {
        ImageView checkImg = (ImageView) parent.findViewById(R.id.check_img);
        if (selectedAreaIds.contains(id)) {
            selectedAreaIds.remove(id);
            checkImg.setVisibility(View.GONE);
        } else {
            selectedAreaIds.add(id);
            checkImg.setVisibility(View.VISIBLE);
        }
    }

    /**
     * A SaleMan sees neither the self/regional row nor the area grid, and a RegionalManager does
     * not see the grid. For a Minister the label changes, which makes a selected "my visits"
     * toggle send "RegionalManager" in place of "self".
     */
    private void updateLayoutByRole() {
        String code = areaListBean.result.post.Code;
        if (code.equals("SaleMan")) {
            oneVisitLayout.setVisibility(View.GONE);
            daquLayout.setVisibility(View.GONE);
        } else if (code.equals("RegionalManager")) {
            daquLayout.setVisibility(View.GONE);
        } else if (code.equals("Minister")) {
            myVisitView.setText("大区经理的拜访");
        }
    }


    /**
     * Stores the given millisecond time as text under its preference key.
     */
    private void saveLastSyncTime(String time) {
        AppSettings.getInstance().putPreference("SHOUCANG_JIANCE", time);
    }

    /**
     * Stops both pull indicators, then sets the refresh-time label from the stored last time and
     * saves the current time.
     */
    private void onRequestFinished() {
        listView.stopRefresh();
        listView.stopLoadMore();
        // 保存这次刷新时间
        String s = String.valueOf(AppSettings.getInstance().getPreference("SHOUCANG_ZIXUN", ""));
        long lastSyncTime = 0;

        // An empty stored value leaves lastSyncTime at 0, so the gap exceeds a day and the full
        // form is shown.
        if (!s.equals("")) {
            lastSyncTime = Long.valueOf(s);
        }
        String result = "";

        long currentTime = Long.valueOf(System.currentTimeMillis());

        // 24 * 60 * 60 * 1000 = 86,400,000 ms, one day: a longer gap shows the full month-day
        // text, and a shorter one shows only the part after its first space.
        if (currentTime - lastSyncTime > 24 * 60 * 60 * 1000) {
            result = DateFormatter.toChineseMonthDay(String.valueOf(currentTime));
        } else {
            String[] strings = DateFormatter.toChineseMonthDay(String.valueOf(currentTime)).split(" ");
            if (strings.length >= 2) {
                result = DateFormatter.toChineseMonthDay(String.valueOf(currentTime)).split(" ")[1];
            }
        }
        saveLastSyncTime(String.valueOf(currentTime));
        listView.setRefreshTime(result);
    }


    /**
     * 数据适配器
     */
    private class AreaAdapter extends BaseAdapter {
        /**
         * Grid adapter for the area list; each row shows the area name and a check mark that
         * toggleAreaSelection controls directly.
         */
        private LayoutInflater inflater;
        private Context context;
        List<GetAreaListBean.AreaBean> areas;

        public AreaAdapter(Context context, List<GetAreaListBean.AreaBean> areas) {
            this.context = context;
            this.areas = areas;
        }

        @Override
        public int getCount() {
            // A null area list gives an empty grid.
            return areas == null ? 0 : areas.size();
        }

        @Override
        public Object getItem(int position) {
            return areas.get(position);
        }

        @Override
        public long getItemId(int arg0) {
            return arg0;
        }

        /**
         * 创建布局
         */
        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder = null;
            // A new row is inflated only when no recycled view is supplied, and its two child
            // views are cached in a ViewHolder tag.
            if (convertView == null) {
                holder = new ViewHolder();
                inflater = LayoutInflater.from(VisitHomePageActivity.this);
                convertView = inflater.inflate(R.layout.visit_homepage_grid, null);
                holder.nameText = (TextView) convertView.findViewById(R.id.tv_daqu);
                holder.checkImage = (ImageView) convertView.findViewById(R.id.check_img);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }

            // After a reset, each row being bound has its check mark hidden when any selected id
            // matches any area's ID.
            if (isAreaChecked && selectedAreaIds.size() > 0) {
                for (int i = 0; i < selectedAreaIds.size(); i++) {
                    for (int j = 0; j < areas.size(); j++) {
                        if (selectedAreaIds.get(i) == areas.get(j).ID) {
                            holder.checkImage.setVisibility(View.GONE);

                        }
                    }
                }
            }


            holder.nameText.setText(areas.get(position).Name);
            return convertView;
        }

    }

    /**
     * 优化ListView布局
     */
    private class ViewHolder {
        /**
         * Caches the name text and check image of one recycled grid row.
         */
        TextView nameText;
        ImageView checkImage;
    }

    OnWheelChangedListener2 wheelListener = new OnWheelChangedListener2() {
        @Override
        public void onScrollingStarted(WheelView wheel) {
        }

        @Override
        public void onScrollingFinished(WheelView wheel) {
            int n_year = 2015;
            int n_month = (int) monthWheel.getCurrentItem() + 1;

            setDayAdapter(n_year, n_month);
        }
    };

    /**
     * IDs of the areas ticked in the grid, kept in tap order; getSelectedIdsJson sends them in
     * that order.
     */
    private List<Integer> selectedAreaIds = new ArrayList<>();
    /**
     * Set by resetFilterViews so the next grid binding hides check marks.
     */
    public boolean isAreaChecked = false;
    /**
     * Both toggles start unselected (true); setCheckListeners keeps at most one of them false at a
     * time.
     */
    boolean isSelfChecked = true;
    boolean isRegionalChecked = true;


}
