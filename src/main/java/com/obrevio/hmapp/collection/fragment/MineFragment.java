/*
 * Drives the profile tab for the signed-in member, reading the role, name, portrait and member
 * type code from AppSettings preferences and showing or hiding rows to match. For dealers it
 * fetches authentication details through an AES-encrypted, signed request and caches the result in
 * dealerEntity2 and in preferences, and the auth-bind click depends on that result. The
 * unread-message badge is repainted from the global HMApplication.INFOMESSAGECOUNT through
 * EventBus and after opening the message center. Changing the avatar runs as a chain: permission
 * check, pick dialog, camera or album, crop, Base64 encoding on a worker thread, then a handler
 * back on the fragment's thread that uploads the portrait and reloads the image.
 */
package com.obrevio.hmapp.collection.fragment;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.util.Base64;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.obrevio.hmapp.R;
import com.obrevio.hmapp.sdklibrary.util.GsonUtil;
import com.obrevio.hmapp.znf.BaseFragment2;
import com.obrevio.hmapp.znf.HMApplication;
import com.obrevio.hmapp.znf.activity.AccountManagerActivity;
import com.obrevio.hmapp.znf.activity.CollectActivity;
import com.obrevio.hmapp.znf.activity.ExpertRZActivity;
import com.obrevio.hmapp.znf.activity.MessageCenterActivity;
import com.obrevio.hmapp.znf.activity.MyAttentionActivity;
import com.obrevio.hmapp.znf.activity.MyShareActivity;
import com.obrevio.hmapp.znf.activity.MyWebViewActivity2;
import com.obrevio.hmapp.znf.activity.SettingActivity;
import com.obrevio.hmapp.znf.authbind2.activity.AuthBindActivity2;
import com.obrevio.hmapp.znf.authbind2.entity.DealerResultBean2;
import com.obrevio.hmapp.znf.authbind2.entity.DealerResultEntity2;
import com.obrevio.hmapp.znf.entity.BeanParent;
import com.obrevio.hmapp.znf.entity.DealerResultBean;
import com.obrevio.hmapp.znf.entity.DealerResultEntity;
import com.obrevio.hmapp.znf.entity.MessageCenterBean;
import com.obrevio.hmapp.znf.entity.PortraitModel;
import com.obrevio.hmapp.znf.entity.ValuesModel;
import com.obrevio.hmapp.znf.util.AesCipher;
import com.obrevio.hmapp.znf.util.AppSettings;
import com.obrevio.hmapp.znf.util.Validator;
import com.obrevio.hmapp.znf.util.ImageLoader2;
import com.obrevio.hmapp.znf.util.ImageUtils;
import com.obrevio.hmapp.znf.util.ErrorLogger;
import com.obrevio.hmapp.znf.util.PermissionChecker;
import com.obrevio.hmapp.znf.util.ErrorMessageHelper;
import com.obrevio.hmapp.znf.util.SignUtil;
import com.obrevio.hmapp.znf.util.DateUtil;
import com.obrevio.hmapp.znf.util.ToastUtil2;
import com.obrevio.hmapp.znf.util.HttpUtil;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

/**
 * Tab fragment whose views are bound through xUtils annotations and whose state is refreshed from
 * AppSettings each time it becomes visible.
 */
public class MineFragment extends BaseFragment2 {

    /**
     * Each annotated field is bound by xUtils view injection to the view with that id in
     * fragment_tab_my, and onViewReady and the click and network callbacks dereference them
     * directly.
     */
    @org.xutils.view.annotation.ViewInject(value = R.id.tv_managetitle)
    private TextView titleText;
    @org.xutils.view.annotation.ViewInject(value = R.id.tv_userName)
    private TextView userNameText;
    @org.xutils.view.annotation.ViewInject(value = R.id.tv_role)
    private TextView roleText;
    @org.xutils.view.annotation.ViewInject(value = R.id.iv_headPortrait)
    private ImageView headPortraitView;
    @org.xutils.view.annotation.ViewInject(value = R.id.ll_authentication)
    private LinearLayout authenticationLayout;
    @org.xutils.view.annotation.ViewInject(value = R.id.ll_authBind)
    private LinearLayout authBindLayout;
    @org.xutils.view.annotation.ViewInject(value = R.id.ll_shenfenrenzheng)
    private LinearLayout identityLayout;
    @org.xutils.view.annotation.ViewInject(value = R.id.ll_tuiguangzhanghu)
    private LinearLayout promotionLayout;
    @org.xutils.view.annotation.ViewInject(value = R.id.comment_text_count)
    private TextView messageCountText;

