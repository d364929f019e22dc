/*
 * Lists member types for selection. Each row shows an icon chosen from the type code, the type's
 * display name, and a check mark when the entry is flagged as chosen. The chosen state lives in
 * the MyProperty objects themselves, so callers change it there and then refresh the list.
 */
package com.obrevio.hmapp.znf.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.obrevio.hmapp.R;
import com.obrevio.hmapp.znf.entity.MyProperty;

import java.util.List;

public class MemberTypeSelectorAdapter extends BaseAdapter {

    private Context context;
    private List<MyProperty> properties;

    public MemberTypeSelectorAdapter(Context context, List<MyProperty> properties) {
        this.context = context;
        this.properties = properties;
    }

    @Override
    public int getCount() {
        return properties.size();
    }

    @Override
    public Object getItem(int position) {
        return properties.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Rows are recycled through the holder stored in the view's tag, so the three child
        // lookups happen once per inflated row.
        ViewHolder viewHolder;
        if (convertView == null) {
            viewHolder = new ViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.adapter_registerselector, null);

            viewHolder.avatarView = (ImageView) convertView.findViewById(R.id.iv_register_select_avatar);
            viewHolder.chooseView = (ImageView) convertView.findViewById(R.id.iv_register_select_choose);
            viewHolder.nameView = (TextView) convertView.findViewById(R.id.tv_register_select_name);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        // A null entry skips all binding, so a recycled row keeps whatever icon, name and mark it
        // showed before.
        MyProperty property = properties.get(position);

        if (property!=null) {

            // The code is compared by calling equals on it, so it must be non-null. Matching is
            // exact and case-sensitive; for example, "farmer" falls through to the final branch.
            if(property.getMemberTypeCode().equals("DealerRetailer")){

                viewHolder.avatarView.setImageResource(R.mipmap.ic_register_select_retailer);
                viewHolder.nameView.setText(property.getMemberTypeName());

            }else if(property.getMemberTypeCode().equals("DealerSalesman")){

                viewHolder.avatarView.setImageResource(R.mipmap.ic_register_select_dealersalesman);
                viewHolder.nameView.setText(property.getMemberTypeName());

            }else if(property.getMemberTypeCode().equals("Expert")){

                viewHolder.avatarView.setImageResource(R.mipmap.ic_register_select_expert);
                viewHolder.nameView.setText(property.getMemberTypeName());

            }else if(property.getMemberTypeCode().equals("Farmer")){

                viewHolder.avatarView.setImageResource(R.mipmap.ic_register_select_farmer);
                viewHolder.nameView.setText(property.getMemberTypeName());

            }else{

                // Any code not matched above, including an empty one, gets the dealer icon.
                viewHolder.avatarView.setImageResource(R.mipmap.ic_register_select_dealer);
                viewHolder.nameView.setText(property.getMemberTypeName());

            }

            // Both branches set visibility because a recycled row may still carry the mark from
            // another position.
            if (property.isChoose()) {
                viewHolder.chooseView.setVisibility(View.VISIBLE);
            } else {
                viewHolder.chooseView.setVisibility(View.GONE);
            }

        }

        return convertView;
    }

    /**
     * Holds one row's child views so getView avoids repeated findViewById calls.
     */
    class ViewHolder {
        private ImageView avatarView;
        private ImageView chooseView;
        private TextView nameView;
    }
}
