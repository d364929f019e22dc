/*
 * Binds a social feed in a RecyclerView. Adapter position 0 is a header with the current member's
 * avatar, background and name, and each later position shows one post from the inherited contents
 * list, offset by one. Each post row wires taps for follow, like, collect, delete, share, comment,
 * avatar and images. Follow, like, collect and delete each build a signed request bean, encrypt it
 * with a new AesCipher, post it through HttpUtil and decrypt the reply with that same cipher; on
 * code "0" they patch the post in contents and rebind. Comment replies and row taps go out through
 * the two listener interfaces, and comment deletion comes back through the CommentOptionsListener
 * callback.
 */
package com.obrevio.hmapp.znf.adapter;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.obrevio.hmapp.R;
import com.obrevio.hmapp.sdklibrary.util.GsonUtil;
import com.obrevio.hmapp.znf.activity.ImagePagerActivity;
import com.obrevio.hmapp.znf.activity.MainActivity;
import com.obrevio.hmapp.znf.activity.UpdateUserBackgroundActivity;
import com.obrevio.hmapp.znf.activity.UserHomePageActivity;
import com.obrevio.hmapp.znf.friendgroup.holder.FriendGroupHeaderViewHolder;
import com.obrevio.hmapp.znf.friendgroup.holder.FriendGroupItemViewHolder;
import com.obrevio.hmapp.znf.friendgroup.holder.FriendGroupMultiImageViewHolder;
import com.obrevio.hmapp.znf.friendgroup.holder.FriendGroupSingleImageViewHolder;
import com.obrevio.hmapp.znf.entity.BeanParent;
import com.obrevio.hmapp.znf.entity.CancelStateBean;
import com.obrevio.hmapp.znf.entity.DeleteDynamicBean;
import com.obrevio.hmapp.znf.entity.FriendGroupComment;
import com.obrevio.hmapp.znf.entity.FriendGroupDianzanBean;
import com.obrevio.hmapp.znf.entity.FriendGroupDynamicContentsBean;
import com.obrevio.hmapp.znf.entity.FriendGroupHeadResultBean;
import com.obrevio.hmapp.znf.entity.FriendGroupHomeAttentionBean;
import com.obrevio.hmapp.znf.entity.FriendGroupThumbUpsBean;
import com.obrevio.hmapp.znf.fieldlog.view.MyShowWebViewActivity;
import com.obrevio.hmapp.znf.util.AesCipher;
import com.obrevio.hmapp.znf.util.AppInfoUtil;
import com.obrevio.hmapp.znf.util.AppSettings;
import com.obrevio.hmapp.znf.util.Base64Utils;
import com.obrevio.hmapp.znf.util.DateUtil;
import com.obrevio.hmapp.znf.util.ErrorLogger;
import com.obrevio.hmapp.znf.util.HttpUtil;
import com.obrevio.hmapp.znf.util.ImageLoader2;
import com.obrevio.hmapp.znf.util.SignUtil;
import com.obrevio.hmapp.znf.util.ToastUtil2;
import com.obrevio.hmapp.znf.view.CircleCropTransformation;
import com.obrevio.hmapp.znf.view.FriendGroupDialog;
import com.obrevio.hmapp.znf.widgets.BackgroundPickerPopup;
import com.obrevio.hmapp.znf.widgets.ExpandTextView;
import com.obrevio.hmapp.znf.widgets.HomeCommentListView;
import com.obrevio.hmapp.znf.widgets.LoadingDialog;
import com.obrevio.hmapp.znf.widgets.MultiImageView;
import com.obrevio.hmapp.znf.widgets.ShareDialog;
import com.obrevio.hmapp.znf.widgets.dialog.CommentOptionsDialog;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * 友圈Adapter
 */
public class FriendGroupAdapter extends DynamicContentAdapter<FriendGroupDynamicContentsBean, RecyclerView.ViewHolder> implements CommentOptionsDialog.CommentOptionsListener {
    /**
     * View type of the header row at adapter position 0. Post rows use 1 (any image count other
     * than exactly one) and 2 (exactly one image), as getItemViewType picks them.
     */
    public static final int HEAD_VIEW_TYPE= 0;

    /**
     * Cast to MainActivity in the constructor and in several click handlers, so the adapter only
     * works when it is given a MainActivity.
     */
    private Context context;
    /**
     * Post chosen by the most recent tap on a row's share icon. shareClickListener reads it, so
     * the share icon handler must set it before the dialog is shown.
     */
    public FriendGroupDynamicContentsBean selectedDynamic;

    /**
     * Built anew on each share-icon tap. shareClickListener dismisses it once a platform entry is
     * tapped.
     */
    private ShareDialog shareDialog;
    private LoadingDialog moreMenu;
    private MainActivity activity;
    /**
     * Used only to scroll the list when an expandable content text collapses.
     */
    private LinearLayoutManager layoutManager;

