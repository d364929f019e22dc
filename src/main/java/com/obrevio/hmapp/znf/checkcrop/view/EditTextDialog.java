/*
 * Builds a fixed-size dialog with a text field and a confirm text. Callers set a positive listener
 * through the Builder and then call create. create inflates the layout and exposes the field
 * through the public editText, so the listener can read the input. It routes the confirm tap to
 * the listener as BUTTON_POSITIVE. The dialog does not dismiss itself, so closing it is left to
 * the listener.
 */
package com.obrevio.hmapp.znf.checkcrop.view;

import android.app.ActionBar;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;

import com.obrevio.hmapp.R;
import com.obrevio.hmapp.znf.util.DimenUtil;

public class EditTextDialog extends Dialog {

	public EditTextDialog(Context context) {
		super(context);
	}

	public EditTextDialog(Context context, int theme) {
		super(context, theme);
	}

	public static class Builder {
		private Context context;
		private EditTextDialog dialog;
		private String hint;
		private String message;

		/**
		 * Assigned only inside create, so it is null until create has run.
		 */
		public EditText editText;

		private DialogInterface.OnClickListener positiveListener;

		public Builder(Context context) {
			this.context = context;
		}

		public Builder setMessage(String message) {
			this.message = message;
			return this;
		}

		@SuppressWarnings("deprecation")
		public EditTextDialog create() {
			LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			dialog = new EditTextDialog(context, R.style.FriendGroupDialog);
			dialog.setCanceledOnTouchOutside(false);
			View layout = inflater.inflate(R.layout.dialog_checkcrop_yaoji, null);
			editText = (EditText) layout.findViewById(R.id.et_checkcrop_yaoji_dialog);
			// The size is fixed at 238 by 96 dp, converted to pixels.
			dialog.addContentView(layout, new ActionBar.LayoutParams(DimenUtil.dpToPx(context, 238), DimenUtil
					.dpToPx(context, 96)));
			layout.findViewById(R.id.tv_checkcrop_yaoji_dialog_sure).setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					// Requires setPositiveButton to have been called before the tap. The dialog
					// itself is passed in, so the listener can dismiss it.
					positiveListener.onClick(dialog, Dialog.BUTTON_POSITIVE);
				}
			});
			dialog.setContentView(layout);
			return dialog;
		}

		public Builder setPositiveButton(DialogInterface.OnClickListener positiveListener) {
			this.positiveListener = positiveListener;
			return this;
		}

	}
}
