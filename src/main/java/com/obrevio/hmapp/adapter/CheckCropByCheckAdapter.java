/*
 * Binds a list of crop check cases to list rows and lets the user toggle each case's collected
 * state from its row. getView reuses row views through ViewHolder and fills in the text fields. It
 * shows up to two case images and sets the collect button from the bean's isCollection flag.
 * Tapping the collect area reads that flag and calls either addCollect or deleteCheckData, which
 * post the member id, access token and case ID with Volley. On a response code of "0" each handler
 * updates the row, flips the flag in the shared list and calls notifyDataSetChanged so visible
 * rows redraw from the list.
 */
package com.obrevio.hmapp.adapter;

import android.content.Context;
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
import com.obrevio.hmapp.entity.CheckCropByCheckBean;
import com.obrevio.hmapp.entity.CropsCheckCasesImageByCheckBean;
import com.obrevio.hmapp.utils.AppIntroUtil;
import com.obrevio.hmapp.utils.GetDateFormatUtil;
import com.obrevio.hmapp.utils.ImageLoaderUtil;
import com.obrevio.hmapp.utils.ReturnCodeUtil;
import com.obrevio.hmapp.utils.ToastUtil;
import com.obrevio.hmapp.utils.VolleyRequestUtil;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

/**
 * The list is kept by reference, so flag changes made by the collect handlers land in the caller's
 * list and its beans.
 */
public class CheckCropByCheckAdapter extends BaseAdapter {
    private Context context;
    private LayoutInflater inflater;
    private ArrayList<CheckCropByCheckBean> data;

    public CheckCropByCheckAdapter(Context context, ArrayList<CheckCropByCheckBean> data) {
        this.context = context;
        this.data = data;
        inflater = LayoutInflater.from(context);
    }


    @Override
    public int getCount() {
        // The list must not be null; an empty list simply yields no rows.
        return data.size();
    }

