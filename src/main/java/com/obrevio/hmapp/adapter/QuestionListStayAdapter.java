/*
 * Binds a list of question beans to list rows and lets the user follow or unfollow each question
 * from its row. getView inflates or reuses a row, keeps its child views in a ViewHolder stored as
 * the row's tag, and fills them from the bean at that position. The row's follow button calls
 * cancelAttention or addAttention, depending on the bean's current follow flag. Each of these
 * posts the stored member ID and access token with the bean's ID. On a response code of "0" it
 * updates the row's views, sets the flag on the bean in the shared list and calls
 * notifyDataSetChanged so every visible row is rebound; other codes go to ReturnCodeUtil, and
 * network errors show a toast.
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
import com.obrevio.hmapp.entity.QuestionListStayBean;
import com.obrevio.hmapp.utils.AppIntroUtil;
import com.obrevio.hmapp.utils.GetDateFormatUtil;
import com.obrevio.hmapp.utils.ImageLoaderUtil;
import com.obrevio.hmapp.utils.ReturnCodeUtil;
import com.obrevio.hmapp.utils.ToastUtil;
import com.obrevio.hmapp.utils.VolleyRequestUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/** 
 * 问题页面服务端获取的列表数据适配器
 */
public class QuestionListStayAdapter extends BaseAdapter {

	private Context context;
	/**
	 * Held by reference, not copied: getCount and getItem read it on every call and the follow
	 * callbacks change its items in place, so a caller that changes this list should call
	 * notifyDataSetChanged.
	 */
	private ArrayList<QuestionListStayBean> data; 
	private LayoutInflater inflater;

