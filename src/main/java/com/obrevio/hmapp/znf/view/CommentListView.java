/*
 * Shows a list of FriendGroupComment entries as stacked child views without an adapter. setDatas
 * and notifyDataSetChanged both call populateItems, which clears the children and builds one row
 * per comment through createItemView. Each row shows a round avatar picked by identity code, an
 * elapsed-time label, and text made of the commenter name, an optional reply target and decoded
 * comment content. Text clicks, long presses and avatar clicks go to optional listeners along with
 * the row's list index.
 */
package com.obrevio.hmapp.znf.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.support.annotation.NonNull;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.obrevio.hmapp.R;
import com.obrevio.hmapp.znf.entity.FriendGroupComment;
import com.obrevio.hmapp.znf.util.Base64Utils;
import com.obrevio.hmapp.znf.util.DateUtil;
import com.obrevio.hmapp.znf.util.HtmlUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 评论列表
 */

public class CommentListView extends LinearLayout{
    private Context context;

    private LayoutInflater inflater;

    /**
     * Comments being shown; setDatas keeps the caller's list itself, so later edits to it appear
     * only after notifyDataSetChanged.
     */
    private List<FriendGroupComment> datas;

    /**
     * Colour given to every name span built by buildClickableText.
     */
    private int defaultItemColor;
    private int selectorColor;

    private OnItemClickListener2 onItemClickListener;
    private OnItemLongClickListener2 onItemLongClickListener;

    public OnItemClickListener2 getOnItemClickListener() {
        return onItemClickListener;
    }

    public void setOnItemClickListener(OnItemClickListener2 onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public OnItemLongClickListener2 getOnItemLongClickListener() {
        return onItemLongClickListener;
    }

    public void setOnItemLongClickListener(OnItemLongClickListener2 onItemLongClickListener) {
        this.onItemLongClickListener = onItemLongClickListener;
    }

    public OnItemImageClickListener getOnItemImageClickListener() {
        return onItemImageClickListener;
    }

    public void setOnItemImageClickListener(OnItemImageClickListener onItemImageClickListener) {
        this.onItemImageClickListener = onItemImageClickListener;
    }

    private OnItemImageClickListener onItemImageClickListener;

    /**
     * A null list is swapped for an empty one, so later reads of datas get an empty list rather
     * than null.
     */
    public void setDatas(List<FriendGroupComment> datas) {
        if (datas == null) {
            datas = new ArrayList<FriendGroupComment>();
        }
        this.datas = datas;
        populateItems();
    }

    /**
     * Rebuilds every row from scratch; there is no per-item update.
     */
    public void notifyDataSetChanged() {
        populateItems();
    }

    /**
     * Returns the stored list itself, not a copy.
     */
    public List<FriendGroupComment> getDatas() {
        return datas;
    }

    /**
     * Positions passed to these listeners are indexes into datas as of the last rebuild.
     */
    public interface OnItemClickListener2 {
        public void onItemClick(int position);
    }

    public interface OnItemLongClickListener2 {
        public void onItemLongClick(int position);
    }

    public interface OnItemImageClickListener{
        public void onItemImageClick(int position);
    }

    /**
     * Built this way no attributes are read, so both colour fields stay at zero.
     */
    public CommentListView(Context context) {
        super(context);
    }

    public CommentListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        loadAttributes(attrs);
    }

