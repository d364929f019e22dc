/*
 * Runs a barcode-scanning screen that checks each decoded code against product prefixes stored in
 * the local database and collects the codes that pass, up to 100. onCreate finds the views, wires
 * the buttons, loads the prefixes into invoiceBeans and creates the shared dialog builder.
 * onResume or surfaceCreated then reaches openCamera, which opens the camera driver, asking for
 * the runtime permission when HMApplication.is23SDK is set, and creates the
 * CaptureActivityHandler. Decoded text arrives in handleDecode, and every outcome schedules a
 * delayed preview restart. The OK button hands the collected list and checkValue to
 * NewInvoiceChukuActivity, and onPause stops the handler and closes the camera.
 */
package com.obrevio.hmapp.znf.scanning;

import android.Manifest;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.AssetFileDescriptor;
import android.graphics.Bitmap;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.os.Vibrator;
import android.support.v4.app.ActivityCompat;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.Toast;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.Result;
import com.obrevio.hmapp.R;
import com.obrevio.hmapp.znf.HMApplication;
import com.obrevio.hmapp.znf.activity.CaptureActivity;
import com.obrevio.hmapp.znf.activity.NewInvoiceChukuActivity;
import com.obrevio.hmapp.znf.data.NewInvoiceRecord;
import com.obrevio.hmapp.znf.entity.NewInvoiceBean;
import com.obrevio.hmapp.znf.util.PermissionChecker;
import com.obrevio.hmapp.znf.util.ToastUtil2;
import com.obrevio.hmapp.znf.util.ChecksumUtils;
import com.obrevio.hmapp.znf.zxing.camera.CameraManager;
import com.obrevio.hmapp.znf.zxing.decoding.CaptureActivityHandler;
import com.obrevio.hmapp.znf.zxing.view.ViewfinderView;
import com.obrevio.hmapp.znf.zxing.view.ViewfinderViewScanning;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Vector;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.xutils.DbManager;
import org.xutils.x;

public class ScanningActivity extends CaptureActivity implements SurfaceHolder.Callback, View.OnClickListener {
	/**
	 * Request code passed to ActivityCompat.requestPermissions and matched again in
	 * onRequestPermissionsResult.
	 */
	public static final int REQUEST_CAMERA_PERMISSION = 10;

	/**
	 * Non-null only while the camera is open: it is created after openDriver succeeds and cleared
	 * in onPause, and getHandler exposes it.
	 */
	private CaptureActivityHandler captureHandler2;
	/**
	 * True while the preview surface exists, so onResume can open the camera at once instead of
	 * waiting for surfaceCreated.
	 */
	private boolean hasSurface2;
	/**
	 * Always null in this class, so the handler is always built with null formats and character
	 * set.
	 */
	private Vector<BarcodeFormat> possiblePoints;
	private String characterSet2;
	private MediaPlayer mediaPlayer2;
	private boolean vibrateEnabled2;
	private boolean playBeep2;
	private static final float BEEP_VOLUME2 = 0.10f;
	private static final long VIBRATE_DURATION = 200L;
	private AlertDialog.Builder alertDialogBuilder;
	private ViewfinderViewScanning viewfinderView3;
	/**
	 * Accepted codes in scan order, kept free of duplicates by handleDecode and sent to the next
	 * screen as an extra.
	 */
	private ArrayList<String> scannedCodes3;
	private ImageView okButton2;
	private ImageButton lightButton2;
	private ImageButton backButton2;
	/**
	 * Tracks which flash icon is shown; it only follows button presses and is not read back from
	 * the camera.
	 */
	private boolean lightOn=true;
	private Handler delayHandler = new Handler();
	/**
	 * Check value received from the launching intent and forwarded unchanged on submit; null if
	 * the extra was absent.
	 */
	private String checkValue = "";
	/**
	 * Holder last handed to openCamera, kept so the permission callback, which gets no holder, can
	 * open the driver later.
	 */
	SurfaceHolder surfaceHolder = null;

