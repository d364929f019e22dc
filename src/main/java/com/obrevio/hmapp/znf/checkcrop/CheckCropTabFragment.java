/*
 * Hosts a two-page ViewPager, with CropQuestionFragment at index 0 and CheckCropByCheckFragment at
 * index 1, under a row of tab labels whose cursor image slides to the selected tab. A filter view
 * placed in the title opens CropClassActivity and is hidden while index 0 is selected. When the
 * view is ready, the fragment also starts two network requests and copies every option list in the
 * replies into its own local xUtils table, replacing what was there. The first request posts plain
 * form parameters and parses JSON with Gson. The second sends a signed payload encrypted with
 * AesCipher and decrypts the reply with the same cipher before parsing. currentTab and previousTab
 * are shared by the page listener, the cursor code and setUserVisibleHint, and detectionFragment
 * is kept pointing at the page instance the pager really shows.
 */
package com.obrevio.hmapp.znf.checkcrop;

import android.content.Intent;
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
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.google.gson.Gson;
import com.obrevio.hmapp.R;
import com.obrevio.hmapp.sdklibrary.util.GsonUtil;
import com.obrevio.hmapp.znf.BaseFragment2;
import com.obrevio.hmapp.znf.HMApplication;
import com.obrevio.hmapp.znf.activity.CropClassActivity;
import com.obrevio.hmapp.znf.checkcrop.db.CheckCropBaseAffectTypeDB;
import com.obrevio.hmapp.znf.checkcrop.db.CheckCropBaseAffectedPartDB;
import com.obrevio.hmapp.znf.checkcrop.db.CheckCropBaseFertTypeDB;
import com.obrevio.hmapp.znf.checkcrop.db.CheckCropBaseFieldTypeDB;
import com.obrevio.hmapp.znf.checkcrop.db.CheckCropBaseProvinceDB;
import com.obrevio.hmapp.znf.checkcrop.db.CheckCropBaseQualityTypeDB;
import com.obrevio.hmapp.znf.checkcrop.db.CheckCropPharmacyTypeDB;
import com.obrevio.hmapp.znf.checkcrop.db.CheckCropSpecialProcTypeDB;
import com.obrevio.hmapp.znf.checkcrop.entity.CheckCropBaseAffectTypeBean;
import com.obrevio.hmapp.znf.checkcrop.entity.CheckCropBaseAffectedPartType;
import com.obrevio.hmapp.znf.checkcrop.entity.CheckCropBaseFertTypeBean;
import com.obrevio.hmapp.znf.checkcrop.entity.CheckCropBaseFieldTypeBean;
import com.obrevio.hmapp.znf.checkcrop.entity.CheckCropBaseObject;
import com.obrevio.hmapp.znf.checkcrop.entity.CheckCropBaseProvinceBean;
import com.obrevio.hmapp.znf.checkcrop.entity.CheckCropBaseQualityTypeBean;
import com.obrevio.hmapp.znf.checkcrop.entity.CheckCropGetBaseDataParam;
import com.obrevio.hmapp.znf.checkcrop.entity.CheckCropPharmacyTypeBean;
import com.obrevio.hmapp.znf.checkcrop.entity.CheckCropSpecialProcTypeBean;
import com.obrevio.hmapp.znf.checkcrop.fragment.CheckCropByCheckFragment;
import com.obrevio.hmapp.znf.checkcrop.fragment.CropQuestionFragment;
import com.obrevio.hmapp.znf.data.AffectRecord;
import com.obrevio.hmapp.znf.data.AffectedPartRecord;
import com.obrevio.hmapp.znf.data.FertDateTypeRecord;
import com.obrevio.hmapp.znf.data.FertModeRecord;
import com.obrevio.hmapp.znf.data.FertRecord;
import com.obrevio.hmapp.znf.data.FieldCleanModeRecord;
import com.obrevio.hmapp.znf.data.FieldTypeRecord;
import com.obrevio.hmapp.znf.data.IrrigateStageRecord;
import com.obrevio.hmapp.znf.data.OtherNameListDb;
import com.obrevio.hmapp.znf.data.PlantTypeMenuDb;
import com.obrevio.hmapp.znf.data.PlantTypeMenuDb2;
import com.obrevio.hmapp.znf.data.SoilPhTypeDb;
import com.obrevio.hmapp.znf.data.SoilQualityTypeDb;
import com.obrevio.hmapp.znf.data.SowModeDb;
import com.obrevio.hmapp.znf.data.SpecialProcRecord;
import com.obrevio.hmapp.znf.entity.AffectBean;
import com.obrevio.hmapp.znf.entity.AffectedPartBean;
import com.obrevio.hmapp.znf.entity.BeanParent;
import com.obrevio.hmapp.znf.entity.FertBean;
import com.obrevio.hmapp.znf.entity.FertDateTypeBean;
import com.obrevio.hmapp.znf.entity.FertModeBean;
import com.obrevio.hmapp.znf.entity.FieldClearModeTypeListBean;
import com.obrevio.hmapp.znf.entity.FieldTypeListBean;
import com.obrevio.hmapp.znf.entity.IrrigateStageBean;
import com.obrevio.hmapp.znf.entity.NewCheckCropGetDataObject;
import com.obrevio.hmapp.znf.entity.OtherNameListBean;
import com.obrevio.hmapp.znf.entity.PlantTypeMenuBean;
import com.obrevio.hmapp.znf.entity.SecondChildBean;
import com.obrevio.hmapp.znf.entity.SoilPHTypeListBean;
import com.obrevio.hmapp.znf.entity.SoilQualityTypeListBean;
import com.obrevio.hmapp.znf.entity.SowModeBean;
import com.obrevio.hmapp.znf.entity.SpecialProcBean;
import com.obrevio.hmapp.znf.entity.ThreeChildBean;
import com.obrevio.hmapp.znf.util.AesCipher;
import com.obrevio.hmapp.znf.util.AppSettings;
import com.obrevio.hmapp.znf.util.DateUtil;
import com.obrevio.hmapp.znf.util.DimenUtil;
import com.obrevio.hmapp.znf.util.HttpUtil;
import com.obrevio.hmapp.znf.util.SignUtil;
import com.obrevio.hmapp.znf.view.LoadingDialog;
import com.obrevio.hmapp.znf.widgets.EventTracker;
import android.util.Log;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.xutils.x;

