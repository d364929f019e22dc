package com.obrevio.hmapp.znf.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.obrevio.hmapp.R;
import com.obrevio.hmapp.znf.util.ImageLoader2;

import java.util.List;

public class ImageGridAdapter2 extends BaseAdapter {

	private List<String> imagePaths;// 图片列表
	private Context context;

	public ImageGridAdapter2(Context context, List<String> imagePaths) {
		this.context = context;
		this.imagePaths = imagePaths;
	}

	@Override
	public int getCount() {
		// 最后一个位置显示添加按钮
		return imagePaths == null ? 0 : imagePaths.size() + 1;
	}

	@Override
	public Object getItem(int position) {
		// For the last (add) position this index equals size() and get throws; only call it for
		// positions below size().
		return imagePaths.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ImageGridHolder holder = null;
		if(convertView == null){
			holder = new ImageGridHolder();
			convertView = LayoutInflater.from(context).inflate(R.layout.camera_edit_grid_item, null);
			holder.image = (ImageView) convertView.findViewById(R.id.image);
			holder.deleteIcon = (ImageView) convertView.findViewById(R.id.sc);
			convertView.setTag(holder);
		}else{
			holder = (ImageGridHolder) convertView.getTag();
		}

		// Positions below size() are image cells, the one at size() is the add cell.
		if (position < imagePaths.size()) {
			holder.deleteIcon.setVisibility(View.VISIBLE);
			holder.image.setImageDrawable(null);
			holder.image.setBackgroundResource(R.drawable.collect_crop);
			ImageLoader2.loadUrlImage(imagePaths.get(position), holder.image);
		} else {
			// 最后显示添加，不显示删除按钮
			holder.deleteIcon.setVisibility(View.GONE);
			// The add cell sets the image while image cells set the background, clear the image and
			// load their path, so a recycled add cell does not keep the add icon as its image.
			holder.image.setImageResource(R.drawable.add_photo);
		}
		return convertView;
	}
	
	private class ImageGridHolder{
		ImageView image; // 显示图片
		ImageView deleteIcon; // 删除图标
	}
}
