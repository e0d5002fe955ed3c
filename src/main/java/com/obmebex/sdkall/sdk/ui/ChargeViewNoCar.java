/*
 * Builds a vertical charge form: a row with a label and an amount input, a drop-down arrow inside
 * the input frame, a confirm button, and an optional topic panel. The constructor parses the topic
 * JSON before it builds the views, because initUI only adds the topic panel when parseTopic has
 * set a non-empty description. Click handling comes from outside through setChargeOnClickListener.
 * The two public id constants let that single listener tell the confirm button and the drop-down
 * arrow apart. The pay type decides whether the user can type an amount and whether the arrow
 * responds to clicks.
 */
package com.obmebex.sdkall.sdk.ui;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.text.Html;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.obmebex.sdkall.sdk.util.BitmapCache;
import com.obmebex.sdkall.sdk.util.DimensionUtil;

import org.json.JSONException;
import org.json.JSONObject;

@SuppressWarnings("deprecation")
@SuppressLint("NewApi")
public class ChargeViewNoCar extends LinearLayout{
	public LinearLayout imageLayout;
    public Context mActivity;
    /**
     * View id given to the confirm button, so a shared click listener can recognise it through
     * getId().
     */
    public static final int SUMBIT_CHARGE_NO_CAR = 0x7531;
    public EditText editText;
    public Button button;
    public ImageView imageView;
    /**
     * Null until setChargeOnClickListener is called; initUI reads it while it is still null.
     */
    public View.OnClickListener listener;

    /**
     * Both topic fields stay null when the topic string is null, empty or not valid JSON;
     * TextUtils.isEmpty treats null as empty.
     */
    String topicDes;
    String topicTitle;
    /**
     * Only the values 0 and 1 change any behaviour; any other value leaves the EditText at its
     * default focusability and the arrow without a click listener.
     */
    private final int mPayType;
    /**
     * View id given to the layout that wraps the drop-down arrow, so the shared listener can tell
     * it from the confirm button.
     */
    public static final int SHOW_CHARGEVIEWNOCAR_MONEY_SELECT = 0x7533;
    
    /**
     * parseTopic must run before initUI, because initUI decides whether to show the topic panel
     * from topicDes.
     */
    public ChargeViewNoCar(String topic, int paytype,Context context) {
        super(context);
        this.mActivity = context;
        this.mPayType = paytype;
        parseTopic(topic);
        initUI();
    }

    /**
     * 构建金额输入、充值按钮及话题说明的布局
     */
    @SuppressLint("NewApi")
    public void initUI() {
        this.setOrientation(LinearLayout.VERTICAL);
        LinearLayout chooseMoneyLayout = new LinearLayout(mActivity);
        chooseMoneyLayout.setOrientation(LinearLayout.HORIZONTAL);
        chooseMoneyLayout.setGravity(Gravity.CENTER);
        // The same 20/30 margins are repeated for the button below, so the input row and the
        // button line up at both sides.
        LayoutParams lp = new LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT);
        lp.topMargin = DimensionUtil.dip2px(mActivity, 20);
        lp.bottomMargin = DimensionUtil.dip2px(mActivity, 20);
        lp.leftMargin = DimensionUtil.dip2px(mActivity, 30);
        lp.rightMargin = DimensionUtil.dip2px(mActivity, 30);
        this.setGravity(Gravity.CENTER_HORIZONTAL);
        addView(chooseMoneyLayout, lp);
        
        TextView textView = new TextView(mActivity);
        textView.setText("充值金额(元)：");
        textView.setTextColor(Color.BLACK);
        chooseMoneyLayout.addView(textView, LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        
        // The RelativeLayout lets the EditText sit at the left and the arrow at the right inside
        // one shared nine-patch frame.
        RelativeLayout inputLayout = new RelativeLayout(mActivity);
        inputLayout.setBackgroundDrawable(BitmapCache.
        		getInstance().getNinePatchDrawable(mActivity, "num_pas_back.9.png"));
        LayoutParams lp1 = new LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT);
        chooseMoneyLayout.addView(inputLayout, lp1);
        
