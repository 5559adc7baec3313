/*
 * Lists orders waiting to be consumed, one row per order, each with a status, a total, a creation
 * time, a shop name and a nested list of that order's products. Each bind builds a new
 * NoXiaoFeiProductAdpter, gives it the order id, attaches it to the row's GuoListview and then
 * loads the order's products into it. The product rows therefore take their order id from here.
 */
package com.pelratix.huairen.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.pelratix.huairen.R;
import com.pelratix.huairen.moden.MyOrderBean;
import com.pelratix.huairen.utils.Tools;
import com.pelratix.huairen.widget.GuoListview;

/**
 * 待消费适配器
 */
public class NoXiaoFeiAdapter extends BaseResultAdapter<MyOrderBean> {
    private Context context;

    public NoXiaoFeiAdapter(Context context) {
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
        // The row is inflated and its views looked up only when no recycled view is given;
        // otherwise the holder comes back from the tag.
        ViewHoder holder = null;
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.list_item_owner_order, null);
            holder = new ViewHoder();
            holder.cb_select = (CheckBox) convertView.findViewById(R.id.cb_select);
            holder.tv_content = (TextView) convertView.findViewById(R.id.tv_content);
            holder.lv_product = (GuoListview) convertView.findViewById(R.id.lv_product);
            holder.stor_ll_shoping = (RelativeLayout) convertView.findViewById(R.id.stor_ll_shoping);
            holder.tv_status = (TextView) convertView.findViewById(R.id.tv_status);
            holder.tv_order_all = (TextView) convertView.findViewById(R.id.tv_order_all);
            holder.tv_order_time = (TextView) convertView.findViewById(R.id.tv_order_time);
            convertView.setTag(holder);
        } else {
            holder = (ViewHoder) convertView.getTag();
        }
        // The status text is fixed because every order in this adapter is in the same state.
        holder.tv_status.setText("待消费");
        Tools.setTextViewComm(holder.tv_order_all, "订单总额:", mItems.get(position).getTotalPrice() ,null);
        // The creation date goes through Tools.getSubString with "." before the label is added.
        holder.tv_order_time.setText("下单时间:" +Tools.getSubString(mItems.get(position).getCreateDate(),"."));

        // A new child adapter is made on every bind rather than kept in the holder. The order is:
        // setId, then attach, then load items. This way the child already has its order id when
        // its rows are built.
        NoXiaoFeiProductAdpter mAdapter = new NoXiaoFeiProductAdpter(context);
        mAdapter.setId(mItems.get(position).getId());
        holder.lv_product.setAdapter(mAdapter);


        //加载数据，更新View
        mAdapter.setItemsAndUpdate(mItems.get(position).getProducts());
        holder.tv_content.setText(mItems.get(position).getShopName());
        return convertView;
    }

    /**
     * Holds one order row's views so recycled rows skip the lookups.
     */
    class ViewHoder {
        public CheckBox cb_select;
        public TextView tv_content;
        public GuoListview lv_product;
        public TextView tv_status;
        public TextView tv_order_all;
        public TextView tv_order_time;
        public RelativeLayout stor_ll_shoping;

    }
}
