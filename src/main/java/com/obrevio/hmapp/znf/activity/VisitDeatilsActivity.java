/*
 * Shows one visit record's details and lets the user delete it after confirming. The record
 * arrives either as a serialized Visit in the intent or as an id that loadVisitDetail fetches, and
 * both paths end in showVisit, which fills the views. selectedVisit holds the record last shown,
 * and the delete confirmation reads its ID. Both requests use the same envelope: a parameter bean
 * signed with a timestamp, wrapped in BeanParent, serialized to JSON, AES-encrypted under a fresh
 * key whose encoded form is appended, then posted as form field "A". The reply is decrypted with
 * that same cipher.
 */
package com.obrevio.hmapp.znf.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.obrevio.hmapp.R;
import com.obrevio.hmapp.sdklibrary.util.GsonUtil;
import com.obrevio.hmapp.znf.BaseFragmentActivity;
import com.obrevio.hmapp.znf.entity.BeanParent;
import com.obrevio.hmapp.znf.entity.CancelStateBean;
import com.obrevio.hmapp.znf.entity.DeleteVisitBean;
import com.obrevio.hmapp.znf.entity.VisitDetailBean;
import com.obrevio.hmapp.znf.entity.VisitDetailParamBean;
import com.obrevio.hmapp.znf.entity.VisitSearchBean;
import com.obrevio.hmapp.znf.util.AesCipher;
import com.obrevio.hmapp.znf.util.AppInfoUtil;
import com.obrevio.hmapp.znf.util.AppSettings;
import com.obrevio.hmapp.znf.util.DateFormatter;
import com.obrevio.hmapp.znf.util.DateUtil;
import com.obrevio.hmapp.znf.util.HttpUtil;
import com.obrevio.hmapp.znf.util.ImageLoader2;
import com.obrevio.hmapp.znf.util.SignUtil;
import com.obrevio.hmapp.znf.util.ToastUtil2;
import com.obrevio.hmapp.znf.view.FriendGroupDialog;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.xutils.view.annotation.ViewInject;

public class VisitDeatilsActivity extends BaseFragmentActivity {
    @ViewInject(R.id.rLayout_titleBar)
    private RelativeLayout titleBar;
    @ViewInject(R.id.iv_location_img)
    private ImageView locationImage;
    @ViewInject(R.id.et_visit_name)
    private TextView visitNameView;
    @ViewInject(R.id.et_visit_object)
    private TextView visitObjectView;
    @ViewInject(R.id.et_visit_theme)
    private EditText visitThemeEdit;
    @ViewInject(R.id.et_visit_remarks)
    private EditText visitRemarksEdit;
    @ViewInject(R.id.et_visit_begintime)
    private TextView beginTimeView;
    @ViewInject(R.id.et_visit_place)
    private TextView visitPlaceView;
    @ViewInject(R.id.et_end_visit_time)
    private TextView endTimeView;
    @ViewInject(R.id.et_end_visit_place)
    private TextView endPlaceView;
    @ViewInject(R.id.btn_detele_visit)
    private Button deleteButton;
    @ViewInject(R.id.lin_visit_details)
    private FrameLayout detailsFrame;
    @ViewInject(R.id.iv_push)
    private LinearLayout pushLayout;
    @ViewInject(R.id.iv_look_details)
    private ImageView lookDetailsImage;
    private List<VisitSearchBean.Visit> visits;

