/*
 * Runs the app's splash screen: it sets up push notifications, skin settings and storage
 * permission, asks the server which startup images to show, plays them in a pager, then routes to
 * the login screen, the guide pages, role selection or the main screen. A one-second Timer posts
 * ticks to the handler. The handler's message codes share the countdown, page index and skip flag
 * with the network callbacks. Routing messages re-post themselves until the countdown reaches
 * zero, unless the skip button was tapped. A stored account triggers a silent login, then role
 * selection, and for "User" members a device-binding check before the main screen.
 */
package com.obrevio.hmapp.znf.activity;

import android.Manifest;
import android.app.Notification;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.ActivityCompat;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;

import cn.jpush.android.api.BasicPushNotificationBuilder;
import cn.jpush.android.api.JPushInterface;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.bumptech.glide.Glide;
import com.obrevio.hmapp.R;
import com.obrevio.hmapp.sdklibrary.util.GsonUtil;
import com.obrevio.hmapp.znf.BaseFragmentActivity;
import com.obrevio.hmapp.znf.HMApplication;
import com.obrevio.hmapp.znf.adapter.ImagePagerAdapter;
import com.obrevio.hmapp.znf.data.NewInvoicePriceRecord;
import com.obrevio.hmapp.znf.data.StartDiagramRecord;
import com.obrevio.hmapp.znf.entity.AuthJpushIDBindBean;
import com.obrevio.hmapp.znf.entity.Bean2;
import com.obrevio.hmapp.znf.entity.Bean3;
import com.obrevio.hmapp.znf.entity.BeanParent;
import com.obrevio.hmapp.znf.entity.CurrentLocationBean;
import com.obrevio.hmapp.znf.entity.GetStartImgBean;
import com.obrevio.hmapp.znf.entity.LoginBean;
import com.obrevio.hmapp.znf.entity.LoginFirstBean;
import com.obrevio.hmapp.znf.entity.LoginPushBean;
import com.obrevio.hmapp.znf.entity.LoginRole;
import com.obrevio.hmapp.znf.entity.SkinImageBean;
import com.obrevio.hmapp.znf.entity.SkinInfoObject;
import com.obrevio.hmapp.znf.entity.SkinInfoResultObj;
import com.obrevio.hmapp.znf.entity.StartDiagramParam;
import com.obrevio.hmapp.znf.entity.VersionParam;
import com.obrevio.hmapp.znf.entity.memberType;
import com.obrevio.hmapp.znf.entity.shebeihao;
import com.obrevio.hmapp.znf.util.ActivityStackManager;
import com.obrevio.hmapp.znf.util.AppInfoUtil;
import com.obrevio.hmapp.znf.util.AppSettings;
import com.obrevio.hmapp.znf.util.CalendarHelper;
import com.obrevio.hmapp.znf.util.DateFormatter;
import com.obrevio.hmapp.znf.util.DateHelper;
import com.obrevio.hmapp.znf.util.DateUtil;
import com.obrevio.hmapp.znf.util.DateUtil2;
import com.obrevio.hmapp.znf.util.DefaultCallback;
import com.obrevio.hmapp.znf.util.DeviceIdUtil;
import com.obrevio.hmapp.znf.util.DownloadUtil;
import com.obrevio.hmapp.znf.util.Encryptor;
import com.obrevio.hmapp.znf.util.ErrorLogger;
import com.obrevio.hmapp.znf.util.ErrorMessageHelper;
import com.obrevio.hmapp.znf.util.FileUtil;
import com.obrevio.hmapp.znf.util.HttpUtil;
import com.obrevio.hmapp.znf.util.HttpUtil2;
import com.obrevio.hmapp.znf.util.ImageLoader2;
import com.obrevio.hmapp.znf.util.NetworkUtil;
import com.obrevio.hmapp.znf.util.NetworkUtil2;
import com.obrevio.hmapp.znf.util.OperationLogHelper;
import com.obrevio.hmapp.znf.util.ParamSigner;
import com.obrevio.hmapp.znf.util.PermissionChecker;
import com.obrevio.hmapp.znf.util.PrefsUtil;
import com.obrevio.hmapp.znf.util.SeasonUtil;
import com.obrevio.hmapp.znf.util.SessionCleaner;
import com.obrevio.hmapp.znf.util.SignUtil;
import com.obrevio.hmapp.znf.util.SkinInfoDefaults;
import com.obrevio.hmapp.znf.util.StringUtils;
import com.obrevio.hmapp.znf.util.ToastUtil2;
import com.obrevio.hmapp.znf.util.Validator;
import com.obrevio.hmapp.znf.view.DialogBuilder;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

import org.xutils.x;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 欢迎界面
 * 
 */
public class WelcomeActivity extends BaseFragmentActivity {

	/**
	 * Skip button. It is made visible on every tick while the countdown is positive, and its first
	 * tap disables it so only one skip message is sent.
	 */
	@org.xutils.view.annotation.ViewInject(value = R.id.img_pass)
	private ImageView passButton;

	@org.xutils.view.annotation.ViewInject(value = R.id.images)
	private ViewPager imagePager;

	/**
	 * Rebuilt by each setImageAdapter call around the current image view list.
	 */
	private ImagePagerAdapter pagerAdapter;

	/**
	 * Receives the file name of every image view built by createImageView, in creation order.
	 */
	List<String> imageNames = new ArrayList<>();

	/**
	 * Pages of the pager. The collect methods replace this list, and it is cleared when the guide
	 * pages are chosen instead.
	 */
	private List<ImageView> imageViews = new ArrayList<ImageView>();

	/**
	 * Seconds left before routing messages may leave this screen. For custom images it is reset to
	 * the sum of their play speeds, and to 4 when that sum is 0 or there are no custom images.
	 */
	private int countdownSeconds = 4;

	/**
	 * Created by the first start message and cancelled by the last tick, by either skip message,
	 * or by onDestroy.
	 */
	private Timer timer = null;
	private TimerTask timerTask = null;

	/**
	 * Request code passed to requestPermissions and matched in onRequestPermissionsResult.
	 */
	public final int PERMISSION_REQUEST_CODE = 10;

	/**
	 * Gate for the image branches of the start image response: while it is false, every response
	 * code takes the fallback route.
	 */
	private boolean storageGranted = false;

	/**
	 * True when custom images are showing, so ticks advance pages by each image's own play speed.
	 * False for non-custom images, which advance one page per tick.
	 */
	public boolean hasLocalImages = true;
	/**
	 * Image list from the latest response, kept for the background download in downloadImages.
	 */
	public List<GetStartImgBean.ImgData> startImages;

	/**
	 * Database records replayed when the server answers with code 1; downloadCachedImages reads
	 * them.
	 */
	List<StartDiagramRecord> cachedRecords = new ArrayList<StartDiagramRecord>();
	private File imageFile = null;
	/**
	 * Parallel to the custom image views: entry i holds the seconds that image i stays on screen.
	 * Only the custom collectors add entries, and they only append.
	 */
	public List<Integer> playSpeeds = new ArrayList<Integer>();// 播放速度数组
	/**
	 * Index of the page the tick handler shows or advances from.
	 */
	public int currentIndex = 0;

