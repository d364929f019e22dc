/*
 * Shows one notice's title and content, fetched by the ID that the list screen puts in the
 * USER_NOTICE_DETAIL_ID extra. onFirstResume themes the title bar and calls loadDetail, which
 * sends the ID in a signed request and decrypts the reply with the same signer's cipher before
 * filling the two text views.
 */
package com.obrevio.hmapp.znf.activity;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.util.Log;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.obrevio.hmapp.R;
import com.obrevio.hmapp.sdklibrary.util.GsonUtil;
import com.obrevio.hmapp.znf.BaseFragmentActivity;
import com.obrevio.hmapp.znf.entity.UserNoticeDetailObject;
import com.obrevio.hmapp.znf.util.AppSettings;
import com.obrevio.hmapp.znf.util.HttpUtil2;
import com.obrevio.hmapp.znf.util.ParamSigner;

import java.util.LinkedHashMap;
import java.util.Map;

import org.xutils.common.Callback;
import org.xutils.view.annotation.ViewInject;

/**
 * 员工消息详情页
 */
public class UserNoticeDetailActivity extends BaseFragmentActivity {

    @ViewInject(value = R.id.rLayout_titleBar)
    private RelativeLayout titleBar;// 头部titleBar
    @ViewInject(value = R.id.tv_usernotice_detail_title)
    private TextView titleView;
    @ViewInject(value = R.id.tv_usernotice_detail_content)
    private TextView contentView;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_usernoticedetail;
    }

    @Override
    protected void onFirstResume() {
        String colTheme = (String) AppSettings.getInstance().getPreference("KEY_SKININFO_SHOWCOLOR", "#2DBE60");
        titleBar.setBackground(new ColorDrawable(Color.parseColor(colTheme)));
        showTitleLeft();
        setTitleText("通知详情");
        // If the extra is missing, getStringExtra returns null and that null is sent as the ID.
        loadDetail(getIntent().getStringExtra("USER_NOTICE_DETAIL_ID"));
    }

    /**
     * 获取通知详情
     */
    private void loadDetail(String id) {
        // 请求参数
        Map<String, Object> params = new LinkedHashMap<String, Object>();
        params.put("ID", id);
        // Kept final because the callback decrypts the reply with this signer's cipher.
        final ParamSigner signer = new ParamSigner(params);

        // 发送请求
        HttpUtil2.request(HttpUtil2.buildRequest("https://api.backend.example:6006/HMApi/MemberUserManage/GetSendInformDetailInfo", signer.sign(params)), new Callback.CommonCallback() {
            @Override
            public void onSuccess(Object result) {
                handleResponse((String) result);
            }

            // Errors and cancellation leave both text views as inflated.
            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
            }

            @Override
            public void onCancelled(Callback.CancelledException cex) {
            }

            @Override
            public void onFinished() {
            }

            public void handleResponse(String result) {
                Log.i("员工消息详情1：", result);
                try {
                    String data = signer.getCipher().decrypt(result);
                    Log.i("员工消息详情：", data);
                    UserNoticeDetailObject response = GsonUtil.GsonToBean(data, UserNoticeDetailObject.class);
                    // The views are filled only when the code is "0"; another code or a decrypt or
                    // parse exception leaves them unchanged.
                    if (response.getCode().equals("0")) {
                        titleView.setText(response.getResult().getTitle());
                        contentView.setText(response.getResult().getContent());
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

}
