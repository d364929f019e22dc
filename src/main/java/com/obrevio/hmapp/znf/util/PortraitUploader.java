/*
 * Turns a list of image paths or URLs into one JSON string of base64-encoded JPEGs on a background
 * thread and passes it to a ResultCallback. encodeImagesAsync downloads URL entries, loads local
 * paths through ImageUtils.loadThumbnail, rotates by the EXIF angle, re-encodes at quality 100 and
 * base64-encodes each image. buildPortraitJson then wraps the list in ValuesModel entries and
 * PortraitModel.
 */
package com.obrevio.hmapp.znf.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.Base64;

import com.obrevio.hmapp.sdklibrary.util.GsonUtil;
import com.obrevio.hmapp.znf.entity.PortraitModel;
import com.obrevio.hmapp.znf.entity.ValuesModel;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class PortraitUploader {

    public static void encodeImagesAsync(final Context context, final List<String> photoList, final ResultCallback callback) {
        try {
            // A null or empty list calls back synchronously with an empty string, on the caller's
            // thread.
            if (photoList != null && photoList.size() > 0) {
                new Thread() {
                    @Override
                    public void run() {
                        List<String> base64Imgs = new ArrayList<>();
                        for (int i = 0; i < photoList.size(); i++) {
                            String path = photoList.get(i);
                            // Null entries are skipped, so the output can hold fewer images than
                            // the input.
                            if (path == null) {
                                continue;
                            }
                            Bitmap resizedBmp = null;
                            // The scheme check matches anywhere in the string, not only at its
                            // start.
                            if(path.contains("http://") || path.contains("https://")){
                                resizedBmp = ImageUtils.downloadBitmap(path);
                            }else{
                                if (null == photoList.get(i)) {
                                    photoList.remove(i);
                                }
                                resizedBmp = ImageUtils.loadThumbnail(context, photoList.get(i));
                            }
                            // Entries that fail to load are left out silently; their absence
                            // appears only in the logged count.
                            if (resizedBmp != null) {
                                int rotation = ImageUtils.readExifRotation(photoList.get(i));
                                resizedBmp = ImageUtils.rotateBitmap(resizedBmp, rotation);
                                ByteArrayOutputStream baos = new ByteArrayOutputStream();
                                resizedBmp.compress(Bitmap.CompressFormat.JPEG, 100, baos);
                                byte[] imgbyte = baos.toByteArray();
                                // Base64.DEFAULT inserts line breaks into the output, so each
                                // encoded string contains newlines.
                                String base64 = Base64.encodeToString(imgbyte, Base64.DEFAULT);
                                base64Imgs.add(new String(base64));
                                try {
                                    baos.close();
                                } catch (IOException e) {
                                    ErrorLogger.log(e);
                                }
                            }
                        }

                        android.util.Log.i("处理后图片位数：", String.valueOf(base64Imgs.size()));

                        String portraitJson = buildPortraitJson(base64Imgs);
                        // The callback runs on this worker thread, so a caller that updates views
                        // must switch to the main thread itself.
                        callback.onResult(portraitJson);
                    }
                }.start();
            } else {
                callback.onResult("");
            }
        }catch (Exception e){

        }
    }

    /**
     * An empty list gives an empty string. Otherwise the array of ValuesModel entries is
     * serialized first and stored in values as text, then the whole PortraitModel is serialized
     * around it. Every entry gets the same file name, field.JPEG.
     */
    public static String buildPortraitJson(List<String> base64Imgs) {
        String jsonString = "";
        if (base64Imgs.size() > 0) {
            List portraitList = new ArrayList();
            ValuesModel valuesModel = null;
            for (int i = 0; i < base64Imgs.size(); i++) {
                valuesModel = new ValuesModel();
                valuesModel.setFileName("field.JPEG");
                valuesModel.setImageSource(base64Imgs.get(i));
                portraitList.add(valuesModel);
            }
            jsonString = GsonUtil.GsonString(portraitList);

            PortraitModel portraitModel = new PortraitModel();
            portraitModel.setFrom("Android");
            portraitModel.setNeedThumbnail("1");

            portraitModel.setTypes("android_field");
            portraitModel.setValues(jsonString);
            jsonString = GsonUtil.GsonString(portraitModel);
        }

        return jsonString;
    }


    /**
     * Receives either the PortraitModel JSON or an empty string when there were no input paths.
     */
    public interface ResultCallback {
        void onResult(String result);
    }
}
