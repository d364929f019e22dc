/*
 * Builds the staff panel of the home tab by inflating its layout into this LinearLayout and
 * sending seven tappable areas to one onClick. It applies a bundled font to three labels. When the
 * skin code is "2" or "3" and the "skinpic" directory holds exactly 18 files, it replaces four
 * icons with stored images. Each click reads the member id, access token and member type from
 * AppSettings. Work management opens WorkManageActivity only for member type "User". The news,
 * produce and order entries build URLs for MyWebViewActivity, and the rest start native
 * activities.
 */
package com.obrevio.hmapp.znf.fragment.tabindexfragment.customview;

import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.obrevio.hmapp.R;
import com.obrevio.hmapp.znf.HMApplication;
import com.obrevio.hmapp.znf.activity.CropTestListActivity;
import com.obrevio.hmapp.znf.activity.FriendGroupPublicActivity;
import com.obrevio.hmapp.znf.activity.MyWebViewActivity;
import com.obrevio.hmapp.znf.activity.MyWebViewActivity7;
import com.obrevio.hmapp.znf.activity.PictureCollectionActivity;
import com.obrevio.hmapp.znf.activity.WorkManageActivity;
import com.obrevio.hmapp.znf.activity.WorkManagerWebView3;
import com.obrevio.hmapp.znf.util.SkinInfoDefaults;
import com.obrevio.hmapp.znf.util.AppSettings;
import com.obrevio.hmapp.znf.util.ImageUtils;
import com.obrevio.hmapp.znf.widgets.EventTracker;

import java.io.File;

/**
 * 农技员界面
 */

public class StaffChooseView extends LinearLayout implements View.OnClickListener {


    /**
     * Context from the constructor; every intent below, including those built in the three helper
     * launchers, is started through it.
     */
    private Context context;

    //    工作管理
    private LinearLayout workManageLayout;
    //    农业资讯
    private LinearLayout agriInfoLayout;
    //   农品汇
    private LinearLayout farmProduceLayout;
    //    图片收集
    private LinearLayout pictureCollectionLayout;
    //    识别检测
    private RelativeLayout cropTestLayout;
    //    农友圈
    private LinearLayout friendGroupLayout;
    //    订单
    private LinearLayout orderLayout;


    /**
     * Icons the skin branch may replace; the work-management icon takes skin image 7, and the
     * other three share indexes 2, 3 and 4 with the farmer panel.
     */
    private ImageView workManageIcon;
    private ImageView agriInfoIcon;
    private ImageView farmProduceIcon;
    private ImageView pictureCollectionIcon;

    /**
     * Labels that get the asset font in initView; the rest keep the layout's typeface.
     */
    private TextView cropTestText;
    private TextView friendGroupText;

    private TextView orderText;

    //    订单查询的类型与状态
    private String orderType = "Me";
    /**
     * Neither field is reassigned in this class, so every order query asks for type "Me" with an
     * empty Status parameter.
     */
    private String orderStatus = "";

    /**
     * Every constructor ends in initView, so children and listeners are ready however the view is
     * created.
     */
    public StaffChooseView(Context context) {
        super(context);
        initView(context);
    }

