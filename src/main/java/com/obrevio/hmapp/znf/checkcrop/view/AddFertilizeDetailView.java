/*
 * Read-only row showing one fertilizing record: the constructor stores the record, inflates the
 * layout and fills the date, type name and dosage fields from it, so the record must be non-null
 * and is read only once, at construction.
 */
package com.obrevio.hmapp.znf.checkcrop.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.obrevio.hmapp.R;
import com.obrevio.hmapp.znf.checkcrop.entity.DetailViewFertLogNew;
import com.obrevio.hmapp.znf.util.DateFormatter;

public class AddFertilizeDetailView extends LinearLayout {

	private Context context;
	private DetailViewFertLogNew detailFertilize;
	private TextView dateText;
	private TextView typeText;
	private TextView dosageText;

	public AddFertilizeDetailView(Context context,
			DetailViewFertLogNew fertLog) {
		super(context);
		this.context = context;
		this.detailFertilize = fertLog;
		initView();
	}

	private void initView() {
		LayoutInflater.from(context).inflate(
				R.layout.view_newcheck2_addfertilize_detail, this);

		dateText = (TextView) findViewById(R.id.tv_newcrop_shifeitime_text_detail);
		typeText = (TextView) findViewById(R.id.tv_newcrop_shifeitype_detail);
		dosageText = (TextView) findViewById(R.id.tv_newcrop_shifeiyongliang_detail);

		dateText.setText(DateFormatter.toDateString(nullToEmpty(detailFertilize
				.getFertDateTime())));
		typeText.setText(nullToEmpty(detailFertilize.getFertTypeNewName()));
		// A null dosage is shown as an empty field.
		dosageText.setText(nullToEmpty(detailFertilize.getFertDosage()+""));

	}

	/**
	 * Blanks both a null reference and the four-letter text "null", the latter being what string
	 * concatenation yields for a null dosage.
	 */
	private String nullToEmpty(String val) {
		return (val == null||val.equals("null")) ? "" : val;
	}
}
