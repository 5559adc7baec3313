/*
 * Manages one PopupWindow through a shared instance. cratePopStyle builds it from a content view,
 * sets a background and outside-touch handling, sizes pop_liner and installs a touch listener that
 * closes it on release. showPop shows it either under an anchor or at a gravity on the screen, and
 * records which mode was used in isTop for the touch test. hidePop dismisses it and clears its
 * references. cratePopStyle must run before showPop, and it must run again after any dismissal.
 */
package com.pelratix.huairen.utils;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.util.Log;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import com.pelratix.huairen.R;

public class GuoPopViewTool implements PopupWindow.OnDismissListener{
	private Context mContext;
	private PopupWindow mPopWindow;
	private Window mWin;
	private WindowManager.LayoutParams mLp;
	private static GuoPopViewTool instance;
	private LinearLayout mLiner;
	private WindowManager.LayoutParams lps;
	private boolean isTop=false;
	public static GuoPopViewTool getIntence(){
		if(instance==null){
			instance=new GuoPopViewTool();
		}
		return instance;
	}
	
	@SuppressLint("ClickableViewAccessibility")
	public void cratePopStyle(Context context ,View v,int width,int height,boolean focusable){
		mContext=context;
		this.mPopWindow=new PopupWindow(v, width, height, focusable);
		mPopWindow.setFocusable(focusable);
		mPopWindow.setOutsideTouchable(true);
		mPopWindow.setOnDismissListener(this);
		mLiner=(LinearLayout)v.findViewById(R.id.pop_liner);
		// The height is four fifths of the screen height in integer math, e.g. 1920 / 5 * 4 =
		// 1536.
		if(mLiner!=null)
		mLiner.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, Tools.getScreenHeight(context)/5*4));
		ColorDrawable dw = new ColorDrawable(0xA0000000);
		mPopWindow.setBackgroundDrawable(dw);
		v.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				// Only the release is tested, and only while pop_liner exists.
				if(event.getAction()==MotionEvent.ACTION_UP&&mLiner!=null){
					Log.e("mliner height ", new StringBuilder(String.valueOf(mLiner.getHeight())).toString());
					Log.e("touch y ", new StringBuilder(String.valueOf(event.getY())).toString());
					Log.e("touch height  ", new StringBuilder(String.valueOf(Tools.getScreenHeight(mContext)-mLiner.getHeight())).toString());
						// For a drop-down, a release lower than the mLiner height closes the popup;
						// otherwise a release above screen height minus mLiner height does. Every
						// touch is consumed.
						if(isTop){
							if(event.getY()>mLiner.getHeight())
								hidePop();
						}else{
							if(event.getY()<Tools.getScreenHeight(mContext)-mLiner.getHeight())
								hidePop();
						}
					}

				return true;
			}
		});
	}
	
	
	public void showPop(View v,boolean isAt,int gravity,int posX,int posY){
		// Does nothing if cratePopStyle has not run since the last hide, or if there is no anchor.
		if(mPopWindow!=null&&v!=null){
			isTop=isAt;
			if(isAt){
				mPopWindow.showAsDropDown(v,posX,posY);
			}else{
			// gravity 为 -1 时居中显示
			mPopWindow.showAtLocation(v, gravity==-1 ? Gravity.CENTER : gravity, posX, posY);
			}
		}
	}
	
	/**
	 * The null check makes calls after the first do nothing once the references are cleared.
	 */
	public void hidePop(){
		if(mPopWindow!=null){
		mPopWindow.dismiss();
		mPopWindow=null;
		mLiner=null;
		mContext=null;
		}
	}
	
	@Override
	public void onDismiss() {
		// Dismissals from outside touches route here too, so the same references are cleared.
		hidePop();
	}
	
	
}
