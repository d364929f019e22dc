/*
 * Shows the result of a dealer or retailer authentication request and lets a rejected applicant
 * send it again. onViewReady reads a serialized DealerResultEntity from the arguments, fills the
 * form and picks an editable or read-only layout from the approval status. A background thread
 * downloads the already stored pictures into local files and adds their paths to the three picture
 * lists. Tapping a picture stores a request code, gets storage permission if needed and opens a
 * single-image picker whose result replaces that picture's list. Submit checks the fields,
 * Base64-encodes the pictures, signs and AES-encrypts the member data, sends both and decrypts the
 * reply with the same cipher.
 */
package com.obrevio.hmapp.znf.authbind.fragment;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.util.Base64;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.obrevio.hmapp.R;
import com.obrevio.hmapp.sdklibrary.util.GsonUtil;
import com.obrevio.hmapp.znf.BaseFragment2;
import com.obrevio.hmapp.znf.HMApplication;
import com.obrevio.hmapp.znf.entity.BeanParent;
import com.obrevio.hmapp.znf.entity.CancelStateBean;
import com.obrevio.hmapp.znf.entity.DealerResultEntity;
import com.obrevio.hmapp.znf.entity.DealerSubBean;
import com.obrevio.hmapp.znf.util.AesCipher;
import com.obrevio.hmapp.znf.util.AppSettings;
import com.obrevio.hmapp.znf.util.DateUtil;
import com.obrevio.hmapp.znf.util.ErrorLogger;
import com.obrevio.hmapp.znf.util.ErrorMessageHelper;
import com.obrevio.hmapp.znf.util.HttpUtil2;
import com.obrevio.hmapp.znf.util.ImagePickerHelper;
import com.obrevio.hmapp.znf.util.ImageLoader2;
import com.obrevio.hmapp.znf.util.ImageUtils;
import com.obrevio.hmapp.znf.util.PermissionChecker;
import com.obrevio.hmapp.znf.util.SignUtil;
import com.obrevio.hmapp.znf.util.ToastUtil2;
import com.obrevio.hmapp.znf.view.LoadingDialog;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import me.nereo.multi_image_selector.MultiImageSelectorActivity;

// 经销商/零售商认证状态页面
public class DealerAuthResultFragment extends BaseFragment2 {

    @org.xutils.view.annotation.ViewInject(value = R.id.tv_authbinddealerrzresult_resultcontent)
    private TextView tv_authbinddealerrzresult_resultcontent;

    @org.xutils.view.annotation.ViewInject(value = R.id.et_authbinddealerrzresult_name)
    private EditText et_authbinddealerrzresult_name;// 姓名

    @org.xutils.view.annotation.ViewInject(value = R.id.et_authbinddealerrzresult_sapcode)
    private EditText et_authbinddealerrzresult_sapcode;// 经销商SAP编码

    @org.xutils.view.annotation.ViewInject(value = R.id.et_authbinddealerrzresult_shopname)
    private EditText et_authbinddealerrzresult_shopname;// 店铺名称

    @org.xutils.view.annotation.ViewInject(value = R.id.iv_authbinddealerrzresult_zhizhao)
    private ImageView iv_authbinddealerrzresult_zhizhao;// 营业执照

    @org.xutils.view.annotation.ViewInject(value = R.id.iv_authbinddealerrzresult_idcard1)
    private ImageView iv_authbinddealerrzresult_idcard1;// 身份证正面照

    @org.xutils.view.annotation.ViewInject(value = R.id.iv_authbinddealerrzresult_idcard2)
    private ImageView iv_authbinddealerrzresult_idcard2;// 身份证反面照

    @org.xutils.view.annotation.ViewInject(value = R.id.ll_authbinddealerrzresult_submit)
    private LinearLayout ll_authbinddealerrzresult_submit;

    @org.xutils.view.annotation.ViewInject(value = R.id.btn_authbinddealerrzresult_submit)
    private Button btn_authbinddealerrzresult_submit;// 提交

