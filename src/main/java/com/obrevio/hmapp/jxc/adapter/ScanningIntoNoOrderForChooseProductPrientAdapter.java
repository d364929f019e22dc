/*
 * Renders order detail rows: product name, specification, the stored quantity as
 * case-plus-remainder text, the packaging name in the unit label and the unit price. hideDeleteBtn
 * hides the delete icon and disables both boxes on rows bound afterwards. This class attaches no
 * text watcher, so it only writes values into the boxes. Taps on the delete icon and the unit
 * label send the tagged row position to onItemClick or onChooseUnit of the registered listener,
 * which must be set first.
 */
package com.obrevio.hmapp.jxc.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import com.obrevio.hmapp.jxc.R;
import com.obrevio.hmapp.jxc.entity.ScanningIntoNoOrderDetailsBean;
import com.obrevio.hmapp.jxc.util.Utils;
import com.obrevio.hmapp.sdklibrary.superadapter.SuperAdapter;
import com.obrevio.hmapp.sdklibrary.superadapter.SuperViewHolder;

import java.util.List;

/*
 * 扫码入库订单状态为已打印的，没有供货单位的适配器
 * */
public class ScanningIntoNoOrderForChooseProductPrientAdapter extends SuperAdapter<ScanningIntoNoOrderDetailsBean.OrderDetail> {

    /**
     * Keeps the list reference passed to the constructor.
     */
    private List<ScanningIntoNoOrderDetailsBean.OrderDetail> items;
    /**
     * When true, rows bound afterwards hide the delete icon and disable the price and amount
     * boxes.
     */
    boolean isHidden = false;

    public ScanningIntoNoOrderForChooseProductPrientAdapter(Context context, List<ScanningIntoNoOrderDetailsBean.OrderDetail> items, int layoutId) {
        super(context, items, layoutId);
        this.items = items;
    }

    @Override
    public void onBind(SuperViewHolder holder, int viewType, int layoutPosition, ScanningIntoNoOrderDetailsBean.OrderDetail item) {
        holder.setText(R.id.tv_item_scannint_into_choose_product_name, item.getGNROrderDetail().getProductName());
        holder.setText(R.id.tv_scanning_into_capacity, item.getGNROrderDetail().getSpecificationUnit());
        holder.setTag(R.id.iv_item_wholesale_add_choose_product_delete, layoutPosition);
        // Tagging the unit label with the position lets the shared listener report which row's
        // unit was tapped.
        holder.setTag(R.id.tv_item_scannint_into_choose_product_remaining_amount, layoutPosition);
        holder.setOnClickListener(R.id.iv_item_wholesale_add_choose_product_delete, onClickListener);
        holder.setOnClickListener(R.id.tv_item_scannint_into_choose_product_remaining_amount, onClickListener);
        //箱规
        String standardUnitQuantity=item.getGNROrderDetail().getCapacity();
        String aleardyPutInNum=item.getGNROrderDetail().getNum();
        // The stored quantity is split by the case capacity into a case part and a remainder part
        // using Utils. Each part carries its unit and is dropped when empty; both empty shows "0".
        String aleardyCaseNumber = Utils.roundingData(aleardyPutInNum, standardUnitQuantity);
        String aleardyBasePackingUnitUnitNumber = Utils.takeOverData(aleardyPutInNum, standardUnitQuantity);
        String aleardyPutInText = (TextUtils.isEmpty(aleardyCaseNumber) ? "" : (aleardyCaseNumber + item.getGNROrderDetail().getProductPackagingName())) +
                (TextUtils.isEmpty(aleardyBasePackingUnitUnitNumber) ? "" : (aleardyBasePackingUnitUnitNumber + item.getGNROrderDetail().getBasePackingUnit()));
        // The unit label shows the packaging name. Tapping it raises onChooseUnit for this row.
        holder.setText(R.id.tv_item_scannint_into_choose_product_remaining_amount, item.getGNROrderDetail().getProductPackagingName());
        // If both parts are empty, the concatenated text is "", and the box shows "0" instead.
        holder.setText(R.id.et_item_scannint_into_choose_product_amount, aleardyPutInText.equals("") ? "0" : aleardyPutInText);
        holder.setVisibility(R.id.iv_item_wholesale_add_choose_product_delete, isHidden ? View.GONE : View.VISIBLE);
        //EditText不可编辑
        holder.setEnabled(R.id.et_item_scannint_into_choose_product_price, !isHidden);
        holder.setEnabled(R.id.et_item_scannint_into_choose_product_amount, !isHidden);
        holder.setText(R.id.et_item_scannint_into_choose_product_price, item.getGNROrderDetail().getUnitPrice());

    }

    public onItemForScanningIntoForChooseProduct onItemForScanningINtoForChooseProduct;

    public void setOnItemForScanningINtoForChooseProduct(ScanningIntoNoOrderForChooseProductPrientAdapter.onItemForScanningIntoForChooseProduct onItemForScanningINtoForChooseProduct) {
        this.onItemForScanningINtoForChooseProduct = onItemForScanningINtoForChooseProduct;
    }

    /**
     * 收货的选择产品条目回调
     */
    public interface onItemForScanningIntoForChooseProduct {
        void onItemClick(int postion);//点击条目删除按钮

        void onDataBinding(int position, String noPass);

        void onChooseUnit(int postion);//选择单位
    }

    /**
     * 隐藏删除按钮
     * @param isHidden
     */
    public void hideDeleteBtn(boolean isHidden) {
        // Stores the flag without refreshing. Call it before binding or notify afterwards.
        this.isHidden = isHidden;
    }

    public View.OnClickListener onClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            int id = view.getId();
            // Reads the Integer position that onBind placed in the tag of whichever view was
            // tapped.
            int pos = (int) view.getTag();
            if (id == R.id.iv_item_wholesale_add_choose_product_delete) {
                onItemForScanningINtoForChooseProduct.onItemClick(pos);
            } else if (id == R.id.tv_item_scannint_into_choose_product_remaining_amount) {
                onItemForScanningINtoForChooseProduct.onChooseUnit(pos);
            }
        }
    };
}
