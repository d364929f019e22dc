/*
 * Validates the login form, posts it through LoginModle and, on success, saves the returned token,
 * member and account details as the current user before opening the main page. ResultBeanCallback
 * is given LoginResultBean and the view, and its own success handling runs before the result is
 * checked. An unsuccessful result shows the server message. An exception while starting the
 * request closes the dialog and shows a fixed failure toast. checkAccountCache works the other way
 * and fills the form from the stored user.
 */
package com.obrevio.hmapp.jxc.mvp.login;

import com.obrevio.hmapp.commonlibrary.http.ResultBean;
import com.obrevio.hmapp.commonlibrary.http.callback.ResultBeanCallback;
import com.obrevio.hmapp.jxc.R;
import com.obrevio.hmapp.jxc.entity.JxcUser;
import com.obrevio.hmapp.jxc.entity.LoginResultBean;
import com.obrevio.hmapp.jxc.util.account.UserManage;

public class LoginPresenter extends LoginContract.Presenter {

    private final LoginModle mLoginModle = new LoginModle();

    @Override
    public void submit() {
        if (checkInput()) {
            //显示等待框
            getView().showLoading(R.string.jxc_main_init_account_info, false);
            try {
                new LoginModle().login(getView().getUsername(), getView().getPassword(), new ResultBeanCallback(LoginResultBean.class, getView()) {
                    @Override
                    public void onResultSuccess(ResultBean bean) {
                        super.onResultSuccess(bean); // 判断是否 dismissloading
                        if (bean.isSuccess()) {
                            if (bean.isSuccess()) {
                                LoginResultBean byNameBean = (LoginResultBean) bean.getData();
                                JxcUser jxcUser = new JxcUser();
                                jxcUser.setLoginToken(byNameBean.getLogintoken());
                                // Member id and shop name come from memberlist, and the other
                                // fields come from accountinfo.
                                jxcUser.setMemberId(byNameBean.getMemberlist().getMemberid());
                                jxcUser.setUsername(byNameBean.getAccountinfo().getName());
                                jxcUser.setAccountID(byNameBean.getAccountinfo().getAccountID());
                                // The password is read again from the view when the response
                                // arrives; it is not captured when the request is sent.
                                jxcUser.setPassword(LoginPresenter.this.getView().getPassword());
                                jxcUser.setMobile(byNameBean.getAccountinfo().getMobile());
                                jxcUser.setShopName(byNameBean.getMemberlist().getName());
                                // The user is stored before navigation, so it is already set when
                                // goMainPage runs.
                                UserManage.setUser(jxcUser);
                                //跳转到主页面
                                LoginPresenter.this.getView().goMainPage((LoginResultBean) bean.getData());
                            }
                        }else {
                            // 提示 登录失败
                            LoginPresenter.this.getView().showToast(bean.getMsg());
                        }
                    }
                });
            } catch (Exception e) {
                e.printStackTrace();
                getView().dismissLoading();
                getView().showToast("登录失败");
            }
        }
    }

    //检查账号缓存
    @Override
    public void checkAccountCache() {
        JxcUser jxcUser = UserManage.currentUser();
        //设置账号密码
        getView().setPassword(jxcUser.getPassword());
        // The username field is filled from the stored mobile, which is the value checkInput
        // expects as an 11-character account.
        getView().setUsername(jxcUser.getMobile());
    }


    /**
     * 检查输入
     */
    private boolean checkInput() {
        // The checks run in order and the first failure shows its toast. For example, "12345" with
        // a password passes both empty checks and fails the length check. The length counts
        // characters, not digits.
        if (getView().getUsername().isEmpty()) {
            getView().showToast("请输入账号");
        } else if (getView().getPassword().isEmpty()) {
            getView().showToast("请输入密码");
        } else if (getView().getUsername().length() != 11) {
            getView().showToast("请输入11位手机号码");
        } else {
            return true;
        }
        return false;
    }

}
