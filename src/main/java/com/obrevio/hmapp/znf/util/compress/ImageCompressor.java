/*
 * Keeps the image compressor under this package and adds compressFile, which returns exactly what
 * the inherited compress gives for the file.
 */
package com.obrevio.hmapp.znf.util.compress;

import java.io.File;

/**
 * 图片压缩，与 {@link com.obrevio.hmapp.znf.image.compress.ImageCompressor} 为同一个压缩器。
 */
public class ImageCompressor extends com.obrevio.hmapp.znf.image.compress.ImageCompressor {

    public ImageCompressor(File outputDir) {
        super(outputDir);
    }

    public File compressFile(File file) {
        return compress(file);
    }
}
