/*
 * Shows one crop planting record fetched from the server. onFirstResume colors the title bar,
 * reads the record passed in the intent and calls loadRecord. loadRecord signs the record id and
 * member id, wraps them with a timestamp, encrypts the JSON with a per-request key and posts it.
 * The response listener decrypts the reply with that same cipher and passes the record to
 * bindRecordItem. bindRecordItem fills the common rows, reveals the rows of one operation type
 * chosen by a substring of its name, and sorts the attached images into two grids.
 */
package com.obrevio.hmapp.znf.fieldlog.view;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.obrevio.hmapp.R;
import com.obrevio.hmapp.sdklibrary.util.GsonUtil;
import com.obrevio.hmapp.znf.BaseFragmentActivity;
import com.obrevio.hmapp.znf.fieldlog.adapter.ImageGridAdapter;
import com.obrevio.hmapp.znf.fieldlog.modle.DeleteField_vegetable;
import com.obrevio.hmapp.znf.fieldlog.modle.DeleteField_vegetable_father;
import com.obrevio.hmapp.znf.fieldlog.modle.FieldOfCropRecordList;
import com.obrevio.hmapp.znf.fieldlog.modle.ShowFieldOfCropRecord;
import com.obrevio.hmapp.znf.util.AesCipher;
import com.obrevio.hmapp.znf.util.AppSettings;
import com.obrevio.hmapp.znf.util.DateUtil;
import com.obrevio.hmapp.znf.util.ErrorMessageHelper;
import com.obrevio.hmapp.znf.util.HttpUtil;
import com.obrevio.hmapp.znf.util.SharedPrefsUtil;
import com.obrevio.hmapp.znf.util.SignUtil;
import com.obrevio.hmapp.znf.util.ToastUtil2;
import com.obrevio.hmapp.znf.view.FieldGridView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.xutils.view.annotation.ViewInject;

public class SeePlantRecordActivity extends BaseFragmentActivity {

	@ViewInject(value = R.id.rLayout_titleBar)
	private RelativeLayout titleBarLayout;

	@ViewInject(value = R.id.ll_plantTime)
	private LinearLayout plantTimeLayout;
	/**
	 * The plant time, growth cycle and operation type texts are set for every record, whatever its
	 * operation type.
	 */
	@ViewInject(value = R.id.tv_plantTime)
	private TextView plantTimeText;

	@ViewInject(value = R.id.ll_livespan)
	private LinearLayout livespanLayout;
	@ViewInject(value = R.id.tv_livespan)
	private TextView livespanText;

	@ViewInject(value = R.id.ll_nongshi)
	private LinearLayout farmingMethodLayout;
	@ViewInject(value = R.id.tv_nongshi)
	private TextView farmingMethodText;

	@ViewInject(value = R.id.ll_growthPeriod)
	protected LinearLayout growthPeriodLayout;
	@ViewInject(value = R.id.tv_growthPeriod)
	private TextView growthPeriodText;

	/**
	 * 施药
	 */
	@ViewInject(value = R.id.ll_medicineFactory)
	private LinearLayout medicineFactoryLayout;
	@ViewInject(value = R.id.tv_medicineFactory)
	private TextView medicineFactoryText;

	/**
	 * The rows from here to the photo grids are only ever switched to VISIBLE by bindRecordItem,
	 * in the branch for their operation type; this class never hides them again.
	 */
	@ViewInject(value = R.id.ll_medicineTime)
	private LinearLayout medicineTimeLayout;
	@ViewInject(value = R.id.tv_medicineTime)
	private TextView medicineTimeText;

	@ViewInject(value = R.id.ll_medicineName)
	private LinearLayout medicineNameLayout;
	@ViewInject(value = R.id.tv_medicineName)
	private TextView medicineNameText;

	@ViewInject(value = R.id.ll_usageAmount)
	private LinearLayout usageAmountLayout;
	@ViewInject(value = R.id.tv_usageAmount)
	private TextView usageAmountText;

	@ViewInject(value = R.id.ll_DosageTimes)
	private LinearLayout dosageTimesLayout;
	@ViewInject(value = R.id.tv_DosageTimes)
	private TextView dosageTimesText;

