/*
 * Abstract RecyclerView adapter base that stores a friend-group feed's content list and head bean
 * for subclasses, which supply the view holders and binding.
 */
package com.obrevio.hmapp.znf.adapter;

import android.support.v7.widget.RecyclerView;

import com.obrevio.hmapp.znf.entity.FriendGroupDynamicContentsBean;
import com.obrevio.hmapp.znf.entity.FriendGroupHeadResultBean;

import java.util.ArrayList;

public abstract class DynamicContentAdapter<T, VH extends RecyclerView.ViewHolder> extends RecyclerView.Adapter {
    public ArrayList<FriendGroupDynamicContentsBean> getContents() {
        return contents;
    }
    public void setContents(ArrayList<FriendGroupDynamicContentsBean> contents) {
        this.contents = contents;
    }
    /**
     * Public as well as reachable through getContents. setContents replaces the list reference,
     * and the adapter holds the caller's list itself, not a copy.
     */
    public ArrayList<FriendGroupDynamicContentsBean> contents;
    public FriendGroupHeadResultBean getHead() {
        return head;
    }

    public void setHead(FriendGroupHeadResultBean head) {
        this.head = head;
    }
    protected FriendGroupHeadResultBean head;


}
