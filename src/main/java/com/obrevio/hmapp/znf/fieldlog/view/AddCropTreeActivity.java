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
import com.obrevio.hmapp.znf.fieldlog.adapter.SelectPhotoAdapter;
import com.obrevio.hmapp.znf.fieldlog.modle.AddCropTree;
import com.obrevio.hmapp.znf.fieldlog.modle.AddCropTree_father;
import com.obrevio.hmapp.znf.fieldlog.modle.FieldBean;
import com.obrevio.hmapp.znf.fieldlog.modle.ShowCropBean;
import com.obrevio.hmapp.znf.fieldlog.modle.ShowFieldData;
import com.obrevio.hmapp.znf.fieldlog.modle.ShowFieldData_father;
import com.obrevio.hmapp.znf.fieldlog.modle.UpdateCropTree;
import com.obrevio.hmapp.znf.fieldlog.modle.UpdateCropTree_father;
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

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Adds a crop to an orchard field (field type "3"), or edits it: crop name, variety, area, planting
 * month, tree age and fruit brand, with photos. Extras: "sendEntity" = the FieldBean, "key_string" =
 * "new" to add, anything else to edit the field's current crop. Same flow as
 * AddCropVegetablesActivity and AddCropBigFieldActivity, on the orchard endpoints.
 */
public class AddCropTreeActivity extends BaseFragmentActivity implements View.OnClickListener {
	public final int PERMISSION_STORAGE_REQUEST_CODE = 10;

	@org.xutils.view.annotation.ViewInject(value = R.id.rLayout_titleBar)
	private RelativeLayout titleBar;

	@org.xutils.view.annotation.ViewInject(value = R.id.gv_addMyCrops)
	private FieldGridView addCropGrid;

	@org.xutils.view.annotation.ViewInject(value = R.id.tv_cropName)
	private TextView cropNameView;

	@org.xutils.view.annotation.ViewInject(value = R.id.et_cropVariety)
	private EditText cropVarietyView;

	@org.xutils.view.annotation.ViewInject(value = R.id.et_cropArea)
	private EditText cropAreaView;

	@org.xutils.view.annotation.ViewInject(value = R.id.tv_cropTime)
	private TextView cropTimeView;

	@org.xutils.view.annotation.ViewInject(value = R.id.et_treeAge)
	private EditText treeAgeView;

	@org.xutils.view.annotation.ViewInject(value = R.id.et_fruitBrand)
	private EditText fruitBrandView;

	@org.xutils.view.annotation.ViewInject(value = R.id.gv_seeMyPhoto)
	private FieldGridView seeMyPhotoGrid;

	@org.xutils.view.annotation.ViewInject(value = R.id.ll_seeMyPhoto)
	private LinearLayout seeMyPhotoLayout;

	@org.xutils.view.annotation.ViewInject(value = R.id.ll_newCreatePhoto)
	private LinearLayout newPhotoLayout;

	private FieldBean fieldInfo;
	private ArrayList<String> imagePaths;
	private SelectPhotoAdapter photoAdapter;
	private String[] plantIds = new String[2];
	private AesCipher cipher;

	@Override
	protected int getLayoutId() {
		return R.layout.activity_addcrop_tree;
	}

