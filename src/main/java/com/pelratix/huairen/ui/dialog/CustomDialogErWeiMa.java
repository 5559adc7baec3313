/*
 * Builds a plain no-title dialog whose only content is an ImageView holding the bitmap given to
 * setMessage. Tapping the image dismisses it and a touch outside cancels it; if setMessage was not
 * called, the image view has no bitmap.
 */
package com.pelratix.huairen.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;

/**
 * 消费券二维码对话框: 显示二维码图片, 点击图片或外部关闭.
 */
public class CustomDialogErWeiMa {

	public static class Builder {
		private Context context;
		private Bitmap bitmap;

		public Builder(Context context) {
			this.context = context;
		}

		public Builder setMessage(Bitmap bitmap) {
			this.bitmap = bitmap;
			return this;
		}

		public Dialog create() {
			final Dialog dialog = new Dialog(context);
			dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
			dialog.setCanceledOnTouchOutside(true);
			ImageView image = new ImageView(context);
			image.setImageBitmap(bitmap);
			image.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					dialog.dismiss();
				}
			});
			dialog.setContentView(image);
			return dialog;
		}
	}
}
