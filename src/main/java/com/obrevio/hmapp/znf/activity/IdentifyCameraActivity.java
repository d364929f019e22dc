package com.obrevio.hmapp.znf.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.View;
import android.widget.Toast;

import com.obrevio.hmapp.R;
import com.obrevio.hmapp.znf.HMApplication;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Crop recognition, step two: take a photo of the crop or pick one from the album. The picture is
 * stored as crop/test.jpg on external storage, where CropTestAlbumCutActivity reads it for cutting.
 */
public class IdentifyCameraActivity extends Activity implements View.OnClickListener {
    private static final int REQUEST_CAMERA = 1;
    private static final int REQUEST_ALBUM = 2;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_identifycamera);
        HMApplication.croptextcameraalbumActivitys.add(this);
        findViewById(R.id.iv_identifycamera_return).setOnClickListener(this);
        findViewById(R.id.btn_identifycamera_camera).setOnClickListener(this);
        findViewById(R.id.btn_identifycamera_album).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_identifycamera_return:
                finish();
                break;
            case R.id.btn_identifycamera_camera:
                startActivityForResult(new Intent(MediaStore.ACTION_IMAGE_CAPTURE), REQUEST_CAMERA);
                break;
            case R.id.btn_identifycamera_album:
                Intent intent = new Intent(Intent.ACTION_PICK);
                intent.setType("image/*");
                startActivityForResult(intent, REQUEST_ALBUM);
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode != RESULT_OK || data == null) {
            return;
        }
        File file = new File(Environment.getExternalStorageDirectory() + "/crop/test.jpg");
        file.getParentFile().mkdirs();
        try {
            OutputStream out = new FileOutputStream(file);
            try {
                if (requestCode == REQUEST_CAMERA) {
                    Bitmap bitmap = (Bitmap) data.getExtras().get("data");
                    bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
                } else {
                    InputStream in = getContentResolver().openInputStream(data.getData());
                    byte[] buffer = new byte[8192];
                    int n;
                    while ((n = in.read(buffer)) != -1) {
                        out.write(buffer, 0, n);
                    }
                    in.close();
                }
            } finally {
                out.close();
            }
        } catch (Exception e) {
            e.printStackTrace();
            Toast.makeText(this, "图片读取失败", Toast.LENGTH_SHORT).show();
            return;
        }
        startActivity(new Intent(this, CropTestAlbumCutActivity.class));
    }
}
