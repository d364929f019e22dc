/*
 * Backs a swipe-menu RecyclerView that lists authorization binding relationships and lets the user
 * agree to, reject or delete them. The host calls setData with the list and the viewer's role, and
 * the adapter inflates one row layout for every item. Each ViewHolder's bind fills the name, phone
 * and shop from the Dealer, Tradesman or Salesman fields depending on role, and shows either a
 * status badge or agree/reject buttons depending on the status code. Button clicks build a signed,
 * AES-encrypted request and post it through HttpUtil while a shared loading dialog shows; on a
 * success code the registered ActionListener is called so the host can reload. Row taps are
 * forwarded as positions to an IndexCallback.
 */
package com.obrevio.hmapp.znf.authbind2.adapter;

import android.content.Context;
import android.content.DialogInterface;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.obrevio.hmapp.R;
import com.obrevio.hmapp.sdklibrary.util.GsonUtil;
import com.obrevio.hmapp.znf.authbind.callback.IndexCallback;
import com.obrevio.hmapp.znf.authbind2.entity.AuthBindAgreeBean2;
import com.obrevio.hmapp.znf.authbind2.entity.AuthBindDelBean2;
import com.obrevio.hmapp.znf.authbind2.entity.AuthBindListBaseBean;
import com.obrevio.hmapp.znf.entity.BeanParent;
import com.obrevio.hmapp.znf.util.AesCipher;
import com.obrevio.hmapp.znf.util.AppSettings;
import com.obrevio.hmapp.znf.util.DateUtil;
import com.obrevio.hmapp.znf.util.DateUtil2;
import com.obrevio.hmapp.znf.util.HttpUtil;
import com.obrevio.hmapp.znf.util.SignUtil;
import com.obrevio.hmapp.znf.util.ToastUtil2;
import com.obrevio.hmapp.znf.view.FriendGroupDialog;
import com.obrevio.hmapp.znf.view.LoadingDialog;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuAdapter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * 描述：  授权绑定列表
 */
public class AuthBindAdapter2 extends SwipeMenuAdapter {
    /**
     * Used for the loading dialog, the confirm dialog, toasts and HttpUtil posts, so it must stay
     * usable for as long as a request can still answer.
     */
    private Context context;
    /**
     * Read by getItemCount, getItemViewType and bind; it may be null, in which case the list shows
     * no rows.
     */
    public ArrayList<AuthBindListBaseBean> dataList;

    /**
     * The loadingDialog field has no initializer, so it is null here and the dialog is created
     * once per adapter; the non-cancelable setting made here is replaced by showLoading on the
     * first request.
     */
    public AuthBindAdapter2(Context context) {
        this.context = context;
        if (loadingDialog == null) {
            loadingDialog = new LoadingDialog(context, "正在添加,请稍后...");
        }
        loadingDialog.setCancelable(false);
        loadingDialog.setCanceledOnTouchOutside(false);
    }

    /**
     * Shared by every row's requests. setCancelable(true) lets Back dismiss the dialog while
     * touching outside still does not. Each request pairs one showLoading with one hideLoading,
     * placed in both the success and the error listener.
     */
    private void showLoading() {
        if (loadingDialog == null) {
            loadingDialog = new LoadingDialog(context, "正在添加,请稍后...");
        }
        loadingDialog.setCancelable(true);
        loadingDialog.setCanceledOnTouchOutside(false);
        loadingDialog.show();
    }

    /**
     * The isShowing guard means a second overlapping reply, or a reply after the user backed out
     * of the dialog, does not dismiss it again.
     */
    private void hideLoading() {
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }

    // 代理商是 Dealer 零售商是 Tradesman
    public String role;
    /**
     * Created in the constructor and reused by showLoading for every row of this adapter.
     */
    private LoadingDialog loadingDialog;

    public ArrayList<AuthBindListBaseBean> getDataList() {
        return dataList;
    }
    // 刷新列表的接口
    public interface RefreshListener {
        void onDataChanged();
    }

    /**
     * Replaces both references without calling any notify method, so the caller must notify the
     * adapter afterwards; the list is kept by reference. role is read on every bind, so it should
     * be set before rows are bound.
     */
    public void setData(ArrayList<AuthBindListBaseBean> dataList, String role) {
        this.dataList = dataList;
        this.role = role;

    }

