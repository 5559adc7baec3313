package com.pelratix.utils;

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

/*抽象出来的PopupWindow 管理类*/
public class GuoPopViewTool implements PopupWindow.OnDismissListener {
	
	/**
	 * There is one shared instance, and it holds only the most recently created popup.
	 */
	private static GuoPopViewTool instance;
	
	private PopupWindow mPopWindow;
	private Context mContext;
	private WindowManager.LayoutParams lps;
	private WindowManager.LayoutParams mLp;
	private Window mWin;
	private LinearLayout mLiner;
	private boolean isTop = false; //显示在哪里  true：显示在父布局顶部， false：显示在底部
	
	public static GuoPopViewTool getIntence(){
		if (instance == null) {
			instance = new GuoPopViewTool();
		}
		
		return instance;
	}
	
	
	/**
	 * 封装好的关于pop框的一些样式设定。
	 * @param context ：  上下文对象
	 * @param v ： 将要显示pop框中的视图对象
	 * @param width : 设置pop框的宽度  具体值  MatchParent ： 宽度填满父布局   WrapContent ： 根据内容自适应   数值 ：指定宽度
	 * @param height : 设定pop框的高度    具体值  MatchParent ： 高度填满父布局   WrapContent ： 根据内容自适应   数值 ：指定高度
	 * @param focusable ： pop框是否获得焦点
	 */
	public void cratePopStyle(Context context,View v,int width,int height,boolean focusable){
		mContext = context;
		
		mPopWindow = new PopupWindow(v, width, height,focusable);
		mPopWindow.setFocusable(focusable);
		mPopWindow.setOutsideTouchable(true); //监听窗体以外的触摸
		mPopWindow.setOnDismissListener(this);
		
		mLiner = (LinearLayout) v.findViewById(R.id.pop_liner);
		if (mLiner != null) {
			// The content takes four fifths of the screen height, with the division done first.
			// For example, a 1920 px screen gives 1920/5*4 = 1536 px.
			mLiner.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, Tools.getScreenHeight(context)/5*4));
		}
		// This is a translucent black backdrop with alpha 0xa0.
		ColorDrawable dw = new ColorDrawable(0xa0000000);
		mPopWindow.setBackgroundDrawable(dw);
		v.setOnTouchListener(new View.OnTouchListener() {
			
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				if (event.getAction() == MotionEvent.ACTION_UP && mLiner != null) { //在抬起的时候，判断触摸到的点是否在布局内
					Log.e("mliner height ", ""+mLiner.getHeight());
					Log.e("touch y ", ""+event.getY());
					Log.e("touch height  ", "" + (Tools.getScreenHeight(mContext) - mLiner.getHeight()));
					// A touch below the content height closes a top popup, and a touch above
					// the line at screen height minus the content height closes a bottom
					// one.
					if (isTop) { // 显示在顶部
						if (event.getY() > mLiner.getHeight()) {
							hidePop();
						}
					} else { //显示在底部
						if (event.getY() < (Tools.getScreenHeight(mContext) - mLiner.getHeight())) {
							hidePop();
						}
					}
				}
				// Every touch is consumed, so none passes on from the popup's view.
				return true;
			}
		});
	}
	
	
	/**
	 * @param v //显示到哪个父布局上面
	 * @param gravity  //显示到屏幕的哪个位置，-1 时居中
	 * @param t_poX ： 距离父布局的显示pop框的X轴的位置
	 * @param t_poY ： 距离父布局的显示pop框的Y轴的位置
	 * @param isAtTop  ： 是否是在父布局内显示，true, 是 ， false ：否
	 * 
	 * 在 isAtTop为true的情况下，gravity 不起作用
	 */
	public void showPop(View v,boolean isAtTop,int gravity,int t_poX,int t_poY){
		if (mPopWindow == null || v ==null){
			return;
		}
		this.isTop = isAtTop;
		if (isAtTop) {
			mPopWindow.showAsDropDown(v, t_poX, t_poY);
		} else {
			if (gravity == -1) {
				// -1 means centred; any other value goes straight to showAtLocation.
				gravity = Gravity.CENTER;
			}
			mPopWindow.showAtLocation(v, gravity, t_poX, t_poY);
		}
	}
	public void hidePop(){
		if (mPopWindow != null) {
			mPopWindow.dismiss();
			// Once cleared, showPop does nothing until cratePopStyle builds a new window.
			mPopWindow  = null;
			mLiner = null;
			mContext = null;
		}
	}


	@Override
	public void onDismiss() {
		// Dismissal from an outside touch also clears the stored window through hidePop.
		hidePop();
	}

}
