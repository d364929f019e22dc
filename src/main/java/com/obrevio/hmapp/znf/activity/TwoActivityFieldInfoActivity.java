/*
 * Lets the user pick one finished field log from a list handed over in the intent. On first resume
 * it colours the title bar from the skin preference, copies the items of the "sendEntity"
 * GetFinishFieldsBean into finishFields, binds them to FieldAdapter and stretches the ListView to
 * the full height of its rows. Tapping a row sets selectedIndex and redraws the list so that only
 * that row shows as checked and green. The select button puts the chosen item into the static
 * HMApplication.listFinishFields and closes the screen, or shows a toast when no valid row is
 * selected.
 */
package com.obrevio.hmapp.znf.activity;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.obrevio.hmapp.R;
import com.obrevio.hmapp.znf.BaseFragmentActivity;
import com.obrevio.hmapp.znf.HMApplication;
import com.obrevio.hmapp.znf.entity.GetFinishFieldsBean;
import com.obrevio.hmapp.znf.entity.GetFinishFieldsBean.ListFinishFields;
import com.obrevio.hmapp.znf.util.ImageLoader2;
import com.obrevio.hmapp.znf.util.ToastUtil2;
import com.obrevio.hmapp.znf.util.AppSettings;

import java.util.ArrayList;
import java.util.List;

import org.xutils.view.annotation.ViewInject;

/**
 * 活动田地日志
 */
