/*
 * Lets the user pick one pesticide class from a tree held as a flat list linked by ParentID. The
 * root screen loads the full list from the server and shows the entries whose ParentID is "0".
 * Tapping an entry that has children opens another instance of the same activity, which receives
 * the whole list and the tapped ID and shows that entry's children. Checking a row selects only
 * that row, and right_text passes the selected bean to EventBus.getDefault().e and finishes. onEvent finishes on
 * any ChooseClassficationBean it is given.
 */
package com.obrevio.hmapp.jxc.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import de.greenrobot.event.EventBus;

import com.obrevio.hmapp.commonlibrary.base.BaseActivity;
import com.obrevio.hmapp.commonlibrary.http.MyHttpException;
import com.obrevio.hmapp.commonlibrary.http.parse.ParseListSpecialBeanHandler;
import com.obrevio.hmapp.jxc.R;
import com.obrevio.hmapp.jxc.adapter.ChooseClassificationAdapter;
import com.obrevio.hmapp.jxc.entity.ChooseClassficationBean;
import com.obrevio.hmapp.jxc.http.JxcHttp;
import com.obrevio.hmapp.sdklibrary.http.request.RequestParams;
import com.obrevio.hmapp.sdklibrary.util.GsonUtil;
import com.obrevio.hmapp.sdklibrary.util.ToastUtil;
import com.obrevio.hmapp.sdklibrary.view.LoadDialog;
import com.obrevio.hmapp.sdklibrary.view.RecycleViewDivider;
import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;
import com.lcodecore.tkrefreshlayout.header.bezierlayout.BezierLayout;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class JxcChooseClassificationActivity extends BaseActivity implements View.OnClickListener, ChooseClassificationAdapter.onItemClickForChooseClassificationAdapter {

    private RecyclerView rc_jxc_choose_classification;

    private ChooseClassificationAdapter adapter;
    /**
     * Holds the whole flat class list, every level, and is what gets handed to child screens;
     * classficationBeanList holds only the rows of the current level and is the list given to the
     * adapter.
     */
    private List<ChooseClassficationBean> listBean = new ArrayList<>();
    private TwinklingRefreshLayout tlrfl_refresh;

    private TextView right_text;
    private ArrayList<ChooseClassficationBean> classficationBeanList=new ArrayList<>();
    private int position=-1;
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.jxc_choose_classification_activity);
        initView();
        initRecyclerView();
        // With a null list nothing is filtered, so this call only builds an empty adapter; the
        // parent ID argument has no effect here.
        initAdapter("-1",null);
        initData();
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    private void initData() {

        Intent intent = getIntent();
        // A bundle is present only when onItemClick of another instance opened this screen; the
        // root screen has none and loads its data from the server.
        Bundle bundle = intent.getBundleExtra("bundle");
        if (null!=bundle){
            List<ChooseClassficationBean> listBean = (List<ChooseClassficationBean>) bundle.getSerializable("data");
            String itemId = intent.getStringExtra("itemId");
            // The list passed in must not be null, because addAll throws on null.
            this.listBean.addAll(listBean);
            initAdapter(itemId,this.listBean);

        }else {
            requestData();
        }

    }

    private void initView() {

        rc_jxc_choose_classification = (RecyclerView) findViewById(R.id.rc_jxc_choose_classification);
        tlrfl_refresh = (TwinklingRefreshLayout) findViewById(R.id.tlrfl_refresh);

        right_text = (TextView) findViewById(R.id.right_text);
        right_text.setOnClickListener(this);
    }

    //设置刷新控件的头部
    private void initRecyclerView() {
        BezierLayout headerView = new BezierLayout(this);
        tlrfl_refresh.setHeaderView(headerView);
        tlrfl_refresh.setPureScrollModeOn();

    }

    /**
     * Rebuilds classficationBeanList from the entries whose ParentID equals parendId, so every
     * entry needs a non-null ParentID. The list is cleared and refilled in place, so the object
     * given to the adapter at creation stays the same.
     */
    private void initAdapter(String parendId,List<ChooseClassficationBean> listBean) {

        classficationBeanList.clear();
        for (int i=0;null!=listBean&&i<listBean.size();i++){
            if (listBean.get(i).getParentID().equals(parendId))
            classficationBeanList.add(listBean.get(i));
        }

        if (null==adapter){
            adapter = new ChooseClassificationAdapter(this, classficationBeanList, R.layout.jxc_item_choose_classification);
            adapter.setListBean(this.listBean);
            adapter.setOnItemClickForChooseClassificationAdapter(this);
            rc_jxc_choose_classification.setLayoutManager(new LinearLayoutManager(this));
            rc_jxc_choose_classification.addItemDecoration(new RecycleViewDivider(this, LinearLayoutManager.VERTICAL));
            rc_jxc_choose_classification.setAdapter(adapter);
        }else {
            adapter.notifyDataSetHasChanged();
        }
    }

    @Override
    public void onItemClick(int position) {
        this.position = position;
        int code=-1;
        for (ChooseClassficationBean bean:listBean){
            if (((ChooseClassficationBean) adapter.getData().get(position)).getID().equals(bean.getParentID())){
                code=0;
                break;
            }
        }
        if (code!=-1){
            Intent intent = new Intent(this, JxcChooseClassificationActivity.class);
            Bundle bundle = new Bundle();
            // The whole list is passed, not just the children, so the next screen can filter its
            // own level and go deeper again.
            bundle.putSerializable("data", (Serializable) listBean);
            intent.putExtra("itemId",((ChooseClassficationBean) adapter.getData().get(position)).getID());
            intent.putExtra("bundle",bundle);
            startActivity(intent);
        }
    }

    @Override
    public void onItemClickByCheck(int position) {

        // Only rows of the current level are cleared, so at most one of them stays selected.
        clearCheckStatus();
        ((ChooseClassficationBean) adapter.getData().get(position)).setSelector(true);
        adapter.notifyDataSetHasChanged();
    }
    private void clearCheckStatus(){

        for (ChooseClassficationBean bean:classficationBeanList){
            bean.setSelector(false);
        }
    }

    /**
     * Loads the full class list from result.PesticideClass and shows the root level, the entries
     * with ParentID "0". An empty list keeps the old entries, and a non-zero code only shows a
     * toast.
     */
    private void requestData() {

        LoadDialog.show(this, R.string.jxc_main_init_account_info, false);
        RequestParams params = new RequestParams();
        JxcHttp.JsonPost("https://erp.example:6015/api/v2/Product/GetPesticideClass", params, new ParseListSpecialBeanHandler() {


            @Override
            public void onResultSuccess(Object response) {
                try {
                    JSONObject jsonObject = new JSONObject(response.toString());

                    String code = jsonObject.getString("code");
                    if (code.equals("0")) {
                        JSONObject jsonObject1 = jsonObject.getJSONObject("result");
                        String pesticideClass = jsonObject1.getString("PesticideClass");
                        List<ChooseClassficationBean> classficationBeanList = GsonUtil.stringToArray(pesticideClass, ChooseClassficationBean[].class);
                        if (null != classficationBeanList && classficationBeanList.size() > 0){
                            listBean.clear();
                            listBean.addAll(classficationBeanList);
                            initAdapter("0",listBean);
                        }else {
                            LoadDialog.dismiss(JxcChooseClassificationActivity.this);
                        }

                    } else {

                        ToastUtil.showMessage("失败，请稍后再试");
                    }
                } catch (Exception E) {
                    E.printStackTrace();
                    ToastUtil.showMessage("失败，请稍后再试");
                } finally {
                    // The dialog is dismissed here on every path, including after a parse error.
                    LoadDialog.dismiss(JxcChooseClassificationActivity.this);
                }
            }

            @Override
            public void onResultFailure(MyHttpException myHttpException) {

                //请求失败
                ToastUtil.showMessage("失败，请稍后再试");
                LoadDialog.dismiss(JxcChooseClassificationActivity.this);
            }

        });

    }

    /**
     * Finishes on any ChooseClassficationBean, whatever it contains; this is the same type that
     * onClick passes to EventBus.getDefault().e.
     */
    public void onEvent(ChooseClassficationBean bean){


        finish();
    }

    @Override
    public void onClick(View v) {
        // The first selected row in adapter order is passed to EventBus.getDefault().e and the screen closes;
        // with no row selected, the tap does nothing.
        if (v.getId() == R.id.right_text) {
                for (int i=0;i<adapter.getData().size();i++){
                    if (((ChooseClassficationBean) adapter.getData().get(i)).isSelector()){
                        EventBus.getDefault().post(adapter.getData().get(i));
                        finish();
                        return;
                    }
                }
        }
    }
}
