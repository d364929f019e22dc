/*
 * Shows one field's planting records: a header with the field's name, address, crop name and area
 * sits above a paged list of crop records, with pull-to-refresh and load-more. `onFirstResume`
 * reads the `FieldBean` extra, builds the header and, when the bean has a crop id, starts two
 * requests: `loadRecordList` for the first page and `requestCropInfo` for the crop details. Every
 * request is built the same way: a payload carrying the member id and a signature over its data
 * and a timestamp, wrapped with that timestamp, serialized to JSON, encrypted with a fresh
 * random-digit `AesCipher`, and sent as parameter "A" with the key's letter form appended. Each
 * response is decrypted with the cipher stored for that request type, and its "code" of "0" means
 * success. `pageIndex` is shared by refresh, load-more, restart and record deletion.
 */
package com.obrevio.hmapp.znf.fieldlog.view;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.obrevio.hmapp.R;
import com.obrevio.hmapp.sdklibrary.util.GsonUtil;
import com.obrevio.hmapp.znf.BaseFragmentActivity;
import com.obrevio.hmapp.znf.fieldlog.adapter.FieldLogAdapter;
import com.obrevio.hmapp.znf.fieldlog.modle.DeleteField_vegetable;
import com.obrevio.hmapp.znf.fieldlog.modle.DeleteField_vegetable_father;
import com.obrevio.hmapp.znf.fieldlog.modle.FieldBean;
import com.obrevio.hmapp.znf.fieldlog.modle.FieldOfCroRecord;
import com.obrevio.hmapp.znf.fieldlog.modle.FieldOfCropRecordList;
import com.obrevio.hmapp.znf.fieldlog.modle.RecordList;
import com.obrevio.hmapp.znf.fieldlog.modle.RecordList_father;
import com.obrevio.hmapp.znf.fieldlog.modle.ShowCropBean;
import com.obrevio.hmapp.znf.fieldlog.modle.ShowFieldData;
import com.obrevio.hmapp.znf.fieldlog.modle.ShowFieldData_father;
import com.obrevio.hmapp.znf.util.AesCipher;
import com.obrevio.hmapp.znf.util.AppSettings;
import com.obrevio.hmapp.znf.util.DateFormatter;
import com.obrevio.hmapp.znf.util.DateUtil;
import com.obrevio.hmapp.znf.util.DialogUtil;
import com.obrevio.hmapp.znf.util.DimenUtil;
import com.obrevio.hmapp.znf.util.ErrorMessageHelper;
import com.obrevio.hmapp.znf.util.HttpUtil;
import com.obrevio.hmapp.znf.util.NetworkUtil2;
import com.obrevio.hmapp.znf.util.PrefsUtil;
import com.obrevio.hmapp.znf.util.SignUtil;
import com.obrevio.hmapp.znf.util.ToastUtil2;
import com.obrevio.hmapp.znf.view.ActionPopup;
import com.obrevio.hmapp.znf.view.ConfirmDialog;
import com.obrevio.hmapp.znf.view.XListView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.xutils.view.annotation.ViewInject;
import org.json.JSONObject;

public class MyPlantRecordingActivity extends BaseFragmentActivity implements View.OnClickListener, AdapterView.OnItemClickListener, XListView.XListViewListener {
	/**
	 * One cipher per request type, kept in a field so the response callback can decrypt with the
	 * same key the request was encrypted with; each new call of that type replaces it.
	 */
	private AesCipher recordCipher,cropInfoCipher,deleteFieldCipher,deleteRecordCipher,deleteCropCipher;
	private FieldBean fieldBean;
	private ImageView fieldMenuButton, cropMenuButton;
	private LinearLayout addressLayout2;
	@ViewInject(value = R.id.ll_myFieldJiLu)
	private LinearLayout recordLayout;
	private FieldLogAdapter recordAdapter;
	/**
	 * Backing list of the adapter; it is cleared and refilled in place by `loadRecordList`, so the
	 * adapter's reference must stay the same object.
	 */
	private List<FieldOfCropRecordList> recordList;
	@ViewInject(value = R.id.rLayout_titleBar)
	private RelativeLayout titleBar;
	@ViewInject(value = R.id.tv_goSeeFieldLog)
	private TextView seeLogText;
	@ViewInject(value = R.id.tv_goSeeFieldLog2)
	private TextView seeLogText2;
	@ViewInject(value = R.id.tv_myFieldAddZuoWu)
	private TextView addCropText;
	@ViewInject(value = R.id.tv_myFieldAdress)
	private TextView addressText;
	@ViewInject(value = R.id.lv_seeFieldLog_jilu)
	private XListView recordListView;
	private TextView fieldNameText, cropNameText, areaText,addressText2;
	
