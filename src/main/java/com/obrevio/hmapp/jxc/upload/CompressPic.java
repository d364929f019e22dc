/*
 * Checks that every picture path exists, shrinks each picture to about 1 MB (or keeps the
 * originals), and posts all of them in one multipart request. The constructor does all the work:
 * it reports missing files, or starts either the original-file path or the compression path.
 * Compression runs through asynchronous Tiny callbacks. Each callback adds an UploadParamBean to
 * listUploadFile and increments tagPosition, and once that count equals the number of paths,
 * uploadAction2 sorts the entries by position and sends them. Results and errors go to the
 * CompressPicInterface callback; a response code of "0" leads to the compressed files being
 * deleted and both lists cleared.
 */
package com.obrevio.hmapp.jxc.upload;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Environment;
import android.text.TextUtils;
import android.util.Log;

import com.obrevio.hmapp.sdklibrary.util.ToastUtil;
import com.zxy.tiny.callback.FileCallback;
import com.zxy.tiny.Tiny;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;

import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.json.JSONException;
import org.json.JSONObject;

public class CompressPic {

    /**
     * This is the caller's own list object, not a copy, so clearing it later also empties the
     * caller's list.
     */
    private ArrayList<String> picPathList;//上传图片的绝对路径集合
    private CompressPicInterface compressPicInterface;
    /**
     * Counts the pictures whose compression has finished; reaching picPathList.size() triggers the
     * upload, and uploadAction2 resets it to 0.
     */
    private int tagPosition = 0;//判断什么时候退出图片压缩上传
    /**
     * Sent unchanged as the "Types" form field.
     */
    private String filesName;//当前上传图片的类型
    /**
     * 1048576 bytes; the quality pass uses eight times this, 8388608 bytes, as its limit.
     */
    private final long maxSize = 1 * 1024 * 1024L;//最大分享大小1M
    /**
     * One entry per picture, holding its output file and its index in picPathList; entries arrive
     * in completion order and are sorted before the upload.
     */
    private ArrayList<UploadParamBean> listUploadFile;//最后上传图片的属性和位置结构体
    private boolean isOriginal = false;//是否是原图上传
    /**
     * Cache folder for the quality-pass temp files and the Tiny output; it ends with a separator,
     * so file names are appended directly.
     */
    String path = Environment.getExternalStorageDirectory().getPath() + "/picture2/";//huancun

    /**
     * 构造
     *
     * @param listPhoto
     * @param compressPicInterface
     */
    public CompressPic(Context context, ArrayList<String> listPhoto, String filesName, CompressPicInterface compressPicInterface,boolean isOriginal) {

        // Must run first, because both start methods read the fields it sets.
        initData(listPhoto, compressPicInterface, filesName,isOriginal);

        // Numbers are 1-based for the notice; for example, missing files at indices 0 and 2
        // produce the text "第1,第3".
        ArrayList<RemindPositionBean> listRemind = new ArrayList<>();
        for (int i = 0; i < listPhoto.size(); i++) {
            File file = new File(listPhoto.get(i));
            if (!file.exists()) {//文件不存在
                RemindPositionBean bean = new RemindPositionBean();
                bean.setRemind_str(String.valueOf(i + 1));
                bean.setFilePath(file.getPath());
                listRemind.add(bean);
            }
        }

        if (listRemind.size() > 0) {//提示 图片不存在
            String strRemind = "";
            for (int i = 0; i < listRemind.size(); i++) {
                if (strRemind.equals("")) {
                    strRemind = "第" + listRemind.get(i).getRemind_str();
                } else {
                    strRemind = strRemind + ",第" + listRemind.get(i).getRemind_str();
                }
            }
            ToastUtil.showMessage("您选择的图片中" + strRemind + "图片不存在，请删除后重新选择！");
            // With any file missing, nothing is compressed or uploaded, and the caller gets this
            // error string in place of a server response.
            compressPicInterface.returnCompressUploaddata("存在错误图片");
        } else {
            if(isOriginal){
                startUploadOriginal();
            }else{
                startCompress();
            }
        }
    }

