/*
 * Lets the member share a personal invitation address built from the stored member id. The address
 * is drawn as a QR code, offered through two share dialogs, and can be copied to the clipboard.
 * Each dialog's top and bottom rows send the same title, text, address and launcher image to one
 * platform through the Umeng ShareAction builder. Showing a dialog dims the window to 40% opacity
 * and dismissing it restores full opacity. The activity places its loading dialog in the library's
 * static Config.dialog, forwards activity results to UMShareAPI and removes the dialog from Config
 * on destroy.
 */
package com.obrevio.hmapp.activity;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.obrevio.hmapp.BaseFragmentActivity;
import com.obrevio.hmapp.R;
import com.obrevio.hmapp.utils.LogUtil;
import com.obrevio.hmapp.utils.SpfUtil;
import com.obrevio.hmapp.utils.ToastUtil;
import com.obrevio.hmapp.view.LoadingDialog2;
import com.obrevio.hmapp.view.ShareDialog;
import com.obrevio.hmapp.zxing.encoding.EncodingHandler;
import com.umeng.socialize.Config;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;

import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

public class MyShareActivity extends BaseFragmentActivity {
	@ViewInject(R.id.rl_shareChat)
	private RelativeLayout rl_shareChat;
	@ViewInject(R.id.rl_shareQQ)
	private RelativeLayout rl_shareQQ;
	@ViewInject(R.id.iv_myShare_twoCode)
	private ImageView iv_myShare_twoCode;
	/**
	 * title, text and url are read by all four share actions; url is filled in during initData.
	 */
	String title = "智农丰";
	String text = "智慧引领科技，丰收成就未来";
	String url;
	private ShareDialog dialogWeiXin;
	private ShareDialog dialogQQ;
	private UMImage image;
	private LoadingDialog2 configDialog;

	@Override
	protected int getLayoutId() {
		return R.layout.activity_my_share;
	}

	@Override
	protected void initData() {
		// Any exception here is logged and the remaining setup steps are skipped, which leaves
		// later fields such as the dialogs and image null.
		try {
			setTitle("分享");
			showTitleBarWhiteLeft();
			url = "http://api.agri.example/Activity/Extension?MemberID=" + SpfUtil.getValue(this, "HMMemberId", "");
			// 208 is the size passed to the QR encoder for the invitation address.
			Bitmap bitmap = EncodingHandler.createQRCode(url, 208);
			iv_myShare_twoCode.setImageBitmap(bitmap);
			configDialog = new LoadingDialog2(this, "正在加载...");
			// Config.dialog is static state of the share library, so the dialog set here stays
			// there until onDestroy removes it.
			Config.dialog = configDialog;
			dialogWeiXin = new ShareDialog(this, "微信", R.mipmap.icon_wechat, "微信朋友圈",
					R.mipmap.icon_moments);
			dialogQQ = new ShareDialog(this, "QQ", R.mipmap.icon_qq, "QQ空间",
					R.mipmap.icon_qqzone);
			image = new UMImage(this, BitmapFactory.decodeResource(this.getResources(), R.mipmap.icon_launcher_share));
			setListener();
		} catch (Exception e) {
			LogUtil.handleException(e);
		}
	}

	private void setListener() {
		dialogWeiXin.setOnTopRelalayout(new ShareDialog.OnTopRelalayout() {
			@Override
			public void onTopClick() {
				// A new ShareAction is built on each click, so it reads the current values of
				// title, text, url and image.
				new ShareAction(MyShareActivity.this).setPlatform(SHARE_MEDIA.WEIXIN)
						.withText(text).withTitle(title).withTargetUrl(url)
						.withMedia(image).share();
			}
		});
		dialogWeiXin.setOnBottomRelalayout(new ShareDialog.OnBottomRelalayout() {
			@Override
			public void onBottomClick() {
				new ShareAction(MyShareActivity.this).setPlatform(SHARE_MEDIA.WEIXIN_CIRCLE).withText(text).withTitle(title)
				.withTargetUrl(url).withMedia(image).share();
			}
		});
		dialogQQ.setOnTopRelalayout(new ShareDialog.OnTopRelalayout() {
			@Override
			public void onTopClick() {
				new ShareAction(MyShareActivity.this).setPlatform(SHARE_MEDIA.QQ).withText(text).withTitle(title)
				.withTargetUrl(url).withMedia(image).share();
			}
		});
		dialogQQ.setOnBottomRelalayout(new ShareDialog.OnBottomRelalayout() {
			@Override
			public void onBottomClick() {
				new ShareAction(MyShareActivity.this).setPlatform(SHARE_MEDIA.QZONE).withText(text).withTitle(title)
				.withTargetUrl(url).withMedia(image).share();
			}
		});
		dialogQQ.setOnDismissListener(new DialogInterface.OnDismissListener() {
			@Override
			public void onDismiss(DialogInterface dialog) {
				// Full opacity is restored here to undo setBackgroudColorDark; both dialogs
				// register this because either one may have dimmed the window.
				WindowManager.LayoutParams lp = getWindow().getAttributes();
				lp.alpha = 1.0f;
				getWindow().setAttributes(lp);
			}
		});
		dialogWeiXin.setOnDismissListener(new DialogInterface.OnDismissListener() {
			@Override
			public void onDismiss(DialogInterface dialog) {
				WindowManager.LayoutParams lp = getWindow().getAttributes();
				lp.alpha = 1.0f;
				getWindow().setAttributes(lp);
			}
		});
	}

	@Event(value = { R.id.rl_shareChat, R.id.rl_shareQQ, R.id.rl_shareCopy })
	private void onClick(View view) {
		switch (view.getId()) {
		case R.id.rl_shareChat:
			// The window is dimmed before show so the dialog appears over a darkened background.
			setBackgroudColorDark();
			dialogWeiXin.show();
			break;
		case R.id.rl_shareQQ:
			setBackgroudColorDark();
			dialogQQ.show();
			break;
		case R.id.rl_shareCopy:
			// Copies the invitation address; on failure the stack trace is printed and no toast is
			// shown.
			try {
				ClipboardManager cm = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
				// 将文本内容放到系统剪贴板里。
				cm.setText(url);
				ToastUtil.showShort(this, "复制完成");
			} catch (Exception e) {
				e.printStackTrace();
			}
			break;
		}
	}

	// 弹出分享框时将背景颜色变暗
	private void setBackgroudColorDark() {
		WindowManager.LayoutParams lp = getWindow().getAttributes();
		lp.alpha = 0.4f;
		getWindow().setAttributes(lp);
	}
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Results are forwarded so the share library can finish handling the return from the
		// platform app.
		UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Config.dialog is cleared only while it still holds this activity's dialog, so a dialog
		// installed by another activity is left in place.
		if (configDialog != null && Config.dialog == configDialog) {
			Config.dialog = null;
		}
	}
}
