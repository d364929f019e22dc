/*
 * Collects the details of a new visit, checks them and hands them on to the next visit screen.
 * onFirstResume styles the title bar and then attaches every listener. The dealer row opens a web
 * picker for a result, and onActivityResult copies the chosen customer into the name and object
 * fields and keeps its salesman code in a field. The start button sends that code with the four
 * trimmed field values.
 */
package com.obrevio.hmapp.znf.activity;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.obrevio.hmapp.R;
import com.obrevio.hmapp.znf.BaseFragmentActivity;
import com.obrevio.hmapp.znf.HMApplication;
import com.obrevio.hmapp.znf.util.AppSettings;

import org.xutils.view.annotation.ViewInject;

/**
 * 新增拜访
 *
 */
public class NewVisitActivity extends BaseFragmentActivity {

    @ViewInject(value = R.id.rLayout_titleBar)
    private RelativeLayout titleBar;

    @ViewInject(value = R.id.btn_start_visit)//开始拜访
            private Button startVisitButton;

    @ViewInject(value = R.id.choose_name)
    private View chooseNameView;//选择拜访经销商
    

    @ViewInject(value = R.id.et_visit_name)
    private EditText visitNameEdit;
    @ViewInject(value = R.id.et_visit_object)
    private EditText visitObjectEdit;
    @ViewInject(value = R.id.et_visit_theme)
    private EditText visitThemeEdit;
    @ViewInject(value = R.id.et_visit_remarks)
    private EditText visitRemarksEdit;
    /**
     * Stays an empty string until a picker result arrives, and is sent as the "salesmanCode" extra
     * even when empty.
     */
    private String salesmanCode = "";//经销商员工code


    @Override
    public int getLayoutId() {
        return R.layout.activity_new_visit;
    }

    @Override
    public void onFirstResume() {

        showTitleLeft();
        setTitleText("新增拜访");
        // The stored skin colour string goes to Color.parseColor, which throws
        // IllegalArgumentException if the string is not a valid colour; the fallback is a green
        // hex value.
        String appcolor = (String) AppSettings.getInstance().getPreference("KEY_SKININFO_SHOWCOLOR", "#2DBE60");
        titleBar.setBackground(new ColorDrawable(Color.parseColor(appcolor)));
        setListeners();
    }




    /**
     * Only url is passed on, as the "weburl" extra; request code 12345 is the value
     * onActivityResult matches.
     */
    private void startWebView(String title, String url) {
        Intent intent = new Intent(NewVisitActivity.this, ChooseDealerWebView.class);
        intent.putExtra("weburl",url);
        startActivityForResult(intent,12345);
    }
    public void setListeners() {
        startVisitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // These trimmed values are what get sent; the checks below read the fields again.
                String visitName = visitNameEdit.getText().toString().trim();
                String visitObject = visitObjectEdit.getText().toString().trim();
                String visitTheme = visitThemeEdit.getText().toString().trim();
                String visitRemarks = visitRemarksEdit.getText().toString().trim();
                // The checks run in order and stop at the first failure, so at most one toast
                // shows: name, object and theme must be non-blank, and the trimmed remarks may be
                // at most 10 characters (an 11-character remark blocks the navigation).
                if(TextUtils.isEmpty(visitNameEdit.getText().toString().trim())){
                    Toast.makeText(NewVisitActivity.this, "拜访经销商不能为空", Toast.LENGTH_SHORT).show();
                }else if(TextUtils.isEmpty(visitObjectEdit.getText().toString().trim())){
                    Toast.makeText(NewVisitActivity.this, "拜访对象不能为空", Toast.LENGTH_SHORT).show();
                }else if(TextUtils.isEmpty(visitThemeEdit.getText().toString().trim())){
                    Toast.makeText(NewVisitActivity.this, "拜访主题不能为空", Toast.LENGTH_SHORT).show();
                }else if(visitRemarksEdit.getText().toString().trim().length()>10){
                    Toast.makeText(NewVisitActivity.this, "拜访备注最多输入" + "10" + "个字符", Toast.LENGTH_SHORT).show();
                }else {
                    Intent intent = new Intent(NewVisitActivity.this,VisitActualServiceLifeActivity.class);
                    intent.putExtra("HMVISITNAME",visitName);
                    intent.putExtra("HMVISITOBJECT",visitObject);
                    intent.putExtra("HMVISITTHEAM",visitTheme);
                    intent.putExtra("HMVISITMARK",visitRemarks);
                    intent.putExtra("salesmanCode", salesmanCode);
                    startActivity(intent);
                    // This screen is added to the shared HMApplication.visitPageList after the
                    // next screen starts, so other code can reach it through that list.
                    HMApplication.visitPageList.add(NewVisitActivity.this);
                }



            }
        });

        chooseNameView.setOnClickListener(new View.OnClickListener() {
			// Read once, when setListeners creates this listener, so a later change to HMMemberId
			// is not seen by it.
			String memberId = String.valueOf(AppSettings.getInstance().getPreference(
					"HMMemberId", ""));
            @Override
            public void onClick(View v) {
                // The stored member ID is appended as the MemberID query value of the picker page.
                String url = "https://salesman.app.example:6010/OriginateSelectCustomer/Index?MemberID=" + memberId;
                startWebView(url,url);
            }
        });
        visitThemeEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Runs on every edit and only warns: text over 50 trimmed characters is kept, and
                // the start button does not check the theme's length.
                if(!TextUtils.isEmpty(visitThemeEdit.getText().toString().trim())){
                    if(visitThemeEdit.getText().toString().trim().length()>50){
                        Toast.makeText(NewVisitActivity.this, "拜访主题最多输入" + "50" + "个字符", Toast.LENGTH_SHORT).show();
                    }
                }

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the picker's request code together with result code 54321 is handled; any other
        // result, such as a back press, leaves the fields and salesmanCode as they were.
        if (requestCode == 12345 && resultCode == 54321) {
            visitNameEdit.setText("");
            String salesmanCode = data.getStringExtra("salesmanCode");
            String customerName = data.getStringExtra("customerName");
            String customerContactName = data.getStringExtra("customerContactName");
            // The name and object fields are overwritten with the picker's customer name and
            // contact name.
            visitNameEdit.setText(customerName);
            visitObjectEdit.setText(customerContactName);
            this.salesmanCode = salesmanCode;
        }
    }
}
