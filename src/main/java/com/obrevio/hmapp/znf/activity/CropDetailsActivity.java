/*
 * Shows one crop detection record. On first resume it reads a record ID and a state flag from the
 * launching intent, posts a signed, AES-encrypted request for that record, and fills the screen
 * from the decrypted reply. loadDetail builds the request and keeps its AesCipher for the reply;
 * the success path maps the reply to a bean and hands it to showDetail. showDetail sets the texts,
 * the solution HTML, the thumbnail and a grid of similar-disease images. The inner
 * SimilarDiseaseAdapter feeds that grid, sizing square cells from the outer activity's screen
 * width, and tapping a cell opens CollectBigPictureActivity for that image.
 */
package com.obrevio.hmapp.znf.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.text.Html;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.obrevio.hmapp.R;
import com.obrevio.hmapp.sdklibrary.util.GsonUtil;
import com.obrevio.hmapp.znf.BaseFragmentActivity;
import com.obrevio.hmapp.znf.entity.BeanParent;
import com.obrevio.hmapp.znf.entity.CollectPictureDetailBean;
import com.obrevio.hmapp.znf.entity.DiscernDetectionBean;
import com.obrevio.hmapp.znf.util.AesCipher;
import com.obrevio.hmapp.znf.util.AppSettings;
import com.obrevio.hmapp.znf.util.DateFormatter;
import com.obrevio.hmapp.znf.util.DateUtil;
import com.obrevio.hmapp.znf.util.DensityUtil2;
import com.obrevio.hmapp.znf.util.HttpUtil;
import com.obrevio.hmapp.znf.util.ImageLoader2;
import com.obrevio.hmapp.znf.util.SignUtil;
import com.obrevio.hmapp.znf.util.ToastUtil2;
import com.obrevio.hmapp.znf.view.FieldGridView;
import android.util.Log;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.xutils.view.annotation.ViewInject;
import org.json.JSONObject;

public class CropDetailsActivity extends BaseFragmentActivity {
    //标题栏
    @ViewInject(value = R.id.rLayout_titleBar)
    private RelativeLayout titleBar;

    //检测图片
    @ViewInject(value = R.id.iv_crop_image_details)
    private ImageView cropImage;

    //检测时间
    @ViewInject(value = R.id.tv_crop_time)
    private TextView timeText;
    //检测地址
    @ViewInject(value = R.id.tv_crop_address)
    private TextView addressText;
    //检测序列号
    @ViewInject(value = R.id.tv_crop_number)
    private TextView numberText;

    //识别结果
    @ViewInject(value = R.id.tv_crop_result)
    private TextView resultText;

    //解决方案WebView
    @ViewInject(value = R.id.tv_resolve_case)
    private WebView solutionWebView;

    //解决方案
    @ViewInject(value = R.id.tv_resolve_case2)
    private TextView solutionText;

    @ViewInject(value = R.id.lin_cropresolve_case)
    private LinearLayout resolveLayout;

    //相似病害
    @ViewInject(value = R.id.lin_analogs_disease)
    private LinearLayout similarLayout;

    //相似病害列表
    @ViewInject(value = R.id.grid_crop_details)
    private FieldGridView similarGrid;

    /**
     * Created only in showDetail, and only when the reply lists at least one similar disease; it
     * stays null otherwise.
     */
    private SimilarDiseaseAdapter adapter;

    public ArrayList<DiscernDetectionBean.DiscernDetection> discernDetections = new ArrayList<>();

    @ViewInject(value = R.id.ll_cropdetail_contain)
    private LinearLayout containerLayout;

    @Override
    public int getLayoutId() {
        return R.layout.activity_crop_details;
    }

    @Override
    public void onFirstResume() {
        // A missing "ID" extra yields -1, which loadDetail still sends to the server, as the
        // string "-1".
        int id = getIntent().getIntExtra("ID", -1);
        String state = getIntent().getStringExtra("state");
        // State "2" hides the solution and similar-disease sections before loading. showDetail
        // only ever sets these to GONE, never VISIBLE, so they stay hidden whatever the reply
        // holds.
        if (state != null && state.equals("2")) {
            resolveLayout.setVisibility(View.GONE);
            similarLayout.setVisibility(View.GONE);
        }

        loadDetail(id);

        showTitleLeft();
        // The stored skin colour defaults to "#2DBE60" and goes through Color.parseColor, which
        // throws IllegalArgumentException for a string it cannot parse, so the preference must
        // hold a valid colour string.
        String showcolor = (String) AppSettings.getInstance().getPreference("KEY_SKININFO_SHOWCOLOR", "#2DBE60");
        titleBar.setBackground(new ColorDrawable(Color.parseColor(showcolor)));

        setTitleText("检测详情");

        solutionWebView.setVerticalScrollBarEnabled(true); // 竖向滚动条
        solutionWebView.setHorizontalScrollBarEnabled(true);
        // With JavaScript off, the solution HTML renders as static markup. The default font size
        // set below is later scaled up by setTextSize(LARGEST) in showDetail.
        solutionWebView.getSettings().setJavaScriptEnabled(false);
        solutionWebView.getSettings().setDomStorageEnabled(true);
        solutionWebView.getSettings().setDefaultTextEncodingName("UTF-8");
        solutionWebView.getSettings().setSupportZoom(false);
        solutionWebView.getSettings().setBuiltInZoomControls(false); // 不显示缩放按钮
        solutionWebView.getSettings().setSavePassword(false);
        solutionWebView.getSettings().setSaveFormData(false);
        solutionWebView.getSettings().setSupportZoom(false);
        solutionWebView.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN); //排版适应屏幕,不支持水平滑动
        solutionWebView.getSettings().setDefaultFontSize(12);

