/*
 * Shows a full-width, content-high popup built from a layout resource and dims the rest of the
 * activity while it is up. showPopupWindow lowers the activity window's alpha to 0.5 and anchors
 * the popup to a view of the activity. Any dismissal, by outside touch or by dismissPopupWindow,
 * runs the dismiss listener, which puts the alpha back to 1.0. setItemOnClick wires buttons inside
 * the inflated layout and returns the popup for chaining.
 */
package com.obrevio.hmapp.view;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.PopupWindow;

import com.obrevio.hmapp.R;

public class PopupWindowDialog extends PopupWindow {
    /**
     * Kept as an Activity, not a plain Context, because showing and dimming need its views and
     * window.
     */
    private Activity context;
    private View view;
    private int gravity = Gravity.BOTTOM;//底部显示

    //窗口消失时恢复背景
    private OnDismissListener dismissListener = new OnDismissListener() {
        @Override
        public void onDismiss() {
            dismissPopupWindow();
        }
    };

    public PopupWindowDialog(Activity context, int layout) {
        super(context);
        this.context=context;
        /**
         * 设置布局的参数
         */
        //填充布局
        view= LayoutInflater.from(context).inflate(layout,null);
        // Outside touches dismiss the popup, and the dismiss listener then restores the activity's
        // brightness.
        setOutsideTouchable(true);

        setContentView(view);
        setFocusable(true);
        //设置宽高
        setWidth(WindowManager.LayoutParams.MATCH_PARENT);
        setHeight(WindowManager.LayoutParams.WRAP_CONTENT);
        //设置弹出窗体可点击
        ColorDrawable dw = new ColorDrawable(0xb0000000);
        setBackgroundDrawable(dw);

        setAnimationStyle(R.style.popWindow_anim_style);

        setOnDismissListener(dismissListener);
    }
    /**
     * 显示popupWindow
     */
    public void showPopupWindow(int layoutID,int gravity) {
        this.gravity=gravity;
        // 设置背景颜色变暗
        setWindowBackground(0.5f);
        // layoutID must name a view in the activity's current layout; it only anchors the window,
        // and offsets of 0 leave placement to gravity alone.
        showAtLocation(context.findViewById(layoutID), gravity, 0, 0);
    }

    /**
     * 关闭popupWindow
     */
    public void dismissPopupWindow() {
        setWindowBackground(1.0f);
        dismiss();
    }

    public void setWindowBackground(float alpha){

        WindowManager.LayoutParams lp=context.getWindow().getAttributes();
        // alpha applies to the whole activity window, so 0.5 dims everything behind the popup and
        // 1.0 restores it.
        lp.alpha = alpha;

        context.getWindow().setAttributes(lp);

    }

    /**
     * 调用当前布局下的功能布局的id对象
     * @param id
     * @param onClickListener
     * @return
     */
    public PopupWindowDialog setItemOnClick(int id, View.OnClickListener onClickListener){
        // id must belong to the inflated popup layout, since findViewById searches only that view.
        view.findViewById(id).setOnClickListener(onClickListener);
        return this;
    }
}
