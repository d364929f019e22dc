/*
 * Runs a camera scanning screen that collects trace codes for a sales return, looks each one up on
 * the server and groups accepted codes under their product. The launcher passes in the products
 * and codes already gathered, which initData copies into the fields. onScanResult filters each
 * decoded code, toScanningToNet posts it and merges the reply, and the finish button hands both
 * lists back as the result. The isScanning flag and restartPreview work together so one lookup
 * runs at a time and the camera resumes after each outcome. allCodeList holds every accepted code
 * across all products and drives both the duplicate check and the scanned count.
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
import com.obrevio.hmapp.jxc.entity.SalesOrderAddForScanningScanBean;
import com.obrevio.hmapp.jxc.http.JxcHttp;
import com.obrevio.hmapp.jxc.util.ScanCodeUtils;
import com.obrevio.hmapp.sdklibrary.http.request.RequestParams;
import com.obrevio.hmapp.sdklibrary.scan.zbar.AbstractCaptureActivity;
import com.obrevio.hmapp.sdklibrary.util.DensityUtil;
import com.obrevio.hmapp.sdklibrary.util.GsonUtil;
import com.obrevio.hmapp.sdklibrary.util.ToastUtil;
import com.obrevio.hmapp.sdklibrary.view.LoadDialog;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * 扫码采集条码Activity
 */

public class JxcAddSalesReturnScanningScanActivity extends AbstractCaptureActivity implements View.OnClickListener{
    public static final String RESULT_KEY = "RESULT_KEY";

    /**
     * surfaceView, scanCropView and scanContainer are handed to the capture base class through the
     * three getters below; scanLightParent is only resized.
     */
    private SurfaceView surfaceView;
    private RelativeLayout scanContainer;
    private RelativeLayout scanCropView;
    private RelativeLayout scanLightParent;

    private ImageView scanLine;          //扫描线

    private TextView tv_current_code_number;                    //当前条码
    private TextView tv_alery_code_number;                      //已经扫描条码
    private TextView tv_scanning_ok;                            //完成扫描

    /**
     * True while a lookup is in flight; onScanResult drops every decode until a network callback
     * clears it.
     */
    private boolean isScanning = false;
    /**
     * Accepted products, one entry per product trace code, each carrying its scanned codes in its
     * code list.
     */
    private List<SalesOrderAddForScanningScanBean> salesOrderAddForScanningScanBeanList = new ArrayList<>();
    /**
     * Every accepted code across all products, used for the duplicate check and for the count
     * shown in tv_alery_code_number.
     */
    private ArrayList<String> allCodeList = new ArrayList<>();

    @Override
    public void onCreate(Bundle savedInstanceState){
        super.onCreate(savedInstanceState);

        setContentView(R.layout.jxc_activity_sales_order_add_for_scanning);

        // initData must run after initView because it writes the count into tv_alery_code_number.
        initView();
        initAnimation();
        initData();
    }

    private void initView(){
        surfaceView =  findViewById(R.id.surface_common_scan);

        scanContainer = (RelativeLayout) findViewById(R.id.capture_container);
        scanCropView =  (RelativeLayout) findViewById(R.id.capture_crop_view);
        View maskTopView = findViewById(R.id.capture_mask_top);

        scanLine = findViewById(R.id.capture_scan_line);
        tv_current_code_number = findViewById(R.id.tv_current_code_number);
        tv_alery_code_number = findViewById(R.id.tv_alery_code_number);
        tv_scanning_ok = findViewById(R.id.tv_scanning_ok);
        tv_scanning_ok.setOnClickListener(this);
        scanLightParent =  (RelativeLayout) findViewById(R.id.rl_common_scan_light_parent);

        int screenWidth = DensityUtil.getScreenSize(this)[0];
        int screenHeight = DensityUtil.getScreenSize(this)[1];
        // The crop square is 60% of the screen width, e.g. 648 px on a 1080 px wide screen.
        int scanCropWidth = (int) (screenWidth * 0.6);
        DensityUtil.setViewSize(scanCropView, scanCropWidth, scanCropWidth);

        // Halves the height left after the crop square, a 48 dp bar, the status bar and a further
        // 48 px, so the square sits centred; e.g. at density 3 with a 72 px status bar, 1920 − 648
        // − 144 − 72 − 48 = 1008, giving 504 px.
        int maskTopHeight = (screenHeight - scanCropWidth - DensityUtil.dip2px(this, 48) - DensityUtil.getStatusBarHeight(this) - 48) / 2;

        DensityUtil.setViewSize(maskTopView, screenWidth, maskTopHeight);
        DensityUtil.setViewSize(scanLightParent,screenWidth,maskTopHeight);
    }

