/*
 * Builds the screen for adding a pesticide application record to a planting log. It fills two
 * pickers from the local code dictionary, collects form input and up to six picked photos, then
 * uploads the record. Saving runs a chain of server calls: the record upload returns an id, then
 * the picked photos are uploaded against it, then any paths in HMApplication.plantRecordList are
 * uploaded as carousel images. Each reply is decrypted with the key stored under "num". One
 * loading dialog spans the whole chain and is hidden by whichever step ends it, after which a
 * dialog offers to show the produce or return to the field log. Photo paths live in photoPaths,
 * which the picker result, the grid adapter and the upload step all share.
 */
package com.obrevio.hmapp.znf.fieldlog.planting;

import android.Manifest;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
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
import com.obrevio.hmapp.znf.HMApplication;
import com.obrevio.hmapp.znf.data.DataAccessFactory;
import com.obrevio.hmapp.znf.data.FieldSysCodeDao;
import com.obrevio.hmapp.znf.entity.FieldSysCode;
import com.obrevio.hmapp.znf.util.AesCipher;
import com.obrevio.hmapp.znf.util.AppSettings;
import com.obrevio.hmapp.znf.util.DialogUtil;
import com.obrevio.hmapp.znf.util.ErrorMessageHelper;
import com.obrevio.hmapp.znf.util.ImageLoader2;
import com.obrevio.hmapp.znf.util.ImagePickerHelper;
import com.obrevio.hmapp.znf.util.ImageUploader;
import com.obrevio.hmapp.znf.util.NetworkUtil2;
import com.obrevio.hmapp.znf.util.PermissionChecker;
import com.obrevio.hmapp.znf.util.PlantingRecordUploader2;
import com.obrevio.hmapp.znf.util.PrefsUtil;
import com.obrevio.hmapp.znf.util.ToastUtil2;
import com.obrevio.hmapp.znf.util.Validator;
import com.obrevio.hmapp.znf.fieldlog.modle.FieldBean;
import com.obrevio.hmapp.znf.fieldlog.modle.PlantingRecord;
import com.obrevio.hmapp.znf.fieldlog.view.MyPlantRecordingActivity;
import com.obrevio.hmapp.znf.fieldlog.view.MyShowWebViewActivity;
import com.obrevio.hmapp.znf.view.FieldGridView;
import com.obrevio.hmapp.znf.view.LoadingDialog;
import com.readystatesoftware.viewbadger.BadgeView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import me.nereo.multi_image_selector.MultiImageSelectorActivity;

import org.json.JSONObject;

/**
 * 功能：新增种植记录 --> 施药记录
 * 
 */
