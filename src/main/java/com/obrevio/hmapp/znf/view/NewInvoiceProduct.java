/*
 * Provides one editable line of a sales slip for a product entered by hand: a name, a count driven
 * by plus and minus buttons, a unit price and a subtotal of price times count. Each count change
 * or price edit goes through updateSubtotal. It checks the price text, stores the subtotal in
 * priceEntity, shows it with two decimals and asks the hosting NewInvoiceActivity to recalculate
 * its totals. The context must be a NewInvoiceActivity, since both the subtotal path and the
 * delete path cast to it.
 */
package com.obrevio.hmapp.znf.view;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.obrevio.hmapp.R;
import com.obrevio.hmapp.znf.activity.NewInvoiceActivity;
import com.obrevio.hmapp.znf.entity.NewInvoicePriceEntity;
import com.obrevio.hmapp.znf.util.ToastUtil2;

import java.text.DecimalFormat;

/**
 * 这是添加销售单商品时动态添加的页面
 *
 */
public class NewInvoiceProduct extends LinearLayout implements TextWatcher, View.OnClickListener {

    /**
     * Changed only by the plus and minus buttons and never below 0; the count box shows it, but
     * typing there does not change it.
     */
    public int count; //商品数量
    /**
     * Last price parsed by updateSubtotal.
     */
    public double unitPrice; //商品单价
    private double subtotal; //商品小计总价

    //布局中的控件
    private ImageView deleteIcon;
    private Button minusButton, plusButton;
    public EditText nameEdit, countEdit, priceEdit;
    public TextView subtotalText, sapCodeText;

    public NewInvoicePriceEntity priceEntity;

    // 保留装载该View的Context
    private Context context;

    /**
     * Set only by the first constructor; the XML constructors leave it false, so the delete icon
     * stays hidden there.
     */
    private boolean removable;

    //添加position参数
    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public int position;


    public NewInvoiceProduct(Context context, boolean removable) {

        super(context);
        this.context = context;

        this.removable = removable;
        initView();
    }

    public NewInvoiceProduct(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initView();
    }

    public NewInvoiceProduct(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        initView();
    }

    private void initView() {

        // Runs before inflation so count and priceEntity exist before any listener can fire.
        resetState();

        View view = LayoutInflater.from(context).inflate(R.layout.view_newinvoiceproduct, this);

        // 1. 获取布局中控件
        deleteIcon = (ImageView) view.findViewById(R.id.btn_view_newinvoiceproduct_del);
        minusButton = (Button) view.findViewById(R.id.btn_view_newinvoiceproduct_jian);
        plusButton = (Button) view.findViewById(R.id.btn_view_newinvoiceproduct_jia);

        nameEdit = (EditText) view.findViewById(R.id.et_view_newinvoiceproduct_name);
        countEdit = (EditText) view.findViewById(R.id.et_view_newinvoiceproduct_count);
        priceEdit = (EditText) view.findViewById(R.id.et_view_newinvoiceproduct_danjia);
        subtotalText = (TextView) view.findViewById(R.id.tv_view_newinvoiceproduct_xiaoji);
        sapCodeText = (TextView) view.findViewById(R.id.tv_view_newinvoiceproduct_sapcode);

        // 2. 设定点击事件及文本变化事件绑定
        minusButton.setOnClickListener(this);
        plusButton.setOnClickListener(this);
        // This view's own TextWatcher is on the price box only, so price edits recompute the
        // subtotal; the other boxes get only clearIconWatcher.
        priceEdit.addTextChangedListener(this);

        nameEdit.setOnClickListener(this);

        deleteIcon.setOnClickListener(this);
        // clearIconWatcher is a field initializer, which runs before the constructor body, so it
        // is already set when initView registers it.
        priceEdit.addTextChangedListener(clearIconWatcher);
        nameEdit.addTextChangedListener(clearIconWatcher);
        countEdit.addTextChangedListener(clearIconWatcher);

        // 3. 可删除的组件显示删除图标，反之则隐藏
        if (removable) {
            deleteIcon.setVisibility(VISIBLE);
        } else {
            deleteIcon.setVisibility(GONE);
        }
    }

    //圆圈"x"是否显示事件监听器
    TextWatcher clearIconWatcher = new TextWatcher() {

        @Override
        public void onTextChanged(CharSequence s, int start, int before,
                                  int count) {
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count,
                                      int after) {

        }

        @Override
        public void afterTextChanged(Editable s) {

            // Shows the icon only on a removable view whose edited text is not empty.
            if (removable && s.length() > 0) {
                deleteIcon.setVisibility(VISIBLE);
            } else {
                deleteIcon.setVisibility(GONE);
            }
        }
    };


    private void resetState() {

        count = 0;
        priceEntity = new NewInvoicePriceEntity();
    }

    @Override
    public void onClick(View v) {

        switch (v.getId()) {
            case R.id.btn_view_newinvoiceproduct_jia:
                count++;
                updateSubtotal(count, priceEdit.getText().toString());
                break;
            case R.id.btn_view_newinvoiceproduct_jian:
                count--;
                // Minus at 0 still recomputes, leaving count 0 and subtotal 0.
                if (count < 0)
                    count = 0;
                //保存并计算出数量
                updateSubtotal(count, priceEdit.getText().toString());
                break;
            case R.id.btn_view_newinvoiceproduct_del:
                ((LinearLayout) this.getParent()).removeView(this);
                // The row leaves both the parent layout and the static productViews list before
                // the totals are recalculated with true.
                NewInvoiceActivity.productViews.remove(NewInvoiceProduct.this);
                ((NewInvoiceActivity) context).recalculateTotals(true);//视图消失后,总价需要更新
                break;
            default:
                break;
        }
    }

    /**
     * Writes count to the count box first, then parses str as the unit price. With more than one
     * dot only the toast appears, and the subtotal, priceEntity and totals stay as they were.
     * Otherwise price 2.5 and count 3 give 7.5, stored in priceEntity and shown as 7.50, followed
     * by recalculateTotals(false).
     */
    private void updateSubtotal(int count, String str) {
        countEdit.setText(String.valueOf(count));

        if(str.equals(".")){
            ToastUtil2.show(context, (CharSequence) "请输入正确的单价格式");
        }
        // The -1 limit keeps trailing empty parts, so "5." gives two parts and passes, while
        // "1.2.3" gives three and is rejected.
        int lengthNameArr = str.split("\\.", -1).length;
        if(lengthNameArr > 2){
            ToastUtil2.show(context, (CharSequence) "请输入正确的单价格式");
        }else {
            String priPri = str;
            if(str.equals("") || str.equals(".")){
                priPri = "0";
            }
            // A lone "." passes the split check, since split keeps empty parts and gives length 2,
            // and is mapped to 0 above; other bad input such as "abc" would throw here.
            unitPrice = Double.valueOf(priPri);
            subtotal = unitPrice * count;
            String me = formatPrice(subtotal);
            priceEntity.setNewInvoiceProductPrice(subtotal);
            subtotalText.setText(me);
            ((NewInvoiceActivity)context).recalculateTotals(false);
        }

    }

    /**
     * Rounds to two decimals with DecimalFormat's default half-even mode; 7.5 becomes 7.50, and 0
     * becomes 0.00 because the pattern keeps one integer digit.
     */
    private String formatPrice(double price) {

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

        // Uses the field this.count, since the parameter named count here is the number of changed
        // characters.
        updateSubtotal(this.count, s.toString());

    }

    @Override
    public void afterTextChanged(Editable s) {

    }
}
