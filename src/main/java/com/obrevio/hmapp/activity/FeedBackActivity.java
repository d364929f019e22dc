/*
 * Sends the user's feedback text by POST with the stored app ID and access token, and shows a
 * non-cancelable loading dialog while the request is in flight. The reply is parsed into Result.
 * Code 0 shows a success dialog whose button closes the activity, while any other code or an
 * unparseable reply shows a failure dialog that keeps it open. Network errors only log and dismiss
 * the loader, and empty input shows a dialog without sending anything.
 */
package com.obrevio.hmapp.activity;

import android.graphics.Color;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.flyco.animation.BounceEnter.BounceTopEnter;
import com.flyco.animation.SlideExit.SlideBottomExit;
import com.flyco.dialog.listener.OnBtnClickL;
import com.flyco.dialog.widget.MaterialDialog;
import com.obrevio.hmapp.BaseFragmentActivity;
import com.obrevio.hmapp.R;
import com.obrevio.hmapp.utils.AppIntroUtil;
import com.obrevio.hmapp.utils.GsonUtil;
import com.obrevio.hmapp.utils.LogUtil;
import com.obrevio.hmapp.utils.VolleyRequestUtil;
import com.obrevio.hmapp.view.LoadingDialog2;

import java.util.HashMap;
import java.util.Map;

import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

public class FeedBackActivity extends BaseFragmentActivity {

	@ViewInject(R.id.edit_opinion)
	private EditText edit_opinion;

	/**
	 * Created once and reused by every showMyDialog call.
	 */
	private MaterialDialog showDialog;

	private BounceTopEnter mBasIn;
	private SlideBottomExit mBasOut;
	private LoadingDialog2 dialog;

	@Override
	protected int getLayoutId() {
		return R.layout.activity_feed_back;
	}

	@Override
	protected void initData() {
		showTitleBarWhiteLeft();
		setTitle("意见反馈");
	}

	@Event(value = { R.id.btn_submitOpinion })
	private void onClick(View view) {
		switch (view.getId()) {
		case R.id.btn_submitOpinion:
			submitOpinion();
			break;

		default:
			break;
		}
	}

	private void submitOpinion() {
		final String opinionContent = edit_opinion.getText().toString();
		// TextUtils.isEmpty only rejects null or length 0, so whitespace-only text is still sent.
		if (!TextUtils.isEmpty(opinionContent)) {
			dialog = new LoadingDialog2(this, "正在加载...");
			// Blocking back and outside taps keeps the loader up until a response or error handler
			// dismisses it.
			dialog.setCancelable(false);
			dialog.setCanceledOnTouchOutside(false);
			dialog.show();

			Map<String, String> map = new HashMap<String, String>();
			// Missing stored values default to "0" here.
			map.put("AppID", AppIntroUtil.getAppIntroUtil().getShareValue("HMAPPID", "0").toString());
			map.put("Contents", opinionContent);
			map.put("Access_Token", AppIntroUtil.getAppIntroUtil().getShareValue("HMACCESSTOKEN", "0").toString());
			Log.i("意见反馈地址", "http://api.cropdata.example/HMApi/OpinionAndFeedback/CropsOptionFirstPart");
			VolleyRequestUtil.requestPost(getBaseContext(), "http://api.cropdata.example/HMApi/OpinionAndFeedback/CropsOptionFirstPart", new Response.Listener<String>() {

				@Override
				public void onResponse(String response) {
					LogUtil.i(response);
					Result result = null;
					try {
						result = GsonUtil.GsonToBean(response, Result.class);
					} catch (Exception e) {
						LogUtil.handleException(e);
					}
					// result is null when Gson parsing failed, which falls through to the failure
					// dialog.
					if (result != null && result.code == 0) {
						showMyDialog("提交反馈成功", true);
					} else {
						showMyDialog("提交反馈失败", false);
					}
					dialog.dismiss();
				}
			}, new Response.ErrorListener() {
				@Override
				public void onErrorResponse(VolleyError error) {
					LogUtil.i(error.getMessage());
					dialog.dismiss();
				}
			}, map);
		}else {
			showMyDialog("反馈意见不能为空哦", false);
		}
	}

	public void showMyDialog(String content, final boolean isFinish) {
		// Later calls reconfigure the same dialog and replace its button listener, so the isFinish
		// of the latest call is the one that applies.
		if (showDialog == null) {
			showDialog = new MaterialDialog(this);
		}
		showDialog.btnNum(1).content(content).isTitleShow(true).titleTextColor(Color.parseColor("#ffffff")).btnText("确定").contentGravity(Gravity.CENTER)
				.contentTextSize(16).showAnim(mBasIn).dismissAnim(mBasOut).show();
		showDialog.setCanceledOnTouchOutside(false);
		// 取消
		showDialog.setCancelable(false);

		showDialog.setOnBtnClickL(new OnBtnClickL() {
			@Override
			public void onBtnClick() {
				try {
					showDialog.dismiss();
					if (isFinish) {
						finish();
					}
				} catch (Exception e) {
					LogUtil.handleException(e);
				}
			}
		});
	}

	/**
	 * Gson fills these fields by their names, code and msg. Only code is read.
	 */
	class Result {
		public int code;
		public String msg;
	}

}
