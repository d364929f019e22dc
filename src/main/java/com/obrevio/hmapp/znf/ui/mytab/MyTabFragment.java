/*
 * Builds the "my" tab: a header with name, avatar and role badge over a body layout chosen by the
 * stored member type code, with state read from and written back to AppSettings preferences.
 * Farmer and User bodies are inflated at once, while Dealer and Expert bodies wait for a server
 * reply whose certification status also gates the identity switch. Switching identity chains
 * signed, encrypted requests: count identities, optionally add one, check device binding for User,
 * then save the role, rewrite session preferences and post a home-tab event. A new avatar goes
 * through chooser, camera or gallery, crop, Base64 on a worker thread, a Handler, then upload.
 */
package com.obrevio.hmapp.znf.ui.mytab;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.support.v4.app.ActivityCompat;
import android.util.Base64;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.flyco.dialog.listener.OnOperItemClickL;
import com.flyco.dialog.widget.ActionSheetDialog;
import com.obrevio.hmapp.R;
import com.obrevio.hmapp.sdklibrary.util.GsonUtil;
import com.obrevio.hmapp.znf.HMApplication;
import com.obrevio.hmapp.znf.activity.AccountManagerActivity;
import com.obrevio.hmapp.znf.activity.BindJpushIDActivity;
import com.obrevio.hmapp.znf.activity.CollectActivity;
import com.obrevio.hmapp.znf.activity.ExpertRZActivity;
import com.obrevio.hmapp.znf.activity.MainActivity;
import com.obrevio.hmapp.znf.activity.MessageCenterActivity;
import com.obrevio.hmapp.znf.activity.MyAttentionActivity;
import com.obrevio.hmapp.znf.activity.MyShareActivity;
import com.obrevio.hmapp.znf.activity.MyWebViewActivity;
import com.obrevio.hmapp.znf.activity.MyWebViewActivity2;
import com.obrevio.hmapp.znf.activity.SettingActivity;
import com.obrevio.hmapp.znf.activity.UserNoticeActivity;
import com.obrevio.hmapp.znf.authbind2.activity.AuthBindActivity2;
import com.obrevio.hmapp.znf.authbind2.entity.DealerResultBean2;
import com.obrevio.hmapp.znf.authbind2.entity.DealerResultEntity2;
import com.obrevio.hmapp.znf.entity.AuthJpushIDBindBean;
import com.obrevio.hmapp.znf.entity.BaseBean;
import com.obrevio.hmapp.znf.entity.Bean2;
import com.obrevio.hmapp.znf.entity.BeanParent;
import com.obrevio.hmapp.znf.entity.BindJpushEventBean;
import com.obrevio.hmapp.znf.entity.CheckIndentityObject;
import com.obrevio.hmapp.znf.entity.CheckIndentityResult;
import com.obrevio.hmapp.znf.entity.CurrentLocationBean;
import com.obrevio.hmapp.znf.entity.ExpertRZStateBean;
import com.obrevio.hmapp.znf.entity.LoginBean;
import com.obrevio.hmapp.znf.entity.MainChooseFragmentBean;
import com.obrevio.hmapp.znf.entity.MessageCenterBean;
import com.obrevio.hmapp.znf.entity.PortraitModel;
import com.obrevio.hmapp.znf.entity.TabMyFragmentDialogBean;
import com.obrevio.hmapp.znf.entity.UserNoticeBean;
import com.obrevio.hmapp.znf.entity.ValuesModel;
import com.obrevio.hmapp.znf.entity.shebeihao;
import com.obrevio.hmapp.znf.base.AbstractBaseRecord;
import com.obrevio.hmapp.znf.util.ActivityStackManager;
import com.obrevio.hmapp.znf.util.AesCipher;
import com.obrevio.hmapp.znf.util.AppInfoUtil;
import com.obrevio.hmapp.znf.util.AppSettings;
import com.obrevio.hmapp.znf.util.DateUtil;
import com.obrevio.hmapp.znf.util.DeviceIdUtil;
import com.obrevio.hmapp.znf.util.ErrorLogger;
import com.obrevio.hmapp.znf.util.ErrorMessageHelper;
import com.obrevio.hmapp.znf.util.HttpUtil;
import com.obrevio.hmapp.znf.util.HttpUtil2;
import com.obrevio.hmapp.znf.util.ImageLoader2;
import com.obrevio.hmapp.znf.util.ImageUtils;
import com.obrevio.hmapp.znf.util.NetworkUtil2;
import com.obrevio.hmapp.znf.util.ParamSigner;
import com.obrevio.hmapp.znf.util.PermissionChecker;
import com.obrevio.hmapp.znf.util.PrefsUtil;
import com.obrevio.hmapp.znf.util.SessionCleaner;
import com.obrevio.hmapp.znf.util.SignUtil;
import com.obrevio.hmapp.znf.util.StringUtil;
import com.obrevio.hmapp.znf.util.ToastUtil2;
import com.obrevio.hmapp.znf.view.LoadingDialog;
import com.obrevio.hmapp.znf.view.DialogBuilder;
import com.obrevio.hmapp.znf.widgets.RoleSelectDialog;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.common.Callback;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

import de.greenrobot.event.EventBus;
import terracotta.jeno.com.print.PrintSettingActivity;

/**
 * Function: 我的界面的Fragment
 */

public class MyTabFragment extends AbstractBaseRecord {


    @ViewInject(R.id.ll_share)
    private LinearLayout llShare;
    /**
     * Made visible by loadUnreadState when the server's unread result parses to 1 or more, and
     * hidden otherwise.
     */
    @ViewInject(R.id.iv_myFragment_myNotice_show)//未读角标指示
    private ImageView ivNoticeShow;
    @ViewInject(R.id.tv_tabmynew_switch_role)
    private TextView tvSwitchRole;
    /**
     * Holds the last reply from loadDealerRole and is null until that reply arrives; handleClick
     * shows an error instead of opening AuthBindActivity2 while it is null. Every reply replaces
     * it, even one with a non-zero code.
     */
    private DealerResultEntity2 dealerResult;
    private File photoFile;
    /**
     * The cropped avatar, kept from onActivityResult until compressAvatar encodes it; the upload
     * reply reads it again.
     */
    private Bitmap pendingBitmap;
    /**
     * Passed to ActivityCompat.requestPermissions for both the storage and the camera request;
     * that call delivers its result to the activity, not to this fragment.
     */
    public static final int REQUEST_PERMISSION = 10;
    public static final int REQUEST_CAMERA = 11;
    /**
     * REQUEST_CAMERA and REQUEST_CAPTURE share the value 11; onActivityResult matches the camera
     * reply by REQUEST_CAPTURE, and two equal constants could not both label cases of that switch.
     */
    public static final int REQUEST_CAPTURE = 11;
    /**
     * Gallery and crop replies use 12 and 13, distinct from the capture code, so onActivityResult
     * can tell the three avatar steps apart.
     */
    public static final int REQUEST_PICK = 12;
    public static final int REQUEST_CROP = 13;
    /**
     * Cipher of the latest saveSelectedRole call; its reply is decrypted through this field, so
     * the field must still hold that call's cipher when the reply arrives.
     */
    private AesCipher encryptor;
    /**
     * Set by the CurrentLocationBean event and sent as the GPS address by saveSelectedRole; it
     * stays null until the first such event.
     */
    private String currentLocation;

    /**
     * Index 0 starts the camera and any other index the gallery, matching the position test in
     * showPhotoChooser.
     */
    String[] photoOptions = new String[] {
            "拍照", "相册"
    };

    // 我的
    @ViewInject(R.id.tv_userName)
    private TextView tvUserName;
    @ViewInject(R.id.tv_myFragment_myAttention)
    private TextView tvMyAttention;
    @ViewInject(R.id.tv_myFragment_myCollection)
    private TextView tvMyCollection;
    @ViewInject(R.id.tv_myFragment_myIntegral)
    private TextView tvMyIntegral;
    @ViewInject(R.id.tv_myFragment_myInformation)
    private TextView tvMyInformation;
    /**
     * Shown when HMApplication.INFOMESSAGECOUNT is above zero; each onEvent(MessageCenterBean)
     * call refreshes it.
     */
    @ViewInject(R.id.iv_myFragment_myInformation_show)
    private ImageView ivInformationShow;
    @ViewInject(R.id.tv_myFragment_myPromotion)
    private TextView tvMyPromotion;
    @ViewInject(R.id.tv_myFragment_myAccount)
    private TextView tvMyAccount;
    @ViewInject(R.id.tv_myFragment_myBinding)
    private TextView tvMyBinding;
    @ViewInject(R.id.tv_myFragment_myordertracking)
    private TextView tvMyOrderTracking;
    @ViewInject(R.id.tv_myFragment_settting)
    private TextView tvSettings;
    @ViewInject(R.id.tv_myFragment_more)
    private TextView tvMore;
    @ViewInject(R.id.tv_myFragment_myAuthentication)
    private TextView tvMyAuthentication;

    /**
     * Host for the role body; inflateRoleLayout empties it before adding a layout, so it holds one
     * body at a time.
     */
    @ViewInject(R.id.rl_content)
    private RelativeLayout rlContent;
    @ViewInject(R.id.tv_role)
    private TextView tvRole;//角色显示
    @ViewInject(R.id.rl_tab_my_rolebg)
    private RelativeLayout rlRoleBg;//角色背景
    @ViewInject(R.id.ll_switchIdentity)
    private LinearLayout llSwitchIdentity;//切换身份

    @ViewInject(R.id.iv_headPortrait)
    private ImageView ivHeadPortrait;//头像

    /**
     * Captured only in onViewReady; the loaders consult it to decide whether to set a role
     * background, so an empty name leaves the background unchanged.
     */
    private String currentRoleName = "";//当前的角色名称

    /**
     * Display names compared with names from the server and with the name picked in the role
     * dialog; the match decides the icon, the member type code and the dealer type code.
     * roleChannel is only used to hide the role badge.
     */
    private final String roleFarmer = "农户";
    private final String roleExpert = "专家";
    private final String roleDealer = "经销商";
    private final String roleRetailer = "零售商";
    private final String roleDealerSalesman = "经销商业务员";
    private final String roleStaff = "威远员工";
    private final String roleChannel = "渠道商";

    /**
     * Sent as Type and Status in the order tracking URL; with these defaults the query carries
     * Type=Me and an empty Status=.
     */
    private String ordersType = "Me"; // 订单类型
    private String orderStatus = ""; // 订单状态
    /**
     * The what code linking compressAvatar's worker thread to messageHandler.
     */
    private final int MESSAGE_AVATAR_READY = 1001;


