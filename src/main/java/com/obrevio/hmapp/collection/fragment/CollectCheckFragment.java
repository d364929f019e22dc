/*
 * Lists the member's saved crop-detection cases page by page in a pull-to-refresh XListView. Each
 * request signs a parameter bean and wraps it with a timestamp in BeanParent. It then serialises
 * that to JSON, encrypts it with a per-request AesCipher key, and posts it in the single form
 * field A; the reply is decrypted with the same cipher. pageIndex is shared by onRefresh,
 * onLoadMore and the reply callbacks, which use it to drop stale pages and to roll back a failed
 * load-more. Row taps open CheckDetailActivity, and the delete icon calls cancelCollect.
 */
package com.obrevio.hmapp.collection.fragment;

import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.obrevio.hmapp.R;
import com.obrevio.hmapp.sdklibrary.util.GsonUtil;
import com.obrevio.hmapp.znf.BaseFragment2;
import com.obrevio.hmapp.znf.checkcrop.activity.CheckDetailActivity;
import com.obrevio.hmapp.znf.checkcrop.entity.CheckCropListCollectObject;
import com.obrevio.hmapp.znf.checkcrop.entity.CheckCropListCollectParam;
import com.obrevio.hmapp.znf.entity.BeanParent;
import com.obrevio.hmapp.znf.entity.CheckCheckFragmentBean;
import com.obrevio.hmapp.znf.entity.CheckCheckFragmentObject;
import com.obrevio.hmapp.znf.entity.CollectCheckFragmentParam;
import com.obrevio.hmapp.znf.util.AesCipher;
import com.obrevio.hmapp.znf.util.AppSettings;
import com.obrevio.hmapp.znf.util.DateFormatter;
import com.obrevio.hmapp.znf.util.DateUtil;
import com.obrevio.hmapp.znf.util.HttpUtil;
import com.obrevio.hmapp.znf.util.ImageLoader2;
import com.obrevio.hmapp.znf.util.SignUtil;
import com.obrevio.hmapp.znf.util.ToastUtil2;
import com.obrevio.hmapp.znf.view.XListView;

import org.xutils.view.annotation.ViewInject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * 我的收藏：作物检测列表
 */
public class CollectCheckFragment extends BaseFragment2 implements XListView.XListViewListener {
	@ViewInject(value = R.id.lv_collectcheck)
	private XListView listView;
	/**
	 * Page 0 replaces these rows, later pages are appended, and a successful cancel removes one
	 * entry by index.
	 */
	private ArrayList<CheckCheckFragmentBean> checkList;
	private CheckAdapter adapter;
	/**
	 * Zero-based number of the page most recently requested.
	 */
	private int pageIndex = 0;

	@Override
	public int getLayoutResId() {
		return R.layout.fragment_collectcheck;
	}

