/*
 * Shows the installed version on an about screen and runs the in-app update flow when the
 * check-update button is pressed. checkUpdate sends the current version name to the update
 * endpoint while a loading dialog that cannot be cancelled is shown. The JSON reply is parsed into
 * UpdateBean, and when the server version is not below the installed version code, one of two
 * UpdateDialog variants is shown. Confirming a dialog goes through the storage-permission check to
 * downloadAndInstall. That method downloads the APK on a worker thread, checks its package name
 * and signatures against the installed app, and hands it to the system installer. downloadLink is
 * written by the response callback and read by the download thread. Failures reach the UI through
 * the handler.
 */
package com.obrevio.hmapp.znf.activity;

import android.Manifest;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.FileProvider;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.view.WindowManager;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.google.gson.Gson;
import com.obrevio.hmapp.R;
import com.obrevio.hmapp.znf.BaseFragmentActivity;
import com.obrevio.hmapp.znf.HMApplication;
import com.obrevio.hmapp.znf.entity.UpdateBean;
import com.obrevio.hmapp.znf.util.AppInfoUtil;
import com.obrevio.hmapp.znf.util.AppSettings;
import com.obrevio.hmapp.znf.util.ErrorMessageHelper;
import com.obrevio.hmapp.znf.util.HttpUtil;
import com.obrevio.hmapp.znf.util.PermissionUtil;
import com.obrevio.hmapp.znf.util.ToastUtil2;
import com.obrevio.hmapp.znf.view.LoadingDialog;
import com.obrevio.hmapp.znf.view.UpdateDialog;
import android.util.Log;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

/**
 * 关于智农丰界面
 */

public class AboutHMAppActivity extends BaseFragmentActivity {

    //--------------------------------------界面变量
    @ViewInject(value = R.id.tv_version)
    private TextView versionText;
    /**
     * Recoloured in onFirstResume with the skin colour stored in preferences.
     */
    @ViewInject(value = R.id.rLayout_titleBar)
    private RelativeLayout titleBarLayout2;
    private AlertDialog alertDialog = null;
    private int downloadState = 0;

    //--------------------------------------参数变量
    private final int MSG_SHOW_DIALOG = 0;       // 显示对话框
    /**
     * These message codes let network callbacks and the download thread ask the main-thread
     * handler for toasts. MSG_STORAGE_ERROR is sent for any exception in downloadAndInstall, not
     * only for storage problems.
     */
    private final int MSG_NETWORK_ERROR = 1;     // 服务器获取最新版本号错误
    private final int MSG_STORAGE_ERROR = 2;     // 下载最新APP错误
    /**
     * Written to the root of external storage, so each new download overwrites the previous file
     * of this name.
     */
    private final String apkFileName = "update.apk"; // apk文件名
    /**
     * onRequestPermissionsResult uses this code to tell the storage request from other requests.
     */
    public final int STORAGE_PERMISSION_REQUEST_CODE = 10002; // 存储权限请求码

