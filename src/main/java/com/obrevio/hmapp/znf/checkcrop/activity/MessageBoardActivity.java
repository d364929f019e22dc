/*
 * Shows the message thread of one record, whose ID comes from the intent, and lets the user post
 * text or a single image. requestMessages fetches pages through an encrypted request. Every
 * fetched page is kept in allmessages and copied in reverse order into messages, the adapter's
 * list. submitMessage posts plain form fields and, on success, reloads from page 0. An image comes
 * from the camera, through the crop screen, or from the gallery. It is then JPEG-encoded and
 * turned into Base64 on a worker thread, and reaches submitMessage through uiHandler on the main
 * thread. Pull-down refresh calls requestMessages, and finishLoading stops the list indicators and
 * records the refresh time.
 */
package com.obrevio.hmapp.znf.checkcrop.activity;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.support.v4.app.ActivityCompat;
import android.util.Base64;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.RelativeLayout;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.obrevio.hmapp.R;
import com.obrevio.hmapp.sdklibrary.util.GsonUtil;
import com.obrevio.hmapp.znf.BaseFragmentActivity;
import com.obrevio.hmapp.znf.HMApplication;
import com.obrevio.hmapp.znf.checkcrop.adapter.MessageBoardAdapter;
import com.obrevio.hmapp.znf.checkcrop.entity.MessageBoardBean;
import com.obrevio.hmapp.znf.checkcrop.entity.MessageBoardObject;
import com.obrevio.hmapp.znf.checkcrop.entity.MessageBoardParam;
import com.obrevio.hmapp.znf.checkcrop.entity.SendMessageBoardObject;
import com.obrevio.hmapp.znf.entity.BeanParent;
import com.obrevio.hmapp.znf.entity.PortraitModel;
import com.obrevio.hmapp.znf.entity.ValuesModel;
import com.obrevio.hmapp.znf.util.AppSettings;
import com.obrevio.hmapp.znf.util.DateFormatter;
import com.obrevio.hmapp.znf.util.DateUtil;
import com.obrevio.hmapp.znf.util.HttpUtil;
import com.obrevio.hmapp.znf.util.ImageUtils;
import com.obrevio.hmapp.znf.util.PermissionChecker;
import com.obrevio.hmapp.znf.util.AesCipher;
import com.obrevio.hmapp.znf.util.SignUtil;
import com.obrevio.hmapp.znf.util.ToastUtil2;
import com.obrevio.hmapp.znf.image.compress.ImageCompressor;
import com.obrevio.hmapp.znf.view.XListView;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

/** 留言板界面 **/
public class MessageBoardActivity extends BaseFragmentActivity implements XListView.XListViewListener {
	/** 标题栏背景 */
	@ViewInject(value = R.id.rLayout_titleBar)
	private RelativeLayout titleBar;
	/** 留言板 */
	@ViewInject(value = R.id.xlv_checkcrop_messageboard)
	private XListView listView;

	/**
	 * Input bar; shown only when the CREATENEW2_MESSAGEBOARDISEIDT extra equals "0".
	 */
	@ViewInject(value = R.id.rl_checkcrop_messageboard)
	private RelativeLayout inputLayout;
	/** 留言的输入框 */
	@ViewInject(value = R.id.et_checkcrop2_message_edit)
	private EditText messageInput;
	/** 留言列表数据 */
	private ArrayList<MessageBoardBean> messages;

	/**
	 * Every message fetched since the last reset to page 0, in the order the server sent them.
	 */
	private ArrayList<MessageBoardBean> allmessages;
	/** 留言列表适配器 */
	private MessageBoardAdapter adapter;

	/** 点击图片以后的弹框提示内容 **/
	String[] options = { "拍照", "相册" };

	/**
	 * Image chosen for sending; set by the crop result or the gallery decode and read by
	 * encodeImageAndSend on a worker thread.
	 */
	private Bitmap selectImagedBitmap;

	/**
	 * Next page to request: starts at 0, rises by one after each non-empty page and goes back to 0
	 * after a successful post.
	 */
	private int pageIndex = 0;

