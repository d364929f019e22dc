/*
 * Builds a three-step province, city and county picker in code and fills it from the server. The
 * constructor lays out a path bar with a cancel label above a list and starts the province
 * request. Each tap in choose stores the pick and loads the next level, and a county tap hands the
 * stored province and city plus the county to the listener. items and the adapter hold the same
 * rows in the same order, so a list position indexes both.
 */
package com.obrevio.hmapp.jxc.jxcaddresschoose;

import android.app.Activity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.obrevio.hmapp.commonlibrary.http.ResultBean;
import com.obrevio.hmapp.commonlibrary.http.callback.ResultListBeanCallback;
import com.obrevio.hmapp.jxc.http.JxcHttp;
import com.obrevio.hmapp.jxc.util.Const;
import com.obrevio.hmapp.sdklibrary.http.request.RequestParams;

import java.util.ArrayList;
import java.util.List;

import cn.fengshouwang.view.addressselectorlibrary.entity.City;
import cn.fengshouwang.view.addressselectorlibrary.entity.County;
import cn.fengshouwang.view.addressselectorlibrary.entity.Province;
import cn.fengshouwang.view.addressselectorlibrary.listener.OnAddressSelectedListener;

/**
 * 省市区选择 (从服务器加载): province, then city, then county; the listener gets all three.
 */
public class JxcAddressChooseForNet {

    public interface JxcOnLoadDataCancel {
        void onLoadDataCacelClick();
    }

    private final Activity context;
    private final LinearLayout view;
    private final TextView pathText;
    private final ArrayAdapter<String> adapter;
    private final List<Object> items = new ArrayList<>();
    private OnAddressSelectedListener listener;
    private Province province;
    private City city;

    public JxcAddressChooseForNet(Activity context, final JxcOnLoadDataCancel cancel) {
        this.context = context;
        view = new LinearLayout(context);
        view.setOrientation(LinearLayout.VERTICAL);
        LinearLayout bar = new LinearLayout(context);
        pathText = new TextView(context);
        pathText.setPadding(24, 24, 24, 24);
        // Width 0 with weight 1 makes the path text take all the width the cancel label leaves,
        // pushing that label to the right end.
        bar.addView(pathText, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
        TextView cancelText = new TextView(context);
        cancelText.setText("取消");
        cancelText.setPadding(24, 24, 24, 24);
        cancelText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only reports the tap; removing or closing the picker is up to the caller.
                cancel.onLoadDataCacelClick();
            }
        });
        bar.addView(cancelText);
        view.addView(bar);
        ListView list = new ListView(context);
        adapter = new ArrayAdapter<>(context, android.R.layout.simple_list_item_1, new ArrayList<String>());
        list.setAdapter(adapter);
        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
                choose(items.get(position));
            }
        });
        // Height 0 with weight 1 lets the list fill the height left under the bar.
        view.addView(list, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1));
        load(Const.Api.GET_PROVINCE, null, null, Province.class);
    }

    public View getView() {
        return view;
    }

    public void setOnAddressSelectedListener(OnAddressSelectedListener listener) {
        this.listener = listener;
    }

    private void choose(Object item) {
        if (item instanceof Province) {
            province = (Province) item;
            pathText.setText(province.getName());
            load(Const.Api.GET_CITY, "ProvinceID", province.getID(), City.class);
        } else if (item instanceof City) {
            city = (City) item;
            // province is always set here, because cities are only loaded after a province tap.
            pathText.setText(province.getName() + " " + city.getName());
            load(Const.Api.GET_COUNTRY, "CityID", city.getID(), County.class);
        } else if (listener != null) {
            listener.onAddressSelected(province, city, (County) item);
        }
    }

    private <T> void load(String url, String key, String value, Class<T> clazz) {
        RequestParams params = new RequestParams();
        // Provinces pass a null key, so their request carries no parameters.
        if (key != null) {
            params.put(key, value);
        }
        JxcHttp.JsonPost(url, params, new ResultListBeanCallback<T>(clazz) {
            @Override
            public void onResultSuccess(ResultBean<List<T>> result) {
                // The list is replaced only when a reply succeeds; until then the previous level
                // stays on screen and can still be tapped. A null data list leaves the list empty.
                items.clear();
                adapter.clear();
                if (result.getData() != null) {
                    for (T item : result.getData()) {
                        items.add(item);
                        adapter.add(item instanceof Province ? ((Province) item).getName()
                                : item instanceof City ? ((City) item).getName() : ((County) item).getName());
                    }
                }
            }
        });
    }
}
