/*
 * Lets the user write text to go with a shared item whose image URL, link and title arrive in the
 * launching intent, optionally attach a location, and post it to a remote API. Location comes from
 * LocationService2 through EventBus events into onEvent, or from the chooser's result in
 * onActivityResult; both write the same longitude and latitude fields that submitContent later
 * reads. submitContent signs a FriendGroupSharePublicBean with a timestamp, wraps it in
 * BeanParent, AES-encrypts the JSON with a random key and sends it as field "A", then decrypts the
 * reply with the same cipher. A successful post, the exit dialog and the show link all open
 * MyShowWebViewActivity with index 4 and the share URL, then finish.
 */
package com.obrevio.hmapp.znf.activity;

import android.Manifest;
import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.amap.api.location.AMapLocation;
import com.obrevio.hmapp.R;
import com.obrevio.hmapp.sdklibrary.util.GsonUtil;
import com.obrevio.hmapp.znf.HMApplication;
import com.obrevio.hmapp.znf.entity.BeanParent;
import com.obrevio.hmapp.znf.entity.CurrentLocationBean;
import com.obrevio.hmapp.znf.entity.FriendGroupAroundBean;
import com.obrevio.hmapp.znf.entity.FriendGroupSharePublicBean;
import com.obrevio.hmapp.znf.util.AesCipher;
import com.obrevio.hmapp.znf.util.AppInfoUtil;
import com.obrevio.hmapp.znf.util.AppSettings;
import com.obrevio.hmapp.znf.util.Base64Utils;
import com.obrevio.hmapp.znf.util.DateUtil;
import com.obrevio.hmapp.znf.util.HttpUtil2;
import com.obrevio.hmapp.znf.util.ImageLoader2;
import com.obrevio.hmapp.znf.util.LocationUtils;
import com.obrevio.hmapp.znf.util.PermissionChecker;
import com.obrevio.hmapp.znf.util.SignUtil;
import com.obrevio.hmapp.znf.util.ToastUtil2;
import com.obrevio.hmapp.znf.fieldlog.view.MyShowWebViewActivity;
import com.obrevio.hmapp.znf.service.LocationService2;
import com.obrevio.hmapp.znf.view.FriendGroupDialog;
import com.obrevio.hmapp.znf.view.LoadingDialog;

import java.util.HashMap;
import java.util.Map;

import org.xutils.common.Callback;
import org.json.JSONObject;

public class ProductShowSharePublicActivity extends Activity implements View.OnClickListener{

	private ImageView cancelView;
	private TextView sendView;
	private EditText contentEdit;
	private ImageView picImage;
	private TextView titleText;
	private LinearLayout xiuLayout;
	private LoadingDialog loadingDialog;
	private TextView locationText;
	private RelativeLayout locationLayout;
	public final int storageRequestCode = 10;
	/**
	 * Asks for fine location alone when the location row is tapped. Code 12 is the two-permission
	 * request made at creation, and 1002 identifies the chooser's result in onActivityResult.
	 */
	public final int fineLocationRequestCode = 11;
	public final int locationRequestCode = 12;
	public final int pickLocationRequestCode = 1002;
	/**
	 * Holds the latest fix as "longitude,latitude". It is passed to the chooser together with
	 * cityInfo, and both stay null until a fix arrives.
	 */
	private String locationInfo;
	private String cityInfo;
	private FriendGroupDialog.DialogBuilder alertDialog;

