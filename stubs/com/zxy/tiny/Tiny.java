// Stand-in for the Tiny image compressor (com.zxy.tiny.Tiny 0.x): decodes the source image, scales it down unless
// asked to keep its sampling, writes a JPEG of at most options.size KB (lowering the quality step by step) to
// options.outfile, and calls back on the main thread with the output path.
package com.zxy.tiny;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;

import com.zxy.tiny.callback.FileCallback;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;

public class Tiny {
    private static final Tiny INSTANCE = new Tiny();

    public static Tiny getInstance() {
        return INSTANCE;
    }

    public static class FileCompressOptions {
        public Bitmap.Config config = Bitmap.Config.ARGB_8888;
        /** Longest side the image is scaled down to, unless isKeepSampling. */
        public int baseline = 1280;
        public int quality = 76;
        public boolean isKeepSampling = false;
        /** Largest output size in KB (0: no limit). */
        public float size;
        public String outfile;
    }

    public CompressEngine source(File file) {
        return new CompressEngine(file);
    }

    public static class CompressEngine {
        private final File source;

        CompressEngine(File source) {
            this.source = source;
        }

        public FileCompressEngine asFile() {
            return new FileCompressEngine(source);
        }
    }

    public static class FileCompressEngine {
        private final File source;
        private FileCompressOptions options = new FileCompressOptions();

        FileCompressEngine(File source) {
            this.source = source;
        }

        public FileCompressEngine withOptions(FileCompressOptions options) {
            if (options != null) this.options = options;
            return this;
        }

        public void compress(final FileCallback callback) {
            new Thread(new Runnable() {
                @Override
                public void run() {
                    final String out = compressNow();
                    new Handler(Looper.getMainLooper()).post(new Runnable() {
                        @Override
                        public void run() {
                            if (callback != null) callback.callback(out != null, out);
                        }
                    });
                }
            }, "tiny-compress").start();
        }

        private String compressNow() {
            try {
                if (source == null || !source.exists()) return null;
                BitmapFactory.Options o = new BitmapFactory.Options();
                o.inPreferredConfig = options.config;
                if (!options.isKeepSampling) {
                    o.inJustDecodeBounds = true;
                    BitmapFactory.decodeFile(source.getAbsolutePath(), o);
                    int longest = Math.max(o.outWidth, o.outHeight);
                    int sample = 1;
                    while (longest / (sample * 2) >= options.baseline) sample *= 2;
                    o.inJustDecodeBounds = false;
                    o.inSampleSize = sample;
                }
                Bitmap bitmap = BitmapFactory.decodeFile(source.getAbsolutePath(), o);
                if (bitmap == null) return null;
                int quality = options.quality;
                ByteArrayOutputStream bytes = new ByteArrayOutputStream();
                // Uses Android's own JPEG encoder through Bitmap.compress, where Tiny compresses
                // with its bundled libjpeg-turbo.
                bitmap.compress(Bitmap.CompressFormat.JPEG, quality, bytes);
                while (options.size > 0 && bytes.size() > options.size * 1024 && quality > 5) {
                    quality -= 6;
                    bytes.reset();
                    bitmap.compress(Bitmap.CompressFormat.JPEG, Math.max(quality, 1), bytes);
                }
                String outfile = options.outfile != null ? options.outfile
                        : new File(source.getParentFile(), "tiny-" + System.currentTimeMillis() + ".jpg").getAbsolutePath();
                File outFile = new File(outfile);
                if (outFile.getParentFile() != null) outFile.getParentFile().mkdirs();
                FileOutputStream fos = new FileOutputStream(outFile);
                try {
                    bytes.writeTo(fos);
                } finally {
                    fos.close();
                }
                return outfile;
            } catch (Exception e) {
                return null;
            }
        }
    }
}
