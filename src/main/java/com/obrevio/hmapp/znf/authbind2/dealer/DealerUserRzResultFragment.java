/*
 * Shows a dealer salesman's saved verification result and locks or unlocks the form according to
 * its status. onViewReady reads a DealerResultEntity2 from the "ActivitytoFragment" argument and
 * fills in name, ID number, area and up to two photos. It also turns the approval status code into
 * a message. setFormEditable then enables or disables the fields and shows or hides the submit
 * button.
 */
package com.obrevio.hmapp.znf.authbind2.dealer;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.obrevio.hmapp.R;
import com.obrevio.hmapp.znf.BaseFragment2;
import com.obrevio.hmapp.znf.authbind2.entity.DealerResultBeanEntity2;
import com.obrevio.hmapp.znf.authbind2.entity.DealerResultEntity2;
import com.obrevio.hmapp.znf.util.ImageLoader2;
import com.obrevio.hmapp.znf.util.Validator;

public class DealerUserRzResultFragment extends BaseFragment2 {
    @org.xutils.view.annotation.ViewInject(value = R.id.tv_authbinduserrzresult_resultcontent)
    private TextView resultContentText;

    @org.xutils.view.annotation.ViewInject(value = R.id.et_authbinduserrz_name)
    private EditText nameEditText;//真实姓名

    @org.xutils.view.annotation.ViewInject(value = R.id.et_authbinduserrz_idcardnum)
    private EditText idNumberEditText;//身份证号

    @org.xutils.view.annotation.ViewInject(value = R.id.iv_userrz_person1)
    private ImageView frontPhotoView;//个人照片1

    @org.xutils.view.annotation.ViewInject(value = R.id.iv_userrz_person2)
    private ImageView backPhotoView;//个人照片2

    @org.xutils.view.annotation.ViewInject(value = R.id.btn_authbinduserrzresult_submit)
    private Button submitButton;//提交

    //所在地区
    @org.xutils.view.annotation.ViewInject(value = R.id.tv_authbinddealerrz_area)
    private TextView areaTextView;

    @Override
    public int getLayoutResId() {
        return R.layout.fragment_dealeruserrz_result;
    }

    @Override
    public void onViewReady() {
        // The arguments must carry the entity under "ActivitytoFragment". When its result is null,
        // nothing is filled in and the layout keeps its defaults.
        Bundle bundle = getArguments();
        DealerResultEntity2 resultEntity = (DealerResultEntity2) bundle.getSerializable("ActivitytoFragment");
        DealerResultBeanEntity2 beanEntity = resultEntity.getResult();
        if (beanEntity != null) {
            String approveCode = beanEntity.getApproveStatusCode();
            String realname = Validator.nullToEmpty(beanEntity.getRealName());
            String idNumber = Validator.nullToEmpty(beanEntity.getIDNumber());
            String approveContent = Validator.nullToEmpty(beanEntity.getApproveContent());
            String person1 = Validator.nullToEmpty(beanEntity.getSalesmanPictureOne());
            String person2 = Validator.nullToEmpty(beanEntity.getSalesmanPictureTwo());

            String area="";

            String provinceName = beanEntity.getProvinceName();
            String cityName = beanEntity.getCityName();
            String countyName =beanEntity.getCountyName();

            // The area is shown only when a province name exists. Missing city or county names
            // are left out.
            if(!TextUtils.isEmpty(provinceName)){
                area = provinceName;
                if(!TextUtils.isEmpty(cityName)){
                    area += " "+cityName;
                }
                if(!TextUtils.isEmpty(countyName)){
                    area += " "+countyName;
                }
                areaTextView.setText(area);
            }

            String resultContent = "";
            // "Adopt" and "Pendingaudit" lock the form, "NotThrough" unlocks it with a failure
            // reason, and any other code unlocks it with a blank message. A null code leaves the
            // editable state as the layout set it.
            if (approveCode != null) {
                if (approveCode.equals("Adopt")) {
                    resultContent = "您已认证成为经销商业务员";
                    setFormEditable(false);
                } else if (approveCode.equals("Pendingaudit")) {
                    resultContent = "您的申请已提交，请等待审核";
                    setFormEditable(false);
                } else if (approveCode.equals("NotThrough")) {
                    //显示重新认证
                    if (approveContent.equals("")) {
                        approveContent = "请重新认证";
                    }

                    resultContent = "认证失败，" + approveContent;
                    setFormEditable(true);
                } else {
                    setFormEditable(true);
                }
            }
            resultContentText.setText(resultContent);
            nameEditText.setText(realname);
            idNumberEditText.setText(idNumber);

            // A photo is loaded only for a non-empty URL; otherwise the view keeps whatever the
            // layout gave it.
            if (person1 != null && !person1.equals("")) {
                ImageLoader2.displayImage(person1, frontPhotoView);
            }

            if (person2 != null && !person2.equals("")) {
                ImageLoader2.displayImage(person2, backPhotoView);
            }
        }
    }

    /**
     * This only toggles whether the form can
     * be edited and the submit button is visible.
     */
    private void setFormEditable(boolean flag) {
        // View.GONE also removes the button from the layout, so the remaining views close the gap
        // when the form is locked.
        if (flag) {
            submitButton.setVisibility(View.VISIBLE);
            nameEditText.setEnabled(true);
            idNumberEditText.setEnabled(true);
            frontPhotoView.setEnabled(true);
            backPhotoView.setEnabled(true);
        } else {
            submitButton.setVisibility(View.GONE);
            nameEditText.setEnabled(false);
            idNumberEditText.setEnabled(false);
            frontPhotoView.setEnabled(false);
            backPhotoView.setEnabled(false);
        }
    }


}
