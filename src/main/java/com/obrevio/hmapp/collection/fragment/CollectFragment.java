/*
 * Shows the member's collected friend-circle posts in a pull-to-refresh XListView and lets each
 * row cancel its collection. onViewReady builds the list and requests page 0; onRefresh and
 * onLoadMore both go through loadCollects. Each request fills a bean, signs it with a timestamp,
 * wraps it in BeanParent and serializes it to JSON. The JSON is encrypted with an AesCipher keyed
 * by fresh random digits, and the reply is decrypted with that same cipher. The shared collects
 * list backs CollectAdapter, and the "SHOUCANG_JIANCE" preference holds the last refresh time that
 * stopRefreshLoad reads.
 */
package com.obrevio.hmapp.collection.fragment;

import android.content.Intent;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.obrevio.hmapp.R;
import com.obrevio.hmapp.sdklibrary.util.GsonUtil;
import com.obrevio.hmapp.znf.BaseFragment2;
import com.obrevio.hmapp.znf.activity.UserDetailsActivity;
import com.obrevio.hmapp.znf.entity.BeanParent;
import com.obrevio.hmapp.znf.entity.CancelStateBean;
import com.obrevio.hmapp.znf.entity.CollectFarmerGroupBean;
import com.obrevio.hmapp.znf.entity.CollectGroupBean;
import com.obrevio.hmapp.znf.entity.DeteleCollectFarmerGroupBean;
import com.obrevio.hmapp.znf.util.AesCipher;
import com.obrevio.hmapp.znf.util.AppInfoUtil;
import com.obrevio.hmapp.znf.util.AppSettings;
import com.obrevio.hmapp.znf.util.Base64Utils;
import com.obrevio.hmapp.znf.util.DateFormatter;
import com.obrevio.hmapp.znf.util.DateUtil;
import com.obrevio.hmapp.znf.util.HttpUtil;
import com.obrevio.hmapp.znf.util.ImageLoader2;
import com.obrevio.hmapp.znf.util.SignUtil;
import com.obrevio.hmapp.znf.util.ToastUtil2;
import com.obrevio.hmapp.znf.view.XCRoundRectImageView;
import com.obrevio.hmapp.znf.view.XListView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class CollectFragment extends BaseFragment2 implements XListView.XListViewListener {
    @org.xutils.view.annotation.ViewInject(value = R.id.lv_collect_nongyouquan)
    private XListView listView;
    /**
     * Index of the page to request next. It is reset to 0 for a refresh and becomes 1 after a
     * refresh reply. A load-more reply advances it only when rows come back: refresh requests 0
     * and sets 1, then load more requests 1 and a non-empty reply sets 2.
     */
    private int page = 0;
    private CollectAdapter adapter;
    /**
     * Backing list read directly by CollectAdapter and the click handlers. It is created in
     * onViewReady, so none of them may run before that.
     */
    public ArrayList<CollectGroupBean.Collect> collects;

    /**
     * 获取布局资源ID
     *
     * @return 布局ID
     */
    @Override
    public int getLayoutResId() {
        return R.layout.fragment_nongyou_circle;
    }

    /**
     * 初始化列表并加载第一页数据
     */
    @Override
    public void onViewReady() {
        collects = new ArrayList<>();
        adapter = new CollectAdapter();
        listView.setXListViewListener(this);
        listView.setPullLoadEnable(true);
        listView.setPullRefreshEnable(true);
        listView.setRefreshTime("刚刚");
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Converts a list position to a collects index by subtracting one. A tap at
                // position 0 is clamped to index 0 rather than ignored, so positions 0 and 1 both
                // open the first item.
                int _position = position - 1;
                if (_position < 0){
                    _position = 0;
                }
                // With no data loaded the tap does nothing.
                if (collects.size() != 0){
                    Intent intent = new Intent(getActivity(),UserDetailsActivity.class);
                    String MemberID = collects.get(_position).getMemberID()+"";
                    intent.putExtra("DynamicID",collects.get(_position).DynamicContents.DynamicID);
                    intent.putExtra("MemberID",MemberID);
                    startActivity(intent);
                }
            }
        });
        // page is reset before the first request because loadCollects sends the current page value
        // even for a refresh.
        page = 0;
        loadCollects(true);
        // This stores the current time in milliseconds as the refresh baseline that
        // stopRefreshLoad compares against.
        saveCollectTime(String.valueOf(System.currentTimeMillis()));
    }
    /**
     * Requests one page. With refresh true, a successful reply replaces the list and sets page to
     * 1. With refresh false, the rows are appended, and page advances only if the reply held rows.
     */
    private void loadCollects(final boolean refresh) {
        //请求签名用的时间戳
        String timestamp = DateUtil.currentUnixSeconds();
        //收藏列表的请求参数
        CollectFarmerGroupBean bean = new CollectFarmerGroupBean();
        // The stored preference object is turned into a string by appending "", so an unset member
        // id is sent as an empty string.
        bean.setMemberID(AppSettings.getInstance().getPreference("HMMemberId", "") + "");
        bean.setVersion(AppInfoUtil.getVersionName(getContext()));
        bean.setIP(AppSettings.getInstance().getPreference("GETIPADDRESS", "") + "");
        bean.setPageIndex(page + "");
        bean.setClient("AndroId");
        // Signs the values returned by getAllData at this point, so it runs after every other
        // field of the bean is set.
        bean.setMToken(SignUtil.signRequest(bean.getAllData(), timestamp));
        BeanParent beanParent = new BeanParent();
        beanParent.setA(timestamp);
        beanParent.setN(bean);

        //对传送的值进行加密
        String nayk = GsonUtil.GsonString(beanParent);
        // The digit string keys the cipher, and its letter form is appended to the ciphertext as
        // the request value. The same cipher instance is captured by the response handler to
        // decrypt the reply.
        String shuzi = SignUtil.randomDigits();
        String zimu = SignUtil.digitsToLetters(shuzi);
        final AesCipher cipher = new AesCipher(shuzi);
        String cipherString = null;
        // If encryption throws, cipherString stays null and the request is still sent, with "null"
        // in front of the appended letters.
        try {
            cipherString = cipher.encrypt(nayk);
        } catch (Exception e) {
            e.printStackTrace();
        }
        //加密后的字符
        String miyaozifu = cipherString + zimu;
        Map<String, String> map = new HashMap<>();
        map.put("A", miyaozifu);
        Log.i("收藏农友圈加密字符：",page+"");
        HttpUtil.post(getActivity(), "https://circle.farmnet.example:6009/NYCircleAPI/CollectionApi/GetCollectionForFriends", new Response.Listener() {
            @Override
            public void onResponse(Object response) {
                try {
                    // The Volley reply arrives as an Object and is cast to String before
                    // decryption. A decrypt or parse exception skips every list change below.
                    String jiemiAES = cipher.decrypt((String) response);
                    Log.i("收藏农友圈result：", jiemiAES);
                    CollectGroupBean responseBean = GsonUtil.GsonToBean(jiemiAES, CollectGroupBean.class);
                    // A refresh replaces the whole list and sets page to 1, whatever it was
                    // before. A load more with zero rows leaves page unchanged, so the next load
                    // more asks for the same page again.
                    if (refresh) {
                        collects.clear();
                        page = 1;
                    } else {
                        if (responseBean.result.size()>0){
                            page++;
                        }
                    }
                    collects.addAll(responseBean.result);
                    adapter.notifyDataSetChanged();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // Called after the try block, so the header and footer spinners stop even when
                // decrypting or parsing the reply threw.
                stopRefreshLoad();
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // On a network error the list and page are left as they were, and only the
                // spinners stop.
                stopRefreshLoad();
            }
        }, map);
    }



    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * Stores the time as a millisecond string, which stopRefreshLoad later parses back with
     * Long.valueOf.
     */
    private void saveCollectTime (String times){
        AppSettings.getInstance().putPreference("SHOUCANG_JIANCE", times);
    }

    /**
     * 下拉刷新
     */
    @Override
    public void onRefresh() {
        // The list is cleared and redrawn before the request, so it shows empty until the reply
        // arrives. page 0 is requested because loadCollects sends the current value.
        collects.clear();
        adapter.notifyDataSetChanged();
        page = 0;
        loadCollects(true);
    }
    /**
     * 加载更多
     */
    @Override
    public void onLoadMore() {
        // Sends the current page value unchanged; only the reply handler advances it.
        loadCollects(false);
    }


    /**
     * 结束刷新和加载，并更新列表的刷新时间
     */
    private void stopRefreshLoad() {
        listView.stopRefresh();
        listView.stopLoadMore();
        // The stored value is parsed as a long, so it must already be a number string. onViewReady
        // saves one before any reply can be delivered to the main thread.
        long oldTimes = Long.valueOf(String.valueOf(AppSettings.getInstance().getPreference("SHOUCANG_JIANCE","")));
        long nowTime = Long.valueOf(System.currentTimeMillis());
        String timedate = "";
        // The threshold is 24*60*60*1000 = 86,400,000 ms. When the last refresh was more than a
        // day ago, for example 25 hours, the full formatted date is shown.
        if ((nowTime - oldTimes) > (24*60*60*1000)){
            timedate = DateFormatter.toChineseMonthDay(String.valueOf(nowTime));
        }else {
            // Within a day, only the token after the first space of the formatted text is shown.
            // If there is no space, the label is left empty.
            if (DateFormatter.toChineseMonthDay(String.valueOf(nowTime)).split(" ").length>=2){
                timedate = DateFormatter.toChineseMonthDay(String.valueOf(nowTime)).split(" ")[1];
            }else {
                timedate = "";
            }
        }
        // Saving now means the next comparison measures the time since this refresh, not since the
        // fragment opened.
        saveCollectTime(String.valueOf(nowTime));
        listView.setRefreshTime(timedate);
    }

    /**
     * Adapter over the outer collects list. Each row's id is simply its position.
     */
    public class CollectAdapter extends BaseAdapter {
        private LayoutInflater inflater;
        @Override
        public int getCount() {
            return collects.size();
        }
        @Override
        public Object getItem(int position) {
            return collects.get(position);
        }
        @Override
        public long getItemId(int position) {
            return position;
        }
        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            ViewHolder holder = null;
            // Rows are inflated once and their child views cached in the tag, so recycled rows
            // skip findViewById.
            if (convertView == null) {
                holder = new ViewHolder();
                inflater = LayoutInflater.from(getActivity());
                convertView = inflater.inflate(R.layout.adapter_collect_nongyouquan, null);
                holder.portrait = (ImageView) convertView.findViewById(R.id.iv_collectPhoto_my);
                holder.nameText = (TextView) convertView.findViewById(R.id.tv_collect_name);
                holder.timeText = (TextView) convertView.findViewById(R.id.tv_collect_time);
                holder.contentText = (TextView) convertView.findViewById(R.id.tv_collect_nongyouquan_content);
                holder.deleteButton = (ImageView) convertView.findViewById(R.id.iv_collect_nongyouquan_delete);
                holder.contentImage = (XCRoundRectImageView) convertView.findViewById(R.id.iv_collect_nongyouquan_image);

                holder.shareImage = (XCRoundRectImageView) convertView.findViewById(R.id.iv_share_image);
                holder.shareDesc = (TextView) convertView.findViewById(R.id.text_share_desc3);
                holder.shareState = (LinearLayout) convertView.findViewById(R.id.state3);

                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();

            }

                CollectGroupBean.Collect message = collects.get(position);
                //按发布者身份选择默认头像
                int moren = 0;
                // Picks the placeholder portrait from the poster's identity code. The four known
                // codes map to their own images, and an unknown or missing code gets the default
                // image.
                if (collects != null && collects.get(position)!=null && collects.get(position).getDynamicContents()!=null && collects.get(position).getDynamicContents().getIdentityCode()!=null) {
                        if (collects.get(position).getDynamicContents().getIdentityCode().equals("User")) {
                                moren = R.mipmap.ic_register_select_user;
                        } else if (collects.get(position).getDynamicContents().getIdentityCode().equals("Farmer")) {
                                moren = R.mipmap.ic_register_select_farmer;
                        } else if (collects.get(position).getDynamicContents().getIdentityCode().equals("Expert")) {
                                moren = R.mipmap.ic_register_select_expert;
                        } else if (collects.get(position).getDynamicContents().getIdentityCode().equals("Dealer")) {
                                moren = R.mipmap.ic_register_select_dealer;
                        } else{
                                moren = R.mipmap.ic_register_select_default;
                        }
                } else {
                        moren = R.mipmap.ic_register_select_default;
                }
                        ImageLoader2.loadImageWithSize(message.MemberThumbnailPortrait,moren,holder.portrait);
                // Type "0" always hides the share panel. Any other type shows it when a share logo
                // or a share title is present, and hides it when both are null.
                if (collects.get(position).DynamicContents.getType().equals("0")){
                        holder.shareState.setVisibility(View.GONE);
                }else {
                        if (collects.get(position).DynamicContents.getShareLogo() != null || collects.get(position).DynamicContents.getShareTitle() != null){
                                holder.shareState.setVisibility(View.VISIBLE);
                                ImageLoader2.loadRoundedImage(collects.get(position).DynamicContents.getShareLogo(),R.drawable.nyq_home_publish_picture,holder.shareImage);
                                holder.shareDesc.setText(collects.get(position).DynamicContents.getShareTitle());
                        }else {
                                holder.shareState.setVisibility(View.GONE);
                        }
                }

                holder.nameText.setText(message.MemberName);
                holder.timeText.setText(collects.get(position).DynamicContents.DynamicCreateTime);
                // Content is stored Base64-encoded and decoded for display. A null or empty value
                // hides the text view.
                if (collects.get(position).DynamicContents.Content != null && !collects.get(position).DynamicContents.Content.equals("")) {
                        holder.contentText.setVisibility(View.VISIBLE);
                        holder.contentText.setText(Base64Utils.decodeBase64(collects.get(position).DynamicContents.Content));
                } else {
                        holder.contentText.setVisibility(View.GONE);
                }
                // The image view is shown whenever DynamicImg is non-null, even if the string is
                // empty.
                if (collects.get(position).DynamicContents.DynamicImg != null) {
                    holder.contentImage.setVisibility(View.VISIBLE);
                    int imgWidth = (int) getResources().getDimension(R.dimen.wushi);
                    ImageLoader2.loadDefaultPublishImage(collects.get(position).DynamicContents.DynamicImg,holder.contentImage);
                } else {
                        holder.contentImage.setVisibility(View.GONE);
                }

                // The listener is set again on every bind, so a recycled row cancels the item now
                // at its position, not the one it first showed.
                holder.deleteButton.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                                cancelCollect(position);
                        }
                });
            return convertView;
        }
        class ViewHolder {
            private ImageView portrait;
            private TextView nameText;
            private TextView timeText;
            private TextView contentText;
            private ImageView deleteButton;
            private ImageView contentImage;
            private XCRoundRectImageView shareImage;
            private TextView shareDesc;
            private LinearLayout shareState;
        }
    }

    /**
     * Cancels one collection by sending the same encrypted envelope as loadCollects, with the
     * post's DynamicID and State "Delete". The item is captured before the request so the reply
     * can remove it by reference.
     */
    private void cancelCollect (final int position){
        //请求签名用的时间戳
        String timestamp = DateUtil.currentUnixSeconds();
        //取消收藏的请求参数
        DeteleCollectFarmerGroupBean bean = new DeteleCollectFarmerGroupBean();
        bean.setMemberID(AppSettings.getInstance().getPreference("HMMemberId", "") + "");
        bean.setVersion(AppInfoUtil.getVersionName(getContext()));
        bean.setIP(AppSettings.getInstance().getPreference("GETIPADDRESS", "") + "");
        final CollectGroupBean.Collect item = collects.get(position);
        bean.setDynamicID(collects.get(position).DynamicContents.DynamicID+"");
        bean.setState("Delete");
        bean.setClient("AndroId");
        bean.setMToken(SignUtil.signRequest(bean.getAllData(), timestamp));

        BeanParent beanParent = new BeanParent();
        beanParent.setA(timestamp);
        beanParent.setN(bean);
        //对传送的值进行加密
        String nayk = GsonUtil.GsonString(beanParent);
        String shuzi = SignUtil.randomDigits();
        String zimu = SignUtil.digitsToLetters(shuzi);
        final AesCipher cipher = new AesCipher(shuzi);
        String cipherString = null;
        try {
            cipherString = cipher.encrypt(nayk);
        } catch (Exception e) {
            e.printStackTrace();
        }
        //加密后的字符
        String miyaozifu = cipherString + zimu;
        Map<String, String> map = new HashMap<>();
        map.put("A", miyaozifu);
        Log.i("收藏加密字符：",map.toString());
        HttpUtil.post(getActivity(), "https://circle.farmnet.example:6009/NYCircleAPI/CollectionApi/AddCollection", new Response.Listener() {
            @Override
            public void onResponse(Object response) {
                try {
                    String jiemiAES = cipher.decrypt((String) response);
                    Log.i("取消收藏返回的数据:",jiemiAES);
                    CancelStateBean cancelBean = GsonUtil.GsonToBean(jiemiAES,CancelStateBean.class);
                    // Code "0" is the success code. Any other code leaves the list untouched and
                    // shows the failure toast.
                    if (cancelBean.getCode().equals("0")){
                        // The item captured when the request was sent is removed by reference,
                        // so a shifted or refreshed list does not lose a different post.
                        collects.remove(item);
                        adapter.notifyDataSetChanged();
                        ToastUtil2.showToast(getActivity(),"取消收藏成功");
                    }else {
                        ToastUtil2.showToast(getActivity(),"取消收藏失败，请稍后再试");
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // A network error shows the same failure toast, and the list is not changed.
                ToastUtil2.showToast(getActivity(),"取消收藏失败，请稍后再试");

            }
        }, map);




    }
}
