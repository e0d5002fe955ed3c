/*
 * Backs a chat list in which each ChatMessage in the shared list becomes one row built in code.
 * Every row is a ChatLayout that holds both a received-message layout and a sent-message layout.
 * getView reuses a recycled row, shows one of the two layouts by message direction, and fills in
 * its time, text and name. The message flag picks the bubble background and text colours. One
 * CopyDialog is made per adapter and shared by every row, and a long press on any message text
 * opens it to copy that text to the clipboard.
 */
package com.obmebex.sdkall.sdk.adapter;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.text.ClipboardManager;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.obmebex.sdkall.sdk.entity.ChatMessage;
import com.obmebex.sdkall.sdk.util.BitmapCache;
import com.obmebex.sdkall.sdk.util.DimensionUtil;
import com.obmebex.sdkall.sdk.util.Logger;
import com.obmebex.sdkall.sdk.util.StrUtil;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

/**
 * 
 * @note 聊天记录
 */

public class ChattingAdapter extends BaseAdapter {

	protected static final String TAG = "ChattingAdapter";

	private final Context context;
	/**
	 * Held by reference, not copied; the list view only picks up changes after the owner calls
	 * notifyDataSetChanged.
	 */
	private final List<ChatMessage> chatMessages;
	/**
	 * One dialog for all rows; each long press rebinds its copy button to the pressed text view,
	 * so the most recently pressed message is the one that gets copied.
	 */
	private final CopyDialog dialog;

	private static final String CLASS_NAME = ChattingAdapter.class
			.getSimpleName();

	public ChattingAdapter(Context context, List<ChatMessage> chatMessages) {
		this.context = context;
		this.chatMessages = chatMessages;
		// The dialog is built at once, so the context passed in must be able to host a dialog
		// window, normally an Activity.
		dialog = new CopyDialog(context);
	}

	@Override
	public int getCount() {
		return chatMessages.size();
	}

	@Override
	public Object getItem(int position) {
		return chatMessages.get(position);
	}

	@Override
	public long getItemId(int position) {

		// Row ids are plain positions, so they do not stay with a message when messages are
		// inserted or removed.
		return position;
	}

	/**
	 * Returns the raw content of the message at position; a position outside the list throws
	 * IndexOutOfBoundsException.
	 */
	public CharSequence getMsg(int position) {
		return chatMessages.get(position).getContent();
	}

