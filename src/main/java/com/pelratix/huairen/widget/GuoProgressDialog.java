/*
 * Progress dialog that plays a frame animation taken from the background of an image in the
 * progress_dialog layout. onCreate inflates the layout and starts the animation. cancel stops it
 * and drops the view references, and onStart looks them up again so that a reshown instance
 * animates. Touches outside do not cancel it, but the back key does.
 */
package com.pelratix.huairen.widget;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.widget.ImageView;

import com.pelratix.huairen.R;
import com.pelratix.huairen.ui.dialog.CustomDialog;

public class GuoProgressDialog extends CustomDialog {
	
	public AnimationDrawable mAnimation;
	public ImageView mImageView;
	/**
	 * Only stored by setMyParent and cleared in cancel; nothing here reads it.
	 */
	private Dialog mParent;
	
	public GuoProgressDialog(Context context) {
		super(context);
		this.setCanceledOnTouchOutside(false);
		this.setCancelable(true);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.progress_dialog);
		
		mImageView = (ImageView) findViewById(R.id.progess_dialog_iv);
		mAnimation = (AnimationDrawable) mImageView.getBackground();
		// Stopping first makes start begin again from frame zero, since start does nothing while
		// the animation is already running.
		mAnimation.stop();
		mAnimation.start();
		
	}
	
	@Override
	protected void onStart() {
		super.onStart();
		// onCreate runs before the first onStart, so this branch handles a dialog shown again
		// after cancel cleared the fields.
		if (mAnimation == null) {
			mImageView = (ImageView) findViewById(R.id.progess_dialog_iv);
			mAnimation = (AnimationDrawable) mImageView.getBackground();
			mAnimation.stop();
			mAnimation.start();
		}
	}
	
	@Override
	public void cancel() {
		
		if(mAnimation != null) {
			mAnimation.stop();
			// Clearing this is what makes onStart fetch the animation again on the next show.
			mAnimation = null;
		}
		
		if(mImageView != null) {
			mImageView.clearAnimation();
			mImageView = null;
		}
		if(mParent != null) {
			mParent = null;
		}
		if(this != null) {
			super.cancel();
		}
	}
	
	public void setMyParent(Dialog dialog) {
		mParent = dialog;
	}
	
	
	
}
