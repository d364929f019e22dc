/*
 * Builds a list popup once in the constructor and reuses it. Each refreshListDatas call puts in a
 * new adapter over the beans' text and a new item-click handler, then shows the window at the
 * bottom of the screen. Tapping an item reports its position in a one-element array and then
 * dismisses the popup. The cancel bar and a touch outside also dismiss it, and every dismissal
 * runs the optional dismiss listener. Both listeners are read when the event happens, so they may
 * be set before or after the popup is shown.
 */
package com.obrevio.hmapp.sdklibrary.popular;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.obrevio.hmapp.sdklibrary.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 底部弹出的选择列表（标题 + 列表 + 底部取消栏）。
 * refreshListDatas 填入数据并弹出；mode 1 为单选：点一项即回调其位置并关闭。
 */
public class CustomerPopular {

    private final Activity mActivity;
    private final PopupWindow mPopupWindow;
    private final TextView mTitle;
    private final ListView mListView;
    private final View mBottomLayout;
    private OnProductPopularItemOnclick mItemOnclick;
    private onPopularDismiss mOnPopularDismiss;

    public CustomerPopular(Activity activity) {
        mActivity = activity;
        // Inflated with a null parent, so the size of the content comes from the PopupWindow
        // dimensions given below.
        View contentView = LayoutInflater.from(activity).inflate(R.layout.customer_popular_layout, null);
        mTitle = (TextView) contentView.findViewById(R.id.tv_customer_popular_title);
        mListView = (ListView) contentView.findViewById(R.id.lv_customer_popular);
        mBottomLayout = contentView.findViewById(R.id.ll_customer_popular_bottom);
        contentView.findViewById(R.id.tv_customer_popular_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setDissMiss();
            }
        });
        // The window spans the full width and wraps its content in height. The final true makes it
        // focusable, so it takes input while it is shown.
        mPopupWindow = new PopupWindow(contentView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        mPopupWindow.setBackgroundDrawable(new ColorDrawable(0xffffffff));
        // With the background set just above, a touch outside the window dismisses it, and that
        // dismissal also reaches the dismiss listener below.
        mPopupWindow.setOutsideTouchable(true);
        mPopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                // Runs for every dismissal, including the one that follows an item tap, so this
                // listener also fires after a selection.
                if (mOnPopularDismiss != null) {
                    mOnPopularDismiss.onDissmiss();
                }
            }
        });
    }

    public void setProductPopularTitle(String title) {
        mTitle.setText(title);
    }

    /**
     * GONE removes the cancel bar together with the space it took; false makes it visible again.
     */
    public void isHideBootomLayout(boolean hide) {
        mBottomLayout.setVisibility(hide ? View.GONE : View.VISIBLE);
    }

    /**
     * Each call rebuilds the rows from the getData() text of each bean and replaces the click
     * handler, so the earlier list and handler are dropped. The anchor only places the popup in
     * its window.
     */
    public void refreshListDatas(List<PopularWindowBean> datas, View anchor, int mode, int[] checkedPositions) {
        List<String> items = new ArrayList<>();
        for (PopularWindowBean bean : datas) {
            items.add(bean.getData());
        }
        // simple_list_item_1 shows each string in one TextView; an empty list gives a popup with
        // no rows.
        mListView.setAdapter(new ArrayAdapter<>(mActivity, android.R.layout.simple_list_item_1, items));
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The listener is checked at tap time. For example, tapping the third row passes
                // {2}.
                if (mItemOnclick != null) {
                    mItemOnclick.getOnItemPosition(new int[]{position});
                }
                // Dismisses even when no item listener is set, which in turn runs the dismiss
                // listener.
                setDissMiss();
            }
        });
        // Gravity.BOTTOM with zero offsets pins the window to the bottom edge of the anchor's
        // window.
        mPopupWindow.showAtLocation(anchor, Gravity.BOTTOM, 0, 0);
    }

    public void setPopularItemOnclick(OnProductPopularItemOnclick itemOnclick) {
        mItemOnclick = itemOnclick;
    }

    public void setOnPopularDismiss(onPopularDismiss onPopularDismiss) {
        mOnPopularDismiss = onPopularDismiss;
    }

    /**
     * Closes the popup; the OnDismissListener set in the constructor then runs the dismiss
     * callback.
     */
    public void setDissMiss() {
        mPopupWindow.dismiss();
    }

    public interface OnProductPopularItemOnclick {
        void getOnItemPosition(int[] positions);
    }

    public interface onPopularDismiss {
        void onDissmiss();
    }
}
