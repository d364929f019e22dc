/*
 * Shows a grid of verification images loaded from each item's URL and tracks which ones the user
 * has picked. A boolean array indexed like the item list holds each image's picked state, and a
 * list gathers the descriptions of picked images in the order they were picked. toggleItem updates
 * both together and restyles the views it is handed, and getSelectedDes hands the gathered
 * descriptions to the caller.
 */
package com.obrevio.hmapp.znf.adapter;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.obrevio.hmapp.R;
import com.obrevio.hmapp.znf.entity.ImgNodeBean;
import com.obrevio.hmapp.znf.util.ImageLoader2;

import java.util.ArrayList;
import java.util.List;

/*
图片验证GridVIew的adapter
 */
public class ImageGridAdapter extends BaseAdapter {
    static class ViewHolder {
        ImageView imageView;
    }
    private ArrayList<ImgNodeBean> items;
    private Context context;
    private List<String> selectedDes;
    /**
     * Holds one flag per item position. Its length comes from the list passed to resetChecked, so
     * it must match items or toggleItem indexes past its end.
     */
    private boolean[] checked;//记录图片是否被选择，用于显示图片的不同状态

    public ImageGridAdapter(ArrayList<ImgNodeBean> list, Context context) {
        this.items = list;
        // Runs before the rest of setup so the flags exist as soon as the adapter does, with every
        // image starting unpicked.
        resetChecked(list);
        this.context = context;
        selectedDes=new ArrayList<>();
    }

    /**
     * Replaces the array rather than clearing it, so a list of a different size gets a fresh array
     * of the right length.
     */
    public void resetChecked(ArrayList<ImgNodeBean> list){
        this.checked=new boolean[list.size()];
        for(int i=0;i<list.size();i++){
            checked[i]=false;
        }
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @SuppressWarnings("deprecation")
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder vh = null;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.register_validateitem, null);
            vh = new ViewHolder();
            vh.imageView = (ImageView) convertView.findViewById(R.id.image_item);
            convertView.setTag(vh);
        } else {
            vh = (ViewHolder) convertView.getTag();
        }
        // Binding sets only the image here; the picked background and markers are applied by
        // toggleItem on the views it receives.
        ImageLoader2.loadPublishImage(items.get(position).getImgUrl().toString(),vh.imageView);
        return convertView;
    }

    @SuppressWarnings("deprecation")
    private LayerDrawable makeLayerDrawable(int position) {
        Resources r = context.getResources();
        // Reads the item's image URL as a decimal resource id, so a non-numeric value makes
        // parseInt throw NumberFormatException. The drawable must also be a BitmapDrawable for the
        // cast to succeed.
        Bitmap srcBmp = ((BitmapDrawable) r.getDrawable(Integer.parseInt(items.get(position).getImgUrl()))).getBitmap();
        Drawable[] arrayDrawable = new Drawable[1];
        BitmapDrawable bd = new BitmapDrawable(srcBmp);
        arrayDrawable[0] = bd;
        LayerDrawable layerDraw = new LayerDrawable(arrayDrawable);
        layerDraw.setLayerInset(0, 0, 0, 0, 0); //控制显示的位置
        return layerDraw;
    }

    //选择图片
    public void toggleItem(int position, ImageView imageView,ImageView marker,ImageView chooseView) {
        //用来切换指定position的图片状态
        Log.i("adaptergetcheckList=3", String.valueOf(position) + "," + String.valueOf(checked.length));
        // Flips the state first so the branch below acts on the new value: an unpicked image
        // becomes picked, and a picked one becomes unpicked.
        checked[position] = !checked[position];
        if(checked[position]){
            // Descriptions are appended in pick order. Removal in the else branch drops only the
            // first string that is equal.
            selectedDes.add(items.get(position).getDES());
            imageView.setBackgroundResource(R.drawable.gridview_item_press);
            marker.setVisibility(View.VISIBLE);
            chooseView.setVisibility(View.VISIBLE);
        }else{
            selectedDes.remove(items.get(position).getDES());
            imageView.setBackground(null);
            marker.setVisibility(View.GONE);
            chooseView.setVisibility(View.GONE);
        }
    }
    //返回被选图片的描述
    public List<String> getSelectedDes(){
        // Returns the live list, so later toggles show through to anyone already holding it.
        return selectedDes;
    }
}