    //分享点击事件
    private View.OnClickListener shareClickListener = new View.OnClickListener() {
        // Handles a tap on a platform entry in the share dialog. The tapped view's id picks the
        // platform, and every branch shares the same text, title, target link and picture built
        // above the switch.
        @Override
        public void onClick(View v) {
            // The share API is used here only for the install checks before each ShareAction.
            final UMShareAPI mShareAPI = UMShareAPI.get(context);
            final MainActivity mainActivity = (MainActivity) context;
            // The dialog closes before any sharing starts, whichever entry was tapped and even
            // when the matching app is missing. The target link is built from the selected post's
            // DynamicID and the stored HMMemberId.
            shareDialog.dismiss();
            //分享链接
            String targetUrl="https://api.example:6009/Share/Index?DynamicID="+selectedDynamic.getDynamicID()+
                    "&MemberID="+(String) AppSettings.getInstance().getPreference("HMMemberId", "");
            //分享的文字
            String contentText = Base64Utils.decodeBase64(selectedDynamic.getContent());
            // The post content is stored Base64-encoded and is decoded for the share text. An
            // empty decoded string falls back to the fixed default text.
            if(contentText.equals("")){
                contentText="智农丰农友圈";
            }
            if(contentText == null){
                contentText="智农丰农友圈";
            }
            //分享的图片
            UMImage image;
            // The share picture is the thumbnail of the post's first image. A post with three
            // images uses index 0; a post with no images uses the launcher icon instead.
            if(selectedDynamic.getImgs().size()>0){
                image = new UMImage(mainActivity, selectedDynamic.getImgs().get(0).getDynamicThumbnailPortrait().toString());
            }else{
                image = new UMImage(mainActivity, R.mipmap.icon_launcher);
            }

            switch (v.getId()) {
                //微信朋友圈
                case R.id.ll_friendgroupshare_line:
                    // Both this branch and the WEIXIN branch below check that the WEIXIN client is
                    // installed. When it is missing they do nothing, while the QQ and QZONE
                    // branches show an install toast.
                    if(mShareAPI.isInstall(mainActivity, SHARE_MEDIA.WEIXIN)){
                        new ShareAction(mainActivity).setPlatform(SHARE_MEDIA.WEIXIN_CIRCLE)
                                .withText(contentText)
                                .withTitle("智农丰")
                                .withTargetUrl(targetUrl)
                                .withMedia(image)
                                .share();
                    }
                    break;

                //QQ好友
                case R.id.ll_friendgroupshare_qq:
                    // Shares to QQ only when the QQ client is installed; otherwise a toast asks
                    // for it.
                    if(mShareAPI.isInstall(mainActivity, SHARE_MEDIA.QQ)){
                        new ShareAction(mainActivity).setPlatform(SHARE_MEDIA.QQ)
                                .withText(contentText)
                                .withTitle("智农丰")
                                .withMedia(image)
                                .withTargetUrl(targetUrl)
                                .share();
                    }else{
                        ToastUtil2.show(mainActivity, "请安装QQ客户端");
                    }
                    break;

                //微信好友
                case R.id.ll_friendgroupshare_weixin:
                    if(mShareAPI.isInstall(mainActivity, SHARE_MEDIA.WEIXIN)){
                        new ShareAction(mainActivity).setPlatform(SHARE_MEDIA.WEIXIN)
                                .withText(contentText)
                                .withTitle("智农丰")
                                .withTargetUrl(targetUrl)
                                .withMedia(image)
                                .share();
                    }
                    break;

                //QQ空间
                case R.id.ll_friendgroupshare_zone:
                    // QZONE sharing is gated on the QQ client being installed, the same check as
                    // the QQ branch.
                    if(mShareAPI.isInstall(mainActivity, SHARE_MEDIA.QQ)){
                        new ShareAction(mainActivity).setPlatform(SHARE_MEDIA.QZONE)
                                .withText(contentText)
                                .withTitle("智农丰")
                                .withTargetUrl(targetUrl)
                                .withMedia(image)
                                .share();
                    }else{
                        ToastUtil2.show(mainActivity, "请安装QQ客户端");
                    }
                    break;
            }

        }
    };

    /**
     * Null until setItemActionListener is called. The row tap handler calls it without a null
     * check, so the host must set it before rows can be tapped.
     */
    private ItemActionListener itemActionListener = null;
    /**
     * Null until setCommentReplyListener is called. Comment taps and the comment icon call it
     * directly, so it must be set before the list is shown.
     */
    private CommentReplyListener commentReplyListener = null;


    /**
     * The context must be a MainActivity because it is cast here. The layout manager should be the
     * one attached to the RecyclerView, because collapse scrolling moves it.
     */
    public FriendGroupAdapter(Context context, LinearLayoutManager layoutManager){
        this.context = context;
        this.layoutManager = layoutManager;
        this.activity= (MainActivity) context;
    }

