package com.obrevio.hmapp.znf.adapter;

import android.content.Context;
import android.widget.ListView;

import java.util.List;
import java.util.Map;

/**
 * The message centre list under the names MessageCenterActivity uses: it is MessageCenterAdapter,
 * with edit mode, row selection and the follow-notice code named as the activity calls them.
 */
public class MessageAdapter extends MessageCenterAdapter {

    public String followState = attentionState;

    public MessageAdapter(Context context, List<Map<String, Object>> messages) {
        super(context, messages);
    }

    public void setEditMode(boolean editable) {
        setEditable(editable);
    }

    public void setItemSelected(int position, ListView listView, boolean state) {
        updateItemCheck(position, listView, state);
    }
}
