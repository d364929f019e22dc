/*
 * Builds the screen that creates or edits a vegetable crop record on a field, chosen by the
 * "key_string" extra: "new" binds Save to the add request, and any other value first loads the
 * crop, fills the form and then binds Save to the update request. Every request follows the same
 * path: fill a bean, sign it with a Unix-seconds timestamp, wrap it as A (timestamp) and N (bean),
 * serialize to JSON, AES-encrypt with a fresh random-digit key, append the letter form of that
 * key, and post it as parameter "A". After a successful save the photos are uploaded, and a
 * confirm dialog closes the screen. The crop name picked on search screens comes back through the
 * static HMApplication.prodectCategorySearchName, which onRestart reads.
 */
package com.obrevio.hmapp.znf.fieldlog.view;

import android.app.DatePickerDialog;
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
import android.widget.DatePicker;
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
import com.obrevio.hmapp.znf.activity.FieldLogCropFindActivity;
import com.obrevio.hmapp.znf.activity.ProductCategoryActivity2;
import com.obrevio.hmapp.znf.data.DataAccessFactory;
import com.obrevio.hmapp.znf.data.FieldSysCodeDao;
import com.obrevio.hmapp.znf.entity.FieldSysCode;
import com.obrevio.hmapp.znf.fieldlog.adapter.SelectPhotoAdapter;
import com.obrevio.hmapp.znf.fieldlog.modle.AddCropVegetables;
import com.obrevio.hmapp.znf.fieldlog.modle.AddCropVegetables_father;
import com.obrevio.hmapp.znf.fieldlog.modle.FieldBean;
import com.obrevio.hmapp.znf.fieldlog.modle.ShowCropBean;
import com.obrevio.hmapp.znf.fieldlog.modle.ShowFieldData;
import com.obrevio.hmapp.znf.fieldlog.modle.ShowFieldData_father;
import com.obrevio.hmapp.znf.fieldlog.modle.UpdateCropVegetables;
import com.obrevio.hmapp.znf.fieldlog.modle.UpdateCropVegetables_father;
import com.obrevio.hmapp.znf.util.AesCipher;
import com.obrevio.hmapp.znf.util.AppSettings;
import com.obrevio.hmapp.znf.util.DateUtil;
import com.obrevio.hmapp.znf.util.DialogUtil;
import com.obrevio.hmapp.znf.util.DimenUtil;
import com.obrevio.hmapp.znf.util.ErrorMessageHelper;
import com.obrevio.hmapp.znf.util.HttpUtil;
import com.obrevio.hmapp.znf.util.ImageUploader;
import com.obrevio.hmapp.znf.util.PrefsUtil;
import com.obrevio.hmapp.znf.util.SignUtil;
import com.obrevio.hmapp.znf.util.ToastUtil2;
import com.obrevio.hmapp.znf.util.Validator;
import com.obrevio.hmapp.znf.view.ConfirmDialog;
import com.obrevio.hmapp.znf.view.FieldGridView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public class AddCropVegetablesActivity extends BaseFragmentActivity implements View.OnClickListener {
	/**
	 * Matched in onRequestPermissionsResult; when storage access is granted there, the photo
	 * adapter's image selector opens.
	 */
	public final int PERMISSION_STORAGE_REQUEST_CODE = 10;

	@org.xutils.view.annotation.ViewInject(value = R.id.rLayout_titleBar)
	protected RelativeLayout titleBar;

	@org.xutils.view.annotation.ViewInject(value = R.id.gv_addMyCrops)
	private FieldGridView addCropGrid;

	@org.xutils.view.annotation.ViewInject(value = R.id.tv_cropName)
	protected TextView cropNameView;

	@org.xutils.view.annotation.ViewInject(value = R.id.et_cropVariety)
	protected EditText cropVarietyView;

	@org.xutils.view.annotation.ViewInject(value = R.id.et_cropArea)
	protected EditText cropAreaView;

	@org.xutils.view.annotation.ViewInject(value = R.id.tv_cropTime)
	protected TextView cropTimeView;

	@org.xutils.view.annotation.ViewInject(value = R.id.tv_isSeedDealWith)
	private TextView seedDealView;

	@org.xutils.view.annotation.ViewInject(value = R.id.tv_cropPlantMethod)
	private TextView plantMethodView;

	@org.xutils.view.annotation.ViewInject(value = R.id.et_medicineStyle)
	private TextView medicineView;

	@org.xutils.view.annotation.ViewInject(value = R.id.tv_find)
	private TextView findView;

	@org.xutils.view.annotation.ViewInject(value = R.id.gv_seeMyPhoto)
	private FieldGridView seeMyPhotoGrid;

	@org.xutils.view.annotation.ViewInject(value = R.id.ll_seeMyPhoto)
	protected LinearLayout seeMyPhotoLayout;

	@org.xutils.view.annotation.ViewInject(value = R.id.ll_newCreatePhoto)
	protected LinearLayout newPhotoLayout;

	/**
	 * fillCropForm maps a server value of "1" to the first entry and any other non-empty value to
	 * the second; both save paths map the first entry back to "1" and everything else, including
	 * an empty field, to "0".
	 */
	private String[] yesNoOptions = { "是", "否" };
	/**
	 * Filled by loadPlantMethodOptions in DAO order, so a dialog position indexes straight into
	 * this array.
	 */
	private String[] plantMethodOptions;
	protected FieldBean fieldInfo;

	/**
	 * One list instance shared with photoAdapter; every update clears and refills it in place so
	 * the adapter keeps seeing the same list.
	 */
	protected ArrayList<String> imagePaths;
	/**
	 * Maps a planting method's display name to its id; both saves look up the text shown in
	 * plantMethodView, so text not taken from the list yields a null code.
	 */
	private HashMap<String, String> plantMethodCodes;
	private SelectPhotoAdapter photoAdapter;
	/**
	 * Index 0 holds the picked crop name and index 1 its plant id, or "-1" when there is none;
	 * both start as null until onRestart or fillCropForm sets them, and the save requests send
	 * index 1.
	 */
	protected String[] plantIds = new String[2];
	/**
	 * Replaced by each request; the response handlers read this field rather than a local, so they
	 * decrypt with whichever key the most recent request created.
	 */
	protected AesCipher cipher;

	@Override
	protected int getLayoutId() {
		return R.layout.activity_addcrop_vegetables;
	}

	@Override
	protected void onFirstResume() {
		showTitleLeft();
		// Title bar colour comes from the saved skin setting, with a green hex default.
		String colorName = (String) AppSettings.getInstance().getPreference("KEY_SKININFO_SHOWCOLOR", "#2DBE60");
		titleBar.setBackground(new ColorDrawable(Color.parseColor(colorName)));
		// Must exist before setupPhotoAdapter runs, because the adapter is built around this list.
		imagePaths = new ArrayList<String>();
		// Cleared so that onRestart does not apply a crop pick left over from an earlier screen.
		HMApplication.prodectCategorySearchName ="";
		loadPlantMethodOptions();
		// The extras must carry both "sendEntity" and "key_string"; a missing key_string makes
		// key.equals throw.
		Bundle bundle= getIntent().getExtras();
		fieldInfo = (FieldBean) bundle.getSerializable("sendEntity");
		String key = bundle.getString("key_string");
		// In new mode the existing-photo section is hidden and Save is bound at once; in edit mode
		// Save is bound only after requestCropInfo's response reaches fillCropForm.
		if (key.equals("new")) {
			setTitleText("新增作物信息");
			seeMyPhotoLayout.setVisibility(View.GONE);
			setupPhotoAdapter("new");
			bindAddSave();
		} else {
			setTitleText("修改作物信息");
			setupPhotoAdapter("update");
			newPhotoLayout.setVisibility(View.GONE);
			requestCropInfo();
		}

		cropTimeView.setOnClickListener(this);
		plantMethodView.setOnClickListener(this);
		seedDealView.setOnClickListener(this);
		findView.setOnClickListener(this);
		cropNameView.setOnClickListener(this);
	}

	// Loads the planting methods (code type "16") and their codes
	private void loadPlantMethodOptions() {
		FieldSysCodeDao dao = DataAccessFactory.getInstance().createFieldSysCodeDao(this);
		plantMethodCodes = new HashMap<String, String>();
		List<FieldSysCode> list = dao.selectorDataByCodeType("16");
		// The array and the map are filled in the same loop, so position i in the dialog and the
		// code looked up by name refer to the same row; if two rows share a name, the map keeps
		// the id of the later one.
		plantMethodOptions = new String[list.size()];
		for (int i = 0; i < list.size(); i++) {
			plantMethodOptions[i] = list.get(i).getCodeName();
			plantMethodCodes.put(list.get(i).getCodeName(), list.get(i).getId());
		}
	}


	/**
	 * Fetches the crop named by fieldInfo.getCropId(); on response code "0" it hands the decoded
	 * ShowCropBean to fillCropForm.
	 */
	public void requestCropInfo() {
		showLoading();
		String timeStampSrc = DateUtil.currentUnixSeconds();
		ShowFieldData fieldBean = new ShowFieldData();
		fieldBean.setId(fieldInfo.getCropId());
		fieldBean.setMemberId((String) PrefsUtil.getPref(AddCropVegetablesActivity.this, "HMMemberId", ""));
		// The token is signed over the bean's data with the same timestamp that is sent as A, so
		// both values travel together in one request.
		fieldBean.setMToken(SignUtil.signRequest(fieldBean.getAllData(), timeStampSrc));

		ShowFieldData_father father = new ShowFieldData_father();
		father.setA(timeStampSrc);
		father.setN(fieldBean);

		String jsonString = GsonUtil.GsonString(father);

		// The random digits are the AES key; their letter form is appended after the ciphertext so
		// the receiver can recover the key from the same parameter.
		String num = SignUtil.randomDigits();
		String secretKeyToLetter = SignUtil.digitsToLetters(num);
		cipher = new AesCipher(num);
		String encrypted = null;
		try {
			encrypted = cipher.encrypt(jsonString);
		} catch (Exception e1) {
			e1.printStackTrace();
		}
		jsonString = encrypted + secretKeyToLetter;
		Map<String, String> params = new HashMap<>();
		params.put("A", jsonString);
		String url = "https://fieldlog.example:6007/FLApi/CropApi/SreachCropInfo";
		HttpUtil.request(this, url, new Response.Listener<String>() {
			@Override
			public void onResponse(String response) {
				parseResponse(response);
			}
			// Response code "0" fills the form, any other code goes to the error helper, and an
			// exception shows the network toast; the finally block hides the spinner on all three
			// paths.
			public void parseResponse(String response) {
				try {
					String s = cipher.decrypt(response);
					ShowCropBean cropbean = GsonUtil.GsonToBean(s, ShowCropBean.class);
					String code = cropbean.getCode();
					if (code.equals("0")) {
						fillCropForm(cropbean);
					} else {
						ErrorMessageHelper.showApiErrorCode(AddCropVegetablesActivity.this, code,
								"网络不给力，请稍后再试！");
					}
				} catch (Exception e) {
					e.printStackTrace();
					ToastUtil2.showToast(AddCropVegetablesActivity.this, "网络不给力，请稍后再试！");
				} finally {
					hideLoading();
				}
			}
		}, new Response.ErrorListener() {
			@Override
			public void onErrorResponse(VolleyError error) {
				ToastUtil2.showNetworkError(AddCropVegetablesActivity.this);
				hideLoading();
			}
		}, params);
	}

	/**
	 * Null or empty fields become "" before being shown, so setText never receives null; a seed
	 * value of "1" shows the first yes/no option, any other non-empty value the second, and empty
	 * stays blank.
	 */
	public void fillCropForm(ShowCropBean cropbean) {
		String cropName = cropbean.getCropName();
		String cropType = cropbean.getCropType();
		String cropArea = cropbean.getCropArea();
		String cropTime = cropbean.getCropPlantTime();
		String plantMethod = cropbean.getCropPlantMethodName();
		String seedDeal = cropbean.getIsSeedManage();
		String medicineStyle = cropbean.getMedicineAndMethod();

		// A missing plant id is stored as "-1" so the update request always sends a value.
		if (!TextUtils.isEmpty(cropbean.getPlantId())) {
			plantIds[1] = cropbean.getPlantId();
		} else {
			plantIds[1] = "-1";
		}

		cropName = TextUtils.isEmpty(cropName) ? "" : cropName;
		cropType = TextUtils.isEmpty(cropType) ? "" : cropType;
		cropArea = TextUtils.isEmpty(cropArea) ? "" : cropArea;
		cropTime = TextUtils.isEmpty(cropTime) ? "" : cropTime;
		plantMethod = TextUtils.isEmpty(plantMethod) ? "" : plantMethod;
		seedDeal = TextUtils.isEmpty(seedDeal) ? "" : seedDeal.equals("1") ? "是" : "否";
		medicineStyle = TextUtils.isEmpty(medicineStyle) ? "" : medicineStyle;

		cropNameView.setText(cropName);
		cropVarietyView.setText(cropType);
		cropAreaView.setText(cropArea);
		cropTimeView.setText(cropTime);
		plantMethodView.setText(plantMethod);
		seedDealView.setText(seedDeal);
		medicineView.setText(medicineStyle);

		// 获取多图片地址集合
		List<ShowCropBean.ImageList> images = cropbean.getImageList();
		// This runs inside the response handler's try block, so an exception here (a missing image
		// list, for instance) shows the network toast; the photo list is only replaced when the
		// server returns at least one image.
		if (images.size() > 0) {
			seeMyPhotoLayout.setVisibility(View.VISIBLE);
			imagePaths.clear();
			for (int i = 0; i < images.size(); i++) {
				imagePaths.add(images.get(i).getImageUrl());
			}
		}
		// The adapter already exists from onFirstResume, so this call only refreshes it with the
		// new paths.
		setupPhotoAdapter("update");
		// Binding Save here, after the form is filled, means edits cannot be submitted before the
		// stored values have loaded.
		bindUpdateSave();
	}

	private void bindAddSave() {
		setTitleContentVisible(true);
		setTitleContent(createSaveButton(), new View.OnClickListener() {

			@Override
			public void onClick(View view) {
				final String cropName = cropNameView.getText().toString().trim();
				final String variety = cropVarietyView.getText().toString().trim();// 可空
				final String area = cropAreaView.getText().toString().trim();
				final String cropTime = cropTimeView.getText().toString().trim();
				final String plantMethod = plantMethodView.getText().toString().trim();
				final String seedDeal = seedDealView.getText().toString().trim();// 可空
				final String medicine = medicineView.getText().toString().trim();// 可空
				// Name, area, time and planting method are required; variety, seed treatment and
				// medicine may be empty.
				if (TextUtils.isEmpty(cropName) || TextUtils.isEmpty(area) || TextUtils.isEmpty(cropTime)
						|| TextUtils.isEmpty(plantMethod)) {
					ToastUtil2.showToast(AddCropVegetablesActivity.this, "不能填写为空");
					return;
				}
				// Only the first rule that fails in this chain is reported, and nothing is sent
				// until every rule passes.
				if (Validator.containsSpecialChar(cropName)) {
					ToastUtil2.showToast(AddCropVegetablesActivity.this, "输入的不能含有非法字符");
				} else if (!area.startsWith(".") && Double.valueOf(fieldInfo.getFieldArea()) < Double.valueOf(area)) {
					ToastUtil2.showToast(AddCropVegetablesActivity.this, "您的作物种植面积不能大于田地的面积");
				} else if (!TextUtils.isEmpty(variety) && !Validator.isChineseWord(variety)) {
					cropVarietyView.setError("请输入8个字符内的汉字");
				} else if (Validator.getDecimalPlaces(area) > 1 || area.startsWith(".")) {
					cropAreaView.setError("只允许保留一位小数");
				} else if (Double.valueOf(area) < 1) {
					cropAreaView.setError("面积不能小于1");
				} else if (!TextUtils.isEmpty(medicine) && !Validator.isChineseAlnumTitle(medicine)) {
					medicineView.setError("只允许输入数字，字母。字符长度最大为30个字符");
				} else {
					if (TextUtils.isEmpty(seedDeal)) {
					}
					// An empty seed-treatment field is sent as "0".
					String seedDeal_ = seedDeal.equals("是") ? "1" : "0";
					showLoading();
					String timeStampSrc = DateUtil.currentUnixSeconds();
					AddCropVegetables cv = new AddCropVegetables();
					cv.setMemberId((String) PrefsUtil.getPref(AddCropVegetablesActivity.this, "HMMemberId", ""));
					cv.setFieldId(fieldInfo.getId());
					cv.setCropName(cropName);
					cv.setCropType(variety);
					cv.setCropArea(area);
					cv.setCropPlantTime(cropTime);
					cv.setCropPlantMethodName(plantMethod);
					cv.setCropPlantMethodCode(plantMethodCodes.get(plantMethod));
					cv.setIsSeedManage(seedDeal_);
					cv.setMedicineAndMethod(medicine);
					// New mode never runs fillCropForm, so this id comes only from onRestart and
					// stays null if no crop was picked there.
					cv.setPlantId(plantIds[1]);
					cv.setMToken(SignUtil.signRequest(cv.getAllData(), timeStampSrc));

					AddCropVegetables_father father = new AddCropVegetables_father();
					father.setA(timeStampSrc);
					father.setN(cv);

					String jsonString = GsonUtil.GsonString(father);

					String num = SignUtil.randomDigits();
					String secretKeyToLetter = SignUtil.digitsToLetters(num);
					cipher = new AesCipher(num);
					String encrypted = null;
					try {
						encrypted = cipher.encrypt(jsonString);
						// Line breaks are removed from the ciphertext so that the key letters
						// appended next follow it directly in one line.
						encrypted = encrypted.replaceAll("\r", "").replaceAll("\n", "");
					} catch (Exception e1) {
						e1.printStackTrace();
					}
					jsonString = encrypted + secretKeyToLetter;
					Map<String, String> params = new HashMap<String, String>();
					params.put("A", jsonString);
					String url = "https://fieldlog.example:6007/FLApi/CropApi/AddCropForVegetables";
					HttpUtil.request(AddCropVegetablesActivity.this, url, new Response.Listener<String>() {
						@Override
						public void onResponse(String response) {
							parseResponse(response);
						}
						public void parseResponse(String response) {
							try {
								String s = cipher.decrypt(response);
								JSONObject jsonObject = new JSONObject(s);
								String code = jsonObject.getString("code");
								if (code.equals("0")) {
									// The new crop's "Id" from the response is the target the
									// photos are uploaded to.
									String id = jsonObject.getString("Id");
									// With photos, the upload callback shows the result dialog;
									// without them it is shown here at once.
									if (imagePaths.size() > 0) {
										uploadPhotosThenFinish(id, imagePaths, "新建作物完成");
									} else {
										hideLoading();
										showResultDialog("新建作物完成");
									}
								} else {
									hideLoading();
									ErrorMessageHelper.showApiErrorCode(AddCropVegetablesActivity.this, code,
											"网络不给力，请稍后再试！");
								}
							} catch (Exception e) {
								hideLoading();
								ToastUtil2.showToast(AddCropVegetablesActivity.this, "网络不给力，请稍后再试！");
								e.printStackTrace();
							}
						}
					}, new Response.ErrorListener() {
						@Override
						public void onErrorResponse(VolleyError error) {
							ToastUtil2.showNetworkError(getBaseContext());
							hideLoading();
						}
					}, params);
				}
			}
		});
	}

	/**
	 * Uploads the paths under the given crop id with fixed category labels and shows message in
	 * the closing dialog only when the decrypted reply has code "0". The reply is decrypted with a
	 * key read from the "num" preference, not from the cipher field. The spinner is hidden on
	 * success, on an error code, on an exception, on a transport error and on cancel; onFinished
	 * does nothing.
	 */
	protected void uploadPhotosThenFinish(String id, List<String> pathToUpload, String message) {
		ImageUploader.upload(this, id, "CropFile", "Carousel", pathToUpload,
				new org.xutils.common.Callback.CommonCallback<String>() {
					@Override
					public void onSuccess(String response) {
						parseResponse(response);
					}
					public void parseResponse(String response) {
						try {
							String num = (String) PrefsUtil.getPref(AddCropVegetablesActivity.this, "num", "");
							String s = new AesCipher(num).decrypt(response);
							JSONObject jsonObject = new JSONObject(s);
							String code = jsonObject.getString("code");
							if (code.equals("0")) {
								hideLoading();
								showResultDialog(message);
							} else {
								hideLoading();
								ErrorMessageHelper.showApiErrorCode(AddCropVegetablesActivity.this, code,
										"网络不给力，请稍后再试！");
							}
						} catch (Exception e) {
							e.printStackTrace();
							hideLoading();
						}
					}
					@Override
					public void onError(Throwable ex, boolean isOnCallback) {
						hideLoading();
						ToastUtil2.showNetworkError(AddCropVegetablesActivity.this);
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
	 * Applies the same validation chain as the add path but updates the crop named by
	 * fieldInfo.getCropId() instead of creating one under the field id.
	 */
	private void bindUpdateSave() {
		setTitleContentVisible(true);
		setTitleContent(createSaveButton(), new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				final String cropName = cropNameView.getText().toString().trim();
				final String variety = cropVarietyView.getText().toString().trim();
				final String area = cropAreaView.getText().toString().trim();
				final String cropTime = cropTimeView.getText().toString().trim();
				final String plantMethod = plantMethodView.getText().toString().trim();
				final String seedDeal = seedDealView.getText().toString().trim();
				final String medicine = medicineView.getText().toString().trim();
				if (TextUtils.isEmpty(cropName) || TextUtils.isEmpty(area) || TextUtils.isEmpty(cropTime) || TextUtils.isEmpty(plantMethod)) {
					ToastUtil2.showToast(AddCropVegetablesActivity.this, "不能填写为空");
					return;
				}

				if (Validator.containsSpecialChar(cropName)) {
					ToastUtil2.showToast(AddCropVegetablesActivity.this, "输入的不能含有非法字符");
				} else if (!area.startsWith(".") && Double.valueOf(fieldInfo.getFieldArea()) < Double.valueOf(area)) {
					ToastUtil2.showToast(AddCropVegetablesActivity.this, "您的作物种植面积不能大于田地的面积");
				} else if (!TextUtils.isEmpty(variety) && !Validator.isChineseWord(variety)) {
					cropVarietyView.setError("请输入8个字符内的汉字");
				} else if (Validator.getDecimalPlaces(area) > 1 || area.startsWith(".")) {
					cropAreaView.setError("只允许保留一位小数");
				} else if (Double.valueOf(area) < 1) {
					cropAreaView.setError("面积不能小于1");
				} else if (!TextUtils.isEmpty(medicine) && !Validator.isChineseAlnumTitle(medicine)) {
					medicineView.setError("只允许输入数字，字母。字符长度最大为30个字符");
				} else {
					showLoading();
					String timeStampSrc = DateUtil.currentUnixSeconds();
					UpdateCropVegetables cv = new UpdateCropVegetables();
					cv.setMemberId((String) PrefsUtil.getPref(AddCropVegetablesActivity.this, "HMMemberId", ""));
					cv.setId(fieldInfo.getCropId());
					cv.setCropName(cropName);
					cv.setCropType(variety);
					cv.setCropArea(area);
					cv.setCropPlantTime(cropTime);
					cv.setCropPlantMethodName(plantMethod);
					cv.setCropPlantMethodCode(plantMethodCodes.get(plantMethod));
					// An empty seed-treatment field is sent as "0", the same as the add path.
					cv.setIsSeedManage(seedDeal.equals("是") ? "1" : "0");
					cv.setMedicineAndMethod(medicine);
					cv.setPlantId(plantIds[1]);
					cv.setMToken(SignUtil.signRequest(cv.getAllData(), timeStampSrc));

					UpdateCropVegetables_father father = new UpdateCropVegetables_father();
					father.setA(timeStampSrc);
					father.setN(cv);
					String jsonString = GsonUtil.GsonString(father);
					String num = SignUtil.randomDigits();
					String secretKeyToLetter = SignUtil.digitsToLetters(num);
					cipher = new AesCipher(num);
					String encrypted = null;
					try {
						encrypted = cipher.encrypt(jsonString);
						encrypted = encrypted.replaceAll("\r", "").replaceAll("\n", "");
					} catch (Exception e1) {
						e1.printStackTrace();
					}
					jsonString = encrypted + secretKeyToLetter;
					Map<String, String> params = new HashMap<>();
					params.put("A", jsonString);
					String url = "https://fieldlog.example:6007/FLApi/CropApi/UpdateCropForVegetables";
					HttpUtil.request(AddCropVegetablesActivity.this, url, new Response.Listener<String>() {
						@Override
						public void onResponse(String response) {
							parseResponse(response);
						}
						public void parseResponse(String response) {
							try {
								String s = cipher.decrypt(response);
								JSONObject jsonObject = new JSONObject(s);
								String code = jsonObject.getString("code");
								if (code.equals("0")) {
									// Photos are always passed on to the uploader after a
									// successful update: an empty list is passed as null, a
									// non-empty one as it stands.
									if (imagePaths != null) {
										if (imagePaths.size() == 0) {
											uploadPhotosThenFinish(fieldInfo.getCropId(), null , "修改作物完成");
										} else {
											uploadPhotosThenFinish(fieldInfo.getCropId(),imagePaths, "修改作物完成");
										}
									}else{
										hideLoading();
										showResultDialog("修改作物完成");
									}
								} else {
									hideLoading();
									ErrorMessageHelper.showApiErrorCode(AddCropVegetablesActivity.this, code,
											"网络不给力，请稍后再试！");
								}
							} catch (Exception e) {
								hideLoading();
								ToastUtil2.showToast(AddCropVegetablesActivity.this, "网络不给力，请稍后再试！");
								e.printStackTrace();
							}
						}
					}, new Response.ErrorListener() {
						@Override
						public void onErrorResponse(VolleyError error) {
							ToastUtil2.showNetworkError(getBaseContext());
							hideLoading();
						}
					}, params);
				}
			}
		});
	}

	/**
	 * The first call creates the adapter around imagePaths and attaches it to the add grid in
	 * "new" mode or to the view grid otherwise; any later call ignores mode and only refreshes the
	 * adapter, so the grid chosen first stays fixed.
	 */
	protected void setupPhotoAdapter(String mode) {
		if (photoAdapter == null) {
			photoAdapter = new SelectPhotoAdapter(this, imagePaths, 6, 1);
			if (mode.equals("new")) {
				addCropGrid.setAdapter(photoAdapter);
			} else {
				seeMyPhotoGrid.setAdapter(photoAdapter);
			}
		} else {
			photoAdapter.notifyDataSetChanged();
		}
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.tv_cropTime:
			DialogUtil.showDatePicker(this, new DatePickerDialog.OnDateSetListener() {
				@Override
				public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
					String month;
					String day;
					// monthOfYear is zero-based, so one is added and single digits are padded:
					// monthOfYear 2 gives "03", and the text becomes year + "-03".
					if ((monthOfYear + 1) <= 9) {
						month = "0" + String.valueOf(monthOfYear + 1);
					} else {
						month = String.valueOf(monthOfYear + 1);
					}
					if (dayOfMonth <= 9) {
						day = "0" + String.valueOf(dayOfMonth);
					} else {
						day = String.valueOf(dayOfMonth);
					}

					// Only year and month are shown
					String dateTime = year + "-" + month;
					cropTimeView.setText(dateTime);
				}
			});
			break;
		case R.id.tv_isSeedDealWith:
			// Writes the chosen "是" or "否" into the seed-treatment field, which both save paths
			// then map to "1" or "0".
			showOptionDialog(yesNoOptions, seedDealView, "种子是否处理");
			break;
		case R.id.tv_cropPlantMethod:
			showOptionDialog(plantMethodOptions, plantMethodView, "种植方式");
			break;
		// Both search screens are opened with the vegetable category; the pick comes back through
		// the static search name that onRestart reads.
		case R.id.tv_find:
			Intent intent = new Intent(this, ProductCategoryActivity2.class);
			intent.putExtra("productcategory2", "蔬菜");
			startActivity(intent);
			break;
			case R.id.tv_cropName:
				Intent intent1 = new Intent(this, FieldLogCropFindActivity.class);
				intent1.putExtra("productcategory2","蔬菜");
				startActivity(intent1);
				break;
		}
	}

	// 单选对话框
	private void showOptionDialog(String[] arr, final TextView view, String message) {
		// Writes the tapped entry of arr into the given TextView and closes the sheet; the
		// listener is attached after show(), which is enough because it only runs on a tap.
		final com.flyco.dialog.widget.ActionSheetDialog dialog = new com.flyco.dialog.widget.ActionSheetDialog(this, arr, null);
		dialog.title(message).show();
		dialog.setOnOperItemClickL(new com.flyco.dialog.listener.OnOperItemClickL() {
			@Override
			public void onOperItemClick(AdapterView<?> parent, View itemView, int position, long id) {
				view.setText(arr[position]);
				dialog.cancel();
			}
		});
	}

	/**
	 * Builds a new transparent text button with white text and 12 dp of right padding on every
	 * call; the title bar attaches the save listener to it.
	 */
	public View createSaveButton() {
		TextView find = new TextView(this);
		find.setLayoutParams(new ViewGroup.LayoutParams(
				ViewGroup.LayoutParams.WRAP_CONTENT,
				ViewGroup.LayoutParams.WRAP_CONTENT));
		find.setText("保存");
		find.setGravity(Gravity.CENTER);
		find.setBackgroundColor(getResources().getColor(
				R.color.transparent));
		find.setTextColor(getResources().getColor(R.color.white));
		find.setPadding(0, 0, DimenUtil.dpToPx(this, 12), 0);
		return find;
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// A successful image pick replaces the list's contents with the "select_result" paths;
		// because the adapter holds the same list, one notify redraws the grid.
		if (requestCode == 1000 && resultCode == RESULT_OK) {
			imagePaths.clear();
			imagePaths.addAll(data.getStringArrayListExtra("select_result"));
			photoAdapter.notifyDataSetChanged();
		}
	}

	@Override
	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
		super.onRequestPermissionsResult(requestCode, permissions, grantResults);
		switch (requestCode) {
		case PERMISSION_STORAGE_REQUEST_CODE:
			// Empty results count as a refusal, so the user sees the storage-permission toast and
			// the selector stays closed.
			if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
				photoAdapter.openImageSelector();
			} else {
				ToastUtil2.showToast(this, "请打开存储权限");
			}
			break;
		}
	}

	protected void showResultDialog(String message) {
		// The dialog cannot be cancelled or dismissed by tapping outside, so only its confirm
		// button leaves the screen by calling finish().
		ConfirmDialog confirmDialog = new ConfirmDialog(this, message, "返回");
		confirmDialog.setMessageDialogListener(new ConfirmDialog.MessageDialogListener() {
			@Override
			public void onConfirm(String content) {
				finish();
			}
		});
		confirmDialog.setCanceledOnTouchOutside(false);
		confirmDialog.setCancelable(false);
		confirmDialog.show();
	}

	@Override
	protected void onRestart() {
		super.onRestart();
		// Runs when a search screen returns; the static value is not cleared here, so every later
		// restart applies it again.
		if (!TextUtils.isEmpty(HMApplication.prodectCategorySearchName)) {
			if (HMApplication.prodectCategorySearchName.contains(",")) {
				// A value such as "名称,123" replaces the whole array with ["名称","123"], giving the
				// name to show and the plant id to send.
				plantIds = HMApplication.prodectCategorySearchName.split(",");
				cropNameView.setText(plantIds[0]);
			} else {
				// A value without a comma is shown as the name as it stands, and the plant id is
				// reset to "-1".
				plantIds[1] = "-1";
				cropNameView.setText(HMApplication.prodectCategorySearchName);
			}
		}

	}
}
