/*
 * Binds a list of QuestionListAlreadyBean items to list rows that show the poster's name, address,
 * question text, answer count, date, role label, a fallback avatar, up to two pictures and a
 * follow toggle. getView inflates a row only when no recycled view is offered, keeps its child
 * views in a ViewHolder stored as the row's tag, and rebinds the fields on every call because rows
 * are reused across positions. Tapping the follow area calls requestFollow or requestUnfollow
 * depending on the item's current flag. Both send the member ID and access token read from
 * AppSettings, and on a "0" code they flip the flag in the shared list and call
 * notifyDataSetChanged so the visible rows redraw.
 */
package com.obrevio.hmapp.znf.adapter;

import android.content.Context;
import android.text.TextUtils;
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
import com.obrevio.hmapp.znf.entity.QuestionListAlreadyBean;
import com.obrevio.hmapp.znf.util.AppSettings;
import com.obrevio.hmapp.znf.util.DateFormatter;
import com.obrevio.hmapp.znf.util.ErrorMessageHelper;
import com.obrevio.hmapp.znf.util.ImageLoader2;
import com.obrevio.hmapp.znf.util.ToastUtil2;
import com.obrevio.hmapp.znf.util.HttpUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class AlreadyQuestionAdapter extends BaseAdapter {

	private Context context;
	/**
	 * The caller's list is kept by reference, not copied, so the follow callbacks write back into
	 * the caller's objects, and the caller must call notifyDataSetChanged after changing the list
	 * itself.
	 */
	private ArrayList<QuestionListAlreadyBean> questions;
	private LayoutInflater inflater;

	public AlreadyQuestionAdapter(Context context,
			ArrayList<QuestionListAlreadyBean> questions) {
		super();
		this.context = context;
		this.questions = questions;

		this.inflater = LayoutInflater.from(context);
	}

	@Override
	public int getCount() {
		return questions.size();
	}

	@Override
	public Object getItem(int position) {
		return questions.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The row position doubles as the item ID, so IDs change when items are inserted or
		// reordered.
		return position;
	}

	/**
	 * Holds the child views of one inflated row so that a recycled row is rebound without
	 * repeating the findViewById lookups.
	 */
	class ViewHolder {
		private ImageView avatarView;
		private TextView nameView;
		private TextView memberTypeView;
		private LinearLayout roleBgLayout;
		private TextView addressView;
		private LinearLayout picContainer;
		private ImageView pictureView1;
		private ImageView pictureView2;
		private TextView contentView;
		private TextView yidaCountView;
		private LinearLayout attentionLayout;
		private ImageView followIcon;
		private TextView followText;
		private TextView createTimeView;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder = null;
		if (convertView == null) {
			viewHolder = new ViewHolder();

			// With a null root the layout_ attributes on the layout's root element are not
			// applied, and the list gives the row default layout parameters instead.
			convertView = inflater.inflate(R.layout.adapter_checkbyquestion,
					null);

			// 头像
			viewHolder.avatarView = (ImageView) convertView
					.findViewById(R.id.rriv_avatarcheckquestion);
			// 姓名
			viewHolder.nameView = (TextView) convertView
					.findViewById(R.id.tv_adapter_checkbyque_name);
			// 用户类型
			viewHolder.memberTypeView = (TextView) convertView
					.findViewById(R.id.tv_adapter_checkbyque_membertype);
			viewHolder.roleBgLayout = (LinearLayout) convertView
					.findViewById(R.id.ll_adapter_checkbyque_membertype_rolebg);
			// 用户地址
			viewHolder.addressView = (TextView) convertView
					.findViewById(R.id.tv_adapter_checkbyque_address);
			// 图片
			viewHolder.picContainer = (LinearLayout) convertView
					.findViewById(R.id.ll_adapter_checkbyque_addpiclinear);
			// 问题内容
			viewHolder.contentView = (TextView) convertView
					.findViewById(R.id.tv_adapter_checkbyque_content);
			// 回答数量
			viewHolder.yidaCountView = (TextView) convertView
					.findViewById(R.id.tv_adapter_checkbyque_yidacount);
			// 第一张图片
			viewHolder.pictureView1 = (ImageView) convertView
					.findViewById(R.id.iv_adapter_checkbyque_iv1);
			// 第二张图片
			viewHolder.pictureView2 = (ImageView) convertView
					.findViewById(R.id.iv_adapter_checkbyque_iv2);
			// 关注按钮
			viewHolder.attentionLayout = (LinearLayout) convertView
					.findViewById(R.id.ll_byquestion_addattention);
			viewHolder.followIcon = (ImageView) convertView
					.findViewById(R.id.iv_guanzhu);
			viewHolder.followText = (TextView) convertView
					.findViewById(R.id.tv_guanzhu);
			// 创建时间
			viewHolder.createTimeView = (TextView) convertView
					.findViewById(R.id.tv_createTime);

			// The holder is attached as the tag so that the else branch can recover it when this
			// view comes back as convertView.
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}

		// The position is used as a direct index, so it must lie within 0..getCount()-1 of the
		// current list.
		QuestionListAlreadyBean bean = questions.get(position);

		// 显示姓名
		viewHolder.nameView.setText(bean.getMemberName());
		// 显示地址
		viewHolder.addressView.setText(bean.getAddress());
		// 显示内容
		viewHolder.contentView.setText(bean.getContent());
		// 回答数量
		viewHolder.yidaCountView
				.setText(String.valueOf(bean.getAnswerNumber()));
		// 显示时间
		if (TextUtils.isEmpty(bean.getCreateTime())) {
			// A null or empty date string clears the text instead of leaving the previous item's
			// date in a recycled row.
			viewHolder.createTimeView.setText("");
		} else {
			viewHolder.createTimeView.setText(DateFormatter.toDateString(bean
					.getCreateTime()));
		}

		// 判断关注与未关注
		if (bean.isFollow()) {
			// The icon and text show the follow flag saved in the item; the click listener reads
			// the same flag again at tap time.
			viewHolder.followIcon.setImageResource(R.mipmap.ic_guanzhu_pressed);
			viewHolder.followText.setText("已关注");
		} else {
			viewHolder.followIcon.setImageResource(R.mipmap.ic_guanzhu);
			viewHolder.followText.setText("加关注");
		}

		// headDef receives the placeholder avatar resource for this row. It is taken from the
		// member type code when there is no label, and from the label text when there is one.
		int headDef;
		String biaoqian = bean.getShowLabel();
		// A null or empty label hides the role badge and falls back to the member type code. For
		// example, code "Expert" gives the expert icon, and any unmatched code gives the default
		// icon.
		if (biaoqian == null || biaoqian.equals("")) {
			viewHolder.roleBgLayout.setVisibility(View.GONE);

			if (bean.getMemberTypeCode().equals("Dealer")) {
				headDef = R.mipmap.ic_register_select_dealer;
			} else if (bean.getMemberTypeCode().equals("User")) {
				headDef = R.mipmap.ic_register_select_user;
			} else if (bean.getMemberTypeCode().equals("Farmer")) {
				headDef = R.mipmap.ic_register_select_farmer;
			} else if (bean.getMemberTypeCode().equals("Expert")) {
				headDef = R.mipmap.ic_register_select_expert;
			} else {
				headDef = R.mipmap.ic_register_select_default;
			}
		} else {
			// With a label present, the badge is shown and each known label picks a background and
			// an avatar. For example, "农户" gives the yellow shape and the farmer icon.
			viewHolder.roleBgLayout.setVisibility(View.VISIBLE);
			if (biaoqian.equals("经销商")) {
				viewHolder.roleBgLayout
						.setBackgroundResource(R.drawable.shape_biaoqian_red);
				headDef = R.mipmap.ic_register_select_dealer;
			} else if (biaoqian.equals("零售商")) {
				viewHolder.roleBgLayout
						.setBackgroundResource(R.drawable.shape_biaoqian_purple);
				headDef = R.mipmap.ic_register_select_retailer;
			} else if (biaoqian.equals("经销商业务员")) {
				viewHolder.roleBgLayout
						.setBackgroundResource(R.drawable.shape_biaoqian_khaki);
				headDef = R.mipmap.ic_register_select_dealersalesman;
			} else if (biaoqian.equals("农户")) {
				viewHolder.roleBgLayout
						.setBackgroundResource(R.drawable.shape_biaoqian_yellow);
				headDef = R.mipmap.ic_register_select_farmer;
			} else if (biaoqian.equals("专家")) {
				viewHolder.roleBgLayout
						.setBackgroundResource(R.drawable.shape_biaoqian_blue);
				headDef = R.mipmap.ic_register_select_expert;
			} else {
				// Any other non-empty label still shows the badge, with the shape_biaoqian_organe
				// background and the user icon.
				viewHolder.roleBgLayout
						.setBackgroundResource(R.drawable.shape_biaoqian_organe);
				headDef = R.mipmap.ic_register_select_user;
			}

			viewHolder.memberTypeView.setText(biaoqian);
		}

		// 加载头像
		ImageLoader2.loadImageWithPlaceholder(bean.getThumbnailPortrait(),
				headDef, viewHolder.avatarView);

		// 判断图片加载
		if (bean.getCropsCheckCasesImage() != null) {

			// Only the first two entries of the image list are used. For example, with three
			// images, indexes 0 and 1 load and index 2 is never shown.
			if (bean.getCropsCheckCasesImage().size() == 1) {
				// 如果只有一张,就显示一张，另一张隐藏
				viewHolder.picContainer.setVisibility(View.VISIBLE);
				viewHolder.pictureView1.setVisibility(View.VISIBLE);
				// INVISIBLE rather than GONE keeps the empty second slot taking up its space in
				// the row.
				viewHolder.pictureView2.setVisibility(View.INVISIBLE);
				ImageLoader2.loadUrlImage(
						bean.getCropsCheckCasesImage().get(0).getImageUrl(),
						viewHolder.pictureView1);
			} else if (bean.getCropsCheckCasesImage().size() >= 2) {
				// 如果有两张以上，就显示两张
				viewHolder.picContainer.setVisibility(View.VISIBLE);
				viewHolder.pictureView1.setVisibility(View.VISIBLE);
				viewHolder.pictureView2.setVisibility(View.VISIBLE);

				ImageLoader2.loadUrlImage(
						bean.getCropsCheckCasesImage().get(0).getImageUrl(),
						viewHolder.pictureView1);
				ImageLoader2.loadUrlImage(
						bean.getCropsCheckCasesImage().get(1).getImageUrl(),
						viewHolder.pictureView2);
			} else if (bean.getCropsCheckCasesImage().size() == 0) {
				// 如果没有图片,就直接隐藏
				viewHolder.picContainer.setVisibility(View.GONE);
				// An empty list hides the whole picture strip along with both image views.
				viewHolder.pictureView1.setVisibility(View.GONE);
				viewHolder.pictureView2.setVisibility(View.GONE);
			}
		} else {
			// 如果没有图片,就直接隐藏
			viewHolder.picContainer.setVisibility(View.GONE);
			// A null image list is handled the same way as an empty one.
			viewHolder.pictureView1.setVisibility(View.GONE);
			viewHolder.pictureView2.setVisibility(View.GONE);
		}

		// The anonymous listener needs an effectively final reference to the holder that it will
		// update.
		final ViewHolder finalViewHolder = viewHolder;
		// The listener is replaced on every bind so that its captured position and holder match
		// the item this recycled row now shows.
		viewHolder.attentionLayout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The flag is read from the list at tap time, not from the bean bound earlier, so
				// a tap after a successful request sees the updated state.
				if (questions.get(position).isFollow()) {
					// 请求取消关注
					requestUnfollow(position, finalViewHolder);
				} else {
					// 请求加入关注
					requestFollow(position, finalViewHolder);
				}
			}
		});

		return convertView;
	}

	/**
	 * 加关注
	 */
	private void requestFollow(final int position,
			final ViewHolder holder) {
		// Builds the request parameters from stored preferences. An unset preference defaults to
		// the empty string, and the casts expect the stored values to be strings.
		Map<String, String> params = new HashMap<>();
		Object userId = AppSettings.getInstance().getPreference("HMMemberId", "");
		params.put("MemberID", (String) userId);
		Object token = AppSettings.getInstance().getPreference("HMACCESSTOKEN", "");
		params.put("Access_Token", (String) token);
		params.put("ForumTopicsID", questions.get(position).getID());

		HttpUtil.request(context,
				"https://api.service.example:6006/HMApi/MemberApi/Attention", new Response.Listener() {

					@Override
					public void onResponse(Object response) {
						// The body arrives as an Object. It is cast to String and parsed with Gson
						// into CancelStateBean, whose code decides the outcome.
						String res = (String) response;
						Log.i("加关注后返回的数据：", res);

						CancelStateBean bean = new Gson().fromJson(res,CancelStateBean.class);

						// Code "0" counts as success. Any other code is passed to
						// ErrorMessageHelper together with a fallback message.
						if(bean.getCode().equals("0")){
							//显示已关注
							ToastUtil2.show(context, "关注成功");
							// The tapped row's holder is updated directly, so the icon changes at
							// once.
							holder.followIcon
									.setImageResource(R.mipmap.ic_guanzhu_pressed);
							holder.followText.setText("已关注");
							//修改数据结构
							QuestionListAlreadyBean tempBean = questions
									.get(position);
							// The flag is set on the bean itself, and set stores that same object
							// back in its slot. notifyDataSetChanged then rebinds the visible rows
							// from the list.
							tempBean.setFollow(true);
							questions.set(position, tempBean);
							notifyDataSetChanged();
						}else{
							//提示错误码
							ErrorMessageHelper.showApiErrorCode(context,bean.getCode(),"网络不给力，请稍后再试！");
						}
					}
				}, new Response.ErrorListener() {
					@Override
					public void onErrorResponse(VolleyError error) {
						// A Volley error only shows a toast, and the item's flag and views stay as
						// they were.
						ToastUtil2.show(context, "后台返回失败");
					}
				}, params);
	}

	/**
	 * 取消关注
	 */
	private void requestUnfollow(final int position,
			final ViewHolder holder) {
		// Unfollow sends the same member ID and token parameters as requestFollow.
		Map<String, String> params = new HashMap<String, String>();
		Object userId = AppSettings.getInstance().getPreference("HMMemberId", "");
		params.put("MemberID", (String) userId);
		Object token = AppSettings.getInstance().getPreference("HMACCESSTOKEN", "");
		params.put("Access_Token", (String) token);
		// The question ID is sent twice, under both "ID" and "ForumTopicsID".
		params.put("ID", questions.get(position).getID());
		params.put("ForumTopicsID", questions.get(position).getID());

		HttpUtil.request(context, "https://api.service.example:6006/HMApi/MemberApi/UnFollow", new Response.Listener() {

					@Override
					public void onResponse(Object response) {
						String res = (String) response;
						Log.i("取消收藏返回的数据:", res);

						CancelStateBean bean = new Gson().fromJson(res,CancelStateBean.class);

						// On code "0" the row goes back to the plain icon and follow text, and the
						// item's flag is cleared, mirroring requestFollow.
						if(bean.getCode().equals("0")){
							//显示关注
							ToastUtil2.show(context, "取消关注成功");
							holder.followIcon.setImageResource(R.mipmap.ic_guanzhu);
							holder.followText.setText("加关注");
							//修改数据结构
							QuestionListAlreadyBean tempBean = questions.get(position);
							tempBean.setFollow(false);
							questions.set(position, tempBean);
							notifyDataSetChanged();
						}else{
							//提示错误码
							ErrorMessageHelper.showApiErrorCode(context,bean.getCode(),"网络不给力，请稍后再试！");
						}
					}
				}, new Response.ErrorListener() {
					@Override
					public void onErrorResponse(VolleyError error) {
						// A failed request leaves the follow state unchanged, so the next tap
						// tries to unfollow again.
						ToastUtil2.show(context, "后台返回失败");
					}
				}, params);

	}
}
