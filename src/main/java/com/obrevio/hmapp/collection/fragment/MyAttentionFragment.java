/*
 * Shows the signed-in member's followed forum questions, opens a question's detail page in a web
 * view when its row is tapped, and unfollows a question from its row's close button. Both requests
 * send the member ID and access token from app settings as form parameters. Replies are parsed
 * with Gson, where code "0" means success and any other code goes to ErrorMessageHelper. One list,
 * attentions, is shared by the adapter, the click handler, the loader and the unfollow call.
 * initAttentionList must create it before onResume clears it, and each resume reloads it from the
 * server.
 */
package com.obrevio.hmapp.collection.fragment;

import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.google.gson.Gson;
import com.obrevio.hmapp.R;
import com.obrevio.hmapp.sdklibrary.util.GsonUtil;
import com.obrevio.hmapp.znf.BaseFragment2;
import com.obrevio.hmapp.znf.activity.MyWebViewActivity;
import com.obrevio.hmapp.znf.entity.AttentionList;
import com.obrevio.hmapp.znf.entity.CancelStateBean;
import com.obrevio.hmapp.znf.entity.ImageList;
import com.obrevio.hmapp.znf.entity.MyAttention;
import com.obrevio.hmapp.znf.util.AppSettings;
import com.obrevio.hmapp.znf.util.ErrorLogger;
import com.obrevio.hmapp.znf.util.ErrorMessageHelper;
import com.obrevio.hmapp.znf.util.HttpUtil;
import com.obrevio.hmapp.znf.util.ImageLoader2;
import com.obrevio.hmapp.znf.util.ToastUtil2;
import com.obrevio.hmapp.znf.view.CircleImageView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 通用问答 fragment
 */
public class MyAttentionFragment extends BaseFragment2 {
    @org.xutils.view.annotation.ViewInject(value = R.id.lv_myAttention)
    private ListView attentionListView;

    private AttentionAdapter adapter;
    /**
     * Its contents are replaced in place, not reassigned, so the adapter and click listener always
     * read the current rows.
     */
    private ArrayList<AttentionList> attentions;

    @Override
    public int getLayoutResId() {
        return R.layout.fragment_common_interlocution;
    }

    @Override
    public void onViewReady() {
        initAttentionList();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Emptied and redrawn before the reload so stale rows are not shown while the request is
        // pending.
        attentions.clear();
        adapter.notifyDataSetChanged();
        loadAttentions();
    }

