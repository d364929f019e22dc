/*
 * Lets the user edit an existing fertilizing record. onFirstResume reads the record entry and
 * photo options from the launching intent and fills three name-to-id code maps from the local
 * system-code table. It then fetches the record details from the server and shows them in the
 * form. Tapping save validates the input and sends the edited fields through FieldRecordApi. On a
 * "0" result it uploads photoUrls as Show images, then originalPhotoUrls as Carousel images, and
 * finally shows a success dialog; the loading indicator stays up across this chain until one
 * branch hides it.
 */
package com.obrevio.hmapp.znf.fieldlog.view;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.obrevio.hmapp.R;
import com.obrevio.hmapp.sdklibrary.util.GsonUtil;
import com.obrevio.hmapp.znf.BaseFragmentActivity;
import com.obrevio.hmapp.znf.HMApplication;
import com.obrevio.hmapp.znf.data.DataAccessFactory;
import com.obrevio.hmapp.znf.data.FieldSysCodeDao;
import com.obrevio.hmapp.znf.entity.FieldSysCode;
import com.obrevio.hmapp.znf.util.AppSettings;
import com.obrevio.hmapp.znf.util.Validator;
import com.obrevio.hmapp.znf.util.DimenUtil;
import com.obrevio.hmapp.znf.util.ErrorMessageHelper;
import com.obrevio.hmapp.znf.util.SignUtil;
import com.obrevio.hmapp.znf.util.PrefsUtil;
import com.obrevio.hmapp.znf.util.DateUtil;
import com.obrevio.hmapp.znf.util.ToastUtil2;
import com.obrevio.hmapp.znf.util.FieldRecordApi;
import com.obrevio.hmapp.znf.util.HttpUtil;
import com.obrevio.hmapp.znf.util.Encryptor;
import com.obrevio.hmapp.znf.util.ImageUploader;
import com.obrevio.hmapp.znf.fieldlog.adapter.SelectPhotoAdapter;
import com.obrevio.hmapp.znf.fieldlog.modle.DeleteField_vegetable;
import com.obrevio.hmapp.znf.fieldlog.modle.DeleteField_vegetable_father;
import com.obrevio.hmapp.znf.fieldlog.modle.FieldOfCropRecordList;
import com.obrevio.hmapp.znf.fieldlog.modle.ShowFieldOfCropRecord;
import com.obrevio.hmapp.znf.fieldlog.modle.UpdatePlantingRecord;
import com.obrevio.hmapp.znf.view.FieldGridView;
import com.obrevio.hmapp.znf.view.ConfirmDialog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.xutils.view.annotation.ViewInject;
import org.json.JSONObject;

/**
 * 修改施肥记录
 */
public class UpdateRecordFertilizeActivity extends BaseFragmentActivity implements View.OnClickListener{

	@ViewInject(value = R.id.rLayout_titleBar)
	private RelativeLayout titleBar;
	@ViewInject(value = R.id.tv_fertilizeTime)
	private TextView fertilizeTimeView;
	@ViewInject(value = R.id.tv_fertilizeSpecies)
	private TextView fertilizeSpeciesView;
	@ViewInject(value = R.id.tv_fertilizeWay)
	private TextView fertilizeWayView;
	@ViewInject(value = R.id.et_fertilizeCost)
	private EditText fertilizeCostEdit;
	@ViewInject(value = R.id.et_fertilizeBrands)
	private EditText fertilizeBrandsEdit;
	@ViewInject(value = R.id.gv_seeMyField)
	private FieldGridView fieldGridView;
	@ViewInject(value = R.id.ll_seeMyPhoto)
	private LinearLayout photoLayout;
	/**
	 * Created only in setupPhotoGrid after the record details arrive, so it is null before then,
	 * which onActivityResult checks before using it.
	 */
	private SelectPhotoAdapter photoAdapter;
	/**
	 * The record's photos shown in the grid and uploaded as Show images on save. setupPhotoGrid
	 * hands this same list object to the adapter, and onActivityResult refills it in place before
	 * notifying the adapter.
	 */
	private ArrayList<String> photoUrls;
	/**
	 * Photo list from the intent's "key_string" extra; when not null it is uploaded as Carousel
	 * images after the Show upload succeeds.
	 */
	private ArrayList<String> originalPhotoUrls;
	/**
	 * From the "key_boolean" extra; when false, showRecord empties the server photos out of
	 * photoUrls before building the grid.
	 */
	private boolean keepOldPhotos;
	/**
	 * Holds the random key of the details request; the response callback decrypts with this same
	 * instance, so it must not be replaced before the reply arrives.
	 */
	private Encryptor cipher;
	/**
	 * Entry passed in as "sendEntity"; its id selects the record to fetch, and its operation type
	 * name is published to HMApplication when the success dialog is closed.
	 */
	private FieldOfCropRecordList recordList;
	//施用时间编号和施用时间名称
	private HashMap<String,String> fertilizeTimeCodes;
	/**
	 * Display names in table order for the option sheet; the map above turns a chosen name back
	 * into its code id when saving.
	 */
	private String[] fertilizeTimeNames;
	//施用种类编号和施用种类名称
	private HashMap<String,String> speciesCodes;
	private String[] speciesNames;
	//施用方式编号和施用方式名称
	private HashMap<String,String> wayCodes;
	private String[] wayNames;

