/*
 * Collects the damage part of a new or edited crop-check case and submits the whole case: affected
 * area, type, extent and part, the first-symptom date, agent use, a note and up to nine photos.
 * Form values and chosen codes go into the "SH_NewCheckCropData" preferences, which also hold the
 * earlier steps' keys that submitCase reads back. Submission starts when onEvent receives a
 * NumberHolder with value 6. validateAndSubmit saves and checks the form, submitCase posts all
 * fields, and on a "0" code the returned ID is kept in caseId. compressImages then encodes the
 * photos on a worker thread and passes the JSON through uploadHandler to uploadImageData, which
 * sends them against that ID.
 */
package com.obrevio.hmapp.collection.fragment;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.v4.app.DialogFragment;
import android.support.v7.app.AlertDialog;
import android.util.Base64;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.obrevio.hmapp.R;
import com.obrevio.hmapp.sdklibrary.util.GsonUtil;
import com.obrevio.hmapp.znf.BaseFragment2;
import com.obrevio.hmapp.znf.HMApplication;
import com.obrevio.hmapp.znf.data.AffectRecord;
import com.obrevio.hmapp.znf.data.AffectedPartRecord;
import com.obrevio.hmapp.znf.data2.NumberHolder;
import com.obrevio.hmapp.znf.entity.CropsCheckCasesImageBean2;
import com.obrevio.hmapp.znf.entity.PortraitModel;
import com.obrevio.hmapp.znf.entity.ValuesModel;
import com.obrevio.hmapp.znf.util.AppSettings;
import com.obrevio.hmapp.znf.util.ErrorLogger;
import com.obrevio.hmapp.znf.util.ErrorMessageHelper;
import com.obrevio.hmapp.znf.util.HttpUtil;
import com.obrevio.hmapp.znf.util.HttpUtil2;
import com.obrevio.hmapp.znf.util.ImageLoader2;
import com.obrevio.hmapp.znf.util.ImagePickerHelper;
import com.obrevio.hmapp.znf.util.ImageUtils;
import com.obrevio.hmapp.znf.util.PermissionChecker;
import com.obrevio.hmapp.znf.util.ToastUtil2;
import com.obrevio.hmapp.znf.view.HorizontalListView;
import com.obrevio.hmapp.znf.view.LoadingDialog;
import com.readystatesoftware.viewbadger.BadgeView;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import me.nereo.multi_image_selector.MultiImageSelectorActivity;

import org.xutils.x;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 新建检测第3页--受灾情况
 */
public class NewCheckCropStep3Fragment extends BaseFragment2 {


	@org.xutils.view.annotation.ViewInject(value = R.id.et_newcheck3_affectedarea)
	private EditText affectedAreaEdit;
	@org.xutils.view.annotation.ViewInject(value = R.id.ll_newcheck3_affectedtype)
	private LinearLayout affectedTypeLayout;
	@org.xutils.view.annotation.ViewInject(value = R.id.tv_newcheck3_affectedtype)
	private TextView affectedTypeText;
	@org.xutils.view.annotation.ViewInject(value = R.id.ll_newcheck3_affectedextent)
	private LinearLayout affectedExtentLayout;
	@org.xutils.view.annotation.ViewInject(value = R.id.tv_newcheck3_affectedextent)
	private TextView affectedExtentText;
	@org.xutils.view.annotation.ViewInject(value = R.id.et_newcheck3_affectedhis)
	private EditText affectedHistoryEdit;
	@org.xutils.view.annotation.ViewInject(value = R.id.ll_newcheck3_affectedpart)
	private LinearLayout affectedPartLayout;
	@org.xutils.view.annotation.ViewInject(value = R.id.tv_newcheck3_affectedpart)
	private TextView affectedPartText;
	@org.xutils.view.annotation.ViewInject(value = R.id.tv_newcheck3_firstdate)
	private TextView firstDateText;
	@org.xutils.view.annotation.ViewInject(value = R.id.et_newcheck3_junsate)
	private EditText bactericideEdit;
	@org.xutils.view.annotation.ViewInject(value = R.id.et_newcheck3_chongsate)
	private EditText pesticideEdit;
	@org.xutils.view.annotation.ViewInject(value = R.id.et_newcheck3_caosate)
	private EditText herbicideEdit;
	@org.xutils.view.annotation.ViewInject(value = R.id.et_newcheck3_tiaosate)
	private EditText growthRegulatorEdit;
	@org.xutils.view.annotation.ViewInject(value = R.id.lv_addPhoto)
	private HorizontalListView photoListView;
	@org.xutils.view.annotation.ViewInject(value = R.id.et_leaveNote)
	private EditText remarkEdit;

