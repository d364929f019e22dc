/*
 * Uploads photos for one record in a single POST. It builds signed record data, serializes it with
 * Gson, encrypts it with a freshly generated key, and appends that key to the ciphertext as field
 * "A". The images are encoded asynchronously and sent as field "S" only once encoding completes.
 * The key is also saved under preference "num", which each call overwrites.
 */
package com.obrevio.hmapp.znf.util;

import android.content.Context;

import com.obrevio.hmapp.sdklibrary.util.GsonUtil;
import com.obrevio.hmapp.znf.fieldlog.modle.PhotoParams;
import com.obrevio.hmapp.znf.fieldlog.modle.PhotoParams_father;

import org.xutils.common.Callback;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 上传田间日志图片：图片编码为 Base64 放在字段 "S"，记录 ID 与图片类别放在加密字段 "A"。
 * 加密密钥存于偏好 "num"，调用方用它解密返回数据。
 */
public class ImageUploader {

    public static final String UPLOAD_URL = "https://api.example:6007/FLApi/FieldOfCropRecordApi/AddFieldOfCropRecordImage";

    /**
     * @param id       记录 ID
     * @param type     图片所属，如 "CropRecord"
     * @param typeCode 图片类别，如 "Carousel"、"Show"
     */
    public static void uploadImages(final Context context, String id, String type, String typeCode,
                                    List<String> paths, final Callback.CommonCallback callback) {
        PhotoParams photoParams = new PhotoParams();
        photoParams.setId(id);
        // The member id comes from the stored "HMMemberId", or "" if it is absent.
        photoParams.setMemberId((String) JenoPrefs.getPref(context, "HMMemberId", ""));
        photoParams.setType(type);
        photoParams.setTypeCode(typeCode);
        String stime = DateUtil.currentUnixSeconds();
        // The token is signed over the record data together with stime, the same value later sent
        // as father's A, so both must come from this one variable.
        photoParams.setMToken(SignUtil.signRequest(photoParams.getAllData(), stime));

        PhotoParams_father father = new PhotoParams_father();
        father.setA(stime);
        father.setN(photoParams);
        String json = GsonUtil.GsonString(father);

        String num = SignUtil.randomDigits();
        JenoPrefs.putPref(context, "num", num);
        String result = null;
        try {
            // Line breaks are stripped so the ciphertext fits in a single form value.
            result = new Encryptor(num).encrypt(json).replaceAll("\r", "").replaceAll("\n", "");
        } catch (Exception e) {
            ErrorLogger.log(e);
        }
        // The key, passed through SignUtil.digitsToLetters, follows the ciphertext in the same
        // field.
        final String a = result + SignUtil.digitsToLetters(num);

        PortraitUploader.encodeImagesAsync(context, paths, new PortraitUploader.ResultCallback() {
            @Override
            public void onResult(String images) {
                Map<String, String> map = new HashMap<String, String>();
                map.put("A", a);
                map.put("S", images);
                // The POST runs inside this callback, so nothing is sent until encoding finishes,
                // and the response reaches callback as a String through HttpUtil2.
                HttpUtil2.post(HttpUtil2.buildParams(UPLOAD_URL, map), callback);
            }
        });
    }

    public static void upload(Context context, String id, String type, String typeCode,
                              List<String> paths, Callback.CommonCallback callback) {
        uploadImages(context, id, type, typeCode, paths, callback);
    }
}
