/*
 * Base for binders that fill a ListView from one data object. bindData rejects null data and empty
 * lists; otherwise it stores the data in the protected field and hands it to the subclass's
 * bindView.
 */
package com.obrevio.hmapp.znf.view;

import android.app.Activity;
import android.view.LayoutInflater;
import android.widget.ListView;

import java.util.List;

/**
 * 实际视图绑定器
 *
 * @param <T>
 */
public abstract class BaseBinder<T> {

    protected Activity activity;

    protected LayoutInflater inflater;

    protected T data;

    public BaseBinder(Activity activity) {
        this.activity = activity;
        inflater = LayoutInflater.from(activity);
    }

    /**
     * 是否正确设置数据
     * 
     * @param data
     * @return
     */
    public boolean bindData(T data, ListView mListView) {
        // Returns false without calling bindView for null or for a List with no elements. Any
        // other object is bound, including a non-List collection that is empty.
        if (data == null) {
            return false;
        } else if (data instanceof List<?>) {
            @SuppressWarnings("rawtypes")
            List list = (List) data;
            if (list.size() == 0)
                return false;
        }
        this.data = data;
        bindView(data, mListView);
        return true;
    }

    /**
     * 实际视图绑定
     */
    protected abstract void bindView(T data, ListView mListView);
}
