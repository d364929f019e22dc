/*
 * Shows a share screen with WeChat friend and Moments buttons. Below them is a grid of picture
 * URLs taken from a ShareEntity passed as "sendEntity". The grid appears only when that entity's
 * photo list is non-empty, and each cell loads its URL through ImageLoader2. setListener attaches
 * a click listener to each of the two buttons.
 */
package com.obrevio.hmapp.znf.activity;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;

import com.obrevio.hmapp.R;
import com.obrevio.hmapp.znf.BaseFragmentActivity;
import com.obrevio.hmapp.znf.entity.ShareEntity;
import com.obrevio.hmapp.znf.util.ImageLoader2;

import java.util.List;

import org.xutils.view.annotation.ViewInject;

public class ShareWxActivity extends BaseFragmentActivity {
    @ViewInject(R.id.iv_iv_weChat)
    private ImageView weChatButton;
    @ViewInject(R.id.iv_iv_monents)
    private ImageView momentsButton;
    @ViewInject(R.id.gd_share)
    private GridView gridView;

    @Override
    protected int getLayoutId() {
        return R.layout.layout_sharwx;
    }

    @Override
    protected void onFirstResume() {

        setListener();
        // With no entity, the grid keeps whatever visibility the layout gives it.
        ShareEntity entity = (ShareEntity) getIntent().getSerializableExtra("sendEntity");
        if (entity != null) {
            if (entity.getPhtotList().size() > 0) {
                gridView.setVisibility(View.VISIBLE);
                setPictures(entity.getPhtotList());
            } else {
                gridView.setVisibility(View.GONE);
            }
        }
    }

    private void setListener() {
        //朋友圈
        momentsButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });

        //微信好友
        weChatButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });

    }


    //    -------------------------图片分享-------------------
    private void setPictures(List<String> qList) {
        // The adapter keeps the list passed in, so the cell count follows that list's size.
        PictureAdapter adapter = new PictureAdapter(this, qList);
        gridView.setAdapter(adapter);
    }

    /**
     * Turns each URL string into one grid cell holding an image.
     */
    public class PictureAdapter extends BaseAdapter {
        private List<String> microImage;
        private Context context;
        private LayoutInflater inflater;

        public PictureAdapter(Context context, List<String> q) {

            this.context = context;
            microImage = q;
            inflater = LayoutInflater.from(context);
        }

        @Override
        public int getCount() {
            return microImage.size();
        }

        @Override
        public Object getItem(int position) {
            // Always returns null and an ID of 0, so grid items can only be reached through
            // getView with their position.
            return null;
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            // The holder starts as null, so the first branch runs each time: every call inflates a
            // new cell and tags it with a fresh holder.
            ViewHolder holder = null;
            if (holder == null) {
                holder = new ViewHolder();

                convertView = inflater.inflate(R.layout.recycler_picture, null);
                holder.imageView = (ImageView) convertView.findViewById(R.id.item_releaseQuestion);

                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }

            // The grid asks only for positions below getCount, so get(position) stays in range.
            final String s = microImage.get(position);
            ImageLoader2.loadUrlImage(s, holder.imageView);

            return convertView;
        }

        private class ViewHolder {
            ImageView imageView;
        }
    }

}
