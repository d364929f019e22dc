/*
 * Shrinks an image file into a JPEG under outputDir, choosing target dimensions and a size budget
 * in KB from the image's long side and its short-to-long ratio. compress reads the EXIF rotation
 * and the stored bounds, picks a tier, and passes the targets to compressAndSave. compressAndSave
 * decodes a subsampled bitmap, rotates it by the EXIF angle, and saveBitmap lowers JPEG quality in
 * steps of 6 until the bytes fit the budget. Images under a tier's thresholds come back unchanged
 * as the input file.
 */
package com.obrevio.hmapp.znf.image.compress;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.ExifInterface;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * 图片压缩处理器
 */
public class ImageCompressor {

    /**
     * Used only as the prefix of the null-bitmap error message in saveBitmap.
     */
    private static final String TAG = "Luban";

    /**
     * Base name of the output; when null or empty, compress uses the current time in milliseconds
     * instead.
     */
    private String fileName;

    /**
     * Directory that receives output files; saveBitmap creates it, with parents, when missing.
     */
    private final File outputDir;

    public ImageCompressor(File outputDir) {
        this.outputDir = outputDir;
    }

    //指定需要压缩的文件，返回压缩后的文件
    public File compress(@NonNull File file) {
        // Built before the tier is known, so it goes unused whenever the input file is returned
        // as-is.
        String thumb = outputDir.getAbsolutePath() + File.separator +
                (TextUtils.isEmpty(fileName) ? System.currentTimeMillis() : fileName) + ".jpg";

        String srcPath = file.getAbsolutePath();
        // One of 0, 90, 180 or 270, applied after decoding so the output is upright.
        int angle = readOrientation(srcPath);
        int srcWidth = readImageSize(srcPath)[0];
        int srcHeight = readImageSize(srcPath)[1];
        // Odd dimensions are rounded up to even, e.g. 3023x4031 becomes 3024x4032, before tiering.
        if (srcWidth % 2 == 1) {
            srcWidth++;
        }
        if (srcHeight % 2 == 1) {
            srcHeight++;
        }

        // Working with long and short sides makes portrait and landscape images of the same size
        // land in the same tier.
        int longSide = srcWidth > srcHeight ? srcWidth : srcHeight;
        int shortSide = srcWidth > srcHeight ? srcHeight : srcWidth;

        //原始宽高比
        double scale = ((double) shortSide / longSide);

        /*** 宽高比在1:1~9:16之间*/
        if (scale <= 1 && scale > 0.5625) {
            // Example: 1200x1500 at 300 KB gives 1,800,000 / 2,768,896 * 150 ≈ 97.5, so a 97 KB
            // budget at full size; under 150 KB the original is returned.
            if (longSide < 1664) { // 1.自动压缩，小于1664像素不压缩，把大小处理好。
                if (file.length() / 1024 < 150) { //150k以下不压缩
                    return file;
                }
                double size = ((double) (shortSide * longSide) / Math.pow(1664, 2)) * 150;
                size = size < 60 ? 60 : size;
                long thumbSize = (long) size;
                return compressAndSave(srcPath, thumb, srcWidth, srcHeight, angle, thumbSize);

            } else if (longSide >= 1664 && longSide < 4990) { //2.1664~4990之间压缩一半
                double size = ((double) ((shortSide / 2) * (longSide / 2)) / Math.pow(2495, 2)) * 300;
                size = size < 60 ? 60 : size;
                srcWidth = shortSide / 2;
                srcHeight = longSide / 2;
                long thumbSize = (long) size;
                return compressAndSave(srcPath, thumb, srcWidth, srcHeight, angle, thumbSize);

            } else if (longSide >= 4990 && longSide < 10240) { //3.4990~10240之间压缩1/4
                double size = ((double) ((shortSide / 4) * (longSide / 4)) / Math.pow(2560, 2)) * 300;
                size = size < 100 ? 100 : size;
                srcWidth = shortSide / 4;
                srcHeight = longSide / 4;
                long thumbSize = (long) size;
                return compressAndSave(srcPath, thumb, srcWidth, srcHeight, angle, thumbSize);

            } else { //4.超过10240-->最长边压到1280左右
                // With a long side of at least 10240 the divisor is at least 8; e.g. 12000x16000
                // gives 16000/1280 = 12, targets 1000 and 1333, and a budget of about 61 KB raised
                // to the 100 KB floor.
                int widthSize = longSide / 1280 == 0 ? 1 : longSide / 1280;
                int heightSize = longSide / 1280 == 0 ? 1 : longSide / 1280;
                double size = ((double) ((shortSide / widthSize) * (longSide / heightSize)) / Math.pow(2560, 2)) * 300;
                size = size < 100 ? 100 : size;
                srcWidth = shortSide / widthSize;
                srcHeight = longSide / heightSize;
                long thumbSize = (long) size;
                return compressAndSave(srcPath, thumb, srcWidth, srcHeight, angle, thumbSize);
            }
        } else if (scale <= 0.5625 && scale > 0.5) { /*** 宽高比在9:16~1:2之间*/
            // Both conditions must hold for the original to be kept; a small image above 200 KB is
            // still re-encoded.
            if ((longSide < 1280) && (file.length() / 1024 < 200)) {
                return file;
            }

            // Integer division yields 0 below a 1280 long side, so it is raised to 1 to avoid
            // dividing by zero. Example: 1080x1920 gives 1; 2,073,600 / 3,686,400 * 400 = 225 KB
            // at full size.
            int widthSize = longSide / 1280 == 0 ? 1 : longSide / 1280;
            int heightSize = longSide / 1280 == 0 ? 1 : longSide / 1280;
            double size = ((double) ((shortSide / widthSize) * (longSide / heightSize)) / (1440.0 * 2560.0)) * 400;
            size = size < 100 ? 100 : size;
            srcWidth = shortSide / widthSize;
            srcHeight = longSide / heightSize;
            long thumbSize = (long) size;
            return compressAndSave(srcPath, thumb, srcWidth, srcHeight, angle, thumbSize);

        } else { /*** 宽高比小于1:2*/
            // Equals ceil(shortSide / 1280), so the divisor is 1 while the short side is at most
            // 1280. Example: 1000x3000 gives 1 and 3,000,000 / 4,915,200 * 500 ≈ 305 KB; this
            // branch never returns the original.
            int heightSize = (int) Math.ceil(longSide / (1280.0 / scale));
            int widthSize = (int) Math.ceil(longSide / (1280.0 / scale));
            double size = ((double) ((shortSide / widthSize) * (longSide / heightSize)) / (1280.0 / scale * 1280.0)) * 500;
            size = size < 100 ? 100 : size;
            srcWidth = shortSide / widthSize;
            srcHeight = longSide / heightSize;
            long thumbSize = (long) size;
            return compressAndSave(srcPath, thumb, srcWidth, srcHeight, angle, thumbSize);
        }
    }

