/*
 * Shows one order's details. It reads an order id from the launching intent, posts it with the
 * login token, and fills the screen's sections from the returned bean. The loaded bean is kept in
 * data, which the phone row, the pay button, the cancel dialog and the receipt confirmation all
 * read afterwards, so those actions depend on a successful load. The order status string picks
 * which action buttons appear and what they do. The order type picks whether the shipping and
 * freight rows show. Cancelling and confirming receipt post their own requests through the shared
 * parameter map and close the screen on success.
 */
package com.pelratix.huairen.ui.activity;

import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.volley.VolleyError;
import com.google.gson.reflect.TypeToken;
import com.pelratix.huairen.R;
import com.pelratix.huairen.moden.OrdersCatagaryTwoBean;
import com.pelratix.huairen.moden.bookinfoBean;
import com.pelratix.huairen.moden.OrdersCatagaryBean;
import com.pelratix.huairen.moden.Receiverinfo;
import com.pelratix.huairen.ui.adapter.OrdersCatagaryFiveBean;
import com.pelratix.huairen.ui.adapter.OrdersCatagarySixBean;
import com.pelratix.huairen.http.HttpMain;
import com.pelratix.huairen.api.Result;
import com.pelratix.huairen.api.network.ResponseListener;
import com.pelratix.huairen.ui.adapter.WuliuInfoAdapter;
import com.pelratix.huairen.ui.adapter.PayInfoListAdapter;
import com.pelratix.huairen.ui.adapter.RefulsePayInfoListAdapter;
import com.pelratix.huairen.ui.adapter.StoreListAdpter;
import com.pelratix.huairen.ui.adapter.xiaofeiquanAdapter;
import com.pelratix.huairen.ui.dialog.CustomDialog;
import com.pelratix.huairen.ui.manager.MyDialogManager;
import com.pelratix.huairen.ui.scroview.PullToRefreshBase;
import com.pelratix.huairen.ui.scroview.PullToRefreshScrollView;
import com.pelratix.huairen.utils.Tools;
import com.pelratix.huairen.widget.GuoListview;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import me.maxwin.view.XListView;

import org.json.JSONObject;

public class OrdersDetailsActivity extends BaseActivity implements XListView.IXListViewListener,AdapterView.OnItemClickListener {
	/*tile*/ 
	private TextView title_tv_name;
	private ImageView title_back_iv;
	/*content*/
	private LinearLayout ll_shouhuoinfo_all,ll_xiaofeiquan_all,pay_ll_all,refulse_all,
	wuliu_all,ll_shop_yunfei,shop_phone_number,hotel_lin_phone;
	private PullToRefreshScrollView  mPullToView ;
	private GuoListview order_catagary_store_list,order_catagary_payinfo_list,
	order_catagary_refulse_info_list,order_catagary_wuliu_info_list,order_catagary_xiaofeiquan_list;
	private TextView orders_status,orders_name,orders_phone,orders_adress,
	orders_data,orders_store_name,orders_store_adress,
	orders_orders_number,orders_shop_phone,orders_shop_yunfei,orders_shop_data,
	orders_shop_count,orders_shop_totalprice;
	private ImageView orders_store_phone;
	private StoreListAdpter storeListAdpter;
	private PayInfoListAdapter payInfoListAdapter;
	private RefulsePayInfoListAdapter refulsePayInfoListAdapter;
	private WuliuInfoAdapter logisticsInfoAdapter;//物流信息的
	private xiaofeiquanAdapter xiaofeiquanAdapter;
	/**
	 * Request body shared by getWeb, getWebCancle and getWebShouHuo. Each clears it before filling
	 * it, so keys from an earlier request are not sent again.
	 */
	private Map<String, String> m_MapParams = new HashMap<String, String>();
	private List<bookinfoBean> ordersCouponBeans;
	private List<OrdersCatagaryFiveBean> payments;
	private List<OrdersCatagarySixBean> refunds;
	private List<OrdersCatagaryTwoBean> orderItems;
	private List<Receiverinfo> logisticsBeans;//物流信息的
	/**
	 * Stays null until a detail response with RECODE_SUC arrives and parses. The phone row checks
	 * for null, while the pay, cancel and receipt listeners are only attached after it is set.
	 */
	private  OrdersCatagaryBean data;
	private TextView shoping_tv_pay,shoping_tv_quxiao;
	/**
	 * Taken from the "orderId" extra; stays null when the intent carries no extras.
	 */
	private String  orderId;
	
	
	@Override
	protected void onCreate(Bundle arg0) {
		super.onCreate(arg0);
		setContentView(R.layout.orders_catagary_activity);
		// Views must be looked up before initData, because initData writes to them and starts the
		// request whose callback fills them.
		initView();
		initData();
		registerListener();

	}

