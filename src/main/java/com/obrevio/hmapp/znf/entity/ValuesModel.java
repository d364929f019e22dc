/*
 * Plain pair of strings, a file name and an image source, with getters and setters and no logic;
 * both start null.
 */
package com.obrevio.hmapp.znf.entity;

public class ValuesModel {
    String FileName;
    String ImageSource;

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
