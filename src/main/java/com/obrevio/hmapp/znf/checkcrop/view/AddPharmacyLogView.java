/*
 * Editable form section for one pharmacy-log entry: a date from a DatePickerDialog, a type picked
 * from the locally stored pharmacy type table, and a typed amount. Given an AddPharmackLogBean, it
 * prefills from the bean, then copies the date text, amount text and selected type code back into
 * it through updateBean from the amount watcher, the date callback and the type dialog. Each
 * picked type code is also committed to the SH_NewCheckCropData preferences whether or not a bean
 * is bound.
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
import com.obrevio.hmapp.znf.checkcrop.db.CheckCropPharmacyTypeDB;
import com.obrevio.hmapp.znf.checkcrop.entity.AddPharmackLogBean;
import com.obrevio.hmapp.znf.util.DateFormatter;
import com.obrevio.hmapp.znf.util.ToastUtil2;

import java.util.Calendar;
import java.util.List;

import org.xutils.x;

public class AddPharmacyLogView extends LinearLayout implements OnClickListener {

	private Context context;
	private RelativeLayout timeLayout;
	private TextView timeText;
	private TextView typeText;
	private Editor prefsEditor;
	private String typeDialogTitle = "施药种类选择";
	private RelativeLayout typeLayout;
	/**
	 * Code of the chosen type, kept apart from typeText, which shows only the name.
	 */
	private String selectedType = "";
	private EditText amountEdit;
	private AddPharmackLogBean bean;

	/**
	 * Layout-inflation constructor; bean stays null here, so updateBean writes nothing.
	 */
	public AddPharmacyLogView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		initView();
	}

	public AddPharmacyLogView(Context context, AddPharmackLogBean bean) {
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
				R.layout.view_newcheck2_addpharmacylog, this);

		timeLayout = (RelativeLayout) findViewById(R.id.rl_newcrop_shiyaotime);
		timeText = (TextView) findViewById(R.id.tv_newcrop_shiyaotime_text);
		typeText = (TextView) findViewById(R.id.et_newcrop_shiyaotype);
		typeLayout = (RelativeLayout) findViewById(R.id.rl_newcrop_shiyaotype);
		amountEdit = (EditText) findViewById(R.id.et_newcrop_shiyaoyongliang);

		// 修改
		if (null != bean) {
			// The stored time is shown through DateFormatter and null fields as empty; the closing
			// updateBean writes these shown texts back, so the bean's time becomes its formatted
			// form.
			selectedType = bean.getShiyaoType();
			amountEdit.setText(nullToEmpty(bean.getShiyaoCount()));
			timeText.setText(DateFormatter.toDateString(nullToEmpty(bean
					.getShiyaoTime())));
			typeText.setText(findTypeName(bean.getShiyaoType(),
					CheckCropPharmacyTypeDB.class.getName()));
		}

		// 设置监听
		timeLayout.setOnClickListener(this);
		typeLayout.setOnClickListener(this);

		// Only the amount is watched here; the date text is not, so a date picked in the dialog
		// reaches the bean through the updateBean call in the date callback.
		amountEdit.addTextChangedListener(textWatcher);

		// 保存值
		updateBean();
	}

	private String nullToEmpty(String val) {
		// Only null is blanked here; the literal text "null", which the detail views also blank,
		// passes through unchanged.
		return val ==null?"":val;
	}
	/**
	 * 获取字典数据
	 */
	private String findTypeName(String typeCode, String className) {
		// Scans all rows of the named table class and keeps the name of the last row whose code
		// equals typeCode; for codes P1 and P2 named X and Y, "P2" yields Y. No match, a missing
		// class or a database error leave an empty string.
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

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// 施药时间
		case R.id.rl_newcrop_shiyaotime:
			Calendar calendar = Calendar.getInstance();
			int year = calendar.get(Calendar.YEAR);
			// Calendar.MONTH is 0-based: adding 1 here and subtracting 1 below keeps the dialog on
			// the current month.
			int month = calendar.get(Calendar.MONTH) + 1;
			int day = calendar.get(Calendar.DAY_OF_MONTH);
			DatePickerDialog dadpdate = new DatePickerDialog(context,
					new OnDateSetListener() {

						@Override
						public void onDateSet(DatePicker view, int year,
								int monthOfYear, int dayOfMonth) {
							// Unpadded text: monthOfYear 0 and dayOfMonth 9 in year Y give
							// "Y-1-9".
							String temp = year + "-" + (monthOfYear + 1) + "-" + dayOfMonth;
							timeText.setText(temp);
							// 保存值
							updateBean();
						}
					}, year, month - 1, day);

			dadpdate.getDatePicker();

			dadpdate.updateDate(year, month - 1, day);
			// The dialog returns at once, so this updateBean saves the values on screen before any
			// date is chosen.
			dadpdate.show();
			// 保存值
			updateBean();
			break;
		// 施药类型
		case R.id.rl_newcrop_shiyaotype:
			// 获取基类database对象
			org.xutils.DbManager dbManager = x.getDb(HMApplication.getDaoConfig());
			// Left null when the query throws, which routes to the error toast instead of the
			// dialog; an empty table opens a dialog with no items.
			List<CheckCropPharmacyTypeDB> typeData = null;
			try {
				typeData = dbManager.selector(CheckCropPharmacyTypeDB.class)
						.findAll();
			} catch (org.xutils.ex.DbException e) {
				e.printStackTrace();
			}
			if (null != typeData) {
				// Both arrays are filled from the same row at index i, so a dialog position finds
				// its matching code.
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
	 * 保存值
	 */
	private void updateBean() {
		if (null == bean) {
			return;
		}
		bean.setShiyaoCount(amountEdit.getText().toString());
		bean.setShiyaoTime(timeText.getText().toString());
		bean.setShiyaoType(selectedType);
	}

	/**
	 * Created by a field initializer, which runs before the constructor body, so it is ready when
	 * initView attaches it to the amount field.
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
				// commit writes at once; the key is the same one AddFertilizeView uses, so the two
				// views overwrite each other's stored choice.
				prefsEditor.putString(sharedPrefsKey, finalTypeCode[po]);
				prefsEditor.commit();
				// 保存值
				updateBean();
				dialog.cancel();
			}
		});
	}
}
