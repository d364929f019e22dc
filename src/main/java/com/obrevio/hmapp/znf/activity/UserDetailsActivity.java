/*
 * Shows one feed post with its images, thumb-ups, favourites, comments and an optional share card,
 * and lets the viewer act on it. loadDetails fetches the post, bindDetails fills every view from
 * the reply and then calls setListener, which installs all the click handlers. Most actions change
 * the views and local lists first and then post to the server, and some replies trigger
 * loadDetails again so the local changes are replaced by server data. The static comments list,
 * dynamicContents and the thumbUps list are the state that the network replies, the list views and
 * the handlers share. Each request is signed, wrapped, encrypted with a fresh key and posted as
 * one field, and the same cipher decrypts the reply. On back, on the title's left button and after
 * a delete, dynamicContents goes back to the caller as the "update" extra.
 */
package com.obrevio.hmapp.znf.activity;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.bumptech.glide.Glide;
import com.obrevio.hmapp.R;
import com.obrevio.hmapp.sdklibrary.util.GsonUtil;
import com.obrevio.hmapp.znf.BaseFragmentActivity;
import com.obrevio.hmapp.znf.adapter.FriendGroupThumbUpsAdapter;
import com.obrevio.hmapp.znf.entity.AttentionBean;
import com.obrevio.hmapp.znf.entity.BeanParent;
import com.obrevio.hmapp.znf.entity.CancelStateBean;
import com.obrevio.hmapp.znf.entity.CollectBean;
import com.obrevio.hmapp.znf.entity.CommentPersonBean;
import com.obrevio.hmapp.znf.entity.DeleteCommentPersonBean;
import com.obrevio.hmapp.znf.entity.DeleteDynamicBean;
import com.obrevio.hmapp.znf.entity.DeletePraiseBean;
import com.obrevio.hmapp.znf.entity.FriendGroupComment;
import com.obrevio.hmapp.znf.entity.FriendGroupDynamicContentsBean;
import com.obrevio.hmapp.znf.entity.FriendGroupImgsBean;
import com.obrevio.hmapp.znf.entity.FriendGroupThumbUpsBean;
import com.obrevio.hmapp.znf.entity.JpushGetDataBean;
import com.obrevio.hmapp.znf.entity.PraiseBean;
import com.obrevio.hmapp.znf.entity.UseDetailResumeResultBean;
import com.obrevio.hmapp.znf.entity.UserDetailsBean;
import com.obrevio.hmapp.znf.entity.UserDetailsResumeDataBean;
import com.obrevio.hmapp.znf.entity.UserPageDynamicDetailParam;
import com.obrevio.hmapp.znf.util.AesCipher;
import com.obrevio.hmapp.znf.util.AppInfoUtil;
import com.obrevio.hmapp.znf.util.AppSettings;
import com.obrevio.hmapp.znf.util.Base64Utils;
import com.obrevio.hmapp.znf.util.DateUtil;
import com.obrevio.hmapp.znf.util.DateUtil2;
import com.obrevio.hmapp.znf.util.HttpUtil;
import com.obrevio.hmapp.znf.util.ImageLoader2;
import com.obrevio.hmapp.znf.util.KeyboardUtil;
import com.obrevio.hmapp.znf.util.LocationUtils;
import com.obrevio.hmapp.znf.util.PrefsUtil;
import com.obrevio.hmapp.znf.util.SignUtil;
import com.obrevio.hmapp.znf.util.ToastUtil2;
import com.obrevio.hmapp.znf.fieldlog.view.MyShowWebViewActivity;
import com.obrevio.hmapp.znf.view.CircleImageView;
import com.obrevio.hmapp.znf.view.CommentListView;
import com.obrevio.hmapp.znf.view.CommentPopup;
import com.obrevio.hmapp.znf.view.FriendGroupDialog;
import com.obrevio.hmapp.znf.view.MultiImageView;
import com.obrevio.hmapp.znf.view.MyGridView;
import com.obrevio.hmapp.znf.view.XCRoundRectImageView;
import com.obrevio.hmapp.znf.widgets.LoadingDialog;
import com.obrevio.hmapp.znf.widgets.ShareDialog;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.xutils.view.annotation.ViewInject;
import org.json.JSONObject;

/**
 * Each ViewInject field holds the view with the given id from activity_user_details, and the
 * handlers below use them without null checks, so they must be bound before onFirstResume runs.
 */
