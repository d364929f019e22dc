/*
 * Loads a paged list of followed people and shows it in a pull-to-refresh list. Each request signs
 * a bean of member fields, wraps it with a timestamp, serializes it to JSON and encrypts it with a
 * newly generated AES key. The letter form of that key is appended to the ciphertext, and the
 * result is posted as parameter "A". The reply is decrypted with the same cipher, and its rows go
 * into the static attentionPersons list; the first non-empty reply builds the adapter. pageIndex
 * holds the last page asked for: refresh resets it to 0, load-more raises it, and a failed page
 * lowers it again.
 */
package com.obrevio.hmapp.collection.fragment;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.obrevio.hmapp.R;
import com.obrevio.hmapp.sdklibrary.util.GsonUtil;
import com.obrevio.hmapp.znf.BaseFragment2;
import com.obrevio.hmapp.znf.adapter.AttentionPersonAdapter;
import com.obrevio.hmapp.znf.entity.AttentionPersonBean;
import com.obrevio.hmapp.znf.entity.BeanParent;
import com.obrevio.hmapp.znf.entity.GetAttentionPersonBean;
import com.obrevio.hmapp.znf.util.AesCipher;
import com.obrevio.hmapp.znf.util.AppInfoUtil;
import com.obrevio.hmapp.znf.util.AppSettings;
import com.obrevio.hmapp.znf.util.DateUtil;
import com.obrevio.hmapp.znf.util.HttpUtil;
import com.obrevio.hmapp.znf.util.SignUtil;
import com.obrevio.hmapp.znf.view.XListView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 我关注的人 fragment
 */
public class AttentionPersonFragment extends BaseFragment2 implements XListView.XListViewListener {
    @org.xutils.view.annotation.ViewInject(value = R.id.lv_attention_person)
    private XListView listView;
    /**
     * Null until the first non-empty reply; the response handler tests it to choose between
     * building the adapter and appending rows.
     */
    private AttentionPersonAdapter adapter;

    /**
     * Zero-based number of the last page requested.
     */
    private int pageIndex = 0;
    /**
     * Static, so every instance of this fragment shares one list and it outlives any one of them;
     * onRefresh empties it and updateList replaces it.
     */
    public static List<GetAttentionPersonBean.AttentionMge> attentionPersons = new ArrayList<>();

    @Override
    public int getLayoutResId() {
        return R.layout.fragment_attentionperson;
    }

    @Override
    public void onViewReady() {
        listView.setXListViewListener(this);
        listView.setPullLoadEnable(true);
        listView.setPullRefreshEnable(true);
        listView.setRefreshTime("刚刚");
        // The first load passes refresh false, so the reply stops neither list indicator.
        loadAttentionPersons(false, pageIndex);
    }

