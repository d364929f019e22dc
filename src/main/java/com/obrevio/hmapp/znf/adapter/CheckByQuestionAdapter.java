/*
 * Binds a list of crop-check questions to ListView rows. Each row shows the asker's name, address,
 * question text, answer count, post time, role label, up to two question images and a follow
 * toggle. getView reuses rows through ViewHolder, so every field it touches is rewritten on each
 * bind. Tapping the follow area calls follow or unfollow, chosen by the item's current flag. On a
 * success code those requests update the tapped holder, flip the flag in items and call
 * notifyDataSetChanged so later binds agree.
 */
package com.obrevio.hmapp.znf.adapter;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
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
import com.obrevio.hmapp.znf.entity.CheckCropByQuestionBean;
import com.obrevio.hmapp.znf.util.AppSettings;
import com.obrevio.hmapp.znf.util.DateFormatter;
import com.obrevio.hmapp.znf.util.ErrorMessageHelper;
import com.obrevio.hmapp.znf.util.HttpUtil;
import com.obrevio.hmapp.znf.util.ImageLoader2;
import com.obrevio.hmapp.znf.util.ToastUtil2;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class CheckByQuestionAdapter extends BaseAdapter{
	
	private Context context;
	/**
	 * Held by reference, as the constructor assigns it; follow and unfollow write the changed
	 * follow flag back into this same list.
	 */
	private ArrayList<CheckCropByQuestionBean> items;
	private LayoutInflater inflater;
	
	public CheckByQuestionAdapter(Context context, ArrayList<CheckCropByQuestionBean> items ) {
		this.context = context;
		this.items = items;
		inflater = LayoutInflater.from(context);
	}

	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public Object getItem(int position) {
		return items.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The row index serves as the item id, so an id changes whenever items before it are added
		// or removed.
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		// A row is inflated only when no recycled view is offered; its child views are looked up
		// once and kept in the tag, so rebinding a recycled row skips findViewById.
		if (convertView == null) {
			holder = new ViewHolder();
			// Inflated with a null parent, so the root element's layout_ attributes are not
			// resolved against the list.
			convertView = inflater.inflate(R.layout.adapter_checkbyquestion, null);
			holder.coverImage = (ImageView) convertView.findViewById(R.id.rriv_avatarcheckquestion);
			holder.memberName = (TextView) convertView.findViewById(R.id.tv_adapter_checkbyque_name);
			holder.memberType = (TextView) convertView.findViewById(R.id.tv_adapter_checkbyque_membertype);
			holder.roleLayout = (LinearLayout) convertView.findViewById(R.id.ll_adapter_checkbyque_membertype_rolebg);
			holder.address = (TextView) convertView.findViewById(R.id.tv_adapter_checkbyque_address);
			holder.picLayout = (LinearLayout) convertView.findViewById(R.id.ll_adapter_checkbyque_addpiclinear);
			holder.content = (TextView) convertView.findViewById(R.id.tv_adapter_checkbyque_content);
			holder.answerCount = (TextView) convertView.findViewById(R.id.tv_adapter_checkbyque_yidacount);
			holder.image1 = (ImageView) convertView.findViewById(R.id.iv_adapter_checkbyque_iv1);
			holder.image2 = (ImageView) convertView.findViewById(R.id.iv_adapter_checkbyque_iv2);
			holder.attentionLayout = (LinearLayout) convertView.findViewById(R.id.ll_byquestion_addattention);
			holder.attentionIcon = (ImageView) convertView.findViewById(R.id.iv_guanzhu);
			holder.attentionText = (TextView) convertView.findViewById(R.id.tv_guanzhu);
			holder.createTime = (TextView) convertView.findViewById(R.id.tv_createTime);
			convertView.setTag(holder);
		}else {
			holder = (ViewHolder)convertView.getTag();
		}
		CheckCropByQuestionBean currentBean = items.get(position);

		holder.memberName.setText(currentBean.getMemberName());
		holder.address.setText(currentBean.getAddress());
		holder.content.setText(currentBean.getContent());
		holder.answerCount.setText(String.valueOf(currentBean.getAnswerNumber()));
		//用户头像
		//根据用户角色显示不同的占位图
		int placeholderResId = R.mipmap.ic_register_select_default;
		// A non-empty label picks both the placeholder avatar and the label background. Five known
		// labels each have their own pair; any other label gets the user placeholder with the
		// shape_biaoqian_organe background.
		String showLabel = currentBean.getShowLabel();
		if (showLabel != null && !showLabel.equals("")) {
			//角色标签不为空时显示标签
			holder.roleLayout.setVisibility(View.VISIBLE);
			if (showLabel.equals("经销商")) {
				placeholderResId = R.mipmap.ic_register_select_dealer;
				holder.roleLayout.setBackgroundResource(R.drawable.shape_biaoqian_red);
			} else if (showLabel.equals("零售商")) {
				placeholderResId = R.mipmap.ic_register_select_retailer;
				holder.roleLayout.setBackgroundResource(R.drawable.shape_biaoqian_purple);
			} else if (showLabel.equals("经销商业务员")) {
				placeholderResId = R.mipmap.ic_register_select_dealersalesman;
				holder.roleLayout.setBackgroundResource(R.drawable.shape_biaoqian_khaki);
			} else if (showLabel.equals("农户")) {
				placeholderResId = R.mipmap.ic_register_select_farmer;
				holder.roleLayout.setBackgroundResource(R.drawable.shape_biaoqian_yellow);
			} else if (showLabel.equals("专家")) {
				placeholderResId = R.mipmap.ic_register_select_expert;
				holder.roleLayout.setBackgroundResource(R.drawable.shape_biaoqian_blue);
			} else {
				placeholderResId = R.mipmap.ic_register_select_user;
				holder.roleLayout.setBackgroundResource(R.drawable.shape_biaoqian_organe);
			}
			holder.memberType.setText(showLabel);
		} else {
			//角色标签为空时隐藏标签，利用typecode判断占位图
			holder.roleLayout.setVisibility(View.GONE);
			// The type code must not be null here, or equals throws. "Dealer" uses the dealer
			// placeholder.
			if (currentBean.getMemberTypeCode().equals("Dealer")) {
				placeholderResId = R.mipmap.ic_register_select_dealer;
			}
			// The type-code checks are separate ifs rather than else-if; the four strings are
			// distinct, so at most one matches, and any other code keeps
			// ic_register_select_default from above.
			if (currentBean.getMemberTypeCode().equals("User")) {
				placeholderResId = R.mipmap.ic_register_select_user;
			}
			if (currentBean.getMemberTypeCode().equals("Farmer")) {
				placeholderResId = R.mipmap.ic_register_select_farmer;
			}
			if (currentBean.getMemberTypeCode().equals("Expert")) {
				placeholderResId = R.mipmap.ic_register_select_expert;
			}
		}
		// Runs after both branches so the placeholder chosen by label or type code is the one
		// handed to the portrait load.
		ImageLoader2.loadImageWithPlaceholder(currentBean.getThumbnailPortrait(), placeholderResId, holder.coverImage);
		//发布时间
		if(TextUtils.isEmpty(currentBean.getCreateTime())){
			// An empty or null time clears the field so a recycled row does not keep the previous
			// item's time.
			holder.createTime.setText("");
		}else {
			holder.createTime.setText(DateFormatter.toDateString(currentBean.getCreateTime()));
		}
		//是否关注
		if (currentBean.isFollow()) {
			holder.attentionIcon.setImageResource(R.mipmap.ic_guanzhu_pressed);
			holder.attentionText.setText("已关注");
		} else {
			holder.attentionIcon.setImageResource(R.mipmap.ic_guanzhu);
			holder.attentionText.setText("加关注");
		}

		/**
		 * 问题配图
		 */
		//首先判断Image是否等于null。
		if (currentBean.getCropsCheckCasesImage() != null) {
			//分三种情况讨论List=1,List>=2，List=0。
			if (currentBean.getCropsCheckCasesImage().size() == 1) {
				// With one image, image2 is made INVISIBLE rather than GONE, so its slot still
				// takes up space beside image1.
				holder.picLayout.setVisibility(View.VISIBLE);
				holder.image1.setVisibility(View.VISIBLE);
				holder.image2.setVisibility(View.INVISIBLE);
				ImageLoader2.loadUrlImage(currentBean.getCropsCheckCasesImage().get(0).getImageUrl(), holder.image1);
			} else if (currentBean.getCropsCheckCasesImage().size() >= 2) {
				holder.picLayout.setVisibility(View.VISIBLE);
				holder.image1.setVisibility(View.VISIBLE);
				holder.image2.setVisibility(View.VISIBLE);
				ImageLoader2.loadUrlImage(currentBean.getCropsCheckCasesImage().get(0).getImageUrl(), holder.image1);
				ImageLoader2.loadUrlImage(currentBean.getCropsCheckCasesImage().get(1).getImageUrl(), holder.image2);
			} else if (currentBean.getCropsCheckCasesImage().size() == 0) {
				holder.picLayout.setVisibility(View.GONE);
				holder.image1.setVisibility(View.GONE);
				holder.image2.setVisibility(View.GONE);
			}
		} else {
			// A null image list is handled the same way as an empty one: the whole picture area is
			// removed from layout.
			holder.picLayout.setVisibility(View.GONE);
			holder.image1.setVisibility(View.GONE);
			holder.image2.setVisibility(View.GONE);
		}

		// holder is assigned in two branches and so is not effectively final; this copy lets the
		// anonymous listener capture it.
		final ViewHolder finalHolder = holder;
		// The listener is replaced on every bind, so a recycled row acts on the position it now
		// shows; the follow flag is read from items at click time, not at bind time.
		holder.attentionLayout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (items.get(position).isFollow()) {
					unfollow(position, finalHolder);
				} else {
					follow(position, finalHolder);
				}
			}
		});
		
		return convertView;
	}

	class ViewHolder {
		private ImageView coverImage;//用户头像
		private TextView memberName;//用户名称
		private TextView memberType;//用户类型
		private LinearLayout roleLayout;//角色背景色
		private TextView address;//用户地址
		private LinearLayout picLayout;//添加图片的位置
		private TextView content;//用户问题
		private TextView createTime;//发布时间
		private TextView answerCount;//回答数量
		private ImageView image1;
		private ImageView image2;
		private LinearLayout attentionLayout;
		private ImageView attentionIcon;
		private TextView attentionText;
	}
	
	/**
	 * setMarginStart needs API 17, which the annotation declares; the method builds an ImageView,
	 * starts loading imageUrl into it and appends it to picLayout.
	 */
	@TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR1)
	private void addPicture(int margin,String imageUrl,ViewHolder holder){
		LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
		        LinearLayout.LayoutParams.MATCH_PARENT,
		        LinearLayout.LayoutParams.WRAP_CONTENT
		        );
		lp.setMarginStart(margin);
		lp.setMargins(margin, 0, 0, 0);
		ImageView imageView = new ImageView(context);
		ImageLoader2.loadUrlImage(imageUrl,imageView);
		holder.picLayout.addView(imageView);
	}

	/**
	 * Sends the stored member id, access token and the item's ID as ForumTopicsID; a missing
	 * preference is sent as an empty string. The callbacks run later, with position still being
	 * the index at the time of the tap.
	 */
	private void follow(final int position, final ViewHolder finalHolder) {
		Map<String, String> params = new HashMap<>();
		params.put("MemberID", (String) AppSettings.getInstance().getPreference("HMMemberId", ""));
		params.put("Access_Token", (String) AppSettings.getInstance().getPreference("HMACCESSTOKEN", ""));
		params.put("ForumTopicsID", items.get(position).getID());
		HttpUtil.request(context, "https://api.service.example:6006/HMApi/MemberApi/Attention", new Response.Listener<String>() {
			@Override
			public void onResponse(String response) {
				Log.i("加关注后返回的数据：", response);
				Gson gson = new Gson();
				CancelStateBean bean = gson.fromJson(response, CancelStateBean.class);
				// Response code "0" means success; any other code goes to ErrorMessageHelper with
				// a fixed fallback message.
				if (bean.getCode().equals("0")) {
					ToastUtil2.showToast((Context) context, "关注成功");
					// The holder is updated at once for immediate feedback, and the flag written
					// to items makes the following notifyDataSetChanged redraw show the same
					// state.
					finalHolder.attentionIcon.setImageResource(R.mipmap.ic_guanzhu_pressed);
					finalHolder.attentionText.setText("已关注");
					CheckCropByQuestionBean checkCropByQuestionBean = items.get(position);
					checkCropByQuestionBean.setFollow(true);
					items.set(position, checkCropByQuestionBean);
					notifyDataSetChanged();
				} else {
					ErrorMessageHelper.showApiErrorCode(context, bean.getCode(),"网络不给力，请稍后再试！");
				}
			}
		}, new Response.ErrorListener() {
			@Override
			public void onErrorResponse(VolleyError error) {
				// A Volley transport error shows one fixed toast and leaves both the flag and the
				// views unchanged.
				ToastUtil2.showToast((Context) context, "后台返回失败");
			}
		}, params);
	}

	/**
	 * Mirrors follow but sends the unfollow request, with the item's ID under both ID and
	 * ForumTopicsID; on code "0" it clears the flag and restores the unfollowed icon and text.
	 */
	private void unfollow(final int position, final ViewHolder finalHolder) {
		//先找到ID，然后用ID点请求看是否成功；
		Map<String, String> params = new HashMap<>();
		params.put("MemberID", (String) AppSettings.getInstance().getPreference("HMMemberId", ""));
		params.put("Access_Token", (String) AppSettings.getInstance().getPreference("HMACCESSTOKEN", ""));
		params.put("ID", items.get(position).getID());
		params.put("ForumTopicsID", items.get(position).getID());
		HttpUtil.request(context, "https://api.service.example:6006/HMApi/MemberApi/UnFollow", new Response.Listener<String>() {
			@Override
			public void onResponse(String response) {
				Log.i("取消收藏返回的数据:",response);
				Gson gson = new Gson();
				CancelStateBean bean = gson.fromJson(response, CancelStateBean.class);
				if (bean.getCode().equals("0")) {
					ToastUtil2.showToast((Context) context, "取消关注成功");
					finalHolder.attentionIcon.setImageResource(R.mipmap.ic_guanzhu);
					finalHolder.attentionText.setText("加关注");
					CheckCropByQuestionBean checkCropByQuestionBean = items.get(position);
					checkCropByQuestionBean.setFollow(false);
					items.set(position, checkCropByQuestionBean);
					notifyDataSetChanged();
				} else {
					ErrorMessageHelper.showApiErrorCode(context, bean.getCode(),"网络不给力，请稍后再试！");
				}
			}
		}, new Response.ErrorListener() {
			@Override
			public void onErrorResponse(VolleyError error) {
				ToastUtil2.showToast((Context) context, "后台返回失败");
			}
		}, params);
	}
	/**
	 * 数值除以屏幕密度后四舍五入
	 */
	public static int dpToPx(Context context, float dpValue) {
		final float scale = context.getResources().getDisplayMetrics().density;
		return (int) (dpValue / scale + 0.5f);
	}
}
