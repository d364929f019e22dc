/*
 * Shows up to ten avatars of users who liked a post. Each avatar is loaded with Glide, with a
 * role-based icon as both placeholder and error image.
 */
package com.obrevio.hmapp.znf.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.obrevio.hmapp.R;
import com.obrevio.hmapp.znf.entity.FriendGroupThumbUpsBean;
import com.obrevio.hmapp.znf.view.CircleCropTransformation;

import java.util.ArrayList;

public class ThumbUpAdapter extends BaseAdapter {

	private Context context;
	private ArrayList<FriendGroupThumbUpsBean> users;

	private LayoutInflater inflater = null;

	public ThumbUpAdapter(Context context, ArrayList<FriendGroupThumbUpsBean> users) {
		super();
		this.context = context;
		this.users = users;
		this.inflater = LayoutInflater.from(this.context);
	}

	@Override
	public int getCount() {
		// Caps the row count, so a list of 15 users shows only the first 10, and positions 10 and
		// up are never requested.
		if (users.size() <= 10) {// item条数不能超过10条
			return users.size();
		} else {
			return 10;// 设置子标签的最大个数，不能超过此个数
		}
	}

	@Override
	public Object getItem(int position) {
		return users.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		// 设置标签
		final UserLikeHolder holder;
		// The holder keeps the avatar view so the lookup runs only once per inflated row.
		if (convertView == null) {
			holder = new UserLikeHolder();
			convertView = inflater.inflate(R.layout.item_friendgroup_likes, null);
			holder.avatar = (ImageView) convertView.findViewById(R.id.iv_friendgroup_item_likeavatar);
			convertView.setTag(holder);
		} else {
			holder = (UserLikeHolder) convertView.getTag();
		}

		// Default icon, kept when the entry or its identity code is null, or when the code is not
		// User, Farmer, Expert or Dealer.
		int resource = R.mipmap.ic_register_select_default;
		if (users != null && users.get(position) != null && users.get(position).getTIdentityCode() != null) {
			if (users.get(position).getTIdentityCode().equals("User")) {
				resource = R.mipmap.ic_register_select_user;
			} else if (users.get(position).getTIdentityCode().equals("Farmer")) {
				resource = R.mipmap.ic_register_select_farmer;
			} else if (users.get(position).getTIdentityCode().equals("Expert")) {
				resource = R.mipmap.ic_register_select_expert;
			} else if (users.get(position).getTIdentityCode().equals("Dealer")) {
				resource = R.mipmap.ic_register_select_dealer;
			}
		}

		// Disk caching is ALL. The role icon shows while loading and replaces a failed load, and
		// CircleCropTransformation is applied before the image goes into the avatar view.
		com.bumptech.glide.Glide.with(context).load(users.get(position).getTImage()).diskCacheStrategy(com.bumptech.glide.load.engine.DiskCacheStrategy.ALL).error(resource).placeholder(resource)
				.transform(new com.bumptech.glide.load.resource.bitmap.BitmapTransformation[] { new CircleCropTransformation(context) }).into(holder.avatar);

		return convertView;
	}

	class UserLikeHolder {
		private ImageView avatar;// 圆形头像
	}
}