    public StaffChooseView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public StaffChooseView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    /**
     * Must run once per instance, because each inflate into this root adds another set of
     * children.
     */
    private void initView(Context context) {
        this.context = context;
        // With this as root, inflate returns this view, so the lookups below search the children
        // just attached.
        View families = LayoutInflater.from(context).inflate(R.layout.tabindex_staff_view, this);

        workManageLayout = (LinearLayout) families.findViewById(R.id.lin_tabindex_staff_gongzuoguanli);
        agriInfoLayout = (LinearLayout) families.findViewById(R.id.lin_tabindex_staff_nongyezixun);
        farmProduceLayout = (LinearLayout) families.findViewById(R.id.lin_tabindex_staff_nongpinhui);
        pictureCollectionLayout = (LinearLayout) families.findViewById(R.id.lin_tabindex_staff_tupianshouji);
        cropTestLayout = (RelativeLayout) families.findViewById(R.id.rl_tabindex_staff_shibiejiance);
        friendGroupLayout = (LinearLayout) families.findViewById(R.id.lin_tabindex_staff_nongyouquan);
        orderLayout = (LinearLayout) families.findViewById(R.id.lin_tabindex_staff_order);

        workManageIcon = (ImageView) families.findViewById(R.id.iv_tabindex_staff_gongzuoguanli);
        agriInfoIcon = (ImageView) families.findViewById(R.id.iv_tabindex_staff_nongyezixun);
        farmProduceIcon = (ImageView) families.findViewById(R.id.iv_tabindex_staff_nongpinhui);
        pictureCollectionIcon = (ImageView) families.findViewById(R.id.iv_tabindex_staff_tupianshouji);

        // All seven areas share this listener; onClick tells them apart by view id.
        workManageLayout.setOnClickListener(this);
        agriInfoLayout.setOnClickListener(this);
        farmProduceLayout.setOnClickListener(this);
        pictureCollectionLayout.setOnClickListener(this);
        cropTestLayout.setOnClickListener(this);
        friendGroupLayout.setOnClickListener(this);
        orderLayout.setOnClickListener(this);

        cropTestText = (TextView) families.findViewById(R.id.tv_tabindex_staff_shibiejiance);
        friendGroupText = (TextView) families.findViewById(R.id.tv_tabindex_staff_nongyouquan);
        orderText = (TextView) families.findViewById(R.id.tv_tabindex_staff_order);

//        字体设置
        Typeface typeface = Typeface.createFromAsset(context.getAssets(), "fonts/fontzipMin.ttf");
        // The font is read from assets on every construction, and createFromAsset throws if the
        // file is missing.
        cropTestText.setTypeface(typeface);
        friendGroupText.setTypeface(typeface);
        orderText.setTypeface(typeface);

//        判断皮肤是否更换
        String skinstatecode = (String) AppSettings.getInstance().getPreference(
                "KEY_SKINSTATE_CODE", "1");
        // An unset code defaults to "1", so the layout icons stay unless the code is "2" or "3".
        if (skinstatecode.equals("2") || skinstatecode.equals("3")) {
            File file = context.getDir("skinpic", Context.MODE_PRIVATE);
            // Stored images are used only when exactly 18 files are present; any other count runs
            // the else branch.
            if (file.listFiles().length == 18) {
                ImageUtils.showImageFromFile(context, file, 7, workManageIcon);
                ImageUtils.showImageFromFile(context, file, 2, agriInfoIcon);
                ImageUtils.showImageFromFile(context, file, 3, farmProduceIcon);
                ImageUtils.showImageFromFile(context, file, 4, pictureCollectionIcon);
            } else {
                // Reached on a file count other than 18; the icons keep their layout images for
                // this construction.
                SkinInfoDefaults.initSkinDefaults();
            }
        }

    }

