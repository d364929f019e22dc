/*
 * Runs a camera preview on the subclass's SurfaceView and decodes barcodes from single frames.
 * restartPreview arms a one-shot preview callback. onPreviewFrame then reads the scan-box geometry
 * on the main thread and hands the frame to one background thread. That thread rotates the frame,
 * crops it to the box, runs the ZXing reader and posts the result back. A hit goes to onScanResult
 * and stops further frames until restartPreview is called again; a miss re-arms the callback at
 * once. The camera opens once the activity is resumed and the surface exists, and it is released
 * in onPause.
 */
package com.obrevio.hmapp.sdklibrary.scan.zbar;

import android.app.Activity;
import android.hardware.Camera;
import android.os.Handler;
import android.os.Looper;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.PlanarYUVLuminanceSource;
import com.google.zxing.Result;
import com.google.zxing.common.HybridBinarizer;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 扫码 Activity 基类：子类提供预览 SurfaceView、扫描框与其容器。
 * 竖屏预览，只识别扫描框内的画面；识别到一个码后回调 onScanResult 并暂停识别，
 * 子类处理完后调用 restartPreview() 继续扫码。
 */
public abstract class AbstractCaptureActivity extends Activity implements SurfaceHolder.Callback, Camera.PreviewCallback {

    private Camera mCamera;
    /**
     * True while the preview surface exists: surfaceCreated sets it and surfaceDestroyed clears
     * it. onResume reads it to choose between opening the camera now and waiting for the callback.
     */
    private boolean mHasSurface;
    private boolean mFlashOpen;
    /**
     * Used only on the decode thread and reset after each frame.
     */
    private final MultiFormatReader mReader = new MultiFormatReader();
    private final Handler mMainHandler = new Handler(Looper.getMainLooper());
    /**
     * A single thread, so at most one frame is decoded at a time and mReader is never used by two
     * threads at once.
     */
    private final ExecutorService mDecodeExecutor = Executors.newSingleThreadExecutor();

    public abstract SurfaceView getScanSurfaceView();

    public abstract View getScanCropView();

    public abstract View getScanContainer();

    public abstract void openCameraFail();

    public abstract void onScanResult(String result);

    @Override
    protected void onResume() {
        super.onResume();
        SurfaceHolder holder = getScanSurfaceView().getHolder();
        // The surface survived the pause, so surfaceCreated will not fire again and the camera is
        // opened directly.
        if (mHasSurface) {
            openCamera(holder);
        } else {
            // Opening waits for surfaceCreated, because setPreviewDisplay needs a live surface.
            holder.addCallback(this);
        }
    }

    @Override
    protected void onPause() {
        // Releases the camera as the activity leaves the foreground, so other apps can open it.
        closeCamera();
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // shutdownNow interrupts the decode thread and drops frames still waiting in its queue.
        mDecodeExecutor.shutdownNow();
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        // The guard keeps a repeated callback from opening the camera twice; openCamera also
        // returns early while a camera is held.
        if (!mHasSurface) {
            mHasSurface = true;
            openCamera(holder);
        }
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        // Only the flag is cleared here; the camera itself is released in onPause.
        mHasSurface = false;
    }

    private void openCamera(SurfaceHolder holder) {
        // A camera is already open, for example when onResume opened it before surfaceCreated
        // fired, so there is nothing to do.
        if (mCamera != null) {
            return;
        }
        try {
            // Camera.open() takes the first back-facing camera and returns null when there is
            // none. The next line then throws, and the catch below handles it.
            mCamera = Camera.open();
            mCamera.setPreviewDisplay(holder);
            // Rotates only the on-screen preview to portrait. The frames passed to onPreviewFrame
            // stay landscape, which is why onPreviewFrame rotates them by hand.
            mCamera.setDisplayOrientation(90);
            mCamera.startPreview();
            // Arms the first one-shot callback so that decoding starts.
            restartPreview();
        } catch (Exception e) {
            e.printStackTrace();
            // Releases a partly opened camera before the subclass is told that opening failed.
            closeCamera();
            openCameraFail();
        }
    }

    private void closeCamera() {
        if (mCamera != null) {
            // Drops any pending one-shot callback before the camera is stopped and released.
            mCamera.setOneShotPreviewCallback(null);
            mCamera.stopPreview();
            mCamera.release();
            mCamera = null;
            // Releasing the camera turns the torch off, so the flag is reset to match.
            mFlashOpen = false;
        }
    }