	/**
	 * Record ID from the intent; sent as ID when listing and as CropDetectionID when posting.
	 */
	private String actID = "";

	/**
	 * The intent value replaces this default. getStringExtra returns null when the extra is
	 * absent, so the caller must supply it or the equals call below throws.
	 */
	private String actID2 = "0";

	private ArrayList<String> listImageId;

	public static final int REQUEST_CAPTURE = 11;// 打开照相机
	public static final int REQUEST_PICK = 12;// 打开相册
	public static final int REQUEST_CROP = 13;// 打开裁剪功能

	public static final int REQUEST_STORAGE_PERMISSION = 10;
	/**
	 * Shares the value 11 with REQUEST_CAPTURE. The two reach different callbacks,
	 * onRequestPermissionsResult and onActivityResult, so they do not collide.
	 */
	public static final int REQUEST_CAMERA_PERMISSION = 11;

	/** 拍照以后的图片 **/
	protected static Uri picUri;

	@Override
	protected int getLayoutId() {
		return R.layout.activity_checkcrop2_messageboard;
	}

	@Override
	protected void onFirstResume() {
		super.showTitleLeft();
		super.setTitleText("留言板");
		String titleInfoShowColor = (String) AppSettings.getInstance().getPreference("KEY_SKININFO_SHOWCOLOR", "#2DBE60");
		titleBar.setBackground(new ColorDrawable(Color.parseColor(titleInfoShowColor)));

		Intent it = getIntent();
		actID = it.getStringExtra("CREATENEW2_MESSAGEBOARDID");
		actID2 = it.getStringExtra("CREATENEW2_MESSAGEBOARDISEIDT");
		if (actID2.equals("0")) {
			// 可以编辑
			inputLayout.setVisibility(View.VISIBLE);
		} else {
			inputLayout.setVisibility(View.GONE);
		}

		allmessages = new ArrayList<MessageBoardBean>(); // 实例化留言板数据
		messages = new ArrayList<MessageBoardBean>(); // 实例化留言板数据
		adapter = new MessageBoardAdapter(this, messages); // 绑定留言板与数据
		// 设置是否可以上拉刷新
		listView.setPullLoadEnable(false);
		// 设置是否可以下拉刷新
		listView.setPullRefreshEnable(true);
		// 设置进行上拉刷新和下拉刷新的监听器
		listView.setXListViewListener(this);
		listView.setAdapter(adapter);
		// Called after the adapter is attached, so the first reply can fill the visible list.
		requestMessages();
	}