	@Override
	public void onViewReady() {
		checkList = new ArrayList<CheckCheckFragmentBean>();
		adapter = new CheckAdapter();
		listView.setXListViewListener(this);
		listView.setPullRefreshEnable(true);
		listView.setPullLoadEnable(true);
		listView.setRefreshTime("刚刚");
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// Position 0 is skipped and position n maps to checkList entry n-1. The detail
				// screen gets that entry's ForeignKeyID.
				if (position >= 1) {
					if (checkList.size()>0){
						Intent intent = new Intent(getActivity(), CheckDetailActivity.class);
						intent.putExtra("GETCHECKCROPDETAILID", String.valueOf(checkList.get(position-1).getForeignKeyID()));
						startActivity(intent);
					}
				}
			}
		});
		getCollectCheck();
		// This is written right after the request starts, so finishLoading can read a numeric
		// SHOUCANG_JIANCE when the reply or error arrives.
		saveCollectTime(String.valueOf(System.currentTimeMillis()));

	}
	/**
	 * 保存收藏信息时间
	 * */
	private void saveCollectTime(String string) {
		AppSettings.getInstance().putPreference("SHOUCANG_JIANCE", string);
	}

	private void getCollectCheck() {
		String str_strTime = DateUtil.currentUnixSeconds();
		CollectCheckFragmentParam alphaParam = new CollectCheckFragmentParam();
		String str_memberid = String.valueOf(AppSettings.getInstance().getPreference("HMMemberId", ""));
		alphaParam.setMemberID(String.valueOf(AppSettings.getInstance().getPreference("HMMemberId", "")));
		alphaParam.setPageIndex(String.valueOf(pageIndex));

		// The signature uses the same timestamp that goes into BeanParent's A field. MemberID and
		// PageIndex must be set before this line; a later change would not be reflected in the
		// MToken already computed.
		String str_check_mToken = SignUtil.signRequest(alphaParam.getAllData(), str_strTime);
		alphaParam.setMToken(str_check_mToken);

		BeanParent beanParent = new BeanParent();
		beanParent.setA(str_strTime);
		beanParent.setN(alphaParam);
		String str_second = GsonUtil.GsonString(beanParent);
		// A new key is drawn for each request. The str_a that digitsToLetters derives from it is
		// appended to the ciphertext, and the final cipher object is kept to decrypt this
		// request's reply.
		String key = SignUtil.randomDigits();
		String str_a = SignUtil.digitsToLetters(key);
		final AesCipher cipher = new AesCipher(key);
		// The callbacks compare requestPage with the current pageIndex to tell whether a newer
		// refresh or load-more has been issued since.
		final int requestPage = pageIndex;
		String str_alpha = null;
		try {
			str_alpha = cipher.encrypt(str_second);
		} catch (Exception e) {
			e.printStackTrace();
		}
		String str_alpha_a = str_alpha + str_a;
		Map<String, String> map_check_entranceList = new HashMap<>();
		map_check_entranceList.put("A", str_alpha_a);
		Log.i("获取我的收藏参数：", map_check_entranceList.toString());
		HttpUtil.sendRequest(
				getActivity(),
				"https://detect.farmapp.example:6012/HMCDApi/CropDetection/GetMyCollectCropDetection",//网址
				new Response.Listener<String>() {
					public void onResponse(String response) {
						handleResponse(response);
					}

					public void handleResponse(String response) {
						hideLoading();
						// The spinners stop before decryption, so a decryption or parse exception
						// still ends the loading state; such exceptions are only printed and leave
						// checkList unchanged.
						finishLoading();
						try {
							String str_first = cipher.decrypt(response);
							Log.i("获取我的收藏str：", str_first);
							CheckCheckFragmentObject checkCheckFragmentObject = GsonUtil.GsonToBean(str_first, CheckCheckFragmentObject.class);
							// For example, after load-more moves to page 3 and then a pull refresh
							// resets pageIndex to 0, the late page-3 reply is ignored and cannot
							// append to the fresh first page.
							if (checkCheckFragmentObject.getCode().equals("0") && requestPage == pageIndex) {
								if (requestPage == 0) {
									checkList.clear();
								}
								checkList.addAll(checkCheckFragmentObject.getResult());
								adapter.notifyDataSetChanged();
							}

						} catch (Exception e) {
							e.printStackTrace();
						}

					}
				},
				new Response.ErrorListener() {
					public void onErrorResponse(VolleyError arg0) {
						hideLoading();
						finishLoading();
						// A failed load-more steps back: if page 3 fails, pageIndex returns to 2
						// and the next onLoadMore asks for page 3 again. A failed page 0, or a
						// request overtaken by a newer one, leaves pageIndex alone.
						if (requestPage > 0 && requestPage == pageIndex) {
							pageIndex = requestPage - 1;
						}
					}
				},
				map_check_entranceList);
	}

	@Override
	public void onRefresh() {
		pageIndex = 0;
		getCollectCheck();
	}

	@Override
	public void onLoadMore() {
		pageIndex = pageIndex + 1;
		getCollectCheck();
	}
	//停止刷新，取消加载进度条
	private void finishLoading() {
		listView.stopRefreshing();
		listView.stopLoadMore();
		String timeString = "";
		long lastRefreshTime = Long.valueOf(String.valueOf(AppSettings.getInstance().getPreference("SHOUCANG_JIANCE", "")));
		long refreshTime = Long.valueOf(System.currentTimeMillis());
		// More than 86,400,000 ms (one day) since the last stored time shows the whole
		// toChineseMonthDay text. Otherwise only its second space-separated part is shown, or an
		// empty label if it has none.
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
		saveCollectTime(String.valueOf(refreshTime));
		listView.setRefreshTime(timeString);
	}

	/**
	 * 取消收藏
	 * */
	private void cancelCollect(final int position,String id) {
		String str_strTime = DateUtil.currentUnixSeconds();
		CheckCropListCollectParam checkCropListCollectParam = new CheckCropListCollectParam();
		checkCropListCollectParam.setMemberID(String.valueOf(AppSettings.getInstance().getPreference("HMMemberId", "")));
		checkCropListCollectParam.setID(id);

		String checkCropListCollect_mToken = SignUtil.signRequest(checkCropListCollectParam.getAllData(), str_strTime);
		checkCropListCollectParam.setMToken(checkCropListCollect_mToken);

		BeanParent beanParent = new BeanParent();
		beanParent.setA(str_strTime);
		beanParent.setN(checkCropListCollectParam);
		String str_second = GsonUtil.GsonString(beanParent);
		String key = SignUtil.randomDigits();
		String str_a = SignUtil.digitsToLetters(key);
		final AesCipher cipher = new AesCipher(key);
		String str_alpha = null;
		try {
			str_alpha = cipher.encrypt(str_second);
		} catch (Exception e) {
			e.printStackTrace();
		}
		String str_alpha_a = str_alpha + str_a;
		Map<String, String> map_cancel_collect = new HashMap<>();
		map_cancel_collect.put("A", str_alpha_a);
		Log.i("修改收藏参数：", map_cancel_collect.toString());
		HttpUtil.sendRequest(
				getActivity(),
				"https://detect.farmapp.example:6012/HMCDApi/CropDetection/UpdateCropDetectionCollect",//网址
				new Response.Listener<String>() {
					public void onResponse(String response) {
						handleResponse(response);
					}

					public void handleResponse(String response) {
						// Only hideLoading runs here, matching the showLoading called from the
						// delete icon; the pull spinners are not involved.
						hideLoading();
						try {
							String collect_result = cipher.decrypt(response);
							Log.i("修改收藏result：", collect_result);
							CheckCropListCollectObject bean = GsonUtil.GsonToBean(collect_result, CheckCropListCollectObject.class);
							// A "0" code removes the row at the position captured at bind time. A
							// non-zero code or a network error shows a failure toast, and a
							// decryption or parse exception is only printed; in all three cases
							// checkList is unchanged.
							if (bean.getCode().equals("0")) {
								checkList.remove(position);
								adapter.notifyDataSetChanged();
								ToastUtil2.show((Context) getActivity(), (CharSequence) "取消收藏成功");
							} else {
								ToastUtil2.show((Context) getActivity(), (CharSequence) "取消收藏失败，请稍后再试");
							}
						} catch (Exception e) {
							e.printStackTrace();
						}

					}
				},
				new Response.ErrorListener() {
					public void onErrorResponse(VolleyError arg0) {
						hideLoading();
						ToastUtil2.show((Context) getActivity(), (CharSequence) "取消收藏失败，请稍后再试");
					}
				},
				map_cancel_collect);
	}

	/**
	 * Reads checkList directly, so it must get notifyDataSetChanged after each change.
	 */
	public class CheckAdapter extends BaseAdapter {
		private LayoutInflater inflater ;

		public CheckAdapter() {
		}

		@Override
		public int getCount() {
			return checkList.size();
		}

		@Override
		public Object getItem(int position) {
			return checkList.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(final int position, View convertView, ViewGroup parent) {
			CheckViewHolder holder;
			if (convertView == null) {
				holder = new CheckViewHolder();
				inflater = LayoutInflater.from(getActivity());
				convertView = inflater.inflate(R.layout.adapter_collectcheck, null);
				holder.titleView = (TextView)convertView.findViewById(R.id.tv_adapter_collectbycheck_title);
				holder.timeView = (TextView)convertView.findViewById(R.id.tv_adapter_collectbycheck_time);
				holder.deleteView = (ImageView) convertView.findViewById(R.id.iv_adaptercollectcheck_delete);
				holder.image1View = (ImageView)convertView.findViewById(R.id.iv_adapter_collectimage1);
				holder.image2View = (ImageView)convertView.findViewById(R.id.iv_adapter_collectimage2);

				holder.cropNameView = (TextView)convertView.findViewById(R.id.tv_adapter_collectbycheck_cropname);
				holder.affectPartView = (TextView)convertView.findViewById(R.id.tv_adapter_collectbycheck_affectpart);
				holder.plantTimeView = (TextView)convertView.findViewById(R.id.tv_adapter_collectbycheck_planttime);
				holder.picLayout = (LinearLayout)convertView.findViewById(R.id.ll_adapter_collectbycheck_addpiclinear);
				convertView.setTag(holder);
			}else{
				holder = (CheckViewHolder)convertView.getTag();
			}
			CheckCheckFragmentBean bean = checkList.get(position);
			holder.titleView.setText(bean.getCaseTitle());
			holder.timeView.setText(DateFormatter.toDateString(bean.getCreateTime()));

			holder.cropNameView.setText(bean.getPlantName());
			holder.affectPartView.setText(bean.getAffectedPartTypeNewName());
			holder.plantTimeView.setText(DateFormatter.toDateString(bean.getPlantDateTime()));
			// Each branch sets all three visibilities because a recycled row keeps the previous
			// row's state. One image hides the second slot with INVISIBLE, keeping its space; two
			// or more fill both slots and ignore the rest; none or null collapses the picture row
			// with GONE.
			if (bean.getImageList() != null) {
				if (bean.getImageList().size() == 1) {
					holder.picLayout.setVisibility(View.VISIBLE);
					holder.image1View.setVisibility(View.VISIBLE);
					holder.image2View.setVisibility(View.INVISIBLE);
					String strUrl = bean.getImageList().get(0).getThumbnailPath();
					ImageLoader2.loadUrlImage(strUrl, holder.image1View);

				} else if (bean.getImageList().size() >= 2) {
					holder.picLayout.setVisibility(View.VISIBLE);
					holder.image1View.setVisibility(View.VISIBLE);
					holder.image2View.setVisibility(View.VISIBLE);
					String strUrl = bean.getImageList().get(0).getThumbnailPath();
					ImageLoader2.loadUrlImage(strUrl, holder.image1View);

					String strUrl2 = bean.getImageList().get(1).getThumbnailPath();
					ImageLoader2.loadUrlImage(strUrl2, holder.image2View);
				} else if (bean.getImageList().size() == 0) {
					holder.picLayout.setVisibility(View.GONE);
					holder.image1View.setVisibility(View.GONE);
					holder.image2View.setVisibility(View.GONE);
				}
			}else {
				holder.picLayout.setVisibility(View.GONE);
				holder.image1View.setVisibility(View.GONE);
				holder.image2View.setVisibility(View.GONE);
			}

			String str_id = checkList.get(position).getForeignKeyID();
			holder.deleteView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					showLoading();
					cancelCollect(position,str_id);
				}
			});
			return convertView;
		}
		/**
		 * For "12/3/4 x", splitting on the space gives "12/3/4", then splitting on slashes gives
		 * three parts, and the result is 12年3月4日. A null input or fewer than three parts returns
		 * an empty string.
		 */
		private String formatDate(String str) {
			String strResult = "";
			if (str != null) {
				String[] split = str.split(" ");
				String date = split[0];
				String[] split1 = date.split("/");
				if (split1.length > 2)
					strResult = split1[0] + "年" + split1[1] + "月" + split1[2] + "日";
			}
			return strResult;
		}
		class CheckViewHolder{
			private TextView titleView;
			private TextView timeView;
			private ImageView deleteView;
			private ImageView image1View;
			private ImageView image2View;

			private TextView cropNameView;
			private TextView affectPartView;
			private TextView plantTimeView;

			private LinearLayout picLayout;
		}
	}

}