    @org.xutils.view.annotation.ViewInject(value = R.id.textViewDemo)
    private TextView demoText;

    /**
     * Request codes for runtime permission prompts, matched in onRequestPermissionsResult to
     * resume the avatar flow after a grant.
     */
    public static final int REQUEST_STORAGE_PERMISSION = 10;//存储权限请求结果
    public static final int REQUEST_CAMERA_PERMISSION = 11;//相机权限请求结果

    private Bitmap croppedBitmap;
    private File avatarFile;
    /**
     * Activity result codes matched in onActivityResult; REQUEST_CAPTURE shares the value 11 with
     * REQUEST_CAMERA_PERMISSION, but the two come back through different callbacks.
     */
    public static final int REQUEST_CAPTURE = 11;
    public static final int REQUEST_PICK = 12;
    public static final int REQUEST_CROP = 13;
    /**
     * Static, so it is shared by all instances: openCamera sets it to the capture file and
     * cropImage then overwrites it with the crop source.
     */
    protected static Uri imageUri;
    /**
     * Order matters: showPickDialog treats position 0 as the camera and any other position as the
     * album.
     */
    String[] photoOptions = new String[]{"拍照", "相册"};

    /**
     * Set from dealer responses; dealerEntity2 must be non-null before the auth-bind row will open
     * its screen.
     */
    private DealerResultEntity dealerEntity;
    private DealerResultEntity2 dealerEntity2;
	/**
	 * Cached in onViewReady, and onStart and onHiddenChanged call equals on it, so it has to be
	 * assigned before they run.
	 */
	private String memberTypeCode;

    @Override
    public int getLayoutResId() {
        return R.layout.fragment_tab_my;
    }

    @Override
    public void onViewReady() {
        // Registration lets onEvent receive MessageCenterBean posts; it is undone in onDestroyView
        // so no event reaches views that are gone.
        de.greenrobot.event.EventBus.getDefault().register(this);
        promotionLayout.setVisibility(View.VISIBLE);
        // getPreference returns an Object, so toString is used here and casts are used elsewhere.
        String memberTypeName = AppSettings.getInstance().getPreference("MEMBERTYPENAME", "").toString();
        roleText.setText(memberTypeName);
        // Member type decides which rows appear: "User", "Dealer" and "Farmer" match exactly, and
        // any other value, including an empty one, takes the expert branch. For example "Dealer"
        // shows the auth-bind row and hides the identity row.
        boolean hmMemberType = AppSettings.getInstance().getPreference("HMMEMBERTYPECODE", "").equals("User");
        if (hmMemberType) {
            titleText.setText("员工管理");
            authenticationLayout.setVisibility(View.GONE);
            authBindLayout.setVisibility(View.GONE);
        } else if (AppSettings.getInstance().getPreference("HMMEMBERTYPECODE", "").equals("Dealer")) {
            titleText.setText("渠道商管理");
            authBindLayout.setVisibility(View.VISIBLE);
            identityLayout.setVisibility(View.GONE);
        }else if (AppSettings.getInstance().getPreference("HMMEMBERTYPECODE", "").equals("Farmer")) {
            titleText.setText("农户管理");
            authenticationLayout.setVisibility(View.GONE);
            authBindLayout.setVisibility(View.GONE);
        }else{
            titleText.setText("专家管理");
            authBindLayout.setVisibility(View.GONE);
            authenticationLayout.setVisibility(View.GONE);
            identityLayout.setVisibility(View.VISIBLE);
        }

    String hmName = (String) AppSettings.getInstance().getPreference("HMName", "");
        if (hmName != null) {
        	userNameText.setText(hmName);
        }
        //头像的显示
    	String imageKey = (String) AppSettings.getInstance().getPreference("HMPORTRAIT", "");
    	// The portrait preference key is handed to ImageLoader2, which fills the head portrait
    	// view.
    	ImageLoader2.loadMemberTypeImage(imageKey, headPortraitView);
		memberTypeCode = (String) AppSettings.getInstance().getPreference("HMMEMBERTYPECODE", "");
        //加载渠道商信息
        if (memberTypeCode.equals("Dealer")){
			// Only dealers need authentication data, since only the dealer branch keeps the
			// auth-bind row visible.
			loadDealerEntity();
        }
        // Paints the badge once at start; onEvent ignores its argument, so null is fine.
        onEvent(null);
    }
    