    /**
     * Request codes tell onActivityResult which picture slot a picker result belongs to; they are
     * stored in requestCode before the picker opens.
     */
    public static final int REQUEST_ZHIZHAO = 0;

    public static final int REQUEST_ID1 = 1;

    public static final int REQUEST_ID2 = 2;

    /**
     * Passed to requestPermissions; onRequestPermissionsResult does not compare it against the
     * incoming code.
     */
    private int permissionRequestCode = 3;

    /**
     * Local file paths for the licence, ID front and ID back pictures; submit needs the licence
     * list to be non-empty, and the others may be empty.
     */
    private ArrayList<String> zhizhaopath;

    private ArrayList<String> ID1path;

    private ArrayList<String> ID2path;

    /**
     * Reused buffer that joins the three lists in licence, front, back order for encoding.
     */
    private ArrayList<String> allPaths;

    private LoadingDialog loadingDialog;

    /**
     * Slot chosen by the last picture tap; openImagePicker reads it, which may be later, after the
     * permission dialog returns.
     */
    private int requestCode;

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        getActivity();
        // Cancelled picks are ignored, so the list keeps its earlier path, which may be the
        // downloaded file.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case REQUEST_ZHIZHAO:
                    // Replaces the whole list, so a downloaded path for this slot is dropped; for
                    // example [cached.jpg] becomes [picked.jpg].
                    zhizhaopath = data.getStringArrayListExtra("select_result");
                    android.util.Log.d("DealerAuthResultFragment", "判断是否有回调执行1");
                    //显示照片
                    if (zhizhaopath.size() > 0)
                        ImageLoader2.loadUrlImage(zhizhaopath.get(0), iv_authbinddealerrzresult_zhizhao);
                    break;
                case REQUEST_ID1:
                    ID1path = data.getStringArrayListExtra("select_result");
                    android.util.Log.d("DealerAuthResultFragment", "判断是否有回调执行2");
                    //显示照片
                    if (ID1path.size() > 0)
                        ImageLoader2.loadUrlImage(ID1path.get(0), iv_authbinddealerrzresult_idcard1);
                    break;
                case REQUEST_ID2:
                // REQUEST_ID2 shares the default branch, so any other request code that returns
                // RESULT_OK also overwrites the ID back list.
                default:
                    ID2path = data.getStringArrayListExtra("select_result");
                    android.util.Log.d("DealerAuthResultFragment", "判断是否有回调执行3");
                    //显示照片
                    if (ID2path.size() > 0)
                        ImageLoader2.loadUrlImage(ID2path.get(0), iv_authbinddealerrzresult_idcard2);
                    break;
            }
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions,
                                           int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only the first result is checked, since only one permission is ever requested; a grant
        // opens the picker for the slot still stored in requestCode.
        if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            openImagePicker();
        } else {
            ToastUtil2.showToast(getActivity(), "请打开存储权限");
        }
    }


    @Override
    public int getLayoutResId() {
        return R.layout.fragment_authbind_rzresult;
    }

    @Override
    public void onViewReady() {
        // Lists are recreated on each view setup so that paths from an earlier view don't carry
        // over.
        zhizhaopath = new ArrayList<>();
        ID1path = new ArrayList<>();
        ID2path = new ArrayList<>();
        allPaths = new ArrayList<>();
        // Requires a DealerResultEntity under the key "ActivitytoFragment"; missing arguments or a
        // missing entry throw here.
        DealerResultEntity dealerResultEntity = (DealerResultEntity) getArguments()
                .getSerializable("ActivitytoFragment");
        // 获取状态
        String approveStatusCode = dealerResultEntity.getApproveStatusCode();
        // Blank values become "" so the equals checks and setText calls below never see null.
        String realName = nullToEmpty(dealerResultEntity.getRealName());

        String clientCode = nullToEmpty(dealerResultEntity.getClientCode());

        String dealerName = nullToEmpty(dealerResultEntity.getDealerName());

        final String businessLlicensePicture = nullToEmpty(dealerResultEntity.getBusinessLlicensePicture());
        final String iDNumberPictureFront = nullToEmpty(dealerResultEntity.getIDNumberPictureFront());
        final String iDNumberPictureVerso = nullToEmpty(dealerResultEntity.getIDNumberPictureVerso());
        String approveContent = nullToEmpty(dealerResultEntity.getApproveContent());

        // Stays empty for a null or unknown status. A null status also skips setFormEnabled, so
        // the layout's own visibility and enabled states remain.
        String result = "";
        if (approveStatusCode != null) {
            if (approveStatusCode.equals("Adopt")) {// 认证通过
                // An approved record with no SAP client code counts as a retailer; any code makes
                // it a dealer.
                if (clientCode.equals("")) {
                    result = "您已认证成为零售商";
                } else {
                    result = "您已认证成为经销商";
                }
                setFormEnabled(false);
            } else if (approveStatusCode.equals("Pendingaudit")) {// 审核中
                result = "您的申请已提交，请等待审核！";
                setFormEnabled(false);
            } else if (approveStatusCode.equals("NotThrough")) {// 失败原因
                if (approveContent.equals("")) {
                    result = "认证失败，请重新认证";
                } else {
                    result = "认证失败，" + approveContent;
                }
                setFormEnabled(true);
            } else {
                setFormEnabled(true);
            }
        }
        tv_authbinddealerrzresult_resultcontent.setText(result);

        et_authbinddealerrzresult_name.setText(realName);

        et_authbinddealerrzresult_sapcode.setText(clientCode);

        et_authbinddealerrzresult_shopname.setText(dealerName);

        // Shows the stored pictures from their URLs; the lists still hold nothing here until the
        // thread below saves the files.
        ImageLoader2.loadPublishImage(businessLlicensePicture, iv_authbinddealerrzresult_zhizhao);
        ImageLoader2.loadPublishImage(iDNumberPictureFront, iv_authbinddealerrzresult_idcard1);
        ImageLoader2.loadPublishImage(iDNumberPictureVerso, iv_authbinddealerrzresult_idcard2);
        // Runs off the main thread because the downloads block. Each bitmap that downloads is
        // saved to a file and its path added to its list, so resubmitting works without picking
        // the pictures again.
        new Thread(new Runnable() {
            @Override
            public void run() {
                Bitmap bm1 = ImageUtils.downloadBitmap(businessLlicensePicture);

                Bitmap bm2 = ImageUtils.downloadBitmap(iDNumberPictureFront);

                Bitmap bm3 = ImageUtils.downloadBitmap(iDNumberPictureVerso);
                if (bm1 != null) {
                    String path = ImageUtils.saveBitmapToFile(bm1);
                    zhizhaopath.add(path);
                }

                if (bm2 != null) {
                    String path = ImageUtils.saveBitmapToFile(bm2);
                    ID1path.add(path);
                }

                if (bm3 != null) {
                    String path = ImageUtils.saveBitmapToFile(bm3);
                    ID2path.add(path);
                }
            }
        }).start();
    }

    /**
     * null 转为空字符串
     */
    private String nullToEmpty(String str) {
        // Returns the string unchanged when not null, otherwise "".
        if (str != null)
            return str;
        else
            return "";
    }

    /**
     * 设置表单是否可编辑
     */
    private void setFormEnabled(boolean isEnabled) {
        // Switches the whole form at once: the submit row is shown or hidden, and the text fields
        // and picture views are enabled or disabled together.
        if (isEnabled) {
            ll_authbinddealerrzresult_submit.setVisibility(View.VISIBLE);

            et_authbinddealerrzresult_name.setEnabled(true);
            et_authbinddealerrzresult_sapcode.setEnabled(true);
            et_authbinddealerrzresult_shopname.setEnabled(true);

            // A disabled picture view gets no click, so a locked form cannot open the picker.
            iv_authbinddealerrzresult_zhizhao.setEnabled(true);
            iv_authbinddealerrzresult_idcard1.setEnabled(true);
            iv_authbinddealerrzresult_idcard2.setEnabled(true);
        } else {
            ll_authbinddealerrzresult_submit.setVisibility(View.GONE);

            et_authbinddealerrzresult_name.setEnabled(false);
            et_authbinddealerrzresult_sapcode.setEnabled(false);
            et_authbinddealerrzresult_shopname.setEnabled(false);

            iv_authbinddealerrzresult_zhizhao.setEnabled(false);
            iv_authbinddealerrzresult_idcard1.setEnabled(false);
            iv_authbinddealerrzresult_idcard2.setEnabled(false);
        }
    }

    /**
     * xUtils binds this private method as the click handler for the three pictures and the submit
     * button.
     */
    @org.xutils.view.annotation.Event(value = { R.id.iv_authbinddealerrzresult_zhizhao, R.id.iv_authbinddealerrzresult_idcard1,
            R.id.iv_authbinddealerrzresult_idcard2, R.id.btn_authbinddealerrzresult_submit })
    private void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_authbinddealerrzresult_zhizhao:
                // Set before the permission check because the picker may only open later, from
                // onRequestPermissionsResult.
                requestCode = REQUEST_ZHIZHAO;
                checkPermissionAndPick();
                break;
            case R.id.iv_authbinddealerrzresult_idcard1:
                requestCode = REQUEST_ID1;
                checkPermissionAndPick();
                break;
            case R.id.iv_authbinddealerrzresult_idcard2:
                requestCode = REQUEST_ID2;
                checkPermissionAndPick();
                break;
            case R.id.btn_authbinddealerrzresult_submit:
                submit();
                break;
        }
    }

    /**
     * 1.判断版本是否大于6.0 2.权限申请 3.如果是6.0 以下调用openImagePicker（）访问相册
     **/
    private void checkPermissionAndPick() {
        HMApplication application = (HMApplication) getActivity().getApplicationContext();

        // The static is23SDK flag picks the runtime permission path; otherwise the picker opens at
        // once.
        if (HMApplication.is23SDK) {
            requestStoragePermission();
        } else {
            openImagePicker();
        }
    }

    private void requestStoragePermission() {
        // Asks for the permission only when it is missing; the answer arrives in
        // onRequestPermissionsResult.
        if (PermissionChecker.lacksWriteStoragePermission(getActivity())) {
            requestPermissions(new String[]{"android.permission.WRITE_EXTERNAL_STORAGE"},
                    permissionRequestCode);
        } else {
            openImagePicker();
        }
    }

    /**
     * 选择上传照片
     */
    public void openImagePicker() {
        // Starts the third-party multi-image selector with the camera entry shown and at most one
        // picture.
        ImagePickerHelper.prepare(getActivity());
        Intent intent = new Intent(getActivity(), MultiImageSelectorActivity.class);
        intent.putExtra("show_camera", true);
        intent.putExtra("max_select_count", 1);
        intent.putExtra("select_count_mode", 1);
        // Started through the host activity, with the slot's request code as the result code.
        getActivity().startActivityForResult(intent, requestCode);
    }

    private void submit() {
        String name = et_authbinddealerrzresult_name.getText().toString().trim();

        String sapcode = et_authbinddealerrzresult_sapcode.getText().toString().trim();

        String username = et_authbinddealerrzresult_shopname.getText().toString().trim();

        // The non-cancelable dialog appears before validation, so each failed check below must
        // cancel it before returning.
        loadingDialog = new LoadingDialog(getActivity(), "正在加载...");
        loadingDialog.setCancelable(false);
        loadingDialog.setCanceledOnTouchOutside(false);
        loadingDialog.show();
        if (name.equals("")) {
            ToastUtil2.showToast(getActivity(), "您还未填写姓名");
            loadingDialog.cancel();
            return;
        }
        // Names longer than five characters are rejected; for example a six-character name fails
        // here.
        if (name.length() > 5) {
            ToastUtil2.showToast(getActivity(), "请输入正确姓名");
            loadingDialog.cancel();
            return;
        }

        // Only the licence picture is required; the ID pictures are not checked.
        if (zhizhaopath.size() == 0) {
            ToastUtil2.showToast(getActivity(), "请上传营业执照");
            loadingDialog.cancel();
            return;
        }
        // 经销商编码可选填
        if (!sapcode.equals("")) {
            // An SAP code is optional, but when given it must be 6 to 10 characters long; for
            // example a 5-character code fails and a 10-character one passes.
            if (sapcode.length() < 6 || sapcode.length() > 10) {// 该商家经销商编码长度
                ToastUtil2.showToast(getActivity(), "请输入正确的经销商编码");
                loadingDialog.cancel();
                return;
            }
        }
        submitDealerAuth(name, sapcode, username);
    }

    private void submitDealerAuth(String name, String sapcode, String username) {
        // The button stays disabled until a callback re-enables it, which blocks a second submit
        // while one is running.
        btn_authbinddealerrzresult_submit.setEnabled(false);
        // Cleared first so repeated submits don't add the same paths again.
        allPaths.clear();
        allPaths.addAll(zhizhaopath);
        allPaths.addAll(ID1path);
        allPaths.addAll(ID2path);
        // Names are given by position in the encoded list, so index 0 gets the licence name, 1 the
        // front and 2 the back.
        String[] filename = {"BusinessLlicensePicture.jpg", "IDNumberPictureFront.jpg",
                "IDNumberPictureVerso.jpg"};

        ArrayList<String> ImagePathList = encodeImages(allPaths);

        ArrayList<HashMap<String, String>> ImageDataList = new ArrayList<HashMap<String, String>>();
        for (int i = 0; i < ImagePathList.size(); i++) {
            HashMap<String, String> map = new HashMap<>();
            map.put("FileName", filename[i]);
            map.put("ImageSource", ImagePathList.get(i));
            ImageDataList.add(map);
        }
        // The image JSON goes into parameter G as it is; only the member data in A is encrypted.
        String Gstr = new Gson().toJson(ImageDataList);
        // 加密
        String timestamp = DateUtil.currentUnixSeconds();

        // Member id and type code come from the stored app settings and default to "" when not
        // set.
        String memberid = (String) AppSettings.getInstance().getPreference("HMMemberId", "");
        String membertypecode = (String) AppSettings.getInstance().getPreference("HMMEMBERTYPECODE", "");
        DealerSubBean info = new DealerSubBean();
        info.setMemberID(memberid);
        info.setMemberTypeCode(membertypecode);
        info.setRealName(name);
        info.setClientCode(sapcode);
        info.setDealerName(username);

        // The token is computed over this exact concatenation of client code, dealer name, member
        // id, type code and real name, so changing the order or a field changes the signature.
        String stringa = info.getClientCode() + info.getDealerName() + info.getMemberID()
                + info.getMemberTypeCode() + info.getRealName();
        String mToken = SignUtil.signRequest(stringa, timestamp);
        info.setMToken(mToken);
        BeanParent entity = new BeanParent();
        entity.setA(timestamp);
        entity.setN(info);
        String strA = GsonUtil.GsonString(entity);
        // The random digits are the AES key, and their letter form is appended to the ciphertext
        // below as parameter.
        String number = SignUtil.randomDigits();
        String parameter = SignUtil.digitsToLetters(number);

        // The same cipher object is captured by the callback and used to decrypt the response.
        AesCipher cipher = new AesCipher(number);
        String encryPass = null;
        try {
            encryPass = cipher.encrypt(strA);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // If encryption threw, encryPass is still null and the concatenation produces the text
        // "null" before the suffix.
        String Astr = encryPass + parameter;

        Map<String, String> params = new HashMap<String, String>();
        params.put("A", Astr);
        params.put("G", Gstr);

        String url = HttpUtil2.buildRequestUrl(
                "https://api.dealer-service.example:6006/HMApi/MemberApi/DealerAuthentication", params);

        HttpUtil2.request(url, new org.xutils.common.Callback.CommonCallback() {

            @Override
            public void onSuccess(Object s) {
                // Passes the response body to handleResponse as a String.
                handleResponse((String) s);
            }

            public void handleResponse(String responseString) {
                // Runs before decryption, so the button and dialog are reset even if parsing
                // fails.
                btn_authbinddealerrzresult_submit.setEnabled(true);
                loadingDialog.dismiss();
                try {
                    // 解密
                    String jsonString = cipher.decrypt(responseString);

                    Gson gson = new Gson();
                    CancelStateBean cancelStateBean = gson.fromJson(jsonString, CancelStateBean.class);
                    // Code "0" is success: the form is locked and the pending message is shown
                    // without reloading the data.
                    if (cancelStateBean.getCode().equals("0")) {
                        ToastUtil2.showToast(getActivity(), "认证提交成功");
                        setFormEnabled(false);
                        tv_authbinddealerrzresult_resultcontent.setText("您的申请已提交，请等待审核！");
                    } else {
                        // Any other code goes to ErrorMessageHelper with a fallback network
                        // message.
                        ErrorMessageHelper.showApiErrorCode(getActivity(), cancelStateBean.getCode(), "网络不给力，请稍后再试！");
                    }
                } catch (Exception e) {
                    // A decrypt or parse failure is only printed; the user sees no message.
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(Throwable arg0, boolean arg1) {
                // Network errors and cancellations reset the same state as success and show a
                // generic error toast.
                btn_authbinddealerrzresult_submit.setEnabled(true);
                loadingDialog.dismiss();
                ToastUtil2.showErrorToast(getActivity());
            }

            @Override
            public void onCancelled(org.xutils.common.Callback.CancelledException arg0) {
                btn_authbinddealerrzresult_submit.setEnabled(true);
                loadingDialog.dismiss();
                ToastUtil2.showErrorToast(getActivity());
            }

            @Override
            public void onFinished() {
                // xUtils calls this after each of the other callbacks, so the button is enabled
                // and the dialog dismissed a second time.
                btn_authbinddealerrzresult_submit.setEnabled(true);
                loadingDialog.dismiss();
            }

        });
    }

    /**
     * Turns each path into a Base64 JPEG string, one output entry per input path, in order.
     */
    public ArrayList<String> encodeImages(ArrayList<String> imageList) {
        String encodestr = null;
        ArrayList<String> imageStrList = new ArrayList<>();
        Bitmap bitmap = null;
        for (int i = 0; i < imageList.size(); i++) {
            try {
                // Any entry containing "http" gets an empty string, which keeps later entries at
                // their positions.
                if (imageList.get(i).contains("http")) {
                    imageStrList.add("");
                } else {
                    bitmap = ImageUtils.loadCompressedBitmap(getActivity(), imageList.get(i));
                    // The first decode is replaced when its pixel data is over 3 MB; for example
                    // 2000×1000 at 4 bytes per pixel is 7,812 KB, which is over 3,072 KB, so
                    // decodeLargeFile is used.
                    if (ImageUtils.getBitmapByteCount(bitmap) / 1024 > 3 * 1024) {
                        bitmap = ImageUtils.decodeLargeFile(imageList.get(i));
                    }

                    // 图片旋转
                    int degree = ImageUtils.readExifRotation(imageList.get(i));
                    // Applies the EXIF rotation so the uploaded picture has the same orientation
                    // as it had on screen.
                    bitmap = ImageUtils.rotateBitmap(bitmap, degree);

                    ByteArrayOutputStream bos = new ByteArrayOutputStream();
                    // JPEG at quality 100 keeps the decoded quality, so the size comes from the
                    // bitmap's dimensions.
                    bitmap.compress(Bitmap.CompressFormat.JPEG, 100, bos);
                    byte[] bt = bos.toByteArray();
                    // Base64.DEFAULT adds a line break every 76 characters of output.
                    encodestr = Base64.encodeToString(bt, Base64.DEFAULT);
                    encodestr = new String(encodestr);
                    imageStrList.add(encodestr);
                    try {
                        bos.close();
                    } catch (IOException e) {
                        ErrorLogger.log(e);
                    }

                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return imageStrList;
    }
}