	@ViewInject(value = R.id.ll_userMedicineStyle)
	private LinearLayout medicineStyleLayout;
	@ViewInject(value = R.id.tv_userMedicineStyle)
	private TextView medicineStyleText;

	@ViewInject(value = R.id.ll_sprayingEquipment)
	private LinearLayout sprayingEquipmentLayout;
	@ViewInject(value = R.id.tv_sprayingEquipment)
	private TextView sprayingEquipmentText;

	@ViewInject(value = R.id.ll_medicineCost)
	private LinearLayout medicineCostLayout;
	@ViewInject(value = R.id.tv_medicineCost)
	private TextView medicineCostText;

	/**
	 * 整地
	 */
	@ViewInject(value = R.id.ll_ZDIsSoilManage)
	private LinearLayout soilManageLayout;
	@ViewInject(value = R.id.tv_ZDIsSoilManage)
	private TextView soilManageText;

	@ViewInject(value = R.id.ll_ZDManageMethodName)
	private LinearLayout manageMethodLayout;
	@ViewInject(value = R.id.tv_ZDManageMethodName)
	private TextView manageMethodText;

	@ViewInject(value = R.id.ll_ZDManageMedicine)
	private LinearLayout manageMedicineLayout;
	@ViewInject(value = R.id.tv_ZDManageMedicine)
	private TextView manageMedicineText;

	@ViewInject(value = R.id.ll_ZDManure)
	private LinearLayout manureLayout;
	@ViewInject(value = R.id.tv_ZDManure)
	private TextView manureText;

	@ViewInject(value = R.id.ll_ZDCost)
	private LinearLayout plotCostLayout;
	@ViewInject(value = R.id.tv_ZDCost)
	private TextView plotCostText;

	/**
	 * 施肥
	 */
	@ViewInject(value = R.id.ll_FertilizeTime)
	private LinearLayout fertilizeTimeLayout;
	@ViewInject(value = R.id.tv_FertilizeTime2)
	private TextView fertilizeTimeText;

	@ViewInject(value = R.id.ll_FertilizeSpecies)
	private LinearLayout fertilizeSpeciesLayout;
	@ViewInject(value = R.id.tv_FertilizeSpecies)
	private TextView fertilizeSpeciesText;

	@ViewInject(value = R.id.ll_FertilizeWay)
	private LinearLayout fertilizeWayLayout;
	@ViewInject(value = R.id.tv_FertilizeWay)
	private TextView fertilizeWayText;

	@ViewInject(value = R.id.ll_FertilizeCost)
	private LinearLayout fertilizeCostLayout;
	@ViewInject(value = R.id.tv_FertilizeCost)
	private TextView fertilizeCostText;

	@ViewInject(value = R.id.ll_fertilizeBrandsName)
	private LinearLayout fertilizeBrandLayout;
	@ViewInject(value = R.id.tv_fertilizeBrandsName)
	private TextView fertilizeBrandText;

	/**
	 * 果园清园
	 */
	@ViewInject(value = R.id.ll_isClearCanZhi)
	private LinearLayout clearStemLayout;
	@ViewInject(value = R.id.tv_isClearCanZhi)
	private TextView clearStemText;

	@ViewInject(value = R.id.ll_isClearYuan)
	private LinearLayout clearAreaLayout;
	@ViewInject(value = R.id.tv_isClearYuan)
	private TextView clearAreaText;

	@ViewInject(value = R.id.ll_qingYuanMedicineName)
	private LinearLayout clearMedicineLayout;
	@ViewInject(value = R.id.tv_qingYuanMedicineName)
	private TextView clearMedicineText;

	@ViewInject(value = R.id.ll_qingYuanBrands)
	private LinearLayout clearBrandLayout;
	@ViewInject(value = R.id.tv_qingYuanBrands)
	private TextView clearBrandText;

	@ViewInject(value = R.id.ll_description)
	private LinearLayout descriptionLayout;
	@ViewInject(value = R.id.tv_description)
	private TextView descriptionText;

