/*
 * Builds a home-tab panel of six tiles that open web pages, native screens or the friend-group
 * screen. It inflates tabindex_department_view into itself and registers this view as the listener
 * for every tile. Login values are read from AppSettings on each click to build URLs. The
 * skin-icon swap works as in DealerChooseView, but it uses file index 7 for the gongzuo icon. No
 * network request is made here.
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
import com.obrevio.hmapp.znf.util.AppSettings;
import com.obrevio.hmapp.znf.util.ImageUtils;
import com.obrevio.hmapp.znf.util.SkinInfoDefaults;
import com.obrevio.hmapp.znf.widgets.EventTracker;

import java.io.File;

/**
 * One onClick dispatches on the view id for all six tiles.
 */
public class DepartmentChooseView extends LinearLayout implements  View.OnClickListener {

    private Context context;

    private LinearLayout gongzuoLayout;
    private ImageView gongzuoIcon;

    private LinearLayout nongyezixunLayout;
    private ImageView nongyezixunIcon;

    private LinearLayout nongpinhuiLayout;
    private ImageView nongpinhuiIcon;

    private LinearLayout tupianshoujiLayout;
    private ImageView tupianshoujiIcon;

    private RelativeLayout shibiejianceLayout;
    private TextView shibiejianceText;

    private RelativeLayout nongyouquanLayout;
    private TextView nongyouquanText;

    public DepartmentChooseView(Context context) {
        super(context);
        initViews(context);
    }

