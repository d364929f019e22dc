/*
 * Loads the home tab's remote data and hands it back through callbacks or stores it locally. Each
 * load reads the member ID and, for some, the access token from AppSettings, so these must already
 * be stored. Banner, area and dealer requests are signed by a ParamSigner, and the same signer's
 * cipher decrypts the reply before GsonUtil parses it; farming and scan rule replies are used
 * without decrypting. Callbacks get 0 on success and -1 on any failure, while dealer authorization
 * and scan rules report nothing and only write preferences or the local database.
 */
package com.obrevio.hmapp.znf.fragment.tabindexfragment.model;

import android.util.Log;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.google.gson.Gson;
import com.obrevio.hmapp.sdklibrary.util.GsonUtil;
import com.obrevio.hmapp.znf.HMApplication;
import com.obrevio.hmapp.znf.data.NewInvoiceRecord;
import com.obrevio.hmapp.znf.entity.BannerEntiy;
import com.obrevio.hmapp.znf.entity.DealerResultEntity;
import com.obrevio.hmapp.znf.entity.GetAreaListBean;
import com.obrevio.hmapp.znf.entity.NewInvoiceBean;
import com.obrevio.hmapp.znf.entity.NewInvoiceObject;
import com.obrevio.hmapp.znf.util.AppSettings;
import com.obrevio.hmapp.znf.util.HttpUtil;
import com.obrevio.hmapp.znf.util.HttpUtil2;
import com.obrevio.hmapp.znf.util.ParamSigner;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

import org.xutils.DbManager;
import org.xutils.common.Callback;
import org.xutils.ex.DbException;
import org.xutils.x;

public class TabIndexDataSourceImpl implements TabIndexDataSource {

