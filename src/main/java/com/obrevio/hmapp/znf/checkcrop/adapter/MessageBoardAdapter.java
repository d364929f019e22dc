/*
 * Lays out a chat-style message board in which every row contains both a left and a right bubble,
 * and getView keeps only one of them for each non-null message. A message whose member ID equals
 * the stored HMMemberId preference goes on the right and any other goes on the left. On the chosen
 * side either the text or the content image is shown, and the sender's portrait is picked by
 * member type. Because rows are recycled, getView first calls showAllViews to undo earlier hiding,
 * then the hide helpers remove what this message does not use. Tapping a content image opens
 * ImagePagerActivity with that message's image.
 */
package com.obrevio.hmapp.znf.checkcrop.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.obrevio.hmapp.R;
import com.obrevio.hmapp.znf.activity.ImagePagerActivity;
import com.obrevio.hmapp.znf.checkcrop.entity.MessageBoardBean;
import com.obrevio.hmapp.znf.util.AppSettings;
import com.obrevio.hmapp.znf.util.ImageLoader2;

import java.util.ArrayList;

/**
 * 留言板列表的适配器：文字或图片留言
 *
 */

public class MessageBoardAdapter extends BaseAdapter {

    private ArrayList<MessageBoardBean> messages;
    private Context context;
    private LayoutInflater inflater;

    public MessageBoardAdapter(Context context, ArrayList<MessageBoardBean> messages) {
        this.context = context;
        this.messages = messages;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return messages.size();
    }

