/*
 * Handles the login form. submit validates the two fields, shows a loading state and sends them
 * through LoginModle. A successful reply is copied into a JxcUser and saved with UserManage before
 * moving to the main page. An unsuccessful reply shows the server message and closes the screen.
 * checkAccountCache refills the form from the stored user.
 */
package com.obrevio.hmapp.jxc.mvp.register;

import com.obrevio.hmapp.commonlibrary.http.ResultBean;
import com.obrevio.hmapp.commonlibrary.http.callback.ResultBeanCallback;
import com.obrevio.hmapp.jxc.R;
import com.obrevio.hmapp.jxc.entity.JxcUser;
import com.obrevio.hmapp.jxc.entity.LoginResultBean;
import com.obrevio.hmapp.jxc.mvp.login.LoginModle;
import com.obrevio.hmapp.jxc.util.account.UserManage;

/**
 * 业务处理类
 */
public class RegisterPresenter extends RegisterContract.Presenter {

    private final LoginModle mLoginModle;

    public RegisterPresenter() {
        mLoginModle = new LoginModle();
    }

    @Override
    public void submit() {
        // Nothing is sent and no loading state is shown unless checkInput passes; checkInput has
        // already shown its own toast when it fails.
        if (checkInput()) {
            getView().showLoading(R.string.jxc_main_init_account_info, false);
            try {
                new LoginModle().login(getView().getUsername(), getView().getPassword(), new ResultBeanCallback(LoginResultBean.class, getView()) {
                    @Override
                    public void onResultSuccess(ResultBean response) {
                        super.onResultSuccess(response);
                        if (response.isSuccess()) {
                            if (response.isSuccess()) {
                                LoginResultBean bean = (LoginResultBean) response.getData();

                                JxcUser user = new JxcUser();
                                user.setLoginToken(bean.getLogintoken());
                                user.setMemberId(bean.getMemberlist().getMemberid());
                                user.setUsername(bean.getAccountinfo().getName());
                                user.setAccountID(bean.getAccountinfo().getAccountID());
                                // The password comes from the view, not from the reply, and is
                                // stored with the user so that checkAccountCache can put it back
                                // into the field later.
                                user.setPassword(getView().getPassword());
                                user.setMobile(bean.getAccountinfo().getMobile());
                                user.setShopName(bean.getMemberlist().getName());
                                // The user is saved before navigating, so it is already stored
                                // when goMainPage runs.
                                UserManage.setUser(user);

                                getView().goMainPage(((LoginResultBean) response.getData()));
                            }
                        } else {
                            getView().showToast(response.getMsg());
                            getView().thisFinish();
                        }
                    }
                });
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void checkAccountCache() {
        JxcUser currentUser = UserManage.currentUser();
        getView().setPassword(currentUser.getPassword());
        // The username field is filled from the stored mobile number, which fits checkInput's
        // 11-character rule.
        getView().setUsername(currentUser.getMobile());
    }


    /**
     * 检测账号密码
     */
    private boolean checkInput() {
        // Checks run in order: empty username, then empty password, then length. A 10-character
        // username with a password set passes the first two and fails only on the length check.
        if (getView().getUsername().isEmpty()) {
            getView().showToast("请输入账号");
            return false;
        } else if (getView().getPassword().isEmpty()) {
            getView().showToast("请输入密码");
            return false;
        } else if (getView().getUsername().length() != 11) {
            getView().showToast("请输入11位手机号码");
            return false;
        } else {
            return true;
        }
    }
}