	/**
	 * Pattern is month-day-hour:minute in 24-hour time, e.g. 5 March at 14:07 gives 03-05-14:07; a
	 * new formatter is made on each call and uses the default locale and time zone.
	 */
	public String getTimeNow(Date date) {

		DateFormat df = new SimpleDateFormat("MM-dd-HH:mm");// 设置日期格式
		return df.format(date);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ChatMessage chatMessage = chatMessages.get(position);
		// Recycled rows only ever come from this adapter, so the cast holds; a null convertView
		// means a fresh ChatLayout must be built, the costly path the log line marks.
		ChatLayout layout = (ChatLayout) convertView;
		if (layout == null) {
			Logger.d(CLASS_NAME, "convertView-----------------");
			layout = new ChatLayout(context);
		}

		// 判断消息是发出去的还是接收到的，这里默认的0是接收到的消息，1是发出去的消息
		if (chatMessage.getDirection() == 0) {
			layout.layoutFrom.setVisibility(View.VISIBLE);
			layout.layoutTo.setVisibility(View.GONE);
			StrUtil.getCleanString(chatMessage.getContent()).getBytes();

			// A null or empty time hides the time line entirely, so no blank gap is left above the
			// bubble.
			if (StrUtil.isNullOrEmpty(chatMessage.getTime())) {
				layout.timeTextViewFrom.setVisibility(View.GONE);
			} else {
				layout.timeTextViewFrom.setVisibility(View.VISIBLE);

			}

			// Only flags 3 and 4 restyle the bubble; for any other flag the row keeps the
			// background and colours it had when recycled, or the defaults of a fresh row.
			if (chatMessage.flag == 3) {
				layout.layout.setBackgroundDrawable(BitmapCache.getInstance()
						.getNinePatchDrawable(context,
								"chatfrom_bg_normal.9.png"));
				layout.formTextView.setTextColor(0xFF002353);

				layout.nameTextViewFrom.setTextColor(0xFF00429D);

			}

			if (chatMessage.flag == 4) {
				layout.layout.setBackgroundDrawable(BitmapCache.getInstance()
						.getNinePatchDrawable(context,
								"chatfrom_bg_normal.9.png"));
				layout.formTextView.setTextColor(0xFF1E1E1E);
				layout.nameTextViewFrom.setTextColor(0xFF1E1E1E);
			}

			// Text, time and name are set for every received message whatever the flag, so content
			// left over from a recycled row is always overwritten.
			layout.formTextView.setText(chatMessage.getContent());
			layout.timeTextViewFrom.setText(chatMessage.getTime());
			layout.nameTextViewFrom.setText(chatMessage.getUserName());
		}
		// Checked on its own rather than as an else, so a direction other than 0 or 1 fills
		// neither side and leaves both visibilities as the reused row had them.
		if (chatMessage.getDirection() == 1) {

			layout.layoutFrom.setVisibility(View.GONE);
			layout.layoutTo.setVisibility(View.VISIBLE);

			if ((chatMessage.getTime() == null)
					|| chatMessage.getTime().equals("")) {
				layout.timeTextViewTo.setVisibility(View.GONE);

			} else {
				layout.timeTextViewTo.setVisibility(View.VISIBLE);

			}

			// For sent messages the flag also toggles the warning icon beside the text: hidden for
			// 3, shown for 4.
			if (chatMessage.flag == 3) {
				layout.layout2.setBackgroundDrawable(BitmapCache.getInstance()
						.getNinePatchDrawable(context, "chatto_bg_normal.9.png"));
				layout.toTextView.setTextColor(0xFF235800);
				layout.imageView.setVisibility(View.GONE);
			}

			if (chatMessage.flag == 4) {
				layout.layout2.setBackgroundDrawable(BitmapCache.getInstance()
						.getNinePatchDrawable(context, "chatto_bg_normal.9.png"));
				layout.toTextView.setTextColor(0xFF5F5F5F);
				layout.imageView.setVisibility(View.VISIBLE);
			}

			layout.toTextView.setText(chatMessage.getContent());
			layout.timeTextViewTo.setText(chatMessage.getTime());

		}


		// Applied on every bind, so fresh and reused rows alike get the same 5 dp top gap.
		layout.setPadding(0, DimensionUtil.dip2px(context,5), 0, 0);
		return layout;
	}

	/**
	 * Row view that builds both message layouts once and stacks them in a FrameLayout; getView
	 * keeps only one visible, so a reused row can switch direction without being rebuilt.
	 */
	class ChatLayout extends FrameLayout {

		public LinearLayout layoutTo;
		public LinearLayout layoutFrom;

		/**
		 * layout2 is the sent bubble and layout the received bubble, and getView sets their
		 * nine-patch backgrounds; layout3 is the horizontal row inside layout2 that holds the
		 * warning icon and the sent text.
		 */
		public LinearLayout layout2;
		public LinearLayout layout3;
		public LinearLayout layout;

		public TextView nameTextViewTo;
		public TextView nameTextViewFrom;

		public TextView toTextView;
		public TextView formTextView;

		public TextView timeTextViewTo;
		public TextView timeTextViewFrom;

		/**
		 * Warning icon beside the sent text, shown only for flag 4.
		 */
		public ImageView imageView;

		public ChatLayout(Context context) {
			super(context);
			initUI();
		}

		/**
		 * Both halves are built before they are added, because the addView calls use the fields
		 * that the two get methods assign.
		 */
		public void initUI() {
			getFromLayout();
			getToLayout();
			addView(layoutFrom);
			addView(layoutTo);
		}

