/*
 * Row view that shows a person looked up for binding, with a delete icon. Each constructor runs
 * initView, which picks a role word from a stored preference, inflates the row layout into this
 * LinearLayout, writes role-prefixed labels and the bean's phone, SAP code, name and store name,
 * and wires the delete icon. Tapping that icon passes this row's position to the OnDelBindListener
 * set through setDelBindInfoListener.
 */
package com.obrevio.hmapp.znf.authbind.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.obrevio.hmapp.R;
import com.obrevio.hmapp.znf.authbind.entity.AuthBindInfoBean;
import com.obrevio.hmapp.znf.util.AppSettings;

/**
 * description: 查出绑定认证待添加人员信息，添加绑定信息
 */
public class AuthBindInfoAddView extends LinearLayout {
    private Context context;//上下文
    public TextView phoneText;//绑定身份手机号码
    public TextView sapText;//绑定身份SAP编码
    private TextView nameText;//绑定身份真实姓名
    private TextView storeText;//绑定身份店铺名称

    public TextView phoneLabel;//绑定身份手机号码
    private LinearLayout sapLayout;//sap整体布局，当没有sap时不显示
    public TextView sapLabel;//绑定身份SAP编码
    private TextView nameLabel;//绑定身份真实姓名
    private TextView storeLabel;//绑定身份店铺名称等Label动态显示，根据角色自动切换

    private String roleLabelPrefix = "";//根据角色显示的label前缀文字，为经销商或是零售商

    private ImageView deleteButton;//删除按钮
    /**
     * This is the index passed to onDelete; the click handler reads the field at tap time, so a
     * later change to it is what gets reported.
     */
    public int position;
    private AuthBindInfoBean bean;
    public OnDelBindListener deleteListener;//删除监听回调函数

    public interface OnDelBindListener {
        void onDelete(int position);
    }

    public void setDelBindInfoListener(OnDelBindListener listener) {
        this.deleteListener = listener;
    }

    public AuthBindInfoAddView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initView();
    }

    public AuthBindInfoAddView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        initView();
    }

    public AuthBindInfoAddView(Context context, AuthBindInfoBean bean, int position) {
        super(context);
        this.context = context;
        this.bean = bean;
        initView();
        // Assigning position after initView still works, because the click listener reads the
        // field only when the icon is tapped.
        this.position = position;
    }


    private void initView() {
        //判断角色
        if (String.valueOf(AppSettings.getInstance().getPreference("DEALERRZCODE", "")).equals("")) {
            //经销商
            roleLabelPrefix = "经销商";
        } else {
            // This branch runs when the DEALERRZCODE preference, read with an empty default, holds
            // any non-empty text.
            roleLabelPrefix = "零售商";
        }

        LayoutInflater mInflater = LayoutInflater.from(context);
        // Passing this as root attaches the layout to this view, and inflate then returns this, so
        // the lookups below search inside this row.
        View v = mInflater.inflate(R.layout.view_authbindinfoadd, this);

        phoneText = (TextView) v.findViewById(R.id.tv_authbindinfo_find_phone);
        sapText = (TextView) v.findViewById(R.id.tv_authbindinfo_find_sap);
        nameText = (TextView) v.findViewById(R.id.tv_authbindinfo_find_name);
        storeText = (TextView) v.findViewById(R.id.tv_authbindinfo_find_shopname);

        phoneLabel = (TextView) v.findViewById(R.id.tv_authbindinfo_find_phone0);
        sapLayout = (LinearLayout) v.findViewById(R.id.ll_authbindinfo_find_sap);
        sapLabel = (TextView) v.findViewById(R.id.tv_authbindinfo_find_sap0);
        nameLabel = (TextView) v.findViewById(R.id.tv_authbindinfo_find_name0);
        storeLabel = (TextView) v.findViewById(R.id.tv_authbindinfo_find_shopname0);

        deleteButton = (ImageView) v.findViewById(R.id.iv_authbindinfo_find_del);

        // Each label is the role word plus a fixed suffix; with an empty DEALERRZCODE the phone
        // label reads 经销商手机号码:.
        phoneLabel.setText(roleLabelPrefix + "手机号码:");
        sapLabel.setText(roleLabelPrefix + "SAP编码:");
        nameLabel.setText(roleLabelPrefix + "真实姓名:");
        storeLabel.setText(roleLabelPrefix + "店铺名称:");

        phoneText.setText(bean.getMember_MobilePhone());
        sapText.setText(bean.getMember_SAPCode());
        nameText.setText(bean.getMember_Name());
        storeText.setText(bean.getMember_StoreName());

        // Null and empty SAP codes both hide the whole SAP row; the else branch sets VISIBLE
        // explicitly instead of relying on the layout's default.
        if (bean.getMember_SAPCode() == null || bean.getMember_SAPCode().equals("")) {
            //没有sap码，隐藏sap显示
            sapLayout.setVisibility(GONE);
        } else {
            sapLayout.setVisibility(VISIBLE);
        }

        deleteButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                // This calls deleteListener directly, so setDelBindInfoListener has to be called
                // before the user can tap delete.
                deleteListener.onDelete(position);
            }
        });
    }
}
