/*
 * Shows payment records, one row per OrdersCatagaryFiveBean, from the pay_info_list layout. Each
 * row sets three text views: the payment time, the payment method name and the trade number. A
 * holder cached in each view's tag saves repeated view lookups. Count, item and id come straight
 * from the base item list, and the id is simply the position.
 */
package com.pelratix.huairen.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import com.pelratix.huairen.R;

public class PayInfoListAdapter extends BaseResultAdapter<OrdersCatagaryFiveBean> {

	
	private Context context;
	private LayoutInflater mInflater;
	public PayInfoListAdapter(Context context) {
		super(context);


	}

	@Override
	public int getCount() {
		return mItems.size();
	}

	@Override
	public Object getItem(int position) {
		return mItems.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		
		// A view is inflated again when it is missing or when its tag is not this adapter's
		// holder. Without this check, a recycled view from another layout would fail the cast
		// below.
		if (convertView == null||!(convertView.getTag() instanceof CategoryItemViewHolder)) {
			convertView = LayoutInflater.from(mContext).inflate(R.layout.pay_info_list, null);
			CategoryItemViewHolder vh=new CategoryItemViewHolder();
			vh.orders_pay_data_day=(TextView) convertView.findViewById(R.id.orders_pay_data_day);
			vh.orders_pay_price=(TextView) convertView.findViewById(R.id.orders_pay_price);
			vh.orders_pay_fangshi=(TextView) convertView.findViewById(R.id.orders_pay_fangshi);
			convertView.setTag(vh);
		}
		// Both paths reach this line with the right holder in the tag: the new one just stored, or
		// the one reused.
		CategoryItemViewHolder vh=(CategoryItemViewHolder) convertView.getTag();
		vh.orders_pay_data_day.setText(mItems.get(position).getPaytime());
		vh.orders_pay_fangshi.setText(mItems.get(position).getPayconfigName());
		// The trade number goes into the view whose id names a price. The layout decides how that
		// field is labelled.
		vh.orders_pay_price.setText(mItems.get(position).getTradeNo());		
		return convertView;
	}
	 private static final class CategoryItemViewHolder {
		 ImageView shoping_iv_img;
			TextView orders_pay_data_day;
			TextView orders_pay_price;
			TextView orders_pay_fangshi;
			LinearLayout ll;
			RatingBar rt_Bar;
		}

}