    @Override
    public Object getItem(int position) {
        return data.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is just the position, so it does not follow an item if the list is reordered or
        // shrunk.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        // Declared final so the click listener created below can capture the holder of this bind.
        final ViewHolder holder;

        // A null convertView means a fresh row must be inflated and its views looked up once;
        // otherwise the recycled row's cached holder is reused.
        if (convertView == null) {
            holder = new ViewHolder();
            // Inflating without a parent means the layout's root layout parameters are not
            // applied.
            convertView = inflater.inflate(R.layout.adapter_checkbycheck, null);
            holder.tv_adapter_checkbycheck_title = (TextView) convertView.findViewById(R.id.tv_adapter_checkbycheck_title);
            holder.tv_adapter_checkbycheck_time = (TextView) convertView.findViewById(R.id.tv_adapter_checkbycheck_time);
            holder.ll_adapter_checkbycheck_addpiclinear = (LinearLayout) convertView.findViewById(R.id.ll_adapter_checkbycheck_addpiclinear);
            holder.tv_adapter_checkbycheck_cropname = (TextView) convertView.findViewById(R.id.tv_adapter_checkbycheck_cropname);
            holder.tv_adapter_checkbycheck_affecttype = (TextView) convertView.findViewById(R.id.tv_adapter_checkbycheck_affecttype);
            holder.tv_adapter_checkbycheck_address = (TextView) convertView.findViewById(R.id.tv_adapter_checkbycheck_address);
            holder.iv_adapter_checkbycheck_iv1 = (ImageView) convertView.findViewById(R.id.iv_adapter_checkbycheck_iv1);
            holder.iv_adapter_checkbycheck_iv2 = (ImageView) convertView.findViewById(R.id.iv_adapter_checkbycheck_iv2);
            holder.ll_checkbycheck_collect = (LinearLayout) convertView.findViewById(R.id.ll_checkbycheck_collect);
            holder.iv_adapter_checkbycheck_collect = (ImageView) convertView.findViewById(R.id.iv_adapter_checkbycheck_collect);
            holder.tv_adapter_checkbycheck_collect = (TextView) convertView.findViewById(R.id.tv_adapter_checkbycheck_collect);
            // The tag carries the holder so the else branch can recover the cached views without
            // calling findViewById again.
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // Every field is rebound on each call because a recycled row still shows the previous
        // item's values.
        CheckCropByCheckBean bean = data.get(position);
        holder.tv_adapter_checkbycheck_title.setText(bean.getCaseTitle());
        holder.tv_adapter_checkbycheck_time.setText(GetDateFormatUtil.getDateNumberStr2(bean.getCreateTime()));
        holder.tv_adapter_checkbycheck_cropname.setText(bean.getPlantName());
        holder.tv_adapter_checkbycheck_affecttype.setText(bean.getAffectTypeNames());
        holder.tv_adapter_checkbycheck_address.setText(bean.getProvinceName());

        // The image strip covers all cases: null or zero images hide the strip, one image shows
        // only the first slot, and two or more show the first two. For example, a case with three
        // images shows images 0 and 1 and ignores the third.
        if (bean.getCropsCheckCasesImage() != null){
            if (bean.getCropsCheckCasesImage().size() == 1){
                holder.ll_adapter_checkbycheck_addpiclinear.setVisibility(View.VISIBLE);
                holder.iv_adapter_checkbycheck_iv1.setVisibility(View.VISIBLE);
                // INVISIBLE rather than GONE keeps the second slot's space, so a single image
                // keeps the same size and position as in a two-image row.
                holder.iv_adapter_checkbycheck_iv2.setVisibility(View.INVISIBLE);
                ImageLoaderUtil.displayNormalImg(bean.getCropsCheckCasesImage().get(0).getImageUrl(),holder.iv_adapter_checkbycheck_iv1);

            }else if (bean.getCropsCheckCasesImage().size() >= 2){
                holder.ll_adapter_checkbycheck_addpiclinear.setVisibility(View.VISIBLE);
                holder.iv_adapter_checkbycheck_iv1.setVisibility(View.VISIBLE);
                holder.iv_adapter_checkbycheck_iv2.setVisibility(View.VISIBLE);
                ImageLoaderUtil.displayNormalImg(bean.getCropsCheckCasesImage().get(0).getImageUrl(), holder.iv_adapter_checkbycheck_iv1);
                ImageLoaderUtil.displayNormalImg(bean.getCropsCheckCasesImage().get(1).getImageUrl(), holder.iv_adapter_checkbycheck_iv2);

            }else if (bean.getCropsCheckCasesImage().size() == 0) {
                holder.ll_adapter_checkbycheck_addpiclinear.setVisibility(View.GONE);
                holder.iv_adapter_checkbycheck_iv1.setVisibility(View.GONE);
                holder.iv_adapter_checkbycheck_iv2.setVisibility(View.GONE);
            }
        }else{
            holder.ll_adapter_checkbycheck_addpiclinear.setVisibility(View.GONE);
            holder.iv_adapter_checkbycheck_iv1.setVisibility(View.GONE);
            holder.iv_adapter_checkbycheck_iv2.setVisibility(View.GONE);
        }

        // Set on every bind so a recycled row never keeps another item's collected icon or label.
        if (bean.isCollection()){
            holder.iv_adapter_checkbycheck_collect.setImageResource(R.mipmap.icon_collect_pressed);
            holder.tv_adapter_checkbycheck_collect.setText("已收藏");
        }else{
            holder.iv_adapter_checkbycheck_collect.setImageResource(R.mipmap.icon_collect);
            holder.tv_adapter_checkbycheck_collect.setText("收藏");
        }

        // A new listener replaces the recycled row's old one, binding this position and holder.
        holder.ll_checkbycheck_collect.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The bean is read again at click time, so a flag changed by an earlier server
                // response decides whether to add or cancel.
                CheckCropByCheckBean bean = data.get(position);
                if (bean.isCollection()){
                    deleteCheckData(position,holder);
                }else{
                    addCollect(position,holder);
                }

            }
        });

        return convertView;
    }

    /**
     * 添加收藏
     */

    private void addCollect(final int position, final ViewHolder holder) {
        // Member id and token come from stored shared values with an empty-string default; the
        // case ID is sent as both ID and ForeignKeyID.
        Map<String, String> map = new HashMap<>();
        map.put("MemberID", (String) AppIntroUtil.getAppIntroUtil().getShareValue("HMMemberId", ""));
        map.put("Access_Token", (String) AppIntroUtil.getAppIntroUtil().getShareValue("HMACCESSTOKEN", ""));
        // Only the add request carries this Type value; the cancel request omits it.
        map.put("Type", "0");
        map.put("ID", data.get(position).getID());
        map.put("ForeignKeyID", data.get(position).getID());
        VolleyRequestUtil.requestPost(context, "https://api.cropclinic.example/HMApi/MemberApi/Collection", new Response.Listener<String>() {
            @Override
            public void onResponse(String s) {
                Log.i("加收藏后返回的数据：", s);
                Gson gson = new Gson();
                // The reply is parsed into CancelStateBean and only a code of "0" counts as
                // success.
                CancelStateBean bean = gson.fromJson(s, CancelStateBean.class);
                if (bean.getCode().equals("0")) {
                    ToastUtil.showShort(context,"收藏成功");
                    // The holder is updated directly so the tapped row changes at once.
                    holder.iv_adapter_checkbycheck_collect.setImageResource(R.mipmap.icon_collect_pressed);
                    holder.tv_adapter_checkbycheck_collect.setText("已收藏");

                    // The flag is also stored in the list and the adapter notified, because by the
                    // time the reply arrives the holder may belong to another row; the rebind then
                    // redraws every visible row from the list.
                    CheckCropByCheckBean bean1 = data.get(position);
                    bean1.setCollection(true);
                    data.set(position,bean1);
                    notifyDataSetChanged();
                } else {
                    // Any other code is handed to ReturnCodeUtil along with a fallback message.
                    ReturnCodeUtil.hanlderReturnCode2(context, bean.getCode(), "系统繁忙，请稍后再试");
                }
            }
        }, new Response.ErrorListener() {
            // A network failure here does nothing, so the row and flag stay as they were and no
            // message appears.
            @Override
            public void onErrorResponse(VolleyError volleyError) {
            }
        }, map);


    }

    /**
     * 取消收藏
     */
    private void deleteCheckData(final int position, final ViewHolder holder) {
        // Same member, token and case ID parameters as addCollect.
        Map<String, String> map = new HashMap<>();
        map.put("MemberID", (String) AppIntroUtil.getAppIntroUtil().getShareValue("HMMemberId", ""));
        map.put("Access_Token", (String) AppIntroUtil.getAppIntroUtil().getShareValue("HMACCESSTOKEN", ""));
        map.put("ID", data.get(position).getID());
        map.put("ForeignKeyID", data.get(position).getID());
        VolleyRequestUtil.requestPost(context, "https://api.cropclinic.example/HMApi/MemberApi/CancelAttention", new Response.Listener<String>() {
            @Override
            public void onResponse(String s) {
                Log.i("取消收藏返回的数据:", s);
                Gson gson = new Gson();
                CancelStateBean bean = gson.fromJson(s, CancelStateBean.class);
                // Mirrors addCollect: on success the row shows the plain icon and label, the flag
                // is cleared in the list and the adapter is refreshed.
                if (bean.getCode().equals("0")) {
                    ToastUtil.showShort(context,"取消收藏成功");
                    holder.iv_adapter_checkbycheck_collect.setImageResource(R.mipmap.icon_collect);
                    holder.tv_adapter_checkbycheck_collect.setText("收藏");

                    CheckCropByCheckBean bean1 = data.get(position);
                    bean1.setCollection(false);
                    data.set(position, bean1);
                    notifyDataSetChanged();
                } else {
                    ReturnCodeUtil.hanlderReturnCode2(context, bean.getCode(), "系统繁忙，请稍后再试");
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                // On a network failure a toast is shown and the collected state is left unchanged.
                ToastUtil.showShort(context,"取消收藏失败，请稍后再试");
            }
        }, map);
    }

    /**
     * Caches one row's views so findViewById runs only when a row is first inflated.
     */
    class ViewHolder {
        private TextView tv_adapter_checkbycheck_title;
        private TextView tv_adapter_checkbycheck_time;
        private LinearLayout ll_adapter_checkbycheck_addpiclinear;
        private ImageView iv_adapter_checkbycheck_iv1;
        private ImageView iv_adapter_checkbycheck_iv2;
        private TextView tv_adapter_checkbycheck_cropname;
        private TextView tv_adapter_checkbycheck_affecttype;
        private TextView tv_adapter_checkbycheck_address;
        private LinearLayout ll_checkbycheck_collect;
        private ImageView iv_adapter_checkbycheck_collect;
        private TextView tv_adapter_checkbycheck_collect;
    }

    /**
     * 时间戳转化为日期
     */
    private String dateFormat(long time) {
        // The time is milliseconds since the epoch, formatted in the device's default time zone; a
        // new SimpleDateFormat is made per call, so no formatter instance is shared between calls.
        Date d = new Date(time);
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy年MM月dd日 HH:mm:ss");
        return sdf.format(d);
    }

}
