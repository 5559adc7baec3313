/*
 * Lists unpaid orders, one row per order, each with pay and cancel buttons and a nested
 * MyOrderProductAdapter for its products. Pay tags its button with the whole MyOrderBean and opens
 * PayAliLiJiZhiFuActivityi with it as the serializable extra "orderid_id". Cancel tags its button
 * with the order id and asks for confirmation in a CustomDialog; after confirmation, getWebCancle
 * posts the token and id. When the cancel succeeds, the quXiaoOrder callback set through setQxo is
 * called. The callback field is static, so one listener serves every instance, and it must be set
 * before any cancel succeeds because it is called without a null check.
 */
package com.pelratix.huairen.ui.adapter;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.volley.VolleyError;
import com.pelratix.huairen.R;
import com.pelratix.huairen.api.Api;
import com.pelratix.huairen.api.Result;
import com.pelratix.huairen.api.network.ResponseListener;
import com.pelratix.huairen.moden.MyOrderBean;
import com.pelratix.huairen.ui.activity.NoLoginActivity;
import com.pelratix.huairen.ui.activity.PayAliLiJiZhiFuActivityi;
import com.pelratix.huairen.ui.dialog.CustomDialog;
import com.pelratix.huairen.utils.Tools;
import com.pelratix.huairen.widget.GuoListview;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class OnLineNoPayAdpter extends BaseResultAdapter<MyOrderBean> {
    private Context context;
    /**
     * Overwritten on every getView, so id and totalPrice hold the last bound order rather than any
     * clicked one; the click handlers take their data from view tags instead.
     */
    private String id;
    private String totalPrice;
    /**
     * Holds the ret code of the last successful cancel, which is always Api.RECODE_SUC when set.
     */
    private int ret;
    /**
     * Request parameters reused by every cancel; they are cleared at the start of each call.
     */
    private Map<String, String> keyValues = new HashMap<String, String>();
    /**
     * Static, so setting it replaces the listener for all instances of this adapter.
     */
    private static  quXiaoOrder qxo;
    public OnLineNoPayAdpter(Context context) {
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
        ViewHoder holder = null;
        // Views are inflated and looked up only for a new row; a recycled row's holder comes back
        // from its tag.
        if (convertView == null) {
             convertView = LayoutInflater.from(mContext).inflate(R.layout.list_item_owner_order, null);
             holder = new ViewHoder();
            holder.cb_select = (CheckBox) convertView.findViewById(R.id.cb_select);
             holder.tv_content = (TextView) convertView.findViewById(R.id.tv_content);
             holder.lv_product = (GuoListview) convertView.findViewById(R.id.lv_product);
             holder.stor_ll_shoping = (RelativeLayout) convertView.findViewById(R.id.stor_ll_shoping);
            holder.tv_status = (TextView) convertView.findViewById(R.id.tv_status);
            holder.shoping_tv_pay = (TextView) convertView.findViewById(R.id.shoping_tv_pay);
            holder.shoping_tv_quxiao=(TextView)convertView.findViewById(R.id.shoping_tv_quxiao);
            holder.tv_order_all = (TextView) convertView.findViewById(R.id.tv_order_all);
            holder.tv_order_time = (TextView) convertView.findViewById(R.id.tv_order_time);
             convertView.setTag(holder);
         } else {
             holder = (ViewHoder) convertView.getTag();
         }
         // The pay button carries the row's order bean, so its click handler does not depend on
         // position or on the id field.
         holder.shoping_tv_pay.setTag(mItems.get(position));
         Tools.setTextViewComm(holder.tv_order_all, "订单总额:", mItems.get(position).getTotalPrice(), null);
         holder.tv_order_time.setText("下单时间:" +Tools.getSubString(mItems.get(position).getCreateDate(),"."));
         holder.shoping_tv_pay.setVisibility(View.VISIBLE);
        this.id = mItems.get(position).getId();
        this.totalPrice = mItems.get(position).getTotalPrice();
         holder.shoping_tv_pay.setTag(mItems.get(position));
         holder.shoping_tv_pay.setTag(mItems.get(position));
        // The handler acts only when the tag is a MyOrderBean; a null tag or a tag of another type
        // does nothing.
        holder.shoping_tv_pay.setOnClickListener(new View.OnClickListener() {
             @Override
             public void onClick(View v) {
                if (v.getTag() instanceof MyOrderBean) {
                     Bundle bundle = new Bundle();
                     bundle.putSerializable("orderid_id", (MyOrderBean) v.getTag());
                     Tools.intentClass(context, PayAliLiJiZhiFuActivityi.class, bundle);
                 }

             }
         });
        holder.shoping_tv_quxiao.setVisibility(View.VISIBLE);
       // The cancel button's tag is the raw order id String; the dialog casts it back and passes
       // it through Tools.getSubString with ".".
       holder.shoping_tv_quxiao.setTag(mItems.get(position).getId());
        holder.shoping_tv_quxiao.setOnClickListener(new View.OnClickListener() {
           @Override
            public void onClick(View v) {
             // 取消订单
             CustomDialog.Builder builder = new CustomDialog.Builder(context);
              builder.setMessage("确定要取消订单吗？");
              builder.setTitle("提示");
              // The dialog closes before the request is sent, so it is gone while the request is
              // pending.
              builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
                @Override
                 public void onClick(DialogInterface dialog, int which) {
                     dialog.dismiss();
                   String ordersId = Tools.getSubString((String) v.getTag(), ".");
                   //访问请求网络
                    getWebCancle(ordersId);

                }
            });
             // Cancelling the dialog only closes it; no request is made.
             builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                      }
                });
             builder.create().show();
            }
       });

         holder.tv_status.setText("待付款");

         // A new child adapter is made per bind. Its id and order are set before setItemsAndUpdate
         // loads the products, so the product rows can use them.
         MyOrderProductAdapter mAdapter = new MyOrderProductAdapter(context);
        mAdapter.setId(mItems.get(position).getId());
         holder.lv_product.setAdapter(mAdapter);

        mAdapter.setId(mItems.get(position).getId());
        mAdapter.setOrder(mItems.get(position));

         //加载数据，更新View
         mAdapter.setItemsAndUpdate(mItems.get(position).getProducts());
         holder.tv_content.setText(mItems.get(position).getShopName());

         return convertView;
     }
    class ViewHoder {
        public CheckBox cb_select;
        public TextView tv_content;
        public GuoListview lv_product;
        public TextView tv_status;
        public TextView tv_order_all;
        public TextView tv_order_time;
        public TextView shoping_tv_pay;
        public TextView shoping_tv_quxiao;
        public RelativeLayout stor_ll_shoping;

    }
    //取消订单
   public  void getWebCancle(String tags) {
         keyValues.clear();
        if(Api.getToken()!= null && !Api.getToken().isEmpty()){
            keyValues.put("token",Api.getToken());
        }else{
            Tools.intentClass(context,NoLoginActivity.class,null);
            return;
        }
        keyValues.put("orderId",tags);
         Api.postCancleDingdan(keyValues, new ResponseListener<JSONObject, String>() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Tools.showToast(Tools.getString(R.string.net_no_wifi), false);
            }

            @Override
           public void onResponse(Result<String> response) {
                // A null response or a non-success ret is ignored with no toast and no callback.
                if(response !=null){
                    if(response.getRet() == Api.RECODE_SUC){
                        ret = response.getRet();
                        Tools.showToast("取消成功", false);
                        // A NullPointerException is thrown here if setQxo was never called.
                        qxo.success(ret);
                    }
                }
            }
        });
   }

   /**
    * Callback told when a cancel succeeds, receiving the success ret code.
    */
   public interface quXiaoOrder{
         void success(int ret);
   }

    public static quXiaoOrder getQxo() {
        return qxo;
    }

    /**
     * Assigns the static listener shared by every instance; call it before any cancel can succeed.
     */
    public static void setQxo(quXiaoOrder qxo) {
        OnLineNoPayAdpter.qxo = qxo;
    }
}
