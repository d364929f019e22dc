/*
 * Runs the last step of the add-planting-record flow: it collects a seed brand and up to six
 * photos, then submits the record. Submitting opens a loading dialog that stays up through a chain
 * of asynchronous calls. The record upload comes first, then the selected photos as "Show" images,
 * then HMApplication.plantRecordList as "Carousel" images, and the success dialog appears only
 * once the last of these finishes. The record and image responses are AES-decrypted with a key
 * from preferences before their "code" is read. Navigation goes through EventBus string events
 * such as "Sowing_back" and "allBack". The photo grid shares selectedPhotos with the picker result
 * and the delete badges.
 */
package com.obrevio.hmapp.znf.fieldlog.planting;

import android.Manifest;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v7.app.AlertDialog;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.obrevio.hmapp.R;
import com.obrevio.hmapp.znf.HMApplication;
import com.obrevio.hmapp.znf.util.AesCipher;
import com.obrevio.hmapp.znf.util.AppSettings;
import com.obrevio.hmapp.znf.util.DialogUtil;
import com.obrevio.hmapp.znf.util.ErrorMessageHelper;
import com.obrevio.hmapp.znf.util.ImageLoader2;
import com.obrevio.hmapp.znf.util.ImagePickerHelper;
import com.obrevio.hmapp.znf.util.ImageUploader;
import com.obrevio.hmapp.znf.util.PrefsUtil;
import com.obrevio.hmapp.znf.util.NetworkUtil2;
import com.obrevio.hmapp.znf.util.PermissionChecker;
import com.obrevio.hmapp.znf.util.PlantingRecordUploader2;
import com.obrevio.hmapp.znf.util.ToastUtil2;
import com.obrevio.hmapp.znf.util.Validator;
import com.obrevio.hmapp.znf.fieldlog.modle.FieldBean;
import com.obrevio.hmapp.znf.fieldlog.modle.PlantingRecord;
import com.obrevio.hmapp.znf.fieldlog.view.MyPlantRecordingActivity;
import com.obrevio.hmapp.znf.fieldlog.view.MyShowWebViewActivity;
import com.obrevio.hmapp.znf.view.LoadingDialog;
import com.readystatesoftware.viewbadger.BadgeView;

import java.util.ArrayList;
import java.util.List;

import me.nereo.multi_image_selector.MultiImageSelectorActivity;

import org.json.JSONObject;

public class AddPlantingRecordFragment extends Fragment implements View.OnClickListener {
    private View rootView;
    private RelativeLayout titleLayout;
    private RelativeLayout backLayout;
    private TextView previousButton,saveButton;
    private EditText seedBrandInput;
    private LoadingDialog loadingDialog;

