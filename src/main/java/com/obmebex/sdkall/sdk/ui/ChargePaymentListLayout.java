/*
 * Builds the payment-channel picker on top of the shared charge frame: a GridView of channel
 * buttons plus a scrollable chargeLayout that callers fill with the form for the chosen channel.
 * The super constructor first builds the frame and mSubject; this constructor then parses the
 * topic JSON and picks a portrait or landscape arrangement from the current configuration.
 * Portrait puts every channel in one horizontal row above the form, landscape in one column beside
 * it. The grid has no adapter until setMessageChannelList runs, and PaymentListAdapter creates
 * ChargeLayout items that pick an icon by payment id and show a marker for the selected entry.
 */
package com.obmebex.sdkall.sdk.ui;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.obmebex.sdkall.sdk.entity.PayChannelList;
import com.obmebex.sdkall.sdk.util.BitmapCache;
import com.obmebex.sdkall.sdk.util.DimensionUtil;
import com.obmebex.sdkall.sdk.util.Logger;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

@SuppressLint("NewApi") 
public class ChargePaymentListLayout extends ChargeAbstractLayout{
	
	private static final String CLASS_NAME = ChargePaymentListLayout.class.getSimpleName();
	/**
	 * Container callers fill with the charge form; whichever layout method ran creates it inside a
	 * ScrollView.
	 */
	public LinearLayout chargeLayout;
	public ChargeViewNoCar chargeViewNoCar;
	/**
	 * Set by parseTopic; both stay null when the description is null, empty or not valid JSON.
	 */
	String topicTitle,topicDes;
	ScrollView scroll ;
	/**
	 * Hides the base class field of the same name; both hold the constructor's context.
	 */
	Context mActivity;
	public String mDesc;
	List<PayChannelList> payChannelLists;
	GridView gridView;
	/**
	 * Refers to the item view most recently built or rebound by getView, not to the selected item.
	 */
	public ChargeLayout charge;
	public PaymentListAdapter adapter;
	
	/**
	 * payChannelLists must be assigned before initUI, because the layout methods size the grid
	 * from it.
	 */
	public ChargePaymentListLayout(String desc, List<PayChannelList> payChannelLists, Context context) {
		super(context);
		mActivity = context;
		mDesc = desc;
		this.payChannelLists = payChannelLists;
		parseTopic(mDesc);
		
		initUI();
	}
	/**
	 * Call only after construction has created gridView; the id passed to the listener is the
	 * entry's paymentType, taken from getItemId.
	 */
	public void setOnItemClickListener(AdapterView.OnItemClickListener onItemClickListener){
		gridView.setOnItemClickListener(onItemClickListener);
	}
	
	
	
