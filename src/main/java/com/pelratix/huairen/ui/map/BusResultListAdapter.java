/*
 * Lists bus route plans from an AMap BusRouteResult, one row per BusPath, showing the lines taken
 * and a summary of time, distance and walking. BusRouteDetailActivity uses the static title and
 * summary builders as well.
 */
package com.pelratix.huairen.ui.map;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.amap.api.services.route.BusPath;
import com.amap.api.services.route.BusRouteResult;
import com.amap.api.services.route.BusStep;
import com.pelratix.huairen.R;
import com.pelratix.huairen.ui.adapter.BaseResultAdapter;
import com.pelratix.huairen.utils.Tools;

/**
 * 公交方案列表; 点击一项时以该项下标作为 View id 回调 GuidBackInterface.onBusItemBack.
 */
public class BusResultListAdapter extends BaseResultAdapter<BusPath> {

	private GuidBackInterface mBackInterface;

	public BusResultListAdapter(Context context, BusRouteResult busRouteResult, GuidBackInterface backInterface) {
		super(context);
		mItems = busRouteResult.getPaths();
		mBackInterface = backInterface;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = LayoutInflater.from(mContext).inflate(R.layout.item_bus_result, null);
			// The listener is attached once per inflated view; because the id is reset on every
			// bind, a recycled row still reports its current position.
			convertView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					mBackInterface.onBusItemBack(v);
				}
			});
		}
		convertView.setId(position);
		((TextView) convertView.findViewById(R.id.bus_path_title)).setText(getBusPathTitle(mItems.get(position)));
		((TextView) convertView.findViewById(R.id.bus_path_des)).setText(getBusPathDes(mItems.get(position)));
		return convertView;
	}

	// 换乘的公交线路, 如 "1路 > 5路"
	static String getBusPathTitle(BusPath busPath) {
		StringBuilder title = new StringBuilder();
		// Steps with no bus line are skipped and only the first line of each step is named, so
		// steps walk, 1路, walk, 5路 give "1路 > 5路"; a path with no lines gives an empty title.
		for (BusStep busStep : busPath.getSteps()) {
			if (busStep.getBusLines().size() > 0) {
				if (title.length() > 0) {
					title.append(" > ");
				}
				title.append(busStep.getBusLines().get(0).getBusLineName());
			}
		}
		return title.toString();
	}

	// 用时 | 距离 | 步行距离
	static String getBusPathDes(BusPath busPath) {
		// Distances are divided by 1000 for the kilometre figures, so 12500 becomes 12.5 before
		// Tools.formatFloat.
		return Tools.secToHour(busPath.getDuration()) + " | " + Tools.formatFloat(busPath.getDistance() / 1000) + "公里 | 步行"
				+ Tools.formatFloat(busPath.getWalkDistance() / 1000) + "公里";
	}
}
