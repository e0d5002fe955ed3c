/*
 * Builds a title-less dialog with a transparent window in one of two layouts, chosen by the
 * constructor. The one-argument form calls initLoadingUI for a small translucent black box holding
 * a spinner and the caption tv. The two-argument form calls initUI for an auto-login panel: a
 * header with a logo and a switch-account link that cancels the dialog, a spinner, a "logging in"
 * label and the account name. Both constructors set mContext first because each init method builds
 * every view from it. Images are fetched by file name from BitmapCache.
 */
package com.obmebex.sdkall.sdk.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.Interpolator;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.obmebex.sdkall.sdk.util.BitmapCache;
import com.obmebex.sdkall.sdk.util.DimensionUtil;

public class AutoLoginDialog extends Dialog {
    private final Context mContext;
    private LinearLayout content;
    public TextView tv;
    Button cancel;
    int countdown = 3;
    private RotateAnimation rotate;

    private String mAccount;
    public static final int CACLE_AUTOLOGIN = 110;
    /**
     * Set as the view id of the switch-account label in initUI, so that label can be found with
     * findViewById on this dialog.
     */
    public static final int CHANGE_ACCOUNT = 10001;

    /**
     * Spinner-only layout; mAccount stays null here and tv, empty until setTvText, sits below the
     * spinner.
     */
    public AutoLoginDialog(Context context) {
        super(context);
        mContext = context;
        initLoadingUI();
    }
    public AutoLoginDialog(Context context,String account) {
        super(context);
        mContext = context;
       
        // Must be assigned before initUI runs, because initUI reads it once into the account
        // label.
        mAccount =account; 
        initUI();
    }
    
    /**
     * Only meaningful after initLoadingUI, which is the constructor path that creates tv and content.
     */
    public void setTvText(String text)
    {
    	tv.setText(text);
    	// Padding is applied only here, so a spinner-only dialog that never gets text keeps no
    	// padding around the spinner; with text, 45 sideways and 20 vertically (through dip2px)
    	// gives the caption room beside and below the spinner.
    	content.setPadding(DimensionUtil.dip2px(mContext, 45), DimensionUtil.dip2px(mContext, 20),DimensionUtil.dip2px(mContext,45 ),   DimensionUtil.dip2px(mContext, 20));
    }

    // 只显示进度条的小加载框
    public void initLoadingUI() {
        // Window features must be requested before any content is set, or Android throws an
        // AndroidRuntimeException, so this runs ahead of setContentView.
        this.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        // A transparent window background leaves only the content layout's own drawable visible.
        this.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        content = new LinearLayout(mContext);
        tv = new TextView(mContext);
        content.setOrientation(LinearLayout.VERTICAL);
        content.setGravity(Gravity.CENTER);
        // The alpha byte 0xa0 is 160 of 255, so the box is about 63% opaque black; the same color
        // is passed twice.
        content.setBackgroundDrawable(BitmapCache.getStateListDrawableColor(0xa0000000, 0xa0000000,7,0));
        // The 30dp spinner plus 5dp top and bottom margins takes 5 + 30 + 5 = 40dp of the 50dp box,
        // leaving room for gravity centering.
        LinearLayout.LayoutParams llp=new LinearLayout.LayoutParams(DimensionUtil.dip2px(mContext, 50), DimensionUtil.dip2px(mContext, 50));
        setContentView(content, llp);
        LinearLayout.LayoutParams llps = new LinearLayout.LayoutParams(DimensionUtil.dip2px(mContext, 30), DimensionUtil.dip2px(mContext, 30));
        llps.setMargins(0, DimensionUtil.dip2px(mContext, 5), 0, DimensionUtil.dip2px(mContext, 5));
        ProgressBar bar = new ProgressBar(this.getContext());
        content.addView(bar, llps);
        // tv is added after the spinner, so in the vertical layout the caption sits below it.
        content.addView(tv);
    }
    
