/*
 * Shows a read-only summary of a wholesale order put together on earlier screens and submits it to
 * the server. onCreate looks up the views, locks the editing controls and hides the add buttons.
 * initData then reads products, costs, gifts, customer, handler, amounts, remark and reviewer data
 * from the launching Intent and fills the views, the four lists and their adapters. Tapping the
 * save view, relabelled as submit, runs submitData, which builds four JSON strings (top, middle,
 * bottom, gift) from the nested holder classes and posts them. On code "0" it opens the order
 * detail screen with the returned id, raises a FinishThisActivityEvent and closes; on any other
 * code it shows the server message.
 */
package com.obrevio.hmapp.jxc.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import de.greenrobot.event.EventBus;

import com.bigkoo.pickerview.TimePickerView;
import com.obrevio.hmapp.commonlibrary.base.mvp.BaseMvpActivity;
import com.obrevio.hmapp.commonlibrary.http.MyHttpException;
import com.obrevio.hmapp.commonlibrary.http.parse.ParseListSpecialBeanHandler;
import com.obrevio.hmapp.jxc.R;
import com.obrevio.hmapp.jxc.adapter.WholeSalerAddForChooseCostAdapter;
import com.obrevio.hmapp.jxc.adapter.WholeSalerAddForChooseGifAdapter;
import com.obrevio.hmapp.jxc.adapter.WholeSalerAddForChooseProductAdapter;
import com.obrevio.hmapp.jxc.adapter.WholeSalerAddForReviewerListAdapter;
import com.obrevio.hmapp.jxc.entity.ChooseCostBean;
import com.obrevio.hmapp.jxc.entity.ChooseGifBean;
import com.obrevio.hmapp.jxc.entity.ChooseJbrBean;
import com.obrevio.hmapp.jxc.entity.ChooseProductBean;
import com.obrevio.hmapp.jxc.entity.CustomerManageBean;
import com.obrevio.hmapp.jxc.entity.WholesaleAddBean;
import com.obrevio.hmapp.jxc.event.FinishThisActivityEvent;
import com.obrevio.hmapp.jxc.http.JxcHttp;
import com.obrevio.hmapp.jxc.mvp.wholesaleadd.WholesaleAddContract;
import com.obrevio.hmapp.jxc.mvp.wholesaleadd.WholesaleAddPresenter;
import com.obrevio.hmapp.sdklibrary.http.request.RequestParams;
import com.obrevio.hmapp.sdklibrary.util.GsonUtil;
import com.obrevio.hmapp.sdklibrary.util.ToastUtil;
import com.obrevio.hmapp.sdklibrary.view.LoadDialog;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 订单的后续处理
 */
