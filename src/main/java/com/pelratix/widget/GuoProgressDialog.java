/*
 * Shows a non-dismiss-on-outside-touch progress dialog whose image background plays a frame
 * animation, and cancel stops it and clears the references so onStart can fetch and restart it on
 * a later show.
 */
package com.pelratix.widget;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.widget.ImageView;

import com.pelratix.huairen.R;
import com.pelratix.huairen.ui.dialog.CustomDialog;

public class GuoProgressDialog extends CustomDialog {

	public ImageView mImageView;
	private Dialog mParent;
	public AnimationDrawable mAnimation;

	public GuoProgressDialog(Context context) {
		super(context);
		setCanceledOnTouchOutside(false); // 点击对话框外面 是否取消对话框
		setCancelable(true); // 物理按键取消
	}

	@Override
	protected void onCreate(final Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		this.setContentView(R.layout.progress_dialog);
		mImageView = (ImageView) findViewById(R.id.progess_dialog_iv);
		// The layout must give this view an animation-list background, or the cast fails; stop
		// before start makes it replay from the first frame.
		mAnimation = (AnimationDrawable) mImageView.getBackground();
		mAnimation.stop();
		mAnimation.start();
	}

	@Override
	protected void onStart() {
		super.onStart();
		// Null after cancel cleared it, since onCreate does not run again on a later show.
		if (mAnimation == null) {
			mImageView = (ImageView) findViewById(R.id.progess_dialog_iv);
			mAnimation = (AnimationDrawable) mImageView.getBackground();
			mAnimation.stop();
			mAnimation.start();
		}
	}

	@Override
	public void cancel() {
		// Frames stop before the base cancel closes the dialog.
		if (mAnimation != null) {
			mAnimation.stop();
			mAnimation = null;
		}
		if (mImageView != null) {
			mImageView.clearAnimation();
			mImageView = null;
		}
		if (mParent != null) {
			mParent = null;
		}
		if (this != null) {
			super.cancel();
		}
	}

	public void setMyParent(Dialog pParent) {
		mParent = pParent;
	}
}
