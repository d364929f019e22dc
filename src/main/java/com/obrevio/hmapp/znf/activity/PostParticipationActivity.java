/*
 * A form screen for posting a participation entry. The user enters a crop name, a location and a
 * description, and picks up to nine photos; the post is then sent to a remote API. A tap on submit
 * runs submitSelected, which validates the input and then calls compressImages. That method
 * encodes each photo on a worker thread and passes the JSON result through uploadHandler back to
 * the main thread. There, submitPost sends the form and, on a success code, opens a web page for
 * sharing. The selectedPaths list is shared by the photo adapter, the picker result and the
 * upload, and LocationService2 runs from onFirstResume until onDestroy.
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
import android.text.TextUtils;
import android.util.Base64;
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
import com.obrevio.hmapp.znf.service.LocationService2;
import com.obrevio.hmapp.znf.view.HorizontalListView;
import com.obrevio.hmapp.znf.view.LoadingDialog;
import com.readystatesoftware.viewbadger.BadgeView;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import me.nereo.multi_image_selector.MultiImageSelectorActivity;

import org.xutils.view.annotation.ViewInject;

public class PostParticipationActivity extends BaseFragmentActivity {
    /**
     * Matched in onActivityResult so that only the image picker's result replaces the selection.
     */
    private static final int REQUEST_SELECT_IMAGE = 2;
    /**
     * Matched in onRequestPermissionsResult to resume picking once storage access is granted.
     */
    public final static int REQUEST_PERMISSION = 10;
    /**
     * Tags the message that carries the finished images JSON from the worker thread to
     * uploadHandler.
     */
    private static final int MSG_UPLOAD_DONE=1001;
    @ViewInject(value = R.id.rLayout_titleBar)
    private RelativeLayout titleBar;
    @ViewInject(value = R.id.lv_postpartiipation_addPhoto)
    private HorizontalListView photoList;
    @ViewInject(value =R.id.et_postparticipation_weizhi)
    private EditText locationText;
    @ViewInject(value =R.id.et_postparticipation_name)
    private EditText plantNameEdit;
    @ViewInject(value =R.id.et_discription_postparticipation)
    private EditText descriptionEdit;
  @ViewInject(value =R.id.btn_postparticipation)
    private Button submitButton;
    /**
     * Replaced wholesale by each picker result, read by the adapter for cell count and thumbnails,
     * and set to null in onDestroy when it is non-empty.
     */
    private ArrayList<String> selectedPaths;//选择的图片地址

    private PhotoAdapter photoAdapter;
    private String currentAddress;
    // 弹出框
    private BounceTopEnter dialogStyle;
    private com.flyco.animation.SlideExit.SlideBottomExit dialogAnimation;
    private LoadingDialog loadingDialog19;
    private com.flyco.dialog.widget.MaterialDialog alertDialog;
    /**
     * When true, the title bar back button only finishes; otherwise it may first reopen the stored
     * web page.
     */
    private boolean uploadDone=false;
    // 最多选择照片数量
    private int maxSelectCount = 9;
    // 选择照片模式，多选
    private int selectCountMode = 1; // 0单选/1多选,默认多选;
    /**
     * Built as a field while the activity is constructed on the main thread, so handleMessage runs
     * there and submitPost can touch views and dialogs.
     */
    private Handler uploadHandler= new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what){
                case MSG_UPLOAD_DONE:
                    String valuesjson=(String)msg.obj;
                   // msg.obj is the string from buildImagesJson, or an empty string when no photos
                   // were selected.
                   submitPost(valuesjson);
                    break;
            }
        }
    };

    @Override
    protected int getLayoutId() {
        return R.layout.activity_postparticipation;//布局
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_SELECT_IMAGE){
            if (resultCode == RESULT_OK){
                // The returned list replaces the old one instead of being appended to it, and the
                // adapter redraws from the new list.
                selectedPaths = data.getStringArrayListExtra(
                        "select_result");
                photoAdapter.notifyDataSetChanged();
                // Scrolls toward the end of the strip so the trailing add cell or last photo is in
                // view.
                photoList.setSelection(selectedPaths.size() + 1);
            }
        }
    }
    @Override
    protected void onFirstResume() {
          // Starts the location service for as long as this screen lives; onDestroy stops it.
          startService(new Intent(this, LocationService2.class));
        //限定titleBar Title
        setTitleText("发布参与");
        showTitleLeft();
        String skinColor = (String) AppSettings.getInstance().getPreference("KEY_SKININFO_SHOWCOLOR", "#2DBE60");
        // Color.parseColor throws IllegalArgumentException for a stored string it cannot parse;
        // the default is used only when no preference is saved.
        titleBar.setBackground(new ColorDrawable(Color.parseColor(skinColor)));
        //初始化弹出框
        dialogStyle = new BounceTopEnter();
        dialogAnimation = new com.flyco.animation.SlideExit.SlideBottomExit();
        // The list and adapter must exist before onActivityResult, the adapter and submitSelected
        // read selectedPaths.
        selectedPaths = new ArrayList<>();
        photoAdapter=new PhotoAdapter();
        photoList.setAdapter(photoAdapter);
        // Shows the last saved address until onEvent supplies a fresh location.
        currentAddress= (String) AppSettings.getInstance().getPreference("CurrentAddress","");
        locationText.setText(currentAddress);
        // 标题栏左按钮：上传后直接关闭，否则先回到之前的网页
        titleLeftView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (uploadDone) {
                    finish();
                } else {
                    Intent intent = new Intent(PostParticipationActivity.this, MyWebViewActivity.class);
                    String originString = HMApplication.postParticiPation;
                    // A non-empty HMApplication.postParticiPation is reopened in the web view
                    // before closing; an empty one just closes.
                    if (!TextUtils.isEmpty(originString)) {

                        intent.putExtra("sendEntity", originString);
                        startActivity(intent);
                        finish();
                    } else {
                        finish();
                    }
                }
            }
        });
    }


    /**
     * Overwrites the location field with each CurrentLocationBean received, including text the
     * user has typed.
     */
    public void onEvent(CurrentLocationBean locationBean){
              locationText.setText(locationBean.getLocationStr());
    }
    /**
     * Reads the current field values at send time rather than at validation time, and attaches
     * valuesjson as the image payload.
     */
    private void submitPost(String valuesjson){
        String memberID = (String) AppSettings.getInstance().getPreference("HMMemberId","");
        String plantName= plantNameEdit.getText().toString();;
        Map<String, String> params = new HashMap<>();
        params.put("MemberID", memberID);
        params.put("PlantName", plantName);
        params.put("GPSAddress", locationText.getText().toString());
        params.put("Description", descriptionEdit.getText().toString());
        params.put("ActivityParticipationImage",valuesjson);
        HttpUtil.post(PostParticipationActivity.this, "https://api.service.example:6006/HMApi/ActivityParticipation/ActivityParticipationAdd", new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                Log.i("发布参与结果",response.toString());
                Gson gson = new Gson();
                CancelStateBean cancelStateBean = gson.fromJson(response,CancelStateBean.class);
                // A code of "0" means success, and getMsg then holds the new participation ID used
                // in the share URL. The HMAPPID preference is stripped of hyphens first; for
                // example, "ab-cd" becomes "abcd".
                if (cancelStateBean.getCode().equals("0")){
                    String sendurlStr="https://manager.service.example:6004/ActivityShare/Index?MemberID="
                            +String.valueOf(AppSettings.getInstance().getPreference("HMAPPID","")).replace("-","")+
                             "&ActivityParticipationID="+cancelStateBean.getMsg();
                    Log.i("分享页面地址",sendurlStr);
                    Intent intent = new Intent(PostParticipationActivity.this, MyWebViewActivity.class);
                    intent.putExtra("sendEntity", sendurlStr);
                    startActivity(intent);
                    finish();
                    // Sets the application-wide flag to "1" on success only.
                    HMApplication.isShowActonOk ="1";
                }else {
                    // Any other code shows the helper's message with the fallback text and
                    // re-enables submit so the user can retry.
                    ErrorMessageHelper.showApiErrorCode(PostParticipationActivity.this, cancelStateBean.getCode(), "网络不给力，请稍后再试！");
                    submitButton.setEnabled(true);
                }
                // Runs for both success and API-error codes so the loading dialog never stays up
                // after a reply.
                dismissLoading();


            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Log.i("error",error.toString());
                // On a network error the button and dialog are restored the same way as for an API
                // error code.
                submitButton.setEnabled(true);
                dismissLoading();
                ToastUtil2.showToast(PostParticipationActivity.this, "网络不给力，请稍后再试！");
                Log.i("发布参与失败",error.toString());
            }
        }, params);
    }
    @org.xutils.view.annotation.Event(value = {R.id.btn_postparticipation})
    private void onViewClick(View view) {
        switch (view.getId()) {
            case R.id.btn_postparticipation:
                Log.i("发布参与是否有点击","是");
                submitSelected();
                break;
        }
    }

    private void startMultiImageSelector() {
        // Runs before the picker intent is built.
        ImagePickerHelper.prepareImagePicker(this);
        Intent intent = new Intent(this, MultiImageSelectorActivity.class);
        // 是否显示调用相机拍照
        intent.putExtra("show_camera", true);

        // 最大图片选择数量
        intent.putExtra("max_select_count", maxSelectCount);
        // 设置模式 (支持 多选MultiImageSelectorActivity.MODE_MULTI 或者 单选MultiImageSelectorActivity.MODE_SINGLE)
        intent.putExtra("select_count_mode", selectCountMode);
        // 默认选择
        if (selectedPaths != null && selectedPaths.size() > 0) {
            intent.putExtra("default_list", selectedPaths);
        }
        startActivityForResult(intent, REQUEST_SELECT_IMAGE);
    }

    /**
     * 缺少存储权限时先申请，否则直接选择图片
     */
    private void checkStoragePermission() {
        // Either asks for write storage access, with the result arriving in
        // onRequestPermissionsResult, or opens the picker at once.
        if (PermissionChecker.lacksWriteStoragePermission(this)) {
            ActivityCompat.requestPermissions(this,
                    new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, REQUEST_PERMISSION);
        } else {
            startMultiImageSelector();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode) {
            case REQUEST_PERMISSION:
                // grantResults can be empty when the request is interrupted, so its length is
                // checked before reading index 0.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    startMultiImageSelector();
                } else {
                    ToastUtil2.showToast(this, "请打开存储权限");
                }
                break;
            default:
                break;
        }
    }

    /**
     * 校验输入后开始上传
     */
    private void submitSelected() {
        // Checks run in a fixed order and the first failure toasts and returns: empty name, name
        // over 15, empty description, no photo, description under 6, description over 200.
        // length() counts UTF-16 units, so a five-character description passes the empty check but
        // stops at the minimum.
        if (plantNameEdit.getText().toString().equals("")){
            ToastUtil2.showToast(this,"作物名称不能为空");
            return;
        }
        if (plantNameEdit.getText().toString().length()>15){
            ToastUtil2.showToast(this,"作物名称在1-15个汉字范围内");
            return;
        }
        if (descriptionEdit.getText().toString().equals("")){
            ToastUtil2.showToast(this,"田地描述不能为空");
            return;
        }
        if (selectedPaths.size()<1){
            ToastUtil2.showToast(this,"必须选择一张照片");
            return;
        }
        if (descriptionEdit.getText().toString().length()<6){
            ToastUtil2.showToast(this,"田地描述不能少于6个字");
            return;
        }
        if (descriptionEdit.getText().toString().length()>200){
            ToastUtil2.showToast(this,"田地描述在1-200个汉字范围内");
            return;
        }
        // The dialog is shown and submit disabled before encoding starts, so a second tap cannot
        // start another upload; every failure path re-enables both.
        loadingDialog19 = new LoadingDialog(this, "正在上传...");
        loadingDialog19.show();
        submitButton.setEnabled(false);
        compressImages();

    }

    /**
     * Shows one cell per selected photo, followed by an add cell while fewer than nine photos are
     * selected.
     */
    private class PhotoAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            // Three photos give four cells with the add cell at index 3; eight give nine cells;
            // nine give nine photo cells and no add cell.
            return selectedPaths.size()==9?9:selectedPaths.size() + 1;
        }

        @Override
        public Object getItem(int arg0) {
            return null;
        }

        @Override
        public long getItemId(int arg0) {
            return 0;
        }

        @Override
        public View getView(final int index, View convertView, ViewGroup parent) {
            // Each call inflates a new row and stores its holder as the row's tag.
            ViewHolder holder = null;
            if (holder == null) {
                convertView = LayoutInflater.from(PostParticipationActivity.this).inflate(R.layout.recycler_picture, null);
                holder = new ViewHolder();
                holder.picture = (ImageView) convertView.findViewById(R.id.item_releaseQuestion);
                holder.badge = new BadgeView(PostParticipationActivity.this, holder.picture);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            // The index is stored on both views so each click listener reads its position when it
            // is clicked.
            holder.picture.setTag(R.id.item_releaseQuestion,index);
            holder.badge.setTag(index);
            // The cell at index size() is the add cell, which shows the add icon and hides the
            // delete badge.
            if (index == selectedPaths.size()) {
                holder.picture.setImageBitmap(BitmapFactory.decodeResource(getResources(), R.mipmap.ic_addpicture));
                holder.badge.hide();
                if (index == 9) {
                    holder.picture.setVisibility(View.GONE);
                }
            } else {
                // Photo cells load the file path into the image and show the delete badge.
                ImageLoader2.loadUrlImage(selectedPaths.get(index), holder.picture);
                holder.badge.setBackgroundResource(R.mipmap.ic_delete);
                holder.badge.show();
            }

            holder.picture.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int pos = (int) v.getTag(R.id.item_releaseQuestion);
                    // Only the add cell opens the picker; taps on photos are ignored.
                    if (pos == selectedPaths.size()) {
                        HMApplication application=(HMApplication)getApplication();
                        // On the branch where HMApplication.is23SDK is true, storage permission is
                        // checked before picking.
                        if(HMApplication.is23SDK){
                            checkStoragePermission();
                        }else {
                            startMultiImageSelector();
                        }
                    }
                }
            });

            holder.badge.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int pos = (int) v.getTag();
                    // After a removal, notifyDataSetChanged recounts the cells, so the add cell
                    // returns once the list drops below nine.
                    if (selectedPaths.size() == 1) {
                        selectedPaths.clear();
                    } else {
                        selectedPaths.remove(pos);
                    }
                    photoAdapter.notifyDataSetChanged();
                }
            });
            return convertView;
        }
    }
    private class ViewHolder {
        public ImageView picture;
        private BadgeView badge;
    }

    public void compressImages() {
        try {
            if (selectedPaths.size() > 0) {
                // The worker encodes a copy, so badge removals or the onDestroy cleanup on the
                // main thread do not change the list mid-loop.
                final List<String> paths = new ArrayList<>(selectedPaths);
                new Thread() {
                    @Override
                    public void run() {

                        List<String> list=new ArrayList<>();
                        for (int i=0;i<paths.size();i++){
                            // Each photo becomes a thumbnail, JPEG at quality 30, then Base64 with
                            // DEFAULT flags, which inserts line breaks into the text.
                            Bitmap bitmap = ImageUtils.loadThumbnail(getBaseContext(),paths.get(i));
                          ByteArrayOutputStream baos = new ByteArrayOutputStream();
                                bitmap.compress(Bitmap.CompressFormat.JPEG, 30, baos);

                                byte[] bytes = baos.toByteArray();
                          list.add(new String(Base64.encodeToString(bytes, Base64.DEFAULT)));

                              try {
                                baos.close();
                            } catch (IOException e) {
                                ErrorLogger.logException(e);
                            }
                        }

                        // The encoded strings keep the order of selectedPaths.
                        String valuesJson=buildImagesJson(list);

                        Message msg = new Message();
                        msg.obj = valuesJson;
                        msg.what = MSG_UPLOAD_DONE;
                        // Hands the result to the main-thread handler, which then calls
                        // submitPost.
                        uploadHandler.sendMessage(msg);
                    }
                }.start();

            } else {
                // With no photos the empty string is posted directly, so submitPost still runs
                // without starting a thread.
                Message msg = new Message();
                msg.obj = "";
                msg.what = MSG_UPLOAD_DONE;
                uploadHandler.sendMessage(msg);
            }
        } catch (Exception ex) {
            // The catch covers only this calling thread; an exception inside run() on the worker
            // does not reach it.
            dismissLoading();
            submitButton.setEnabled(true);
        }
    }
    /**
     * Wraps each Base64 string in a ValuesModel with a fixed file name and serializes the list.
     * That string is embedded as the values field of a PortraitModel, whose from, thumbnail and
     * type fields are fixed. An empty input returns an empty string.
     */
    public String buildImagesJson(List<String> imgList){
        String portraitjson="";
        if (imgList.size()>0){
            List<ValuesModel> cirlcles=new ArrayList<>();

            for (int i=0;i<imgList.size();i++){

                ValuesModel cirlcle=new ValuesModel();
                cirlcle.setFileName("b.JPEG");
                cirlcle.setImageSource(imgList.get(i));
                cirlcles.add(cirlcle);
            }
            String valuesJson= GsonUtil.GsonString(cirlcles);
            PortraitModel portraitModel=new PortraitModel();
            portraitModel.setFrom("Android");
            portraitModel.setNeedThumbnail("1");
            portraitModel.setTypes("android_question");
            portraitModel.setValues(valuesJson);
            portraitjson=GsonUtil.GsonString(portraitModel);
        }
        return portraitjson;
    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The list is cleared and nulled only when it holds paths; an empty list is left in place.
        if (selectedPaths!=null&&selectedPaths.size()>0){
            selectedPaths.clear();
            selectedPaths=null;
        }
        // Stops the service started in onFirstResume.
        stopService(new Intent(PostParticipationActivity.this, LocationService2.class));
    }

    private void dismissLoading(){
        // Guards against no dialog yet, before the first submit, and against one already
        // dismissed.
        if(loadingDialog19!=null&&loadingDialog19.isShowing()){
            loadingDialog19.dismiss();
        }
    }
    /**
     * Shows a single-button dialog that cannot be cancelled, and whose button finishes the
     * activity. It is created once and reused, and relies on dialogStyle and dialogAnimation set
     * in onFirstResume.
     */
    public void showResultDialog(String title){
        if (alertDialog==null){
            alertDialog = new com.flyco.dialog.widget.MaterialDialog(PostParticipationActivity.this);
        }
        alertDialog.btnNum(1)
                .content(title)
                .isTitleShow(true)
                .titleTextColor(Color.parseColor("#ffffff"))
                .btnText(new String[]{"返回"})
                .contentGravity(Gravity.CENTER)
                .contentTextSize(16)
                .showAnim(dialogStyle)
                .dismissAnim(dialogAnimation)
                .show();
        // Applied after show so that neither outside taps nor the back key dismiss it; only the
        // button closes it.
        alertDialog.setCanceledOnTouchOutside(false);
        alertDialog.setCancelable(false);
        alertDialog.setOnBtnClickL(new com.flyco.dialog.listener.OnBtnClickL() {
            @Override
            public void onBtnClick() {
                try{
                    finish();

                }catch (Exception ex){
                    ErrorLogger.logException(ex);
                }
            }
        });
    }

}
