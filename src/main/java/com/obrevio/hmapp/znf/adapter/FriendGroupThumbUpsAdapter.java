/*
 * Shows one circular avatar for each FriendGroupThumbUpsBean. The image comes from the bean, and
 * the accompanying icon resource is chosen from the bean's identity code.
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
import com.obrevio.hmapp.znf.util.ImageLoader2;

import java.util.List;

public class FriendGroupThumbUpsAdapter extends BaseAdapter {
	
	private Context context;
	private List<FriendGroupThumbUpsBean> items;
	
	public FriendGroupThumbUpsAdapter(Context context,
			List<FriendGroupThumbUpsBean> items) {
		super();
		this.context = context;
		this.items = items;
	}
	
	@Override
	public int getCount() {
		// A null list shows as empty.
		return items == null ? 0 : items.size();
	}

	@Override
	public Object getItem(int position) {
		// Returns the bean itself, and the position serves as its id.
		return items.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = LayoutInflater.from(context).inflate(R.layout.actions_item, null);
			holder.iconView = (ImageView) convertView.findViewById(R.id.iv);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		// The default icon stays for a null bean, a null code or any code other than the four
		// matched below. Example: "Farmer" selects the farmer icon, but "farmer" keeps the default
		// because equals is case-sensitive.
		int iconRes = R.mipmap.ic_register_select_default;
		// The code is read only after the list, the bean and the code have each been checked for
		// null.
		if (items != null && items.get(position) != null && items.get(position).getTIdentityCode() != null) {
			 if (items.get(position).getTIdentityCode().equals("User")) {
				iconRes = R.mipmap.ic_register_select_user;
			}
			 else if (items.get(position).getTIdentityCode().equals("Farmer")) {
				iconRes = R.mipmap.ic_register_select_farmer;
			}
			 else if (items.get(position).getTIdentityCode().equals("Expert")) {
				iconRes = R.mipmap.ic_register_select_expert;
			}
			 else if (items.get(position).getTIdentityCode().equals("Dealer")) {
				iconRes = R.mipmap.ic_register_select_dealer;
			}
		}
		// The bean's image and the chosen icon resource both go to the loader on every bind, so a
		// recycled cell is always refreshed.
		ImageLoader2.loadCircleImage(items.get(position).getTImage(), iconRes, holder.iconView);
		return convertView;
	}
	private class ViewHolder{
		ImageView iconView;
	}

	
}
