package com.obrevio.hmapp.jxc.upload;

import java.io.File;

/**
 * One picture to upload: the (compressed) file and its position in the user's choice, so
 * MyComparator can put the results back in order.
 */
public class UploadParamBean {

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
