/*
 * Shows one scanned invoice code as a row with a delete control. Pressing delete removes the row
 * from its parent, tells the supplied NewInvoiceScancode to drop the matching CheckInvoiceBean,
 * then posts a NewInvoiceScanNumChangeView event on the default EventBus so subscribers learn the
 * list changed.
 */
package com.obrevio.hmapp.znf.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.obrevio.hmapp.R;
import com.obrevio.hmapp.znf.entity.CheckInvoiceBean;
import com.obrevio.hmapp.znf.entity.NewInvoiceScanNumChangeView;

import de.greenrobot.event.EventBus;

public class InvoiceScanItemView extends LinearLayout {

    public TextView codeView;
    public TextView deleteButton;
    private Context context;
    
    private String code;
    private CheckInvoiceBean invoice;

    public InvoiceScanItemView(Context context, CheckInvoiceBean invoice, String code, final NewInvoiceScancode scancode) {
        super(context);
        this.context = context;
        this.code = code;
        this.invoice = invoice;
        initView(scancode);
    }

    private void initView(final NewInvoiceScancode scancode) {
        // Inflating with this as root attaches the layout's children to this LinearLayout, so the
        // lookups below search it.
        View view = LayoutInflater.from(context).inflate(R.layout.view_newinvoicescannum, this);
        codeView = (TextView) view.findViewById(R.id.tv_view_newinvoicescannum_code);
        deleteButton = (TextView) view.findViewById(R.id.tv_view_newinvoicescannum_del);
        codeView.setText(code);
        deleteButton.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                ((LinearLayout) getParent()).removeView(InvoiceScanItemView.this);
                scancode.removeScanCode(invoice);
                EventBus.getDefault().post(new NewInvoiceScanNumChangeView());
            }
        });
    }
}
