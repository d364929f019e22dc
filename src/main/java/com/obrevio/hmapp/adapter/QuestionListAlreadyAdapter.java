/*
 * Binds a list of QuestionListAlreadyBean question entries to rows of the adapter_checkbyquestion
 * layout. Each row shows the author avatar, name, member type, address, content, answer count,
 * creation time, up to two thumbnails and a follow toggle. getView reuses inflated rows through a
 * ViewHolder kept in the view tag, and it wires the follow area to addAttention or cancelAttention
 * depending on the bean's current follow flag. Both requests post the stored member id and access
 * token with the topic id through VolleyRequestUtil. On a "0" code they update the holder's icon
 * and label, flip the bean's follow flag in the shared data list and call notifyDataSetChanged;
 * other codes go to ReturnCodeUtil.
 */
package com.obrevio.hmapp.adapter;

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
import com.obrevio.hmapp.entity.CancelStateBean;
import com.obrevio.hmapp.entity.QuestionListAlreadyBean;
import com.obrevio.hmapp.utils.AppIntroUtil;
import com.obrevio.hmapp.utils.GetDateFormatUtil;
import com.obrevio.hmapp.utils.ImageLoaderUtil;
import com.obrevio.hmapp.utils.ReturnCodeUtil;
import com.obrevio.hmapp.utils.ToastUtil;
import com.obrevio.hmapp.utils.VolleyRequestUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

//
// 问答列表的QuestionListAlreadyAdapter
//

public class QuestionListAlreadyAdapter extends BaseAdapter{

	private Context context;
	private LayoutInflater inflater;
	/**
	 * Held by reference, not copied. The follow callbacks change its elements in place, so the
	 * caller's list also sees the new follow flag.
	 */
	private ArrayList<QuestionListAlreadyBean> data;

	public QuestionListAlreadyAdapter(Context context, ArrayList<QuestionListAlreadyBean> data){
		this.context = context;
		this.data = data;
		inflater = LayoutInflater.from(context);
	}


	@Override
	public int getCount() {
		return data.size();
	}
	@Override
	public Object getItem(int position) {
		return data.get(position);
	}
	@Override
	public long getItemId(int position) {
		// The row id is just the position, so ids move when items are inserted or removed.
		return position;
	}