	/**
	 * Opened on the same "SH_NewCheckCropData" file that editor writes; submitCase reads the
	 * stored case ID from it for updates.
	 */
	SharedPreferences preferences;
	private LoadingDialog loadingDialog32;
	/**
	 * Links the startActivityForResult call in openImagePicker to the request-code check in
	 * onActivityResult.
	 */
	private static final int REQUEST_PICK_IMAGE = 2;
	private String[] affectedTypeItems = {"虫害", "病害", "草害", "其他"};
	/**
	 * The single-choice extent dialog offers these names; validateAndSubmit turns "减产" into 1 and
	 * any other text, including empty, into 0.
	 */
	private String[] affectedExtentItems = {"减产", "绝产"};
	private String[] affectedPartItems = {"根", "茎部", "叶片", "花", "果实", "整株"};
	/**
	 * Holds the local paths or image URLs that PhotoAdapter shows; its size decides where the add
	 * cell sits, and compressImages encodes every entry.
	 */
	private ArrayList<String> photoPaths;
	private PhotoAdapter photoAdapter;

	private com.flyco.dialog.widget.MaterialDialog pickerDialog;
	private com.flyco.animation.BounceEnter.BounceTopEnter pickerDialogStyle;
	private com.flyco.animation.SlideExit.SlideBottomExit pickerDialogAnimal;
	// 受灾类型标题
	private String affectedTypeTitle = "受灾类型选择";
	private String affectedExtentTitle = "受灾程度选择";
	private String affectedPartTitle = "发病部位选择";
	public static final int PERMISSION_REQUEST_CODE = 10;
	/**
	 * Pipe-joined codes of the chosen damage types, built up in showCodedChoiceDialog and stored
	 * under "SH_NewCheck3_AffectedType"; it starts empty for each fragment instance.
	 */
	private String selectedTypeCodes = "";

	/**
	 * Used by the choice dialogs, validateAndSubmit and DatePickerFragment; a value put without a
	 * commit reaches storage at the next commit on this editor.
	 */
	private SharedPreferences.Editor editor;
	int selectCountMode = 1;
	/**
	 * Passed to the picker as its limit, matching the nine cells PhotoAdapter shows at most.
	 */
	int maxSelectCount = 9;

	/**
	 * Set from the create/update response in submitCase and sent by uploadImageData, so the photos
	 * attach to the case that was just saved.
	 */
	public String caseId;

	@Override
	public int getLayoutResId() {
		return R.layout.fragment_newcheckcrop3;
	}

	@Override
	public void onViewReady() {
		preferences = this.getActivity().getSharedPreferences("SH_NewCheckCropData", Context.MODE_PRIVATE);
		// The adapter must exist before restoreSavedData adds entries to photoPaths and notifies
		// it.
		initPhotoAdapter();
		// Registration lets onEvent receive the NumberHolder events sent by the step buttons.
		de.greenrobot.event.EventBus.getDefault().register(this);

		editor = this.getActivity().getSharedPreferences("SH_NewCheckCropData", Context.MODE_PRIVATE).edit();
		pickerDialogStyle = new com.flyco.animation.BounceEnter.BounceTopEnter();
		pickerDialogAnimal = new com.flyco.animation.SlideExit.SlideBottomExit();
		// 不是新建时，把本地保存的数据恢复到这个界面
		if (AppSettings.getInstance().ENABLED_FLAG == true) {

		} else {
			restoreSavedData();
		}
	}

	/**
	 * Fills every field from the keys this step writes. It rebuilds the photo list from a stored
	 * JSON array of image beans by adding each bean's thumbnail URL. compressImages later
	 * downloads such http/https entries instead of reading them from local storage.
	 */
	private void restoreSavedData() {
		SharedPreferences sharedPreferences = this.getActivity().getSharedPreferences("SH_NewCheckCropData", Context.MODE_PRIVATE);
		affectedAreaEdit.setText(sharedPreferences.getString("SH_NewCheck3_AffectedArea", ""));
		affectedTypeText.setText(sharedPreferences.getString("SH_NewCheck3_AffectedTypeName", ""));
		affectedExtentText.setText(sharedPreferences.getString("SH_NewCheck3_AffectedExtentName", ""));
		affectedHistoryEdit.setText(sharedPreferences.getString("SH_NewCheck3_AffectedHis", ""));
		affectedPartText.setText(sharedPreferences.getString("SH_NewCheck3_AffectedPartName", ""));
		firstDateText.setText(sharedPreferences.getString("SH_NewCheck3_FirstData", ""));
		bactericideEdit.setText(sharedPreferences.getString("SH_NewCheck3_Junstate", ""));
		pesticideEdit.setText(sharedPreferences.getString("SH_NewCheck3_Chongstate", ""));
		herbicideEdit.setText(sharedPreferences.getString("SH_NewCheck3_Caostate", ""));
		remarkEdit.setText(sharedPreferences.getString("SH_NewCheck3_Remark", ""));
		growthRegulatorEdit.setText(sharedPreferences.getString("SH_NewCheck3_Tiaostate", ""));

		String str = sharedPreferences.getString("SH_NewCheck3_PhotoList", "");
		Gson paramObj = new Gson();
		List<CropsCheckCasesImageBean2> rows = new ArrayList<CropsCheckCasesImageBean2>();
		rows = paramObj.fromJson(str, new TypeToken<ArrayList<CropsCheckCasesImageBean2>>() {
		}.getType());
		// An absent photo-list key gives an empty string, for which Gson returns null instead of
		// a list; that restores no photos.
		if (rows == null) {
			rows = new ArrayList<CropsCheckCasesImageBean2>();
		}

		for (int i = 0; i < rows.size(); i++) {
			photoPaths.add(rows.get(i).getThumbnailUrl());
			photoAdapter.notifyDataSetChanged();
		}
	}