    /**
     * Requests the carousel adverts with a signed GET and reports the parsed entity with 0 only
     * when the decrypted reply's code is "0"; every other outcome, including a decrypt or parse
     * exception, reports -1 with a null entity.
     */
    @Override
    public void loadBanners(final BannerCallback callback) {
        String memberId = (String) AppSettings.getInstance().getPreference("HMMemberId", "");
        String access_token = (String) AppSettings.getInstance().getPreference("HMACCESSTOKEN", "");
        // LinkedHashMap keeps the parameters in insertion order for signing and URL building.
        Map<String, Object> params = new LinkedHashMap<>();
        params.put("MemberID", memberId);
        params.put("Access_Token", access_token);
        params.put("AdvertisementCode", "carousel");
        // Final so the callback below can decrypt the reply with the same signer's cipher.
        final ParamSigner signer = new ParamSigner(params);
        String url = HttpUtil2.buildUrl("https://api.farmservice.example:6006/HMApi/MyInfo/Carousel", signer.sign(params));
        HttpUtil2.get(url, new Callback.CommonCallback() {

            @Override
            public void onSuccess(Object result) {
                handleResponse((String) result);
            }

            public void handleResponse(String json) {
                Log.i("获取到的加密数据 加密结果 ", json);
                try {
                    String mData = signer.getCipher().decrypt(json);
                    Log.i("获取到的加密数据 被解密后", mData);
                    BannerEntiy entiy = GsonUtil.GsonToBean(mData, BannerEntiy.class);
                    // A null entity or null code throws here and lands in the catch, which also
                    // reports -1.
                    if (entiy.getCode().equals("0")) {
                        callback.onBannersLoaded(0, entiy);
                    } else {
                        Log.i("获取到的加密数据 被解密后", "1");
                        callback.onBannersLoaded(-1, null);
                    }
                } catch (Exception e) {
                    Log.i("获取到的加密数据 被解密后", "2");
                    e.printStackTrace();
                    callback.onBannersLoaded(-1, null);
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                ex.printStackTrace();
                Log.i("获取到的加密数据 被解密后", "3");
                callback.onBannersLoaded(-1, null);
            }

            @Override
            public void onCancelled(Callback.CancelledException cex) {
                cex.printStackTrace();
                Log.i("获取到的加密数据 被解密后", "4");
                callback.onBannersLoaded(-1, null);
            }

            // Left empty because each outcome is already reported once by onSuccess, onError or
            // onCancelled.
            @Override
            public void onFinished() {
            }
        });
    }

    /**
     * Posts the member ID and a tops value of 3 as plain, unsigned parameters and passes the raw
     * reply string through with 0; a Volley error gives -1 and an empty string.
     */
    @Override
    public void loadFarmingInfo(final FarmingCallback callback) {
        Map<String, String> map = new HashMap<String, String>();
        map.put("MemberID", (String) AppSettings.getInstance().getPreference("HMMemberId", ""));
        map.put("tops", "3");
        HttpUtil2.buildUrl("https://api.farmservice.example:6006/HMApi/FarmingInfomation/FarmingInfomationList", map);
        String urlsq = "https://api.farmservice.example:6006/HMApi/FarmingInfomation/FarmingInfomationList";
        HttpUtil.post(HMApplication.getContext(), urlsq, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                handleResponse(response);
            }

            public void handleResponse(String response) {
                callback.onFarmingLoaded(0, response);
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                callback.onFarmingLoaded(-1, "");
            }
        }, map);
    }

    /**
     * Posts signed member, identity, version, IP and client fields. A reply with code "0" stores
     * the post code under HMPOSTNAME and reports it with 0. A non-zero code reports the server's
     * msg with -1, and any network, decrypt or parse failure reports the same generic failure text
     * with -1.
     */
    @Override
    public void loadAreaInfo(final String hmVersion, final AreaCallback callback) {
        Log.i("当前的时候1：", "" + System.currentTimeMillis());
        String memberId = (String) AppSettings.getInstance().getPreference("HMMemberId", "");
        Map<String, Object> params = new LinkedHashMap<>();
        params.put("MemberID", memberId);
        params.put("IdentityCode", String.valueOf(AppSettings.getInstance().getPreference("HMMEMBERTYPECODE", "")));
        params.put("Version", hmVersion);
        params.put("IP", String.valueOf(AppSettings.getInstance().getPreference("GETIPADDRESS", "")));
        params.put("Client","AndroId");
        final ParamSigner signer = new ParamSigner(params);
        // The signed map, not the raw params, is the body posted below.
        Map<String, String> sign = signer.sign(params);
        HttpUtil2.buildUrl("https://salesman.farmservice.example:6010/V1/BaseData/Posts", sign);

        Log.i("当前的时候加密：", "" + System.currentTimeMillis());

        HttpUtil.post(HMApplication.getContext(),
                "https://salesman.farmservice.example:6010/V1/BaseData/Posts", new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        handleResponse(response);
                    }

                    public void handleResponse(String response) {
                        try {
                            Log.i("当前的时候2：", "" + System.currentTimeMillis());
                            // Both try blocks report the same message, so any exception from
                            // decrypting, parsing or a missing result or post field ends on one
                            // failure path.
                            try {

                                String result = signer.getCipher().decrypt(response);
                                Log.i("大区详情result222：", result);
                                GetAreaListBean getAreaListBean = GsonUtil.GsonToBean(result, GetAreaListBean.class);
                                // A null parse result reports the generic failure message with -1.
                                if (getAreaListBean != null) {
                                    if (getAreaListBean.code.equals("0")) {
                                        // Stored before the callback runs, so code reacting to it
                                        // can already read HMPOSTNAME.
                                        AppSettings.getInstance().putPreference("HMPOSTNAME", getAreaListBean.result.post.Code);
                                        callback.onAreaLoaded(0, getAreaListBean.result.post.Code);
                                    } else {
                                        callback.onAreaLoaded(-1, getAreaListBean.msg);
                                    }
                                } else {
                                    callback.onAreaLoaded(-1, "获取大区信息失败，请稍后再试");
                                }


                            } catch (Exception e) {
                                e.printStackTrace();
                                callback.onAreaLoaded(-1, "获取大区信息失败，请稍后再试");
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            callback.onAreaLoaded(-1, "获取大区信息失败，请稍后再试");
                        }
                    }
                },
                new Response.ErrorListener() {

                    @Override
                    public void onErrorResponse(VolleyError error) {
                        callback.onAreaLoaded(-1, "获取大区信息失败，请稍后再试");
                    }
                }, sign);
    }

    /**
     * Fetches the dealer authentication status with a signed GET and keeps it only in preferences;
     * no caller is notified, and failures are just printed.
     */
    @Override
    public void checkDealerAuth() {
        String memberId = (String) AppSettings.getInstance().getPreference("HMMemberId", "");
        String memberTypeCode = (String) AppSettings.getInstance().getPreference("HMMEMBERTYPECODE", "");
        Map<String, Object> params = new LinkedHashMap<>();
        params.put("MemberID", memberId);
        params.put("MemberTypeCode", memberTypeCode);
        final ParamSigner signer = new ParamSigner(params);
        String url = HttpUtil2.buildUrl("https://api.farmservice.example:6006/HMApi/MemberApi/GetDealerAuthentication", signer.sign(params));
        HttpUtil2.get(url, new Callback.CommonCallback() {
            @Override
            public void onSuccess(Object result) {
                handleResponse((String) result);
            }

            public void handleResponse(String json) {
                Log.i("获取到的加密数据 加密结果 ", json);
                try {
                    String mData = signer.getCipher().decrypt(json);
                    Log.i("渠道商认证结果2222：", mData);
                    DealerResultEntity resultEntity = GsonUtil.GsonToBean(mData
                            , DealerResultEntity.class);
                    if (resultEntity.getCode().equals("0")) {
                        // Stores the approval status and client code, then reads the client code
                        // back to choose the member kind: an empty code marks a tradesman, any
                        // other a dealer.
                        AppSettings.getInstance().putPreference("DEALERRZRESULTCODE", resultEntity.getApproveStatusCode());
                        AppSettings.getInstance().putPreference("DEALERRZCODE", resultEntity.getClientCode());
                        if (String.valueOf(AppSettings.getInstance().getPreference("DEALERRZCODE", ""))
                                .equals("")
                                ) {
                            AppSettings.getInstance().putPreference("", "Tradesman");
                        } else {
                            AppSettings.getInstance().putPreference("", "Dealer");//渠道商
                        }
                    }
                } catch (Exception e) {
                    // A decrypt, parse or null-code failure is caught here before any preference
                    // is written.
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                ex.printStackTrace();
            }

            @Override
            public void onCancelled(Callback.CancelledException cex) {
                cex.printStackTrace();
            }

            @Override
            public void onFinished() {

            }
        });
    }

    /**
     * Fetches scan code rules with an unsigned GET carrying the member ID and access token; a
     * reply with code "0" replaces the stored rules, while errors and cancellation are ignored.
     */
    @Override
    public void loadScanCodeRules() {
        String access_token = String.valueOf(AppSettings.getInstance().getPreference("HMACCESSTOKEN", ""));
        String userID = String.valueOf(AppSettings.getInstance().getPreference("HMMemberId", ""));
        Map<String, String> map = new HashMap<>();
        map.put("MemberID", userID);
        map.put("Access_Token", access_token);
        Log.i("访问网址：", "https://api.farmservice.example:6006/HMApi/CropApi/CropsOptionFirstPart");
        String url = HttpUtil2.buildUrl("https://api.farmservice.example:6006/HMApi/SaleBook/GetScanCodeRule", map);

        HttpUtil2.get(url, new Callback.CommonCallback() {
            @Override
            public void onSuccess(Object result) {
                handleResponse((String) result);
            }

            public void handleResponse(String json) {
                Log.i("获取远程数据", json);

                // This reply is parsed as plain JSON with Gson rather than decrypted.
                Gson gson = new Gson();
                NewInvoiceObject object = gson.fromJson(json, NewInvoiceObject.class);
                if (object.getCode().equals("0")) {
                    ArrayList<NewInvoiceBean> olist = object.getOlist();
                    saveScanCodeRules(olist);
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {

            }

            @Override
            public void onCancelled(Callback.CancelledException cex) {

            }

            @Override
            public void onFinished() {

            }
        });
    }

    /**
     * Writes the rules into the NewInvoiceRecord table, copying only the product name and scan
     * code prefix of each bean.
     */
    private void saveScanCodeRules(ArrayList<NewInvoiceBean> olist) {
        try {
            DbManager dbManager = x.getDb(HMApplication.getDaoConfig());
            // An empty list skips the delete, so the previously stored rules stay in place.
            if (olist.size() != 0) {
                // clear the stored rules before saving the new ones
                dbManager.delete(NewInvoiceRecord.class);
            }
            // Records are saved one at a time; a DbException ends the loop, so after the clear
            // only the records saved before it remain.
            for (int i = 0; i < olist.size(); i++) {
                NewInvoiceBean bean = olist.get(i);
                NewInvoiceRecord record = new NewInvoiceRecord();
                record.setProductName(bean.getProductName());
                record.setScanCodePrefix(bean.getScanCodePrefix());
                dbManager.save(record);
            }
        } catch (DbException e) {
            e.printStackTrace();
        }
    }
}
