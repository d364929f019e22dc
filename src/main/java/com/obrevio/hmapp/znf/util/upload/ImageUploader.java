/*
 * Exposes PhotoUploader under this package, passing the file list, photo type, callback and
 * keepOriginals flag unchanged to its constructor.
 */
package com.obrevio.hmapp.znf.util.upload;

import com.obrevio.hmapp.znf.image.upload.PhotoUploader;

import java.util.ArrayList;

/**
 * 压缩并上传图片，与 {@link PhotoUploader} 为同一个上传器。
 */
public class ImageUploader extends PhotoUploader {

    public ImageUploader(ArrayList<String> listFiles, String photoType, UploadCallback callback, boolean keepOriginals) {
        super(listFiles, photoType, callback, keepOriginals);
    }
}
