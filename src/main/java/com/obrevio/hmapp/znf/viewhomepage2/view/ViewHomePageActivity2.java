/*
 * Shows a paged, pull-to-refresh list of visit records, with a filter panel for visit type, date
 * range and regions, plus a keyword search. On first resume the activity wires its views and asks
 * the presenter for regions. The showRegionalList callback then collects every region's company ID
 * as the default scope and starts the first visit search. Refresh, load more, filter confirm and
 * keyword search all send the same shared fields to presenter.searchVisits: dates, pageIndex,
 * selectType, filterState, keyword and company ID JSON. showVisitList then replaces or appends
 * rows depending on pageIndex. Dates come from a bottom wheel dialog that checks them against
 * today and the other bound before writing them into the begin and end views, which confirm later
 * reads.
 */
package com.obrevio.hmapp.znf.viewhomepage2.view;

import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.obrevio.hmapp.R;
import com.obrevio.hmapp.sdklibrary.util.GsonUtil;
import com.obrevio.hmapp.znf.BaseFragmentActivity;
import com.obrevio.hmapp.znf.activity.VisitDeatilsActivity;
import com.obrevio.hmapp.znf.util.AppInfoUtil;
import com.obrevio.hmapp.znf.util.AppSettings;
import com.obrevio.hmapp.znf.util.DateFormatter;
import com.obrevio.hmapp.znf.util.DateUtil2;
import com.obrevio.hmapp.znf.util.ToastUtil2;
import com.obrevio.hmapp.znf.view.FieldGridView;
import com.obrevio.hmapp.znf.view.NumberWheelAdapter;
import com.obrevio.hmapp.znf.view.XListView;
import com.obrevio.hmapp.znf.viewhomepage2.adapter.RegionalAdapter;
import com.obrevio.hmapp.znf.viewhomepage2.adapter.VisitListAdapter;
import com.obrevio.hmapp.znf.viewhomepage2.presenter.HomepagePresenter;
import com.obrevio.hmapp.znf.viewhomepage2.entity.GetRegionalBean;
import com.obrevio.hmapp.znf.viewhomepage2.entity.GetVisitListBean;
import com.obrevio.hmapp.znf.widgets.WheelView;
import android.util.Log;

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
 * 拜访主页
 */

