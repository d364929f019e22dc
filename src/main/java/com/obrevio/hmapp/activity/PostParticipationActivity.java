/*
 * Lets a user publish a crop participation entry with a name, a location, a description and one to
 * nine photos, then posts it to the server and opens a share page on success. initData starts
 * LocationService and fills the location field from the saved address, onEvent overwrites it with
 * later location updates, and onDestroy stops the service. The photo strip and the image selector
 * share listPhoto. Submission runs releaseParticipation (validation), then comPressImg (background
 * JPEG and Base64 encoding), setBeenToJson (wrapping), the handler (back to the main thread) and
 * postParticipation (the Volley request).
 */
package com.obrevio.hmapp.activity;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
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

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.flyco.animation.BounceEnter.BounceTopEnter;
import com.flyco.animation.SlideExit.SlideBottomExit;
import com.flyco.dialog.listener.OnBtnClickL;
import com.flyco.dialog.widget.MaterialDialog;
import com.google.gson.Gson;
import com.obrevio.hmapp.BaseFragmentActivity;
import com.obrevio.hmapp.HMApplication;
import com.obrevio.hmapp.R;
import com.obrevio.hmapp.entity.CancelStateBean;
import com.obrevio.hmapp.entity.CurrentLocationBean;
import com.obrevio.hmapp.entity.PortraitModel;
import com.obrevio.hmapp.entity.ValuesModel;
import com.obrevio.hmapp.service.LocationService;
import com.obrevio.hmapp.utils.AppIntroUtil;
import com.obrevio.hmapp.utils.BitmapUtil;
import com.obrevio.hmapp.utils.GsonUtil;
import com.obrevio.hmapp.utils.ImageLoaderUtil;
import com.obrevio.hmapp.utils.KeyBoardUtil;
import com.obrevio.hmapp.utils.LogUtil;
import com.obrevio.hmapp.utils.PermissionUtil;
import com.obrevio.hmapp.utils.ReturnCodeUtil;
import com.obrevio.hmapp.utils.ToastUtil;
import com.obrevio.hmapp.utils.VolleyRequestUtil;
import com.obrevio.hmapp.view.HorizontalListView;
import com.obrevio.hmapp.view.LoadingDialog2;
import com.readystatesoftware.viewbadger.BadgeView;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import me.nereo.multi_image_selector.MultiImageSelectorActivity;

import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

//发布参与
public class PostParticipationActivity extends BaseFragmentActivity {
    /**
     * Message code the handler uses to pick up the encoded photo JSON sent from the compression
     * thread.
     */
    private static final int HANDLERMESSAGE = 1001;
    /**
     * Request code matched in onActivityResult for the image selector result.
     */
    private static final int REQUEST_IMAGE = 2;
    /**
     * Request code for the storage permission prompt, matched in onRequestPermissionsResult.
     */
    public static final int EXTERNAL_STORAGE_REQ_CODE = 10;
    @ViewInject(R.id.lv_postpartiipation_addPhoto)
    private HorizontalListView lv_postpartiipation_addPhoto;
    @ViewInject(R.id.et_postparticipation_name)
    private EditText et_postparticipation_name;
    @ViewInject(R.id.et_postparticipation_weizhi)
    private EditText et_postparticipation_weizhi;
    @ViewInject(R.id.et_discription_postparticipation)
    private EditText et_discription_postparticipation;
    @ViewInject(R.id.btn_postparticipation)
    private Button btn_postparticipation;

    private BounceTopEnter mBasIn;
    private SlideBottomExit mBasOut;
    /**
     * Local paths of the selected photos; the adapter reads this field on every call, the selector
     * result replaces it wholesale and the delete badges edit it.
     */
    private ArrayList<String> listPhoto;
    private ListviewAdapter adapter;
    private LoadingDialog2 photoDiloag;
    private MaterialDialog showDialog;
    /**
     * Checked by the title-bar back button: true simply finishes, false first opens the
     * participation detail page.
     */
    private boolean isPutOk = false;

