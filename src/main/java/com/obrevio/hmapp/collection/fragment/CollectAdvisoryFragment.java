/*
 * Lists the member's saved articles in a pull-to-refresh XListView, fetching the whole list from
 * the MyCollection endpoint and drawing it through an inner BaseAdapter. collectList is the one
 * store that the adapter, the row-click handler and cancelCollect all read and change. A tap opens
 * an article URL in MyWebViewActivity, and a delete icon asks CancelAttention to remove the entry.
 * The success and error callbacks of a fetch both call stopRefreshLoad, which stops the spinners
 * and turns the SHOUCANG_ZIXUN preference into the label under the pull header.
 */
package com.obrevio.hmapp.collection.fragment;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.google.gson.Gson;
import com.obrevio.hmapp.R;
import com.obrevio.hmapp.znf.BaseFragment2;
import com.obrevio.hmapp.znf.activity.MyWebViewActivity;
import com.obrevio.hmapp.znf.entity.CancelStateBean;
import com.obrevio.hmapp.znf.entity.CollectAdvisoryBean;
import com.obrevio.hmapp.znf.entity.CollectAdvisoryObject;
import com.obrevio.hmapp.znf.util.AppSettings;
import com.obrevio.hmapp.znf.util.DateFormatter;
import com.obrevio.hmapp.znf.util.ErrorMessageHelper;
import com.obrevio.hmapp.znf.util.HttpUtil;
import com.obrevio.hmapp.znf.util.ImageLoader2;
import com.obrevio.hmapp.znf.util.ToastUtil2;
import com.obrevio.hmapp.znf.view.XListView;

import org.xutils.view.annotation.ViewInject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * 我的收藏：资讯列表
 */
public class CollectAdvisoryFragment extends BaseFragment2 implements XListView.XListViewListener {

	@ViewInject(value = R.id.lv_collectadvisory)
	private XListView listView;
	/**
	 * Backing data for the adapter and the click handler; it is replaced in full on each
	 * successful fetch and shrunk by cancelCollect.
	 */
	private ArrayList<CollectAdvisoryBean> collectList;
	private AdvisoryAdapter adapter;

	@Override
	public int getLayoutResId() {
		return R.layout.fragment_collectadvisory;
	}

