/*
 * Lets a user post a farming question with a chosen category, a text body and up to nine photos,
 * then tells experts about it. On first resume the screen starts the location service, builds the
 * over-length warning dialog, attaches the text watcher and the photo strip adapter, and fetches
 * the category list that fills both the picker names and the name-to-code map. Tapping release
 * checks the two fields and disables the button. A worker thread then turns each photo into Base64
 * JPEG inside one JSON string and hands it to uploadHandler on the main thread. publishQuestion
 * posts it, and on success the activity shows a blocking dialog whose button finishes with
 * RESULT_OK.
 */
package com.obrevio.hmapp.znf.activity;

import android.Manifest;
import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.ActivityCompat;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Base64;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.amap.api.location.AMapLocation;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.google.gson.Gson;
import com.obrevio.hmapp.R;
import com.obrevio.hmapp.sdklibrary.util.GsonUtil;
import com.obrevio.hmapp.znf.BaseFragmentActivity;
import com.obrevio.hmapp.znf.HMApplication;
import com.obrevio.hmapp.znf.entity.CancelStateBean;
import com.obrevio.hmapp.znf.entity.CurrentLocationBean;
import com.obrevio.hmapp.znf.entity.ForumTopicsType;
import com.obrevio.hmapp.znf.entity.PortraitModel;
import com.obrevio.hmapp.znf.entity.PutQuestionType;
import com.obrevio.hmapp.znf.entity.ValuesModel;
import com.obrevio.hmapp.znf.util.ImageLoader2;
import com.obrevio.hmapp.znf.util.ImagePickerHelper;
import com.obrevio.hmapp.znf.util.ErrorLogger;
import com.obrevio.hmapp.znf.util.NetworkUtil;
import com.obrevio.hmapp.znf.util.PermissionChecker;
import com.obrevio.hmapp.znf.util.ErrorMessageHelper;
import com.obrevio.hmapp.znf.util.SharedPrefsUtil;
import com.obrevio.hmapp.znf.util.ToastUtil2;
import com.obrevio.hmapp.znf.util.HttpUtil;
import com.obrevio.hmapp.znf.util.HttpUtil2;
import com.obrevio.hmapp.znf.util.ImageUtils;
import com.obrevio.hmapp.znf.util.AppSettings;
import com.obrevio.hmapp.znf.service.LocationService2;
import com.obrevio.hmapp.znf.view.HorizontalListView;
import com.obrevio.hmapp.znf.view.LoadingDialog;
import com.obrevio.hmapp.znf.view.OptionListDialog;
import com.obrevio.hmapp.znf.view.DialogBuilder;
import com.readystatesoftware.viewbadger.BadgeView;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import me.nereo.multi_image_selector.MultiImageSelectorActivity;

import org.json.JSONObject;

/**
 * State shared by the callbacks lives in fields: selectedImages feeds the adapter and the encoder,
 * typeCodeMap turns the chosen name into a code, and address is filled by location events.
 */
public class NewQuestionActivity extends BaseFragmentActivity {

