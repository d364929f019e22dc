/*
 * A styled dialog plus builder classes for three layouts: a two-button dialog, a single-button
 * prompt and a notice dialog with confirm and cancel buttons. DialogBuilder collects the message,
 * button texts and listeners through chained setters. A create method inflates the matching
 * layout, puts the texts into its TextViews and wires each button to call its listener with the
 * dialog and BUTTON_POSITIVE or BUTTON_NEGATIVE. The builder keeps the built dialog so its show()
 * can display it. A static flag records the last isShowing() result across all instances.
 */
package com.obrevio.hmapp.znf.view;

import android.app.ActionBar;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.obrevio.hmapp.R;
import com.obrevio.hmapp.znf.util.DimenUtil;

public class FriendGroupDialog extends Dialog{
    /**
     * Static, so every dialog shares it; it reflects only whichever instance last had isShowing()
     * called. isShowing2 reads it.
     */
    private static boolean showing=false;
    public FriendGroupDialog(Context context) {
        super(context);
    }
    public FriendGroupDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    /**
     * 复写此方法用于判断Dialog是否正在显示
     * @return
     */
    @Override
    public boolean isShowing() {
        // Writes the live state into the shared flag on each query before returning it.
        showing=super.isShowing();
        return super.isShowing();
    }

    public static class DialogBuilder {
        private Context context;
        /**
         * Set by each create method and replaced by the next one; show() displays the latest.
         */
        private FriendGroupDialog dialog;

        private DialogInterface.OnClickListener positiveListener, negativeListener;
        private String message;
        private String title;
        private String positiveText;
        private String negativeText;
        private View contentView;

        public DialogBuilder(Context context) {
            this.context = context;
        }

        public DialogBuilder setMessage(String message) {

            this.message = message;
            return this;
        }

        public DialogBuilder setMessageRes(int messageRes) {
            this.message = (String) context.getText(messageRes);
            return this;
        }

        public DialogBuilder setTitle(String title) {
            this.title = title;
            return this;
        }

        public DialogBuilder setTitleRes(int titleRes) {
            this.title = (String) context.getText(titleRes);
            return this;
        }

        public DialogBuilder setContentView(View contentView) {
            this.contentView = contentView;
            return this;
        }

        public DialogBuilder setPositiveButton(int textRes, DialogInterface.OnClickListener listener) {
            this.positiveText = (String) context.getText(textRes);
            this.positiveListener = listener;
            return this;
        }

        public DialogBuilder setPositiveButton(String text, DialogInterface.OnClickListener listener) {
            this.positiveText = text;
            this.positiveListener = listener;
            return this;
        }

        public DialogBuilder setNegativeButton(int textRes, DialogInterface.OnClickListener listener) {
            this.negativeText = (String) context.getText(textRes);
            this.negativeListener = listener;
            return this;
        }

        public DialogBuilder setNegativeButton(String text, DialogInterface.OnClickListener listener) {
            this.negativeText = text;
            this.negativeListener = listener;
            return this;
        }

