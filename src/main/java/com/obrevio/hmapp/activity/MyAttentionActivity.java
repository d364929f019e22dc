/*
 * Lists the signed-in member's followed forum topics and lets the member open or unfollow each
 * one. setListView creates the shared attentionInfos list and the adapter, and wires row taps to a
 * web detail page. getAttention posts the stored member id and access token and refills the list
 * when the reply code is "0". onResume empties the list and reloads it on every resume. Each row's
 * unfollow button calls cancelAttention, which posts that entry's ID and removes the entry on
 * success; the adapter reads attentionInfos directly, so every change to it is followed by
 * notifyDataSetChanged.
 */
package com.obrevio.hmapp.activity;

import android.content.Intent;
import android.util.Log;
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
import com.obrevio.hmapp.BaseFragmentActivity;
import com.obrevio.hmapp.R;
import com.obrevio.hmapp.entity.AttentionList;
import com.obrevio.hmapp.entity.CancelStateBean;
import com.obrevio.hmapp.entity.ImageList;
import com.obrevio.hmapp.entity.MyAttention;
import com.obrevio.hmapp.utils.AppIntroUtil;
import com.obrevio.hmapp.utils.GsonUtil;
import com.obrevio.hmapp.utils.ImageLoaderUtil;
import com.obrevio.hmapp.utils.LogUtil;
import com.obrevio.hmapp.utils.ReturnCodeUtil;
import com.obrevio.hmapp.utils.ToastUtil;
import com.obrevio.hmapp.utils.VolleyRequestUtil;
import com.obrevio.hmapp.view.CircleImageView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.xutils.view.annotation.ViewInject;

