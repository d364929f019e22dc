/*
 * Comment preview list that rebuilds itself from a list of FriendGroupComment entries. setDatas
 * stores the list, and refreshItems replaces all children with one inflated row for each of the
 * first two comments. Each row shows the commenter's name, an optional reply-target name, and the
 * comment body after Base64 decoding and linkifying. Both names are clickable spans that open
 * UserHomePageActivity for that member. Taps and long presses on a row are forwarded by position
 * to the registered item listeners, and colours come from the PraiseListView styleable when the
 * view is built from XML.
 */
package com.obrevio.hmapp.znf.widgets;

import android.content.Context;
import android.content.Intent;
import android.content.res.TypedArray;
import android.support.annotation.NonNull;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.obrevio.hmapp.R;
import com.obrevio.hmapp.znf.activity.UserHomePageActivity;
import com.obrevio.hmapp.znf.entity.FriendGroupComment;
import com.obrevio.hmapp.znf.util.Base64Utils;
import com.obrevio.hmapp.znf.util.HtmlUtils;
import com.obrevio.hmapp.znf.view.PositionClickableSpan;

import java.util.ArrayList;
import java.util.List;

public class HomeCommentListView extends LinearLayout {

    private Context context;
    private List<FriendGroupComment> datas;
    private LayoutInflater inflater;
    private int praiseItemColor;
    private int commentBgColor;
    private ItemClickListener onItemClickListener;
    private ItemLongClickListener onItemLongClickListener;

    public interface ItemClickListener {
        void onItemClick(int position);
    }

    public interface ItemLongClickListener {
        void onItemLongClick(int position);
    }

    public ItemClickListener getOnItemClickListener() {
        return onItemClickListener;
    }

    public void setOnItemClickListener(ItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public ItemLongClickListener getOnItemLongClickListener() {
        return onItemLongClickListener;
    }

    public void setOnItemLongClickListener(ItemLongClickListener onItemLongClickListener) {
        this.onItemLongClickListener = onItemLongClickListener;
    }

    public void setDatas(List<FriendGroupComment> datas) {
        // A null list is replaced by an empty one, so after setDatas getDatas is not null and
        // refreshItems only clears the view.
        this.datas = datas == null ? new ArrayList<FriendGroupComment>() : datas;
        refreshItems();
    }

    public List<FriendGroupComment> getDatas() {
        return datas;
    }

    public HomeCommentListView(final Context context) {
        super(context);
        // This constructor skips readAttributes, so praiseItemColor and commentBgColor keep the
        // int default 0.
        this.context = context;
    }

    public HomeCommentListView(final Context context, final AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        readAttributes(attrs);
    }

    public HomeCommentListView(final Context context, final AttributeSet attrs,
                          final int defStyle) {
        super(context, attrs, defStyle);
        this.context = context;
        readAttributes(attrs);
    }

    /**
     * Index 0 is the name span colour and index 1 is the comment background colour. The order
     * follows R.styleable.PraiseListView.
     */
    protected void readAttributes(final AttributeSet attrs) {
        final TypedArray a = getContext().getTheme().obtainStyledAttributes(
                attrs, R.styleable.PraiseListView, 0, 0);

        try {
            praiseItemColor = a.getColor(0, getResources().getColor(R.color.praise_item_default));
            commentBgColor = a.getColor(1, getResources().getColor(R.color.friendgroup_commentbg));
        } finally {
            a.recycle();
        }
    }

    public void refreshItems() {
        // Children are cleared first, so an empty or null list leaves the view with no rows.
        this.removeAllViews();

        if (datas == null || datas.size() == 0) {
            return;
        }
        LayoutParams layoutParams = new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);

        for (int i = 0; i < datas.size(); i++) {
            // Only positions 0 and 1 are inflated; with five comments the view shows two rows and
            // the other three are not shown here.
            if(i<2) {
                View itemView = createItemView(i);

                if (itemView == null) {
                    throw new NullPointerException("listview item layout is null, please check getView()...");
                }
                addView(itemView, i, layoutParams);
            }
        }
    }

    private View createItemView(final int position) {

        // The inflater is created on first use and then reused for every later row.
        if (inflater == null) {
            inflater = LayoutInflater.from(getContext());
        }
        View convertView = inflater.inflate(R.layout.item_homecomment, null, false);
        final TextView commentTextView = (TextView) convertView.findViewById(R.id.home_commentTv);

        FriendGroupComment datas1 = this.datas.get(position);
        String cmtMemberName = datas1.getCmtMemberName();//评论者
        String cmtMemberId = datas1.getCmtMemberID();//评论者ID
        // A null reply name becomes empty, and an empty name skips the reply part below.
        String cmtFuMemberName = "";
        if (datas1.getCmtFuMemberName() != null) {
            cmtFuMemberName = datas1.getCmtFuMemberName();//被回复者
        }

        /*
        * set content text
        * use html parse default
        * */
        final SpannableStringBuilder builder = new SpannableStringBuilder();
        // Example: commenter A replying to B with body X produces "A 回复 B: X", where A and B are
        // separate clickable spans.
        builder.append(buildNameSpan(cmtMemberName, datas1.getCmtMemberID(), datas1.getCmtIdentityCode()));
        if (!cmtFuMemberName.equals("")) {
            builder.append(" 回复 ");
            builder.append(buildNameSpan(cmtFuMemberName, datas1.getCmtFuMemberID(), datas1.getCmtIdentityCode()));
        }
        builder.append(": ");

        // The stored body is decoded from Base64 before HtmlUtils.linkify turns it into
        // displayable text.
        String detailHtml = Base64Utils.decodeBase64(datas1.getCommentContent());
        builder.append(HtmlUtils.linkify(detailHtml));
        commentTextView.setText(builder);

        // set content touch listener
        commentTextView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Listeners are optional; without one a tap does nothing.
                if (onItemClickListener !=null) {
                    onItemClickListener.onItemClick(position);
                }
            }
        });
        commentTextView.setOnLongClickListener(new OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                if(onItemLongClickListener !=null){
                    android.util.Log.d("点击状态", "抬手指");
                    onItemLongClickListener.onItemLongClick(position);
                }

                // Returning true consumes the long press, so the click listener does not also fire
                // for the same gesture.
                return true;
            }
        });

        return convertView;
    }

    @NonNull
    private SpannableString buildNameSpan(final String name, final String memberId, final String formCustomerId) {
        final SpannableString ss = new SpannableString(name);
        // The span covers the whole name and is drawn in praiseItemColor. Tapping it starts
        // UserHomePageActivity with the member id and identity code given here as extras, plus a
        // dynamic-id extra fixed at "0".
        ss.setSpan(new PositionClickableSpan(praiseItemColor) {
            @Override
            public void onClick(View widget) {
                Intent intent = new Intent(context, UserHomePageActivity.class);
                intent.putExtra("KEY_FRIENDGROUPHOMEDYNAMICID", "0");
                intent.putExtra("KEY_FRIENDGROUPHOMEPAGE", memberId);//他人主页
                intent.putExtra("KEY_FRIENDGROUPHOMEROLE", formCustomerId);

                context.startActivity(intent);
            }
        }, 0, ss.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return ss;
    }
}
