/*
 * Image grid for a list of URLs. One URL is shown as a single image scaled inside a height cap,
 * four as a 2x2 grid, and any other count as rows of three square cells. Cell sizes depend on a
 * width that onMeasure takes and stores in a static field. A setList call made before that width
 * is known adds only an empty view, and onMeasure then replays setList with the stored URLs to
 * build the real rows. Each image is loaded with Glide, and taps are forwarded with the image's
 * list position.
 */
package com.obrevio.hmapp.znf.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.obrevio.hmapp.R;
import com.obrevio.hmapp.znf.util.DensityUtil2;

import java.util.List;

/**
 * 多张图片view，对图片显示的控制
 * 如果是四张,则会按照2X2的方格显示
 */
public class MultiImageView extends LinearLayout {

    private static final int MAX_WIDTH = 3;

    private int imageSize = 0;
    /**
     * 3dp converted to pixels. Field initializers run after the LinearLayout constructor, so
     * getContext() is already set here.
     */
    private int imageSpacing = DensityUtil2.dpToPx(getContext(), 3.0F);
    private int maxImageHeight;

    private LayoutParams rowParams;
    private LayoutParams singleImageParams;
    private LayoutParams imageParams;
    private LayoutParams spacedImageParams;

    private List<String> imageUrls;

    /**
     * Static, so it is shared by all instances; onMeasure writes it only while it is still 0.
     */
    public static int measuredWidth = 0;
    private int columnCount = MAX_WIDTH;

    private ImageItemClickListener onItemClickListener;

    public MultiImageView(Context context) {
        super(context);
    }

    public MultiImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public interface ImageItemClickListener{
        void onItemClick(View view, int position);
    }

    public void setOnItemClickListener(ImageItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public void setList(List<String> lists) throws IllegalArgumentException {
        if (lists == null) {
            throw new IllegalArgumentException("imageList is null...");
        }
        imageUrls = lists;

        if (measuredWidth > 0) {
            // Example: measuredWidth 900 and imageSpacing 9 give imageSize (900 - 18) / 3 = 294
            // and maxImageHeight 600. The cell size is always based on three columns, the 2x2
            // layout included.
            imageSize = (measuredWidth - imageSpacing * (MAX_WIDTH - 1)) / MAX_WIDTH;
            maxImageHeight = 2 * measuredWidth / 3;
            initLayoutParams();
        }
        addImageViews();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Only the first positive width is taken. After that this check is false for every
        // instance, and measuring no longer rebuilds the grid.
        if (measuredWidth == 0) {
            int width = measureSize(widthMeasureSpec);
            if (width > 0) {
                measuredWidth = width;
                if (imageUrls != null && imageUrls.size() > 0) {
                    setList(imageUrls);
                }
            }
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    private int measureSize(int measureSpec) {
        int result = 0;
        int specMode = MeasureSpec.getMode(measureSpec);
        int specSize = MeasureSpec.getSize(measureSpec);
        if (specMode == MeasureSpec.EXACTLY) {
            result = specSize;
        } else if (specMode == MeasureSpec.AT_MOST) {
            result = specSize;
        }
        return result;
    }

    private void initLayoutParams() {
        singleImageParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        imageParams = new LayoutParams(imageSize, imageSize);
        spacedImageParams = new LayoutParams(imageSize, imageSize);
        spacedImageParams.setMargins(imageSpacing, 0, 0, 0);
        rowParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
    }

    private void addImageViews() {
        setOrientation(VERTICAL);
        removeAllViews();

        // Without a known width the cell params have not been built, so an empty View holds the
        // place until onMeasure supplies the width.
        if (measuredWidth == 0) {
            addView(new View(getContext()));
            return;
        }
        if (imageUrls == null || imageUrls.size() == 0) {
            return;
        }

        if (imageUrls.size() == 1) {
            addView(createImageView(0, false));
        } else {

            int imageCount = imageUrls.size();
            //图片为4张的时候显示成2X2的表格，特殊处理；其他的还是3列
            if (imageCount != 4) {
                columnCount = MAX_WIDTH;
            } else {
                columnCount = 2;
            }
            // Ceiling division: 5 images in 3 columns give 1 + 1 = 2 rows, and 4 images in 2
            // columns give 2 rows.
            int rowCount = imageCount / columnCount + (imageCount % columnCount > 0 ? 1 : 0);

            for (int i = 0; i < rowCount; i++) {

                LinearLayout rowLayout = new LinearLayout(getContext());
                rowLayout.setOrientation(LinearLayout.HORIZONTAL);
                rowLayout.setLayoutParams(rowParams);
                if (i != 0) {
                    rowLayout.setPadding(0, imageSpacing, 0, 0);
                }

                // Full rows take columnCount cells; only a partial last row takes the remainder,
                // so 5 images fill rows of 3 and 2.
                int columnCountTem = columnCount;
                if (imageCount % columnCount == 0) {
                    columnCountTem = columnCount;
                } else if (i == rowCount - 1) {
                    columnCountTem = imageCount % columnCount;
                }
                addView(rowLayout);

                // First list position in this row; with three columns, row 1 starts at position 3.
                int columnCountTem2 = i * columnCount;
                for (int j = 0; j < columnCountTem; j++) {
                    rowLayout.addView(createImageView(j + columnCountTem2, true));
                }
            }
        }
    }

    private ImageView createImageView(int position, boolean multiImages) {
        final String url = imageUrls.get(position);

        ImageView imageView = new ColorFilterImageView(getContext());
        LayoutParams params;
        if (multiImages) {
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            // The first cell in each row gets no left margin and the others get imageSpacing, so
            // gaps appear only between cells.
            if (position % columnCount == 0) {
                params = imageParams;
            } else {
                params = spacedImageParams;
            }
        } else {
            imageView.setAdjustViewBounds(true);
            imageView.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
            imageView.setMaxHeight(maxImageHeight);
            params = singleImageParams;
        }
        imageView.setLayoutParams(params);
        // The view id is the URL's hash, so the same URL shown twice gives equal ids.
        imageView.setId(url.hashCode());
        imageView.setOnClickListener( new ImageClickListener(position));

        Glide.with(getContext()).load(url)
                .placeholder(R.drawable.nyq_home_publish_picture)
                .error(R.drawable.nyq_home_publish_picture)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .into(imageView);

        return imageView;
    }

    /**
     * 图片点击事件
     */
    private class ImageClickListener implements OnClickListener{

        private int position;

        public ImageClickListener(int position) {
            this.position = position;
        }

        @Override
        public void onClick(View v) {
            if (onItemClickListener != null) {
                onItemClickListener.onItemClick(v, position);
            }
        }
    }

}