    /**
     * 图片上传初始化数据
     *
     * @param listPhoto
     * @param compressPicInterface
     * @param filesName
     */
    private void initData(ArrayList<String> listPhoto, CompressPicInterface compressPicInterface, String filesName,boolean isOriginal) {
        File fileDir = new File(path);
        if (!fileDir.exists()) {//判断当前文件夹是否存在
            // mkdir creates only the last folder level, under the external storage root.
            fileDir.mkdir();
        }
        this.filesName = filesName;
        this.isOriginal = isOriginal;
        this.picPathList = listPhoto;
        this.compressPicInterface = compressPicInterface;
        // A fresh list per instance, so results from different batches never mix.
        listUploadFile = new ArrayList<>();
    }

    /**
     * 开始压缩上传
     */
    private void startCompress() {
        // Starts one asynchronous compression per picture, in list order; completion order can
        // differ, so the index i travels with each file.
        for (int i = 0; i < picPathList.size(); i++) {
            String path = picPathList.get(i);
            File file = new File(path);
            long length = file.length();
            Log.i("图片路径：", path);
            Log.i("图片路径获取到图片的大小", String.valueOf(length));
            // The threshold is 10485760 bytes. For example, a 12 MB photo first goes through
            // dealMaxPicAction with an 8388608-byte limit, while a 3 MB photo goes straight to
            // Tiny.
            if (length > 10 * 1024 * 1024) {//先进行先除一次;分享图片如果超过10M，先进行压缩
                // Every call writes its own temp file, so large pictures in one batch don't
                // overwrite each other.
                File file1 = dealMaxPicAction(path, maxSize * 8);
                // If the picture can't be decoded or the temp file can't be written, the original
                // file goes to Tiny unchanged.
                if (file1 == null) {
                    file1 = file;
                }
                Log.i("图片路径压缩至8M大小：", String.valueOf(file1.length()));
                compressAction(file1, i);
            } else {//直接进行 tiny压缩照片
                compressAction(file, i);
            }
        }
    }

    /**
     * 超过10M的照片进行压缩
     *
     * @param path
     * @param maxSize
     */
    private File dealMaxPicAction(String path, long maxSize) {
        // Decodes the whole picture into a bitmap, then re-encodes it as JPEG at falling quality
        // until the bytes fit within maxSize. It returns null when decoding fails.
        Log.i("图片路径判断", "进行质量压缩");
        Bitmap scaleBitmap = BitmapUtil.getBitmapFromFile(path);
        if (scaleBitmap == null) {
            return null;
        }
        ByteArrayOutputStream output = new ByteArrayOutputStream();

        int quality = 100;
        // The first pass at full quality sets the baseline; if it already fits, the loop is
        // skipped and the picture is written at quality 100.
        scaleBitmap.compress(Bitmap.CompressFormat.JPEG, 100, output);// 质量压缩方法，这里100表示不压缩，把压缩后的数据存放到output中
        // Quality drops by 5 on each pass (100, 95, 90...). If the output is still too big at 5,
        // the next pass asks for quality 0 and the loop stops there.
        while (output.toByteArray().length > maxSize && quality > 0) {  // 循环判断如果压缩后图片是否大于maxSize,大于继续压缩
            output.reset();// 重置output即让下一个BYTE的开始位置从0写
            quality -= 5;// 每次都减少5
            Log.i("图片路径压缩质量", String.valueOf(quality));
            scaleBitmap.compress(Bitmap.CompressFormat.JPEG, quality, output);// 这里按quality%压缩，把压缩后的数据存放到output中
        }

        File file = null;
        // 压缩好后写入到文件中
        FileOutputStream fos = null;
        try {
            // The result goes to its own temp file in the cache folder. If the write
            // fails, this method returns null.
            file = File.createTempFile("tempCompress", ".jpg", new File(this.path));
            fos = new FileOutputStream(file);  //保存到缓存文件中
            // The whole encoded array is written in one call.
            fos.write(output.toByteArray());
            fos.flush();
            fos.close();
            Log.i("图片路径获取到图片的后大小", String.valueOf(file.length()));
        } catch (Exception e) {
            e.printStackTrace();
            file = null;
            if (fos != null) {
                try {
                    fos.close();
                } catch (Exception ignored) {
                }
            }
        }
        return file;
    }

