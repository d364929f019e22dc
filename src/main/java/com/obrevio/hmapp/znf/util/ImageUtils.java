/*
 * Static helpers for decoding, down-sampling, re-encoding, rotating, saving and downloading
 * Android bitmaps, with no shared state. Most file loaders make two passes: a bounds-only decode
 * fills outWidth/outHeight, an inSampleSize is chosen from those sizes, then the file is decoded
 * for real. Several loaders then round-trip the result through an in-memory JPEG at a fixed
 * quality. downloadBitmap serves showAtRight, readExifRotation serves decodeRotatedFile, and the
 * one-line aliases at the end forward to the methods above.
 */
package com.obrevio.hmapp.znf.util;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.media.ExifInterface;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;
import android.util.DisplayMetrics;
import android.util.Log;
import android.widget.ImageView;
import android.widget.TextView;

import com.obrevio.hmapp.R;

import java.io.BufferedInputStream;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;

public class ImageUtils {

	/** Downloads the picture off the main thread and shows it at the right of the text, as a title button's icon. */
	public static void showAtRight(final Activity activity, final TextView textView, final String url) {
		// The download runs on a new thread, and only the view update is posted back with
		// runOnUiThread, since views may only be changed on the main thread.
		new Thread(new Runnable() {
			@Override
			public void run() {
				final Bitmap bitmap = downloadBitmap(url);
				activity.runOnUiThread(new Runnable() {
					@Override
					public void run() {
						Drawable drawable = new BitmapDrawable(bitmap);
						// setCompoundDrawables draws a drawable at its own bounds, so without
						// setBounds the icon would have zero size.
						drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
						textView.setCompoundDrawables(null, null, drawable, null);
					}
				});
			}
		}).start();
	}

	/*
	* * 压缩图片
	* * @param image
	* * @return
	*/
	public static Bitmap compressImage(Bitmap image) {
		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		image.compress(Bitmap.CompressFormat.JPEG, 100, baos);//质量压缩方法，这里100表示不压缩，把压缩后的数据存放到baos中
		Log.e("compressImage", (baos.toByteArray().length/1024) + "  kb");
		// Because options starts at 100, the first pass of the loop re-encodes at 100 again. The
		// qualities actually tried are 100, 90, 80 and so on, until the output is 3072 KB or less.
		int options = 100;
		while (baos.toByteArray().length / 1024 > 3072) { //循环判断如果压缩后图片是否大于3072kb,大于继续压缩
			baos.reset();//重置baos即清空baos
			image.compress(Bitmap.CompressFormat.JPEG, options, baos);//这里压缩options%，把压缩后的数据存放到baos中
			options -= 10;//每次都减少10
		}
		ByteArrayInputStream isBm = new ByteArrayInputStream(baos.toByteArray());//把压缩后的数据baos存放到ByteArrayInputStream中
		// The returned bitmap is decoded before the file is written, so a failed write does not
		// change the return value.
		Bitmap bitmap = BitmapFactory.decodeStream(isBm, null, null);//把ByteArrayInputStream数据生成图片
		// This writes the compressed bytes to a file in external storage.
		final File testFile = new File(Environment.getExternalStorageDirectory(), "edtimg.jpg");
		try {
			testFile.createNewFile();
			FileOutputStream fos = new FileOutputStream(testFile);
			try {
				baos.writeTo(fos);
			} finally {
				fos.close();
			}
		} catch (Exception e) {
			try {
				baos.close();
			} catch (IOException e1) {
				e1.printStackTrace();
			}
		}
		return bitmap;
	}
	//二次取样，自动缩放，减小位图占用的空间
	public static Bitmap scaleDownBitmap(Bitmap photo){

		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		photo.compress(Bitmap.CompressFormat.JPEG, 100, baos);
		// Only output above 1024 KB is re-encoded, at quality 50; smaller images keep their
		// quality-100 bytes.
		if ((baos.toByteArray().length/1024 )> 1024) {
			// Reset baos to allow us to reuse it
			baos.reset();
			// Overwrite the ByteArrayOutputStream with a compressed version of
			// the image
			photo.compress(Bitmap.CompressFormat.JPEG, 50, baos);
		}
		Log.e("comp2", (baos.toByteArray().length/1024) + "  kb");
		ByteArrayInputStream bais = new ByteArrayInputStream(
				baos.toByteArray());
		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inJustDecodeBounds = true;
		// This bounds-only pass consumes bais, which is why the real decode below opens a fresh
		// stream over the same bytes.
		BitmapFactory.decodeStream(bais, null, options);

		options.inJustDecodeBounds = false;
		int sampleSize = 1;
		int outWidth = options.outWidth;
		int outHeight = options.outHeight;
		// A square image is handled by the width branch.
		if(outWidth >= outHeight && outWidth > 480f)
		{
			// The division is truncated: for example, 1920 px wide gives 4, and 700 px wide gives
			// 1.
			sampleSize = (int) (options.outWidth / 480f);
		}
		else if(outWidth < outHeight && outHeight > 800f)
		{
			sampleSize = (int) (options.outHeight / 800f);
		}
		options.inSampleSize = sampleSize > 0?sampleSize:1;
		Bitmap bMapScaled = BitmapFactory.decodeStream(
				new ByteArrayInputStream(baos.toByteArray()), null, options);
		return bMapScaled;
	}
	/**
	 * 解决大图片的解码问题
	 * @throws IOException
	 */
	public static Bitmap decodeLargeFile(String filePath) throws IOException {
		// Decode image size
		BufferedInputStream in = new BufferedInputStream(new FileInputStream(new File(filePath)));
		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inJustDecodeBounds = true;
		BitmapFactory.decodeStream(in, null, options);
		in.close();

		// Find the correct scale value. It should be the power of 2.
		final int REQUIRED_SIZE = 1000;
		int origin = 0;
		// Finds the smallest shift that brings both sides to 1000 or less. For example, 4000 x
		// 3000 needs shift 2 (1000 x 750), giving inSampleSize 4.
		while (options.outWidth >> origin > REQUIRED_SIZE || options.outHeight >> origin > REQUIRED_SIZE) {
			origin++;
		}
		// The file is opened a second time because the bounds pass already consumed the first
		// stream.
		BufferedInputStream bis = new BufferedInputStream(new FileInputStream(new File(filePath)));
		options.inSampleSize = (int) Math.pow(2, (double) origin);
		options.inJustDecodeBounds = false;
		Bitmap bmScaled = BitmapFactory.decodeStream(bis, null, options);

		bis.close();
		return bmScaled;
	}

