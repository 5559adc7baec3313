/*
 * Lists saved addresses with name, phone, full address and a default marker, and forwards row
 * actions to a PublicParentInterBack. isDefault and id values pass through Tools.getSubString with
 * "." before they are compared or sent. Tapping set-default on a non-default row reports the item,
 * then marks only that row "1" locally. Delete reports the trimmed id and edit reports the item
 * itself. Each handled click ends with a redraw, except a tap on the row that is already default.
 * Callbacks are skipped until setBackInter supplies a listener.
 */
package com.pelratix.huairen.ui.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pelratix.huairen.R;
import com.pelratix.huairen.moden.AdressModen;
import com.pelratix.huairen.utils.Tools;

public class AdressAdapter extends BaseResultAdapter<AdressModen> implements
		View.OnClickListener {

	public AdressAdapter(Context context) {
		super(context);
	}

	@SuppressLint("InflateParams")
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// Views are looked up once per inflated row and cached in the tag.
		if (convertView == null) {
			convertView = LayoutInflater.from(mContext).inflate(
					R.layout.list_item_adress, null);

			ViewHoder viewHoder = new ViewHoder();
			viewHoder.mTvName = (TextView) convertView
					.findViewById(R.id.list_item_tv_name);
			viewHoder.mTvPhone = (TextView) convertView
					.findViewById(R.id.list_item_tv_phone);
			viewHoder.mTvAdress = (TextView) convertView
					.findViewById(R.id.list_item_tv_adress);

			viewHoder.mLinIcon = (LinearLayout) convertView
					.findViewById(R.id.list_item_adress_icon_lin);
			viewHoder.mImgIcon = (ImageView) convertView
					.findViewById(R.id.list_item_adress_icon);
			viewHoder.mImgText = (TextView) convertView
					.findViewById(R.id.list_item_adress_text);

			viewHoder.mEdit = (LinearLayout) convertView
					.findViewById(R.id.list_item_adress_eidt);
			viewHoder.mDelete = (LinearLayout) convertView
					.findViewById(R.id.list_item_adress_delete);
			convertView.setTag(viewHoder);
		}

		ViewHoder viewHoder = (ViewHoder) convertView.getTag();

		viewHoder.mTvName.setText(mItems.get(position).getName());
		viewHoder.mTvPhone.setText(mItems.get(position).getMobile());
		viewHoder.mTvAdress.setText(mItems.get(position).getAllAddress());
		// The default row shows a disabled icon and the label for the default address. Other rows
		// hide the icon and offer to become default.
		if ("1".equals(Tools.getSubString(mItems.get(position).getIsDefault(), ".") )) {
			viewHoder.mImgIcon.setEnabled(false);
			viewHoder.mImgIcon.setVisibility(View.VISIBLE);
			viewHoder.mImgText.setText("默认地址");
		} else {
			viewHoder.mImgIcon.setVisibility(View.GONE);
			viewHoder.mImgText.setText("设为默认");
		}

		// Listeners and tags are set again on every bind because rows are recycled. The icon and
		// delete areas carry the position, and the edit area carries the item. onClick reads these
		// tags back.
		viewHoder.mLinIcon.setOnClickListener(this);
		viewHoder.mEdit.setOnClickListener(this);
		viewHoder.mDelete.setOnClickListener(this);

		viewHoder.mLinIcon.setTag(position);
		viewHoder.mDelete.setTag(position);
		viewHoder.mEdit.setTag(mItems.get(position));
		return convertView;
	}

	class ViewHoder {
		private TextView mTvName;// 用户名
		private TextView mTvPhone;// 电话
		private TextView mTvAdress;// 地址

		private LinearLayout mLinIcon;

		private ImageView mImgIcon;// 图标
		private TextView mImgText;

		private LinearLayout mEdit;
		private LinearLayout mDelete;
	}

	@Override
	public void onClick(View v) {
		// Dispatches on the clicked view's id. The row is then found through the view's tag.
		int tag = v.getId();
		switch (tag) {
		case R.id.list_item_adress_icon_lin:
			// Only a row that is not already default reacts. Tapping the current default returns
			// before the redraw.
			if (!Tools.getSubString(mItems.get((Integer) v.getTag())
					.getIsDefault(), ".").equalsIgnoreCase("1")) {
				if (mInter != null) {
					mInter.onBackActivity(v, mItems.get((Integer) v.getTag()));
				}
				// Runs after the callback, so the listener sees the item before its flag changes.
				clearStyle((Integer) v.getTag());
			} else {
				return;
			}
			break;
		case R.id.list_item_adress_delete:
			// 删除
			if (mInter != null) {
				// Delete sends the trimmed id string rather than the item. Edit below sends the
				// item from its tag.
				mInter.onBackActivity(
						v,
						Tools.getSubString(mItems.get((Integer) v.getTag())
								.getId(), "."));
			}
			break;
		case R.id.list_item_adress_eidt:
			// 编辑
			if (mInter != null) {
				mInter.onBackActivity(v, v.getTag());
			}

			break;

		default:
			break;
		}
		// Redraws so the changed default marker and labels appear.
		this.notifyDataSetChanged();
	}

	/** 清除之前的状态 */
	private void clearStyle(int ps) {
		// Leaves exactly one default. For example, with three rows and ps = 2 the flags become
		// "0", "0", "1".
		for (int i = 0; i < mItems.size(); i++) {
			if (i == ps) {
				mItems.get(i).setIsDefault("1");
			} else {
				mItems.get(i).setIsDefault("0");
			}
		}
	}

	/**
	 * Null until setBackInter is called. onClick checks it before each callback.
	 */
	private PublicParentInterBack mInter;

	public void setBackInter(PublicParentInterBack inter) {
		mInter = inter;
	}
}
