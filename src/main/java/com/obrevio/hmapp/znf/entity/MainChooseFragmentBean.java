/*
 * Event asking the main screen to switch tabs; position is 0 until set.
 */
package com.obrevio.hmapp.znf.entity;

/**
 * 切换主界面标签的事件：标签位置。
 */
public class MainChooseFragmentBean {

    private int position;

    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
    }

}