    /**
     * Builds the list, adapter and click handling.
     * It must run before onResume, which uses attentions and adapter.
     */
    private void initAttentionList() {
        attentions = new ArrayList<>();
        adapter = new AttentionAdapter();
        attentionListView.setAdapter(adapter);
        attentionListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
                // position indexes attentions directly, because the adapter draws each row from
                // the same position in this list.
                String sendEntity = attentions.get(position).getForumTopicsID();
                // Dashes are stripped from the app id before it goes into the URL.
                String HMAPPID = String.valueOf(AppSettings.getInstance().getPreference("HMAPPID", "")).replace("-", "");
                // The detail URL carries the topic ID, the fixed title "问题详情", the type "alls",
                // the member type code and the app id.
                String addressUrl = "https://manager.service.example:6004/Forum/ForumDetail?sharedForumId=" + sendEntity + "&Title=" +
                        "问题详情" + "&types=" + "alls" + "&MemberTypes=" + AppSettings.getInstance().getPreference("HMMEMBERTYPECODE", "") + "&appid=" + HMAPPID;

                Intent intent = new Intent(getActivity(), MyWebViewActivity.class);
                // The full URL goes to the web view activity under the extra key "sendEntity".
                intent.putExtra("sendEntity", addressUrl);
                startActivity(intent);
            }
        });
        // onResume also calls loadAttentions, so two requests can be in flight; each success
        // empties the list before adding, so the later reply replaces the earlier one instead of
        // doubling the rows.
        loadAttentions();
    }

    private void loadAttentions() {
        Map<String, String> params = new HashMap<>();
        // The casts assume these preferences are stored as strings.
        params.put("MemberID", (String) AppSettings.getInstance().getPreference("HMMemberId", ""));
        params.put("Access_Token", (String) AppSettings.getInstance().getPreference("HMACCESSTOKEN", ""));

        params.toString();
        HttpUtil.postRequest(activity.getBaseContext(), "https://api.service.example:6006/HMApi/MemberApi/GteMyAttention",
                new com.android.volley.Response.Listener() {
                    @Override
                    public void onResponse(Object o) {
                        String rawData = (String) o;
                        try {
                            android.util.Log.d("我关注的常见问题：", rawData);
                            //将字符串解析成bean对象（使用Gson）
                            MyAttention MyAttentionBean = GsonUtil.GsonToBean(rawData, MyAttention.class);
                            // A missing code or malformed JSON throws here and falls into the
                            // catch, which only logs the error and leaves the list unchanged.
                            if (MyAttentionBean.getCode().equals("0")) {
                                attentions.clear();
                                // getAttentionList() is added whole; an empty list shows no rows.
                                attentions.addAll(MyAttentionBean.getAttentionList());
                                adapter.notifyDataSetChanged();
                            } else {
                                ErrorMessageHelper.showApiErrorCode(activity.getBaseContext(), MyAttentionBean.getCode(), "网络不给力，请稍后再试！");
                            }
                        } catch (Exception e) {
                            ErrorLogger.logError(e);
                        }
                    }
                }, new com.android.volley.Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError volleyError) {
                        // A network failure shows a generic toast and leaves the current rows in
                        // place.
                        ToastUtil2.showToast(activity.getBaseContext());
                    }
                }, params);

    }

    /**
     * Unfollows the topic at position. The row is captured when the request is sent and removed by
     * identity, so a list change before the reply cannot drop a different row.
     */
    private void cancelAttention(final int position) {
        Map<String, String> params = new HashMap<>();
        params.put("MemberID", (String) AppSettings.getInstance().getPreference("HMMemberId", ""));
        params.put("Access_Token", (String) AppSettings.getInstance().getPreference("HMACCESSTOKEN", ""));
        final AttentionList item = attentions.get(position);
        params.put("ID", item.getID());
        HttpUtil.postRequest(getActivity(), "https://api.service.example:6006/HMApi/MemberApi/UnFollow",
                new Response.Listener() {
                    @Override
                    public void onResponse(Object o) {
                        String rawData = (String) o;
                        Gson gson = new Gson();
                        try {
                            CancelStateBean cancelStateBean = gson.fromJson(rawData, CancelStateBean.class);
                            // Only code "0" removes the row; any other code keeps it and shows the
                            // API error message.
                            if (cancelStateBean.getCode().equals("0")) {
                                // Removes the row captured at send time without reloading from the
                                // server.
                                attentions.remove(item);
                                adapter.notifyDataSetChanged();
                                ToastUtil2.showToast(getActivity(), "取消关注成功");
                            } else {
                                ErrorMessageHelper.showApiErrorCode(getActivity(), cancelStateBean.getCode(), "网络不给力，请稍后再试！");
                            }
                        } catch (Exception e) {
                            ErrorLogger.logError(e);
                        }
                    }
                }, new com.android.volley.Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError volleyError) {
                        ToastUtil2.showToast(getActivity(), "后台返回失败");
                    }
                }, params
        );

    }

    /**
     * Draws one row per entry of attentions, binding name, time, content, role badge, portrait, up
     * to two images and an unfollow button. getItem and getItemId return fixed values here, so
     * rows are reached through attentions by position.
     */
    public class AttentionAdapter extends BaseAdapter {
        private LayoutInflater inflater;

        @Override
        public int getCount() {
            // Guards the window before initAttentionList has created the list.
            return attentions == null ? 0 : attentions.size();
        }

        @Override
        public Object getItem(int i) {
            return null;
        }

        @Override
        public long getItemId(int i) {
            return 0;
        }

        @Override
        public View getView(final int position, View bufferView, ViewGroup viewGroup) {
            ViewHolder holder;
            // View holder pattern: a new row caches its child views in its tag, so a recycled row
            // skips every findViewById.
            if (bufferView == null) {
                holder = new ViewHolder();
                inflater = LayoutInflater.from(getActivity());
                // Inflated with a null parent, so the root's layout parameters from the item
                // layout are not applied.
                bufferView = inflater.inflate(R.layout.recycler_attention_item, null);
                holder.nameView = (TextView) bufferView.findViewById(R.id.tv_attention_name);
                holder.roleView = (TextView) bufferView.findViewById(R.id.tv_attention_role);
                holder.roleBgLayout = (LinearLayout) bufferView.findViewById(R.id.ll_attention_role_bg);
                holder.contentView = (TextView) bufferView.findViewById(R.id.tv_attention_content);
                holder.dateView = (TextView) bufferView.findViewById(R.id.tv_attention_date);
                holder.timeView = (TextView) bufferView.findViewById(R.id.tv_attention_time);
                holder.photoView = (CircleImageView) bufferView.findViewById(R.id.iv_attentionPhoto);
                holder.image1View = (ImageView) bufferView.findViewById(R.id.iv_attention_iv1);
                holder.image2View = (ImageView) bufferView.findViewById(R.id.iv_attention_iv2);
                holder.closeView = (TextView) bufferView.findViewById(R.id.btn_attention_closeAttention);
                holder.picLayout = (LinearLayout) bufferView.findViewById(R.id.ll_adapter_checkbyque_addpiclinear);
                bufferView.setTag(holder);
            } else {
                holder = (ViewHolder) bufferView.getTag();
            }

            AttentionList mAttentionList = attentions.get(position);
            holder.nameView.setText(mAttentionList.getName());
            holder.timeView.setText(mAttentionList.getCreateTime());
            holder.contentView.setText(mAttentionList.getContent());

            // Starts as the farmer icon; the branches below may swap it for another icon, which is
            // then used as the placeholder while the portrait loads.
            int defaultPotrait = R.mipmap.ic_register_select_farmer;
            String showLabel = mAttentionList.getShowLabel();
            // A non-empty label picks the badge colour and icon. For example, "零售商" gets the
            // purple badge and the retailer icon, while any unlisted label gets the orange badge
            // and the generic user icon.
            if (showLabel != null && !showLabel.equals("")) {
                holder.roleBgLayout.setVisibility(View.VISIBLE);
                if (showLabel.equals("经销商")) {
                    holder.roleBgLayout.setBackgroundResource(R.drawable.shape_biaoqian_red);
                    defaultPotrait = R.mipmap.ic_register_select_dealer;
                } else if (showLabel.equals("零售商")) {
                    holder.roleBgLayout.setBackgroundResource(R.drawable.shape_biaoqian_purple);
                    defaultPotrait = R.mipmap.ic_register_select_retailer;
                } else if (showLabel.equals("经销商业务员")) {
                    holder.roleBgLayout.setBackgroundResource(R.drawable.shape_biaoqian_khaki);
                    defaultPotrait = R.mipmap.ic_register_select_dealersalesman;
                } else if (showLabel.equals("农户")) {
                    holder.roleBgLayout.setBackgroundResource(R.drawable.shape_biaoqian_yellow);
                    defaultPotrait = R.mipmap.ic_register_select_farmer;
                } else if (showLabel.equals("专家")) {
                    holder.roleBgLayout.setBackgroundResource(R.drawable.shape_biaoqian_blue);
                    defaultPotrait = R.mipmap.ic_register_select_expert;
                } else {
                    holder.roleBgLayout.setBackgroundResource(R.drawable.shape_biaoqian_organe);
                    defaultPotrait = R.mipmap.ic_register_select_user;
                }
                holder.roleView.setText(showLabel);
            } else {
                // Hidden, so a recycled row never shows the previous row's badge.
                holder.roleBgLayout.setVisibility(View.GONE);
                // With no label this path requires getMemberTypeName() to be non-null. "Dealer"
                // gets the dealer icon and "Farmer" keeps the farmer default; other unknown types
                // get the generic icon.
                if (mAttentionList.getMemberTypeName().equals("Dealer")) {
                    defaultPotrait = R.mipmap.ic_register_select_dealer;
                } else if (mAttentionList.getMemberTypeName().equals("User")) {
                    defaultPotrait = R.mipmap.ic_register_select_user;
                } else if (mAttentionList.getMemberTypeName().equals("Farmer")) {
                } else if (mAttentionList.getMemberTypeName().equals("Expert")) {
                    defaultPotrait = R.mipmap.ic_register_select_expert;
                } else {
                    defaultPotrait = R.mipmap.ic_register_select_default;
                }
            }
            // Loads the member's portrait URL into the circular view, with the icon chosen above
            // as its placeholder.
            ImageLoader2.loadImageWithPlaceholder(mAttentionList.getPortrait(), defaultPotrait, holder.photoView);
            List<ImageList> imageLists = mAttentionList.getImageList();
            // Zero images hide the picture row. One image leaves the second slot INVISIBLE so the
            // first keeps its width. Two or more show the first two images.
            if (imageLists != null) {
                holder.picLayout.setVisibility(View.VISIBLE);
                if (imageLists.size() == 0) {
                    holder.picLayout.setVisibility(View.GONE);
                    holder.image1View.setVisibility(View.GONE);
                    holder.image2View.setVisibility(View.GONE);
                } else if (imageLists.size() == 1) {
                    imageLists.get(0).getImageUrl();
                    ImageLoader2.loadUrlImage(imageLists.get(0).getImageUrl(), holder.image1View);
                    holder.picLayout.setVisibility(View.VISIBLE);
                    holder.image1View.setVisibility(View.VISIBLE);
                    holder.image2View.setVisibility(View.INVISIBLE);
                } else if (imageLists.size() >= 2) {
                    holder.image1View.setVisibility(View.VISIBLE);
                    holder.image2View.setVisibility(View.VISIBLE);
                    holder.picLayout.setVisibility(View.VISIBLE);
                    ImageLoader2.loadUrlImage(imageLists.get(0).getImageUrl(), holder.image1View);
                    ImageLoader2.loadUrlImage(imageLists.get(1).getImageUrl(), holder.image2View);
                }
            } else {
                // A null image list hides the picture row, as an empty one does.
                holder.picLayout.setVisibility(View.GONE);
            }
            // Set again on every bind so a recycled row unfollows its current position, not the
            // one it was first built for.
            holder.closeView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    cancelAttention(position);
                }
            });
            return bufferView;
        }

        /**
         * Child views of one row, stored as the row's tag.
         */
        private class ViewHolder {
            TextView nameView;
            TextView roleView;
            LinearLayout roleBgLayout;
            TextView contentView;
            TextView dateView;
            TextView timeView;
            CircleImageView photoView;
            ImageView image1View;
            ImageView image2View;
            TextView closeView;
            LinearLayout picLayout;
        }
    }
}
