package com.obrevio.hmapp.znf.view;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;

/**
 * New-version dialog: the version, the list of changes and an update button. "Mandatory" updates
 * have no later button and cannot be cancelled; "IsUpdate" ones can be put off.
 */
public class UpdateDialog extends Dialog {

    private final UpdateDialogListener listener;
    private final String updateType;
    private final ArrayList<String> contents;
    private final String versionInfo;
    private Button updateButton;

    public interface UpdateDialogListener {
        void onConfirm();
    }

    /**
     * @param cancelable whether the back key closes the dialog (a mandatory update never does)
     */
    public UpdateDialog(Context context, UpdateDialogListener listener, String updateType, boolean cancelable,
                        ArrayList<String> contents, String versionInfo) {
        super(context);
        this.listener = listener;
        this.updateType = updateType;
        this.contents = contents;
        this.versionInfo = versionInfo;
        setCancelable(cancelable && !"Mandatory".equals(updateType));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle("发现新版本");
        int pad = (int) (16 * getContext().getResources().getDisplayMetrics().density);
        LinearLayout root = new LinearLayout(getContext());
        root.setOrientation(LinearLayout.VERTICAL);
        root.setPadding(pad, pad, pad, pad);
        TextView versionView = new TextView(getContext());
        versionView.setText(versionInfo);
        root.addView(versionView);
        StringBuilder sb = new StringBuilder();
        if (contents != null) {
            for (String line : contents) {
                if (sb.length() > 0) {
                    sb.append('\n');
                }
                sb.append(line);
            }
        }
        TextView contentView = new TextView(getContext());
        contentView.setText(sb.toString());
        root.addView(contentView);
        updateButton = new Button(getContext());
        updateButton.setText("立即更新");
        updateButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onConfirm();
                }
            }
        });
        root.addView(updateButton);
        if (!"Mandatory".equals(updateType)) {
            Button laterButton = new Button(getContext());
            laterButton.setText("以后再说");
            laterButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dismiss();
                }
            });
            root.addView(laterButton);
        }
        setContentView(root);
    }

    /** The download has started: the button shows it and takes no more taps. */
    public void markDownloading() {
        if (updateButton != null) {
            updateButton.setText("正在下载…");
            updateButton.setEnabled(false);
        }
    }

    /** The download failed: the button can be tapped again to retry. The download thread calls it, so it goes to the main thread. */
    public void markDownloadFailed() {
        if (updateButton != null) {
            updateButton.post(new Runnable() {
                @Override
                public void run() {
                    updateButton.setText("下载失败，重新下载");
                    updateButton.setEnabled(true);
                }
            });
        }
    }
}
