/*
 * Shows at most one loading dialog at a time, through static show and dismiss calls that share one
 * static reference. The show overloads turn string resources into text and default to a cancelable
 * dialog. The last overload builds and shows a new dialog only when none is showing. onCreate
 * inflates the layout, sizes the window and hides the message when it is empty. dismiss skips
 * dialogs tied to finishing activities and drops the reference whenever it acts or fails.
 */
package com.obrevio.hmapp.sdklibrary.view;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Display;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.obrevio.hmapp.sdklibrary.R;

/*****loading提示框****/
public class LoadDialog extends Dialog {
	/**
	 * The single dialog that show, dismiss and isShow share. It must be cleared when the dialog
	 * goes away, or isShow and the show guard read a stale dialog.
	 */
	private static LoadDialog loadDialog;
	private boolean cancelable; //是否可取消
	private String tipMsg;
	public LoadDialog(Context context, boolean cancelable, String tipMsg) {
		super(context);
		this.cancelable=cancelable;
		this.tipMsg=tipMsg;
		getContext().setTheme(android.R.style.Theme_DeviceDefault_Dialog_NoActionBar_MinWidth);
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.loading_dialog_layout);
		
		setparams();
		TextView tv = findViewById(R.id.tvLoad);
		ProgressBar loadingProgress= findViewById(R.id.loading_progress);

		// A null or empty message hides the text view, leaving only the progress bar.
		tv.setVisibility(TextUtils.isEmpty(tipMsg)?View.GONE:View.VISIBLE);
		tv.setText(tipMsg);
	}
	private void setparams(){
		setCancelable(cancelable);
		setCanceledOnTouchOutside(false);

		Display windowManager = getWindow().getWindowManager().getDefaultDisplay();
		WindowManager.LayoutParams layoutParams = getWindow().getAttributes();
		// The window is a square whose side is 40% of the display width. On a 1080-pixel-wide
		// display that is (int)(1080*0.4) = 432, so 432 by 432.
		layoutParams.width=(int) (windowManager.getWidth()*0.4);
		layoutParams.height=layoutParams.width;

		Window window = getWindow();
		window.setAttributes(layoutParams);
		// A fully transparent decor background leaves only the inflated layout visible.
		window.getDecorView().getBackground().setAlpha(0);
	}


	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back dismisses only a cancelable dialog. Otherwise the key goes to the default handling,
		// which setCancelable(false) has already told not to cancel.
		if(keyCode == KeyEvent.KEYCODE_BACK && cancelable){
			dismiss();
			return true;
		}else{
			return super.onKeyDown(keyCode, event);
		}
	}

	public static void show(Context context){
		show(context, null, true);
	}
	public static void show(Context context, String tipMsg){
		show(context,tipMsg, true);
	}
	public static void show(Context context, int tipMsg){
		show(context,context.getResources().getString(tipMsg), true);
	}
	public static void show(Context context, int tipMsg,boolean cancelable){
		show(context,context.getResources().getString(tipMsg), cancelable);
	}
	public static void show(Context context, String tipMsg,boolean cancelable){
		if(context instanceof Activity){
			//判断如果传入的Context是一个Activity，则判断这个Activity是否结束了，如果是，则不显示Dialog
			if(((Activity) context).isFinishing()){
				return;
			}
		}
		// A call while a dialog is showing changes nothing, so the message and cancelable flag
		// stay those of the first call.
		if(loadDialog== null||!loadDialog.isShowing()){
			loadDialog=new LoadDialog(context,cancelable,tipMsg);
			loadDialog.show();
		}
	}


	/**
	 * 隐藏loading
	 */
	public static void dismiss(Context context) {
		try {
			if(context instanceof Activity && ((Activity) context).isFinishing()){//Context是一个Activity ，则判断这个Activity是否结束了，如果是，则不操作Dialog
				loadDialog=null;//优化内存
				return;
			}
			// When nothing is showing, the reference is left as it is.
			if(loadDialog!= null && loadDialog.isShowing()){
				Context loadDialogContext = loadDialog.getContext();
				if(loadDialogContext!=null && loadDialogContext instanceof Activity && ((Activity) loadDialogContext).isFinishing()){//Dialog创建的环境是一个Activity，且现在已经结束了，也不执行dismiss操作
					loadDialog=null;//优化内存
					return;
				}else{
					loadDialog.dismiss();
					loadDialog=null;//优化内存
				}
			}
		}catch(Exception e){
			// A failure while dismissing still drops the reference, so the next show builds a
			// fresh dialog.
			e.printStackTrace();
            loadDialog=null;//优化内存
        }
	}
	public static boolean isShow(){
		return loadDialog!=null&&loadDialog.isShowing();
	}

}
