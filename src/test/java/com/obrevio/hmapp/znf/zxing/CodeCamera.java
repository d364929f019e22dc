package com.obrevio.hmapp.znf.zxing;

import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.media.AudioManager;
import android.hardware.Camera;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.obrevio.hmapp.R;
import com.obrevio.hmapp.Session;
import com.obrevio.hmapp.znf.zxing.camera.CameraManager;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowSurfaceView;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;

/**
 * Test helper: the device under a scan screen. Its preview surface comes up, and the camera's next preview frame
 * shows a QR code that the test makes (NV21, the camera's preview size, the code in the middle).
 */
public final class CodeCamera {
    private CodeCamera() {
    }

    /**
     * The phone is on vibrate, so the scan screens play no beep (on the JVM the beep's resource file cannot be
     * closed: java.io is not opened to Robolectric); call before a scan screen resumes.
     */
    public static void onVibrate() {
        AudioManager audio = (AudioManager) RuntimeEnvironment.getApplication().getSystemService(Context.AUDIO_SERVICE);
        audio.setRingerMode(AudioManager.RINGER_MODE_VIBRATE);
    }

    /** The window system creates the scan screen's preview surface. */
    public static void surfaceReady(Activity screen) {
        surfaceReady((SurfaceView) screen.findViewById(R.id.preview_view));
    }

    /** The window system creates this preview surface. */
    public static void surfaceReady(SurfaceView preview) {
        ShadowSurfaceView.FakeSurfaceHolder holder = shadowOf(preview).getFakeSurfaceHolder();
        for (SurfaceHolder.Callback callback : new ArrayList<SurfaceHolder.Callback>(holder.getCallbacks())) {
            callback.surfaceCreated(holder);
        }
    }

    /** Holds a code before the camera (the next preview frame shows it) and lets the screen take it. */
    public static void show(String text) throws Exception {
        Field field = CameraManager.class.getDeclaredField("camera");
        field.setAccessible(true);
        show((Camera) field.get(CameraManager.get()), text);
    }

    /** Holds a code before this camera (its next preview frame shows it) and lets the screen take it. */
    public static void show(Camera camera, String text) throws Exception {
        assertNotNull("the scan screen opened no camera", camera);
        Camera.Size size = camera.getParameters().getPreviewSize();
        shadowOf(camera).invokePreviewCallback(frame(text, size.width, size.height));
        Session.settle(2600);
    }

    private static byte[] frame(String text, int width, int height) throws Exception {
        int side = Math.min(width, height) / 2;
        BitMatrix code = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, side, side);
        byte[] nv21 = new byte[width * height * 3 / 2];
        Arrays.fill(nv21, (byte) 0xFF);
        Arrays.fill(nv21, width * height, nv21.length, (byte) 128);
        int left = (width - side) / 2, top = (height - side) / 2;
        for (int y = 0; y < side; y++) {
            for (int x = 0; x < side; x++) {
                if (code.get(x, y)) nv21[(top + y) * width + left + x] = 0;
            }
        }
        return nv21;
    }
}