/**
 * Fragment with two tabs; both cached option requests are started from onViewReady, and their
 * results are written to local tables rather than shown here.
 */
public class CheckCropTabFragment extends BaseFragment2 {
    /**
     * Holds the tab TextViews; updateTabColors reaches them by child index, so their order must
     * match the fragments list.
     */
    @org.xutils.view.annotation.ViewInject(value = R.id.lin_attention)
    private LinearLayout tabContainer;
    /**
     * Underline image: its width comes from moveCursor and its horizontal position from the
     * TranslateAnimation in onPageSelected.
     */
    @org.xutils.view.annotation.ViewInject(value = R.id.iv_cursor)
    private ImageView cursorView;
    @org.xutils.view.annotation.ViewInject(value = R.id.tv_checkCropByQuestion)
    private TextView questionTab;
    @org.xutils.view.annotation.ViewInject(value = R.id.tv_checkCropByCheck)
    private TextView checkTab;
    @org.xutils.view.annotation.ViewInject(value = R.id.vp_checkcrop)
    private ViewPager viewPager;
    /**
     * Page list in display order; the pager adapter reads both its size and its items from here,
     * so index 0 and index 1 are also the tab indices.
     */
    List<Fragment> fragments;
    /**
     * Reassigned in instantiateItem so that it names the fragment the pager actually attached,
     * which is not always the one created in onViewReady.
     */
    private CheckCropByCheckFragment detectionFragment;
    private CropQuestionFragment faqFragment;
    /**
     * Index of the last selected tab, which onPageSelected uses as the start of the cursor slide;
     * it starts at 0 to match the pager's first page.
     */
    private int previousTab = 0;
    /**
     * Selected page index, read by setUserVisibleHint to decide which child gets the visibility
     * hint and which entry event is logged.
     */
    private int currentTab = 0;
    /**
     * Ensures the layout listener is registered only once for this fragment instance.
     */
    private boolean firstLayout = true;
    /**
     * Left margin of the cursor in pixels, obtained from DimenUtil.dpToPx with 15; it is also
     * subtracted twice from the tab width for the first cursor width.
     */
    private int cursorMargin;
    /**
     * Step used for the cursor slide; it stays 0 until the first page change, which then reads
     * questionTab's width.
     */
    private int cursorWidth = 0;
    /**
     * Created lazily by getFilterView and shown or hidden by updateTabColors, so getFilterView
     * must have run before any tab change.
     */
    private TextView filterView;
    private LoadingDialog loadingDialog30;
    /**
     * Configuration passed to x.getDb in every save method; initDao sets it before either request
     * starts.
     */
    private org.xutils.DbManager.DaoConfig dbManager;

    @Override
    public int getLayoutResId() {
        return R.layout.fragment_tab_check_crop2;
    }