	/**
	 * 解决小图片的解码问题
	 * @throws IOException
	 */
	public static Bitmap decodeSmallFile(String filePath) throws IOException {
		// Decode image size
		BufferedInputStream in = new BufferedInputStream(new FileInputStream(new File(filePath)));
		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inJustDecodeBounds = true;
		BitmapFactory.decodeStream(in, null, options);
		in.close();

		final int REQUIRED_WIDTH = 500;
		final int REQUIRED_HEIGHT=700;
		int origin = 0;
		// Same search as decodeLargeFile but with limits of 500 wide and 700 high. For example,
		// 3000 x 4000 needs shift 3 (375 x 500), giving inSampleSize 8.
		while (options.outWidth >> origin > REQUIRED_WIDTH || options.outHeight >> origin > REQUIRED_HEIGHT) {
			origin++;
		}
		BufferedInputStream bis = new BufferedInputStream(new FileInputStream(new File(filePath)));
		// The sample size is the power of two for the shift found above.
		options.inSampleSize = (int) Math.pow(2, (double) origin);
		options.inJustDecodeBounds = false;
		Bitmap bmScaled = BitmapFactory.decodeStream(bis, null, options);
		bis.close();
		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		bmScaled.compress(Bitmap.CompressFormat.JPEG, 30, baos);//质量压缩，压缩质量为30，把压缩后的数据存放到baos中
		ByteArrayInputStream isBm = new ByteArrayInputStream(baos.toByteArray());//把压缩后的数据baos存放到ByteArrayInputStream中
		// The returned bitmap is decoded from the quality-30 JPEG bytes, so it carries that
		// compression rather than the sampled pixels.
		bmScaled = BitmapFactory.decodeStream(isBm, null, null);
		baos.close();
		return bmScaled;
	}

