/*
 * A barcode scan screen that adds scanned products to a car-sales order list handed over by the
 * previous screen and hands the updated lists back. Each decoded string reaches onScanResult,
 * which drops it while a request is pending and, in restrictive mode, rejects repeats and
 * malformed codes. toScanningToNet then posts the code with the warehouse id and code type. A
 * single returned product goes straight to handlerData; several open a chooser whose pick calls
 * handlerData, which merges the product into the order list by ID and records the code. The
 * isScanning flag gates new scans across these callbacks, and the confirm button returns the order
 * list, all codes and restrictive codes with RESULT_OK.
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
import com.obrevio.hmapp.jxc.entity.CarSalesBean;
import com.obrevio.hmapp.jxc.entity.SalesOrderAddForScanningBean;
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

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * 一车一单加入购物车扫描
 */
public class JxcCarSalesAddForScanningScanActivity extends AbstractCaptureActivity implements View.OnClickListener {

    /**
     * These three views are handed to the capture base class through the getScanSurfaceView,
     * getScanCropView and getScanContainer overrides.
     */
    private SurfaceView surfaceView;
    private RelativeLayout scanContainer;// 扫描界面布局容器
    private RelativeLayout scanCropView;
    private ImageView scanLine;// 扫描线,
    /**
     * The current-code view shows the last accepted code, or the ScanCodeUtils.getMaxNum form of
     * it in restrictive mode; the other counter always shows allCodeList.size().
     */
    private TextView tv_current_code_number, tv_alery_code_number, tv_scanning_ok;// 当前条码和已扫码条码数量

    private RelativeLayout scanLightParent;// 闪光灯else容器
    /**
     * Set in toScanningToNet and cleared on request failure, in the success finally block unless a
     * new chooser opened, or when that chooser is dismissed.
     */
    private boolean isScanning = false;// true:正在请求扫码结果，不进行下一次扫码
    /**
     * Holds the most recent product chooser; it is not reset to null when dismissed, only replaced
     * when the next multi-product response arrives.
     */
    private CustomerPopular customerPopular;// 销商品列表
    /**
     * Read from the "id" extra and sent as StoreHouseID with every scan request.
     */
    private String lastId;// 入库仓库or出库仓库id

