/*
 * One adapter object serves as both a RecyclerView.Adapter and a ListAdapter, sharing one list,
 * one layout and one pair of click listeners. Both paths inflate the same layout into a
 * SuperViewHolder, wire the clicks, then pass the holder and the item at that position to the
 * subclass's onBind. A RecyclerView learns of changes through notifyDataSetChanged, and a ListView
 * through the DataSetObservable its observers register with. notifyDataSetHasChanged fires both.
 */
package com.obrevio.hmapp.sdklibrary.superadapter;

import android.content.Context;
import android.database.DataSetObservable;
import android.database.DataSetObserver;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;

import java.util.List;

/**
 * 单一条目布局的通用适配器，RecyclerView 与 ListView 都可使用。
 * 数据改变后调用 notifyDataSetHasChanged()，两种列表都会刷新。
 */
public abstract class SuperAdapter<T> extends RecyclerView.Adapter<SuperViewHolder> implements ListAdapter, IViewBindData<T, SuperViewHolder> {

    private final Context mContext;
    /**
     * Holds the caller's list by reference, so changes to that list show after
     * notifyDataSetHasChanged. A null list counts as empty.
     */
    private final List<T> mData;
    private final int mLayoutResId;
    private final LayoutInflater mInflater;
    /**
     * Holds the observers a ListView registers; a RecyclerView uses the observer list kept in the
     * base class.
     */
    private final DataSetObservable mDataSetObservable = new DataSetObservable();
    private OnItemClickListener mOnItemClickListener;
    private OnItemLongClickListener mOnItemLongClickListener;

    public SuperAdapter(Context context, List<T> items, int layoutResId) {
        mContext = context;
        mData = items;
        mLayoutResId = layoutResId;
        mInflater = LayoutInflater.from(context);
    }

    public Context getContext() {
        return mContext;
    }

    public List<T> getData() {
        return mData;
    }

    @Override
    public T getItem(int position) {
        return mData.get(position);
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty; getCount and isEmpty also go through this method.
        return mData == null ? 0 : mData.size();
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        mOnItemClickListener = listener;
    }

    public void setOnItemLongClickListener(OnItemLongClickListener listener) {
        mOnItemLongClickListener = listener;
    }

    /**
     * The two list kinds keep separate observer lists, so calling only notifyDataSetChanged would
     * leave a ListView showing old data.
     */
    public void notifyDataSetHasChanged() {
        notifyDataSetChanged();
        mDataSetObservable.notifyChanged();
    }

    // ---------- RecyclerView ----------

    @Override
    public SuperViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Every row uses the one layout, whatever the view type. Passing the parent with
        // attachToRoot false keeps the layout params from the XML.
        return new SuperViewHolder(mInflater.inflate(mLayoutResId, parent, false));
    }

    @Override
    public void onBindViewHolder(final SuperViewHolder holder, int position) {
        // Comes from the holder; it is 0 unless a subclass overrides getItemViewType.
        final int viewType = holder.getItemViewType();
        // -1 tells bindClicks to read the position from the holder at click time, so a row moved
        // by later inserts or removals reports its current index.
        bindClicks(holder.itemView, viewType, holder, -1);
        onBind(holder, viewType, position, mData.get(position));
    }

    /**
     * Click listeners are attached only when they were set before the row was bound; a listener
     * set later takes effect as rows are bound again.
     */
    private void bindClicks(View itemView, final int viewType, final SuperViewHolder holder, final int listPosition) {
        if (mOnItemClickListener != null) {
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mOnItemClickListener.onItemClick(v, viewType, listPosition >= 0 ? listPosition : holder.getAdapterPosition());
                }
            });
        }
        if (mOnItemLongClickListener != null) {
            itemView.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    mOnItemLongClickListener.onItemLongClick(v, viewType, listPosition >= 0 ? listPosition : holder.getAdapterPosition());
                    // Returning true consumes the long press, so no ordinary click follows it.
                    return true;
                }
            });
        }
    }

    // ---------- ListView ----------

    @Override
    public int getCount() {
        return getItemCount();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        SuperViewHolder holder;
        // A new row is built only when the ListView has no view to recycle. The holder is stored
        // in the view's tag, so its cached children are reused.
        if (convertView == null) {
            holder = new SuperViewHolder(mInflater.inflate(mLayoutResId, parent, false));
            holder.itemView.setTag(holder);
        } else {
            // A recycled view carries the holder that was stored on it when it was created above.
            holder = (SuperViewHolder) convertView.getTag();
        }
        // The RecyclerView.Adapter method also fills the Adapter interface slot. It has to return
        // 0 here, because getViewTypeCount reports only one type.
        int viewType = getItemViewType(position);
        // The fixed list position is captured here, because a ListView rebinds its rows on every
        // getView call.
        bindClicks(holder.itemView, viewType, holder, position);
        onBind(holder, viewType, position, mData.get(position));
        return holder.itemView;
    }

    @Override
    public int getViewTypeCount() {
        return 1;
    }

    @Override
    public boolean isEmpty() {
        return getItemCount() == 0;
    }

    /**
     * All rows are enabled, so a ListView accepts clicks on every one of them.
     */
    @Override
    public boolean areAllItemsEnabled() {
        return true;
    }

    @Override
    public boolean isEnabled(int position) {
        return true;
    }

    @Override
    public void registerDataSetObserver(DataSetObserver observer) {
        // A ListView registers here when the adapter is set on it, and notifyDataSetHasChanged
        // reaches it through mDataSetObservable.
        mDataSetObservable.registerObserver(observer);
    }

    @Override
    public void unregisterDataSetObserver(DataSetObserver observer) {
        mDataSetObservable.unregisterObserver(observer);
    }
}
