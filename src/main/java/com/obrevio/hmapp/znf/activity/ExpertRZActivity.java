/*
 * Runs an expert-certification screen. On first resume it fetches the member's certification
 * status, fills the form and shows one of four state panels; only a first or repeated application
 * leaves the form editable. The user picks one personal photo and two ID-card photos through a
 * multi-image selector, with a storage-permission request first when the SDK flag is set. Both
 * picture lists are shown by horizontal list adapters that add an "add" tile while the list is not
 * full, and those adapters read the shared editable flag to decide whether delete badges appear.
 * Submitting validates the fields, encodes the pictures on a background thread and hands them
 * through picHandler to postAuthentication on the main thread. A separate button switches the
 * speciality field between edit and save, and sends only that field after the user confirms.
 */
package com.obrevio.hmapp.znf.activity;

import android.Manifest;
import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.ActivityCompat;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.util.Base64;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.obrevio.hmapp.R;
import com.obrevio.hmapp.sdklibrary.util.GsonUtil;
import com.obrevio.hmapp.znf.BaseFragmentActivity;
import com.obrevio.hmapp.znf.HMApplication;
import com.obrevio.hmapp.znf.entity.ExpertRZPicBean;
import com.obrevio.hmapp.znf.entity.ExpertRZStateBean;
import com.obrevio.hmapp.znf.entity.PortraitModel;
import com.obrevio.hmapp.znf.entity.ProCityArea;
import com.obrevio.hmapp.znf.entity.ValuesModel;
import com.obrevio.hmapp.znf.util.AppSettings;
import com.obrevio.hmapp.znf.util.ErrorLogger;
import com.obrevio.hmapp.znf.util.ErrorMessageHelper;
import com.obrevio.hmapp.znf.util.HttpUtil;
import com.obrevio.hmapp.znf.util.HttpUtil2;
import com.obrevio.hmapp.znf.util.ImagePickerHelper;
import com.obrevio.hmapp.znf.util.ImageLoader2;
import com.obrevio.hmapp.znf.util.ImageUtils;
import com.obrevio.hmapp.znf.util.PermissionChecker;
import com.obrevio.hmapp.znf.util.SharedPrefsUtil;
import com.obrevio.hmapp.znf.util.ToastUtil2;
import com.obrevio.hmapp.znf.util.Validator;
import com.obrevio.hmapp.znf.view.CityPickerDialog;
import com.obrevio.hmapp.znf.view.ConfirmDialog;
import com.obrevio.hmapp.znf.view.HorizontalListView;
import com.obrevio.hmapp.znf.view.LoadingDialog;
import com.readystatesoftware.viewbadger.BadgeView;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import me.nereo.multi_image_selector.MultiImageSelectorActivity;

import org.json.JSONObject;
import org.xutils.common.Callback;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

public class ExpertRZActivity extends BaseFragmentActivity {

	/**
	 * Filled from the layout by xUtils view injection, so every view field is null until injection
	 * has run.
	 */
	@ViewInject(value = R.id.rLayout_titleBar)
	private RelativeLayout titleBar;

	@ViewInject(value = R.id.et_name)
	private EditText nameEdit;

	@ViewInject(value = R.id.et_idCard)
	private EditText idCardEdit;

	@ViewInject(value = R.id.tv_area)
	private TextView areaView;

	@ViewInject(value = R.id.et_crop)
	private EditText specialityEdit;

	// 第一次申请认证
	@ViewInject(value = R.id.ll_firstRZ)
	private LinearLayout firstRzLayout;

	// 认证中
	@ViewInject(value = R.id.rl_RZing)
	private RelativeLayout rzingLayout;

	// 认证失败显示
	@ViewInject(value = R.id.rl_failureRZ)
	private RelativeLayout failureLayout;

	// 认证成功显示
	@ViewInject(value = R.id.rl_RZOk)
	private RelativeLayout okLayout;

	@ViewInject(value = R.id.tv_RZFailure_reason)
	private TextView failureReasonView;

	@ViewInject(value = R.id.tv_shenQingRZ)
	private TextView applyRzButton;

	@ViewInject(value = R.id.btn_RZsubmit)
	private Button submitButton;

	@ViewInject(value = R.id.lv_personListView)
	private HorizontalListView personListView;

	@ViewInject(value = R.id.lv_addIdCardListView)
	private HorizontalListView idCardListView;

	@ViewInject(value = R.id.rl_firstSqRz)
	private RelativeLayout firstApplyLayout;

	@ViewInject(value = R.id.tv_startRZ)
	private TextView startRzButton;

	@ViewInject(value = R.id.ll_RzInfo)
	private LinearLayout rzInfoLayout;

	@ViewInject(value = R.id.ll_personPic)
	private LinearLayout personPicLayout;

	@ViewInject(value = R.id.ll_idCardPic)
	private LinearLayout idCardPicLayout;

	@ViewInject(value = R.id.tv_cropUpdate)
	private TextView specialityEditButton;

	@ViewInject(value = R.id.tv_noRZTitle)
	private TextView noRzTitleView;

	/**
	 * Created lazily on the first area click and reused afterwards, so later opens show the same
	 * dialog instance.
	 */
	private CityPickerDialog areaPicker;

	/**
	 * Shown while the status request runs; both the success listener (in its finally block) and
	 * the error listener dismiss it.
	 */
	private LoadingDialog loadingDialog6;

	/**
	 * Holds the personal photo; idCardPics holds front then back. Entries are local paths from the
	 * selector or http(s) URLs from the server, and the upload thread tells them apart by
	 * substring.
	 */
	private ArrayList<String> personPics;
	private ArrayList<String> idCardPics;

