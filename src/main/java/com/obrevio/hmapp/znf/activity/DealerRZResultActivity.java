/*
 * Shows the outcome of a dealer certification request, read from the intent extra
 * "KEY_DEALERRZRESULTCODE" during onFirstResume. The approval status code chooses which of three
 * panels is visible. Whether a client code is present chooses the success text. The submitted
 * name, store, code and three pictures are then filled in. Tapping the apply view opens
 * DealerRZActivity and closes this page, so pressing back from the form does not return here.
 */
package com.obrevio.hmapp.znf.activity;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.obrevio.hmapp.R;
import com.obrevio.hmapp.znf.BaseFragmentActivity;
import com.obrevio.hmapp.znf.entity.DealerResultEntity;
import com.obrevio.hmapp.znf.util.AppSettings;
import com.obrevio.hmapp.znf.util.ImageLoader2;

import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

public class DealerRZResultActivity extends BaseFragmentActivity {
	@ViewInject(value = R.id.rLayout_titleBar)
	private RelativeLayout rLayout_titleBar;

	// 认证ing
	@ViewInject(value = R.id.rl_dealer_RZing)
	private RelativeLayout rl_dealer_RZing;
	// 认证失败
	@ViewInject(value = R.id.rl_dealer_failureRZ)
	private RelativeLayout rl_dealer_failureRZ;
	// 认证成功
	@ViewInject(value = R.id.rl_dealer_RZOk)
	private RelativeLayout rl_dealer_RZOk;

	// 已认证成为零售商或渠道商的提示
	@ViewInject(value = R.id.rl_dealer_RZOkcontent)
	private TextView rl_dealer_RZOkcontent;
	// 认证失败的原因
	@ViewInject(value = R.id.tv_dealer_RZFailure_reason)
	private TextView tv_dealer_RZFailure_reason;
	// 申请认证
	@ViewInject(value = R.id.tv_dealerresult_shenQingRZ)
	private TextView tv_dealerresult_shenQingRZ;

	// 姓名
	@ViewInject(value = R.id.tv_dealerresult_name)
	private TextView tv_dealerresult_name;
	// 身份证号
	@ViewInject(value = R.id.tv_dealerresult_idCard)
	private TextView tv_dealerresult_idCard;
	// 店铺
	@ViewInject(value = R.id.tv_dealerresult_storename)
	private TextView tv_dealerresult_storename;
	// 营业执照
	@ViewInject(value = R.id.iv_dealerresult_business)
	private ImageView iv_dealerresult_business;
	// 身份证正面照
	@ViewInject(value = R.id.iv_dealerresult_idcardfront)
	private ImageView iv_dealerresult_idcardfront;
	// 身份证反面照
	@ViewInject(value = R.id.iv_dealerresult_idcardverso)
	private ImageView iv_dealerresult_idcardverso;

	/**
	 * Set once in onFirstResume from the intent extra; every field shown on the page comes from
	 * this object.
	 */
	private DealerResultEntity dealerResultEntity;

	@Override
	protected int getLayoutId() {
		return R.layout.activity_dealer_rzresult;
	}

	@Override
	protected void onFirstResume() {

		// 设置标题栏名称
		setTitleText("身份认证");
		showTitleLeft();
		// The skin colour comes from a preference with "#2DBE60" as the default; a stored value
		// must be a string Color.parseColor accepts.
		String colors = (String) AppSettings.getInstance().getPreference("KEY_SKININFO_SHOWCOLOR", "#2DBE60");
		rLayout_titleBar.setBackground(new ColorDrawable(Color.parseColor(colors)));

		// 获取上一个页面传过来的值
		dealerResultEntity = (DealerResultEntity) getIntent().getSerializableExtra("KEY_DEALERRZRESULTCODE");

		// 获取认证的状态
		String approveStatusCode = dealerResultEntity.getApproveStatusCode();
		String clientCode = dealerResultEntity.getClientCode();
		// Each of the three known codes shows exactly one panel and hides the other two; the
		// comparison is case-sensitive, and any other code leaves the panels as the layout
		// declares them.
		if (approveStatusCode.equals("Pendingaudit")) { // 认证ing
			rl_dealer_RZing.setVisibility(View.VISIBLE);
			rl_dealer_failureRZ.setVisibility(View.GONE);
			rl_dealer_RZOk.setVisibility(View.GONE);
		} else if (approveStatusCode.equals("NotThrough")) {// 认证失败
			rl_dealer_RZing.setVisibility(View.GONE);
			rl_dealer_failureRZ.setVisibility(View.VISIBLE);
			rl_dealer_RZOk.setVisibility(View.GONE);
		} else if (approveStatusCode.equals("Adopt")) {// 认证成功
			rl_dealer_RZing.setVisibility(View.GONE);
			rl_dealer_failureRZ.setVisibility(View.GONE);
			rl_dealer_RZOk.setVisibility(View.VISIBLE);
		}

		// 判断渠道商还是零售商
		if (nullToEmpty(clientCode).equals("")) { // 零售商
			rl_dealer_RZOkcontent.setText("您已认证成为零售商");
		} else {// 渠道商
			rl_dealer_RZOkcontent.setText("您已认证成为渠道商");
		}

		// 获取各个字段
		String realName = nullToEmpty(dealerResultEntity.getRealName());
		// Same value as clientCode but null-safe; it is the value that fills the ID-number field
		// below.
		String clientCode1 = nullToEmpty(dealerResultEntity.getClientCode());
		String dealerName = nullToEmpty(dealerResultEntity.getDealerName());
		String businessLlicensePicture = nullToEmpty(dealerResultEntity.getBusinessLlicensePicture());
		String iDNumberPictureFront = nullToEmpty(dealerResultEntity.getIDNumberPictureFront());
		String iDNumberPictureVerso = nullToEmpty(dealerResultEntity.getIDNumberPictureVerso());
		// The failure reason is written for every status, not only for the failure panel.
		String approveContent = nullToEmpty(dealerResultEntity.getApproveContent());

		// 姓名
		tv_dealerresult_name.setText(realName);
		// 店铺
		tv_dealerresult_storename.setText(dealerName);
		// 身份证号
		tv_dealerresult_idCard.setText(clientCode1);
		// 认证失败的原因
		tv_dealer_RZFailure_reason.setText(approveContent);

		// 营业执照
		ImageLoader2.loadPublishImage(businessLlicensePicture , iv_dealerresult_business);
		// 身份证正面照
		ImageLoader2.loadPublishImage(iDNumberPictureFront , iv_dealerresult_idcardfront);
		// 身份证反面照
		ImageLoader2.loadPublishImage(iDNumberPictureVerso, iv_dealerresult_idcardverso);


	}

	/**
	 * Lets the setText and equals calls in this class run on absent fields: null becomes "", and
	 * any other string is returned as the same reference.
	 */
	private String nullToEmpty(String str) {
		if (str == null) {
			return "";
		} else {
			return str;
		}
	}

	@Event(value = { R.id.tv_dealerresult_shenQingRZ })
	private void onViewClick(View view) {
		switch (view.getId()) {
		case R.id.tv_dealerresult_shenQingRZ:
			// 申请认证
			Intent intent = new Intent(DealerRZResultActivity.this, DealerRZActivity.class);
			// Passes a marker string under "KEY_DEALERRZFROM" to the form page; finish() then
			// removes this result page from the back stack.
			intent.putExtra("KEY_DEALERRZFROM", "没认证通过");
			startActivity(intent);
			finish();
			break;
		default:
			break;

		}
	}

}
