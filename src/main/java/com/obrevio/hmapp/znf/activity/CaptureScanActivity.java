/*
 * Runs the camera scanning screen that collects up to 100 codes and submits them as one list. The
 * camera opens from onResume when a preview surface already exists, otherwise from surfaceCreated,
 * and openCamera builds the CaptureActivityHandler that does the decoding. Each decoded text
 * arrives in handleDecode, which validates it, appends it to scannedCodes2 and updates the
 * current-code panel and the counter. Every result then schedules a decode restart two seconds
 * later, so codes are taken one at a time. Location events from EventBus fill the province and
 * city, which the submit button puts into the URL it passes, with the list, to MyWebViewActivity3.
 */
package com.obrevio.hmapp.znf.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.AssetFileDescriptor;
import android.graphics.Bitmap;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.os.Vibrator;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.util.Log;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import de.greenrobot.event.EventBus;

import com.amap.api.location.AMapLocation;
import com.google.zxing.Result;
import com.obrevio.hmapp.R;
import com.obrevio.hmapp.znf.entity.CurrentLocationBean;
import com.obrevio.hmapp.znf.entity.NewInvoiceBean;
import com.obrevio.hmapp.znf.service.LocationService2;
import com.obrevio.hmapp.znf.util.ChecksumUtils;
import com.obrevio.hmapp.znf.util.PrefsUtil;
import com.obrevio.hmapp.znf.util.ToastUtil2;
import com.obrevio.hmapp.znf.zxing.camera.CameraManager;
import com.obrevio.hmapp.znf.zxing.decoding.CaptureActivityHandler;
import com.obrevio.hmapp.znf.zxing.view.ViewfinderView;
import com.obrevio.hmapp.znf.zxing.view.ViewfinderViewTwo;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Vector;

/**
 * Scans codes with the camera, collects them and submits the list.
 */
public class CaptureScanActivity extends CaptureActivity implements SurfaceHolder.Callback {
    /**
     * Decoding handler, created lazily by openCamera and quit and nulled in onPause; null means no
     * decoding is running, and the delayed restart and getHandler must tolerate that.
     */
    private CaptureActivityHandler captureHandler;
    /**
     * True between surfaceCreated and surfaceDestroyed; onResume uses it to choose between opening
     * the camera at once and waiting for the surface callback.
     */
    private boolean hasSurface;
    /**
     * Only ever set to null in this class, so the decoding handler is always built with null
     * formats and a null character set.
     */
    private Vector<com.google.zxing.BarcodeFormat> decodeFormats;
    private String characterSet;
    /**
     * Built once by initBeepSound and released in onDestroy; it stays null when beeping was off at
     * setup or loading the sound failed.
     */
    private MediaPlayer beepPlayer;
    /**
     * Recomputed on each onResume from the ringer mode; false outside normal ringer mode.
     */
    private boolean playBeep;//蜂鸣
    private boolean vibrate;//震动
    private static final long VIBRATE_DURATION = 200L;
    private static final float BEEP_VOLUME = 0.10f;
    private ViewfinderViewTwo viewfinderView2;
    private ImageView btnClear;
    private ImageView btnLast;
    private ImageView btnOk;
    private TextView tvCurrentCode;
    private TextView tvCodeNum;
    private RelativeLayout rlCurrent;
    private ImageButton btnLight;
    private AlertDialog.Builder dialogBuilder2;
    /**
     * Collected codes in scan order: lowercase, without duplicates, at most 100. The last element
     * is the one shown in tvCurrentCode, and this same list object goes into the submit bundle.
     */
    private ArrayList<String> scannedCodes2;
    private ImageView ivBack;
    private ArrayList<NewInvoiceBean> invoiceList;
    private Handler handler = new Handler();
    /**
     * Only selects the light button's icon; each click flips this flag and calls toggleFlashLight,
     * and the camera's torch state is never read back.
     */
    private boolean flashOn = true;
    /**
     * Set by onEvent from the latest location event; null until the first event arrives.
     */
    private String dealerProvince;
    private String dealerCity;
    /**
     * Read from the "huodongEntity" intent extra and concatenated into the submit URL without
     * encoding.
     */
    private String activityId;
    private ImageButton ibScanBack;

