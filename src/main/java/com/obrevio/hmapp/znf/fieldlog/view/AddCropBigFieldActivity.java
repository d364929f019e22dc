/*
 * Lets a user add a crop to a field, or edit an existing crop, through a form whose save button
 * validates the input and posts it to a remote crop API. onFirstResume reads the "key_string"
 * extra: "new" installs the add button, and anything else first fetches the crop, fills the form
 * and then installs the update button. Every request follows the same steps: sign the payload,
 * wrap it with a timestamp, encrypt it with a fresh AesCipher held in the shared cryptor field,
 * and decrypt the reply with that field. After a successful save, any selected photos are uploaded
 * before the finish dialog closes the screen. The crop name and plant id come back through
 * HMApplication.prodectCategorySearchName and are read in onRestart.
 */
package com.obrevio.hmapp.znf.fieldlog.view;

import android.app.DatePickerDialog.OnDateSetListener;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup.LayoutParams;
import android.widget.AdapterView;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.flyco.dialog.listener.OnOperItemClickL;
import com.flyco.dialog.widget.ActionSheetDialog;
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
import com.obrevio.hmapp.znf.fieldlog.modle.AddCropBigField;
import com.obrevio.hmapp.znf.fieldlog.modle.AddCropBigField_father;
import com.obrevio.hmapp.znf.fieldlog.modle.FieldBean;
import com.obrevio.hmapp.znf.fieldlog.modle.ShowCropBean;
import com.obrevio.hmapp.znf.fieldlog.modle.ShowFieldData;
import com.obrevio.hmapp.znf.fieldlog.modle.ShowFieldData_father;
import com.obrevio.hmapp.znf.fieldlog.modle.UpdateCropBigField;
import com.obrevio.hmapp.znf.fieldlog.modle.UpdateCropBigField_father;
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

import org.xutils.common.Callback.CancelledException;
import org.xutils.common.Callback.CommonCallback;
import org.xutils.view.annotation.ViewInject;
import org.json.JSONObject;

/**
 * Serves as its own click listener for the form's pickers and selectors; the save button gets a
 * separate anonymous listener from initAddButton or initUpdateButton.
 */
