/*
 * Shows and closes the app's loading dialog.
 */
package com.example.dc.zupubao.util;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.example.dc.zupubao.R;

public class DialogUtil {

    /** Shows a loading dialog with the given text and returns it. */
    public static Dialog createLoadingDialog(Context context, String msg) {
        View view = View.inflate(context, R.layout.dialog_loading, null);
        ((TextView) view.findViewById(R.id.tv_dialog_loading_msg)).setText(msg);
        Dialog dialog = new Dialog(context, R.style.dialog);
        dialog.setContentView(view);
        // Back cannot dismiss it, so every caller must end it with closeDialog.
        dialog.setCancelable(false);
        dialog.show();
        return dialog;
    }

    public static void closeDialog(Dialog dialog) {
        // A null or already-dismissed dialog is ignored, so this may be called on any result path.
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }
}
