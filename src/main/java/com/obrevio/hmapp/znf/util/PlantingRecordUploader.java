/*
 * Builds a planting record from caller input and saved preferences, then signs it, encrypts it and
 * posts it as a single form field. Optional detail fields are copied from the caller's record,
 * with null or empty values turned into "". The member, crop, plant time, operation type and grow
 * cycle fields are read from PrefsUtil instead. The filled record is signed with a Unix-seconds
 * timestamp and wrapped with that timestamp in PlantingRecord_father. The wrapper is serialised to
 * JSON by GsonUtil, encrypted, suffixed with a code derived from the key digits, and sent through
 * HttpUtil.post. The outcome reaches only the two listeners passed in.
 */
package com.obrevio.hmapp.znf.util;

import android.content.Context;
import android.text.TextUtils;

import com.android.volley.Response;
import com.obrevio.hmapp.sdklibrary.util.GsonUtil;
import com.obrevio.hmapp.znf.fieldlog.modle.PlantingRecord;
import com.obrevio.hmapp.znf.fieldlog.modle.PlantingRecord_father;

import java.util.HashMap;
import java.util.Map;

public class PlantingRecordUploader {

	/**
	 * Reassigned on every upload, so it holds only the Encryptor built for the most recent call.
	 */
	private static Encryptor	encryptor;
	
