/*
 * Lists message-center notices. Each notice is a map with a "name" and a "state" code, and the
 * code picks the sentence shown after the name. getView binds a recycled row through MessageHolder
 * and, in edit mode, shows a check image whose state is read from the static
 * MessageCenterActivity.selectedPositions. updateItemCheck lets the activity change the check
 * image of one visible row without rebuilding the whole list.
 */
package com.obrevio.hmapp.znf.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.obrevio.hmapp.R;
import com.obrevio.hmapp.znf.activity.MessageCenterActivity;

import java.util.List;
import java.util.Map;

/**
 * @des消息中心页面信息适配器
 */
public class MessageCenterAdapter extends BaseAdapter{
    private List<Map<String,Object>> messages;//信息列表

    /**
     * State codes are compared with each map's "state" value by String.equals, so the value must
     * be a String. An Integer 0 matches none of them and falls to the plain-text branch.
     */
    public String likeState = "0";//点赞
    public String collectState = "1";//收藏
    public String attentionState = "2";//关注
    public String commentState = "3";//评论
    public String publishState = "4";//发布
    
    private LayoutInflater inflater = null;
    private Context context;
    private boolean  editable;//是否删除
    
    public MessageCenterAdapter(Context context, List<Map<String, Object>> messages) {
        this.context = context;
        inflater = LayoutInflater.from(context); // 装载布局
        this.messages = messages;
    }

    /**
     * Only stores the flag. The check images change after the adapter is refreshed, for example by
     * notifyDataSetChanged.
     */
    public void setEditable(boolean editable) {
        this.editable =editable;
    }

    @Override
    public int getCount() {
        if (messages != null){
            return messages.size();
        }
        return 0;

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
    public View getView(int position, View convertView, ViewGroup parent) {
    	MessageHolder holder;
        if (convertView == null) {
        	holder = new MessageHolder();
            convertView = inflater.inflate(R.layout.adapter_message_center, null);
            holder.attentionText = (TextView) convertView.findViewById(R.id.tv_attention_text);
            holder.nameText = (TextView) convertView.findViewById(R.id.tv_attention_name);
            holder.commentText = (TextView) convertView.findViewById(R.id.tv_alert_comment); 
            holder.checkImage = (ImageView) convertView.findViewById(R.id.checkbox_img); 
            convertView.setTag(holder);
        }else{
        	holder = (MessageHolder) convertView.getTag();
        }
        convertView.setTag(holder);

        // Defaults are reset before the branches, because a recycled row may have had its name
        // hidden by the fallback branch or its attention text shown by the publish branch.
        holder.attentionText.setVisibility(View.GONE); //默认不可见
        holder.nameText.setVisibility(View.VISIBLE);

        Map<String ,Object> map = messages.get(position);
        holder.nameText.setText(""+messages.get(position).get("name").toString());
        if (likeState.equals(map.get("state"))) {
            holder.attentionText.setVisibility(View.GONE);
            holder.commentText.setText("赞了您的动态快去看看吧！");
        } else if (collectState.equals(map.get("state"))) {
        	holder.attentionText.setVisibility(View.GONE);
            holder.commentText.setText("收藏了您的动态快去看看吧！");
        } else if (attentionState.equals(map.get("state"))) {
        	holder.attentionText.setVisibility(View.GONE);
            holder.commentText.setText("关注了您快去看看吧！");
        } else if (commentState.equals(map.get("state"))) {
        	holder.attentionText.setVisibility(View.GONE);
            holder.commentText.setText("评论了您的动态快去看看吧！");
        } else if (publishState.equals(map.get("state"))) {
        	holder.attentionText.setVisibility(View.VISIBLE);
            holder.nameText.setText(""+messages.get(position).get("name").toString());
            holder.commentText.setText("发布了新的动态，快去看看吧！");
        }else {
        	holder.attentionText.setVisibility(View.GONE);
          	holder.nameText.setVisibility(View.GONE);
          	holder.commentText.setText(messages.get(position).get("name").toString());
        }
        
        //显示是否可以删除
        if (editable) {
            holder.checkImage.setVisibility(View.VISIBLE);
        } else {
        	 holder.checkImage.setVisibility(View.GONE);
        }
        
        // The check image follows selectedPositions even when not editable, though it is only
        // visible in edit mode. For example, with position 2 selected, row 2 shows xuanze and
        // every other row shows weidianjixuanze.
        if (MessageCenterActivity.selectedPositions.size() > 0){
            if (MessageCenterActivity.selectedPositions.contains(position)) {
            	holder.checkImage.setImageResource(R.drawable.xuanze);
            } else {
            	holder.checkImage.setImageResource(R.drawable.weidianjixuanze);
            }
        }else {
        	holder.checkImage.setImageResource(R.drawable.weidianjixuanze);
        }
        return convertView;
    }

    /**
     * 更新是否被选择状态
     */
    public void updateItemCheck(int position, ListView listView, boolean state) {
        // position is converted to an index into the ListView's current child views. When no child
        // exists at that index, nothing changes.
        View view = listView.getChildAt(position - listView.getFirstVisiblePosition());
        // For example, first visible position 5 and position 7 give child index 2.
        if (view != null) {
            // getView rebinds the existing child in place and returns it, which gives access to
            // its holder. The check image is then set from state, overriding what getView set from
            // selectedPositions.
            MessageHolder holder = (MessageHolder) getView(position, view,
                    listView).getTag();
            if (state) {
                holder.checkImage.setImageResource(R.drawable.xuanze);
            } else {
                holder.checkImage.setImageResource(R.drawable.weidianjixuanze);
            }
        }
    }
    
    class MessageHolder {
    	private TextView nameText;
    	private TextView commentText;
    	private TextView attentionText;
        private ImageView checkImage;
    }
}
