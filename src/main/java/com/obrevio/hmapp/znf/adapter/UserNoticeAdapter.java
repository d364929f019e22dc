/*
 * Lists user notices with a title, a formatted creation time, a read or unread style, and a
 * per-row selection icon for deleting. A flag set through setDeleteMode switches every row between
 * showing and hiding the delete column. The selection and read states come from each
 * UserNoticeBean, so callers change them there and refresh the list.
 */
package com.obrevio.hmapp.znf.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.TranslateAnimation;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout.LayoutParams;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.obrevio.hmapp.R;
import com.obrevio.hmapp.znf.entity.UserNoticeBean;
import com.obrevio.hmapp.znf.util.DateFormatter;
import com.obrevio.hmapp.znf.util.DimenUtil;

import java.util.ArrayList;

public class UserNoticeAdapter extends BaseAdapter {

    private boolean initial = true;
    private Context context;
    private ArrayList<UserNoticeBean> notices;
    private boolean deleteMode;

    public UserNoticeAdapter(Context context, ArrayList<UserNoticeBean> notices) {
        this.context = context;
        this.notices = notices;
    }

    /**
     * Only stores the flag; rows change when the list is next drawn, so callers need to refresh
     * the adapter after calling this.
     */
    public void setDeleteMode(boolean deleteMode) {
        this.deleteMode = deleteMode;
        initial = false;
    }

    @Override
    public int getCount() {
        return notices.size();
    }

    @Override
    public Object getItem(int position) {
        return notices.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        if (convertView == null) {
            viewHolder = new ViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.adapter_usernotice, null);
            viewHolder.delLayout = (RelativeLayout) convertView.findViewById(R.id.rl_user_notice_del);
            viewHolder.contentLayout = (RelativeLayout) convertView.findViewById(R.id.rl_user_notice_content);
            viewHolder.delIcon = (ImageView) convertView.findViewById(R.id.iv_user_noticel_del);
            viewHolder.greenDot = convertView.findViewById(R.id.vi_user_notice_green);
            viewHolder.timeText = (TextView) convertView.findViewById(R.id.tv_user_notice_time);
            viewHolder.titleText = (TextView) convertView.findViewById(R.id.tv_user_notice_title);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        final UserNoticeBean notice = notices.get(position);
        viewHolder.titleText.setText(notice.getTitle());
        // Null or the literal text "null" becomes an empty string before formatting.
        viewHolder.timeText.setText(DateFormatter.toSlashDateTime(nullToEmpty(notice.getCreateTime())));
        // isShowdel picks the filled or empty choose icon. The icon is set on every bind because
        // rows are reused.
        if (notice.isShowdel()) {
            viewHolder.delIcon.setImageResource(R.mipmap.icon_user_notice_choose_yes);
        } else {
            viewHolder.delIcon.setImageResource(R.mipmap.icon_user_notice_choose);
        }

        // Read notices hide the dot with INVISIBLE rather than GONE, so the dot still takes up its
        // space, and both texts turn gray. Unread notices show the dot and the darker text color.
        if (notice.isRead()) {
            viewHolder.greenDot.setVisibility(View.INVISIBLE);
            viewHolder.titleText.setTextColor(context.getResources().getColor(R.color.sap_auth_login_text_gray));
            viewHolder.timeText.setTextColor(context.getResources().getColor(R.color.sap_auth_login_text_gray));
        } else {
            viewHolder.greenDot.setVisibility(View.VISIBLE);
            viewHolder.titleText.setTextColor(context.getResources().getColor(R.color.sap_auth_login_text));
            viewHolder.timeText.setTextColor(context.getResources().getColor(R.color.sap_auth_login_text));
        }

        // In delete mode the content row gets a right margin of minus 42dp, letting it reach that
        // far past the right edge while the delete column is visible. Both branches rebuild the
        // 40dp-high params, so a recycled row never keeps the other mode's margin.
        if (deleteMode) {
            viewHolder.delLayout.setVisibility(View.VISIBLE);
            LayoutParams ll = new LayoutParams(LayoutParams.MATCH_PARENT, DimenUtil.dpToPx(this.context, 40));
            ll.setMargins(0, 0, -DimenUtil.dpToPx(context, 42), 0);
            viewHolder.contentLayout.setLayoutParams(ll);
        } else {
            viewHolder.delLayout.setVisibility(View.GONE);
            LayoutParams ll = new LayoutParams(LayoutParams.MATCH_PARENT, DimenUtil.dpToPx(this.context, 40));
            ll.setMargins(0, 0, 0, 0);
            viewHolder.contentLayout.setLayoutParams(ll);
        }

        return convertView;
    }

    class ViewHolder {
        private TextView titleText;
        private TextView timeText;
        private View greenDot;
        private ImageView delIcon;
        private RelativeLayout delLayout;
        private RelativeLayout contentLayout;
    }

    /**
     * Slides a view horizontally by amt pixels over 500 ms and keeps it at the end position
     * afterwards.
     */
    private void slideView(View v, float amt) {

        TranslateAnimation mHiddenAction = new TranslateAnimation(0, amt,
                0f, 0f);
        mHiddenAction.setDuration(500);
        mHiddenAction.setFillAfter(true);
        mHiddenAction.startNow();
        v.setAnimation(mHiddenAction);

    }

    /**
     * Treats both null and the string "null" as missing.
     */
    private String nullToEmpty(String s) {
        return s == null || s.equals("null") ? "" : s;
    }

}
