package com.pelratix.huairen.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.pelratix.huairen.R;

/**
 * Supplies three fixed share targets, each shown as a TextView with its label and an icon drawn
 * above the text.
 */
public class ShareAdapter extends BaseAdapter{
	/**
	 * name and icon are parallel arrays: index i pairs a label with its icon, and getCount uses
	 * name.length, so icon needs at least as many entries.
	 */
	private String[] name={"QQ","微博","QQ空间"};
	private int[] icon={R.drawable.qq_friends,R.drawable.sina,R.drawable.qq_space};
	private Context context;
	
	public ShareAdapter(Context context) {
		super();
		this.context = context;
	}

	@Override
	public int getCount() {
		return name.length;
	}

	@Override
	public Object getItem(int position) {
		// No item or id is exposed, so click handlers have to work from the position alone.
		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		if(convertView==null){
			ViewHoder viewHoder=new ViewHoder();
			convertView=LayoutInflater.from(context).inflate(R.layout.dialog_share_item, null);
			viewHoder.tv=(TextView) convertView.findViewById(R.id.dialog_share_item_content);
			convertView.setTag(viewHoder);
		}
		ViewHoder viewHoder=(ViewHoder) convertView.getTag();
		viewHoder.tv.setText(name[position]);
		// The drawable goes in the top slot of the compound drawables, which places the icon above
		// the label.
		viewHoder.tv.setCompoundDrawablesWithIntrinsicBounds(null,context.getResources().getDrawable(icon[position]), null, null);
		return convertView;
	}
	class ViewHoder{
		TextView tv;
	}

}
