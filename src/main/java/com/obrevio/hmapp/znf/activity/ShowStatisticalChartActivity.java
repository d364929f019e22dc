/*
 * Shows member-specific statistical charts as web pages in a swipeable pager under a coloured
 * title bar. onFirstResume marks every chart slot as pending, initChartViews builds one
 * ClickableWebView per chart for the member type stored in AppSettings and attaches the pager
 * adapter, and loadCharts hooks a pre-draw listener onto each view. A listener waits for a few
 * draw passes, builds its chart address with the screen size in dp, loads it once and clears that
 * slot's pending flag. The title bar's right text opens a regional chart in MyWebViewActivity.
 */
package com.obrevio.hmapp.znf.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.http.SslError;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.view.ViewTreeObserver;
import android.webkit.SslErrorHandler;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.obrevio.hmapp.R;
import com.obrevio.hmapp.znf.BaseFragmentActivity;
import com.obrevio.hmapp.znf.util.AppSettings;
import com.obrevio.hmapp.znf.view.ClickableWebView;

import java.util.ArrayList;

public class ShowStatisticalChartActivity extends BaseFragmentActivity implements View.OnClickListener {

    @org.xutils.view.annotation.ViewInject(value = R.id.rLayout_titleBar)
    private RelativeLayout titleBar;//头部

    @org.xutils.view.annotation.ViewInject(value = R.id.tv_lLayout_right_text)
    private TextView rightText;
    @org.xutils.view.annotation.ViewInject(value = R.id.lLayout_titleContent)
    private LinearLayout titleContent;

    @org.xutils.view.annotation.ViewInject(value = R.id.vp_monthChart)
    private ViewPager monthChartPager;
    private ClickableWebView productChart;
    private ClickableWebView salesmanChart;
    private ClickableWebView monthChart;
    private ClickableWebView extraChartA;
    private ClickableWebView extraChartB;
    private ArrayList<WebView> chartViews;
    private String currentUrl;

