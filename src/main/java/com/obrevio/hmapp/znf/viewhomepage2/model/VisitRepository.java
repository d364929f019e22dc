/*
 * Fetches visit lists and region lists over HTTP and hands each result to a callback as an
 * ArrayList. For visits, the query fields go into a VisitSearchListBean2, tokened with the current
 * Unix seconds and wrapped in a BeanParent. The wrapper is serialized and encrypted with a key
 * made from fresh random digits, and the reply is decrypted with that same Encryptor. For regions,
 * ParamSigner signs an empty parameter map, and its Encryptor decrypts the reply. In both paths
 * the list starts empty, is filled only by a reply whose code is 0, and is passed on when the
 * request finishes.
 */
package com.obrevio.hmapp.znf.viewhomepage2.model;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.obrevio.hmapp.sdklibrary.util.GsonUtil;
import com.obrevio.hmapp.znf.entity.BeanParent;
import com.obrevio.hmapp.znf.entity.FilterStatuesBean;
import com.obrevio.hmapp.znf.util.AppSettings;
import com.obrevio.hmapp.znf.util.Base64Utils;
import com.obrevio.hmapp.znf.util.DateUtil;
import com.obrevio.hmapp.znf.util.Encryptor;
import com.obrevio.hmapp.znf.util.HttpUtil2;
import com.obrevio.hmapp.znf.util.ParamSigner;
import com.obrevio.hmapp.znf.util.SignUtil;
import com.obrevio.hmapp.znf.viewhomepage2.entity.GetRegionalBean;
import com.obrevio.hmapp.znf.viewhomepage2.entity.GetRegionalObject;
import com.obrevio.hmapp.znf.viewhomepage2.entity.GetVisitListBean;
import com.obrevio.hmapp.znf.viewhomepage2.entity.GetVisitListObject;
import com.obrevio.hmapp.znf.viewhomepage2.entity.VisitSearchListBean2;
import android.util.Log;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class VisitRepository implements VisitDataSource {


    /**
     * Bound to the main looper, so loadVisits delivers its list on the UI thread whatever thread
     * the HTTP callback runs on; loadRegionals does not use it.
     */
    Handler handler = new Handler(Looper.getMainLooper());

    @Override
    public void loadVisits(String Version, final String StartTime, final String EndTime, final String PageNum, final String PageSize, String SelectType, final String Type, final String keyWords, final String statues, String State, final VisitListCallback callback) {
        // Final so the anonymous callback can fill it and later pass this same instance to the
        // caller's callback.
        final ArrayList<GetVisitListBean> visits = new ArrayList<>();

        // A time still holding its fixed label text is sent as an empty string, meaning no bound;
        // EndTime and StartTime must be non-null, since equals is called on them.
        final String endTime = EndTime.equals("结束时间") ? "" : EndTime;
        final String startTime = StartTime.equals("开始时间") ? "" : StartTime;
        // The same timestamp goes into the token below and into the wrapper through setA, so both
        // come from one value.
        final String t = DateUtil.currentUnixSeconds();
        final VisitSearchListBean2 visitSearchListBean = new VisitSearchListBean2();
        visitSearchListBean.setVersion(Version);
        visitSearchListBean.setIP(String.valueOf(AppSettings.getInstance().getPreference("GETIPADDRESS", "")));
        visitSearchListBean.setIdentityCode(String.valueOf(AppSettings.getInstance().getPreference("HMMEMBERTYPECODE", "")));
        visitSearchListBean.setEndTime(endTime);
        visitSearchListBean.setStartTime(startTime);
        // Concatenating with an empty string turns a null PageNum or PageSize into the text null.
        visitSearchListBean.setPageNum(PageNum + "");
        visitSearchListBean.setPageSize(PageSize + "");
        visitSearchListBean.setSelectType(SelectType);
        visitSearchListBean.setClient("AndroId");
        visitSearchListBean.setType(Type);
        visitSearchListBean.setKeyWords(keyWords);
        // Must stay after every setter: getAllData reads the fields at this moment, so a field set
        // later would not be covered by the token.
        visitSearchListBean.setMToken(SignUtil.signRequest(visitSearchListBean.getAllData(), t));
        BeanParent beanParent = new BeanParent();
        beanParent.setA(t);
        beanParent.setN(visitSearchListBean);
        String jsonP = GsonUtil.GsonString(beanParent);
        // A fresh random digit string for each request; it keys the Encryptor, and its
        // digitsToLetters form is appended to the ciphertext.
        String randomCount = SignUtil.randomDigits();
        String signatureStr = SignUtil.digitsToLetters(randomCount);

        // Kept final because handleResponse decrypts the reply with this same instance, so the key
        // that encrypted the request also reads the reply.
        final Encryptor encryptor = new Encryptor(randomCount);   //随机因子为秘钥
        String encoderStr = null;

        try {
            encoderStr = encryptor.encrypt(jsonP);  //加密结果
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The letter form of the key follows the ciphertext directly, with no separator.
        encoderStr += signatureStr;  //签名参数

        Map<String, String> map = new HashMap<>();
        map.put("A", encoderStr);
        //区域对象
        FilterStatuesBean filterStatuesBean = new FilterStatuesBean();
        // The statues argument travels outside the encrypted payload, as Base64 of its JSON form
        // under key C, while the encrypted query sits under key A.
        filterStatuesBean.statues = statues;
        Log.d("显示选择的大区数据 上传参数：", statues);
        String s = Base64Utils.encodeBase64(GsonUtil.GsonString(filterStatuesBean));
        map.put("C", s);
        GsonUtil.GsonString(map);
        String url = HttpUtil2.buildUrl("https://service.example:6010/V1/Visit/GetVisitInfoListData", map);
        HttpUtil2.execute(url, new org.xutils.common.Callback.CommonCallback() {
            @Override
            public void onSuccess(Object result) {
                handleResponse((String) result);
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                ex.printStackTrace();
            }

            @Override
            public void onCancelled(org.xutils.common.Callback.CancelledException cex) {
                cex.printStackTrace();
            }

            // onFinished follows success, error and cancellation alike, so the callback receives
            // the list in every outcome, empty unless handleResponse added to it.
            @Override
            public void onFinished() {
                //加载进版列表
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        callback.onVisitsLoaded(visits);
                    }
                });


            }

            public void handleResponse(String s) {
                Log.i("获取到的加密数据 加密结果 ", s);
                try {
                    //解密返回数据
                    String enCryptStr = encryptor.decrypt(s);
                    Log.i("获取到的加密数据 被解密后", enCryptStr);
                    JSONObject jsonObject = new JSONObject(enCryptStr);
                    String code = jsonObject.getString("code");

                    // Example: a reply with code 1 returns here and the callback gets an empty
                    // list; getString also accepts a numeric code, so 0 written as a number
                    // passes, and the parsed object then checks the code again as a number.
                    if (!code.equals("0")) {
                        return;
                    }
                    GetVisitListObject getVisitListObject = GsonUtil.GsonToBean(enCryptStr, GetVisitListObject.class);
                    if (getVisitListObject != null && getVisitListObject.getCode() == 0) {
                        // Appends to the list captured from loadVisits rather than replacing it,
                        // so the callback sees this same instance.
                        visits.addAll(getVisitListObject.getResult());
                    }

                } catch (Exception e) {
                    Log.e("VisitRepository", "visit list reply could not be read", e);

                }
            }
        });

    }



    @Override
    public void loadRegionals(final RegionalCallback callback) {
        // Filled by handleResponse and passed to the callback in onFinished, empty unless a reply
        // with code 0 was read.
        final ArrayList<GetRegionalBean> regions = new ArrayList<>();

        //Visit/GetRegionalManagerInfo
        //区域获取动态数据

        HashMap<String, Object> map = new HashMap<>();
        // The map starts empty, so the request carries only what sign returns; the same
        // ParamSigner must be kept because its Encryptor reads the reply.
        final ParamSigner paramSigner = new ParamSigner(map);
        GsonUtil.GsonString(paramSigner.sign(map));

        String url = HttpUtil2.buildUrl("https://service.example:6010/V1/Visit/GetRegionalManagerInfo", paramSigner.sign(map));

        HttpUtil2.execute(url, new org.xutils.common.Callback.CommonCallback() {

            @Override
            public void onSuccess(Object s) {
                handleResponse((String) s);
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                ex.printStackTrace();
            }

            @Override
            public void onCancelled(org.xutils.common.Callback.CancelledException cex) {
                cex.printStackTrace();
            }

            // Called directly rather than through the main-looper handler, so the callback runs on
            // whatever thread HttpUtil2 delivers onFinished on.
            @Override
            public void onFinished() {

                //加载动态区域
                callback.onRegionalsLoaded(regions);
            }

            public void handleResponse(String s) {
                Log.i("获取到的加密数据 加密结果 ", s);
                try {
                    //解密返回数据
                    String enCryptStr = paramSigner.getEncryptor().decrypt(s);
                    Log.i("获取到的加密数据 被解密后", enCryptStr);
                    JSONObject jsonObject = new JSONObject(enCryptStr);
                    String code = jsonObject.getString("code");

                    // Any code other than 0 ends here, leaving the region list empty for
                    // onFinished.
                    if (!code.equals("0")) {
                        return;
                    }
                    GetRegionalObject getRegionalObject = GsonUtil.GsonToBean(enCryptStr, GetRegionalObject.class);
                    if (getRegionalObject != null && getRegionalObject.getCode() == 0) {
                        regions.addAll(getRegionalObject.getResult());
                    }

                } catch (Exception e) {
                    Log.e("VisitRepository", "region reply could not be read", e);

                }
            }
        });
    }
}
