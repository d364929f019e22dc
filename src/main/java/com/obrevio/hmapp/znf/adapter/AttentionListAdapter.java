/*
 * Fills a list with posts from followed members. Each row shows the poster's name, role text,
 * creation time, content, an avatar and up to two post images. getView inflates a row layout once
 * per recycled view and caches its child views in an AttentionHolder stored as the view's tag. It
 * then rebinds every shown field from the AttentionList at that position. The list given to the
 * constructor is kept as the same object, so later changes by the caller appear once the list view
 * refreshes.
 */
package com.obrevio.hmapp.znf.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.obrevio.hmapp.R;
import com.obrevio.hmapp.znf.entity.AttentionList;
import com.obrevio.hmapp.znf.entity.ImageList;
import com.obrevio.hmapp.znf.util.ImageLoader2;

import java.util.List;

/**
 * @des消息中心关注列表页面信息适配器
 */
public class AttentionListAdapter extends BaseAdapter{

    /**
     * Rows to show; may be null, which getCount treats as an empty list.
     */
    private List<AttentionList> attentions;
    private final LayoutInflater inflater;
    private Context context;

    public AttentionListAdapter(Context context, List<AttentionList> attentions) {
        this.context = context;
        this.attentions = attentions;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return attentions == null ? 0 : attentions.size();
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        AttentionHolder holder = null;
        // A null convertView means no recycled row is available, so the layout is inflated and its
        // child views are looked up once. A recycled row reuses the holder from its tag instead.
        if (convertView == null) {
        	holder = new AttentionHolder();
            convertView = inflater.inflate(R.layout.recycler_attention_item, null);
            holder.name = (TextView) convertView.findViewById(R.id.tv_attention_name);
            holder.role = (TextView) convertView.findViewById(R.id.tv_attention_role);
            holder.content = (TextView) convertView.findViewById(R.id.tv_attention_content);
            holder.date = (TextView) convertView.findViewById(R.id.tv_attention_date);
            holder.time = (TextView) convertView.findViewById(R.id.tv_attention_time);
            
            holder.avatar = (ImageView) convertView.findViewById(R.id.iv_attentionPhoto);
            holder.image1 = (ImageView) convertView.findViewById(R.id.iv_attention_iv1);
            holder.image2 = (ImageView) convertView.findViewById(R.id.iv_attention_iv2);
            holder.closeButton = (TextView) convertView.findViewById(R.id.btn_attention_closeAttention);
            convertView.setTag(holder);
        }else{
        	holder = (AttentionHolder) convertView.getTag();
        }
        
        // 头像、姓名、角色、时间获取
        AttentionList attentionList = attentions.get(position);
        // Every text field is set on each call, because a recycled row still shows the previous
        // item's text until it is overwritten.
        holder.name.setText(attentionList.getName());
        holder.time.setText(attentionList.getCreateTime());
        holder.role.setText(attentionList.getMemberTypeName());
        	
        // 内容
        holder.content.setText(attentionList.getContent());

        ImageLoader2.loadMemberTypeImage(attentionList.getThumbnailPortrait(), holder.avatar);
        //图片
        List<ImageList> imageList= attentionList.getImageList();
        // Only the first two images are shown. A null or missing entry shows ic_album, and a null
        // list puts ic_album in both slots.
        if(imageList != null) {
            // Each image slot is set in every branch, including the fallback icon, so a recycled
            // row never keeps an image from an earlier item. For example, a list with one image
            // loads slot 1 from its URL and resets slot 2 to ic_album.
            if (imageList.size() > 0) {
                if (imageList.get(0) != null) {
                    imageList.get(0).getImageUrl();
                    ImageLoader2.loadUrlImage(imageList.get(0).getImageUrl(), holder.image1);
                }else{
                    holder.image1.setImageResource(R.mipmap.ic_album);
                }
            }else{
                holder.image1.setImageResource(R.mipmap.ic_album);
            }
            if (imageList.size() > 1) {
                if (imageList.get(1) != null) {
                    ImageLoader2.loadUrlImage(imageList.get(1).getImageUrl(), holder.image2);
                }else{
                    holder.image2.setImageResource(R.mipmap.ic_album);
                }
            }else{
                holder.image2.setImageResource(R.mipmap.ic_album);
            }
        }else{
            holder.image1.setImageResource(R.mipmap.ic_album);
            holder.image2.setImageResource(R.mipmap.ic_album);
        }


        return convertView;
    }

    /**
     * Caches a row's child views so findViewById runs only once per inflated row.
     */
    private class AttentionHolder {
    	TextView name;
        TextView role;
        TextView content;
        TextView time;
        TextView date;
        ImageView avatar;
        ImageView image1;
        ImageView image2;
        TextView closeButton;
    }
    
    
}