    // 显示帐号和切换帐号入口的自动登录框
    public void initUI() {
        // Same ordering rule as initLoadingUI: request the feature first, then call
        // setContentView.
        this.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        this.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        content = new LinearLayout(mContext);
        
         content.setOrientation(LinearLayout.VERTICAL);
         content.setGravity(Gravity.CENTER);
         content.setPadding(DimensionUtil.dip2px(mContext, 5), DimensionUtil.dip2px(mContext, 5),DimensionUtil.dip2px(mContext,5 ),   DimensionUtil.dip2px(mContext, 5));
         // The same 160-of-255 alpha as the loading box, but on a near-white color, so the black
         // text in this panel stays readable.
         content.setBackgroundDrawable(BitmapCache.getStateListDrawableColor(0xa0f8f8f8, 0xa0f8f8f8,7,0));
         setContentView(content);
         RelativeLayout relativeLayout=new RelativeLayout(mContext);
         // The header row spans the panel; its children are placed by RelativeLayout rules rather
         // than by the order they are added.
         content.addView(relativeLayout, LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.MATCH_PARENT);
         
         ImageView imageLogo=new ImageView(mContext);
         imageLogo.setBackgroundDrawable(BitmapCache.getInstance().getDrawable(mContext, "mx_logo.png"));
         RelativeLayout.LayoutParams rll=new RelativeLayout.LayoutParams(DimensionUtil.dip2px(mContext, 150), DimensionUtil.dip2px(mContext, 30));
         rll.leftMargin=DimensionUtil.dip2px(mContext, 10);
         // Pins the 150 by 30 logo to the left edge of the header, 10 in from it.
         rll.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
         relativeLayout.addView(imageLogo, rll);
         
         LinearLayout  changeLayout =new LinearLayout(mContext);
          changeLayout.setOrientation(LinearLayout.HORIZONTAL);
          changeLayout.setGravity(Gravity.CENTER);
          
          ImageView imageChange=new ImageView(mContext);
          imageChange.setBackgroundDrawable(BitmapCache.getInstance().getDrawable(mContext, "change_account.png"));
          changeLayout.addView(imageChange);
          TextView textChange =new TextView(mContext);
          textChange.setId(CHANGE_ACCOUNT);
          textChange.setTextSize(14);
          textChange.setTextColor(Color.BLACK);
          textChange.setText("切换帐号");
          textChange.setOnClickListener(new View.OnClickListener(){

            @Override
            public void onClick(View v) {
                // cancel() calls any OnCancelListener the caller set and then dismisses, so
                // choosing to switch account reaches the caller as a cancellation of the dialog.
                cancel();
            }
              
          });
          LinearLayout.LayoutParams llp=new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
          llp.rightMargin=DimensionUtil.dip2px(mContext, 10);
          changeLayout.addView(textChange,llp);
         
          RelativeLayout.LayoutParams rll1=new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
         rll1.rightMargin=DimensionUtil.dip2px(mContext, 20);
         rll1.addRule(RelativeLayout.CENTER_VERTICAL);
         // Pins the icon and label group to the right edge, 20 in, and centers it vertically
         // against the logo.
         rll1.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
         relativeLayout.addView(changeLayout, rll1);
         
         LinearLayout.LayoutParams llps = new LinearLayout.LayoutParams(DimensionUtil.dip2px(mContext, 25), DimensionUtil.dip2px(mContext, 25));
          llps.setMargins(0, DimensionUtil.dip2px(mContext, 5), 0, DimensionUtil.dip2px(mContext, 5));
        ProgressBar bar = new ProgressBar(this.getContext());
        // The spinner here is 25 square, smaller than the 30 used in initLoadingUI.
        content.addView(bar, llps);
        
        TextView textLogin =new TextView(mContext);
        textLogin.setTextSize(12);
        textLogin.setTextColor(Color.BLACK);
        textLogin.setText("  正在登录...");
        LinearLayout.LayoutParams ll=new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        content.addView(textLogin,ll);
        
        TextView textAccount =new TextView(mContext);
        textAccount.setTextSize(14);
        textAccount.setTextColor(Color.BLACK);
        // String concatenation turns a null account into the text "null" after the label.
        textAccount.setText("帐号："+mAccount);
        LinearLayout.LayoutParams ll2=new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        ll2.topMargin=DimensionUtil.dip2px(mContext, 10);
        content.addView(textAccount,ll2);
    }

    public void initAnimation() {
        // Pivots at the view's center (0.5 of its width and height) and turns from 0 to 350
        // degrees, not a full 360.
        rotate = new RotateAnimation(0f,350f,Animation.RELATIVE_TO_SELF,0.5f,Animation.RELATIVE_TO_SELF,0.5f);
        Interpolator lir = new LinearInterpolator(); // 设置匀速转动
        rotate.setInterpolator(lir);
        rotate.setDuration(700);
        // Each 700 ms cycle restarts from 0 degrees and repeats without end until the animation is
        // cancelled.
        rotate.setRepeatMode(Animation.RESTART);
        rotate.setRepeatCount(Animation.INFINITE);
    }
}
