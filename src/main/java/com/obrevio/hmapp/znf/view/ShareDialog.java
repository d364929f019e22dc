/*
 * Two-row choice dialog, each row with an icon and title given to the constructor, resized on show
 * to 60% of the display width. Tapping a row closes the dialog first and then calls that row's
 * listener if one is set. Two naming schemes feed the same two listener fields.
 * setOnFirstItemClickListener and setOnSecondItemClickListener wrap their callbacks as top and
 * bottom listeners, so a later setter for a row replaces an earlier one. Listeners can be set
 * before or after show, because each click reads the field at tap time.
 */
package com.obrevio.hmapp.znf.view;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Point;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.obrevio.hmapp.R;

public class ShareDialog extends Dialog {
	
	private Context context;
	private RelativeLayout topLayout;
	private RelativeLayout bottomLayout;
	private ImageView topIcon;
	private ImageView bottomIcon;
	private TextView topTitleView;
	private TextView bottomTitleView;
	private String topTitle;
	private int topIconRes;
	private String bottomTitle;
	private int bottomIconRes;
	
	/**
	 * These are public as well as settable, so callers may assign them directly. When one is null,
	 * its row only closes the dialog.
	 */
	public TopListener topListener;
	public BottomListener bottomListener;
	
	public ShareDialog(Context context, String topTitle, int topIconRes, String bottomTitle, int bottomIconRes) {
		super(context, R.style.Theme_Light_FullScreenDialogAct);
		this.context = context;
		this.topTitle = topTitle;
		this.topIconRes = topIconRes;
		this.bottomTitle = bottomTitle;
		this.bottomIconRes = bottomIconRes;
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.dialog_share);
		// Any exception while binding is dropped silently, and a failure partway through leaves
		// the later steps undone, such as rows with no click handling.
		try {
			bindViews();
			bindListeners();
		} catch (Exception e) {
		}
	}

	private void bindViews() {
		topLayout = (RelativeLayout) findViewById(R.id.rl_dialogShareTop);
		bottomLayout = (RelativeLayout) findViewById(R.id.rl_dialogShareBottom);
		topIcon = (ImageView) findViewById(R.id.iv_dialogShareTop);
		bottomIcon = (ImageView) findViewById(R.id.iv_dialogShareBottom);
		topTitleView = (TextView) findViewById(R.id.tv_dialogShareTop);
		bottomTitleView = (TextView) findViewById(R.id.tv_dialogShareBottom);
		topIcon.setImageResource(topIconRes);
		bottomIcon.setImageResource(bottomIconRes);
		topTitleView.setText(topTitle);
		bottomTitleView.setText(bottomTitle);
	}
	
	private void bindListeners() {
		topLayout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dismiss();
				if (topListener!=null) {
					topListener.onTopClick();
				}
			}
		});
		bottomLayout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dismiss();
				if (bottomListener!=null) {
					bottomListener.onBottomClick();
				}
			}
		});
	}
	
	public interface TopListener{
		void onTopClick();
	}
	
	public interface BottomListener{
		void onBottomClick();
	}

	public void setTopListener(TopListener topListener) {
		this.topListener = topListener;
	}

	public void setBottomListener(BottomListener bottomListener) {
		this.bottomListener = bottomListener;
	}

	public interface OnFirstItemClickListener{
		void onFirstItemClick();
	}

	public interface OnSecondItemClickListener{
		void onSecondItemClick();
	}

	/** The top row under the name MyShareActivity uses. */
	public void setOnFirstItemClickListener(final OnFirstItemClickListener listener) {
		// The listener passed in is not checked here, so a null one fails only when the row is
		// tapped.
		setTopListener(new TopListener() {
			@Override
			public void onTopClick() {
				listener.onFirstItemClick();
			}
		});
	}

	/** The bottom row under the name MyShareActivity uses. */
	public void setOnSecondItemClickListener(final OnSecondItemClickListener listener) {
		setBottomListener(new BottomListener() {
			@Override
			public void onBottomClick() {
				listener.onSecondItemClick();
			}
		});
	}
	
	@Override
	public void show() {
		WindowManager wm = (WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE);  
		Point point = new Point();  
	    wm.getDefaultDisplay().getSize(point);  
	    super.show();  
	    // The size is set after super.show(), once the window exists. For a 1080-pixel-wide
	    // display the width is 1080*6/10 = 648 pixels.
	    getWindow().setLayout((point.x*6)/10, LinearLayout.LayoutParams.WRAP_CONTENT); 
	}
}