    /**
     * 压缩到1M以下
     */
    private void compressAction(final File file, int i) {
        // Compresses one file with Tiny into a new file in the cache folder, then records it,
        // compresses it again, or retries it. i is the picture's index in picPathList.
        final int positions = i;
        Tiny.FileCompressOptions options = new Tiny.FileCompressOptions();
        options.isKeepSampling = true;
        // The name joins the current millisecond with the index, so pictures started in the same
        // millisecond still differ; for example, index 3 gives "upload<millis>_3.jpg".
        options.outfile = path + "upload" + String.valueOf(System.currentTimeMillis()) + "_" + String.valueOf(i) + ".jpg";
        options.size = 1024.0F;

        Tiny.getInstance().source(file).asFile()
                .withOptions(options)
                .compress(new FileCallback() {
                    @Override
                    public void callback(boolean isSuccess, String outfile) {
                        // A temp file of the quality pass is read once; it goes when Tiny is done.
                        if (file.getName().startsWith("tempCompress") && new File(path).equals(file.getParentFile())) {
                            file.delete();
                        }
                        if (isSuccess) {
                            Log.i("图片路径——tiny 压缩结果", "成功 保存路径：" + outfile);
                            File file = new File(outfile);
                            // The first output is kept as the fallback in case the second pass
                            // fails.
                            final File firstFile = file;
                            // Compresses again once if the output is still over 1048576 bytes.
                            // That second result is accepted whatever its size; if it fails, the
                            // first result is used.
                            if (file.length() > 1 * 1024 * 1024) {//文件还大于1M,继续压缩一次
                                Log.i("图片路径是否需要压缩", "很遗憾 还需要压缩");
                                Tiny.FileCompressOptions options = new Tiny.FileCompressOptions();
                                options.isKeepSampling = true;
                                options.outfile = path + "upload" + String.valueOf(System.currentTimeMillis()) + "_" + String.valueOf(positions) + ".jpg";
                                options.size = 1024.0F;
                                Tiny.getInstance().source(file).asFile()
                                        .withOptions(options)
                                        .compress(new FileCallback() {
                                            @Override
                                            public void callback(boolean isSuccess, String outfile) {
                                                File file = isSuccess ? new File(outfile) : firstFile;
                                                UploadParamBean bean = new UploadParamBean();
                                                bean.setFile(file);
                                                bean.setPosition(positions);
                                                listUploadFile.add(bean);
                                                // In this branch the picture is counted only here,
                                                // inside the nested callback, so the completion
                                                // check is repeated.
                                                tagPosition = tagPosition + 1;
                                                Log.i("图片路径判断位置 需要压缩的地方", "position===" + String.valueOf(tagPosition) + "  ;listPhoto.size()-1====" + String.valueOf(picPathList.size() - 1));
                                                // The upload starts when the last picture to finish
                                                // is counted, which need not be the last index.
                                                if (tagPosition == picPathList.size()) {
                                                    uploadAction2();
                                                }
                                            }
                                        });
                            } else {
                                Log.i("图片路径是否需要压缩", "哈哈 不需要压缩");
                                UploadParamBean bean = new UploadParamBean();
                                bean.setFile(file);
                                bean.setPosition(positions);
                                listUploadFile.add(bean);
                                // Counted at once, because no second pass follows.
                                tagPosition = tagPosition + 1;
                            }
                            Log.i("图片路径判断位置", "position===" + String.valueOf(tagPosition) + "  ;listPhoto.size()-1====" + String.valueOf(picPathList.size() - 1));
                            // This is the completion check for the single-pass case; the
                            // second-pass case counts and checks in its nested callback.
                            if (tagPosition == picPathList.size()) {
                                uploadAction2();
                            }
                        } else {
                            Log.i("图片路径——tiny 压缩结果", "失败");
                            // On failure, the input goes through the quality pass once and
                            // compression is retried; a further failure is reported to the caller.
                            File compressedFile = file.getName().startsWith("tempCompress") ? null : dealMaxPicAction(file.getPath(), maxSize * 8);
                            if (compressedFile == null) {
                                // This picture is neither added to listUploadFile nor counted.
                                compressPicInterface.returnCompressUploaddata("存在错误图片");
                                return;
                            }
                            Log.i("图片路径压缩至8M大小：", String.valueOf(compressedFile.length()));
                            // The retry keeps the same position, so the picture's order is
                            // preserved.
                            compressAction(compressedFile, positions);
                        }
                    }
                });
    }
    /**
     * 原图上传
     */
    private void startUploadOriginal(){
        // Originals are queued as they are, with their index; there are no temp files and no
        // asynchronous waiting, so the upload starts at once.
        for (int i = 0; i < picPathList.size(); i++) {
            UploadParamBean bean = new UploadParamBean();
            bean.setFile(new File(picPathList.get(i)));
            bean.setPosition(i);
            listUploadFile.add(bean);
        }
        // With an empty list, no request is made and the caller gets no callback.
        if (picPathList.size() > 0) {
            uploadAction2();
        }
    }
    /**
     * 图片上传
     */
    private void uploadAction2() {
        // The count is reset before the request is sent.
        tagPosition = 0;
        //1、处理paramter
        Map<String, Object> parameter = new LinkedHashMap<String, Object>();//传图
        Log.i("图片路径需要上传的图片", String.valueOf(String.valueOf(listUploadFile.size())));
        parameter.put("Token", "YOUR_UPLOAD_TOKEN");
        parameter.put("ProjectNum", "JXC");
        parameter.put("FileName", "Android.jpg");
        parameter.put("Types", filesName);
        parameter.put("NeedThumbnail", "1");
        MyComparator comparator = new MyComparator();
        // Sorting by position restores the chosen order whatever finished first; for example,
        // positions arriving as 2, 0, 1 become ImageSource0, 1 and 2 for positions 0, 1 and 2.
        Collections.sort(listUploadFile, comparator);
        for (int i = 0; i < listUploadFile.size(); i++) {
            Log.i("图片路径需要上传的图片地址", listUploadFile.get(i).getFile().getPath());
            Object target = listUploadFile.get(i).getFile();
            // Because these values are File objects, requestPostObjParams2 marks these parts as
            // files.
            parameter.put("ImageSource" + String.valueOf(i), target);
        }
        RequestParams param = XutilsHttpUtil.requestPostObjParams2("https://image.upload.example:6014/FileApi/UploadApi/uploadFile", parameter);
        // Lets xUtils retry the request up to two times.
        param.setMaxRetryCount(2);
        System.out.println("图片路径=param===" + param);
        XutilsHttpUtil.xUtilsHttpPost(param, new Callback.CommonCallback<String>() {

            @Override
            public void onSuccess(String result) {
                Log.i("图片路径图片上传结果1：", result);
                // The raw response reaches the caller before it is parsed, whatever its code.
                compressPicInterface.returnCompressUploaddata(result);
                try {
                    JSONObject jso = new JSONObject(result);
                    // A missing "code" key throws JSONException, which is caught; in that case no
                    // local files are deleted.
                    String Code = jso.getString("code");
                    if (Code.equals("0")) {
                        //删除掉本地的压缩后的图。
                        delFileFromStore();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                ex.printStackTrace();
                // The exception text goes to the caller as the result string.
                compressPicInterface.returnCompressUploaddata(ex.toString());
                Log.i("图片路径图片上传结果2：", ex.getStackTrace().toString());

            }

            @Override
            public void onCancelled(Callback.CancelledException cex) {
                compressPicInterface.returnCompressUploaddata(cex.getStackTrace().toString());
                Log.i("图片路径图片上传结果3：", cex.getMessage());
            }

            @Override
            public void onFinished() {
                Log.i("图片路径图片上传结果4：", "上传结束");
            }
        });

    }

    /**
     * 上传成功后删除本地压缩后的图片
     */
    private void delFileFromStore(){
        // In original mode the files are the user's own pictures, so none are deleted.
        if(!isOriginal){
            for(int i=0;i<listUploadFile.size();i++){
                String path = listUploadFile.get(i).getFile().getPath();
                if (!TextUtils.isEmpty(path)) {
                    File file = new File(path);
                    if (file.exists()) {
                        file.delete();
                    }
                    String[] fileName = {file.getPath()};
                }
            }
        }
        // Clearing picPathList also empties the caller's list, since the field holds that same
        // object.
        picPathList.clear();
        listUploadFile.clear();
    }

}