    public DepartmentChooseView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initViews(context);
    }

    public DepartmentChooseView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews(context);
    }


    /**
     * Inflates with this as the attached root; the returned view is this, so later lookups search
     * its own children.
     */
    private void initViews(Context context) {
        this.context = context;
        View view = LayoutInflater.from(context).inflate(R.layout.tabindex_department_view, this);

        gongzuoLayout = (LinearLayout) view.findViewById(R.id.lin_tabindex_depart_gongzuoguanli);
        nongyezixunLayout = (LinearLayout) view.findViewById(R.id.lin_tabindex_depart_nongyezixun);
        nongpinhuiLayout = (LinearLayout) view.findViewById(R.id.lin_tabindex_depart_nongpinhui);
        tupianshoujiLayout = (LinearLayout) view.findViewById(R.id.lin_tabindex_depart_tupianshouji);
        shibiejianceLayout = (RelativeLayout) view.findViewById(R.id.rl_tabindex_depart_shibiejiance);
        nongyouquanLayout = (RelativeLayout) view.findViewById(R.id.rl_tabindex_depart_nongyouquan);

        gongzuoIcon = (ImageView) view.findViewById(R.id.iv_tabindex_depart_gongzuoguanli);
        nongyezixunIcon = (ImageView) view.findViewById(R.id.iv_tabindex_depart_nongyezixun);
        nongpinhuiIcon = (ImageView) view.findViewById(R.id.iv_tabindex_depart_nongpinhui);
        tupianshoujiIcon = (ImageView) view.findViewById(R.id.iv_tabindex_depart_tupianshouji);

        gongzuoLayout.setOnClickListener(this);
        nongyezixunLayout.setOnClickListener(this);
        nongpinhuiLayout.setOnClickListener(this);
        tupianshoujiLayout.setOnClickListener(this);
        shibiejianceLayout.setOnClickListener(this);
        // A tile added to the layout needs both a listener line here and a case in onClick.
        nongyouquanLayout.setOnClickListener(this);

        shibiejianceText = (TextView) view.findViewById(R.id.tv_tabindex_depart_shibiejiance);
        nongyouquanText = (TextView) view.findViewById(R.id.tv_tabindex_depart_nongyouquan);

        // Only the two RelativeLayout tiles' labels get the asset font.
        Typeface typeface = Typeface.createFromAsset(context.getAssets(), "fonts/fontzipMin.ttf");
        shibiejianceText.setTypeface(typeface);
        nongyouquanText.setTypeface(typeface);

        String skinState = (String) AppSettings.getInstance().getPreference("KEY_SKINSTATE_CODE", "1");

        // Icons change only for skin state "2" or "3"; the default "1" keeps the layout's images.
        if (skinState.equals("2") || skinState.equals("3")) {
            //主题替换

            File dir = context.getDir("skinpic",Context.MODE_PRIVATE);
            File[] files = dir.listFiles();
            // Skin images load only when skinpic holds exactly 18 files. Each index selects a file
            // through ImageUtils.
            if(files.length ==18) {

                ImageUtils.showImageFromFile(context, dir, 7, gongzuoIcon);
                ImageUtils.showImageFromFile(context, dir, 2, nongyezixunIcon);
                ImageUtils.showImageFromFile(context, dir, 3, nongpinhuiIcon);
                ImageUtils.showImageFromFile(context, dir, 4, tupianshoujiIcon);

            } else {
                // With any other file count, the icons stay as inflated and the skin defaults are
                // reinitialized.
                SkinInfoDefaults.initSkinDefaults();
            }

        }
    }

    @Override
    public void onClick(View v) {
        // Empty-string defaults mean a missing login produces empty URL parameters instead of an
        // exception.
        String memberId = String.valueOf(AppSettings.getInstance().getPreference("HMMemberId", ""));
        String access_token = String.valueOf(AppSettings.getInstance().getPreference("HMACCESSTOKEN", ""));
        String memberTypeCode = String.valueOf(AppSettings.getInstance().getPreference("HMMEMBERTYPECODE", ""));

        switch (v.getId()) {
            case R.id.lin_tabindex_depart_gongzuoguanli:
                // The gongzuo tile acts only for member type "User"; any other type makes the tap
                // do nothing.
                if(memberTypeCode.equals("User")) {


                    String postName = String.valueOf(AppSettings.getInstance().getPreference("HMPOSTNAME", ""));

                    // This URL uses a different host and port from the other tiles, carries only
                    // MemberID, and opens in WorkManageActivity.
                    String workUrl = "https://salesman.farmapp.example:6010/WorkHome/index?MemberID=" + memberId;
                    Intent intent = new Intent(context, WorkManageActivity.class);
                    intent.putExtra("sendEntity", workUrl);
                    context.startActivity(intent);

                }
                break;
            case R.id.lin_tabindex_depart_nongyezixun:
                EventTracker.getInstance().trackEvent("AgriculturalInfoEntry", HMApplication.getContext());
                Log.i("点击了","点击了");

                // Same URL and target as the matching dealer tile.
                String url4 = "https://api.farmapp.example:6006/FarmingInfomation/Index/?MemberID=" + memberId + "&Access_Token=" + access_token;
                openWebViewWithType(url4, null);
                break;
            case R.id.lin_tabindex_depart_nongpinhui:
                EventTracker.getInstance().trackEvent("CollectionOfFarmersEntry", HMApplication.getContext());

                // Keyword and Category are sent empty.
                String url = "https://api.farmapp.example:6006/ProductLibrary/ProductLibraryIndex?MemberID=" + memberId + "&Access_Token=" + access_token + "&Keyword=&MemberTypeCode=" + memberTypeCode + "&Category=";
                openWebViewWithType(url, null);
                break;
            case R.id.lin_tabindex_depart_tupianshouji:
                Intent intent = new Intent(context, PictureCollectionActivity.class);
                context.startActivity(intent);
                break;
            case R.id.rl_tabindex_depart_shibiejiance:
                Intent it = new Intent(context, CropTestListActivity.class);
                context.startActivity(it);
                break;
            case R.id.rl_tabindex_depart_nongyouquan:
                // The bundle marks this entry with NOTFROMHOME under KEY_FRIENDGROUPPUBLICFROM, so
                // the target screen can tell where it was opened from.
                Intent it2 = new Intent(context, FriendGroupPublicActivity.class);
                Bundle bd2 = new Bundle();
                bd2.putString("KEY_FRIENDGROUPPUBLICFROM", "NOTFROMHOME");
                it2.putExtras(bd2);
                context.startActivity(it2);
                break;
        }
    }

    /**
     * Stores the URL under sendEntity and type under MyWebViewActivity_Type; callers here pass
     * null for type.
     */
    private void openWebViewWithType(String urlString, String type) {
        Intent intent = new Intent(context, MyWebViewActivity.class);
        intent.putExtra("sendEntity", urlString);
        intent.putExtra("MyWebViewActivity_Type", type);
        context.startActivity(intent);
    }

    /**
     * Starts WorkManagerWebView3 with the URL under sendEntity.
     */
    private void openWorkWebView(String urlString) {
        Intent intent = new Intent(context, WorkManagerWebView3.class);
        intent.putExtra("sendEntity", urlString);
        context.startActivity(intent);
    }

    /**
     * Starts MyWebViewActivity7 with the URL under sendEntity.
     */
    private void openWebView7(String urlString) {
        Intent intent = new Intent(context, MyWebViewActivity7.class);
        intent.putExtra("sendEntity", urlString);
        context.startActivity(intent);
    }
}