    /**
     * Mirrored and transposed EXIF values, files without EXIF and unreadable files all give 0,
     * since the IOException is swallowed.
     */
    private int readOrientation(String srcPath) {
        int degree = 0;
        try {
            ExifInterface exifInterface = new ExifInterface(srcPath);
            int orientation = exifInterface.getAttributeInt(
                    ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL);
            switch (orientation) {
                case ExifInterface.ORIENTATION_ROTATE_90:
                    degree = 90;
                    break;
                case ExifInterface.ORIENTATION_ROTATE_180:
                    degree = 180;
                    break;
                case ExifInterface.ORIENTATION_ROTATE_270:
                    degree = 270;
                    break;
            }

        } catch (IOException e) {
            e.printStackTrace();
        }
        return degree;
    }

    /**
     * Reads only the header through inJustDecodeBounds, so no pixel memory is used; the sizes are
     * as stored, before EXIF rotation.
     */
    public int[] readImageSize(String filePath) {
        int[] res = new int[2];

        BitmapFactory.Options options=new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        options.inSampleSize = 1;
        BitmapFactory.decodeFile(filePath, options);
        res[0] = options.outWidth;
        res[1] = options.outHeight;
        return res;
    }

    @Nullable
    private File compressAndSave(String srcPath, String descPath, int targetWidth, int targetHeight, int angle, long fileSize) {

        Bitmap tbBitmap = decodeSampledBitmap(srcPath, targetWidth, targetHeight); //压缩
        tbBitmap = rotateBitmap(angle, tbBitmap);
        return saveBitmap(descPath, tbBitmap, fileSize);
    }

