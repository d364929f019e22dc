/*
 * Records a crop pest or disease photo collection: a crop name, a growth stage, a pest name and
 * pictures. The record is either saved to the local xUtils database for later, or its images are
 * uploaded and the record is submitted to the server. Selected image paths live in the shared
 * static list ServerUrls.urlList, which loadSelectedImages copies into files for the grid; the
 * picker result replaces it and both submit paths clear it. A "Collection" extra switches the
 * screen into edit mode, pre-filling the fields and images. Typing a crop name enables the
 * growth-stage picker and fetches its options, and a growth stage enables the pest field; AMap
 * location updates supply the address stored with the record.
 */
package com.obrevio.hmapp.znf.activity;

import android.Manifest;
import android.content.ContentResolver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.provider.MediaStore;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.KeyEvent;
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
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.bumptech.glide.Glide;
import com.obrevio.hmapp.R;
import com.obrevio.hmapp.sdklibrary.util.GsonUtil;
import com.obrevio.hmapp.znf.BaseFragmentActivity;
import com.obrevio.hmapp.znf.HMApplication;
import com.obrevio.hmapp.znf.data.CollectPictureRecord;
import com.obrevio.hmapp.znf.entity.BeanParent;
import com.obrevio.hmapp.znf.entity.CollectListBean;
import com.obrevio.hmapp.znf.entity.GrowthDateListBean;
import com.obrevio.hmapp.znf.entity.SelectCropReturnBean;
import com.obrevio.hmapp.znf.util.AesCipher;
import com.obrevio.hmapp.znf.util.AppSettings;
import com.obrevio.hmapp.znf.util.DateUtil;
import com.obrevio.hmapp.znf.util.DensityUtil2;
import com.obrevio.hmapp.znf.util.ImagePickerHelper;
import com.obrevio.hmapp.znf.util.HttpUtil;
import com.obrevio.hmapp.znf.util.HttpUtil2;
import com.obrevio.hmapp.znf.util.ParamSigner;
import com.obrevio.hmapp.znf.util.PermissionChecker;
import com.obrevio.hmapp.znf.util.ServerUrls;
import com.obrevio.hmapp.znf.util.SignUtil;
import com.obrevio.hmapp.znf.util.ToastUtil2;
import com.obrevio.hmapp.znf.util.upload.ImageUploader;
import com.obrevio.hmapp.znf.util.upload.UploadCallback;
import com.obrevio.hmapp.znf.view.FieldGridView;
import com.obrevio.hmapp.znf.view.FriendGroupDialog;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import me.nereo.multi_image_selector.MultiImageSelectorActivity;

import org.xutils.x;
import org.xutils.view.annotation.ViewInject;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * One onClick switch serves the title's return icon, the crop and growth-stage rows, and both save
 * buttons, because the activity registers itself as the click listener for each of them.
 */
public class PictureCollectCreateActivity extends BaseFragmentActivity implements View.OnClickListener {


    @ViewInject(value = R.id.rl_hometitle)
    private RelativeLayout titleLayout;
    @ViewInject(value = R.id.grid_picture_create)
    private FieldGridView pictureGrid;
    @ViewInject(value = R.id.btn_later)
    private Button laterButton;
    @ViewInject(value = R.id.btn_now_on)
    private Button submitNowButton;
    /**
     * Shown only while files is non-empty, and hidden while a submission is in flight.
     */
    @ViewInject(value = R.id.shangchuan)
    private RelativeLayout uploadLayout;
    @ViewInject(value = R.id.return_img)
    private ImageView returnImage;
    /**
     * Opens ProductCategoryActivity. The chosen name comes back through shared preferences in
     * onResume, not through an activity result.
     */
    @ViewInject(value = R.id.view_crop_name)
    private View cropNameView;           // 选择作物
    @ViewInject(value = R.id.view_growth_date)
    private View growthDateView;         // 发育时期选择
    @ViewInject(value = R.id.et_growth_date)
    private EditText growthDateEdit;       // 发育时期
    @ViewInject(value = R.id.et_submit_pest_position)
    private EditText pestDamageEdit;       // 病虫害名称

    @ViewInject(value = R.id.et_submit_cropname)
    private EditText cropNameEdit;         // 作物名编辑框

    /**
     * startLocation recreates this client and onDestroy releases it and sets it to null.
     */
    public AMapLocationClient locationClient;  //定位发起端

    /**
     * Non-null means edit mode. It decides how checkBeforeExit compares, whether btn_later updates
     * or inserts, and whether a successful submit deletes the local row.
     */
    public CollectListBean.Collect collect;    //编辑时传递过来的数据

    private PictureGridAdapter adapterPic;

    private FriendGroupDialog.DialogBuilder tipDialog;

    /**
     * Overwritten on each successful location fix by locationListener.
     */
    public double latitude;
    public double longitude;

    /**
     * updateLocalRecord resets this to false on entry and sets it true only after db.update
     * returns. btn_later reads it right after the call to decide whether to leave the screen.
     */
    private boolean localUpdateSaved; // 本地更新是否成功

    @Override
    protected int getLayoutId() {
        return R.layout.activity_picture_collection_create;
    }

