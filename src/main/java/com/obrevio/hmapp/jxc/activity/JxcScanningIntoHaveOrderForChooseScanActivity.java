/*
 * Receives goods against an existing purchase order by scanning codes. Each camera result is
 * posted to the server's storage scan endpoint, and the products returned are matched against the
 * order lines passed in through the launching Intent; the matching line gets the code added and
 * its quantity raised. The isScanning flag makes onScanResult drop results while a request is
 * pending, and isChoosing keeps the preview paused while a popup lets the user pick among several
 * matching products. The Done button hands the updated lines under "item" and all codes under
 * "list" back to the caller with RESULT_OK.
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
import com.obrevio.hmapp.jxc.entity.ScanningIntoDetailsBean;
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

//有订单采购入库选择扫码
public class JxcScanningIntoHaveOrderForChooseScanActivity extends AbstractCaptureActivity implements View.OnClickListener {

    public static final String RESULT_KEY = "RESULT_KEY";
    private SurfaceView surfaceView;
    private RelativeLayout scanContainer;
    private RelativeLayout scanCropView;

    private RelativeLayout scanLightParent;//扫描提示描叙框

    private ImageView scanLine;
    /**
     * Set when a code is sent to the server. It is cleared on failure, after a success unless the
     * chooser opened, or by the chooser callbacks; while set, every new scan result is ignored.
     */
    private boolean isScanning = false;//是否正在提交服务器校验
    /**
     * True from opening the product chooser until an item is picked or the popup is dismissed; it
     * tells the success callback's finally block not to clear isScanning or restart the preview.
     */
    private boolean isChoosing = false;//是否正在弹窗选择商品
    private TextView tv_current_code_number;
    private TextView tv_alery_code_number;//已扫描出的 总数
    private TextView tv_scanning_ok;//完成

    /**
     * Order lines received from the caller; handlerData changes their codes and quantities in
     * place, and the whole list is returned on Done.
     */
    private ArrayList<ScanningIntoDetailsBean.ProductList> salesOrderAddForScanningScanBeanList = new ArrayList<>();
    /**
     * Every accepted code, seeded from the caller's "list" extra so the total counter includes
     * earlier sessions; for Pesticides orders it is also used to reject repeated codes.
     */
    private ArrayList<String> allCodeList = new ArrayList<>();//所有的扫码结果保存
    private String codeType;//码类型

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.jxc_activity_sales_order_add_for_scanning);
        initView();
        initAnimation();
        initData();

    }

    /**
     * Makes the crop square 60% of the screen width and splits the leftover height between the top
     * mask and the hint box. Example: 1080x1920 screen, 48dp bar of 144px, 72px status bar gives
     * wh=648, td=1056, hh=1008, so each view is 504px high; the 48 at hh is a raw pixel count,
     * unlike zs.
     */
    private void initView() {
        surfaceView = findViewById(R.id.surface_common_scan);
        scanContainer = findViewById(R.id.capture_container);
        scanCropView = findViewById(R.id.capture_crop_view);
        View scanTop = findViewById(R.id.capture_mask_top);
        scanLine = findViewById(R.id.capture_scan_line);
        tv_current_code_number = findViewById(R.id.tv_current_code_number);
        tv_alery_code_number = findViewById(R.id.tv_alery_code_number);
        tv_scanning_ok = findViewById(R.id.tv_scanning_ok);
        tv_scanning_ok.setOnClickListener(this);
        scanLightParent = findViewById(R.id.rl_common_scan_light_parent);
        int[] windowHW = DensityUtil.getScreenSize(this);
        //屏幕宽高
        int windowWidth = windowHW[0];
        int windowHeight = windowHW[1];
        int wh = (int) (windowWidth * 0.6);
        DensityUtil.setViewSize(scanCropView, wh, wh);
        int zs = DensityUtil.dip2px(this, 48);//底部框高度
        int statusBar = DensityUtil.getStatusBarHeight(this);//状态栏高度
        int td = windowHeight - wh - zs - statusBar;
        int hh = td - 48;
        int hhh = hh / 2;
        DensityUtil.setViewSize(scanTop, windowWidth, hhh);
        DensityUtil.setViewSize(scanLightParent, windowWidth, hhh);
    }

    /**
     * The scan line slides from the top of its parent to 90% of the parent's height over 2
     * seconds, then jumps back to the top and repeats without end.
     */
    private void initAnimation() {
        TranslateAnimation mAnimation;
        //上下循环动画
        mAnimation = new TranslateAnimation(TranslateAnimation.RELATIVE_TO_PARENT, 0.0f,//current
                TranslateAnimation.RELATIVE_TO_PARENT, 0.0f, TranslateAnimation.RELATIVE_TO_PARENT, 0.0f,//Y轴起点
                TranslateAnimation.RELATIVE_TO_PARENT, 0.9f);//Y轴终点位置
        //设置动画持续时间
        mAnimation.setDuration(2000);
        //设置重复次数
        mAnimation.setRepeatCount(Animation.INFINITE);
        //repeatMode:设置重复模式
        mAnimation.setRepeatMode(Animation.RESTART);
        scanLine.startAnimation(mAnimation);
    }

    /**
     * These overrides give the base capture activity the preview surface, crop frame and container
     * located in initView.
     */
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
     * For Pesticides orders, a code already in allCodeList or failing ScanCodeUtils.isCorrectCode
     * is dropped and the preview restarted without a request; for any other order type every
     * result, repeats included, goes to toScanningToNet.
     */
    @Override
    public void onScanResult(String result) {
        // No restartPreview here: whichever path cleared the flag is the one that resumes the
        // camera.
        if (isScanning) {
            return;
        }
        if (getIntent().getStringExtra("orderType").equals("Pesticides")) {//农药类型
            if (allCodeList.contains(result)) {
                ToastUtil.showMessage("此码已经存在");
                isScanning = false;
                restartPreview();
            } else {
                if (ScanCodeUtils.isCorrectCode(result)) {//既是农药类型，也是正确码，则提交
                    toScanningToNet(result);
                } else {
                    isScanning = false;
                    restartPreview();
                }
            }
        } else {
            toScanningToNet(result);
        }
    }


    /**
     * Copies the caller's order lines and earlier codes into this activity's lists; both the
     * "item" and "list" extras must be present because addAll is called on them directly.
     */
    private void initData() {
        Intent intent = getIntent();
        ArrayList<ScanningIntoDetailsBean.ProductList> list = (ArrayList<ScanningIntoDetailsBean.ProductList>) intent.getSerializableExtra("item");
        salesOrderAddForScanningScanBeanList.addAll(list);
        ArrayList<String> list2 = intent.getStringArrayListExtra("list");
        allCodeList.addAll(list2);
        tv_alery_code_number.setText("" + allCodeList.size());
    }

    /**
     * Sets isScanning before showing the loading dialog, then posts CodeType (the order type),
     * TraceCode (the scanned code) and an empty ProductID.
     */
    private void toScanningToNet(String result) {
        isScanning = true;
        LoadDialog.show(this, R.string.jxc_main_init_account_info);
        RequestParams params = new RequestParams();
        params.put("CodeType", getIntent().getStringExtra("orderType"));
        params.put("TraceCode", result);
        params.put("ProductID", "");
        JxcHttp.JsonPost("https://api.example:6015/api/v2/Product/StorageScanCode", params, new ParseListSpecialBeanHandler() {
            @Override
            public void onResultFailure(MyHttpException error) {
                // A failed request closes the dialog and resumes scanning without touching the
                // order lines.
                LoadDialog.dismiss(JxcScanningIntoHaveOrderForChooseScanActivity.this);
                isScanning = false;
                restartPreview();
            }

            @Override
            public void onResultSuccess(Object responseInfo) {
                try {
                    JSONObject json = new JSONObject(responseInfo.toString());
                    // Only a response code of "0" has result.ProductList parsed into product beans
                    // and passed to showDataToView; any other code is handed to the handler's
                    // onFailure with the raw response.
                    if (json.getString("code").equals("0")) {
                        JSONObject resultObject = json.getJSONObject("result");
                        JSONArray ProductList = resultObject.getJSONArray("ProductList");
                        List<RetailReturnForScanningBean> result_data = GsonUtil.stringToArray(ProductList.toString(), RetailReturnForScanningBean[].class);
                        showDataToView(result_data, result);
                    } else {
                        onFailure(responseInfo);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    ToastUtil.showMessage("扫码结果解析失败");
                } finally {
                    // While the chooser popup is open the flag stays set and the preview is not
                    // restarted; the popup callbacks do that when the choice is finished.
                    if (!isChoosing) {
                        isScanning = false;
                        restartPreview();
                    }
                    LoadDialog.dismiss(JxcScanningIntoHaveOrderForChooseScanActivity.this);
                }
            }
        });
    }


    /**
     * A single returned product goes straight to handlerData, which does the order check itself.
     * With several, those whose ID is not among the order's ProductIDs are removed: none left
     * shows the not-in-order toast, one is recorded, two or more open a chooser. Example: server
     * returns A, B, C and the order holds B and C, so the chooser lists B and C.
     */
    private void showDataToView(List<RetailReturnForScanningBean> result_data, String sysCode) {
        if (result_data != null && result_data.size() > 0) {
            if (result_data.size() == 1) {
                handlerData(result_data.get(0), sysCode);
            } else {
                //1、首先以下放订单中的产品判断扫出来的是否有此产品
                ArrayList<String> orderProductIDList = new ArrayList<>();
                if (salesOrderAddForScanningScanBeanList != null) {
                    for (int i = 0; i < salesOrderAddForScanningScanBeanList.size(); i++) {
                        orderProductIDList.add(salesOrderAddForScanningScanBeanList.get(i).getData().getProductID());
                    }
                }
                // Filtering works on this copy, leaving result_data untouched.
                List<RetailReturnForScanningBean> listNew = new ArrayList(result_data);

                //2、如果订单中有此产品，把产品信息拿出来,并挑选该批产品
                Iterator<RetailReturnForScanningBean> listIterator = listNew.iterator();
                while (listIterator.hasNext()) {
                    RetailReturnForScanningBean next = listIterator.next();
                    boolean flag = false;
                    for (int m = 0; m < orderProductIDList.size(); m++) {
                        if (next.getID().equals(orderProductIDList.get(m))) {
                            flag = true;
                            break;
                        }
                    }
                    if (!flag) {
                        listIterator.remove();
                    }
                }
                if (listNew.size() == 0) {
                    ToastUtil.showMessage("订单中无此商品");
                } else if (listNew.size() == 1) {
                    handlerData(listNew.get(0), sysCode);
                } else {
                    List<PopularWindowBean> datas = new ArrayList<>();
                    for (int m = 0; m < listNew.size(); m++) {
                        PopularWindowBean data = new PopularWindowBean();
                        // Row text is customer name plus specification; row order matches listNew,
                        // which the click callback indexes with positions[0].
                        data.setData(listNew.get(m).getCustomerName() + " " + listNew.get(m).getSpecification());
                        datas.add(data);
                    }
                    // Set before the popup opens so the enclosing finally block keeps isScanning
                    // set and the camera paused.
                    isChoosing = true;
                    CustomerPopular popular = new CustomerPopular(this);
                    popular.setProductPopularTitle("请选入库商品");
                    popular.isHideBootomLayout(true);
                    popular.refreshListDatas(datas, findViewById(android.R.id.content), 1, null);
                    popular.setPopularItemOnclick(new CustomerPopular.OnProductPopularItemOnclick() {
                        @Override
                        public void getOnItemPosition(int[] positions) {
                            // A pick clears both flags and records the chosen product; handlerData
                            // then restarts the preview. An empty positions array records nothing
                            // and does not restart it here.
                            isChoosing = false;
                            isScanning = false;
                            if (positions.length > 0) {
                                handlerData(listNew.get(positions[0]), sysCode);
                            }
                        }
                    });
                    // Closing the popup clears both flags and restarts the preview, so dismissing
                    // without a choice also resumes scanning.
                    popular.setOnPopularDismiss(new CustomerPopular.onPopularDismiss() {
                        @Override
                        public void onDissmiss() {
                            isChoosing = false;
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
     * Finds the first order line whose ProductID equals the product's ID, appends the code to that
     * line's listCodes (creating the list on the first scan), marks the line pesticide or not from
     * the order type, and updates its quantity.
     */
    private void handlerData(RetailReturnForScanningBean beans, String sysCode) {
        //把扫出的码记到订单中对应的产品上
        boolean flag = false;
        for (int orderProductIDI = 0; salesOrderAddForScanningScanBeanList != null && orderProductIDI < salesOrderAddForScanningScanBeanList.size(); orderProductIDI++) {
            if (salesOrderAddForScanningScanBeanList.get(orderProductIDI).getData().getProductID().equals(beans.getID())) {
                flag = true;
                if (salesOrderAddForScanningScanBeanList.get(orderProductIDI).getData().getListCodes() == null) {//第一次扫码
                    ArrayList<String> listCodes = new ArrayList<>();
                    listCodes.add(sysCode);
                    salesOrderAddForScanningScanBeanList.get(orderProductIDI).getData().setListCodes(listCodes);
                } else {
                    salesOrderAddForScanningScanBeanList.get(orderProductIDI).getData().getListCodes().add(sysCode);
                }
                //数量加一
                if (getIntent().getStringExtra("orderType").equals("Pesticides")) {
                    salesOrderAddForScanningScanBeanList.get(orderProductIDI).setPesticide(true);
                } else {
                    salesOrderAddForScanningScanBeanList.get(orderProductIDI).setPesticide(false);
                }
                // Pesticides lines take num from the size of their code list, so any earlier num
                // is replaced by the count. Other types parse num as an integer and add one, e.g.
                // "4" becomes "5"; a non-numeric num makes parseInt throw.
                if (getIntent().getStringExtra("orderType").equals("Pesticides")) {
                    salesOrderAddForScanningScanBeanList.get(orderProductIDI).setNum(salesOrderAddForScanningScanBeanList.get(orderProductIDI).getData().getListCodes().size() + "");
                } else {
                    String currentNum = salesOrderAddForScanningScanBeanList.get(orderProductIDI).getNum();
                    int s = Integer.parseInt(currentNum);
                    s++;
                    salesOrderAddForScanningScanBeanList.get(orderProductIDI).setNum(String.valueOf(s));
                }
                break;
            }
        }
        // Only codes matched to an order line join allCodeList. For Pesticides the current-code
        // view shows ScanCodeUtils.getMaxNum of the code rather than the raw code.
        if (flag) {
            if (getIntent().getStringExtra("orderType").equals("Pesticides")) {
                tv_current_code_number.setText(ScanCodeUtils.getMaxNum(sysCode));
            } else {
                tv_current_code_number.setText(sysCode);
            }
            allCodeList.add(sysCode);
            tv_alery_code_number.setText(allCodeList.size() + "");
        } else {
            ToastUtil.showMessage("订单中无此商品");
        }
        // Runs on both outcomes; isScanning is cleared by the caller's finally block or by the
        // chooser callback.
        restartPreview();
    }

    @Override
    public void onClick(View v) {
        // Done returns the lines and codes whenever the order list is non-empty, even if nothing
        // new was scanned; an empty list keeps the screen open with a prompt to scan.
        if (v.getId() == R.id.tv_scanning_ok) {//完成
            if (salesOrderAddForScanningScanBeanList.size() > 0) {
                Intent intent = new Intent();
                intent.putExtra("item", salesOrderAddForScanningScanBeanList);
                intent.putStringArrayListExtra("list", allCodeList);

                setResult(Activity.RESULT_OK, intent);
                finish();
            } else {
                ToastUtil.showMessage("请扫码");
            }
        }
    }
}
