/*
 * Shows a caller-supplied view in a dialog pinned to the bottom of the screen. The dialog has no
 * title bar and a transparent window background. It is full width and either full height or as
 * tall as its content, and it opens and closes with the dialogBottomAnimation style.
 */
package com.pelratix.huairen.ui.dialog;

import android.app.Dialog;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.pelratix.huairen.R;

public class CustomBottomSlideOutDialog extends Dialog {

	/**
	 * Passed to setCancelable in onCreate, so it decides whether the Back key dismisses the
	 * dialog.
	 */
	private boolean cancelable = false;
	private View view = null;
	/**
	 * Passed to setCanceledOnTouchOutside, so it decides whether a touch outside the window
	 * dismisses the dialog.
	 */
	private boolean isCanceled = false;
	private boolean isFullParent = false ;

	public CustomBottomSlideOutDialog(FragmentActivity context,View view,
			boolean cancelable,boolean isCanceled,boolean isFullParent) {
		super(context);
		this.cancelable = cancelable;
		this.isCanceled =  isCanceled ;
		this.isFullParent = isFullParent ;
		this.view = view;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setCanceledOnTouchOutside(isCanceled) ;
		this.setCancelable(cancelable);
	    requestWindowFeature(Window.FEATURE_NO_TITLE);
	    getWindow().setBackgroundDrawableResource(android.R.color.transparent);
		// With a null view no content is set, which leaves an empty transparent window.
		if (view != null) {
			setContentView(view);
		}
		setDialogBottomStyle(this ,isFullParent );
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		return super.onKeyDown(keyCode, event);
	}
	
	/**
	 * Runs after setContentView in onCreate. isFullParent true gives MATCH_PARENT height and false
	 * gives WRAP_CONTENT, and both keep MATCH_PARENT width.
	 */
	private void setDialogBottomStyle(CustomBottomSlideOutDialog dialog,boolean isFullParent) {
		Window dialogWindow = dialog.getWindow() ;
		WindowManager.LayoutParams lp = dialogWindow.getAttributes()  ;
		dialogWindow.setGravity(Gravity.BOTTOM) ;
		if (isFullParent) {
			dialogWindow.setLayout(WindowManager.LayoutParams.MATCH_PARENT
					, WindowManager.LayoutParams.MATCH_PARENT) ;
		} else {
			dialogWindow.setLayout(WindowManager.LayoutParams.MATCH_PARENT
					, WindowManager.LayoutParams.WRAP_CONTENT ) ;
		}
		dialogWindow.setAttributes(lp);
		dialogWindow.setWindowAnimations(R.style.dialogBottomAnimation) ;
	}
}