	private PersonAdapter personAdapter;
	private IdCardAdapter idCardAdapter;

	/**
	 * Shown from validation until hideUploadProgress; the submit button is disabled for the same
	 * span.
	 */
	private LoadingDialog uploadDialog;

	/**
	 * Set only by the area picker callback; postAuthentication reads its IDs when no stored area
	 * applies.
	 */
	public ProCityArea selectedArea;
	/**
	 * These three IDs and areaName are filled only for a rejected application, so a resubmission
	 * that keeps the shown area can reuse them.
	 */
	String provinceId;
	String cityId;
	String countyId;
	String areaName;

	/**
	 * Last speciality known to the server; upDateCrop refuses a new value equal to it, and a
	 * successful update replaces it.
	 */
	String speciality;

	/**
	 * Captured by validateAndSubmit before the upload thread starts, then read by
	 * postAuthentication once the encoded pictures arrive.
	 */
	String realName;
	String idNumber;
	String specialityInput;
	String areaText;

	/**
	 * Either "addPerson" or "idCardPic", set by tile taps; it decides which picker opens after a
	 * permission grant and which list receives the selector result.
	 */
	public String picType;

	/**
	 * Request code matched in onRequestPermissionsResult.
	 */
	public static final int REQUEST_STORAGE_PERMISSION = 10;

	/**
	 * Shared by both pickers; picType, not the request code, separates person from ID-card
	 * results.
	 */
	private static final int REQUEST_PICK_IMAGE = 2;

	@Override
	protected int getLayoutId() {
		return R.layout.activity_expert_rz;
	}

	/**
	 * Message code that picHandler routes to postAuthentication.
	 */
	private static final int MSG_PIC_READY = 1001;

	/**
	 * State 0 locks the form and hides submit. State 1 unlocks it and replaces both picture lists
	 * with empty ones for a first application. State 2 unlocks it but keeps the current pictures
	 * for a reapplication. Any other value changes nothing. States 0 and 2 need the adapters to
	 * exist already.
	 */
	public void setEditable(int state) {
		if (state == 0) {
			specialityEdit.setEnabled(false);
			idCardEdit.setEnabled(false);
			nameEdit.setEnabled(false);
			areaView.setFocusable(false);
			areaView.setEnabled(false);
			editable = false;
			submitButton.setVisibility(View.GONE);
			// Both adapters are refreshed because getView reads editable to show or hide the
			// delete badges.
			personAdapter.notifyDataSetChanged();
			idCardAdapter.notifyDataSetChanged();
		} else if (state == 1) {
			specialityEdit.setEnabled(true);
			idCardEdit.setEnabled(true);
			nameEdit.setEnabled(true);
			areaView.setFocusable(true);
			areaView.setEnabled(true);
			editable = true;
			submitButton.setVisibility(View.VISIBLE);
			// Discards any pictures, so a first application always starts with just the add tiles.
			setListView();
		} else if (state == 2) {
			specialityEdit.setEnabled(true);
			idCardEdit.setEnabled(true);
			nameEdit.setEnabled(true);
			areaView.setFocusable(true);
			areaView.setEnabled(true);
			editable = true;
			submitButton.setVisibility(View.VISIBLE);
			personAdapter.notifyDataSetChanged();
			idCardAdapter.notifyDataSetChanged();
		}
	}

	/**
	 * 初始化空的图片列表和适配器
	 */
	private void setListView() {

		// The lists must exist before the adapters, because getCount reads their sizes; an empty
		// list gives a count of 1, which is the single add tile.
		personPics = new ArrayList<String>();
		idCardPics = new ArrayList<String>();

		personAdapter = new PersonAdapter();
		personListView.setAdapter(personAdapter);

		idCardAdapter = new IdCardAdapter();
		idCardListView.setAdapter(idCardAdapter);
	}

	@Override
	protected void onFirstResume() {
		setTitleText("专家身份认证");
		showTitleLeft();

		// The skin colour preference falls back to a fixed green; Color.parseColor throws if the
		// stored string is malformed.
		String showColor = (String) AppSettings.getInstance().getPreference(
				"KEY_SKININFO_SHOWCOLOR", "#2DBE60");
		titleBar.setBackground(new ColorDrawable(Color.parseColor(showColor)));

		// Called from the first resume only, so the status is fetched once per activity instance.
		getRZinfo();

	}

	/**
	 * Makes one panel visible without hiding the others, so callers hide the previous panel
	 * themselves, as applyCertification does. An unknown string changes nothing, and exceptions
	 * are only logged.
	 */
	private void showStateView(String string) {
		try {
			if (string.equals("firstRZ")) {
				firstRzLayout.setVisibility(View.VISIBLE);
				setEditable(1);
			} else if (string.equals("RZFailure")) {
				failureLayout.setVisibility(View.VISIBLE);
				setEditable(0);
			} else if (string.equals("RZing")) {
				rzingLayout.setVisibility(View.VISIBLE);
				setEditable(0);
			} else if (string.equals("RZOK")) {
				okLayout.setVisibility(View.VISIBLE);
				setEditable(0);
			}
		} catch (Exception ex) {
			ErrorLogger.log(ex);
		}
	}

