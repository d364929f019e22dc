/*
 * Shows one field record read-only. onFirstResume reads the FieldBean passed under "sendEntity"
 * and hands its id to loadFieldData. That method applies the theme colour and posts a signed,
 * encrypted query. It decrypts the reply with the Encryptor stored in cipher. On code "0",
 * showFieldInfo reveals rows by the type code in the response (not the intent), fills the text
 * views and passes the carousel images to showImages for the grid.
 */
package com.obrevio.hmapp.znf.fieldlog.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.obrevio.hmapp.R;
import com.obrevio.hmapp.sdklibrary.util.GsonUtil;
import com.obrevio.hmapp.znf.BaseFragmentActivity;
import com.obrevio.hmapp.znf.util.AppSettings;
import com.obrevio.hmapp.znf.util.DateUtil;
import com.obrevio.hmapp.znf.util.Encryptor;
import com.obrevio.hmapp.znf.util.ErrorMessageHelper;
import com.obrevio.hmapp.znf.util.HttpUtil;
import com.obrevio.hmapp.znf.util.ImageLoader2;
import com.obrevio.hmapp.znf.util.PrefsUtil;
import com.obrevio.hmapp.znf.util.SignUtil;
import com.obrevio.hmapp.znf.util.ToastUtil2;
import com.obrevio.hmapp.znf.fieldlog.modle.FieldBean;
import com.obrevio.hmapp.znf.fieldlog.modle.FieldItem;
import com.obrevio.hmapp.znf.fieldlog.modle.ShowFieldBean;
import com.obrevio.hmapp.znf.fieldlog.modle.ShowFieldData;
import com.obrevio.hmapp.znf.fieldlog.modle.ShowFieldData_father;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.xutils.view.annotation.ViewInject;

/**
 * 查看田地信息
 */
public class SeeMyFieldLogActivity extends BaseFragmentActivity {

    @ViewInject(value = R.id.rLayout_titleBar)
    private RelativeLayout titleBar;// 布局
    @ViewInject(value = R.id.tv_fieldName)
    private TextView fieldName;// 名称
    @ViewInject(value = R.id.tv_fieldAdress)
    private TextView address;// 地址
    @ViewInject(value = R.id.tv_fieldAdress2)
    private TextView address2;// 家家村镇
    @ViewInject(value = R.id.ll_fieldAdress2)
    private LinearLayout address2Layout;// 家家村镇布局
    @ViewInject(value = R.id.tv_fieldArea)
    private TextView fieldArea;// 面积
    @ViewInject(value = R.id.tv_fieldCultivation)
    private TextView cultivation;// 耕作方式
    @ViewInject(value = R.id.tv_fieldStyle)
    private TextView soilType;// 土壤类型
    @ViewInject(value = R.id.tv_fieldWatering)
    private TextView watering;// 灌溉方式
    @ViewInject(value = R.id.tv_fieldThreeYeaar)
    private TextView threeYearPlant;// 3年种作物类型
    @ViewInject(value = R.id.tv_fieldIsDeepplow)
    private TextView deepPlough;// 是否深翻
    @ViewInject(value = R.id.tv_fieldWhatResidues)
    private TextView residues;// 残茬处理
    @ViewInject(value = R.id.tv_fieldfieldLunZuo)
    private TextView rotation;// 轮作
    @ViewInject(value = R.id.ll_fieldName)
    private LinearLayout fieldNameLayout;
    @ViewInject(value = R.id.ll_fieldAdress)
    private LinearLayout addressLayout;
    @ViewInject(value = R.id.ll_fieldArea)
    private LinearLayout fieldAreaLayout;
    @ViewInject(value = R.id.ll_fieldCultivation)
    private LinearLayout cultivationLayout;
    @ViewInject(value = R.id.ll_fieldStyle)
    private LinearLayout soilTypeLayout;
    @ViewInject(value = R.id.ll_fieldWatering)
    private LinearLayout wateringLayout;
    @ViewInject(value = R.id.ll_fieldThreeYeaar)
    private LinearLayout threeYearLayout;
    @ViewInject(value = R.id.ll_fieldIsDeepplow)
    private LinearLayout deepPloughLayout;
    @ViewInject(value = R.id.ll_fieldWhatResidues)
    private LinearLayout residuesLayout;
    @ViewInject(value = R.id.ll_fieldLunZuo)
    private LinearLayout rotationLayout;
    @ViewInject(value = R.id.ll_seeMyPhoto)
    private LinearLayout photoLayout;// 田地照片布局
    @ViewInject(value = R.id.tv_fieldPhoto)
    private TextView photoLabel;// 田地照片标题
    @ViewInject(value = R.id.gv_seeMyField)
    private GridView fieldGrid;// 网格
    /**
     * Null until the first response with a non-empty image list; showImages uses that to decide
     * between creating and reusing it.
     */
    private FieldImageAdapter imageAdapter;//适配器
    /**
     * Bound to the same view id as rotation, so both fields refer to one TextView.
     */
    @ViewInject(value = R.id.tv_fieldfieldLunZuo)
    private TextView rotationLabel;
    /**
     * Same view id as rotationLayout; showFieldInfo reveals the rotation row through this field.
     */
    @ViewInject(value = R.id.ll_fieldLunZuo)
    private LinearLayout rotationContainer;
    /**
     * Kept from the intent; only its id is used to build the request.
     */
    private FieldBean fieldBean;
    /**
     * Set by loadFieldData before posting and read by its response listener to decrypt, so each
     * request's listener depends on this field still holding that request's instance.
     */
    private Encryptor cipher;
    @Override
    protected int getLayoutId() {
        return R.layout.activity_see_myfieldinfo;
    }