    private String currentaddress;
    // 最大图片选择数
    private int maxNum = 9;// 默认最大是9张图片
    //这个是自定义选择模式（单选、多选）1：多选  0：单选
    private int selectedMode = MultiImageSelectorActivity.MODE_MULTI;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_postparticipation;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The selector is given listPhoto as its default selection, so the returned list is the
        // complete new selection and replaces the old one instead of being appended. The adapter
        // reads the field directly, so notifying it is enough to show the new list.
        if (requestCode == REQUEST_IMAGE) {
            if (resultCode == RESULT_OK) {
                // 获取返回的图片列表
                listPhoto = data.getStringArrayListExtra(MultiImageSelectorActivity.EXTRA_RESULT);
                adapter.notifyDataSetChanged();
                // The add tile sits at position size, so size + 1 lies past the last item and
                // scrolls the strip to its end.
                lv_postpartiipation_addPhoto.setSelection(listPhoto.size() + 1);
            }
        }
    }

    @Override
    protected void initData() {
        //初始化定位服务
        Intent localService = new Intent(this, LocationService.class);
        // The location service runs for the life of this screen and is stopped in onDestroy.
        this.startService(localService);

        setTitle("发布参与");
        showTitleBarWhiteLeft();
        //生成动画对象
        mBasIn = new BounceTopEnter();
        mBasOut = new SlideBottomExit();
        listPhoto = new ArrayList<String>();
        lv_postpartiipation_addPhoto.setAdapter(adapter = new ListviewAdapter());
        //获取默认地址
        currentaddress = (String) AppIntroUtil.getAppIntroUtil().getShareValue("CurrentAddress", "");
        // Shows the last saved address straight away (empty if none); onEvent replaces it when a
        // fresh location arrives.
        et_postparticipation_weizhi.setText(currentaddress);
        ib_titleToLeft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // When isPutOk is false, leaving returns to the detail page stored in
                // HMApplication.postParticiPation if it is set; otherwise the screen just closes.
                if (isPutOk) {
                    finish();
                } else {
                    //回到详情页面
                    Intent intent = new Intent(PostParticipationActivity.this, MyWebViewActivity.class);
                    String url = HMApplication.postParticiPation;
                    if (!TextUtils.isEmpty(url)) {
                        intent.putExtra("sendEntity", url);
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
     * Overwrites whatever is in the location field, including user edits, with the text of the
     * received location.
     */
    public void onEvent(CurrentLocationBean location) {
        et_postparticipation_weizhi.setText(location.getLocationStr());
    }

    //图片adapter
    private class ListviewAdapter extends BaseAdapter {

        // 得到item的总数
        @Override
        public int getCount() {
            // 如果不足9个为当前列表加上添加按钮，否则直接展示，因为最大展示9张图片
            return listPhoto.size() != 9 ? listPhoto.size() + 1 : 9;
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
            ViewHolder holder = null;
            // 每次都重新生成条目视图
            if (holder == null) {
                convertView = LayoutInflater.from(PostParticipationActivity.this).inflate(
                        R.layout.recycler_picture, null);
                holder = new ViewHolder();
                holder.image = (ImageView) convertView.findViewById(R.id.item_releaseQuestion);
                holder.badgeview = new BadgeView(PostParticipationActivity.this, holder.image);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            // Positions are stored on the image and on the badge so the click listeners below know
            // which tile was tapped.
            holder.image.setTag(R.id.item_releaseQuestion, position);
            holder.badgeview.setTag(position);

            // getCount returns size + 1 below nine photos and 9 at nine. With 3 photos, positions
            // 0 to 2 show photos and position 3 is the add tile; at 9 photos there is no add tile.
            // Photo tiles show the delete badge and the add tile hides it.
            if (position == listPhoto.size()) {
                holder.image.setImageBitmap(BitmapFactory.decodeResource(
                        getResources(), R.mipmap.ic_addpicture));
                holder.badgeview.hide();
                if (position == 9) {
                    holder.image.setVisibility(View.GONE);
                }
            } else {
                ImageLoaderUtil.displayNormalImg(listPhoto.get(position), holder.image);
                holder.badgeview.setBackgroundResource(R.mipmap.ic_delete);
                holder.badgeview.show();
            }

            //图片单击事件
            holder.image.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    // Only the add tile (position equal to listPhoto.size()) reacts; tapping a
                    // photo does nothing. When the application's is23SDK flag is set, the storage
                    // permission check runs before the selector opens.
                    if ((Integer) v.getTag(R.id.item_releaseQuestion) == listPhoto.size()) {
                        // 打开选择,本次允许选择的数量
                        HMApplication application = (HMApplication) PostParticipationActivity.this.getApplication();
                        if (application.is23SDK) {
                            judgementActin();
                        } else {
                            startMultiImageSelector();
                        }
                    }
                }
            });

            holder.badgeview.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Removes the photo at the badge's stored position, and a single photo clears
                    // the list outright. The adapter refresh rebuilds every tile, so the stored
                    // positions stay in step with the list.
                    int index = (Integer) v.getTag();
                    if (listPhoto.size() == 1) {
                        listPhoto.clear();
                    } else {
                        listPhoto.remove(index);
                    }
                    adapter.notifyDataSetChanged();
                }
            });
            return convertView;
        }
    }

    /**
     * Holds one tile's image and the BadgeView anchored to it, which acts as the delete button.
     */
    private class ViewHolder {
        public ImageView image;
        private BadgeView badgeview; //右上角删除按钮
    }

    //发布参与
    private void postParticipation(String imageliststr) {
        //获取标识码
        String MemberID = (String) AppIntroUtil.getAppIntroUtil().getShareValue("HMMemberId", "");
        // Sends the member id from preferences, the form fields as typed and the photo JSON built
        // by setBeenToJson as form parameters.
        String cropname = et_postparticipation_name.getText().toString();

        Map<String, String> map = new HashMap<>();
        map.put("MemberID", MemberID);
        map.put("PlantName", cropname);
        map.put("GPSAddress", et_postparticipation_weizhi.getText().toString());
        map.put("Description", et_discription_postparticipation.getText().toString());
        map.put("ActivityParticipationImage", imageliststr);
        //请求数据
        VolleyRequestUtil.requestPost(this, "http://api.service.example/HMApi/ActivityParticipation/ActivityParticipationAdd", new Response.Listener<String>() {
            //请求成功
            @Override
            public void onResponse(String response) {
                Log.i("发布参与结果", response.toString());
                Gson gson = new Gson();
                // A code of "0" means success, and the message then carries the new participation
                // id used in the share URL.
                CancelStateBean cancelStateBean = gson.fromJson(response, CancelStateBean.class);
                if (cancelStateBean.getCode().equals("0")) {
                    // Hyphens are stripped from the saved app id, so "ab-cd" becomes "abcd"; with
                    // nothing saved the default "" is used.
                    String appid = String.valueOf(AppIntroUtil.getAppIntroUtil().getShareValue("HMAPPID", "")).replace("-", "");
                    String shareurl = "http://manager.service.example/ActivityShare/Index?MemberID=" + appid + "&ActivityParticipationID=" + cancelStateBean.getMsg();
                    Log.i("分享页面地址", shareurl);
                    //参与成功 跳转网页，分享
                    Intent shareintent = new Intent(PostParticipationActivity.this, MyWebViewActivity.class);
                    shareintent.putExtra("sendEntity", shareurl);
                    startActivity(shareintent);
                    // finish() only schedules the close, so the flag below is still set after it.
                    finish();
                    //标记发布成功
                    HMApplication.isShowActonOk = "1";
                } else {
                    // On a server error code the button is re-enabled so the user can retry; the
                    // loading dialog is dismissed on both branches.
                    ReturnCodeUtil.hanlderReturnCode2(PostParticipationActivity.this, cancelStateBean.getCode(), "系统繁忙，请稍后再试");
                    btn_postparticipation.setEnabled(true);
                }
                stopDialog();
            }
        }, new Response.ErrorListener() {
            //请求失败
            @Override
            public void onErrorResponse(VolleyError error) {
                Log.i("error", error.toString());
                // Network or server failure: re-enables the button, hides the loading dialog and
                // shows a toast.
                btn_postparticipation.setEnabled(true);
                stopDialog();
                ToastUtil.showShort(PostParticipationActivity.this, "系统繁忙，请稍后再试");
                Log.i("发布参与失败", error.toString());
            }
        }, map);
    }

    //发布参与按钮的点击事件
    @Event(value = R.id.btn_postparticipation)
    private void onClick(View view) {
        // Bound to the publish button through the xUtils @Event annotation.
        switch (view.getId()) {
            case R.id.btn_postparticipation:
                Log.i("发布参与是否有点击", "是");
                releaseParticipation();
                break;
        }
    }

    //多图选择器
    private void startMultiImageSelector() {
        //隐藏软键盘
        KeyBoardUtil.closeUsualKeyBord(PostParticipationActivity.this);

        // Closes the keyboard first, then opens the selector with the camera enabled, up to maxNum
        // (9) images in multi mode. The current photos are pre-selected, so the result is the full
        // list.
        Intent intent = new Intent(this, MultiImageSelectorActivity.class);
        // 是否显示拍照
        intent.putExtra(MultiImageSelectorActivity.EXTRA_SHOW_CAMERA, true);
        // 最大可选择数量
        intent.putExtra(MultiImageSelectorActivity.EXTRA_SELECT_COUNT, maxNum);
        // 选择模式
        intent.putExtra(MultiImageSelectorActivity.EXTRA_SELECT_MODE, selectedMode);
        // 已经存在的照片
        if (listPhoto != null && listPhoto.size() > 0) {
            intent.putExtra(MultiImageSelectorActivity.EXTRA_DEFAULT_SELECTED_LIST, listPhoto);
        }
        startActivityForResult(intent, REQUEST_IMAGE);
    }

    //判断是否有存储权限
    private void judgementActin() {
        // When PermissionUtil.judgeStorage returns true, the write-storage permission is requested
        // and the selector opens only from onRequestPermissionsResult on grant; otherwise it opens
        // at once.
        if (PermissionUtil.judgeStorage(this)) {
            ActivityCompat.requestPermissions(this,
                    new String[]{
                            Manifest.permission.WRITE_EXTERNAL_STORAGE
                    }, EXTERNAL_STORAGE_REQ_CODE);
        } else {
            startMultiImageSelector();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode) {
            //选择手机应用的存储权限
            case EXTERNAL_STORAGE_REQ_CODE:
                // An empty grantResults array counts as denied.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    startMultiImageSelector();
                } else {
                    ToastUtil.showShort(PostParticipationActivity.this, "请打开存储权限");
                }
                break;
        }
    }

    //发布参与
    private void releaseParticipation() {
        // Checks run in this order and stop at the first failure: name empty, name over 15
        // characters, description empty, no photos, description under 6 characters, description
        // over 200. For example, a 5-character description with a valid name and one photo is
        // rejected at the under-6 check.
        if (et_postparticipation_name.getText().toString().equals("")) {
            ToastUtil.showShort(PostParticipationActivity.this, "作物名称不能为空");
        } else if (et_postparticipation_name.getText().toString().length() > 15) {
            ToastUtil.showShort(PostParticipationActivity.this, "作物名称在1-15个汉字范围内");
        } else if (et_discription_postparticipation.getText().toString().equals("")) {
            ToastUtil.showShort(PostParticipationActivity.this, "田地描述不能为空");
        } else if (listPhoto.size() < 1) {
            ToastUtil.showShort(PostParticipationActivity.this, "必须选择一张照片");
        } else if (et_discription_postparticipation.getText().toString().length() < 6) {
            ToastUtil.showShort(PostParticipationActivity.this, "田地描述不能少于6个字");
        } else if (et_discription_postparticipation.getText().toString().length() > 200) {
            ToastUtil.showShort(PostParticipationActivity.this, "田地描述在1-200个汉字范围内");
        } else {
            //显示上传框
            photoDiloag = new LoadingDialog2(this, "正在上传...");
            photoDiloag.show();
            // The button stays disabled until the request fails or returns an error code, which
            // blocks a second submission while one is running.
            btn_postparticipation.setEnabled(false);
            //提交
            comPressImg();
        }
    }

    //压缩图片并提交
    public void comPressImg() {
        try {
            if (listPhoto.size() > 0) {
                // The paths are copied before the worker starts, so later edits to listPhoto on
                // the main thread (badge deletes, the clear in onDestroy) do not change the list
                // being encoded.
                final List<String> photos = new ArrayList<>(listPhoto);
                new Thread() {
                    @Override
                    public void run() {
                        List<String> namelist = new ArrayList<>();
                        for (int i = 0; i < photos.size(); i++) {
                            // Each photo is scaled by BitmapUtil.getSmallBitmap, compressed to
                            // JPEG at quality 30 and Base64-encoded with the DEFAULT flag, which
                            // wraps the output into lines.
                            Bitmap bitmap = BitmapUtil.getSmallBitmap(PostParticipationActivity.this.getBaseContext(), photos.get(i));
                            ByteArrayOutputStream bab = new ByteArrayOutputStream();
                            //30压缩度
                            bitmap.compress(Bitmap.CompressFormat.JPEG, 30, bab);
                            byte[] b = bab.toByteArray();
                            String userPhotoByteStr = new String(Base64.encodeToString(b, Base64.DEFAULT));
                            namelist.add(userPhotoByteStr);
                            try {
                                bab.close();
                            } catch (IOException e) {
                                LogUtil.handleException(e);
                            }
                        }
                        // The result goes to the main-thread handler because postParticipation
                        // reads views and starts the request there.
                        String jsonStrPhoto = setBeenToJson(namelist);
                        Message msg = new Message();
                        msg.obj = jsonStrPhoto;
                        msg.what = HANDLERMESSAGE;
                        handler.sendMessage(msg);
                    }
                }.start();
            } else {
                // With no photos, an empty string is sent as the image field.
                Message msg = new Message();
                msg.obj = "";
                msg.what = HANDLERMESSAGE;
                handler.sendMessage(msg);
            }
        } catch (Exception e) {
            stopDialog();
        }
    }

    //图片处理完成后发布参与
    private Handler handler = new Handler() {
        // Created on the main thread when the activity's fields are initialised, so handleMessage
        // runs on that thread's looper.
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case HANDLERMESSAGE:
                    //发布参与
                    String listStrPhoto = (String) msg.obj;
                    postParticipation(listStrPhoto);
                    break;
                default:
                    break;
            }
        }
    };

    //将图片列表以json串方式存在
    public String setBeenToJson(List<String> namelist) {
        // Returns "" for an empty list. Otherwise each Base64 image becomes a ValuesModel with the
        // fixed file name "b.JPEG", and the list is serialised to JSON. That JSON text is stored
        // as the values string of a PortraitModel, which is serialised again, so the images travel
        // as JSON nested inside a JSON string.
        String strPhoto = "";
        if (namelist.size() > 0) {
            List<ValuesModel> list = new ArrayList<ValuesModel>();
            for (int i = 0; i < namelist.size(); i++) {
                ValuesModel valuesModel = new ValuesModel();
                valuesModel.setFileName("b.JPEG");
                valuesModel.setImageSource(namelist.get(i));
                list.add(valuesModel);
            }
            String jsonstr = GsonUtil.GsonString(list);
            PortraitModel portraitModel = new PortraitModel();
            portraitModel.setFrom("Android");
            portraitModel.setNeedThumbnail("1");
            portraitModel.setTypes("android_question");
            portraitModel.setValues(jsonstr);
            strPhoto = GsonUtil.GsonString(portraitModel);
        }
        return strPhoto;
    }

    @Override
    protected void onDestroy() {
        // Clearing listPhoto here does not touch a running worker, which encodes its own copy; the
        // location service started in initData is stopped here too.
        super.onDestroy();
        if (listPhoto!=null) {
            listPhoto.clear();
            listPhoto = null;
        }
        Intent localService = new Intent(this, LocationService.class);
        this.stopService(localService);
    }

    /**
     * 取消显示框
     */
    private void stopDialog() {
        // Does nothing when the dialog was never created or is already hidden.
        if (photoDiloag != null && photoDiloag.isShowing()) {
            photoDiloag.dismiss();
        }
    }

    //显示警告提示框
    public void showMyDialog(String msg) {
        // Reuses one MaterialDialog, and each call resets its content and button listener. The
        // dialog cannot be closed by touching outside or pressing back, so its single button,
        // which finishes the activity, is the only way out.
        if (showDialog == null) {
            showDialog = new MaterialDialog(this);
        }
        showDialog.btnNum(1).content(msg)
                .isTitleShow(true)
                .titleTextColor(Color.parseColor("#ffffff"))
                .btnText("返回")
                .contentGravity(Gravity.CENTER_HORIZONTAL | Gravity.CENTER)
                .contentTextSize(16)
                .showAnim(mBasIn)
                .dismissAnim(mBasOut)
                .show();
        showDialog.setCanceledOnTouchOutside(false);
        showDialog.setCancelable(false);
        showDialog.setOnBtnClickL(new OnBtnClickL() {
            @Override
            public void onBtnClick() {
                try {
                    finish();
                } catch (Exception e) {
                    LogUtil.handleException(e);
                }
            }
        });
    }
}
