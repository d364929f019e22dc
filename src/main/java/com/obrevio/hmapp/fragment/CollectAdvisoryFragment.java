/*
 * Shows the member's collected news items in a pull-to-refresh list, lets the user open one in a
 * web view and lets them cancel a collection. initData wires the list and its listeners, then
 * calls getCollectAdvisory, which posts the member ID and access token from shared preferences and
 * replaces the shared data list with the server's result. Refresh, load-more, every fetch response
 * and every fetch error end in stopRefreshLoad, which stops both list indicators and updates the
 * refresh-time label. Row clicks and the adapter's delete button read the same data list, so it
 * must be filled before positions are used.
 */
package com.obrevio.hmapp.fragment;

import android.content.Intent;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.obrevio.hmapp.BaseFragment;
import com.obrevio.hmapp.R;
import com.obrevio.hmapp.activity.MyWebViewActivity;
import com.obrevio.hmapp.entity.CancelStateBean;
import com.obrevio.hmapp.entity.CollectAdvisoryBean;
import com.obrevio.hmapp.entity.CollectAdvisoryObject;
import com.obrevio.hmapp.utils.AppIntroUtil;
import com.obrevio.hmapp.utils.GetDateFormatUtil;
import com.obrevio.hmapp.utils.ImageLoaderUtil;
import com.obrevio.hmapp.utils.ReturnCodeUtil;
import com.obrevio.hmapp.utils.ToastUtil;
import com.obrevio.hmapp.utils.VolleyRequestUtil;
import com.obrevio.hmapp.view.XListView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.xutils.view.annotation.ViewInject;

public class CollectAdvisoryFragment extends BaseFragment implements XListView.IXListViewListener {

    @ViewInject(R.id.lv_collectadvisory)
    private XListView lv_collectadvisory;

    /**
     * Single backing list read by the adapter, the click listener and the cancel callback; fetches
     * clear and refill it rather than replacing the reference.
     */
    private ArrayList<CollectAdvisoryBean> data;