	private void getRZinfo() {
		Map<String, String> params = new HashMap<String, String>();
		// Member ID and token come from shared preferences and default to empty strings when
		// absent.
		params.put("MemberID", (String) SharedPrefsUtil.getPref(this, "HMMemberId", ""));
		params.put("Access_Token", (String) SharedPrefsUtil.getPref(this, "HMACCESSTOKEN", ""));

		loadingDialog6 = new LoadingDialog(ExpertRZActivity.this, "正在加载，请稍后...");
		loadingDialog6.show();

		// 请求
		HttpUtil.get(this, "https://api.service.example:6006/HMApi/MemberApi/GetExpertAuthenticationInfo",
				new Response.Listener<String>() {
					@Override
					public void onResponse(String json) {
						try {

							// A code of "0" means success; the approval status then selects one of
							// four layouts, and any other status string leaves the screen as it
							// was.
							ExpertRZStateBean bean = GsonUtil.GsonToBean(json, ExpertRZStateBean.class);
							String code = bean.getCode();
							if (code.equals("0")) {
								String stateCode = bean.getApproveStatusCode();
								// Stored before branching so the speciality edit check has a
								// baseline in every state.
								speciality = bean.getSpeciality();

								// Only an approved expert gets the speciality edit button; the
								// form itself stays read-only.
								if (stateCode.equals("Adopt")) {
									// 认证通过
									fillRzInfo(bean);
									showStateView("RZOK");
									rzInfoLayout.setVisibility(View.VISIBLE);
									personPicLayout.setVisibility(View.VISIBLE);
									idCardPicLayout.setVisibility(View.VISIBLE);
									specialityEditButton.setVisibility(View.VISIBLE);
								} else if (stateCode.equals("NotThrough")) {
									// 审核不通过
									fillRzInfo(bean);
									showStateView("RZFailure");
									rzInfoLayout.setVisibility(View.VISIBLE);
									personPicLayout.setVisibility(View.VISIBLE);
									idCardPicLayout.setVisibility(View.VISIBLE);

									// The area name is built exactly as fillRzInfo builds the area
									// text, so postAuthentication can detect an unchanged area by
									// string equality and reuse these IDs.
									provinceId = bean.getProvinceID();
									countyId = bean.getCountyID();
									cityId = bean.getCityID();

									areaName = bean.getProvinceName() + bean.getCityName() + bean.getCountyName();
									failureReasonView.setText("原因:" + bean.getApproveContent());
								} else if (stateCode.equals("Pendingaudit")) {
									// 审核中
									fillRzInfo(bean);
									showStateView("RZing");
									rzInfoLayout.setVisibility(View.VISIBLE);
									personPicLayout.setVisibility(View.VISIBLE);
									idCardPicLayout.setVisibility(View.VISIBLE);
								} else if (stateCode.equals("Tobecertified")) {
									// 待认证 此时显示开始认证按钮
									firstApplyLayout.setVisibility(View.VISIBLE);
									rzInfoLayout.setVisibility(View.GONE);
									personPicLayout.setVisibility(View.GONE);
									idCardPicLayout.setVisibility(View.GONE);
									submitButton.setVisibility(View.GONE);
								}
							} else {
								// Non-zero codes are turned into a user message by the helper,
								// with a fallback network text.
								ErrorMessageHelper.showApiErrorCode(getBaseContext(), code, "网络不给力，请稍后再试！");
							}
						} catch (Exception e) {
							ErrorLogger.log(e);
						} finally {
							// Runs even when parsing throws, so the loading dialog never stays up
							// after a response.
							loadingDialog6.dismiss();
						}
					}
				}, new Response.ErrorListener() {
					@Override
					public void onErrorResponse(VolleyError e) {
						// On a network failure, empty lists and adapters are created first, so the
						// later setEditable(0) in showStateView has adapters to refresh.
						setListView();
						showStateView("RZFailure");
						rzInfoLayout.setVisibility(View.VISIBLE);
						personPicLayout.setVisibility(View.VISIBLE);
						idCardPicLayout.setVisibility(View.VISIBLE);
						loadingDialog6.dismiss();
					}
				}, params);
	}

	/**
	 * Replaces both lists and adapters. The personal photo is added when present; the ID pictures
	 * are added only when both front and back are present, so idCardPics holds either 0 or 2
	 * entries. For example, a missing back leaves the ID list empty and shows only the add tile.
	 */
	public void fillRzInfo(ExpertRZStateBean bean) {
		nameEdit.setText(bean.getRealName());
		idCardEdit.setText(bean.getIDNumber());
		specialityEdit.setText(bean.getSpeciality());

		areaView.setText(bean.getProvinceName() + bean.getCityName() + bean.getCountyName());

		personPics = new ArrayList<String>();
		idCardPics = new ArrayList<String>();
		if (bean.getCertPicPathOne() != null) {
			personPics.add(bean.getCertPicPathOne());
		}

		if (bean.getCertPicPathTwo() != null && bean.getCertPicPathThree() != null) {
			idCardPics.add(bean.getCertPicPathTwo());
			idCardPics.add(bean.getCertPicPathThree());
		}

		personAdapter = new PersonAdapter();
		personListView.setAdapter(personAdapter);

		idCardAdapter = new IdCardAdapter();
		idCardListView.setAdapter(idCardAdapter);
	}