    private Bitmap decodeSampledBitmap(String pathName, int targetWidth, int targetHeight) {
        final BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        // First pass fills only outWidth and outHeight, which the ratio step below reuses.
        BitmapFactory.decodeFile(pathName, options);

        int halfHeight = options.outHeight / 2;
        int halfWidth = options.outWidth / 2;
        int inSampleSize = 1;

        // Doubles while both halved sides still exceed their targets; the value is replaced below
        // whenever either ratio exceeds 1.
        if (halfHeight > targetHeight || halfWidth > targetWidth) {
            while (halfHeight / inSampleSize > targetHeight
                    && halfWidth / inSampleSize > targetWidth) {
                inSampleSize *= 2;
            }
        }
        options.inSampleSize = inSampleSize;

        options.inJustDecodeBounds = false;
        // Example: 3024x4032 with targets 1512 and 2016 gives ceil ratios 2 and 2, so the decode
        // uses inSampleSize 2.
        int heightRatio = (int) Math.ceil(options.outHeight / (float) targetHeight);
        int widthRatio = (int) Math.ceil(options.outWidth / (float) targetWidth);

        // When both ratios are 1 the image already fits, the doubling loop was not entered, and
        // decoding happens at full size.
        if (heightRatio > 1 || widthRatio > 1) {
            if (heightRatio > widthRatio) {
                options.inSampleSize = heightRatio;
            } else {
                options.inSampleSize = widthRatio;
            }
        }
        options.inJustDecodeBounds = false;

        return BitmapFactory.decodeFile(pathName, options);
    }

    /**
     * Rotates about the origin with filtering; createBitmap shifts the result so it starts at 0,0.
     */
    private static Bitmap rotateBitmap(int angle, Bitmap bitmap) {
        //rotate the bitmap
        Matrix matrix = new Matrix();
        matrix.postRotate(angle);
        Bitmap resizedBitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
        return resizedBitmap;
    }

    /**
     * size is a budget in KB; a null bitmap throws NullPointerException through checkNotNull.
     */
    private File saveBitmap(String filePath, Bitmap bitmap, long size) {
        checkNotNull(bitmap, TAG + "bitmap cannot be null");

        File result = null;
        // The parent directory is cut at the last "/", which compress always supplies through an
        // absolute path.
        File file = new File(filePath.substring(0, filePath.lastIndexOf("/")));

        if (!file.exists()) {
            boolean isOk = file.mkdirs();

            if (!isOk) {
                return null;
            }
        }

        //压缩
        int options = 100;
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, options, baos);
        // Quality runs 100, 94, ... 10, 4 and stops at 4 even if still over budget; integer
        // division lets a 150.9 KB result pass a 150 KB budget.
        while (baos.toByteArray().length / 1024 > size) {
            if (options > 6) {
                baos.reset();
                options -= 6;
                bitmap.compress(Bitmap.CompressFormat.JPEG, options, baos);

            } else {
                break;
            }
        }

        // The encoded bytes are already in baos, so the bitmap is released here and must not be
        // used afterwards.
        bitmap.recycle();
        FileOutputStream fos = null;
        try {
            // Overwrites any existing file at this path.
            fos = new FileOutputStream(filePath);
            fos.write(baos.toByteArray());
            fos.flush();
            fos.close();
            baos.close();
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        } finally {
            // Runs after a successful close too; closing a FileOutputStream twice has no effect.
            if (fos != null) {
                try {
                    fos.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }

        result = new File(filePath);

        return result;
    }

    /**
     * Returns the reference unchanged; a null message becomes the text "null" through
     * String.valueOf.
     */
    static <T> T checkNotNull(T reference, @Nullable Object errorMessage) {
        if (reference == null) {
            throw new NullPointerException(String.valueOf(errorMessage));
        }
        return reference;
    }

}
