/*
 * Shows a swipeable RecyclerView list of binding relationships and lets the user accept, reject or
 * delete each one through encrypted HTTP calls. setData supplies the rows and the user type. The
 * holder's bind fills the row from the fields of the dealer, retailer or salesman party, then
 * shows either a status label or accept/reject buttons, depending on the status code and on who
 * created the binding. Each button builds a signed, AES-encrypted request. One shared loading
 * dialog covers the request, and a zero result code fires ActionListener.onActionDone.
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
 * The adapter holds the rows, the user type and both callbacks. Every holder reaches them through
 * AuthBindAdapter.this, so all rows share one loading dialog and one action listener.
 */
public class AuthBindAdapter extends SwipeMenuAdapter {
    /**
     * getItemCount, getItemViewType and bindItem all read this list. setData replaces it but does
     * not notify the RecyclerView, so the caller must refresh the list afterwards.
     */
    public ArrayList<AuthBindListBaseBean> items;
    /**
     * bind compares this with "Dealer" and "Tradesman". Any other value falls through to the
     * salesman fields and hides the company row.
     */
    public String userType;
    /**
     * Receives row taps. bindItem copies it into each holder, and the holder reports the tapped
     * adapter position to it.
     */
    private IndexCallback listener;//回调接口
    /**
     * Called only when the server answers an accept, reject or delete with code "0", so the owner
     * can react to the changed binding.
     */
    private ActionListener actionListener;
    private Context context;
    /**
     * A single dialog for the whole adapter. showProgress and hideProgress act on it for every
     * row's request.
     */
    private LoadingDialog progressDialog;
    @Override
    public RecyclerView.ViewHolder onCompatCreateViewHolder(View view, int viewType) {
        return newViewHolder(view, viewType);
    }
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindItem((AuthBindViewHolder) holder, position);
    }
    /**
     * The constructor creates the dialog as non-cancelable. showProgress later makes it cancelable
     * with the back key before it is shown.
     */
    public AuthBindAdapter(Context context) {
        this.context = context;
        if (progressDialog == null) {
            progressDialog = new LoadingDialog(context, "正在添加,请稍后...");
        }
        progressDialog.setCancelable(false);
        progressDialog.setCanceledOnTouchOutside(false);
    }

    /**
     * 显示加载框
     */
    private void showProgress() {
        // Creates the dialog again if it is missing. Outside touches still cannot dismiss it, but
        // the back key can.
        if (progressDialog == null) {
            progressDialog = new LoadingDialog(context, "正在添加,请稍后...");
        }
        progressDialog.setCancelable(true);
        progressDialog.setCanceledOnTouchOutside(false);
        progressDialog.show();
    }

    /**
     * 隐藏加载框
     */
    private void hideProgress() {
        // Checks isShowing so that both the success and the error callbacks can call this without
        // dismissing a dialog that is already gone.
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }
    public ArrayList<AuthBindListBaseBean> getItems() {
        return items;
    }
    /**
     * Both values are kept by reference. userType must be set before the first bind, because bind
     * calls equals on it.
     */
    public void setData(ArrayList<AuthBindListBaseBean> items,String userType) {
        this.items = items;
        this.userType = userType;
    }

    public void setListener(IndexCallback listener) {//设置关联类的、对象的引用，用于回调
        this.listener = listener;
    }
    @Override
    public View onCreateContentView(ViewGroup parent, int viewType) {
        // Inflates the content part of each row, which the swipe-menu adapter hands back to
        // onCompatCreateViewHolder.
        return LayoutInflater.from(parent.getContext()).inflate(R.layout.item_authbind_swipe, parent, false);
    }
    public AuthBindViewHolder newViewHolder(View itemView, int viewType) {
        return new AuthBindViewHolder(itemView);
    }

    /**
     * Holders are recycled, so the listener is set again on every bind instead of once when the
     * holder is created.
     */
    public void bindItem(AuthBindViewHolder holder, int position) {
        holder.bind(items.get(position));
        holder.setListener(listener);
    }
    @Override
    public int getItemCount() {
        // A list that has not been set yet gives an empty list instead of an exception.
        return items == null ? 0 : items.size();
    }



    @Override
    public int getItemViewType(int position) {
        // The type comes from the bean, but every type uses the same layout and holder.
        return items.get(position).getViewtype();
    }
    /**
     * Caches the row's views once, when the holder is created. The whole row is the click target
     * that reports selection.
     */
    class AuthBindViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        ImageView roleIcon;
        TextView  nameText;
        TextView phoneText;
        TextView shopNameText;
        TextView timeText;
        ImageView stateIcon;
        TextView stateText;
        TextView sureButton;
        TextView cancelButton;
        ImageView deleteIcon;
        LinearLayout stateLayout;
        RelativeLayout chooseLayout;
        LinearLayout companyLayout;
        TextView timeChooseText;
        IndexCallback listener;

        /**
         * The holder registers itself as the row's click handler, so a tap anywhere on the row
         * goes to onClick below.
         */
        public AuthBindViewHolder(View itemView) {
            super(itemView);
            itemView.setOnClickListener(this);
            roleIcon=(ImageView)itemView.findViewById(R.id.iv_authbind_swipe_rolebg);
            nameText=(TextView)itemView.findViewById(R.id.tv_authbind_swipe_name);
            phoneText=(TextView)itemView.findViewById(R.id.tv_authbind_swipe_phone);
            shopNameText=(TextView)itemView.findViewById(R.id.tv_authbind_swipe_shopname);
            timeText=(TextView)itemView.findViewById(R.id.tv_authbind_swipe_time);
            stateIcon=(ImageView)itemView.findViewById(R.id.iv_authbind_swipe_stateimage);
            stateText=(TextView)itemView.findViewById(R.id.tv_authbind_swipe_statecontent);
            sureButton=(TextView)itemView.findViewById(R.id.tv_authbind_swipe_sure);
            cancelButton=(TextView)itemView.findViewById(R.id.tv_authbind_swipe_cancle);
            deleteIcon=(ImageView)itemView.findViewById(R.id.tv_authbind_swipe_del);
            stateLayout=(LinearLayout)itemView.findViewById(R.id.ll_authbind_swipe_showstate);
            chooseLayout=(RelativeLayout)itemView.findViewById(R.id.rl_authbind_swipe_choosestate);
            companyLayout=(LinearLayout)itemView.findViewById(R.id.ll_authbind_swipe_company);
            timeChooseText=(TextView)itemView.findViewById(R.id.tv_authbind_swipe_time_choose);
        }

        public void setListener(IndexCallback listener) {
            this.listener = listener;
        }
        /**
         * Fills the fields of one party depending on userType. It then sets the status area from
         * the status code and attaches new button handlers that capture this item. Because the
         * handlers are replaced on each bind, a recycled row always acts on its current item.
         */
        public void bind(final AuthBindListBaseBean item) {
            String stateCode=item.getMemberDealerBindTradesmanStatusCode();
            // Used only to compare with getCreateMemberType, which decides whether the current
            // user started the binding.
            String selfType=(String) AppSettings.getInstance().getPreference("","");
            // Each branch shows the matching role icon, name, phone and shop name. Only the dealer
            // and retailer branches show the company row.
            if (AuthBindAdapter.this.userType.equals("Dealer")){//经销商
                roleIcon.setImageResource(R.mipmap.icon_authbind_relationship_dealer);
                nameText.setText(item.getDealerMemberRealName());
                phoneText.setText(item.getDealerMemberMobilePhone());
                shopNameText.setText(item.getDealerMemberDealerDealerName());
                timeText.setText(DateUtil2.formatTime(item.getCreateTime()));
                companyLayout.setVisibility(View.VISIBLE);

            }else if (AuthBindAdapter.this.userType.equals("Tradesman")){//零售户
                roleIcon.setImageResource(R.mipmap.icon_authbind_relationship_retailer);
                nameText.setText(item.getTradesmanMemberRealName());
                phoneText.setText(item.getTradesmanMemberMobilePhone());
                shopNameText.setText(item.getTradesmanMemberDealerDealerName());
                timeText.setText(DateUtil2.formatTime(item.getCreateTime()));
                companyLayout.setVisibility(View.VISIBLE);
            }else{//业务员
                roleIcon.setImageResource(R.mipmap.icon_authbind_relationship_user);
                nameText.setText(item.getSalesmanMemberRealName());
                phoneText.setText(item.getSalesmanMemberMobilePhone());
                shopNameText.setText(item.getSalesmanMemberDealerDealerName());
                timeText.setText(DateUtil2.formatTime(item.getCreateTime()));
                companyLayout.setVisibility(View.GONE);
            }
            // The creation time is written to both time views, so it appears whether the status
            // label or the buttons are visible.
            timeChooseText.setText(DateUtil2.formatTime(item.getCreateTime()));
            //已同意 已取消 已驳回 待确认
            if (stateCode.equals("Agree")){
                stateLayout.setVisibility(View.VISIBLE);
                chooseLayout.setVisibility(View.GONE);
                stateText.setText("已绑定");
                stateIcon.setImageResource(R.mipmap.icon_authbind_relationship_binding);
                deleteIcon.setVisibility(View.INVISIBLE);
            }else if(stateCode.equals("Cancel")){
                stateLayout.setVisibility(View.VISIBLE);
                chooseLayout.setVisibility(View.GONE);
                stateText.setText("已解除绑定");
                stateIcon.setImageResource(R.mipmap.icon_authbind_relationship_unbind);
                deleteIcon.setVisibility(View.VISIBLE);

            }else if(stateCode.equals("NoAgree")){
                stateLayout.setVisibility(View.VISIBLE);
                chooseLayout.setVisibility(View.GONE);
                // The initiator sees "被驳回" and may delete the entry. The receiver sees "已驳回" with
                // the delete icon hidden.
                if (selfType.equals(item.getCreateMemberType())){//我是发起者
                    deleteIcon.setVisibility(View.VISIBLE);
                    stateText.setText("被驳回");
                    stateIcon.setImageResource(R.mipmap.icon_authbind_relationship_be_rejected);
                }else{//我是接受者
                    deleteIcon.setVisibility(View.INVISIBLE);
                    stateText.setText("已驳回");
                    stateIcon.setImageResource(R.mipmap.icon_authbind_relationship_been_rejected);
                }
            }else if(stateCode.equals("ToBeConfirm")){
                // Only the receiver of a pending request gets the accept/reject buttons. The
                // initiator sees a waiting label, and neither side can delete while the request is
                // pending.
                if (selfType.equals(item.getCreateMemberType())){//我是发起者
                    stateLayout.setVisibility(View.VISIBLE);
                    chooseLayout.setVisibility(View.GONE);
                    stateText.setText("已提交待确认");
                    stateIcon.setImageResource(R.mipmap.icon_authbind_relationship_unconfirmed);
                    deleteIcon.setVisibility(View.INVISIBLE);
                }else{//我是接受者
                    stateLayout.setVisibility(View.GONE);
                    chooseLayout.setVisibility(View.VISIBLE);
                    deleteIcon.setVisibility(View.INVISIBLE);
                }
            }
            // salewoerm is "1" when the item has no salesman ID (null or empty) and "0" otherwise.
            // For example, a SalesmanID of "" sends "1". The same rule is repeated for reject and
            // delete.
            sureButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    String salewoerm;
                    if (item.getSalesmanID()==null||item.getSalesmanID().equals("")){
                        salewoerm="1";
                    }else{
                        salewoerm="0";
                    }
                    // Accept and reject share sendAgreeRequest. Only the endpoint differs, and the
                    // success toast is chosen by that endpoint.
                    sendAgreeRequest("https://api.service.example:6006/HMApi/RelationshipBinding/MemberDealerBindRelationAgree",item.getID(),salewoerm);
                }
            });
            cancelButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    String salewoerm;
                    if (item.getSalesmanID()==null||item.getSalesmanID().equals("")){
                        salewoerm="1";
                    }else{
                        salewoerm="0";
                    }
                    sendAgreeRequest("https://api.service.example:6006/HMApi/RelationshipBinding/MemberDealerBindRelationNoAgree",item.getID(),salewoerm);
                }
            });
            // Deleting asks for confirmation first. The request is sent only from the positive
            // button.
            deleteIcon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    FriendGroupDialog.DialogBuilder builder=new FriendGroupDialog.DialogBuilder(context);
                    builder.setMessage("您确定删除吗？");
                    builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            String salewoerm;
                            if (item.getSalesmanID()==null||item.getSalesmanID().equals("")){
                                salewoerm="1";
                            }else{
                                salewoerm="0";
                            }
                            // The request starts before the dialog closes. The loading dialog
                            // shows while the call is in progress.
                            sendDeleteRequest(item.getID(),salewoerm);
                            dialog.dismiss();
                        }
                    });
                    builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    });
                    builder.createDialog().show();
                }
            });

        }
        //确定同意 or 取消同意
        private void sendAgreeRequest(final String transaction,String id,String type){
            showProgress();
            String memberId = (String) AppSettings.getInstance().getPreference("HMMemberId", "");
            /**算token**/
            String timestamp = DateUtil.currentUnixSeconds();
            AuthBindAgreeBean2 m = new AuthBindAgreeBean2(); // 组装 Token 对象
            m.setHandlingMemberID(memberId);
            m.setID(id);
            m.setSalesmanOrTradesman(type);
            // The token is computed from getAllData before setMToken is called, and only then
            // stored on the bean that gets serialized.
            String token = SignUtil.signRequest(m.getAllData(),timestamp);//算token
            m.setMToken(token);
            /** 组装父对象 **/
            BeanParent jsonParent = new BeanParent();
            jsonParent.setA(timestamp);
            jsonParent.setN(m);
            String data = GsonUtil.GsonString(jsonParent);
            /** 加密 **/
            String resources = SignUtil.randomDigits(); // 生成密钥
            String parmaName = SignUtil.digitsToLetters(resources);
            // Final so the response callback can decrypt the reply with the key this request was
            // encrypted under.
            final AesCipher aesCipher = new AesCipher(resources); // 初始化加密工具
            String eccept = null;
            try {
                eccept = aesCipher.encrypt(data);
            } catch (Exception e) {
                e.printStackTrace();
            }
            /** 发送请求 **/
            final String postJson = eccept + parmaName; // 最终数据
            Map<String, String> params = new HashMap<String, String>();
            params.put("A", postJson);
            Log.i("同意取消参数ID：",id);
            Log.i("同意取消参数：",params.toString());
            Log.i("同意取消接口：",transaction);
            HttpUtil.post(context, transaction,
                    new Response.Listener<String>() {
                        /**
                         * 如果请求成功, 会得到服务器返回的数据
                         */
                        @Override
                        public void onResponse(String result) {
                            // The dialog is hidden before parsing, so a decryption or JSON failure
                            // in the try block still leaves it closed.
                            hideProgress();
                            try {
                                Log.i("同意取消结果result：", result);
                                /** 解密 **/
                                String finalResult = aesCipher.decrypt(result);
                                Log.i("同意取消结果：", finalResult);
                                JSONObject jsonObject = new JSONObject(finalResult);
                                String resultStatus = jsonObject.getString("code");
                                // Only the string "0" counts as success. Any other code shows a
                                // generic failure toast and does not call actionListener.
                                if (resultStatus.equals("0")) {
                                    // The success message depends on which endpoint was called: a
                                    // bind message for accept, a cancel message for reject.
                                    if (transaction.equals("https://api.service.example:6006/HMApi/RelationshipBinding/MemberDealerBindRelationAgree")){
                                        ToastUtil2.showToast(context,"绑定成功！");
                                    }else{
                                        ToastUtil2.showToast(context,"取消绑定！");
                                    }
                                    actionListener.onActionDone();
                                } else {
                                    ToastUtil2.showToast(context,"操作失败！");
                                }

                            } catch (Exception e1) {
                                e1.printStackTrace();
                                ToastUtil2.showError(context);
                            }
                        }
                    },
                    new Response.ErrorListener() {
                        /**
                         * 如果请求失败的, 那么会得到错误信息
                         * 在这里进行提示用户错误信息即可
                         */
                        @Override
                        public void onErrorResponse(VolleyError error) {
                            // Network or HTTP failures close the dialog and show the same generic
                            // error as a bad response.
                            hideProgress();
                            ToastUtil2.showError(context);
                        }
                    },params);
        }

        /**
         * Works like sendAgreeRequest, but the signed bean has no handling member ID, only the
         * item ID and salewoerm. The endpoint is fixed.
         */
        private void sendDeleteRequest(String id,String type){
            showProgress();
            /**算token**/
            String timestamp = DateUtil.currentUnixSeconds();
            AuthBindDelBean2 m = new AuthBindDelBean2(); // 组装 Token 对象
            m.setID(id);
            m.setSalesmanOrTradesman(type);
            String token = SignUtil.signRequest(m.getAllData(),timestamp);//算token
            m.setMToken(token);
            /** 组装父对象 **/
            BeanParent jsonParent = new BeanParent();
            jsonParent.setA(timestamp);
            jsonParent.setN(m);
            String data = GsonUtil.GsonString(jsonParent);
            /** 加密 **/
            String resources = SignUtil.randomDigits(); // 生成密钥
            String parmaName = SignUtil.digitsToLetters(resources);
            final AesCipher aesCipher = new AesCipher(resources); // 初始化加密工具
            String eccept = null;
            try {
                eccept = aesCipher.encrypt(data);
            } catch (Exception e) {
                e.printStackTrace();
            }
            /** 发送请求 **/
            final String postJson = eccept + parmaName; // 最终数据
            Map<String, String> params = new HashMap<String, String>();
            params.put("A", postJson);
            Log.i("推送result详情：", params.toString());
            // The response is decrypted with this request's own cipher, just as in
            // sendAgreeRequest.
            HttpUtil.post(context, "https://api.service.example:6006/HMApi/RelationshipBinding/MemberDealerBindRelationDelete",
                    new Response.Listener<String>() {
                        /**
                         * 如果请求成功, 会得到服务器返回的数据
                         */
                        @Override
                        public void onResponse(String result) {
                            hideProgress();
                            try {
                                /** 解密 **/
                                String finalResult = aesCipher.decrypt(result);
                                JSONObject jsonObject = new JSONObject(finalResult);
                                String resultStatus = jsonObject.getString("code");
                                // On a non-zero code the delete says it failed, like accept and
                                // reject.
                                if (resultStatus.equals("0")) {
                                    // A successful delete shows no toast. Only the owner is told,
                                    // through onActionDone.
                                    actionListener.onActionDone();
                                } else {
                                    ToastUtil2.showToast(context,"删除失败！");
                                }
                                // Logs the decrypted reply only after the code has been handled,
                                // and only if parsing reached this point.
                                Log.i("产品搜索数据：", finalResult);

                            } catch (Exception e1) {
                                e1.printStackTrace();
                                ToastUtil2.showError(context);
                            }
                        }
                    },
                    new Response.ErrorListener() {
                        /**
                         * 如果请求失败的, 那么会得到错误信息
                         * 在这里进行提示用户错误信息即可
                         */
                        @Override
                        public void onErrorResponse(VolleyError error) {
                            hideProgress();
                            ToastUtil2.showError(context);
                        }
                    },params);
        }

        /**
         * The current adapter position is read when the tap happens, so it stays correct after
         * items above it move.
         */
        @Override
        public void onClick(View v) {
            if (listener != null) {
                listener.onSelected(getAdapterPosition());
            }
        }
    }
    /**
     * Implemented by the adapter's owner to learn that a server action on a row succeeded.
     */
    public interface ActionListener {
        void onActionDone();
    }
    /**
     * Must be set before any accept, reject or delete can succeed, because the success paths call
     * it.
     */
    public void setActionListener(ActionListener actionListener) {
        this.actionListener = actionListener;
    }
}