public class UserDetailsActivity extends BaseFragmentActivity {
    /**
     * Comments of the post on screen, replaced by bindDetails on every load and by a Comment push.
     * Being static, it is shared by every instance of this activity, and the latest load wins. The
     * comment handlers index into it with positions reported by commentListView, so it is passed
     * to setDatas each time it is replaced, and local adds and removes are followed by
     * notifyDataSetChanged.
     */
    public static ArrayList<FriendGroupComment> comments;
    @ViewInject(value = R.id.tv_delete_dynamic)
    private TextView deleteDynamicText;
    @ViewInject(value = R.id.iv_headPortrait)
    private CircleImageView headPortrait;
    @ViewInject(value = R.id.sendIv)
    private Button sendButton;
    @ViewInject(value = R.id.praise)
    private ImageView praiseImage;
    @ViewInject(value = R.id.dianzan_count)
    private TextView thumbUpCount;
    @ViewInject(value = R.id.fenxiang)
    private ImageView shareButton;
    @ViewInject(value = R.id.shoucang)
    private ImageView collectImage;
    @ViewInject(value = R.id.shoucang_count)
    private TextView collectCount;
    @ViewInject(value = R.id.add_comment)
    private ImageView addCommentImage;
    @ViewInject(value = R.id.imgs_tx)
    private MyGridView thumbUpGrid;
    private FriendGroupThumbUpsAdapter thumbUpsAdapter;
    @ViewInject(value = R.id.btn_attention_gz)
    private TextView attentionButton;
    /**
     * Name of the member whose comment is being answered, set when another member's comment is
     * tapped. While it is still null, sending in reply mode does nothing.
     */
    private String replyMemberName;
    /**
     * Result object of the last detail load, assigned in loadDetails before bindDetails runs. The
     * thumb-up and favourite handlers write their local state into it, and it is returned to the
     * caller. It stays null until the first reply arrives, so leaving before then returns null as
     * the update.
     */
    private FriendGroupDynamicContentsBean dynamicContents;
    /**
     * Favourite count parsed from DynamicCollections in bindDetails, then changed by one on each
     * local toggle. It never goes below zero on a removal.
     */
    private int collectionCount;
    /**
     * Post id from the "DynamicID" intent extra, -1 when the extra is missing. Requests send it as
     * a string, and pushes are matched against it.
     */
    private int dynamicId;
    /**
     * Author id from the "MemberID" intent extra. onFirstResume compares it with the signed-in
     * member to choose between the delete link and the follow button.
     */
    private String memberId;
    private LoadingDialog loadingDialog;
    private ShareDialog shareDialog;
    /**
     * Full reply of the last detail load, read by shareClickListener for the id, the text and the
     * first image.
     */
    private UserDetailsBean detailsBean;
    /**
     * The comment being answered, passed to addComment so the reply carries that comment's id,
     * member and identity code.
     */
    private FriendGroupComment replyComment;
    /**
     * Last measured gap between the root view height and the visible frame. The layout listener
     * acts only when the gap changes, so repeated layouts with the keyboard in the same state do
     * nothing.
     */
    private int heightDiff;
    private int rootViewHeight;
    private int inputLayoutHeight;
    /**
     * Id of the comment being answered, passed as the parentId argument of addComment in reply
     * mode.
     */
    public String replyCommentId;
    /**
     * Same reply as detailsBean once bindDetails has run. The handlers read the author, the ids
     * and the lists from it.
     */
    public UserDetailsBean userDetails;
    /**
     * Images of the post. The pager handler maps them to full-size URLs when an image is tapped.
     */
    public ArrayList<FriendGroupImgsBean> images;
    @ViewInject(value = R.id.rLayout_titleBar)
    private RelativeLayout titleLayout;
    @ViewInject(value = R.id.CreateMemberName)
    private TextView memberName;
    @ViewInject(value = R.id.Location)
    private TextView location;
    @ViewInject(value = R.id.CreateTime)
    private TextView createTime;
    @ViewInject(value = R.id.ll_friendgroup_detail_rolebg)
    private LinearLayout roleLayout;
    @ViewInject(value = R.id.tv_member_type)
    private TextView memberType;
    @ViewInject(value = R.id.mult)
    private MultiImageView multiImage;
    @ViewInject(value = R.id.line_comments)
    private LinearLayout commentListLayout;
    @ViewInject(value = R.id.commentList)
    private CommentListView commentListView;
    @ViewInject(value = R.id.line_zd)
    private LinearLayout praiseLayout;
    @ViewInject(value = R.id.tv_comment_num)
    private TextView commentCount;
    @ViewInject(value = R.id.tv_prise_num)
    private TextView praiseCount;
    @ViewInject(value = R.id.df_desc)
    private TextView title;
    @ViewInject(value = R.id.bodyline)
    private LinearLayout bodyLayout;
    @ViewInject(value = R.id.editTextBodyLl)
    private LinearLayout commentInputLayout;
    @ViewInject(value = R.id.lin_detail_state3)
    private LinearLayout shareStateLayout3;
    @ViewInject(value = R.id.iv_detail_share_image)
    private XCRoundRectImageView shareImage3;
    @ViewInject(value = R.id.text_detail_share_desc3)
    private TextView shareText3;
    @ViewInject(value = R.id.circleEt)
    private EditText editText;
    /**
     * Thumb-up state of the signed-in member. It is copied from the server in bindDetails, then
     * flipped locally on each tap without waiting for the reply.
     */
    private boolean isThumbUp = false;
    /**
     * Favourite state. It follows the same pattern as isThumbUp: taken from the server on bind and
     * flipped on each tap.
     */
    private boolean isCollected = false;
    /**
     * Members who gave a thumb-up. It starts empty and is replaced by the loaded list in
     * bindDetails. The thumb-up handler inserts into it and removes from it, and the adapter built
     * over it is then told to redraw.
     */
    public ArrayList<FriendGroupThumbUpsBean> thumbUps = new ArrayList<>();
    /**
     * Follow state. It only ever goes from false to true here, because the follow button offers no
     * way to unfollow.
     */
    private boolean isFollowed = false;
    /**
     * True when the input was opened from the add-comment button, which makes a comment on the
     * post. It is false when the input was opened by tapping another member's comment, which makes
     * a reply. The send handler branches on it.
     */
    public boolean isDynamicComment = false;
    private boolean stateFlag = false;
    /**
     * Type of the last push accepted by onEvent. The reply handler of loadPushedData reads it to
     * decide which view to update.
     */
    private String pushType = "";
    /**
     * Handles the four share targets in the share dialog. Each one closes the dialog, builds the
     * link from the post id and the signed-in member id, and uses the decoded post text or a fixed
     * fallback text. It sends the first image's thumbnail, or the launcher icon when there are no
     * images. It needs detailsBean, which is set because the share button gets its listener only
     * after a load has succeeded.
     */
    private View.OnClickListener shareClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            UserDetailsActivity.this.shareDialog.dismiss();
            // The post id comes from the loaded reply, not from the intent, and the member id is
            // empty when the setting is missing.
            String shareUrl = "https://circle.example:6009/Share/Index?DynamicID=" + UserDetailsActivity.this.detailsBean.result.getDynamicID() + "&MemberID=" + (String) AppSettings.getInstance().get("HMMemberId", "");
            // The post text is stored Base64-encoded, so it is trimmed and decoded before sharing.
            String shareText = Base64Utils.decodeBase64(UserDetailsActivity.this.detailsBean.result.getContent().trim());
            // A post with no text, or text that does not decode, still shares with the fixed
            // fallback text.
            if (shareText == null || shareText.equals("")) {
                shareText = "田园通农友圈";
            }
            if (shareText == null) {
                shareText = "田园通农友圈";
            }
            // The thumbnail of the first image is passed as a string source. The launcher icon
            // resource is the fallback when the post has no images.
            UMImage image = UserDetailsActivity.this.detailsBean.result.getImgs().size() > 0 ? new UMImage(UserDetailsActivity.this, UserDetailsActivity.this.detailsBean.result.getImgs().get(0).getDynamicThumbnailPortrait().toString()) : new UMImage(UserDetailsActivity.this, R.mipmap.icon_launcher);
            // The four branches differ only in the SHARE_MEDIA platform constant. A click from any
            // other view id closes the dialog and shares nothing.
            switch (view.getId()) {
                case R.id.ll_friendgroupshare_line:
                    new ShareAction(UserDetailsActivity.this).setPlatform(SHARE_MEDIA.WEIXIN_CIRCLE).withText(shareText).withTitle("田园通").withTargetUrl(shareUrl).withMedia(image).share();
                    return;
                case R.id.ll_friendgroupshare_qq:
                    new ShareAction(UserDetailsActivity.this).setPlatform(SHARE_MEDIA.QQ).withText(shareText).withTitle("田园通").withTargetUrl(shareUrl).withMedia(image).share();
                    return;
                case R.id.ll_friendgroupshare_weixin:
                    new ShareAction(UserDetailsActivity.this).setPlatform(SHARE_MEDIA.WEIXIN).withText(shareText).withTitle("田园通").withTargetUrl(shareUrl).withMedia(image).share();
                    return;
                case R.id.ll_friendgroupshare_zone:
                    new ShareAction(UserDetailsActivity.this).setPlatform(SHARE_MEDIA.QZONE).withText(shareText).withTitle("田园通").withTargetUrl(shareUrl).withMedia(image).share();
                    return;
                default:
                    return;
            }
        }
    };

    @Override
    protected int getLayoutId() {
        // Layout resource whose views the ViewInject fields refer to.
        return R.layout.activity_user_details;
    }

    @Override
    protected void onFirstResume() {
        // Title bar colour from the skin setting, with a default hex colour. Color.parseColor
        // throws IllegalArgumentException on a malformed value.
        String color = (String) AppSettings.getInstance().get("KEY_SKININFO_SHOWCOLOR", "#2DBE60");
        this.titleLayout.setBackground(new ColorDrawable(Color.parseColor(color)));
        // Clears the refresh flag on entry. Every successful write below sets it back to true, so
        // it records whether this visit changed anything.
        PrefsUtil.put(this, "friendgroundpublicisrefresh", false);
        this.dynamicId = getIntent().getIntExtra("DynamicID", -1);
        this.memberId = getIntent().getStringExtra("MemberID");
        String currentMemberId = String.valueOf(AppSettings.getInstance().get("HMMemberId", ""));
        // The MemberID extra must be present, because equals is called on it. The post's author
        // sees the delete link (0 is View.VISIBLE) and no follow button (8 is View.GONE); everyone
        // else sees the reverse.
        if (this.memberId.equals(currentMemberId)) {
            this.attentionButton.setVisibility(8);
            this.deleteDynamicText.setVisibility(0);
        } else {
            this.attentionButton.setVisibility(0);
            this.deleteDynamicText.setVisibility(8);
        }
        // The request is asynchronous. The views stay unfilled and have no listeners until
        // bindDetails runs on the reply.
        loadDetails();
        setTitleText("详情");
        showTitleLeft();
        // Sends the current dynamicContents back with RESULT_OK (-1) so the caller can update its
        // copy of the post. onKeyDown does the same for the back key.
        this.titleLeftView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent();
                intent.putExtra("update", UserDetailsActivity.this.dynamicContents);
                UserDetailsActivity.this.setResult(-1, intent);
                UserDetailsActivity.this.finish();
            }
        });
        // Installed once here, because listenKeyboard adds a new layout listener on each call.
        listenKeyboard();
    }

    /**
     * Handles a push event. It ignores pushes for other posts and pushes without a type, and
     * getDunamic must not return null. For example, a push for post 12 while post 7 is open
     * returns at once. Comment and Collection pushes fetch only the part that changed, FocusOn
     * only records the type, and other types are ignored.
     */
    public void onEvent(JpushGetDataBean jpushGetDataBean) {
        if (!jpushGetDataBean.getDunamic().equals(String.valueOf(this.dynamicId)) || jpushGetDataBean.getType() == null || jpushGetDataBean.getType().equals("")) {
            return;
        }
        if (jpushGetDataBean.getType().equals("Comment")) {
            this.pushType = "Comment";
            // Only the comment list is fetched again; the rest of the screen stays as it is.
            loadPushedData("https://circle.example:6009/NYCircleAPI/CommentsApi/GetComments");
        } else if (jpushGetDataBean.getType().equals("Collection")) {
            this.pushType = "Collection";
            // Only the favourite count is fetched, and the reply handler shows it as text.
            loadPushedData("https://circle.example:6009/NYCircleAPI/CollectionApi/GetCollectionNum");
        } else if (jpushGetDataBean.getType().equals("FocusOn")) {
            this.pushType = "FocusOn";
        } else if (jpushGetDataBean.getType().equals("ThumbUp")) {
            this.pushType = "ThumbUp";
            // A thumb-up push reloads the full detail, which refreshes the thumb-up count.
            loadDetails();
        }
    }

    @Override
    protected void onRestart() {
        // Reloads the post whenever the activity comes back from being stopped, for example after
        // returning from a member's home page, the image pager or the web view started here.
        // Counts changed elsewhere then show up.
        super.onRestart();
        loadDetails();
    }

    /**
     * Posts the shared request envelope with only the post id and client data, to an endpoint
     * chosen by onEvent. The reply is read as raw JSON because its shape depends on the endpoint.
     * Only code "0" changes the screen; other codes and parse errors leave it unchanged.
     */
    private void loadPushedData(String url) {
        // The same timestamp is passed to sign and stored in field A of the envelope. Every
        // request method below uses it the same way.
        String timestamp = DateUtil.currentUnixSeconds();
        UserDetailsResumeDataBean userDetailsResumeDataBean = new UserDetailsResumeDataBean();
        userDetailsResumeDataBean.setVersion(AppInfoUtil.getVersionName(getBaseContext()));
        userDetailsResumeDataBean.setIP(String.valueOf(AppSettings.getInstance().get("GETIPADDRESS", "")));
        // The int id becomes a string by concatenation, so a missing id is sent as "-1".
        userDetailsResumeDataBean.setDynamicID("" + this.dynamicId);
        userDetailsResumeDataBean.setClient("AndroId");
        GsonUtil.GsonString(userDetailsResumeDataBean);
        // The token is computed after the other setters have run, from getAllData and the
        // timestamp.
        userDetailsResumeDataBean.setMToken(SignUtil.sign(userDetailsResumeDataBean.getAllData(), timestamp));
        BeanParent beanParent = new BeanParent();
        beanParent.setA(timestamp);
        // The envelope holds the timestamp in A and the signed bean in N, and is serialised to
        // JSON as a whole.
        beanParent.setN(userDetailsResumeDataBean);
        String json = GsonUtil.GsonString(beanParent);
        // the request body is AES-encrypted with a fresh key, the encoded key is appended
        String aesKey = SignUtil.generateKey();
        String encodedKey = SignUtil.encodeKey(aesKey);
        // final so that the reply listener can decrypt with the same key. Each request has its own
        // key, so a reply can only be read by the cipher of the request that produced it.
        final AesCipher aesCipher = new AesCipher(aesKey);
        String encrypted = null;
        // If encryption throws, the trace is printed and the post still goes out, with Java's text
        // for a null string placed before the key.
        try {
            encrypted = aesCipher.encrypt(json);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The body is the ciphertext with the encoded key directly after it, and no separator
        // between them.
        String body = encrypted + encodedKey;
        Map<String, String> map = new HashMap<>();
        // The whole request travels as the single form field "A".
        map.put("A", body);
        HttpUtil.post(this, url, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                parseResponse(response);
            }

            public void parseResponse(String response) {
                try {
                    String decrypted = aesCipher.decrypt(response);
                    JSONObject jSONObject = new JSONObject(decrypted);
                    // This endpoint returns the code as a string, so it is compared with "0".
                    // loadDetails reads an int code instead.
                    if (jSONObject.getString("code").equals("0")) {
                        if (UserDetailsActivity.this.pushType.equals("ThumbUp")) {
                            UserDetailsActivity.this.thumbUpCount.setText(jSONObject.getJSONObject("result").getString("colnum"));
                        } else if (UserDetailsActivity.this.pushType.equals("Collection")) {
                            // Only the text changes here. collectionCount keeps its value until
                            // the next full bind.
                            UserDetailsActivity.this.collectCount.setText(jSONObject.getJSONObject("result").getString("colnum"));
                        } else if (UserDetailsActivity.this.pushType.equals("Comment")) {
                            // The decrypted text is parsed a second time into the typed comment
                            // result. The static list is replaced and handed to the view, so later
                            // taps index into the fresh list.
                            UserDetailsActivity.comments = GsonUtil.GsonToBean(decrypted, UseDetailResumeResultBean.class).getResult();
                            UserDetailsActivity.this.commentListView.setDatas(UserDetailsActivity.comments);
                            UserDetailsActivity.this.commentListView.notifyDataSetChanged();
                        }
                    }
                } catch (Exception e2) {
                    e2.printStackTrace();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                ToastUtil2.showNetworkError(UserDetailsActivity.this);
            }
        }, map);
    }

    /**
     * Copies the reply into fields and fills every view. It then builds the thumb-up adapter and
     * calls setListener, so the handlers are installed again after each successful load. It runs
     * inside the reply's try block, so an exception thrown part way, such as a non-numeric
     * favourite count, stops the binding and leaves the remaining views as they were.
     */
    private void bindDetails(UserDetailsBean userDetailsBean) {
        // Farmer placeholder by default. It is kept for the farmer label and for the Farmer
        // identity code, which are the only cases that do not assign another one.
        int portraitRes = R.mipmap.ic_register_select_farmer;
        this.userDetails = userDetailsBean;
        this.images = userDetailsBean.result.getImgs();
        this.thumbUps = userDetailsBean.result.getThumbUps();
        comments = userDetailsBean.result.getComment();
        // Text is Base64-decoded for display. Text that is empty or does not decode hides the text
        // view.
        if (Base64Utils.decodeBase64(this.userDetails.result.getContent()) == null || Base64Utils.decodeBase64(this.userDetails.result.getContent()).equals("")) {
            this.title.setVisibility(8);
        } else {
            this.title.setVisibility(0);
            this.title.setText(Base64Utils.decodeBase64(this.userDetails.result.getContent()));
        }
        // Type "0" never shows the share card. Other types show it when the reply has a share
        // title or a share logo.
        if (this.userDetails.result.getType().equals("0")) {
            this.shareStateLayout3.setVisibility(8);
        } else if (this.userDetails.result.getShareTitle() == null && this.userDetails.result.getShareLogo() == null) {
            this.shareStateLayout3.setVisibility(8);
        } else {
            this.shareStateLayout3.setVisibility(0);
            // The logo is trimmed before loading when present. A card with a title but no logo
            // loads no image.
            Glide.with(this.shareImage3.getContext()).load(this.userDetails.result.getShareLogo() == null ? null : this.userDetails.result.getShareLogo().trim()).centerCrop().crossFade().placeholder(R.drawable.nyq_home_publish_picture).error(0).into(this.shareImage3);
            this.shareText3.setText(this.userDetails.result.getShareTitle());
        }
        // The click opens the web view with the share link and index 2. The listener is set
        // whether or not the card is visible.
        this.shareStateLayout3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(UserDetailsActivity.this, MyShowWebViewActivity.class);
                intent.putExtra("sendEntity", UserDetailsActivity.this.userDetails.result.getShareLink());
                intent.putExtra("index", 2);
                UserDetailsActivity.this.startActivity(intent);
            }
        });
        this.memberName.setText(this.userDetails.result.getCreateMemberName());
        // An empty or missing location hides the location line instead of leaving a blank row.
        if (this.userDetails.result.getLocation() == null || this.userDetails.result.getLocation().equals("")) {
            this.location.setVisibility(8);
        } else {
            this.location.setVisibility(0);
            this.location.setText(this.userDetails.result.getLocation());
        }
        // CreateTime must match the pattern yyyy/MM/dd HH:mm:ss. It is turned into milliseconds
        // and shown as a relative time.
        this.createTime.setText(DateUtil.timeAgo(DateUtil.parseToMillis("yyyy/MM/dd HH:mm:ss", this.userDetails.result.getCreateTime())));
        // showLabel must not be null, because equals is called on it. An empty label means the
        // badge is hidden and the placeholder comes from the identity code.
        String showLabel = this.userDetails.result.getShowLabel();
        if (!showLabel.equals("")) {
            // Each known label picks a badge colour and a matching portrait placeholder. The
            // farmer label keeps the default farmer portrait, and any unknown label gets the
            // orange badge and the user portrait.
            this.roleLayout.setVisibility(0);
            if (showLabel.equals("经销商")) {
                this.roleLayout.setBackgroundResource(R.drawable.shape_biaoqian_red);
                portraitRes = R.mipmap.ic_register_select_dealer;
            } else if (showLabel.equals("零售商")) {
                this.roleLayout.setBackgroundResource(R.drawable.shape_biaoqian_purple);
                portraitRes = R.mipmap.ic_register_select_retailer;
            } else if (showLabel.equals("经销商业务员")) {
                this.roleLayout.setBackgroundResource(R.drawable.shape_biaoqian_khaki);
                portraitRes = R.mipmap.ic_register_select_dealersalesman;
            } else if (showLabel.equals("农户")) {
                this.roleLayout.setBackgroundResource(R.drawable.shape_biaoqian_yellow);
            } else if (showLabel.equals("专家")) {
                this.roleLayout.setBackgroundResource(R.drawable.shape_biaoqian_blue);
                portraitRes = R.mipmap.ic_register_select_expert;
            } else {
                this.roleLayout.setBackgroundResource(R.drawable.shape_biaoqian_organe);
                portraitRes = R.mipmap.ic_register_select_user;
            }
            this.memberType.setText(showLabel);
        } else {
            // With no label, the placeholder follows the identity code. Dealer and User get their
            // own portraits, Farmer keeps the default, Expert gets the expert portrait, and any
            // other code, such as an empty one, gets the generic default.
            this.roleLayout.setVisibility(8);
            if (this.userDetails.result.getCreateIdentityCode().equals("Dealer")) {
                portraitRes = R.mipmap.ic_register_select_dealer;
            } else if (this.userDetails.result.getCreateIdentityCode().equals("User")) {
                portraitRes = R.mipmap.ic_register_select_user;
            } else if (!this.userDetails.result.getCreateIdentityCode().equals("Farmer")) {
                portraitRes = this.userDetails.result.getCreateIdentityCode().equals("Expert") ? R.mipmap.ic_register_select_expert : R.mipmap.ic_register_select_default;
            }
        }
        // portraitRes is passed as the placeholder for the author's thumbnail.
        ImageLoader2.loadImageWithPlaceholder(this.userDetails.result.getCreateThumbnailPortrait(), portraitRes, this.headPortrait);
        this.collectCount.setText(this.userDetails.result.getDynamicCollections());
        this.isCollected = this.userDetails.result.isCollertions();
        // parseInt throws NumberFormatException on an empty or non-numeric count. The exception is
        // caught by the reply handler, and the rest of this method is skipped.
        this.collectionCount = Integer.parseInt(this.userDetails.result.getDynamicCollections());
        this.isThumbUp = this.userDetails.result.isThumbUps();
        this.isFollowed = this.userDetails.result.isFollow();
        // The followed state also changes the text colour to tabNormalColor. The unfollowed branch
        // sets only the text.
        if (this.isFollowed) {
            this.attentionButton.setText("已关注");
            this.attentionButton.setTextColor(getResources().getColor(R.color.tabNormalColor));
            this.isFollowed = true;
        } else {
            this.attentionButton.setText("+关注");
            this.isFollowed = false;
        }
        // The thumb-up icon shows the loaded state. The click handler swaps the same two
        // drawables.
        if (this.isThumbUp) {
            this.praiseImage.setImageResource(R.drawable.dianjidianzan);
            this.isThumbUp = true;
        } else {
            this.praiseImage.setImageResource(R.drawable.xiangqingdedianzan);
            this.isThumbUp = false;
        }
        // The favourite icon shows the loaded state. The click handler swaps the same two
        // drawables.
        if (this.isCollected) {
            this.collectImage.setImageResource(R.drawable.dainjishoucang);
            this.isCollected = true;
        } else {
            this.collectImage.setImageResource(R.drawable.xiangqingdeshoucang);
            this.isCollected = false;
        }
        this.multiImage.setList(this.images);
        this.commentListView.setDatas(comments);
        // The comment count shown is the size of the loaded list, not the server's DynamicComments
        // field.
        this.commentCount.setText("" + comments.size());
        // dynamicContents is the result of this same reply, so the object returned to the caller
        // points at the list this screen edits and carries the server's comment count.
        if (this.dynamicContents != null) {
            this.dynamicContents.setComment(comments);
            this.dynamicContents.setDynamicComments(userDetailsBean.result.getDynamicComments());
        }
        // Both thumb-up counters start from the server's TNumber. After a local tap they show the
        // list size instead.
        this.thumbUpCount.setText(userDetailsBean.result.getTNumber());
        this.praiseCount.setText(userDetailsBean.result.getTNumber());
        // Sections are only hidden here when their list is empty. The thumb-up handler and the
        // comment handlers show them again when entries are added.
        if (this.thumbUps.size() == 0) {
            this.praiseLayout.setVisibility(8);
        }
        if (comments.size() == 0) {
            this.commentListLayout.setVisibility(8);
        }
        // A fresh adapter over the thumbUps list is built on every bind. The thumb-up handler
        // edits that list and notifies this adapter.
        this.thumbUpsAdapter = new FriendGroupThumbUpsAdapter(this, this.thumbUps);
        this.thumbUpGrid.setAdapter(this.thumbUpsAdapter);
        // Called last, so that the handlers find userDetails, thumbUps, the adapter and comments
        // already set.
        setListener();
    }

    /**
     * Follows the post's author. It sends the signed-in member and their identity code, the
     * author's id as BeFocusOnID and the author's identity code, with state "Add". The button is
     * already set to followed before this runs. A success shows a toast, while other codes and
     * errors only print or show the network error.
     */
    private void addAttention() {
        String timestamp = DateUtil.currentUnixSeconds();
        AttentionBean attentionBean = new AttentionBean();
        attentionBean.setMemberID(String.valueOf(AppSettings.getInstance().get("HMMemberId", "")));
        attentionBean.setVersion(AppInfoUtil.getVersionName(getBaseContext()));
        attentionBean.setIP(String.valueOf(AppSettings.getInstance().get("GETIPADDRESS", "")));
        attentionBean.setIdentityCode(String.valueOf(AppSettings.getInstance().get("HMMEMBERTYPECODE", "")));
        // userDetails must be loaded. It always is here, because this is called only from the
        // follow handler, which setListener installs after a bind.
        attentionBean.setBeIdentityCode(this.userDetails.result.getCreateIdentityCode());
        attentionBean.setDynamicID("" + this.dynamicId);
        attentionBean.setClient("AndroId");
        attentionBean.setBeFocusOnID(this.userDetails.result.getCreateMemberID());
        attentionBean.setState("Add");
        GsonUtil.GsonString(attentionBean);
        attentionBean.setMToken(SignUtil.sign(attentionBean.getAllData(), timestamp));
        BeanParent beanParent = new BeanParent();
        beanParent.setA(timestamp);
        beanParent.setN(attentionBean);
        String json = GsonUtil.GsonString(beanParent);
        String aesKey = SignUtil.generateKey();
        String encodedKey = SignUtil.encodeKey(aesKey);
        final AesCipher aesCipher = new AesCipher(aesKey);
        String encrypted = null;
        try {
            encrypted = aesCipher.encrypt(json);
        } catch (Exception e) {
            e.printStackTrace();
        }
        String body = encrypted + encodedKey;
        Map<String, String> map = new HashMap<>();
        map.put("A", body);
        HttpUtil.post(this, "https://circle.example:6009/NYCircleAPI/FocusOnApi/AddFocusOn", new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                parseResponse(response);
            }

            public void parseResponse(String response) {
                try {
                    if (GsonUtil.GsonToBean(aesCipher.decrypt(response), CancelStateBean.class).getCode().equals("0")) {
                        ToastUtil2.showText(UserDetailsActivity.this, "添加关注成功");
                    }
                } catch (Exception e2) {
                    e2.printStackTrace();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                ToastUtil2.showNetworkError(UserDetailsActivity.this);
            }
        }, map);
    }

    /**
     * Fetches the full post for the signed-in member and the intent's post id. A non-zero code
     * shows the server message and closes the screen. Code 0 binds the reply. A reply that cannot
     * be decrypted or parsed only prints its trace, and the screen keeps its previous content.
     */
    private void loadDetails() {
        String timestamp = DateUtil.currentUnixSeconds();
        UserPageDynamicDetailParam userPageDynamicDetailParam = new UserPageDynamicDetailParam();
        userPageDynamicDetailParam.setMemberID(String.valueOf(AppSettings.getInstance().get("HMMemberId", "")));
        userPageDynamicDetailParam.setVersion(AppInfoUtil.getVersionName(getBaseContext()));
        userPageDynamicDetailParam.setIP(String.valueOf(AppSettings.getInstance().get("GETIPADDRESS", "")));
        userPageDynamicDetailParam.setIdentityCode(String.valueOf(AppSettings.getInstance().get("HMMEMBERTYPECODE", "")));
        userPageDynamicDetailParam.setDynamicID("" + this.dynamicId);
        userPageDynamicDetailParam.setClient("AndroId");
        userPageDynamicDetailParam.setMToken(SignUtil.sign(userPageDynamicDetailParam.getAllData(), timestamp));
        BeanParent beanParent = new BeanParent();
        beanParent.setA(timestamp);
        beanParent.setN(userPageDynamicDetailParam);
        String json = GsonUtil.GsonString(beanParent);
        String aesKey = SignUtil.generateKey();
        String encodedKey = SignUtil.encodeKey(aesKey);
        final AesCipher aesCipher = new AesCipher(aesKey);
        String encrypted = null;
        try {
            encrypted = aesCipher.encrypt(json);
        } catch (Exception e) {
            e.printStackTrace();
        }
        String body = encrypted + encodedKey;
        Map<String, String> map = new HashMap<>();
        map.put("A", body);
        HttpUtil.post(this, "https://circle.example:6009/NYCircleAPI/DynamicApi/GetDynamicDetailsforFriendLog", new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                parseResponse(response);
            }

            public void parseResponse(String response) {
                try {
                    UserDetailsBean userDetailsBean = GsonUtil.GsonToBean(aesCipher.decrypt(response), UserDetailsBean.class);
                    // Both fields are assigned before the code is checked, so even a failed reply
                    // replaces the object returned to the caller.
                    UserDetailsActivity.this.detailsBean = userDetailsBean;
                    UserDetailsActivity.this.dynamicContents = userDetailsBean.result;
                    // Here the code is an int field, unlike the string codes read by the other
                    // replies.
                    if (userDetailsBean.code != 0) {
                        // The screen closes after showing the message, so a missing or removed
                        // post does not stay open with stale data.
                        ToastUtil2.showToast(UserDetailsActivity.this, userDetailsBean.msg, 0);
                        UserDetailsActivity.this.finish();
                    } else {
                        UserDetailsActivity.this.bindDetails(userDetailsBean);
                    }
                } catch (Exception e2) {
                    e2.printStackTrace();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                ToastUtil2.showNetworkError(UserDetailsActivity.this);
            }
        }, map);
    }

    /**
     * Deletes the post. On code "0" it sets the refresh preference and
     * LocationUtils.refreshRequired, and marks dynamicContents as deleted. It then returns
     * dynamicContents as the update with RESULT_OK and closes the screen. Other codes show a
     * failure toast and the screen stays open.
     */
    private void deleteDynamic(String id) {
        String timestamp = DateUtil.currentUnixSeconds();
        DeleteDynamicBean deleteDynamicBean = new DeleteDynamicBean();
        deleteDynamicBean.setVersion(AppInfoUtil.getVersionName(getBaseContext()));
        deleteDynamicBean.setIP(String.valueOf(AppSettings.getInstance().get("GETIPADDRESS", "")));
        deleteDynamicBean.setDynamicID("" + id);
        deleteDynamicBean.setClient("AndroId");
        deleteDynamicBean.setMToken(SignUtil.sign(deleteDynamicBean.getAllData(), timestamp));
        BeanParent beanParent = new BeanParent();
        beanParent.setA(timestamp);
        beanParent.setN(deleteDynamicBean);
        String json = GsonUtil.GsonString(beanParent);
        String aesKey = SignUtil.generateKey();
        String encodedKey = SignUtil.encodeKey(aesKey);
        final AesCipher aesCipher = new AesCipher(aesKey);
        String encrypted = null;
        try {
            encrypted = aesCipher.encrypt(json);
        } catch (Exception e) {
            e.printStackTrace();
        }
        String body = encrypted + encodedKey;
        Map<String, String> map = new HashMap<>();
        map.put("A", body);
        HttpUtil.post(this, "https://circle.example:6009/NYCircleAPI/DynamicApi/DelteDynamic", new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                parseResponse(response);
            }

            public void parseResponse(String response) {
                try {
                    if (GsonUtil.GsonToBean(aesCipher.decrypt(response), CancelStateBean.class).getCode().equals("0")) {
                        PrefsUtil.put(UserDetailsActivity.this, "friendgroundpublicisrefresh", true);
                        LocationUtils.refreshRequired = true;
                        // dynamicContents must be loaded. The delete link gets its listener only
                        // after a bind, so it is.
                        UserDetailsActivity.this.dynamicContents.isdel = true;
                        Intent intent = new Intent();
                        intent.putExtra("update", UserDetailsActivity.this.dynamicContents);
                        UserDetailsActivity.this.setResult(-1, intent);
                        UserDetailsActivity.this.finish();
                    } else {
                        ToastUtil2.showText(UserDetailsActivity.this, "删除失败，请稍后再试");
                    }
                } catch (Exception e2) {
                    e2.printStackTrace();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                ToastUtil2.showNetworkError(UserDetailsActivity.this);
            }
        }, map);
    }

    /**
     * Adds or removes the signed-in member's thumb-up. "Add" fills the praise bean, and any other
     * state fills the delete bean with the given id. Only one of them goes into the envelope, and
     * both are posted to the same endpoint, where the state tells them apart. The reply is only
     * decrypted, and its code is not checked. Any reply that decrypts sets the refresh preference
     * and reloads the post, which replaces the local thumbUps list with the server's.
     */
    private void updateThumbUp(String state, String thumbUpId) {
        String timestamp = DateUtil.currentUnixSeconds();
        PraiseBean praiseBean = new PraiseBean();
        DeletePraiseBean deletePraiseBean = new DeletePraiseBean();
        BeanParent beanParent = new BeanParent();
        if (state.equals("Add")) {
            praiseBean.setMemberID(String.valueOf(AppSettings.getInstance().get("HMMemberId", "")));
            praiseBean.setDynamicID("" + this.dynamicId);
            praiseBean.setIdentityCode(String.valueOf(AppSettings.getInstance().get("HMMEMBERTYPECODE", "")));
            praiseBean.setVersion(AppInfoUtil.getVersionName(getBaseContext()));
            praiseBean.setClient("AndroId");
            praiseBean.setIP(String.valueOf(AppSettings.getInstance().get("GETIPADDRESS", "")));
            praiseBean.setState(state);
            praiseBean.setMToken(SignUtil.sign(praiseBean.getAllData(), timestamp));
            beanParent.setA(timestamp);
            beanParent.setN(praiseBean);
        } else {
            deletePraiseBean.setThumbUpID(thumbUpId);
            deletePraiseBean.setState(state);
            // The delete path takes the post id from the loaded reply, while the add path uses the
            // intent's id.
            deletePraiseBean.setDynamicID(String.valueOf(this.userDetails.result.getDynamicID()));
            deletePraiseBean.setClient("AndroId");
            deletePraiseBean.setMemberID(String.valueOf(AppSettings.getInstance().get("HMMemberId", "")));
            deletePraiseBean.setVersion(AppInfoUtil.getVersionName(getBaseContext()));
            deletePraiseBean.setIP(String.valueOf(AppSettings.getInstance().get("GETIPADDRESS", "")));
            deletePraiseBean.setState(state);
            deletePraiseBean.setMToken(SignUtil.sign(deletePraiseBean.getAllData(), timestamp));
            beanParent.setA(timestamp);
            beanParent.setN(deletePraiseBean);
        }
        String json = GsonUtil.GsonString(beanParent);
        String aesKey = SignUtil.generateKey();
        String encodedKey = SignUtil.encodeKey(aesKey);
        final AesCipher aesCipher = new AesCipher(aesKey);
        String encrypted = null;
        try {
            encrypted = aesCipher.encrypt(json);
        } catch (Exception e) {
            e.printStackTrace();
        }
        String body = encrypted + encodedKey;
        Map<String, String> map = new HashMap<>();
        map.put("A", body);
        HttpUtil.post(this, "https://circle.example:6009/NYCircleAPI/ThumbUpApi/AddThumbUp", new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                parseResponse(response);
            }

            public void parseResponse(String response) {
                try {
                    // The decrypted text is discarded. Decryption is the only check, since a
                    // failure jumps to the catch and skips the reload.
                    aesCipher.decrypt(response);
                    PrefsUtil.put(UserDetailsActivity.this, "friendgroundpublicisrefresh", true);
                    UserDetailsActivity.this.loadDetails();
                } catch (Exception e2) {
                    e2.printStackTrace();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                ToastUtil2.showNetworkError(UserDetailsActivity.this);
            }
        }, map);
    }

    /**
     * Adds or removes the post as a favourite, depending on state. The click handler has already
     * changed the icon and the count. Code "0" shows a success toast and sets the refresh
     * preference, and other codes show the server message. Nothing is reloaded, so the local count
     * stays.
     */
    private void updateCollect(String state) {
        String timestamp = DateUtil.currentUnixSeconds();
        CollectBean collectBean = new CollectBean();
        collectBean.setMemberID(String.valueOf(AppSettings.getInstance().get("HMMemberId", "")));
        collectBean.setDynamicID("" + this.dynamicId);
        collectBean.setClient("AndroId");
        collectBean.setVersion(AppInfoUtil.getVersionName(getBaseContext()));
        collectBean.setIP(String.valueOf(AppSettings.getInstance().get("GETIPADDRESS", "")));
        collectBean.setState(state);
        collectBean.setMToken(SignUtil.sign(collectBean.getAllData(), timestamp));
        BeanParent beanParent = new BeanParent();
        beanParent.setA(timestamp);
        beanParent.setN(collectBean);
        String json = GsonUtil.GsonString(beanParent);
        String aesKey = SignUtil.generateKey();
        String encodedKey = SignUtil.encodeKey(aesKey);
        final AesCipher aesCipher = new AesCipher(aesKey);
        String encrypted = null;
        try {
            encrypted = aesCipher.encrypt(json);
        } catch (Exception e) {
            e.printStackTrace();
        }
        String body = encrypted + encodedKey;
        Map<String, String> map = new HashMap<>();
        map.put("A", body);
        HttpUtil.post(this, "https://circle.example:6009/NYCircleAPI/CollectionApi/AddCollection", new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                parseResponse(response);
            }

            public void parseResponse(String response) {
                try {
                    CancelStateBean cancelStateBean = GsonUtil.GsonToBean(aesCipher.decrypt(response), CancelStateBean.class);
                    if (cancelStateBean.getCode().equals("0")) {
                        PrefsUtil.put(UserDetailsActivity.this, "friendgroundpublicisrefresh", true);
                        ToastUtil2.showText(UserDetailsActivity.this, "成功");
                    } else {
                        ToastUtil2.showText(UserDetailsActivity.this, cancelStateBean.getMsg());
                    }
                } catch (Exception e2) {
                    e2.printStackTrace();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                ToastUtil2.showNetworkError(UserDetailsActivity.this);
            }
        }, map);
    }

    /**
     * Installs every click, touch and item handler. It runs at the end of each bindDetails, and
     * each setter replaces the handler from the previous bind.
     */
    private void setListener() {
        this.deleteDynamicText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Asks for confirmation before deleting. Only the positive button calls
                // deleteDynamic, after closing the dialog, and the negative button just closes it.
                FriendGroupDialog.Builder builder = new FriendGroupDialog.Builder(UserDetailsActivity.this);
                builder.setMessage("确定删除该动态?");
                builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int which) {
                        dialogInterface.dismiss();
                    }
                });
                builder.setPositiveButton("删除", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int which) {
                        dialogInterface.dismiss();
                        UserDetailsActivity.this.deleteDynamic("" + UserDetailsActivity.this.dynamicId);
                    }
                });
                builder.create().show();
            }
        });
        // Opens the author's home page with the post id, the author's member id and identity code.
        this.headPortrait.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(UserDetailsActivity.this, UserHomePageActivity.class);
                intent.putExtra("KEY_FRIENDGROUPHOMEDYNAMICID", "" + UserDetailsActivity.this.userDetails.result.getDynamicID());
                intent.putExtra("KEY_FRIENDGROUPHOMEPAGE", UserDetailsActivity.this.userDetails.result.getCreateMemberID());
                intent.putExtra("KEY_FRIENDGROUPHOMEROLE", UserDetailsActivity.this.userDetails.result.getCreateIdentityCode());
                UserDetailsActivity.this.startActivity(intent);
            }
        });
        // Follow is one-way. A second tap only shows a toast. The first tap updates the button at
        // once, sends the request, sets LocationUtils.refreshRequired and marks the author as
        // followed, whatever the server later answers.
        this.attentionButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (UserDetailsActivity.this.isFollowed) {
                    ToastUtil2.showToast(UserDetailsActivity.this, "已关注,不能再次关注", 0);
                    return;
                }
                UserDetailsActivity.this.attentionButton.setText("已关注");
                UserDetailsActivity.this.attentionButton.setTextColor(UserDetailsActivity.this.getResources().getColor(R.color.tabNormalColor));
                UserDetailsActivity.this.addAttention();
                LocationUtils.refreshRequired = true;
                UserDetailsActivity.this.isFollowed = true;
            }
        });
        // Toggles the thumb-up locally and on the server. Removing sends a Delete request for each
        // entry whose TMemberID equals the signed-in member and drops that entry. Adding sends
        // "Add" and puts a placeholder entry with the member's portrait and identity code at the
        // front. Both counters then show the list size, so a list of 3 that holds the member drops
        // to "2". The reply's reload later replaces all of this with server data.
        this.praiseImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String currentMemberId = String.valueOf(AppSettings.getInstance().get("HMMemberId", ""));
                if (UserDetailsActivity.this.isThumbUp) {
                    for (int index = 0; index < UserDetailsActivity.this.thumbUps.size(); index++) {
                        if (currentMemberId.equals(UserDetailsActivity.this.thumbUps.get(index).getTMemberID())) {
                            UserDetailsActivity.this.updateThumbUp("Delete", UserDetailsActivity.this.thumbUps.get(index).getTMemberID());
                            UserDetailsActivity.this.thumbUps.remove(index);
                        }
                    }
                    UserDetailsActivity.this.thumbUpsAdapter.notifyDataSetChanged();
                    UserDetailsActivity.this.praiseImage.setImageResource(R.drawable.xiangqingdedianzan);
                    UserDetailsActivity.this.isThumbUp = false;
                } else {
                    UserDetailsActivity.this.updateThumbUp("Add", "-1");
                    // The placeholder entry is built from the stored portrait and identity code,
                    // so the grid shows the member's face at once, before the server answers.
                    String portrait = String.valueOf(AppSettings.getInstance().get("HMTHUMBNAILPORTRAIT", ""));
                    String typeCode = String.valueOf(AppSettings.getInstance().get("HMMEMBERTYPECODE", ""));
                    FriendGroupThumbUpsBean thumbUpsBean = new FriendGroupThumbUpsBean();
                    thumbUpsBean.setTMemberID(currentMemberId);
                    thumbUpsBean.setTImage(portrait);
                    thumbUpsBean.setTIdentityCode(typeCode);
                    UserDetailsActivity.this.thumbUps.add(0, thumbUpsBean);
                    UserDetailsActivity.this.praiseImage.setImageResource(R.drawable.dianjidianzan);
                    UserDetailsActivity.this.isThumbUp = true;
                }
                // Shows the section whenever at least one thumb-up remains, which undoes the
                // hiding done in bindDetails.
                if (UserDetailsActivity.this.thumbUps.size() > 0) {
                    UserDetailsActivity.this.praiseLayout.setVisibility(0);
                } else {
                    UserDetailsActivity.this.praiseLayout.setVisibility(8);
                }
                UserDetailsActivity.this.thumbUpCount.setText("" + UserDetailsActivity.this.thumbUps.size());
                UserDetailsActivity.this.praiseCount.setText("" + UserDetailsActivity.this.thumbUps.size());
                // The two setThumbUps overloads store the boolean state and the list, so the
                // object returned to the caller matches what is on screen.
                UserDetailsActivity.this.dynamicContents.setThumbUps(UserDetailsActivity.this.isThumbUp);
                UserDetailsActivity.this.dynamicContents.setThumbUps(UserDetailsActivity.this.thumbUps);
                UserDetailsActivity.this.dynamicContents.setTNumber(String.valueOf(UserDetailsActivity.this.thumbUps.size()));
            }
        });
        // Toggles the favourite and changes the count by one without waiting for the server. The
        // decrement is guarded, so a count of 0 stays 0 and cannot go negative, while 5 not yet
        // favourited becomes 6. The new state and count are written into dynamicContents for the
        // caller.
        this.collectImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (UserDetailsActivity.this.isCollected) {
                    if (UserDetailsActivity.this.collectionCount != 0) {
                        UserDetailsActivity.this.collectionCount = UserDetailsActivity.this.collectionCount - 1;
                    }
                    UserDetailsActivity.this.updateCollect("Delete");
                    UserDetailsActivity.this.collectImage.setImageResource(R.drawable.xiangqingdeshoucang);
                    UserDetailsActivity.this.isCollected = false;
                } else {
                    UserDetailsActivity.this.updateCollect("Add");
                    UserDetailsActivity.this.collectionCount = UserDetailsActivity.this.collectionCount + 1;
                    UserDetailsActivity.this.collectImage.setImageResource(R.drawable.dainjishoucang);
                    UserDetailsActivity.this.isCollected = true;
                }
                UserDetailsActivity.this.collectCount.setText("" + UserDetailsActivity.this.collectionCount);
                UserDetailsActivity.this.dynamicContents.setCollertions(UserDetailsActivity.this.isCollected);
                UserDetailsActivity.this.dynamicContents.setDynamicCollections(String.valueOf(UserDetailsActivity.this.collectionCount));
            }
        });
        this.shareButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A new dialog is built on each tap, and all its buttons go through
                // shareClickListener.
                UserDetailsActivity.this.shareDialog = new ShareDialog(UserDetailsActivity.this, UserDetailsActivity.this.shareClickListener);
                UserDetailsActivity.this.shareDialog.show();
            }
        });
        // Opens the home page of the member behind the tapped avatar. The member id and identity
        // code are read at that position of the loaded reply's thumb-up list.
        this.thumbUpGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                Intent intent = new Intent(UserDetailsActivity.this, UserHomePageActivity.class);
                intent.putExtra("KEY_FRIENDGROUPHOMEDYNAMICID", "" + UserDetailsActivity.this.userDetails.result.getDynamicID());
                intent.putExtra("KEY_FRIENDGROUPHOMEPAGE", UserDetailsActivity.this.userDetails.result.getThumbUps().get(position).getTMemberID());
                intent.putExtra("KEY_FRIENDGROUPHOMEROLE", UserDetailsActivity.this.userDetails.result.getThumbUps().get(position).getTIdentityCode());
                UserDetailsActivity.this.startActivity(intent);
            }
        });
        this.multiImage.setOnItemClickListener(new MultiImageView.OnItemClickListener2() {
            @Override
            public void onItemClick(View view, int position) {
                // The pager gets the full-size DynamicPortrait URLs, not the thumbnails shown in
                // the grid. It opens at the tapped position and uses the tapped view's measured
                // size.
                List<String> urls = new ArrayList<>();
                for (FriendGroupImgsBean imgsBean : UserDetailsActivity.this.images) {
                    urls.add(imgsBean.getDynamicPortrait());
                }
                ImagePagerActivity.ImageSize imageSize = new ImagePagerActivity.ImageSize(view.getMeasuredWidth(), view.getMeasuredHeight());
                ImagePagerActivity.showImages(UserDetailsActivity.this, urls, position, imageSize);
            }
        });
        // Tapping a commenter's avatar opens that member's home page, using the comment at that
        // position of the static list.
        this.commentListView.setOnItemImageClickListener(new CommentListView.OnItemImageClickListener() {
            @Override
            public void onItemImageClick(int position) {
                Intent intent = new Intent(UserDetailsActivity.this, UserHomePageActivity.class);
                intent.putExtra("KEY_FRIENDGROUPHOMEDYNAMICID", "" + UserDetailsActivity.this.userDetails.result.getDynamicID());
                intent.putExtra("KEY_FRIENDGROUPHOMEPAGE", UserDetailsActivity.comments.get(position).getCmtMemberID());
                intent.putExtra("KEY_FRIENDGROUPHOMEROLE", UserDetailsActivity.comments.get(position).getCmtIdentityCode());
                UserDetailsActivity.this.startActivity(intent);
            }
        });
        // Tapping another member's comment switches to reply mode. It records the name, the
        // comment id and the comment itself, then opens the input with the keyboard. Tapping one's
        // own comment opens a popup whose delete action removes it.
        this.commentListView.setOnItemClickListener(new CommentListView.OnItemClickListener2() {
            @Override
            public void onItemClick(final int position) {
                String currentMemberId = String.valueOf(AppSettings.getInstance().get("HMMemberId", ""));
                final FriendGroupComment friendGroupComment = UserDetailsActivity.comments.get(position);
                UserDetailsActivity.this.replyComment = friendGroupComment;
                // replyComment is set before this branch, so it also points at one's own tapped
                // comment, though that path only opens the popup.
                if (!friendGroupComment.getCmtMemberID().equals(currentMemberId)) {
                    UserDetailsActivity.this.isDynamicComment = false;
                    UserDetailsActivity.this.replyMemberName = friendGroupComment.getCmtMemberName();
                    UserDetailsActivity.this.replyCommentId = friendGroupComment.getCommentID();
                    UserDetailsActivity.this.commentInputLayout.setVisibility(0);
                    UserDetailsActivity.this.syncKeyboard();
                    return;
                }
                CommentPopup commentPopup = new CommentPopup(UserDetailsActivity.this, friendGroupComment);
                commentPopup.show();
                commentPopup.setDeleteListener(new CommentPopup.OnCommentActionListener() {
                    @Override
                    public void onDelete() {
                        // The delete request is sent, and the comment is removed from the static
                        // list right away without waiting for the reply. The section and the count
                        // then follow the new size, so removing the last comment hides the section
                        // and shows "0".
                        UserDetailsActivity.this.deleteComment("Delete", friendGroupComment.getCommentID());
                        UserDetailsActivity.comments.remove(friendGroupComment);
                        UserDetailsActivity.this.commentListView.notifyDataSetChanged();
                        if (UserDetailsActivity.comments.size() == 0) {
                            UserDetailsActivity.this.commentListLayout.setVisibility(8);
                        } else {
                            UserDetailsActivity.this.commentListLayout.setVisibility(0);
                        }
                        UserDetailsActivity.this.commentCount.setText("" + UserDetailsActivity.comments.size());
                    }
                });
            }
        });
        // A long press opens the popup for any comment, but the delete action is attached only
        // when the comment belongs to the signed-in member.
        this.commentListView.setOnItemLongClickListener(new CommentListView.OnItemLongClickListener2() {
            @Override
            public void onItemLongClick(final int position) {
                String currentMemberId = String.valueOf(AppSettings.getInstance().get("HMMemberId", ""));
                final FriendGroupComment friendGroupComment = UserDetailsActivity.comments.get(position);
                CommentPopup commentPopup = new CommentPopup(UserDetailsActivity.this, friendGroupComment);
                commentPopup.show();
                if (friendGroupComment.getCmtMemberID().equals(currentMemberId)) {
                    commentPopup.setDeleteListener(new CommentPopup.OnCommentActionListener() {
                        @Override
                        public void onDelete() {
                            UserDetailsActivity.this.deleteComment("Delete", friendGroupComment.getCommentID());
                            UserDetailsActivity.comments.remove(friendGroupComment);
                            UserDetailsActivity.this.commentListView.notifyDataSetChanged();
                            if (UserDetailsActivity.comments.size() == 0) {
                                UserDetailsActivity.this.commentListLayout.setVisibility(8);
                            } else {
                                UserDetailsActivity.this.commentListLayout.setVisibility(0);
                            }
                            UserDetailsActivity.this.commentCount.setText("" + UserDetailsActivity.comments.size());
                        }
                    });
                }
            }
        });
        // While the comment input is visible (0 is View.VISIBLE), a touch on the body hides it and
        // consumes the event. Otherwise the touch passes through. Only the input layout is hidden
        // here, with no call to syncKeyboard.
        this.bodyLayout.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                if (UserDetailsActivity.this.commentInputLayout.getVisibility() != 0) {
                    return false;
                }
                UserDetailsActivity.this.commentInputLayout.setVisibility(8);
                return true;
            }
        });
        this.sendButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Blank or whitespace-only text is rejected with a toast, and nothing is sent.
                String input = UserDetailsActivity.this.editText.getText().toString().trim();
                if (TextUtils.isEmpty(input)) {
                    Toast.makeText(UserDetailsActivity.this, "评论内容不能为空...", 0).show();
                } else {
                    // Comments are sent and stored Base64-encoded, matching the decoding done for
                    // display.
                    String encoded = Base64Utils.encodeBase64(input);
                    FriendGroupComment comment;
                    // In post-comment mode the request has parent "0", an empty identity code and
                    // no comment being answered, so addComment leaves the reply fields empty.
                    if (UserDetailsActivity.this.isDynamicComment) {
                        comment = UserDetailsActivity.buildLocalComment(encoded);
                        UserDetailsActivity.this.addComment("Add", "0", comment.getCommentContent(), "", null);
                    } else {
                        // Reply mode needs a target name. Without one the tap returns before
                        // anything is shown or sent, and the input stays open.
                        if (UserDetailsActivity.this.replyMemberName == null) {
                            return;
                        }
                        comment = UserDetailsActivity.buildReplyComment(UserDetailsActivity.this.replyMemberName, encoded);
                        UserDetailsActivity.this.addComment("Add", UserDetailsActivity.this.replyCommentId, comment.getCommentContent(),
                                comment.getCmtIdentityCode(), UserDetailsActivity.this.replyComment);
                    }
                    if (comment != null) {
                        // The local comment goes to the top of the list at once. When addComment
                        // succeeds, its reload replaces the list with the server's, which then
                        // includes the comment's real id.
                        UserDetailsActivity.comments.add(0, comment);
                        UserDetailsActivity.this.commentListView.notifyDataSetChanged();
                    }
                    if (UserDetailsActivity.comments.size() == 0) {
                        UserDetailsActivity.this.commentListLayout.setVisibility(8);
                    } else {
                        UserDetailsActivity.this.commentListLayout.setVisibility(0);
                    }
                    UserDetailsActivity.this.commentCount.setText("" + UserDetailsActivity.comments.size());
                    // Hiding the input first makes syncKeyboard take its GONE branch, so the
                    // keyboard closes. The text is then cleared for the next comment.
                    UserDetailsActivity.this.commentInputLayout.setVisibility(8);
                    UserDetailsActivity.this.syncKeyboard();
                    UserDetailsActivity.this.editText.setText("");
                }
            }
        });
        this.addCommentImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Selects post-comment mode. replyMemberName keeps any earlier value, but this
                // mode does not read it.
                UserDetailsActivity.this.isDynamicComment = true;
                UserDetailsActivity.this.commentInputLayout.setVisibility(0);
                UserDetailsActivity.this.syncKeyboard();
            }
        });
    }

    /**
     * Adds a comment, or a reply when friendGroupComment is given. The reply's CommentID,
     * FuMemberID and FuIdentityCode come from that comment, and stay empty for a comment on the
     * post. Code "0" shows a toast, sets the refresh preference and reloads the post. Other codes
     * show the server message, and a reply that cannot be read shows a generic network toast.
     */
    private void addComment(String state, String parentId, String content, String identityCode, FriendGroupComment friendGroupComment) {
        String commentId = "";
        String fuMemberId = "";
        String fuIdentityCode = "";
        if (friendGroupComment != null) {
            // Concatenating with an empty string turns a null field into the text null, not an
            // empty value.
            commentId = "" + friendGroupComment.getCommentID();
            fuMemberId = "" + friendGroupComment.getCmtMemberID();
            fuIdentityCode = "" + friendGroupComment.getCmtIdentityCode();
        }
        String timestamp = DateUtil.currentUnixSeconds();
        CommentPersonBean commentPersonBean = new CommentPersonBean();
        commentPersonBean.setDynamicID("" + this.dynamicId);
        commentPersonBean.setCommentID(commentId);
        commentPersonBean.setClient("AndroId");
        commentPersonBean.setFuMemberID(fuMemberId);
        commentPersonBean.setIdentityCode(String.valueOf(AppSettings.getInstance().get("HMMEMBERTYPECODE", "")));
        // content arrives already Base64-encoded from the send handler.
        commentPersonBean.setContents(content);
        commentPersonBean.setMemberID(String.valueOf(AppSettings.getInstance().get("HMMemberId", "")));
        commentPersonBean.setVersion(AppInfoUtil.getVersionName(getBaseContext()));
        commentPersonBean.setIP(String.valueOf(AppSettings.getInstance().get("GETIPADDRESS", "")));
        commentPersonBean.setState(state);
        commentPersonBean.setFuIdentityCode(fuIdentityCode);
        commentPersonBean.setMToken(SignUtil.sign(commentPersonBean.getAllData(), timestamp));
        BeanParent beanParent = new BeanParent();
        beanParent.setA(timestamp);
        beanParent.setN(commentPersonBean);
        String json = GsonUtil.GsonString(beanParent);
        String aesKey = SignUtil.generateKey();
        String encodedKey = SignUtil.encodeKey(aesKey);
        final AesCipher aesCipher = new AesCipher(aesKey);
        String encrypted = null;
        try {
            encrypted = aesCipher.encrypt(json);
        } catch (Exception e) {
            e.printStackTrace();
        }
        String body = encrypted + encodedKey;
        Map<String, String> map = new HashMap<>();
        map.put("A", body);
        HttpUtil.post(this, "https://circle.example:6009/NYCircleAPI/CommentsApi/AddComments", new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                parseResponse(response);
            }

            public void parseResponse(String response) {
                try {
                    CancelStateBean cancelStateBean = GsonUtil.GsonToBean(aesCipher.decrypt(response), CancelStateBean.class);
                    if (cancelStateBean.getCode().equals("0")) {
                        PrefsUtil.put(UserDetailsActivity.this, "friendgroundpublicisrefresh", true);
                        ToastUtil2.showText(UserDetailsActivity.this, "评论成功");
                        UserDetailsActivity.this.loadDetails();
                    } else {
                        ToastUtil2.showText(UserDetailsActivity.this, cancelStateBean.getMsg());
                    }
                } catch (Exception e2) {
                    ToastUtil2.showText(UserDetailsActivity.this, "网络不给力，请稍后再试！");
                    e2.printStackTrace();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                ToastUtil2.showNetworkError(UserDetailsActivity.this);
            }
        }, map);
    }

    /**
     * Deletes a comment by id for the signed-in member and the current post. The comment has
     * already been removed from the screen by the popup handler. Code "0" shows a toast and sets
     * the refresh preference, and other codes show the server message. Nothing is reloaded.
     */
    private void deleteComment(String state, String commentId) {
        String timestamp = DateUtil.currentUnixSeconds();
        DeleteCommentPersonBean deleteCommentPersonBean = new DeleteCommentPersonBean();
        deleteCommentPersonBean.setCommentID(commentId);
        deleteCommentPersonBean.setClient("AndroId");
        deleteCommentPersonBean.setMemberID(String.valueOf(AppSettings.getInstance().get("HMMemberId", "")));
        deleteCommentPersonBean.setVersion(AppInfoUtil.getVersionName(getBaseContext()));
        deleteCommentPersonBean.setDynamicID("" + this.dynamicId);
        deleteCommentPersonBean.setIP(String.valueOf(AppSettings.getInstance().get("GETIPADDRESS", "")));
        deleteCommentPersonBean.setState(state);
        deleteCommentPersonBean.setMToken(SignUtil.sign(deleteCommentPersonBean.getAllData(), timestamp));
        BeanParent beanParent = new BeanParent();
        beanParent.setA(timestamp);
        beanParent.setN(deleteCommentPersonBean);
        String json = GsonUtil.GsonString(beanParent);
        String aesKey = SignUtil.generateKey();
        String encodedKey = SignUtil.encodeKey(aesKey);
        final AesCipher aesCipher = new AesCipher(aesKey);
        String encrypted = null;
        try {
            encrypted = aesCipher.encrypt(json);
        } catch (Exception e) {
            e.printStackTrace();
        }
        String body = encrypted + encodedKey;
        Map<String, String> map = new HashMap<>();
        map.put("A", body);
        // deletion goes through the same endpoint, distinguished by the state
        HttpUtil.post(this, "https://circle.example:6009/NYCircleAPI/CommentsApi/AddComments", new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                parseResponse(response);
            }

            public void parseResponse(String response) {
                try {
                    CancelStateBean cancelStateBean = GsonUtil.GsonToBean(aesCipher.decrypt(response), CancelStateBean.class);
                    if (cancelStateBean.getCode().equals("0")) {
                        PrefsUtil.put(UserDetailsActivity.this, "friendgroundpublicisrefresh", true);
                        ToastUtil2.showText(UserDetailsActivity.this, "删除评论成功");
                    } else {
                        ToastUtil2.showText(UserDetailsActivity.this, cancelStateBean.getMsg());
                    }
                } catch (Exception e2) {
                    e2.printStackTrace();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                ToastUtil2.showNetworkError(UserDetailsActivity.this);
            }
        }, map);
    }

    /**
     * Keeps the soft keyboard in step with the input. When the input is visible it takes focus and
     * the keyboard opens. When it is GONE (8) the keyboard closes, and setting GONE again changes
     * nothing. For INVISIBLE (4) this does nothing.
     */
    public void syncKeyboard() {
        if (this.commentInputLayout.getVisibility() == 0) {
            this.editText.requestFocus();
            KeyboardUtil.showKeyboard(this.editText.getContext(), this.editText);
        } else if (8 == this.commentInputLayout.getVisibility()) {
            this.commentInputLayout.setVisibility(8);
            KeyboardUtil.hideKeyboard(this.editText.getContext(), this.editText);
        }
    }

    // hides the comment input once the soft keyboard has been closed
    private void listenKeyboard() {
        this.bodyLayout.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // Measures the visible part of the window on every layout pass. The gap between
                // the root height and that visible height shows whether the soft keyboard is up.
                Rect rect = new Rect();
                UserDetailsActivity.this.bodyLayout.getWindowVisibleDisplayFrame(rect);
                int statusBarHeight = UserDetailsActivity.this.getStatusBarHeight();
                int height = UserDetailsActivity.this.bodyLayout.getRootView().getHeight();
                // The top is pinned to the status bar height, so the gap measures from the same
                // point on every pass.
                if (rect.top != statusBarHeight) {
                    rect.top = statusBarHeight;
                }
                // For example, with a root of 1920 and a status bar of 72, a closed keyboard
                // leaves the bottom at 1920, giving a gap of 1920 - 1848 = 72. A keyboard of 800
                // moves the bottom to 1120, giving a gap of 872.
                int diff = height - (rect.bottom - rect.top);
                if (diff != UserDetailsActivity.this.heightDiff) {
                    UserDetailsActivity.this.heightDiff = diff;
                    UserDetailsActivity.this.rootViewHeight = height;
                    UserDetailsActivity.this.inputLayoutHeight = UserDetailsActivity.this.commentInputLayout.getHeight();
                    // A gap under 150 is taken as a closed keyboard, so the input hides when the
                    // user closes the keyboard. With the numbers above, 72 hides the input and 872
                    // keeps it.
                    if (diff < 150) {
                        UserDetailsActivity.this.commentInputLayout.setVisibility(8);
                    }
                }
            }
        });
    }

    private int getStatusBarHeight() {
        // Looks up the platform's status_bar_height dimension. getIdentifier returns 0 when no
        // such resource exists, and then the height is taken as 0.
        int identifier = getResources().getIdentifier("status_bar_height", "dimen", "android");
        if (identifier > 0) {
            return getResources().getDimensionPixelSize(identifier);
        }
        return 0;
    }

    /**
     * Builds a comment on the post for immediate display, from the signed-in member's stored id,
     * name, portrait and identity code and the current time. It has no CommentID until the reload
     * after addComment brings the server's copy.
     */
    public static FriendGroupComment buildLocalComment(String content) {
        String currentMemberId = String.valueOf(AppSettings.getInstance().get("HMMemberId", ""));
        FriendGroupComment friendGroupComment = new FriendGroupComment();
        friendGroupComment.setCmtMemberID(currentMemberId);
        friendGroupComment.setCreateTime(DateUtil2.now());
        friendGroupComment.setCmtMemberName(String.valueOf(AppSettings.getInstance().get("HMName", "")));
        friendGroupComment.setCmtThumbnailPortrait(String.valueOf(AppSettings.getInstance().get("HMTHUMBNAILPORTRAIT", "")));
        friendGroupComment.setCmtIdentityCode(String.valueOf(AppSettings.getInstance().get("HMMEMBERTYPECODE", "")));
        friendGroupComment.setCommentContent(content);
        return friendGroupComment;
    }

    /**
     * Same as buildLocalComment, but it also records the name of the member being answered as
     * CmtFuMemberName, so the list can show the comment as a reply to that member.
     */
    public static FriendGroupComment buildReplyComment(String replyName, String content) {
        String currentMemberId = String.valueOf(AppSettings.getInstance().get("HMMemberId", ""));
        FriendGroupComment friendGroupComment = new FriendGroupComment();
        friendGroupComment.setCmtMemberID(currentMemberId);
        friendGroupComment.setCreateTime(DateUtil2.now());
        friendGroupComment.setCmtMemberName(String.valueOf(AppSettings.getInstance().get("HMName", "")));
        friendGroupComment.setCmtFuMemberName(replyName);
        friendGroupComment.setCmtThumbnailPortrait(String.valueOf(AppSettings.getInstance().get("HMTHUMBNAILPORTRAIT", "")));
        friendGroupComment.setCommentContent(content);
        friendGroupComment.setCmtIdentityCode(String.valueOf(AppSettings.getInstance().get("HMMEMBERTYPECODE", "")));
        return friendGroupComment;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent keyEvent) {
        // The back key (4) and the home key (3) return dynamicContents as the update with
        // RESULT_OK and close the screen. The event is still passed to super afterwards.
        if (keyCode == 4 || keyCode == 3) {
            Intent intent = new Intent();
            intent.putExtra("update", this.dynamicContents);
            setResult(-1, intent);
            finish();
        }
        return super.onKeyDown(keyCode, keyEvent);
    }
}
