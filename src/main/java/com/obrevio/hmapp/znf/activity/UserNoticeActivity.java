/*
 * Shows the current member's notices in a paged pull-to-refresh list, lets the user mark entries
 * and delete them on the server, and opens a detail screen for a tapped entry. loadNotices posts a
 * signed request with the member ID and pageIndex, decrypts the reply with the same signer's
 * cipher, and either replaces or appends to notices. onRefresh and onResume start from page 0,
 * while onLoadMore continues from pageIndex. A title-bar button swaps between a delete icon and a
 * done label to toggle selectMode, in which taps flip each bean's showdel flag instead of
 * navigating. deleteSelected sends the flagged IDs and drops them locally on success, and both
 * request paths end in finishRefresh.
 */
package com.obrevio.hmapp.znf.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.obrevio.hmapp.R;
import com.obrevio.hmapp.sdklibrary.util.GsonUtil;
import com.obrevio.hmapp.znf.BaseFragmentActivity;
import com.obrevio.hmapp.znf.adapter.UserNoticeAdapter;
import com.obrevio.hmapp.znf.entity.UserNoticeBean;
import com.obrevio.hmapp.znf.entity.UserNoticeObject;
import com.obrevio.hmapp.znf.util.AppSettings;
import com.obrevio.hmapp.znf.util.DateFormatter;
import com.obrevio.hmapp.znf.util.DimenUtil;
import com.obrevio.hmapp.znf.util.HttpUtil2;
import com.obrevio.hmapp.znf.util.ParamSigner;
import com.obrevio.hmapp.znf.util.ToastUtil2;
import com.obrevio.hmapp.znf.view.FriendGroupDialog;
import com.obrevio.hmapp.znf.view.XListView;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

import org.xutils.common.Callback;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

/**
 * 员工消息列表页
 */
