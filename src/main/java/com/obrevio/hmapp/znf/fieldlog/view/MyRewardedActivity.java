/*
 * Shows one plot's crop details and a paged list of its planting records, with the plot passed in
 * as a serializable intent extra under sendEntity. onFirstResume adds a header view to the
 * XListView, fills in the plot and address text and, when the plot has a crop id, starts
 * loadRecordList and loadCropInfo. Every server call follows the same path: a request bean is
 * signed with a timestamp, wrapped together with that timestamp, turned into JSON, AES-encrypted
 * under a fresh random digit key, and posted as parameter A with the key's letter form appended.
 * The reply is decrypted with a stored AesCipher, and code "0" means success. pageIndex and
 * records are shared by loadRecordList, the pull-refresh and load-more callbacks, onRestart and
 * deleteRecord, and each of these except load-more resets pageIndex to 0 before reloading.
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
import com.obrevio.hmapp.znf.util.DimenUtil;
import com.obrevio.hmapp.znf.util.DialogUtil;
import com.obrevio.hmapp.znf.util.ErrorMessageHelper;
import com.obrevio.hmapp.znf.util.HttpUtil;
import com.obrevio.hmapp.znf.util.PrefsUtil;
import com.obrevio.hmapp.znf.util.NetworkUtil2;
import com.obrevio.hmapp.znf.util.SignUtil;
import com.obrevio.hmapp.znf.util.ToastUtil2;
import com.obrevio.hmapp.znf.view.ActionPopup;
import com.obrevio.hmapp.znf.view.ConfirmDialog;
import com.obrevio.hmapp.znf.view.XListView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;
import org.xutils.view.annotation.ViewInject;

/**
 * Acts as its own click, list-item and XListView refresh listener, so one onClick switch handles
 * every header view by id.
 */
