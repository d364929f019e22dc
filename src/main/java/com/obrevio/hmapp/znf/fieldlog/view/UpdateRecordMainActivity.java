/*
 * Lets the user edit one existing planting record. It loads the record from the server using the
 * id passed in the launch intent, then shows its planting date, growth cycle, farm operation type
 * and carousel images for editing. The operation-type choices come from a local code dictionary
 * picked by the cached field type, and the growth-cycle choices come from a separate server
 * request. On save, the form is written to shared preferences and then either an
 * operation-specific detail activity opens or the record is submitted directly. Submission can
 * upload "Show" images first, then posts the record, uploads the carousel images, and shows a
 * dialog that closes the screen.
 */
package com.obrevio.hmapp.znf.fieldlog.view;

import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.DatePicker;
import android.widget.GridView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.flyco.dialog.listener.OnOperItemClickL;
import com.obrevio.hmapp.R;
import com.obrevio.hmapp.sdklibrary.util.GsonUtil;
import com.obrevio.hmapp.znf.BaseFragmentActivity;
import com.obrevio.hmapp.znf.HMApplication;
import com.obrevio.hmapp.znf.data.DataAccessFactory;
import com.obrevio.hmapp.znf.data.FieldSysCodeDao;
import com.obrevio.hmapp.znf.entity.FieldSysCode;
import com.obrevio.hmapp.znf.entity.PlantGrowObject;
import com.obrevio.hmapp.znf.fieldlog.adapter.SelectPhotoAdapter;
import com.obrevio.hmapp.znf.fieldlog.modle.DeleteField_vegetable;
import com.obrevio.hmapp.znf.fieldlog.modle.DeleteField_vegetable_father;
import com.obrevio.hmapp.znf.fieldlog.modle.FieldOfCropRecordList;
import com.obrevio.hmapp.znf.fieldlog.modle.ShowFieldOfCropRecord;
import com.obrevio.hmapp.znf.fieldlog.modle.UpdatePlantingRecord;
import com.obrevio.hmapp.znf.util.AesCipher;
import com.obrevio.hmapp.znf.util.AppSettings;
import com.obrevio.hmapp.znf.util.DateUtil;
import com.obrevio.hmapp.znf.util.DialogUtil;
import com.obrevio.hmapp.znf.util.DimenUtil;
import com.obrevio.hmapp.znf.util.ErrorMessageHelper;
import com.obrevio.hmapp.znf.util.FieldRecordApi;
import com.obrevio.hmapp.znf.util.HttpUtil;
import com.obrevio.hmapp.znf.util.ImageUploader;
import com.obrevio.hmapp.znf.util.PrefsUtil;
import com.obrevio.hmapp.znf.util.SignUtil;
import com.obrevio.hmapp.znf.util.ToastUtil2;
import com.obrevio.hmapp.znf.view.ConfirmDialog;
import com.obrevio.hmapp.znf.view.OptionListDialog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.xutils.view.annotation.ViewInject;
import org.json.JSONObject;

/**
 * 修改种植记录
 */
public class UpdateRecordMainActivity extends BaseFragmentActivity implements View.OnClickListener {

    /**
     * The background colour is set from the skin setting in onFirstResume.
     */
    @ViewInject(value = R.id.rLayout_titleBar)
    private RelativeLayout titleBar;//标题栏
    @ViewInject(value = R.id.tv_recordStyle)
    private TextView operationTypeText;//农事操作类型
    @ViewInject(value = R.id.tv_plantCycle)
    private TextView plantTimeText;//种植日期
    @ViewInject(value = R.id.tv_growCycle)
    private TextView growCycleText;//生长周期
    @ViewInject(value = R.id.gv_seeMyField)
    private GridView imageGrid;
    @ViewInject(value = R.id.tv_nongShiBtn)
    private TextView operationButton;

    /**
     * A new cipher is stored here by each queryRecord call with a fresh random key. The query
     * response listener decrypts with whatever this field holds when the response arrives.
     */
    private AesCipher crypto;
    /**
     * Read from the "currentFieldType" preference, defaulting to "". "1", "2" and "3" select the
     * vegetable, field and orchard dictionaries in onClick and saveFormToPrefs. Any other value
     * makes the operation-type row do nothing and stores no type code.
     */
    private String fieldType;//地块类型
    private SelectPhotoAdapter imageAdapter;//相册适配器
    /**
     * Set to true in submitRecord and submitWithOriginalOperation only when the operation text
     * matches none of the four detail keywords and the record has "Show" images. When true, those
     * images are uploaded before the record.
     */
    private boolean hasShowImages = false;//标识是否需要上传展示图片
    /**
     * Recomputed before each detail screen opens by comparing the server's operation name with the
     * shown text. Passed to that screen as "key_boolean".
     */
    private boolean operationUnchanged = false;//农事操作是否与原记录相同
    /**
     * Set only when the image picker returns RESULT_OK, and cleared before detail screens open.
     * While it is true, onRestart skips reloading, so freshly picked images are not replaced by
     * the server copy.
     */
    private boolean imagesChanged = false;//是否修改过相册
    /**
     * Taken from the "sendEntity" intent extra. Its id is both the query id and the cached
     * PLANTRECORDOFCROPID, and the whole entity is forwarded to detail screens.
     */
    private FieldOfCropRecordList recordEntity;//传递过来的记录实体类
    /**
     * Null until the first successful queryRecord. Both submit paths copy operation-specific
     * fields from it, so they depend on the record having loaded.
     */
    private ShowFieldOfCropRecord.FieldOfCropRecordItem recordItem;//展示的记录实体类
    /**
     * The same list instance is given to imageAdapter. It is only ever cleared and refilled in
     * place, so notifyDataSetChanged shows the new contents. It is also forwarded to detail
     * screens as "key_string".
     */
    private ArrayList<String> carouselUrls;//轮播照片url集合
    /**
     * Filled from images typed "Show" and never shown in the grid. It is uploaded only in the
     * submit branch that sets hasShowImages.
     */
    private ArrayList<String> showImageUrls;//展示照片url集合
    /**
     * Each names array is index-aligned with its dictionary rows, so a dialog position maps
     * straight back to a name. The matching map turns that name into the code id. When two rows
     * share a name, the later row's id wins.
     */
    private String[] fieldOperationNames;//大田选项名称
    private String[] vegetableOperationNames;//蔬菜选项名称
    private String[] orchardOperationNames;//果园选项名称
    private String operationTypeName;//农事操作类型名称
    private HashMap<String, String> fieldOperationIds;//大田key->value
    private HashMap<String, String> vegetableOperationIds;//蔬菜key->value
    private HashMap<String, String> orchardOperationIds;//果园key->value
    /**
     * Matched in onRequestPermissionsResult before the image selector is opened.
     */
    public final int storagePermissionRequestCode = 10;
    /**
     * Null until loadPlantGrowth succeeds. onClick refuses to open the grow-cycle dialog while it
     * is null or empty.
     */
    public String[] growCycles;

