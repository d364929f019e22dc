/*
 * Builds a home-tab panel of dealer tiles and decides what each tap opens: a web page, a native
 * screen, or an authorization check before the inventory module. It inflates tabindex_dealer_view
 * into itself, and this view is the single click listener for every tile. When the skin state is
 * "2" or "3", four tile icons are swapped for skin images. Web tiles build their URLs from the
 * member id, access token and member type, which are read from AppSettings at click time. The
 * inventory tile runs queryDealerAuth, which pairs showLoading with hideLoading on every response
 * path.
 */
package com.obrevio.hmapp.znf.fragment.tabindexfragment.customview;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Typeface;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.obrevio.hmapp.R;
import com.obrevio.hmapp.sdklibrary.util.GsonUtil;
import com.obrevio.hmapp.znf.HMApplication;
import com.obrevio.hmapp.znf.activity.CropTestListActivity;
import com.obrevio.hmapp.znf.activity.MyWebViewActivity;
import com.obrevio.hmapp.znf.activity.MyWebViewActivity7;
import com.obrevio.hmapp.znf.activity.PictureCollectionActivity;
import com.obrevio.hmapp.znf.authbind2.activity.AuthBindActivity2;
import com.obrevio.hmapp.znf.authbind2.entity.DealerResultBean2;
import com.obrevio.hmapp.znf.authbind2.entity.DealerResultEntity2;
import com.obrevio.hmapp.znf.entity.BeanParent;
import com.obrevio.hmapp.znf.scanning.ScanningActivity;
import com.obrevio.hmapp.znf.util.AesCipher;
import com.obrevio.hmapp.znf.util.AppSettings;
import com.obrevio.hmapp.znf.util.DateUtil;
import com.obrevio.hmapp.znf.util.DialogUtil;
import com.obrevio.hmapp.znf.util.ErrorMessageHelper;
import com.obrevio.hmapp.znf.util.HttpUtil;
import com.obrevio.hmapp.znf.util.ImageUtils;
import com.obrevio.hmapp.znf.util.SignUtil;
import com.obrevio.hmapp.znf.util.SkinInfoDefaults;
import com.obrevio.hmapp.znf.util.ToastUtil2;
import com.obrevio.hmapp.znf.util.Validator;
import com.obrevio.hmapp.znf.view.LoadingDialog;
import com.obrevio.hmapp.znf.widgets.EventTracker;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

/**
 * One onClick serves all tiles and dispatches on the view id.
 */
public class DealerChooseView extends LinearLayout implements View.OnClickListener {

    /**
     * Kept from construction and used to start every activity and show every dialog.
     */
    private Context context;

    private LinearLayout zhangbenLayout;
    private ImageView zhangbenIcon;

    private LinearLayout nongyezixunLayout;
    private ImageView nongyezixunIcon;

    private LinearLayout nongpinhuiLayout;
    private ImageView nongpinhuiIcon;

    private LinearLayout tupianshoujiLayout;
    private ImageView tupianshoujiIcon;

    private LinearLayout jxcManageLayout;

    private LinearLayout shibiejianceLayout;
    private TextView shibiejianceText;

    private LinearLayout rukuLayout;
    private TextView rukuText;

    private LinearLayout chukuLayout;
    private TextView chukuText;
    /**
     * Created on the first showLoading and reused by later calls.
     */
    private LoadingDialog loadingDialog;

    /**
     * All three constructors end in initViews, so building in code and inflating from XML produce
     * the same children.
     */
    public DealerChooseView(Context context) {
        super(context);
        initViews(context);
    }

