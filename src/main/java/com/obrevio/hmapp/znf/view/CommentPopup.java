/*
 * Shows a dialog of actions for one comment. It always shows a copy row, and shows a delete row
 * only when the comment's member ID equals the signed-in member ID read from app settings. Copy
 * decodes the comment's Base64 text onto the clipboard, and delete runs a listener the caller
 * attaches. Both rows close the dialog after they act. The delete listener can only be attached
 * after onCreate has run, because the delete row is looked up there.
 */
package com.obrevio.hmapp.znf.view;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Bundle;
import android.text.ClipboardManager;
import android.view.View;
import android.widget.TextView;

import com.obrevio.hmapp.R;
import com.obrevio.hmapp.znf.entity.FriendGroupComment;
import com.obrevio.hmapp.znf.util.AppSettings;
import com.obrevio.hmapp.znf.util.Base64Utils;

public class CommentPopup extends AlertDialog {

	private Context context;
	private TextView copyView;
	private TextView deleteView;
	private FriendGroupComment comment;
	
	public CommentPopup(Context context, FriendGroupComment comment) {
		super(context);
		this.context = context;
		this.comment = comment;
	}
	
	public interface OnCommentActionListener{
		void onDelete();
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.dialog_comment);
		copyView = (TextView) findViewById(R.id.copyTv);
		deleteView = (TextView) findViewById(R.id.deleteTv);
		copyView.setVisibility(View.GONE);
		deleteView.setVisibility(View.GONE);
		String cmtMemberID = comment.getCmtMemberID();
		// A comment whose member ID is null never equals this string, so its delete row stays
		// hidden.
		String selfId = String.valueOf(AppSettings.getInstance().getPreference("HMMemberId", ""));
		if (selfId.equals(cmtMemberID)) {
			copyView.setVisibility(View.VISIBLE);
			deleteView.setVisibility(View.VISIBLE);
		} else {
			copyView.setVisibility(View.VISIBLE);
			deleteView.setVisibility(View.GONE);
		}
		copyView.setOnClickListener(new View.OnClickListener() {
			@SuppressWarnings("deprecation")
			@Override
			public void onClick(View v) {
				if (comment!=null) {
					ClipboardManager manager = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
					manager.setText(Base64Utils.decodeBase64(comment.getCommentContent()));
				}
				dismiss();
			}
		});
	}
	
	public void setActionListener(OnCommentActionListener listener) {
		setDeleteListener(listener);
	}

	/**
	 * deleteView is null until onCreate, so call this only after the dialog has been shown; on a
	 * tap the listener runs before the dialog is dismissed.
	 */
	public void setDeleteListener(final OnCommentActionListener listener) {
		deleteView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				listener.onDelete();
				dismiss();
			}
		});
	}
	
}