	/**
	 * When the beep has finished playing, rewind to queue up another one.
	 */
	private final MediaPlayer.OnCompletionListener beepCompletionListener = new MediaPlayer.OnCompletionListener() {
		@Override
		public void onCompletion(MediaPlayer player) {
			player.seekTo(0);
		}
	};

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_scanning);
		checkValue = getIntent().getStringExtra("KEY_SCANNCHURUKU_CHECK");
		getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE
				| WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
		// Must run before any CameraManager.get() call in the lifecycle and click methods.
		CameraManager.init(getApplication());
		hasSurface2 = false;

		// Views must be looked up before the next call attaches click listeners to them.
		initBeepSound();
		playBeepAndVibrate();
		// Fills invoiceBeans with the product prefixes that handleDecode matches against.
		showCameraError();
		restartPreview();

	}

	@Override
	public void onRequestPermissionsResult(int requestCode,
										   String[] permissions, int[] grantResults) {
		super.onRequestPermissionsResult(requestCode, permissions, grantResults);
		switch (requestCode) {
			case REQUEST_CAMERA_PERMISSION:
				// An empty grantResults array means the request was interrupted, which is handled
				// like a denial with a toast.
				if (grantResults.length > 0
						&& grantResults[0] == PackageManager.PERMISSION_GRANTED) {
					try {
						CameraManager.get().openDriver(surfaceHolder);
					} catch (IOException | RuntimeException ioe) {
						showCameraError2();
						return;
					}
					if (captureHandler2 == null) {
						captureHandler2 = new CaptureActivityHandler(ScanningActivity.this, possiblePoints, characterSet2);
					}
				} else {
					ToastUtil2.showToast(this, "请打开照相机权限");
				}
				break;
		}
	}

	private void readIntentEntity() {
		HMApplication myApp = (HMApplication) this.getApplication();
		// Devices flagged is23SDK go through the runtime permission check; others open the camera
		// directly.
		if (HMApplication.is23SDK) {
			openCameraWithPermission();
		}else {
			try {
				CameraManager.get().openDriver(surfaceHolder);
			} catch (IOException | RuntimeException ioe) {
				showCameraError2();
				return;
			}
			if (captureHandler2 == null) {
				captureHandler2 = new CaptureActivityHandler(this, possiblePoints, characterSet2);
			}
		}
	}

	private void openCameraWithPermission() {
		// The request is asynchronous, so in that branch the camera opens later in
		// onRequestPermissionsResult.
		if (PermissionChecker.lacksCameraPermission(this)) {
			ActivityCompat.requestPermissions(this,
					new String[] { Manifest.permission.CAMERA },
					REQUEST_CAMERA_PERMISSION);

		} else {
			try {
				CameraManager.get().openDriver(surfaceHolder);
			} catch (IOException | RuntimeException ioe) {
				showCameraError2();
				return;
			}
			if (captureHandler2 == null) {
				captureHandler2 = new CaptureActivityHandler(this, possiblePoints, characterSet2);
			}
		}
	}

	private void restartPreview() {
		// One builder is shared by every OK-button press.
		alertDialogBuilder = new AlertDialog.Builder(this);
		
	}
	private ArrayList<NewInvoiceBean> invoiceBeans;

	private void showCameraError() {
		invoiceBeans = new ArrayList<NewInvoiceBean>();
		DbManager daoSession = x.getDb(HMApplication.getDaoConfig());
		List<NewInvoiceRecord> invoiceRecords=null;
		try {
			// On a DbException the list stays null, invoiceBeans stays empty and every later scan
			// fails the prefix check.
			invoiceRecords = daoSession.selector(NewInvoiceRecord.class).findAll();
		} catch (org.xutils.ex.DbException e) {
			e.printStackTrace();
		}
		if (invoiceRecords!=null) {
			int count = invoiceRecords.size();
			int i;
			for (i = 0; i < count; i++) {
				NewInvoiceBean invoiceBean = new NewInvoiceBean();
				// Only the prefix and product name are copied; the prefix is trimmed later at
				// comparison time.
				invoiceBean.setScanCodePrefix(invoiceRecords.get(i).getScanCodePrefix());
				invoiceBean.setProductName(invoiceRecords.get(i).getProductName());
				invoiceBeans.add(invoiceBean);
			}
		}
	}

	private void initBeepSound() {
		scannedCodes3 = new ArrayList<String>();
		viewfinderView3 = (ViewfinderViewScanning) findViewById(R.id.viewfinder_view);
		okButton2 =(ImageView)findViewById(R.id.btn_ok);
		lightButton2=(ImageButton)findViewById(R.id.btn_Light);
		backButton2=(ImageButton)findViewById(R.id.ib_scanBack);
	}

	private void playBeepAndVibrate() {
		okButton2.setOnClickListener(this);
		backButton2.setOnClickListener(this);
		lightButton2.setOnClickListener(this);

	}

	@Override
	protected void onResume() {
		super.onResume();
		SurfaceView surfaceView = (SurfaceView) findViewById(R.id.preview_view);
		SurfaceHolder surfaceHolder = surfaceView.getHolder();
		if (hasSurface2) {
			// The activity was paused but not stopped, so the surface still
			// exists. Therefore
			// surfaceCreated() won't be called, so init the camera here.
			openCamera(surfaceHolder);
		} else {
			// Install the callback and wait for surfaceCreated() to init the
			// camera.
			surfaceHolder.addCallback(this);
			// The onResume local holder shadows the field; it reaches the field only through
			// openCamera.
			surfaceHolder.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
		}

		// Reset on every resume, after the camera may already have been opened in the branch
		// above.
		possiblePoints = null;
		characterSet2 = null;
		playBeep2 = true;
		AudioManager audioService = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
		// In silent or vibrate ringer mode the beep is skipped, but vibration still happens
		// because vibrateEnabled2 is always set true.
		if (audioService.getRingerMode() != AudioManager.RINGER_MODE_NORMAL) {
			playBeep2 = false;
		}
		initBeep();
		vibrateEnabled2 = true;
	}

	/**
	 * Sets up the media player to play the beep sound.
	 */
	private void initBeep() {
		// The player is built once and kept across resumes until onDestroy releases it.
		if (playBeep2 && mediaPlayer2 == null) {
			// Play the beep on the music stream.
			setVolumeControlStream(AudioManager.STREAM_MUSIC);
			mediaPlayer2 = new MediaPlayer();
			mediaPlayer2.setAudioStreamType(AudioManager.STREAM_MUSIC);
			mediaPlayer2.setOnCompletionListener(beepCompletionListener);
			AssetFileDescriptor file = getResources().openRawResourceFd(R.raw.beep);
			try {
				mediaPlayer2.setDataSource(file.getFileDescriptor(), file.getStartOffset(), file.getLength());
				file.close();
				mediaPlayer2.setVolume(BEEP_VOLUME2, BEEP_VOLUME2);
				mediaPlayer2.prepare();
			} catch (IOException e) {
				// Leaving the player null makes playBeepAndVibrate2 skip the sound instead of
				// playing an unprepared player.
				mediaPlayer2.release();
				mediaPlayer2 = null;
			}
		}
	}

	private void openCamera(SurfaceHolder surfaceHolder) {
		if (surfaceHolder != null) {
			// A null holder keeps the one stored earlier.
			this.surfaceHolder = surfaceHolder;
		}

		readIntentEntity();

	}

	private void showCameraError2() {
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setTitle("提示");
		builder.setMessage("无法获取摄像头数据，请检查是否已经打开摄像头权限。");
		builder.setCancelable(false);
		builder.setNegativeButton("确定", new DialogInterface.OnClickListener() {

			@Override
			public void onClick(DialogInterface dialog, int which) {
				finish();
			}
		});
		builder.show();
	}

	@Override
	public void handleDecode(Result obj, Bitmap barcode) {
		playBeepAndVibrate2();
		boolean isContains = false;
		// Lower-casing leaves digits unchanged, so only non-digit text is affected before
		// isNumeric rejects it.
		String result = obj.getText().toLowerCase();
		if (TextUtils.isEmpty(result)) {
			Toast.makeText(this, "扫描识失败，请重新尝试!", Toast.LENGTH_SHORT).show();
			restartPreviewDelayed();
		}else if (result.length() > 0
				&& (result.length() == 16 | result.length() == 20)) {
			if (isNumeric(result)){
				if (scannedCodes3.contains(result)) {
					Toast.makeText(this, "已存在当前码！", Toast.LENGTH_SHORT).show();
					restartPreviewDelayed();
				}else {
					// There is no break, so a match with any record sets isContains; with no
					// records the code is rejected.
					for (int i = 0; invoiceBeans!=null && i < invoiceBeans.size(); i++) {
						if (result.substring(0, 6).equals(
								invoiceBeans.get(i).getScanCodePrefix().trim())) {
							isContains = true;
						}
					}
					if (isContains) {
						// The checksum is computed over all but the last two characters and
						// compared with those two; for a 16-digit code the first 14 digits are
						// hashed and digits 15 and 16 are the expected value.
						String mycrc16 = ChecksumUtils.computeCrc16Mod100(result.substring(0,result.length()-2)).trim();
						String crc16 = result.substring(result.length()-2, result.length()).trim();

						String result6=String.valueOf(result.charAt(6));
						String result8 =String.valueOf(result.charAt(8));
						// Since && binds tighter than ||, a code passes if it is 16 long with '9'
						// at index 6, or 20 long with '2' at index 8, or its checksum matches; a
						// 20-digit code with '5' at index 8 passes only on the checksum.
						if(result.length()==16&&result6.equals("9")||result.length()==20&&result8.equals("2")||crc16.equals(mycrc16)){
							// At 100 stored codes further valid scans are refused until the user
							// submits.
							if(scannedCodes3.size() >= 100){
								Toast.makeText(this, "此单已达上限，请点击完成!", Toast.LENGTH_SHORT).show();
								restartPreviewDelayed();
							}else {
								scannedCodes3.add(result);
								// The overlay shows the new code and the running count, e.g. "3"
								// after the third accepted code.
								viewfinderView3.showScanResult(result, String.valueOf(scannedCodes3.size()));
								restartPreviewDelayed();
							}
						}else {
							Toast.makeText(this, "当前码验证失败!", Toast.LENGTH_SHORT).show();
						
							restartPreviewDelayed();
						}
						}else {
							Toast.makeText(this, "当前码验证失败！", Toast.LENGTH_SHORT).show();
							restartPreviewDelayed();
						}
					}
				}else {
					Toast.makeText(this, "当前码位数不正确！", Toast.LENGTH_SHORT).show();
					restartPreviewDelayed();
				}
			}else {
				Toast.makeText(this, "当前码位数不正确！", Toast.LENGTH_SHORT).show();
				restartPreviewDelayed();
				
			}
	}
	
	
	private void restartPreviewDelayed() {
		// Restarts decoding after two seconds so the toast or result stays visible; the null check
		// covers a restart that fires after onPause cleared the handler.
		delayHandler.postDelayed(new Runnable() {
			public void run() {
				if (captureHandler2 != null) {
					captureHandler2.restartPreviewAndDecode();
				}
			}
		}, 2000);
	}

	private void playBeepAndVibrate2() {
		if (playBeep2 && mediaPlayer2 != null) {
			mediaPlayer2.start();
		}
		if (vibrateEnabled2) {
			Vibrator vibrator = (Vibrator) getSystemService(VIBRATOR_SERVICE);
			vibrator.vibrate(VIBRATE_DURATION);
		}
	}

	public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {

	}

	public void surfaceCreated(SurfaceHolder holder) {
		// Guards against opening the camera twice if onResume already did so for an existing
		// surface.
		if (!hasSurface2) {
			hasSurface2 = true;
			openCamera(holder);
		}
	}

	public void surfaceDestroyed(SurfaceHolder holder) {

		// The camera itself is closed in onPause, not here; the flag only decides how onResume
		// reopens it.
		hasSurface2 = false;

	}

	public ViewfinderViewScanning loadProductInfos() {
		return viewfinderView3;
	}

	@Override
	public ViewfinderView getViewfinderView() {

		// The base class gets the scanning viewfinder through this override.
		return this.loadProductInfos();
	}

	@Override
	public Handler getHandler() {
		return captureHandler2;
	}

	@Override
	public void drawViewfinder() {
		viewfinderView3.drawViewfinder();
	}

	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_ok:
			// With no codes collected, the button does nothing.
			if(scannedCodes3.size()>0){
				alertDialogBuilder.setMessage("您确定要提交吗？");
				alertDialogBuilder.setTitle("提示");
				// Listeners are set again on the shared builder at each press, replacing the
				// previous ones.
				alertDialogBuilder.setPositiveButton("确定",new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
						dialog.cancel();
						Intent intent=new Intent(ScanningActivity.this, NewInvoiceChukuActivity.class);
						intent.putExtra("KEY_SCANNCHURUKU_DATA", scannedCodes3);
						intent.putExtra("KEY_SCANNCHURUKU_CHECK", checkValue);
						startActivity(intent);
						// Finishing keeps this scanner off the back stack once the list has been
						// handed on.
						finish();
					}

				});
				alertDialogBuilder.setNegativeButton("取消",new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
						dialog.cancel();
					}
				});

				alertDialogBuilder.show();
			}
			break;
		case R.id.ib_scanBack:
			finish();
			break;
		case R.id.btn_Light:
			// The icon is swapped first, then the flash is toggled, so the icon follows presses
			// even if the camera's flash state differs.
			if(lightOn){
				lightButton2.setImageResource(R.mipmap.dengpao1);
				lightOn=false;
			}else {
				lightButton2.setImageResource(R.mipmap.dengpao2);
				lightOn=true;
			}
			CameraManager.get().toggleFlashLight();
			break;
		}
	}

	public static boolean isNumeric(String str){
		// The anchors make find() match the whole string: "123" passes, "12a" and "" fail, and a
		// leading minus is allowed.
		Pattern pattern = Pattern.compile("^-?[0-9]+$");
		Matcher isNum = pattern.matcher(str);
		return isNum.find();
	}


	@Override
	protected void onPause() {
		super.onPause();
		// quitSynchronously stops decoding before the driver closes; nulling the handler lets
		// resume build a fresh one.
		if (captureHandler2 != null) {
			captureHandler2.quitSynchronously();
			captureHandler2 = null;
		}

		CameraManager.get().closeDriver();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// The player outlives pause and resume, so it is released only here.
		if (mediaPlayer2 != null) {
			mediaPlayer2.release();
			mediaPlayer2 = null;
		}
	}
}
