/*
 * Collects a dealer's real name, optional channel code, store name and three photo groups, then
 * submits them as an authentication request. On first resume it tints the title bar, binds one
 * photo adapter per group and decides whether to show an intro panel or the form. Submitting
 * validates the fields, Base64-encodes every chosen image in license, ID front, ID back order,
 * encrypts a signed member envelope and posts it along with the image JSON. The loading dialog and
 * the submit button's disabled state are shared by validation, encoding and the network callbacks,
 * and each exit path restores them.
 */
package com.obrevio.hmapp.znf.activity;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.util.Base64;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.ScrollView;

import com.google.gson.Gson;
import com.obrevio.hmapp.R;
import com.obrevio.hmapp.sdklibrary.util.GsonUtil;
import com.obrevio.hmapp.znf.BaseFragmentActivity;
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

import org.xutils.common.Callback;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

public class DealerRZActivity extends BaseFragmentActivity {
    @ViewInject(value = R.id.rLayout_titleBar)
    private RelativeLayout titleBar;
    @ViewInject(value =R.id.rl_dealer_firstSqRz)
    private RelativeLayout firstRzLayout;
    @ViewInject(value =R.id.sv_dealer_addrzdata)
    private ScrollView addRzScrollView;
    @ViewInject(value =R.id.et_dealer_name)
    private EditText nameEdit;
    @ViewInject(value =R.id.et_dealer_idCard)
    private EditText idCardEdit;
    @ViewInject(value =R.id.tv_dealer_storename)
    private EditText storeNameEdit;
    @ViewInject(value =R.id.btn_dealer_RZsubmit)
    private Button submitButton;

    @ViewInject(value =R.id.lv_dealer_personListView)
    private HorizontalListView licenseListView;
    @ViewInject(value =R.id.lv_dealer_addIdCardListView)
    private HorizontalListView idCardListView;
    @ViewInject(value =R.id.lv_dealer_addIdCardversoListView)
    private HorizontalListView idCardVersoListView;