	/**
	 * 播种
	 */
	@ViewInject(value = R.id.ll_seedBrands)
	private LinearLayout seedBrandLayout;
	@ViewInject(value = R.id.tv_seedBrands)
	private TextView seedBrandText;

	/**
	 * The first photo row and grid hold the "Carousel" images and the second hold the "Show"
	 * images; bindRecordItem hides a row whose list ends up empty.
	 */
	@ViewInject(value = R.id.ll_showPhoto1)
	private LinearLayout showPhotoLayout1;
	@ViewInject(value = R.id.ll_showPhoto2)
	private LinearLayout showPhotoLayout2;
	@ViewInject(value = R.id.gv_showMyPhoto1)
	private FieldGridView showPhotoGrid1;
	@ViewInject(value = R.id.gv_showMyPhoto2)
	private FieldGridView showPhotoGrid2;
	/**
	 * Retitled by the sowing, fertilizing and pesticide branches; the orchard-clearing and
	 * land-preparation branches keep the title from the layout.
	 */
	@ViewInject(value = R.id.tv_fieldPhoto2)
	private TextView photoTitleText;
	/**
	 * Created in onFirstResume and filled only by bindRecordItem, which appends without clearing;
	 * the grid adapters are handed these same list objects.
	 */
	private ArrayList<String> carouselUrls; // 轮播图片
	private ArrayList<String> showUrls; // 展示图片
	/**
	 * Replaced on each loadRecord call and read again by that call's response listener, so it must
	 * still hold the instance that encrypted the request when the reply is decrypted.
	 */
	private AesCipher cipher; // 加密

	@Override
	protected int getLayoutId() {
		return R.layout.activity_seeplant_record;
	}

	@Override
	protected void onFirstResume() {
		setTitleText("查看种植记录");
		showTitleLeft();

		// The skin color is read as a string with "#2DBE60" as the default; Color.parseColor
		// throws IllegalArgumentException if the stored value is not a parsable color.
		String showColor = (String)AppSettings.getInstance().getPreference("KEY_SKININFO_SHOWCOLOR", "#2DBE60");
		titleBarLayout.setBackground(new ColorDrawable(Color.parseColor(showColor)));

		// The lists must exist before loadRecord runs, because the response path appends to them.
		carouselUrls = new ArrayList<>();
		showUrls = new ArrayList<>();

		// getSerializableExtra returns null when "sendEntity" is absent, and the getId call would
		// then throw; only the id of the passed record is used.
		FieldOfCropRecordList fieldItem = (FieldOfCropRecordList)getIntent().getSerializableExtra("sendEntity");
		String recordId = fieldItem.getId();
		loadRecord(recordId);
	}

