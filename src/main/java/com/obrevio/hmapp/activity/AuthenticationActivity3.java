/*
 * Last identity-check screen: it reads the AuthenticationBean1 passed as "sendEntity", such as the
 * one AuthenticationActivity2 sends, and greets the dealer by name. Its click handler is bound to
 * no view ids, so it offers no actions beyond the title bar.
 */
package com.obrevio.hmapp.activity;

import android.view.View;
import android.widget.TextView;

import com.obrevio.hmapp.BaseFragmentActivity;
import com.obrevio.hmapp.R;
import com.obrevio.hmapp.entity.AuthenticationBean1;

import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

public class AuthenticationActivity3 extends BaseFragmentActivity {

    @ViewInject(R.id.tv_authentication3)
    private TextView tv_authentication3;

    private AuthenticationBean1 bean;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_authentication3;
    }

    @Override
    protected void initData() {
        setTitle("身份认证");
        showTitleBarWhiteLeft();

        bean = (AuthenticationBean1) getIntent().getSerializableExtra("sendEntity");
        tv_authentication3.setText("您好，" + bean.getDealerName());
    }

    @Event(value = {})
    private void onClick(View view) {
        switch (view.getId()) {

        }
    }
}