    private void initAnimation() {
        // Slides the scan line from the top of its parent down to 90% of the parent height over
        // 2000 ms; a repeat count of -1 is Animation.INFINITE, so it loops while the view lives.
        TranslateAnimation animation = new TranslateAnimation(Animation.RELATIVE_TO_PARENT, 0.0f, Animation.RELATIVE_TO_PARENT, 0.0f,
                Animation.RELATIVE_TO_PARENT, 0.0f, Animation.RELATIVE_TO_PARENT, 0.9f);
        animation.setDuration(2000);
        animation.setRepeatCount(-1);
        animation.setRepeatMode(Animation.RESTART);
        scanLine.startAnimation(animation);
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

    @Override
    public void onScanResult(String result) {
        // Decodes that arrive while a lookup runs are ignored without restarting the preview here,
        // because the lookup's callback restarts it.
        if(!isScanning) {
            // A code already accepted for any product is refused and the camera resumes at once.
            if (allCodeList.contains(result)){
                ToastUtil.showMessage("此码已经存在");
                isScanning = false;
                restartPreview();
            }else {
                // With the IsRestrictive extra set, codes failing ScanCodeUtils.isCorrectCode are
                // skipped without a message; without it every new code goes to the server.
                if (getIntent().getBooleanExtra("IsRestrictive",false)){
                    if (ScanCodeUtils.isCorrectCode(result)){
                        toScanningToNet(result);
                    }else{
                        isScanning = false;
                        restartPreview();
                    }
                }else{
                    toScanningToNet(result);
                }

            }

        }

    }

    private void initData(){
        Intent intent = getIntent();
        // Both extras are required, because a missing item or list makes addAll throw
        // NullPointerException.
        ArrayList<SalesOrderAddForScanningScanBean> mSalesOrderAddForScanningScanBeanList = (ArrayList<SalesOrderAddForScanningScanBean>) intent.getSerializableExtra("item");
        salesOrderAddForScanningScanBeanList.addAll(mSalesOrderAddForScanningScanBeanList);
        ArrayList<String> mAllCodeList = intent.getStringArrayListExtra("list");
        allCodeList.addAll(mAllCodeList);
        tv_alery_code_number.setText(allCodeList.size() + "");
    }


    private void toScanningToNet(final String result){
        // Set before the request so further decodes are ignored until a callback clears it.
        isScanning = true;
        LoadDialog.show(this,R.string.jxc_main_init_account_info);

        RequestParams params = new RequestParams();

        params.put("TraceCode", result);
        JxcHttp.JsonPost("https://jxc-api.example:6015/api/v2/Product/RetailScanCode", params, new ParseListSpecialBeanHandler() {
            @Override
            public void onResultFailure(MyHttpException ex) {
                // A transport failure leaves both lists unchanged and just reopens the camera.
                LoadDialog.dismiss(JxcAddSalesReturnScanningScanActivity.this);
                isScanning = false;
                restartPreview();
            }

            @Override
            public void onResultSuccess(Object ex) {
                try{
                    JSONObject j = new JSONObject(ex.toString());
                    // Only a code of "0" counts as accepted; any other reply is handed to
                    // onFailure and still reaches the finally block.
                    if (j.getString("code").equals("0")) {
                        // The code is recorded up front and taken back out below if the product is
                        // full or if parsing or merging throws.
                        allCodeList.add(result);
                        SalesOrderAddForScanningScanBean salesOrderAddForScanningScanBean = GsonUtil.GsonToBean(ex.toString(),SalesOrderAddForScanningScanBean.class );

                        boolean isInThisList = false;
                        for (int i = 0; i < salesOrderAddForScanningScanBeanList.size(); i++) {
                            // Matches the reply to an existing entry by product trace code, so
                            // repeated scans of one product share one entry.
                            if (salesOrderAddForScanningScanBeanList
                                    .get(i)
                                    .getResult()
                                    .getProduct()
                                    .getTraceCode()
                                    .equals(salesOrderAddForScanningScanBean
                                            .getResult()
                                            .getProduct()
                                            .getTraceCode())){
                                isInThisList = true;
                                // A product is full once its code list has reached Num, parsed as
                                // a long; e.g. with Num "3", three codes refuse a fourth, while
                                // two codes let it in as the third. A non-numeric Num throws and
                                // lands in the catch.
                                if(salesOrderAddForScanningScanBeanList.get(i).getResult().getProduct().getCodeList().size() >= Long.parseLong(salesOrderAddForScanningScanBeanList.get(i).getResult().getNum())){
                                    ToastUtil.showMessage("当前商品库存数量已满");
                                    if (allCodeList.contains(result)){
                                        allCodeList.remove(result);
                                    }
                                }else{
                                    // Appends to the existing entry's list; the freshly parsed
                                    // bean is dropped because only the code is new.
                                    List<String> stringList = salesOrderAddForScanningScanBeanList.get(i).getResult().getProduct().getCodeList();
                                    stringList.add(result);
                                    salesOrderAddForScanningScanBeanList.get(i).getResult().getProduct().setCodeList(stringList);
                                    tv_current_code_number.setText(result);
                                    tv_alery_code_number.setText(allCodeList.size() + "");
                                }
                                break;
                            }
                        }
                        // A first scan of a product keeps the whole reply as a new entry whose
                        // code list holds just this code.
                        if(!isInThisList){
                            List<String> stringList = new ArrayList<>();
                            stringList.add(result);
                            salesOrderAddForScanningScanBean.getResult().getProduct().setCodeList(stringList);
                            salesOrderAddForScanningScanBeanList.add(salesOrderAddForScanningScanBean);
                            tv_current_code_number.setText(result);
                            tv_alery_code_number.setText(allCodeList.size() + "");
                        }

                    }else{
                        onFailure(ex);
                    }

                }catch (Exception e){
                    // Any parse or merge error undoes the early add, so the same code can be
                    // scanned again.
                    e.printStackTrace();
                    allCodeList.remove(result);
                }finally {
                    // Runs on every outcome, so the dialog closes, the flag clears and the camera
                    // resumes even after an exception.
                    LoadDialog.dismiss(JxcAddSalesReturnScanningScanActivity.this);
                    isScanning = false;
                    restartPreview();
                }

            }
        });
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.tv_scanning_ok){
            // Finishing needs at least one product; the result uses the same item and list keys
            // that initData reads, so a caller can pass them straight back to continue scanning.
            if (salesOrderAddForScanningScanBeanList.size() > 0){
                Intent i = new Intent();
                // The cast holds because the field is always an ArrayList.
                i.putExtra("item", (Serializable) salesOrderAddForScanningScanBeanList);
                i.putStringArrayListExtra("list", allCodeList );
                setResult(Activity.RESULT_OK, i);
                finish();
            }else{
                ToastUtil.showMessage("请扫码");
            }
        }
    }
}
