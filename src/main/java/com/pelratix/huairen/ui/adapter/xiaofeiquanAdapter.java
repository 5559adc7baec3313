/*
 * Lists bookinfoBean vouchers in xiaofeiquan_list_catagary rows showing each code number and
 * status, plus a text view that opens a QR code. getView reuses a recycled row only when its tag
 * is this adapter's holder. It then rebinds both texts and installs a new click listener that
 * captures the current position. On click, the listener encodes the item's qrcode string with
 * QrUtil.Create2DCode and shows the bitmap in a CustomDialogErWeiMa; an empty qrcode shows a
 * failure toast instead.
 */
package com.pelratix.huairen.ui.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.zxing.WriterException;
import com.pelratix.huairen.R;
import com.pelratix.huairen.moden.bookinfoBean;
import com.pelratix.huairen.ui.dialog.CustomDialogErWeiMa;
import com.pelratix.huairen.utils.QrUtil;
import com.pelratix.huairen.utils.Tools;

public class xiaofeiquanAdapter extends BaseResultAdapter<bookinfoBean> {


	private LayoutInflater mInflater;
	private Context context;


	public xiaofeiquanAdapter(Context context) {
		super(context);
		this.context = context;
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

		// Rows whose tag is null or of another type are inflated again, which keeps the cast after
		// this block valid.
		if (convertView == null
				|| !(convertView.getTag() instanceof CategoryItemViewHolder)) {
			convertView = LayoutInflater.from(mContext).inflate(
					R.layout.xiaofeiquan_list_catagary, null);
			CategoryItemViewHolder vh = new CategoryItemViewHolder();
			vh.orders_phone_quanma = (TextView) convertView
					.findViewById(R.id.orders_phone_quanma);
			vh.orders_xiaofeiquan_status = (TextView) convertView
					.findViewById(R.id.orders_xiaofeiquan_status);
			vh.orders_xiaofeiquan_erweima = (TextView) convertView
					.findViewById(R.id.orders_xiaofeiquan_erweima);
			convertView.setTag(vh);
		}

		final CategoryItemViewHolder vh = (CategoryItemViewHolder) convertView
				.getTag();
		vh.orders_phone_quanma.setText(mItems.get(position).getCodenum());
		vh.orders_xiaofeiquan_status.setText(mItems.get(position).getStatus());

		// Each bind sets a new listener in place of the old one, so a recycled row's QR view acts
		// on its current position. The item is read when the click happens.
		vh.orders_xiaofeiquan_erweima.setOnClickListener(new View.OnClickListener() {
			// A field of this listener, so each row's listener keeps the last bitmap it made
			// between clicks.
			private Bitmap create2dCode;

			@Override
			public void onClick(View v) {

				if (!Tools.isEmpty(mItems.get(position).getQrcode())) {
					// If encoding throws WriterException, the trace is printed and the dialog
					// still opens with whatever create2dCode already holds, which is null on the
					// first click.
					try {
						create2dCode = QrUtil.Create2DCode(mItems.get(position).getQrcode());
					} catch (WriterException e) {
						e.printStackTrace();
					}
					CustomDialogErWeiMa.Builder builder = new CustomDialogErWeiMa.Builder(context);
					builder.setMessage(create2dCode);
					// 创建Dialog
					builder.create().show();
				} else {
					Tools.showToast("生成二维码失败，请稍后再试", false);
				}

			}
		});

		return convertView;
	}


	/**
	 * Holds one row's three text views and is kept as the row's tag so recycled rows skip the
	 * lookups.
	 */
	private static final class CategoryItemViewHolder {
		TextView orders_xiaofeiquan_erweima;
		TextView orders_phone_quanma;
		TextView orders_xiaofeiquan_status;

	}

}