	private void initPhotoAdapter() {
		photoPaths = new ArrayList<>();
		photoAdapter = new PhotoAdapter();
		photoListView.setAdapter(photoAdapter);
	}

	/**
	 * Extent uses the fixed list. Part and type load every row of their table from the xUtils
	 * database and pass names and codes as parallel arrays, so dialog index i maps to codes[i]. A
	 * DbException leaves the list null and shows a toast; an empty table gives an empty sheet.
	 */
	@org.xutils.view.annotation.Event(value = {R.id.ll_newcheck3_affectedextent, R.id.ll_newcheck3_affectedpart, R.id.ll_newcheck3_affectedtype, R.id.tv_newcheck3_firstdate})
	private void onViewClicked(View view) {
		switch (view.getId()) {
			case R.id.ll_newcheck3_affectedextent:
				// 弹出选择框
				showSingleChoiceDialog(affectedExtentItems, affectedExtentText, affectedExtentTitle);
				break;
			case R.id.ll_newcheck3_affectedpart: {
				// 发病部位
				org.xutils.DbManager db = x.getDb(HMApplication.getDaoConfig());
				List<AffectedPartRecord> partRecords = null;
				try {
					partRecords = db.selector(AffectedPartRecord.class).findAll();
				} catch (org.xutils.ex.DbException e) {
					e.printStackTrace();
				}
				if (partRecords != null) {
					int count = partRecords.size();
					String[] items = new String[count];
					String[] codes = new String[count];
					for (int i = 0; i < count; i++) {
						items[i] = partRecords.get(i).getName();
						codes[i] = partRecords.get(i).getCode();
					}
					showCodedChoiceDialog(items, affectedPartText, affectedPartTitle, "SH_NewCheck3_AffectedPart", codes);
				} else {
					ToastUtil2.showToast(getActivity(), "获取基础数据出问题！");
				}

				break;
			}
			case R.id.ll_newcheck3_affectedtype: {
				org.xutils.DbManager db2 = x.getDb(HMApplication.getDaoConfig());
				List<AffectRecord> effectRecords = null;
				try {
					effectRecords = db2.selector(AffectRecord.class).findAll();
				} catch (org.xutils.ex.DbException e) {
					ErrorLogger.logError(e);
				}
				if (effectRecords != null) {
					int count = effectRecords.size();
					String[] types = new String[count];
					String[] typeCodes = new String[count];
					for (int i = 0; i < count; i++) {
						types[i] = effectRecords.get(i).getName();
						typeCodes[i] = effectRecords.get(i).getCode();
					}
					showCodedChoiceDialog(types, affectedTypeText, affectedTypeTitle, "SH_NewCheck3_AffectedType", typeCodes);

				} else {
					ToastUtil2.showToast(getActivity(), "获取基础数据出问题！");
				}

				break;
			}
			case R.id.tv_newcheck3_firstdate:
				// The picker writes its result back through getTargetFragment, so the target must
				// be set before the dialog is shown.
				DatePickerFragment newFragment = new DatePickerFragment();
				newFragment.setTargetFragment(NewCheckCropStep3Fragment.this, 0);
				newFragment.show(getFragmentManager(), "datatime");
				break;
		}
	}

	/****
	 * 根据事件类型执行以下对应的操作
	 * @param event
	 */
	public void onEvent(NumberHolder event) {
		// Value 5 (previous step) only logs, 6 starts submission, and any other value is ignored.
		if (event.value == 5) {
			Log.i("检测提交中第三步页面", "第三步页面中的上一步按钮");
		} else if (event.value == 6) {
			Log.i("检测提交中第三步页面", "第三步页面中的提交按钮");
			validateAndSubmit();
		}
	}

	// 弹出单选框
	private void showSingleChoiceDialog(final String[] items, final TextView target, final String title) {
		// Only puts the chosen name on the TextView and stores nothing; the text is mapped to a
		// number when the form is submitted.
		final com.flyco.dialog.widget.ActionSheetDialog dialog = new com.flyco.dialog.widget.ActionSheetDialog(getActivity(), items, null);
		dialog.title(title).show();
		dialog.setOnOperItemClickL(new com.flyco.dialog.listener.OnOperItemClickL() {

			@Override
			public void onOperItemClick(AdapterView<?> parent, View view, int position, long id) {

				target.setText(items[position]);
				dialog.cancel();
			}
		});

	}

