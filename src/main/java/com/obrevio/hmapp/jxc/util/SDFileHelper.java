/*
 * Downloads an image with Glide and writes its bytes under HMAPP/JXC in external storage. It
 * reports the saved path through an onSaveBitMapSuccess listener and asks the media scanner to
 * index the file. The listener must be set with setOnSaveBitMapSuccess before a save completes,
 * because savaBitmap calls it directly. A separate method deletes a file or folder tree
 * recursively and sends a scan broadcast for each removed child.
 */
package com.obrevio.hmapp.jxc.util;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;

import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.Glide;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class SDFileHelper {
    /**
     * Receives the image name and absolute path after each save. The type passed to savePicture
     * selects which of its two methods is called.
     */
    public onSaveBitMapSuccess onSaveBitMapSuccess;
    /**
     * 商品图片
     */
    public final static int TYPE_COMMODITYPICS = 1;
    /**
     * 商品规格图片
     */
    public final static int TYPE_COMMODITYSPECPICS = 2;
    private final Context context;

    public SDFileHelper(Context context) {
        this.context = context;
    }

    /**
     * 保存图片
     */
    public void savePicture(final String imgName, String url, int type) {
        // The URL is loaded, decoded as a bitmap and re-encoded to bytes. onResourceReady then
        // hands those bytes to savaBitmap.
        Glide.with(context)
                .load(url)
                .asBitmap()
                .toBytes()
                .into(new SimpleTarget<byte[]>() {
                    @Override
                    public void onResourceReady(byte[] resource, GlideAnimation<? super byte[]> glideAnimation) {
                        try {
                            // Exceptions thrown while saving, including from the listener, are
                            // printed and dropped.
                            savaBitmap(imgName, resource, type);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
    }


    /**
     * 保存图片到本地
     *
     * @param imgName  图片名字
     * @param fileData 文件
     */
    public void savaBitmap(String imgName, byte[] fileData, int type) {
        String filename;
        // Nothing is written and no callback fires unless external storage is mounted.
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            FileOutputStream out = null;
            try {
                String fileSaveDirectory = Environment.getExternalStorageDirectory().getCanonicalPath() + "/HMAPP/JXC";
                //如果没有这个文件路劲就创建一个
                File fileSaveDirectoryF = new File(fileSaveDirectory);
                if (!fileSaveDirectoryF.exists()) {
                    fileSaveDirectoryF.mkdirs();
                }
                // imgName is used as given, so a file with the same name is overwritten.
                filename = fileSaveDirectory + "/" + imgName;
                out = new FileOutputStream(filename);
                out.write(fileData);
                // Any type other than TYPE_COMMODITYPICS is reported as a spec picture. The
                // callback runs after the write but before the stream is closed in finally.
                if (TYPE_COMMODITYPICS == type) {
                    onSaveBitMapSuccess.onSuccess_commodityPics(imgName, filename);
                } else {
                    onSaveBitMapSuccess.onSuccess_commoditySpecPics(imgName, filename);
                }

                //通知图库更新
                Uri uri = Uri.fromFile(new File(filename));
                // The scan broadcast makes the new file visible to gallery apps.
                context.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, uri));
            } catch (IOException e) {
                e.printStackTrace();
            } finally {
                try {
                    if (out != null) {
                        out.close();
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * 删除单个文件夹
     *
     * @param file 文件夹
     */
    public void deleteFile(File file) {
        try {
            if (file.isDirectory()) {//判断是否是文件夹
                File[] files = file.listFiles();//声明目录下所有的文件 files[];
                // Children are deleted depth-first, so the folder is empty when it is deleted
                // itself.
                for (int i = 0; i < files.length; i++) { //遍历目录下所有的文件
                    File f = files[i];
                    deleteFile(f);//递归遍历相当于继续进入f中
                    Uri uri = Uri.fromFile(f);
                    // A scan broadcast follows each child's deletion, but none is sent for the
                    // top-level file or folder.
                    context.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, uri));
                }
                file.delete();//删除文件夹
            } else if (file.exists()) {
                file.delete();//删除文件
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public interface onSaveBitMapSuccess {
        void onSuccess_commodityPics(String imgName, String absolutePath);

        void onSuccess_commoditySpecPics(String imgName, String absolutePath);
    }

    public void setOnSaveBitMapSuccess(SDFileHelper.onSaveBitMapSuccess onSaveBitMapSuccess) {
        this.onSaveBitMapSuccess = onSaveBitMapSuccess;
    }

}
