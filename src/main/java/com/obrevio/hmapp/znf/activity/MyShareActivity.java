/*
 * Lets the member share a personal promotion link, built from the stored member ID, to the WEIXIN,
 * WEIXIN_CIRCLE, QQ or QZONE targets or copy it to the clipboard, and shows the same link as a QR
 * code. onFirstResume builds the link, the QR image, the share image and two ShareDialogs, then
 * setListener binds each dialog's two items to a target. A click on a share row dims the window
 * and shows the matching dialog, and that dialog's dismiss listener restores full opacity. The
 * share library's static Config.dialog is pointed at this screen's loading dialog and released in
 * onDestroy, and activity results are forwarded to UMShareAPI.
 */
package com.obrevio.hmapp.znf.activity;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.obrevio.hmapp.R;
import com.obrevio.hmapp.znf.BaseFragmentActivity;
import com.obrevio.hmapp.znf.util.AppSettings;
import com.obrevio.hmapp.znf.util.ErrorLogger;
import com.obrevio.hmapp.znf.util.PrefsUtil;
import com.obrevio.hmapp.znf.util.ToastUtil2;
import com.obrevio.hmapp.znf.view.LoadingDialog;
import com.obrevio.hmapp.znf.view.ShareDialog;
import com.obrevio.hmapp.znf.zxing.encoding.QrCodeEncoder;
import com.umeng.socialize.Config;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;

import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

/**
 * 我的推广
 *
 */
public class MyShareActivity extends BaseFragmentActivity {

    @ViewInject(R.id.rLayout_titleBar)
    private RelativeLayout titleBar;

    @ViewInject(R.id.rl_shareChat)
    private RelativeLayout shareChatLayout;

    @ViewInject(R.id.rl_shareQQ)
    private RelativeLayout shareQqLayout;

    @ViewInject(R.id.iv_myShare_twoCode)
    private ImageView qrCodeImage;

    /**
     * In each dialog the first item shares to WEIXIN or QQ and the second to WEIXIN_CIRCLE or
     * QZONE.
     */
    private ShareDialog shareWechatDialog;
    private ShareDialog shareQqDialog;

    private UMImage shareImage;
    private LoadingDialog configDialog;