public class JxcWholesaleAddSubmitActivity extends BaseMvpActivity<WholesaleAddContract.Presenter,
        WholesaleAddContract.View> implements View.OnClickListener,WholeSalerAddForChooseCostAdapter.OnItemClickForChooseCostAdapter,WholeSalerAddForChooseGifAdapter.onItemClickForChooseGifAdapter,WholeSalerAddForChooseProductAdapter.onItemDeleteForWholeSalerAdd
        ,WholeSalerAddForReviewerListAdapter.onItemClickForWholeSalerAddForReviewerListAdapter,WholesaleAddContract.View {

    private TextView tv_wholesale_add_customer_name;//客户名称
    private TextView tv_wholesale_add_business_time;//业务时间
    private TextView tv_wholesale_add_manager_person;//业务经办人
    /**
     * Hidden in initView, so products cannot be added from this screen.
     */
    private ImageView iv_wholesale_add_choose_pruduct;
    private TextView tv_wholesale_add_choose_pruduct_price;//商品总额
    private TextView tv_wholesale_add_choose_cost_price;//费用总额
    private TextView tv_wholesale_add_total_amount;//总金额
    private EditText et_wholesale_add_discounted_price;//折后金额
    private EditText et_wholesale_add_remarks;//备注
    private TextView tv_wholesale_add_save;
    private RecyclerView rc_wholesale_add_choose_product;//商品的recycleView
    private RecyclerView rc_wholesale_add_choose_gif;//赠品的recycleView
    private RecyclerView rc_wholesale_add_choose_cost;//费用的recycleView
    /**
     * Replaced in initData by the list from the "product" extra. The empty list only exists until
     * then, and the product adapter is built on the replacement.
     */
    private List<ChooseProductBean> chooseProductBeanList=new ArrayList<>();//商品的集合
    /**
     * Replaced in initData by the "gif" extra. submitData checks it for null before reading it.
     */
    private List<ChooseGifBean> chooseGifBeanList=new ArrayList<>();//赠品的集合
    /**
     * Replaced in initData by the "cost" extra. submitData iterates it without a null check, so
     * the extra must be present.
     */
    private List<ChooseCostBean> chooseCostBeanList=new ArrayList<>();//费用的集合
    private WholeSalerAddForChooseProductAdapter chooseProductAdapter;//商品的adapter
    private WholeSalerAddForChooseGifAdapter chooseGifAdapter;//赠品的adapter
    private WholeSalerAddForChooseCostAdapter chooseCostAdapter;//费用的adapter
    private ImageView iv_wholesale_add_gifts;
    private ImageView iv_wholesale_add_choose_cost;
    private TextView et_wholesale_add_amount_price;//应收金额
    private LinearLayout ll_wholesale_add;//根目录
    /**
     * Set from the "business" extra. initTextForChooseJbr shows its name and submitData sends its
     * ID as BusinessID, so both dereference it and need it non-null.
     */
    private ChooseJbrBean chooseJbrBean;
    /**
     * Set from the "customer" extra. Its name fills the header and its CustomerID goes into the
     * top object, so it must be non-null before either runs.
     */
    private CustomerManageBean customerManageBean;
    private RecyclerView rc_wholesale_add_reviewer_list;//审核人列表
    private LinearLayout ll_reviewer_list;//审核人列表的main_ll
    private TextView tv_wholesale_add_amount_price_name;
    /**
     * Read from the "wholesaleAddBean" extra and may be null. It drives both the reviewer grid and
     * the workflow fields of the submitted top object.
     */
    private WholesaleAddBean wholesaleAddBean;//求出的下一个审核人的数据
    /**
     * Created only once, on the first non-empty reviewer result. It is built on reviewer_list, so
     * that list must be refilled in place and never reassigned.
     */
    private WholeSalerAddForReviewerListAdapter wholeSalerAddForReviewerListAdapter;
    //审核人的集合
    private List<WholesaleAddBean.result> reviewer_list=new ArrayList<>();
    //所有商品价格的总和
    private int allChoosePrice_product=0;
    //所有费用价格的总和
    private int allChoosePrice_cost=0;//选择费用的价格
    private TimePickerView pvTime; //时间选择器

    /**
     * initView must run before initData, because initData writes into the views that initView
     * looks up.
     */
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.jxc_activity_wholesale_add);
        initView();
        initListener();
        initData();
    }

    /**
     * Copies every value from the Intent into this screen. The amount strings are shown exactly as
     * received and are not recomputed from the lists here.
     */
    private void initData() {
        Intent intent = getIntent();
        // The casts are unchecked; they rely on the previous screen having put lists of these
        // exact bean types under these keys.
        chooseProductBeanList = (List<ChooseProductBean>) intent.getSerializableExtra("product");
        chooseCostBeanList = (List<ChooseCostBean>) intent.getSerializableExtra("cost");
        String businessTime = intent.getStringExtra("BusinessTime");
        customerManageBean = (CustomerManageBean) intent.getSerializableExtra("customer");
        chooseJbrBean = (ChooseJbrBean) intent.getSerializableExtra("business");
        String productCost = intent.getStringExtra("productCost");
        String costCost = intent.getStringExtra("costCost");
        String totalAmount = intent.getStringExtra("totalAmount");
        String disCountedPrice = intent.getStringExtra("disCountedPrice");
        String amountPrice = intent.getStringExtra("amountPrice");
        wholesaleAddBean = (WholesaleAddBean) intent.getSerializableExtra("wholesaleAddBean");//审核人员的信息
        String remark = intent.getStringExtra("remark");//备注的信息
        chooseGifBeanList = (List<ChooseGifBean>) intent.getSerializableExtra("gif");//赠品的信息

        //给数据赋值
        et_wholesale_add_amount_price.setText(amountPrice);//应收金额
        et_wholesale_add_discounted_price.setText(disCountedPrice);//折后金额
        tv_wholesale_add_total_amount.setText(totalAmount);//总额
        tv_wholesale_add_choose_cost_price.setText(costCost);//费用的总金额
        tv_wholesale_add_choose_pruduct_price.setText(productCost);//商品的总金额
        tv_wholesale_add_business_time.setText(businessTime);//时间
        et_wholesale_add_remarks.setText(remark);//备注
        // Both helpers dereference the beans read above, so they must come after the extras are
        // loaded.
        initTextForChooseCustomer();//加载上面的客户信息
        initTextForChooseJbr();//加载上面的业务经办人的信息
        //配置商品的adapter recycleView
        initAdapterForChooseProduct();
        //配置费用的adapter recycleView
        initAdapterForChooseCost();
        //显示审核人
        showDataByManager(wholesaleAddBean);
        //配置赠品的adapter
        initAdapterForChooseGif();
    }

    /**
     * All seven views route to onClick, but onClick acts only on the save view. Clicks on the
     * other six reach it and do nothing.
     */
    private void initListener() {
        tv_wholesale_add_save.setOnClickListener(this);
        iv_wholesale_add_choose_pruduct.setOnClickListener(this);
        iv_wholesale_add_gifts.setOnClickListener(this);
        iv_wholesale_add_choose_cost.setOnClickListener(this);
        tv_wholesale_add_customer_name.setOnClickListener(this);
        tv_wholesale_add_manager_person.setOnClickListener(this);
        tv_wholesale_add_business_time.setOnClickListener(this);
    }

    //view资源id
    private void initView() {
        tv_wholesale_add_customer_name = (TextView) findViewById(R.id.tv_wholesale_add_customer_name);
        tv_wholesale_add_business_time = (TextView) findViewById(R.id.tv_wholesale_add_business_time);
        tv_wholesale_add_manager_person = (TextView) findViewById(R.id.tv_wholesale_add_manager_person);
        iv_wholesale_add_choose_pruduct = (ImageView) findViewById(R.id.iv_wholesale_add_choose_pruduct);
        tv_wholesale_add_choose_pruduct_price = (TextView) findViewById(R.id.tv_wholesale_add_choose_pruduct_price);
        iv_wholesale_add_gifts = (ImageView) findViewById(R.id.iv_wholesale_add_gifts);
        iv_wholesale_add_choose_cost = (ImageView) findViewById(R.id.iv_wholesale_add_choose_cost);
        tv_wholesale_add_choose_cost_price = (TextView) findViewById(R.id.tv_wholesale_add_choose_cost_price);
        tv_wholesale_add_total_amount = (TextView) findViewById(R.id.tv_wholesale_add_total_amount);
        et_wholesale_add_discounted_price = (EditText) findViewById(R.id.et_wholesale_add_discounted_price);
        // The field has an "et_" name but is looked up as a TextView with the id
        // tv_wholesale_add_amount_price.
        et_wholesale_add_amount_price = (TextView) findViewById(R.id.tv_wholesale_add_amount_price);
        et_wholesale_add_remarks = (EditText) findViewById(R.id.et_wholesale_add_remarks);
        tv_wholesale_add_save = (TextView) findViewById(R.id.tv_wholesale_add_save);
        rc_wholesale_add_choose_product = (RecyclerView) findViewById(R.id.rc_wholesale_add_choose_product);
        rc_wholesale_add_choose_gif = (RecyclerView) findViewById(R.id.rc_wholesale_add_choose_gif);
        rc_wholesale_add_choose_cost = (RecyclerView) findViewById(R.id.rc_wholesale_add_choose_cost);
        ll_wholesale_add = (LinearLayout) findViewById(R.id.ll_wholesale_add);
        rc_wholesale_add_reviewer_list = (RecyclerView) findViewById(R.id.rc_wholesale_add_reviewer_list);
        ll_reviewer_list = (LinearLayout) findViewById(R.id.ll_reviewer_list);
        tv_wholesale_add_amount_price_name = (TextView) findViewById(R.id.tv_wholesale_add_amount_price_name);
        // The add-order layout is reused. The amount caption and save label are rewritten here
        // because this screen only confirms and submits.
        tv_wholesale_add_amount_price_name.setText("应收金额");
        tv_wholesale_add_save.setText("提交");
        // Hiding the add icons and disabling the edit fields keeps the shown data fixed.
        // submitData reads these same views back, so what is shown is what gets sent.
        iv_wholesale_add_choose_pruduct.setVisibility(View.GONE);
        iv_wholesale_add_choose_cost.setVisibility(View.GONE);
        et_wholesale_add_discounted_price.setEnabled(false);

        et_wholesale_add_amount_price.setEnabled(false);
        et_wholesale_add_remarks.setEnabled(false);
        findViewById(R.id.iv_wholesale_add_gifts).setVisibility(View.GONE);
        findViewById(R.id.ll_wholesale_add_should_price).setVisibility(View.GONE);
        // Passing null for all four positions removes any left, top, right and bottom drawables
        // from these header texts.
        tv_wholesale_add_customer_name.setCompoundDrawables(null,null,null,null);
        tv_wholesale_add_business_time.setCompoundDrawables(null,null,null,null);
        tv_wholesale_add_manager_person.setCompoundDrawables(null,null,null,null);
        tv_wholesale_add_manager_person.setCompoundDrawables(null,null,null,null);
        // These rows belong to the reused layout but have no data on this screen.
        findViewById(R.id.ll_wholesale_add_idcode).setVisibility(View.GONE);
        findViewById(R.id.ll_wholesale_add_phont).setVisibility(View.GONE);

    }
    /**
     * Returns the presenter that BaseMvpActivity binds to this view. The only view callback this
     * screen acts on is showDataByManager.
     */
    @Override
    public WholesaleAddContract.Presenter createPresenter() {
        return new WholesaleAddPresenter();
    }
    @Override
    public void showDataByManager(WholesaleAddBean wholesaleAddBean) {
        if (wholesaleAddBean!=null&&wholesaleAddBean.getResult()!=null&&wholesaleAddBean.getResult().size()>0){
            ll_reviewer_list.setVisibility(View.VISIBLE);
            // The list is cleared and refilled in place because the reviewer adapter holds this
            // same list object. addAll copies references, so reviewer entries are the very objects
            // inside wholesaleAddBean's result.
            reviewer_list.clear();
            reviewer_list.addAll(wholesaleAddBean.getResult());
            initAdapterForReviewerList();
        }else{
            // Clearing here keeps entries from an earlier call from lingering while the panel is
            // hidden.
            reviewer_list.clear();
            //审核人既不存在 则不显示审核人视图
            ll_reviewer_list.setVisibility(View.GONE);
        }
    }

    /**
     * This and the empty methods below exist only to satisfy the presenter contract and the
     * adapter listener interfaces; nothing on this read-only screen reacts to them.
     */
    @Override
    public void showDataToCustmer(CustomerManageBean customerManageBean) {

    }
    @Override
    public void onItemClick(int position) {

    }
    @Override
    public void stopRefreshAndLoad() {

    }
    @Override
    public void onStatisticsAllPriceForChooseCost() {

    }
    @Override
    public void onStatisticsAllPriceForChooseProduct() {

    }
    @Override
    public void onDelteItemForChooseCost(int posiiton) {

    }
    @Override
    public void onDelteItemForChooseGif(int posiiton) {

    }
    @Override
    public void onDelteItemForChooseProcuct(int posiiton) {

    }
    @Override
    public void onChooseUnit(int position) {

    }

    /**
     * Only the submit view triggers work. A repeated tap sends another request, because nothing
     * here blocks a second submission beyond the loading dialog.
     */
    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.tv_wholesale_add_save) {
            //提交相关的接口
            submitData();
        }
    }

    /**
     * 提交相关的请求
     */
    private void submitData() {
        // The dialog stays up until onResultSuccess or onResultFailure dismisses it.
        LoadDialog.show(this,R.string.jxc_main_init_account_info);
        List<middle> dataForMiddle=new ArrayList<>();
        // Builds one middle per selected product, in list order. Every value is copied as the
        // string the bean holds, with no parsing or rounding, so a count of "3" is sent as Num
        // "3".
        for (int i = 0; i < chooseProductBeanList.size(); i++) {
            middle dataForMiddles = new middle();
            //获取追溯码
            String traceCode = chooseProductBeanList.get(i).getData().getTraceCode();
            dataForMiddles.setTraceCode(traceCode);
            //商品的规格
            String guigesString = chooseProductBeanList.get(i).getData().getSpecification();
            dataForMiddles.setSpecification(guigesString);
            //商品的数量
            String productNumber = chooseProductBeanList.get(i).getCount();
            dataForMiddles.setNum(productNumber);
            String producCode = chooseProductBeanList.get(i).getData().getProductCode();
            dataForMiddles.setProductCode(producCode);
            String productName = chooseProductBeanList.get(i).getData().getCustomerName();
            dataForMiddles.setProductName(productName);
            String eachPrice=chooseProductBeanList.get(i).getEachtprice();
            dataForMiddles.setWholesalePrice(eachPrice);
            String productID=chooseProductBeanList.get(i).getProductID();
            dataForMiddles.setProductID(productID);
            String packingUnit=chooseProductBeanList.get(i).getUnit();
            dataForMiddles.setPackingUnit(packingUnit);
            // The unit name and its ID are sent side by side: PackingUnit carries the displayed
            // unit and PackingUnitID its identifier.
            String packingUnitID=chooseProductBeanList.get(i).getUnitId();//商品的单位
            dataForMiddles.setPackingUnitID(packingUnitID);

            dataForMiddle.add(dataForMiddles);
        }
        // The serialized product array becomes the "middle" request parameter.
        String middle = GsonUtil.GsonString(dataForMiddle);

        List<bottom> dataForBottom=new ArrayList<>();//费用的json数据
        // Builds one bottom per cost line, keeping only the name and the per-item amount string.
        for (int i = 0; i < chooseCostBeanList.size(); i++) {
            bottom dataForMiddles = new bottom();
            //费用的目录
            String costName = chooseCostBeanList.get(i).getName();
            dataForMiddles.setCostName(costName);
            String costCost = chooseCostBeanList.get(i).getEachPrice();
            dataForMiddles.setCostAmount(costCost);
            dataForBottom.add(dataForMiddles);
        }
        String bottom = GsonUtil.GsonString(dataForBottom);
        // The header totals are taken from the displayed TextViews, trimmed, rather than
        // recomputed. A product total shown as "120.00" is sent as GoodsPrice "120.00".
        top top = new top();
        //业务经办人的id
        String businssID= chooseJbrBean.getID();
        top.setBusinessID(businssID);
        //业务时间
        String businessTime=tv_wholesale_add_business_time.getText().toString().trim();
        top.setBusinessTime(businessTime);
        //商品的总金额
        String goodsPrice=tv_wholesale_add_choose_pruduct_price.getText().toString().trim();
        top.setGoodsPrice(goodsPrice);
        //备注
        String remarkString = et_wholesale_add_remarks.getText().toString().trim();
        top.setRemark(remarkString);
        //客户的ID
        String customerID = customerManageBean.getCustomerID();
        top.setCustomerID(customerID);
        //费用的总金额
        String costPrice = tv_wholesale_add_choose_cost_price.getText().toString().trim();
        top.setCostAmount(costPrice);
        //选中的审核人id
        StringBuffer sbf = new StringBuffer();
        if (wholesaleAddBean!=null&&wholesaleAddBean.getResult()!=null){
            for (int i = 0; i < wholesaleAddBean.getResult().size(); i++) {
                if (wholesaleAddBean.getResult().get(i).isSelector()){
                    sbf.append(wholesaleAddBean.getResult().get(i).getID()+",");
                }
            }
        }
        String result =sbf.toString();
        // Example: selected IDs 7 and 9 give "7,9,", which is trimmed to "7,9". With nothing
        // selected the buffer is empty, has no trailing comma, and the value stays "".
        if (result.endsWith(",")) {
            result = result.substring(0, result.length() - 1);
        }else {
            result="";
        }
        top.setWorkflowNextNodeUser(result);//选择审核人的id
        //添加下面的几个字段
        if (wholesaleAddBean!=null&&wholesaleAddBean.getResult()!=null){
            top.setWorkflowID(wholesaleAddBean.getThis_workflow().getWorkflowID());
            top.setWorkflowNextNodeIndex(wholesaleAddBean.getNext_workflow().getNodeIndex());
            top.setWorkflowType(wholesaleAddBean.getThis_workflow().getNodeType());
        }else{
            //如果没有人的话  则这个为空
            top.setWorkflowID("");
            top.setWorkflowNextNodeIndex("");
            top.setWorkflowType("");
        }
        //折扣的价格
        top.setDiscountAmount(et_wholesale_add_discounted_price.getText().toString().trim());
        //应收金额的价格
        top.setRealPayAmount(et_wholesale_add_amount_price.getText().toString().trim());
        String top1 = GsonUtil.GsonString(top);
        //赠品的字段
        List<GiftBean> giftBeanList=new ArrayList<>();
        // Defaults to an empty JSON array, so the "gift" parameter is "[]" whenever the gift list
        // is null or empty.
        String gift="[]";
        if (chooseGifBeanList!=null&&chooseGifBeanList.size()>0){
            // Each ChooseGifBean becomes a GiftBean. The bean's ID is sent as GiftProductID and
            // its count as GiftNumber.
            for (int i = 0; i < chooseGifBeanList.size(); i++) {
                //赠品的id
                String gideid=chooseGifBeanList.get(i).getID();
                //赠品的名字
                String name=chooseGifBeanList.get(i).getGiftName();
                //赠品的单位id
                String giftUnitID=chooseGifBeanList.get(i).getGiftPackingID();
                //赠品的数量
                String giftCount=chooseGifBeanList.get(i).getCount();
                GiftBean giftBean=new GiftBean();
                giftBean.setGiftNumber(giftCount);
                giftBean.setGiftPackingID(giftUnitID);
                giftBean.setGiftProductID(gideid);
                giftBean.setGiftProductName(name);
                giftBeanList.add(giftBean);
            }
            gift = GsonUtil.GsonString(giftBeanList);
        }
        // All four parameters are JSON strings nested inside the posted request, not nested
        // objects.
        final RequestParams params = new RequestParams();
        params.put("top",top1);
        params.put("bottom",bottom);
        params.put("middle",middle);
        params.put("gift",gift);

        JxcHttp.JsonPost("https://wholesale.example:6015/api/v2/T_WholesaleOrder/Add_WholesaleOrder",params,new ParseListSpecialBeanHandler(){
            @Override
            public void onResultSuccess(Object responseObj) {
                try {
                    // The response is parsed as a JSON object whose "code" is compared as a
                    // string. Only "0" counts as success.
                    JSONObject json = new JSONObject(responseObj.toString());
                    String code = json.getString("code");
                    if (code.equals("0")){
                        String result = json.getString("result");
                        // The "result" value is the identifier handed to the details screen under
                        // the "id" key.
                        Intent intent=new Intent(JxcWholesaleAddSubmitActivity.this, JxcWholesaleListDetailsActivity.class);
                        intent.putExtra("id",result);
                        startActivity(intent);
                        //关闭所有的选择产品的页面
                        EventBus.getDefault().post(new FinishThisActivityEvent(true));
                        finish();
                    }else{
                        String msg = json.getString("msg");
                        ToastUtil.showMessage(msg);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }finally {
                    LoadDialog.dismiss(JxcWholesaleAddSubmitActivity.this);
                }
            }

            @Override
            public void onResultFailure(MyHttpException myHttpException) {
                LoadDialog.dismiss(JxcWholesaleAddSubmitActivity.this);
            }
        });
    }

    //配置商品的adapter
    private void initAdapterForChooseProduct() {
        // The first call builds and attaches the adapter; later calls only refresh it through the
        // adapter's notifyDataSetHasChanged. Turning off nested scrolling makes the list scroll
        // along with the enclosing layout instead of on its own.
        if (chooseProductAdapter==null){
            chooseProductAdapter=new WholeSalerAddForChooseProductAdapter(this,chooseProductBeanList,R.layout.jxc_item_wholesale_add_choose_product);
            chooseProductAdapter.setOnItemDeleteForWholeSalerAdd(this);
            chooseProductAdapter.isShowData(true);
            rc_wholesale_add_choose_product.setLayoutManager(new LinearLayoutManager(this));
            rc_wholesale_add_choose_product.setHasFixedSize(true);
            rc_wholesale_add_choose_product.setNestedScrollingEnabled(false);
            rc_wholesale_add_choose_product.setAdapter(chooseProductAdapter);
        }else{
            chooseProductAdapter.notifyDataSetHasChanged();
        }
    }

    //配置赠品的adapter
    private void initAdapterForChooseGif() {
        // Same create-once pattern as the product list. The adapter wraps whatever the "gif" extra
        // supplied.
        if (chooseGifAdapter==null){
            chooseGifAdapter=new WholeSalerAddForChooseGifAdapter(this,chooseGifBeanList,R.layout.jxc_item_wholesale_add_choose_gif);
            chooseGifAdapter.setOnItemClickForChooseGifAdapter(this);
            chooseGifAdapter.isShowData(true);
            rc_wholesale_add_choose_gif.setLayoutManager(new LinearLayoutManager(this));
            rc_wholesale_add_choose_gif.setHasFixedSize(true);
            rc_wholesale_add_choose_gif.setNestedScrollingEnabled(false);
            rc_wholesale_add_choose_gif.setAdapter(chooseGifAdapter);
        }else{
            chooseGifAdapter.notifyDataSetHasChanged();
        }
    }

    //配置费用的adapter
    private void initAdapterForChooseCost() {
        // Same create-once pattern. This adapter's listener is registered through
        // setOnDelteItemForChooseCost, and the callbacks it reaches on this screen are empty.
        if (chooseCostAdapter==null){
            chooseCostAdapter=new WholeSalerAddForChooseCostAdapter(this,chooseCostBeanList,R.layout.jxc_item_wholesale_add_choose_cost);
            chooseCostAdapter.isShowData(true);
            chooseCostAdapter.setOnDelteItemForChooseCost(this);
            rc_wholesale_add_choose_cost.setLayoutManager(new LinearLayoutManager(this));
            rc_wholesale_add_choose_cost.setHasFixedSize(true);
            rc_wholesale_add_choose_cost.setNestedScrollingEnabled(false);
            rc_wholesale_add_choose_cost.setAdapter(chooseCostAdapter);
        }else{
            chooseCostAdapter.notifyDataSetHasChanged();
        }
    }

    //配置审核人的adapter
    private void initAdapterForReviewerList() {
        // The reviewers are laid out in a vertical grid of three columns. For example, 5 reviewers
        // fill one row of 3 and a second row of 2.
        if (wholeSalerAddForReviewerListAdapter==null){
            wholeSalerAddForReviewerListAdapter=new WholeSalerAddForReviewerListAdapter(this,reviewer_list,R.layout.jxc_item_whole_sale_add_for_reviewer);
            wholeSalerAddForReviewerListAdapter.setOnItemClickForWholeSalerAddForReviewerListAdapter(this);
            rc_wholesale_add_reviewer_list.setLayoutManager(new GridLayoutManager(this,3,GridLayoutManager.VERTICAL,false));
            rc_wholesale_add_reviewer_list.setHasFixedSize(true);
            rc_wholesale_add_reviewer_list.setAdapter(wholeSalerAddForReviewerListAdapter);
        }else{
            wholeSalerAddForReviewerListAdapter.notifyDataSetHasChanged();
        }
    }

    //显示客户名称
    private void initTextForChooseCustomer() {
        // Shows the customer name. It needs customerManageBean from the "customer" extra to be
        // non-null.
        String name = customerManageBean.getName();
        tv_wholesale_add_customer_name.setText(name);
    }

    //显示业务经办人名称
    private void initTextForChooseJbr() {
        // Shows the handler name from the "business" extra bean.
        String name = chooseJbrBean.getName();
        tv_wholesale_add_manager_person.setText(name);
    }

    /**
     * Holds one gift entry for the "gift" JSON array. All four values are strings copied from a
     * ChooseGifBean in submitData.
     */
    private static class GiftBean{
        private String GiftNumber;
        private String GiftPackingID;
        private String GiftProductID;
        private String GiftProductName;
        public String getGiftNumber() {
            return GiftNumber;
        }
        public void setGiftNumber(String giftNumber) {
            GiftNumber = giftNumber;
        }
        public String getGiftPackingID() {
            return GiftPackingID;
        }
        public void setGiftPackingID(String giftPackingID) {
            GiftPackingID = giftPackingID;
        }
        public String getGiftProductID() {
            return GiftProductID;
        }
        public void setGiftProductID(String giftProductID) {
            GiftProductID = giftProductID;
        }
        public String getGiftProductName() {
            return GiftProductName;
        }
        public void setGiftProductName(String giftProductName) {
            GiftProductName = giftProductName;
        }
    }

    /**
     * 中间的商品详情
     */
    private static class  middle{
        /**
         * Each middle is one product line of the "middle" array. GsonUtil.GsonString builds the
         * JSON from these fields, so changing a field name can change the payload.
         */
        private String TraceCode;
        private String Specification;
        private String Num;
        private String ProductCode;
        private String ProductName;
        private String WholesalePrice;
        private String ProductID;
        private String PackingUnit;
        private String PackingUnitID;

        public String getTraceCode() {
            return TraceCode;
        }

        public void setTraceCode(String traceCode) {
            TraceCode = traceCode;
        }

        public String getSpecification() {
            return Specification;
        }

        public void setSpecification(String specification) {
            Specification = specification;
        }

        public String getNum() {
            return Num;
        }

        public void setNum(String num) {
            Num = num;
        }

        public String getProductCode() {
            return ProductCode;
        }

        public void setProductCode(String productCode) {
            ProductCode = productCode;
        }

        public String getProductName() {
            return ProductName;
        }

        public void setProductName(String productName) {
            ProductName = productName;
        }

        public String getWholesalePrice() {
            return WholesalePrice;
        }

        public void setWholesalePrice(String wholesalePrice) {
            WholesalePrice = wholesalePrice;
        }

        public String getProductID() {
            return ProductID;
        }

        public void setProductID(String productID) {
            ProductID = productID;
        }

        public String getPackingUnit() {
            return PackingUnit;
        }

        public void setPackingUnit(String packingUnit) {
            PackingUnit = packingUnit;
        }

        public String getPackingUnitID() {
            return PackingUnitID;
        }

        public void setPackingUnitID(String packingUnitID) {
            PackingUnitID = packingUnitID;
        }
    }

    /**
     * 底部的费用详情
     */
    private static class bottom{
        // 费用目录
        private String CostName;
        // 费用金额
        private String CostAmount;

        /**
         * Each bottom is one cost line of the "bottom" array, filled in submitData from a
         * ChooseCostBean's name and per-item amount.
         */
        public String getCostName() {
            return CostName;
        }

        public void setCostName(String costName) {
            CostName = costName;
        }

        public String getCostAmount() {
            return CostAmount;
        }

        public void setCostAmount(String costAmount) {
            CostAmount = costAmount;
        }
    }

    //顶部的相关信息
    private static class top{
        //业务经办人ID
        private String BusinessID;
        //业务时间
        private String BusinessTime;
        //商品总金额
        private String GoodsPrice;
        //备注
        private String Remark;
        //客户id
        private String CustomerID;
        //费用总金额
        private String CostAmount;
        //下一节点审核人ID
        private String WorkflowNextNodeUser;
        //流程ID
        private String WorkflowID;
        //下一节点索引
        private String WorkflowNextNodeIndex;
        //扣后金额
        private String DiscountAmount;
        //节点类型
        private String WorkflowType;
        //实收金额
        private String RealPayAmount;

        /**
         * The top holder is filled field by field in submitData and serialized once into the "top"
         * parameter. Workflow fields are empty strings when no reviewer data arrived.
         */
        public String getBusinessID() {
            return BusinessID;
        }

        public void setBusinessID(String businessID) {
            BusinessID = businessID;
        }

        public String getBusinessTime() {
            return BusinessTime;
        }

        public void setBusinessTime(String businessTime) {
            BusinessTime = businessTime;
        }

        public String getGoodsPrice() {
            return GoodsPrice;
        }

        public void setGoodsPrice(String goodsPrice) {
            GoodsPrice = goodsPrice;
        }

        public String getRemark() {
            return Remark;
        }

        public void setRemark(String remark) {
            Remark = remark;
        }

        public String getCustomerID() {
            return CustomerID;
        }

        public void setCustomerID(String customerID) {
            CustomerID = customerID;
        }

        public String getCostAmount() {
            return CostAmount;
        }

        public void setCostAmount(String costAmount) {
            CostAmount = costAmount;
        }

        public String getWorkflowNextNodeUser() {
            return WorkflowNextNodeUser;
        }

        public void setWorkflowNextNodeUser(String workflowNextNodeUser) {
            WorkflowNextNodeUser = workflowNextNodeUser;
        }

        public String getWorkflowID() {
            return WorkflowID;
        }

        public void setWorkflowID(String workflowID) {
            WorkflowID = workflowID;
        }

        public String getWorkflowNextNodeIndex() {
            return WorkflowNextNodeIndex;
        }

        public void setWorkflowNextNodeIndex(String workflowNextNodeIndex) {
            WorkflowNextNodeIndex = workflowNextNodeIndex;
        }

        public String getDiscountAmount() {
            return DiscountAmount;
        }

        public void setDiscountAmount(String discountAmount) {
            DiscountAmount = discountAmount;
        }

        public String getWorkflowType() {
            return WorkflowType;
        }

        public void setWorkflowType(String workflowType) {
            WorkflowType = workflowType;
        }

        public String getRealPayAmount() {
            return RealPayAmount;
        }

        public void setRealPayAmount(String realPayAmount) {
            RealPayAmount = realPayAmount;
        }
    }
}