    /**
     * Holds the record currently on screen; it is set from the intent or from a successful fetch,
     * and the delete confirmation reads its ID at click time.
     */
    public VisitSearchBean.Visit selectedVisit;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_visit_details;
    }

    @Override
    protected void onFirstResume() {
        showTitleLeft();
        titleLeftView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

//        动态换肤背景色
        String showcolor = (String) AppSettings.getInstance().getPreference("KEY_SKININFO_SHOWCOLOR", "#2DBE60");
        // Color.parseColor throws IllegalArgumentException if the stored skin colour is not a
        // valid colour string; the default is used only when no preference is stored.
        titleBar.setBackground(new ColorDrawable(Color.parseColor(showcolor)));

        Intent intent = getIntent();
        if (intent != null) {
            String fromkey = intent.getStringExtra("KEY_DETAILFROM");
            // Without a KEY_DETAILFROM extra no branch runs, so nothing is loaded and the views
            // keep their layout contents.
            if (fromkey != null) {
                if (fromkey.equals("KEY_DETAILFROMWEBVIEW")) {
                    // This hide lasts only until the reply arrives, because showVisit then sets
                    // the delete button's visibility again from the creator check.
                    deleteButton.setVisibility(View.GONE);
                    loadVisitDetail(getIntent().getStringExtra("KEY_HMVISITDETAILID"));

                } else if (fromkey.equals("KEY_DETAIL_FROMTHIRD")) {
                    loadVisitDetail(getIntent().getStringExtra("KEY_HMVISITDETAILID"));

                } else {
                    // In this branch the same extra key carries a serialized Visit object rather
                    // than an id string, so the record is shown at once with no request.
                    selectedVisit = (VisitSearchBean.Visit) getIntent().getSerializableExtra("KEY_HMVISITDETAILID");
                    showVisit(selectedVisit);
                }
            }
        }
        setTitleText("拜访详情");

        // Wires the delete and expand/collapse listeners.
        setListener();
    }

    /**
     * Copies the visit's fields into the views. The delete button is shown only when the stored
     * member id, converted to a string with "" as default, equals the visit's CreateID.
     */
    private void showVisit(VisitSearchBean.Visit visit) {
        //       当前登陆者的id
        String memberid = String.valueOf(AppSettings.getInstance().getPreference("HMMemberId", ""));

        ImageLoader2.loadImageWithPlaceholder(visit.GPSImageURLJenoBig, R.drawable.jiazai, locationImage);
        visitNameView.setText(visit.VisitCustomer);
        visitObjectView.setText(visit.VisitName);
        visitPlaceView.setText(visit.StartAddress);
        visitThemeEdit.setText(visit.VisitTitle);
        visitRemarksEdit.setText(visit.VisitNotes);
        // Both timestamps go through DateFormatter.toDateTimeString, so begin and end times share
        // one display format.
        beginTimeView.setText(DateFormatter.toDateTimeString(visit.CreateTime));
        endTimeView.setText(DateFormatter.toDateTimeString(visit.EndTime));
        endPlaceView.setText(visit.EndAddress);

        //               当前登陆者的id和信息id一致才显示删除按钮
        if (memberid.equals(visit.CreateID)) {
            deleteButton.setVisibility(View.VISIBLE);
        } else {
            deleteButton.setVisibility(View.GONE);
        }
    }

    //    拜访信息详情
    private void loadVisitDetail(String visitinfoid) {
        // The indicator is hidden either in the success listener's finally block or in the error
        // listener, so each outcome clears it.
        showLoading();

        // The same timestamp n is used to sign the parameters and is stored as BeanParent's A
        // field next to the signed bean.
        String n = DateUtil.nowDateTime();

        VisitDetailParamBean visitDetailParamBean = new VisitDetailParamBean();
        visitDetailParamBean.setVisitInfoID(visitinfoid);
        visitDetailParamBean.setClient("AndroId");
        visitDetailParamBean.setVersion(AppInfoUtil.getVersionName(getBaseContext()));
        visitDetailParamBean.setIP(String.valueOf(AppSettings.getInstance().getPreference("GETIPADDRESS", "")));

        String all = visitDetailParamBean.getAllData();
        // Order matters: the token is computed from getAllData first and only then stored on the
        // bean with setMToken.
        String mtoken = SignUtil.signRequest(all, n);

        visitDetailParamBean.setMToken(mtoken);


        BeanParent beanParent = new BeanParent();
        beanParent.setA(n);
        beanParent.setN(visitDetailParamBean);

        String s = GsonUtil.GsonString(beanParent);

//        加密
        String ran = SignUtil.generateKey();
        String subStr = SignUtil.encodeKey(ran);

        final AesCipher cipher = new AesCipher(ran);
        String mEncryptStr = null;
        try {
            mEncryptStr = cipher.encrypt(s);
        } catch (Exception e) {
            e.printStackTrace();
        }

        String valueStr = mEncryptStr + subStr;

        Map<String, String> map = new HashMap<>();
        // The whole encrypted payload travels in the single form field "A".
        map.put("A", valueStr);

        HttpUtil.post(this, "https://service.example:6010/V1/Visit/GetVisitInfoByID", new Response.Listener() {
            @Override
            public void onResponse(Object response) {
                String responseString = (String) response;

                try {
                    // The reply body is decrypted as one string; a decryption or JSON failure
                    // lands in the catch and shows the failure toast.
                    String decryptStr = cipher.decrypt(responseString);
                    VisitDetailBean visitDetailBean = GsonUtil.GsonToBean(decryptStr, VisitDetailBean.class);
                    String code = visitDetailBean.code;

                    // Throws NullPointerException if the reply has no code. The catch reports it,
                    // and the finally still hides the loading indicator.
                    if (code.equals("0")) {
                        VisitSearchBean.Visit visit = visitDetailBean.result;
                        // The fetched record replaces selectedVisit, so a later delete uses this
                        // record's ID.
                        selectedVisit = visit;
                        showVisit(visit);

                    } else {
                        ToastUtil2.show(VisitDeatilsActivity.this, "获取数据失败，请稍后再试！");

                    }

                } catch (Exception e) {
                    ToastUtil2.show(VisitDeatilsActivity.this, "获取数据失败，请稍后再试！");
                    e.printStackTrace();
                } finally {
                    hideLoading();
                }

            }


        }, new Response.ErrorListener() {


            @Override
            public void onErrorResponse(VolleyError error) {
                // A transport failure hides the loading indicator and shows the generic
                // network-error toast; it does not retry.
                hideLoading();
                ToastUtil2.showNetworkError(VisitDeatilsActivity.this);

            }
        }, map);
    }

    //    删除点击事件
    private void setListener() {

        deleteButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Deletion happens only from the button set with setNegativeButton; the other
                // button just dismisses the dialog.
                FriendGroupDialog.DialogBuilder builder = new FriendGroupDialog.DialogBuilder(VisitDeatilsActivity.this);
                builder.setMessage("确定删除此条拜访记录吗?");

                builder.setPositiveButton("取消", new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();

                    }
                });
                builder.setNegativeButton("删除", new DialogInterface.OnClickListener() {


                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();

                        // The dialog is closed first, then the delete request is sent for the
                        // visit on screen.
                        deleteVisit(selectedVisit.ID);
                    }
                });
                builder.createDialog().show();
            }
        });
        //        查看详情展开和收起拜访地点详情布局
        lookDetailsImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Expanding the location details disables delete, and tapping pushLayout collapses
                // the frame and enables it again, so delete cannot be pressed while the details
                // are open.
                deleteButton.setEnabled(false);
                detailsFrame.setVisibility(View.VISIBLE);
            }

        });
        pushLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                deleteButton.setEnabled(true);
                detailsFrame.setVisibility(View.GONE);
            }
        });
    }

    //    删除拜访信息
    public void deleteVisit(int visitinfoID) {
        // Builds the same signed, encrypted envelope as loadVisitDetail, adding the member id and
        // identity code; unlike the fetch, it shows no loading indicator.
        String n = DateUtil.nowDateTime();

        DeleteVisitBean deleteVisitBean = new DeleteVisitBean();
        deleteVisitBean.setMemberID(String.valueOf(AppSettings.getInstance().getPreference("HMMemberId", "")));
        deleteVisitBean.setVersion(AppInfoUtil.getVersionName(getBaseContext()));
        deleteVisitBean.setIP(String.valueOf(AppSettings.getInstance().getPreference("GETIPADDRESS", "")));
        deleteVisitBean.setIdentityCode(String.valueOf(AppSettings.getInstance().getPreference("HMMEMBERTYPECODE", "")));
        deleteVisitBean.setClient("AndroId");
        // The int id is turned into its decimal string, e.g. 42 becomes "42".
        deleteVisitBean.setVisitInfoID(visitinfoID + "");
        String all = deleteVisitBean.getAllData();
        String mtoken = SignUtil.signRequest(all, n);
        deleteVisitBean.setMToken(mtoken);

        BeanParent beanParent = new BeanParent();
        beanParent.setA(n);
        beanParent.setN(deleteVisitBean);

        String string = GsonUtil.GsonString(beanParent);
//        加密
        String ran = SignUtil.generateKey();
        String subStr = SignUtil.encodeKey(ran);

        final AesCipher cipher = new AesCipher(ran);
        String mEncryptStr = null;
        try {
            mEncryptStr = cipher.encrypt(string);
        } catch (Exception e) {
            e.printStackTrace();
        }

        String valueStr = mEncryptStr + subStr;

        Map<String, String> map = new HashMap<>();
        map.put("A", valueStr);

        HttpUtil.post(this, "https://service.example:6010/V1/Visit/DeleteVisitInfo", new Response.Listener() {
            @Override
            public void onResponse(Object response) {
                String responseString = (String) response;

                try {

//                    解密
                    String decryptStr = cipher.decrypt(responseString);
                    CancelStateBean cancelStateBean = GsonUtil.GsonToBean(decryptStr, CancelStateBean.class);
                    String code = cancelStateBean.getCode();
                    // Code "0" means success: it opens VisitHomePageActivity and finishes this
                    // screen. Any other code shows the delete-failed toast and keeps the screen
                    // open.
                    if (code.equals("0")) {
                        ToastUtil2.show(VisitDeatilsActivity.this, "删除成功");


                        Intent intent = new Intent(VisitDeatilsActivity.this, VisitHomePageActivity.class);
                        startActivity(intent);

                        finish();

                    } else {
                        ToastUtil2.show(VisitDeatilsActivity.this, "删除失败，请稍后再试");

                    }

                } catch (Exception e) {
                    // This catch covers decryption, JSON parsing and a reply without a code, and
                    // shows the same toast as a transport failure.
                    ToastUtil2.show(VisitDeatilsActivity.this, "网络不给力，请稍后再试！");
                    e.printStackTrace();
                }

            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {

                ToastUtil2.show(VisitDeatilsActivity.this, "网络不给力，请稍后再试！");

            }
        }, map);
    }
}