    /**
     * Inflates the header layout for type 0 and the shared item layout for types 1 and 2. The
     * holder class then decides which image widget the post row drives. getItemViewType yields
     * only 0, 1 or 2, so the null start value is always replaced.
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {

        RecyclerView.ViewHolder holder = null;
        // The header has its own layout and holder; both post types reuse one item layout.
        if(viewType == HEAD_VIEW_TYPE) {
            View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.friendgroupcircle_head, viewGroup, false);
            holder = new FriendGroupHeaderViewHolder(view);
        } else {
            View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.friendgroupcircle_item, viewGroup, false);
            //1: 多图, 2: 单图
            if(viewType == 1) {
                holder = new FriendGroupMultiImageViewHolder(view);
            } else if(viewType == 2) {
                holder = new FriendGroupSingleImageViewHolder(view);
            }
        }

        return holder;
    }

    /**
     * Binds either the header or one post, depending on the view type of this adapter index. For
     * posts, dataPosition is index - 1 and is the position in contents. Every click handler
     * captures dataPosition at bind time, which is why each change to contents is followed by a
     * full notifyDataSetChanged so that no handler keeps a stale position.
     */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, final int index) {

        // The type is recomputed here from the index rather than read from the holder, so header
        // and post binding follow the same rule as getItemViewType.
        if(getItemViewType(index) == HEAD_VIEW_TYPE) {
            /******************************************************************
             * 头部
             ******************************************************************/
            FriendGroupHeaderViewHolder holder = (FriendGroupHeaderViewHolder) viewHolder;
            // When header data has arrived it drives the avatar, the trimmed background URL
            // (loaded center-cropped with a cross-fade) and the member name. Without it, the
            // avatar comes from the stored HMPORTRAIT preference and the name text is cleared, so
            // text from a previous bind does not linger.
            if(getHead() != null) {
                final FriendGroupHeadResultBean headBean = getHead();
                //==============================================================
                // 头部用户数据
                //==============================================================
                //头像
                ImageLoader2.loadMemberTypeImage(headBean.getResult().getMemberThumbnailPortrait(), holder.headAvatarImage);

                //背景大图
                com.bumptech.glide.Glide.with(holder.headBgImage.getContext())
                        .load(headBean.getResult().getBackgroundMap().trim())
                        .centerCrop()
                        .crossFade()
                        .placeholder(R.drawable.nyq_home_banner_background)
                        .error(0)
                        .into(holder.headBgImage);

                //签名
                holder.headSignatureText.setText(headBean.getResult().getMemberName());

                //头像点击
                holder.headAvatarImage.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Opens the current member's own home page from the stored HMMemberId and
                        // HMMEMBERTYPECODE, with "0" as the dynamic id extra. Post avatars pass
                        // the post's own id instead.
                        String memberID= (String) AppSettings.getInstance().getPreference("HMMemberId", "");
                        String identityCode= (String) AppSettings.getInstance().getPreference("HMMEMBERTYPECODE", "");
                        Intent intent = new Intent(context, UserHomePageActivity.class);
                        intent.putExtra("KEY_FRIENDGROUPHOMEDYNAMICID",  "0");
                        intent.putExtra("KEY_FRIENDGROUPHOMEPAGE",  memberID);
                        intent.putExtra("KEY_FRIENDGROUPHOMEROLE",  identityCode);
                        context.startActivity(intent);
                    }
                });


                //背景大图点击
                holder.headBgImage.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // A background tap shows a picker anchored to the activity's rl_main view.
                        // Picking closes the popup and starts UpdateUserBackgroundActivity for a
                        // result with request code 10, so the result is delivered to that
                        // MainActivity's onActivityResult.
                        final MainActivity activity = (MainActivity) context;
                        final BackgroundPickerPopup picker = new BackgroundPickerPopup(activity);
                        picker.showAt(activity.findViewById(R.id.rl_main));
                        picker.setListener(new BackgroundPickerPopup.BackgroundPickerListener() {
                            @Override
                            public void onPick() {
                                picker.dismiss();
                                Intent intent = new Intent(context, UpdateUserBackgroundActivity.class);
                                activity.startActivityForResult(intent, 10);
                            }
                        });
                    }
                });

            } else {
                //==============================================================
                // 无头像用户数据
                //==============================================================
                //头像
                String headportrais= (String) AppSettings.getInstance().getPreference("HMPORTRAIT", "");
                // Loads the stored portrait circle-cropped, caches all versions on disk
                // (DiskCacheStrategy.ALL) and shows a default portrait while loading.
                com.bumptech.glide.Glide.with(context).load(headportrais).diskCacheStrategy(com.bumptech.glide.load.engine.DiskCacheStrategy.ALL).placeholder(R.mipmap.nyq_head_portrait).transform(new com.bumptech.glide.load.resource.bitmap.BitmapTransformation[]{new CircleCropTransformation(context)}).into(holder.headAvatarImage);
                //签名
                holder.headSignatureText.setText("");
            }


        } else {
            /******************************************************************
             * Item
             ******************************************************************/
            contents = getContents();
            // contents is refreshed from getContents on every post bind just above.
            // getItemViewType and all request callbacks read this same field. When it is null, the
            // post row binds nothing.
            if(contents != null) {
                //数据列表中的位置（去掉头部）
                final int dataPosition = index - 1;
                // Example: adapter index 3 reads contents.get(2), because position 0 is the
                // header.
                final FriendGroupDynamicContentsBean item = contents.get(dataPosition);
                final FriendGroupItemViewHolder holder = (FriendGroupItemViewHolder) viewHolder;

                // The tag holds the adapter index. The row tap handler reads it back, but it
                // passes the bean itself to the listener.
                holder.itemGroupLayout.setTag(index);
                //昵称
                holder.nameText.setText(item.getCreateMemberName());
                //职位等级
                String identityString = item.getShowLabel();
                // The placeholder and error avatar start as the farmer icon. Each branch below
                // replaces it except the farmer label and the "Farmer" code, which keep it.
                int headImageValue = R.mipmap.ic_register_select_farmer;
                // A non-empty ShowLabel shows a coloured badge with the trimmed label text and
                // picks the role icon by label. Any label not listed gets the orange badge and the
                // user icon.
                if(!identityString.equals("")) {
                    holder.roleBgLayout.setVisibility(View.VISIBLE);
                    if (identityString.equals("经销商")) {
                        holder.roleBgLayout.setBackgroundResource(R.drawable.shape_biaoqian_red);
                        headImageValue = R.mipmap.ic_register_select_dealer;
                    } else if (identityString.equals("零售商")) {
                        holder.roleBgLayout.setBackgroundResource(R.drawable.shape_biaoqian_purple);
                        headImageValue = R.mipmap.ic_register_select_retailer;
                    } else if (identityString.equals("经销商业务员")) {
                        holder.roleBgLayout.setBackgroundResource(R.drawable.shape_biaoqian_khaki);
                        headImageValue = R.mipmap.ic_register_select_dealersalesman;
                    } else if (identityString.equals("农户")) {
                        holder.roleBgLayout.setBackgroundResource(R.drawable.shape_biaoqian_yellow);
                    } else if (identityString.equals("专家")) {
                        holder.roleBgLayout.setBackgroundResource(R.drawable.shape_biaoqian_blue);
                        headImageValue = R.mipmap.ic_register_select_expert;
                    }else {
                        holder.roleBgLayout.setBackgroundResource(R.drawable.shape_biaoqian_organe);
                        headImageValue = R.mipmap.ic_register_select_user;
                    }
                    holder.roleText.setText(identityString.trim());
                }
                else {
                    // Without a label, the badge is hidden and the icon comes from the creator's
                    // identity code. "User" gives the user icon, "Expert" the expert icon,
                    // "Farmer" keeps the farmer default, and every other code gets the default
                    // icon. The "Dealer" test stands apart from the else-if chain, so "Dealer"
                    // also reaches the default icon.
                    holder.roleBgLayout.setVisibility(View.GONE);
                    //经销商--
                    if(item.getCreateIdentityCode().equals("Dealer")){

                    }//用户---用户
                    if(item.getCreateIdentityCode().equals("User")) {
                        headImageValue = R.mipmap.ic_register_select_user;
                    }//农户---农户
                    else if(item.getCreateIdentityCode().equals("Farmer")){

                    }//专家--专家
                    else if(item.getCreateIdentityCode().equals("Expert")){
                        headImageValue = R.mipmap.ic_register_select_expert;
                    }//普通用户---普通用户
                    else{
                        headImageValue = R.mipmap.ic_register_select_default;
                    }
                }

                //头像
                String headerImage = item.getCreateThumbnailPortrait();
                // headImageValue is both the placeholder and the error image, so a failed avatar
                // load still shows the role icon picked above.
                com.bumptech.glide.Glide.with(context).load(headerImage).diskCacheStrategy(com.bumptech.glide.load.engine.DiskCacheStrategy.ALL).placeholder(headImageValue).error(headImageValue).transform(new com.bumptech.glide.load.resource.bitmap.BitmapTransformation[]{new CircleCropTransformation(context)}).into(holder.avatarImage);
                //关注
                if(item.isFollow()){
                    // Followed posts get the grey label, others the add label in green.
                    // toggleFollow sends the opposite state when tapped.
                    holder.attentionText.setText("已关注");
                    holder.attentionText.setTextColor(context.getResources().getColor(R.color.friendgroup_textgray));
                }else{
                    holder.attentionText.setText("+ 关注");
                    holder.attentionText.setTextColor(context.getResources().getColor(R.color.register_btngreen));
                }
                //内容
                if(item.getContent().equals("")){
                    // Empty raw content hides the text view instead of decoding. Non-empty content
                    // is Base64-decoded before display.
                    holder.contentText.setVisibility(View.GONE);
                }else{
                    holder.contentText.setVisibility(View.VISIBLE);
                    holder.contentText.setText(Base64Utils.decodeBase64(item.getContent()));
                }
                // When the expandable text collapses, the list scrolls so adapter position index -
                // 1 sits at the top edge with offset 0. For the first post, that position is the
                // header.
                holder.contentText.setRecyclePositionListener(new ExpandTextView.RecyclePositionListener() {
                    @Override
                    public void onRecycle() {
                        Log.i("收起测试", "**************************");
                        layoutManager.scrollToPositionWithOffset(index - 1, 0);
                    }
                });

                //定位
                String addressText = item.getLocation();
                // An empty location hides the address row. The text is set either way, so a
                // recycled row is overwritten.
                if(addressText.equals("")){
                    holder.addressLayout.setVisibility(View.GONE);
                }else{
                    holder.addressLayout.setVisibility(View.VISIBLE);
                }
                holder.addressText.setText(addressText);

                //分享
                if(item.getType().equals("0")){
                    // Posts of type "0" never show the share card. Other types show it unless both
                    // title and logo are null. A null logo is passed on as null rather than
                    // trimmed.
                    holder.shareLayout.setVisibility(View.GONE);
                }else{
                    if(item.getShareTitle() == null && item.getShareLogo() == null){
                        holder.shareLayout.setVisibility(View.GONE);
                    }else{
                        holder.shareLayout.setVisibility(View.VISIBLE);
                        com.bumptech.glide.Glide.with(holder.shareImage.getContext())
                                .load(item.getShareLogo() == null ? null : item.getShareLogo().trim())
                                .centerCrop()
                                .crossFade()
                                .placeholder(R.drawable.nyq_home_publish_picture)
                                .error(0)
                                .into(holder.shareImage);

                        holder.shareDescText.setText(item.getShareTitle());
                    }
                }
                // The click handler is attached even when the card is hidden. It opens
                // MyShowWebViewActivity with the post's share link and index 3.
                holder.shareLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(context, MyShowWebViewActivity.class);
                        intent.putExtra("sendEntity", item.getShareLink());
                        intent.putExtra("index", 3);
                        context.startActivity(intent);
                    }
                });


                //时间
                String timeString = item.getCreateTime();
                // CreateTime must match the pattern "yyyy/MM/dd HH:mm:ss". DateUtil turns it into
                // milliseconds and then into relative text.
                holder.timeText.setText(DateUtil.timeAgo(DateUtil.parseToMillis("yyyy/MM/dd HH:mm:ss", timeString)));


                //删除
                final String memberID = (String) AppSettings.getInstance().getPreference("HMMemberId", "");
                if(item.getCreateMemberID().equals(memberID)){
                    holder.deleteText.setVisibility(View.VISIBLE);
                }else{
                    holder.deleteText.setVisibility(View.GONE);
                }

                //点赞区域
                if(item.isThumbUps()){
                    // The like icon follows isThumbUps and the count shows TNumber as stored.
                    // toggleThumbUp changes both after a successful reply.
                    holder.likeIcon.setImageResource(R.mipmap.icon_friendgroup_like);
                }else{
                    holder.likeIcon.setImageResource(R.mipmap.icon_friendgroup_nolike);
                }
                holder.likeText.setText(String.valueOf(item.getTNumber()));

                //收藏
                if(item.isCollertions()){
                    // The collect icon and count follow isCollertions and DynamicCollections.
                    // toggleCollect changes both after a successful reply.
                    holder.collectIcon.setImageResource(R.mipmap.icon_friendgroup_collect);
                }else{
                    holder.collectIcon.setImageResource(R.mipmap.icon_friendgroup_nocollect);
                }
                holder.collectText.setText(String.valueOf(item.getDynamicCollections()));

                //查看总评
                holder.allCommentText.setText(String.valueOf(item.getDynamicComments()));

                //图片
                final ArrayList<String> fullImages = new ArrayList<>();
                // Full-size and thumbnail URLs are kept in parallel lists with the same index, so
                // tapping thumbnail i opens fullImages at position i in the pager.
                final ArrayList<String> thumbnails = new ArrayList<>();
                for(int i = 0 ; i < item.getImgs().size() ; i++){
                    fullImages.add(item.getImgs().get(i).getDynamicPortrait());
                    thumbnails.add(item.getImgs().get(i).getDynamicThumbnailPortrait());
                }
                // The switch reads the holder's viewType field. With several images,
                // MultiImageView gets every thumbnail. With exactly one, the single-image view
                // loads thumbnails.get(0). For example, a post with three images fills the grid,
                // and a post with one fills the single view.
                if(fullImages != null && fullImages.size() > 0) {
                    switch (holder.viewType) {
                        case 1:
                            ((FriendGroupMultiImageViewHolder) viewHolder).multiImageView.setVisibility(View.VISIBLE);
                            ((FriendGroupMultiImageViewHolder) viewHolder).multiImageView.setList(thumbnails);
                            ((FriendGroupMultiImageViewHolder) viewHolder).multiImageView.setOnItemClickListener(new MultiImageView.ImageItemClickListener()
                            {
                                @Override
                                public void onItemClick(View view, int position) {
                                    // The pager receives the full-size URLs, the tapped position
                                    // and the tapped thumbnail's measured size.
                                    ImagePagerActivity.ImageSize imageSize = new ImagePagerActivity.ImageSize(view.getMeasuredWidth(), view.getMeasuredHeight());
                                    ImagePagerActivity.startImagePagerActivity(context, fullImages, position, imageSize);
                                }
                            });
                            break;
                        case 2:
                            ((FriendGroupSingleImageViewHolder) viewHolder).singleImageView.setVisibility(View.VISIBLE);
                            String imageUrl = thumbnails.get(0);
                            Log.i("imageurl===== ", imageUrl);
                            ImageLoader2.loadUrlImage(imageUrl, ((FriendGroupSingleImageViewHolder) viewHolder).singleImageView);
                            ((FriendGroupSingleImageViewHolder) viewHolder).singleImageView.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    ImagePagerActivity.ImageSize imageSize = new ImagePagerActivity.ImageSize(v.getMeasuredWidth(), v.getMeasuredHeight());
                                    // A single image always opens the pager at position 0 of the
                                    // full-size list.
                                    ImagePagerActivity.startImagePagerActivity(context, fullImages, 0, imageSize);
                                }
                            });
                            break;
                    }
                }
                else {
                    // With no images, the row's image widget is hidden so a recycled holder does
                    // not keep pictures from an earlier post.
                    switch (holder.viewType) {
                        case 1:
                            ((FriendGroupMultiImageViewHolder) viewHolder).multiImageView.setVisibility(View.GONE);
                            break;
                        case 2:
                            ((FriendGroupSingleImageViewHolder) viewHolder).singleImageView.setVisibility(View.GONE);
                            break;
                    }
                }

                //点赞区成员
                if(item.getThumbUps().size() > 0){
                    // Tapping a liker opens that member's home page with "0" as the dynamic id,
                    // using the liker's TMemberID and TIdentityCode.
                    ThumbUpAdapter thumbAdapter = new ThumbUpAdapter(context, item.getThumbUps());
                    holder.likeListView.setAdapter(thumbAdapter);
                    //头像点击跳转
                    holder.likeListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                        @Override
                        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                            String friendgroupHomePageId=item.getThumbUps().get(position).getTMemberID();
                            String friendgroupRole=item.getThumbUps().get(position).getTIdentityCode();
                            Intent intent = new Intent(context, UserHomePageActivity.class);
                            intent.putExtra("KEY_FRIENDGROUPHOMEDYNAMICID",  "0");
                            intent.putExtra("KEY_FRIENDGROUPHOMEPAGE",  friendgroupHomePageId);
                            intent.putExtra("KEY_FRIENDGROUPHOMEROLE",  friendgroupRole);
                            context.startActivity(intent);
                        }
                    });
                }else{
                    // The adapter is reset even for an empty list so a recycled row drops the
                    // previous post's likers. The layout below is then hidden when the list is
                    // empty.
                    ThumbUpAdapter thumbAdapter = new ThumbUpAdapter(context, item.getThumbUps());
                    holder. likeListView.setAdapter(thumbAdapter);
                }
                if(item.getThumbUps().size() == 0){
                    holder.likeLayout.setVisibility(View.GONE);
                }else{
                    holder.likeLayout.setVisibility(View.VISIBLE);
                }

                //查看全部
                if(Integer.valueOf(item.getDynamicComments()) > 2){
                    // The "all comments" row shows only when DynamicComments parses to more than
                    // 2. For example, "3" shows it and "2" hides it. A non-numeric count throws
                    // during binding.
                    holder.allCommentLayout.setVisibility(View.VISIBLE);
                }else{
                    holder.allCommentLayout.setVisibility(View.GONE);
                }

                //评论区
                final ArrayList<FriendGroupComment> comment = item.getComment();
                // Tapping a comment starts a reply through commentReplyListener, except on the
                // member's own comments, which are ignored. A long press opens
                // CommentOptionsDialog with both positions and this adapter as its listener, which
                // leads back to deleteComment. With no comments, the list view is hidden.
                if(comment.size() > 0){
                    holder.commentListView.setOnItemClickListener(new HomeCommentListView.ItemClickListener() {
                        @Override
                        public void onItemClick(int commentPosition) {
                            Object memberID= AppSettings.getInstance().getPreference("HMMemberId", "");
                            if(!comment.get(commentPosition).getCmtMemberID().equals(memberID))
                            {
                                commentReplyListener.onCommentReply(item, dataPosition, commentPosition);
                            }
                        }
                    });
                    holder.commentListView.setOnItemLongClickListener(new HomeCommentListView.ItemLongClickListener() {
                        @Override
                        public void onItemLongClick(int commentPosition) {
                            FriendGroupComment commentBean = comment.get(commentPosition);
                            CommentOptionsDialog dialog = new CommentOptionsDialog(context, dataPosition, commentPosition, commentBean, item.getDynamicID());
                            dialog.setOptionsListener(FriendGroupAdapter.this);
                            dialog.show();
                        }
                    });
                    holder.commentListView.setDatas(comment);
                    holder.commentListView.setVisibility(View.VISIBLE);
                }else{
                    holder.commentListView.setVisibility(View.GONE);
                }

                // In the delete confirmation, the positive button only dismisses. The negative
                // button calls deleteDynamic with the captured dataPosition.
                holder.deleteText.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        FriendGroupDialog.DialogBuilder dialog = new FriendGroupDialog.DialogBuilder(context);
                        dialog.setMessage("确定删除该动态?");
                        dialog.setPositiveButton("取消", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                            }
                        });
                        dialog.setNegativeButton("删除", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                                deleteDynamic(dataPosition);
                            }
                        });
                        dialog.createDialog().show();
                    }
                });


                //关注
                holder.attentionText.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The label stays disabled while the request runs, blocking repeat taps.
                        // toggleFollow's success and error callbacks enable it again.
                        holder.attentionText.setEnabled(false);
                        toggleFollow(item, dataPosition, holder);
                    }
                });

                //赞
                holder.likeIcon.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Disabled until toggleThumbUp's callbacks re-enable it, so one tap sends
                        // one request.
                        holder.likeIcon.setEnabled(false);
                        toggleThumbUp(item, dataPosition, holder);
                    }
                });

                //收藏
                holder.collectIcon.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Disabled until toggleCollect's callbacks re-enable it, so one tap sends
                        // one request.
                        holder.collectIcon.setEnabled(false);
                        toggleCollect(item, dataPosition, holder);
                    }
                });

                holder.shareIcon.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        MainActivity activity= (MainActivity) context;
                        // Stores this post for shareClickListener, then builds and shows a new
                        // ShareDialog wired to that listener.
                        selectedDynamic = contents.get(dataPosition);
                        shareDialog = new ShareDialog(context, shareClickListener);
                        shareDialog.show();
                    }
                });

                //评论
                holder.commentIcon.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // A comment position of -1 means a reply to the post itself rather than to
                        // one comment.
                        commentReplyListener.onCommentReply(item, dataPosition, -1);
                    }
                });

                //头像点击
                holder.avatarImage.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(context, UserHomePageActivity.class);
                        // Unlike the header avatar, this passes the post's own id and the
                        // creator's id and identity code.
                        intent.putExtra("KEY_FRIENDGROUPHOMEDYNAMICID",  item.getDynamicID());
                        intent.putExtra("KEY_FRIENDGROUPHOMEPAGE",  item.getCreateMemberID());
                        intent.putExtra("KEY_FRIENDGROUPHOMEROLE",  item.getCreateIdentityCode());
                        context.startActivity(intent);
                    }
                });

                //点击单条
                holder.itemGroupLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Integer position = (Integer) v.getTag();
                        // The listener gets the tapped view and the bound post; the position read
                        // from the tag is not passed on.
                        itemActionListener.onItemAction(v, item);
                    }
                });
            }
        }
    }

    /**
     * The row count is the number of posts plus the header. A null list still yields one row, so
     * the header always shows.
     */
    @Override
    public int getItemCount() {
        ArrayList<FriendGroupDynamicContentsBean> data = getContents();
        if(data == null) {
            return 1;
        }
        return data.size() + 1;
    }

    /**
     * Example: position 0 gives 0; a post with exactly one image gives 2; a post with zero or
     * several images gives 1. This reads the contents field, which onBindViewHolder refreshes,
     * rather than calling getContents.
     */
    @Override
    public int getItemViewType(int position) {
        return position == 0 ? HEAD_VIEW_TYPE : (contents != null ? (contents.get(position - 1).getImgs().size() == 1 ? 2 : 1) : 1);
    }

    //删除动态
    private void  deleteDynamic(final int position){
        // All four request methods share this pipeline. The bean's fields are signed with the
        // current Unix seconds and stored as MToken. The time and bean are handed to BeanParent
        // and serialized with Gson. The JSON is encrypted by an AesCipher built from
        // SignUtil.randomDigits, the digitsToLetters form of those digits is appended, and the
        // result is posted as form field "A".
        String dynamicID = contents.get(position).getDynamicID();
        final String currentTime = DateUtil.currentUnixSeconds();

        DeleteDynamicBean bean = new DeleteDynamicBean();
        bean.setVersion(AppInfoUtil.getVersionName(context));
        bean.setIP((String.valueOf(AppSettings.getInstance().getPreference("GETIPADDRESS", ""))));
        bean.setDynamicID(dynamicID + "");
        bean.setClient("AndroId");
        // Every other field is set before getAllData is read for signing. MToken is added only
        // after the signature is computed.
        String mtoken = SignUtil.signRequest(bean.getAllData(), currentTime);
        bean.setMToken(mtoken);
        BeanParent par = new BeanParent();
        par.setA(currentTime);
        par.setN(bean);
        String jsonString = GsonUtil.GsonString(par);
        String randomRange = SignUtil.randomDigits();
        String suffix = SignUtil.digitsToLetters(randomRange);
        // Final so the response callback can decrypt the reply with this same instance, built from
        // the same random digits.
        final AesCipher cipher = new AesCipher(randomRange);
        String encryptJson = null;
        try {
            encryptJson = cipher.encrypt(jsonString);
        } catch (Exception e) {
            e.printStackTrace();
        }
        encryptJson = encryptJson + suffix;
        Map<String, String> map=new HashMap<>();
        map.put("A",encryptJson);
        Log.i("删除动态加密字符详情：", map.toString());
        HttpUtil.post(context, "https://api.example:6009/NYCircleAPI/DynamicApi/DelteDynamic", new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                try {
                    String result = cipher.decrypt(response);
                    Log.i("获取到删除动态result：", result);
                    CancelStateBean cancelStateResult = GsonUtil.GsonToBean(result, CancelStateBean.class);
                    // Code "0" means success. The post is removed at its data position and the
                    // whole list rebinds, because every row's handlers captured their old
                    // positions. Any other code shows a failure toast. A decrypt or parse error is
                    // only printed.
                    if(cancelStateResult.getCode().equals("0")){
                        contents.remove(position);
                        notifyDataSetChanged();
                    }else{
                        ToastUtil2.show(context, "删除失败，请稍后再试");
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // A network failure shows a generic toast and leaves contents untouched.
                ToastUtil2.showNetworkError(context);
            }
        },map);
    }

    //关注
    private void toggleFollow(final FriendGroupDynamicContentsBean item, final int index, final FriendGroupItemViewHolder holder){
        String memberID=  (String) AppSettings.getInstance().getPreference("HMMemberId", "");
        String identityCode=(String) AppSettings.getInstance().getPreference("HMMEMBERTYPECODE","");

        // The current flag picks the action: an already followed creator gets "Delete", any other
        // gets "Add", and both go to the same endpoint. The flag is captured now so the reply
        // handler flips it the matching way.
        final boolean type = item.isFollow(); //true为取消关注memberid
        final String state = (type) ? "Delete" : "Add";
        final String currentTime = DateUtil.currentUnixSeconds();

        FriendGroupHomeAttentionBean attentionBean = new FriendGroupHomeAttentionBean();
        attentionBean.setState(state);
        attentionBean.setMemberID(memberID);
        attentionBean.setDynamicID(item.getDynamicID());
        // The followed party is the post's creator, sent with the creator's identity code.
        attentionBean.setBeFocusOnID(item.getCreateMemberID());
        attentionBean.setIdentityCode(item.getCreateIdentityCode());
        attentionBean.setVersion(AppInfoUtil.getVersionName(context));
        attentionBean.setIP((String.valueOf(AppSettings.getInstance().getPreference("GETIPADDRESS", ""))));
        String mtoken = SignUtil.signRequest(attentionBean.getAllData(), currentTime);
        attentionBean.setMToken(mtoken);
        Log.i("关注参数:", GsonUtil.GsonString(attentionBean));
        BeanParent par = new BeanParent();
        par.setA(currentTime);
        par.setN(attentionBean);
        String jsonString = GsonUtil.GsonString(par);
        String randomRange = SignUtil.randomDigits();
        String suffix = SignUtil.digitsToLetters(randomRange);
        final AesCipher cipher = new AesCipher(randomRange);
        String encryptJson = null;
        try {
            encryptJson = cipher.encrypt(jsonString);
        } catch (Exception e) {
            e.printStackTrace();
        }
        encryptJson = encryptJson + suffix;
        Map<String, String> map = new HashMap<>();
        map.put("A", encryptJson);
        String requestString = GsonUtil.GsonString(map);
        HttpUtil.post(context, "https://api.example:6009/NYCircleAPI/FocusOnApi/AddFocusOn", new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                try {
                    // Re-enabled first, before decryption, so the label works again even when the
                    // reply cannot be decrypted or parsed.
                    holder.attentionText.setEnabled(true);
                    String result = cipher.decrypt(response);
                    Log.i("关注参数结果：", result);
                    JSONObject object = new JSONObject(result);
                    // On code "0", the server message is toasted and the follow flag on the bean
                    // at index flips. The holder is updated directly and the list rebinds, so
                    // other posts by the same bean state are redrawn too. Other codes toast a
                    // failure and leave the state as it was.
                    if(object.getString("code").equals("0")){
                        ToastUtil2.show(context, object.getString("msg"));
                        //取消关注
                        if(type){
                            FriendGroupDynamicContentsBean attentionbean = contents.get(index);
                            attentionbean.setFollow(false);
                            contents.set(index, attentionbean);
                            holder.attentionText.setText("+ 关注");
                            holder.attentionText.setTextColor(context.getResources().getColor(R.color.register_btngreen));
                            notifyDataSetChanged();

                            //加关注
                        }else{
                            FriendGroupDynamicContentsBean attentionbean = contents.get(index);
                            attentionbean.setFollow(true);
                            contents.set(index, attentionbean);
                            holder.attentionText.setText("已关注");
                            holder.attentionText.setTextColor(context.getResources().getColor(R.color.friendgroup_textgray));
                            notifyDataSetChanged();
                        }
                    }else{
                        ToastUtil2.show(context, "关注失败，请稍后再试");
                    }
                } catch (Exception e) {
                    ErrorLogger.log(e);
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                holder.attentionText.setEnabled(true);
                // Network failure re-enables the label and leaves the follow state unchanged.
                ToastUtil2.showNetworkError(context);
            }
        },map);
    }
    //点赞
    private void toggleThumbUp(final FriendGroupDynamicContentsBean item, final int index, final FriendGroupItemViewHolder holder){
        final String memberID=  (String) AppSettings.getInstance().getPreference("HMMemberId", "");
        final String identityCode= (String) AppSettings.getInstance().getPreference("HMMEMBERTYPECODE", "");
        final boolean type = item.isThumbUps(); //true为取消赞memberid
        // "Delete" when the post is already liked, "Add" otherwise. type is captured so the reply
        // handler knows which way to update.
        final String state = (type) ? "Delete" : "Add";
        final String currentTime = DateUtil.currentUnixSeconds();

        FriendGroupDianzanBean dianzanBean = new FriendGroupDianzanBean();
        dianzanBean.setState(state);
        dianzanBean.setMemberID(memberID);
        dianzanBean.setDynamicID(item.getDynamicID());
        // The identity code sent here is the current member's, unlike toggleFollow, which sends
        // the creator's.
        dianzanBean.setIdentityCode(identityCode);
        dianzanBean.setVersion(AppInfoUtil.getVersionName(context));
        dianzanBean.setIP((String.valueOf(AppSettings.getInstance().getPreference("GETIPADDRESS", ""))));
        String mtoken = SignUtil.signRequest(dianzanBean.getAllData(), currentTime);
        dianzanBean.setMToken(mtoken);
        Log.i("点赞明码参数:", GsonUtil.GsonString(dianzanBean));
        BeanParent par = new BeanParent();
        par.setA(currentTime);
        par.setN(dianzanBean);

        String jsonString = GsonUtil.GsonString(par);
        String randomRange = SignUtil.randomDigits();
        String suffix = SignUtil.digitsToLetters(randomRange);
        final AesCipher cipher = new AesCipher(randomRange);
        String encryptJson = null;
        try {
            encryptJson = cipher.encrypt(jsonString);
        } catch (Exception e) {
            e.printStackTrace();
        }
        encryptJson = encryptJson + suffix;
        Map<String, String> map = new HashMap<>();
        map.put("A", encryptJson);
        String requestString = GsonUtil.GsonString(map);
        Log.i("点赞参数:", requestString);
        HttpUtil.post(context, "https://api.example:6009/NYCircleAPI/ThumbUpApi/AddThumbUp", new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                try {
                    // Re-enabled before decryption so a bad reply does not leave the icon dead.
                    holder.likeIcon.setEnabled(true);
                    String result = cipher.decrypt(response);
                    Log.i("点赞后返回结果：", result);
                    JSONObject object = new JSONObject(result);
                    if(object.getString("code").equals("0")){
                        ToastUtil2.show(context, object.getString("msg"));

                        //取消点赞
                        if(type){
                            FriendGroupDynamicContentsBean cancelbean = contents.get(index);
                            cancelbean.setThumbUps(false);
                            // Example: TNumber "1" becomes 0, and "0" becomes -1 and is clamped to
                            // 0. A non-numeric TNumber throws here; ErrorLogger logs it and the
                            // rest of the update is skipped.
                            int cancellike = Integer.valueOf(cancelbean.getTNumber()) - 1;
                            if(cancellike < 0){
                                cancellike = 0;
                            }

                            ArrayList<FriendGroupThumbUpsBean> cancelthumbUps = cancelbean.getThumbUps();
                            // Removes the current member's entries from the likers list so the
                            // grid no longer shows them.
                            for(int i = 0 ; i < cancelthumbUps.size() ; i++){
                                if(memberID.equals(cancelthumbUps.get(i).getTMemberID())){
                                    cancelthumbUps.remove(i);
                                }
                            }
                            cancelbean.setThumbUps(cancelthumbUps);
                            cancelbean.setTNumber(String.valueOf(cancellike));
                            cancelbean.setTNumber(String.valueOf(cancellike));
                            contents.set(index, cancelbean);
                            holder.likeIcon.setImageResource(R.mipmap.icon_friendgroup_nolike);
                            holder.likeText.setText(String.valueOf(cancellike));

                            // When the last liker is removed, the grid gets an empty adapter and
                            // is hidden at once. Otherwise, the rebind below refreshes it.
                            if(cancelthumbUps.size() == 0){
                                ThumbUpAdapter thumbAdapter = new ThumbUpAdapter(context, cancelthumbUps);
                                holder.likeListView.setAdapter(thumbAdapter);
                                holder.likeLayout.setVisibility(View.GONE);
                            }
                            notifyDataSetChanged();
                            notifyItemChanged(index);

                            //加赞
                        }else{
                            FriendGroupDynamicContentsBean addbean = contents.get(index);
                            addbean.setThumbUps(true);
                            // Example: TNumber "4" becomes 5. The check for a negative result
                            // matters only for counts already stored as negative.
                            int addgooseInt = Integer.valueOf(addbean.getTNumber()) + 1;
                            if(addgooseInt < 0){
                                addgooseInt = 0;
                            }
                            ArrayList<FriendGroupThumbUpsBean> addthumbUps = addbean.getThumbUps();
                            FriendGroupThumbUpsBean dianzan = new FriendGroupThumbUpsBean();
                            dianzan.setTImage((String) AppSettings.getInstance().getPreference("HMPORTRAIT", ""));
                            dianzan.setTMemberID(memberID);
                            dianzan.setTIdentityCode(identityCode);
                            // The new liker is appended and then the whole list is reversed, so
                            // the new entry comes first. For example, [A, B] becomes [A, B, me]
                            // and then [me, B, A].
                            addthumbUps.add(dianzan);
                            Collections.reverse(addthumbUps);

                            addbean.setThumbUps(addthumbUps);
                            addbean.setTNumber(String.valueOf(addgooseInt));
                            contents.set(index, addbean);
                            holder.likeIcon.setImageResource(R.mipmap.icon_friendgroup_like);
                            holder.likeText.setText(String.valueOf(addgooseInt));
                            notifyDataSetChanged();
                        }

                    }else{
                        // A non-zero code leaves the like state and count as they were.
                        ToastUtil2.show(context, "点赞失败，请稍后再试");
                    }
                } catch (Exception e) {
                    ErrorLogger.log(e);
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                holder.likeIcon.setEnabled(true);
                ToastUtil2.showNetworkError(context);
            }
        },map);
    }




    //收藏
    private void toggleCollect(final FriendGroupDynamicContentsBean item, final int index, final FriendGroupItemViewHolder holder){

        String memberID=  (String) AppSettings.getInstance().getPreference("HMMemberId", "");
        // Follows the same flow as toggleThumbUp, but the count is DynamicCollections and no
        // member list changes. The request reuses FriendGroupDianzanBean with an empty identity
        // code.
        final boolean type = item.isCollertions(); //true为取消收藏
        final String state = (type) ? "Delete" : "Add";
        final String currentTime = DateUtil.currentUnixSeconds();

        FriendGroupDianzanBean shoucangBean = new FriendGroupDianzanBean();
        shoucangBean.setState(state);
        shoucangBean.setMemberID(memberID);
        shoucangBean.setDynamicID(item.getDynamicID());
        shoucangBean.setIdentityCode("");
        shoucangBean.setVersion(AppInfoUtil.getVersionName(context));
        shoucangBean.setIP((String.valueOf(AppSettings.getInstance().getPreference("GETIPADDRESS", ""))));
        String mtoken = SignUtil.signRequest(shoucangBean.getAllData(), currentTime);
        shoucangBean.setMToken(mtoken);

        Log.i("收藏明文参数:", GsonUtil.GsonString(shoucangBean));
        BeanParent par = new BeanParent();
        par.setA(currentTime);
        par.setN(shoucangBean);
        String jsonString = GsonUtil.GsonString(par);
        String randomRange = SignUtil.randomDigits();
        String suffix = SignUtil.digitsToLetters(randomRange);
        final AesCipher cipher = new AesCipher(randomRange);
        String encryptJson = null;
        try {
            encryptJson = cipher.encrypt(jsonString);
        } catch (Exception e) {
            e.printStackTrace();
        }
        encryptJson = encryptJson + suffix;
        final Map<String, String> map = new HashMap<>();
        map.put("A", encryptJson);
        String requestString = GsonUtil.GsonString(map);
        Log.i("收藏参数:", requestString);
        HttpUtil.post(context, "https://api.example:6009/NYCircleAPI/CollectionApi/AddCollection", new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                try {
                    // Re-enabled before decryption so a bad reply still frees the icon.
                    holder.collectIcon.setEnabled(true);
                    String result = cipher.decrypt(response);
                    Log.i("收藏结果", result);
                    JSONObject object = new JSONObject(result);
                    if(object.getString("code").equals("0")){
                        ToastUtil2.show(context, object.getString("msg"));

                        //取消收藏
                        if(type){
                            FriendGroupDynamicContentsBean cancelbean = contents.get(index);
                            cancelbean.setCollertions(false);
                            // Example: DynamicCollections "3" becomes 2, and "0" becomes -1 and is
                            // clamped to 0.
                            int cancelgoose = Integer.valueOf(cancelbean.getDynamicCollections()) - 1;
                            if(cancelgoose < 0){
                                cancelgoose = 0;
                            }
                            cancelbean.setDynamicCollections(String.valueOf(cancelgoose));
                            contents.set(index, cancelbean);

                            holder.collectIcon.setImageResource(R.mipmap.icon_friendgroup_nocollect);
                            holder.collectText.setText(String.valueOf(cancelgoose));
                            notifyDataSetChanged();

                            //加收藏
                        }else{
                            FriendGroupDynamicContentsBean addbean = contents.get(index);
                            addbean.setCollertions(true);
                            // Example: DynamicCollections "7" becomes 8 after a successful add.
                            int addgooseInt = Integer.valueOf(addbean.getDynamicCollections()) + 1;
                            if(addgooseInt < 0){
                                addgooseInt = 0;
                            }
                            addbean.setDynamicCollections(String.valueOf(addgooseInt));
                            contents.set(index, addbean);

                            holder.collectIcon.setImageResource(R.mipmap.icon_friendgroup_collect);
                            holder.collectText.setText(String.valueOf(addgooseInt));
                            notifyDataSetChanged();
                        }

                    }else{
                        ToastUtil2.show(context, "收藏失败，请稍后再试");
                    }
                } catch (Exception e) {
                    ErrorLogger.log(e);
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                holder.collectIcon.setEnabled(true);
                ToastUtil2.showNetworkError(context);
            }
        },map);
    }




    //点击监听
    public void setItemActionListener(ItemActionListener listener){
        // Stores the row tap callback that itemGroupLayout handlers call.
        this.itemActionListener = listener;
    }
    //评论回调
    public void setCommentReplyListener(CommentReplyListener listener){
        // Stores the reply callback used by comment taps and the comment icon.
        this.commentReplyListener = listener;
    }

    //删除评论回调
    @Override
    public void deleteComment(final  int groupPosition, int childPosition) {
        // Called through CommentOptionsListener with the data position captured at the long press
        // and the comment's index in that post. It removes the comment, lowers DynamicComments by
        // one, writes the list back through setContents and rebinds. Example: a count of "3"
        // becomes "2", which also hides the "all comments" row. The whole list is logged as JSON
        // before and after the change.
        FriendGroupDynamicContentsBean entity=contents.get(groupPosition);
        String resultb=GsonUtil.GsonString(contents);
        ArrayList<FriendGroupComment> commentEntity=entity.getComment();
        Log.i("删除评论的结果q:", resultb);
        commentEntity.remove(childPosition);
        entity.setComment(commentEntity);
        entity.setDynamicComments(String.valueOf(Integer.valueOf(entity.getDynamicComments()) - 1));
        contents.set(groupPosition,entity);
        setContents(contents);
        String resultc=GsonUtil.GsonString(contents);
        Log.i("删除评论的结果:", resultc);
        this.notifyDataSetChanged();
    }


    //点击监听器
    public interface ItemActionListener{
        /**
         * Receives the tapped row view and the post bean bound to it.
         */
        void onItemAction(View v, FriendGroupDynamicContentsBean item);
    }
    //评论监听器
    public interface CommentReplyListener{

        /**
         * position is the index in contents, not the adapter index. commentPosition is the tapped
         * comment's index, or -1 when replying to the post itself.
         */
        void onCommentReply(FriendGroupDynamicContentsBean item, int position, int commentPosition);

    }
}