    @Override
    public void onViewReady() {
        // Computed first because both the layout callback and moveCursor read it.
        cursorMargin = DimenUtil.dpToPx(getActivity(),15);

        this.fragments = new ArrayList<Fragment>();
        fragments.clear();
        faqFragment = new CropQuestionFragment();
        detectionFragment = new CheckCropByCheckFragment();
        fragments.add(faqFragment);
        fragments.add(detectionFragment);
        // With only two pages, a limit of 2 keeps both page fragments attached while the user
        // swipes between them.
        viewPager.setOffscreenPageLimit(2);
        // The index in each listener is the page to jump to, and it matches the order used in
        // fragments.
        questionTab.setOnClickListener(new TabClickListener(0));
        checkTab.setOnClickListener(new TabClickListener(1));
        // Child fragment manager, because the pages are nested inside this fragment and not inside
        // the activity.
        viewPager.setAdapter(new CropPagerAdapter(getChildFragmentManager()));
        viewPager.addOnPageChangeListener(new CropPageChangeListener());
        if (firstLayout){
            firstLayout = false;
            // The listener is never removed, so moveCursor runs on every global layout pass of
            // questionTab, not only on the first one.
            questionTab.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    //只有在绘制完成后，才能获取View的宽度
                    int dp15Width = questionTab.getMeasuredWidth() - cursorMargin * 2 ;
                    moveCursor(dp15Width,previousTab);
                }
            });
        }
        // Hands the lazily built filter view and its click handler to the base class; the click
        // only starts CropClassActivity and passes no extras.
        addTitleContent(getFilterView(), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                launchIntent(new Intent(getActivity(), CropClassActivity.class));
            }
        });
        // Must come before the two requests, because their callbacks open the database through
        // dbManager.
        initDao();
        requestCropOptions();
        requestBaseData();
    }

    /**
     * Resizes the cursor to width, puts it at the left margin and recolors the tabs for
     * targetPosition; an equal width returns early and skips the recoloring as well.
     */
    private void moveCursor(int width,int targetPosition){
        if (width == cursorView.getWidth()){
            return;
        }

        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) cursorView.getLayoutParams();
        // The left margin is fixed at cursorMargin, and the tab offset comes only from the
        // translation animation, which is applied on top of this layout position.
        layoutParams.setMargins(cursorMargin, 0, 0, 0);
        updateTabColors(targetPosition);
        layoutParams.width = width;
        cursorView.setLayoutParams(layoutParams);
    }

    /**
     * Marks the tab at targetPosition with the green color and the others with the default color,
     * then sets the filter view and logs an entry event for the chosen index.
     */
    private void updateTabColors(int targetPosition){
        int childCount = viewPager.getChildCount();
        for (int i = 0; i < childCount; i++) {
            TextView tabAt = (TextView) tabContainer.getChildAt(i);
            if (targetPosition == i){
                tabAt.setTextColor(getResources().getColor(R.color.register_btngreen));
            }else{
                tabAt.setTextColor(getResources().getColor(R.color.praise_item_default));
            }
        }
        // Index 0 hides the filter view and logs FrequentlyAQEntry, and any other index shows it
        // and logs CropDetectionEntry, so each tab change logs an event here too.
        if (targetPosition == 0){
            filterView.setVisibility(View.GONE);
            EventTracker.getInstance().trackEvent("FrequentlyAQEntry", HMApplication.getContext());
        }else{
            filterView.setVisibility(View.VISIBLE);
            EventTracker.getInstance().trackEvent("CropDetectionEntry", HMApplication.getContext());
        }
    }

    /**
     * Builds the filter view once and then returns the same instance, so the view placed in the
     * title is the one updateTabColors shows and hides.
     */
    private TextView getFilterView(){
        if (filterView == null){
            filterView = new TextView(getActivity());
            ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            filterView.setLayoutParams(layoutParams);
            Drawable indicator = getResources().getDrawable(R.mipmap.icon_shaixuan2);
            indicator.setBounds(0, 0, indicator.getMinimumWidth(), indicator.getMinimumHeight());//这一步必须要做,否则不会显示.
            filterView.setCompoundDrawables(null,null,indicator,null);//画在右边
            // Only the right padding is set, which keeps the icon 15 dp away from the right edge
            // of the text view.
            filterView.setPadding(0,0, DimenUtil.dpToPx(getActivity(),15),0);
            filterView.setGravity(Gravity.CENTER);
        }
        return filterView;
    }

    /**
     * Passes this fragment's visibility on to the detection page, so that the page counts as
     * visible only when this fragment is visible and index 1 is selected.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (getUserVisibleHint()) {
            Log.d("check= 是否显示检测页面：", "显示");
            // The null check covers calls made before onViewReady has created the page, which can
            // happen because the framework may set the hint before the view exists.
            if (detectionFragment != null){
                if (currentTab != 0){
                    detectionFragment.setUserVisibleHint(true);
                }else{
                    detectionFragment.setUserVisibleHint(false);
                }
            }
        } else {
            Log.d("check= 是否显示检测页面：", "不显示");
            if (detectionFragment != null){
                detectionFragment.setUserVisibleHint(false);
            }
        }
        // An entry event is logged only when the fragment becomes visible.
        if (!isVisibleToUser){
            return;
        }
        if (currentTab == 0){
            Log.d("check=", "常见问题");
            EventTracker.getInstance().trackEvent("FrequentlyAQEntry", HMApplication.getContext());
        }else{
            Log.d("check=", "标准作物检测");
            EventTracker.getInstance().trackEvent("CropDetectionEntry", HMApplication.getContext());
        }
    }

    /**
     * Takes the shared DaoConfig from HMApplication; every save method opens its database handle
     * from this value.
     */
    private void initDao() {
        dbManager = HMApplication.getDaoConfig();
    }

    /**
     * A tap only changes the pager's item, and the cursor move, tab colors and currentTab then
     * follow through CropPageChangeListener.onPageSelected.
     */
    private class TabClickListener implements View.OnClickListener {

        private int tabIndex = 0;

        public TabClickListener(int i) {
            this.tabIndex = i;
        }

        @Override
        public void onClick(View v) {
            viewPager.setCurrentItem(tabIndex);
        }
    }

    /**
     * Serves pages from the fragments list and keeps track of the detection page instance it
     * really attaches.
     */
    public class CropPagerAdapter extends FragmentPagerAdapter{

        public CropPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            // FragmentPagerAdapter calls getItem only when its manager holds no fragment for this
            // position, so after a recreation these list entries may never be attached.
            return fragments.get(position);
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // The base method returns the fragment already stored in the manager when there is
            // one, so the detection reference is refreshed to point at that instance.
            Fragment fragment = (Fragment) super.instantiateItem(container, position);
            if (fragment instanceof CheckCropByCheckFragment) {
                detectionFragment = (CheckCropByCheckFragment) fragment;
            }
            return fragment;
        }

        @Override
        public int getCount() {
            return fragments.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            switch (position) {
                case 0:
                    return null;
                default:
                    return null;
            }
        }
    }

    public class CropPageChangeListener implements ViewPager.OnPageChangeListener{

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

        }

        /**
         * Keeps currentTab up to date and slides the cursor from the previous tab to the new one
         * with a 300 ms translation, then resizes and recolors through moveCursor.
         */
        @Override
        public void onPageSelected(int position) {
            currentTab = position;
            // Read lazily because the width is only known after layout; every step uses
            // questionTab's width, so the tabs are assumed to share one width.
            if (cursorWidth == 0){
                cursorWidth = questionTab.getWidth();
            }
            // With tabs 300 px wide, going from tab 0 to tab 1 animates from 0 to 300 px and going
            // back animates from 300 to 0.
            int startX = cursorWidth * previousTab;
            int targetX = cursorWidth * position;

            Log.d("cursor_start_end=",String.valueOf(startX)+ "_" +String.valueOf(targetX));
            TranslateAnimation animation = new TranslateAnimation(startX, targetX, 0, 0);
            // Updated only after startX has been computed from the old value, so the next slide
            // begins where this one ends.
            previousTab = position;
            // Without fill-after the cursor would jump back to its layout position once the
            // animation ends.
            animation.setFillAfter(true);
            animation.setDuration(300);
            cursorView.startAnimation(animation);
            // Passes the full tab width, which differs from the inset width set by the layout
            // callback, so the early return in moveCursor does not stop the recoloring here.
            moveCursor(cursorWidth,position);
        }

        @Override
        public void onPageScrollStateChanged(int state) {

        }
    }

    /**
     * 获取作物筛选数据
     */
    private void requestCropOptions() {
        // The dialog is closed through dismissLoading in both the success and the error callback.
        loadingDialog30 = new LoadingDialog(getActivity(), getResources().getString(R.string.loading));
        loadingDialog30.setCancelable(false);
        loadingDialog30.setCanceledOnTouchOutside(true);
        loadingDialog30.show();

        getActivity().getSharedPreferences("HMREFERRERID", 0);
        // Both values come from AppSettings with an empty default, and String.valueOf turns the
        // stored object into the text that is sent.
        String authToken = String.valueOf(AppSettings.getInstance().getPreference("HMACCESSTOKEN", ""));
        String AppID = String.valueOf(AppSettings.getInstance().getPreference("HMAPPID", ""));
        Map<String, String> params = new HashMap<>();
        params.put("AppID", AppID);
        params.put("Access_Token", authToken);
        // The access token is sent twice, both as Access_Token and as UpdateToken.
        params.put("UpdateToken", authToken);
        Log.i("访问网址：", "https://api.cropcheck.example:6006/HMApi/CropApi/CropsOptionFirstPart");
        HttpUtil.request(getActivity(), "https://api.cropcheck.example:6006/HMApi/CropApi/CropsOptionFirstPart", new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                parseResponse(response);
            }

            public void parseResponse(String response) {
                // The dialog is dismissed before parsing, so it closes even when parsing then
                // fails.
                dismissLoading();
                Log.i("作物检测response===", response);
                try {
                    // Gson maps the whole reply at once, and each getter below supplies one list
                    // for one local table.
                    NewCheckCropGetDataObject newCheckCropGetDataObject = new Gson().fromJson(response, NewCheckCropGetDataObject.class);

                    // Each save catches only its own DbException, so a failing table does not stop
                    // the later ones, but a null list or any other runtime exception skips every
                    // remaining save and ends in the catch below.
                    saveFieldTypes(newCheckCropGetDataObject.getFieldTypeList());

                    saveSoilQualityTypes(newCheckCropGetDataObject.getSoilQualityTypeList());

                    saveSoilPhTypes(newCheckCropGetDataObject.getSoilPHTypeList());

                    saveFieldClearModeTypes(newCheckCropGetDataObject.getFieldClearModeTypeList());

                    saveSpecialProcs(newCheckCropGetDataObject.getSpecialProc());

                    saveSowModes(newCheckCropGetDataObject.getPlantMode());

                    saveIrrigateStages(newCheckCropGetDataObject.getIrrigateStage());

                    saveFerts(newCheckCropGetDataObject.getFert());

                    saveFertModes(newCheckCropGetDataObject.getFertMode());


                    saveOtherNames(newCheckCropGetDataObject.getOtherNameList());
                    // Run right after the other-names table, this writes the plant type tree,
                    // flattened into PlantTypeMenuDb.
                    savePlantTypeMenu(newCheckCropGetDataObject.getPlantTypeMenu());


                    saveAffectedParts(newCheckCropGetDataObject.getAffectedPart());

                    saveAffects(newCheckCropGetDataObject.getAffect());

                    saveFertDateTypes(newCheckCropGetDataObject.getFertDateType());
                } catch (Exception e) {
                    // Any parse or save exception ends here with a log entry, and tables that were
                    // already rewritten keep their new rows.
                    Log.i("解析失败", "数据解析失败");
                }
            }
        }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {
                // On a network error nothing is parsed, and the tables keep whatever rows they
                // held before.
                dismissLoading();
                Log.i("提交失败", error.toString());
            }
        }, params);
    }


    /**
     * Builds a signed request, encrypts it with a random key that travels with it in letter form,
     * and decrypts the reply with that same key before caching eight base lists.
     */
    private void requestBaseData() {
        // The current Unix time in seconds is used both as the signing input and as field A of the
        // envelope, so both carry the same value.
        String data = DateUtil.currentUnixSeconds();
        CheckCropGetBaseDataParam addDataParam = new CheckCropGetBaseDataParam();
        // The signature is computed over the parameter's own data and stored back on it before the
        // parameter is wrapped in the envelope.
        addDataParam.setMToken(SignUtil.signRequest(addDataParam.getAllData(), data));
        BeanParent beanParent = new BeanParent();
        beanParent.setA(data);
        beanParent.setN(addDataParam);
        // The envelope is serialized to JSON, and this JSON text is what gets encrypted.
        String A = GsonUtil.GsonString(beanParent);
        // The digits key the cipher, and their letter form is appended to the encrypted text so
        // that the payload carries its key.
        String keyNum = SignUtil.randomDigits();
        String letterNum = SignUtil.digitsToLetters(keyNum);
        AesCipher cipher = new AesCipher(keyNum);
        String str = null;
        try {
            // If encryption throws, str stays null and the concatenation below produces the text
            // null followed by the letters.
            str = cipher.encrypt(A);
        } catch (Exception e) {
            e.printStackTrace();
        }
        A = str + letterNum;
        Map<String, String> params = new HashMap<>();
        // The whole encrypted payload travels as the single form field A.
        params.put("A", A);
        Log.i("作物检测基础数据参数：", params.toString());
        HttpUtil.request(getActivity(), "https://detect.cropcheck.example:6012/HMCDApi/CropDetection/GetCropDetectionCollectAllTypeInfo", new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                parseResponse(response);
            }

            public void parseResponse(String response) {

                try {
                    // Uses the same cipher instance, so the reply is decrypted with the key
                    // generated for this request.
                    String decrypt = cipher.decrypt(response);
                    Log.i("作物检测基础数据result：", decrypt);
                    CheckCropBaseObject checkCropBaseObject = GsonUtil.GsonToBean(decrypt, CheckCropBaseObject.class);
                    // Only the code "0" together with a non-null result leads to any save; a null
                    // code throws and ends in the catch below.
                    if (checkCropBaseObject.getCode().equals("0") && checkCropBaseObject.getResult() != null) {
                        //作物检测基础数据
                        saveProvinces(checkCropBaseObject.getResult().getLstProvince());
                        saveAffectTypes(checkCropBaseObject.getResult().getLstAffectTypeNew());
                        saveFieldTypesNew(checkCropBaseObject.getResult().getLstFieldTypeNew());
                        saveSoilQualityTypesNew(checkCropBaseObject.getResult().getLstSoilQualityTypeNew());
                        saveSpecialProcTypesNew(checkCropBaseObject.getResult().getLstSpecialProcTypeNew());
                        saveFertTypesNew(checkCropBaseObject.getResult().getLstFertTypeNew());
                        savePharmacyTypes(checkCropBaseObject.getResult().getLstPharmacyTypeNew());
                        saveAffectedPartTypes(checkCropBaseObject.getResult().getLstAffectedPartTypeNew());
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }, new Response.ErrorListener() {

            // Errors are ignored here, because this request shows no dialog and leaves the tables
            // unchanged.
            @Override
            public void onErrorResponse(VolleyError error) {
            }
        }, params);

    }

    /**
     * Checks for null and for visibility, so calling it after the dialog is gone, or before one
     * exists, does nothing.
     */
    private void dismissLoading() {
        if (loadingDialog30 != null && loadingDialog30.isShowing())
            loadingDialog30.dismiss();
    }

    /**
     * Save pattern used by every method below: delete all rows of the table, then insert one row
     * per bean, so an empty list leaves the table empty and a DbException in the loop leaves it
     * only partly filled.
     */
    private void saveFieldTypes(ArrayList<FieldTypeListBean> list) {
        try {
            org.xutils.DbManager db = x.getDb(dbManager);
            // The delete runs before any insert, so a later failure cannot restore the earlier
            // rows.
            db.delete(FieldTypeRecord.class);
            FieldTypeListBean bean;
            for (int i = 0; i < list.size(); i++) {
                bean = list.get(i);
                FieldTypeRecord record = new FieldTypeRecord();
                record.setCode(bean.getCode());
                record.setName(bean.getName());
                db.save(record);
            }
        } catch (org.xutils.ex.DbException e) {
            e.printStackTrace();
        }
    }

    private void saveSoilQualityTypes(ArrayList<SoilQualityTypeListBean> list) {
        try {
            org.xutils.DbManager db = x.getDb(dbManager);
            db.delete(SoilQualityTypeDb.class);
            SoilQualityTypeListBean bean;
            for (int i = 0; i < list.size(); i++) {
                bean = list.get(i);
                SoilQualityTypeDb record = new SoilQualityTypeDb();
                record.setCode(bean.getCode());
                record.setName(bean.getName());
                db.save(record);
            }
        } catch (org.xutils.ex.DbException e) {
            e.printStackTrace();
        }
    }

    private void saveSoilPhTypes(ArrayList<SoilPHTypeListBean> list) {
        try {
            org.xutils.DbManager db = x.getDb(dbManager);
            db.delete(SoilPhTypeDb.class);
            SoilPHTypeListBean bean;
            for (int i = 0; i < list.size(); i++) {
                bean = list.get(i);
                SoilPhTypeDb record = new SoilPhTypeDb();
                record.setCode(bean.getCode());
                record.setName(bean.getName());
                db.save(record);
            }
        } catch (org.xutils.ex.DbException e) {
            e.printStackTrace();
        }
    }

    private void saveFieldClearModeTypes(ArrayList<FieldClearModeTypeListBean> list) {
        try {
            org.xutils.DbManager db = x.getDb(dbManager);
            db.delete(FieldCleanModeRecord.class);
            FieldClearModeTypeListBean bean;
            for (int i = 0; i < list.size(); i++) {
                bean = list.get(i);
                FieldCleanModeRecord record = new FieldCleanModeRecord();
                record.setCode(bean.getCode());
                record.setName(bean.getName());
                db.save(record);
            }
        } catch (org.xutils.ex.DbException e) {
            e.printStackTrace();
        }
    }

    private void saveSpecialProcs(ArrayList<SpecialProcBean> list) {
        try {
            org.xutils.DbManager db = x.getDb(dbManager);
            // Fills SpecialProcRecord with only code and name from each bean.
            db.delete(SpecialProcRecord.class);
            SpecialProcBean bean;
            for (int i = 0; i < list.size(); i++) {
                bean = list.get(i);
                SpecialProcRecord record = new SpecialProcRecord();
                record.setCode(bean.getCode());
                record.setName(bean.getName());
                db.save(record);
            }
        } catch (org.xutils.ex.DbException e) {
            e.printStackTrace();
        }
    }

    private void saveSowModes(ArrayList<SowModeBean> list) {
        try {
            org.xutils.DbManager db = x.getDb(dbManager);
            // Replaces the SowModeDb rows with the plant mode list from the reply.
            db.delete(SowModeDb.class);
            SowModeBean bean;
            for (int i = 0; i < list.size(); i++) {
                bean = list.get(i);
                SowModeDb record = new SowModeDb();
                record.setCode(bean.getCode());
                record.setName(bean.getName());
                db.save(record);
            }
        } catch (org.xutils.ex.DbException e) {
            e.printStackTrace();
        }
    }

    private void saveIrrigateStages(ArrayList<IrrigateStageBean> list) {
        try {
            org.xutils.DbManager db = x.getDb(dbManager);
            db.delete(IrrigateStageRecord.class);
            IrrigateStageBean bean;
            for (int i = 0; i < list.size(); i++) {
                bean = list.get(i);
                IrrigateStageRecord record = new IrrigateStageRecord();
                record.setCode(bean.getCode());
                record.setName(bean.getName());
                db.save(record);
            }
        } catch (org.xutils.ex.DbException e) {
            e.printStackTrace();
        }
    }

    private void saveFerts(ArrayList<FertBean> list) {
        try {
            org.xutils.DbManager db = x.getDb(dbManager);
            db.delete(FertRecord.class);
            FertBean bean;
            for (int i = 0; i < list.size(); i++) {
                bean = list.get(i);
                FertRecord record = new FertRecord();
                record.setCode(bean.getCode());
                record.setName(bean.getName());
                db.save(record);
            }
        } catch (org.xutils.ex.DbException e) {
            e.printStackTrace();
        }
    }

    private void saveFertModes(ArrayList<FertModeBean> list) {
        try {
            org.xutils.DbManager db = x.getDb(dbManager);
            db.delete(FertModeRecord.class);
            FertModeBean bean;
            for (int i = 0; i < list.size(); i++) {
                bean = list.get(i);
                FertModeRecord record = new FertModeRecord();
                record.setCode(bean.getCode());
                record.setName(bean.getName());
                db.save(record);
            }
        } catch (org.xutils.ex.DbException e) {
            e.printStackTrace();
        }
    }

    /**
     * Unlike the code-and-name tables, each row here keeps the crop ID as an Integer together with
     * the plant name, other names, plant type ID and growth period ID.
     */
    private void saveOtherNames(ArrayList<OtherNameListBean> list) {
        try {
            org.xutils.DbManager db = x.getDb(dbManager);
            db.delete(OtherNameListDb.class);
            OtherNameListBean bean;
            for (int i = 0; i < list.size(); i++) {
                bean = list.get(i);
                OtherNameListDb record = new OtherNameListDb();
                // The ID goes through Integer.valueOf, and any exception other than DbException
                // leaves this method and reaches the caller's catch.
                record.setCropId(Integer.valueOf(bean.getID()));
                record.setPlantName(bean.getPlantName());
                record.setOtherNames(bean.getOtherNames());
                record.setPlantTypeId(bean.getPlantTypeID());
                record.setGrowthPeriodId(bean.getGrowthPeriodID());
                // Both logs run for every row before it is saved.
                Log.i("soilPHDB", record.toString());
                Log.i("db", db.toString());
                db.save(record);
            }
        } catch (org.xutils.ex.DbException e) {
            e.printStackTrace();
        }
    }

    /**
     * Flattens a three-level tree into one table in parent-before-child order; one top entry with
     * two second-level children that hold three third-level entries each gives 1 + 2 + 6 = 9 rows.
     */
    private void savePlantTypeMenu(ArrayList<PlantTypeMenuBean> list) {
        try {
            org.xutils.DbManager db = x.getDb(dbManager);
            db.delete(PlantTypeMenuDb.class);
            PlantTypeMenuBean bean;
            for (int i = 0; i < list.size(); i++) {
                bean = list.get(i);
                PlantTypeMenuDb record = new PlantTypeMenuDb();
                record.setMenuId(Integer.valueOf(bean.getID()));
                record.setParentId(Integer.valueOf(bean.getParentID()));
                record.setPlantTypeName(bean.getPlantTypeName());
                db.save(record);
                // A null secondChild or threeChild list throws from size(), which is not a
                // DbException, so the rest of the tree is not saved.
                for (int n = 0; n < bean.getSecondChild().size(); n++) {
                    SecondChildBean secondChildBean = bean.getSecondChild().get(n);
                    record = new PlantTypeMenuDb();
                    record.setMenuId(Integer.valueOf(secondChildBean.getID()));
                    record.setParentId(Integer.valueOf(secondChildBean.getParentID()));
                    record.setPlantTypeName(secondChildBean.getPlantTypeName());
                    db.save(record);
                    for (int k = 0; k < secondChildBean.getThreeChild().size(); k++) {
                        ThreeChildBean threeChildBean = secondChildBean.getThreeChild().get(k);
                        // Third-level rows get a plant name, other names, plant type and growth
                        // period, but no parent ID or type name, unlike the two levels above.
                        record = new PlantTypeMenuDb();
                        record.setMenuId(Integer.valueOf(threeChildBean.getID()));
                        record.setPlantName(threeChildBean.getPlantName());
                        record.setOtherNames(threeChildBean.getOtherNames());
                        record.setPlantTypeId(Integer.valueOf(threeChildBean.getPlantTypeID()));
                        record.setGrowthPeriodId(Integer.valueOf(threeChildBean.getGrowthPeriodID()));
                        db.save(record);
                    }
                }
            }
        } catch (org.xutils.ex.DbException e) {
            e.printStackTrace();
        }
    }

    /**
     * Same flattening as savePlantTypeMenu, but written into PlantTypeMenuDb2, which is a separate
     * table.
     */
    private void savePlantTypeMenuAlt(ArrayList<PlantTypeMenuBean> list) {
        try {
            org.xutils.DbManager db = x.getDb(dbManager);
            db.delete(PlantTypeMenuDb2.class);
            PlantTypeMenuBean bean;
            for (int i = 0; i < list.size(); i++) {
                bean = list.get(i);
                PlantTypeMenuDb2 record = new PlantTypeMenuDb2();
                record.setMenuId(Integer.valueOf(bean.getID()));
                record.setParentId(Integer.valueOf(bean.getParentID()));
                record.setPlantTypeName(bean.getPlantTypeName());
                db.save(record);
                for (int n = 0; n < bean.getSecondChild().size(); n++) {
                    SecondChildBean secondChildBean = bean.getSecondChild().get(n);
                    record = new PlantTypeMenuDb2();
                    record.setMenuId(Integer.valueOf(secondChildBean.getID()));
                    record.setParentId(Integer.valueOf(secondChildBean.getParentID()));
                    record.setPlantTypeName(secondChildBean.getPlantTypeName());
                    db.save(record);
                    for (int k = 0; k < secondChildBean.getThreeChild().size(); k++) {
                        ThreeChildBean threeChildBean = secondChildBean.getThreeChild().get(k);
                        record = new PlantTypeMenuDb2();
                        record.setMenuId(Integer.valueOf(threeChildBean.getID()));
                        record.setPlantName(threeChildBean.getPlantName());
                        record.setOtherNames(threeChildBean.getOtherNames());
                        record.setPlantTypeId(Integer.valueOf(threeChildBean.getPlantTypeID()));
                        record.setGrowthPeriodId(Integer.valueOf(threeChildBean.getGrowthPeriodID()));
                        db.save(record);
                    }
                }
            }
        } catch (org.xutils.ex.DbException e) {
            e.printStackTrace();
        }
    }

    /**
     * Replaces AffectedPartRecord rows from the affected part list of the first reply.
     */
    private void saveAffectedParts(ArrayList<AffectedPartBean> list) {
        try {
            org.xutils.DbManager db = x.getDb(dbManager);
            db.delete(AffectedPartRecord.class);
            AffectedPartBean bean;
            for (int i = 0; i < list.size(); i++) {
                bean = list.get(i);
                AffectedPartRecord record = new AffectedPartRecord();
                record.setCode(bean.getCode());
                record.setName(bean.getName());
                db.save(record);
            }
        } catch (org.xutils.ex.DbException e) {
            e.printStackTrace();
        }
    }

    private void saveAffects(ArrayList<AffectBean> list) {
        try {
            org.xutils.DbManager db = x.getDb(dbManager);
            db.delete(AffectRecord.class);
            AffectBean bean;
            for (int i = 0; i < list.size(); i++) {
                bean = list.get(i);
                AffectRecord record = new AffectRecord();
                record.setCode(bean.getCode());
                record.setName(bean.getName());
                db.save(record);
            }
        } catch (org.xutils.ex.DbException e) {
            e.printStackTrace();
        }
    }

    /**
     * The last save of the first reply, so any earlier non-DbException failure means it never
     * runs.
     */
    private void saveFertDateTypes(ArrayList<FertDateTypeBean> list) {
        try {
            org.xutils.DbManager db = x.getDb(dbManager);
            db.delete(FertDateTypeRecord.class);
            FertDateTypeBean bean;
            for (int i = 0; i < list.size(); i++) {
                bean = list.get(i);
                FertDateTypeRecord record = new FertDateTypeRecord();
                record.setCode(bean.getCode());
                record.setName(bean.getName());
                db.save(record);
            }
        } catch (org.xutils.ex.DbException e) {
            e.printStackTrace();
        }
    }

    /**
     * Provinces are keyed by the bean's ID, not a code field, but the ID is still stored through
     * setCode.
     */
    private void saveProvinces(ArrayList<CheckCropBaseProvinceBean> list) {
        try {
            org.xutils.DbManager db = x.getDb(dbManager);
            db.delete(CheckCropBaseProvinceDB.class);
            CheckCropBaseProvinceBean bean;
            for (int i = 0; i < list.size(); i++) {
                bean = list.get(i);
                CheckCropBaseProvinceDB record = new CheckCropBaseProvinceDB();
                record.setCode(bean.getID());
                record.setName(bean.getName());
                db.save(record);
            }
        } catch (org.xutils.ex.DbException e) {
            e.printStackTrace();
        }
    }

    /**
     * From here on the tables are filled only from the decrypted base data, and only after the
     * code-"0" check has passed.
     */
    private void saveAffectTypes(ArrayList<CheckCropBaseAffectTypeBean> list) {
        try {
            org.xutils.DbManager db = x.getDb(dbManager);
            db.delete(CheckCropBaseAffectTypeDB.class);
            CheckCropBaseAffectTypeBean bean;
            for (int i = 0; i < list.size(); i++) {
                bean = list.get(i);
                CheckCropBaseAffectTypeDB record = new CheckCropBaseAffectTypeDB();
                record.setCode(bean.getCode());
                record.setName(bean.getName());
                db.save(record);
            }
        } catch (org.xutils.ex.DbException e) {
            e.printStackTrace();
        }
    }

    /**
     * Written to CheckCropBaseFieldTypeDB, which is a different table from the FieldTypeRecord
     * rows written by saveFieldTypes.
     */
    private void saveFieldTypesNew(ArrayList<CheckCropBaseFieldTypeBean> list) {
        try {
            org.xutils.DbManager db = x.getDb(dbManager);
            db.delete(CheckCropBaseFieldTypeDB.class);
            CheckCropBaseFieldTypeBean bean;
            for (int i = 0; i < list.size(); i++) {
                bean = list.get(i);
                CheckCropBaseFieldTypeDB record = new CheckCropBaseFieldTypeDB();
                record.setCode(bean.getCode());
                record.setName(bean.getName());
                db.save(record);
            }
        } catch (org.xutils.ex.DbException e) {
            e.printStackTrace();
        }
    }

    /**
     * Replaces CheckCropBaseQualityTypeDB rows, which are separate from the SoilQualityTypeDb rows
     * of the first reply.
     */
    private void saveSoilQualityTypesNew(ArrayList<CheckCropBaseQualityTypeBean> list) {
        try {
            org.xutils.DbManager db = x.getDb(dbManager);
            db.delete(CheckCropBaseQualityTypeDB.class);
            CheckCropBaseQualityTypeBean bean;
            for (int i = 0; i < list.size(); i++) {
                bean = list.get(i);
                CheckCropBaseQualityTypeDB record = new CheckCropBaseQualityTypeDB();
                record.setCode(bean.getCode());
                record.setName(bean.getName());
                db.save(record);
            }
        } catch (org.xutils.ex.DbException e) {
            e.printStackTrace();
        }
    }

    /**
     * Fills CheckCropSpecialProcTypeDB with code and name, apart from the SpecialProcRecord table.
     */
    private void saveSpecialProcTypesNew(ArrayList<CheckCropSpecialProcTypeBean> list) {
        try {
            org.xutils.DbManager db = x.getDb(dbManager);
            db.delete(CheckCropSpecialProcTypeDB.class);
            CheckCropSpecialProcTypeBean bean;
            for (int i = 0; i < list.size(); i++) {
                bean = list.get(i);
                CheckCropSpecialProcTypeDB record = new CheckCropSpecialProcTypeDB();
                record.setCode(bean.getCode());
                record.setName(bean.getName());
                db.save(record);
            }
        } catch (org.xutils.ex.DbException e) {
            e.printStackTrace();
        }
    }

    /**
     * Fills CheckCropBaseFertTypeDB from the base data's fertilizer list, apart from FertRecord.
     */
    private void saveFertTypesNew(ArrayList<CheckCropBaseFertTypeBean> list) {
        try {
            org.xutils.DbManager db = x.getDb(dbManager);
            db.delete(CheckCropBaseFertTypeDB.class);
            CheckCropBaseFertTypeBean bean;
            for (int i = 0; i < list.size(); i++) {
                bean = list.get(i);
                CheckCropBaseFertTypeDB record = new CheckCropBaseFertTypeDB();
                record.setCode(bean.getCode());
                record.setName(bean.getName());
                db.save(record);
            }
        } catch (org.xutils.ex.DbException e) {
            e.printStackTrace();
        }
    }

    /**
     * Fills CheckCropPharmacyTypeDB; no list from the first reply writes to this table.
     */
    private void savePharmacyTypes(ArrayList<CheckCropPharmacyTypeBean> list) {
        try {
            org.xutils.DbManager db = x.getDb(dbManager);
            db.delete(CheckCropPharmacyTypeDB.class);
            CheckCropPharmacyTypeBean bean;
            for (int i = 0; i < list.size(); i++) {
                bean = list.get(i);
                CheckCropPharmacyTypeDB record = new CheckCropPharmacyTypeDB();
                record.setCode(bean.getCode());
                record.setName(bean.getName());
                db.save(record);
            }
        } catch (org.xutils.ex.DbException e) {
            e.printStackTrace();
        }
    }

    /**
     * The last base-data save; a null list here throws out to the catch in requestBaseData after
     * the other seven tables are already written.
     */
    private void saveAffectedPartTypes(ArrayList<CheckCropBaseAffectedPartType> list) {
        try {
            org.xutils.DbManager db = x.getDb(dbManager);
            db.delete(CheckCropBaseAffectedPartDB.class);
            CheckCropBaseAffectedPartType bean;
            for (int i = 0; i < list.size(); i++) {
                bean = list.get(i);
                CheckCropBaseAffectedPartDB record = new CheckCropBaseAffectedPartDB();
                record.setCode(bean.getCode());
                record.setName(bean.getName());
                db.save(record);
            }
        } catch (org.xutils.ex.DbException e) {
            e.printStackTrace();
        }
    }
}