    @Override
    public ViewfinderView getViewfinderView() {
        // Callers of the inherited accessor get this layout's ViewfinderViewTwo instance.
        return getViewfinderViewTwo();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.mycarmer_scan);
        // Registration is what routes location events to onEvent; it is undone in onDestroy.
        EventBus.getDefault().register(CaptureScanActivity.this);
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE
                | WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        // Must run before any CameraManager.get() call in openCamera, onPause or the light button.
        CameraManager.init(getApplication());
        viewfinderView2 = (ViewfinderViewTwo) findViewById(R.id.viewfinder_view);
        btnClear = (ImageView) findViewById(R.id.btn_clear);
        btnLast = (ImageView) findViewById(R.id.btn_last);
        btnOk = (ImageView) findViewById(R.id.btn_ok);
        tvCurrentCode = (TextView) findViewById(R.id.tv_currentCode);
        tvCodeNum = (TextView) findViewById(R.id.tv_codeNum);
        rlCurrent = (RelativeLayout) findViewById(R.id.rl_current);
        btnLight = (ImageButton) findViewById(R.id.btn_Light);
        ivBack = (ImageView) findViewById(R.id.iv_myCarmer_back);
        ibScanBack = (ImageButton) findViewById(R.id.ib_scanBack);
        // Starting false makes the first onResume register the surface callback instead of opening
        // the camera.
        hasSurface = false;
        scannedCodes2 = new ArrayList<String>();
        initListeners();
        activityId = getIntent().getStringExtra("huodongEntity");
    }


    private void initListeners() {
        // One builder serves every dialog, so each click sets the message, title and positive
        // button again before show.
        dialogBuilder2 = new AlertDialog.Builder(this);
        tvCurrentCode.setText("");
        rlCurrent.setVisibility(View.INVISIBLE);
        btnClear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clearing an empty list does nothing and shows no dialog.
                if (scannedCodes2.size() > 0) {
                    dialogBuilder2.setMessage("您确定要清空吗？");
                    dialogBuilder2.setTitle("提示");
                    dialogBuilder2.setPositiveButton("确定", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int i) {
                            tvCodeNum.setText("0");
                            scannedCodes2.clear();
                            rlCurrent.setVisibility(View.INVISIBLE);
                            dialogInterface.dismiss();
                        }
                    });
                    dialogBuilder2.setNegativeButton("取消", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int i) {
                            dialogInterface.dismiss();
                        }
                    });
                    dialogBuilder2.show();
                }
            }
        });

        btnLast.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (scannedCodes2.size() > 0) {
                    dialogBuilder2.setMessage("您确定要退一码吗？");
                    dialogBuilder2.setTitle("提示");
                    dialogBuilder2.setPositiveButton("确定", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int i) {
                            Log.i("allCodeList之后的的数据-->", scannedCodes2.toString());
                            // Checked again on confirm; with an empty list, remove(size - 1) would
                            // be remove(-1) and throw IndexOutOfBoundsException.
                            if (scannedCodes2.size() != 0) {
                                // Drops the newest code: for [a, b, c] the list becomes [a, b], b
                                // is shown as the current code and the count reads "2".
                                scannedCodes2.remove(scannedCodes2.size() - 1);
                                if (scannedCodes2.size() > 0) {
                                    tvCurrentCode.setText(scannedCodes2.get(scannedCodes2.size() - 1));
                                } else {
                                    rlCurrent.setVisibility(View.INVISIBLE);
                                }
                                tvCodeNum.setText("" + scannedCodes2.size());
                            } else {
                                rlCurrent.setVisibility(View.INVISIBLE);
                                tvCurrentCode.setText("");
                                tvCodeNum.setText("0");
                            }
                            dialogInterface.dismiss();
                        }
                    });
                    dialogBuilder2.setNegativeButton("取消", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int i) {
                            dialogInterface.dismiss();
                        }
                    });
                    dialogBuilder2.show();
                }
            }
        });

        btnOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (scannedCodes2.size() > 0) {
                    dialogBuilder2.setMessage("您确定要提交吗？");
                    dialogBuilder2.setTitle("提示");
                    dialogBuilder2.setPositiveButton("确定", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int i) {
                            dialogInterface.dismiss();
                            // Submits the list by opening the web page, then finishes this screen
                            // so it is not returned to.
                            Intent mIntent = new Intent(CaptureScanActivity.this, MyWebViewActivity3.class);
                            // App id and member type come from saved preferences and default to
                            // empty strings.
                            String appId = (String) PrefsUtil.getPref(CaptureScanActivity.this, "HMAPPID", "");
                            String memberTypeCode = (String) PrefsUtil.getPref(CaptureScanActivity.this, "HMMEMBERTYPECODE", "");
                            // dealerProvince and dealerCity are null until the first location
                            // event arrives. In that case empty values are placed into the query.
                            String url = "https://activity.shop.example:6008/ConversionTicketResult/Index?ActivityID=" + activityId + "&MemberGuid=" + appId + "&MemberType=" + memberTypeCode + "&DealerGPSProvince=" + encodeParam(dealerProvince) + "&DealerGPSCity=" + encodeParam(dealerCity);
                            mIntent.putExtra("sendEntity", url);
                            Bundle bundle = new Bundle();
                            bundle.putString("key_string", "putService");
                            // The list goes to the next screen under "huodongEntity", and
                            // "putService" goes under "key_string".
                            bundle.putStringArrayList("huodongEntity", scannedCodes2);
                            mIntent.putExtras(bundle);
                            CaptureScanActivity.this.startActivity(mIntent);
                            CaptureScanActivity.this.finish();
                        }
                    });
                    dialogBuilder2.setNegativeButton("取消", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int i) {
                            dialogInterface.dismiss();
                        }
                    });
                    dialogBuilder2.show();
                } else {
                    // Submitting with nothing scanned only shows a notice whose button does
                    // nothing.
                    dialogBuilder2.setMessage("您目前扫描还没有数据");
                    dialogBuilder2.setTitle("提示");
                    dialogBuilder2.setPositiveButton("确定", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int i) {
                        }
                    });
                    dialogBuilder2.show();
                }
            }
        });

        btnLight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The icon is swapped first, then the torch is toggled; both happen on every
                // click.
                if (flashOn) {
                    btnLight.setImageResource(R.mipmap.dengpao1);
                    flashOn = false;
                } else {
                    btnLight.setImageResource(R.mipmap.dengpao2);
                    flashOn = true;
                }
                CameraManager.get().toggleFlashLight();
            }
        });

        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Resets the list, current code and count without a confirmation dialog and keeps
                // the screen open; ibScanBack is the control that finishes.
                scannedCodes2.clear();
                tvCurrentCode.setText("");
                rlCurrent.setVisibility(View.INVISIBLE);
                tvCodeNum.setText("0");
            }
        });


        ibScanBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

    }


    @Override
    protected void onResume() {
        super.onResume();
        SurfaceView surfaceView = (SurfaceView) findViewById(R.id.preview_view);
        SurfaceHolder surfaceHolder = surfaceView.getHolder();
        // After a pause the surface usually still exists, so the camera reopens here; on a first
        // start the surface callback opens it instead.
        if (hasSurface) {
            openCamera(surfaceHolder);
        } else {
            surfaceHolder.addCallback(this);
            // Push-buffer type is needed for camera preview surfaces on old Android versions.
            surfaceHolder.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
        }
        decodeFormats = null;
        characterSet = null;
        playBeep = true;
        AudioManager audioService = (AudioManager) getSystemService(AUDIO_SERVICE);
        // Silent and vibrate ringer modes both disable the beep; vibration stays on.
        if (audioService.getRingerMode() != AudioManager.RINGER_MODE_NORMAL) {
            playBeep = false;
        }
        // Builds the player only when beeping is enabled and no player exists yet.
        initBeepSound();
        vibrate = true;
        // The location service runs only while the screen is resumed; onPause stops it.
        CaptureScanActivity.this.startService(new Intent(CaptureScanActivity.this, LocationService2.class));
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (captureHandler != null) {
            // Decoding is stopped before the camera driver is closed. The null lets the next
            // openCamera build a fresh handler and turns pending delayed restarts into no-ops.
            captureHandler.quitSynchronously();
            captureHandler = null;
        }
        CameraManager.get().closeDriver();
        CaptureScanActivity.this.stopService(new Intent(CaptureScanActivity.this, LocationService2.class));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(CaptureScanActivity.this);
        if (beepPlayer != null) {
            beepPlayer.release();
            beepPlayer = null;
        }
    }

    /**
     * Maps null to an empty string and otherwise URL-encodes as UTF-8; for example "a b&c" becomes
     * "a+b%26c".
     */
    private static String encodeParam(String value) {
        if (value == null) {
            return "";
        }
        try {
            return URLEncoder.encode(value, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            return "";
        }
    }

    @Override
    public void handleDecode(Result rawResult, Bitmap barcode) {
        // Sound and vibration run before any check, so rejected scans give the same feedback as
        // accepted ones.
        playBeepSoundAndVibrate();
        // Lowercasing here means duplicate checks and stored codes ignore case, so "AB12" and
        // "ab12" count as the same code.
        String result = rawResult.getText().toLowerCase();
        if (TextUtils.isEmpty(result)) {
            Toast.makeText(this, "扫描识失败，请重新尝试!", Toast.LENGTH_SHORT).show();
            restartDecodeDelayed();
        } else {
            // The cap lets a scan through while the list holds 99 codes, making 100, and rejects
            // every scan after that.
            if (scannedCodes2.size() >= 100) {
                ToastUtil2.showToast(CaptureScanActivity.this, "扫描上限为100个");
                restartDecodeDelayed();
            } else {
                // Codes that fail the ChecksumUtils rule are rejected before the duplicate check.
                boolean isValidCode = ChecksumUtils.isValidCode(result);
                if (!isValidCode) {
                    ToastUtil2.showToast(CaptureScanActivity.this, "当前码不符合规则");
                    restartDecodeDelayed();
                } else {
                    // Lookup in the ArrayList is linear, which is small at the 100-code cap.
                    boolean inList = scannedCodes2.contains(result);
                    if (inList) {
                        Toast.makeText(this, "已经存在当前码", Toast.LENGTH_SHORT).show();
                        restartDecodeDelayed();
                    } else {
                        rlCurrent.setVisibility(View.VISIBLE);
                        tvCurrentCode.setText(result);
                        String s = result.toLowerCase();
                        scannedCodes2.add(s);
                        // Here the count gets a unit suffix, unlike the plain numbers the clear
                        // and undo handlers write.
                        tvCodeNum.setText(scannedCodes2.size() + "个");
                        // Every branch ends by scheduling restartDecodeDelayed, which is how
                        // scanning continues after each result.
                        restartDecodeDelayed();
                    }
                }
            }
        }
    }

    // Resumes decoding two seconds after a scan result
    private void restartDecodeDelayed() {
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                // The posted runnable is not removed in onPause, so the handler may already be
                // null when it fires.
                if (captureHandler != null) {
                    captureHandler.restartPreviewAndDecode();
                }
            }
        }, 2000);
    }

    /**
     * Reopens the camera on the current preview surface and restarts decoding if a handler exists.
     */
    private void restartPreview() {
        SurfaceView surfaceView = (SurfaceView) findViewById(R.id.preview_view);
        SurfaceHolder surfaceHolder = surfaceView.getHolder();
        openCamera(surfaceHolder);
        if (captureHandler != null) {
            captureHandler.restartPreviewAndDecode();
        }
    }

    /**
     * If openDriver throws, the method returns without creating a handler, so no decoding starts
     * and getHandler returns null.
     */
    private void openCamera(SurfaceHolder surfaceHolder) {
        try {
            CameraManager.get().openDriver(surfaceHolder);
        } catch (IOException ioe) {
            return;
        } catch (RuntimeException e) {
            return;
        }
        // An existing handler is kept; onPause is what clears it.
        if (captureHandler == null) {
            captureHandler = new CaptureActivityHandler(this, decodeFormats, characterSet);
        }
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        // The guard ignores repeated creation callbacks while a surface is already known.
        if (!hasSurface) {
            hasSurface = true;
            openCamera(holder);
        }
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        // With the flag cleared, the next onResume registers for the surface callback again.
        hasSurface = false;
    }

    public ViewfinderViewTwo getViewfinderViewTwo() {
        return viewfinderView2;
    }

    @Override
    public Handler getHandler() {
        // Returns null while the camera is closed or failed to open.
        return captureHandler;
    }

    @Override
    public void drawViewfinder() {
        viewfinderView2.drawViewfinder();
    }

    private void initBeepSound() {
        // If the ringer was silent at the first resume, the player is created on a later resume in
        // normal mode.
        if (playBeep && beepPlayer == null) {
            setVolumeControlStream(AudioManager.STREAM_MUSIC);
            beepPlayer = new MediaPlayer();
            beepPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
            beepPlayer.setOnCompletionListener(beepCompletionListener);
            AssetFileDescriptor file = getResources().openRawResourceFd(R.raw.beep);
            try {
                beepPlayer.setDataSource(file.getFileDescriptor(), file.getStartOffset(), file.getLength());
                // The descriptor can be closed once setDataSource has taken it.
                file.close();
                beepPlayer.setVolume(BEEP_VOLUME, BEEP_VOLUME);
                beepPlayer.prepare();
            } catch (IOException e) {
                // On failure beepPlayer stays null, so playBeepSoundAndVibrate skips the sound.
                beepPlayer.release();
                beepPlayer = null;
            }
        }
    }

    private void playBeepSoundAndVibrate() {
        if (playBeep && beepPlayer != null) {
            beepPlayer.start();
        }
        if (vibrate) {
            Vibrator vibrator = (Vibrator) getSystemService(VIBRATOR_SERVICE);
            vibrator.vibrate(VIBRATE_DURATION);
        }
    }

    private final MediaPlayer.OnCompletionListener beepCompletionListener = new MediaPlayer.OnCompletionListener() {
        @Override
        public void onCompletion(MediaPlayer mediaPlayer) {
            // Rewinding after each play lets the next start play the beep from the beginning.
            mediaPlayer.seekTo(0);
        }
    };

    /**
     * Called through EventBus for each location event; the newest province and city overwrite
     * earlier ones.
     */
    public void onEvent(CurrentLocationBean mCoordinate) {
        AMapLocation aMapLocation = mCoordinate.getLoc();
        dealerProvince = aMapLocation.getProvince();
        dealerCity = aMapLocation.getCity();
    }
}
