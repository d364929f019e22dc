/*
 * Declares the home tab's data loads: three report through their own callback an int code with a
 * parsed entity or string, while dealer authorization and scan code rules load without a callback.
 */
package com.obrevio.hmapp.znf.fragment.tabindexfragment.model;

import com.obrevio.hmapp.znf.entity.BannerEntiy;

public interface TabIndexDataSource {

    interface BannerCallback {
        void onBannersLoaded(int code, BannerEntiy entiy);
    }

    interface FarmingCallback {
        void onFarmingLoaded(int code, String result);
    }

    interface AreaCallback {
        void onAreaLoaded(int code, String result);
    }

    // 加载Banner列表
    void loadBanners(BannerCallback callback);

    // 加载农事资讯列表
    void loadFarmingInfo(FarmingCallback callback);

    // 加载大区信息
    void loadAreaInfo(String hmVersion, AreaCallback callback);

    // 验证渠道商权限
    void checkDealerAuth();

    // 加载扫码规则
    void loadScanCodeRules();
}
