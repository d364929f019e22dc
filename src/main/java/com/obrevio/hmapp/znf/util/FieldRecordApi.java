/*
 * Sends one planting-record update to the field-log server: it copies the caller's record into a
 * new UpdatePlantingRecord, replacing empty values with "", and fills the member, record id, plant
 * time, operation type and growth cycle from stored preferences. It then stamps the record with a
 * Unix-seconds timestamp and the token from SignUtil.signRequest, wraps both in an
 * UpdatePlantingRecord_father and serializes the wrapper to JSON with GsonUtil. The JSON is
 * encrypted with an AesCipher keyed by a fresh string from SignUtil.randomDigits, and the letter
 * form of that key is appended. The result goes to HttpUtil.request as the single form field "A".
 * Each call overwrites the shared static encryptor and the "num" preference, and
 * updatePlantingRecord and updateRecord simply delegate here.
 */
package com.obrevio.hmapp.znf.util;

import android.content.Context;
import android.text.TextUtils;

import com.android.volley.Response;
import com.obrevio.hmapp.sdklibrary.util.GsonUtil;
import com.obrevio.hmapp.znf.fieldlog.modle.UpdatePlantingRecord;
import com.obrevio.hmapp.znf.fieldlog.modle.UpdatePlantingRecord_father;

import java.util.HashMap;
import java.util.Map;

/**
 *   服务处理接口  给后台的接口
 */
public class FieldRecordApi {

    /**
     * Replaced on every upload call, so between calls it holds the cipher built from the key of
     * the most recent upload.
     */
    private static AesCipher encryptor;

