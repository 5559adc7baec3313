/*
 * Shows one bus plan passed in the intent extra "bus_path": the same title and summary texts as
 * the plan list, then one list row per step. onCreate sets the layout, reads the extra, then fills
 * the title bar, wires the back button and fills the data, in that order.
 */
package com.pelratix.huairen.ui.map;

import java.util.ArrayList;
import java.util.List;

import android.os.Bundle;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.amap.api.services.route.BusPath;
import com.amap.api.services.route.BusStep;
import com.pelratix.huairen.R;
import com.pelratix.huairen.ui.activity.BaseActivity;

/**
 * 公交路线详情: 方案概要和各段乘坐的线路 (extra "bus_path")
 */
public class BusRouteDetailActivity extends BaseActivity {

	private BusPath mBusPath;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_route_detail);
		mBusPath = getIntent().getParcelableExtra("bus_path");
		initView();
		registerListener();
		initData();
	}

	@Override
	protected void initView() {
		((TextView) findViewById(R.id.title_tv_name)).setText("公交路线详情");
	}

	@Override
	protected void registerListener() {
		findViewById(R.id.title_back_iv).setOnClickListener(this);
	}

	@Override
	protected void initData() {
		// Without the extra, only the title bar is filled and the detail views stay empty.
		if (mBusPath == null) {
			return;
		}
		((TextView) findViewById(R.id.bus_path_title)).setText(BusResultListAdapter.getBusPathTitle(mBusPath));
		((TextView) findViewById(R.id.bus_path_des)).setText(BusResultListAdapter.getBusPathDes(mBusPath));
		List<String> segments = new ArrayList<String>();
		for (BusStep busStep : mBusPath.getSteps()) {
			// A step with bus lines shows "乘坐" and its first line name, and a step without any
			// shows "步行", so every step gets exactly one row, in order.
			segments.add(busStep.getBusLines().size() > 0 ? "乘坐 " + busStep.getBusLines().get(0).getBusLineName() : "步行");
		}
		((ListView) findViewById(R.id.bus_segment_list)).setAdapter(
				new ArrayAdapter<String>(this, R.layout.item_bus_segment, R.id.bus_line_name, segments));
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.title_back_iv) {
			finish();
		}
	}
}
