/*
 * Shows relationship-binding records in swipeable RecyclerView rows and sends each row's actions
 * to the server. The adapter holds the item list, an IndexCallback it hands to every holder on
 * bind, and an AuthBindListener. Each AuthBindViewHolder fills its views from one
 * AuthBindContentBean and picks a status display from the record's state code and the current
 * user's role. It also wires the agree, reject and delete buttons. For each action it signs a
 * bean, wraps it with a timestamp, encrypts it with a fresh AES key and appends the encoded key
 * before posting. A response code of "0" notifies the listener so the owner can refresh.
 */
package com.obrevio.hmapp.znf.authbind.adapter;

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
import com.obrevio.hmapp.znf.authbind.entity.AuthBindAgreeBean;
import com.obrevio.hmapp.znf.authbind.entity.AuthBindContentBean;
import com.obrevio.hmapp.znf.authbind.entity.AuthBindDelBean;
import com.obrevio.hmapp.znf.entity.BeanParent;
import com.obrevio.hmapp.znf.util.AesCipher;
import com.obrevio.hmapp.znf.util.AppSettings;
import com.obrevio.hmapp.znf.util.DateUtil;
import com.obrevio.hmapp.znf.util.HttpUtil;
import com.obrevio.hmapp.znf.util.SignUtil;
import com.obrevio.hmapp.znf.util.ToastUtil2;
import com.obrevio.hmapp.znf.view.FriendGroupDialog;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuAdapter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * @description 经销商/零售商列表适配器
 */
public class AuthBindSwipeAdapter extends SwipeMenuAdapter {
    /**
     * getItemViewType returns each bean's own viewtype, but onCreateContentView inflates the same
     * layout for any type.
     */
    public static final int VIEW_TYPE_ITEM = 0;
    public static final int VIEW_TYPE_ALT = 1;

    /**
     * getItemCount reports 0 while this is null, so no row is bound until setItems supplies a
     * list. setItems does not notify the RecyclerView, so the caller must do that after replacing
     * the list.
     */
    public ArrayList<AuthBindContentBean> items;

    private Context context;
    /**
     * Passed to every holder on each bind, so a new presenter applies to rows bound after it is
     * set.
     */
    private IndexCallback presenter;
    /**
     * Called after a successful server response to an agree, reject or delete; it is set only
     * through setListener.
     */
    private AuthBindListener listener;

    public AuthBindSwipeAdapter(Context context) {
        this.context = context;
    }

    public ArrayList<AuthBindContentBean> getItems() {
        return items;
    }

    public void setItems(ArrayList<AuthBindContentBean> items) {
        this.items = items;
    }

    //设置代理
    public void setPresenter(IndexCallback presenter) {
        this.presenter = presenter;
    }

    @Override
    public View onCreateContentView(ViewGroup parent, int viewType) {
        return LayoutInflater.from(parent.getContext()).inflate(R.layout.item_authbind_swipe, parent, false);
    }

    @Override
    public RecyclerView.ViewHolder onCompatCreateViewHolder(View root, int viewType) {
        return createViewHolder(root, viewType);
    }

    public AuthBindViewHolder createViewHolder(View root, int viewType) {
        return new AuthBindViewHolder(root);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindViewHolder((AuthBindViewHolder) holder, position);
    }

    /**
     * Holders are recycled across positions, so both the content and the presenter are assigned
     * again on every bind.
     */
    public void bindViewHolder(AuthBindViewHolder holder, int position) {
        holder.bindContent(items.get(position));
        holder.setPresenter(presenter);
    }

    @Override
    public int getItemCount() {
        return items == null ? 0 : items.size();
    }

    @Override
    public int getItemViewType(int position) {
        return items.get(position).getViewtype();
    }

    /**
     * A non-static inner class, so its handlers can reach the adapter's context and listener.
     */
    class AuthBindViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        IndexCallback presenter; //接口回调
        ImageView roleBackground; //角色图片
        TextView nameText; //经销商姓名
        TextView phoneText; //经销商注册手机号
        TextView shopNameText; //经销商店铺名称
        TextView timeText; //申请时间
        ImageView stateImage; // 状态图标
        TextView stateText; //状态文字
        LinearLayout stateLayout; //显示的是哪种状态
        RelativeLayout chooseLayout; //显示可选择的界面