	@SuppressLint("NewApi") 
	public void initUI(){
		Configuration configuration = this.getResources().getConfiguration();//获取设置的配置信息
		int ori = configuration.orientation; //获取屏幕方向
		if (ori == Configuration.ORIENTATION_PORTRAIT) {
		   //竖屏
			verticalLayout();
		} else if (ori == Configuration.ORIENTATION_LANDSCAPE) {
		  //横屏
			horizontalLayout();
		}
		
		
	}
	/**
	 * Estimates the width of one row holding every channel: each cell gets the longest name at
	 * 14sp per character plus 50dip, times the channel count. For example, if sp2px(14) gave 28
	 * and dip2px(50) gave 100, a longest name of 4 characters and 3 channels give (28*4+100)*3 =
	 * 636 px. An empty list gives 0.
	 */
	private int getChargeGridWidth(){
		int maxLength = 0;
		for(PayChannelList pay:payChannelLists){
			if(pay.paymentName.length()>maxLength){
				maxLength = pay.paymentName.length();
			}
		}
		return ((DimensionUtil.sp2px(mActivity, 14.0F))*maxLength+DimensionUtil.dip2px(mActivity,50))*payChannelLists.size();
	}
	
	
	public void verticalLayout(){
		// The row sits in a HorizontalScrollView so a grid wider than the screen scrolls sideways;
		// fill viewport stretches a narrower one to the full width.
		HorizontalScrollView scrollView = new HorizontalScrollView(mActivity);
		scrollView.setFillViewport(true);
		scrollView.setHorizontalScrollBarEnabled(false);
		LayoutParams layoutParams1 = new LayoutParams(android.widget.LinearLayout.LayoutParams.WRAP_CONTENT, android.widget.LinearLayout.LayoutParams.WRAP_CONTENT);
		mSubject.addView(scrollView, layoutParams1);
		LinearLayout channel = new LinearLayout(mActivity);
		channel.setOrientation(LinearLayout.VERTICAL);
		// layoutParams1 is reused for both addView calls.
		scrollView.addView(channel, layoutParams1);
		
		LayoutParams layoutParams21 = new LayoutParams(getChargeGridWidth(), android.widget.LinearLayout.LayoutParams.WRAP_CONTENT);
		layoutParams21.topMargin = DimensionUtil.dip2px(mActivity, 5);
		gridView = new GridView(mActivity);
		gridView.setSelector(android.R.color.transparent);
		// One column per channel puts every channel in a single row.
		gridView.setNumColumns(payChannelLists.size());
		gridView.setHorizontalSpacing(DimensionUtil.dip2px(mActivity, 5));
		gridView.setGravity(Gravity.CENTER);
		// setGridColumns() sets its own params (100dip wide in portrait), but addView below replaces
		// them with layoutParams21, so the computed width is the one used.
		setGridColumns();
		channel.addView(gridView, layoutParams21);
		
		// A 1dip divider separates the channel row from the form area below.
		View lineView2 = new View(mActivity);
		lineView2.setBackgroundColor(0xff92c9ff);
		LayoutParams lineView2LayoutParams = new LayoutParams(LayoutParams.FILL_PARENT, DimensionUtil.dip2px(mActivity, 1));
		mSubject.addView(lineView2,lineView2LayoutParams);
		
		// This local ScrollView hides the field of the same name, which this method leaves unset.
		ScrollView scroll = new ScrollView(mActivity);
		LayoutParams layoutParams11 = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		mSubject.addView(scroll, layoutParams11);
		
		chargeLayout = new LinearLayout(mActivity);
		chargeLayout.setOrientation(LinearLayout.VERTICAL);
		LayoutParams linearParams = new LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		scroll.addView(chargeLayout, linearParams);
		
	}
	public void horizontalLayout(){
		// Landscape places the grid, a 1dip vertical divider and the form's scroll view side by
		// side in one horizontal row.
		LinearLayout channel = new LinearLayout(mActivity);
		channel.setOrientation(LinearLayout.HORIZONTAL);
		LayoutParams layoutParams1 = new LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT);
		mSubject.addView(channel, layoutParams1);
		
		gridView = new GridView(mActivity);
		gridView.setSelector(android.R.color.transparent);
		// Here too addView replaces the params set by setGridColumns(); the grid ends up 120dip wide
		// in one column.
		setGridColumns();
		LinearLayout.LayoutParams layoutParams21 = new LinearLayout.LayoutParams(DimensionUtil.dip2px(mActivity, 120), LinearLayout.LayoutParams.WRAP_CONTENT);
		channel.addView(gridView,layoutParams21);
		
		View lineView2 = new View(mActivity);
		lineView2.setBackgroundColor(0xff92c9ff);
		LayoutParams lineView2LayoutParams = new LayoutParams(DimensionUtil.dip2px(mActivity, 1), LayoutParams.FILL_PARENT);
		channel.addView(lineView2,lineView2LayoutParams);
		ScrollView scroller = new ScrollView(mActivity);
		LayoutParams layoutParams11 = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		channel.addView(scroller, layoutParams11);
		
