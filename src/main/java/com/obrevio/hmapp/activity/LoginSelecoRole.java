/*
 * Lets a user whose account has several member roles pick one of them and finish signing in as
 * that role. initData reads a LoginRole from the intent, maps each role's type code to its member
 * ID, and shows a labelled radio button for each code it recognises. Checking a button records the
 * role code and enables Next. Next sends the member ID, the stored access token and the role code
 * to the SelectedRole endpoint; on code "0" it saves that role's profile fields through
 * AppIntroUtil and opens MainActivity. The left title-bar button instead blanks the saved login
 * keys and goes back to LoginActivity. memberIdMap and MemberTypeCode are the state shared by
 * setup, selection and the request.
 */
package com.obrevio.hmapp.activity;

import android.view.View;
import android.widget.Button;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.obrevio.hmapp.BaseFragmentActivity;
import com.obrevio.hmapp.R;
import com.obrevio.hmapp.entity.LoginRole;
import com.obrevio.hmapp.entity.memberType;
import com.obrevio.hmapp.utils.AppIntroUtil;
import com.obrevio.hmapp.utils.LogUtil;
import com.obrevio.hmapp.utils.ReturnCodeUtil;
import com.obrevio.hmapp.utils.ToastUtil;
import com.obrevio.hmapp.utils.VolleyRequestUtil;
import com.obrevio.hmapp.view.LoadingDialog2;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

public class LoginSelecoRole extends BaseFragmentActivity{
    /**
     * xUtils injects these views from the layout named by getLayoutId. The four role buttons sit
     * in rg_rowSelector, and setRadionShowOrHide makes visible the ones whose role code is
     * offered.
     */
    @ViewInject(R.id.rg_rowSelector)
    private RadioGroup rg_rowSelector;
    @ViewInject(R.id.rb_user)
    private RadioButton rb_user;
    @ViewInject(R.id.rb_farmer)
    private RadioButton rb_farmer;
    @ViewInject(R.id.rb_expert)
    private RadioButton rb_expert;
    @ViewInject(R.id.rb_dealer)
    private RadioButton rb_dealer;
    @ViewInject(R.id.btn_next)
    private Button  btn_next;
    /**
     * Role code picked in the radio group: User, Dealer, Farmer or Expert. It is the key into
     * memberIdMap and decides which branch of the response is saved. It stays null until a button
     * is checked.
     */
    private  String MemberTypeCode ;
    /**
     * Maps each offered role code to its member ID and is filled once in initData. If a code
     * appears twice in the role list, the ID from its last occurrence wins.
     */
    private  HashMap<String,String> memberIdMap;
    /**
     * Loading dialog for the role request. A new one is created on each tap on Next and is
     * dismissed by whichever response listener runs.
     */
    private  LoadingDialog2 dialog;
    /**
     * Layout holding the radio group, the four role buttons and the Next button.
     */
    @Override
    protected int getLayoutId() {
        return R.layout.activity_login_selectorrole;
    }

