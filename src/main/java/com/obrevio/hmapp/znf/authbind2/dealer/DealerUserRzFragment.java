/*
 * Collects a dealer salesman's real name, ID number, area and photos, checks them, and submits
 * them in two network steps. onViewReady creates the photo list, the adapter built on it, and the
 * address dialog. The picker and permission callbacks refill that list or reopen the picker. On
 * submit, onSubmitClick checks the fields and submitApprove posts the form with the photos as JSON
 * from buildImagesJson. Only a reply code of "0" leads to fetchDealerEntity, which sends a signed,
 * AES-encrypted request and decrypts the reply. The decoded status and client code are saved to
 * AppSettings and passed to the callback set by setResultListener.
 */
package com.obrevio.hmapp.znf.authbind2.dealer;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Base64;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import cn.fengshouwang.view.addressselectorlibrary.entity.City;
import cn.fengshouwang.view.addressselectorlibrary.entity.County;
import cn.fengshouwang.view.addressselectorlibrary.entity.Province;
import cn.fengshouwang.view.addressselectorlibrary.listener.OnAddressSelectedListener;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.obrevio.hmapp.R;
import com.obrevio.hmapp.sdklibrary.util.GsonUtil;
import com.obrevio.hmapp.znf.BaseFragment2;
import com.obrevio.hmapp.znf.adapter.AuthBindPhotoAdapter;
import com.obrevio.hmapp.znf.authbind2.callback.DealerResultCallback;
import com.obrevio.hmapp.znf.authbind2.entity.DealerResultBean2;
import com.obrevio.hmapp.znf.authbind2.entity.DealerResultEntity2;
import com.obrevio.hmapp.znf.entity.BeanParent;
import com.obrevio.hmapp.znf.entity.PortraitModel;
import com.obrevio.hmapp.znf.entity.ValuesModel;
import com.obrevio.hmapp.znf.util.AesCipher;
import com.obrevio.hmapp.znf.util.AppSettings;
import com.obrevio.hmapp.znf.util.ErrorMessageHelper;
import com.obrevio.hmapp.znf.util.HttpUtil;
import com.obrevio.hmapp.znf.util.HttpUtil2;
import com.obrevio.hmapp.znf.util.ImageUtils;
import com.obrevio.hmapp.znf.util.SignUtil;
import com.obrevio.hmapp.znf.util.DateUtil;
import com.obrevio.hmapp.znf.util.ToastUtil2;
import com.obrevio.hmapp.znf.util.Validator;
import com.obrevio.hmapp.znf.util.dialog.AddressPickerDialog;
import com.obrevio.hmapp.znf.util.compress.ImageCompressor;
import com.obrevio.hmapp.znf.view.HorizontalListView;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class DealerUserRzFragment extends BaseFragment2 {
    /**
     * These view fields are bound by xUtils view injection from the layout named by
     * getLayoutResId, so they can only be used once the view exists.
     */
    @org.xutils.view.annotation.ViewInject(value = R.id.et_authbinduserrz_name)
    private EditText nameEditText;//真实姓名

    @org.xutils.view.annotation.ViewInject(value = R.id.et_authbinduserrz_idcardnum)
    private EditText idNumberEditText;//身份证号

    @org.xutils.view.annotation.ViewInject(value = R.id.hlv_authbind_user_personal)
    private HorizontalListView photoListView;//个人照片

    @org.xutils.view.annotation.ViewInject(value = R.id.btn_authbinduserrz_submit)
    private Button submitButton;//提交

    //所在地区
    @org.xutils.view.annotation.ViewInject(value = R.id.tv_authbinddealerrz_area)
    private TextView areaTextView;

    private AuthBindPhotoAdapter imageAdapter;
    /**
     * A final int with a constant initializer is a compile-time constant, which is what lets it
     * serve as a case label in onRequestPermissionsResult.
     */
    public final int storagePermissionRequestCode = 10;
    private ArrayList<String> pendingPaths;
    /**
     * Each instance owns its own list. onViewReady replaces it with a new list each time, and the
     * adapter is built on that list. onActivityResult clears and refills this same instance, so
     * the adapter sees the change without a new list.
     */
    private ArrayList<String> selectedImagePaths;
    /**
     * Passed to the adapter in onViewReady; onActivityResult reacts only to this code.
     */
    public final int pickImageRequestCode = 10001;
    /**
     * Set through setResultListener and called from the entity reply handler in fetchDealerEntity.
     */
    private DealerResultCallback resultListener;

    /**
     * Filled by the address listener and sent as ProvinceID, CityID and CountyID in submitApprove.
     */
    private String provinceId="";
    private String cityId="";
    private String countyId="";

    /**
     * Built once in initAddressPicker and shown each time the area text is clicked.
     */
    private AddressPickerDialog addressDialog;

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results for other request codes, and cancelled picks, leave the current selection
        // untouched.
        if (requestCode == pickImageRequestCode) {
            if (resultCode == getActivity().RESULT_OK) {
                // Clearing first means a new pick replaces the earlier photos rather than adding
                // to them; the list holds whatever set the picker returned.
                selectedImagePaths.clear();
                selectedImagePaths.addAll(data.getStringArrayListExtra("select_result"));

                //数据发生改变，请求刷新
                imageAdapter.notifyDataSetChanged();
                photoListView.setSelection(selectedImagePaths.size() + 1);
            }
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           String[] permissions,
                                           int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode) {
            case storagePermissionRequestCode:
                // An empty grantResults array is treated the same as a denial, so the picker opens
                // only on an explicit grant.
                if (grantResults.length <= 0 || grantResults[0] != PackageManager.PERMISSION_GRANTED) {
                    ToastUtil2.showToast(getActivity(), "请打开存储权限");
                } else {
                    imageAdapter.openImagePicker();
                }
                break;

            default:
                break;
        }
    }

    @Override
    public int getLayoutResId() {
        return R.layout.fragment_dealeruserrz;
    }

    @Override
    public void onViewReady() {
        // The list must exist before the adapter is built on it, because onActivityResult later
        // changes this same instance in place.
        selectedImagePaths = new ArrayList<String>();
        pendingPaths = new ArrayList<String>();

        initAddressPicker();
        // The adapter gets the same list and pickImageRequestCode, which ties its picker launches
        // to the check in onActivityResult.
        imageAdapter = new AuthBindPhotoAdapter(getActivity(), selectedImagePaths, 2, pickImageRequestCode);
        photoListView.setAdapter(imageAdapter);
    }

    /**
     * This only builds the address dialog. The three IDs stay "" until a
     * selection is made, and "" is what gets submitted if the user never picks an area.
     */
    private void initAddressPicker() {
        addressDialog = new AddressPickerDialog(getActivity());
        addressDialog.setOnAddressSelectedListener(new OnAddressSelectedListener() {
            @Override
            public void onAddressSelected(Province province, City city, County county) {
                // The listener receives all three levels at once, so the text and the three IDs
                // are always updated together.
                addressDialog.dismiss();
                // Names are joined with single spaces, e.g. province "A", city "B", county "C"
                // shows "A B C".
                String addressStr = province.getName() + " " + city.getName() + " " + county.getName();
                areaTextView.setText(addressStr);
                provinceId = province.getID();
                cityId = city.getID();
                countyId = county.getID();
            }
        });
    }

    /**
     * One handler serves two views, the submit button and the area text, and tells them apart by
     * view ID.
     */
    @org.xutils.view.annotation.Event(value = {R.id.btn_authbinduserrz_submit,R.id.tv_authbinddealerrz_area})
    private void onSubmitClick(View view) {
        switch (view.getId()) {
            case R.id.btn_authbinduserrz_submit:
                // Loading is shown before the checks, so each failing check has to call
                // hideLoading before it breaks out. The order of the checks decides which message
                // the user sees first.
                showLoading();

                String name = nameEditText.getText().toString();
                String idcardNum = idNumberEditText.getText().toString();

                if (name.equals("")) {
                    ToastUtil2.showMessage(getActivity(), "请填写真实姓名");
                    hideLoading();
                    break;
                }

                // A name of 6 or more characters is rejected here, after the empty check.
                if (name.length() > 5) {
                    ToastUtil2.showToast(getActivity(), "请输入正确姓名");
                    hideLoading();
                    break;
                }

                if (idcardNum.equals("")) {
                    ToastUtil2.showMessage(getActivity(), "请填写身份证号");
                    hideLoading();
                    break;
                }

                //验证身份证号
                if (idcardNum.length() != 18 && idcardNum.length() != 15) {
                    ToastUtil2.showMessage(getActivity(), "请填写正确格式身份证号");
                    hideLoading();
                    break;
                }

                // A 15-character number skips Validator entirely; only 18-character numbers go
                // through isValidIdCard.
                if (idcardNum.length() != 15 && !Validator.isValidIdCard(idcardNum)) {
                    ToastUtil2.showMessage(getActivity(), "请填写正确格式身份证号");
                    hideLoading();
                    break;
                }

                // At least one photo is required; the area is not checked, so the three IDs may
                // still be "" when the form is sent.
                if (selectedImagePaths.size() < 1) {
                    ToastUtil2.showMessage(getActivity(), "请上传个人照片");
                    hideLoading();
                    break;
                }

                //提交认证
                submitApprove(name, idcardNum);
                break;
            case R.id.tv_authbinddealerrz_area:
                addressDialog.show();
                break;
        }
    }

    private void submitApprove(String name, String idcardNum) {
        // The photos are encoded before the button is disabled, so a null result shows its message
        // and leaves the form usable.
        String jsonPhotoString = buildImagesJson(selectedImagePaths);
        if (jsonPhotoString == null) {
            ToastUtil2.showToast(getActivity(), "图片处理失败，请重新选择图片");
            hideLoading();
            return;
        }
        // The button stays disabled while a request is in flight so that repeated taps can't send
        // the form twice.
        submitButton.setEnabled(false);
        showLoading();

        // The member ID comes from preferences, defaulting to "" when none is stored.
        String HMMemberId = (String) AppSettings.getInstance().getPreference("HMMemberId", "");
        Map<String, String> httpParams = new HashMap<String, String>();
        httpParams.put("MemberID", HMMemberId);
        httpParams.put("SubmitType", "1");
        httpParams.put("RealName", name);
        // This form doesn't collect these fields, so they go out as empty strings; the photos
        // travel only in SalesmanPictureOne.
        httpParams.put("ClientCode", "");
        httpParams.put("DealerName", "");
        httpParams.put("BusinessLlicensePicture", "");
        httpParams.put("IDNumberPictureFront", "");
        httpParams.put("IDNumberPictureVerso", "");
        httpParams.put("SalesmanPictureOne", jsonPhotoString);
        httpParams.put("IDNumber", idcardNum);
        httpParams.put("ProvinceID", provinceId);
        httpParams.put("CityID", cityId);
        httpParams.put("CountyID", countyId);

        Log.i("认证参数：", GsonUtil.GsonString(httpParams));
        Log.i("认证接口：", "https://api.service.example:6006/HMApi/RelationshipBinding/SubmitDealerApprove");
        HttpUtil2.post(HttpUtil2.buildParams("https://api.service.example:6006/HMApi/RelationshipBinding/SubmitDealerApprove", httpParams),
                new org.xutils.common.Callback.CommonCallback() {
            @Override
            public void onSuccess(Object result) {
                String resultStr = (String) result;
                handleApproveResponse(resultStr);
            }

            // The flag belongs to this single callback object. It is set only when the reply code
            // is "0", so that onFinished leaves the button and loading indicator to the entity
            // request.
            private boolean fetching;

            public void handleApproveResponse(String response) {
                Log.i("认证结果：", response);
                // The button is re-enabled first so that every outcome of parsing leaves it
                // usable, except the success path, which disables it again.
                submitButton.setEnabled(true);
                try {
                    JSONObject json = new JSONObject(response);
                    // JSONObject.getString turns a non-string value into text, so a numeric 0 in
                    // the reply also matches "0" below.
                    String resultCode = json.getString("code");
                    // A missing "msg" key throws, and that is handled as a JSON failure.
                    String resultMsg = json.getString("msg");

                    // Only code "0" continues to the entity fetch. Any other code hides the
                    // loading indicator and shows msg.
                    if (resultCode.equals("0")) {
                        //提交成功
                        fetching = true;
                        submitButton.setEnabled(false);
                        fetchDealerEntity();//获取实体
                    } else {
                        hideLoading();
                        ToastUtil2.showToast(getActivity(), resultMsg);
                    }
                } catch (JSONException e) {
                    hideLoading();
                    e.printStackTrace();
                    ToastUtil2.showNetworkError(getActivity());
                }
            }

            @Override
            public void onError(Throwable throwable, boolean b) {
                submitButton.setEnabled(true);
                hideLoading();
                ToastUtil2.showNetworkError(getActivity());
            }

            @Override
            public void onCancelled(org.xutils.common.Callback.CancelledException e) {
                submitButton.setEnabled(true);
                hideLoading();
                ToastUtil2.showMessage(getActivity(), "认证取消###");
            }

            @Override
            public void onFinished() {
                // When fetching is false (error, cancel, a non-zero code or bad JSON) the button
                // and loading state are restored here as well; when it is true, the entity reply
                // handlers restore them.
                if (!fetching) {
                    submitButton.setEnabled(true);
                    hideLoading();
                }
            }
        });
    }


    /**
     * 将选中的图片转为上传用的JSON，无图片时返回空串，有图片读不出时返回 null
     */
    public String buildImagesJson(List<String> selectedImagePaths) {
        // For an empty list the result stays "". Each path is decoded, shrunk when large,
        // JPEG-encoded and Base64-encoded into a ValuesModel. If any image can't be decoded, the
        // whole method returns null.
        String jsonPhotoString = "";

        if (selectedImagePaths.size() > 0) {
            ArrayList<ValuesModel> listValues = new ArrayList<ValuesModel>();

            for (int i = 0; i < selectedImagePaths.size(); i++) {
                ValuesModel valueModel = new ValuesModel();
                // Every entry gets the same file name; the entries differ only in their image
                // data.
                valueModel.setFileName("b.jpeg");
                String imagePath = selectedImagePaths.get(i);

                //再次对图片进行压缩处理
                Bitmap bitmap = null;
                try {
                    bitmap = BitmapFactory.decodeFile(imagePath);
                    if (bitmap == null) {
                        // BitmapFactory.decodeFile gives null for a file it can't decode.
                        // Returning null here abandons all photos, and submitApprove reports that
                        // to the user.
                        return null;
                    }
                    int bitmapSize = ImageUtils.getBitmapByteCount(bitmap);
                    Log.i("bitmapSize1=", String.valueOf(bitmapSize));
                } catch (OutOfMemoryError outofmemoryError) {
                    DisplayMetrics dm = new DisplayMetrics();
                    getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
                    int square = dm.widthPixels;
                    bitmap = ImageUtils.loadSquareThumbnail(this.getActivity(), imagePath, square);
                    int bitmapSize = ImageUtils.getBitmapByteCount(bitmap);
                    Log.i("bitmapSize2=", String.valueOf(bitmapSize));
                }

                int bitmapSize = ImageUtils.getBitmapByteCount(bitmap);
                Log.i("bitmapSize3=", String.valueOf(bitmapSize));
                // When the bitmap's byte count reaches this threshold, the source file is
                // compressed into the external cache directory and decoded again with sampling,
                // and the result replaces the bitmap.
                if(bitmapSize>=7372800L){
                    File picFile = new File(imagePath);
                    File cache = new File(this.getActivity().getBaseContext().getExternalCacheDir().getAbsolutePath());
                    ImageCompressor imageComparessor = new ImageCompressor(cache);
                    File compressFile = imageComparessor.compress(picFile);
                    bitmap = ImageUtils.decodeFileSampled(compressFile.getPath());
                }

                ByteArrayOutputStream baos = new ByteArrayOutputStream();
                // JPEG is written at full quality, so any reduction in size comes from the earlier
                // thumbnail or compression steps.
                int quality = 100;
                bitmap.compress(Bitmap.CompressFormat.JPEG, quality, baos);
                byte[] photoByte = baos.toByteArray();
                // Base64.DEFAULT breaks the output into lines of 76 characters, so the string sent
                // contains newlines.
                String photoStr = Base64.encodeToString(photoByte, Base64.DEFAULT);
                String str64 = new String(photoStr);
                valueModel.setImageSource(str64);
                listValues.add(valueModel);
            }

            // The list is serialized first and then stored as a string field of PortraitModel, so
            // the final JSON carries the image list as an escaped JSON string.
            String jsonValuseString = GsonUtil.GsonString(listValues);
            // 转化
            PortraitModel pm = new PortraitModel();
            pm.setFrom("Android");
            pm.setNeedThumbnail("1");
            pm.setTypes("DealerApprove");
            pm.setValues(jsonValuseString);

            jsonPhotoString = GsonUtil.GsonString(pm);
        }

        return jsonPhotoString;
    }

    //获取渠道商认证实体
    private void fetchDealerEntity() {
        // The same timestamp goes into MToken and into the wrapper, so the signature and the
        // wrapper always agree.
        String nowtime = DateUtil.getCurrentTime();
        String HMMemberId = (String) AppSettings.getInstance().getPreference("HMMemberId", "");
        DealerResultBean2 dealerResultBean = new DealerResultBean2();
        dealerResultBean.setMemberID(HMMemberId);
        dealerResultBean.setMToken(SignUtil.sign(dealerResultBean.getMemberID(), nowtime));//签名

        BeanParent beanParent = new BeanParent();
        beanParent.setA(nowtime);
        beanParent.setN(dealerResultBean);

        final String jsonStr = GsonUtil.GsonString(beanParent);


        // A new key is made for each call. The cipher is final so the reply handler can decrypt
        // with the very key this request used.
        String keyLength = SignUtil.generateKey();
        String keyLengthEncrypt = SignUtil.encryptKey(keyLength);
        final AesCipher cipher = new AesCipher(keyLength);

        String encipheraesKey = null;
        try {
            encipheraesKey = cipher.encrypt(jsonStr);//进行加密处理
        } catch (Exception e) {
            e.printStackTrace();
        }

        // The body is the ciphertext followed by the encrypted key, joined into the single "A"
        // value.
        encipheraesKey = encipheraesKey + keyLengthEncrypt;

        Map<String, String> list2 = new HashMap<String, String>();
        list2.put("A", encipheraesKey + "");

        //请求渠道商认证实体接口
        HttpUtil.post(getActivity(),"https://api.service.example:6006/HMApi/RelationshipBinding/GetMemberDealerEntity", new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                handleDealerResponse(response);
            }

            // Button and loading are restored before decoding, so a failure here still frees the
            // form. Any exception from decryption or parsing shows a network error, and the
            // callback is then not called.
            public void handleDealerResponse(String textvalue) {
                submitButton.setEnabled(true);
                hideLoading();
                try {
                    Log.i("渠道商认证结果：", textvalue);
                    String decodeStr = cipher.decrypt(textvalue);
                    Log.i("渠道商认证结果解码：", decodeStr);
                    DealerResultEntity2 resultEntity = GsonUtil.GsonToBean(decodeStr, DealerResultEntity2.class);
                    if (resultEntity.getCode() == 0) {//成功
                        //保存认证结果记录
                        AppSettings.getInstance().putPreference("DEALERRZRESULTCODE", resultEntity.getResult().getApproveStatusCode());

                        //保存渠道商编码
                        AppSettings.getInstance().putPreference("DEALERRZCODE", resultEntity.getResult().getClientCode());
                        // The salesman flag takes precedence; otherwise the client code just
                        // stored decides, with an empty code giving Tradesman and any other code
                        // giving Dealer.
                        if(resultEntity.getResult().getIsSalesman()){
                            AppSettings.getInstance().putPreference("", "Salesman");
                        }else{
                            String clientCode = String.valueOf(AppSettings.getInstance().getPreference("DEALERRZCODE", ""));
                            if(clientCode.equals("")){
                                AppSettings.getInstance().putPreference("", "Tradesman");
                            }else{
                                AppSettings.getInstance().putPreference("", "Dealer");
                            }
                        }

                    } else {//失败
                        // A non-zero code is passed to the helper as text, together with a
                        // fallback message.
                        ErrorMessageHelper.showError(getActivity(),
                                String.valueOf(resultEntity.getCode()), "网络不给力，请稍后再试！");
                    }

                    // The callback receives the entity whether the code is zero or not, once
                    // decoding has succeeded.
                    resultListener.onResult(resultEntity);

                } catch (Exception e) {
                    e.printStackTrace();
                    ToastUtil2.showNetworkError(getActivity());
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // Volley errors restore the button and loading state the same way a failed submit
                // does.
                submitButton.setEnabled(true);
                hideLoading();
                ToastUtil2.showNetworkError(getActivity());

            }
        }, list2);
    }

    /**
     * Must be set before a submission reaches the entity reply, because the reply handler calls it
     * directly.
     */
    public void setResultListener(DealerResultCallback listener) {
        resultListener = listener;
    }
}
