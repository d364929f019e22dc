/*
 * Shows a paged, pull-to-refresh list of crop check cases, filtered by a search bean that an
 * EventBus event can replace. Each load puts the filter fields into a parameter bean and signs
 * them with a timestamp. It wraps the bean with that timestamp, encrypts the JSON with a fresh
 * key, and posts the ciphertext plus the encoded key as form field "A". The same Encryptor then
 * decrypts the reply. The fields page, cropList and searchBean are shared state, and a millisecond
 * timestamp stored under "JIANCE_JIANCE" drives the list's last-refresh label. EventBus
 * registration in onViewReady is paired with unregistration in onDestroyView.
 */
package com.obrevio.hmapp.collection.fragment;

import android.content.Intent;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.WebView;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.google.gson.Gson;
import com.obrevio.hmapp.R;
import com.obrevio.hmapp.sdklibrary.util.GsonUtil;
import com.obrevio.hmapp.znf.BaseFragment2;
import com.obrevio.hmapp.znf.activity.MyWebViewActivity;
import com.obrevio.hmapp.znf.activity.MyWebViewActivity2;
import com.obrevio.hmapp.znf.activity.MyWebViewActivity3;
import com.obrevio.hmapp.znf.activity.NewCheckCropActivity;
import com.obrevio.hmapp.znf.adapter.CheckByCheckAdapter;
import com.obrevio.hmapp.znf.entity.BeanParent;
import com.obrevio.hmapp.znf.entity.CheckCropByCheckBean;
import com.obrevio.hmapp.znf.entity.CheckCropByCheckObject;
import com.obrevio.hmapp.znf.entity.CropByCheckParamBean;
import com.obrevio.hmapp.znf.entity.CropCheckMultiSearchBean;
import com.obrevio.hmapp.znf.util.AppSettings;
import com.obrevio.hmapp.znf.util.DateFormatter;
import com.obrevio.hmapp.znf.util.DateUtil;
import com.obrevio.hmapp.znf.util.Encryptor;
import com.obrevio.hmapp.znf.util.ErrorMessageHelper;
import com.obrevio.hmapp.znf.util.HttpUtil;
import com.obrevio.hmapp.znf.util.SignUtil;
import com.obrevio.hmapp.znf.view.XListView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class CheckCropByCheckFragment extends BaseFragment2 implements View.OnClickListener, XListView.XListViewListener {
	/**
	 * Bound by xUtils view injection from the layout id; onViewReady dereferences it directly.
	 */
	@org.xutils.view.annotation.ViewInject(value = R.id.lv_fragmentcropcheck)
	private XListView listView;
	private LinearLayout proficientLayout, myCheckLayout,releaseCheckLayout;
	/**
	 * Passed to the adapter at construction and afterwards only changed in place (clear/addAll),
	 * each time followed by notifyDataSetChanged.
	 */
	private ArrayList<CheckCropByCheckBean> cropList;
	private CheckByCheckAdapter adapter;
	/**
	 * Zero-based page index sent as Page: reset to 0 on refresh, start and new search, incremented
	 * on load-more, and rolled back by the error listener when a load-more fails.
	 */
	private int page = 0;
	private int pageSize = 15;
	private TextView releaseCheckText;
	private CropCheckMultiSearchBean searchBean;

	/**
	 * These initializers read preferences once, when the fragment object is created, so later
	 * preference changes are not seen by this instance.
	 */
	String memberId = (String) AppSettings.getInstance().getPreference("HMMemberId", "");
	String password = (String) AppSettings.getInstance().getPreference("HMPASSWORLDES3", "");
	String memberType = (String) AppSettings.getInstance().getPreference("HMMEMBERTYPECODE", "");
	String portrait = (String) AppSettings.getInstance().getPreference("HMPORTRAIT", "");
	/**
	 * Built once from the values above; it is loaded into the web view on view creation and reused
	 * by the "my check" header entry.
	 */
	String url = "https://m.farmapp.example:6003/CheckCrop/MyCheckCrop?memberID=" + memberId + "&pwd=" + password + "&type=" + memberType + "&imageSrc=" + portrait;

	@org.xutils.view.annotation.ViewInject(value = R.id.wv_fragmentcropcheckcache)
	private WebView webView;

	@Override
	public int getLayoutResId() {
		return R.layout.fragment_check_crop_by_check;
	}

	@Override
	public void onViewReady() {
		// Registers so that onEvent(CropCheckMultiSearchBean) receives new filters; must stay
		// paired with the unregister in onDestroyView.
		de.greenrobot.event.EventBus.getDefault().register(this);
		// Must run before loadCheckCases, which dereferences searchBean.
		initSearchBean();
		cropList = new ArrayList<>();
		adapter = new CheckByCheckAdapter(getActivity(), cropList);

		// Inflated without a parent and added as a list header, so the header occupies list
		// positions ahead of the data rows.
		final View view = LayoutInflater.from(getActivity()).inflate(R.layout.view_agriculturalexperts2, null);
		proficientLayout = (LinearLayout) view.findViewById(R.id.ll_proficient);
		myCheckLayout = (LinearLayout) view.findViewById(R.id.ll_myCheck);
		releaseCheckLayout = (LinearLayout) view.findViewById(R.id.ll_releaseCheck);
		releaseCheckText = (TextView) view.findViewById(R.id.tv_releaseCheck2);

		proficientLayout.setOnClickListener(this);
		myCheckLayout.setOnClickListener(this);
		releaseCheckLayout.setOnClickListener(this);

		listView.setPullRefreshEnable(true);
		listView.setPullLoadEnable(true);
		listView.addHeaderView(view);
		listView.setXListViewListener(this);
		listView.setRefreshTime("刚刚");
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
				// the first two rows are list headers
				if (i >= 2) {
					// Row position i maps to cropList index i-2: tapping position 2 opens the
					// first case, position 3 the second.
					String id = cropList.get(i-2).getID();
					String appID = String.valueOf(AppSettings.getInstance().getPreference("HMAPPID", "")).replace("-", "");
					String memberTypeCode = String.valueOf(AppSettings.getInstance().getPreference("HMMEMBERTYPECODE", ""));
					String url = "https://m.farmapp.example:6003/CheckCrop/BasicInfomation?id=" + id + "&currentState=SuccessCheck";
					Log.i("标准作物检测；", url);
					Intent intent = new Intent(getActivity(), MyWebViewActivity3.class);
					intent.putExtra("sendEntity", url);
					launchIntent(intent);
				}
			}
		});
		webView.loadUrl(url);
		page = 0;
		// The current time is saved only after this first load starts; the reply arrives later, so
		// finishLoad always finds a numeric baseline.
		loadCheckCases(searchBean, true);

		String string = String.valueOf(System.currentTimeMillis());
		saveRefreshTime(string);
	}

	private void saveRefreshTime(String string) {
		AppSettings.getInstance().putPreference("JIANCE_JIANCE", string);
	}

	@Override
	public void onResume() {
		super.onResume();
	}

	@Override
	public void onDestroyView() {
		de.greenrobot.event.EventBus.getDefault().unregister(this);
		super.onDestroyView();
	}

	@Override
	public void onStart() {
		super.onStart();
		// Each start reloads the first page with the current filters, replacing whatever the list
		// held.
		page = 0;

		loadCheckCases(searchBean, true);
	}

	private void initSearchBean() {
		searchBean = new CropCheckMultiSearchBean();
		searchBean.setAppID((String) AppSettings.getInstance().getPreference("HMAPPID", ""));
		searchBean.setAccess_Token((String) AppSettings.getInstance().getPreference("HMACCESSTOKEN", ""));
		// At this point page is still 0, so the default bean asks for the first page of 15.
		searchBean.setPage(String.valueOf(page));
		searchBean.setNumber(String.valueOf(pageSize));
		searchBean.setPlantTypeID("");
		searchBean.setPlantID("");
		searchBean.setProvinceID("");
		searchBean.setGrowthPeriods("");
		searchBean.setAffectTypes("");
	}

	/**
	 * Only the five filter fields come from searchBean; page and size come from the fields, and
	 * the app id and token are reread from preferences.
	 */
	private void loadCheckCases(CropCheckMultiSearchBean searchBean, final boolean isRefresh) {
		String dataTime = DateUtil.getDateTime();
		String B = null;
		String encryptA = null;

		String id = (String) AppSettings.getInstance().getPreference("HMAPPID", "");
		String str = (String) AppSettings.getInstance().getPreference("HMACCESSTOKEN", "");
		String str1 = searchBean.getPlantTypeID();
		String strID = searchBean.getPlantID();
		String str2 = searchBean.getProvinceID();
		String str3 = searchBean.getGrowthPeriods();
		String str4 = searchBean.getAffectTypes();

		CropByCheckParamBean checkCaseListParamBean = new CropByCheckParamBean();
		checkCaseListParamBean.setAppID(id);
		checkCaseListParamBean.setAccess_Token(str);
		checkCaseListParamBean.setPlantTypeID(str1);
		checkCaseListParamBean.setPlantID(strID);
		checkCaseListParamBean.setProvinceID(str2);
		checkCaseListParamBean.setGrowthPeriods(str3);
		checkCaseListParamBean.setAffectTypes(str4);
		checkCaseListParamBean.setNumber(String.valueOf(pageSize));
		checkCaseListParamBean.setPage(String.valueOf(page));
		// The nine values are joined in this fixed order with no separator and signed together
		// with dataTime, which is also sent as the wrapper's A field.
		String MSign = SignUtil.sign(checkCaseListParamBean.getAppID() + checkCaseListParamBean.getAccess_Token() + checkCaseListParamBean.getPlantTypeID() + checkCaseListParamBean.getPlantID() + checkCaseListParamBean.getProvinceID() + checkCaseListParamBean.getGrowthPeriods() + checkCaseListParamBean.getAffectTypes() + checkCaseListParamBean.getNumber() + checkCaseListParamBean.getPage(), dataTime);
		checkCaseListParamBean.setMToken(MSign);

		BeanParent beanParent = new BeanParent();
		beanParent.setA(dataTime);
		beanParent.setN(checkCaseListParamBean);
		String str11 = GsonUtil.GsonString(beanParent);

		// A new key for every request; its encoded form B is appended after the ciphertext, and
		// this same encryptor is captured by the listener to decrypt the reply.
		String seed = SignUtil.generateKey();
		B = SignUtil.encodeKey(seed);
		Encryptor encryptor = new Encryptor(seed);
		try {
			encryptA = encryptor.encrypt(str11);
		} catch (Exception e) {
			e.printStackTrace();
		}
		final String data = encryptA + B;
		Map<String, String> map = new HashMap<>();
		map.put("A", data);

		String CROP_BY_CHECK_LIST_URL = "https://api.farmapp.example:6006/HMApi/CropApi/CropsCheckCasesScreen";
		// Captures the page this request was made for, so a late error rolls back only if no other
		// load has moved page. For example, if a load-more for page 2 fails while page is still 2,
		// page goes back to 1; if a refresh has set it to 0 in the meantime, nothing changes.
		final int requestedPage = page;
		HttpUtil.post(getActivity(), CROP_BY_CHECK_LIST_URL, new Response.Listener() {
					@Override
					public void onResponse(Object o) {
						String response = (String) o;

						Log.i("作物检测多条件查询=", response);
						try {
							String decrypt = encryptor.decrypt(response);
							Gson gson = new Gson();
							CheckCropByCheckObject object = gson.fromJson(decrypt, CheckCropByCheckObject.class);
							String code = object.getCode();
							// "0" is the only code treated as success; a refresh replaces the
							// rows, while a load-more appends them.
							if (code.equals("0")) {
								ArrayList<CheckCropByCheckBean> list = object.getCropsCheckCasesList();
								if (isRefresh) {
									cropList.clear();
								}
								cropList.addAll(list);
								adapter.notifyDataSetChanged();
								cropList.size();
							} else {
								ErrorMessageHelper.showError(getActivity(), code, "网络不给力，请稍后再试！");
							}
						} catch (Exception e) {
							// A decrypt or parse failure is only printed; finishLoad still runs
							// below, so both spinners stop.
							e.printStackTrace();
						}
						finishLoad();
					}
				}, new Response.ErrorListener() {
					@Override
					public void onErrorResponse(VolleyError volleyError) {
						if (!isRefresh && page == requestedPage) page--;
						finishLoad();
					}
				}, map
		);
	}


	/**
	 * EventBus delivery of a new filter: the rows are cleared at once, and the first page is
	 * fetched with the new bean. The bean's own page and number are ignored because loadCheckCases
	 * reads the fields.
	 */
	public void onEvent(CropCheckMultiSearchBean searchBean) {
		page = 0;
		cropList.clear();
		adapter.notifyDataSetChanged();
		this.searchBean = searchBean;
		loadCheckCases(this.searchBean, true);
	}


	@Override
	public void onClick(View view) {
		switch (view.getId()) {
			case R.id.ll_proficient:
				String expert_url = "https://api.farmapp.example:6006/ExpertList/Index";
				Log.i("expert_url", expert_url);
				Intent intent = new Intent(getActivity(), MyWebViewActivity.class);
				intent.putExtra("sendEntity", expert_url);
				startActivity(intent);
				break;
			case R.id.ll_myCheck:
				Intent intent1 = new Intent(getActivity(), MyWebViewActivity2.class);
				intent1.putExtra("sendEntity", url);
				startActivity(intent1);
				break;
			case R.id.ll_releaseCheck:
				AppSettings appSettings = AppSettings.getInstance();
				appSettings.ENABLED_FLAG = true;
				launchIntent(new Intent(getContext(), NewCheckCropActivity.class));
				break;
		}
	}

	@Override
	public void onRefresh() {
		page = 0;
		loadCheckCases(searchBean, true);
	}

	@Override
	public void onLoadMore() {
		// Incremented before the request; the error listener undoes it if the request fails.
		page++;
		loadCheckCases(searchBean, false);
	}

	/**
	 * Stops both indicators, then builds the refresh label from the gap since the stored
	 * timestamp. After that the stored timestamp is replaced with now, so the next label measures
	 * from this load.
	 */
	private void finishLoad() {
		listView.stopRefresh();
		listView.stopLoadMore();

		String s = String.valueOf(AppSettings.getInstance().getPreference("JIANCE_JIANCE", ""));
		// Throws NumberFormatException if the preference is not numeric; onViewReady writes a
		// number before any reply can arrive.
		long startTime = Long.valueOf(s);
		long currentTime = Long.valueOf(System.currentTimeMillis());
		String str = "";

		// 24*60*60*1000 = 86,400,000 ms. For example, a gap of 25 hours shows the full formatted
		// date-time, while a gap of 1 hour shows only the part after the first space.
		if (currentTime - startTime > 24 * 60 * 60 * 1000) {
			String currentTime1 = DateFormatter.formatDateTime(String.valueOf(currentTime));
			str = currentTime1;

		} else {
			String currentTime1 = DateFormatter.formatDateTime(String.valueOf(currentTime));
			String[] split = currentTime1.split(" ");
			// If the formatted value has no space, the label stays empty.
			if (split.length >= 2) {
				String s1 = split[1];
				str = s1;
			}
		}

		String string = String.valueOf(currentTime);
		saveRefreshTime(string);

		listView.setRefreshTime(str);
	}

}