	/**
	 * plantingRecord is only read, never modified. Both listeners are handed to HttpUtil.post
	 * unchanged.
	 */
	public static void uploadPlantingRecord(Context context,PlantingRecord plantingRecord,
			Response.Listener<String> sucListener, Response.ErrorListener errorListener)
	{
		// A fresh object is filled and signed, so signing never alters the caller's instance.
		PlantingRecord _PlantingRecord = new PlantingRecord();
		
		// These five checks have empty bodies. The matching output fields are taken from
		// preferences further down, not from plantingRecord.
		if (TextUtils.isEmpty(plantingRecord.getMemberId())) {}
		if (TextUtils.isEmpty(plantingRecord.getFieldOfCropId())) {}
		if (TextUtils.isEmpty(plantingRecord.getPlantTime())) {}
		if (TextUtils.isEmpty(plantingRecord.getFarmOperationTypeName())) {}
		if (TextUtils.isEmpty(plantingRecord.getFarmOperationTypeCode())) {}

		// TextUtils.isEmpty is true for null and "", so every optional field below ends up
		// non-null. For example, a null getSFCost() becomes "" in both the output record and the
		// data that gets signed.
		String sFTime = plantingRecord.getSFTime();
		if(TextUtils.isEmpty(sFTime)) sFTime = "" ;
		
		String sFTimeCode = plantingRecord.getSFTimeCode();
		if(TextUtils.isEmpty(sFTimeCode)) sFTimeCode = "" ;

		String sFTypeName = plantingRecord.getSFTypeName();
		if(TextUtils.isEmpty(sFTypeName)) sFTypeName = "" ;

		String sFTypeCode = plantingRecord.getSFTypeCode();
		if(TextUtils.isEmpty(sFTypeCode)) sFTypeCode = "" ;

		String sFMethodName = plantingRecord.getSFMethodName();
		if(TextUtils.isEmpty(sFMethodName)) sFMethodName = "" ;

		String sFMethodCode = plantingRecord.getSFMethodCode();
		if(TextUtils.isEmpty(sFMethodCode)) sFMethodCode = "" ;

		String sFBrandName = plantingRecord.getSFBrandName();
		if(TextUtils.isEmpty(sFBrandName)) sFBrandName = "" ;

		String sFCost = plantingRecord.getSFCost();
		if(TextUtils.isEmpty(sFCost)) sFCost = "" ;

		String bZSeedBrand = plantingRecord.getBZSeedBrand();
		if(TextUtils.isEmpty(bZSeedBrand)) bZSeedBrand = "" ;

		String sYMedicineFactory = plantingRecord.getSYMedicineFactory();
		if(TextUtils.isEmpty(sYMedicineFactory)) sYMedicineFactory = "" ;

		String sYTime = plantingRecord.getSYTime();
		if(TextUtils.isEmpty(sYTime)) sYTime = "" ;

		String sYBearTimeName = plantingRecord.getSYBearTimeName();
		if(TextUtils.isEmpty(sYBearTimeName)) sYBearTimeName = "" ;

		String sYBearTimeCode = plantingRecord.getSYBearTimeCode();
		if(TextUtils.isEmpty(sYBearTimeCode)) sYBearTimeCode = "" ;

		String sYDosageML = plantingRecord.getSYDosageML();
		if(TextUtils.isEmpty(sYDosageML)) sYDosageML = "" ;

		String sYDosageTimes = plantingRecord.getSYDosageTimes();
		if(TextUtils.isEmpty(sYDosageTimes)) sYDosageTimes = "" ;

		String sYPharmacyMethodName = plantingRecord.getSYPharmacyMethodName();
		if(TextUtils.isEmpty(sYPharmacyMethodName)) sYPharmacyMethodName = "" ;

		String sYPharmacyMethodCode = plantingRecord.getSYPharmacyMethodCode();
		if(TextUtils.isEmpty(sYPharmacyMethodCode)) sYPharmacyMethodCode = "" ;

		String sYPharmacyToolName = plantingRecord.getSYPharmacyToolName();
		if(TextUtils.isEmpty(sYPharmacyToolName)) sYPharmacyToolName = "" ;

		String sYPharmacyToolCode = plantingRecord.getSYPharmacyToolCode();
		if(TextUtils.isEmpty(sYPharmacyToolCode)) sYPharmacyToolCode = "" ;

		String sYPharmacyCost = plantingRecord.getSYPharmacyCost();
		if(TextUtils.isEmpty(sYPharmacyCost)) sYPharmacyCost = "" ;

		String zDIsSoilManage = plantingRecord.getZDIsSoilManage();
		if(TextUtils.isEmpty(zDIsSoilManage)) zDIsSoilManage = "" ;

		String zDManageMethodName = plantingRecord.getZDManageMethodName();
		if(TextUtils.isEmpty(zDManageMethodName)) zDManageMethodName = "" ;

		String zDManageMethodCode = plantingRecord.getZDManageMethodCode();
		if(TextUtils.isEmpty(zDManageMethodCode)) zDManageMethodCode = "" ;

		String zDManageMedicine = plantingRecord.getZDManageMedicine();
		if(TextUtils.isEmpty(zDManageMedicine)) zDManageMedicine = "" ;

		String zDManure = plantingRecord.getZDManure();
		if(TextUtils.isEmpty(zDManure)) zDManure = "" ;

		String zDCost = plantingRecord.getZDCost();
		if(TextUtils.isEmpty(zDCost)) zDCost = "" ;

		String gYIsClearCropLeaf = plantingRecord.getGYIsClearCropLeaf();
		if(TextUtils.isEmpty(gYIsClearCropLeaf)) gYIsClearCropLeaf = "" ;

		String gYIsClearArea = plantingRecord.getGYIsClearArea();
		if(TextUtils.isEmpty(gYIsClearArea)) gYIsClearArea = "" ;

		String gYClearMedicine = plantingRecord.getGYClearMedicine();
		if(TextUtils.isEmpty(gYClearMedicine)) gYClearMedicine = "" ;

		String gYClearDescriptionName = plantingRecord.getGYClearDescriptionName();
		if(TextUtils.isEmpty(gYClearDescriptionName)) gYClearDescriptionName = "" ;

		String gYClearDescriptionCode = plantingRecord.getGYClearDescriptionCode();
		if(TextUtils.isEmpty(gYClearDescriptionCode)) gYClearDescriptionCode = "" ;

		// As with the first five fields, the grow-cycle values in plantingRecord are not used;
		// preferences supply them.
		if (TextUtils.isEmpty(plantingRecord.getGrowCycleName())) {}
		if (TextUtils.isEmpty(plantingRecord.getGrowCycleCode())) {}
		
		// Member id, crop id, plant time and operation type are read from preference keys, with ""
		// passed as the default value.
		_PlantingRecord.setMemberId((String)PrefsUtil.getPref(context, "HMMemberId", ""));

		_PlantingRecord.setFieldOfCropId((String)PrefsUtil.getPref(context, "CROPID", ""));
		_PlantingRecord.setPlantTime((String)PrefsUtil.getPref(context, "PLANTTIME", ""));
		_PlantingRecord.setFarmOperationTypeName((String)PrefsUtil.getPref(context, "FARMOPERATIONTYPENAME", ""));
		_PlantingRecord.setFarmOperationTypeCode((String)PrefsUtil.getPref(context, "FARMOPERATIONTYPECODE", ""));
		
		_PlantingRecord.setSFTime(sFTime);
		_PlantingRecord.setSFTimeCode(sFTimeCode);
		_PlantingRecord.setSFTypeName(sFTypeName);
		_PlantingRecord.setSFTypeCode(sFTypeCode);
		_PlantingRecord.setSFMethodName(sFMethodName);
		_PlantingRecord.setSFMethodCode(sFMethodCode);
		_PlantingRecord.setSFBrandName(sFBrandName);
		_PlantingRecord.setSFCost(sFCost);
		_PlantingRecord.setBZSeedBrand(bZSeedBrand);
		_PlantingRecord.setSYMedicineFactory(sYMedicineFactory);
		_PlantingRecord.setSYTime(sYTime);
		_PlantingRecord.setSYBearTimeName(sYBearTimeName);
		_PlantingRecord.setSYBearTimeCode(sYBearTimeCode);
		_PlantingRecord.setSYDosageML(sYDosageML);
		_PlantingRecord.setSYDosageTimes(sYDosageTimes);
		_PlantingRecord.setSYPharmacyMethodName(sYPharmacyMethodName);
		_PlantingRecord.setSYPharmacyMethodCode(sYPharmacyMethodCode);
		_PlantingRecord.setSYPharmacyToolName(sYPharmacyToolName);
		_PlantingRecord.setSYPharmacyToolCode(sYPharmacyToolCode);
		_PlantingRecord.setSYPharmacyCost(sYPharmacyCost);
		_PlantingRecord.setZDIsSoilManage(zDIsSoilManage);
		_PlantingRecord.setZDManageMethodName(zDManageMethodName);
		_PlantingRecord.setZDManageMethodCode(zDManageMethodCode);
		_PlantingRecord.setZDManageMedicine(zDManageMedicine);
		_PlantingRecord.setZDManure(zDManure);
		_PlantingRecord.setZDCost(zDCost);
		_PlantingRecord.setGYIsClearCropLeaf(gYIsClearCropLeaf);
		_PlantingRecord.setGYIsClearArea(gYIsClearArea);
		_PlantingRecord.setGYClearMedicine(gYClearMedicine);
		_PlantingRecord.setGYClearDescriptionName(gYClearDescriptionName);
		_PlantingRecord.setGYClearDescriptionCode(gYClearDescriptionCode);
		_PlantingRecord.setGrowCycleName((String)PrefsUtil.getPref(context, "GROWCYCLENAME", ""));
		_PlantingRecord.setGrowCycleCode((String)PrefsUtil.getPref(context, "GROWCYCLECODE", ""));
		
		// Signing must come after every setter, because signRequest receives getAllData() at this
		// point. A field set afterwards would be sent but not covered by MToken.
		String stime = DateUtil.currentUnixSeconds();
		_PlantingRecord.setMToken(SignUtil.signRequest(_PlantingRecord.getAllData(), stime));
		
		PlantingRecord_father father = new PlantingRecord_father();
		// The same stime used in the signature travels as A beside the record N, pairing the token
		// with its timestamp.
		father.setA(stime);
		father.setN(_PlantingRecord);
		String json = GsonUtil.GsonString(father);
		
		// The generated digits serve twice: as the Encryptor key and, through digitsToLetters, as
		// the suffix added to the ciphertext. They are also saved under the preference key "num".
		String num = SignUtil.randomDigits();
		PrefsUtil.putPref(context,"num", num);
		String code = SignUtil.digitsToLetters(num);
		encryptor = new Encryptor(num);
		String result = null;
		try {
			result = encryptor.encrypt(json);
			// CR and LF characters are removed, so the encrypted text is one unbroken line before
			// the suffix is added.
			result = result.replaceAll("\r", "");
			result = result.replaceAll("\n", "");
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		// The final value is the ciphertext followed directly by the letter code, with no
		// separator.
		result = result + code;
		
		// The whole payload travels as the single form parameter "A".
		Map<String, String> map = new HashMap<String, String>();
		map.put("A", result);
		
		// This method never inspects the response; success and failure handling are left to the
		// caller's listeners.
		HttpUtil.post(context, "https://api.example:6007/FLApi/FieldOfCropRecordApi/AddFieldOfCropRecord",
				sucListener, errorListener , map);
	}
}