	private void showCodedChoiceDialog(final String[] items, final TextView target, final String title, final String key, final String[] codes) {
		final com.flyco.dialog.widget.ActionSheetDialog dialog = new com.flyco.dialog.widget.ActionSheetDialog(getActivity(), items, null);
		dialog.title(title).show();
		dialog.setOnOperItemClickL(new com.flyco.dialog.listener.OnOperItemClickL() {

			@Override
			public void onOperItemClick(AdapterView<?> parent, View view, int position, long id) {
				// Damage-type picks accumulate. The first pick sets the text and the code. Each
				// later name not already in the text is appended with "," and its code with "|",
				// so picking n1 (c1) then n2 (c2) gives "n1,n2" and "c1|c2". The test is a
				// substring check on the shown text, and a restored text is replaced by the first
				// pick because selectedTypeCodes starts empty.
				if (affectedTypeTitle.equals(title)) {
					if (selectedTypeCodes.equals("")) {
						target.setText(items[position]);
						selectedTypeCodes = codes[position];
					} else if (!target.getText().toString().contains(items[position])) {
						target.setText(target.getText() + "," + items[position]);
						selectedTypeCodes = selectedTypeCodes + "|" + codes[position];
					}
					editor.putString(key, selectedTypeCodes);
				} else {
					// Other lists keep a single choice, so both the text and the stored code are
					// replaced.
					target.setText(items[position]);
					editor.putString(key, codes[position]);
				}
				// Committing on each pick keeps the code in storage even if the user leaves before
				// submitting.
				editor.commit();
				dialog.cancel();
			}
		});
	}