public class AddMedicineRecordFragment extends Fragment implements
		OnClickListener {

	private View rootView;
	private RelativeLayout backLayout;
	private RelativeLayout titleBar;
	private TextView saveButton,backButton, timeText,growthPeriodText,methodText,instrumentText,titleView;
	private EditText factoryEdit,nameEdit,amountEdit,timesEdit,costEdit;
	/**
	 * Display names for the two pickers, filled by loadSysCodes in dictionary order;
	 * showPickerDialog writes the chosen element into the matching TextView.
	 */
	private String[] methodNames, instrumentNames;
	/**
	 * Maps each display name to its dictionary id so savePlantRecord can turn the chosen text back
	 * into a code; if two entries share a name, the later id overwrites the earlier one.
	 */
	private HashMap<String, String> methodIdMap,instrumentIdMap;
	private LoadingDialog loadingDialog;
	private FieldGridView photoGrid;// 设置九宫格
	/**
	 * Replaced wholesale by the picker result, read by PhotoGridAdapter on every redraw, and
	 * passed to uploadPhotos on save.
	 */
	private ArrayList<String> photoPaths;// 存放选中照片地址
	private PhotoGridAdapter photoAdapter;
	/**
	 * onRequestPermissionsResult and onActivityResult switch on these two request codes to tell
	 * the storage prompt apart from the picker result.
	 */
	public static final int REQUEST_CODE_STORAGE_PERMISSION = 10;// 请求权限码
	private static final int REQUEST_CODE_PICK_IMAGE = 2;// 选择图片

	// 图片多选表示
	int selectCountMode = 1;
	/**
	 * The grid hides its add cell only when exactly 6 paths are held, so this limit and that check
	 * in PhotoGridAdapter.getCount must change together.
	 */
	int maxSelectCount = 6;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		rootView = inflater.inflate(R.layout.fragment_add_cropnongshi_medicine, null);

		// Order matters: initViews binds photoGrid and the text views, loadSysCodes fills the
		// picker arrays before any click can use them, and initPhotoGrid needs photoGrid already
		// bound.
		initViews();// 初始化控件
		loadSysCodes();// 获取数据字典
		initPhotoGrid();
		return rootView;
	}

	private void loadSysCodes() {
		// Reads both pickers' options synchronously from the local dictionary; an empty result
		// gives a zero-length array and an empty picker.
		FieldSysCodeDao dao = DataAccessFactory.getInstance().createFieldSysCodeDao(getActivity());
		// 数据字典获取-->获取施药器械(13)
		instrumentIdMap = new HashMap<String, String>();
		List<FieldSysCode> instrumentCodes = dao.selectorDataByCodeType("13");
		instrumentNames = new String[instrumentCodes.size()];
		for (int i = 0; i < instrumentCodes.size(); i++) {
			instrumentNames[i] = instrumentCodes.get(i).getCodeName();
			instrumentIdMap.put(instrumentCodes.get(i).getCodeName(), instrumentCodes.get(i).getId());
		}
		// 数据字典获取-->获取施药方式(12)
		methodIdMap = new HashMap<String, String>();
		List<FieldSysCode> methodCodes = dao.selectorDataByCodeType("12");
		methodNames = new String[methodCodes.size()];
		for (int i = 0; i < methodCodes.size(); i++) {
			methodNames[i] = methodCodes.get(i).getCodeName();
			methodIdMap.put(methodCodes.get(i).getCodeName(), methodCodes.get(i).getId());
		}
	}

	private void initViews() {
		// 设置标题背景
		titleBar=(RelativeLayout) rootView.findViewById(R.id.rl_cropnongshimedicine_title);
		backLayout = (RelativeLayout) rootView.findViewById(R.id.rl_titleToLeft1);
		saveButton = (TextView) rootView.findViewById(R.id.tv_addCropSave);
		backLayout.setOnClickListener(this);
		backButton = (TextView) rootView.findViewById(R.id.tv_previous);

		factoryEdit = (EditText) rootView.findViewById(R.id.et_medicineFactory);
		timeText = (TextView) rootView.findViewById(R.id.tv_medicineTime);

		growthPeriodText = (TextView) rootView.findViewById(R.id.tv_growthPeriod);
	
		nameEdit = (EditText) rootView.findViewById(R.id.et_medicineName);
		amountEdit = (EditText) rootView.findViewById(R.id.et_medicineAmount);	
		timesEdit = (EditText) rootView.findViewById(R.id.et_multiple);
		methodText = (TextView) rootView.findViewById(R.id.tv_setMethod);
		instrumentText = (TextView) rootView.findViewById(R.id.tv_medicineInstrument);
		photoGrid = (FieldGridView) rootView.findViewById(R.id.gv_addPhoto);
		costEdit = (EditText) rootView.findViewById(R.id.et_medicineCost);

		// 设置监听
		methodText.setOnClickListener(this);
		instrumentText.setOnClickListener(this);
		saveButton.setOnClickListener(this);
		backButton.setOnClickListener(this);
		timeText.setOnClickListener(this);

		// The growth period comes from the preference saved earlier and has no listener here;
		// savePlantRecord sends this text as the name with an empty code.
		growthPeriodText.setText((String) PrefsUtil.getPref( getActivity(),"GROWCYCLENAME", ""));
		// 设置标题背景
		String backgroundColor = (String) AppSettings.getInstance()
				.getPreference("KEY_SKININFO_SHOWCOLOR", "#2DBE60");
		// Color.parseColor throws IllegalArgumentException if the stored skin value is not a valid
		// color string, which would stop view creation.
		titleBar.setBackground(new ColorDrawable(
				Color.parseColor(backgroundColor)));
	}

	@Override
	public void onClick(View v) {
		// Dispatches every click registered in initViews; both back paths only post a string event
		// on the default EventBus, so the receiving subscriber decides what to close.
		switch (v.getId()) {
		case R.id.rl_titleToLeft1:// 返回
			DialogUtil.showConfirmDialog(getActivity(),
					 "你确定要放弃添加种植记录吗?",
					"提示", new DialogInterface.OnClickListener() {

						@Override
						public void onClick(DialogInterface dialog, int which) {
							// Posted only from this confirm listener, so the form stays open
							// unless the user confirms.
							de.greenrobot.event.EventBus.getDefault().post("allBack");
							dialog.dismiss();
						}
					});
			break;
		case R.id.tv_addCropSave:// 保存
			savePlantRecord();
			break;

		case R.id.tv_setMethod:// 施药方式
			// Passes the array filled by loadSysCodes; the chosen name, not the id, is written to
			// the view and mapped back to a code on save.
			showPickerDialog(methodNames, methodText, "施药方式");
			break;
		case R.id.tv_medicineInstrument:// 选择施药器械
			showPickerDialog(instrumentNames, instrumentText, "施药器材");
			break;
		case R.id.tv_medicineTime:// 选择时间
			// 选择日期
			DialogUtil.showDatePicker(getActivity(),
					new DatePickerDialog.OnDateSetListener() {

						@Override
						public void onDateSet(DatePicker view, int year,
								int monthOfYear, int dayOfMonth) {
							String m = "";
							String d = "";
							// DatePicker months are zero-based, so 1 is added before padding;
							// month index 2 and day 5 give the suffix -03-05 after the year,
							// forming a yyyy-MM-dd string.
							if ((monthOfYear + 1) <= 9) {
								m = "0"
										+ String.valueOf(monthOfYear
												+ 1);
							} else {
								m = String.valueOf(monthOfYear
										+ 1);
							}

							if (dayOfMonth <= 9) {
								d = "0" + String.valueOf(dayOfMonth);
							} else {
								d = String.valueOf(dayOfMonth);
							}
							
							String selectedTime = year + "-" + m + "-"
									+ d;
							timeText.setText(selectedTime);
						}
					});

			break;
		case R.id.tv_previous:// 文本返回
			// Posts a different event from the title-bar back and asks for no confirmation.
			de.greenrobot.event.EventBus.getDefault().post("Medicine_back");
			break;
		}
	}

	/**
	 * Reads every field as trimmed text, validates it, builds a PlantingRecord and starts the
	 * upload chain.
	 */
	private void savePlantRecord() {
		String factory = factoryEdit.getText().toString().trim();
		String time = timeText.getText().toString().trim();
        String growthPeriod =growthPeriodText.getText().toString().trim();
		String name = nameEdit.getText().toString().trim();
		String amount = amountEdit.getText().toString().trim();
		String times = timesEdit.getText().toString().trim();
		String method = methodText.getText().toString().trim();
		String instrument = instrumentText.getText().toString().trim();
		String cost = costEdit.getText().toString().trim();
		// Only the medicine name is required; factory, name, times and cost are screened by
		// Validator.containsSpecialChar, and the first failing check shows its toast and returns
		// before anything is sent.
		if (TextUtils.isEmpty(name)) {
			ToastUtil2.showToast(getActivity(), "填写不能为空!");
			return;
		} else if(Validator.containsSpecialChar(factory)){
			ToastUtil2.showToast(getActivity(),  "您填写的含有非法字符");
			return;
		} else if (Validator.containsSpecialChar(name)) {
			ToastUtil2.showToast(getActivity(),  "您填写的含有非法字符");
			return;
		}else if(Validator.containsSpecialChar(times)){
			ToastUtil2.showToast(getActivity(),  "您填写的含有非法字符");
			return;
		}else if(Validator.containsSpecialChar(cost)){
			ToastUtil2.showToast(getActivity(),  "您填写的含有非法字符");
			return;
		}		
		// Shown only after validation passes; from here every outcome of the upload chain must
		// reach hideLoading, since the user cannot cancel the dialog.
		showLoading();

		// 创建种植记录实体
		PlantingRecord record = new PlantingRecord();
		record.setSYMedicineFactory(factory);//factoryEdit
		record.setSYTime(time);
		record.setSYBearTimeCode("");
		record.setSYBearTimeName(growthPeriod);//growthPeriodText
		record.setSYMedicineName(name);
		record.setSYDosageML(amount);
		record.setSYDosageTimes(times);
		// Looks up the id for the displayed name; if the text was never picked or matches no
		// loaded name, the map yields null.
		record.setSYPharmacyMethodCode(methodIdMap.get(method));
		record.setSYPharmacyMethodName(method);
		record.setSYPharmacyToolName(instrument);
		record.setSYPharmacyToolCode(instrumentIdMap.get(instrument));
		record.setSYPharmacyCost(cost);

		// 将实体对象上传到服务器
		PlantingRecordUploader2.uploadPlantingRecord(getActivity(), record,
				new Response.Listener<String>() {
					@Override
					public void onResponse(String response) {
						
						  // The response is encrypted with a key stored under "num"; it is
						  // decrypted before the JSON is read. Any decrypt or parse failure
						  // hides the loader and shows a message.
						  try {
						  	    String num = (String) PrefsUtil.getPref(getActivity(), "num", "");
						        AesCipher ac = new AesCipher(num);
						        String string = ac.decrypt(response);
						  		JSONObject result = new JSONObject(string);
						  		String code=result.getString("code");
						  		// Code "0" means success and carries the new record id, which
						  		// every photo upload needs; any other code is handed to
						  		// ErrorMessageHelper.
						  		if(code.equals("0")){// 成功
						  			// The next step depends on what is pending: the picked photos
						  			// first, else the carousel images from
						  			// HMApplication.plantRecordList, else finish here by hiding
						  			// the loader and asking about export.
						  			String recordId = result.getString("Id");// 种植记录id
						  			// 检查是否有图片要上传
									if (photoPaths.size() > 0) {
										uploadPhotos(recordId, photoPaths);
									}else {
										if (HMApplication.plantRecordList.size() > 0) {
											uploadCarouselPhotos(recordId,HMApplication.plantRecordList);
										} else {
											hideLoading();
											showExportDialog("添加种植记录成功");
										}
									} 
						  	}else {
						  		hideLoading();
								ErrorMessageHelper.showApiErrorCode(getActivity(),code,"网络不给力，请稍后再试！");
							}					  				      
						  }catch (Exception e) {
							  hideLoading();
							  ToastUtil2.showToast(getActivity(), "网络不给力，请稍后再试！");
							  e.printStackTrace();
						 }
					}
				}, new Response.ErrorListener() {
					@Override
					public void onErrorResponse(VolleyError error) {
						// Transport failure, so no decryption is attempted; only the loader and a
						// network toast are handled.
						hideLoading();
						ToastUtil2.showNetworkError(getActivity());
					}
				});
	}

	private void showPickerDialog(final String[] list, final TextView target,
			String title) {
		    // Builds a fresh action sheet on each click; the clicked position indexes the same
		    // array that was shown, so the written text is one of the loaded dictionary names.
		    final com.flyco.dialog.widget.ActionSheetDialog dialog = new com.flyco.dialog.widget.ActionSheetDialog(getActivity(), list, null);	
	        dialog.title(title).show();
	        dialog.setOnOperItemClickL(new com.flyco.dialog.listener.OnOperItemClickL() {
            @Override
            public void onOperItemClick(AdapterView<?> parent, View view,int position, long id) {
                target.setText(list[position]);
                dialog.cancel();
            }
        });

	}

	// 初始化照片九宫格
	private void initPhotoGrid() {
		// Starts empty so the adapter shows only the add cell until photos are picked.
		photoPaths = new ArrayList<String>();// 存放选中的图片地址集
		photoGrid.setAdapter(photoAdapter = new PhotoGridAdapter());// 添加适配器
	}

	// 请求Android6.0中的读写SD卡权限
	private void requestStoragePermission() {
		// 检查权限
		if (PermissionChecker.lacksWriteStoragePermission(getActivity())) {
			// This is the fragment's own requestPermissions, so the answer arrives in this
			// fragment's onRequestPermissionsResult, which opens the picker if access is granted.
			requestPermissions(new String[] {
					Manifest.permission.WRITE_EXTERNAL_STORAGE,
					}, REQUEST_CODE_STORAGE_PERMISSION);
		} else {
			Log.i("判断3步", "这是第三步");
			openImagePicker();
		}
	}

	// 打开图库多选
	private void openImagePicker() {
		ImagePickerHelper.prepare(getActivity());
		Intent intent = new Intent(getActivity(),MultiImageSelectorActivity.class);
		// 是否显示拍摄图片
		intent.putExtra("show_camera", true);
		// 最大可选择图片数量
		intent.putExtra("max_select_count",maxSelectCount);
		// 选择模式
		intent.putExtra("select_count_mode",
				selectCountMode);
		// 默认选择
		if (photoPaths != null && photoPaths.size() > 0) {
			// Preselects the current photos; because the picker result replaces photoPaths
			// wholesale, earlier choices survive only if they stay selected.
			intent.putExtra("default_list", photoPaths);
		}
		startActivityForResult(intent, REQUEST_CODE_PICK_IMAGE);
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		switch (requestCode) {
		// Other result codes, such as the user backing out, keep the current list; the adapter
		// reads the photoPaths field on each call, so assigning the new list and notifying is
		// enough to redraw.
		case REQUEST_CODE_PICK_IMAGE:
			// 判断返回的结果是否成功
			if (resultCode == getActivity().RESULT_OK) {
				// 获取返回的图片列表
				photoPaths = data.getStringArrayListExtra("select_result");
				// 刷新图片列表显示
				photoAdapter.notifyDataSetChanged();
			}
			break;
		}
	}

	@Override
	public void onRequestPermissionsResult(int requestCode,
			String[] permissions, int[] grantResults) {
		super.onRequestPermissionsResult(requestCode, permissions, grantResults);

		switch (requestCode) {
		case REQUEST_CODE_STORAGE_PERMISSION:
			// Only one permission was requested, so the first grant result alone decides.
			if (grantResults.length > 0
					&& grantResults[0] == PackageManager.PERMISSION_GRANTED) {
				openImagePicker();
			} else {
				ToastUtil2.showToast(getActivity(), "请打开存储权限");
			}
			break;
		}
	}

	/**
	 * 功能：显示进度条
	 */
	public void showLoading() {
		// Created once and reused across saves; it cannot be cancelled by back or outside taps, so
		// only hideLoading removes it.
		if (loadingDialog == null) {
			loadingDialog = new LoadingDialog(getActivity(), "正在添加,请稍后...");
		}
		loadingDialog.setCancelable(false);
		loadingDialog.setCanceledOnTouchOutside(false);
		loadingDialog.show();
	}

	/**
	 * 功能：隐藏进度条
	 */
	public void hideLoading() {
		// Checks for null and showing state so every branch of the upload chain can call it
		// without tracking whether the dialog is up.
		if (loadingDialog != null && loadingDialog.isShowing()) {
			loadingDialog.dismiss();
		}
	}
	/**
	 * 提示是否秀出农产品
	 */
	private void showExportDialog(final String message) {
		// setCancelable(false) below forces a choice; both buttons post "allBack", except when the
		// network check fails on confirm.
		AlertDialog.Builder builder3 = new AlertDialog.Builder(getActivity());
		builder3.setMessage("您是否要秀出您的农产品");
		builder3.setTitle("提示");
		builder3.setPositiveButton("确定",new DialogInterface.OnClickListener() {
		    @Override
			public void onClick(DialogInterface dialog,int which) {
				          // With no network, only the toast is shown and no event is posted; the
				          // standard button handling still closes the dialog.
				          if (!NetworkUtil2.isNetworkAvailable(getActivity())) {
					          ToastUtil2.showToast(getActivity(), "请检查网络");						  
				       } else {		
					         Intent intent = new Intent(getActivity(),MyShowWebViewActivity.class);
							 // The crop id saved under CROPID is appended as the query value that
							 // picks which produce page opens.
							 intent.putExtra("sendEntity","https://fieldlog.example:6007/FieldLogShow/Index?CropId="
										+ (String) PrefsUtil.getPref(getActivity(), "CROPID", ""));
						    startActivity(intent);
						    de.greenrobot.event.EventBus.getDefault().post("allBack");
						    }						 
			        }
			 });

		builder3.setNegativeButton("取消", new DialogInterface.OnClickListener() {
            @Override
			public void onClick(DialogInterface dialog, int which) {
                     dialog.dismiss();
			         de.greenrobot.event.EventBus.getDefault().post("allBack");
                     // Opens the field log screen only when the application flag says it is not
                     // already entered; the FieldBean is rebuilt entirely from preferences saved
                     // for the current field, each defaulting to an empty string.
                     if (!HMApplication.isIntoMyFieldLogActivity) {
			    	         Intent intentMyFieldLogActivity =new Intent(getActivity(), MyPlantRecordingActivity.class);
			    	         FieldBean myeEntity = new FieldBean();			    	        
			    	         myeEntity.setCropId((String) PrefsUtil.getPref(getActivity(), "CROPID", ""));
			    	         myeEntity.setFieldName((String) PrefsUtil.getPref(getActivity(), "FIELDNAME", ""));
							 myeEntity.setFieldArea((String) PrefsUtil.getPref(getActivity(), "FIELDAREA", ""));
							 myeEntity.setProvinceId((String) PrefsUtil.getPref(getActivity(), "PROVINCEID_FIELD", ""));// 省
							 myeEntity.setProvinceName((String) PrefsUtil.getPref(getActivity(), "PROVINCENAME", ""));
							 myeEntity.setCityId((String) PrefsUtil.getPref(getActivity(), "CITYID_FIELD", ""));// 市
							 myeEntity.setCityName((String) PrefsUtil.getPref(getActivity(), "CITYNAME", ""));							 
							 myeEntity.setCountyName((String) PrefsUtil.getPref(getActivity(), "COUNTYNAME", ""));// 区
							 myeEntity.setCountyId((String) PrefsUtil.getPref(getActivity(), "COUNTYID_FIELD", "")); 
							 myeEntity.setTownId((String) PrefsUtil.getPref(getActivity(), "TOWNID", ""));// 镇iD
							 myeEntity.setTownName((String) PrefsUtil.getPref(getActivity(), "TOWNNAM", ""));
							 myeEntity.setVillageId((String) PrefsUtil.getPref(getActivity(), "VILLAGEID", ""));// 村iD
							 myeEntity.setVillageName((String) PrefsUtil.getPref(getActivity(), "VILLAGENAME", ""));
							 myeEntity.setTypeCode((String) PrefsUtil.getPref(getActivity(), "TYPECODE", ""));
							 myeEntity.setId((String) PrefsUtil.getPref(getActivity(), "FIELDID", ""));
							 intentMyFieldLogActivity.putExtra("sendEntity", myeEntity);
							 startActivity(intentMyFieldLogActivity);
		                 }
			         	}
			        });
				builder3.setCancelable(false);
			    builder3.show();
	}
	
	/**
	 * 上传多个图片
	 * @param recordId  上传图片对应的种植记录Id          
	 * @param imagePaths 要上传的图片
	 */
	private void uploadPhotos(final String recordId, List<String> imagePaths) {
		  // Uploads the picked photos under the record id with category "CropRecord" and kind
		  // "Show"; a decrypted code "0" continues to the carousel step or finishes the chain.
		  ImageUploader.uploadImages(getActivity(),
			                recordId,// 种植记录Id
		                    "CropRecord",
		                    "Show",
		                    imagePaths,
		                     new org.xutils.common.Callback.CommonCallback() {
			                         @Override
			                         public void onSuccess(Object response) {
				              
				              try {
				  	               	  String num = (String) PrefsUtil.getPref(getActivity(), "num", "");
				                      AesCipher ac = new AesCipher(num);
						              String json = ac.decrypt((String)response);
					                  JSONObject result = new JSONObject(json);
						              String code=result.getString("code");
						              if(code.equals("0")){// 成功
										 if (HMApplication.plantRecordList.size() > 0) {
											 uploadCarouselPhotos(recordId, HMApplication.plantRecordList);
								           } else {
											 hideLoading();
											 showExportDialog("添加种植记录成功");
										       }
						             }else {
						            	 hideLoading();
										 ErrorMessageHelper.showApiErrorCode(getActivity(),code,"网络不给力，请稍后再试！");
									 }
						
					             } catch (Exception e) {
				  	            	  // A decrypt or parse failure here hides the loader and logs
				  	            	  // the trace, without the toast the record step shows.
				  	            	  e.printStackTrace();
				  	            	  hideLoading();
					             }
				            }

	   			               // Upload errors hide the loader and show a message, cancels only hide
	   			               // it; the record itself is already saved on the server.
	   			               @Override
				               public void onError(Throwable ex, boolean isOnCallback) {
				            	 hideLoading();
				            	 ToastUtil2.showNetworkError(getActivity());
	  				          }

			                 	@Override
			                 	public void onCancelled(org.xutils.common.Callback.CancelledException cex) {
			                 		hideLoading();
			                 	}

				            	@Override
				            	public void onFinished() {
					      
				                } });
	}


	 /**
		 * 上传用于图片轮播的图片
		 * 
		 * @param recordId
		 *            上传图片对应的种植记录Id
		 * @param list
		 *            要上传的图片
		 */
		private void uploadCarouselPhotos(String recordId, List<String> list) {
			// Last step of the chain: uploads the shared carousel list under the same record id
			// with kind "Carousel", and on code "0" ends with the export dialog.
			ImageUploader.uploadImages(getActivity(), recordId,
					"CropRecord", "Carousel", list,
					new org.xutils.common.Callback.CommonCallback() {
				@Override
				public void onSuccess(Object response) {		
					  try {
		  	            	  String num = (String) PrefsUtil.getPref(getActivity(), "num", "");
		                      AesCipher ac = new AesCipher(num);
				              String json = ac.decrypt((String)response);
				              JSONObject result = new JSONObject(json);
				              String code=result.getString("code");
				              if(code.equals("0")){// 成功
								    hideLoading();										   
									showExportDialog("添加种植记录成功");				            	 
						      }else {
						    	    hideLoading();
						    	    ErrorMessageHelper.showApiErrorCode(getActivity(),code,"网络不给力，请稍后再试！");							
						      }				
					    } catch (Exception e) {
		  	            	  e.printStackTrace();
		  	            	  hideLoading();	
					    }										  
				   }

				@Override
				public void onError(Throwable ex, boolean isOnCallback) {	
					hideLoading();	
					ToastUtil2.showNetworkError(getActivity());
				}

				@Override
				public void onCancelled(org.xutils.common.Callback.CancelledException cex) {
					hideLoading();
				}

				@Override
				public void onFinished() {
				}
					});
		}

	// 照片九宫格适配器
	private class PhotoGridAdapter extends BaseAdapter {
        @Override
		public int getCount() {
			// Keeps one extra cell for the add button until six photos are held: 0 paths give 1
			// cell, 3 give 4, and 6 give 6 with no add cell.
			return photoPaths.size() != 6 ? (photoPaths.size() + 1) : 6;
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
		public View getView(final int position, View convertView,ViewGroup parent) {
			ViewHolder holder = null;
			if (null==holder) {
				convertView = LayoutInflater.from(getActivity()).inflate(R.layout.item_field_gridview, null);
				holder = new ViewHolder();
				holder.photoImage = (ImageView)convertView.findViewById(R.id.item_releaseQuestion);
				holder.badge = new BadgeView(getActivity(),holder.photoImage);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder)convertView.getTag();			
			}
			// The position is stored on both the image and the badge so their click listeners can
			// read which cell was tapped.
			holder.photoImage.setTag(R.id.item_releaseQuestion,position);
			holder.badge.setTag(position);
			
			// The cell right after the last photo is the add button, so it shows a fixed image and
			// hides the delete badge.
			if (position == photoPaths.size()) {
				holder.photoImage.setImageBitmap(BitmapFactory.decodeResource(getResources(),R.drawable.add_photo));
				holder.badge.hide();
				if (position == 6) {
					holder.photoImage.setVisibility(View.GONE);
				}
			} else {
				ImageLoader2.loadUrlImage(photoPaths.get(position),holder.photoImage);
				// 设置照片右上角的删除图标
				holder.badge.setBackgroundResource(R.mipmap.ic_delete);
				holder.badge.show();				
			}

			holder.photoImage.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					int currentPosition = (Integer) v
							.getTag(R.id.item_releaseQuestion);
					// Taps on photo cells do nothing; only the add cell opens the picker, asking
					// for storage permission first when the application's is23SDK flag is set.
					if (currentPosition == photoPaths.size()) {
						HMApplication application=(HMApplication) getActivity().getApplication();
						if (application.is23SDK) {
							requestStoragePermission();// 动态请求读写权限
						} else {
							openImagePicker();// 直接打开图库
						}
					}
				}
			});

			holder.badge.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					int currentPosition = (Integer) v.getTag();
					// The tag unboxes to an int, so remove deletes by index, not by value; with
					// one photo the list is simply cleared, and the redraw reassigns positions.
					if(photoPaths.size()==1){
						photoPaths.clear();
					}else {
						photoPaths.remove(currentPosition);
					}					
					photoAdapter.notifyDataSetChanged();
					};
					});

			return convertView;
		}
	}

	// ViewHolder类
	private class ViewHolder {
		/**
		 * The cell's delete badge, attached to photoImage and kept with it in the ViewHolder
		 * stored as the cell view's tag.
		 */
		private BadgeView badge;
		public ImageView photoImage;
	}
}