    @Override
    public int getLayoutResId() {
        return R.layout.fragment_tab_my_new;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // The hint can change before the fragment is attached; the activity check keeps
        // onViewReady from running without one, and the hint check limits it to the tab becoming
        // visible.
        if (getActivity() != null && getUserVisibleHint()) {
            onViewReady();
        }
    }

    @Override
    public void onViewReady() {
        // onViewReady can run on every visible hint, so the guard keeps the fragment registered on
        // the bus only once.
        if (!EventBus.getDefault().isRegistered(this)) {
            //注册事件总线
            EventBus.getDefault().register(this);
        }
        //渲染默认视图
        if ((String) AppSettings.getInstance().getPreference("HMName", "") != null) {
            tvUserName.setText((String) AppSettings.getInstance().getPreference("HMName", ""));
        }
        // Trimmed here so a name of only spaces counts as empty and hides the badge.
        currentRoleName = AppSettings.getInstance().getPreference("MEMBERTYPENAME", "").toString().trim();
        Log.i("角色名称：", currentRoleName);
        // Empty names and the channel role hide the badge with INVISIBLE, which keeps its space in
        // the header.
        if (currentRoleName.equals("") || currentRoleName.equals(roleChannel)) {
            rlRoleBg.setVisibility(View.INVISIBLE);
        } else {
            rlRoleBg.setVisibility(View.VISIBLE);
            tvRole.setText(currentRoleName);
        }
        // The avatar is reloaded from the stored portrait URL each time the view is prepared.
        ImageLoader2.loadAvatar(AppSettings.getInstance().getPreference("HMPORTRAIT","").toString().trim(),ivHeadPortrait);
        // A child count is never negative, so the container is always emptied here; the Dealer and
        // Expert cases leave it empty until their reply inflates a body.
        if (rlContent.getChildCount() >= 0) {
            rlContent.removeAllViews();
        }

        // Dealer goes to loadDealerRole, and any other code not listed, including Expert or an
        // empty code, goes to loadExpertRole; both inflate their body only when the reply arrives.
        switch ((String) AppSettings.getInstance().getPreference("HMMEMBERTYPECODE", "")) {
            // The role background is set only when a role name was read; the direct onEvent call
            // refreshes the message badge without waiting for a posted event.
            case "Farmer":
                inflateRoleLayout(R.layout.layout_tab_myfragment_farmer);
                if (!(currentRoleName.equals(""))) {
                    rlRoleBg.setBackgroundResource(R.drawable.select_tab_my_farmer_rolebg);
                }
                onEvent(new MessageCenterBean());
                break;
            case "User":
                inflateRoleLayout(R.layout.layout_tab_myfragment_staff);
                // User also asks the server for the unread-notice state, which drives
                // ivNoticeShow.
                loadUnreadState();
                if (!(currentRoleName.equals(""))) {
                    rlRoleBg.setBackgroundResource(R.drawable.select_tab_my_userexpert_rolebg);
                }
                onEvent(new MessageCenterBean());
                break;
            case "Dealer":
                loadDealerRole();
                break;
            default:
                loadExpertRole();
                break;
        }
    }

    /**
     * onStart refreshes the header but only reloads the Dealer and Expert layouts. Those loaders
     * replace whatever rlContent holds when their reply arrives.
     */
    @Override
    public void onStart() {
        super.onStart();
        // Unlike onViewReady, the name here is not trimmed and currentRoleName is not updated, so
        // the loaders still choose backgrounds using the name read in onViewReady.
        if ((String) AppSettings.getInstance().getPreference("HMName", "") != null) {
            tvUserName.setText((String) AppSettings.getInstance().getPreference("HMName", ""));
        }
        ImageLoader2.loadAvatar(AppSettings.getInstance().getPreference("HMPORTRAIT","").toString().trim(),ivHeadPortrait);
        String roleName = AppSettings.getInstance().getPreference("MEMBERTYPENAME", "").toString();
        if (roleName.equals("") || roleName.equals(roleChannel)) {
            rlRoleBg.setVisibility(View.INVISIBLE);
        } else {
            rlRoleBg.setVisibility(View.VISIBLE);
            tvRole.setText(roleName);
        }

        String memberTypeCode = (String) AppSettings.getInstance().getPreference("HMMEMBERTYPECODE", "");

        // Expert is matched exactly here, so a code that reached loadExpertRole only through
        // onViewReady's default branch is not reloaded on start.
        if (memberTypeCode.equals("Dealer")) {
            loadDealerRole();
        }
        if (memberTypeCode.equals("Expert")) {
            loadExpertRole();
        }
    }


    /**
     * Runs on both hide and show. Only showing the tab reloads a Dealer or Expert layout, and each
     * reply replaces the previous one.
     */
    @Override
    public void onHiddenChanged(boolean isInvisible) {
        super.onHiddenChanged(isInvisible);
        // The parameter is the framework's hidden flag, so true means the tab was just hidden.
        if (isInvisible) {
            return;
        }
        String memberTypeCode = (String) AppSettings.getInstance().getPreference("HMMEMBERTYPECODE", "");
        if (memberTypeCode.equals("Dealer")) {
            loadDealerRole();
        }
        if (memberTypeCode.equals("Expert")) {
            loadExpertRole();
        }
    }