	public QuestionListStayAdapter(Context context, ArrayList<QuestionListStayBean> datas) {
		this.context = context;
		this.data = datas;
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
		// The row ID is just the position, so IDs shift whenever items are inserted or removed
		// before a row.
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		final ViewHolder clickHolder;
		// Only a freshly inflated row pays for the findViewById lookups; a recycled convertView
		// already carries its ViewHolder as its tag.
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = inflater.inflate(R.layout.adapter_checkbyquestion, null);
			holder.rriv_avatarcheckquestion = (ImageView) convertView.findViewById(R.id.rriv_avatarcheckquestion);
			holder.tv_adapter_checkbyque_name = (TextView) convertView.findViewById(R.id.tv_adapter_checkbyque_name);
			holder.tv_adapter_checkbyque_membertype = (TextView) convertView.findViewById(R.id.tv_adapter_checkbyque_membertype);
			holder.tv_adapter_checkbyque_address = (TextView) convertView.findViewById(R.id.tv_adapter_checkbyque_address);
			holder.ll_adapter_checkbyque_addpiclinear = (LinearLayout) convertView.findViewById(R.id.ll_adapter_checkbyque_addpiclinear);
			holder.tv_adapter_checkbyque_content = (TextView) convertView.findViewById(R.id.tv_adapter_checkbyque_content);
			holder.tv_adapter_checkbyque_yidacount = (TextView) convertView.findViewById(R.id.tv_adapter_checkbyque_yidacount);
			holder.iv_adapter_checkbyque_iv1 = (ImageView) convertView.findViewById(R.id.iv_adapter_checkbyque_iv1);
			holder.iv_adapter_checkbyque_iv2 = (ImageView) convertView.findViewById(R.id.iv_adapter_checkbyque_iv2);
			holder.ll_byquestion_addattention = (LinearLayout) convertView.findViewById(R.id.ll_byquestion_addattention);
			holder.iv_guanzhu = (ImageView) convertView.findViewById(R.id.iv_guanzhu);
			holder.tv_guanzhu = (TextView) convertView.findViewById(R.id.tv_guanzhu);
			holder.tv_createTime = (TextView) convertView.findViewById(R.id.tv_createTime);
			holder.iv_isRzPic = (ImageView) convertView.findViewById(R.id.iv_isRzPic);
			
			// Storing the holder as the tag is what lets the else branch below recover it for a
			// recycled row.
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		
		QuestionListStayBean bean = data.get(position);
		ImageLoaderUtil.displayCirleImg(bean.getThumbnailPortrait(), holder.rriv_avatarcheckquestion);
		holder.tv_adapter_checkbyque_name.setText(bean.getMemberName());
		holder.tv_adapter_checkbyque_address.setText(bean.getAddress());
		holder.tv_adapter_checkbyque_content.setText(bean.getContent());
		holder.tv_adapter_checkbyque_yidacount.setText(bean.getAnswerNumber()+"");
		// The empty case still sets the text explicitly, because a recycled row would otherwise
		// keep showing the previous item's time.
		if (TextUtils.isEmpty(bean.getCreateTime())) {
			holder.tv_createTime.setText("");
		}else {
			holder.tv_createTime.setText(GetDateFormatUtil.getDateNumberStr(bean.getCreateTime()));
		}
		
		// Both branches set the icon and the label, so a recycled row never keeps the follow state
		// of the item it showed before.
		if(bean.isFollow()){
			holder.iv_guanzhu.setImageResource(R.mipmap.ic_guanzhu_pressed);
			holder.tv_guanzhu.setText("已关注");
		}else {
			holder.iv_guanzhu.setImageResource(R.mipmap.ic_guanzhu);
			holder.tv_guanzhu.setText("加关注");
		}
		
		// Both expert types show the same "专家" label and differ only in the badge image; any other
		// type hides the badge and shows the type name as given.
		if (bean.getMemberTypeName().equals("未认证专家")) {
			holder.iv_isRzPic.setVisibility(View.VISIBLE);
			holder.iv_isRzPic.setImageResource(R.drawable.weiirenzheng);
			holder.tv_adapter_checkbyque_membertype.setText("专家");
		} else if(bean.getMemberTypeName().equals("认证专家")){
			holder.iv_isRzPic.setVisibility(View.VISIBLE);
			holder.iv_isRzPic.setImageResource(R.drawable.yirenzheng);
			holder.tv_adapter_checkbyque_membertype.setText("专家");
		}else{
			holder.iv_isRzPic.setVisibility(View.GONE);
			holder.tv_adapter_checkbyque_membertype.setText(bean.getMemberTypeName());
		}
		//添加 图片控件的显示
		if (bean.getCropsCheckCasesImage() != null) {
			if(bean.getCropsCheckCasesImage().size() == 1){
				holder.ll_adapter_checkbyque_addpiclinear.setVisibility(View.VISIBLE);
				holder.iv_adapter_checkbyque_iv1.setVisibility(View.VISIBLE);
				// INVISIBLE rather than GONE keeps the second slot's space in the layout while
				// showing nothing in it.
				holder.iv_adapter_checkbyque_iv2.setVisibility(View.INVISIBLE);
				
				ImageLoaderUtil.displayNormalImg(bean.getCropsCheckCasesImage().get(0).getImageUrl(), holder.iv_adapter_checkbyque_iv1);
			} else if(bean.getCropsCheckCasesImage().size() >= 2){
				holder.ll_adapter_checkbyque_addpiclinear.setVisibility(View.VISIBLE);
				holder.iv_adapter_checkbyque_iv1.setVisibility(View.VISIBLE);
				holder.iv_adapter_checkbyque_iv2.setVisibility(View.VISIBLE);
				
				ImageLoaderUtil.displayNormalImg(bean.getCropsCheckCasesImage().get(0).getImageUrl(), holder.iv_adapter_checkbyque_iv1);
				ImageLoaderUtil.displayNormalImg(bean.getCropsCheckCasesImage().get(1).getImageUrl(), holder.iv_adapter_checkbyque_iv2);
			}else if (bean.getCropsCheckCasesImage().size() == 0){
				holder.ll_adapter_checkbyque_addpiclinear.setVisibility(View.GONE);
				holder.iv_adapter_checkbyque_iv1.setVisibility(View.GONE);
				holder.iv_adapter_checkbyque_iv2.setVisibility(View.GONE);
			}
		}else{
			holder.ll_adapter_checkbyque_addpiclinear.setVisibility(View.GONE);
			holder.iv_adapter_checkbyque_iv1.setVisibility(View.GONE);
			holder.iv_adapter_checkbyque_iv2.setVisibility(View.GONE);
		}
		
		// The anonymous listener can only capture a final variable; holder is not final because it
		// is assigned in either branch above.
		clickHolder = holder;
		// A new listener replaces the old one on every bind, so a recycled row's button acts on
		// its current position, not on the one it was first inflated for.
		holder.ll_byquestion_addattention.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// The bean is read again at click time, so the flag reflects any follow change
				// made since this row was bound.
				QuestionListStayBean bean = data.get(position);
				if (bean.isFollow()) {//已关注 ----取消关注
					cancelAttention(position, clickHolder);
				}else{//加关注
					addAttention(position, clickHolder);
				}
			}
		});
		
		return convertView;
	}

	/**
	 * Follows the question at position; the views in holder and the list item are changed only
	 * after the server reports success.
	 */
	private void addAttention(final int position, final ViewHolder holder){
		Map<String, String> map = new HashMap<String, String>();
		String memberID = (String) AppIntroUtil.getAppIntroUtil().getShareValue("HMMemberId", "");// 唯一标识
		String ACCESS_TOKEN = (String) AppIntroUtil.getAppIntroUtil().getShareValue("HMACCESSTOKEN","");// 授权验证
		map.put("MemberID", memberID);//会员ID
		map.put("Access_Token", ACCESS_TOKEN);//token
		// The bean's ID is sent as the topic ID.
		map.put("ForumTopicsID", data.get(position).getID());	//主题ID

		VolleyRequestUtil.requestPost(context, "https://api.service.example/HMApi/MemberApi/Attention", new Response.Listener<String>() {

					@Override
					public void onResponse(String response) {
						Log.i("加关注后返回的数据：", response);
						Gson gson = new Gson();
						// The server reply is parsed as a CancelStateBean, and a code of "0" is
						// treated as success.
						CancelStateBean bean = gson.fromJson(response, CancelStateBean.class);

						if(bean.getCode().equals("0")) {
							ToastUtil.showShort(context, "关注成功");
							// The holder's views are updated first for immediate feedback;
							// notifyDataSetChanged then rebinds every row from the data flag,
							// which shows the same state.
							holder.iv_guanzhu.setImageResource(R.mipmap.ic_guanzhu_pressed);
							holder.tv_guanzhu.setText("已关注");
							QuestionListStayBean bean2 = data.get(position);
							bean2.setFollow(true);
							// bean2 is the object already stored at this index, so the set call
							// puts the same instance back.
							data.set(position, bean2);
							notifyDataSetChanged();
						}else{
							// Any non-zero code is handed to ReturnCodeUtil along with a fallback
							// busy message.
							ReturnCodeUtil.hanlderReturnCode2(context, bean.getCode(), "系统繁忙，请稍后再试");
						}

					}

				}, new Response.ErrorListener() {

					@Override
					public void onErrorResponse(VolleyError error) {
						// On a network failure only a toast appears, and neither the views nor the
						// follow flag change.
						ToastUtil.showShort(context, "后台返回失败");
					}
				}, map);
	}

	/**
	 * 取消关注
	 * @param position
	 * @param holder
	 */
	private void cancelAttention(final int position, final ViewHolder holder) {
		Map<String, String> map = new HashMap<String, String>();
		String memberID = (String) AppIntroUtil.getAppIntroUtil().getShareValue("HMMemberId", "");// 唯一标识
		String ACCESS_TOKEN = (String) AppIntroUtil.getAppIntroUtil().getShareValue("HMACCESSTOKEN","");// 授权验证
		map.put("MemberID", memberID);
		map.put("Access_Token", ACCESS_TOKEN);
		map.put("ID", data.get(position).getID());
		// The same bean ID is sent under both keys, ID and ForumTopicsID.
		map.put("ForumTopicsID", data.get(position).getID());//主题ID

		VolleyRequestUtil.requestPost(context, "https://api.service.example/HMApi/MemberApi/UnFollow", new Response.Listener<String>() {
					@Override 
					public void onResponse(String response) {
						Log.i("取消收藏返回的数据:", response);
						Gson gson = new Gson();
						CancelStateBean bean = gson.fromJson(response, CancelStateBean.class);
						// Mirrors addAttention: on code "0" the views and flag are reset to the
						// unfollowed state and the list is rebound.
						if (bean.getCode().equals("0")) {
							ToastUtil.showShort(context, "取消关注成功");
							holder.iv_guanzhu.setImageResource(R.mipmap.ic_guanzhu);
							holder.tv_guanzhu.setText("加关注");
							QuestionListStayBean bean2 = data.get(position);
							bean2.setFollow(false);
							data.set(position, bean2);
							notifyDataSetChanged();
						} else {
							ReturnCodeUtil.hanlderReturnCode2(context, bean.getCode(), "系统繁忙，请稍后再试");
						}
					}

				}, new Response.ErrorListener() {

					@Override
					public void onErrorResponse(VolleyError error) {
						ToastUtil.showShort(context, "后台返回失败");
					}
				}, map);
	}

	/**
	 * One instance is created per inflated row and kept as that row's tag, caching its child views
	 * for reuse across binds.
	 */
	class ViewHolder {
		private ImageView rriv_avatarcheckquestion;//问题页面头像
		private TextView tv_adapter_checkbyque_name;
		private TextView tv_adapter_checkbyque_membertype;
		private TextView tv_adapter_checkbyque_address;
		private LinearLayout ll_adapter_checkbyque_addpiclinear;
		private TextView tv_adapter_checkbyque_content;
		private TextView tv_adapter_checkbyque_yidacount;//已答的次数
		private ImageView iv_adapter_checkbyque_iv1;//图片控件1
		private ImageView iv_adapter_checkbyque_iv2;//图片控件2
		private LinearLayout ll_byquestion_addattention;
		private ImageView iv_guanzhu;
		private TextView tv_guanzhu;
		private TextView tv_createTime;
		private ImageView iv_isRzPic;
	}
}
