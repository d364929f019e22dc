/*
 * Saves a URL's content to a local file path through xUtils and reports through the caller's
 * callback.
 */
package com.obrevio.hmapp.znf.util;

import android.os.Environment;

import com.obrevio.hmapp.sdklibrary.http.ServerAddress;

import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

import java.io.File;

/**
 * 下载文件（启动图等）到缓存目录。
 */
public class DownloadUtil {

    /** 图片缓存目录，以 "/" 结尾 */
    public static String cacheDir = Environment.getExternalStorageDirectory().getPath() + "/jeno_hm/cache/";

    public static Callback.Cancelable download(String url, String savePath, Callback.CommonCallback<File> callback) {
        // savePath must include a parent directory, which is created first so the file can be
        // written there.
        new File(savePath).getParentFile().mkdirs();
        RequestParams params = new RequestParams(ServerAddress.rewrite(url));
        params.setSaveFilePath(savePath);
        // Keeps the exact savePath rather than letting xUtils pick another name.
        params.setAutoRename(false);
        return x.http().get(params, callback);
    }
}
