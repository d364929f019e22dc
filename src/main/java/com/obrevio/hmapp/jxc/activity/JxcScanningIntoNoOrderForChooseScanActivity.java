/*
 * Camera scan screen that gathers trace codes into a product list for stock intake without an
 * order. Each decoded code reaches onScanResult, which drops it while the add-product dialog is
 * showing or a lookup is running, and in restrictive mode (the IsRestrictive extra) also drops
 * repeated or malformed codes; kept codes are posted by toScanningToNet. A matching response goes
 * through handlerCode and showDataToView to handlerData, which adds a new product or appends the
 * code to the product with the same ID, updating the shared code lists and counters. An unknown
 * code opens a confirm dialog that starts an edit screen, and the code it returns is looked up
 * again in onActivityResult. The isScanning flag gates scanning, each path clears it and calls
 * restartPreview when it ends, and the finish button hands the lists back to the caller.
 */
package com.obrevio.hmapp.jxc.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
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
import com.obrevio.hmapp.jxc.entity.SalesOrderAddForScanningScanBean;
import com.obrevio.hmapp.jxc.http.JxcHttp;
import com.obrevio.hmapp.jxc.http.ParseListSpecialAllBeanHandler;
import com.obrevio.hmapp.jxc.util.ScanCodeUtils;
import com.obrevio.hmapp.sdklibrary.http.request.RequestParams;
import com.obrevio.hmapp.sdklibrary.popular.CustomerPopular;
import com.obrevio.hmapp.sdklibrary.popular.PopularWindowBean;
import com.obrevio.hmapp.sdklibrary.scan.zbar.AbstractCaptureActivity;
import com.obrevio.hmapp.sdklibrary.util.DensityUtil;
import com.obrevio.hmapp.sdklibrary.util.GsonUtil;
import com.obrevio.hmapp.sdklibrary.util.ToastUtil;
import com.obrevio.hmapp.sdklibrary.view.CustomDialog;
import com.obrevio.hmapp.sdklibrary.view.LoadDialog;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Gives the capture base class its preview surface, crop view and container, and receives decoded
 * text through onScanResult.
 */