public class MyAttentionActivity extends BaseFragmentActivity {
    /**
     * Backing list shared by the adapter, the item click handler and both request callbacks; it is
     * only created in setListView, so onResume and the callbacks depend on that having run first.
     */
    private ArrayList<AttentionList> attentionInfos;
    private MyAttentionAdatper adapter;
    //ListView控件
    @ViewInject(R.id.lv_myAttention)
    private ListView lv_myAttention;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_myattention;
    }

    @Override
    protected void initData() {
        setTitle("我的关注");
        // 显示白色导航返回按钮
        showTitleBarWhiteLeft();
        setListView();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Clearing and notifying first blanks the screen until the reply arrives; on first start
        // setListView has already sent one request, so two go out, and because each success clears
        // before adding, the last reply to arrive decides the contents.
        attentionInfos.clear();
        adapter.notifyDataSetChanged();
        getAttention();
    }

    private void setListView() {
        attentionInfos = new ArrayList<>();

        // The assignment inside the call keeps the adapter field and the ListView's adapter as the
        // same object, which every later notifyDataSetChanged call relies on.
        lv_myAttention.setAdapter(adapter = new MyAttentionAdatper());
        lv_myAttention.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The tapped row position is used directly as the index into attentionInfos.
                String id_str = attentionInfos.get(position).getForumTopicsID();
                // Hyphens are stripped from the stored app id, e.g. "a1-b2" becomes "a1b2"; the
                // member type code is passed through unchanged.
                String appid = String.valueOf(AppIntroUtil.getAppIntroUtil().getShareValue("HMAPPID", "")).replace("-", "");
                String membertype = String.valueOf(AppIntroUtil.getAppIntroUtil().getShareValue("HMMEMBERTYPECODE", ""));
                String url = "http://manager.service.example/Forum/ForumDetail?sharedForumId=" + id_str + "&Title=问题详情&types=alls&MemberTypes=" + membertype + "&appid=" + appid;
                Log.i("常见问题；", url);
                Intent intent = new Intent(MyAttentionActivity.this, MyWebViewActivity.class);
                intent.putExtra("sendEntity", url);
                startActivity(intent);

            }
        });
        getAttention();

    }

    private void getAttention() {
        //请求数据
        Map<String, String> map = new HashMap<String, String>();
        // Both values are cast from the stored preference; when nothing is stored the default ""
        // is sent.
        map.put("MemberID", (String) AppIntroUtil.getAppIntroUtil().getShareValue("HMMemberId", ""));
        map.put("Access_Token", (String) AppIntroUtil.getAppIntroUtil().getShareValue("HMACCESSTOKEN", ""));
        String url = "https://api.service.example/HMApi/MemberApi/GteMyAttention";
        VolleyRequestUtil.requestPost(getBaseContext(), url, new Response.Listener<String>() {

            @Override
            public void onResponse(String response) {
                Log.i("我的关注：", response);
                MyAttention myAttention;
                try {
                    myAttention = GsonUtil.GsonToBean(response, MyAttention.class);
                    // Only code "0" replaces the list; any other code goes to ReturnCodeUtil with
                    // the fallback message, and a null code or unparsable body throws into the
                    // catch below, leaving the list as it was.
                    if (myAttention.getCode().equals("0")) {
                        attentionInfos.clear();
                        attentionInfos.addAll(myAttention.getAttentionList());
                        adapter.notifyDataSetChanged();
                    } else {
                        ReturnCodeUtil.hanlderReturnCode2(getBaseContext(), myAttention.getCode(), "系统繁忙，请稍后再试");
                    }

                } catch (Exception e) {
                    LogUtil.handleException(e);
                }


            }
        }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {
                // A network failure only shows a toast, so after an onResume clear the list stays
                // empty.
                ToastUtil.showError(getBaseContext());
            }
        }, map);

    }

    private void cancelAttention(final int position) {
        // The entry is captured before the request, so the success callback removes that object
        // rather than whatever sits at the index when the reply arrives.
        final AttentionList attentionItem = attentionInfos.get(position);

        //请求数据
        Map<String, String> map = new HashMap<String, String>();
        map.put("MemberID", (String) AppIntroUtil.getAppIntroUtil().getShareValue("HMMemberId", ""));
        map.put("Access_Token", (String) AppIntroUtil.getAppIntroUtil().getShareValue("HMACCESSTOKEN", ""));
        map.put("ID", attentionItem.getID());
        String url = "https://api.service.example/HMApi/MemberApi/UnFollow";
        VolleyRequestUtil.requestPost(this, url, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                Log.i("取消收藏返回的数据:", response);
                Gson gson = new Gson();
                try {
                    CancelStateBean bean = gson.fromJson(response, CancelStateBean.class);

                    // Same success rule as getAttention: only code "0" removes the row and shows
                    // the success toast.
                    if (bean.getCode().equals("0")) {
                        attentionInfos.remove(attentionItem);
                        adapter.notifyDataSetChanged();
                        ToastUtil.showShort(MyAttentionActivity.this, "取消关注成功");
                    } else {
                        ReturnCodeUtil.hanlderReturnCode2(MyAttentionActivity.this, bean.getCode(), "系统繁忙，请稍后再试");
                    }
                } catch (Exception e) {
                    LogUtil.handleException(e);
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                ToastUtil.showShort(MyAttentionActivity.this, "后台返回失败");

            }
        }, map);
    }

    public class MyAttentionAdatper extends BaseAdapter {
        private LayoutInflater layoutInflater;

        @Override
        public int getCount() {

            // Returns 0 when no list exists yet, otherwise one row per followed entry.
            return attentionInfos == null ? 0 : attentionInfos.size();
        }

        @Override
        public Object getItem(int position) {

            return null;
        }

        @Override
        public long getItemId(int position) {

            return 0;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            ViewHolder holder = null;
            // Rows are inflated only when no recycled view is offered; the holder is stored in the
            // view tag so recycled rows skip the findViewById lookups.
            if (convertView == null) {
                // 获得ViewHolder对象
                holder = new ViewHolder();

                layoutInflater = LayoutInflater.from(MyAttentionActivity.this);
                // 导入布局并赋值给convertview
                convertView = layoutInflater.inflate(R.layout.recycler_attention_item, null);
                // 初始化组件
                holder.tvName = (TextView) convertView.findViewById(R.id.tv_attention_name);
                holder.tvRole = (TextView) convertView.findViewById(R.id.tv_attention_role);
                holder.tvContent = (TextView) convertView.findViewById(R.id.tv_attention_content);
                holder.tvDate = (TextView) convertView.findViewById(R.id.tv_attention_date);
                holder.tvTime = (TextView) convertView.findViewById(R.id.tv_attention_time);
                holder.ivUserPhoto = (CircleImageView) convertView.findViewById(R.id.iv_attentionPhoto);
                holder.ivAttention1 = (ImageView) convertView.findViewById(R.id.iv_attention_iv1);
                holder.ivAttention2 = (ImageView) convertView.findViewById(R.id.iv_attention_iv2);
                holder.btnCloseAttention = (TextView) convertView.findViewById(R.id.btn_attention_closeAttention);
                holder.llAllImages = (LinearLayout) convertView.findViewById(R.id.ll_adapter_checkbyque_addpiclinear);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            // Every displayed field is set again on each call because a recycled view still shows
            // the previous row's content.
            AttentionList attentionInfo = attentionInfos.get(position);

            holder.tvName.setText(attentionInfo.getName());

            holder.tvTime.setText(attentionInfo.getCreateTime());
            holder.tvRole.setText(attentionInfo.getMemberTypeName());
            holder.tvContent.setText(attentionInfo.getContent());
            Log.i("用户头像", String.valueOf(attentionInfo.getThumbnailPortrait()));
            ImageLoaderUtil.displayNormalImg(attentionInfo.getPortrait(), holder.ivUserPhoto);
            List<ImageList> ImageList1 = attentionInfo.getImageList();
            // Image cases: null hides the container; 0 images hides all; 1 image shows the first
            // slot and leaves the second INVISIBLE; 2 or more show the first two.
            if (ImageList1 != null) {
                holder.llAllImages.setVisibility(View.VISIBLE);
                if (ImageList1.size() == 0) {
                    holder.llAllImages.setVisibility(View.GONE);
                    holder.ivAttention1.setVisibility(View.GONE);
                    holder.ivAttention2.setVisibility(View.GONE);
                } else if (ImageList1.size() == 1) {
                    ImageList1.get(0).getImageUrl();
                    ImageLoaderUtil.displayNormalImg(ImageList1.get(0).getImageUrl(), holder.ivAttention1);
                    holder.llAllImages.setVisibility(View.VISIBLE);
                    holder.ivAttention1.setVisibility(View.VISIBLE);
                    // INVISIBLE rather than GONE keeps the second slot's space in the layout, so a
                    // single image keeps the same size and place as in a two-image row.
                    holder.ivAttention2.setVisibility(View.INVISIBLE);
                } else {

                    holder.ivAttention1.setVisibility(View.VISIBLE);
                    holder.ivAttention2.setVisibility(View.VISIBLE);
                    holder.llAllImages.setVisibility(View.VISIBLE);
                    ImageLoaderUtil.displayNormalImg(ImageList1.get(0).getImageUrl(), holder.ivAttention1);
                    // Images beyond the second are not shown.
                    ImageLoaderUtil.displayNormalImg(ImageList1.get(1).getImageUrl(), holder.ivAttention2);

                }
            } else {
                // Only the container is hidden here; the two ImageViews keep whatever visibility a
                // previous row gave them, but they are hidden along with it.
                holder.llAllImages.setVisibility(View.GONE);
            }
            // Button监听事件
            holder.btnCloseAttention.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    // The position is the one bound to this row; after a removal,
                    // notifyDataSetChanged rebinds the visible rows so their listeners get the new
                    // positions.
                    cancelAttention(position);

                }
            });
            return convertView;
        }

        /**
         * Caches the row's child views so they are looked up once per inflated row.
         */
        private class ViewHolder {
            // 声明组件对象
            TextView tvName, tvRole, tvContent, tvDate, tvTime;
            CircleImageView ivUserPhoto;
            ImageView ivAttention1, ivAttention2;
            TextView btnCloseAttention;
            LinearLayout llAllImages;

        }
    }

}
