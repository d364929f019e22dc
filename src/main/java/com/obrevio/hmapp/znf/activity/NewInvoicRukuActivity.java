/*
 * Sets up the screen titled 新建入库单. It colours the title bar from the stored skin colour, then
 * copies into datas the strings that the starting Intent carries under KEY_SCANNCHURUKU_DATA.
 */
package com.obrevio.hmapp.znf.activity;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.obrevio.hmapp.R;
import com.obrevio.hmapp.znf.BaseFragmentActivity;
import com.obrevio.hmapp.znf.util.AppSettings;

import java.util.ArrayList;
import java.util.Collection;

import org.xutils.view.annotation.ViewInject;

public class NewInvoicRukuActivity extends BaseFragmentActivity{
    @ViewInject(R.id.rLayout_titleBar)
    private RelativeLayout rLayout_titleBar;
    @ViewInject(R.id.et_newinvoice_name)
    private EditText et_newinvoice_name;
    @ViewInject(R.id.et_newinvoice_phone)
    private EditText et_newinvoice_phone;
    @ViewInject(R.id.tv_newinvoice_date)
    private TextView tv_newinvoice_date;
    @ViewInject(R.id.ll_newinvoice_saoma)
    private LinearLayout ll_newinvoice_saoma;
    @ViewInject(R.id.tv_newinvoice_allprice)
    private TextView tv_newinvoice_allprice;
    @ViewInject(R.id.tv_newinvoice_fahuoprice)
    private TextView tv_newinvoice_fahuoprice;
    @ViewInject(R.id.et_newinvoice_remark)
    private EditText et_newinvoice_remark;

    private ArrayList<String> datas;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_newinvoice_ruku;
    }

    @Override
    protected void onFirstResume() {
        setTitleText("新建入库单");
        showTitleLeft();

        String colorStr = "#2DBE60";
        AppSettings appSettings = AppSettings.getInstance();
        colorStr = (String) appSettings.getPreference("KEY_SKININFO_SHOWCOLOR", colorStr);
        // Color.parseColor throws IllegalArgumentException when the stored value is not a colour
        // string such as #RRGGBB.
        rLayout_titleBar.setBackground(new ColorDrawable(Color.parseColor(colorStr)));

        datas = new ArrayList<String>();
        Intent data = getIntent();
        // The extra must be a serializable Collection. The element type is not checked by the
        // cast, so an element that is not a String only fails later, when it is read as a String.
        datas.addAll((Collection<String>) data.getSerializableExtra("KEY_SCANNCHURUKU_DATA"));


    }
}
