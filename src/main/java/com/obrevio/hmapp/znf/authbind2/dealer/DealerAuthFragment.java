/*
 * Collects a dealer's shop name, real name, optional dealer code, area and photos, checks them,
 * and posts them to the dealer approval endpoint. Photo paths chosen in the picker arrive through
 * onActivityResult into two lists that were handed to the photo adapters, and the address dialog
 * writes the province, city and county IDs into fields. On submit, encodePortrait decodes each
 * photo, recompresses large ones and wraps the Base64 JPEGs in a JSON envelope. A reply code of
 * "0" then starts queryDealerStatus, whose decrypted reply is saved to preferences when its code
 * is 0 and is then handed to the callback from setResultCallback. initViews must run before any
 * result or click handler, since those use the lists, adapters and dialog it creates.
 */
package com.obrevio.hmapp.znf.authbind2.dealer;

import android.app.Activity;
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
import com.obrevio.hmapp.znf.util.DateUtil;
import com.obrevio.hmapp.znf.util.ErrorMessageHelper;
import com.obrevio.hmapp.znf.util.HttpUtil;
import com.obrevio.hmapp.znf.util.HttpUtil2;
import com.obrevio.hmapp.znf.util.ImageUtils;
import com.obrevio.hmapp.znf.util.SignUtil;
import com.obrevio.hmapp.znf.util.ToastUtil2;
import com.obrevio.hmapp.znf.util.Validator;
import com.obrevio.hmapp.znf.util.ErrorLogger;
import com.obrevio.hmapp.znf.util.dialog.AddressPickerDialog;
import com.obrevio.hmapp.znf.util.compress.ImageCompressor;
import com.obrevio.hmapp.znf.view.HorizontalListView;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.common.Callback;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

public class DealerAuthFragment extends BaseFragment2 {

    /**
     * Shared with licenseAdapter from initViews and refilled in place by onActivityResult. submit
     * requires it to be non-empty before anything is sent.
     */
    private ArrayList<String> licensePaths;//营业执照图片地址
    private ArrayList<String> salesmanPaths;
    /**
     * Each instance owns its own list. Each onViewReady replaces it with a new empty list.
     */
    private ArrayList<String> idCardPaths;//身份证照片地址

    private AuthBindPhotoAdapter licenseAdapter;//营业执照图片适配器
    private AuthBindPhotoAdapter idCardAdapter;//身份证图片适配器

    private AddressPickerDialog addressDialog;//地址选择器

    /**
     * Kept as a final field initialised with a literal, which makes it a constant expression
     * usable as the case label in onRequestPermissionsResult.
     */
    public final int permissionRequestCode = 10;//申请权限请求码
    public final int licenseRequestCode = 1;//选择营业执照的请求码
    public final int idCardRequestCode = 2;

    @ViewInject(R.id.hlv_authbind_zhizhao)
    private HorizontalListView licenseList;

    @ViewInject(R.id.hlv_authbind_zhengfan)
    private HorizontalListView idCardList;

    @ViewInject(R.id.et_authbinddealerrz_name)
    private EditText nameEdit;

    @ViewInject(R.id.et_authbinddealerrz_sapcode)
    private EditText sapCodeEdit;

    @ViewInject(R.id.et_authbinddealerrz_shopname)
    private EditText shopNameEdit;

    @ViewInject(R.id.btn_authbinddealerrz_submit)
    private Button submitButton;

    @ViewInject(R.id.tv_authbinddealerrz_area)
    private TextView areaText;

    /**
     * These IDs start empty and are only set by the area picker. submit does not check them, so a
     * submission without an area sends three empty strings.
     */
    private String cityId = "";
    private String countyId = "";
    public String provinceId = "";

