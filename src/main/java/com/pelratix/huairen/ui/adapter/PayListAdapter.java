/*
 * Binds payment-option beans to rows of the pay_list layout. A row and its holder are inflated
 * only when the list offers no recycled view; otherwise the holder kept in the view's tag is
 * reused. Each bind sets the name and description and loads the image through
 * ApplicationData.globalContext, falling back to the bundled banner2 drawable when the address is
 * empty. It also disables the icon of the default option and records the id of the row bound last.
 * A PayType callback can be stored through setType.
 */
package com.pelratix.huairen.ui.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.volley.toolbox.NetworkImageView;
import com.pelratix.huairen.R;
import com.pelratix.huairen.moden.OrdersItemsBean;
import com.pelratix.huairen.ui.activity.ApplicationData;

public class PayListAdapter extends BaseResultAdapter<OrdersItemsBean> {

	public PayListAdapter(Context context) {
		super(context);
	}

	/**
	 * Callback set through setType; it belongs to this adapter instance only.
	 */
	private PayType type;
	private String payconfigId;

	public interface PayType {
		void getType(String Id);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// Recycled rows already carry their holder in the tag, so the findViewById lookups run
		// once per inflated row.
		if (convertView == null) {
			convertView = LayoutInflater.from(mContext).inflate(
					R.layout.pay_list, null);
			ViewHoder holder = new ViewHoder();
			holder.iv_img_pay = (NetworkImageView) convertView
					.findViewById(R.id.iv_img_pay);
			holder.list_item_adress_icon = (ImageView) convertView
					.findViewById(R.id.list_item_adress_icon);
			holder.fanghsi_tv_pay = (TextView) convertView
					.findViewById(R.id.fanghsi_tv_pay);
			holder.tv_jieshao = (TextView) convertView
					.findViewById(R.id.tv_jieshao);
			convertView.setTag(holder);
		}
		ViewHoder holder = (ViewHoder) convertView.getTag();
		holder.fanghsi_tv_pay.setText(mItems.get(position).getPayconfigName());
		holder.tv_jieshao.setText(mItems.get(position).getPayconfigDescript());
		if (mItems.get(position) != null
				&& !TextUtils.isEmpty(mItems.get(position).getPayconfigImg())) {
			ApplicationData.globalContext.setImageView(holder.iv_img_pay, mItems
					.get(position).getPayconfigImg());
		} else {
			holder.iv_img_pay.setImageResource(R.drawable.banner2);
		}
		// Both branches are needed because a recycled row may still carry the enabled state of an
		// earlier option.
		if (mItems.get(position).isDefault())
			holder.list_item_adress_icon.setEnabled(false);
		else
			holder.list_item_adress_icon.setEnabled(true);
		// This is overwritten on every bind, so it holds the id of whichever row the list drew
		// most recently, not of a chosen one.
		payconfigId = mItems.get(position).getPayconfigId();
		return convertView;
	}

	class ViewHoder {
		private NetworkImageView iv_img_pay;
		private ImageView list_item_adress_icon;
		private TextView fanghsi_tv_pay;
		private TextView tv_jieshao;
	}

	public void setType(PayType type) {
		this.type = type;
	}

}