    @Override
    public void onClick(View v) {
        // Read on every click so the current login is used; absent keys become empty strings.
        String memberid = String.valueOf(AppSettings.getInstance().getPreference(
                "HMMemberId", ""));
        String access_Token = String.valueOf(AppSettings.getInstance().getPreference(
                "HMACCESSTOKEN", ""));
        String memberTypeCode = String.valueOf(AppSettings.getInstance().getPreference(
                "HMMEMBERTYPECODE", ""));

        switch (v.getId()) {
            case R.id.lin_tabindex_staff_gongzuoguanli:
                // Only member type "User" opens work management; any other type, including the
                // empty default, makes the tap do nothing.
                if (memberTypeCode.equals("User")) {
                    String postname = String.valueOf(AppSettings.getInstance().getPreference("HMPOSTNAME", ""));

                    // Unlike the other URLs, this one carries only the member id and no token. It
                    // is passed straight to WorkManageActivity under sendEntity rather than
                    // through openWebView.
                    String url7 = "https://salesman.agri-service.example:6010/WorkHome/index?MemberID=" + memberid;
                    Intent workManageIntent = new Intent(context, WorkManageActivity.class);
                    workManageIntent.putExtra("sendEntity", url7);
                    context.startActivity(workManageIntent);
                    // The full URL is logged here because it holds no access token.
                    Log.i("h5ur3====", url7);

                }
                break;
            case R.id.lin_tabindex_staff_nongyezixun:
                EventTracker.getInstance().trackEvent("AgriculturalInfoEntry", HMApplication.getContext());
                Log.i("点击了", "点击了");
                // Id and token are appended unencoded; for example, id 42 and token abc give
                // MemberID=42&Access_Token=abc.
                String url4 = "https://api.agri-service.example:6006/FarmingInfomation/Index/?MemberID=" + memberid
                        + "&Access_Token=" + access_Token;
                // 只记录地址，不记录令牌
                Log.i("h5ur4====", url4.split("\\?")[0]);
                openWebView(url4, null);
                break;
            case R.id.lin_tabindex_staff_nongpinhui:
                EventTracker.getInstance().trackEvent("CollectionOfFarmersEntry", HMApplication.getContext());
                // Keyword and Category are left empty, and MemberTypeCode carries the stored type.
                String url3 = "https://api.agri-service.example:6006/ProductLibrary/ProductLibraryIndex?MemberID=" + memberid +
                        "&Access_Token=" + access_Token +
                        "&Keyword=&MemberTypeCode=" + memberTypeCode + "&Category=";
                // 只记录地址，不记录令牌
                Log.i("h5ur3====", url3.split("\\?")[0]);
                openWebView(url3, null);
                break;
            case R.id.lin_tabindex_staff_tupianshouji:
                Intent intent_picturecollection = new Intent(context, PictureCollectionActivity.class);
                context.startActivity(intent_picturecollection);
                break;
            case R.id.rl_tabindex_staff_shibiejiance:
                Intent intent_crop = new Intent(context, CropTestListActivity.class);
                context.startActivity(intent_crop);
                break;
            case R.id.lin_tabindex_staff_nongyouquan:
                Intent intentFriendGroupPublic = new Intent(context, FriendGroupPublicActivity.class);
                Bundle bundleFriendGroupPublic = new Bundle();
                bundleFriendGroupPublic.putString("KEY_FRIENDGROUPPUBLICFROM",
                        "NOTFROMHOME");
                intentFriendGroupPublic.putExtras(bundleFriendGroupPublic);
                context.startActivity(intentFriendGroupPublic);
                break;
            case R.id.lin_tabindex_staff_order:
                // With the fixed fields, id 42 and type User give a query ending in
                // Type=Me&Status=&MemberTypeCode=User.
                String url_order = "https://api.agri-service.example:6006/OrderInfo/OrderList?MemberID=" + memberid +
                        "&Access_Token=" + access_Token +
                        "&Type=" + orderType +
                        "&Status=" + orderStatus +
                        "&MemberTypeCode=" + memberTypeCode;
                // 只记录地址，不记录令牌
                Log.i("订单查询 h5url====", url_order.split("\\?")[0]);
                // This is the only call in the three panels that passes a non-null type, "1", to
                // MyWebViewActivity.
                openWebView(url_order, "1");
                break;
        }
    }

    /**
     * Puts the URL under sendEntity and the given type, null or "1", under MyWebViewActivity_Type.
     */
    private void openWebView(String entity, String type) {
        Intent intent = new Intent(context, MyWebViewActivity.class);
        intent.putExtra("sendEntity", entity);
        intent.putExtra("MyWebViewActivity_Type", type);
        context.startActivity(intent);
    }

    /**
     * Starts WorkManagerWebView3 with the URL under sendEntity and no type extra.
     */
    private void openWorkManagerWebView(String entity) {
        Intent intent = new Intent(context, WorkManagerWebView3.class);
        intent.putExtra("sendEntity", entity);
        context.startActivity(intent);
    }

    /**
     * Starts MyWebViewActivity7 with the URL under sendEntity and no type extra.
     */
    private void openMyWebView7(String entity) {
        Intent intent = new Intent(context, MyWebViewActivity7.class);
        intent.putExtra("sendEntity", entity);
        context.startActivity(intent);
    }

}