        TextView agreeButton; //同意绑定
        TextView cancelButton; //拒绝绑定
        ImageView deleteButton; //删除记录

        public AuthBindViewHolder(View itemView) {
            super(itemView);
            // A click on the whole row goes to onClick below, which reports the row's adapter
            // position to the presenter.
            itemView.setOnClickListener(this);
            //获取页面上的所有控件
            roleBackground = itemView.findViewById(R.id.iv_authbind_swipe_rolebg);
            nameText = itemView.findViewById(R.id.tv_authbind_swipe_name);
            phoneText = itemView.findViewById(R.id.tv_authbind_swipe_phone);
            shopNameText = itemView.findViewById(R.id.tv_authbind_swipe_shopname);
            timeText = itemView.findViewById(R.id.tv_authbind_swipe_time);
            stateImage = itemView.findViewById(R.id.iv_authbind_swipe_stateimage);
            stateText = itemView.findViewById(R.id.tv_authbind_swipe_statecontent);
            agreeButton = itemView.findViewById(R.id.tv_authbind_swipe_sure);
            cancelButton =  itemView.findViewById(R.id.tv_authbind_swipe_cancle);
            deleteButton = itemView.findViewById(R.id.tv_authbind_swipe_del);
            stateLayout = itemView.findViewById(R.id.ll_authbind_swipe_showstate);
            chooseLayout = itemView.findViewById(R.id.rl_authbind_swipe_choosestate);
        }

        public void setPresenter(IndexCallback presenter) {
            this.presenter = presenter;
        }

