/*
 * Each load hands its result to a callback rather than returning it. loadVisits takes its whole
 * query as strings and delivers GetVisitListBean entries; loadRegionals takes no query and
 * delivers GetRegionalBean entries.
 */
package com.obrevio.hmapp.znf.viewhomepage2.model;

import com.obrevio.hmapp.znf.viewhomepage2.entity.GetRegionalBean;
import com.obrevio.hmapp.znf.viewhomepage2.entity.GetVisitListBean;

import java.util.ArrayList;

/**
 * Where the visit home page gets its visit records and its regions from.
 */
public interface VisitDataSource {

    void loadVisits(String Version, String StartTime, String EndTime, String PageNum, String PageSize, String SelectType, String Type, String keyWords, String statues, String State, VisitListCallback callback);

    void loadRegionals(RegionalCallback callback);

    interface VisitListCallback {
        void onVisitsLoaded(ArrayList<GetVisitListBean> data);
    }

    interface RegionalCallback {
        void onRegionalsLoaded(ArrayList<GetRegionalBean> data);
    }
}
