/*
 * Collects a crop name and gates entry to the camera-based detection flow. On first resume it
 * tints the title bar, joins the shared application list, and fetches the crop list, whose names
 * feed a single-choice action sheet opened from the name row. Tapping the image asks the server
 * whether detection is currently offered. A result of "true" stores the entered name in
 * preferences and opens IdentifyCameraActivity; any other result shows a maintenance notice. Both
 * requests use the same signed, AES-encrypted envelope, sent as form field "A" and decrypted with
 * the cipher kept from the request.
 */
package com.obrevio.hmapp.znf.activity;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.flyco.dialog.listener.OnOperItemClickL;
import com.flyco.dialog.widget.ActionSheetDialog;
import com.obrevio.hmapp.R;
import com.obrevio.hmapp.sdklibrary.util.GsonUtil;
import com.obrevio.hmapp.znf.BaseFragmentActivity;
import com.obrevio.hmapp.znf.HMApplication;
import com.obrevio.hmapp.znf.entity.BeanParent;
import com.obrevio.hmapp.znf.entity.CropTestCreateBean;
import com.obrevio.hmapp.znf.entity.CropTestCreateGetCropName;
import com.obrevio.hmapp.znf.entity.CropTestCreateObject;
import com.obrevio.hmapp.znf.entity.CropTimeBean;
import com.obrevio.hmapp.znf.entity.TimeStateBean;
import com.obrevio.hmapp.znf.util.AesCipher;
import com.obrevio.hmapp.znf.util.AppSettings;
import com.obrevio.hmapp.znf.util.DateUtil;
import com.obrevio.hmapp.znf.util.HttpUtil;
import com.obrevio.hmapp.znf.util.SignUtil;
import com.obrevio.hmapp.znf.util.ToastUtil2;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.xutils.view.annotation.ViewInject;

public class CropTestCreateActivity extends BaseFragmentActivity {
    @ViewInject(value = R.id.rl_hometitle)
    private RelativeLayout titleBar;

    @ViewInject(value = R.id.et_cropcreate_cropname)
    private EditText cropNameEdit;

    @ViewInject(value = R.id.im_cropcreate_image)
    private ImageView cropImage;