	@Override
	public View getView(final int position, View view, ViewGroup parent ) {
		final ViewHolder holder;
		if(view == null){
			// Inflation and the child lookups happen only when no recycled view is offered. Later
			// calls reuse the holder stored in the tag and skip findViewById.
			holder = new ViewHolder();
			view = inflater.inflate(R.layout.adapter_checkbyquestion, null);
			holder.rriv_avatarcheckquestion = (ImageView) view.findViewById(R.id.rriv_avatarcheckquestion);
			holder.tv_adapter_checkbyque_name = (TextView) view.findViewById(R.id.tv_adapter_checkbyque_name);
			holder.tv_adapter_checkbyque_membertype = (TextView) view.findViewById(R.id.tv_adapter_checkbyque_membertype);
			holder.tv_adapter_checkbyque_address = (TextView) view.findViewById(R.id.tv_adapter_checkbyque_address);
			holder.ll_adapter_checkbyque_addpiclinear = (LinearLayout) view.findViewById(R.id.ll_adapter_checkbyque_addpiclinear);
			holder.tv_adapter_checkbyque_content = (TextView) view.findViewById(R.id.tv_adapter_checkbyque_content);
			holder.tv_adapter_checkbyque_yidacount = (TextView) view.findViewById(R.id.tv_adapter_checkbyque_yidacount);
			holder.iv_adapter_checkbyque_iv1 = (ImageView) view.findViewById(R.id.iv_adapter_checkbyque_iv1);
			holder.iv_adapter_checkbyque_iv2 = (ImageView) view.findViewById(R.id.iv_adapter_checkbyque_iv2);
			holder.ll_byquestion_addattention = (LinearLayout) view.findViewById(R.id.ll_byquestion_addattention);
			holder.iv_guanzhu = (ImageView) view.findViewById(R.id.iv_guanzhu);
			holder.tv_guanzhu = (TextView) view.findViewById(R.id.tv_guanzhu);
			holder.tv_createTime = (TextView) view.findViewById(R.id.tv_createTime);
			holder.iv_isRzPic = (ImageView) view.findViewById(R.id.iv_isRzPic);
			view.setTag(holder);
		}else{
			holder = (ViewHolder) view.getTag();
		}
		
		// Every view below is set on each call, in both branches, because a recycled view still
		// carries the previous row's values.
		QuestionListAlreadyBean bean = data.get(position);
		ImageLoaderUtil.displayCirleImg(bean.getThumbnailPortrait(), holder.rriv_avatarcheckquestion);
		holder.tv_adapter_checkbyque_name.setText(bean.getMemberName());
		holder.tv_adapter_checkbyque_address.setText(bean.getAddress());
		holder.tv_adapter_checkbyque_content.setText(bean.getContent());
		
		// String.valueOf is needed because setText(int) would treat the count as a string resource
		// id.
		holder.tv_adapter_checkbyque_yidacount.setText(String.valueOf(bean.getAnswerNumber()));
		
		// A null or empty createTime clears the text instead of formatting it, so a recycled row
		// never keeps an older row's date.
		if(TextUtils.isEmpty(bean.getCreateTime())){
			holder.tv_createTime.setText("");
		}else {
			holder.tv_createTime.setText(GetDateFormatUtil.getDateNumberStr(bean.getCreateTime()));
		}
		
		if(bean.isFollow()){
			holder.iv_guanzhu.setImageResource(R.mipmap.ic_guanzhu_pressed);
			holder.tv_guanzhu.setText("已关注");
		}else{
			holder.iv_guanzhu.setImageResource(R.mipmap.ic_guanzhu);
			holder.tv_guanzhu.setText("加关注");
		}
		
		// The two expert type names get the same member-type label and differ only in the badge
		// image. Any other type name is shown as it is, and the badge is set to GONE.
		if(bean.getMemberTypeName().equals("未认证专家")){
			holder.iv_isRzPic.setVisibility(View.VISIBLE);
			holder.iv_isRzPic.setImageResource(R.drawable.weiirenzheng);
			holder.tv_adapter_checkbyque_membertype.setText("专家");
		}else if (bean.getMemberTypeName().equals("认证专家")) {
			holder.iv_isRzPic.setVisibility(View.VISIBLE);
			holder.iv_isRzPic.setImageResource(R.drawable.yirenzheng);
			holder.tv_adapter_checkbyque_membertype.setText("专家");
		} else {
			holder.iv_isRzPic.setVisibility(View.GONE);
			holder.tv_adapter_checkbyque_membertype.setText(bean.getMemberTypeName());
		}

		
		
		// A null list or a size of 0 hides the strip. One image fills the first slot and keeps the
		// second INVISIBLE so it still takes space. Two or more show only the first two images;
		// for example, with three images iv1 gets index 0, iv2 gets index 1, and index 2 is not
		// shown.
		if(bean.getCropsCheckCasesImage() != null){
			if(bean.getCropsCheckCasesImage().size() == 1){
				holder.ll_adapter_checkbyque_addpiclinear.setVisibility(View.VISIBLE);
				holder.iv_adapter_checkbyque_iv1.setVisibility(View.VISIBLE);
				holder.iv_adapter_checkbyque_iv2.setVisibility(View.INVISIBLE);
				ImageLoaderUtil.displayNormalImg(bean.getCropsCheckCasesImage().get(0).getImageUrl(), holder.iv_adapter_checkbyque_iv1);
			}else if(bean.getCropsCheckCasesImage().size() >= 2){
				holder.ll_adapter_checkbyque_addpiclinear.setVisibility(View.VISIBLE);
				holder.iv_adapter_checkbyque_iv1.setVisibility(View.VISIBLE);
				holder.iv_adapter_checkbyque_iv2.setVisibility(View.VISIBLE);
				ImageLoaderUtil.displayNormalImg(bean.getCropsCheckCasesImage().get(0).getImageUrl(), holder.iv_adapter_checkbyque_iv1);
				ImageLoaderUtil.displayNormalImg(bean.getCropsCheckCasesImage().get(1).getImageUrl(), holder.iv_adapter_checkbyque_iv2);
			} else if (bean.getCropsCheckCasesImage().size() == 0) {
				holder.ll_adapter_checkbyque_addpiclinear.setVisibility(View.GONE);
				holder.iv_adapter_checkbyque_iv1.setVisibility(View.GONE);
				holder.iv_adapter_checkbyque_iv2.setVisibility(View.GONE);
			}
		}else{
			holder.ll_adapter_checkbyque_addpiclinear.setVisibility(View.GONE);
			holder.iv_adapter_checkbyque_iv1.setVisibility(View.GONE);
			holder.iv_adapter_checkbyque_iv2.setVisibility(View.GONE);
		}
		
		// A new listener is set on each bind, replacing the one left from the row this view showed
		// before. It reads the bean again at click time, so the choice follows the flag as the
		// request callbacks last left it.
		holder.ll_byquestion_addattention.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				QuestionListAlreadyBean bean = data.get(position);
				if(bean.isFollow()){
					cancelAttention(position,holder);
				}else{
					addAttention(position,holder);
				}
			}
		});
		return view;
	}

	/**
	 * 添加关注
	 */
	private void addAttention(final int position,final ViewHolder holder) {
		Map<String, String> map = new HashMap<String,String>();
		// Credentials are read from stored shared values on every request, falling back to the
		// given default when nothing is stored.
		map.put("MemberID", (String) AppIntroUtil.getAppIntroUtil().getShareValue("HMMemberId", ""));
		map.put("Access_Token", (String) AppIntroUtil.getAppIntroUtil().getShareValue("HMACCESSTOKEN", ""));
		map.put("ForumTopicsID", data.get(position).getID());
		VolleyRequestUtil.requestPost(context, "https://api.service.example/HMApi/MemberApi/Attention",new Response.Listener<String>() {
			@Override
			public void onResponse(String response) {
				Log.i("加关注后返回的数据：",response);
				Gson gson = new Gson();
				// The reply is parsed into CancelStateBean. Only its code is checked, with "0"
				// taken as success.
				CancelStateBean bean = gson.fromJson(response, CancelStateBean.class);
				if(bean.getCode().equals("0")){
					ToastUtil.showShort(context, "关注成功");
					holder.iv_guanzhu.setImageResource(R.mipmap.ic_guanzhu_pressed);
					holder.tv_guanzhu.setText("已关注");
					
					QuestionListAlreadyBean questionBean = data.get(position);
					questionBean.setFollow(true);
					// set writes back the same object that setFollow already changed.
					// notifyDataSetChanged then rebinds the visible rows, which redraws this row's
					// icon and label from the flag as well.
					data.set(position, questionBean);
					notifyDataSetChanged();
				}else{
					// Non-zero codes go to ReturnCodeUtil with a fallback message. Both the bean's
					// follow flag and the row's icon and label stay as they were.
					ReturnCodeUtil.hanlderReturnCode2(context, bean.getCode(), "系统繁忙，请稍后再试");
				}
			}
		}, new Response.ErrorListener() {
			// Network failures on follow show a toast, and the row keeps its old state.
			@Override
			public void onErrorResponse(VolleyError error) {
				ToastUtil.showShort(context, "后台返回失败");
			}
		},map);
	}

	/**
	 * 取消关注
	 */
	private void cancelAttention(final int position, final ViewHolder holder) {
		Map<String, String> map = new HashMap<String,String>();
		map.put("MemberID", (String) AppIntroUtil.getAppIntroUtil().getShareValue("HMMemberId", ""));
		map.put("Access_Token", (String) AppIntroUtil.getAppIntroUtil().getShareValue("HMACCESSTOKEN", ""));
		// The unfollow request sends the topic id twice, under both ID and ForumTopicsID.
		map.put("ID", data.get(position).getID());
		map.put("ForumTopicsID", data.get(position).getID());
		VolleyRequestUtil.requestPost(context, "https://api.service.example/HMApi/MemberApi/UnFollow",new Response.Listener<String>() {
			@Override
			public void onResponse(String response) {
				Log.i("取消收藏返回的数据:",response);
				Gson gson = new Gson();
				CancelStateBean bean = gson.fromJson(response, CancelStateBean.class);
				if(bean.getCode().equals("0")){
					ToastUtil.showShort(context, "取消关注成功");
					holder.iv_guanzhu.setImageResource(R.mipmap.ic_guanzhu);
					holder.tv_guanzhu.setText("加关注");
					
					// Mirrors the addAttention success path: the flag is set to false, then the
					// list is refreshed so the row shows the follow label again.
					QuestionListAlreadyBean questionBean = data.get(position);
					questionBean.setFollow(false);
					data.set(position, questionBean);
					notifyDataSetChanged();
				}else{
					ReturnCodeUtil.hanlderReturnCode2(context, bean.getCode(), "系统繁忙，请稍后再试");
				}
			}
		}, new Response.ErrorListener() {
			@Override
			public void onErrorResponse(VolleyError error) {
				// As in addAttention, a network failure here shows a toast; the row state is left
				// unchanged.
				ToastUtil.showShort(context, "后台返回失败");
			}
		},map);
	}


	/**
	 * Caches the row's child views so binding touches fields instead of searching the view tree.
	 * There is one instance per inflated row, stored in that row's tag, and the follow callbacks
	 * update its icon and label directly.
	 */
	class ViewHolder{
		private ImageView rriv_avatarcheckquestion;
		private TextView tv_adapter_checkbyque_name;
		private TextView tv_adapter_checkbyque_membertype;
		private TextView tv_adapter_checkbyque_address;
		private LinearLayout ll_adapter_checkbyque_addpiclinear;
		private TextView tv_adapter_checkbyque_content;
		private TextView tv_adapter_checkbyque_yidacount;
		private ImageView iv_adapter_checkbyque_iv1;
		private ImageView iv_adapter_checkbyque_iv2;
		private LinearLayout ll_byquestion_addattention;
		private ImageView iv_guanzhu;
		private TextView tv_guanzhu;
		private TextView tv_createTime;
        private ImageView iv_isRzPic;
	}
}