    private IndexCallback itemClickListener;

    /**
     * Kept by the adapter and copied into each holder on every bind, so a listener set later
     * reaches rows as they are rebound.
     */
    public void setItemClickListener(IndexCallback itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    @Override
    public View onCreateContentView(ViewGroup parent, int viewType) {
        // viewType is ignored here: whatever getItemViewType returns, every item uses the same
        // swipe row layout.
        return LayoutInflater.from(parent.getContext()).inflate(R.layout.item_authbind_swipe, parent, false);
    }

    /**
     * Overload that takes the already wrapped content view SwipeMenuAdapter passes to
     * onCompatCreateViewHolder, rather than a parent ViewGroup.
     */
    public AuthBindViewHolder createViewHolder(View realContentView, int viewType) {
        return new AuthBindViewHolder(realContentView);
    }

    @Override
    public RecyclerView.ViewHolder onCompatCreateViewHolder(View realContentView, int viewType) {
        return createViewHolder(realContentView, viewType);
    }

    /**
     * Binds the data first and then the listener, because holders are recycled and could otherwise
     * keep a listener from an earlier binding.
     */
    public void bindViewHolder(AuthBindViewHolder holder, int position) {
        holder.bind(dataList.get(position));
        holder.setItemClickListener(itemClickListener);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindViewHolder((AuthBindViewHolder) holder, position);
    }

    @Override
    public int getItemCount() {

        // A null list counts as zero rows, so the adapter can be attached before setData is
        // called.
        int size = dataList == null ? 0 : dataList.size();
        return size;
    }

    @Override
    public int getItemViewType(int position) {
        // Reads the type from the bean; with a null list this is not reached, because getItemCount
        // reports zero rows.
        return dataList.get(position).getViewtype();
    }

    // 授权绑定列表项
    class AuthBindViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        // 授权绑定关系接口
        private static final String agreeOrcancel = "https://api.service.example:6006/HMApi/RelationshipBinding/MemberDealerBindRelationAgree";
        /**
         * Agree and reject both go through requestAgree; the URL chosen is compared again in the
         * reply to pick the success toast.
         */
        private static final String noAgreeOrcancel = "https://api.service.example:6006/HMApi/RelationshipBinding/MemberDealerBindRelationNoAgree";
        /**
         * Endpoint used only by requestDelete.
         */
        private static final String deleteRrl = "https://api.service.example:6006/HMApi/RelationshipBinding/MemberDealerBindRelationDelete";

        TextView nameText, phoneText, shopNameText, timeText, stateText, timeChooseText;
        ImageView stateIcon, roleIcon, deleteButton;
        TextView agreeButton, rejectButton;
        LinearLayout stateLayout, companyLayout;
        RelativeLayout chooseLayout;
        /**
         * Per-holder copy of the adapter's listener, refreshed on every bind.
         */
        IndexCallback itemClickListener;

        public AuthBindViewHolder(View itemView) {
            super(itemView);
            // The whole row is clickable and forwards to onClick below.
            itemView.setOnClickListener(this);
            roleIcon = itemView.findViewById(R.id.iv_authbind_swipe_rolebg);
            nameText = itemView.findViewById(R.id.tv_authbind_swipe_name);
            phoneText = itemView.findViewById(R.id.tv_authbind_swipe_phone);
            shopNameText = itemView.findViewById(R.id.tv_authbind_swipe_shopname);
            timeText = itemView.findViewById(R.id.tv_authbind_swipe_time);
            stateIcon = itemView.findViewById(R.id.iv_authbind_swipe_stateimage);
            stateText = itemView.findViewById(R.id.tv_authbind_swipe_statecontent);
            agreeButton = itemView.findViewById(R.id.tv_authbind_swipe_sure);
            rejectButton = itemView.findViewById(R.id.tv_authbind_swipe_cancle);
            deleteButton = itemView.findViewById(R.id.tv_authbind_swipe_del);
            stateLayout = itemView.findViewById(R.id.ll_authbind_swipe_showstate);
            chooseLayout = itemView.findViewById(R.id.rl_authbind_swipe_choosestate);
            companyLayout = itemView.findViewById(R.id.ll_authbind_swipe_company);
            timeChooseText = itemView.findViewById(R.id.tv_authbind_swipe_time_choose);
        }

        @Override
        public void onClick(View v) {
            if (itemClickListener != null) {
                // getAdapterPosition can return RecyclerView.NO_POSITION (-1) while the row is
                // being removed or before layout; that value is passed on unchanged, so the
                // callback has to check it.
                itemClickListener.onSelected(getAdapterPosition());
            }
        }

        //公开的接口设置方法
        public void setItemClickListener(IndexCallback listener) {
            this.itemClickListener = listener;
        }

        // 显示授权绑定关系List

        public void bind(final AuthBindListBaseBean item) {
            // The status code decides below whether the badge or the choose buttons are shown.
            final String status = item.getMemberDealerBindTradesmanStatusCode();
            // memberType is compared with the item's creator member type in the NoAgree and
            // ToBeConfirm branches to tell whether the viewer's side created the request.
            String memberType = (String) AppSettings.getInstance().getPreference("", "");

            // 样式内容填充
            if (role.equals("Dealer")) {
                // Dealer rows show the dealer party's data and Tradesman rows the tradesman
                // party's; any other role value falls through to the salesman party with the
                // company row hidden.
                roleIcon.setImageResource(R.mipmap.icon_authbind_relationship_dealer);
                nameText.setText(item.getDealerMemberRealName());
                phoneText.setText(item.getDealerMemberMobilePhone());
                shopNameText.setText(item.getDealerMemberDealerDealerName());
                timeText.setText(DateUtil2.formatTime(item.getCreateTime()));
                companyLayout.setVisibility(View.VISIBLE);
            } else if (role.equals("Tradesman")) {
                roleIcon.setImageResource(R.mipmap.icon_authbind_relationship_retailer);
                nameText.setText(item.getTradesmanMemberRealName());
                phoneText.setText(item.getTradesmanMemberMobilePhone());
                shopNameText.setText(item.getTradesmanMemberDealerDealerName());
                timeText.setText(DateUtil2.formatTime(item.getCreateTime()));
                companyLayout.setVisibility(View.VISIBLE);
            } else {
                roleIcon.setImageResource(R.mipmap.icon_authbind_relationship_user);
                nameText.setText(item.getSalesmanMemberRealName());
                phoneText.setText(item.getSalesmanMemberMobilePhone());
                shopNameText.setText(item.getSalesmanMemberDealerDealerName());
                timeText.setText(DateUtil2.formatTime(item.getCreateTime()));
                companyLayout.setVisibility(View.GONE);
            }
            // The second time view, inside the choose layout, always shows the creation time
            // whatever the status.
            timeChooseText.setText(DateUtil2.formatTime(item.getCreateTime()));

            // Each branch sets both layouts and the delete button because recycled rows keep the
            // visibility the last item left; e.g. an Agree row hides delete and a Cancel row shows
            // it.
            if (status.equals("Agree")) {
                stateLayout.setVisibility(View.VISIBLE);
                chooseLayout.setVisibility(View.GONE);
                stateText.setText("已绑定");
                stateIcon.setImageResource(R.mipmap.icon_authbind_relationship_binding);
                deleteButton.setVisibility(View.INVISIBLE);
            } else if (status.equals("Cancel")) {
                stateLayout.setVisibility(View.VISIBLE);
                chooseLayout.setVisibility(View.GONE);
                stateText.setText("已解除绑定");
                stateIcon.setImageResource(R.mipmap.icon_authbind_relationship_unbind);
                deleteButton.setVisibility(View.VISIBLE);
            } else if (status.equals("NoAgree")) {
                stateLayout.setVisibility(View.VISIBLE);
                chooseLayout.setVisibility(View.GONE);
                // When the member types match, the viewer's request was rejected and may be
                // deleted; otherwise the viewer did the rejecting and delete stays hidden.
                if (memberType.equals(item.getCreateMemberType())) {
                    deleteButton.setVisibility(View.VISIBLE);
                    stateText.setText("被驳回");
                    stateIcon.setImageResource(R.mipmap.icon_authbind_relationship_be_rejected);
                } else {
                    deleteButton.setVisibility(View.INVISIBLE);
                    stateText.setText("已驳回");
                    stateIcon.setImageResource(R.mipmap.icon_authbind_relationship_been_rejected);
                }
            } else if (status.equals("ToBeConfirm")) {
                // The creator sees a waiting badge; the other side sees the agree/reject buttons
                // in place of the badge.
                if (memberType.equals(item.getCreateMemberType())) {
                    stateLayout.setVisibility(View.VISIBLE);
                    chooseLayout.setVisibility(View.GONE);
                    stateText.setText("已提交待确认");
                    stateIcon.setImageResource(R.mipmap.icon_authbind_relationship_unconfirmed);
                    deleteButton.setVisibility(View.INVISIBLE);
                } else {
                    stateLayout.setVisibility(View.GONE);
                    chooseLayout.setVisibility(View.VISIBLE);
                    deleteButton.setVisibility(View.INVISIBLE);
                }
            }

            // Listeners are replaced on every bind so each closure captures the item currently
            // shown in this row.
            agreeButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The flag is "0" when the item has a non-empty SalesmanID and "1" when it is
                    // null or empty; e.g. a SalesmanID of "" gives "1".
                    String salesmanOrTradesman = "0";
                    if (item.getSalesmanID() == null || item.getSalesmanID().equals("")) {
                        salesmanOrTradesman = "1";
                    }
                    requestAgree(agreeOrcancel, item.getID(), salesmanOrTradesman);
                }
            });

            // Reject builds the same body and posts it to the NoAgree endpoint.
            rejectButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    String salesmanOrTradesman = "0";
                    if (item.getSalesmanID() == null || item.getSalesmanID().equals("")) {
                        salesmanOrTradesman = "1";
                    }
                    requestAgree(noAgreeOrcancel, item.getID(), salesmanOrTradesman);
                }
            });
            deleteButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Deletion asks for confirmation first; only the positive button sends the
                    // request.
                    FriendGroupDialog.DialogBuilder dialog = new FriendGroupDialog.DialogBuilder(context);
                    //提示文字
                    dialog.setMessage("您确定删除吗？");
                    //确定
                    dialog.setPositiveButton("确定", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            String salesmanOrTradesman = "0";
                            if (item.getSalesmanID() == null || item.getSalesmanID().equals("")) {
                                salesmanOrTradesman = "1";
                            }
                            // The request starts before the confirm dialog is dismissed, and its
                            // own loading dialog then shows.
                            requestDelete(item.getID(), salesmanOrTradesman);
                            dialog.dismiss();
                        }
                    });
                    //取消
                    dialog.setNegativeButton("取消", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    });
                    dialog.createDialog().show();
                }
            });
        }

        // 创建网络请求参数
        private void requestAgree(final String url, String ID, String salesmanOrTradesman) {
            // The loading dialog appears before any work; each posted request hides it again in
            // both the success and the error listener.
            showLoading();
            // The handling member is the stored member ID, or "" when none is stored.
            String memberId = (String) AppSettings.getInstance().getPreference("HMMemberId", "");
            // The same timestamp a both signs the bean and goes into field A of the wrapper, so
            // both must use this one value.
            final String a = DateUtil.currentUnixSeconds();
            final AuthBindAgreeBean2 AuthBindBean2 = new AuthBindAgreeBean2();
            AuthBindBean2.setHandlingMemberID(memberId);
            AuthBindBean2.setID(ID);
            AuthBindBean2.setSalesmanOrTradesman(salesmanOrTradesman);
            // getAllData is read before setMToken is called, so the signature input reflects the
            // bean as it was before the token was set.
            AuthBindBean2.setMToken(SignUtil.signRequest(AuthBindBean2.getAllData(), a));
            BeanParent beanparent = new BeanParent();
            beanparent.setA(a);
            beanparent.setN(AuthBindBean2);

            // The whole wrapper, timestamp plus signed bean, is serialized to JSON and then
            // encrypted.
            final String result = GsonUtil.GsonString(beanparent);
            // A fresh random digit string keys the cipher for this request only; its letter form
            // num is sent together with the ciphertext.
            String code = SignUtil.randomDigits();
            String num = SignUtil.digitsToLetters(code);

            final AesCipher aesCipher = new AesCipher(code);
            String response = null;
            try {
                response = aesCipher.encrypt(result);
            } catch (Exception e) {
                e.printStackTrace();
            }
            // 加密字符
            final String sign = response + num;
            // The server receives one form field, A, holding the ciphertext followed by the letter
            // form of the key digits.
            Map<String, String> map = new HashMap<>();
            map.put("A", sign);
            Log.i("同意取消参数ID：", ID);
            Log.i("同意取消参数：", map.toString());
            Log.i("同意取消接口：", url);
            HttpUtil.post(context, url, new Response.Listener<String>() {
                @Override
                public void onResponse(String response) {
                    hideLoading();
                    try {
                        Log.i("同意取消结果result：", response);
                        // The reply is decrypted with the same cipher and key, then parsed as
                        // JSON; any decrypt or parse failure lands in the catch and shows the
                        // failure toast.
                        String result = aesCipher.decrypt(response);
                        Log.i("同意取消结果：", result);
                        JSONObject jsonObject = new JSONObject(result);
                        String code = jsonObject.getString("code");
                        // Only code "0" counts as success; the URL tells whether the action was an
                        // agree or a reject, which picks the toast.
                        if (code.equals("0")) {
                            if (url.equals(agreeOrcancel)) {
                                ToastUtil2.show(context, "绑定成功！");
                            } else {
                                ToastUtil2.show(context, "取消绑定！");
                            }
                            // Tells the host to reload; the adapter changes no row itself, so the
                            // new status appears only after the host refreshes.
                            refreshListener.onActionDone();
                        }else {
                            ToastUtil2.show(context,"操作失败！");
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        ToastUtil2.show(context,"操作失败！");
                    }
                }
            }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    hideLoading();
                    // Network or HTTP errors skip decryption and show the shared request-error
                    // toast.
                    ToastUtil2.showRequestError(context);
                }
            }, map);

        }

        // 删除绑定
        private void requestDelete(String ID, String salesmanOrTradesman) {
            // Same signing and encryption steps as requestAgree, but the body carries only the ID
            // and the flag, with no handling member ID.
            showLoading();
            final String a = DateUtil.currentUnixSeconds();
            final AuthBindDelBean2 DelBean2 = new AuthBindDelBean2();
            DelBean2.setID(ID);
            DelBean2.setSalesmanOrTradesman(salesmanOrTradesman);
            DelBean2.setMToken(SignUtil.signRequest(DelBean2.getAllData(), a));
            BeanParent beanparent = new BeanParent();
            beanparent.setA(a);
            beanparent.setN(DelBean2);
            final String result = GsonUtil.GsonString(beanparent);
            String code = SignUtil.randomDigits();
            String num = SignUtil.digitsToLetters(code);
            final AesCipher aesCipher = new AesCipher(code);

            String response = null;
            try {
                response = aesCipher.encrypt(result);
            } catch (Exception e) {
                e.printStackTrace();
            }
            // 加密字符
            String sign = response + num;
            Map<String, String> map = new HashMap<>();
            map.put("A", sign);
            Log.i("推送result详情：", map.toString());
            HttpUtil.post(context, deleteRrl, new Response.Listener<String>() {
                @Override
                public void onResponse(String response) {
                    hideLoading();
                    try {

                        // Decrypted with this request's own cipher, as in requestAgree.
                        String result = aesCipher.decrypt(response);
                        // 拿到返回的数据转换为jsonobject
                        JSONObject jsonObject = new JSONObject(result);
                        String code = jsonObject.getString("code");
                        if (code.equals("0")) {
                            // Success shows no toast and only triggers the host reload.
                            refreshListener.onActionDone();
                        } else {
                            ToastUtil2.show(context, "删除失败！");
                        }
                        Log.i("产品搜索数据：", result);
                    } catch (Exception e) {
                        e.printStackTrace();
                        ToastUtil2.show(context, "删除失败！");
                    }
                }
            }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    hideLoading();
                    ToastUtil2.showRequestError(context);
                }
            }, map);
        }
    }

    // 声明一个刷新列表的接口变量
    private AuthBindAdapter.ActionListener refreshListener;

    /**
     * Must be set before any agree, reject or delete reply arrives, since the success paths call
     * it directly.
     */
    public void setRefreshListener(AuthBindAdapter.ActionListener refreshListener) {
        this.refreshListener = refreshListener;
    }

}
