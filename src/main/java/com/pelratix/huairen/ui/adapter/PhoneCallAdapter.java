/*
 * Shows each string of the list as the text of one list_item_call row, keeping the row's TextView
 * in a holder stored in the view's tag so recycled rows skip findViewById.
 */
package com.pelratix.huairen.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.pelratix.huairen.R;

public class PhoneCallAdapter extends BaseResultAdapter<String> {

	public PhoneCallAdapter(Context context) {
		super(context);
	}
	
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if(convertView == null){
			ViewHoder holder = new ViewHoder();
			convertView = LayoutInflater.from(mContext).inflate(R.layout.list_item_call, null);
			holder.tv = (TextView) convertView.findViewById(R.id.list_item_tv_numer);
			
			convertView.setTag(holder);
		}
		// This runs for fresh and recycled rows alike, because the tag was set when the row was
		// first inflated.
		ViewHoder holder = (ViewHoder) convertView.getTag();
		holder.tv.setText(mItems.get(position));
		return convertView;
	}
	
	
	class ViewHoder{
		TextView tv;
	}

}
