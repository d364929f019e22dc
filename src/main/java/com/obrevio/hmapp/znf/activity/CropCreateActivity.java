/*
 * Shows the photo saved at crop/test.jpg on external storage, tracks the device location, and
 * submits the photo for crop detection when the identify button is tapped. On first resume it
 * requests permissions, reads the Collection extra, starts location updates and loads the image;
 * onRestart reloads the image. Tapping identify disables the button and first sends an
 * AES-encrypted, signed request asking whether detection is open; only a "true" result leads to
 * uploadDetection, which posts member fields, the latest address and a Base64 JSON image payload.
 * Server rejections and request errors re-enable the button, while success deletes the photo,
 * finishes the registered camera/album activities and opens the result list with is_update true.
 */
package com.obrevio.hmapp.znf.activity;

import android.Manifest;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Environment;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.util.Base64;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.obrevio.hmapp.R;
import com.obrevio.hmapp.sdklibrary.util.GsonUtil;
import com.obrevio.hmapp.znf.BaseFragmentActivity;
import com.obrevio.hmapp.znf.HMApplication;
import com.obrevio.hmapp.znf.entity.BeanParent;
import com.obrevio.hmapp.znf.entity.CancelStateBean;
import com.obrevio.hmapp.znf.entity.CollectListBean;
import com.obrevio.hmapp.znf.entity.CropTimeBean;
import com.obrevio.hmapp.znf.entity.PortraitModel;
import com.obrevio.hmapp.znf.entity.TimeStateBean;
import com.obrevio.hmapp.znf.entity.ValuesModel;
import com.obrevio.hmapp.znf.util.AesCipher;
import com.obrevio.hmapp.znf.util.AppSettings;
import com.obrevio.hmapp.znf.util.DateUtil;
import com.obrevio.hmapp.znf.util.HttpUtil;
import com.obrevio.hmapp.znf.util.HttpUtil2;
import com.obrevio.hmapp.znf.util.ImageUtils;
import com.obrevio.hmapp.znf.util.PermissionChecker;
import com.obrevio.hmapp.znf.util.SignUtil;
import com.obrevio.hmapp.znf.util.ToastUtil2;
import com.obrevio.hmapp.znf.util.compress.ImageCompressor;
import com.obrevio.hmapp.znf.view.FriendGroupDialog;
import com.obrevio.hmapp.znf.view.LoadingDialog;

import org.xutils.common.Callback;
import org.xutils.view.annotation.ViewInject;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 作物检测：将拍照或点击相册后的图片显示在识别页面
 */
