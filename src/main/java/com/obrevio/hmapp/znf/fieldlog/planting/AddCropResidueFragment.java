/*
 * Collects the orchard clean-up part of a planting record, sends it to the server and then, if
 * there are any, uploads photos for it. onCreateView inflates the layout, wires the click handlers
 * and fills the operation choices from the local code table. The three choice fields are filled
 * through action-sheet dialogs, and the save button runs submitRecord. A successful record reply
 * returns an Id, which goes to uploadImages when HMApplication.plantRecordList holds image paths,
 * and both paths end in showPickDialog. Leaving the flow is signalled by posting strings such as
 * "allBack" on the EventBus, and the loading dialog opened before the upload is closed in every
 * result branch.
 */
package com.obrevio.hmapp.znf.fieldlog.planting;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.flyco.dialog.listener.OnOperItemClickL;
import com.flyco.dialog.widget.ActionSheetDialog;
import com.obrevio.hmapp.R;
import com.obrevio.hmapp.znf.HMApplication;
import com.obrevio.hmapp.znf.data.DataAccessFactory;
import com.obrevio.hmapp.znf.data.FieldSysCodeDao;
import com.obrevio.hmapp.znf.entity.FieldSysCode;
import com.obrevio.hmapp.znf.util.AppSettings;
import com.obrevio.hmapp.znf.util.PlantingRecordUploader2;
import com.obrevio.hmapp.znf.util.Validator;
import com.obrevio.hmapp.znf.util.NetworkUtil2;
import com.obrevio.hmapp.znf.util.ErrorMessageHelper;
import com.obrevio.hmapp.znf.util.PrefsUtil;
import com.obrevio.hmapp.znf.util.ToastUtil2;
import com.obrevio.hmapp.znf.util.Encryptor;
import com.obrevio.hmapp.znf.util.DialogUtil;
import com.obrevio.hmapp.znf.util.ImageUploader;
import com.obrevio.hmapp.znf.fieldlog.modle.FieldBean;
import com.obrevio.hmapp.znf.fieldlog.modle.PlantingRecord;
import com.obrevio.hmapp.znf.fieldlog.view.MyPlantRecordingActivity;
import com.obrevio.hmapp.znf.fieldlog.view.MyShowWebViewActivity;
import com.obrevio.hmapp.znf.view.LoadingDialog;

import java.util.HashMap;
import java.util.List;

import org.json.JSONObject;

/**种植记录中果园清园信息的Fragment页面
 *
 *
 */
public class AddCropResidueFragment extends Fragment implements View.OnClickListener {

