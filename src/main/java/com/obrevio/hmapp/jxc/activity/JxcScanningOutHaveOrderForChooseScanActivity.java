/*
 * Runs a barcode-scanning screen that matches scanned trace codes against the products of an
 * existing outbound order passed in by the caller. Each scan is filtered locally, then sent as a
 * JSON POST whose response lists candidate products; matches are narrowed to products already in
 * the order, and a chooser popup appears when more than one remains. A matched scan adds the code
 * to that product's code list, updates its quantity and updates the on-screen counters. The
 * isScanning flag serialises scans: it is set before the request and cleared by the response
 * handler, the failure handler or the chooser's dismissal. The confirm button returns the updated
 * order items and the full code list to the caller.
 */
package com.obrevio.hmapp.jxc.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.SurfaceView;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.obrevio.hmapp.commonlibrary.http.MyHttpException;
import com.obrevio.hmapp.commonlibrary.http.parse.ParseListSpecialBeanHandler;
import com.obrevio.hmapp.jxc.R;
import com.obrevio.hmapp.jxc.entity.RetailReturnForScanningBean;
import com.obrevio.hmapp.jxc.entity.ScanningOutdetailsBean;
import com.obrevio.hmapp.jxc.http.JxcHttp;
import com.obrevio.hmapp.jxc.util.ScanCodeUtils;
import com.obrevio.hmapp.sdklibrary.http.request.RequestParams;
import com.obrevio.hmapp.sdklibrary.popular.CustomerPopular;
import com.obrevio.hmapp.sdklibrary.popular.PopularWindowBean;
import com.obrevio.hmapp.sdklibrary.scan.zbar.AbstractCaptureActivity;
import com.obrevio.hmapp.sdklibrary.util.DensityUtil;
import com.obrevio.hmapp.sdklibrary.util.GsonUtil;
import com.obrevio.hmapp.sdklibrary.util.ToastUtil;
import com.obrevio.hmapp.sdklibrary.view.LoadDialog;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class JxcScanningOutHaveOrderForChooseScanActivity extends AbstractCaptureActivity implements View.OnClickListener {

    private RelativeLayout scanContainer;
    private RelativeLayout scanCropView;
    private RelativeLayout scanLightParent;
    private ImageView scanLine;
    private SurfaceView surfaceView;
    private TextView tv_current_code_number;
    private TextView tv_alery_code_number;

    /**
     * Guards against overlapping scans: while true, onScanResult ignores results, so only one
     * request or chooser is active at a time.
     */
    private boolean isScanning = false;
    public final static String RESULT_KEY = "RESULT_KEY";

    /**
     * Order products passed in through the "item" extra; handlerData mutates their code lists and
     * quantities in place, and onClick returns the same list.
     */
    private ArrayList<ScanningOutdetailsBean.ProductList>  salesOrderAddForScanningScanBeanList =new ArrayList<>();
    private TextView tv_scanning_ok;
    /**
     * Every code accepted so far, seeded from the caller's "list" extra; used for the pesticide
     * duplicate check and shown as the scanned-count label.
     */
    private ArrayList<String> allCodeList=new ArrayList<>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.jxc_activity_sales_order_add_for_scanning);
        initView();
        initAnimation();
        initData();
    }

    private void initView() {
        this.surfaceView = findViewById(R.id.surface_common_scan);
        this.scanContainer = findViewById(R.id.capture_container);
        this.scanCropView = findViewById(R.id.capture_crop_view);
        View scanMaskTop = findViewById(R.id.capture_mask_top);
        this.scanLine = findViewById(R.id.capture_scan_line);
        this.scanLightParent = findViewById(R.id.rl_common_scan_light_parent);

        tv_current_code_number = (TextView) findViewById(R.id.tv_current_code_number);
        tv_alery_code_number = (TextView) findViewById(R.id.tv_alery_code_number);
        tv_scanning_ok = (TextView) findViewById(R.id.tv_scanning_ok);
        tv_scanning_ok.setOnClickListener(this);
        // With an example 1080x1920 screen, the crop square is 648 px; at density 3 with a 72 px
        // status bar, the mask height is (1920 - 648 - 144 - 72 - 48) / 2 = 504.
        int screenWidth = DensityUtil.getScreenSize(this)[0];
        int screenHeight = DensityUtil.getScreenSize(this)[1];

        int squareSize = (int) (screenWidth * 0.6);
        int navigationH = 48;
        //这是方块尺寸
        DensityUtil.setViewSize(scanCropView, squareSize, squareSize);
        //这是顶部阴影的高
        int scanMaskTopHeight = ((screenHeight - squareSize - DensityUtil.dip2px(this, navigationH) - DensityUtil.getStatusBarHeight(this) - 48) / 2);
        DensityUtil.setViewSize(scanMaskTop, screenWidth, scanMaskTopHeight);
        DensityUtil.setViewSize(scanLightParent, screenWidth, scanMaskTopHeight);

    }




    /**
     * Slides the scan line from the top of its parent down to 90% of the parent's height every 2
     * seconds, restarting from the top with no repeat limit.
     */
    private void initAnimation() {

        TranslateAnimation mAnimation = new TranslateAnimation(
                TranslateAnimation.RELATIVE_TO_PARENT, 0f, TranslateAnimation.RELATIVE_TO_PARENT,
                0f, TranslateAnimation.RELATIVE_TO_PARENT, 0f,
                TranslateAnimation.RELATIVE_TO_PARENT, 0.9f);
        mAnimation.setDuration(2000);
        mAnimation.setRepeatCount(-1);
        mAnimation.setRepeatMode(Animation.RESTART);
        scanLine.startAnimation(mAnimation);

    }

    @Override
    public SurfaceView getScanSurfaceView() {
        return surfaceView;
    }

    @Override
    public View getScanCropView() {
        return scanCropView;
    }

    @Override
    public View getScanContainer() {
        return scanContainer;
    }


    @Override
    public void openCameraFail() {
        ToastUtil.showMessage("相机打开失败,请在设置中打开相机权限");
    }

    /**
     * For pesticide orders a code is rejected before any network call if it was already collected
     * or fails ScanCodeUtils.isCorrectCode; other order types are sent to the server unchecked.
     */
    @Override
    public void onScanResult(final String result) {
        if (isScanning) {
            return;
        }
        if (getIntent().getStringExtra("OrderType").equals("Pesticides")){
            if (allCodeList.contains(result)){
                ToastUtil.showMessage("此码已经存在");
                // Re-enables scanning after rejecting a duplicate; isScanning is normally already
                // false here, because the guard above returned early otherwise.
                isScanning = false;
                restartPreview();
                return;
            }
        }
        if (getIntent().getStringExtra("OrderType").equals("Pesticides")) {
            if (ScanCodeUtils.isCorrectCode(result)) {
                toScanningToNet(result);
            } else {
                isScanning = false;
                restartPreview();
            }

        } else {
            toScanningToNet(result);
        }

    }

    /**
     * Seeds the order items and the already-scanned codes from the extras set by the caller;
     * onClick writes the same two keys back, so the caller can pass the result into a later
     * session.
     */
    private void initData() {
        Intent intent = getIntent();


        ArrayList<ScanningOutdetailsBean.ProductList> o = (ArrayList<ScanningOutdetailsBean.ProductList>)intent.getSerializableExtra("item");
        salesOrderAddForScanningScanBeanList.addAll(o);
        ArrayList<String> list = (ArrayList<String>)intent.getStringArrayListExtra("list");
        allCodeList.addAll(list);
        tv_alery_code_number.setText(allCodeList.size()+"");
    }



    /**
     * The chooser currently on screen, if any; toScanningToNet compares it before and after
     * parsing to tell whether a new chooser was opened.
     */
    private CustomerPopular customerPopular;
    private void toScanningToNet(final String result) {
        // Locked before the request so further scan results are dropped until this one is
        // resolved.
        isScanning = true;
        LoadDialog.show(this, R.string.jxc_main_init_account_info);
        RequestParams requestParams = new RequestParams();
        // The request carries the order type, the scanned code and the storehouse ID from the
        // launching intent.
        requestParams.put("CodeType",getIntent().getStringExtra("OrderType"));
        requestParams.put("TraceCode", result);
        requestParams.put("StoreHouseID", getIntent().getStringExtra("StoreHouseID"));
        JxcHttp.JsonPost("https://scan-api.example:6015/api/v2/Product/GetWholesaleScanCode", requestParams, new ParseListSpecialBeanHandler() {
            @Override
            public void onResultSuccess(Object responseObj) {
                // Captured so that the finally block can detect whether showDataToView created a
                // new chooser during this response.
                CustomerPopular previousPopular = customerPopular;
                try {
                    JSONObject jsonObject = new JSONObject(responseObj.toString());
                    JSONObject resultObj = jsonObject.getJSONObject("result");
                    JSONArray productListArr = resultObj.getJSONArray("ProductList");
                    // The response's result.ProductList array is converted into beans; any missing
                    // key or malformed JSON goes to the catch block below.
                    List<RetailReturnForScanningBean> bean = GsonUtil.stringToArray(productListArr.toString(), RetailReturnForScanningBean[].class);
                    showDataToView(bean, result);

                } catch (Exception e) {
                    e.printStackTrace();
                    ToastUtil.showMessage("数据解析失败，请重新扫码");
                } finally {

                    // This runs in finally, so a response that cannot be parsed still unlocks
                    // scanning and dismisses the dialog. If showDataToView opened a chooser,
                    // scanning stays locked until the chooser is dismissed.
                    if (customerPopular == null || customerPopular == previousPopular) {
                        isScanning = false;
                        restartPreview();
                    }
                    LoadDialog.dismiss(JxcScanningOutHaveOrderForChooseScanActivity.this);
                }

            }

            @Override
            public void onResultFailure(MyHttpException data) {

                // On request failure the lock and the dialog are both released, so the user can
                // scan again immediately.
                isScanning = false;
                LoadDialog.dismiss(JxcScanningOutHaveOrderForChooseScanActivity.this);
                restartPreview();
            }
        });
    }

    /**
     * Resolves the server's candidate list to a single order product. One candidate is used
     * directly, even if it is not in the order, because handlerData then reports the mismatch.
     * Several candidates are first reduced to those whose ID equals a ProductID in the order.
     */
    private void showDataToView(List<RetailReturnForScanningBean> bean, String result) {
        if (bean != null && bean.size() > 0) {
            if (bean.size() ==1) {
                handlerData(bean.get(0), result);
            } else {
                /**
                 * 判断是否存在于订单当中
                 */
                List<String> idList=new ArrayList<>();
                for (int i=0;salesOrderAddForScanningScanBeanList!=null && i<salesOrderAddForScanningScanBeanList.size();i++){
                    idList.add(salesOrderAddForScanningScanBeanList.get(i).getData().getProductID());
                }
                // Filters a copy, so the caller's list is left unchanged; for example, three
                // candidates of which two are in the order leave two, which opens the chooser.
                List<RetailReturnForScanningBean> datas=new ArrayList<>(bean);
                Iterator<RetailReturnForScanningBean> iterator = datas.iterator();
                while (iterator.hasNext()){
                    RetailReturnForScanningBean next = iterator.next();
                    boolean isContains=false;
                    for (int i=0;i<idList.size();i++){
                        if (next.getID().equals(idList.get(i))){
                            isContains=true;
                            break;
                        }
                    }
                    if (!isContains){
                        iterator.remove();

                    }
                }

                // With no order match the method returns without touching scanning state; the
                // finally block in toScanningToNet then unlocks scanning.
                if (datas.size() == 0) {
                    ToastUtil.showMessage("订单中无此商品");
                    return;
                }else if (datas.size() == 1) {
                    handlerData(datas.get(0), result);
                }else {
                    List<PopularWindowBean> list = new ArrayList<>();
                    for (int i = 0; i < datas.size(); i++) {
                        PopularWindowBean data = new PopularWindowBean();
                        // Each chooser row shows the candidate's customer name and specification,
                        // in the same order as datas, so a selected position indexes straight into
                        // datas.
                        data.setData(datas.get(i).getCustomerName() + " " + datas.get(i).getSpecification());
                        list.add(data);
                    }

                    // Any older chooser is dismissed and dropped before the new one is created, so
                    // at most one is referenced at a time.
                    if (customerPopular != null) {
                        customerPopular.setDissMiss();
                        customerPopular = null;
                    }
                    customerPopular = new CustomerPopular(this);
                    customerPopular.setProductPopularTitle("请选出库商品");

                    customerPopular.isHideBootomLayout(true);
                    customerPopular.refreshListDatas(list, findViewById(android.R.id.content), 1, null);
                    customerPopular.setPopularItemOnclick(new CustomerPopular.OnProductPopularItemOnclick() {
                        @Override
                        public void getOnItemPosition(int[] ints) {

                            if (ints.length > 0) {
                                // Only the first selected position is used; result is the scan
                                // code captured when the chooser was built.
                                handlerData(datas.get(ints[0]), result);
                            }
                        }


                    });
                    customerPopular.setOnPopularDismiss(new CustomerPopular.onPopularDismiss() {
                        @Override
                        public void onDissmiss() {
                            // Closing the chooser, whether or not a row was picked, is what
                            // releases the scan lock for this case.
                            isScanning = false;
                            restartPreview();
                        }
                    });

                }
            }

        } else {
            ToastUtil.showMessage("没有相匹配的商品");
        }


    }

    /**
     * Finds the order row whose ProductID equals the bean's ID, appends the code to its code list,
     * creating the list when it is null, and updates its quantity. When a row matched, the code is
     * added to allCodeList and both labels are refreshed; otherwise a toast is shown.
     */
    private void handlerData(RetailReturnForScanningBean bean, String result) {
        boolean isContains=false;
        for (int i=0;salesOrderAddForScanningScanBeanList!=null && i<salesOrderAddForScanningScanBeanList.size();i++){
            if (salesOrderAddForScanningScanBeanList.get(i).getData().getProductID().equals(bean.getID())){

                isContains=true;
                if (salesOrderAddForScanningScanBeanList.get(i).getData().getListCodes() == null) {
                    List<String> listCode = new ArrayList<>();
                    listCode.add(result);
                    salesOrderAddForScanningScanBeanList.get(i).getData().setListCodes((ArrayList<String>) listCode);
                } else {
                    salesOrderAddForScanningScanBeanList.get(i).getData().getListCodes().add(result);
                }
                // Marks the row as pesticide or not, according to the current order type, on every
                // match.
                salesOrderAddForScanningScanBeanList.get(i).setPesticide(getIntent().getStringExtra("OrderType").equals("Pesticides"));
                /**
                 * 农药按已扫条码个数计数，其他商品每扫一次数量加一
                 */
                if (getIntent().getStringExtra("OrderType").equals("Pesticides")) {
                    // Pesticide quantity is the number of codes collected, e.g. codes [a, b] plus
                    // the new code c gives "3".
                    salesOrderAddForScanningScanBeanList.get(i).setNum((salesOrderAddForScanningScanBeanList.get(i).getData().getListCodes().size()) + "");
                } else {
                    // Other products count scans, e.g. a stored "3" becomes "4"; getNum must hold
                    // an integer string or parseInt throws.
                    String num = salesOrderAddForScanningScanBeanList.get(i).getNum();
                    int updateNum = Integer.parseInt(num);
                    updateNum++;
                    salesOrderAddForScanningScanBeanList.get(i).setNum(String.valueOf(updateNum));
                }


                // Only the first row with a matching ProductID is updated.
                break;
            }

        }

        if (isContains){
            if (getIntent().getStringExtra("OrderType").equals("Pesticides")) {
                // Pesticide orders display the value ScanCodeUtils.getMaxNum derives from the
                // code, not the raw code.
                tv_current_code_number.setText(ScanCodeUtils.getMaxNum(result));
            } else {
                tv_current_code_number.setText(result);
            }

            allCodeList.add(result);
            tv_alery_code_number.setText(allCodeList.size()+"");


        }else {
            ToastUtil.showMessage("订单中无此商品");
        }

        // The preview is restarted whether or not the product matched; the scan lock itself is
        // released by the caller's path.
        restartPreview();
    }



    /**
     * The confirm button returns the mutated order list under "item" and all codes under "list"
     * with RESULT_OK. It finishes the screen only when the order list is not empty; otherwise it
     * asks the user to scan.
     */
    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.tv_scanning_ok){
            if (salesOrderAddForScanningScanBeanList.size()>0){
                Intent i = new Intent();
                i.putExtra("item", salesOrderAddForScanningScanBeanList);
                i.putStringArrayListExtra("list",allCodeList);
                setResult(Activity.RESULT_OK, i);
                finish();
            }else {
                ToastUtil.showMessage("请扫码");
            }
        }
    }
}
