/*
 * Shows a paged, pull-to-refresh list of recent questions, with no filters. Requests are built,
 * signed, encrypted and posted as in the crop check list, and replies are decrypted with the same
 * per-request Encryptor. The reply is a JSON array whose first element carries the result code,
 * and every element, that one included, becomes a row. The fields page and questionList are shared
 * by the load, refresh and load-more paths. A timestamp under "JIANCE_WENDA" drives the
 * last-refresh label in finishLoad.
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
import android.widget.Toast;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.obrevio.hmapp.R;
import com.obrevio.hmapp.sdklibrary.util.GsonUtil;
import com.obrevio.hmapp.znf.BaseFragment2;
import com.obrevio.hmapp.znf.activity.MyQuestionActivity;
import com.obrevio.hmapp.znf.activity.MyWebViewActivity;
import com.obrevio.hmapp.znf.activity.MyWebViewActivity3;
import com.obrevio.hmapp.znf.activity.NewQuestionActivity;
import com.obrevio.hmapp.znf.adapter.CheckByQuestionAdapter;
import com.obrevio.hmapp.znf.entity.BeanParent;
import com.obrevio.hmapp.znf.entity.CheckCropByQuestionBean;
import com.obrevio.hmapp.znf.entity.CropByQuestionParamBean;
import com.obrevio.hmapp.znf.util.AppSettings;
import com.obrevio.hmapp.znf.util.DateFormatter;
import com.obrevio.hmapp.znf.util.DateUtil;
import com.obrevio.hmapp.znf.util.Encryptor;
import com.obrevio.hmapp.znf.util.ErrorMessageHelper;
import com.obrevio.hmapp.znf.util.HttpUtil;
import com.obrevio.hmapp.znf.util.SignUtil;
import com.obrevio.hmapp.znf.view.XListView;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CheckCropByQuestionFragment extends BaseFragment2 implements View.OnClickListener, XListView.XListViewListener {
	private TextView releaseQuestionText;
	private LinearLayout proficientLayout;
	private LinearLayout releaseQuestionLayout;
	private LinearLayout myQuestionLayout;
	@org.xutils.view.annotation.ViewInject(value = R.id.lv_fragmentcropquestion)
	private XListView listView;
	/**
	 * Passed to the adapter at construction and only changed in place (clear/addAll), each time
	 * followed by notifyDataSetChanged.
	 */
	private ArrayList<CheckCropByQuestionBean> questionList;
	private int page = 0;
	private int pageSize = 15;
	private CheckByQuestionAdapter adapter = null;
	@org.xutils.view.annotation.ViewInject(value = R.id.web_question)
	private WebView webView;

	@Override
	public int getLayoutResId() {
		return R.layout.fragment_check_crop_by_question;
	}

	@Override
	public void onViewReady() {
		questionList = new ArrayList<>();
		adapter = new CheckByQuestionAdapter(getActivity(), questionList);

		// Inflated without a parent and added as a list header, so data rows start after the
		// header positions.
		final View view = LayoutInflater.from(getActivity()).inflate(R.layout.view_agriculturalexperts1, null);
		proficientLayout = (LinearLayout) view.findViewById(R.id.ll_proficient);
		releaseQuestionLayout = (LinearLayout) view.findViewById(R.id.ll_releaseQuestion);
		releaseQuestionText = (TextView) view.findViewById(R.id.tv_releaseQuestion);
		myQuestionLayout = (LinearLayout) view.findViewById(R.id.ll_myQuestion);

		proficientLayout.setOnClickListener(this);
		releaseQuestionLayout.setOnClickListener(this);
		myQuestionLayout.setOnClickListener(this);


		listView.addHeaderView(view);
		listView.setPullRefreshEnable(true);
		listView.setPullLoadEnable(true);
		listView.setXListViewListener(this);
		listView.setRefreshTime("刚刚");
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
				// the first two rows are list headers
				if (i >= 2) {
					// Position i maps to questionList index i-2. The detail URL carries the
					// question id, the member type code, and the app id with hyphens removed.
					String id = questionList.get(i-2).getID();
					String appID = String.valueOf(AppSettings.getInstance().getPreference("HMAPPID", "")).replace("-", "");
					String url = "https://manager.farmapp.example:6004/Forum/ForumDetail?sharedForumId=" + id + "&Title=问题详情&types=alls&MemberTypes=" + AppSettings.getInstance().getPreference("HMMEMBERTYPECODE", "") + "&appid=" + appID;
					Log.i("常见问题；", url);
					Intent intent = new Intent(getActivity(), MyWebViewActivity3.class);
					intent.putExtra("sendEntity", url);
					launchIntent(intent);
				}
			}
		});

		// page is not reset here; it is 0 on first creation.
		loadQuestions(true);

		// Saved after the request is issued and before any reply, so finishLoad always finds a
		// numeric baseline.
		String string = String.valueOf(System.currentTimeMillis());
		saveRefreshTime(string);
	}

	private void saveRefreshTime(String string) {
		AppSettings.getInstance().putPreference("JIANCE_WENDA", string);
	}

	@Override
	public void onResume() {
		super.onResume();
	}

	@Override
	public void onStart() {
		super.onStart();
		// Each start reloads the first page, replacing the current rows.
		page = 0;
		loadQuestions(true);
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
			case R.id.ll_proficient:
				String expert_url = "https://api.farmapp.example:6006/ExpertList/Index";
				Intent intent = new Intent(getActivity(), MyWebViewActivity.class);
				intent.putExtra("sendEntity", expert_url);
				startActivity(intent);
				break;
			case R.id.ll_releaseQuestion:
				Intent intent1 = new Intent(getActivity(), NewQuestionActivity.class);
				getActivity().startActivity(intent1);
				break;
			case R.id.ll_myQuestion:
				launchIntent(new Intent(getActivity(), MyQuestionActivity.class));
				break;
		}
	}

	/**
	 * Loads page `page` of pageSize questions; isRefresh selects replacing the rows or appending
	 * to them.
	 */
	private void loadQuestions(final boolean isRefresh) {

		String dataTime = DateUtil.getDateTime();
		String id = (String) AppSettings.getInstance().getPreference("HMAPPID", "");
		String str = (String) AppSettings.getInstance().getPreference("HMACCESSTOKEN", "");

		CropByQuestionParamBean bean = new CropByQuestionParamBean();
		bean.setAppID(id);
		bean.setAccess_Token(str);
		bean.setPage(String.valueOf(page));
		bean.setNumber(String.valueOf(pageSize));
		// Only the app id, token, page and number are signed, joined in that order with no
		// separator and signed together with dataTime.
		String MSign = SignUtil.sign(bean.getAppID() + bean.getAccess_Token() + bean.getPage() + bean.getNumber(), dataTime);
		bean.setMToken(MSign);

		BeanParent beanParent = new BeanParent();
		beanParent.setA(dataTime);
		beanParent.setN(bean);
		String str11 = GsonUtil.GsonString(beanParent);

		// A fresh key per request: B is appended to the ciphertext, and the captured encryptor
		// decrypts the reply.
		String seed = SignUtil.generateKey();
		final String B = SignUtil.encodeKey(seed);
		final Encryptor encryptor = new Encryptor(seed);
		String encryptA = null;
		try {
			encryptA = encryptor.encrypt(str11);
		} catch (Exception e) {
			e.printStackTrace();
		}
		final String data = encryptA + B;
		Map<String, String> map = new HashMap<>();
		map.put("A", data);

		String URL = "https://api.farmapp.example:6006/HMApi/CropApi/GetNewQuestions";
		// Lets a late failure roll back page only if no other load has changed it since. For
		// example, a failed load-more for page 3 sets page back to 2 only while page is still 3.
		final int requestedPage = page;
		HttpUtil.post(getActivity(), URL, new Response.Listener() {

			@Override
			public void onResponse(Object o) {
				String response = (String) o;
				try {
					String decrypt = encryptor.decrypt(response);
					Log.i("我的问题列表===", decrypt);
					Gson gson = new Gson();

					// 解析list<object> 数据
					ArrayList<CheckCropByQuestionBean> list = new ArrayList<CheckCropByQuestionBean>();
					// A TypeToken is needed so that Gson builds a list of CheckCropByQuestionBean
					// rather than untyped maps.
					Type beanType = new TypeToken<ArrayList<CheckCropByQuestionBean>>() {
					}.getType();
					try {
						List<CheckCropByQuestionBean> user = gson.fromJson(decrypt, beanType);

						// An empty array makes get(0) throw; the inner catch then shows the toast
						// and undoes a load-more page.
						String code = user.get(0).getCode();
						if (code.equals("0")) {
							List<CheckCropByQuestionBean> list1 = user;
							if (isRefresh) {
								questionList.clear();
							}
							questionList.addAll(list1);
							adapter.notifyDataSetChanged();
							questionList.size();
						} else {
							ErrorMessageHelper.showError(getActivity(), user.get(0).getCode(), "网络不给力，请稍后再试！");
						}
					}catch (Exception e){
						 e.printStackTrace();
						 Toast.makeText(getActivity(), "网络不给力，请稍后再试！", Toast.LENGTH_SHORT).show();
						 questionList.size();
						 if (!isRefresh && page == requestedPage) page--;
					}
				} catch (Exception e) {
					// A decrypt failure is only printed and the page is restored, with no toast;
					// finishLoad still runs after either catch.
					e.printStackTrace();
					if (!isRefresh && page == requestedPage) page--;
				}
				finishLoad();
			}
		}, new Response.ErrorListener() {

			@Override
			public void onErrorResponse(VolleyError volleyError) {
				if (!isRefresh && page == requestedPage) page--;
				finishLoad();
			}
		}, map);
			}

	@Override
	public void onRefresh() {
		page = 0;
		loadQuestions(true);
	}

	@Override
	public void onLoadMore() {
		// Incremented before the request and undone on failure, so repeated failed load-mores do
		// not skip pages.
		page++;
		loadQuestions(false);
	}

	/**
	 * Stops both indicators and labels the list with the full date-time when more than 86,400,000
	 * ms (24 hours) have passed since the stored timestamp. Otherwise it shows only the text after
	 * the first space, or nothing when there is no space. It then stores now, which throws if the
	 * stored value is not numeric.
	 */
	private void finishLoad() {
		listView.stopRefresh();
		listView.stopLoadMore();

		String s = String.valueOf(AppSettings.getInstance().getPreference("JIANCE_WENDA", ""));
		long startTime = Long.valueOf(s);
		long currentTime = Long.valueOf(System.currentTimeMillis());
		String str = "";

		if (currentTime - startTime > 24 * 60 * 60 * 1000) {
			String currentTime1 = DateFormatter.formatDateTime(String.valueOf(currentTime));
			str = currentTime1;

		} else {
			String currentTime1 = DateFormatter.formatDateTime(String.valueOf(currentTime));
			String[] split = currentTime1.split(" ");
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
