/*
 * Inflates view_authbindinfoadd into itself and fills it once from an AuthBindInfoBean2 at
 * construction, so later changes to the bean are not shown. The role prefix of the labels comes
 * from the stored DEALERRZCODE preference. The delete button only passes tagPosition to the
 * listener set with setDelBindInfoListener; the card does not remove itself.
 */
package com.obrevio.hmapp.znf.authbind2.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.obrevio.hmapp.R;
import com.obrevio.hmapp.znf.authbind2.entity.AuthBindInfoBean2;
import com.obrevio.hmapp.znf.util.AppSettings;

/**
 * One member found for binding (phone, SAP/client code, real name, shop), with a delete button.
 * The card keeps the position it was added at (tagPosition), which the delete callback reports.
 */
public class AuthBindInfoAddView2 extends LinearLayout {
    public TextView phoneText;
    public TextView clientCodeText;
    private TextView nameText;
    private TextView storeText;
    /**
     * Public and can be reassigned; a delete click reports the value held at click time, not the
     * position given to the constructor.
     */
    public int tagPosition;
    private OnDelBindInfoListener delBindInfoListener;

    public interface OnDelBindInfoListener {
        void onDelBindInfo(int position);
    }

    public AuthBindInfoAddView2(Context context, AuthBindInfoBean2 bean, int position) {
        super(context);
        this.tagPosition = position;
        // Passing this as the root attaches the inflated children directly to this LinearLayout.
        View v = LayoutInflater.from(context).inflate(R.layout.view_authbindinfoadd, this);

        // The labels name the role of the member found: a dealer for a salesman, else a retailer.
        String rolePrefix = String.valueOf(AppSettings.getInstance().getPreference("DEALERRZCODE", "")).equals("") ? "经销商" : "零售商";
        ((TextView) v.findViewById(R.id.tv_authbindinfo_find_phone0)).setText(rolePrefix + "手机号码:");
        ((TextView) v.findViewById(R.id.tv_authbindinfo_find_sap0)).setText(rolePrefix + "SAP编码:");
        ((TextView) v.findViewById(R.id.tv_authbindinfo_find_name0)).setText(rolePrefix + "真实姓名:");
        ((TextView) v.findViewById(R.id.tv_authbindinfo_find_shopname0)).setText(rolePrefix + "店铺名称:");

        phoneText = (TextView) v.findViewById(R.id.tv_authbindinfo_find_phone);
        clientCodeText = (TextView) v.findViewById(R.id.tv_authbindinfo_find_sap);
        nameText = (TextView) v.findViewById(R.id.tv_authbindinfo_find_name);
        storeText = (TextView) v.findViewById(R.id.tv_authbindinfo_find_shopname);
        phoneText.setText(bean.getMobilePhone());
        clientCodeText.setText(bean.getClientCode());
        nameText.setText(bean.getRealName());
        storeText.setText(bean.getDealerName());

        LinearLayout sapLayout = (LinearLayout) v.findViewById(R.id.ll_authbindinfo_find_sap);
        // The null check comes first so equals is never called on null; a missing or empty client
        // code hides the whole SAP row.
        sapLayout.setVisibility(bean.getClientCode() == null || bean.getClientCode().equals("") ? GONE : VISIBLE);

        ImageView deleteButton = (ImageView) v.findViewById(R.id.iv_authbindinfo_find_del);
        // The listener is read only when clicked, so it may be set after construction.
        deleteButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                if (delBindInfoListener != null) {
                    delBindInfoListener.onDelBindInfo(tagPosition);
                }
            }
        });
    }

    public void setDelBindInfoListener(OnDelBindInfoListener listener) {
        this.delBindInfoListener = listener;
    }
}
