/*
 * Collects crop-damage details (affected area, damage types, first-symptom date, affected parts,
 * description and up to nine pictures) and submits them with the other crop-detection values held
 * in the "CREATENEW2_SHAREDPREFERENCE" store. Fields can be prefilled from a
 * GetCheckCropDetailBean passed in the intent, and the damage-type and affected-part picks live in
 * two code-to-name maps that drive both the multi-select dialogs and the pipe-joined code strings.
 * On submit, validateAndSubmit checks the form, writes it to the store and compares areas.
 * encodeImagesAndUpload then Base64-encodes the pictures on a worker thread and hands the JSON to
 * messageHandler, which calls uploadCropDetection on the main thread to post every stored value.
 */
package com.obrevio.hmapp.znf.checkcrop.activity;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.DialogFragment;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Base64;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.obrevio.hmapp.R;
import com.obrevio.hmapp.sdklibrary.util.GsonUtil;
import com.obrevio.hmapp.znf.BaseFragmentActivity;
import com.obrevio.hmapp.znf.HMApplication;
import com.obrevio.hmapp.znf.checkcrop.db.CheckCropBaseAffectTypeDB;
import com.obrevio.hmapp.znf.checkcrop.db.CheckCropBaseAffectedPartDB;
import com.obrevio.hmapp.znf.checkcrop.db.CheckCropBaseBaseDB;
import com.obrevio.hmapp.znf.checkcrop.entity.CheckCropMultiBean;
import com.obrevio.hmapp.znf.checkcrop.entity.CreateNewCropResult;
import com.obrevio.hmapp.znf.checkcrop.entity.DetailCropDetectionImage;
import com.obrevio.hmapp.znf.checkcrop.entity.DetailViewCropDetectionDetail;
import com.obrevio.hmapp.znf.checkcrop.entity.GetCheckCropDetailBean;
import com.obrevio.hmapp.znf.checkcrop.view.CheckCropMultiSelectDialog;
import com.obrevio.hmapp.znf.entity.PortraitModel;
import com.obrevio.hmapp.znf.entity.ValuesModel;
import com.obrevio.hmapp.znf.util.AppSettings;
import com.obrevio.hmapp.znf.util.DateFormatter;
import com.obrevio.hmapp.znf.util.ErrorLogger;
import com.obrevio.hmapp.znf.util.HttpUtil;
import com.obrevio.hmapp.znf.util.ImageLoader2;
import com.obrevio.hmapp.znf.util.ImagePickerHelper;
import com.obrevio.hmapp.znf.util.ImageUtils;
import com.obrevio.hmapp.znf.util.PermissionChecker;
import com.obrevio.hmapp.znf.util.ToastUtil2;
import com.obrevio.hmapp.znf.view.FriendGroupDialog;
import com.obrevio.hmapp.znf.view.HorizontalListView;
import com.readystatesoftware.viewbadger.BadgeView;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import me.nereo.multi_image_selector.MultiImageSelectorActivity;

import org.xutils.x;

public class CreateNewCropShouzaiActivity extends BaseFragmentActivity {
	
	/**
	 * Filled by xUtils view injection from these layout ids; each field stays null until injection
	 * has run.
	 */
	@org.xutils.view.annotation.ViewInject(value =R.id.rLayout_titleBar)
	private RelativeLayout	titleBar;
	@org.xutils.view.annotation.ViewInject(value =R.id.lv_addPhoto)
	private HorizontalListView pictureList;
	@org.xutils.view.annotation.ViewInject(value =R.id.et_newcrop_shouzaiarea_text)
	private EditText areaEdit;
	@org.xutils.view.annotation.ViewInject(value = R.id.tv_newcrop_shouzaitype_text)
	private TextView typeText;
	@org.xutils.view.annotation.ViewInject(value = R.id.tv_newcrop_shouzaidate_text)
	private TextView dateText;
	@org.xutils.view.annotation.ViewInject(value = R.id.tv_newcrop_shouzaipart_text)
	private TextView partText;
	@org.xutils.view.annotation.ViewInject(value =R.id.et_newcrop_shouzaidescript)
	private EditText descriptionEdit;
	
	/**
	 * Store "SH_NewCheckCropData" and its editor, both created in onFirstResume; the selection
	 * callbacks write through this editor.
	 */
	private SharedPreferences prefs;
	private SharedPreferences.Editor prefsEditor;
	/**
	 * Holds the last picked symptom date so that showDatePickerDialog reopens on it; created in
	 * onFirstResume.
	 */
	private Calendar calendar;
	
