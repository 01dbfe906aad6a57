/*
 * Builds a dialog from the application's own layout. The builder collects a title, a message and
 * two buttons with their listeners. create() inflates R.layout.dialog, fills in the text views,
 * and wires each button so a tap calls its listener with the dialog and BUTTON_POSITIVE or
 * BUTTON_NEGATIVE. Setters only store values and return the builder, so they can be chained in any
 * order before create().
 */
package com.util;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import com.example.showm.R;

/**
 * 带标题、内容和确定、取消两个按钮的提示框。
 */
public class CustomDialog extends Dialog {

	public CustomDialog(Context context) {
		super(context);
	}

	/**
	 * Nothing set here is read until create(), and each create() builds a new dialog from the
	 * current values.
	 */
	public static class Builder {
		private Context context;
		private String title;
		private String message;
		private String positiveButtonText;
		private String negativeButtonText;
		private DialogInterface.OnClickListener positiveButtonClickListener;
		private DialogInterface.OnClickListener negativeButtonClickListener;

		public Builder(Context context) {
			this.context = context;
		}

		public Builder setTitle(String title) {
			this.title = title;
			return this;
		}

		public Builder setMessage(String message) {
			this.message = message;
			return this;
		}

		public Builder setPositiveButton(String text, DialogInterface.OnClickListener listener) {
			this.positiveButtonText = text;
			this.positiveButtonClickListener = listener;
			return this;
		}

		public Builder setNegativeButton(String text, DialogInterface.OnClickListener listener) {
			this.negativeButtonText = text;
			this.negativeButtonClickListener = listener;
			return this;
		}

		public CustomDialog create() {
			CustomDialog dialog = new CustomDialog(context);
			// Removes the platform title bar, since the layout has its own title view. It must run
			// before setContentView.
			dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
			// Inflating with a null parent drops the root's layout_ attributes, so the dialog
			// window decides its size.
			View layout = LayoutInflater.from(context).inflate(R.layout.dialog, null);
			((TextView) layout.findViewById(R.id.title)).setText(title);
			((TextView) layout.findViewById(R.id.message)).setText(message);
			bind(dialog, (Button) layout.findViewById(R.id.positiveButton), positiveButtonText,
					positiveButtonClickListener, DialogInterface.BUTTON_POSITIVE);
			bind(dialog, (Button) layout.findViewById(R.id.negativeButton), negativeButtonText,
					negativeButtonClickListener, DialogInterface.BUTTON_NEGATIVE);
			dialog.setContentView(layout);
			return dialog;
		}

		/**
		 * A tap does not dismiss the dialog; the listener has to call dismiss itself if the dialog
		 * should close.
		 */
		private void bind(final Dialog dialog, Button button, String text,
				final DialogInterface.OnClickListener listener, final int which) {
			button.setText(text);
			button.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// which lets a single listener shared by both buttons tell them apart.
					listener.onClick(dialog, which);
				}
			});
		}
	}
}
