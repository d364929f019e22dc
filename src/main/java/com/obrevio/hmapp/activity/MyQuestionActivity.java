/*
 * Shows the signed-in member's questions in a list with pull-to-refresh and load-more, and opens a
 * web detail page for a tapped question. initData and onResume both load page 0. onRefresh reloads
 * page 0 and onLoadMore asks for the next page. getMyQuestionData posts the stored app id, token
 * and member id together with the page index and page size. Its callback replaces or appends to
 * the shared data list that the adapter displays, then stops both list indicators.
 */
package com.obrevio.hmapp.activity;

import android.content.Intent;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.obrevio.hmapp.BaseFragmentActivity;
import com.obrevio.hmapp.R;
import com.obrevio.hmapp.adapter.MyQuestionAdapter;
import com.obrevio.hmapp.entity.MyQuestionBean;
import com.obrevio.hmapp.utils.AppIntroUtil;
import com.obrevio.hmapp.utils.ReturnCodeUtil;
import com.obrevio.hmapp.utils.VolleyRequestUtil;
import com.obrevio.hmapp.view.XListView;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.xutils.view.annotation.ViewInject;

public class MyQuestionActivity extends BaseFragmentActivity implements XListView.IXListViewListener{
	@ViewInject(R.id.xlv_myQuestion)
	private XListView xlv_myQuestion;
	/**
	 * page is the zero-based page index sent as "page"; pagenum is the row count per request, sent
	 * as "number".
	 */
	private int page=0,pagenum=15;
	/**
	 * The adapter holds this same list, so every change to it is followed by notifyDataSetChanged.
	 */
	private ArrayList<MyQuestionBean>data;
	private MyQuestionAdapter adapter;
	@Override
	protected int getLayoutId() {
		return R.layout.activity_myquestion;
	}

	@Override
	protected void initData() {
		setTitle("我的问题");
		showTitleBarWhiteLeft();
		data=new ArrayList<MyQuestionBean>();
		adapter=new MyQuestionAdapter(this, data);
		xlv_myQuestion.setAdapter(adapter);
		xlv_myQuestion.setXListViewListener(this);
		xlv_myQuestion.setPullRefreshEnable(true);
		xlv_myQuestion.setPullLoadEnable(true);
		xlv_myQuestion.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {
				// Position 0 is ignored and a row at position n reads data[n-1], so a tap at
				// position 3 opens the question at data.get(2).
				if(position>=1){
					//问题详情
					String questionId=data.get(position-1).getID();
					// Every hyphen is stripped from the stored app id before it goes into the
					// detail address; the member type is passed unchanged.
					String appid=String.valueOf(AppIntroUtil.getAppIntroUtil().getShareValue("HMAPPID","")).replace("-", "");
					String membertype=String.valueOf(AppIntroUtil.getAppIntroUtil().getShareValue("HMMEMBERTYPECODE",""));
					String urlpath="http://manager.agri.example/Forum/ForumDetail?sharedForumId="+questionId+"&Title=问题详情&types=alls&MemberTypes="+membertype+"&appid="+appid;
					Log.i("常见问题；", urlpath);
					Intent intent=new Intent(MyQuestionActivity.this,MyWebViewActivity3.class);
					intent.putExtra("sendEntity", urlpath);
					startActivity(intent);
				}
			}
			
		});
		// 获取我的问题列表
		getMyQuestionData(true);
	}

	@Override
	public void onResume() {
		super.onResume();
		// Paging is reset and the list emptied before fetching, so returning to this screen shows
		// a fresh page 0 instead of appending to old rows.
		page = 0;
		data.clear();
		adapter.notifyDataSetChanged();
		getMyQuestionData(true);
	}

	// 获取我的问题列表数据
	private void getMyQuestionData(final boolean isfresh) {
		Map<String, String> map = new HashMap<String, String>();
		map.put("AppID", (String)AppIntroUtil.getAppIntroUtil().getShareValue("HMAPPID", ""));
		map.put("Access_Token", (String)AppIntroUtil.getAppIntroUtil().getShareValue("HMACCESSTOKEN", ""));
		map.put("MemberID", (String)AppIntroUtil.getAppIntroUtil().getShareValue("HMMemberId", ""));
		map.put("page", page + "");
		map.put("number", pagenum + "");
		String myquestionurl = "https://api.agri.example/HMApi//CropApi/GetNewQuestionsbymemberid";
		Log.i("我的问题地址：", myquestionurl);
		VolleyRequestUtil.requestPost(getBaseContext(), myquestionurl, new Response.Listener<String>() {

			@Override
			public void onResponse(String response) {
				Log.i("我的问题结果", response);
				Gson gson = new Gson();
				ArrayList<MyQuestionBean> data2 = new ArrayList<MyQuestionBean>();
				Type type = new TypeToken<ArrayList<MyQuestionBean>>() {
				}.getType();
				try {
					List<MyQuestionBean> getdata = gson.fromJson(response, type);
					// The request counts as a success only when the first element's code is "0";
					// an empty list makes get(0) throw, which the catch below handles.
					if (getdata.get(0).getCode().equals("0")) {
						// A refresh replaces the list contents, while a load-more appends the new
						// page after the rows already shown.
						if (isfresh) {
							data.clear();
						}
						data.addAll(getdata);
						adapter.notifyDataSetChanged();
						int i = data.size() / pagenum;
					} else {
						ReturnCodeUtil.hanlderReturnCode2(MyQuestionActivity.this, getdata.get(0).getCode(),
								"请稍后再试");
					}
				} catch (Exception e) {
					// A failed load-more steps the page back, so the next attempt asks for the
					// same page: page 2 fails, page returns to 1, and the next onLoadMore requests
					// 2 again.
					if (!isfresh && page > 0) {
						page--;
					}
					if (data.size() == 0) {
					}
				}
				// The indicators are stopped after every outcome of the response, including a
				// non-zero code and a parse failure.
				stopLoadAndRefresh();
			}
		}, new Response.ErrorListener() {

			@Override
			public void onErrorResponse(VolleyError error) {
				stopLoadAndRefresh();
			}
		}, map);
	}
	@Override
	public void onRefresh() {
		page = 0;
		getMyQuestionData(true);
	}

	@Override
	public void onLoadMore() { 
		// The page is advanced before the request; the catch in getMyQuestionData undoes this when
		// the response cannot be used.
		page++;
		getMyQuestionData(false);
	}
	private void stopLoadAndRefresh() {
		xlv_myQuestion.stopLoadMore();
		xlv_myQuestion.stopRefresh();
	}
}