	private void requestMessages() {
		super.showLoading();

		// 1.生成当前unix秒级时间变量A
		String unixTime = DateUtil.currentUnixSeconds();
		// 2.生成参数N的实体类
		MessageBoardParam param = new MessageBoardParam();
		param.setID(actID);
		param.setPageIndex(String.valueOf(pageIndex));
		Log.i("当前页数：", String.valueOf(pageIndex));
		// 获取校验值
		param.setMToken(SignUtil.signRequest(param.getAllData(), unixTime));
		// 3.生成请求参数体
		BeanParent parent = new BeanParent();
		parent.setA(unixTime);
		parent.setN(param);
		// 4.字符串加密
		// 转成JSON
		String data = GsonUtil.GsonString(parent);
		// 获取随机数
		String randomstring = SignUtil.randomDigits();
		// 生成密钥
		String loveU = SignUtil.digitsToLetters(randomstring);

		// 加密
		AesCipher ac = new AesCipher(randomstring);
		String txt = null;
		try {
			txt = ac.encrypt(data);
		} catch (Exception e1) {
			e1.printStackTrace();
		}
		// 这就是加密字符串
		String msg = txt + loveU;
		// 5.生成Post请求并传递对应的参数参数
		Map<String, String> params = new HashMap<String, String>();
		params.put("A", msg);
		Log.i("获取留言板参数：", params.toString());
		HttpUtil.post(this, "https://api.cropcheck.example:6012/HMCDApi/CropDetection/GetCropDetectionConversationListByCropDetectionID", new Response.Listener<String>() {
			@Override
			public void onResponse(String arg0) {
				hideLoading();
				finishLoading();
				try {
					String result = ac.decrypt(arg0);
					Log.i("获取留言板result：", result);
					MessageBoardObject mObject = GsonUtil.GsonToBean(result, MessageBoardObject.class);
					// Page 0 marks a fresh load, after entering or after posting, so the earlier
					// pages are dropped.
					if (pageIndex == 0) { // 代表首次进入完成网络请求，清除之前所有的信息
						allmessages.clear();
					}
					messages.clear();
					if (mObject.getCode().equals("0")) { // 判断网络请求是否成功
						// Pull-down calls requestMessages without resetting pageIndex, so each
						// refresh asks for the next page. For example, page 0 returns 10 rows,
						// pageIndex becomes 1 and allmessages holds 10. A refresh then gets 5 rows
						// from page 1, giving pageIndex 2 and 15 rows. An empty reply leaves
						// pageIndex unchanged, so the same page is asked for again.
						if (mObject.getResult().size() > 0) {// 判断该页面是否还有数据，如果没有数据了就不在更新，如果有数据查看下一页
							pageIndex++;
						}
						allmessages.addAll(mObject.getResult()); // 将当前数据添加到本地留言板数据
					}
					// messages is rebuilt from allmessages on every reply, even a failed one, then
					// reversed: [a, b, c] is shown as [c, b, a].
					messages.addAll(allmessages);
					Collections.reverse(messages);
					adapter.notifyDataSetChanged(); // 通知留言板刷新界面
					// Scrolls to the last row, which holds the first message of allmessages.
					listView.setSelection(messages.size() - 1);
				} catch (Exception e) {
					e.printStackTrace();
					// Loading indicators were already stopped above, so a parse failure only adds
					// the toast.
					ToastUtil2.showNetworkError(MessageBoardActivity.this);
				}
			}
		}, new Response.ErrorListener() {
			@Override
			public void onErrorResponse(VolleyError arg0) {
				hideLoading();
				finishLoading();
				ToastUtil2.showNetworkError(MessageBoardActivity.this);
			}
		}, params);
	}

	/** 发送留言 */
	private void submitMessage(String content, String images) {
		showLoading();
		String isImage = "";
		// A text post passes images as "" and an image post passes content as "", so IsImage marks
		// which kind was sent.
		if (!images.equals("")) {
			// 上传图片
			isImage = "1";
		} else {
			isImage = "0";
		}
		String memberID = String.valueOf(AppSettings.getInstance().getPreference("HMMemberId", ""));
		String memberType = String.valueOf(AppSettings.getInstance().getPreference("HMMEMBERTYPECODE", ""));
		Map<String, String> params = new HashMap<String, String>();
		params.put("CropDetectionID", actID);
		params.put("MemberID", memberID);
		params.put("MemberTypeCode", memberType);
		params.put("TalkContent", content);
		params.put("images", images);
		params.put("IsImage", isImage);
		params.toString();
		Log.i("发送留言参数：", params.toString());
		// This request is not encrypted: the fields go as plain form parameters, and the reply is
		// parsed without decryption.
		HttpUtil.post(this, "https://api.cropcheck.example:6012/HMCDApi/CropDetection/CropDetectionAddConversation", new Response.Listener<String>() {
			@Override
			public void onResponse(String arg0) {
				hideLoading();
				try {
					Log.i("发送留言result：", arg0);
					SendMessageBoardObject mObject = GsonUtil.GsonToBean(arg0, SendMessageBoardObject.class);
					// On success the input is cleared and pageIndex is set to 0, so
					// requestMessages clears allmessages and reloads the first page.
					if (mObject.getCode().equals("0")) {
						messageInput.setText("");
						// 发送信息以后重新获取消息列表数据
						pageIndex = 0;
						requestMessages();
					} else {
						ToastUtil2.showMessage(MessageBoardActivity.this, "留言失败，请稍后再试");
					}
				} catch (Exception e) {
					// A parse failure is only printed; the loading view is already hidden.
					e.printStackTrace();
				}
			}
		}, new Response.ErrorListener() {
			@Override
			public void onErrorResponse(VolleyError arg0) {
				hideLoading();
				ToastUtil2.showNetworkError(MessageBoardActivity.this);
			}
		}, params);
	}

