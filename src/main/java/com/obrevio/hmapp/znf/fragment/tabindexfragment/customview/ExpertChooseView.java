/*
 * Builds the expert panel of the home tab by inflating its layout into this LinearLayout and
 * sending five tappable areas to one onClick. While being built it applies a bundled font to two
 * labels and checks the stored skin code. For codes "2" or "3" it draws three icons from the
 * private "skinpic" directory if that directory holds exactly 18 files, and otherwise calls
 * SkinInfoDefaults.initSkinDefaults(). Each click reads the member id and access token from
 * AppSettings, then either starts a native activity or passes a built URL to MyWebViewActivity
 * through openWebView.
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
import com.obrevio.hmapp.znf.activity.PictureCollectionActivity;
import com.obrevio.hmapp.znf.activity.QuestionListActivity;
import com.obrevio.hmapp.znf.util.SkinInfoDefaults;
import com.obrevio.hmapp.znf.util.AppSettings;
import com.obrevio.hmapp.znf.util.ImageUtils;
import com.obrevio.hmapp.znf.widgets.EventTracker;

import java.io.File;

/**
 * 专家界面
 */

public class ExpertChooseView extends LinearLayout implements View.OnClickListener {


    /**
     * Context given to whichever constructor ran; onClick and openWebView start every activity
     * through it.
     */
    private Context context;

    //    新问题
    private RelativeLayout newQuestionLayout;
    //    农业资讯
    private LinearLayout agriInfoLayout;
    //    图片收集
    private RelativeLayout pictureCollectionLayout;
    //    识别检测
    private RelativeLayout cropTestLayout;

    //    发布农友圈
    private RelativeLayout friendGroupLayout;


    /**
     * Only these three icons can be swapped for skin images in initView; the other areas keep the
     * images set in the layout.
     */
    private ImageView newQuestionIcon;
    private ImageView agriInfoIcon;
    private ImageView pictureCollectionIcon;

    /**
     * Labels that receive the asset font. They are looked up with the farmer layout's ids, so
     * those ids must exist in the expert layout or setTypeface is called on a null view.
     */
    private TextView cropTestText;
    private TextView friendGroupText;

    /**
     * Every constructor ends in initView, so children and click listeners exist whether the view
     * is built in code or inflated from XML.
     */
    public ExpertChooseView(Context context) {
        super(context);
        initView(context);
    }

    /**
     * Constructor used when the view is declared in a layout file.
     */
    public ExpertChooseView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public ExpertChooseView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    /**
     * Must run exactly once per instance, because inflating with this as root appends the layout's
     * children to this view each time.
     */
    private void initView(Context context) {
        this.context = context;
        // With this passed as root, inflate returns this view itself, so the findViewById calls
        // below search the children just added.
        View families = LayoutInflater.from(context).inflate(R.layout.tabindex_expert_view, this);

        newQuestionLayout = (RelativeLayout) families.findViewById(R.id.rl_tabindex_expert_newquestion);
        agriInfoLayout = (LinearLayout) families.findViewById(R.id.lin_tabindex_expert_nongyezixun);
        pictureCollectionLayout = (RelativeLayout) families.findViewById(R.id.rl_tabindex_expert_tupianshouji);
        cropTestLayout = (RelativeLayout) families.findViewById(R.id.rl_tabindex_expert_shibiejiance);

        friendGroupLayout = (RelativeLayout) families.findViewById(R.id.rl_tabindex_expert_fabunongyouquan);

        newQuestionIcon = (ImageView) families.findViewById(R.id.iv_tabindex_expert_xinwenti);
        agriInfoIcon = (ImageView) families.findViewById(R.id.iv_tabindex_expert_nongyezixun);
        pictureCollectionIcon = (ImageView) families.findViewById(R.id.iv_tabindex_expert_tupianshouji);

        // All five areas share this listener; onClick tells them apart by view id.
        newQuestionLayout.setOnClickListener(this);
        agriInfoLayout.setOnClickListener(this);
        pictureCollectionLayout.setOnClickListener(this);
        cropTestLayout.setOnClickListener(this);
        friendGroupLayout.setOnClickListener(this);

        cropTestText = (TextView) families.findViewById(R.id.tv_tabindex_farmer_shibiejiance);
        friendGroupText = (TextView) families.findViewById(R.id.tv_tabindex_farmer_nongyouquan);

//        字体设置
        Typeface typeface = Typeface.createFromAsset(context.getAssets(), "fonts/fontzipMin.ttf");
        // Loaded on every construction; createFromAsset throws if the font file is missing from
        // assets.
        cropTestText.setTypeface(typeface);
        friendGroupText.setTypeface(typeface);

//        判断皮肤是否更换
        String skinstatecode = (String) AppSettings.getInstance().getPreference(
                "KEY_SKINSTATE_CODE", "1");
        // The code defaults to "1" when the key is unset, so a fresh install keeps the layout
        // icons; only "2" and "3" switch to stored images.
        if (skinstatecode.equals("2") || skinstatecode.equals("3")) {
            File file = context.getDir("skinpic", Context.MODE_PRIVATE);
            // The skin is used only when the directory holds exactly 18 files; with 17 or 19 the
            // else branch runs. The number passed to showImageFromFile selects which stored image
            // each icon gets.
            if (file.listFiles().length == 18) {
                ImageUtils.showImageFromFile(context, file, 5, newQuestionIcon);
                ImageUtils.showImageFromFile(context, file, 2, agriInfoIcon);
                ImageUtils.showImageFromFile(context, file, 4, pictureCollectionIcon);
            } else {
                // Reached when the file count is not 18; for this construction the icons keep
                // their layout images.
                SkinInfoDefaults.initSkinDefaults();
            }
        }

    }

