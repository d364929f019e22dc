/*
 * Binds a list of crop-check records to list rows and lets the user add or remove each record from
 * their collection. getView reuses row views through a holder stored in the view tag, shows up to
 * two thumbnails and sets the collect icon and label from the bean's collection flag. A click on
 * the collect area re-reads that flag and calls either addCollection or cancelCollection, which
 * post the record ID with the stored member credentials. When the reply carries code "0", the
 * callback updates the holder views, flips the flag on the shared bean and calls
 * notifyDataSetChanged, so later binds and clicks see the new state.
 */
package com.obrevio.hmapp.znf.adapter;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.google.gson.Gson;
import com.obrevio.hmapp.R;
import com.obrevio.hmapp.znf.entity.CancelStateBean;
import com.obrevio.hmapp.znf.entity.CheckCropByCheckBean;
import com.obrevio.hmapp.znf.util.AppSettings;
import com.obrevio.hmapp.znf.util.DateFormatter;
import com.obrevio.hmapp.znf.util.ErrorMessageHelper;
import com.obrevio.hmapp.znf.util.HttpUtil;
import com.obrevio.hmapp.znf.util.ImageLoader2;
import com.obrevio.hmapp.znf.util.ToastUtil2;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

/**
 * 农情检测adapter
 */
public class CheckByCheckAdapter extends BaseAdapter {

	private Context context;
	/**
	 * Backing list owned by the caller; getCount and getView read it directly, and a successful
	 * collect toggle changes the flag on its beans in place.
	 */
	private ArrayList<CheckCropByCheckBean> checks;
	private LayoutInflater inflater;

	/**
	 * The inflater is created once here and reused for every new row.
	 */
	public CheckByCheckAdapter(Context context,
			ArrayList<CheckCropByCheckBean> checks) {
		this.context = context;
		this.checks = checks;
		this.inflater = LayoutInflater.from(context);
	}

	@Override
	public int getCount() {
		return checks.size();
	}

	@Override
	public Object getItem(int position) {
		return checks.get(position);
	}