    /**
     * Each paths list is passed to the adapter for its group; onActivityResult appends to the list
     * and then calls notifyDataSetChanged on that adapter. allPaths is rebuilt on each submit.
     */
    private ArrayList<String> licensePaths, idCardPaths, idCardVersoPaths, allPaths;
    private AuthBindPhotoAdapter licenseAdapter, idCardAdapter, idCardVersoAdapter;
    private LoadingDialog loadingDialog5;
    /**
     * The three picker codes are handed to the adapters, and onActivityResult uses them to route
     * the picked paths back to the right list.
     */
    public final int STORAGE_PERMISSION_REQUEST = 10;
    public final int LICENSE_REQUEST = 1, ID_CARD_REQUEST = 2, ID_CARD_VERSO_REQUEST = 3;

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Picked paths arrive in the "select_result" extra and are appended rather than replacing
        // the list, so repeated picks accumulate.
        if (requestCode == LICENSE_REQUEST) {
            if (resultCode == RESULT_OK) {
                ArrayList<String> images = data.getStringArrayListExtra("select_result");
                licensePaths.addAll(images);
                licenseAdapter.notifyDataSetChanged();
                // Scrolls the horizontal list past its last item so the newest photo comes into
                // view.
                licenseListView.setSelection(licensePaths.size() + 1);
            }
        } else if (requestCode == ID_CARD_REQUEST) {
            if (resultCode == RESULT_OK) {
                ArrayList<String> images = data.getStringArrayListExtra("select_result");
                idCardPaths.addAll(images);
                idCardAdapter.notifyDataSetChanged();
                idCardListView.setSelection(idCardPaths.size() + 1);
            }
        } else {
            // Any request code other than the first two reaches this branch, so it is handled as
            // the ID-back group.
            if (resultCode == RESULT_OK) {
                ArrayList<String> images = data.getStringArrayListExtra("select_result");
                idCardVersoPaths.addAll(images);
                idCardVersoAdapter.notifyDataSetChanged();
                idCardVersoListView.setSelection(idCardVersoPaths.size() + 1);
            }
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode) {
            case STORAGE_PERMISSION_REQUEST:
                // On grant, the picker is reopened through the license adapter; on denial or an
                // empty result array, a toast asks for storage permission.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    licenseAdapter.openImagePicker();
                } else {
                    ToastUtil2.show(this, "请打开存储权限");
                }
                break;
            default:
                break;
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_dealer_rz;
    }

    @Override
    protected void onFirstResume() {
        showTitleLeft();
        setTitleText("身份认证");

        String colorResult = (String) AppSettings.getInstance().getPreference("KEY_SKININFO_SHOWCOLOR", "#2DBE60");
        //设置色值
        titleBar.setBackground(new ColorDrawable(Color.parseColor(colorResult)));
        // The adapters must exist before onActivityResult can append to their lists.
        initPhotoAdapters();
        initLayoutVisibility();
    }

    /**
     * Without the KEY_DEALERRZFROM extra, the stored status decides: "Tobecertified" shows the
     * intro panel and hides the form, and any other value, including the empty default, shows the
     * form. When the extra is present, the form is always shown.
     */
    private void initLayoutVisibility() {
        String jumpFrom = getIntent().getStringExtra("KEY_DEALERRZFROM");
        if (jumpFrom == null) {
            String walletRzJsonResult = (String) AppSettings.getInstance().getPreference("DEALERRZRESULTCODE", "");
            if (walletRzJsonResult.equals("Tobecertified")) {
                firstRzLayout.setVisibility(View.VISIBLE);
                addRzScrollView.setVisibility(View.GONE);
            } else {
                firstRzLayout.setVisibility(View.GONE);
                addRzScrollView.setVisibility(View.VISIBLE);
            }
        } else {
            firstRzLayout.setVisibility(View.GONE);
            addRzScrollView.setVisibility(View.VISIBLE);
        }
    }

    private void initPhotoAdapters() {
        licensePaths = new ArrayList<>();
        idCardPaths = new ArrayList<>();
        idCardVersoPaths = new ArrayList<>();
        allPaths = new ArrayList<>();

        licenseAdapter = new AuthBindPhotoAdapter(this, licensePaths, 1, LICENSE_REQUEST);
        licenseListView.setAdapter(licenseAdapter);
        idCardAdapter = new AuthBindPhotoAdapter(this, idCardPaths, 1, ID_CARD_REQUEST);
        idCardListView.setAdapter(idCardAdapter);
        idCardVersoAdapter = new AuthBindPhotoAdapter(this, idCardVersoPaths, 1, ID_CARD_VERSO_REQUEST);
        idCardVersoListView.setAdapter(idCardVersoAdapter);
    }

    @Event(value = {R.id.tv_dealer_startRZ, R.id.btn_dealer_RZsubmit})
    private void onViewClick(View view) {
        switch (view.getId()) {
            case R.id.btn_dealer_RZsubmit:
                validateAndSubmit();
                break;
            case R.id.tv_dealer_startRZ:
                // Leaving the intro panel swaps to the form, the same layout initLayoutVisibility
                // picks for the other states.
                firstRzLayout.setVisibility(View.GONE);
                addRzScrollView.setVisibility(View.VISIBLE);
                break;
        }
    }

    /**
     * Rules are checked in this order: name not empty, store name not empty, at least one license
     * photo; ID card photos are not required. The channel code is optional, but when given its
     * length must be 6 to 10 inclusive, so "12345" is rejected and "1234567" passes.
     */
    private void validateAndSubmit() {
        String realName = nameEdit.getText().toString();
        String clientCode = idCardEdit.getText().toString();
        String dealerName = storeNameEdit.getText().toString();

        // The dialog is shown before validation, so each rejecting branch must cancel it; on
        // success it stays open until the request ends.
        loadingDialog5 = new LoadingDialog(this, "正在加载...");
        loadingDialog5.setCancelable(false);
        loadingDialog5.setCanceledOnTouchOutside(false);
        loadingDialog5.show();

        if (realName.equals("")) {
            ToastUtil2.show(getBaseContext(), "姓名不能为空");
            loadingDialog5.cancel();
        } else if(dealerName.equals("")){
            ToastUtil2.show(getBaseContext(), "店铺名称不能为空");
            loadingDialog5.cancel();
        } else if (licensePaths.size() == 0) {
            ToastUtil2.show(getBaseContext(), "请上传营业执照");
            loadingDialog5.cancel();
        } else {
            if (!clientCode.equals("")) {
                if (clientCode.length() < 6 || clientCode.length() > 10) {
                    ToastUtil2.show(getBaseContext(), "请输入正确的渠道商编码");
                    loadingDialog5.cancel();
                } else {
                    submitAuthentication(realName, clientCode, dealerName);
                }
            } else {
                submitAuthentication(realName, clientCode, dealerName);
            }
        }
    }

    private void submitAuthentication(String name, String code, String dealerName) {
        // The button stays disabled through encoding and the request; every failure path and every
        // callback enables it again.
        submitButton.setEnabled(false);
        // start from an empty list so a repeated submit does not add the images twice
        allPaths.clear();
        allPaths.addAll(licensePaths);
        allPaths.addAll(idCardPaths);
        allPaths.addAll(idCardVersoPaths);

        String[] imgNameArray = {"BusinessLlicensePicture.jpg", "IDNumberPictureFront.jpg", "IDNumberPictureVerso.jpg"};
        // encodeCompressedImages skips images it cannot process, so a shorter result means at
        // least one failure, and the submit is abandoned.
        ArrayList imgs = encodeCompressedImages(allPaths);
        if (imgs.size() != allPaths.size()) {
            ToastUtil2.show(DealerRZActivity.this, "图片处理失败，请重新选择图片");
            submitButton.setEnabled(true);
            loadingDialog5.dismiss();
            return;
        }
        ArrayList datas = new ArrayList();
        // Each encoded image is paired with a file name by its index, giving a JSON array of
        // FileName/ImageSource objects.
        for (int i = 0; i < imgs.size(); i++) {
            Map map = new HashMap();
            map.put("FileName", imgNameArray[i]);
            map.put("ImageSource", imgs.get(i));
            datas.add(map);
        }
        Gson gson = new Gson();
        final String json = gson.toJson(datas);
        String timeStamp = DateUtil.currentUnixSeconds();
        String hmmemberId = (String) AppSettings.getInstance().getPreference("HMMemberId", "");
        String memberTypeCode = (String) AppSettings.getInstance().getPreference("HMMEMBERTYPECODE", "");

        DealerSubBean dealerObj = new DealerSubBean();
        dealerObj.setMemberID(hmmemberId);
        dealerObj.setMemberTypeCode(memberTypeCode);
        dealerObj.setRealName(name);
        dealerObj.setClientCode(code);
        dealerObj.setDealerName(dealerName);

        // The token is signed over client code, dealer name, member id, member type code and real
        // name, concatenated in that order, together with the timestamp; changing the order or the
        // fields changes the token.
        dealerObj.setMToken(SignUtil.signRequest(dealerObj.getClientCode() + dealerObj.getDealerName() + dealerObj.getMemberID() + dealerObj.getMemberTypeCode()
                + dealerObj.getRealName(), timeStamp));

        BeanParent parent = new BeanParent();
        parent.setA(timeStamp);
        parent.setN(dealerObj);

        String requestData = GsonUtil.GsonString(parent);

        // Fresh random digits key the cipher, and their letter form is appended after the
        // ciphertext so the receiver can rebuild the key; the same cipher decrypts the reply.
        String commandLetterCode = SignUtil.randomDigits();
        String commandCode = SignUtil.digitsToLetters(commandLetterCode);
        final AesCipher cipher = new AesCipher(commandLetterCode);

        String result = null;
        try {
            result = cipher.encrypt(requestData);
        } catch (Exception e) {
            e.printStackTrace();
        }

        // encrypted payload followed by the encoded key
        String sign = result + commandCode;

        Map<String, String> params = new HashMap<>();
        params.put("A", sign);
        // The image JSON goes as its own parameter G, outside the encrypted envelope in A.
        params.put("G", json);

        HttpUtil2.post(HttpUtil2.buildParams("https://member-service.example:6006/HMApi/MemberApi/DealerAuthentication", params), new Callback.CommonCallback() {
            @Override
            public void onSuccess(Object response) {
                handleResponse((String) response);
            }

            public void handleResponse(String response) {
                submitButton.setEnabled(true);
                loadingDialog5.dismiss();
                try {
                    String result = cipher.decrypt(response);
                    Gson gson = new Gson();
                    CancelStateBean bean = gson.fromJson(result, CancelStateBean.class);
                    // The code is compared as a string: "0" means success and closes the screen,
                    // any other code goes to the helper with a fallback message, and a decrypt or
                    // parse exception shows a generic error.
                    if (bean.getCode().equals("0")) {
                        ToastUtil2.show(DealerRZActivity.this, "认证提交成功");
                        DealerRZActivity.this.finish();
                    } else {
                        ErrorMessageHelper.showApiErrorCode(DealerRZActivity.this, bean.getCode(), "网络不给力，请稍后再试！");
                    }
                } catch (Exception ex) {
                    ex.printStackTrace();
                    ToastUtil2.showError(DealerRZActivity.this);
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                submitButton.setEnabled(true);
                loadingDialog5.dismiss();
                ToastUtil2.showError(DealerRZActivity.this);
            }

            @Override
            public void onCancelled(Callback.CancelledException cex) {
                submitButton.setEnabled(true);
                loadingDialog5.dismiss();
                ToastUtil2.showError(DealerRZActivity.this);
            }

            @Override
            public void onFinished() {
                submitButton.setEnabled(true);
                loadingDialog5.dismiss();
            }
        });
    }

    /**
     * For each path it loads a compressed bitmap, decodes again from the file when that bitmap
     * exceeds 3072 KB, rotates by the EXIF angle, writes a JPEG at quality 100 and Base64-encodes
     * it. With integer division, 3,145,728 bytes gives exactly 3072 and is kept, while 4,000,000
     * bytes gives 3906 and is decoded again. An exception on one path drops only that image,
     * leaving the list shorter.
     */
    public ArrayList<String> encodeCompressedImages(ArrayList<String> paths) {
        ArrayList<String> encodeImages = new ArrayList<String>();
        for (int i = 0; i < paths.size(); i++) {
            try {
                Bitmap temp = ImageUtils.loadCompressedBitmap(DealerRZActivity.this, paths.get(i));
                // images over 3 MB are decoded again from the file
                if (ImageUtils.getByteSize(temp) / 1024 > 3072) {
                    temp = ImageUtils.decodeLargeFile(paths.get(i));
                }

                int rotation = ImageUtils.readExifRotation(paths.get(i));
                temp = ImageUtils.rotateBitmap(temp, rotation);

                ByteArrayOutputStream bas = new ByteArrayOutputStream();
                temp.compress(Bitmap.CompressFormat.JPEG, 100, bas);
                byte[] buffer = bas.toByteArray();
                // Base64.DEFAULT inserts line breaks into the encoded text.
                encodeImages.add(new String(Base64.encodeToString(buffer, Base64.DEFAULT)));

                try {
                    bas.close();
                } catch (IOException e) {
                    ErrorLogger.log(e);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return encodeImages;
    }

    /**
     * Runs the same pipeline without the size check and without a general catch, so any failure
     * propagates to the caller instead of shortening the list.
     */
    public ArrayList<String> encodeImages(ArrayList<String> paths) {
        ArrayList<String> oneImages = new ArrayList<String>();
        for (int i = 0; i < paths.size(); i++) {
            Bitmap temp = ImageUtils.loadCompressedBitmap(getBaseContext(), paths.get(i));
            int rotation = ImageUtils.readExifRotation(paths.get(i));
            temp = ImageUtils.rotateBitmap(temp, rotation);

            ByteArrayOutputStream bas = new ByteArrayOutputStream();
            temp.compress(Bitmap.CompressFormat.JPEG, 100, bas);
            byte[] buffer = bas.toByteArray();
            oneImages.add(new String(Base64.encodeToString(buffer, Base64.DEFAULT)));

            try {
                bas.close();
            } catch (IOException e) {
                ErrorLogger.log(e);
            }
        }
        return oneImages;
    }

    /**
     * Uses the newest size API the running version offers: allocation size on KitKat and later,
     * byte count from Honeycomb MR1, otherwise row bytes times height. For example, a 100×50
     * ARGB_8888 bitmap has 400 row bytes, giving 20,000.
     */
    public int getBitmapSize(Bitmap bitmap) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            return bitmap.getAllocationByteCount();
        }

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB_MR1) {
            return bitmap.getByteCount();
        }
        return bitmap.getRowBytes() * bitmap.getHeight();
    }
}