    public DealerChooseView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initViews(context);
    }

    public DealerChooseView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews(context);
    }


    /**
     * Inflates with this as the attached root, so the returned view is this itself, and lookups on
     * either find the same children.
     */
    private void initViews(Context context) {
        this.context = context;
        View view = LayoutInflater.from(context).inflate(R.layout.tabindex_dealer_view, this);

        zhangbenLayout = (LinearLayout) view.findViewById(R.id.lin_tabindex_dealer_zhangben);
        nongyezixunLayout = (LinearLayout) view.findViewById(R.id.lin_tabindex_dealer_nongyezixun);
        nongpinhuiLayout = (LinearLayout) view.findViewById(R.id.lin_tabindex_dealer_nongpinhui);
        tupianshoujiLayout = (LinearLayout) view.findViewById(R.id.lin_tabindex_dealer_tupianshouji);
        shibiejianceLayout = (LinearLayout) view.findViewById(R.id.ll_tabindex_dealer_shibiejiance);
        rukuLayout = (LinearLayout) view.findViewById(R.id.lin_tabindex_dealer_ruku);
        chukuLayout = (LinearLayout) view.findViewById(R.id.lin_tabindex_dealer_chuku);


        zhangbenIcon = (ImageView) view.findViewById(R.id.iv_tabindex_dealer_zhangben);
        nongyezixunIcon = (ImageView) view.findViewById(R.id.iv_tabindex_dealer_nongyezixun);
        nongpinhuiIcon = (ImageView) view.findViewById(R.id.iv_tabindex_dealer_nongpinhui);
        tupianshoujiIcon = (ImageView) view.findViewById(R.id.iv_tabindex_dealer_tupianshouji);

        // Looked up on this rather than on view; both refer to the same root.
        jxcManageLayout = findViewById(R.id.ll_jxc_manage);

        zhangbenLayout.setOnClickListener(this);
        nongyezixunLayout.setOnClickListener(this);
        nongpinhuiLayout.setOnClickListener(this);
        tupianshoujiLayout.setOnClickListener(this);
        shibiejianceLayout.setOnClickListener(this);
        rukuLayout.setOnClickListener(this);
        chukuLayout.setOnClickListener(this);
        // Every tile shares this listener, so a tile added to the layout does nothing until
        // onClick has a case for its id.
        jxcManageLayout.setOnClickListener(this);

        shibiejianceText = (TextView) view.findViewById(R.id.tv_tabindex_farmer_shibiejiance);
        rukuText = (TextView) view.findViewById(R.id.tv_tabindex_dealer_ruku);
        chukuText = (TextView) view.findViewById(R.id.tv_tabindex_dealer_chuku);

        // The font asset is loaded on each construction and applied only to the three text labels
        // below.
        Typeface typeface = Typeface.createFromAsset(context.getAssets(), "fonts/fontzipMin.ttf");
        shibiejianceText.setTypeface(typeface);
        rukuText.setTypeface(typeface);
        chukuText.setTypeface(typeface);

        // The skin state defaults to "1". Only "2" or "3" change the icons; any other value keeps
        // the layout's images.
        String skinState = (String) AppSettings.getInstance().getPreference("KEY_SKINSTATE_CODE", "1");

        if (skinState.equals("2") || skinState.equals("3")) {
            //主题替换

            File dir = context.getDir("skinpic",Context.MODE_PRIVATE);
            File[] files = dir.listFiles();
            // Skin images are used only when the skinpic directory holds exactly 18 files. Each
            // index passed picks a file in that directory through ImageUtils.
            if(files.length ==18) {

                ImageUtils.showImageFromFile(context, dir, 6, zhangbenIcon);
                ImageUtils.showImageFromFile(context, dir, 2, nongyezixunIcon);
                ImageUtils.showImageFromFile(context, dir, 3, nongpinhuiIcon);
                ImageUtils.showImageFromFile(context, dir, 4, tupianshoujiIcon);

            } else {

                // With any other file count, the icons keep their layout images and
                // SkinInfoDefaults.initSkinDefaults runs instead.
                SkinInfoDefaults.initSkinDefaults();

            }


        }

    }

    @Override
    public void onClick(View v) {
        // All three values are read with empty-string defaults on each click, so missing login
        // data yields URLs with empty parameters rather than an exception.
        String memberId = String.valueOf(AppSettings.getInstance().getPreference("HMMemberId", ""));
        String access_token = String.valueOf(AppSettings.getInstance().getPreference("HMACCESSTOKEN", ""));
        String memberTypeCode = String.valueOf(AppSettings.getInstance().getPreference("HMMEMBERTYPECODE", ""));

        switch (v.getId()) {
            case R.id.lin_tabindex_dealer_zhangben:

                // The zhangben tile does nothing unless the member type is exactly "Dealer".
                if (memberTypeCode.equals("Dealer")) {


                    // Reads HMMemberId again and adds MEMBERTYPENAME. The casts require both
                    // preferences to be stored as String.
                    String featureUrl = "https://api.farmapp.example:6006/MemberDealer/DealerWorkManagement?MemberID=" + (String) AppSettings.getInstance().getPreference("HMMemberId", "") + "&MemberTypeName=" + (String) AppSettings.getInstance().getPreference("MEMBERTYPENAME", "");
                    openWebView7(featureUrl);

                }
                break;
            case R.id.lin_tabindex_dealer_nongyezixun:
                EventTracker.getInstance().trackEvent("AgriculturalInfoEntry", HMApplication.getContext());
                Log.i("点击了","点击了");

                // The member id and access token go in the query string. A null type means
                // MyWebViewActivity_Type is sent as null.
                String url4 = "https://api.farmapp.example:6006/FarmingInfomation/Index/?MemberID=" + memberId + "&Access_Token=" + access_token;
                openWebViewWithType(url4, null);
                break;
            case R.id.lin_tabindex_dealer_nongpinhui:
                EventTracker.getInstance().trackEvent("CollectionOfFarmersEntry", HMApplication.getContext());

                // Keyword and Category are sent empty, and the member type is appended as
                // MemberTypeCode.
                String url = "https://api.farmapp.example:6006/ProductLibrary/ProductLibraryIndex?MemberID=" + memberId + "&Access_Token=" + access_token + "&Keyword=&MemberTypeCode=" + memberTypeCode + "&Category=";
                openWebViewWithType(url, null);

                break;
            case R.id.lin_tabindex_dealer_tupianshouji:
                // Opens PictureCollectionActivity with no extras.
                Intent intent = new Intent(context, PictureCollectionActivity.class);
                context.startActivity(intent);
                break;
            case R.id.ll_tabindex_dealer_shibiejiance:
                Intent it = new Intent(context, CropTestListActivity.class);
                context.startActivity(it);
                break;
            case R.id.lin_tabindex_dealer_ruku:
                Intent itRu = new Intent(context, ScanningActivity.class);
                // The ruku and chuku tiles open the same ScanningActivity; only the value under
                // KEY_SCANNCHURUKU_CHECK (_RU or _CHU) selects the mode.
                itRu.putExtra("KEY_SCANNCHURUKU_CHECK", "KEY_SCANNCHURUKU_CHECK_RU");
                context.startActivity(itRu);
                break;
            case R.id.lin_tabindex_dealer_chuku:
                Intent itChu = new Intent(context, ScanningActivity.class);
                itChu.putExtra("KEY_SCANNCHURUKU_CHECK", "KEY_SCANNCHURUKU_CHECK_CHU");
                context.startActivity(itChu);
                break;
            case R.id.ll_jxc_manage:
                // The only tile that makes a network request from this view.
                queryDealerAuth();
                break;
        }
    }

    /**
     * Fetches the member's dealer authorization and routes on its status. The loading dialog shown
     * first is hidden in the response's finally block or in the error listener.
     */
    private void queryDealerAuth(){
        showLoading();
        // The same unix-seconds value is signed into mToken and sent as field A of the envelope,
        // so both carry one timestamp.
        String unixtime = DateUtil.currentUnixSeconds();
        String memberID = (String) AppSettings.getInstance().getPreference("HMMemberId", "");
        DealerResultBean2 dealerBean = new DealerResultBean2();
        dealerBean.setMemberID(memberID);
        // The token is signed over the member id and that timestamp.
        String mToken = SignUtil.signRequest(dealerBean.getMemberID(), unixtime);
        dealerBean.setMToken(mToken);
        BeanParent entity = new BeanParent();
        entity.setA(unixtime);
        entity.setN(dealerBean);
        // The envelope, with A holding the time and N the dealer bean, is serialized to JSON
        // before encryption.
        String result = GsonUtil.GsonString(entity);

        // the request body is encrypted with a fresh key whose encoded form is appended to it
        String keyCode = SignUtil.randomDigits();
        String defString = SignUtil.digitsToLetters(keyCode);
        // Declared final because the response listener decrypts the reply with this same key.
        final AesCipher cipher = new AesCipher(keyCode);
        String reSult = null;
        try {
            reSult = cipher.encrypt(result);
        } catch (Exception e) {
            e.printStackTrace();
        }
        String resultT = reSult + defString;

        Map<String, String> params = new HashMap<>();
        // The whole encrypted payload travels as the single form field A.
        params.put("A", resultT);

        HttpUtil.postRequest(
                context,
                "https://api.farmapp.example:6006/HMApi/RelationshipBinding/GetMemberDealerEntity",
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String myresultString) {
                        // Delegates to parseResponse, which holds all handling including the
                        // finally block.
                        parseResponse(myresultString);
                    }

                    public void parseResponse(String resultString) {
                        try {
                            // The reply is decrypted with the request's cipher. Any decryption,
                            // parse or null-access failure falls to the catch and shows the
                            // generic failure message.
                            String result = cipher.decrypt(resultString);

                            DealerResultEntity2 resultEntity = GsonUtil.GsonToBean(result, DealerResultEntity2.class);

                            int code = resultEntity.getCode();
                            // Code 0 is success. Any other code shows an error built from the
                            // returned code.
                            if (code == 0) {
                                // nullToEmpty lets the equals check below run when fields are
                                // missing. Both codes are stored before branching, so they are
                                // updated for approved and unapproved results alike.
                                String approveStatusCode = Validator.nullToEmpty(resultEntity.getResult().getApproveStatusCode());
                                final String clientCode = Validator.nullToEmpty(resultEntity.getResult().getClientCode());
                                AppSettings.getInstance().putPreference("DEALERRZRESULTCODE", approveStatusCode);
                                AppSettings.getInstance().putPreference("DEALERRZCODE", clientCode);
                                // Only "Adopt" routes to /jxc/JxcMainActivity. It passes the
                                // stored HMMOBILEPHONE and HMPASSWORLD preferences plus the
                                // isSalesman flag from this reply.
                                if (approveStatusCode.equals("Adopt")) {
                                    //进销存
                                    ARouter.getInstance().build("/jxc/JxcMainActivity").withString("username", (String) AppSettings.getInstance().getPreference("HMMOBILEPHONE", "")).withString("password", (String) AppSettings.getInstance().getPreference("HMPASSWORLD", ""))
                                            .withBoolean("isSalesman", resultEntity.getResult().getIsSalesman())
                                            .navigation();

                                } else {
                                    // Any other status shows a confirm dialog whose button opens
                                    // AuthBindActivity2.
                                    DialogUtil.showConfirmDialog(
                                            context,
                                            "您当前没有权限，需要认证为经销商或者零售商身份",
                                            "立即认证",
                                            new DialogInterface.OnClickListener() {
                                                @Override
                                                public void onClick(DialogInterface dialog, int which) {
                                                    if (resultEntity != null) {
                                                        Intent intent = new Intent(context, AuthBindActivity2.class);

                                                        // The whole result entity goes as an extra, which
                                                        // requires DealerResultEntity2 to be Serializable or
                                                        // Parcelable.
                                                        intent.putExtra("KEY_DEALERRZRESULTCODE", resultEntity);
                                                        context.startActivity(intent);
                                                    } else {
                                                        ErrorMessageHelper.showApiErrorCode(context, "0", "获取渠道商认证信息失败，请稍后再试！");
                                                    }
                                                }
                                            });
                                }
                            } else {
                                ErrorMessageHelper.showApiErrorCode(context, String.valueOf(resultEntity.getCode()), "网络不给力，请稍后再试！");
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            ErrorMessageHelper.showApiErrorCode(context, "0", "获取渠道商认证信息失败，请稍后再试！");
                        } finally {
                            // Runs after success, a non-zero code or an exception, so the dialog
                            // is hidden in every parse outcome.
                            hideLoading();
                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        // On a network failure, a toast is shown and the dialog is hidden; no
                        // decryption is attempted.
                        ToastUtil2.showNetworkError(context);
                        hideLoading();
                    }
                },
                params);
    }

    /**
     * type is stored as MyWebViewActivity_Type; both callers in this class pass null.
     */
    private void openWebViewWithType(String urlString, String type) {
        Intent intent = new Intent(context, MyWebViewActivity.class);
        intent.putExtra("sendEntity", urlString);
        intent.putExtra("MyWebViewActivity_Type", type);
        context.startActivity(intent);
    }

    /**
     * Used only by the zhangben tile. The URL is passed under sendEntity, the same key
     * MyWebViewActivity reads.
     */
    private void openWebView7(String urlString) {
        Intent intent = new Intent(context, MyWebViewActivity7.class);
        intent.putExtra("sendEntity", urlString);
        context.startActivity(intent);
    }

    /**
     * Makes the dialog non-cancelable before each show, so it stays until hideLoading runs; every
     * caller needs a matching hideLoading on each path.
     */
    public void showLoading() {
        if (loadingDialog == null) {
            loadingDialog = new LoadingDialog(this.context, "正在请求,请稍后...");
        }
        loadingDialog.setCancelable(false);
        loadingDialog.setCanceledOnTouchOutside(false);
        loadingDialog.show();
    }

    public void hideLoading() {
        // Does nothing if the dialog was never created or is already dismissed, so repeated calls
        // are harmless.
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }

}
