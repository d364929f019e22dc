/*
 * Drives a decode loop between the camera, a background decode thread and the scan screen. One
 * preview frame at a time goes to the decode thread as DECODE, and the thread answers with
 * DECODE_SUCCEEDED or DECODE_FAILED. A failure asks for the next frame at once, while a success
 * hands the result to the screen and stops the loop until restartPreviewAndDecode is called. The
 * state field gates both the frame loop and the auto-focus loop, and quitSynchronously ends both
 * along with the thread.
 */
package com.obrevio.hmapp.znf.zxing.decoding;

import android.app.Activity;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.PlanarYUVLuminanceSource;
import com.google.zxing.ReaderException;
import com.google.zxing.Result;
import com.google.zxing.common.HybridBinarizer;
import com.obrevio.hmapp.znf.zxing.camera.CameraManager;

import java.lang.reflect.Method;
import java.util.EnumMap;
import java.util.Map;
import java.util.Vector;

/**
 * Runs the scanning loop of a scan screen: preview frames are decoded on a background thread with
 * ZXing; a frame that holds a code goes back to the screen's handleDecode(Result, Bitmap), one
 * that does not asks for the next frame. The three scan screens (CaptureActivity,
 * CaptureScanActivity, ScanningActivity) share handleDecode and drawViewfinder by name only, so
 * they are called by name.
 */
public final class CaptureActivityHandler extends Handler {

    /**
     * Message codes shared by this handler and the decode thread's handler; DECODE and QUIT go to
     * the decode thread, and the rest come back here.
     */
    static final int DECODE = 1;
    static final int QUIT = 2;
    static final int AUTO_FOCUS = 3;
    static final int DECODE_SUCCEEDED = 4;
    static final int DECODE_FAILED = 5;

    /**
     * PREVIEW means a frame or focus request is in flight, SUCCESS means the loop waits for
     * restartPreviewAndDecode, and DONE means the screen is closing and no request is renewed.
     */
    private enum State { PREVIEW, SUCCESS, DONE }

    private final Activity activity;
    private final DecodeThread decodeThread;
    private State state;

    public CaptureActivityHandler(Activity activity, Vector<BarcodeFormat> decodeFormats, String characterSet) {
        super(Looper.getMainLooper());
        this.activity = activity;
        decodeThread = new DecodeThread(this, decodeFormats, characterSet);
        decodeThread.start();
        // Starting in SUCCESS lets the restartPreviewAndDecode call below pass its guard and issue
        // the first frame and focus requests. The preview must run first because CameraManager
        // drops both requests when it is not previewing.
        state = State.SUCCESS;
        CameraManager.get().startPreview();
        restartPreviewAndDecode();
    }

    @Override
    public void handleMessage(Message message) {
        switch (message.what) {
            case AUTO_FOCUS:
                // CameraManager delivers each focus result 1500 ms late, so this renews focusing
                // about every one and a half seconds while scanning, and lets the loop lapse once
                // a code is found or the screen quits.
                if (state == State.PREVIEW) {
                    CameraManager.get().requestAutoFocus(this, AUTO_FOCUS);
                }
                break;
            case DECODE_SUCCEEDED:
                state = State.SUCCESS;
                Object[] found = (Object[]) message.obj;
                call("handleDecode", new Class<?>[]{Result.class, Bitmap.class}, found[0], found[1]);
                break;
            case DECODE_FAILED:
                state = State.PREVIEW;
                // The frame goes straight to the decode thread's handler, whose DECODE reads the
                // width and height from arg1 and arg2.
                CameraManager.get().requestPreviewFrame(decodeThread.getHandler(), DECODE);
                break;
            default:
                break;
        }
    }