    public CommentListView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        loadAttributes(attrs);
    }

    /**
     * Reads the two item colours from the PraiseListView styleable with no default style, using
     * app colour resources when an attribute is absent.
     */
    protected void loadAttributes(AttributeSet attrs) {
        final TypedArray a = getContext()
                .getTheme()
                .obtainStyledAttributes(attrs,
                        R.styleable.PraiseListView, 0, 0);

        try {
            defaultItemColor = a.getColor(
                    0,
                    getResources().getColor(R.color.praise_item_default));
            selectorColor = a.getColor(
                    1,
                    getResources().getColor(
                            R.color.praise_item_selector_default));
        } finally {
            // Recycling in finally returns the TypedArray even if a colour lookup throws.
            a.recycle();
        }

    }

    public void populateItems() {
        // Old rows are dropped first, so an empty or null list leaves the view with no children.
        removeAllViews();
        if (datas == null || datas.size() == 0) {
            return;
        }
        // One params object is shared by all rows: full width, content height.
        final LayoutParams layoutParams = new LayoutParams(
                LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        for (int i = 0; i < datas.size(); i++) {
            final View v = createItemView(i);
            if (v == null) {
                throw new NullPointerException(
                        "listview item layout is null, please check getView()...");
            } else {

                // Adding at index i keeps child order equal to list order.
                addView(v, i, layoutParams);
            }
        }
    }

    private View createItemView(final int position) {
        // The inflater is created on first use and reused for later rows.
        if (inflater == null) {
            inflater = LayoutInflater.from(getContext());
        }
        // Inflated without a parent; populateItems supplies the layout params when adding it.
        final View itemView = inflater.inflate(R.layout.item_comment, null,
                false);
        TextView pinglunTv = (TextView) itemView.findViewById(R.id.commentTv);
        ImageView pinglun_usr_img = (ImageView) itemView.findViewById(R.id.comment_user_img);
        TextView pinglun_time_created = (TextView) itemView.findViewById(R.id.time_pinglun);
        FriendGroupComment bean = datas.get(position);
        String currentUser = bean.getCmtMemberName();
        bean.getCommentID();
        String replyedUser = "";
        // A reply target is set only when the parent-member name is non-empty; otherwise the text
        // gets no reply part.
        if (!TextUtils.isEmpty(bean.getCmtFuMemberName())){
            replyedUser = bean.getCmtFuMemberName();
        }
        int placeimg = R.mipmap.ic_register_select_default;
        // Identity code picks the avatar placeholder: User, Farmer, Expert and Dealer each have
        // their own icon, and any other code keeps the default. The code must be non-null, since
        // equals is called on it.
        if (bean.getCmtIdentityCode().equals("User")){
            placeimg = R.mipmap.ic_register_select_user;
        }else if (bean.getCmtIdentityCode().equals("Farmer")){
            placeimg = R.mipmap.ic_register_select_farmer;
        }else if (bean.getCmtIdentityCode().equals("Expert")){
            placeimg = R.mipmap.ic_register_select_expert;
        }else if (bean.getCmtIdentityCode().equals("Dealer")){
            placeimg = R.mipmap.ic_register_select_dealer;
        }

        // The same icon serves as placeholder and error image; the portrait is cropped to a circle
        // with no fade-in.
        com.bumptech.glide.Glide.with(pinglun_usr_img.getContext())
                .load(bean.getCmtThumbnailPortrait())
                .dontAnimate().placeholder(placeimg).error(placeimg)
                .transform(new com.bumptech.glide.load.resource.bitmap.BitmapTransformation[]{new CircleCropTransformation(pinglun_usr_img.getContext())})
                .into(pinglun_usr_img);
        // Creation time is parsed with the pattern year/month/day hours:minutes:seconds, and the
        // millis are shown as an elapsed-time label.
        long time=DateUtil.parseToMillis("yyyy/MM/dd HH:mm:ss",bean.getCreateTime());
        pinglun_time_created.setText(DateUtil.timeAgo(time));

        // position is captured per row, so a click reports the index this row was built for.
        pinglun_usr_img.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onItemImageClickListener != null) {
                    onItemImageClickListener.onItemImageClick(position);
                }
            }
        });
        SpannableStringBuilder sb = new SpannableStringBuilder();
        buildClickableText(currentUser, currentUser);
        sb.append(buildClickableText(currentUser, currentUser));// 高亮的评论用户
        // 如果有回复，就插入"回复"这几个字以及回复的用户
        if (!TextUtils.isEmpty(replyedUser)) {
            // With a reply target the text reads, for name A and target B, "A", a line break, "回复
            // B：", then the content.
            sb.append("\n回复 ")
                    .append(buildClickableText(replyedUser, bean.getCmtFuPath()))
                    .append("：");
        }

        // Without a reply target only a line break separates the name from the content.
        if (TextUtils.isEmpty(replyedUser)){
            sb.append("\n");
        }
        // 评论的内容先做Base64解码，再按HTML解析
        sb.append(HtmlUtils.linkify(Base64Utils.decodeBase64(bean.getCommentContent())));
        pinglunTv.setText(sb);
        pinglunTv.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                if (onItemClickListener != null) {

                    onItemClickListener.onItemClick(position);
                }
            }
        });
        pinglunTv.setOnLongClickListener(new OnLongClickListener() {

            @Override
            public boolean onLongClick(View v) {
                if (onItemLongClickListener != null) {
                    onItemLongClickListener.onItemLongClick(position);
                }
                // Returning true consumes the long press, so the text's click listener does not
                // also fire.
                return true;
            }
        });
        return itemView;
    }

    /**
     * 根据content和userId构建一个ClickableSpan
     */
    @NonNull
    private SpannableString buildClickableText(String content,
                                               final String userId) {
        // One span covers the whole string, so the full name takes defaultItemColor.
        SpannableString spannableString = new SpannableString(content);
        // 在comment中显示的用户设置点击事件
        spannableString.setSpan(new PositionClickableSpan(defaultItemColor) {
            @Override
            public void onClick(View view) {

            }

        }, 0, spannableString.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        return spannableString;
    }

}