    /**
     * Each dialog is kept in a field so that its own confirm listener can dismiss it after
     * starting the download.
     */
    private UpdateDialog mandatoryUpdateDialog;  // 升级弹窗
    private UpdateDialog optionalUpdateDialog;
    private String updateTitle = "版本升级";
    private String updateContent = "";
    /**
     * Filled from the update response and read later by the download thread; it stays empty until
     * a check succeeds.
     */
    private String downloadLink = "";
    private LoadingDialog loadingDialog2;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_about_hmapp;
    }

    @Override
    protected void onFirstResume() {
        setTitleText("关于智农丰");
        showTitleLeft();
        versionText.setText("V" + getVersionName() + "版本");
        // The stored value must be a colour string that Color.parseColor accepts, otherwise it
        // throws IllegalArgumentException; the default is used when nothing is stored.
        String showColor = (String) AppSettings.getInstance().getPreference("KEY_SKININFO_SHOWCOLOR", "#2DBE60");
        titleBarLayout2.setBackground(new ColorDrawable(Color.parseColor(showColor)));
    }

    /**
     * Built without an explicit Looper, so it binds to the thread that constructs the activity,
     * which is the main thread. Callbacks and the worker thread post here so that UI work runs on
     * that thread.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case MSG_SHOW_DIALOG:
                    showAlertDialog();
                    break;
                case MSG_NETWORK_ERROR:
                    ToastUtil2.showShortToast(AboutHMAppActivity.this, "获取服务器更新信息失败");
                    break;
                case MSG_STORAGE_ERROR:
                    // On API 23 and above a failed download is reported as a likely
                    // storage-permission problem; below that it is a plain download failure.
                    if (Build.VERSION.SDK_INT >= 23) {     // 6.0 及更高
                        ToastUtil2.showShortToast(AboutHMAppActivity.this, "请打开您的存储权限");
                    } else {
                        ToastUtil2.showShortToast(AboutHMAppActivity.this, "下载新版本失败");
                    }
                    break;
            }
        }
    };

    /**
     * 方法名： showAlertDialog()
     * 功      能： 显示提示对话框
     */
    private void showAlertDialog() {
        if (alertDialog != null && !alertDialog.isShowing()) {
            alertDialog.show();
        }
    }

    /**
     * 方法名： getVersionName
     * 功      能： 获取当前版本名
     */
    private String getVersionName() {
        // Stays empty if the package lookup throws, because the catch below swallows the
        // exception.
        String strVerName = ""  ;
        PackageManager manager = this.getPackageManager();
        try {
            PackageInfo info = manager.getPackageInfo(this.getPackageName(), 0);
            strVerName = info.versionName;
        } catch (Exception e) {
        }
        return strVerName;
    }

    private void checkUpdate() {
        String appCurVersion = getVersionName();
        requestUpdateInfo(appCurVersion);
    }
    /**
     * 检测版本更新信息
     *
     * @param appCurVersion 当前版本名
     */
    private void requestUpdateInfo(String appCurVersion) {
        // Dismissed by both the success and the error callback, so the screen never stays blocked
        // after a reply.
        loadingDialog2 = new LoadingDialog(this, "正在加载...");
        // 设置不可取消，点击其他地方不能取消
        loadingDialog2.setCancelable(false);
        // 设置触摸dialog以外的地方不能取消
        loadingDialog2.setCanceledOnTouchOutside(false);
        loadingDialog2.show();

        Map<String, String> params = new HashMap<>();
        // The server is sent the platform code and the installed version name.
        params.put("ProductVersionTypeCode", "android");
        params.put("VersionNumber", appCurVersion);

        String netUrl = "https://api.vendor.example:6006/HMApi/ProductVersion/DownLoadLink";
        HttpUtil.request(AboutHMAppActivity.this, netUrl, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                handleResponse(response);
            }

            public void handleResponse(String response) {
                loadingDialog2.dismiss();
                Gson gson = new Gson();
                UpdateBean bean = gson.fromJson(response, UpdateBean.class);
                updateTitle = bean.getCotent();
                downloadLink = bean.getLink();
                updateContent = bean.getCotent();
                // Collects the release-note lines for the update dialog; it stays empty when the
                // server sends none.
                ArrayList list = new ArrayList();
                if (bean.getVersionContent() != null && bean.getVersionContent().size() > 0) {
                    list.addAll(bean.getVersionContent());
                }
                // "0" marks a successful reply; any other code goes to ErrorMessageHelper with a
                // fallback message.
                if (bean.getCode().equals("0")) {
                    // Compares the installed version code with the server version parsed as an
                    // int. For example, installed 13 against server "12" shows the up-to-date
                    // toast, while installed 12 against "12" goes on to the dialog branch.
                    // parseInt throws on a non-numeric version.
                    if (AppInfoUtil.getVersionCode(AboutHMAppActivity.this) > (Integer.parseInt(bean.getVersion()))) {
                        ToastUtil2.showShortToast(AboutHMAppActivity.this, "已经是最新版本");
                    } else {
                        // The mandatory flag is checked before isUpdate, so a reply with both set
                        // gets the mandatory dialog.
                        if (bean.isMandatory()) {
                            showMandatoryUpdateDialog(list, bean.getVersionStr());
                        } else if (bean.isUpdate()) {
                            // 显示可选升级提示框
                            showOptionalUpdateDialog(list, bean.getVersionStr());
                        } else {
                            ToastUtil2.showShortToast(AboutHMAppActivity.this, "已经是最新版本");
                        }
                        // Posted in all three sub-branches; showAlertDialog only acts when
                        // alertDialog is set and not already showing.
                        Message msg = new Message();
                        msg.what = MSG_SHOW_DIALOG;
                        handler.sendMessage(msg);
                    }
                } else {
                    ErrorMessageHelper.showApiErrorCode(getBaseContext(),
                            bean.getCode(), "网络不给力，请稍后再试！");
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // The loading dialog is dismissed before the error toast is queued on the handler.
                loadingDialog2.dismiss();
                Message msg = new Message();
                msg.what = MSG_NETWORK_ERROR;
                handler.sendMessage(msg);
            }
        }, params);
    }

    /**
     * 开始下载更新，6.0 及以上先检查存储权限
     */
    private void startDownload() {
        HMApplication application = (HMApplication) getApplication();
        // The flag picks the runtime-permission path; without it the download starts at once.
        if (HMApplication.is23SDK) {// 6.0
            requestStoragePermission();
        } else {
            downloadAndInstall();
        }
    }

    /**
     * 权限回调方法
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode) {
            case STORAGE_PERMISSION_REQUEST_CODE:
                // Only one permission is requested, so only the first result is checked. An empty
                // result array, as in an interrupted request, counts as a denial.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    downloadAndInstall();
                } else {
                    ToastUtil2.showShortToast(this, "请打开存储权限");
                }
                break;
        }
    }

    /**
     * 检测是否拥有系统存储权限
     */
    private void requestStoragePermission() {
        // requestPermissions returns at once; the user's answer arrives in
        // onRequestPermissionsResult with STORAGE_PERMISSION_REQUEST_CODE.
        if (PermissionUtil.lacksWriteStoragePermission(this)) {// 无存储权限，申请权限
            ActivityCompat.requestPermissions(this,
                    new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                    STORAGE_PERMISSION_REQUEST_CODE);
        } else {// 有存储权限
            downloadAndInstall();
        }
    }

    /**
     * 显示强制升级对话框
     */
    private void showMandatoryUpdateDialog(ArrayList<String> arrayList, String version) {
        // The "Mandatory" variant cannot be dismissed by touching outside. Confirming starts the
        // download and then closes the dialog.
        optionalUpdateDialog = new UpdateDialog(this, new UpdateDialog.UpdateDialogListener() {
            @Override
            public void onConfirm() {
                startDownload();
                optionalUpdateDialog.dismiss();
            }
        }, "Mandatory", false, arrayList, version);
        //设置点击 dialog 以外的地方，不退出
        optionalUpdateDialog.setCanceledOnTouchOutside(false);
        optionalUpdateDialog.show();
    }

    private void showOptionalUpdateDialog(ArrayList<String> arrayList, String version) {
        // Same as the mandatory dialog except for the "IsUpdate" type string passed to
        // UpdateDialog.
        mandatoryUpdateDialog = new UpdateDialog(this, new UpdateDialog.UpdateDialogListener() {
            @Override
            public void onConfirm() {
                startDownload();
                mandatoryUpdateDialog.dismiss();
            }
        }, "IsUpdate", false, arrayList, version);
        //设置点击 dialog 以外的地方，不退出
        mandatoryUpdateDialog.setCanceledOnTouchOutside(false);
        mandatoryUpdateDialog.show();
    }

    /**
     * 下载并安装
     */
    private void downloadAndInstall() {
        ProgressDialog progressDialog = new ProgressDialog(this);
        progressDialog.setTitle("智农丰");
        progressDialog.setIcon(R.mipmap.icon_launcher);
        // Progress and max are whole megabytes, set by downloadApk, so the label reads like "3
        // MB/24 MB".
        progressDialog.setProgressNumberFormat("%1d MB/%2d MB");
        progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
        progressDialog.setMessage("正在下载更新");
        progressDialog.setCanceledOnTouchOutside(false);
        progressDialog.getWindow().setType(WindowManager.LayoutParams.TYPE_APPLICATION);
        progressDialog.show();
        // Network and file I/O run off the main thread. The order is download, verify, then
        // install. Any exception, including a null file, is caught and posted as
        // MSG_STORAGE_ERROR.
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    File file = downloadApk(downloadLink, progressDialog);
                    progressDialog.dismiss();
                    // A package whose name or signatures differ from the running app is deleted
                    // and never reaches the installer. The thrown exception sends the flow to the
                    // error branch.
                    if (!matchesInstalledPackage(file)) {
                        file.delete();
                        throw new SecurityException("安装包签名不匹配");
                    }
                    installApk(file);
                } catch (Exception e) {
                    e.printStackTrace();
                    progressDialog.dismiss();
                    Message msg = new Message();
                    msg.what = MSG_STORAGE_ERROR;
                    handler.sendMessage(msg);
                }
            }
        }).start();
    }

    /**
     * 从服务器中下载APK
     *
     * @param path           下载地址
     * @param progressDialog 进度对话框
     */
    public File downloadApk(String path, ProgressDialog progressDialog) throws Exception {
        // Returns null when external storage is not mounted, because the file is written there.
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            // The download link is passed through ServerAddress.rewrite before it is opened.
            URL url = new URL(com.obrevio.hmapp.sdklibrary.http.ServerAddress.rewrite(path));
            HttpURLConnection conn = (HttpURLConnection) url.openConnection();
            InputStream is = null;
            FileOutputStream fos = null;
            BufferedInputStream bis = null;
            try {
                // Integer division truncates. For example, 25,165,824 bytes becomes 24,576 KB and
                // then 24 MB. An unknown length of -1 gives 0.
                int max = (conn.getContentLength() / 1024) / 1024;
                progressDialog.setMax(max);
                is = conn.getInputStream();

                File file = new File(Environment.getExternalStorageDirectory(), apkFileName);
                fos = new FileOutputStream(file);
                bis = new BufferedInputStream(is);
                byte[] buffer = new byte[1024];
                int len;
                int total = 0;
                while ((len = bis.read(buffer)) != -1) {
                    fos.write(buffer, 0, len);
                    total += len;
                    // Truncated the same way, so files under 1 MB show 0 until the end.
                    int progress = (total / 1024) / 1024;
                    progressDialog.setProgress(progress);
                }
                return file;
            } finally {
                try {
                    if (fos != null) fos.close();
                    if (bis != null) bis.close();
                    if (is != null) is.close();
                } finally {
                    conn.disconnect();
                }
            }
        } else {
            return null;
        }
    }

    /**
     * 校验安装包的包名与签名是否与当前应用一致
     */
    private boolean matchesInstalledPackage(File file) {
        PackageManager manager = getPackageManager();
        // Reads the archive's package name and signatures without installing it; the result is
        // null if the file cannot be parsed as a package.
        PackageInfo archive = manager.getPackageArchiveInfo(file.getAbsolutePath(), PackageManager.GET_SIGNATURES);
        if (archive == null || archive.signatures == null || !getPackageName().equals(archive.packageName)) {
            return false;
        }
        try {
            PackageInfo installed = manager.getPackageInfo(getPackageName(), PackageManager.GET_SIGNATURES);
            // Arrays.equals compares each signature in order, so the sets must match exactly and
            // in the same order.
            return installed.signatures != null && Arrays.equals(installed.signatures, archive.signatures);
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    private void installApk(File file) {
        Intent intent = new Intent();
        // 执行动作
        intent.setAction(Intent.ACTION_VIEW);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {  // 7.+
            Log.d("provider_str == ", this.getPackageName() + ".fileProvider");
            System.out.println(file);
            // The authority must match a provider declared in the manifest whose paths cover the
            // file, or getUriForFile throws IllegalArgumentException.
            Uri apkUri = FileProvider.getUriForFile(getApplicationContext(), "com.jccn.hmappe.fileProvider", file);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
            intent.setDataAndType(apkUri, "application/vnd.android.package-archive");
        } else {
            // Below API 24 a plain file URI can be handed straight to the installer.
            intent.setDataAndType(Uri.fromFile(file), "application/vnd.android.package-archive");
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);
        }
        startActivity(intent);
    }

    /**
     * 检查更新按钮点击监听
     *
     * @param view 被点击的控件
     */
    @Event(value = {R.id.btn_checkUpdateVersion})
    private void onViewClick(View view) {
        // xUtils binds this method to the check-update button, which is the only id with a case
        // here.
        switch (view.getId()) {
            case R.id.btn_checkUpdateVersion:
                checkUpdate();
                break;
            default:
                break;
        }
    }
}
