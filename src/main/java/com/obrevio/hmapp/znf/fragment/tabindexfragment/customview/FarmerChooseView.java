/*
 * Builds the farmer panel of the home tab by inflating its layout into this LinearLayout and
 * sending seven tappable areas to one onClick. It applies a bundled font to three labels. When the
 * skin code is "2" or "3" and the "skinpic" directory holds exactly 18 files, it replaces four
 * icons with stored images. Each click reads the member id, access token and member type from
 * AppSettings, then starts a native activity or passes a built URL to MyWebViewActivity. Two
 * entries have guards: the field log needs a network and a non-empty FieldSysCode table, and the
 * product show needs a network.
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
import com.obrevio.hmapp.znf.data.DataAccessFactory;
import com.obrevio.hmapp.znf.entity.FieldSysCode;
import com.obrevio.hmapp.znf.util.NetworkUtil2;
import com.obrevio.hmapp.znf.util.SkinInfoDefaults;
import com.obrevio.hmapp.znf.util.ToastUtil2;
import com.obrevio.hmapp.znf.util.AppSettings;
import com.obrevio.hmapp.znf.util.ImageUtils;
import com.obrevio.hmapp.znf.fieldlog.view.MainFieldLogActivity;
import com.obrevio.hmapp.znf.fieldlog.view.ProductShowActivity;
import com.obrevio.hmapp.znf.widgets.EventTracker;

import java.io.File;
import java.util.List;

/**
 * 农民页面
 */

public class FarmerChooseView extends LinearLayout implements View.OnClickListener {


    /**
     * Context from the constructor; it is used for inflation, the network check, the DAO lookup,
     * toasts and every activity start.
     */
    private Context context;

    //   田地日志
    private LinearLayout fieldLogLayout;
    //   农业资讯
    private LinearLayout agriInfoLayout;
    //   农品汇
    private LinearLayout farmProduceLayout;
    //   图片收集
    private LinearLayout pictureCollectionLayout;
    //   识别检测
    private RelativeLayout cropTestLayout;
    //   农友圈
    private LinearLayout friendGroupLayout;
    //   秀出来
    private LinearLayout productShowLayout;


    /**
     * Four icons that the skin branch in initView may replace; the field-log, produce and picture
     * icons use skin images 1, 3 and 4, and the news icon uses 2, the same index the expert panel
     * uses.
     */
    private ImageView fieldLogIcon;
    private ImageView agriInfoIcon;
    private ImageView farmProduceIcon;
    private ImageView pictureCollectionIcon;

    /**
     * Labels that receive the asset font in initView; the other areas keep the layout's default
     * typeface.
     */
    private TextView cropTestText;
    private TextView friendGroupText;
    private TextView productShowText;

    /**
     * Every constructor ends in initView, so the panel is fully wired whether it is built in code
     * or from XML.
     */
    public FarmerChooseView(Context context) {
        super(context);
        initView(context);
    }