    @Override
    protected void initData() {
        // Builds the role choices from the intent and wires the listeners. The extra is read
        // without a null check, so the screen that starts this one must put a LoginRole under
        // "sendEntity".
        showTitleBarWhiteLeft();
        LoginRole loginRole = (LoginRole)getIntent().getSerializableExtra("sendEntity");
        // The role count is read once, and the loop reads both the code and the ID from the same
        // list entry at each index.
        int roleSize = loginRole.getMemberType().size();
         memberIdMap =new HashMap<>();
        // Example: a list holding User with MemberID a and Farmer with MemberID b gives
        // memberIdMap {User=a, Farmer=b}. It also shows rb_user and rb_farmer, each labelled with
        // its entry's MemberTypeName.
        for (int i=0;i<roleSize;i++){
            String code = loginRole.getMemberType().get(i).getMemberTypeCode();
            // A code other than the four known ones is still put in the map but gets no button, so
            // it cannot be picked.
            memberIdMap.put(code,loginRole.getMemberType().get(i).getMemberID());
            setRadionShowOrHide(loginRole,i);
        }
        setListener();
        // The left title button leaves role choice. It blanks the stored login, account and token
        // keys below, then starts LoginActivity.
        ib_titleToLeft.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View view) {
                //清空保存信息

                AppIntroUtil.getAppIntroUtil().setShareValue("HMREFERRERID","");
                //memberid
                AppIntroUtil.getAppIntroUtil().setShareValue("HMID","");
                //appID
                AppIntroUtil.getAppIntroUtil().setShareValue("HMAPPID","");
                //登陆账号绑定Name
                AppIntroUtil.getAppIntroUtil().setShareValue("HMName","");
                //登陆账号绑定实名
                AppIntroUtil.getAppIntroUtil().setShareValue("HMRealName","");
                //身份证号
                AppIntroUtil.getAppIntroUtil().setShareValue("HMIDNUMBE","");
                //accessToken
                AppIntroUtil.getAppIntroUtil().setShareValue("HMACCESSTOKEN","");
                //expireTime
                AppIntroUtil.getAppIntroUtil().setShareValue("HMEXPIRETIME","");
                //登陆账号
                AppIntroUtil.getAppIntroUtil().setShareValue("HMMOBILEPHONE","");
                //登陆账号
                AppIntroUtil.getAppIntroUtil().setShareValue("HMACCOUNT","");
                // The stored password values, the role code and the member ID are blanked as well.
                AppIntroUtil.getAppIntroUtil().setShareValue("HMPASSWORLDES3","");
                AppIntroUtil.getAppIntroUtil().setShareValue("HMPASSWORLD","");
                AppIntroUtil.getAppIntroUtil().setShareValue("HMMEMBERTYPECODE","");
                AppIntroUtil.getAppIntroUtil().setShareValue("HMMemberId","");
                setStartActivity(LoginActivity.class,null,true);
            }
        });
    }

    /**
     * Called once from initData, after the buttons have been shown and labelled.
     */
    private void setListener() {
        rg_rowSelector.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int i) {
                    // i is the ID of the newly checked button. An ID outside these four cases,
                    // such as the -1 sent when the group is cleared, leaves MemberTypeCode and
                    // Next unchanged.
                    switch (i){
                        case R.id.rb_user:
                            // Each case sets the code first, then rechecks the Next button, so
                            // Next is enabled only once a role code is set.
                            MemberTypeCode="User";
                            isLoginOk();
                            break;
                        case  R.id.rb_dealer:
                            MemberTypeCode="Dealer";
                            isLoginOk();
                            break;
                        case R.id.rb_farmer:
                            MemberTypeCode="Farmer";
                            isLoginOk();
                            break;
                        case R.id.rb_expert:
                            MemberTypeCode="Expert";
                            isLoginOk();
                            break;
                    }
            }
        });
    }

    /**
     * xUtils binds this handler to btn_next, and the switch routes only that ID to startLogin.
     */
    @Event(value = {R.id.btn_next})
    private void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_next:
                startLogin();
                break;
        }
    }

    /**
     * Sends the chosen role to the server. On success it saves that role's profile fields and
     * opens MainActivity.
     */
    private void startLogin() {
        try {
            // The dialog is shown before the request and closed in both the response and error
            // listeners.
            dialog = new LoadingDialog2(this, "正在加载...");
            dialog.setCancelable(false);
            dialog.setCanceledOnTouchOutside(true);
            dialog.show();
            // Reuses the access token saved by the earlier login step, or an empty string if none
            // was stored.
            String Access_Token = (String) AppIntroUtil.getAppIntroUtil().getShareValue("HMACCESSTOKEN", "");
            // Looks up the member ID for the chosen role. With the example above, choosing Farmer
            // gives b.
            String MemberID = memberIdMap.get(MemberTypeCode);
            // The request carries three parameters: MemberID from the map, the stored Access_Token
            // and the chosen MemberTypeCode.
            Map<String,String> map = new HashMap<String,String>();
            map.put("MemberID",MemberID);
            map.put("Access_Token",Access_Token);
            map.put("MemberTypeCode",MemberTypeCode);
            // The parameter map is passed with the POST to the SelectedRole endpoint, and the two
            // listeners handle the reply and any Volley error.
            VolleyRequestUtil.requestPost(this, "https://api.service.example/HMApi/MemberApi/SelectedRole", new Response.Listener<String>() {
                @Override
                public void onResponse(String s) {
                    try{
                        // If the body is not JSON or has no "code" field, JSONException is thrown
                        // and only logged. The dialog is still dismissed below.
                        JSONObject obj =new JSONObject(s);
                        String code = obj.getString("code");
                        // A code of "0" means the role was accepted. Any other code is passed to
                        // ReturnCodeUtil with a default busy message.
                        if(code.equals("0")){
                                    // The role code is saved before branching, so later screens
                                    // can read which role is active.
                                    AppIntroUtil.getAppIntroUtil().setShareValue("HMMEMBERTYPECODE",MemberTypeCode);
                                    // Each role branch reads its own set of fields with getString,
                                    // which throws if a field is absent. Values written before the
                                    // missing field stay saved, and MainActivity is not opened.
                                    if(MemberTypeCode.equals("Farmer")){
                                        AppIntroUtil.getAppIntroUtil().setShareValue("HMAPPID",obj.getString("AppID"));
                                        //accessToken
                                        AppIntroUtil.getAppIntroUtil().setShareValue("HMACCESSTOKEN",obj.getString("Access_Token"));
                                        //登陆账号
                                        AppIntroUtil.getAppIntroUtil().setShareValue("HMMOBILEPHONE",obj.getString("MobilePhone"));
                                        AppIntroUtil.getAppIntroUtil().setShareValue("HMEXPIRETIME",obj.getString("ExpireTime"));
                                        AppIntroUtil.getAppIntroUtil().setShareValue("HMIDNUMBE",obj.getString("IDNumber"));
                                        AppIntroUtil.getAppIntroUtil().setShareValue("HMName",obj.getString("Name"));
                                        AppIntroUtil.getAppIntroUtil().setShareValue("HMRealName",obj.getString("RealName"));
                                        AppIntroUtil.getAppIntroUtil().setShareValue("HMFarmerId",obj.getString("FarmerID"));
                                        AppIntroUtil.getAppIntroUtil().setShareValue("HMMemberId",obj.getString("MemberID"));
                                        AppIntroUtil.getAppIntroUtil().setShareValue("HMISSTARTUSING",obj.getString("IsStartUsing"));
                                        AppIntroUtil.getAppIntroUtil().setShareValue("IDNumberPictureFront",obj.getString("IDNumberPictureFront"));
                                        AppIntroUtil.getAppIntroUtil().setShareValue("IDNUMBERPICTUREVERSO",obj.getString("IDNumberPictureVerso"));
                                        AppIntroUtil.getAppIntroUtil().setShareValue("HMPROVINCEID",obj.get("ProvinceID"));
                                        AppIntroUtil.getAppIntroUtil().setShareValue("HMPROVINCE",obj.get("Province"));
                                        AppIntroUtil.getAppIntroUtil().setShareValue("HMCITYID",obj.getString("CityID"));
                                        AppIntroUtil.getAppIntroUtil().setShareValue("HMCITY",obj.getString("City"));
                                        AppIntroUtil.getAppIntroUtil().setShareValue("HMCOUNTYID",obj.getString("CountyID"));
                                        AppIntroUtil.getAppIntroUtil().setShareValue("HMCOUNTY",obj.getString("County"));
                                        AppIntroUtil.getAppIntroUtil().setShareValue("HMADDRESS",obj.getString("Address"));
                                        AppIntroUtil.getAppIntroUtil().setShareValue("HMPORTRAIT",obj.getString("Portrait"));
                                        AppIntroUtil.getAppIntroUtil().setShareValue("HMTHUMBNAILPORTRAIT",obj.getString("ThumbnailPortrait"));
                                        // Reached only after every Farmer field above was read and
                                        // stored.
                                        setStartActivity(MainActivity.class,null,true);
                                    }else if(MemberTypeCode.equals("User")){
                                        // The User branch also keeps UserID and Level, but no
                                        // address or region fields.
                                        AppIntroUtil.getAppIntroUtil().setShareValue("HMAPPID",obj.getString("AppID"));
                                        //accessToken
                                        AppIntroUtil.getAppIntroUtil().setShareValue("HMACCESSTOKEN",obj.getString("Access_Token"));
                                        //登陆账号
                                        AppIntroUtil.getAppIntroUtil().setShareValue("HMMOBILEPHONE",obj.getString("MobilePhone"));
                                        AppIntroUtil.getAppIntroUtil().setShareValue("HMEXPIRETIME",obj.getString("ExpireTime"));
                                        AppIntroUtil.getAppIntroUtil().setShareValue("HMIDNUMBE",obj.getString("IDNumber"));
                                        AppIntroUtil.getAppIntroUtil().setShareValue("HMName",obj.getString("Name"));
                                        AppIntroUtil.getAppIntroUtil().setShareValue("HMRealName",obj.getString("RealName"));
                                        AppIntroUtil.getAppIntroUtil().setShareValue("HMMemberId",obj.getString("MemberID"));
                                        AppIntroUtil.getAppIntroUtil().setShareValue("HMISSTARTUSING",obj.getString("IsStartUsing"));
                                        AppIntroUtil.getAppIntroUtil().setShareValue("HMUserId" ,obj.getString("UserID"));
                                        AppIntroUtil.getAppIntroUtil().setShareValue("HMTHUMBNAILPORTRAIT" ,obj.getString("ThumbnailPortrait"));
                                        AppIntroUtil.getAppIntroUtil().setShareValue("HMPORTRAIT" ,obj.getString("Portrait"));
                                        AppIntroUtil.getAppIntroUtil().setShareValue("MEMBERLEVEL",obj.getString("Level"));
                                        setStartActivity(MainActivity.class,null,true);
                                    }else if(MemberTypeCode.equals("Dealer")){
                                        // The Dealer branch stores the widest set of fields:
                                        // company details, region and address, GPS values, and
                                        // three certificate name and picture pairs.
                                        AppIntroUtil.getAppIntroUtil().setShareValue("HMAPPID",obj.getString("AppID"));
                                        //accessToken
                                        AppIntroUtil.getAppIntroUtil().setShareValue("HMACCESSTOKEN",obj.getString("Access_Token"));
                                        //登陆账号
                                        AppIntroUtil.getAppIntroUtil().setShareValue("HMMOBILEPHONE",obj.getString("MobilePhone"));
                                        //token过期时间
                                        AppIntroUtil.getAppIntroUtil().setShareValue("HMEXPIRETIME",obj.getString("ExpireTime"));
                                        // 身份证号
                                        AppIntroUtil.getAppIntroUtil().setShareValue("HMIDNUMBE",obj.getString("IDNumber"));
                                        //登陆账号绑定Name
                                        AppIntroUtil.getAppIntroUtil().setShareValue("HMName",obj.getString("Name"));
                                        //登陆账号绑定实名
                                        AppIntroUtil.getAppIntroUtil().setShareValue("HMRealName",obj.getString("RealName"));
                                        //经销商ID
                                        AppIntroUtil.getAppIntroUtil().setShareValue("HMDEALERID",obj.getString("DealerID"));
                                        //memberId
                                        AppIntroUtil.getAppIntroUtil().setShareValue("HMMemberId",obj.getString("MemberID"));
                                        //经销商名称
                                        AppIntroUtil.getAppIntroUtil().setShareValue("HMDEALERNAME",obj.getString("DealerName"));
                                        //省ID
                                        AppIntroUtil.getAppIntroUtil().setShareValue("HMPROVINCEID",obj.getString("ProvinceID"));
                                        //省
                                        AppIntroUtil.getAppIntroUtil().setShareValue("HMPROVINCE",obj.getString("Province"));
                                        //市ID
                                        AppIntroUtil.getAppIntroUtil().setShareValue("HMCITYID",obj.getString("CityID"));
                                        //市
                                        AppIntroUtil.getAppIntroUtil().setShareValue("HMCITY",obj.getString("City"));
                                        //县ID
                                        AppIntroUtil.getAppIntroUtil().setShareValue("HMCOUNTYID",obj.getString("CountyID"));
                                        //县
                                        AppIntroUtil.getAppIntroUtil().setShareValue("HMCOUNTY",obj.getString("County"));
                                        //地址
                                        AppIntroUtil.getAppIntroUtil().setShareValue("HMADDRESS",obj.getString("Address"));
                                        //GPSX
                                        AppIntroUtil.getAppIntroUtil().setShareValue("HMGPSX",obj.getString("GPSX"));
                                        //GPSY
                                        AppIntroUtil.getAppIntroUtil().setShareValue("HMGPSY",obj.getString("GPSY"));
                                        //业务量
                                        AppIntroUtil.getAppIntroUtil().setShareValue("HMBUSINESSVOL",obj.getString("BusinessVol"));
                                        //经销商描述
                                        AppIntroUtil.getAppIntroUtil().setShareValue("HMDEALERDESC",obj.getString("DealerDesc"));
                                        //公司规模
                                        AppIntroUtil.getAppIntroUtil().setShareValue("HMCOMPANYSCALE",obj.getString("CompanyScale"));
                                        //业务范围
                                        AppIntroUtil.getAppIntroUtil().setShareValue("HMBUSINESSBOUND",obj.getString("BusinessBound"));
                                        //营业地址
                                        AppIntroUtil.getAppIntroUtil().setShareValue("HMBUSINESSADDRESS",obj.getString("BusinessAddress"));
                                        //Certificate
                                        AppIntroUtil.getAppIntroUtil().setShareValue("HMCERTIFICATEONE",obj.getString("CertificateOne"));
                                        //CertPicPath
                                        AppIntroUtil.getAppIntroUtil().setShareValue("HMCERTPICPATHONE",obj.getString("CertPicPathOne"));
                                        //Certificate
                                        AppIntroUtil.getAppIntroUtil().setShareValue("HMCERTIFICATETWO",obj.getString("CertificateTwo"));
                                        //CertPicPath
                                        AppIntroUtil.getAppIntroUtil().setShareValue("HMCERTPICPATHTWO",obj.getString("CertPicPathTwo"));
                                        //Certificate
                                        AppIntroUtil.getAppIntroUtil().setShareValue("HMCERTIFICATETHREE",obj.getString("CertificateThree"));
                                        //CertPicPath
                                        AppIntroUtil.getAppIntroUtil().setShareValue("HMCERTPICPATHTHREE",obj.getString("CertPicPathThree"));
                                        // Level and the portrait values finish the Dealer data
                                        // before MainActivity opens.
                                        AppIntroUtil.getAppIntroUtil().setShareValue("MEMBERLEVEL",obj.getString("Level"));
                                        AppIntroUtil.getAppIntroUtil().setShareValue("HMTHUMBNAILPORTRAIT",obj.getString("ThumbnailPortrait"));
                                        AppIntroUtil.getAppIntroUtil().setShareValue("HMPORTRAIT",obj.getString("Portrait"));
                                        setStartActivity(MainActivity.class,null,true);
                                    }else if(MemberTypeCode.equals("Expert")){
                                        // The Expert branch keeps ExpertID and Description. It is
                                        // the only branch that also shows a success toast after
                                        // starting MainActivity.
                                        AppIntroUtil.getAppIntroUtil().setShareValue("HMAPPID",obj.getString("AppID"));
                                        //accessToken
                                        AppIntroUtil.getAppIntroUtil().setShareValue("HMACCESSTOKEN",obj.getString("Access_Token"));
                                        //登陆账号
                                        AppIntroUtil.getAppIntroUtil().setShareValue("HMMOBILEPHONE",obj.getString("MobilePhone"));
                                        AppIntroUtil.getAppIntroUtil().setShareValue("HMIDNUMBE",obj.getString("IDNumber"));
                                        AppIntroUtil.getAppIntroUtil().setShareValue("HMName",obj.getString("Name"));
                                        AppIntroUtil.getAppIntroUtil().setShareValue("HMRealName",obj.getString("RealName"));
                                        //expireTime
                                        AppIntroUtil.getAppIntroUtil().setShareValue("HMEXPIRETIME",obj.getString("ExpireTime"));
                                        AppIntroUtil.getAppIntroUtil().setShareValue("EXPERTID",obj.getString("ExpertID"));
                                        AppIntroUtil.getAppIntroUtil().setShareValue("HMMemberId",obj.getString("MemberID"));
                                        AppIntroUtil.getAppIntroUtil().setShareValue("HMISSTARTUSING",obj.getString("IsStartUsing"));
                                        AppIntroUtil.getAppIntroUtil().setShareValue("EXPERTDESCRIPTION" ,obj.getString("Description"));
                                        AppIntroUtil.getAppIntroUtil().setShareValue("HMPORTRAIT" ,obj.getString("Portrait"));
                                        AppIntroUtil.getAppIntroUtil().setShareValue("HMTHUMBNAILPORTRAIT" ,obj.getString("ThumbnailPortrait"));
                                        setStartActivity(MainActivity.class,null,true);
                                        ToastUtil.showShort(getBaseContext(),"登录成功");
                                    }
                        }else{
                            // Shows feedback for a non-zero code through ReturnCodeUtil. Nothing
                            // is saved except what was stored before this call, and the screen
                            // stays open.
                            ReturnCodeUtil.hanlderReturnCode2(getBaseContext(),code,"系统繁忙，请稍后再试");
                        }
                    }catch (JSONException e){
                        LogUtil.handleException(e);
                    }
                    // Runs after both the success and the non-zero paths, and after a logged
                    // JSONException, so the dialog closes whether the body parsed or not.
                    dialog.dismiss();
                }
            }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError volleyError) {
                    // On a network or server error it shows a generic error toast and logs the
                    // Volley message. No role data is written.
                    ToastUtil.showError(getBaseContext());
                    LogUtil.i(volleyError.getMessage());
                    dialog.dismiss();
                }
            },map);

        }catch (Exception e){
            // Catches failures thrown while building or sending the request; they are only logged.
            LogUtil.handleException(e);
        }
    }

    /**
     * Shows and labels the button matching the role at index, using the server-supplied
     * MemberTypeName as its text. A code matching none of the four changes nothing.
     */
    public  void setRadionShowOrHide(LoginRole loginRole,int index){
        String code = loginRole.getMemberType().get(index).getMemberTypeCode();
        if(code.equals("User")){
            rb_user.setVisibility(View.VISIBLE);
            rb_user.setText(loginRole.getMemberType().get(index).getMemberTypeName());
        }else if(code.equals("Farmer")){
            rb_farmer.setVisibility(View.VISIBLE);
            rb_farmer.setText(loginRole.getMemberType().get(index).getMemberTypeName());
        }else if(code.equals("Expert")){
            rb_expert.setVisibility(View.VISIBLE);
            rb_expert.setText(loginRole.getMemberType().get(index).getMemberTypeName());
        }else if(code.equals("Dealer")){
            rb_dealer.setVisibility(View.VISIBLE);
            rb_dealer.setText(loginRole.getMemberType().get(index).getMemberTypeName());
        }
    }
    /**
     * Enables Next only while one of the four role buttons is checked. Because it runs from the
     * checked-change listener, the button's state follows each selection.
     */
    private void isLoginOk(){
        if(rb_dealer.isChecked()
                || rb_farmer.isChecked()
                || rb_user.isChecked()
                || rb_expert.isChecked()){
            btn_next.setEnabled(true);
        }else{
            btn_next.setEnabled(false);
        }
    }



}