    // 多图选择相关字段：
    private ArrayList<String> selectedPhotos;
    private PhotoGridAdapter photoAdapter;
    private GridView photoGrid;
    /**
     * Request code matched in onRequestPermissionsResult for the storage permission.
     */
    public static final int REQUEST_STORAGE_PERMISSION = 10;
    private static final int REQUEST_PICK_IMAGE = 2;
    /**
     * Both values are passed as picker extras; maxSelectCount of 6 matches the six-cell cap in the
     * adapter.
     */
    int selectCountMode = 1;
    int maxSelectCount = 6;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_add_cropnongshi_sowing, null);
        initViews();
        // Must follow initViews, because photoGrid is looked up there and setAdapter would
        // otherwise be called on null.
        initPhotoGrid();
        return rootView;
    }

    // 初始化View对象：
    private void initViews() {
        titleLayout = (RelativeLayout) rootView.findViewById(R.id.rl_add_cropnongshisowing_title);
        backLayout = (RelativeLayout) rootView.findViewById(R.id.rl_titleToLeft1);
        saveButton = (TextView)rootView.findViewById(R.id.tv_addCropSave);
        previousButton = (TextView) rootView.findViewById(R.id.tv_previous);
        seedBrandInput = (EditText) rootView.findViewById(R.id.et_sowing);
        photoGrid = (GridView)rootView.findViewById(R.id.gv_newCreate_addPhotos);
        backLayout.setOnClickListener(this);
        saveButton.setOnClickListener(this);
        previousButton.setOnClickListener(this);

        String showColor = (String)AppSettings.getInstance().getPreference("KEY_SKININFO_SHOWCOLOR", "#2DBE60");
        Drawable shape1 = new ColorDrawable(Color.parseColor(showColor));
        titleLayout.setBackground(shape1);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.rl_titleToLeft1:
                DialogUtil.showConfirmDialog(getActivity(), "你确定要放弃添加种植记录吗?", "提示", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        de.greenrobot.event.EventBus.getDefault().post("allBack");
                        dialogInterface.dismiss();
                    }
                });
                break;
            case R.id.tv_addCropSave:
                submitRecord();
                break;
            case R.id.tv_previous:
                // Posts a different event name from the other wizard step's "spanBack", so
                // subscribers can tell which step went back.
                de.greenrobot.event.EventBus.getDefault().post("Sowing_back");
                break;
            default:
                break;
        }
    }

    // 提交农事记录：
    private void submitRecord() {
        final String seedBrand = seedBrandInput.getText().toString().trim();
        // The input is checked before the loading dialog or any request, so rejected text never
        // reaches the server.
        if (Validator.containsSpecialChar(seedBrand)) {
            ToastUtil2.showToast(getActivity(), "您填写的含有非法的字符");
        } else {
            // Each later branch, in this method and in both image uploads, calls hideLoading
            // itself, so the dialog lasts for the whole chain.
            showLoading();
            PlantingRecord record = new PlantingRecord();
            // Only the seed brand is set on the record here.
            record.setBZSeedBrand(seedBrand);
            PlantingRecordUploader2.uploadPlantingRecord(getActivity(), record, new Response.Listener() {
                @Override
                public void onResponse(Object response) {
                    handleResponse((String)response);
                }

                public void handleResponse(String response) {
                    try {
                        // Responses are AES-encrypted with the key stored under "num". A missing
                        // pref falls back to "", and decrypt or JSON parsing then fails into the
                        // catch, which hides the loading dialog and tells the user.
                        String decryptKey = (String) PrefsUtil.getPref(getActivity(), "num", "");
                        AesCipher aes = new AesCipher(decryptKey);
                        String desResponse = aes.decrypt(response);
                        JSONObject apiResponse = new JSONObject(desResponse);
                        // getString throws JSONException if "code" is absent, which lands in the
                        // catch with the network toast.
                        String code = apiResponse.getString("code");
                        if (code.equals("0")){
                            // The new record's Id is used as the owner id for both image uploads.
                            String recordId = apiResponse.getString("Id");
                            // 上传图片，成功之后显示添加成功提示框：
                            if(selectedPhotos.size() > 0){
                                submitWithPhotos(recordId, selectedPhotos);
                            } else if(HMApplication.plantRecordList.size() > 0){
                                submitWithCarousel(recordId, HMApplication.plantRecordList);
                            } else {
                                hideLoading();
                                showAddSuccessDialog("添加种植记录成功");
                            }
                        } else{
                            hideLoading();
                            ErrorMessageHelper.showApiErrorCode(getActivity(), code, "网络不给力，请稍后再试！");
                        }
                    } catch (Exception e) {
                        hideLoading();
                        e.printStackTrace();
                        ToastUtil2.showToast(getActivity(), "网络不给力，请稍后再试！");
                    }
                }
            }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError volleyError) {
                    hideLoading();
                    // Volley failures hide the dialog and show the network-error toast, and no
                    // image upload starts.
                    ToastUtil2.showNetworkError(getActivity());
                }
            });
        }
    }

    // 初始化多图选择GridView
    private void initPhotoGrid(){
        // Starts empty, so the grid first shows a single add cell.
        selectedPhotos = new ArrayList<>();
        photoAdapter = new PhotoGridAdapter();
        photoGrid.setAdapter(photoAdapter);
    }

    // 多图选择的适配器：
    private class PhotoGridAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            // Adds the trailing add cell while fewer than six photos are selected: 0 photos give 1
            // cell, 3 give 4, and 6 give exactly 6 cells with no add cell.
            if (selectedPhotos.size() != 6) {
                return selectedPhotos.size() + 1;
            }else {
                return 6;
            }
        }

        @Override
        public Object getItem(int i) {
            return null;
        }

        @Override
        public long getItemId(int i) {
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            PhotoHolder holder = null;
            // 每次都重新加载条目布局
            if (true) {
                convertView = LayoutInflater.from(getActivity()).inflate(R.layout.item_field_gridview, null);
                holder = new PhotoHolder();
                holder.photoView = (ImageView)convertView.findViewById(R.id.item_releaseQuestion);
                holder.badge = new BadgeView(getActivity(), holder.photoView);
                convertView.setTag(holder);
            }else {
                holder = (PhotoHolder)convertView.getTag();
            }
            // The position is stored under the view's id key so the shared click listener can tell
            // the add cell (index equal to the list size) from a photo cell.
            holder.photoView.setTag(R.id.item_releaseQuestion, position);
            holder.badge.setTag(position); // 因为按了之后不是删除image，所以为了确定删除的是谁，这里一个tag

            // The cell after the last photo is the add cell; its badge is hidden so it cannot
            // delete anything.
            if (position == selectedPhotos.size()) {
                holder.photoView.setImageBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.add_photo));
                holder.badge.hide();
                if(position == 6){
                    holder.photoView.setVisibility(View.GONE);
                }
            } else {
                // Photo cells load the selected path and show the delete badge.
                ImageLoader2.loadUrlImage(selectedPhotos.get(position), holder.photoView);
                holder.badge.setBackgroundResource(R.mipmap.ic_delete);
                holder.badge.show();
            }

            holder.photoView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    int index = (Integer) view.getTag(R.id.item_releaseQuestion);
                    // Only the add cell reacts; tapping an existing photo does nothing.
                    if (index == selectedPhotos.size()) {
                        HMApplication application = (HMApplication)getActivity().getApplication();
                        // This flag picks the runtime-permission path; otherwise the picker opens
                        // directly.
                        if (HMApplication.is23SDK) {
                            checkStoragePermission();
                        }else {
                            openImagePicker();
                        }
                    }
                }
            });
            holder.badge.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The tag set in getView gives the list index to remove. For example, tapping
                    // the badge at index 1 of [a, b, c] leaves [a, c], and the grid redraws with 3
                    // cells.
                    int index = (int)view.getTag();
                    // With one photo, clearing and removing index 0 both leave an empty list,
                    // showing only the add cell.
                    if (selectedPhotos.size() == 1) {
                        selectedPhotos.clear();
                    } else {
                        selectedPhotos.remove(index);
                    }
                    photoAdapter.notifyDataSetChanged();
                }
            });
            return convertView;
        }
    }

    // 用于多图选择的类：
    private class PhotoHolder{
        public ImageView photoView;
        private BadgeView badge;
    }

    /**
     * Checks the write-storage permission before opening the picker, or requests it first.
     */
    private void checkStoragePermission() {
        if (PermissionChecker.lacksWriteStoragePermission(getActivity())) {
            // When permission is missing, the picker opens only after onRequestPermissionsResult
            // reports a grant for REQUEST_STORAGE_PERMISSION. The request is made on the
            // fragment, so the result reaches this fragment.
            requestPermissions(new String[] {Manifest.permission.WRITE_EXTERNAL_STORAGE}, REQUEST_STORAGE_PERMISSION);
        }else {
            Log.i("判断3步", "这是第三步");
            openImagePicker();
        }
    }

    // 打开图片选择Activity
    private void openImagePicker(){
        ImagePickerHelper.prepareSelection(getActivity());
        Intent intent = new Intent(getActivity(), MultiImageSelectorActivity.class);
        // 是否显示调用相机拍照
        intent.putExtra("show_camera", true);
        // 最多选择图片数
        intent.putExtra("max_select_count", maxSelectCount);
        // 选择模式
        intent.putExtra("select_count_mode", selectCountMode);
        // Passing the current selection pre-checks it in the picker, so the returned list can
        // stand for the full set that replaces selectedPhotos.
        if(selectedPhotos != null && selectedPhotos.size() > 0){
            intent.putExtra("default_list", selectedPhotos);
        }
        // Started from the fragment, so the result comes back to this fragment's onActivityResult
        // with REQUEST_PICK_IMAGE.
        startActivityForResult(intent, REQUEST_PICK_IMAGE);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (requestCode == REQUEST_PICK_IMAGE) {
            if (resultCode == getActivity().RESULT_OK) {
                // The returned list replaces the old one entirely instead of being appended, which
                // is why default_list is sent in.
                selectedPhotos = data.getStringArrayListExtra("select_result");
                photoAdapter.notifyDataSetChanged();
            }
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode){
            case REQUEST_STORAGE_PERMISSION:
                // The grant array is empty when the request is interrupted, so the length check
                // keeps that case from being read as a grant.
                if (grantResults.length >0 && grantResults[0] == PackageManager.PERMISSION_GRANTED){
                    openImagePicker();
                } else{
                    ToastUtil2.showToast(getActivity(), "请打开存储权限");
                }
                break;
        }
    }

    private void showOptionDialog(final String[] options, final TextView target, String title) {
        final com.flyco.dialog.widget.ActionSheetDialog dialog = new com.flyco.dialog.widget.ActionSheetDialog(getActivity(), options, null);
        dialog.title(title).show();
        dialog.setOnOperItemClickL(new com.flyco.dialog.listener.OnOperItemClickL() {
            @Override
            public void onOperItemClick(AdapterView<?> parent, View view, int position, long id) {
                target.setText(options[position]);
                dialog.cancel();
            }
        });
    }

    /**
     * Non-cancelable so back presses and outside taps cannot hide it while the upload chain is
     * still running.
     */
    public void showLoading() {
        if (loadingDialog == null) {
            loadingDialog = new LoadingDialog(getActivity(), "正在添加,请稍后...");
        }
        loadingDialog.setCancelable(false);
        loadingDialog.setCanceledOnTouchOutside(false);
        loadingDialog.show();
    }

    public void hideLoading() {
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }

    /**
     * Shown after the whole upload chain succeeds. Confirm opens the crop's show page in a web
     * view and posts "allBack". Cancel posts "allBack" and, unless
     * HMApplication.isIntoMyFieldLogActivity is set, opens MyPlantRecordingActivity with a
     * FieldBean rebuilt from preferences.
     */
    private void showAddSuccessDialog(String message) {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setMessage("您是否要秀出您的农产品");
        builder.setTitle("提示");

        builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                boolean network = NetworkUtil2.isNetworkAvailable(getActivity());
                // With no network only a toast appears, and neither the web page nor "allBack" is
                // triggered.
                if (!network) {
                    ToastUtil2.showToast(getActivity(), "请检查网络");
                } else {
                    Intent intent = new Intent(getActivity(), MyShowWebViewActivity.class);
                    // A missing "CROPID" preference gives an empty CropId query value.
                    String cropId = (String) PrefsUtil.getPref(getActivity(), "CROPID", "");
                    String showUrl = "https://fieldlog.farmapp.example:6007/FieldLogShow/Index?CropId=" + cropId;
                    intent.putExtra("sendEntity", showUrl);
                    startActivity(intent);
                    de.greenrobot.event.EventBus.getDefault().post("allBack");
                }
            }
        });

        builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                de.greenrobot.event.EventBus.getDefault().post("allBack");
                // The static flag decides whether the field's record list is opened here after
                // going back.
                if (!HMApplication.isIntoMyFieldLogActivity) {
                    Intent intent = new Intent(getActivity(), MyPlantRecordingActivity.class);
                    // Every field is read from preferences with "" as the default, so absent keys
                    // produce empty strings rather than nulls.
                    FieldBean bean = new FieldBean();
                    bean.setCropId((String) PrefsUtil.getPref(getActivity(), "CROPID", ""));
                    bean.setFieldName((String) PrefsUtil.getPref(getActivity(), "FIELDNAME", ""));
                    bean.setFieldArea((String) PrefsUtil.getPref(getActivity(), "FIELDAREA", ""));
                    bean.setProvinceId((String) PrefsUtil.getPref(getActivity(), "PROVINCEID_FIELD", ""));
                    bean.setProvinceName((String) PrefsUtil.getPref(getActivity(), "PROVINCENAME", ""));
                    bean.setCityId((String) PrefsUtil.getPref(getActivity(), "CITYID_FIELD", ""));
                    bean.setCityName((String) PrefsUtil.getPref(getActivity(), "CITYNAME", ""));
                    bean.setCountyName((String) PrefsUtil.getPref(getActivity(), "COUNTYNAME", ""));
                    bean.setCountyId((String) PrefsUtil.getPref(getActivity(), "COUNTYID_FIELD", ""));

                    bean.setTownId((String) PrefsUtil.getPref(getActivity(), "TOWNID", ""));
                    bean.setTownName((String) PrefsUtil.getPref(getActivity(), "TOWNNAM", ""));
                    bean.setVillageId((String) PrefsUtil.getPref(getActivity(), "VILLAGEID", ""));
                    bean.setVillageName((String) PrefsUtil.getPref(getActivity(), "VILLAGENAME", ""));
                    bean.setTypeCode((String) PrefsUtil.getPref(getActivity(), "TYPECODE", ""));
                    bean.setId((String) PrefsUtil.getPref(getActivity(), "FIELDID", ""));

                    intent.putExtra("sendEntity", bean);
                    startActivity(intent);
                }

            }
        });
        // Not cancelable, so the user must choose one of the two buttons.
        builder.setCancelable(false);
        builder.show();
    }

    // 提交带Show的图片：
    private void submitWithPhotos(final String cropId, List<String> imagePaths){
        // Uploads the selected photos under type "Show" for the new record. On code "0" it chains
        // to the carousel upload when plantRecordList is non-empty, and otherwise ends with the
        // success dialog.
        ImageUploader.uploadImages(getActivity(), cropId, "CropRecord", "Show", imagePaths, new org.xutils.common.Callback.CommonCallback() {
            @Override
            public void onSuccess(Object result) {
                handleResponse((String)result);
            }

            public void handleResponse(String result) {
                try {
                    // Decrypted with the same "num" preference key as the record response.
                    String decryptKey = (String) PrefsUtil.getPref(getActivity(), "num", "");
                    AesCipher aes = new AesCipher(decryptKey);
                    String apiResponse = aes.decrypt(result);
                    String code = new JSONObject(apiResponse).getString("code");
                    if (code.equals("0")){
                        if(HMApplication.plantRecordList.size() > 0){
                            submitWithCarousel(cropId, HMApplication.plantRecordList);
                        }else {
                            hideLoading();
                            showAddSuccessDialog("添加种植记录成功");
                        }

                    } else {
                        hideLoading();
                        ErrorMessageHelper.showApiErrorCode(getActivity(), code, "网络不给力，请稍后再试！");
                    }
                } catch (Exception e) {
                    // A decrypt or parse failure hides the dialog without any message to the user.
                    e.printStackTrace();
                    hideLoading();
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                // Upload errors end the chain with the network-error toast; the record itself was
                // already created.
                hideLoading();
                ToastUtil2.showNetworkError(getActivity());
            }

            @Override
            public void onCancelled(org.xutils.common.Callback.CancelledException cex) {
                hideLoading();
            }

            // Left empty because each of the other callbacks already hides the loading dialog
            // itself.
            @Override
            public void onFinished() {

            }
        });
    }

    // 提交普通轮播图片：
    private void submitWithCarousel(String cropId, List<String> imagePaths){
        // The last upload in the chain: it sends the given list under type "Carousel", and success
        // on code "0" shows the final dialog.
        ImageUploader.uploadImages(getActivity(), cropId, "CropRecord", "Carousel", imagePaths, new org.xutils.common.Callback.CommonCallback() {
            @Override
            public void onSuccess(Object result) {
                handleResponse((String)result);
            }

            public void handleResponse(String result) {
                try {
                    String decryptKey = (String) PrefsUtil.getPref(getActivity(), "num", "");
                    AesCipher aes = new AesCipher(decryptKey);
                    String apiResponse = aes.decrypt(result);
                    // A non-zero code shows the server's error message through ErrorMessageHelper,
                    // with the network message as fallback.
                    String code = new JSONObject(apiResponse).getString("code");
                    if (code.equals("0")){
                        hideLoading();
                        showAddSuccessDialog("添加种植记录成功");
                    } else {
                        hideLoading();
                        ErrorMessageHelper.showApiErrorCode(getActivity(), code, "网络不给力，请稍后再试！");
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    hideLoading();
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                hideLoading();
                ToastUtil2.showNetworkError(getActivity());
            }

            @Override
            public void onCancelled(org.xutils.common.Callback.CancelledException cex) {
                // A cancelled upload only hides the dialog, with no message and no success dialog.
                hideLoading();
            }

            @Override
            public void onFinished() {

            }
        });
    }
}