    public FarmerChooseView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public FarmerChooseView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    /**
     * Must run once per instance, because each inflate into this root appends another copy of the
     * layout's children.
     */
    private void initView(Context context) {
        this.context = context;
        // Inflating with this as root returns this view, so the lookups below find the freshly
        // added children.
        View families = LayoutInflater.from(context).inflate(R.layout.tabindex_farmer_view, this);

        fieldLogLayout = (LinearLayout) families.findViewById(R.id.lin_tabindex_farmer_tiandirizhi);
        agriInfoLayout = (LinearLayout) families.findViewById(R.id.lin_tabindex_farmer_nongyezixun);
        farmProduceLayout = (LinearLayout) families.findViewById(R.id.lin_tabindex_farmer_nongpinhui);
        pictureCollectionLayout = (LinearLayout) families.findViewById(R.id.lin_tabindex_farmer_tupianshouji);
        cropTestLayout = (RelativeLayout) families.findViewById(R.id.rl_tabindex_farmer_shibiejiance);

        friendGroupLayout = (LinearLayout) families.findViewById(R.id.lin_tabindex_farmer_nongyouquan);
        productShowLayout = (LinearLayout) families.findViewById(R.id.lin_tabindex_farmer_xiuchulai);

        fieldLogIcon = (ImageView) families.findViewById(R.id.iv_tabindex_farmer_tiandirizhi);
        agriInfoIcon = (ImageView) families.findViewById(R.id.iv_tabindex_farmer_nongyezixun);
        farmProduceIcon = (ImageView) families.findViewById(R.id.iv_tabindex_farmer_nongpinhui);
        pictureCollectionIcon = (ImageView) families.findViewById(R.id.iv_tabindex_farmer_tupianshouji);

        // One listener serves all seven areas; onClick dispatches on the clicked view's id.
        fieldLogLayout.setOnClickListener(this);
        agriInfoLayout.setOnClickListener(this);
        farmProduceLayout.setOnClickListener(this);
        pictureCollectionLayout.setOnClickListener(this);
        cropTestLayout.setOnClickListener(this);
        friendGroupLayout.setOnClickListener(this);
        productShowLayout.setOnClickListener(this);


        cropTestText = (TextView) families.findViewById(R.id.tv_tabindex_farmer_shibiejiance);
        friendGroupText = (TextView) families.findViewById(R.id.tv_tabindex_farmer_nongyouquan);
        productShowText = (TextView) families.findViewById(R.id.tv_tabindex_farmer_xiuchulai);

//        字体设置
        Typeface typeface = Typeface.createFromAsset(context.getAssets(), "fonts/fontzipMin.ttf");
        // The font is created from assets on every construction and throws if the asset file is
        // absent.
        cropTestText.setTypeface(typeface);
        friendGroupText.setTypeface(typeface);
        productShowText.setTypeface(typeface);

//        判断皮肤是否更换
        String skinstatecode = (String) AppSettings.getInstance().getPreference(
                "KEY_SKINSTATE_CODE", "1");
        // An unset skin code reads as "1" and leaves the layout icons alone; only "2" and "3" load
        // stored images.
        if (skinstatecode.equals("2") || skinstatecode.equals("3")) {
            File file = context.getDir("skinpic", Context.MODE_PRIVATE);
            // Exactly 18 files are required before any stored image is shown; any other count goes
            // to the else branch instead.
            if (file.listFiles().length == 18) {
                ImageUtils.showImageFromFile(context, file, 1, fieldLogIcon);
                ImageUtils.showImageFromFile(context, file, 2, agriInfoIcon);
                ImageUtils.showImageFromFile(context, file, 3, farmProduceIcon);
                ImageUtils.showImageFromFile(context, file, 4, pictureCollectionIcon);
            } else {
                // Runs when the directory does not hold 18 files; this panel keeps its layout
                // icons for this construction.
                SkinInfoDefaults.initSkinDefaults();
            }
        }

    }

