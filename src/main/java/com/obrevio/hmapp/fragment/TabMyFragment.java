/*
 * Builds the "my" tab for the signed-in member: it sets role-dependent labels and sections, shows
 * the stored name and avatar, and opens other screens or web pages when an entry is tapped.
 * Tapping the avatar starts a chain of steps. A runtime permission may be requested first, then
 * the member picks camera or album, then the system crop screen runs. The cropped bitmap is
 * JPEG-encoded and Base64-encoded on a worker thread, handed back through the handler, and posted
 * to the upload endpoint. The tempUri and userPhoto fields carry state between these steps, which
 * arrive through onRequestPermissionsResult and onActivityResult.
 */
package com.obrevio.hmapp.fragment;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.util.Base64;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.flyco.dialog.listener.OnOperItemClickL;
import com.flyco.dialog.widget.ActionSheetDialog;
import com.obrevio.hmapp.BaseFragment;
import com.obrevio.hmapp.HMApplication;
import com.obrevio.hmapp.R;
import com.obrevio.hmapp.activity.AccountManagerActivity;
import com.obrevio.hmapp.activity.AuthenticationActivity1;
import com.obrevio.hmapp.activity.CollectActivity;
import com.obrevio.hmapp.activity.ExpertRZActivity;
import com.obrevio.hmapp.activity.MyAttentionActivity;
import com.obrevio.hmapp.activity.MyShareActivity;
import com.obrevio.hmapp.activity.MyWebViewActivity2;
import com.obrevio.hmapp.activity.SettingActivity;
import com.obrevio.hmapp.entity.PortraitModel;
import com.obrevio.hmapp.entity.ValuesModel;
import com.obrevio.hmapp.utils.AppIntroUtil;
import com.obrevio.hmapp.utils.BitmapUtil;
import com.obrevio.hmapp.utils.GsonUtil;
import com.obrevio.hmapp.utils.ImageLoaderUtil;
import com.obrevio.hmapp.utils.LogUtil;
import com.obrevio.hmapp.utils.PermissionUtil;
import com.obrevio.hmapp.utils.ReturnCodeUtil;
import com.obrevio.hmapp.utils.ToastUtil;
import com.obrevio.hmapp.utils.VolleyRequestUtil;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

public class TabMyFragment extends BaseFragment {

    /**
     * Request codes for startActivityForResult, matched in onActivityResult; the camera launch
     * passes the literal 11, which equals PHOTO_RETURNCODE.
     */
    public static final int PHOTO_RETURNCODE = 11;
    public static final int ALBUM_RETURNCODE = 12;
    public static final int ZOOM_RETURNCODE = 13;
    /**
     * Permission request codes, matched in onRequestPermissionsResult. EXTERNAL_CAMERA_REQ_CODE
     * has the same value as PHOTO_RETURNCODE, but they do not clash because permission results and
     * activity results come through different callbacks.
     */
    public static final int EXTERNAL_STORAGE_REQ_CODE = 10;
    public static final int EXTERNAL_CAMERA_REQ_CODE = 11;
    public static final int CANCLE_RETURNCODE = 14;
    /**
     * Chooser labels (take photo, album); takeAvatar treats position 0 as the camera and any other
     * position as the album, so the order matters.
     */
    String[] stringAvatarArr = {"拍照", "相册"};
    /**
     * Static, so one value is shared by every instance of this fragment. startCamera sets it to
     * the capture file, and startPhotoZoom overwrites it with the URI being cropped.
     */
    protected static Uri tempUri;
    private File updatefile;
    @ViewInject(R.id.iv_headPortrait)
    private ImageView iv_headPortrait;
    @ViewInject(R.id.tv_userName)
    private TextView tv_userName;
    @ViewInject(R.id.tv_role)
    private TextView tv_role;
    @ViewInject(R.id.ll_authentication)
    private LinearLayout ll_authentication;
    @ViewInject(R.id.tv_managetitle)
    private TextView tv_managetitle;
    @ViewInject(R.id.ll_shenfenrenzheng)
    private LinearLayout ll_shenfenrenzheng;
    @ViewInject(R.id.ll_tuiguangzhanghu)
    private LinearLayout ll_tuiguangzhanghu;

