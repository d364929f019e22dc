/*
 * Presents two tappable rows, each with an image and a text taken from the constructor, for
 * choosing between two actions. onCreate binds the resource ids and strings to the rows. A tap
 * dismisses the dialog and then calls the matching OnTopRelalayout or OnBottomRelalayout callback,
 * if one has been set. show fixes the width at six tenths of the screen, with the height following
 * the content.
 */
package com.obrevio.hmapp.view;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Point;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.obrevio.hmapp.R;

public class ShareDialog extends Dialog {
    private RelativeLayout rlShareTop;
    private RelativeLayout rlShareBottom;
    private ImageView ivShareTop;
    private ImageView ivShareBottom;
    private TextView tvShareTop;
    private TextView tvShareBottom;
    private String topTextView;
    /**
     * Drawable resource id for the top row's image; bootomImageView plays the same part for the
     * bottom row.
     */
    private int topImageView;
    private String bootomTextView;
    private int bootomImageView;
    private Context context;

    public ShareDialog(Context context,String topTextView,int topImageView,String bootomTextView,int bootomImageview){
        super(context, R.style.Theme_Light_FullScreenDialogAct);
        this.context=context;
        this.topTextView=topTextView;
        this.topImageView=topImageView;
        this.bootomTextView=bootomTextView;
        this.bootomImageView=bootomImageview;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_share);
        // Any exception from binding is swallowed, so the dialog can appear with rows left without
        // text, images or click handling.
        try{
            setViews();
            setListener();
        }catch(Exception e){
        }

    }
    /**
     * 设置界面
     */
    private void setViews() {
        rlShareTop = (RelativeLayout) findViewById(R.id.rl_dialogShareTop);
        rlShareBottom = (RelativeLayout) findViewById(R.id.rl_dialogShareBottom);
        ivShareTop = (ImageView) findViewById(R.id.iv_dialogShareTop);
        ivShareBottom = (ImageView) findViewById(R.id.iv_dialogShareBottom);
        tvShareTop = (TextView) findViewById(R.id.tv_dialogShareTop);
        tvShareBottom = (TextView) findViewById(R.id.tv_dialogShareBottom);

        // setImageResource needs valid drawable ids; both come from the constructor with no check
        // here.
        ivShareTop.setImageResource(topImageView);
        ivShareBottom.setImageResource(bootomImageView);
        tvShareTop.setText(topTextView);
        tvShareBottom.setText(bootomTextView);
    }

    /**
     * 设置监听器
     */
    private void setListener() {
        rlShareTop.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog is dismissed before the callback runs, and also when no callback is
                // set.
                dismiss();
                if (onTopRelalayout!=null){
                    onTopRelalayout.onTopClick();
                }
            }
        });
        rlShareBottom.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                if (onBottomRelalayout!=null){
                    onBottomRelalayout.onBottomClick();
                }
            }
        });
    }

    /**
     * Public as well as settable, and read only at tap time, so it may be assigned before or after
     * show; null means a tap just closes the dialog.
     */
    public OnTopRelalayout onTopRelalayout;

    public interface OnTopRelalayout{
        public void onTopClick();
    }

    public void setOnTopRelalayout(OnTopRelalayout onTopRelalayout){
        this.onTopRelalayout=onTopRelalayout;
    }

    /**
     * Same contract as the top callback: read at tap time, and null means the bottom row only
     * closes the dialog.
     */
    public OnBottomRelalayout onBottomRelalayout;

    public interface OnBottomRelalayout{
        public void onBottomClick();
    }

    public void setOnBottomRelalayout(OnBottomRelalayout onBottomRelalayout){
        this.onBottomRelalayout=onBottomRelalayout;
    }

    @Override
    public void show() {
        WindowManager wm = (WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE);
        Point point = new Point();
        wm.getDefaultDisplay().getSize(point);
        // Width is point.x*6/10 in integer math, so a 1080-pixel-wide display gives 648 pixels; it
        // is applied after super.show has created the content.
        super.show();
        //6/10屏幕的宽度
        getWindow().setLayout(point.x*6/10,WindowManager.LayoutParams.WRAP_CONTENT);
    }
}