    /**
     * Parallel to cropBeans, so entry i is the name of element i. It stays null until the first
     * successful crop-list reply, which keeps the name row inert until then.
     */
    private String[] cropNames;
    private ArrayList<CropTestCreateBean> cropBeans;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_croptestcreate;
    }

    @Override
    protected void onFirstResume() {
        String showcolor = (String) AppSettings.getInstance().getPreference("KEY_SKININFO_SHOWCOLOR", "#2DBE60");
        titleBar.setBackground(new ColorDrawable(Color.parseColor(showcolor)));
        HMApplication.croptextcameraalbumActivitys.add(this);
        cropBeans = new ArrayList<>();
        requestCropList();
    }

    private void requestCropList() {
        // The loading indicator is hidden on both the success path and the error path of the
        // reply.
        showLoading();

        String timeStamp = DateUtil.currentUnixSeconds();

        // This request bean carries nothing but its signature, which covers getAllData() and the
        // timestamp.
        CropTestCreateGetCropName cropTestCreateGetCropName = new CropTestCreateGetCropName();

        //执行签名
        cropTestCreateGetCropName.setMToken(SignUtil.signRequest(cropTestCreateGetCropName.getAllData(), timeStamp));

        final BeanParent parent = new BeanParent();
        parent.setA(timeStamp);
        parent.setN(cropTestCreateGetCropName);
        String json = GsonUtil.GsonString(parent);//转化成JSON

        //执行AES加密
        String keyDigits = SignUtil.randomDigits();//随机密钥
        // The key's letter form travels after the ciphertext, and the listener decrypts the reply
        // with the same cipher.
        String keyLetters = SignUtil.digitsToLetters(keyDigits);//密钥转成字母
        final AesCipher cipher = new AesCipher(keyDigits);
        String encrypted = null;
        try {
            encrypted = cipher.encrypt(json);
        } catch (Exception e) {
            e.printStackTrace();
        }
        //密钥字母附加在密文后
        String params = encrypted + keyLetters;
        Map<String, String> maps = new HashMap<>();
        //以A为key发送数据
        maps.put("A", params);

        HttpUtil.request(this, "http://api.example/HMDDApi/DiscernDetection/GetDiscernDetectionCropList", new Response.Listener() {
            @Override
            public void onResponse(Object o) {
                parseCropList((String) o);
            }

            public void parseCropList(String data) {
                hideLoading();
                try {
                    String decrypted = cipher.decrypt(data);
                    CropTestCreateObject backObject = GsonUtil.GsonToBean(decrypted, CropTestCreateObject.class);
                    // Only code 0 replaces the list; any other code keeps the previous names. A
                    // decrypt or mapping failure is only logged, with no toast.
                    if (backObject.getCode() == 0) {
                        cropBeans.clear();
                        cropBeans.addAll(backObject.getResult());//添加

                        // Rebuilt from scratch each time, so its length always matches cropBeans.
                        cropNames = new String[cropBeans.size()];
                        for (int i = 0; i < cropBeans.size(); i++) {
                            cropNames[i] = cropBeans.get(i).getName();
                        }
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                hideLoading();
                ToastUtil2.showNetworkError(CropTestCreateActivity.this);
            }
        }, maps);

    }

    /**
     * Writes the tapped name into the edit text, where the user can still change it by typing.
     * position indexes the same array the sheet was built from.
     */
    private void showCropNameDialog(final String[] ss) {
        final ActionSheetDialog dialog = new ActionSheetDialog(this, ss, null);
        dialog.title("单选")
                .titleTextSize_SP(14.5f)
               
                .show();
        dialog.setOnOperItemClickL(new OnOperItemClickL() {
            @Override
            public void onOperItemClick(AdapterView<?> parent, View view, int position, long id) {
                cropNameEdit.setText(String.valueOf(ss[position]));
                dialog.dismiss();
            }
        });
    }

    /**
     * The xUtils Event annotation routes clicks on all three view IDs to this one handler.
     */
    @org.xutils.view.annotation.Event(value = {R.id.croptestcreate_return_img, R.id.im_cropcreate_image, R.id.rl_view_crop_name})
    private void onViewClick(View view){
        switch (view.getId())
        {
            //返回按键
            case R.id.croptestcreate_return_img:
                this.finish();
                break;
            case R.id.im_cropcreate_image:
                checkDetectionAvailable();
                break;
            case R.id.rl_view_crop_name:
                // Tapping the name row does nothing until the crop list has loaded.
                if (cropNames != null) {
                    showCropNameDialog(cropNames);
                }
                break;
        }
    }

    private void checkDetectionAvailable() {

        showLoading();

        String timeStamp = DateUtil.currentUnixSeconds();

        CropTimeBean cropTimeBean = new CropTimeBean();

        cropTimeBean.setID("");

        //执行签名
        cropTimeBean.setMToken(SignUtil.signRequest(cropTimeBean.getAllData(), timeStamp));

        final BeanParent parent = new BeanParent();
        parent.setA(timeStamp);
        parent.setN(cropTimeBean);
        String json = GsonUtil.GsonString(parent);//转化成JSON

        //执行AES加密
        String keyDigits = SignUtil.randomDigits();//随机密钥
        String keyLetters = SignUtil.digitsToLetters(keyDigits);//密钥转成字母
        final AesCipher cipher = new AesCipher(keyDigits);
        String encrypted = null;
        try {
            encrypted = cipher.encrypt(json);
        } catch (Exception e) {
            e.printStackTrace();
        }
        //密钥字母附加在密文后
        String params = encrypted + keyLetters;
        Map<String, String> maps = new HashMap<>();
        //以A为key发送数据
        maps.put("A", params);

        HttpUtil.request(this, "http://api.example/HMDDApi/DiscernDetection/JudgeDiscernDetectionIssue", new Response.Listener() {
            @Override
            public void onResponse(Object o) {
                parseIssueState((String) o);
            }

            public void parseIssueState(String data) {
                hideLoading();
                try {
                    String json = cipher.decrypt(data);
                    TimeStateBean timeStateBean = GsonUtil.GsonToBean(json, TimeStateBean.class);

                    // A null result throws here and, like any decrypt or mapping failure, ends in
                    // the network-error toast.
                    String issueState = timeStateBean.getResult();

                    // Only the exact string "true" opens the camera. The crop name is stored
                    // before the camera screen starts, whatever the field holds at that moment,
                    // possibly empty.
                    if(issueState.equals("true")){
                        AppSettings.getInstance().putPreference("CROPTESTCREATEACTIVITY_CROPNAME",cropNameEdit.getText().toString());
                        Intent intent =new Intent(CropTestCreateActivity.this,IdentifyCameraActivity.class);
                        startActivity(intent);
                    } else {
                        ToastUtil2.showMessage( CropTestCreateActivity.this,"系统维护，检测服务暂时中止！请在系统开服后重新检测！");
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    ToastUtil2.showNetworkError(CropTestCreateActivity.this);
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                hideLoading();
                ToastUtil2.showNetworkError(CropTestCreateActivity.this);
            }
        }, maps);

    }

}