    public static void uploadPlantingRecord(Context context, UpdatePlantingRecord plantingRecord,
                                            Response.Listener<String> listener,
                                            Response.ErrorListener errorListener) {

        // A fresh object is filled instead of the argument, so the caller's plantingRecord is only
        // read through its getters and is left unchanged.
        UpdatePlantingRecord info = new UpdatePlantingRecord();

        // 空值统一替换为空字符串
        String SFTime = plantingRecord.getSFTime();
        if (TextUtils.isEmpty(SFTime))
            SFTime = "";
        String SFTimeCode = plantingRecord.getSFTimeCode();
        if (TextUtils.isEmpty(SFTimeCode))
            SFTimeCode = "";
        String SFTypeName = plantingRecord.getSFTypeName();
        if (TextUtils.isEmpty(SFTypeName))
            SFTypeName = "";
        String SFTypeCode = plantingRecord.getSFTypeCode();
        if (TextUtils.isEmpty(SFTypeCode))
            SFTypeCode = "";
        String SFMethodName = plantingRecord.getSFMethodName();
        if (TextUtils.isEmpty(SFMethodName))
            SFMethodName = "";
        String SFMethodCode = plantingRecord.getSFMethodCode();
        if (TextUtils.isEmpty(SFMethodCode))
            SFMethodCode = "";
        String SFBrandName = plantingRecord.getSFBrandName();
        if (TextUtils.isEmpty(SFBrandName))
            SFBrandName = "";
        String SFCost = plantingRecord.getSFCost();
        if (TextUtils.isEmpty(SFCost))
            SFCost = "";
        String BZSeedBrand = plantingRecord.getBZSeedBrand();
        if (TextUtils.isEmpty(BZSeedBrand))
            BZSeedBrand = "";
        String SYMedicineFactory = plantingRecord.getSYMedicineFactory();
        if (TextUtils.isEmpty(SYMedicineFactory))
            SYMedicineFactory = "";
        String SYMedicineName = plantingRecord.getSYMedicineName();
        if (TextUtils.isEmpty(SYMedicineName))
            SYMedicineName = "";
        String SYTime = plantingRecord.getSYTime();
        if (TextUtils.isEmpty(SYTime))
            SYTime = "";
        String SYBearTimeName = plantingRecord.getSYBearTimeName();
        if (TextUtils.isEmpty(SYBearTimeName))
            SYBearTimeName = "";
        String SYBearTimeCode = plantingRecord.getSYBearTimeCode();
        if (TextUtils.isEmpty(SYBearTimeCode))
            SYBearTimeCode = "";
        String SYDosageML = plantingRecord.getSYDosageML();
        if (TextUtils.isEmpty(SYDosageML))
            SYDosageML = "";
        String SYDosageTimes = plantingRecord.getSYDosageTimes();
        if (TextUtils.isEmpty(SYDosageTimes))
            SYDosageTimes = "";
        String SYPharmacyMethodName = plantingRecord.getSYPharmacyMethodName();
        if (TextUtils.isEmpty(SYPharmacyMethodName))
            SYPharmacyMethodName = "";
        String SYPharmacyMethodCode = plantingRecord.getSYPharmacyMethodCode();
        if (TextUtils.isEmpty(SYPharmacyMethodCode))
            SYPharmacyMethodCode = "";
        String SYPharmacyToolName = plantingRecord.getSYPharmacyToolName();
        if (TextUtils.isEmpty(SYPharmacyToolName))
            SYPharmacyToolName = "";
        String SYPharmacyToolCode = plantingRecord.getSYPharmacyToolCode();
        if (TextUtils.isEmpty(SYPharmacyToolCode))
            SYPharmacyToolCode = "";
        String SYPharmacyCost = plantingRecord.getSYPharmacyCost();
        if (TextUtils.isEmpty(SYPharmacyCost))
            SYPharmacyCost = "";
        String ZDIsSoilManage = plantingRecord.getZDIsSoilManage();
        if (TextUtils.isEmpty(ZDIsSoilManage))
            ZDIsSoilManage = "";
        String ZDManageMethodName = plantingRecord.getZDManageMethodName();
        if (TextUtils.isEmpty(ZDManageMethodName))
            ZDManageMethodName = "";
        String ZDManageMethodCode = plantingRecord.getZDManageMethodCode();
        if (TextUtils.isEmpty(ZDManageMethodCode))
            ZDManageMethodCode = "";
        String ZDManageMedicine = plantingRecord.getZDManageMedicine();
        if (TextUtils.isEmpty(ZDManageMedicine))
            ZDManageMedicine = "";
        String ZDManure = plantingRecord.getZDManure();
        if (TextUtils.isEmpty(ZDManure))
            ZDManure = "";
        String ZDCost = plantingRecord.getZDCost();
        if (TextUtils.isEmpty(ZDCost))
            ZDCost = "";
        String GYIsClearCropLeaf = plantingRecord.getGYIsClearCropLeaf();
        if (TextUtils.isEmpty(GYIsClearCropLeaf))
            GYIsClearCropLeaf = "";
        String GYIsClearArea = plantingRecord.getGYIsClearArea();
        if (TextUtils.isEmpty(GYIsClearArea))
            GYIsClearArea = "";
        String GYClearMedicine = plantingRecord.getGYClearMedicine();
        if (TextUtils.isEmpty(GYClearMedicine))
            GYClearMedicine = "";
        String GYClearDescriptionName = plantingRecord.getGYClearDescriptionName();
        if (TextUtils.isEmpty(GYClearDescriptionName))
            GYClearDescriptionName = "";
        String GYClearDescriptionCode = plantingRecord.getGYClearDescriptionCode();
        if (TextUtils.isEmpty(GYClearDescriptionCode))
            GYClearDescriptionCode = "";
        String GYClearProductName = plantingRecord.getGYClearProductName();
        if (TextUtils.isEmpty(GYClearProductName))
            GYClearProductName = "";

        // These five values come from preferences, not from the plantingRecord argument, and
        // default to "" when the key is absent. Each key must hold a String, or the cast throws
        // ClassCastException.
        info.setMemberId((String) JenoPrefs.getPref(context, "HMMemberId", ""));
        info.setId((String) JenoPrefs.getPref(context, "PLANTRECORDOFCROPID", ""));
        info.setPlantTime((String) JenoPrefs.getPref(context, "PLANTTIME", ""));
        info.setFarmOperationTypeName((String) JenoPrefs.getPref(context, "FARMOPERATIONTYPENAME", ""));
        info.setFarmOperationTypeCode((String) JenoPrefs.getPref(context, "FARMOPERATIONTYPECODE", ""));
        info.setSFTime(SFTime);
        info.setSFTimeCode(SFTimeCode);
        info.setSFTypeName(SFTypeName);
        info.setSFTypeCode(SFTypeCode);
        info.setSFMethodName(SFMethodName);
        info.setSFMethodCode(SFMethodCode);
        info.setSFBrandName(SFBrandName);
        info.setSFCost(SFCost);
        info.setBZSeedBrand(BZSeedBrand);
        info.setSYMedicineFactory(SYMedicineFactory);
        info.setSYMedicineName(SYMedicineName);
        info.setSYTime(SYTime);
        info.setSYBearTimeName(SYBearTimeName);
        info.setSYBearTimeCode(SYBearTimeCode);
        info.setSYDosageML(SYDosageML);
        info.setSYDosageTimes(SYDosageTimes);
        info.setSYPharmacyMethodName(SYPharmacyMethodName);
        info.setSYPharmacyMethodCode(SYPharmacyMethodCode);
        info.setSYPharmacyToolName(SYPharmacyToolName);
        info.setSYPharmacyToolCode(SYPharmacyToolCode);
        info.setSYPharmacyCost(SYPharmacyCost);
        info.setZDIsSoilManage(ZDIsSoilManage);
        info.setZDManageMethodName(ZDManageMethodName);
        info.setZDManageMethodCode(ZDManageMethodCode);
        info.setZDManageMedicine(ZDManageMedicine);
        info.setZDManure(ZDManure);
        info.setZDCost(ZDCost);
        info.setGYIsClearCropLeaf(GYIsClearCropLeaf);
        info.setGYIsClearArea(GYIsClearArea);
        info.setGYClearMedicine(GYClearMedicine);
        info.setGYClearProductName(GYClearProductName);
        info.setGYClearDescriptionName(GYClearDescriptionName);
        info.setGYClearDescriptionCode(GYClearDescriptionCode);
        info.setGrowCycleName((String) JenoPrefs.getPref(context, "GROWCYCLENAME", ""));
        info.setGrowCycleCode((String) JenoPrefs.getPref(context, "GROWCYCLECODE", ""));
        // The one timestamp is used twice, as input to the token and as the wrapper's A, so both
        // carry the same value; calling currentUnixSeconds again would let them differ.
        String unixstamps = DateUtil.currentUnixSeconds();
        // This must stay after every other setter, because getAllData is read at this point; a
        // field set later would not be part of the token input.
        info.setMToken(SignUtil.signRequest(info.getAllData(), unixstamps));

        // The envelope carries the timestamp as A and the filled record as N, and it is the
        // envelope, not the bare record, that gets serialized.
        UpdatePlantingRecord_father father = new UpdatePlantingRecord_father();
        father.setA(unixstamps);
        father.setN(info);

        String data = GsonUtil.GsonString(father);

        // The key string is stored under "num" before encryption, which overwrites the value saved
        // by the previous upload.
        String randomStr = SignUtil.randomDigits();

        JenoPrefs.putPref(context,"num",randomStr);

        // The letter form of the key is appended after the ciphertext at the concatenation below,
        // so the sent value is ciphertext followed by this string.
        String randomCharStr = SignUtil.digitsToLetters(randomStr);
        encryptor = new AesCipher(randomStr);
        String encrypted = null;
        try {
            encrypted = encryptor.encrypt(data);
            // Carriage returns and line feeds in the cipher output are removed so that the
            // ciphertext is one unbroken line before the key suffix is joined to it.
            encrypted = encrypted.replaceAll("\r", "").replaceAll("\n", "");
        } catch (Exception e) {
            e.printStackTrace();
        }
        encrypted += randomCharStr;
        Map<String, String> map = new HashMap<>();
        // The whole encrypted payload travels in this one parameter; no other form fields are
        // sent.
        map.put("A", encrypted);
        String url = "https://fieldlog.example:6007/FLApi/FieldOfCropRecordApi/UpdateFieldOfCropRecord";

        // The method returns nothing, and the outcome reaches the caller only through the listener
        // and errorListener handed on here.
        HttpUtil.request(context, url, listener, errorListener, map);
    }

    /**
     * Same request as uploadPlantingRecord, with no extra steps.
     */
    public static void updatePlantingRecord(Context context, UpdatePlantingRecord plantingRecord,
                                            Response.Listener<String> listener,
                                            Response.ErrorListener errorListener) {
        uploadPlantingRecord(context, plantingRecord, listener, errorListener);
    }

    /**
     * Another pass-through to uploadPlantingRecord.
     */
    public static void updateRecord(Context context, UpdatePlantingRecord plantingRecord,
                                    Response.Listener<String> listener,
                                    Response.ErrorListener errorListener) {
        uploadPlantingRecord(context, plantingRecord, listener, errorListener);
    }
}
