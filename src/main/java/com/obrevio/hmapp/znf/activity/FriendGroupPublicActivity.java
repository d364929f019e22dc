/*
 * Composes and publishes a circle post made of text, up to nine photos and an optional location
 * label. On first resume the views are bound, the photo strip adapter is attached, the location
 * service is started (behind a runtime permission on newer SDKs) and the too-long notice is built.
 * Sending posts the text first as an encrypted request and stores the returned DynamicID in
 * dynamicId. If photos are selected, they are then compressed on a worker thread and handed to
 * uploadHandler, which uploads them with that id. selectedPhotos is shared by the adapter, submit
 * and the upload chain.
 */
package com.obrevio.hmapp.znf.activity;

import android.Manifest;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.ActivityCompat;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Base64;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.amap.api.location.AMapLocation;
import com.obrevio.hmapp.R;
import com.obrevio.hmapp.sdklibrary.util.GsonUtil;
import com.obrevio.hmapp.znf.BaseFragmentActivity;
import com.obrevio.hmapp.znf.HMApplication;
import com.obrevio.hmapp.znf.entity.BeanParent;
import com.obrevio.hmapp.znf.entity.CurrentLocationBean;
import com.obrevio.hmapp.znf.entity.FriendGroupAroundBean;
import com.obrevio.hmapp.znf.entity.FriendGroupPublicBean;
import com.obrevio.hmapp.znf.entity.FriendGroupublicPhotoBean;
import com.obrevio.hmapp.znf.entity.MainChooseFragmentBean;
import com.obrevio.hmapp.znf.entity.PortraitModel;
import com.obrevio.hmapp.znf.entity.ValuesModel;
import com.obrevio.hmapp.znf.util.AesCipher;
import com.obrevio.hmapp.znf.util.AppInfoUtil;
import com.obrevio.hmapp.znf.util.AppSettings;
import com.obrevio.hmapp.znf.util.Base64Utils;
import com.obrevio.hmapp.znf.util.DateUtil;
import com.obrevio.hmapp.znf.util.ErrorLogger;
import com.obrevio.hmapp.znf.util.HttpUtil2;
import com.obrevio.hmapp.znf.util.ImagePickerHelper;
import com.obrevio.hmapp.znf.util.ImageLoader2;
import com.obrevio.hmapp.znf.util.ImageUtils;
import com.obrevio.hmapp.znf.util.SharedPrefsUtil;
import com.obrevio.hmapp.znf.util.LocationUtils;
import com.obrevio.hmapp.znf.util.PermissionChecker;
import com.obrevio.hmapp.znf.util.SignUtil;
import com.obrevio.hmapp.znf.util.ToastUtil2;
import com.obrevio.hmapp.znf.service.LocationService2;
import com.obrevio.hmapp.znf.view.FriendGroupDialog;
import com.obrevio.hmapp.znf.view.HorizontalListView;
import com.obrevio.hmapp.znf.view.LoadingDialog;
import com.readystatesoftware.viewbadger.BadgeView;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import de.greenrobot.event.EventBus;
import me.nereo.multi_image_selector.MultiImageSelectorActivity;

import org.json.JSONObject;
import org.xutils.common.Callback;

/**
 * The activity is its own click listener for the cancel, send and location views, and it receives
 * results from the image selector, the location picker and the permission requests.
 */