    @Override
    public void onClick(View v) {
        // The preferences are read again on every click, so a login or logout between clicks takes
        // effect. Missing keys yield empty strings, which end up as empty URL parameters.
        String memberid = String.valueOf(AppSettings.getInstance().getPreference(
                "HMMemberId", ""));
        String access_Token = String.valueOf(AppSettings.getInstance().getPreference(
                "HMACCESSTOKEN", ""));
        String memberTypeCode = String.valueOf(AppSettings.getInstance().getPreference(
                "HMMEMBERTYPECODE", ""));

        // Ids not matched by any case fall through the switch and the tap does nothing.
        switch (v.getId()) {
            case R.id.rl_tabindex_expert_newquestion:
                EventTracker.getInstance().trackEvent("FrequentlyAQEntry", HMApplication.getContext());
                Intent intent_question = new Intent(context, QuestionListActivity.class);
                context.startActivity(intent_question);
                break;
            case R.id.lin_tabindex_expert_nongyezixun:
                EventTracker.getInstance().trackEvent("AgriculturalInfoEntry", HMApplication.getContext());
                Log.i("点击了", "点击了");
                // Id and token are appended as stored, without URL encoding; for example, id 42
                // and token abc end the query with MemberID=42&Access_Token=abc.
                String url4 = "https://api.agri-service.example:6006/FarmingInfomation/Index/?MemberID=" + memberid
                        + "&Access_Token=" + access_Token;
                // 只记录地址，不记录令牌
                Log.i("h5ur4====", url4.split("\\?")[0]);
                // Passes a null type, so MyWebViewActivity receives a null MyWebViewActivity_Type
                // extra.
                openWebView(url4, null);
                break;
            case R.id.rl_tabindex_expert_tupianshouji:
                Intent intent_picturecollection = new Intent(context, PictureCollectionActivity.class);
                context.startActivity(intent_picturecollection);
                break;
            case R.id.rl_tabindex_expert_shibiejiance:
                Intent intent_crop = new Intent(context, CropTestListActivity.class);
                context.startActivity(intent_crop);
                break;
            case R.id.rl_tabindex_expert_fabunongyouquan:
                Intent intentFriendGroupPublic = new Intent(context, FriendGroupPublicActivity.class);
                Bundle bundleFriendGroupPublic = new Bundle();
                // The farmer and staff panels send the same KEY_FRIENDGROUPPUBLICFROM /
                // "NOTFROMHOME" pair, so a change here should be made in all three places.
                bundleFriendGroupPublic.putString("KEY_FRIENDGROUPPUBLICFROM",
                        "NOTFROMHOME");
                intentFriendGroupPublic.putExtras(bundleFriendGroupPublic);
                context.startActivity(intentFriendGroupPublic);
                break;
        }
    }

    /**
     * Shared web launcher: the full URL goes in the sendEntity extra and the type, which may be
     * null, goes in MyWebViewActivity_Type.
     */
    private void openWebView(String entity, String type) {
        Intent intent = new Intent(context, MyWebViewActivity.class);
        intent.putExtra("sendEntity", entity);
        intent.putExtra("MyWebViewActivity_Type", type);
        context.startActivity(intent);
    }
}
