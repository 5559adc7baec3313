/*
 * Title-less dialog, centred on screen, that shows a view supplied by the caller, with its window
 * height fixed at a third of the screen height; the back key and outside touches dismiss it.
 */
package com.pelratix.huairen.widget;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.pelratix.huairen.utils.Tools;

public class GuoServiceDialog extends Dialog {

	private View mView;
	private Window mWind;
	private WindowManager.LayoutParams params;
	
	public GuoServiceDialog(Context context, View view) {
		super(context);
		this.setCancelable(true);
		this.setCanceledOnTouchOutside(true);
		mView = view;
		mWind = getWindow();
		// This has to come before content is set, which here happens later in onCreate.
		requestWindowFeature(Window.FEATURE_NO_TITLE);//属性
		mWind.setGravity(Gravity.CENTER);//位置
		params = mWind.getAttributes();
		// A screen height of 1920 pixels gives a 640-pixel window.
		params.height = Tools.getScreenHeight(context)/3;
		mWind.setAttributes(params);
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		// With a null view the dialog shows no content.
		if(mView != null) {
			setContentView(mView);
		}
	}
	
}
