/*
 * Drives the home tab screen: it picks a role-specific panel for the identity area, shows an
 * auto-rotating banner with indicator dots and a title, and lists advisory items that open in a
 * web page. It creates a TabIndexPresenter in onViewReady and passes itself to it as the HomeView;
 * the show methods take result codes and data for the banner, advisory list and member check. The
 * banner state (images, currentPage, touching) is shared between the page listener on the main
 * thread and a Timer task on a background thread. The timer is scheduled once, on the first
 * successful banner response, and cancelled in onDestroy.
 */
package com.obrevio.hmapp.znf.fragment.tabindexfragment.home;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.obrevio.hmapp.R;
import com.obrevio.hmapp.znf.BaseFragment2;
import com.obrevio.hmapp.znf.HMApplication;
import com.obrevio.hmapp.znf.adapter.HomeAdvisoryAdapter;
import com.obrevio.hmapp.znf.activity.MyWebViewActivity;
import com.obrevio.hmapp.znf.entity.BannerEntiy;
import com.obrevio.hmapp.znf.entity.HomeAdvisoryBean;
import com.obrevio.hmapp.znf.entity.ImageList;
import com.obrevio.hmapp.znf.util.AppInfoUtil;
import com.obrevio.hmapp.znf.util.AppSettings;
import com.obrevio.hmapp.znf.util.ToastUtil2;
import com.obrevio.hmapp.znf.fragment.tabindexfragment.adapter.BannerPagerAdapter;
import com.obrevio.hmapp.znf.fragment.tabindexfragment.presenter.TabIndexPresenter;
import com.obrevio.hmapp.znf.fragment.tabindexfragment.customview.DealerChooseView;
import com.obrevio.hmapp.znf.fragment.tabindexfragment.customview.DepartmentChooseView;
import com.obrevio.hmapp.znf.fragment.tabindexfragment.customview.ExpertChooseView;
import com.obrevio.hmapp.znf.fragment.tabindexfragment.customview.FarmerChooseView;
import com.obrevio.hmapp.znf.fragment.tabindexfragment.customview.ListViewForScrollView;
import com.obrevio.hmapp.znf.fragment.tabindexfragment.customview.StaffChooseView;
import com.obrevio.hmapp.znf.widgets.EventTracker;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

public class HomeFragment extends BaseFragment2 implements HomeView {


    @ViewInject(value = R.id.vp_images)
    private ViewPager mViewPager;//首页轮播图片


    @ViewInject(value = R.id.indicatorLayoutId)
    private LinearLayout iindiactorLayout;//指示点的容器
    @ViewInject(value = R.id.banner_title)
    private TextView mBannerTitle;//首页轮播标题

    @ViewInject(value = R.id.lv_monthChart)
    private ListViewForScrollView mlistView;

    @ViewInject(value = R.id.identity_linear)
    private LinearLayout mIdentityLayout;

    @ViewInject(value = R.id.tv_zuixinzixun)
    private TextView mLatestText;

    @ViewInject(value = R.id.tv_more_information)
    private TextView mMoreInfoText;

    /**
     * Banner entries from the last successful banner response; the indicator, title and
     * auto-scroll code all read it, and it stays null until showBanner succeeds.
     */
    public List<ImageList> images;// 获取轮播图的数据
    /**
     * One dot view per banner image, filled by initIndicator in image order.
     */
    private ImageView[] dots;
    /**
     * Runs the auto-scroll task on its own background thread; cancelled and cleared in onDestroy.
     */
    private Timer timer = new Timer();
    /**
     * Index of the banner page last shown; written by the page listener and advanced by the timer
     * task.
     */
    private int currentPage = 0;
    /**
     * Number of pages the banner adapter is given; the timer wraps currentPage below this value,
     * so it counts 0 to 99.
     */
    private final int loopSize = 100;

    private ArrayList<HomeAdvisoryBean> advisoryList;

    private HomeAdvisoryAdapter adapter;

    private TabIndexPresenter presenter;

