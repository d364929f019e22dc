/*
 * Shows a confirmation screen for a file already saved to local storage. On first resume it colors
 * the title bar from the stored skin preference and reads the file name and path from the
 * launching intent. It then shows the name, the path and the file size. The open button passes the
 * file to an external viewer through buildExcelViewIntent, and shows a toast when starting that
 * viewer throws.
 */
package com.obrevio.hmapp.znf.activity;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.obrevio.hmapp.R;
import com.obrevio.hmapp.znf.BaseFragmentActivity;
import com.obrevio.hmapp.znf.util.AppSettings;
import com.obrevio.hmapp.znf.util.FileUtil;
import com.obrevio.hmapp.znf.util.ToastUtil2;

import java.io.File;

import org.xutils.view.annotation.ViewInject;

public class ZhangBenSaveLocalActivity extends BaseFragmentActivity {

    @ViewInject(value = R.id.rLayout_titleBar)
    private RelativeLayout titleBar;

    @ViewInject(value = R.id.tv_sanfile_name)
    private TextView nameText;

    @ViewInject(value = R.id.tv_sanfile_size)
    private TextView sizeText;

    @ViewInject(value = R.id.tv_sanfile_path)
    private TextView pathText;

    @ViewInject(value = R.id.btn_sanfile_opentype)
    private Button openButton;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_zhangbensavelocal;
    }

    @Override
    protected void onFirstResume() {
        showTitleLeft();
        setTitleText("保存到本地");
        // 此处添加皮肤
        String ColorHex = (String) AppSettings.getInstance().getPreference("KEY_SKININFO_SHOWCOLOR","#2DBE60");
        titleBar.setBackground(new ColorDrawable(Color.parseColor(ColorHex)));
        Intent intent = getIntent();
        // Both extras are read once and kept as final locals, so the click listener below always
        // opens the path given at launch.
        final String name = intent.getStringExtra("KEY_ZHANGBEN_SAVE_LOCAL_NAME");
        final String path = intent.getStringExtra("KEY_ZHANGBEN_SAVE_LOCAL_PATH");
        nameText.setText(name);
        pathText.setText("已经将文件保存在" + path);
        // The result of FileUtil.getFileSize, called with 3, is shown with a trailing M.
        sizeText.setText(FileUtil.getFileSize(path, 3) + "M");

        openButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // startActivity throws ActivityNotFoundException when no installed app handles
                // this intent; the catch turns that into a toast instead of a crash.
                try {
                    startActivity(buildExcelViewIntent(new File(path)));
                } catch (Exception e) {
                    ToastUtil2.showMessage(ZhangBenSaveLocalActivity.this, "请安装手机版WPS应用打开");
                }
            }
        });
    }

    /**
     * 根据 excel 路径做成 intent ,这里如果选择 excel ，直接调用 excel 软件打开
     */
    public static Intent buildExcelViewIntent(File file){
        // Builds an ACTION_VIEW intent with a file URI typed as application/vnd.ms-excel, so only
        // apps registered for that MIME type can take it; FLAG_ACTIVITY_NEW_TASK also lets a
        // non-Activity context start it.
        Uri uri = Uri.fromFile(file);
        Intent intent = new Intent();
        intent.setAction("android.intent.action.VIEW");
        intent.addCategory(Intent.CATEGORY_DEFAULT);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.setDataAndType(uri, "application/vnd.ms-excel");
        return intent;
    }
}
