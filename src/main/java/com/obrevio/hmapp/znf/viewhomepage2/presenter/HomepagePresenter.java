/*
 * Connects a HomePageView to a VisitRepository. searchVisits forwards its arguments unchanged to
 * loadVisits and shows the returned list. loadRegionals shows progress, requests regions and hides
 * progress before showing them. Both callbacks skip the view once detach has cleared it, so
 * results arriving after detach are dropped.
 */
package com.obrevio.hmapp.znf.viewhomepage2.presenter;

import com.obrevio.hmapp.znf.viewhomepage2.model.VisitDataSource;
import com.obrevio.hmapp.znf.viewhomepage2.model.VisitRepository;
import com.obrevio.hmapp.znf.viewhomepage2.entity.GetRegionalBean;
import com.obrevio.hmapp.znf.viewhomepage2.entity.GetVisitListBean;
import com.obrevio.hmapp.znf.viewhomepage2.view.HomePageView;

import java.util.ArrayList;

public class HomepagePresenter {

    HomePageView view;
    VisitDataSource model;

    public HomepagePresenter(HomePageView view) {
        this.view = view;
        // The repository is created here rather than passed in, so each presenter has its own.
        model = new VisitRepository();
    }

    public void searchVisits(String Version, String StartTime, String EndTime, String PageNum, String PageSize, String SelectType, String Type, String keyWords, String statues, String State) {
        model.loadVisits(Version, StartTime, EndTime, PageNum, PageSize, SelectType, Type, keyWords, statues, State, new VisitDataSource.VisitListCallback() {
            @Override
            public void onVisitsLoaded(ArrayList<GetVisitListBean> data) {
                // the view may have been detached while the request was running
                if (view != null) {
                    view.showVisitList(data);
                }
            }
        });
    }

    public void loadRegionals() {
        // Called before the request with no null check, so loadRegionals must not run after
        // detach.
        view.showProgress();
        model.loadRegionals(new VisitDataSource.RegionalCallback() {
            @Override
            public void onRegionalsLoaded(ArrayList<GetRegionalBean> data) {
                if (view != null) {
                    // hideProgress is called before the list is shown, each time regions
                    // arrive.
                    view.hideProgress();
                    view.showRegionalList(data);
                }
            }
        });
    }

    /**
     * Only clears the reference; a request already under way still completes, and its callback
     * then finds the view null.
     */
    public void detach() {
        if (view != null) {
            view = null;
        }
    }
}
