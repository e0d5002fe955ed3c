package com.obmebex.sdkall.sdk.ui;

import android.content.Context;
import android.graphics.Color;
import android.text.Html;
import android.text.InputFilter;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.obmebex.sdkall.sdk.util.BitmapCache;
import com.obmebex.sdkall.sdk.util.DimensionUtil;
import com.obmebex.sdkall.sdk.util.SharedPreferencesUtils;
import com.obmebex.sdkall.sdk.util.LogUtil;

/**
 * Registration form view: account and password rows, a terms checkbox with a link, and a register
 * button. Clicks on its own children reach onClick here, which forwards each one to mbtnListener
 * before any local handling.
 */
public class RegistLayout extends LinearLayout implements View.OnClickListener{

    public static final int ID_USERSERVICE = 120;
    public static final int ID_REGIST = 121;
    public static final int ID_EXIT = 123;
    public static final int ID_EYE = 124;
    public static final int ID_CHECK = 125;
    public static final int ID_DELETE = 126;
    private final Context mActivity;
    public TextView editAccount;
    public TextView editPwd;
    private Button btnRegist;
    private ImageView check;
    private CheckBox check2;
    private boolean ischeck;
    private TextView showPwd;
    public ImageView delAccount;
    private boolean ischeck2;
    private TextView userservice;
    private ImageView imageEye;
    private OnClickListener mbtnListener;
    private LinearLayout layoutpwd,layoutAccount;

    public RegistLayout(Context context){
        super(context);
        mActivity = context;
        LogUtil.log("注册");
        initUI();
    }


