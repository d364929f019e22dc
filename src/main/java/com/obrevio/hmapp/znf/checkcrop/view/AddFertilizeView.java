/*
 * Editable form section for one fertilizing entry: a date from a DatePickerDialog, a type picked
 * from the locally stored fertilizer type table, and a typed amount. Built with an
 * AddFertilizeBean, it prefills from the bean and then copies the date text, amount text and
 * selected type code back into it through updateBean after each change. The picked type code is
 * also committed to the SH_NewCheckCropData preferences; without a bean, only that preference is
 * stored.
 */
package com.obrevio.hmapp.znf.checkcrop.view;

import android.app.DatePickerDialog;
import android.app.DatePickerDialog.OnDateSetListener;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.AdapterView;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.obrevio.hmapp.R;
import com.obrevio.hmapp.znf.HMApplication;
import com.obrevio.hmapp.znf.checkcrop.db.CheckCropBaseBaseDB;
import com.obrevio.hmapp.znf.checkcrop.db.CheckCropBaseFertTypeDB;
import com.obrevio.hmapp.znf.checkcrop.entity.AddFertilizeBean;
import com.obrevio.hmapp.znf.util.ToastUtil2;

import java.util.Calendar;
import java.util.List;

import org.xutils.x;

public class AddFertilizeView extends LinearLayout implements OnClickListener {

	private Context context;
	private RelativeLayout timeLayout;
	private TextView timeText;
	private TextView typeText;
	private Editor prefsEditor;
	private String typeDialogTitle = "施肥种类选择";
	private RelativeLayout typeLayout;
	/**
	 * Type code written to the bean, while typeText shows its display name; the type dialog sets
	 * both together.
	 */
	private String selectedType = "";
	private EditText amountEdit;
	private AddFertilizeBean bean;

