/*
 * Lists the scanned code strings of one product row, each with a delete icon unless the list is
 * read-only. Tapping delete opens a confirm dialog. On confirm, the code is removed from the list
 * given to the constructor, which the outer adapters pass straight from the product's code list,
 * so the product's code count drops too. The list is then refreshed and a
 * SaleOrderAddForScanningInnerEvent carrying the code is posted on the default EventBus for its
 * subscribers.
 */
package com.obrevio.hmapp.jxc.adapter;

import android.content.Context;
import android.view.View;

import de.greenrobot.event.EventBus;

import com.obrevio.hmapp.jxc.R;
import com.obrevio.hmapp.jxc.event.SaleOrderAddForScanningInnerEvent;
import com.obrevio.hmapp.jxc.util.ScanCodeUtils;
import com.obrevio.hmapp.sdklibrary.superadapter.SuperAdapter;
import com.obrevio.hmapp.sdklibrary.superadapter.SuperViewHolder;
import com.obrevio.hmapp.sdklibrary.view.CustomDialog;

import java.util.List;

public class SalesOrderAddForScanningInnerAdapter extends SuperAdapter<String> {
    private final Context context;
    private final List<String> items;
    private boolean isShow = false;
    public CustomDialog customDialog;
    public View v;
    /**
     * When true, rows show ScanCodeUtils.getMaxNum of the code instead of the raw code; only the
     * text shown changes.
     */
    public boolean isPesticide = false;
    // 待删除的条码，弹窗复用时按最近一次点击取值
    private String pendingDeleteCode;

    public boolean isPesticide() {
        return isPesticide;
    }

    public void setPesticide(boolean pesticide) {
        isPesticide = pesticide;
    }

    public SalesOrderAddForScanningInnerAdapter(Context context, List<String> items, int layoutResId, boolean isShow) {
        super(context, items, layoutResId);
        this.context = context;
        this.isShow = isShow;
        this.items = items;
    }

    @Override
    public void onBind(SuperViewHolder holder, int viewType, int position, String item) {
        if(isPesticide){
            holder.setText(R.id.tv_item_out_library_code, ScanCodeUtils.getMaxNum(item));
        }else{
            holder.setText(R.id.tv_item_out_library_code, item);
        }
        // The tag holds the raw code string, which the click handler reads to know which entry to
        // delete.
        holder.setOnClickListener(R.id.iv_item_code_delete, mOnClickListener).setTag(R.id.iv_item_code_delete, item);
        if (isShow) {
            holder.setVisibility(R.id.iv_item_code_delete, View.GONE);
        } else {
            holder.setVisibility(R.id.iv_item_code_delete, View.VISIBLE);
        }

    }

    private View.OnClickListener mOnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            final String code = (String) v.getTag();
            pendingDeleteCode = code;
            // 删除当前的条码
            if (customDialog == null) {
                customDialog = new CustomDialog(context, "确定要删除条码信息吗？", new CustomDialog.Callback() {
                    @Override
                    public boolean confirm() {
                        // remove(Object) drops only the first equal string, so a code present
                        // twice loses one copy per confirm.
                        items.remove(pendingDeleteCode);
                        notifyDataSetHasChanged();
                        EventBus.getDefault().post(new SaleOrderAddForScanningInnerEvent(pendingDeleteCode));
                        return true;
                    }

                    @Override
                    public void cancel() {
                        customDialog.dismiss();
                    }
                });
            }
            customDialog.show();
            // Button texts and colours are applied after show on every tap, not only when the
            // dialog is first built.
            customDialog.setLeftText("取消");
            customDialog.setRightText("确定");
            customDialog.setRightTextColor("#5dd398");
            customDialog.setLeftTextColor("#5dd398");
        }
    };
}
