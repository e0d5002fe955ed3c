/*
 * Asks the user whether to dial the customer-service number from Constants, in a title-less dialog
 * built in code. A white header holds the prompt and the number; below it sit a 1-pixel grey
 * divider and a row with Cancel and Call buttons of equal width. The dialog is itself the click
 * listener for both buttons and tells them apart by the ids ID_CANCLE and ID_CALL. Call opens the
 * dialer prefilled with the number through ACTION_DIAL, which leaves the user to confirm the call,
 * and then cancels the dialog.
 */
package com.obmebex.sdkall.sdk.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.RoundRectShape;
import android.net.Uri;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.obmebex.sdkall.sdk.util.Constants;
import com.obmebex.sdkall.sdk.util.DimensionUtil;
import com.obmebex.sdkall.sdk.util.Logger;

/**
 * 询问是否呼叫客服电话的对话框
 */
public class CallCustomDialog extends Dialog implements View.OnClickListener {

    private final Context mContext;
    /**
     * Corner radius for every RoundRectShape below; it does not go through dip2px, so it is in raw
     * pixels.
     */
    private final float num = 10;
    private static final int ID_CANCLE = 10001;
    private static final int ID_CALL = 10002;

    public CallCustomDialog(Context context) {
        super(context);
        mContext = context;
        initUI();
    }

    public void initUI() {
        this.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // Must run before addContentView, since features cannot be requested once content is
        // added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        LinearLayout content = new LinearLayout(mContext);
        content.setOrientation(LinearLayout.VERTICAL);
        // RoundRectShape takes eight values as x and y radius pairs for the top-left, top-right,
        // bottom-right and bottom-left corners, so this rounds all four corners of the outer
        // frame.
        float[] outerR = new float[] { num, num, num, num, num, num, num, num };
        ShapeDrawable drawable = new ShapeDrawable(new RoundRectShape(outerR, null, null));
        drawable.getPaint().setColor(0xA0383838);
        content.setBackgroundDrawable(drawable);
        // The width is fixed at 259 through dip2px, and the height grows with the header and
        // button rows.
        LinearLayout.LayoutParams llp = new LinearLayout.LayoutParams(DimensionUtil.dip2px(mContext, 259), LinearLayout.LayoutParams.WRAP_CONTENT);
        addContentView(content, llp);

        LinearLayout phoneLayout = new LinearLayout(mContext);
        phoneLayout.setGravity(Gravity.CENTER);
        // Only the first two pairs are set, so the white header rounds its top corners to match
        // the frame and stays square where it meets the divider.
        float[] outerR1 = new float[] { num, num, num, num, 0, 0, 0, 0 };
        ShapeDrawable drawable1 = new ShapeDrawable(new RoundRectShape(outerR1, null, null));
        drawable1.getPaint().setColor(Color.WHITE);
        phoneLayout.setBackgroundDrawable(drawable1);
        LinearLayout.LayoutParams llp1 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, DimensionUtil.dip2px(mContext, 55));
        content.addView(phoneLayout, llp1);
        
        TextView text = new TextView(mContext);
        text.setText("是否拨打");
        text.setTextColor(0xff00a8ff);
        phoneLayout.addView(text,LinearLayout.LayoutParams.WRAP_CONTENT,LinearLayout.LayoutParams.WRAP_CONTENT);
        TextView textView = new TextView(mContext);
        textView.setText(Constants.Customer_Constants.CUSTOMER_PHONE);
        textView.setTextColor(Color.BLACK);
        phoneLayout.addView(textView, LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        
        TextView line = new TextView(mContext);
        // setHeight takes pixels, so the divider is exactly one pixel high at any screen density.
        line.setHeight(1);
        line.setBackgroundColor(0xff999999);
        content.addView(line, LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        
        LinearLayout buttonLayout = new LinearLayout(mContext);
        buttonLayout.setOrientation(LinearLayout.HORIZONTAL);
        content.addView(buttonLayout, LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
        
        Button cancle = new Button(mContext);
        cancle.setId(ID_CANCLE);
        cancle.setOnClickListener(this);
        cancle.setText("取消");
        //设置BUtton的文字为蓝色
        cancle.setTextColor(0xff00a8ff);
        // Only the last pair, the bottom-left corner, is rounded, because Cancel fills the
        // lower-left corner of the frame.
        float[] outerR2 = new float[] { 0, 0, 0, 0, 0, 0, num, num };
        ShapeDrawable drawable2 = new ShapeDrawable(new RoundRectShape(outerR2, null, null));
        drawable2.getPaint().setColor(Color.WHITE);
        cancle.setBackgroundDrawable(drawable2);
        LinearLayout.LayoutParams llp2 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
        // Both buttons share this params object with weight 1, so after the 1-pixel divider they
        // split the rest of the row equally.
        llp2.weight = 1;
        buttonLayout.addView(cancle, llp2);
        
        TextView line2 = new TextView(mContext);
        // A vertical one-pixel divider between the two buttons.
        line2.setWidth(1);
        line2.setBackgroundColor(0xff999999);
        buttonLayout.addView(line2, LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.MATCH_PARENT);
        
        Button call = new Button(mContext);
        call.setId(ID_CALL);
        call.setOnClickListener(this);
        call.setText("呼叫");
        //设置BUtton的文字为蓝色
        call.setTextColor(0xff00a8ff);
        // Only the third pair, the bottom-right corner, is rounded, because Call fills the
        // lower-right corner.
        float[] outerR3 = new float[] { 0, 0, 0, 0, num, num, 0, 0 };
        ShapeDrawable drawable3 = new ShapeDrawable(new RoundRectShape(outerR3, null, null));
        drawable3.getPaint().setColor(Color.WHITE);
        call.setBackgroundDrawable(drawable3);
        buttonLayout.addView(call, llp2);
    }

    @Override
    public void onClick(View v) {
        // Ids were assigned in initUI, so any view without one of the two ids falls through to
        // default and does nothing.
        switch (v.getId()) {
            case ID_CANCLE:
                cancel();
                break;
            case ID_CALL:
                Logger.d("LoginLayout", "打电话------------->");
                // ACTION_DIAL opens the dialer with the number filled in but does not place the
                // call.
                Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + Constants.Customer_Constants.CUSTOMER_PHONE));
                mContext.startActivity(intent);
                // The dialog closes after the dialer is launched, so it is gone when the user
                // comes back.
                cancel();
                break;
            default:
                break;
        }
    }
}