	private TextView operatingView;
	private RelativeLayout leftBackLayout,titleLayout;
	private TextView saveView;
	private TextView unusedTextView;
	private TextView previousView;
	private View rootView = null;
	private TextView dealWithView;
	private TextView clearUpView;
	private EditText medicineEdit;
	private EditText brandEdit;
	private LoadingDialog progressDialog;
	/**
	 * operatingOptions is filled by loadOperatingOptions, while the two yes/no arrays are fixed
	 * dialog items whose first entry is the one submitRecord maps to "1".
	 */
	private String[] operatingOptions,dealWithOptions={"是","否"},clearUpOptions={"是","否"};
	/**
	 * Maps each operation display name to its code id, so submitRecord can send the id that
	 * matches the text the user picked; if two rows share a name, only the last id is kept.
	 */
	private HashMap<String, String> codeIdMap;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		rootView = inflater.inflate(R.layout.fragment_add_cropnongshi_guoyuan, null);
		initViews();
		loadOperatingOptions();
		return rootView;
	}

	/**
	 * Reads every entry of code type "15" from the local DAO and builds the dialog items and the
	 * name-to-id map in the same order. For example, rows A (id 7) and B (id 9) give
	 * operatingOptions {A, B} and codeIdMap {A→7, B→9}, and an empty result gives an empty array,
	 * so the dialog shows no items.
	 */
	private void loadOperatingOptions() {
		FieldSysCodeDao dao= DataAccessFactory.getInstance().getFieldSysCodeDao(getActivity());
		codeIdMap=new HashMap<String, String>();
		List<FieldSysCode> sources=dao.selectorDataByCodeType("15");
		operatingOptions=new String[sources.size()];
		for (int i=0;i<sources.size();i++){
			operatingOptions[i]=sources.get(i).getCodeName();
			codeIdMap.put(sources.get(i).getCodeName(), sources.get(i).getId());
		}
	}

	private void initViews() {
		titleLayout = (RelativeLayout) rootView.findViewById(R.id.rl_cropnongshiguoyuan_title);
		leftBackLayout = (RelativeLayout) rootView.findViewById(R.id.rl_titleToLeft1);
		saveView = (TextView) rootView.findViewById(R.id.tv_addCropSave);
		previousView = (TextView) rootView.findViewById(R.id.tv_previous);
		dealWithView=(TextView)rootView.findViewById(R.id.tv_isGuoYuanDealWith);
		clearUpView=(TextView)rootView.findViewById(R.id.tv_isClearUp);
		operatingView=(TextView)rootView.findViewById(R.id.tv_operating);
		medicineEdit=(EditText)rootView.findViewById(R.id.et_clearMedicine);
		brandEdit=(EditText)rootView.findViewById(R.id.et_clearYuanBrands);
		
		dealWithView.setOnClickListener(this);
		clearUpView.setOnClickListener(this);
		operatingView.setOnClickListener(this);
		leftBackLayout.setOnClickListener(this);
		saveView.setOnClickListener(this);
		previousView.setOnClickListener(this);
		
		// The title bar colour comes from the stored skin setting and falls back to "#2DBE60";
		// Color.parseColor throws IllegalArgumentException on a value it cannot parse.
		String i= (String) AppSettings.getInstance().get("KEY_SKININFO_SHOWCOLOR", "#2DBE60");
		titleLayout.setBackground(new ColorDrawable(Color.parseColor(i)));

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.rl_titleToLeft1:
			// Asks for confirmation before discarding the record; only the positive button posts
			// "allBack", and otherwise nothing is posted.
			DialogUtil.showConfirmDialog(getActivity(), "你确定要放弃添加种植记录吗?", "提示", new DialogInterface.OnClickListener() {
				
				@Override
				public void onClick(DialogInterface arg0, int arg1) {
					de.greenrobot.event.EventBus.getDefault().post("allBack");
					arg0.dismiss();
					
				}
			});
			break;

		case R.id.tv_addCropSave:
			submitRecord();
			break;
			
		case R.id.tv_previous:
			// 返回上一级页面
			de.greenrobot.event.EventBus.getDefault().post("GuoYuan_back");
			break;
			
		case R.id.tv_isGuoYuanDealWith:
			showOptionDialog(dealWithOptions, dealWithView, "是否清理作物枝叶");
			break;
			
		case R.id.tv_isClearUp:
			showOptionDialog(clearUpOptions, clearUpView, "是否清园");
			break;
			
		case R.id.tv_operating:
			// operatingOptions is built in onCreateView, so it already exists when this click can
			// happen.
			showOptionDialog(operatingOptions, operatingView, "操作描述");
			break;
		}
	}

	/**
	 * Checks the two typed fields, converts the choice texts to flags, builds a PlantingRecord and
	 * uploads it through PlantingRecordUploader2.
	 */
	private void submitRecord() {
		String dealWithStr=dealWithView.getText().toString().trim();
		String clearUpStr=clearUpView.getText().toString().trim();
		String medicineStr=medicineEdit.getText().toString().trim();
		String operatingStr=operatingView.getText().toString().trim();
		String brandStr=brandEdit.getText().toString().trim();
		
		// Only the two typed fields are checked for special characters; if either check fails, a
		// toast is shown and nothing is sent.
		if (Validator.containsSpecialChar(medicineStr)){
			ToastUtil2.showToast(getActivity(), "您填写的有非法的字符");
		}else if (Validator.containsSpecialChar(brandStr)){
			ToastUtil2.showToast(getActivity(), "您填写的有非法的字符");
		}else{
			// Shown before the request starts; each reply branch below, or the image upload it
			// leads to, dismisses it.
			showProgress();	
			// Flag mapping: empty text stays "", the "是" item gives "1", and any other non-empty
			// text gives "0". For example, picking "否" gives "0", while never touching the field
			// leaves "".
			String isClearCropLeaf ="";				
			if (!TextUtils.isEmpty(dealWithStr)) {
				if (dealWithStr.equals("是")) {
					isClearCropLeaf = "1";
				} else {
					isClearCropLeaf = "0";
				}
			} 
			String isClearArea="";
			if(!TextUtils.isEmpty(clearUpStr)){
				if(clearUpStr.equals("是")){
					isClearArea="1";
				}else{
					isClearArea="0";
				}
			}
			
			final PlantingRecord data = new PlantingRecord();
			data.setGYIsClearCropLeaf(isClearCropLeaf);
			data.setGYIsClearArea(isClearArea);
			data.setGYClearMedicine(medicineStr);
			data.setGYClearDescriptionName(operatingStr);
			// If no operation was picked, or the text is not a name in the map, the lookup returns
			// null and null is set as the code.
			data.setGYClearDescriptionCode(codeIdMap.get(operatingStr));
			data.setGYClearProductName(brandStr);
			
			PlantingRecordUploader2.upload(getActivity(), data, new Response.Listener<String>() {
				
				@Override
				public void onResponse(String arg0) {
					try {
						// The reply is encrypted with the key stored under "num" and must be
						// decrypted before parsing. A decrypt or JSON failure closes the
						// progress dialog and shows an error message.
						String password = (String) PrefsUtil.get(getActivity(), "num", "");
						Encryptor encryptor = new Encryptor(password);
						String decode = encryptor.decrypt(arg0);
						JSONObject dataObject = new JSONObject(decode);
						String code = dataObject.getString("code");
						// A code of "0" means the record was saved, and the reply carries the new
						// record's Id, which is used to attach images.
						if (code.equals("0")) {
							String entityId = dataObject.getString("Id");
							// Images are sent only when the shared path list is non-empty;
							// otherwise the success prompt appears straight away.
							if (HMApplication.plantRecordList.size() > 0) {
								uploadImages(entityId, HMApplication.plantRecordList);
							}else{
								dismissProgress();
								showPickDialog("添加种植记录成功");
							}
						} else {
							dismissProgress();							
							// Non-zero codes go to ErrorMessageHelper together with a fallback
							// message.
							ErrorMessageHelper.showApiErrorCode(getActivity(), code, "网络不给力，请稍后再试！");
						}
					} catch (Exception e) {
						dismissProgress();
						e.printStackTrace();
						ToastUtil2.showToast(getActivity(), "网络不给力，请稍后再试！");
					}
				}
				
			}, new Response.ErrorListener() {

				@Override
				public void onErrorResponse(VolleyError arg0) {
					// Transport-level Volley failures end here, separate from server error codes,
					// which arrive in onResponse.
					dismissProgress();
					ToastUtil2.showNetworkError(getActivity());
				}
			});
		}
	}
	
	/**
	 * Shows the items in a titled action sheet and writes the chosen item's text into clickView,
	 * which is where submitRecord later reads the value. items and clickView are final so the
	 * listener can use them.
	 */
	private void showOptionDialog(final String[] items,final TextView clickView,String title) {
		final ActionSheetDialog dialog = new ActionSheetDialog(getActivity(), items, null);
		dialog.title(title).show();
		dialog.setOnOperItemClickL(new OnOperItemClickL() {

			@Override
			public void onOperItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
				String str = items[arg2];
				clickView.setText(str);
				dialog.cancel();
			}
		});
	}
	
	/**
	 * One dialog is created once and reused across submits; it is made non-cancelable so the user
	 * cannot dismiss it while the request runs.
	 */
	public void showProgress() {
		if (progressDialog == null) {
			progressDialog = new LoadingDialog(getActivity(), "正在添加,请稍后...");
		}
		progressDialog.setCancelable(false);
		progressDialog.setCanceledOnTouchOutside(false);
		progressDialog.show();
	}

	public void dismissProgress() {
		// The null and isShowing checks make a call with no dialog, or with one already closed, do
		// nothing.
		if (progressDialog != null && progressDialog.isShowing()) {
			progressDialog.dismiss();
		}
	}
	
	/**
	 * Asks whether the user wants to show their produce; the dialog cannot be cancelled, so the
	 * user must choose one of the two buttons.
	 */
	private void showPickDialog(String msg) {
		AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
		builder.setMessage("您是否要秀出您的农产品");
		builder.setTitle("提示");
		builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				// Without a network connection only a toast appears, and neither the page is
				// opened nor "allBack" posted.
				if (!NetworkUtil2.isNetworkConnected(getActivity())) {
					ToastUtil2.showToast(getActivity(), "请检查网络");
				} else {
					Intent intent=new Intent(getActivity(), MyShowWebViewActivity.class);
					// The crop id saved under "CROPID" is appended to the page address, which is
					// passed to the web view activity as "sendEntity".
					String str="https://app.example:6007/FieldLogShow/Index?CropId="+(String) PrefsUtil.get(getActivity(), "CROPID", "");
					intent.putExtra("sendEntity",str);
					startActivity(intent);
					de.greenrobot.event.EventBus.getDefault().post("allBack");
				}
			}
		});

		builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
				de.greenrobot.event.EventBus.getDefault().post("allBack");
				// Opens the planting record list only when HMApplication.isIntoMyFieldLogActivity
				// is false; the field details are rebuilt from preferences saved earlier under the
				// keys shown.
				if(!HMApplication.isIntoMyFieldLogActivity){
					//跳转到种植记录页面
					Intent intent = new Intent(getActivity(), MyPlantRecordingActivity.class);
					FieldBean sendEntity = new FieldBean();
					sendEntity.setCropId((String) PrefsUtil.get(getActivity(), "CROPID", ""));
					sendEntity.setFieldName((String) PrefsUtil.get(getActivity(), "FIELDNAME", ""));
					sendEntity.setFieldArea((String) PrefsUtil.get(getActivity(), "FIELDAREA", ""));
					sendEntity.setProvinceId((String) PrefsUtil.get(getActivity(), "PROVINCEID_FIELD", ""));
					sendEntity.setProvinceName((String) PrefsUtil.get(getActivity(), "PROVINCENAME", ""));
					sendEntity.setCityId((String) PrefsUtil.get(getActivity(), "CITYID_FIELD", ""));
					sendEntity.setCityName((String) PrefsUtil.get(getActivity(), "CITYNAME", ""));
					sendEntity.setCountyName((String) PrefsUtil.get(getActivity(), "COUNTYNAME", ""));
					sendEntity.setCountyId((String) PrefsUtil.get(getActivity(), "COUNTYID_FIELD", ""));
					sendEntity.setTownId((String) PrefsUtil.get(getActivity(), "TOWNID", ""));
					sendEntity.setTownName((String) PrefsUtil.get(getActivity(), "TOWNNAM", ""));
					sendEntity.setVillageId((String) PrefsUtil.get(getActivity(), "VILLAGEID", ""));
					sendEntity.setVillageName((String) PrefsUtil.get(getActivity(), "VILLAGENAME", ""));
					sendEntity.setTypeCode((String) PrefsUtil.get(getActivity(), "TYPECODE", ""));
					sendEntity.setId((String) PrefsUtil.get(getActivity(), "FIELDID", ""));
					intent.putExtra("sendEntity", sendEntity);
					startActivity(intent);
				}
			}
		});

		builder.setCancelable(false);
		builder.show();
	}
	
	/**
	 * Uploads the image paths against the new record id with the fixed labels "CropRecord" and
	 * "Carousel"; the reply is decrypted with the same "num" key as the record reply.
	 */
	private void uploadImages(String plantRecordId, List<String> paths) {
		ImageUploader.upload(getActivity(), plantRecordId, "CropRecord", "Carousel", paths, new org.xutils.common.Callback.CommonCallback<String>() {

			@Override
			public void onCancelled(org.xutils.common.Callback.CancelledException arg0) {
				// A cancelled upload only closes the loading dialog, with no message and no
				// prompt.
				dismissProgress();
			}

			@Override
			public void onError(Throwable arg0, boolean arg1) {
				dismissProgress();
				ToastUtil2.showNetworkError(getActivity());
			}

			@Override
			public void onFinished() {

			}

			@Override
			public void onSuccess(String arg0) {
				try {
					String password = (String) PrefsUtil.get(getActivity(), "num", "");
					Encryptor encryptor = new Encryptor(password);
					String decode = encryptor.decrypt(arg0);
					JSONObject object = new JSONObject(decode);
					String code = object.getString("code");
					// Only a "0" code leads to the success prompt, as in the record reply.
					if (code.equals("0")) {
						dismissProgress();
						showPickDialog("添加种植记录成功");
					} else {
						dismissProgress();
						ErrorMessageHelper.showApiErrorCode(getActivity(), code, "网络不给力，请稍后再试！");
					}
				} catch (Exception e) {
					// A decrypt or parse failure here only closes the dialog; unlike the record
					// reply in submitRecord, no toast is shown.
					e.printStackTrace();
					dismissProgress();
				}
			}
		});

	}

	
}