	/**
	 * Matched in onRequestPermissionsResult; a grant under this code opens the adapter's image
	 * selector.
	 */
	public final int permissionRequestCode = 10;

	@Override
	protected int getLayoutId() {
		return R.layout.activity_updaterecord_fertilize;
	}

	@Override
	protected void onFirstResume() {
		setTitleText("施肥记录");
		showTitleLeft();
		setTitleContentVisible(true);
		// The title bar color comes from the saved skin preference, falling back to the default
		// hex color when nothing is stored.
		String skin = (String) AppSettings.getInstance().getPreference("KEY_SKININFO_SHOWCOLOR", "#2DBE60");
		titleBar.setBackground(new ColorDrawable(Color.parseColor(skin)));
		
		loadCodeTables();

		setTitleContent(createSaveButton(),new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				saveRecord();
			}
		});
		
		fertilizeTimeView.setOnClickListener(this);
		fertilizeSpeciesView.setOnClickListener(this);
		fertilizeWayView.setOnClickListener(this);

		photoUrls = new ArrayList<>();
		
		// The launching intent is expected to carry the serialized record entry, the original
		// photo list and the keep-photos flag under these keys.
		Bundle ordinaryData = getIntent().getExtras();
		recordList = (FieldOfCropRecordList) ordinaryData.getSerializable("sendEntity");
		originalPhotoUrls = ordinaryData.getStringArrayList("key_string");
		keepOldPhotos = ordinaryData.getBoolean("key_boolean");
		loadRecord(recordList.getId());
	}

	/**
	 * 获取施肥记录中的施用时间、施用种类、施用方式
	 */
	private void loadCodeTables() {
		// Each code type yields a names array for the pick dialogs and a name-to-id map. If two
		// entries share a name, the map keeps the later id while the array lists both names.
		FieldSysCodeDao sysCodeDao = DataAccessFactory.getInstance().createFieldSysCodeDao(this);
		//施用时间
		fertilizeTimeCodes = new HashMap<>();
		List<FieldSysCode> timeList = sysCodeDao.selectorDataByCodeType("9");	//9：施肥记录（施用时间）
		fertilizeTimeNames = new String[timeList.size()];
		for (int i = 0; i < timeList.size(); i++) {
			fertilizeTimeNames[i] = timeList.get(i).getCodeName();
			fertilizeTimeCodes.put(timeList.get(i).getCodeName(), timeList.get(i).getId());
		}
		//施用种类
		speciesCodes = new HashMap<>();
		List<FieldSysCode> speciesList = sysCodeDao.selectorDataByCodeType("10");	//10：施肥记录（施用种类）
		speciesNames = new String[speciesList.size()];
		for (int i = 0; i < speciesList.size(); i++) {
			speciesNames[i] = speciesList.get(i).getCodeName();
			speciesCodes.put(speciesList.get(i).getCodeName(),speciesList.get(i).getId());
		}
		//施用方式
		wayCodes = new HashMap<>();
		List<FieldSysCode> wayList = sysCodeDao.selectorDataByCodeType("11");
		wayNames = new String[wayList.size()];
		for (int i = 0; i < wayList.size(); i++) {
			wayNames[i] = wayList.get(i).getCodeName();
			wayCodes.put(wayList.get(i).getCodeName(),wayList.get(i).getId());
		}
	}

	/**
	 * Reads the form and stops at the first failed check with a toast or a field error. Only after
	 * every check passes does it show the loader and send the update.
	 */
	private void saveRecord() {
		// field check
		String fertilizeTime = fertilizeTimeView.getText().toString().trim();
		String fertilizeSpecies = fertilizeSpeciesView.getText().toString().trim();
		String fertilizeWay = fertilizeWayView.getText().toString().trim();
		String fertilizeCost = fertilizeCostEdit.getText().toString().trim();
		String fertilizeBrands = fertilizeBrandsEdit.getText().toString().trim();
		
		// At least a brand name or one photo is required; an empty brand together with an empty
		// photo list stops here.
		if (TextUtils.isEmpty(fertilizeBrands) && photoUrls.size() == 0){
			//品牌名称和肥料图片或者包装图片中至少填写一项
			ToastUtil2.show(this, "品牌名称和肥料图片或者包装图片中至少填写一项");
			return;
		}

		if (Validator.containsSpecialChar(fertilizeBrands)){
			ToastUtil2.show(this, "您输入的含有非法字符");
			return;
		}

		if (Validator.containsSpecialChar(fertilizeCost)){
			ToastUtil2.show(this, "您输入的含有非法字符");
			return;
		}

		// The cost is optional: an empty cost skips this check, and only a non-empty value must
		// pass the comma-separated text rule.
		if (!TextUtils.isEmpty(fertilizeCost) && !Validator.isCommaSeparatedText(fertilizeCost)){
			fertilizeCostEdit.setError("只允许字母、标点及数字输入，长度最大为20个字符");
			return;
		}

		showLoading();
		//提交数据
		UpdatePlantingRecord updatePlantingRecord = new UpdatePlantingRecord();
		updatePlantingRecord.setSFTime(fertilizeTime);
		// A name not found in its map, such as the empty text of a selector never chosen, yields a
		// null code here.
		updatePlantingRecord.setSFTimeCode(fertilizeTimeCodes.get(fertilizeTime));
		updatePlantingRecord.setSFTypeName(fertilizeSpecies);
		updatePlantingRecord.setSFTypeCode(speciesCodes.get(fertilizeSpecies));
		updatePlantingRecord.setSFMethodName(fertilizeWay);
		updatePlantingRecord.setSFMethodCode(wayCodes.get(fertilizeWay));
		updatePlantingRecord.setSFCost(fertilizeCost);
		updatePlantingRecord.setSFBrandName(fertilizeBrands);
		
		FieldRecordApi.updateRecord(UpdateRecordFertilizeActivity.this,
				updatePlantingRecord,
				new Response.Listener() {
					@Override
					public void onResponse(Object obj) {
						String str = (String) obj;
						try {
							// The response is decrypted with the key stored under the "num"
							// preference, then parsed as JSON to read its code.
							String encryptKey = (String)PrefsUtil.getPref(UpdateRecordFertilizeActivity.this, "num", "");
							Encryptor encryptor = new Encryptor(encryptKey);
							String json = encryptor.decrypt(str);
							JSONObject jsonObject = new JSONObject(json);
							String code = jsonObject.getString("code");
							// Only code "0" counts as success; any other code goes to
							// ErrorMessageHelper for its matching message.
							if (code.equals("0")) { //成功							
								if (photoUrls != null) {
									//添加的图片上传
									String farmKey = (String)PrefsUtil.getPref(UpdateRecordFertilizeActivity.this, "PLANTRECORDOFCROPID", "");
									uploadPhotos(farmKey,photoUrls);
								} else {
									hideLoading();
									showSuccessDialog("修改种植记录成功");
								}
							} else {
								hideLoading();
								ErrorMessageHelper.showApiErrorCode(UpdateRecordFertilizeActivity.this, code, "网络不给力，请稍后再试！");
							}
						} catch (Exception e) {
							hideLoading();
							e.printStackTrace();
							ToastUtil2.show(UpdateRecordFertilizeActivity.this, "网络不给力，请稍后再试！");
						}
					}
				}, 
				new Response.ErrorListener() {
					@Override
					public void onErrorResponse(VolleyError error) {
						hideLoading();
						ToastUtil2.showNetworkError(UpdateRecordFertilizeActivity.this);
					}
				});
	}

	/**
	 * 根据服务器的记录编号获取记录详情
	 * @param recordOfCropId
	 */
	private void loadRecord(String recordOfCropId) {
		// Builds a signed request. The inner object carries the record id, the member id and a
		// token signed over its data with the current time. The outer object pairs that same time
		// with it before JSON encoding.
		showLoading();

		//获取当前时间
		String date = DateUtil.getCurrentTime();

		//组装请求数据
		DeleteField_vegetable deleteField_vegetable = new DeleteField_vegetable();
		deleteField_vegetable.setId(recordOfCropId);
		deleteField_vegetable.setMemberId((String) PrefsUtil.getPref(this, "HMMemberId", ""));
		deleteField_vegetable.setMToken(SignUtil.signRequest(deleteField_vegetable.getAllData(), date));

		DeleteField_vegetable_father deleteField_vegetable_father = new DeleteField_vegetable_father();
		deleteField_vegetable_father.setA(date);
		deleteField_vegetable_father.setN(deleteField_vegetable);
		String json = GsonUtil.GsonString(deleteField_vegetable_father);

		//加密处理
		String sentB = SignUtil.randomDigits();
		String sentA = SignUtil.digitsToLetters(sentB);
		cipher = new Encryptor(sentB);
		// If encryption throws, cToken stays null, and string concatenation makes the header value
		// begin with the text "null".
		String cToken = null;
		try {
			cToken = cipher.encrypt(json);
		} catch (Exception e) {
			e.printStackTrace();
		}
		final String params = cToken + sentA;

		String url = "https://fieldlog.example:6007/FLApi/FieldOfCropRecordApi/QueryFieldOfCropRecordItem";

		Map<String, String> header = new HashMap<>();
		header.put("A", params);

		HttpUtil.request(this, url, new Response.Listener() {
			@Override
			public void onResponse(Object obj) {
				String str = (String) obj;
				try {
					// The reply is parsed into ShowFieldOfCropRecord. A "0" code fills the form,
					// and any other code shows the mapped error message.
					String json = cipher.decrypt(str);
					ShowFieldOfCropRecord showFieldOfCropRecord = GsonUtil.GsonToBean(json, ShowFieldOfCropRecord.class);
					String code = showFieldOfCropRecord.getCode();
					if (code.equals("0")) {
						ShowFieldOfCropRecord.FieldOfCropRecordItem record = showFieldOfCropRecord.getFieldOfCropRecordItem();
						//查询服务器的记录
						showRecord(record);
					} else {
						//根据错误码给出相应提示
						ErrorMessageHelper.showApiErrorCode(UpdateRecordFertilizeActivity.this, code, "网络不给力，请稍后再试！");
					}
				} catch (Exception e) {
					e.printStackTrace();
					ToastUtil2.show(UpdateRecordFertilizeActivity.this, "网络不给力，请稍后再试！");
				} finally {
					hideLoading();
				}
			}
		}, new Response.ErrorListener() {
			@Override
			public void onErrorResponse(VolleyError error) {
				hideLoading();
				ToastUtil2.showNetworkError(UpdateRecordFertilizeActivity.this);
			}
		}, header);
	}

	/**
	 * Copies only non-empty server fields into the form, so an empty value leaves the view's
	 * current text unchanged.
	 */
	private void showRecord(ShowFieldOfCropRecord.FieldOfCropRecordItem record) {
		String SFtime = record.getSFTime();
		if(!TextUtils.isEmpty(SFtime)) {
			fertilizeTimeView.setText(SFtime);
		}
		String SFTypeName = record.getSFTypeName();
		if (!TextUtils.isEmpty(SFTypeName)){
			fertilizeSpeciesView.setText(SFTypeName);
		}
		String SFMethodName = record.getSFMethodName();
		if (!TextUtils.isEmpty(SFMethodName)){
			fertilizeWayView.setText(SFMethodName);
		}
		String SFCost = record.getSFCost();
		if (!TextUtils.isEmpty(SFCost)){
			fertilizeCostEdit.setText(SFCost);
		}
		String SFBrandName = record.getSFBrandName();
		if (!TextUtils.isEmpty(SFBrandName)){
			fertilizeBrandsEdit.setText(SFBrandName);

		}
		//获取种植生长周期名
		fertilizeTimeView.setText((String)PrefsUtil.getPref(UpdateRecordFertilizeActivity.this, "GROWCYCLENAME", ""));

		// This local list shadows the field. Only images typed "Show" are copied into the field:
		// for example, two Show images and one Carousel image add two URLs.
		List<FieldOfCropRecordList.FieldOfCropRecordImageForReturn> photoUrls = record.getFieldOfCropRecordImageForReturn();
		if(photoUrls.size()>0){
			for(int i =0; i<photoUrls.size(); i++){
				if(photoUrls.get(i).getTypeCode().equals("Show")){
					this.photoUrls.add(photoUrls.get(i).getImageUrl());
				}
			}
		} else{
			photoLayout.setVisibility(View.GONE);
		}

		//判断用户选择是否显示'保持原有图片'
		if (!keepOldPhotos){
			this.photoUrls.clear();
		}

		photoLayout.setVisibility(View.VISIBLE);
		setupPhotoGrid(this.photoUrls);
	}

	/**
	 * Builds the title-bar save label: transparent background, white 16sp centered text, and 12 dp
	 * of right padding converted to pixels.
	 */
	private View createSaveButton() {
		TextView saveTextView = new TextView(UpdateRecordFertilizeActivity.this);
		saveTextView
				.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
						ViewGroup.LayoutParams.WRAP_CONTENT));
		saveTextView.setText("保存");
		saveTextView.setTextSize(16);
		saveTextView.setGravity(Gravity.CENTER);
		saveTextView.setBackgroundColor(getResources().getColor(R.color.transparent));
		saveTextView.setTextColor(getResources().getColor(R.color.white));
		saveTextView.setPadding(0, 0, DimenUtil.dpToPx(UpdateRecordFertilizeActivity.this, 12), 0);
		return saveTextView;
	}

	private void setupPhotoGrid(ArrayList<String> photoList) {
		// The adapter receives the same list object that onActivityResult later refills and that
		// saveRecord uploads.
		photoAdapter = new SelectPhotoAdapter(this, photoList,6,1);
		fieldGridView.setAdapter(photoAdapter);
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Request code 1000 with RESULT_OK replaces the whole photo list with the picker's
		// "select_result" extra. Results that arrive before the grid exists are ignored.
		if (requestCode == 1000 && resultCode == Activity.RESULT_OK && photoAdapter != null) {
			photoUrls.clear();
			photoUrls.addAll(data.getStringArrayListExtra("select_result"));
			photoAdapter.notifyDataSetChanged();
		}
	}

	@Override
	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
		super.onRequestPermissionsResult(requestCode, permissions, grantResults);
		switch (requestCode) {
		// The case label needs the field to be a final constant, which it is.
		case permissionRequestCode:
			if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {

				// photoAdapter is used directly here, so this path relies on the grid having been
				// set up.
				photoAdapter.openImageSelector();

			} else {
				ToastUtil2.show(this, "请打开存储权限");
			}
			break;
		}
	}

	/**
	 * The dialog cannot be dismissed by an outside tap or by back, so its button is the only way
	 * out. Clicking it publishes the operation type name and closes the screen.
	 */
	private void showSuccessDialog(final String message){
		ConfirmDialog dialog = new ConfirmDialog(this, message, "返回");
		dialog.setMessageDialogListener(new ConfirmDialog.MessageDialogListener() {
			@Override
			public void onButtonClick(String mText) {
				HMApplication.updatePlantRecord = recordList.getFarmOperationTypeName();
				finish();
			}
		});
		dialog.setCanceledOnTouchOutside(false);
		dialog.setCancelable(false);
		dialog.show();
	}

	@Override
	public void onClick(View v) {
		// Species and way taps open the option sheet with their code names. The time view has no
		// case here, so its taps fall through and do nothing.
		switch (v.getId()){
			case R.id.tv_fertilizeSpecies:
				showOptionDialog(speciesNames, fertilizeSpeciesView, "请选择施肥种类");
				break;
			case R.id.tv_fertilizeWay:
				showOptionDialog(wayNames, fertilizeWayView, "请选择施肥方式");
				break;
		}
	}

	/**
	 * The picked name is written into the given TextView, and saveRecord later maps that text back
	 * to its code through the matching map.
	 */
	private void showOptionDialog(final String[] data,final TextView textView, String title) {
		final com.flyco.dialog.widget.ActionSheetDialog dialog = new com.flyco.dialog.widget.ActionSheetDialog(this, data, null);
		dialog.title(title).show();
		dialog.setOnOperItemClickL(new com.flyco.dialog.listener.OnOperItemClickL() {
			@Override
			public void onOperItemClick(AdapterView<?> parent, View view, int position,
					long id) {
				textView.setText(data[position]);
				dialog.cancel();
			}

		});
	}

	/**
	 * Uploads photoUrls as Show images. On a "0" code it continues with the Carousel upload when
	 * originalPhotoUrls exists, and otherwise finishes with the success dialog. A decrypt or parse
	 * failure only hides the loader, with no toast.
	 */
	private void uploadPhotos(final String farmKey, List<String> photoUrls) {
		ImageUploader.uploadImages(this, farmKey, "CropRecord", "Show", photoUrls, new org.xutils.common.Callback.CommonCallback() {
			@Override
			public void onSuccess(Object entity) {
				String str = (String) entity;
				try {
					String encryptKey = (String)PrefsUtil.getPref(UpdateRecordFertilizeActivity.this, "num", "");
					Encryptor encryptor = new Encryptor(encryptKey);
					String json = encryptor.decrypt(str);
					JSONObject jsonObject = new JSONObject(json);
					String code = jsonObject.getString("code");
					if (code.equals("0")) { //成功
						if (originalPhotoUrls != null) {
							uploadCarousel(farmKey, originalPhotoUrls);
						} else {
							hideLoading();
							showSuccessDialog("修改种植记录成功");
						}
					} else {
						hideLoading();
						ErrorMessageHelper.showApiErrorCode(UpdateRecordFertilizeActivity.this, code, "网络不给力，请稍后再试！");
					}
				} catch (Exception e) {
					e.printStackTrace();
					hideLoading();
				}
			}

			@Override
			public void onError(Throwable throwable, boolean b) {
				hideLoading();
				ToastUtil2.showNetworkError(UpdateRecordFertilizeActivity.this);
			}

			@Override
			public void onCancelled(org.xutils.common.Callback.CancelledException e) {
				hideLoading();
			}

			// Nothing is done here: each outcome either hides the loader in its own callback or
			// hands off to the next upload.
			@Override
			public void onFinished() {
			}
		});
	}

	/**
	 * The last step of the save chain, using the same decrypt-and-check as the Show upload. A "0"
	 * code shows the success dialog, whose button closes the screen.
	 */
	private void uploadCarousel(String farmKey, List<String> carouselUrls) {
		ImageUploader.uploadImages(this, farmKey, "CropRecord", "Carousel", carouselUrls, new org.xutils.common.Callback.CommonCallback() {
			@Override
			public void onSuccess(Object entity) {
				String str = (String) entity;
				try {
					String encryptKey = (String)PrefsUtil.getPref(UpdateRecordFertilizeActivity.this, "num", "");
					Encryptor encryptor = new Encryptor(encryptKey);
					String json = encryptor.decrypt(str);
					JSONObject jsonObject = new JSONObject(json);
					String code = jsonObject.getString("code");
					if (code.equals("0")) { //成功
						hideLoading();
						showSuccessDialog("修改种植记录成功");
					} else {
						hideLoading();
						ErrorMessageHelper.showApiErrorCode(UpdateRecordFertilizeActivity.this, code, "网络不给力，请稍后再试！");
					}
				} catch (Exception e) {
					e.printStackTrace();
					hideLoading();
				}
			}

			@Override
			public void onError(Throwable throwable, boolean b) {
				hideLoading();
				ToastUtil2.showNetworkError(UpdateRecordFertilizeActivity.this);
			}

			@Override
			public void onCancelled(org.xutils.common.Callback.CancelledException e) {
				hideLoading();
			}

			@Override
			public void onFinished() {
			}
		});
	}
}
