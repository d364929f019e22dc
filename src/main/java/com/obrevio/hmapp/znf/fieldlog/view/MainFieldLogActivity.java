/*
 * Shows the member's fields as a grid of up to eight tiles, fetched from an encrypted list
 * endpoint when the screen first resumes and again on each restart. Tapping a tile records its
 * position and opens a popup, and the popup's choice arrives in onEvent. From there it opens a
 * crop or log screen for that field, or starts a portrait pick, requesting storage permission
 * first when the application flag is set. A picked image is uploaded for the selected field, and a
 * "0" code refetches the list. The fields fieldList, fieldCount, listLoaded and selectedPosition
 * carry state between these flows, so the list must load before the create button or popup actions
 * can use it.
 */
package com.obrevio.hmapp.znf.fieldlog.view;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.support.v4.app.ActivityCompat;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.obrevio.hmapp.R;
import com.obrevio.hmapp.sdklibrary.util.GsonUtil;
import com.obrevio.hmapp.znf.BaseFragmentActivity;
import com.obrevio.hmapp.znf.HMApplication;
import com.obrevio.hmapp.znf.activity.PopupActivity;
import com.obrevio.hmapp.znf.entity.FieldInfoAnimationBean;
import com.obrevio.hmapp.znf.util.AppSettings;
import com.obrevio.hmapp.znf.util.ImageLoader2;
import com.obrevio.hmapp.znf.util.ImagePickerHelper;
import com.obrevio.hmapp.znf.util.NetworkUtil2;
import com.obrevio.hmapp.znf.util.PermissionChecker;
import com.obrevio.hmapp.znf.util.DimenUtil;
import com.obrevio.hmapp.znf.util.ErrorMessageHelper;
import com.obrevio.hmapp.znf.util.SignUtil;
import com.obrevio.hmapp.znf.util.PrefsUtil;
import com.obrevio.hmapp.znf.util.DateUtil;
import com.obrevio.hmapp.znf.util.ToastUtil2;
import com.obrevio.hmapp.znf.util.HttpUtil;
import com.obrevio.hmapp.znf.util.AesCipher;
import com.obrevio.hmapp.znf.util.DialogUtil;
import com.obrevio.hmapp.znf.util.ImageUploader;
import com.obrevio.hmapp.znf.fieldlog.modle.FieldBean;
import com.obrevio.hmapp.znf.fieldlog.modle.FieldListBean;
import com.obrevio.hmapp.znf.fieldlog.modle.MainFieldGetDataBean;
import com.obrevio.hmapp.znf.fieldlog.modle.MainFieldGetDataBean_father;
import com.obrevio.hmapp.znf.fieldlog.modle.PopualrAnimationBean;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import me.nereo.multi_image_selector.MultiImageSelectorActivity;

import org.json.JSONObject;
import org.xutils.common.Callback;
import org.xutils.view.annotation.ViewInject;

/**
 * 田地日志
 */
public class MainFieldLogActivity extends BaseFragmentActivity implements View.OnClickListener, AdapterView.OnItemClickListener {

    /**
     * Bound from the layout by the xUtils annotation and recolored from the skin preference in
     * onFirstResume.
     */
    @ViewInject(value = R.id.rLayout_titleBar)
    private RelativeLayout titleBar;

    /**
     * Holds at most eight field tiles, is hidden when the list is empty, and sends its item clicks
     * to onItemClick.
     */
    @ViewInject(value = R.id.gv_fiedldLog)
    private GridView fieldGrid;

    /**
     * 没有数据的时候显示的图片
     */
    @ViewInject(value = R.id.iv_fieldLogFirst)
    private ImageView emptyImage;

    @ViewInject(value = R.id.sv_fieldMain)
    private ScrollView scrollView;
    /**
     * Replaced by a new instance on every successful list load rather than refreshed in place.
     */
    private FieldAdapter adapter;

    /**
     * Paths returned by the picker; reset to an empty list before each portrait change, so the
     * picker opens with nothing preselected.
     */
    private ArrayList<String> selectedPhotos;
    /**
     * The last list shown, already capped at eight entries; null until the first successful load.
     */
    private List<FieldBean> fieldList;

    /**
     * Rekeyed with fresh random digits on every list request; the response listener keeps its own
     * reference (requestCryptor), so a newer request does not change which key decrypts an older
     * response.
     */
    private AesCipher cryptor;

