/*
 * Consent dialog for the user privacy policy. onCreate inflates its layout and finds the title
 * 《用户隐私协议》 in the body text. It colours that title and makes it a clickable span that opens a
 * NoticeDialog on the user agreement URL. It then blocks cancelling and binds one
 * ConfirmClickListener to both buttons. The listener passed to the public constructor is what
 * confirm reports to.
 */
package com.aldavio.sdk.gamesdk.module.common.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.aldavio.sdk.http.api.ApiUrls;
import com.aldavio.sdk.msdk.api.callback.SIMResultListener;
import com.aldavio.sdk.msdk.module.views.NoticeDialog;
import com.aldavio.sdk.msdk.utils.LayoutUtil;

public class PrivacyPolicyDialog extends Dialog {
    Button confirmButton;
    Button cancelButton;
    Context context;
    SIMResultListener listener;
    private NoticeDialog agreementDialog;
    private LinearLayout contentLayout;


    public PrivacyPolicyDialog(Context context, SIMResultListener listener) {
        // The dialog style is resolved by name and passed to the theme constructor; only this
        // constructor sets listener, which confirm calls.
        this(context, LayoutUtil.getIdByName("sim_common_Mdialog", "style", context.getPackageName(), context));
        this.context = context;
        this.listener = listener;

    }

    PrivacyPolicyDialog(Context context, int themeResId) {
        super(context, themeResId);
        this.context=context;
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getContext().setTheme(LayoutUtil.getIdByName("sim_common_Mdialog", "style", context));
        setContentView(LayoutUtil.getIdByName("sim_privacy_policy_view", "layout", context));
        confirmButton = (Button) this.findViewById(LayoutUtil.getIdByName("confirm", "id", context));
        cancelButton = (Button) this.findViewById(LayoutUtil.getIdByName("cancel", "id", context));
        contentLayout = (LinearLayout) this.findViewById(LayoutUtil.getIdByName("sim_p_layout", "id", context));
        TextView tv_content = (TextView) this.findViewById(LayoutUtil.getIdByName("tv_content", "id", context));
        // The body text comes from the layout, and the span positions are computed from it.
        CharSequence text = tv_content.getText();

        contentLayout.getBackground().setAlpha(150);

        AgreementSpan userAgreementSpan = new AgreementSpan("user");
        SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder();
        spannableStringBuilder.append(text);

        ForegroundColorSpan colorSpan = new ForegroundColorSpan(Color.parseColor("#DB7093"));
        // indexOf finds the first occurrence, and the span covers the eight characters of the
        // title. For example, a title starting at 10 spans 10 to 18. The layout text must contain
        // the title, or indexOf returns -1 and setSpan gets a negative start.
        spannableStringBuilder.setSpan(userAgreementSpan, spannableStringBuilder.toString().indexOf("《用户隐私协议》"), spannableStringBuilder.toString().indexOf("《用户隐私协议》") + "《用户隐私协议》".length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        // Same range as the clickable span, in the same colour that AgreementSpan.updateDrawState
        // paints.
        spannableStringBuilder.setSpan(colorSpan, spannableStringBuilder.toString().indexOf("《用户隐私协议》"), spannableStringBuilder.toString().indexOf("《用户隐私协议》") + "《用户隐私协议》".length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);


        // Without LinkMovementMethod, taps on the TextView never reach the ClickableSpan's
        // onClick.
        tv_content.setMovementMethod(LinkMovementMethod.getInstance());
        tv_content.setText(spannableStringBuilder);
        agreementDialog = new NoticeDialog(context, false, ApiUrls.userAgreementUrl);
        // Back press and outside touches no longer dismiss it; only the confirm button does.
        setCancelable(false);
        bindListeners();

    }

    public void bindListeners() {
        ConfirmClickListener confirmClickListenr = new ConfirmClickListener(this);
        confirmButton.setOnClickListener(confirmClickListenr);
        cancelButton.setOnClickListener(confirmClickListenr);
    }


    /**
     * type selects what a tap does; only "user" opens the agreement dialog, and any other value
     * does nothing.
     */
    public class AgreementSpan extends ClickableSpan {
        String type;

        public AgreementSpan(String type) {
            this.type = type;
        }

        @Override
        public void onClick(View widget) {

            if (type.equals("user")) {
                agreementDialog.show();
            }
        }

        @Override
        public void updateDrawState(TextPaint ds) {
            ds.setColor(Color.parseColor("#DB7093"));
            ds.setUnderlineText(false);

        }
    }

}
