/*
 * Shows the "my checks" screen, giving the title bar the skin color taken from preferences.
 * CropListAdapter turns VisitSearchBean.Visit records into rows that show the title, the creation
 * date and the end address.
 */
package com.obrevio.hmapp.znf.activity;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.obrevio.hmapp.R;
import com.obrevio.hmapp.znf.BaseFragmentActivity;
import com.obrevio.hmapp.znf.entity.VisitSearchBean;
import com.obrevio.hmapp.znf.util.AppSettings;
import com.obrevio.hmapp.znf.util.DateFormatter;
import com.obrevio.hmapp.znf.view.XListView;

import java.util.List;

import org.xutils.view.annotation.ViewInject;

public class MyCropCheckActivity extends BaseFragmentActivity {
    @ViewInject(value = R.id.rLayout_titleBar) private RelativeLayout titleBar;
    @ViewInject(value = R.id.lv_my_crop) private XListView cropList;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_mycropcheck;
    }

    @Override
    protected void onFirstResume() {
        setTitleText("我的检测");
        showTitleLeft();
        String showColor = (String) AppSettings.getInstance().getPreference("KEY_SKININFO_SHOWCOLOR", "#2DBE60");
        titleBar.setBackground(new ColorDrawable(Color.parseColor(showColor)));
    }

    public class CropListAdapter extends BaseAdapter {
        private Activity context;
        private List<VisitSearchBean.Visit> crops;

        /**
         * Keeps the caller's list reference, so later changes to that list show up after
         * notifyDataSetChanged.
         */
        public CropListAdapter(Activity context, List<VisitSearchBean.Visit> dataList) {
            this.context = context;
            this.crops = dataList;
        }

        @Override
        public int getCount() {
            // A null list is reported as empty, so the list view asks for no rows.
            return crops != null ? crops.size() : 0;
        }

        @Override
        public Object getItem(int position) {
            return crops.get(position);
        }

        @Override
        public long getItemId(int position) {
            // The position doubles as the id, so an item's id changes whenever entries before it
            // are added or removed.
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder = null;
            // Rows are recycled: a new row is inflated and its views are looked up once, and on
            // later binds the ViewHolder stored in the tag is reused.
            if (convertView == null) {
                holder = new ViewHolder();
                // Inflating with a null parent means the layout params on the row's root in the
                // XML are not applied.
                convertView = LayoutInflater.from(context).inflate(R.layout.adapter_my_crop_item, null);
                holder.cropImage = (ImageView) convertView.findViewById(R.id.iv_crop_my);
                holder.nameText = (TextView) convertView.findViewById(R.id.tv_crop_name);
                holder.stateButton = (Button) convertView.findViewById(R.id.iv_crop_state);
                holder.addressText = (TextView) convertView.findViewById(R.id.tv_crop_address);
                holder.timeText = (TextView) convertView.findViewById(R.id.tv_crop_time);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            holder.nameText.setText(crops.get(position).VisitTitle);
            // The state button and the time field show the creation date, and the address field
            // gets the end address.
            holder.stateButton.setText(DateFormatter.toDateString(crops.get(position).CreateTime));
            holder.addressText.setText(crops.get(position).EndAddress);
            holder.timeText.setText(DateFormatter.toDateString(crops.get(position).CreateTime));
            return convertView;
        }

        /**
         * Caches a row's child views so that a recycled row skips the findViewById lookups.
         */
        public class ViewHolder {
            ImageView cropImage;
            TextView nameText, addressText, timeText;
            Button stateButton;
        }
    }
}
