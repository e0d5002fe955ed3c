/*
 * Shows a message with confirm and cancel buttons, inflated from resources looked up by name.
 * Clicks go through CancelClickListener and ConfirmClickListener to the ConfirmListener in the
 * package-visible listener field. Labels are applied only in onCreate, so the setters must be
 * called before the dialog is first shown. Touches outside do not close it, and the click
 * listeners themselves never dismiss it.
 */
package com.aldavio.sdk.msdk.module.views;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.widget.Button;
import android.widget.TextView;

import com.aldavio.sdk.msdk.utils.LayoutUtil;

public class ConfirmDialog extends Dialog {

    private Context context;
    private TextView messageView;
    private Button cancelButton;
    private Button confirmButton;
    /**
     * Package-visible so that the click listeners can read it; it stays null until a non-null
     * listener is set.
     */
    ConfirmListener listener;

    private String message;
    private String confirmText;
    private String cancelText;

    public ConfirmDialog(Context context, int themeResId, String message) {
        super(context, themeResId);
        this.context = context;
        this.message = message;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(LayoutUtil.getIdByName("sim_confirm_dialog", "layout", context));

        messageView = (TextView) findViewById(LayoutUtil.getIdByName("message", "id", context));
        cancelButton = (Button) findViewById(LayoutUtil.getIdByName("cancel", "id", context));
        confirmButton = (Button) findViewById(LayoutUtil.getIdByName("confirm", "id", context));
        confirmButton.setText(confirmText);
        cancelButton.setText(cancelText);
        messageView.setText(message);

        // 设置监听器
        cancelButton.setOnClickListener(new CancelClickListener(this));
        confirmButton.setOnClickListener(new ConfirmClickListener(this));
        // Outside touches are disabled, so only the buttons or the back key end the dialog.
        setCanceledOnTouchOutside(false);
    }

    /**
     * Only stored; the label takes effect when onCreate runs.
     */
    public void setConfirmText(String confirmText) {
        this.confirmText = confirmText;
    }

    public void setCancelText(String cancelText) {
        this.cancelText = cancelText;
    }

    /**
     * A null argument is ignored and the previous listener is kept, so this method cannot clear
     * the listener.
     */
    public void setListener(ConfirmListener listener) {
        if (listener != null)
            this.listener = listener;
    }

    public interface ConfirmListener {

        void onConfirm();
        
        void onCancel();
    }
}