        editText = new EditText(mActivity);
        editText.setHint("请输入充值金额");
        editText.setTextColor(0xFFFF5C03);
        editText.setInputType(InputType.TYPE_CLASS_NUMBER);
        // Number-only input capped at 4 characters, so the largest amount that can be typed is
        // 9999.
        editText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(4)});
        editText.setSingleLine();
        editText.setBackgroundDrawable(null);
        // With pay type 1 the field cannot take focus, so the user cannot type; the amount then
        // has to come from setChargeMoney.
        if(mPayType == 0){
            editText.setFocusable(true);
        }else if(mPayType == 1){
            editText.setFocusable(false);
        }
        
        RelativeLayout.LayoutParams rlp = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        rlp.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        
        inputLayout.addView(editText,rlp);
        
        imageView = new ImageView(mActivity);
        imageView.setBackgroundDrawable(BitmapCache.getInstance().getDrawable(mActivity, "money_pull_down1.png"));
        // Padding on this wrapper widens the touch area around the arrow image, and the wrapper is
        // the view that gets the id and the click listener.
        imageLayout = new LinearLayout(mActivity);
        imageLayout.setId(SHOW_CHARGEVIEWNOCAR_MONEY_SELECT);
        imageLayout.setPadding(DimensionUtil.dip2px(mActivity, 10), 0, DimensionUtil.dip2px(mActivity, 10), 0);
        imageLayout.addView(imageView, LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        RelativeLayout.LayoutParams rlp1 = 
                new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        rlp1.rightMargin = DimensionUtil.dip2px(mActivity, 10);
        rlp1.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        rlp1.addRule(RelativeLayout.CENTER_VERTICAL);
        inputLayout.addView(imageLayout, rlp1);
        
        button = new Button(mActivity);
        button.setId(SUMBIT_CHARGE_NO_CAR);
        // During construction listener is still null, so the button does nothing until
        // setChargeOnClickListener installs one.
        button.setOnClickListener(listener);
        button.setText("确定充值");
        button.setTextSize(18);
        button.setTextColor(Color.WHITE);
        button.setBackgroundDrawable(BitmapCache.getGradientCornerListDrawable(mActivity, 0xff7cb600, 0xff7cb600, 7));
        LayoutParams lp2 = new LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT);
        lp2.topMargin = DimensionUtil.dip2px(mActivity, 20);
        lp2.bottomMargin = DimensionUtil.dip2px(mActivity, 20);
        lp2.leftMargin = DimensionUtil.dip2px(mActivity, 30);
        lp2.rightMargin = DimensionUtil.dip2px(mActivity, 30);
        addView(button, lp2);
        
        LinearLayout linear2 = new LinearLayout(mActivity);
        linear2.setOrientation(VERTICAL);
        linear2.setBackgroundDrawable(BitmapCache.getInstance().getNinePatchDrawable(mActivity, "chargebackgrd2.9.png"));
        linear2.setPadding(DimensionUtil.dip2px(mActivity, 5), DimensionUtil.dip2px(mActivity, 5), 
                DimensionUtil.dip2px(mActivity, 10), DimensionUtil.dip2px(mActivity, 5));
        LayoutParams lp3 = new LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT);
        lp3.bottomMargin = DimensionUtil.dip2px(mActivity, 15);
        lp3.topMargin = DimensionUtil.dip2px(mActivity, 15);
        lp3.rightMargin = DimensionUtil.dip2px(mActivity, 30);
        lp3.leftMargin = DimensionUtil.dip2px(mActivity, 30);
        // The panel is added only when there is a description; a title on its own is never shown.
        if(!TextUtils.isEmpty(topicDes)){
            addView(linear2, lp3);
            TextView mTopicTitle = new TextView(mActivity);
            mTopicTitle.setGravity(Gravity.CENTER_HORIZONTAL);
            LayoutParams lp4 = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            lp4.leftMargin = DimensionUtil.dip2px(mActivity, 5);
            mTopicTitle.setPadding(0, DimensionUtil.dip2px(mActivity, 3), DimensionUtil.dip2px(mActivity, 8), 
                    DimensionUtil.dip2px(mActivity, 5));
            mTopicTitle.setTextSize(18);
            // An empty or null title leaves the title TextView in place with no text, so the
            // description keeps its position.
            if(!TextUtils.isEmpty(topicTitle)){
                mTopicTitle.setText(Html.fromHtml(topicTitle));
            }
            linear2.addView(mTopicTitle,lp4);
            TextView dec = new TextView(mActivity);
            LayoutParams lp5 = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            lp5.topMargin = DimensionUtil.dip2px(mActivity, 5);
            lp5.leftMargin = DimensionUtil.dip2px(mActivity, 10);
            // Html.fromHtml renders markup in the description, so tags in the JSON value appear as
            // formatting and not as literal text.
            dec.setText(Html.fromHtml(topicDes));
            dec.setTextSize(14);
            linear2.addView(dec, lp5);
            
        }
    }
    
    
    /**
     * 从json数据中读取话题标题("a")和描述("b")，解析失败时忽略
     * @param data
     */
    public void parseTopic(String data){
        if(data != null && !"".equals(data)){
            // A JSONException is swallowed, so both topic fields keep the values they had before
            // the call, which is null at construction.
            try {
                JSONObject jsonObject = new JSONObject(data);
                // A missing key or a JSON null gives an empty string; otherwise the value is
                // trimmed, e.g. {"a":" Tip ","b":null} gives topicTitle "Tip" and topicDes "".
                topicTitle = jsonObject.isNull("a")?"": jsonObject.getString("a").trim();
                topicDes = jsonObject.isNull("b")?"": jsonObject.getString("b").trim();
            } catch (JSONException e) {
            }
        }
    }
    
    /**
     * Fills the amount field from code; this works even when pay type 1 has made the field
     * unfocusable.
     */
    public void setChargeMoney(String string) {
        this.editText.setText(string);
    }
    
    /**
     * Stores the listener, then sets it on the confirm button; the arrow gets it only for pay type
     * 0, so under pay type 1 the amount cannot be picked from the drop-down.
     */
    public void setChargeOnClickListener(View.OnClickListener listener) {
        this.listener = listener;
        button.setOnClickListener(listener);
        if(mPayType == 0){
            imageLayout.setOnClickListener(listener);
        }
    }

}