	/**
	 * Runs after every list reply or error: it stops both indicators and sets the refresh label.
	 */
	private void finishLoading() {
		listView.stopRefresh();
		listView.stopLoadMore();
		// SHOUCANG_JIANCE holds the time of the last refresh in milliseconds as text.
		String saveTime = String.valueOf(AppSettings.getInstance().getPreference("SHOUCANG_JIANCE", ""));
		long saveMillTime = 0;
		if (null != saveTime && !saveTime.equals("")) {
			saveMillTime = Long.valueOf(saveTime);
		} else {
			// With no saved time, "now" is used, so the difference is 0 and the short label is
			// chosen.
			saveMillTime = Long.valueOf(System.currentTimeMillis());
		}
		long currentTime = Long.valueOf(System.currentTimeMillis());
		String milliTime = "";
		// More than 86,400,000 ms since the last refresh gives the full formatted date. For
		// example, a saved time of 1,000 and a current time of 90,001,000 differ by 90,000,000, so
		// the full form is used.
		if (currentTime - saveMillTime > (24 * 60 * 60) * 1000) {
			milliTime = DateFormatter.toChineseMonthDay(String.valueOf(currentTime));
		} else {
			// Otherwise only the part after the first space is kept; if there is no space, the
			// label stays empty.
			if (DateFormatter.toChineseMonthDay(String.valueOf(currentTime)).split(" ").length >= 2) {
				milliTime = DateFormatter.toChineseMonthDay(String.valueOf(currentTime)).split(" ")[1];
			}
		}
		// The current time is saved so the next refresh is compared against it.
		saveTime = String.valueOf(currentTime);
		// 保存刷新时间到本地
		saveRefreshTime(saveTime);
		listView.setRefreshTime(milliTime);
	}

	/**
	 * 保存刷新时间到本地
	 */
	private void saveRefreshTime(String currentTime) {
		AppSettings.getInstance().putPreference("SHOUCANG_JIANCE", currentTime);
	}

	/** 下拉刷新以后重新获取留言 **/
	@Override
	public void onRefresh() {
		requestMessages();
	}

	/**
	 * Left empty; pull-up loading is switched off in onFirstResume.
	 */
	@Override
	public void onLoadMore() {
	}

	@Event(value = { R.id.iv_checkcrop2_message_addpic, R.id.iv_checkcrop2_message_send })
	private void onViewClick(View view) {
		switch (view.getId()) {
		case R.id.iv_checkcrop2_message_addpic: {
			// 选择相册或者拍照
			// 判断读存储权限
			if (PermissionChecker.lacksWriteStoragePermission(this)) { // 没有存储的权限
				// The answer arrives in onRequestPermissionsResult under
				// REQUEST_STORAGE_PERMISSION, which opens the picker if granted.
				ActivityCompat.requestPermissions(this, new String[] { Manifest.permission.WRITE_EXTERNAL_STORAGE }, REQUEST_STORAGE_PERMISSION);
			} else {
				showPickDialog();
			}
		}
			break;
		case R.id.iv_checkcrop2_message_send: {
			// 发送选中字符串
			String context = messageInput.getText().toString();
			// Only an exactly empty input is refused; spaces alone are sent.
			if (!context.equals("")) {
				// 开始发送信息
				submitMessage(context, "");
			} else {
				ToastUtil2.showMessage(this, "请输入留言内容");
			}
		}
			break;
		default:
			break;
		}
	}