	/**
	 * xUtils binds this handler to the five listed view IDs.
	 */
	@Event(value = { R.id.btn_RZsubmit, R.id.tv_area, R.id.tv_cropUpdate, R.id.tv_shenQingRZ, R.id.tv_startRZ })
	private void onViewClick(View view) {
		switch (view.getId()) {
		// Switches from the start prompt to the form in first-application mode.
		case R.id.tv_startRZ:
			// 显示认证信息
			firstApplyLayout.setVisibility(View.GONE);
			showStateView("firstRZ");
			rzInfoLayout.setVisibility(View.VISIBLE);
			personPicLayout.setVisibility(View.VISIBLE);
			idCardPicLayout.setVisibility(View.VISIBLE);
			submitButton.setVisibility(View.VISIBLE);

			break;
		case R.id.tv_shenQingRZ:
			// 点击申请重新认证按钮 设置状态视图 并可编辑
			applyCertification();

			break;
		case R.id.tv_cropUpdate:
			// 更改擅长领域
			upDateCrop();
			break;

		case R.id.tv_area:
			// 显示地区选择框
			selectorArea();

			break;

		case R.id.btn_RZsubmit:
			// 提交认证信息
			validateAndSubmit();
			break;

		default:
			break;
		}
	}

	/**
	 * Toggles on the button label: the edit label enables the field and switches to save, and the
	 * save label validates the text and asks for confirmation. After a rejected entry the label
	 * stays on save, so the next tap validates again.
	 */
	private void upDateCrop() {

		if (specialityEditButton.getText().equals("修改")) {
			// 先让擅长作物领域可编辑
			specialityEditButton.setText("保存");
			specialityEdit.setEnabled(true);
		} else {
			final String speciality = specialityEdit.getText().toString().trim();
			if (speciality.equals(ExpertRZActivity.this.speciality)) {
				ToastUtil2.showToast(this,
						"不能输入和以前相同的内容！");
				return;
			}
			if (Validator.containsSpecialChar(speciality)) {
				ToastUtil2.showToast(this, "你输入的含有非法的字符");
				return;
			}
			showUpdateSpecialityDialog(speciality);
		}

	}

