/*
 * Binds followed posts to rows showing the name, creation time, member type, content, a round
 * avatar and two image slots. Missing images fall back to an album placeholder icon. Rows are
 * reused through a tag-stored ViewHolder, and every image slot is assigned on each bind.
 */
package com.obrevio.hmapp.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.obrevio.hmapp.R;
import com.obrevio.hmapp.entity.AttentionList;
import com.obrevio.hmapp.entity.ImageList;
import com.obrevio.hmapp.utils.ImageLoaderUtil;

import java.util.List;

public class MyAttentionAdatper extends BaseAdapter {
    private List<AttentionList> data;
    private Context context;
    /**
     * Created once from the context in the constructor and reused for every row inflation.
     */
    private final LayoutInflater layoutInflater;


    public MyAttentionAdatper(Context context,List<AttentionList> data) {
        this.context = context;
        this.data = data;
        layoutInflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        // A null list shows as an empty list instead of throwing.
        return data == null ? 0 : data.size();
    }

    @Override
    public Object getItem(int position) {
        // getItem returns null and getItemId returns 0 for every position, so callers must read
        // entries from the list they passed in.
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder ;
        if(convertView == null){
            viewHolder = new ViewHolder();
            convertView = layoutInflater.inflate(R.layout.recycler_attention_item,null);
            viewHolder.tvName = (TextView)convertView.findViewById(R.id.tv_attention_name);
            viewHolder.tvRole = (TextView) convertView.findViewById(R.id.tv_attention_role);
            viewHolder.tvContent = (TextView)convertView.findViewById(R.id.tv_attention_content);
            viewHolder.tvDate = (TextView)convertView.findViewById(R.id.tv_attention_date);
            viewHolder.tvTime = (TextView)convertView.findViewById(R.id.tv_attention_time);
            viewHolder.ivUserPhoto = (ImageView)convertView.findViewById(R.id.iv_attentionPhoto);
            viewHolder.ivAttention1 = (ImageView)convertView.findViewById(R.id.iv_attention_iv1);
            viewHolder.ivAttention2 = (ImageView)convertView.findViewById(R.id.iv_attention_iv2);
            viewHolder.btnCloseAttention = (TextView)convertView.findViewById(R.id.btn_attention_closeAttention);
            convertView.setTag(viewHolder);
        }else{
            viewHolder = (ViewHolder) convertView.getTag();
        }
        AttentionList attentionInfo = data.get(position);
        viewHolder.tvName.setText(attentionInfo.getName());
        // The raw creation time string goes into tvTime with no formatting.
        viewHolder.tvTime.setText(attentionInfo.getCreateTime());
        viewHolder.tvRole.setText(attentionInfo.getMemberTypeName());
        viewHolder.tvContent.setText(attentionInfo.getContent());
        ImageLoaderUtil.displayCirleImg(attentionInfo.getThumbnailPortrait(),viewHolder.ivUserPhoto);
        List<ImageList> imgList = attentionInfo.getImageList();
        // Every branch below sets both image views, which clears images left behind by a recycled
        // row; a null list gives two placeholders.
        if(imgList != null){
            // When the list is shorter than two, a slot without an entry shows the placeholder.
            if(imgList.size()>0){
                // A null entry also gets the placeholder; for example, a list of [null, image]
                // shows the placeholder in slot one and loads the image into slot two.
                if(imgList.get(0)!=null){
                    imgList.get(0).getImageUrl();
                    ImageLoaderUtil.displayNormalImg(imgList.get(0).getImageUrl(),viewHolder.ivAttention1);
                }else{
                    viewHolder.ivAttention1.setImageResource(R.mipmap.ic_album);
                }
            }else{
                viewHolder.ivAttention1.setImageResource(R.mipmap.ic_album);
            }
            // Only indexes 0 and 1 are read, so entries after the second are not shown.
            if(imgList.size()>1){
                if(imgList.get(1)!=null){
                    ImageLoaderUtil.displayNormalImg(imgList.get(1).getImageUrl(),viewHolder.ivAttention2);
                }else{
                    viewHolder.ivAttention2.setImageResource(R.mipmap.ic_album);
                }
            }else{
                viewHolder.ivAttention2.setImageResource(R.mipmap.ic_album);
            }
        }else{
            viewHolder.ivAttention1.setImageResource(R.mipmap.ic_album);
            viewHolder.ivAttention2.setImageResource(R.mipmap.ic_album);
        }


        return convertView;
    }
    /**
     * tvDate and btnCloseAttention are looked up during inflation, but getView sets neither.
     */
    private class ViewHolder {
        TextView tvName;
        TextView tvRole;
        TextView tvContent;
        TextView tvDate;
        TextView tvTime;
        ImageView ivUserPhoto;
        ImageView ivAttention1;
        ImageView ivAttention2;
        TextView btnCloseAttention;
    }
}
