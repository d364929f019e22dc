/*
 * Builds a list header for a user album page from a UserHomePageBean. BaseBinder.bindData calls
 * bindView, which inflates the header layout, looks up its views, adds the header to the ListView
 * and fills it from the bean's result. The view fields are assigned only in bindView.
 * setBackgroundImage and the three click-listener setters therefore need a successful bindData
 * with non-null data first.
 */
package com.obrevio.hmapp.znf.view;

import android.app.Activity;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.obrevio.hmapp.R;
import com.obrevio.hmapp.znf.entity.UserHomePageBean;
import com.obrevio.hmapp.znf.util.ImageLoader2;

import java.io.IOException;

public class AlbumHeaderHolder extends BaseBinder<UserHomePageBean> {

    public ImageView bgImage;
    private ImageView headImage;
    private TextView nameText;
    private TextView titleText;

    private RelativeLayout relativeLayout;
    public View headerView;

    public AlbumHeaderHolder(Activity activity) {
        super(activity);
    }

    @Override
    protected void bindView(UserHomePageBean bean, ListView listView) {
        // Inflated against listView only for layout parameters and not attached here;
        // addHeaderView below does the attaching.
        headerView = inflater.inflate(R.layout.layout_album_header, listView, false);

        bgImage = (ImageView) headerView.findViewById(R.id.bg_layout);
        headImage = (ImageView) headerView.findViewById(R.id.head_img);
        nameText = (TextView) headerView.findViewById(R.id.username);
        titleText = (TextView) headerView.findViewById(R.id.user_title);
        relativeLayout = (RelativeLayout) headerView.findViewById(R.id.relative);

        listView.addHeaderView(headerView);

        try {
            bindHeader(bean);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Replaces whatever bgImage shows, including the bean's background URL image, with one decoded
     * from the given bytes, without a placeholder.
     */
    public void setBackgroundImage(byte[] imageByte) {
        ImageLoader2.loadByteImageNoPlaceholder(imageByte, bgImage);
    }

    private void bindHeader(UserHomePageBean bean) throws IOException {
        // Picks the fallback avatar from the identity code. "Dealer", "User", "Farmer" and
        // "Expert" each get their own icon, and any other code keeps the default one. For example,
        // "Farmer" fails the first if and the "User" test, then lands on the farmer icon.
        int defRes = R.mipmap.ic_register_select_default;
        if (bean.result.IdentityCode.equals("Dealer")) {
            defRes = R.mipmap.ic_register_select_dealer;
        }
        if (bean.result.IdentityCode.equals("User")) {
            defRes = R.mipmap.ic_register_select_user;
        } else if (bean.result.IdentityCode.equals("Farmer")) {
            defRes = R.mipmap.ic_register_select_farmer;
        } else if (bean.result.IdentityCode.equals("Expert")) {
            defRes = R.mipmap.ic_register_select_expert;
        }

        ImageLoader2.loadUrlImage(bean.result.BackgroundMap, bgImage);
        // The portrait loads from its URL, with the identity icon chosen above as its fallback.
        ImageLoader2.loadCircleImage(bean.result.MemberThumbnailPortrait, defRes, headImage);

        nameText.setText(bean.result.MemberName);
        titleText.setText(bean.result.MemberAutograph);
    }

    public interface OnHeaderClickListener {
        public void onClick2();
    }

    public void setHeadClickListener(final OnHeaderClickListener listener) {
        headImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onClick2();
            }
        });
    }

    public void setBackgroundClickListener(final OnHeaderClickListener listener) {
        bgImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onClick2();
            }
        });
    }

    /**
     * Sets the same bgImage listener as setBackgroundClickListener, so whichever of the two is
     * called last decides what a tap on the background does.
     */
    public void setImageClickListener(final OnHeaderClickListener listener) {
        bgImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onClick2();
            }
        });
    }
}