    @Override
    public Object getItem(int position) {
        return messages.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        MessageBoardBean bean = messages.get(position);
        MessageBoardViewHolder messageBoardViewHolder;
        if (convertView == null) {
            messageBoardViewHolder = new MessageBoardViewHolder();
            convertView = inflater.inflate(R.layout.adapter_checkcrop_messageboard, null);
            messageBoardViewHolder.leftLayout = (LinearLayout) convertView.findViewById(R.id.ll_checkcrop_message_left);
            messageBoardViewHolder.leftImage = (ImageView) convertView.findViewById(R.id.iv_checkcrop_message_left);
            messageBoardViewHolder.leftText = (TextView) convertView.findViewById(R.id.tv_checkcrop_message_leftcontent);
            messageBoardViewHolder.leftContentImage = (ImageView) convertView.findViewById(R.id.iv_checkcrop_message_leftcontent);
            messageBoardViewHolder.rightLayout = (RelativeLayout) convertView.findViewById(R.id.rl_checkcrop_message_right);
            messageBoardViewHolder.rightImage = (ImageView) convertView.findViewById(R.id.iv_checkcrop_message_right);
            messageBoardViewHolder.rightText = (TextView) convertView.findViewById(R.id.tv_checkcrop_message_rightcontent);
            messageBoardViewHolder.rightContentImage = (ImageView) convertView.findViewById(R.id.iv_checkcrop_message_rightcontent);
            convertView.setTag(messageBoardViewHolder);
        } else {
            messageBoardViewHolder = (MessageBoardViewHolder) convertView.getTag();
        }
        // This must run before the hide calls below, because those only set GONE and never restore
        // VISIBLE.
        showAllViews(messageBoardViewHolder);
        // The ID is read on every bind, and String.valueOf turns whatever the preference returns
        // into text. The default makes a missing ID the empty string, which equals only an empty
        // member ID.
        String userID = String.valueOf(AppSettings.getInstance().getPreference("HMMemberId", ""));
        if (bean != null) {
            // A null member ID on the bean fails equals, so that message goes to the left side.
            if (userID.equals(bean.getMemberID())) {    //发送者ID与当前用户ID一致，右侧对话框显示
                hideLeftBubble(messageBoardViewHolder);
                loadPortrait(bean, bean.getMemberTypeCode(), messageBoardViewHolder.rightImage);
                // For an image message both text views are hidden, and the thumbnail comes from
                // getImagePath rather than from the talk content.
                if (bean.isImage()) { //content是图片地址,右侧图片显示
                    hideTexts(messageBoardViewHolder);
                    ImageLoader2.loadThumbnailImage(bean.getImagePath(), R.drawable.nyq_home_publish_picture, messageBoardViewHolder.rightContentImage);
                } else {//content是文字,右侧文字显示
                    hideContentImages(messageBoardViewHolder);
                    // A null talk content becomes the empty string; any other value is turned into
                    // text by String.valueOf.
                    messageBoardViewHolder.rightText.setText(nullToEmpty(bean.getTalkContent() == null ? null : String.valueOf(bean.getTalkContent())));
                }
            } else {
                // Messages from anyone else repeat the right-side steps on the left bubble.
                hideRightBubble(messageBoardViewHolder);
                loadPortrait(bean, bean.getMemberTypeCode(), messageBoardViewHolder.leftImage);
                if (bean.isImage()) { //content是图片地址,left图片显示
                    hideTexts(messageBoardViewHolder);
                    ImageLoader2.loadThumbnailImage(bean.getImagePath(), R.drawable.nyq_home_publish_picture, messageBoardViewHolder.leftContentImage);
                } else {//左侧文字显示
                    hideContentImages(messageBoardViewHolder);
                    messageBoardViewHolder.leftText.setText(nullToEmpty(bean.getTalkContent() == null ? null : String.valueOf(bean.getTalkContent())));
                }
            }
        }

        // This final copy lets the click listeners below read this row's image path when the image
        // is tapped later.
        final MessageBoardBean message = messages.get(position);

        // Listeners are attached to both content images on every bind, replacing those left by the
        // row's earlier message. Only the visible image can be tapped, since GONE views receive no
        // touches.
        messageBoardViewHolder.rightContentImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ArrayList<String> imageUrls = new ArrayList<String>();
                imageUrls.add(message.getImagePath());
                // The tapped view's measured width and height are passed on as the image size,
                // together with a one-entry URL list and this row's position.
                ImagePagerActivity.ImageSize imageSize = new ImagePagerActivity.ImageSize(v.getMeasuredWidth(), v.getMeasuredHeight());
                ImagePagerActivity.startImagePagerActivity(context, imageUrls, position, imageSize);
            }
        });
        messageBoardViewHolder.leftContentImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ArrayList<String> imageUrls = new ArrayList<String>();
                imageUrls.add(message.getImagePath());
                ImagePagerActivity.ImageSize imageSize = new ImagePagerActivity.ImageSize(v.getMeasuredWidth(), v.getMeasuredHeight());
                ImagePagerActivity.startImagePagerActivity(context, imageUrls, position, imageSize);
            }
        });
        return convertView;
    }

    /**
     * Undoes every visibility change made by an earlier bind of a recycled row.
     * setImageResource(0) clears the old content pictures so they do not show while a new
     * thumbnail is requested.
     */
    private void showAllViews(MessageBoardViewHolder messageBoardViewHolder) {
        messageBoardViewHolder.leftLayout.setVisibility(View.VISIBLE);
        messageBoardViewHolder.leftImage.setVisibility(View.VISIBLE);
        messageBoardViewHolder.leftText.setVisibility(View.VISIBLE);
        messageBoardViewHolder.leftContentImage.setVisibility(View.VISIBLE);
        messageBoardViewHolder.rightLayout.setVisibility(View.VISIBLE);
        messageBoardViewHolder.rightImage.setVisibility(View.VISIBLE);
        messageBoardViewHolder.rightText.setVisibility(View.VISIBLE);
        messageBoardViewHolder.rightContentImage.setVisibility(View.VISIBLE);
        messageBoardViewHolder.leftContentImage.setImageResource(0);
        messageBoardViewHolder.rightContentImage.setImageResource(0);
    }

    /**
     * Chooses the portrait URL that matches the member type. Dealer, Farmer and User each have
     * their own getter, and any other code uses the expert portrait. All four share
     * pic_facilitator as the placeholder. A null memberTypeCode throws at the first equals.
     */
    private void loadPortrait(MessageBoardBean bean, String memberTypeCode, ImageView image) {
        if (memberTypeCode.equals("Dealer")) {
            ImageLoader2.loadImageWithSize(bean.getMemberDealerPortrait(), R.mipmap.pic_facilitator, image);
        } else if (memberTypeCode.equals("Farmer")) {
            ImageLoader2.loadImageWithSize(bean.getMemberFarmerPortrait(), R.mipmap.pic_facilitator, image);
        } else if (memberTypeCode.equals("User")) {
            ImageLoader2.loadImageWithSize(bean.getMemberUserPortrait(), R.mipmap.pic_facilitator, image);
        } else { //专家
            ImageLoader2.loadImageWithSize(bean.getMemberExpertPortrait(), R.mipmap.pic_facilitator, image);
        }
    }

    /**
     * Hides the whole left bubble; it is used when the current user sent the message.
     */
    private void hideLeftBubble(MessageBoardViewHolder messageBoardViewHolder) {
        messageBoardViewHolder.leftLayout.setVisibility(View.GONE);
        messageBoardViewHolder.leftImage.setVisibility(View.GONE);
        messageBoardViewHolder.leftText.setVisibility(View.GONE);
        messageBoardViewHolder.leftContentImage.setVisibility(View.GONE);
    }

    private void hideRightBubble(MessageBoardViewHolder messageBoardViewHolder) {
        messageBoardViewHolder.rightLayout.setVisibility(View.GONE);
        messageBoardViewHolder.rightImage.setVisibility(View.GONE);
        messageBoardViewHolder.rightText.setVisibility(View.GONE);
        messageBoardViewHolder.rightContentImage.setVisibility(View.GONE);
    }

    /**
     * Hides both text views. The side not in use is already hidden by the bubble helpers, so this
     * helper needs no side argument.
     */
    private void hideTexts(MessageBoardViewHolder messageBoardViewHolder) {
        messageBoardViewHolder.leftText.setVisibility(View.GONE);
        messageBoardViewHolder.rightText.setVisibility(View.GONE);
    }

    private void hideContentImages(MessageBoardViewHolder messageBoardViewHolder) {
        messageBoardViewHolder.leftContentImage.setVisibility(View.GONE);
        messageBoardViewHolder.rightContentImage.setVisibility(View.GONE);
    }

    /**
     * Keeps null out of setText.
     */
    private String nullToEmpty(String orig) {
        return (orig == null) ? "" : orig;
    }

    /**
     * Caches the eight child views found once per inflated row, so later binds skip findViewById.
     */
    class MessageBoardViewHolder {
        private LinearLayout leftLayout;
        private ImageView leftImage, leftContentImage;
        private TextView leftText;
        private RelativeLayout rightLayout;
        private ImageView rightImage, rightContentImage;
        private TextView rightText;

    }
}