    /**
     * Seeded from the "item" extra, merged into by handlerData and returned whole on confirm.
     */
    private List<SalesOrderAddForScanningBean> salesOrderAddForScanningScanBeanList = new ArrayList<>();// 传过来的数据
    /**
     * Outside restrictive mode there is no duplicate check, so a code scanned twice is stored
     * twice.
     */
    private ArrayList<String> allCodeList = new ArrayList<>();// 条码集合,将里面的条码和传过来的条码集合添加完成后回传给销售管理页面
    /**
     * Seeded from the optional "pesticideCodeList" extra and grown only in restrictive mode;
     * onScanResult uses it to reject repeated codes without a request.
     */
    private ArrayList<String> pesticideCodeList = new ArrayList<>();// 农药条码集合,将里面的条码和传过来的条码集合添加完成后回传给销售管理页面
    public final static String RESULT_KEY = "RESULT_KEY";  // intent跳转Key

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.jxc_activity_sales_order_add_for_scanning);// 条码布局
        // initView must run first because initAnimation animates scanLine and initData writes to
        // tv_alery_code_number.
        initView();// 初始化控件
        initAnimation();// 初始化动画效果
        initData();// 初始化页面
    }

    private void initView() {
        surfaceView = this.findViewById(R.id.surface_common_scan);// surfaceView
        scanContainer = this.findViewById(R.id.capture_container);// 扫描布局
        scanCropView = this.findViewById(R.id.capture_crop_view);// 扫描暗屏
        View capture_mask_top = this.findViewById(R.id.capture_mask_top); // 获取扫描上边黑屏
        scanLine = this.findViewById(R.id.capture_scan_line);// 扫码线
        tv_current_code_number = this.findViewById(R.id.tv_current_code_number);// 当前条码
        tv_alery_code_number = this.findViewById(R.id.tv_alery_code_number);// 已扫条码数量
        tv_scanning_ok = this.findViewById(R.id.tv_scanning_ok);// 确定按钮
        tv_scanning_ok.setOnClickListener(this);

        scanLightParent = (RelativeLayout) this.findViewById(R.id.rl_common_scan_light_parent);// 闪关灯else父容器

        // The crop square is 60% of the screen width, e.g. a 1080 px wide screen gives a 648 x 648
        // scan area.
        int mCropWidth = DensityUtil.getScreenSize(this)[0];// mCrop 宽
        int mCropHeight = DensityUtil.getScreenSize(this)[1];// mCrop 高
        mCropWidth = (int) (mCropWidth * 0.6);// mCrop 宽
        mCropHeight = mCropWidth; // 让高度等于宽度

        DensityUtil.setViewSize(scanCropView, mCropWidth, mCropHeight);// 设置扫描矩形宽高

        // Top mask height is half of what remains after the crop, a 48 dp bar, the status bar and
        // 48 more px; e.g. 1920 - 648 - 144 - 72 - 48 = 1008, so h = 504 when 48 dp is 144 px and
        // the status bar is 72 px.
        int h = (DensityUtil.getScreenSize(this)[1] - mCropHeight - DensityUtil.dip2px(this, 48) - DensityUtil.getStatusBarHeight(this) - 48) / 2;// 扫描黑屏
        DensityUtil.setViewSize(capture_mask_top, DensityUtil.getScreenSize(this)[0], h);// 设置黑屏宽高，宽度=屏幕的宽度

        // The flash-light container gets the same full-width size as the top mask so it sits in
        // that band.
        DensityUtil.setViewSize(scanLightParent, DensityUtil.getScreenSize(this)[0], h);
    }

    /**
     * 初始化动画效果
     */
    private void initAnimation() {
        // Only the Y offset moves, from 0 to 0.9 of the parent height, so the line sweeps downward
        // over 90% of the crop area.
        TranslateAnimation mAnimation = new TranslateAnimation(TranslateAnimation.RELATIVE_TO_PARENT, 0f,
                TranslateAnimation.RELATIVE_TO_PARENT, 0f, TranslateAnimation.RELATIVE_TO_PARENT, 0f,
                TranslateAnimation.RELATIVE_TO_PARENT, 0.9f);
        mAnimation.setDuration(2000);
        // With infinite RESTART repeats the line jumps back to the top every 2000 ms instead of
        // bouncing.
        mAnimation.setRepeatCount(Animation.INFINITE);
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

    @Override
    public void onScanResult(String result) {
        // There is no else branch: a code decoded while a request or chooser is pending is simply
        // dropped.
        if (!isScanning) {// 如果正在扫码就不进行下次扫码
            // 是农药扫码并且包含在农药集合里不再请求网络了，直接给出提示
            if (getIntent().getBooleanExtra("isRestrictive", false) && pesticideCodeList.contains(result)) {
                ToastUtil.showMessage("此码已经存在");
                isScanning = false;
                // restartPreview is needed after any rejected code or decoding would not resume.
                restartPreview();
                return;
            }
            // 扫描的是农药并且不包含，开始校验扫的码
            if (getIntent().getBooleanExtra("isRestrictive", false)) {// 如果是扫码的农药
                // A malformed code is skipped silently, with no toast, and scanning resumes.
                if (ScanCodeUtils.isCorrectCode(result)) {
                    toScanningToNet(result);
                } else {// 扫码的码不符合规范,继续扫码
                    isScanning = false;
                    restartPreview();
                }
            } else {
                // In normal mode every code, including repeats, is sent to the server.
                toScanningToNet(result);
            }
        }
    }

    /**
     * 从上个页面传过来的数据
     */
    private void initData() {
        Intent intent = getIntent();
        // The "item" and "list" extras must be present; ArrayList.addAll throws
        // NullPointerException on null, while "pesticideCodeList" is optional.
        ArrayList<SalesOrderAddForScanningBean> item = (ArrayList<SalesOrderAddForScanningBean>) intent.getSerializableExtra("item");
        salesOrderAddForScanningScanBeanList.addAll(item);
        ArrayList<String> list = intent.getStringArrayListExtra("list");
        lastId = intent.getStringExtra("id");// 出库仓库id
        allCodeList.addAll(list);
        tv_alery_code_number.setText(allCodeList.size() + "");// 已扫条码数量

        ArrayList<String> pesticideCodeList1 = intent.getStringArrayListExtra("pesticideCodeList");
        if (pesticideCodeList1 != null && pesticideCodeList1.size() > 0) {
            pesticideCodeList.addAll(pesticideCodeList1);
        }

    }

    /**
     * 查询扫码后的值从服务器请求
     *
     * @param result
     */
    private void toScanningToNet(String result) {
        // Set before the request starts so codes decoded during it are ignored by onScanResult.
        isScanning = true;// 将扫码状态设为正在扫码
        LoadDialog.show(this, R.string.jxc_main_init_account_info);
        RequestParams params = new RequestParams();
        // CodeType is "Pesticides" when the isRestrictive extra is true, otherwise "NoPesticides".
        String tag1 = getIntent().getBooleanExtra("isRestrictive", false) ? "Pesticides" : "NoPesticides";
        params.put("TraceCode", result);// 扫码条码
        params.put("StoreHouseID", lastId);// 仓库Id
        params.put("CodeType", tag1);// 是否为农药

        JxcHttp.JsonPost("https://trade-api.example:6015/api/v2/CarSales/CarRetailScanCode", params, new ParseListSpecialBeanHandler() {
            @Override
            public void onResultFailure(MyHttpException ext) {
                // On failure the dialog closes and scanning resumes with no message shown here.
                LoadDialog.dismiss(JxcCarSalesAddForScanningScanActivity.this);
                isScanning = false;
                restartPreview();// 继续扫码
            }

            @Override
            public void onResultSuccess(Object response) {
                // Only code "0" leads to parsing of result.ProductList; a parse exception is
                // printed and shown, and the finally block still closes the dialog, clears
                // isScanning and restarts the preview, so scanning goes on unless a chooser opened;
                // then its dismissal does that.
                CustomerPopular previousPopular = customerPopular;
                try {
                    JSONObject jsonObject = new JSONObject(response.toString());
                    String code = jsonObject.getString("code");
                    if (code.equals("0")) {
                        JSONObject result1 = jsonObject.getJSONObject("result");
                        String productList = result1.getJSONArray("ProductList").toString();
                        List<CarSalesBean> returnBean =
                                GsonUtil.stringToArray(productList, CarSalesBean[].class);
                        showDataToView(returnBean, result);// 数据展示
                    } else {
                        onFailure(response);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    ToastUtil.showMessage("扫码结果解析失败");
                } finally {
                    LoadDialog.dismiss(JxcCarSalesAddForScanningScanActivity.this);
                    if (customerPopular == null || customerPopular == previousPopular) {
                        isScanning = false;
                        restartPreview();// 继续扫码
                    }
                }
            }
        });
    }

    /**
     * 展示数据信息
     *
     * @param returnForScanningBeanList
     */
    private void showDataToView(List<CarSalesBean> returnForScanningBeanList, String result) {
        // A null or empty product list matches neither branch, so nothing is added and the finally
        // block simply resumes scanning.
        if (returnForScanningBeanList != null && returnForScanningBeanList.size() == 1) {
            handlerData(returnForScanningBeanList.get(0), result);
        } else if (returnForScanningBeanList != null && returnForScanningBeanList.size() > 1) {
            //如果返回的是一个集合则弹窗让用户去点击选择对应的商品
            List<PopularWindowBean> mData = new ArrayList<>();
            for (int i = 0; i < returnForScanningBeanList.size(); i++) {
                PopularWindowBean popularBean = new PopularWindowBean();
                // Labels are built in list order, so a chooser index maps directly back to
                // returnForScanningBeanList.
                popularBean.setData(returnForScanningBeanList.get(i).getCustomerName() + " " + returnForScanningBeanList.get(i).getSpecification());
                mData.add(popularBean);
            }
            // An older chooser is dismissed before being replaced so only one is shown.
            if (customerPopular != null) {
                customerPopular.setDissMiss();
                customerPopular = null;
            }

            customerPopular = new CustomerPopular(this);
            customerPopular.setProductPopularTitle("请选车销商品");
            customerPopular.isHideBootomLayout(true);
            customerPopular.refreshListDatas(mData, findViewById(android.R.id.content), 1, null);
            customerPopular.setPopularItemOnclick(new CustomerPopular.OnProductPopularItemOnclick() {
                @Override
                public void getOnItemPosition(int[] position) {
                    if (position.length > 0) {// 点击LIstView item的处理
                        // isScanning stays true until the dismiss callback, so decoding restarted
                        // inside handlerData is ignored until the chooser closes.
                        handlerData(returnForScanningBeanList.get(position[0]), result);// 按点击的索引处理
                    }
                }
            });
            customerPopular.setOnPopularDismiss(new CustomerPopular.onPopularDismiss() {
                @Override
                public void onDissmiss() {
                    isScanning = false;
                    restartPreview();// 继续扫码
                }
            });
        }
    }

    /**
     * 根据返回值判断是是否需要在当前list上增加一条数据
     *
     * @param bean
     * @param result
     */
    private void handlerData(CarSalesBean bean, String result) {
        // tag stays true only when no existing line has the scanned product's ID; the first match
        // found wins.
        boolean tag = true;// 判断是否在集合范围内
        int tagPosition = 0;
        String productID = "";// 去查询索引
        for (int i = 0; i < salesOrderAddForScanningScanBeanList.size(); i++) {
            productID = salesOrderAddForScanningScanBeanList.get(i).getProduct().getID();
            if (bean.getID().equals(productID)) {
                tag = false;
                tagPosition = i;
                break;
            }
        }

        if (tag) {// 不在集合范围内即新添加一条
            SalesOrderAddForScanningBean addBean = new SalesOrderAddForScanningBean();// 新实例化一个
            SalesOrderAddForScanningBean.Product product = new SalesOrderAddForScanningBean.Product();// 商品实例化一个
            product.setID(bean.getID());// 商品id
            product.setName(bean.getCustomerName());//   商品名称
            product.setTraceCode(bean.getTraceCode());// 商品码
            product.setProductCode(bean.getProductCode());// 商品原编码
            product.setPackingUnit(bean.getPackingUnit());// 商品计量单位
            product.setIsRestrictive(bean.getIsRestrictive());// 非限农药还是限农药
            product.setRestrictives(getIntent().getBooleanExtra("isRestrictive", false));// 设置是否为农药
            product.setSpecification(bean.getSpecification());// 商品规格
            // A new line holds one unit, so unit price and total price both start at the sales
            // price.
            addBean.setEachPrice(bean.getSalesPrice());// 商品单价
            addBean.setAllPrice(bean.getSalesPrice());// 商品总价格
            product.setRestrictives(getIntent().getBooleanExtra("isRestrictive", false));
            addBean.setRestrice(getIntent().getBooleanExtra("isRestrictive", false));// 是否为农药
            ArrayList<String> codeList = new ArrayList<>();// 条码
            codeList.add(result);
            product.setCodeList(codeList);
            addBean.setProduct(product);// 将商品添加到订单中
            salesOrderAddForScanningScanBeanList.add(addBean);// 将新添加的项添加到集合
        } else {// 在请求到的索引范围内
            SalesOrderAddForScanningBean salesBean = salesOrderAddForScanningScanBeanList.get(tagPosition);// 根据id查询到的item
            // In restrictive mode the quantity field is left unchanged and only the code list
            // grows.
            if (getIntent().getBooleanExtra("isRestrictive", false)) {// 如果是农药不要累加数量了，而是需要添加码个数
                List<String> list = salesBean.getProduct().getCodeList();
                list.add(result);
                salesBean.getProduct().setCodeList(list);// 添加当前扫码
            } else {
                // num must be an integer string for parseInt, e.g. "3" becomes "4"; a
                // single-product response that fails here is caught by the success handler's
                // catch.
                salesBean.setNum(String.valueOf(Integer.parseInt(salesBean.getNum()) + 1));// 增加数量
                List<String> list = salesBean.getProduct().getCodeList();
                list.add(result);
                salesBean.getProduct().setCodeList(list);
            }
        }
        // Every accepted code is recorded here whichever branch ran, keeping the counter equal to
        // allCodeList.size().
        allCodeList.add(result);// 增加扫码的一个码
        tv_alery_code_number.setText(allCodeList.size() + "");// 已扫条码数量

        if (getIntent().getBooleanExtra("isRestrictive", false)) {// 农药码另外记录并展示处理后的码
            pesticideCodeList.add(result);
            tv_current_code_number.setText(ScanCodeUtils.getMaxNum(result));

        } else {
            tv_current_code_number.setText(result);
        }

        // isScanning is not cleared here; the success finally block or the chooser dismissal does
        // that.
        restartPreview();// 继续扫码
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.tv_scanning_ok) {
            // Confirm needs at least one line item, which may come from the passed-in data, and
            // returns extras under the same keys initData reads.
            if (salesOrderAddForScanningScanBeanList.size() > 0) {
                Intent intent = new Intent();
                // The cast holds because the field is always an ArrayList.
                intent.putExtra("item", (Serializable) salesOrderAddForScanningScanBeanList);// 链表
                intent.putStringArrayListExtra("list", allCodeList);// 条码原始链表
                intent.putStringArrayListExtra("pesticideCodeList", pesticideCodeList);// 仅仅农药之码
                setResult(Activity.RESULT_OK, intent);
                finish();
            } else {
                ToastUtil.showMessage("请扫码");
            }
        }
    }
}
