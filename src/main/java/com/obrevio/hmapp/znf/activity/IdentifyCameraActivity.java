/*
 * Captures one plant image, either from a live camera preview or from the gallery, and hands it to
 * the cutting screen through a file. The camera is opened in onResume once permission is held and
 * released in onPause. Preview starts from whichever happens second, the camera opening or the
 * surface being created. Both sources end in keepPicture, which copies the bytes out and starts
 * CropTestAlbumCutActivity.
 */
package com.obrevio.hmapp.znf.activity;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.hardware.Camera;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.widget.Toast;

import com.obrevio.hmapp.R;
import com.obrevio.hmapp.znf.HMApplication;

import java.io.ByteArrayInputStream;
import java.io.Closeable;
import java.io.IOException;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * 识别检测：相机取景拍一张作物图片，或从相册选一张，存为 /crop/test.jpg 后进入裁剪界面（CropTestAlbumCutActivity）。
 */
public class IdentifyCameraActivity extends Activity implements View.OnClickListener, SurfaceHolder.Callback, Camera.PictureCallback {
    private static final int REQUEST_ALBUM = 2;
    private static final int PERMISSION_CAMERA = 3;
    private Camera camera;
    private SurfaceHolder previewHolder;
    /**
     * Makes the permission dialog appear once per instance. onResume runs again when the dialog
     * closes, and without this flag a refusal would ask again in a loop.
     */
    private boolean cameraPermissionRequested;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_identify_camera);
        HMApplication.croptextcameraalbumActivitys.add(this);
        findViewById(R.id.identify_camera_return_img).setOnClickListener(this);
        findViewById(R.id.btn_identify_camera_take).setOnClickListener(this);
        findViewById(R.id.btn_identify_camera_album).setOnClickListener(this);
        previewHolder = ((SurfaceView) findViewById(R.id.sv_identify_camera)).getHolder();
        previewHolder.addCallback(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // After a grant, the camera is opened from onRequestPermissionsResult rather than here.
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
            if (!cameraPermissionRequested) {
                cameraPermissionRequested = true;
                ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.CAMERA}, PERMISSION_CAMERA);
            }
        } else {
            openCamera();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Releasing in onPause frees the device for other apps. onResume opens it again, and the
        // null check in openCamera prevents a double open.
        if (camera != null) {
            camera.stopPreview();
            camera.release();
            camera = null;
        }
    }

    private void openCamera() {
        if (camera != null) {
            return;
        }
        try {
            // Camera.open() opens the first back-facing camera and throws RuntimeException when
            // the camera is busy or unavailable.
            camera = Camera.open();
            // If the surface already exists, surfaceCreated will not be called for it again, so
            // the preview is started by hand here. Otherwise the callback starts it when the
            // surface appears.
            if (previewHolder.getSurface() != null && previewHolder.getSurface().isValid()) {
                surfaceCreated(previewHolder);
            }
        } catch (RuntimeException e) {
            camera = null;
            Toast.makeText(this, "相机打开失败", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        // When the surface comes up before the camera is open, this does nothing, and openCamera
        // calls it later.
        if (camera == null) {
            return;
        }
        try {
            camera.setPreviewDisplay(holder);
            camera.startPreview();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.identify_camera_return_img:
                finish();
                break;
            case R.id.btn_identify_camera_take:
                if (camera != null) {
                    // The shutter and raw callbacks are null; only the JPEG bytes reach
                    // onPictureTaken.
                    camera.takePicture(null, null, this);
                }
                break;
            case R.id.btn_identify_camera_album:
                Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                startActivityForResult(intent, REQUEST_ALBUM);
                break;
        }
    }

    @Override
    public void onPictureTaken(byte[] data, Camera taken) {
        // Wrapping the bytes as a stream lets camera and gallery pictures share one save path.
        keepPicture(new ByteArrayInputStream(data));
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == PERMISSION_CAMERA) {
            // An empty grantResults means the request was cancelled, and it is handled like a
            // refusal.
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                openCamera();
            } else {
                Toast.makeText(this, "请打开相机权限", Toast.LENGTH_SHORT).show();
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Other request codes, a cancelled pick and a missing result are all ignored.
        if (requestCode != REQUEST_ALBUM || resultCode != RESULT_OK || data == null) {
            return;
        }
        try {
            // The picked content URI is read through the resolver; a failure shows a toast and
            // leaves the user on this screen.
            keepPicture(getContentResolver().openInputStream(data.getData()));
        } catch (Exception e) {
            e.printStackTrace();
            Toast.makeText(this, "图片读取失败，请重新选择", Toast.LENGTH_SHORT).show();
        }
    }

    /** Writes the picture to /crop/test.jpg, where the cutting screen takes it from, and opens that screen. */
    private void keepPicture(InputStream in) {
        // The directory sits under the external storage root and is created on first use.
        File dirs = new File(Environment.getExternalStorageDirectory() + "/crop");
        if (!dirs.exists()) {
            dirs.mkdirs();
        }
        OutputStream out = null;
        try {
            // The same file name is overwritten for every picture.
            out = new FileOutputStream(new File(dirs, "test.jpg"));
            // Copies in 8 KB chunks until read returns -1.
            byte[] buffer = new byte[8192];
            int len;
            while ((len = in.read(buffer)) != -1) {
                out.write(buffer, 0, len);
            }
            in.close();
            out.close();
        } catch (Exception e) {
            e.printStackTrace();
            Toast.makeText(this, "图片保存失败，请重新拍照", Toast.LENGTH_SHORT).show();
            return;
        } finally {
            // Runs on success and on failure alike; errors while closing are swallowed.
            closeQuietly(in);
            closeQuietly(out);
        }
        // Reached only after a successful copy, because the catch block returns first.
        startActivity(new Intent(this, CropTestAlbumCutActivity.class));
    }

    private static void closeQuietly(Closeable c) {
        if (c == null) {
            // out is still null when the output file could not be opened.
            return;
        }
        try {
            c.close();
        } catch (IOException ignored) {
        }
    }
}
