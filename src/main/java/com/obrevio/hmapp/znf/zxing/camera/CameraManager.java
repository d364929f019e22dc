package com.obrevio.hmapp.znf.zxing.camera;

import android.content.Context;
import android.graphics.Point;
import android.graphics.Rect;
import android.hardware.Camera;
import android.os.Handler;
import android.view.SurfaceHolder;
import android.view.WindowManager;

import com.google.zxing.PlanarYUVLuminanceSource;

import java.io.IOException;

/**
 * The camera of the scan screens: opens it onto a SurfaceHolder, runs the preview, hands single
 * preview frames and auto-focus results to handlers, switches the torch, and gives the square in
 * the middle of the preview that is decoded.
 */
public final class CameraManager {

    private static CameraManager cameraManager;

    private final Context context;
    private Camera camera;
    private boolean previewing;
    private boolean torchOn;
    private Point previewSize;
    private Point screenSize;
    private Rect framingRect;
    private Handler previewHandler;
    private int previewMessage;
    private Handler autoFocusHandler;
    private int autoFocusMessage;

    public static void init(Context context) {
        if (cameraManager == null) {
            cameraManager = new CameraManager(context.getApplicationContext());
        }
    }

    public static CameraManager get() {
        return cameraManager;
    }

    private CameraManager(Context context) {
        this.context = context;
    }

    public void openDriver(SurfaceHolder holder) throws IOException {
        if (camera == null) {
            camera = Camera.open();
            if (camera == null) {
                throw new IOException("no camera");
            }
            camera.setPreviewDisplay(holder);
            Camera.Parameters parameters = camera.getParameters();
            Camera.Size size = parameters.getPreviewSize();
            previewSize = new Point(size.width, size.height);
            camera.setDisplayOrientation(90);
        }
    }

    public void closeDriver() {
        if (camera != null) {
            stopPreview();
            camera.release();
            camera = null;
            framingRect = null;
            torchOn = false;
        }
    }

    public void startPreview() {
        if (camera != null && !previewing) {
            camera.startPreview();
            previewing = true;
        }
    }

    public void stopPreview() {
        if (camera != null && previewing) {
            camera.setOneShotPreviewCallback(null);
            camera.stopPreview();
            previewHandler = null;
            autoFocusHandler = null;
            previewing = false;
        }
    }

    /** The next preview frame goes to handler as message what, with width, height and the bytes. */
    public void requestPreviewFrame(Handler handler, int what) {
        if (camera != null && previewing) {
            previewHandler = handler;
            previewMessage = what;
            camera.setOneShotPreviewCallback(new Camera.PreviewCallback() {
                @Override
                public void onPreviewFrame(byte[] data, Camera cam) {
                    if (previewHandler != null && previewSize != null) {
                        previewHandler.obtainMessage(previewMessage, previewSize.x, previewSize.y, data).sendToTarget();
                        previewHandler = null;
                    }
                }
            });
        }
    }

    /** When focusing ends, handler gets message what (and asks again later). */
    public void requestAutoFocus(Handler handler, int what) {
        if (camera != null && previewing) {
            autoFocusHandler = handler;
            autoFocusMessage = what;
            try {
                camera.autoFocus(new Camera.AutoFocusCallback() {
                    @Override
                    public void onAutoFocus(boolean success, Camera cam) {
                        if (autoFocusHandler != null) {
                            autoFocusHandler.sendMessageDelayed(autoFocusHandler.obtainMessage(autoFocusMessage, success), 1500L);
                            autoFocusHandler = null;
                        }
                    }
                });
            } catch (RuntimeException e) {
                e.printStackTrace();
            }
        }
    }

    /** Switches the flash light on when off and off when on. */
    public void toggleFlashLight() {
        if (camera == null) {
            return;
        }
        Camera.Parameters parameters = camera.getParameters();
        torchOn = !torchOn;
        parameters.setFlashMode(torchOn ? Camera.Parameters.FLASH_MODE_TORCH : Camera.Parameters.FLASH_MODE_OFF);
        camera.setParameters(parameters);
    }

    /** The square in the middle of the screen, five eighths of the narrower side, that is scanned. */
    public Rect getFramingRect() {
        if (framingRect == null) {
            if (screenSize == null) {
                WindowManager manager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
                screenSize = new Point();
                manager.getDefaultDisplay().getSize(screenSize);
            }
            int side = Math.min(screenSize.x, screenSize.y) * 5 / 8;
            int left = (screenSize.x - side) / 2;
            int top = (screenSize.y - side) / 2;
            framingRect = new Rect(left, top, left + side, top + side);
        }
        return framingRect;
    }

    /**
     * The luminance of a preview frame, cut to the middle square of the frame (the preview is
     * landscape, the screen portrait, so the square is taken on the frame's own axes).
     */
    public PlanarYUVLuminanceSource buildLuminanceSource(byte[] data, int width, int height) {
        int side = Math.min(width, height) * 5 / 8;
        int left = (width - side) / 2;
        int top = (height - side) / 2;
        return new PlanarYUVLuminanceSource(data, width, height, left, top, side, side, false);
    }
}
