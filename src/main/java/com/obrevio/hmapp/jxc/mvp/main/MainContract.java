/*
 * MVP contract for the home screen: the presenter either redirects to login or signs in again with
 * the given credentials, then fetches the account's menu permissions and turns them into home
 * entries, and the view opens the login page or shows the entries in its list adapter.
 */
package com.obrevio.hmapp.jxc.mvp.main;

import com.obrevio.hmapp.commonlibrary.base.mvp.BasePresenter;
import com.obrevio.hmapp.commonlibrary.base.mvp.BaseView;
import com.obrevio.hmapp.jxc.entity.HomeEntry;
import com.obrevio.hmapp.jxc.entity.LoginAuthorityBean;
import com.obrevio.hmapp.jxc.entity.LoginResultBean;

import java.util.List;

public interface MainContract {

    //mvp view
    interface View extends BaseView {

        //跳转登录界面
        void goLoginPage();

        //设置列表适配器
        void setEntryAdapter(List<HomeEntry> homeEntryList);

    }

    //mvp presenter
    abstract class Presenter extends BasePresenter<View> {

        //验证
        public abstract void auth(String username, String password, LoginResultBean byTokenBean, boolean isSalesman);

        //登录
        public abstract void login(String username, String password, boolean isSalesman);

        //初始化列表
        public abstract void initEntry(List<LoginAuthorityBean> byTokenBean);

        //权限处理
        public abstract void authorityDealWith(String departmentId);
    }

}