    @Override
    protected void onFirstResume() {
        setTitleText("查看田地信息");
        showTitleLeft();
        setTitleContentVisible(false);

         // The "sendEntity" extra must be present, otherwise fieldBean is null and getId() throws
         // a NullPointerException.
         fieldBean=(FieldBean) getIntent().getSerializableExtra("sendEntity");
         loadFieldData(fieldBean.getId());
    }
    /**
     * Same envelope as the crop screen: the field id and member id are signed with one timestamp,
     * wrapped, serialized and encrypted under a random key. The letter form of that key is
     * appended to the ciphertext and sent as form parameter "A".
     */
    private  void  loadFieldData(String fieldid){
        String color = (String) AppSettings.getInstance().getPreference("KEY_SKININFO_SHOWCOLOR", "#2DBE60");
        // Color.parseColor throws IllegalArgumentException if the stored colour string cannot be
        // parsed; the default used when nothing is stored is "#2DBE60".
        titleBar.setBackground(new ColorDrawable(Color.parseColor(color)));
        showLoading();
        String time = DateUtil.currentUnixSeconds();
        ShowFieldData showFieldData = new ShowFieldData();
        showFieldData.setId(fieldid);
        showFieldData.setMemberId((String) PrefsUtil.getPref(SeeMyFieldLogActivity.this, "HMMemberId", ""));
        // The signature is taken from getAllData() after id and member id are set, and the same
        // time value goes into the envelope below.
        showFieldData.setMToken(SignUtil.signRequest(showFieldData.getAllData(), time));
        ShowFieldData_father father = new ShowFieldData_father();
        father.setA(time);
        father.setN(showFieldData);
        String json = GsonUtil.GsonString(father);
        String random = SignUtil.randomDigits();
        String r = SignUtil.digitsToLetters(random);
        cipher = new Encryptor(random);
        String encryptA = null;
        try {
            // A failure here is only printed; encryptA then stays null and is concatenated as the
            // text "null".
            encryptA = cipher.encrypt(json);
        } catch (Exception e) {
            e.printStackTrace();
        }
        String A = encryptA + r;
        Map<String, String> map = new HashMap<>();
        map.put("A", A);
        String url = "https://fieldlog.example:6007/FLApi/FieldApi/QueryFieldItemByMemberId";
        HttpUtil.post(this, url, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                try {
                    // The response is decrypted with the same cipher and parsed; a failure is
                    // printed and reported to the user, and finally still hides the loading indicator.
                    ShowFieldBean fieldData = GsonUtil.GsonToBean(cipher.decrypt(response), ShowFieldBean.class);
                    String code = fieldData.getCode();
                    // Only code "0" leads to showFieldInfo; other codes are passed to
                    // ErrorMessageHelper with a fallback message.
                    if (code.equals("0")) {
                        FieldItem fieldItem = fieldData.getFieldItem();
                        showFieldInfo(fieldItem);
                    } else {
                        ErrorMessageHelper.showApiErrorCode(
                                SeeMyFieldLogActivity.this, code, "网络不给力，请稍后再试！");
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    // A decrypt or parse failure shows the generic network-error toast, and the
                    // finally block still hides the indicator.
                    ToastUtil2.showNetworkError(SeeMyFieldLogActivity.this);
                } finally {
                    hideLoading();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                ToastUtil2.showNetworkError(SeeMyFieldLogActivity.this);
                hideLoading();
            }
        }, map);
    }

