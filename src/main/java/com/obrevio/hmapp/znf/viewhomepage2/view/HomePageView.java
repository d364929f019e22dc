/*
 * Declares the callbacks a presenter uses to deliver visit and region lists to a screen and to
 * show or hide a loading indicator.
 */
package com.obrevio.hmapp.znf.viewhomepage2.view;

import com.obrevio.hmapp.znf.viewhomepage2.entity.GetRegionalBean;
import com.obrevio.hmapp.znf.viewhomepage2.entity.GetVisitListBean;

import java.util.ArrayList;

public interface HomePageView {
    public void showVisitList(ArrayList<GetVisitListBean> items);
    public void showRegionalList(ArrayList<GetRegionalBean> items);
    public void showProgress();
    public void hideProgress();
}
