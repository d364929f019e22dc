/*
 * Adapts the image module's upload callback so that subclasses implement only onUploadResult,
 * which receives the result string that onResult gets.
 */
package com.obrevio.hmapp.znf.util.upload;

/**
 * 图片上传结果回调，即 {@link com.obrevio.hmapp.znf.image.upload.UploadCallback}，结果交给 {@link #onUploadResult(String)}。
 */
public abstract class UploadCallback implements com.obrevio.hmapp.znf.image.upload.UploadCallback {

    public abstract void onUploadResult(String result);

    @Override
    public void onResult(String result) {
        onUploadResult(result);
    }
}