public class TwoActivityFieldInfoActivity extends BaseFragmentActivity
        implements View.OnClickListener, AdapterView.OnItemClickListener {
    public TwoActivityFieldInfoActivity() {
    }

    @ViewInject(value = R.id.rLayout_titleBar)
    private RelativeLayout titleBar;
    @ViewInject(value = R.id.lv_fieldInfo)
    private ListView fieldListView;

    @ViewInject(value = R.id.btn_selecrField)
    private Button selectButton;

    private FieldAdapter fieldAdapter;

    private ArrayList<ListFinishFields> finishFields;

    /**
     * -1 means no row is chosen; onItemClick sets it and onClick checks that it is within the
     * list.
     */
    private int selectedIndex = -1;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_twoactivity_fieldinfo;
    }

    @Override
    protected void onFirstResume() {
        setTitleText("田地日志");
        showTitleLeft();

        // Falls back to "#2DBE60" when no skin colour is stored.
        String colorString = (String) AppSettings.getInstance().getPreference("KEY_SKININFO_SHOWCOLOR", "#2DBE60");

        titleBar.setBackground(new ColorDrawable(Color.parseColor(colorString)));

        showFieldList();
    }

    private void showFieldList() {
        fieldListView.setOnItemClickListener(this);
        selectButton.setOnClickListener(this);

        // 获取实体类
        GetFinishFieldsBean fieldsBean = (GetFinishFieldsBean) getIntent()
                .getSerializableExtra("sendEntity");

        // The adapter holds this same list object, so items added to it later show up after
        // notifyDataSetChanged.
        finishFields = new ArrayList<ListFinishFields>();

        fieldAdapter = new FieldAdapter(this, finishFields);

        fieldListView.setAdapter(fieldAdapter);

        // 解析实体类，显示田地信息
        preNeedFinishList(fieldsBean);

        // 设置ListView高度
        setListViewHeight(fieldListView);

    }

    private class FieldAdapter extends BaseAdapter {
        private List<ListFinishFields> fields;
        private LayoutInflater inflater;
        private Context context;

        public FieldAdapter(Context context, List<ListFinishFields> fields) {
            this.context = context;
            this.fields = fields;
            this.inflater = LayoutInflater.from(context);
        }

        @Override
        public int getCount() {
            return fields.size();
        }

        @Override
        public Object getItem(int position) {
            // Returns the position, not the item, so rows are read from finishFields directly.
            return position;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder;
            // A new row is inflated only when there is no view to recycle; its child views are
            // cached in a ViewHolder stored as the tag.
            if (convertView == null) {
                holder = new ViewHolder();
                convertView = inflater.inflate(R.layout.item_twoactivity_field,
                        parent, false);

                holder.backgroundLayout = (RelativeLayout) convertView
                        .findViewById(R.id.rl_titleBackGround);

                holder.selectRadio = (RadioButton) convertView
                        .findViewById(R.id.rb_selectField);
                holder.nameText = (TextView) convertView
                        .findViewById(R.id.tv_fieldName);

                holder.fieldImage = (ImageView) convertView
                        .findViewById(R.id.iv_fieldImg);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }

            // Both branches set the radio and the background, so a recycled row never keeps the
            // look of the row it showed before.
            if (selectedIndex == position) {
                holder.selectRadio.setChecked(true);
                holder.backgroundLayout.setBackgroundColor(Color
                        .parseColor("#2DBE60"));
            } else {
                holder.selectRadio.setChecked(false);
                holder.backgroundLayout.setBackgroundColor(Color
                        .parseColor("#00000000"));
            }

            // The row label is the crop name of the field, not a field name.
            holder.nameText.setText(fields.get(position).getFieldOfCrops()
                    .getCropName());

            // 加载农田的图片
            ImageLoader2.loadUrlImage(fields.get(position).getImageUrl(),
                    holder.fieldImage);

            return convertView;
        }

    }

    private class ViewHolder {
        private ImageView fieldImage;
        private TextView nameText;
        private RadioButton selectRadio;
        private RelativeLayout backgroundLayout;
    }

    // 点击条目
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        selectedIndex = position;
        // Redrawing all rows also unchecks the row that was selected before.
        fieldAdapter.notifyDataSetChanged();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        case R.id.btn_selecrField:
            // 判断是否选择了田地日志并传值
            if (selectedIndex != -1 && selectedIndex < finishFields.size()) {
                // The choice goes back through the static field and not through an activity
                // result, so the caller has to read HMApplication.listFinishFields.
                HMApplication.listFinishFields = finishFields.get(selectedIndex);
                finish();
            } else {
                ToastUtil2.showToast(TwoActivityFieldInfoActivity.this, "请选择您的田地日志");
            }
            break;

        default:
            break;
        }
    }

    private void preNeedFinishList(GetFinishFieldsBean fieldsBean) {
        // When the bean's list is empty, nothing is added and the button keeps the visibility set
        // by the layout.
        if (fieldsBean.getListFinishFields().size() > 0) {
            for (int i = 0; i < fieldsBean.getListFinishFields().size(); i++) {
                finishFields.add(fieldsBean.getListFinishFields().get(i));
            }

            if (finishFields.size() > 0) {
                selectButton.setVisibility(View.VISIBLE);
                fieldAdapter.notifyDataSetChanged();
            } else {
                selectButton.setVisibility(View.GONE);
            }
        }
    }

    /**
     * 给ListView动态设置高度
     *
     * @param listView
     */
    public static void setListViewHeight(ListView listView) {

        // A null list or adapter leaves the layout unchanged.
        if (listView == null) {
            return;
        }
        ListAdapter adapter = listView.getAdapter();

        if (adapter == null) {
            return;
        }
        int totalHeight = 0;
        for (int i = 0; i < adapter.getCount(); i++) {
            // Each row is built fresh by passing a null convertView, and measure(0, 0) asks for
            // its natural size with no limits.
            View listItem = adapter.getView(i, null, listView);
            // 计算子项View的宽高
            listItem.measure(0, 0);
            // 统计所有子项的总高度
            totalHeight += listItem.getMeasuredHeight();
        }

        ViewGroup.LayoutParams params = listView.getLayoutParams();
        // For example, three rows of 120 px with a 2 px divider give 360 + 2 × 2 = 364 px, because
        // there is one divider fewer than there are rows.
        params.height = totalHeight
                + (listView.getDividerHeight() * (adapter.getCount() - 1));
        // listView.getDividerHeight()获取子项间分隔符占用的高度
        // params.height最后得到整个ListView完整显示需要的高度
        listView.setLayoutParams(params);
    }
}