	/**
	 * Set by either skip message. Afterwards case 3 routes by arg2 and ignores the countdown, and
	 * case 4 goes to the login screen.
	 */
	public boolean skipRequested = false;
	/**
	 * Guards checkLoginState so the silent login starts at most once, even though several paths
	 * call it.
	 */
	private boolean loginChecked = false;
	/**
	 * Set first in onDestroy so that messages still arriving from the timer or network callbacks
	 * are ignored.
	 */
	private boolean destroyed = false;
	/**
	 * Seconds the current custom image has been on screen. It resets when it reaches that image's
	 * play speed.
	 */
	public int elapsedSeconds = 0;
	/**
	 * Last location string from onEvent. It is null until an event arrives and is sent as the GPS
	 * address in the login and role selection logs.
	 */
	private String gpsAddress;
	/**
	 * 到时间后执行跳转逻辑
	 */
	Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			// Messages posted by the Timer thread or by late network callbacks can arrive after
			// onDestroy. Returning here keeps them from touching views or starting activities.
			if (destroyed) {
				return;
			}
			// Codes: 1 is a timer tick, 2 starts the timer, 3 routes on a login state in arg1, 4
			// carries a LoginRole, and 5 and 6 come from the skip button.
			switch (msg.what) {
			case 1:
				// Worked example with two custom images of play speeds 2 and 3 (countdown 5): tick
				// 1 shows page 0. Tick 2 reaches 2, so elapsedSeconds resets and currentIndex
				// becomes 1. Ticks 3 and 4 show page 1. Tick 5 reaches 3, currentIndex becomes 2,
				// and with the countdown at 0 the timer is cancelled.
				elapsedSeconds++;
				countdownSeconds--;
				if (imageViews.size() > 0) {
					if (hasLocalImages) {
						// A play speed of 0 skips this whole branch: no page is set and
						// currentIndex does not advance, so the current page stays until the
						// countdown ends.
						if (playSpeeds.get(currentIndex) != 0) {
							if (elapsedSeconds == playSpeeds.get(currentIndex)) {
								elapsedSeconds = 0;
								currentIndex++;
							} else {
								if (currentIndex < imageViews.size()) {
									imagePager.setCurrentItem(currentIndex);
								}
							}
						}
					} else {
						// Non-custom images show one page per tick, setting the page before
						// advancing, so page i appears on tick i+1 until the list runs out.
						if (currentIndex <= imageViews.size() - 1) {
							imagePager.setCurrentItem(currentIndex);
							currentIndex++;
						}
					}
				}
				if (countdownSeconds > 0) {
					passButton.setVisibility(View.VISIBLE);
				} else {
					// Ticking stops here. Routing messages cycling through case 3 now see
					// countdownSeconds at 0 and leave the screen.
					if (timer != null) {
						timerTask.cancel();
						timer.cancel();
					}
				}
				break;
			case 2:
				// A new TimerTask is built each time because a TimerTask instance can be scheduled
				// only once. A delay of 0 and a period of 1000 ms give the first tick at once and
				// then one per second.
				initCountdownTask();
				if (timer == null) {
					timer = new Timer();
					timer.schedule(timerTask, 0, 1000);
				} else {
					timer.schedule(timerTask, 0, 1000);
				}
				break;
			case 3:
				// After a skip, arg2 decides the route (4 re-checks the login, 5 goes straight to
				// the login screen) and the countdown is ignored. arg1 == 2 still completes a
				// login that has already succeeded; arg1 == 0 from the login check opens the login
				// screen.
				if (skipRequested) {
					int requestCode = msg.arg2;
					if (requestCode == 5) {
						launchActivity(LoginActivity.class, null, true);
					}
					if (requestCode == 4) {
						checkLoginState();
					}
					int state = msg.arg1;
					if (requestCode == 0 && state == 0) {
						launchActivity(LoginActivity.class, null, true);
					}
					if (state == 2) {
						String memMberTypeCode = (String) AppSettings.getInstance()
								.getPreference("HMMEMBERTYPECODE", "");
						if (memMberTypeCode.equals("User")) {
							String mobileId = (String) AppSettings.getInstance()
									.getPreference("HMACCOUNT", "");
							String regigstrationId = (String) AppSettings.getInstance()
									.getPreference("JPUSHREGIID", "");
							verifyJpushBinding(mobileId, regigstrationId);
						} else {
							launchActivity(MainActivity.class, null, true);
						}
					}
				} else {
					int state = msg.arg1;
					// Without a skip, a state is acted on only once the countdown has reached 0.
					// Before that it is posted again, so the message cycles through the queue
					// between timer ticks until the images have played.
					if (countdownSeconds <= 0) {
						if (state == 0) {
							launchActivity(LoginActivity.class, null, true);
						}
						if (state == 1) {
							// 进入App引导页
							startActivity(new Intent(WelcomeActivity.this, WelcomePagerActivity.class));
							finish();
						}
						if (state == 2) {
							String memMberTypeCode = (String) AppSettings.getInstance()
									.getPreference("HMMEMBERTYPECODE", "");
							if (memMberTypeCode.equals("User")) {
								String mobileId = (String) AppSettings.getInstance()
										.getPreference("HMACCOUNT", "");
								String regigstrationId = (String) AppSettings.getInstance()
										.getPreference("JPUSHREGIID", "");
								verifyJpushBinding(mobileId, regigstrationId);
							} else {
								launchActivity(MainActivity.class, null, true);
							}
						}
					} else {
						sendStateMessage(state);
					}
				}
				break;
			case 4:
				// Case 4 waits for the countdown to reach exactly 1 before opening role selection
				// with the LoginRole; at any other value it re-posts itself. After a skip it opens
				// the login screen instead.
				if (!skipRequested) {
					LoginRole detailLoginRole = (LoginRole) msg.obj;
					if (countdownSeconds == 1) {
						launchActivity(LoginSelecoRole.class, detailLoginRole, true);
					} else {
						sendRoleMessage(detailLoginRole);
					}
				} else {
					launchActivity(LoginActivity.class, null, true);
				}
				break;
			case 5:
				// Both skip codes stop the countdown first so that no further ticks arrive.
				if (timer != null) {
					timerTask.cancel();
					timer.cancel();
				}
				// Code 5 is sent when an account is stored. arg2 4 makes case 3 call
				// checkLoginState, which returns at once if the login has already started, leaving
				// that login's own state message to finish the route.
				skipRequested = true;
				Message state2 = handler.obtainMessage();
				state2.arg2 = 4;
				state2.what = 3;
				handler.sendMessage(state2);
				break;
			case 6:
				if (timer != null) {
					timerTask.cancel();
					timer.cancel();
				}
				// Code 6 is sent when no account is stored. arg2 5 makes case 3 open the login
				// screen directly.
				skipRequested = true;
				Message state = handler.obtainMessage();
				state.arg2 = 5;
				state.what = 3;
				handler.sendMessage(state);
				break;
			default:
				break;
			}
		}
	};

	@Override
	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
		super.onRequestPermissionsResult(requestCode, permissions, grantResults);
		switch (requestCode) {
		case PERMISSION_REQUEST_CODE:
			// An empty result array, as when the request is interrupted, counts as a denial.
			if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
				storageGranted = true;
			} else {
				storageGranted = false;
			}
			break;
		default:
			break;
		}
	}

	@Override
	protected void onDestroy() {
		// The flag is set before the timer is cancelled and the queue emptied. This covers a tick
		// or network callback posted during destruction, after removeCallbacksAndMessages has run.
		destroyed = true;
		if (timer != null) {
			timer.cancel();
		}
		handler.removeCallbacksAndMessages(null);
		super.onDestroy();
	}

	@Override
	protected int getLayoutId() {
		return R.layout.activity_welcome;
	}

	@Override
	protected void onFirstResume() {
		// Order matters here. The default show color is stored before getSkinInfoData, so it stays
		// in effect when the skin request fails.
		checkSchemeIntent();
		AppSettings.getInstance().putPreference("KEY_SKININFO_SHOWCOLOR", "#2DBE60");
		getSkinInfoData();
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
		AppSettings.getInstance().checkVersionState();
		// getVersionState is read right after checkVersionState has run. State 2 empties the
		// NewInvoicePriceRecord table, and a failed delete is only logged.
		if (AppSettings.getInstance().getVersionState() == 2) {
			org.xutils.DbManager db = x.getDb(HMApplication.getDaoConfig());
			try {
				db.delete(NewInvoicePriceRecord.class);
			} catch (org.xutils.ex.DbException e) {
				e.printStackTrace();
			}
		}
		// The registration ID read right after init may be empty. registerPush and startSelectRole
		// read it again before sending.
		JPushInterface.init(getApplicationContext());
		String regId = JPushInterface.getRegistrationID(getApplicationContext());
		AppSettings.getInstance().putPreference("JPUSHREGIID", regId);
		// Keeps only the latest notification. Builder ID 1 applies auto-cancel, lights, sound and
		// vibration to the pushes that use it.
		JPushInterface.setLatestNotificationNumber(this.getApplicationContext(), 1);

		BasicPushNotificationBuilder builder = new BasicPushNotificationBuilder(this);
		builder.statusBarDrawable = R.mipmap.icon_launcher;
		builder.notificationFlags = Notification.FLAG_AUTO_CANCEL | Notification.FLAG_SHOW_LIGHTS;
		builder.notificationDefaults = Notification.DEFAULT_SOUND | Notification.DEFAULT_VIBRATE
				| Notification.DEFAULT_LIGHTS;
		JPushInterface.setPushNotificationBuilder(1, builder);

		// Permission is requested before the image request is scheduled. The answer lands in
		// storageGranted, which the image response checks.
		requestStoragePermission();

		// The IP request starts on its own thread. Its result is stored as GETIPADDRESS, which the
		// image, login and push requests read later.
		new Thread(new Runnable() {
			public void run() {
				fetchClientIp();
			}
		}).start();

		// With the further 500 ms in fetchStartImageList, the image request starts about 1.5
		// seconds after this point.
		new Handler().postDelayed(new Runnable() {
			public void run() {
				fetchStartImageList();
			}
		}, 1000);

	}

	/**
	 * A launch carrying data whose scheme equals the expected value sets the ISWBPARAMS preference
	 * to true; other launches leave it unchanged.
	 */
	private void checkSchemeIntent() {
		Intent intent = getIntent();
		String action = intent.getScheme();
		Uri uri = intent.getData();
		if (uri != null) {
			if (action.equals("zhinongfeng")) {
				PrefsUtil.putPref(this, "ISWBPARAMS", true);
			}
		}
	}

	/**
	 * Returns the update token of every stored start image record, in table order. The list is
	 * empty when the table is empty or the query fails. The server receives it with the image
	 * request.
	 */
	public List<String> getUpdateTokens() {
		List<String> updateTokens = new ArrayList<String>();
		org.xutils.DbManager db = x.getDb(HMApplication.getDaoConfig());
		try {
			List<StartDiagramRecord> records = db.findAll(StartDiagramRecord.class);
			if (records != null) {
				for (int i = 0; i < records.size(); i++) {
					updateTokens.add(records.get(i).getUpdateToken());
				}
			}

		} catch (org.xutils.ex.DbException e) {
			e.printStackTrace();
		}
		return updateTokens;
	}

	/**
	 * Chooses today's images from a fresh server list. Custom images whose date range covers today
	 * come first. Only when there are none are non-custom images matched on today's date title, or
	 * on the season title when the date string is empty.
	 */
	private void handleStartImages(List<GetStartImgBean.ImgData> startImages) {
		Date d = new Date();
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy年MM月dd日");
		String today = sdf.format(d);

		Calendar nowDate = Calendar.getInstance();
		nowDate.setTime(d);
		CalendarHelper helper = new CalendarHelper(nowDate);

		int year = nowDate.get(Calendar.YEAR);

		int month = nowDate.get(Calendar.MONTH);

		int day = nowDate.get(Calendar.DAY_OF_MONTH);

		DateHelper dh = new DateHelper();
		// Calendar.MONTH counts from 0, so 1 is added before formatting the date string that
		// non-custom titles are compared with.
		String dStr = dh.formatDate(year, month + 1, day);

		String seasonName = SeasonUtil.currentSeason();

		// The custom collector also appends to playSpeeds, which sumPlaySpeed then totals.
		imageViews = collectCustomImages(startImages);

		if (imageViews.size() == 0) {
			if (!dStr.equals(""))
				imageViews = collectNonCustomImages(startImages, dStr, seasonName);
			else if (seasonName != "")
				imageViews = collectNonCustomImages(startImages, dStr, seasonName);
			hasLocalImages = false;
		} else {
			hasLocalImages = true;
			// For example, play speeds 3, 2 and 5 make a 10-second countdown; a total of 0 falls
			// back to 4.
			countdownSeconds = sumPlaySpeed();
			if (countdownSeconds == 0)
				countdownSeconds = 4;
		}

		// Records are appended to the table. On the code 0 path the table was emptied just before;
		// on the code 2 path it was not.
		if (startImages.size() > 0)
			saveImageRecords(startImages);

		// Only version state 3 shows the images and starts the silent login. Any other state drops
		// the images and posts state 1, which leads to the guide pages after the default 4-second
		// countdown.
		if (AppSettings.getInstance().getVersionState() == 3) {
			setImageAdapter(imageViews);
			checkLoginState();
		} else {
			imageViews.clear();
			countdownSeconds = 4;
			sendStateMessage(1);
		}
		// Runs on every path, so the timer starts here and missing files are downloaded in the
		// background.
		startImageDownload();
	}

	/**
	 * Adds every entry in playSpeeds, including entries appended by earlier collector calls.
	 */
	private int sumPlaySpeed() {
		int total = 0;
		for (int i = 0; i < playSpeeds.size(); i++) {
			total += playSpeeds.get(i);
		}
		return total;
	}

	/**
	 * Makes the same selection as handleStartImages, but from database records, where image URLs
	 * are stored comma-joined. Unlike that method, it always shows the images and starts the login
	 * check, whatever the version state.
	 */
	private void handleCachedImages(List<StartDiagramRecord> startImages) {

		cachedRecords = startImages;

		Date d = new Date();
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy年MM月dd日");
		String today = sdf.format(d);

		Calendar nowDate = Calendar.getInstance();
		nowDate.setTime(d);
		CalendarHelper helper = new CalendarHelper(nowDate);

		int year = nowDate.get(Calendar.YEAR);

		int month = nowDate.get(Calendar.MONTH);

		int day = nowDate.get(Calendar.DAY_OF_MONTH);

		DateHelper dh = new DateHelper();
		String dstr = dh.formatDate(year, month + 1, day);

		String season = SeasonUtil.currentSeason();

		imageViews = collectCachedCustomImages(startImages);

		if (imageViews.size() == 0) {
			if (!dstr.equals(""))
				imageViews = collectCachedNonCustomImages(startImages, dstr, season);
			else if (!season.equals(""))
				imageViews = collectCachedNonCustomImages(startImages, dstr, season);
			hasLocalImages = false;
		} else {
			hasLocalImages = true;
			countdownSeconds = sumPlaySpeed();
			if (countdownSeconds == 0)
				countdownSeconds = 4;
		}
		setImageAdapter(imageViews);
		checkLoginState();
		startCachedImageDownload();
	}

	/**
	 * Each call sets a new adapter, so the pager shows exactly the list passed in.
	 */
	public void setImageAdapter(List<ImageView> imageViews) {
		pagerAdapter = new ImagePagerAdapter(this);
		pagerAdapter.setImages(imageViews);
		imagePager.setAdapter(pagerAdapter);
	}

	/**
	 * Stores one record per entry with its image URLs joined by commas. For example, URLs a and b
	 * give "a,b" once the trailing comma is cut; an entry with no images stores an empty string. A
	 * failed save is logged and the loop continues.
	 */
	public void saveImageRecords(List<GetStartImgBean.ImgData> startImages) {
		org.xutils.DbManager db = x.getDb(HMApplication.getDaoConfig());
		for (int i = 0; i < startImages.size(); i++) {
			StartDiagramRecord sdi = new StartDiagramRecord();
			sdi.setTypeCode(startImages.get(i).data.TypeCode);
			sdi.setTitle(startImages.get(i).data.Title);
			sdi.setStartTime(startImages.get(i).data.StartTime);
			sdi.setEndTime(startImages.get(i).data.EndTime);
			sdi.setPlaySpeed(startImages.get(i).data.PlaySpeed);
			sdi.setUpdateToken(startImages.get(i).data.UpdateToken);

			String imgUrl = "";
			if (startImages.get(i).img.size() > 0) {
				for (int j = 0; j < startImages.get(i).img.size(); j++) {
					imgUrl += startImages.get(i).img.get(j).imgurl + ",";
				}
				imgUrl = imgUrl.substring(0, imgUrl.length() - 1);
			}
			sdi.setImageUrl(imgUrl);
			try {
				db.save(sdi);
			} catch (org.xutils.ex.DbException e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * Keeps entries typed 自定义 whose start and end dates cover today, skipping empty URLs. Each
	 * kept image adds its entry's play speed, so playSpeeds and the returned views share indices.
	 * Each kept image also starts a download when its file is missing.
	 */
	private List<ImageView> collectCustomImages(List<GetStartImgBean.ImgData> startImages) {
		List<ImageView> tempImages = new ArrayList<ImageView>();
		for (int i = 0; i < startImages.size(); i++) {
			if (startImages.get(i).data.TypeCode.equals("自定义")) {
				String startTime = DateFormatter.toDateString(startImages.get(i).data.StartTime);
				String endTime = DateFormatter.toDateString(startImages.get(i).data.EndTime);
				if (isWithinDateRange(startTime, endTime)) {
					for (int j = 0; j < startImages.get(i).img.size(); j++) {
						GetStartImgBean.Img img = startImages.get(i).img.get(j);
						if (!"".equals(img.imgurl)) {
							playSpeeds.add(startImages.get(i).data.PlaySpeed);
							tempImages.add(createImageView(img.imgurl));
							downloadImageIfMissing(img.imgurl);
						}
					}
				}
			}
		}
		return tempImages;
	}

	/**
	 * Non-custom entries match on Title: the date string when it is non-empty, otherwise the
	 * season name. No play speeds are added, so these pages advance once per tick. Null images are
	 * skipped, but an image with an empty URL is still shown.
	 */
	private List<ImageView> collectNonCustomImages(List<GetStartImgBean.ImgData> startImages, String dStr,
			String seasonName) {
		List<ImageView> tempImages = new ArrayList<ImageView>();
		for (int i = 0; i < startImages.size(); i++) {
			if (startImages.get(i).data.TypeCode.equals("非自定义")) {
				if (!dStr.equals("")) {
					if (startImages.get(i).data.Title.equals(dStr)) {
						for (int j = 0; j < startImages.get(i).img.size(); j++) {
							GetStartImgBean.Img img = startImages.get(i).img.get(j);
							if (img != null) {
								tempImages.add(createImageView(img.imgurl));
								downloadImageIfMissing(img.imgurl);
							}
						}
					}
				} else {
					if (startImages.get(i).data.Title != null) {
						if (startImages.get(i).data.Title.equals(seasonName)) {
							for (int j = 0; j < startImages.get(i).img.size(); j++) {
								GetStartImgBean.Img img = startImages.get(i).img.get(j);
								if (img != null) {
									tempImages.add(createImageView(img.imgurl));
									downloadImageIfMissing(img.imgurl);
								}
							}
						}
					}
				}
			}
		}
		return tempImages;
	}

	/**
	 * The file name is the last path segment after every "//" becomes "/"; a URL ending in
	 * /img/a.png gives a.png. A file of that name in DownloadUtil.cacheDir is shown through Glide;
	 * otherwise the image is loaded from the URL.
	 */
	private ImageView createImageView(String imgUrl) {
		String url = imgUrl.replaceAll("//", "/");
		String[] urlName = url.split("/");
		String imageName = urlName[urlName.length - 1];
		imageNames.add(imageName);
		ImageView img = new ImageView(this);
		img.setScaleType(ImageView.ScaleType.FIT_XY);
		String fileName = DownloadUtil.cacheDir + imageName;
		imageFile = new File(fileName);
		if (imageFile.isFile()) {
			Glide.with(this).load(imageFile).crossFade().into(img);
		} else {
			ImageLoader2.loadUrlImageNoPlaceholder(imgUrl, img);
		}
		return img;
	}

	/**
	 * Reads the custom records' comma-joined URLs and adds one play speed per URL, as
	 * collectCustomImages does. Records with null or empty URL strings add nothing.
	 */
	private List<ImageView> collectCachedCustomImages(List<StartDiagramRecord> startImages) {
		List<ImageView> tempImages = new ArrayList<ImageView>();
		for (int i = 0; i < startImages.size(); i++) {
			if (startImages.get(i).getTypeCode().equals("自定义")) {
				StartDiagramRecord sdi = startImages.get(i);
				String startTime = DateFormatter.toDateString(sdi.getStartTime());
				String endTime = DateFormatter.toDateString(sdi.getEndTime());
				if (isWithinDateRange(startTime, endTime)) {
					if (sdi.getImageUrl() != null && !sdi.getImageUrl().equals("")) {
						String[] imgUrl = (sdi.getImageUrl()).split(",");
						for (int j = 0; j < imgUrl.length; j++) {
							playSpeeds.add(startImages.get(i).getPlaySpeed());
							tempImages.add(createImageView(imgUrl[j]));
							downloadImageIfMissing(imgUrl[j]);
						}
					}
				}
			}
		}
		return tempImages;
	}

	/**
	 * Database counterpart of collectNonCustomImages: it splits each matching record's
	 * comma-joined URLs into pages.
	 */
	private List<ImageView> collectCachedNonCustomImages(List<StartDiagramRecord> startImages, String dstr, String season) {
		List<ImageView> tempImages = new ArrayList<ImageView>();
		for (int i = 0; i < startImages.size(); i++) {
			if (startImages.get(i).getTypeCode().equals("非自定义")) {
				if (!dstr.equals("")) {
					if (startImages.get(i).getTitle().equals(dstr)) {
						StartDiagramRecord sdi = startImages.get(i);
						if (sdi.getImageUrl() != null && !sdi.getImageUrl().equals("")) {
							String[] imgUrl = (sdi.getImageUrl()).split(",");
							for (int j = 0; j < imgUrl.length; j++) {
								tempImages.add(createImageView(imgUrl[j]));
								downloadImageIfMissing(imgUrl[j]);
							}
						}
					}
				} else {
					if (startImages.get(i).getTitle() != null) {
						if (startImages.get(i).getTitle().equals(season)) {
							StartDiagramRecord sdi = startImages.get(i);
							if (sdi.getImageUrl() != null && !sdi.getImageUrl().equals("")) {
								String[] imgUrl = (sdi.getImageUrl()).split(",");
								for (int j = 0; j < imgUrl.length; j++) {
									tempImages.add(createImageView(imgUrl[j]));
									downloadImageIfMissing(imgUrl[j]);
								}
							}
						}
					}
				}
			}
		}
		return tempImages;
	}

	/**
	 * Uses the same file-name rule as createImageView, so the next view built for this URL finds
	 * the downloaded file. Without a connection no download starts.
	 */
	private void downloadImageIfMissing(String imgUrl) {
		if (NetworkUtil.isNetworkConnected(getApplicationContext())) {
			String url = imgUrl.replaceAll("//", "/");
			String[] urlName = url.split("/");
			String imageName = urlName[urlName.length - 1];
			String fileName = DownloadUtil.cacheDir + imageName;
			File file = new File(fileName);
			if (!file.isFile()) {
				downloadFile(imgUrl, fileName);
			}
		}
	}

	/**
	 * Both ends are inclusive. Today is formatted as yyyy-MM-dd and parsed with the same
	 * DateUtil2.parseDate as the bounds, so an entry whose end date is today still counts.
	 */
	private boolean isWithinDateRange(String startTime, String endTime) {
		Date startDate = DateUtil2.parseDate(startTime);
		Date endDate = DateUtil2.parseDate(endTime);
		Date nowDate = DateUtil2.parseDate(getToday());
		return startDate.getTime() <= nowDate.getTime() && endDate.getTime() >= nowDate.getTime();
	}

	private static String getToday() {
		SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
		return format.format(new Date());
	}

	/**
	 * The runtime request is made only on devices flagged as API 23 or higher. On older devices
	 * the permission is granted at install, so storageGranted is set to true.
	 */
	private void requestStoragePermission() {
		HMApplication app = (HMApplication) getApplication();
		if (HMApplication.is23SDK) {
			// When the dialog is shown, storageGranted stays false until
			// onRequestPermissionsResult reports the answer.
			if (PermissionChecker.lacksWriteStoragePermission(this)) {
				storageGranted = false;
				ActivityCompat.requestPermissions(this, new String[] { Manifest.permission.WRITE_EXTERNAL_STORAGE },
						PERMISSION_REQUEST_CODE);
			} else {
				// Access external storage
				storageGranted = true;
			}
		} else {
			storageGranted = true;
		}
	}

	/**
	 * Message 2 starts the countdown timer on the main thread. The download thread runs only with
	 * a connection and skips files already in the cache directory.
	 */
	private void startImageDownload() {
		handler.sendEmptyMessage(2);
		if (NetworkUtil.isNetworkConnected(getApplicationContext())) {
			new Thread(new Runnable() {
				@Override
				public void run() {
					downloadImages();
				}
			}).start();
		}
	}

	/**
	 * Cached-record counterpart of startImageDownload: it downloads from cachedRecords.
	 */
	private void startCachedImageDownload() {
		handler.sendEmptyMessage(2);
		if (NetworkUtil.isNetworkConnected(getApplicationContext())) {
			new Thread(new Runnable() {
				@Override
				public void run() {
					downloadCachedImages();
				}
			}).start();
		}
	}

	/**
	 * Runs on a background thread over the list saved in startImages, downloading each non-null
	 * image whose cache file is missing.
	 */
	private void downloadImages() {
		for (int i = 0; i < startImages.size(); i++) {
			for (int j = 0; j < startImages.get(i).img.size(); j++) {
				GetStartImgBean.ImgData item = startImages.get(i);
				GetStartImgBean.Img img = item.img.get(j);
				if (img != null) {
					String url = img.imgurl.replaceAll("//", "/");
					String[] urlName = url.split("/");
					String imageName = urlName[urlName.length - 1];
					String fileName = DownloadUtil.cacheDir + imageName;
					File file = new File(fileName);
					if (!file.isFile()) {
						downloadFile(img.imgurl, fileName);
					}
				}
			}
		}
	}

	/**
	 * Splits each cached record's comma-joined URLs and downloads those not yet in the cache
	 * directory.
	 */
	private void downloadCachedImages() {
		for (int i = 0; i < cachedRecords.size(); i++) {
			StartDiagramRecord sri = cachedRecords.get(i);
			String[] temp = sri.getImageUrl().split(",");
			for (int j = 0; j < temp.length; j++) {
				if (temp[j] != null) {
					String url = temp[j].replaceAll("//", "/");
					String[] urlName = url.split("/");
					String imageName = urlName[urlName.length - 1];
					String fileName = DownloadUtil.cacheDir + imageName;
					File file = new File(fileName);
					if (!file.isFile()) {
						downloadFile(temp[j], fileName);
					}
				}
			}
		}
	}

	/**
	 * obtainMessage returns a cleared message, so arg2 is 0, which case 3 reads as no skip route.
	 */
	private void sendStateMessage(int state) {
		Message message = handler.obtainMessage();
		message.arg1 = state;
		message.what = 3;
		handler.sendMessage(message);
	}

	/**
	 * Posts code 4 with the role as obj; the handler re-posts it until the countdown equals 1.
	 */
	private void sendRoleMessage(LoginRole detailLoginRole) {
		Message message = handler.obtainMessage();
		message.obj = detailLoginRole;
		message.what = 4;
		handler.sendMessage(message);
	}

	/**
	 * The task runs on the Timer thread and only posts message 1. Counters and views are
	 * touched only in the handler.
	 */
	private void initCountdownTask() {
		timerTask = new TimerTask() {
			@Override
			public void run() {
				Message message = new Message();
				message.what = 1;
				handler.sendMessage(message);
			}
		};
	}

	/**
	 * Deletes the regular files directly inside the cache directory and leaves subdirectories. It
	 * runs before records are replaced, so the new list's images are fetched again.
	 */
	private void clearImageCache() {
		File dir = new File(DownloadUtil.cacheDir);
		if (dir.exists()) {
			File[] listFiles = dir.listFiles();
			for (int i = 0; i < listFiles.length; i++) {
				if (listFiles[i].isFile()) {
					listFiles[i].delete();
				}
			}
		}
	}

	/**
	 * Both callbacks only delegate to DefaultCallback. Success shows up later as the file's
	 * presence on disk, not here.
	 */
	private void downloadFile(String imgUrl, String saveFile) {
		DownloadUtil.download(imgUrl, saveFile, new DefaultCallback<File>() {
			@Override
			public void onSuccess(File result) {
				super.onSuccess(result);
			}

			@Override
			public void onError(Throwable ex, boolean isOnCallback) {
				super.onError(ex, isOnCallback);
			}
		});
	}

	/**
	 * 读取文件到byte[]
	 * 
	 * @param file
	 * @return
	 */
	public byte[] readFileBytes(File file) {
		// Returns null when the file does not exist or cannot be opened or read. The stream is
		// closed whenever it was opened.
		byte[] data = null;
		if (file.exists()) {

			FileInputStream in = null;
			try {
				in = new FileInputStream(file);
				data = readStreamBytes(in);
			} catch (FileNotFoundException e) {
				e.printStackTrace();
			} catch (IOException e2) {
				e2.printStackTrace();
			} finally {
				if (in != null) {
					try {
						in.close();
					} catch (IOException e3) {
						e3.printStackTrace();
					}
				}
			}

		}
		return data;
	}

	/**
	 * 读取InputStream到byte[]
	 * 
	 * @param inStream
	 * @return
	 * @throws IOException
	 */
	public byte[] readStreamBytes(InputStream inStream) throws IOException {
		// Copies the stream into a byte array output stream in chunks sized by available(), until
		// read returns 0 or less.
		ByteArrayOutputStream outSteam = new ByteArrayOutputStream();
		byte[] buffer = new byte[inStream.available()];
		int len = -1;
		while ((len = inStream.read(buffer)) > 0) {
			outSteam.write(buffer, 0, len);
		}
		return outSteam.toByteArray();
	}

	@org.xutils.view.annotation.Event(value = R.id.img_pass)
	private void onViewClick(View view) {
		switch (view.getId()) {
		case R.id.img_pass:
			// Disabling the button first means a second tap sends nothing. A stored account leads
			// to code 5 and a fresh login check; no stored account leads to code 6 and the login
			// screen.
			passButton.setEnabled(false);
			String userAccount = (String) AppSettings.getInstance()
					.getPreference("HMACCOUNT", "");
			if (userAccount == null || userAccount.equals("")) {
				handler.sendEmptyMessage(6);
			} else {
				handler.sendEmptyMessage(5);
			}
			break;
		default:
			break;
		}
	}

	/**
	 * 获取开机图片
	 */
	private void fetchStartImageList() {
		// Both branches send the stored update tokens. The boolean only picks the fallback route
		// for an unusable response: true for version states other than 3, which leads to the guide
		// pages, and false for state 3, which leads to the login check.
		new Handler().postDelayed(new Runnable() {
			public void run() {
				if (AppSettings.getInstance().getVersionState() == 3) {
					List<String> updateTokens = getUpdateTokens();
					fetchStartImages(updateTokens, false);
				} else {
					List<String> updateTokens = getUpdateTokens();
					fetchStartImages(updateTokens, true);
				}
			}
		}, 500);
	}

	private void checkLoginState() {
		// The flag is set before any request, so later calls from the image paths, the fallback
		// routes or a skip return here.
		if (loginChecked) {
			return;
		}
		loginChecked = true;
		String userAccount = (String) AppSettings.getInstance()
				.getPreference("HMACCOUNT", "");
		// With a stored account, the login and push registration run side by side. Without one,
		// state 0 sends the user to the login screen once the countdown ends.
		if (userAccount != null && !userAccount.equals("")) {
			setLoginService();
			registerPush();
			return;
		}
		sendStateMessage(0);
	}

	/**
	 * 获取客户端IP地址
	 */
	private void fetchClientIp() {
		// The body is a BeanParent holding the Unix timestamp as A and the version parameters as
		// N, whose mToken signs the version with that timestamp. The JSON is encrypted with a key
		// of random digits. The letters derived from those digits are appended to the ciphertext
		// to form the single A parameter.
		Log.i("》》》-getIp", DateUtil.nowDateTimeUnderscore());
		String timestamp = DateUtil.currentUnixSeconds();
		VersionParam param = new VersionParam();
		param.setVersion(AppInfoUtil.getAppVersion(getBaseContext()));
		param.setMToken(SignUtil.signRequest(param.getVersion(), timestamp));

		BeanParent entity = new BeanParent();
		entity.setA(timestamp);
		entity.setN(param);
		String jsonStr = GsonUtil.GsonString(entity);
		String paramStr = SignUtil.randomDigits();
		String randomStr = SignUtil.digitsToLetters(paramStr);
		final Encryptor encryptor = new Encryptor(paramStr);
		String encryptString = null;
		try {
			encryptString = encryptor.encrypt(jsonStr);
		} catch (Exception e) {
			e.printStackTrace();
		}
		String nString = encryptString + randomStr;
		Map<String, String> map = new HashMap<String, String>();
		map.put("A", nString);
		Log.i("获取IP", GsonUtil.GsonString(map));
		HttpUtil.getRequest(this, "https://base.service.example:6001/HMApi/GetClientIP/VerificationIP",
				new Response.Listener<String>() {
			@Override
			public void onResponse(String response) {
				try {
					Log.i("》》》-getIp", DateUtil.nowDateTimeUnderscore());
					String decodeStr = encryptor.decrypt(response);
					JSONObject jsonObject = new JSONObject(decodeStr);
					String code = jsonObject.getString("code");
					String msg = jsonObject.getString("msg");
					String IPAddress = jsonObject.getString("IP");
					// The IP is stored for later requests. A failed or unreadable reply leaves the
					// preference unchanged.
					AppSettings.getInstance().putPreference("GETIPADDRESS", IPAddress);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}, new Response.ErrorListener() {
			@Override
			public void onErrorResponse(VolleyError error) {
			}
		}, map);
	}

	/**
	 * 获取开机图片
	 */
	private void fetchStartImages(List<String> updateTokens, final boolean isNewUser) {
		// The signature input concatenates client, IP, identity code, member ID, the JSON token
		// list and version, in that order. Changing the order or any field changes the mToken.
		Log.i("》》》-getImageService", DateUtil.nowDateTimeUnderscore());
		String timestamp = DateUtil.currentUnixSeconds();
		StartDiagramParam params = new StartDiagramParam();
		Object memberId = AppSettings.getInstance().getPreference("HMMemberId", "");
		params.setMemberID(String.valueOf(memberId));
		String versionName = AppInfoUtil.getAppVersion(getBaseContext());
		params.setVersion(versionName);
		Object getIPAddress = AppSettings.getInstance().getPreference("GETIPADDRESS", "");
		params.setIP(String.valueOf(getIPAddress));
		Object type = AppSettings.getInstance().getPreference("HMMEMBERTYPECODE", "");
		params.setIdentityCode(String.valueOf(type));
		params.setClient("AndroId");
		params.setUpdateToken(updateTokens);
		String updateList = GsonUtil.GsonString(updateTokens);
		String accessToken = params.getClient() + params.getIP() + params.getIdentityCode() + params.getMemberID()
				+ updateList + params.getVersion();
		params.setMToken(SignUtil.signRequest(accessToken, timestamp));
		BeanParent entity = new BeanParent();
		entity.setA(timestamp);
		entity.setN(params);
		String jsonStr = GsonUtil.GsonString(entity);

		String paramStr = SignUtil.randomDigits();
		String randomStr = SignUtil.digitsToLetters(paramStr).toUpperCase();
		final Encryptor encryptor = new Encryptor(paramStr);
		String encryptString = null;
		try {
			encryptString = encryptor.encrypt(jsonStr);
		} catch (Exception e) {
			e.printStackTrace();
		}
		String nString = encryptString + randomStr;
		Map<String, String> map = new HashMap<String, String>();
		map.put("A", nString);
		HttpUtil.postRequest(this, "https://base.service.example:6001/HMApi/ShufflingFigures/ShufflingFigures",
				new Response.Listener<String>() {
			@Override
			public void onResponse(String response) {
				try {
					Log.i("》》》-getImageService", DateUtil.nowDateTimeUnderscore());
					Log.i("获取图片接口", response);
					String decodeStr = encryptor.decrypt(response);
					Log.i("获取图片接口", decodeStr);
					GetStartImgBean startImgInfo = GsonUtil.GsonToBean(decodeStr, GetStartImgBean.class);
					// Response codes: 0 replaces stored records and files with the new list; 1
					// replays stored records; 2 uses the new list while keeping stored records; 3
					// skips images and goes to the login check. Any other code, or any code
					// without storage permission, takes the fallback route.
					if (startImgInfo.getCode() == 0 && storageGranted) {
						handleOnlineImages(startImgInfo.getResult());
					} else if (startImgInfo.getCode() == 1 && storageGranted) {
						loadCachedImageRecords();
					} else if (startImgInfo.getCode() == 2 && storageGranted) {
						handleCachedOnline(startImgInfo.getResult());
					} else if (startImgInfo.getCode() == 3 && storageGranted) {
						retryStartup();
					} else {
						// true posts state 1 for the guide pages, and false starts the login
						// check. Both start the timer first so the routing message can count down.
						if (isNewUser) {
							handler.sendEmptyMessage(2);
							sendStateMessage(1);
						} else {
							handler.sendEmptyMessage(2);
							checkLoginState();
						}
					}
				} catch (Exception e) {
					// A reply that cannot be decrypted or parsed shows a toast and takes the same
					// fallback as an unusable code.
					e.printStackTrace();
					ToastUtil2.showToast(WelcomeActivity.this, "网络不给力，请稍后再试！");
					if (isNewUser) {
						handler.sendEmptyMessage(2);
						sendStateMessage(1);
					} else {
						handler.sendEmptyMessage(2);
						checkLoginState();
					}
				}
			}
		}, new Response.ErrorListener() {
			@Override
			public void onErrorResponse(VolleyError error) {
				ToastUtil2.showToast(WelcomeActivity.this, "网络不给力，请稍后再试！！");
				if (isNewUser) {
					handler.sendEmptyMessage(2);
					sendStateMessage(1);
				} else {
					handler.sendEmptyMessage(2);
					checkLoginState();
				}
			}
		}, map);
	}

	/**
	 * Files are cleared before the records, and the new list is used only when the record delete
	 * succeeded.
	 */
	private void handleOnlineImages(List<GetStartImgBean.ImgData> startImages) {
		clearImageCache();
		if (replaceImageRecords()) {
			this.startImages = startImages;
			handleStartImages(this.startImages);
		}
	}

	/**
	 * Returns true when every stored record was deleted or none existed, and false when the
	 * database call failed.
	 */
	private boolean replaceImageRecords() {
		boolean isClean = false;
		org.xutils.DbManager db = x.getDb(HMApplication.getDaoConfig());
		try {
			List<StartDiagramRecord> records = db.findAll(StartDiagramRecord.class);
			if (records != null) db.delete(records);
			isClean = true;
		} catch (org.xutils.ex.DbException e) {
			e.printStackTrace();
			isClean = false;
		}
		return isClean;
	}

	private void loadCachedImageRecords() {
		org.xutils.DbManager db = x.getDb(HMApplication.getDaoConfig());
		try {
			List<StartDiagramRecord> records = db.findAll(StartDiagramRecord.class);
			handleCachedImages(records);
		} catch (org.xutils.ex.DbException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Starts the countdown and the login check with no images, leaving the pager empty.
	 */
	private void retryStartup() {
		handler.sendEmptyMessage(2);
		checkLoginState();
	}

	/**
	 * Records are not deleted first, so saveImageRecords appends the new list to the records
	 * already stored.
	 */
	private void handleCachedOnline(List<GetStartImgBean.ImgData> startImages) {
		this.startImages = startImages;
		handleStartImages(this.startImages);// Second instance of online handler
	}

	/**
	 * 农服信息登录
	 */
	private Encryptor encryptor;

	/**
	 * Logs in again with the stored phone and password preference. The body holds the Unix
	 * timestamp A, the login parameters N with an mToken over getAllData, and an operation log S.
	 * S records app version, network, carrier, phone model, IMEI, IP and GPS address.
	 */
	public void setLoginService() {
		Log.i("》》》-setLoginService", DateUtil.nowDateTimeUnderscore());
		String timestamp = DateUtil.currentUnixSeconds();
		LoginFirstBean params = new LoginFirstBean();
		Object phoneNumber = AppSettings.getInstance().getPreference("HMMOBILEPHONE", "");
		params.setMobilePhone((String) phoneNumber);
		Object password = AppSettings.getInstance().getPreference("HMPASSWORLDES3", "");
		params.setPassword((String) password);
		Object getIPAddress = AppSettings.getInstance().getPreference("GETIPADDRESS", "");
		params.setIP(String.valueOf(getIPAddress));
		params.setMToken(SignUtil.signRequest(params.getAllData(), timestamp));

		boolean wifiConnected = NetworkUtil2.isWifiConnected(this);
		String isWifi = "0";
		if (wifiConnected) {
			isWifi = "1";
		} else {
			isWifi = "0";
		}

		/**
		 * 流水字段
		 */
		shebeihao mDeviceNumber = new shebeihao();
		mDeviceNumber.setVersion(AppInfoUtil.getAppVersion(WelcomeActivity.this));
		mDeviceNumber.setAppType("android");
		mDeviceNumber.setCreateTime(DateUtil.nowDateTime());

		String Address = gpsAddress;
		mDeviceNumber.setGPSAddress(Address);
		mDeviceNumber.setIP(String.valueOf(AppSettings.getInstance()
				.getPreference("GETIPADDRESS", "")));
		mDeviceNumber.setIsWifi(isWifi);
		mDeviceNumber.setOperator(AppInfoUtil.getOperator(WelcomeActivity.this));
		mDeviceNumber.setOperationLogTypeCode("Login");
		mDeviceNumber.setPhoneModel(AppInfoUtil.getPhoneModel());
		mDeviceNumber.setIMEI(AppInfoUtil.getImei(WelcomeActivity.this));
		mDeviceNumber.setMemberID((String) PrefsUtil.getPref(WelcomeActivity.this, "HMMemberId", ""));

		Bean3 mBean3 = new Bean3();
		mBean3.setA(timestamp);
		mBean3.setN(params);
		mBean3.setS(mDeviceNumber);
		String jsonStr = GsonUtil.GsonString(mBean3);
		String paramStr = SignUtil.randomDigits();
		// The key must have 8 digits. A 7-digit value gets a 4 appended, so 1234567 becomes
		// 12345674, and any other length is replaced by a fixed 8-digit value.
		if (paramStr.length() == 7) {
			paramStr = paramStr + "4";
		}
		if (paramStr.length() != 8) {
			paramStr = "12584528";
		}
		String randomStr = SignUtil.digitsToLetters(paramStr).toUpperCase();
		// Kept in a field so the response listener decrypts with the same key used for this
		// request.
		encryptor = new Encryptor(paramStr);
		String encryptString = null;
		try {
			encryptString = encryptor.encrypt(jsonStr);
			// Line breaks are removed from the ciphertext before the letters are appended.
			encryptString = encryptString.replaceAll("\r", "");
			encryptString = encryptString.replaceAll("\n", "");
		} catch (Exception e) {
			e.printStackTrace();
		}
		String nString = encryptString + randomStr;
		final Map<String, String> map = new HashMap<String, String>();
		map.put("A", nString);
		HttpUtil.postRequest(getBaseContext(), "https://base.service.example:6001/HMApi/Account/NewLogin",
				new Response.Listener<String>() {
			@Override
			public void onResponse(String response) {
				try {
					Log.i("》》》-setLoginService", DateUtil.nowDateTimeUnderscore());
					String decodeStr = encryptor.decrypt(response);
					JSONObject jsonObject = new JSONObject(decodeStr);
					String code = jsonObject.getString("code");
					String isShow = jsonObject.getString("isShow");
					// isShow is stored whatever the code is.
					AppSettings.getInstance().putPreference("CLICKCOLLECTSTATE", isShow);
					// Code 0 stores the member profile, closes any open guide page activity,
					// replaces the stored memberType rows with the one returned, and then selects
					// the role with the member type code and member ID already in preferences.
					// Other codes show the server's error, clear the session and post state 0.
					if (code.equals("0")) {
						OperationLogHelper.recordOperation(WelcomeActivity.this, "Login");
						LoginRole detailLoginRole = GsonUtil.GsonToBean(decodeStr, LoginRole.class);
						AppSettings.getInstance().putPreference("HMREFERRERID", detailLoginRole.getMember().getReferrerID());
						AppSettings.getInstance().putPreference("HMID", detailLoginRole.getMember().getID());
						AppSettings.getInstance().putPreference("HMAPPID", detailLoginRole.getMember().getAppID());
						AppSettings.getInstance().putPreference("HMName", detailLoginRole.getMember().getName());
						AppSettings.getInstance().putPreference("HMRealName",
								detailLoginRole.getMember().getRealName());
						AppSettings.getInstance().putPreference("HMIDNUMBE",
								detailLoginRole.getMember().getIDNumber());
						AppSettings.getInstance().putPreference("HMACCESSTOKEN",
								detailLoginRole.getMember().getAccess_Token());
						AppSettings.getInstance().putPreference("HMEXPIRETIME",
								detailLoginRole.getMember().getExpireTime());
						AppSettings.getInstance().putPreference("HMMOBILEPHONE",
								detailLoginRole.getMember().getMobilePhone());
						AppSettings.getInstance().putPreference("HMACCOUNT",
								detailLoginRole.getMember().getMobilePhone());
						AppSettings.getInstance().putPreference("HMUNDERWRITE",
								StringUtils.nullToEmpty(detailLoginRole.getMember().getAutograph()));
						ActivityStackManager.getInstance().finishActivitiesOfClass(WelcomePagerActivity.class);
						org.xutils.DbManager db = x.getDb(HMApplication.getDaoConfig());
						db.delete(memberType.class);
						db.save(detailLoginRole.getMemberType());
						startSelectRole(
								(String) AppSettings.getInstance().getPreference("HMMEMBERTYPECODE", ""),
								(String) AppSettings.getInstance().getPreference("HMMemberId", ""));
					} else {
						ErrorMessageHelper.showApiErrorCode(WelcomeActivity.this, code, "网络不给力，请稍后再试！");
						SessionCleaner.clearLoginSession();
						sendStateMessage(0);
					}
				} catch (Exception e) {
					// A reply that cannot be read, or a failed database call, posts state 0 so the
					// user reaches the login screen.
					ErrorLogger.logError(e);
					sendStateMessage(0);
				}
			}
		}, new Response.ErrorListener() {
			@Override
			public void onErrorResponse(VolleyError error) {
				ToastUtil2.showNetworkError(getBaseContext());
				sendStateMessage(0);
			}
		}, map);
	}

	/**
	 * 推送信息注册
	 */
	private void registerPush() {
		// Runs alongside setLoginService. Only a non-empty registration ID overwrites the stored
		// one, and the reply is decrypted but not otherwise read.
		Log.i("》》》-LoginPush", DateUtil.nowDateTimeUnderscore());
		String regId = JPushInterface.getRegistrationID(getApplicationContext());
		if (regId != null && !regId.equals("")) {
			AppSettings.getInstance().putPreference("JPUSHREGIID", regId);
		}
		String timestamp = DateUtil.currentUnixSeconds();
		LoginPushBean params = new LoginPushBean();
		Object memberId = AppSettings.getInstance().getPreference("HMMemberId", "");
		params.setMemberID(String.valueOf(memberId));
		String versionName = AppInfoUtil.getAppVersion(getBaseContext());
		params.setVersion(versionName);
		Object getIPAddress = AppSettings.getInstance().getPreference("GETIPADDRESS", "");
		params.setIP(String.valueOf(getIPAddress));
		Object regigstrationId = AppSettings.getInstance().getPreference("JPUSHREGIID", "");
		params.setRegistrationID(String.valueOf(regigstrationId));
		params.setMToken(SignUtil.signRequest(params.getAllData(), timestamp));
		BeanParent entity = new BeanParent();
		entity.setA(timestamp);
		entity.setN(params);
		String jsonStr = GsonUtil.GsonString(entity);
		String paramStr = SignUtil.randomDigits();
		String randomStr = SignUtil.digitsToLetters(paramStr);
		final Encryptor encryptor = new Encryptor(paramStr);
		String encryptString = null;
		try {
			encryptString = encryptor.encrypt(jsonStr);
		} catch (Exception e) {
			e.printStackTrace();
		}
		String nString = encryptString + randomStr;
		Map<String, String> map = new HashMap<String, String>();
		map.put("A", nString);
		HttpUtil.getRequest(this, "https://circle.service.example:6009/NYCircleAPI/JpushApi/AddJpush",
				new Response.Listener<String>() {
			@Override
			public void onResponse(String response) {
				try {
					Log.i("》》》-LoginPush", DateUtil.nowDateTimeUnderscore());
					String decodeStr = encryptor.decrypt(response);

				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}, new Response.ErrorListener() {
			@Override
			public void onErrorResponse(VolleyError error) {
				ToastUtil2.showNetworkError(WelcomeActivity.this);
			}
		}, map);
	}

	private Encryptor roleCipher;

	/**
	 * 选择身份登录
	 * 
	 * @param memberTypeCode 会员类型代码
	 * @param memberId       会员ID
	 */
	public void startSelectRole(final String memberTypeCode, final String memberId) {
		// Everything before the request is inside the try, so a failure while building or
		// encrypting posts state 0 rather than leaving the screen waiting.
		try {
			Log.i("》》》-startSelectRole", DateUtil.nowDateTimeUnderscore());
			Object accessToken = AppSettings.getInstance().getPreference("HMACCESSTOKEN", "");
			String regId = JPushInterface.getRegistrationID(this.getApplicationContext());
			AppSettings.getInstance().putPreference("JPUSHREGIID", regId);
			String timestamp = DateUtil.currentUnixSeconds();
			LoginBean params = new LoginBean();
			params.setMemberID(memberId);
			params.setAccess_Token((String) accessToken);
			Object regigstrationId = AppSettings.getInstance().getPreference("JPUSHREGIID", "");
			params.setRegistrationID(String.valueOf(regigstrationId));
			params.setMemberTypeCode(memberTypeCode);
			// The mToken signs member ID, access token, member type code and registration ID,
			// concatenated in this order.
			String registrationID = params.getMemberID() + params.getAccess_Token() + params.getMemberTypeCode()
					+ params.getRegistrationID();
			params.setMToken(SignUtil.signRequest(registrationID, timestamp));
			Log.i("选择身份##  WelcomeActivity", params.getMemberID());

			boolean wifiConnected = NetworkUtil2.isWifiConnected(this);
			String isWifi = "0";
			if (wifiConnected) {
				isWifi = "1";
			} else {
				isWifi = "0";
			}

			/**
			 * 流水字段
			 */
			shebeihao mDeviceNumber = new shebeihao();
			mDeviceNumber.setVersion(AppInfoUtil.getAppVersion(WelcomeActivity.this));
			mDeviceNumber.setAppType("android");
			mDeviceNumber.setCreateTime(DateUtil.nowDateTime());

			String Address = gpsAddress;
			mDeviceNumber.setGPSAddress(Address);
			mDeviceNumber.setIP(String.valueOf(AppSettings.getInstance()
					.getPreference("GETIPADDRESS", "")));
			mDeviceNumber.setIsWifi(isWifi);
			mDeviceNumber.setOperator(AppInfoUtil.getOperator(WelcomeActivity.this));
			mDeviceNumber.setOperationLogTypeCode("Login");
			mDeviceNumber.setPhoneModel(AppInfoUtil.getPhoneModel());
			mDeviceNumber.setIMEI(AppInfoUtil.getImei(WelcomeActivity.this));
			mDeviceNumber
					.setMemberID((String) PrefsUtil.getPref(WelcomeActivity.this, "HMMemberId", ""));

			Bean2 mBean2 = new Bean2();
			mBean2.setA(timestamp);
			mBean2.setN(params);
			mBean2.setS(mDeviceNumber);
			String jsonStr = GsonUtil.GsonString(mBean2);
			String paramStr = SignUtil.randomDigits();
			if (paramStr.length() == 7) {
				paramStr = paramStr + "4";
			}
			if (paramStr.length() != 8) {
				paramStr = "12584528";
			}
			String randomStr = SignUtil.digitsToLetters(paramStr).toUpperCase();
			// Held in a field so the listener decrypts with the key that encrypted this request.
			// The key length is normalised exactly as in setLoginService.
			roleCipher = new Encryptor(paramStr);
			String encryptString = roleCipher.encrypt(jsonStr);
			encryptString = encryptString.replaceAll("\r", "");
			encryptString = encryptString.replaceAll("\n", "");
			String nString = encryptString + randomStr;
			Map<String, String> map = new HashMap<String, String>();
			map.put("A", nString);
			HttpUtil.postRequest(this, "https://base.service.example:6001/HMAPI/Account/NewSelectedRole",
					new Response.Listener<String>() {
				@Override
				public void onResponse(String response) {
					try {
						Log.i("》》》-startSelectRole", DateUtil.nowDateTimeUnderscore());
						String decodeStr = roleCipher.decrypt(response);
						JSONObject jsonObject = new JSONObject(decodeStr);
						String code = jsonObject.getString("code");
						// On code 0 the label is stored, then the fields for the Farmer, User,
						// Dealer or Expert role; any other type code stores only the label. A
						// missing field throws JSONException and posts state 0, so reaching state
						// 2 means every listed field was present.
						if (code.equals("0")) {
							AppSettings.getInstance().putPreference("MEMBERTYPENAME",
									jsonObject.getString("ShowLabel"));
							if (memberTypeCode.equals("Farmer")) {
								AppSettings.getInstance().putPreference("HMAPPID",
										jsonObject.getString("AppID"));
								AppSettings.getInstance().putPreference("HMACCESSTOKEN",
										jsonObject.getString("Access_Token"));
								AppSettings.getInstance().putPreference("HMMOBILEPHONE",
										jsonObject.getString("MobilePhone"));
								AppSettings.getInstance().putPreference("HMEXPIRETIME",
										jsonObject.getString("ExpireTime"));
								AppSettings.getInstance().putPreference("HMIDNUMBE",
										jsonObject.getString("IDNumber"));
								AppSettings.getInstance().putPreference("HMName",
										jsonObject.getString("Name"));
								AppSettings.getInstance().putPreference("HMRealName",
										jsonObject.getString("RealName"));
								AppSettings.getInstance().putPreference("HMFarmerId",
										jsonObject.getString("FarmerID"));
								AppSettings.getInstance().putPreference("HMMemberId",
										jsonObject.getString("MemberID"));
								AppSettings.getInstance().putPreference("HMISSTARTUSING",
										jsonObject.getString("IsStartUsing"));
								AppSettings.getInstance().putPreference("IDNumberPictureFront",
										jsonObject.getString("IDNumberPictureFront"));
								AppSettings.getInstance().putPreference("IDNUMBERPICTUREVERSO",
										jsonObject.getString("IDNumberPictureVerso"));
								AppSettings.getInstance().putPreference("HMPROVINCEID",
										jsonObject.get("ProvinceID"));
								AppSettings.getInstance().putPreference("HMPROVINCE",
										jsonObject.get("Province"));
								AppSettings.getInstance().putPreference("HMCITYID",
										jsonObject.getString("CityID"));
								AppSettings.getInstance().putPreference("HMCITY",
										jsonObject.getString("City"));
								AppSettings.getInstance().putPreference("HMCOUNTYID",
										jsonObject.getString("CountyID"));
								AppSettings.getInstance().putPreference("HMCOUNTY",
										jsonObject.getString("County"));
								AppSettings.getInstance().putPreference("HMADDRESS",
										jsonObject.getString("Address"));
								AppSettings.getInstance().putPreference("HMPORTRAIT",
										jsonObject.getString("Portrait"));
								AppSettings.getInstance().putPreference("HMTHUMBNAILPORTRAIT",
										jsonObject.getString("ThumbnailPortrait"));
							} else if (memberTypeCode.equals("User")) {
								AppSettings.getInstance().putPreference("HMAPPID",
										jsonObject.getString("AppID"));
								AppSettings.getInstance().putPreference("HMACCESSTOKEN",
										jsonObject.getString("Access_Token"));
								AppSettings.getInstance().putPreference("HMMOBILEPHONE",
										jsonObject.getString("MobilePhone"));
								AppSettings.getInstance().putPreference("HMEXPIRETIME",
										jsonObject.getString("ExpireTime"));
								AppSettings.getInstance().putPreference("HMIDNUMBE",
										jsonObject.getString("IDNumber"));
								AppSettings.getInstance().putPreference("HMName",
										jsonObject.getString("Name"));
								AppSettings.getInstance().putPreference("HMRealName",
										jsonObject.getString("RealName"));
								AppSettings.getInstance().putPreference("HMMemberId",
										jsonObject.getString("MemberID"));
								AppSettings.getInstance().putPreference("HMISSTARTUSING",
										jsonObject.getString("IsStartUsing"));
								AppSettings.getInstance().putPreference("HMUserId",
										jsonObject.getString("UserID"));
								AppSettings.getInstance().putPreference("HMTHUMBNAILPORTRAIT",
										jsonObject.getString("ThumbnailPortrait"));
								AppSettings.getInstance().putPreference("HMPORTRAIT",
										jsonObject.getString("Portrait"));
								AppSettings.getInstance().putPreference("MEMBERLEVEL",
										jsonObject.getString("Level"));
								AppSettings.getInstance().putPreference("MEMBERUSERCODE",
										jsonObject.getString("UserCode"));
								AppSettings.getInstance().putPreference("MEMBERUSERPASSWORD",
										jsonObject.getString("Salespassword"));
								AppSettings.getInstance().putPreference("SJXDLINK",
										jsonObject.getString("SJXDLink"));
							} else if (memberTypeCode.equals("Dealer")) {
								AppSettings.getInstance().putPreference("HMAPPID",
										jsonObject.getString("AppID"));
								AppSettings.getInstance().putPreference("HMACCESSTOKEN",
										jsonObject.getString("Access_Token"));
								AppSettings.getInstance().putPreference("HMMOBILEPHONE",
										jsonObject.getString("MobilePhone"));
								AppSettings.getInstance().putPreference("HMEXPIRETIME",
										jsonObject.getString("ExpireTime"));
								AppSettings.getInstance().putPreference("HMIDNUMBE",
										jsonObject.getString("IDNumber"));
								AppSettings.getInstance().putPreference("HMName",
										jsonObject.getString("Name"));
								AppSettings.getInstance().putPreference("HMRealName",
										jsonObject.getString("RealName"));
								AppSettings.getInstance().putPreference("HMDEALERID",
										jsonObject.getString("DealerID"));
								AppSettings.getInstance().putPreference("HMMemberId",
										jsonObject.getString("MemberID"));
								AppSettings.getInstance().putPreference("HMDEALERNAME",
										jsonObject.getString("DealerName"));
								AppSettings.getInstance().putPreference("HMPROVINCEID",
										jsonObject.getString("ProvinceID"));
								AppSettings.getInstance().putPreference("HMPROVINCE",
										jsonObject.getString("Province"));
								AppSettings.getInstance().putPreference("HMCITYID",
										jsonObject.getString("CityID"));
								AppSettings.getInstance().putPreference("HMCITY",
										jsonObject.getString("City"));
								AppSettings.getInstance().putPreference("HMCOUNTYID",
										jsonObject.getString("CountyID"));
								AppSettings.getInstance().putPreference("HMCOUNTY",
										jsonObject.getString("County"));
								AppSettings.getInstance().putPreference("HMADDRESS",
										jsonObject.getString("Address"));
								AppSettings.getInstance().putPreference("HMGPSX",
										jsonObject.getString("GPSX"));
								AppSettings.getInstance().putPreference("HMGPSY",
										jsonObject.getString("GPSY"));
								AppSettings.getInstance().putPreference("HMBUSINESSVOL",
										jsonObject.getString("BusinessVol"));
								AppSettings.getInstance().putPreference("HMDEALERDESC",
										jsonObject.getString("DealerDesc"));
								AppSettings.getInstance().putPreference("HMCOMPANYSCALE",
										jsonObject.getString("CompanyScale"));
								AppSettings.getInstance().putPreference("HMBUSINESSBOUND",
										jsonObject.getString("BusinessBound"));
								AppSettings.getInstance().putPreference("HMBUSINESSADDRESS",
										jsonObject.getString("BusinessAddress"));
								AppSettings.getInstance().putPreference("HMCERTIFICATEONE",
										jsonObject.getString("CertificateOne"));
								AppSettings.getInstance().putPreference("HMCERTPICPATHONE",
										jsonObject.getString("CertPicPathOne"));
								AppSettings.getInstance().putPreference("HMCERTIFICATETWO",
										jsonObject.getString("CertificateTwo"));
								AppSettings.getInstance().putPreference("HMCERTPICPATHTWO",
										jsonObject.getString("CertPicPathTwo"));
								AppSettings.getInstance().putPreference("HMCERTIFICATETHREE",
										jsonObject.getString("CertificateThree"));
								AppSettings.getInstance().putPreference("HMCERTPICPATHTHREE",
										jsonObject.getString("CertPicPathThree"));
								AppSettings.getInstance().putPreference("MEMBERLEVEL",
										jsonObject.getString("Level"));
								AppSettings.getInstance().putPreference("HMTHUMBNAILPORTRAIT",
										jsonObject.getString("ThumbnailPortrait"));
								AppSettings.getInstance().putPreference("HMPORTRAIT",
										jsonObject.getString("Portrait"));
							} else if (memberTypeCode.equals("Expert")) {
								AppSettings.getInstance().putPreference("HMAPPID",
										jsonObject.getString("AppID"));
								AppSettings.getInstance().putPreference("HMACCESSTOKEN",
										jsonObject.getString("Access_Token"));
								AppSettings.getInstance().putPreference("HMMOBILEPHONE",
										jsonObject.getString("MobilePhone"));
								AppSettings.getInstance().putPreference("HMIDNUMBE",
										jsonObject.getString("IDNumber"));
								AppSettings.getInstance().putPreference("HMName",
										jsonObject.getString("Name"));
								AppSettings.getInstance().putPreference("HMRealName",
										jsonObject.getString("RealName"));
								AppSettings.getInstance().putPreference("HMEXPIRETIME",
										jsonObject.getString("ExpireTime"));
								AppSettings.getInstance().putPreference("EXPERTID",
										jsonObject.getString("ExpertID"));
								AppSettings.getInstance().putPreference("HMMemberId",
										jsonObject.getString("MemberID"));
								AppSettings.getInstance().putPreference("HMISSTARTUSING",
										jsonObject.getString("IsStartUsing"));
								AppSettings.getInstance().putPreference("EXPERTDESCRIPTION",
										jsonObject.getString("Description"));
								AppSettings.getInstance().putPreference("HMPORTRAIT",
										jsonObject.getString("Portrait"));
								AppSettings.getInstance().putPreference("HMTHUMBNAILPORTRAIT",
										jsonObject.getString("ThumbnailPortrait"));
							}
							// State 2 finishes the route in case 3 once the countdown ends, or at
							// once after a skip.
							sendStateMessage(2);
						} else {
							ErrorMessageHelper.showApiErrorCode(getBaseContext(), code, "网络不给力，请稍后再试！");
							sendStateMessage(0);
						}
					} catch (JSONException e) {
						ErrorLogger.logError(e);
						sendStateMessage(0);
					} catch (Exception e) {
						e.printStackTrace();
						sendStateMessage(0);
					}
				}
			}, new Response.ErrorListener() {
				@Override
				public void onErrorResponse(VolleyError error) {
					ToastUtil2.showNetworkError(getBaseContext());
					ErrorLogger.logMessage(error.getMessage());
					sendStateMessage(0);
					
				}
			}, map);
		} catch (Exception e) {
			ErrorLogger.logError(e);
			sendStateMessage(0);
		}
	}

	/**
	 * 登录设备号
	 */
	private void verifyJpushBinding(String mobileId, String regigstrationId) {
		// Called only for User members, from case 3. The LinkedHashMap keeps phone, registration
		// ID and device ID in insertion order as ParamSigner receives them, and the signer's
		// cipher decrypts the reply.
		Log.i("》》》-authBindJpushId", DateUtil.nowDateTimeUnderscore());
		Map<String, Object> map = new LinkedHashMap<String, Object>();
		map.put("MobilePhone", mobileId);
		map.put("FrontEquipmentID", regigstrationId);
		String deviceId = DeviceIdUtil.getDeviceId();
		map.put("MobileEquipmentID", deviceId);
		final ParamSigner mSigner = new ParamSigner(map);
		Map<String, String> mapValue = mSigner.sign(map);
		HttpUtil2.logRequest("https://api.service.example:6006/HMApi/MemberUserManage/VerifyBindEquipmentInfo",
				mapValue);
		HttpUtil.getRequest(this, "https://api.service.example:6006/HMApi/MemberUserManage/VerifyBindEquipmentInfo",
				new Response.Listener<String>() {
			@Override
			public void onResponse(String response) {
				try {
					Log.i("》》》-authBindJpushId", DateUtil.nowDateTimeUnderscore());
					String decodeStr = mSigner.getCipher().decrypt(response);
					Log.i("员工身份登录设备ID绑定判断result=", decodeStr);
					AuthJpushIDBindBean mAuthJpushIDBindBean = GsonUtil.GsonToBean(decodeStr,
							AuthJpushIDBindBean.class);
					// Result "0" means the device is bound and the app proceeds. "1" means no
					// device is bound yet. Any other value means another device is bound. A code
					// other than "0", or a reply that cannot be read, ends like a failed request.
					if (mAuthJpushIDBindBean.getCode().equals("0")) {
						if (mAuthJpushIDBindBean.getResult().equals("0")) {
							launchActivity(MainActivity.class, null, true);
						} else if (mAuthJpushIDBindBean.getResult().equals("1")) {
							DialogBuilder builder1 = new DialogBuilder(WelcomeActivity.this);
							builder1.setMessage("还未绑定手机，请先绑定后再登录！！！");
							builder1.setNegativeButton("立即绑定", new DialogInterface.OnClickListener() {
								@Override
								public void onClick(DialogInterface dialog, int which) {
									dialog.dismiss();
									launchActivity(BindJpushIDActivity.class, null, true);
								}
							});
							// Cancelling here only closes this screen and leaves the stored
							// session intact.
							builder1.setPositiveButton("取消", new DialogInterface.OnClickListener() {
								@Override
								public void onClick(DialogInterface dialog, int which) {
									dialog.dismiss();
									finish();
								}
							});
							builder1.createDialog().show();
						} else {
							DialogBuilder builder2 = new DialogBuilder(WelcomeActivity.this);
							builder2.setMessage("登录设备不是绑定设备，是否重新绑定？");
							builder2.setNegativeButton("重新绑定", new DialogInterface.OnClickListener() {
								@Override
								public void onClick(DialogInterface dialog, int which) {
									dialog.dismiss();
									launchActivity(BindJpushIDActivity.class, null, true);
								}
							});
							// Cancelling here clears the login session and closes any MainActivity
							// as well as this screen.
							builder2.setPositiveButton("取消", new DialogInterface.OnClickListener() {
								@Override
								public void onClick(DialogInterface dialog, int which) {
									dialog.dismiss();
									SessionCleaner.clearLoginSession();
									ActivityStackManager.getInstance().finishActivitiesOfClass(MainActivity.class);
									finish();
								}
							});
							builder2.createDialog().show();
						}
					} else {
						// A failing code, an unreadable reply or a request error all clear the
						// session and open the login screen.
						ErrorMessageHelper.showApiErrorCode(WelcomeActivity.this, mAuthJpushIDBindBean.getCode(), "网络不给力，请稍后再试！");
						SessionCleaner.clearLoginSession();
						launchActivity(LoginActivity.class, null, true);
					}
				} catch (Exception e) {
					e.printStackTrace();
					ToastUtil2.showToast(WelcomeActivity.this, "服务器内部错误");
					SessionCleaner.clearLoginSession();
					launchActivity(LoginActivity.class, null, true);
				}
			}
		}, new Response.ErrorListener() {
			@Override
			public void onErrorResponse(VolleyError error) {
				ToastUtil2.showToast(WelcomeActivity.this, "服务器内部错误");
				SessionCleaner.clearLoginSession();
				launchActivity(LoginActivity.class, null, true);
			}
		}, mapValue);
	}

	/**
	 * 获取皮肤信息
	 */
	public void getSkinInfoData() {
		// Sends the stored skin ID and GUID, each "0" when none is stored, and acts on the
		// returned status. Status 2 applies a new skin, 1 deletes the skin folder and restores
		// defaults, and any other value restores the saved skin color. Failures leave the current
		// settings in place.
		Log.i("》》》-getSkinInfoData", DateUtil.nowDateTimeUnderscore());
		final String ID = (String) AppSettings.getInstance().getPreference("KEY_SKININFO_ID", "0");
		final String GUID = (String) AppSettings.getInstance().getPreference("KEY_SKININFO_GUID", "0");
		Map<String, Object> map = new LinkedHashMap<String, Object>();
		map.put("ID", ID);
		map.put("Guid", GUID);
		final ParamSigner mSigner = new ParamSigner(map);
		Map<String, String> mapValue = mSigner.sign(map);
		HttpUtil2.logRequest("https://api.service.example:6006/HMApi/Skin/GetSkinInfo", mapValue);
		HttpUtil.getRequest(this, "https://api.service.example:6006/HMApi/Skin/GetSkinInfo",
				new Response.Listener<String>() {
			@Override
			public void onResponse(String response) {
				Log.i("》》》-getSkinInfoData", DateUtil.nowDateTimeUnderscore());
				Log.i("获取到的皮肤加密数据 加密结果 ", response);
				try {
					String mEncodeStr = mSigner.getCipher().decrypt(response);
					Log.i("获取到的皮肤加密数据 被解密后", mEncodeStr);
					SkinInfoResultObj mSkinInfoResultObj = GsonUtil.GsonToBean(mEncodeStr, SkinInfoResultObj.class);
					if (mSkinInfoResultObj.getCode().equals("0")) {
						SkinInfoObject resultItem = mSkinInfoResultObj.getResult();
						String status = resultItem.getStatus();
						AppSettings.getInstance().putPreference("KEY_SKINSTATE_CODE", status);
						Context context = WelcomeActivity.this;
						if (status.equals("2")) {
							File scriptDir = context.getDir("skinpic", Context.MODE_PRIVATE);

							if (resultItem.getSkinInfo() != null) {
								AppSettings.getInstance().putPreference("KEY_SKININFO_ID",
										resultItem.getSkinInfo().getID());
								AppSettings.getInstance().putPreference("KEY_SKININFO_GUID",
										resultItem.getSkinInfo().getGuid());
								String NavigationBarColor = resultItem.getSkinInfo().getNavigationBarColor().trim();
								// A navigation bar color that fails the hex check keeps the
								// default show color and leaves the saved skin color unchanged.
								if (Validator.isHexColor(NavigationBarColor)) {
									AppSettings.getInstance().putPreference("KEY_SKININFO_SHOWCOLOR",
											NavigationBarColor);
									AppSettings.getInstance().putPreference("KEY_SKININFO_SKINCOLOR",
											NavigationBarColor);
								} else {
									AppSettings.getInstance().putPreference("KEY_SKININFO_SHOWCOLOR", "#2DBE60");
								}
							}
							// Each skin image is saved in the private skinpic folder as its type
							// plus .png. A path whose canonical form falls outside that folder is
							// not downloaded.
							for (int y = 0; y < resultItem.getSkinImage().size(); y++) {
								String skinPath = scriptDir + File.separator
										+ ((SkinImageBean) resultItem.getSkinImage().get(y)).getType()
										+ ".png";
								if (isInsideDir(scriptDir, new File(skinPath))) {
									downloadFile(((SkinImageBean) resultItem.getSkinImage().get(y)).getImageUrl(),
											skinPath);
								}
							}
						} else if (status.equals("1")) {
							File scriptDir = context.getDir("skinpic", Context.MODE_PRIVATE);
							// Defaults are restored only when the folder existed.
							if (scriptDir.exists()) {
								FileUtil.deleteDir(scriptDir.getPath());
								SkinInfoDefaults.initSkinDefaults();
							}
						} else {
							AppSettings.getInstance().putPreference("KEY_SKININFO_SHOWCOLOR", AppSettings
									.getInstance().getPreference("KEY_SKININFO_SKINCOLOR", "#2DBE60"));
						}
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}, new Response.ErrorListener() {
			@Override
			public void onErrorResponse(VolleyError error) {

			}
		}, mapValue);
	}

	/**
	 * Compares canonical paths with a trailing separator, so .. segments are resolved and a
	 * sibling folder whose name only starts with the same text does not match. For example, a type
	 * of ../x resolves outside the folder and returns false.
	 */
	private static boolean isInsideDir(File dir, File file) throws IOException {
		String base = dir.getCanonicalPath() + File.separator;
		return file.getCanonicalPath().startsWith(base);
	}

	/**
	 * Keeps the location string for the login logs and copies it to HMApplication.Login_Address.
	 */
	public void onEvent(CurrentLocationBean bean) {
		gpsAddress = bean.getLocationStr();
		HMApplication.Login_Address = gpsAddress;
	}

}
