/*
 * Wraps the comment popup of one comment so that its delete action carries two positions to a
 * listener set afterwards: the post's place in the list and the comment's place within that post,
 * both fixed at construction. The listener is read when delete fires, not when the dialog is
 * built, so it may be set any time before then.
 */
package com.obrevio.hmapp.znf.widgets.dialog;

import android.content.Context;
import android.os.Bundle;

import com.obrevio.hmapp.znf.entity.FriendGroupComment;
import com.obrevio.hmapp.znf.view.CommentPopup;

/**
 * The copy/delete dialog of one comment in the friend-circle list; delete reports the post's and
 * the comment's positions to the listener.
 */
public class CommentOptionsDialog extends CommentPopup {

    private final int dataPosition;
    private final int commentPosition;
    /**
     * Stays null until setOptionsListener is called; a delete before then does nothing here.
     */
    private CommentOptionsListener optionsListener;

    public interface CommentOptionsListener {
        void deleteComment(int dataPosition, int commentPosition);
    }

    public CommentOptionsDialog(Context context, int dataPosition, int commentPosition, FriendGroupComment comment,
                                String dynamicId) {
        super(context, comment);
        this.dataPosition = dataPosition;
        this.commentPosition = commentPosition;
    }

    public void setOptionsListener(CommentOptionsListener listener) {
        this.optionsListener = listener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setDeleteListener(new OnCommentActionListener() {
            @Override
            public void onDelete() {
                if (optionsListener != null) {
                    optionsListener.deleteComment(dataPosition, commentPosition);
                }
            }
        });
    }
}