	public static int getBitmapByteCount(Bitmap bm){
		int size = 0;
		// getAllocationByteCount counts the memory actually allocated, which can exceed
		// getByteCount when a bitmap's memory was reused. Older API levels fall back to
		// getByteCount, and the oldest to row bytes times height.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
			size = bm.getAllocationByteCount();
		} else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB_MR1) {
			size = bm.getByteCount();
		} else {
			size = bm.getRowBytes() * bm.getHeight();
		}
		return size;
	}

	public static String saveBitmapToFile(Bitmap bitmap){
		// The current time in milliseconds becomes the file name, under a bitmap folder in
		// external storage.
		String filename = String.valueOf(System.currentTimeMillis());//取得系统时间作为图片名字
        /*1.获取外部存储目录
		 * 2.创建子目录
		 * 3.创建文件并命名
		 * 4.文件输出流  --->文件
		 * 5.将位图的如文件的输出流
		 * */
		//2.创建子目录
		File appDir=new File(Environment.getExternalStorageDirectory()+"/bitmap");
		if(!appDir.exists()){//判断子目录是否存在
			appDir.mkdir();
		}
		//3.创建文件并命名
		File file=new File(appDir,filename+".jpg");

		FileOutputStream fos = null;
		try {
			fos = new FileOutputStream(file);
			//5.将位图的如文件的输出流
			bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fos);
			//6.刷新和关闭
			fos.flush();
			fos.close();
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (fos != null) {
				try {
					fos.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
		// The path is built the same way as file above and is returned whether or not the write
		// succeeded.
		return Environment.getExternalStorageDirectory()+"/bitmap/"+filename+".jpg";
	}

	public static Bitmap getBitmapFromUri(Context context,Uri uri) {
		Bitmap bitmap = null;
		try {
			try {
				// The first attempt decodes at full size. Only an OutOfMemoryError leads to the
				// sampled retry below.
				bitmap = MediaStore.Images.Media.getBitmap(context.getContentResolver(), uri);

			} catch (OutOfMemoryError e) {
				BitmapFactory.Options opts = new BitmapFactory.Options();
				opts.inJustDecodeBounds = false;
				// A sample size of 8 gives one eighth of each side, i.e. one sixty-fourth of the
				// pixels.
				opts.inSampleSize = 8;             // 宽高设为原来的八分之一
				opts.inInputShareable = true;
				//获取资源图片
				InputStream is = context.getContentResolver().openInputStream(uri);
				try {
					bitmap = BitmapFactory.decodeStream(is, null, opts);
				} finally {
					if (is != null) {
						is.close();
					}
				}
			}
		} catch (Exception e) {
			// The message may be null, so it is converted to a string before logging.
			Log.e("[Android]", String.valueOf(e.getMessage()));
			Log.e("[Android]", "目录为：" + uri);
			// Any Exception leaves bitmap null. An OutOfMemoryError thrown by the retry is not an
			// Exception, so it propagates to the caller.
			e.printStackTrace();
		}
		return bitmap;
	}

	public static Bitmap decodeFileSampled(String pathName){
		Bitmap bitmap = null;
		BitmapFactory.Options opts = new BitmapFactory.Options();
		//获取资源图片
		opts.inJustDecodeBounds = true;
		BitmapFactory.decodeFile(pathName, opts);
		opts.inPreferredConfig = Bitmap.Config.ARGB_8888;      // 默认是Bitmap.Config.ARGB_8888
		// The target is 1000 x 1000. For example, 4000 x 3000 gives ratios 3 and 4, and the
		// smaller, 3, is used.
		opts.inSampleSize = ImageUtils.calculateSampleSize(opts, 1000, 1000);
		opts.inJustDecodeBounds = false;
		try {
			bitmap = BitmapFactory.decodeFile(pathName, opts);
		} catch (OutOfMemoryError e) {
			// The retry uses a 500 x 500 target, which gives a larger sample for the same sizes,
			// e.g. 6 for 4000 x 3000. A second OutOfMemoryError propagates.
			opts.inSampleSize = ImageUtils.calculateSampleSize(opts, 500, 500);
			opts.inJustDecodeBounds = false;
			bitmap = BitmapFactory.decodeFile(pathName, opts);
		}
		return bitmap;
	}

	/**
	 * 采样率算法
	 * */
	public static int calculateSampleSize(BitmapFactory.Options options, int reqWidth, int reqHeight) {
		// Raw height and width of image
		final int height = options.outHeight;
		final int width = options.outWidth;
		int inSampleSize = 1;

		// When neither side exceeds its target, the result stays 1.
		if ((height > reqHeight) || (width > reqWidth)) {

			final int heightRatio = Math.round((float) height / (float) reqHeight);
			final int widthRatio = Math.round((float) width / (float) reqWidth);

			// The smaller ratio wins, so the longer side can stay above its target; 4000 x 3000
			// against 1000 x 1000 gives 3, i.e. roughly 1333 x 1000. A side less than half its
			// target rounds to 0, e.g. 2000 x 400 gives min(0, 2) = 0.
			inSampleSize = heightRatio < widthRatio ? heightRatio : widthRatio;
		}

		return inSampleSize;
	}

	/**
	 * 方形图片
	 * @param context
	 * @param pathName
	 * @param imageSize
	 * @return
	 */
	public static Bitmap loadSquareThumbnail(Context context, String pathName, int imageSize){
		Bitmap bitmap = null;
		BitmapFactory.Options opts = new BitmapFactory.Options();
		//获取资源图片
		opts.inJustDecodeBounds = true;
		BitmapFactory.decodeFile(pathName, opts);
		opts.inSampleSize = calculateSampleSize(opts, imageSize, imageSize);
		opts.inJustDecodeBounds = false;

		try{
			// If the file cannot be decoded, bitmap is null and compress throws a
			// NullPointerException, which also leads to the fallback below.
			bitmap = BitmapFactory.decodeFile(pathName, opts);

			//二次取样，自动缩放，减小位图占用的空间
			ByteArrayOutputStream baos = new ByteArrayOutputStream();
			// The sampled bitmap is round-tripped through JPEG at quality 50, so the result
			// carries that compression.
			bitmap.compress(Bitmap.CompressFormat.JPEG, 50, baos);
			ByteArrayInputStream bais = new ByteArrayInputStream(baos.toByteArray());
			bitmap = BitmapFactory.decodeStream(bais, null, null);
			baos.close();
		}catch (Exception e){
			ErrorLogger.log(e);
			// On any exception, the result is whatever decodeResource returns for the
			// R.color.bg_color resource.
			bitmap = BitmapFactory.decodeResource(context.getResources(), R.color.bg_color);
		}
		return bitmap;
	}


	/**
	 * 压缩图片
	 * @param context
	 * @param pathName
	 * @return
	 */
	public static Bitmap loadThumbnail(Context context, String pathName){
		Bitmap bitmap = null;
		BitmapFactory.Options opts = new BitmapFactory.Options();
		//获取资源图片
		opts.inJustDecodeBounds = true;
		BitmapFactory.decodeFile(pathName, opts);
		// Targets 480 x 800 and then re-encodes at quality 30, the strongest compression of these
		// loaders.
		opts.inSampleSize = calculateSampleSize(opts, 480, 800);
		opts.inJustDecodeBounds = false;

		try{
			bitmap = BitmapFactory.decodeFile(pathName, opts);

			//二次取样，自动缩放，减小位图占用的空间
			ByteArrayOutputStream baos = new ByteArrayOutputStream();
			bitmap.compress(Bitmap.CompressFormat.JPEG, 30, baos);
			ByteArrayInputStream bais = new ByteArrayInputStream(baos.toByteArray());
			bitmap = BitmapFactory.decodeStream(bais, null, null);
			baos.close();
		}catch (Exception e){
			ErrorLogger.log(e);
			bitmap = BitmapFactory.decodeResource(context.getResources(), R.color.bg_color);
		}
		return bitmap;
	}

	/**
	 * 处理拍摄的照片旋转问题
	 * @param in_path
	 * @return
	 */
	public static Bitmap decodeRotatedFile(String in_path) {
		BitmapFactory.Options opts = new BitmapFactory.Options();
		opts.inJustDecodeBounds = true;
		BitmapFactory.decodeFile(in_path, opts);
		// Uses the 960/1280 limits of computeSampleSize rather than calculateSampleSize.
		int staticSize = ImageUtils.computeSampleSize(opts.outWidth, opts.outHeight);
		Log.i("inSampleSize ==== ", String.valueOf(staticSize));
		opts.inSampleSize = staticSize;
		opts.inJustDecodeBounds = false;
		opts.inDither = false;
		opts.inPurgeable = true;
		opts.inInputShareable = true;
		// Gives the decoder a 32 KB scratch buffer.
		opts.inTempStorage = new byte[32 * 1024];
		File fs = new File(in_path);
		FileInputStream fs_in = null;
		try {
			fs_in = new FileInputStream(fs);
		} catch (FileNotFoundException e1) {
			e1.printStackTrace();
		}
		Bitmap bitmap = null;
		// If the file could not be opened, fs_in stays null and the method returns null.
		if (fs_in != null) {
			try {
				bitmap = BitmapFactory.decodeFileDescriptor(fs_in.getFD(), null, opts);
				// 处理图片的方向
				int degrees = readExifRotation(in_path);
				if (degrees != 0) {
					// 旋转图片
					Matrix m = new Matrix();
					m.postRotate(degrees);
					// The orientation is read from the file's EXIF data, not from the decoded
					// pixels, and the rotation is applied with filtering.
					bitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), m, true);
				}
			} catch (IOException e) {
				e.printStackTrace();
			} finally {
				if (fs_in != null) {
					try {
						fs_in.close();
					} catch (IOException e) {
						e.printStackTrace();
					}
				}
			}
		}
		return bitmap;
	}
	/**
	 * 加载压缩后的图片
	 */
	public static Bitmap loadCompressedBitmap(Context context, String pathName) {
		Bitmap bitmap = null;
		BitmapFactory.Options opts = new BitmapFactory.Options();
		//获取资源图片
		opts.inJustDecodeBounds = true;
		BitmapFactory.decodeFile(pathName, opts);
		// Same 480 x 800 sampling as loadThumbnail, but the JPEG round trip uses quality 100.
		opts.inSampleSize = calculateSampleSize(opts, 480, 800);
		opts.inJustDecodeBounds = false;
		try {
			bitmap = BitmapFactory.decodeFile(pathName, opts);
			ByteArrayOutputStream baos = new ByteArrayOutputStream();
			bitmap.compress(Bitmap.CompressFormat.JPEG, 100, baos);
			ByteArrayInputStream bais = new ByteArrayInputStream(baos.toByteArray());
			bitmap = BitmapFactory.decodeStream(bais, null, null);
			baos.close();
		} catch (Exception e) {
			ErrorLogger.log(e);
			bitmap = BitmapFactory.decodeResource(context.getResources(), R.color.bg_color);
		}
		return bitmap;
	}

	/**
	 * 全尺寸大小（无压缩）
	 * @param context
	 * @param pathName
	 * @return
	 */
	public static Bitmap loadFullSizeBitmap(Context context, String pathName) {
		Bitmap bitmap = null;
		BitmapFactory.Options opts = new BitmapFactory.Options();
		//获取资源图片
		opts.inJustDecodeBounds = true;
		BitmapFactory.decodeFile(pathName, opts);
		// The target is the image's own size, so neither side exceeds it and the sample size is
		// always 1; only the JPEG round trip changes the pixels.
		opts.inSampleSize = calculateSampleSize(opts, opts.outWidth, opts.outHeight);
		opts.inJustDecodeBounds = false;

		try {
			bitmap = BitmapFactory.decodeFile(pathName, opts);
			//二次取样，自动缩放，减小位图占用的空间
			ByteArrayOutputStream baos = new ByteArrayOutputStream();
			bitmap.compress(Bitmap.CompressFormat.JPEG, 100, baos);//质量压缩方法，这里100表示不压缩，把压缩后的数据存放到baos中
			ByteArrayInputStream bais = new ByteArrayInputStream(baos.toByteArray());//把压缩后的数据baos存放到ByteArrayInputStream中
			bitmap = BitmapFactory.decodeStream(bais, null, null);//把ByteArrayInputStream数据生成图片
			baos.close();
		} catch (Exception e) {
			ErrorLogger.log(e);
			bitmap = BitmapFactory.decodeResource(context.getResources(), R.color.bg_color);
		}
		return bitmap;
	}




	public static final Bitmap downloadBitmap(String url) {
		Bitmap bitmap;
		HttpURLConnection connection = null;
		try {
			// The url is passed through ServerAddress.rewrite before the connection is opened.
			// This opens a network connection, so callers here invoke it from worker threads.
			connection = (HttpURLConnection) new URL(com.obrevio.hmapp.sdklibrary.http.ServerAddress.rewrite(url)).openConnection();
			connection.setDoInput(true);
			connection.connect();
			// This decodes straight from the response stream, which is closed afterwards.
			InputStream in = connection.getInputStream();
			try {
				bitmap = BitmapFactory.decodeStream(in);
			} finally {
				in.close();
			}
		} catch (MalformedURLException e) {
			e.printStackTrace();
			// Malformed URLs and I/O failures give null; decodeStream can also give null for a
			// body that is not an image.
			bitmap = null;
		} catch (IOException e) {
			e.printStackTrace();
			bitmap = null;
		} finally {
			if (connection != null) {
				connection.disconnect();
			}
		}
		return bitmap;
	}

	public static byte[] toPngBytes(Bitmap bitmap) {
		ByteArrayOutputStream stream = new ByteArrayOutputStream();

		bitmap.compress(Bitmap.CompressFormat.PNG, 100, stream);
		// The caller's bitmap is recycled here and must not be used after this call.
		bitmap.recycle();
		byte[] bitmapData = stream.toByteArray();

		try {
			stream.close();
		} catch (Exception e) {
			e.printStackTrace();
		}

		return bitmapData;
	}

	public static int readExifRotation(String path) {
		int rotation = 0;
		// 调整图片的方向
		try {
			ExifInterface exif = new ExifInterface(path);
			int angle = exif.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL);
			// Only the three pure rotation tags map to degrees. Any other orientation value, a
			// missing tag or an IOException gives 0.
			switch (angle) {
				case ExifInterface.ORIENTATION_ROTATE_90:
					rotation = 90;
					break;

				case ExifInterface.ORIENTATION_ROTATE_180:
					rotation = 180;
					break;

				case ExifInterface.ORIENTATION_ROTATE_270:
					rotation = 270;
					break;

				default:
					break;
			}
		} catch (IOException e) {
			e.printStackTrace();
		}
		return rotation;
	}

	/**
	 * 获取缩放比
	 */
	public static int computeSampleSize(int w, int h) {
		int inSampleSize = 1;
		// Both branches need strictly unequal sides, so a square image is never sampled. For
		// example, 3000 x 3000 gives 1, 4000 x 3000 gives 4000/960 = 4, and 3000 x 4000 gives
		// 4000/1280 = 3.
		if(w > h && w > 960f)
		{
			inSampleSize = w / 960;
		}
		else if(w < h && h > 1280f)
		{
			inSampleSize = h / 1280;
		}
		return inSampleSize > 0?inSampleSize:1;
	}

	public static Bitmap rotateBitmap(Bitmap bitmap,int rotation){
		Matrix matrix = new Matrix();
		matrix.postRotate(rotation);
		// The result is a new bitmap created from the rotated source; the source bitmap is not
		// recycled here.
		Bitmap dstBmp = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
		return dstBmp;
	}

	public static void showImageFromFile(Context context, File dir, int taskId, ImageView imageview){
		Bitmap bitmap = null;
		try {


			// The file is expected at dir/taskId.png, and is read fully into memory before
			// decoding.
			FileInputStream fis = new FileInputStream(dir.getPath()+ File.separator+String.valueOf(taskId)+".png");
			byte[] bytes_image = new byte[fis.available()];
			fis.read(bytes_image);
			fis.close();
			BitmapFactory.Options options = new BitmapFactory.Options();
			DisplayMetrics dm = context.getResources().getDisplayMetrics();
			options.inScreenDensity = dm.densityDpi;
			options.inTargetDensity = dm.densityDpi;
			// With inDensity 240 and the device density as the target, the image is scaled by
			// densityDpi / 240; on a 480 dpi screen it is drawn at twice its pixel size.
			options.inDensity = 240;

			ByteArrayInputStream bais = new ByteArrayInputStream(bytes_image);
			bitmap = BitmapFactory.decodeStream(bais, null, options);
			imageview.setImageBitmap(bitmap);
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} catch (IOException e) {
			// On a missing or unreadable file the error is only printed and the ImageView keeps
			// its current image.
			e.printStackTrace();
		}
	}


	/**
	 * From here on, each method forwards its arguments unchanged to one of the methods above.
	 */
	public static int getBitmapSize(Bitmap bm) { return getBitmapByteCount(bm); }

	public static int getByteSize(Bitmap bm) { return getBitmapByteCount(bm); }

	public static Bitmap loadBitmap(String url) { return downloadBitmap(url); }

	public static Bitmap loadBitmap(Context context, String pathName) { return loadCompressedBitmap(context, pathName); }

	public static Bitmap compressBitmap(String filePath) throws IOException { return decodeLargeFile(filePath); }

	public static int readPictureDegree(String path) { return readExifRotation(path); }

	public static Bitmap decodeScaledBitmap(Context context, String pathName, int imageSize) { return loadSquareThumbnail(context, pathName, imageSize); }

	public static Bitmap decodeBitmap(String pathName) { return decodeFileSampled(pathName); }
}
