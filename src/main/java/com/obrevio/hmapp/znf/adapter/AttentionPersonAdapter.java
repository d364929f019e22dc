/*
 * Shows the members the user follows, each with a role-based avatar, a name and an optional
 * signature, and lets the user unfollow a member or open that member's home page. getView binds a
 * recycled row through AttentionPersonHolder and attaches two click listeners on every bind. The
 * close button calls cancelAttention. It builds a request bean with a token from
 * SignUtil.signRequest, wraps it with a request id, encrypts the JSON with an AesCipher keyed by
 * fresh random digits, and posts it through HttpUtil. The response is decrypted with that same
 * cipher. On success the member is removed from the shared list and the adapter refreshes, so the
 * list and the view stay in step.
 */
package com.obrevio.hmapp.znf.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.obrevio.hmapp.R;
import com.obrevio.hmapp.sdklibrary.util.GsonUtil;
import com.obrevio.hmapp.znf.activity.UserHomePageActivity;
import com.obrevio.hmapp.znf.entity.BeanParent;
import com.obrevio.hmapp.znf.entity.CancelStateBean;
import com.obrevio.hmapp.znf.entity.DeteleAttentionPersonBean;
import com.obrevio.hmapp.znf.entity.GetAttentionPersonBean;
import com.obrevio.hmapp.znf.util.AesCipher;
import com.obrevio.hmapp.znf.util.AppInfoUtil;
import com.obrevio.hmapp.znf.util.AppSettings;
import com.obrevio.hmapp.znf.util.DateUtil;
import com.obrevio.hmapp.znf.util.HttpUtil;
import com.obrevio.hmapp.znf.util.ImageLoader2;
import com.obrevio.hmapp.znf.util.SignUtil;
import com.obrevio.hmapp.znf.util.ToastUtil2;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * @des 关注列表页面个人信息适配器
 */
public class AttentionPersonAdapter extends BaseAdapter {

    /**
     * Shared with the caller: cancelAttention removes entries from this same list, so the caller's
     * list shrinks too.
     */
    private List<GetAttentionPersonBean.AttentionMge> attentionList; //关注信息列表
    
    private LayoutInflater inflater = null;
    private Context context;

    public AttentionPersonAdapter(Context context, List<GetAttentionPersonBean.AttentionMge> attentionList) {
        this.context = context;
        inflater = LayoutInflater.from(context); // 装载布局
        this.attentionList = attentionList;
    }

    @Override
    public int getCount() {
        if (attentionList != null){
            
            return attentionList.size();
        }
        return 0;		
    }

