/*
 * Row view that inflates a layout into itself and shows one formulation's product name and dose.
 * The position given at construction decides whether the header block stays visible: only position
 * 0 or below keeps it. Rows stacked in order therefore show a single header above the list. Both
 * values go through nullToEmpty before they are displayed.
 */
package com.obrevio.hmapp.znf.checkcrop.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.obrevio.hmapp.R;
import com.obrevio.hmapp.znf.checkcrop.entity.DetailCripDetectionSolutionFormulation;

/**
 * 添加药液窗口
 * 
 */
public class FormulationDetailView extends LinearLayout {
	private Context context;
	// 标题
	private LinearLayout titleLayout;
	// 名称
	private TextView nameView;
	// 用量
	private TextView doseView;
	private DetailCripDetectionSolutionFormulation formulation;
	private int position;

	public FormulationDetailView(Context context, DetailCripDetectionSolutionFormulation formulation, int position) {
		super(context);
		this.context = context;
		this.formulation = formulation;
		this.position = position;
		initViews();
	}

	private void initViews() {
		LayoutInflater.from(context).inflate(R.layout.view_newcheck2_addyongyao_detail, this);
		// 标题
		titleLayout = (LinearLayout) findViewById(R.id.ll_addyongyao_detail_title);
		// 名称
		nameView = (TextView) findViewById(R.id.tv_addyongyao_detail_name);
		// 用量
		doseView = (TextView) findViewById(R.id.tv_addyongyao_detail_much);
		// 只有第一项显示标题
		if (position > 0) {
			titleLayout.setVisibility(View.GONE);
		}
		nameView.setText(nullToEmpty(formulation.getProdName()));
		// If getDoses returns a null object, String.valueOf gives the text null, which nullToEmpty
		// then blanks.
		doseView.setText(nullToEmpty(String.valueOf(formulation.getDoses())));
	}

	/**
	 * Null to empty.
	 * 
	 * @param value
	 *            the value
	 * @return the string
	 */
	private String nullToEmpty(String value) {
		// Treats both a real null and the literal text null as absent, and returns anything else
		// unchanged.
		if (value == null || value.equals("null")) {
			value = "";
		}
		return value;
	}
}
