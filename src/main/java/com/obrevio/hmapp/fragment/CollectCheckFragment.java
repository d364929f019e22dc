/*
 * Shows the member's saved crop-check records in a pull-to-refresh list, and lets the member open
 * one in a web view or remove it. initData sets up the list and adapter, starts the first fetch
 * and saves a refresh timestamp. Each successful fetch replaces the whole shared data list and
 * notifies the adapter. Pull-down and load-more run the same full fetch, so there is no paging.
 * The delete icon on a row sends a cancel request and drops that bean from the list on success,
 * while stopRefreshLoad ends the list animations and rewrites the refresh label from the saved
 * timestamp.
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
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.obrevio.hmapp.BaseFragment;
import com.obrevio.hmapp.R;
import com.obrevio.hmapp.activity.MyWebViewActivity;
import com.obrevio.hmapp.entity.CancelStateBean;
import com.obrevio.hmapp.entity.CollectCheckBean;
import com.obrevio.hmapp.entity.CollectCheckObject;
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

/**
 * 收藏标准作物检测
 *
 */
public class CollectCheckFragment extends BaseFragment implements XListView.IXListViewListener {

    @ViewInject(R.id.lv_collectcheck)
    private XListView lv_collectcheck;

    /**
     * Shared by the adapter, the item click handler, the fetch callback and the delete callback.
     * Adapter positions index it directly, but the list's click positions are shifted by one.
     */
    private ArrayList<CollectCheckBean> data;
    private CollectCheckAdapter adapter;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_collectcheck;
    }

    /**
     * The list listener, pull flags and adapter are set before the first fetch, so the response
     * callback always finds a list and adapter ready to update.
     */
    @Override
    public void initData() {
        data = new ArrayList<CollectCheckBean>();
        adapter = new CollectCheckAdapter();
        lv_collectcheck.setXListViewListener(this);
        lv_collectcheck.setPullRefreshEnable(true);
        lv_collectcheck.setPullLoadEnable(true);
        lv_collectcheck.setRefreshTime("刚刚");
        lv_collectcheck.setAdapter(adapter);
        lv_collectcheck.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Click positions include the header, so the row clicked at position 3 reads data
                // index 2. A click on position 0 opens nothing.
                if (position >= 1) {
                    // 第 0 项是下拉刷新头部
                    String id_str = data.get(position - 1).getForeignKeyID();
                    String memberId = String.valueOf(AppIntroUtil.getAppIntroUtil().getShareValue("HMAPPID", "")).replace("-", "");
                    String memberTypeCode = String.valueOf(AppIntroUtil.getAppIntroUtil().getShareValue("HMMEMBERTYPECODE", ""));
                    // The page address carries the item's foreign key id and a fixed state value.
                    // It goes to the web view activity as the "sendEntity" extra.
                    String url = "http://m.cropapp.example/CheckCrop/BasicInfomation?id="+id_str+"&currentState=SuccessCheck";
                    Log.i("标准作物检测；",url);
                    Intent intent = new Intent(getActivity(), MyWebViewActivity.class);
                    intent.putExtra("sendEntity", url);
                    setStartActivity(intent);
                }
            }
        });
        getCollectCheck();
        // The millisecond timestamp saved here is the starting point that stopRefreshLoad
        // subtracts from when a request completes.
        String time =  String.valueOf(System.currentTimeMillis());
        saveRefreshTime(time);
    }

    /**
     * Stored as a string of digits because stopRefreshLoad reads it back with Long.valueOf.
     */
    private void saveRefreshTime(String currenttime) {

        AppIntroUtil.getAppIntroUtil().setShareValue("SHOUCANG_JIANCE", currenttime);

    }

    //获取收藏的标准作物检测数据
    private void getCollectCheck() {
        // Member id and access token come from shared values and default to empty strings. The
        // collection type is fixed at "0" for every call from this screen.
        Map<String, String> map = new HashMap<String, String>();
        map.put("MemberID",(String)AppIntroUtil.getAppIntroUtil().getShareValue("HMMemberId",""));
        map.put("Access_Token",(String)AppIntroUtil.getAppIntroUtil().getShareValue("HMACCESSTOKEN",""));
        map.put("MemberCollectionType","0");
        VolleyRequestUtil.requestPost(getActivity(),
                "https://api.cropapp.example/HMApi/MemberApi/MyCollection",
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        // Stopping first means the header and footer animations end even when the
                        // body fails to parse and the method returns early.
                        stopRefreshLoad();
                        Log.i("接口地址：", "https://api.cropapp.example/HMApi/MemberApi/MyCollection");
                        Log.i("检测收藏数据 response === ",response);
                        Gson gson = new Gson();
                        CollectCheckObject object;
                        // A malformed body is treated like a null result, so a bad response or a
                        // missing code leaves the list exactly as it was.
                        try {
                            object = gson.fromJson(response,CollectCheckObject.class);
                        } catch (JsonSyntaxException e) {
                            object = null;
                        }
                        if (object == null || object.getCode() == null) {
                            return;
                        }
                        // On code "0" the list is cleared and then refilled, so each fetch
                        // replaces the rows instead of adding to them. A null collection leaves
                        // the list empty.
                        if (object.getCode().equals("0")) {
                            data.clear();
                            if (object.getMyCollection() != null) {
                                data.addAll(object.getMyCollection());
                            }
                            adapter.notifyDataSetChanged();
                            if (data.size() == 0) {
                            }
                        } else {
                            // Any other code goes to the shared return-code handler, with "请稍后再试"
                            // as its message.
                            ReturnCodeUtil.hanlderReturnCode2(getActivity(), object.getCode(), "请稍后再试");
                        }
                        stopRefreshLoad();
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // Network failures only stop the animations. The rows from the last good fetch
                // stay on screen.
                stopRefreshLoad();
            }
        }, map);
    }

    @Override
    public void onRefresh() {
        getCollectCheck();
    }

    /**
     * Load-more downloads the whole collection again through the same call, so the list ends up
     * identical to a refresh.
     */
    @Override
    public void onLoadMore() {
        getCollectCheck();
    }

    /**
     * The label shows the current time, not the saved time. If more than 86,400,000 ms (one day)
     * have passed since the saved stamp, the full formatted current time is used. Otherwise only
     * the text after the first space is used, so "<date> <time>" becomes "<time>". A formatted
     * string with no space leaves the label empty. The current time is then saved, so the next
     * completion measures from this one.
     */
    private void stopRefreshLoad() {

        lv_collectcheck.stopRefresh();
        lv_collectcheck.stopLoadMore();
        long savetime = Long.valueOf
                (String.valueOf(AppIntroUtil.getAppIntroUtil().getShareValue("SHOUCANG_JIANCE","")));
        long currenttime = Long.valueOf(System.currentTimeMillis());
        long chatime = currenttime - savetime;
        String refresh = "";
        // 超过一天显示完整日期，否则只显示时间部分
        if (chatime > 24 * 3600 * 1000) {
            refresh = GetDateFormatUtil.getDateNumberStr3(String.valueOf(currenttime));
        } else {

            if (GetDateFormatUtil.getDateNumberStr3(String.valueOf(currenttime)).split(" ").length >= 2) {
                refresh = GetDateFormatUtil.getDateNumberStr3(String.valueOf(currenttime)).split(" ")[1];
            }
        }
        saveRefreshTime(String.valueOf(currenttime));
        lv_collectcheck.setRefreshTime(refresh);

    }


    /**
     * Reads the fragment's data list directly with no copy of its own, so any change to data must
     * be followed by notifyDataSetChanged. Item ids are just positions.
     */
    public class CollectCheckAdapter extends BaseAdapter {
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
            ViewHolder holder;
            // A new row is inflated and its views looked up once. Recycled rows get their holder
            // back from the tag.
            if (convertView == null) {
                holder = new ViewHolder();
                inflater = LayoutInflater.from(getActivity());
                convertView = inflater.inflate(R.layout.adapter_collectcheck, null);
                holder.tv_adapter_collectbycheck_title = (TextView) convertView.findViewById(R.id.tv_adapter_collectbycheck_title);
                holder.tv_adapter_collectbycheck_time = (TextView) convertView.findViewById(R.id.tv_adapter_collectbycheck_time);
                holder.iv_adaptercollectcheck_delete = (ImageView) convertView.findViewById(R.id.iv_adaptercollectcheck_delete);

                holder.iv_adapter_collectimage1 = (ImageView) convertView.findViewById(R.id.iv_adapter_collectimage1);
                holder.iv_adapter_collectimage2 = (ImageView) convertView.findViewById(R.id.iv_adapter_collectimage2);

                holder.tv_adapter_collectbycheck_cropname = (TextView) convertView.findViewById(R.id.tv_adapter_collectbycheck_cropname);
                holder.tv_adapter_collectbycheck_affectpart = (TextView) convertView.findViewById(R.id.tv_adapter_collectbycheck_affectpart);
                holder.tv_adapter_collectbycheck_planttime = (TextView) convertView.findViewById(R.id.tv_adapter_collectbycheck_planttime);

                holder.ll_images = (LinearLayout) convertView.findViewById(R.id.ll_adapter_collectbycheck_addpiclinear);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }

            // Every field is set on every bind, because a recycled row still shows the previous
            // item's text and images.
            CollectCheckBean bean = data.get(position);
            holder.tv_adapter_collectbycheck_title.setText(bean.getTitle());
            holder.tv_adapter_collectbycheck_time.setText(changeTimeFormat(bean.getCreateTime()));

            holder.tv_adapter_collectbycheck_cropname .setText(bean.getPlantName());
            holder.tv_adapter_collectbycheck_affectpart .setText(bean.getAffectedPartTypeName());
            holder.tv_adapter_collectbycheck_planttime .setText(changeTimeFormat(bean.getPlantDateTime()));

            // With one image, the second slot is INVISIBLE so it keeps its space. With two or
            // more, only the first two thumbnails are shown. With an empty or null list, the strip
            // and both slots are GONE, so the row shrinks.
            if (bean.getImageList() != null) {
                if (bean.getImageList().size() == 1) {
                    holder.ll_images.setVisibility(View.VISIBLE);
                    holder.iv_adapter_collectimage1.setVisibility(View.VISIBLE);
                    holder.iv_adapter_collectimage2.setVisibility(View.INVISIBLE);
                    ImageLoaderUtil.displayNormalImg(bean.getImageList().get(0).getThumbnailUrl(), holder.iv_adapter_collectimage1);

                } else if (bean.getImageList().size() >= 2) {
                    holder.ll_images.setVisibility(View.VISIBLE);
                    holder.iv_adapter_collectimage1.setVisibility(View.VISIBLE);
                    holder.iv_adapter_collectimage2.setVisibility(View.VISIBLE);
                    Log.i("收藏检测图片1",bean.getImageList().get(0).getThumbnailUrl());
                    Log.i("收藏检测图片2",bean.getImageList().get(1).getThumbnailUrl());
                    ImageLoaderUtil.displayNormalImg(bean.getImageList().get(0).getThumbnailUrl(), holder.iv_adapter_collectimage1);
                    ImageLoaderUtil.displayNormalImg(bean.getImageList().get(1).getThumbnailUrl(), holder.iv_adapter_collectimage2);
                } else if (bean.getImageList().size() == 0) {
                    holder.ll_images.setVisibility(View.GONE);
                    holder.iv_adapter_collectimage1.setVisibility(View.GONE);
                    holder.iv_adapter_collectimage2.setVisibility(View.GONE);
                }
            } else {
                holder.ll_images.setVisibility(View.GONE);
                holder.iv_adapter_collectimage1.setVisibility(View.GONE);
                holder.iv_adapter_collectimage2.setVisibility(View.GONE);
            }
            // The listener is replaced on every bind, so a recycled row's delete icon always acts
            // on the position it is showing now.
            holder.iv_adaptercollectcheck_delete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    deleteCheckData(position);
                }
            });

            return convertView;
        }

        // 将 "yyyy/M/d ..." 转为 "yyyy年M月d日"
        private String changeTimeFormat(String time) {

            // Only the part before the first space is used, so any time of day is dropped. Fewer
            // than three slash-separated parts gives an empty string; for example "Y/M" shows
            // nothing.
            String[] timesplit = time.split(" ");
            String[] timesplit2 = timesplit[0].split("/");
            String str = "";
            if (timesplit2.length > 2) {
                str = timesplit2[0] + "年" + timesplit2[1] + "月" + timesplit2[2] +"日";
            }
            return str;
        }

        /**
         * Holds the row's views so that getView looks each one up only once per inflated row.
         */
        class ViewHolder {
            private TextView tv_adapter_collectbycheck_title,
                    tv_adapter_collectbycheck_time,
                    tv_adapter_collectbycheck_cropname ,
                    tv_adapter_collectbycheck_affectpart ,
                    tv_adapter_collectbycheck_planttime ;
            private ImageView iv_adapter_collectimage1, iv_adapter_collectimage2,iv_adaptercollectcheck_delete;

            private LinearLayout ll_images;
        }
    }

    // 取消收藏
    private void deleteCheckData(final int position) {
        // Sends the same member id and token as the fetch, plus the record's ID.
        Map<String, String> map = new HashMap<String, String>();
        map.put("MemberID",(String)AppIntroUtil.getAppIntroUtil().getShareValue("HMMemberId",""));
        map.put("Access_Token",(String)AppIntroUtil.getAppIntroUtil().getShareValue("HMACCESSTOKEN",""));
        // The bean is captured before the request. On success it is removed by reference rather
        // than by index, so a tap is tied to the record it was made on even if positions change
        // while the request is in flight.
        final CollectCheckBean item = data.get(position);
        map.put("ID", item.getID());
        VolleyRequestUtil.requestPost(getActivity(),
                "https://api.cropapp.example/HMApi/MemberApi/CancelAttention",
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        Log.i("取消收藏返回的数据:",response);
                        Gson gson = new Gson();
                        CancelStateBean bean = gson.fromJson(response,CancelStateBean.class);
                        // Code "0" removes the row and refreshes the list. Any other code shows
                        // the failure toast, and so does a network error, with the list left
                        // unchanged.
                        if (bean.getCode().equals("0")) {
                            data.remove(item);
                            adapter.notifyDataSetChanged();
                            ToastUtil.showShort(getActivity(), "取消收藏成功");
                        } else {
                            ToastUtil.showShort(getActivity(), "取消收藏失败，请稍后再试");
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                ToastUtil.showShort(getActivity(), "取消收藏失败，请稍后再试");
            }
        }, map);
    }

}
