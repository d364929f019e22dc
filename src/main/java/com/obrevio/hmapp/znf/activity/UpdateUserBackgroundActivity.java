/*
 * Lets the user replace their background image by taking a photo or picking one from the gallery.
 * The image is then cropped to 6:5 and saved as a JPEG at avatarFilePath. A background thread
 * reloads that file with its EXIF rotation applied and Base64-encodes it into a JSON payload. It
 * hands the payload to uiHandler, which calls submitBackground on the main thread.
 * submitBackground signs and AES-encrypts the member details, posts them with the payload, and on
 * a decrypted response code of "0" returns result 11 to the caller and finishes. The static
 * imageUri carries the image location between the camera, crop and result callbacks.
 */
package com.obrevio.hmapp.znf.activity;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.util.Base64;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.obrevio.hmapp.R;
import com.obrevio.hmapp.sdklibrary.util.GsonUtil;
import com.obrevio.hmapp.znf.BaseFragmentActivity;
import com.obrevio.hmapp.znf.HMApplication;
import com.obrevio.hmapp.znf.entity.BeanParent;
import com.obrevio.hmapp.znf.entity.PortraitModel;
import com.obrevio.hmapp.znf.entity.UpdateUserBackgroundBgBean;
import com.obrevio.hmapp.znf.entity.ValuesModel;
import com.obrevio.hmapp.znf.util.AppSettings;
import com.obrevio.hmapp.znf.util.ErrorLogger;
import com.obrevio.hmapp.znf.util.ImageUtils;
import com.obrevio.hmapp.znf.util.PermissionChecker;
import com.obrevio.hmapp.znf.util.SignUtil;
import com.obrevio.hmapp.znf.util.DateUtil;
import com.obrevio.hmapp.znf.util.ToastUtil2;
import com.obrevio.hmapp.znf.util.AppInfoUtil;
import com.obrevio.hmapp.znf.util.HttpUtil2;
import com.obrevio.hmapp.znf.util.AesCipher;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.xutils.common.Callback;
import org.xutils.view.annotation.ViewInject;
import org.json.JSONObject;

public class UpdateUserBackgroundActivity extends BaseFragmentActivity
{
    /**
     * Filled by ViewInject, presumably before onFirstResume uses them; set in the layout returned
     * by getLayoutId.
     */
    @ViewInject(R.id.rLayout_titleBar)
    private RelativeLayout titleBar;
    @ViewInject(R.id.ll_choose_photo)
    private LinearLayout   choosePhotoLayout;
    @ViewInject(R.id.ll_take_photo)
    private LinearLayout   takePhotoLayout;
    /**
     * Capture and the storage permission both use 11, but they arrive in different callbacks
     * (onActivityResult and onRequestPermissionsResult), so the switches there cannot confuse
     * them.
     */
    public static final int REQUEST_CAPTURE_IMAGE  = 11;
    public static final int REQUEST_PICK_IMAGE     = 12;
    public static final int REQUEST_CROP_IMAGE     = 13;
    public static final int PERMISSION_REQUEST_CAMERA = 10;
    public static final int PERMISSION_REQUEST_STORAGE = 11;
    /**
     * openCamera sets this to the capture file, and cropImage then overwrites it with the URI
     * being cropped.
     */
    protected static    Uri imageUri;
    private Bitmap croppedBitmap;
    /**
     * Must equal the literal 1001 that uploadImage puts in msg.what, or handleMessage will ignore
     * the upload.
     */
    private final int uploadMessageCode = 1001;
    /**
     * The cropped bitmap is written here by saveBitmapToFile and read back by the upload thread,
     * so both must use this same path.
     */
    String avatarFilePath = Environment.getExternalStorageDirectory() + File.separator + "avatar.jpg";

    @Override
    protected int getLayoutId()
    {
        return R.layout.activity_update_user_background;
    }

    @Override
    protected void onFirstResume()
    {
        showTitleLeft();
        setTitleText("更换背景图片");
        // Falls back to the default colour when no skin colour is stored; Color.parseColor throws
        // IllegalArgumentException on a string it cannot parse.
        String bgc4 = (String) AppSettings.getInstance().getPreference("KEY_SKININFO_SHOWCOLOR",
                "#2DBE60");
        titleBar.setBackground(new ColorDrawable(Color.parseColor(bgc4)));
        setListener();

    }

