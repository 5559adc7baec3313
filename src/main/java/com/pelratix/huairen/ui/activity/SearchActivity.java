/*
 * A search screen. When the keyboard's search action fires, the keyboard is hidden and
 * searchServie runs, which writes a log line. Cancel closes the screen.
 */
package com.pelratix.huairen.ui.activity;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.TextView.OnEditorActionListener;

import com.pelratix.huairen.R;
import com.pelratix.huairen.utils.LogTools;

public class SearchActivity extends BaseActivity implements OnEditorActionListener{
	private EditText ed_Input;
	private TextView tv_Cancel;
	private InputMethodManager imm = null;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.search_activity);
		initView();
		registerListener();
	}
	@Override
	protected void initView() {
		ed_Input = (EditText) findViewById(R.id.search_input);
		tv_Cancel = (TextView) findViewById(R.id.search_cancel);
		// Used to hide the soft keyboard when the search action fires.
		imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
	}
	@Override
	protected void registerListener() {
		ed_Input.setOnEditorActionListener(this);
		tv_Cancel.setOnClickListener(this);
	}
	@Override
	protected void initData() {
	}
	@Override
	public void onClick(View v) {
		int tag = v.getId();
		switch (tag) {
		case R.id.search_cancel:
			finish();
			break;

		default:
			break;
		}
	}
	@Override
	public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
		// Every editor action returns true and so is consumed, but only the search action has any
		// effect.
		if (actionId == EditorInfo.IME_ACTION_SEARCH) {
			//把输入法窗口关闭
			imm.hideSoftInputFromWindow(tv_Cancel.getWindowToken(),0);
			
			searchServie();
		}
		return true;
	}
	private void searchServie() {
		LogTools.showLog(SearchActivity.class.toString(), "serarch");
	}

}
