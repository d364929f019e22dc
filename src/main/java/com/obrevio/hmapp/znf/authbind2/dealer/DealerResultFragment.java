/*
 * Shows the outcome of a dealer approval passed in the fragment arguments. It fills the name,
 * dealer code, shop name and area, loads up to three photos from URLs, and chooses a status
 * message from ApproveStatusCode. The same status decides, through setFormEditable, whether the
 * form is locked with the resubmit area hidden (Adopt or Pendingaudit) or editable with it shown
 * (NotThrough or any other code). When the entity has no result, every view keeps its layout
 * state.
 */
package com.obrevio.hmapp.znf.authbind2.dealer;

import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.obrevio.hmapp.R;
import com.obrevio.hmapp.znf.BaseFragment2;
import com.obrevio.hmapp.znf.authbind2.entity.DealerResultBeanEntity2;
import com.obrevio.hmapp.znf.authbind2.entity.DealerResultEntity2;
import com.obrevio.hmapp.znf.util.ImageLoader2;
import com.obrevio.hmapp.znf.util.Validator;

import org.xutils.view.annotation.ViewInject;

public class DealerResultFragment extends BaseFragment2 {

    @ViewInject(R.id.tv_authbinddealerrzresult_resultcontent)
    private TextView resultText;

    @ViewInject(R.id.et_authbinddealerrzresult_name)
    private EditText nameEdit;

    @ViewInject(R.id.et_authbinddealerrzresult_sapcode)
    private EditText sapCodeEdit;

    @ViewInject(R.id.et_authbinddealerrzresult_shopname)
    private EditText shopNameEdit;

    @ViewInject(R.id.iv_authbinddealerrzresult_zhizhao)
    private ImageView licenseImage;

    @ViewInject(R.id.iv_authbinddealerrzresult_idcard1)
    private ImageView idCardFrontImage;

    @ViewInject(R.id.iv_authbinddealerrzresult_idcard2)
    private ImageView idCardBackImage;

    @ViewInject(R.id.btn_authbinddealerrzresult_submit)
    private Button submitButton;

    @ViewInject(R.id.ll_authbinddealerrzresult_submit)
    private LinearLayout submitLayout;

    @ViewInject(R.id.tv_authbinddealerrz_area)
    private TextView areaText;

    @Override
    public int getLayoutResId() {
        return R.layout.fragment_authbind_rzresult2;
    }

    @Override
    public void onViewReady() {

        // 传递过来的认证结果信息
        DealerResultEntity2 bean = (DealerResultEntity2) getArguments().getSerializable("ActivitytoFragment");
        DealerResultBeanEntity2 result = bean.getResult();
        if (result != null) {
            String approveStatusCode = result.getApproveStatusCode();
            String realName = Validator.nullToEmpty(result.getRealName());
            String clientCode = Validator.nullToEmpty(result.getClientCode());
            String dealerName = Validator.nullToEmpty(result.getDealerNickname());
            String businessLicenseUrl = Validator.nullToEmpty(result.getBusinessLlicensePicture());
            String idCardFronturl = Validator.nullToEmpty(result.getIDNumberPictureFront());
            String idCardBackUrl = Validator.nullToEmpty(result.getIDNumberPictureVerso());
            String statusContent = Validator.nullToEmpty(result.getApproveContent());
            // The province is not null-normalised. The area is shown only when the province is
            // non-empty, and a null city or county prints as empty.
            String provinceName = (result.getProvinceName());
            String cityName = Validator.nullToEmpty(result.getCityName());
            String countyName = Validator.nullToEmpty(result.getCountyName());

            if (!TextUtils.isEmpty(provinceName)) {
                areaText.setText(provinceName + " " + cityName + " " + countyName);
            }

            // 定义认证呈现结果的提示语
            String rzContent = "";

            // 根据“ApproveStatusCode”结果来呈现最终结果消息
            if (approveStatusCode != null) {
                // 如果认证通过，提示认证通过
                if (approveStatusCode.equals("Adopt")) {

                    // 有经销商编码即为经销商，否则为零售商
                    if (clientCode.equals(""))
                        rzContent = "您已认证成为零售商";
                    else
                        rzContent = "您已认证成为经销商";
                    // Approval locks the form. The wording depends only on whether the
                    // null-normalised client code is empty, so a null code reads as retailer.
                    setFormEditable(false);

                } else if (approveStatusCode.equals("Pendingaudit")) {
                    rzContent = "您的申请已提交，请等待审核！";
                    // Pending review also locks the form.
                    setFormEditable(false);

                } else if (approveStatusCode.equals("NotThrough")) {

                    // A rejection shows ApproveContent after "认证失败，", so content X gives "认证失败，X".
                    // An empty or null content falls back to "请重新认证".
                    String result2;
                    if (statusContent.equals(""))
                        result2 = "请重新认证";
                    else
                        result2 = statusContent;

                    rzContent = "认证失败，" + result2;
                    setFormEditable(true);
                } else {
                    // An unrecognised status leaves the message empty but still opens the form for
                    // resubmission.
                    setFormEditable(true);
                }
            }

            // With a null status code no branch runs: the message stays empty and setFormEditable
            // is never called, so editability stays as the layout defines it.
            resultText.setText(rzContent);

            // The three text fields show the null-normalised values, so a missing name, code or
            // shop name appears empty.
            nameEdit.setText(realName);
            sapCodeEdit.setText(clientCode);
            shopNameEdit.setText(dealerName);

            // Each image is loaded only for a non-empty URL, so a missing photo leaves its
            // ImageView as the layout defines it.
            if (businessLicenseUrl != null && !businessLicenseUrl.equals("")) {
                ImageLoader2.display(businessLicenseUrl, licenseImage);
            }

            if (idCardFronturl != null && !idCardFronturl.equals("")) {
                ImageLoader2.display(idCardFronturl, idCardFrontImage);
            }

            if (idCardBackUrl != null && !idCardBackUrl.equals("")) {
                ImageLoader2.display(idCardBackUrl, idCardBackImage);
            }
        }
    }

    /**
     * 切换提交区域的显示以及各输入项是否可编辑
     *
     * @param isOpen 是否允许重新提交
     */
    private void setFormEditable(boolean isOpen) {
        // Switches the submit area and all six input views together, so the form is either fully
        // locked or fully editable.
        if (isOpen) {
            submitLayout.setVisibility(View.VISIBLE);
            nameEdit.setEnabled(true);
            sapCodeEdit.setEnabled(true);
            shopNameEdit.setEnabled(true);
            licenseImage.setEnabled(true);
            idCardFrontImage.setEnabled(true);
            idCardBackImage.setEnabled(true);
        } else {
            // GONE, unlike INVISIBLE, also removes the submit area from the layout, so it takes no
            // space.
            submitLayout.setVisibility(View.GONE);
            nameEdit.setEnabled(false);
            sapCodeEdit.setEnabled(false);
            shopNameEdit.setEnabled(false);
            licenseImage.setEnabled(false);
            idCardFrontImage.setEnabled(false);
            idCardBackImage.setEnabled(false);
        }
    }
}
