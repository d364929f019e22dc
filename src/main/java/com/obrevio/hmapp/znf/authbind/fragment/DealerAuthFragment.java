/*
 * Collects a dealer's name, shop name, optional dealer code, business-license photos and ID
 * photos, validates them and submits a dealer authentication request. Two AuthBindPhotoAdapter
 * instances show the picked paths, and onActivityResult refills their path lists from the picker's
 * result. On submit, submitForm validates the input. submitAuthentication then merges license and
 * ID paths, turns each image into Base64 JPEG text through compressImages, and sends the images
 * beside an encrypted, signed envelope. A loading dialog and a disabled submit button cover the
 * request until a callback ends it; success finishes the hosting activity.
 */
package com.obrevio.hmapp.znf.authbind.fragment;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.util.Base64;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.google.gson.Gson;
import com.obrevio.hmapp.R;
import com.obrevio.hmapp.sdklibrary.util.GsonUtil;
import com.obrevio.hmapp.znf.BaseFragment2;
import com.obrevio.hmapp.znf.adapter.AuthBindPhotoAdapter;
import com.obrevio.hmapp.znf.entity.BeanParent;
import com.obrevio.hmapp.znf.entity.CancelStateBean;
import com.obrevio.hmapp.znf.entity.DealerSubBean;
import com.obrevio.hmapp.znf.util.AesCipher;
import com.obrevio.hmapp.znf.util.AppSettings;
import com.obrevio.hmapp.znf.util.DateUtil;
import com.obrevio.hmapp.znf.util.ErrorLogger;
import com.obrevio.hmapp.znf.util.ErrorMessageHelper;
import com.obrevio.hmapp.znf.util.HttpUtil2;
import com.obrevio.hmapp.znf.util.ImageUtils;
import com.obrevio.hmapp.znf.util.SignUtil;
import com.obrevio.hmapp.znf.util.ToastUtil2;
import com.obrevio.hmapp.znf.view.HorizontalListView;
import com.obrevio.hmapp.znf.view.LoadingDialog;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class DealerAuthFragment extends BaseFragment2 {
    @org.xutils.view.annotation.ViewInject(value = R.id.et_authbinddealerrz_name)
    private EditText nameEdit;
    @org.xutils.view.annotation.ViewInject(value = R.id.et_authbinddealerrz_shopname)
    private EditText shopNameEdit;
    @org.xutils.view.annotation.ViewInject(value = R.id.et_authbinddealerrz_sapcode)
    private EditText sapCodeEdit;
    @org.xutils.view.annotation.ViewInject(value = R.id.hlv_authbind_zhizhao)
    private HorizontalListView licenseListView;
    @org.xutils.view.annotation.ViewInject(value = R.id.hlv_authbind_zhengfan)
    private HorizontalListView idListView;
    @org.xutils.view.annotation.ViewInject(value = R.id.btn_authbinddealerrz_submit)
    private Button submitButton;
    /**
     * Each photo type has its own adapter, built in initViews with its own path list and request
     * code.
     */
    private AuthBindPhotoAdapter licenseAdapter;
    private AuthBindPhotoAdapter idAdapter;
    /**
     * Passed to licenseAdapter when it is built. onActivityResult clears and refills this same
     * list object instead of replacing it, then notifies the adapter.
     */
    private ArrayList<String> licensePaths;
    /**
     * Each instance has its own list. initViews replaces it each time a
     * view becomes ready.
     */
    private ArrayList<String> idPhotoPaths;//身份证
    //合并待上传的图片绝对路径
    private ArrayList<String> uploadPaths;
    /**
     * A new dialog is created on every submit attempt.
     */
    private LoadingDialog loadingDialog;
    /**
     * Compared in onRequestPermissionsResult to recognise the storage permission answer.
     */
    public final int REQUEST_STORAGE_PERMISSION = 10;
    /**
     * Handed to licenseAdapter so its picker result can be routed back here by code.
     */
    public final int REQUEST_LICENSE_PICK = 1;
    public final int REQUEST_ID_PICK = 2;

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any request code other than REQUEST_LICENSE_PICK, including REQUEST_ID_PICK, fills the
        // ID list. A new result replaces the earlier selection rather than adding to it.
        if (requestCode == REQUEST_LICENSE_PICK) {
            if (resultCode == Activity.RESULT_OK) {
                licensePaths.clear();
                licensePaths.addAll(data.getStringArrayListExtra("select_result"));
                licenseAdapter.notifyDataSetChanged();
                licenseListView.setSelection(licensePaths.size() + 1);
            }
        } else {
            if (resultCode == Activity.RESULT_OK) {
                idPhotoPaths.clear();
                idPhotoPaths.addAll(data.getStringArrayListExtra("select_result"));
                idAdapter.notifyDataSetChanged();
                idListView.setSelection(idPhotoPaths.size() + 1);
            }
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode){
            case REQUEST_STORAGE_PERMISSION://外部存储器权限
                // An empty grantResults array, as when the request is interrupted, counts as a
                // refusal and shows the toast.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    // On grant, only the license adapter's picker is opened.
                    licenseAdapter.openImagePicker();
                    break;
                }else {
                    ToastUtil2.showToast(getActivity(),"请打开存储权限");
                }
            default:
                break;
        }
    }

    @Override
    public int getLayoutResId() {
        return R.layout.fragment_authbind_rzdealer;
    }

    @Override
    public void onViewReady() {
        initViews();
    }

    /**
     * 初始化控件
     */
    private void initViews() {
        // Fresh lists and adapters are made each time the view becomes ready, so no selection
        // carries over from an earlier view.
        licensePaths = new ArrayList<>();
        idPhotoPaths = new ArrayList<>();
        uploadPaths = new ArrayList<>();
        licenseAdapter = new AuthBindPhotoAdapter(getActivity(), licensePaths, REQUEST_LICENSE_PICK, 1);
        idAdapter = new AuthBindPhotoAdapter(getActivity(), idPhotoPaths, REQUEST_ID_PICK, 2);

        licenseListView.setAdapter(licenseAdapter);
        idListView.setAdapter(idAdapter);
    }

    @org.xutils.view.annotation.Event(value = R.id.btn_authbinddealerrz_submit)
    private void onViewClick(View view) {
        switch (view.getId()) {
            case R.id.btn_authbinddealerrz_submit:
                submitForm();
                break;
            default:
                break;
        }
    }

    /**
     * 提交验证
     */
    private void submitForm() {
        // Values are trimmed, so an entry of only spaces counts as empty.
        String name = nameEdit.getText().toString().trim();
        String sapCode = sapCodeEdit.getText().toString().trim();
        String shopName = shopNameEdit.getText().toString().trim();
        // The dialog is shown before validation. Each failing check cancels it and returns before
        // anything is sent.
        loadingDialog = new LoadingDialog(getActivity(), "正在加载...");
        loadingDialog.setCancelable(false);
        loadingDialog.setCanceledOnTouchOutside(false);
        loadingDialog.show();
        if (shopName.equals("")) {//店铺名称
            ToastUtil2.showToast(getActivity(),"店铺名称不能为空");
            loadingDialog.cancel();
            return;
        }
        if (name.equals("")) {
            ToastUtil2.showToast(getActivity(),"您还未填写姓名");
            loadingDialog.cancel();
            return;
        }
        // A name longer than five characters after trimming is rejected; five or fewer passes.
        if (name.length() > 5){
            ToastUtil2.showToast(getActivity(),"请输入正确姓名");
            loadingDialog.cancel();
            return;
        }
        // At least one license photo is required; these checks ask for no ID photo.
        if (licensePaths.size() == 0) {
            ToastUtil2.showToast(getActivity(),"请上传营业执照");
            loadingDialog.cancel();
            return;
        }
        //检查sap是否为空或者长度正确
        if (!sapCode.equals("")) {
            if (sapCode.length() < 6 || sapCode.length() > 11){
                ToastUtil2.showToast(getActivity(),"请输入正确的经销商编码");
                loadingDialog.cancel();
                return;
            }
        }
        submitAuthentication(name, sapCode, shopName);
    }

    /**
     * 提交经销商认证申请
     *
     * @param shopName 店铺名称
     */
    private void submitAuthentication(String name, String sapCode, String shopName) {
        // Disabled so a second tap cannot start a duplicate submission. Every exit path below
        // enables it again.
        submitButton.setEnabled(false);
        //全部上传到数组中，便于压缩处理
        uploadPaths.clear();
        uploadPaths.addAll(licensePaths);
        // License paths come first, so with one license the first image gets the license file name
        // and the ID photos take the following names.
        uploadPaths.addAll(idPhotoPaths);
        //照片压缩后的图片集合
        ArrayList<String> encodeStrs;
        String[] photoArr = {"BusinessLlicensePicture.jpg", "IDNumberPictureFront.jpg", "IDNumberPictureVerso.jpg"};
        //照片压缩后存储的rlist
        encodeStrs = compressImages(uploadPaths);
        // compressImages skips any image that fails. A shorter result means at least one image was
        // lost, so the whole submission stops rather than pairing names with the wrong images.
        if (encodeStrs.size() != uploadPaths.size()) {
            ToastUtil2.showToast(getActivity(), "图片处理失败，请重新选择图片");
            submitButton.setEnabled(true);
            loadingDialog.dismiss();
            return;
        }
        ArrayList<Map<String, String>> contentUpload = new ArrayList<>();
        // Names are taken by position: the image at index 0 gets the first name in photoArr, index
        // 1 the second, and so on.
        for (int i = 0; i < encodeStrs.size(); i++) {
            Map<String, String> itemListMap = new HashMap<>();
            itemListMap.put("FileName", photoArr[i]);
            itemListMap.put("ImageSource", encodeStrs.get(i));
            contentUpload.add(itemListMap);
        }
        Gson gson = new Gson();
        // The image list becomes a JSON array of FileName/ImageSource objects. It is sent as G,
        // outside the encrypted envelope.
        String mjson = gson.toJson(contentUpload);
        final String timeNumber = DateUtil.currentUnixSeconds();
        String memberID = (String) AppSettings.getInstance().getPreference("HMMemberId", "");
        String MemberTypeCode = (String) AppSettings.getInstance().getPreference("HMMEMBERTYPECODE", "");

        final DealerSubBean bean = new DealerSubBean();
        bean.setMemberID(memberID);
        bean.setMemberTypeCode(MemberTypeCode);
        bean.setRealName(name);
        bean.setClientCode(sapCode);
        bean.setDealerName(shopName);
        //加密token 签名
        String mtoken = SignUtil.signRequest(bean.getClientCode() + bean.getDealerName()
                + bean.getMemberID() + bean.getMemberTypeCode() + bean.getRealName(), timeNumber);
        bean.setMToken(mtoken);//请求token
        BeanParent parent = new BeanParent();
        parent.setA(timeNumber);
        //放入base类里 A拼接N
        parent.setN(bean);
        String contentJson = GsonUtil.GsonString(parent);
        // A per-request random key. Only the letters derived from it follow the ciphertext, and
        // the encryptor is kept to decrypt the answer.
        final String keyRandom = SignUtil.randomDigits();
        final String joinString = SignUtil.digitsToLetters(keyRandom);

        final AesCipher encryptor = new AesCipher(keyRandom);
        String nString = null;
        try {
            nString = encryptor.encrypt(contentJson);
        } catch (Exception e) {
            e.printStackTrace();
        }
        String requestA = nString + joinString;
        Map<String, String> params = new HashMap<>();
        params.put("A", requestA);
        params.put("G", mjson);
        // Both A and G are passed to HttpUtil2.buildUrl. The xUtils callbacks below handle the
        // outcome.
        HttpUtil2.request(HttpUtil2.buildUrl("https://api.backend.example:6006/HMApi/MemberApi/DealerAuthentication", params), new org.xutils.common.Callback.CommonCallback() {
            @Override
            public void onSuccess(Object o) {
                String responseString = (String) o;
                handleResponse(responseString);
            }

            // The button and dialog are restored before parsing, so they recover even when
            // decryption or parsing throws.
            public void handleResponse(String responseString) {
                submitButton.setEnabled(true);
                loadingDialog.dismiss();
                try {
                    String decryptString = encryptor.decrypt(responseString);
                    CancelStateBean objectBean = new Gson().fromJson(decryptString, CancelStateBean.class);
                    // Only code "0" counts as success and closes the hosting activity. Other codes
                    // go to ErrorMessageHelper with a fallback message, and exceptions show the
                    // generic message.
                    if (objectBean.getCode().equals("0")) {//提交成功
                        ToastUtil2.showToast(getActivity(), "认证提交成功");
                        getActivity().finish();
                    } else {
                        ErrorMessageHelper.showApiErrorCode(getActivity(),
                                objectBean.getCode(), "网络不给力，请稍后再试！");
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    ToastUtil2.showToast(getActivity(), "网络不给力，请稍后再试！");
                }
            }
            @Override
            public void onError(Throwable throwable, boolean b) {
                // Errors and cancellations restore the controls and show the network error toast.
                // onFinished repeats the restore with no toast.
                submitButton.setEnabled(true);
                loadingDialog.dismiss();
                ToastUtil2.showNetworkError(getActivity());
            }

            @Override
            public void onCancelled(org.xutils.common.Callback.CancelledException e) {
                submitButton.setEnabled(true);
                loadingDialog.dismiss();
                ToastUtil2.showNetworkError(getActivity());
            }

            @Override
            public void onFinished() {
                submitButton.setEnabled(true);
                loadingDialog.dismiss();
            }
        });
    }

    /**
     * 压缩照片
     */
    public ArrayList<String> compressImages(ArrayList<String> string) {
        // Results keep the order of the input paths. An image that throws is left out, which makes
        // the list shorter than the input.
        ArrayList<String> encodedImages = new ArrayList<>();

                for (int i = 0; i < string.size(); i++) {
                    try {
                        Log.i("渠道商验证需要压缩的图片地址：", string.get(i));
                        Bitmap bitmap = ImageUtils.loadCompressedBitmap(getActivity(), string.get(i));
                        Log.i("获取图片大小", String.valueOf(ImageUtils.getBitmapByteCount(bitmap)));
                        // The byte count is divided by 1024 with integer division. For example,
                        // 3,146,752 bytes gives 3073 KB, above 3072, so the file is decoded again
                        // through decodeLargeFile; 3,146,751 bytes gives 3072 and keeps the first
                        // bitmap.
                        if ((ImageUtils.getBitmapByteCount(bitmap)/1024) > 3072){
                            bitmap = ImageUtils.decodeLargeFile(string.get(i));
                        }
                        // Rotates by the angle read from the file's EXIF data, so a photo taken
                        // sideways is sent upright.
                        bitmap = ImageUtils.rotateBitmap(bitmap,ImageUtils.readExifRotation(string.get(i)));

                        //转为JPEG字节后进行Base64编码
                        ByteArrayOutputStream out = new ByteArrayOutputStream();
                        // Quality 100 keeps full JPEG quality; any size reduction comes from the
                        // bitmap loading above.
                        bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
                        Log.i("压缩图片后大小：", String.valueOf(ImageUtils.getBitmapByteCount(bitmap)));
                        byte[] bytes = out.toByteArray();
                        // Base64.DEFAULT inserts line breaks into the encoded text, and these stay
                        // in the ImageSource value.
                        String encodeStr = new String(Base64.encodeToString(bytes, Base64.DEFAULT));
                        encodedImages.add(encodeStr);
                        try {
                            out.close();
                        } catch (IOException e) {
                            ErrorLogger.log(e);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                }
        return encodedImages;
    }

}