		chargeLayout = new LinearLayout(mActivity);
		chargeLayout.setOrientation(LinearLayout.VERTICAL);
		LayoutParams linearParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		scroller.addView(chargeLayout, linearParams);
	}
	
	/**
	 * Reads keys "a" and "b" of a JSON object into topicTitle and topicDes, trimmed; a missing or
	 * JSON-null key gives an empty string. For example {"a":" Top ","b":null} yields "Top" and "".
	 * Null or empty input returns early, and invalid JSON is caught and ignored; in both cases the
	 * fields keep their earlier values.
	 */
	public void parseTopic(String data){
		if(data==null){
			return;
		}else if("".equals(data)){
			return;
		}
		try {
			JSONObject object = new JSONObject(data);
			if(object.isNull("a")){
				topicTitle = "";
			}else{
				topicTitle = object.getString("a").trim();
			}
			if(object.isNull("b")){
				topicDes = "";
			}else{
				topicDes = object.getString("b").trim();
			}
		} catch (JSONException e) {
			
		}
	}
	/**
	 * Needs gridView to exist. Reads the orientation at call time: landscape gives a 50dip width
	 * and one column, anything else gives a 100dip width and one column per channel in
	 * payChannelLists.
	 */
	public void  setGridColumns(){
		if(this.getResources().getConfiguration().orientation==Configuration.ORIENTATION_LANDSCAPE){
			LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(DimensionUtil.dip2px(mActivity, 50), LinearLayout.LayoutParams.WRAP_CONTENT);
			gridView.setLayoutParams(layoutParams);
			gridView.setNumColumns(1);
		}else{
			LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(DimensionUtil.dip2px(mActivity, 100), LinearLayout.LayoutParams.WRAP_CONTENT);
			gridView.setLayoutParams(layoutParams);
			gridView.setNumColumns(payChannelLists.size());
		}
	}
	
	/**
	 * Builds a new adapter over the given list and installs it, replacing any earlier one. The
	 * grid's column count and width were sized from the constructor's list, not from this one, and
	 * gridView must already exist.
	 */
	public void setMessageChannelList(List<PayChannelList> payChannels){
		adapter = new PaymentListAdapter(payChannels);
		gridView.setAdapter(adapter);
	}

	
	/**
	 * GridView subclass whose constructors only pass their arguments on.
	 */
	public class MyGridView extends GridView{
		
		public MyGridView(Context context, AttributeSet attrs, int defStyle) {
			super(context, attrs, defStyle);
		}
		
		public MyGridView(Context context, AttributeSet attrs) {
			super(context, attrs);
		}
		
		public MyGridView(Context context) {
			super(context);
		}
	}
	
	public View.OnClickListener listener;
	
	public void setPaymentOnClickListener(View.OnClickListener listener){
		this.listener = listener;
	}

	/**
	 * Adapter over the list handed to setMessageChannelList, kept in its own field apart from the
	 * outer payChannelLists.
	 */
	public class PaymentListAdapter extends BaseAdapter{
		
		public List<PayChannelList> payChannelLists;
		public PaymentListAdapter(List<PayChannelList> payChannelLists){
			this.payChannelLists = payChannelLists;
		}
		@Override
		public int getCount() {
			return payChannelLists.size();
		}

		@Override
		public Object getItem(int position) {
			return payChannelLists.get(position);
		}

		@Override
		public long getItemId(int position) {
			// Uses paymentType as the row id, so an OnItemClickListener receives the type rather
			// than the position.
			return payChannelLists.get(position).paymentType;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// Reuses the recycled view when the grid supplies one; the cast holds because this
			// adapter only returns ChargeLayout views.
			charge = (ChargeLayout) convertView;
			if(convertView == null){
				charge = new ChargeLayout(mActivity);
			}
			int payid = payChannelLists.get(position).paymentId;
			charge.textView.setText(payChannelLists.get(position).paymentName);
			boolean isSelect = payChannelLists.get(position).isSelect;
			Logger.d("ChargePaymentListLayout", "getView--------"+isSelect);
			// Each known paymentId selects its icon; ids 23, 24 and 25 share one card icon and
			// replace the name with a fixed label, and 29 reuses the icon of 15.
			if(payid==13){//支付宝
				charge.imageView.setBackgroundDrawable(BitmapCache.getInstance().getDrawable(mActivity, "zhifubao.png"));
			}
			else if(payid==15){//银联
				charge.imageView.setBackgroundDrawable(BitmapCache.getInstance().getDrawable(mActivity, "yinlian.png"));
			}else if(payid == 14){//财付通
				charge.imageView.setBackgroundDrawable(BitmapCache.getInstance().getDrawable(mActivity, "caifutong.png"));
			}else if(payid ==3){//移动
				charge.imageView.setBackgroundDrawable(BitmapCache.getInstance().getDrawable(mActivity, "yidong.png"));
			}else if(payid == 6){//联通
				charge.imageView.setBackgroundDrawable(BitmapCache.getInstance().getDrawable(mActivity, "liangtong.png"));
			}else if(payid == 17){//话费
				charge.imageView.setBackgroundDrawable(BitmapCache.getInstance().getDrawable(mActivity, "huafei.png"));
			}else if(payid == 26){//先玩后付
				charge.imageView.setBackgroundDrawable(BitmapCache.getInstance().getDrawable(mActivity, "charge_payafter.png"));
			}else if(payid == 23||payid == 24||payid == 25){//充值卡
				charge.imageView.setBackgroundDrawable(BitmapCache.getInstance().getDrawable(mActivity, "charge_newcard.png"));
				charge.textView.setText("充值卡");
			}else if(payid ==29){//银联卡
				charge.imageView.setBackgroundDrawable(BitmapCache.getInstance().getDrawable(mActivity, "yinlian.png"));
			}
			
			// The marker starts GONE in ChargeLayout; from here on it is VISIBLE or INVISIBLE, and
			// INVISIBLE keeps its space, so an item's size stays the same as the selection moves.
			if(isSelect){
				Logger.d("chargePaymentListLayout", "是否显示visible");
				charge.imageView2.setVisibility(View.VISIBLE);
			}else{
				charge.imageView2.setVisibility(View.INVISIBLE);
			}
			return charge ;
		}
	}
    /**
     * Grid item: a box holding an icon and a one-line name, plus a marker image, imageView2, that
     * the adapter shows for the selected entry. Its arrangement is chosen once, at construction,
     * from the orientation then in effect; unlike the outer initUI, any value other than landscape
     * takes the portrait form.
     */
    public class ChargeLayout extends LinearLayout{
    	
    	public ImageView imageView;
    	public TextView textView;
    	public ImageView imageView2;
		public ChargeLayout(Context context) {
			super(context);
			initUI();
		}
		public void initUI(){
			if(getResources().getConfiguration().orientation==Configuration.ORIENTATION_LANDSCAPE){
				horizontalLayout();
			}else{
				verticalLayout();
			}
		}
		
		/**
		 * Portrait: the box fills the item width with a 10dip top margin, and the marker is
		 * stacked below it, centered by this layout's gravity.
		 */
		public void verticalLayout(){
			setGravity(Gravity.CENTER);
			setOrientation(VERTICAL);
			LayoutParams params = new LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT);
			LinearLayout layout = new LinearLayout(mActivity);
			
			layout.setBackgroundDrawable(BitmapCache.getInstance().getStateListPatchDrawable(mActivity, "chargebackgrdpre.9.png", "charge_list_backgroud.9.png",true));
			layout.setOrientation(LinearLayout.HORIZONTAL);
			layout.setGravity(Gravity.CENTER);
			layout.setPadding(DimensionUtil.dip2px(mActivity, 10), DimensionUtil.dip2px(mActivity, 2), DimensionUtil.dip2px(mActivity, 10), DimensionUtil.dip2px(mActivity, 2));
			params.topMargin=DimensionUtil.dip2px(mActivity, 10);
			addView(layout, params);
			imageView = new ImageView(mActivity);
			LayoutParams imageViewParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
			imageViewParams.rightMargin = DimensionUtil.dip2px(mActivity, 5);
			imageViewParams.topMargin = DimensionUtil.dip2px(mActivity, 5);
			imageViewParams.bottomMargin = DimensionUtil.dip2px(mActivity, 5);
			layout.addView(imageView, imageViewParams);
			
			textView = new TextView(mActivity);
			textView.setTextColor(Color.BLACK);
			textView.setTextSize(14);
			textView.setSingleLine(true);
			LayoutParams textViewParams = new LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
			layout.addView(textView, textViewParams);
			
			imageView2 = new ImageView(mActivity);
			imageView2.setBackgroundDrawable(BitmapCache.getInstance().getDrawable(mActivity, "choose_type.png"));
			imageView2.setVisibility(GONE);
			LayoutParams imageViewParams2 = new LayoutParams(LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
			imageViewParams2.topMargin = DimensionUtil.dip2px(mActivity, 2);
			addView(imageView2, imageViewParams2);
		}
		
		/**
		 * Landscape: a RelativeLayout centers a 100dip box and pins the marker to its own right
		 * edge, vertically centered, rather than stacking the marker below as in portrait.
		 */
		public void horizontalLayout(){
			setGravity(Gravity.CENTER);
			setOrientation(VERTICAL);
			RelativeLayout relativeLayout = new RelativeLayout(mActivity);
			LayoutParams params = new LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT);
			
			addView(relativeLayout,params);
			
			LinearLayout layout = new LinearLayout(mActivity);
			layout.setBackgroundDrawable(BitmapCache.getInstance().getStateListPatchDrawable(mActivity, "chargebackgrdpre.9.png", "charge_list_backgroud.9.png",true));
			layout.setOrientation(LinearLayout.HORIZONTAL);
			layout.setGravity(Gravity.CENTER_VERTICAL);
			layout.setPadding(DimensionUtil.dip2px(mActivity, 10), DimensionUtil.dip2px(mActivity, 2), DimensionUtil.dip2px(mActivity, 10), DimensionUtil.dip2px(mActivity, 2));
			
			RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(DimensionUtil.dip2px(mActivity, 100), LayoutParams.WRAP_CONTENT);
			layoutParams.topMargin = DimensionUtil.dip2px(mActivity, 10);
			layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
			relativeLayout.addView(layout, layoutParams);
			
			imageView = new ImageView(mActivity);
			LayoutParams imageViewParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
			imageViewParams.rightMargin = DimensionUtil.dip2px(mActivity, 5);
			imageViewParams.topMargin = DimensionUtil.dip2px(mActivity, 5);
			imageViewParams.bottomMargin = DimensionUtil.dip2px(mActivity, 5);
			layout.addView(imageView, imageViewParams);
			
			textView = new TextView(mActivity);
			textView.setTextColor(Color.BLACK);
			textView.setTextSize(14);
			textView.setSingleLine(true);
			LayoutParams textViewParams = new LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
			layout.addView(textView, textViewParams);
			
			
			imageView2 = new ImageView(mActivity);
			imageView2.setBackgroundDrawable(BitmapCache.getInstance().getDrawable(mActivity, "choose_type_land.png"));
			imageView2.setVisibility(GONE);
			RelativeLayout.LayoutParams imageViewParams2 = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT,LayoutParams.WRAP_CONTENT);
			imageViewParams2.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
			imageViewParams2.addRule(RelativeLayout.CENTER_VERTICAL);
			relativeLayout.addView(imageView2, imageViewParams2);
			
		}
		
	}
}
