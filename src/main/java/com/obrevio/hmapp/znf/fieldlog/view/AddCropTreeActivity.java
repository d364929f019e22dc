/*
 * onFirstResume reads the extras, sets the title and photo layout, and either binds save at once
 * (new) or requests the crop (edit). In edit mode, save is bound only in fillCropForm, after the
 * form has been filled from a ShowCropBean. saveCrop validates the form, builds a signed request
 * wrapped with the timestamp, encrypts it with a fresh AesCipher held in the shared cipher field,
 * and posts it. The reply is decrypted with that same cipher; code "0" leads on to the photo
 * upload or the result dialog. plantIds[1] carries the picked plant id, with "-1" meaning none.
 */
package com.obrevio.hmapp.znf.fieldlog.view;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.obrevio.hmapp.R;
import com.obrevio.hmapp.sdklibrary.util.GsonUtil;
import com.obrevio.hmapp.znf.HMApplication;
import com.obrevio.hmapp.znf.activity.FieldLogCropFindActivity;
import com.obrevio.hmapp.znf.fieldlog.modle.AddCropTree;
import com.obrevio.hmapp.znf.fieldlog.modle.AddCropTree_father;
import com.obrevio.hmapp.znf.fieldlog.modle.FieldBean;
import com.obrevio.hmapp.znf.fieldlog.modle.ShowCropBean;
import com.obrevio.hmapp.znf.fieldlog.modle.UpdateCropTree;
import com.obrevio.hmapp.znf.fieldlog.modle.UpdateCropTree_father;
import com.obrevio.hmapp.znf.util.AesCipher;
import com.obrevio.hmapp.znf.util.AppSettings;
import com.obrevio.hmapp.znf.util.DateUtil;
import com.obrevio.hmapp.znf.util.ErrorMessageHelper;
import com.obrevio.hmapp.znf.util.HttpUtil;
import com.obrevio.hmapp.znf.util.PrefsUtil;
import com.obrevio.hmapp.znf.util.SignUtil;
import com.obrevio.hmapp.znf.util.ToastUtil2;
import com.obrevio.hmapp.znf.util.Validator;

import org.json.JSONObject;
import org.xutils.view.annotation.ViewInject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Adds a crop to an orchard field (field type "3"), or edits the field's current crop. It is the
 * vegetable crop form (name, variety, area, planting month, photos; reading the crop, the photo
 * upload, the crop finder's pick and the result dialog are that screen's) with tree age and fruit
 * brand in place of the vegetable fields, saved as AddCropTree / UpdateCropTree. Extras:
 * "sendEntity" = the FieldBean, "key_string" = "new" to add, anything else to edit.
 */
public class AddCropTreeActivity extends AddCropVegetablesActivity {

	@ViewInject(value = R.id.et_treeAge)
	private EditText treeAgeView;

	@ViewInject(value = R.id.et_fruitBrand)
	private EditText fruitBrandView;

	@Override
	protected int getLayoutId() {
		return R.layout.activity_addcrop_tree;
	}

	@Override
	protected void onFirstResume() {
		showTitleLeft();
		// The title bar colour comes from the stored skin colour, defaulting to #2DBE60;
		// Color.parseColor throws on text that is not a colour.
		titleBar.setBackground(new ColorDrawable(Color.parseColor((String) AppSettings.getInstance().getPreference("KEY_SKININFO_SHOWCOLOR", "#2DBE60"))));
		imagePaths = new ArrayList<String>();
		// Resets the shared static search name before the crop finder can be opened from this
		// form.
		HMApplication.prodectCategorySearchName = "";
		// -1 means no plant has been picked yet. It is sent as PlantId unless a pick or the loaded
		// crop replaces it.
		plantIds[1] = "-1";
		Bundle bundle = getIntent().getExtras();
		// getExtras() returns null when the intent carries no extras, so both extras are required
		// before this screen starts.
		fieldInfo = (FieldBean) bundle.getSerializable("sendEntity");
		// Calling equals on the literal keeps a missing key_string from throwing; a missing value
		// leads to edit mode.
		if ("new".equals(bundle.getString("key_string"))) {
			setTitleText("新增作物信息");
			seeMyPhotoLayout.setVisibility(View.GONE);
			setupPhotoAdapter("new");
			bindSave(true);
		} else {
			setTitleText("修改作物信息");
			newPhotoLayout.setVisibility(View.GONE);
			setupPhotoAdapter("update");
			// No bindSave here: the save button appears only once fillCropForm has put the crop's
			// data into the form.
			requestCropInfo();
		}
		cropTimeView.setOnClickListener(this);
		cropNameView.setOnClickListener(this);
	}