public class CropCreateActivity extends BaseFragmentActivity implements View.OnClickListener {
    /**
     * Request codes that onRequestPermissionsResult switches on; a grant under locationRequestCode
     * restarts location, while the retry and storage codes only show a toast on denial.
     */
    public final int locationRequestCode = 11;
    public final int locationRetryRequestCode = 12;
    public final int storageRequestCode = 10;
    /**
     * Written by locationListener on each fix with error code 0; as doubles they stay 0.0 until a
     * fix arrives.
     */
    public double latitude;
    public double longitude;
    /**
     * Read from the Collection intent extra in onFirstResume, so it is null when the starting
     * intent did not carry that extra.
     */
    public CollectListBean.Collect collect;
    /**
     * Replaced by startLocation, which stops and destroys any previous client first, and released
     * in onDestroy.
     */
    public AMapLocationClient locationClient;
    public AMapLocationClientOption locationOption = null;
    /**
     * Last address from a successful fix, sent as the Address parameter by uploadDetection; it
     * stays empty if no fix has arrived before the upload.
     */
    public String address = "";
    /**
     * Displays the bitmap decoded by showCropImage.
     */
    @ViewInject(R.id.iv_identity_img)
    private ImageView identityImage;
    @ViewInject(R.id.btn_identify)
    private Button identifyButton;
    @ViewInject(R.id.return_img)
    private ImageView returnButton;
    // 定位监听器
    AMapLocationListener locationListener = new AMapLocationListener() {
        @Override
        public void onLocationChanged(AMapLocation amapLocation) {
            // Only fixes with error code 0 overwrite address and coordinates; failures are only
            // logged, so the values from the previous good fix remain in use.
            if (amapLocation != null) {
                if (amapLocation.getErrorCode() == 0) {
                    amapLocation.getLocationType();
                    address = amapLocation.getAddress();

                    latitude = amapLocation.getLatitude();
                    longitude = amapLocation.getLongitude();
                    float accuracy = amapLocation.getAccuracy();
                    long locationTime = amapLocation.getTime();
                    String date = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(locationTime));
                } else {
                    Log.e("AmapError", "location Error, ErrCode:" + amapLocation.getErrorCode() + ", errInfo:" + amapLocation.getErrorInfo());
                }
            }
        }
    };
    private String imagePath;
    /**
     * Created by showLoadingDialog just before the upload request and dismissed by the upload
     * callbacks.
     */
    private LoadingDialog loadingDialog4;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_crop_create;
    }

    @Override
    protected void onFirstResume() {
        // Camera permission is requested whatever the SDK flag, under request code 1, which
        // onRequestPermissionsResult has no case for, so its result goes to the default branch.
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.CAMERA}, 1);
        }
        HMApplication application = (HMApplication) getApplication();
        // Location and storage permissions are requested only when the application reports
        // is23SDK.
        if (application.is23SDK) {
            checkPermissions();
        }
        collect = (CollectListBean.Collect) getIntent().getSerializableExtra("Collection");
        returnButton.setOnClickListener(this);
        identifyButton.setOnClickListener(this);
        // Location starts at once even while permission may still be pending; a later grant under
        // locationRequestCode calls startLocation again, which rebuilds the client.
        startLocation();
        showCropImage();

    }

    /**
     * Requests fine location and write storage separately, each under its own code, so
     * onRequestPermissionsResult can tell the two results apart.
     */
    private void checkPermissions() {
        if (PermissionChecker.lacksLocationPermission(this)) {
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.ACCESS_FINE_LOCATION}, locationRequestCode);
        } else {
            Log.i("判断3步", "这是第三步");
        }
        if (PermissionChecker.lacksWriteStoragePermission(this)) {
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, storageRequestCode);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode) {
            case locationRequestCode:
                // grantResults can be empty when the request is interrupted, so its length is
                // checked before index 0 is read.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    startLocation();
                } else {
                    ToastUtil2.showToast(CropCreateActivity.this, "请打开定位权限");
                }
                break;
            // A grant under this code needs no action here; only a denial is reported to the user.
            case locationRetryRequestCode:
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                } else {
                    ToastUtil2.showToast(CropCreateActivity.this, "请打开定位权限");
                }
                break;
            case storageRequestCode:
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                } else {
                    ToastUtil2.showToast(CropCreateActivity.this, "请打开存储权限");
                }
                break;
            default:
                break;
        }
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // 在没有finish()恢复的activity时，执行非首次打开的showCropImage()
        showCropImage();
    }

    /**
     * Decodes the file afresh on each call, so a replaced photo shows when the activity comes
     * back; if decoding fails the view receives a null bitmap and shows nothing.
     */
    public void showCropImage() {
        Bitmap bm = BitmapFactory.decodeFile(Environment.getExternalStorageDirectory() + "/crop/test.jpg");
        identityImage.setImageBitmap(bm);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_identify:
                // 点击识别之后，按钮设置为不可用状态，请求数据失败后将此按钮再改为可用状态，避免一次识别多次重复请求
                identifyButton.setEnabled(false);
                checkDetectionAvailable();
                break;
            case R.id.return_img:
                // Confirming abandonment finishes every activity held in
                // croptextcameraalbumActivitys, then opens the list with is_update false because
                // nothing was submitted.
                FriendGroupDialog.DialogBuilder builder = new FriendGroupDialog.DialogBuilder(CropCreateActivity.this);
                builder.setMessage("您确定要放弃此次检测");
                builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        for (int i = 0; i < HMApplication.croptextcameraalbumActivitys.size(); i++) {
                            HMApplication.croptextcameraalbumActivitys.get(i).finish();
                        }
                        Intent intent = new Intent(CropCreateActivity.this, CropTestListActivity.class);
                        intent.putExtra("is_update", false);
                        startActivity(intent);
                        CropCreateActivity.this.finish();

                    }
                });
                builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
                builder.create().show();
                break;
        }
    }

    /**
     * Stops and destroys any existing client before creating a new one, so repeated calls, such as
     * after a permission grant, never leave two clients delivering fixes.
     */
    public void startLocation() {
        if (locationClient != null) {
            locationClient.stopLocation();
            locationClient.onDestroy();
        }
        locationClient = new AMapLocationClient(CropCreateActivity.this);
        locationOption = new AMapLocationClientOption();
        // 设置定位监听
        locationClient.setLocationListener(locationListener);
        // 设置为高精度定位模式
        locationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
        // High-accuracy mode with a 2000 ms interval keeps fixes coming, so address and the
        // coordinates keep updating until the client is stopped.
        locationOption.setInterval(2000L);
        // 设置定位参数
        locationClient.setLocationOption(locationOption);
        locationClient.startLocation();
    }

    @Override
    protected void onDestroy() {
        // The client is stopped and released before super.onDestroy so no more fixes reach the
        // listener once the activity is gone.
        if (locationClient != null) {
            locationClient.stopLocation();
            locationClient.onDestroy();
        }
        super.onDestroy();
    }

    /**
     * Builds a CropTimeBean with an empty ID, signs it with the current Unix-seconds time, wraps
     * the time and bean in a BeanParent as A and N, serialises that to JSON, and AES-encrypts it
     * with a freshly generated random key; the key, converted by digitsToLetters, is appended to
     * the ciphertext, and the same encryptor later decrypts the response.
     */
    private void checkDetectionAvailable() {
        //生成签名
        String time = DateUtil.currentUnixSeconds();
        CropTimeBean book = new CropTimeBean();
        book.setID("");
        book.setMToken(SignUtil.signRequest(book.getAllData(), time));
        BeanParent parent = new BeanParent();
        parent.setA(time);
        parent.setN(book);
        String data = GsonUtil.GsonString(parent);
        // 生成密钥
        final String key = SignUtil.randomDigits();
        // 转换密钥，拼接在密文之后
        final String keyhex = SignUtil.digitsToLetters(key);
        final AesCipher encryptor = new AesCipher(key);
        // If encryption throws, ciphertext stays null and the concatenation below yields the text
        // "null" followed by the key text.
        String ciphertext = null;
        try {
            ciphertext = encryptor.encrypt(data);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The request carries a single parameter A: ciphertext first, converted key text last.
        String abc = ciphertext + keyhex;

        //参数放入map集合
        Map<String, String> params = new HashMap<String, String>();
        params.put("A", abc);

        HttpUtil.post(CropCreateActivity.this,
                "http://detect.example/HMDDApi/DiscernDetection/JudgeDiscernDetectionIssue",
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        try {
                            // The response is decrypted with the same key as the request; a
                            // decryption or parse failure, or a null bean, lands in the catch,
                            // which re-enables the button.
                            String jmResponse = encryptor.decrypt(response);
                            TimeStateBean bean = GsonUtil.GsonToBean(jmResponse, TimeStateBean.class);
                            // Only the exact string "true" continues to the upload; any other
                            // result is shown as the service being paused for maintenance.
                            if (bean.getResult().equals("true")) {
                                uploadDetection();
                            } else {
                                identifyButton.setEnabled(true);
                                ToastUtil2.showLongToast(CropCreateActivity.this, "系统维护，检测服务暂时中止！请在系统开服后重新检测！");
                            }
                        } catch (Exception e) {
                            identifyButton.setEnabled(true);
                            e.printStackTrace();
                            ToastUtil2.showNetworkError(CropCreateActivity.this);
                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        identifyButton.setEnabled(true);
                        ToastUtil2.showNetworkError(CropCreateActivity.this);
                    }
                }, params);
    }

    /**
     * Decodes the image, re-encodes it as quality-100 JPEG, Base64-encodes the bytes and puts them
     * in one ValuesModel named test.jpg. That one-item list is serialised to JSON and stored as
     * the Values string of a PortraitModel, so the returned PortraitModel JSON contains the list
     * as JSON nested inside a string.
     */
    public String buildImagePayload(String imagePath) {
        List<ValuesModel> list = new ArrayList<>();
        ValuesModel valuesModel = new ValuesModel();
        valuesModel.setFileName("test.jpg");
        byte[] photo;
        File file = new File(imagePath);
        Bitmap bitmap;
        if (file.isFile()) {
            // 读取图片
            try {
                bitmap = BitmapFactory.decodeFile(imagePath);
            } catch (OutOfMemoryError e1) {
                DisplayMetrics dm = new DisplayMetrics();
                getWindowManager().getDefaultDisplay().getMetrics(dm);
                bitmap = ImageUtils.loadSquareThumbnail(this, imagePath, dm.widthPixels);
            }
            int bitmapSize = ImageUtils.getBitmapByteCount(bitmap);
            Log.i("bitmapSize=", String.valueOf(bitmapSize));
            // Bitmaps whose byte count exceeds 7372800 are compressed by ImageCompressor into the
            // external cache directory and decoded again with sampling before being re-encoded.
            if (bitmapSize > 7372800) {
                File tempTargetImageFile = new File(imagePath);
                File cacheDir = new File(getBaseContext().getExternalCacheDir().getAbsolutePath());
                ImageCompressor imageCompressor = new ImageCompressor(cacheDir);
                File targetImageFile = imageCompressor.compress(tempTargetImageFile);
                bitmap = ImageUtils.decodeFileSampled(targetImageFile.getPath());
            }
            ByteArrayOutputStream baos = new ByteArrayOutputStream();
            // Quality 100 keeps JPEG detail at the cost of size; the decoded bitmap, whichever
            // path produced it, is what gets encoded.
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, baos);
            photo = baos.toByteArray();

        } else {
            Log.i("TAG", "文件不存在");
            photo = null;
        }
        valuesModel.setImageSource(new String(Base64.encodeToString(photo, Base64.DEFAULT)));
        list.add(valuesModel);
        String values = GsonUtil.GsonString(list);
        PortraitModel portraitModel = new PortraitModel();
        // From, NeedThumbnail "1" and Types "DiscernDetection" are the same for every upload from
        // this screen.
        portraitModel.setFrom("Android");
        portraitModel.setNeedThumbnail("1");
        portraitModel.setTypes("DiscernDetection");
        portraitModel.setValues(values);
        return GsonUtil.GsonString(portraitModel);
    }

    /**
     * Neither the back key nor an outside touch can cancel it, so it stays until one of the upload
     * callbacks dismisses it.
     */
    public void showLoadingDialog() {
        loadingDialog4 = new LoadingDialog(CropCreateActivity.this, "正在加载...");
        loadingDialog4.setCancelable(false);
        loadingDialog4.setCanceledOnTouchOutside(false);
        loadingDialog4.show();
    }

    private void uploadDetection() {
        // The file is checked before the dialog is shown, so a missing photo re-enables the button
        // and returns without a dialog or a request.
        if (!new File(Environment.getExternalStorageDirectory() + "/crop/test.jpg").isFile()) {
            identifyButton.setEnabled(true);
            ToastUtil2.showToast(CropCreateActivity.this, "图片不存在，请重新拍照！");
            return;
        }
        showLoadingDialog();
        HashMap<String, String> params = new HashMap<String, String>();
        // Member fields come from AppSettings with an empty default, and String.valueOf turns
        // whatever value is stored into text.
        params.put("MemberID", String.valueOf(AppSettings.getInstance().get("HMMemberId", "")));
        params.put("MemberTypeCode", String.valueOf(AppSettings.getInstance().get("HMMEMBERTYPECODE", "")));
        params.put("MemberTypeName", String.valueOf(AppSettings.getInstance().get("MEMBERTYPENAME", "")));
        params.put("Name", String.valueOf(AppSettings.getInstance().get("HMName", "")));
        params.put("RealName", String.valueOf(AppSettings.getInstance().get("HMRealName", "")));
        params.put("MobilePhone", String.valueOf(AppSettings.getInstance().get("HMMOBILEPHONE", "")));
        params.put("Address", address);
        params.put("CropName", String.valueOf(AppSettings.getInstance().get("CROPTESTCREATEACTIVITY_CROPNAME", "")));
        // The image payload is built synchronously on the calling thread, including any decode or
        // compression, before the request is sent.
        params.put("Image", buildImagePayload(Environment.getExternalStorageDirectory() + "/crop/test.jpg"));

        HttpUtil2.post(HttpUtil2.buildParams("http://detect.example/HMDDApi/DiscernDetection/IssueDiscernDetection"
                , params), new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                CancelStateBean bean = GsonUtil.GsonToBean(result, CancelStateBean.class);
                try {
                    // Code "0" is success; any other code shows the server's message and
                    // re-enables the button so the user can submit again.
                    if (bean.getCode().equals("0")) {
                        // The photo is deleted only after a successful upload, so a failed attempt
                        // can be retried with the same image.
                        deleteTempImage();
                        for (int i = 0; i < HMApplication.croptextcameraalbumActivitys.size(); i++) {
                            HMApplication.croptextcameraalbumActivitys.get(i).finish();
                        }
                        Intent intent = new Intent(CropCreateActivity.this, CropTestListActivity.class);
                        intent.putExtra("is_update", true);
                        startActivity(intent);
                        CropCreateActivity.this.finish();
                    } else {
                        identifyButton.setEnabled(true);
                        ToastUtil2.showToast(CropCreateActivity.this, bean.getMsg());
                    }
                } catch (Exception e) {
                    identifyButton.setEnabled(true);
                    ToastUtil2.showToast(CropCreateActivity.this, "图片上传失败，请重新提交！");
                }
                // Dismissed after both branches and after the catch; onError and onCancelled
                // dismiss it themselves, and onFinished does nothing.
                loadingDialog4.dismiss();
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                identifyButton.setEnabled(true);
                loadingDialog4.dismiss();
                ToastUtil2.showToast(CropCreateActivity.this, "网络不给力，请稍后再试！");
            }

            @Override
            public void onCancelled(Callback.CancelledException cex) {
                identifyButton.setEnabled(true);
                loadingDialog4.dismiss();
            }

            @Override
            public void onFinished() {

            }
        });
    }

    private void deleteTempImage() {
        // Only a regular file at the fixed path is deleted; when none exists nothing happens.
        File file = new File(Environment.getExternalStorageDirectory() + "/crop/test.jpg");
        if (file.isFile()) {
            file.delete();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            FriendGroupDialog.DialogBuilder builder = new FriendGroupDialog.DialogBuilder(CropCreateActivity.this);
            builder.setMessage("您是否要放弃此次检测");
            builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                    startActivity(new Intent(CropCreateActivity.this, CropTestListActivity.class));
                    CropCreateActivity.this.finish();
                }
            });
            builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {

                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                }
            });
            builder.create().show();
            return true;
        }
        return false;
    }
}
