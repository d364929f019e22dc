/*
 * Shows the two role choices and forwards the chosen one to the listener from setChooseCallback:
 * RequestCodes.secondCode for the dealer item, thirdCode for the retailer item. The back button
 * finishes the host activity.
 */
package com.obrevio.hmapp.znf.authbind2.dealer;

import android.view.View;
import android.widget.ImageView;

import com.obrevio.hmapp.R;
import com.obrevio.hmapp.znf.BaseFragment2;
import com.obrevio.hmapp.znf.authbind2.RequestCodes;
import com.obrevio.hmapp.znf.authbind2.listener.AuthBindActionListener;

import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

public class DealerChooseFragment extends BaseFragment2 {

    private int selectedIndex = 0;

    @ViewInject(R.id.iv_dealer_rzimage)
    private ImageView dealerImage;

    @ViewInject(R.id.iv_dealeruser_rzimage)
    private ImageView dealerUserImage;

    private AuthBindActionListener chooseCallback;

    @Override
    public int getLayoutResId() {
        return R.layout.fragment_dealerchoose;
    }

    /**
     * Nothing to initialise; the click handler needs only the listener and the host activity.
     */
    @Override
    public void onViewReady() {
    }

    /**
     * 选择经销商还是零售商后开始认证
     *
     * @param view 被点击的item
     */
    @Event(value = {R.id.rl_dealer_rz, R.id.rl_dealeruser_rz, R.id.imgv_dealer_back})
    private void onViewClick(View view) {
        switch (view.getId()) {
            case R.id.rl_dealer_rz://经销商点击
                // chooseCallback must be set before the first click, or either item throws a
                // NullPointerException.
                chooseCallback.onAction(RequestCodes.secondCode);
                break;
            case R.id.rl_dealeruser_rz://零售商点击
                chooseCallback.onAction(RequestCodes.thirdCode);
                break;
            case R.id.imgv_dealer_back://返回
                // Finishing the activity closes the whole screen, not only this fragment.
                getActivity().finish();
                break;
        }
    }

    /**
     * 设置选择后的回调
     */
    public void setChooseCallback(AuthBindActionListener listener) {
        // A later call replaces the previous listener.
        chooseCallback = listener;
    }
}
