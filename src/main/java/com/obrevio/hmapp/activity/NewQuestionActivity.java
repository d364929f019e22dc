/*
 * Lets a user post a question with a category, text and up to nine photos. initData starts
 * LocationService, builds the photo strip and fetches the category list. getQuestion fills
 * mStringItems and forumTopicsTypeCodeMap, which cropTypeSelecter and startService(String) then
 * read. On release, releaseQuestion checks the fields, and comPressImg turns the photos into a
 * JSON string on a worker thread. That string goes through handler back to the main thread, where
 * startService(String) posts the question and, when the server returns code "0", calls
 * startSecondService. onEvent keeps currentLoction up to date from location events, and it is sent
 * as the question's address.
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
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.amap.api.location.AMapLocation;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.flyco.animation.BounceEnter.BounceTopEnter;
import com.flyco.animation.SlideExit.SlideBottomExit;
import com.flyco.dialog.listener.OnBtnClickL;
import com.flyco.dialog.listener.OnOperItemClickL;
import com.flyco.dialog.widget.MaterialDialog;
import com.google.gson.Gson;
import com.obrevio.hmapp.BaseFragmentActivity;
import com.obrevio.hmapp.HMApplication;
import com.obrevio.hmapp.R;
import com.obrevio.hmapp.entity.CancelStateBean;
import com.obrevio.hmapp.entity.CurrentLocationBean;
import com.obrevio.hmapp.entity.ForumTopicsType;
import com.obrevio.hmapp.entity.PortraitModel;
import com.obrevio.hmapp.entity.PutQuestionType;
import com.obrevio.hmapp.entity.ValuesModel;
import com.obrevio.hmapp.service.LocationService;
import com.obrevio.hmapp.utils.AppIntroUtil;
import com.obrevio.hmapp.utils.BitmapUtil;
import com.obrevio.hmapp.utils.GsonUtil;
import com.obrevio.hmapp.utils.ImageLoaderUtil;
import com.obrevio.hmapp.utils.KeyBoardUtil;
import com.obrevio.hmapp.utils.LogUtil;
import com.obrevio.hmapp.utils.NetUtils;
import com.obrevio.hmapp.utils.PermissionUtil;
import com.obrevio.hmapp.utils.ReturnCodeUtil;
import com.obrevio.hmapp.utils.SpfUtil;
import com.obrevio.hmapp.utils.ToastUtil;
import com.obrevio.hmapp.utils.VolleyRequestUtil;
import com.obrevio.hmapp.utils.XutilsHttpUtil;
import com.obrevio.hmapp.view.AlertListDialog;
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

import org.json.JSONObject;
import org.xutils.http.RequestParams;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

public class NewQuestionActivity extends BaseFragmentActivity{
    @ViewInject(R.id.btn_releaseQuestion)
    private Button btn_releaseQuestion;
    @ViewInject(R.id.edit_questionContent)
    private EditText edit_questionContent;
    @ViewInject(R.id.lv_addPhoto)
    private HorizontalListView lv_addPhoto;
    @ViewInject(R.id.tv_cropType)
    private TextView tv_cropType;

    /**
     * Upload progress dialog. releaseQuestion creates it, and stopDialog dismisses it once the
     * post ends.
     */
    private LoadingDialog2 photoDiloag;
    private MaterialDialog dialog;

    /**
     * Category names in server order, filled by getQuestion. They are also the keys of
     * forumTopicsTypeCodeMap, and the array stays null until a successful response arrives.
     */
    private String[] mStringItems;
    /**
     * Enter and exit animations used by showMyDialog.
     */
    private BounceTopEnter mBasIn;
    private SlideBottomExit mBasOut;
    private LoadingDialog2 loaddialog;
    /**
     * Local file paths of the chosen images. onActivityResult replaces the whole list, the delete
     * badge shrinks it, and the adapter shows one tile per path.
     */
    private ArrayList<String> listPhoto;
    private MaterialDialog showDialog;

    // 最大可选的图片数
    int selectedMode = MultiImageSelectorActivity.MODE_MULTI;
    /**
     * Passed to the selector as its limit, and matches the nine-tile cap in
     * ListviewAdapter.getCount.
     */
    int maxNum = 9;

    /**
     * Request code that lets onActivityResult recognise the image selector's result.
     */
    private static final int REQUEST_IMAGE = 2;
    private ListviewAdapter adapter;
    /**读写权限*/
    public static final int EXTERNAL_STORAGE_REQ_CODE = 10 ;

    //保存，当前栏目标题，code
    private Map<String,String> forumTopicsTypeCodeMap = new HashMap<>();
    /**
     * Province, city and district text from the latest location event. It stays an empty string if
     * no event has arrived, and is sent as Address.
     */
    private String currentLoction ="";

    @Override
    protected int getLayoutId() {
        return R.layout.activity_new_question;
    }
    @Override
    protected void initData() {
        //在这里开启获取定位的服务
        Intent localService =new Intent(this,LocationService.class);
        startService(localService);

        setTitle("发布问题");
        showTitleBarWhiteLeft();
        mBasIn = new BounceTopEnter();
        mBasOut = new SlideBottomExit();
        dialog = new MaterialDialog(this);
        listPhoto = new ArrayList<>();
        // 图片适配器
        lv_addPhoto.setAdapter(adapter = new ListviewAdapter());
        // Category loading starts as soon as the screen is set up, so the category picker has
        // items to show.
        getQuestion();
    }

    //获取问题服务
    private void getQuestion() {
        // When offline, only an error toast is shown and nothing is retried, so mStringItems stays
        // null.
        if(!NetUtils.isConnected(this)) {
            ToastUtil.showError(this);
        }else {
            loaddialog = new LoadingDialog2(this,"正在加载...");
            loaddialog.setCancelable(false);
            // setCancelable(false) blocks the back key, but a touch outside can still dismiss the
            // loading dialog.
            loaddialog.setCanceledOnTouchOutside(true);
            loaddialog.show();
            Map<String, String> map = new HashMap<String,String>();
            // Credentials come from shared values, and an empty string is sent when a key is
            // missing.
            map.put("AppID",(String)AppIntroUtil.getAppIntroUtil().getShareValue("HMAPPID",""));
            map.put("Access_Token",(String)AppIntroUtil.getAppIntroUtil().getShareValue("HMACCESSTOKEN",""));
            VolleyRequestUtil.requestPost(this, "https://api.hmquestion.example/HMApi/CropApi/GetQuestionInfo", new Response.Listener<String>() {

                @Override
                public void onResponse(String response) {
                    try {
                        // A body that is not valid JSON throws here and ends in the catch block,
                        // which shows the busy toast.
                        JSONObject jsonObject = new JSONObject(response);
                        PutQuestionType questinoType =  GsonUtil.GsonToBean(response, PutQuestionType.class);
                        String code = questinoType.getCode();
                        // Code "0" means success. For example, types [{name "A", code "x"}] give
                        // mStringItems ["A"] and a map entry "A"→"x". Any other code is passed to
                        // ReturnCodeUtil.
                        if(code.equals("0")) {
                            mStringItems = new String[questinoType.getQuestionTypes().size()];
                            //创建一个集合去保存所有的问题类型
                            for(int i = 0;i < questinoType.getQuestionTypes().size();i++){
                              List<ForumTopicsType> type =  questinoType.getQuestionTypes();
                              mStringItems[i] = type.get(i).getName();
                              // If two types share a name, both stay in the array but the map
                              // keeps only the later code.
                              forumTopicsTypeCodeMap.put(type.get(i).getName(),type.get(i).getCode());
                            }
                        }else {
                           ReturnCodeUtil.hanlderReturnCode2(NewQuestionActivity.this,code,"系统繁忙，请稍后再试");
                        }
                    } catch (Exception e) {
                        LogUtil.handleException(e);
                        ToastUtil.showShort(NewQuestionActivity.this, "系统繁忙，请稍后再试");
                    }
                    // Runs after both the success branch and the catch, so the loading dialog
                    // always closes once a response is parsed.
                    loaddialog.dismiss();
                }
            }, new Response.ErrorListener(){
                @Override
                public void onErrorResponse(VolleyError error){
                    // A network failure only closes the loading dialog and shows no message.
                    loaddialog.dismiss();
                }
            },map);
        }
    }
    /**
     * Receives location updates. A null location leaves the previous address unchanged.
     */
    public void onEvent(CurrentLocationBean location) {
        AMapLocation loc = location.getLoc();
        if(loc!=null) {
            // The parts are joined with no separator, for example province "P", city "C" and
            // district "D" give "PCD".
            currentLoction = loc.getProvince() + loc.getCity() + loc.getDistrict();
        }
    }
    private static final int HANDLERMESSAGE = 1001;
    /**
     * The handler is created with the activity, on the main thread. This lets the compression
     * thread hand its JSON back so the request and UI updates run there.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case HANDLERMESSAGE:
                    String listStrPhoto = (String) msg.obj;
                    // Calls this class's startService(String) overload, not
                    // Context.startService(Intent).
                    startService(listStrPhoto);
                    break;
            }
        }
    };

    @Event(value = {R.id.tv_cropType,R.id.btn_releaseQuestion})
    private void onClick(View view){
        switch (view.getId()){
            case R.id.tv_cropType:
                cropTypeSelecter();
                break;
            case R.id.btn_releaseQuestion:
                releaseQuestion();
                break;
        }
    }
    /**
     * 判断权限
     */
    private void judgementActin() {
        // When judgeStorage returns true, write permission is requested and the selector opens
        // later from onRequestPermissionsResult. Otherwise the selector opens at once.
        if (PermissionUtil.judgeStorage(this)){
            ActivityCompat.requestPermissions(this,new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},EXTERNAL_STORAGE_REQ_CODE);
        }else {
            Log.i("判断3步","这是第三步");
            startMultiImageSelector();
        }
    }
    private void startMultiImageSelector(){
        // The keyboard is closed before leaving, so it is not left open over the selector.
        KeyBoardUtil.closeUsualKeyBord(NewQuestionActivity.this);
        Intent intent = new Intent(NewQuestionActivity.this, MultiImageSelectorActivity.class);
        // whether show camera
        intent.putExtra(MultiImageSelectorActivity.EXTRA_SHOW_CAMERA, true);
        // max select image amount
        intent.putExtra(MultiImageSelectorActivity.EXTRA_SELECT_COUNT,maxNum);
        // select mode (MultiImageSelectorActivity.MODE_SINGLE OR
        // MultiImageSelectorActivity.MODE_MULTI)
        intent.putExtra(MultiImageSelectorActivity.EXTRA_SELECT_MODE,selectedMode);
        // defaultListView select image paths
        if (listPhoto != null && listPhoto.size() > 0) {
            // The current paths are passed so they appear already selected. The selector then
            // returns the full set, which is why onActivityResult replaces listPhoto instead of
            // appending to it.
            intent.putExtra(MultiImageSelectorActivity.EXTRA_DEFAULT_SELECTED_LIST,listPhoto);

        }
        startActivityForResult(intent, REQUEST_IMAGE);
    }
    /**
     * 权限反馈
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults){
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode) {
            // If the request was cancelled, grantResults is empty and falls into the denied
            // branch.
            case EXTERNAL_STORAGE_REQ_CODE:
                // If request is cancelled, the result arrays are empty.
                if (grantResults.length > 0
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    // 权限被用户同意
                    startMultiImageSelector();
                } else {
                    // 权限被用户拒绝了
                    ToastUtil.showShort(NewQuestionActivity.this,"请打开存储权限");
                }
                break ;
        }
    }
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_IMAGE) {
            if (resultCode == RESULT_OK) {
                // 获取返回的图片列表
                listPhoto = data.getStringArrayListExtra(MultiImageSelectorActivity.EXTRA_RESULT);
                adapter.notifyDataSetChanged();
                // Selects index size+1, one past the add tile at index size, to move the strip
                // toward its end after new photos arrive.
                lv_addPhoto.setSelection(listPhoto.size()+1);
            }
        }
    }

    private class ListviewAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            // With fewer than nine photos there is one extra add tile, so 3 photos give 4 tiles.
            // With exactly nine there is no add tile, so the count is 9.
            return listPhoto.size() != 9 ? listPhoto.size() + 1 : 9;
        }

        @Override
        public Object getItem(int position) {
            // Items are not looked up through the adapter. Each tile reads listPhoto directly by
            // position.
            return null;
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            ViewHolder holder;
            // 每次都重新创建条目视图
            if (true) {
                convertView = LayoutInflater.from(NewQuestionActivity.this).inflate(
                        R.layout.recycler_picture, null);
                holder = new ViewHolder();
                holder.image = (ImageView) convertView
                        .findViewById(R.id.item_releaseQuestion);
                holder.badgeview = new BadgeView(NewQuestionActivity.this,holder.image);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            // Both views carry their position as a tag, so the click listeners read the position
            // at click time instead of capturing it.
            holder.image.setTag(R.id.item_releaseQuestion, position);
            holder.badgeview.setTag(position);
            // The tile at index listPhoto.size() is the add tile. It shows the add icon and hides
            // the delete badge.
            if (position == listPhoto.size()) {
                holder.image.setImageBitmap(BitmapFactory.decodeResource(
                        getResources(), R.mipmap.ic_addpicture));
                holder.badgeview.hide();
                if (position == 9) {
                    holder.image.setVisibility(View.GONE);
                }
            } else {
                // Photo tiles load the image from its path and show the delete badge.
                ImageLoaderUtil.displayNormalImg(listPhoto.get(position), holder.image);
                holder.badgeview.setBackgroundResource(R.mipmap.ic_delete);
                holder.badgeview.show();
            }

            holder.image.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    // Only the add tile reacts to a click, and photo tiles ignore it.
                    if ((int) v.getTag(R.id.item_releaseQuestion) == listPhoto
                            .size()) {
                        HMApplication application = (HMApplication) getApplication();
                        // The application's is23SDK flag decides whether the runtime-permission
                        // check runs before the selector opens.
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
                    // With one photo the list is cleared, and otherwise the path at the badge's
                    // index is removed. notifyDataSetChanged then rebuilds every tile, so
                    // positions and tags match the shortened list.
                    int index = (int) v.getTag();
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

    private class ViewHolder {
        public ImageView image;
        private BadgeView badgeview;
    }


    /**
     * 显示问题栏目
     */
    public void cropTypeSelecter(){
        // Uses mStringItems, which holds names only after getQuestion has succeeded.
        AlertListDialog dialogAlertList = new AlertListDialog(this, mStringItems);
        dialogAlertList.show();
        dialogAlertList.setOnOperItemClickL(new OnOperItemClickL() {
            @Override
            public void onOperItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The chosen name becomes the label text, which startService later uses as the key
                // into forumTopicsTypeCodeMap.
                tv_cropType.setText(mStringItems[position]);
                dialogAlertList.dismiss();
            }
        });
    }
    /**
     * 提交问题
     */
    public void releaseQuestion(){
        // Both the category and the content must be non-empty after trimming before anything is
        // uploaded.
        String cropType = tv_cropType.getText().toString().trim();
        String Content = edit_questionContent.getText().toString().trim();
        if(!TextUtils.isEmpty(cropType)&&!TextUtils.isEmpty(Content)) {
            photoDiloag = new LoadingDialog2(this, "正在上传...");
            photoDiloag.show();
            // The button stays disabled until a callback in startService re-enables it, which
            // keeps a second tap from posting twice.
            btn_releaseQuestion.setEnabled(false);
            // Submission continues asynchronously, and the handler's message triggers the actual
            // post.
            comPressImg();
        }else {
            ToastUtil.showShort(getBaseContext(),"填写不能为空");
        }
    }


    /**
     * The fields are checked again because this runs after compression, when the text may have
     * changed.
     */
    public void startService(String listStrPhoto){
        String cropType = tv_cropType.getText().toString().trim();
        String Content = edit_questionContent.getText().toString().trim();
        if(!TextUtils.isEmpty(cropType)&&!TextUtils.isEmpty(Content)) {
            // The code is looked up by the label text. It is null if the label holds a name that
            // is not in the map.
            String ForumTopicsTypeCode = forumTopicsTypeCodeMap.get(cropType);
            String Access_Token = (String) AppIntroUtil.getAppIntroUtil().getShareValue("HMACCESSTOKEN", "");
            String MemberTypeCode = (String) AppIntroUtil.getAppIntroUtil().getShareValue("HMMEMBERTYPECODE", "");
            String MemberID = (String) AppIntroUtil.getAppIntroUtil().getShareValue("HMMemberId", "");
            Map<String, String> map = new HashMap<>();
            map.put("MemberID", MemberID);
            map.put("Access_Token", Access_Token);
            map.put("Address",currentLoction);
            map.put("Content", Content);
            map.put("ForumTopicsTypeCode", ForumTopicsTypeCode);
            map.put("MemberTypeCode", MemberTypeCode);
            // Either the JSON from setBeenToJson, or "" when no photos were chosen.
            map.put("ImageSrcList", listStrPhoto);
            RequestParams params = XutilsHttpUtil.requestPostParams("https://api.hmquestion.example/HMApi/CropApi/AskQuestions", map);
            XutilsHttpUtil.xUtilsHttpPost(params, new org.xutils.common.Callback.CommonCallback<String>() {
                @Override
                public void onSuccess(String result) {
                    Log.i("发布问题result====", result);
                    Gson gson = new Gson();
                    CancelStateBean bean = gson.fromJson(result, CancelStateBean.class);
                    // On code "0" a blocking dialog is shown whose button finishes the activity,
                    // and then the follow-up ExpertPush request is sent.
                    if (bean.getCode().equals("0")) {
                        showMyDialog("上传成功，请返回");
                        //在这里上传第二次数据
                        startSecondService();
                    } else {
                        ReturnCodeUtil.hanlderReturnCode2(NewQuestionActivity.this, bean.getCode(), "系统繁忙，请稍后再试");
                    }
                    // Re-enabled on both success and server error, so the user can retry after a
                    // failure code.
                    btn_releaseQuestion.setEnabled(true);
                    stopDialog();
                }

                @Override
                public void onError(Throwable ex, boolean isOnCallback) {
                    ToastUtil.showShort(NewQuestionActivity.this, "系统繁忙，请稍后再试");
                    btn_releaseQuestion.setEnabled(true);
                    stopDialog();
                }

                @Override
                public void onCancelled(org.xutils.common.Callback.CancelledException cex) {
                    stopDialog();
                }

                @Override
                public void onFinished() {
                    btn_releaseQuestion.setEnabled(true);
                    stopDialog();
                }
            });
        }else {
            ToastUtil.showShort(getBaseContext(),"填写不能为空");
            btn_releaseQuestion.setEnabled(true);
            stopDialog();
        }
    }
    /**
     * 上传第二次问题
     */
    private void startSecondService() {
        // Credentials here are read through SpfUtil, and both listeners ignore the outcome, so
        // this request never affects the screen.
        Map<String, String> map = new HashMap<String, String>();
        map.put("MemberID", (String) SpfUtil.getValue(this, "HMMemberId", ""));
        map.put("Access_Token", (String) SpfUtil.getValue(this, "HMACCESSTOKEN", ""));
        VolleyRequestUtil.requestPost(this, "https://api.hmquestion.example/HMApi/VerificationApi/ExpertPush", new Response.Listener<String>() {

            @Override
            public void onResponse(String response) {
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
            }
        }, map);
    }
    //开启弹框dialog提示
    public void showMyDialog(String content) {
        // One dialog instance is reused and reconfigured on each call.
        if(showDialog==null){
            showDialog = new MaterialDialog(this);
        }
        showDialog.btnNum(1)
                .content(content)
                .isTitleShow(true)
                .titleTextColor(Color.parseColor("#ffffff"))
                .contentGravity(Gravity.CENTER)
                .contentTextSize(16)
                .showAnim(mBasIn)
                .dismissAnim(mBasOut)
                .btnText("返回")
                .show();
        // The dialog cannot be dismissed by back or an outside touch, so its single button, which
        // finishes the activity, is the only way out.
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
    //压缩图片
    public void comPressImg() {
        try {
            if(listPhoto.size()>0) {
                // The paths are copied so the worker thread is unaffected if listPhoto is later
                // edited by the delete badge or cleared in onDestroy.
                final List<String> photos = new ArrayList<>(listPhoto);
                new Thread() {
                    public void run() {
                        List<String> photoStr = new ArrayList<>();
                        for (int i = 0; i < photos.size(); i++) {
                            // Each photo is downscaled, rotated by the degree readPictureDegree
                            // returns for its file, JPEG-compressed at quality 30, then
                            // Base64-encoded.
                            Bitmap bitmap = BitmapUtil.getSmallBitmap(NewQuestionActivity.this.getBaseContext(), photos.get(i));
                            bitmap = BitmapUtil.toturn(bitmap, BitmapUtil.readPictureDegree(photos.get(i)));
                            ByteArrayOutputStream stream = new ByteArrayOutputStream();
                            bitmap.compress(Bitmap.CompressFormat.JPEG, 30, stream);
                            byte[] bytes = stream.toByteArray();
                            // Base64.DEFAULT output contains line breaks, and they are kept in the
                            // string that is sent.
                            String userPhotoByteStr = new String(Base64.encodeToString(bytes, Base64.DEFAULT));
                            photoStr.add(userPhotoByteStr);
                            try {
                                stream.close();
                            } catch (IOException e) {
                                LogUtil.handleException(e);
                            }
                        }
                        // The encoded images become a JSON string, which travels to the main
                        // thread in the message's obj.
                        String json = setBeenToJson(photoStr);
                        Message message = new Message();
                        message.obj = json;
                        message.what = HANDLERMESSAGE;
                        handler.sendMessage(message);
                    }
                }.start();
            }else {
                // With no photos, "" is sent straight away, so posting follows the same handler
                // path.
                Message message = new Message();
                message.obj = "";
                message.what = HANDLERMESSAGE;
                handler.sendMessage(message);
            }
        }catch (Exception e){
          // Only errors raised on this thread while starting the work reach here, and they just
          // close the upload dialog.
          stopDialog();
        }
    }
    //拼装json
    public String setBeenToJson(List<String> listStr) {
        // An empty list returns "", which matches what comPressImg sends when there are no photos.
        String json = "";
        if(listStr.size()>0) {
            List<ValuesModel> list = new ArrayList<>();
            for (int i = 0; i < listStr.size(); i++) {
                ValuesModel valuesModel = new ValuesModel();
                // Each image becomes a ValuesModel with a fixed file name and its Base64 data.
                valuesModel.setFileName("b.JPEG");
                valuesModel.setImageSource(listStr.get(i));
                list.add(valuesModel);
            }
            // The values list is serialized to a string first and set as a string field, so in the
            // final JSON one image appears as a quoted "[{...}]" string nested inside the outer
            // object.
            String listStrs = GsonUtil.GsonString(list);
            PortraitModel portraitModel = new PortraitModel();
            portraitModel.setFrom("Android");
            portraitModel.setNeedThumbnail("1");
            portraitModel.setTypes("android_question");
            portraitModel.setValues(listStrs);
            json = GsonUtil.GsonString(portraitModel);
        }
        return json;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clears and nulls the photo list when the screen is destroyed.
        if(listPhoto!=null) {
            listPhoto.clear();
            listPhoto = null;
        }
        //在关闭activity的时候关闭服务
         Intent localService =new Intent(this,LocationService.class);
        // Stops the service started in initData so location updates end with the screen.
        stopService(localService);
    }

    /**
     * 关闭dialog
     */
    private void stopDialog(){
        // Checked because photoDiloag exists only after releaseQuestion, and stopDialog can run
        // more than once for one upload, as it does from onSuccess and then onFinished.
        if(photoDiloag!=null&&photoDiloag.isShowing()){
            photoDiloag.dismiss();
        }
    }
}