	/**
	 * Builds and posts the encrypted query for one record and shows the loading view until the
	 * listener or the error listener hides it.
	 */
	private void loadRecord(String recordId) {
		showLoading();
		// The same timestamp is passed to the signer and stored as A in the outer envelope, so the
		// signed value and the sent value agree.
		String unixSeconds = DateUtil.currentUnixSeconds();
		DeleteField_vegetable field_vegetable = new DeleteField_vegetable();
		field_vegetable.setId(recordId);
		field_vegetable.setMemberId((String)SharedPrefsUtil.getPref(this, "HMMemberId", ""));
		// The token is computed from getAllData after id and member id are set, so those setters
		// must run first for them to be covered by the signature.
		field_vegetable.setMToken(SignUtil.signRequest(field_vegetable.getAllData(), unixSeconds));
		DeleteField_vegetable_father field_vegetable_father = new DeleteField_vegetable_father();
		field_vegetable_father.setA(unixSeconds);
		field_vegetable_father.setN(field_vegetable);
		String formJson = GsonUtil.GsonString(field_vegetable_father);
		// The digits seed the AES key; their letter form is appended after the ciphertext in the
		// posted value.
		String randoms = SignUtil.randomDigits(); // 随机生成数字
		String s = SignUtil.digitsToLetters(randoms); // 数字转换为字母
		cipher = new AesCipher(randoms); // 根据生成数字进行加密
		String postHeadStr = null;
		// If encryption throws, postHeadStr stays null and string concatenation yields "null"
		// followed by the letters, which is still posted.
		try {
			postHeadStr = cipher.encrypt(formJson);
		} catch (Exception e) {
			e.printStackTrace();
		}
		String postHead = postHeadStr + s;

		// The whole request travels as the single form parameter "A".
		Map<String, String> params = new HashMap<>();
		params.put("A", postHead);
		// Volley delivers both listeners on the main thread, so they may update views directly.
		HttpUtil.post(this, "https://fieldlog.example:6007/FLApi/FieldOfCropRecordApi/QueryFieldOfCropRecordItem", new Response.Listener<String>() {
			@Override
			public void onResponse(String s) {
				// Any failure in decrypting, parsing or binding is printed and reported to the user;
				// the finally still hides the loading view, so the screen stays with whatever fields
				// were already set.
				try {
					// The reply body is decrypted with the cipher field, then parsed into
					// ShowFieldOfCropRecord.
					String jsonData = cipher.decrypt(s);
					ShowFieldOfCropRecord showFieldOfCropRecord = GsonUtil.GsonToBean(jsonData, ShowFieldOfCropRecord.class);
					String code = showFieldOfCropRecord.getCode();
					// Only code "0" counts as success; a missing code throws here and falls into
					// the catch, which reports it to the user.
					if (code.equals("0")) {
						// A null item makes bindRecordItem throw, which lands in the catch below
						// and shows the network error toast.
						ShowFieldOfCropRecord.FieldOfCropRecordItem item = showFieldOfCropRecord.getFieldOfCropRecordItem();
						bindRecordItem(item);
					} else {
						ErrorMessageHelper.showApiErrorCode(SeePlantRecordActivity.this, code, "网络不给力，请稍后再试！");
					}
				} catch (Exception e) {
					e.printStackTrace();
					ToastUtil2.showNetworkError(SeePlantRecordActivity.this);
				} finally {
					hideLoading();
				}
			}
		}, new Response.ErrorListener() {
			@Override
			public void onErrorResponse(VolleyError volleyError) {
				// On a network error the loading view is hidden and a toast is shown.
				hideLoading();
				ToastUtil2.showNetworkError(SeePlantRecordActivity.this);
			}
		}, params);
	}

