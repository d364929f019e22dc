/*
 * Scanner screen built on AbstractCaptureActivity: it sizes a square crop frame and the shaded
 * bands around it, runs a looping scan-line animation and offers a flashlight toggle. Its surface,
 * crop and container views reach the base class through the three getters. A decoded result
 * arrives in onScanResult, which returns it to the caller under RESULT_KEY with RESULT_OK and
 * closes the screen; a camera failure only shows a toast.
 */
package com.obrevio.hmapp.jxc.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.SurfaceView;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.obrevio.hmapp.jxc.R;
import com.obrevio.hmapp.jxc.util.Utils;
import com.obrevio.hmapp.sdklibrary.scan.zbar.AbstractCaptureActivity;
import com.obrevio.hmapp.sdklibrary.util.DensityUtil;
import com.obrevio.hmapp.sdklibrary.util.ToastUtil;

public class JxcCommonStyleScanActivity extends AbstractCaptureActivity {

    private SurfaceView surfaceView;
    private RelativeLayout scanContainer;
    private RelativeLayout scanCropView;
    private ImageView scanLine;
    private TextView scanLight;
    private RelativeLayout scanLightParent;
    /**
     * Intent extra key under which onScanResult stores the scanned text.
     */
    public static final String RESULT_KEY = "RESULT_KEY";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.jxc_activity_common_style_scan);
        initView();
        initAnimation();
    }

    /**
     * 初始化控件
     */
    private void initView() {
        surfaceView = (SurfaceView) findViewById(R.id.surface_common_scan);
        scanContainer = (RelativeLayout) findViewById(R.id.capture_container);
        scanCropView = (RelativeLayout) findViewById(R.id.capture_crop_view);
        View mask = findViewById(R.id.capture_mask_top);
        scanLine = (ImageView) findViewById(R.id.capture_scan_line);
        scanLight = (TextView) findViewById(R.id.tv_common_scan_light);
        scanLightParent = (RelativeLayout) findViewById(R.id.rl_common_scan_light_parent);

        //根据屏幕宽设置正方形扫描区域大小
        int width = DensityUtil.getScreenSize(this)[0];
        int height = DensityUtil.getScreenSize(this)[1];
        // The crop square is 60% of the screen width, truncated to an int; e.g. a 1080 px wide
        // screen gives a 648 x 648 frame.
        int cropWidth = (int) (width * 0.6);
        DensityUtil.setViewSize(scanCropView, cropWidth, cropWidth);

        //设置阴影区域大小
        int hPadding = (height - cropWidth - DensityUtil.dip2px(this, 48.0f) - DensityUtil.getStatusBarHeight(this) - 48) / 2;
        DensityUtil.setViewSize(mask, width, hPadding);
        DensityUtil.setViewSize(scanLightParent, width, hPadding);

        scanLight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Toggles the flash, then reads isOpenFlash() again so the icon and label follow
                // the state after the toggle.
                openFlash(!isOpenFlash());
                Utils.setTvDrawableTop(scanLight, isOpenFlash() ? R.mipmap.jxc_common_ic_scan_light_on : R.mipmap.jxc_common_ic_scan_light_off, getApplicationContext());
                scanLight.setText(isOpenFlash() ? "关闭手电筒" : "打开手电筒");
            }
        });

    }

    /**
     * 设置扫码线上下动画
     */
    private void initAnimation() {

        // Moves the line down from the top of its parent to 90% of the parent's height, keeping x
        // fixed.
        TranslateAnimation mAnimation = new TranslateAnimation(
                TranslateAnimation.RELATIVE_TO_PARENT, 0f, TranslateAnimation.RELATIVE_TO_PARENT,
                0f, TranslateAnimation.RELATIVE_TO_PARENT, 0f,
                TranslateAnimation.RELATIVE_TO_PARENT, 0.9f);
        mAnimation.setDuration(2000);
        // -1 repeats without end; RESTART jumps back to the top every 2-second cycle instead of
        // reversing.
        mAnimation.setRepeatCount(-1);
        mAnimation.setRepeatMode(Animation.RESTART);
        scanLine.startAnimation(mAnimation);
    }

    @Override
    public SurfaceView getScanSurfaceView() {
        return surfaceView;
    }

    @Override
    public View getScanCropView() {
        return scanCropView;
    }

    @Override
    public View getScanContainer() {
        return scanContainer;
    }

    @Override
    public void openCameraFail() {
        ToastUtil.showMessage("相机打开失败,请在设置中打开相机权限");
    }

    @Override
    public void onScanResult(String result) {
        Intent intent = new Intent();
        intent.putExtra(RESULT_KEY, result);
        setResult(RESULT_OK, intent);
        finish();
    }
}
