/*
 * Shows a message on a nine-patch background with a single confirm button; pressing it closes the
 * dialog and may also finish the host Activity. Three constructors set mDescr and can also set an
 * order status from a PayResult and a pay id before ininUI builds the views. A value that is not
 * supplied stays 0. The click handler finishes the Activity when the status is 1, or, for any
 * other status, when the pay id is 23, 24 or 25.
 */
package com.obmebex.sdkall.sdk.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.StateListDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.obmebex.sdkall.sdk.entity.PayResult;
import com.obmebex.sdkall.sdk.util.BitmapCache;
import com.obmebex.sdkall.sdk.util.DimensionUtil;
import com.obmebex.sdkall.sdk.util.Logger;

public class ChargeFinishDialog extends Dialog
{
  private StateListDrawable stateListDrawable;
  private Drawable drawable;
				// 用来表示现在的充值方式
  private int currentPayID;
  private final Activity mActivity;

  private final String mDescr;
  /**
   * Stays 0 when no PayResult is given; only the value 1 finishes the Activity regardless of pay
   * id.
   */
  private int cardPayStatus;

  public static final String CLASS_NAME = "ChargeFinishDialog";

  public ChargeFinishDialog(Activity activity, String descr) {
    super(activity);
    this.mActivity = activity;
    this.mDescr = descr;
    ininUI();
  }

  public ChargeFinishDialog(Activity activity, String descr, PayResult payResult)
  {
    super(activity);
    this.mActivity = activity;
    this.mDescr = descr;
    if (payResult != null)
    {
      this.cardPayStatus = payResult.orderStatus;
    }
    ininUI();
  }

  public ChargeFinishDialog(Activity activity, String descr, PayResult payResult, int payId)
  {
    super(activity);
    this.mActivity = activity;
    this.mDescr = descr;
    this.currentPayID = payId;
    if (payResult != null)
    {
      this.cardPayStatus = payResult.orderStatus;
    }

    ininUI();
  }

  public void ininUI() {
    getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
    // Requested here because setContentView is called only at the end of this method.
    requestWindowFeature(Window.FEATURE_NO_TITLE);
    LinearLayout ll = new LinearLayout(this.mActivity);
    ll.setOrientation(LinearLayout.VERTICAL);
    ll.setGravity(Gravity.CENTER);

    // The cached drawable is reused if ininUI is called again on the same instance.
    if (this.drawable == null) {  
      this.drawable = BitmapCache.getInstance().getNinePatchDrawable(mActivity, "chargebackgrd.9.png");
    }
    ll.setBackgroundDrawable(this.drawable);
    ll.setPadding(DimensionUtil.dip2px(this.mActivity, 10), DimensionUtil.dip2px(this.mActivity, 10), DimensionUtil.dip2px(this.mActivity, 10), DimensionUtil.dip2px(this.mActivity, 10));

    TextView textView = new TextView(this.mActivity);
    textView.setTextSize(18);
    textView.setTextColor(0xFF2A2A2A);
    textView.setText(this.mDescr);
    LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
    lp.rightMargin = DimensionUtil.dip2px(this.mActivity, 15);
    lp.leftMargin = DimensionUtil.dip2px(this.mActivity, 15);
    lp.topMargin = DimensionUtil.dip2px(this.mActivity, 5);
    ll.addView(textView, lp);

    Button okButton = new Button(this.mActivity);
    if (this.stateListDrawable == null) {
      // Two orange tones are passed to BitmapCache; the result is kept so later calls reuse it.
      this.stateListDrawable = ((StateListDrawable)BitmapCache.getStateListDrawableColor(0xFFFF7E00, 0xFFE27000, 7, 0));
    }
    okButton.setBackgroundDrawable(this.stateListDrawable);
    LinearLayout.LayoutParams lp1 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
    okButton.setText("确  定");
    okButton.setTextColor(Color.WHITE);
    okButton.setTextSize(18.0f);
    lp1.topMargin = DimensionUtil.dip2px(this.mActivity, 25);
    lp1.bottomMargin = DimensionUtil.dip2px(this.mActivity, 10);
    okButton.setOnClickListener(new View.OnClickListener()
    {
      @Override
      public void onClick(View v) {
        // cancel runs first, so any cancel listener fires before the Activity is finished; the
        // later dismiss and cancel calls find the dialog already closed.
        cancel();
        Logger.d(ChargeFinishDialog.CLASS_NAME, "Ok_btn click");
        // Status 1 always finishes the Activity, whatever currentPayID holds.
        if (cardPayStatus == 1) {
          Logger.d(ChargeFinishDialog.CLASS_NAME, "finish paying and finish avtivity");
          dismiss();
          cancel();
          mActivity.finish();
        } else {
          // Pay id 27 only logs: the dialog closes as in the other cases and the Activity stays
          // open.
          if (currentPayID == 27) {
            Logger.d(ChargeFinishDialog.CLASS_NAME, "AliPayFast is ending");
            dismiss();
            cancel();
          }
          dismiss();
          cancel();
          Logger.d(ChargeFinishDialog.CLASS_NAME, "cardPay is No pay ");
          // For any status other than 1, these three ids also finish the Activity; every other id
          // leaves it open.
          if ((currentPayID == 23) || (currentPayID == 24) || (currentPayID == 25)) {
            Logger.d(ChargeFinishDialog.CLASS_NAME, "Cardpay is ending");
            mActivity.finish();
            dismiss();
            cancel();
          }
        }
      }
    });
    okButton.setPadding(DimensionUtil.dip2px(this.mActivity, 20), DimensionUtil.dip2px(this.mActivity, 5), DimensionUtil.dip2px(this.mActivity, 20), DimensionUtil.dip2px(this.mActivity, 5));

    ll.addView(okButton, lp1);
    setContentView(ll);
  }
}
