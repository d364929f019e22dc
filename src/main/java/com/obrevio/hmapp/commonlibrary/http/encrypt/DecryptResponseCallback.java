/*
 * Wraps another DisposeDataCallback so that a successful response is DES-decrypted before the
 * wrapped callback sees it. Failures pass straight through.
 */
package com.obrevio.hmapp.commonlibrary.http.encrypt;

import com.obrevio.hmapp.commonlibrary.http.MyHttpException;
import com.obrevio.hmapp.sdklibrary.http.response.DisposeDataCallback;

public class DecryptResponseCallback implements DisposeDataCallback {
    private DisposeDataCallback mDisposeDataCallback;
    private DES3 des3;

    public DecryptResponseCallback(DisposeDataCallback disposeDataCallback, DES3 des3) {
        this.mDisposeDataCallback = disposeDataCallback;
        this.des3 = des3;
    }

    @Override
    public void onSuccess(Object o) {
        try {
            // The response must be a Base64 String. A ClassCastException or any decrypt error
            // reaches the wrapped callback as MyHttpException code 22.
            String data = des3.decrypt((String) o);
            mDisposeDataCallback.onSuccess(data);
        } catch (Exception e) {
            e.printStackTrace();
            onFailure(new MyHttpException(22, e));
        }
    }

    @Override
    public void onFailure(Object o) {
        mDisposeDataCallback.onFailure(o);
    }
}