        public FriendGroupDialog createDialog() {
            LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

            dialog = new FriendGroupDialog(context,R.style.FriendGroupDialog);
            // Touches outside don't dismiss this dialog. The single-button prompt doesn't set this
            // and keeps the platform default.
            dialog.setCanceledOnTouchOutside(false);
            View layout = inflater.inflate(R.layout.dialog_friendgroup, null);

            // Fixed 238 x 96 dp content size, converted to pixels for this context's density.
            dialog.addContentView(layout, new ActionBar.LayoutParams(DimenUtil.dpToPx( context,238), DimenUtil.dpToPx( context,96)));

            if (message != null) {
                TextView textView = (TextView) layout.findViewById(R.id.tv_friendgroupdialog);
                textView.setText(message);
            }

            // A text is set only when one was given; otherwise the layout's own text stays. The
            // click handlers below are attached either way.
            if (positiveText != null) {
                TextView textView = (TextView) layout.findViewById(R.id.tv_friendgroupdialog_cancle);
                textView.setText(positiveText);
            }
            layout.findViewById(R.id.tv_friendgroupdialog_cancle).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Passes this builder's dialog and BUTTON_POSITIVE. The handler does not
                    // dismiss the dialog, so the listener must do so if needed.
                    positiveListener.onClick(dialog, DialogInterface.BUTTON_POSITIVE);
                }
            });

            if (negativeText != null) {
                TextView textView = (TextView) layout.findViewById(R.id.tv_friendgroupdialog_exit);
                textView.setText(negativeText);
            }
            layout.findViewById(R.id.tv_friendgroupdialog_exit).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    negativeListener.onClick(dialog, DialogInterface.BUTTON_NEGATIVE);
                }
            });
            dialog.setContentView(layout);
            return dialog;
        }

        /**
         * 提示对话框
         * @return
         */
        public FriendGroupDialog  createSingleButtonDialog() {
            // Only the negative text and listener drive the single button here. create() copies
            // the positive ones into them when only a positive listener is set.
            LayoutInflater inflater = (LayoutInflater) context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);

            dialog = new FriendGroupDialog(context, R.style.FriendGroupDialog);
            View layout = inflater
                    .inflate(R.layout.dialog_friendgroup1, null);

            dialog.addContentView(layout, new ActionBar.LayoutParams(DimenUtil.dpToPx(context,  238), DimenUtil.dpToPx(context, 96)));
            if (message != null) {
                TextView textView = (TextView) layout.findViewById(R.id.tv_friendgroupdialog);
                textView.setText(message);
            }
            if (negativeText != null) {
                TextView textView = (TextView) layout.findViewById(R.id.tv_friendgroupdialog_ok);
                textView.setText(negativeText);
            }
            layout.findViewById(R.id.tv_friendgroupdialog_ok).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    negativeListener.onClick(dialog, DialogInterface.BUTTON_NEGATIVE);
                }
            });
            dialog.setContentView(layout);
            return dialog;
        }
        public  FriendGroupDialog createNoticeDialog() {
            LayoutInflater inflater = (LayoutInflater) context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);

            dialog = new FriendGroupDialog(context, R.style.FriendGroupDialog);
            dialog.setCanceledOnTouchOutside(false);
            View layout = inflater.inflate(R.layout.dialog_friendgroup2,
                    null);

            // The message goes to the notice title view, the positive text to the sure button and
            // the negative text to the cancel button.
            dialog.addContentView(layout, new ActionBar.LayoutParams( DimenUtil.dpToPx(context,  238), DimenUtil.dpToPx(context, 96)));
            if (message != null) {
                TextView textView = (TextView) layout.findViewById(R.id.tv_dialog_usernotice_title);
                textView.setText(message);
            }
            if (positiveText != null) {
                TextView textView = (TextView) layout.findViewById(R.id.btn_dialog_usernotice_sure);
                textView.setText(positiveText);
            }
            layout.findViewById(R.id.btn_dialog_usernotice_sure).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    positiveListener.onClick(dialog, DialogInterface.BUTTON_POSITIVE);
                }
            });

            if (negativeText != null) {
                TextView textView = (TextView) layout.findViewById(R.id.btn_dialog_usernotice_cancle);
                textView.setText(negativeText);
            }
            layout.findViewById(R.id.btn_dialog_usernotice_cancle).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    negativeListener.onClick(dialog, DialogInterface.BUTTON_NEGATIVE);
                }
            });
            dialog.setContentView(layout);
            return dialog;

        }

        /**
         * The two-button dialog; with only a positive button set, the single-button one, whose
         * button then carries the positive text and listener.
         */
        public FriendGroupDialog create() {
            // For example, setPositiveButton("OK", l) alone leaves negativeListener null, so the
            // negative fields become "OK" and l and the single-button layout is built. With both
            // listeners, or neither, the two-button dialog is built.
            if (negativeListener == null && positiveListener != null) {
                negativeText = positiveText;
                negativeListener = positiveListener;
                return createSingleButtonDialog();
            }
            return createDialog();
        }

        public void show() {
            // Works only after a create method has run, since dialog is assigned nowhere else.
            dialog.show() ;
        }
        public boolean isShowing2() {
            // Returns the shared static flag, which changes only when some dialog's isShowing() is
            // called; it is not the live state of this builder's dialog.
            return showing;
        }

    }

    /**
     * Adds no members; it behaves exactly like DialogBuilder.
     */
    public static class Builder extends DialogBuilder {
        public Builder(Context context) {
            super(context);
        }
    }
}