public class JxcScanningIntoNoOrderForChooseScanActivity extends AbstractCaptureActivity implements View.OnClickListener {
    public static final String RESULT_KEY = "RESULT_KEY";
    private SurfaceView surfaceView;
    private RelativeLayout scanContainer;
    private RelativeLayout scanCropView;
    /**
     * True from the moment a code is sent to the server until its handling ends; while it is true,
     * onScanResult ignores new results.
     */
    private boolean isScanning = false;
    private ImageView scanLine;
    private TextView tv_current_code_number;
    private TextView tv_alery_code_number;
    private TextView tv_scanning_ok;
    private CustomDialog customDialog;
    /**
     * The dialog is built once and reused, so its confirm callback reads this field rather than a
     * captured parameter, which lets each later showing act on the newest code.
     */
    private String dialogCode;
    /**
     * Products collected so far, seeded from the "item" extra and returned under the same key when
     * the user finishes.
     */
    private ArrayList<SalesOrderAddForScanningScanBean.Product> salesOrderAddForScanningScanBeanList = new ArrayList<>();
    private RelativeLayout scanLightParent;//照亮部分
    /**
     * Every code accepted so far, including those passed in from earlier sessions; its size is the
     * scanned count shown on screen.
     */
    private ArrayList<String> allCodeList = new ArrayList<>();
    /**
     * Codes accepted in restrictive mode; onScanResult checks new results against it to reject
     * repeats.
     */
    private ArrayList<String> pesticideCodeList = new ArrayList<>();
    private String codeType;
    /**
     * Picker shown when one code matches several products; callbacks compare it with a snapshot
     * taken before handling to learn whether a new picker was opened.
     */
    private CustomerPopular customerPopular;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.jxc_activity_sales_order_add_for_scanning);
        // initView must run first, because initAnimation uses scanLine and initData writes to the
        // count label.
        initView();
        initAnimation();
        initData();
    }

    private void initView() {
        surfaceView = (SurfaceView) findViewById(R.id.surface_common_scan);
        scanContainer = (RelativeLayout) findViewById(R.id.capture_container);
        scanCropView = (RelativeLayout) findViewById(R.id.capture_crop_view);
        View scanMaskView = findViewById(R.id.capture_mask_top) ;//顶部遮罩
        scanLine = (ImageView) findViewById(R.id.capture_scan_line);
        //二维码或条形码
        tv_current_code_number = (TextView) findViewById(R.id.tv_current_code_number);
        //已扫码数量
        tv_alery_code_number = (TextView) findViewById(R.id.tv_alery_code_number);
        //扫码完成
        tv_scanning_ok = (TextView) findViewById(R.id.tv_scanning_ok);
        tv_scanning_ok.setOnClickListener(this);
        scanLightParent = (RelativeLayout) findViewById(R.id.rl_common_scan_light_parent);

        int[] screenSize = DensityUtil.getScreenSize(this) ;
        int width = screenSize[0];
        int height = screenSize[1];
        // The scan square is 60% of the screen width, e.g. a 1080 px wide screen gives a 648 px
        // square.
        int scanRectWidth = (int) (width * 0.6);//得到扫描区域
        DensityUtil.setViewSize(scanCropView, scanRectWidth, scanRectWidth);
        // Half of the height left after the square, a 48 dp bar, the status bar and a further 48
        // px; e.g. height 1920, square 648, 48 dp at density 3 = 144, status bar 72: (1920 - 648 -
        // 144 - 72 - 48) / 2 = 504 px for both the top mask and the light area.
        int viewHeight = (height - scanRectWidth - DensityUtil.dip2px(this, 48) - DensityUtil.getStatusBarHeight(this) -
                48) / 2;
        DensityUtil.setViewSize(scanMaskView, width, viewHeight);
        DensityUtil.setViewSize(scanLightParent, width, viewHeight);
    }

    private void initAnimation() {
        // The line slides from the top of its parent down to 90% of the parent's height, then
        // jumps back and repeats every 2 seconds without end.
        TranslateAnimation translateAnimation = new TranslateAnimation(Animation.RELATIVE_TO_PARENT, 0, Animation.RELATIVE_TO_PARENT, 0,
                Animation.RELATIVE_TO_PARENT, 0, Animation.RELATIVE_TO_PARENT, 0.9f);
        translateAnimation.setDuration(2000);
        translateAnimation.setRepeatCount(Animation.INFINITE);
        translateAnimation.setRepeatMode(Animation.RESTART);
        scanLine.startAnimation(translateAnimation);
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
        // Called by the base class when the camera can't be opened; the toast asks the user to
        // grant camera permission in settings.
        ToastUtil.showMessage("相机打开失败,请在设置中打开相机权限") ;
    }


    @Override
    public void onScanResult(final String result) {
        // While the add-product dialog is open, each result is thrown away and the preview
        // restarted, so the camera keeps running but adds nothing.
        if (customDialog != null && customDialog.isShowing()) {
            isScanning = false;
            restartPreview();
        } else if (!isScanning) {
            // In restrictive mode a code already in pesticideCodeList or rejected by
            // ScanCodeUtils.isCorrectCode never reaches the server; in the other mode every result
            // is sent and repeats are not filtered here.
            if (getIntent().getBooleanExtra("IsRestrictive", false)) {//如果是限制性计数
                if (pesticideCodeList.contains(result)) {
                    ToastUtil.showMessage("此码已经存在");
                    isScanning = false;
                    restartPreview();
                } else {
                    if (ScanCodeUtils.isCorrectCode(result)) {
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
    }

    /**
     * 传递进来的商品列表和码列表
     */
    private void initData() {
        // The caller must supply both the "item" and "list" extras, since addAll would throw on a
        // null list; "pesticideCodeList" is optional.
        Intent intent1 = getIntent();
        ArrayList<SalesOrderAddForScanningScanBean.Product> list = (ArrayList<SalesOrderAddForScanningScanBean.Product>) intent1.getSerializableExtra("item");
        salesOrderAddForScanningScanBeanList.addAll(list);

        ArrayList<String> stringArrayListExtra = intent1.getStringArrayListExtra("list");
        allCodeList.addAll(stringArrayListExtra);
        // The count starts at the number of codes passed in, not at zero.
        tv_alery_code_number.setText(allCodeList.size()+"");

        ArrayList<String> stringArrayListExtra1 = intent1.getStringArrayListExtra("pesticideCodeList");
        if (stringArrayListExtra1 != null && stringArrayListExtra1.size() > 0) {
            pesticideCodeList.addAll(stringArrayListExtra1);
        }
    }


    //有码扫描   获取信息
    private void toScanningToNet(final String result) {
        // Set before the request so results decoded while it is pending are ignored by
        // onScanResult.
        isScanning = true;
        LoadDialog.show(this,R.string.jxc_main_init_account_info);
        RequestParams pattemParams = new RequestParams();
        pattemParams.put("TraceCode", result);
        // CodeType follows the screen's mode, and ProductID is always sent empty.
        if (getIntent().getBooleanExtra("IsRestrictive",false)){
            codeType = "Pesticides";
        }else {
            codeType ="NoPesticides";
        }
        pattemParams.put("CodeType", codeType);
        pattemParams.put("ProductID", "");
        JxcHttp.JsonPost("https://api.example:6015/api/v2/Product/StorageScanCode", pattemParams, new ParseListSpecialAllBeanHandler() {
            @Override
            public void onResultFailure(MyHttpException failbean) {
                LoadDialog.dismiss(JxcScanningIntoNoOrderForChooseScanActivity.this);
                isScanning = false;
                restartPreview();
            }

            @Override
            public void onResultSuccess(Object object) {
                // Snapshot of the picker so the finally block can tell whether this response
                // opened a new one.
                CustomerPopular previousPopular = customerPopular;
                try {
                    JSONObject jsonObject = new JSONObject(object.toString());
                    String code = jsonObject.getString("code");
                    // Code "0" means products were found; "163" means the code is unknown, which
                    // goes straight to the add dialog in the non-restrictive mode but through
                    // getHaveCodeInfo in restrictive mode; any other code shows the server's msg
                    // and hands the response to the handler's onFailure.
                    if (code.equals("0")) {
                        handlerCode(jsonObject,result);
                    } else if (code.equals("163")) {
                        if (!getIntent().getBooleanExtra("IsRestrictive",false)){
                            showMyDialog(result);
                        }else {
                            getHaveCodeInfo(result);
                        }
                    } else {
                        String msg = jsonObject.getString("msg");
                        ToastUtil.showMessage(msg);
                        onFailure(object);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    ToastUtil.showMessage("扫码结果解析失败");
                } finally {
                    // While a newly opened picker is shown, its dismissal resumes scanning.
                    if (customerPopular == null || customerPopular == previousPopular) {
                        isScanning = false;
                        restartPreview();
                    }
                    LoadDialog.dismiss(JxcScanningIntoNoOrderForChooseScanActivity.this);
                }

            }
        });
    }

    /**
     * Expects the response to hold result.ProductList as a JSON array. If the shape differs, the
     * JSONException is printed, a message shown and nothing is added.
     */
    private void handlerCode(JSONObject jsonObject,String codeString) {
        try {
            JSONObject jsonObject1 = jsonObject.getJSONObject("result");
            // Gson maps each element of ProductList to a RetailReturnForScanningBean, keeping the
            // server's order.
            List<RetailReturnForScanningBean> list = GsonUtil.stringToArray(jsonObject1.getJSONArray("ProductList").toString(), RetailReturnForScanningBean[].class);
            showDataToView(list, codeString);
        } catch (JSONException e) {
            e.printStackTrace();
            ToastUtil.showMessage("扫码结果解析失败");
        }
    }

    /**
     * One match is added at once, several open a picker, and an empty or null list only shows a
     * no-match toast.
     */
    private void showDataToView(final List<RetailReturnForScanningBean> list, final String result){
        if (list != null && list.size() > 0) {
            if (list.size() == 1) {
                handlerData(list.get(0),result);
            }  else {
                //有多个显示
                List<PopularWindowBean> popularWindowBeans = new ArrayList<>() ;
                for (int i = 0; i < list.size(); i++) {
                    PopularWindowBean popularWindowBean = new PopularWindowBean() ;
                    // Each row reads name, a space, then specification; row positions match list
                    // positions, so the picked index maps straight back to a bean.
                    popularWindowBean.setData(list.get(i).getCustomerName()+" "+list.get(i).getSpecification());
                    popularWindowBeans.add(popularWindowBean) ;
                }
                // An earlier picker is dismissed before it is replaced so only one is ever on
                // screen.
                if (customerPopular != null){
                    customerPopular.setDissMiss();//消除
                    customerPopular = null ;
                }
                   customerPopular = new CustomerPopular(this) ;
                customerPopular.setProductPopularTitle("请选入库商品");
                customerPopular.isHideBootomLayout(true);
                customerPopular.refreshListDatas(popularWindowBeans, findViewById(android.R.id.content),1, null);
                customerPopular.setPopularItemOnclick(new CustomerPopular.OnProductPopularItemOnclick() {
                    @Override
                    public void getOnItemPosition(int[] index) {
                        // Only the first selected index is used.
                        if (index.length > 0){
                            RetailReturnForScanningBean retailReturnForScanningBean = list.get(index[0]);
                            handlerData(retailReturnForScanningBean,result);
                        }
                    }
                });
                //弹窗关闭后重新预览
                customerPopular.setOnPopularDismiss(new CustomerPopular.onPopularDismiss() {
                    @Override
                    public void onDissmiss() {
                        isScanning = false;
                        restartPreview();
                    }
                });
            }
        }else {
            ToastUtil.showMessage("没有相匹配的商品") ;
        }
    }

    //进行入库判断
    //添加商品
    private void handlerData(RetailReturnForScanningBean retailReturnForScanningBean, String result) {
        String iD = retailReturnForScanningBean.getID();
        // An empty list with a non-empty ID starts a new product; a non-empty list is searched by
        // ID; an empty ID adds nothing and only restarts the preview.
        if (salesOrderAddForScanningScanBeanList.size() == 0 && !TextUtils.isEmpty(iD)) {
            //没任何内容
            SalesOrderAddForScanningScanBean.Product item = new SalesOrderAddForScanningScanBean.Product();
            item.setName(retailReturnForScanningBean.getCustomerName());
            item.setID(retailReturnForScanningBean.getID());
            item.setSpecification(retailReturnForScanningBean.getSpecification());
            item.setTraceCode(retailReturnForScanningBean.getTraceCode());
            item.setPackingUnit(retailReturnForScanningBean.getPackingUnit());
            item.setSalesPrice(retailReturnForScanningBean.getSalesPrice());
            item.setPurchasePrice(retailReturnForScanningBean.getPurchasePrice());
            // The product remembers which mode it was scanned in.
            item.setReseite(getIntent().getBooleanExtra("IsRestrictive",false));
            ArrayList<String> codeList1 = new ArrayList<>();
            codeList1.add(result);
            item.setCodeList(codeList1);
            salesOrderAddForScanningScanBeanList.add(item);

            allCodeList.add(result);
            tv_alery_code_number.setText("" + allCodeList.size());
            if (getIntent().getBooleanExtra("IsRestrictive",false)){
                //新增了一个
                pesticideCodeList.add(result);
                // In restrictive mode the label shows the value ScanCodeUtils.getMaxNum derives
                // from the code instead of the raw code.
                tv_current_code_number.setText(ScanCodeUtils.getMaxNum(result));
            }else {
                //展示二维码或条形码信息
                tv_current_code_number.setText(result);
            }
        } else if (salesOrderAddForScanningScanBeanList.size() > 0 && !TextUtils.isEmpty(iD)) {
            // Linear search by ID; the first product with the same ID receives the code.
            for (int i = 0; i < salesOrderAddForScanningScanBeanList.size(); i++) {
                if (retailReturnForScanningBean.getID().equals(salesOrderAddForScanningScanBeanList.get(i).getID())) {
                    //限制性不累加数量，非限制性数量加一
                    if (getIntent().getBooleanExtra("IsRestrictive",false)){
                        pesticideCodeList.add(result);
                        tv_current_code_number.setText(ScanCodeUtils.getMaxNum(result));
                    }else {
                        //商品相同
                        String num = salesOrderAddForScanningScanBeanList.get(i).getNum();
                        int i1 = Integer.parseInt(num);
                        i1 = i1 + 1;
                        salesOrderAddForScanningScanBeanList.get(i).setNum(String.valueOf(i1));
                        //展示二维码或条形码
                        tv_current_code_number.setText(result);
                    }
                    //直接添加二维码或条形码
                    salesOrderAddForScanningScanBeanList.get(i).getCodeList().add(result);
                    //已扫码数量
                    allCodeList.add(result);
                    tv_alery_code_number.setText(allCodeList.size() + "");
                    LoadDialog.dismiss(this);
                    restartPreview();
                    // Returning here skips the new-product branch below.
                    return;
                }
            }
            //商品不存在
            SalesOrderAddForScanningScanBean.Product item = new SalesOrderAddForScanningScanBean.Product();
            ArrayList<String> codeList1 = new ArrayList<>();
            codeList1.add(result);
            item.setCodeList(codeList1);
            item.setName(retailReturnForScanningBean.getCustomerName());
            item.setID(retailReturnForScanningBean.getID());
            item.setSpecification(retailReturnForScanningBean.getSpecification());
            item.setTraceCode(retailReturnForScanningBean.getTraceCode());
            item.setPackingUnit(retailReturnForScanningBean.getPackingUnit());
            item.setSalesPrice(retailReturnForScanningBean.getSalesPrice());
            item.setPurchasePrice(retailReturnForScanningBean.getPurchasePrice());
            item.setReseite(getIntent().getBooleanExtra("IsRestrictive",false));
            salesOrderAddForScanningScanBeanList.add(item);

            allCodeList.add(result);
            tv_alery_code_number.setText("" + allCodeList.size());
            if (getIntent().getBooleanExtra("IsRestrictive",false)){
                //新增了一个
                pesticideCodeList.add(result);
                tv_current_code_number.setText(ScanCodeUtils.getMaxNum(result));
            }else {
                //展示二维码或条形码信息
                tv_current_code_number.setText(result);
            }
            LoadDialog.dismiss(this);
            restartPreview();
        }else {
            restartPreview();
        }
    }

    //无码入库
    private void showMyDialog(final String code) {
        // Sets isScanning so results are ignored while the dialog is being shown.
        isScanning = true;
        dialogCode = code;
        // The dialog and its listeners are created on the first call only; later calls just update
        // dialogCode and show it again.
        if (customDialog == null){
             customDialog = new CustomDialog(this, "没有该商品，是否新增该商品", new CustomDialog.Callback() {
                @Override
                public void cancel() {

                }

                @Override
                public boolean confirm() {
                    Intent intent;
                    if (getIntent().getBooleanExtra("IsRestrictive",false)){
                        //限制性
                         intent = new Intent(JxcScanningIntoNoOrderForChooseScanActivity.this, JxcPesticidesCommodityEditActivity.class);
                    }else {
                        //非限制性
                         intent = new Intent(JxcScanningIntoNoOrderForChooseScanActivity.this, JxcOtherCommodityEditActivity.class);
                    }
                    intent.putExtra("code", dialogCode);
                    startActivityForResult(intent, 1001);

                    return true;
                }
            });
            // Any dismissal, by either button, resumes scanning.
            customDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialog) {
                    isScanning = false;
                    restartPreview();
                }
            });
        }

        // Back and outside taps can't close it, so the user must choose one of its two buttons.
        customDialog.setCanceledOnTouchOutside(false);
        customDialog.setCancelable(false);
        customDialog.show();
        customDialog.setRightTextColor("#5dd398");
        customDialog.setLeftTextColor("#5dd398");
    }
    //二次验真是否存在码
    private void getHaveCodeInfo(final String result) {
        // Second check used in restrictive mode after a 163 response: a "0" reply opens the add
        // dialog, any other reply only closes the loading dialog.
        LoadDialog.show(this,R.string.jxc_main_init_account_info);

        RequestParams pattemParams = new RequestParams();
        pattemParams.put("TraceCode", result);
        JxcHttp.JsonPost("https://api.example:6015/api/v2/Product/GetProductStandard", pattemParams, new ParseListSpecialBeanHandler() {
            @Override
            public void onResultFailure(MyHttpException failbean) {
                isScanning = false;
                LoadDialog.dismiss(JxcScanningIntoNoOrderForChooseScanActivity.this);
                restartPreview();
            }

            @Override
            public void onResultSuccess(Object object) {
                try {
                    JSONObject jsonObject = new JSONObject(object.toString());
                    String code1 = jsonObject.getString("code");
                    if (code1.equals("0")) {
                        showMyDialog(result);
                    } else {
                        LoadDialog.dismiss(JxcScanningIntoNoOrderForChooseScanActivity.this);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    ToastUtil.showMessage("扫码结果解析失败");
                } finally {
                    // Runs on every success path, even after the dialog is opened; onScanResult's
                    // dialog check keeps results from being added meanwhile.
                    isScanning = false;
                    LoadDialog.dismiss(JxcScanningIntoNoOrderForChooseScanActivity.this);
                    restartPreview();
                }
            }
        });
    }

    //无码入库-----验真
    private void getNoCodeInfo(final String result) {
        // Posts the code to a different endpoint and handles a "0" reply through handlerCode like
        // toScanningToNet, but has no unknown-code branch; other codes only show the server's msg.
        LoadDialog.show(this,R.string.jxc_main_init_account_info);
        RequestParams pattemParams = new RequestParams();
        pattemParams.put("TraceCode", result);
        JxcHttp.JsonPost("https://api.example:6015/api/v2/Product/AddProductForGNROrder", pattemParams, new ParseListSpecialAllBeanHandler() {
            @Override
            public void onResultFailure(MyHttpException failbean) {
                LoadDialog.dismiss(JxcScanningIntoNoOrderForChooseScanActivity.this);
                isScanning = false;
                restartPreview();
            }

            @Override
            public void onResultSuccess(Object object) {
                CustomerPopular previousPopular = customerPopular;
                try {
                    JSONObject jsonObject = new JSONObject(object.toString());
                    String code = jsonObject.getString("code");
                    if (code.equals("0")) {
                        //展示
                        handlerCode(jsonObject,result);
                    } else {
                        String msg = jsonObject.getString("msg");
                        ToastUtil.showMessage(msg);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    ToastUtil.showMessage("扫码结果解析失败");
                } finally {
                    LoadDialog.dismiss(JxcScanningIntoNoOrderForChooseScanActivity.this);
                    // Same picker check as in toScanningToNet: a newly opened picker resumes
                    // scanning from its own dismiss listener.
                    if (customerPopular == null || customerPopular == previousPopular) {
                        isScanning = false;
                        restartPreview();
                    }
                }

            }
        });
    }

    @Override
    public void onClick(View view) {
        // Finishing needs at least one product; the three lists are returned under the same keys
        // initData reads, so the caller can reopen this screen with them.
        if (view.getId() == R.id.tv_scanning_ok) {
            if (salesOrderAddForScanningScanBeanList.size() > 0) {
                Intent intent = new Intent();
                intent.putExtra("item", salesOrderAddForScanningScanBeanList);
                intent.putStringArrayListExtra("list",allCodeList);
                intent.putStringArrayListExtra("pesticideCodeList",pesticideCodeList);
                setResult(RESULT_OK,intent) ;
                finish();
            } else {
                ToastUtil.showMessage("请扫码");
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The edit screen returns its code under "code", which is then looked up exactly as if it
        // had been scanned; a RESULT_OK reply must carry data.
        if (requestCode == 1001 && resultCode == RESULT_OK) {
            //走通用扫码路线
            String codeFromWrite = data.getStringExtra("code");
            toScanningToNet(codeFromWrite);

        }
    }
}