	@Override
	protected void initView() {
		title_tv_name = (TextView) findViewById(R.id.title_tv_name);
		title_back_iv = (ImageView) findViewById(R.id.title_back_iv);
		mPullToView=(PullToRefreshScrollView) findViewById(R.id.frag_main_scroview);
		orders_status=(TextView) findViewById(R.id.orders_status);
		orders_name=(TextView) findViewById(R.id.orders_name);
		orders_phone=(TextView) findViewById(R.id.orders_phone);
		orders_adress=(TextView) findViewById(R.id.orders_adress);
		orders_data=(TextView) findViewById(R.id.orders_data);
		order_catagary_xiaofeiquan_list=(GuoListview) findViewById(R.id.order_catagary_xiaofeiquan_list);
		orders_store_name=(TextView) findViewById(R.id.orders_store_name);
		orders_store_adress=(TextView) findViewById(R.id.orders_store_adress);
		orders_store_phone=(ImageView) findViewById(R.id.orders_store_phone);
		order_catagary_store_list=(GuoListview) findViewById(R.id.order_catagary_store_list);
		orders_orders_number=(TextView) findViewById(R.id.orders_orders_number);
		orders_shop_phone=(TextView) findViewById(R.id.orders_shop_phone);
		orders_shop_yunfei=(TextView) findViewById(R.id.orders_shop_yunfei);
		orders_shop_data=(TextView) findViewById(R.id.orders_shop_data);
		orders_shop_count=(TextView) findViewById(R.id.orders_shop_count);
		orders_shop_totalprice=(TextView) findViewById(R.id.orders_shop_totalprice);
		order_catagary_payinfo_list=(GuoListview) findViewById(R.id.order_catagary_payinfo_list);
		order_catagary_refulse_info_list=(GuoListview) findViewById(R.id.order_catagary_refulse_info_list);
		order_catagary_wuliu_info_list=(GuoListview) findViewById(R.id.order_catagary_wuliu_info_list);
		shoping_tv_pay=(TextView) findViewById(R.id.shoping_tv_pay);
		shoping_tv_quxiao=(TextView) findViewById(R.id.shoping_tv_quxiao);
		ll_shouhuoinfo_all=(LinearLayout) findViewById(R.id.ll_shouhuoinfo_all);
		ll_xiaofeiquan_all=(LinearLayout) findViewById(R.id.ll_xiaofeiquan_all);
		pay_ll_all=(LinearLayout) findViewById(R.id.pay_ll_all);
		refulse_all=(LinearLayout) findViewById(R.id.refulse_all);
		wuliu_all=(LinearLayout) findViewById(R.id.wuliu_all);
		ll_shop_yunfei=(LinearLayout) findViewById(R.id.ll_shop_yunfei);
		shop_phone_number=(LinearLayout) findViewById(R.id.shop_phone_number);
		hotel_lin_phone=(LinearLayout) findViewById(R.id.hotel_lin_phone);
		
	}




	@Override
	protected void initData() {
		// Pulling is turned off, so the details load once from here and no pull gesture reloads
		// them.
		mPullToView.setMode(PullToRefreshBase.Mode.DISABLED);
		/*接受订单id*/
		Bundle bundle=getIntent().getExtras();
		if(bundle!=null){
			if(!bundle.isEmpty()){
				// The raw extra goes through Tools.getSubString with ".", the same helper used
				// below for times, the status and the ids sent back to the server.
				orderId=Tools.getSubString(bundle.getString("orderId"), ".");
			}
		}
		title_tv_name.setText("订单信息");
		// These two rows stay hidden in every case; nothing later in this class shows them again.
		orders_shop_phone.setVisibility(View.GONE);
		orders_shop_count.setVisibility(View.GONE);
		 //使用
		payInfoListAdapter=new PayInfoListAdapter(this);
		order_catagary_payinfo_list.setAdapter(payInfoListAdapter);
		
		//消费券
		 xiaofeiquanAdapter=new xiaofeiquanAdapter(this);
		order_catagary_xiaofeiquan_list.setAdapter(xiaofeiquanAdapter);
		
		//商品列表
		storeListAdpter=new StoreListAdpter(this);
		order_catagary_store_list.setAdapter(storeListAdpter);
		
		refulsePayInfoListAdapter=new RefulsePayInfoListAdapter(this);
		order_catagary_refulse_info_list.setAdapter(refulsePayInfoListAdapter);
		logisticsInfoAdapter=new WuliuInfoAdapter(this);
		order_catagary_wuliu_info_list.setAdapter(logisticsInfoAdapter);
		// Every adapter is attached before the request starts, so the response callback only has
		// to hand each one its list.
		getWeb();

		
	}

