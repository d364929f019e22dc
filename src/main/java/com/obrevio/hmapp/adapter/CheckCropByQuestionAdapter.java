/*
 * Binds a list of question posts to rows that show the poster's avatar, name, address, content,
 * answer count, creation time, member-type badge, up to two attached images and a follow toggle.
 * getView reuses rows through a ViewHolder stored in the view tag, and it sets every per-row view
 * on each bind so recycled rows carry no stale state. Tapping the follow area reads the row's
 * current follow flag from the shared data list and calls either addAttention or cancelAttention.
 * Each of these posts the stored member id, the access token and the item ID. On response code "0"
 * it updates the clicked holder, flips the flag in the list and calls notifyDataSetChanged so
 * later rebinds match.
 */
package com.obrevio.hmapp.adapter;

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
import com.obrevio.hmapp.entity.CancelStateBean;
import com.obrevio.hmapp.entity.CheckCropByQuestionBean;
import com.obrevio.hmapp.entity.CropsCheckCasesImageBean;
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
 * 咨询问题的适配器
 *
 */
public class CheckCropByQuestionAdapter extends BaseAdapter{
	/**
	 * The caller's list itself, not a copy; successful follow and unfollow responses change
	 * entries' follow flags here, in place.
	 */
	private ArrayList<CheckCropByQuestionBean> data ;
	private LayoutInflater inflater ;
	private Context context ;
	

	
	/**
	 * Caches a row's child views so findViewById runs only when a row is first inflated, not on
	 * every rebind.
	 */
	class ViewHolder{
		private ImageView rriv_avatarcheckquestion;
		private TextView tv_adapter_checkbyque_name;//姓名(标题)
		private TextView tv_adapter_checkbyque_membertype;
		private TextView tv_adapter_checkbyque_address;
		private LinearLayout ll_adapter_checkbyque_addpiclinear;
		private TextView tv_adapter_checkbyque_content;
		private TextView tv_adapter_checkbyque_yidacount;
		private ImageView iv_adapter_checkbyque_iv1;
		private ImageView iv_adapter_checkbyque_iv2; 
		private LinearLayout ll_byquestion_addattention; //关注
		private ImageView iv_guanzhu;
		private TextView tv_guanzhu;
		private TextView tv_createTime; //时间
		private ImageView iv_isRzPic; //是否认证
	}
	/**
	 * data must be non-null, because getCount and getView index it without a check; context is
	 * kept for inflation, toasts, network requests and new ImageViews.
	 */
	public CheckCropByQuestionAdapter(Context context,ArrayList<CheckCropByQuestionBean> data){
		this.context = context ;
		this.data = data ;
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
		// The id is the position itself, so an item's id changes if the list is reordered or items
		// are inserted before it.
		return position;
	}
	@Override
	public View getView(final int position, View convertView, ViewGroup arg2) {
		ViewHolder holder ;
		if(convertView == null){
			holder = new ViewHolder();
			convertView = inflater.inflate(R.layout.adapter_checkbyquestion, null);
			holder.rriv_avatarcheckquestion = (ImageView)convertView.findViewById(R.id.rriv_avatarcheckquestion);
			holder.tv_adapter_checkbyque_name = (TextView)convertView.findViewById(R.id.tv_adapter_checkbyque_name);
			holder.tv_adapter_checkbyque_membertype = (TextView)convertView.findViewById(R.id.tv_adapter_checkbyque_membertype);
			holder.tv_adapter_checkbyque_address = (TextView)convertView.findViewById(R.id.tv_adapter_checkbyque_address);
			holder.ll_adapter_checkbyque_addpiclinear = (LinearLayout)convertView.findViewById(R.id.ll_adapter_checkbyque_addpiclinear);
			holder.tv_adapter_checkbyque_content = (TextView)convertView.findViewById(R.id.tv_adapter_checkbyque_content);
			holder.tv_adapter_checkbyque_yidacount = (TextView)convertView.findViewById(R.id.tv_adapter_checkbyque_yidacount);
			holder.iv_adapter_checkbyque_iv1 = (ImageView)convertView.findViewById(R.id.iv_adapter_checkbyque_iv1);
			holder.iv_adapter_checkbyque_iv2 = (ImageView)convertView.findViewById(R.id.iv_adapter_checkbyque_iv2);
			holder.ll_byquestion_addattention = (LinearLayout)convertView.findViewById(R.id.ll_byquestion_addattention); //关注
			holder.iv_guanzhu = (ImageView)convertView.findViewById(R.id.iv_guanzhu);
			holder.tv_guanzhu = (TextView)convertView.findViewById(R.id.tv_guanzhu);
			holder.tv_createTime = (TextView)convertView.findViewById(R.id.tv_createTime); //时间
			holder.iv_isRzPic = (ImageView)convertView.findViewById(R.id.iv_isRzPic); //是否认证
			convertView.setTag(holder);
			
		}else{
			holder = (ViewHolder)convertView.getTag();
		}	
		
		// Every view below is set on each call, including the empty and hidden cases, because a
		// recycled convertView still shows the previous row's values.
		final CheckCropByQuestionBean bean = data.get(position);
		ImageLoaderUtil.displayCirleImg(bean.getThumbnailPortrait(), holder.rriv_avatarcheckquestion);//头像
		holder.tv_adapter_checkbyque_name.setText(bean.getMemberName());//姓名
		holder.tv_adapter_checkbyque_address.setText(bean.getAddress());//地址
		holder.tv_adapter_checkbyque_content.setText(bean.getContent());//内容
		holder.tv_adapter_checkbyque_yidacount.setText(String.valueOf(bean.getAnswerNumber()));//回答数
		
		// getMemberTypeName must be non-null here. Both expert labels show the same type text with
		// a badge, unverified or verified according to the label. Any other type hides the badge
		// and shows the raw type name.
		if(bean.getMemberTypeName().equals("未认证专家")){
			holder.iv_isRzPic.setVisibility(View.VISIBLE);
			holder.iv_isRzPic.setImageResource(R.drawable.weiirenzheng);
			holder.tv_adapter_checkbyque_membertype.setText("专家");
		} else if(bean.getMemberTypeName().equals("认证专家")){
			holder.iv_isRzPic.setVisibility(View.VISIBLE);
			holder.iv_isRzPic.setImageResource(R.drawable.yirenzheng);
			holder.tv_adapter_checkbyque_membertype.setText("专家");
		} else{
			holder.iv_isRzPic.setVisibility(View.GONE);
			holder.tv_adapter_checkbyque_membertype.setText(bean.getMemberTypeName());//用户类型
		}
		
		// A null or empty time clears the text explicitly rather than leaving a recycled row's old
		// time.
		if(TextUtils.isEmpty(bean.getCreateTime())){
			holder.tv_createTime.setText("");
		}else{
			String dataformat_Str = GetDateFormatUtil.getDateNumberStr(bean.getCreateTime());
			holder.tv_createTime.setText(dataformat_Str);
		}
	
		
		//关注
		if(bean.isFollow()){
			holder.iv_guanzhu.setImageResource(R.mipmap.ic_guanzhu_pressed);
			holder.tv_guanzhu.setText("已关注");
		}else{
			holder.iv_guanzhu.setImageResource(R.mipmap.ic_guanzhu);
			holder.tv_guanzhu.setText("加关注");
		}
		
	
		// Image strip rules. A null or empty list hides the strip and both slots. One image fills
		// slot one and makes slot two INVISIBLE, so it keeps its space. Two or more fill both
		// slots. For example, a list of three images shows entries 0 and 1, and the third is not
		// shown.
		if(bean.getCropsCheckCasesImage()!=null){ //图片是否为空
			if(bean.getCropsCheckCasesImage().size() == 1){
				holder.ll_adapter_checkbyque_addpiclinear.setVisibility(View.VISIBLE);			
				holder.iv_adapter_checkbyque_iv1.setVisibility(View.VISIBLE);
				holder.iv_adapter_checkbyque_iv2.setVisibility(View.INVISIBLE);
				
				ImageLoaderUtil.displayNormalImg(bean.getCropsCheckCasesImage().get(0).getImageUrl(),holder.iv_adapter_checkbyque_iv1);
				
			}else if(bean.getCropsCheckCasesImage().size() >=2 ){ //两张图片以上
				holder.ll_adapter_checkbyque_addpiclinear.setVisibility(View.VISIBLE);			
				holder.iv_adapter_checkbyque_iv1.setVisibility(View.VISIBLE);
				holder.iv_adapter_checkbyque_iv2.setVisibility(View.VISIBLE);	
				
				ImageLoaderUtil.displayNormalImg(bean.getCropsCheckCasesImage().get(0).getImageUrl(),holder.iv_adapter_checkbyque_iv1);
				ImageLoaderUtil.displayNormalImg(bean.getCropsCheckCasesImage().get(1).getImageUrl(),holder.iv_adapter_checkbyque_iv2);
				
			}else if(bean.getCropsCheckCasesImage().size() == 0){
				holder.ll_adapter_checkbyque_addpiclinear.setVisibility(View.GONE);
				holder.iv_adapter_checkbyque_iv1.setVisibility(View.GONE);
				holder.iv_adapter_checkbyque_iv2.setVisibility(View.GONE);
			}
		}else{
			
			holder.ll_adapter_checkbyque_addpiclinear.setVisibility(View.GONE);
			holder.iv_adapter_checkbyque_iv1.setVisibility(View.GONE);
			holder.iv_adapter_checkbyque_iv2.setVisibility(View.GONE);
		}
		//按钮事件
		final ViewHolder clickHolder  = holder ;
		// The listener is replaced on every bind and captures this bind's position and holder; it
		// reads the bean again at click time, so the choice follows a flag already changed by an
		// earlier response.
		holder.ll_byquestion_addattention.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				CheckCropByQuestionBean bean = data.get(position);
				if(bean.isFollow()){ //取关注
					cancelAttention(position, clickHolder);
					
				}else{ //加关注
					addAttention(position, clickHolder);
				}
				
			}
		});
		return convertView;
		
	}
	/**
	 * Appends a new ImageView that loads imageurl to the end of the holder's image strip; each
	 * call adds one more child view.
	 */
	@TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR1)
	private void addImageViewToLinear(int leftmargin,String imageurl,ViewHolder holder){
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,LinearLayout.LayoutParams.WRAP_CONTENT);
		params.setMarginStart(leftmargin);
		params.setMargins(leftmargin, 0, 0, 0);
		ImageView imageView = new ImageView(context);
		ImageLoaderUtil.displayNormalImg(imageurl, imageView);
		holder.ll_adapter_checkbyque_addpiclinear.addView(imageView);
	}
	/**
	 * 加关注
	 * @param position
	 */
	private void addAttention(final int position,final ViewHolder holder){
		// Request fields: member id and access token come from AppIntroUtil with empty-string
		// defaults, and the tapped item's ID is sent as ForumTopicsID.
		Map<String,String> map = new HashMap<String,String>();
		map.put("MemberID", (String)AppIntroUtil.getAppIntroUtil().getShareValue("HMMemberId", ""));
		map.put("Access_Token", (String)AppIntroUtil.getAppIntroUtil().getShareValue("HMACCESSTOKEN", ""));
		map.put("ForumTopicsID", data.get(position).getID());
		String url = "https://api.farmapp.example/HMApi/MemberApi/Attention" ;
		// The response is parsed with Gson into CancelStateBean; getCode must be non-null, "0"
		// counts as success and any other code goes to ReturnCodeUtil with a busy-system fallback
		// message.
		VolleyRequestUtil.requestPost(context, url, new Response.Listener<String>(){
			@Override
			public void onResponse(String response) {
				Log.i("加关注后返回的数据：", response);
				Gson gson = new Gson();
				CancelStateBean bean = gson.fromJson(response, CancelStateBean.class);
				if(bean.getCode().equals("0")){
					ToastUtil.showShort(context, "关注成功");
					// This updates the holder captured at click time for instant feedback; if that
					// row view was since recycled for another position, the notifyDataSetChanged
					// below rebinds it from the data list.
					holder.iv_guanzhu.setImageResource(R.mipmap.ic_guanzhu_pressed);
					holder.tv_guanzhu.setText("已关注");
					
					//关注成功时改变该收藏是否收藏的值
					CheckCropByQuestionBean bean1 = data.get(position);
					bean1.setFollow(true);
					data.set(position, bean1);
					// Forces visible rows to rebind, so icons and text come from the stored flag
					// instead of only the directly edited holder.
					notifyDataSetChanged();
					
				}else{
					ReturnCodeUtil.hanlderReturnCode2(context, bean.getCode(), "系统繁忙，请稍后再试");
				}
				
			}
			
		}, new Response.ErrorListener(){

			@Override
			public void onErrorResponse(VolleyError error) {
				// On a network failure the flag and icon stay unchanged, so the user can tap again
				// to retry.
				ToastUtil.showShort(context, "后台返回失败");
			}
			
		}, map);
		
	}
	/**
	 * 取消关注
	 * @param position
	 */
	private void cancelAttention(final int position,final ViewHolder holder){
		Map<String,String> map = new HashMap<String,String>();
		map.put("MemberID", (String)AppIntroUtil.getAppIntroUtil().getShareValue("HMMemberId", ""));
		map.put("Access_Token", (String)AppIntroUtil.getAppIntroUtil().getShareValue("HMACCESSTOKEN", ""));
		// Unfollow sends the item's ID under both ID and ForumTopicsID.
		map.put("ID", data.get(position).getID());
		map.put("ForumTopicsID", data.get(position).getID());
		String url = "https://api.farmapp.example/HMApi/MemberApi/UnFollow" ;
		VolleyRequestUtil.requestPost(context, url, new Response.Listener<String>(){
			@Override
			public void onResponse(String response) {
				Log.i("取消收藏返回的数据:", response);
				Gson gson = new Gson();
				CancelStateBean bean = gson.fromJson(response, CancelStateBean.class);
				// Mirrors the follow path: on success it resets the icon and text and stores false
				// in the list before rebinding.
				if(bean.getCode().equals("0")){
					ToastUtil.showShort(context, "取消关注成功");
					holder.iv_guanzhu.setImageResource(R.mipmap.ic_guanzhu);
					holder.tv_guanzhu.setText("加关注");
					
					//取消收藏成功时改变该收藏是否收藏的值
					CheckCropByQuestionBean bean1 = data.get(position);
					bean1.setFollow(false);
					data.set(position, bean1);
					notifyDataSetChanged();
					
					
					
				}else{
					ReturnCodeUtil.hanlderReturnCode2(context, bean.getCode(), "系统繁忙，请稍后再试");
				}
				
			}
			
		}, new Response.ErrorListener(){
			@Override
			public void onErrorResponse(VolleyError error) {
				ToastUtil.showShort(context, "后台返回失败");
				
			}
			
		}, map);
		
	}
	/**
	 * 根据手机的分辨率从 px(像素) 的单位 转成为 dp
	 */
	public static int px2dip(Context context, float pxValue) {
		final float scale = context.getResources().getDisplayMetrics().density;
		return (int) (pxValue / scale + 0.5f);
	}
}