public class ViewHomePageActivity2 extends BaseFragmentActivity implements
		View.OnClickListener,HomePageView {
	/**
	 * The injected views are used from onFirstResume onward, so they must be bound by then.
	 */
	@ViewInject(value = R.id.line_title)
	private RelativeLayout titleLayout;
	@ViewInject(value = R.id.iv_visit_back2)
	private ImageView backButton; /*返回*/
	@ViewInject(value = R.id.lv_homepage_list2)
	private XListView visitListView;  /*拜访列表*/
	@ViewInject(value = R.id.gv_daqu2)
	private FieldGridView regionGridView; /*大区列表*/
	@ViewInject(value = R.id.filter2)
	private LinearLayout filterLayout; /*筛选*/
	/**
	 * coverLayout, bottomLayout and grayView together form the filter panel; onClick treats the
	 * panel as open only when all three are visible.
	 */
	@ViewInject(value = R.id.fugai_view2)
	private LinearLayout coverLayout;
	@ViewInject(value = R.id.tv_allvisit2)
	private TextView allVisitTab; /*全部拜访*/
	@ViewInject(value = R.id.tv_myvisit2)
	private TextView myVisitTab; /*片区经理的拜访*/
	@ViewInject(value = R.id.tv_personvisit2 )
	private TextView personVisitTab; /*自己的拜访*/
	@ViewInject(value = R.id.rl_buttom2)
	private RelativeLayout bottomLayout; /*底部布局*/
	@ViewInject(value = R.id.tv_commit2)
	private TextView commitButton; /*确定*/
	@ViewInject(value = R.id.tv_reset2)
	private TextView resetButton; /*重置*/
	@ViewInject(value = R.id.search2)
	private EditText searchInput; /*搜索*/
	@ViewInject(value = R.id.view_gray2)
	private View grayView;
	@ViewInject(value = R.id.begin_time2)
	private TextView beginTimeView; /*筛选开始时间*/
	@ViewInject(value = R.id.end_time2)
	private TextView endTimeView; /*筛选结束时间*/
	@ViewInject(value = R.id.rl_visit_one2 )
	private RelativeLayout visitOneLayout; /*筛选第一行*/
	@ViewInject(value = R.id.rl_visit_daqu2)
	private RelativeLayout visitRegionLayout; /*筛选大区*/


	private RegionalAdapter regionalAdapter;
	private VisitListAdapter visitAdapter;
	private List<GetRegionalBean> regionalList; /*大区列表*/
	private List<GetVisitListBean> visitList; /*拜访列表*/
	/**
	 * Codes passed to selectTab; they serve as switch case labels there, so they must stay
	 * compile-time constants.
	 */
	private final int allType = 1;
	private final int regionalType = 2;
	private final int salesType = 3;
	/**
	 * Created in onFirstResume and used by every search and by onDestroy.
	 */
	HomepagePresenter presenter;

	private WheelView yearWheel;
	private WheelView monthWheel;
	private WheelView dayWheel;
	/**
	 * Set just before showDatePickerDialog opens; the dialog's set button reads it to decide
	 * whether the picked date goes to the begin view or the end view.
	 */
	private boolean selectingBegin = false; /*筛选开始时间*/
	/**
	 * Sent unchanged with every search; nothing in this class assigns it.
	 */
	private String filterParam = "";
	private String userId;
	private String beginDate = "";
	private String endDate = "";
	/**
	 * Zero-based page number; at 0 the next result replaces the list, and higher values append to
	 * it (see showVisitList).
	 */
	private int pageIndex = 0;
	private int pageSize = 10;
	private String selectType = "All";
	/**
	 * "1" or "0" is sent with each search: opening or confirming the filter panel sets "0", while
	 * closing the panel or searching by keyword sets "1".
	 */
	private String filterState = "1";
	private String searchKeyword = "";
	/**
	 * JSON array of company IDs sent with the search; defaultCompanyIdsJson keeps the full list
	 * from the region load so that reset and an empty region selection can restore it.
	 */
	private String companyIdsJson = "";
	private String defaultCompanyIdsJson = "";
	private Map<String, String> paramMap = new HashMap<String, String>();
	/**
	 * Collects the company ID of every region received in showRegionalList; it is serialised into
	 * defaultCompanyIdsJson.
	 */
	private ArrayList<String> companyIdList = new ArrayList<String>();
	@Override protected int getLayoutId() {
		return R.layout.activity_visit_homepage2;

	}

	@Override
	protected void onFirstResume() {

		// The title bar colour comes from a stored skin preference and falls back to #2DBE60 when
		// none is saved.
		String color = (String) AppSettings.getInstance().getPreference("KEY_SKININFO_SHOWCOLOR", "#2DBE60");
		titleLayout.setBackground(new ColorDrawable(Color.parseColor(color)));

		userId = AppInfoUtil.getUserId(getBaseContext());
		presenter = new HomepagePresenter(this);
		backButton.setOnClickListener(this);
		filterLayout.setOnClickListener(this);
		allVisitTab.setOnClickListener(this);
		myVisitTab.setOnClickListener(this);
		personVisitTab.setOnClickListener(this);
		beginTimeView.setOnClickListener(this);
		endTimeView.setOnClickListener(this);
		resetButton.setOnClickListener(this);
		commitButton.setOnClickListener(this);
		searchInput.setOnClickListener(this);

		visitListView.setPullLoadEnable(true);
		visitListView.setPullRefreshEnable(true);
		// Starts on the "all" tab, so selectType is "ALL" before the first search.
		selectTab(1);

		// The first visit search is not started here; it runs from showRegionalList once the
		// region company IDs are known.
		presenter.loadRegionals(); /*大区列表*/
		regionalList = new ArrayList<>();
		regionalAdapter = new RegionalAdapter(this, regionalList);
		regionGridView.setAdapter(regionalAdapter);

		visitList = new ArrayList<>();
		visitAdapter = new VisitListAdapter(ViewHomePageActivity2.this, visitList);
		visitListView.setAdapter(visitAdapter);

		visitListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				Intent in = new Intent(ViewHomePageActivity2.this, VisitDeatilsActivity.class);
				in.putExtra("KEY_DETAILFROM", "KEY_DETAIL_FROMTHIRD");
				// Item positions are one ahead of visitList indices, so tapping position 1 opens
				// visitList.get(0).
				in.putExtra("KEY_HMVISITDETAILID" , visitList.get(position - 1).getID());
				startActivity(in);
			}
		});

		visitListView.setXListViewListener(new XListView.XListViewListener() {
			@Override
			public void onRefresh() {
				// Refresh restarts at page 0, so showVisitList clears the list before adding the
				// results.
				pageIndex = 0;
				Log.d("selectType===", selectType);
				presenter.searchVisits(userId, beginDate, endDate, String.valueOf(pageIndex), String.valueOf(pageSize),
						selectType, filterState , searchKeyword, companyIdsJson, filterParam);

			}

			@Override
			public void onLoadMore() {
				// Load more advances the page before searching, e.g. from 0 to 1, so its rows are
				// appended after the first ten.
				pageIndex = pageIndex + 1;
				presenter.searchVisits(userId, beginDate, endDate, String.valueOf(pageIndex), String.valueOf(pageSize),
						selectType, filterState , searchKeyword, companyIdsJson, filterParam);

			}
		});



	}

	@Override
	public void showVisitList(ArrayList<GetVisitListBean> items) {
		// Page 0 results replace the list and later pages are appended, which lets refresh and
		// load more share this callback.
		if(pageIndex == 0){
			visitList.clear();
		}
		visitList.addAll(items);
		visitAdapter.notifyDataSetChanged();
		// Ends the list's refresh or load-more indicator and updates its last-refresh label.
		updateRefreshTime();
	}

	/**
	 * 加载大区列表
	 */
	@Override
	public void showRegionalList(ArrayList<GetRegionalBean> items) {
		// Regions are appended to the existing list, not replacing it.
		regionalList.addAll(items);
		regionalAdapter.notifyDataSetChanged();

		/**
		 * 添加监听
		 */
		regionGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				GetRegionalBean regionalBean = regionalList.get(position);
				// Tapping a region toggles its choose flag; the confirm button later collects
				// every chosen region.
				if(regionalBean.getChoose()){
					regionalBean.setChoose(false);
				}else{
					regionalBean.setChoose(true);
				}
				regionalList.set(position, regionalBean);
				regionalAdapter.notifyDataSetChanged();
			}
		});

		// Each received region's company ID goes into the default scope, so the first search and
		// any later reset cover all regions.
		for(int i = 0; i < items.size(); i++){
			companyIdList.add(items.get(i).getCompanyID());
		}
		companyIdsJson = GsonUtil.GsonString(companyIdList);
		defaultCompanyIdsJson = companyIdsJson;
		/**
		 * 加载网络列表
		 */
		presenter.searchVisits(userId,beginDate, endDate, String.valueOf(pageIndex), String.valueOf(pageSize),selectType, filterState , searchKeyword, companyIdsJson, filterParam);

	}

	@Override
	public void showProgress() {
		showLoading();
	}

	@Override
	public void hideProgress() {
		hideLoading();
	}

	/**
	 * 选择显示那个列表
	 */
	public void selectTab(int index){
		// Sets the selectType string sent with the next search and highlights only the chosen tab;
		// an index other than 1 to 3 changes nothing.
		switch (index){
			case allType:
				selectType = "ALL";
				allVisitTab.setBackgroundResource(R.drawable.visit_check2);
				myVisitTab.setBackgroundResource(R.drawable.visit_nocheck);
				personVisitTab.setBackgroundResource(R.drawable.visit_nocheck);
				break;

			case regionalType:
				selectType = "RegionalManager";
				allVisitTab.setBackgroundResource(R.drawable.visit_nocheck);
				myVisitTab.setBackgroundResource(R.drawable.visit_check2);
				personVisitTab.setBackgroundResource(R.drawable.visit_nocheck);
				break;

			case salesType:
				selectType = "SaleMan";
				allVisitTab.setBackgroundResource(R.drawable.visit_nocheck);
				myVisitTab.setBackgroundResource(R.drawable.visit_nocheck);
				personVisitTab.setBackgroundResource(R.drawable.visit_check2);
				break;
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()){
			case R.id.iv_visit_back2 : /*返回*/
				finish();
				break;
			case R.id.filter2 : /*筛选*/

				// If only some of the three panel views are visible, the panel counts as closed
				// and this tap opens all of it.
				if(coverLayout.getVisibility() == (View.VISIBLE) && bottomLayout.getVisibility() == (View.VISIBLE) && grayView.getVisibility() == (View.VISIBLE)){
					coverLayout.setVisibility(View.GONE);
					bottomLayout.setVisibility(View.GONE);
					grayView.setVisibility(View.GONE);
					filterState = "1";

				}else{
					coverLayout.setVisibility(View.VISIBLE);
					bottomLayout.setVisibility(View.VISIBLE);
					grayView.setVisibility(View.VISIBLE);
					filterState = "0";
				}
				break;

			case R.id.tv_allvisit2 : /*全部拜访*/
				selectTab(1);
				break;
			case R.id.tv_myvisit2 : /*片区经理*/
				selectTab(2);
				break;
			case R.id.tv_personvisit2 :
				selectTab(3);
				break;
			case R.id.begin_time2 : /*开始时间*/
				selectingBegin = true;
				showDatePickerDialog();
				break;
			case R.id.end_time2 : /*结束时间*/
				selectingBegin = false;
				showDatePickerDialog();
				break;
			case R.id.tv_reset2 : /*重置*/
				resetFilter();
				break;

			case R.id.tv_commit2 : /*确定*/
				/**
				 * 获取页面上所有的参数
				 */
				beginDate = beginTimeView.getText().toString();
				endDate = endTimeView.getText().toString();
				ArrayList<String> checkIdList = new ArrayList<String>();
				ArrayList<String> checkNameList = new ArrayList<String>();
				// Collects, in list order, the ID and name of every region whose choose flag is
				// set.
				for(int i = 0; i < regionalList.size(); i++){
					GetRegionalBean getRegionalBean = regionalList.get(i);
					if(getRegionalBean.getChoose()){
						checkIdList.add(getRegionalBean.getCompanyID());
						checkNameList.add(getRegionalBean.getCompanyName());
					}
				}
				companyIdsJson = GsonUtil.GsonString(checkIdList);
				Log.d("显示选择的大区数据 参数：", companyIdsJson);
				Log.d("显示选择的大区数据：", GsonUtil.GsonString(checkNameList));
				// Confirming restarts at page 0 and drops any keyword, so the result replaces the
				// list and is filtered only by the panel values.
				pageIndex = 0;
				filterState = "0";
				searchKeyword = "";

				// When no region is chosen, the search falls back to every region's ID instead of
				// an empty array.
				if(checkIdList.size() < 1){
					companyIdsJson = defaultCompanyIdsJson ;
				}
				presenter.searchVisits(userId, beginDate, endDate, String.valueOf(pageIndex), String.valueOf(pageSize),
						selectType, filterState , searchKeyword, companyIdsJson, filterParam);

				// The panel is closed after the search is sent, so the next filter tap opens it
				// again.
				coverLayout.setVisibility(View.GONE);
				bottomLayout.setVisibility(View.GONE);
				grayView.setVisibility(View.GONE);
				break;

			case R.id.search2: /*搜索*/
				filterState = "1";
				String keyword = searchInput.getText().toString();
				// An empty keyword only shows a toast and sends no request.
				if(keyword.equals("")){
					ToastUtil2.show(ViewHomePageActivity2.this, "请填写搜索内容");
				}else{
					// A keyword search clears the dates and company IDs and forces the "ALL" type;
					// the date views and the tab highlight are not changed.
					searchKeyword = keyword;
					pageIndex = 0;
					beginDate = "";
					endDate = "";
					selectType = "ALL";
					companyIdsJson = "";

					presenter.searchVisits(userId, beginDate, endDate, String.valueOf(pageIndex), String.valueOf(pageSize),
							selectType, filterState , searchKeyword, companyIdsJson, filterParam);
				}
				break;
		}
	}


	/**
	 * 重置
	 */
	private void resetFilter() {
		// Reset restores the panel controls and the default company scope only; no search is sent
		// until confirm.
		selectTab(1);
		companyIdsJson = defaultCompanyIdsJson;
		// The date dialog checks for these placeholder texts to tell that a bound is unset.
		beginTimeView.setText("开始时间");
		endTimeView.setText("结束时间");
		/**
		 * 清空大区单选
		 */
		for(int i = 0; i < regionalList.size(); i++){
			GetRegionalBean getRegionalBean = regionalList.get(i);
			getRegionalBean.setChoose(false);
			regionalList.set(i, getRegionalBean);
		}
		regionalAdapter.notifyDataSetChanged();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		presenter.detach();
	}

	private void showDatePickerDialog() {
		// The custom layout is set on the window after show(), and the wheels and buttons are then
		// looked up in that window.
		final AlertDialog dialog = new AlertDialog.Builder(this).create();
		dialog.getWindow().setGravity(Gravity.BOTTOM);
		dialog.show();
		Window window = dialog.getWindow();
		window.setContentView(R.layout.datapick);
		window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.WRAP_CONTENT);
		window.setWindowAnimations(R.style.AnimBottom);
		Calendar c = Calendar.getInstance();
		int curYear = c.get(Calendar.YEAR);
		int curMonth = c.get(Calendar.MONTH) + 1;
		int curDay = c.get(Calendar.DAY_OF_MONTH);
		yearWheel = (WheelView) window.findViewById(R.id.year);
		initYearWheel(curYear);
		monthWheel = (WheelView) window.findViewById(R.id.month);
		initMonthWheel();
		dayWheel = (WheelView) window.findViewById(R.id.day);
		// The day wheel always offers 31 days; the chosen day is capped to the length of the
		// chosen month when the date is set.
		initDayWheel(curYear, curMonth);
		// The wheels are index-based: the year index is the year minus 1950 (2024 gives 74), and
		// the month and day indices are one less than their values.
		yearWheel.setCurrentItem(curYear - 1950);
		monthWheel.setCurrentItem(curMonth - 1);
		dayWheel.setCurrentItem(curDay - 1);
		yearWheel.setVisibleItems(7);
		monthWheel.setVisibleItems(7);
		dayWheel.setVisibleItems(7);
		Button set = (Button) window.findViewById(R.id.set);
		Button clear = (Button) window.findViewById(R.id.cancel);
		set.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Integer addition runs before string concatenation, so year index 74 gives 2024.
				// With month index 1 and day index 30 in 2024 the string is "2024-2-29", without
				// zero padding.
				String date = yearWheel.getCurrentItem() + 1950 + "-"
						+ (monthWheel.getCurrentItem() + 1) + "-"
						+ Math.min(dayWheel.getCurrentItem() + 1, getDaysInMonth(yearWheel.getCurrentItem() + 1950, monthWheel.getCurrentItem() + 1));

				// A begin date must not be after today and, if an end date is set, not after that
				// either. An end date is checked the same way against today and the begin date. A
				// rejected date only shows a toast.
				if (selectingBegin) {
					if (endTimeView.getText().toString().equals("结束时间")) {
						if (isNotAfterToday(date)) {
							beginTimeView.setText(date);
						} else {
							ToastUtil2.show(ViewHomePageActivity2.this,
									"开始时间大于当前时间");
						}
					} else {
						if (isNotAfterToday(date)) {
							if (isBeginNotAfterEnd(date, endTimeView.getText()
									.toString())) {
								beginTimeView.setText(date);
							} else {
								ToastUtil2.show(ViewHomePageActivity2.this,
										"开始时间大于结束时间");
							}
						} else {
							ToastUtil2.show(ViewHomePageActivity2.this,
									"开始时间大于当前时间");
						}
					}
				} else {
					if (beginTimeView.getText().toString().equals("开始时间")) {
						if (isNotAfterToday(date)) {
							endTimeView.setText(date);
						} else {
							ToastUtil2.show(ViewHomePageActivity2.this,
									"结束时间大于当前时间");
						}
					} else {
						if (isNotAfterToday(date)) {
							if (isBeginNotAfterEnd(beginTimeView.getText().toString(),
									date)) {

								endTimeView.setText(date);

							} else {
								ToastUtil2.show(ViewHomePageActivity2.this,
										"结束时间小于开始时间");
							}
						} else {
							ToastUtil2.show(ViewHomePageActivity2.this,
									"结束时间大于当前时间");
						}

					}
				}

				// The dialog closes whether or not the date was accepted.
				dialog.cancel();
			}

		});
		clear.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				dialog.cancel();
			}

		});
		LinearLayout view = (LinearLayout) window.findViewById(R.id.view_none);
		// Touching the empty area closes the dialog; returning false lets the touch go on to other
		// handlers.
		view.setOnTouchListener(new View.OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {
				dialog.cancel();
				return false;
			}

		});
	}

	/**
	 * 判断大小
	 */
	public boolean isBeginNotAfterEnd(String begin, String end) {
		boolean isBegin = false;

		// Parsing is left to DateUtil2; equal dates count as in order, so begin may equal end.
		Date beginDate = DateUtil2.parseDate(begin);
		Date endDate = DateUtil2.parseDate(end);
		long beginTime = beginDate.getTime();
		long endTime = endDate.getTime();


		if (beginTime <= endTime) {

			isBegin = true;
		} else {
			isBegin = false;
		}

		return isBegin;
	}

	/**
	 * 当前时间 与 传入的时间比较
	 */
	public boolean isNotAfterToday(String input) {
		boolean isNowTime = false;
		java.util.Date now = new java.util.Date();
		// Today is formatted as yyyy-MM-dd in GMT+08 and parsed back, so the check is by day: an
		// input of today's date returns true.
		SimpleDateFormat d = new SimpleDateFormat("yyyy-MM-dd");
		d.setTimeZone(TimeZone.getTimeZone("GMT+08"));
		String date = d.format(now);

		Date beginDate = DateUtil2.parseDate(date);
		Date endDate = DateUtil2.parseDate(input);
		long beginTime = beginDate.getTime();
		long endTime = endDate.getTime();


		if (beginTime >= endTime) {

			isNowTime = true;
		} else {
			isNowTime = false;
		}
		return isNowTime;

	}

	private void initYearWheel(int curYear) {
		NumberWheelAdapter numericWheelAdapter1 = new NumberWheelAdapter(this,
				1950, 2100);
		numericWheelAdapter1.setSuffix(" 年");
		yearWheel.setViewAdapter(numericWheelAdapter1);
		yearWheel.setCyclic(true);
	}

	private void initMonthWheel() {
		NumberWheelAdapter numericWheelAdapter2 = new NumberWheelAdapter(this,
				1, 12, "%02d");
		numericWheelAdapter2.setSuffix(" 月");
		monthWheel.setViewAdapter(numericWheelAdapter2);
		monthWheel.setCyclic(true);
	}

	private void initDayWheel(int curYear, int curMonth) {
		NumberWheelAdapter numericWheelAdapter3 = new NumberWheelAdapter(this,
				1, 31, "%02d");
		numericWheelAdapter3.setSuffix(" 日");
		dayWheel.setViewAdapter(numericWheelAdapter3);
		dayWheel.setCyclic(true);

	}

	private int getDaysInMonth(int year, int month) {
		boolean isLeapYear = false;
		// A year counts as leap when it divides by 4, so 2024 gives February 29 days and 2023
		// gives 28.
		switch (year % 4) {
			case 0:
				isLeapYear = true;
				break;
			default:
				isLeapYear = false;
				break;
		}
		// A month outside 1 to 12 keeps this default of 30.
		int daysInMonth = 30;
		switch (month) {
			case 1:
			case 3:
			case 5:
			case 7:
			case 8:
			case 10:
			case 12:
				daysInMonth = 31;
				break;
			case 2:
				if (isLeapYear) {
					daysInMonth = 29;
				} else {
					daysInMonth = 28;
				}
				break;
			case 4:
			case 6:
			case 9:
			case 11:
				daysInMonth = 30;
		}
		return daysInMonth;
	}


	private void updateRefreshTime()
	{
		visitListView.stopRefresh();
		visitListView.stopLoadMore();
		// The last refresh time is read from "SHOUCANG_JIANCE", the key saveRefreshTime writes to.
		String timeString =  String.valueOf(AppSettings.getInstance().getPreference("SHOUCANG_JIANCE", ""));
		// With no saved time, curTime stays 0, so the gap exceeds a day and the full month-day
		// form is shown.
		long curTime = 0;
		if(!timeString.equals("")){
			curTime = Long.valueOf(timeString);
		}

		long newTime = Long.valueOf(System.currentTimeMillis());

		String time = new String();

		int DAY = 24 * 60 * 60 * 1000; //一天的毫秒数
		// Within 24 hours of the last refresh, only the part after the first space of the
		// formatted time is shown; if there is no space, the label is empty.
		if((newTime - curTime) > DAY){ //超过24小时认为相隔多天
			time = DateFormatter.toChineseMonthDay(String.valueOf(newTime));
		}else{
			String timeData = DateFormatter.toChineseMonthDay(String.valueOf(newTime));
			String [] dataList = timeData.split(" ");
			if(dataList.length >= 2){
				time = dataList[1];
			}
		}
		// 保存此次刷新信息
		saveRefreshTime( String.valueOf(newTime) );
		// The current time has just been saved, so the next refresh measures its gap from this
		// one.
		visitListView.setRefreshTime(time);
	}

	/**
	 * 保存此次刷新时间
	 */
	private void saveRefreshTime( String time )
	{
		AppSettings.getInstance().putPreference("SHOUCANG_JIANCE" , time);
	}


}
