/*
 * Declares the login screen's view, which supplies and refills the username and password fields
 * and can navigate on or close itself, and the presenter, which submits the credentials or
 * restores them from the stored account.
 */
package com.obrevio.hmapp.jxc.mvp.register;

import com.obrevio.hmapp.commonlibrary.base.mvp.BasePresenter;
import com.obrevio.hmapp.commonlibrary.base.mvp.BaseView;
import com.obrevio.hmapp.jxc.entity.LoginResultBean;

/**
 * MVP接口类
 */
public interface RegisterContract {

    /**
     * 持有View实例
     */
    interface View extends BaseView {
        String getPassword();

        String getUsername();

        void goMainPage(LoginResultBean loginResultBean);

        void setPassword(String password);

        void setUsername(String username);

        void thisFinish();
    }


    /**
     * 持有Model 实例
     */
    abstract class Presenter extends BasePresenter<View> {

        public abstract void submit();

        public abstract void checkAccountCache();
    }
}
