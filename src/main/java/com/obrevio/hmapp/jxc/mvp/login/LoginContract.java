/*
 * MVP contract for the login screen: the view reads and sets the typed account and password and
 * can open the main page with the login result or close itself, while the presenter submits the
 * form and refills it from the cached account.
 */
package com.obrevio.hmapp.jxc.mvp.login;

import com.obrevio.hmapp.commonlibrary.base.mvp.BasePresenter;
import com.obrevio.hmapp.commonlibrary.base.mvp.BaseView;
import com.obrevio.hmapp.jxc.entity.LoginResultBean;

public interface LoginContract {

    //mvp view
    interface View extends BaseView {

        //返回输入账号
        String getUsername();

        //返回输入密码
        String getPassword();

        //设置账号
        void setUsername(String username);

        //设置密码
        void setPassword(String password);

        //跳转主界面
        void goMainPage(LoginResultBean byNameBean);

        //关闭当前界面
        void thisFinish();

    }

    //mvp presenter
    abstract class Presenter extends BasePresenter<View> {

        //提交点击
        public abstract void submit();

        //检查账号缓存
        public abstract void checkAccountCache();

    }

}
