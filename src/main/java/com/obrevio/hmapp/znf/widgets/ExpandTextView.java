/*
 * Collapsible text block that inflates a content TextView and a toggle label, clips the content to
 * maxLines once it has been laid out, and switches between the two toggle labels on tap. maxLines
 * comes from the ExpandTextView styleable attribute, or defaults to 6. setText replaces the
 * content and schedules the line check. The toggle then either expands to unlimited lines or
 * collapses back and notifies the RecyclePositionListener registered through
 * setRecyclePositionListener.
 */
package com.obrevio.hmapp.znf.widgets;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.obrevio.hmapp.R;
import com.obrevio.hmapp.znf.text.SpanTouchMovementMethod;

public class ExpandTextView extends LinearLayout{
    private TextView contentView;
    private TextView expandView;
    private int maxLines;

    private RecyclePositionListener recyclePositionListener;

    public static final int defaultMaxLines = 6;

    public ExpandTextView(final Context context) {
        super(context);
        maxLines = defaultMaxLines;
        initView();
    }

    public ExpandTextView(final Context context, final AttributeSet attrs) {
        super(context, attrs);
        readAttributes(attrs);
        initView();
    }

    public ExpandTextView(final Context context, final AttributeSet attrs,
                          final int defStyle) {
        super(context, attrs, defStyle);
        readAttributes(attrs);
        initView();
    }

    private void initView(){
        this.setOrientation(VERTICAL);
        LayoutInflater.from(getContext()).inflate(
                R.layout.layout_magic_text, this);
        this.contentView = (TextView) findViewById(R.id.contentText);
        this.expandView = (TextView) findViewById(R.id.textPlus);
        expandView.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                // The label text holds the state: 全文 means the content is collapsed, so a tap
                // expands it to unlimited lines, and any other label collapses it back to
                // maxLines.
                if("全文".equals(expandView.getText().toString().trim())){
                    contentView.setMaxLines(Integer.MAX_VALUE);
                    expandView.setText("收起");
                }else{
                    contentView.setMaxLines(maxLines);
                    expandView.setText("全文");
                    // Only the collapse branch calls the listener, and it does so after the
                    // content has been limited to maxLines again.
                    recyclePositionListener.onRecycle();
                }
            }
        });
    }

    public void setRecyclePositionListener(RecyclePositionListener recyclePositionListener){
        this.recyclePositionListener = recyclePositionListener;
    }

    /**
     * Index 0 of R.styleable.ExpandTextView is the collapsed line limit, which defaults to 6 when
     * the attribute is absent. The one-argument constructor skips this and uses the default.
     */
    private void readAttributes(final AttributeSet attrs) {
        final TypedArray a = getContext().getTheme().obtainStyledAttributes(
                attrs, R.styleable.ExpandTextView, 0, 0);

        try {
            maxLines = a.getInt(0, defaultMaxLines);
        } finally {
            a.recycle();
        }
    }

    public void setText(CharSequence charSequence){
        contentView.setText(charSequence);
        // Posting defers the check until the TextView has laid out the new text, because
        // getLineCount reflects that text only after layout.
        contentView.post(new Runnable() {
            @Override
            public void run() {
                int lineCount = contentView.getLineCount();
                // Example with maxLines 6: 8 lines are clipped to 6 and the toggle shows 全文. With
                // 6 lines or fewer the toggle is hidden and the current max-line setting is left
                // as it is.
                if(lineCount > maxLines){
                    contentView.setMaxLines(maxLines);
                    expandView.setVisibility(View.VISIBLE);
                    expandView.setText("全文");

                }else{
                    expandView.setVisibility(View.GONE);
                }
            }
        });
        //这里注意，如果不使用自定义的 SpanTouchMovementMethod，
        // 我们也可以直接用setMovementMethod(LinkMovementMethod.getInstance())来设置点击
        // 如果只设置 setOnTouchListener 的话是没法响应点击事件的，
        // 而 ClickableSpan 是通过 onTouchEvent-> LinkMovementMethod 里面的 onTouchEvent -> ClickableSpan.onClick())
        contentView.setMovementMethod(
                new SpanTouchMovementMethod(getResources().getColor(R.color.default_clickable_color)));
    }

    public interface RecyclePositionListener{
        void onRecycle();
    }
}