    /**
     * 当前已经创建的田地
     */
    private int fieldCount;
    /**
     * Index of the last tapped tile, read later by onEvent and onActivityResult when the popup or
     * picker returns.
     */
    private int selectedPosition = 0;
    /**
     * False while a list request is in flight; the create button refuses to continue until
     * showFieldList sets it to true.
     */
    private boolean listLoaded = false;

    /**
     * 图片选择模式<br>
     * MultiImageSelectorActivity.MODE_MULTI<br>
     * MultiImageSelectorActivity.MODE_SINGLE
     */
    int selectMode = MultiImageSelectorActivity.MODE_SINGLE;

    /**
     * 最多选择图片数量
     */
    int maxSelectCount = 1;

    /**
     * 请求选择图片
     */
    private static final int REQUEST_PICK_IMAGES = 0x02;

    /**
     * 请求存储权限
     */
    public static final int REQUEST_STORAGE_PERMISSION = 10;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_fieldlog;
    }

    /**
     * Runs the one-time setup: colors the title bar, installs the create button, starts the first
     * list request and wires grid clicks.
     */
    @Override
    protected void onFirstResume() {
        setTitleText("田地日志");
        showTitleLeft();

        // 根据皮肤来设置标题的颜色
        String skinColor = (String) AppSettings.getInstance().getPreference("KEY_SKININFO_SHOWCOLOR", "#2DBE60");
        // The preference holds a color string for Color.parseColor, with #2DBE60 as the default.
        titleBar.setBackground(new ColorDrawable(Color.parseColor(skinColor)));

        setTitleContent(createNewFieldButton(), new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (!NetworkUtil2.isNetworkAvailable(MainFieldLogActivity.this)) {
                    ToastUtil2.show(MainFieldLogActivity.this, "网络不给力，请稍后再试！");
                    return;
                }
                // Creation waits for a loaded list so that fieldCount reflects the server's answer
                // rather than the initial zero.
                if (!listLoaded) {
                    ToastUtil2.show(MainFieldLogActivity.this, "网络不给力，请稍后再试！");
                    return;
                }
                if (fieldList != null) {
                    // Eight matches the cap applied to the response and to the adapter count; with
                    // eight fields loaded, fieldCount is 8 and the dialog is shown instead of the
                    // create screen.
                    if (fieldCount >= 8) {
                        DialogUtil.show(MainFieldLogActivity.this, "对不起 ! 您最多只能新建八块田地。");
                        return;
                    }
                    Intent intent = new Intent(MainFieldLogActivity.this, NewCreateFieldActivity.class);
                    startActivity(intent);
                    return;
                }

                Intent intent = new Intent(MainFieldLogActivity.this, NewCreateFieldActivity.class);
                startActivity(intent);
            }
        });

        // The grid fills asynchronously when the response arrives; until then it has no adapter.
        requestFieldList();

        fieldGrid.setOnItemClickListener(this);
    }

    /**
     * 田地日志查询接口
     */
    private void requestFieldList() {
        // Cleared before sending so the create button stays blocked until this response has been
        // shown.
        listLoaded = false;
        showLoading();

        // One timestamp feeds both the signed token and the wrapper's field A, so both values
        // agree.
        String timestamp = DateUtil.currentUnixSeconds();

        MainFieldGetDataBean entity = new MainFieldGetDataBean();
        String memberId = (String) PrefsUtil.getPref(MainFieldLogActivity.this, "HMMemberId", "");
        entity.setMemberId(memberId);
        // The token signs the member id with the same timestamp that is placed in the wrapper.
        String memberToken = SignUtil.signRequest((String) PrefsUtil.getPref(MainFieldLogActivity.this, "HMMemberId", ""), timestamp);
        entity.setMToken(memberToken);

        // 拼接一下json
        MainFieldGetDataBean_father father = new MainFieldGetDataBean_father();
        father.setA(timestamp);
        father.setN(entity);

        // The serialized wrapper is the plaintext that gets encrypted.
        String originGsonMessage = GsonUtil.GsonString(father);

        // 加密
        String timestampCiphertext = SignUtil.randomDigits();
        // The random digits key the cipher, and their letter form is what gets appended after the
        // ciphertext.
        String cryptoCode = SignUtil.digitsToLetters(timestampCiphertext);
        cryptor = new AesCipher(timestampCiphertext);
        // Final copy captured by the listener below, tying decryption to this request's key.
        final AesCipher requestCryptor = cryptor;
        String encrypted = null;
        try {
            encrypted = cryptor.encrypt(originGsonMessage);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The request carries a single form field A: the ciphertext followed by the key letters.
        String parameter = encrypted + cryptoCode;

        Map<String, String> map = new HashMap<>();
        map.put("A", parameter);

        // The body is decrypted with this request's key; code "0" shows the list, and any other
        // code goes to the error helper.
        HttpUtil.post(this, "https://api.example:6007/FLApi/FieldApi/QueryFieldListByMemberId", new Response.Listener<String>() {
            @Override
            public void onResponse(String s) {
                try {
                    String de = requestCryptor.decrypt(s);
                    Log.i("mainDatas", de);

                    FieldListBean bean = GsonUtil.GsonToBean(de, FieldListBean.class);
                    String code = bean.getCode();
                    if (code.equals("0")) {
                        List<FieldBean> allList = bean.getFieldList();
                        List<FieldBean> showList;
                        // subList returns a view of the first eight entries; for example, eleven
                        // fields give a list of eight and ten give ten.
                        if (allList.size() > 8) {
                            showList = allList.subList(0, 8);
                        } else {
                            showList = allList;
                        }
                        showFieldList(showList);
                    } else {
                        ErrorMessageHelper.showApiErrorCode(MainFieldLogActivity.this, code, "网络不给力，请稍后再试！");
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    ToastUtil2.showRequestError(MainFieldLogActivity.this);
                } finally {
                    // Hides the spinner whether the list was shown, an API error was reported or
                    // parsing threw.
                    hideLoading();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                // Transport failures never reach the decrypt step, so the spinner is hidden here
                // as well.
                hideLoading();
                ToastUtil2.showRequestError(MainFieldLogActivity.this);
            }
        }, map);

    }

    @Override
    public void onClick(View view) {

    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
        // Stored first because the popup's answer comes back later through onEvent, which reads
        // this index.
        selectedPosition = position;
        showFieldPopup();

    }

    // 打开田地操作弹窗
    private void showFieldPopup() {


        // Describes the popup's three actions; onEvent acts only on beans whose type is mainfield,
        // matching the value set here.
        FieldInfoAnimationBean bean = new FieldInfoAnimationBean();
        bean.setLeftImg(R.drawable.zhoangshizuowo);
        bean.setLeftText("种植作物");
        bean.setModelImg(R.drawable.wodetiandirizhi);
        bean.setModelText("我的田地日志");
        bean.setRightImg(R.drawable.myphoto);
        bean.setRightText("修改田地头像");
        bean.setType("mainfield");

        Intent intent = new Intent(MainFieldLogActivity.this, PopupActivity.class);
        intent.putExtra("sendEntity", bean);
        startActivity(intent);

    }


    /**
     * Built in code and handed to setTitleContent together with the create listener.
     */
    public View createNewFieldButton() {

        TextView tv = new TextView(this);
        ViewGroup.LayoutParams LAYOUT_PARAMS = new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        tv.setLayoutParams(LAYOUT_PARAMS);
        tv.setText("新建");
        tv.setGravity(Gravity.CENTER);
        tv.setBackgroundColor(getResources().getColor(R.color.transparent));
        tv.setTextColor(getResources().getColor(R.color.white));
        tv.setPadding(0, 0, DimenUtil.dpToPx(this, 12), 0);
        return tv;

    }

    /**
     * Updates fieldCount and the empty image, marks the list as loaded, then either hides the grid
     * or binds a new adapter.
     */
    private void showFieldList(List<FieldBean> fieldList) {
        if (fieldList.size() > 0) {
            fieldCount = fieldList.size();
            emptyImage.setVisibility(View.GONE);
        } else {
            fieldCount = 0;
            emptyImage.setVisibility(View.VISIBLE);
        }

        // Set for empty results too, so the create button works for a member with no fields.
        listLoaded = true;

        // 如果没有数据（没有添加田地就会显示图片）
        if (fieldList == null || fieldList.size() == 0) {
            this.fieldList = fieldList;
            fieldGrid.setVisibility(View.GONE);
        } else {
            // 正常显示田地
            this.fieldList = fieldList;
            fieldGrid.setVisibility(View.VISIBLE);
            // The adapter constructor repeats the count and empty-image update done above.
            adapter = new FieldAdapter(MainFieldLogActivity.this, fieldList);
            fieldGrid.setAdapter(adapter);
        }
    }

    // 回调方法
    public void onEvent(PopualrAnimationBean bean) {
        // Receives the popup's choice; every action needs the network, so it checks that before
        // anything else.
        if (!NetworkUtil2.isNetworkAvailable(MainFieldLogActivity.this)) {
            ToastUtil2.show(MainFieldLogActivity.this, "请检查网络");
            return;
        }
        String locatoin = bean.getLocatoin();

        // Only mainfield beans are handled here; any other type is ignored.
        if (bean.getType().equals("mainfield")) {

            // A location of left opens crops, model opens the field log, and any other location
            // changes the portrait.
            if (locatoin.equals("left")) {

                // 种植作物页面
                Intent intentLeft = new Intent(MainFieldLogActivity.this, StartCropsActivity.class);
                // The tapped field travels to the next screen as the sendEntity extra.
                if (fieldList.get(selectedPosition) != null) {
                    intentLeft.putExtra("sendEntity", fieldList.get(selectedPosition));
                }
                startActivity(intentLeft);

            } else if (locatoin.equals("model")) {

                Intent intentModel = new Intent(MainFieldLogActivity.this, MyFieldLogActivity.class);
                if (fieldList.get(selectedPosition) != null) {
                    intentModel.putExtra("sendEntity", fieldList.get(selectedPosition));
                }
                startActivity(intentModel);

            } else {
                // Starting each portrait change with no selection keeps earlier picks from being
                // preselected.
                selectedPhotos = new ArrayList<>();
                // 修改田地头像
                HMApplication application=(HMApplication) getApplication();
                // The application flag decides whether the runtime storage check runs before the
                // picker opens.
                if (application.is23SDK) {
                    checkPermissionAndPick();
                } else {
                    openImagePicker();
                }
            }
        }
    }

    /**
     * 从系统中选择图片
     */
    private void checkPermissionAndPick() {
        // When permission is missing, the picker opens later from onRequestPermissionsResult, and
        // only once it is granted.
        if (PermissionChecker.lacksWriteStoragePermission(MainFieldLogActivity.this)) {
            ActivityCompat.requestPermissions(MainFieldLogActivity.this, new String[]{
                            android.Manifest.permission.WRITE_EXTERNAL_STORAGE},
                    REQUEST_STORAGE_PERMISSION);
        } else {
            Log.i("判断3步", "这是第三步");
            openImagePicker();
        }
    }

    /**
     * 打开图片选择器
     */
    private void openImagePicker() {

        // 图片选择需要 存储权限 ，拥有权限
        ImagePickerHelper.init(MainFieldLogActivity.this);

        // Single mode with a maximum of one means the result list holds at most one path.
        Intent intent = new Intent(MainFieldLogActivity.this, MultiImageSelectorActivity.class);
        // 是否显示照相机
        intent.putExtra(MultiImageSelectorActivity.EXTRA_SHOW_CAMERA, true);
        // 最大可选择图片数量
        intent.putExtra(MultiImageSelectorActivity.EXTRA_SELECT_COUNT, maxSelectCount);
        // 选择模式
        intent.putExtra(MultiImageSelectorActivity.EXTRA_SELECT_MODE, selectMode);
        // 默认选择
        if (selectedPhotos != null && selectedPhotos.size() > 0) {
            intent.putExtra(MultiImageSelectorActivity.EXTRA_DEFAULT_SELECTED_LIST, selectedPhotos);
        }
        // The result returns to onActivityResult under REQUEST_PICK_IMAGES.
        startActivityForResult(intent, REQUEST_PICK_IMAGES);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case REQUEST_PICK_IMAGES:
                // Other result codes, such as a cancelled picker, do nothing; an OK result uploads
                // the chosen path for the field at selectedPosition.
                if (resultCode == RESULT_OK) {
                    // 获取返回的图片列表
                    selectedPhotos = data.getStringArrayListExtra(MultiImageSelectorActivity.EXTRA_RESULT);
                    // 调用上传单个图片的方法
                    uploadPortrait(this.fieldList.get(selectedPosition).getId(), selectedPhotos);
                }
                break;
        }
    }

    /**
     * 上传头像
     *
     * @param fieldId         田地id
     * @param selectedPhotoss 文件路径集合
     */
    private void uploadPortrait(String fieldId, List<String> selectedPhotoss) {
        // The upload response is decrypted with a key read from the num preference, not with the
        // per-request key used for the list.
        ImageUploader.upload(MainFieldLogActivity.this, fieldId, "FieldPortrait", "Carousel", selectedPhotoss, new Callback.CommonCallback<String>() {

            @Override
            public void onSuccess(String s) {
                try {
                    String key = (String) PrefsUtil.getPref(MainFieldLogActivity.this, "num", "");
                    String de = new AesCipher(key).decrypt(s);

                    JSONObject jobj = new JSONObject(de);
                    String code = jobj.getString("code");
                    if (code.equals("0")) {
                        // A successful upload refetches the list so the new portrait shows;
                        // requestFieldList hides the spinner when it finishes.
                        requestFieldList();
                    } else {
                        hideLoading();
                        ErrorMessageHelper.showApiErrorCode(MainFieldLogActivity.this, code, "网络不给力，请稍后再试！");
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    hideLoading();
                }
            }

            @Override
            public void onError(Throwable throwable, boolean b) {
                // Both failure callbacks hide the spinner because onFinished does nothing.
                hideLoading();
            }

            @Override
            public void onCancelled(Callback.CancelledException e) {
                hideLoading();
            }

            @Override
            public void onFinished() {

            }
        });

    }

    // 监听权限的回调
    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode) {
            // An empty grantResults means the dialog was cancelled; only an explicit grant opens
            // the picker, and anything else shows a toast.
            case REQUEST_STORAGE_PERMISSION: {
                // If request is cancelled, the result arrays are empty.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    openImagePicker();
                } else {
                    ToastUtil2.show(MainFieldLogActivity.this, "请打开存储权限");
                }
                return;
            }
        }
    }

    /**
     * Caches the two child views of a tile; it is stored on the row with setTag so recycled rows
     * skip findViewById.
     */
    private class ViewHolder {
        private ImageView photoView;
        private TextView nameView;
    }

    /**
     * Holds the same list object passed in, and its constructor also writes the activity's
     * fieldCount and empty image.
     */
    private class FieldAdapter extends BaseAdapter {
        private LayoutInflater inflater;
        private Context context;
        private List<FieldBean> fields;

        public FieldAdapter(Context context, List<FieldBean> fieldList) {
            this.context = context;
            this.inflater = LayoutInflater.from(context);

            this.fields = fieldList;
            if (fieldList.size() > 0) {
                fieldCount = fieldList.size();
                emptyImage.setVisibility(View.GONE);
            } else {
                emptyImage.setVisibility(View.VISIBLE);
            }
        }

        @Override
        public int getCount() {
            // Caps the count at eight: five fields give 5 and twelve give 8.
            return this.fields.size() < 8 ? this.fields.size() : 8;
        }

        @Override
        public Object getItem(int position) {
            return this.fields.get(position);
        }

        @Override
        public long getItemId(int position) {
            // Positions double as ids because FieldBean ids are strings.
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            MainFieldLogActivity.ViewHolder holder = null;

            // Inflates a new tile only when the grid has no recycled view to reuse.
            if (convertView == null) {
                holder = new MainFieldLogActivity.ViewHolder();

                convertView = this.inflater.inflate(R.layout.item_fieldlog_1, null);
                holder.photoView = (ImageView) convertView.findViewById(R.id.iv_photo);
                holder.nameView = (TextView) convertView.findViewById(R.id.tv_message);

                convertView.setTag(holder);

            } else {
                holder = (MainFieldLogActivity.ViewHolder) convertView.getTag();
            }
            // Recycled rows are fully rebound: the name and image are set on every call.
            holder.nameView.setText(this.fields.get(position).getFieldName());

            ImageLoader2.loadCategoryImage(this.fields.get(position).getPortraitUrl(), this.fields.get(position).getTypeCode(), holder.photoView);
            return convertView;
        }

    }


    /**
     * Refetches whenever the activity returns from being stopped, for example after the create,
     * crop or log screens, so new fields and portraits appear.
     */
    @Override
    protected void onRestart() {
        super.onRestart();
        requestFieldList();
    }

}