    @Override
    public int getLayoutResId() {
        return R.layout.fragment_tab_indexnew;
    }


    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);

        // Runs the role dispatch again each time the tab becomes visible, but only while attached
        // to an activity, since the panels are built with getActivity().
        if (getActivity() != null && getUserVisibleHint()) {


            // The stored member type code selects the identity panel: Farmer, Expert and Dealer
            // get their own view, and any other code asks the presenter to load items with the app
            // info string.
            String type = (String) AppSettings.getInstance().getPreference("HMMEMBERTYPECODE", "");

            if (type.equals("Farmer")) {
                showFarmerView();
            } else if (type.equals("Expert")) {
                showExpertView();
            } else if (type.equals("Dealer")) {
                showDealerView();
            } else {
                String infoString = AppInfoUtil.getAppInfo(getContext());
                presenter.loadItems(infoString);
            }

        }
    }

    //初始化需要的数据
    @Override
    public void onViewReady() {

        // Created first because the role dispatch below may call loadItems on it.
        presenter = new TabIndexPresenter(this);

        String type = (String) AppSettings.getInstance().getPreference("HMMEMBERTYPECODE", "");
        if (type.equals("Farmer")) {
            showFarmerView();
        } else if (type.equals("Expert")) {
            showExpertView();
        } else if (type.equals("Dealer")) {
            showDealerView();
        } else {
            String infoString = AppInfoUtil.getAppInfo(getContext());
            presenter.loadItems(infoString);
        }


        // Banner, title and scan-rule loads start on every view creation; dealer authorization is
        // checked only for the Dealer type.
        presenter.loadBanners();

        presenter.loadTitles();

        if (type.equals("Dealer")) {
            presenter.checkDealerAuth();
        }

        presenter.loadScanCodeRules();

        // The adapter keeps this list instance, so showAdvisory refills it in place rather than
        // replacing it.
        advisoryList = new ArrayList<HomeAdvisoryBean>();
        adapter = new HomeAdvisoryAdapter(getActivity(), advisoryList);
        mlistView.setAdapter(adapter);
        mlistView.setFocusable(false);

        mlistView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                EventTracker.getInstance().trackEvent("AgriculturalInfoEntry", HMApplication.getContext());

                // Builds the detail page address from the tapped item's ID and the stored member
                // ID with its hyphens removed, then opens it in MyWebViewActivity under the
                // sendEntity extra.
                String idString = advisoryList.get(position).getID();
                String userIdString = String.valueOf(AppSettings.getInstance().getPreference("HMMemberId", "")).replace("-", "");
                String status = String.valueOf(AppSettings.getInstance().getPreference("HMMEMBERTYPECODE", ""));

                String bannerTitleId = "https://api.agriportal.example:6006/FarmingInfomation/InfoDetails?MemberID=" + userIdString + "&Access_Token=H5&ID=" + idString;

                Log.i("常见问题；", bannerTitleId);

                Intent intent = new Intent(getActivity(), MyWebViewActivity.class);
                intent.putExtra("sendEntity", bannerTitleId);//承载要加载网址
                launchIntent(intent);
            }
        });


    }


    @Override
    public void onResume() {
        super.onResume();

        // Titles reload on every resume; the null check covers a resume before onViewReady has
        // created the presenter.
        if (presenter != null) {
            presenter.loadTitles();
        }

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        //在页面销毁的时候一定要记得销毁定时器和task
        if (timer != null) {
            // A cancelled Timer cannot schedule again, so both references are cleared once they
            // are stopped.
            timer.cancel();
            timer = null;
        }
        if (autoScrollTask != null) {
            autoScrollTask.cancel();
            autoScrollTask = null;
        }
    }


    @Override
    public void showBanner(int resCode, BannerEntiy entiy) {

        // A non-zero resCode is reported as a parsing failure; a zero resCode with a response code
        // other than "0" is reported as a network problem.
        if (resCode == 0) {
            if (entiy.getCode().equals("0")) {
                //1.获取轮播图片和广告语 放到list集合中
                images = entiy.getImageList();
                //2.初始化指示点
                initIndicator();
                //3.初始化轮播图监听
                initPageListener();
                //4.开始
                BannerPagerAdapter adapter = new BannerPagerAdapter(this.getActivity(), mViewPager, images, loopSize);
                mViewPager.setAdapter(adapter);
                // A TimerTask can be scheduled only once, so the flag keeps a later banner
                // response from scheduling autoScrollTask again; the rotate speed string is parsed
                // as the period in milliseconds, after a one second delay.
                if (!autoScrollScheduled) {
                    timer.schedule(autoScrollTask, 1000, Integer.parseInt(entiy.getRotateSpeed()));
                    autoScrollScheduled = true;
                }
            } else {
                ToastUtil2.showMessage(getActivity(), "网络不给力，请稍后再试！");
            }
        } else {
            ToastUtil2.showMessage(getActivity(), "数据解析失败，请联系管理员！");
        }

    }

    @Override
    public void showAdvisory(int resCode, String item) {

        // Parses the JSON array text into HomeAdvisoryBean items and swaps them into the shared
        // list in place; any exception, such as malformed JSON, ends in a toast, and a non-zero
        // resCode is ignored.
        if (resCode == 0) {
            try {
                Type entityType = new TypeToken<ArrayList<HomeAdvisoryBean>>() {
                }.getType();

                List<HomeAdvisoryBean> entiy = new Gson().fromJson(item, entityType);

                advisoryList.clear();

                advisoryList.addAll(entiy);

                adapter.notifyDataSetChanged();
            } catch (Exception e) {
                ToastUtil2.showToast(getActivity(), "获取资讯失败");
            }
        }
    }

    @Override
    public void showMemberCheck(int resCode, String content) {
        if (resCode == 0) {
            // Content of four or more digits is classified by its first four: for example "100312"
            // starts with 1003 and gets the department view, "2001" gets the staff view;
            // non-numeric content also gets the staff view.
            if (content.matches("[0-9]{4,}")) {
                String contentStr = content.substring(0, 4);
                if (contentStr.equals("1003") || contentStr.equals("1002")) {
                    showDepartmentView();
                } else {
                    showStaffView();
                }
            } else {
                showStaffView();
            }
        } else {
            // On a failed check the content is shown as the toast text and the staff view is still
            // shown.
            ToastUtil2.showToast(getContext(), content);
            showStaffView();
        }
    }

    /**
     * Each panel method clears the identity container first, so only one role panel is present at
     * a time, stretched to full width.
     */
    @Override
    public void showFarmerView() {
        mIdentityLayout.removeAllViews();
        FarmerChooseView mViews = new FarmerChooseView(getActivity());
        mViews.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        mIdentityLayout.addView(mViews);
    }

    @Override
    public void showExpertView() {
        mIdentityLayout.removeAllViews();
        ExpertChooseView mViews = new ExpertChooseView(getActivity());
        mViews.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        mIdentityLayout.addView(mViews);
    }

    @Override
    public void showDealerView() {
        mIdentityLayout.removeAllViews();
        DealerChooseView mViews = new DealerChooseView(getActivity());
        mViews.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        mIdentityLayout.addView(mViews);
    }

    @Override
    public void showStaffView() {
        mIdentityLayout.removeAllViews();
        StaffChooseView mViews = new StaffChooseView(getActivity());
        mViews.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        mIdentityLayout.addView(mViews);
    }

    @Override
    public void showDepartmentView() {
        mIdentityLayout.removeAllViews();
        DepartmentChooseView mViews = new DepartmentChooseView(getActivity());
        mViews.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        mIdentityLayout.addView(mViews);
    }


    /**
     * 初始化指示点
     */
    public void initIndicator() {
        // Adds one 20 by 20 pixel dot with a 10 pixel left margin per image, in image order.
        dots = new ImageView[images.size()];
        LinearLayout.LayoutParams mLayoutParams = new LinearLayout.LayoutParams(20, 20);
        mLayoutParams.leftMargin = 10;
        for (int i = 0; i < images.size(); i++) {
            ImageView imageView = new ImageView(getActivity());
            imageView.setLayoutParams(mLayoutParams);
            imageView.setBackgroundResource(R.drawable.select_dot);
            iindiactorLayout.addView(imageView);
            dots[i] = imageView;
        }
        //将第一个设置为选中状态
        if (iindiactorLayout.getChildAt(0) != null) {
            iindiactorLayout.getChildAt(0).setEnabled(false);
        }
    /*
     * 设置viewpager触摸事件，触摸时暂停自动轮播，抬起后恢复
     */
        mViewPager.setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Touch down and move set touching so the timer task skips its step; lifting the
                // finger clears it. Returning false leaves the event to the ViewPager, so swiping
                // still works.
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        touching = true;
                        break;
                    case MotionEvent.ACTION_UP:
                        touching = false;
                        break;
                    case MotionEvent.ACTION_MOVE:
                        touching = true;
                        break;
                }
                return false;
            }
        });
    }

    /*
       * 初始化图片轮播
       */
    public void initPageListener() {

        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {


            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                // Keeps currentPage in step with swipes, so the timer continues from the page the
                // user left.
                currentPage = position;
                updateIndicator(position);


            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
    }

    /**
     * Maps a page position onto an image index and marks that dot: with 5 images, page 12 gives 12
     * % 5 = 2, so the third dot is disabled, the others enabled, and the title becomes the third
     * image's content.
     */
    private void updateIndicator(int currentPageValue) {
        //指示点的跳转
        int index = currentPageValue;
        if (index != 0 && images.size() != 0) {
            index = index % images.size();
        }

        //设置指示点的状态
        for (int i = 0; i < images.size(); i++) {
            if (index == i) {
                //选中
                iindiactorLayout.getChildAt(i).setEnabled(false);
            } else {
                //没有被选中
                iindiactorLayout.getChildAt(i).setEnabled(true);
            }
        }
        if (images == null || images.size() == 0) {
            return;
        }
        mBannerTitle.setText(images.get(index).getContent());
    }

    /**
     * 轮播图设置新线程
     */
    private boolean touching = false;
    /**
     * Set once the auto-scroll task is scheduled, since the same TimerTask cannot be scheduled
     * twice.
     */
    private boolean autoScrollScheduled = false;
    private TimerTask autoScrollTask = new TimerTask() {

        @Override
        public void run() {
            // Advances the page and wraps at loopSize: 98 becomes 99 and 99 becomes 0.
            if (!touching) {// 仅当用户没有触摸时才自动滚动
                currentPage = (currentPage + 1) % loopSize;
                // 切换图片时，必须在主线程中
                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // When the count reaches the last loop page, the pager jumps without
                        // animation to the page at the last image index instead of scrolling
                        // there; if the page changes, the page listener then resets currentPage to
                        // that index.
                        if (currentPage == loopSize - 1) {//证明刚才的滑动已经到达了最后一张
                            mViewPager.setCurrentItem(images.size() - 1, false);
                        } else {
                            mViewPager.setCurrentItem(currentPage);
                        }
                    }
                });

            }
        }
    };

/*点击事件*/
    @Event(value = {R.id.tv_more_information, R.id.tv_zuixinzixun})
    private void onMoreInfoClick(View view) {

        // Both bound views open the same information index page, with the stored member ID and
        // access token appended as query parameters.
        switch (view.getId()) {
            case R.id.tv_more_information:
            case R.id.tv_zuixinzixun:

                openWebPage("https://api.agriportal.example:6006/FarmingInfomation/Index/?MemberID=" + AppSettings.getInstance().getPreference("HMMemberId", "") + "&Access_Token=" + AppSettings.getInstance().getPreference("HMACCESSTOKEN", ""), null);


                break;
        }
    }


    /**
     * Opens MyWebViewActivity with the address under sendEntity and the page type under
     * MyWebViewActivity_Type; the caller here passes null as the type.
     */
    private void openWebPage(String Url, String type) {
        Intent liveIntent = new Intent(getActivity(), MyWebViewActivity.class);
        liveIntent.putExtra("sendEntity", Url);//承载要加载网址
        liveIntent.putExtra("MyWebViewActivity_Type", type);//页面类型
        getActivity().startActivity(liveIntent);
    }


}