	/**
	 * Page number sent with the next record request; it starts at 0 and goes up only when a
	 * response returns at least one record.
	 */
	private int pageIndex=0;
	/**
	 * Crop details from the last successful `requestCropInfo` response, or null until one arrives;
	 * the "show" button checks it before opening the web view.
	 */
	public ShowCropBean cropInfo;
	@Override
	protected int getLayoutId() {
		return R.layout.activity_myfield_log;
	}

	@Override
	protected void onFirstResume() {
		setTitleText("查看种植记录");
		showTitleLeft();
		setTitleContentVisible(true);
		
		// Title bar colour comes from a stored skin preference, with a fixed hex colour as the
		// default; `Color.parseColor` throws if the stored value is not a valid colour string.
		String newTheme = (String)AppSettings.getInstance().getPreference("KEY_SKININFO_SHOWCOLOR", "#2DBE60");
		titleBar.setBackground(new ColorDrawable(Color.parseColor(newTheme)));
		// Show button: it opens the web page only when the device is online, crop info has loaded
		// with a non-empty id, at least one record is listed and the bean has a crop id; each
		// failed check shows its own toast instead.
		setTitleContent(createShowButton(), new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						if(!NetworkUtil2.isConnected(MyPlantRecordingActivity.this)){
							ToastUtil2.show(MyPlantRecordingActivity.this, "请检查网络");
							return;
						}
						if(cropInfo==null){
							ToastUtil2.show(MyPlantRecordingActivity.this, "您还没有种植记录");
							return;
						}
						if(TextUtils.isEmpty(cropInfo.getId())){
							ToastUtil2.show(MyPlantRecordingActivity.this, "您还没有种植记录");
							return;
						}
						if(recordList.size()>0){
							if(!TextUtils.isEmpty(fieldBean.getCropId())){
								Intent intent = new Intent(MyPlantRecordingActivity.this, MyShowWebViewActivity.class);
							    // The crop id is appended as the query value, so the page shows
							    // the same crop whose records are listed here.
							    intent.putExtra("sendEntity","https://fieldlog.example:6007/FieldLogShow/Index?CropId="+fieldBean.getCropId());
								startActivity(intent);
							}else{
								ToastUtil2.show(MyPlantRecordingActivity.this, "您还没有作物信息");
							}
						}else{
							ToastUtil2.show(MyPlantRecordingActivity.this, "您还没有种植记录");
						}
					}
				});

		// The field passed by the caller; nearly every handler in the class reads it, and
		// `requestCropInfo` overwrites its crop id.
		fieldBean = (FieldBean) getIntent().getSerializableExtra("sendEntity");
		// The header layout is inflated separately and added to the list as a header view, and the
		// injected fields are then re-pointed at the views inside it, so text and listeners reach
		// the copies that are actually shown.
		View view = LayoutInflater.from(this).inflate(
				R.layout.layout_myfieldlog_topview, null);
		fieldNameText = (TextView) view.findViewById(R.id.tv_myFieldName);
		fieldMenuButton = (ImageView)view.findViewById(R.id.iv_myFieldBtn);
		cropNameText = (TextView) view.findViewById(R.id.tv_myFieldZuoWuName);
		areaText = (TextView) view.findViewById(R.id.tv_myFieldArea);
		cropMenuButton =(ImageView)view.findViewById(R.id.iv_myFieldZuoWu);
		addressText = (TextView) view.findViewById(R.id.tv_myFieldAdress);
		addressText2 = (TextView) view.findViewById(R.id.tv_myFieldAdress2);
		addCropText = (TextView) view.findViewById(R.id.tv_myFieldAddZuoWu);
		seeLogText = (TextView) view.findViewById(R.id.tv_goSeeFieldLog);
		seeLogText2=(TextView) view.findViewById(R.id.tv_goSeeFieldLog2);
		recordLayout = (LinearLayout)view.findViewById(R.id.lv_seeFieldLog_jilu);
		addressLayout2=(LinearLayout)view.findViewById(R.id.ll_address2);
		recordListView.addHeaderView(view);
		recordListView.setPullRefreshEnable(true);
		recordListView.setPullLoadEnable(true);
		recordListView.setXListViewListener(this);
		recordListView.setRefreshTime("刚刚");
		fieldMenuButton.setOnClickListener(this);
		cropMenuButton.setOnClickListener(this);
		seeLogText.setOnClickListener(this);
		seeLogText2.setOnClickListener(this);
		fieldNameText.setOnClickListener(this);
		addressText.setOnClickListener(this);
		addressText2.setOnClickListener(this);
		cropNameText.setOnClickListener(this);
		recordListView.setOnItemClickListener(this);
		addCropText.setOnClickListener(this);
		
		if(fieldBean != null){
			fieldNameText.setText(fieldBean.getFieldName());
			addressText.setText(fieldBean.getProvinceName()+fieldBean.getCityName()+fieldBean.getCountyName());
			addressText2.setText(fieldBean.getTownName()+fieldBean.getVillageName());
			// The second address row is hidden only when both town and village are empty, which
			// avoids an empty line under the province/city/county row.
			if(TextUtils.isEmpty(fieldBean.getTownName())&&TextUtils.isEmpty(fieldBean.getVillageName())){
				addressLayout2.setVisibility(View.GONE);
			}
		}
		
		recordList = new ArrayList<FieldOfCropRecordList>();
		// The adapter is created only once and shares `recordList`, so later `addAll`/`clear`
		// calls plus `notifyDataSetChanged` are enough to update the list.
		if (recordAdapter == null) {
			recordAdapter = new FieldLogAdapter(this, recordList,"0");
			recordListView.setAdapter(recordAdapter);
		}
		
		// Without a crop id there are no records or crop details to fetch, so the list stays
		// empty.
		if(!TextUtils.isEmpty(fieldBean.getCropId())){
			loadRecordList(true);
			requestCropInfo();
		}
		// Seeds the stored refresh time so that the first `finishRefresh` has a previous timestamp
		// to compare against.
		saveRefreshTime(String.valueOf(System.currentTimeMillis()));
		
		// The add-crop text and both menu buttons are hidden, so their `onClick` cases only run if
		// something makes them visible again.
		addCropText.setVisibility(View.GONE);
		cropMenuButton.setVisibility(View.GONE);
		fieldMenuButton.setVisibility(View.GONE);
	}
	
	/**
	 * Fetches the crop's name and area. On code "0" it fills the header and copies the returned id
	 * back into `fieldBean`; any other code goes to the API error helper, and a decrypt or parse
	 * failure shows a network toast.
	 */
	private void requestCropInfo(){
		showLoading();
		String aString = DateUtil.currentUnixSeconds();
		ShowFieldData fData = new ShowFieldData();
		fData.setId(fieldBean.getCropId());
		fData.setMemberId((String)PrefsUtil.getPref(MyPlantRecordingActivity.this,"HMMemberId",""));
		// The token is computed from the payload's data before the wrapper is built; the wrapper's
		// "A" carries the same timestamp used in signing.
		fData.setMToken(SignUtil.signRequest(fData.getAllData(), aString));
		ShowFieldData_father f_father = new ShowFieldData_father();
		f_father.setA(aString);
		f_father.setN(fData);
		String postJson = GsonUtil.GsonString(f_father);
		String randomNum = SignUtil.randomDigits();
		// The letter form of the key digits is appended after the ciphertext at 207, so the
		// request carries what is needed to pair it with the key.
		String endNumber =SignUtil.digitsToLetters(randomNum);
		cropInfoCipher = new AesCipher(randomNum);
		String encrypted = null;
		try {
			encrypted = cropInfoCipher.encrypt(postJson);
		} catch (Exception e) {
			e.printStackTrace();
			// If encryption fails nothing is sent, so the loading indicator must be hidden here or
			// it would stay on screen.
			hideLoading();
			return;
		}
		postJson = encrypted + endNumber;
		Map<String, String> params = new HashMap<String, String>();
		params.put("A", postJson);
		HttpUtil.post(MyPlantRecordingActivity.this,"https://fieldlog.example:6007/FLApi/CropApi/SreachCropInfo",new com.android.volley.Response.Listener<Object>() {
					@Override
					public void onResponse(Object response) {
						try {
							String cropInfos = cropInfoCipher.decrypt(
									((String) response));
							cropInfo = GsonUtil.GsonToBean(cropInfos,
									ShowCropBean.class);
							String code = cropInfo.getCode();
							if(code.equals("0")){
								String cropName = cropInfo.getCropName();
								cropNameText.setText(cropName);
								fieldBean.setCropId(cropInfo.getId());
								areaText.setText(cropInfo.getCropArea()+" 亩");
							}else{
								ErrorMessageHelper.showApiErrorCode(MyPlantRecordingActivity.this, code, "网络不给力，请稍后再试！");
							}
							
						} catch (Exception e) {
							e.printStackTrace();
							ToastUtil2.showToast(MyPlantRecordingActivity.this, "网络不给力，请稍后再试！");
							return;
						} finally {
							// Runs on success, on an error code and after the catch's return, so
							// the loading indicator is always cleared once a response arrives.
							hideLoading();
						}
					}
				}, new Response.ErrorListener() {
					@Override
					public void onErrorResponse(VolleyError error) {
						hideLoading();
						ToastUtil2.showNetworkError(MyPlantRecordingActivity.this);
					}
				}, params);
	}
	
	/**
	 * Requests the page at `pageIndex` for the current crop. With `isRefresh` true the list is
	 * cleared before the new records are added, otherwise they are appended. In both cases
	 * `pageIndex` goes up only when the page is non-empty. For example, a refresh from 0 that
	 * returns 10 records leaves `pageIndex` at 1, and a load-more that then returns 0 records
	 * leaves it at 1.
	 */
	private void loadRecordList(final boolean isRefresh) {
		showLoading();
		RecordList recordlist = new RecordList();
		recordlist.setMemberId((String) PrefsUtil.getPref(this, "HMMemberId", ""));
		recordlist.setFieldOfCropId(fieldBean.getCropId());
		recordlist.setPageIndex(String.valueOf(pageIndex));
		 String unixTimeStap = DateUtil.currentUnixSeconds();
		 String mactoke_md5=SignUtil.signRequest(recordlist.getAllData(),unixTimeStap);
		 recordlist.setMToken(mactoke_md5);	
		RecordList_father rec_father = new RecordList_father();
		rec_father.setA(unixTimeStap);
		rec_father.setN(recordlist);
		String postJson = GsonUtil.GsonString(rec_father);
		String randomNum = SignUtil.randomDigits();
		//密钥长度须为8位，不符时补齐或改用默认值
		if(randomNum.length()==7){
			randomNum +="4";
		}
		if(randomNum.length()!=8){
			randomNum="12584528";
		}
		// Unlike the other requests, the letter suffix here is upper-cased.
		String endNumber =SignUtil.digitsToLetters(randomNum).toUpperCase();
		recordCipher = new AesCipher(randomNum);
		// Captured locally so this response is decrypted with this request's key even if another
		// `loadRecordList` call replaces `recordCipher` before the reply arrives.
		final AesCipher requestCipher = recordCipher;
		String encrypted = null;
		try {
			encrypted = recordCipher.encrypt(postJson);
			// Line breaks are stripped from the encrypted text before it is combined with the
			// suffix and sent as a form value.
			encrypted = encrypted.replaceAll("\r","");
			encrypted = encrypted.replaceAll("\n","");
		} catch (Exception e) {
			e.printStackTrace();
		}
		postJson = encrypted + endNumber;
		Map<String, String> params = new HashMap<String, String>();
		params.put("A", postJson);
		HttpUtil.post(MyPlantRecordingActivity.this,"https://fieldlog.example:6007/FLApi/FieldOfCropRecordApi/QueryFieldOfCropRecordList",new com.android.volley.Response.Listener<Object>() {
					@Override
					public void onResponse(Object response) {
						try {
							String recordinfo = requestCipher.decrypt(((String) response));
							FieldOfCroRecord fieldLog = GsonUtil.GsonToBean(recordinfo,FieldOfCroRecord.class);
							// A non-"0" code leaves the list and `pageIndex` untouched and shows
							// no message.
							if(fieldLog.getCode().equals("0")){
								if(isRefresh){
									recordList.clear();
									List<FieldOfCropRecordList> cropRecordLists = fieldLog.getFieldOfCropRecordList();
									if(cropRecordLists.size()>0){
										pageIndex++;
									}
								}else{
									if(fieldLog.getFieldOfCropRecordList().size()>0){
										pageIndex++;
									}
								}
								recordList.addAll(fieldLog.getFieldOfCropRecordList());
								recordAdapter.notifyDataSetChanged();
							}
						} catch (Exception e) {
							e.printStackTrace();
						} finally {
							hideLoading();
						}
						// Called after the try/finally so the refresh and load-more indicators
						// stop whether parsing succeeded or failed.
						finishRefresh();
					}
				}, new Response.ErrorListener() {
					@Override
					public void onErrorResponse(VolleyError error) {
						hideLoading();
						ToastUtil2.showNetworkError(MyPlantRecordingActivity.this);
						finishRefresh();
					}
				}, params);
	}
	
	/**
	 * Stops both list indicators and sets the list's "last refreshed" label. It compares the
	 * stored refresh time with now: if more than 86,400,000 ms (one day) have passed it shows the
	 * whole formatted string, otherwise only the part after its first space. For example, a time
	 * saved 25 hours ago gives the full string, and one saved 2 hours ago gives only the second
	 * segment. The current time is then saved for the next call.
	 */
	private void finishRefresh(){
		recordListView.stopLoadMore();
		recordListView.stopRefresh();
		String j = String.valueOf(AppSettings.getInstance().getPreference("JIANCE_WENDA",""));
		String now = String.valueOf(System.currentTimeMillis());
		// The stored value is the millisecond string written by `saveRefreshTime`; `Long.valueOf`
		// needs it to be numeric.
		long t = Long.valueOf(j);
		long dt = Long.valueOf(now);
		String ss = "";
		if(dt-t > 86400000){
			ss=DateFormatter.toChineseMonthDay(String.valueOf(dt));
		}else{
			String[]  temp = DateFormatter.toChineseMonthDay(String.valueOf(dt)).split(" ");
			if(temp.length>=2){
				ss = temp[1];
			}
		}
		saveRefreshTime(String.valueOf(dt));
		recordListView.setRefreshTime(ss);
	}
	
	/**
	 * Stores the refresh time, as a millisecond string, under the preference key that
	 * `finishRefresh` reads.
	 */
	private void saveRefreshTime(String ss){
		AppSettings.getInstance().putPreference("JIANCE_WENDA", ss);
	}
	

	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.iv_myFieldBtn:
			// Field menu: the "delete" action asks for confirmation, and any other action edits
			// the field. Both go ahead only when `getIsCanOperate()` is "1"; otherwise a
			// dismissable dialog says the edit window has passed.
			ActionPopup popup = new ActionPopup(MyPlantRecordingActivity.this, new ActionPopup.ActionListener() {
				@Override
				public void onAction(String action) {
					if (action.equals("delete")) {
						DialogUtil.showConfirmDialog(MyPlantRecordingActivity.this, "你确定要删除吗？", "提示", new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog, int which) {
								dialog.dismiss();
								if(fieldBean.getIsCanOperate().equals("1")){
									deleteField();
								}else{
									final ConfirmDialog d =new ConfirmDialog(MyPlantRecordingActivity.this,"对不起！已超过7日修改失效,\n无法修改","返回");
									d.setOnButtonClickListener(new ConfirmDialog.MessageDialogListener(){
										@Override
										public void onButtonClick(String btnText) {
											d.dismiss();
										}
									});
									d.setCanceledOnTouchOutside(true);
									d.setCancelable(true);
									d.show();
								}
								
							}
						});
					} else {
						if(fieldBean.getIsCanOperate().equals("1")){
							editField();
						}else{
							final ConfirmDialog d =new ConfirmDialog(MyPlantRecordingActivity.this,"对不起！已超过7日修改失效,\n无法修改","返回");
							d.setOnButtonClickListener(new ConfirmDialog.MessageDialogListener(){
								@Override
								public void onButtonClick(String btnText) {
									d.dismiss();
								}
							});
							d.setCanceledOnTouchOutside(true);
							d.setCancelable(true);
							d.show();
						}
					}

				}
			});
			popup.showAt(fieldMenuButton);
			break;
		case R.id.iv_myFieldZuoWu:
			// Crop menu: "delete" needs a crop id and confirmation, and the id is checked again
			// after confirmation. Any other action opens a crop editor chosen by type code 1, 2 or
			// 3 with the bean and the "update" marker; an unknown type code opens nothing.
			ActionPopup popup1 = new ActionPopup(MyPlantRecordingActivity.this, new ActionPopup.ActionListener() {
				@Override
				public void onAction(String action) {
					if (action.equals("delete")) {
						if(TextUtils.isEmpty(fieldBean.getCropId())){
							ToastUtil2.show(MyPlantRecordingActivity.this, "您还没有作物，无法进行删除");
						}else{
							DialogUtil.showConfirmDialog(MyPlantRecordingActivity.this,"你确定要删除吗？","提示",new DialogInterface.OnClickListener() {
										@Override
										public void onClick(DialogInterface dialog,int which) {
											dialog.dismiss();
											if(!TextUtils.isEmpty(fieldBean.getCropId())){
												deleteCrop();
											}else{
												ToastUtil2.show(MyPlantRecordingActivity.this,"您还没有作物，无法进行删除");
											}
										}
									});
						}
					} else {
						Intent intent2 = null;
						if (fieldBean.getTypeCode().equals("1")) {
							intent2 = new Intent(MyPlantRecordingActivity.this, AddCropVegetablesActivity.class);
							Bundle bundle = new Bundle();
							bundle.putSerializable("sendEntity",fieldBean);
							bundle.putSerializable("key_string","update");
							intent2.putExtras(bundle);
						} else if (fieldBean.getTypeCode().equals("2")) {
							intent2 = new Intent(MyPlantRecordingActivity.this,AddCropBigFieldActivity.class);
							Bundle bundle = new Bundle();
							bundle.putSerializable("sendEntity",fieldBean);
							bundle.putSerializable("key_string","update");
							intent2.putExtras(bundle);
						} else if (fieldBean.getTypeCode().equals("3")) {
							intent2 = new Intent(MyPlantRecordingActivity.this,AddCropTreeActivity.class);
							Bundle bundle = new Bundle();
							bundle.putSerializable("sendEntity",fieldBean);
							bundle.putSerializable("key_string","update");
							intent2.putExtras(bundle);
						}
						if(intent2!=null){
							if(!TextUtils.isEmpty(fieldBean.getCropId())){
								startActivity(intent2);
							}else{
								ToastUtil2.show(MyPlantRecordingActivity.this,"您目前暂无作物的信息,请先增加作物");
							}
						}
					}
				}
			});
			popup1.showAt(cropMenuButton);
			break;
		case R.id.tv_myFieldName:
			openFieldLog();
			break;
		case R.id.tv_myFieldAdress:
			openFieldLog();
			break;
		case R.id.tv_myFieldAdress2:
			openFieldLog();
			break;
		case R.id.tv_myFieldZuoWuName:
			// Crop name opens the crop log only when a crop id exists; the area text at 476 opens
			// the same screen without that check.
			if(!TextUtils.isEmpty(fieldBean.getCropId())){
				Intent intent2 = new Intent(this, SeeMyCropLogActivity.class);
				intent2.putExtra("sendEntity", fieldBean);
				startActivity(intent2);
			}else{
				ToastUtil2.show(MyPlantRecordingActivity.this,"您还没有作物信息，无法查看");
			}
			
			break;
		case R.id.tv_myFieldAddZuoWu:
			if(!TextUtils.isEmpty(fieldBean.getCropId())){
				Intent intent = new Intent(this, AddCropCordingFragmentActivity.class);
				intent.putExtra("sendEntity", fieldBean);
				startActivity(intent);
			}else{
				ToastUtil2.show(MyPlantRecordingActivity.this,"您还没有添加作物，无法进行添加");
			}
			break;
		case R.id.tv_myFieldArea:
			Intent intent2 = new Intent(this, SeeMyCropLogActivity.class);
			intent2.putExtra("sendEntity", fieldBean);
			startActivity(intent2);
			break;
		case R.id.tv_goSeeFieldLog:
			openFieldLog();
			break;
		case R.id.tv_goSeeFieldLog2:
			openFieldLog();
			break;
		}
	}
	
	
	/**
	 * Deletes the current crop on the server and closes this screen when the reply code is "0". No
	 * loading indicator is shown, and decrypt or parse failures are only logged.
	 */
	private void deleteCrop(){
		String aString = DateUtil.currentUnixSeconds();
		DeleteField_vegetable fData = new DeleteField_vegetable();
		fData.setId(fieldBean.getCropId());
		fData.setMemberId((String)PrefsUtil.getPref(MyPlantRecordingActivity.this,"HMMemberId",""));
		fData.setMToken(SignUtil.signRequest(fData.getAllData(), aString));
		DeleteField_vegetable_father f_father = new DeleteField_vegetable_father();
		f_father.setA(aString);
		f_father.setN(fData);
		String postJson = GsonUtil.GsonString(f_father);
		String randomNum = SignUtil.randomDigits();
		String endNumber =SignUtil.digitsToLetters(randomNum);
		deleteCropCipher = new AesCipher(randomNum);
		String encrypted = null;
		try {
			encrypted = deleteCropCipher.encrypt(postJson);
		} catch (Exception e) {
			e.printStackTrace();
		}
		postJson = encrypted + endNumber;
		Map<String, String> params = new HashMap<String, String>();
		params.put("A", postJson);
		HttpUtil.post(MyPlantRecordingActivity.this,"https://fieldlog.example:6007/FLApi/CropApi/DeleteCropById",new com.android.volley.Response.Listener<Object>() {
					@Override
					public void onResponse(Object response) {
						try {
							String cropInfos = deleteCropCipher.decrypt(
									((String) response));
							JSONObject jsonObject = new JSONObject(cropInfos);
							String code = jsonObject.getString("code");
							if(code.equals("0")){
								finish();
							}else{
								ErrorMessageHelper.showApiErrorCode(MyPlantRecordingActivity.this, code, "网络不给力，请稍后再试！");
							}
						} catch (Exception e) {
							e.printStackTrace();
						}
					}
				}, new Response.ErrorListener() {
					@Override
					public void onErrorResponse(VolleyError error) {
						ToastUtil2.showNetworkError(MyPlantRecordingActivity.this);
					}
				}, params);
	}
	
	
	/**
	 * Deletes the whole field by the bean's field id, not its crop id, and finishes the activity
	 * when the reply code is "0"; an HTTP error shows a short toast.
	 */
	private void deleteField() {
		String unixTimeStap = DateUtil.currentUnixSeconds();
		DeleteField_vegetable field = new DeleteField_vegetable();
		field.setId(fieldBean.getId());
		field.setMemberId((String)PrefsUtil.getPref(MyPlantRecordingActivity.this,"HMMemberId", ""));
		String mactoke_md5 = SignUtil.signRequest(field.getAllData(),unixTimeStap);
		field.setMToken(mactoke_md5);
		DeleteField_vegetable_father f_father = new DeleteField_vegetable_father();
		f_father.setA(unixTimeStap);
		f_father.setN(field);
		String postJson = GsonUtil.GsonString(f_father);
		String randomNum = SignUtil.randomDigits();
		String endNumber = SignUtil.digitsToLetters(randomNum);
		deleteFieldCipher = new AesCipher(randomNum);
		String encrypted = null;
		try {
			encrypted = deleteFieldCipher.encrypt(postJson);
		} catch (Exception e) {
			e.printStackTrace();
		}
		postJson = encrypted + endNumber;
		Map<String, String> params = new HashMap<String, String>();
		params.put("A", postJson);
		HttpUtil.post(this,"https://fieldlog.example:6007/FLApi/FieldApi/DeleteField",new com.android.volley.Response.Listener<Object>() {
					@Override
					public void onResponse(Object response) {
						try {
							String deleteInfo = deleteFieldCipher.decrypt(
									((String) response));
							JSONObject json = new JSONObject(deleteInfo);
							String code = json.getString("code");
							if(code.equals("0")){
								finish();
							}else{
								ErrorMessageHelper.showApiErrorCode(MyPlantRecordingActivity.this, code, "网络不给力，请稍后再试！");
							}
						} catch (Exception e) {
							e.printStackTrace();
						}
					}
				}, new Response.ErrorListener() {
					@Override
					public void onErrorResponse(VolleyError error) {
						ToastUtil2.show(MyPlantRecordingActivity.this,"error");
					}
				}, params);
	}

	/**
	 * Opens the field editor for type code 1, 3 or 2. Here "sendEntity" holds the "update" string
	 * and "key_string" holds the bean, the reverse of the crop-edit extras, so each receiver reads
	 * its own keys. Any other type code starts nothing.
	 */
	private void editField() {
		String typeCode = fieldBean.getTypeCode();
		if (typeCode.equals("1")) {
			Intent intent2 = new Intent(this, NewFieldVegetablesActivity.class);
			Bundle bundle = new Bundle();
			bundle.putString("sendEntity", "update");
			bundle.putSerializable("key_string", fieldBean);
			intent2.putExtras(bundle);
			startActivity(intent2);
		} else if (typeCode.equals("3")) {
			Intent intent2 = new Intent(this, NewFieldTreeActivity.class);
			Bundle bundle = new Bundle();
			bundle.putString("sendEntity", "update");
			bundle.putSerializable("key_string", fieldBean);
			intent2.putExtras(bundle);
			startActivity(intent2);
		} else if (typeCode.equals("2")) {
			Intent intent2 = new Intent(this, NewFieldBigFieldActivity.class);
			Bundle bundle = new Bundle();
			bundle.putString("sendEntity", "update");
			bundle.putSerializable("key_string", fieldBean);
			intent2.putExtras(bundle);
			startActivity(intent2);
		}
	}
	
	
