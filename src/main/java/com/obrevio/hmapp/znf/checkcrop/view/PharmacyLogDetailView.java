/*
 * Read-only row for one pharmacy-log record: the constructor stores the record, inflates the
 * layout and fills date, type name and dosage from it, so the record must be non-null. The date
 * and dosage are read through getFertDateTime and getFertDosage on this record type.
 */
package com.obrevio.hmapp.znf.checkcrop.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.obrevio.hmapp.R;
import com.obrevio.hmapp.znf.checkcrop.entity.DetailViewPharmacyLogNew;
import com.obrevio.hmapp.znf.util.DateFormatter;

public class PharmacyLogDetailView extends LinearLayout {

	private Context context;
	private DetailViewPharmacyLogNew pharmacyLog;
	private TextView dateText;
	private TextView typeText;
	private TextView dosageText;

	public PharmacyLogDetailView(Context context,
			DetailViewPharmacyLogNew pharmacyLog) {
		super(context);
		this.context = context;
		this.pharmacyLog = pharmacyLog;
		initView();
	}

	private void initView() {
		LayoutInflater.from(context).inflate(
				R.layout.view_newcheck2_addpharmacylog_detail, this);

		dateText = (TextView) findViewById(R.id.tv_newcrop_shiyaotime_text_detail);// 时间
		typeText = (TextView) findViewById(R.id.tv_newcrop_shiyaotype_detail);// 类型
		dosageText = (TextView) findViewById(R.id.tv_newcrop_shiyaoyongliang_detail);// 用量

		dateText.setText(DateFormatter.toDateString(nullToEmpty(pharmacyLog
				.getFertDateTime())));
		typeText.setText(nullToEmpty(pharmacyLog.getPharmacyTypeNewName()));
		// A null dosage is shown as an empty field.
		dosageText.setText(nullToEmpty(pharmacyLog.getFertDosage()+""));

	}

	/**
	 * Blanks null and the literal "null", which is what concatenating a null dosage with ""
	 * produces.
	 */
	private String nullToEmpty(String val) {
		return (val == null||val.equals("null")) ? "" : val;
	}
}