    /**
     * Row visibility follows the response's type code: "1" reveals six rows, "3" only cultivation
     * and soil type, "2" soil, watering, three-year crop and rotation. Any other code reveals
     * nothing new. Text is set on every view whether visible or not.
     */
    private void showFieldInfo(FieldItem fieldItem) {
        String typeCode = fieldItem.getTypeCode();
        if (typeCode.equals("1")) {
            // 蔬菜
            cultivationLayout.setVisibility(View.VISIBLE);
            soilTypeLayout.setVisibility(View.VISIBLE);
            wateringLayout.setVisibility(View.VISIBLE);
            threeYearLayout.setVisibility(View.VISIBLE);
            deepPloughLayout.setVisibility(View.VISIBLE);
            residuesLayout.setVisibility(View.VISIBLE);

        } else if (typeCode.equals("3")) {
            // 果树
            cultivationLayout.setVisibility(View.VISIBLE);
            soilTypeLayout.setVisibility(View.VISIBLE);
        } else if (typeCode.equals("2")) {
            // 其他
            soilTypeLayout.setVisibility(View.VISIBLE);
            wateringLayout.setVisibility(View.VISIBLE);
            threeYearLayout.setVisibility(View.VISIBLE);
            // Rotation is revealed only for type code "2".
            rotationContainer.setVisibility(View.VISIBLE);
        }

        // 名称
        fieldName.setText(fieldItem.getFieldName());
        // 地址
        address.setText(fieldItem.getProvinceName() + fieldItem.getCityName() + fieldItem.getCountyName());

        String townName = fieldItem.getTownName();
        String villageName = fieldItem.getVillageName();
        String add2;
        // Town and village are joined with no separator, e.g. town "A" and village "B" give "AB".
        add2 = townName + villageName;
        address2.setText(add2);
        // The second address row is hidden only when both parts are empty; if either has text the
        // row stays visible.
        if (TextUtils.isEmpty(fieldItem.getTownName()) && TextUtils.isEmpty(fieldItem.getVillageName())) {
            address2Layout.setVisibility(View.GONE);
        }
        // 面积
        fieldArea.setText(fieldItem.getFieldArea() + "亩");
        // 耕作方式
        cultivation.setText(fieldItem.getCultivationMethodName());
        // 土壤类型
        soilType.setText(fieldItem.getSoilTypeName());
        // 灌溉方式
        watering.setText(fieldItem.getPourMethodName());
        // 3年种植时的种植作物类型
        threeYearPlant.setText(fieldItem.getPThreeYPlantCrop());
        // 是否深翻
        String isDeepPlant = fieldItem.getIsDeepPlant();
        // "0" becomes "否" and any other non-empty value becomes "是"; a null or empty value is
        // passed to setText unchanged.
        if (!TextUtils.isEmpty(isDeepPlant)) {
            if (isDeepPlant.equals("0")) {
                isDeepPlant = "否";
            } else {
                isDeepPlant = "是";
            }
        }
        deepPlough.setText(isDeepPlant);
        // 残茬处理
        residues.setText(fieldItem.getHowClearCropLeaf());
        // 轮作
        rotation.setText(fieldItem.getTurnsCrop());

        // 显示图片
        showImages(fieldItem);
    }

    /**
     * Copies each carousel entry's URL into a new list in order. The photo section is made visible
     * only when there is at least one image and is hidden otherwise. The adapter is created and
     * attached only while imageAdapter is null.
     */
    private void showImages(FieldItem fieldItem) {
        List<String> imageList = new ArrayList<>();
        // 图片集合
        fieldItem.getFieldCarouselImagesList();
        if (fieldItem.getFieldCarouselImagesList().size() > 0) {
            photoLayout.setVisibility(View.VISIBLE);
            for (int i = 0; i < fieldItem.getFieldCarouselImagesList().size(); i++) {
                imageList.add(fieldItem.getFieldCarouselImagesList().get(i).getImageUrl());
            }
            if (imageAdapter == null) {
                imageAdapter = new FieldImageAdapter(this, imageList);
                fieldGrid.setAdapter(imageAdapter);
            } else {
                imageAdapter.notifyDataSetChanged();
            }
        } else {
            // 无图片则隐藏标题
            photoLayout.setVisibility(View.GONE);
        }
    }

    /**
     * One grid cell per URL. getItem returns null and getItemId returns 0, so the grid uses only
     * getCount and getView.
     */
    private class FieldImageAdapter extends BaseAdapter {
        private List<String> imageList;
        private Context context;
        private LayoutInflater inflater;

        public FieldImageAdapter(Context context, List<String> imageList) {
            super();
            this.imageList = imageList;
            this.context = context;
            inflater = LayoutInflater.from(context);
        }

        @Override
        public int getCount() {
            return imageList.size();
        }

        @Override
        public Object getItem(int position) {
            return null;
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        /**
         * Inflates and tags a new cell only when no recycled view is offered; otherwise reuses the
         * ImageView cached in the tag.
         */
        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            FieldImageHolder imageHolder;
            if (convertView == null) {
                imageHolder = new FieldImageHolder();
                convertView = inflater.inflate(R.layout.item_field_gridview, null);
                imageHolder.imageView =
                        (ImageView) convertView.findViewById(R.id.item_releaseQuestion);
                convertView.setTag(imageHolder);
            } else {
                imageHolder = (FieldImageHolder) convertView.getTag();
            }
            // Called for new and recycled cells alike, so each cell is reloaded with the URL of
            // its current position.
            ImageLoader2.loadBlueBorderImage(imageList.get(position), imageHolder.imageView);
            return convertView;
        }
    }

    /**
     * Holds one cell's ImageView so recycled cells skip findViewById.
     */
    private class FieldImageHolder {
        private ImageView imageView;
    }

}