public class FriendGroupPublicActivity extends BaseFragmentActivity implements View.OnClickListener {
    private RelativeLayout titleLayout;
    private TextView cancelText;
    private TextView sendText;
    private EditText contentEdit;
    private HorizontalListView photoListView;
    private TextView locationText;
    private RelativeLayout locationLayout;
    /**
     * Caps both the selector's max_select_count and the number of tiles the photo adapter shows.
     */
    private final int maxImageCount = 9;
    /**
     * The what code the worker thread in uploadPhotos uses so that uploadHandler knows to call
     * uploadImage.
     */
    private final int msgUploadImage = 1001;
    /**
     * Request code that onActivityResult uses to tell the image selector's result apart from the
     * location picker's.
     */
    private final int requestSelectImage = 2;
    /**
     * Passed to the selector as select_count_mode.
     */
    int selectMode = 1;
    /**
     * Permission request codes, each mapped in onRequestPermissionsResult to a follow-up: storage
     * opens the selector, fine location opens the picker, and location starts the location
     * service.
     */
    public final int permissionStorageCode = 10;
    public final int permissionFineLocationCode = 11;
    public final int permissionLocationCode = 12;
    public final int requestChooseLocation = 1002;
    /**
     * Upper bound on the post text, enforced by contentWatcher.
     */
    private final int maxContentLength = 2000;
    /**
     * Coordinates and area stay empty strings until a location event or a picker result fills
     * them, so a post without a location sends empty longitude and latitude.
     */
    private String latitude = "";
    private String longitude = "";
    private String areaName = "";
    /**
     * Filled from the text upload's response; uploadImage sends it so the photos attach to that
     * post.
     */
    private String dynamicId = "";
    private boolean hasContent = false;
    /**
     * Absolute paths of the chosen photos. The list is created in setupPhotoList and replaced
     * wholesale by each selector result.
     */
    private ArrayList<String> selectedPhotos;
    private PictureAdapter pictureAdapter;
    private LoadingDialog loadingDialog;
    //定位坐标
    private String currentLocation;
    //当前定位城市
    private String locationCity;
    /**
     * Built once in setupPhotoList and shown repeatedly by showTooLongNotice.
     */
    private FriendGroupDialog.DialogBuilder noticeDialogBuilder;
    //返回跳转的界面
    private String publicFrom;
    /**
     * Handles both child screens. The selector returns the complete new selection, because
     * openImageSelector passes the current one as default_list, so the list is swapped rather than
     * merged.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == requestSelectImage) {
            if (resultCode == RESULT_OK) {
                selectedPhotos = data.getStringArrayListExtra("select_result");
                pictureAdapter.notifyDataSetChanged();
                // Scrolls the strip toward its end, where the add tile sits.
                photoListView.setSelection(selectedPhotos.size() + 1);
            }
        } else if (requestCode == requestChooseLocation && resultCode == RESULT_OK) {
            FriendGroupAroundBean friendGroupAroundBean = (FriendGroupAroundBean) data.getSerializableExtra("KEY_LOCATIONCHOOSE");
            // Joins city and place name with a middle dot, using empty strings for nulls. For
            // example, a city of A with a null name gives "A·", and both null gives "·", which the
            // next line turns into an empty label.
            String strLocation = (friendGroupAroundBean.getCity() == null ? "" : friendGroupAroundBean.getCity()) + "·" + (friendGroupAroundBean.getName() == null ? "" : friendGroupAroundBean.getName());
            strLocation = strLocation.equals("·") ? "" : strLocation;
            locationText.setText(strLocation);
            // The picker's location string is read as longitude first, then latitude. For example,
            // "116.39,39.90" sets longitude to 116.39 and latitude to 39.90; a string without a
            // comma leaves the previous coordinates untouched.
            if (friendGroupAroundBean.getLocation().split(",").length > 1) {
                longitude = friendGroupAroundBean.getLocation().split(",")[0];
                latitude = friendGroupAroundBean.getLocation().split(",")[1];
            }
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_friendgrouppublic;
    }

    /**
     * The order matters: setupPhotoList attaches its adapter to the list view and
     * setClickListeners needs the views, so setupViews has to run first.
     */
    @Override
    protected void onFirstResume() {
        setupViews();
        setupPhotoList();
        setClickListeners();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    //停止服务
    @Override
    protected void onPause() {
        // Location updates stop whenever the screen leaves the foreground. onResume here does not
        // start the service again.
        super.onPause();
        stopService(new Intent(this, LocationService2.class));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (selectedPhotos.size() > 0 || selectedPhotos != null) {
            selectedPhotos.clear();
            selectedPhotos = null;
        }
    }

    /**
     * Binds the views and attaches the length watcher. It expects the launching intent to carry
     * extras, because getString is called on them directly.
     */
    private void setupViews() {
        Bundle bundle = getIntent().getExtras();
        //接收界面来源
        publicFrom = bundle.getString("KEY_FRIENDGROUPPUBLICFROM");
        titleLayout = (RelativeLayout) findViewById(R.id.rl_friendgrouppublic_title);
        cancelText = (TextView) findViewById(R.id.tv_friendgrouppublic_cancle);
        sendText = (TextView) findViewById(R.id.tv_friendgrouppublic_send);
        contentEdit = (EditText) findViewById(R.id.et_friendgroup_content);
        photoListView = (HorizontalListView) findViewById(R.id.lv_friendgroup_addPhoto);
        locationText = (TextView) findViewById(R.id.tv_friendgroup_public_location);
        locationLayout = (RelativeLayout) findViewById(R.id.rl_friendgroup_public_location);
        contentEdit.addTextChangedListener(contentWatcher);
        // The skin colour preference falls back to "#2DBE60". Whatever is stored must be a string
        // Color.parseColor accepts, or it throws IllegalArgumentException.
        String strBg = (String) AppSettings.getInstance().getPreference("KEY_SKININFO_SHOWCOLOR", "#2DBE60");
        titleLayout.setBackground(new ColorDrawable(Color.parseColor(strBg)));
    }

    //内容长度监听
    TextWatcher contentWatcher = new TextWatcher() {
        private CharSequence previousText;
        private int previousStart;
        private int previousCount;

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            previousText = s.toString();
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            // The prompt is shown on every edit while the text is at 2000 characters; longer text is
            // truncated to the limit. It comes from the prebuilt notice dialog, which is only
            // created in setupPhotoList.
            if (s.length() > maxContentLength) {
                // Deleting inside afterTextChanged runs this watcher again with the shortened
                // text. For example, pasting up to 2050 characters trims the text to 2000, the
                // re-entered call sees length 2000 and shows the notice, and then the outer call
                // returns.
                s.delete(maxContentLength, s.length());
                return;
            }
            if (s.length() >= 2000) {
                showTooLongNotice();
            }
        }
    };

