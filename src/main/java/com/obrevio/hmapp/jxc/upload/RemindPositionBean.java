/*
 * Holds one missing picture: its 1-based number as text, used to build the notice, and its path.
 */
package com.obrevio.hmapp.jxc.upload;

public class RemindPositionBean {
    private String remind_str;
    private String filePath;

    public String getRemind_str() {
        return remind_str;
    }

    public void setRemind_str(String remind_str) {
        this.remind_str = remind_str;
    }

    public String getFilePath() {
        return filePath;
    }

    public void setFilePath(String filePath) {
        this.filePath = filePath;
    }
}
