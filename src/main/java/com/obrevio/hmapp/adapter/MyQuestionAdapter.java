/*
 * Binds a list of question entries to list rows, reusing row views through a ViewHolder kept in
 * each view's tag, and lets the user follow or unfollow a question from its row. getView fills the
 * avatar, name, address, content, answer count, member-type badge, follow state, formatted
 * creation time and up to two case images, then attaches a click handler to the follow area. That
 * handler reads the entry's follow flag and calls addAttention or cancelAttention. Those post the
 * stored member id, access token and topic id through VolleyRequestUtil. On a response code of "0"
 * the callback updates the row's icon and label, writes the new flag into the data list and calls
 * notifyDataSetChanged, so later binds show the same state.
 */
package com.obrevio.hmapp.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.google.gson.Gson;
import com.obrevio.hmapp.R;
import com.obrevio.hmapp.entity.CancelStateBean;
import com.obrevio.hmapp.entity.MyQuestionBean;
import com.obrevio.hmapp.utils.AppIntroUtil;
import com.obrevio.hmapp.utils.GetDateFormatUtil;
import com.obrevio.hmapp.utils.ImageLoaderUtil;
import com.obrevio.hmapp.utils.ReturnCodeUtil;
import com.obrevio.hmapp.utils.ToastUtil;
import com.obrevio.hmapp.utils.VolleyRequestUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * The adapter keeps the caller's list reference, so follow flags changed by the callbacks are
 * changed in the caller's list as well.
 */
public class MyQuestionAdapter extends BaseAdapter {
    private ArrayList<MyQuestionBean> data;
    /**
     * Created once from the context in the constructor and reused for every row that has to be
     * inflated.
     */
    private LayoutInflater inflater;
    /**
     * Used for the network requests, the toasts and ReturnCodeUtil, not only for inflation.
     */
    private Context context;

    public MyQuestionAdapter(Context context, ArrayList<MyQuestionBean> data) {
        this.context = context;
        this.data = data;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        // The row count is the list size, so an empty list gives zero rows and no getView calls.
        return data.size();
    }

    @Override
    public Object getItem(int position) {
        return data.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is the position itself, so position 4 reports id 4; ids follow the row's place in
        // the list, not the entry.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        final ViewHolder holder;
        // A null convertView means no row is available for reuse, so a new one is inflated and its
        // child views are looked up once; a reused row gets its holder back from its tag.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = inflater.inflate(R.layout.adapter_checkbyquestion, null);
            holder.rriv_avatarcheckquestion = (ImageView) convertView.findViewById(R.id.rriv_avatarcheckquestion);
            holder.tv_adapter_checkbyque_name = (TextView) convertView.findViewById(R.id.tv_adapter_checkbyque_name);
            holder.tv_adapter_checkbyque_membertype = (TextView) convertView.findViewById(R.id.tv_adapter_checkbyque_membertype);
            holder.tv_adapter_checkbyque_address = (TextView) convertView.findViewById(R.id.tv_adapter_checkbyque_address);
            holder.ll_adapter_checkbyque_addpiclinear = (LinearLayout) convertView.findViewById(R.id.ll_adapter_checkbyque_addpiclinear);
            holder.tv_adapter_checkbyque_content = (TextView) convertView.findViewById(R.id.tv_adapter_checkbyque_content);
            holder.tv_adapter_checkbyque_yidacount = (TextView) convertView.findViewById(R.id.tv_adapter_checkbyque_yidacount);
            holder.iv_adapter_checkbyque_iv1 = (ImageView) convertView.findViewById(R.id.iv_adapter_checkbyque_iv1);
            holder.iv_adapter_checkbyque_iv2 = (ImageView) convertView.findViewById(R.id.iv_adapter_checkbyque_iv2);

            holder.ll_byquestion_addattention = (LinearLayout) convertView.findViewById(R.id.ll_byquestion_addattention);
            holder.iv_guanzhu = (ImageView) convertView.findViewById(R.id.iv_guanzhu);
            holder.tv_guanzhu = (TextView) convertView.findViewById(R.id.tv_guanzhu);

            holder.tv_createTime = (TextView) convertView.findViewById(R.id.tv_createTime);

            holder.iv_isRzPic = (ImageView) convertView.findViewById(R.id.iv_isRzPic);

            // Storing the holder on the view is what lets the else branch skip the findViewById
            // lookups.
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();

        }
        // Each view is set on every bind, with both branches of each condition covered, because a
        // reused row still shows the previous entry's values.
        MyQuestionBean bean = data.get(position);
        ImageLoaderUtil.displayNormalImg(bean.getThumbnailPortrait().trim(), holder.rriv_avatarcheckquestion);
        holder.tv_adapter_checkbyque_name.setText(bean.getMemberName());
        holder.tv_adapter_checkbyque_address.setText(bean.getAddress());
        holder.tv_adapter_checkbyque_content.setText(bean.getContent());
        holder.tv_adapter_checkbyque_yidacount.setText(String.valueOf(bean.getAnswerNumber()));

