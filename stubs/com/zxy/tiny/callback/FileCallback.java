// Stand-in for Tiny 0.x's com.zxy.tiny.callback.FileCallback.
package com.zxy.tiny.callback;

public interface FileCallback {
    void callback(boolean isSuccess, String outfile);
}
