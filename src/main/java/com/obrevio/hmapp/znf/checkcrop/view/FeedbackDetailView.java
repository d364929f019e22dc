/*
 * Read-only row for one solution-feedback record, built once by the constructor from the info
 * object and its list position. The title block is made visible only for positions above 0, and
 * the two text fields are filled only when both the info and its nested feedback object are
 * present.
 */
package com.obrevio.hmapp.znf.checkcrop.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.obrevio.hmapp.R;
import com.obrevio.hmapp.znf.checkcrop.entity.DetailCropDetectionSolutionFeedbacksDetailInfo;
import com.obrevio.hmapp.znf.util.DateFormatter;

public class FeedbackDetailView extends LinearLayout {

	private Context context;
	private DetailCropDetectionSolutionFeedbacksDetailInfo detailInfo;
	private TextView nameText;
	/**
	 * Index of this row in its list; at 0 the title keeps whatever visibility the layout gives it.
	 */
	private int position = 0;
	private LinearLayout titleLayout;
	private TextView amountText;

	public FeedbackDetailView(Context context,
			DetailCropDetectionSolutionFeedbacksDetailInfo info, int i) {
		super(context);
		this.context = context;
		this.detailInfo = info;
		this.position = i;
		initView();
	}

	private void initView() {
		LayoutInflater.from(context).inflate(
				R.layout.view_newcheck2_addfreeback_detail, this);
		titleLayout = (LinearLayout) findViewById(R.id.ll_addfreeback_detail_title);
		nameText = (TextView) findViewById(R.id.tv_addfreeback_detail_name);
		amountText = (TextView) findViewById(R.id.tv_addfreeback_detail_much);
		// 位置大于0时显示title
		if (position > 0)
			titleLayout.setVisibility(View.VISIBLE);
		// 赋值
		if (null != detailInfo && null != detailInfo.getTheCropDetectionSolutionFeedbacks()) {
			// nameText receives the formatted creation time and amountText the feedback request
			// text.
			nameText.setText(DateFormatter.toDateString(nullToEmpty(detailInfo
					.getTheCropDetectionSolutionFeedbacks().getCreateTime())));
			amountText.setText(nullToEmpty(detailInfo
					.getTheCropDetectionSolutionFeedbacks().getFeedbackRequest()));
		}

	}

	private String nullToEmpty(String val) {
		return (val == null||val.equals("null")) ? "" : val;
	}
}