        // Two member-type names show the same label text with a badge icon and differ only in the
        // drawable; any other type hides the badge with GONE and shows its own name, so a reused
        // row that had a badge loses it.
        if (bean.getMemberTypeName().equals("未认证专家")) {
            holder.iv_isRzPic.setVisibility(View.VISIBLE);
            holder.iv_isRzPic.setImageResource(R.drawable.weiirenzheng);
            holder.tv_adapter_checkbyque_membertype.setText("专家");
        } else if (bean.getMemberTypeName().equals("认证专家")) {
            holder.iv_isRzPic.setVisibility(View.VISIBLE);
            holder.iv_isRzPic.setImageResource(R.drawable.yirenzheng);
            holder.tv_adapter_checkbyque_membertype.setText("专家");
        } else {
            holder.iv_isRzPic.setVisibility(View.GONE);
            holder.tv_adapter_checkbyque_membertype.setText(bean.getMemberTypeName());
        }

        // Icon and label come from the entry's flag, which is the same flag the follow callbacks
        // write back.
        if (bean.isFollow()) {
            holder.iv_guanzhu.setImageResource(R.mipmap.ic_guanzhu_pressed);
            holder.tv_guanzhu.setText("已关注");
        } else {
            holder.iv_guanzhu.setImageResource(R.mipmap.ic_guanzhu);
            holder.tv_guanzhu.setText("加关注");
        }

        // TextUtils.isEmpty is true for both null and "", so either case clears the text instead
        // of reaching the date formatter.
        if(TextUtils.isEmpty(bean.getCreateTime())){
            holder.tv_createTime.setText("");
        }else {
            holder.tv_createTime.setText(GetDateFormatUtil.getDateNumberStr(bean.getCreateTime()));
        }


        // Lists of size 0 and 1 set the image views directly. With two or more images, the first
        // two are shown, so a recycled row never keeps the visibility and images it had before.
        if (bean.getCropsCheckCasesImage() != null) {
            // With one image the second slot is INVISIBLE rather than GONE, so it still takes up
            // its space in the row.
            if (bean.getCropsCheckCasesImage().size() == 1) {
                holder.ll_adapter_checkbyque_addpiclinear.setVisibility(View.VISIBLE);
                holder.iv_adapter_checkbyque_iv1.setVisibility(View.VISIBLE);
                holder.iv_adapter_checkbyque_iv2.setVisibility(View.INVISIBLE);
                ImageLoaderUtil.displayNormalImg(bean.getCropsCheckCasesImage().get(0).getImageUrl(), holder.iv_adapter_checkbyque_iv1);
            } else if (bean.getCropsCheckCasesImage().size() >= 2) {
                holder.ll_adapter_checkbyque_addpiclinear.setVisibility(View.VISIBLE);
                holder.iv_adapter_checkbyque_iv1.setVisibility(View.VISIBLE);
                holder.iv_adapter_checkbyque_iv2.setVisibility(View.VISIBLE);
                ImageLoaderUtil.displayNormalImg(bean.getCropsCheckCasesImage().get(0).getImageUrl(), holder.iv_adapter_checkbyque_iv1);
                ImageLoaderUtil.displayNormalImg(bean.getCropsCheckCasesImage().get(1).getImageUrl(), holder.iv_adapter_checkbyque_iv2);
            } else if (bean.getCropsCheckCasesImage().size() == 0) {
                holder.ll_adapter_checkbyque_addpiclinear.setVisibility(View.GONE);
                holder.iv_adapter_checkbyque_iv1.setVisibility(View.GONE);
                holder.iv_adapter_checkbyque_iv2.setVisibility(View.GONE);
            }
        } else {
            // A null image list is handled the same way as an empty one, so the whole image row is
            // hidden.
            holder.ll_adapter_checkbyque_addpiclinear.setVisibility(View.GONE);
            holder.iv_adapter_checkbyque_iv1.setVisibility(View.GONE);
            holder.iv_adapter_checkbyque_iv2.setVisibility(View.GONE);

        }