public class MyRewardedActivity extends BaseFragmentActivity implements
		View.OnClickListener, AdapterView.OnItemClickListener, XListView.XListViewListener {
	@ViewInject(R.id.rLayout_titleBar)
	private RelativeLayout titleBar;
	private FieldBean field;
	@ViewInject(R.id.tv_myFieldAdress)
	private TextView addressView;
	private TextView fieldNameView;
	private ImageView fieldButton;
	private TextView cropNameView;
	private TextView cropAreaView;
	private ImageView cropButton;
	@ViewInject(R.id.tv_myFieldAddZuoWu)
	private TextView addCropView;
	@ViewInject(R.id.tv_goSeeFieldLog)
	private TextView seeLogView;
	
	@ViewInject(R.id.tv_goSeeFieldLog2)
	private TextView seeLogView2;
	@ViewInject(R.id.ll_myFieldJiLu)
	private LinearLayout logLayout;
	private TextView address2View;
	private LinearLayout address2Layout;
	@ViewInject(R.id.lv_seeFieldLog_jilu)
	private XListView listView;
	/**
	 * Backs the adapter. The same list instance is cleared and appended to in place, so
	 * notifyDataSetChanged is enough to show changes.
	 */
	private List<FieldOfCropRecordList> records;
	private FieldLogAdapter adapter;
	//刷新页数
	private int pageIndex = 0;
	/**
	 * Each server call keeps its cipher in a field so its response listener can decrypt with the
	 * key the request was encrypted under.
	 */
	private AesCipher fieldCipher;
	private AesCipher deleteCipher;
	private AesCipher recordCipher;
	private AesCipher recordDeleteCipher;
	/**
	 * Holds the last crop-info reply; it is assigned once decryption and parsing succeed, before
	 * the code is checked.
	 */
	public ShowCropBean cropBean;
	// 作物码查询的用这个AES加密
	private AesCipher cropCipher;
	@Override
	protected int getLayoutId() {
		return R.layout.activity_myfield_log;
	}

	@Override
	protected void onFirstResume() {
		setTitleText("查看种植记录");
		showTitleLeft();
		setTitleContentVisible(true);
		// The title bar colour is a stored skin colour string, with the green default used when
		// the preference is unset; Color.parseColor throws on a malformed string.
		String colorSkin = (String) AppSettings.getInstance()
				.getPreference("KEY_SKININFO_SHOWCOLOR", "#2DBE60");
		titleBar.setBackground(new ColorDrawable(Color.parseColor(colorSkin)));
		// The listener reads field when tapped, so it sees the plot assigned below and any crop id
		// later written back by loadCropInfo.
		setTitleContent(createShowButton(), new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				if (!NetworkUtil2.isNetworkAvailable(MyRewardedActivity.this)) {
					ToastUtil2.showToast(MyRewardedActivity.this, "请检查网络");
				} else {
					if(!TextUtils.isEmpty(field.getCropId())){
						Intent in = new Intent(MyRewardedActivity.this,MyShowWebViewActivity.class);
						// The crop id is appended as a query parameter to the page address handed
						// to the web view screen under sendEntity.
						in.putExtra("sendEntity", "https://fieldlog.example:6007/FieldLogShow/Index?CropId="+field.getCropId());
						startActivity(in);
					}else{
						ToastUtil2.showToast(MyRewardedActivity.this, "您还没有作物信息");
					}
				}
				
			}
		});
		/**
		 * 获取传递过来的地块
		 */
		field = (FieldBean) getIntent().getSerializableExtra("sendEntity");

		/**
		 * ListView头部控件
		 */
		View view = LayoutInflater.from(this).inflate(
				R.layout.layout_myfieldlog_topview, null);
		// The header is inflated with no parent, so its views are looked up on the header itself,
		// and these lookups replace whatever the @ViewInject fields held.
		fieldNameView = (TextView) view.findViewById(R.id.tv_myFieldName);
		fieldButton = (ImageView) view.findViewById(R.id.iv_myFieldBtn);
		cropNameView = (TextView) view.findViewById(R.id.tv_myFieldZuoWuName);
		cropAreaView = (TextView) view.findViewById(R.id.tv_myFieldArea);
		cropButton = (ImageView) view.findViewById(R.id.iv_myFieldZuoWu);
		addressView = (TextView) view.findViewById(R.id.tv_myFieldAdress);
		address2View = (TextView) view.findViewById(R.id.tv_myFieldAdress2);
		addCropView = (TextView) view.findViewById(R.id.tv_myFieldAddZuoWu);
		seeLogView = (TextView) view.findViewById(R.id.tv_goSeeFieldLog);
		seeLogView2 =  (TextView) view.findViewById(R.id.tv_goSeeFieldLog2);
		logLayout = (LinearLayout) view.findViewById(R.id.lv_seeFieldLog_jilu);
		address2Layout = (LinearLayout) view.findViewById(R.id.ll_address2);
		// Added before setAdapter; onItemClick treats the first two list positions as non-record
		// rows.
		listView.addHeaderView(view);
		// 设置刷新时间
		listView.setRefreshTime("刚刚");
		// 设置是否可以下拉刷新
		listView.setPullRefreshEnable(true);
		// 设置是否可以上拉加载
		listView.setPullLoadEnable(true);
		// 设置监听器
		listView.setXListViewListener(this);
		// 设置监听事件
		fieldButton.setOnClickListener(this);
		cropButton.setOnClickListener(this);
		seeLogView.setOnClickListener(this);
		seeLogView2.setOnClickListener(this);
		fieldNameView.setOnClickListener(this);
		addressView.setOnClickListener(this);
		address2View.setOnClickListener(this);
		cropNameView.setOnClickListener(this);
		listView.setOnItemClickListener(this);
		addCropView.setOnClickListener(this);
		/**
		 * 设置控件内容
		 */
		if (field != null) {
			// Province, city and county are joined with no separator. The second address line
			// holds town plus village and is hidden only when both are empty.
			fieldNameView.setText(field.getFieldName());
			addressView.setText(field.getProvinceName()
					+ field.getCityName() + field.getCountyName());
			address2View.setText(field.getTownName()
					+ field.getVillageName());

			if (TextUtils.isEmpty(field.getTownName())
					&& TextUtils.isEmpty(field.getVillageName())) {
				address2Layout.setVisibility(View.GONE);
			}
		}
		
		// A fresh list each time; the adapter is built only once and shares this list, so later
		// clear and addAll calls show through it.
		records = new ArrayList<FieldOfCropRecordList>();
		if(adapter==null){
			adapter = new FieldLogAdapter(this, records, "0");
			listView.setAdapter(adapter);
		}
		// Without a crop id nothing is requested, so the list stays empty and the crop name and
		// area keep their layout text.
		if(!TextUtils.isEmpty(field.getCropId())){
			loadRecordList(true);
			loadCropInfo();
		}
		// Saved right after the load is started so that updateRefreshTime, which parses this
		// preference with Long.valueOf, finds a number instead of the empty default.
		saveRefreshTime(String.valueOf(System.currentTimeMillis()));
		// The add-crop, crop and field action views are hidden here, although their click cases
		// stay in onClick.
		addCropView.setVisibility(View.GONE);
		cropButton.setVisibility(View.GONE);
		fieldButton.setVisibility(View.GONE);
	}
	/**
	 * 作物查询请求网络
	 */
	private void loadCropInfo(){
		showLoading();
		// The same seconds value feeds the signature and the wrapper's A field, so both must come
		// from one call.
		String time2 = DateUtil.currentUnixSeconds();
		ShowFieldData showFieldData = new ShowFieldData();
		showFieldData.setId(field.getCropId());
		showFieldData
		.setMemberId((String) PrefsUtil
				.getPref(MyRewardedActivity.this,
						"HMMemberId", ""));
		// The token is computed over the bean's data before being stored on it, so any field set
		// after this line would not be covered by the signature.
		String token2 = SignUtil
				.signRequest(showFieldData.getAllData(),
						time2);
		showFieldData.setMToken(token2);
		ShowFieldData_father father = new ShowFieldData_father();
		father.setA(time2);
		father.setN(showFieldData);
		String gsonString = GsonUtil.GsonString(father);
		// Each request gets its own digit key; its letter form travels after the ciphertext in
		// parameter A.
		String random2 = SignUtil.randomDigits();
		String key2 = SignUtil.digitsToLetters(random2);
		cropCipher = new AesCipher(random2);
		String encrypt = null;
		try {
			encrypt = cropCipher.encrypt(gsonString);
		} catch (Exception e1) {
			e1.printStackTrace();
		}
		// If encryption throws, encrypt stays null and the concatenation sends the text null ahead
		// of the key.
		String format = encrypt + key2;
		Map<String, String> params = new HashMap<String, String>();
		params.put("A", format);
		HttpUtil
				.request(
						this,
						"https://fieldlog.example:6007/FLApi/CropApi/SreachCropInfo",
						new Response.Listener<String>() {

							@Override
							public void onResponse(String response) {
								try {

									String decrypt = cropCipher
											.decrypt(response);
									 cropBean = GsonUtil.GsonToBean(
											decrypt, ShowCropBean.class);
									// A missing code makes equals throw inside the try, which ends
									// in the catch's toast.
									String code = cropBean.getCode();
									if (code.equals("0")) {
										String cropName = cropBean
												.getCropName();
										cropNameView.setText(cropName);
										// Writes the server's crop id back into field, which every
										// later crop-id check and the title button read.
										field.setCropId(cropBean.getId());
										cropAreaView.setText(cropBean
												.getCropArea() + " 亩");
									} else {
										ErrorMessageHelper.showApiErrorCode(
												MyRewardedActivity.this, code,
												"网络不给力，请稍后再试！");
									}
								} catch (Exception e) {
									e.printStackTrace();
									ToastUtil2.showToast(MyRewardedActivity.this, "网络不给力，请稍后再试！");
								}finally {
									// Runs on success, on error codes and on exceptions alike, so
									// the loading indicator is always cleared once a reply
									// arrives.
									hideLoading();
								}
							}

						}, new Response.ErrorListener() {

							@Override
							public void onErrorResponse(VolleyError arg0) {
								hideLoading();
								ToastUtil2
										.showNetworkError(MyRewardedActivity.this);

							}

						}, params);
	}
	
  //是否是刷新
	private void loadRecordList(boolean flag) {
		// flag true means a refresh. The old rows are dropped when the reply arrives, not when the
		// request is sent, so they stay visible until then.
		showLoading();
		RecordList recordList = new RecordList();
		recordList
				.setMemberId((String) PrefsUtil
						.getPref(MyRewardedActivity.this,
								"HMMemberId", ""));
		recordList.setFieldOfCropId(field.getCropId());
		// Sends the current pageIndex; refresh callers reset it to 0 first, while load-more sends
		// whatever the last successful page left.
		recordList.setPageIndex(String.valueOf(pageIndex));
		String time2 = DateUtil.currentUnixSeconds();
		String token2 = SignUtil
				.signRequest(recordList.getAllData(),
						time2);
		recordList.setMToken(token2);
		RecordList_father father = new RecordList_father();
		father.setA(time2);
		father.setN(recordList);
		String gsonString = GsonUtil.GsonString(father);
		String random2 = SignUtil.randomDigits();
		// Normalises the key to eight digits: a seven-digit key gets one fixed digit appended, and
		// any other length except eight is replaced by a fixed eight-digit key.
		if (random2.length() == 7) {
			random2 = random2 + "4";
		}
		if (random2.length() != 8) {
			random2 = "12584528";
		}
		// Unlike the other requests, this key's letter form is upper-cased before being appended.
		String key2 = SignUtil.digitsToLetters(random2)
				.toUpperCase();
		recordCipher = new AesCipher(random2);
		// The listener decrypts with this captured cipher, so a later call that replaces
		// recordCipher cannot change the key used for this reply.
		final AesCipher requestCipher = recordCipher;
		String encrypt = null;
		try {
			encrypt = recordCipher.encrypt(gsonString);
			// Line breaks are stripped so the Base64-style text travels as one line in the form
			// parameter.
			encrypt = encrypt.replaceAll("\r", "").replaceAll("\n", "");
		} catch (Exception e1) {
			e1.printStackTrace();
		}
		String format = encrypt + key2;
		Map<String, String> params = new HashMap<String, String>();
		params.put("A", format);
		HttpUtil
				.request(
						this,
						"https://fieldlog.example:6007/FLApi/FieldOfCropRecordApi/QueryFieldOfCropRecordList",
						new Response.Listener<String>() {

							@Override
							public void onResponse(String response) {
								try {
									String decrypt = requestCipher
											.decrypt(response);
									FieldOfCroRecord cropBean = GsonUtil
											.GsonToBean(decrypt,
													FieldOfCroRecord.class);
									String code = cropBean.getCode();
									if (code.equals("0")) {
										// Both branches move pageIndex the same way; only refresh
										// clears first. Example: a refresh returning 10 rows sets
										// pageIndex from 0 to 1, and a following load-more
										// returning 0 rows leaves it at 1, so the next load-more
										// asks for page 1 again.
										if (flag) {
											records.clear();
											if(cropBean.getFieldOfCropRecordList().size()>0){
												pageIndex ++ ;
											}
										}else{
											if(cropBean.getFieldOfCropRecordList().size()>0){
												pageIndex ++ ;
											}
										}
										
										// Non-zero codes leave records untouched and show nothing,
										// but the refresh indicators are still stopped below.
										records.addAll(cropBean.getFieldOfCropRecordList());
										adapter.notifyDataSetChanged();
									}
								} catch (Exception e) {
									e.printStackTrace();
								}finally {
									hideLoading();
									
								}
								// Placed after the finally so the pull indicators stop on every
								// reply, including error codes and parse failures.
								updateRefreshTime();
							}

						}, new Response.ErrorListener() {

							@Override
							public void onErrorResponse(VolleyError arg0) {
								ToastUtil2
										.showNetworkError(MyRewardedActivity.this);
										// The error path also stops the indicators and updates the
										// time label, matching the success path.
										hideLoading();
										updateRefreshTime();

							}

						}, params);
	}

	/**
	 * 停止刷新，记录刷新时间
	 */
	private void updateRefreshTime() {
		// Serves both refresh and load-more replies, so it stops both indicators without knowing
		// which one started.
		listView.stopLoadMore();
		listView.stopRefresh();
		
		
		// Reads the time saved by the previous call; the value must parse as a long, or
		// Long.valueOf throws.
		long oldmills = Long.valueOf(String.valueOf(AppSettings.getInstance().getPreference("JIANCE_WENDA", "")));
		long nowmills = Long.valueOf(System.currentTimeMillis());
		String time = "";
		// 24*3600*1000 is 86,400,000 ms. Example: saved at 1,000 and now 3,601,000, the gap is one
		// hour, so only the text after the first space of the formatted time is shown; a gap over
		// a day shows the whole formatted string.
		if((nowmills-oldmills) > 24*3600*1000){
			time = DateFormatter.toChineseMonthDay(String.valueOf(nowmills));
		}else{
			// Guards against a formatted string with no space, which leaves time empty.
			if(DateFormatter.toChineseMonthDay(String.valueOf(nowmills)).split(" ").length>=2){
				time =  DateFormatter.toChineseMonthDay(String.valueOf(nowmills)).split(" ")[1];
			}
		}
		
		// The next call measures its gap from this reply, not from the first load.
		saveRefreshTime( String.valueOf(nowmills));
		listView.setRefreshTime(time);
	}

	
	/**
	 * The preference key is shared with updateRefreshTime, which reads it back as milliseconds.
	 */
	private void saveRefreshTime(String time) {
		AppSettings.getInstance().putPreference("JIANCE_WENDA", time);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// The field action popup passes either delete or another action string; anything other
		// than delete is treated as edit.
		case R.id.iv_myFieldBtn:
			new ActionPopup(MyRewardedActivity.this, new ActionPopup.ActionListener() {

				@Override
				public void onAction(String action) {
					if (action.equals("delete")) {
						DialogUtil.showConfirmDialog(MyRewardedActivity.this,
								"你确定要删除吗？", "提示",
								new DialogInterface.OnClickListener() {

									@Override
									public void onClick(
											DialogInterface dialog, int which) {
										dialog.dismiss();
										// Deletion and editing of the plot proceed only when
										// isCanOperate is exactly "1"; any other value shows a
										// dismiss-only dialog, and a null value throws.
										if (field.getIsCanOperate().equals("1")) {
											deleteField();
										} else {
											final ConfirmDialog dialog2 = new ConfirmDialog(
													MyRewardedActivity.this,
													"对不起！已超过7日修改失效,\n无法修改",
													"返回");
											dialog2.setListener(new ConfirmDialog.MessageDialogListener() {

												@Override
												public void onConfirm(
														String result) {
													dialog2.dismiss();
												}
											});
											dialog2.setCanceledOnTouchOutside(true);
											dialog2.setCancelable(true);
											dialog2.show();

										}
									}
								});
					} else {
						// The same isCanOperate gate as delete, applied before editField.
						if (field.getIsCanOperate().equals("1")) {
							editField();
						} else {
							final ConfirmDialog dialog2 = new ConfirmDialog(
									MyRewardedActivity.this, "对不起！已超过7日修改失效,\n无法修改",
									"返回");
							dialog2.setListener(new ConfirmDialog.MessageDialogListener() {

								@Override
								public void onConfirm(String result) {
									dialog2.dismiss();
								}
							});
							dialog2.setCanceledOnTouchOutside(true);
							dialog2.setCancelable(true);
							dialog2.show();
						}
					}
				}

			}).show(fieldButton);
			break;
		case R.id.tv_myFieldName:
			openFieldLog();
			break;
		// Crop actions; delete checks the crop id both before showing the confirm dialog and again
		// when it is confirmed.
		case R.id.iv_myFieldZuoWu:
			new ActionPopup(MyRewardedActivity.this, new ActionPopup.ActionListener() {

				@Override
				public void onAction(String action) {
					if (action.equals("delete")) {
						if(!TextUtils.isEmpty(field.getCropId())){
							DialogUtil.showConfirmDialog(MyRewardedActivity.this,
									"你确定要删除吗？", "提示",
									new DialogInterface.OnClickListener() {

										@Override
										public void onClick(
												DialogInterface dialog, int which) {
											dialog.dismiss();
											if(!TextUtils.isEmpty(field.getCropId())){
												deleteCrop();
											}else{
												ToastUtil2.showToast(MyRewardedActivity.this, "您还没有作物，无法进行删除");

											}
										}
									});
						}else{
							ToastUtil2.showToast(MyRewardedActivity.this, "您还没有作物，无法进行删除");
						}
						
					} else {
						Intent intent = null;
						// Type codes 1, 2 and 3 choose the vegetable, big-field and tree crop
						// screens, each receiving the plot under sendEntity and update under
						// key_string.
						if (field.getTypeCode().equals("1")) {
							intent = new Intent(MyRewardedActivity.this,
									AddCropVegetablesActivity.class);
							Bundle bundle1 = new Bundle();
							bundle1.putSerializable("sendEntity", field);
							bundle1.putSerializable("key_string", "update");
							intent.putExtras(bundle1);
						} else if (field.getTypeCode().equals("2")) {
							intent = new Intent(MyRewardedActivity.this,
									AddCropBigFieldActivity.class);
							Bundle bundle1 = new Bundle();
							bundle1.putSerializable("sendEntity", field);
							bundle1.putSerializable("key_string", "update");
							intent.putExtras(bundle1);
						} else if (field.getTypeCode().equals("3")) {
							intent = new Intent(MyRewardedActivity.this,
									AddCropTreeActivity.class);
							Bundle bundle1 = new Bundle();
							bundle1.putSerializable("sendEntity", field);
							bundle1.putSerializable("key_string", "update");
							intent.putExtras(bundle1);
						}
						// Any other type code leaves intent null, so the edit action does nothing;
						// with a matching code it still needs a crop id to start.
						if (intent != null) {
							if(!TextUtils.isEmpty(field.getCropId())){
								startActivity(intent);
							}else{
								ToastUtil2.showToast(MyRewardedActivity.this, "您目前暂无作物的信息,请先增加作物");
							}
							
						}
					}

				}

			}).show(cropButton);
			break;
		// The log links, both address lines and the plot name all open the same field log screen.
		case R.id.tv_goSeeFieldLog:
			openFieldLog();
			break;
		case R.id.tv_goSeeFieldLog2:
			openFieldLog();
			break;
		case R.id.tv_myFieldAdress:
			openFieldLog();
			break;
		case R.id.tv_myFieldAdress2:
			openFieldLog();
			break;
		// Adding a record needs an existing crop id; otherwise only a toast is shown.
		case R.id.tv_myFieldAddZuoWu:
			if(!TextUtils.isEmpty(field.getCropId())){
				Intent intent = new Intent(
						MyRewardedActivity.this,
						AddCropCordingFragmentActivity.class);
				intent.putExtra("sendEntity", field);
				startActivity(intent);
			}else{
				ToastUtil2.showToast(MyRewardedActivity.this, "您还没有添加作物，无法进行添加");
			}
			
			
			break;
		case R.id.tv_myFieldZuoWuName:
			// The crop name opens the crop log only when a crop id exists.
			if(!TextUtils.isEmpty(field.getCropId())){
				Intent intent = new Intent(this, SeeMyCropLogActivity.class);
				intent.putExtra("sendEntity", field);
				startActivity(intent);
			}else{
				ToastUtil2.showToast(MyRewardedActivity.this, "您还没有作物信息，无法查看");

			}
			
			
			break;
		case R.id.tv_myFieldArea:
			// This case starts the crop log screen without checking the crop id.
			Intent intent = new Intent(this, SeeMyCropLogActivity.class);
			intent.putExtra("sendEntity", field);
			startActivity(intent);
			break;
		}
	}

	/**
	 * 删除作物
	 */
	private void deleteCrop() {
		// No loading indicator is shown for this request; on code "0" the screen closes.
		String time2 = DateUtil.currentUnixSeconds();
		DeleteField_vegetable data = new DeleteField_vegetable();
		data.setId(field.getCropId());
		data.setMemberId((String) PrefsUtil
				.getPref(MyRewardedActivity.this,
						"HMMemberId", ""));

		String token2 = SignUtil.signRequest(data.getAllData(),
				time2);
		data.setMToken(token2);
		DeleteField_vegetable_father father = new DeleteField_vegetable_father();
		father.setA(time2);
		father.setN(data);

		String gsonString = GsonUtil.GsonString(father);

		String random2 = SignUtil.randomDigits();
		String key2 = SignUtil.digitsToLetters(random2);
		// Stored so the response listener can decrypt the reply with the same key.
		deleteCipher = new AesCipher(random2);
		String encrypt = null;
		try {
			encrypt = deleteCipher.encrypt(gsonString);
		} catch (Exception e1) {
			e1.printStackTrace();
		}
		String format = encrypt + key2;

		Map<String, String> params = new HashMap<String, String>();
		params.put("A", format);
		HttpUtil
				.request(
						this,
						"https://fieldlog.example:6007/FLApi/CropApi/DeleteCropById",
						new Response.Listener<String>() {

							@Override
							public void onResponse(String response) {
								try {
									String decrypt = deleteCipher
											.decrypt(response);
									// The reply is read as a plain JSONObject here rather than a
									// bean; getString throws when code is absent, which ends in
									// the catch with no message.
									JSONObject object = new JSONObject(decrypt);
									String code = object.getString("code");
									if (code.equals("0")) {
										finish();
									} else {
										ErrorMessageHelper
												.showApiErrorCode(
														MyRewardedActivity.this,
														code,
														"网络不给力，请稍后再试！");
									}
								} catch (Exception e) {
									e.printStackTrace();
								}
							}

						}, new Response.ErrorListener() {

							@Override
							public void onErrorResponse(VolleyError arg0) {
								ToastUtil2
										.showNetworkError(MyRewardedActivity.this);
							}

						}, params);

	}

	/**
	 * 删除地块
	 */
	private void deleteField() {
		String time2 = DateUtil.currentUnixSeconds();
		DeleteField_vegetable data = new DeleteField_vegetable();
		// Uses the plot id rather than the crop id, with the same request bean type as crop and
		// record deletion.
		data.setId(field.getId());
		data.setMemberId((String) PrefsUtil
				.getPref(MyRewardedActivity.this,
						"HMMemberId", ""));
		String token2 = SignUtil.signRequest(data.getAllData(),
				time2);
		data.setMToken(token2);
		DeleteField_vegetable_father father = new DeleteField_vegetable_father();
		father.setA(time2);
		father.setN(data);
		String gsonString = GsonUtil.GsonString(father);
		String random2 = SignUtil.randomDigits();
		String key2 = SignUtil.digitsToLetters(random2);
		fieldCipher = new AesCipher(random2);
		String encrypt = null;
		try {
			encrypt = fieldCipher.encrypt(gsonString);
		} catch (Exception e1) {
			e1.printStackTrace();
		}
		String format = encrypt + key2;
		Map<String, String> params = new HashMap<String, String>();
		params.put("A", format);
		HttpUtil.request(
				this,
				"https://fieldlog.example:6007/FLApi/FieldApi/DeleteField",
				new Response.Listener<String>() {

					@Override
					public void onResponse(String response) {
						try {
							String decrypt = fieldCipher
									.decrypt(response);
							JSONObject object = new JSONObject(decrypt);
							String code = object.getString("code");
							if (code.equals("0")) {
								// Success closes this screen, since the plot it shows no longer
								// exists.
								finish();
							} else {
								ErrorMessageHelper.showApiErrorCode(
										MyRewardedActivity.this, code,
										"网络不给力，请稍后再试！");
							}
						} catch (Exception e) {
							e.printStackTrace();
						}
					}

				}, new Response.ErrorListener() {

					@Override
					public void onErrorResponse(VolleyError arg0) {
						// Network failures here show a plain toast instead of showNetworkError.
						ToastUtil2.showToast(MyRewardedActivity.this, "error");
					}

				}, params);

	}

	/**
	 * 编辑地块
	 */
	private void editField() {
		// Unmatched type codes open nothing; a null type code throws.
		String typeCode = field.getTypeCode();
		if (typeCode.equals("1")) {
			// 蔬菜
			Intent intent = new Intent(MyRewardedActivity.this,
					NewFieldVegetablesActivity.class);
			Bundle bundle = new Bundle();
			// Unlike the crop edit intents in onClick, here sendEntity carries the text update and
			// key_string carries the plot.
			bundle.putString("sendEntity", "update");
			bundle.putSerializable("key_string", field);
			intent.putExtras(bundle);
			startActivity(intent);

		} else if (typeCode.equals("3")) {
			// 果树
			Intent intent = new Intent(MyRewardedActivity.this,
					NewFieldTreeActivity.class);
			Bundle bundle = new Bundle();
			bundle.putString("sendEntity", "update");
			bundle.putSerializable("key_string", field);
			intent.putExtras(bundle);
			startActivity(intent);
		} else if (typeCode.equals("2")) {
			// 大田
			Intent intent = new Intent(MyRewardedActivity.this,
					NewFieldBigFieldActivity.class);
			Bundle bundle = new Bundle();
			bundle.putString("sendEntity", "update");
			bundle.putSerializable("key_string", field);
			intent.putExtras(bundle);
			startActivity(intent);
		}
	}

	/**
	 * 删除种植记录
	 * 
	 * @param position
	 */
	public void deleteRecord(int position) {
		// position indexes records directly, not list positions that include the header rows.
		showLoading();
		String time2 = DateUtil.currentUnixSeconds();
		DeleteField_vegetable delete = new DeleteField_vegetable();
		delete.setId(records.get(position).getId());
		delete.setMemberId((String) PrefsUtil
				.getPref(MyRewardedActivity.this,
						"HMMemberId", ""));

		String token2 = SignUtil.signRequest(delete.getAllData(),
				time2);
		delete.setMToken(token2);
		DeleteField_vegetable_father father = new DeleteField_vegetable_father();
		father.setA(time2);
		father.setN(delete);
		String gsonString = GsonUtil.GsonString(father);
		String random2 = SignUtil.randomDigits();
		String key2 = SignUtil.digitsToLetters(random2);
		recordDeleteCipher = new AesCipher(random2);
		String encrypt = null;
		try {
			encrypt = recordDeleteCipher.encrypt(gsonString);
		} catch (Exception e1) {
			e1.printStackTrace();
		}

		String format = encrypt + key2;

		Map<String, String> params = new HashMap<String, String>();
		params.put("A", format);
		HttpUtil
				.request(
						this,
						"https://fieldlog.example:6007/FLApi/FieldOfCropRecordApi/DeleteFieldOfCropRecord",
						new Response.Listener<String>() {

							@Override
							public void onResponse(String response) {
								try {
									String decrypt = recordDeleteCipher
											.decrypt(response);

									JSONObject object = new JSONObject(decrypt);
									String code = object.getString("code");
									if (code.equals("0")) {
										// After a successful delete the list reloads from page 0
										// and is replaced when that reply arrives; non-zero codes
										// leave the list as it was.
										pageIndex = 0;
										loadRecordList(true);
									}
								} catch (Exception e) {
									e.printStackTrace();
								} finally {
									hideLoading();
								}
							}

						}, new Response.ErrorListener() {

							@Override
							public void onErrorResponse(VolleyError arg0) {
								ToastUtil2
										.showNetworkError(MyRewardedActivity.this);
								hideLoading();
							}

						}, params);

	}

	/**
	 * Passes the current plot, including any crop id written back by loadCropInfo.
	 */
	public void openFieldLog() {
		Intent intent = new Intent(this, SeeMyFieldLogActivity.class);
		intent.putExtra("sendEntity", field);
		startActivity(intent);

	}

	@Override
	public void onRefresh() {
		// Without a crop id there is nothing to load, so only the pull indicator is stopped.
		if(!TextUtils.isEmpty(field.getCropId())){
			pageIndex = 0;
			loadRecordList(true);
		}else{
			listView.stopRefresh();

		}
	}

	@Override
	public void onLoadMore() {
		// Continues from the current pageIndex; without a crop id it only stops the load-more
		// indicator.
		if(!TextUtils.isEmpty(field.getCropId())){
			loadRecordList(false);
		}else{
			listView.stopLoadMore();

		}
	}
	@Override
	protected void onRestart() {
		super.onRestart();
		// Reloads page 0 each time the screen returns from another activity, so edits and
		// deletions made there show up.
		if(!TextUtils.isEmpty(field.getCropId())){
			pageIndex = 0;
			loadRecordList(true);
		}
	}
	/**
	 * Builds the title action view, the text with an icon to its right, centred, with a 10dp right
	 * pad and 5dp gap between text and icon.
	 */
	public View createShowButton() {
		TextView textView = new TextView(this);
		textView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
				ViewGroup.LayoutParams.WRAP_CONTENT));
		textView.setText("秀");
		textView.setTextSize(16);
		textView.setPadding(0, 0, DimenUtil.dpToPx(this, 10), 0);
		textView.setTextColor(getResources().getColor(R.color.jinse));
		Drawable drawable = getResources().getDrawable(R.drawable.xiu);
		/// 这一步必须要做,否则不会显示.
		drawable.setBounds(0, 0, drawable.getMinimumWidth(),
				drawable.getMinimumHeight());
		// setCompoundDrawables uses the drawable's current bounds, which is why the bounds are set
		// just above.
		textView.setCompoundDrawables(null, null, drawable, null);
		textView.setCompoundDrawablePadding(DimenUtil.dpToPx(this, 5));
		textView.setGravity(Gravity.CENTER);
		return textView;
	}
	@Override
	public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
		// Positions 0 and 1 are the header rows, so position 2 maps to records index 0 and
		// position 5 to index 3.
		if(arg2>=2){
			Intent in = new Intent(this, SeePlantRecordActivity.class);
			in.putExtra("sendEntity", records.get(arg2-2));
			startActivity(in);
		}
	}
}
