/*
 * Shows one crop record read-only. On first resume it reads the FieldBean passed under
 * "sendEntity" and reveals the row layouts that match its type code. It then builds a signed,
 * encrypted request for that crop id and posts it. The response is decrypted with the same
 * Encryptor held in the cipher field, and only when its code is "0" does showCropInfo fill every
 * text row and hand the image URLs to showImages. That method puts them in a grid through
 * CropImageAdapter. Rows the switch does not reveal keep whatever visibility the layout gives
 * them.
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
import com.obrevio.hmapp.znf.fieldlog.modle.ShowCropBean;
import com.obrevio.hmapp.znf.fieldlog.modle.ShowFieldData;
import com.obrevio.hmapp.znf.fieldlog.modle.ShowFieldData_father;
import com.obrevio.hmapp.znf.view.FieldGridView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.xutils.view.annotation.ViewInject;

/**
 * 查看作物信息
 */
public class SeeMyCropLogActivity extends BaseFragmentActivity implements View.OnClickListener {
    /**
     * Its background is replaced in onFirstResume by a ColorDrawable built from the stored skin
     * colour.
     */
    @ViewInject(value = R.id.rLayout_titleBar)
    private RelativeLayout titleBar;
    @ViewInject(value = R.id.tv_cropName)
    private TextView cropName;
    @ViewInject(value = R.id.tv_cropVariety)
    private TextView cropVariety;
    @ViewInject(value = R.id.tv_cropArea)
    private TextView cropArea;
    // 果树树龄
    @ViewInject(value = R.id.tv_cropTreeAge)
    private TextView treeAge;
    // 果树种植品种
    @ViewInject(value = R.id.tv_CropType)
    private TextView cropType;
    // 蔬菜的种植时间
    @ViewInject(value = R.id.tv_cropCropPlantTime_vegetable)
    private TextView vegetablePlantTime;
    // 果树定植时间
    @ViewInject(value = R.id.tv_cropCropPlantTime)
    private TextView plantTime;
    @ViewInject(value = R.id.tv_cropTime)
    private TextView cropTime;
    @ViewInject(value = R.id.tv_cropPlantNum)
    private TextView plantNum;
    @ViewInject(value = R.id.tv_cropPlantMethod)
    private TextView plantMethod;
    @ViewInject(value = R.id.tv_cropIsSeedManage)
    private TextView seedManage;
    @ViewInject(value = R.id.tv_cropMedicineAndMethod)
    private TextView medicineAndMethod;
    @ViewInject(value = R.id.tv_cropSeedPelleting)
    private TextView seedPelleting;
    @ViewInject(value = R.id.tv_cropPelletingDosage)
    private TextView pelletingDosage;
    @ViewInject(value = R.id.tv_cropPelletingCost)
    private TextView pelletingCost;
    @ViewInject(value = R.id.tv_cropIsSecondPelleting)
    private TextView secondPelleting;
    @ViewInject(value = R.id.tv_cropSeedManageMethod)
    private TextView seedManageMethod;

    /**
     * Grid of crop photos; its adapter is set once, by showImages, the first time a response
     * carries at least one image.
     */
    @ViewInject(value = R.id.gv_seeMyField)
    private FieldGridView fieldGrid;


    /**
     * Stays null until a response with a non-empty image list arrives; showImages checks it to
     * decide between creating and reusing the adapter.
     */
    private CropImageAdapter imageAdapter;

    // ----------------树--------------
    @ViewInject(value = R.id.ll_treeAge)
    private LinearLayout treeAgeLayout;
    @ViewInject(value = R.id.ll_CropType)
    private LinearLayout cropTypeLayout;
    @ViewInject(value = R.id.ll_cropCropPlantTime)
    private LinearLayout plantTimeLayout;
    // ---------------其他-----------------
    @ViewInject(value = R.id.ll_cropTime)
    private LinearLayout cropTimeLayout;
    @ViewInject(value = R.id.ll_cropPlantNum)
    private LinearLayout plantNumLayout;
    @ViewInject(value = R.id.ll_cropPlantMethod)
    private LinearLayout plantMethodLayout;
    // --------------蔬菜--------------
    @ViewInject(value = R.id.ll_cropCropPlantTime_vegetable)
    private LinearLayout vegetablePlantTimeLayout;
    @ViewInject(value = R.id.ll_cropIsSeedManage)
    private LinearLayout seedManageLayout;
    @ViewInject(value = R.id.ll_cropMedicineAndMethod)
    private LinearLayout medicineAndMethodLayout;
    // ---------------其他---------------
    @ViewInject(value = R.id.ll_cropSeedPelleting)
    private LinearLayout seedPelletingLayout;
    @ViewInject(value = R.id.ll_cropPelletingDosage)
    private LinearLayout pelletingDosageLayout;
    @ViewInject(value = R.id.ll_cropPelletingCost)
    private LinearLayout pelletingCostLayout;
    @ViewInject(value = R.id.ll_cropIsSecondPelleting)
    private LinearLayout secondPelletingLayout;
    @ViewInject(value = R.id.ll_cropSeedManageMethod)
    private LinearLayout seedManageMethodLayout;
    @ViewInject(value = R.id.ll_seeMyPhoto)
    private LinearLayout photoLayout;
    @ViewInject(value = R.id.tv_fieldPhoto)
    private TextView photoLabel;

