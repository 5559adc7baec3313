/*
 * Shows each product of one order that is waiting to be consumed as a read-only row with an image,
 * title, prices, count and a fixed status. The action button in the shared row layout is hidden,
 * and no network call is made. Tapping a row opens OrdersCatagaryActivity with the order id given
 * through setId. The parent adapter makes one instance per order and calls setId before loading
 * the products.
 */
package com.pelratix.huairen.ui.adapter;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.volley.toolbox.NetworkImageView;
import com.pelratix.huairen.R;
import com.pelratix.huairen.moden.OrderProducts;
import com.pelratix.huairen.ui.activity.ApplicationData;
import com.pelratix.huairen.ui.activity.OrdersCatagaryActivity;
import com.pelratix.huairen.utils.Tools;

/**
 * 我的消费
 *
 */
public class NoXiaoFeiProductAdpter extends BaseResultAdapter<OrderProducts> {
    private Context context;
    /**
     * Order id shared by all rows; it stays null until setId is called.
     */
    private String id;

    public NoXiaoFeiProductAdpter(Context context) {
        super(context);
        this.context = context;
    }

    /**
     * One row per product in mItems.
     */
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

    /**
     * The value is read when a row is tapped, not when it is built, so a later call changes where
     * every row navigates.
     */
    public void setId(String id) {
        this.id = id;
    }
    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        // Views are inflated and looked up once per new row; recycled rows reuse the holder kept
        // in the tag.
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(
                    R.layout.list_item_ower_order_details_two, null);
            holder = new ViewHolder();
            holder.nopay_tv = (TextView) convertView.findViewById(R.id.nopay_tv);
            holder.shoping_tv_title = (TextView) convertView
                    .findViewById(R.id.shoping_tv_title);
            holder.shoping_tv_jieshao = (TextView) convertView
                    .findViewById(R.id.shoping_tv_jieshao);
            holder.shoping_tv_price = (TextView) convertView
                    .findViewById(R.id.shoping_tv_price);
            holder.shoping_tv_blue_price = (TextView) convertView
                    .findViewById(R.id.shoping_tv_blue_price);
            holder.shoping_tv_num = (TextView) convertView
                    .findViewById(R.id.shoping_tv_num);
            holder.shoping_iv_img = (NetworkImageView) convertView
                    .findViewById(R.id.shoping_iv_img);
            holder.shoping_tv_pay = (TextView) convertView
                    .findViewById(R.id.shoping_tv_pay);
            holder.orders_ll_catagary = (LinearLayout) convertView
                    .findViewById(R.id.orders_ll_catagary);

            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // The price is shown twice: formatted through Tools.setTextViewComm with no prefix or
        // suffix, and as plain text below.
        Tools.setTextViewComm(holder.shoping_tv_blue_price, null,
                mItems.get(position).getProductprice(), null);
        holder.shoping_tv_title.setText(mItems.get(position).getProductName());
        // The count goes through Tools.getSubString with "." before display.
        holder.shoping_tv_num.setText(Tools.getSubString(mItems.get(position).getCount(), "."));
        holder.shoping_tv_price.setText(mItems.get(position).getProductprice());
        // The row layout also carries the pay button that NoShouHuoProductAdpter shows. GONE hides
        // it and also removes the space it would take.
        holder.shoping_tv_pay.setVisibility(View.GONE);
        holder.nopay_tv.setText("未消费");

        // A null or empty image URL shows the local banner2 drawable instead of loading from the
        // network.
        if (!TextUtils.isEmpty(mItems.get(position).getProductImg())) {

            ApplicationData.globalContext.setImageView(holder.shoping_iv_img,
                    mItems.get(position).getProductImg());
        } else {
            holder.shoping_iv_img.setImageResource(R.drawable.banner2);
        }

        // A new listener is set on each bind. It puts the adapter-wide id under "orderId", so
        // every row of one order opens the same detail screen.
        holder.orders_ll_catagary.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle data=new Bundle();
                data.putString("orderId",id); //  点击跳转界面时把自己的东西传给界面
                Tools.intentClass(context, OrdersCatagaryActivity.class, data);
            }
        });

        return convertView;
    }

    /**
     * Holds one product row's views so recycled rows skip findViewById.
     */
    public class ViewHolder {
        TextView shoping_tv_jieshao;
        TextView shoping_tv_blue_price;
        NetworkImageView shoping_iv_img;
        TextView shoping_tv_title;
        TextView shoping_tv_num;
        TextView shoping_tv_price;
        TextView shoping_tv_pay;
        LinearLayout orders_ll_catagary;
        TextView nopay_tv;
    }

}