	/**
	 * Layout-inflation constructor; bean stays null here, so updateBean at the end of initView
	 * does nothing.
	 */
	public AddFertilizeView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		initView();
	}

	public AddFertilizeView(Context context, AddFertilizeBean bean) {
		super(context);
		this.context = context;
		this.bean = bean;
		initView();
	}

	private void initView() {
		// 获取SharedPreferences对象
		Context ctx = this.context;
		SharedPreferences sharedPref = ctx.getSharedPreferences(
				"SH_NewCheckCropData", Context.MODE_PRIVATE);
		// 获取Editor对象
		prefsEditor = sharedPref.edit();
		LayoutInflater.from(context).inflate(
				R.layout.view_newcheck2_addfertilize, this);

		timeLayout = (RelativeLayout) findViewById(R.id.rl_newcrop_shifeitime);
		timeText = (TextView) findViewById(R.id.tv_newcrop_shifeitime_text);
		typeText = (TextView) findViewById(R.id.tv_newcrop_shifeitype_text);
		amountEdit = (EditText) findViewById(R.id.et_newcrop_shifeiyongliang);
		typeLayout = (RelativeLayout) findViewById(R.id.rl_newcrop_shifeitype);

		// 修改
		if (null != bean) {
			// Prefill runs before the watchers are attached, so these setText calls don't reach
			// updateBean; the updateBean at the end of initView then writes the shown values back,
			// turning a null count into an empty string.
			selectedType = bean.getShifeiType();
			amountEdit.setText(bean.getShifeiCount());
			timeText.setText(bean.getShifeiTime());
			typeText.setText(findTypeName(bean.getShifeiType(),
					CheckCropBaseFertTypeDB.class.getName()));
		}

		// 设置监听
		timeLayout.setOnClickListener(this);
		typeLayout.setOnClickListener(this);

		typeText.addTextChangedListener(textWatcher);
		amountEdit.addTextChangedListener(textWatcher);
		// 保存值
		updateBean();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// 施肥时间
		case R.id.rl_newcrop_shifeitime:
			// Calendar months count from 0, so month becomes 1-12 here and goes back to 0-based as
			// month - 1 for the dialog.
			Calendar calendar = Calendar.getInstance();
			int year = calendar.get(Calendar.YEAR);
			int month = calendar.get(Calendar.MONTH) + 1;
			int day = calendar.get(Calendar.DAY_OF_MONTH);
			DatePickerDialog dadpdate = new DatePickerDialog(context,
					new OnDateSetListener() {

						@Override
						public void onDateSet(DatePicker view, int year,
								int monthOfYear, int dayOfMonth) {
							// No zero padding: year Y with monthOfYear 2 and dayOfMonth 5 gives
							// "Y-3-5".
							String temp = year + "-" + (monthOfYear + 1) + "-" + dayOfMonth;
							timeText.setText(temp);
							updateBean();
						}
					}, year, month - 1, day);

			dadpdate.getDatePicker();

			dadpdate.updateDate(year, month - 1, day);
			// show does not wait for a choice, so the updateBean after it stores the current
			// values, and the picked date arrives later via onDateSet.
			dadpdate.show();
			// 保存值
			updateBean();
			break;
		// 施肥类型
		case R.id.rl_newcrop_shifeitype:
			// 获取基类database对象
			org.xutils.DbManager dbManager = x.getDb(HMApplication.getDaoConfig());
			List<CheckCropBaseFertTypeDB> typeData = null;
			try {
				typeData = dbManager.selector(CheckCropBaseFertTypeDB.class)
						.findAll();
			} catch (org.xutils.ex.DbException e) {
				e.printStackTrace();
			}
			if (null != typeData) {
				// Position i of typeList and typeCodeList comes from the same row, so the clicked
				// position in the dialog maps back to a code.
				String[] typeList = new String[typeData.size()];
				String[] typeCodeList = new String[typeData.size()];
				for (int i = 0; i < typeData.size(); i++) {
					typeList[i] = typeData.get(i).getName();
					typeCodeList[i] = typeData.get(i).getCode();
				}
				showTypeDialog(typeList, typeText, typeDialogTitle,
						"SH_NewCheck1_FieldType", typeCodeList);
			} else
				ToastUtil2.showToast(context, (CharSequence) "获取基础数据出问题！");
			// 保存值
			updateBean();
			break;

		default:
			break;
		}
	}

	/**
	 * 取值
	 */
	private String findTypeName(String typeCode, String className) {
		// Loads every row of the named table and scans them all; each row whose code equals
		// typeCode replaces the result, so the last match wins. With codes A and B named Urea and
		// Potash, "B" gives Potash; no match, a missing class or a database error give an empty
		// string.
		String threeType = "";
		try {
			Class<?> demo = Class.forName(className);
			// 获取基类database对象
			org.xutils.DbManager dbManager = x.getDb(HMApplication.getDaoConfig());
			List<?> threeTypeData = dbManager.selector(demo).findAll();
			if (null != threeTypeData) {
				for (int i = 0; i < threeTypeData.size(); i++) {
					threeType = typeCode.equals(((CheckCropBaseBaseDB) threeTypeData
							.get(i)).getCode()) ? ((CheckCropBaseBaseDB) threeTypeData
							.get(i)).getName() : threeType;
				}
			}
		} catch (ClassNotFoundException e) {
			threeType = "";
			e.printStackTrace();
		} catch (org.xutils.ex.DbException e) {
			threeType = "";
			e.printStackTrace();
		}
		return threeType;
	}

	/**
	 * 保存值
	 */
	private void updateBean() {
		if (null == bean) {
			return;
		}
		bean.setShifeiCount(amountEdit.getText().toString());
		bean.setShifeiTime(timeText.getText().toString());
		bean.setShifeiType(selectedType);
	}

	/**
	 * Field initializers run before the constructor body, so this watcher already exists when
	 * initView attaches it to the type text and the amount field.
	 */
	TextWatcher textWatcher = new TextWatcher() {

		@Override
		public void onTextChanged(CharSequence s, int start, int before,
				int count) {
		}

		@Override
		public void beforeTextChanged(CharSequence s, int start, int count,
				int after) {
		}

		@Override
		public void afterTextChanged(Editable editable) {
			// 保存值
			updateBean();
		}
	};

	private void showTypeDialog(String[] itmesN, final TextView toList,
			String mMessage, final String sharedPrefsKey, String[] typeCodeList) {
		final com.flyco.dialog.widget.ActionSheetDialog dialog = new com.flyco.dialog.widget.ActionSheetDialog(context, itmesN, null);
		final String[] finalTypeCode = typeCodeList;
		final String[] finalItmesN = itmesN;
		dialog.title(mMessage).show();
		dialog.setOnOperItemClickL(new com.flyco.dialog.listener.OnOperItemClickL() {
			@Override
			public void onOperItemClick(AdapterView<?> parent, View view, int po, long id) {
				toList.setText(finalItmesN[po]);
				selectedType = finalTypeCode[po];
				// commit writes synchronously; AddPharmacyLogView uses the same key in the same
				// preferences file, so whichever view picks last is what stays stored.
				prefsEditor.putString(sharedPrefsKey, finalTypeCode[po]);
				prefsEditor.commit();
				// 保存值
				updateBean();
				dialog.cancel();
			}
		});
	}
}
