/*
 * Provides a loading dialog made of a spinner followed by a text view in one horizontal row.
 * Callers set the text through the public textView. The static helpers track the dialog last
 * opened by showLoadingDialog in loadindDialog and cancel it on request; dialogs built directly
 * with the constructor are not tracked.
 */
package com.obmebex.sdkall.sdk.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

public class LoadingDialog extends Dialog {
    public TextView textView;
    public RotateAnimation rotate  ;
    
    /**
     * Shared by all callers; it is never set back to null, so cancleLoadingDialog relies on
     * isShowing to tell whether there is anything to close.
     */
    public static LoadingDialog loadindDialog;
    
	public LoadingDialog(Context context) {
		super(context);
		getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
		// Must come before setContentView at the end of the constructor.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setGravity(Gravity.CENTER);
		LinearLayout layout = new LinearLayout(context);
		LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		layout.setLayoutParams(lp);
		layout.setGravity(Gravity.CENTER);
		layout.setOrientation(LinearLayout.HORIZONTAL);
        ProgressBar bar=new ProgressBar(context);
        bar.setInterpolator(context, android.R.anim.linear_interpolator);
        layout.addView(bar, lp);
        textView = new TextView(context);
        textView.setTextSize(15);
        layout.addView(textView);
        setContentView(layout);
	}
	public void initAnimation() {
	     // One full turn about the view's center every 1000 ms, repeating from 0 degrees without
	     // end.
	     rotate = new RotateAnimation(0f,360f,Animation.RELATIVE_TO_SELF,0.5f,Animation.RELATIVE_TO_SELF,0.5f);
	        LinearInterpolator lir = new LinearInterpolator(); // 设置匀速转动
		        rotate.setFillEnabled(false);
		        rotate.setDuration(1000);
		        rotate.setRepeatMode(Animation.RESTART);
		        rotate.setRepeatCount(Animation.INFINITE);
		        rotate.setInterpolator(lir);
	    }
	
	/**
	 * Closes a dialog already shown before replacing the static reference, so no earlier dialog is
	 * left that cancleLoadingDialog could no longer cancel.
	 */
	public static void showLoadingDialog(Context context){
		cancleLoadingDialog();
		loadindDialog=new LoadingDialog(context);
		loadindDialog.show();
		
	}
	
	public static void cancleLoadingDialog(){
		if(loadindDialog!=null){
			// Skips a dialog already closed, so cancel is called only on the one still on screen.
			if(loadindDialog.isShowing()){
					loadindDialog.cancel();
				}
			}
		}
	
}
