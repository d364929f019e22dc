/*
 * Builds a home tab whose layout depends on the member type code read from shared preferences.
 * Farmer and Expert see a two-icon row and a list of advisory items fetched from the server; every
 * other type sees a four-icon row and a pager of chart web views. initData wires the list, creates
 * the chart web views, queues their loading and requests the carousel, while onStart re-arms the
 * per-page load flags and queues the loads again. The carousel pager reports 100 pages, maps each
 * onto the real image list by modulo, and is advanced by a Timer that pauses while the user
 * touches it. Click handlers build query-string URLs from the stored member id and token and open
 * them in web view activities.
 */
package com.obrevio.hmapp.fragment;

import android.content.Context;
import android.content.Intent;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.obrevio.hmapp.BaseFragment;
import com.obrevio.hmapp.R;
import com.obrevio.hmapp.activity.MyWebViewActivity;
import com.obrevio.hmapp.activity.MyWebViewActivity4;
import com.obrevio.hmapp.activity.QuestionListActivity;
import com.obrevio.hmapp.adapter.HomeAdvisoryAdapter;
import com.obrevio.hmapp.entity.BannerEntiy;
import com.obrevio.hmapp.entity.CancelStateBean;
import com.obrevio.hmapp.entity.HomeAdvisoryBean;
import com.obrevio.hmapp.entity.ImageList;
import com.obrevio.hmapp.utils.AppIntroUtil;
import com.obrevio.hmapp.utils.GsonUtil;
import com.obrevio.hmapp.utils.ImageLoaderUtil;
import com.obrevio.hmapp.utils.ReturnCodeUtil;
import com.obrevio.hmapp.utils.ToastUtil;
import com.obrevio.hmapp.utils.VolleyRequestUtil;
import com.obrevio.hmapp.view.MyWebView;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.ScheduledExecutorService;

import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

public class TabIndexFragment extends BaseFragment {
    public List<ImageList> data;
    /**
     * Each page is the WebView object stored in monthChart_arr: instantiateItem adds that view and
     * returns it as the page key, so isViewFromObject is a plain identity check. Because getCount
     * reads monthChart_arr, this adapter may only be attached once addThreeWebView has built that
     * list.
     */
    PagerAdapter mPagerAdapter = new PagerAdapter() {
        @Override
        public int getCount() {
            // One page per chart web view: 1 for Farmer, 3 for User and 2 for any other type.
            return monthChart_arr.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        // Removal goes by position rather than by the passed object; the list never changes after
        // it is built, so both refer to the same view.
        @Override
        public void destroyItem(View container, int position, Object object) {
            ((ViewPager) container).removeView(monthChart_arr.get(position));
        }

        @Override
        public Object instantiateItem(View container, int position) {
            ((ViewPager) container).addView(monthChart_arr.get(position));
            return monthChart_arr.get(position);
        }
    };
    private int oldPosition = 0;
    private ScheduledExecutorService scheduledExecutorService;
    @ViewInject(R.id.vp_monthChart)
    private ViewPager vp_monthChart;
    @ViewInject(R.id.wv_monthChart)
    private WebView wv_monthChart;
    @ViewInject(R.id.rl_nongyezixun)
    private RelativeLayout rl_nongyezixun;
    @ViewInject(R.id.rl_nongzichanpinku)
    private RelativeLayout rl_nongzichanpinku;

    @ViewInject(R.id.tv_index_twoicon1)
    private TextView tv_index_twoicon1;

    @ViewInject(R.id.tv_index_twoicon2)
    private TextView tv_index_twoicon2;

    @ViewInject(R.id.iv_index_twoicon)
    private ImageView iv_index_twoicon;

    @ViewInject(R.id.ll_index_twoicon)
    private LinearLayout ll_index_twoicon;

    @ViewInject(R.id.ll_index_fouricon)
    private LinearLayout ll_index_fouricon;

    @ViewInject(R.id.lv_monthChart)
    private ListView lv_monthChart;

    @ViewInject(R.id.tv_index_xiaoshouzhangben)
    private TextView tv_index_xiaoshouzhangben;

    @ViewInject(R.id.tv_index_xiaoshouzhangben_c)
    private TextView tv_index_xiaoshouzhangben_c;

    @ViewInject(R.id.iv_index_order)
    private ImageView iv_index_order;

    /**
     * 添加轮播图===========================================
     */
    @ViewInject(R.id.vp_images)
    private ViewPager viewPager;
    @ViewInject(R.id.indicatorLayoutId)
    private LinearLayout layout;
    /**
     * Holds one dot per carousel image, created in initView.
     */
    private ImageView[] mIndicator;
    @ViewInject(R.id.banner_title)
    private TextView tvTitle;
    /**
     * Counts pre-draw callbacks for loadingWeb and is reset to 0 whenever it reaches 5. It is
     * shared by every listener registered there, so the fifth call from any of them is the one
     * that fires.
     */
    private int cishu = 0;
    /**
     * The backing list handed to homeadvisoryadapter; getZixunData refills it in place so the
     * adapter keeps the same reference.
     */
    private ArrayList<HomeAdvisoryBean> homeadvisorydata;

    private HomeAdvisoryAdapter homeadvisoryadapter;

    private ArrayList<WebView> monthChart_arr;

    private MyWebView webView1, webView2, webView3, webView4, webView5;

    /**
     * order_type and order_state go into the order list query as Type=Me and an empty Status.
     */
    private String order_type = "Me", order_state = "";

    private String remheight;

    /**
     * One flag per chart page position; true means the next measured pre-draw for that page should
     * configure and load it. Positions 4 and above would share isfirst5.
     */
    private boolean isfirst1, isfirst2, isfirst3, isfirst4, isfirst5;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_tab_index;
    }

