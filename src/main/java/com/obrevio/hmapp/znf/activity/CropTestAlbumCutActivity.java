/*
 * Lets the user crop an image already stored at crop/test.jpg under external storage, writes the
 * result back over that same file, and opens CropCreateActivity. onCreate decodes the file and
 * hands the bitmap to a ClipImageLayout that has been given the screen width; if decoding runs out
 * of memory, it uses a screen-width thumbnail instead. On confirm, clip() yields the selected
 * region, scaleBitmap fits it to 600 pixels and saveToFile writes it as a JPEG. Cancel and back
 * both just finish. The activity also joins an application-wide list that CropTestCreateActivity
 * adds itself to as well.
 */
package com.obrevio.hmapp.znf.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.ExifInterface;
import android.os.Bundle;
import android.os.Environment;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.obrevio.hmapp.R;
import com.obrevio.hmapp.znf.HMApplication;
import com.obrevio.hmapp.znf.util.ImageUtils;
import com.obrevio.hmapp.znf.view.ClipImageLayout;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class CropTestAlbumCutActivity extends Activity implements
        View.OnClickListener {
    private ClipImageLayout clipLayout;  //自定义裁剪的view

    private int screenWidth;
    private TextView cancelButton,enterButton;
    private ImageView returnImage;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_croptestalbumcut);
        HMApplication.croptextcameraalbumActivitys.add(this);

        //DisplayMetrics类是描述一般的显示信息，比如，显示大小、分辨率和字体
        //先对DisplayMetrics类实例化，
        DisplayMetrics outMetrics = new DisplayMetrics();
        //然后把手机屏幕的尺寸信息存入到这个实例化对象里面
        getWindowManager().getDefaultDisplay().getMetrics(outMetrics);
        screenWidth=outMetrics.widthPixels;
        clipLayout = (ClipImageLayout) findViewById(R.id.id_clipImageLayout);
        clipLayout.setScreenWidth(screenWidth);

        enterButton=(TextView)findViewById(R.id.albumcut_bnt_enter);
        returnImage=(ImageView)findViewById(R.id.albumcut_return_img) ;
        cancelButton= (TextView)findViewById(R.id.albumcut_bnt_cancel) ;
        //取出图片,设置到裁剪view中
        String path = Environment.getExternalStorageDirectory()+"/crop/test.jpg";
        // The catch below covers only OutOfMemoryError; decodeFile returns null for a missing or
        // undecodable file, and that null is passed on as-is.
        Bitmap bitmap = null;


        try {
            //BitmapFactory.decodeFile():Bitmap，可能会产生内存溢出的情况，异常类型为：OutOfMemoryError；
           bitmap = BitmapFactory.decodeFile(path);

        } catch (OutOfMemoryError e) {

            // In the fallback, ImageUtils loads a thumbnail bounded by the screen width instead of
            // the full-size image.
            bitmap = ImageUtils.loadSquareThumbnail(this, path, screenWidth);

        }

        clipLayout.setImageBitmap(bitmap);

        enterButton.setOnClickListener(this);
        returnImage.setOnClickListener(this);
        cancelButton.setOnClickListener(this);

    }

    /**
     * Fits the clipped bitmap to a 600-pixel square, or leaves it unchanged when a side is already
     * 600 or less, then writes it. A null from scaleBitmap makes saveToFile throw, and onClick
     * catches that.
     */
    private void saveBitmap(Bitmap bitmap) throws IOException{
        Bitmap scaleBitmap = CropTestAlbumCutActivity.scaleBitmap(bitmap, 600);
        saveToFile(scaleBitmap);
    }

    /**
     * Maps the EXIF orientation tag to a rotation in degrees; a file whose EXIF data cannot be
     * read gives 0.
     */
    private int getExifRotation(String path) {
        try {
            ExifInterface el = new ExifInterface(path);
            int oritation = el.getAttributeInt(ExifInterface.TAG_ORIENTATION,
                    ExifInterface.ORIENTATION_NORMAL);
            int degree;
            switch (oritation) {
                case ExifInterface.ORIENTATION_UNDEFINED:
                case ExifInterface.ORIENTATION_ROTATE_90:
                    degree = 90;
                    break;
                case ExifInterface.ORIENTATION_ROTATE_180:
                    degree = 180;
                    break;
                case ExifInterface.ORIENTATION_ROTATE_270:
                    degree = 270;
                    break;
                default:
                    degree = 0;
            }
            return degree;
        } catch (IOException e) {
            e.printStackTrace();
        }
        return 0;
    }

    /**
     * Rotates into a new bitmap and recycles the input when that succeeds, so callers must use
     * only the returned bitmap. If memory runs out, the input comes back unrotated and still
     * usable.
     */
    public static Bitmap rotateBitmap(Bitmap bitmap, int rotate) {
        Bitmap result = null;
        // 旋转
        Matrix matrix = new Matrix();
        matrix.postRotate(rotate);
        try {
            result = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(),
                    bitmap.getHeight(), matrix, true);
        } catch (OutOfMemoryError e) {
            result = null;
        }

        if (result == null)// 无法旋转就是用原图
            result = bitmap;
        // 回收原图
        if (bitmap != result) {
            bitmap.recycle(); // 回收图片所占的内存
            bitmap = null;
        }
        return result;
    }

    private void saveToFile(Bitmap bitmap) {
        // 保存文件

        File dirs = new File(Environment.getExternalStorageDirectory() + "/crop");
        // If the folder still cannot be made, opening the stream throws, and that ends up as the
        // RuntimeException below.
        if (!dirs.exists()) {
            dirs.mkdirs();
        }

        // 给图片起名
        File file = new File(dirs, "test.jpg");
        // Writes test.jpg at JPEG quality 100, overwriting any earlier file. A false return from
        // compress and any stream error are rethrown wrapped in a RuntimeException, and the
        // finally block closes the stream on every path.
        FileOutputStream fileOutputStream = null;
        try {
            fileOutputStream = new FileOutputStream(file);
            if (!bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fileOutputStream)) {
                throw new IOException("compress failed");
            }
            fileOutputStream.flush();
            fileOutputStream.close();
        } catch (Exception e) {
            e.printStackTrace();
            throw new RuntimeException(e);
        } finally {
            if (fileOutputStream != null) {
                try {
                    fileOutputStream.close();
                } catch (IOException ignored) {
                }
            }
        }
    }

    // 按短边缩放到width后居中裁剪成width×width的正方形
    public static Bitmap scaleBitmap(Bitmap bitmap, int width) {
        // Returns null for a null bitmap, a non-positive width, or a failure creating either
        // bitmap. It returns the input itself when either side is already at most width, so the
        // output is not always square.
        Bitmap result = null;
        if (bitmap == null || width <= 0)
            return null;

        int bitmapWidth = bitmap.getWidth();
        int bitmapHeight = bitmap.getHeight();

        if (bitmapWidth <= width || bitmapHeight <= width)
            return bitmap;

        int scaleWidth = width;
        int scaleHeight = width;

        int newSize = width;
        int temp = 0;
        // The longer side is scaled by width over the shorter side, multiplying before dividing to
        // keep integer precision. For width 600 and a 1200 x 900 bitmap, 600 * 1200 / 900 = 800,
        // so the bitmap scales to 800 x 600.
        if (bitmapWidth > bitmapHeight) {
            temp = Math.max(bitmapWidth, bitmapHeight);
            temp = newSize * temp / Math.min(bitmapWidth, bitmapHeight);
            scaleWidth = temp;
        } else {
            temp = Math.max(bitmapWidth, bitmapHeight);
            temp = newSize * temp / Math.min(bitmapWidth, bitmapHeight);
            scaleHeight = temp;
        }

        Bitmap scaleBitmap = null;
        try {
            scaleBitmap = Bitmap.createScaledBitmap(bitmap, scaleWidth, scaleHeight, true);
        } catch (Exception e) {
            return null;
        }
        try {
            // Centres the crop: for 800 x 600 the offsets are (800 - 600) / 2 = 100 and 0, which
            // gives the middle 600 x 600. The scaled intermediate is recycled once the crop
            // exists.
            int xPos = (scaleWidth - width) / 2;
            int yPos = (scaleHeight - width) / 2;
            result = Bitmap.createBitmap(scaleBitmap, xPos, yPos, width, width);
            scaleBitmap.recycle();
        } catch (Exception e) {
            result = null;
        }
        return result;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId())
        {
            case R.id.albumcut_bnt_enter:
                //点击“确定”：取出裁剪后的图片并保存
                Bitmap bitmap = clipLayout.clip();
                ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
                bitmap.compress(Bitmap.CompressFormat.JPEG, 100, byteArrayOutputStream);
                // If saving throws, the break leaves this screen open and CropCreateActivity is
                // not started.
                try {
                    saveBitmap(bitmap);
                }catch (Exception e){
                    e.printStackTrace();
                    break;
                }
                Intent intent =new Intent(this,CropCreateActivity.class);
                startActivity(intent);
                break;
            case R.id.albumcut_return_img:
                this.finish();
                break;
            case R.id.albumcut_bnt_cancel:
                this.finish();
                break;
        }
    }

}