    private CollectAdvisoryAdapter adapter;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_collectadvisory;
    }

    @Override
    public void initData() {
        data = new ArrayList<CollectAdvisoryBean>();
        adapter = new CollectAdvisoryAdapter();
        lv_collectadvisory.setXListViewListener(this);
        lv_collectadvisory.setPullLoadEnable(true);
        lv_collectadvisory.setPullRefreshEnable(true);
        lv_collectadvisory.setRefreshTime("刚刚"); //初始显示刚刚
        lv_collectadvisory.setAdapter(adapter);
        lv_collectadvisory.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Position 0 is skipped and later positions are shifted down by one to index data,
                // so a click at position 1 opens data[0].
                if (position >= 1) {
                    String id_str = data.get(position - 1).getForeignKeyID();
                    // Dashes are stripped from the token only for this detail URL; the collection
                    // and cancel requests send the stored token unchanged.
                    String token = String.valueOf(AppIntroUtil.getAppIntroUtil().getShareValue("HMACCESSTOKEN", "")).replace("-", "");
                    String memberid = String.valueOf(AppIntroUtil.getAppIntroUtil().getShareValue("HMMemberId", ""));
                    String.valueOf(AppIntroUtil.getAppIntroUtil().getShareValue("HMMEMBERTYPECODE", ""));
                    // The detail page is addressed by the item's foreign key ID, while cancelling
                    // uses the item's own ID.
                    String url = "https://api.farmapp.example/FarmingInfomation/InfoDetails?MemberID=" + memberid + "&Access_Token=" + token + "&ID=" + id_str;
                    // The logged URL leaves out the access token.
                    Log.i("收藏 农业资讯；", "https://api.farmapp.example/FarmingInfomation/InfoDetails?MemberID=" + memberid + "&ID=" + id_str);
                    Intent intent = new Intent(getActivity(), MyWebViewActivity.class);
                    intent.putExtra("sendEntity", url);
                    setStartActivity(intent);
                }

            }
        });

        // The POST is asynchronous and its callbacks run later on the main thread, so the
        // timestamp below is saved before stopRefreshLoad reads it back.
        getCollectAdvisory(true);
        String time = String.valueOf(System.currentTimeMillis());
        saveRefreshTime(time);
    }

    /**
     * 保存刷新时间
     *
     * @param currenttime 当前的刷新时间
     */
    private void saveRefreshTime(String currenttime) {
        AppIntroUtil.getAppIntroUtil().setShareValue("SHOUCANG_ZIXUN", currenttime);
    }

    /**
     * 获取收藏的资讯
     */
    private void getCollectAdvisory(boolean isfresh) {
        Map<String, String> map = new HashMap<String, String>();
        map.put("MemberID", (String) AppIntroUtil.getAppIntroUtil().getShareValue("HMMemberId", ""));
        map.put("Access_Token", (String) AppIntroUtil.getAppIntroUtil().getShareValue("HMACCESSTOKEN", ""));
        // Type 1 selects which kind of collection the server returns for this member.
        map.put("MemberCollectionType", "1");

        VolleyRequestUtil.requestPost(getActivity(), "https://api.farmapp.example/HMApi/MemberApi/MyCollection", new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                Log.i("接口地址：", "https://api.farmapp.example/HMApi/MemberApi/MyCollection");
                Log.i("农业资讯数据 response === ", response);
                Gson gson = new Gson();
                CollectAdvisoryObject object = null;
                try {
                    // A body Gson cannot parse is logged and leaves object null, which the next
                    // check treats like a missing code.
                    object = gson.fromJson(response, CollectAdvisoryObject.class);
                } catch (JsonParseException e) {
                    Log.w("农业资讯数据", e);
                }
                // Stops the spinners even on unusable responses so the list never stays stuck
                // refreshing.
                if (object == null || object.getCode() == null) {
                    stopRefreshLoad();
                    return;
                }
                // Code "0" means success; the whole list is replaced, so refresh and load-more
                // both end up showing the full server list rather than appending.
                if (object.getCode().equals("0")) {
                    data.clear();
                    data.addAll(object.getMyCollection());
                    adapter.notifyDataSetChanged();
                    if (data.size() == 0) {
                    }
                } else {
                    // Any other code is passed to the shared return-code handler with a fallback
                    // message.
                    ReturnCodeUtil.hanlderReturnCode2(getActivity(), object.getCode(), "请稍后再试");
                }
                stopRefreshLoad();
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // Network or HTTP failures leave the current list as it is and only stop the
                // indicators.
                stopRefreshLoad();
            }
        }, map);
    }

    /**
     * 下拉刷新
     */
    @Override
    public void onRefresh() {
        getCollectAdvisory(true);
    }

    /**
     * 上啦加载
     */
    @Override
    public void onLoadMore() {
        // Sends the same request as refresh, so pulling up reloads the complete list.
        getCollectAdvisory(false);
    }

    private void stopRefreshLoad() {
        lv_collectadvisory.stopLoadMore();
        lv_collectadvisory.stopRefresh();
        // Reads the timestamp written by the previous saveRefreshTime; both values are epoch
        // milliseconds.
        long savetime = Long.valueOf(String.valueOf(AppIntroUtil.getAppIntroUtil().getShareValue("SHOUCANG_ZIXUN", "")));
        long currenttime = Long.valueOf(System.currentTimeMillis());
        long chatime = currenttime - savetime;

        String refresh = "";
        // 24 * 60 * 60 * 1000 = 86,400,000 ms, one day; if the last save is older than that, the
        // full formatted date is shown, otherwise only the part after the first space of that
        // string is used.
        if (chatime > 24 * 60 * 60 * 1000) {
            refresh = GetDateFormatUtil.getDateNumberStr3(String.valueOf(currenttime));
        } else if (GetDateFormatUtil.getDateNumberStr3(String.valueOf(currenttime)).split(" ").length >= 2) {
            refresh = GetDateFormatUtil.getDateNumberStr3(String.valueOf(currenttime)).split(" ")[1];
        }
        // Saving after the check makes the next label measure the gap from this refresh, not from
        // the first load.
        saveRefreshTime(String.valueOf(currenttime));
        lv_collectadvisory.setRefreshTime(refresh);
    }

    /**
     * Inner class so it can read the fragment's data list directly and call deleteCheckData.
     */
    public class CollectAdvisoryAdapter extends BaseAdapter {

        private LayoutInflater inflater;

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
            return position;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            ViewHolder holder = null;
            // Inflates a row only when there is no recycled view, caching its child views in a
            // ViewHolder tag so recycled rows skip the findViewById lookups.
            if (convertView == null) {
                holder = new ViewHolder();
                inflater = LayoutInflater.from(getActivity());
                convertView = inflater.inflate(R.layout.adapter_collectadvisory, null);
                holder.iv_adaptercollectadvisory_delete = (ImageView) convertView.findViewById(R.id.iv_adaptercollectadvisory_delete);
                holder.iv_adapter_collectadvisory_image = (ImageView) convertView.findViewById(R.id.iv_adapter_collectadvisory_image);
                holder.tv_adapter_collectadvisory_content = (TextView) convertView.findViewById(R.id.tv_adapter_collectadvisory_content);
                holder.tv_collectadvisory_time = (TextView) convertView.findViewById(R.id.tv_collectadvisory_time);
                holder.tv_collectadvisory_likecount = (TextView) convertView.findViewById(R.id.tv_collectadvisory_likecount);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            CollectAdvisoryBean collectAdvisoryBean = data.get(position);
            ImageLoaderUtil.displayNormalImg(collectAdvisoryBean.getTitleThumbnailImage(), holder.iv_adapter_collectadvisory_image);
            holder.tv_adapter_collectadvisory_content.setText(collectAdvisoryBean.getTitle());
            // Converts the item's create time with the shared date formatter before display.
            holder.tv_collectadvisory_time.setText(GetDateFormatUtil.getDateNumberStr(collectAdvisoryBean.getCreateTime()));
            holder.tv_collectadvisory_likecount.setText(collectAdvisoryBean.getPraiseNumber());
            // The listener is set again on every bind so a recycled row's delete button targets
            // the position it now shows.
            holder.iv_adaptercollectadvisory_delete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    deleteCheckData(position);
                }
            });
            return convertView;
        }

        /**
         * Holds the five child views of one row; one instance per inflated row.
         */
        class ViewHolder {
            private ImageView iv_adaptercollectadvisory_delete;
            private ImageView iv_adapter_collectadvisory_image;
            private TextView tv_adapter_collectadvisory_content;
            private TextView tv_collectadvisory_time;
            private TextView tv_collectadvisory_likecount;
        }
    }

    /**
     * 取消收藏
     *
     * @param position 要取消收藏的条目位置
     */
    private void deleteCheckData(final int position) {
        Map<String, String> map = new HashMap<String, String>();
        map.put("MemberID", (String) AppIntroUtil.getAppIntroUtil().getShareValue("HMMemberId", ""));
        map.put("Access_Token", (String) AppIntroUtil.getAppIntroUtil().getShareValue("HMACCESSTOKEN", ""));
        // The item object is captured now so the success callback removes this exact entry even if
        // the list's positions shift before the response arrives.
        final CollectAdvisoryBean item = data.get(position);
        map.put("ID", item.getID());

        VolleyRequestUtil.requestPost(getActivity(), "https://api.farmapp.example/HMApi/MemberApi/CancelAttention", new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                Log.i("取消收藏返回的数据:", response);
                Gson gson = new Gson();
                CancelStateBean bean = gson.fromJson(response, CancelStateBean.class);
                if (bean.getCode().equals("0")) {
                    // Removes by object, not by index, then refreshes the list and confirms with a
                    // toast.
                    data.remove(item);
                    adapter.notifyDataSetChanged();
                    ToastUtil.showShort(getActivity(), "取消收藏成功");
                } else {
                    // A non-zero code keeps the item in the list and shows the handler's message
                    // or the fallback.
                    ReturnCodeUtil.hanlderReturnCode2(getActivity(), bean.getCode(), "系统繁忙，请稍后再试");
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // Network failures keep the item and show a retry message.
                ToastUtil.showShort(getActivity(), "取消收藏失败，请稍后再试");
            }
        }, map);
    }
}
