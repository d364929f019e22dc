/*
 * Collects a participation entry for an activity (crop name, location, field description and
 * photos) and posts it as form fields to a remote API, with the photos encoded as base64 JPEGs
 * inside a JSON payload. onFirstResume reads the member and activity IDs from the launching intent
 * and starts the location service. Location results then arrive through onEvent and fill the
 * location field. A submit runs validateAndSubmit, then uploadImages, which builds the image JSON
 * on a worker thread and passes it back through the handler to submitParticipation on the main
 * thread. selectedPaths is the shared state: the picker result replaces it, the adapter draws it
 * with a trailing add slot, and badge taps remove from it.
 */
package com.obrevio.hmapp.znf.activity;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.ActivityCompat;
import android.util.Base64;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.flyco.animation.BounceEnter.BounceTopEnter;
import com.google.gson.Gson;
import com.obrevio.hmapp.R;
import com.obrevio.hmapp.sdklibrary.util.GsonUtil;
import com.obrevio.hmapp.znf.BaseFragmentActivity;
import com.obrevio.hmapp.znf.HMApplication;
import com.obrevio.hmapp.znf.entity.CancelStateBean;
import com.obrevio.hmapp.znf.entity.CurrentLocationBean;
import com.obrevio.hmapp.znf.entity.PortraitModel;
import com.obrevio.hmapp.znf.entity.ValuesModel;
import com.obrevio.hmapp.znf.util.AppSettings;
import com.obrevio.hmapp.znf.util.ErrorLogger;
import com.obrevio.hmapp.znf.util.ErrorMessageHelper;
import com.obrevio.hmapp.znf.util.HttpUtil;
import com.obrevio.hmapp.znf.util.ImageLoader2;
import com.obrevio.hmapp.znf.util.ImagePickerHelper;
import com.obrevio.hmapp.znf.util.ImageUtils;
import com.obrevio.hmapp.znf.util.PermissionChecker;
import com.obrevio.hmapp.znf.util.ToastUtil2;
import com.obrevio.hmapp.znf.util.compress.ImageCompressor;
import com.obrevio.hmapp.znf.service.LocationService2;
import com.obrevio.hmapp.znf.view.HorizontalListView;
import com.obrevio.hmapp.znf.view.LoadingDialog;
import com.readystatesoftware.viewbadger.BadgeView;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import me.nereo.multi_image_selector.MultiImageSelectorActivity;

import org.xutils.view.annotation.ViewInject;

/**
 * Each submission disables submitButton once validation passes; it is enabled again by a server
 * error code or a network error, and a successful post finishes the screen.
 */
public class PostParticipationActivity3 extends BaseFragmentActivity {
    /**
     * Request code that links the picker launch in openImagePicker to the branch in
     * onActivityResult.
     */
    private static final int REQUEST_SELECT_IMAGE = 2;
    /**
     * Message.what value that the worker thread sets so handleMessage sends the built image JSON
     * on to submitParticipation.
     */
    private static final int MSG_UPLOAD_DONE = 1001;
    @ViewInject(value = R.id.rLayout_titleBar)
    private RelativeLayout titleBar;
    @ViewInject(value = R.id.lv_postpartiipation_addPhoto)
    private HorizontalListView pictureList;

    private PictureAdapter adapter;
    private BounceTopEnter enterAnimation;
    private com.flyco.animation.SlideExit.SlideBottomExit exitAnimation;
    /**
     * activityAppId, activityId and memberTypeCode come from intent extras and are sent as
     * MemberID, ActivityID and MemberTypeCode; address seeds the location field from a stored
     * preference.
     */
    private String activityAppId, address, activityId, memberTypeCode;
    @ViewInject(value = R.id.et_postparticipation_weizhi)
    private EditText locationEdit;
    @ViewInject(value = R.id.et_postparticipation_name)
    private EditText nameEdit;
    @ViewInject(value = R.id.et_discription_postparticipation)
    private EditText descriptionEdit;

    @ViewInject(value = R.id.btn_postparticipation)
    private Button submitButton;