    private boolean pendingProduct;
    private boolean pendingSalesman;
    private boolean pendingMonth;
    private boolean pendingExtraA;
    private boolean pendingExtraB;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_testactivityz;
    }

    @Override
    protected void onFirstResume() {

        showTitleLeft();
        setTitleText("统计图");

        // The skin colour comes from a stored preference with a green hex default;
        // Color.parseColor throws IllegalArgumentException if the stored string is not a colour it
        // can parse.
        String colorString = (String) AppSettings.getInstance().getPreference("KEY_SKININFO_SHOWCOLOR", "#2DBE60");
        titleBar.setBackground(new ColorDrawable(Color.parseColor(colorString)));

        // The flags must be true before loadCharts registers its listeners, because each listener
        // loads its page only while the flag for its position is true and then clears it; if they
        // were false, no chart would load.
        pendingProduct = true;
        pendingSalesman = true;
        pendingMonth = true;
        pendingExtraA = true;
        pendingExtraB = true;

        // 根据不同会员的类型使用不同的页面
        initChartViews();
        // loadCharts walks chartViews, so it has to run after initChartViews, which creates and
        // fills that list.
        loadCharts();

        rightText.setVisibility(View.VISIBLE);
        titleContent.setVisibility(View.VISIBLE);
        rightText.setOnClickListener(this);

        // Only the exact value Dealer hides the title content; any other value, including an empty
        // or missing preference, leaves it visible.
        String memberTypeCode = String.valueOf(AppSettings.getInstance().getPreference("HMMEMBERTYPECODE", ""));
        if (memberTypeCode.equals("Dealer")) {
            titleContent.setVisibility(View.GONE);
        }
    }

    /**
     * @Description:根据不同会员类型加载不同的内容
     */
    private void initChartViews() {

        // The member type sets how many pages the pager holds: one for Farmer, three for User, and
        // two for any other value, including the default "0" when no type is stored.
        String memberType = AppSettings.getInstance().getPreference("HMMEMBERTYPECODE", "0").toString();
        String memberID = String.valueOf(AppSettings.getInstance().getPreference("HMMemberId", ""));
        String access_Token = String.valueOf(AppSettings.getInstance().getPreference("HMACCESSTOKEN", ""));
        String HMMEMBERTYPECODE = String.valueOf(AppSettings.getInstance().getPreference("HMMEMBERTYPECODE", ""));

        chartViews = new ArrayList<>();

        // The Farmer view gets an empty address here; what it finally shows is set in loadChart,
        // which loads the farming-information list for Farmer whatever the position.
        if (memberType.equals("Farmer")) {
            productChart = new ClickableWebView(this, "");
            chartViews.add(productChart);
        } else if (memberType.equals("User")) {
            productChart = new ClickableWebView(this, "https://api.agrichart.example:6006/Chart/ProductOrderList" + "?MemberID=" + memberID);
            salesmanChart = new ClickableWebView(this, "https://api.agrichart.example:6006/Chart/MySalesmanOrderList" + "?MemberID=" + memberID + "&=Access_Token=" + access_Token);
            monthChart = new ClickableWebView(this, "https://api.agrichart.example:6006/Chart/MonthList" + "?MemberID=" + memberID + "&=Access_Token=" + access_Token);
            chartViews.add(productChart);
            chartViews.add(salesmanChart);
            chartViews.add(monthChart);
        } else {
            productChart = new ClickableWebView(this, "https://api.agrichart.example:6006/Chart/MySalesmanOrderList" + "?MemberID=" + memberID + "&=Access_Token=" + access_Token);
            salesmanChart = new ClickableWebView(this, "https://api.agrichart.example:6006/Chart/MonthList" + "?MemberID=" + memberID + "&=Access_Token=" + access_Token);
            chartViews.add(productChart);
            chartViews.add(salesmanChart);
        }

        // pagerAdapter is assigned by a field initializer, so it exists when this runs during
        // onFirstResume; its count is chartViews.size(), so the list is filled before the adapter
        // is attached.
        monthChartPager.setAdapter(pagerAdapter);

    }

    /**
     * Each view's index in chartViews is passed as its position, and loadChart uses that index to
     * pick both the pending flag and the chart address.
     */
    private void loadCharts() {

        for (int i = 0; i < chartViews.size(); i++) {
            loadChart(chartViews.get(i), i);
        }

    }

    /**
     * A single counter is shared by every pre-draw listener, so draw callbacks from all chart
     * views add to the same count, and whichever callback brings it to five runs the load block
     * for its own view and then resets it to zero.
     */
    private int drawCount = 0;

    //当WebVew没有被view绘制出来的时候，是不能获取宽高的
    private void loadChart(final WebView webView, final int position) {

        // The size is read from the whole display rather than from the view, since the view has no
        // measured size before layout; both values are converted to dp below.
        DisplayMetrics metric = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(metric);
        final int height = metric.heightPixels;    // 屏幕高度（像素）
        final int width = metric.widthPixels;     // 屏幕宽度（像素）
        final String memberType = AppSettings.getInstance().getPreference("HMMEMBERTYPECODE", "0").toString();

        currentUrl = "";

        webView.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
            @Override
            public boolean onPreDraw() {
                drawCount++;
                if (drawCount >= 5) {
                    drawCount = 0;

                    String heightString = String.valueOf(dpFromPx(ShowStatisticalChartActivity.this, height));
                    String widthString = String.valueOf(dpFromPx(ShowStatisticalChartActivity.this, width));

                    // Positions 0 to 2 match the product, salesman and month flags; every higher
                    // position shares the last branch and its flag.
                    boolean isPending = false;
                    if (position == 0) {
                        isPending = pendingProduct;
                    } else if (position == 1) {
                        isPending = pendingSalesman;
                    } else if (position == 2) {
                        isPending = pendingMonth;
                    } else if (position == 3) {
                        isPending = pendingExtraA;
                    } else {
                        isPending = pendingExtraB;
                    }

                    // After the flag is cleared this listener stays registered and keeps adding to
                    // drawCount, but never reloads; returning true lets every draw go ahead.
                    if (heightString != "" && widthString != "" && isPending) {

                        WebSettings webSettings;
                        webSettings = webView.getSettings();

                        //  设置支持JavaScript脚本
                        webSettings.setJavaScriptEnabled(true);
                        webSettings.setAllowFileAccess(true);
                        webSettings.setBuiltInZoomControls(false);
                        //提高渲染的优先级
                        webView.getSettings().setRenderPriority(WebSettings.RenderPriority.HIGH);

                        String memberID = String.valueOf(AppSettings.getInstance().getPreference("HMMemberId", ""));
                        String access_Token = String.valueOf(AppSettings.getInstance().getPreference("HMACCESSTOKEN", ""));

                        // The Farmer address carries no screen size and asks for the top three
                        // entries through tops=3.
                        String url = "https://api.agrichart.example:6006/FarmingInfomation/IndexTop" + "?MemberID=" + memberID + "&=Access_Token=H5" + "&tops=3";
                        String memberUrl1 = "";
                        String memberUrl2 = "";
                        String memberUrl3 = "";

                        // For User the three positions get the product, salesman and month chart
                        // addresses; any other type fills only the first two, with the dealer
                        // product and dealer month charts, so memberUrl3 stays empty.
                        if (memberType.equals("User")) {
                            Log.i("设置前", widthString);
                            Log.i("设置前", heightString);
                            memberUrl1 = "https://api.agrichart.example:6006/Chart/MyProductChart" + "?MemberID=" + memberID
                                    + "&Access_Token=" + access_Token
                                    + "&width=" + widthString
                                    + "&height=" + heightString;
                            memberUrl2 = "https://api.agrichart.example:6006/Chart/MySalesmanOrder" + "?MemberID=" + memberID
                                    + "&Access_Token=" + access_Token
                                    + "&width=" + widthString
                                    + "&height=" + heightString;
                            memberUrl3 = "https://api.agrichart.example:6006/Chart/MonthChart" + "?MemberID=" + memberID
                                    + "&Access_Token=" + access_Token
                                    + "&width=" + widthString
                                    + "&height=" + heightString;
                        } else {
                            memberUrl1 = "https://api.agrichart.example:6006/Chart/DealerProductChart" + "?MemberID=" + memberID
                                    + "&Access_Token=" + access_Token
                                    + "&width=" + widthString
                                    + "&height=" + heightString;
                            memberUrl2 = "https://api.agrichart.example:6006/Chart/DealerMonthChart" + "?MemberID=" + memberID
                                    + "&Access_Token=" + access_Token
                                    + "&width=" + widthString
                                    + "&height=" + heightString;
                        }

                        // Every chart address is passed through ServerAddress.rewrite before it is
                        // loaded.
                        if (memberType.equals("Farmer")) {
                            //农户的地址
                            webView.loadUrl(com.obrevio.hmapp.sdklibrary.http.ServerAddress.rewrite(url));
                        } else {

                            if (position == 0) {
                                webView.loadUrl(com.obrevio.hmapp.sdklibrary.http.ServerAddress.rewrite(memberUrl1));
                            } else if (position == 1) {
                                webView.loadUrl(com.obrevio.hmapp.sdklibrary.http.ServerAddress.rewrite(memberUrl2));
                            } else if (position == 2) {
                                webView.loadUrl(com.obrevio.hmapp.sdklibrary.http.ServerAddress.rewrite(memberUrl3));
                            } else if (position == 3) {
                                webView.loadUrl("");
                            } else {
                                webView.loadUrl("");
                            }
                        }

                        // Returning true after loadUrl keeps links clicked inside a chart in this
                        // same view; on any certificate error the handler cancels the load, so
                        // that page is not shown.
                        webView.setWebViewClient(new WebViewClient() {
                            @Override
                            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                                view.loadUrl(url);
                                return true;
                            }

                            @Override
                            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                                handler.cancel();
                            }

                        });

                        // Clearing this position's flag is what limits each chart to a single load
                        // per activity instance.
                        if (position == 0) {
                            pendingProduct = false;
                        } else if (position == 1) {
                            pendingSalesman = false;
                        } else if (position == 2) {
                            pendingMonth = false;
                        } else if (position == 3) {
                            pendingExtraA = false;
                        } else {
                            pendingExtraB = false;
                        }

                    }

                }
                return true;
            }
        });
    }

    /**
     * Converts pixels to dp and rounds to the nearest whole number: 1080 px at density 3.0 gives
     * 360 + 0.5 = 360.5, cast to 360, while 1922 px gives 640.67 + 0.5, cast to 641.
     */
    public static int dpFromPx(final Context context, final float px) {
        return (int) (px / context.getResources().getDisplayMetrics().density + 0.5f);
    }

    @Override
    public void onClick(View view) {

        // This chart uses a fixed 300 by 600 size, unlike the screen-based sizes of the pager
        // charts; the member id is appended as stored, or empty if none is saved.
        String url = "https://api.agrichart.example:6006/Chart/MyRegionProductChart" + "?width=300&height=600" + "&MemberID=" + AppSettings.getInstance().getPreference("HMMemberId", "");

        Intent intent = new Intent(this, MyWebViewActivity.class);
        intent.putExtra("sendEntity", url);
        startActivity(intent);

    }

    //启动webView
    private void startWebView(String url, String titleShowType) {

        // Sends the address and a title display mode to MyWebViewActivity as two separate extras.
        Intent intent = new Intent(this, MyWebViewActivity.class);
        intent.putExtra("sendEntity", url);
        intent.putExtra("MyWebViewActivity_Type", titleShowType);
        startActivity(intent);

    }

    //PagerAdapter实现
    PagerAdapter pagerAdapter = new PagerAdapter() {
        // The page count follows chartViews, so it is 1, 3 or 2 depending on the member type
        // chosen in initChartViews.
        @Override
        public int getCount() {
            return chartViews.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        // The same WebView objects are removed and added again instead of being recreated, so a
        // chart that has loaded keeps its page when it scrolls off and back; instantiateItem
        // returns the view itself, which is why isViewFromObject can compare by identity.
        @Override
        public void destroyItem(View view, int position, Object object) {
            ((ViewPager) view).removeView(chartViews.get(position));
        }

        @Override
        public Object instantiateItem(View view, int position) {
            ((ViewPager) view).addView(chartViews.get(position));
            return chartViews.get(position);
        }
    };

}
