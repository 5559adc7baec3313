/*
 * Shows each product of one order that is waiting to be received as a list row, and lets the user
 * open that order's detail screen or confirm receipt over the network. The order id is set once
 * for the whole adapter through setId, and every row's click handlers read it when they fire. A
 * row click passes the id unchanged in a Bundle. Confirm receipt instead sends the id through
 * Tools.getSubString with "." and posts it with the login token. getWeb opens the login screen
 * instead of posting when Api has no token, and row views are reused through a ViewHolder kept in
 * each view's tag.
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

import com.android.volley.VolleyError;
import com.android.volley.toolbox.NetworkImageView;
import com.pelratix.huairen.R;
import com.pelratix.huairen.api.Api;
import com.pelratix.huairen.api.Result;
import com.pelratix.huairen.api.network.ResponseListener;
import com.pelratix.huairen.moden.OrderProducts;
import com.pelratix.huairen.ui.activity.ApplicationData;
import com.pelratix.huairen.ui.activity.NoLoginActivity;
import com.pelratix.huairen.ui.activity.OrdersCatagaryActivity;
import com.pelratix.huairen.utils.Tools;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * 待收货子项
 */
public class NoShouHuoProductAdpter extends BaseResultAdapter<OrderProducts> {

    /**
     * Request parameters shared by every getWeb call; they are cleared at the start of each call
     * so values from an earlier request are not sent again.
     */
    private Map<String, String> keyValues = new HashMap<String, String>();
    private Context context;
    /**
     * One order id for all rows of this adapter; it is null until setId is called, and that null
     * would then go into both the Bundle and the request.
     */
    private String id;

    public NoShouHuoProductAdpter(Context context) {
        super(context);
        this.context = context;
    }

    @Override
    public int getCount() {
        // One row per product in mItems; an empty list shows no rows.
        return mItems.size();
    }

    @Override
    public Object getItem(int position) {
        return mItems.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the row id, so ids are not stable if the items change.
        return position;
    }

    /**
     * Can be called before or after the rows are built, because the click handlers read the field
     * only when they fire.
     */
    public void  setId(String id){
        this.id=id;
    }
    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        // Inflating and view lookups run only for a new row; a recycled row gets its holder back
        // from the tag set below.
        if (convertView == null) {
            // Inflating with a null parent means the root layout_* attributes of the row XML are
            // not applied.
            convertView = LayoutInflater.from(mContext).inflate(
                    R.layout.list_item_ower_order_details_two, null);
            holder = new ViewHolder();
            holder.nopay_tv=(TextView)convertView.findViewById(R.id.nopay_tv);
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

        // A null or empty image URL shows the local banner2 drawable instead of loading from the
        // network.
        if (!TextUtils.isEmpty(mItems.get(position).getProductImg())) {

            ApplicationData.globalContext.setImageView(holder.shoping_iv_img,
                    mItems.get(position).getProductImg());
        } else {
            holder.shoping_iv_img.setImageResource(R.drawable.banner2);
        }
        // The price is shown twice: once formatted by Tools.setTextViewComm here, and once as
        // plain text below.
        Tools.setTextViewComm(holder.shoping_tv_blue_price, null,
                mItems.get(position).getProductprice(), null);
        holder.shoping_tv_title.setText(mItems.get(position).getProductName());
        // The count goes through the same Tools.getSubString helper with "." that getWeb uses on
        // the order id.
        holder.shoping_tv_num.setText(Tools.getSubString(mItems.get(position).getCount(),"."));
        holder.shoping_tv_price.setText(mItems.get(position).getProductprice());
        holder.shoping_tv_pay.setText("确认收货");
        holder.shoping_tv_pay.setVisibility(View.VISIBLE);
        holder.nopay_tv.setText("待收货");
        //点击订单跳到订单另一界面
        holder.orders_ll_catagary.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle data=new Bundle();
                data.putString("orderId",id); //  点击跳转界面时把自己的东西传给界面
                Tools.intentClass(context, OrdersCatagaryActivity.class, data);
            }
        });
        // Confirm receipt does not depend on position; it acts on the whole order given by id.
        holder.shoping_tv_pay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getWeb();
            }
        });

        return convertView;
    }

    /**
     * Caches one row's view lookups; it is stored in the row's tag so rebinding skips
     * findViewById.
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

    /**
     * Confirms receipt of the order in id.
     */
    public void getWeb() {
        keyValues.clear();
        // With a null or empty token no request is made.
        if (!TextUtils.isEmpty(Api.getToken())) {
            keyValues.put("token", Api.getToken());
            String subString = Tools.getSubString(this.id, ".");
            keyValues.put("orderId", subString);
            Api.postOkGetShoping(keyValues, new ResponseListener<JSONObject, String>() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    Tools.showToast(Tools.getString(R.string.net_no_wifi), false);
                }

                @Override
                public void onResponse(Result<String> response) {
                    // Only Api.RECODE_SUC shows a toast; any other ret ends with no feedback to
                    // the user.
                    if(response.getRet()==Api.RECODE_SUC){
                        Tools.showToast("收货成功",false);
                    }
                }
            });
        } else {
            Tools.intentClass(context, NoLoginActivity.class, null);
        }
    }



}
