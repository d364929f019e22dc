/*
 * Pairs an image source string with a file name, both stored and returned unchanged through
 * getters and setters.
 */
package com.obrevio.hmapp.entity;

public class ValuesModel {

    String ImageSource;
    String FileName;

    public String getImageSource() {
        return ImageSource;
    }

    public void setImageSource(String imageSource) {
        ImageSource = imageSource;
    }

    public String getFileName() {
        return FileName;
    }

    public void setFileName(String fileName) {
        FileName = fileName;
    }
}
