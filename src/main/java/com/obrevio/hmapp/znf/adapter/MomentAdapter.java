/*
 * Builds a timeline of posts, grouping consecutive posts by formatted creation date so that only
 * the first post of each date shows a date label. groupByDate runs in the constructor and fills
 * showDateMap with one flag per position. getView reads those flags, then lays out each post as
 * text only, text with one image, or text with a grid of up to four thumbnails. For types other
 * than "0" it also adds a shared-link card. When the add button is enabled, camera buttons open
 * the publish screen; they appear either as a separate entry above a past-dated first post or
 * inside today's date header.
 */
package com.obrevio.hmapp.znf.adapter;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.LinearLayout.LayoutParams;
import android.widget.TextView;

import com.obrevio.hmapp.R;
import com.obrevio.hmapp.znf.activity.FriendGroupPublicActivity;
import com.obrevio.hmapp.znf.entity.UserHomeDateBean;
import com.obrevio.hmapp.znf.util.Base64Utils;
import com.obrevio.hmapp.znf.util.DateUtil2;
import com.obrevio.hmapp.znf.util.ImageLoader2;
import com.obrevio.hmapp.znf.view.FlowLayout;
import com.obrevio.hmapp.znf.view.XCRoundRectImageView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MomentAdapter extends BaseAdapter {
    private Activity activity;
    private ArrayList<UserHomeDateBean.DynamicContent> contents;
    /**
     * Working value for groupByDate. After a run it holds the date of the last group scanned, not
     * necessarily the current date.
     */
    public String today = null;
    private boolean firstInGroup = true;
    /**
     * Maps each position to whether it starts a date group. getView unboxes the value directly, so
     * every position must have an entry. If contents grows after construction, groupByDate has to
     * run again before those rows are drawn.
     */
    private Map<Integer, Boolean> showDateMap = new HashMap<>();
    private boolean showAddButton;

    public MomentAdapter(Activity activity, ArrayList<UserHomeDateBean.DynamicContent> contents, boolean showAddButton) {
        this.activity = activity;
        this.contents = contents;
        this.showAddButton = showAddButton;
        // Must run before the first getView, because getView reads showDateMap for each position.
        groupByDate();
    }

    @Override
    public int getCount() {
        return contents.size();
    }

    @Override
    public Object getItem(int position) {
        return contents.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        ViewHolder holder;
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = LayoutInflater.from(activity).inflate(R.layout.item_moment, null);
            holder.frame = (FrameLayout) convertView.findViewById(R.id.frame);
            holder.dongtaiLayout = (LinearLayout) convertView.findViewById(R.id.dongtai_lin);
            holder.singleImage = (ImageView) convertView.findViewById(R.id.yi_img);
            holder.imageGrid = (FlowLayout) convertView.findViewById(R.id.grid_imgs1);
            holder.textDesc = (TextView) convertView.findViewById(R.id.text_desc);
            holder.state1Layout = (LinearLayout) convertView.findViewById(R.id.state1);
            holder.state2Layout = (LinearLayout) convertView.findViewById(R.id.state2);
            holder.textDesc2 = (TextView) convertView.findViewById(R.id.text_desc2);
            holder.countText = (TextView) convertView.findViewById(R.id.count);
            holder.timeText = (TextView) convertView.findViewById(R.id.time);
            holder.monthText = (TextView) convertView.findViewById(R.id.month);
            holder.cameraLayout1 = (LinearLayout) convertView.findViewById(R.id.camera_lin);
            holder.cameraLayout2 = (LinearLayout) convertView.findViewById(R.id.camera_lin2);
            holder.camera1 = (ImageView) convertView.findViewById(R.id.camera_img1);
            holder.camera2 = (ImageView) convertView.findViewById(R.id.camera_img2);

            holder.state3Layout = (LinearLayout) convertView.findViewById(R.id.lin_state3);
            holder.shareTitle = (TextView) convertView.findViewById(R.id.text_title3);
            holder.shareDesc = (TextView) convertView.findViewById(R.id.tv_share_desc3);
            holder.shareImage = (XCRoundRectImageView) convertView.findViewById(R.id.iv_share_nongyouquan_image);

            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // A recycled row may still show these sections from another post, so every optional part
        // is hidden first and shown again below only where needed.
        holder.state1Layout.setVisibility(View.GONE);
        holder.state2Layout.setVisibility(View.GONE);
        holder.timeText.setVisibility(View.GONE);
        holder.monthText.setVisibility(View.GONE);
        holder.cameraLayout1.setVisibility(View.GONE);
        holder.cameraLayout2.setVisibility(View.GONE);

        // Show add button.
        if (showAddButton && position == 0) {
            String first = DateUtil2.formatDate(contents.get(0).CreateTime);
            if (!first.contains(DateUtil2.currentDate())) {
                holder.cameraLayout1.setVisibility(View.VISIBLE);
            }
        }

        if (showDateMap.get(position)) {
            holder.timeText.setVisibility(View.VISIBLE);
            // A containment check on the formatted date decides whether the post is from today.
            // Today's header shows the text 今天 and, with the add button on, a camera button qishi
            // square with a bottom margin of ba.
            if (DateUtil2.formatDate(contents.get(position).CreateTime).contains(DateUtil2.currentDate())) {
                if (showAddButton) {
                    holder.cameraLayout2.setVisibility(View.VISIBLE);
                    LayoutParams wl = new LayoutParams((int) activity.getResources().getDimension(R.dimen.qishi),
                            (int) activity.getResources().getDimension(R.dimen.qishi));
                    wl.setMargins(0, 0, 0, (int) activity.getResources().getDimension(R.dimen.ba));
                    holder.cameraLayout2.setLayoutParams(wl);
                }

                holder.timeText.setText("今天");
            } else {
                holder.monthText.setVisibility(View.VISIBLE);
                holder.timeText.setText(DateUtil2.formatDay(contents.get(position).CreateTime));
                holder.monthText.setText(DateUtil2.formatMonth(contents.get(position).CreateTime));
            }
            // Group heads get a top margin of ershisi and other rows get gudieview_heigh, so the
            // space above a post depends on whether it carries a date label.
            LayoutParams wl = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
            wl.setMargins(0, (int) activity.getResources().getDimension(R.dimen.ershisi), 0, 0);
            holder.dongtaiLayout.setLayoutParams(wl);
        } else {
            holder.timeText.setVisibility(View.GONE);
            LayoutParams wl = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
            wl.setMargins(0, (int) activity.getResources().getDimension(R.dimen.gudieview_heigh), 0, 0);
            holder.dongtaiLayout.setLayoutParams(wl);
        }

        // A post with no images uses the text-only layout; otherwise its text goes in the image
        // layout. In both cases the content is Base64-decoded before display.
        if (contents.get(position).Imgs.size() <= 0) {
            holder.state1Layout.setVisibility(View.GONE);
            holder.state2Layout.setVisibility(View.VISIBLE);

            holder.textDesc2.setText(Base64Utils.decodeBase64(contents.get(position).Content));
        } else {
            holder.state1Layout.setVisibility(View.VISIBLE);
            holder.state2Layout.setVisibility(View.GONE);

            holder.textDesc.setText(Base64Utils.decodeBase64(contents.get(position).Content));

            holder.countText.setText("");
            // With more than four images, a count is shown (seven images give 共7张) and only the
            // first four are passed on. Four or fewer are shown in full with the count left blank.
            if (contents.get(position).Imgs.size() > 4) {
                holder.countText.setText("共" + contents.get(position).Imgs.size() + "张");

                List<UserHomeDateBean.Img> imgList = takeFourImages(contents.get(position).Imgs);
                fillImages(holder.frame, holder.singleImage, holder.imageGrid, imgList);
            } else {
                fillImages(holder.frame, holder.singleImage, holder.imageGrid, contents.get(position).Imgs);
            }
        }


        // 农友圈分享动态
        if (contents.get(position).getType().equals("0")) {

            // 普通发表说说
            holder.state3Layout.setVisibility(View.GONE);

        } else if (!(contents.get(position).getShareLogo() == null && contents.get(position).getShareTitle() == null)) {

            // Any type other than "0" shows the share card when a logo or a title is present. The
            // card replaces the text-only layout, so state2 is hidden again here.
            holder.state3Layout.setVisibility(View.VISIBLE);
            holder.state2Layout.setVisibility(View.GONE);
            ImageLoader2.loadDefaultPublishImage(contents.get(position).getShareLogo(), holder.shareImage);

            // A null or empty content hides the card title; otherwise the title shows the decoded
            // content. The description shows the share title as it is, without decoding.
            if (contents.get(position).getContent() == null || contents.get(position).getContent().equals("")) {
                holder.shareTitle.setVisibility(View.GONE);
            } else {
                holder.shareTitle.setVisibility(View.VISIBLE);
                holder.shareTitle.setText(Base64Utils.decodeBase64(contents.get(position).getContent()));
            }

            holder.shareDesc.setText(contents.get(position).getShareTitle());

        } else {

            holder.state3Layout.setVisibility(View.GONE);
        }

        // Listeners are set on every bind, replacing any earlier one, whether or not the camera
        // views are visible.
        bindPublishClick(holder.camera1);
        bindPublishClick(holder.camera2);
        return convertView;
    }

    /*
    为动态发布图片加点击处理
     */
    public void bindPublishClick(ImageView imageView) {
        // Each click opens the publish screen with KEY_FRIENDGROUPPUBLICFROM set to NOTFROMHOME in
        // the extras.
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent fabuIntent = new Intent(activity, FriendGroupPublicActivity.class);
                Bundle bundle = new Bundle();
                bundle.putString("KEY_FRIENDGROUPPUBLICFROM", "NOTFROMHOME");
                fabuIntent.putExtras(bundle);
                activity.startActivity(fabuIntent);
            }
        });
    }

    /**
     * Walks contents in order and marks the first post of each run of equal dates. The reference
     * date starts as today's date, so a first post from today becomes a head through the else
     * branch, while a first post from another day resets the reference. For example, dates today,
     * today, yesterday, yesterday, today give true, false, true, false, true. Entries are written
     * per index and never cleared.
     */
    public void groupByDate() {
        today = DateUtil2.currentDate();
        firstInGroup = true;

        for (int i = 0; i < contents.size(); i++) {
            String time = contents.get(i).CreateTime;

            if (!DateUtil2.formatDate(time).contains(today)) {
                today = DateUtil2.formatDate(time);
                firstInGroup = true;

                if (firstInGroup) {
                    showDateMap.put(i, true);
                    firstInGroup = false;
                } else {
                    showDateMap.put(i, false);
                }
            } else {
                if (firstInGroup) {
                    showDateMap.put(i, true);
                    firstInGroup = false;
                } else {
                    showDateMap.put(i, false);
                }
            }
        }
    }

    /**
     * Copies the first four images into a new list. The input needs at least four, or get throws
     * IndexOutOfBoundsException; getView guarantees this by calling it only when there are more
     * than four.
     */
    public List<UserHomeDateBean.Img> takeFourImages(List<UserHomeDateBean.Img> imgs) {
        List<UserHomeDateBean.Img> returnImgs = new ArrayList<>();

        for (int i = 0; i < 4; i++) {
            returnImgs.add(imgs.get(i));
        }
        return returnImgs;
    }

    /**
     * Chooses the image layout by count. None hides the frame, one uses the single image view, two
     * use a grid qishi wide and sanwe high, and three or four use a qishi-square grid. Each grid
     * thumbnail is sanwe square.
     */
    public void fillImages(FrameLayout frame, ImageView singleImage, FlowLayout grid, List<UserHomeDateBean.Img> imgs) {
        if (imgs.size() == 0) {
            frame.setVisibility(View.GONE);
        } else if (imgs.size() == 1) {
            frame.setVisibility(View.VISIBLE);
            grid.setVisibility(View.GONE);
            singleImage.setVisibility(View.VISIBLE);
            ImageLoader2.loadDefaultPublishImage(imgs.get(0).DynamicThumbnailPortrait, singleImage);
        } else {
            // Grid children are rebuilt on every bind, since a recycled grid may still hold
            // another post's thumbnails.
            grid.removeAllViews();

            if (imgs.size() == 2) {
                grid.setLayoutParams(new FrameLayout.LayoutParams(
                        (int) activity.getResources().getDimension(R.dimen.qishi),
                        (int) activity.getResources().getDimension(R.dimen.sanwe)));
            } else {
                grid.setLayoutParams(new FrameLayout.LayoutParams(
                        (int) activity.getResources().getDimension(R.dimen.qishi),
                        (int) activity.getResources().getDimension(R.dimen.qishi)));
            }
            frame.setVisibility(View.VISIBLE);
            singleImage.setVisibility(View.GONE);
            grid.setVisibility(View.VISIBLE);

            for (int i = 0; i < imgs.size(); i++) {
                ImageView currentImage = new XCRoundRectImageView(activity);
                LayoutParams wl = new LayoutParams(
                        (int) activity.getResources().getDimension(R.dimen.sanwe),
                        (int) activity.getResources().getDimension(R.dimen.sanwe));

                currentImage.setLayoutParams(wl);
                // The placeholder is set first so the thumbnail shows something until the URL load
                // completes.
                currentImage.setImageResource(R.drawable.nyq_home_publish_picture);
                ImageLoader2.loadUrlImage(imgs.get(i).DynamicThumbnailPortrait, currentImage);

                grid.addView(currentImage);
            }
        }
    }

    /**
     * Caches the child views of one timeline row. camera1 belongs to the standalone entry and
     * camera2 to today's date header.
     */
    static class ViewHolder {
        ImageView camera1;
        ImageView camera2;
        ImageView singleImage;

        FrameLayout frame;
        FlowLayout imageGrid;

        LinearLayout cameraLayout1;
        LinearLayout cameraLayout2;
        LinearLayout dongtaiLayout;
        LinearLayout state1Layout;
        LinearLayout state2Layout;
        LinearLayout state3Layout;

        TextView textDesc;
        TextView textDesc2;
        TextView shareDesc;
        TextView shareTitle;
        TextView countText;
        TextView timeText;
        TextView monthText;

        XCRoundRectImageView shareImage;
    }
}
