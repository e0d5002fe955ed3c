/*
 * Real-name certification dialog that reuses the shared login dialog frame. It hides that frame's
 * logo, version and close icon and puts a name and ID-number form in its content frame. The submit
 * button goes through CertClickListener to toCert, which checks the input locally and only then
 * calls verifyIdentity with a CertResultCallback. On success that callback dismisses the dialog
 * and hands the name and ID to the listener given here. Layouts, styles and view ids are all
 * looked up by name through LayoutUtil, so those names must exist in the app's resources.
 */
package com.aldavio.sdk.gamesdk.module.certification.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.aldavio.sdk.http.api.SdkApiClient;
import com.aldavio.sdk.msdk.api.callback.SIMResultListener;
import com.aldavio.sdk.msdk.utils.LayoutUtil;
import com.aldavio.sdk.msdk.utils.ToastUtils;

public class CerificationDialog extends Dialog {
    private FrameLayout content;
    EditText userName;
    EditText userId;
    Button btn;
    /**
     * Used for resource lookups, toasts and the API client, and read by CertResultCallback for its
     * toast.
     */
    Context mContext;
    private Button sim_close_btn;
    private RelativeLayout bg;
    private TextView sdkVersion;
    private TextView title;
    private ImageView sim_login_home_logo;
    private TextView line;
    ImageView close;
    private SIMResultListener simResultListener;
    private SdkApiClient httpManager;
    /**
     * Gets the result Bundle after a successful verification; it is dereferenced there, so it must
     * not be null.
     */
    SIMResultListener listener;

    public CerificationDialog(Context context, SIMResultListener listener) {
        super(context);
        mContext = context;
        this.listener = listener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The form fields and httpManager exist only after this runs, so toCert and the click
        // listener work only once the dialog has been shown.
        initView();

    }

    private void initView() {
        getContext().setTheme(LayoutUtil.getIdByName("sim_common_Mdialog", "style", mContext));
        setContentView(LayoutUtil.getIdByName("sim_login_dialog", "layout", mContext));

        content = (FrameLayout) this.findViewById(LayoutUtil.getIdByName("content", "id", mContext));
        bg = (RelativeLayout) this.findViewById(LayoutUtil.getIdByName("dialog_bg", "id", mContext));
        sdkVersion = (TextView) this.findViewById(LayoutUtil.getIdByName("sdkVersion", "id", mContext));
        title = (TextView) this.findViewById(LayoutUtil.getIdByName("sim_login_title", "id", mContext));
        sim_login_home_logo = (ImageView) this.findViewById(LayoutUtil.getIdByName("sim_login_home_logo", "id", mContext));
        close = (ImageView) this.findViewById(LayoutUtil.getIdByName("sim_login_close", "id", mContext));
        line = (TextView) this.findViewById(LayoutUtil.getIdByName("sim_line", "id", mContext));
        title.setText("实名认证");
        close.setVisibility(View.GONE);
        sim_login_home_logo.setVisibility(View.GONE);
        // 150 of 255 makes the frame background partly transparent.
        bg.getBackground().setAlpha(150);
        sdkVersion.setVisibility(View.GONE);

        // Clears whatever the layout placed in the content frame, so the form is its only child.
        content.removeAllViews();
        content.addView(initCertifyView());
        httpManager = new SdkApiClient(mContext);

        setOnClick();
    }


    /**
     * Inflates the form and keeps references to both fields and the submit button for
     * CertClickListener and toCert.
     */
    private View initCertifyView() {
        //实名认证页面
        View view = LayoutUtil.inflate(mContext, "sim_certification_view");
        userName = (EditText) view.findViewById(LayoutUtil.getIdByName("sim_cert_name", "id", mContext));
        userId = (EditText) view.findViewById(LayoutUtil.getIdByName("sim_cert_userId", "id", mContext));
        btn = (Button) view.findViewById(LayoutUtil.getIdByName("sim_cert_completeBtn", "id", mContext));
        sim_close_btn = (Button) view.findViewById(LayoutUtil.getIdByName("sim_close_btn", "id", mContext));
        // The form's own close button is hidden, as is the header close icon, so submitting is the
        // only action the dialog offers.
        sim_close_btn.setVisibility(View.GONE);
        return view;
    }


    public void setOnClick() {
        CertClickListener clickListener = new CertClickListener(this);
        userName.setOnClickListener(clickListener);
        userId.setOnClickListener(clickListener);
        btn.setOnClickListener(clickListener);
        close.setOnClickListener(clickListener);
    }


    /**
     * Checks run in order and each failure shows one toast and stops. Empty name, then empty ID,
     * then a name shorter than 2 characters, then an ID shorter than 15. For example, a
     * one-character name is rejected with a 14-character ID never looked at. A 2-character name
     * with a 15-character ID goes to the server. The inputs come from getText().toString(), so
     * they are never null here.
     */
    final void toCert(String name, String idNum) {
        if (name.equals("") || name == "") {
            ToastUtils.showToast(mContext, "请输入您的名字");
        } else if (idNum.equals("") || idNum == "") {
            ToastUtils.showToast(mContext, "请输入您的身份证号");
        } else {
            if (name.length() < 2) {
                ToastUtils.showToast(mContext, "姓名最少2个字");
            } else if (idNum.length() < 15) {
                ToastUtils.showToast(mContext, "身份证号错误");
            } else {
                httpManager.verifyIdentity(idNum, name, new CertResultCallback(this,name,idNum), true);
            }
        }
    }
}