    /**
     * All four targets share this text, title and link unchanged. shareUrl is set in onFirstResume
     * and stays null if setup throws before reaching it.
     */
    String shareTitle = "智农丰";
    String shareSlogan = "智慧引领科技，丰收成就未来";
    String shareUrl;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_my_share;
    }

    @Override
    protected void onFirstResume() {

        // Any failure during setup is handed to ErrorLogger, and the steps after it, including
        // setListener, are skipped.
        try {
            setTitleText("分享");
            showTitleLeft();// 显示左部分

            String skinColor = (String) AppSettings.getInstance().getPreference("KEY_SKININFO_SHOWCOLOR", "#2DBE60");
            titleBar.setBackground(new ColorDrawable(Color.parseColor(skinColor)));

            // The link ends with the stored member ID, which is empty if none is stored.
            shareUrl = "https://api.farmapp.example:6006/Activity/Extension?MemberID=" + PrefsUtil.getPref(this, "HMMemberId", "");
            // The QR code encodes exactly the link that is shared and copied.
            Bitmap qrCode = QrCodeEncoder.createQrCode(shareUrl, 208);
            qrCodeImage.setImageBitmap(qrCode);

            configDialog = new LoadingDialog(MyShareActivity.this, "正在加载...");
            // Config.dialog is a static field of the share library, so it is set here and cleared
            // again in onDestroy.
            Config.dialog = configDialog;
            shareWechatDialog = new ShareDialog(MyShareActivity.this, "微信", R.mipmap.icon_wechat, "微信朋友圈", R.mipmap.icon_moments);
            shareQqDialog = new ShareDialog(MyShareActivity.this, "QQ", R.mipmap.icon_qq, "QQ空间", R.mipmap.icon_qqzone);
            // The app launcher icon is the image attached to every share.
            shareImage = new UMImage(this, BitmapFactory.decodeResource(getResources(), R.mipmap.icon_launcher));
            setListener();

        } catch (Exception e) {
            ErrorLogger.log(e);
        }
    }

    // 设置分享弹窗的各平台点击和关闭回调
    private void setListener() {

        shareWechatDialog.setOnFirstItemClickListener(new ShareDialog.OnFirstItemClickListener() {
            @Override
            public void onFirstItemClick() {
                // Each click builds a new ShareAction with the same content; across the four
                // listeners only the platform differs.
                new ShareAction(MyShareActivity.this).setPlatform(SHARE_MEDIA.WEIXIN)
                        .withText(shareSlogan)
                        .withTitle(shareTitle)
                        .withTargetUrl(shareUrl)
                        .withMedia(shareImage)
                        .share();
            }
        });

        shareWechatDialog.setOnSecondItemClickListener(new ShareDialog.OnSecondItemClickListener() {
            @Override
            public void onSecondItemClick() {
                new ShareAction(MyShareActivity.this).setPlatform(SHARE_MEDIA.WEIXIN_CIRCLE)
                        .withText(shareSlogan)
                        .withTitle(shareTitle)
                        .withTargetUrl(shareUrl)
                        .withMedia(shareImage)
                        .share();
            }
        });

        shareQqDialog.setOnFirstItemClickListener(new ShareDialog.OnFirstItemClickListener() {
            @Override
            public void onFirstItemClick() {
                new ShareAction(MyShareActivity.this).setPlatform(SHARE_MEDIA.QQ)
                        .withText(shareSlogan)
                        .withTitle(shareTitle)
                        .withTargetUrl(shareUrl)
                        .withMedia(shareImage)
                        .share();
            }
        });

        shareQqDialog.setOnSecondItemClickListener(new ShareDialog.OnSecondItemClickListener() {
            @Override
            public void onSecondItemClick() {
                new ShareAction(MyShareActivity.this).setPlatform(SHARE_MEDIA.QZONE)
                        .withText(shareSlogan)
                        .withTitle(shareTitle)
                        .withTargetUrl(shareUrl)
                        .withMedia(shareImage)
                        .share();
            }
        });

        // Each dialog, on dismiss, restores full window opacity after setBackgroundColorDark dimmed it
        // before showing.
        shareQqDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                WindowManager.LayoutParams lp = getWindow().getAttributes();
                lp.alpha = 1f; // 0.0-1.0
                getWindow().setAttributes(lp);
            }
        });

        shareWechatDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                WindowManager.LayoutParams lp = getWindow().getAttributes();
                lp.alpha = 1f; // 0.0-1.0
                getWindow().setAttributes(lp);
            }
        });
    }

    // 分享和复制按钮点击
    @Event({R.id.rl_shareChat, R.id.rl_shareQQ, R.id.rl_shareCopy})
    private void onViewClick(View view) {
        // Share rows dim the window before showing their dialog, while the copy row shows no
        // dialog and only a toast.
        switch (view.getId()) {
            case R.id.rl_shareChat:
                setBackgroundColorDark();
                shareWechatDialog.show();
                break;

            case R.id.rl_shareCopy:
                try {
                    // Clipboard failures are only printed, so the toast appears only after the
                    // text has been set.
                    ClipboardManager clipboard = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
                    clipboard.setText(shareUrl);
                    ToastUtil2.show((Context) this, (CharSequence) "复制完成");
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;

            case R.id.rl_shareQQ:
                setBackgroundColorDark();
                shareQqDialog.show();
                break;
            default:
                break;
        }
    }

    /**
     * Lowers the whole window's alpha to 0.4 as a backdrop for a share dialog; the dismiss
     * listeners set it back to 1.
     */
    private void setBackgroundColorDark() {

        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.alpha = 0.4f; // 背景透明度
        getWindow().setAttributes(lp);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results returned to this activity are passed on to the share library after the base
        // handling.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clears the shared static only if it still holds this screen's dialog, so a dialog set by
        // another screen in the meantime is left in place.
        if (configDialog != null && Config.dialog == configDialog) {
            Config.dialog = null;
        }
    }
}
