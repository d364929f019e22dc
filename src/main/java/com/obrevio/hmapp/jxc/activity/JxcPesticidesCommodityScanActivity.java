/*
 * Scans a code, checks its format, looks it up through CommodityManageModle, and hands the scanned
 * code back to the caller with RESULT_OK when the lookup returns a product standard. isScanning
 * blocks new scan results while a lookup is in progress. A rejected code or a failed lookup
 * restarts the camera preview so another scan can be taken.
 */
package com.obrevio.hmapp.jxc.activity;

import android.content.Intent;
import android.os.Bundle;

import com.obrevio.hmapp.commonlibrary.http.callback.ResultBeanCallback;
import com.obrevio.hmapp.jxc.entity.ProductStandardBean;
import com.obrevio.hmapp.jxc.mvp.commoditymanage.CommodityManageModle;
import com.obrevio.hmapp.jxc.util.ScanCodeUtils;
import com.obrevio.hmapp.sdklibrary.util.GsonUtil;
import com.obrevio.hmapp.sdklibrary.util.ToastUtil;
import com.obrevio.hmapp.sdklibrary.view.LoadDialog;

import org.json.JSONObject;

/**
 * 扫描搜索农药商品信息
 */
public class JxcPesticidesCommodityScanActivity extends JxcCommonStyleScanActivity {

    /**
     * Set to true before a lookup request and cleared on every completion path, including the
     * finally block and the failure callback.
     */
    private boolean isScanning = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);


    }

    @Override
    public void onScanResult(String result) {
        // Results that arrive during a lookup are ignored. A code that fails the format check only
        // restarts the preview.
        if (!isScanning) {
            if (ScanCodeUtils.isCorrectCode(result)) {
                toScanningToNet(result);
            } else {
                isScanning = false;
                restartPreview();
            }
        }
    }

    /**
     * 扫描通过:请求网络,是否存在该商品
     */
    private void toScanningToNet(String result) {
        isScanning = true;
        LoadDialog.show(this, "", false);

        CommodityManageModle commodityManageModle = new CommodityManageModle();

        commodityManageModle.queryInformationByTranceCode(result, new ResultBeanCallback() {
            @Override
            public void onSuccess(Object response) {
                try {
                    JSONObject jsonObject = new JSONObject(response.toString());
                    // The response counts as success when code is "0". Type and
                    // result.ProductStandard are then parsed, but only the raw scanned code goes
                    // back under "RESULT_KEY". Any other code shows the server's msg and rescans.
                    // A parse exception also restarts the preview, and finally always clears the
                    // flag and the dialog.
                    if (jsonObject.getString("code").equals("0")) {
                        int type = jsonObject.getInt("Type");

                        ProductStandardBean bean = GsonUtil.GsonToBean(jsonObject.getJSONObject("result").getJSONObject("ProductStandard").toString(), ProductStandardBean.class);
                        bean.setType(type);
                        if (bean != null) {
                            Intent intent = new Intent();
                            intent.putExtra("RESULT_KEY", result);
                            setResult(RESULT_OK, intent);
                            finish();
                        }
                    } else {
                        //未查询到信息提示
                        isScanning = false;
                        LoadDialog.dismiss(JxcPesticidesCommodityScanActivity.this);
                        ToastUtil.showMessage(jsonObject.getString("msg"));
                        restartPreview();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    restartPreview();
                } finally {
                    isScanning = false;
                    LoadDialog.dismiss(JxcPesticidesCommodityScanActivity.this);
                }

            }

            @Override
            public void onFailure(Object reasonObj) {
                super.onFailure(reasonObj);
                isScanning = false;
                LoadDialog.dismiss(JxcPesticidesCommodityScanActivity.this);
                restartPreview();
            }
        });

    }
}
