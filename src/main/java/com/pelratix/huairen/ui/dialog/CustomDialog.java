/*
 * Builds a no-title alert dialog entirely in code. The Builder stores a title, a message and up to
 * two labelled buttons with listeners, and create lays them out vertically in a padded
 * LinearLayout sized to 80 percent of the screen width. Each create call returns a new dialog from
 * the Builder's current values, so the setters must be called first.
 */
package com.pelratix.huairen.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * 自定义对话框基类; Builder 生成带标题、内容和确定/取消按钮的提示框 (视图在代码中构建).
 */
public class CustomDialog extends Dialog {

	public CustomDialog(Context context) {
		super(context);
	}

	public CustomDialog(Context context, int theme) {
		super(context, theme);
	}

	public static class Builder {
		private Context context;
		private String title;
		private String message;
		private String positiveText;
		private String negativeText;
		private DialogInterface.OnClickListener positiveListener;
		private DialogInterface.OnClickListener negativeListener;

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
			positiveText = text;
			positiveListener = listener;
			return this;
		}

		public Builder setNegativeButton(String text, DialogInterface.OnClickListener listener) {
			negativeText = text;
			negativeListener = listener;
			return this;
		}

		public CustomDialog create() {
			CustomDialog dialog = new CustomDialog(context);
			dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
			// 16 dp in pixels, for example 32 px at density 2.0; used as the outer padding and as
			// the gap above and below the message.
			int pad = (int) (16 * context.getResources().getDisplayMetrics().density);
			LinearLayout layout = new LinearLayout(context);
			layout.setOrientation(LinearLayout.VERTICAL);
			layout.setPadding(pad, pad, pad, pad);
			TextView tvTitle = new TextView(context);
			tvTitle.setText(title);
			tvTitle.setTextSize(18);
			layout.addView(tvTitle);
			TextView tvMessage = new TextView(context);
			tvMessage.setText(message);
			tvMessage.setPadding(0, pad, 0, pad);
			layout.addView(tvMessage);
			LinearLayout buttons = new LinearLayout(context);
			// Buttons sit at the end of their row; the negative one is added first, so the
			// positive button ends up last, at the end edge.
			buttons.setGravity(Gravity.END);
			addButton(dialog, buttons, negativeText, negativeListener, DialogInterface.BUTTON_NEGATIVE);
			addButton(dialog, buttons, positiveText, positiveListener, DialogInterface.BUTTON_POSITIVE);
			layout.addView(buttons);
			dialog.setContentView(layout, new ViewGroup.LayoutParams(
					(int) (context.getResources().getDisplayMetrics().widthPixels * 0.8), ViewGroup.LayoutParams.WRAP_CONTENT));
			return dialog;
		}

		private void addButton(final CustomDialog dialog, LinearLayout parent, String text,
				final DialogInterface.OnClickListener listener, final int which) {
			// A button whose text was never set is left out, so a dialog built without either
			// button setter has no buttons.
			if (text == null) {
				return;
			}
			Button button = new Button(context);
			button.setText(text);
			button.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// With a listener, the dialog stays open unless that listener dismisses it,
					// and the listener receives BUTTON_NEGATIVE or BUTTON_POSITIVE as which;
					// without one, a tap just dismisses.
					if (listener != null) {
						listener.onClick(dialog, which);
					} else {
						dialog.dismiss();
					}
				}
			});
			parent.addView(button);
		}
	}
}
