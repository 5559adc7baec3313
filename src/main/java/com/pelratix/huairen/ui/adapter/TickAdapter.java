/*
 * Lists ComProduct tickets in scene_area_details_tick_item rows that show the name and price. Each
 * row has a details area and a pay area, and both carry the row's product as their view tag. The
 * adapter itself handles their clicks. A details click passes the clicked view and its product to
 * the callback set through setInterFace. A pay click opens ComCommitOdersActivity with that
 * product when Api.getToken is non-empty, and NoLoginActivity otherwise.
 */
package com.pelratix.huairen.ui.adapter;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pelratix.huairen.R;
import com.pelratix.huairen.api.Api;
import com.pelratix.huairen.moden.ComProduct;
import com.pelratix.huairen.ui.activity.ComCommitOdersActivity;
import com.pelratix.huairen.ui.activity.NoLoginActivity;
import com.pelratix.huairen.utils.Tools;

/**
 * 门票
 */
public class TickAdapter extends BaseResultAdapter<ComProduct> implements View.OnClickListener{

	/**
	 * Kept apart from the inherited mContext; used only to start NoLoginActivity.
	 */
	private Context context;
	/**
	 * Receives details clicks. While setInterFace has not been called it is null, and those clicks
	 * do nothing.
	 */
	private PublicParentInterBack mInter;
	
	public TickAdapter(Context context) {
		super(context);
		this.context = context;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHoder hoder;
		
		if(convertView==null){
			convertView = LayoutInflater.from( mContext ).inflate( R.layout.scene_area_details_tick_item, null );
			hoder = new ViewHoder();
			
			hoder.tv_item1 = (TextView) convertView.findViewById( R.id.tick_item_tv_type ); //门票类型
			hoder.tv_item2 = (TextView) convertView.findViewById( R.id.tick_item_tv_condition ); //门票要求
			hoder.tv_item3 = (TextView) convertView.findViewById( R.id.tick_item_tv_price ); //门票价格
			hoder.tv_item4 = (TextView) convertView.findViewById( R.id.tick_item_tv_old_price );
			hoder.tv_item5 = (TextView) convertView.findViewById( R.id.tick_item_tv_lessen );
			hoder.liner_left =(LinearLayout) convertView.findViewById( R.id.tick_item_liner_details );
			hoder.liner_right=(LinearLayout) convertView.findViewById( R.id.tick_item_liner_pay );
			hoder.liner_right.setTag( mItems.get( position ));
			convertView.setTag( hoder );
		}
		
		hoder = (ViewHoder) convertView.getTag();
		hoder.liner_left.setOnClickListener( this );
		hoder.liner_right.setOnClickListener( this );
		
		// Both areas are tagged on every call, not just when the row is inflated, so a recycled
		// row gives onClick its current product and not one from an earlier position.
		hoder.liner_left.setTag( mItems.get( position ) );
		hoder.liner_right.setTag( mItems.get( position ) );
		
		hoder.tv_item1.setText( mItems.get( position ).getName() );
		
		// The price is written through Tools.setTextViewComm, with empty strings passed for both
		// of its other text arguments.
		Tools.setTextViewComm( hoder.tv_item3 ,"", mItems.get( position ).getPrice(), "" );
		return convertView;
	}

	@Override
	public void onClick(View v) {
		// The action is chosen by the clicked view's id, so this one listener serves both areas of
		// every row; the product is read from the view's tag.
		int tag = v.getId();
		switch( tag ) {
		case R.id.tick_item_liner_details:
			if ( mInter != null ) {
				mInter.onBackActivity( v, v.getTag() );
			}
			break;
		case R.id.tick_item_liner_pay:
			// A non-empty token counts as logged in; an empty one sends the user to the login
			// prompt instead of the order screen.
			if(!Tools.isEmpty(Api.getToken())){
				gotoActivity( ComCommitOdersActivity.class, (ComProduct) v.getTag() );
			}else{
				Tools.intentClass(context, NoLoginActivity.class, null);
			}
			
			break;
		}
	}
	
	class ViewHoder{
		private TextView tv_item1; //名称
		private TextView tv_item2; //门票要求
		private TextView tv_item3; //价格
		private TextView tv_item4;
		private TextView tv_item5;
		private TextView tv_item6;
		
		private LinearLayout liner_left;
		private LinearLayout liner_right;
	}
	
	
	/**
	 * Builds the order screen's extras: product_id, product_name and price come from the product,
	 * product_count is fixed at "1" and tag is an empty string.
	 */
	private void gotoActivity( Class< ? > cls, ComProduct info ) {
		Bundle bundle = new Bundle();
		bundle.putString( "product_id", info.getId() );
		bundle.putString( "product_name", info.getName() );
		bundle.putString("product_count", "1");
		bundle.putString("price", info.getPrice() );
		bundle.putString("tag", "");
		
		Tools.intentClass( mContext, cls, bundle );
	}
	
	/**
	 * 回调接口
	 * @param inter
	 */
	public void setInterFace(PublicParentInterBack inter){
		this.mInter = inter;
	}
}