	@Override
	protected void onFirstResume() {
		showTitleLeft();
		String colorName = (String) AppSettings.getInstance().getPreference("KEY_SKININFO_SHOWCOLOR", "#2DBE60");
		titleBar.setBackground(new ColorDrawable(Color.parseColor(colorName)));
		imagePaths = new ArrayList<String>();
		HMApplication.prodectCategorySearchName = "";
		plantIds[1] = "-1";
		Bundle bundle = getIntent().getExtras();
		fieldInfo = (FieldBean) bundle.getSerializable("sendEntity");
		String key = bundle.getString("key_string");
		setTitleContentVisible(true);
		if ("new".equals(key)) {
			setTitleText("新增作物信息");
			seeMyPhotoLayout.setVisibility(View.GONE);
			setupPhotoAdapter("new");
			setTitleContent(createSaveButton(), new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					saveCrop(true);
				}
			});
		} else {
			setTitleText("修改作物信息");
			newPhotoLayout.setVisibility(View.GONE);
			setupPhotoAdapter("update");
			loadCrop();
		}
		cropTimeView.setOnClickListener(this);
		cropNameView.setOnClickListener(this);
	}

	/** Reads the field's current crop (FLApi/CropApi/SreachCropInfo) and fills the form. */
	private void loadCrop() {
		showLoading();
		String timeStampSrc = DateUtil.currentUnixSeconds();
		ShowFieldData fieldBean = new ShowFieldData();
		fieldBean.setId(fieldInfo.getCropId());
		fieldBean.setMemberId((String) PrefsUtil.getPref(this, "HMMemberId", ""));
		fieldBean.setMToken(SignUtil.signRequest(fieldBean.getAllData(), timeStampSrc));
		ShowFieldData_father father = new ShowFieldData_father();
		father.setA(timeStampSrc);
		father.setN(fieldBean);
		Map<String, String> params = new HashMap<>();
		params.put("A", encryptEnvelope(GsonUtil.GsonString(father)));
		HttpUtil.request(this, "https://fieldlog.example:6007/FLApi/CropApi/SreachCropInfo", new Response.Listener<String>() {
			@Override
			public void onResponse(String response) {
				try {
					ShowCropBean cropBean = GsonUtil.GsonToBean(cipher.decrypt(response), ShowCropBean.class);
					String code = cropBean.getCode();
					if (code.equals("0")) {
						fillCropForm(cropBean);
					} else {
						ErrorMessageHelper.showApiErrorCode(AddCropTreeActivity.this, code, "网络不给力，请稍后再试！");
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
				ToastUtil2.showNetworkError(AddCropTreeActivity.this);
				hideLoading();
			}
		}, params);
	}

	private void fillCropForm(ShowCropBean cropBean) {
		plantIds[1] = TextUtils.isEmpty(cropBean.getPlantId()) ? "-1" : cropBean.getPlantId();
		cropNameView.setText(nullToEmpty(cropBean.getCropName()));
		cropVarietyView.setText(nullToEmpty(cropBean.getCropType()));
		cropAreaView.setText(nullToEmpty(cropBean.getCropArea()));
		cropTimeView.setText(nullToEmpty(cropBean.getCropPlantTime()));
		treeAgeView.setText(nullToEmpty(cropBean.getTreeAge()));
		fruitBrandView.setText(nullToEmpty(cropBean.getFruitBrand()));
		List<ShowCropBean.ImageList> images = cropBean.getImageList();
		if (images != null && images.size() > 0) {
			seeMyPhotoLayout.setVisibility(View.VISIBLE);
			imagePaths.clear();
			for (int i = 0; i < images.size(); i++) {
				imagePaths.add(images.get(i).getImageUrl());
			}
		}
		setupPhotoAdapter("update");
		setTitleContent(createSaveButton(), new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				saveCrop(false);
			}
		});
	}

	/** Checks the form like the other crop screens and posts AddCropForTree or UpdateCropForTree. */
	private void saveCrop(final boolean isNew) {
		String cropName = cropNameView.getText().toString().trim();
		String variety = cropVarietyView.getText().toString().trim();
		String area = cropAreaView.getText().toString().trim();
		String cropTime = cropTimeView.getText().toString().trim();
		String treeAge = treeAgeView.getText().toString().trim();
		String fruitBrand = fruitBrandView.getText().toString().trim();
		if (TextUtils.isEmpty(cropName) || TextUtils.isEmpty(area) || TextUtils.isEmpty(cropTime)) {
			ToastUtil2.showToast(this, "不能填写为空");
			return;
		}
		if (Validator.containsSpecialChar(cropName)) {
			ToastUtil2.showToast(this, "输入的不能含有非法字符");
			return;
		} else if (Double.valueOf(fieldInfo.getFieldArea()) < Double.valueOf(area)) {
			ToastUtil2.showToast(this, "您的作物种植面积不能大于田地的面积");
			return;
		} else if (!TextUtils.isEmpty(variety) && !Validator.isChineseWord(variety)) {
			cropVarietyView.setError("请输入8个字符内的汉字");
			return;
		} else if (Validator.getDecimalPlaces(area) > 1 || area.startsWith(".")) {
			cropAreaView.setError("只允许保留一位小数");
			return;
		} else if (Double.valueOf(area) < 1) {
			cropAreaView.setError("面积不能小于1");
			return;
		}
		showLoading();
		String timeStampSrc = DateUtil.currentUnixSeconds();
		String memberId = (String) PrefsUtil.getPref(this, "HMMemberId", "");
		String json;
		String url;
		if (isNew) {
			AddCropTree crop = new AddCropTree();
			crop.setMemberId(memberId);
			crop.setFieldId(fieldInfo.getId());
			crop.setCropName(cropName);
			crop.setCropType(variety);
			crop.setCropArea(area);
			crop.setCropPlantTime(cropTime);
			crop.setTreeAge(treeAge);
			crop.setFruitBrand(fruitBrand);
			crop.setPlantId(plantIds[1]);
			crop.setMToken(SignUtil.signRequest(crop.getAllData(), timeStampSrc));
			AddCropTree_father father = new AddCropTree_father();
			father.setA(timeStampSrc);
			father.setN(crop);
			json = GsonUtil.GsonString(father);
			url = "https://fieldlog.example:6007/FLApi/CropApi/AddCropForTree";
		} else {
			UpdateCropTree crop = new UpdateCropTree();
			crop.setMemberId(memberId);
			crop.setId(fieldInfo.getCropId());
			crop.setCropName(cropName);
			crop.setCropType(variety);
			crop.setCropArea(area);
			crop.setCropPlantTime(cropTime);
			crop.setTreeAge(treeAge);
			crop.setFruitBrand(fruitBrand);
			crop.setPlantId(plantIds[1]);
			crop.setMToken(SignUtil.signRequest(crop.getAllData(), timeStampSrc));
			UpdateCropTree_father father = new UpdateCropTree_father();
			father.setA(timeStampSrc);
			father.setN(crop);
			json = GsonUtil.GsonString(father);
			url = "https://fieldlog.example:6007/FLApi/CropApi/UpdateCropForTree";
		}
		Map<String, String> params = new HashMap<>();
		params.put("A", encryptEnvelope(json));
		HttpUtil.request(this, url, new Response.Listener<String>() {
			@Override
			public void onResponse(String response) {
				try {
					JSONObject jsonObject = new JSONObject(cipher.decrypt(response));
					String code = jsonObject.getString("code");
					if (code.equals("0")) {
						String id = isNew ? jsonObject.getString("Id") : fieldInfo.getCropId();
						String message = isNew ? "新建作物完成" : "修改作物完成";
						if (imagePaths.size() > 0) {
							uploadPhotosThenFinish(id, imagePaths, message);
						} else {
							hideLoading();
							showResultDialog(message);
						}
					} else {
						hideLoading();
						ErrorMessageHelper.showApiErrorCode(AddCropTreeActivity.this, code, "网络不给力，请稍后再试！");
					}
				} catch (Exception e) {
					hideLoading();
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

	/** The A= envelope: DES with a fresh eight-digit key, the key appended as letters. */
	private String encryptEnvelope(String json) {
		String num = SignUtil.randomDigits();
		cipher = new AesCipher(num);
		String encrypted = null;
		try {
			encrypted = cipher.encrypt(json).replaceAll("\r", "").replaceAll("\n", "");
		} catch (Exception e) {
			e.printStackTrace();
		}
		return encrypted + SignUtil.digitsToLetters(num);
	}

	private void uploadPhotosThenFinish(String id, List<String> paths, final String message) {
		ImageUploader.upload(this, id, "CropFile", "Carousel", paths,
				new org.xutils.common.Callback.CommonCallback<String>() {
					@Override
					public void onSuccess(String response) {
						try {
							String num = (String) PrefsUtil.getPref(AddCropTreeActivity.this, "num", "");
							JSONObject jsonObject = new JSONObject(new AesCipher(num).decrypt(response));
							String code = jsonObject.getString("code");
							hideLoading();
							if (code.equals("0")) {
								showResultDialog(message);
							} else {
								ErrorMessageHelper.showApiErrorCode(AddCropTreeActivity.this, code, "网络不给力，请稍后再试！");
							}
						} catch (Exception e) {
							e.printStackTrace();
							hideLoading();
						}
					}

					@Override
					public void onError(Throwable ex, boolean isOnCallback) {
						hideLoading();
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

	private void setupPhotoAdapter(String mode) {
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
						String month = (monthOfYear + 1) <= 9 ? "0" + (monthOfYear + 1) : String.valueOf(monthOfYear + 1);
						cropTimeView.setText(year + "-" + month);
					}
				});
				break;
			case R.id.tv_cropName:
				Intent intent = new Intent(this, FieldLogCropFindActivity.class);
				intent.putExtra("productcategory2", "果树");
				startActivity(intent);
				break;
		}
	}

	private View createSaveButton() {
		TextView save = new TextView(this);
		save.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
		save.setText("保存");
		save.setGravity(Gravity.CENTER);
		save.setTextColor(getResources().getColor(R.color.white));
		save.setPadding(0, 0, DimenUtil.dpToPx(this, 12), 0);
		return save;
	}

	private static String nullToEmpty(String s) {
		return TextUtils.isEmpty(s) ? "" : s;
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (requestCode == 1000 && resultCode == RESULT_OK) {
			imagePaths.clear();
			imagePaths.addAll(data.getStringArrayListExtra("select_result"));
			photoAdapter.notifyDataSetChanged();
		}
	}

	@Override
	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
		super.onRequestPermissionsResult(requestCode, permissions, grantResults);
		if (requestCode == PERMISSION_STORAGE_REQUEST_CODE) {
			if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
				photoAdapter.openImageSelector();
			} else {
				ToastUtil2.showToast(this, "请打开存储权限");
			}
		}
	}

	private void showResultDialog(String message) {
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
		if (!TextUtils.isEmpty(HMApplication.prodectCategorySearchName)) {
			if (HMApplication.prodectCategorySearchName.contains(",")) {
				plantIds = HMApplication.prodectCategorySearchName.split(",");
				cropNameView.setText(plantIds[0]);
			} else {
				plantIds[1] = "-1";
				cropNameView.setText(HMApplication.prodectCategorySearchName);
			}
		}
	}
}