    @Override
    protected void onFirstResume() {
        // Color.parseColor throws IllegalArgumentException on a malformed stored value; the
        // default "#2DBE60" is used only when no preference is stored.
        String color = (String) AppSettings.getInstance().getPreference("KEY_SKININFO_SHOWCOLOR", "#2DBE60");
        // 标题栏颜色
        titleLayout.setBackground(new ColorDrawable(Color.parseColor(color)));

        // Request code 1 has no case in onRequestPermissionsResult, so the camera grant or denial
        // is not acted on here.
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.CAMERA}, 1);//相机权限
        }
        HMApplication application = (HMApplication) getApplication();
        // Location and storage runtime requests are made only when the application's is23SDK flag
        // is set.
        if (application.is23SDK) {
            requestLocationPermissions();
        }

        // Null for a new record. When present, it carries the crop name, growth stage, pest name
        // and a comma-separated image string.
        collect = (CollectListBean.Collect) getIntent().getSerializableExtra("Collection"); //编辑时传递过来的数据

        returnImage.setOnClickListener(this);
        submitNowButton.setOnClickListener(this);

        cropNameView.setOnClickListener(this);
        growthDateView.setOnClickListener(this);
        laterButton.setOnClickListener(this);

        pestDamageEdit.setEnabled(false);

        initWatchers();
        // initWatchers already ran, so setting cropNameEdit here fires the crop watcher, which
        // enables the growth-stage row and calls getGrowthDate for that crop.
        if(null!=collect){
            // The list is cleared first so paths left by an earlier screen don't mix with the
            // record's images; for example, "/a.jpg,/b.jpg" leaves exactly two entries.
            ServerUrls.urlList.clear();//有数据就清空旧的数据
            cropNameEdit.setText(collect.getCropName());
            growthDateEdit.setText(collect.getGrowthStage());
            pestDamageEdit.setText(collect.getPestAndDiseaseDamage());
            // An empty images string splits into a single empty element, so one "" path is
            // appended.
            String[] arr  =  collect.getImages().split(",");
            appendImages(arr);
        }

        // The watchers re-enabled these fields while the edit-mode text arrived; disabling them
        // afterwards leaves the growth stage settable only through the picker dialog.
        growthDateEdit.setEnabled(false);
        pestDamageEdit.setEnabled(false);

        // Runs even before location permission is granted; a later grant calls startLocation again
        // from onRequestPermissionsResult.
        startLocation();

        // Must follow appendImages, because it copies urlList into files. In new mode it shows
        // whatever paths urlList already holds.
        showSelectedImages();

        // Runs after the edit-mode fills, so pre-filled long text does not pop the length dialog
        // on open.
        showTextLimitTip();
    }

    /**
     * One textLengthWatcher instance is shared by all three fields. The dialog builder is created
     * once and configured before any watcher can call tipDialog.show().
     */
    private void showTextLimitTip() {
        growthDateEdit.addTextChangedListener(textLengthWatcher);
        cropNameEdit.addTextChangedListener(textLengthWatcher);
        pestDamageEdit.addTextChangedListener(textLengthWatcher);
        if (null == tipDialog) {
            tipDialog = new FriendGroupDialog.DialogBuilder(this);
        }
        tipDialog.setMessage("您输入的内容过长，\n不能超过20字！");
        tipDialog.setNegativeButton("我知道了", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        tipDialog.createSingleButtonDialog();
    }

    /**
     * Fine location uses locationRequestCode and storage uses storagePermissionRequestCode. The
     * two are checked and requested independently, so both prompts can appear on the same start.
     */
    private void requestLocationPermissions() {
        if (PermissionChecker.lacksLocationPermission(PictureCollectCreateActivity.this) != true) {
            Log.i("判断3步", "这是第三步");

        } else {
            ActivityCompat.requestPermissions(PictureCollectCreateActivity.this, new String[]{Manifest.permission.ACCESS_FINE_LOCATION}, locationRequestCode);
        }
        if (PermissionChecker.lacksWriteStoragePermission(PictureCollectCreateActivity.this)) {
            ActivityCompat.requestPermissions(PictureCollectCreateActivity.this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, storagePermissionRequestCode);
        }
    }

    /**
     * Only the first entry of grantResults is checked, matching the single permission in each
     * request.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode) {
            case locationRequestCode:
                // grantResults may be empty when the request is interrupted, so the length test
                // keeps an interrupted request on the denial path.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    // The client is rebuilt so location restarts now that fine location has been
                    // granted.
                    startLocation();
                } else {
                    ToastUtil2.show(PictureCollectCreateActivity.this, "请打开定位权限");
                }
                break;
            // A storage grant needs no follow-up here; only a denial produces a toast.
            case storagePermissionRequestCode:
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {

                } else {
                    ToastUtil2.show(PictureCollectCreateActivity.this, "请打开存储权限");
                }
                break;
            case fallbackLocationRequestCode:
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {

                } else {
                    ToastUtil2.show(PictureCollectCreateActivity.this, "请打开定位权限");
                }
                break;
        }
    }

    /**
     * Runs again each time the user returns from ProductCategoryActivity. A stored non-empty crop
     * name overwrites the field, which fires the crop watcher and a new growth-stage request.
     */
    @Override
    public void onResume() {
        super.onResume();
        SharedPreferences migrationPreferences = getSharedPreferences("SH_NewCheckCropData",
                Context.MODE_PRIVATE);
        savedCropName = migrationPreferences.getString("SH_NewCheck2_CropName", "");
        if(savedCropName!=""){
            cropNameEdit.setText(savedCropName);
        }

    }//再次回来刷新选择的作物名称

    /**
     * These final fields with literal initializers are constant variables, which is why they can
     * serve as case labels in onRequestPermissionsResult; removing final would stop that switch
     * from compiling.
     */
    public final int locationRequestCode = 11;     //  精确定位请求码
    public final int fallbackLocationRequestCode = 12; //定位请求码
    public final int storagePermissionRequestCode = 10; //存储请求码

    /**
     * Chains the form fields so that crop enables growth stage and growth stage enables pest. It
     * also wires the grid's tap handling.
     */
    private void initWatchers() {
        cropNameEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Every change with text issues a growth-stage request; typing three characters
                // sends three requests, and each response replaces growthDateSpinner.
                if (s.toString().length() > 0) {
                    growthDateEdit.setEnabled(true);
                    growthDateView.setEnabled(true);
                    getGrowthDate();
                } else {
                    growthDateEdit.setText("");
                    pestDamageEdit.setText("");
                    growthDateEdit.setEnabled(false);
                    growthDateView.setEnabled(false);
                    pestDamageEdit.setEnabled(false);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });

        //发育时期监听
        growthDateEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Reads the field rather than s, but both carry the same text at this point.
                if (growthDateEdit.getText().toString().length() > 0) {
                    pestDamageEdit.setEnabled(true);
                } else {
                    pestDamageEdit.setEnabled(false);
                    // This completes the cascade: clearing the crop empties growth stage, and that
                    // empties pest.
                    pestDamageEdit.setText("");
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        //未按顺序输入时提示
        growthDateEdit.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            // Only a toast reminder; focus is not moved and input is not blocked.
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    if (cropNameEdit.getText().toString().equals("")) {
                        ToastUtil2.showText(getApplicationContext(), "作物名称未输入");
                    }
                }
            }
        });

        pestDamageEdit.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    if (growthDateEdit.getText().toString().equals("")) {
                        ToastUtil2.showText(getApplicationContext(), "发育时期未输入");
                    }
                }
            }
        });

        // Only positions 0 to 5 are handled, and the last child is the add cell. With 2 images the
        // adapter has 3 cells, so position 2 opens the picker and positions 0 and 1 open the
        // large-picture view. With 6 images the add cell is position 6 and gone, and the position
        // test ignores it.
        pictureGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position,
                                    long id) {
                if (position <= 5) {
                    if (position == parent.getChildCount() - 1) {    //点击添加图片格子时
                        openImagePicker();
                    } else {
                        Intent intent = new Intent(PictureCollectCreateActivity.this, CollectBigPictureActivity.class);
                        intent.putExtra("isloadimg", "create");
                        // files and the adapter's list are the same object, so this position
                        // indexes the image just tapped.
                        intent.putExtra("filename", files.get(position));
                        startActivity(intent);
                    }
                }
            }

        });


    }

    private static final int REQUEST_CODE_SELECT_IMAGE = 2;

    // 输入编辑框长度限制
    private final int maxTextLength = 20;
    /**
     * Shared by the growth, crop and pest fields. afterTextChanged checks only the final length.
     */
    TextWatcher textLengthWatcher = new TextWatcher() {
        private int changeCount;
        private int startIndex;
        private CharSequence previousText; // 改变前的字符

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            previousText = s.toString();
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        @Override
        public void afterTextChanged(Editable s) {
            // For example, typing the 20th character gives length 20 and shows the dialog, and
            // each further change while at or above 20 shows it again.
            if (s.length() >= maxTextLength) {
                tipDialog.show();
            }
        }
    };

    // 删除已选的图片文件
    private void deleteImageFiles() {
        // Removes from disk each selected path that is a regular file; missing paths and
        // directories are skipped.
        for (int i = 0; i < ServerUrls.urlList.size(); i++) {
            File file = new File(ServerUrls.urlList.get(i));
            if (file.isFile()) {
                file.delete();
            }
        }
    }

    public String savedCropName = ""; //选择作物页面保存的作物名

    /**
     * Opens the multi-image selector with the camera shown and a cap of six, matching the adapter
     * hiding the add cell at six images.
     */
    private void openImagePicker() {
        ImagePickerHelper.prepare(PictureCollectCreateActivity.this);
        Intent intent = new Intent(PictureCollectCreateActivity.this, MultiImageSelectorActivity.class);
        // 是否显示调用相机拍照
        intent.putExtra("show_camera", true);
        // 最大图片数
        intent.putExtra("max_select_count", 6);
        // 设置选择模式
        intent.putExtra("select_count_mode", 1);

        // onActivityResult replaces urlList wholesale with select_result, so passing the current
        // list here is what keeps earlier picks in the selection.
        if (ServerUrls.urlList != null && ServerUrls.urlList.size() > 0)
            intent.putExtra("default_list", ServerUrls.urlList);
        startActivityForResult(intent, REQUEST_CODE_SELECT_IMAGE);
    }
    /**
     * Only the image-picker result is handled, and a cancelled picker leaves urlList and files
     * unchanged.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case REQUEST_CODE_SELECT_IMAGE:
                if (resultCode == RESULT_OK) {
                    ServerUrls.urlList = data.getStringArrayListExtra("select_result");
                    // loadSelectedImages appends, so files must be emptied first. With 2 shown
                    // images and a new result of 3, clearing gives 3 cells; without it there would
                    // be 5.
                    if (files.size() > 0) {
                        files.clear();
                        picName.clear();
                    }
                    showSelectedImages();
                }
                break;
            default:
                break;
        }

    }

    //定位监听
    AMapLocationListener locationListener = new AMapLocationListener() {
        @Override
        public void onLocationChanged(AMapLocation location) {
            if (null != location) {
                if (location.getErrorCode() == 0) {
                    location.getLocationType(); //获取当前定位结果来源
                    // The latest successful fix wins. uploadAddress stays "" until the first one,
                    // and that empty value is what save and submit send.
                    uploadAddress = location.getAddress();
                    latitude = location.getLatitude();
                    longitude = location.getLongitude();
                    location.getAccuracy();
                    SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");//定位时间
                    String date = df.format(new Date(location.getTime()));
                } else {
                    //定位失败
                    Log.e("AmapError", "location Error, ErrCode:"
                            + location.getErrorCode() + ", errInfo:"
                            + location.getErrorInfo());
                }
            }
        }
    };
    public AMapLocationClientOption locationOptions = null;

    /**
     * Stops and destroys any earlier client before building a new one, so calls from onFirstResume
     * and from a permission grant never leave two clients delivering fixes.
     */
    public void startLocation() {
        if (null != locationClient) {
            locationClient.stopLocation();
            locationClient.onDestroy();
        }
        //初始化定位
        locationClient = new AMapLocationClient(this);
        locationOptions = new AMapLocationClientOption();
        //设置定位回调监听
        locationClient.setLocationListener(locationListener);
//设置定位模式为高精度模式
        locationOptions.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
//设置定位间隔,单位毫秒
        locationOptions.setInterval(2000);
//设置定位参数
        locationClient.setLocationOption(locationOptions);
// 开始定位
        locationClient.startLocation();
    }//开启高德地图定位获取经纬度

    @Override
    public void onDestroy() {
        // Stopping and destroying the client here ends the 2-second updates, which would otherwise
        // keep calling the listener after the screen closes.
        if (null != locationClient) {
            locationClient.stopLocation();
            locationClient.onDestroy();
            locationClient = null;
        }
        super.onDestroy();
    }

    //已选图片的完整路径
    private ArrayList<String> files = new ArrayList<String>(); //缓存完整的路径名
    /**
     * Kept parallel to files: loadSelectedImages fills both and onActivityResult clears both.
     */
    private List<String> picName = new ArrayList<String>(); //图片文件名
    public String uploadAddress = "";  //拍摄图片地址（上传图片时需要用到的定位）

    //展示上次选择的图片
    public void showSelectedImages() {
        loadSelectedImages();
        if (files.size() > 0) {
            uploadLayout.setVisibility(View.VISIBLE);
        } else {
            uploadLayout.setVisibility(View.GONE);
        }
        adapterPic = new PictureGridAdapter(PictureCollectCreateActivity.this, files);
        pictureGrid.setAdapter(adapterPic);
    }

    private void loadSelectedImages() {
        // A null urlList leaves files untouched, so the grid shows only the add cell.
        if (null == ServerUrls.urlList) {
            return;
        }
        for (int i = 0; i < ServerUrls.urlList.size(); i++) {
            files.add(ServerUrls.urlList.get(i));
            File file = new File(ServerUrls.urlList.get(i));
            picName.add(file.getName());
        }
    }

    //把编辑数据中的图片路径加入已选列表
    private void appendImages(String[] images) {
        if (images != null) {
            for (int i = 0; i < images.length; i++) {
                ServerUrls.urlList.add(images[i]);
            }
        }
    }

    /**
     * Inner class so it can reach the activity's content resolver, window manager and
     * ServerUrls.urlList while binding cells.
     */
    public class PictureGridAdapter extends BaseAdapter {

        private Context context;
        private List<String> images;

        public PictureGridAdapter(Context context, List<String> images) {
            this.context = context;
            this.images = images;
        }

        @Override
        public int getCount() {
            // One extra cell for the add button: 4 images give 5 cells, an empty list gives 1, and
            // a null list gives 0.
            return images == null ? 0 : images.size() + 1;
        }

        @Override
        public Object getItem(int arg0) {
            return images.get(arg0);
        }

        @Override
        public long getItemId(int arg0) {
            return arg0;
        }

        @Override
        public View getView(final int position, View convertView,
                            ViewGroup parent) {
            // Reuses the holder stored in the view tag, so recycled cells skip the layout
            // inflation and the lookups.
            GridItemHolder holder = null;
            if (convertView == null) {
                holder = new GridItemHolder();
                convertView = LayoutInflater.from(context).inflate(
                        R.layout.camera_edit_grid_item, null);
                holder.itemLayout = (RelativeLayout) convertView.findViewById(R.id.re_lin);
                holder.imageView = (ImageView) convertView.findViewById(R.id.image);
                holder.deleteView = (ImageView) convertView.findViewById(R.id.sc);
                convertView.setTag(holder);
            } else {
                holder = (GridItemHolder) convertView.getTag();
            }

            // Image cells show their delete badge. The trailing cell becomes the add tile, or is
            // hidden once six images are present.
            if (position < images.size()) {
                holder.itemLayout.setVisibility(View.VISIBLE);
                holder.deleteView.setVisibility(View.VISIBLE);
                File file = new File(images.get(position));
                Glide.with(context).load(file).centerCrop().crossFade().placeholder(0).error(0).into(holder.imageView);
            } else {
                if (images.size() >= 6) {
                    // For example, with 6 images getCount is 7 and this seventh cell is GONE, so
                    // no further picks can start from the grid.
                    holder.itemLayout.setVisibility(View.GONE);
                } else {
                    holder.itemLayout.setVisibility(View.VISIBLE);
                    holder.deleteView.setVisibility(View.GONE);
                    holder.imageView.setImageResource(R.drawable.image_collection_add_picture);
                }
            }

            // Three square cells per row after 24dp of spacing; on a 1080px-wide screen where 24dp
            // is 72px, each cell is (1080 - 72) / 3 = 336px.
            int width = (getScreenWidth() - DensityUtil2.dipToPx(context, 24)) / 3;
            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(width, width);
            holder.imageView.setLayoutParams(layoutParams);

            // A new listener is set on every bind, so position always refers to the cell's current
            // index.
            holder.deleteView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    File file = new File(images.get(position));
                    if (!file.exists()) {
                        file.delete();
                        String filePath = file.getPath();
                        ContentResolver resolver = getContentResolver();
                        String where = MediaStore.Images.Media.DATA + " LIKE ?";
                        resolver.delete(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, where, new String[]{filePath});
                    }
                    // Removes the same index from both lists. This relies on files being copied
                    // from urlList in the same order; notifyDataSetChanged then rebinds so later
                    // cells get their shifted positions.
                    images.remove(position);
                    ServerUrls.urlList.remove(position);
                    notifyDataSetChanged();
                }
            });
            return convertView;
        }

        private class GridItemHolder {
            RelativeLayout itemLayout;
            ImageView imageView;
            ImageView deleteView;
        }

        /**
         * Reads the activity's default display metrics through the outer class's window manager.
         */
        public int getScreenWidth() {
            DisplayMetrics dm = new DisplayMetrics();
            getWindowManager().getDefaultDisplay().getMetrics(dm);
            return dm.widthPixels;
        }
    }

    //判断是否编辑过，如果没有编辑过，则退出（编辑过让用户选择）
    public void checkBeforeExit() {
        if (null == collect) {//非编辑页面
            boolean isNotEmpty = false;
            if (!cropNameEdit.getText().toString().equals("") ||
                    !growthDateEdit.getText().toString().equals("") ||
                    !pestDamageEdit.getText().toString().equals("") || files.size() > 0) {
                isNotEmpty = true;
            }
            if (isNotEmpty) {//有数据
                showDiscardDialog();
            } else {
                finish();
            }
        } else {
            if (isSameAsRecord()) {
                finish();
            } else {
                showDiscardDialog();
            }
        }
    }

    /**
     * The confirm button closes the screen without saving; the cancel button only dismisses the
     * dialog, leaving the form as it is.
     */
    public void showDiscardDialog() {
        FriendGroupDialog.DialogBuilder dialog = new FriendGroupDialog.DialogBuilder(PictureCollectCreateActivity.this);
        dialog.setMessage("您确定要放弃此次编辑");
        dialog.setPositiveButton("确定", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                finish();
            }
        });
        dialog.setNegativeButton("取消",
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
        dialog.createDialog().show();
    }


    /**
     * Same only when all three text fields match and urlList holds the record's paths in the same
     * order. Record images "a,b" against [a,b] match, but [b,a] or a null images string count as
     * changed.
     */
    public boolean isSameAsRecord() {
        boolean isSame = false;
        if (collect.getCropName().equals(cropNameEdit.getText().toString())
                && collect.getGrowthStage().equals(growthDateEdit.getText().toString())
                && collect.getPestAndDiseaseDamage().equals(pestDamageEdit.getText().toString())
        ) {
            if (null != collect.getImages()) {
                String[] strArr = collect.getImages().split(",");
                if (strArr.length == ServerUrls.urlList.size()) {
                    isSame = true;
                    for (int i = 0; i < strArr.length; i++) {
                        if (!ServerUrls.urlList.get(i).equals(strArr[i])) {
                            isSame = false;
                            break;
                        }
                    }
                }
            }
        }
        return isSame;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.return_img:
                checkBeforeExit();
                break;
            // The crop name is not returned from ProductCategoryActivity directly; onResume reads
            // it from shared preferences.
            case R.id.view_crop_name://作物类别
                isCropCategory = true;
                startActivity(new Intent(this, ProductCategoryActivity.class));
                break;
            case R.id.view_growth_date://发育时期
                if (cropNameEdit.getText().toString().length() > 0) {//作物名称输入之后
                    // Null until a growth-stage response with results arrives, so a tap before
                    // then does nothing.
                    if (growthDateSpinner != null) {
                        showOptionPicker(growthDateSpinner, growthDateEdit, growthDateTitle);
                    }
                } else {
                    ToastUtil2.showText(PictureCollectCreateActivity.this, "请输入作物名称");
                }
                break;
            case R.id.btn_later:
                // Checks run in form order, and only the first missing item is reported.
                if (cropNameEdit.getText().toString().equals("")) {
                    ToastUtil2.showText(getApplicationContext(), "作物名称未输入");
                } else if (growthDateEdit.getText().toString().equals("")) {
                    ToastUtil2.showText(getApplicationContext(), "发育时期未输入");
                } else if (pestDamageEdit.getText().toString().equals("")) {
                    ToastUtil2.showText(getApplicationContext(), "病虫害名称未输入");
                } else if (files.size() <= 0) {
                    ToastUtil2.showText(getApplicationContext(), "您还未拍摄图片，请添加图片！");
                } else {
                    //update更新数据
                    if (null != collect) { //编辑页面更新数据
                        // files.get(0) inside the update is reached only because the image check
                        // above passed.
                        updateLocalRecord(collect.getDbId());
                        if (!localUpdateSaved) {
                            ToastUtil2.showText(getApplicationContext(), "本地保存失败");
                            // On a failed update the screen stays open with urlList intact, so the
                            // user can retry.
                            break;
                        }
                    } else {
                        // The insert's outcome is only logged; the screen closes whether or not
                        // the row was saved.
                        saveLocalRecord();
                    }
                    // Cleared only on leaving after a save, so the next screen starts with no
                    // selected images.
                    ServerUrls.urlList.clear(); //退出时清空内存（公共类里存的路径）
                    finish();
                }
                break;
            case R.id.btn_now_on:
                if (cropNameEdit.getText().toString().equals("")) {
                    ToastUtil2.showText(getApplicationContext(), "作物名称未输入");
                } else if (growthDateEdit.getText().toString().equals("")) {
                    ToastUtil2.showText(getApplicationContext(), "发育时期未输入");
                } else if (pestDamageEdit.getText().toString().equals("")) {
                    ToastUtil2.showText(getApplicationContext(), "病虫害名称未输入");
                } else if (files.size() <= 0) {
                    ToastUtil2.showText(getApplicationContext(), "您还未拍摄图片，请添加图片！");
                } else {
                    // In edit mode the local record is deleted only after the submit succeeds.
                    uploadImages();
                }
                break;
        }
    }

    /**
     * Removes the local row by its id; a database error is only printed.
     */
    public void deleteCollect(int id) {
        org.xutils.DbManager db = x.getDb(HMApplication.getDaoConfig());
        try {
            db.deleteById(CollectPictureRecord.class, Integer.valueOf(id));
        } catch (org.xutils.ex.DbException e) {
            e.printStackTrace();
        }
    }

    /**
     * If findById returns null, the first setter throws NullPointerException. The generic catch
     * takes it, so localUpdateSaved stays false and btn_later shows its failure toast.
     */
    public void updateLocalRecord(int id) {
        org.xutils.DbManager db = x.getDb(HMApplication.getDaoConfig());
        CollectPictureRecord recordCollect = null;
        localUpdateSaved = false;
        try {
            recordCollect = db.findById(CollectPictureRecord.class, Integer.valueOf(id));
            //更新操作
            recordCollect.setCropName(cropNameEdit.getText().toString());
            recordCollect.setGrowthStage(growthDateEdit.getText().toString());
            recordCollect.setUploadAddress(uploadAddress);  //采集的地址
            recordCollect.setPestAndDiseaseDamage(pestDamageEdit.getText().toString());
            recordCollect.setImagesPath(files.get(0)); //缓存的文件路径
            recordCollect.setImages(setImagesToLoacl());
            recordCollect.setImagesCounts("" + files.size());
            try {
                // Only the listed columns are written, so other stored columns such as the member
                // id and state keep their saved values.
                db.update(recordCollect, "CropName", "GrowthStage", "UploadAddress", "PestAndDiseaseDamage", "ImagesPath", "Images", "ImagesCounts");
                localUpdateSaved = true;
            } catch (org.xutils.ex.DbException e) {
                e.printStackTrace();
            }
        } catch (org.xutils.ex.DbException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Inserts a new row for the current member. saveBindingId is expected to copy the generated id
     * back onto the entity.
     */
    public void saveLocalRecord() {
        org.xutils.DbManager db = x.getDb(HMApplication.getDaoConfig());
        CollectPictureRecord recordCollect = new CollectPictureRecord();
        recordCollect.setMemberId(String.valueOf(AppSettings.getInstance().getPreference("HMMemberId", "")));
        recordCollect.setCropName(cropNameEdit.getText().toString());
        recordCollect.setGrowthStage(growthDateEdit.getText().toString());
        recordCollect.setUploadAddress(uploadAddress);  //采集的地址
        recordCollect.setPestAndDiseaseDamage(pestDamageEdit.getText().toString());
        recordCollect.setImagesPath(files.get(0)); //缓存的文件路径
        recordCollect.setImagesCounts("" + files.size());
        recordCollect.setImages(setImagesToLoacl());
        // The state is stored as the string "0" for every new local record.
        recordCollect.setState("0");
        try {
            if (db.saveBindingId(recordCollect)) {
                Log.i("TAG", "本地保存成功");
            } else {
                Log.i("TAG", "本地保存失败");
            }
        } catch (org.xutils.ex.DbException e) {
            e.printStackTrace();
        }
    }

    /**
     * Joins the paths with commas and drops the trailing one: [x, y] becomes "x,y", and an empty
     * list gives "". This is the format that split(",") reads back in onFirstResume and
     * isSameAsRecord.
     */
    private String setImagesToLoacl() {
        StringBuffer str = new StringBuffer();
        String strlocalImages = "";//逗号分隔的图片路径
        if (files.size() > 0) {
            Iterator it = files.iterator();
            while (it.hasNext()) {//拼接图片路径
                str.append(it.next() + ",");
            }
            strlocalImages = str.toString().substring(0, str.toString().length() - 1);
        }
        return strlocalImages;
    }



    public boolean isCropCategory = true;

    private String growthDateTitle = "发育时期选择";
    /**
     * Options for the growth-stage picker. Null until getGrowthDate's response fills it, and
     * replaced by each later response.
     */
    public String[] growthDateSpinner = null;

    //请求发育时期
    private void getGrowthDate() {
        //处理数据
        String timestamp =  DateUtil.currentUnixSeconds();
        SelectCropReturnBean requestBean = new SelectCropReturnBean();
        requestBean.setCropName(cropNameEdit.getText().toString());
        String sign = SignUtil.signRequest(requestBean.getAllData(), timestamp);
        requestBean.setMToken(sign);
        BeanParent jsonParent = new BeanParent();
        jsonParent.setA(timestamp);
        jsonParent.setN(requestBean);
        String json = GsonUtil.GsonString(jsonParent);
        String password = SignUtil.randomDigits();
        String letterPwd = SignUtil.digitsToLetters(password);
        AesCipher cipher = new AesCipher(password);
        String secret = null;
        try {
            secret = cipher.encrypt(json);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // If encryption threw, secret is still null and the concatenation sends "null" followed by
        // the letters.
        String param = secret + letterPwd;

        Map<String, String> params = new HashMap<String, String>();
        params.put("A", param);

        String url = "https://collect-api.example:6006/HMApi/ImageCollect/GetPlantGrowthPeriodsPeriodDesc";

        HttpUtil.request(PictureCollectCreateActivity.this, url, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                try {
                    // The same cipher instance, holding this request's random password, decrypts
                    // the reply; a cipher from another request could not.
                    String secret = cipher.decrypt(response);
                    // 解析json
                    JSONObject result = new JSONObject(secret);
                    GrowthDateListBean dataBean = GsonUtil.GsonToBean(secret, GrowthDateListBean.class);
                    // An empty result hides the growth-stage row. Otherwise the options are split
                    // on "|", so "A|B|C" gives three choices.
                    if (dataBean.getResult() == null || dataBean.getResult().equals("")) {
                        growthDateView.setVisibility(View.GONE);       //隐藏 发育时期
                    } else {
                        growthDateView.setVisibility(View.VISIBLE);
                        String[] growthResult = dataBean.getResult().toString().split("\\|");
                        setGrowthDateSpinner(growthResult);       //给下拉框赋值
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                ToastUtil2.showError(PictureCollectCreateActivity.this);
            }
        }, params);
    }

    public void setGrowthDateSpinner(String[] growthDateSpinner) {
        this.growthDateSpinner = growthDateSpinner;
    }

    /**
     * The submit button is disabled and loading is shown before the upload starts, so a second tap
     * cannot start another upload. On success the loading stays up until submitCollectResult's
     * request ends.
     */
    private void uploadImages() {
        submitNowButton.setEnabled(false);
        showLoading(); //显示加载中
        ImageUploader uploader = new ImageUploader(files, "SalesmanCollect",
                new UploadCallback() {

                    @Override
                    public void onUploadResult(String result) {
                        Log.i("上传完图片的结果：", result);
                        // This fixed string is the uploader's own failure signal; it is matched
                        // before any JSON parse, and it re-enables the button without a toast.
                        if (result.equals("存在错误图片")) {
                            submitNowButton.setEnabled(true);
                            hideLoading(); //隐藏加载中
                        } else {
                            try {
                                JSONObject jsonObject = new JSONObject(result);
                                String code = jsonObject.getString("code");
                                // Code "0" passes the whole upload reply on, because
                                // submitCollectResult reads the uploaded image URLs from its
                                // "urlList" array.
                                if (code.equals("0")) {
                                    submitCollectResult(result);
                                } else {
                                    hideLoading(); //隐藏加载中
                                    submitNowButton.setEnabled(true);
                                    ToastUtil2.showText(PictureCollectCreateActivity.this, "上传图片失败，请稍后再试！");
                                }
                            } catch (JSONException e) {
                                hideLoading(); //隐藏加载中
                                submitNowButton.setEnabled(true);
                                ToastUtil2.showText(PictureCollectCreateActivity.this, "上传图片失败，请稍后再试！");
                                e.printStackTrace();
                            }
                        }
                    }
                }, false);
    }

    /**
     * Collects the server URLs of the uploaded images and posts them, signed by ParamSigner, with
     * the form fields. If the reply lacks "urlList", the list stays empty and is still submitted.
     */
    public void submitCollectResult(String result) {
        final List<String> filesLink = new ArrayList<String>();
        submitNowButton.setEnabled(false);
        uploadLayout.setVisibility(View.GONE);

        try {   //获取上传后的图片地址
            JSONObject jsonObject = new JSONObject(result);
            JSONArray jsonArray = jsonObject.getJSONArray("urlList");
            for (int i = 0; i < jsonArray.length(); i++) {
                filesLink.add(jsonArray.getString(i).toString());
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        Map<String, Object> mapParam = new HashMap<String, Object>();
        mapParam.put("MemberID", String.valueOf(AppSettings.getInstance().getPreference("HMMemberId", "")));
        mapParam.put("CropName", cropNameEdit.getText().toString());
        mapParam.put("GrowthStage", growthDateEdit.getText().toString());
        mapParam.put("UploadAddress", uploadAddress);
        mapParam.put("PestAndDiseaseDamage", pestDamageEdit.getText().toString());
        mapParam.put("lstImage", filesLink);  //上传后的图片地址


        final ParamSigner paramSigner = new ParamSigner(mapParam);
        Log.i("图片路径mapParam", GsonUtil.GsonString(paramSigner.sign(mapParam)));//提交登记的图片地址

        final String urlData = "https://collect-api.example:6006/HMApi/ImageCollect/SubmitImageCollectNew";
        HttpUtil2.execute(HttpUtil2.buildRequest(urlData, paramSigner.sign(mapParam)), new org.xutils.common.Callback.CommonCallback() {
            @Override
            public void onSuccess(Object response) {
                String s = (String) response;
                Log.i("图片路径result = ", s);
                hideLoading();
                try {
                    // The reply is decrypted with the cipher held by the same ParamSigner that
                    // signed the request.
                    String secret = paramSigner.getCipher().decrypt(s);
                    JSONObject jsonData = new JSONObject(secret);
                    String code = jsonData.getString("code");
                    if (code.equals("0")) {
                        //提交成功在上传页面退出
                        if (null != collect) { //编辑页面更新数据
                            deleteCollect(collect.getDbId()); //上传成功后删除本地的该条数据
                        }
                        ServerUrls.urlList.clear(); //清空数据和地址
                        finish();
                    } else {
                        submitNowButton.setEnabled(true);
                        uploadLayout.setVisibility(View.VISIBLE);
                        ToastUtil2.show(PictureCollectCreateActivity.this, "上传失败，请重新上传！");
                    }
                } catch (Exception e) {
                    submitNowButton.setEnabled(true);
                    uploadLayout.setVisibility(View.VISIBLE);
                    ToastUtil2.show(PictureCollectCreateActivity.this, "图片上传失败，请重新上传！");
                }
            }

            @Override
            public void onError(Throwable throwable, boolean b) {
                throwable.printStackTrace();
                hideLoading();
                submitNowButton.setEnabled(true);
                uploadLayout.setVisibility(View.VISIBLE);
                ToastUtil2.show(PictureCollectCreateActivity.this, "数据解析失败，请联系管理员！");
            }

            @Override
            public void onCancelled(org.xutils.common.Callback.CancelledException e) {
                e.printStackTrace();
                hideLoading();
                submitNowButton.setEnabled(true);
                uploadLayout.setVisibility(View.VISIBLE);
            }

            // Under xUtils' CommonCallback contract this runs last after success, error or cancel,
            // so loading is always hidden and the button re-enabled, including just before finish
            // on success.
            @Override
            public void onFinished() {
                hideLoading();
                submitNowButton.setEnabled(true);
            }
        });
    }

    //选项选择框，选中后填入文本框
    private void showOptionPicker(String[] strSpinner, TextView tv, String strTitle) {
        final TextView opText = tv;
        final String[] sArray = strSpinner;
        final com.flyco.dialog.widget.ActionSheetDialog dialog = new com.flyco.dialog.widget.ActionSheetDialog(this, strSpinner, null);
        dialog.title(strTitle).show();
        //选中条目后填入并关闭
        dialog.setOnOperItemClickL(new com.flyco.dialog.listener.OnOperItemClickL() {
            @Override
            public void onOperItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The tapped position indexes the array the sheet was built from, so the text
                // matches the row shown.
                opText.setText(sArray[position]);
                dialog.cancel();
            }
        });
    }

    //监听点击返回键
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back runs the same discard check as the title's return icon and consumes the key.
        // Every other key returns false.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            checkBeforeExit();
            return true;
        }
        return false;
    }

}
