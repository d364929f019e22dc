/*
 * Shows a grid with one image cell per path in the given list, loading each through ImageLoader2's
 * blue-border loader. The list is kept by reference, so its size at each getCount call sets the
 * cell count.
 */
package com.obrevio.hmapp.znf.fieldlog.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.obrevio.hmapp.R;
import com.obrevio.hmapp.znf.util.ImageLoader2;

import java.util.List;

public class ImageGridAdapter extends BaseAdapter {

    private List<String> imagePaths;
    private LayoutInflater inflater;
    private Context context;

    public ImageGridAdapter(Context context, List<String> imagePaths) {
        this.imagePaths = imagePaths;
        this.context = context;
        this.inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return imagePaths.size();
    }

    @Override
    public Object getItem(int i) {
        // No item object is exposed; cells are bound straight from imagePaths by position.
        return null;
    }

    @Override
    public long getItemId(int i) {
        return 0;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        // A recycled cell keeps its holder in its tag, so the ImageView lookup runs once per
        // inflated cell.
        ImageGridViewHolder holder = null;
        if (view == null) {
            holder = new ImageGridViewHolder();
            view = inflater.inflate(R.layout.item_field_gridview, null);
            holder.imageView = (ImageView) view.findViewById(R.id.item_releaseQuestion);
            view.setTag(holder);
        } else {
            holder = (ImageGridViewHolder) view.getTag();
        }

        ImageLoader2.loadBlueBorderImage(imagePaths.get(i), holder.imageView);
        return view;
    }

    private class ImageGridViewHolder {

        private ImageView imageView;
    }


}
