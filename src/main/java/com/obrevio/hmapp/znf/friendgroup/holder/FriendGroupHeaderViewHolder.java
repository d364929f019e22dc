/*
 * Holds the friend-group header's background image, avatar and signature text, looked up once by
 * id when the holder is created.
 */
package com.obrevio.hmapp.znf.friendgroup.holder;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.obrevio.hmapp.R;

/**
 * 好友圈顶部信息的viewHolder
 */
public class FriendGroupHeaderViewHolder extends RecyclerView.ViewHolder {

    public ImageView headBgImage;
    public ImageView headAvatarImage;
    public TextView headSignatureText;

    public FriendGroupHeaderViewHolder(View itemView) {
        super(itemView);
        // findViewById returns null for any id missing from the header layout, so callers must use
        // a layout that contains all three.
        headBgImage = itemView.findViewById(R.id.iv_friendgroup_headbg);
        headAvatarImage = itemView.findViewById(R.id.iv_friendgroup_headavatar);
        headSignatureText = itemView.findViewById(R.id.tv_friendgroup_headgexing);
    }
}
