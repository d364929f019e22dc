/*
 * Screen callbacks implemented by HomeFragment: three result methods take a result code plus
 * banner, advisory or member-check data, and five methods show a role panel.
 */
package com.obrevio.hmapp.znf.fragment.tabindexfragment.home;

import com.obrevio.hmapp.znf.entity.BannerEntiy;

public interface HomeView {


    void showBanner(int resCode, BannerEntiy item);

    void showAdvisory(int resCode, String item);

    void showMemberCheck(int resCode, String content);

    void showFarmerView();

    void showExpertView();

    void showDealerView();

    void showStaffView();

    void showDepartmentView();

}
