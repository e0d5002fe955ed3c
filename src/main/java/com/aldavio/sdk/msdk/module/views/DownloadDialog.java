/*
 * Update dialog that downloads an installer and acts as the callback for its own download.
 * onCreate loads the layout by resource name, wires the action and close buttons to listener
 * classes, and applies forceUpdate. startDownload builds one FileDownloader on first use and
 * starts it on each call. The callbacks move the progress bar and, on finish, remember the file
 * and ask to install. After completion, another startDownload only shows the install prompt again.
 */
package com.aldavio.sdk.msdk.module.views;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.aldavio.sdk.http.api.client.FileDownloader;
import com.aldavio.sdk.http.api.listener.DownloadCallback;
import com.aldavio.sdk.msdk.utils.ApkUtils;
import com.aldavio.sdk.msdk.utils.LayoutUtil;
import com.aldavio.sdk.msdk.utils.ToastUtils;

import java.io.File;

/**
 * 更新下载框：开始/暂停下载安装包，显示进度，下载完成后询问安装
 */
public class DownloadDialog extends Dialog implements DownloadCallback {

    private Context context;
    private boolean forceUpdate;
    private String tips;
    private String apkVer;
    private ProgressBar progressBar;
    private FileDownloader downloader;
    private File apkFile;

    String downloadUrl;
    boolean flagDownloading = false;
    boolean completed = false;
    Button actionButton;
    View progressContainer;
    TextView progressText;

    /**
     * 参数依次为：是否强制更新(不可取消，没有关闭按钮)、更新说明、安装包地址、新版本号
     */
    public DownloadDialog(Context context, Boolean forceUpdate, String tips, String apkUrl, String apkVer) {
        // The theme, layout and view ids are looked up by name in the host package. forceUpdate is
        // unboxed here, so a null Boolean throws NullPointerException.
        super(context, LayoutUtil.getIdByName("sim_Mdialog", "style", context.getPackageName(), context));
        this.context = context;
        this.forceUpdate = forceUpdate;
        this.tips = tips;
        this.downloadUrl = apkUrl;
        this.apkVer = apkVer;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(LayoutUtil.getIdByName("sim_download_dialog", "layout", context.getPackageName(), context));

        ((TextView) findViewById(getId("sim_download_message"))).setText(tips);
        actionButton = (Button) findViewById(getId("sim_download_action"));
        progressContainer = findViewById(getId("sim_download_progress"));
        progressText = (TextView) findViewById(getId("sim_download_percent"));
        progressBar = (ProgressBar) findViewById(getId("sim_download_bar"));
        View closeButton = findViewById(getId("sim_download_close"));

        actionButton.setOnClickListener(new DownloadToggleListener(this));
        closeButton.setOnClickListener(new DownloadCloseListener(this));
        if (forceUpdate) {
            closeButton.setVisibility(View.GONE);
        }
        // With forceUpdate set, the close button is gone and back cannot cancel the dialog;
        // touching outside never cancels it, whatever forceUpdate is.
        setCancelable(!forceUpdate);
        setCanceledOnTouchOutside(false);
    }

    private int getId(String name) {
        return LayoutUtil.getIdByName(name, "id", context.getPackageName(), context);
    }

    public void startDownload(String url) {
        if (completed) {
            showInstall();
            return;
        }
        // Only the first call uses url. Later calls, even after a failure, start the same
        // downloader with its original target file.
        if (downloader == null) {
            downloader = new FileDownloader();
            downloader.download(context, url, ApkUtils.buildApkFileName(context, url, apkVer), this);
        }
        downloader.start();
    }

    /**
     * Must follow startDownload, because downloader is null until then.
     */
    public void pauseDownload() {
        downloader.pause();
    }

    //下载完成，询问是否安装
    private void showInstall() {
        flagDownloading = false;
        actionButton.setText("安装");
        ApkUtils.showInstallDialog(forceUpdate, context, apkFile);
    }

    @Override
    public void onProgress(long currentBytes, long totalBytes, int progress) {
        // progress is a percentage: a value of 42 sets the bar to 42 and the label to "42%".
        progressBar.setProgress(progress);
        progressText.setText(progress + "%");
    }

    @Override
    public void onFinish(File file) {
        apkFile = file;
        completed = true;
        progressBar.setProgress(100);
        progressText.setVisibility(View.GONE);
        // completed is now true, so any later startDownload skips the download and comes straight
        // back here.
        showInstall();
    }

    @Override
    public void onFail(int code, String message) {
        // The downloader is kept, so the next startDownload calls start on the same object instead
        // of creating a new one.
        flagDownloading = false;
        actionButton.setText("开始下载");
        ToastUtils.showToast(context, "下载失败，请重试");
    }
}