    // 图片选择请求代码
    private static final int IMAGE_PICK_REQUEST_CODE = 2;
    /**
     * Message code the encoding thread sends to uploadHandler; only this value leads to
     * publishQuestion.
     */
    private static final int UPLOAD_DONE_MESSAGE = 1001;
    @org.xutils.view.annotation.ViewInject(value = R.id.rLayout_titleBar)
    private RelativeLayout titleBar;
    @org.xutils.view.annotation.ViewInject(value = R.id.tv_cropType)
    private TextView cropTypeView;
    @org.xutils.view.annotation.ViewInject(value = R.id.lv_addPhoto)
    private HorizontalListView photoListView;
    private com.flyco.animation.BounceEnter.BounceTopEnter enterAnim;
    private com.flyco.animation.SlideExit.SlideBottomExit exitAnim;
    @org.xutils.view.annotation.ViewInject(value = R.id.edit_questionContent)
    private EditText contentEdit;
    @org.xutils.view.annotation.ViewInject(value = R.id.btn_releaseQuestion)
    private Button releaseButton;
    private com.flyco.dialog.widget.MaterialDialog commonDialog;
    // 图片选择模式
    int selectCountMode = 1;
    // 图片选择的最大张数
    int maxSelectCount = 9;
    // 照片墙选择后照片列表数据源
    private ArrayList<String> selectedImages;
    // 照片墙的适配器
    private PhotoAdapter photoAdapter;
    /**
     * Display names from the category request, in server order; they stay null until that request
     * succeeds, and the category picker is built from them.
     */
    private String[] questionTypeNames;
    private LoadingDialog uploadingDialog;
    private LoadingDialog loadingDialog18;
    /**
     * Maps each category name to its code; publishQuestion looks up the text shown in
     * cropTypeView, so a name returned twice keeps only the later code.
     */
    private Map<String, String> typeCodeMap = new HashMap<>();
    /**
     * Starts empty and is posted as is if no location event has arrived before publishing.
     */
    private String address = "";
    //权限申请自定义码
    public static final int PERMISSION_REQUEST_CODE = 10;
    /**
     * Built once in initLengthWarningDialog and shown by contentWatcher whenever the text reaches
     * maxContentLength.
     */
    private DialogBuilder lengthWarningDialog;
    private com.flyco.dialog.widget.MaterialDialog resultDialog;
    /**
     * Length at which the warning appears; contentWatcher uses >= so a body of exactly 150
     * characters already triggers it.
     */
    private final int maxContentLength = 150;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_new_question;
    }

    /**
     * Order matters here: the warning dialog is created by initLengthWarningDialog before
     * contentWatcher is attached, so the watcher never meets a null dialog, and selectedImages
     * exists before the adapter that reads it is set.
     */
    @Override
    protected void onFirstResume() {
        // 开启定位服务
        Intent serviceIntent = new Intent(this,
                LocationService2.class);
        // The service is stopped again in onDestroy, so location updates only run while this
        // screen exists.
        startService(serviceIntent);
        setTitleText("发布问题");
        //设置标题栏颜色
        String skinColor = (String) AppSettings.getInstance().getPreference(
                "KEY_SKININFO_SHOWCOLOR", "#2DBE60");
        titleBar.setBackground(new ColorDrawable(Color.parseColor(skinColor)));
        // This builds lengthWarningDialog; calling it again reuses the existing
        // dialog and only sets its message and button again.
        initLengthWarningDialog();
        showTitleLeft();

        contentEdit.addTextChangedListener(contentWatcher);

        enterAnim = new com.flyco.animation.BounceEnter.BounceTopEnter();
        exitAnim = new com.flyco.animation.SlideExit.SlideBottomExit();

        commonDialog = new com.flyco.dialog.widget.MaterialDialog(this);

        // 初始化照片墙选取的默认数据源
        selectedImages = new ArrayList<>();
        // 设置照片墙适配器
        photoAdapter = new PhotoAdapter();
        photoListView.setAdapter(photoAdapter);

        // Disables release until the category response or error arrives, so a question can't be
        // sent before typeCodeMap is filled.
        loadQuestionTypes();
    }

    /**
     * Receives location events and keeps the concatenation of three values from the location as
     * the address; a null location leaves the previous address in place.
     */
    public void onEvent(CurrentLocationBean currentLocation) {
        //处理事件
        AMapLocation aMapLocation = currentLocation.getLoc();
        if (aMapLocation != null) {

            address = aMapLocation.getProvince() + aMapLocation.getCity() +
                    aMapLocation.getDistrict();
        }
    }

    /**
     * Single click handler for the category text and the release button, told apart by view id.
     */
    @org.xutils.view.annotation.Event(value = {R.id.tv_cropType, R.id.btn_releaseQuestion})
    private void onViewClick(View view) {
        switch (view.getId()) {
            // 选择问题类目
            case R.id.tv_cropType:
                selectCropType();
                break;
            // 发布问题
            case R.id.btn_releaseQuestion:
                releaseQuestion();
                break;
            default:
                break;
        }
    }

    /**
     * 检测是否有写文件权限
     */
    private void checkStoragePermission() {
        // Runs only on the runtime-permission path; when permission must be asked, the selector
        // opens later from onRequestPermissionsResult instead.
        if (PermissionChecker.lacksWriteStoragePermission(this)) {
            ActivityCompat.requestPermissions(this,
                    new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                    PERMISSION_REQUEST_CODE);
        } else {
            // 已有权限，直接打开图片选择器
            Log.i("判断3步", "这是第三步");
            openImageSelector();
        }
    }

    private void openImageSelector() {
        // Passes the current selection as default_list when there is one, so the picker starts
        // with those photos ticked and its result can replace the whole list.
        ImagePickerHelper.prepare(NewQuestionActivity.this);
        // 自定义图片选择器
        Intent intent = new Intent(NewQuestionActivity.this, MultiImageSelectorActivity.class);
        // 是否显示调用相机拍照
        intent.putExtra("show_camera", true);
        // 设置选择图片的最大数目
        intent.putExtra("max_select_count", maxSelectCount);
        // 设置图片选择的模式,单选或多选
        intent.putExtra("select_count_mode", selectCountMode);
        if (selectedImages != null && selectedImages.size() > 0) {
            // 默认选择的数据集
            intent.putExtra("default_list", selectedImages);
        }
        startActivityForResult(intent, IMAGE_PICK_REQUEST_CODE);
    }

    /**
     * Only the first grant result is checked because exactly one permission is requested with this
     * code; a denial shows a toast and the picker stays closed.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode) {
            case PERMISSION_REQUEST_CODE:
                if (grantResults.length > 0
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    openImageSelector();
                } else {
                    ToastUtil2.showShortToast(this, "请打开存储权限");
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode,
                                 Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (IMAGE_PICK_REQUEST_CODE == requestCode) {

            if (Activity.RESULT_OK == resultCode) {
                // 获取返回的图片列表
                selectedImages = data.getStringArrayListExtra("select_result");
                // The returned list replaces selectedImages rather than being merged. Since the
                // picker started with the old list, photos the user didn't untick are kept.
                // Scrolling to size + 1 moves to the end of the strip, where the add tile sits.
                photoAdapter.notifyDataSetChanged();
                photoListView.setSelection(selectedImages.size() + 1);
            }
        }
    }

    /**
     * 选择问题类目
     */
    public void selectCropType() {
        // Fails if questionTypeNames is still null because the category request hasn't succeeded;
        // the clicked position indexes that same array.
        final OptionListDialog dialog = new OptionListDialog(this, questionTypeNames);
        dialog.show();
        dialog.setOnOperItemClickL(new com.flyco.dialog.listener.OnOperItemClickL() {
            @Override
            public void onOperItemClick(AdapterView<?> parent, View view, int position, long id) {
                cropTypeView.setText(questionTypeNames[position]);
                dialog.dismiss();
            }
        });
    }

    /**
     * 开始上传问题
     */
    public void releaseQuestion() {
        String cropType = cropTypeView.getText().toString().trim();
        String content = contentEdit.getText().toString().trim();

        // Fields are trimmed first, so text of spaces alone counts as empty and nothing is
        // uploaded.
        if (TextUtils.isEmpty(cropType) || TextUtils.isEmpty(content)) {
            ToastUtil2.showShortToast(getBaseContext(), "填写不能为空");
            return;
        }

        uploadingDialog = new LoadingDialog(this, "正在上传...");
        uploadingDialog.show();
        // The button stays disabled until a request callback re-enables it, which stops a second
        // tap from starting a second upload while the first is encoding or posting.
        releaseButton.setEnabled(false);
        // This starts image encoding; publishQuestion is reached only through
        // uploadHandler once that finishes.
        compressImages();

    }

    /**
     * 发布问题
     */
    public void publishQuestion(String base64Images) {
        // Both fields are read again at post time, so edits made while the photos were encoding
        // are what get sent.
        String cropType = cropTypeView.getText().toString().trim();
        String content = contentEdit.getText().toString().trim();

        if (TextUtils.isEmpty(cropType) || TextUtils.isEmpty(content)) {
            ToastUtil2.showShortToast(getBaseContext(), "填写不能为空");
            releaseButton.setEnabled(true);
            dismissUploadingDialog();
            return;
        }
        // A shown text missing from the map gives null here, and null is then posted as the
        // category code.
        String typeCode = typeCodeMap.get(cropType);
        // 读取登录用户信息
        String accesstoken = (String) AppSettings.getInstance().getPreference(
                "HMACCESSTOKEN", "");
        String memberTypeCode = (String) AppSettings.getInstance().getPreference("HMMEMBERTYPECODE", "");
        String memberID = (String) AppSettings.getInstance().getPreference(
                "HMMemberId", "");
        Map<String, String> params = new HashMap<>();
        params.put("MemberID", memberID);
        params.put("Access_Token", accesstoken);
        params.put("Address", address);
        params.put("Content", content);
        params.put("ForumTopicsTypeCode", typeCode);
        params.put("MemberTypeCode", memberTypeCode);
        params.put("ImageSrcList", base64Images);
        String url = "https://api.service.example:6006/HMApi/CropApi/AskQuestions";
        // Every end of the request re-enables release and closes the upload dialog, and onFinished
        // repeats this after the other callbacks. dismissUploadingDialog checks isShowing, so
        // calling it twice does no harm.
        HttpUtil2.post(HttpUtil2.buildParams(url, params), new org.xutils.common.Callback.CommonCallback() {

            @Override
            public void onSuccess(Object result) {
                handleResponse((String) result);
            }

            public void handleResponse(String response) {

                Log.i("发布问题result====", response);
                CancelStateBean states = new Gson().fromJson(
                        response, CancelStateBean.class);

                // A code of "0" means success; any other code is handed to ErrorMessageHelper with
                // a fallback network message.
                if (states.getCode().equals("0")) {

                    showResultDialog("上传成功，请返回");

                    // The expert notification is sent only after a successful post, and its reply
                    // and errors are both ignored.
                    pushToExperts();

                } else {
                    ErrorMessageHelper.showApiErrorCode(NewQuestionActivity.this, states.getCode(), "网络不给力，请稍后再试！");
                }
                releaseButton.setEnabled(true);
                dismissUploadingDialog();
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                ToastUtil2.showShortToast(NewQuestionActivity.this, "网络不给力，请稍后再试！");
                releaseButton.setEnabled(true);
                dismissUploadingDialog();
            }

            @Override
            public void onCancelled(org.xutils.common.Callback.CancelledException cex) {
                dismissUploadingDialog();
            }

            @Override
            public void onFinished() {
                releaseButton.setEnabled(true);
                dismissUploadingDialog();
            }
        });
    }

    /**
     * Reads the member id and token through SharedPrefsUtil, whereas publishQuestion reads the
     * same keys through AppSettings.
     */
    private void pushToExperts() {
        Map<String, String> params = new HashMap<>();
        params.put("MemberID", (String) SharedPrefsUtil.get(this, "HMMemberId", ""));
        params.put("Access_Token", (String) SharedPrefsUtil.get(this, "HMACCESSTOKEN", ""));
        HttpUtil.post(this, "https://api.service.example:6006/HMApi/VerificationApi/ExpertPush", new Response.Listener() {
            @Override
            public void onResponse(Object response) {
                handleResponse((String) response);
            }

            public void handleResponse(String result) {

            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {

            }
        }, params);
    }


    /**
     * Reuses one dialog instance across calls and sets its message again each time.
     */
    public void showResultDialog(String msg) {
        if (resultDialog == null) {
            resultDialog = new com.flyco.dialog.widget.MaterialDialog(this);
        }
        resultDialog.btnNum(1)
                .content(msg)
                .isTitleShow(true)
                .titleTextColor(Color.parseColor("#ffffff"))
                .btnText(new String[]{"返回"})
                .contentGravity(17)
                .contentTextSize(16)
                .showAnim(enterAnim)
                .dismissAnim(exitAnim)
                .show();
        // With cancel and outside touches turned off, the button is the only way out; it sets
        // RESULT_OK and finishes, so the caller can tell a question was posted.
        resultDialog.setCanceledOnTouchOutside(false);
        resultDialog.setCancelable(false);
        resultDialog.setOnBtnClickL(new com.flyco.dialog.listener.OnBtnClickL[]{
                new com.flyco.dialog.listener.OnBtnClickL() {
                    @Override
                    public void onBtnClick() {
                        try {
                            // 返回结果并关闭页面
                            setResult(RESULT_OK);
                            NewQuestionActivity.this.finish();
                        } catch (Exception e) {
                            ErrorLogger.log(e);
                        }
                    }
                }
        });

    }

    /**
     * With no photos an empty string is sent at once, and publishQuestion posts an empty image
     * list. With photos, encoding runs off the main thread and the result returns through
     * uploadHandler.
     */
    public void compressImages() {
        try {
            if (selectedImages.size() > 0) {
                // 生成base64图片
                final List<String> photos = new ArrayList<>(selectedImages);
                new Thread() {
                    @Override
                    public void run() {
                        List<String> list = new ArrayList<>();
                        for (int i = 0; i < photos.size(); i++) {
                            // Each photo goes through the same steps: thumbnail, rotation by its
                            // EXIF angle so it stands upright, JPEG at quality 30, then Base64.
                            // Three photos give a list of three strings in selection order.
                            Bitmap previewBitmap = ImageUtils.loadThumbnail(getBaseContext(), photos.get(i));
                            //获取图片的旋转角度
                            int degree = ImageUtils.readExifRotation(photos.get(i));
                            Bitmap newPreviewBitmap = ImageUtils.rotateBitmap(previewBitmap, degree);
                            ByteArrayOutputStream out = new ByteArrayOutputStream();
                            newPreviewBitmap.compress(Bitmap.CompressFormat.JPEG, 30, out);
                            byte[] bitmapByte = out.toByteArray();
                            String base64 = new String(Base64.encodeToString(bitmapByte, Base64.DEFAULT));
                            list.add(base64);
                            try {
                                out.close();
                            } catch (IOException e) {
                                ErrorLogger.log(e);
                            }
                        }
                        // The thread can't call publishQuestion itself because that touches views;
                        // the message moves the call onto the main thread.
                        String base64 = buildImagesJson(list);
                        Message message = new Message();
                        message.obj = base64;
                        message.what = UPLOAD_DONE_MESSAGE;
                        uploadHandler.sendMessage(message);
                    }
                }.start();
            } else {
                Message message = new Message();
                message.obj = "";
                message.what = UPLOAD_DONE_MESSAGE;
                uploadHandler.sendMessage(message);
            }
        } catch (Exception ex) {
            // Only exceptions thrown while starting the work land here; failures inside the worker
            // thread don't reach this catch.
            dismissUploadingDialog();
        }
    }

    /**
     * Wraps the images in two levels of JSON. Each image becomes a record with a fixed file name
     * and its Base64 data, that list is serialized to a string, and the string is set as values
     * inside an outer record with fixed source, thumbnail and type fields.
     */
    public String buildImagesJson(List<String> base64s) {
        String images = "";
        // An empty list gives an empty string rather than a JSON record, which matches what the
        // no-photo path sends.
        if (base64s.size() > 0) {
            List<ValuesModel> valuesModels = new ArrayList<>();
            for (int i = 0; i < base64s.size(); i++) {
                ValuesModel valuesModel = new ValuesModel();
                valuesModel.setFileName("b.JPEG");
                valuesModel.setImageSource(base64s.get(i));
                valuesModels.add(valuesModel);
            }

            String base64 = GsonUtil.GsonString(valuesModels);
            PortraitModel portraitModel = new PortraitModel();
            portraitModel.setFrom("Android");
            portraitModel.setNeedThumbnail("1");
            portraitModel.setTypes("android_question");
            portraitModel.setValues(base64);

            images = GsonUtil.GsonString(portraitModel);
        }
        return images;
    }

    /**
     * Only beforeTextChanged and afterTextChanged do work; the dialog appears on every change
     * while the length is at or over the limit.
     */
    TextWatcher contentWatcher = new TextWatcher() {

        private int startOffset;
        private CharSequence lastText;

        private int endOffset;

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count,
                                      int after) {
            lastText = s.toString();
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before,
                                  int count) {
        }

        @Override
        public void afterTextChanged(Editable s) {
            if (s.length() >= maxContentLength) {
                lengthWarningDialog.show();
            }
        }
    };

    /**
     * Holds the thumbnail and the badge placed on it, so each tile's click handlers can reach them
     * through tags.
     */
    private class ViewHolder {
        public ImageView photoView;
        private BadgeView badgeView;
    }


    /**
     * Shows the selected photos followed by one add tile, until nine photos leave no room for it.
     * For example, three photos give four cells with the add tile at position 3, and nine photos
     * give nine cells and no add tile.
     */
    private class PhotoAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            if (selectedImages.size() != 9) {
                return selectedImages.size() + 1;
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
        public View getView(int position, View convertView, ViewGroup parent) {
            // Because a fresh view is inflated on every call, the holder and its tags always
            // belong to the current position.
            ViewHolder holder = null;
            // 每次都重新创建条目视图，不复用 convertView
            if (true) {
                convertView = LayoutInflater.from(NewQuestionActivity.this)
                        .inflate(R.layout.recycler_picture, null);

                holder = new ViewHolder();
                holder.photoView = (ImageView) convertView
                        .findViewById(R.id.item_releaseQuestion);
                holder.badgeView = new BadgeView(NewQuestionActivity.this,
                        holder.photoView);

                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }

            // The position is stored as a tag on both views so the click handlers can read it back
            // when tapped.
            holder.photoView.setTag(R.id.item_releaseQuestion, position);
            holder.badgeView.setTag(position);

            // The cell at position size is the add tile; every lower position shows a photo with a
            // delete badge.
            if (position == selectedImages.size()) {
                holder.photoView.setImageBitmap(BitmapFactory
                        .decodeResource(getResources(),
                                R.mipmap.ic_addpicture));
                holder.badgeView.hide();

                if (position == 9) {
                    holder.photoView.setVisibility(View.GONE);
                }
            } else {
                ImageLoader2.loadUrlImage(
                        selectedImages.get(position),
                        holder.photoView);
                holder.badgeView
                        .setBackgroundResource(R.mipmap.ic_delete);
                holder.badgeView.show();
            }

            holder.photoView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Only the add tile opens the picker; tapping a photo does nothing.
                    if ((int) v.getTag(R.id.item_releaseQuestion) == selectedImages
                            .size()) {
                        // 判断手机系统版本号
                        HMApplication app = (HMApplication) getApplication();
                        // The application flag picks between asking for storage permission first
                        // and opening the picker at once.
                        if (app.is23SDK) {
                            checkStoragePermission();
                        } else {
                            openImageSelector();
                        }
                    }
                }
            });

            holder.badgeView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Removes the photo at the tapped position. For example, from [a, b, c]
                    // tapping the badge at 1 leaves [a, c], and the redraw puts the add tile at
                    // position 2.
                    int index = (int) v.getTag();
                    if (selectedImages.size() == 1) {
                        selectedImages.clear();
                    } else {
                        selectedImages.remove(index);
                    }
                    photoAdapter.notifyDataSetChanged();
                }
            });

            return convertView;
        }

    }

    /**
     * Stops the location service started in onFirstResume and drops the selected photo list.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (selectedImages != null) {
            selectedImages.clear();
            selectedImages = null;
        }
        stopService(new Intent(this, LocationService2.class));
    }

    private void loadQuestionTypes() {
        // Without a network no request is made, so the category names stay null and the map stays
        // empty.
        if (!NetworkUtil.isNetworkAvailable(this)) {
            ToastUtil2.showNetworkErrorToast(this);
        } else {


            loadingDialog18 = new LoadingDialog(this, "正在加载...");
            loadingDialog18.setCancelable(false);
            loadingDialog18.setCanceledOnTouchOutside(false);
            loadingDialog18.show();
            // Every branch of the reply, and the error listener too, re-enables release and closes
            // the loading dialog.
            releaseButton.setEnabled(false);

            String url = "https://api.service.example:6006/HMApi/CropApi/GetQuestionInfo";
            Map<String, String> params = new HashMap<>();
            params.put("AppID", (String) AppSettings.getInstance().getPreference("HMAPPID", ""));
            params.put("Access_Token", (String) AppSettings.getInstance().getPreference("HMACCESSTOKEN", ""));

            HttpUtil.post(this, url, new Response.Listener() {
                @Override
                public void onResponse(Object response) {
                    handleResponse((String) response);
                }

                public void handleResponse(String result) {
                    try {
                        // 校验返回内容是合法的 JSON
                        new JSONObject(result);
                        // Building a JSONObject first makes a reply that is not JSON throw into
                        // the catch below before Gson maps it.
                        PutQuestionType questionType = GsonUtil.GsonToBean(result, PutQuestionType.class);
                        String errorCode = questionType.getCode();

                        if (errorCode.equals("0")) {
                            questionTypeNames = new String[questionType.getQuestionTypes().size()];
                            for (int i = 0; i < questionType.getQuestionTypes().size(); i++) {
                                List<ForumTopicsType> questionTypes = questionType.getQuestionTypes();
                                questionTypeNames[i] = questionTypes.get(i).getName();
                                // The names array and the map are filled in the same pass, so each
                                // name shown in the picker has its code.
                                typeCodeMap.put(questionTypes.get(i).getName(), questionTypes.get(i).getCode());
                            }
                            releaseButton.setEnabled(true);
                        } else {
                            ErrorMessageHelper.showApiErrorCode(NewQuestionActivity.this, errorCode, "网络不给力，请稍后再试！");
                            releaseButton.setEnabled(true);
                        }
                    } catch (Exception e) {
                        ErrorLogger.log(e);
                        ToastUtil2.showToast(NewQuestionActivity.this, "系统繁忙，请稍后再试");
                        releaseButton.setEnabled(true);
                    }
                    loadingDialog18.dismiss();
                }
            }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    loadingDialog18.dismiss();
                    releaseButton.setEnabled(true);
                }
            }, params);
        }
    }

    /**
     * Created while the activity is constructed, so it is bound to the main thread's looper, and
     * handleMessage runs there even when the encoding thread sends the message.
     */
    private Handler uploadHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case UPLOAD_DONE_MESSAGE:
                    String base64 = (String) msg.obj;
                    publishQuestion(base64);
                    break;
                default:
                    break;
            }
        }
    };

    private void initLengthWarningDialog() {
        if (lengthWarningDialog == null) {

            lengthWarningDialog = new DialogBuilder(NewQuestionActivity.this);
        }
        // The message embeds maxContentLength, so changing that field also changes the text the
        // user sees.
        lengthWarningDialog.setMessage("您输入的内容过长，\n" + "不能超过" + maxContentLength + "字！");
        lengthWarningDialog.setPositiveButton("我知道了", new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }

        });
        lengthWarningDialog.create();

    }

    /**
     * The isShowing check lets several callbacks call this in turn without harm.
     */
    private void dismissUploadingDialog() {
        if (uploadingDialog != null && uploadingDialog.isShowing()) {
            uploadingDialog.dismiss();
        }
    }
}