	@Override
	protected void registerListener() {
		title_back_iv.setOnClickListener(this);
		// Only the back arrow and the phone row are wired here. The pay and cancel buttons get
		// their listeners later, inside the response, according to the order status.
		hotel_lin_phone.setOnClickListener(this);
		
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.hotel_lin_phone:
			// Before the details load, data is null and the toast appears. A first number that is
			// empty also counts as no contact.
			if(data!=null&&
			 	     data.getServiceMobile().size()>0&&!TextUtils.isEmpty(data.getServiceMobile().get(0))){
			 	    	MyDialogManager.getManagerInstance().showPhoneDialog(OrdersDetailsActivity.this, data.getServiceMobile());
			 	     }else{
			 	     	Tools.showToast("该商家暂不提供联系方式", false);
			 	     }
			break;
		case R.id.title_back_iv:
			finish();
			break;

		default:
			break;
		}

	}

	

	@Override
	public void onRefresh() {

		
	}

	

	@Override
	public void onLoadMore() {
		
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {

		
	}
	
	
	//订单详情
	
	public void getWeb() {
		// Cleared first because cancel and receipt confirmation reuse the same map.
		m_MapParams.clear();
		// Without a token, no request is made and the login screen opens instead.
		if (!Tools.isEmpty(HttpMain.getToken())) {
			m_MapParams.put("token", HttpMain.getToken());
			m_MapParams.put("orderId",orderId);
			HttpMain.postOdersCatagary(m_MapParams,
					new ResponseListener<JSONObject, OrdersCatagaryBean>() {

						// Load errors show a toast, and the screen keeps its layout defaults.
						@Override
						public void onErrorResponse(VolleyError error) {
							Tools.showToast("亲，你的网络有点不顺畅哦！",
									false);
						}

						@Override
						public void onResponse(Result<OrdersCatagaryBean> response) {
							// Any other ret value is ignored: no message is shown and the views
							// keep their layout defaults.
							if (response.getRet() == HttpMain.RECODE_SUC) {
								data = response.getData(new TypeToken<OrdersCatagaryBean>() {
								});
								// Assigning the field before filling views means later button
								// clicks see this same bean.
								if(data!=null){
									String ordertype=data.getOrdertype();
									
									orders_data.setText(Tools.getSubString(data.getEndtime(), "."));
									//商品
									orders_orders_number.setText(data.getOrderSn());
									orders_store_adress.setText(data.getShopAddress());
									orders_shop_data.setText(Tools.getSubString(data.getCreateTime(), "."));
									if(data.getShopName()!=null){
										orders_store_name.setText(data.getShopName());	
									}else{
										orders_store_name.setText("暂无店铺信息");
									}
									// 商品
									orderItems = data.getOrderItems();
									// An empty or missing item list leaves the store adapter with
									// whatever it already held; it starts out empty.
									if (orderItems != null && orderItems.size() > 0) {
										
										storeListAdpter.setItemsAndUpdate(orderItems); //商品列表
									
									}
									
									// 使用
									payments = data.getPayments();
									if (payments != null && payments.size() > 0) {
										order_catagary_payinfo_list.setVisibility(View.GONE);
										payInfoListAdapter.setItemsAndUpdate(payments);// 使用

									}
									// 退款
									refunds = data.getRefunds();
									if (refunds != null && refunds.size() > 0) {
										order_catagary_refulse_info_list.setVisibility(View.GONE);
										refulsePayInfoListAdapter.setItemsAndUpdate(refunds);// 退款

									}
									
									// 获取消费券
									ordersCouponBeans=data.getBookinfo();
									// The coupon list is made visible only when there is at least
									// one entry. Its enclosing section is switched separately
									// below.
									if(ordersCouponBeans!=null&&ordersCouponBeans.size()>0){
										order_catagary_xiaofeiquan_list.setVisibility(View.VISIBLE);
										xiaofeiquanAdapter.setItemsAndUpdate(ordersCouponBeans);
									}
									
									//物流信息：
									logisticsBeans=data.getReceiverinfo();
									// The same non-empty rule applies to the logistics list view.
									if(logisticsBeans!=null&&logisticsBeans.size()>0){
										order_catagary_wuliu_info_list.setVisibility(View.VISIBLE);
										logisticsInfoAdapter.setItemsAndUpdate(logisticsBeans);
									}
									
									// 消费券
									if(ordersCouponBeans!=null&&ordersCouponBeans.size()>0){
									ll_xiaofeiquan_all.setVisibility(View.VISIBLE);
                                    }else{
									ll_xiaofeiquan_all.setVisibility(View.GONE);
                                     }
									//使用
									if(payments!=null&&payments.size()>0){
										pay_ll_all.setVisibility(View.GONE);
									}else{
										pay_ll_all.setVisibility(View.GONE);
									}
									//退款
									if(refunds!=null&&refunds.size()>0){
										refulse_all.setVisibility(View.GONE);
									}else{
										refulse_all.setVisibility(View.GONE);
									}
									//物流信息
									if(logisticsBeans!=null&&logisticsBeans.size()>0){
										wuliu_all.setVisibility(View.GONE);
									}else{
										wuliu_all.setVisibility(View.GONE);
									}
									
									//订单类型
									if(ordertype!=null&&!ordertype.isEmpty()){
										if(ordertype.equalsIgnoreCase("ticket")){
											// 票
										ll_shouhuoinfo_all.setVisibility(View.GONE);
										ll_shop_yunfei.setVisibility(View.GONE);
										
										}else if(ordertype.equalsIgnoreCase("receiver")){
											// 物
										ll_shouhuoinfo_all.setVisibility(View.VISIBLE);
										ll_shop_yunfei.setVisibility(View.VISIBLE);
										orders_name.setText(data.getShipName());
										orders_phone.setText(data.getShipPhone());
										orders_adress.setText(data.getShipAddress());
										}
									}
									
									// The status code decides the label and the buttons. Only "0"
									// and "5" show buttons and attach actions; every other listed
									// code only sets the label, and an unlisted code leaves the
									// label unchanged.
									String   state= Tools.getSubString(data.getOrderStatus(), ".");
									if(state.equalsIgnoreCase("0")){
										orders_status.setText("未支付");
										shoping_tv_pay.setVisibility(View.VISIBLE);
										shoping_tv_quxiao.setVisibility(View.VISIBLE);
										shoping_tv_quxiao.setText("取消订单");
										shoping_tv_pay.setText("去支付");
										// For an unpaid order, the whole bean is handed to
										// PayActivity together with the fixed "isMailBean" and
										// "isbackshow" extras.
										shoping_tv_pay.setOnClickListener(new View.OnClickListener() {

											@Override
											public void onClick(View v) {
												Bundle bundle=new Bundle();
												// The whole details bean goes to PayActivity, so
												// OrdersCatagaryBean must stay Serializable.
												bundle.putSerializable("orders_details", data);
												bundle.putString("isMailBean", "4");
												bundle.putBoolean("isbackshow", false);
												Tools.intentClass(OrdersDetailsActivity.this, PayActivity.class, bundle);
												// Finishing here removes this screen from the back
												// stack, so going back from PayActivity does not
												// return to it.
												finish();
												
											}
										});
										// Cancelling asks for confirmation first; only the
										// positive button sends the request.
										shoping_tv_quxiao.setOnClickListener(new View.OnClickListener() {
											
											@Override
											public void onClick(View v) {
												CustomDialog.Builder builder = new CustomDialog.Builder(OrdersDetailsActivity.this);
												builder.setMessage("确定要取消订单吗？");
												builder.setTitle("提示");
												builder.setPositiveButton("确定", new android.content.DialogInterface.OnClickListener() {
													public void onClick(DialogInterface dialog, int which) {
														dialog.dismiss();
														// The id sent is taken from the loaded bean through
														// the same getSubString call, not from the intent's
														// orderId field.
														getWebCancle(Tools.getSubString(data.getOrderId(), "."));
													}
												});
												builder.setNegativeButton("取消",new android.content.DialogInterface.OnClickListener() {
													public void onClick(DialogInterface dialog, int which) {
														dialog.dismiss();
													}
												});
												builder.create().show();
												
											}
										});
										
									}else if(state.equalsIgnoreCase("2")){
										orders_status.setText("未使用");
										
									}else if(state.equalsIgnoreCase("3")){
										orders_status.setText("已退款");
									}else if(state.equalsIgnoreCase("4")){
										orders_status.setText("作废单");
									}else if(state.equalsIgnoreCase("5")){
										// Example: status "5" labels the order as awaiting receipt
										// and reuses the pay button, relabelled to confirm
										// receipt. The cancel button keeps its layout visibility.
										orders_status.setText("待收货");
										shoping_tv_pay.setVisibility(View.VISIBLE);
										shoping_tv_pay.setText("确认收货");
										// Replaces any listener the pay button had, so the button
										// only triggers the receipt dialog for this status.
										shoping_tv_pay.setOnClickListener(new View.OnClickListener() {
											@Override
											public void onClick(View v) {
												CustomDialog.Builder builder = new CustomDialog.Builder(OrdersDetailsActivity.this);
												builder.setMessage("确定要收货吗?");
												builder.setTitle("提示");
												builder.setPositiveButton("确定", new android.content.DialogInterface.OnClickListener() {
													public void onClick(DialogInterface dialog, int which) {
														dialog.dismiss();
														// Runs after the dialog is dismissed. The request
														// reads data again when it builds its parameters.
														getWebShouHuo();
													}
												});
												builder.setNegativeButton("取消",new android.content.DialogInterface.OnClickListener() {
													public void onClick(DialogInterface dialog, int which) {
														dialog.dismiss();
													}
												});
												builder.create().show();
												
											}
										});
									}else if(state.equalsIgnoreCase("6")){
										orders_status.setText("未发货");
									}else if(state.equalsIgnoreCase("7")){
										orders_status.setText("退货");
									}else if(state.equalsIgnoreCase("8")){
										orders_status.setText("已完成");
									}else if(state.equalsIgnoreCase("1")){
										orders_status.setText("已使用");
									}else if(state.equalsIgnoreCase("9")){
										orders_status.setText("已收货");
									}
									
									//付款信息
									if(data.getTotalPrice()!=null&&!data.getTotalPrice().isEmpty()){
										Tools.setTextViewComm(orders_shop_totalprice, null, data.getTotalPrice(),null);	
									}
									// A missing or empty delivery fee falls back to a fixed "no
									// freight" text instead of keeping the layout default.
									if(data.getDeliveryFee()!=null&&!data.getDeliveryFee().isEmpty()){
										Tools.setTextViewComm(orders_shop_yunfei, null, data.getDeliveryFee(),null);	
									}else{
										orders_shop_yunfei.setText("暂无运费");
									}
									
									
									
								}

							}
						}
					});
		} else {
			// Reached when no token is stored at load time.
			Tools.intentClass(OrdersDetailsActivity.this,
					NoLoginActivity.class, null);
		}
	}
	
	
	/**
	 * Posts a cancel request for the given id. It closes the screen only when the server answers
	 * with RECODE_SUC.
	 */
	public void getWebCancle(String  tag) {
		m_MapParams.clear();
		if (!Tools.isEmpty(HttpMain.getToken())) {
			m_MapParams.put("token", HttpMain.getToken());
			// The concatenation turns the id into a string. A null tag is sent as the text "null".
			m_MapParams.put("orderId",""+tag);
			HttpMain.postCancleDingdan(m_MapParams,new ResponseListener<JSONObject, String>() {

				@Override
				public void onErrorResponse(VolleyError error) {
					Tools.showToast("亲，你的网络有点不顺畅哦！",
							false);
				}

				@Override
				public void onResponse(Result<String> response) {

					// A null response, or a ret other than RECODE_SUC, shows nothing, and the
					// screen stays open.
					if (response != null) {
						if (response.getRet() == HttpMain.RECODE_SUC) {
							Tools.showToast("取消成功",
									false);
							// Closing after success means this screen never shows the order in its
							// cancelled state.
							finish();
						}
					}

				}
			});
		} else {
			// Same login fallback as getWeb, checked again because the token may have been cleared
			// since the details loaded.
			Tools.intentClass(OrdersDetailsActivity.this,
					NoLoginActivity.class, null);
		}
	}
	
	
	/**
	 * Confirms receipt of the loaded order. It is only reached from the status "5" button, so data
	 * has already been set by then.
	 */
	public void getWebShouHuo() {
		m_MapParams.clear();
		if (!Tools.isEmpty(HttpMain.getToken())) {
			m_MapParams.put("token", HttpMain.getToken());
			// The id comes from the bean, trimmed with the same helper as in the cancel path.
			m_MapParams.put("orderId",Tools.getSubString(data.getOrderId(), "."));
			HttpMain.postOkGetShoping(m_MapParams, new ResponseListener<JSONObject, String>() {

						@Override
						public void onErrorResponse(VolleyError error) {
							// Only network errors produce this message. A non-success ret shows
							// nothing and leaves the screen open.
							Tools.showToast("亲，收货失败，你的网络有点不顺畅哦！",false);
						}

						@Override
						public void onResponse(Result<String> response) {
							// On success, a toast is shown and the screen closes, like the cancel
							// path.
							if (response.getRet() == HttpMain.RECODE_SUC) {
								Tools.showToast("收货成功", false);
								finish();
							}

						}
					});
		} else {
			Tools.intentClass(OrdersDetailsActivity.this,NoLoginActivity.class, null);
		}
	}

	

}