	private final int maxLength = 2000;
	private RelativeLayout titleLayout;
	private String imageUrl;
	private String content;
	private String shareUrl;
	private String extraCode;
	private String extraText;
	/**
	 * Coordinates start empty, so the post carries empty strings when neither a fix nor a chooser
	 * result has arrived.
	 */
	private String longitude = "";
	private String latitude = "";
	private String regionCode = "";
	private String addressDetail = "";
	private boolean locationEnabled = false;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_productshowsharepublic);
		// initViews calls equals on content and imageUrl, so the launching intent is expected to
		// supply both extras.
		imageUrl = getIntent().getStringExtra("ImageUrl");
		shareUrl = getIntent().getStringExtra("url");
		content = getIntent().getStringExtra("content");
		// Views must exist before bindClickListeners runs, and initDialog builds the alertDialog
		// that contentWatcher shows.
		initViews();

		initDialog();
		bindClickListeners();
	}
	@Override
	protected void onResume() {
		super.onResume();
		// The service is restarted only once startLocationService has registered this activity.
		// Together with onPause, this keeps location updates running only while the screen is
		// visible.
		if (de.greenrobot.event.EventBus.getDefault().isRegistered(this)) {
			startService(new Intent(this, LocationService2.class));
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
		// The location service is stopped on every pause, including when the location chooser
		// opens. onResume restarts it once location has been started.
		stopService(new Intent(this, LocationService2.class));
	}

	@Override
	protected void onDestroy() {
		// Registration happens only when location was started, so it is checked before
		// unregistering.
		if (de.greenrobot.event.EventBus.getDefault().isRegistered(this)) {
			de.greenrobot.event.EventBus.getDefault().unregister(this);
		}
		super.onDestroy();
	}

	private void initViews() {
		titleLayout = (RelativeLayout)findViewById(R.id.rl_productshowsharepublic_title);
		cancelView = (ImageView) findViewById(R.id.tv_friendgrouppublic_cancle);
		sendView = (TextView) findViewById(R.id.tv_friendgrouppublic_send);
		contentEdit = (EditText) findViewById(R.id.et_friendgroup_content);
		picImage = (ImageView)findViewById(R.id.iv_show_pic);
		titleText = (TextView)findViewById(R.id.tv_show_title);
		locationLayout = (RelativeLayout)findViewById(R.id.rl_friendgroup_public_location);
		xiuLayout = (LinearLayout)findViewById(R.id.rl_friendgroup_public_xiu);
		locationText = (TextView)findViewById(R.id.tv_friendgroup_public_location);
		contentEdit.addTextChangedListener(contentWatcher);
		if(!content.equals("")){
			titleText.setText(content);
		}
		if(!imageUrl.equals("")){
			ImageLoader2.loadImageNoError(imageUrl, R.drawable.nyq_home_publish_picture, picImage);
		}
		// Takes the title colour from the skin preference, with a fixed green as the default.
		String skinColor = (String) AppSettings.getInstance().getPreference("KEY_SKININFO_SHOWCOLOR", "#2DBE60");
		titleLayout.setBackground(new ColorDrawable(Color.parseColor(skinColor)));
	}
	TextWatcher contentWatcher = new TextWatcher() {

		private int startIndex;

		private CharSequence previousText;

		private int changeCount;

		@Override
		public void beforeTextChanged(CharSequence s, int start, int count,int after) {
			// Records the text before each change. It is not read by the other callbacks.
			previousText = s.toString();
		}

		@Override
		public void onTextChanged(CharSequence s, int start, int before,int count) {}

		@Override
		public void afterTextChanged(Editable s) {
			// This warns at 2000 or more characters and truncates longer text to the limit. The
			// warning shows again on every further edit while the text stays at the limit.
			if (s.length() >= maxLength) {
				if (s.length() > maxLength) {
					// Deleting inside afterTextChanged runs the watcher again. Pasting to 2050
					// characters trims the text to 2000, and the re-entered call then sees exactly
					// 2000 and shows the warning.
					s.delete(maxLength, s.length());
					return;
				}
				showLengthWarning();
				return;
			}
		}
	};

	

	private void showLengthWarning() {
		// Reuses the single builder set up in initDialog for every warning.
		alertDialog.show();
	}

	/**
	 * 获取地理位置权限
	 */
	private void initDialog() {

		HMApplication application = (HMApplication)getApplication();
		// On the is23SDK path, location needs a runtime grant first. Otherwise the service starts
		// at once.
		if (application.is23SDK) {
			requestLocationPermission();
		} else {
			startLocationService();
		}
		// The builder is created only once, and later warnings reuse it.
		if (alertDialog == null) {
			alertDialog = new FriendGroupDialog.DialogBuilder(ProductShowSharePublicActivity.this);
		}

		alertDialog.setMessage("您输入的内容过长，\n不能超过2000字！");
		alertDialog.setNegativeButton("我知道了",
				new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
					}
				});
		alertDialog.createSingleButtonDialog();
	}
	
	private void startLocationService() {
		startService(new Intent(this, LocationService2.class));
		// Registering after starting the service is what onResume and onDestroy test for.
		de.greenrobot.event.EventBus.getDefault().register(this);
	}

	private void requestLocationPermission() {
		if (PermissionChecker.lacksLocationPermission(this)) {
			// Fine location is the second entry in this array, which is why the
			// locationRequestCode branch checks grantResults[1].
			ActivityCompat.requestPermissions(this, new String[] { Manifest.permission.ACCESS_LOCATION_EXTRA_COMMANDS,
					Manifest.permission.ACCESS_FINE_LOCATION },locationRequestCode);
		} else {
			startLocationService();
		}
	}

	private void bindClickListeners() {
		cancelView.setOnClickListener(this);
		sendView.setOnClickListener(this);
		locationLayout.setOnClickListener(this);
		xiuLayout.setOnClickListener(this);
	}

	/**
	 * Called through EventBus for each fix. Each fix overwrites longitude and latitude, including
	 * values that a chooser result set earlier.
	 */
	public void onEvent(CurrentLocationBean event) {
		AMapLocation loc = event.getLoc();

		if (loc != null) {
			// Uses the same "longitude,latitude" order that onActivityResult splits from the
			// chooser's result.
			this.locationInfo = loc.getLongitude() + "," + loc.getLatitude();
			this.cityInfo = loc.getCity();
			latitude = String.valueOf(loc.getLatitude());
			longitude = String.valueOf(loc.getLongitude());
			regionCode = String.valueOf(loc.getPoiName());
			String location = loc.getCity()+"·"+loc.getPoiName();
			if(location.equals("·"))
				return;
		}
	}

	@Override
	public void onClick(View v) {
		switch(v.getId()){
		case R.id.tv_friendgrouppublic_cancle:
			showExitDialog();
			break;
		case R.id.rl_friendgroup_public_location:
			HMApplication application = (HMApplication)getApplication();
			if (application.is23SDK) {
				requestFineLocationPermission();
			} else {
				openLocationChooser();
			}
			break;
		case R.id.rl_friendgroup_public_xiu:
			// Leaves for the show page the same way the exit dialog and a successful post do, then
			// finishes so this screen is not kept on the back stack.
			Intent intent = new Intent(ProductShowSharePublicActivity.this,MyShowWebViewActivity.class);
			intent.putExtra("sendEntity",shareUrl);
			intent.putExtra("index",4);
			startActivity(intent);
			finish();
			break;
		case R.id.tv_friendgrouppublic_send:
			startUpload();
			break;
		}
	}

	private void requestFineLocationPermission() {
		if (PermissionChecker.lacksLocationPermission(this)) {
			ActivityCompat.requestPermissions(this, new String[] { Manifest.permission.ACCESS_FINE_LOCATION },
					fineLocationRequestCode);
		} else {
			openLocationChooser();
		}
	}

	private void openLocationChooser() {
		// The chooser receives the last fix and city. Both are null if no fix has arrived yet.
		Intent locationIntent = new Intent(ProductShowSharePublicActivity.this,
				FriendGroupLocationActivity.class);
		Bundle bundle = new Bundle();
		bundle.putString("KEY_FRIENDGROUPLOCATION", locationInfo);
		bundle.putString("KEY_FRIENDGROUPCITY", cityInfo);
		locationIntent.putExtras(bundle);
		startActivityForResult(locationIntent, pickLocationRequestCode);
	}

	private void showExitDialog() {
		FriendGroupDialog.DialogBuilder builder = new FriendGroupDialog.DialogBuilder(ProductShowSharePublicActivity.this);
		// "Cancel" only closes the dialog, while the negative button leaves for the show page and
		// finishes.
		builder.setPositiveButton("取消", new DialogInterface.OnClickListener() {

			@Override
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
			}
		});
		builder.setNegativeButton("退出", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
				Intent intent = new Intent(ProductShowSharePublicActivity.this,MyShowWebViewActivity.class);
				intent.putExtra("index",4);
				intent.putExtra("sendEntity",shareUrl);
				startActivity(intent);
				finish();
			}
		});
		builder.createDialog().show();
	}

	private void startUpload() {
		LocationUtils.isUploading = true;
		// A new loading dialog is created for each send. dismissLoading closes it from every
		// callback except onFinished.
		loadingDialog = new LoadingDialog(ProductShowSharePublicActivity.this, "正在上传...");
		loadingDialog.show();

		submitContent();
	}

	private void dismissLoading() {
		if (loadingDialog != null && loadingDialog.isShowing()) {
			loadingDialog.dismiss();
		}
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// A cancelled chooser leaves the earlier label and coordinates unchanged.
		if (requestCode == pickLocationRequestCode && resultCode == RESULT_OK) {
			FriendGroupAroundBean locationBean = (FriendGroupAroundBean) data
					.getSerializableExtra("KEY_LOCATIONCHOOSE");
			// Builds the label as city·name, with null parts treated as empty. For example, city
			// "A" with a null name gives "A·", and when both are missing the bare "·" is cleared.
			String city = (locationBean.getCity() == null ? "" : locationBean.getCity());
			String name = (locationBean.getName() == null ? "" : locationBean.getName());
			name = city + "·" + name;
			if(name.equals("·")){
				name = "";
			}
			locationText.setText(name);
			// The chosen location is "longitude,latitude", and coordinates are replaced only when
			// it splits into at least two parts.
			if(locationBean.getLocation().split(",").length>1){
				longitude = locationBean.getLocation().split(",")[0];
				latitude = locationBean.getLocation().split(",")[1];
			}

		}
	}

	public void submitContent(){
		String tempContent = contentEdit.getText().toString().trim();
		if (TextUtils.isEmpty(tempContent)) {
			tempContent = "";
		}
		String location = locationText.getText().toString();
		// The label's fixed text and a bare separator are both sent as an empty address.
		if(location.equals("所在位置")){
			location = "";
		}
		if(location.equals("·")){
			location = "";
		}
		String userType = (String) AppSettings.getInstance().getPreference("HMMEMBERTYPECODE","");
		String userNo = (String) AppSettings.getInstance().getPreference("HMMemberId","");

		// The same seconds stamp goes into the signature and into BeanParent's A field.
		String stamp = DateUtil.currentUnixSeconds();
		FriendGroupSharePublicBean preAutoBean = new FriendGroupSharePublicBean();
		// The post text is sent Base64-encoded, after trimming.
		preAutoBean.setContents(Base64Utils.encodeBase64(tempContent));
		preAutoBean.setLongitude(longitude);
		preAutoBean.setLatitude(latitude);
		preAutoBean.setMemberID(userNo);
		preAutoBean.setGPSAdress(location);
		preAutoBean.setIdentityCode(userType);
		preAutoBean.setVersion(AppInfoUtil.getVersionName(this));
		preAutoBean.setIP(String.valueOf(AppSettings.getInstance().getPreference("GETIPADDRESS", "")));

		preAutoBean.setShareLink(shareUrl);
		preAutoBean.setShareLogo(imageUrl);
		preAutoBean.setShareTitle(content);
		preAutoBean.setSource("fieldLog");
		preAutoBean.setType("1");
		// The token is computed from getAllData after every other field is set and before MToken
		// itself is set.
		String mtoken = SignUtil.signRequest(preAutoBean.getAllData(),stamp);
		preAutoBean.setMToken(mtoken);

		final BeanParent beanL = new BeanParent();
		beanL.setA(stamp);
		beanL.setN(preAutoBean);
		String data = GsonUtil.GsonString(beanL);
		// The random digits are the cipher key. The same digits, turned into letters by SignUtil,
		// are appended after the ciphertext.
		String uid = SignUtil.randomDigits();
		String keyivStr64 = SignUtil.digitsToLetters(uid);

		//加密
		final AesCipher cipher = new AesCipher(uid);

		String en = null;
		try {
			en = cipher.encrypt(data);
		} catch (Exception e) {
			e.printStackTrace();
		}//加密内容
		// If encryption threw, en is still null and the string concatenation produces "null"
		// followed by the letters.
		en = en+keyivStr64;

		Map<String, String> mapB = new HashMap<>();
		// The request body has the single field "A".
		mapB.put("A", en);
		String requestContent = GsonUtil.GsonString(mapB);

		// 调接口获取数据
		String requestUrl = "https://service.example:6009/NYCircleAPI/DynamicApi/UpDynamicforFriendLog";
		HttpUtil2.send(HttpUtil2.buildParams(requestUrl, mapB), new Callback.CommonCallback<String>() {

			@Override
			public void onSuccess(String result) {
				try {
					// The reply is decrypted with the same cipher and key used for the request.
					String strDecrypt = cipher.decrypt(result);
					JSONObject jObject = new JSONObject(strDecrypt);
					String code = jObject.getString("code");
					String msg = jObject.getString("msg");
					// Code "0" means success. DEFAULT_SELECTION is set to 2 before the show page
					// opens.
					if(code.equals("0")){
						AppSettings.DEFAULT_SELECTION = (2);
						Intent intent = new Intent(ProductShowSharePublicActivity.this,MyShowWebViewActivity.class);
						intent.putExtra("index",4);
						intent.putExtra("sendEntity",shareUrl);
						startActivity(intent);
						dismissLoading();
						finish();
					}else{
						dismissLoading();
						ToastUtil2.showToast(ProductShowSharePublicActivity.this, msg);
					}
					// The return inside try has no effect. The loading dialog is dismissed on both
					// success and failure.
					return;
				} catch (Exception e) {
					// This branch handles decrypt or JSON failures, including a missing code or
					// msg, which end with the generic network toast.
					e.printStackTrace();
					dismissLoading();
					ToastUtil2.showToast(ProductShowSharePublicActivity.this, "网络不给力，请稍后再试！");
				} finally {
				}
			}

			@Override
			public void onError(Throwable ex, boolean isOnCallback) {
				ToastUtil2.showToast(ProductShowSharePublicActivity.this, "网络不给力，请稍后再试！");
				dismissLoading();
			}

			@Override
			public void onCancelled(Callback.CancelledException cex) {
				dismissLoading();
			}

			@Override
			public void onFinished() {
			}
		});
	}

	@Override
	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
		super.onRequestPermissionsResult(requestCode, permissions, grantResults);
		switch (requestCode) {
		case storageRequestCode:
			// This code is not requested anywhere in this activity, and only a denial shows a
			// toast.
			if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
			} else {
				ToastUtil2.showToast(this, "请打开存储权限");
			}
			break;
		case fineLocationRequestCode:
			// Only the first grant result is checked, which is fine location for this request.
			if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
				openLocationChooser();
			} else {
				ToastUtil2.showToast(this, "请打开定位权限");
			}
			break;
		case locationRequestCode:
			// Index 1 is ACCESS_FINE_LOCATION in the array sent by requestLocationPermission.
			if (grantResults.length > 1 && grantResults[1] == PackageManager.PERMISSION_GRANTED) {
				startLocationService();
			} else {
				ToastUtil2.showToast(this, "请打开定位权限");
			}
			break;
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			// Back shows the exit dialog and consumes the key. Any other key returns false
			// without calling super.
			showExitDialog();
			return true;
		}
		return false;
	}
}