    /**
     * xUtils binds this handler to every listed id; an id found only inside an inflated role body
     * is bound when inflateRoleLayout injects that body.
     */
    @Event(value = {
            R.id.tv_myFragment_myNotice,
            R.id.tv_myFragment_myAttention,
            R.id.tv_myFragment_myCollection,
            R.id.tv_myFragment_myInformation,
            R.id.tv_myFragment_myIntegral,
            R.id.tv_myFragment_myAccount,
            R.id.tv_myFragment_myBinding,
            R.id.tv_myFragment_myordertracking,
            R.id.tv_myFragment_myAuthentication,
            R.id.tv_myFragment_myPromotion,
            R.id.tv_myFragment_settting,
            R.id.tv_myFragment_more,
            R.id.iv_headPortrait,
            R.id.ll_share,
            R.id.ll_switchIdentity,
            R.id.tv_myFragment_settting_of_equipment,

    })
    private void handleClick(View view) {
        // Read once per click, before any branch; the identity-switch branch rereads the type code
        // on its own.
        String memberId = (String) AppSettings.getInstance().getPreference("HMMemberId", "");
        String appId = (String) AppSettings.getInstance().getPreference("HMAPPID", "");
        String memberTypeCode = (String) AppSettings.getInstance().getPreference("HMMEMBERTYPECODE", "");
        String accessToken = String.valueOf(AppSettings.getInstance().getPreference("HMACCESSTOKEN", ""));
        switch (view.getId()) {
            case R.id.iv_headPortrait: {
                //头像的点击事件。
                HMApplication hmApplication = (HMApplication) getActivity().getApplication();
                // On devices flagged is23SDK the storage permission is requested first; the
                // chooser opens only when it is already granted, otherwise the tap ends with the
                // request.
                if (hmApplication.is23SDK) {
                    if (PermissionChecker.lacksWriteStoragePermission(getActivity())) {
                        ActivityCompat.requestPermissions(
                                getActivity(), new String[]{"android.permission.WRITE_EXTERNAL_STORAGE"}, REQUEST_PERMISSION);
                    } else {
                        showPhotoChooser();
                    }
                } else {
                    showPhotoChooser();
                }
                break;
            }
            case R.id.ll_share:
                //我的分享的点击事件。
                startActivity(new Intent(getActivity(), MyShareActivity.class));
                break;
            case R.id.ll_switchIdentity: {
                //切换身份,先根据认证类型,判断是否需要跳转到认证界面，如果不需要在弹出切换身份的提示窗
                int switchCase = 0;
                boolean isAuthenticated = true;

                // For Expert, any stored status other than Adopt, including an empty one before
                // loadExpertRole has replied, asks for certification; isAuthenticated stays true,
                // so the prompt's button opens ExpertRZActivity.
                if (AppSettings.getInstance().getPreference("HMMEMBERTYPECODE", "").equals("Expert")) {
                    //如果是专家，则判断专家的认证状态
                    String expertRZResultCode = (String) AppSettings.getInstance().getPreference("EXPERTRZRESULTCODE", "");
                    if (expertRZResultCode.equals("Adopt")) {
                        //已认证
                        switchCase = 0;
                    } else {
                        //未认证
                        switchCase = 1;
                    }
                    isAuthenticated = true;
                } else {
                    if (AppSettings.getInstance().getPreference("HMMEMBERTYPECODE", "").equals("Dealer")) {
                        //dealerRZResultCode 经销商认证状态: Adopt 已认证
                        String dealerRZResultCode = (String) AppSettings.getInstance().getPreference("DEALERRZRESULTCODE", "");

                        // A dealer that is not Adopt gets isAuthenticated false, which routes the
                        // prompt's button to AuthBindActivity2 with dealerResult.
                        if (dealerRZResultCode.equals("Adopt")) {
                            //已认证
                            switchCase = 0;
                            isAuthenticated = true;
                        } else {
                            //未认证
                            switchCase = 1;
                            isAuthenticated =false;
                        }
                    }
                }

                if(switchCase != 0){
                    // The anonymous listener captures this final copy of the flag.
                    final boolean tmpIsAuthenticated = isAuthenticated;
                    DialogBuilder builder = new DialogBuilder(this.getActivity());
                    builder.setMessage("身份认证后 ，才能进行切换！");
                    builder.setPositiveButton("认证", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    if (tmpIsAuthenticated) {
                                        launchIntent(new Intent(getActivity(), ExpertRZActivity.class));
                                    }else {
                                        // dealerResult is filled by loadDealerRole; before its
                                        // reply arrives the button shows an error instead.
                                        if(dealerResult != null){
                                            Intent tmpIntent =new Intent(getActivity(), AuthBindActivity2.class);
                                            tmpIntent.putExtra("KEY_DEALERRZRESULTCODE", dealerResult);
                                            launchIntent(tmpIntent);
                                        }else{
                                            ErrorMessageHelper.showApiErrorCode(getActivity(), "0", "获取渠道商认证信息失败，请稍后再试！");
                                        }
                                    }
                                    dialog.dismiss();
                                }
                            });
                    builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.dismiss();
                                }
                            });
                    builder.create().show();
                    // The break ends the click here, so checkIdentityCount runs only when
                    // switchCase is 0.
                    break;
                }
                //已认证，查询身份数量后选择身份
                checkIdentityCount();
                break;
            }
            case R.id.tv_myFragment_more: { //更多资料的点击事件。
                // The page URL carries the member id and type code and is handed to
                // MyWebViewActivity2 under the sendEntity extra.
                String myMoreDataUrl = "https://api.agrihub.example:6006/MemberMaintain/Index?MemberID=" + memberId + "&MembrTypeCode=" + memberTypeCode;
                Intent myMoreDataIntent =new Intent(getActivity(), MyWebViewActivity2.class);
                myMoreDataIntent.putExtra("sendEntity", myMoreDataUrl);
                startActivity(myMoreDataIntent);
                break;
            }
            case R.id.tv_myFragment_myAccount:// 营养团账户
                launchIntent(new Intent(getActivity(), AccountManagerActivity.class));
                break;
            case R.id.tv_myFragment_myAttention: //我的关注
                launchIntent(new Intent(getActivity(), MyAttentionActivity.class));
                break;
            case R.id.tv_myFragment_myAuthentication:
                // Only an Expert type code opens a page from this item.
                if ((AppSettings.getInstance().getPreference("HMMEMBERTYPECODE", "")).equals("Expert")) {//专家
                    launchIntent(new Intent(getActivity(), ExpertRZActivity.class));
                    break;
                }
                if ((AppSettings.getInstance().getPreference("HMMEMBERTYPECODE", "")).equals("Dealer")) {
                }
                break;
            case R.id.tv_myFragment_myBinding: //绑定业务员
                // Only Dealer acts: it opens AuthBindActivity2 with the last dealerResult, or
                // shows an error when no reply has arrived yet.
                if ((AppSettings.getInstance().getPreference("HMMEMBERTYPECODE", "")).equals("Dealer")) {//经销商
                    String dealerRZResultCode = (String) AppSettings.getInstance().getPreference("DEALERRZRESULTCODE", "");
                    if (dealerResult != null) {
                        Intent tmpIntent =new Intent(getActivity(), AuthBindActivity2.class);
                        tmpIntent.putExtra("KEY_DEALERRZRESULTCODE", dealerResult);
                        launchIntent(tmpIntent);
                        break;
                    }
                    ErrorMessageHelper.showApiErrorCode(getActivity(), "0", "获取渠道商认证信息失败，请稍后再试！");
                }
                break;
            case R.id.tv_myFragment_myCollection://我的收藏
                launchIntent(new Intent(getActivity(), CollectActivity.class));
                break;
            case R.id.tv_myFragment_myInformation: //我的信息（消息）
                launchIntent(new Intent(getActivity(), MessageCenterActivity.class));
                // Clearing the global count and calling onEvent directly hides the message badge
                // at once, before the message center reports anything.
                HMApplication.INFOMESSAGECOUNT = 0;
                onEvent(new MessageCenterBean());
                break;
            case R.id.tv_myFragment_myIntegral: {//我的积分
                // The points page URL carries only the member id.
                String myIntegralUrl = "https://api.agrihub.example:6006/MemberDealer/IntegralIndex?MemberID=" + memberId;
                Intent myIntegralIntent =new Intent(getActivity(), MyWebViewActivity2.class);
                myIntegralIntent.putExtra("sendEntity", myIntegralUrl);
                startActivity(myIntegralIntent);
                break;
            }
            case R.id.tv_myFragment_myNotice: //我的消息
                startActivity(new Intent(getActivity(), UserNoticeActivity.class));
                break;
            case R.id.tv_myFragment_myPromotion: {//我的推广
                // The promotion page is keyed by app id rather than member id.
                String myPromotionUrl = "https://api.agrihub.example:6006/Activity/Index?AppID=" + appId;
                Intent myPromotionIntent = new Intent(getActivity(), MyWebViewActivity2.class);
                myPromotionIntent.putExtra("sendEntity", myPromotionUrl);
                startActivity(myPromotionIntent);
                break;
            }
            case R.id.tv_myFragment_myordertracking: {//订单跟踪
                // Unlike the other pages, this URL also carries the access token and opens in
                // MyWebViewActivity with type "1" through openWebPage; for a farmer with default
                // fields the query ends Type=Me&Status=&MemberTypeCode=Farmer.
                String myOrderTrackingUrl = "https://api.agrihub.example:6006/OrderInfo/OrderList?MemberID=" + memberId + "&Access_Token=" + accessToken + "&Type=" + ordersType + "&Status=" + orderStatus+ "&MemberTypeCode=" + memberTypeCode;
                openWebPage(myOrderTrackingUrl, "1");
                break;
            }
            case R.id.tv_myFragment_settting://设置
                launchIntent(new Intent(getActivity(), SettingActivity.class));
                break;
            case R.id.tv_myFragment_settting_of_equipment://打印机设置和切换
                startActivity(new Intent(getActivity(), PrintSettingActivity.class));
                break;
            default:
                break;
        }
    }

    // 查询当前用户的身份数量，再弹出选择身份的对话框
    private void checkIdentityCount() {
        // Sends the member id as a signed query and decrypts the reply with the signer's cipher.
        // Count "1" asks for confirmation and then offers a full role list for adding a new
        // identity; count "2" offers only the server's roles for a plain switch; any other count
        // or a non-zero code does nothing.
        String memberId = (String) AppSettings.getInstance().getPreference("HMMemberId", "");
        Map<String, Object> mapParams = new LinkedHashMap<>();
        mapParams.put("MemberID", memberId);
        // The callback decrypts with this signer's cipher, so the same instance must serve both
        // the request and the reply.
        final ParamSigner paramSigner = new ParamSigner(mapParams);

        String url = HttpUtil2.buildUrl("https://api.agrihub.example:6006/HMApi/SwitchoverIdentity/CheckIdentityCount", paramSigner.sign(mapParams));
        HttpUtil2.request(url, new Callback.CommonCallback() {
            @Override
            public void onSuccess(Object data) {
                parseResponse((String) data);
            }

            public void parseResponse(String response) {
                try {
                    // Any decryption or parsing failure, or a null result, ends in the catch below
                    // and is only printed; the user sees nothing.
                    String decryptedResponse = paramSigner.getCipher().decrypt(response);
                    Log.i("检查切换身份 解密结果 ", decryptedResponse);
                    CheckIndentityObject checkIndentityObject = GsonUtil.GsonToBean(decryptedResponse, CheckIndentityObject.class);
                    CheckIndentityResult checkIndentityResult = null;
                    // Code and count are compared as text, so only exactly "1" or "2" leads to a
                    // dialog.
                    if (checkIndentityObject.getCode().equals("0")) {
                        checkIndentityResult = checkIndentityObject.getResult();
                        if (checkIndentityResult.getCount().equals("1")) {
                            //弹框提示
                            DialogBuilder builder1 = new DialogBuilder(getActivity());
                            builder1.setMessage("一个用户最多只能有两种身份，确定要切换吗？");
                            builder1.setPositiveButton("确定", new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            dialog.dismiss();
                                            // The type is reread when the button is pressed, not
                                            // when the reply arrived.
                                            String currMemberType = (String) AppSettings.getInstance().getPreference("HMMEMBERTYPECODE", "");

                                            if (currMemberType.equals("Farmer")) {
                                                showRoleSwitchDialog(buildRoleList("Farmer"),true);
                                            } else if (currMemberType.equals("Expert")) {
                                                showRoleSwitchDialog(buildRoleList("Expert"),true);
                                            } else if (currMemberType.equals("Dealer")) {
                                                // The dealer sub-type is read from the preference
                                                // key that loadDealerRole writes: Tradesman picks
                                                // the retailer list, Salesman the salesman list, and
                                                // anything else, including no value yet, the plain
                                                // dealer list.
                                                String dealerTypeCode = (String) AppSettings.getInstance().getPreference("", "");
                                                if (dealerTypeCode.equals("Tradesman")) {
                                                    showRoleSwitchDialog(buildRoleList("DealerRetailer"),true);
                                                } else if (dealerTypeCode.equals("Salesman")) {
                                                    showRoleSwitchDialog(buildRoleList("DealerSalesman"),true);
                                                } else {
                                                    showRoleSwitchDialog(buildRoleList("Dealer"),true);
                                                }
                                            } else {
                                                showRoleSwitchDialog(buildRoleList("User"),true);
                                            }
                                        }
                                    });
                            builder1.setNegativeButton("取消", new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            dialog.dismiss();
                                        }
                                    });
                            builder1.create().show();
                        } else if (checkIndentityResult.getCount().equals("2")) {
                            // With two identities the dialog lists the server's role names with
                            // isAddNewIdentity false, so a choice switches without the add
                            // request.
                            showRoleSwitchDialog(buildRoleListFromNames(checkIndentityResult.getListMemberType()), false);
                        }
                    }
                    Log.i("检查切换身份 被解密后", decryptedResponse);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(Throwable ex, boolean onCallback) {
                ex.printStackTrace();
            }

            @Override
            public void onCancelled(Callback.CancelledException cex) {
                cex.printStackTrace();
            }

            @Override
            public void onFinished() {
            }
        });
    }

    /**
     * The argument is one of the role keys checkIdentityCount passes. Farmer and Expert get five
     * entries (farmer, expert, dealer, retailer, salesman); each dealer variant and User get
     * three: farmer, expert and the current role. The current role is both preselected and flagged
     * current, which showRoleSwitchDialog uses to refuse a switch to itself.
     */
    private ArrayList<TabMyFragmentDialogBean> buildRoleList(String dealerType) {
        ArrayList<TabMyFragmentDialogBean> roles = null;
        if (dealerType.equals("Farmer")) {
            roles = new ArrayList<>();
            TabMyFragmentDialogBean role2 = new TabMyFragmentDialogBean();
            role2.setDrawableId(R.mipmap.ic_register_select_farmer);
            role2.setRolename(roleFarmer);
            role2.setChoose(true);
            role2.setCurrentMemberType(true);

            TabMyFragmentDialogBean role3 = new TabMyFragmentDialogBean();
            role3.setDrawableId(R.mipmap.ic_register_select_expert);
            role3.setRolename(roleExpert);

            TabMyFragmentDialogBean role = new TabMyFragmentDialogBean();
            role.setDrawableId(R.mipmap.ic_register_select_dealer);
            role.setRolename(roleDealer);

            TabMyFragmentDialogBean role4 = new TabMyFragmentDialogBean();
            role4.setDrawableId(R.mipmap.ic_register_select_retailer);
            role4.setRolename(roleRetailer);

            TabMyFragmentDialogBean roleS = new TabMyFragmentDialogBean();
            roleS.setDrawableId(R.mipmap.ic_register_select_dealersalesman);
            roleS.setRolename(roleDealerSalesman);

            // The order of the add calls sets dialog positions; onRoleSelected indexes this list
            // by the clicked position.
            roles.add(role2);
            roles.add(role3);
            roles.add(role);
            roles.add(role4);
            roles.add(roleS);
        } else if (dealerType.equals("Expert")) {
            roles = new ArrayList<>();
            TabMyFragmentDialogBean role2 = new TabMyFragmentDialogBean();
            role2.setDrawableId(R.mipmap.ic_register_select_farmer);
            role2.setRolename(roleFarmer);

            TabMyFragmentDialogBean role3 = new TabMyFragmentDialogBean();
            role3.setDrawableId(R.mipmap.ic_register_select_expert);
            role3.setRolename( roleExpert);
            role3.setChoose(true);
            role3.setCurrentMemberType(true);


            TabMyFragmentDialogBean role = new TabMyFragmentDialogBean();
            role.setDrawableId(R.mipmap.ic_register_select_dealer);
            role.setRolename(roleDealer);

            TabMyFragmentDialogBean role4 = new TabMyFragmentDialogBean();
            role4.setDrawableId(R.mipmap.ic_register_select_retailer);
            role4.setRolename(roleRetailer);

            TabMyFragmentDialogBean roleS = new TabMyFragmentDialogBean();
            roleS.setDrawableId(R.mipmap.ic_register_select_dealersalesman);
            roleS.setRolename(roleDealerSalesman);

            roles.add(role2);
            roles.add(role3);
            roles.add(role);
            roles.add(role4);
            roles.add(roleS);
        } else if (dealerType.equals("Dealer")) {
            roles = new ArrayList<>();
            TabMyFragmentDialogBean role2 = new TabMyFragmentDialogBean();
            role2.setDrawableId(R.mipmap.ic_register_select_farmer);
            role2.setRolename(roleFarmer);


            TabMyFragmentDialogBean role3 = new TabMyFragmentDialogBean();
            role3.setDrawableId(R.mipmap.ic_register_select_expert);
            role3.setRolename(roleExpert);


            TabMyFragmentDialogBean role = new TabMyFragmentDialogBean();
            role.setDrawableId(R.mipmap.ic_register_select_dealer);
            role.setRolename(roleDealer);
            role.setChoose(true);
            role.setCurrentMemberType(true);

            roles.add(role2);
            roles.add(role3);
            roles.add(role);
        }else if(dealerType.equals("DealerRetailer")){
            roles = new ArrayList<>();
            TabMyFragmentDialogBean role2 = new TabMyFragmentDialogBean();
            role2.setDrawableId(R.mipmap.ic_register_select_farmer);
            role2.setRolename(roleFarmer);


            TabMyFragmentDialogBean role3 = new TabMyFragmentDialogBean();
            role3.setDrawableId(R.mipmap.ic_register_select_expert);
            role3.setRolename(roleExpert);

            TabMyFragmentDialogBean role4 = new TabMyFragmentDialogBean();
            role4.setDrawableId(R.mipmap.ic_register_select_retailer);
            role4.setRolename(roleRetailer);
            role4.setChoose(true);
            role4.setCurrentMemberType(true);

            roles.add(role2);
            roles.add(role3);
            roles.add(role4);
        }else if(dealerType.equals("DealerSalesman")){
            roles = new ArrayList<>();
            TabMyFragmentDialogBean role2 = new TabMyFragmentDialogBean();
            role2.setDrawableId(R.mipmap.ic_register_select_farmer);
            role2.setRolename(roleFarmer);


            TabMyFragmentDialogBean role3 = new TabMyFragmentDialogBean();
            role3.setDrawableId(R.mipmap.ic_register_select_expert);
            role3.setRolename(roleExpert);

            TabMyFragmentDialogBean roleS = new TabMyFragmentDialogBean();
            roleS.setDrawableId(R.mipmap.ic_register_select_dealersalesman);
            roleS.setRolename(roleDealerSalesman);
            roleS.setChoose(true);
            roleS.setCurrentMemberType(true);

            roles.add(role2);
            roles.add(role3);
            roles.add(roleS);
        } else {
            // Any unmatched key, User included, yields the staff list, so the method never returns
            // null.
            roles = new ArrayList<>();
            TabMyFragmentDialogBean role2 = new TabMyFragmentDialogBean();
            role2.setDrawableId(R.mipmap.ic_register_select_farmer);
            role2.setRolename(roleFarmer);

            TabMyFragmentDialogBean role3 = new TabMyFragmentDialogBean();
            role3.setDrawableId(R.mipmap.ic_register_select_expert);
            role3.setRolename(roleExpert);

            TabMyFragmentDialogBean role = new TabMyFragmentDialogBean();
            role.setDrawableId(R.mipmap.ic_register_select_user);
            role.setRolename(roleStaff);
            role.setChoose(true);
            role.setCurrentMemberType(true);

            roles.add(role2);
            roles.add(role3);
            roles.add(role);
        }
        return roles;
    }

    /**
     * Builds one entry per server name, in server order. Known names get their icon and unknown
     * ones a default icon; selection and the current flag both come from isSelectedRole. Example:
     * with stored code Dealer and names roleFarmer and roleRetailer, the retailer entry is marked
     * current, since every name other than farmer, expert and staff maps to Dealer.
     */
    private ArrayList<TabMyFragmentDialogBean> buildRoleListFromNames(ArrayList<String> list) {
        ArrayList<TabMyFragmentDialogBean> roles = null;
        roles = new ArrayList<>();
        for (int i=0; i<list.size(); i++) {
            TabMyFragmentDialogBean role = new TabMyFragmentDialogBean();
            if (list.get(i).equals(roleFarmer)) {
                role.setDrawableId(R.mipmap.ic_register_select_farmer);
            } else if (list.get(i).equals(roleExpert)) {
                role.setDrawableId(R.mipmap.ic_register_select_expert);
            } else if (list.get(i).equals(roleDealer)) {
                role.setDrawableId(R.mipmap.ic_register_select_dealer);
            } else if (list.get(i).equals(roleRetailer)) {
                role.setDrawableId(R.mipmap.ic_register_select_retailer);
            } else if (list.get(i).equals(roleDealerSalesman)) {
                role.setDrawableId(R.mipmap.ic_register_select_dealersalesman);
            } else if (list.get(i).equals(roleStaff)) {
                role.setDrawableId(R.mipmap.ic_register_select_user);
            } else {
                role.setDrawableId(R.mipmap.ic_register_select_default);
            }
            // Preselection and the current flag are always equal here, so the preselected entry is
            // the one showRoleSwitchDialog refuses.
            role.setChoose(isSelectedRole(list.get(i)));
            role.setCurrentMemberType(isSelectedRole(list.get(i)));
            role.setRolename(list.get(i));
            roles.add(role);
        }

        return roles;
    }

    /**
     * Maps a display name to a member type code and compares it with the stored code. Every name
     * other than farmer, expert and staff, unknown ones included, maps to Dealer, so with a Dealer
     * code several dealer-side names can all be flagged current.
     */
    private boolean isSelectedRole(String name) {
        boolean bSelected = false;
        String currRole = name;
        String code = "";

        if (currRole.equals(roleFarmer)) {
            code = "Farmer";
        } else if (currRole.equals(roleExpert)) {
            code = "Expert";
        } else if (currRole.equals(roleStaff)) {
            code = "User";
        } else {
            code = "Dealer";
        }

        if (AppSettings.getInstance().getPreference("HMMEMBERTYPECODE", "").equals(code)) {
            bSelected = true;
        } else {
            bSelected = false;
        }

        return bSelected;
    }

    /**
     * Posts the member id as a signed query and drives ivNoticeShow from the decrypted result;
     * network errors and cancellations are ignored and leave the badge as it was.
     */
    private void loadUnreadState() {
        String memberId = (String) AppSettings.getInstance().getPreference("HMMemberId", "");

        Map<String, Object> mapParams = new LinkedHashMap<>();
        mapParams.put("MemberID",  memberId);

        final ParamSigner paramSigner = new ParamSigner(mapParams);

        String url = HttpUtil2.buildUrl("https://api.agrihub.example:6006/HMApi/MemberUserManage/GetSendInformIsRead", paramSigner.sign(mapParams));
        HttpUtil2.request(url, new Callback.CommonCallback() {
            @Override
            public void onSuccess(Object data) {
                parseResponse((String) data);
            }

            public void parseResponse(String response) {
                try {
                    String decryptedResponse = paramSigner.getCipher().decrypt(response);
                    BaseBean baseBean = GsonUtil.GsonToBean(decryptedResponse, BaseBean.class);
                    if (baseBean.getCode().equals("0")) {
                        int ret = 0;
                        try {
                            // A result that is not an integer, null included, counts as zero and
                            // hides the badge; for example "3" shows it and "" hides it.
                            ret = Integer.parseInt(baseBean.getResult());
                        } catch (Exception ex) {
                            ret = 0;
                        }

                        if (ret < 1) {
                            ivNoticeShow.setVisibility(View.GONE);
                        } else {
                            ivNoticeShow.setVisibility(View.VISIBLE);
                        }
                    } else {
                        // A non-zero code shows the server's message as a toast and leaves the
                        // badge unchanged.
                        ToastUtil2.show(getActivity(), baseBean.getMsg());
                    }

                    Log.i("切换身份结果：", decryptedResponse);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(Throwable ex, boolean onCallback) {
            }

            @Override
            public void onCancelled(Callback.CancelledException cex) {
            }

            @Override
            public void onFinished() {
            }
        });
    }


    /**
     * When adding, the server must first accept the new identity before switchToRole runs; when
     * only switching, switchToRole runs at once. The dealer type code is used only by the add
     * request.
     */
    private void switchIdentity(String role, String dealerTypeCode, boolean isAddNewIdentity) {
        if (isAddNewIdentity) {
            String memberId = (String) AppSettings.getInstance().getPreference("HMMemberId", "");
            String registrationId = String.valueOf(AppSettings.getInstance().getPreference("JPUSHREGIID", ""));

            // An empty role falls back to the stored type code; showRoleSwitchDialog sets newType
            // in every branch, so it passes a non-empty value.
            String newType = role.equals("") ? (String) AppSettings.getInstance().getPreference("HMMEMBERTYPECODE", "") : role;
            final String switchType = newType;

            Map<String, Object> mapParams = new LinkedHashMap<>();
            mapParams.put("MemberID", memberId);
            mapParams.put("MemberTypeCode", newType);
            mapParams.put("RegistrationID", registrationId);
            mapParams.put("DealerTypeCode", dealerTypeCode);

            final ParamSigner paramSigner = new ParamSigner(mapParams);

            String url = HttpUtil2.buildUrl("https://api.agrihub.example:6006/HMApi/SwitchoverIdentity/AddNewIdentity", paramSigner.sign(mapParams));

            HttpUtil2.request(url, new Callback.CommonCallback() {
                @Override
                public void onSuccess(Object data) {
                    parseResponse((String) data);
                }

                public void parseResponse(String response) {
                    try {
                        String decryptedResponse = paramSigner.getCipher().decrypt(response);
                        BaseBean baseBean = GsonUtil.GsonToBean(decryptedResponse, BaseBean.class);
                        // Only code "0" moves on to the switch; other codes toast the server
                        // message and leave the role as it was.
                        if (baseBean.getCode().equals("0")) {
                            //添加身份成功后切换到相应的身份
                            switchToRole(switchType);
                        } else {
                            ToastUtil2.show(getActivity(), baseBean.getMsg());
                        }

                        Log.i("切换身份结果：", decryptedResponse);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onError(Throwable ex, boolean onCallback) {
                }

                @Override
                public void onCancelled(Callback.CancelledException cex) {
                }

                @Override
                public void onFinished() {
                }
            });
        } else {
            switchToRole(role);
        }
    }

    /**
     * User must pass the device binding check first; every other type saves the role directly.
     */
    private  void switchToRole(String newType) {
        if (newType.equals("User")) {
            // The account and the push registration id come from preferences; a missing
            // registration id is sent as empty text.
            checkBindEquipment((String) AppSettings.getInstance().getPreference("HMACCOUNT", ""),
                    (String) AppSettings.getInstance().getPreference("JPUSHREGIID", ""), newType);
        } else {
            saveSelectedRole(newType);
        }
    }

    /**
     * Posts the position on the default bus; when saveSelectedRole calls this with 0, the
     * preferences for the new role are already written.
     */
    private void jumpToHome(int position) {
        MainChooseFragmentBean checkedEvent1 = new MainChooseFragmentBean();
        checkedEvent1.setPosition(position);
        EventBus.getDefault().post(checkedEvent1);
        Log.i("选择身份 跳转首页", "恩  有执行");
    }

    //根据未读消息数显示消息角标
    public void onEvent(MessageCenterBean messageCenterBean) {
        // Called both by the bus and directly after layouts load; it reads only the static count,
        // so the bean passed in plays no part.
        if (HMApplication.INFOMESSAGECOUNT > 0) {
            ivInformationShow.setVisibility(View.VISIBLE);
        } else {
            ivInformationShow.setVisibility(View.GONE);
        }
    }

    private void showRoleSwitchDialog(final ArrayList<TabMyFragmentDialogBean> roles, final boolean isAddNewIdentity) {
        // The listener captures the list and the add flag; the position it receives indexes the
        // same list the dialog shows.
        RoleSelectDialog roleDialog = new RoleSelectDialog(getActivity(), new RoleSelectDialog.RoleSelectListener() {
            @Override
            public void onRoleSelected(String role, int position) {
                // Picking the current role only toasts, so no request is sent.
                if (roles.get(position).isCurrentMemberType()) {
                    ToastUtil2.show(getActivity(), "已经是当前身份，无需切换");
                } else {
                    String currRole = role;
                    String newType = "";
                    String dealerType = "";
                    // Names map to member types, and the three dealer-side names share Dealer,
                    // differing only by dealer type code: roleDealer gives MemberDealer,
                    // roleRetailer DealerRetailer and roleDealerSalesman DealerSalesman. Any other
                    // name, staff or unknown, becomes User.
                    if (currRole.equals(roleFarmer)) {
                        newType = "Farmer";
                    } else if (currRole.equals(roleExpert)) {
                        newType = "Expert";
                    } else if (currRole.equals(roleDealer) || currRole.equals(roleRetailer) || currRole.equals(roleDealerSalesman)) {
                        newType = "Dealer";
                        dealerType = currRole.equals(roleDealer) ? "MemberDealer" : currRole.equals(roleRetailer) ? "DealerRetailer" : "DealerSalesman";
                    } else  {
                        newType = "User";
                    }

                    switchIdentity(newType, dealerType, isAddNewIdentity);
                }

            }
        }, roles);
        roleDialog.show();
    }

    /**
     * Fetches the dealer certification entity with an encrypted body and picks the dealer-side
     * body. The request JSON holds a timestamp and the member id with its signed token, is
     * encrypted with a random digit key, and the letter form of that key is appended; the reply is
     * decrypted with the same cipher. On success it stores status, client code and sub-type, and
     * every failure path falls back to the retailer layout.
     */
    private void loadDealerRole() {
        //获取经销商角色
        String timestamp = DateUtil.currentUnixSeconds();
        String memberID = (String) AppSettings.getInstance().getPreference("HMMemberId", "");

        DealerResultBean2 mMemberModel = new DealerResultBean2();
        //渠道商memberID
        mMemberModel.setMemberID(memberID);

        // The token signs the member id with the same timestamp that goes into field A, so both
        // come from one timestamp value.
        mMemberModel.setMToken(SignUtil.signRequest(mMemberModel.getMemberID(), timestamp));

        BeanParent beanParent = new BeanParent();
        beanParent.setA(timestamp);
        beanParent.setN(mMemberModel);

        String beanParentJson = GsonUtil.GsonString(beanParent);
        String secretCode = SignUtil.randomDigits();
        String secretLetter = SignUtil.digitsToLetters(secretCode);
        final AesCipher cipher = new AesCipher(secretCode);
        String encryptedJson = null;
        try {
            encryptedJson = cipher.encrypt(beanParentJson);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The letter form of the key follows the ciphertext directly in field A, with no
        // separator.
        String value = encryptedJson + secretLetter;
        Map<String, String> map = new HashMap<>();
        map.put("A", value);
        HttpUtil.post(getActivity(), "https://api.agrihub.example:6006/HMApi/RelationshipBinding/GetMemberDealerEntity",
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        try {
                            Log.i("渠道商认证结果：", response);
                            // The reply is decrypted with the cipher built for this request,
                            // captured as final.
                            String decryptedResponse = cipher.decrypt(response);
                            Log.i("渠道商认证结果解码：", decryptedResponse);

                            // The field is replaced before the code check, so even an error reply
                            // becomes the dealerResult that handleClick passes on.
                            dealerResult = GsonUtil.GsonToBean(decryptedResponse, DealerResultEntity2.class);
                            if (dealerResult.getCode() == 0) {
                                // A null status or client code is stored as empty text;
                                // DEALERRZRESULTCODE is what handleClick checks for Adopt.
                                String resultCode = StringUtil.nullToEmpty(dealerResult.getResult().getApproveStatusCode());
                                AppSettings.getInstance().putPreference("DEALERRZRESULTCODE", resultCode);
                                AppSettings.getInstance().putPreference("DEALERRZCODE", StringUtil.nullToEmpty(dealerResult.getResult().getClientCode()));
                                if (resultCode.equals("Adopt")) {
                                    // A certified salesman uses the retailer layout and records
                                    // Salesman as the sub-type that checkIdentityCount reads.
                                    if (dealerResult.getResult().getIsSalesman()) {
                                        AppSettings.getInstance().putPreference("","Salesman");
                                        inflateRoleLayout(R.layout.layout_tab_myfragment_retailer);
                                        if (!(currentRoleName.equals(""))) {
                                            rlRoleBg.setBackgroundResource(R.drawable.select_tab_my_retailer_rolebg);
                                        }
                                    } else {
                                        // The client code was written just above, so this reads it
                                        // back: empty means Tradesman with the retailer layout,
                                        // non-empty means Dealer with the dealer layout.
                                        if (String.valueOf(AppSettings.getInstance().getPreference("DEALERRZCODE", "")).equals("")) {
                                            AppSettings.getInstance().putPreference("","Tradesman");
                                            inflateRoleLayout(R.layout.layout_tab_myfragment_retailer);
                                            if (!(currentRoleName.equals(""))) {
                                                rlRoleBg.setBackgroundResource(R.drawable.select_tab_my_trades_rolebg);
                                            }
                                        } else {
                                            AppSettings.getInstance().putPreference("","Dealer");
                                            inflateRoleLayout(R.layout.layout_tab_myfragment_dealer);
                                            if (!(currentRoleName.equals(""))) {
                                                rlRoleBg.setBackgroundResource(R.drawable.select_tab_my_dealer_rolebg);
                                            }
                                        }
                                    }
                                } else {
                                    // A dealer that is not certified gets the retailer layout, and
                                    // no sub-type is written, so any earlier value stays.
                                    inflateRoleLayout(R.layout.layout_tab_myfragment_retailer);
                                }
                            } else {
                                // A non-zero code shows an error and still inflates the retailer
                                // layout, so the body is not left empty.
                                ErrorMessageHelper.showApiErrorCode(getActivity(), String.valueOf(dealerResult.getCode()), "网络不给力，请稍后再试！");
                                inflateRoleLayout(R.layout.layout_tab_myfragment_retailer);
                            }
                            // The avatar and message badge refresh only when parsing got this far;
                            // the catch below skips them.
                            ImageLoader2.loadAvatar(AppSettings.getInstance().getPreference("HMPORTRAIT", "").toString().trim(), ivHeadPortrait);
                            onEvent(new MessageCenterBean());
                        } catch (Exception e) {
                            e.printStackTrace();
                            // Any exception while parsing, such as a null result with code 0,
                            // falls back to the retailer layout.
                            inflateRoleLayout(R.layout.layout_tab_myfragment_retailer);
                        }
                    }
                }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {
                // A network failure toasts and shows the retailer layout; the stored status codes
                // keep their earlier values.
                ToastUtil2.showNetworkError(getActivity());
                inflateRoleLayout(R.layout.layout_tab_myfragment_retailer);
            }
        }, map
        );
    }

    /**
     * Posts member id and token as plain form fields and parses the reply without decryption. Code
     * "0" inflates the expert body and stores the approve status, which handleClick compares with
     * Adopt; a non-zero code or a network error stores NotThrough instead, and neither of those
     * inflates a body.
     */
    private void loadExpertRole() {
        // 设置参数
        Map<String, String> map = new HashMap<String, String>();
        // Member id and token are read through PrefsUtil here, not through AppSettings as
        // elsewhere in this class.
        map.put("MemberID",(String) PrefsUtil.getPref(getContext(), "HMMemberId", ""));
        map.put("Access_Token", (String) PrefsUtil.getPref(getContext(), "HMACCESSTOKEN", ""));

        HttpUtil.post(getContext(), "https://api.agrihub.example:6006/HMApi/MemberApi/GetExpertAuthenticationInfo",
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        try {
                            // The expert reply is parsed as plain JSON; no cipher is involved.
                            final ExpertRZStateBean expertRZStateBean = GsonUtil.GsonToBean(response, ExpertRZStateBean.class);
                            if (expertRZStateBean.getCode().equals("0")) {
                                inflateRoleLayout(R.layout.layout_tab_myfragment_social_experts);
                                if (!(currentRoleName.equals(""))) {
                                    rlRoleBg.setBackgroundResource(R.drawable.select_tab_my_expert_rolebg);
                                }

                                String resultCode = expertRZStateBean.getApproveStatusCode();
                                // Stored for handleClick, which treats every value other than
                                // Adopt as uncertified.
                                AppSettings.getInstance().putPreference("EXPERTRZRESULTCODE", resultCode);

                                if (resultCode.equals("Adopt")) {//通过

                                } else if (resultCode.equals("NotThrough")) {

                                } else if (resultCode.equals("Pendingaudit")) { //待审核

                                } else if (resultCode.equals("Tobecertified")) { //待认证

                                }
                            } else {//未通过
                                // A failed lookup is recorded as NotThrough, so the switch button
                                // asks this expert to certify first.
                                AppSettings.getInstance().putPreference("EXPERTRZRESULTCODE", "NotThrough");
                            }
                            onEvent(new MessageCenterBean());
                        } catch (Exception e) {
                            ErrorLogger.logException(e);
                        }
                    }
                }, new Response.ErrorListener() {

                    @Override
                    public void onErrorResponse(VolleyError error) {
                        AppSettings.getInstance().putPreference("EXPERTRZRESULTCODE", "NotThrough");
                    }
                }, map);
    }

    // inflate方式获取view
    private void inflateRoleLayout(int id) {
        // Inflating with a null parent ignores the layout root's own layout params, so an explicit
        // MATCH_PARENT width and WRAP_CONTENT height are supplied.
        View view = LayoutInflater.from(getContext()).inflate(id, null);
        ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        rlContent.removeAllViews();
        rlContent.addView(view, layoutParams);
        // Injection runs after the view is added and binds this fragment's @ViewInject fields and
        // @Event clicks to views inside the new body; items of the body reach handleClick only
        // through this call.
        x.view().inject(this, view);
    }

    /**
     * 弹出选择照片方式对话框
     */
    private void showPhotoChooser() {
        // The dialog is shown before its listener is set; both choices dismiss it before acting.
        final ActionSheetDialog dia = new ActionSheetDialog(getActivity(),
                photoOptions, null);
        dia.isTitleShow(false).show();
        dia.setOnOperItemClickL(new OnOperItemClickL() {
            @Override
            public void onOperItemClick(AdapterView<?> parent, View view,
                                          int position, long id) {
                if (position == 0) {//拍照
                    dia.dismiss();
                    HMApplication hmApplication = (HMApplication) getActivity().getApplication();
                    // As with storage, a missing camera permission only triggers the request, and
                    // the tap ends there.
                    if (hmApplication.is23SDK) {
                        if(PermissionChecker.lacksCameraPermission(getActivity())){
                            ActivityCompat.requestPermissions(
                                    getActivity(), new String[]{"android.permission.CAMERA"}, REQUEST_PERMISSION);
                        } else {
                            takePhoto();
                        }
                    } else {
                        takePhoto();
                    }
                } else {//相册
                    dia.dismiss();
                    pickPhoto();
                }
            }
        });
    }

    /**
     * 调用系统相册
     */
    private void pickPhoto() {
        // 到系统的图库获取图片
        Intent pickIntent = new Intent(Intent.ACTION_PICK);
        // The gallery reply carries the picked image's Uri in its data, read by onActivityResult
        // under REQUEST_PICK.
        pickIntent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
        startActivityForResult(pickIntent, REQUEST_PICK);

    }


    /**
     * Static, so it outlives this fragment instance; takePhoto sets it to the capture file and
     * cropPhoto to whatever it crops.
     */
    protected static Uri photoUri;

    /**
     * 调用系统相机
     */
    private void takePhoto() {
        // 打开照相机
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // The camera writes its picture to image.jpg at the root of external storage rather than
        // into the reply, so onActivityResult crops photoUri.
        photoUri = Uri.fromFile(new File(Environment.getExternalStorageDirectory(), "image.jpg"));
        intent.putExtra(MediaStore.EXTRA_OUTPUT, photoUri);
        startActivityForResult(intent, REQUEST_CAPTURE);
    }


    /**
     * 调用系统裁图
     *
     * @param data
     */
    public void cropPhoto(Uri data) {
        // A null Uri, such as a reply whose data has no Uri, ends the flow with no crop.
        if (data == null) {
            return;
        }
        photoUri = data;
        Intent intent = new Intent("com.android.camera.action.CROP");
        intent.setDataAndType(data, "image/*");
        //settings for crop
        intent.putExtra("crop", "true");
        // Aspect 1:1 with a 150 by 150 output gives a square avatar; return-data asks for the
        // bitmap in the reply extras under data, which the REQUEST_CROP branch reads.
        intent.putExtra("aspectX", 1);
        intent.putExtra("aspectY", 1);
        intent.putExtra("outputX", 150);
        intent.putExtra("outputY", 150);
        intent.putExtra("return-data", true);
        startActivityForResult(intent, REQUEST_CROP);
    }


    // 接收编码后的头像并上传
    private Handler messageHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // The handler belongs to the looper of the thread that built the fragment, so
            // uploadPortrait runs there rather than on the worker thread; other what codes are
            // ignored.
            switch (msg.what) {
                case MESSAGE_AVATAR_READY:
                    String bytesString = (String) msg.obj;
                    uploadPortrait(bytesString);
                    break;
            }
        }
    };
    /**
     * Encoding runs on a fresh thread for each crop and hands the Base64 text to messageHandler.
     */
    private void compressAvatar() {
        new Thread() {
            @Override
            public void run() {
                ByteArrayOutputStream baos = new ByteArrayOutputStream();
                // Quality 100 is the highest JPEG quality setting.
                pendingBitmap.compress(Bitmap.CompressFormat.JPEG, 100, baos);
                byte[] bytes = baos.toByteArray();
                // Base64.DEFAULT inserts line breaks into long output, and the text is uploaded as
                // it is.
                String stringValue = new String(Base64.encodeToString(bytes, Base64.DEFAULT));
                try {
                    baos.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }

                Message msg = new Message();
                msg.obj = stringValue;
                msg.what = MESSAGE_AVATAR_READY;
                messageHandler.sendMessage(msg);
            }
        }.start();
    }

    /**
     * Wraps the Base64 image in a one-element values list, serializes that list to JSON, and
     * places the JSON text inside the portrait model, which is serialized again for the Portrait
     * form field next to app id, token and type code. Code "0" stores the new portrait and
     * thumbnail URLs and reloads the avatar from them; exceptions while building the request are
     * swallowed.
     */
    private void uploadPortrait(String imageString) {
        // 设置参数
            Map<String, String> map = new HashMap<String, String>();
        try {
            List<ValuesModel> values = new ArrayList<>();
            ValuesModel modelValue = new ValuesModel();
            modelValue.setFileName("a.png");
            modelValue.setImageSource(imageString);
            values.add(modelValue);
            String values_data = GsonUtil.GsonString(values);

            PortraitModel model = new PortraitModel();
            model.setFrom("Android");
            model.setNeedThumbnail("1");
            model.setValues(values_data);
            model.setTypes("android_headIcon");
            String data = GsonUtil.GsonString(model);

            map.put("AppID", (String) AppSettings.getInstance().getPreference("HMAPPID", ""));
            map.put("Access_Token", (String) AppSettings.getInstance().getPreference("HMACCESSTOKEN", ""));
            map.put("Portrait", data);
            map.put("MemberTypeCode", (String) AppSettings.getInstance().getPreference("HMMEMBERTYPECODE", ""));

            HttpUtil.post(getActivity(), "https://api.agrihub.example:6006/HMApi/MyInfo/UploadPortrait",
                    new Response.Listener<String>() {
                        @Override
                        public void onResponse(String response) {
                            try {
                                JSONObject okresult = new JSONObject(response);
                                // The reply is plain JSON, not encrypted like the identity calls;
                                // getString throws when Portrait or ThumbnailPortrait is missing,
                                // and the catch logs it.
                                if (okresult.getString("code").equals("0")) {
                                    AppSettings.getInstance().putPreference("HMPORTRAIT",
                                            okresult.getString("Portrait"));
                                    AppSettings.getInstance().putPreference("HMTHUMBNAILPORTRAIT",
                                            okresult.getString("ThumbnailPortrait"));
                                    ImageUtils.toPngBytes(pendingBitmap);
                                    // The avatar is reloaded from the URL just stored, not from
                                    // the local bitmap.
                                    ImageLoader2.loadAvatar((String) AppSettings.getInstance().getPreference("HMPORTRAIT", ""), ivHeadPortrait);
                                } else {
                                    ErrorMessageHelper.showApiErrorCode(getActivity(), okresult.getString("code"), "网络不给力，请稍后再试！");
                                }
                            } catch (Exception e) {
                                ErrorLogger.logException(e);
                            }
                        }
                    }, new Response.ErrorListener() {
                        @Override
                        public void onErrorResponse(VolleyError error) {
                            ToastUtil2.show(getActivity(), "网络不给力，请稍后再试！");
                        }
                    }, map);
        }catch(Exception e){}

    }

    /**
     * Drives the avatar steps: capture and pick both lead to cropPhoto, and the crop reply starts
     * encoding. Any result other than RESULT_OK, such as a cancel, does nothing.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        Activity activity = getActivity();
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case REQUEST_CAPTURE: //调用相机后返回
                    System.out.println("照相机返回的数据：" + data);// 照相机程序返回的,再次调用图片剪辑程序去修剪图片

                    String imgPath = new File(Environment.getExternalStorageDirectory(), "image.jpg").getAbsolutePath();
                    // The camera reply itself is not used; the image is read from photoUri as set
                    // by takePhoto.
                    cropPhoto(photoUri);
                    break;
                case REQUEST_PICK://读取相册缩放图片
                    // The picked image's Uri is cropped, and cropPhoto also stores it in photoUri.
                    cropPhoto(data.getData());
                    break;
                case REQUEST_CROP: //取得裁剪后的图片
                    System.out.println("裁剪完之后的图片:" + data);
                    // Cancelled or empty crops return no picture and leave the avatar untouched.
                    if (data != null && data.getExtras() != null) {
                        Bundle extras = data.getExtras();
                        Bitmap croppedPhoto = (Bitmap) extras.getParcelable("data");//获取的图片数据
                        if (croppedPhoto != null) {
                            // Kept in the field because the worker thread and the upload reply
                            // both read it later.
                            pendingBitmap = croppedPhoto;
                            compressAvatar();
                        }
                    }
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Logs in under the chosen member type: it builds a signed member record and a device record,
     * encrypts them with a random digit key and posts them. On code "0" it rewrites the type code,
     * role name and per-type session preferences, then posts home position 0. A loading dialog
     * blocks the screen until the reply or a network error closes it.
     */
    private void saveSelectedRole(final String memberTypeCode) {
        try {
            final LoadingDialog ld = new LoadingDialog(getActivity(), "正在加载...");
            // The dialog cannot be cancelled by back or by touch, so only the reply handlers close
            // it.
            ld.setCancelable(false);
            ld.setCanceledOnTouchOutside(false);
            ld.show();

            final String access_Token = (String) AppSettings.getInstance().getPreference("HMACCESSTOKEN", "");//当前用户的访问授权凭据

            final String memberID = (String) AppSettings.getInstance().getPreference("HMMemberId", "");//当前用户MemberID

            final String timestamp = DateUtil.currentUnixSeconds();

            LoginBean mMemberModel = new LoginBean();
            //用户的memberID
            mMemberModel.setMemberID(memberID);
            //用户的Access_Token
            mMemberModel.setAccess_Token(access_Token);
            mMemberModel.setRegistrationID(String.valueOf(AppSettings.getInstance().getPreference("JPUSHREGIID", "")));
            mMemberModel.setMemberTypeCode(memberTypeCode);

            // The token signs member id, access token, type code and registration id joined in
            // that order with no separator, plus the timestamp also sent in field A.
            mMemberModel.setMToken(SignUtil.signRequest(mMemberModel.getMemberID() + mMemberModel.getAccess_Token() + mMemberModel.getMemberTypeCode() + mMemberModel.getRegistrationID(), timestamp));
            String personRole = memberTypeCode;
            Log.i("选择身份##  LoginSelecoRole", personRole);
            String isWifi;
            // Wifi use is sent as text: "1" when connected, "0" otherwise.
            boolean bWifi = NetworkUtil2.isWifiConnected(getActivity());
            if (bWifi) {
                isWifi = "1";
            } else
                isWifi = "0";

            // Device details are sent as a Login log entry; the GPS address is null until a
            // CurrentLocationBean event has arrived.
            shebeihao mDeviceNumber = new shebeihao();
            //移动端APP的版本号
            mDeviceNumber.setVersion(AppInfoUtil.getVersionName(getActivity()));
            //移动端APP的类型
            mDeviceNumber.setAppType("android");
            //移动端日志发生的时间
            mDeviceNumber.setCreateTime(DateUtil.nowDateTime());
            //当前移动端GPS地址
            mDeviceNumber.setGPSAddress(currentLocation);
            //当前移动端IP
            mDeviceNumber.setIP(String.valueOf(AppSettings.getInstance().getPreference("GETIPADDRESS", "")));
            //是否使用了Wifi，1表是使用了， 0表是未使用
            mDeviceNumber.setIsWifi(isWifi);
            //移动端运营商
            mDeviceNumber.setOperator(AppInfoUtil.getOperator(getActivity()));
            //登录日志类型固定为：Login
            mDeviceNumber.setOperationLogTypeCode("Login");
            //移动端手机型号
            mDeviceNumber.setPhoneModel(AppInfoUtil.getPhoneModel());
            //移动端IMEI
            mDeviceNumber.setIMEI(AppInfoUtil.getImei(getActivity()));
            // The member id in the device record comes from PrefsUtil, while the member record
            // uses the AppSettings value read above.
            mDeviceNumber.setMemberID((String) PrefsUtil.getPref(getActivity(), "HMMemberId", ""));

            Bean2 mBean = new Bean2();
            mBean.setA(timestamp);
            mBean.setN(mMemberModel);
            mBean.setS(mDeviceNumber);

            String beanJson = GsonUtil.GsonString(mBean);
            String num = SignUtil.randomDigits();
            // Here the letters are upper-cased, while loadDealerRole appends them unchanged.
            String word = SignUtil.digitsToLetters(num).toUpperCase();
            encryptor = new AesCipher(num);
            beanJson = encryptor.encrypt(beanJson);
            // Carriage returns and line feeds are stripped from the ciphertext before it is sent
            // as a form value.
            beanJson = beanJson.replaceAll("\r", "");
            beanJson = beanJson.replaceAll("\n", "");
            Log.i("img", beanJson);

            String payload_data = beanJson + word;
            Map<String, String> map = new HashMap<String, String>();
            map.put("A", payload_data);
            HttpUtil.post(getActivity(), "https://base.agrihub.example:6001/HMAPI/Account/NewSelectedRole",
                    new Response.Listener<String>() {
                        @Override
                        public void onResponse(String response) {
                            Log.i("选择身份 登录成功后的结果解密前：", response);
                            try {
                                // The reply is decrypted through the encryptor field set above.
                                String decryptResponse = encryptor.decrypt(response);
                                JSONObject loginResult = new JSONObject(decryptResponse);//解码之后的json
                                String status = loginResult.getString("code");
                                if (status.equals("0")) {


                                    //更新角色
                                    AppSettings.getInstance().putPreference("HMMEMBERTYPECODE", memberTypeCode);
                                    // Type code and role name are written before any per-type
                                    // field, so a field missing from the reply throws
                                    // JSONException after the role has already changed; the catch
                                    // logs it and the home event is not posted.
                                    AppSettings.getInstance().putPreference("MEMBERTYPENAME", loginResult.getString("ShowLabel"));
                                    //区分各种身份，分别配置
                                    if (memberTypeCode.equals("Farmer")) {//农户
                                        // Each branch writes its own set of keys; keys not written
                                        // for the new type keep values from an earlier role.
                                        AppSettings.getInstance().putPreference("HMAPPID", loginResult.getString("AppID"));
                                        AppSettings.getInstance().putPreference("HMACCESSTOKEN", loginResult.getString("Access_Token"));
                                        AppSettings.getInstance().putPreference("HMMOBILEPHONE", loginResult.getString("MobilePhone"));
                                        AppSettings.getInstance().putPreference("HMEXPIRETIME", loginResult.getString("ExpireTime"));
                                        AppSettings.getInstance().putPreference("HMIDNUMBE", loginResult.getString("IDNumber"));
                                        AppSettings.getInstance().putPreference("HMName", loginResult.getString("Name"));
                                        AppSettings.getInstance().putPreference("HMRealName", loginResult.getString("RealName"));
                                        AppSettings.getInstance().putPreference("HMFarmerId", loginResult.getString("FarmerID"));
                                        AppSettings.getInstance().putPreference("HMMemberId", loginResult.getString("MemberID"));
                                        AppSettings.getInstance().putPreference("HMISSTARTUSING", loginResult.getString("IsStartUsing"));

                                        AppSettings.getInstance().putPreference("IDNumberPictureFront", loginResult.getString("IDNumberPictureFront"));
                                        AppSettings.getInstance().putPreference("IDNUMBERPICTUREVERSO", loginResult.getString("IDNumberPictureVerso"));

                                        // Province id and name are stored with get, so their raw
                                        // JSON values reach putPreference, while the other fields
                                        // are converted to text by getString.
                                        AppSettings.getInstance().putPreference("HMPROVINCEID", loginResult.get("ProvinceID"));
                                        AppSettings.getInstance().putPreference("HMPROVINCE", loginResult.get("Province"));

                                        AppSettings.getInstance().putPreference("HMCITYID", loginResult.getString("CityID"));
                                        AppSettings.getInstance().putPreference("HMCITY", loginResult.getString("City"));
                                        AppSettings.getInstance().putPreference("HMCOUNTYID", loginResult.getString("CountyID"));
                                        AppSettings.getInstance().putPreference("HMCOUNTY", loginResult.getString("County"));
                                        AppSettings.getInstance().putPreference("HMADDRESS", loginResult.getString("Address"));
                                        AppSettings.getInstance().putPreference("HMPORTRAIT", loginResult.getString("Portrait"));
                                        AppSettings.getInstance().putPreference("HMTHUMBNAILPORTRAIT", loginResult.getString("ThumbnailPortrait"));
                                    } else if (memberTypeCode.equals("User")) {//员工
                                        // User additionally stores its user id, level, user code
                                        // and sales fields.
                                        AppSettings.getInstance().putPreference("HMAPPID", loginResult.getString("AppID"));
                                        AppSettings.getInstance().putPreference("HMACCESSTOKEN", loginResult.getString("Access_Token"));
                                        AppSettings.getInstance().putPreference("HMMOBILEPHONE", loginResult.getString("MobilePhone"));
                                        AppSettings.getInstance().putPreference("HMEXPIRETIME", loginResult.getString("ExpireTime"));
                                        AppSettings.getInstance().putPreference("HMIDNUMBE", loginResult.getString("IDNumber"));
                                        AppSettings.getInstance().putPreference("HMName", loginResult.getString("Name"));
                                        AppSettings.getInstance().putPreference("HMRealName", loginResult.getString("RealName"));
                                        AppSettings.getInstance().putPreference("HMMemberId", loginResult.getString("MemberID"));
                                        AppSettings.getInstance().putPreference("HMISSTARTUSING", loginResult.getString("IsStartUsing"));
                                        AppSettings.getInstance().putPreference("HMUserId", loginResult.getString("UserID"));
                                        AppSettings.getInstance().putPreference("HMTHUMBNAILPORTRAIT", loginResult.getString("ThumbnailPortrait"));
                                        AppSettings.getInstance().putPreference("HMPORTRAIT", loginResult.getString("Portrait"));
                                        AppSettings.getInstance().putPreference("MEMBERLEVEL", loginResult.getString("Level"));
                                        AppSettings.getInstance().putPreference("MEMBERUSERCODE", loginResult.getString("UserCode"));
                                        AppSettings.getInstance().putPreference("MEMBERUSERPASSWORD", loginResult.getString("Salespassword"));
                                        AppSettings.getInstance().putPreference("SJXDLINK", loginResult.getString("SJXDLink"));
                                    } else if (memberTypeCode.equals("Dealer")) {//经销商
                                        // Dealer stores the widest set: dealer id and name,
                                        // address and GPS, business details and three certificates
                                        // with their picture paths.
                                        AppSettings.getInstance().putPreference("HMAPPID", loginResult.getString("AppID"));
                                        AppSettings.getInstance().putPreference("HMACCESSTOKEN", loginResult.getString("Access_Token"));
                                        AppSettings.getInstance().putPreference("HMMOBILEPHONE", loginResult.getString("MobilePhone"));
                                        AppSettings.getInstance().putPreference("HMEXPIRETIME", loginResult.getString("ExpireTime"));
                                        AppSettings.getInstance().putPreference("HMIDNUMBE", loginResult.getString("IDNumber"));
                                        AppSettings.getInstance().putPreference("HMName", loginResult.getString("Name"));
                                        AppSettings.getInstance().putPreference("HMRealName", loginResult.getString("RealName"));
                                        AppSettings.getInstance().putPreference("HMDEALERID", loginResult.getString("DealerID"));
                                        AppSettings.getInstance().putPreference("HMMemberId", loginResult.getString("MemberID"));
                                        AppSettings.getInstance().putPreference("HMDEALERNAME", loginResult.getString("DealerName"));
                                        AppSettings.getInstance().putPreference("HMPROVINCEID", loginResult.getString("ProvinceID"));
                                        AppSettings.getInstance().putPreference("HMPROVINCE", loginResult.getString("Province"));
                                        AppSettings.getInstance().putPreference("HMCITYID", loginResult.getString("CityID"));
                                        AppSettings.getInstance().putPreference("HMCITY", loginResult.getString("City"));
                                        AppSettings.getInstance().putPreference("HMCOUNTYID", loginResult.getString("CountyID"));
                                        AppSettings.getInstance().putPreference("HMCOUNTY", loginResult.getString("County"));
                                        AppSettings.getInstance().putPreference("HMADDRESS", loginResult.getString("Address"));
                                        AppSettings.getInstance().putPreference("HMGPSX", loginResult.getString("GPSX"));
                                        AppSettings.getInstance().putPreference("HMGPSY", loginResult.getString("GPSY"));
                                        AppSettings.getInstance().putPreference("HMBUSINESSVOL", loginResult.getString("BusinessVol"));
                                        AppSettings.getInstance().putPreference("HMDEALERDESC", loginResult.getString("DealerDesc"));
                                        AppSettings.getInstance().putPreference("HMCOMPANYSCALE", loginResult.getString("CompanyScale"));
                                        AppSettings.getInstance().putPreference("HMBUSINESSBOUND", loginResult.getString("BusinessBound"));
                                        AppSettings.getInstance().putPreference("HMBUSINESSADDRESS", loginResult.getString("BusinessAddress"));
                                        AppSettings.getInstance().putPreference("HMCERTIFICATEONE", loginResult.getString("CertificateOne"));
                                        AppSettings.getInstance().putPreference("HMCERTPICPATHONE", loginResult.getString("CertPicPathOne"));
                                        AppSettings.getInstance().putPreference("HMCERTIFICATETWO", loginResult.getString("CertificateTwo"));
                                        AppSettings.getInstance().putPreference("HMCERTPICPATHTWO", loginResult.getString("CertPicPathTwo"));
                                        AppSettings.getInstance().putPreference("HMCERTIFICATETHREE", loginResult.getString("CertificateThree"));
                                        AppSettings.getInstance().putPreference("HMCERTPICPATHTHREE", loginResult.getString("CertPicPathThree"));
                                        AppSettings.getInstance().putPreference("MEMBERLEVEL", loginResult.getString("Level"));
                                        AppSettings.getInstance().putPreference("HMTHUMBNAILPORTRAIT", loginResult.getString("ThumbnailPortrait"));
                                        AppSettings.getInstance().putPreference("HMPORTRAIT", loginResult.getString("Portrait"));
                                    } else if (memberTypeCode.equals("Expert")) {
                                        // Expert adds expert id and description; no province or
                                        // address keys are written for it.
                                        AppSettings.getInstance().putPreference("HMAPPID", loginResult.getString("AppID"));
                                        AppSettings.getInstance().putPreference("HMACCESSTOKEN", loginResult.getString("Access_Token"));
                                        AppSettings.getInstance().putPreference("HMMOBILEPHONE", loginResult.getString("MobilePhone"));
                                        AppSettings.getInstance().putPreference("HMIDNUMBE", loginResult.getString("IDNumber"));
                                        AppSettings.getInstance().putPreference("HMName", loginResult.getString("Name"));
                                        AppSettings.getInstance().putPreference("HMRealName", loginResult.getString("RealName"));
                                        AppSettings.getInstance().putPreference("HMEXPIRETIME", loginResult.getString("ExpireTime"));
                                        AppSettings.getInstance().putPreference("EXPERTID", loginResult.getString("ExpertID"));
                                        AppSettings.getInstance().putPreference("HMMemberId", loginResult.getString("MemberID"));
                                        AppSettings.getInstance().putPreference("HMISSTARTUSING", loginResult.getString("IsStartUsing"));
                                        AppSettings.getInstance().putPreference("EXPERTDESCRIPTION", loginResult.getString("Description"));
                                        AppSettings.getInstance().putPreference("HMPORTRAIT", loginResult.getString("Portrait"));
                                        AppSettings.getInstance().putPreference("HMTHUMBNAILPORTRAIT", loginResult.getString("ThumbnailPortrait"));
                                    }

                                    // Home position 0 is posted only after all preferences for the
                                    // new role are written.
                                    jumpToHome(0);
                                } else {
                                    ErrorMessageHelper.showApiErrorCode(getActivity(), status, "网络不给力，请稍后再试！");
                                }
                            } catch (JSONException e) {
                                ErrorLogger.logException(e);
                            } catch (Exception e) {
                                e.printStackTrace();
                            } finally {
                                // The finally block closes the loading dialog after success, an
                                // error code and every exception alike.
                                ld.dismiss();
                            }
                        }
                    }, new Response.ErrorListener() {
                        @Override
                        public void onErrorResponse(VolleyError error) {
                            ToastUtil2.showNetworkError(getActivity());
                            ErrorLogger.logMessage(error.getMessage());
                            // A network error also closes the dialog, since it cannot be cancelled
                            // by the user.
                            ld.dismiss();

                        }
                    }, map);
        } catch (Exception e) {
            // Failures while building or encrypting the request are only logged.
            ErrorLogger.logException(e);
        }
    }


    /**
     * Checks whether the account's phone number, push registration id and this device's id form a
     * bound set before a User login. Result "0" saves the role at once; "1" offers to bind; any
     * other result offers rebinding, and declining clears the login session and finishes
     * MainActivity. The binding screen reports back through the BindJpushEventBean event, which
     * saves the User role.
     */
    private void checkBindEquipment(final String name, final String fontEquipmentID, final String memberTypeCode) {
        //身份绑定判断，当选择人员(员工)时触发
        Map<String, Object> mapParams = new LinkedHashMap<>();
        mapParams.put("MobilePhone",  name);
        mapParams.put("FrontEquipmentID", fontEquipmentID);
        // The device id comes from DeviceIdUtil, separate from the push id passed in.
        mapParams.put("MobileEquipmentID", DeviceIdUtil.getDeviceId());

        final ParamSigner paramSigner = new ParamSigner(mapParams);

        String url = HttpUtil2.buildUrl("https://api.agrihub.example:6006/HMApi/MemberUserManage/VerifyBindEquipmentInfo", paramSigner.sign(mapParams));
        HttpUtil2.request(url, new Callback.CommonCallback() {
            @Override
            public void onSuccess(Object data) {
                parseResponse((String) data);
            }

            public void parseResponse(String response) {
                try {
                    String decryptedResponse = paramSigner.getCipher().decrypt(response);
                    Log.i("员工身份登录设备ID绑定判断result=", decryptedResponse);
                    AuthJpushIDBindBean authJpushIDBindBean = GsonUtil.GsonToBean(decryptedResponse, AuthJpushIDBindBean.class);
                    if (authJpushIDBindBean.getCode().equals("0")) {
                        if (authJpushIDBindBean.getResult().equals("0")) {//已绑定，直接登录
                            saveSelectedRole(memberTypeCode);
                        } else if (authJpushIDBindBean.getResult().equals("1")) {//1：手机号未绑定

                            // This branch starts the binding screen with startActivity and the
                            // rebind branch with launchIntent; both pass
                            // KEY_BINDJPUSH_PERSONCENTER as "1".
                            DialogBuilder builder = new DialogBuilder(getActivity());
                            builder.setMessage("还未绑定手机，请先绑定后再登录！！！");
                            builder.setPositiveButton("立即绑定", new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            dialog.dismiss();
                                            //进行设备的绑定
                                            Intent tmpBindDeviceIntent = new Intent(getActivity(), BindJpushIDActivity.class);
                                            tmpBindDeviceIntent.putExtra("KEY_BINDJPUSH_PERSONCENTER", "1");
                                            startActivity(tmpBindDeviceIntent);
                                        }
                                    });
                            builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            dialog.dismiss();
                                        }
                                    });
                            builder.create().show();
                        } else {

                            DialogBuilder builder = new DialogBuilder(getActivity());
                            builder.setMessage("登录设备不是绑定设备，是否重新绑定？");
                            builder.setPositiveButton("重新绑定", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.dismiss();
                                    /*跳转到设备绑定界面*/
                                    Intent tmpBindDeviceIntent = new Intent(getActivity(), BindJpushIDActivity.class);
                                    tmpBindDeviceIntent.putExtra("KEY_BINDJPUSH_PERSONCENTER", "1");
                                    launchIntent(tmpBindDeviceIntent);
                                }
                            });
                            builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.dismiss();
                                    // Declining to rebind ends the login session instead of
                                    // keeping the current role.
                                    SessionCleaner.clearLoginSession();
                                    ActivityStackManager.getInstance().finishActivitiesOfClass(MainActivity.class);
                                }
                            });
                            builder.create().show();
                        }
                    } else {
                        ErrorMessageHelper.showApiErrorCode(getActivity(), authJpushIDBindBean.getCode(), "网络不给力，请稍后再试！");
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    // Decryption and parse errors show a fixed message with an empty code, unlike
                    // the silent catches of the other signed requests.
                    ErrorMessageHelper.showApiErrorCode(getActivity(), "", "数据解析失败，请联系管理员！");
                }
            }

            @Override
            public void onError(Throwable ex, boolean onCallback) {
            }

            @Override
            public void onCancelled(Callback.CancelledException cex) {
            }

            @Override
            public void onFinished() {
            }
        });
    }

    /**
     * Only keeps the latest location string for saveSelectedRole.
     */
    public void onEvent(CurrentLocationBean bean) {
        //获取当前位置

        currentLocation = bean.getLocationStr();
    }

    /**
     * Completes a User switch started in checkBindEquipment once binding reports success; a failed
     * binding leaves the role as it was.
     */
    public void onEvent(BindJpushEventBean bindJpushEventBean) {
        //绑定推送成功,保存身份
        if (bindJpushEventBean.isSuccess()) {
            saveSelectedRole("User");
        }
    }

    /**
     * Any UserNoticeBean triggers a fresh unread check, whatever the member type.
     */
    public void onEvent(UserNoticeBean userNoticeBean) {
        //重新查询未读状态
        loadUnreadState();
    }


    /**
     * Starts the page through the activity rather than the fragment, passing the URL as sendEntity
     * and the type as MyWebViewActivity_Type.
     */
    private void openWebPage(String url, String type){
        Intent intent = new Intent(getActivity(), MyWebViewActivity.class);
        intent.putExtra("sendEntity", url);
        intent.putExtra("MyWebViewActivity_Type", type);
        getActivity().startActivity(intent);
    }
}
