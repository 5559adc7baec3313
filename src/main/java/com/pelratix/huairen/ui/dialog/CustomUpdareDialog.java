/*
 * Update dialog that uses a supplied layout and binds its parts by id: a title, a message, a tip
 * area, a download area, a progress bar with a progress number, and three clickable text views.
 * The constructor sets the layout and shows the dialog at once, and onCreate then looks up the
 * views. setShowLinearLayout switches between the tip area and the download area. Callers reach
 * the progress views through the getters.
 */
package com.pelratix.huairen.ui.dialog;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.pelratix.huairen.R;

public class CustomUpdareDialog extends CustomDialog {

	private TextView textview_title;
	private TextView textview_content;
	private ImageView imageview_icon;
	private LinearLayout linearLayout_showtip,linearLayout_downApk;
	private TextView certainButton, cancelButton;
	private TextView cancelUpdate;

	/**
	 * The no-title feature is requested before setContentView, because window features must be set
	 * before content is added. show() is then called, so a constructed dialog is already on
	 * screen.
	 */
	public CustomUpdareDialog(Context context, View layout, int style) {
		super(context, style);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(layout);
		show();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// All view lookups happen here. Any id missing from the given layout leaves its field
		// null, and the matching setter then does nothing without any error.
		super.onCreate(savedInstanceState);

		textview_title = (TextView) findViewById(R.id.dialog_textview_layout_tv_title);
		linearLayout_showtip = (LinearLayout) findViewById(R.id.update_showTip);
		textview_content = (TextView) findViewById(R.id.dialog_textview_layout_tv_content);
		certainButton = (TextView) findViewById(R.id.dialog_textview_layout_btn_2);
		cancelButton = (TextView) findViewById(R.id.dialog_textview_layout_btn_1);
		linearLayout_downApk = (LinearLayout) findViewById(R.id.update_downApk);
		progressBar = (ProgressBar) findViewById(R.id.dialog_update_progress);
		progressBar_num = (TextView) findViewById(R.id.dialog_update_progress_num);
		cancelUpdate = (TextView)findViewById(R.id.dialog_textview_layout_btn_cancal);
		
	}

	/**
	 * Returns null before onCreate has run, or when the layout has no
	 * dialog_textview_layout_tv_content.
	 */
	public TextView getContentTextview(){
		return textview_content;
	}

	public void setIcon(int id) {
		if (imageview_icon != null) {
			imageview_icon.setImageResource(id);
		}
	}

	public void setTitle(String title) {
		if (textview_title != null) {
			textview_title.setText(title);
		}
	}
	
	@Override
	public void setTitle(int titleId) {
		if(textview_title != null){
			textview_title.setText(titleId);
		}
	}

	public void setMessage(CharSequence message) {
		if (textview_content != null) {
			textview_content.setText(message);
		}
	}

	public void setMessage(int messageId) {
		if (textview_content != null) {
			textview_content.setText(messageId);
		}
	}

	/**
	 * true hides the tip area and shows the download area, and false does the reverse. If either
	 * view is missing, neither is changed, so this method never shows both areas or hides both.
	 */
	public void setShowLinearLayout(boolean flag){
		if(flag){
			if(linearLayout_showtip != null && linearLayout_downApk != null){
				linearLayout_showtip.setVisibility(View.GONE);
				linearLayout_downApk.setVisibility(View.VISIBLE);
			}
		}else{
			if(linearLayout_showtip != null && linearLayout_downApk != null){
				linearLayout_showtip.setVisibility(View.VISIBLE);
				linearLayout_downApk.setVisibility(View.GONE);
			}
		}
	}
	
	
	/**
	 * Each of these overloads takes a string resource id or a literal string. It sets the label
	 * and replaces any earlier click listener on that view.
	 */
	public void setCertainButton(int id, android.view.View.OnClickListener onClickListener) {
		if (certainButton != null) {
			certainButton.setText(id);
			certainButton.setOnClickListener(onClickListener);
		}
	}

	public void setCertainButton(String id, android.view.View.OnClickListener onClickListener) {
		if (certainButton != null) {
			certainButton.setText(id);
			certainButton.setOnClickListener(onClickListener);
		}
	}

	public void setCancelButton(int id, android.view.View.OnClickListener onClickListener) {
		if (cancelButton != null) {
			cancelButton.setText(id);
			cancelButton.setOnClickListener(onClickListener);
		}
	}

	public void setCancelButton(String id, android.view.View.OnClickListener onClickListener) {
		if (cancelButton != null) {
			cancelButton.setText(id);
			cancelButton.setOnClickListener(onClickListener);
		}
	}
	
	public void setCancelUpdate(String id, android.view.View.OnClickListener onClickListener) {
		if (cancelUpdate != null) {
			cancelUpdate.setText(id);
			cancelUpdate.setOnClickListener(onClickListener);
		}
	}
	
	public void setCancelUpdate(int id, android.view.View.OnClickListener onClickListener) {
		if (cancelUpdate != null) {
			cancelUpdate.setText(id);
			cancelUpdate.setOnClickListener(onClickListener);
		}
	}
	
	private ProgressBar progressBar;
	/**
	 * Returns null until onCreate has run, or if the layout lacks dialog_update_progress, so check
	 * it before setting progress.
	 */
	public ProgressBar getProgressBar() {
		return progressBar;
	}
	
	private TextView progressBar_num;
	/**
	 * Bound from dialog_update_progress_num. It is null under the same conditions as
	 * getProgressBar.
	 */
	public TextView getProgressBar_num() {
		return progressBar_num;
	}

}
