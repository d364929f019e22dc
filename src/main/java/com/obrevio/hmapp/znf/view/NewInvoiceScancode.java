/*
 * Groups the scanned barcodes of one product into one block of a slip: a row per code in
 * rowContainer, the code count, a unit, a unit price and a subtotal. The bean-taking constructor
 * adds the first code, then fills name and price from the remote item whose prefix matches the
 * code's first six characters. Later codes arrive through addScanCode and leave through
 * removeScanCode. Every change recomputes price times code count, stores it in priceEntity and
 * asks the host activity, NewInvoiceActivity or NewInvoiceChukuActivity, to recalculate totals.
 * Adding and removing also keep the static code lists of those activities in step, picking one by
 * the type of the context.
 */
package com.obrevio.hmapp.znf.view;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.obrevio.hmapp.R;
import com.obrevio.hmapp.znf.BaseFragmentActivity;
import com.obrevio.hmapp.znf.HMApplication;
import com.obrevio.hmapp.znf.activity.NewInvoiceActivity;
import com.obrevio.hmapp.znf.activity.NewInvoiceChukuActivity;
import com.obrevio.hmapp.znf.entity.CheckInvoiceBean;
import com.obrevio.hmapp.znf.entity.MemberScanCode;
import com.obrevio.hmapp.znf.entity.NewInvoiceBean;
import com.obrevio.hmapp.znf.entity.NewInvoicePriceBean;
import com.obrevio.hmapp.znf.entity.NewInvoicePriceEntity;
import com.obrevio.hmapp.znf.util.ToastUtil2;

import java.text.DecimalFormat;
import java.util.ArrayList;

/**
 * 这是销售单商品采用条形码时动态添加的页面
 *
 */
public class NewInvoiceScancode extends LinearLayout implements TextWatcher {

    // 子view的数量
    private int YH_invoicescancode_sub_count = 0;

    public int getYH_invoicescancode_sub_count() {
        return YH_invoicescancode_sub_count;
    }

    public void setYH_invoicescancode_sub_count(int YH_invoicescancode_sub_count) {

        this.YH_invoicescancode_sub_count = YH_invoicescancode_sub_count;
    }

    private TextView unitText;

    // 布局器中的控件
    public TextView nameText, countText, subtotalText;
    public EditText priceEdit;

    // 数据库配置
    private org.xutils.DbManager.DaoConfig daoSession;
    private CheckInvoiceBean scanBean;

    /**
     * Matched by scan-code prefix in fillFromRemote; it and scanBean must be non-null when
     * initView runs, which only the bean-taking constructor provides.
     */
    private ArrayList<NewInvoiceBean> remoteItems;
    private ArrayList<NewInvoicePriceBean> priceBeans;
    public NewInvoicePriceEntity priceEntity;
    /** The same objects as priceEntity, scanCodes, nameText and priceEdit, under the names NewInvoiceChukuActivity reads. */
    public NewInvoicePriceEntity priceData;
    public ArrayList<String> scanCodeList;
    public TextView productNameText;
    public EditText priceText;

    public ArrayList<String> scanCodes; // 扫描条形码集合

    // 条形码子view的容器
    public LinearLayout rowContainer;

    // 保留装载该View的Context
    private Context context;

    public NewInvoiceScancode(Context context, AttributeSet attrs) {

        super(context, attrs);
        this.context = context;
        initView();
    }

    public NewInvoiceScancode(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        initView();
    }

    public NewInvoiceScancode(Context context, CheckInvoiceBean scanBean,
                              ArrayList<NewInvoiceBean> remoteItems, ArrayList<NewInvoicePriceBean> priceBeans) {
        super(context);
        this.context = context;
        this.scanBean = scanBean;
        this.remoteItems = remoteItems;
        this.priceBeans = priceBeans;
        initView();

    }