    /**
     * Set from outside through setResultCallback and invoked only from the status query response.
     */
    private DealerResultCallback resultCallback;// 返回认证结果信息的回调接口

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only licenseRequestCode selects the licence list; every other request code, not only
        // idCardRequestCode, is routed to the ID card list.
        if (requestCode == licenseRequestCode) {
            if (resultCode == Activity.RESULT_OK) {
                licensePaths.clear();
                // The picker result replaces the previous selection rather than adding to it. The
                // list object is refilled in place because it is the one handed to licenseAdapter
                // in initViews.
                licensePaths.addAll(data.getStringArrayListExtra("select_result"));
                licenseAdapter.notifyDataSetChanged();
                licenseList.setSelection(licensePaths.size() + 1);
            }
        } else {
            if (resultCode == Activity.RESULT_OK) {
                idCardPaths.clear();
                idCardPaths.addAll(data.getStringArrayListExtra("select_result"));
                idCardAdapter.notifyDataSetChanged();
                idCardList.setSelection(idCardPaths.size() + 1);
            }
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // An empty grantResults, which Android delivers when the request is interrupted, counts as
        // a denial. A grant opens the picker through licenseAdapter.
        switch (requestCode) {
            case permissionRequestCode:
                // 如果打开了存储权限
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    licenseAdapter.openImagePicker();
                } else {
                    ToastUtil2.showToast(getActivity(), "请打开存储权限");
                }
                break;
        }
    }

    @Override
    public int getLayoutResId() {
        return R.layout.fragment_authbind_rzdealer2;
    }

    @Override
    public void onViewReady() {
        // Runs initViews on every call, so each new view starts with fresh empty lists, adapters
        // and address dialog, and earlier selections are dropped.
        initViews();
    }

    /**
     * 初始化图片列表和地址选择器
     */
    private void initViews() {

        licensePaths = new ArrayList<>();
        idCardPaths = new ArrayList<>();
        salesmanPaths = new ArrayList<>();

        // The third argument, 1 or 2, goes to the adapter as is. The fourth is the request code
        // that onActivityResult later compares against.
        licenseAdapter = new AuthBindPhotoAdapter(getActivity(), licensePaths, 1, licenseRequestCode);
        idCardAdapter = new AuthBindPhotoAdapter(getActivity(), idCardPaths, 2, idCardRequestCode);

        licenseList.setAdapter(licenseAdapter);
        idCardList.setAdapter(idCardAdapter);

        initAddressPicker();
    }

    /**
     * 初始化地址选择器
     */
    private void initAddressPicker() {

        addressDialog = new AddressPickerDialog(getActivity());
        addressDialog.setOnAddressSelectedListener(new OnAddressSelectedListener() {
            @Override
            public void onAddressSelected(Province province, City city, County county) {
                // Picking a county closes the dialog and shows the three names separated by single
                // spaces. It also keeps their IDs for submitApprove.
                addressDialog.dismiss();
                areaText.setText(province.getName() + " " + city.getName() + " " + county.getName());
                provinceId = province.getID();
                cityId = city.getID();
                countyId = county.getID();
            }
        });
    }

    @Event(value = {R.id.btn_authbinddealerrz_submit, R.id.tv_authbinddealerrz_area})
    private void onViewClick(View view) {

        switch (view.getId()) {
            case R.id.btn_authbinddealerrz_submit://提交认证
                submit();
                break;
            case R.id.tv_authbinddealerrz_area://省市
                addressDialog.show();
                break;
        }
    }


    /**
     * 经销商认证
     */
    private void submit() {
        String realName = nameEdit.getText().toString().trim();
        String sapCode = sapCodeEdit.getText().toString().trim();
        String shopName = shopNameEdit.getText().toString().trim();

        // Loading is shown before validation, so each failing check below must hide it again. Only
        // the paths that reach submitApprove leave it visible.
        showLoading();

        // Checks stop at the first failure, in this order: empty shop name, empty name, name
        // longer than 5 characters, no licence photo, shop name rejected by Validator, then dealer
        // code length.
        if (shopName.equals("")) {
            ToastUtil2.showToast(getActivity(), "店铺名称不能为空");
            hideLoading();
        } else if (realName.equals("")) {
            ToastUtil2.showToast(getActivity(), "您还未填写姓名");
            hideLoading();
        } else if (realName.length() > 5) {
            ToastUtil2.showToast(getActivity(), "请输入正确姓名");
            hideLoading();
        } else if (licensePaths.size() == 0) {
            ToastUtil2.showToast(getActivity(), "请上传营业执照");
            hideLoading();
        } else if (!Validator.isValidShopName(shopName)) {
            ToastUtil2.showToast(getActivity(), "请输入50个汉字以内的店铺名称！");
            hideLoading();
        } else {
            // The dealer code is optional: an empty code skips the length check. Otherwise 6 to 11
            // characters inclusive pass, so "12345" fails and "123456" passes.
            if (!sapCode.equals("")) {
                if (sapCode.length() < 6 || sapCode.length() > 11) {
                    ToastUtil2.showToast(getActivity(), "请输入正确的经销商编码");
                    hideLoading();
                } else {
                    submitApprove(realName, sapCode, shopName);
                }
            } else {
                submitApprove(realName, sapCode, shopName);
            }
        }
    }

    /**
     * 提交经销商认证接口
     */
    private void submitApprove(String realName, String sapCode, String shopName) {
        // The button stays disabled until a failure branch below or the end of the status query
        // re-enables it, so a second tap cannot start another submission meanwhile.
        submitButton.setEnabled(false);

        String licenseEncodePaths = encodePortrait(licensePaths);

        // Only the first ID path is sent as the front and the second as the back; further paths
        // are ignored. With no ID photos both lists stay empty.
        ArrayList<String> listFront = new ArrayList<>();
        ArrayList<String> listBackup = new ArrayList<>();

        if (idCardPaths.size() > 0) {
            listFront.add(idCardPaths.get(0));

            if (idCardPaths.size() > 1) {
                listBackup.add(idCardPaths.get(1));
            }
        }
        String idCardFrontEncodePaths = encodePortrait(listFront);
        String idCardBackupEncodePaths = encodePortrait(listBackup);
        // null means some selected image could not be decoded. An empty list instead yields "" and
        // is sent as is.
        if (licenseEncodePaths == null || idCardFrontEncodePaths == null || idCardBackupEncodePaths == null) {
            ToastUtil2.showToast(getActivity(), "图片处理失败，请重新选择图片");
            submitButton.setEnabled(true);
            hideLoading();
            return;
        }

        // The member ID is read from preferences with "" as the default, so an unset ID is sent as
        // an empty string.
        String memberId = (String) AppSettings.getInstance().getPreference("HMMemberId", "");

        Map<String, String> para = new HashMap<>();
        para.put("MemberID", memberId);
        para.put("SubmitType", "0");
        para.put("RealName", realName);
        para.put("ClientCode", sapCode);
        para.put("DealerName", shopName);
        para.put("BusinessLlicensePicture", licenseEncodePaths);
        para.put("IDNumberPictureFront", idCardFrontEncodePaths);
        para.put("IDNumberPictureVerso", idCardBackupEncodePaths);
        para.put("SalesmanPictureOne", "");
        para.put("IDNumber", "");
        para.put("ProvinceID", provinceId);
        para.put("CityID", cityId);
        para.put("CountyID", countyId);

        Log.i("认证参数：", GsonUtil.GsonString(para));
        Log.i("认证接口：", "https://api.service.example:6006/HMApi/RelationshipBinding/SubmitDealerApprove");

        // The response body reaches onSuccess as an Object and is cast to String before parsing.
        HttpUtil2.sendRequest(HttpUtil2.buildParams("https://api.service.example:6006/HMApi/RelationshipBinding/SubmitDealerApprove", para), new Callback.CommonCallback() {
            @Override
            public void onSuccess(Object o) {
                handleResult((String) o);
            }

            // Expects a JSON object with string fields code and msg. A body that is not JSON, or
            // lacks either key, throws JSONException and is treated like a network error.
            public void handleResult(String result) {
                Log.i("认证结果：", result);
                try {
                    JSONObject jsonObject = new JSONObject(result);
                    String code = jsonObject.getString("code");
                    String msg = jsonObject.getString("msg");

                    // Only code "0" moves on to querying the status, and loading stays visible
                    // until that query ends. Any other code hides loading and shows msg.
                    if (code.equals("0")) {
                        queryDealerStatus();
                    } else {
                        submitButton.setEnabled(true);
                        hideLoading();
                        ToastUtil2.showToast(getActivity(), msg);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    submitButton.setEnabled(true);
                    hideLoading();
                    ToastUtil2.showRequestError(getActivity());
                }
            }

            // Network failure and cancellation both restore the button and loading state and show
            // the generic request error, as the JSON failure does.
            @Override
            public void onError(Throwable throwable, boolean b) {
                submitButton.setEnabled(true);
                hideLoading();
                ToastUtil2.showRequestError(getActivity());
            }

            @Override
            public void onCancelled(Callback.CancelledException e) {
                submitButton.setEnabled(true);
                hideLoading();
                ToastUtil2.showRequestError(getActivity());
            }

            @Override
            public void onFinished() {
                // onFinished runs after every outcome, while queryDealerStatus may still be in
                // flight, so loading and the button are handled by each outcome instead.
            }
        });
    }

    /**
     * 图片base64编码
     *
     * @param paths 编码前的图片地址
     * @return 编码后的图片
     */
    public ArrayList<String> encodeImages(ArrayList<String> paths) {
        // Returns one Base64 string per path that loads. A path whose loading throws IOException
        // is skipped, so the result can be shorter than paths and its indices then no longer
        // match.
        ArrayList<String> pathsAfterEncoded = new ArrayList<>();

        for (int i = 0; i < paths.size(); i++) {
            try {
                Log.i("渠道商验证需要压缩的图片地址：", paths.get(i));
                Bitmap bitmap = ImageUtils.loadBitmap(getActivity(), paths.get(i));
                Log.i("获取图片大小", String.valueOf(ImageUtils.getBitmapSize(bitmap)));
                //如果图片size大于3M,则采用另一种方式去压缩图片
                boolean flag = ImageUtils.getBitmapSize(bitmap) / 1024 > 3 * 1024;
                // The size is integer-divided by 1024 and compared with 3072. A reported 4,000,000
                // gives 3906 and is reloaded through compressBitmap, while 3,000,000 gives 2929
                // and is kept.
                if (flag) {
                    bitmap = ImageUtils.compressBitmap(paths.get(i));
                }
                // The angle is read from the original file path, so it applies equally to a
                // first-load bitmap and a recompressed one.
                int angle = ImageUtils.readPictureDegree(paths.get(i));
                Bitmap rotaBitmap = ImageUtils.rotateBitmap(bitmap, angle);
                ByteArrayOutputStream baos = new ByteArrayOutputStream();
                rotaBitmap.compress(Bitmap.CompressFormat.JPEG, 100, baos);
                Log.i("压缩图片后大小：", String.valueOf(ImageUtils.getBitmapSize(rotaBitmap)));
                byte[] bytes = baos.toByteArray();
                // 将图片base64编码
                String encodedString = Base64.encodeToString(bytes, Base64.DEFAULT);

                pathsAfterEncoded.add(new String(encodedString));

                try {
                    baos.close();
                } catch (IOException e) {
                    ErrorLogger.log(e);
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return pathsAfterEncoded;
    }


    /**
     * 用户认证编码转换
     *
     * @param paths 图片路径
     * @return 编码后的JSON，没有图片时为空字符串，有图片读不出时为 null
     */
    public String encodePortrait(List<String> paths) {
        // Stays "" when paths is empty, which is how submitApprove sends a missing ID card side.
        String str = "";
        if (paths.size() > 0) {
            List<ValuesModel> valuesList = new ArrayList<>();
            for (int i = 0; i < paths.size(); i++) {
                ValuesModel values = new ValuesModel();
                values.setFileName("b.jpeg");

                String picturePath = paths.get(i);
                Bitmap bm = null;
                try {
                    // decodeFile returns null for a path it cannot read. The screen-width scaled
                    // decode is tried only when the full decode runs out of memory.
                    bm = BitmapFactory.decodeFile(picturePath);


                } catch (OutOfMemoryError error) {
                    DisplayMetrics dm = new DisplayMetrics();
                    getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
                    int screenWidth = dm.widthPixels;
                    bm = ImageUtils.decodeScaledBitmap(getActivity(), picturePath, screenWidth);
                }
                if (bm == null) {
                    // One unreadable image returns null for the whole list, discarding entries
                    // already encoded.
                    return null;
                }

                int bitmapSize = ImageUtils.getBitmapSize(bm);
                Log.i("bitmapSize=", String.valueOf(bitmapSize));


                // The limit is 1280 * 720 * 8 = 7,372,800. A reported size of 8,000,000 is
                // recompressed through ImageCompressor into the external cache directory and
                // decoded again from there, while 3,686,400 is kept.
                if (bitmapSize > (1280 * 720 * 8)) {
                    File file = new File(picturePath);
                    File cacheFile = new File(getActivity().getBaseContext().getExternalCacheDir().getAbsolutePath());
                    ImageCompressor imageCompressor = new ImageCompressor(cacheFile);
                    File tempFile = imageCompressor.compress(file);
                    bm = ImageUtils.decodeBitmap(tempFile.getPath());
                }

                ByteArrayOutputStream baos = new ByteArrayOutputStream();
                // bm is null here only if the recompressed file cannot be decoded, and then this line throws.
                bm.compress(Bitmap.CompressFormat.JPEG, 100, baos);

                byte[] bytes = baos.toByteArray();
                String encodedString = Base64.encodeToString(bytes, Base64.DEFAULT);

                values.setImageSource(new String(encodedString));
                valuesList.add(values);
            }

            // The image list is serialised first and stored as a string field of PortraitModel.
            // The final value is therefore JSON whose values field is itself a JSON string.
            String values = GsonUtil.GsonString(valuesList);
            PortraitModel portraitModel = new PortraitModel();
            portraitModel.setFrom("Android");
            portraitModel.setNeedThumbnail("1");
            portraitModel.setTypes("DealerApprove");
            portraitModel.setValues(values);

            str = GsonUtil.GsonString(portraitModel);
        }
        return str;
    }

    /**
     * 查询经销商 认证结果接口
     */
    private void queryDealerStatus() {
        // The query body is built in steps: a token signed from the member ID and the Unix-seconds
        // timestamp is wrapped with that timestamp in BeanParent. That is then serialised to JSON,
        // encrypted, and sent as field A.
        String timestamp = DateUtil.currentUnixSeconds();
        String memberId = (String) AppSettings.getInstance().getPreference("HMMemberId", "");

        DealerResultBean2 bean = new DealerResultBean2();
        bean.setMemberID(memberId);
        bean.setMToken(SignUtil.signRequest(bean.getMemberID(), timestamp));

        BeanParent beanParent = new BeanParent();
        beanParent.setA(timestamp);
        beanParent.setN(bean);

        String jsonBean = GsonUtil.GsonString(beanParent);

        // id is a random digit string used to build the cipher; its digitsToLetters form is
        // appended after the ciphertext in A.
        String id = SignUtil.randomDigits();
        String codes = SignUtil.digitsToLetters(id);

        // This cipher instance also decrypts the response in handleResponse, so request and reply
        // are handled with the same id.
        AesCipher cipher = new AesCipher(id);
        String encryptBody = null;
        try {
            encryptBody = cipher.encrypt(jsonBean);
        } catch (Exception e) {
            e.printStackTrace();
        }

        String A = encryptBody + codes;

        Map<String, String> param = new HashMap<>();
        param.put("A", A);

        HttpUtil.request(getActivity(), "https://api.service.example:6006/HMApi/RelationshipBinding/GetMemberDealerEntity", new com.android.volley.Response.Listener() {
            @Override
            public void onResponse(Object response) {
                handleResponse((String) response);
            }

            public void handleResponse(String response) {
                // Loading and the button are restored before decrypting, so they recover even when
                // decryption, parsing or the callback throws.
                hideLoading();
                submitButton.setEnabled(true);
                try {
                    Log.i("渠道商认证结果：", response);
                    String result = cipher.decrypt(response);
                    Log.i("渠道商认证结果解码：", result);
                    DealerResultEntity2 banResultEntity = GsonUtil.GsonToBean(result, DealerResultEntity2.class);
                    // Only code 0 updates the stored approval status, dealer code and role. Any
                    // other code shows an error message for that code instead.
                    if (banResultEntity.getCode() == 0) {
                        //保存认证结果code
                        AppSettings.getInstance().putPreference("DEALERRZRESULTCODE", Validator.nullToEmpty(banResultEntity.getResult().getApproveStatusCode()));
                        //保存 ClientCode
                        AppSettings.getInstance().putPreference("DEALERRZCODE", Validator.nullToEmpty(banResultEntity.getResult().getClientCode()));
                        // The stored role is "Salesman" when the result says so. Otherwise the
                        // dealer code just saved is read back, giving "Tradesman" when it is empty
                        // and "Dealer" when it is not.
                        if (banResultEntity.getResult().getIsSalesman())
                            AppSettings.getInstance().putPreference("", "Salesman");
                        else {
                            final String clientCode = String.valueOf(AppSettings.getInstance().getPreference("DEALERRZCODE", ""));
                            if (clientCode.equals(""))
                                AppSettings.getInstance().putPreference("", "Tradesman");
                            else
                                AppSettings.getInstance().putPreference("", "Dealer");
                        }

                    } else {
                        ErrorMessageHelper.showApiErrorCode(getActivity(), String.valueOf(banResultEntity.getCode()), "网络不给力，请稍后再试！");
                    }

                    // Reached for both code 0 and other codes. If decryption or parsing fails, or
                    // no callback was set, the catch shows the request error and no result is
                    // passed on.
                    resultCallback.onResult(banResultEntity);

                } catch (Exception e) {
                    e.printStackTrace();
                    ToastUtil2.showRequestError(getActivity());
                }
            }


        }, new com.android.volley.Response.ErrorListener() {
                    // Volley errors restore the button and loading state; resultCallback is not
                    // called on this path.
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        hideLoading();
                        submitButton.setEnabled(true);
                        ToastUtil2.showRequestError(getActivity());
                    }
                }

                , param);
    }

    /**
     * 设置返回认证结果信息的回调接口
     *
     * @param resultBack 回调
     */
    public void setResultCallback(DealerResultCallback resultBack) {
        // A later call replaces the earlier callback. It must be set before a status query reply
        // arrives for the result to be delivered.
        resultCallback = resultBack;
    }
}
