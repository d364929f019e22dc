/*
 * Shows the locally stored friend-circle notices as a list and lets the user open one or delete
 * several at once, deleting the database row of each notice opened or removed. onFirstResume
 * attaches the adapter to the shared messages list. loadMessages then fills that list from the
 * FriendGroupNoticeRecord table, turning each record into a map with an id, extra JSON, display
 * name and state. A delete icon in the title bar switches into edit mode, where row taps toggle
 * entries in the static selectedPositions list instead of opening them; the menu's select-all and
 * delete actions read that list. After a bulk delete a MessageCenterBean event is posted, and
 * onEvent answers such events by reloading from the database.
 */
package com.obrevio.hmapp.znf.activity;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.obrevio.hmapp.R;
import com.obrevio.hmapp.sdklibrary.util.GsonUtil;
import com.obrevio.hmapp.znf.BaseFragmentActivity;
import com.obrevio.hmapp.znf.HMApplication;
import com.obrevio.hmapp.znf.adapter.MessageAdapter;
import com.obrevio.hmapp.znf.data.FriendGroupNoticeRecord;
import com.obrevio.hmapp.znf.entity.BeanParent;
import com.obrevio.hmapp.znf.entity.LoginPushBean;
import com.obrevio.hmapp.znf.entity.MessageCenterBean;
import com.obrevio.hmapp.znf.util.AesCipher;
import com.obrevio.hmapp.znf.util.AppInfoUtil;
import com.obrevio.hmapp.znf.util.AppSettings;
import com.obrevio.hmapp.znf.util.DateUtil;
import com.obrevio.hmapp.znf.util.HttpUtil;
import com.obrevio.hmapp.znf.util.SignUtil;
import com.obrevio.hmapp.znf.util.ToastUtil2;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.xutils.DbManager;
import org.xutils.view.annotation.ViewInject;
import org.json.JSONObject;

/**
 * 消息中心
 */

public class MessageCenterActivity extends BaseFragmentActivity {
    @ViewInject(value = R.id.rLayout_titleBar)
    private RelativeLayout titleBar;
    /**
     * Looked up with findViewById in onFirstResume rather than injected like the fields around it.
     */
    private ListView listView;
    /**
     * deleteIcon and doneText are built in code by initTitleButtons, not taken from the layout.
     */
    private ImageView deleteIcon;
    private TextView doneText;
    @ViewInject(value = R.id.line_msg_menu)
    private LinearLayout menuLayout;
    @ViewInject(value = R.id.delete_msg)
    private TextView deleteText;
    @ViewInject(value = R.id.cancel_msg)
    private TextView cancelText;
    private MessageAdapter adapter;
    /**
     * Backing list shared with the adapter; entries are maps with keys "id", "extra", "name" and
     * "state". loadMessages clears and refills this same instance, so the adapter never
     * needs a new list.
     */
    private List<Map<String, Object>> messages = new ArrayList<>();
    /**
     * True after select-all; decides whether the next tap on cancelText selects every row or
     * clears the selection.
     */
    private boolean allSelected = false;
    /**
     * While true, row taps toggle selection instead of opening and consuming the notice.
     */
    private boolean editMode = false;
    private boolean pendingRefresh = false;
    /**
     * Static, so one list is shared by every instance of this activity and outlives it; it holds
     * indexes into messages, not record ids.
     */
    public static List<Integer> selectedPositions = new ArrayList<>();

    @Override
    protected int getLayoutId() {
        return R.layout.activity_message_center;
    }

    @Override
    protected void onFirstResume() {
        setTitleText("消息中心");
        showTitleLeft();
        // The skin color comes from preferences with a green default; Color.parseColor throws
        // IllegalArgumentException if the stored string is not a valid color.
        String showColor = (String) AppSettings.getInstance().getPreference("KEY_SKININFO_SHOWCOLOR", "#2DBE60");
        titleBar.setBackground(new ColorDrawable(Color.parseColor(showColor)));
        listView = (ListView) findViewById(R.id.lv_myMessage);
        // A fresh list replaces the field's first one before the adapter is built, so from here on
        // the adapter and the activity share this instance.
        messages = new ArrayList<>();
        adapter = new MessageAdapter(this, messages);
        listView.setAdapter(adapter);
        // Loads the stored notices into the list that was just attached.
        loadMessages();
        // The static selection may still hold positions from an earlier instance, so it is emptied
        // before any tap can arrive.
        selectedPositions.clear();
        initTitleButtons();
        setListeners();
    }

