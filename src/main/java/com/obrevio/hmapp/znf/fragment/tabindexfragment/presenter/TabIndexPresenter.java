/*
 * Connects a HomeView to a TabIndexDataSourceImpl. Each load method asks the model and forwards
 * the callback's tag and payload unchanged to the matching view method. checkDealerAuth and
 * loadScanCodeRules only delegate, and no result of theirs reaches the view through this class.
 */
package com.obrevio.hmapp.znf.fragment.tabindexfragment.presenter;

import com.obrevio.hmapp.znf.entity.BannerEntiy;
import com.obrevio.hmapp.znf.fragment.tabindexfragment.model.TabIndexDataSource;
import com.obrevio.hmapp.znf.fragment.tabindexfragment.model.TabIndexDataSourceImpl;
import com.obrevio.hmapp.znf.fragment.tabindexfragment.home.HomeView;

public class TabIndexPresenter {

    HomeView view;
    TabIndexDataSource model;

    public TabIndexPresenter(HomeView v) {
        this.view = v;
        // The model is created here rather than passed in, so each presenter owns its own data
        // source.
        this.model = new TabIndexDataSourceImpl();
    }

    public void loadBanners() {
        model.loadBanners(new TabIndexDataSource.BannerCallback() {

            @Override
            public void onBannersLoaded(int tag, BannerEntiy bannerBean) {
                // The tag is passed through untouched; its meaning is set by the model.
                view.showBanner(tag, bannerBean);

            }


        });
    }

    public void loadTitles() {
        model.loadFarmingInfo(new TabIndexDataSource.FarmingCallback() {
            @Override
            public void onFarmingLoaded(int tag, String str) {
                view.showAdvisory(tag, str);
            }
        });
    }

    /**
     * The caller supplies the URL; results arrive through showMemberCheck.
     */
    public void loadItems(String url) {
        model.loadAreaInfo(url, new TabIndexDataSource.AreaCallback() {
            @Override
            public void onAreaLoaded(int tag, String str) {
                view.showMemberCheck(tag, str);
            }
        });

    }

    public void checkDealerAuth() {
        model.checkDealerAuth();
    }

    public void loadScanCodeRules() {
        model.loadScanCodeRules();
    }

}