	@Override
	public long getItemId(int position) {
		// A row's id is just its position, so ids follow list order rather than record identity.
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		final CheckItemHolder holder;
		// A new row inflates the layout and looks up each child view once, keeping them in a
		// holder in the view tag; a recycled row takes the holder back from the tag and skips the
		// lookups.
		if (convertView == null) {
			holder = new CheckItemHolder();
			convertView = inflater.inflate(R.layout.adapter_checkbycheck, null);
			holder.title = (TextView) convertView
					.findViewById(R.id.tv_adapter_checkbycheck_title);
			holder.time = (TextView) convertView
					.findViewById(R.id.tv_adapter_checkbycheck_time);
			holder.picLayout = (LinearLayout) convertView
					.findViewById(R.id.ll_adapter_checkbycheck_addpiclinear);
			holder.cropName = (TextView) convertView
					.findViewById(R.id.tv_adapter_checkbycheck_cropname);
			holder.affectType = (TextView) convertView
					.findViewById(R.id.tv_adapter_checkbycheck_affecttype);
			holder.address = (TextView) convertView
					.findViewById(R.id.tv_adapter_checkbycheck_address);
			holder.image1 = (ImageView) convertView
					.findViewById(R.id.iv_adapter_checkbycheck_iv1);
			holder.image2 = (ImageView) convertView
					.findViewById(R.id.iv_adapter_checkbycheck_iv2);
			holder.collectLayout = (LinearLayout) convertView
					.findViewById(R.id.ll_checkbycheck_collect);
			holder.collectIcon = (ImageView) convertView
					.findViewById(R.id.iv_adapter_checkbycheck_collect);
			holder.collectText = (TextView) convertView
					.findViewById(R.id.tv_adapter_checkbycheck_collect);

			convertView.setTag(holder);
		} else {
			holder = (CheckItemHolder) convertView.getTag();
		}

		// Every field is set on each bind, because a recycled row still shows the values of the
		// record it last displayed.
		CheckCropByCheckBean bean = checks.get(position);
		holder.title.setText(bean.getCaseTitle());
		holder.time.setText(DateFormatter.toDateTimeString(bean
				.getCreateTime()));
		holder.cropName.setText(bean.getPlantName());
		holder.affectType.setText(bean.getAffectTypeNames());
		holder.address.setText(bean.getProvinceName());

		// Each image branch sets the visibility of the strip and both image views, so a recycled
		// row never keeps the previous row's layout. With five images, only indices 0 and 1 are
		// loaded. A null or empty image list collapses the whole strip.
		if (bean.getCropsCheckCasesImage() != null) {
			if (bean.getCropsCheckCasesImage().size() == 1) {
				holder.picLayout.setVisibility(View.VISIBLE);
				holder.image1.setVisibility(View.VISIBLE);
				// INVISIBLE rather than GONE keeps the second slot's space, so a single image sits
				// where it would in a two-image row.
				holder.image2.setVisibility(View.INVISIBLE);
				ImageLoader2.loadUrlImage(bean
						.getCropsCheckCasesImage().get(0).getImageUrl(),
						holder.image1);

			} else if (bean.getCropsCheckCasesImage().size() >= 2) {
				holder.picLayout.setVisibility(View.VISIBLE);
				holder.image1.setVisibility(View.VISIBLE);
				holder.image2.setVisibility(View.VISIBLE);
				ImageLoader2.loadUrlImage(
						bean.getCropsCheckCasesImage()
								.get(0).getImageUrl(), holder.image1);
				ImageLoader2.loadUrlImage(
						bean.getCropsCheckCasesImage()
								.get(1).getImageUrl(), holder.image2);
			} else if (bean.getCropsCheckCasesImage().size() == 0) {
				holder.picLayout.setVisibility(View.GONE);
				holder.image1.setVisibility(View.GONE);
				holder.image2.setVisibility(View.GONE);
			}
		} else {
			holder.picLayout.setVisibility(View.GONE);
			holder.image1.setVisibility(View.GONE);
			holder.image2.setVisibility(View.GONE);
		}

		// The icon and label are reset on every bind from the bean's flag, so recycled rows cannot
		// carry another record's state.
		if (bean.isCollection()) {
			// 该条数据已经被收藏
			holder.collectIcon.setImageResource(R.mipmap.icon_collect_pressed);
			holder.collectText.setText("已收藏");
		} else {
			holder.collectIcon.setImageResource(R.mipmap.icon_collect);
			holder.collectText.setText("收藏");
		}

		// A new listener replaces the recycled view's old one on each bind. It reads the flag from
		// the list at click time rather than from the bound bean, so after a successful toggle the
		// next click takes the other branch.
		holder.collectLayout.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// 收藏。取消收藏
				if (checks.get(position).isCollection()) {
					// 已经被收藏,点击事件相当于取消收藏
					cancelCollection(position, holder);
				} else {
					// 未被收藏。点击事件相当于加入收藏
					addCollection(position, holder);
				}
			}

		});

		return convertView;
	}

	// 加入收藏
	private void addCollection(final int position, final CheckItemHolder holder) {
		// Member id and access token come from stored preferences and fall back to an empty string
		// when unset. Type is "0", and both ID and ForeignKeyID carry the record's ID.
		Map<String, String> params = new HashMap<String, String>();
		params.put("MemberID", (String)AppSettings.getInstance().getPreference("HMMemberId", ""));
		params.put("Access_Token", (String)AppSettings.getInstance().getPreference("HMACCESSTOKEN", ""));
		params.put("Type", "0");
		params.put("ID", checks.get(position).getID());
		params.put("ForeignKeyID", checks.get(position).getID());
		HttpUtil.post(context,
				"https://api.service.example:6006/HMApi/MemberApi/Collection",
				new Response.Listener() {

					@Override
					public void onResponse(Object response) {
						// The response body is cast to String before parsing, so the post helper
						// must deliver it as text.
						handleCollectResult((String) response);
					}

					// 处理结果
					public void handleCollectResult(String response) {
						Log.i("加收藏后返回的数据：", response);
						// The reply is parsed into a state bean, and a code of "0" is the only
						// outcome treated as success.
						CancelStateBean collectResult = new Gson().fromJson(
								response, CancelStateBean.class);
						if (collectResult.getCode().equals("0")) {
							ToastUtil2.showToast(context, "收藏成功");
							// 收藏成功 需要修改状态
							holder.collectIcon
									.setImageResource(R.mipmap.icon_collect_pressed);
							holder.collectText.setText("已收藏");
							// 修改bean
							CheckCropByCheckBean temp = checks.get(position);
							// The flag is set on the same bean object held by the list.
							// notifyDataSetChanged then rebinds all visible rows from the list,
							// and the new icon and label stay in place.
							temp.setCollection(true);
							// 并更新界面
							checks.set(position, temp);
							notifyDataSetChanged();
						} else {
							// Any other code is passed to the error helper together with a
							// fallback network message.
							ErrorMessageHelper.showApiErrorCode(context, collectResult.getCode(), "网络不给力，请稍后再试！");
						}
					}
				}, new Response.ErrorListener() {

					@Override
					public void onErrorResponse(VolleyError error) {
					}
				}, params);
	}

	/**
	 * Mirrors addCollection but sends no Type field and posts to the cancel endpoint. On success
	 * it clears the bean's flag and restores the plain icon and label.
	 */
	private void cancelCollection(final int position, final CheckItemHolder holder) {
		Map<String, String> params = new HashMap<String, String>();
		params.put("MemberID", (String)AppSettings.getInstance().getPreference("HMMemberId", ""));
		params.put("Access_Token", (String)AppSettings.getInstance().getPreference("HMACCESSTOKEN", ""));

		params.put("ID", checks.get(position).getID());
		params.put("ForeignKeyID", checks.get(position).getID());
		HttpUtil.post(context,
				"https://api.service.example:6006/HMApi/MemberApi/CancelAttention",
				new Response.Listener() {
					@Override
					public void onResponse(Object response) {
						handleCancelResult((String) response);
					}

					// 处理响应结果
					public void handleCancelResult(String response) {
						Log.i("取消收藏返回的数据:", response);
						CancelStateBean collectResult = new Gson().fromJson(
								response, CancelStateBean.class);
						if (collectResult.getCode().equals("0")) {
							ToastUtil2.showToast(context, "取消收藏成功");
							//取消收藏成功，需要修改状态
							holder.collectIcon.setImageResource(R.mipmap.icon_collect);
							holder.collectText.setText("收藏");
							//修改bean
							CheckCropByCheckBean temp = checks.get(position);
							temp.setCollection(false);
							//更新界面
							checks.set(position, temp);
							notifyDataSetChanged();
						} else {
							ErrorMessageHelper.showApiErrorCode(context, collectResult.getCode(), "网络不给力，请稍后再试！");
						}
					}
				}, new Response.ErrorListener() {
					@Override
					public void onErrorResponse(VolleyError error) {
						// A transport failure only shows a toast, and the bean's flag and the row
						// stay as they were.
						ToastUtil2.showToast(context, "取消收藏失败，请稍后再试");
					}
				}, params);
	}

	/**
	 * Holds one row's child views so getView can bind without searching the layout again.
	 */
	class CheckItemHolder {
		private TextView title;// 标题
		private TextView time;// 时间
		private LinearLayout picLayout;// 图片
		private TextView cropName;// 作物名称
		private TextView affectType;// 影响类型
		private TextView address; // 地址
		private ImageView image1; // 图片1
		private ImageView image2; // 图片2
		private LinearLayout collectLayout; // 收藏布局
		private ImageView collectIcon; // 图标
		private TextView collectText; // 文字说明
	}

	// 将时间戳转化成日期
	private String formatTime(long time) {
		// Turns epoch milliseconds into local time with a year-month-day hour:minute:second
		// pattern, building a new formatter on each call.
		Date date = new Date(time);
		SimpleDateFormat format = new SimpleDateFormat("yyyy年MM月dd日 HH:mm:ss");
		String timeString = format.format(date);
		return timeString;
	}

}