		public void getFromLayout() {

			// Received layout, top to bottom: a centred time line, then a row with the
			// avatar-and-name column on the left and the text bubble to its right.
			layoutFrom = new LinearLayout(context);
			layoutFrom.setOrientation(LinearLayout.VERTICAL);

			LinearLayout timeLayout = new LinearLayout(context);
			timeLayout.setOrientation(LinearLayout.HORIZONTAL);
			timeLayout.setGravity(Gravity.CENTER_HORIZONTAL);

			timeTextViewFrom = new TextView(context);
			timeTextViewFrom.setTextSize(12);
			timeTextViewFrom.setTextColor(0xFF858585);
			timeLayout.addView(timeTextViewFrom, LinearLayout.LayoutParams.WRAP_CONTENT,
					LinearLayout.LayoutParams.WRAP_CONTENT);
			layoutFrom.addView(timeLayout, LinearLayout.LayoutParams.MATCH_PARENT,
					LinearLayout.LayoutParams.WRAP_CONTENT);

			LinearLayout chatLayout = new LinearLayout(context);
			chatLayout.setOrientation(LinearLayout.HORIZONTAL);

			LinearLayout localChatLayout = new LinearLayout(context);
			localChatLayout.setOrientation(LinearLayout.VERTICAL);
			localChatLayout.setGravity(Gravity.CENTER_HORIZONTAL);

			ImageView headerView = new ImageView(context);
			headerView.setPadding(DimensionUtil.dip2px(context, 2), 0, 0, 0);
			headerView.setImageDrawable(BitmapCache.getInstance().getDrawable(
					context, "chater_header.png"));
			LinearLayout.LayoutParams param = new LinearLayout.LayoutParams(
					DimensionUtil.dip2px(context,40), DimensionUtil.dip2px(
					context, 40));
			// Avatar is fixed at 40 by 40 dp, with the sender name under it in the same column.
			localChatLayout.addView(headerView, param);

			nameTextViewFrom = new TextView(context);
			nameTextViewFrom.setTextSize(12);
			nameTextViewFrom.setPadding(DimensionUtil.dip2px(context,10), 0,
					DimensionUtil.dip2px(context,5), DimensionUtil.dip2px(context,5));
			localChatLayout.addView(nameTextViewFrom,
					LinearLayout.LayoutParams.WRAP_CONTENT,
					LinearLayout.LayoutParams.WRAP_CONTENT);
			chatLayout.addView(localChatLayout,
					LinearLayout.LayoutParams.WRAP_CONTENT,
					LinearLayout.LayoutParams.WRAP_CONTENT);

			layout = new LinearLayout(context);
			layout.setOrientation(LinearLayout.VERTICAL);

			formTextView = new TextView(context);
			formTextView.setSingleLine(false);
			formTextView.setTextSize(16);
			formTextView.setPadding(DimensionUtil.dip2px(context,10),
					DimensionUtil.dip2px(context,8), DimensionUtil.dip2px(context,5), DimensionUtil.dip2px(context,10));

			layout.addView(formTextView);

			// A long press opens the shared dialog and rebinds its copy button to this row's text,
			// replacing any listener left from an earlier press; returning false leaves the long
			// click unconsumed.
			formTextView.setOnLongClickListener(new OnLongClickListener() {

				@Override
				public boolean onLongClick(View v) {
					if (dialog != null) {
						dialog.show();
						dialog.copy.setOnClickListener(new OnClickListener() {

							@Override
							public void onClick(View v) {
								// The text is read when copy is tapped rather than when pressed,
								// so what is copied is whatever this view shows at that moment.
								ClipboardManager cp = (ClipboardManager) context
										.getSystemService(Context.CLIPBOARD_SERVICE);
								cp.setText(formTextView.getText());
								dialog.dismiss();
							}
						});
					}
					return false;
				}
			});

			LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.WRAP_CONTENT,
					LinearLayout.LayoutParams.WRAP_CONTENT);
			// The 28 dp right margin keeps received bubbles away from the right edge, and the 10
			// dp top margin drops the bubble below the top of the avatar.
			params.setMargins(DimensionUtil.dip2px(context, 8),
					DimensionUtil.dip2px(context, 10),
					DimensionUtil.dip2px(context, 28), 0);
			chatLayout.addView(layout, params);

