/*
 * Deletes file trees recursively and reports a file's length converted to B, KB, MB or GB.
 */
package com.obrevio.hmapp.znf.util;

import java.io.File;

/**
 * 文件工具：删除目录、取文件大小。
 */
public class FileUtil {

    public static final int SIZE_TYPE_B = 1;
    public static final int SIZE_TYPE_KB = 2;
    public static final int SIZE_TYPE_MB = 3;
    public static final int SIZE_TYPE_GB = 4;

    /** 删除目录及其中所有文件 */
    public static void deleteDir(String path) {
        File dir = new File(path);
        if (dir.isDirectory()) {
            File[] files = dir.listFiles();
            if (files != null) {
                for (File file : files) {
                    // Children are removed first because a directory can only be deleted once it
                    // is empty. A plain file path skips straight to the delete below.
                    deleteDir(file.getPath());
                }
            }
        }
        dir.delete();
    }

    /** 文件大小，sizeType 为 1 字节、2 KB、3 MB、4 GB，保留两位小数 */
    public static double getFileSize(String path, int sizeType) {
        // A missing file has length 0, so the result is 0.
        double size = new File(path).length();
        switch (sizeType) {
            case SIZE_TYPE_KB:
                size = size / 1024;
                break;
            case SIZE_TYPE_MB:
                size = size / (1024 * 1024);
                break;
            case SIZE_TYPE_GB:
                size = size / (1024 * 1024 * 1024);
                break;
            default:
                break;
        }
        // Rounds to two decimals: 1000 bytes as KB is 0.9765625, which times 100 rounds to 98 and
        // gives 0.98. Any unknown sizeType returns bytes.
        return Math.round(size * 100) / 100.0;
    }
}