	/**
	 * 绑定记录项
	 */
	private void bindRecordItem(ShowFieldOfCropRecord.FieldOfCropRecordItem item) {
		// A null operation type name throws on the first contains call; bindRecordItem is only
		// called inside the response try block, so that becomes the network error toast. The
		// branches are tested in order and only the first match runs: for example "果园施肥" contains
		// "果园", so it shows the orchard rows and never the fertilizer rows.
		String farmOperationTypeName = item.getFarmOperationTypeName(); // 操作方式
		plantTimeText.setText(item.getPlantTime());
		livespanText.setText(item.getGrowCycleName());
		farmingMethodText.setText(farmOperationTypeName);

		// Sowing shows only the seed brand row; an empty or null brand leaves whatever text the
		// layout gives.
		if (farmOperationTypeName.contains("播种")) {
			seedBrandLayout.setVisibility(View.VISIBLE);
			String sBrandName = item.getBZSeedBrand();
			if (!TextUtils.isEmpty(sBrandName)) {
				seedBrandText.setText(sBrandName);
			}
			photoTitleText.setText("种子包装图片");
		} else if (farmOperationTypeName.contains("果园")) {
			clearStemLayout.setVisibility(View.VISIBLE);
			clearAreaLayout.setVisibility(View.VISIBLE);
			clearMedicineLayout.setVisibility(View.VISIBLE);
			clearBrandLayout.setVisibility(View.VISIBLE);
			descriptionLayout.setVisibility(View.VISIBLE);
			// Yes or no flags: "1" shows 是, any other non-empty value such as "0" or "2" shows 否,
			// and an empty or null value leaves the text unchanged.
			String CIsClearCropLeaf = item.getGYIsClearCropLeaf();
			if (!TextUtils.isEmpty(CIsClearCropLeaf)) {
				if (CIsClearCropLeaf.equals("1")) {
					clearStemText.setText("是");
				} else {
					clearStemText.setText("否");
				}
			}
			String IsClearArea = item.getGYIsClearArea();
			if (!TextUtils.isEmpty(IsClearArea)) {
				if (IsClearArea.equals("1")) {
					clearAreaText.setText("是");
				} else {
					clearAreaText.setText("否");
				}
			}
			// Text fields in every branch follow the same rule: they are written only when the
			// value is non-empty.
			String ClearMedicineName = item.getGYClearMedicine();
			if (!TextUtils.isEmpty(ClearMedicineName)) {
				clearMedicineText.setText(ClearMedicineName);
			}
			String GYClearDescriptionName = item.getGYClearDescriptionName();
			if (!TextUtils.isEmpty(GYClearDescriptionName)) {
				descriptionText.setText(GYClearDescriptionName);
			}
			String ClearProductName = item.getGYClearProductName();
			if (!TextUtils.isEmpty(ClearProductName)) {
				clearBrandText.setText(ClearProductName);
			}
		} else if (farmOperationTypeName.contains("施肥")) {
			// Fertilizing reveals five rows and retitles the second photo group before filling the
			// values.
			fertilizeTimeLayout.setVisibility(View.VISIBLE);
			fertilizeSpeciesLayout.setVisibility(View.VISIBLE);
			fertilizeWayLayout.setVisibility(View.VISIBLE);
			fertilizeCostLayout.setVisibility(View.VISIBLE);
			fertilizeBrandLayout.setVisibility(View.VISIBLE);
			String SFTime = item.getSFTime();
			photoTitleText.setText("肥料图片或者包装图片");
			if (!TextUtils.isEmpty(SFTime)) {
				fertilizeTimeText.setText(SFTime);
			}
			String SFTypeName = item.getSFTypeName();
			if (!TextUtils.isEmpty(SFTypeName)) {
				fertilizeSpeciesText.setText(SFTypeName);
			}
			String SFMethodName = item.getSFMethodName();
			if (!TextUtils.isEmpty(SFMethodName)) {
				fertilizeWayText.setText(SFMethodName);
			}
			String SFCost = item.getSFCost();
			if (!TextUtils.isEmpty(SFCost)) {
				fertilizeCostText.setText(SFCost);
			}
			String BrandName = item.getSFBrandName();
			if (!TextUtils.isEmpty(BrandName)) {
				fertilizeBrandText.setText(BrandName);
			}
		} else if (farmOperationTypeName.contains("整地")) {
			// Land preparation reveals five rows; the soil treatment flag uses the same "1" means
			// 是 rule as the orchard flags.
			soilManageLayout.setVisibility(View.VISIBLE);
			manageMedicineLayout.setVisibility(View.VISIBLE);
			manageMethodLayout.setVisibility(View.VISIBLE);
			manureLayout.setVisibility(View.VISIBLE);
			plotCostLayout.setVisibility(View.VISIBLE);
			String ZDIsSoilManage = item.getZDIsSoilManage();
			if (!TextUtils.isEmpty(ZDIsSoilManage)) {
				if (ZDIsSoilManage.equals("1")) {
					soilManageText.setText("是");
				} else {
					soilManageText.setText("否");
				}
			}
			String ZDManageMethodName = item.getZDManageMethodName();
			if (!TextUtils.isEmpty(ZDManageMethodName)) {
				manageMethodText.setText(ZDManageMethodName);
			}
			String ZDManageMedicine = item.getZDManageMedicine();
			if (!TextUtils.isEmpty(ZDManageMedicine)) {
				manageMedicineText.setText(ZDManageMedicine);
			}
			String ZDManure = item.getZDManure();
			if (!TextUtils.isEmpty(ZDManure)) {
				manureText.setText(ZDManure);
			}
			String ZDCost = item.getZDCost();
			if (!TextUtils.isEmpty(ZDCost)) {
				plotCostText.setText(ZDCost);
			}
		} else if (farmOperationTypeName.contains("施药")) {
			// The pesticide branch reveals nine rows and reads all nine values before any is
			// written.
			medicineFactoryLayout.setVisibility(View.VISIBLE);
			medicineTimeLayout.setVisibility(View.VISIBLE);
			growthPeriodLayout.setVisibility(View.VISIBLE);
			medicineNameLayout.setVisibility(View.VISIBLE);
			usageAmountLayout.setVisibility(View.VISIBLE);
			medicineStyleLayout.setVisibility(View.VISIBLE);
			sprayingEquipmentLayout.setVisibility(View.VISIBLE);
			medicineCostLayout.setVisibility(View.VISIBLE);
			dosageTimesLayout.setVisibility(View.VISIBLE);
			String SYMedicineFactory = item.getSYMedicineFactory();
			String SYTime = item.getSYTime();
			String BearTimeName = item.getSYBearTimeName();
			String SYMedicineName = item.getSYMedicineName();
			String SYDosageML = item.getSYDosageML();
			String SYPharmacyMethodName = item.getSYPharmacyMethodName();
			String SYPharmacyToolName = item.getSYPharmacyToolName();
			String SYPharmacyCost = item.getSYPharmacyCost();
			String SYDosageTimes = item.getSYDosageTimes();
			photoTitleText.setText("作物症状及施药过程图片");
			// 值不为空时才设置文本
			if (!TextUtils.isEmpty(SYMedicineFactory)) {
				medicineFactoryText.setText(SYMedicineFactory);
			}
			if (!TextUtils.isEmpty(SYTime)) {
				medicineTimeText.setText(SYTime);
			}
			if (!TextUtils.isEmpty(BearTimeName)) {
				growthPeriodText.setText(BearTimeName);
			}
			if (!TextUtils.isEmpty(SYMedicineName)) {
				medicineNameText.setText(SYMedicineName);
			}
			if (!TextUtils.isEmpty(SYDosageML)) {
				usageAmountText.setText(SYDosageML);
			}
			if (!TextUtils.isEmpty(SYPharmacyMethodName)) {
				medicineStyleText.setText(SYPharmacyMethodName);
			}
			if (!TextUtils.isEmpty(SYPharmacyToolName)) {
				sprayingEquipmentText.setText(SYPharmacyToolName);
			}
			if (!TextUtils.isEmpty(SYPharmacyCost)) {
				medicineCostText.setText(SYPharmacyCost);
			}
			if (!TextUtils.isEmpty(SYDosageTimes)) {
				dosageTimesText.setText(SYDosageTimes);
			}
		}
		// 第一组为轮播图片，第二组为展示图片
		List<FieldOfCropRecordList.FieldOfCropRecordImageForReturn> imageForReturnList = item.getFieldOfCropRecordImageForReturn();
		if (imageForReturnList.size() > 0) {
			for (int i = 0; i < imageForReturnList.size(); i++) {
				String imageType = imageForReturnList.get(i).getTypeCode();
				if (imageType.equals("Show")) {
					showUrls.add(imageForReturnList.get(i).getImageUrl());
				} else if (imageType.equals("Carousel")) {
					carouselUrls.add(imageForReturnList.get(i).getImageUrl());
				}
			}

			// Each grid gets its own adapter only when its list is non-empty; otherwise its whole
			// row is hidden.
			if (carouselUrls.size() <= 0) {
				showPhotoLayout1.setVisibility(View.GONE);
			} else {
				showPhotoLayout1.setVisibility(View.VISIBLE);
				ImageGridAdapter imageAdapter = new ImageGridAdapter(this, carouselUrls);
				showPhotoGrid1.setAdapter(imageAdapter);
			}
			if (showUrls.size() <= 0) {
				showPhotoLayout2.setVisibility(View.GONE);
			} else {
				showPhotoLayout2.setVisibility(View.VISIBLE);
				ImageGridAdapter imageAdapter = new ImageGridAdapter(this, showUrls);
				showPhotoGrid2.setAdapter(imageAdapter);
			}
		} else {
			// With no images at all, both photo rows are hidden.
			showPhotoLayout1.setVisibility(View.GONE);
			showPhotoLayout2.setVisibility(View.GONE);
		}
	}
}
