/*
 * Checks, optionally compresses, then uploads a batch of image paths in one POST built by
 * HttpUtil2, reporting results through UploadCallback. The constructor does all the work: missing
 * files stop the batch, keepOriginals uploads the files as given, otherwise each file goes through
 * compressWithTiny, after a quality pass toward 8 MiB for files over 10 MiB. Compression finishes
 * asynchronously; each finished photo goes into compressedPhotos and raises uploadedCount, and the
 * count reaching the number of paths triggers upload. After a response whose code is "0", cleanup
 * empties both lists and, when compression ran, deletes the uploaded files.
 */
package com.obrevio.hmapp.znf.image.upload;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Log;

import com.obrevio.hmapp.sdklibrary.util.GsonUtil;
import com.obrevio.hmapp.znf.HMApplication;
import com.obrevio.hmapp.znf.util.HttpUtil2;
import com.obrevio.hmapp.znf.util.ImageUtils;
import com.obrevio.hmapp.znf.util.ToastUtil2;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;

import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.common.Callback;
import org.xutils.http.RequestParams;

/**
 * 上传并压缩图片工具类
 */
public class PhotoUploader {

    /**
     * Sent as the "Types" form value.
     */
    private String photoType;
    /**
     * The same list object the caller passed; its size is the number of completions upload waits
     * for.
     */
    private ArrayList<String> pendingPaths;
    private UploadCallback callback;
    /**
     * Filled in completion order by the compression callbacks; upload sorts it by position.
     */
    private ArrayList<PhotoEntry> compressedPhotos;
    /**
     * Positions that already got the 8 MiB fallback after a Tiny failure; a second failure for one
     * of them ends with the error callback.
     */
    private ArrayList<Integer> retriedPositions = new ArrayList<>();
    /**
     * Counts finished photos; reset to 0 when upload starts.
     */
    private int uploadedCount=0;
    /**
     * 1,048,576 bytes; files over 10 MiB get the quality pass first, the fallback target is 8 MiB,
     * and Tiny output above 1 MiB gets a second pass.
     */
    private final long MAX_SIZE = 1*1024*1024;
    /**
     * Skips compression, and makes cleanup leave the files on disk.
     */
    private boolean keepOriginals=false;
    /**
     * Holds the compressed output and the temp files. mkdir creates only the last level of
     * this path.
     */
    String savePath = Environment.getExternalStorageDirectory().getPath() + "/picture2/";

    public PhotoUploader(ArrayList<String> listFiles, String photoType, UploadCallback callback, boolean keepOriginals) {
        initFields(listFiles, callback, photoType,
                keepOriginals);

        ArrayList<PhotoItem> listPhoto = new ArrayList<>();
        // Collects every missing path with its one-based index; e.g. missing items 2 and 4 are
        // both listed, joined by a comma, in one toast.
        for (int i = 0; i < listFiles.size(); i++) {
            File f = new File(listFiles.get(i));
            if (!f.exists()) {
                PhotoItem photoItem = new PhotoItem();
                photoItem.setIndex(String.valueOf(i + 1));
                photoItem.setPath(f.getPath());
                listPhoto.add(photoItem);
            }
        }
        // Any missing file stops the whole batch: nothing is compressed or uploaded and the
        // callback gets the fixed error text once.
        if (listPhoto.size() > 0) {
            String indexAll = "";
            for (int i = 0; i < listPhoto.size(); i++) {
               if (indexAll.equals("")) {
                   indexAll = "第" + listPhoto.get(i).getIndex();
               } else {
                   indexAll = indexAll + ",第" + listPhoto.get(i).getIndex();
               }
            }
            ToastUtil2.showToastSafe(HMApplication.getContext(), "您选择的图片中"+ indexAll +"图片不存在，请删除后重新选择！");
            callback.onResult("存在错误图片");
        } else {
            if (keepOriginals) {
                uploadWithoutCompression();
            } else {
                compressPhotos();
            }
        }
    }

    private void initFields(ArrayList<String> listFiles,UploadCallback callback, String photoType, boolean keepOriginals) {
        File file = new File(savePath);
        if (!file.exists()) {
            file.mkdir();
        }
        this.photoType=photoType;
        this.keepOriginals=keepOriginals;
        this.pendingPaths=listFiles;
        this.callback=callback;
        // A fresh list per instance, so results of earlier batches never mix in.
        this.compressedPhotos=new ArrayList<>();
    }

    /**
     * Starts every compression without waiting; Tiny results may arrive later in any order, hence
     * the stored positions.
     */
    private void compressPhotos(){
        for (int i = 0; i < pendingPaths.size(); i++) {
            String filePath=pendingPaths.get(i);

            File f=new File(filePath);
            long size=f.length();
            Log.i("图片路径：",filePath);
            Log.i("图片路径获取到图片的大小",String.valueOf(size));

                // Example: a 12 MiB file (12,582,912 bytes) exceeds 10,485,760 and is first
                // reduced toward 8,388,608 bytes; if that gives null, the original goes to Tiny.
                if (size>MAX_SIZE*10){
                    File files=compressToSize(filePath,MAX_SIZE*8,i);
                    if (files == null) {
                        files = f;
                    }
                    Log.i("图片路径压缩至8M大小：",String.valueOf(files.length()));
                    compressWithTiny(files, i);
                }else {
                    compressWithTiny(f,i);
                }

        }
    }