    /**
     * Last cropped avatar. It is set in onActivityResult before compressImg starts its thread, and
     * it is read again by the upload success callback to show the new picture without downloading
     * it.
     */
    private Bitmap userPhoto;

    // 1001: 头像Base64字符串已生成，开始上传
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1001:
                    String photoStr = (String) msg.obj;
                    setPhotoToService(photoStr);
                    break;
            }
        }
    };

    @Override
    public int getLayoutId() {
        return R.layout.fragment_tab_my;
    }

    @Override
    public void initData() {
        //获取用户角色，修改UI

        if (AppIntroUtil.getAppIntroUtil().getShareValue("HMMEMBERTYPECODE", "").equals("User")) {
            tv_role.setText("示例公司员工");
            tv_managetitle.setText("员工管理");
            ll_authentication.setVisibility(View.GONE);
        } else if (AppIntroUtil.getAppIntroUtil().getShareValue("HMMEMBERTYPECODE", "").equals("Dealer")) {
            tv_role.setText("经销商");
            tv_managetitle.setText("经销商管理");
            ll_authentication.setVisibility(View.VISIBLE);
        } else if (AppIntroUtil.getAppIntroUtil().getShareValue("HMMEMBERTYPECODE", "").equals("Farmer")) {
            tv_role.setText("农户");
            tv_managetitle.setText("农户管理");
            ll_authentication.setVisibility(View.GONE);
        } else {
            tv_role.setText("专家");
            tv_managetitle.setText("专家管理");
            ll_authentication.setVisibility(View.GONE);
            // Only the expert branch sets these two entries visible; the other branches leave them
            // at whatever state they already have.
            ll_shenfenrenzheng.setVisibility(View.VISIBLE);
            ll_tuiguangzhanghu.setVisibility(View.VISIBLE);

        }


        if ((String) AppIntroUtil.getAppIntroUtil().getShareValue("HMName", "") != null) {
            tv_userName.setText((String) AppIntroUtil.getAppIntroUtil().getShareValue("HMName", ""));
        }

        Log.i("头像地址", (String) AppIntroUtil.getAppIntroUtil().getShareValue("HMPORTRAIT", ""));


        // Shows the stored portrait address as a circular image; after a successful upload this
        // address is the one the server returned.
        ImageLoaderUtil.displayCirleImg((String) AppIntroUtil.getAppIntroUtil().getShareValue("HMPORTRAIT", ""), iv_headPortrait);

    }

    @Event({R.id.ll_more, R.id.ll_set, R.id.ll_accountManager, R.id.ll_tuiguangzhanghu,R.id.ll_authentication, R.id.ll_shenfenrenzheng, R.id.ll_myCollect, R.id.ll_myAttention, R.id.iv_headPortrait,R.id.ll_share})
    private void onClick(View view) {
        // Both values are read on every click and are empty strings when nothing has been stored.
        String memberid = (String) AppIntroUtil.getAppIntroUtil().getShareValue("HMMemberId", "");
        String membercode = (String) AppIntroUtil.getAppIntroUtil().getShareValue("HMMEMBERTYPECODE", "");
        switch (view.getId()) {
            case R.id.ll_share:
                Intent intent = new Intent(getActivity(), MyShareActivity.class);
                startActivity(intent);
                break;
            case R.id.iv_headPortrait:
                HMApplication application = (HMApplication) getActivity().getApplication();
                // On the is23SDK path, a true result from judgeStorage means permission must still
                // be asked for. In that case the chooser opens only later, from
                // onRequestPermissionsResult, and only if the request is granted.
                if (application.is23SDK) {
                    if (PermissionUtil.judgeStorage(getActivity())) {
                        requestPermissions(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, EXTERNAL_STORAGE_REQ_CODE);
                    } else {
                        takeAvatar();
                    }
                } else {
                    takeAvatar();
                }

                break;
            case R.id.ll_myAttention:
                setStartActivity(new Intent(getActivity(), MyAttentionActivity.class));
                break;
            case R.id.ll_myCollect:
                setStartActivity(new Intent(getActivity(), CollectActivity.class));

                break;
            case R.id.ll_authentication:
                setStartActivity(new Intent(getActivity(), AuthenticationActivity1.class));
                break;
            case R.id.ll_accountManager:
                setStartActivity(new Intent(getActivity(), AccountManagerActivity.class));
                break;
            case R.id.ll_shenfenrenzheng:
                setStartActivity(new Intent(getActivity(), ExpertRZActivity.class));
                break;
            case R.id.ll_tuiguangzhanghu:
                // The member id is appended as the AppID query value, so an empty id yields a URL
                // ending in "AppID=".
                String mUrl = "https://api.service.example/Activity/Index?AppID=" + memberid ;
                Intent intent2 = new Intent(getActivity(), MyWebViewActivity2.class);
                intent2.putExtra("sendEntity", mUrl);
                startActivity(intent2);
                break;
            case R.id.ll_set:
                setStartActivity(new Intent(getActivity(), SettingActivity.class));
                break;
            case R.id.ll_more:
                // Passes both member id and type code as query values; for example, id "42" and
                // code "Farmer" give ...MemberID=42&MembrTypeCode=Farmer.
                String mUrl1 = "https://api.service.example/MemberMaintain/Index?MemberID=" + memberid +"&MembrTypeCode=" + membercode;
                Intent i = new Intent(getActivity(), MyWebViewActivity2.class);
                i.putExtra("sendEntity", mUrl1);
                startActivity(i);

                break;
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode) {
            case EXTERNAL_STORAGE_REQ_CODE:
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    takeAvatar();
                } else {
                    ToastUtil.showShort(getActivity(), "请打开存储权限");
                }

                break;
            case EXTERNAL_CAMERA_REQ_CODE:
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    startCamera();
                } else {
                    ToastUtil.showShort(getActivity(), "请打开照相机权限");
                }

                break;
        }
    }

    /**
     * 上传头像来源
     */
    private void takeAvatar() {

        // Shows an action sheet with no title built from stringAvatarArr; the listener is attached
        // after show and dismisses the sheet before acting.
        final ActionSheetDialog dialog = new ActionSheetDialog(getActivity(), stringAvatarArr, null);
        dialog.isTitleShow(false).show();

        dialog.setOnOperItemClickL(new OnOperItemClickL() {
            @Override
            public void onOperItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (position == 0) {
                    dialog.dismiss();
                    HMApplication application = (HMApplication) getActivity().getApplication();
                    if (application.is23SDK) {
                        // The same pattern as the storage check: a true result triggers a CAMERA
                        // request under code 11, and the camera starts from
                        // onRequestPermissionsResult once it is granted.
                        if (PermissionUtil.judgeCamera(getActivity())) {
                            requestPermissions(new String[]{Manifest.permission.CAMERA}, EXTERNAL_CAMERA_REQ_CODE);
                        } else {
                            startCamera();
                        }
                    } else {
                        startCamera();
                    }
                } else {
                    dialog.dismiss();
                    startyAlbum();
                }
            }
        });
    }

    //启动照相机
    private void startCamera() {
        // 创建拍照intent
        Intent openCameraIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // The camera writes the full-size picture to image.jpg at the root of external storage;
        // tempUri keeps that location so the result handler can find the file.
        tempUri = Uri.fromFile(new File(Environment.getExternalStorageDirectory(), "image.jpg"));// 传递路径
        // 照片保存到指定路径
        openCameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, tempUri);
        // 拍照后返回。
        startActivityForResult(openCameraIntent, 11);
    }

    //启动相册
    private void startyAlbum() {
        // The picked image comes back as the content URI in the result intent's data.
        Intent intent_album = new Intent(Intent.ACTION_PICK);
        intent_album.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
        startActivityForResult(intent_album, ALBUM_RETURNCODE);
    }

    //从相机中返回的图片
    private Bitmap getImageBit(Intent data) {


        System.out.println("data = " + data);
        // 取回传递数据
        Bundle extras = data.getExtras();
        System.out.println("extras = " + extras);
        Bitmap bitmap = null;
        if (extras != null) {
            // 获得的图像的数据返回
            bitmap = extras.getParcelable("data");
            System.out.println("bitmap = " + bitmap);

        }
        return bitmap;
    }

    /*
     * 处理拍照、相册、裁剪的返回结果
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Results other than RESULT_OK, such as a cancelled camera, album or crop screen, are
        // ignored and leave the avatar unchanged.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case PHOTO_RETURNCODE:
                    System.out.println("照相机返回的数据：" + data);
                    String localurl = new File(Environment.getExternalStorageDirectory(), "image.jpg").getAbsolutePath();
                    // The camera was told to save to tempUri, so cropping starts from that file
                    // rather than from the result intent.
                    startPhotoZoom(tempUri);
                    break;
                case ALBUM_RETURNCODE:
                    // The album returns the chosen image's URI, which is passed straight to the
                    // crop step.
                    startPhotoZoom(data.getData());
                    break;
                case ZOOM_RETURNCODE:
                    System.out.println("裁剪完之后的图片:" + data);
                    // Because the crop intent asks for return-data, the cropped bitmap comes back
                    // in the "data" extra; without it, nothing further happens.
                    if (data != null && data.getExtras() != null) {
                        Bundle extras = data.getExtras();
                        Bitmap croppedPhoto = extras.getParcelable("data");
                        if (croppedPhoto != null) {
                            // Stored in the field before compression so the worker thread and the
                            // later upload callback both use this same bitmap.
                            userPhoto = croppedPhoto;
                            compressImg();
                        }
                    }
                    break;
            }
        }
    }

    /**
     * 裁剪图片方法实现
     */
    public void startPhotoZoom(Uri uri) {
        // With a null URI, no crop is launched and the chain stops here.
        if (uri == null) {
            Log.i("tag", "The uri is not exist.");
            return;
        }
        tempUri = uri;
        // Asks the system crop action to cut a square (aspect 1:1) and return it scaled to 150 by
        // 150 pixels; the result arrives under ZOOM_RETURNCODE.
        Intent intent = new Intent("com.android.camera.action.CROP");
        intent.setDataAndType(uri, "image/*");
        // 设置裁剪
        intent.putExtra("crop", "true");
        // aspectX aspectY 是宽高的比例
        intent.putExtra("aspectX", 1);
        intent.putExtra("aspectY", 1);
        // outputX outputY 是裁剪图片宽高
        intent.putExtra("outputX", 150);
        intent.putExtra("outputY", 150);
        intent.putExtra("return-data", true);
        startActivityForResult(intent, ZOOM_RETURNCODE);
    }

    private void compressImg() {
        // Encoding runs on a plain background thread, and the result is sent back through the
        // handler so the request is started from the handler's thread.
        new Thread() {
            @Override
            public void run() {
                String userPhotoByteStr = "";
                ByteArrayOutputStream bStream = new ByteArrayOutputStream();
                // JPEG at quality 100; a 150 by 150 crop becomes a byte array whose size depends
                // on the image content.
                userPhoto.compress(Bitmap.CompressFormat.JPEG, 100, bStream);
                byte[] bytes = bStream.toByteArray();

                // Base64 turns every 3 bytes into 4 characters, so 9000 bytes become 12000
                // characters; the DEFAULT flag also inserts line breaks into the output.
                userPhotoByteStr = new String(Base64.encodeToString(bytes, Base64.DEFAULT));

                try {
                    bStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
                Message message = new Message();
                message.obj = userPhotoByteStr;
                // The code 1001 is what the handler's switch expects; any other value would be
                // ignored.
                message.what = 1001;
                handler.sendMessage(message);
            }
        }.start();
    }


    private void setPhotoToService(String userStr1) {
        Map<String, String> map = new HashMap<String, String>();
        try {

            String userStr = userStr1;
            // The image is wrapped as a one-element list, and that list is turned into a JSON
            // string. The string is then stored inside PortraitModel, which is serialized again,
            // so the Values field travels as JSON nested inside a string.
            List<ValuesModel> list = new ArrayList<ValuesModel>();
            ValuesModel valuesModel = new ValuesModel();
            valuesModel.setFileName("a.png");
            valuesModel.setImageSource(userStr);
            list.add(valuesModel);
            String listStr = GsonUtil.GsonString(list);

            PortraitModel portraitModel = new PortraitModel();
            portraitModel.setFrom("Android");
            portraitModel.setNeedThumbnail("1");
            portraitModel.setValues(listStr);
            portraitModel.setTypes("android_headIcon");


            String p = GsonUtil.GsonString(portraitModel);
            // Form fields for the POST request; the app id, token and type code come from stored
            // values and are empty strings when they are absent.
            map.put("AppID", (String) AppIntroUtil.getAppIntroUtil().getShareValue("HMAPPID", ""));
            map.put("Access_Token", (String) AppIntroUtil.getAppIntroUtil().getShareValue("HMACCESSTOKEN", ""));
            map.put("Portrait", p);
            map.put("MemberTypeCode", (String) AppIntroUtil.getAppIntroUtil().getShareValue("HMMEMBERTYPECODE", ""));

        VolleyRequestUtil.requestPost(getActivity(), "https://api.service.example/HMApi/MyInfo/UploadPortrait", new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                try {
                    JSONObject obj = new JSONObject(response);
                    // The code is compared as a string, so only "0" counts as success.
                    if (obj.getString("code").equals("0")) {
                        // The portrait and thumbnail addresses are stored so that initData shows
                        // the new avatar the next time it runs.
                        AppIntroUtil.getAppIntroUtil().setShareValue("HMPORTRAIT", obj.getString("Portrait"));
                        AppIntroUtil.getAppIntroUtil().setShareValue("HMTHUMBNAILPORTRAIT", obj.getString("ThumbnailPortrait"));
                        // The new picture is displayed from the local cropped bitmap rather than
                        // being loaded from the returned address.
                        byte[] img = BitmapUtil.bitmap2byte(userPhoto);
                        ImageLoaderUtil.displayByteCicleImg(img,iv_headPortrait);
                    } else {
                        // Non-zero codes are handed to ReturnCodeUtil with a fallback "system
                        // busy" message.
                        ReturnCodeUtil.hanlderReturnCode2(getActivity(), obj.getString("code"), "系统繁忙，请稍后再试");
                    }
                } catch (Exception e) {
                    // A malformed response, or a missing key on the success path, ends up here.
                    LogUtil.handleException(e);
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // Any network or HTTP failure shows the "system busy, try again later" toast.
                ToastUtil.showShort(getActivity(), "系统繁忙，请稍后再试");
            }
        }, map);

        } catch (Exception e) {
        }
    }




    /**
     * 把图片设置到控件
     */
    private void setPhotoImage(Bitmap bitmap) {
        String localurl = Environment.getExternalStorageDirectory() + File.separator + "avatar.jpg";

        Drawable drawable = new BitmapDrawable(bitmap);
        iv_headPortrait.setImageDrawable(drawable);

        System.out.println("获取外部存储的路径：" + Environment.getExternalStorageDirectory());
        File scrc_photofile = new File(localurl);
        if (scrc_photofile.exists()) {
            scrc_photofile.delete();
        }
        FileOutputStream fout = null;
        try {
            scrc_photofile.createNewFile();
            fout = new FileOutputStream(scrc_photofile);
        } catch (IOException e) {
            e.printStackTrace();
        }
        bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fout);
        try {
            fout.flush();
            fout.close();
        } catch (IOException e) {
            e.printStackTrace();
        }

        updatefile = new File(localurl);
        if (updatefile.exists()) {
            System.out.println("图片本地保存成功");
            //调用上传图片接口
            startUpload();
        } else {
            ToastUtil.showShort(getActivity(), "请重新选择图片");
        }
    }

    private void startUpload() {

    }

}