    /**
     * refresh true means the call came from a pull gesture, so the reply must stop an indicator:
     * page 0 stops the refresh header, and any other page stops the load-more footer.
     */
    private void loadAttentionPersons(final boolean refresh, final int page) {

        // This one timestamp feeds both the signature and the envelope's A field, so both must use
        // the same value.
        String a = DateUtil.currentUnixSeconds();
        AttentionPersonBean attentionPersonBean = new AttentionPersonBean();
        attentionPersonBean.setMemberID(String.valueOf(AppSettings.getInstance().getPreference("HMMemberId", "")));
        attentionPersonBean.setVersion(AppInfoUtil.getVersionName(getContext()));
        attentionPersonBean.setIP(String.valueOf(AppSettings.getInstance().getPreference("GETIPADDRESS", "")));
        attentionPersonBean.setPageIndex(String.valueOf(page + ""));
        attentionPersonBean.setClient("AndroId");
        // The signature covers the bean's fields as set above, and only then is MToken set; a
        // field changed after this point would not be covered.
        String signature = SignUtil.signRequest(attentionPersonBean.getAllData(), a);
        attentionPersonBean.setMToken(signature);

        BeanParent beanParent = new BeanParent();
        beanParent.setA(a);
        beanParent.setN(attentionPersonBean);

        String sendData = GsonUtil.GsonString(beanParent);
        // 生成密钥
        String aesKey = SignUtil.randomDigits();
        // lastStr is the key in letter form, appended to the ciphertext so the request carries its
        // own key.
        final String lastStr = SignUtil.digitsToLetters(aesKey);

        // Final because the response listener decrypts the reply with this same cipher and key.
        final AesCipher aes = new AesCipher(aesKey);
        String str = null;
        try {
            str = aes.encrypt(sendData);
        } catch (Exception e) {
            e.printStackTrace();
        }
        str = str + lastStr;
        Map<String, String> params = new HashMap<>();
        params.put("A", str);
        HttpUtil.postRequest(getActivity(), "https://nyq.service.example:6009/NYCircleAPI/FocusOnApi/GetFocusOn",
                new Response.Listener() {
                    @Override
                    public void onResponse(Object o) {
                        String rawData = (String) o;
                        try {
                            rawData = aes.decrypt(rawData);
                            //将解密数据解析成bean对象
                            GetAttentionPersonBean GetAttentionPersonBean = GsonUtil.GsonToBean(rawData, GetAttentionPersonBean.class);
                            // An empty page leaves the list as it is and does not roll back
                            // pageIndex, so the next load-more asks for the page after it.
                            if (GetAttentionPersonBean.result.size() > 0) {
                                // With no adapter yet, updateList adopts the reply list. Otherwise
                                // rows are appended, even for page 0, because onRefresh has
                                // already emptied the list; for example, a refresh that returns 10
                                // rows yields 10 rows.
                                if (page == 0 || adapter == null) {
                                    if (adapter == null) {
                                        updateList(GetAttentionPersonBean.result);
                                    } else {
                                        attentionPersons.addAll(GetAttentionPersonBean.result);
                                        adapter.notifyDataSetChanged();
                                    }
                                } else {
                                    attentionPersons.addAll(GetAttentionPersonBean.result);
                                    adapter.notifyDataSetChanged();
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            // Decryption or parse failure rolls back only if this page is still
                            // the latest one asked for. For example, page 2 failing while
                            // pageIndex is 2 sets it to 1, so the next load-more asks for page 2
                            // again; if a refresh reset pageIndex to 0 in the meantime, it is left
                            // alone.
                            if (page > 0 && page == pageIndex) pageIndex--;
                        }
                        // Runs whether or not the reply parsed, so the indicator never stays
                        // spinning.
                        if (refresh) {
                            if (page == 0) listView.stopRefresh(); else listView.stopLoadMore();
                        }
                    }
                }, new com.android.volley.Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError volleyError) {
                        if (page > 0 && page == pageIndex) pageIndex--;
                        if (refresh) {
                            if (page == 0) listView.stopRefresh(); else listView.stopLoadMore();
                        }
                    }
                }, params);

    }

    private void updateList(List<GetAttentionPersonBean.AttentionMge> attentionPersons) {
        // The parameter hides the static field, so this. is needed; the assignment makes the
        // adapter and later appends share the reply's list object.
        this.attentionPersons = attentionPersons;
        if (adapter == null) {
            adapter = new AttentionPersonAdapter(getContext(), this.attentionPersons);
            listView.setAdapter(adapter);
        } else {
            adapter.notifyDataSetChanged();
        }
    }

    // 下拉刷新
    @Override
    public void onRefresh() {
        // Emptied before the request so old rows disappear at once; notify is skipped if no
        // adapter exists yet.
        attentionPersons.clear();
        if (adapter != null) adapter.notifyDataSetChanged();
        pageIndex = 0;
        loadAttentionPersons(true, 0);
    }

    // 加载更多
    @Override
    public void onLoadMore() {
        // pageIndex is moved back when a page fails, so the next load-more asks for it again.
        pageIndex++;
        loadAttentionPersons(true, pageIndex);
    }

    private void saveCollectInfo(String info) {
        AppSettings.getInstance().putPreference("SHOUCANG_ZIXUN", info);
    }
}
