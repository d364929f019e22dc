/*
 * Picks one class of the common (non-pesticide) goods from a tree held as a flat list linked by
 * ParentID, like its pesticide twin JxcChooseClassificationActivity. The root screen loads the list
 * (Product/GetCurrencyClass, result.CurrencyClass) and shows the entries whose ParentID is "0"; a
 * tap on an entry with children opens another instance on that entry's children. Ticking a row
 * selects only it; right_text posts the selected ChooseClassficationCommomBean on the EventBus,
 * which the commodity forms receive and on which every open instance of this screen finishes.
 */
package com.obrevio.hmapp.jxc.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.obrevio.hmapp.commonlibrary.base.BaseActivity;
import com.obrevio.hmapp.commonlibrary.http.MyHttpException;
import com.obrevio.hmapp.commonlibrary.http.parse.ParseListSpecialBeanHandler;
import com.obrevio.hmapp.jxc.R;
import com.obrevio.hmapp.jxc.adapter.ChooseClassificationCommomAdapter;
import com.obrevio.hmapp.jxc.entity.ChooseClassficationCommomBean;
import com.obrevio.hmapp.jxc.http.JxcHttp;
import com.obrevio.hmapp.sdklibrary.http.request.RequestParams;
import com.obrevio.hmapp.sdklibrary.util.GsonUtil;
import com.obrevio.hmapp.sdklibrary.util.ToastUtil;
import com.obrevio.hmapp.sdklibrary.view.LoadDialog;
import com.obrevio.hmapp.sdklibrary.view.RecycleViewDivider;

import org.json.JSONObject;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import de.greenrobot.event.EventBus;

/**
 * Each level is its own instance; a child receives the flat list through the Intent as a
 * deserialized copy, so ticks made on one level stay on that level's copy.
 */
public class JxcChooseClassificationCommonActivity extends BaseActivity implements View.OnClickListener,
        ChooseClassificationCommomAdapter.onItemClickForChooseClassificationAdapter {

    /** The whole flat list, every level; levelList holds the rows of this screen's level. */
    private final ArrayList<ChooseClassficationCommomBean> listBean = new ArrayList<>();
    /**
     * Filled in place by showLevel and never replaced, because the adapter was built on this same
     * list object.
     */
    private final List<ChooseClassficationCommomBean> levelList = new ArrayList<>();
    private ChooseClassificationCommomAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.jxc_activity_choose_classification_common);
        RecyclerView rcy = (RecyclerView) findViewById(R.id.rc_jxc_choose_classification);
        adapter = new ChooseClassificationCommomAdapter(this, levelList, R.layout.jxc_item_choose_classification_common);
        // The adapter also holds the full list, the same object that requestData refills.
        adapter.setListBean(listBean);
        adapter.setOnItemClickForChooseClassificationAdapter(this);
        rcy.setLayoutManager(new LinearLayoutManager(this));
        rcy.addItemDecoration(new RecycleViewDivider(this, LinearLayoutManager.VERTICAL));
        rcy.setAdapter(adapter);
        findViewById(R.id.right_text).setOnClickListener(this);
        // Registered for the screen's whole life so a class chosen on any level reaches onEvent
        // here; onDestroy unregisters it.
        EventBus.getDefault().register(this);
        // Only child levels carry data and itemId, set by onItemClick; the root has neither and
        // loads from the server.
        List<ChooseClassficationCommomBean> data = (List<ChooseClassficationCommomBean>) getIntent().getSerializableExtra("data");
        if (data != null) {
            listBean.addAll(data);
            showLevel(getIntent().getStringExtra("itemId"));
        } else {
            requestData();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Keeps entries whose ParentID equals parentId as strings; e.g. with A (ID 5, ParentID 0) and
     * B (ID 7, ParentID 5), showLevel("0") lists A and showLevel("5") lists B. parentId must not
     * be null.
     */
    private void showLevel(String parentId) {
        levelList.clear();
        for (ChooseClassficationCommomBean bean : listBean) {
            if (parentId.equals(bean.getParentID())) levelList.add(bean);
        }
        adapter.notifyDataSetHasChanged();
    }

    private void requestData() {
        // The user cannot cancel this dialog; both result paths below close it.
        LoadDialog.show(this, R.string.jxc_main_init_account_info, false);
        JxcHttp.JsonPost("https://erp.example:6015/api/v2/Product/GetCurrencyClass", new RequestParams(), new ParseListSpecialBeanHandler() {
            @Override
            public void onResultSuccess(Object response) {
                try {
                    // The reply is read by hand: its result object holds CurrencyClass, whose text
                    // is handed to Gson as an array of beans.
                    JSONObject result = new JSONObject(response.toString()).getJSONObject("result");
                    // Cleared first so a repeated load replaces the list instead of adding to it.
                    listBean.clear();
                    listBean.addAll(GsonUtil.stringToArray(result.getString("CurrencyClass"), ChooseClassficationCommomBean[].class));
                    showLevel("0");
                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    // The finally block closes the dialog even when parsing throws, since the
                    // catch above only prints the error.
                    LoadDialog.dismiss(JxcChooseClassificationCommonActivity.this);
                }
            }

            @Override
            public void onResultFailure(MyHttpException e) {
                ToastUtil.showMessage("失败，请稍后再试");
                LoadDialog.dismiss(JxcChooseClassificationCommonActivity.this);
            }
        });
    }

    @Override
    public void onItemClick(int position) {
        // A row opens a deeper level only if some entry names it as parent; the first match
        // settles that, and a leaf row does nothing on tap.
        String id = levelList.get(position).getID();
        for (ChooseClassficationCommomBean bean : listBean) {
            if (id.equals(bean.getParentID())) {
                Intent intent = new Intent(this, JxcChooseClassificationCommonActivity.class);
                // listBean is an ArrayList, so the cast holds; the child gets the whole list, not
                // just the children, so it can drill further down.
                intent.putExtra("data", (Serializable) listBean);
                intent.putExtra("itemId", id);
                startActivity(intent);
                return;
            }
        }
    }

    @Override
    public void onItemClickByCheck(int position) {
        // Clearing every flag on this level first keeps at most one row ticked here.
        for (ChooseClassficationCommomBean bean : levelList) bean.setSelector(false);
        levelList.get(position).setSelector(true);
        adapter.notifyDataSetHasChanged();
    }

    /** Every open level closes once a class has been chosen. */
    public void onEvent(ChooseClassficationCommomBean bean) {
        finish();
    }

    @Override
    public void onClick(View v) {
        // Only this level's rows are scanned: the first ticked one is posted, and with none ticked
        // the tap does nothing.
        for (ChooseClassficationCommomBean bean : levelList) {
            if (bean.isSelector()) {
                // This instance is registered too, so its own onEvent finishes it along with every
                // other level.
                EventBus.getDefault().post(bean);
                return;
            }
        }
    }
}