    /**
     * Created in onFirstResume with a fresh random key and read again inside the response listener
     * to decrypt the reply, so it must still hold the instance that encrypted the request when the
     * response arrives.
     */
    private Encryptor cipher;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_see_mycropinfo;
    }

    /**
     * Runs the whole screen setup: title, theme colour, row visibility by crop type, then one
     * network request whose result fills the views asynchronously.
     */
    @Override
    protected void onFirstResume() {
        setTitleText("查看作物信息");
        showTitleLeft();

        // The stored colour string falls back to "#2DBE60"; Color.parseColor throws
        // IllegalArgumentException on a string it cannot parse, so the stored value must be a
        // valid colour.
        String color = (String) AppSettings.getInstance().getPreference("KEY_SKININFO_SHOWCOLOR", "#2DBE60");
        titleBar.setBackground(new ColorDrawable(Color.parseColor(color)));

        // The extra is a precondition: if the intent lacks it, entity is null and the switch below
        // throws a NullPointerException.
        FieldBean entity = (FieldBean) getIntent().getSerializableExtra("sendEntity");

        // A string switch on the type code; only "3", "1" and "2" reveal rows, and any other code
        // reaches default and reveals none. The plant-method row is revealed by both "1" and "2".
        switch (entity.getTypeCode()) {
            // 果树
            case "3":
                treeAgeLayout.setVisibility(View.VISIBLE);
                cropTypeLayout.setVisibility(View.VISIBLE);
                plantTimeLayout.setVisibility(View.VISIBLE);
                break;
            // 蔬菜
            case "1":
                vegetablePlantTimeLayout.setVisibility(View.VISIBLE);
                plantMethodLayout.setVisibility(View.VISIBLE);
                seedManageLayout.setVisibility(View.VISIBLE);
                medicineAndMethodLayout.setVisibility(View.VISIBLE);
                break;
            // 其他
            case "2":
                cropTimeLayout.setVisibility(View.VISIBLE);
                plantNumLayout.setVisibility(View.VISIBLE);
                plantMethodLayout.setVisibility(View.VISIBLE);
                seedPelletingLayout.setVisibility(View.VISIBLE);
                pelletingDosageLayout.setVisibility(View.VISIBLE);
                pelletingCostLayout.setVisibility(View.VISIBLE);
                secondPelletingLayout.setVisibility(View.VISIBLE);
                seedManageMethodLayout.setVisibility(View.VISIBLE);
                break;
            default:
                break;
        }

        // Paired with hideLoading in the success listener's finally block and in the error
        // listener, so the indicator is cleared on every outcome that reaches a listener.
        showLoading();
        // This one timestamp goes both into the signature and into the envelope's A field, so both
        // must come from this single call.
        String time = DateUtil.currentUnixSeconds();
        ShowFieldData showFieldData = new ShowFieldData();
        showFieldData.setId(entity.getCropId());
        showFieldData.setMemberId((String) PrefsUtil.getPref(SeeMyCropLogActivity.this, "HMMemberId", ""));
        // The token is computed from getAllData() at this moment, which is why the id and member
        // id are set on the object before signing.
        showFieldData.setMToken(SignUtil.signRequest(showFieldData.getAllData(), time));
        ShowFieldData_father father = new ShowFieldData_father();
        father.setA(time);
        father.setN(showFieldData);
        String json = GsonUtil.GsonString(father);
        // The random digits serve twice: as the Encryptor key and, converted to letters, as a
        // suffix appended to the ciphertext.
        String random = SignUtil.randomDigits();
        String r = SignUtil.digitsToLetters(random);
        cipher = new Encryptor(random);
        String encryptA = null;
        try {
            // If encryption throws, the exception is only printed and encryptA stays null; Java
            // string concatenation below then writes it as the text "null".
            encryptA = cipher.encrypt(json);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The request payload is the ciphertext immediately followed by the letter form of the
        // key.
        String A = encryptA + r;
        // The form body carries a single parameter, "A".
        Map<String, String> map = new HashMap<>();
        map.put("A", A);
        // 按作物id查询作物信息
        String url = "https://fieldlog.example:6007/FLApi/CropApi/SreachCropInfo";
        HttpUtil.post(this, url, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                try {
                    // The response body is ciphertext; it is decrypted and parsed before the code
                    // is checked. A decryption or parse failure is printed and shown to the user, and
                    // the finally block still hides the loading indicator.
                    ShowCropBean bean = GsonUtil.GsonToBean(cipher.decrypt(response), ShowCropBean.class);
                    String code = bean.getCode();
                    // Only code "0" counts as success; any other code goes to ErrorMessageHelper
                    // with a default message as fallback text.
                    if (code.equals("0")) {
                        showCropInfo(bean);
                    } else {
                        ErrorMessageHelper.showApiErrorCode(
                                SeeMyCropLogActivity.this, code, "网络不给力，请稍后再试！");
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    ToastUtil2.showToast(SeeMyCropLogActivity.this, "网络不给力，请稍后再试！");
                } finally {
                    hideLoading();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // Transport-level failures skip decryption entirely: the indicator is hidden and a
                // generic network-error toast is shown.
                hideLoading();
                ToastUtil2.showNetworkError(SeeMyCropLogActivity.this);
            }
        }, map);

    }
    /**
     * Writes every row regardless of which ones the type switch made visible, turning a null or
     * empty field into "" so a row never shows stale text. The area is shown with the unit "亩"
     * appended, e.g. "5" becomes "5亩".
     */
    private void showCropInfo(ShowCropBean bean) {
        // 田地面积
        cropArea.setText(bean.getCropArea() + "亩");
        // 作物名称
        cropName.setText(bean.getCropName());
        // 种植方式
        if (TextUtils.isEmpty(bean.getCropPlantMethodName())) {
            plantMethod.setText("");
        } else {
            plantMethod.setText(bean.getCropPlantMethodName());
        }
        // One plant-time value feeds three rows (cropTime, plantTime, vegetablePlantTime); which
        // of them the user sees depends on the type code chosen in onFirstResume.
        String cropPlantTime = bean.getCropPlantTime();
        // 作物种植时间
        if (TextUtils.isEmpty(cropPlantTime)) {
            cropTime.setText("");
        } else {
            cropTime.setText(cropPlantTime);
        }
        // 果树定植时间
        if (TextUtils.isEmpty(cropPlantTime)) {
            plantTime.setText("");
        } else {
            plantTime.setText(cropPlantTime);
        }
        // 蔬菜的种植时间
        if (TextUtils.isEmpty(cropPlantTime)) {
            vegetablePlantTime.setText("");
        } else {
            vegetablePlantTime.setText(cropPlantTime);
        }

        String type = bean.getCropType();
        // 作物品种
        if (TextUtils.isEmpty(type)) {
            cropVariety.setText("");
        } else {
            cropVariety.setText(type);
        }
        String cropType = bean.getFruitBrand();
        // 果树种植品种
        if (TextUtils.isEmpty(cropType)) {
            this.cropType.setText("");
        } else {
            this.cropType.setText(cropType);
        }
        // Mapped three ways: "0" shows "否", "1" shows "是", and any other non-empty value is shown
        // as received, e.g. "2" shows "2".
        String secondPelletingCode = bean.getIsSecondPelleting();
        // 是否二次包衣
        if (TextUtils.isEmpty(secondPelletingCode)) {
            secondPelleting.setText("");
        } else if (secondPelletingCode.equals("0")) {
            secondPelleting.setText("否");
        } else if (secondPelletingCode.equals("1")) {
            secondPelleting.setText("是");
        } else {
            secondPelleting.setText(secondPelletingCode);
        }
        String seedManageCode = bean.getIsSeedManage();
        // 是否进行种苗管理
        if (TextUtils.isEmpty(seedManageCode)) {
            seedManage.setText("");
        } else {
            String isSeedManage = "";
            // Unlike the second-pelleting row, only "0" maps to "否"; any other non-empty value,
            // e.g. "1" or "2", shows "是".
            isSeedManage = seedManageCode.equals("0") ? "否" : "是";
            seedManage.setText(isSeedManage);
        }
        String medicineText = bean.getMedicineAndMethod();
        // 喷施药剂/方式
        if (TextUtils.isEmpty(medicineText)) {
            medicineAndMethod.setText("");
        } else {
            medicineAndMethod.setText(medicineText);
        }
        String pelletingCostText = bean.getPelletingCost();
        // 包衣费用
        if (TextUtils.isEmpty(pelletingCostText)) {
            pelletingCost.setText("");
        } else {
            pelletingCost.setText(pelletingCostText);
        }
        String pelletingDosageText = bean.getPelletingDosage();
        // 包衣量
        if (TextUtils.isEmpty(pelletingDosageText)) {
            pelletingDosage.setText("");
        } else {
            pelletingDosage.setText(pelletingDosageText);
        }
        String plantNumText = bean.getPlantNum();
        // 种植数量
        if (TextUtils.isEmpty(plantNumText)) {
            plantNum.setText("");
        } else {
            plantNum.setText(plantNumText);
        }
        String seedManageMethodText = bean.getSeedManageMethod();
        // 种苗管理方式
        if (TextUtils.isEmpty(seedManageMethodText)) {
            seedManageMethod.setText("");
        } else {
            seedManageMethod.setText(seedManageMethodText);
        }
        String seedPelletingText = bean.getSeedPelleting();
        // 种子包衣
        if (TextUtils.isEmpty(seedPelletingText)) {
            seedPelleting.setText("");
        } else {
            seedPelleting.setText(seedPelletingText);
        }
        // 果树树龄
        String treeAgeText = bean.getTreeAge();
        if (TextUtils.isEmpty(treeAgeText)) {
            treeAge.setText("");
        } else {
            treeAge.setText(treeAgeText);
        }

        // 显示图片
        showImages(bean);
    }

    /**
     * Copies each image entry's URL into a new list in order. The photo section is made visible
     * only when the list has at least one entry, and is hidden otherwise. A new adapter is created
     * and attached only while imageAdapter is still null.
     */
    private void showImages(ShowCropBean bean) {
        List<String> imageList = new ArrayList<>();
        // 图片集合
        if (bean.getImageList().size() > 0) {
            photoLayout.setVisibility(View.VISIBLE);
            for (int i = 0; i < bean.getImageList().size(); i++) {
                imageList.add(bean.getImageList().get(i).getImageUrl());
            }
            if (imageAdapter == null) {
                imageAdapter = new CropImageAdapter(this, imageList);
                fieldGrid.setAdapter(imageAdapter);
            } else {
                imageAdapter.notifyDataSetChanged();
            }
        } else {
            // 无图片则隐藏标题
            photoLayout.setVisibility(View.GONE);
        }
    }

    @Override
    public void onClick(View v) {

    }


    /**
     * Adapter with one grid cell per URL. getItem returns null and getItemId returns 0, so the
     * grid relies only on getCount and getView.
     */
    private class CropImageAdapter extends BaseAdapter {
        private List<String> imageList;
        private Context context;
        private LayoutInflater inflater;

        public CropImageAdapter(Context context, List<String> imageList) {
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
         * Holder pattern: a fresh cell is inflated and its ImageView is cached in the view's tag,
         * while a recycled cell reuses the cached ImageView instead of searching for it again.
         */
        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            CropImageHolder imageHolder;
            if (convertView == null) {
                imageHolder = new CropImageHolder();
                convertView = inflater.inflate(R.layout.item_field_gridview, null);
                imageHolder.imageView =
                        (ImageView) convertView.findViewById(R.id.item_releaseQuestion);
                convertView.setTag(imageHolder);
            } else {
                imageHolder = (CropImageHolder) convertView.getTag();
            }
            // Runs for new and recycled cells alike, so a reused cell is always reloaded with the
            // URL for its current position.
            ImageLoader2.loadBlueBorderImage(imageList.get(position), imageHolder.imageView);
            return convertView;
        }
    }

    /**
     * Caches the ImageView of one grid cell through the cell's tag.
     */
    private class CropImageHolder {
        private ImageView imageView;
    }



}
