/*
 * Shows why the verification failed and passes the retry button to a listener. onViewReady reads a
 * DealerResultEntity2 from the arguments and shows its approval content after a label, hiding the
 * text view when that content is null or empty. A click on the button reports
 * RequestCodes.firstCode to the listener given through setActionListener.
 */
package com.obrevio.hmapp.znf.authbind2.dealer;

import android.view.View;
import android.widget.TextView;

import com.obrevio.hmapp.R;
import com.obrevio.hmapp.znf.BaseFragment2;
import com.obrevio.hmapp.znf.authbind2.RequestCodes;
import com.obrevio.hmapp.znf.authbind2.listener.AuthBindActionListener;
import com.obrevio.hmapp.znf.authbind2.entity.DealerResultBeanEntity2;
import com.obrevio.hmapp.znf.authbind2.entity.DealerResultEntity2;

public class AuthBindFailFragment extends BaseFragment2 {

    @org.xutils.view.annotation.ViewInject(value = R.id.tv_authbind_rzfail) private TextView failReasonText;

    /**
     * Must be set before the button is clicked, because onViewClick calls it with no null check.
     */
    private AuthBindActionListener actionListener;

    @Override
    public int getLayoutResId() {
        return R.layout.fragment_authbind_rzresultfail;
    }

    @Override
    public void onViewReady() {
        DealerResultEntity2 result = (DealerResultEntity2) getArguments().getSerializable("ActivitytoFragment");
        DealerResultBeanEntity2 infoEntity = result.getResult();
        String failReason = "";
        // With no result bean, the text view keeps the visibility set by the layout.
        if (infoEntity != null) {
            failReason =  infoEntity.getApproveContent();
            if (failReason == null) {
                failReason = "";
            }
            if (failReason.equals("")) {
                failReasonText.setVisibility(View.GONE);
            } else {
                failReasonText.setVisibility(View.VISIBLE);
                failReasonText.setText("原因：" + failReason);
            }
        }
    }

    @org.xutils.view.annotation.Event(value = R.id.btn_authbind_rzfail)
    private void onViewClick(View v)
    {
        switch (v.getId()) {
            case R.id.btn_authbind_rzfail:
                actionListener.onAction(RequestCodes.firstCode);
                break;
        }
    }

    public void setActionListener(AuthBindActionListener listener) {
        this.actionListener = listener;
    }
}