			LinearLayout.LayoutParams params1 = new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.WRAP_CONTENT,
					LinearLayout.LayoutParams.WRAP_CONTENT);
			// Indents the whole received row 15 dp from the left.
			params1.leftMargin = DimensionUtil.dip2px(context, 15);

			layoutFrom.addView(chatLayout, params1);
		}

		public void getToLayout() {

			// Sent layout mirrors the received one: a centred time line, then a RelativeLayout
			// with the avatar column pinned to the right and the bubble placed to its left.
			layoutTo = new LinearLayout(context);
			layoutTo.setOrientation(LinearLayout.VERTICAL);

			LinearLayout timeLayout = new LinearLayout(context);
			timeLayout.setOrientation(LinearLayout.HORIZONTAL);
			timeLayout.setGravity(Gravity.CENTER_HORIZONTAL);

			timeTextViewTo = new TextView(context);
			timeTextViewTo.setTextSize(12);
			timeTextViewTo.setTextColor(0xFF858585);
			timeLayout.addView(timeTextViewTo,
					LinearLayout.LayoutParams.WRAP_CONTENT,
					LinearLayout.LayoutParams.WRAP_CONTENT);
			layoutTo.addView(timeLayout, LinearLayout.LayoutParams.MATCH_PARENT,
					LinearLayout.LayoutParams.WRAP_CONTENT);

			RelativeLayout chatLayout = new RelativeLayout(context);

			LinearLayout localChatLayout = new LinearLayout(context);
			// Id 10 is the value the LEFT_OF rule refers to further down; the two must stay in
			// step and must differ from the 20 given to layout2.
			localChatLayout.setId(10);// 设置已定义的组id
			localChatLayout.setOrientation(LinearLayout.VERTICAL);
			localChatLayout.setPadding(0, 0, DimensionUtil.dip2px(context, 2),
					0);

			ImageView imageView2 = new ImageView(context);
			imageView2.setImageDrawable(BitmapCache.getInstance().getDrawable(
					context, "phead.png"));
			LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
					DimensionUtil.dip2px(context,40), DimensionUtil.dip2px(
					context, 40));
			localChatLayout.addView(imageView2, lp);

			android.widget.RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
					LinearLayout.LayoutParams.WRAP_CONTENT,
					LinearLayout.LayoutParams.WRAP_CONTENT);
			params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
			chatLayout.addView(localChatLayout, params);

			layout2 = new LinearLayout(context);
			layout2.setId(20);// 消息 20
			layout2.setOrientation(LinearLayout.VERTICAL);
			// Inner row of the sent bubble: the warning icon first, then the text, both vertically
			// centred.
			layout3 = new LinearLayout(context);
			layout3.setGravity(Gravity.CENTER_VERTICAL
					| Gravity.LEFT);
			layout3.setOrientation(LinearLayout.HORIZONTAL);

			imageView = new ImageView(context);
			imageView
					.setBackgroundDrawable(BitmapCache.getInstance().getDrawable(
							context, "warning.png"));

			LinearLayout.LayoutParams imageParams = new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.WRAP_CONTENT,
					LinearLayout.LayoutParams.WRAP_CONTENT);
			imageParams.leftMargin = DimensionUtil.dip2px(context, 10);

			layout3.addView(imageView, imageParams);

			toTextView = new TextView(context);
			toTextView.setSingleLine(false);
			toTextView.setPadding(DimensionUtil.dip2px(context,10),
					DimensionUtil.dip2px(context,8), DimensionUtil.dip2px(context,10),
					DimensionUtil.dip2px(context,10));
			android.widget.LinearLayout.LayoutParams toTextViewParams = new android.widget.LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.WRAP_CONTENT,
					LinearLayout.LayoutParams.WRAP_CONTENT);
			toTextViewParams.gravity = Gravity.LEFT;

			toTextView.setTextSize(16);

			layout3.addView(toTextView, toTextViewParams);

			// layout3 reuses the same wrap-content, left-gravity params as the text view.
			layout2.addView(layout3, toTextViewParams);

			android.widget.RelativeLayout.LayoutParams layout2Params = new RelativeLayout.LayoutParams(
					LinearLayout.LayoutParams.WRAP_CONTENT,
					LinearLayout.LayoutParams.WRAP_CONTENT);
			// Places the bubble left of the view with id 10, the avatar column, so it grows
			// leftward from the avatar; the margins mirror the received bubble, with 28 dp on the
			// far side.
			layout2Params.addRule(RelativeLayout.LEFT_OF, 10);
			layout2Params.setMargins(DimensionUtil.dip2px(context, 28),
					DimensionUtil.dip2px(context, 10),
					DimensionUtil.dip2px(context, 8), 0);
			chatLayout.addView(layout2, layout2Params);

			android.widget.LinearLayout.LayoutParams layoutToParams = new android.widget.LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.WRAP_CONTENT,
					LinearLayout.LayoutParams.WRAP_CONTENT);
			// Indents the whole sent row 15 dp from the right.
			layoutToParams.rightMargin = DimensionUtil.dip2px(context, 15);

			layoutTo.addView(chatLayout, layoutToParams);

			toTextView.setOnLongClickListener(new OnLongClickListener() {

				@Override
				public boolean onLongClick(View v) {
					if (dialog != null) {
						dialog.show();
						dialog.copy.setOnClickListener(new OnClickListener() {

							@Override
							public void onClick(View v) {
								ClipboardManager cp = (ClipboardManager) context
										.getSystemService(Context.CLIPBOARD_SERVICE);
								cp.setText(toTextView.getText());
								dialog.dismiss();
							}
						});
					}
					return false;
				}
			});

		}

	}


	/**
	 * Small untitled dialog with a header label and one copy button, both sized to a width derived
	 * from the shorter screen side; Back or a touch outside closes it.
	 */
	class CopyDialog extends Dialog {
		TextView textView;
		Button copy;

		public CopyDialog(Context context) {
			super(context);
			// A transparent window background means only the two views show, without the default
			// dialog frame.
			getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
			// This has to run before the setContentView call at the end of the constructor, since
			// Android rejects window features requested after content is set.
			requestWindowFeature(Window.FEATURE_NO_TITLE);
			DisplayMetrics dm = context.getResources().getDisplayMetrics();

			setCancelable(true);
			setCanceledOnTouchOutside(true);
			// Using the shorter screen side gives the same width in portrait and in landscape.
			int scale = 0;
			if (dm.widthPixels > dm.heightPixels) {
				scale = dm.heightPixels;
			} else {
				scale = dm.widthPixels;
			}
			Logger.d(CLASS_NAME, "scale--->" + scale);
			Logger.d(CLASS_NAME, "300 * (scale / 480)--->" + (300 * scale / 480));
			// Scales 400 px against a 480 px reference: a 720x1280 screen gives scale 720 and
			// width 400*720/480 = 600 px; multiplying first stops integer division from turning
			// scale/480 into 0 on screens narrower than 480.
			int width = 400 * scale / 480;
			Logger.d(CLASS_NAME, "width------->" + width);
			LinearLayout ll = new LinearLayout(context);
			ll.setOrientation(LinearLayout.VERTICAL);
			ll.setGravity(Gravity.CENTER);

			textView = new TextView(context);
			textView.setTextSize(20);
			textView.setBackgroundColor(0xFF0286CE);
			textView.setText("在线客服");
			textView.setTextColor(Color.WHITE);
			textView.setPadding(DimensionUtil.dip2px(context,5), DimensionUtil.dip2px(context,5),DimensionUtil.dip2px(context,5),DimensionUtil.dip2px(context,5));
			textView.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
			ll.addView(textView, new LinearLayout.LayoutParams(width,
					LinearLayout.LayoutParams.WRAP_CONTENT));

			Logger.d(CLASS_NAME, "with---- >" + width);
			copy = new Button(context);
			copy.setBackgroundColor(0xFFC4E3F4);
			copy.setText("复制消息");
			copy.setTextSize(18);
			copy.setTextColor(0xFF0081C7);
			copy.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
			ll.addView(copy, new LinearLayout.LayoutParams(width,
					LinearLayout.LayoutParams.WRAP_CONTENT));
			setContentView(ll);
		}

	}
}