    @Override
    public Object getItem(int position) {
        return attentionList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
    	AttentionPersonHolder holder;

        if (convertView == null) {
        	holder = new AttentionPersonHolder();
        	convertView = inflater.inflate(R.layout.adapter_attention_person, null);
        	holder.avatar = (ImageView) convertView.findViewById(R.id.iv_attentionPhoto_my);
            holder.underwriteText = (TextView) convertView.findViewById(R.id.tv_attention_underwrite);
            holder.nameText = (TextView) convertView.findViewById(R.id.tv_attention_name);
            holder.closeButton = (TextView) convertView.findViewById(R.id.btn_attention_closeAttention);
            convertView.setTag(holder);
        }else{
        	holder = (AttentionPersonHolder) convertView.getTag();
        }

        // Default avatar icon, replaced by the role icon for Dealer, User, Farmer or Expert. For
        // example, BeIdentityCode "Farmer" fails the Dealer and User tests and picks
        // ic_register_select_farmer. An unknown code keeps the default.
        int resource = R.mipmap.ic_register_select_default;
        if (attentionList.get(position).BeIdentityCode.equals("Dealer")) {
            resource = R.mipmap.ic_register_select_dealer;
        }
        if (attentionList.get(position).BeIdentityCode.equals("User")) {
            resource = R.mipmap.ic_register_select_user;
        } else if (attentionList.get(position).BeIdentityCode.equals("Farmer")) {
            resource = R.mipmap.ic_register_select_farmer;
        } else if (attentionList.get(position).BeIdentityCode.equals("Expert")) {
            resource = R.mipmap.ic_register_select_expert;
        }
        ImageLoader2.loadImageNoError(attentionList.get(position).ThumbnailPortrait, resource, holder.avatar);
        holder.nameText.setText(attentionList.get(position).BeFocusOnName);
        // A null or empty signature hides the text view with GONE so the row collapses. The
        // visible branch restores it, because a recycled row may have been hidden before.
        if (attentionList.get(position).MemberAutograph != null && !attentionList.get(position).MemberAutograph.equals("")) {
            holder.underwriteText.setVisibility(View.VISIBLE);
            holder.underwriteText.setText(attentionList.get(position).MemberAutograph);
        }else{
            holder.underwriteText.setVisibility(View.GONE);
        }
        
        // Listeners are replaced on each bind so the captured position belongs to the item shown
        // now; otherwise a recycled row would act on its earlier item.
        holder.closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                cancelAttention(position);
            }
        });

        holder.avatar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The home page receives the dynamic follow id, the followed member's id and their
                // role code under these three keys.
                Intent toHomepage = new Intent(context, UserHomePageActivity.class);
                toHomepage.putExtra("KEY_FRIENDGROUPHOMEDYNAMICID",attentionList.get(position).DynamicFocusOnID);
                toHomepage.putExtra("KEY_FRIENDGROUPHOMEPAGE",attentionList.get(position).BeFocusOnID);
                toHomepage.putExtra("KEY_FRIENDGROUPHOMEROLE",attentionList.get(position).BeIdentityCode);
                context.startActivity(toHomepage);
            }
        });

        return convertView;
    }

    // 取关关注信息
    private void cancelAttention(final int position) {
        // Request id from the current Unix seconds. It feeds both the token and the wrapper's A
        // field, so both use one value.
        final String reqId = DateUtil.currentUnixSeconds();
        DeteleAttentionPersonBean attentionBean = new DeteleAttentionPersonBean();
        attentionBean.setState("Delete");
        attentionBean.setVersion(AppInfoUtil.getVersion(context));
        attentionBean.setIP(String.valueOf(AppSettings.getInstance().getPreference("GETIPADDRESS", "")));// 从sharepreference里面读取保存在里面的ip地址
        // The item itself is captured here, not its index, so the success handler removes this
        // member even if other rows were removed before the response arrives.
        final GetAttentionPersonBean.AttentionMge item = attentionList.get(position);
        attentionBean.setBeFocusOnID(item.BeFocusOnID);
        attentionBean.setClient("AndroId");
        attentionBean.setMemberID(String.valueOf(AppSettings.getInstance().getPreference("HMMemberId", "")));// 从sharepreference里面读取保存在里面的会员id
           // Set after every other field, so getAllData() already includes them when the token is
           // derived.
           attentionBean.setMToken(SignUtil.signRequest(attentionBean.getAllData(),reqId));
        BeanParent baseBean = new BeanParent();
        baseBean.setA(reqId);
        baseBean.setN(attentionBean);
        String data= GsonUtil.GsonString(baseBean);
        // A fresh key for each request. The cipher built from it is kept to decrypt this request's
        // response, and the letter form of the key is appended after the ciphertext in the posted
        // A parameter.
        final String pwd= SignUtil.randomDigits();
        final String reqPwd=SignUtil.digitsToLetters(pwd);
        final AesCipher cipher=new AesCipher(pwd);
        String methodEncode = null;
        try {
            methodEncode = cipher.encrypt(data);
        } catch (Exception e) {
            e.printStackTrace();
        }
        String send=methodEncode+reqPwd;
        Map<String, String> params = new HashMap<String, String>();
        params.put("A", send);
        String deteleAttentionURL = "https://service.example:6009/NYCircleAPI/FocusOnApi/AddFocusOn";
        HttpUtil.post(context, deteleAttentionURL, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                try {
                    // The response is decrypted and then parsed. Code "0" means success: the row
                    // for that member is removed and the list refreshed. Any other code shows the
                    // failure toast. A decrypt or parse exception is only printed, and no toast
                    // appears.
                    CancelStateBean cancelStateBean = GsonUtil.GsonToBean(cipher.decrypt(response), CancelStateBean.class);
                    if (cancelStateBean.getCode().equals("0")) {
                        attentionList.remove(item);
                        notifyDataSetChanged();
                        ToastUtil2.showShortToast(context, "取消关注成功");
                    } else {
                        ToastUtil2.showShortToast(context, "取消关注失败，请稍后再试");
                    }
                }catch (Exception e){
                    e.printStackTrace();
                }
            }
        }, new Response.ErrorListener() {
            // A network or HTTP failure shows the same toast as a non-zero code, and the list is
            // left unchanged.
            @Override
            public void onErrorResponse(VolleyError volleyError)  {
                ToastUtil2.showShortToast(context, "取消关注失败，请稍后再试");
            }
        }, params);
    }
    
    /**
     * Cached child views of one row, reached through the row's tag.
     */
    class AttentionPersonHolder {
    	private ImageView avatar;
        private TextView underwriteText;
        private TextView nameText;
        private TextView closeButton;
    }
    
}