    //内容过长提示
    private void showTooLongNotice() {
        noticeDialogBuilder.show();
    }

    /**
     * Besides building the empty photo list and its adapter, this starts location tracking and
     * prepares the too-long notice, so it must run before any text is typed.
     */
    private void setupPhotoList() {
        selectedPhotos = new ArrayList<>();
        pictureAdapter = new PictureAdapter();
        photoListView.setAdapter(pictureAdapter);
        HMApplication application = (HMApplication) getApplication();
        // On SDKs that need runtime permissions, the location service starts only after the
        // permission check or grant; otherwise it starts at once.
        if (application.is23SDK) {
            requestLocationPermission();
        } else {
            startLocationService();
        }
        if (noticeDialogBuilder == null) {
            noticeDialogBuilder = new FriendGroupDialog.DialogBuilder(this);
        }
        noticeDialogBuilder.setMessage("您输入的内容过长，\n不能超过2000字！");
        noticeDialogBuilder.setPositiveButton("我知道了", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        // Creates the dialog here so that showTooLongNotice only has to call show.
        noticeDialogBuilder.createNoticeDialog();
    }

    //获取定位城市
    private void startLocationService() {
        startService(new Intent(this, LocationService2.class));
    }

    /**
     * Asks for fine location plus extra location commands under permissionLocationCode. If the
     * permission is already held, the service starts directly.
     */
    private void requestLocationPermission() {
        if (PermissionChecker.lacksLocationPermission(this)) {
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_LOCATION_EXTRA_COMMANDS}, permissionLocationCode);
        } else {
            startLocationService();
        }
    }

    private void setClickListeners() {
        cancelText.setOnClickListener(this);
        sendText.setOnClickListener(this);
        locationLayout.setOnClickListener(this);
    }

    //接收当前位置的经纬度以及城市
    public void onEvent(CurrentLocationBean currentLocationBean) {
        AMapLocation aMapLocation = currentLocationBean.getLoc();
        currentLocation = aMapLocation.getLongitude() + "," + aMapLocation.getLatitude();
        locationCity = aMapLocation.getCity();
        //拿到当前经纬度后进行赋值
        if (aMapLocation != null) {
            latitude = String.valueOf(aMapLocation.getLatitude());
            longitude = String.valueOf(aMapLocation.getLongitude());
            areaName = String.valueOf(aMapLocation.getPoiName());
            String strLoc = aMapLocation.getCity() + "·" + aMapLocation.getPoiName();
            strLoc = strLoc.equals("·") ? "" : strLoc;
        }
    }

    /**
     * Dispatches on the view id. Choosing a location goes through the fine-location permission
     * check on newer SDKs.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_friendgrouppublic_cancle:
                showExitDialog();
                break;
            case R.id.tv_friendgrouppublic_send:
                submit();
                break;
            case R.id.rl_friendgroup_public_location:
                HMApplication application = (HMApplication) getApplication();
                if (application.is23SDK) {
                    requestFineLocationPermission();
                } else {
                    openLocationPicker();
                }
                break;
        }
    }

    /**
     * Uses permissionFineLocationCode so that a grant leads to openLocationPicker rather than to
     * starting the service.
     */
    private void requestFineLocationPermission() {
        if (PermissionChecker.lacksLocationPermission(this)) {
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.ACCESS_FINE_LOCATION}, permissionFineLocationCode);
        } else {
            openLocationPicker();
        }
    }

    /**
     * currentLocation and locationCity are still null here if no location event has arrived yet,
     * and they are passed that way.
     */
    private void openLocationPicker() {
        Intent intent = new Intent(FriendGroupPublicActivity.this, FriendGroupLocationActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString("KEY_FRIENDGROUPLOCATION", currentLocation);
        bundle.putString("KEY_FRIENDGROUPCITY", locationCity);
        intent.putExtras(bundle);
        startActivityForResult(intent, requestChooseLocation);
    }

    //点击退出
    private void showExitDialog() {
        FriendGroupDialog.DialogBuilder mBuilder = new FriendGroupDialog.DialogBuilder(this);
        mBuilder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        mBuilder.setPositiveButton("退出", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                setResult(RESULT_CANCELED);
                finish();
            }
        });
        mBuilder.createDialog().show();
    }

    //提交按钮的监听事件
    private void submit() {
        // Posting needs either non-blank text or at least one photo. hasContent is recomputed on
        // every submit.
        hasContent = false;
        if (!TextUtils.isEmpty(contentEdit.getText().toString().trim())) {
            hasContent = true;
        }
        if (selectedPhotos.size() > 0) {
            hasContent = true;
        }
        if (hasContent) {
            // The global uploading flag is raised before the request starts.
            LocationUtils.uploading = true;
            loadingDialog = new LoadingDialog(this, "正在上传...");
            loadingDialog.show();
            // The text is always posted first, even when it is empty and only photos were chosen,
            // because the photo upload needs the DynamicID that this request returns.
            uploadText();
        } else {
            ToastUtil2.show(this, "请输入内容");
        }
    }

    /**
     * Runs after the text post succeeds. The worker thread reads a copy of the selection, so later
     * edits to selectedPhotos cannot affect the loop. Each photo is loaded as a thumbnail, rotated
     * by its EXIF angle, compressed to JPEG at quality 30 and Base64-encoded. The catch here only
     * covers work done before the thread starts.
     */
    public void uploadPhotos() {
        try {
            if (selectedPhotos.size() > 0) {
                final List<String> photos = new ArrayList<>(selectedPhotos);
                new Thread() {
                    @Override
                    public void run() {
                        // Holds one Base64 string per photo, in selection order.
                        List<String> dataList = new ArrayList<>();
                        for (int i = 0; i < photos.size(); i++) {
                            // 加载压缩图片
                            Bitmap bitmap = ImageUtils.loadThumbnail(getBaseContext(), photos.get(i));
                            int rotation = ImageUtils.readExifRotation(photos.get(i));
                            // 旋转图片
                            bitmap = ImageUtils.rotateBitmap(bitmap, rotation);
                            /**
                             * 这里将位图改为Base64字节数组进行上传
                             */
                            ByteArrayOutputStream baos = new ByteArrayOutputStream();
                            bitmap.compress(Bitmap.CompressFormat.JPEG, 30, baos);
                            byte[] bitmapBytes = baos.toByteArray();
                            final String base64 = new String(Base64.encodeToString(bitmapBytes, Base64.DEFAULT));
                            dataList.add(base64);
                            try {
                                baos.close();
                            } catch (IOException e) {
                                ErrorLogger.logError(e);
                            }
                        }
                        String s = buildImagesJson(dataList);
                        Message msg = new Message();
                        msg.obj = s;
                        msg.what = msgUploadImage;
                        // Hands the built JSON to uploadHandler, so uploadImage runs on the thread
                        // that owns that handler rather than on this worker.
                        uploadHandler.sendMessage(msg);

                    }
                }.start();
            } else {
                // With no photos, an empty payload is sent through the same handler path.
                Message msg = new Message();
                msg.obj = "";
                msg.what = msgUploadImage;
                uploadHandler.sendMessage(msg);
            }
        } catch (Exception ex) {
            dismissProgress();
        }
    }

    /**
     * Created with the no-argument constructor during construction, so it is bound to the main
     * thread's looper and uploadImage runs there.
     */
    Handler uploadHandler = new Handler() {
        public void handleMessage(Message msg) {
            String s;
            switch (msg.what) {
                case msgUploadImage:
                    s = (String) msg.obj;
                    uploadImage(s);
                default:
                    break;
            }
        }
    };

    /**
     * Returns an empty string for an empty list. Otherwise each image becomes a ValuesModel with a
     * fixed file name, and the list is serialised to a JSON string. That string is then stored as
     * the values field of a PortraitModel and serialised again. For example, two photos give a
     * values string that holds a two-element array, nested inside the outer object.
     */
    public String buildImagesJson(List<String> dataList) {
        String thumbnailStr = "";
        if (dataList.size() > 0) {
            List<ValuesModel> values = new ArrayList<>();
            for (int i = 0; i < dataList.size(); i++) {
                ValuesModel valuesModel = new ValuesModel();
                valuesModel.setFileName("b.JPEG");
                valuesModel.setImageSource(dataList.get(i));
                values.add(valuesModel);
            }
            String datas = GsonUtil.GsonString(values);
            PortraitModel portraitModel = new PortraitModel();
            portraitModel.setFrom("Android");
            portraitModel.setNeedThumbnail("1");
            portraitModel.setTypes("android_question");
            portraitModel.setValues(datas);
            thumbnailStr = GsonUtil.GsonString(portraitModel);
        }
        return thumbnailStr;
    }

    //关闭进度条
    private void dismissProgress() {
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }

    //上传文本
    public void uploadText() {
        String strContent = contentEdit.getText().toString().trim();
        strContent = TextUtils.isEmpty(strContent) ? "" : strContent;
        String numType = (String) AppSettings.getInstance().getPreference("HMMEMBERTYPECODE", "");
        String memberId = (String) AppSettings.getInstance().getPreference("HMMemberId", "");
        String strLocation = locationText.getText().toString();
        // The placeholder label and a bare "·" both mean no location was chosen, so they are sent
        // as an empty address.
        strLocation = strLocation.equals("所在位置") ? "" : strLocation;
        strLocation = strLocation.equals("·") ? "" : strLocation;
        String datatime = DateUtil.getCurrentTime();
        FriendGroupPublicBean friendGroupPublicBean = new FriendGroupPublicBean();
        friendGroupPublicBean.setContents(Base64Utils.encodeBase64(strContent));
        friendGroupPublicBean.setGPSAdress(strLocation);
        friendGroupPublicBean.setLongitude(longitude);
        friendGroupPublicBean.setLatitude(latitude);
        friendGroupPublicBean.setMemberID(memberId);
        friendGroupPublicBean.setIdentityCode(numType);
        friendGroupPublicBean.setVersion(AppInfoUtil.getVersion(this));
        friendGroupPublicBean.setIP(String.valueOf(AppSettings.getInstance().getPreference("GETIPADDRESS", "")));
        friendGroupPublicBean.setMToken(SignUtil.signRequest(friendGroupPublicBean.getAllData(), datatime));
        BeanParent beanParent = new BeanParent();
        beanParent.setA(datatime);
        beanParent.setN(friendGroupPublicBean);
        String json = GsonUtil.GsonString(beanParent);
        // 加密接口
        String AArgument = SignUtil.randomDigits();
        String AArg = SignUtil.digitsToLetters(AArgument);
        // The same cipher instance is used to decrypt this request's response, so the key pairing
        // holds per request.
        AesCipher cipher = new AesCipher(AArgument);
        String content = null;
        try {
            content = cipher.encrypt(json);
        } catch (Exception e) {
            e.printStackTrace();
        }

        String a = content + AArg;
        Map<String, String> params = new HashMap<>();
        params.put("A", a);
        String strContentText = GsonUtil.GsonString(params);
        String url = HttpUtil2.buildUrl("https://circle.example:6009/NYCircleAPI/DynamicApi/AddDynamic",
                params);
        HttpUtil2.post(url,
                new Callback.CommonCallback() {
                    @Override
                    public void onSuccess(Object result) {
                        handleResponse((String) result);
                    }

                    // A code of "0" means success, with the new post's id under result.DynamicID.
                    // With photos, the loading dialog stays open while uploadPhotos continues.
                    // Without photos, the refresh flag is stored and the screen closes. Any other
                    // code shows the server's msg. A decrypt or JSON failure shows the generic
                    // network toast.
                    public void handleResponse(String responseInfo) {
                        try {
                            String decrypted = cipher.decrypt(responseInfo);
                            JSONObject object = new JSONObject(decrypted);
                            String code = object.getString("code");
                            String msg = object.getString("msg");
                            if (code.equals("0")) {
                                JSONObject data = object.getJSONObject("result");
                                dynamicId = data.getString("DynamicID");
                                if (selectedPhotos.size() > 0) {
                                    //带图片时
                                    uploadPhotos();
                                } else {
                                    //不带图片时
                                    SharedPrefsUtil.putPref(FriendGroupPublicActivity.this, "friendgroundpublicisrefresh", true);
                                    finishAndReturn();
                                }
                            } else {
                                dismissProgress();
                                ToastUtil2.show(FriendGroupPublicActivity.this, msg);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            dismissProgress();
                            ToastUtil2.show(FriendGroupPublicActivity.this, "网络不给力，请稍后再试！");
                        }
                    }

                    @Override
                    public void onError(Throwable ex, boolean isOnCallback) {
                        ToastUtil2.show(FriendGroupPublicActivity.this, "网络不给力，请稍后再试！");
                        dismissProgress();
                    }

                    @Override
                    public void onCancelled(Callback.CancelledException cex) {
                        dismissProgress();
                    }

                    @Override
                    public void onFinished() {

                    }
                });
    }

    //上传图片
    private void uploadImage(String dataBase64) {
        String datatime = DateUtil.getCurrentTime();
        FriendGroupublicPhotoBean friendGroupublicPhotoBean = new FriendGroupublicPhotoBean();
        friendGroupublicPhotoBean.setDynamicID(dynamicId);
        friendGroupublicPhotoBean.setVersion(AppInfoUtil.getVersion(this));
        friendGroupublicPhotoBean.setIP(String.valueOf(AppSettings.getInstance().getPreference("GETIPADDRESS", "")));
        friendGroupublicPhotoBean.setMToken(SignUtil.signRequest(friendGroupublicPhotoBean.getAllData(), datatime));
        BeanParent beanParent = new BeanParent();
        beanParent.setA(datatime);
        beanParent.setN(friendGroupublicPhotoBean);
        String json = GsonUtil.GsonString(beanParent);
        // 加密接口
        String AArgument = SignUtil.randomDigits();
        String AArg = SignUtil.digitsToLetters(AArgument);
        AesCipher cipher = new AesCipher(AArgument);
        String content = null;
        try {
            content = cipher.encrypt(json);
        } catch (Exception e) {
            e.printStackTrace();
        }

        String a = content + AArg;
        Map<String, String> params = new HashMap<>();
        params.put("A", a);
        params.put("S", dataBase64);
        String strContentText = GsonUtil.GsonString(params);
        String url = HttpUtil2.buildUrl("https://circle.example:6009/NYCircleAPI/DynamicApi/AddDynamicImage",
                params);
        HttpUtil2.post(url,
                new Callback.CommonCallback() {
                    @Override
                    public void onSuccess(Object result) {
                        handleResponse((String) result);
                    }

                    // A code of "0" sets the refresh flag and closes the screen; any other code or
                    // an exception shows the image-failure toast. The finally block dismisses the
                    // dialog on every path, including the early return.
                    public void handleResponse(String responseInfo) {
                        try {
                            String decrypted = cipher.decrypt(responseInfo);
                            JSONObject object = new JSONObject(decrypted);
                            String code = object.getString("code");
                            if (code.equals("0")) {
                                SharedPrefsUtil.putPref(FriendGroupPublicActivity.this, "friendgroundpublicisrefresh", true);
                                finishAndReturn();
                            } else {
                                ToastUtil2.show(FriendGroupPublicActivity.this, "图片上传失败，请稍后再试！");
                                dismissProgress();
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            ToastUtil2.show(FriendGroupPublicActivity.this, "图片上传失败，请稍后再试！");
                            return;
                        } finally {
                            dismissProgress();
                        }
                    }

                    @Override
                    public void onError(Throwable ex, boolean isOnCallback) {
                        ToastUtil2.show(FriendGroupPublicActivity.this, "网络不给力，请稍后再试！");
                        dismissProgress();
                    }

                    @Override
                    public void onCancelled(Callback.CancelledException cex) {
                        dismissProgress();
                    }

                    @Override
                    public void onFinished() {
                        // Also dismisses the dialog here, which covers every completion path of
                        // the request.
                        dismissProgress();
                    }
                });
    }

    /**
     * When the screen was opened from "HOME", it only reports RESULT_OK. Otherwise it first
     * finishes every activity tracked in userHomePageList and posts a MainChooseFragmentBean with
     * position 2 on EventBus. publicFrom must not be null here.
     */
    private void finishAndReturn() {
        if (publicFrom.equals("HOME")) {
            setResult(RESULT_OK);
            finish();
        } else {
            for (int i = 0; i < HMApplication.userHomePageList.size(); i++) {
                HMApplication.userHomePageList.get(i).finish();
            }
            MainChooseFragmentBean mainChooseFragmentBean = new MainChooseFragmentBean();
            mainChooseFragmentBean.setPosition(2);
            EventBus.getDefault().post(mainChooseFragmentBean);
            setResult(RESULT_OK);
            finish();
        }
    }

    /**
     * Uses permissionStorageCode so that a grant leads straight to openImageSelector.
     */
    private void requestStoragePermission() {
        if (PermissionChecker.lacksWriteStoragePermission(this)) {
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, permissionStorageCode);
        } else {
            openImageSelector();
        }
    }

    //弹出公用的选择图片界面
    private void openImageSelector() {
        ImagePickerHelper.prepare(this);
        Intent intent = new Intent(this, MultiImageSelectorActivity.class);
        // 是否显示拍摄图片
        intent.putExtra("show_camera", true);
        // 最大可选择图片数量
        intent.putExtra("max_select_count", maxImageCount);
        // 选择模式
        intent.putExtra("select_count_mode", selectMode);
        //判断list是否有数据
        if (selectedPhotos != null && selectedPhotos.size() > 0) {
            // Preselects the current photos, which is why onActivityResult can replace the list
            // instead of adding to it.
            intent.putExtra("default_list", selectedPhotos);
        }
        startActivityForResult(intent, requestSelectImage);
    }

    /**
     * Only the first grant result is checked. For permissionLocationCode that is fine location,
     * the first entry in the requested array. A denial shows a toast and skips the follow-up
     * action.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        switch (requestCode) {
            case permissionStorageCode: {
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    openImageSelector();
                } else {
                    ToastUtil2.show(this, "请打开存储权限");
                }
                break;
            }
            case permissionFineLocationCode: {
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    openLocationPicker();
                } else {
                    ToastUtil2.show(this, "请打开定位权限");
                }
                break;
            }
            case permissionLocationCode: {
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    startLocationService();
                } else {
                    ToastUtil2.show(this, "请打开定位权限");
                }
                break;
            }
        }
    }

    /**
     * Pairs a photo tile with the delete badge that BadgeView attaches to that tile.
     */
    private class PictureViewHolder {
        public ImageView picture;
        private BadgeView deleteBadge;
    }

    /**
     * Shows one tile per selected photo plus a trailing add tile. The add tile is dropped once the
     * maximum is reached.
     */
    private class PictureAdapter extends BaseAdapter {
        //当图片条数等于最大时，返回的条数为最大9；否则正常+1
        @Override
        public int getCount() {
            // For example, three photos give four tiles, the last one being the add tile, while
            // nine photos give exactly nine tiles and no add tile.
            return selectedPhotos.size() != maxImageCount ? selectedPhotos.size() + 1 : maxImageCount;
        }

        @Override
        public Object getItem(int position) {
            return null;
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        //查找控件ID
        @Override
        public View getView(int position, View convertView, final ViewGroup parent) {
            PictureViewHolder pictureViewHolder = null;
            //每次都重新创建视图
            if (pictureViewHolder == null) {
                convertView = LayoutInflater.from(FriendGroupPublicActivity.this).inflate(R.layout.recycler_picture, null);
                pictureViewHolder = new PictureViewHolder();
                pictureViewHolder.picture = (ImageView) convertView.findViewById(R.id.item_releaseQuestion);
                pictureViewHolder.deleteBadge = new BadgeView(FriendGroupPublicActivity.this, pictureViewHolder.picture);//在pic中添加角标
                convertView.setTag(pictureViewHolder);
            } else {
                pictureViewHolder = (PictureViewHolder) convertView.getTag();
            }
            // The position is stored on the tile and on the badge because the click listeners are
            // shared per view and read back which item they belong to.
            pictureViewHolder.picture.setTag(R.id.item_releaseQuestion, position);
            pictureViewHolder.deleteBadge.setTag(position);
            //set添加按钮
            if (position == selectedPhotos.size()) {
                pictureViewHolder.picture.setBackgroundResource(R.mipmap.ic_addpicture);
                pictureViewHolder.deleteBadge.hide();
                if (position == maxImageCount) {
                    pictureViewHolder.picture.setVisibility(View.GONE);
                }
            } else {
                ImageLoader2.loadUrlImage(selectedPhotos.get(position), pictureViewHolder.picture);
                pictureViewHolder.deleteBadge.setBackgroundResource(R.mipmap.ic_delete);
                pictureViewHolder.deleteBadge.show();
            }
            //点击事件的监听
            pictureViewHolder.picture.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    //点击最后一多，添加按钮
                    if ((Integer) v.getTag(R.id.item_releaseQuestion) == selectedPhotos.size()) {
                        HMApplication application = (HMApplication) getApplication();
                        if (application.is23SDK) {
                            requestStoragePermission();
                        } else {
                            openImageSelector();
                        }
                    }

                }
            });
            //删除监听
            pictureViewHolder.deleteBadge.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Removes the tapped path from selectedPhotos itself. The refresh then
                    // rebuilds the tiles, so their stored positions match the shorter list again.
                    int position = (Integer) v.getTag();
                    if (selectedPhotos.size() == 1) {
                        selectedPhotos.clear();
                    } else {
                        selectedPhotos.remove(position);
                    }
                    pictureAdapter.notifyDataSetChanged();

                }
            });

            return convertView;
        }
    }

}