    @Override
    public void onClick(View v) {
        // Read on every click so the current login is used; missing keys become empty strings in
        // the URLs below.
        String memberid = String.valueOf(AppSettings.getInstance().getPreference(
                "HMMemberId", ""));
        String access_Token = String.valueOf(AppSettings.getInstance().getPreference(
                "HMACCESSTOKEN", ""));
        String memberTypeCode = String.valueOf(AppSettings.getInstance().getPreference(
                "HMMEMBERTYPECODE", ""));

        // Taps on ids that no case matches leave the switch without any action.
        switch (v.getId()) {
            case R.id.lin_tabindex_farmer_tiandirizhi:
                EventTracker.getInstance().trackEvent("FieldLogEntry", HMApplication.getContext());
                // The event is recorded before the network check, so it is counted even when the
                // entry is then refused.
                if (!NetworkUtil2.isNetworkAvailable(context)) {
                    ToastUtil2.show(context, (CharSequence) "请检查网络");
                    return;
                }

                // A local table lookup; the field log opens only if this returns at least one
                // FieldSysCode row.
                List<FieldSysCode> all = DataAccessFactory.getInstance().createFieldSysCodeDao(context).selectorAll();
                // Both a null result and an empty list show the maintenance toast and stop, so an
                // empty local table blocks the field log.
                if (all == null || all.size() <= 0) {
                    ToastUtil2.show(context, (CharSequence) "系统维护中,请稍后再试");
                    return;
                }
                // Reached only after both guards pass: the network is available and the code table
                // is non-empty.
                Intent fieldLogIntent = new Intent(context, MainFieldLogActivity.class);
                context.startActivity(fieldLogIntent);
                break;
            case R.id.lin_tabindex_farmer_nongyezixun:
                EventTracker.getInstance().trackEvent("AgriculturalInfoEntry", HMApplication.getContext());
                Log.i("点击了", "点击了");
                // Id and token go into the query unencoded; for example, id 42 and token abc give
                // MemberID=42&Access_Token=abc.
                String url4 = "https://api.agri-service.example:6006/FarmingInfomation/Index/?MemberID=" + memberid
                        + "&Access_Token=" + access_Token;
                // 只记录地址，不记录令牌
                Log.i("h5ur4====", url4.split("\\?")[0]);
                openWebView(url4, null);
                break;
            case R.id.lin_tabindex_farmer_nongpinhui:
                EventTracker.getInstance().trackEvent("CollectionOfFarmersEntry", HMApplication.getContext());
                // Keyword and Category are sent as empty parameters, and MemberTypeCode carries
                // the stored type; an empty type gives "MemberTypeCode=&Category=".
                String url3 = "https://api.agri-service.example:6006/ProductLibrary/ProductLibraryIndex?MemberID=" + memberid +
                        "&Access_Token=" + access_Token +
                        "&Keyword=&MemberTypeCode=" + memberTypeCode + "&Category=";
                // 只记录地址，不记录令牌
                Log.i("h5ur3====", url3.split("\\?")[0]);
                // A null type is sent for both web entries in this panel.
                openWebView(url3, null);
                break;
            case R.id.lin_tabindex_farmer_tupianshouji:
                Intent intent_picturecollection = new Intent(context, PictureCollectionActivity.class);
                context.startActivity(intent_picturecollection);
                break;
            case R.id.rl_tabindex_farmer_shibiejiance:
                Intent intent_crop_shibie = new Intent(context, CropTestListActivity.class);
                context.startActivity(intent_crop_shibie);
                break;
            case R.id.lin_tabindex_farmer_nongyouquan:
                Intent intentFriendGroupPublic = new Intent(context, FriendGroupPublicActivity.class);
                Bundle bundleFriendGroupPublic = new Bundle();
                // The staff and expert panels send the same extra pair, so the started activity
                // gets the same input from all three panels.
                bundleFriendGroupPublic.putString("KEY_FRIENDGROUPPUBLICFROM",
                        "NOTFROMHOME");
                intentFriendGroupPublic.putExtras(bundleFriendGroupPublic);
                context.startActivity(intentFriendGroupPublic);
                break;
            case R.id.lin_tabindex_farmer_xiuchulai:
                // Only a network check guards this entry, with no event tracking and no table
                // check, unlike the field log.
                if (!NetworkUtil2.isNetworkAvailable(context)) {
                    ToastUtil2.show(context, (CharSequence) "请检查网络");
                    return;
                }
                Intent intent = new Intent(context, ProductShowActivity.class);
                context.startActivity(intent);
                break;
        }
    }

    /**
     * Puts the URL under sendEntity and the caller's second argument, which is always null in this
     * class, under MyWebViewActivity_Type.
     */
    private void openWebView(String stringExtra, String from) {
        Intent intent = new Intent(context, MyWebViewActivity.class);
        intent.putExtra("sendEntity", stringExtra);
        intent.putExtra("MyWebViewActivity_Type", from);
        context.startActivity(intent);
    }
}
