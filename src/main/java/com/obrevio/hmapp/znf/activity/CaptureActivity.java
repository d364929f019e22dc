/*
 * Runs a barcode-scanning screen that collects product codes from the camera or from typed input
 * and returns them to the calling screen as part of a serializable SaoMiaoEntity. onCreate loads
 * valid six-character code prefixes from the local database, reads any codes already attached to
 * the incoming entity, and wires the buttons. onResume opens the camera once a preview surface
 * exists, and onPause closes it again. Each decoded or typed code passes through addScanCode,
 * which checks its length, prefix, check digits and duplicates before appending it to the session
 * list. Submit, empty exit and back all finish with RESULT_OK and the entity under the same extra
 * key.
 */
package com.obrevio.hmapp.znf.activity;

import android.app.Activity;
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
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.Result;
import com.obrevio.hmapp.R;
import com.obrevio.hmapp.znf.HMApplication;
import com.obrevio.hmapp.znf.data.NewInvoiceRecord;
import com.obrevio.hmapp.znf.entity.MemberScanCode;
import com.obrevio.hmapp.znf.entity.NewInvoiceBean;
import com.obrevio.hmapp.znf.entity.SaoMiaoEntity;
import com.obrevio.hmapp.znf.util.ChecksumUtils;
import com.obrevio.hmapp.znf.view.FriendGroupDialog;
import com.obrevio.hmapp.znf.zxing.camera.CameraManager;
import com.obrevio.hmapp.znf.zxing.decoding.CaptureActivityHandler;
import com.obrevio.hmapp.znf.zxing.view.ViewfinderView;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Vector;

import org.xutils.DbManager;
import org.xutils.ex.DbException;
import org.xutils.x;