public class AddCropBigFieldActivity extends BaseFragmentActivity implements
		OnClickListener {

	@ViewInject(value = R.id.rLayout_titleBar)
	private RelativeLayout titleBar;

	@ViewInject(value = R.id.gv_addMyCrops)
	private FieldGridView addMyCropsGridView;

	@ViewInject(value = R.id.tv_cropName)
	private TextView cropNameView;

	@ViewInject(value = R.id.et_cropVariety)
	private EditText cropVarietyEdit;

	@ViewInject(value = R.id.et_cropArea)
	private EditText cropAreaEdit;

	@ViewInject(value = R.id.tv_cropTime)
	private TextView cropTimeView;

	@ViewInject(value = R.id.et_cropSeedRate)
	private EditText seedRateEdit;

	@ViewInject(value = R.id.tv_cropPlantMethod)
	private TextView plantMethodView;

	@ViewInject(value = R.id.et_cropSeedMedicine)
	private EditText seedMedicineEdit;

	@ViewInject(value = R.id.et_cropMedicineAmount)
	private EditText medicineAmountEdit;

	@ViewInject(value = R.id.et_cropCost)
	private EditText costEdit;

	@ViewInject(value = R.id.tv_cropIsSecondBaoYi)
	private TextView secondBaoYiView;

	@ViewInject(value = R.id.tv_cropDeepDealWith)
	private TextView deepDealWithView;

	/**
	 * Choices for the second-coating field; save maps "是" to "1" and any other non-empty choice to
	 * "0".
	 */
	private String[] yesNoOptions = { "是", "否" };
	/**
	 * Display names loaded by loadSysCodeOptions; they are only valid after onFirstResume has run.
	 */
	private String[] plantMethodOptions;
	private String[] deepDealOptions;

	private SelectPhotoAdapter photoAdapter;

	@ViewInject(value = R.id.ll_newCreatePhoto)
	private LinearLayout newCreatePhotoLayout;

	@ViewInject(value = R.id.ll_seeMyPhoto)
	private LinearLayout seeMyPhotoLayout;

	@ViewInject(value = R.id.tv_find)
	private TextView findView;

	@ViewInject(value = R.id.gv_seeMyField)
	private FieldGridView seeMyFieldGridView;

	/**
	 * Declared as a final int with a constant initializer, which makes it a compile-time constant
	 * and lets it serve as a case label in onRequestPermissionsResult.
	 */
	public final int storagePermissionRequestCode = 10;

	/**
	 * Local paths or server URLs of the crop's photos. The photo adapter, onActivityResult and
	 * both save flows share this list, and every path replaces its contents instead of reassigning
	 * the field.
	 */
	private ArrayList<String> imagePaths;
	/**
	 * Maps a plant-method display name to its code id, so save can send the id for the name shown
	 * in plantMethodView.
	 */
	private HashMap<String,String> plantMethodMap;
	private HashMap<String,String> deepDealWithMap;
	private FieldBean fieldBean;

	/**
	 * Rebuilt for every request with a fresh random key. Reply handlers read this field when the
	 * reply arrives, so they decrypt with the cipher of the most recent request.
	 */
	private AesCipher cryptor;

	/**
	 * Index 0 holds the chosen crop name and index 1 the plant id sent on save. "-1" means there
	 * is no catalogue id; onRestart may swap in a whole new array.
	 */
	private String[] plantInfo = new String[2];

	@Override
	protected int getLayoutId() {
		return R.layout.activity_addcrop_bigfield;
	}

	/**
	 * Sets up the title bar, the option lists and the click handlers, then branches on the launch
	 * mode. The extras bundle must contain "sendEntity" and "key_string", otherwise this method
	 * fails.
	 */
	@Override
	protected void onFirstResume() {
		setTitleText("新增作物信息");
		showTitleLeft();
		// The skin colour is a stored preference string with a green default, and it is parsed as
		// a colour for the title bar.
		String colorString = (String) AppSettings.getInstance().getPreference(
				"KEY_SKININFO_SHOWCOLOR", "#2DBE60");
		titleBar.setBackground(new ColorDrawable(Color.parseColor(colorString)));

		loadSysCodeOptions();

		// Clears any crop name left by an earlier screen, so onRestart reacts only to a choice
		// made from this screen.
		HMApplication.prodectCategorySearchName = "";

		cropTimeView.setOnClickListener(this);
		deepDealWithView.setOnClickListener(this);
		secondBaoYiView.setOnClickListener(this);
		plantMethodView.setOnClickListener(this);
		cropNameView.setOnClickListener(this);
		findView.setOnClickListener(this);

		// Must be created before initPhotoAdapter, which hands this list to the adapter.
		imagePaths = new ArrayList<>();

		Bundle bundle = getIntent().getExtras();
		fieldBean = (FieldBean) bundle.getSerializable("sendEntity");
		String cropFlag = bundle.getString("key_string");
		// "new" hides the existing-photos block and enables adding; any other value hides the
		// new-photo block and loads the crop before the save button appears.
		if (cropFlag.equals("new")) {
			this.setTitleText("新增作物信息");
			seeMyPhotoLayout.setVisibility(View.GONE);
			initPhotoAdapter(cropFlag);
			initAddButton();
		} else {
			this.setTitleText("修改作物信息");
			this.newCreatePhotoLayout.setVisibility(View.GONE);
			initPhotoAdapter(cropFlag);
			this.requestCropInfo();
		}
	}

	/**
	 * Fills the two option arrays and their name-to-id maps from locally stored system codes of
	 * two code types. Array order follows the order returned by the DAO, and an empty result
	 * leaves that selector with no options.
	 */
	private void loadSysCodeOptions() {
		FieldSysCodeDao dao = DataAccessFactory.getInstance()
				.createFieldSysCodeDao(this);
		plantMethodMap = new HashMap<>();
		List<FieldSysCode> codeEntities = dao.selectorDataByCodeType("17");
		plantMethodOptions = new String[codeEntities.size()];
		for (int i = 0; i < codeEntities.size(); i++) {
			plantMethodOptions[i] = codeEntities.get(i).getCodeName();
			// If two codes share a display name, the later id overwrites the earlier one in the
			// map.
			plantMethodMap.put(codeEntities.get(i).getCodeName(), codeEntities.get(i).getId());
		}

		deepDealWithMap = new HashMap<>();
		List<FieldSysCode> codeEntities1 = dao.selectorDataByCodeType("18");
		deepDealOptions = new String[codeEntities1.size()];
		for (int i = 0; i < codeEntities1.size(); i++) {
			deepDealOptions[i] = codeEntities1.get(i).getCodeName();
			deepDealWithMap.put(codeEntities1.get(i).getCodeName(),codeEntities1.get(i).getId());
		}
	}

	/**
	 * Fetches the crop named by fieldBean's crop id and passes a successful reply to fillCropInfo.
	 * A loading indicator stays visible until the reply or the error arrives.
	 */
	private void requestCropInfo() {
		showLoading();

		// The same timestamp goes into the signature and the envelope, so both must come from this
		// one value.
		String unixTime1 = DateUtil.currentUnixSeconds();
		ShowFieldData showFieldData = new ShowFieldData();
		showFieldData.setId(fieldBean.getCropId());
		showFieldData.setMemberId((String) PrefsUtil.getPref(this, "HMMemberId",
				""));

		// The token is computed over the payload's data before it is set, so the signature does
		// not cover itself.
		String token = SignUtil.signRequest(showFieldData.getAllData(),
				unixTime1);
		showFieldData.setMToken(token);

		// Envelope whose A field carries the timestamp and whose N field carries the signed
		// payload; Gson turns the whole envelope into the JSON that gets encrypted.
		ShowFieldData_father fId = new ShowFieldData_father();
		fId.setA(unixTime1);
		fId.setN(showFieldData);
		String json = GsonUtil.GsonString(fId);

		// 获取随机数
		String num = SignUtil.randomDigits();
		// The random digits become the cipher key, and their letter form is appended to the
		// ciphertext below.
		String p = SignUtil.digitsToLetters(num);

		String enc = null;
		cryptor = new AesCipher(num);
		try {
			enc = cryptor.encrypt(json);
		} catch (Exception e) {
			e.printStackTrace();
		}

		// The letter suffix is glued directly onto the end of the ciphertext, and the result is
		// the only form parameter, "A".
		enc = enc + p;

		Map<String, String> map = new HashMap<String, String>();
		map.put("A", enc);

		HttpUtil.postRequest(this, "https://api.example:6007/FLApi/CropApi/SreachCropInfo", new Response.Listener<String>() {
			@Override
			public void onResponse(String response) {
			handleResponse(response);
			}

			public void handleResponse(String response) {
			try {
			String s;
			// Uses the cryptor field, which still holds the key made above unless another request
			// has replaced it since.
			s = cryptor.decrypt(response);
			ShowCropBean cropInfo = GsonUtil.GsonToBean(s,
					ShowCropBean.class);
			String code = cropInfo.getCode();

			// Only the code "0" counts as success; other codes go to the shared error-message
			// helper with a fallback text.
			if (code.equals("0")) {
				fillCropInfo(cropInfo);
			} else {
				ErrorMessageHelper.showApiErrorCode(AddCropBigFieldActivity.this, code,"网络不给力，请稍后再试！");
			}

			} catch (Exception e) {
			e.printStackTrace();
			ToastUtil2.showToast(AddCropBigFieldActivity.this, "网络不给力，请稍后再试！");
			} finally {
			// The finally block hides the loading indicator on success, on an error code and on a
			// decrypt or parse exception alike.
			hideLoading();
			}
			}
		}
		, new Response.ErrorListener() {
			@Override
			public void onErrorResponse(VolleyError error) {
				ToastUtil2.showNetworkError(AddCropBigFieldActivity.this);
				hideLoading();
			}
		}
		, map);
	}

	/**
	 * Copies the fetched crop into the form, records its plant id, loads its photo URLs into
	 * imagePaths, and only then installs the update button. Saving is therefore possible only
	 * after a successful fetch.
	 */
	public void fillCropInfo(ShowCropBean cropInfo) {
		String cropName = cropInfo.getCropName();
		String cropType = cropInfo.getCropType();
		String cropArea = cropInfo.getCropArea();
		String cropPlantTime = cropInfo.getCropPlantTime();
		String plantNum = cropInfo.getPlantNum();
		String cropPlantMethodName = cropInfo.getCropPlantMethodName();
		String seedPelleting = cropInfo.getSeedPelleting();
		String pelletingDosage = cropInfo.getPelletingDosage();
		String pelletingCost = cropInfo.getPelletingCost();
		String isSecondPelleting = cropInfo.getIsSecondPelleting();
		String seedManageMethod = cropInfo.getSeedManageMethod();
		// A missing plant id becomes "-1", the same marker onRestart uses for a name without a
		// catalogue id.
		if(!TextUtils.isEmpty(cropInfo.getPlantId())){
			plantInfo[1] = cropInfo.getPlantId();
		} else {
			plantInfo[1] = "-1";
		}

		String fillCropName = TextUtils.isEmpty(cropName) ? "" : cropName;
		String fillCropType = TextUtils.isEmpty(cropType) ? "" : cropType;
		String fillCropArea = TextUtils.isEmpty(cropArea) ? "" : cropArea;
		String fillCropPlantTime = TextUtils.isEmpty(cropPlantTime) ? ""
				: cropPlantTime;
		String fillPlantNum = TextUtils.isEmpty(plantNum) ? "" : plantNum;
		String fillCropPlantMethodName = TextUtils.isEmpty(cropPlantMethodName)? "": cropPlantMethodName;
		String fillSeedPelleting = TextUtils.isEmpty(seedPelleting) ? ""
				: seedPelleting;
		String filllPelletingDosage = TextUtils.isEmpty(pelletingDosage) ? ""
				: pelletingDosage;
		String fillPelletingCost = TextUtils.isEmpty(pelletingCost) ? ""
				: pelletingCost;
		// The server value "1" shows as "是" and any other non-empty value as "否"; the update flow
		// maps them back to "1" and "0".
		String fillIsSecondPelleting = TextUtils.isEmpty(isSecondPelleting) ? "": isSecondPelleting.equals("1") ? "是" : "否";
		String fillSeedManageMethod = TextUtils.isEmpty(seedManageMethod) ? ""
				: seedManageMethod;
		this.cropNameView.setText(fillCropName);
		this.cropVarietyEdit.setText(fillCropType);
		this.cropAreaEdit.setText(fillCropArea);
		this.cropTimeView.setText(fillCropPlantTime);
		this.seedRateEdit.setText(fillPlantNum);
		this.plantMethodView.setText(fillCropPlantMethodName);
		this.seedMedicineEdit.setText(fillSeedPelleting);
		this.medicineAmountEdit.setText(filllPelletingDosage);
		this.costEdit.setText(fillPelletingCost);
		this.secondBaoYiView.setText(fillIsSecondPelleting);
		this.deepDealWithView.setText(fillSeedManageMethod);

		List<ShowCropBean.ImageList> imageList = cropInfo.getImageList();
		// An empty image list keeps the existing-photos block hidden and leaves imagePaths empty.
		if (imageList.size() > 0) {
			this.seeMyPhotoLayout.setVisibility(View.VISIBLE);
			imagePaths.clear();
			for (int i = 0; i < imageList.size(); i++) {
				this.imagePaths.add(imageList.get(i).getImageUrl());
			}
		}

		// The adapter already exists from onFirstResume, so this call only refreshes it with the
		// new paths.
		this.initPhotoAdapter("update");
		this.initUpdateButton();
	}

	/**
	 * Installs a save button that runs the same validation chain as the add flow and then posts an
	 * update for fieldBean's crop id.
	 */
	private void initUpdateButton() {
		this.setTitleContentVisible(true);
		this.setTitleContent(this.createSaveButton(), new OnClickListener() {
			@Override
			public void onClick(View v) {
				String cropName = cropNameView.getText().toString().trim();
				String cropVariety = cropVarietyEdit.getText().toString()
						.trim();
				String cropArea = cropAreaEdit.getText().toString().trim();
				String cropTime = cropTimeView.getText().toString()
						.trim();
				String seedRate = seedRateEdit.getText().toString()
						.trim();
				String plantMethod = plantMethodView.getText().toString().trim();
				String seedMedicine = seedMedicineEdit.getText().toString()
						.trim();
				String medicineAmount = medicineAmountEdit.getText().toString()
						.trim();
				String cost = costEdit.getText().toString().trim();
				String secondBaoyi = secondBaoYiView.getText().toString()
						.trim();
				String deepDealWith = deepDealWithView.getText().toString()
						.trim();

				// Name, area, planting time and seed rate are required. The checks below stop at
				// the first failure and show either a toast or an error on the field.
				if ((!TextUtils.isEmpty(cropName))
						&& (!TextUtils.isEmpty(cropArea))
						&& (!TextUtils.isEmpty(cropTime))
						&& (!TextUtils.isEmpty(seedRate))) {
					if (Validator.containsSpecialChar(cropName)) {
						// 输入特殊字符
						ToastUtil2.showToast(
								AddCropBigFieldActivity.this,
								"输入的不能含有非法字符");
					} else {
						// The field's area must parse as a number; the crop's area may not exceed
						// it. For example, a field of 10 with a crop area of "12" is rejected.
						Double cropAreaDouble = Double.valueOf(fieldBean
								.getFieldArea());
						// A leading-dot value such as ".5" compares as 0 here and is then rejected
						// at the decimal check further down.
						Double areaDouble = cropArea.startsWith(".") ? 0d : Double.valueOf(cropArea);
						if (areaDouble > cropAreaDouble) {
							// 种植面积大于地亩
							ToastUtil2.showToast(
									AddCropBigFieldActivity.this,
									"您的作物种植面积不能大于田地的面积");
						} else {
							// The variety is optional but, when given, must pass the Chinese-word
							// check.
							if ((!TextUtils.isEmpty(cropVariety))
									&& (!Validator.isChineseWord(cropVariety))) {
								cropVarietyEdit.setError("请输入8个字符内的汉字");
							} else {
								if ((!TextUtils.isEmpty(seedMedicine))
										&& (Validator
												.containsSpecialChar(seedMedicine))) {
									ToastUtil2.showToast(
											AddCropBigFieldActivity.this,
											"输入的不能含有非法字符");

								} else {
									if ((!TextUtils.isEmpty(medicineAmount))
											&& (Validator
													.containsSpecialChar(medicineAmount))) {
										ToastUtil2.showToast(
												AddCropBigFieldActivity.this,
												"输入的不能含有非法字符");

									} else {

										if ((!TextUtils.isEmpty(cost))
												&& (Validator
														.containsSpecialChar(cost))) {
											ToastUtil2
													.showToast(AddCropBigFieldActivity.this,
															"输入的不能含有非法字符");
										} else {
											// 小数点后是否超过一位
											int decimalPlaces = Validator
													.getDecimalPlaces(cropArea);
											// Allows at most one decimal place, for example "3.5".
											// A value such as "3.25" or ".5" gets an error on the
											// area field.
											if ((decimalPlaces > 1)
													|| cropArea
															.startsWith(".")) {
												cropAreaEdit
														.setError("只允许保留一位小数");
											} else {

												Double areaJudge = Double
														.valueOf(cropArea);
												// Runs after the format check, so "0.5" passes the
												// decimal step but fails here.
												if (areaJudge < 1) {
													// 地亩面积不能小于1
													cropAreaEdit
															.setError("面积不能小于1");

												} else {

													// The seed rate must pass Validator.isDecimalNumber;
													// a failure puts an error on the seed-rate field and
													// no request is sent.
													if (!Validator
															.isDecimalNumber(seedRate)) {
														seedRateEdit
																.setError("请输入数字(保留一位小数)或者汉字内10位有效字符");

													} else {
														// From here on the loading indicator stays up until
														// a reply handler, the error listener or the photo
														// upload hides it.
														showLoading();

														String unixTime1 = DateUtil
																.currentUnixSeconds();
														UpdateCropBigField updateCropBigField = new UpdateCropBigField();
														updateCropBigField
																.setMemberId((String) PrefsUtil
																		.getPref(AddCropBigFieldActivity.this,
																				"HMMemberId",
																				""));

														updateCropBigField
																.setId(fieldBean
																		.getCropId());

														updateCropBigField
																.setCropName(cropName);
														updateCropBigField
																.setCropType(cropVariety);
														updateCropBigField
																.setCropArea(cropArea);
														updateCropBigField
																.setCropPlantTime(cropTime);
														updateCropBigField
																.setPlantNum(seedRate);

														updateCropBigField.setCropPlantMethodName(plantMethod);
														// An empty method sends an empty code; otherwise the
														// code is looked up by the displayed name and is
														// null if the name is not in the map.
														updateCropBigField.setCropPlantMethodCode(TextUtils.isEmpty(plantMethod) ? "" : plantMethodMap.get(plantMethod));

														updateCropBigField
																.setSeedPelleting(seedMedicine);

														updateCropBigField
																.setPelletingDosage(medicineAmount);
														updateCropBigField
																.setPelletingCost(cost);

														// Converts the displayed choice back into the
														// server's form: "是" becomes "1", any other text
														// "0", and empty stays empty.
														updateCropBigField.setIsSecondPelleting(TextUtils.isEmpty(secondBaoyi) ? "" : (secondBaoyi.equals("是") ? "1" : "0"));
														updateCropBigField.setSeedManageMethod(deepDealWith);

														// Either the id from the fetched crop or the one
														// chosen in onRestart, whichever was set last.
														updateCropBigField.setPlantId(plantInfo[1]);
														// Signs after every field is set, because the token
														// is computed over the payload's current data.
														String token = SignUtil
																.signRequest(
																		updateCropBigField
																				.getAllData(),
																		unixTime1);
														updateCropBigField
																.setMToken(token);

														UpdateCropBigField_father fId = new UpdateCropBigField_father();
														fId.setA(unixTime1);
														fId.setN(updateCropBigField);
														String json = GsonUtil
																.GsonString(fId);

														// 获取随机数
														String num = SignUtil
																.randomDigits();
														String p = SignUtil
																.digitsToLetters(num);

														String enc = null;
														cryptor = new AesCipher(
																num);
														try {
															enc = cryptor.encrypt(json);
															// Line breaks are removed from the ciphertext before
															// the suffix is appended, so the parameter is one
															// continuous string.
															enc = enc.replaceAll("\r", "");
															enc = enc.replaceAll("\n", "");
														} catch (Exception e) {
															e.printStackTrace();
														}

														enc = enc + p;

														Map<String, String> map = new HashMap<String, String>();
														map.put("A", enc);

														// On code "0" the crop's photos are uploaded under
														// the existing crop id; the finish dialog shows only
														// after that upload reports success.
														HttpUtil.postRequest(AddCropBigFieldActivity.this,"https://api.example:6007/FLApi/CropApi/UpdateCropForBigField",new Response.Listener<String>() {
															@Override
															public void onResponse(String response) {
																handleResponse(response);
															}

															public void handleResponse(String response) {
																try {
																	String s;
																	s = cryptor.decrypt(response);
																	JSONObject jsonObject = new JSONObject(s);
																	String code = jsonObject.getString("code");
																	if (code.equals("0")) {
																		// imagePaths is created in onFirstResume, so this
																		// branch always calls uploadPhotos. An empty list
																		// passes null paths instead of the list.
																		if(imagePaths != null){
																			if (imagePaths.size() == 0) {
																				uploadPhotos(fieldBean.getCropId(), null,"修改作物完成");
																			} else {
																				uploadPhotos(fieldBean.getCropId(),imagePaths ,"修改作物完成");
																			}
																		} else {
																			hideLoading();
																			showFinishDialog("修改作物完成");
																		}

																	} else {
																		hideLoading();
																		ErrorMessageHelper.showApiErrorCode(AddCropBigFieldActivity.this, code,"网络不给力，请稍后再试！");
																	}
																} catch (Exception e) {
																	hideLoading();
																	ToastUtil2.showToast(AddCropBigFieldActivity.this, "网络不给力，请稍后再试！");
																	e.printStackTrace();
																}
															}
														},new Response.ErrorListener() {
															@Override
															public void onErrorResponse(VolleyError error) {
																// Hides the loading indicator after the toast, so
																// the user can retry the save.
																ToastUtil2.showNetworkError(getBaseContext());
																hideLoading();
															}
														},map);
													}

												}
											}
										}
									}
								}
							}
						}
					}
				} else {
					// 不能填写为空
					ToastUtil2.showToast(AddCropBigFieldActivity.this,
							"不能填写为空");
				}

			}
		});
	}

	/**
	 * Installs a save button that runs the same validation chain as the update flow and then
	 * creates a crop on the field identified by fieldBean.getId().
	 */
	private void initAddButton() {
		this.setTitleContent(this.createSaveButton(), new OnClickListener() {
			@Override
			public void onClick(View v) {

				String cropName = cropNameView.getText().toString().trim();
				String cropVariety = cropVarietyEdit.getText().toString()
						.trim();
				String cropArea = cropAreaEdit.getText().toString().trim();
				String cropTime = cropTimeView.getText().toString()
						.trim();
				String seedRate = seedRateEdit.getText().toString()
						.trim();
				String plantMethod = plantMethodView.getText().toString().trim();
				String seedMedicine = seedMedicineEdit.getText().toString()
						.trim();
				String medicineAmount = medicineAmountEdit.getText().toString()
						.trim();
				String cost = costEdit.getText().toString().trim();
				String secondBaoyi = secondBaoYiView.getText().toString()
						.trim();
				String deepDealWith = deepDealWithView.getText().toString()
						.trim();

				if ((!TextUtils.isEmpty(cropName))
						&& (!TextUtils.isEmpty(cropArea))
						&& (!TextUtils.isEmpty(cropTime))
						&& (!TextUtils.isEmpty(seedRate))) {
					if (Validator.containsSpecialChar(cropName)) {
						// 输入特殊字符
						ToastUtil2.showToast(
								AddCropBigFieldActivity.this,
								"输入的不能含有非法字符");
					} else {
						Double cropAreaDouble = Double.valueOf(fieldBean
								.getFieldArea());
						// Uses the same leading-dot rule as the update flow, so ".5" compares as 0
						// and fails later at the decimal check.
						Double areaDouble = cropArea.startsWith(".") ? 0d : Double.valueOf(cropArea);
						if (areaDouble > cropAreaDouble) {
							// 种植面积大于地亩
							ToastUtil2.showToast(
									AddCropBigFieldActivity.this,
									"您的作物种植面积不能大于田地的面积");
						} else {
							if ((!TextUtils.isEmpty(cropVariety))
									&& (!Validator.isChineseWord(cropVariety))) {
								cropVarietyEdit.setError("请输入8个字符内的汉字");
							} else {
								if ((!TextUtils.isEmpty(seedMedicine))
										&& (Validator
												.containsSpecialChar(seedMedicine))) {
									ToastUtil2.showToast(
											AddCropBigFieldActivity.this,
											"输入的不能含有非法字符");

								} else {
									if ((!TextUtils.isEmpty(medicineAmount))
											&& (Validator
													.containsSpecialChar(medicineAmount))) {
										ToastUtil2.showToast(
												AddCropBigFieldActivity.this,
												"输入的不能含有非法字符");

									} else {

										if ((!TextUtils.isEmpty(cost))
												&& (Validator
														.containsSpecialChar(cost))) {
											ToastUtil2
													.showToast(AddCropBigFieldActivity.this,
															"输入的不能含有非法字符");
										} else {
											// 小数点后是否超过一位
											int decimalPlaces = Validator
													.getDecimalPlaces(cropArea);
											if ((decimalPlaces > 1)
													|| cropArea
															.startsWith(".")) {
												cropAreaEdit
														.setError("只允许保留一位小数");
											} else {

												Double areaJudge = Double
														.valueOf(cropArea);
												if (areaJudge < 1) {
													// 地亩面积不能小于1
													cropAreaEdit
															.setError("面积不能小于1");

												} else {

													if (!Validator
															.isDecimalNumber(seedRate)) {
														seedRateEdit
																.setError("请输入数字(保留一位小数)或者汉字内10位有效字符");

													} else {

														// Both codes start empty and stay empty when nothing
														// was chosen. For example, choosing "否" yields "0".
														String secondBaoyCode = "";
														String cropPlantMethodCode = "";
														if(TextUtils.isEmpty(secondBaoyi)){

														} else {
															if(secondBaoyi.equals("是")){
																secondBaoyCode = "1";
															} else {
																secondBaoyCode = "0";
															}
														}
														if(TextUtils.isEmpty(plantMethod)){

														} else {
															cropPlantMethodCode = plantMethodMap.get(plantMethod);
														}
														if(TextUtils.isEmpty(deepDealWith)){

														}
														showLoading();

														String unixTime1 = DateUtil
																.currentUnixSeconds();
														AddCropBigField addCrop = new AddCropBigField();
														addCrop.setMemberID((String) PrefsUtil
																		.getPref(AddCropBigFieldActivity.this,
																				"HMMemberId",
																				""));

														addCrop.setFieldId(fieldBean
																.getId());

														addCrop.setCropName(cropName);
														addCrop.setCropType(cropVariety);
														addCrop.setCropArea(cropArea);
														addCrop.setCropPlantTime(cropTime);
														addCrop.setPlantNum(seedRate);

														addCrop.setCropPlantMethodName(plantMethod);
														addCrop.setCropPlantMethodCode(cropPlantMethodCode);

														addCrop.setSeedPelleting(seedMedicine);

														addCrop.setPelletingDosage(medicineAmount);
														addCrop.setPelletingCost(cost);

														addCrop.setIsSecondPelleting(secondBaoyCode);
														addCrop.setSeedManageMethod(deepDealWith);

														// Is null when no name was chosen through onRestart,
														// because plantInfo starts as an empty two-slot
														// array.
														addCrop.setPlantId(plantInfo[1]);
														String token = SignUtil
																.signRequest(
																		addCrop
																				.getAllData(),
																		unixTime1);
														addCrop
																.setMToken(token);

														AddCropBigField_father fId = new AddCropBigField_father();
														fId.setA(unixTime1);
														fId.setN(addCrop);
														String json = GsonUtil
																.GsonString(fId);

														// 获取随机数
														String num = SignUtil
																.randomDigits();
														String p = SignUtil
																.digitsToLetters(num);

														String enc = null;
														cryptor = new AesCipher(
																num);
														try {
															enc = cryptor.encrypt(json);
															enc = enc.replaceAll("\r", "");
															enc = enc.replaceAll("\n", "");
														} catch (Exception e) {
															e.printStackTrace();
														}

														enc = enc + p;

														Map<String, String> map = new HashMap<String, String>();
														map.put("A", enc);

														// On success the reply carries the new crop's "Id",
														// and photos are uploaded under that id.
														HttpUtil.postRequest(AddCropBigFieldActivity.this,"https://api.example:6007/FLApi/CropApi/AddCropForBigField",new Response.Listener<String>() {
															@Override
															public void onResponse(String response) {
																handleResponse(response);
															}

															public void handleResponse(String response) {
																try {
																	String s;
																	s = cryptor.decrypt(response);
																	JSONObject jsonObject = new JSONObject(s);
																	String code = jsonObject.getString("code");
																	if (code.equals("0")) {

																		// The new crop's id comes from this reply, unlike
																		// the update flow, which reuses fieldBean's crop id.
																		String id = jsonObject.getString("Id");
																		// Without photos the flow finishes right away; with
																		// photos the finish dialog waits for the upload's
																		// reply.
																		if (imagePaths.size() > 0) {
																			uploadPhotos(id,imagePaths ,"新增作物完成");
																		} else {
																			hideLoading();
																			showFinishDialog("新增作物完成");
																		}

																	} else {
																		hideLoading();
																		ErrorMessageHelper.showApiErrorCode(AddCropBigFieldActivity.this, code,"网络不给力，请稍后再试！");
																	}
																} catch (Exception e) {
																	hideLoading();
																	ToastUtil2.showToast(AddCropBigFieldActivity.this, "网络不给力，请稍后再试！");
																	e.printStackTrace();
																}
															}
														},new Response.ErrorListener() {
															@Override
															public void onErrorResponse(VolleyError error) {
																ToastUtil2.showNetworkError(getBaseContext());
																hideLoading();
															}
														},map);
													}

												}
											}
										}
									}
								}
							}
						}
					}
				} else {
					// 不能填写为空
					ToastUtil2.showToast(AddCropBigFieldActivity.this,
							"不能填写为空");
				}
			}
		});
	}

	/**
	 * Uploads the given paths for a crop id and, when the reply decodes to code "0", shows the
	 * finish dialog with the given message. Every outcome hides the loading indicator.
	 */
	private void uploadPhotos(String id, ArrayList<String> paths, final String messag) {
		// The two string arguments are fixed, so every crop photo goes to the same destination
		// type; the callback runs once the upload finishes.
		ImageUploader.uploadImages(this, id, "CropFile", "Carousel", paths, new CommonCallback() {
			@Override
			public void onSuccess(Object response) {
				handleResponse((String) response);
			}

			public void handleResponse(String response) {
				try {
					String s;

					// The reply is decrypted with the key stored under the "num" preference, not
					// with the cryptor field used by the crop requests.
					String num = (String) PrefsUtil.getPref(
							AddCropBigFieldActivity.this, "num", "");
					AesCipher c = new AesCipher(num);
					s = c.decrypt(response);
					JSONObject jsonObject = new JSONObject(s);
					String code = jsonObject.getString("code");
					// The finish dialog appears only on code "0"; any other code shows a message
					// and leaves the form open.
					if (code.equals("0")) {
						hideLoading();
						showFinishDialog(messag);
					} else {
						hideLoading();
						ErrorMessageHelper.showApiErrorCode(AddCropBigFieldActivity.this, code,"网络不给力，请稍后再试！");
					}
				} catch (Exception e) {
					e.printStackTrace();
					hideLoading();
				}
			}

			@Override
			public void onError(Throwable ex, boolean isOnCallback) {
				hideLoading();
				ToastUtil2.showNetworkError(AddCropBigFieldActivity.this);
			}

			@Override
			public void onCancelled(CancelledException cex) {
				hideLoading();
			}

			// Left empty because every other branch already hides the loading indicator.
			@Override
			public void onFinished() {

			}
		});
	}

	/**
	 * Creates the adapter once, over imagePaths, and binds it to the new-photo grid or the
	 * existing-photo grid according to the flag. Later calls only refresh it, so the grid chosen
	 * on the first call stays in use.
	 */
	private void initPhotoAdapter(String flag) {
		if (photoAdapter == null) {
			photoAdapter = new SelectPhotoAdapter(
					AddCropBigFieldActivity.this,
					imagePaths, 6, 1);
			// The flag matters only when the adapter is first created; later calls ignore it.
			if (flag.equals("new")) {
				addMyCropsGridView.setAdapter(photoAdapter);
			} else {
				seeMyFieldGridView.setAdapter(photoAdapter);
			}

		} else {
			photoAdapter.notifyDataSetChanged();
		}
	}

	@Override
	public void onClick(View v) {
		// Opens a catalogue screen for the field crop type, a date picker, or an option sheet,
		// depending on the view that was tapped.
		switch (v.getId()) {
		// Both catalogue screens receive the same "productcategory2" value. Their choice comes
		// back through the shared static name that onRestart reads.
		case R.id.tv_find:
			Intent intent = new Intent(AddCropBigFieldActivity.this, ProductCategoryActivity2.class);
			intent.putExtra("productcategory2", "大田");
			startActivity(intent);
			break;
		// The crop-name view itself is not editable; a name appears only after this screen returns
		// and onRestart runs.
		case R.id.tv_cropName:
			intent = new Intent(AddCropBigFieldActivity.this, FieldLogCropFindActivity.class);
			intent.putExtra("productcategory2", "大田");
			startActivity(intent);
			break;
		case R.id.tv_cropTime:
			DialogUtil.showDatePicker(this, new OnDateSetListener() {

				@Override
				public void onDateSet(DatePicker view, int year,int monthOfYear, int dayOfMonth) {
					// DatePicker months are zero-based, so 1 is added before padding. For example,
					// monthOfYear 8 gives "09" and 10 gives "11".
					String month = (monthOfYear+1) <= 9 ? "0" + String.valueOf(monthOfYear+1) : String.valueOf(monthOfYear+1);
					String day = dayOfMonth <= 9 ? "0" + String.valueOf(dayOfMonth) : String.valueOf(dayOfMonth);
					// Only the year and month are kept, joined as year + "-" + month.
					month = year + "-" + month;
					cropTimeView.setText(month);

				}
			});

			break;
		case R.id.tv_cropIsSecondBaoYi:
			// Each sheet writes the chosen text into its target view; save later reads that text
			// and maps it to a code.
			showOptionDialog(yesNoOptions, secondBaoYiView, "是否二次包衣");

			break;
		case R.id.tv_cropPlantMethod:
			showOptionDialog(plantMethodOptions, plantMethodView, "作物种植方法");
			break;
		case R.id.tv_cropDeepDealWith:
			showOptionDialog(deepDealOptions, deepDealWithView, "种子处理方式");
			break;
		default:
			break;
		}

	}

	/**
	 * Shows an action sheet titled with title and writes the tapped option into target. When
	 * options is empty, the sheet has nothing to choose.
	 */
	private void showOptionDialog(final String[] options,
			final TextView target, String title) {
		final ActionSheetDialog dialog = new ActionSheetDialog(AddCropBigFieldActivity.this, options, null);
		dialog.title(title).show();
		dialog.setOnOperItemClickL(new OnOperItemClickL() {

			@Override
			public void onOperItemClick(AdapterView<?> parent, View view, int position,
					long id) {
				// The position indexes the same array the sheet was built from, so it is always in
				// range for these options.
				target.setText(options[position]);

				dialog.cancel();
			}
		});

	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		// Only result code 1000 with RESULT_OK is handled; the returned selection replaces, rather
		// than extends, the current photo list.
		if (requestCode == 1000 && resultCode == RESULT_OK) {

			// 获取选择器返回的数据
			imagePaths.clear();
			imagePaths.addAll(data
					.getStringArrayListExtra("select_result"));
			photoAdapter.notifyDataSetChanged();
		}
	}

	@Override
	public void onRequestPermissionsResult(int requestCode,
			String[] permissions, int[] grantResults) {
		super.onRequestPermissionsResult(requestCode, permissions, grantResults);
		switch (requestCode) {
		// A granted permission hands control back to the adapter's image selector; a denial only
		// shows a toast asking for storage access.
		case storagePermissionRequestCode:
			if (grantResults.length > 0
					&& grantResults[0] == PackageManager.PERMISSION_GRANTED) {
				// Assumes initPhotoAdapter has already run, which onFirstResume guarantees before
				// the user can tap anything.
				photoAdapter.openImageSelector();
			} else {
				ToastUtil2.showToast(
						AddCropBigFieldActivity.this,
						"请打开存储权限");
			}

			break;
		}

	}

	/**
	 * Shows a modal dialog that cannot be dismissed by touching outside or pressing back, so the
	 * only way out is the button, which closes this screen.
	 */
	private void showFinishDialog(String message){
		ConfirmDialog confirmDialog = new ConfirmDialog(AddCropBigFieldActivity.this, message, "返回");
		confirmDialog.setOnConfirmListener(new ConfirmDialog.MessageDialogListener() {
			@Override
			public void onConfirm(String msg) {
				AddCropBigFieldActivity.this.finish();

			}
		});
		// Both settings together force the user to confirm before the screen closes.
		confirmDialog.setCanceledOnTouchOutside(false);
		confirmDialog.setCancelable(false);
		confirmDialog.show();
	}

	/**
	 * Builds the title bar's save text view; the click behaviour comes from initAddButton or
	 * initUpdateButton.
	 */
	public View createSaveButton() {
		TextView textView = new TextView(AddCropBigFieldActivity.this);
		LayoutParams lp = new LayoutParams(LayoutParams.WRAP_CONTENT,
				LayoutParams.WRAP_CONTENT);
		textView.setLayoutParams(lp);
		textView.setText("保存");
		textView.setGravity(Gravity.CENTER);
		textView.setBackgroundColor(getResources().getColor(R.color.transparent));
		textView.setTextColor(getResources().getColor(R.color.white));
		// Only right padding is added, 12 dp converted to pixels, which keeps the text clear of
		// the bar's edge.
		textView.setPadding(0, 0, DimenUtil.dpToPx(this, 12), 0);
		return textView;
	}

	/**
	 * Runs when a catalogue screen returns and applies the crop it left in the shared static name,
	 * if any.
	 */
	@Override
	protected void onRestart() {
		super.onRestart();
		// The name stays empty unless a catalogue screen set it after onFirstResume cleared it.
		if (!TextUtils.isEmpty(HMApplication.prodectCategorySearchName)) {
			if (HMApplication.prodectCategorySearchName.contains(",")) {
				// A value such as "Wheat,12" splits into the name "Wheat" and the plant id "12".
				// The split array replaces plantInfo entirely.
				plantInfo = HMApplication.prodectCategorySearchName.split(",");
				cropNameView.setText(plantInfo[0]);
			} else {
				// A plain name with no comma carries no catalogue id, so "-1" is stored as the
				// plant id.
				plantInfo[1] = "-1";
				cropNameView.setText(HMApplication.prodectCategorySearchName);
			}
		}
	}
}