public class UserNoticeActivity extends BaseFragmentActivity implements
		XListView.XListViewListener {

    @ViewInject(value = R.id.rLayout_titleBar)
    private RelativeLayout titleBar;// 头部titleBar
    @ViewInject(value = R.id.rl_user_notice_message)
    private RelativeLayout messageLayout;//员工通知列表布局
    @ViewInject(value = R.id.rl_user_notice_empty)
    private RelativeLayout emptyLayout;//员工通知列表空布局
    @ViewInject(value = R.id.rl_user_notice_control)
    private RelativeLayout controlLayout;//员工通知底部控制布局
    @ViewInject(value = R.id.tv_user_notice_all)
    private TextView selectAllButton;//全选按钮
    @ViewInject(value = R.id.tv_user_notice_del)
    private TextView deleteButton;//删除按钮
    @ViewInject(value = R.id.lv_user_notice)
    private XListView listView;//消息列表

    private UserNoticeAdapter adapter;
    /**
     * List handed to the adapter; every change to it is followed by notifyDataSetChanged. A bean's
     * showdel flag marks it as selected for deletion.
     */
    private ArrayList<UserNoticeBean> notices;
    private ImageView deleteIcon;//删除按钮
    private TextView doneText;//完成按钮

    /**
     * True while the title shows the done label; decides whether a row tap toggles selection or
     * opens the detail screen.
     */
    private boolean selectMode = false;//选择状态
    /**
     * Page number sent with the next list request. It is reset to 0 before a refresh, set to 1
     * after a successful refresh, and raised only when a load-more returns rows.
     */
    private int pageIndex = 0;//分页

    @Override
    protected int getLayoutId() {
        return R.layout.activity_usernotice;
    }

    /**
     * Created in a field initializer, so it runs on the thread that builds the activity; each
     * empty message only forces the list to redraw after a select-mode switch.
     */
    Handler refreshHandler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            listView.invalidate();
            return false;
        }
    });

    @Override
    protected void onFirstResume() {
        showTitleLeft();
        setTitleText("通知");
        // Theme colour comes from stored settings, with a fixed default when none is saved.
        String colTheme = (String) AppSettings.getInstance().getPreference("KEY_SKININFO_SHOWCOLOR", "#2DBE60");
        titleBar.setBackground(new ColorDrawable(Color.parseColor(colTheme)));
        // Leaving through the title back arrow posts an empty UserNoticeBean on the event bus
        // before closing, the same as the back key in onKeyDown.
        titleLeftView.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // 发送事件通知
                de.greenrobot.event.EventBus.getDefault().post(new UserNoticeBean());
                UserNoticeActivity.this.finish();
            }
        });

        notices = new ArrayList<>();
        adapter = new UserNoticeAdapter(this, notices);
        listView.setAdapter(adapter);

        // Both title views are built once and swapped in and out of the title content layout, so
        // the same instances can be passed to removeView later.
        deleteIcon = (ImageView) createDeleteIcon();
        doneText = (TextView) createDoneText();

        // Pull-to-refresh and load-more are both on; their callbacks arrive at onRefresh and
        // onLoadMore through the listener set next.
        listView.setPullRefreshEnable(true);
        listView.setPullLoadEnable(true);
        listView.setXListViewListener(this);
        listView.setRefreshTime("刚刚");

        // One listener serves both title views. It tells them apart by type, with an ImageView
        // meaning the delete icon was tapped, and re-registers itself on whichever view it swaps
        // in.
        setTitleContent(deleteIcon, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (v instanceof ImageView) {
                    selectMode = true;
                    adapter.setDeleteMode(selectMode);
                    adapter.notifyDataSetChanged();
                    controlLayout.setVisibility(View.VISIBLE);
                    getTitleContentLayout().removeView(deleteIcon);
                    setTitleContent(doneText, this);
                } else {
                    selectMode = false;
                    adapter.setDeleteMode(selectMode);
                    adapter.notifyDataSetChanged();
                    controlLayout.setVisibility(View.GONE);
                    getTitleContentLayout().removeView(doneText);
                    setTitleContent(deleteIcon, this);

                    // Leaving select mode clears every flag, so old marks are not shown the next
                    // time select mode is entered.
                    for (int i = 0; i < notices.size(); i++) {
                        UserNoticeBean item = notices.get(i);
                        item.setShowdel(false);
                        notices.set(i, item);
                    }
                    adapter.notifyDataSetChanged();
                }
                refreshHandler.sendEmptyMessage(0);
            }
        });

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            public void onItemClick(AdapterView<?> arg0, View view, int position, long id) {
                // The row position is shifted down by one before indexing notices, so position 1
                // maps to notices[0].
                UserNoticeBean item = notices.get(position - 1);
                if (selectMode) {
                    if (item.isShowdel()) {
                        item.setShowdel(false);
                    } else {
                        item.setShowdel(true);
                    }
                    notices.set(position - 1, item);
                    adapter.notifyDataSetChanged();
                } else {
                    Intent intent = new Intent(UserNoticeActivity.this, UserNoticeDetailActivity.class);
                    intent.putExtra("USER_NOTICE_DETAIL_ID", item.getID());
                    UserNoticeActivity.this.startActivity(intent);
                }
            }
        });

        // Initial list request; it always starts as a refresh with pageIndex at 0.
        loadNotices(true);// 请求消息列表
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Every return to the screen reloads from page 0 and replaces the list.
        pageIndex = 0;
        loadNotices(true);
    }

    @Override
    public void onRefresh() {
        pageIndex = 0;
        loadNotices(true);
        Log.i("page=======", String.valueOf(pageIndex));
    }

    @Override
    public void onLoadMore() {
        // Sends the current pageIndex unchanged; the increment happens only after a successful
        // response.
        loadNotices(false);
        Log.i("page=======", String.valueOf(pageIndex));
    }

    /**
     * Stops both list indicators and sets the refresh label from the time since the last saved
     * refresh.
     */
    private void finishRefresh() {
        listView.stopRefresh();
        listView.stopLoadMore();

        String lastValue = String.valueOf(AppSettings.getInstance().getPreference("USERNOTICE_MESSAGE", ""));
        // 首次进入时还没有保存过刷新时间
        long lastTime = lastValue.isEmpty() ? 0 : Long.valueOf(lastValue);
        long currentTime = Long.valueOf(System.currentTimeMillis());
        String value = "";
        // If more than 24 hours (86,400,000 ms) have passed since the previous refresh, the full
        // formatted text is shown. Otherwise only its second space-separated token is shown, or
        // nothing if there is no space. An empty stored value gives 0, so the first refresh ever
        // takes the full-text branch.
        if (currentTime - lastTime > 24 * 60 * 60 * 1000) {
            value = DateFormatter.toChineseMonthDay(String.valueOf(currentTime));
        } else {
            String[] time = DateFormatter.toChineseMonthDay(String.valueOf(currentTime)).split(" ");
            if (time.length >= 2) {
                value = DateFormatter.toChineseMonthDay(String.valueOf(currentTime)).split(" ")[1];
            }
        }
        // Saved after the comparison, so the next call measures from this refresh.
        saveRefreshTime(String.valueOf(currentTime));
        listView.setRefreshTime(value);
    }

    private void saveRefreshTime(String value) {
        AppSettings.getInstance().putPreference("USERNOTICE_MESSAGE", value);
    }

    @Event(value = {R.id.tv_user_notice_all, R.id.tv_user_notice_del})
    private void onViewClick(View v) {
        int id = v.getId();
        switch (id) {
            case R.id.tv_user_notice_all:// 全选
                // Select all sets the flag on every bean without leaving select mode.
                for (int i = 0; i < notices.size(); i++) {
                    UserNoticeBean item = notices.get(i);
                    item.setShowdel(true);
                    notices.set(i, item);
                }
                adapter.notifyDataSetChanged();
                break;
            case R.id.tv_user_notice_del:// 删除
                boolean isEmpty = true;
                // Scans all rows; a single flagged bean is enough to allow deletion.
                for (int i = 0; i < notices.size(); i++) {
                    if (notices.get(i).isShowdel()) {
                        isEmpty = false;
                    }
                }
                if (isEmpty) {
                    ToastUtil2.show(this, "请选择删除的通知");
                } else {
                    FriendGroupDialog.DialogBuilder builder = new FriendGroupDialog.DialogBuilder(this);
                    builder.setMessage("确定要删除勾选通知吗？");
                    // Deletion runs only from the confirm button; cancel just closes the dialog.
                    builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                            deleteSelected();
                        }
                    });
                    builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    });
                    builder.create().show();
                }
                break;
            default:
                break;
        }
    }

    /**
     * Sends the flagged IDs to the server and removes the flagged beans locally only when the
     * reply reports success.
     */
    private void deleteSelected() {
        //IDs=1,2,3,4
        String ids = "";
        for (int i = 0; i < notices.size(); i++) {
            UserNoticeBean item = notices.get(i);
            if (item.isShowdel()) {
                // Joins flagged IDs with commas and no leading comma; for example, beans 3 and 7
                // selected give "3,7".
                ids = ids.equals("") ? ids + item.getID() : ids + "," + item.getID();
            }
        }
        Log.i("员工消息删除ID0：", ids);

        // 请求参数
        Map<String, Object> params = new LinkedHashMap<String, Object>();
        params.put("IDs", ids);
        // Kept final because the callback later decrypts the reply with this signer's cipher.
        final ParamSigner signer = new ParamSigner(params);

        // 发送请求
        HttpUtil2.request(HttpUtil2.buildRequest("https://api.backend.example:6006/HMApi/MemberUserManage/DeleteSendInformDetail", signer.sign(params)), new Callback.CommonCallback() {
            @Override
            public void onSuccess(Object result) {
                handleResponse((String) result);
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
            }

            @Override
            public void onCancelled(Callback.CancelledException cex) {
            }

            @Override
            public void onFinished() {
                // Runs after success, error or cancel alike, stopping the list indicators and
                // updating the refresh label.
                finishRefresh();
            }

            public void handleResponse(String result) {
                Log.i("员工消息删除1：", result);
                try {
                    String data = signer.getCipher().decrypt(result);
                    Log.i("员工消息删除：", data);
                    UserNoticeObject response = GsonUtil.GsonToBean(data, UserNoticeObject.class);
                    // Code "0" means success; any other code leaves the list and its selection as
                    // they were.
                    if (response.getCode().equals("0")) {
                        // Removal goes through the iterator, so beans can be dropped while the
                        // list is being walked without a ConcurrentModificationException.
                        for (Iterator<UserNoticeBean> iter = notices.iterator(); iter.hasNext(); ) {
                            UserNoticeBean item = iter.next();
                            if (item.isShowdel()) {
                                iter.remove();
                            }
                        }
                        adapter.notifyDataSetChanged();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * 请求消息列表
     */
    private void loadNotices(boolean isRefresh) {
        // With isRefresh true, the reply replaces the list; with false, it is appended after the
        // existing rows.
        Log.i("page=======1", String.valueOf(pageIndex));
        // 获取登录用户的id
        String memberId = (String) AppSettings.getInstance().getPreference("HMMemberId", "");
        // 请求参数
        Map<String, Object> params = new LinkedHashMap<String, Object>();
        params.put("MemberID", memberId);
        params.put("PageIndex", String.valueOf(pageIndex));
        final ParamSigner signer = new ParamSigner(params);

        // 发送请求
        HttpUtil2.request(HttpUtil2.buildRequest("https://api.backend.example:6006/HMApi/MemberUserManage/GetSendInformDetailList", signer.sign(params)), new Callback.CommonCallback() {
            @Override
            public void onSuccess(Object result) {
                handleResponse((String) result);
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                ToastUtil2.show(UserNoticeActivity.this, "加载失败，请稍后重试");
            }

            @Override
            public void onCancelled(Callback.CancelledException cex) {
            }

            @Override
            public void onFinished() {
                finishRefresh();
            }

            public void handleResponse(String result) {
                Log.i("员工消息列表1：", result);
                try {
                    String data = signer.getCipher().decrypt(result);
                    Log.i("员工消息列表：", data);
                    UserNoticeObject response = GsonUtil.GsonToBean(data, UserNoticeObject.class);
                    if (response.getCode().equals("0")) {
                        // A refresh empties the list and sets pageIndex to 1 because page 0 was
                        // just fetched. A load-more advances only when rows came back, so an empty
                        // page is asked for again next time. For example, a refresh gets page 0
                        // and pageIndex becomes 1; a load-more then gets 10 rows from page 1 and
                        // pageIndex becomes 2.
                        if (isRefresh) {
                            notices.clear();
                            pageIndex = 1;
                        } else {
                            if (response.getResult().size() > 0) {
                                pageIndex++;
                            }
                        }
                        notices.addAll(response.getResult());
                        adapter.notifyDataSetChanged();
                    }
                    // Runs whatever the reply code, choosing the empty layout or the list layout
                    // from whatever rows notices now holds.
                    if (notices.size() < 1) {
                        emptyLayout.setVisibility(View.VISIBLE);
                        messageLayout.setVisibility(View.GONE);
                    } else {
                        emptyLayout.setVisibility(View.GONE);
                        messageLayout.setVisibility(View.VISIBLE);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    ToastUtil2.show(UserNoticeActivity.this, "加载失败，请稍后重试");
                }
            }
        });
    }

    /**
     * Transparent delete icon with 12dp right padding; the title listener recognises it because it
     * is an ImageView.
     */
    public View createDeleteIcon() {
        ImageView deleteIcon = new ImageView(this);
        ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        deleteIcon.setLayoutParams(params);
        deleteIcon.setImageResource(R.mipmap.icon_user_noticedel);
        deleteIcon.setBackgroundColor(getResources().getColor(R.color.transparent));
        deleteIcon.setPadding(0, 0, DimenUtil.dpToPx(this, 12), 0);
        return deleteIcon;
    }

    /**
     * Done label with 9dp right padding; being a TextView, it sends the title listener down the
     * branch that leaves select mode.
     */
    public View createDoneText() {
        TextView doneText = new TextView(this);
        ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        doneText.setLayoutParams(params);
        doneText.setText("完成");
        doneText.setGravity(Gravity.CENTER);
        doneText.setBackgroundColor(getResources().getColor(R.color.transparent));
        doneText.setTextColor(getResources().getColor(R.color.white));
        doneText.setPadding(0, 0, DimenUtil.dpToPx(this, 9), 0);
        return doneText;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key and the home key both post the empty event and finish, the same as the
        // title back arrow.
        if (keyCode == KeyEvent.KEYCODE_BACK || keyCode == KeyEvent.KEYCODE_HOME) {// 返回监听
            // 发送事件通知
            de.greenrobot.event.EventBus.getDefault().post(new UserNoticeBean());
            this.finish();
        }
        // The key is still passed to the superclass after finish().
        return super.onKeyDown(keyCode, event);
    }

}