    private void initView() {

        daoSession = HMApplication.getDaoConfig();

        scanCodes = new ArrayList<>();
        priceEntity = new NewInvoicePriceEntity();
        scanCodeList = scanCodes;
        priceData = priceEntity;


        View view = LayoutInflater.from(context).inflate(R.layout.view_newinvoicescancode, this);

        rowContainer = (LinearLayout) view.findViewById(R.id.ll_view_newinvoicescancode_code);

        nameText = (TextView) view.findViewById(R.id.tv_view_newinvoicescancode_name);
        productNameText = nameText;
        countText = (TextView) view.findViewById(R.id.tv_view_newinvoicescancode_count);
        unitText = (TextView) view.findViewById(R.id.tv_view_newinvoicescancode_danwei);
        priceEdit = (EditText) view.findViewById(R.id.et_view_newinvoicescancode_danjia);
        priceText = priceEdit;
        subtotalText = (TextView) view.findViewById(R.id.tv_view_newinvoicescancode_xiaoji);

        // Registered before fillFromRemote sets the price, so that setText fires onTextChanged and
        // the subtotal is computed with the count addRow has just made 1.
        priceEdit.addTextChangedListener(this);

        // The unit comes from the code length: 16 characters give 箱, 20 characters give 箱 when the
        // character at index 8 is 2 and 瓶 otherwise, and any other length leaves the inflated unit
        // text.
        String scanCode = scanBean.getScanCdoe();

        if (scanCode.length() == 16)
        {
            unitText.setText("箱");
        }
        // 通用码扫码，显示单位：箱或者瓶
        else if (scanCode.length() == 20) {
            if (String.valueOf(scanCode.charAt(8)).equals("2")) {
                unitText.setText("箱");
            } else {
                unitText.setText("瓶");
            }
        }

        // 条形码集成
        addRow(scanBean);

        // 根据条形码前缀填充商品名称和单价
        fillFromRemote(scanCode);

    }

    /**
     * 这是将所对应的条形码删除掉
     *
     */
    public void removeScanCode(CheckInvoiceBean scanBean) {
        // Undoes one scan: drops the code, recomputes count and subtotal, and when no codes are
        // left detaches this block and removes its key from the host's static map. The key is the
        // first six characters plus a suffix chosen like the unit text, with .箱 for every length
        // other than 20. The host is NewInvoiceActivity when context is one, and
        // NewInvoiceChukuActivity for anything else.
        boolean inNewInvoiceActivity = context instanceof NewInvoiceActivity;

        String productScanCode = scanBean.getScanCdoe();
        String NewInvoiceChukuCode = "";

        int shrink = 0;

        if (productScanCode.length() == 20) {
            if (String.valueOf(productScanCode.charAt(8)).equals("2")) {
                NewInvoiceChukuCode = ".箱2";
            } else {
                NewInvoiceChukuCode = ".瓶";
            }
        } else {
            NewInvoiceChukuCode = ".箱";
        }


        // ArrayList.remove(Object) removes only the first equal code, so a code held twice leaves
        // one copy and the count drops by one.
        scanCodes.remove(productScanCode);
        shrink = scanCodes.size();
        countText.setText(String.valueOf(shrink));

        // 删除后小计金额进行更新

        String price = priceEdit.getText().toString();
        if (price.equals("")) {
            price = "0";
        }
        Log.i("测试是否循环执行hhu2",
                "这是二的位置");
        // The flag is true here, as on every add.
        updateSubtotal(shrink, price, true);


        // 2.当没有一扫码时，已添加商品就会减一。
        if (shrink == 0) {
            ((LinearLayout) this.getParent()).removeView(this);
            if (inNewInvoiceActivity) {
                NewInvoiceActivity.scanCodeEntries.remove(productScanCode.substring(0, 6) + NewInvoiceChukuCode);
            } else {
                NewInvoiceChukuActivity.scanCodeEntities.remove(productScanCode.substring(0, 6) + NewInvoiceChukuCode);
            }

        }
        // 2.去除集合类的一个参数
        ArrayList<MemberScanCode> m = (inNewInvoiceActivity ?
                NewInvoiceActivity.scanCodeEntity : NewInvoiceChukuActivity.scanEntity).getMemberScanCode();
        // Removing at i shifts the next item into i, so i steps back to check that item too.
        for (int i = 0; i < m.size(); i++) {
            if (m.get(i).getScanCode().equals(productScanCode)) {
                m.remove(i);
                i--;
            }
        }

        // The filtered list is set back on the same entity, and the bean leaves the checked or
        // sold list it joined in addRow when its mark was Yes.
        if (inNewInvoiceActivity) {
            NewInvoiceActivity.scanCodeEntity.setMemberScanCode(m);
            NewInvoiceActivity.checkedInvoices.remove(scanBean);

        } else {
            NewInvoiceChukuActivity.scanEntity.setMemberScanCode(m);
            NewInvoiceChukuActivity.soldScanCodes.remove(scanBean);
        }
        Log.i("条码删除测试", String.valueOf(rowContainer.getChildCount()));
    }

    private void fillFromRemote(String scanCode) {

        Log.i("判断数量remoteArr=", String.valueOf(remoteItems.size()));

        // Every item is checked, so when several share the prefix the last one's name and price
        // win; with no match the name and price keep their inflated text.
        for (int i = 0; i < remoteItems.size(); i++) {
            NewInvoiceBean tempItem = remoteItems.get(i);

            if (scanCode.substring(0, 6).equals(tempItem.getScanCodePrefix())) {

                nameText.setText(tempItem.getProductName());
                // Setting the price fires onTextChanged, which recomputes the subtotal with flag
                // false.
                priceEdit.setText(tempItem.getUnitPrice());
            }
        }
    }

