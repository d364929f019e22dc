/*
 * Builds a planting record from a user-filled record plus values saved in JenoPrefs, then signs
 * it, encrypts it and posts it as one form field through HttpUtil. Each text field is first
 * normalised so null becomes an empty string. It is then copied onto a fresh PlantingRecord
 * together with the member, crop, plant time, operation type and grow cycle read from prefs. The
 * signature covers the record's data plus the current Unix seconds; record and seconds are then
 * wrapped in a PlantingRecord_father and serialised to JSON. That JSON is encrypted with a random
 * 8-digit key, whose letter form is appended to the cipher text and whose digit form is saved
 * under the pref key "num".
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

/**
 * 上传田间种植记录
 */

public class PlantingRecordUploader2
{
    /**
     * This static field is reassigned on every upload, so it holds the encryptor of the latest
     * call; nothing else in this class reads it afterwards.
     */
    private static Encryptor cipher;

    public static void uploadPlantingRecord(
            Context ctx,
            PlantingRecord plantingRecord,
            Response.Listener<String> success_listener,
            Response.ErrorListener error_listener
    )
    {
        // A fresh record is filled instead of the caller's, so the input object is only read
        // through its getters.
        PlantingRecord record = new PlantingRecord();

        // TextUtils.isEmpty is true for both null and "", so each field below ends up non-null:
        // null becomes "" and any other text is kept as is.
        String sf_time = plantingRecord.getSFTime();
        sf_time = TextUtils.isEmpty(sf_time) ? "" : sf_time;

        String sf_time_code = plantingRecord.getSFTimeCode();
        sf_time_code = TextUtils.isEmpty(sf_time_code) ? "" : sf_time_code;

        String sf_type_name = plantingRecord.getSFTypeName();
        sf_type_name = TextUtils.isEmpty(sf_type_name) ? "" : sf_type_name;

        String sf_type_code = plantingRecord.getSFTypeCode();
        sf_type_code = TextUtils.isEmpty(sf_type_code) ? "" : sf_type_code;

        String sf_method_name = plantingRecord.getSFMethodName();
        sf_method_name = TextUtils.isEmpty(sf_method_name) ? "" : sf_method_name;

        String sf_method_code = plantingRecord.getSFMethodCode();
        sf_method_code = TextUtils.isEmpty(sf_method_code) ? "" : sf_method_code;

        String sf_brand_name = plantingRecord.getSFBrandName();
        sf_brand_name = TextUtils.isEmpty(sf_brand_name) ? "" : sf_brand_name;

        String sf_cost = plantingRecord.getSFCost();
        sf_cost = TextUtils.isEmpty(sf_cost) ? "" : sf_cost;

        String bz_seed_brand = plantingRecord.getBZSeedBrand();
        bz_seed_brand = TextUtils.isEmpty(bz_seed_brand) ? "" : bz_seed_brand;

        String sy_medicine_factory = plantingRecord.getSYMedicineFactory();
        sy_medicine_factory = TextUtils.isEmpty(sy_medicine_factory) ? "" : sy_medicine_factory;

        String sy_medicine_name = plantingRecord.getSYMedicineName();
        sy_medicine_name = TextUtils.isEmpty(sy_medicine_name) ? "" : sy_medicine_name;

        String sy_time = plantingRecord.getSYTime();
        sy_time = TextUtils.isEmpty(sy_time) ? "" : sy_time;

        String sy_bear_time_name = plantingRecord.getSYBearTimeName();
        sy_bear_time_name = TextUtils.isEmpty(sy_bear_time_name) ? "" : sy_bear_time_name;

        String sy_bear_time_code = plantingRecord.getSYBearTimeCode();
        sy_bear_time_code = TextUtils.isEmpty(sy_bear_time_code) ? "" : sy_bear_time_code;

        String sy_dosage_ml = plantingRecord.getSYDosageML();
        sy_dosage_ml = TextUtils.isEmpty(sy_dosage_ml) ? "" : sy_dosage_ml;

        String sy_dosage_times = plantingRecord.getSYDosageTimes();
        sy_dosage_times = TextUtils.isEmpty(sy_dosage_times) ? "" : sy_dosage_times;

        String sy_pharmacy_method_name = plantingRecord.getSYPharmacyMethodName();
        sy_pharmacy_method_name = TextUtils.isEmpty(sy_pharmacy_method_name) ? "" : sy_pharmacy_method_name;

        String sy_pharmacy_method_code = plantingRecord.getSYPharmacyMethodCode();
        sy_pharmacy_method_code = TextUtils.isEmpty(sy_pharmacy_method_code) ? "" : sy_pharmacy_method_code;

        String sy_pharmacy_tool_name = plantingRecord.getSYPharmacyToolName();
        sy_pharmacy_tool_name = TextUtils.isEmpty(sy_pharmacy_tool_name) ? "" : sy_pharmacy_tool_name;

        String sy_pharmacy_tool_code = plantingRecord.getSYPharmacyToolCode();
        sy_pharmacy_tool_code = TextUtils.isEmpty(sy_pharmacy_tool_code) ? "" : sy_pharmacy_tool_code;

        String sy_pharmacy_cost = plantingRecord.getSYPharmacyCost();
        sy_pharmacy_cost = TextUtils.isEmpty(sy_pharmacy_cost) ? "" : sy_pharmacy_cost;

        String zd_is_soil_manage = plantingRecord.getZDIsSoilManage();
        zd_is_soil_manage = TextUtils.isEmpty(zd_is_soil_manage) ? "" : zd_is_soil_manage;

        String zd_manage_method_name = plantingRecord.getZDManageMethodName();
        zd_manage_method_name = TextUtils.isEmpty(zd_manage_method_name) ? "" : zd_manage_method_name;

        String zd_manage_method_code = plantingRecord.getZDManageMethodCode();
        zd_manage_method_code = TextUtils.isEmpty(zd_manage_method_code) ? "" : zd_manage_method_code;

        String zd_manage_medicine = plantingRecord.getZDManageMedicine();
        zd_manage_medicine = TextUtils.isEmpty(zd_manage_medicine) ? "" : zd_manage_medicine;

        String zd_manure = plantingRecord.getZDManure();
        zd_manure = TextUtils.isEmpty(zd_manure) ? "" : zd_manure;

        String zd_cost = plantingRecord.getZDCost();
        zd_cost = TextUtils.isEmpty(zd_cost) ? "" : zd_cost;

        String gy_is_clear_crop_leaf = plantingRecord.getGYIsClearCropLeaf();
        gy_is_clear_crop_leaf = TextUtils.isEmpty(gy_is_clear_crop_leaf) ? "" : gy_is_clear_crop_leaf;

        String gy_is_clear_area = plantingRecord.getGYIsClearArea();
        gy_is_clear_area = TextUtils.isEmpty(gy_is_clear_area) ? "" : gy_is_clear_area;

        String gy_clear_medicine = plantingRecord.getGYClearMedicine();
        gy_clear_medicine = TextUtils.isEmpty(gy_clear_medicine) ? "" : gy_clear_medicine;

        String gy_clear_description_name = plantingRecord.getGYClearDescriptionName();
        gy_clear_description_name = TextUtils.isEmpty(gy_clear_description_name) ? "" : gy_clear_description_name;

        String gy_clear_description_code = plantingRecord.getGYClearDescriptionCode();
        gy_clear_description_code = TextUtils.isEmpty(gy_clear_description_code) ? "" : gy_clear_description_code;

        String gy_clear_product_name = plantingRecord.getGYClearProductName();
        gy_clear_product_name = TextUtils.isEmpty(gy_clear_product_name) ? "" : gy_clear_product_name;


        // These context fields come from the general JenoPrefs file with "" defaults, so an unset
        // key uploads as an empty string.
        record.setMemberId((String) JenoPrefs.getPref(ctx, "HMMemberId", ""));
        record.setFieldOfCropId((String) JenoPrefs.getPref(ctx, "CROPID", ""));
        record.setPlantTime((String) JenoPrefs.getPref(ctx, "PLANTTIME", ""));
        record.setFarmOperationTypeName((String) JenoPrefs.getPref(ctx, "FARMOPERATIONTYPENAME", ""));
        record.setFarmOperationTypeCode((String) JenoPrefs.getPref(ctx, "FARMOPERATIONTYPECODE", ""));

        record.setSFTime(sf_time);
        record.setSFTimeCode(sf_time_code);
        record.setSFTypeName(sf_type_name);
        record.setSFTypeCode(sf_type_code);
        record.setSFMethodName(sf_method_name);
        record.setSFMethodCode(sf_method_code);
        record.setSFBrandName(sf_brand_name);
        record.setSFCost(sf_cost);

        record.setBZSeedBrand(bz_seed_brand);

        record.setSYMedicineFactory(sy_medicine_factory);
        record.setSYMedicineName(sy_medicine_name);
        record.setSYTime(sy_time);
        record.setSYBearTimeName(sy_bear_time_name);
        record.setSYBearTimeCode(sy_bear_time_code);
        record.setSYDosageML(sy_dosage_ml);
        record.setSYDosageTimes(sy_dosage_times);
        record.setSYPharmacyMethodName(sy_pharmacy_method_name);
        record.setSYPharmacyMethodCode(sy_pharmacy_method_code);
        record.setSYPharmacyToolName(sy_pharmacy_tool_name);
        record.setSYPharmacyToolCode(sy_pharmacy_tool_code);
        record.setSYPharmacyCost(sy_pharmacy_cost);

        record.setZDIsSoilManage(zd_is_soil_manage);
        record.setZDManageMethodName(zd_manage_method_name);
        record.setZDManageMethodCode(zd_manage_method_code);
        record.setZDManageMedicine(zd_manage_medicine);
        record.setZDManure(zd_manure);
        record.setZDCost(zd_cost);

        record.setGYIsClearCropLeaf(gy_is_clear_crop_leaf);
        record.setGYIsClearArea(gy_is_clear_area);
        record.setGYClearMedicine(gy_clear_medicine);
        record.setGYClearProductName(gy_clear_product_name);
        record.setGYClearDescriptionName(gy_clear_description_name);
        record.setGYClearDescriptionCode(gy_clear_description_code);

        // The grow cycle name and code also come from prefs rather than from the input record.
        record.setGrowCycleName((String) JenoPrefs.getPref(ctx, "GROWCYCLENAME", ""));
        record.setGrowCycleCode((String) JenoPrefs.getPref(ctx, "GROWCYCLECODE", ""));

        // One seconds value both seeds the signature and fills the wrapper's A field, so both uses
        // must take it from this single call.
        String aValue = DateUtil.currentUnixSeconds();
        // Signing runs after all the setters above because getAllData reads the filled record at
        // this point; changing a field afterwards would leave MToken out of step with the data.
        String m_token = SignUtil.signRequest(record.getAllData(), aValue);
        record.setMToken(m_token);

        PlantingRecord_father recordfather = new PlantingRecord_father();
        recordfather.setA(aValue);
        recordfather.setN(record);

        // The whole wrapper, signed record included, is serialised before encryption.
        String jsonstring = GsonUtil.GsonString(recordfather);
        // This gives eight distinct digits from SignUtil, saved under "num" in the general prefs
        // file before they are used as the key.
        String num = SignUtil.randomDigits();
        JenoPrefs.putPref(ctx, "num", num);

        // This is the letter form of the key, e.g. digits 30719254 become DAHBJCFE.
        String letters = SignUtil.digitsToLetters(num);
        cipher = new Encryptor(num);

        String jm = null;
        try
        {
            jm = cipher.encrypt(jsonstring);
            // Carriage returns and line feeds are removed from the encrypted output before the key
            // letters are appended.
            jm = jm.replaceAll("\r", "").replaceAll("\n", "");
        } catch (Exception e)
        {
            e.printStackTrace();
        }
        // The form value is the encrypted JSON followed directly by the 8 uppercase key letters.
        String jms = jm + letters;

        String url = "https://fieldlog.example:6007/FLApi/FieldOfCropRecordApi/AddFieldOfCropRecord";
        Map<String, String> map = new HashMap<String, String>();
        // The whole payload is sent as the single form parameter A.
        map.put("A", jms);

        HttpUtil.sendRequest(ctx, url, success_listener, error_listener, map);
    }


    /**
     * This alias forwards its arguments unchanged to uploadPlantingRecord.
     */
    public static void upload(Context ctx, PlantingRecord plantingRecord,
                              Response.Listener<String> success_listener,
                              Response.ErrorListener error_listener) {
        uploadPlantingRecord(ctx, plantingRecord, success_listener, error_listener);
    }
}