    /**
     * Read once, when the fragment instance is constructed, with "0" as the default. That value
     * falls into the non-Farmer, non-Expert branches everywhere below.
     */
    private String memberTypeCode = AppIntroUtil.getAppIntroUtil()
            .getShareValue("HMMEMBERTYPECODE", "0").toString();

    /**
     * These three values are also captured at construction; membercode reads the same key as
     * memberTypeCode but defaults to an empty string.
     */
    String memberid = String.valueOf(AppIntroUtil.getAppIntroUtil().getShareValue("HMMemberId", ""));
    String token = String.valueOf(AppIntroUtil.getAppIntroUtil().getShareValue("HMACCESSTOKEN", ""));
    String membercode = String.valueOf(AppIntroUtil.getAppIntroUtil().getShareValue("HMMEMBERTYPECODE", ""));

    @Override
    public void initData() {
        //首页显示不同的图标
        if (memberTypeCode.equals("Farmer")) {
            // Farmer: two-icon row, and the advisory list replaces the chart pager.
            ll_index_twoicon.setVisibility(View.VISIBLE);
            ll_index_fouricon.setVisibility(View.GONE);

            vp_monthChart.setVisibility(View.GONE);
            lv_monthChart.setVisibility(View.VISIBLE);
            getZixunData();

        } else if (memberTypeCode.equals("Expert")) {
            // Expert: same layout as Farmer, but the two-icon entry gets a different icon and
            // labels.
            ll_index_twoicon.setVisibility(View.VISIBLE);
            ll_index_fouricon.setVisibility(View.GONE);
            vp_monthChart.setVisibility(View.GONE);
            lv_monthChart.setVisibility(View.VISIBLE);
            //修改图标
            iv_index_twoicon.setImageResource(R.mipmap.ic_expert_question);
            tv_index_twoicon1.setText("新问题");
            tv_index_twoicon2.setText("待回答问题列表");
            getZixunData();

        } else {
            // All remaining types, including the default "0", get the four-icon row and the chart
            // pager; only Dealer relabels the order tile.
            ll_index_twoicon.setVisibility(View.GONE);
            ll_index_fouricon.setVisibility(View.VISIBLE);
            vp_monthChart.setVisibility(View.VISIBLE);
            lv_monthChart.setVisibility(View.GONE);
            if (memberTypeCode.equals("Dealer")) {
                tv_index_xiaoshouzhangben.setText("销售账本");
                tv_index_xiaoshouzhangben_c.setText("扫码销售电子记账");
                iv_index_order.setImageResource(R.mipmap.ic_accountbook);
            }
        }
        // getZixunData was called above, but its response callback clears and fills this list and
        // notifies this adapter, so both must exist by the time that callback runs.
        homeadvisorydata = new ArrayList<HomeAdvisoryBean>();

        homeadvisoryadapter = new HomeAdvisoryAdapter(getActivity(), homeadvisorydata);
        lv_monthChart.setAdapter(homeadvisoryadapter);
        lv_monthChart.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The position indexes homeadvisorydata directly. The member id has its hyphens
                // stripped, so "ab-12" becomes "ab12", and the token is the fixed value H5.
                String id_str = homeadvisorydata.get(position).getID();
                String memberid = String.valueOf(AppIntroUtil.getAppIntroUtil().getShareValue("HMMemberId", "")).replace("-", "");
                String membercode = String.valueOf(AppIntroUtil.getAppIntroUtil().getShareValue("HMMEMBERTYPECODE", ""));

                String url = "https://api.hmapp.example/FarmingInfomation/InfoDetails?MemberID=" +
                        memberid + "&Access_Token=H5&ID=" + id_str;
                Log.i("常见问题；",url);

                Intent intent = new Intent(getActivity(), MyWebViewActivity.class);
                intent.putExtra("sendEntity", url);
                setStartActivity(intent);
            }
        });

        // All flags are armed before the chart views are created and queued, so each view loads
        // once after it has been measured.
        isfirst1 = true;
        isfirst2 = true;
        isfirst3 = true;
        isfirst4 = true;
        isfirst5 = true;

        // Order matters: addThreeWebView builds monthChart_arr, which loadingWebAction iterates.
        addThreeWebView();
        setWebVeiw();
        loadingWebAction();
        setBanner();
    }


    @Override
    public void onStart() {
        super.onStart();
        Log.i("测试刷新", "测试属性");

        isfirst1 = true;
        isfirst2 = true;
        isfirst3 = true;
        isfirst4 = true;
        isfirst5 = true;

        loadingWebAction();
        if (memberTypeCode.equals("Farmer")) {
            getZixunData();
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        Log.i("Fragment 显示与隐藏",  String.valueOf(hidden));
    }

    //首页轮播图
    public void setBanner() {
        // Posts the member id, token and the code "carousel". On code "0" it builds the dots, the
        // page listener and the adapter, then starts the timer. Other codes go to ReturnCodeUtil
        // with a fallback message, and network errors show a toast.
        Map<String, String> map = new HashMap<>();
        map.put("MemberID", (String) AppIntroUtil.getAppIntroUtil().getShareValue(
                "HMMemberId", ""));
        map.put("Access_Token", (String) AppIntroUtil.getAppIntroUtil().getShareValue(
                "HMACCESSTOKEN", ""));
        map.put("AdvertisementCode", "carousel");

        VolleyRequestUtil.requestPost(getActivity(), "https://api.hmapp.example/HMApi/MyInfo/Carousel", new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                BannerEntiy entity = GsonUtil.GsonToBean(response, BannerEntiy.class);
                if (entity.getCode().equals("0")) {
                    data = entity.getImageList();
                    initView();//初始化所有的控件
                    initEvent();//页面滑动事件监听
                    BannerAdapter adapter = new BannerAdapter(getActivity(), data);//设置适配器
                    viewPager.setAdapter(adapter);
                    // A TimerTask can only be scheduled once (scheduling it again throws
                    // IllegalStateException), so the flag keeps a repeated setBanner from
                    // rescheduling it. The period is RotateSpeed in milliseconds: parseInt throws
                    // on a non-numeric value, and Timer.schedule rejects a period of 0 or less.
                    if (!mTimerScheduled) {
                        mTimer.schedule(mTimerTask, 1000, Integer.parseInt(entity.getRotateSpeed()));//设置定时器
                        mTimerScheduled = true;
                    }
                } else {
                    ReturnCodeUtil.hanlderReturnCode2(getActivity(), entity.getCode(), "系统繁忙，请稍后再试");
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                ToastUtil.showError(getActivity());
            }
        }, map);
    }

    public void initView() {

        //添加导航点
        mIndicator = new ImageView[data.size()];
        // Each dot is 20x20 raw pixels with a 10-pixel left margin. The dots are appended to the
        // layout as it stands.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(20, 20);//px
        params.leftMargin = 10;
        for (int i = 0; i < data.size(); i++) {
            ImageView dot = new ImageView(getActivity());
            dot.setLayoutParams(params);
            dot.setBackgroundResource(R.drawable.select_dot);
            layout.addView(dot);
            mIndicator[i] = dot;
        }

        // The dot for the current page is marked by disabling it; setIndicator keeps exactly one
        // dot disabled.
        if (layout.getChildAt(0) != null) {
            layout.getChildAt(0).setEnabled(false);
        }

        // DOWN and MOVE set mIsUserTouched so the timer task skips its tick, and UP clears it;
        // other actions leave it unchanged. Returning false lets the ViewPager still handle the
        // swipe.
        viewPager.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                    case MotionEvent.ACTION_MOVE:
                        mIsUserTouched = true;
                        break;
                    case MotionEvent.ACTION_UP:
                        mIsUserTouched = false;
                        break;
                    default:
                        break;
                }
                return false;
            }
        });
    }

    //请求农户信息咨询
    private void getZixunData() {
        // Asks for the top 3 advisory items for the stored member id. The body is parsed as a JSON
        // array of HomeAdvisoryBean, and errors are ignored, leaving the list as it was.
        Map<String, String> map = new HashMap<>();
        map.put("MemberID", (String) AppIntroUtil.getAppIntroUtil().getShareValue("HMMemberId", ""));
        map.put("tops", "3");
        Log.i("农户身份", "https://api.hmapp.example/HMApi/FarmingInfomation/FarmingInfomationList");
        VolleyRequestUtil.requestPost(getActivity(), "https://api.hmapp.example/HMApi/FarmingInfomation/FarmingInfomationList", new Response.Listener<String>() {
                    @Override
                    public void onResponse(String s) {
                        Log.i("农户身份数据", s);

                        Gson gson = new Gson();
                        List<HomeAdvisoryBean> getdata = new ArrayList<HomeAdvisoryBean>();
                        // The anonymous TypeToken subclass keeps the generic type
                        // ArrayList<HomeAdvisoryBean> so Gson can build typed elements.
                        Type type = new TypeToken<ArrayList<HomeAdvisoryBean>>() {
                        }.getType();
                        getdata = gson.fromJson(s, type);
                        //以便在适配器上更新数据

                        homeadvisorydata.clear();
                        homeadvisorydata.addAll(getdata);
                        //通知适配器更新数据
                        homeadvisoryadapter.notifyDataSetChanged();

                    }
                }, new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError volleyError) {

                    }
                }, map
        );

    }

    public void initEvent() {
        // Keeps mBannerPosition in step with manual swipes, so the timer continues from the page
        // the user left.
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                //修改指示器状态
                mBannerPosition = position;
                setIndicator(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
    }

    private void setIndicator(int position) {
        // Maps a pager position onto a real image index; the size check avoids a modulo by zero.
        // With 3 images, position 7 becomes 1: dot 1 is disabled, the others are enabled, and the
        // title shows image 1's content.
        if (position == 0 || data.size() == 0) {
        } else {
            position = position % data.size();
        }
        for (int i = 0; i < data.size(); i++) {
            if (position == i) {
                layout.getChildAt(i).setEnabled(false);
            } else {
                layout.getChildAt(i).setEnabled(true);
            }
        }
        if (data != null && data.size() != 0) {
            tvTitle.setText(data.get(position).getContent());
        }

    }

    /**
     * Every pager page inflates a fresh item_banner view, and pages are mapped onto real images by
     * modulo.
     */
    private class BannerAdapter extends PagerAdapter {
        private List<ImageList> datas;
        private Context context;

        public BannerAdapter(Context context, List<ImageList> datas) {
            this.context = context;
            this.datas = datas;
        }

        @Override
        public int getCount() {
            // Reports 100 pages so the pager can keep moving forward long before reaching an end;
            // the same constant bounds the timer's counter.
            return FAKE_BANNER_SIZE;
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // Same mapping as setIndicator: with 4 images, page 9 shows image 1. datas and the
            // outer data are the same list as passed in setBanner.
            if (position == 0 || datas.size() == 0) {

            } else {
                position = position % datas.size();
            }
            View view = LayoutInflater.from(context).inflate(
                    R.layout.item_banner, container, false);
            ImageView image = (ImageView) view.findViewById(R.id.image);
            // When the list is empty, the inflated view is returned without being added to the
            // container.
            if (data.size() != 0) {
                ImageLoaderUtil.displayNormalImg(data.get(position).getImage(), image);
                container.addView(view);
            }
            return view;
        }


        /**
         * Runs after each adapter update pass and jumps without animation away from both ends.
         * With 3 images, page 0 jumps to page 3, which shows image 0, and page 99 jumps to page 2,
         * which shows image 2.
         */
        @Override
        public void finishUpdate(ViewGroup container) {
            //viewpager初始化的时候在第一页，进行一次左滑；滑到最后一页，进行一次右滑
            int position = viewPager.getCurrentItem();
            if (position == 0) {
                position = datas.size();
                viewPager.setCurrentItem(position, false);
            } else if (position == FAKE_BANNER_SIZE - 1) {
                position = datas.size() - 1;
                viewPager.setCurrentItem(position, false);
            }
        }
    }

    /**
     * A single background Timer thread drives the carousel; onDestroy cancels it.
     */
    private Timer mTimer = new Timer();
    private int mBannerPosition = 0;
    private final int FAKE_BANNER_SIZE = 100;
    private boolean mIsUserTouched = false;
    private boolean mTimerScheduled = false;
    /**
     * Runs on the Timer thread, so the page change is posted to the UI thread. At 99 it jumps
     * straight to page data.size()-1; with 3 images, the resulting onPageSelected(2) resets
     * mBannerPosition to 2, so the next tick moves on to page 3.
     */
    private TimerTask mTimerTask = new TimerTask() {

        @Override
        public void run() {
            if (!mIsUserTouched) {
                mBannerPosition = (mBannerPosition + 1) % FAKE_BANNER_SIZE;
                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (mBannerPosition == FAKE_BANNER_SIZE - 1) {
                            viewPager.setCurrentItem(data.size() - 1, false);
                        } else {
                            viewPager.setCurrentItem(mBannerPosition);
                        }
                    }
                });
            }
        }
    };

    /**
     * A cancelled Timer cannot schedule again, so the carousel stops for the rest of this
     * instance.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        mTimer.cancel();
    }

    /**
     * Creates one MyWebView per chart page for the member type: Farmer gets 1 (constructed with an
     * empty URL), User gets 3, and the rest get 2. The pager adapter is attached only after the
     * list is full.
     */
    private void addThreeWebView() {
        monthChart_arr = new ArrayList<WebView>();

        if (memberTypeCode.equals("Farmer")) {
            webView1 = new MyWebView(getActivity(),"");
            monthChart_arr.add(webView1);
        } else if (memberTypeCode.equals("User")) {
            webView1 = new MyWebView(getActivity(), "https://api.hmapp.example/Chart/MySalesmanOrderList?MemberID=" + memberid + "&=Access_Token=" + token);
            webView2 = new MyWebView(getActivity(), "https://api.hmapp.example/Chart/ProductOrderList?MemberID=" + memberid);
            webView3 = new MyWebView(getActivity(), "https://api.hmapp.example/Chart/MonthList?MemberID=" + memberid + "&=Access_Token=" + token);

            monthChart_arr.add(webView1);
            monthChart_arr.add(webView2);
            monthChart_arr.add(webView3);

        } else {
            webView1 = new MyWebView(getActivity(), "https://api.hmapp.example/Chart/MySalesmanOrderList?MemberID=" + memberid + "&=Access_Token=" + token);
            webView2 = new MyWebView(getActivity(), "https://api.hmapp.example/Chart/MonthList?MemberID=" + memberid + "&=Access_Token=" + token);
            monthChart_arr.add(webView1);
            monthChart_arr.add(webView2);
        }

        // 给ViewPager设置适配器
        vp_monthChart.setAdapter(mPagerAdapter);

    }


    /**
     * xUtils binds clicks on all six listed ids to this method. The member id and token are reread
     * from preferences at click time rather than taken from the fields captured at construction.
     */
    @Event(value = {R.id.ll_index_nongyezixun, R.id.ll_index_nongzichanpinku, R.id.ll_index_orderfind, R.id.rl_nongzichanpinku,
            R.id.rl_nongyezixun, R.id.ll_index_order}, type = View.OnClickListener.class)
    private void onClick(View view) {
        String memberid = String.valueOf(AppIntroUtil.getAppIntroUtil().getShareValue("HMMemberId", ""));
        String token = String.valueOf(AppIntroUtil.getAppIntroUtil().getShareValue("HMACCESSTOKEN", ""));
        String.valueOf(AppIntroUtil.getAppIntroUtil().getShareValue("MEMBERLEVEL", ""));
        String h5url = "";
        switch (view.getId()) {
            //农业咨询
            case R.id.rl_nongyezixun:
                h5url = "https://api.hmapp.example/FarmingInfomation/Index/" + "?MemberID=" + memberid + "&Access_Token=" + token;
                startWebActivity(h5url, null);
                break;
            case R.id.ll_index_nongyezixun:
                Log.i("点击了", "点击了");
                h5url = "https://api.hmapp.example/FarmingInfomation/Index/" + "?MemberID=" + memberid + "&Access_Token=" + token;
                startWebActivity(h5url, null);
                break;
            //农资产品库
            case R.id.rl_nongzichanpinku:
                // Farmer opens the product library and Expert opens the question list; any other
                // type does nothing on this tile.
                if (memberTypeCode.equals("Farmer")) {
                    h5url = "https://api.hmapp.example/ProductLibrary/ProductLibraryIndex?MemberID="
                            + memberid + "&Access_Token=" + token + "&Keyword=" + "&MemberTypeCode=" + membercode
                            + "&Category=";
                    startWebActivity(h5url, null);
                } else if (memberTypeCode.equals("Expert")) {
                    setStartActivity(new Intent(getActivity(), QuestionListActivity.class));
                }
                break;
            // Unlike rl_nongzichanpinku, this tile opens the product library for every member
            // type.
            case R.id.ll_index_nongzichanpinku:
                Log.i("点击了", "点击了");
                h5url = "https://api.hmapp.example/ProductLibrary/ProductLibraryIndex?MemberID="
                        + memberid + "&Access_Token=" + token + "&Keyword=" + "&MemberTypeCode=" + membercode
                        + "&Category=";
                startWebActivity(h5url, null);
                break;
            //订单查询(订单中心)
            case R.id.ll_index_orderfind:
                h5url = "https://api.hmapp.example/OrderInfo/OrderList?MemberID="
                        + memberid + "&Access_Token=" + token + "&Type=" + order_type + "&Status=" + order_state +
                        "&MemberTypeCode=" + membercode;
                // Only the order list passes "1" as MyWebViewActivity_Type; the other pages pass
                // null.
                startWebActivity(h5url, "1");
                Log.i("点击了", "点击了");
                break;

            //销售账本跳转，不是经销商进入自己选择角色界面,经销商进入相应h5界面
            case R.id.ll_index_order:
                Log.i("点击了", "点击了");
                // Dealer opens the sale book in MyWebViewActivity4 with only the member id; every
                // other type goes through getPhoneLoginAction first.
                if (memberTypeCode.equals("Dealer")) {
                    //经销商登录
                    String codeListUrl = "https://api.hmapp.example/SaleBook/Index?MemberID=" +
                            (String) AppIntroUtil.getAppIntroUtil().getShareValue("HMMemberId", "");
                    startWebActivity4(codeListUrl, null);
                } else {
                    //手机实时获取账号密码
                    getPhoneLoginAction();
                }
                break;
        }
    }

    /**
     * Posts the stored phone number, token and password. Code "0" opens the role selection page;
     * other codes go to ReturnCodeUtil, and network errors show a toast.
     */
    private void getPhoneLoginAction() {
        Map<String, String> map = new HashMap<>();
        String usercode = (String) AppIntroUtil.getAppIntroUtil().getShareValue(
                "MEMBERUSERCODE", "");
        String userpass = (String) AppIntroUtil.getAppIntroUtil().getShareValue(
                "MEMBERUSERPASSWORD", "");
        Log.i("usercode", usercode);
        map.put("MobilePhone", usercode);
        map.put("Access_Token", (String) AppIntroUtil.getAppIntroUtil().getShareValue("HMACCESSTOKEN", ""));
        map.put("PassWord", userpass);

        VolleyRequestUtil.requestPost(getActivity(), "https://api.hmapp.example/HMApi/OrderApi/PhoneOrderLogin", new Response.Listener<String>() {
            @Override
            public void onResponse(String s) {
                Log.i("手机下单接口获取内容", s);
                Gson gson = new Gson();
                CancelStateBean bean = gson.fromJson(s, CancelStateBean.class);
                if (bean.getCode().equals("0")) {
                    //成功
                    String h5url = "http://order.hmapp.example/SelectRole.aspx";
                    startWebActivity(h5url, null);
                } else {
                    ReturnCodeUtil.hanlderReturnCode2(getActivity(), bean.getCode(), "访问失败，请联系管理员");
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                ToastUtil.showError(getActivity());
            }
        }, map);
    }

    /*
    跳转网页
    */
    private void startWebActivity4(String h5url, String type) {
        // Differs from startWebActivity only in the target activity; type may be null.
        Intent intent4 = new Intent(getActivity(), MyWebViewActivity4.class);
        intent4.putExtra("sendEntity", h5url);
        intent4.putExtra("MyWebViewActivity_Type", type);
        startActivity(intent4);
    }

    /*
     * 跳转网页
     */
    private void startWebActivity(String h5url, String type) {
        Intent intent2 = new Intent(getActivity(), MyWebViewActivity.class);
        intent2.putExtra("sendEntity", h5url);
        intent2.putExtra("MyWebViewActivity_Type", type);
        startActivity(intent2);
    }

    public void setWebVeiw() {
        String memberID = (String) AppIntroUtil.getAppIntroUtil().getShareValue("HMMemberId", "");

    }

    private void loadingWebAction() {
        // Queues one pre-draw listener per chart web view, passing the view's index so loadingWeb
        // can pick its flag and URL.
        for (int i = 0; i < monthChart_arr.size(); i++) {
            loadingWeb(monthChart_arr.get(i), i);
        }
    }

    private void loadingWeb(final WebView webView, final int position) {
        // Waits for pre-draw passes so the view has a measured size, then loads a chart URL that
        // carries that size in dp. A page loads only while its isfirst flag is set, and returning
        // true lets drawing continue.
        remheight = "";
        ViewTreeObserver vto = webView.getViewTreeObserver();
        vto.addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
            @Override
            public boolean onPreDraw() {
                cishu++;
                if (cishu >= 5) {
                    cishu = 0;
                    // The listener removes itself, so each registration triggers at most one load
                    // attempt.
                    webView.getViewTreeObserver().removeOnPreDrawListener(this);
                    int height = webView.getMeasuredHeight();
                    int width = webView.getMeasuredWidth();
                    // The measured size is in pixels and converted to dp; at density 3.0, 1080 px
                    // becomes 360.
                    String height_str = String.valueOf(px2dip(getActivity(), height));
                    String width_str = String.valueOf(px2dip(getActivity(), width));
                    Log.i("宽高===!=", height_str);
                    Log.i("宽高===!=", width_str);

                    // Picks the flag for this page; any position above 3 uses isfirst5.
                    boolean isfirst_c = false;
                    if (position == 0) {
                        isfirst_c = isfirst1;
                    } else if (position == 1) {
                        isfirst_c = isfirst2;
                    } else if (position == 2) {
                        isfirst_c = isfirst3;
                    } else if (position == 3) {
                        isfirst_c = isfirst4;
                    } else {
                        isfirst_c = isfirst5;
                    }

                    if ((height_str != "" && width_str != "")) {
                        if (isfirst_c) {
                            //设置网页 可以执行js
                            WebSettings webSettings = webView.getSettings();
                            webSettings.setJavaScriptEnabled(true);
                            //设置可以访问文件
                            webSettings.setAllowFileAccess(true);
                            //关闭缩放控件
                            webSettings.setBuiltInZoomControls(false);

                            //设置网页的优先级
                            webView.getSettings().setRenderPriority(WebSettings.RenderPriority.HIGH);

                            String memberID = String.valueOf(AppIntroUtil.getAppIntroUtil().
                                    getShareValue("HMMemberId", ""));
                            String token_str = String.valueOf(AppIntroUtil.getAppIntroUtil()
                                    .getShareValue("HMACCESSTOKEN", ""));

                            String farmer_url = "";
                            String url_1 = "";
                            String url_2 = "";
                            String url_3 = "";
                            String url_4 = "";
                            String url_5 = "";
                            //农户身份
                            farmer_url = "https://api.hmapp.example/FarmingInfomation/IndexTop?" +
                                    "MemberID=" + memberID + "&=Access_Token=H5" + "&tops=3";
                            // User gets three chart URLs and every other type two; url_4 and url_5
                            // stay empty. Since monthChart_arr holds at most three views,
                            // positions 3 and above do not occur.
                            if (memberTypeCode.equals("User")) {
                                Log.i("设置前", width_str);
                                Log.i("设置前", height_str);

                                url_1 = "https://api.hmapp.example/Chart/MySalesmanOrder?MemberID=" + memberID + "&Access_Token=" + token_str +
                                        "&width=" + width_str + "&height=" + height_str;
                                url_2 = "https://api.hmapp.example/Chart/MyProductChart?MemberID=" + memberID + "&Access_Token=" + token_str +
                                        "&width=" + width_str + "&height=" + height_str;
                                url_3 = "https://api.hmapp.example/Chart/MonthChart?MemberID=" + memberID + "&Access_Token=" + token_str +
                                        "&width=" + width_str + "&height=" + height_str;


                            } else {
                                url_1 = "https://api.hmapp.example/Chart/DealerProductChart?MemberID=" + memberID + "&Access_Token=" + token_str +
                                        "&width=" + width_str + "&height=" + height_str;
                                url_2 = "https://api.hmapp.example/Chart/DealerMonthChart?MemberID=" + memberID + "&Access_Token=" + token_str +
                                        "&width=" + width_str + "&height=" + height_str;
                            }

                            if (memberTypeCode.equals("Farmer")) {
                                webView.loadUrl(farmer_url);
                            } else if (position == 0) {
                                webView.loadUrl(url_1);
                            } else if (position == 1) {
                                webView.loadUrl(url_2);
                            } else if (position == 2) {
                                webView.loadUrl(url_3);
                            } else if (position == 3) {
                                webView.loadUrl(url_4);
                            } else {
                                webView.loadUrl(url_5);
                            }
                            // Keeps link navigation inside this web view: each requested URL is
                            // loaded here, and returning true stops the system from handling it.
                            webView.setWebViewClient(new WebViewClient() {
                                @Override
                                public boolean shouldOverrideUrlLoading(WebView view, String url) {
                                    view.loadUrl(url);
                                    return true;
                                }
                            });
                            // Clears this page's flag. If initData and onStart both queued
                            // listeners for the same view, only the first one to fire loads it.
                            if (position == 0) {
                                isfirst1 = false;
                            } else if (position == 1) {
                                isfirst2 = false;
                            } else if (position == 2) {
                                isfirst3 = false;
                            } else if (position == 3) {
                                isfirst4 = false;
                            } else {
                                isfirst5 = false;
                            }

                        }
                    }
                }
                return true;
            }
        });

    }


    /*
     * 根据手机的分辨率从 px(像素) 的单位 转成为 dp
     */
    public static int px2dip(Context context, float pxValue) {
        // Divides by the display density and rounds half up through +0.5 and the int cast: 1080 px
        // at density 2.75 gives 392.7, then 393.2, which truncates to 393.
        final float scale = context.getResources().getDisplayMetrics().density;
        return (int) (pxValue / scale + 0.5f);
    }
}
