/*
 * Pairs a file to upload with its index in the caller's list, so upload can restore list order
 * after asynchronous compression.
 */
package com.obrevio.hmapp.znf.image.upload;

import java.io.File;

public class PhotoEntry {
    private File file;
    private int position;

    public File getFile() {
        return file;
    }

    public void setFile(File file) {
        this.file = file;
    }

    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
    }
}