        public void bindContent(final AuthBindContentBean content) {
            String StateCode = content.getMember_StateCode();
            String MyMemberType;
            // An empty DEALERRZCODE preference (default "") makes the user "Tradesman"; any other
            // value makes the user "Dealer". The branches below compare this string with the
            // record's CreateMemberType to tell whether the current user created the request.
            if (String.valueOf(AppSettings.getInstance().getPreference("DEALERRZCODE","")).equals("")) {
                MyMemberType = "Tradesman";
                roleBackground.setImageResource(R.mipmap.icon_authbind_relationship_dealer);
            } else {
                MyMemberType = "Dealer";
                roleBackground.setImageResource(R.mipmap.icon_authbind_relationship_retailer);
            }

            nameText.setText(content.getMember_Name());
            phoneText.setText(content.getMember_MobilePhone());
            shopNameText.setText(content.getMember_StoreName());
            timeText.setText(content.getMember_CreateTime());

            //判断显示列表中的哪种状态
            if (StateCode.equals("Agree")) { // 显示已绑定的列表
                stateLayout.setVisibility(View.VISIBLE);
                chooseLayout.setVisibility(View.GONE);
                stateText.setText("已绑定");
                stateImage.setImageResource(R.mipmap.icon_authbind_relationship_binding);
                deleteButton.setVisibility(View.INVISIBLE);
            } else if (StateCode.equals("Cancel")) { // 显示的已解除绑定的列表
                stateLayout.setVisibility(View.VISIBLE);
                chooseLayout.setVisibility(View.GONE);
                stateText.setText("已解除绑定");
                stateImage.setImageResource(R.mipmap.icon_authbind_relationship_unbind);
                deleteButton.setVisibility(View.VISIBLE);
            } else if (StateCode.equals("NoAgree")) { // 显示已驳回的列表
                stateLayout.setVisibility(View.VISIBLE);
                chooseLayout.setVisibility(View.GONE);
                // When the roles match, the user's own request was rejected and the record can be
                // deleted. Otherwise the user did the rejecting, and no delete is offered.
                if (MyMemberType.equals(content.getCreateMemberType())) { // 显示被驳回
                    deleteButton.setVisibility(View.VISIBLE);
                    stateText.setText("被驳回");
                    stateImage.setImageResource(R.mipmap.icon_authbind_relationship_be_rejected);
                } else { // 显示已驳回
                    deleteButton.setVisibility(View.INVISIBLE);
                    stateText.setText("已驳回");
                    stateImage.setImageResource(R.mipmap.icon_authbind_relationship_been_rejected);
                }
            } else if (StateCode.equals("ToBeConfirm")) { // 显示待确认的列表
                // The creator only sees a waiting status. The other party gets the choose layout
                // with the agree and reject buttons.
                if (MyMemberType.equals(content.getCreateMemberType())) { // 显示“已提交待确认”
                    stateLayout.setVisibility(View.VISIBLE);
                    chooseLayout.setVisibility(View.GONE);
                    stateText.setText("已提交待确认");
                    stateImage.setImageResource(R.mipmap.icon_authbind_relationship_unconfirmed);
                    deleteButton.setVisibility(View.INVISIBLE);
                } else { // 显示“等待同意/驳回”
                    stateLayout.setVisibility(View.GONE);
                    chooseLayout.setVisibility(View.VISIBLE);
                    deleteButton.setVisibility(View.INVISIBLE);
                }
            }

            // Listeners are set again on every bind so that each closure captures this row's
            // content. Otherwise a recycled holder would act on the list ID of the row it showed
            // earlier.
            agreeButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The success toast is shown once the server confirms the request.
                    sendAgreeRequest("https://api.binding-service.example:6006/HMApi/RelationshipBinding/AgreeBind", content.getList_ID()); //同意绑定
                }
            });

            cancelButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ToastUtil2.showToast(context,"取消绑定！");
                    // Reject goes through the same request method as agree. That method toasts on
                    // success only for the AgreeBind path, so for reject this toast is the only
                    // message, shown before the server answers.
                    sendAgreeRequest("https://api.binding-service.example:6006/HMApi/RelationshipBinding/NoAgreeBind", content.getList_ID()); //拒绝绑定
                }
            });

            deleteButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Nothing is sent until the user confirms; the negative button only closes the
                    // dialog.
                    FriendGroupDialog.DialogBuilder builder = new FriendGroupDialog.DialogBuilder(context);
                    builder.setMessage("您确定删除吗？");
                    builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            sendDeleteRequest(content.getList_ID());
                            dialog.dismiss();
                        }
                    });
                    builder.setNegativeButton("取消",
                            new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.dismiss();
                                }
                            });
                    builder.createDialog().show();
                }
            });
        }

        /**
         * One timestamp feeds both the token and the wrapper's A field, so the two stay consistent
         * within a request.
         */
        private void sendAgreeRequest(final String url, String listID) {
            final String HMMemberId = (String) AppSettings.getInstance().getPreference("HMMemberId", "");
            String Timestamp = DateUtil.getTimestamp();

            AuthBindAgreeBean agreebean = new AuthBindAgreeBean();
            agreebean.setHandlingMemberID(HMMemberId);
            agreebean.setListID(listID);
            // The token is computed before setMToken, from the bean's data as set so far and the
            // same timestamp.
            String token = SignUtil.createToken(agreebean.getAllData(), Timestamp);
            agreebean.setMToken(token);

            BeanParent bean = new BeanParent();
            bean.setA(Timestamp);
            bean.setN(agreebean);
            String json = GsonUtil.GsonString(bean);

            // Every request gets a new AES key. The cipher is final so that the response handler
            // decrypts with the same key. The encoded key is appended to the ciphertext so it
            // travels with the request.
            String nonce = SignUtil.generateAesKey();
            //动态aeskey
            final String signNonce = SignUtil.encodeKey(nonce);
            final AesCipher cipher = new AesCipher(nonce);

            // If encryption throws, the exception is only printed, secretJson stays null, and the
            // concatenation below yields the text null followed by the key.
            String secretJson = null;
            try {
                secretJson = cipher.encrypt(json);
            } catch (Exception e) {
                e.printStackTrace();
            }

            String secretData = secretJson + signNonce;
            Map<String, String> params = new HashMap<>();
            // The whole encrypted envelope is sent as a single form field named A.
            params.put("A", secretData);
            Log.i("推送result详情：", params.toString());

            HttpUtil.sendRequest(context,
                    url,
                    new Response.Listener<String>() {
                        @Override
                        public void onResponse(String response) {
                            try {
                                // The response is decrypted with this request's key. A decrypt
                                // failure, invalid JSON or a missing code key lands in the catch
                                // and shows the generic request error. Codes other than "0" get no
                                // message here.
                                String json = cipher.decrypt(response);
                                JSONObject jsonObject = new JSONObject(json);
                                String code = jsonObject.getString("code");
                                if (code.equals("0")) {
                                    // Only agree shows a success toast here; reject already showed
                                    // its toast on click.
                                    if (url.endsWith("/AgreeBind")) {
                                        ToastUtil2.showToast(context,"绑定成功！");
                                    }
                                    // listener is only set through setListener; without it the
                                    // list is not refreshed.
                                    if (listener != null) {
                                        listener.onSuccess();
                                    }
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                                ToastUtil2.showRequestError(context);
                            }

                        }
                    },
                    new Response.ErrorListener() {
                        @Override
                        public void onErrorResponse(VolleyError error) {
                            ToastUtil2.showRequestError(context);
                        }
                    },
                    params);
        }

        /**
         * Uses the same timestamp, token, AES and A-field envelope as sendAgreeRequest, but the
         * bean carries only the list ID, with no handling member ID.
         */
        private void sendDeleteRequest(String listID) {
            String Timestamp = DateUtil.getTimestamp();

            AuthBindDelBean deletebean = new AuthBindDelBean();
            deletebean.setListID(listID);
            String token = SignUtil.createToken(deletebean.getAllData(), Timestamp);
            deletebean.setMToken(token);

            BeanParent bean = new BeanParent();
            bean.setA(Timestamp);
            bean.setN(deletebean);
            String json = GsonUtil.GsonString(bean);

            String nonce = SignUtil.generateAesKey();
            //动态aeskey
            final String signNonce = SignUtil.encodeKey(nonce);
            final AesCipher cipher = new AesCipher(nonce);

            String secretJson = null;
            try {
                secretJson = cipher.encrypt(json);
            } catch (Exception e) {
                e.printStackTrace();
            }

            String secretData = secretJson + signNonce;
            Map<String, String> params = new HashMap<>();
            params.put("A", secretData);
            Log.i("推送result详情：", params.toString());

            HttpUtil.sendRequest(context,
                    "https://api.binding-service.example:6006/HMApi/RelationshipBinding/DelNoAgreeBind",
                    new Response.Listener<String>() {
                        @Override
                        public void onResponse(String response) {
                            try {
                                String json = cipher.decrypt(response);
                                JSONObject jsonObject = new JSONObject(json);
                                String code = jsonObject.getString("code");
                                // Code "0" means the record was deleted and notifies the listener.
                                // Any other code shows a delete-failed toast.
                                if (code.equals("0")) { //删除成功
                                    listener.onSuccess();
                                } else {
                                    ToastUtil2.showToast(context,"删除失败！");
                                }

                                Log.i("产品搜索数据：", json);
                            } catch (Exception e) {
                                e.printStackTrace();
                                ToastUtil2.showRequestError(context);
                            }
                        }
                    },
                    new Response.ErrorListener() {
                        @Override
                        public void onErrorResponse(VolleyError error) {
                            ToastUtil2.showRequestError(context);
                        }
                    },
                    params);
        }

        /**
         * getAdapterPosition returns RecyclerView.NO_POSITION (-1) when the holder is not bound to
         * a current position, and that value is passed on unchanged.
         */
        @Override
        public void onClick(View v) {
            if (presenter != null) {
                presenter.onSelected(getAdapterPosition());
            }
        }
    }

    public void setListener(AuthBindListener listener) {
        this.listener = listener;
    }

    /**
     * One callback, fired after a successful agree, reject or delete so the owner can reload the
     * list.
     */
    public interface AuthBindListener {
        void onSuccess();
    }
}