	@Override
	public void fillCropForm(ShowCropBean crop) {
		// An empty or null plant id from the server falls back to -1, the same "none" value a
		// fresh form starts with.
		plantIds[1] = TextUtils.isEmpty(crop.getPlantId()) ? "-1" : crop.getPlantId();
		cropNameView.setText(crop.getCropName());
		cropVarietyView.setText(crop.getCropType());
		cropAreaView.setText(crop.getCropArea());
		cropTimeView.setText(crop.getCropPlantTime());
		treeAgeView.setText(crop.getTreeAge());
		fruitBrandView.setText(crop.getFruitBrand());
		List<ShowCropBean.ImageList> images = crop.getImageList();
		// Only a non-empty image list replaces the paths and shows the existing-photo area; with
		// no images, imagePaths keeps what it had.
		if (images != null && images.size() > 0) {
			seeMyPhotoLayout.setVisibility(View.VISIBLE);
			imagePaths.clear();
			for (ShowCropBean.ImageList image : images) imagePaths.add(image.getImageUrl());
		}
		// Rebuilt after imagePaths has been refilled, so the adapter is created with the loaded
		// photo list.
		setupPhotoAdapter("update");
		bindSave(false);
	}

	/**
	 * isNew is final so the click listener can capture it; it chooses between add and update in
	 * saveCrop.
	 */
	private void bindSave(final boolean isNew) {
		setTitleContentVisible(true);
		setTitleContent(createSaveButton(), new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				saveCrop(isNew);
			}
		});
	}

	/** Checks the form as the vegetable form does and posts AddCropForTree or UpdateCropForTree. */
	private void saveCrop(final boolean isNew) {
		String cropName = cropNameView.getText().toString().trim();
		String variety = cropVarietyView.getText().toString().trim();
		String area = cropAreaView.getText().toString().trim();
		String cropTime = cropTimeView.getText().toString().trim();
		// Name, area and month are required; variety, tree age and fruit brand may be left empty.
		if (TextUtils.isEmpty(cropName) || TextUtils.isEmpty(area) || TextUtils.isEmpty(cropTime)) {
			ToastUtil2.showToast(this, "不能填写为空");
			return;
		}
		if (Validator.containsSpecialChar(cropName)) {
			ToastUtil2.showToast(this, "输入的不能含有非法字符");
			return;
		} else if (!area.startsWith(".") && Double.valueOf(fieldInfo.getFieldArea()) < Double.valueOf(area)) {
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
		// This one timestamp both signs the inner object and is sent as the outer A, so the two
		// must come from the same value.
		String timeStampSrc = DateUtil.currentUnixSeconds();
		String memberId = (String) PrefsUtil.getPref(this, "HMMemberId", "");
		Object father;
		if (isNew) {
			AddCropTree crop = new AddCropTree();
			crop.setMemberId(memberId);
			crop.setFieldId(fieldInfo.getId());
			crop.setCropName(cropName);
			crop.setCropType(variety);
			crop.setCropArea(area);
			crop.setCropPlantTime(cropTime);
			crop.setTreeAge(treeAgeView.getText().toString().trim());
			crop.setFruitBrand(fruitBrandView.getText().toString().trim());
			crop.setPlantId(plantIds[1]);
			// The token is computed from getAllData after every other field has been set; setting
			// a field after this would leave the token not matching the data.
			crop.setMToken(SignUtil.signRequest(crop.getAllData(), timeStampSrc));
			AddCropTree_father add = new AddCropTree_father();
			add.setA(timeStampSrc);
			add.setN(crop);
			father = add;
		} else {
			UpdateCropTree crop = new UpdateCropTree();
			crop.setMemberId(memberId);
			// An update addresses the crop by the field's current crop id, not by the field id.
			crop.setId(fieldInfo.getCropId());
			crop.setCropName(cropName);
			crop.setCropType(variety);
			crop.setCropArea(area);
			crop.setCropPlantTime(cropTime);
			crop.setTreeAge(treeAgeView.getText().toString().trim());
			crop.setFruitBrand(fruitBrandView.getText().toString().trim());
			crop.setPlantId(plantIds[1]);
			crop.setMToken(SignUtil.signRequest(crop.getAllData(), timeStampSrc));
			UpdateCropTree_father update = new UpdateCropTree_father();
			update.setA(timeStampSrc);
			update.setN(crop);
			father = update;
		}
		// A fresh random digit string keys the cipher for this request; the same digits, turned
		// into letters, are appended after the ciphertext.
		String num = SignUtil.randomDigits();
		// Kept in the shared cipher field because the reply listener decrypts with this same
		// instance.
		cipher = new AesCipher(num);
		Map<String, String> params = new HashMap<>();
		try {
			// Line breaks are stripped from the ciphertext before the letter suffix is added. If
			// encryption throws, A is never put and the request is sent without it.
			params.put("A", cipher.encrypt(GsonUtil.GsonString(father)).replaceAll("\r", "").replaceAll("\n", "") + SignUtil.digitsToLetters(num));
		} catch (Exception e) {
			e.printStackTrace();
		}
		String url = "https://fieldlog.example:6007/FLApi/CropApi/" + (isNew ? "AddCropForTree" : "UpdateCropForTree");
		HttpUtil.request(this, url, new Response.Listener<String>() {
			@Override
			public void onResponse(String response) {
				try {
					// A reply that cannot be decrypted or parsed, or that has no code, goes to the
					// catch below and shows the network toast.
					JSONObject jsonObject = new JSONObject(cipher.decrypt(response));
					String code = jsonObject.getString("code");
					String message = isNew ? "新建作物完成" : "修改作物完成";
					if (!code.equals("0")) {
						hideLoading();
						ErrorMessageHelper.showApiErrorCode(AddCropTreeActivity.this, code, "网络不给力，请稍后再试！");
					} else if (imagePaths.size() > 0) {
						// A new crop's id comes from the reply's Id; an update reuses the field's
						// crop id.
						uploadPhotosThenFinish(isNew ? jsonObject.getString("Id") : fieldInfo.getCropId(), imagePaths, message);
					} else {
						hideLoading();
						showResultDialog(message);
					}
				} catch (Exception e) {
					hideLoading();
					ToastUtil2.showToast(AddCropTreeActivity.this, "网络不给力，请稍后再试！");
					e.printStackTrace();
				}
			}
		}, new Response.ErrorListener() {
			@Override
			public void onErrorResponse(VolleyError error) {
				// A transport failure shows only the network toast and hides loading; no result
				// dialog appears.
				ToastUtil2.showNetworkError(getBaseContext());
				hideLoading();
			}
		}, params);
	}

	@Override
	public void onClick(View view) {
		// The crop name is chosen in the finder, opened with productcategory2 set to 果树. Other
		// clicks, such as on the month, go to the parent.
		if (view.getId() == R.id.tv_cropName) {
			startActivity(new Intent(this, FieldLogCropFindActivity.class).putExtra("productcategory2", "果树"));
		} else {
			super.onClick(view);
		}
	}
}
