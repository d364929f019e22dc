/*
 * Shows one crop detection record across four pages held in a non-swiping view pager: basic
 * information, solution, drug-use tracking and expert result. A row of tab labels sits above the
 * pager with a sliding cursor image. The record ID comes from the launching intent, and the
 * encrypted request is built the same way as on the area screens. A successful reply is stored in
 * detailBean and handed in parts to four callbacks, which must first be registered through the
 * public setters. Tab taps are allowed only up to the stage named by the record's status code, and
 * a title bar button opens the record's message board.
 */
package com.obrevio.hmapp.znf.checkcrop.activity;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.obrevio.hmapp.R;
import com.obrevio.hmapp.sdklibrary.util.GsonUtil;
import com.obrevio.hmapp.znf.BaseFragmentActivity;
import com.obrevio.hmapp.znf.checkcrop.callback.CheckCropDetailCallback;
import com.obrevio.hmapp.znf.checkcrop.callback.ExpertCommentCallback;
import com.obrevio.hmapp.znf.checkcrop.callback.SolutionInfoCallback;
import com.obrevio.hmapp.znf.checkcrop.callback.SolutionListCallback;
import com.obrevio.hmapp.znf.checkcrop.entity.GetCheckCropDetailBean;
import com.obrevio.hmapp.znf.checkcrop.entity.GetCheckCropDetailObject;
import com.obrevio.hmapp.znf.checkcrop.entity.GetDetailParam;
import com.obrevio.hmapp.znf.checkcrop.fragment.CheckDetailInfoFragment;
import com.obrevio.hmapp.znf.checkcrop.fragment.CheckDetailResultFragment;
import com.obrevio.hmapp.znf.checkcrop.fragment.CheckDetailSolutionFragment;
import com.obrevio.hmapp.znf.checkcrop.fragment.CheckDetailTrackFragment;
import com.obrevio.hmapp.znf.checkcrop.view.NoScrollViewPager;
import com.obrevio.hmapp.znf.entity.BeanParent;
import com.obrevio.hmapp.znf.util.AesCipher;
import com.obrevio.hmapp.znf.util.AppSettings;
import com.obrevio.hmapp.znf.util.DateUtil;
import com.obrevio.hmapp.znf.util.HttpUtil;
import com.obrevio.hmapp.znf.util.SignUtil;
import com.obrevio.hmapp.znf.util.ToastUtil2;
import android.util.Log;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.xutils.view.annotation.ViewInject;

public class CheckDetailActivity extends BaseFragmentActivity {

    @ViewInject(R.id.rLayout_titleBar)
    private RelativeLayout titleBar;

    @ViewInject(R.id.lin_checkcropdetail_attention)
    private LinearLayout attentionLayout;
    @ViewInject(R.id.iv_checkcrop_cursor)
    private ImageView cursorView;
    @ViewInject(R.id.tv_checkcrop_detailinfo)
    private TextView detailTab;
    @ViewInject(R.id.tv_checkcrop_solution)
    private TextView solutionTab;
    @ViewInject(R.id.tv_checkcrop_track)
    private TextView trackTab;
    @ViewInject(R.id.tv_checkcrop_result)
    private TextView resultTab;
    @ViewInject(R.id.vp_checkcrop_detail)
    private NoScrollViewPager viewPager;

    /**
     * Left inset of the cursor inside a tab. The first-layout sizing trims it from both sides of
     * the tab width.
     */
    private int cursorMargin;
    /**
     * Width of one tab in pixels, read lazily on the first page change. 0 means not yet measured.
     */
    private int tabWidth = 0;
    /**
     * Index of the page the cursor sits on, which is the start point of the next cursor animation.
     */
    private int currentPage = 0;
    private boolean firstLayout = true;

    private List<Fragment> pageFragments;
    private CheckDetailInfoFragment basicInfoFragment;
    private CheckDetailSolutionFragment solutionFragment;
    private CheckDetailTrackFragment drugUseFragment;
    private CheckDetailResultFragment resultFragment;

    /**
     * Last successful detail result, null until the reply arrives. The tab listener and the title
     * button both treat null as not loaded.
     */
    private GetCheckCropDetailBean detailBean;

    /**
     * Receivers for each part of the detail reply, set through the setters below. Each must be set
     * before the reply arrives, because a null receiver throws inside the handler's try and the
     * later receivers are skipped.
     */
    private CheckCropDetailCallback basicInfoView;
    private SolutionListCallback solutionView;
    private SolutionInfoCallback drugUseView;
    private ExpertCommentCallback resultView;