        // A new listener replaces the old one on every bind. It looks up the entry again at click
        // time, so it sees a flag changed by an earlier callback, and it passes the holder so the
        // callback can update this row's views.
        holder.ll_byquestion_addattention.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MyQuestionBean bean1 = data.get(position);
                if (bean1.isFollow()) {
                    cancelAttention(position, holder);
                } else {
                    addAttention(position, holder);
                }
            }
        });
        return convertView;
    }

    /**
     * Sends the member id and access token read from the stored shared values, with "" as their
     * default, and the entry's ID as the topic id.
     */
    private void addAttention(final int position, final ViewHolder holder) {
        Map<String, String> map = new HashMap<String, String>();
        map.put("MemberID", (String) AppIntroUtil.getAppIntroUtil().getShareValue("HMMemberId", ""));
        map.put("Access_Token", (String) AppIntroUtil.getAppIntroUtil().getShareValue("HMACCESSTOKEN", ""));
        map.put("ForumTopicsID", data.get(position).getID());

        VolleyRequestUtil.requestPost(context, "https://api.server.example/HMApi/MemberApi/Attention", new com.android.volley.Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        Log.i("加关注后返回的数据：", response);
                        Gson gson = new Gson();
                        // Only the code field of the parsed response is checked: "0" is success,
                        // and any other code goes to ReturnCodeUtil with a fallback message.
                        CancelStateBean bean = gson.fromJson(response, CancelStateBean.class);
                        if (bean.getCode().equals("0")) {
                            ToastUtil.showShort(context, "关注成功");
                            // The row's views are changed right away, and then the flag is stored.
                            // notifyDataSetChanged rebinds the visible rows from that flag, so
                            // both paths show the followed state.
                            holder.iv_guanzhu.setImageResource(R.mipmap.ic_guanzhu_pressed);
                            holder.tv_guanzhu.setText("已关注");
                            MyQuestionBean bean1 = data.get(position);
                            bean1.setFollow(true);
                            data.set(position,bean1);
                            notifyDataSetChanged();
                        } else {
                            ReturnCodeUtil.hanlderReturnCode2(context, bean.getCode(), "系统繁忙，请稍后再试");
                        }
                    }
                }, new com.android.volley.Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        // On a network error only a toast is shown; the flag and the row keep
                        // their previous state.
                        ToastUtil.showShort(context, "后台返回失败");
                    }
                },
                map);
    }

    /**
     * Does the reverse of addAttention with the same credentials, sending the entry's ID under
     * both the ID and ForumTopicsID keys.
     */
    private void cancelAttention(final int position, final ViewHolder holder) {
        Map<String, String> map = new HashMap<String, String>();
        map.put("MemberID", (String) AppIntroUtil.getAppIntroUtil().getShareValue("HMMemberId", ""));
        map.put("Access_Token", (String) AppIntroUtil.getAppIntroUtil().getShareValue("HMACCESSTOKEN", ""));
        map.put("ID", data.get(position).getID());
        map.put("ForumTopicsID", data.get(position).getID());

        VolleyRequestUtil.requestPost(context, "https://api.server.example/HMApi/MemberApi/UnFollow", new com.android.volley.Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        Log.i("取消收藏返回的数据:", response);
                        Gson gson = new Gson();
                        CancelStateBean bean = gson.fromJson(response, CancelStateBean.class);
                        if (bean.getCode().equals("0")) {
                            ToastUtil.showShort(context, "取消关注成功");
                            // On success the row goes back to the unfollowed icon and label, and
                            // the flag is set to false so later rebinds agree.
                            holder.iv_guanzhu.setImageResource(R.mipmap.ic_guanzhu);
                            holder.tv_guanzhu.setText("加关注");
                            MyQuestionBean bean1 = data.get(position);
                            bean1.setFollow(false);
                            data.set(position,bean1);
                            notifyDataSetChanged();
                        } else {
                            ReturnCodeUtil.hanlderReturnCode2(context, bean.getCode(), "系统繁忙，请稍后再试");
                        }
                    }
                }, new com.android.volley.Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        // As in addAttention, a network error here shows a toast.
                        ToastUtil.showShort(context, "后台返回失败");
                    }
                },
                map);
    }

    /**
     * Holds the child views of one inflated row. There is one instance per row view, reached
     * through the view's tag and also held by the follow callbacks.
     */
    class ViewHolder {
        private ImageView rriv_avatarcheckquestion;
        private TextView tv_adapter_checkbyque_name;
        private TextView tv_adapter_checkbyque_membertype;
        private TextView tv_adapter_checkbyque_address;
        private LinearLayout ll_adapter_checkbyque_addpiclinear;
        private TextView tv_adapter_checkbyque_content;
        private TextView tv_adapter_checkbyque_yidacount;
        private ImageView iv_adapter_checkbyque_iv1;
        private ImageView iv_adapter_checkbyque_iv2;

        private LinearLayout ll_byquestion_addattention;
        private ImageView iv_guanzhu;
        private TextView tv_guanzhu;

        private TextView tv_createTime;

        private ImageView iv_isRzPic;


    }
}
