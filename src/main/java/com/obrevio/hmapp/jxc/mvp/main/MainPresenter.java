/*
 * Restores a session on the home screen and builds its menu from the account's permissions. auth
 * sends the user to the login page when either credential is empty and otherwise calls login to
 * post them again. A "code" of "0" stores a new JxcUser through UserManage and chains into
 * authorityDealWith with the account's department id. The permission reply saves the report flag
 * and is mapped by initEntry into HomeEntry items for the view's adapter. initEntry rebuilds
 * mHomeEntries and hands it over on each call, and it reads back the flag that authorityDealWith
 * saved, so that save must come first.
 */
package com.obrevio.hmapp.jxc.mvp.main;

import android.text.TextUtils;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.obrevio.hmapp.commonlibrary.http.MyHttpException;
import com.obrevio.hmapp.commonlibrary.http.parse.ParseListSpecialBeanHandler;
import com.obrevio.hmapp.jxc.R;
import com.obrevio.hmapp.jxc.entity.HomeEntry;
import com.obrevio.hmapp.jxc.entity.JxcUser;
import com.obrevio.hmapp.jxc.entity.LoginAuthorityBean;
import com.obrevio.hmapp.jxc.entity.LoginResultBean;
import com.obrevio.hmapp.jxc.mvp.login.LoginModle;
import com.obrevio.hmapp.jxc.util.account.UserCacheBySp;
import com.obrevio.hmapp.jxc.util.account.UserManage;
import com.obrevio.hmapp.sdklibrary.http.response.DisposeDataCallback;
import com.obrevio.hmapp.sdklibrary.util.GsonUtil;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class MainPresenter extends MainContract.Presenter {

    /**
     * The same instance goes to setEntryAdapter every time, so clearing it in initEntry also
     * empties any reference the view kept.
     */
    private List<HomeEntry> mHomeEntries = new ArrayList<>();

    @Override
    public void auth(String username, String password, LoginResultBean byTokenBean, boolean isSalesman) {
        boolean isLogin = true;
        // TextUtils.isEmpty counts null as empty too, so a missing username or password leads to
        // the login page and no request is sent.
        if (TextUtils.isEmpty(username) || TextUtils.isEmpty(password))
            isLogin = false;
        if (!isLogin)
            //跳转至登录界面
            getView().goLoginPage();
        else if (isLogin)
            login(username, password, isSalesman);
    }

    @Override
    public void login(final String username, final String password, final boolean isSalesman) {
        //显示等待框
        getView().showLoading(R.string.jxc_main_init_account_info, false);
        try {
            // LoginModle.login first clears the SpUtil store, then sends the password
            // DES3-encrypted under PassWord.
            new LoginModle().login(username, password, new DisposeDataCallback() {

                @Override
                public void onSuccess(Object responseObj) {
                    final String responseStr = responseObj.toString();
                    try {
                        JSONObject resultJson = new JSONObject(responseStr);
                        String code = resultJson.getString("code");
                        // On Android, getString converts a numeric code to text, so a JSON number
                        // 0 matches here as well.
                        if ("0".equals(code)) {
                            // getJSONObject throws JSONException when "result" is missing or is
                            // not an object, and that reaches the catch below.
                            String result = resultJson.getJSONObject("result").toString();
                            LoginResultBean byTokenBean = GsonUtil.GsonToBean(result, LoginResultBean.class);

                            //保存用户
                            JxcUser jxcUser = new JxcUser();
                            jxcUser.setLoginToken(byTokenBean.getLogintoken());
                            // Member id and shop name come from memberlist; name, account id,
                            // mobile and department id come from accountinfo; the password is the
                            // argument exactly as it was passed in.
                            jxcUser.setMemberId(byTokenBean.getMemberlist().getMemberid());
                            jxcUser.setUsername(byTokenBean.getAccountinfo().getName());
                            jxcUser.setAccountID(byTokenBean.getAccountinfo().getAccountID());
                            jxcUser.setMobile(byTokenBean.getAccountinfo().getMobile());
                            jxcUser.setDepartmentid(byTokenBean.getAccountinfo().getDepartmentid());
                            jxcUser.setPassword(password);
                            jxcUser.setShopName(byTokenBean.getMemberlist().getName());

                            // The loading dialog is not dismissed on this path, because
                            // authorityDealWith shows it again for the permission request.
                            UserManage.setUser(jxcUser);

                            //处理权限
                            authorityDealWith(byTokenBean.getAccountinfo().getDepartmentid());
                        }
                        else {
                            String msg = resultJson.getString("msg");
                            // A msg containing the account-missing text is handled by role: when
                            // isSalesman is true, a fixed toast asks the user to bind a dealer
                            // first and the login page opens; otherwise the server message is
                            // shown as it is.
                            if(msg.contains("账号不存在")){
                                if(!isSalesman){
                                    getView().showToast(resultJson.getString("msg"));
                                }else {
                                    getView().showToast("还未绑定经销商，请绑定后再登录");
                                    getView().goLoginPage();
                                }

                            } else {
                                getView().showToast(msg);
                            }

                            // Reached for every non-zero code, after whichever toast was shown.
                            getView().dismissLoading();
                        }
                    } catch (JSONException e) {
                        // A missing "code", "result" or "msg" key also lands here and only closes
                        // the dialog, with no toast.
                        e.printStackTrace();
                        getView().dismissLoading();
                    }
                }


                @Override
                public void onFailure(Object reason) {
                    // A transport failure only closes the dialog, and the view gets no message.
                    getView().dismissLoading();
                }
            });
        } catch (Exception e) {
            // Exceptions thrown by LoginModle.login while building or sending the request are
            // caught here and close the dialog.
            e.printStackTrace();
            getView().dismissLoading();
        }
    }

    @Override
    public void initEntry(List<LoginAuthorityBean> byTokenBean) {
        // The list is rebuilt from scratch on each call, so a second permission reply replaces the
        // menu and does not add to it.
        mHomeEntries.clear();
        for (LoginAuthorityBean authority : byTokenBean) {
            // Each known phone code adds one entry, in the order the server lists them. Unknown
            // codes are skipped, a repeated code adds a repeated entry, and a null code makes the
            // String switch throw NullPointerException. For example, [reports, unknown, Carpin]
            // gives ids 10 then 5.
            switch (authority.getPhoneCode()) {
                case "customerManagement":
                    mHomeEntries.add(new HomeEntry(7, authority.getPhoneMenuName(), R.mipmap.jxc_ic_main_customer_management));
                    break;
                case "commodityManagement":
                    mHomeEntries.add(new HomeEntry(6, authority.getPhoneMenuName(), R.mipmap.jxc_ic_main_commodity_management));
                    break;
                case "wholesaleSales":
                    mHomeEntries.add(new HomeEntry(1, authority.getPhoneMenuName(), R.mipmap.jxc_ic_main_wholesale_sales));
                    break;
                case "retailSales":
                    mHomeEntries.add(new HomeEntry(2, authority.getPhoneMenuName(), R.mipmap.jxc_ic_main_retail_sales));
                    break;
                case "incomingList":
                    mHomeEntries.add(new HomeEntry(3, authority.getPhoneMenuName(), R.mipmap.jxc_ic_main_scavenging));
                    break;
                case "outboundList":
                    mHomeEntries.add(new HomeEntry(4, authority.getPhoneMenuName(), R.mipmap.jxc_ic_main_scavengin_out));
                    break;
                case "inventoryManagement":
                    mHomeEntries.add(new HomeEntry(8, authority.getPhoneMenuName(), R.mipmap.jxc_ic_main_inventory_information));
                    break;
                case "reports":
                    mHomeEntries.add(new HomeEntry(10, authority.getPhoneMenuName(), R.mipmap.jxc_ic_main_report_management));
                    break;
                case "Carpin":
                    mHomeEntries.add(new HomeEntry(5, authority.getPhoneMenuName(), R.mipmap.jxc_ic_main_car_pin));
                    break;
                case "inventory_check":
                    mHomeEntries.add(new HomeEntry(11, authority.getPhoneMenuName(), R.mipmap.jxc_ic_main_inventory_check));
                    break;
                case "stock_transfer":
                    mHomeEntries.add(new HomeEntry(12, authority.getPhoneMenuName(), R.mipmap.jxc_ic_main_stock_transfer));
                    break;
                case "statistics_receipt":
                    mHomeEntries.add(new HomeEntry(13, authority.getPhoneMenuName(), R.mipmap.jxc_ic_main_statistics_receipt));
                    break;
                case "payment_receipt":
                    mHomeEntries.add(new HomeEntry(14, authority.getPhoneMenuName(), R.mipmap.jxc_ic_main_payment_receipt));
                    break;
                case "sales_return":
                    mHomeEntries.add(new HomeEntry(15, authority.getPhoneMenuName(), R.mipmap.jxc_ic_main_sales_return));
                    break;
                case "retail_return":
                    mHomeEntries.add(new HomeEntry(16, authority.getPhoneMenuName(), R.mipmap.jxc_ic_main_retail_return));
                    break;
                case "purchase_stock":
                    mHomeEntries.add(new HomeEntry(17, authority.getPhoneMenuName(), R.mipmap.jxc_ic_main_purchase_stock));
                    break;
                case "supplier_management":
                    mHomeEntries.add(new HomeEntry(18, authority.getPhoneMenuName(), R.mipmap.jxc_ic_main_supplier_management));
                    break;
                case "warehouse_management":
                    mHomeEntries.add(new HomeEntry(19, authority.getPhoneMenuName(), R.mipmap.jxc_ic_main_warehouse_management));
                    break;
                case "product_category":
                    mHomeEntries.add(new HomeEntry(20, authority.getPhoneMenuName(), R.mipmap.jxc_ic_main_product_category));
                    break;
                case "basic_type":
                    mHomeEntries.add(new HomeEntry(21, authority.getPhoneMenuName(), R.mipmap.jxc_ic_main_basic_type));
                    break;
                case "purchase_returns":
                    mHomeEntries.add(new HomeEntry(22, authority.getPhoneMenuName(), R.mipmap.jxc_ic_main_purchase_returns));
                    break;
            }
        }
        // The report entry is added last whenever the cached flag is true, even when the server
        // list was empty. Only the "result" reply shape updates that flag, so after a "data"-only
        // reply the earlier value still applies.
        if (new UserCacheBySp().getReportPermission()) {
            mHomeEntries.add(new HomeEntry(24, "下级报表", R.mipmap.jxc_ic_below_client));
        }
        getView().setEntryAdapter(mHomeEntries);
    }

    @Override
    public void authorityDealWith(String departmentId) {
        //显示等待框
        getView().showLoading(R.string.jxc_main_init_account_info, false);

        // With "code" "0", the handler accepts two envelope shapes: one with "result" holding
        // IsShow and a data array, and one with data at the top level.
        ParseListSpecialBeanHandler parseListSpecialBeanHandler = new ParseListSpecialBeanHandler() {
            @Override
            public void onResultFailure(MyHttpException e) {
                getView().dismissLoading();//关闭等待框
            }

            @Override
            public void onResultSuccess(Object t) {
                try {
                    JSONObject authorityJson = new JSONObject(t.toString());
                    String code = authorityJson.getString("code");
                    if ("0".equals(code)) {
                        // Gson's parser is used only for the has checks; the values are still read
                        // through the org.json object.
                        JsonObject asJsonObject = new JsonParser().parse(t.toString()).getAsJsonObject();

                        if (asJsonObject.has("result")) {
                            // The result text is parsed again as its own object. A missing IsShow
                            // or data key throws JSONException, which only closes the dialog.
                            JSONObject authorityResultJson = new JSONObject(authorityJson.getString("result"));

                            boolean reportPermissionIsOpen = authorityResultJson.getBoolean("IsShow");
                            // The flag is saved before initEntry runs, because initEntry reads it
                            // back to decide on the report entry.
                            new UserCacheBySp().setReportPermission(reportPermissionIsOpen);
                            List<LoginAuthorityBean> authority = GsonUtil.stringToArray(authorityResultJson.getJSONArray("data").toString(), LoginAuthorityBean[].class);
                            // A null list from GsonUtil skips initEntry and leaves mHomeEntries as
                            // it was.
                            if (authority != null) {
                                initEntry(authority);
                            }
                        } else if (asJsonObject.has("data")) {
                            List<LoginAuthorityBean> authority = GsonUtil.stringToArray(authorityJson.getString("data"), LoginAuthorityBean[].class);
                            if (authority != null) {
                                initEntry(authority);
                            }
                        }

                    } else {
                        //获取权限失败
                        onFailure(t);
                        getView().dismissLoading();//关闭等待框
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    getView().dismissLoading();//关闭等待框
                }
            }
        };
        // LoginModle.authorityDealWith sends the department id under the deviceInfo parameter, and
        // the returned RequestCall is not kept.
        new LoginModle().authorityDealWith(departmentId, parseListSpecialBeanHandler);
    }
}
