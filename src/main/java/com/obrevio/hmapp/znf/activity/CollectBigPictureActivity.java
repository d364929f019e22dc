/*
 * Displays one image full-screen and closes on tap. The "isloadimg" extra picks the source.
 * "create" loads the "filename" extra as a local file with Glide. "detail" passes it to
 * ImageLoader2 with a placeholder drawable. Any other value, or none, leaves the view empty.
 */
package com.obrevio.hmapp.znf.activity;

import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.obrevio.hmapp.R;
import com.obrevio.hmapp.znf.BaseFragmentActivity;
import com.obrevio.hmapp.znf.util.ImageLoader2;

import java.io.File;

import org.xutils.view.annotation.ViewInject;

/**
 * 收藏发布图片大图
 */
public class CollectBigPictureActivity extends BaseFragmentActivity {
    @ViewInject(value = R.id.image_collect_big)
    private ImageView bigImage;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_collect_big_picture;
    }

    @Override
    protected void onFirstResume() {
        String isLoadImg = getIntent().getStringExtra("isloadimg");
        String imagepath = getIntent().getStringExtra("filename");

        // A missing mode skips loading, but the tap-to-close listener below is still attached.
        if (isLoadImg != null) {
            if (isLoadImg.equals("create")) {
                File file = new File(imagepath);
                Glide.with(this).load(file).crossFade().placeholder(0).error(0).into(bigImage);
            } else if (isLoadImg.equals("detail")) {
                ImageLoader2.loadImageWithSize(imagepath,
                        R.drawable.nyq_home_publish_picture, bigImage);
            }
        }
        // Tapping the image finishes the activity and returns to the caller.
        bigImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }
}
