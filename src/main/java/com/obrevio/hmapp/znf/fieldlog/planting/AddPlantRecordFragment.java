/*
 * Lets the user pick a farm-operation type for the field passed in the fragment's arguments,
 * attach up to six photos, and then either hand off to a follow-up step or submit the record
 * directly. On creation it loads three name-to-id code tables from the local code DAO, binds the
 * views and sets up the photo grid adapter. The chosen label decides two things: the save button's
 * text in showOptionDialog and the branch taken in onClick. Before any step, saveSelectedType
 * copies the photos into the shared plantRecordList and stores the type id and name in prefs.
 * Direct submission uploads the record, then uploads the photos under the returned id, and finally
 * shows a dialog that routes to another screen.
 */
package com.obrevio.hmapp.znf.fieldlog.planting;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.obrevio.hmapp.R;
import com.obrevio.hmapp.znf.HMApplication;
import com.obrevio.hmapp.znf.data.DataAccessFactory;
import com.obrevio.hmapp.znf.data.FieldSysCodeDao;
import com.obrevio.hmapp.znf.entity.FieldSysCode;
import com.obrevio.hmapp.znf.fieldlog.adapter.SelectPhotoAdapter;
import com.obrevio.hmapp.znf.fieldlog.modle.FieldBean;
import com.obrevio.hmapp.znf.fieldlog.modle.PlantingRecord;
import com.obrevio.hmapp.znf.fieldlog.view.MyPlantRecordingActivity;
import com.obrevio.hmapp.znf.fieldlog.view.MyShowWebViewActivity;
import com.obrevio.hmapp.znf.util.AppSettings;
import com.obrevio.hmapp.znf.util.DialogUtil;
import com.obrevio.hmapp.znf.util.Encryptor;
import com.obrevio.hmapp.znf.util.ErrorMessageHelper;
import com.obrevio.hmapp.znf.util.ImageLoader2;
import com.obrevio.hmapp.znf.util.ImagePickerHelper;
import com.obrevio.hmapp.znf.util.ImageUploader;
import com.obrevio.hmapp.znf.util.PrefsUtil;
import com.obrevio.hmapp.znf.util.NetworkUtil2;
import com.obrevio.hmapp.znf.util.PermissionChecker;
import com.obrevio.hmapp.znf.util.PlantingRecordUploader2;
import com.obrevio.hmapp.znf.util.ToastUtil2;
import com.obrevio.hmapp.znf.view.FieldGridView;
import com.obrevio.hmapp.znf.view.LoadingDialog;
import com.obrevio.hmapp.znf.view.OptionListDialog;
import com.readystatesoftware.viewbadger.BadgeView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import me.nereo.multi_image_selector.MultiImageSelectorActivity;

import org.json.JSONObject;

public class AddPlantRecordFragment extends Fragment implements View.OnClickListener {
    /**
     * Request code given to startActivityForResult in openImagePicker and checked again in
     * onActivityResult.
     */
    private static final int IMAGE_PICKER_REQUEST = 2;
    /**
     * Request code passed to requestPermissions and matched in onRequestPermissionsResult.
     */
    public static final int STORAGE_PERMISSION_REQUEST = 10;
    private View rootView;
    private RelativeLayout titleBar;
    private RelativeLayout backLayout;
    private TextView saveButton,previousButton;
    private LinearLayout typeSelectLayout;
    private TextView titleLabel;
    private TextView typeText;
    /**
     * Current photo selection. The grid adapter, the delete badge, saveSelectedType and the upload
     * step all read it, and onActivityResult replaces the whole list with the picker's result.
     */
    private ArrayList<String> photoPaths;
    private PhotoGridAdapter photoAdapter;
    private FieldGridView photoGrid;
    private LoadingDialog progressDialog;
    private FieldBean fieldBean;
    /**
     * Each map is keyed by the code name shown in the dialog and yields that code's id. Because
     * the keys are display names, two codes with the same name keep only the id of the later one.
     */
    private HashMap<String, String> fieldCodeMap, vegetableCodeMap, orchardCodeMap;
    /**
     * The option arrays keep the DAO's order, so a dialog position indexes straight into the array
     * the dialog was built from.
     */
    private String[] fieldOptions, vegetableOptions, orchardOptions;