public class CaptureActivity extends Activity implements
        SurfaceHolder.Callback {
    /**
     * Plain main-thread Handler used only to post delayed decode restarts; it is separate from
     * captureHandler.
     */
    private Handler handler = new Handler();
    /**
     * Created on the first successful camera open and quit and nulled in onPause, so it is null
     * whenever the camera is closed.
     */
    private CaptureActivityHandler captureHandler;
    /**
     * Set by surfaceCreated and cleared by surfaceDestroyed; onResume uses it to decide whether to
     * open the camera now or wait for the callback.
     */
    private boolean hasSurface;
    /**
     * Reset to null on every resume and passed as-is to the decoding handler when it is created.
     */
    private Vector<BarcodeFormat> decodeFormats;
    private String characterSet;
    private MediaPlayer mediaPlayer;
    /**
     * True only while the ringer is in normal mode, as checked in onResume.
     */
    private boolean playBeep;
    private boolean vibrateEnabled;
    private static final long VIBRATE_MS = 200L;
    private static final float BEEP_VOLUME = 0.1f;
    private ViewfinderView viewfinderView;
    private ImageView lastButton;
    private ImageView clearButton;
    private ImageView okButton;
    private ImageButton lightButton;
    private ImageView backButton;
    private TextView currentCodeView;
    private TextView codeNumView;
    private TextView okCodeView;
    private RelativeLayout currentLayout;
    /**
     * Entity received from the caller, or a fresh one; its code list is replaced with this
     * session's codes on exit.
     */
    private SaoMiaoEntity scanEntity;
    /**
     * Holds only codes added on this screen, in scan order; undo removes the last one and submit
     * hands this list to the entity.
     */
    private ArrayList<MemberScanCode> scannedCodes;
    /**
     * Codes that came in with the entity; they are used only to reject duplicates and are not part
     * of the returned list.
     */
    private ArrayList<MemberScanCode> existingCodes;
    private AlertDialog.Builder dialogBuilder;
    private FriendGroupDialog.DialogBuilder tipDialog;
    private EditText codeInput;
    /**
     * Tracks only which icon the light button shows; each tap flips it before toggling the flash.
     */
    private boolean torchOn = true;
    /**
     * Prefix list loaded once from the database; a code is only accepted if its first six
     * characters equal one of these prefixes.
     */
    private ArrayList<NewInvoiceBean> productInfos;
    private ArrayList<String> codeStrings;

    @Override
    public void onCreate(Bundle icicle) {
        super.onCreate(icicle);

        // Activity.toString yields "package.ClassName@hash", so the substring between the last dot
        // and the "@" is the runtime simple class name used in the checks below.
        String ss = this.toString();
        // The limit dialog is built for every class name, including the ones that skip the
        // remaining setup.
        tipDialog = new FriendGroupDialog.DialogBuilder(this);
        tipDialog.setMessage("此单已达上限，请点击完成！");
        tipDialog.setNegativeButton("知道了", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                dialogInterface.dismiss();
            }
        });
        tipDialog.createSingleButtonDialog();
        // Setup is skipped for the CaptureScanActivity and ScanningActivity variants
        if (ss.substring(ss.lastIndexOf(".") + 1, ss.indexOf("@")).equals("CaptureScanActivity") ||
                ss.substring(ss.lastIndexOf(".") + 1, ss.indexOf("@")).equals("ScanningActivity")) {

        } else {

            setContentView(R.layout.mycarmer);

            this.getWindow().setSoftInputMode(
                    WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN |
                            WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
            // Prefixes must be loaded before any code can be checked; with an empty table every
            // 16- or 20-character code fails the prefix test.
            loadProductInfos();
            // CameraManager must be initialised here before onResume and onPause call
            // CameraManager.get.
            CameraManager.init(getApplication());
            viewfinderView = (ViewfinderView) findViewById(R.id.viewfinder_view);
            clearButton = (ImageView) findViewById(R.id.btn_clear);
            lastButton = (ImageView) findViewById(R.id.btn_last);
            okButton = (ImageView) findViewById(R.id.btn_ok);
            okCodeView = (TextView) findViewById(R.id.btn_codeOk);
            currentCodeView = (TextView) findViewById(R.id.tv_currentCode);
            codeNumView = (TextView) findViewById(R.id.tv_codeNum);
            codeInput = (EditText) findViewById(R.id.et_addCode);
            currentLayout = (RelativeLayout) findViewById(R.id.rl_current);
            lightButton = (ImageButton) findViewById(R.id.btn_Light);
            backButton = (ImageView) findViewById(R.id.iv_myCarmer_back);
            hasSurface = false;
            // Both lists are created before readIntentEntity, which appends the incoming codes to
            // existingCodes.
            existingCodes = new ArrayList<>();
            scannedCodes = new ArrayList<>();
            readIntentEntity();
            initListeners();
        }
    }

    /**
     * Reads every NewInvoiceRecord row and copies only its prefix and product name into a new
     * bean; a DbException is printed and leaves the list empty.
     */
    private void loadProductInfos() {
        productInfos = new ArrayList<>();
        DbManager db = x.getDb(HMApplication.getDaoConfig());
        List<NewInvoiceRecord> records = null;
        try {
            records = db.selector(NewInvoiceRecord.class).findAll();
        } catch (DbException dbException) {
            dbException.printStackTrace();
        }
        if (records != null) {
            int len = records.size();
            for (int i=0; i<len; i++) {
                NewInvoiceBean bean = new NewInvoiceBean();
                bean.setScanCodePrefix(records.get(i).getScanCodePrefix());
                bean.setProductName(records.get(i).getProductName());
                productInfos.add(bean);
            }
        }
    }

    /**
     * Copies the incoming entity's code list into existingCodes; when no entity arrives, an empty
     * one is created so later setters and getYH_productCount calls have a target.
     */
    private void readIntentEntity() {
        Intent intent = getIntent();
        Bundle bundle = intent.getExtras();
        scanEntity = (SaoMiaoEntity) bundle.getSerializable("sendEntity");
        if (scanEntity != null) {
            if (scanEntity.getMemberScanCode() != null) {
                existingCodes.addAll(scanEntity.getMemberScanCode());
                if (existingCodes == null) {
                    existingCodes = new ArrayList<MemberScanCode>();
                }
            }
        } else {
            scanEntity = new SaoMiaoEntity();
        }
    }

    /**
     * Because the session list is cleared first, the current-code panel always starts hidden with
     * empty text.
     */
    private void initListeners() {
        scannedCodes.clear();
        // One builder is shared by the clear, undo and submit buttons; each click sets its own
        // message, title and both buttons again before showing, replacing whatever the previous
        // use installed.
        dialogBuilder = new AlertDialog.Builder(this);
        if(scannedCodes.size()>0){
            currentCodeView.setText(scannedCodes.size()+"");
            currentLayout.setVisibility(View.VISIBLE);
        }else{
            currentCodeView.setText("");
            currentLayout.setVisibility(View.INVISIBLE);
        }
        // Clearing asks only when there is something to clear; confirming empties the session
        // list, resets the count to 0 and hides the panel, while existingCodes stays untouched.
        clearButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(scannedCodes.size()>0){
                    dialogBuilder.setMessage("您确定要清空吗？");
                    dialogBuilder.setTitle("提示");
                    dialogBuilder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int i) {
                            codeNumView.setText("0");
                            scannedCodes.clear();
                            currentLayout.setVisibility(View.INVISIBLE);
                            dialogInterface.dismiss();
                        }
                    });
                    dialogBuilder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int i) {
                            dialogInterface.dismiss();
                        }
                    });
                    dialogBuilder.show();
                }
            }
        });
        // Manual entry applies the same per-order limit as camera scans. For example, with 95
        // products already on the entity and 5 codes scanned, 95 + 5 = 100 reaches the limit, so
        // the limit dialog is shown and the typed code is ignored.
        okCodeView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                //首先隐藏输入法
                //判断如果没有达到一单最大数
                if ((scanEntity.getYH_productCount() + scannedCodes.size()) >= 100) {
                    tipDialog.show();
                } else {
                    // The keyboard is hidden using the decor view's window token; peekDecorView
                    // can return null before the window is built, so that case is skipped.
                    View view1 = getWindow().peekDecorView();
                    if (view1 != null) {
                        InputMethodManager imm = (InputMethodManager) getSystemService(
                                INPUT_METHOD_SERVICE);
                        imm.hideSoftInputFromWindow(view1.getWindowToken(), 0);
                    }

                    String inputCode = codeInput.getText().toString().trim();
                    if (TextUtils.isEmpty(inputCode)) {
                        Toast.makeText(CaptureActivity.this, "输入不能为空", Toast.LENGTH_SHORT).show();
                    } else {
                        addScanCode(inputCode);
                    }
                }
            }
        });

        // Undo removes only the most recent session code. For example, with codes A, B and C,
        // confirming removes C, shows B as current and sets the count to 2.
        lastButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(scannedCodes.size()>0){
                    dialogBuilder.setMessage("您确定要退一码吗？");
                    dialogBuilder.setTitle("提示");
                    dialogBuilder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int i) {
                            //删除上一码
                            Log.i("allCodeList之后的的数据-->",scannedCodes.toString());
                            // The list is checked again at confirm time because it may have
                            // changed while the dialog was open.
                            if(scannedCodes.size()!=0) {
                                scannedCodes.remove(scannedCodes.size() - 1);
                                if(scannedCodes.size()>0) {
                                    currentCodeView.setText(scannedCodes.get(scannedCodes.size() - 1).getScanCode());
                                }else{
                                    currentLayout.setVisibility(View.INVISIBLE);
                                }
                                codeNumView.setText(scannedCodes.size() + "");
                            }else{
                                currentLayout.setVisibility(View.INVISIBLE);
                                currentCodeView.setText("");
                                codeNumView.setText("0");
                            }
                            dialogInterface.dismiss();
                        }
                    });
                    dialogBuilder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int i) {
                            dialogInterface.dismiss();
                        }
                    });
                    dialogBuilder.show();
                }
            }
        });
        // With codes, confirming submits them; with none, the dialog offers to exit, which returns
        // an empty code list.
        okButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (scannedCodes.size() > 0) {
                    dialogBuilder.setMessage("您确定要提交吗？");
                    dialogBuilder.setTitle("提示");
                    dialogBuilder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int i) {
                            // The session list itself is stored on the entity, and the entity is
                            // then placed in the result intent under the key it arrived with.
                            scanEntity.setMemberScanCode(scannedCodes);
                            dialogInterface.dismiss();
                            Intent intent = new Intent();
                            intent.putExtra("sendEntity", scanEntity);
                            CaptureActivity.this.setResult(RESULT_OK, intent);
                            CaptureActivity.this.finish();
                        }
                    });
                    dialogBuilder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int i) {
                            dialogInterface.dismiss();
                        }
                    });
                    dialogBuilder.show();
                } else {
                    dialogBuilder.setMessage("您目前扫描还没有数据，确定要退出吗？");
                    dialogBuilder.setTitle("提示");
                    dialogBuilder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int i) {
                            // Clearing before storing guarantees the returned entity carries an
                            // empty code list.
                            scannedCodes.clear();
                            scanEntity.setMemberScanCode(scannedCodes);
                            Intent intent = new Intent();
                            intent.putExtra("sendEntity", scanEntity);
                            CaptureActivity.this.setResult(RESULT_OK, intent);
                            CaptureActivity.this.finish();
                            dialogInterface.dismiss();
                        }
                    });
                    dialogBuilder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int i) {
                            dialogInterface.dismiss();
                        }
                    });
                    dialogBuilder.show();
                }
            }
        });

        lightButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The icon swap and the flag only mirror the taps; the actual flash state is
                // whatever toggleFlashLight produces.
                if (torchOn) {
                    lightButton.setImageResource(R.mipmap.dengpao1);
                    torchOn = false;
                } else {
                    lightButton.setImageResource(R.mipmap.dengpao2);
                    torchOn = true;
                }
                CameraManager.get().toggleFlashLight();
            }
        });
        // Back discards this session's codes and still reports RESULT_OK, so the result is the
        // same as confirming an empty exit.
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                scannedCodes.clear();
                scanEntity.setMemberScanCode(scannedCodes);
                Intent intent = new Intent();
                intent.putExtra("sendEntity", scanEntity);
                CaptureActivity.this.setResult(RESULT_OK, intent);
                CaptureActivity.this.finish();
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Uses the same class-name check as onCreate, so the skipped classes never touch the
        // preview surface or the beep setup.
        String ss = this.toString();
        if (ss.substring(ss.lastIndexOf(".") + 1, ss.indexOf("@")).equals("CaptureScanActivity") ||
                ss.substring(ss.lastIndexOf(".") + 1, ss.indexOf("@")).equals("ScanningActivity")) {

        } else {
            SurfaceView surfaceView = (SurfaceView) findViewById(R.id.preview_view);
            SurfaceHolder surfaceHolder = surfaceView.getHolder();
            // If the surface survived the pause, the camera can reopen at once; otherwise this
            // activity registers as the surface callback and opens the camera in surfaceCreated.
            if (hasSurface) {
                openCamera(surfaceHolder);
            } else {
                surfaceHolder.addCallback(this);
                surfaceHolder.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
            }
            decodeFormats = null;
            characterSet = null;
            playBeep = true;
            AudioManager audioService = (AudioManager) getSystemService(AUDIO_SERVICE);
            // Silent and vibrate ringer modes suppress the beep; vibration below stays enabled in
            // all modes.
            if (audioService.getRingerMode() != AudioManager.RINGER_MODE_NORMAL) {
                playBeep = false;
            }
            initBeepSound();
            vibrateEnabled = true;
        }
    }

    /**
     * The decoding handler is stopped before the camera driver closes, and it is nulled so the
     * next successful openCamera builds a new one.
     */
    @Override
    protected void onPause() {
        super.onPause();
        if (captureHandler != null) {
            captureHandler.quitSynchronously();
            captureHandler = null;
        }
        CameraManager.get().closeDriver();
    }

    /**
     * The beep player is kept across pause and resume and released only here.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mediaPlayer != null) {
            mediaPlayer.release();
            mediaPlayer = null;
        }
    }

    /**
     * Receives a decoded result, beeps and vibrates first, then either rejects an empty text or
     * passes the code through the limit check and addScanCode.
     */
    public void handleDecode(Result result,
                             Bitmap barcode) {

        playBeepAndVibrate();
        String resultString = result.getText();

        if (resultString.equals("")) {
            Toast.makeText(this, "扫描识失败，请重新尝试!", Toast.LENGTH_SHORT).show();
            // Decoding resumes after 2000 ms; the null check skips the restart if onPause ran
            // during the delay.
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (captureHandler != null) {
                        captureHandler.restartPreviewAndDecode();
                    }
                }
            }, 2000);
        } else {
            if ((scanEntity.getYH_productCount() + scannedCodes.size()) >= 100) {//判断如果没有达到一单最大数
                tipDialog.show();
            } else {
                addScanCode(resultString);
            }
            // The restart is posted whether the code was accepted, rejected or blocked by the
            // limit, so scanning continues after each read.
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (captureHandler != null) {
                        captureHandler.restartPreviewAndDecode();
                    }
                }
            }, 2000);
        }
    }

    /**
     * Accepts only 16- or 20-character codes, then requires a known prefix, then a valid check
     * code or one of two marker digits, then no duplicate in the session or incoming codes. Each
     * failed step shows its own toast and leaves the list unchanged.
     */
    public void addScanCode(String result) {
        boolean isMatch=false;
        if(result.length()==16||result.length()==20){
            for(int i=0;i<productInfos.size();i++){
                // The prefix is compared after trimming the stored value, and the loop does not
                // stop early; any single matching prefix is enough.
                if(result.substring(0,6).equals(productInfos.get(i).getScanCodePrefix().trim())){
                    isMatch=true;
                }
            }
        }
        if (result.length() == 16 || result.length() == 20) {
            if(isMatch) {

                String code1 = result.substring(result.length() - 2, result.length()).trim();//取出当前码的校验码
                String code2 = ChecksumUtils.getCheckCode(result.substring(0, result.length() - 2)).trim();//利用算法取出校验码
                String code3 = String.valueOf(result.charAt(6));//16位数码时取第6位数
                String code4 = String.valueOf(result.charAt(8));//20位时取第8位数

                // A code passes if any one test holds. For example, a 16-character code with '9'
                // at index 6 is accepted even when its last two characters differ from the
                // computed check code, and a 20-character code needs '2' at index 8 for the same
                // bypass.
                if ((result.length() == 16 && code3.equals("9")) || (result.length() == 20 && code4.equals("2")) || code1.equals(code2)) {

                    if (!scannedCodes.contains(result)) {
                        boolean flag = true;
                        // Session duplicates are detected by comparing each stored entry's scan
                        // code text with the new code.
                        for (int i = 0; i < scannedCodes.size(); i++) {

                            if (result.equals(scannedCodes.get(i).getScanCode())) {
                                flag = false;
                                break;
                            }
                        }
                        if (flag) {
                            // Incoming entries with a null scan code are skipped; a match on any
                            // other entry blocks the add and shows the duplicate toast.
                            if (existingCodes != null && existingCodes.size() > 0) {
                                for (int i = 0; i < existingCodes.size();i++) {
                                    if(existingCodes.get(i).getScanCode()==null){
                                        flag=true;
                                    }else if (existingCodes.get(i).getScanCode().equals(result)) {
                                        flag = false;
                                        Toast.makeText(this, "已经存在当前码", Toast.LENGTH_SHORT).show();
                                        break;
                                    }
                                }
                            }
                        } else {
                            flag = false;
                            Toast.makeText(this, "已经存在当前码", Toast.LENGTH_SHORT).show();
                        }
                        if (flag) {
                            // New entries carry an empty detail type code; only the scan code is
                            // filled here.
                            MemberScanCode memberScanCode = new MemberScanCode();
                            memberScanCode.setDealerDeliveryDetailTypeCode("");
                            memberScanCode.setScanCode(result);
                            scannedCodes.add(memberScanCode);
                            currentLayout.setVisibility(View.VISIBLE);
                            currentCodeView.setText(result);
                            codeNumView.setText(scannedCodes.size() + "");
                        }
                    } else {
                        Toast.makeText(this, "已经存在当前码", Toast.LENGTH_SHORT).show();
                    }
                }else{
                    Toast.makeText(this,"当前码验证失败!",Toast.LENGTH_SHORT).show();
                }
            }else{
                Toast.makeText(this,"当前码验证失败！",Toast.LENGTH_LONG).show();
            }
        } else {
            Toast.makeText(this, "当前码位数不正确！", Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Reopens the camera on the preview surface and, if a decoding handler already exists,
     * restarts preview and decoding on it.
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
     * On an IOException or RuntimeException from openDriver, the error dialog is shown and no
     * handler is created, so no decoding runs until a later open succeeds.
     */
    private void openCamera(SurfaceHolder surfaceHolder) {
        try {
            CameraManager.get().openDriver(surfaceHolder);
        } catch (IOException ioe) {
            showCameraError();
            return;
        } catch (RuntimeException e) {
            showCameraError();
            return;
        }
        // The handler is created only when none exists, so reopening while one is live reuses it.
        if (captureHandler == null) {
            captureHandler = new CaptureActivityHandler(this, decodeFormats,
                    characterSet);
        }
    }

    /**
     * The dialog cannot be dismissed by back or outside taps; the button's empty listener relies
     * on the button's default dismissal, leaving the screen without a camera.
     */
    private void showCameraError() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("提示");
        builder.setMessage("无法获取摄像头数据，请检查是否已经打开摄像头权限。");
        builder.setCancelable(false);
        builder.setNegativeButton("确定", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {

            }
        });
        builder.show();
    }

    public void surfaceChanged(SurfaceHolder holder, int format, int width,
                               int height) {
    }

    /**
     * The guard keeps repeated surfaceCreated calls from opening the camera twice.
     */
    public void surfaceCreated(SurfaceHolder holder) {
        if (!hasSurface) {
            hasSurface = true;
            openCamera(holder);
        }
    }

    /**
     * Clearing the flag makes the next onResume wait for surfaceCreated again instead of opening
     * the camera on a surface that no longer exists.
     */
    public void surfaceDestroyed(SurfaceHolder holder) {
        hasSurface = false;
    }

    public ViewfinderView getViewfinderView() {
        return viewfinderView;
    }

    /**
     * Returns the decoding handler, which is null while the camera is closed or after a failed
     * open.
     */
    public Handler getHandler() {
        return captureHandler;
    }

    public void drawViewfinder() {
        viewfinderView.drawViewfinder();
    }

    private void initBeepSound() {
        // The player is built once and reused while playBeep stays true. If preparation fails, it
        // is released and set to null, and the beep is silently skipped.
        if (playBeep && mediaPlayer == null) {
            // Hardware volume keys on this screen then adjust the music stream, the same stream
            // the beep plays on.
            setVolumeControlStream(AudioManager.STREAM_MUSIC);
            mediaPlayer = new MediaPlayer();
            mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
            mediaPlayer.setOnCompletionListener(seekToStartListener);
            AssetFileDescriptor file = getResources().openRawResourceFd(
                    R.raw.beep);
            try {
                mediaPlayer.setDataSource(file.getFileDescriptor(),
                        file.getStartOffset(), file.getLength());
                // The descriptor is closed as soon as the data source is set, before volume and
                // prepare.
                file.close();
                // BEEP_VOLUME of 0.1 is applied to both the left and right channels.
                mediaPlayer.setVolume(BEEP_VOLUME, BEEP_VOLUME);
                mediaPlayer.prepare();
            } catch (IOException e) {
                mediaPlayer.release();
                mediaPlayer = null;
            }
        }
    }

    /**
     * Beeps only when the player was prepared successfully, and vibrates for VIBRATE_MS, which is
     * 200 ms.
     */
    private void playBeepAndVibrate() {
        if (playBeep && mediaPlayer != null) {
            mediaPlayer.start();
        }
        if (vibrateEnabled) {
            Vibrator vibrator = (Vibrator) getSystemService(VIBRATOR_SERVICE);
            vibrator.vibrate(VIBRATE_MS);
        }
    }

    /**
     * Rewinds the player after each playback so the next start plays the beep again from the
     * beginning.
     */
    private final MediaPlayer.OnCompletionListener seekToStartListener = new MediaPlayer.OnCompletionListener() {
        @Override
        public void onCompletion(MediaPlayer player) {
            player.seekTo(0);
        }
    };
}
