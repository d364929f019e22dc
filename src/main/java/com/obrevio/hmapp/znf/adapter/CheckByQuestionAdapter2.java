/*
 * Binds a list of MyQuestionBean questions to list rows. Each row shows the asker's avatar, name,
 * role tag, address, question text, answer count, creation time, up to two attached images and a
 * follow toggle. getView fills a recycled row through a tagged view holder. The follow area's
 * click listener calls follow or unfollow, depending on the bean's current follow flag. Both
 * methods post the stored member ID, access token and topic ID through HttpUtil; on response code
 * "0" they flip the bean's flag, update the row's icon and text, and call notifyDataSetChanged.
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
import com.obrevio.hmapp.znf.entity.MyQuestionBean;
import com.obrevio.hmapp.znf.util.AppSettings;
import com.obrevio.hmapp.znf.util.DateFormatter;
import com.obrevio.hmapp.znf.util.ErrorMessageHelper;
import com.obrevio.hmapp.znf.util.HttpUtil;
import com.obrevio.hmapp.znf.util.ImageLoader2;
import com.obrevio.hmapp.znf.util.ToastUtil2;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class CheckByQuestionAdapter2 extends BaseAdapter {

	/**
	 * The constructor keeps the caller's list reference rather than a copy, so flag changes made
	 * by follow and unfollow are visible to the caller, and getView reads them back on the next
	 * bind.
	 */
	private ArrayList<MyQuestionBean> questions;
	private Context context;
	private LayoutInflater inflater;

	public CheckByQuestionAdapter2(Context context,
			ArrayList<MyQuestionBean> questions) {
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
		// The row position doubles as the ID, so an item's ID changes if the list is reordered.
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		final CheckByQuestionViewHolder viewHolder;
		// A null convertView means there is no recycled row, so the layout is inflated once and
		// its child views are cached in a holder stored as the tag; recycled rows skip every
		// findViewById call.
		if (convertView == null) {
			viewHolder = new CheckByQuestionViewHolder();
			// Inflated with a null parent, so the row root's layout params from XML are not
			// resolved against the list.
			convertView = inflater
					.inflate(R.layout.adapter_checkbyquestion, null);
			viewHolder.avatar = (ImageView) convertView
					.findViewById(R.id.rriv_avatarcheckquestion); // 头像
			viewHolder.name = (TextView) convertView
					.findViewById(R.id.tv_adapter_checkbyque_name); // 名字
			viewHolder.memberType = (TextView) convertView
					.findViewById(R.id.tv_adapter_checkbyque_membertype); // 类型
			viewHolder.roleBackground = (LinearLayout) convertView.findViewById(R.id.ll_adapter_checkbyque_membertype_rolebg);
			viewHolder.address = (TextView) convertView
					.findViewById(R.id.tv_adapter_checkbyque_address); // 地址
			viewHolder.picLayout = (LinearLayout) convertView
					.findViewById(R.id.ll_adapter_checkbyque_addpiclinear);
			viewHolder.content = (TextView) convertView
					.findViewById(R.id.tv_adapter_checkbyque_content); // 问题内容
			viewHolder.answerCount = (TextView) convertView
					.findViewById(R.id.tv_adapter_checkbyque_yidacount); // 回答数量
			viewHolder.image1 = (ImageView) convertView
					.findViewById(R.id.iv_adapter_checkbyque_iv1);
			viewHolder.image2 = (ImageView) convertView
					.findViewById(R.id.iv_adapter_checkbyque_iv2);
			viewHolder.followLayout = (LinearLayout) convertView
					.findViewById(R.id.ll_byquestion_addattention); // 关注布局
			viewHolder.followIcon = (ImageView) convertView
					.findViewById(R.id.iv_guanzhu);
			viewHolder.followText = (TextView) convertView
					.findViewById(R.id.tv_guanzhu);
			viewHolder.createTime = (TextView) convertView.findViewById(R.id.tv_createTime); // 创建时间
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (CheckByQuestionViewHolder) convertView.getTag();
		}
		// Every view below is set on every bind, including the empty and hidden cases, because a
		// recycled row still carries the previous question's values.
		MyQuestionBean question = questions.get(position);
		viewHolder.name.setText(question.getMemberName());
		viewHolder.address.setText(question.getAddress());
		viewHolder.content.setText(question.getContent());
		viewHolder.answerCount.setText(String.valueOf(question
				.getAnswerNumber()));
		String showLabel = question.getShowLabel();
		
		// Placeholder avatar resource, chosen from the display label when one is present and
		// otherwise from the member type code.
		int default_headIcon = 0;
		// A non-empty label shows the tag and picks its background and placeholder together. For
		// example, the label 专家 gives the blue background and the expert placeholder, while any
		// label outside the five listed gets the orange background and the user placeholder.
		if (showLabel != null && !showLabel.equals("")) {
			viewHolder.roleBackground.setVisibility(View.VISIBLE);
			if (showLabel.equals("经销商")) {
				viewHolder.roleBackground
						.setBackgroundResource(R.drawable.shape_biaoqian_red);
				default_headIcon = R.mipmap.ic_register_select_dealer;
			} else if (showLabel.equals("零售商")) {
				viewHolder.roleBackground
						.setBackgroundResource(R.drawable.shape_biaoqian_purple);
				default_headIcon = R.mipmap.ic_register_select_retailer;
			} else if (showLabel.equals("经销商业务员")) {
				viewHolder.roleBackground
						.setBackgroundResource(R.drawable.shape_biaoqian_khaki);
				default_headIcon = R.mipmap.ic_register_select_dealersalesman;
			} else if (showLabel.equals("农户")) {
				viewHolder.roleBackground
						.setBackgroundResource(R.drawable.shape_biaoqian_yellow);
				default_headIcon = R.mipmap.ic_register_select_farmer;
			} else if (showLabel.equals("专家")) {
				viewHolder.roleBackground
						.setBackgroundResource(R.drawable.shape_biaoqian_blue);
				default_headIcon = R.mipmap.ic_register_select_expert;
			} else {
				viewHolder.roleBackground
						.setBackgroundResource(R.drawable.shape_biaoqian_organe);
				default_headIcon = R.mipmap.ic_register_select_user;
			}
			viewHolder.memberType.setText(showLabel);
		} else {
			// With no label the tag is hidden and only the placeholder depends on the type code.
			// getMemberTypeCode is dereferenced directly, so it must be non-null whenever the
			// label is null or empty; a code outside the four listed gets the default placeholder.
			viewHolder.roleBackground.setVisibility(View.GONE);
			if (question.getMemberTypeCode().equals("Dealer")) {
				default_headIcon = R.mipmap.ic_register_select_dealer;
			} else if (question.getMemberTypeCode().equals("User")) {
				default_headIcon = R.mipmap.ic_register_select_user;
			} else if (question.getMemberTypeCode().equals("Farmer")) {
				default_headIcon = R.mipmap.ic_register_select_farmer;
			} else if (question.getMemberTypeCode().equals("Expert")) {
				default_headIcon = R.mipmap.ic_register_select_expert;
			} else {
				default_headIcon = R.mipmap.ic_register_select_default;
			}
		}
		
		// The portrait URL is trimmed before loading, so getThumbnailPortrait must be non-null;
		// the placeholder chosen above is passed to ImageLoader2 along with it.
		ImageLoader2.loadImageWithPlaceholder(question.getThumbnailPortrait().trim(), default_headIcon,
				viewHolder.avatar);

		if (question.isFollow()) {
			// 判断用户是否收藏了该问题，如果收藏了，变成收藏的图标
			viewHolder.followIcon.setImageResource(R.mipmap.ic_guanzhu_pressed);
			viewHolder.followText.setText("已关注");
		} else {
			// 如果没有收藏────保持原状未收藏
			viewHolder.followIcon.setImageResource(R.mipmap.ic_guanzhu);
			viewHolder.followText.setText("加关注");
		}

		// An empty or null create time clears the text so a recycled row does not keep the
		// previous date; otherwise DateFormatter converts the raw string.
		if(TextUtils.isEmpty(question.getCreateTime())){
			viewHolder.createTime.setText("");
		}else{
			viewHolder.createTime.setText(DateFormatter.toDateString(question.getCreateTime()));
		}
		// Lists of size 0 and 1 set the image views directly. With two or more images, the first
		// two are shown.
		if (question.getCropsCheckCasesImage() != null) {
			if (question.getCropsCheckCasesImage().size() == 1) {
				viewHolder.picLayout.setVisibility(View.VISIBLE);
				viewHolder.image1.setVisibility(View.VISIBLE);
				// INVISIBLE rather than GONE keeps the second image's space in the layout while
				// only one picture is shown.
				viewHolder.image2.setVisibility(View.INVISIBLE);
				ImageLoader2.loadUrlImage(question.getCropsCheckCasesImage().get(0)
						.getImageUrl(), viewHolder.image1);
			} else if (question.getCropsCheckCasesImage().size() >= 2) {
				viewHolder.picLayout.setVisibility(View.VISIBLE);
				viewHolder.image1.setVisibility(View.VISIBLE);
				viewHolder.image2.setVisibility(View.VISIBLE);
				ImageLoader2.loadUrlImage(question.getCropsCheckCasesImage().get(0)
						.getImageUrl(), viewHolder.image1);
				ImageLoader2.loadUrlImage(question.getCropsCheckCasesImage().get(1)
						.getImageUrl(), viewHolder.image2);
			} else if (question.getCropsCheckCasesImage().size() == 0) {
				viewHolder.picLayout.setVisibility(View.GONE);
				viewHolder.image1.setVisibility(View.GONE);
				viewHolder.image2.setVisibility(View.GONE);
			}
		} else {
			viewHolder.picLayout.setVisibility(View.GONE);
			viewHolder.image1.setVisibility(View.GONE);
			viewHolder.image2.setVisibility(View.GONE);
		}

		// A new listener is set on each bind so the captured position and holder match the row
		// currently shown; the follow flag is re-read from the bean at click time, not from the
		// view.
		viewHolder.followLayout.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				MyQuestionBean isfollowQuestion = questions.get(position);
				// 判断用户是否点击了已经收藏，准备取消收藏
				if (isfollowQuestion.isFollow()) {
					unfollow(position, viewHolder);
				} else {
					// 用户点击了加收藏
					follow(position, viewHolder);
				}
			}
		});

		return convertView;
	}

	/**
	 * 关注操作
	 * 
	 * @param position
	 * @param viewHolder
	 */
	private void follow(final int position,
			final CheckByQuestionViewHolder viewHolder) {
		String url = "https://api.service.example:6006/HMApi/MemberApi/Attention";
		final Map<String, String> params = new HashMap<String, String>();
		// Member ID and access token default to empty strings when no value is stored, and are
		// sent as they are.
		params.put("MemberID",
				(String) AppSettings.getInstance().getPreference("HMMemberId",
						""));
		params.put("Access_Token",
				(String) AppSettings.getInstance().getPreference(
						"HMACCESSTOKEN", ""));
		params.put("ForumTopicsID", questions.get(position).getID());
		HttpUtil.sendRequest(context, url, new Response.Listener<String>() {

			@Override
			public void onResponse(String response) {
				Log.i("加关注后返回的数据：", response);
				// Only the parsed code is read, and equals is called on it, so a response whose
				// code is missing cannot reach either branch.
				CancelStateBean cancelState = new Gson().fromJson(response,
						CancelStateBean.class);
				if (cancelState.getCode().equals("0")) { // 调用关注接口成功
					ToastUtil2.showToast(context, "关注成功");
					// The holder is updated at once. The bean flag is then set, and
					// notifyDataSetChanged rebinds the visible rows from the beans, so if this
					// holder was recycled for another row before the response arrived, the rebind
					// restores that row's own state.
					viewHolder.followIcon
							.setImageResource(R.mipmap.ic_guanzhu_pressed);
					viewHolder.followText.setText("已关注");
					MyQuestionBean newQuestion = questions.get(position);
					newQuestion.setFollow(true);
					// Sets the same object back into the list; the flag change above is already
					// visible through the shared reference.
					questions.set(position, newQuestion);
					notifyDataSetChanged();
				} else {
					// Any code other than "0" is handed to ErrorMessageHelper with a fallback
					// message, and the row and bean stay as they were.
					ErrorMessageHelper.showApiErrorCode(context,
							cancelState.getCode(), "网络不给力，请稍后再试！");
				}
			}
		}, new Response.ErrorListener() {

			// A transport failure shows a toast and leaves the row unchanged.
			@Override
			public void onErrorResponse(VolleyError error) {
				ToastUtil2.showToast(context, "后台返回失败");
			}
		}, params);
	}

	/**
	 * 取消收藏
	 * 
	 * @param position
	 * @param viewHolder
	 */
	private void unfollow(final int position,
			final CheckByQuestionViewHolder viewHolder) {
		String url = "https://api.service.example:6006/HMApi/MemberApi/UnFollow";
		final Map<String, String> params = new HashMap<String, String>();
		params.put("MemberID",
				(String) AppSettings.getInstance().getPreference("HMMemberId",
						""));
		params.put("Access_Token",
				(String) AppSettings.getInstance().getPreference(
						"HMACCESSTOKEN", ""));
		// The topic ID is sent under both the ID and ForumTopicsID keys.
		params.put("ID", questions.get(position).getID());
		params.put("ForumTopicsID", questions.get(position).getID());
		HttpUtil.sendRequest(context, url, new Response.Listener<String>() {

			@Override
			public void onResponse(String response) {
				Log.i("取消收藏返回的数据:", response);
				CancelStateBean cancelState = new Gson().fromJson(response,
						CancelStateBean.class);
				// Mirrors follow: code "0" resets the icon and text to the unfollowed state and
				// clears the bean flag before the rebind, and other codes go to ErrorMessageHelper
				// unchanged.
				if (cancelState.getCode().equals("0")) {
					ToastUtil2.showToast(context, "取消关注成功");
					viewHolder.followIcon
							.setImageResource(R.mipmap.ic_guanzhu);
					viewHolder.followText.setText("加关注");
					MyQuestionBean newQuestion = questions.get(position);
					newQuestion.setFollow(false);
					questions.set(position, newQuestion);
					notifyDataSetChanged();
				} else {
					ErrorMessageHelper.showApiErrorCode(context,
							cancelState.getCode(), "网络不给力，请稍后再试！");
				}
			}
		}, new Response.ErrorListener() {

			@Override
			public void onErrorResponse(VolleyError error) {
				ToastUtil2.showToast(context, "后台返回失败");
			}
		}, params);
	}

	/**
	 * Caches the child views of one inflated row; getView stores it as the row's tag and reads it
	 * back when the row is recycled.
	 */
	class CheckByQuestionViewHolder {
		private ImageView avatar;
		private TextView name;
		private TextView memberType;
		private LinearLayout roleBackground;
		private TextView address;
		private LinearLayout picLayout;
		private TextView content;
		private TextView answerCount;
		private ImageView image1;
		private ImageView image2;
		private LinearLayout followLayout;
		private ImageView followIcon;
		private TextView followText;
		private TextView createTime;
	}
}
