/*
 * Lists crop-detection cases and lets the user flip each case's favourite mark from its row.
 * getView binds title, time, crop, damage, address, thumbnail and a multi-image badge, then wires
 * the favourite icon to toggleCollect. toggleCollect builds a signed request, encrypts it with a
 * fresh random key and posts it. On a reply with code 0 it flips the icon, stores the new flag in
 * the bean in the shared list and hands the list to the listener supplied through setListener.
 */
package com.obrevio.hmapp.znf.checkcrop.adapter;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.obrevio.hmapp.R;
import com.obrevio.hmapp.sdklibrary.util.GsonUtil;
import com.obrevio.hmapp.znf.checkcrop.entity.CheckCropByCheckBean2;
import com.obrevio.hmapp.znf.checkcrop.entity.CheckCropListCollectObject;
import com.obrevio.hmapp.znf.checkcrop.entity.CheckCropListCollectParam;
import com.obrevio.hmapp.znf.entity.BeanParent;
import com.obrevio.hmapp.znf.util.AesCipher;
import com.obrevio.hmapp.znf.util.AppSettings;
import com.obrevio.hmapp.znf.util.DateUtil;
import com.obrevio.hmapp.znf.util.HttpUtil;
import com.obrevio.hmapp.znf.util.ImageLoader2;
import com.obrevio.hmapp.znf.util.SignUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class CropCheckAdapter extends BaseAdapter
{
	/**
	 * The caller's list object itself; toggleCollect writes updated beans back into it by
	 * position.
	 */
	private ArrayList<CheckCropByCheckBean2> items;
	private Context context;
	private LayoutInflater inflater;

	/**
	 * Set only through setListener and called from the reply handler after each successful
	 * favourite change.
	 */
	OnDataChangedListener listener;

	/**
	 * 数据改变监听
	 */
	public interface OnDataChangedListener
	{
		/**
		 * Receives the same list object the adapter holds, after one bean's favourite flag has
		 * changed.
		 */
		void onDataChanged(ArrayList<CheckCropByCheckBean2> items);
	}

	public CropCheckAdapter(Context context, ArrayList<CheckCropByCheckBean2> items)
	{
		this.context = context;
		this.items = items;
		this.inflater = LayoutInflater.from(context);
	}

	@Override
	public int getCount()
	{
		return items.size();
	}

	@Override
	public Object getItem(int pos)
	{
		return items.get(pos);
	}

	@Override
	public long getItemId(int pos)
	{
		return pos;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent)
	{
		ViewHolder viewHolder;
		
		// Fetched before the row is built so that a null entry can skip binding; a recycled row
		// then keeps the texts and images of whatever item it showed before.
		CheckCropByCheckBean2 item = items.get(position);

		if(convertView == null)
		{
			viewHolder = new ViewHolder();
			convertView = inflater.inflate(R.layout.adapter_checkbycheck2, null);
			// 案例标题
			viewHolder.titleView = (TextView) convertView.findViewById(R.id.tv_checkcrop2_name);
			// 案例时间
			viewHolder.timeView = (TextView) convertView.findViewById(R.id.tv_checkcrop2_time);
			// 作物名称
			viewHolder.plantNameView = (TextView) convertView.findViewById(R.id.tv_chechcrop2_cropname);
			// 危害种类(危害名称)
			viewHolder.affectView = (TextView) convertView.findViewById(R.id.tv_checkcrop2_binghai);
			// 地址
			viewHolder.addressView = (TextView) convertView.findViewById(R.id.tv_checkcrop2_address);
			// 图片占位预览:
			viewHolder.imageView = (ImageView) convertView.findViewById(R.id.iv_checkcrop2_image);
			// 收藏
			viewHolder.collectView = (ImageView) convertView.findViewById(R.id.iv_checkcrop2_collect);
			// 多图提示
			viewHolder.moreView = (ImageView) convertView.findViewById(R.id.iv_checkcrop2_picmore);

			convertView.setTag(viewHolder);
		}
		else
		{
			viewHolder = (ViewHolder) convertView.getTag();
		}

		// Stays false for a null item, so tapping that row's icon sends the request as if it were
		// not a favourite.
		boolean isCollect = false;
		
		if(item != null)
		{			
			viewHolder.titleView.setText(emptyIfNull(item.getCaseTitle()));
			viewHolder.timeView.setText(emptyIfNull(item.getCreateTime()));
			viewHolder.plantNameView.setText(emptyIfNull(item.getPlantName()));
			viewHolder.affectView.setText(emptyIfNull(item.getAffectTypes()));
			
			// Province and city are joined with no separator: values X and Y show as XY.
			viewHolder.addressView.setText(emptyIfNull(item.getProvinceName()) + emptyIfNull(item.getCityName()));

			// 收藏
			isCollect = item.isCollect();
			if(isCollect)
			{
				// 是收藏
				viewHolder.collectView.setImageResource(R.mipmap.ic_checkcrop2_collect_yes);
			}
			else
			{
				// 不是收藏（未收藏）
				viewHolder.collectView.setImageResource(R.mipmap.ic_checkcrop2_collect_no);
			}
			
			// The badge shows only for two or more images; a count of 0 or 1 hides it, and GONE
			// also frees its layout space.
			if(item.getCropDetectionImageCount() > 1)
			{
				// 显示多图提示
				viewHolder.moreView.setVisibility(View.VISIBLE);
			}
			else
			{
				// 隐藏多图提示
				viewHolder.moreView.setVisibility(View.GONE);
			}
			
			// 图片预览
			String url = item.getCropDetectionImage();
			ImageLoader2.loadImageWithSize(url, R.drawable.nyq_home_publish_picture, viewHolder.imageView);	
		}
		
		// A null item yields an empty id string, which is still what gets sent if its icon is
		// tapped.
		final String cropId = item != null ? String.valueOf(item.getID()) : "";
		// Final copies let the anonymous listener capture these values, which are fixed as they
		// were at bind time.
		final boolean finalIsCollect = isCollect;
		final ViewHolder finalViewHolder = viewHolder;
		// The click listener is replaced on every bind, so a recycled icon acts on the row's
		// current position and id rather than an earlier one.
		viewHolder.collectView.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				// 改变收藏
				toggleCollect(position, cropId, finalIsCollect, finalViewHolder);
			}
		});

		return convertView;
	}	

	/**
	 * 改变收藏
	 * 
	 * @param position 在数据集中的位置
	 * @param checkCropId 检查作物ID
	 * @param isCollect 当前收藏状态
	 */
	private void toggleCollect(final int position, final String checkCropId, final boolean isCollect, final ViewHolder viewHolder)
	{
		// The one timestamp is used both for signing the param and in the outer envelope.
		String unixSeconds = DateUtil.currentUnixSeconds();

		CheckCropListCollectParam param = new CheckCropListCollectParam();
		param.setMemberID("" + AppSettings.getInstance().getPreference("HMMemberId", ""));
		param.setID(checkCropId);			
		// Signs the param's data as it stands after both ids are set; the token itself is added
		// afterwards.
		String mToken = SignUtil.signRequest(param.getAllData(), unixSeconds);
		param.setMToken(mToken);

		BeanParent beanParent = new BeanParent();
		beanParent.setA(unixSeconds);
		beanParent.setN(param);

		String requestParam = GsonUtil.GsonString(beanParent);

		// A fresh random key per request; the same cipher object later decrypts the reply, so
		// request and reply share this key.
		String randomLetters = SignUtil.randomDigits();
		// The letter form of the key is appended after the ciphertext below.
		String lastKey = SignUtil.digitsToLetters(randomLetters);

		final AesCipher cipher = new AesCipher(randomLetters);
		String requestParamStr = null;
		try
		{
			// If encryption throws, the trace is printed and the code carries on with
			// requestParamStr still null.
			requestParamStr = cipher.encrypt(requestParam);
		}
		catch(Exception e)
		{
			e.printStackTrace();
		}

		String requestParamStr2 = requestParamStr + lastKey;

		Map<String, String> map = new HashMap<>();
		// The whole encrypted payload travels as a single form field named A.
		map.put("A", requestParamStr2);
		Log.i("修改收藏参数：", map.toString());

		// 修改收藏状态
		String url;
		url = "https://detection.example:6012/HMCDApi/CropDetection/UpdateCropDetectionCollect";

		Response.Listener<String> listener = new Response.Listener<String>()
		{
			@Override
			public void onResponse(String key)
			{
				// 首先解码
				try
				{
					// The reply is decrypted with this request's key; a decrypt or parse failure
					// lands in the catch below and leaves both icon and list unchanged.
					String serverKey = cipher.decrypt(key);

					android.util.Log.d("修改收藏result：", serverKey);

					// 先解析，再对值进行判断，判断成功然后改变集合里的bean的值，最后设置显示
					CheckCropListCollectObject object = GsonUtil.GsonToBean(serverKey, CheckCropListCollectObject.class);
					String code = object.getCode();
					// Any code other than "0" is dropped silently, with nothing changed on screen
					// or in the list.
					if(code.equals("0"))
					{
						// 改变收藏成功
						boolean flag = true;

						// 改变收藏状态
						if(isCollect)
						{
							// 当前是收藏状态，将改变为未收藏状态
							viewHolder.collectView.setImageResource(R.mipmap.ic_checkcrop2_collect_no);
							flag = false;
						}
						else
						{
							// 当前是未收藏状态，将改变为收藏状态
							viewHolder.collectView.setImageResource(R.mipmap.ic_checkcrop2_collect_yes);
							flag = true;
						}

						// 集合发生改变
						CheckCropByCheckBean2 item = items.get(position);
						item.setCollect(flag);
						items.set(position, item);
						// 更新原列表
						CropCheckAdapter.this.listener.onDataChanged(items);
					}
				}
				catch(Exception e)
				{
					e.printStackTrace();
				}
			}
		};

		Response.ErrorListener errorListener = new Response.ErrorListener()
		{
			@Override
			public void onErrorResponse(VolleyError error)
			{
			}
		};

		// HttpUtil gets the form map and both listeners; the error listener does nothing, so a
		// network failure leaves the row as it was.
		HttpUtil.postRequest(context, url, listener, errorListener, map);
	}

	public void setListener(OnDataChangedListener listener)
	{
		this.listener = listener;
	}
	
	/**
	 * Returns an empty string for null so setText never receives null; any other string passes
	 * through unchanged.
	 */
	private String emptyIfNull(String s) {
		if (s == null) {
			s = "";
		}
		return s;
	}
	
	class ViewHolder
	{
		// 案例标题
		private TextView titleView;
		// 案例时间
		private TextView timeView;

		// 作物名称
		private TextView plantNameView;
		// 危害种类
		private TextView affectView;
		// 地址
		private TextView addressView;

		// 图片占位预览
		private ImageView imageView;
		// 收藏
		private ImageView collectView;
		// 多图提示
		private ImageView moreView;
	}
}