    /**
     * Builds the whole tree once, from the constructor. Calling it again would append a second
     * copy of every row, because nothing is removed first.
     */
    public void initUI(){
        this.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT,LinearLayout.LayoutParams.FILL_PARENT));
        this.setGravity(Gravity.CENTER);
        this.setOrientation(LinearLayout.VERTICAL);
        this.setBackgroundColor(Color.WHITE);

        LinearLayout layoutup = new LinearLayout(mActivity);
        layoutup.setOrientation(LinearLayout.VERTICAL);
        // Sized to wrap content so the gravity set above can center the fixed-width card inside
        // this full-screen layout.
        this.addView(layoutup, LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);

        LinearLayout allLayout = new LinearLayout(mActivity);
        allLayout.setOrientation(LinearLayout.VERTICAL);
        //界面宽度 300dp
        layoutup.addView(allLayout,DimensionUtil.dip2px(mActivity,300),LinearLayout.LayoutParams.WRAP_CONTENT);

        RelativeLayout layoutTop = new RelativeLayout(mActivity);
        // The last two arguments differ from the register button's call, which passes 7 for the
        // same slot.
        layoutTop.setBackgroundDrawable(BitmapCache.getStateListDrawableColor(0xFF7ED0FF,0xFF9FD6FF,0,0));
        LinearLayout.LayoutParams llp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, DimensionUtil.dip2px(mActivity, 40));
        allLayout.addView(layoutTop, llp);

        ImageView icmgeExit = new ImageView(mActivity);
        icmgeExit.setId(ID_EXIT);
        icmgeExit.setOnClickListener(this);
        RelativeLayout.LayoutParams lpcmgelogo = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        lpcmgelogo.leftMargin = DimensionUtil.dip2px(mActivity,15);
        lpcmgelogo.addRule(RelativeLayout.CENTER_VERTICAL);
        layoutTop.addView(icmgeExit, lpcmgelogo);

        TextView registText = new TextView(mActivity);
        registText.setText("快速注册");
        registText.setTextSize(20);
        registText.setTextColor(Color.WHITE);
        RelativeLayout.LayoutParams lpcmgelogo1 = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        lpcmgelogo1.addRule(RelativeLayout.CENTER_IN_PARENT);
        layoutTop.addView(registText,lpcmgelogo1);

        ScrollView scrollView = new ScrollView(mActivity);
        scrollView.setVerticalScrollBarEnabled(true);

        LinearLayout layoutdownbg = new LinearLayout(mActivity);
        layoutdownbg.setBackgroundColor(Color.WHITE);
        LinearLayout.LayoutParams llp1 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
        // The same params object is shared by both addView calls, so the scroll area and its
        // wrapper both match their parent.
        layoutdownbg.addView(scrollView,llp1);
        allLayout.addView(layoutdownbg,llp1);

        LinearLayout content =new LinearLayout(mActivity);
        content.setOrientation(LinearLayout.VERTICAL);
        // Content height is WRAP_CONTENT so the ScrollView can scroll it when the rows exceed the
        // visible space.
        scrollView.addView(content,LinearLayout.LayoutParams.MATCH_PARENT,LinearLayout.LayoutParams.WRAP_CONTENT);

        layoutAccount = new LinearLayout(mActivity);
        layoutAccount.setOrientation(LinearLayout.HORIZONTAL);
        layoutAccount.setGravity(Gravity.CENTER_VERTICAL);

        ImageView image_user = new ImageView(mActivity);
        LinearLayout.LayoutParams lpimageuser = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,LinearLayout.LayoutParams.WRAP_CONTENT);
        lpimageuser.leftMargin = DimensionUtil.dip2px(mActivity,10);
        layoutAccount.addView(image_user,lpimageuser);

        //账号
        editAccount = new TextView(mActivity);
        editAccount.setSingleLine();
        editAccount.setTextSize(16);
        // Caps the account at 20 characters. Assigning filters replaces any earlier ones.
        editAccount.setFilters(new InputFilter[]{new InputFilter.LengthFilter(20)});
        editAccount.setPadding(DimensionUtil.dip2px(mActivity,10), 0, 0, 0);
        LinearLayout.LayoutParams lpedit = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        lpedit.weight = 1;
        lpedit.topMargin = DimensionUtil.dip2px(mActivity,5);
        lpedit.bottomMargin =  DimensionUtil.dip2px(mActivity,5);
        layoutAccount.addView(editAccount,lpedit);

        delAccount = new ImageView(mActivity);
        delAccount.setId(ID_DELETE);
        delAccount.setOnClickListener(this);
        // Starts hidden. Nothing in this class shows it again, so delAccount is public for outside
        // code to toggle.
        delAccount.setVisibility(View.GONE);
        LinearLayout.LayoutParams lpedit1 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        lpedit1.topMargin = DimensionUtil.dip2px(mActivity,5);
        lpedit1.leftMargin = DimensionUtil.dip2px(mActivity,10);
        lpedit1.rightMargin = DimensionUtil.dip2px(mActivity,10);
        lpedit1.bottomMargin =  DimensionUtil.dip2px(mActivity,5);
        layoutAccount.addView(delAccount,lpedit1);

        //主题输入框
        LinearLayout.LayoutParams lpAccount = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,  DimensionUtil.dip2px(mActivity, 40));
        lpAccount.leftMargin = DimensionUtil.dip2px(mActivity,10);
        lpAccount.rightMargin = DimensionUtil.dip2px(mActivity,10);
        lpAccount.topMargin =   DimensionUtil.dip2px(mActivity,5);
        lpAccount.bottomMargin = DimensionUtil.dip2px(mActivity,5);
        content.addView(layoutAccount, lpAccount);

        layoutpwd = new LinearLayout(mActivity);
        layoutpwd.setGravity(Gravity.CENTER_VERTICAL);
        layoutpwd.setOrientation(LinearLayout.HORIZONTAL);

        ImageView image_key = new ImageView(mActivity);
        // Reuses lpimageuser from the account row, so both icons get the same 10dp left margin.
        // Changing that object changes both rows.
        layoutpwd.addView(image_key,lpimageuser);
        ischeck =true;
        //密码
        editPwd = new TextView(mActivity);
        editPwd.setTextSize(16);
         editPwd.setFilters(new InputFilter[]{new InputFilter.LengthFilter(20)});
        editPwd.setPadding(DimensionUtil.dip2px(mActivity,10), 0, 0, 0);
        // 129 is TYPE_CLASS_TEXT (1) | TYPE_TEXT_VARIATION_PASSWORD (128), so the text is masked.
        // Unlike editAccount, there is no setSingleLine call.
        editPwd.setInputType(129);
        LinearLayout.LayoutParams lpedit2 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        lpedit2.weight =1;
        lpedit2.topMargin =   DimensionUtil.dip2px(mActivity,5);
        lpedit2.bottomMargin =  DimensionUtil.dip2px(mActivity,5);
        layoutpwd.addView(editPwd,lpedit2);
        // lpAccount is shared with the account row, so both rows are 40dp high with the same
        // margins.
        content.addView(layoutpwd,lpAccount);

        RelativeLayout relativeLayout = new RelativeLayout(mActivity);

        RelativeLayout.LayoutParams lplast = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,RelativeLayout.LayoutParams.WRAP_CONTENT);
        lplast.leftMargin =   DimensionUtil.dip2px(mActivity,10);
        lplast.addRule(RelativeLayout.CENTER_VERTICAL);

        LinearLayout layout1 = new LinearLayout(mActivity);
        layout1.setOrientation(LinearLayout.HORIZONTAL);

        LinearLayout layout2 = new LinearLayout(mActivity);
        layout2.setPadding(DimensionUtil.dip2px(mActivity,10),0, 0, 0);
        LinearLayout.LayoutParams lp1 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,LinearLayout.LayoutParams.WRAP_CONTENT);
        lp1.topMargin = DimensionUtil.dip2px(mActivity,10);
        lp1.bottomMargin = DimensionUtil.dip2px(mActivity,15);
        lp1.leftMargin = DimensionUtil.dip2px(mActivity,15);
        layout1.setGravity(Gravity.CENTER);

        // Adds layout2 before its children. The views are built in place afterwards, which is
        // allowed.
        content.addView(layout2, lp1);

        check2 = new CheckBox(mActivity);
        check2.setId(ID_CHECK);
        check2.setOnClickListener(this);
        layout2.addView(check2,LayoutParams.WRAP_CONTENT,RelativeLayout.LayoutParams.WRAP_CONTENT);

        userservice = new TextView(mActivity);
        userservice.setText(Html.fromHtml("<u>用户服务协议</u>"));
        userservice.setTextColor(0xFF00A8FF);
        userservice.setId(ID_USERSERVICE);
        userservice.setOnClickListener(this);
        userservice.setPadding(DimensionUtil.dip2px(mActivity,5), 0, 0, 0);
        // A fresh RelativeLayout params object is passed to a LinearLayout parent. LinearLayout
        // treats it as plain margin params, so the relative rules do not apply.
        lplast = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,RelativeLayout.LayoutParams.WRAP_CONTENT);
         layout2.addView(userservice, lplast);
        // The stored flag is set to true before it is read back. The box therefore always starts
        // checked, whatever value was stored before.
        SharedPreferencesUtils.setBoolean(mActivity,"service","isReadService",true);
        ischeck2 = SharedPreferencesUtils.getBoolean(mActivity,"service","isReadService");
        check2.setChecked(ischeck2);
       btnRegist = new Button(mActivity);
        btnRegist.setId(ID_REGIST);
        btnRegist.setTextSize(18);
        btnRegist.setText("立即注册");
        btnRegist.setTextColor(Color.BLUE);
        btnRegist.setBackgroundDrawable(BitmapCache.getStateListDrawableColor(0xFFFFF272,0xFFFFF996,7,0));
        btnRegist.setOnClickListener(this);
        btnRegist.setGravity(Gravity.CENTER);
        LinearLayout.LayoutParams lpAccount1 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,  LinearLayout.LayoutParams.WRAP_CONTENT);
        lpAccount1.leftMargin = DimensionUtil.dip2px(mActivity,10);
        lpAccount1.rightMargin = DimensionUtil.dip2px(mActivity,10);
        lpAccount1.topMargin =   DimensionUtil.dip2px(mActivity,5);
        lpAccount1.bottomMargin = DimensionUtil.dip2px(mActivity,5);
        content.addView(btnRegist, lpAccount1);

    }

	@Override
	public void onClick(View v) {
		if(mbtnListener!=null){
			mbtnListener.onClick(v);
		}
		switch (v.getId()) {
		case ID_CHECK:
            // The stored preference, not the CheckBox's own toggled state, decides the new value.
            // The box is then forced to match the store, keeping the two in step.
            ischeck2 = SharedPreferencesUtils.getBoolean(mActivity,"service","isReadService");
            if(!ischeck2){
                SharedPreferencesUtils.setBoolean(mActivity, "service", "isReadService", true);
                check2.setChecked(true);
            }else{
                SharedPreferencesUtils.setBoolean(mActivity,"service","isReadService",false);
                check2.setChecked(false);
            }
			break;
		case ID_DELETE:
			// Falls through into default, which only breaks, so the missing break has no extra
			// effect.
			editAccount.setText("");
		default:
			break;
		}
		
	}



	public OnClickListener getMbtnListener() {
		return mbtnListener;
	}


	public void setMbtnListener(OnClickListener mbtnListener) {
		this.mbtnListener = mbtnListener;
	}

	/**
	 * Both getters return the current text at call time, and can return an empty string when
	 * nothing has been entered.
	 */
	public String getUserAccount(){
		return editAccount.getText().toString();
	}
	public String getPassword(){
		return editPwd.getText().toString();
	}
}