	/**
	 * 弹出修改擅长作物领域的提示框
	 * 
	 * @param speciality
	 *            擅长作物领域
	 */
	private void showUpdateSpecialityDialog(final String speciality) {
		// On success it restores edit mode, locks the field and records the new value as the
		// baseline; on failure the field stays editable with the save label.
		AlertDialog.Builder builder = new AlertDialog.Builder(ExpertRZActivity.this);
		builder.setMessage("确定修改擅长作物领域？");
		builder.setTitle("提示");
		builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();

				Map<String, Object> paramsMap = new HashMap<String, Object>();
				// 用户ID
				paramsMap.put("MemberID", SharedPrefsUtil.getPref(ExpertRZActivity.this, "HMMemberId", ""));
				// 令牌
				paramsMap.put("Access_Token", SharedPrefsUtil.getPref(ExpertRZActivity.this, "HMACCESSTOKEN", ""));
				// 擅长作物领域
				paramsMap.put("Speciality", speciality);

				HttpUtil.postJson(ExpertRZActivity.this, "https://api.service.example:6006/HMApi/MemberApi/UpdateSpeciality",
						new Response.Listener<JSONObject>() {
							@Override
							public void onResponse(JSONObject response) {
								// 回调回来的数据
								JSONObject jsonObject = response;
								String code = jsonObject.optString("code");
								if (code.equals("0")) {
									specialityEditButton.setText("修改");
									specialityEdit.setEnabled(false);
									ToastUtil2.showToast(ExpertRZActivity.this, "修改成功!");
									ExpertRZActivity.this.speciality = speciality;
									specialityEdit.setText(speciality);
								} else {
									ErrorMessageHelper.showApiErrorCode(getBaseContext(), code, "网络不给力，请稍后再试！");
								}
							}
						}, new Response.ErrorListener() {
							@Override
							public void onErrorResponse(VolleyError error) {
								// 访问异常时
								ToastUtil2.showToast(ExpertRZActivity.this, "修改失败,请稍后再试!");
							}
						}, paramsMap);
			}
		});
		builder.setNegativeButton("返回", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
			}
		});
		builder.show();
	}

	/**
	 * The listener is set again on every open, replacing the previous one. A null selection is
	 * ignored, which keeps the earlier area and its text.
	 */
	private void selectorArea() {
		if (areaPicker == null) {
			areaPicker = new CityPickerDialog(this, 0);
		}
		areaPicker.show();
		areaPicker.setListener(new CityPickerDialog.OnCitySelectedListener() {

			@Override
			public void onCitySelected(ProCityArea area) {
				if (area != null) {
					selectedArea = area;
					// The same province+city+area concatenation format as areaName, which
					// postAuthentication relies on for its equality test.
					String selectedArea = area.getProvince() + area.getCity() + area.getArea();
					areaView.setText(selectedArea);
				}
			}
		});
	}

	// 点击申请重新认证按钮 设置状态视图 并可编辑
	private void applyCertification() {
		// Mode 2 keeps the pictures already loaded, so a rejected applicant can resubmit them
		// without picking again.
		failureLayout.setVisibility(View.GONE);
		firstRzLayout.setVisibility(View.VISIBLE);
		setEditable(2);
	}

	// 验证数据, 并向服务端提交认证信息
	private void validateAndSubmit() {
		// 获取 View 里面的数据, 以便验证
		realName = nameEdit.getText().toString().trim();
		idNumber = idCardEdit.getText().toString().trim();
		specialityInput = specialityEdit.getText().toString().trim();
		areaText = areaView.getText().toString().trim();

		if (!TextUtils.isEmpty(realName) && !TextUtils.isEmpty(idNumber) && !TextUtils.isEmpty(specialityInput)
				&& !TextUtils.isEmpty(areaText)) {

			if (personPics.size() != 1 || idCardPics.size() != 2) {
				ToastUtil2.showToast(this, "请添加图片信息");
				return;
			} else if (idNumber.length() != 18) {
				ToastUtil2.showToast(this, "身份证格式不对，请重新检查!");
				return;
			} else if (Validator.containsSpecialChar(realName)
					|| Validator.containsSpecialChar(specialityInput)) {
				ToastUtil2.showToast(this, "您输入的含有非法字符");
                return;
			} else if(specialityInput.length()> 250){
                ToastUtil2.showToast(this, "最对输入250个中文字符");
				return;
            }

			uploadDialog = new LoadingDialog(this, "正在上传...");
			uploadDialog.show();

			// Disabled to block a second submission; hideUploadProgress re-enables it.
			submitButton.setEnabled(false);

			uploadPicsThenSubmit();
		} else {
			ToastUtil2.showToast(this, "填写不能为空!");
		}
	}

	/**
	 * Built during field initialisation on the main thread, so the default constructor binds it to
	 * the main looper and postAuthentication runs on the UI thread.
	 */
	private Handler picHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case MSG_PIC_READY:
				ExpertRZPicBean bean = (ExpertRZPicBean) msg.obj;
				postAuthentication(bean);
				break;
			default:
				break;
			}
		}
	};

	/**
	 * With both lists empty an empty bean is posted at once; otherwise a worker thread encodes the
	 * pictures. The surrounding try only covers starting the thread, not failures inside run.
	 */
	private void uploadPicsThenSubmit() {
		try{
			if (personPics.size() <= 0 && idCardPics.size() <= 0) {
				Message msg = new Message();
				msg.obj = (ExpertRZPicBean) new ExpertRZPicBean();
				msg.what = MSG_PIC_READY;
				picHandler.sendMessage(msg);
			} else {
				new Thread() {
					public void run() {
						// 把身份证照片和个人照片转成 Base64 字符串
						List<String> idCardUpList = new ArrayList<String>();
						List<String> idCardDownList = new ArrayList<String>();
						ByteArrayOutputStream upBaos = null;
						if (idCardPics.size() != 0) {
							// The single-picture branch loads only from local storage; the
							// two-picture branch also downloads http(s) URLs.
							if (idCardPics.size() == 1) {// 如果只有身份证正面的图,上传正面身份证
								// 获取图片
								Bitmap bitmap = ImageUtils.loadCompressedBitmap(ExpertRZActivity.this,
										idCardPics.get(0));

								// 如果 bitmap 大于3M,则重新读取图片
								int byteCount = ImageUtils.getBitmapByteCount(bitmap) / 1024;
								if (byteCount > 3072) {
									try {
										bitmap = ImageUtils.decodeLargeFile(idCardPics.get(0));
									} catch (IOException e) {
										e.printStackTrace();
									}
								}

								// 旋转并压缩成 JPEG, 转换成 Base64
								upBaos = new ByteArrayOutputStream();
								// The bitmap is rotated by its EXIF angle so the upload is
								// upright, then saved as JPEG at quality 30 to keep the Base64
								// payload small.
								Bitmap upBitmap = ImageUtils
										.rotateBitmap(bitmap, ImageUtils.readExifRotation(
												idCardPics.get(0)));
								upBitmap.compress(Bitmap.CompressFormat.JPEG, 30, upBaos);
								byte[] upBytes = upBaos.toByteArray();
								// Base64.DEFAULT wraps the output with line breaks every 76
								// characters.
								idCardUpList.add(new String(Base64.encodeToString(upBytes, Base64.DEFAULT)));

							} else if (idCardPics.size() == 2) {// 上传身份证正反面
								// 上传身份证正面
								String path = idCardPics.get(0);

								Bitmap bitmap;
								// URLs come from a previously submitted application loaded by
								// fillRzInfo, so resubmitted pictures are downloaded and encoded
								// again like new ones.
								if (path.contains("http://") || path.contains("https://")) {
									bitmap = ImageUtils.downloadBitmap(path);
								} else {
									// 获取图片
									bitmap = ImageUtils.loadCompressedBitmap(ExpertRZActivity.this, path);

									int byteCount = ImageUtils.getBitmapByteCount(bitmap) / 1024;
									if (byteCount > 3072) {
										try {
											bitmap = ImageUtils.decodeLargeFile(path);
										} catch (IOException e) {
											e.printStackTrace();
										}
									}
								}

								// 旋转并压缩成 JPEG, 转换成 Base64
								upBaos = new ByteArrayOutputStream();
								Bitmap upBitmap = ImageUtils.rotateBitmap(bitmap,
										ImageUtils.readExifRotation(path));
								upBitmap.compress(Bitmap.CompressFormat.JPEG, 30, upBaos);
								byte[] upBytes = upBaos.toByteArray();
								idCardUpList.add(new String(Base64.encodeToString(upBytes, Base64.DEFAULT)));
								if (upBaos != null) {
									try {
										upBaos.close();
									} catch (Exception e) {
										ErrorLogger.log(e);
									}
								}

								// 上传身份证反面
								String path1 = idCardPics.get(1);
								Bitmap bitmap1;
								if (path1.contains("http://") || path1.contains("https://")) {
									bitmap1 = ImageUtils.downloadBitmap(path1);
								} else {
									// 获取图片
									bitmap1 = ImageUtils
											.loadCompressedBitmap(ExpertRZActivity.this, path1);

									int byteCount = ImageUtils.getBitmapByteCount(bitmap1) / 1024;
									if (byteCount > 3072) {
										try {
											bitmap1 = ImageUtils.decodeLargeFile(path1);
										} catch (IOException e) {
											e.printStackTrace();
										}
									}
								}
								// 旋转并压缩成 JPEG, 转换成 Base64
								upBaos = new ByteArrayOutputStream();
								Bitmap upBitmap1 = ImageUtils
										.rotateBitmap(bitmap1, ImageUtils.readExifRotation(path1));
								upBitmap1.compress(Bitmap.CompressFormat.JPEG, 30, upBaos);
								byte[] upBytes1 = upBaos.toByteArray();
								idCardDownList.add(new String(Base64.encodeToString(upBytes1, Base64.DEFAULT)));
								if (upBaos != null) {
									try {
										upBaos.close();
									} catch (Exception e) {
										ErrorLogger.log(e);
									}
								}
							}
						}

						//上传头像个人照片
						List<String> personList = new ArrayList<String>();
						ByteArrayOutputStream personBaos = null;
						if (personPics.size() != 0) {
							// 个人照片
							String path = personPics.get(0);
							Bitmap bitmap;
							if (path.contains("http://") || path.contains("https://")) {
								bitmap = ImageUtils.downloadBitmap(path);
							} else {
								// 获取图片
								bitmap = ImageUtils.loadCompressedBitmap(ExpertRZActivity.this, path);

								int byteCount = ImageUtils.getBitmapByteCount(bitmap) / 1024;
								if (byteCount > 3072) {
									try {
										bitmap = ImageUtils.decodeLargeFile(path);
									} catch (IOException e) {
										e.printStackTrace();
									}
								}
							}

							// 旋转并压缩成 JPEG, 转换成 Base64
							personBaos = new ByteArrayOutputStream();
							Bitmap upBitmap = ImageUtils
									.rotateBitmap(bitmap, ImageUtils.readExifRotation(path));
							upBitmap.compress(Bitmap.CompressFormat.JPEG, 30, personBaos);
							byte[] upBytes = personBaos.toByteArray();
							personList.add(new String(Base64.encodeToString(upBytes, Base64.DEFAULT)));
							if (personBaos != null) {
								try {
									personBaos.close();
								} catch (Exception e) {
									ErrorLogger.log(e);
								}
							}
						}

						// An empty list yields an empty string, so any absent side is sent as an
						// empty parameter.
						String personPic = buildPicsJson(personList);// 个人照片
						String idCardUp = buildPicsJson(idCardUpList);// 身份证正面
						String idCardDown = buildPicsJson(idCardDownList);// 身份证反面

						ExpertRZPicBean bean = new ExpertRZPicBean();
						bean.setPersonPic(personPic);
						bean.setIdCardUp(idCardUp);
						bean.setIdCardDown(idCardDown);
						// The bean is handed to picHandler rather than posted directly, because
						// the network call and UI updates must run on the main thread.
						Message msg = new Message();
						msg.obj = bean;
						msg.what = MSG_PIC_READY;
						picHandler.sendMessage(msg);
					};
				}.start();
			}
		}catch (Exception e){
			// Hides the progress and re-enables submit if starting the upload fails.
			hideUploadProgress();
		}

	}

	// 图片格式转换成json格式(提交给服务器)
	public String buildPicsJson(List<String> upList) {
		String upJsonResult;
		if (upList.size() > 0) {
			List<ValuesModel> upInfoList = new ArrayList<ValuesModel>();
			for (int i = 0; i < upList.size(); i++) {
				ValuesModel model = new ValuesModel();
				String fileName = "b.JPEG";
				model.setFileName(fileName);
				model.setImageSource(upList.get(i));
				upInfoList.add(model);
			}

			String valuesJson = GsonUtil.GsonString(upInfoList);
			PortraitModel portraitModel = new PortraitModel();
			portraitModel.setFrom("Android");
			portraitModel.setNeedThumbnail("1");
			portraitModel.setTypes("android_question");
			portraitModel.setValues(valuesJson);
			upJsonResult = GsonUtil.GsonString(portraitModel);

		} else {
			upJsonResult = "";
		}
		return upJsonResult;
	}

	/**
	 * When permission is missing it asks and returns; picking then resumes in
	 * onRequestPermissionsResult, which uses picType to pick the picker.
	 */
	private void pickPicsWithPermission() {
		if (PermissionChecker.lacksWriteStoragePermission(this)) {
			ActivityCompat.requestPermissions(this, new String[] { Manifest.permission.WRITE_EXTERNAL_STORAGE },
					REQUEST_STORAGE_PERMISSION);
			return;
		}

		if (picType.equals("addPerson")) {
			pickPersonPic();
		} else {
			pickIdCardPics();
		}
	}

	// 添加个人照片
	private void pickPersonPic() {
		// Personal photo picker: at most one image in mode 0, preselecting the current photo when
		// one exists.
		ImagePickerHelper.prepare(ExpertRZActivity.this);

		Intent intent = new Intent(ExpertRZActivity.this, MultiImageSelectorActivity.class);
		// 是否显示拍摄图片
		intent.putExtra("show_camera", true);
		// 最大图片选择数量
		intent.putExtra("max_select_count", 1);
		// 选择模式
		intent.putExtra("select_count_mode", 0);

		// 默认选择
		if (personPics != null && personPics.size() > 0) {
			intent.putExtra("default_list", personPics);
		}
		startActivityForResult(intent, REQUEST_PICK_IMAGE);
	}

	// 添加身份证照片
	private void pickIdCardPics() {
		// ID picker: at most two images in mode 1, preselecting the current ID pictures.
		ImagePickerHelper.prepare(ExpertRZActivity.this);

		Intent intent = new Intent(ExpertRZActivity.this, MultiImageSelectorActivity.class);
		// 是否显示拍摄图片
		intent.putExtra("show_camera", true);
		// 最大图片选择数量
		intent.putExtra("max_select_count", 2);
		// 选择模式
		intent.putExtra("select_count_mode", 1);

		// 默认选择
		if (idCardPics != null && idCardPics.size() > 0) {
			intent.putExtra("default_list", idCardPics);
		}
		startActivityForResult(intent, REQUEST_PICK_IMAGE);
	}

	@Override
	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
		super.onRequestPermissionsResult(requestCode, permissions, grantResults);
		switch (requestCode) {
		case REQUEST_STORAGE_PERMISSION:
			// Only the first grant result is checked, since exactly one permission is requested.
			if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
				if (picType.equals("addPerson")) {
					pickPersonPic();
				} else {
					pickIdCardPics();
				}
			} else {
				ToastUtil2.showToast(this, "请打开存储权限");
			}
			break;
		default:
			break;
		}

	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (requestCode == REQUEST_PICK_IMAGE) {
			if (resultCode == Activity.RESULT_OK) {
				// The returned list replaces the field outright. The existing adapter sees it
				// because getCount and getView read the field at call time, and setSelection
				// scrolls to the end.
				if (picType.equals("addPerson")) {
					personPics = data.getStringArrayListExtra("select_result");
					personAdapter.notifyDataSetChanged();
					personListView.setSelection(personPics.size() + 1);
				} else {
					idCardPics = data.getStringArrayListExtra("select_result");
					idCardAdapter.notifyDataSetChanged();
					idCardListView.setSelection(idCardPics.size() + 1);
				}

			}
		}
	}

	// 显示添加个人照片
	private class PersonAdapter extends BaseAdapter {

		@Override
		public int getCount() {
			int result;

			// A full list shows only the photo; otherwise one extra add tile follows. For example,
			// 0 photos gives 1 tile and 1 photo gives 1 tile.
			if (personPics.size() == 1) {
				result = 1;
			} else {
				result = personPics.size() + 1;
			}

			return result;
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
		public View getView(final int position, View convertView, ViewGroup parent) {
			// A fresh row is inflated on every call, and its holder is stored as the tag.
			PersonHolder holder = null;
			if (holder == null) {
				LayoutInflater flater = LayoutInflater.from(ExpertRZActivity.this);
				convertView = flater.inflate(R.layout.item_expert_rz, null);
				holder = new PersonHolder();
				holder.icon = (ImageView) convertView.findViewById(R.id.item_releaseQuestion);
				holder.badge = new BadgeView(ExpertRZActivity.this, holder.icon);
				convertView.setTag(holder);
			} else {
				holder = (PersonHolder) convertView.getTag();
			}

			// The position is stored on both views so the click listeners can read which row was
			// tapped.
			holder.icon.setTag(R.id.item_releaseQuestion, position);
			holder.badge.setTag(position);

			// The position just past the last picture is the add tile, which never shows a delete
			// badge.
			if (position == personPics.size()) {
				// 添加图片按钮
				holder.icon.setImageBitmap(BitmapFactory.decodeResource(getResources(), R.mipmap.ic_addpicture));
				holder.badge.hide();
				if (position == 1) {
					holder.icon.setVisibility(View.GONE);
				}

			} else {
				// 显示已选图片
				ImageLoader2.loadUrlImage(personPics.get(position), holder.icon);
				holder.badge.setBackgroundResource(R.mipmap.ic_delete);
				// Delete badges appear only while the form is editable, which setEditable
				// controls.
				if (editable) {
					holder.badge.show();
				} else {
					holder.badge.hide();
				}
			}

			holder.icon.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					int thisPosition = (int) v.getTag(R.id.item_releaseQuestion);

					// Only the add tile opens the picker; tapping an existing photo does nothing.
					if (thisPosition == personPics.size()) {
						picType = "addPerson";
						HMApplication app = (HMApplication) getApplication();
						// The static SDK flag decides whether a runtime storage permission check
						// comes first.
						if (HMApplication.is23SDK) {
							pickPicsWithPermission();
						} else {
							pickPersonPic();
						}
					}
				}
			});

			holder.badge.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					int id = (Integer) v.getTag();

					// Removes by row index; the single-item case clears the list, which gives the
					// same result for index 0.
					if (personPics.size() == 1) {
						personPics.clear();
					} else {
						personPics.remove(id);
					}
					personAdapter.notifyDataSetChanged();
				}
			});

			return convertView;
		}

		private class PersonHolder {
			private ImageView icon;
			private BadgeView badge;
		}
	};

	// 添加身份证相片
	private class IdCardAdapter extends BaseAdapter {

		@Override
		public int getCount() {
			int result;

			// Counts run 0→1, 1→2 and 2→2: one add tile is shown until both sides are present.
			if (idCardPics.size() == 2) {
				result = 2;
			} else {
				result = idCardPics.size() + 1;
			}

			return result;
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
		public View getView(final int position, View convertView, ViewGroup parent) {
			IdCardHolder holder = null;
			if (holder == null) {
				LayoutInflater flater = LayoutInflater.from(ExpertRZActivity.this);
				convertView = flater.inflate(R.layout.item_expert_rz, null);
				holder = new IdCardHolder();
				holder.icon = (ImageView) convertView.findViewById(R.id.item_releaseQuestion);
				holder.badge = new BadgeView(ExpertRZActivity.this, holder.icon);
				convertView.setTag(holder);
			} else {
				holder = (IdCardHolder) convertView.getTag();
			}

			holder.icon.setTag(R.id.item_releaseQuestion, position);
			holder.badge.setTag(position);

			if (position == idCardPics.size()) {
				// 添加图片按钮
				holder.icon.setImageBitmap(BitmapFactory.decodeResource(getResources(), R.mipmap.ic_addpicture));
				holder.badge.hide();
				if (position == 2) {
					holder.icon.setVisibility(View.GONE);
				}

			} else {
				// 显示已选图片
				ImageLoader2.loadUrlImage(idCardPics.get(position), holder.icon);
				holder.badge.setBackgroundResource(R.mipmap.ic_delete);
				if (editable) {
					holder.badge.show();
				} else {
					holder.badge.hide();
				}
			}

			holder.icon.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// Set before the position check, so any tap on an ID row marks the next picker
					// result for the ID list.
					picType = "idCardPic";
					int thisPosition = (int) v.getTag(R.id.item_releaseQuestion);
					if (thisPosition == idCardPics.size()) {
						HMApplication app = (HMApplication) getApplication();
						if (HMApplication.is23SDK) {
							pickPicsWithPermission();
						} else {
							pickIdCardPics();
						}
					}
				}
			});

			holder.badge.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					int id = (Integer) v.getTag();

					if (idCardPics.size() == 1) {
						idCardPics.clear();
					} else {
						idCardPics.remove(id);
					}
					idCardAdapter.notifyDataSetChanged();
				}
			});

			return convertView;
		}

		private class IdCardHolder {

			private ImageView icon;
			private BadgeView badge;
		}
	}

	private void hideUploadProgress() {
		// The isShowing guard lets this run repeatedly, as when onSuccess and then onFinished both
		// call it.
		if (uploadDialog != null && uploadDialog.isShowing()) {
			uploadDialog.dismiss();
		}
		submitButton.setEnabled(true);
	}

	// 专家认证
	public void postAuthentication(ExpertRZPicBean bean) {

		// 判断是否选择了地区
		String newProvinceId;
		String newCityId;
		String newCountyId;

		Map<String, String> params = new HashMap<String, String>();
		if (areaName != null) {
			if (areaName.equals(areaText)) {
				// 没有重新选择地址
				newProvinceId = provinceId;
				newCityId = cityId;
				newCountyId = countyId;
			} else {
				newProvinceId = selectedArea.getProvinceId();
				newCityId = selectedArea.getCityId();
				newCountyId = selectedArea.getAreaId();
			}
		} else {
			newProvinceId = selectedArea.getProvinceId();
			newCityId = selectedArea.getCityId();
			newCountyId = selectedArea.getAreaId();
		}

		if (TextUtils.isEmpty(newProvinceId))
			newProvinceId = "0";
		if (TextUtils.isEmpty(newCityId))
			newCityId = "0";
		if (TextUtils.isEmpty(newCountyId))
			newCountyId = "0";

		// Identity comes from shared preferences, and the text fields use the values captured
		// before the upload thread started.
		params.put("MemberID", (String) SharedPrefsUtil.getPref(this, "HMMemberId", ""));
		params.put("Access_Token", (String) SharedPrefsUtil.getPref(this, "HMACCESSTOKEN", ""));
		params.put("RealName", realName);
		params.put("IDNumber", idNumber);
		params.put("ProvinceID", newProvinceId);
		params.put("CityID", newCityId);
		params.put("CountyID", newCountyId);
		params.put("Speciality", specialityInput);
		params.put("CertPicPathOne", bean.getPersonPic());// 个人照片
		params.put("CertPicPathTwo", bean.getIdCardUp());// 身份证正面
		params.put("CertPicPathThree", bean.getIdCardDown());// 身份证反面

		// All parameters, Base64 images included, go into the POST body built by buildParams, as
		// the dealer certification sends them.
		HttpUtil2.send(HttpUtil2.buildParams("https://api.service.example:6006/HMApi/MemberApi/ExpertAuthentication", params), new Callback.CommonCallback() {

			@Override
			public void onSuccess(Object response) {
				try {
					// The response is parsed as a JSON string. The progress is hidden before the
					// code is checked, so it closes even if the code field is missing.
					JSONObject json = new JSONObject((String) response);
                    hideUploadProgress();

					String code = json.getString("code");
					if(code.equals("0")) {
						// A successful submission locks the form and hides submit until the status
						// is fetched again.
						setEditable(0);// 不可编辑

						final ConfirmDialog confirmDialog = new ConfirmDialog(ExpertRZActivity.this, "提交成功，请等待审核", "确定");
						confirmDialog.show();
						confirmDialog.setListener(new ConfirmDialog.MessageDialogListener() {
							@Override
							public void onSelected(String msg) {
								confirmDialog.dismiss();
							}
						});
                    } else{
						ErrorMessageHelper.showApiErrorCode(getBaseContext(), code, "网络不给力，请稍后再试！");
					}
                }catch (Exception e){
					// Any parse failure, including a non-string response, is reported as a failed
					// submission.
					e.printStackTrace();
					ToastUtil2.showToast(ExpertRZActivity.this, "提交失败,请稍后再试!");
				}
			}

			@Override
			public void onError(Throwable ex, boolean isOnCallback) {
                hideUploadProgress();
				ToastUtil2.showToast(ExpertRZActivity.this, "提交失败,请稍后再试!");
			}

			@Override
			public void onCancelled(Callback.CancelledException cex) {
				hideUploadProgress();
			}

			@Override
			public void onFinished() {
				hideUploadProgress();
			}

		});

	}

	/**
	 * Starts true, so adapters created before any setEditable call show delete badges.
	 */
	private boolean editable = true;

}
