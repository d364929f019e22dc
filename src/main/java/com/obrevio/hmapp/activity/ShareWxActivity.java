/*
 * Shows a share screen with two share icons and a grid of images. initData reads a ShareEntity
 * from the intent extra "sendEntity". When its photo list has entries, the grid is shown and
 * filled through ShareAdapter; an empty list hides the grid. With no extra, the grid keeps the
 * visibility set in the layout.
 */
package com.obrevio.hmapp.activity;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;

import com.obrevio.hmapp.BaseFragmentActivity;
import com.obrevio.hmapp.R;
import com.obrevio.hmapp.entity.ShareEntity;
import com.obrevio.hmapp.utils.ImageLoaderUtil;

import java.util.List;

import org.xutils.view.annotation.ViewInject;

/***
 * 分享微信
 */
public class ShareWxActivity extends BaseFragmentActivity{

	@ViewInject(R.id.iv_iv_monents)
	private ImageView iv_monents;
	
	@ViewInject(R.id.iv_iv_weChat)
	private ImageView iv_weChat;
	
	@ViewInject(R.id.gd_share)
	private GridView gd_share;
	
	@Override
	protected int getLayoutId() {
		return R.layout.layout_sharwx;
	}

	@Override
	protected void initData() {
		setListener();
		ShareEntity getShareEntity = (ShareEntity) getIntent().getSerializableExtra("sendEntity");
		if(getShareEntity != null){
			if(getShareEntity.getPhtotList().size() > 0){
				gd_share.setVisibility(View.VISIBLE);
				setGridView(getShareEntity.getPhtotList());
			}else{
				gd_share.setVisibility(View.GONE);
			}
		}
		
	}
	
	private void setListener() {
		iv_monents.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				
			}
		});
		
		iv_weChat.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				
			}
		});
	}



	/**
	 * 加载图片
	 */
	private void setGridView(List<String> list) {
		gd_share.setAdapter(new ShareAdapter(this, list));
	}
	
	
	/**
	 * 适配器
	 */
	public class ShareAdapter extends BaseAdapter{
		private Context context;
		private List<String> data;
		private LayoutInflater inflater;

		/**
		 * Keeps the list reference as given; getCount reads its size, so the list must not be
		 * null.
		 */
		public ShareAdapter(Context context,List<String> data) {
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
			return null;
		}

		@Override
		public long getItemId(int position) {
			return 0;
		}

		/**
		 * Inflates recycler_picture for the row and loads the URL at data.get(position) into its
		 * image view through ImageLoaderUtil.
		 */
		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder holder = null;
			if (null == holder) {
				holder = new ViewHolder();
				convertView = inflater.inflate(R.layout.recycler_picture, null);
				holder.iv_photo = (ImageView) convertView.findViewById(R.id.item_releaseQuestion);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}
			
			ImageLoaderUtil.displayNormalImg(data.get(position), holder.iv_photo);
			
			return convertView;
		}
		/**
		 * Holds the row's image view and is stored as the row's tag.
		 */
		private class ViewHolder {
			ImageView iv_photo;
		}
	}
}
