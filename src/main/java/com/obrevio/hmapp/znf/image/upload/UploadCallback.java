/*
 * Receives upload outcomes as text: response body, exception text or error message.
 */
package com.obrevio.hmapp.znf.image.upload;

public interface UploadCallback {
    void onResult(String result);
}