    /**
     * Builds the title bar's delete icon and the hidden done label. The two are swapped on each
     * click, so exactly one of them is visible both in and out of edit mode.
     */
    public void initTitleButtons() {
        setTitleContentVisible(true);
        deleteIcon = new ImageView(this);
        deleteIcon.setPadding(0, 0, 25, 0);
        LinearLayout.LayoutParams imageParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        imageParams.setMargins(0, 0, 15, 0);
        deleteIcon.setImageResource(R.drawable.shanchu);
        doneText = new TextView(this);
        doneText.setPadding(0, 0, 25, 0);
        LinearLayout.LayoutParams doneTextParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        doneTextParams.setMargins(0, 0, 15, 0);
        doneText.setText("完成");
        doneText.setTextColor(getResources().getColor(R.color.white));
        doneText.setVisibility(View.GONE);

        setTitleContent(deleteIcon, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Edit mode is only entered when there is something to select; on an empty list
                // the tap does nothing.
                if (messages.size() > 0) {
                    deleteIcon.setVisibility(View.GONE);
                    doneText.setVisibility(View.VISIBLE);
                    menuLayout.setVisibility(View.VISIBLE);
                    adapter.setEditMode(true);
                    editMode = true;
                }
            }
        });

        setTitleContent(doneText, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Leaving edit mode drops any selection and resets the select-all label, so the
                // next time edit mode is entered it starts with nothing selected.
                menuLayout.setVisibility(View.GONE);
                deleteIcon.setVisibility(View.VISIBLE);
                doneText.setVisibility(View.GONE);
                adapter.setEditMode(false);
                selectedPositions.clear();
                allSelected = false;
                cancelText.setText("全选");
                adapter.notifyDataSetChanged();
                editMode = false;
            }
        });
    }

    /**
     * EventBus handler for MessageCenterBean, the same event type that the bulk delete posts; each
     * such event rereads the whole table.
     */
    public void onEvent(MessageCenterBean event) {
        loadMessages();
    }

    /**
     * Wires the select-all toggle, row taps and bulk delete.
     */
    private void setListeners() {
        cancelText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // allSelected is reset after a delete and after leaving edit mode, so the label
                // stays in step with the real selection.
                if (allSelected) {
                    allSelected = false;
                    selectedPositions.clear();
                    adapter.notifyDataSetChanged();
                    cancelText.setText("全选");
                } else {
                    allSelected = true;
                    // Cleared first so that positions already toggled by hand are not added a
                    // second time.
                    selectedPositions.clear();
                    for (int i = 0; i < messages.size(); i++) {
                        selectedPositions.add(i);
                        adapter.setItemSelected(i, listView, true);
                    }
                    adapter.notifyDataSetChanged();
                    cancelText.setText("取消全选");
                }
            }
        });
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (editMode) {
                    // In edit mode a tap only toggles selection; the notice is neither opened nor
                    // deleted.
                    toggleSelection(view, position);
                } else {
                    // extra holds a JSON object. Follow notices open the sender's home page using
                    // MemberID and IdentityCode, and every other state opens the post named by
                    // DynamicID.
                    String memberIds = String.valueOf(messages.get(position).get("extra"));
                    String states = String.valueOf(messages.get(position).get("state"));
                    try {
                        JSONObject jsonObject = new JSONObject(memberIds);
                        String memberID = jsonObject.getString("MemberID");
                        if (states.equals(adapter.followState)) {
                            String identityCode = jsonObject.getString("IdentityCode");
                            Intent intent = new Intent(MessageCenterActivity.this, UserHomePageActivity.class);
                            intent.putExtra("KEY_FRIENDGROUPHOMEDYNAMICID", "0");
                            intent.putExtra("KEY_FRIENDGROUPHOMEPAGE", memberID);
                            intent.putExtra("KEY_FRIENDGROUPHOMEROLE", identityCode);
                            startActivity(intent);
                        } else {
                            String dynamicId = jsonObject.getString("DynamicID");
                            Intent intent = new Intent(MessageCenterActivity.this, UserDetailsActivity.class);
                            intent.putExtra("DynamicID", Integer.valueOf(dynamicId));
                            intent.putExtra("MemberID", memberID);
                            startActivity(intent);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    // Opening a notice consumes it: its row is deleted by the id kept in the map,
                    // and the entry leaves the list only if that delete succeeds.
                    DbManager db = org.xutils.x.getDb(HMApplication.getDaoConfig());
                    try {
                        db.deleteById(FriendGroupNoticeRecord.class, messages.get(position).get("id"));
                        messages.remove(position);
                        adapter.notifyDataSetChanged();
                    } catch (org.xutils.ex.DbException ex) {
                        ex.printStackTrace();
                    }
                }
            }
        });

        deleteText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The selected maps are gathered first and then removed by value, because removing
                // by index one at a time would shift the positions still waiting. For example,
                // with selections 1 and 3 in a five-entry list, removing index 1 first would move
                // the old index 3 down to 2.
                List<Map<String, Object>> temp = new ArrayList<>();
                for (int i = 0; i < selectedPositions.size(); i++) {
                    temp.add(messages.get(selectedPositions.get(i)));
                }
                messages.removeAll(temp);
                selectedPositions.clear();
                allSelected = false;
                cancelText.setText("全选");
                adapter.notifyDataSetChanged();

                // Each row is deleted on its own, so a failing delete is logged and the rest still
                // run; the list has already dropped all of the selected entries by this point.
                for (int i = 0; i < temp.size(); i++) {
                    DbManager db = org.xutils.x.getDb(HMApplication.getDaoConfig());
                    try {
                        db.deleteById(FriendGroupNoticeRecord.class, temp.get(i).get("id"));
                    } catch (org.xutils.ex.DbException ex) {
                        ex.printStackTrace();
                    }
                }
                temp.clear();
                // Posting MessageCenterBean makes each registered onEvent handler for it reload
                // from the database.
                de.greenrobot.event.EventBus.getDefault().post(new MessageCenterBean());
            }
        });
    }

    /**
     * Moves one position into or out of the selection and updates that row's look through the
     * adapter.
     */
    public void toggleSelection(View view, Integer position) {
        // position is an Integer, so contains and remove compare by value; with an int argument,
        // remove would treat it as an index and drop a different entry.
        if (selectedPositions.contains(position)) {
            selectedPositions.remove(position);
            adapter.setItemSelected(position, listView, false);
        } else {
            selectedPositions.add(position);
            adapter.setItemSelected(position, listView, true);
        }
    }

    private void addFocusOn() {
        String timespan = DateUtil.currentUnixSeconds();
        LoginPushBean loginPushBean = new LoginPushBean();
        loginPushBean.setMemberID(String.valueOf(AppSettings.getInstance().getPreference("HMMemberId", "")));
        loginPushBean.setVersion(AppInfoUtil.getVersion(getBaseContext()));
        loginPushBean.setIP(String.valueOf(AppSettings.getInstance().getPreference("GETIPADDRESS", "")));
        loginPushBean.setRegistrationID(String.valueOf(AppSettings.getInstance().getPreference("JPUSHREGIID", "")));
        GsonUtil.GsonString(loginPushBean);
        String mTonken = SignUtil.signRequest(loginPushBean.getAllData(), timespan);
        loginPushBean.setMToken(mTonken);
        BeanParent beanParent = new BeanParent();
        beanParent.setA(timespan);
        beanParent.setN(loginPushBean);
        String digitStr = GsonUtil.GsonString(beanParent);

        String randomKey = SignUtil.randomDigits();
        String keySuffix = SignUtil.digitsToLetters(randomKey);
        final AesCipher cipher = new AesCipher(randomKey);
        String pushResult = null;
        try {
            pushResult = cipher.encrypt(digitStr);
        } catch (Exception e) {
            e.printStackTrace();
        }
        final String em = pushResult + keySuffix;
        Map<String, String> params = new HashMap<String, String>();
        params.put("A", em);
        HttpUtil.post(this, "https://circle-api.example:6009/NYCircleAPI/FocusOnApi/AddFocusOn", new Response.Listener() {
            @Override
            public void onResponse(Object response) {
                handleResponse((String) response);
            }

            public void handleResponse(String response) {
                try {
                    String mTonken = cipher.decrypt(response);
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                ToastUtil2.show(MessageCenterActivity.this);
            }
        }, params);
    }

    /**
     * Rebuilds messages from every FriendGroupNoticeRecord row. Each record's content is checked
     * against five fixed phrases in order; the first match sets the state, and the name is the
     * content with that phrase removed.
     */
    private List<Map<String, Object>> loadMessages() {
        List<FriendGroupNoticeRecord> notices = null;
        DbManager db = org.xutils.x.getDb(HMApplication.getDaoConfig());
        try {
            // On a query error notices stays null and the old list is kept in its current
            // order.
            notices = db.selector(FriendGroupNoticeRecord.class).findAll();
        } catch (org.xutils.ex.DbException ex) {
            ex.printStackTrace();
        }
        if (notices != null) {
            messages.clear();
            for (int i = 0; i < notices.size(); i++) {
                Map<String, Object> map = new HashMap<>();
                GsonUtil.GsonString(notices.get(i));
                // Example: content "Amy赞了您的动态快去看看吧！" gives the name "Amy" and the state
                // STATE_LIKE. replaceAll reads the phrase as a regular expression, which here
                // matches it literally because the phrase contains no special characters.
                if (notices.get(i).getContent().contains("赞了您的动态快去看看吧！")) {
                    String expString = notices.get(i).getContent();
                    int idString = notices.get(i).getId();
                    String userName = expString.replaceAll("赞了您的动态快去看看吧！", "");
                    String memberString = notices.get(i).getExtra();
                    map.put("id", String.valueOf(idString));
                    map.put("extra", memberString);
                    map.put("name", userName);
                    map.put("state", FriendGroupNoticeRecord.STATE_LIKE);
                    messages.add(map);
                } else if (notices.get(i).getContent().contains("收藏了您的动态快去看看吧！")) {
                    String expString = notices.get(i).getContent();
                    int idString = notices.get(i).getId();
                    String userName = expString.replaceAll("收藏了您的动态快去看看吧！", "");
                    String memberString = notices.get(i).getExtra();
                    map.put("id", String.valueOf(idString));
                    map.put("extra", memberString);
                    map.put("name", userName);
                    map.put("state", FriendGroupNoticeRecord.STATE_COLLECT);
                    messages.add(map);
                } else if (notices.get(i).getContent().contains("关注了您快去看看吧！")) {
                    String expString = notices.get(i).getContent();
                    int idString = notices.get(i).getId();
                    String userName = expString.replaceAll("关注了您快去看看吧！", "");
                    String memberString = notices.get(i).getExtra();
                    map.put("id", String.valueOf(idString));
                    map.put("extra", memberString);
                    map.put("name", userName);
                    map.put("state", FriendGroupNoticeRecord.STATE_FOLLOW);
                    messages.add(map);
                } else if (notices.get(i).getContent().contains("评论了您的动态快去看看吧！")) {
                    String expString = notices.get(i).getContent();
                    int idString = notices.get(i).getId();
                    String userName = expString.replaceAll("评论了您的动态快去看看吧！", "");
                    String memberString = notices.get(i).getExtra();
                    map.put("id", String.valueOf(idString));
                    map.put("extra", memberString);
                    map.put("name", userName);
                    map.put("state", FriendGroupNoticeRecord.STATE_COMMENT);
                    messages.add(map);
                } else if (notices.get(i).getContent().contains("发布了新的动态，快去看看吧！")) {
                    String expString = notices.get(i).getContent();
                    int idString = notices.get(i).getId();
                    // New-post notices also carry 您关注的 in front of the name, so both pieces are
                    // stripped.
                    String userName = expString.replaceAll("您关注的", "").replaceAll("发布了新的动态，快去看看吧！", "");
                    String memberString = notices.get(i).getExtra();
                    map.put("id", String.valueOf(idString));
                    map.put("extra", memberString);
                    map.put("name", userName);
                    map.put("state", FriendGroupNoticeRecord.STATE_NEW_DYNAMIC);
                    messages.add(map);
                } else {
                    // Content that matches none of the phrases is shown whole as the name, with
                    // state -1.
                    String expString = notices.get(i).getContent();
                    int idString = notices.get(i).getId();
                    String memberString = notices.get(i).getExtra();
                    map.put("id", String.valueOf(idString));
                    map.put("extra", memberString);
                    map.put("name", expString);
                    map.put("state", -1);
                    messages.add(map);
                }
            }
            // Reversed so the entries appear in the opposite order to the query result, with the
            // last row returned at the top.
            Collections.reverse(messages);
        }
        // Called on both paths, so a failed query still refreshes the adapter over the old list.
        adapter.notifyDataSetChanged();
        return messages;
    }

}