    /**
     * Local file paths of the chosen photos, in display order; it is created in onFirstResume and
     * set to null in onDestroy, so nothing may read it before the first resume or after
     * destruction.
     */
    private ArrayList<String> selectedPaths;
    private boolean submitting = false;
    /**
     * Passed to the picker as max_select_count, with selectCountMode as select_count_mode; the
     * adapter itself draws whatever list the picker returns.
     */
    private int maxSelectCount = 6;
    private int selectCountMode = 1;
    public static final int PERMISSION_REQUEST_STORAGE = 10;//存储权限
    /**
     * Both location codes are handled the same way in onRequestPermissionsResult;
     * requestLocationPermission asks with the fine-location code.
     */
    public final int locationPermissionCode = 11;
    public final int fineLocationPermissionCode = 12;
    /**
     * Created anew for each submission in validateAndSubmit and closed through dismissProgress.
     */
    private LoadingDialog progressDialog;
    /**
     * Built on the first showResultDialog call and reused by later calls.
     */
    private com.flyco.dialog.widget.MaterialDialog dialog;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_postparticipation3;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful return from this screen's own picker request is applied; a cancel
        // leaves the current selection as it was.
        if (requestCode == REQUEST_SELECT_IMAGE && resultCode == RESULT_OK) {
            // The current list was handed to the picker as default_list and comes back as the full
            // selection, so it is replaced rather than appended to.
            selectedPaths.clear();
            selectedPaths.addAll(data.getStringArrayListExtra("select_result"));
            adapter.notifyDataSetChanged();
            // Scrolls to index size, which is the trailing add slot; for example, after choosing 3
            // photos the list moves to row 3.
            pictureList.setSelection(selectedPaths.size());
        }
    }

    @Override
    protected void onFirstResume() {
        HMApplication app = (HMApplication) this.getApplication();
        // When the is23SDK flag is set, location needs a runtime permission check first; otherwise
        // the service starts at once.
        if (HMApplication.is23SDK) {
            requestLocationPermission();  //检查定位权限
        } else {
            startLocationService();
        }
        this.setTitleText("发布参与");
        this.showTitleLeft();
        // The title bar colour comes from the stored skin preference, or the default hex colour if
        // none is stored; parseColor throws if the stored string is not a valid colour.
        String colorstring = (String) AppSettings.getInstance().getPreference("KEY_SKININFO_SHOWCOLOR", "#2DBE60");
        titleBar.setBackground(new ColorDrawable(Color.parseColor(colorstring)));

        enterAnimation = new BounceTopEnter();
        exitAnimation = new com.flyco.animation.SlideExit.SlideBottomExit();
        Intent intent = getIntent();
        // A missing extra becomes a null value in the request map built by submitParticipation.
        activityAppId = intent.getStringExtra("KEY_HUODONG3ACTIVITY_APPID");
        activityId = intent.getStringExtra("huodongEntity3"); // 从上个活动页面的数据
        memberTypeCode = intent.getStringExtra("huodongEntity3_MemberTypeCode"); // 从上个活动页面的数据
        // The list must exist before the adapter is attached, because getCount reads its size.
        selectedPaths = new ArrayList<String>();
        pictureList.setAdapter(adapter = new PictureAdapter());
        // The last stored address is shown until a fresh location arrives through onEvent.
        address = (String) AppSettings.getInstance().getPreference("CurrentAddress", "");
        locationEdit.setText(address);
    }

    /**
     * 开始获取定位数据
     */
    private void startLocationService() {
        Intent locationservice = new Intent(this, LocationService2.class);
        startService(locationservice);
    }

    /*
    * 请求定位权限
    * */
    private void requestLocationPermission() {
        // 是否有定位权限
        if (PermissionChecker.lacksLocationPermission(this)) {
            // 请求定位权限
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_LOCATION_EXTRA_COMMANDS}, fineLocationPermissionCode);
        } else {
            // 定位服务
            startLocationService();
        }
    }

    /**
     * 接收定位结果
     */
    public void onEvent(final CurrentLocationBean location) {
        // Overwrites the location field, including anything the user typed, each time a location
        // result is delivered.
        locationEdit.setText(location.getLocationStr());
    }

    /**
     * 提交参与
     *
     * @param picturedata :传来的是图片的base64字符串
     */
    private void submitParticipation(String picturedata) {
        String plantName = nameEdit.getText().toString();

        // Every value is sent as a form field; picturedata is the JSON string from
        // buildImagesJson, so all image bytes travel inside the ActivityParticipationImage field.
        Map<String, String> params = new HashMap<>();
        params.put("MemberID", activityAppId);
        params.put("MemberTypeCode", memberTypeCode);
        params.put("ActivityID", activityId);
        params.put("PlantName", plantName);
        params.put("GPSAddress", locationEdit.getText().toString());
        params.put("Description", descriptionEdit.getText().toString());
        params.put("ActivityParticipationImage", picturedata);
        Log.i("发布参与参数：", params.toString());
        Log.i("发布参与地址：", "https://activity.example:6013/HMApi/ShowParticipationAPI/ActivityParticipationAdd");
        HttpUtil.postRequest(PostParticipationActivity3.this,
                "https://activity.example:6013/HMApi/ShowParticipationAPI/ActivityParticipationAdd", new Response.Listener<String>() {
                    @Override
                    public void onResponse(String json) {
                        handleResponse(json);
                    }

                    public void handleResponse(String json) {
                        Log.i("发布参与结果", json.toString());
                        // The reply is parsed into CancelStateBean; code "0" means success, and on
                        // success the msg field is used as the ID of the new participation record.
                        CancelStateBean bean = new Gson().fromJson(json, CancelStateBean.class);
                        if (bean.getCode().equals("0")) {
                            String mima = String.valueOf(AppSettings.getInstance().getPreference("HMAPPID", ""));
                            mima = mima.replace("-", "");
                            // The share page link carries the returned record ID and the activity
                            // ID as query parameters.
                            String shareUrl = "https://activity.example:6013/FieldShowyDetail/Index?CropFieldShowParticipationID="
                                    + bean.getMsg() + "&ActivityID=" + activityId;
                            Log.i("分享页面地址", shareUrl);
                            // Finishes an earlier screen held by the application, if one is set,
                            // so it no longer sits below the share page.
                            if (HMApplication.needdestroyActivity1 != null) {
                                HMApplication.needdestroyActivity1.finish();
                            }
                            // 打开分享页面
                            Intent act = new Intent(PostParticipationActivity3.this, MyWebViewActivity.class);
                            act.putExtra("sendEntity", shareUrl);
                            PostParticipationActivity3.this.startActivity(act);
                            // This screen finishes as well, leaving the share web page in front.
                            PostParticipationActivity3.this.finish();
                        } else {
                            ErrorMessageHelper.showApiErrorCode(PostParticipationActivity3.this, bean.getCode(), "网络不给力，请稍后再试！");
                            // Enabling the button again lets the user retry after the server
                            // returns an error code.
                            submitButton.setEnabled(true);
                        }
                        // Runs on both branches, so the loading dialog closes whether or not the
                        // post succeeded.
                        dismissProgress();
                    }
                }, new Response.ErrorListener() { // 加载失败

                    @Override
                    public void onErrorResponse(VolleyError e) {
                        Log.i("error", e.toString());
                        // After a transport failure the form keeps its contents and the button is
                        // enabled for another try.
                        submitButton.setEnabled(true);
                        dismissProgress();
                        ToastUtil2.showToast(PostParticipationActivity3.this, "网络不给力，请稍后再试！");
                        Log.i("发布参与失败", e.toString());
                    }
                }, params);
    }

    /*
     *提交按钮
     */
    @org.xutils.view.annotation.Event(value = R.id.btn_postparticipation)
    private void onSubmitClicked(View view) {
        // The xUtils Event annotation binds this handler to the submit button only, so the switch
        // has a single case.
        switch (view.getId()) {
            case R.id.btn_postparticipation: //提交按钮
                Log.i("发布参与是否有点击", "是");
                validateAndSubmit();
                break;
        }
    }

    /**
     * 选择图片
     */
    private void openImagePicker() {
        // ImagePickerHelper prepares the picker before launch; the current selection goes in as
        // default_list so it comes back already selected.
        ImagePickerHelper.prepareImagePicker(this);
        Intent intent = new Intent(this, MultiImageSelectorActivity.class);
        // 是否显示拍摄图片
        intent.putExtra("show_camera", true);
        // 最大可选择图片数量
        intent.putExtra("max_select_count", maxSelectCount);
        // 选择模式

        intent.putExtra("select_count_mode", selectCountMode);
        // 默认选择
        if (selectedPaths != null && selectedPaths.size() > 0) {
            intent.putExtra("default_list", selectedPaths);
        }

        startActivityForResult(intent, REQUEST_SELECT_IMAGE);

    }

    /**
     * 请求存储权限，如果当前没有存储权限则发起申请
     */

    private void requestStoragePermission() {
        // 是否有存储权限
        if (PermissionChecker.lacksWriteStoragePermission(this)) {
            // 请求存储权限
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                    PERMISSION_REQUEST_STORAGE);
        } else {
            // 打开图片选择器
            openImagePicker();

        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Dispatches on the code used when asking: a storage grant opens the picker, a location
        // grant starts the location service, and a denial or an empty result array only shows a
        // toast.
        switch (requestCode) {
            case PERMISSION_REQUEST_STORAGE:
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    // 打开图片选择器
                    openImagePicker();
                } else {
                    ToastUtil2.showToast(PostParticipationActivity3.this, "请打开存储权限");
                }
                break;
            case locationPermissionCode:
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    startLocationService();
                } else {
                    ToastUtil2.showToast(PostParticipationActivity3.this, "请打开定位权限");
                }
                break;
            case fineLocationPermissionCode:
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    startLocationService();
                } else {
                    ToastUtil2.showToast(PostParticipationActivity3.this, "请打开定位权限");
                }
                break;
        }
    }

    /**
     * 判空
     */
    private void validateAndSubmit() {
        // Checks run in a fixed order, and the first failure shows its toast and stops. For
        // example, an eight-character name, one photo and the description "abc" pass the name,
        // empty-description and photo checks, then stop at the six-character minimum. Lengths are
        // String.length() counts, so each Chinese character counts as one.
        if (nameEdit.getText().toString().equals("")) {
            ToastUtil2.showToast(this, "作物名称不能为空");
        } else if (nameEdit.getText().toString().length() > 15) {
            ToastUtil2.showToast(this, "作物名称在1-15个汉字范围内");
        } else if (descriptionEdit.getText().toString().equals("")) {
            ToastUtil2.showToast(this, "田地描述不能为空");
        } else if (selectedPaths.size() < 1) {
            ToastUtil2.showToast(this, "必须选择一张照片");
        } else if (descriptionEdit.getText().toString().length() < 6) {
            ToastUtil2.showToast(this, "田地描述不能少于6个字");
        } else if (descriptionEdit.getText().toString().length() > 200) {
            ToastUtil2.showToast(this, "田地描述在1-200个汉字范围内");
        } else {
            // Only a form that passes every check gets here; the button is disabled before the
            // upload starts, so a second tap cannot begin a parallel submission.
            progressDialog = new LoadingDialog(PostParticipationActivity3.this, "正在上传...");
            progressDialog.show();
            submitButton.setEnabled(false);
            uploadImages(); //开始上传
        }
    }

    /**
     * 上传图片
     */
    public void uploadImages() {
        try {
            // 有图片
            if (selectedPaths.size() > 0) {
                // The worker reads a copy, so taps that change selectedPaths on the main thread
                // while encoding runs do not affect the payload.
                final List<String> pathsSnapshot = new ArrayList<String>(selectedPaths);
                // Decoding and base64 encoding run off the main thread; the result goes back
                // through the handler because submitParticipation reads and changes views.
                new Thread() {
                    @Override
                    public void run() {
                        String jsonimage = buildImagesJson(pathsSnapshot);
                        Message message = new Message();
                        message.obj = jsonimage;
                        message.what = MSG_UPLOAD_DONE;
                        handler.sendMessage(message);
                    }
                }.start();
            } else {
                // With no photos the payload is an empty string and goes straight through the
                // handler; validateAndSubmit already requires at least one photo before calling
                // here.
                Message message = new Message();
                message.obj = "";
                message.what = MSG_UPLOAD_DONE;
                handler.sendMessage(message);
            }
        } catch (Exception e) {
            // Resets the dialog and the button if starting the work throws; code inside the
            // worker's run method is not covered by this catch.
            dismissProgress();
            submitButton.setEnabled(true);
        }
    }

    /**
     * Created on the main thread, so messages sent by the worker are handled on the main thread,
     * where view access is allowed.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {

                case MSG_UPLOAD_DONE:
                    String json = (String) msg.obj;
                    submitParticipation(json); //提交数据
                    break;
            }
        }
    };

    /**
     * Returns "" for an empty list. Otherwise each path becomes a ValuesModel with the same fixed
     * file name and a base64 JPEG. The list is serialized to a JSON string, stored as a string
     * field in PortraitModel, and serialized again, so the values arrive as nested JSON text.
     */
    public String buildImagesJson(List<String> paths) {
        String from = "Android";
        String types = "android_question";
        String needThumbnail = "1";
        String fileName = "b.JPEG";
        String portraitJson = "";

        if (paths.size() > 0) {
            List<ValuesModel> imageList = new ArrayList<ValuesModel>();
            for (int i = 0; i < paths.size(); i++) {
                ValuesModel valuesModel = new ValuesModel();
                valuesModel.setFileName(fileName);
                String path = paths.get(i);
                Bitmap image;
                try {
                    // A full-size decode is tried first; running out of memory falls back to a
                    // square thumbnail sized to the screen width.
                    image = BitmapFactory.decodeFile(path);
                } catch (OutOfMemoryError error) {
                    DisplayMetrics dm = new DisplayMetrics(); // 获取分辨率对象dm
                    getWindowManager().getDefaultDisplay().getMetrics(dm); // 获取当前窗口
                    image = ImageUtils.loadSquareThumbnail(this, path, dm.widthPixels); // 获取宽度值
                }
                // The byte count of the decoded bitmap decides whether the file is recompressed
                // before encoding.
                int bsize = ImageUtils.getBitmapByteCount(image);

                Log.i("bitmapSize=", String.valueOf(bsize));

                // 图片过大时先压缩到缓存目录再重新加载
                if (bsize > 7372800L) {
                    // Above the threshold, ImageCompressor writes a compressed copy into the
                    // external cache directory, and the bitmap from decodeFileSampled on that copy
                    // replaces the first one.
                    File in = new File(path);
                    File baseFile = new File(getBaseContext().getExternalCacheDir().getAbsolutePath());
                    ImageCompressor mCompressor = new ImageCompressor(baseFile);
                    File tempOut = mCompressor.compressFile(in);
                    image = ImageUtils.decodeFileSampled(tempOut.getPath());
                }
                ByteArrayOutputStream baos = new ByteArrayOutputStream();
                // Every image is re-encoded as JPEG at quality 100, whatever its source format;
                // Base64.DEFAULT inserts line breaks into the encoded text.
                image.compress(Bitmap.CompressFormat.JPEG, 100, baos);
                byte[] imageBytes = baos.toByteArray();
                String recordImageString = new String(Base64.encodeToString(imageBytes, Base64.DEFAULT));
                valuesModel.setImageSource(recordImageString);
                imageList.add(valuesModel);
            }
            String valuesJson = GsonUtil.GsonString(imageList);
            PortraitModel portraitModel = new PortraitModel();
            portraitModel.setFrom(from);
            portraitModel.setNeedThumbnail(needThumbnail);
            portraitModel.setTypes(types);
            portraitModel.setValues(valuesJson);
            portraitJson = GsonUtil.GsonString(portraitModel);
        }

        return portraitJson;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The selection is cleared and released, and the location service started in onFirstResume
        // is stopped.
        if (selectedPaths != null) {
            selectedPaths.clear();
            selectedPaths = null;
        }
        // 停止定位服务
        Intent locationService = new Intent(this, LocationService2.class);
        stopService(locationService);

    }


    private void dismissProgress() {
        // Checks for null and for the showing state because it is called from the success, error
        // and exception paths, where the dialog may be missing or already closed.
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

    /**
     * Shows a one-button modal dialog with the given text; touching outside it or pressing back
     * does not close it, and its button finishes the screen.
     */
    public void showResultDialog(String result) {
        if (dialog == null) {
            dialog = new com.flyco.dialog.widget.MaterialDialog(this);
        }
        dialog.btnNum(1).content(result)
                .isTitleShow(true).titleTextColor(Color.parseColor("#ffffff")).btnText("返回").contentGravity(Gravity.CENTER).contentTextSize(16).showAnim(enterAnimation).dismissAnim(exitAnimation).show();
        dialog.setCanceledOnTouchOutside(false);
        dialog.setCancelable(false);
        dialog.setOnBtnClickL(new com.flyco.dialog.listener.OnBtnClickL() {
            @Override
            public void onBtnClick() {
                try {
                    finish();
                } catch (Exception e) {
                    ErrorLogger.logError(e);
                }
            }
        });
    }

    /**
     * Holds one row's thumbnail and the delete badge attached to it.
     */
    private class ViewHolder {
        private BadgeView badgeView;
        public ImageView imageView;
    }

    private class PictureAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            // One row per photo plus a trailing add slot, capped at nine rows. For example, 2
            // photos give 3 rows with row 2 as the add button, while 9 photos give exactly 9 rows
            // and no add slot.
            if (selectedPaths.size() != 9) {
                return selectedPaths.size() + 1;
            } else {
                return 9;
            }
        }

        @Override
        public Object getItem(int position) {
            return null;
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(int position, View convertView,
                            ViewGroup parent) {
            ViewHolder holder = null;
            // 每次都重新创建条目视图
            if (true) {
                convertView = LayoutInflater.from(PostParticipationActivity3.this)
                        .inflate(
                                R.layout.recycler_picture,
                                null);
                holder = new ViewHolder();
                holder.imageView =

                        (ImageView) convertView.findViewById(
                                R.id.item_releaseQuestion);
                holder.badgeView = new
                        BadgeView(PostParticipationActivity3.this, holder.imageView);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            // Each row's position is stored on its views so the click listeners below know which
            // row was tapped.
            holder.imageView.setTag(R.id.item_releaseQuestion, position);
            holder.badgeView.setTag(position);
            // The row whose index equals the list size is the add slot: it shows the add icon and
            // hides the delete badge.
            if (position == selectedPaths.size()) {
                holder.imageView.setImageBitmap(BitmapFactory.decodeResource(getResources(), R.mipmap.ic_addpicture));
                holder.badgeView.hide();
                if (position == 9) {
                    holder.imageView.setVisibility(View.GONE);
                }
            } else {
                // Photo rows load the image from its local path and show the delete badge.
                ImageLoader2.loadUrlImage(selectedPaths.get(position),
                        holder.imageView);
                holder.badgeView.setBackgroundResource(R.mipmap.ic_delete);
                holder.badgeView.show();
            }
            holder.imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Only a tap on the add slot opens the picker, after the storage permission
                    // check when is23SDK is set; taps on photo rows do nothing.
                    if ((int) v.getTag(R.id.item_releaseQuestion) == selectedPaths.size()) {
                        HMApplication app = (HMApplication) PostParticipationActivity3.this.getApplication();
                        if (HMApplication.is23SDK) {
                            requestStoragePermission();
                        } else {
                            openImagePicker();
                        }

                    }
                }
            });
            holder.badgeView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    int currentPosition = (int) v.getTag();
                    // Removes the tapped photo by its stored position and refreshes the list,
                    // which moves the add slot one row earlier; with a single photo the list is
                    // simply cleared.
                    if (selectedPaths.size() == 1) {
                        selectedPaths.clear();
                    } else {
                        selectedPaths.remove(currentPosition);
                    }
                    adapter.notifyDataSetChanged();
                }
            });

            return convertView;
        }
    }
}