    public void setListener()
    {
        takePhotoLayout.setOnClickListener(new View.OnClickListener()
        {// 拍摄背景照片
            @Override
            public void onClick(View v)
            {
                HMApplication hmApplication = (HMApplication) getApplication();
                // When the is23SDK flag is set, a runtime permission check comes first; otherwise
                // the camera opens at once.
                boolean is23 = HMApplication.is23SDK;
                if (is23)
                {
                    requestCameraPermission();
                }
                else
                {
                    openCamera();
                }
            }
        });

        choosePhotoLayout.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {// 选择背景照片
                HMApplication hmApplication = (HMApplication) getApplication();
                boolean is23 = HMApplication.is23SDK;
                if (is23)
                {
                    requestStoragePermission();
                }
                else
                {
                    openGallery();
                }
            }
        });
    }

    /**
     * 申请相机权限，已有权限时直接打开相机
     */
    private void requestCameraPermission()
    {
        // Opens the camera directly if the permission is already held; otherwise the answer comes
        // back through onRequestPermissionsResult.
        if (PermissionChecker.lacksCameraPermission(this))
        {
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.CAMERA},
                    PERMISSION_REQUEST_CAMERA);
        }
        else
        {
            openCamera();
        }
    }

    /**
     * 申请权限
     */
    private void requestStoragePermission()
    {
        // The gallery path is gated on write-storage permission, which saveBitmapToFile also needs
        // to create avatar.jpg.
        if (PermissionChecker.lacksWriteStoragePermission(this))
        {
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                    PERMISSION_REQUEST_STORAGE);
        }
        else
        {
            openGallery();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions,
                                           @NonNull int[] grantResults)
    {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode)
        {
            case PERMISSION_REQUEST_CAMERA:
            {
                // An empty grantResults array, which is what an interrupted request gives, is
                // treated the same as a denial.
                if (grantResults.length > 0
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED)
                {
                    openCamera();
                }
                else
                    // Permission Denied
                {
                    ToastUtil2.showToast((Context) this, (CharSequence) "请打开照相机权限");
                }

            }
            // Placed after the case block, this break still ends the camera case before the
            // storage case.
            break;

            case PERMISSION_REQUEST_STORAGE:
            {
                {
                    if (grantResults.length > 0
                            && grantResults[0] == PackageManager.PERMISSION_GRANTED)
                    {
                        openGallery();
                    }
                    else
                        // Permission Denied
                    {
                        ToastUtil2.showToast((Context) this, (CharSequence) "请打开存储权限");
                    }

                }
                break;
            }
            default:
                break;
        }
    }

    /**
     * 打开照相机
     */
    private void openCamera()
    {
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // EXTRA_OUTPUT makes the camera write the full photo to image.jpg, so the result intent
        // need not hold the image and the capture case crops this URI instead.
        imageUri = Uri.fromFile(new File(Environment.getExternalStorageDirectory(),
                "image.jpg"));
        intent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);
        startActivityForResult(intent, REQUEST_CAPTURE_IMAGE);
    }

    /**
     * 进相册
     */
    private void openGallery()
    {
        Intent intent = new Intent(Intent.ACTION_PICK);
        intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
        startActivityForResult(intent, REQUEST_PICK_IMAGE);
    }

    public void cropImage(Uri uri)
    {
        imageUri = uri;
        Intent intent = new Intent("com.android.camera.action.CROP");
        intent.setDataAndType(uri, "image/*");
        intent.putExtra("crop", "true");
        // The output size matches the aspect ratio: 240 / 200 = 6 / 5.
        intent.putExtra("aspectX", 6);//裁剪宽高比例 6:5
        intent.putExtra("aspectY", 5);
        //输出图片的宽高像素
        intent.putExtra("outputX", 240);
        intent.putExtra("outputY", 200);
        // Asks the cropper to return the small bitmap in the result extras under "data", which
        // getBitmapFromIntent reads.
        intent.putExtra("return-data", true);
        startActivityForResult(intent, REQUEST_CROP_IMAGE);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        // Cancelled or failed results are ignored, so backing out of the camera, gallery or
        // cropper does nothing.
        if (resultCode == RESULT_OK)
        {
            switch (requestCode)
            {
                case REQUEST_CAPTURE_IMAGE:
                    System.out.println("照相机返回的数据：" + data);
                    String filepath = new File(Environment.getExternalStorageDirectory(),
                            "image.jpg").getAbsolutePath();
                    // Uses the URI saved by openCamera, because the photo went to that file.
                    cropImage(imageUri);
                    break;
                case REQUEST_PICK_IMAGE:
                    // The gallery returns the chosen image's URI in the result data.
                    cropImage(data.getData());
                    break;
                case REQUEST_CROP_IMAGE:
                    System.out.println("裁剪完之后的图片:" + data);
                    // Upload happens only if a bitmap came back and was saved. A missing bitmap or
                    // a failed save skips the upload with no message.
                    Bitmap croppedData = data == null ? null : getBitmapFromIntent(data);
                    if (croppedData == null || !saveBitmapToFile(croppedData))
                    {
                        break;
                    }
                    if (data != null)
                    {
                        croppedBitmap = (Bitmap) data.getExtras().getParcelable("data");
                    }
                    uploadImage();

                    break;
            }
        }
    }

    private boolean saveBitmapToFile(Bitmap bitmap)
    {
        System.out.println("获取外部存储的路径：" + Environment.getExternalStorageDirectory());
        File file = new File(avatarFilePath);
        // Removing the old file means each crop replaces the previous one at the same path.
        if (file.exists())
        {
            file.delete();
        }

        FileOutputStream fos = null;
        try
        {
            file.createNewFile();
            fos = new FileOutputStream(file);
        }
        catch (IOException e)
        {
            e.printStackTrace();
            // False only when the file cannot be created or opened, for example without storage
            // permission; the caller then skips the upload.
            return false;
        }

        // Quality 100 keeps the maximum JPEG quality for the file the upload thread reloads.
        bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fos);
        try
        {
            fos.flush();
            fos.close();
        }
        catch (IOException e)
        {
            e.printStackTrace();
        }
        return true;
    }

    private Bitmap getBitmapFromIntent(Intent data)
    {
        //从Intent中获取图片
        System.out.println("data = " + data);
        // getExtras can be null, in which case null is returned and the crop result is skipped.
        Bundle extras = data.getExtras();
        System.out.println("extras = " + extras);
        Bitmap bitmap = null;
        if (extras != null)
        {
            bitmap = (Bitmap) extras.getParcelable("data");
            System.out.println("bitmap = " + bitmap);
        }
        return bitmap;
    }

    public void uploadImage()
    {
        try
        {
            // Decoding, rotating, compressing and Base64 run off the main thread; the finished
            // JSON goes to uiHandler because submitBackground and its callback work with the
            // activity.
            new Thread()
            {
                @Override
                public void run()
                {
                    // Reloads the file just saved rather than reusing the in-memory crop, and
                    // applies the rotation read from the same file's EXIF data.
                    Bitmap bm = ImageUtils.rotateBitmap(ImageUtils.loadFullSizeBitmap(getBaseContext(), avatarFilePath),
                            ImageUtils.readExifRotation(avatarFilePath));
                    ByteArrayOutputStream baos = new ByteArrayOutputStream();
                    bm.compress(Bitmap.CompressFormat.JPEG, 100, baos);
                    byte[] b = baos.toByteArray();
                    // Base64.DEFAULT wraps the output with a newline every 76 characters, and
                    // those newlines end up in the JSON string.
                    String farmingInfo = new String(Base64.encodeToString(b, Base64.DEFAULT));
                    try
                    {
                        baos.close();
                    }
                    catch (IOException e)
                    {
                        ErrorLogger.log(e);
                    }
                    String jsonString = buildRequestJson(farmingInfo);
                    Message msg = new Message();
                    msg.obj = jsonString;
                    msg.what = 1001;
                    uiHandler.sendMessage(msg);
                }
            }.start();
        }
        catch (Exception e)
        {

        }
    }

    /**
     * 构建上传图片的JSON
     */
    public String buildRequestJson(String farminginfo)
    {
        // The single image is serialised as a one-element list into a JSON string, which is then
        // stored as the values field of PortraitModel, so values holds JSON nested inside JSON.
        List<ValuesModel> list = new ArrayList<ValuesModel>();
        ValuesModel model = new ValuesModel();
        model.setFileName("b.JPEG");
        model.setImageSource(farminginfo);
        list.add(model);
        String values = GsonUtil.GsonString(list);

        PortraitModel contentModel = new PortraitModel();
        contentModel.setFrom("Android");
        contentModel.setNeedThumbnail("1");
        contentModel.setTypes("android_question");
        contentModel.setValues(values);
        return GsonUtil.GsonString(contentModel);
    }

    /**
     * The no-argument Handler binds to the Looper of the thread that builds the activity, so
     * handleMessage runs on the main thread.
     */
    @SuppressLint("HandlerLeak")
    private Handler uiHandler = new Handler()
    {

        @Override
        public void handleMessage(Message msg)
        {
            switch (msg.what)
            {
                // Any other message code falls through the switch and is ignored.
                case uploadMessageCode:
                    String jsonString = (String) msg.obj;
                    submitBackground(jsonString);
                    break;
            }
        }
    };

    /**
     * S is the image JSON from buildRequestJson; it is posted as is, while the member details go
     * encrypted in A.
     */
    private void submitBackground(String S)
    {
        String HMMemberId = (String) AppSettings.getInstance().getPreference("HMMemberId", "");
        String unixSeconds = DateUtil.currentUnixSeconds();
        UpdateUserBackgroundBgBean updateUserBackgroundBgBean = new UpdateUserBackgroundBgBean();
        updateUserBackgroundBgBean.setMemberID(HMMemberId);
        updateUserBackgroundBgBean.setVersion(AppInfoUtil.getVersionName(getBaseContext()));
        updateUserBackgroundBgBean.setIP(String.valueOf(AppSettings.getInstance().getPreference("GETIPADDRESS", "")));
        updateUserBackgroundBgBean.setClient("AndroId");
        // The signature is computed after member ID, version, IP and client are set and before
        // MToken, so it covers those fields. Setting anything after this line would leave it
        // unsigned.
        String sign = SignUtil.signRequest(updateUserBackgroundBgBean.getAllData(), unixSeconds);
        updateUserBackgroundBgBean.setMToken(sign);
        BeanParent beanParent = new BeanParent();
        // The same unixSeconds value is used both for the signature and as the timestamp field of
        // the wrapper.
        beanParent.setA(unixSeconds);
        beanParent.setN(updateUserBackgroundBgBean);
        String beanParentJson = GsonUtil.GsonString(beanParent);
        // 1. 生成秘钥key
        String keyletters = SignUtil.randomDigits();
        // 2 生成秘钥key串
        final String letters = SignUtil.digitsToLetters(keyletters);
        // This cipher instance is kept final because onSuccess reuses it to decrypt the response
        // with the same key.
        final AesCipher aesCipher = new AesCipher(keyletters);
        String cipher = null;
        try
        {
            cipher = aesCipher.encrypt(beanParentJson);
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
        // A joins the ciphertext and the letter form of the key into one parameter.
        String A = cipher + letters;
        Map<String, String> map = new HashMap<>();
        map.put("A", A);
        map.put("S", S);
        HttpUtil2.post(HttpUtil2.buildParams("https://api.example:6009/NYCircleAPI/BackgroundApi/AddMap", map), new Callback.CommonCallback<String>()
        {
            @Override
            public void onSuccess(String s)
            {
                try
                {// 开始解密
                    // The response is decrypted and parsed as JSON. Only code "0" counts as
                    // success; any other code, or a decrypt or parse exception, leaves the screen
                    // open without a message.
                    String cipher2 = aesCipher.decrypt(s);
                    JSONObject json2 = new JSONObject(cipher2);
                    String code = json2.getString("code");
                    if (code.equals("0"))
                    {
                        Intent intent = new Intent();
                        intent.putExtra("bg_layout",true);
                        // Result code 11 with bg_layout set to true tells the calling screen that
                        // the background changed.
                        setResult(11,intent);
                        finish();
                    }
                }
                catch (Exception e)
                {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback)
            {
                // Only transport errors reach here and show the network toast; server-side
                // rejections are handled silently in onSuccess.
                ToastUtil2.showToast((Context) UpdateUserBackgroundActivity.this, (CharSequence) "网络不给力，请稍后再试！");
            }

            @Override
            public void onCancelled(Callback.CancelledException cex)
            {

            }

            @Override
            public void onFinished()
            {

            }
        });
    }
}