    /**
     * 继续识别下一帧
     */
    public void restartPreview() {
        if (mCamera != null) {
            // One-shot: the camera delivers a single frame and then drops the callback, so each
            // call yields at most one onPreviewFrame.
            mCamera.setOneShotPreviewCallback(this);
        }
    }

    public boolean isOpenFlash() {
        return mFlashOpen;
    }

    public void openFlash(boolean open) {
        if (mCamera == null) {
            return;
        }
        try {
            Camera.Parameters parameters = mCamera.getParameters();
            // TORCH keeps the light on steadily. If getParameters or setParameters throws,
            // mFlashOpen keeps its old value.
            parameters.setFlashMode(open ? Camera.Parameters.FLASH_MODE_TORCH : Camera.Parameters.FLASH_MODE_OFF);
            mCamera.setParameters(parameters);
            mFlashOpen = open;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onPreviewFrame(final byte[] data, Camera camera) {
        // The preview size is landscape, for example 1280 wide by 720 high.
        Camera.Size size = camera.getParameters().getPreviewSize();
        final int frameWidth = size.width;
        final int frameHeight = size.height;
        // 扫描框在容器中的位置，换算到竖屏画面上
        View container = getScanContainer();
        View crop = getScanCropView();
        int[] containerLocation = new int[2];
        int[] cropLocation = new int[2];
        container.getLocationInWindow(containerLocation);
        crop.getLocationInWindow(cropLocation);
        // Kept at 1 or more so that the scaling divisions below cannot divide by zero before
        // layout.
        final int containerWidth = Math.max(container.getWidth(), 1);
        final int containerHeight = Math.max(container.getHeight(), 1);
        // The box's offset inside the container, taken from the window coordinates of both views.
        final int cropLeft = cropLocation[0] - containerLocation[0];
        final int cropTop = cropLocation[1] - containerLocation[1];
        final int cropWidth = crop.getWidth();
        final int cropHeight = crop.getHeight();
        // The view geometry is read on the main thread above and passed in as final values; the
        // background thread touches only the frame bytes and the reader.
        mDecodeExecutor.execute(new Runnable() {
            @Override
            public void run() {
                // 画面横向，转成竖向（只转亮度平面）
                byte[] rotated = new byte[frameWidth * frameHeight];
                // Rotates the luminance plane 90 degrees clockwise. Pixel (x, y) of a W-wide
                // landscape frame lands at row x, column H-1-y of the portrait image. For example,
                // with W=4 and H=2, pixel (0,0) goes to index 1, which is row 0, column 1.
                for (int y = 0; y < frameHeight; y++) {
                    for (int x = 0; x < frameWidth; x++) {
                        rotated[x * frameHeight + frameHeight - y - 1] = data[x + y * frameWidth];
                    }
                }
                // After rotation the image is H wide and W tall.
                int width = frameHeight;
                int height = frameWidth;
                // Scales the box from view pixels to image pixels, treating the container as
                // covering the whole image. For example, a box at left 100 in a 1080-wide
                // container over a 720-wide image starts at column 66.
                int left = cropLeft * width / containerWidth;
                int top = cropTop * height / containerHeight;
                // Clamped so the crop never runs past the right or bottom edge of the image.
                int w = Math.min(cropWidth * width / containerWidth, width - left);
                int h = Math.min(cropHeight * height / containerHeight, height - top);
                String text = null;
                try {
                    // false means no mirroring. Any exception, such as a frame with no code in it
                    // or a crop the source rejects, leaves text null.
                    PlanarYUVLuminanceSource source = new PlanarYUVLuminanceSource(rotated, width, height, left, top, w, h, false);
                    Result result = mReader.decode(new BinaryBitmap(new HybridBinarizer(source)));
                    text = result.getText();
                } catch (Exception e) {
                    // 本帧没有可识别的码
                } finally {
                    // Reset after every attempt, whether it succeeded or not, so no state carries
                    // over to the next frame.
                    mReader.reset();
                }
                final String scanText = text;
                // Returns to the main thread, where the subclass callback and the camera call run.
                mMainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (scanText != null) {
                            // Nothing is re-armed here: scanning stays paused until the subclass
                            // calls restartPreview().
                            onScanResult(scanText);
                        } else {
                            // On a miss the next frame is requested at once; restartPreview does
                            // nothing if onPause has already released the camera.
                            restartPreview();
                        }
                    }
                });
            }
        });
    }
}