	/**
	 * Sets up the pull-to-refresh list and starts the first load. The refresh time is stored
	 * before the asynchronous reply arrives, so stopRefreshLoad can always read
	 * SHOUCANG_ZIXUN.
	 */
	@Override
	public void onViewReady() {
		collectList = new ArrayList<CollectAdvisoryBean>();
		adapter = new AdvisoryAdapter();
		listView.setXListViewListener(this);
		listView.setPullLoadEnable(true);
		listView.setPullRefreshEnable(true);
		listView.setRefreshTime("刚刚");
		listView.setAdapter(adapter);

		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

				// List positions run one ahead of collectList: position 0 is ignored and position
				// n opens entry n-1, so a tap on position 3 reads collectList.get(2).
				if (position >= 1) {
					String id2 = collectList.get(position- 1).getForeignKeyID();
					// The token goes into the detail URL with its dashes removed, unlike the
					// request body of getCollectAdvisory, which sends it as stored.
					String access_token = String.valueOf(AppSettings.getInstance().getPreference("HMACCESSTOKEN", "")).replace("-", "");//HMACCESSTOKEN
					String MemberID = String.valueOf(AppSettings.getInstance().getPreference("HMMemberId", ""));
					String HMMEMBERTYPECODE = String.valueOf(AppSettings.getInstance().getPreference("HMMEMBERTYPECODE", ""));
					String http_first = "https://api.farmapp.example:6006/FarmingInfomation/InfoDetails?MemberID=" + MemberID + "&Access_Token=" + access_token;

					// ID is the entry's ForeignKeyID, while cancelCollect sends the entry's own
					// ID.
					String http_adviser = http_first + "&ID="+id2;
					Intent intent = new Intent(getActivity(), MyWebViewActivity.class);
					intent.putExtra("sendEntity", http_adviser);
					launchIntent(intent);
				}

			}
		});
		getCollectAdvisory(true);
		saveCollectTime(String.valueOf(System.currentTimeMillis()));
	}
	/**
	 * 保存收藏信息时间
	 * */
	private void saveCollectTime(String string) {
		AppSettings.getInstance().putPreference("SHOUCANG_ZIXUN", string);
	}
	/**
	 * 获取我的收藏列表
	 * MemberID
	 * Access_Token
	 * MemberCollectionType
	 * */
	private void getCollectAdvisory(final boolean isfresh) {

		Map<String, String> map = new HashMap<>();
		map.put("MemberID", (String) AppSettings.getInstance().getPreference("HMMemberId", ""));
		map.put("Access_Token", (String) AppSettings.getInstance().getPreference("HMACCESSTOKEN", ""));
		map.put("MemberCollectionType", "1");
		HttpUtil.sendRequest(
				getActivity(),
				"https://api.farmapp.example:6006/HMApi/MemberApi/MyCollection",
				new Response.Listener<String>() {
					public void onResponse(String response) {
						handleResponse(response);
					}

					public void handleResponse(String response) {
						// 获取我的收藏List
						CollectAdvisoryObject advisoryObject = new Gson().fromJson(response, CollectAdvisoryObject.class);

						// A code of "0" clears the list and refills it with everything returned,
						// so refresh and load-more both end with the full list rather than
						// appended pages. Any other code leaves the current rows and shows
						// ErrorMessageHelper's message.
						if (advisoryObject.getCode().equals("0")) {
							collectList.clear();
							collectList.addAll(advisoryObject.getMyCollection());
							adapter.notifyDataSetChanged();
								if (collectList.size() == 0) {
								}

						} else {
							ErrorMessageHelper.showApiErrorCode(getActivity(), advisoryObject.getCode(), "请稍后再试");
						}
						stopRefreshLoad();
					}
				},
				new Response.ErrorListener() {
					public void onErrorResponse(VolleyError arg0) {
						stopRefreshLoad();
					}
				},
				map);
	}
	@Override
	public void onRefresh() {
		getCollectAdvisory(true);
	}

	@Override
	public void onLoadMore() {
		getCollectAdvisory(false);
	}

	//停止刷新
	private void stopRefreshLoad() {
		listView.stopLoadMore();
		listView.stopRefreshing();
		String timeString = "";
		// The stored value must be a decimal millisecond count, because Long.valueOf throws
		// NumberFormatException on anything else.
		long lastRefreshTime = Long.valueOf(String.valueOf(AppSettings.getInstance().getPreference("SHOUCANG_ZIXUN", "")));
		long refreshTime = Long.valueOf(System.currentTimeMillis());
		// 24*60*60*1000 is 86,400,000 ms. After a longer gap the full toChineseMonthDay text is
		// shown; otherwise only its second space-separated part, or an empty label if it has no
		// space. For example, a stored 1,000 and a current 90,000,000 differ by 89,999,000, which
		// exceeds the limit, so the full text is used.
		if ((refreshTime - lastRefreshTime) > 24 * 60 * 60 * 1000) {
			timeString = DateFormatter
					.toChineseMonthDay(String.valueOf(refreshTime));
		} else {
			if (DateFormatter.toChineseMonthDay(
					String.valueOf(refreshTime)).split(" ").length >= 2) {
				timeString = DateFormatter.toChineseMonthDay(
						String.valueOf(refreshTime)).split(" ")[1];
			}
		}
		// The next refresh measures its gap from this one, not from the first load.
		saveCollectTime(String.valueOf(refreshTime));
		listView.setRefreshTime(timeString);
	}
	/**
	 * 取消收藏
	 * */
	private void cancelCollect(final int position) {
		Map<String, String> map = new HashMap<>();

		map.put("MemberID", (String) AppSettings.getInstance().getPreference("HMMemberId", ""));
		map.put("Access_Token", (String) AppSettings.getInstance().getPreference("HMACCESSTOKEN", ""));
		// The bean is taken before the request, and the reply removes that object rather than an
		// index.
		final CollectAdvisoryBean target = collectList.get(position);
		map.put("ID", target.getID());// 收藏ID
		HttpUtil.sendRequest(
				getActivity(),
				"https://api.farmapp.example:6006/HMApi/MemberApi/CancelAttention",
				new Response.Listener<String>() {
					public void onResponse(String response) {
						handleResponse(response);
					}

					public void handleResponse(String response) {
						CancelStateBean bean = new Gson().fromJson(response, CancelStateBean.class);
						// On a non-"0" code or a network error, the row stays and only a message
						// is shown.
						if (bean.getCode().equals("0")) {
							collectList.remove(target);
							adapter.notifyDataSetChanged();
							ToastUtil2.show((Context) getActivity(), (CharSequence) "取消收藏成功");
						} else {
							ErrorMessageHelper.showApiErrorCode(getActivity(), bean.getCode(), "网络不给力，请稍后再试！");
						}

					}
				},
				new Response.ErrorListener() {
					public void onErrorResponse(VolleyError arg0) {
						ToastUtil2.show((Context) getActivity(), (CharSequence) "取消收藏失败，请稍后再试");
					}
				},
				map);
	}
	/**
	 * Reads collectList directly, so each change to the list must be followed by
	 * notifyDataSetChanged, as the callbacks do.
	 */
	public class AdvisoryAdapter extends BaseAdapter{
		private LayoutInflater inflater ;

		public AdvisoryAdapter() {
		}

		@Override
		public int getCount() {
			return collectList.size();
		}

		@Override
		public Object getItem(int position) {
			return collectList.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(final int position, View convertView, ViewGroup parent) {
			AdvisoryViewHolder holder;
			// A new row is inflated once and its child views are cached in the tag. A recycled
			// convertView reuses that holder and only gets its content rebound.
			if (convertView == null) {
				holder = new AdvisoryViewHolder();
				inflater = LayoutInflater.from(getActivity());
				convertView = inflater.inflate(R.layout.adapter_collectadvisory, null);
				holder.deleteView = (ImageView)convertView.findViewById(R.id.iv_adaptercollectadvisory_delete);
				holder.thumbnailView = (ImageView)convertView.findViewById(R.id.iv_adapter_collectadvisory_image);
				holder.contentView = (TextView)convertView.findViewById(R.id.tv_adapter_collectadvisory_content);
				holder.timeView = (TextView)convertView.findViewById(R.id.tv_collectadvisory_time);
				holder.likeCountView = (TextView)convertView.findViewById(R.id.tv_collectadvisory_likecount);
				convertView.setTag(holder);
			}else{
				holder = (AdvisoryViewHolder)convertView.getTag();
			}
			CollectAdvisoryBean bean = collectList.get(position);
			ImageLoader2.loadRoundedImage(bean.getTitleThumbnailImage(), R.drawable.nyq_home_publish_picture, holder.thumbnailView);
			holder.contentView.setText(bean.getTitle());
			holder.timeView.setText(DateFormatter.toDateString(bean.getCreateTime()));
			holder.likeCountView.setText(bean.getPraiseNumber());

			// The listener is replaced on every bind because a recycled row may now show another
			// position.
			holder.deleteView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					cancelCollect(position);
				}
			});
			return convertView;
		}
		class AdvisoryViewHolder{
			private ImageView deleteView;
			private ImageView thumbnailView;
			private TextView contentView;
			private TextView timeView;
			private TextView likeCountView;
		}
	}

}