    /** Stops the preview and the decode thread, and waits for the thread to end. */
    public void quitSynchronously() {
        state = State.DONE;
        CameraManager.get().stopPreview();
        Message.obtain(decodeThread.getHandler(), QUIT).sendToTarget();
        try {
            decodeThread.join(500L);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
        // Setting DONE first stops renewal of AUTO_FOCUS; dropping the queued results means the
        // screen gets no handleDecode after quitting.
        removeMessages(DECODE_SUCCEEDED);
        removeMessages(DECODE_FAILED);
    }

    /** Starts decoding frames again after a result, and redraws the viewfinder. */
    public void restartPreviewAndDecode() {
        if (state == State.SUCCESS) {
            state = State.PREVIEW;
            CameraManager.get().requestPreviewFrame(decodeThread.getHandler(), DECODE);
            CameraManager.get().requestAutoFocus(this, AUTO_FOCUS);
            call("drawViewfinder", new Class<?>[0]);
        }
    }

    /**
     * Looks the method up on the activity's runtime class with getMethod, so it must be public; a
     * screen without it, or one whose method throws, only prints a stack trace.
     */
    private void call(String name, Class<?>[] types, Object... args) {
        try {
            Method method = activity.getClass().getMethod(name, types);
            method.invoke(activity, args);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /** The thread that decodes frames; its handler receives DECODE and QUIT. */
    private static final class DecodeThread extends Thread {
        private final CaptureActivityHandler resultHandler;
        private final MultiFormatReader reader = new MultiFormatReader();
        private Handler handler;
        private final Object lock = new Object();

        DecodeThread(CaptureActivityHandler resultHandler, Vector<BarcodeFormat> formats, String characterSet) {
            this.resultHandler = resultHandler;
            Map<DecodeHintType, Object> hints = new EnumMap<>(DecodeHintType.class);
            // With no formats the hint is left out and the reader tries every format it supports.
            if (formats != null && !formats.isEmpty()) {
                hints.put(DecodeHintType.POSSIBLE_FORMATS, formats);
            }
            if (characterSet != null) {
                hints.put(DecodeHintType.CHARACTER_SET, characterSet);
            }
            reader.setHints(hints);
        }

        /**
         * Blocks the caller until run has created the handler on this thread; if the wait is
         * interrupted it returns whatever is there, which can still be null.
         */
        Handler getHandler() {
            synchronized (lock) {
                while (handler == null) {
                    try {
                        lock.wait();
                    } catch (InterruptedException e) {
                        Thread.currentThread().interrupt();
                        break;
                    }
                }
                return handler;
            }
        }

        @Override
        public void run() {
            Looper.prepare();
            synchronized (lock) {
                // Created after Looper.prepare so it is bound to this thread's looper, and under
                // the lock so that getHandler's waiters see it once notified.
                handler = new Handler() {
                    @Override
                    public void handleMessage(Message message) {
                        if (message.what == DECODE) {
                            decode((byte[]) message.obj, message.arg1, message.arg2);
                        } else if (message.what == QUIT) {
                            Looper.myLooper().quit();
                        }
                    }
                };
                lock.notifyAll();
            }
            Looper.loop();
        }

        private void decode(byte[] data, int width, int height) {
            Result rawResult = null;
            PlanarYUVLuminanceSource source = CameraManager.get().buildLuminanceSource(data, width, height);
            try {
                // The frame is first cut to its centre square by buildLuminanceSource; reset in
                // finally clears the reader's state whether or not a code was found.
                rawResult = reader.decodeWithState(new BinaryBitmap(new HybridBinarizer(source)));
            } catch (ReaderException e) {
                // no code in this frame
            } finally {
                reader.reset();
            }
            if (rawResult != null) {
                Bitmap barcode = toBitmap(source);
                Message.obtain(resultHandler, DECODE_SUCCEEDED, new Object[]{rawResult, barcode}).sendToTarget();
            } else {
                Message.obtain(resultHandler, DECODE_FAILED).sendToTarget();
            }
        }

        private static Bitmap toBitmap(PlanarYUVLuminanceSource source) {
            int[] pixels = source.renderThumbnail();
            int width = source.getThumbnailWidth();
            int height = source.getThumbnailHeight();
            return Bitmap.createBitmap(pixels, 0, width, width, height, Bitmap.Config.ARGB_8888);
        }
    }
}
