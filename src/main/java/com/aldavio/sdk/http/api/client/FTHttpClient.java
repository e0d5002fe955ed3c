/*
 * Wraps OkGo as one shared client that sends GET and POST requests with string parameters and
 * passes parsed results to an HttpCallback. The first getInstance call builds the client, gives
 * OkGo an OkHttpClient with 10-second timeouts, and creates a loading dialog. Each request copies
 * its parameters into HttpParams, logs the query and executes with a GetCallback or PostCallback.
 * Those callbacks parse the body and forward it. GET may show the dialog, which GetCallback then
 * hides. POST failures show a toast on the stored context.
 */
package com.aldavio.sdk.http.api.client;

import android.app.Activity;
import android.content.Context;

import com.ft.sdk.http.okgo.OkGo;
import com.ft.sdk.http.okgo.model.HttpParams;
import com.ft.sdk.http.okgo.request.GetRequest;
import com.ft.sdk.http.okgo.request.PostRequest;
import okhttp3.OkHttpClient;
import com.aldavio.sdk.http.api.HttpResponse;
import com.aldavio.sdk.http.api.RequestSigner;
import com.aldavio.sdk.msdk.utils.LogUtil;
import com.aldavio.sdk.msdk.utils.LoadingDialog;

import java.util.Map;
import java.util.concurrent.TimeUnit;

/**
 * Process-wide wrapper around OkGo. The OkGo setup keeps the first context; a later getInstance call
 * with another Activity makes that Activity the one the loading dialog and toasts use.
 */
public class FTHttpClient {

    /**
     * Created lazily by init, then kept for the process.
     */
    private static FTHttpClient mHttpClient;
    /**
     * May be null after getInstance swaps contexts; get rebuilds it from mContext before use.
     */
    LoadingDialog dialog;
    Context mContext;

    /**
     * The class lock makes concurrent first calls build a single instance; later callers get that
     * instance and their context is not used here.
     */
    private static FTHttpClient init(Context context) {
        synchronized (FTHttpClient.class) {
            if (mHttpClient == null) {
                mHttpClient = new FTHttpClient(context);
            }
        }

        return mHttpClient;
    }

    public static FTHttpClient getInstance(Context context) {
        // A finished first Activity must not keep the dialog: it is rebuilt on the newest one, unless
        // it is showing now (its request then still hides it).
        if (mHttpClient != null && context instanceof Activity && context != mHttpClient.mContext
                && (mHttpClient.dialog == null || !mHttpClient.dialog.isShowing())) {
            // Only Activity contexts replace the stored one, so a Service or Application context
            // never becomes the dialog or toast owner.
            mHttpClient.mContext = context;
            mHttpClient.dialog = null;
        }
        return mHttpClient == null ? init(context) : mHttpClient;
    }

    /**
     * The first context must be an Activity, since it is cast to get the Application that OkGo is
     * initialised with.
     */
    private FTHttpClient(Context context) {
        OkHttpClient.Builder builder = new OkHttpClient.Builder();

        builder.readTimeout(10000, TimeUnit.MILLISECONDS);
        builder.writeTimeout(10000, TimeUnit.MILLISECONDS);
        builder.connectTimeout(10000, TimeUnit.MILLISECONDS);

        OkGo.getInstance().init(((Activity) context).getApplication()).setOkHttpClient(builder.build());
        this.mContext = context;
        dialog = new LoadingDialog(context);
    }

    public void printLog(String msg) {
        // Writes to standard output with a fixed prefix, separate from LogUtil.
        System.out.println("DHttp--->"+msg);
    }

    /**
     * No loading dialog is shown for POST; a null or empty map sends the request with no
     * parameters.
     */
    public void post(String url, Map<String, String> params, final HttpCallback callback) {
        printLog("调用post方法");
        HttpParams httpParams = new HttpParams();
        if (params != null && !params.isEmpty()) {
            for (Map.Entry<String, String> entry : params.entrySet()) {
                httpParams.put(entry.getKey(), entry.getValue());
            }
        }

        LogUtil.w("request: > " + url +
                "?\n    " +
                RequestSigner.buildQuery(params));

        ((PostRequest) ((PostRequest) OkGo.post(url)
                .tag(this))
                .params(httpParams))
                .execute(new PostCallback(this, url, callback));
    }

    /**
     * When isShowDialog is true the dialog is shown before the request starts, and GetCallback
     * hides it on success or error.
     */
    public void get(final String url, Map<String, String> params,
                    final FTHttpClient.HttpCallback callback, boolean isShowDialog) {
        printLog("调用get方法");

        // The dialog is rebuilt if it was cleared, using the stored newest context.
        if (dialog == null) {
            dialog = new LoadingDialog(mContext);
        }
        // With no stored context the request still runs, but without a dialog.
        if (isShowDialog && dialog != null && mContext != null) {
            dialog.show();
        }

        HttpParams httpParams = new HttpParams();
        if (params != null && !params.isEmpty()) {
            for (Map.Entry<String, String> entry : params.entrySet()) {
                httpParams.put(entry.getKey(), entry.getValue());
            }
        }

        LogUtil.w("request: > " + url +
                    "?\n    " +
                    RequestSigner.buildQuery(params));

        ((GetRequest) ((GetRequest) OkGo.get(url)
                .tag(this))
                .params(httpParams))
                .execute(new GetCallback(this, url, callback));
    }

    /**
     * The bundled callbacks report network or server errors through onFail with code 203.
     */
    public interface HttpCallback {
        void onSuccess(HttpResponse httpResponse);

        void onFail(int code, String message);
    }
}