	private void validateAndSubmit() {

		// The form is saved before validation, so a rejected submit still keeps its values for a
		// later restore.
		editor.putString("SH_NewCheck3_AffectedArea", affectedAreaEdit.getText().toString());

		//减產为1  绝产为0
		if (affectedExtentText.getText().toString().equals("减产")) {
			editor.putInt("SH_NewCheck3_AffectedExtent", 1);
		} else {
			editor.putInt("SH_NewCheck3_AffectedExtent", 0);
		}
		editor.putString("SH_NewCheck3_AffectedHis", affectedHistoryEdit.getText().toString());
		editor.putString("SH_NewCheck3_FirstData", firstDateText.getText().toString());
		editor.putString("SH_NewCheck3_Junstate", bactericideEdit.getText().toString());
		editor.putString("SH_NewCheck3_Chongstate", pesticideEdit.getText().toString());
		editor.putString("SH_NewCheck3_Caostate", herbicideEdit.getText().toString());
		editor.putString("SH_NewCheck3_Tiaostate", growthRegulatorEdit.getText().toString());
		editor.commit();

		// 留言和图片都不能为空
		if (remarkEdit.getText().toString().equals("")) {
			ToastUtil2.showToast(getActivity(), "留言不能为空");
		} else {
			// The note is checked first, so a missing note is reported before a missing photo;
			// submitCase runs only when both are present.
			if (photoPaths.size() == 0) {
				ToastUtil2.showToast(getActivity(), "图片不能为空");
			} else {
				submitCase();
			}
		}
	}


	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		// The picker's result replaces photoPaths entirely; because the current list went in as
		// default_list, the kept photos come back in it. Selecting size + 1 scrolls the strip to
		// its end.
		if (requestCode == REQUEST_PICK_IMAGE && resultCode == Activity.RESULT_OK) {
			photoPaths = data.getStringArrayListExtra("select_result");
			photoAdapter.notifyDataSetChanged();
			photoListView.setSelection(photoPaths.size() + 1);
		}
	}

	private void submitCase() {
		String operationType;
		String caseId = "";

		// ENABLED_FLAG true marks a new case, sent with an empty ID; otherwise the stored case ID
		// is sent with Update.
		if (AppSettings.getInstance().ENABLED_FLAG == true) {
			operationType = "Creat";
		} else {
			operationType = "Update";
			caseId = preferences.getString("SH_CheckCrop_ID", "");
		}

		loadingDialog32 = new LoadingDialog(getActivity(), "加载中");
		loadingDialog32.setCancelable(false);
		loadingDialog32.setCanceledOnTouchOutside(true);
		loadingDialog32.show();

		SharedPreferences sharedPreferences = this.getActivity().getSharedPreferences("SH_NewCheckCropData", Context.MODE_PRIVATE);

		String accessToken = String.valueOf(AppSettings.getInstance().getPreference("HMACCESSTOKEN", ""));

		// Gathers the step 1 and step 2 values from the shared preferences and this step's values
		// as just committed; only the note is read directly from its EditText. Missing keys become
		// empty strings, except IfDeepPlough, which defaults to true, and AffectDegree, an int
		// sent as "1" or "0".
		Map<String, Object> params = new HashMap<String, Object>();
		params.put("OperationType", operationType);
		params.put("ID", caseId);
		params.put("MemberID", (String) AppSettings.getInstance().getPreference("HMMemberId", ""));
		params.put("MemberTypeCode", (String) AppSettings.getInstance().getPreference("HMMEMBERTYPECODE", ""));
		params.put("FieldArea", sharedPreferences.getString("SH_NewCheck1_FieldArea", ""));
		params.put("PlantTypeID", sharedPreferences.getString("SH_NewCheck2_CROPTYPEID", ""));
		params.put("ProvinceID", sharedPreferences.getString("SH_NEWCHECK1_Province", ""));
		params.put("CityID", sharedPreferences.getString("SH_NEWCHECK1_City", ""));
		params.put("CountyID", sharedPreferences.getString("SH_NEWCHECK1_Area", ""));
		params.put("FieldTypeCode", sharedPreferences.getString("SH_NewCheck1_FieldType", ""));
		params.put("SoilQualityTypeCode", sharedPreferences.getString("SH_NewCheck1_FieldTexture", ""));
		params.put("SoilPHTypeCode", sharedPreferences.getString("SH_NewCheck1_FieldPH", ""));
		params.put("HistoryCrops", sharedPreferences.getString("SH_NewCheck1_HistoryCrop", ""));
		params.put("IfDeepPlough", sharedPreferences.getBoolean("SH_NewCheck1_IsDeep", true));
		params.put("SymptomFirstDatetime", sharedPreferences.getString("SH_NewCheck3_FirstData", ""));
		params.put("FieldClearModeTypeCode", sharedPreferences.getString("SH_NewCheck1_DealWay", ""));
		params.put("PlantID", sharedPreferences.getString("SH_NewCheck2_CROPID", ""));
		params.put("PlantDateTime", sharedPreferences.getString("SH_NewCheck2_CropDate", ""));
		params.put("SeedBrand", sharedPreferences.getString("SH_NewCheck2_CropVariety", ""));
		params.put("IrrigateWaterVol", sharedPreferences.getString("SH_NewCheck2_Frequency", ""));
		params.put("SpecialProcTypeCode", sharedPreferences.getString("SH_NewCheck2_SeedTreat", ""));
		params.put("GrowthPeriods", sharedPreferences.getString("SH_NewCheck2_Stage", ""));
		params.put("Grafting", sharedPreferences.getString("SH_NewCheck2_Graft", ""));
		params.put("CropSpaceBetween", sharedPreferences.getString("SH_NewCheck2_Margin", ""));
		params.put("PlantModeTypeCode", sharedPreferences.getString("SH_NewCheck2_Mode", ""));
		params.put("IfPlantinGrowth", "true");
		params.put("IrrigateStageTypeCode", sharedPreferences.getString("SH_NewCheck2_Irrigation", ""));
		params.put("HerbicideUsed", sharedPreferences.getString("SH_NewCheck3_Caostate", ""));
		params.put("AffectedArea", sharedPreferences.getString("SH_NewCheck3_AffectedArea", ""));
		params.put("AffectTypes", sharedPreferences.getString("SH_NewCheck3_AffectedType", ""));
		params.put("PesticideUsed", sharedPreferences.getString("SH_NewCheck3_Chongstate", ""));
		params.put("AffectDegree", String.valueOf(sharedPreferences.getInt("SH_NewCheck3_AffectedExtent", 0)));
		params.put("BactericideUsed", sharedPreferences.getString("SH_NewCheck3_Junstate", ""));
		params.put("IllHistoryThisCycle", sharedPreferences.getString("SH_NewCheck3_AffectedHis", ""));
		params.put("vegetativeUsed", sharedPreferences.getString("SH_NewCheck3_Tiaostate", ""));
		params.put("AffectedPartTypeCode", sharedPreferences.getString("SH_NewCheck3_AffectedPart", ""));
		params.put("ProbDesc", remarkEdit.getText().toString());
		params.put("Access_Token", (String) AppSettings.getInstance().getPreference("HMACCESSTOKEN", ""));
		params.put("StringFertLog", sharedPreferences.getString("SH_NewCheck2_Fertlog", ""));

		Gson paramObj = new Gson();
		// 日志中不输出访问令牌
		Map<String, Object> logParams = new HashMap<String, Object>(params);
		logParams.remove("Access_Token");
		String strJson = paramObj.toJson(logParams);
		Log.i("map", strJson);

		HttpUtil.post(getActivity(), "https://api.service.example:6006/HMApi/CropApi/CreatOrUpdateCropsCaseFirstPart", new Response.Listener<JSONObject>() {

			@Override
			public void onResponse(JSONObject response) {
				Log.i("检测提交后的数据:?", response.toString());
				try {
					Log.i("提交成功", response.getString("code"));
					// Code "0" is success. The returned ID goes into the field rather than the
					// local caseId above, because uploadImageData reads the field.
					if (response.getString("code").equals("0")) {
						NewCheckCropStep3Fragment.this.caseId = response.getString("ID");
						if (photoPaths.size() > 0) {
							compressImages();
						} else {
							dismissLoading();
							showMessageDialog("数据提交成功");
						}
					} else {
						// This message and the success message both go through showMessageDialog,
						// whose OK button finishes the activity.
						ErrorMessageHelper.showApiError(getActivity(), response);
						dismissLoading();
						showMessageDialog("系统繁忙");
					}
				} catch (JSONException e) {
					// A malformed response only closes the loading dialog, and the user sees no
					// message.
					dismissLoading();
					ErrorLogger.logError(e);
				}
			}
		}, new Response.ErrorListener() {

			@Override
			public void onErrorResponse(VolleyError error) {
				// A network failure likewise only closes the dialog and logs the error.
				dismissLoading();
				Log.i("提交失败", error.toString());
			}
		}, params);

	}

	private void dismissLoading() {
		// The isShowing check makes repeated calls from the upload callbacks harmless.
		if (loadingDialog32 != null && loadingDialog32.isShowing()) {
			loadingDialog32.dismiss();
		}
	}

	/**
	 * Opens a date dialog set to today's date and writes the pick to the host fragment's text view
	 * and editor.
	 */
	public static class DatePickerFragment extends DialogFragment
			implements DatePickerDialog.OnDateSetListener {
		@NonNull
		@Override
		public Dialog onCreateDialog(Bundle savedInstanceState) {

			//构造DatePickerDialog对象所需的参数：context, callBack, year, month, day

			DatePickerDialog datePickerDialog = null;

			try{
				final Calendar c = Calendar.getInstance();
				int year = c.get(Calendar.YEAR);

				int month = c.get(Calendar.MONTH);

				int day = c.get(Calendar.DAY_OF_MONTH);
				datePickerDialog = new DatePickerDialog(getActivity(), this, year, month, day);

			}catch (Exception e){
				datePickerDialog = null;
			}
			return datePickerDialog;
		}

		@Override
		public void onDateSet(DatePicker view, int year, int month, int day) {
			// DatePicker months start at 0, so 1 is added. No part is zero-padded, so month index
			// 2 and day 5 end in "-3-5".
			String dateStr = year + "-" + (month+1) + "-" + day;
			NewCheckCropStep3Fragment target = (NewCheckCropStep3Fragment) getTargetFragment();
			target.firstDateText.setText(dateStr);
			// Put without a commit; validateAndSubmit later stores the text view's value under the
			// same key anyway.
			target.editor.putString("SH_NewCheck3_FirstData",dateStr);
		}

	}

	// 打开图片选择器
	private void openImagePicker() {
		ImagePickerHelper.resetSelection(getActivity());
		Intent intent = new Intent(getActivity(), MultiImageSelectorActivity.class);
		// 是否显示调用相机拍照
		intent.putExtra("show_camera", true);
		// 最大图片选择数量
		intent.putExtra("max_select_count", maxSelectCount);
		// 设置模式 (支持 单选/MultiImageSelectorActivity.MODE_SINGLE  或者 多选/MultiImageSelectorActivity.MODE_MULTI)
		intent.putExtra("select_count_mode", selectCountMode);
		// 默认选择
		if (photoPaths != null && photoPaths.size() > 0) {
			intent.putExtra("default_list", photoPaths);
		}
		startActivityForResult(intent, REQUEST_PICK_IMAGE);
	}

	private void requestStoragePermissionAndPick() {
		// Only write-storage permission is requested; onRequestPermissionsResult opens the picker
		// once it is granted.
		if (PermissionChecker.lacksWriteStoragePermission(getActivity())) {
			// Do not have the storage permission, request it.
			requestPermissions(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, PERMISSION_REQUEST_CODE);
		} else {
			// Have permission, do the thing you need to do.
			openImagePicker();
		}
	}

	@Override
	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
		super.onRequestPermissionsResult(requestCode, permissions, grantResults);

		switch (requestCode) {
			case PERMISSION_REQUEST_CODE:
				// A single permission is requested, so only the first result is checked; an empty
				// result array counts as denied.
				if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
					// Permission Granted
					openImagePicker();
				} else {
					// Permission Denied
					ToastUtil2.showToast(getActivity(), "请打开存储权限");
				}
				break;
			default:
				break;
		}
	}

	/**
	 * Holds the image and its delete badge, which BadgeView attaches to the image view.
	 */
	private class PhotoViewHolder {
		private BadgeView badgeView;
		public ImageView imageView;
	}

	/**
	 * Shows one cell per photo plus a trailing add cell until nine photos fill the strip. With 3
	 * photos there are 4 cells and position 3 is the add button. The click handlers read the
	 * position from view tags.
	 */
	private class PhotoAdapter extends BaseAdapter {

		@Override
		public int getCount() {
			if (photoPaths.size() == 9) {
				return 9;
			}
			return photoPaths.size() + 1;
		}

		@Override
		public Object getItem(int position) {
			return null;
		}

		@Override
		public long getItemId(int position) {
			return 0;
		}

		@SuppressLint("InflateParams")
		@Override
		public View getView(final int position, View convertView, ViewGroup parent) {
			PhotoViewHolder holder;
			// 每次都重新创建视图，不复用 convertView
			if (true) {
				convertView = LayoutInflater.from(getActivity()).inflate(R.layout.recycler_picture, null);
				holder = new PhotoViewHolder();
				holder.imageView = (ImageView) convertView.findViewById(R.id.item_releaseQuestion);
				holder.badgeView = new BadgeView(getActivity(), holder.imageView);
				convertView.setTag(holder);
			} else {
				holder = (PhotoViewHolder) convertView.getTag();
			}
			// Storing the position in tags lets both click listeners find the cell they belong to.
			holder.imageView.setTag(R.id.item_releaseQuestion, position);
			holder.badgeView.setTag(position);
			// The cell just past the last photo is the add button, with a plain icon and no delete
			// badge.
			if (position == photoPaths.size()) {
				holder.imageView.setImageBitmap(BitmapFactory.decodeResource(getResources(), R.mipmap.ic_addpicture));
				holder.badgeView.hide();
				if (position == 9) {
					holder.imageView.setVisibility(View.GONE);
				}
			} else {
				// Photo cells load their path or URL and show the delete badge.
				ImageLoader2.loadUrlImage(photoPaths.get(position), holder.imageView);
				holder.badgeView.setBackgroundResource(R.mipmap.ic_delete);
				holder.badgeView.show();
			}

			holder.imageView.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View view) {
					int position = (int) view.getTag(R.id.item_releaseQuestion);
					// Only the add cell reacts to taps. When the application's is23SDK flag is
					// set, storage permission is requested before the picker opens.
					if (position == photoPaths.size()) {
						HMApplication application = (HMApplication) getActivity().getApplication();
						if (application.is23SDK) {
							// 是否允许打开图片拾取器
							requestStoragePermissionAndPick();
						} else {
							openImagePicker();
						}
					}
				}
			});

			holder.badgeView.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View view) {
					int position = (int) view.getTag();
					// Removing by position shifts later photos down, and the refresh re-tags the
					// cells with their new positions.
					if (photoPaths.size() == 1) {
						photoPaths.clear();
					} else {
						photoPaths.remove(position);
					}
					photoAdapter.notifyDataSetChanged();
				}
			});

			return convertView;
		}
	}

	private static final int MSG_IMAGES_READY = 1001;

	// 在子线程中压缩图片并转成Base64，完成后通知上传
	public void compressImages() {
		if (photoPaths.size() > 0) {
			// The list and context are captured before the thread starts, so the worker reads a
			// fixed copy even if photoPaths changes or the fragment detaches.
			final List<String> paths = new ArrayList<String>(photoPaths);
			final Context context = getActivity();
			Thread uploadImageThread = new Thread() {
				@Override
				public void run() {
					List<String> ImageStrList = new ArrayList<String>();
					for (int item = 0; item < paths.size(); item++) {
						Bitmap bitmap;
						// URLs, such as thumbnails restored from a saved case, are downloaded;
						// other entries are loaded from local storage through ImageUtils.
						if (paths.get(item).contains("http://") || paths.get(item).contains("https://")) {
							bitmap = ImageUtils.downloadBitmap(paths.get(item));
						} else {
							bitmap = ImageUtils.loadThumbnail(context, paths.get(item));
						}
						ByteArrayOutputStream baos = new ByteArrayOutputStream();
						// Every image is re-encoded as JPEG at quality 30, then Base64-encoded
						// with flag 0, which is Base64.DEFAULT.
						bitmap.compress(Bitmap.CompressFormat.JPEG, 30, baos);
						// 将之转成二进制流
						byte[] byteArray = baos.toByteArray();
						// 字节转string
						String strBuffer = new String(Base64.encodeToString(byteArray, 0));
						ImageStrList.add(strBuffer);
						try {
							// 关闭流
							baos.close();
						} catch (IOException e) {
							ErrorLogger.logError(e);
						}
					}

					// 将带多个图片的List转成json方式的String
					String listImageString = buildImagesJson(ImageStrList);
					// Sending through uploadHandler moves the upload onto the handler's thread,
					// where dialogs and toasts can be shown.
					Message msgDownload = new Message();
					msgDownload.obj = listImageString;
					msgDownload.what = MSG_IMAGES_READY;
					uploadHandler.sendMessage(msgDownload);
				}
			};
			uploadImageThread.start();
		} else {
			// With no photos an empty string is posted, and uploadImageData sends it as an empty
			// ImageList.
			Message msgDownload = new Message();
			msgDownload.obj = "";
			msgDownload.what = MSG_IMAGES_READY;
			uploadHandler.sendMessage(msgDownload);
		}
	}

	// 把图片转换成指定的json格式
	public String buildImagesJson(List<String> imageStr) {
		// Each Base64 string becomes a ValuesModel with the fixed file name "b.JPEG". The list is
		// serialized first and stored as a string in PortraitModel's values, so the result holds
		// one JSON text inside another. An empty input gives an empty string.
		String listStr = "";
		if (imageStr.size() > 0) {

			List<ValuesModel> vl = new ArrayList<ValuesModel>();
			for (int i = 0; i < imageStr.size(); i++) {
				ValuesModel val = new ValuesModel();
				val.setFileName("b.JPEG");
				val.setImageSource(imageStr.get(i));
				vl.add(val);
			}
			String valueStr = GsonUtil.GsonString(vl);

			PortraitModel po = new PortraitModel();
			po.setFrom("Android");
			po.setNeedThumbnail("1");
			po.setTypes("android_question");
			po.setValues(valueStr);
			listStr = GsonUtil.GsonString(po);
		} else {
			listStr = "";
		}
		return listStr;
	}

	@Override
	public void onDestroy() {
		// Dismisses any open dialog and drops the photo list when the fragment is destroyed.
		if (pickerDialog != null) {
			pickerDialog.dismiss();
		}
		if (loadingDialog32 != null) {
			loadingDialog32.dismiss();
		}
		if (photoPaths.size() >= 0 || photoPaths != null) {
			photoPaths.clear();
			photoPaths = null;
		}
		super.onDestroy();
	}

	// 上传图片并处理返回结果
	public void uploadImageData(String map) {

		Log.i("图片Str", map);

		// The encoded images, token, app ID, the case ID from submitCase and the member ID are
		// passed to HttpUtil2.buildUrl together with the endpoint.
		Map<String, String> params = new HashMap<>();
		params.put("ImageList", map);
		params.put("Access_Token", (String) AppSettings.getInstance().getPreference("HMACCESSTOKEN", ""));
		params.put("AppID", (String) AppSettings.getInstance().getPreference("HMAPPID", ""));
		params.put("ID", caseId);
		params.put("MemberID", (String) AppSettings.getInstance().getPreference("HMMemberId", ""));
		HttpUtil2.send(HttpUtil2.buildUrl("https://api.service.example:6006/HMApi/CropApi/CreatOrUpdateCaseImg", params), new org.xutils.common.Callback.CommonCallback(){

			@Override
			public void onSuccess(Object o) {
				handleResponse((String)o);
			}

			public void handleResponse(String result){
				// The loading dialog closes before the result is parsed; onFinished repeats the
				// dismiss without effect.
				dismissLoading();
				try {
					JSONObject dataAddPhoto = new JSONObject(result);
					// Only a "0" code shows the success dialog, which closes the screen; other
					// codes show the API error and leave the screen open.
					if (dataAddPhoto.getString("code").equals("0")) {
						showMessageDialog("数据提交成功");
					} else {
						ErrorMessageHelper.showApiError(getActivity(), dataAddPhoto);
					}
				} catch (JSONException e) {
					ErrorLogger.logError(e);
				}
			}

			@Override
			public void onError(Throwable throwable, boolean b) {
				// After a failure the screen stays open with a toast; the case is already saved,
				// but its photos are not attached.
				Log.i("图片上传失败", String.valueOf(throwable));
				ToastUtil2.showToast(getActivity(), "图片上传失败");
			}

			@Override
			public void onCancelled(org.xutils.common.Callback.CancelledException e) {

			}

			@Override
			public void onFinished() {
				dismissLoading();
			}
		});
	}

	/***
	 * 提示结果的对话框
	 *
	 * @param msg
	 */
	public void showMessageDialog(String msg) {
		// The dialog cannot be cancelled, so the user must press OK, and OK finishes the host
		// activity for every message shown this way.
		android.support.v7.app.AlertDialog.Builder builder = new android.support.v7.app.AlertDialog.Builder(
				getActivity());
		builder.setMessage(msg);
		builder.setTitle("提示");
		builder.setCancelable(false);
		builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
				getActivity().finish();
			}
		});
		builder.show();
	}

	/**
	 * Built with the no-argument constructor, it runs messages on the looper of the thread that
	 * creates the fragment; a MSG_IMAGES_READY message carries the images JSON in obj.
	 */
	private Handler uploadHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
				case MSG_IMAGES_READY:
					String listImageString = (String) msg.obj;
					uploadImageData(listImageString);
					break;
				default:
					break;
			}
		}
	};
}
