/*
 * Binds each message item to a history row that shows its title, publish time and content, and
 * reuses an inflated row and its cached holder when the list passes one back.
 */
package com.pelratix.huairen.ui.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.pelratix.huairen.R;
import com.pelratix.huairen.moden.MessageListBean;

public class HistoryInfoAdapter extends BaseResultAdapter<MessageListBean>{
	
	public HistoryInfoAdapter(Context context) {
		super(context);
	}
	
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		
		if(convertView == null){
			convertView = LayoutInflater.from(mContext).inflate(R.layout.list_item_history, null);
			ViewHoder viewHoder = new ViewHoder();
			viewHoder.mTvName = (TextView) convertView.findViewById(R.id.list_item_name);
			viewHoder.mTvDate = (TextView) convertView.findViewById(R.id.list_item_date);
			viewHoder.mTvContent = (TextView) convertView.findViewById(R.id.list_item_content);
			convertView.setTag(viewHoder);
		}
		// The holder is read back from the tag on every call, so a row built just above and a
		// recycled row are bound the same way.
		ViewHoder viewHoder = (ViewHoder) convertView.getTag();
		viewHoder.mTvName.setText(mItems.get(position).getTitle());
		// A null or empty publish time is shown as an empty string, so a recycled row never keeps
		// the date of its earlier item.
		viewHoder.mTvDate.setText(TextUtils.isEmpty(mItems.get(position).getPublishTime()) ? "" : mItems.get(position).getPublishTime());
		viewHoder.mTvContent.setText(mItems.get(position).getContent());
		return convertView;
	}
	
	class ViewHoder{
		private TextView mTvName;
		private TextView mTvDate;
		private TextView mTvContent;
	}

}