        //使得容器变成正方形
        DisplayMetrics displayMetrics = new DisplayMetrics();//新建并实例化DisplayMetrics对象
        getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);//获取分辨率
        int Screenwidth = displayMetrics.widthPixels;//获取宽度分辨率
        // Width and height both take the screen width in pixels, so the image container is square,
        // e.g. 1080 x 1080 on a display 1080 pixels wide.
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(Screenwidth, Screenwidth);
        containerLayout.setLayoutParams(layoutParams);

    }

    /**
     * The ID goes into a CollectPictureDetailBean whose MToken signs its fields together with the
     * current Unix-seconds timestamp. BeanParent then carries the timestamp as A and the bean as
     * N, and the whole envelope is serialized to JSON.
     */
    private void loadDetail(int id) {
        String timeStamp = DateUtil.currentUnixSeconds();
        
        final CollectPictureDetailBean bean = new CollectPictureDetailBean();
        bean.setID(id + "");
        bean.setMToken(SignUtil.signRequest(bean.getAllData(), timeStamp));
        final BeanParent parent = new BeanParent();
        parent.setA(timeStamp);
        parent.setN(bean);
        final String json = GsonUtil.GsonString(parent);

        // A fresh random digit key encrypts each request. Its letter form is appended to the
        // ciphertext, and the single form field "A" carries the combined string.
        String keyDigits = SignUtil.randomDigits();
        String keyLetters = SignUtil.digitsToLetters(keyDigits);
        final AesCipher cipher = new AesCipher(keyDigits);
        String encrypted = null;
        try {
            encrypted = cipher.encrypt(json);
        } catch (Exception e) {
            e.printStackTrace();
        }
        String params = encrypted + keyLetters;
        Map<String, String> maps = new HashMap<>();
        maps.put("A", params);
        // The listener captures the cipher, so the reply is decrypted with this request's key.
        HttpUtil.request(this, "http://api.example/HMDDApi/DiscernDetection/GetDiscernDetectionDetail", new Response.Listener() {
            @Override
            public void onResponse(Object o) {
                parseResponse((String) o);
            }

            // Decryption, JSON parsing, Gson mapping and showDetail all run inside one try. A bad
            // reply, or one whose nested result objects are null when showDetail dereferences
            // them, ends in the network-error toast.
            public void parseResponse(String data) {
                try {
                    String decrypted = cipher.decrypt(data);
                    // Constructing a JSONObject throws on text that is not a JSON object, so such
                    // replies are rejected before Gson maps them.
                    JSONObject jsonObject = new JSONObject(decrypted);
                    DiscernDetectionBean backBean = GsonUtil.GsonToBean(decrypted, DiscernDetectionBean.class);
                    showDetail(backBean);
                } catch (Exception e) {
                    e.printStackTrace();
                    ToastUtil2.showNetworkError(CropDetailsActivity.this);
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                ToastUtil2.showNetworkError(CropDetailsActivity.this);
            }
        }, maps);
    }

    /**
     * Every field is read through bean.getResult().getTheT_DiscernDetection(), so both must be
     * non-null; only the similar-disease list is checked for null.
     */
    private void showDetail(final DiscernDetectionBean bean) {
        timeText.setText(DateFormatter.toDateString(bean.getResult().getTheT_DiscernDetection().getCreateTime()));
        if (bean.getResult().getTheT_DiscernDetection().getAddress() != null
                && !bean.getResult().getTheT_DiscernDetection().getAddress().equals("")) {
            addressText.setText(bean.getResult().getTheT_DiscernDetection().getAddress());
        } else {
            // INVISIBLE rather than GONE keeps the address row's space, so the rows below it do
            // not shift.
            addressText.setVisibility(View.INVISIBLE);
        }
        numberText.setText(bean.getResult().getTheT_DiscernDetection().getDiscernDetectionNo());
        resultText.setText("检测结果：" + bean.getResult().getTheT_DiscernDetection().getDetectionResult());

        if (bean.getResult().getTheT_DiscernDetection().getSolution() != null
                && !bean.getResult().getTheT_DiscernDetection().getSolution().equals("")) {
            // The same HTML is rendered twice: in the WebView as a page, and in the TextView as
            // styled text through Html.fromHtml.
            solutionWebView.getSettings().setTextSize(WebSettings.TextSize.LARGEST);
            String str=bean.getResult().getTheT_DiscernDetection().getSolution();
            Log.d("加载数据",str);
            // A null encoding makes loadData take the string as-is rather than as base64.
            solutionWebView.loadData(str, "text/html; charset=UTF-8", null);

            solutionText.setText(Html.fromHtml(str));
        } else {
            // A null or empty solution hides the whole solution section.
            resolveLayout.setVisibility(View.GONE);
        }

        ImageLoader2.loadImageWithSize(bean.
                        getResult().getTheT_DiscernDetection().getDetectionThumbnailPath(),
                R.drawable.nyq_home_publish_picture, cropImage);

        // Null and empty lists both hide the similar-disease section; only a non-empty list
        // creates the adapter.
        if (bean.getResult().getLstT_DiscernDetectionSimilarDisease() != null) {
            if (bean.getResult().getLstT_DiscernDetectionSimilarDisease().size() > 0) {
                adapter = new SimilarDiseaseAdapter(CropDetailsActivity.this, bean.getResult().getLstT_DiscernDetectionSimilarDisease());
                similarGrid.setAdapter(adapter); //设置适配器
                similarGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() { //添加点击监听事件
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        Intent intent = new Intent(CropDetailsActivity.this, CollectBigPictureActivity.class);
                        intent.putExtra("isloadimg", "detail");
                        // position indexes the same list the adapter was built from, so the opened
                        // image matches the tapped cell.
                        intent.putExtra("filename", bean.getResult().getLstT_DiscernDetectionSimilarDisease().get(position).getImagePath());
                        startActivity(intent);
                    }
                });
            } else {
                similarLayout.setVisibility(View.GONE);
            }
        } else {
            similarLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Adapter over the similar-disease list. The activity field is used only for inflating; the
     * screen width comes from the enclosing activity's window.
     */
    public class SimilarDiseaseAdapter extends BaseAdapter {
        private List<DiscernDetectionBean.DiscernDetectionSimilarDisease> items;
        private Activity activity;

        public SimilarDiseaseAdapter(Activity activity, List<DiscernDetectionBean.DiscernDetectionSimilarDisease> items) {
            super();

            this.activity = activity;
            this.items = items;
        }

        @Override
        public int getCount() {
            // A null list counts as zero cells, so the grid shows nothing instead of throwing.
            return items != null ? items.size() : 0;
        }

        @Override
        public Object getItem(int i) {
            return items.get(i);
        }

        @Override
        public long getItemId(int i) {
            return i;
        }

        @Override
        public View getView(int i, View convertView, ViewGroup parent) {
            ViewHolder vh = null;
            // Rows are recycled. A new row inflates the layout and stores its ViewHolder as the
            // tag; a reused row gets the holder back from the tag and skips findViewById.
            if (convertView == null) {
                vh = new ViewHolder();
                convertView = LayoutInflater.from(activity).inflate(R.layout.crop_grid_item_details, null);
                vh.thumbnail = (ImageView) convertView.findViewById(R.id.crop_item_image_details); //GridView Item只显示一张图片

                convertView.setTag(vh);
            } else {
                vh = (ViewHolder) convertView.getTag();
            }

            //使得每个图片（item）都显示成正方形
            int itemWidth = (getScreenWidth() - DensityUtil2.dpToPx(activity, 24.0F)) / 4;
            // Each cell is a square a quarter of the screen width minus 24 dp wide. If 24 dp is 72
            // pixels on a 1080-pixel screen, that gives (1080 - 72) / 4 = 252 pixels per side. The
            // size is reapplied on every bind, recycled or not.
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(itemWidth, itemWidth);
            vh.thumbnail.setLayoutParams(layoutParams);

            // 加载图片
            if (items != null)
                ImageLoader2.loadImageWithSize(items.get(i).getImagePath(),
                        R.drawable.nyq_home_publish_picture, vh.thumbnail);

            return convertView;
        }

        public class ViewHolder {
            ImageView thumbnail;
        }

        /**
         * Reads the enclosing activity's window, so it returns the same width the activity used to
         * square the image container.
         */
        public int getScreenWidth() {
            DisplayMetrics displayMetrics = new DisplayMetrics();//新建并实例化DisplayMetrics对象
            getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);//获取分辨率
            return displayMetrics.widthPixels;//获取宽度分辨率
        }

    }
}
