/*
 * Holds a missing file's path with its one-based position as text, for the error toast naming the
 * missing images.
 */
package com.obrevio.hmapp.znf.image.upload;

public class PhotoItem {
    private String index;
    private String path;

    public String getIndex() {
        return index;
    }

    public void setIndex(String index) {
        this.index = index;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }
}