	// 处理拍照、相册和裁剪的返回结果
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// 如果没有返回数据不继续后续操作
		if (resultCode != Activity.RESULT_OK) { // Activity.RESULT_OK
												// RESULT_OK的值是-1
			return;
		}
		switch (requestCode) {
		case REQUEST_CAPTURE:
			System.out.println("照相机返回的数据：" + data);
			// 获得图片的绝对路径
			String newfile = new File(Environment.getExternalStorageDirectory(), "image.jpg").getAbsolutePath();
			// 参数二代表在相机的包中取得的返回image的路径
			// 进行裁剪操作
			handleImageResult(data, picUri);
			break;
		case REQUEST_PICK:
			// 参数二代表在相册的包中取得的返回image的路径
			handleImageResult(data, null);
			break;
		case REQUEST_CROP:
			System.out.println("裁剪完之后的图片:" + data);
			if (data != null) {
				Bundle extras = data.getExtras();
				// The crop screen returns the bitmap in the "data" extra because the crop intent
				// asked for return-data.
				selectImagedBitmap = extras.getParcelable("data");
				encodeImageAndSend();
			}
			break;
		default:
			break;
		}
	}

	// 处理相册返回的数据以及照相机返回的数据
	public void handleImageResult(Intent data, Uri uri) {
		// A non-null uri (camera) leads to cropping, and otherwise the gallery data is decoded
		// directly. Both paths end in encodeImageAndSend, the camera one through REQUEST_CROP.
		if (uri != null) {
			// 对图片进行裁剪
			if (uri == null) {
				Log.i("tag", "The uri is not exist.");
			}
			picUri = uri;
			// Crop request: a 1:1 frame, 150 × 150 output, bitmap returned in the result intent.
			Intent intent = new Intent("com.android.camera.action.CROP");
			intent.setDataAndType(uri, "image/*");
			intent.putExtra("crop", "true");
			intent.putExtra("aspectX", 1);
			// aspectY aspectX 是裁剪框宽高的比例
			intent.putExtra("aspectY", 1);
			// outputX outputY 是裁剪图片宽高
			intent.putExtra("outputX", 150);
			intent.putExtra("outputY", 150);
			intent.putExtra("return-data", true);
			startActivityForResult(intent, REQUEST_CROP);
		} else if (data != null) {
			// 获取应用程序 sd 卡图片的绝对路径
			Cursor cursor = this.getContentResolver().query(data.getData(), new String[] { MediaStore.Images.Media.DATA }, null, null, null);
			cursor.moveToFirst();
			String path = cursor.getString(cursor.getColumnIndex(MediaStore.Images.Media.DATA));
			cursor.close();
			try {
				// If a full decode runs out of memory, it falls back to a square thumbnail sized
				// to the screen width.
				selectImagedBitmap = BitmapFactory.decodeFile(path); // 包含OutOfMemoryError
			} catch (OutOfMemoryError e1) {
				DisplayMetrics dm = new DisplayMetrics();
				getWindowManager().getDefaultDisplay().getMetrics(dm);
				selectImagedBitmap = ImageUtils.loadSquareThumbnail(this, path, dm.widthPixels);
			}
			int size = ImageUtils.getBitmapByteCount(selectImagedBitmap);
			Log.i("bitmapSize=", String.valueOf(size));
			// Above 26707968 bytes, the file is compressed into the external cache directory and
			// decoded again with sampling.
			if (size > 26707968) {
				// 对图片做压缩
				File file = new File(path);
				File cacheDir = new File(getBaseContext().getExternalCacheDir().getAbsolutePath());
				ImageCompressor imageCompressor = new ImageCompressor(cacheDir);
				File newFile = imageCompressor.compress(file);
				String path1 = newFile.getPath();
				selectImagedBitmap = ImageUtils.decodeFileSampled(path1);
			} // 如果图片总的内存超过最大解码内存，就对图片进行压缩
			encodeImageAndSend();
		}
	}

	/** 将选中的图片转成Base64并交给uiHandler发送 **/
	private void encodeImageAndSend() {
		// Compression and Base64 run off the main thread, and the result is handed back through
		// uiHandler.
		new Thread() {
			@Override
			public void run() {
				List<String> sList = new ArrayList<String>();
				ByteArrayOutputStream baos = new ByteArrayOutputStream();
				// JPEG at quality 40; the list always holds exactly one Base64 string.
				selectImagedBitmap.compress(Bitmap.CompressFormat.JPEG, 40, baos);
				byte[] bytes = baos.toByteArray();
				sList.add(new String(Base64.encodeToString(bytes, Base64.DEFAULT)));
				try {
					baos.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
				String s = buildImageJson(sList);
				Message msg = new Message();
				msg.obj = s;
				msg.what = 1001;
				// what = 1001 is the only case uiHandler handles.
				uiHandler.sendMessage(msg);
			}
		}.start();
	}

	// 此处将Image转化为Json字符串进行上传
	public String buildImageJson(List<String> picturePath) {
		String postBody = "";
		// An empty list gives an empty string, which submitMessage treats as a message without an
		// image.
		if (picturePath.size() > 0) {
			List<ValuesModel> valuesList = new ArrayList<ValuesModel>();
			for (int i = 0; i < picturePath.size(); i++) {
				ValuesModel values = new ValuesModel();
				// Every image is named "b.JPEG". The list is turned into JSON and that string is
				// stored in the values field, so the body is JSON inside JSON.
				values.setFileName("b.JPEG");
				values.setImageSource(picturePath.get(i));
				valuesList.add(values);
			}
			String params = GsonUtil.GsonString(valuesList);
			PortraitModel portraitModel = new PortraitModel();
			portraitModel.setFrom("Android");
			portraitModel.setNeedThumbnail("1");
			portraitModel.setTypes("android_question");
			portraitModel.setValues(params);
			postBody = GsonUtil.GsonString(portraitModel);
		}
		return postBody;
	}

	/**
	 * Created with the activity on the main thread, so handleMessage runs there and submitMessage
	 * can touch views.
	 */
	private Handler uiHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 1001:
				// 取得照片之后发送照片
				String params = (String) msg.obj;
				submitMessage("", params);
				break;
			}
		}
	};

	// 动态权限回调
	@Override
	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
		super.onRequestPermissionsResult(requestCode, permissions, grantResults);
		switch (requestCode) {
		// A grant continues the action that asked: opening the picker here, opening the camera
		// below.
		case REQUEST_STORAGE_PERMISSION:
			if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
				showPickDialog();
			} else {
				ToastUtil2.show(this, "请打开存储权限");
			}
			break;
		case REQUEST_CAMERA_PERMISSION:
			if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
				openCamera();
			} else {
				ToastUtil2.show(this, "请打开照相机权限");
			}
			break;
		default:
			break;
		}
	}

	private void showPickDialog() {
		// Row 0 is the camera and any other row is the gallery.
		final com.flyco.dialog.widget.ActionSheetDialog dialog = new com.flyco.dialog.widget.ActionSheetDialog(this, options, null);
		dialog.isTitleShow(false).show();
		dialog.setOnOperItemClickL(new com.flyco.dialog.listener.OnOperItemClickL() {
			@Override
			public void onOperItemClick(AdapterView<?> parent, View view, int position, long id) {
				if (position == 0) {
					// 打开照相机操作
					dialog.dismiss();
					// 如果小于6.0版本不需要权限，直接开启照相机
					HMApplication app = (HMApplication) getApplication();
					// The camera permission is checked only when HMApplication.is23SDK is set;
					// otherwise the camera opens directly.
					if (app.is23SDK == true) { // 6.0以上版本
						if (PermissionChecker.lacksCameraPermission(MessageBoardActivity.this)) {
							ActivityCompat.requestPermissions(MessageBoardActivity.this, new String[] { Manifest.permission.CAMERA }, REQUEST_CAMERA_PERMISSION);
						} else {
							openCamera();
						}
					} else {
						// 如果在6.0版本以下开启相机
						openCamera();
					}
				} else {
					dialog.dismiss();
					pickFromGallery();
				}
			}
		});
	}

	// 从相册中选择照片
	private void pickFromGallery() {
		Intent intent = new Intent(Intent.ACTION_PICK);
		intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
		startActivityForResult(intent, REQUEST_PICK);
	}

	// 使用照相机进行拍照
	private void openCamera() {
		Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
		// 指定输出路径
		picUri = Uri.fromFile(new File(Environment.getExternalStorageDirectory(), "image.jpg"));
		intent.putExtra(MediaStore.EXTRA_OUTPUT, picUri);
		startActivityForResult(intent, REQUEST_CAPTURE);
	}
}
