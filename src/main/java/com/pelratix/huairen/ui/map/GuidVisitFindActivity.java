/*
 * Displays the map guide layout under a fixed title and closes when the title bar's back icon is
 * clicked. It loads no data, so initData is empty and onCreate never calls it.
 */
package com.pelratix.huairen.ui.map;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.pelratix.huairen.R;
import com.pelratix.huairen.ui.activity.BaseActivity;

/**
 * 地图游览
 */
public class GuidVisitFindActivity extends BaseActivity {

	private TextView mTv_Title_Name; // 标题
	private ImageView mImg_Tile_Back;// 返回

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_guidvisit_find);
		// initView must run first, because registerListener attaches the click listener to the
		// back icon that initView looks up.
		initView();
		registerListener();
	}

	@Override
	protected void initView() {
		mTv_Title_Name = (TextView) findViewById(R.id.title_tv_name);
		mTv_Title_Name.setText("地图导览");
		mImg_Tile_Back = (ImageView) findViewById(R.id.title_back_iv);
	}

	@Override
	protected void registerListener() {
		mImg_Tile_Back.setOnClickListener(this);
	}

	@Override
	protected void initData() {

	}

	@Override
	public void onClick(View v) {
		// Only the back icon is handled; clicks from any other view fall through to the default
		// branch and are ignored.
		int tag = v.getId();
		switch (tag) {
		case R.id.title_back_iv:
			finish();
			break;
		default:
			break;
		}
	}
}