    /***
     * 按大小压缩
     */
    private File compressToSize(String filePath,long size,int position){
        Log.i("图片路径判断","进行质量压缩");

        //实例化一个Bitmap类型数据bitmap【位图】
         Bitmap bitmap = ImageUtils.decodeRotatedFile(filePath);
        if (bitmap == null) {
            return null;
        }
         //实例化ByteArrayOutputStream,利用字节数组输出流，在bitmap压缩时能有一个缓冲的作用，先输出一个字节数组
        ByteArrayOutputStream baos = new ByteArrayOutputStream();

        /*********************************************************
         *bitmap :原图bitmap
         * Bitmap.CompressFormat.JPEG :图片格式
         * 100 : 图片质量，这里不压缩
         * baos : 字节数组输出流
        **********************************************************/
        bitmap.compress(Bitmap.CompressFormat.JPEG, 100, baos);
        /**
         * 如果图片太大超过固定值-循环压缩图片
         */
        int options = 100;// 质量压缩方法，这里100表示不压缩
        while (baos.toByteArray().length > size) { // 循环判断如果压缩后图片是否大于size,大于继续压缩
            baos.reset();// 重置baos即清空baos
            options -= 5;// 每次都减少5
            Log.i("图片路径压缩质量",String.valueOf(options));
            bitmap.compress(Bitmap.CompressFormat.JPEG, options, baos);// 这里压缩options%，把压缩后的数据存放到baos中
        }

        /*************************保存文件到本地的方法*********************************************************************/
        File filess=null;
        FileOutputStream fos = null;
        try {
            // Each photo of the batch writes its own temp file, so the others are not overwritten.
            File tempFile = new File(savePath+"tempCompress"+position+".jpg");
            fos = new FileOutputStream(tempFile);
            fos.write(baos.toByteArray());//写入到文件输出流缓冲中
            fos.flush();
            fos.close();
            // Cleared so the finally block does not close the stream a second time.
            fos = null;
           filess=tempFile;

            Log.i("图片路径获取到图片的后大小",String.valueOf(filess.length()));
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (fos != null) {
                try {
                    fos.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        // Null when the write threw; callers then fall back to the original file or report an
        // error.
        return filess;
    }

    /**
     * 使用tiny压缩图片
     * */
    private void compressWithTiny(final File file, final int position){
        com.zxy.tiny.Tiny.FileCompressOptions options=new com.zxy.tiny.Tiny.FileCompressOptions();
        options.isKeepSampling=true;
        // Current time plus position keeps each photo's output name distinct.
        options.outfile=savePath+"zhinongfeng"+String.valueOf(System.currentTimeMillis())+"_"+String.valueOf(position)+".jpg";
        options.size=1*1024;

        // The callback runs later, after compressPhotos has returned.
        com.zxy.tiny.Tiny.getInstance().source(file).asFile().withOptions(options).compress(new com.zxy.tiny.callback.FileCallback() {
            @Override
            public void callback(boolean isSuccess, final String outfile) {

                // On failure the file is quality-reduced to 8 MiB and the tiny pass is retried
                // once with the same position.
                if (!isSuccess) {
                    Log.i("图片路径——tiny 压缩结果", "失败");
                    // The position is recorded before the null check, so a later failure for it
                    // skips compressToSize and goes straight to the error callback.
                    File fDouble = retriedPositions.contains(position) ? null : compressToSize(file.getPath(),MAX_SIZE*8,position);
                    retriedPositions.add(position);
                    if (fDouble == null) {
                        callback.onResult("存在错误图片");
                        return;
                    }
                    Log.i("图片路径压缩至8M大小：",String.valueOf(fDouble.length()));
                    compressWithTiny(fDouble,position);
                } else {
                    Log.i("图片路径——tiny 压缩结果", "成功 保存路径："+outfile);
                    File newFile=new File(outfile);


                    // An output over 1 MiB gets exactly one more Tiny pass under a new name; this
                    // photo is counted only in that nested callback.
                    if (newFile.length() > MAX_SIZE) {
                        Log.i("图片路径是否需要压缩","很遗憾 还需要压缩");

                        //如果tiny压缩后仍然超出1M，再压缩一次
                        com.zxy.tiny.Tiny.FileCompressOptions options=new com.zxy.tiny.Tiny.FileCompressOptions();
                        options.isKeepSampling=true;
                        options.outfile=savePath+"zhinongfeng"+String.valueOf(System.currentTimeMillis())+"_"+String.valueOf(position)+".jpg";
                        options.size=1*1024;

                        com.zxy.tiny.Tiny.getInstance().source(newFile).asFile().withOptions(options).compress(new com.zxy.tiny.callback.FileCallback() {
                            @Override
                            public void callback(boolean isSuccess, String outfile) {
                                File f=new File(outfile);

                                PhotoEntry photoEntry = new PhotoEntry();
                                photoEntry.setFile(f);
                                photoEntry.setPosition(position);

                                // The completion check here is needed because the outer check ran
                                // before this photo was counted.
                                compressedPhotos.add(photoEntry);
                                uploadedCount++;

                                Log.i("图片路径判断位置 需要压缩的地方","position===" + String.valueOf(uploadedCount) + "  ;listPhoto.size()-1====" + String.valueOf(pendingPaths.size()-1));
                                if (uploadedCount == pendingPaths.size()) {
                                    upload();
                                }
                            }
                        });

                    }else {
                        Log.i("图片路径是否需要压缩","哈哈 不需要压缩");

                        PhotoEntry photoEntry = new PhotoEntry();
                        photoEntry.setFile(newFile);
                        photoEntry.setPosition(position);

                        compressedPhotos.add(photoEntry);
                        uploadedCount++;
                    }


                    // In the second-pass case this sees the count before that photo is added, so
                    // only the nested callback can trigger upload for it.
                    Log.i("图片路径判断位置", "position===" + String.valueOf(uploadedCount) + "  ;listPhoto.size()-1====" + String.valueOf(pendingPaths.size() - 1));
                    if (uploadedCount == pendingPaths.size()) {
                        upload();
                    }

                }
            }
        });
    }

    /**
     * 无需压缩，直接上传图片
     */
    private void uploadWithoutCompression(){
        // Keeps each original file with its index; an empty path list adds nothing and so never
        // uploads or calls back.
        for (int i = 0; i < pendingPaths.size(); i++) {
            PhotoEntry photoEntry = new PhotoEntry();
            File f = new File(pendingPaths.get(i));
            photoEntry.setFile(f);
            photoEntry.setPosition(i);

            compressedPhotos.add(photoEntry);
        }
        if (!compressedPhotos.isEmpty()) {
            upload();
        }
    }


    private void upload() {
        // Cleared at the start so the count is back to 0 for any later batch.
        uploadedCount = 0;
        LinkedHashMap<String, Object> map = new LinkedHashMap<>();
        Log.i("图片路径需要上传的图片",String.valueOf(compressedPhotos.size()));
        // LinkedHashMap keeps insertion order, so the fixed fields come first, followed by the
        // files as ImageSource0, ImageSource1, ...
        map.put("Token", "YOUR_UPLOAD_TOKEN");
        map.put("ProjectNum", "HM");
        map.put("FileName", "Android.jpg");
        map.put("Types", photoType);
        map.put("NeedThumbnail", "1");
        SizeComparator com = new SizeComparator();
        //排序
        Collections.sort(compressedPhotos, com);

        for (int i = 0; i < compressedPhotos.size(); i++) {
            Log.i("图片路径需要上传的图片地址",compressedPhotos.get(i).getFile().getPath());
            map.put("ImageSource" + String.valueOf(i), compressedPhotos.get(i).getFile());
        }
        Log.i("图片路径map参数：", GsonUtil.GsonString(map));
        RequestParams params = HttpUtil2
                .buildParams("https://image.upload.example:6014/FileApi/UploadApi/uploadFile", map);
        params.setMaxRetryCount(2);
        System.out.println("图片路径=param===" + params);

        HttpUtil2.post(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                Log.i("图片路径图片上传结果1：",result);
                // The caller always gets the raw body first; cleanup runs only when the JSON
                // "code" reads "0", and unparsable bodies only log.
                callback.onResult(result);

                try {
                    JSONObject res = new JSONObject(result);
                    String re = res.getString("code");
                    if (re.equals("0")) {
                        cleanup();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {

                ex.printStackTrace();
                // Error and cancel pass the exception text to the callback and leave every file in
                // place.
                callback.onResult(ex.toString());
                Log.i("图片路径图片上传结果2：",ex.getStackTrace().toString());

            }

            @Override
            public void onCancelled(Callback.CancelledException cex) {

                callback.onResult(cex.toString());
                Log.i("图片路径图片上传结果3：",cex.getMessage());

            }

            @Override
            public void onFinished() {

                Log.i("图片路径图片上传结果4：","上传结束");
            }
        });
    }


    /**
     * Only the files in compressedPhotos are removed; temp files and first-pass outputs replaced
     * by a second pass are not in the list and stay.
     */
    private void cleanup() {
        if (!keepOriginals) {
            for (int i = 0; i < compressedPhotos.size(); i++) {
                String filePath = compressedPhotos.get(i).getFile().getPath();
                if (!TextUtils.isEmpty(filePath)) {
                    File fdeleteFile = new File(filePath);

                    if (fdeleteFile.exists()) {
                        fdeleteFile.delete();
                    }
                    // Also removes MediaStore rows whose DATA column matches the deleted path.
                    String where = MediaStore.Images.Media.DATA + " LIKE ?";
                    Context context=HMApplication.getContext();

                    context.getContentResolver().delete(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                            where,
                            new String[]{fdeleteFile.getPath()});
                }

            }
        }

        // This is the caller's own list, so it is emptied for the caller as well.
        pendingPaths.clear();
        compressedPhotos.clear();
    }

}