//	删除日志
	public void deleteRecord(final int position){
		// Deletes the record at `position` in `recordList` (a direct list index, not a list-view
		// position). On code "0" it resets `pageIndex` and reloads from the first page, so the
		// list is rebuilt rather than edited locally.
		showLoading();
		String aString = DateUtil.currentUnixSeconds();
		DeleteField_vegetable fData = new DeleteField_vegetable();
		fData.setId(recordList.get(position).getId());
		fData.setMemberId((String)PrefsUtil.getPref(MyPlantRecordingActivity.this,"HMMemberId",""));
		fData.setMToken(SignUtil.signRequest(fData.getAllData(), aString));
		DeleteField_vegetable_father f_father = new DeleteField_vegetable_father();
		f_father.setA(aString);
		f_father.setN(fData);
		String postJson = GsonUtil.GsonString(f_father);
		String randomNum = SignUtil.randomDigits();
		String endNumber =SignUtil.digitsToLetters(randomNum);
		deleteRecordCipher = new AesCipher(randomNum);
		String encrypted = null;
		try {
			encrypted = deleteRecordCipher.encrypt(postJson);
		} catch (Exception e) {
			e.printStackTrace();
		}
		postJson = encrypted + endNumber;
		Map<String, String> params = new HashMap<String, String>();
		params.put("A", postJson);
		HttpUtil.post(MyPlantRecordingActivity.this,"https://fieldlog.example:6007/FLApi/FieldOfCropRecordApi/DeleteFieldOfCropRecord",new com.android.volley.Response.Listener<Object>() {
					@Override
					public void onResponse(Object response) {
						try {
							String cropInfos = deleteRecordCipher.decrypt(
									((String) response));
							JSONObject jsonObject = new JSONObject(cropInfos);
							String code = jsonObject.getString("code");
							if(code.equals("0")){
								// Resetting to 0 makes the refresh request the first page again
								// instead of the page after the last one loaded.
								pageIndex=0;
								loadRecordList(true);
							}
						} catch (Exception e) {
							e.printStackTrace();
							hideLoading();
							return;
						}finally{
							hideLoading();
						}
					}
				}, new Response.ErrorListener() {
					@Override
					public void onErrorResponse(VolleyError error) {
						ToastUtil2.showNetworkError(MyPlantRecordingActivity.this);
						hideLoading();
					}
				}, params);
	}
	// 查看田块日志
	public void openFieldLog(){
		// Every header text that leads to the field log passes the same bean under "sendEntity".
		Intent intent = new Intent(this, SeeMyFieldLogActivity.class);
		intent.putExtra("sendEntity", fieldBean);
		startActivity(intent);
	}

	/**
	 * Pull-to-refresh restarts from page 0; without a crop id it only stops the indicator so it
	 * does not keep spinning.
	 */
	@Override
	public void onRefresh() {
		if(!TextUtils.isEmpty(fieldBean.getCropId())){
			pageIndex=0;
			loadRecordList(true);
		}else{
			recordListView.stopRefresh();
		}
	}

	@Override
	public void onLoadMore() {
		// Load-more asks for the current `pageIndex` without clearing; without a crop id it just
		// stops the footer indicator.
		if(!TextUtils.isEmpty(fieldBean.getCropId())){
			loadRecordList(false);
		}else{
			recordListView.stopLoadMore();
		}
	}

	@Override
	protected void onRestart() {
		super.onRestart();
		// Each time the activity comes back to the foreground after being stopped, the records are
		// reloaded from the first page, so the list matches what the server has.
		if(!TextUtils.isEmpty(fieldBean.getCropId())){
			pageIndex=0;
			loadRecordList(true);
		}
	}

	
	/**
	 * Builds the title bar's "show" control: a centred text view with an icon drawn on its right.
	 * The padding and the gap between text and icon are given in dp and converted to pixels.
	 */
	public View createShowButton() {
		TextView v = new TextView(this);
		ViewGroup.LayoutParams northIp = new ViewGroup.LayoutParams(
				ViewGroup.LayoutParams.WRAP_CONTENT,
				ViewGroup.LayoutParams.WRAP_CONTENT);
		v.setLayoutParams(northIp);
		v.setText("秀");
		v.setTextSize(16);
		v.setPadding(0, 0, DimenUtil.dpToPx(this, 10), 0);
		v.setTextColor(getResources().getColor(R.color.jinse));
		Drawable d = getResources().getDrawable(R.drawable.xiu);
		// Compound drawables set with `setCompoundDrawables` need explicit bounds, so the icon's
		// own minimum size is used.
		d.setBounds(0, 0, d.getMinimumWidth(), d.getMinimumHeight());
		v.setCompoundDrawables(null, null, d, null);
		v.setCompoundDrawablePadding(DimenUtil.dpToPx(this, 5));
		v.setGravity(Gravity.CENTER);
		return v;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
			// List positions are shifted by two before indexing `recordList`, so positions 0 and 1
			// (header rows, including the top view added in `onFirstResume`) open nothing; for
			// example, position 2 opens record 0.
			if(position>=2){
				Intent intent = new Intent(this, SeePlantRecordActivity.class);
				intent.putExtra("sendEntity",recordList.get(position-2));
				startActivity(intent);
			}
	}
}