    // 刷新未读消息数
    public void onEvent(MessageCenterBean messageCenter){
        if (HMApplication.INFOMESSAGECOUNT > 0) {
            messageCountText.setVisibility(View.VISIBLE);
            String textCount = String.valueOf(HMApplication.INFOMESSAGECOUNT);
            // The cut-off is 100, so 99 still shows "99" and only three-digit counts collapse to
            // "99+".
            if (HMApplication.INFOMESSAGECOUNT >= 100) {
                textCount = "99+";
            }
            messageCountText.setText(textCount);
        } else {
            messageCountText.setVisibility(View.GONE);
        }
    }


    @Override
    public void onDestroyView() {
        // Unregistered before the view is torn down so that later posts cannot touch destroyed
        // text views.
        de.greenrobot.event.EventBus.getDefault().unregister(this);
        super.onDestroyView();
    }

    @Override
    public void onStart() {
        super.onStart();
        // Re-reads name, portrait and role on every start so values stored while another screen
        // was open, such as a new HMPORTRAIT after an upload, appear on return.
        String hmName = (String) AppSettings.getInstance().getPreference("HMName", "");
        if (hmName != null) {
            userNameText.setText(hmName);
        }
        //头像的显示
        String imageKey = (String) AppSettings.getInstance().getPreference("HMPORTRAIT", "");
        ImageLoader2.loadMemberTypeImage(imageKey, headPortraitView);
        String memberTypeName = AppSettings.getInstance().getPreference("MEMBERTYPENAME", "").toString();
        roleText.setText(memberTypeName);
        // Refreshes dealer data on each start so the auth-bind click uses current results.
        if (memberTypeCode.equals("Dealer")) {
            loadDealerEntity();
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        // This fires on both hide and show, so dealers trigger a reload in both directions.
        super.onHiddenChanged(hidden);
        if (memberTypeCode.equals("Dealer")) {
            loadDealerEntity();
        }
    }

    /**
     * 获取渠道商认证
     */
    private void fetchDealerAuthentication() {
        // The current Unix time in seconds serves both as the signing input and as the envelope's
        // A field, so the signature and the envelope carry the same value.
        String strPrivateKey = DateUtil.currentUnixSeconds();
        String memberId = (String) AppSettings.getInstance().getPreference("HMMemberId", "");
        String memberTypeCode = (String) AppSettings.getInstance().getPreference("HMMEMBERTYPECODE", "");
        DealerResultBean dealer = new DealerResultBean();
        dealer.setMemberID(memberId);
        dealer.setMemberTypeCode(memberTypeCode);
        // The signed text is the member ID followed directly by the type code with no separator,
        // for example "123" and "Dealer" give "123Dealer".
        String signData = dealer.getMemberID()  + dealer.getMemberTypeCode();
        dealer.setMToken(SignUtil.signRequest(signData, strPrivateKey));
        BeanParent parent = new BeanParent();
        parent.setA(strPrivateKey);
        parent.setN(dealer);
        // BeanParent wraps the timestamp (A) and the signed bean (N), and it is serialized to JSON
        // before encryption.
        String param = GsonUtil.GsonString(parent);

        // 生成加密需要的公共秘钥
        String random = SignUtil.randomDigits();
        // The random digits become the AES key, and their letter form is appended to the
        // ciphertext after encryption.
        String priStr = SignUtil.digitsToLetters(random);
        // 加密
        final AesCipher cipher = new AesCipher(random);
        String A = null;
        try {
            A = cipher.encrypt(param);
        } catch (Exception e) {
            e.printStackTrace();
        }
        A = A + priStr;

        Map<String, String> params = new HashMap<String, String>();
        // The ciphertext plus the letter-form key travel as the single form field A.
        params.put("A", A);
        HttpUtil.sendRequest(getActivity(), "https://api.agriservice.example:6006/HMApi/MemberApi/GetDealerAuthentication", new Response.Listener() {
            @Override
            public void onResponse(Object response) {

                try {
                    String result = cipher.decrypt((String)response);

                    dealerEntity = GsonUtil.GsonToBean(result, DealerResultEntity.class);
                    // Here the response code is a string; only "0" counts as success.
                    if (dealerEntity.getCode().equals("0")) {
						AppSettings.getInstance().putPreference("DEALERRZRESULTCODE", dealerEntity.getApproveStatusCode());
                        AppSettings.getInstance().putPreference("DEALERRZCODE", dealerEntity.getClientCode());
                        // The role string is derived from the stored client code: empty gives
                        // "Tradesman", anything else gives "Dealer".
                        if (String.valueOf(AppSettings.getInstance().getPreference("DEALERRZCODE", "")).equals("")){
                            AppSettings.getInstance().putPreference("","Tradesman");
						}else{
                            AppSettings.getInstance().putPreference("","Dealer");
						}
                    } else {
                        // Non-zero codes go to the shared error helper with the generic network
                        // message as fallback.
                        ErrorMessageHelper.showApiErrorCode(getActivity(), dealerEntity.getCode(), "网络不给力，请稍后再试！");
                    }
                } catch (Exception e) {
                    // Decrypt or parse failures are only printed, so the UI and preferences stay
                    // unchanged.
                    e.printStackTrace();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                ToastUtil2.showNetworkError(getActivity());
            }
        }, params);

    }


	/**
	 * 获取渠道商认证信息
	 */
	private void loadDealerEntity() {
		String strPrivateKey = DateUtil.currentUnixSeconds();
		String memberID = (String) AppSettings.getInstance().getPreference("HMMemberId", "");

		DealerResultBean2 bean = new DealerResultBean2();
		bean.setMemberID(memberID);
		String signData = bean.getMemberID();
		bean.setMToken(SignUtil.signRequest(signData, strPrivateKey));
		BeanParent body = new BeanParent();
		body.setA(strPrivateKey);
		body.setN(bean);
		String param = GsonUtil.GsonString(body);

		// 生成加密需要的公共秘钥
		String random = SignUtil.randomDigits();
		String priStr = SignUtil.digitsToLetters(random);
		// 加密
		final AesCipher cipher = new AesCipher(random);
		String A = null;
		try {
			A = cipher.encrypt(param);
		} catch (Exception e) {
			e.printStackTrace();
		}
		A = A+priStr;

		Map<String, String> params = new HashMap<String, String>();
		params.put("A", A);
		HttpUtil.sendRequest(getActivity(), "https://api.agriservice.example:6006/HMApi/RelationshipBinding/GetMemberDealerEntity", new Response.Listener() {
			@Override
			public void onResponse(Object response) {
				try {
					String str = (String) response;
					Log.i("渠道商认证结果：", str);
					String result = cipher.decrypt(str);
					Log.i("渠道商认证结果解码：", result);
					// Assigned before the code is checked, so any reply that parses, even a failed
					// one, leaves dealerEntity2 non-null for the auth-bind click.
					dealerEntity2 = GsonUtil.GsonToBean(result, DealerResultEntity2.class);
					if(dealerEntity2.getCode()== 0){
						// 如果渠道商认证成功了,获取用户渠道商认证结果Code
						AppSettings.getInstance().putPreference("DEALERRZRESULTCODE", Validator.nullToEmpty(dealerEntity2.getResult().getApproveStatusCode()));
						AppSettings.getInstance().putPreference("DEALERRZCODE", Validator.nullToEmpty(dealerEntity2.getResult().getClientCode()));
						//判断是渠道商还是服务商还是网商
                        if(dealerEntity2.getResult().getIsSalesman()){
                            AppSettings.getInstance().putPreference("","Salesman");
                        }else{
                            if (String.valueOf(AppSettings.getInstance().getPreference("DEALERRZCODE", "")).equals("")){
                                AppSettings.getInstance().putPreference("","Tradesman");
                            }else{
                                AppSettings.getInstance().putPreference("","Dealer");
                            }
                        }
						Log.i("渠道商code=",String.valueOf(AppSettings.getInstance().getPreference("DEALERRZCODE", "")));

					}else{
						ErrorMessageHelper.showApiErrorCode(getActivity(), String.valueOf(dealerEntity2.getCode()), "网络不给力，请稍后再试！");
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}, new Response.ErrorListener() {
			@Override
			public void onErrorResponse(VolleyError error) {
				ToastUtil2.showNetworkError(getActivity());
			}
		}, params);
	}
    /**
     * 点击事件
     */
    @org.xutils.view.annotation.Event(value = {R.id.comment_text_count, R.id.ll_authentication, R.id.ll_authBind,
            R.id.ll_myAttention, R.id.ll_accountManager, R.id.ll_myCollect, R.id.ll_share, R.id.ll_set,
            R.id.ll_myMessage,R.id.iv_headPortrait, R.id.ll_tuiguangzhanghu,R.id.ll_shenfenrenzheng,R.id.ll_more})
    private void onClick(View view) {
        String memberId = (String) AppSettings.getInstance().getPreference("HMMemberId", "");
        String appid = (String) AppSettings.getInstance().getPreference("HMAPPID", "");
        String MemberTypeCode = (String) AppSettings.getInstance().getPreference("HMMEMBERTYPECODE", "");
        switch (view.getId()) {
            case R.id.iv_headPortrait:
                HMApplication app = (HMApplication) getActivity().getApplication();
                // The is23SDK flag selects the runtime-permission path. When storage access is
                // missing, the dialog opens later from onRequestPermissionsResult after a grant.
                if (app.is23SDK) {
                    if (PermissionChecker.lacksWriteStoragePermission(getActivity())) {
                        requestPermissions(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                                REQUEST_STORAGE_PERMISSION);
                    } else {
                        showPickDialog();
                    }
                } else {
                    showPickDialog();
                }
                break;
            case R.id.ll_authBind:
                // 渠道商权限
                if (AppSettings.getInstance().getPreference("HMMEMBERTYPECODE", "").equals("Dealer")){
                    // 读取渠道商认证结果的操作结果码
                    String dealerResultCode = (String) AppSettings.getInstance().getPreference("DEALERRZRESULTCODE", "");
                    if (dealerEntity2 != null) {
                        // 跳转到渠道商认证页面2
                        Intent intent = new Intent(getActivity(), AuthBindActivity2.class);
                        intent.putExtra("KEY_DEALERRZRESULTCODE", dealerEntity2);
                        launchIntent(intent);
                    }else{
                        // Reached when no dealer reply has parsed yet, for example before the
                        // first load finishes.
                        ErrorMessageHelper.showApiErrorCode(getActivity(), "0", "获取渠道商认证信息失败，请稍后再试！");
                    }
                }
                break;
            case R.id.ll_shenfenrenzheng:
                // 专家权限
                if (AppSettings.getInstance().getPreference("HMMEMBERTYPECODE", "").equals("Expert")){
                    launchIntent(new Intent(getActivity(), ExpertRZActivity.class));
                    break;
                }else if (AppSettings.getInstance().getPreference("HMMEMBERTYPECODE", "").equals("Dealer")){
                }
                break;
            case R.id.ll_tuiguangzhanghu:
                String url = "https://api.agriservice.example:6006/Activity/Index?AppID=";
                // The app ID is appended to the query string as is, with no URL encoding.
                url = url + appid;
                Intent intent = new Intent(getActivity(), MyWebViewActivity2.class);
                intent.putExtra("sendEntity", url);
                // The web screen reads the address from the "sendEntity" extra.
                startActivity(intent);
                break;
            case R.id.ll_accountManager:
                launchIntent(new Intent(getActivity(), AccountManagerActivity.class));
                break;
            case R.id.ll_myAttention:
                launchIntent(new Intent(getActivity(), MyAttentionActivity.class));
                break;
            case R.id.ll_myCollect:
                launchIntent(new Intent(getActivity(), CollectActivity.class));
                break;
            case R.id.ll_myMessage:
                launchIntent(new Intent(getActivity(), MessageCenterActivity.class));
                //设置未读消息数为0
                HMApplication.INFOMESSAGECOUNT = 0;
                onEvent(null);
                break;
            case R.id.ll_share:
                Intent intent1 = new Intent(getActivity(), MyShareActivity.class);
                startActivity(intent1);
                break;
            case R.id.ll_set:
                launchIntent(new Intent(getActivity(), SettingActivity.class));
                break;
            case R.id.ll_more:
                Intent intent2 = new Intent(getActivity(), MyWebViewActivity2.class);
                // 跳转到更多服务，传送参数
                String moreUrl = "https://api.agriservice.example:6006/MemberMaintain/Index?MemberID=";
                // Member ID and type code go into the query under the parameter names MemberID and
                // MembrTypeCode exactly as written.
                moreUrl = moreUrl + memberId + "&MembrTypeCode=" + MemberTypeCode;
                intent2.putExtra("sendEntity", moreUrl);
                startActivity(intent2);
                break;
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode) {
            case REQUEST_STORAGE_PERMISSION://存储权限请求结果
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    showPickDialog();
                } else {
                    ToastUtil2.showToast(getActivity(), "请打开存储权限");
                }
                break;
            case REQUEST_CAMERA_PERMISSION:
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    openCamera();
                } else {
                    ToastUtil2.showToast(getActivity(), "请打开照相机权限");
                }
                break;
            default:
                break;
        }
    }

    // 选择图片的dialog
    private void showPickDialog() {
        final com.flyco.dialog.widget.ActionSheetDialog dialog = new com.flyco.dialog.widget.ActionSheetDialog(getActivity(), photoOptions, null);
        dialog.isTitleShow(false).show();
        dialog.setOnOperItemClickL(new com.flyco.dialog.listener.OnOperItemClickL() {
            @Override
            public void onOperItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (position == 0) {
                    dialog.dismiss();
                    HMApplication app = (HMApplication) getActivity().getApplication();
                    // Camera access goes through the same is23SDK gate, and a grant resumes in
                    // onRequestPermissionsResult through openCamera.
                    if (app.is23SDK) {
                        if (PermissionChecker.lacksCameraPermission(getActivity())) {
                            requestPermissions(new String[]{Manifest.permission.CAMERA},
                                    REQUEST_CAMERA_PERMISSION);
                        } else {
                            openCamera();
                        }
                    } else {
                        openCamera();
                    }
                } else {
                    dialog.dismiss();
                    openAlbum();
                }

            }
        });
    }

    /**
     * 打开相机
     */
    private void openCamera() {
        // The photo is written to image.jpg at the external storage root through EXTRA_OUTPUT, so
        // the result intent may carry no data; onActivityResult crops imageUri instead.
        Intent intent = new Intent("android.media.action.IMAGE_CAPTURE");
        // 指定相片保存目录
        imageUri = Uri.fromFile(new File(Environment
                .getExternalStorageDirectory(), "image.jpg"));
        intent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);
        startActivityForResult(intent, REQUEST_CAPTURE);
    }

    /**
     * 打开相册
     */
    private void openAlbum() {
        // Picks from external images; the chosen item comes back as data.getData().
        Intent intent = new Intent(Intent.ACTION_PICK);
        intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
        startActivityForResult(intent, REQUEST_PICK);
    }

    /**
     * 获取data中的bitmap数据
     */
    private Bitmap getBitmapFromData(Intent data) {
        System.out.println("data = " + data);
        Bitmap bitmap = null;
        Bundle extras = data.getExtras();
        System.out.println("extras = " + extras);
        if (extras != null) {
            bitmap = (Bitmap) extras.getParcelable("data");
            System.out.println("bitmap = " + bitmap);
        }
        return bitmap;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        Uri uri;
        switch (requestCode) {
            case REQUEST_CAPTURE:// 照相
                if (resultCode == getActivity().RESULT_OK) {
                    System.out.println("照相机返回的数据：" + data);
                    String path = new File(Environment.getExternalStorageDirectory(),
                            "image.jpg").getAbsolutePath();
                     // Uses the stored capture URI because the camera saved to that file.
                     cropImage(imageUri);
                }
                break;
            case REQUEST_PICK:// 相册
                if (resultCode == getActivity().RESULT_OK) {
                    uri = data.getData();
                    cropImage(uri);
                }
                break;
            case REQUEST_CROP:
                if (resultCode == getActivity().RESULT_OK) {
                    System.out.println("裁剪完之后的图片:" + data);
                    if (data != null) {
                        croppedBitmap = getBitmapFromData(data);
                        if (croppedBitmap != null) {
                            encodeAvatarToBase64();//编码头像到Base64
                        }
                    }
                }
                break;
            default:
                break;
        }

    }

    /**
     * 裁剪图片
     */
    public void cropImage(Uri uri) {
        // Writes the static field through this, so the shared URI now points at the crop source.
        this.imageUri = uri;
        Intent intent = new Intent("com.android.camera.action.CROP");
        intent.setDataAndType(uri, "image/*");
        // 发送裁剪
        intent.putExtra("crop", "true");
        // 放大缩小比例的X
        intent.putExtra("aspectX", 1);
        // 放大缩小比例的Y
        intent.putExtra("aspectY", 1);
        // 这个是限制输出图片大小
        intent.putExtra("outputX", 150);
        intent.putExtra("outputY", 150);
        // 发送数据
        intent.putExtra("return-data", true);
        startActivityForResult(intent, REQUEST_CROP);
    }

    /**
     * 编码头像Bitmap到Base64编码
     */
    private void encodeAvatarToBase64() {
        new Thread() {
            @Override
            public void run() {
                ByteArrayOutputStream baos = new ByteArrayOutputStream();
                //调用 image.compress压缩图片 参数1为压缩的图片格式 参数2为压缩的质量(0-100) 参数3为图片输出流
                croppedBitmap.compress(Bitmap.CompressFormat.JPEG, 100, baos);
                byte[] imageBytes = baos.toByteArray();
                // Base64.DEFAULT inserts line breaks into long output, and the upload sends the
                // string as it is.
                String encodedImageString = new String(Base64.encodeToString(imageBytes, Base64.DEFAULT));
                try {
                    baos.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
                //发送编码好的Base64到API
                Message message = new Message();
                message.obj = encodedImageString;
                message.what = 1001;
                uiHandler.sendMessage(message);
            }
        }.start();
    }

    /**
     * Created with no Looper argument, so it binds to the Looper of the thread that builds the
     * fragment, and handleMessage runs there.
     */
    private Handler uiHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                // 1001 is the only message posted, by encodeAvatarToBase64.
                case 1001:
                    String imageBase64 = (String) msg.obj;
                    uploadPortrait(imageBase64);
                    break;

                default:
                    break;

            }
        }
    };

    /**
     * 上传头像
     */
    private void uploadPortrait(final String imageBase64) {
        Map<String, String> postParams = new HashMap<String, String>();
        List<ValuesModel> values;
        try {
            values = new ArrayList<ValuesModel>();
            ValuesModel value = new ValuesModel();
            value.setFileName("a.png");
            value.setImageSource(imageBase64);
            values.add(value);
            // The values list is serialized to a JSON string and set as a string field, so the
            // Portrait field holds JSON nested inside JSON.
            String strValues = GsonUtil.GsonString(values);
            final PortraitModel portrait = new PortraitModel();
            portrait.setFrom("Android");
            portrait.setNeedThumbnail("1");
            portrait.setValues(strValues);
            portrait.setTypes("android_headIcon");
            String strPortrait = GsonUtil.GsonString(portrait);
            // AppID, access token and member type come from preferences; missing entries are sent
            // as the empty default.
            postParams.put("AppID", (String) AppSettings.getInstance().getPreference("HMAPPID", ""));
            postParams.put("Access_Token", (String) AppSettings.getInstance().getPreference("HMACCESSTOKEN", ""));
            postParams.put("Portrait", strPortrait);
            postParams.put("MemberTypeCode", (String) AppSettings.getInstance().getPreference("HMMEMBERTYPECODE", ""));
            HttpUtil.sendRequest(getActivity(), "https://api.agriservice.example:6006/HMApi/MyInfo/UploadPortrait", new Response.Listener() {
                        @Override
                        public void onResponse(Object object) {
                            String strPortraitResult = (String) object;
                            try {
                                JSONObject json = new JSONObject(strPortraitResult);
                                String code = json.getString("code");
                                // On code "0" both the full and the thumbnail portrait are stored,
                                // and the view reloads from HMPORTRAIT so it matches what onStart
                                // would load.
                                if (code.equals("0")) {
                                    AppSettings.getInstance().putPreference("HMPORTRAIT", json.getString("Portrait"));
                                    AppSettings.getInstance().putPreference("HMTHUMBNAILPORTRAIT", json.getString("ThumbnailPortrait"));
                                    ImageUtils.toPngBytes(croppedBitmap);
                                    ImageLoader2.loadMemberTypeImage((String) AppSettings.getInstance().getPreference("HMPORTRAIT", ""), headPortraitView);
                                } else {
                                    ErrorMessageHelper.showApiErrorCode(getActivity(), json.getString("code"), "网络不给力，请稍后再试！");
                                }

                            } catch (Exception e) {
                                // JSON parse failures and a missing code field are logged through
                                // ErrorLogger instead of surfacing to the user.
                                ErrorLogger.log(e);
                            }
                        }
                    },
                    new Response.ErrorListener() {
                        @Override
                        public void onErrorResponse(VolleyError volleyError) {
                            ToastUtil2.showToast(getActivity(),
                                    "网络不给力，请稍后再试！");
                        }
                    }, postParams);

        } catch (Exception e) {

        }

    }

    /**
     * 保存头像图片到本地
     */
    private void saveAvatar(Bitmap bt) {
        String imagePath = Environment.getExternalStorageDirectory() + File.separator + "avatar.jpg";
        BitmapDrawable drawable = new BitmapDrawable(bt);
        headPortraitView.setImageDrawable(drawable);
        System.out.println("获取外部存储的路径：" + Environment.getExternalStorageDirectory());
        File file = new File(imagePath);
        // An existing file is deleted first so createNewFile starts from an empty file.
        if (file.exists()) {
            file.delete();
        }
        FileOutputStream fos;
        try {
            file.createNewFile();
            fos = new FileOutputStream(file);
        } catch (IOException e) {
            e.printStackTrace();
            fos = null;
        }
        bt.compress(Bitmap.CompressFormat.JPEG, 100, fos);
        try {
            fos.flush();
            fos.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
        avatarFile = new File(imagePath);
        // Existence is the only success check; a missing file prompts the user to pick again.
        if (!avatarFile.exists()) {
            ToastUtil2.showToast(getActivity(), "请重新选择图片");
            return;
        } else {
            System.out.println("图片本地保存成功");
            onAvatarSaved();
        }
    }

    private void onAvatarSaved() {
    }

}
