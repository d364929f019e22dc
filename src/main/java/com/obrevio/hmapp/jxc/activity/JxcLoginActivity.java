/*
 * Login screen that reads the username and password from two input views and passes submit clicks
 * to the presenter. It asks the presenter to check a cached account as soon as the views are
 * bound. The overridden view methods are the callbacks the presenter uses to read or fill the
 * fields, move on to the main page with the result bean, or close this screen. The register button
 * opens JxcRegisterActivity.
 */
package com.obrevio.hmapp.jxc.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import com.alibaba.android.arouter.launcher.ARouter;
import com.obrevio.hmapp.commonlibrary.base.mvp.BaseMvpActivity;
import com.obrevio.hmapp.jxc.R;
import com.obrevio.hmapp.jxc.entity.LoginResultBean;
import com.obrevio.hmapp.jxc.mvp.login.LoginContract;
import com.obrevio.hmapp.jxc.mvp.login.LoginPresenter;
import com.obrevio.hmapp.sdklibrary.view.HandyInputView;

public class JxcLoginActivity extends BaseMvpActivity<LoginContract.Presenter, LoginContract.View> implements View.OnClickListener,LoginContract.View {
    private HandyInputView hiv_username,hiv_password;
    private Button bt_submit,bt_register_submit;
    private HandyInputView hiv;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.jxc_activity_login);
        com.obrevio.hmapp.jxc.util.account.UserManage.init(); // the cache checkAccountCache reads, as JxcMainActivity sets it up
        initView();
        // Runs after initView, so any setUsername or setPassword callback finds the input views
        // already assigned.
        mPresenter.checkAccountCache();
    }

    private void initView() {
        hiv_password=findViewById(R.id.hiv_login_password);
        hiv_username=findViewById(R.id.hiv_login_username);
        bt_submit=findViewById(R.id.bt_login_submit);
        bt_register_submit=findViewById(R.id.bt_register_submit);
        bt_submit.setOnClickListener(this);
        bt_register_submit.setOnClickListener(this);
        hiv_password.setCenterTextInputType("4");
    }

    @Override
    public LoginContract.Presenter createPresenter() {
        return new LoginPresenter();
    }

    @Override
    public String getUsername() {
        // The text is trimmed, so leading and trailing spaces never reach the presenter; the same
        // holds for the password.
        return hiv_username.getInputCenterText().toString().trim();
    }

    @Override
    public String getPassword() {
        return hiv_password.getInputCenterText().toString().trim();
    }

    @Override
    public void goMainPage(LoginResultBean bean) {
        // Routes to the same path as JxcMainActivity.ROUTE and finishes this activity, so back
        // does not return to login.
        ARouter.getInstance().build("/jxc/JxcMainActivity").withObject("loginResultBean", bean).navigation();
        finish();
    }

    @Override
    public void setUsername(String username) {
        hiv_username.setCenterText(username);
    }

    @Override
    public void setPassword(String password) {
        hiv_password.setCenterText(password);
    }

    @Override
    public void thisFinish() {
        finish();
    }

    @Override
    public void onClick(View v) {
        // Only the two buttons have this listener, so any click that is not submit is treated as
        // the register button.
        if (v.getId()==R.id.bt_login_submit){
            mPresenter.submit();
        }else {
            startActivity(new Intent(JxcLoginActivity.this,JxcRegisterActivity.class));
        }
    }
}