    private SelectPhotoAdapter recordAdapterRef;

    /**
     * Sent to the picker as its selection-mode extra.
     */
    int selectCountMode = 1;
    /**
     * Sent to the picker as its selection limit, and it matches the six-cell cap in
     * PhotoGridAdapter.getCount.
     */
    int maxSelectCount = 6;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated with a null parent, so the layout root's params are not resolved against the
        // container.
        rootView = inflater.inflate(R.layout.fragment_add_cropnongshi, null);
        // The arguments must hold a FieldBean under "sendEntity"; its type code later chooses
        // which option table and code map are used.
        fieldBean = (FieldBean) getArguments().getSerializable("sendEntity");

        // 加载各选项的值对应的编码
        loadCodeOptions();

        // initViews must run before initPhotoAdapter, because the adapter is set on photoGrid,
        // which initViews looks up.
        initViews();
        initPhotoAdapter();
        return rootView;
    }

    /**
     * Runs the same fill step for three code types: query the DAO, copy each code name into the
     * option array, and map that name to its id.
     */
    private void loadCodeOptions() {
        FieldSysCodeDao fieldSysCodeDao = DataAccessFactory.getInstance().createFieldSysCodeDao(getActivity());
        fieldCodeMap = new HashMap<String, String>();
        // For example, if the DAO returns codes named A and B, fieldOptions becomes [A, B] and
        // fieldCodeMap becomes {A to idA, B to idB}.
        List<FieldSysCode> fieldSysCodes = fieldSysCodeDao.selectorDataByCodeType("6");
        fieldOptions = new String[fieldSysCodes.size()];
        for (int i=0;i<fieldSysCodes.size();i++) {
            fieldOptions[i] = fieldSysCodes.get(i).getCodeName();
            fieldCodeMap.put(fieldSysCodes.get(i).getCodeName(), fieldSysCodes.get(i).getId());
        }

        vegetableCodeMap = new HashMap<String, String>();
        List<FieldSysCode> vegetableSysCodes = fieldSysCodeDao.selectorDataByCodeType("7");
        vegetableOptions = new String[vegetableSysCodes.size()];
        for (int i=0;i<vegetableSysCodes.size();i++) {
            vegetableOptions[i] = vegetableSysCodes.get(i).getCodeName();
            vegetableCodeMap.put(vegetableSysCodes.get(i).getCodeName(), vegetableSysCodes.get(i).getId());
        }

        orchardCodeMap = new HashMap<String, String>();
        List<FieldSysCode> orchardSysCodes = fieldSysCodeDao.selectorDataByCodeType("8");
        orchardOptions = new String[orchardSysCodes.size()];
        for (int i=0;i<orchardSysCodes.size();i++) {
            orchardOptions[i] = orchardSysCodes.get(i).getCodeName();
            orchardCodeMap.put(orchardSysCodes.get(i).getCodeName(), orchardSysCodes.get(i).getId());
        }

    }

    /**
     * Starts with an empty list. The adapter reads the photoPaths field on every call, so later
     * reassignments are picked up after notifyDataSetChanged.
     */
    private void initPhotoAdapter() {
        photoPaths = new ArrayList<String>();
        photoAdapter = new PhotoGridAdapter();
        photoGrid.setAdapter(photoAdapter);
    }

    /**
     * Looks up the title bar, buttons, type label and grid, then registers this fragment as the
     * click listener for the four clickable controls.
     */
    private void initViews() {
        titleBar = (RelativeLayout) rootView.findViewById(R.id.rl_addcropnongshi_title);
        backLayout = (RelativeLayout) rootView.findViewById(R.id.rl_titleToLeft1);
        saveButton = (TextView) rootView.findViewById(R.id.tv_addCropSave);
        typeSelectLayout = (LinearLayout) rootView.findViewById(R.id.rl_qingXuanZe);
        typeText = (TextView) rootView.findViewById(R.id.tv_chooseType);
        previousButton = (TextView) rootView.findViewById(R.id.tv_previous);
        photoGrid = (FieldGridView) rootView.findViewById(R.id.gv_newCreate_addPhotos);

        backLayout.setOnClickListener(this);
        previousButton.setOnClickListener(this);
        saveButton.setOnClickListener(this);
        typeSelectLayout.setOnClickListener(this);

        // 设置title颜色
        String skinColor = (String) AppSettings.getInstance().getPreference("KEY_SKININFO_SHOWCOLOR","#2DBE60");
        // The color comes from the stored skin preference, with a green fallback. Color.parseColor
        // throws if the stored string is not a valid color.
        titleBar.setBackground(new ColorDrawable(Color.parseColor(skinColor)));
    }

    @Override
    public void onClick(View v) {
        // Handles four controls: the type chooser, back, save and previous.
        switch (v.getId()) {
            case R.id.rl_qingXuanZe:
            // Type codes "1", "2" and "3" choose the vegetable, field-crop or orchard table. Any
            // other code opens no dialog.
            String typeCode = fieldBean.getTypeCode();
            if (typeCode.equals("1")){
                // 如果是蔬菜
                showOptionDialog(vegetableOptions,"蔬菜选项内容如下");
            } else if (typeCode.equals("2")){
                // 如果是大田
                showOptionDialog(fieldOptions,"大田选项内容如下");
            } else if (typeCode.equals("3")){
                // 如果是果树
                showOptionDialog(orchardOptions,"果树选项内容如下");
            }
            break;
            case R.id.rl_titleToLeft1:
                // Only the positive button posts "allBack", and whoever subscribes to that event
                // reacts to it. Cancelling the confirmation leaves the form untouched.
                DialogUtil.showConfirmDialog(getActivity(), "你确定要放弃添加种植记录吗?", "提示", new
                        DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        de.greenrobot.event.EventBus.getDefault().post("allBack");
                        dialog.dismiss();
                    }
                });
                break;
            // The label is tested by substring in a fixed order, and the first match wins. Each of
            // the five keywords saves the type and posts its own "nongShiNext_*" event. Any other
            // label, including an empty one, saves the type and then submits directly, so the
            // prefs are written even when submitPlantRecord refuses an empty label.
            case R.id.tv_addCropSave:
                // 点击保存
                // 进入下个界面
                if (typeText.getText().toString().trim().contains("施肥")){
                    saveSelectedType();
                    de.greenrobot.event.EventBus.getDefault().post("nongShiNext_fertilize");
                } else if (typeText.getText().toString().trim().contains("播种")){
                    saveSelectedType();
                    de.greenrobot.event.EventBus.getDefault().post("nongShiNext_sowing");
                } else if (typeText.getText().toString().trim().contains("施药")){
                    saveSelectedType();
                    de.greenrobot.event.EventBus.getDefault().post("nongShiNext_medicine");
                } else if (typeText.getText().toString().trim().contains("整地")){
                    saveSelectedType();
                    de.greenrobot.event.EventBus.getDefault().post("nongShiNext_Grounds");
                } else if (typeText.getText().toString().trim().contains("果园管理")){
                    saveSelectedType();
                    de.greenrobot.event.EventBus.getDefault().post("nongShiNext_treeManagement");
                } else {
                    saveSelectedType();
                    submitPlantRecord();
                    // A return here has the same effect as break, because nothing follows the
                    // switch.
                    return;
                }
                break;
            // Posts "nongShiBack" and does nothing else; the host that receives the event handles
            // the move back.
            case R.id.tv_previous:
                // 上一步
                de.greenrobot.event.EventBus.getDefault().post("nongShiBack");
                break;
        }
    }

    /**
     * 提交种植记录记录
     */
    private void submitPlantRecord() {
        // Guards direct submission: with no operation type chosen, it shows a toast and sends
        // nothing.
        if (TextUtils.isEmpty(typeText.getText().toString().trim())) {
            ToastUtil2.showToast((Context) getActivity(), (CharSequence) "请先选择农事操作的类型");
            return;
        }
        // The progress dialog is shown before the request, and every outcome below (success, API
        // error code, parse failure, network error) eventually hides it.
        showProgress();
        PlantingRecord plantingRecord = new PlantingRecord();

        // 发布记录
        PlantingRecordUploader2.uploadPlantingRecord(getActivity(), plantingRecord, new Response.Listener() {
            @Override
            public void onResponse(Object response) {
                // The listener is a raw Response.Listener, so the body arrives as Object and is
                // cast to String before it is handled.
                handleResponse((String) response);
            }

            // The body is encrypted. It is decrypted with a key built from the stored "num" pref,
            // then parsed as JSON, and its "code" field decides the outcome.
            public void handleResponse(String responses) {
                try {
                    // 请求成功获取加密的字符串
                    String user = (String) PrefsUtil.getPref(getActivity(), "num", "");
                    // 设置key
                    Encryptor encryptor = new Encryptor(user);
                    // 破解字符串
                    String message1 = encryptor.decrypt(responses);
                    // 将破解之后的字符串转换成json
                    JSONObject loginSuccess = new JSONObject(message1);
                    String code = loginSuccess.getString("code");
                    // A code of "0" means the record was created, and the server's "Id" becomes
                    // the key for the photo upload.
                    if (code.equals("0")) {
                        // 说明添加的种植记录成功
                        // 判断是否有照片
                        String cropId = loginSuccess.getString("Id");
                        // When there are photos, the progress dialog stays open and the photo
                        // upload's callbacks hide it instead.
                        if (photoPaths.size() > 0) {
                            // 说明有照片，然后接着请求接口上传照片
                            uploadCropRecord(cropId, photoPaths);
                        } else {
                            // 说明没有照片
                            hideProgress();
                            showExportDialog("添加种植记录成功");
                        }
                    } else {
                        // 这里请求失败
                        hideProgress();
                        // A non-zero code is turned into a message by ErrorMessageHelper, with the
                        // network-trouble text as the fallback.
                        ErrorMessageHelper.showApiErrorCode(getActivity(), code, "网络不给力，请稍后再试！");
                    }
                } catch (Exception ex) {
                    // 数据解析失败
                    hideProgress();
                    // Failures from decryption, from JSON parsing, or from getString on a missing
                    // "code" or "Id" key all end up here.
                    ToastUtil2.showToast((Context) getActivity(), (CharSequence) "网络不给力，请稍后再试！");
                    ex.printStackTrace();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // Transport errors reported by Volley show the generic network-error toast.
                ToastUtil2.showNetworkError(getActivity());
                hideProgress();
            }
        });
    }

    /**
     * 显示进度条
     */
    public void showProgress() {
        // The dialog is created once and reused, so later submissions keep the first message text.
        if (progressDialog == null) {
            progressDialog = new LoadingDialog(getActivity(), "正在添加,请稍后...");
        }

        // It cannot be dismissed by back or an outside touch, so the user cannot interact with the
        // form while an upload is in progress.
        progressDialog.setCancelable(false);
        progressDialog.setCanceledOnTouchOutside(false);
        progressDialog.show();
    }

    /**
     * 隐藏进度条
     */
    public void hideProgress() {
        // Does nothing if the dialog was never created or is already hidden, so every callback
        // path can call it unconditionally.
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }


    /**
     * Shows one cell per selected photo plus a trailing add cell, until the selection reaches six.
     */
    private class PhotoGridAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            // For example, with 3 photos the grid has 4 cells: positions 0 to 2 are photos and
            // position 3 is the add cell. With 6 photos it has 6 cells and no add cell.
            if (photoPaths.size() == 6) {
                return 6;
            }
            return photoPaths.size() + 1;// 多出一项为添加按钮
        }

        @Override
        public Object getItem(int position) {
            // The grid's items are identified only by position, which is stored in view tags
            // below, so getItem and getItemId return placeholders.
            return null;
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            PhotoViewHolder holder = null;
            // 每次都重新创建视图，不复用convertView
            if (true) {
                convertView = LayoutInflater.from(getActivity()).inflate(R.layout.item_field_gridview, null);
                holder = new PhotoViewHolder();

                holder.photoImage = (ImageView) convertView.findViewById(R.id.item_releaseQuestion);

                // The badge sits on the image and acts as the delete control for that photo.
                holder.countBadge = new BadgeView(getActivity(), holder.photoImage);

                convertView.setTag(holder);
            } else {
                holder = (PhotoViewHolder) convertView.getTag();
            }

            // tag保存position
            holder.photoImage.setTag(R.id.item_releaseQuestion, position);
            // The position kept in this tag is what the delete listener removes.
            holder.countBadge.setTag(position);

            // A position equal to the list size is the add cell; it shows the add icon and hides
            // its badge.
            if (position == photoPaths.size()) {
                holder.photoImage.setImageBitmap(BitmapFactory.decodeResource(
                        getResources(), R.drawable.add_photo));
                holder.countBadge.hide();
                if (position == 6) {
                    holder.photoImage.setVisibility(View.GONE);
                }

            } else {
                // Each entry is handed as-is to ImageLoader2 to load into the cell.
                String photoUrl = photoPaths.get(position);
                ImageLoader2.loadUrlImage(photoUrl, holder.photoImage);

                holder.countBadge.setBackgroundResource(R.mipmap.ic_delete);
                holder.countBadge.show();
            }

            // Only the add cell reacts to a tap; tapping a photo cell does nothing.
            holder.photoImage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int i = (Integer) v.getTag(R.id.item_releaseQuestion);
                    if (i == photoPaths.size()) {
                        HMApplication hmApplication = (HMApplication) getActivity().getApplication();
                        // When the application's is23SDK flag is set, a runtime permission check
                        // runs before the picker opens; otherwise the picker opens directly.
                        if (hmApplication.is23SDK) {
                            requestStoragePermission();
                        } else {
                            openImagePicker();
                        }
                    }
                }
            });

            // Removes the tapped photo and refreshes the grid, so the add cell comes back once the
            // list is below six.
            holder.countBadge.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    // The value is unboxed to a primitive int, so the remove call below removes by
                    // index, not by object. For example, with [a, b, c] and a tap on badge 1, the
                    // list becomes [a, c].
                    int i = (Integer) v.getTag();
                    if (photoPaths.size() == 1) {
                        photoPaths.clear();
                    } else {
                        photoPaths.remove(i);
                    }
                    // Refreshes the grid so the cell count and the position tags match the
                    // shortened list.
                    photoAdapter.notifyDataSetChanged();
                }
            });

            return convertView;
        }
    }

    /**
     * Holds the image and badge views so the listeners can reach them through the cell.
     */
    private class PhotoViewHolder {
        public ImageView photoImage;
        private BadgeView countBadge;
    }


    /**
     * 显示选项框
     */
    private void showOptionDialog(final String[] options , String title) {
        // Selecting an item copies the option's text into the type label and closes the dialog.
        final OptionListDialog optionDialog = new OptionListDialog(getActivity(), options,title);
        optionDialog.show();
        optionDialog.setOnItemClickListener(new com.flyco.dialog.listener.OnOperItemClickL() {
            @Override
            public void onOperItemClick(AdapterView<?> parent, View view, int position, long id) {
                typeText.setText(options[position]);
                optionDialog.dismiss();

                // This is the same keyword list, in the same order, as the save branch in onClick.
                // Keyword labels show "next" and all others show "save", so the two lists must
                // stay in step.
                String text = typeText.getText().toString().trim();
                if (text.contains("施肥")){
                    saveButton.setText("下一步");
                } else if (text.contains("播种")){
                    saveButton.setText("下一步");
                } else if (text.contains("施药")){
                    saveButton.setText("下一步");
                } else if (text.contains("整地")){
                    saveButton.setText("下一步");
                } else if (text.contains("果园管理")){
                    saveButton.setText("下一步");
                } else {
                    saveButton.setText("保存");
                }
            }

        });
    }

    /**
     * 请求存储权限
     */
    private void requestStoragePermission() {
        // The permission is requested only when it is missing, and the result returns through
        // onRequestPermissionsResult. If it is already granted, the picker opens at once.
        if (PermissionChecker.lacksWriteStoragePermission(getActivity())) {
            requestPermissions(
                    new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                    STORAGE_PERMISSION_REQUEST);
        } else {
            Log.i("判断3步", "这是第三步");
            openImagePicker();
        }
    }

    private void openImagePicker() {
        ImagePickerHelper.prepare(getActivity());

        // The picker is configured with camera capture, the six-item limit and the selection mode.
        Intent intent = new Intent(getActivity(), MultiImageSelectorActivity.class);
        // 是否显示调用相机拍照
        intent.putExtra("show_camera", true);
        // 最大图片选择数量
        intent.putExtra("max_select_count", maxSelectCount);
        // 选择模式
        intent.putExtra("select_count_mode", selectCountMode);
        // 默认选择
        if (photoPaths != null && photoPaths.size() > 0) {
            // The current paths are passed as the preselection, so the picker returns the full set
            // rather than only the new picks.
            intent.putExtra("default_list", photoPaths);
        }
        // Calling the fragment's own startActivityForResult routes the result back to this
        // fragment's onActivityResult.
        startActivityForResult(intent, IMAGE_PICKER_REQUEST);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful pick is handled; cancelling keeps the previous list.
        if (requestCode == IMAGE_PICKER_REQUEST && resultCode == Activity.RESULT_OK) {
            // 获取返回的图片列表
            List<String> photosPath = data.getStringArrayListExtra("select_result");
            // Replaces the list with the picker's returned selection, which already includes the
            // preselected paths.
            photoPaths = (ArrayList<String>) photosPath;
            photoAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode) {
            case STORAGE_PERMISSION_REQUEST: {

                // An empty results array is treated as a denial, and so is an explicit refusal.
                if (grantResults.length > 0
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    // Once the permission is granted, the picker opens straight away without
                    // another tap.
                    openImagePicker();
                } else {
                    ToastUtil2.showToast((Context) getActivity(), (CharSequence) "请打开存储权限");
                }

                return;
            }
        }
    }

    /**
     * The photoPaths parameter shadows the field, so this upload uses exactly the list passed in.
     */
    private void uploadCropRecord(String cropId, List<String> photoPaths) {
        // An xUtils callback handles the photo upload's result and hides the progress dialog that
        // was left open after the record step.
        org.xutils.common.Callback.CommonCallback commonCallback = new org.xutils.common.Callback.CommonCallback() {
            @Override
            public void onSuccess(Object object) {
                handleResult((String) object);
            }

            // Handles the reply the same way as the record step: decrypt with the key from the
            // "num" pref, then parse JSON and check "code".
            public void handleResult(String result) {
                try {
                    // 请求成功获取加密的字符串
                    String user = (String) PrefsUtil.getPref(getActivity(), "num", "");
                    // 设置key
                    Encryptor encryptor = new Encryptor(user);
                    // 破解字符串
                    String message = encryptor.decrypt(result);
                    // 将破解之后的字符串转换成json
                    JSONObject loginSuccess = new JSONObject(message);
                    String code = loginSuccess.getString("code");
                    // A code of "0" means the photos were stored, and the flow ends in the same
                    // dialog as a record with no photos.
                    if (code.equals("0")) {
                        // 这里添加图片成功
                        hideProgress();
                        showExportDialog("添加种植记录成功");
                    } else {
                        hideProgress();
                        ErrorMessageHelper.showApiErrorCode(getActivity(), code, "网络不给力，请稍后再试！");
                        return;
                    }
                } catch (Exception exception) {
                    // 数据解析失败
                    exception.printStackTrace();
                    hideProgress();
                    // A parse failure here only hides the progress dialog; no message is shown.
                    return;
                }
            }

            @Override
            public void onError(Throwable throwable, boolean b) {
                ToastUtil2.showNetworkError(getActivity());
                hideProgress();
            }

            //用户取消
            @Override
            public void onCancelled(org.xutils.common.Callback.CancelledException cancelledException) {
                // A cancelled upload is reported with the same network-error toast as a failed
                // one.
                ToastUtil2.showNetworkError(getActivity());
                hideProgress();
            }

            @Override
            public void onFinished() {
            }
        };

        // The photos are attached to the record id returned by the server, and the two fixed
        // category strings are passed through unchanged.
        ImageUploader.uploadImages(getActivity(), cropId, "CropRecord", "Carousel", photoPaths, commonCallback);
    }


    /**
     * Runs before every save path. It refreshes the shared static photo list, then stores the
     * chosen type's code id and name for the later steps.
     */
    private void saveSelectedType() {
        // Clearing first keeps the shared list an exact copy of this selection instead of piling
        // up entries from earlier visits.
        HMApplication.plantRecordList.clear();
        HMApplication.plantRecordList.addAll(photoPaths);

        String text = typeText.getText().toString().trim();
        String typeCode = fieldBean.getTypeCode();
        // The type code picks the map. For example, with code "2" and label X, the stored id is
        // fieldCodeMap.get(X). Any other code stores only the name.
        if (typeCode.equals("1")){
            // 蔬菜
            PrefsUtil.putPref(getActivity(),"FARMOPERATIONTYPECODE",vegetableCodeMap.get(text));
        } else if (typeCode.equals("2")){
            // 大田
            PrefsUtil.putPref(getActivity(),"FARMOPERATIONTYPECODE",fieldCodeMap.get(text));
        } else if (typeCode.equals("3")){
            // 果树
            PrefsUtil.putPref(getActivity(),"FARMOPERATIONTYPECODE",orchardCodeMap.get(text));
        }
        PrefsUtil.putPref(getActivity(),"FARMOPERATIONTYPENAME",text);//保存数据

    }

    /**
     * The dialog always shows its fixed prompt text; the parameter is not used in the body.
     */
    private void showExportDialog(String str){
        final AlertDialog.Builder normalDialog =
                new AlertDialog.Builder(getActivity());
        normalDialog.setMessage("您是否要秀出您的农产品");
        normalDialog.setTitle("提示");
        normalDialog.setPositiveButton("确定",
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Builder buttons dismiss the dialog when clicked, so after this toast the
                        // dialog is gone and "allBack" is not posted.
                        if (!NetworkUtil2.isNetworkAvailable(getActivity())) {
                            ToastUtil2.showToast((Context) getActivity(), (CharSequence) "请检查网络");
                            return;
                        } else {
                            Intent intent = new Intent(getActivity(), MyShowWebViewActivity.class);
                            // The crop id comes from the "CROPID" pref, not from the id the server
                            // just returned.
                            String cropId = (String) PrefsUtil.getPref(getActivity(), "CROPID", "");
                            // The crop id is appended as the query value to a fixed show-page
                            // address, and the result is passed to the web view screen.
                            String url = "https://fieldlog.example:6007/FieldLogShow/Index?CropId=" + cropId;
                            intent.putExtra("sendEntity", url);
                            startActivity(intent);
                            // "allBack" is posted after the web view is launched, so the host can
                            // close this flow behind it.
                            de.greenrobot.event.EventBus.getDefault().post("allBack");
                        }
                    }
                });
        normalDialog.setNegativeButton("取消",
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Cancelling posts "allBack", and it may also open the planting-record
                        // screen.
                        dialog.dismiss();
                        de.greenrobot.event.EventBus.getDefault().post("allBack");
                        // The static flag gates this step: the planting-record screen is opened
                        // only when it is not marked as already entered.
                        if (!HMApplication.isIntoMyFieldLogActivity) {
                            Intent intent = new Intent(getActivity(), MyPlantRecordingActivity.class);
                            // A fresh FieldBean is rebuilt from the field details stored in prefs,
                            // not taken from the fragment's argument bean.
                            FieldBean fieldBean = new FieldBean();
                            String cropId = (String) PrefsUtil.getPref(getActivity(), "CROPID", "");   // 查询当前种植记录的id
                            String fieldName = (String) PrefsUtil.getPref(getActivity(), "FIELDNAME", "");   // 当前地块名称
                            String fieldArea = (String) PrefsUtil.getPref(getActivity(), "FIELDAREA", "");  // 当前地块信息数据
                            String fieldArea_id = (String) PrefsUtil.getPref(getActivity(), "PROVINCEID_FIELD", "");  // 当前地块信息数据
                            String fieldArea_name = (String) PrefsUtil.getPref(getActivity(), "PROVINCENAME", "");  // 当前地块信息数据
                            String fieldArea_cityId = (String) PrefsUtil.getPref(getActivity(), "CITYID_FIELD", "");  // 当前地块信息数据
                            String fieldArea_cityName = (String) PrefsUtil.getPref(getActivity(), "CITYNAME", "");  // 当前地块信息数据
                            String countryName = (String) PrefsUtil.getPref(getActivity(), "COUNTYNAME", "");  // 当前地块信息数据
                            String countryId = (String) PrefsUtil.getPref(getActivity(), "COUNTYID_FIELD", "");  // 当前地块信息数据
                            String townid = (String) PrefsUtil.getPref(getActivity(), "TOWNID", "");  // 当前地块信息数据
                            String townname = (String) PrefsUtil.getPref(getActivity(), "TOWNNAM", "");  // 当前地块信息数据
                            String cunId = (String) PrefsUtil.getPref(getActivity(), "VILLAGEID", "");  // 当前地块信息数据
                            String cunname = (String) PrefsUtil.getPref(getActivity(), "VILLAGENAME", "");  // 当前地块信息数据
                            String typecode = (String) PrefsUtil.getPref(getActivity(), "TYPECODE", "");  // 当前地块信息数据
                            String fieldId = (String) PrefsUtil.getPref(getActivity(), "FIELDID", "");  // 当前地块信息数据

                            fieldBean.setCropId(cropId);
                            fieldBean.setFieldName(fieldName);
                            fieldBean.setFieldArea(fieldArea);
                            fieldBean.setProvinceId(fieldArea_id);
                            fieldBean.setProvinceName(fieldArea_name);
                            fieldBean.setCityId(fieldArea_cityId);
                            fieldBean.setCityName(fieldArea_cityName);
                            fieldBean.setCountyName(countryName);
                            fieldBean.setCountyId(countryId);
                            fieldBean.setTownId(townid);
                            fieldBean.setTownName(townname);
                            fieldBean.setVillageId(cunId);
                            fieldBean.setVillageName(cunname);
                            fieldBean.setTypeCode(typecode);
                            fieldBean.setId(fieldId);

                            // The rebuilt bean goes under the same "sendEntity" key that this
                            // fragment reads its own argument from.
                            intent.putExtra("sendEntity", fieldBean);
                            startActivity(intent);
                        }
                    }
                });
        // The dialog cannot be cancelled, so the user must choose one of its two buttons, and each
        // one posts "allBack".
        normalDialog.setCancelable(false);
        normalDialog.show();

    }

}