	/**
	 * Used both as dialog titles and as the key, compared with equals, that tells a selection
	 * callback which map and code field to update.
	 */
	private String affectedPartTag = "发病部位可多选";
	private String affectTypeTag = "受灾类型可多选";
	/**
	 * Request code for the image picker, matched in onActivityResult.
	 */
	private static final int SELECT	=2;
	/**
	 * Message what value that messageHandler turns into an upload call.
	 */
	private static final int MSG_UPLOAD	=1001;
	/**
	 * Code-to-display-name maps of the current picks. Being HashMaps, the joined strings follow
	 * hash iteration order, not the order of the taps.
	 */
	private Map<String, String> typeSelections = new HashMap<String,String>();
	private Map<String, String> partSelections = new HashMap<String,String>();
	/**
	 * Pipe-joined damage-type codes such as "A|B", stored as CREATENEW2_AFFECTEDTYPE on submit.
	 */
	private String affectTypes="";
	private String extraText="";
	/**
	 * Pipe-joined affected-part codes, stored as CREATENEW2_AFFECTEDPARTTYPE on submit.
	 */
	private String affectedPartCode="";
	/**
	 * Local file paths or http(s) URLs of the pictures. It is read by the adapter and the encoder
	 * and replaced wholesale by the picker result.
	 */
	private ArrayList<String> picturePaths;
	private PictureAdapter pictureAdapter;
	private String placeholderText="";
	/**
	 * Passed to the picker as select_count_mode and max_select_count.
	 */
	private int selectCountMode=1,maxSelectCount=9;
	private GetCheckCropDetailBean cropDetail=null;
	/**
	 * A non-empty id is sent as ID and switches the upload to the send-back save endpoint; an
	 * empty id issues a new detection.
	 */
	private String recordId="";
	/**
	 * Single-button warning shown by textWatcher when the description reaches maxTextLength.
	 */
	private FriendGroupDialog.DialogBuilder confirmDialog;
	private final int maxTextLength=200;
	public static final int REQUEST_STORAGE_PERMISSION	=10;
	/**
	 * Created when the activity is constructed, so it is bound to the main thread's looper. The
	 * network request therefore starts on the main thread even though the images are encoded on a
	 * worker thread.
	 */
	private Handler messageHandler = new Handler() {
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case MSG_UPLOAD:
				uploadCropDetection((String)msg.obj);
				break;
			}
			
		}
	};
	/**
	 * The picker is given the current list as default_list, so its result is the full selection
	 * and replaces picturePaths. Selecting size + 1 scrolls the strip to its end.
	 */
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
	super.onActivityResult(requestCode, resultCode, data);
	if (requestCode == SELECT && resultCode == RESULT_OK) {
	picturePaths = data.getStringArrayListExtra("select_result");
	pictureAdapter.notifyDataSetChanged();
	pictureList.setSelection(picturePaths.size() + 1);
	} 
	}
	
	@Override
	protected int getLayoutId() {
		return R.layout.activity_checkcrop2_newcreatesz;
	}

	/**
	 * picturePaths and the adapter must be created before handleIntent runs, because
	 * fillFormFromDetail appends the server image paths to that list.
	 */
	@Override
	protected void onFirstResume() {
		showTitleLeft();
		setTitleText("受灾信息");
		// The title bar takes the skin colour from AppSettings, with a green hex colour as the
		// fallback.
		String skinColor = (String) AppSettings.getInstance().getPreference("KEY_SKININFO_SHOWCOLOR", "#2DBE60");
		titleBar.setBackground(new ColorDrawable(Color.parseColor(skinColor)));
		calendar = Calendar.getInstance();
		prefs = getSharedPreferences("SH_NewCheckCropData", Context.MODE_PRIVATE);
		prefsEditor = prefs.edit();
		descriptionEdit.addTextChangedListener(textWatcher);
		descriptionEdit.setOnTouchListener(new DescriptionTouchListener());
		
		// The length warning is built once here and only shown later by textWatcher.
		if (confirmDialog == null) {
			confirmDialog = new FriendGroupDialog.DialogBuilder(this);
		}
		confirmDialog.setMessage("您输入的内容过长，\n不能超过200字！");
		confirmDialog.setNegativeButton("我知道了",new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();		
			}
		});
		confirmDialog.createSingleButtonDialog();
		picturePaths = new ArrayList<String>();
		pictureList.setAdapter(pictureAdapter=new PictureAdapter());
		// Leaving through the title's left view asks for confirmation first; only the positive
		// button finishes the activity.
		titleLeftView.setOnClickListener(new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			FriendGroupDialog.DialogBuilder dialog = new FriendGroupDialog.DialogBuilder(CreateNewCropShouzaiActivity.this);
			dialog.setMessage("你确定放弃编辑内容？");
			dialog.setTitle("提示");
			dialog.setPositiveButton("确定", new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
					dialog.dismiss();
					finish();
				}
			});
			dialog.setNegativeButton("取消", new DialogInterface.OnClickListener() {	
				@Override
				public void onClick(DialogInterface dialog, int which) {
					dialog.dismiss();
					dialog.dismiss();
				}
			});
			dialog.createDialog().show();
			}
		});
		
		handleIntent();
	}
	/**
	 * Either extra may be missing. A null bean leaves the form empty, and a null id falls through
	 * to the upload's recordId check.
	 */
	private void handleIntent(){
		Intent intent=getIntent();
		cropDetail=(GetCheckCropDetailBean) intent.getSerializableExtra("RECOVERTOSHOUZAIDATA");
		recordId=intent.getStringExtra("RECOVERTOSHOUZAIDATAID");
		fillFormFromDetail(cropDetail);
	}
	/**
	 * Fills the form from a previously saved detection. The join helpers also seed typeSelections
	 * and partSelections, so the multi-select dialogs open with those entries already checked. The
	 * raw code strings are kept in affectTypes and affectedPartCode for the upload.
	 */
	private void fillFormFromDetail(GetCheckCropDetailBean cropDetail){
		if(cropDetail!=null){
			DetailViewCropDetectionDetail detail=cropDetail.getTheViewCropDetectionDetail();
			if(detail!=null){
				SharedPreferences prefs=getSharedPreferences("CREATENEW2_SHAREDPREFERENCE", Context.MODE_PRIVATE);
				SharedPreferences.Editor prefsEditor=prefs.edit();
				// If the area is a null reference, String.valueOf yields the text "null", which
				// nullToEmpty turns into an empty field.
				areaEdit.setText(nullToEmpty(String.valueOf(detail.getAffectedArea() ) ));
				typeText.setText(joinTypeNamesByCodes(nullToEmpty(detail.getAffectTypesNew()),"com.obrevio.hmapp.znf.checkcrop.db.CheckCropBaseAffectTypeDB"));
				affectTypes=detail.getAffectTypesNew();
				dateText.setText(DateFormatter.toDateString(detail.getSymptomFirstDatetime()));
				partText.setText(joinPartNamesByCodes(nullToEmpty(detail.getAffectedPartTypeNewCode()),"com.obrevio.hmapp.znf.checkcrop.db.CheckCropBaseAffectedPartDB"));
				affectedPartCode=detail.getAffectedPartTypeNewCode();
				descriptionEdit.setText(nullToEmpty(detail.getSymptomDescription()));
			}
			// Image paths from the bean are usually server URLs, which encodeImagesAndUpload
			// downloads rather than reads from disk.
			ArrayList<DetailCropDetectionImage>	lstCropDetectionImage =cropDetail.getLstCropDetectionImage();
			for(int i=0;i<lstCropDetectionImage.size();i++){
				picturePaths.add( lstCropDetectionImage.get(i).getImagePath() );
			}
		}
	}
	/**
	 * Loads the table class by its fully qualified name and reads every row, then scans for the
	 * code; if several rows match, the last one wins. It returns "" when nothing matches or when
	 * the class lookup or query throws.
	 */
	@SuppressWarnings("unchecked")
	private String getNameByCode(String code,String table){
		//数据库
		String cropName ="";
		try {
			@SuppressWarnings("rawtypes")
			Class db = Class.forName(table);;
			org.xutils.DbManager dba = x.getDb(HMApplication.getDaoConfig());
			List<CheckCropBaseBaseDB> dbb=dba.selector(db).findAll();
			if(dbb!=null){
				//获取解析的数据
				int size = dbb.size();
				for (int i = 0; i < size; i++)
				{
					cropName=(code.equals(dbb.get(i).getCode()))?dbb.get(i).getName():cropName;
				}
			}
		} catch (ClassNotFoundException e) {
			e.printStackTrace();
		} catch (org.xutils.ex.DbException e) {
			e.printStackTrace();
		}
		return cropName;
	}
	
	/**
	 * Splits on the escaped pipe because String.split takes a regex. For "01|03" it records both
	 * codes in partSelections and returns "name01|name03". An empty input returns "" and leaves
	 * the map untouched; the map is added to, never cleared, and each code costs two full table
	 * reads.
	 */
	private String joinPartNamesByCodes(String codes,String table){
		String cropName ="";
		if(!codes.equals("")){
			String tmpCodes[]=codes.split("\\|");
			for(int i=0;i<tmpCodes.length;i++){
				partSelections.put(tmpCodes[i], getNameByCode(tmpCodes[i], table));
				if(cropName.equals(""))
					cropName=getNameByCode(tmpCodes[i], table);
				else
					cropName+="|"+getNameByCode(tmpCodes[i], table);
			}
		}
		return cropName;
	}
	
	/**
	 * Same as joinPartNamesByCodes but records the codes in typeSelections.
	 */
	private String joinTypeNamesByCodes(String codes,String table){
		String cropName ="";
		if(!codes.equals("")){
			String tmpCodes[]=codes.split("\\|");
			for(int i=0;i<tmpCodes.length;i++){
				typeSelections.put(tmpCodes[i], getNameByCode(tmpCodes[i], table));
				if(cropName.equals(""))
					cropName=getNameByCode(tmpCodes[i], table);
				else
					cropName+="|"+getNameByCode(tmpCodes[i], table);
			}
		}
		return cropName;
	}
	
	/**
	 * Treats both a null reference and the literal text "null" as empty.
	 */
	private String nullToEmpty(String s){
		return (s==null||s.equals("null"))?"":s;
	}
	
	/**
	 * Bound by xUtils to the submit button and the three picker rows. The part and type rows build
	 * parallel name and code arrays from the same rows, so index i in one matches index i in the
	 * other, which the selection callbacks rely on. If the query fails, data stays null and a
	 * toast is shown instead of a dialog.
	 */
	@SuppressWarnings("unchecked")
	@org.xutils.view.annotation.Event(value ={R.id.btn_newcrop_shouzai_submit,R.id.rl_newcrop_shouzaidate,R.id.rl_newcrop_shouzaipart,R.id.rl_newcrop_shouzaitype})
	private void onViewClick(View v){
		org.xutils.DbManager	db= x.getDb(HMApplication.getDaoConfig());
		@SuppressWarnings("rawtypes")
		List data=null;
		switch(v.getId()){
		case R.id.btn_newcrop_shouzai_submit:
			validateAndSubmit();
			break;
		case R.id.rl_newcrop_shouzaidate:
			showDatePickerDialog(dateText);
			break;
		case R.id.rl_newcrop_shouzaipart:
			try {
				data= db.selector(CheckCropBaseAffectedPartDB.class).findAll();
			} catch (org.xutils.ex.DbException e) {
				e.printStackTrace();
			}
			if(data!=null){
				String [] partName = new String[data.size()];
				String [] items = new String[data.size()];
				int len = partName.length;
				for (int i = 0; i < len; i++)
				{
					partName[i] = ((CheckCropBaseAffectedPartDB)data.get(i)).getName();
					items[i] = ((CheckCropBaseAffectedPartDB)data.get(i)).getCode();
				}
				showMultiSelectDialog(partName, partText, affectedPartTag, "SH_NewCheck1_FieldType",items);
			}
			else
				ToastUtil2.showToast(this,"获取基础数据出问题！");
			break;
		case R.id.rl_newcrop_shouzaitype:
			try {
				data= db.selector(CheckCropBaseAffectTypeDB.class).findAll();
			} catch (org.xutils.ex.DbException e) {
				e.printStackTrace();
			}
			if(data!=null){
				String [] typeName = new String[data.size()];
				String [] items = new String[data.size()];
				int len = typeName.length;
				for (int i = 0; i < len; i++)
				{
					typeName[i] = ((CheckCropBaseAffectTypeDB)data.get(i)).getName();
					items[i] = ((CheckCropBaseAffectTypeDB)data.get(i)).getCode();
				}
				showMultiSelectDialog(typeName, typeText, affectTypeTag, "SH_NewCheck1_FieldType",items);
			}else
				ToastUtil2.showToast(this,"获取基础数据出问题！");
			break;
		}
	}
	
	/**
	 * Checks run in order (type, then description, then pictures), and the first failure shows an
	 * alert and stops. A description equal to the hint text counts as empty. The five form values
	 * are committed synchronously because uploadCropDetection reads them back from the same store.
	 */
	private void validateAndSubmit(){
		if(typeText.getText().toString().equals("请选择")||typeText.getText().toString().equals(""))
			ToastUtil2.showAlert(this,"请选择受灾类型");
		else if(descriptionEdit.getText().toString().
				equals("请尽可能的详细描述受害病状，如发病部位及详细的病虫害症状，并上传清晰的图片。")||descriptionEdit.getText().toString().equals(""))
			ToastUtil2.showAlert(this,"请填写症状描述！");
		else if(picturePaths.size()<=0)
			ToastUtil2.showAlert(this,"您还未添加图片！");
		else{
			SharedPreferences pres2=getSharedPreferences("CREATENEW2_SHAREDPREFERENCE", Context.MODE_PRIVATE);
			SharedPreferences.Editor prefsEditor=pres2.edit();
			prefsEditor.putString("CREATENEW2_AFFECTEDAREA", areaEdit.getText().toString());
			prefsEditor.putString("CREATENEW2_AFFECTEDTYPE", affectTypes);
			prefsEditor.putString("CREATENEW2_DATETIMEFIRST", dateText.getText().toString());
			prefsEditor.putString("CREATENEW2_AFFECTEDPARTTYPE", affectedPartCode);
			prefsEditor.putString("CREATENEW2_SYMPTOMDESCRIPTION", descriptionEdit.getText().toString());
			prefsEditor.commit();
			// The field area comes from the same store with "0" as default. For example, field
			// "10" with affected "12" is rejected, while a blank affected area becomes 0 and
			// passes.
			String zhongzhiArea=pres2.getString("CREATENEW2_FIELDAREA", "0");
			String shouzaiArea=pres2.getString("CREATENEW2_AFFECTEDAREA", "0");
			// A field left blank compares as 0. Areas are compared as decimals, so an area such
			// as 2.5 is accepted.
			zhongzhiArea=zhongzhiArea.equals("")?"0":zhongzhiArea;
			shouzaiArea=shouzaiArea.equals("")?"0":shouzaiArea;
			double fieldArea=Double.valueOf(zhongzhiArea);
			if(Double.valueOf(shouzaiArea) >fieldArea )
				ToastUtil2.showAlert(this,"受灾面积不能大于种植面积！");
			else{
				// The loading view goes up before the asynchronous encode and post.
				showLoading();
				encodeImagesAndUpload();
			}
		}
	}
	
	/**
	 * Shows the fragment-based picker, which writes an unpadded date; any exception is logged
	 * rather than thrown.
	 */
	private void showDatePickerFragment() {
		try{
			DialogFragment newFragment = new DatePickerFragment();
			newFragment.show(this.getSupportFragmentManager(), "plantdatatime");
		}
		catch(Exception e){
			ErrorLogger.log(e);
		}
  	}
	
	/**
	 * Calendar and DatePicker both use 0-based months, so values pass straight through. Month
	 * index 2 and day 5 are shown as "-03-05" at the end of the yyyy-MM-dd text.
	 */
	private void showDatePickerDialog(final TextView textView) {
		DatePickerDialog dialog=new DatePickerDialog(this, new DatePickerDialog.OnDateSetListener() {
			@Override
			public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
				calendar.set(Calendar.YEAR, year);
				calendar.set(Calendar.MONTH, monthOfYear);
				calendar.set(Calendar.DAY_OF_MONTH, dayOfMonth);
				textView.setText(android.text.format.DateFormat.format("yyyy-MM-dd", calendar));
			}
		}, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH));
		dialog.show();
	}
	
	/**
	 * Action-sheet variant of the selection logic. Each tap toggles one code in the matching map,
	 * rebuilds the joined strings and closes the sheet.
	 */
	private void showSingleChoiceDialog(final String[] array, final TextView textView,final String tag,final String prefTitle,final String[] codes) {
		final com.flyco.dialog.widget.ActionSheetDialog dialog = new com.flyco.dialog.widget.ActionSheetDialog(this, array, null);
		dialog.title(tag).show();
		dialog.setOnOperItemClickL(new com.flyco.dialog.listener.OnOperItemClickL() {
			@Override
			public void onOperItemClick(AdapterView<?> parent, View view, int position,
					long id) {
				String tmp1="";
				String tmp2="";
				@SuppressWarnings("rawtypes")
				Iterator iter;
				// A code that is not in the map is added; tapping an already picked code removes
				// it.
				if(tag.equals(affectedPartTag)){
					if(partSelections.get(codes[position])==null)
						partSelections.put(codes[position], array[position]);
					else
						partSelections.remove(codes[position]);
					iter= partSelections.entrySet().iterator();
				}
				else{
					if(typeSelections.get(codes[position])==null)
						typeSelections.put(codes[position], array[position]);
					else
						typeSelections.remove(codes[position]);
					iter= typeSelections.entrySet().iterator();
				}
				// The first entry starts both strings and later ones are prefixed with "|". For
				// example, {A:x, B:y} gives codes "A|B" and names "x|y".
				while(iter.hasNext()){
					@SuppressWarnings("rawtypes")
					Map.Entry entry = (Map.Entry) iter.next();
					Object key = entry.getKey();
					Object val =entry.getValue();
					if(!tmp2.equals(""))
					{//多选的情况
						tmp2+="|"+key;
						tmp1+="|"+val;
					}
					else//单选的情况
					{	tmp2=(String) key;
					tmp1=(String) val;
					}
				}
				textView.setText(tmp1);
				if(tag.equals(affectTypeTag))
					affectTypes=tmp2;
				else if(tag.equals(affectedPartTag))
					affectedPartCode=tmp2;
				// Stores affectTypes under prefTitle, whichever list was edited.
				prefsEditor.putString(prefTitle, affectTypes);
				prefsEditor.commit();
				dialog.cancel();
				
			}
		});
	}
	
	/**
	 * Each row is pre-checked by matching its display name, not its code, against the current map
	 * values. The listener applies the same toggle-and-rebuild on every tap and leaves the dialog
	 * open, so several items can be toggled in one visit.
	 */
	private void showMultiSelectDialog(final String[] data,final TextView textView,final String tag,final String prefTitle,final String[] codes){
		ArrayList<CheckCropMultiBean> arrayList = new ArrayList<CheckCropMultiBean>();
		for (int i = 0; i < data.length; i++)
		{
			CheckCropMultiBean cropMultiBean;
			cropMultiBean = new CheckCropMultiBean();
			cropMultiBean.setContent(data[i]);
			if(tag.equals(affectTypeTag))
				cropMultiBean.setSelect(isTypeSelected(data[i]));
			else
				cropMultiBean.setSelect(isPartSelected(data[i]));
			arrayList.add(cropMultiBean);
		}
		CheckCropMultiSelectDialog.Builder builder = new CheckCropMultiSelectDialog.Builder(this);
		builder.setItems(arrayList);
		builder.setItemSelectListener(new CheckCropMultiSelectDialog.ItemSelectListener() {

			@Override
			public void onItemSelected(AdapterView<?> parent, View view,
					int position, long id) {

				String tmp1="";
				String tmp2="";
				@SuppressWarnings("rawtypes")
				Iterator iter;
				if(tag.equals(affectedPartTag)){
					if(partSelections.get(codes[position])==null)
						partSelections.put(codes[position], data[position]);
					else
						partSelections.remove(codes[position]);
					iter= partSelections.entrySet().iterator();
				}
				else{
					if(typeSelections.get(codes[position])==null)
						typeSelections.put(codes[position], data[position]);
					else
						typeSelections.remove(codes[position]);
					iter= typeSelections.entrySet().iterator();
				}
				while(iter.hasNext()){
					@SuppressWarnings("rawtypes")
					Map.Entry entry = (Map.Entry) iter.next();
					Object key = entry.getKey();
					Object val =entry.getValue();
					if(!tmp2.equals(""))
					{//多选的情况
						tmp2+="|"+key;
						tmp1+="|"+val;
					}
					else//单选的情况
					{	tmp2=(String) key;
					tmp1=(String) val;
					}
				}
				textView.setText(tmp1);
				if(tag.equals(affectTypeTag))
					affectTypes=tmp2;
				else if(tag.equals(affectedPartTag))
					affectedPartCode=tmp2;
				prefsEditor.putString(prefTitle, affectTypes);
				prefsEditor.commit();
			}

		});

		CheckCropMultiSelectDialog dialog = builder.create();
		dialog.show();
	}
	
	/**
	 * Matches on the display name, so every code whose name equals s counts as selected.
	 */
	private boolean isTypeSelected(String s){
		for (Map.Entry<String, String> entry : typeSelections.entrySet())
		{
			@SuppressWarnings("unused")
			String key = entry.getKey();
			String val = entry.getValue();
			if(val.equals(s))
				return true;
		}
		return false;
	}
	private boolean isPartSelected(String s){
		for (Map.Entry<String, String> entry : partSelections.entrySet())
		{
			@SuppressWarnings("unused")
			String key = entry.getKey();
			String val = entry.getValue();
			if(val.equals(s))
				return true;
		}
		return false;
	}
	
	/**
	 * Builds the form entirely from the CREATENEW2 store, where keys that are absent become "",
	 * plus the member id and type from AppSettings. images is the JSON from buildImagesJson, and
	 * IsImagesUpdate is always "1", so the images are resent on every save.
	 */
	private void uploadCropDetection(String images){
		//准备数据
		SharedPreferences sp=getSharedPreferences("CREATENEW2_SHAREDPREFERENCE", 0);
		String str= sp.getString("CREATENEW2__PROVINCE", "")+sp.getString("CREATENEW2_CROPNAME", "");
		Map<String,String> params=new HashMap<String,String>();
		params.put("ID", recordId);
		params.put("MemberID", String.valueOf(AppSettings.getInstance().getPreference("HMMemberId", "")));
		params.put("MemberTypeCode", String.valueOf(AppSettings.getInstance().getPreference("HMMEMBERTYPECODE", "")));
		// CaseTitle is the stored province text followed directly by the crop name, with no
		// separator.
		params.put("CaseTitle", sp.getString("CREATENEW2__PROVINCE", "")+sp.getString("CREATENEW2_CROPNAME", ""));
		params.put("PlantID", sp.getString("CREATENEW2_CROPID", ""));
		params.put("CropVariety", sp.getString("CREATENEW2_CROPVARIETY", ""));
		params.put("ProvinceID", sp.getString("CREATENEW2__PROVINCEID", ""));
		params.put("CityID", sp.getString("CREATENEW2_CITYID", ""));
		params.put("CountyID", sp.getString("CREATENEW2_COUNTYID", ""));
		params.put("Address", sp.getString("CREATENEW2_ADDRESS", ""));
		params.put("FieldArea", sp.getString("CREATENEW2_FIELDAREA", ""));
		params.put("FieldTypeNewCode", sp.getString("CREATENEW2_FIELDTYPENEWCODE", ""));
		params.put("SoilQualityTypeNewCode", sp.getString("CREATENEW2_SOILQUALITYTYPECODE", ""));
		params.put("PrecedingCrop", sp.getString("CREATENEW2_PRECEDINGCROP", ""));
		params.put("PlantDateTime", sp.getString("CREATENEW2_PLANTDATETIME", ""));
		params.put("SpecialProcTypeNewCodes", sp.getString("CREATENEW2_ZHONGZIDEAL", ""));
		params.put("SpecialProcDescription", sp.getString("CREATENEW2_ZHONGZIYAOJI", ""));
		params.put("GrowthPeriods", sp.getString("CREATENEW2_GROWTHPERIODS", ""));
		params.put("AffectedArea", sp.getString("CREATENEW2_AFFECTEDAREA", ""));
		params.put("AffectTypesNew", sp.getString("CREATENEW2_AFFECTEDTYPE", ""));
		params.put("SymptomFirstDatetime", sp.getString("CREATENEW2_DATETIMEFIRST", ""));
		params.put("AffectedPartTypeNewCode", sp.getString("CREATENEW2_AFFECTEDPARTTYPE", ""));
		params.put("SymptomDescription", sp.getString("CREATENEW2_SYMPTOMDESCRIPTION", ""));
		params.put("StringFertLogNew", sp.getString("CREATENEW2_STRINGFERTLOG", ""));
		params.put("StringPharmacyLogNew", sp.getString("CREATENEW2_STRINGPHARMACYLOG", ""));
		params.put("images", images);
		params.put("IsImagesUpdate", "1");
		Log.i("发布检测参数：", params.toString());
		params.toString();
		String mURL_SEND_CROPDETECTION = "https://cropdetect.example:6012/HMCDApi/CropDetection/IssueCropDetection";
		if(!recordId.equals(""))
			mURL_SEND_CROPDETECTION="https://cropdetect.example:6012/HMCDApi/CropDetection/SendBackCropDetectionSave";
		//发送
		HttpUtil.postRequest(this, mURL_SEND_CROPDETECTION, new Response.Listener() {
			@Override
			public void onResponse(Object response) {
				String responseText=(String) response;
				hideLoading();
				try {
					android.util.Log.d("发布检测result=", responseText);
					CreateNewCropResult result=(CreateNewCropResult) GsonUtil.GsonToBean(responseText, CreateNewCropResult.class);
					if(result.getCode().equals("0")){
						ToastUtil2.showAlert(CreateNewCropShouzaiActivity.this, result.getMsg());
						for(int i=0;i<HMApplication.checkcropActivitys.size();i++)
							HMApplication.checkcropActivitys.get(i).finish();
						finish();
					}
					else
						ToastUtil2.showAlert(CreateNewCropShouzaiActivity.this,"发布作物检测失败，请稍后再试！");
				} catch (Exception e) {
					e.printStackTrace();
					ToastUtil2.showAlert(CreateNewCropShouzaiActivity.this,"发布作物检测失败，请稍后再试！");
				}
			}
		}, new Response.ErrorListener() {
			@Override
			public void onErrorResponse(VolleyError arg) {
				// Pairs with showLoading in validateAndSubmit, so the loading view is hidden
				// on both the success and error paths.
				hideLoading();
				ToastUtil2.showNetworkError(CreateNewCropShouzaiActivity.this);
			}
		}, params);
	}
	/**
	 * On a worker thread, URLs are downloaded and local paths are loaded as thumbnails. Each
	 * bitmap is rotated by its EXIF orientation, compressed to JPEG at quality 30 and
	 * Base64-encoded with DEFAULT flags, which insert line breaks. With no pictures, "" is sent
	 * through the handler straight away.
	 */
	public void encodeImagesAndUpload() {
		try {
			if (picturePaths.size() > 0) {
				new Thread() {
					@Override
					public void run() {
						List<String> imgs = new ArrayList<String>();
						Bitmap bitmap;
						for (int i = 0; i < picturePaths.size(); i++) {
							String temp = picturePaths.get(i);
							bitmap = temp.contains("http://") || temp.contains("https://") ? ImageUtils.downloadBitmap(temp) : ImageUtils.loadThumbnail(getBaseContext(), temp);
							int a = -1;
							a = ImageUtils.readExifRotation(picturePaths.get(i));
							bitmap = ImageUtils.rotateBitmap(bitmap, a);
							ByteArrayOutputStream bs = new ByteArrayOutputStream();
							bitmap.compress(Bitmap.CompressFormat.JPEG, 30, bs);
							byte[] bytes = bs.toByteArray();
							String base64 = new String(Base64.encodeToString(bytes, Base64.DEFAULT));
							imgs.add(base64);
							try {
								bs.close();
							} catch (IOException e) {
								ErrorLogger.log(e);
							}
						}
						String images = buildImagesJson(imgs);
						Message msg = new Message();
						msg.obj = images;
						msg.what = MSG_UPLOAD;
						messageHandler.sendMessage(msg);
					}
				}.start();
			} else {
				Message msg = new Message();
				msg.obj = "";
				msg.what = MSG_UPLOAD;
				messageHandler.sendMessage(msg);
			}
		}catch(Exception e){}
	}
	/**
	 * Produces nested JSON. The ValuesModel list, each with a fixed file name, is serialized
	 * first, and that string becomes the Values field of a PortraitModel, which is serialized
	 * again. Values is therefore a JSON string inside JSON. An empty list returns "".
	 */
	public String buildImagesJson(List<String> bytes) {
		if (bytes.size() > 0) {
			String value = "";
			List<ValuesModel> list = new ArrayList<ValuesModel>();
			for (int i = 0; i < bytes.size(); i++) {
				ValuesModel values = new ValuesModel();
				values.setFileName("b.JPEG");
				values.setImageSource(bytes.get(i));
				list.add(values);
			}
			value = GsonUtil.GsonString(list);
			PortraitModel model = new PortraitModel();
			model.setFrom("Android");
			model.setNeedThumbnail("1");
			model.setTypes("CropDetection");
			model.setValues(value);
			value = GsonUtil.GsonString(model);
			return value;
		} else
			return "";
	}
			/**
			 * Inner, non-static fragment so it can reach dateText and prefsEditor; it opens on
			 * today's date. If building the dialog throws, it returns null.
			 */
			@SuppressLint("ValidFragment")
		public class DatePickerFragment extends DialogFragment implements DatePickerDialog.OnDateSetListener {

		@Override
		public android.app.Dialog onCreateDialog(Bundle savedInstanceState) {
		Calendar calendar = Calendar.getInstance();
		int year = calendar.get(Calendar.YEAR);
		int month = calendar.get(Calendar.MONTH);
		int day = calendar.get(Calendar.DAY_OF_MONTH);
		try
		{
		DatePickerDialog dpd = new DatePickerDialog(getActivity(), this, year, month, day);
		return dpd;
		}
		catch(Exception e)
		{
		return null;
		}
		}

		@Override
		public void onDateSet(DatePicker view, int year, int month, int day) {
			// Writes the month 1-based and without padding, so month index 2 and day 5 end in
			// "-3-5". Unlike the other writes, this putString is not committed here.
			String tmp=year+"-"+(month+1)+"-"+day;
			dateText.setText(tmp);
			prefsEditor.putString("SH_NewCheck2_CropDate", tmp);
		}
	}
	/**
	 * Reports the action as handled only when the event's key code is Enter.
	 */
	class EnterKeyListener implements TextView.OnEditorActionListener {
		@Override
		public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
			if (event.getKeyCode() == KeyEvent.KEYCODE_ENTER)
				return true;
			else
				return false;
		}
		
	}
	
	/**
	 * When the description holds more text than fits, the parent is told not to intercept touches,
	 * so the EditText scrolls itself; ACTION_UP releases that request. Returning false lets the
	 * EditText still handle the touch.
	 */
	class DescriptionTouchListener implements View.OnTouchListener{
		@Override
		public boolean onTouch(View v, MotionEvent event) {
			if(v.getId() == R.id.et_newcrop_shouzaidescript){
				if(isEditTextOverflowing(descriptionEdit)){
					v.getParent().requestDisallowInterceptTouchEvent(true);
					if(event.getAction() == MotionEvent.ACTION_UP)
						v.getParent().requestDisallowInterceptTouchEvent(false);
				}
				
			}
			return false;
		}
		
	}
	
	/**
	 * For example, a layout height of 600 in a 300 px view with 20 + 20 padding gives an extent of
	 * 260 and a difference of 340, so scrollY 0 counts as scrollable. Short text gives a negative
	 * difference, and the result is false.
	 */
	private boolean isEditTextOverflowing(EditText editText){
		
		int scrollY = editText.getScrollY();
		int scrollRange = editText.getLayout().getHeight();
		int scrollExtent = editText.getHeight() - editText.getCompoundPaddingTop() - editText.getCompoundPaddingBottom();
		int scrollDifference = scrollRange - scrollExtent;
		
		if (scrollDifference == 0) {
		    return false;
		}
		boolean scrollable = scrollY > 0
		        || scrollY < scrollDifference - 1;
		return scrollable;
	}
	
	/**
	 * Fires at 200 characters or more, so typing the 200th character already shows the warning,
	 * and every later edit at that length shows it again. The text itself is not cut.
	 */
	TextWatcher textWatcher = new TextWatcher() {
		private CharSequence previousText;
		private int start,count;
		@Override
		public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			previousText = s.toString();
		}
		@Override
		public void onTextChanged(CharSequence s, int start, int before, int count) {
			
		}
	
		@Override
		public void afterTextChanged(Editable s) {
			if (s.length() >= maxTextLength) {
				confirmDialog.show();
			}
    	}
	};
	/**
	 * Shows one cell per picture plus an add cell, capped at 9. Three pictures give four cells
	 * with the add cell at position 3, and nine pictures give nine cells with no add cell.
	 */
	private class PictureAdapter extends BaseAdapter {

		@Override
		public int getCount() {
			if (picturePaths.size() == 9)
				return 9;
			return picturePaths.size() + 1;
		}

		@Override
		public Object getItem(int position) {
			return null;
		}

		@Override
		public long getItemId(int position) {
			return 0;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder viewHolder = null;
			// a new item view is inflated every time; convert views are not reused
			if (true) {
				convertView = LayoutInflater.from(CreateNewCropShouzaiActivity.this).inflate(R.layout.recycler_picture, null);
				viewHolder = new ViewHolder();
				viewHolder.image = (ImageView) convertView.findViewById(R.id.item_releaseQuestion);
				viewHolder.badge = new BadgeView(CreateNewCropShouzaiActivity.this, viewHolder.image);
				convertView.setTag(viewHolder);
			} else {
				viewHolder = (ViewHolder) convertView.getTag();
			}
			// The cell position is stored in tags so the click listeners can tell which cell was
			// tapped.
			viewHolder.image.setTag(R.id.item_releaseQuestion, position);
			viewHolder.badge.setTag(position);
			if (position == picturePaths.size()) {
				viewHolder.image.setImageBitmap(BitmapFactory.decodeResource(getResources(), R.mipmap.ic_addpicture));
				viewHolder.badge.hide();
				if (position == 9) {
					viewHolder.image.setVisibility(View.GONE);
				}
			} else {
				ImageLoader2.loadUrlImage(picturePaths.get(position), viewHolder.image);
				viewHolder.badge.setBackgroundResource(R.mipmap.ic_delete);
				viewHolder.badge.show();
			}
			viewHolder.image.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					// Only the add cell reacts to an image click; picture cells ignore it.
					int position = (Integer) v.getTag(R.id.item_releaseQuestion);
					if (position == picturePaths.size()) {
						HMApplication app = (HMApplication) getApplication();
						// When HMApplication.is23SDK is set, the storage permission is checked
						// before the picker opens.
						if (HMApplication.is23SDK)
							checkPermissionAndSelect();
						else
							openImageSelector();
					}
				}
			});
			// The badge deletes its picture and rebuilds the strip through notifyDataSetChanged.
			viewHolder.badge.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					int innderPosition = (Integer) v.getTag();
					if (picturePaths.size() == 1) {
						picturePaths.clear();
					} else
						picturePaths.remove(innderPosition);
					pictureAdapter.notifyDataSetChanged();
				}
			});

			return convertView;
		}
	}
	
	private class ViewHolder {
		public ImageView image;
		private BadgeView badge;
	}
	
	/**
	 * When the permission is missing, the picker opens later from onRequestPermissionsResult if
	 * the user grants it.
	 */
	private void checkPermissionAndSelect() {
		if (PermissionChecker.lacksWriteStoragePermission(this)) {
		ActivityCompat.requestPermissions(this,new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, REQUEST_STORAGE_PERMISSION);
		} else {
			openImageSelector();
		}
	}
	
	/**
	 * Passes the current list as default_list so earlier picks appear selected; the result then
	 * replaces picturePaths in onActivityResult.
	 */
	private void openImageSelector() {
		ImagePickerHelper.prepare(this);
		Intent intent = new Intent(this, MultiImageSelectorActivity.class);
		intent.putExtra("show_camera", true);
		intent.putExtra("max_select_count", maxSelectCount);
		intent.putExtra("select_count_mode", selectCountMode);
		if (picturePaths != null && picturePaths.size() > 0) {
			intent.putExtra("default_list", picturePaths);
		}
		startActivityForResult(intent, SELECT);
	}
	
	/**
	 * Only the first grant result is checked. A denial shows a toast and does not open the picker.
	 */
	@Override
	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
		super.onRequestPermissionsResult(requestCode, permissions, grantResults);
		switch (requestCode) {
		case REQUEST_STORAGE_PERMISSION:
			if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
				openImageSelector();
			} else {
				ToastUtil2.showToast(this, "请打开存储权限");
			}
		}
	}
	
}