    @Override
    protected int getLayoutId() {
        // Layout resource for this screen, handed to the base activity.
        return R.layout.activity_updaterecord_main;
    }

    @Override
    protected void onFirstResume() {
        // Clearing the app-wide marker sends the first Save press into the branch for no stored
        // choice.
        HMApplication.updatePlantRecord = "";
        setTitleText("修改种植记录");
        showTitleLeft();
        // Falls back to "#2DBE60" when no skin colour is stored. Color.parseColor throws
        // IllegalArgumentException on a malformed value.
        String showColor = (String) AppSettings.getInstance().getPreference("KEY_SKININFO_SHOWCOLOR", "#2DBE60");
        titleBar.setBackground(new ColorDrawable(Color.parseColor(showColor)));
        // Runs synchronously before any click listener is set, so the option arrays and maps exist
        // before the operation row can be tapped.
        loadFieldCodes();
        setTitleContentVisible(true);
        // Save button flow. No stored choice: the five operation types that have a detail screen
        // ask for confirmation, any other type goes straight to openOperationDetail. Stored choice
        // equal to the shown text: submit at once. Otherwise an unchanged operation goes to
        // openOperationDetail, and a changed one follows the same rules as the no-choice case.
        setTitleContent(createSaveButton(), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Matching uses contains, so any text that includes a keyword counts; for example
                // "果园管理" matches "果园".
                String currentText = operationTypeText.getText().toString().trim();
                // Runs before branching so detail screens read the latest date, cycle and type.
                // When a field is empty it only shows a toast and writes nothing, and the Save
                // handler still goes on to branch.
                saveFormToPrefs();
                if (TextUtils.isEmpty(HMApplication.updatePlantRecord)) {
                    if (currentText.contains("播种")) {
                        showChangeOperationDialog();
                    } else if (currentText.contains("果园")) {
                        showChangeOperationDialog();
                    } else if (currentText.contains("施肥")) {
                        showChangeOperationDialog();
                    } else if (currentText.contains("整地")) {
                        showChangeOperationDialog();
                    } else if (currentText.contains("施药")) {
                        showChangeOperationDialog();
                    } else {
                        openOperationDetail();
                    }
                } else {
                    if (HMApplication.updatePlantRecord.equals(currentText)) {
                        submitRecord();
                    } else {
                        // operationTypeName comes from the server record; before queryRecord
                        // fills it, it is null and matches no text.
                        if (currentText.equals(operationTypeName)) {
                            openOperationDetail();
                        } else {
                            if (currentText.contains("播种")) {
                                showChangeOperationDialog();
                            } else if (currentText.contains("果园")) {
                                showChangeOperationDialog();
                            } else if (currentText.contains("施肥")) {
                                showChangeOperationDialog();
                            } else if (currentText.contains("整地")) {
                                showChangeOperationDialog();
                            } else if (currentText.contains("施药")) {
                                showChangeOperationDialog();
                            } else {
                                openOperationDetail();
                            }
                        }
                    }
                }

            }
        });
        // The request is asynchronous, so growCycles stays null until the response arrives.
        loadPlantGrowth();
        carouselUrls = new ArrayList<>();
        showImageUrls = new ArrayList<>();
        // The extra must be present; the recordEntity calls just below would throw on null.
        recordEntity = (FieldOfCropRecordList) getIntent().getSerializableExtra("sendEntity");
        operationButton.setOnClickListener(this);
        plantTimeText.setOnClickListener(this);
        growCycleText.setOnClickListener(this);
        operationTypeText.setOnClickListener(this);
        // Caches the crop id and record id for other screens. The record id is later read back as
        // the image upload target.
        PrefsUtil.putPref(this, "CROPID", recordEntity.getFieldOfCropId());
        PrefsUtil.putPref(this, "PLANTRECORDOFCROPID", recordEntity.getId());
        // The default "" matches none of the field-type branches.
        fieldType = (String) PrefsUtil.getPref(UpdateRecordMainActivity.this, "currentFieldType", "");
        // Must run after recordEntity is set, because the request uses its id.
        queryRecord();
    }


    /**
     * 弹窗提示是否修改农事操作
     */
    private void showChangeOperationDialog() {
        // Confirming opens the detail flow for the newly chosen operation. Cancelling submits with
        // the original operation's code and name via submitWithOriginalOperation.
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage("你确定要修改农事操作吗？");
        builder.setTitle("提示");
        builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                openOperationDetail();
            }
        });
        builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                //按原农事操作提交种植记录
                submitWithOriginalOperation();
            }
        });
        builder.show();
    }

    /**
     * 加载字典表
     */
    private void loadFieldCodes() {
        // Makes three identical passes, over code types "6", "7" and "8". Each list's order
        // becomes the option order in the dialog.
        FieldSysCodeDao fieldSysCodeDao = DataAccessFactory.getInstance().createFieldSysCodeDao(this);

        fieldOperationIds = new HashMap<>();
        List<FieldSysCode> fieldSysCodeList = fieldSysCodeDao.selectorDataByCodeType("6");
        fieldOperationNames = new String[fieldSysCodeList.size()];
        for (int i = 0; i < fieldSysCodeList.size(); i++) {
            fieldOperationNames[i] = fieldSysCodeList.get(i).getCodeName();
            // HashMap.put overwrites, so a duplicate code name keeps the id of its last row.
            fieldOperationIds.put(fieldSysCodeList.get(i).getCodeName(), fieldSysCodeList.get(i).getId());
        }

        vegetableOperationIds = new HashMap<>();
        List<FieldSysCode> fieldSysCodeVegetableList = fieldSysCodeDao.selectorDataByCodeType("7");
        vegetableOperationNames = new String[fieldSysCodeVegetableList.size()];
        for (int i = 0; i < fieldSysCodeVegetableList.size(); i++) {
            vegetableOperationNames[i] = fieldSysCodeVegetableList.get(i).getCodeName();
            vegetableOperationIds.put(fieldSysCodeVegetableList.get(i).getCodeName(), fieldSysCodeVegetableList.get(i).getId());
        }

        orchardOperationIds = new HashMap<>();
        List<FieldSysCode> fieldSysCodeOrchardList = fieldSysCodeDao.selectorDataByCodeType("8");
        orchardOperationNames = new String[fieldSysCodeOrchardList.size()];
        for (int i = 0; i < fieldSysCodeOrchardList.size(); i++) {
            orchardOperationNames[i] = fieldSysCodeOrchardList.get(i).getCodeName();
            orchardOperationIds.put(fieldSysCodeOrchardList.get(i).getCodeName(), fieldSysCodeOrchardList.get(i).getId());
        }
    }

    /**
     * 加载记录详情
     */
    private void queryRecord() {
        // The loading indicator is hidden in the success listener's finally block or in the error
        // listener, so every outcome clears it.
        showLoading();
        // One timestamp feeds both the signature and the wrapper's A field, so both must come from
        // this single call.
        String timestamp = DateUtil.currentUnixSeconds();
        DeleteField_vegetable delete = new DeleteField_vegetable();
        delete.setId(recordEntity.getId());
        delete.setMemberId((String) PrefsUtil.getPref(UpdateRecordMainActivity.this, "HMMemberId", ""));
        // The token is computed from getAllData after the id and member id have been set on the
        // request object.
        delete.setMToken(SignUtil.signRequest(delete.getAllData(), timestamp));
        DeleteField_vegetable_father deleteFather = new DeleteField_vegetable_father();
        deleteFather.setA(timestamp);
        deleteFather.setN(delete);
        String jsonStr = GsonUtil.GsonString(deleteFather);
        // The random key drives the cipher, and a string derived from it is appended to the
        // ciphertext. Both come from this one key.
        String randomKey = SignUtil.randomDigits();
        String iv = SignUtil.digitsToLetters(randomKey);
        crypto = new AesCipher(randomKey);
        String encrypt_text = null;
        try {
            encrypt_text = crypto.encrypt(jsonStr);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The combined text is sent as the single form field "A".
        encrypt_text = encrypt_text + iv;
        Map<String, String> map = new HashMap<String, String>();
        map.put("A", encrypt_text);
        String url = "https://fieldlog.agri.example:6007/FLApi/FieldOfCropRecordApi/QueryFieldOfCropRecordItem";
        HttpUtil.sendRequest(this, url, new Response.Listener<String>() {
            @Override
            public void onResponse(String content) {
                try {
                    // Decrypts with the key created above, held in the crypto field.
                    ShowFieldOfCropRecord record = GsonUtil.GsonToBean(crypto.decrypt(content), ShowFieldOfCropRecord.class);
                    String statusCode = record.getCode();
                    // "0" means success. Other codes go to the helper with a fallback network
                    // message. Parse or decrypt exceptions are only printed, and the finally block
                    // still hides loading.
                    if (statusCode.equals("0")) {
                        recordItem = record.getFieldOfCropRecordItem();
                        fillRecord(recordItem);
                    } else {
                        ErrorMessageHelper.showApiErrorCode(UpdateRecordMainActivity.this, statusCode, "网络不给力，请稍后再试！");
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    hideLoading();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                hideLoading();
                ToastUtil2.showNetworkError(UpdateRecordMainActivity.this);
            }
        }, map);
    }

    /**
     * 填充数据
     */
    private void fillRecord(ShowFieldOfCropRecord.FieldOfCropRecordItem record) {
        // Stores the server's operation name. Save, the detail-button path and openOperationDetail
        // compare against it to decide whether the operation changed.
        operationTypeName = record.getFarmOperationTypeName();
        plantTimeText.setText(record.getPlantTime());
        growCycleText.setText(record.getGrowCycleName());
        operationTypeText.setText(operationTypeName);
        // The five keywords show the detail button; any other name hides it. For example, "果园管理"
        // shows the button, while a name containing none of the keywords hides it.
        if (operationTypeName.contains("播种")) {
            operationButton.setVisibility(View.VISIBLE);
        } else if (operationTypeName.contains("果园")) {
            operationButton.setVisibility(View.VISIBLE);
        } else if (operationTypeName.contains("施肥")) {
            operationButton.setVisibility(View.VISIBLE);
        } else if (operationTypeName.contains("整地")) {
            operationButton.setVisibility(View.VISIBLE);
        } else if (operationTypeName.contains("施药")) {
            operationButton.setVisibility(View.VISIBLE);
        } else {
            operationButton.setVisibility(View.GONE);
        }

        // Both lists are cleared first, so a reload from onRestart does not duplicate images. Type
        // codes other than "Carousel" and "Show" are ignored.
        carouselUrls.clear();
        showImageUrls.clear();
        List<FieldOfCropRecordList.FieldOfCropRecordImageForReturn> imageList = record.getFieldOfCropRecordImageForReturn();
        if (imageList.size() > 0) {
            for (int i = 0; i < imageList.size(); i++) {
                String type = imageList.get(i).getTypeCode();
                if (type.equals("Carousel")) {
                    carouselUrls.add(imageList.get(i).getImageUrl());
                } else if (type.equals("Show")) {
                    showImageUrls.add(imageList.get(i).getImageUrl());
                }
            }
        }
        refreshImageGrid();
    }

    /**
     * 刷新图片View
     */
    private void refreshImageGrid() {
        // The adapter is created once around carouselUrls and is only notified afterwards, which
        // relies on that list never being replaced.
        if (imageAdapter == null) {
            imageAdapter = new SelectPhotoAdapter(this, carouselUrls, 6, 1);
            imageGrid.setAdapter(imageAdapter);
        } else {
            imageAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onClick(View v) {
        // Dispatches by view id. Unlisted ids fall through without action.
        if (v.getId() == R.id.tv_plantCycle) {
            DialogUtil.showDatePicker(this, new DatePickerDialog.OnDateSetListener() {
                @Override
                public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                    // monthOfYear is zero-based, so 1 is added and single digits are zero-padded.
                    // For example, monthOfYear 2 and day 7 give "03" and "07".
                    String month = monthOfYear + 1 <= 9 ? "0" + String.valueOf(monthOfYear + 1) : String.valueOf(monthOfYear + 1);
                    String day = dayOfMonth <= 9 ? "0" + String.valueOf(dayOfMonth) : String.valueOf(dayOfMonth);
                    String currentDate = year + "-" + month + "-" + day;
                    plantTimeText.setText(currentDate);
                }
            });

        } else if (v.getId() == R.id.tv_growCycle) {
            // Blocks the dialog until loadPlantGrowth has produced at least one cycle name.
            if (growCycles == null || growCycles.length <= 0) {
                ToastUtil2.showToast(this, "暂时无法选择，请检查您的网络");
                return;
            }
            showGrowCycleDialog(growCycles, growCycleText);

        } else if (v.getId() == R.id.tv_recordStyle) {
            // Uses the same field-type-to-dictionary mapping as saveFormToPrefs, so the name
            // picked here can be found in the map used there.
            if (fieldType.equals("1")) {
                showOptionDialog(vegetableOperationNames, "蔬菜选项内容如下");
            } else if (fieldType.equals("2")) {
                showOptionDialog(fieldOperationNames, "大田选项内容如下");
            } else if (fieldType.equals("3")) {
                showOptionDialog(orchardOperationNames, "果树选项内容如下");
            }
        } else if (v.getId() == R.id.tv_nongShiBtn) {
            // Acts only while the button shows this text; otherwise the click is ignored.
            if (operationButton.getText().equals("修改农事操作")) {
                String currentText = operationTypeText.getText().toString().trim();
                saveFormToPrefs();
                // When the record has not loaded, this only shows a toast and still opens a detail
                // screen with the previous flag value. openOperationDetail returns in that case
                // instead.
                if (!TextUtils.isEmpty(operationTypeName)) {
                    if (operationTypeName.equals(currentText)) {
                        operationUnchanged = true;
                    } else {
                        operationUnchanged = false;
                    }
                } else {
                    ToastUtil2.showToast(this, "暂时无法访问，请稍后再试");
                }
                // Cleared so that returning from the detail screen lets onRestart reload the
                // record.
                imagesChanged = false;
                // All five screens receive the same three extras: the carousel URLs, the entity
                // and the unchanged flag. Text matching none of the keywords opens nothing.
                if (currentText.contains("播种")) {
                    Intent intent = new Intent(this, UpdateRecordSeedActivity.class);
                    Bundle bundle1 = new Bundle();
                    bundle1.putStringArrayList("key_string", carouselUrls);
                    bundle1.putSerializable("sendEntity", recordEntity);
                    bundle1.putBoolean("key_boolean", operationUnchanged);
                    intent.putExtras(bundle1);
                    startActivity(intent);
                } else if (currentText.contains("果园")) {
                    Intent intent = new Intent(this, UpdateRecordGuanYuanActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putStringArrayList("key_string", carouselUrls);
                    bundle.putSerializable("sendEntity", recordEntity);
                    bundle.putBoolean("key_boolean", operationUnchanged);
                    intent.putExtras(bundle);
                    startActivity(intent);
                } else if (currentText.contains("施肥")) {
                    Intent intent = new Intent(this, UpdateRecordFertilizeActivity.class);
                    Bundle bundle2 = new Bundle();
                    bundle2.putStringArrayList("key_string", carouselUrls);
                    bundle2.putSerializable("sendEntity", recordEntity);
                    bundle2.putBoolean("key_boolean", operationUnchanged);
                    intent.putExtras(bundle2);
                    startActivity(intent);
                } else if (currentText.contains("整地")) {
                    Intent intent = new Intent(this, UpdateRecordGroundActivity.class);
                    Bundle bundle3 = new Bundle();
                    bundle3.putStringArrayList("key_string", carouselUrls);
                    bundle3.putSerializable("sendEntity", recordEntity);
                    bundle3.putBoolean("key_boolean", operationUnchanged);
                    intent.putExtras(bundle3);
                    startActivity(intent);
                } else if (currentText.contains("施药")) {
                    Intent intent = new Intent(this, UpdateRecordMedicineActivity.class);
                    Bundle bundle3 = new Bundle();
                    bundle3.putStringArrayList("key_string", carouselUrls);
                    bundle3.putSerializable("sendEntity", recordEntity);
                    bundle3.putBoolean("key_boolean", operationUnchanged);
                    intent.putExtras(bundle3);
                    startActivity(intent);
                }
            }
        }
    }

    /**
     * Writes the chosen cycle name into growCycleText and closes the dialog.
     */
    private void showGrowCycleDialog(final String[] strings, final TextView textView) {
        final OptionListDialog dialog = new OptionListDialog(this, strings, "请选择生长周期");
        dialog.show();
        dialog.setOnOperItemClickL(new OnOperItemClickL() {
            @Override
            public void onOperItemClick(AdapterView<?> parent, View view, int position, long id) {
                growCycleText.setText(strings[position]);
                dialog.dismiss();
            }
        });
    }

    /**
     * 弹出农事操作选择框
     */
    private void showOptionDialog(final String[] string, String title) {
        // After writing the choice, restyles the row. The five detail operations show the blue
        // button with small, left-aligned grey text; any other choice hides the button and uses
        // larger, right-aligned dark text. The orchard test here needs the full "果园管理", while
        // fillRecord and the Save path match "果园" alone.
        final OptionListDialog dialog = new OptionListDialog(this, string, title);
        dialog.show();
        dialog.setOnOperItemClickL(new OnOperItemClickL() {
            @Override
            public void onOperItemClick(AdapterView<?> arg0, View arg1, int position, long arg3) {
                operationTypeText.setText(string[position]);
                dialog.dismiss();
                String itemText = operationTypeText.getText().toString();
                if (itemText.contains("施肥")) {
                    operationButton.setTextColor(Color.parseColor("#00AAFF"));
                    operationButton.setVisibility(View.VISIBLE);
                    operationTypeText.setTextSize(12f);
                    operationTypeText.setGravity(Gravity.CENTER_VERTICAL | Gravity.LEFT);
                    operationTypeText.setTextColor(Color.parseColor("#999999"));
                } else if (itemText.contains("播种")) {
                    operationButton.setTextColor(Color.parseColor("#00AAFF"));
                    operationButton.setVisibility(View.VISIBLE);
                    operationTypeText.setTextSize(12f);
                    operationTypeText.setGravity(Gravity.CENTER_VERTICAL | Gravity.LEFT);
                    operationTypeText.setTextColor(Color.parseColor("#999999"));
                } else if (itemText.contains("施药")) {
                    operationButton.setTextColor(Color.parseColor("#00AAFF"));
                    operationButton.setVisibility(View.VISIBLE);
                    operationTypeText.setTextSize(12f);
                    operationTypeText.setGravity(Gravity.CENTER_VERTICAL | Gravity.LEFT);
                    operationTypeText.setTextColor(Color.parseColor("#999999"));
                } else if (itemText.contains("整地")) {
                    operationButton.setTextColor(Color.parseColor("#00AAFF"));
                    operationButton.setVisibility(View.VISIBLE);
                    operationTypeText.setTextSize(12f);
                    operationTypeText.setGravity(Gravity.CENTER_VERTICAL | Gravity.LEFT);
                    operationTypeText.setTextColor(Color.parseColor("#999999"));
                } else if (itemText.contains("果园管理")) {
                    operationButton.setTextColor(Color.parseColor("#00AAFF"));
                    operationButton.setVisibility(View.VISIBLE);
                    operationTypeText.setTextSize(12f);
                    operationTypeText.setGravity(Gravity.CENTER_VERTICAL | Gravity.LEFT);
                    operationTypeText.setTextColor(Color.parseColor("#999999"));
                } else {
                    operationButton.setVisibility(View.GONE);
                    operationTypeText.setText(itemText);
                    operationTypeText.setGravity(Gravity.CENTER_VERTICAL | Gravity.RIGHT);
                    operationTypeText.setTextSize(13f);
                    operationTypeText.setTextColor(Color.parseColor("#333333"));
                }

            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // 1000 is the only request code handled. On RESULT_OK, the picked paths replace
        // carouselUrls in place, keeping the adapter's reference, and imagesChanged stops
        // onRestart from reloading over them.
        switch (requestCode) {
            case 1000:
                if (resultCode == RESULT_OK) {
                    carouselUrls.clear();
                    imagesChanged = true;
                    carouselUrls.addAll(intent.getStringArrayListExtra("select_result"));
                    refreshImageGrid();
                }
                break;
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode) {
            case storagePermissionRequestCode:
                // 0 is PackageManager.PERMISSION_GRANTED. Only the first result is checked.
                if (grantResults.length > 0 && grantResults[0] == 0) {
                    imageAdapter.openImageSelector();
                } else {
                    ToastUtil2.showToast(this, "请打开存储权限");
                }
                break;
        }
    }

    /**
     * Builds the title-bar Save view: white 16sp text on a transparent background, with 12dp of
     * right padding converted to pixels.
     */
    public View createSaveButton() {
        TextView textView = new TextView(this);
        textView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        textView.setText("保存");
        textView.setTextSize(16f);
        textView.setGravity(Gravity.CENTER);
        textView.setBackgroundColor(getResources().getColor(R.color.transparent));
        textView.setTextColor(getResources().getColor(R.color.white));
        textView.setPadding(0, 0, DimenUtil.dpToPx(this, 12), 0);
        return textView;
    }

    /**
     * 跳转到具体的农事操作，未修改时直接提交
     */
    public void openOperationDetail() {
        // Clears imagesChanged and saves the form, then returns with a toast if the server name is
        // not loaded yet.
        imagesChanged = false;
        saveFormToPrefs();
        String currentText = operationTypeText.getText().toString().trim();
        if (!TextUtils.isEmpty(operationTypeName)) {
            if (operationTypeName.equals(currentText)) {
                operationUnchanged = true;
            } else {
                operationUnchanged = false;
            }
        } else {
            ToastUtil2.showToast(this, "暂时无法访问，请稍后再试");
            return;
        }
        // An unchanged operation is submitted directly. Because of this test, every detail screen
        // opened from here receives key_boolean false. For example, an original "施肥" that is still
        // "施肥" submits, while a change to "播种" opens the seed screen.
        if (operationTypeName.equals(currentText)) {
            submitRecord();
        } else if (currentText.contains("播种")) {
            Intent intent = new Intent(this, UpdateRecordSeedActivity.class);
            Bundle bundle1 = new Bundle();
            bundle1.putStringArrayList("key_string", carouselUrls);
            bundle1.putSerializable("sendEntity", recordEntity);
            bundle1.putBoolean("key_boolean", operationUnchanged);
            intent.putExtras(bundle1);
            startActivity(intent);
        } else if (currentText.contains("果园")) {
            Intent intent = new Intent(this, UpdateRecordGuanYuanActivity.class);
            Bundle bundle = new Bundle();
            bundle.putStringArrayList("key_string", carouselUrls);
            bundle.putSerializable("sendEntity", recordEntity);
            bundle.putBoolean("key_boolean", operationUnchanged);
            intent.putExtras(bundle);
            startActivity(intent);
        } else if (currentText.contains("施肥")) {
            Intent intent = new Intent(this, UpdateRecordFertilizeActivity.class);
            Bundle bundle2 = new Bundle();
            bundle2.putStringArrayList("key_string", carouselUrls);
            bundle2.putSerializable("sendEntity", recordEntity);
            bundle2.putBoolean("key_boolean", operationUnchanged);
            intent.putExtras(bundle2);
            startActivity(intent);
        } else if (currentText.contains("整地")) {
            Intent intent = new Intent(this, UpdateRecordGroundActivity.class);
            Bundle bundle3 = new Bundle();
            bundle3.putStringArrayList("key_string", carouselUrls);
            bundle3.putSerializable("sendEntity", recordEntity);
            bundle3.putBoolean("key_boolean", operationUnchanged);
            intent.putExtras(bundle3);
            startActivity(intent);

        } else if (currentText.contains("施药")) {
            Intent intent = new Intent(this, UpdateRecordMedicineActivity.class);
            Bundle bundle3 = new Bundle();
            bundle3.putStringArrayList("key_string", carouselUrls);
            bundle3.putSerializable("sendEntity", recordEntity);
            bundle3.putBoolean("key_boolean", operationUnchanged);
            intent.putExtras(bundle3);
            startActivity(intent);
        } else {
            submitRecord();
        }

    }

    /**
     * 提交种植记录数据
     */
    private void submitRecord() {
        // Validates the same two fields as saveFormToPrefs. Its own early return keeps an
        // incomplete form from being posted and keeps the loading indicator off.
        String growCycle = growCycleText.getText().toString().trim();//生长周期名称
        String plantTime = plantTimeText.getText().toString().trim();//种植日期
        String currentText = operationTypeText.getText().toString().trim();//农事操作类型名称
        if (TextUtils.isEmpty(growCycle)) {
            ToastUtil2.showToast(this, "生长周期不能为空");
            return;
        } else if (TextUtils.isEmpty(plantTime)) {
            ToastUtil2.showToast(this, "种植日期不能为空");
            return;
        }
        showLoading();
        // Writes the plant time, cycle name and the current type's code and name to preferences
        // before the request object is built.
        saveFormToPrefs();
        UpdatePlantingRecord record = new UpdatePlantingRecord();
        // The checks run in the order sowing, fertilizing, land preparation, spraying. Each copies
        // that operation's fields from the server copy in recordItem, so recordItem must already
        // be loaded. Orchard texts fall to the final branch.
        if (currentText.contains("播种")) {
            record.setBZSeedBrand(recordItem.getBZSeedBrand());
            record.setGYIsClearCropLeaf(recordItem.getGYIsClearCropLeaf());
            record.setGYIsClearArea(recordItem.getGYIsClearArea());
            record.setGYClearMedicine(recordItem.getGYClearMedicine());
            record.setGYClearDescriptionName(recordItem.getGYClearDescriptionName());
            record.setGYClearDescriptionCode(recordItem.getGYClearDescriptionCode());
        } else if (currentText.contains("施肥")) {
            record.setSFTime(recordItem.getSFTime());
            record.setSFTimeCode(recordItem.getSFTimeCode());
            record.setSFTypeName(recordItem.getSFTypeName());
            record.setSFTypeCode(recordItem.getSFTypeCode());
            record.setSFMethodName(recordItem.getSFMethodName());
            record.setSFMethodCode(recordItem.getSFMethodCode());
            record.setSFCost(recordItem.getSFCost());
            record.setSFBrandName(recordItem.getSFBrandName());
        } else if (currentText.contains("整地")) {
            record.setZDIsSoilManage(recordItem.getZDIsSoilManage());
            record.setZDManageMethodName(recordItem.getZDManageMethodName());
            record.setZDManageMethodCode(recordItem.getZDManageMethodCode());
            record.setZDManageMedicine(recordItem.getZDManageMedicine());
            record.setZDManure(recordItem.getZDManure());
            record.setZDCost(recordItem.getZDCost());
        } else if (currentText.contains("施药")) {
            record.setSYMedicineFactory(recordItem.getSYMedicineFactory());
            record.setSYTime(recordItem.getSYTime());
            record.setSYBearTimeCode(recordItem.getSYBearTimeCode());
            record.setSYBearTimeName(recordItem.getSYBearTimeName());
            record.setSYDosageML(recordItem.getSYDosageML());
            record.setSYDosageTimes(recordItem.getSYDosageTimes());
            record.setSYPharmacyMethodCode(recordItem.getSYPharmacyMethodCode());
            record.setSYPharmacyMethodName(recordItem.getSYPharmacyMethodName());
            record.setSYPharmacyToolName(recordItem.getSYPharmacyToolName());
            record.setSYPharmacyToolCode(recordItem.getSYPharmacyToolCode());
            record.setSYPharmacyCost(recordItem.getSYPharmacyCost());
            record.setSYMedicineName(recordItem.getSYMedicineName());
        } else {
            // Only this fallback branch can mark "Show" images for upload.
            if (showImageUrls.size() > 0) {
                hasShowImages = true;
            }
        }
        // With show images, the chain is show upload, then record, then carousel upload. Without
        // them, it is record, then carousel upload.
        if (hasShowImages) {
            // The record id cached in onFirstResume is the upload target.
            uploadShowImagesAndRecord((String) PrefsUtil.getPref(this, "PLANTRECORDOFCROPID", ""), showImageUrls, record);
        } else {
            uploadRecord(record);
        }
    }

    /**
     * 上传种植记录数据
     */
    private void uploadRecord(UpdatePlantingRecord record) {
        // The response is decrypted with the key stored under the "num" preference, not the
        // per-query random key used by queryRecord.
        FieldRecordApi.updatePlantingRecord(this, record, new Response.Listener<String>() {
            @Override
            public void onResponse(String content) {
                try {
                    String securityKey = (String) PrefsUtil.getPref(UpdateRecordMainActivity.this, "num",
                            "");
                    AesCipher crypto = new AesCipher(securityKey);
                    String json = crypto.decrypt(content);
                    JSONObject object = new JSONObject(json);
                    String statusCode = object.getString("code");
                    if (statusCode.equals("0")) {
                        // A success always continues to uploadCarouselImages. An empty list is
                        // passed as null instead, so the success dialog appears only after that
                        // upload's own response.
                        if (carouselUrls.size() > 0) {
                            uploadCarouselImages((String) PrefsUtil.getPref(UpdateRecordMainActivity.this, "PLANTRECORDOFCROPID", ""), carouselUrls);
                        } else if (carouselUrls.size() == 0) {
                            uploadCarouselImages((String) PrefsUtil.getPref(UpdateRecordMainActivity.this, "PLANTRECORDOFCROPID", ""), null);
                        } else {
                            hideLoading();
                            showSuccessDialog("修改种植记录成功");
                        }
                    } else {
                        // A non-zero code stops the chain here and hides loading.
                        hideLoading();
                        ErrorMessageHelper.showApiErrorCode(UpdateRecordMainActivity.this, statusCode, "网络不给力，请稍后再试！");
                    }
                } catch (Exception e) {
                    hideLoading();
                    e.printStackTrace();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                hideLoading();
                ToastUtil2.showNetworkError(UpdateRecordMainActivity.this);
            }
        });
    }

    /**
     * 上传展示图片后提交种植记录
     */
    private void uploadShowImagesAndRecord(String plantRecordId, List<String> showImagePaths, final UpdatePlantingRecord record) {
        // Uploads under the "Show" type for the given record id. Loading stays visible on success,
        // because uploadRecord continues the same chain. Each failure, error or cancel path hides
        // it.
        ImageUploader.uploadImages(this, plantRecordId, "CropRecord", "Show",
                showImagePaths, new org.xutils.common.Callback.CommonCallback<String>() {
                    @Override
                    public void onSuccess(String content) {
                        try {
                            String securityKey = (String) PrefsUtil.getPref(UpdateRecordMainActivity.this, "num", "");
                            AesCipher crypto = new AesCipher(securityKey);
                            String json = crypto.decrypt(content);
                            JSONObject object = new JSONObject(json);
                            String statusCode = object.getString("code");
                            // Only code "0" moves on to posting the record.
                            if (statusCode.equals("0")) {
                                uploadRecord(record);
                            } else {  //如果照片上传不成功 则方法执行完毕
                                hideLoading();
                                ErrorMessageHelper.showApiErrorCode(UpdateRecordMainActivity.this, statusCode, "网络不给力，请稍后再试！");
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            hideLoading();
                        }
                    }

                    @Override
                    public void onError(Throwable ex, boolean isOnCallback) {
                        hideLoading();
                        ToastUtil2.showNetworkError(UpdateRecordMainActivity.this);
                    }

                    @Override
                    public void onCancelled(org.xutils.common.Callback.CancelledException cex) {
                        hideLoading();
                    }

                    // Loading is hidden in each individual callback, so nothing is needed here.
                    @Override
                    public void onFinished() {

                    }
                });
    }

    /**
     * 上传轮播图片
     */
    private void uploadCarouselImages(String plantRecordId, List<String> imagePaths) {
        // This is the last step of every submit chain. Only its success shows the completion
        // dialog, and every other outcome hides loading.
        ImageUploader.uploadImages(this, plantRecordId, "CropRecord", "Carousel",
                imagePaths, new org.xutils.common.Callback.CommonCallback<String>() {
                    @Override
                    public void onSuccess(String content) {
                        try {
                            String securityKey = (String) PrefsUtil.getPref(UpdateRecordMainActivity.this, "num", "");
                            AesCipher crypto = new AesCipher(securityKey);
                            String json = crypto.decrypt(content);
                            JSONObject object = new JSONObject(json);
                            String statusCode = object.getString("code");
                            // Success ends the edit: the dialog's confirm button closes this
                            // screen.
                            if (statusCode.equals("0")) {
                                hideLoading();
                                showSuccessDialog("修改种植记录成功");
                            } else {
                                hideLoading();
                                ErrorMessageHelper.showApiErrorCode(UpdateRecordMainActivity.this, statusCode, "网络不给力，请稍后再试！");
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            hideLoading();
                        }
                    }

                    @Override
                    public void onError(Throwable ex, boolean isOnCallback) {
                        hideLoading();
                        ToastUtil2.showNetworkError(UpdateRecordMainActivity.this);
                    }

                    @Override
                    public void onCancelled(org.xutils.common.Callback.CancelledException cex) {
                        hideLoading();
                    }

                    @Override
                    public void onFinished() {
                    }
                });
    }

    /**
     * 弹窗提示结果，确认后关闭页面
     */
    private void showSuccessDialog(String message) {
        // The dialog cannot be cancelled or dismissed by touching outside, so confirming, which
        // finishes the activity, is the only way out.
        ConfirmDialog messageDialog = new ConfirmDialog(UpdateRecordMainActivity.this, message, "返回");
        messageDialog.setMessageDialogListener(new ConfirmDialog.MessageDialogListener() {
            @Override
            public void onConfirm(String result) {
                finish();
            }
        });
        messageDialog.setCanceledOnTouchOutside(false);
        messageDialog.setCancelable(false);
        messageDialog.show();
    }

    /**
     * 封装保存的数据
     */
    private void saveFormToPrefs() {
        // An empty cycle or date makes it return after a toast, before any key is written. Callers
        // keep going, so preferences may still hold values from an earlier save.
        String growCycle = growCycleText.getText().toString().trim();//生长周期名称
        String plantTime = plantTimeText.getText().toString().trim();//种植日期
        if (TextUtils.isEmpty(growCycle)) {
            ToastUtil2.showToast(this, "生长周期不能为空");
            return;
        } else if (TextUtils.isEmpty(plantTime)) {
            ToastUtil2.showToast(this, "种植日期不能为空");
            return;
        }
        //缓存种植时间与生长周期到本地
        PrefsUtil.putPref(this, "PLANTTIME", plantTime);
        PrefsUtil.putPref(this, "GROWCYCLENAME", growCycle);
        // The type code is looked up by display name in the map for the current field type. A name
        // missing from that map stores null, and an unknown field type leaves the old code in
        // place.
        String currentText = operationTypeText.getText().toString().trim();//农事操作类型名称
        //缓存点击的农事操作类型codeid
        if (fieldType.equals("1")) {
            PrefsUtil.putPref(this, "FARMOPERATIONTYPECODE", vegetableOperationIds.get(currentText));
        } else if (fieldType.equals("2")) {
            PrefsUtil.putPref(this, "FARMOPERATIONTYPECODE", fieldOperationIds.get(currentText));
        } else if (fieldType.equals("3")) {
            PrefsUtil.putPref(this, "FARMOPERATIONTYPECODE", orchardOperationIds.get(currentText));
        }
        //缓存点击的农事操作类型
        PrefsUtil.putPref(this, "FARMOPERATIONTYPENAME", currentText);
    }

    /**
     * 获取作物生长周期
     */
    private void loadPlantGrowth() {
        // The crop id comes from the "PLANTID" preference, defaulting to "-1". Unlike queryRecord,
        // this request and its response are not encrypted.
        showLoading();
        String cropId = (String) PrefsUtil.getPref(this, "PLANTID", "-1");
        Map<String, String> params = new HashMap<>();
        params.put("AppID", (String) AppSettings.getInstance().getPreference("HMAPPID", ""));
        params.put("Access_Token", (String) AppSettings.getInstance().getPreference("HMACCESSTOKEN", ""));
        params.put("ID", cropId);
        String url = "https://api.agri.example:6006/HMApi/CropApi/FLGetPlantGrowth";
        HttpUtil.sendRequest(this, url, new Response.Listener<String>() {
            @Override
            public void onResponse(String content) {
                try {
                    // The content is parsed twice: as a JSONObject for the error helper and as a
                    // bean for the data.
                    JSONObject jsonObject = new JSONObject(content);
                    PlantGrowObject plantGrowObject = GsonUtil.GsonToBean(content, PlantGrowObject.class);
                    String statusCode = plantGrowObject.getCode();
                    if (statusCode.equals("0")) {
                        // On success, the growth names are copied into an array of the same size,
                        // which enables the grow-cycle dialog.
                        growCycles = (String[]) plantGrowObject.getPlantGrow().toArray(new String[plantGrowObject.getPlantGrow().size()]);
                    } else {
                        ErrorMessageHelper.showApiError(UpdateRecordMainActivity.this, jsonObject);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    // A parse failure shows a single-button dialog instead of only printing the
                    // error.
                    AppSettings.getInstance().showSingleButtonDialog(UpdateRecordMainActivity.this, "解析错误，请稍后再试", null);
                } finally {
                    hideLoading();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                ToastUtil2.showNetworkError(UpdateRecordMainActivity.this);
                hideLoading();
            }
        }, params);
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        if (!TextUtils.isEmpty(recordEntity.getId()) && !imagesChanged) {
            queryRecord();
        }
    }

    /**
     * 按原农事操作提交种植记录
     */
    public void submitWithOriginalOperation() {
        String growCycle = growCycleText.getText().toString().trim();//生长周期名称
        String plantTime = plantTimeText.getText().toString().trim();//种植日期
        String currentText = operationTypeText.getText().toString().trim();//农事操作类型名称
        if (TextUtils.isEmpty(growCycle)) {
            ToastUtil2.showToast(this, "生长周期不能为空");
            return;
        } else if (TextUtils.isEmpty(plantTime)) {
            ToastUtil2.showToast(this, "种植日期不能为空");
            return;
        }
        // Loading starts only after validation, so the early returns never leave it showing.
        showLoading();
        //缓存种植时间与生长周期到本地
        PrefsUtil.putPref(this, "PLANTTIME", plantTime);
        PrefsUtil.putPref(this, "GROWCYCLENAME", growCycle);
        //缓存原记录的农事操作类型codeid
        PrefsUtil.putPref(this, "FARMOPERATIONTYPECODE", recordItem.getFarmOperationTypeCode());
        //缓存原记录的农事操作类型
        PrefsUtil.putPref(this, "FARMOPERATIONTYPENAME", recordItem.getFarmOperationTypeName());
        UpdatePlantingRecord record = new UpdatePlantingRecord();
        if (currentText.contains("播种")) {
            record.setBZSeedBrand(recordItem.getBZSeedBrand());
            record.setGYIsClearCropLeaf(recordItem.getGYIsClearCropLeaf());
            record.setGYIsClearArea(recordItem.getGYIsClearArea());
            record.setGYClearMedicine(recordItem.getGYClearMedicine());
            record.setGYClearDescriptionName(recordItem.getGYClearDescriptionName());
            record.setGYClearDescriptionCode(recordItem.getGYClearDescriptionCode());
        } else if (currentText.contains("施肥")) {
            record.setSFTime(recordItem.getSFTime());
            record.setSFTimeCode(recordItem.getSFTimeCode());
            record.setSFTypeName(recordItem.getSFTypeName());
            record.setSFTypeCode(recordItem.getSFTypeCode());
            record.setSFMethodName(recordItem.getSFMethodName());
            record.setSFMethodCode(recordItem.getSFMethodCode());
            record.setSFCost(recordItem.getSFCost());
            record.setSFBrandName(recordItem.getSFBrandName());
        } else if (currentText.contains("整地")) {
            record.setZDIsSoilManage(recordItem.getZDIsSoilManage());
            record.setZDManageMethodName(recordItem.getZDManageMethodName());
            record.setZDManageMethodCode(recordItem.getZDManageMethodCode());
            record.setZDManageMedicine(recordItem.getZDManageMedicine());
            record.setZDManure(recordItem.getZDManure());
            record.setZDCost(recordItem.getZDCost());
        } else if (currentText.contains("施药")) {
            record.setSYMedicineFactory(recordItem.getSYMedicineFactory());
            record.setSYTime(recordItem.getSYTime());
            record.setSYBearTimeCode(recordItem.getSYBearTimeCode());
            record.setSYBearTimeName(recordItem.getSYBearTimeName());
            record.setSYDosageML(recordItem.getSYDosageML());
            record.setSYDosageTimes(recordItem.getSYDosageTimes());
            record.setSYPharmacyMethodCode(recordItem.getSYPharmacyMethodCode());
            record.setSYPharmacyMethodName(recordItem.getSYPharmacyMethodName());
            record.setSYPharmacyToolName(recordItem.getSYPharmacyToolName());
            record.setSYPharmacyToolCode(recordItem.getSYPharmacyToolCode());
            record.setSYPharmacyCost(recordItem.getSYPharmacyCost());
            record.setSYMedicineName(recordItem.getSYMedicineName());
        } else {
            if (showImageUrls.size() > 0) {
                hasShowImages = true;
            }
        }
        // Uses the same upload chain as submitRecord, with the same cached record id as the
        // target.
        if (hasShowImages) {
            uploadShowImagesAndRecord((String) PrefsUtil.getPref(this, "PLANTRECORDOFCROPID", ""), showImageUrls, record);
        } else {
            uploadRecord(record);
        }
    }
}
