/*
 * Base holder for a friend-group post row. The constructor finds the image stub and like views,
 * inflates the comment stub into the comment list, and then calls the abstract inflateContent so a
 * subclass can fill the image stub with its own layout. Only after that does it look up the
 * remaining post views, so they can also come from the inflated stub layouts. Because
 * inflateContent runs inside the base constructor, before the subclass's field initializers and
 * constructor body, any subclass field it assigns must not have an initializer, or the value would
 * be overwritten.
 */
package com.obrevio.hmapp.znf.friendgroup.holder;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewStub;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.obrevio.hmapp.R;
import com.obrevio.hmapp.znf.view.HorizontalListView;
import com.obrevio.hmapp.znf.view.XCRoundRectImageView;
import com.obrevio.hmapp.znf.widgets.ExpandTextView;
import com.obrevio.hmapp.znf.widgets.HomeCommentListView;

/**
 * 动态列表基类的ViewHolder，每个动态会有多张图片或单张图片，所以封装一个基类，子类仅需覆写inflateContent方法来 根据 不同场景添加不同的
 * 正文布局
 */
public abstract class FriendGroupItemViewHolder extends RecyclerView.ViewHolder {

    /**
     * viewHolder的类型，为多张图片的动态类型
     */
    public static final int TYPE_MULTI_IMAGE = 1;
    /**
     * viewHolder的类型，为单张图片的动态类型
     */
    public static final int TYPE_SINGLE_IMAGE = 2;
    /**
     * 记录动态类型
     */
    public int viewType;
    public ViewStub multiImageStub;
    /**
     * inflate 多张图片或单张图片的ViewStub
     */
    public ViewStub imageStub;
    /**
     * 点赞部分的父布局
     */
    public LinearLayout likeLayout;
    /**
     * 显示点赞人列表的ListView
     */
    public HorizontalListView likeListView;
    /**
     * 用来填充评论内容的父布局
     */
    public ViewStub commentStub;
    /**
     * 评论列表
     */
    public HomeCommentListView commentListView;

    public LinearLayout itemGroupLayout;
    public ImageView avatarImage;
    public TextView nameText;
    public TextView attentionText;
    public LinearLayout roleBgLayout;
    public TextView roleText;
    public ExpandTextView contentText;
    public LinearLayout addressLayout;
    public TextView addressText;
    public TextView timeText;
    public TextView deleteText;
    public ImageView likeIcon;
    public TextView likeText;
    public ImageView collectIcon;
    public TextView collectText;
    public ImageView shareIcon;
    public LinearLayout allCommentLayout;
    public TextView allCommentText;
    public ImageView commentIcon;
    public LinearLayout shareLayout;
    public TextView shareDescText;
    public XCRoundRectImageView shareImage;

    /**
     * 查找并初始化各控件
     *
     * @param itemView 每个item的根布局
     * @param type     动态类型
     */
    public FriendGroupItemViewHolder(View itemView, int type) {
        super(itemView);
        // Subclasses pass TYPE_MULTI_IMAGE or TYPE_SINGLE_IMAGE here, which is how a holder
        // records which image layout it inflated.
        viewType = type;

        // Must be found before inflateContent; a layout without this id yields null, which both
        // subclasses reject with IllegalArgumentException.
        imageStub = itemView.findViewById(R.id.vs_friendgroup_item_image);
        likeLayout = itemView.findViewById(R.id.ll_friendgroup_like);
        likeListView = itemView.findViewById(R.id.hlv_friendgroup_item);

        commentStub = itemView.findViewById(R.id.vs_friendgroup_item_comment);
        // The comment area is inflated for every holder at construction; a ViewStub inflates only
        // once, so the commentStub field afterwards refers to a stub that has left the hierarchy
        // and must not be inflated again.
        commentStub.setLayoutResource(R.layout.friendgroup_stub_comment);
        View masterLyt = commentStub.inflate();
        commentListView = masterLyt.findViewById(R.id.clv_friendgroup_commentView);

        // Called once per holder, while the subclass object is not yet fully constructed.
        inflateContent(type, imageStub);

        // These lookups run after both stubs are inflated, so itemView.findViewById also reaches
        // views that came from the stub layouts.
        itemGroupLayout = itemView.findViewById(R.id.ll_friendgroup_itemgroup);
        avatarImage = itemView.findViewById(R.id.iv_friendgroup_item_avatar);
        nameText = itemView.findViewById(R.id.tv_friendgroup_item_name);
        attentionText = itemView.findViewById(R.id.tv_friendgroup_item_attention);
        roleBgLayout = itemView.findViewById(R.id.ll_friendgroup_item_rolebg);
        roleText = itemView.findViewById(R.id.tv_friendgroup_item_role);
        contentText = itemView.findViewById(R.id.etv_friendgroup_item_content);
        addressLayout = itemView.findViewById(R.id.ll_friendgroup_item_address);
        addressText = itemView.findViewById(R.id.tv_friendgroup_item_address);
        timeText = itemView.findViewById(R.id.tv_friendgroup_item_time);
        deleteText = itemView.findViewById(R.id.tv_friendgroup_item_delete);
        likeIcon = itemView.findViewById(R.id.iv_friendgroup_item_dianzan);
        likeText = itemView.findViewById(R.id.tv_friendgroup_item_dianzan);
        collectIcon = itemView.findViewById(R.id.iv_friendgroup_item_collect);
        collectText = itemView.findViewById(R.id.tv_friendgroup_item_collect);
        shareIcon = itemView.findViewById(R.id.iv_friendgroup_item_share);
        allCommentLayout = itemView.findViewById(R.id.ll_friendgroup_allComment);
        allCommentText = itemView.findViewById(R.id.tv_friendgroup_allComment);
        commentIcon = itemView.findViewById(R.id.iv_friendgroup_item_comment);
        shareLayout = itemView.findViewById(R.id.state3);
        shareDescText = itemView.findViewById(R.id.text_share_desc3);
        shareImage = itemView.findViewById(R.id.iv_share_image);
    }

    /**
     * 子类覆写该方法为 父布局填充不同的正文内容，比如单图，多图等
     *
     * @param type     动态类型
     * @param viewStub 子类设置该父布局的layout
     */
    public abstract void inflateContent(int type, ViewStub viewStub);
}