    /**
     * 添加一个条形码
     *
     */
    public void addScanCode(CheckInvoiceBean scanBean) {

        addRow(scanBean);
    }

    private void addRow(CheckInvoiceBean scanBean) {
        String decodeString = scanBean.getScanCdoe();

        // Each code gets its own InvoiceScanItemView; a null mark keeps the row's default colors.
        InvoiceScanItemView child = new InvoiceScanItemView(context, scanBean, decodeString, this);

        if (scanBean.getMark() != null) {

            if (scanBean.getMark().equals("Yes")) {
                child.codeView.setTextColor(getResources().getColor(R.color.red));
                child.deleteButton.setTextColor(getResources().getColor(R.color.red));

                if (context instanceof NewInvoiceActivity) {
                    // Codes marked Yes are also recorded in the host's static list, from which
                    // removeScanCode takes them again.
                    NewInvoiceActivity.checkedInvoices.add(scanBean);
                } else {
                    NewInvoiceChukuActivity.soldScanCodes.add(scanBean);
                }

            } else {
                child.codeView.setTextColor(getResources().getColor(R.color.tabMyNavColor));
                child.deleteButton.setTextColor(getResources().getColor(R.color.tabMyNavColor));
            }
        }

        LinearLayout.LayoutParams params =
                new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        child.setLayoutParams(params);

        rowContainer.addView(child);

        // Mirrors rowContainer's child count after each add.
        setYH_invoicescancode_sub_count(rowContainer.getChildCount());

        // count is read back from countText just set to scanCodes.size(), so adding a third code
        // gives count 3 and a subtotal of three times the price.
        scanCodes.add(scanBean.getScanCdoe());
        countText.setText(String.valueOf(scanCodes.size()));

        String countTextText = countText.getText().toString();
        if (countTextText.equals("")) {
            countTextText = "0";
        }
        int count = Integer.valueOf(countTextText);
        Log.i("测试是否循环执行hhu1", "这是一的位置");
        updateSubtotal(count, priceEdit.getText().toString(), true);
    }

    /**
     * The flag is passed straight to the host activity's recalculateTotals: true from adding
     * or removing codes, false from typing a price.
     */
    public void updateSubtotal(int count, String str, boolean shanchunaxunhuan) {

        Log.i("测试是否循环执行hhu4", "这是四的位置，最终被调用的地方");
        if (str.equals(".")) {
            ToastUtil2.show(context, (CharSequence) "请输入正确的单价格式");
        }
        // Same rules as the hand-entered product line: with two or more dots, as in "1.2.3", only
        // the toast appears; otherwise price 12.5 and count 2 give 25.0, shown as 25.00.
        int lengthNameArr = str.split("\\.", -1).length;
        if (lengthNameArr > 2) {
            ToastUtil2.show(context, (CharSequence) "请输入正确的单价格式");
        } else {
            String priPri = str;
            if (str.equals("") || str.equals(".")) {
                priPri = "0";
            }
            double priceMe = Double.valueOf(priPri);
            double subtotal = priceMe * count;
            String me = formatPrice(subtotal);
            priceEntity.setNewInvoiceScanCodePrice(subtotal);
            subtotalText.setText(me);
            setZongjiaAction(shanchunaxunhuan);
        }
    }

    private void setZongjiaAction(boolean shanchunaxunhuan) {
        // The cast needs a BaseFragmentActivity context; a subclass other than the two checked
        // gets no recalculation.
        BaseFragmentActivity myContext = (BaseFragmentActivity) context;

        if (myContext instanceof NewInvoiceActivity) {
            ((NewInvoiceActivity) myContext).recalculateTotals(shanchunaxunhuan);
        } else if (myContext instanceof NewInvoiceChukuActivity) {
            ((NewInvoiceChukuActivity) myContext).recalculateTotals(shanchunaxunhuan);
        }
    }

    private String formatPrice(double price) {

        // Two-decimal output with one integer digit kept, so 25 becomes 25.00 and 0 becomes 0.00.
        DecimalFormat format = new DecimalFormat("##0.00");
        String str = String.valueOf(format.format(price));
        if (str.equals(".00")) {
            str = "0.00";
        }
        return str;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

        // The count comes from the shown count, with empty read as 0, and the flag is false for
        // price typing.
        String mePPP = countText.getText().toString();
        if (mePPP.equals("")) {
            mePPP = "0";
        }
        int m = Integer.valueOf(mePPP);
        updateSubtotal(m, s.toString(), false);
    }

    @Override
    public void afterTextChanged(Editable s) {

    }


}
