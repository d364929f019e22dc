/*
 * setAdapter wraps the given adapter in MenuAdapter, which forwards count, items and ids and
 * relays the inner adapter's change events to the list. getView builds each row fresh: a
 * HorizontalScrollView holding a LinearLayout with the inner row at list width, followed by one
 * ImageView per menu item. Lifting the finger snaps the row fully open or fully shut at half the
 * menu width. The creator is read when each row is built, so changing it affects only rows built
 * afterwards.
 */
package com.obrevio.hmapp.znf.swipemenulistview;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;

/**
 * A ListView whose rows slide to the left to show a menu made by the SwipeMenuCreator. Tapping a
 * menu button closes the row and calls the listener with the row position, the menu and the
 * button index; tapping the row itself is an ordinary item click.
 */
public class SwipeMenuListView extends ListView {

    private SwipeMenuCreator menuCreator;
    private OnMenuItemClickListener onMenuItemClickListener;
    /**
     * The current wrapper, kept so its observer can be removed from the old inner adapter when a
     * new adapter is set.
     */
    private MenuAdapter menuAdapter;

    public interface OnMenuItemClickListener {
        boolean onMenuItemClick(int position, SwipeMenu menu, int index);
    }

    public SwipeMenuListView(Context context) {
        super(context);
    }

    public SwipeMenuListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SwipeMenuListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void setMenuCreator(SwipeMenuCreator menuCreator) {
        this.menuCreator = menuCreator;
    }

    public void setOnMenuItemClickListener(OnMenuItemClickListener listener) {
        this.onMenuItemClickListener = listener;
    }

    @Override
    public void setAdapter(ListAdapter adapter) {
        // Unregistering stops the old inner adapter from sending change events to a wrapper that
        // is no longer in use.
        if (menuAdapter != null) {
            menuAdapter.inner.unregisterDataSetObserver(menuAdapter.observer);
        }
        // Null clears the list; otherwise the new wrapper registers its observer on the new
        // adapter in its constructor.
        menuAdapter = adapter == null ? null : new MenuAdapter(adapter);
        super.setAdapter(menuAdapter);
    }

    private class MenuAdapter extends BaseAdapter {
        private final ListAdapter inner;
        private final DataSetObserver observer;

        MenuAdapter(ListAdapter inner) {
            this.inner = inner;
            observer = new DataSetObserver() {
                @Override
                public void onChanged() {
                    // The ListView observes only the wrapper, so relaying here is what makes it
                    // refresh when the inner data changes.
                    notifyDataSetChanged();
                }

                @Override
                public void onInvalidated() {
                    notifyDataSetInvalidated();
                }
            };
            inner.registerDataSetObserver(observer);
        }

        @Override
        public int getCount() {
            return inner.getCount();
        }

        @Override
        public Object getItem(int position) {
            return inner.getItem(position);
        }

        @Override
        public long getItemId(int position) {
            return inner.getItemId(position);
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            // convertView is ignored and inner.getView gets null, so every row and its menu are
            // built anew each time they are shown, and the creator runs once per build.
            final HorizontalScrollView row = new HorizontalScrollView(getContext());
            row.setHorizontalScrollBarEnabled(false);
            LinearLayout holder = new LinearLayout(getContext());
            holder.setOrientation(LinearLayout.HORIZONTAL);
            row.addView(holder);

            // The content takes the list's width, so the menu starts just off-screen to the right.
            // Before layout, when the parent width is 0, the screen width is used instead.
            int width = parent.getWidth() > 0 ? parent.getWidth() : getResources().getDisplayMetrics().widthPixels;
            final View content = inner.getView(position, null, holder);
            holder.addView(content, new LinearLayout.LayoutParams(width, LinearLayout.LayoutParams.WRAP_CONTENT));
            content.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A tap on an open row only closes it; only a closed row reports an item
                    // click.
                    if (row.getScrollX() > 0) {
                        row.smoothScrollTo(0, 0);
                    } else {
                        // Header views count toward ListView positions, so they are added to the
                        // adapter position. For example, with one header, row 0 is reported as
                        // position 1.
                        performItemClick(content, position + getHeaderViewsCount(), getItemId(position));
                    }
                }
            });

            final SwipeMenu menu = new SwipeMenu(getContext());
            if (menuCreator != null) {
                menuCreator.create(menu);
            }
            // The sum of the button widths: this is how far the row can scroll, and half of it is
            // the snap threshold.
            int menuWidth = 0;
            for (int i = 0; i < menu.getMenuItems().size(); i++) {
                final int index = i;
                SwipeMenuItem item = menu.getMenuItems().get(i);
                ImageView button = new ImageView(getContext());
                button.setImageResource(item.getIcon());
                button.setScaleType(ImageView.ScaleType.CENTER);
                button.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The row starts closing before the listener runs; the listener's boolean
                        // result is not used.
                        row.smoothScrollTo(0, 0);
                        if (onMenuItemClickListener != null) {
                            onMenuItemClickListener.onMenuItemClick(position, menu, index);
                        }
                    }
                });
                // Each button uses the item's pixel width and the row's full height; an item with
                // width 0 adds nothing to the scroll range.
                holder.addView(button, new LinearLayout.LayoutParams(item.getWidth(), LinearLayout.LayoutParams.MATCH_PARENT));
                menuWidth += item.getWidth();
            }
            final int fullMenuWidth = menuWidth;
            row.setOnTouchListener(new OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    if (event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL) {
                        // Past half the menu width the row opens fully, otherwise it closes. For
                        // example, with a 200 px menu, release at 120 scrolls to 200 and release
                        // at 80 scrolls to 0. Returning true consumes the event, so the scroll
                        // view does not run its own fling.
                        row.smoothScrollTo(row.getScrollX() > fullMenuWidth / 2 ? fullMenuWidth : 0, 0);
                        return true;
                    }
                    // All other events return false, so the scroll view still follows the finger
                    // while dragging.
                    return false;
                }
            });
            return row;
        }
    }
}
