/*
 * Shows a progress dialog built from the sim_progress_dialog layout and sim_progressDialog style,
 * both found by name, with its text in the view with id msg. A message set before the dialog is
 * created is kept in the field, and onCreate applies it once that view exists.
 */
package com.aldavio.sdk.msdk.utils;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.TextView;

public class LoadingDialog extends Dialog {

	private Context context;
	TextView messageView;
	private CharSequence message;

	public LoadingDialog(Context context) {
		this(context, LayoutUtil.getIdByName("sim_progressDialog", "style", context));
		this.context = context;
	}

	LoadingDialog(Context context, int theme) {
		super(context, theme);
		this.context = context;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// The window attributes are read and set back unchanged before super.onCreate.
		WindowManager.LayoutParams lp = getWindow().getAttributes();

		LoadingDialog.this.getWindow().setAttributes(lp);
		super.onCreate(savedInstanceState);
		LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View layout = inflater.inflate(LayoutUtil.getIdByName("sim_progress_dialog", "layout", context), null);
		messageView = (TextView) layout.findViewById(LayoutUtil.getIdByName("msg", "id", context));
		setMessage(message);
		setContentView(layout, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.FILL_PARENT));

	}

	public void setMessage(CharSequence message) {
		this.message = message;
		// A null or empty message leaves the shown text as it is.
		if ((!TextUtils.isEmpty(message)) && (messageView != null)) {
			messageView.setText(message);
		}
	}
}