    private TextView attentionButton;
    /**
     * Flag passed to the message board: "0" while the record is open, "1" once its status is Close
     * or Finish. It is recomputed on every button press.
     */
    private String messageBoardEditable = "0";

    @Override
    protected int getLayoutId() {
        return R.layout.activity_checkcrop2_detail;
    }

    @Override
    protected void onFirstResume() {
        showTitleLeft();
        setTitleText("检测详情");
        String showSkinColor = (String) AppSettings.getInstance().getPreference(
                "KEY_SKININFO_SHOWCOLOR", "#2DBE60");
        titleBar.setBackground(new ColorDrawable(Color.parseColor(showSkinColor)));

        pageFragments = new ArrayList<Fragment>();
        pageFragments.clear();
        basicInfoFragment = new CheckDetailInfoFragment();
        solutionFragment = new CheckDetailSolutionFragment();
        drugUseFragment = new CheckDetailTrackFragment();
        resultFragment = new CheckDetailResultFragment();
        pageFragments.add(basicInfoFragment);// 基本信息
        pageFragments.add(solutionFragment);// 解决方案
        pageFragments.add(drugUseFragment);// 用药跟踪
        pageFragments.add(resultFragment);// 运用专家结果
        // A limit equal to the page count (4) keeps every page created and retained while
        // switching tabs, so the content the callbacks filled in is kept.
        viewPager.setOffscreenPageLimit(pageFragments.size());

        // Each tab label carries a fixed page index from 0 to 3, in the same order as
        // pageFragments.
        detailTab.setOnClickListener(new TabClickListener(0));
        solutionTab.setOnClickListener(new TabClickListener(1));
        trackTab.setOnClickListener(new TabClickListener(2));
        resultTab.setOnClickListener(new TabClickListener(3));

        viewPager.setAdapter(new DetailPagerAdapter(getSupportFragmentManager()));
        viewPager.addOnPageChangeListener(new PageChangeListener());

        if (firstLayout) {
            firstLayout = false;
            // The listener is never removed, so it runs on every layout pass. updateCursor changes
            // layout params only when the width differs, which stops it from triggering endless
            // relayouts. Example: a 270 px tab with a 10 px margin gives a 250 px cursor.
            detailTab.getViewTreeObserver().addOnGlobalLayoutListener(
                    new ViewTreeObserver.OnGlobalLayoutListener() {
                        @Override
                        public void onGlobalLayout() {
                            int width = detailTab.getMeasuredWidth() - cursorMargin * 2;
                            updateCursor(width, currentPage);
                        }
                    });
        }

        setTitleContent(getMessageBoardButton(), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Pressing the title button before details have loaded does nothing.
                if (detailBean == null || detailBean.getTheViewCropDetectionDetail() == null) {
                    return;
                }
                String string = detailBean.getTheViewCropDetectionDetail().getID();
                String stringnewcode = detailBean.getTheViewCropDetectionDetail().getBackgroundCasesStatusNewCode();
                // Any status other than Close or Finish gives "0". Example: a Close record opens
                // the board with "1" and its ID.
                if(!stringnewcode.equals("Close")&&!stringnewcode.equals("Finish")){
                    messageBoardEditable="0";
                }else{messageBoardEditable="1";}
                Intent intent = new Intent(CheckDetailActivity.this, MessageBoardActivity.class);
                intent.putExtra("CREATENEW2_MESSAGEBOARDISEIDT",messageBoardEditable);
                intent.putExtra("CREATENEW2_MESSAGEBOARDID",string);
                startActivity(intent);
            }
        });
        requestDetail();
    }

    /**
     * Posts the signed, encrypted request for the record ID as form field A. The reply is
     * decrypted with the same per-request cipher and dispatched to the page callbacks.
     */
    private void requestDetail() {

        showLoading();

        String GETCHECKCROPDETAIL = getIntent().getStringExtra("GETCHECKCROPDETAILID");
        Log.d("获取作物检测详情id：", GETCHECKCROPDETAIL);
        // 访问服务器的其他接口
        String ts = DateUtil.currentUnixSeconds();
        GetDetailParam param = new GetDetailParam();
        param.setID(GETCHECKCROPDETAIL);
        // The token covers the parameter data and the same ts that is sent in field A of the
        // wrapper.
        param.setMToken(SignUtil.signRequest(param.getAllData(), ts));
        BeanParent beanParent = new BeanParent();
        beanParent.setA(ts);
        beanParent.setN(param);
        String json = GsonUtil.GsonString(beanParent);
        String password = SignUtil.randomDigits();
        // The suffix is derived from the random key digits and appended to the ciphertext. The
        // cipher object is reused to decrypt the reply.
        final String suffix = SignUtil.digitsToLetters(password);
        final AesCipher cipher = new AesCipher(password);
        String cipherString = null;
        try {
            cipherString = cipher.encrypt(json);
        } catch (Exception e) {
            e.printStackTrace();
        }
        final String k = cipherString + suffix;
        final Map<String, String> params = new HashMap<>();
        params.put("A", k);
        Log.i("获取作物检测详情参数：", params.toString());
        HttpUtil.postRequest(this, "https://detection.example:6012/HMCDApi/CropDetection/GetCropDetectionDetailInfoByID",
                new Response.Listener() {
                    @Override
                    public void onResponse(Object response) {
                        handleResponse((String) response);
                    }

                    public void handleResponse(String response) {
                        // Loading is hidden before the try, so the indicator goes away even when
                        // decrypting or parsing fails.
                        hideLoading();
                        try {
                            Log.d("获取作物检测详情result1：", response);
                            String temp = cipher.decrypt(response);
                            Log.d("获取作物检测详情result：", temp);
                            GetCheckCropDetailObject instance = GsonUtil.GsonToBean(temp,
                                    GetCheckCropDetailObject.class);
                            if (instance.getCode().equals("0")) {
                                // Assigned before the null checks, so a code "0" reply with no
                                // result leaves detailBean null and tab taps stay blocked.
                                detailBean = instance.getResult();
                                if (instance.getResult() != null) {
                                    // Callbacks fire only when the main detail record is present.
                                    // The solution list feeds both the solution page and the
                                    // drug-use page.
                                    if (instance.getResult().getTheViewCropDetectionDetail() != null) {
                                        basicInfoView.onDetailLoaded(instance.getResult());
                                        solutionView.onSolutionListLoaded(instance.getResult()
                                                .getLstCropDetectionSolutionDetailInfo());
                                        drugUseView.onSolutionInfoLoaded(instance.getResult()
                                                .getLstCropDetectionSolutionDetailInfo());

                                        resultView.onExpertCommentLoaded(instance.getResult()
                                                        .getTheViewCropDetectionDetail()
                                                        .getExpertComment(),
                                                instance.getResult()
                                                        .getLstCropDetectionExpertCommentImage());
                                    }
                                }
                            }
                        } catch (Exception e) {
                            // Failures are only printed. No message is shown and the pages stay as
                            // they were.
                            e.printStackTrace();
                        }
                    }
                },

                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        // A network error only hides the loading indicator.
                        hideLoading();
                    }
                }, params);
    }

    public void setBasicInfoView(CheckCropDetailCallback basicInfoView) {
        this.basicInfoView = basicInfoView;
    }

    public void setSolutionView(SolutionListCallback solutionView) {
        this.solutionView = solutionView;
    }

    public void setDrugUseView(SolutionInfoCallback drugUseView) {
        this.drugUseView = drugUseView;
    }

    public void setResultView(ExpertCommentCallback resultView) {
        this.resultView = resultView;
    }

    /**
     * Created on first call and cached, so repeated calls return the same view.
     * setCompoundDrawables draws nothing unless bounds are set, so the bounds are taken from the
     * drawable's minimum size.
     */
    private TextView getMessageBoardButton() {
        if (attentionButton == null) {
            attentionButton = new TextView(this);
            ViewGroup.LayoutParams lp = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
            attentionButton.setLayoutParams(lp);
            Drawable drawable = this.getResources().getDrawable(R.mipmap.ic_checkcrop2_liuyanban);
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            attentionButton.setCompoundDrawables(null, null, drawable, null);
            attentionButton.setPadding(0, 0, 0, 0);
            attentionButton.setGravity(Gravity.RIGHT);
        }
        return attentionButton;
    }

    /**
     * Click handler bound to one page index. With no details yet, or a null status code, it shows
     * the not-reached toast. Status BasicIinformation allows page 0, Solution pages 0 to 1,
     * DrugUseTracking pages 0 to 2, and Result every page. Any other status does nothing and shows
     * no toast. Example: under Solution, tapping tab 2 shows the toast and the pager stays put.
     */
    private class TabClickListener implements View.OnClickListener {
        private int position = 0;

        public TabClickListener(int i) {
            this.position = i;
        }

        @Override
        public void onClick(View v) {

            // Details not loaded yet are treated like a step that has not been reached
            String stringce = null;
            if (detailBean != null && detailBean.getTheViewCropDetectionDetail() != null) {
                stringce = detailBean.getTheViewCropDetectionDetail().getCropDetectionStatusCode();
            }

            if(stringce==null){
                ToastUtil2.showToast(CheckDetailActivity.this,"还未到此环节");
            }else {
                switch (stringce) {
                    case "BasicIinformation":
                        if (position == 0) {
                            viewPager.setCurrentItem(position);
                        }else {
                            ToastUtil2.showToast(CheckDetailActivity.this,"还未到此环节");
                        }
                        break;
                    case "Solution":
                        if (position == 0 || position == 1) {
                            viewPager.setCurrentItem(position);
                        }else {
                            ToastUtil2.showToast(CheckDetailActivity.this,"还未到此环节");
                        }
                        break;
                    case "DrugUseTracking":
                        if (position == 0 || position == 1||position == 2) {
                            viewPager.setCurrentItem(position);
                        }else {
                            ToastUtil2.showToast(CheckDetailActivity.this,"还未到此环节");
                        }
                        break;
                    case "Result":
                        viewPager.setCurrentItem(position);
                        break;
                    default:
                        break;
                }
            }
        }
    }

    public class PageChangeListener implements ViewPager.OnPageChangeListener {
        @Override
        public void onPageScrollStateChanged(int state) {
        }

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        }

        @Override
        public void onPageSelected(int position) {
            // The tab width is read at the first page change and reused for every later offset.
            if (tabWidth == 0) {
                tabWidth = detailTab.getWidth();
            }
            // Offsets are the page index times the tab width. Example: with 270 px tabs, moving
            // from page 1 to page 3 animates from 270 to 810 px.
            int startOffset = tabWidth * currentPage;
            int endOffset = tabWidth * position;
            Log.d("cursor_start_end=", String.valueOf(startOffset) + "_" + String.valueOf(endOffset));
            Animation anim = new TranslateAnimation(startOffset, endOffset, 0, 0); // 设置动画
            // Updated before the animation starts, so the next page change animates from this
            // page.
            currentPage = position;
            // Fill-after keeps the cursor drawn at the end offset once the 300 ms animation
            // finishes.
            anim.setFillAfter(true);
            anim.setDuration(300);
            cursorView.startAnimation(anim);
            highlightTab(position);
            updateCursor(tabWidth, position);
        }
    }

    /**
     * Serves the four prebuilt fragments in list order. Titles are null because the tab labels are
     * separate views.
     */
    public class DetailPagerAdapter extends FragmentPagerAdapter {

        public DetailPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            return pageFragments.get(position);
        }

        @Override
        public int getCount() {
            return pageFragments.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return null;
        }

    }

    /**
     * Sets the cursor to the given width and resets its left margin, but only when its current
     * width differs. The tab highlight is refreshed on that same path.
     */
    private void updateCursor(int width, int position) {
        if (width != cursorView.getWidth()) {
            LinearLayout.LayoutParams cursorParams = (LinearLayout.LayoutParams) cursorView
                    .getLayoutParams();
            cursorParams.setMargins(cursorMargin, 0, 0, 0);
            highlightTab(position);
            cursorParams.width = width;
            cursorView.setLayoutParams(cursorParams);
        }
    }

    /**
     * Colors the children of the tab row: the one at the selected index gets the highlight color
     * and the rest the default color. The loop bound is the pager's child count, and each child is
     * cast to TextView.
     */
    private void highlightTab(int position) {
        int tabWidgetCount = viewPager.getChildCount();
        for (int i = 0; i < tabWidgetCount; i++) {
            TextView child = (TextView) attentionLayout.getChildAt(i);
            if (position == i) {
                child.setTextColor(getResources()
                        .getColor(R.color.register_btngreen));
            } else {
                child.setTextColor(getResources()
                        .getColor(R.color.praise_item_default));
            }
        }
    }

}
