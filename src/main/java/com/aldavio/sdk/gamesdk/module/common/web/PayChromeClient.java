/*
 * Chrome client that replaces the page's alert, confirm and prompt with native AlertDialogs,
 * forwards load progress to a PageLoadListener and serves file inputs with an image picker. Each
 * dialog's buttons and cancel hook are small listener classes holding the JsResult, and the key
 * listeners consume every key, so Back never resolves a page call. File selection spans two calls:
 * onShowFileChooser keeps the page's callback in a static field and starts the picker on the host
 * Activity, and the static onActivityResult must later be given the result so it can hand the
 * chosen Uri back and clear the field.
 */
package com.aldavio.sdk.gamesdk.module.common.web;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Message;
import android.webkit.JsPromptResult;
import android.webkit.JsResult;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.EditText;

public class PayChromeClient extends WebChromeClient {

    // 静态保存：选图结果经游戏 Activity 的 onActivityResult 和 SDK 转回来
    private static ValueCallback<Uri[]> filePathCallback;

    /**
     * Receives progress updates; must not be null, since onProgressChanged calls it without a
     * check.
     */
    private PageLoadListener callback;
    /**
     * Must be an Activity, because openFileChooser casts it to start the picker.
     */
    private Context context;

    public PayChromeClient(Context context, PageLoadListener callback) {
        this.callback = callback;
        this.context = context;
    }

    @Override
    public void onCloseWindow(WebView window) {
        super.onCloseWindow(window);
    }

    @Override
    public boolean onCreateWindow(WebView view, boolean isDialog,
                                  boolean isUserGesture, Message resultMsg) {
        return super.onCreateWindow(view, isDialog, isUserGesture, resultMsg);
    }

    /**
     * Shows the message in a dialog titled with the page URL, with a single button that only
     * closes the dialog.
     */
    @Override
    public boolean onJsAlert(WebView view, String url, String message,
                             JsResult result) {
        AlertDialog.Builder builder = new AlertDialog.Builder(view.getContext())
                .setTitle("来自\"" + url + "\"的提示:").setMessage(message)
                .setPositiveButton("确定", null);
        builder.setOnKeyListener(new AlertKeyListener(this));

        // Not cancelable and every key consumed by AlertKeyListener, so the OK button is the way
        // to close the dialog.
        builder.setCancelable(false);
        builder.create().show();
        // The result is confirmed right after show returns rather than on the button, so alert()
        // in the page returns at once while the dialog stays up.
        result.confirm();
        return true;
    }

    @Override
    public boolean onJsBeforeUnload(WebView view, String url, String message,
                                    JsResult result) {
        return super.onJsBeforeUnload(view, url, message, result);
    }

    /**
     * Resolves the page's confirm() from the dialog: OK confirms, Cancel or a dialog cancel
     * cancels the JsResult; returning true tells the WebView this client handles it.
     */
    @Override
    public boolean onJsConfirm(WebView view, String url, String message,
                               final JsResult result) {
        AlertDialog.Builder builder = new AlertDialog.Builder(view.getContext())
                .setTitle("对话框")
                .setMessage(message)
                .setPositiveButton("确定", new ConfirmOkListener(this, result))
                .setNeutralButton("取消", new ConfirmCancelListener(this, result));
        builder.setOnCancelListener(new ConfirmDismissListener(this, result));
        // Every key is consumed, so Back cannot cancel the dialog; only the buttons or another
        // cancel path resolve it.
        builder.setOnKeyListener(new ConfirmKeyListener(this));
        builder.create().show();
        return true;
    }

    /**
     * Same pattern as onJsConfirm plus a single-line EditText prefilled with defaultValue; OK
     * returns its text to the page's prompt(), Cancel returns null.
     */
    @Override
    public boolean onJsPrompt(WebView view, String url, String message,
                              String defaultValue, JsPromptResult result) {
        AlertDialog.Builder builder = new AlertDialog.Builder(view.getContext())
                .setTitle("对话框").setMessage(message);
        final EditText input = new EditText(view.getContext());
        input.setSingleLine();
        input.setText(defaultValue);
        builder.setView(input)
                .setPositiveButton("确定", new PromptOkListener(this, result, input))
                .setNeutralButton("取消", new PromptCancelListener(this, result));
        // ConfirmDismissListener fits here because JsPromptResult is a JsResult; cancelling makes
        // prompt() return null.
        builder.setOnCancelListener(new ConfirmDismissListener(this, result));
        builder.setOnKeyListener(new PromptKeyListener(this));
        builder.create().show();
        return true;
    }

    @Override
    public void onProgressChanged(WebView view, int newProgress) {
        super.onProgressChanged(view, newProgress);
        // Forwarded after the default handling; newProgress runs from 0 to 100.
        this.callback.onProgressChanged(newProgress);
    }

    @Override
    public void onReceivedIcon(WebView view, Bitmap icon) {
        super.onReceivedIcon(view, icon);
    }

    @Override
    public void onReceivedTitle(WebView view, String title) {
        super.onReceivedTitle(view, title);
    }

    @Override
    public void onRequestFocus(WebView view) {
        super.onRequestFocus(view);
    }

    /**
     * Returning true takes charge of the callback: the page's file input waits until
     * onActivityResult delivers a value.
     */
    @Override
    public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback, FileChooserParams fileChooserParams) {
        // A newer chooser request overwrites any callback still waiting in this field.
        PayChromeClient.filePathCallback = filePathCallback;
        openFileChooser();
        return true;
    }

    /**
     * Opens a system chooser for openable image content with request code 10000, the same code
     * onActivityResult checks; the result arrives at the host Activity.
     */
    private void openFileChooser() {
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.addCategory(Intent.CATEGORY_OPENABLE);
        intent.setType("image/*");
        ((Activity) context).startActivityForResult(Intent.createChooser(intent, "Image Chooser"), 10000);
    }

    /**
     * 把选图结果交给页面（取消时为空），页面才能上传并再次选图
     */
    public static void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Other request codes, or a call with no pending chooser, are ignored.
        if (requestCode == 10000 && filePathCallback != null) {
            // A cancelled pick, a missing Intent and a missing data Uri all yield null.
            Uri picked = resultCode == Activity.RESULT_OK && data != null ? data.getData() : null;
            // A picked image is wrapped in a one-element array; null tells the WebView nothing was
            // chosen.
            filePathCallback.onReceiveValue(picked == null ? null : new Uri[]{picked});
            // Cleared after delivery so the same callback is never invoked twice and a late
            // duplicate result is ignored.
            filePathCallback = null;
        }
    }


}
