/*
 * Shows the details of one order, fetched by id. onCreate takes the order id from the intent
 * extras. initView binds the views and attaches a list adapter to each detail list, and initData
 * then calls getWeb, which posts the token and id and fills the screen from the reply. The stored
 * reply, `data`, is read later by the phone click handler, the pay and cancel buttons, and
 * getWebShouHuo, so those act only after a successful load. Cancel and confirm-receipt each ask
 * for confirmation, post a second request and close the screen on success; with no token, the
 * login screen opens instead.
 */
package com.pelratix.huairen.ui.activity;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.volley.VolleyError;
import com.google.gson.reflect.TypeToken;
import com.pelratix.huairen.R;
import com.pelratix.huairen.api.Api;
import com.pelratix.huairen.api.Result;
import com.pelratix.huairen.api.network.ResponseListener;
import com.pelratix.huairen.moden.OrdersCatagaryBean;
import com.pelratix.huairen.moden.OrdersCatagaryTwoBean;
import com.pelratix.huairen.moden.Receiverinfo;
import com.pelratix.huairen.moden.bookinfoBean;
import com.pelratix.huairen.ui.adapter.OrdersCatagaryFiveBean;
import com.pelratix.huairen.ui.adapter.OrdersCatagarySixBean;
import com.pelratix.huairen.ui.adapter.PayInfoListAdapter;
import com.pelratix.huairen.ui.adapter.RefulsePayInfoListAdapter;
import com.pelratix.huairen.ui.adapter.StoreListAdpter;
import com.pelratix.huairen.ui.adapter.WuliuInfoAdapter;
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

import org.json.JSONObject;

/**
 * registerListener passes this activity to View.setOnClickListener, so BaseActivity must supply
 * the View.OnClickListener type that onClick below overrides; this class itself adds only the
 * item-click interface.
 */
public class OrdersCatagaryActivity extends BaseActivity implements
		AdapterView.OnItemClickListener 
{

	private ImageView title_back_iv;
	private TextView title_tv_name;
	private TextView orders_status;
	private TextView orders_name;
	private TextView orders_phone;
	private TextView orders_adress;
	private TextView orders_data;
	private TextView shoping_tv_pay;
	private TextView shoping_tv_quxiao;
	private ImageView orders_store_phone;
	private TextView orders_orders_number;
	private TextView orders_shop_phone;
	private TextView orders_shop_yunfei;
	private TextView orders_shop_data;
	private TextView orders_shop_totalprice;
	
	private LinearLayout ll_shouhuoinfo_all;
	private LinearLayout pay_ll_all;
	private LinearLayout wuliu_all;
	private LinearLayout refulse_all;
	
	
	private TextView orders_store_name;
	private TextView orders_store_adress;
	private TextView orders_shop_count;
	
	private LinearLayout ll_shop_yunfei;
	private PayInfoListAdapter payInfoListAdapter;
	private GuoListview order_catagary_payinfo_list;
	private GuoListview order_catagary_xiaofeiquan_list;
	private RefulsePayInfoListAdapter refulsePayInfoListAdapter;
	private GuoListview order_catagary_refulse_info_list;
	private GuoListview order_catagary_store_list;
	private GuoListview order_catagary_wuliu_info_list;
	private WuliuInfoAdapter wuliuInfoAdapter;
	private xiaofeiquanAdapter xiaofeiquanAdapter;
	
	
	private List<OrdersCatagaryFiveBean> payments;
	private List<OrdersCatagarySixBean> refunds;
	private List<Receiverinfo> Receiverinfo;
	private List<bookinfoBean> bookinfo;
	private List<OrdersCatagaryTwoBean> orderItems;

	/**
	 * One request map is shared by getWeb, getWebCancle and getWebShouHuo. Each clears it before
	 * filling it, so keys from an earlier request never go out with a later one.
	 */
	private Map<String, String> keyValues = new HashMap<String, String>();
	private StoreListAdpter storeListAdpter;
	/**
	 * Null until getWeb gets a successful reply with a body. Every click handler that reads it is
	 * either guarded by a null check or attached only inside that reply.
	 */
	private OrdersCatagaryBean data;
	
	private LinearLayout shop_phone_number;
	private LinearLayout hotel_lin_phone;
	
	private PullToRefreshScrollView mPullToView;   //刷新控件
	private int ret;
	/**
	 * Stays null when the intent has no extras or no "orderId" key, and is then put into the
	 * request map as a null value.
	 */
	private String orderId;
	private LinearLayout ll_xiaofeiquan_all;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.orders_catagary_activity);
		// The empty check skips a Bundle that exists but carries no keys, so orderId keeps its
		// null default in that case too.
		Bundle extras = this.getIntent().getExtras();
		if (extras != null && !extras.isEmpty()) {
			orderId=Tools.getSubString(extras.getString("orderId"), ".");	
		}
		// The order matters: initView must bind every view before initData starts the request
		// whose reply writes into them, and before registerListener attaches listeners to the back
		// arrow and the phone row.
		initView();
		initData();
		registerListener();
	}

	@Override
	protected void initView() {
		// Each widget is looked up once here and kept in a field, because the asynchronous reply
		// in getWeb writes into these fields rather than searching the layout again.
		mPullToView = (PullToRefreshScrollView) findViewById(R.id.frag_main_scroview);
		//初始化控件
		orders_status = (TextView) findViewById(R.id.orders_status); //状态
		orders_name = (TextView) findViewById(R.id.orders_name);
		orders_phone = (TextView) findViewById(R.id.orders_phone);
		orders_adress = (TextView) findViewById(R.id.orders_adress);
		orders_data = (TextView) findViewById(R.id.orders_data);
		title_tv_name = (TextView) findViewById(R.id.title_tv_name);
		order_catagary_xiaofeiquan_list = (GuoListview) findViewById(R.id.order_catagary_xiaofeiquan_list);
		xiaofeiquanAdapter = new xiaofeiquanAdapter(this);
		order_catagary_xiaofeiquan_list.setAdapter(xiaofeiquanAdapter);
		orders_store_name = (TextView) findViewById(R.id.orders_store_name);//店铺名字
		orders_store_adress = (TextView) findViewById(R.id.orders_store_adress);
		orders_store_phone = (ImageView) findViewById(R.id.orders_store_phone);
		order_catagary_store_list = (GuoListview) findViewById(R.id.order_catagary_store_list);
		storeListAdpter = new StoreListAdpter(this);
		order_catagary_store_list.setAdapter(storeListAdpter);
		
		orders_orders_number = (TextView) findViewById(R.id.orders_orders_number);
		orders_shop_phone = (TextView) findViewById(R.id.orders_shop_phone);
		// The shop phone text and the item count are hidden at start-up, and nothing in this class
		// makes either visible again.
		orders_shop_phone.setVisibility(View.GONE);
		orders_shop_yunfei = (TextView) findViewById(R.id.orders_shop_yunfei);
		orders_shop_data = (TextView) findViewById(R.id.orders_shop_data);
		orders_shop_count = (TextView) findViewById(R.id.orders_shop_count);
		orders_shop_count.setVisibility(View.GONE);
		orders_shop_totalprice = (TextView) findViewById(R.id.orders_shop_totalprice);
		//支付信息
		order_catagary_payinfo_list = (GuoListview) findViewById(R.id.order_catagary_payinfo_list);
		payInfoListAdapter = new PayInfoListAdapter(this);
		order_catagary_payinfo_list.setAdapter(payInfoListAdapter);
		//退款信息
		order_catagary_refulse_info_list = (GuoListview) findViewById(R.id.order_catagary_refulse_info_list);
		refulsePayInfoListAdapter = new RefulsePayInfoListAdapter(this);
		order_catagary_refulse_info_list.setAdapter(refulsePayInfoListAdapter);
		//物流信息
		order_catagary_wuliu_info_list = (GuoListview) findViewById(R.id.order_catagary_wuliu_info_list);
		wuliuInfoAdapter = new WuliuInfoAdapter(this);
		order_catagary_wuliu_info_list.setAdapter(wuliuInfoAdapter);
		shoping_tv_pay = (TextView) findViewById(R.id.shoping_tv_pay);//确认支付
		shoping_tv_quxiao = (TextView) findViewById(R.id.shoping_tv_quxiao);//取消订单
		ll_shouhuoinfo_all = (LinearLayout) findViewById(R.id.ll_shouhuoinfo_all);
		ll_xiaofeiquan_all = (LinearLayout) findViewById(R.id.ll_xiaofeiquan_all);
		pay_ll_all = (LinearLayout) findViewById(R.id.pay_ll_all);
		refulse_all = (LinearLayout) findViewById(R.id.refulse_all);
		wuliu_all = (LinearLayout) findViewById(R.id.wuliu_all);
		//订单运费
		ll_shop_yunfei = (LinearLayout) findViewById(R.id.ll_shop_yunfei);
		
		//设置Title
		title_tv_name.setText("订单信息");
		title_back_iv = (ImageView) findViewById(R.id.title_back_iv);
		shop_phone_number = (LinearLayout) findViewById(R.id.shop_phone_number);//联系电话
		hotel_lin_phone = (LinearLayout) findViewById(R.id.hotel_lin_phone);//联系电话
	}
	@Override
	protected void initData() {
		// Pull-to-refresh is switched off, so the order is loaded exactly once, here, and the page
		// is never reloaded while it stays open.
		mPullToView.setMode(PullToRefreshBase.Mode.DISABLED);
		// 加载数据
		getWeb();
	}

	@Override
	protected void registerListener() {
		title_back_iv.setOnClickListener(this);
		hotel_lin_phone.setOnClickListener(this);
	}
	@Override
	public void onClick(View v) {
		// Only the back arrow and the service phone row are registered with this handler; any
		// other view id falls through the switch and does nothing.
		switch (v.getId()) {
		case R.id.title_back_iv:
			finish();
			break;
			//拨打酒店电话
		case R.id.hotel_lin_phone:
			// Before the order loads, or when the reply held no service numbers, tapping the phone
			// row does nothing; otherwise the whole list of numbers goes to the phone dialog.
			if (data!=null) {
				if (data.getServiceMobile().size()>0) {
					MyDialogManager.getManagerInstance().showPhoneDialog(
							this, data.getServiceMobile());
				}
			}
			break;
		}
	}

	public void getWeb() {
		// With no token, the request map is cleared but never sent; the else branch at the end
		// opens the login screen instead.
		keyValues.clear();
		if (!Tools.isEmpty(Api.getToken())) {
			keyValues.put("token", Api.getToken());
			keyValues.put("orderId", orderId);
			Api.postOdersCatagary(keyValues, new ResponseListener<JSONObject, OrdersCatagaryBean>() {

						// A failed request shows a toast and leaves the screen with its layout
						// defaults.
						@Override
						public void onErrorResponse(VolleyError error) {
							Tools.showToast("亲，你的网络有点不顺畅哦！", false);
						}

						@Override
						public void onResponse(Result<OrdersCatagaryBean> response) {
							// A null reply, or a ret other than the success code, is dropped
							// silently. Unlike a network error, it shows no toast and leaves the
							// screen as laid out.
							if (response != null) {
								if (response.getRet() == Api.RECODE_SUC) {
									// The anonymous TypeToken subclass keeps the generic type at
									// run time, so Gson can build an OrdersCatagaryBean from the
									// JSON body.
									data = response.getData(new TypeToken<OrdersCatagaryBean>() {	});
									if (data != null) {

										System.out.println("---->订单详情界面的数据："+ data);
										// The order type is read once here and used further down
										// to choose between the ticket layout and the shipping
										// layout.
										String ordertype = data.getOrdertype();
										orders_data.setText(Tools.getSubString(
												data.getEndtime(), "."));
										orders_orders_number.setText(data
												.getOrderSn()); // 订单编号
										orders_store_adress.setText(data
												.getShopAddress());// 酒店地址
										orders_shop_data.setText(Tools.getSubString(
												data.getCreateTime(), "."));// 订单时间
										// A null shop name shows a placeholder; an empty string is
										// still shown as it is.
										if (data.getShopName()!=null) {
											orders_store_name.setText(data.getShopName()); // 酒店名字
										}else{
											orders_store_name.setText("暂无店铺信息");							
										}
									
										if (data != null) {
											// Each list below is given to its adapter only when it
											// is non-null and non-empty, so a missing list leaves
											// that adapter untouched.
											orderItems = data.getOrderItems();
											if (orderItems != null
													&& orderItems.size() > 0) {
												storeListAdpter
														.setItemsAndUpdate(orderItems);
												
											}
											payments = data.getPayments();
											if (payments != null
													&& payments.size() > 0) {
												order_catagary_payinfo_list.setVisibility(View.GONE);
												payInfoListAdapter
														.setItemsAndUpdate(payments);
											}
											refunds = data.getRefunds();
											if (refunds != null
													&& refunds.size() > 0) {
												order_catagary_refulse_info_list.setVisibility(View.GONE);
												refulsePayInfoListAdapter
														.setItemsAndUpdate(refunds);
											}
											bookinfo = data.getBookinfo();
											
											if (bookinfo != null
													&& bookinfo.size() > 0) {
												// The voucher list is made visible only when
												// bookinfo has entries. Its outer section,
												// ll_xiaofeiquan_all, is switched separately further
												// down by the same test.
												order_catagary_xiaofeiquan_list.setVisibility(View.VISIBLE);
												xiaofeiquanAdapter
														.setItemsAndUpdate(bookinfo);
											}
											
											Receiverinfo = data.getReceiverinfo();
											if (Receiverinfo != null
													&& Receiverinfo.size() > 0) {
												// Receiver entries make the logistics list visible
												// and fill its adapter.
												order_catagary_wuliu_info_list.setVisibility(View.VISIBLE);
												wuliuInfoAdapter
														.setItemsAndUpdate(Receiverinfo);
											}
											
											
											// The voucher section is hidden entirely for orders
											// with no bookinfo, so an order without vouchers shows
											// no empty header.
											if (bookinfo != null
													&& bookinfo.size() > 0) {
												ll_xiaofeiquan_all.setVisibility(View.VISIBLE);
											}else{
												ll_xiaofeiquan_all.setVisibility(View.GONE);
											}
											if (payments != null
													&& payments.size() > 0) {
												pay_ll_all.setVisibility(View.GONE);
											}else{
												pay_ll_all.setVisibility(View.GONE);
											}
											if (refunds != null
													&& refunds.size() > 0) {
												refulse_all.setVisibility(View.GONE);
											}else{
												refulse_all.setVisibility(View.GONE);
											}
										
											if (Receiverinfo != null
													&& Receiverinfo.size() > 0) {
												wuliu_all.setVisibility(View.GONE);
											}else{
												wuliu_all.setVisibility(View.GONE);
											}
											//判断是否是电影票,电影票不显示收货地址和运费
											if (ordertype!=null&&!ordertype.isEmpty()) {
												if (ordertype
														.equalsIgnoreCase("ticket")) {
													ll_shouhuoinfo_all.setVisibility(View.GONE);
													ll_shop_yunfei.setVisibility(View.GONE);
												} else if(ordertype
														.equalsIgnoreCase("receiver")){
													ll_shouhuoinfo_all.setVisibility(View.VISIBLE);
													ll_shop_yunfei.setVisibility(View.VISIBLE);
													
													orders_name.setText(data
															.getShipName());
													orders_phone.setText(data
															.getShipPhone());
													orders_adress
													.setText(data
															.getShipAddress());
													
												}
												
											}	
									
											// Status codes are compared as strings. For example,
											// "5" shows the pending-receipt text and turns the pay
											// button into a confirm-receipt button. A code
											// matching none of the branches leaves the status text
											// and both buttons as laid out.
											String subString = Tools.getSubString(data.getOrderStatus(), ".");
											
											// Only status "0" (unpaid) shows both buttons; the
											// listeners are attached here so that they read the
											// order just loaded.
											if(subString.equalsIgnoreCase("0")){
												orders_status.setText("未支付");
												shoping_tv_pay.setVisibility(View.VISIBLE);
												shoping_tv_quxiao.setVisibility(View.VISIBLE);
												shoping_tv_quxiao.setText("取消订单");
                                                shoping_tv_pay.setText("去支付");
												
										        // Paying hands the order id and total price to the
										        // payment screen under the keys "orderid_id" and
										        // "orderid_totalprice", then closes this screen, so
										        // going back from payment does not return to this
										        // now outdated view.
										        shoping_tv_pay.setOnClickListener(new View.OnClickListener() {
													
													@Override
													public void onClick(View v) {
														Bundle bundle=new Bundle();
														bundle.putString("orderid_id", data.getOrderId());
														bundle.putString("orderid_totalprice", data.getTotalPrice());
														Tools.intentClass(OrdersCatagaryActivity.this, PayAliGoTojiesuanActivityi.class, bundle);
											            OrdersCatagaryActivity.this.finish();
													}
												});
												
										        // Cancelling asks for confirmation first. Only the
										        // positive button sends the request, and the
										        // negative button just closes the dialog.
										        shoping_tv_quxiao.setOnClickListener(new View.OnClickListener() {
													
													@Override
													public void onClick(View v) {
														CustomDialog.Builder builder = new CustomDialog.Builder(
																OrdersCatagaryActivity.this);
														builder.setMessage("确定要取消订单吗？");
														builder.setTitle("提示");
														builder.setPositiveButton("确定",
																new DialogInterface.OnClickListener() {
																	@Override
																	public void onClick(DialogInterface dialog,int which) {
																		dialog.dismiss();
																		// The order id goes through the same
																		// Tools.getSubString call with "." that is used for
																		// the other values taken from the reply before it is
																		// shown.
																		getWebCancle(Tools.getSubString(data.getOrderId(), "."));//取消订单
																	}
																});
														builder.setNegativeButton("取消",
																new DialogInterface.OnClickListener() {
																	@Override
																	public void onClick(DialogInterface dialog,int which) {
																		dialog.dismiss();
																	}
																});
														builder.create().show();
													}
												});
												

											}else if(subString.equalsIgnoreCase("2")){
												// Statuses 1, 2, 3, 4, 6, 7, 8 and 9 only set the
												// status text; no action button is made visible for
												// them here.
												orders_status.setText("未使用");
											}else if(subString.equalsIgnoreCase("3")){
												orders_status.setText("已退款");
											}else if(subString.equalsIgnoreCase("4")){
												orders_status.setText("作废单");
											}else if(subString.equalsIgnoreCase("5")){
												orders_status.setText("待收货");
												// For status "5", only the pay button is reused,
												// relabelled and given a new listener, and the
												// cancel button keeps its layout visibility.
												shoping_tv_pay.setVisibility(View.VISIBLE);
												shoping_tv_pay.setText("确认收货");
												
												shoping_tv_pay.setOnClickListener(new View.OnClickListener() {
													
													@Override
													public void onClick(View v) {
														// 确认收货
														
														CustomDialog.Builder builder = new CustomDialog.Builder(
																OrdersCatagaryActivity.this);
														// Confirming receipt also goes through a dialog.
														// Only the positive button calls getWebShouHuo, and
														// that call depends on `data` already being set by
														// this reply.
														builder.setMessage("确定要收货吗?");
														builder.setTitle("提示");
														builder.setPositiveButton("确定",
																new DialogInterface.OnClickListener() {
																	@Override
																	public void onClick(DialogInterface dialog,int which) {
																		dialog.dismiss();
																		getWebShouHuo();
																	}
																});
														builder.setNegativeButton("取消",
																new DialogInterface.OnClickListener() {
																	@Override
																	public void onClick(DialogInterface dialog,int which) {
																		dialog.dismiss();
																	}
																});
														builder.create().show();
													}
												});
												
												
												
											}else if(subString.equalsIgnoreCase("6")){
												orders_status.setText("未发货");
											}else if(subString.equalsIgnoreCase("7")){
												orders_status.setText("退货");
											}else if(subString.equalsIgnoreCase("8")){
												orders_status.setText("已完成");
											}else if(subString.equalsIgnoreCase("1")){
												orders_status.setText("已使用");
											}else if(subString.equalsIgnoreCase("9")){
												orders_status.setText("已收货");
											}
											// The total price is written only when present; a null
											// or empty value leaves the layout's text in place.
											if (data.getTotalPrice() != null
															&&!data.getTotalPrice().isEmpty()) {
														Tools.setTextViewComm(orders_shop_totalprice,
															null, data.getTotalPrice(), null);
											}
											// Unlike the total, a missing delivery fee shows an
											// explicit no-fee placeholder instead of keeping the
											// layout text.
											if (data.getDeliveryFee() != null
													&&!data.getDeliveryFee().isEmpty()) {
												Tools.setTextViewComm(orders_shop_yunfei,
														null, data.getDeliveryFee(), null);
											}else{
												orders_shop_yunfei.setText("暂无运费");
											}
											
										}
									}
								}
							}
						}
					});
		

		} else {
			// Without a token, no request is made and the login screen opens on top of this one.
			Tools.intentClass(OrdersCatagaryActivity.this,
					NoLoginActivity.class, null);
		}

	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

	}
	
	/**
	 * Cancels the order whose id is given. A missing token opens the login screen, and no request
	 * is sent.
	 */
	public void getWebCancle(final String tag){
		// The token is checked before the order id is added. On failure the method returns early,
		// so no cancel request goes out.
		keyValues.clear();
		if (!Tools.isEmpty(Api.getToken())) {
			keyValues.put("token", Api.getToken());
		}else{
			Tools.intentClass(OrdersCatagaryActivity.this, NoLoginActivity.class, null);
			return;
		}
		// Concatenating with "" turns a null tag into the four-character string "null" rather than
		// a null map value.
		keyValues.put("orderId", tag+"");
		Api.postCancleDingdan(keyValues, new ResponseListener<JSONObject, String>() {

			@Override
			public void onErrorResponse(VolleyError error) {
				// A network failure shows the shared no-network string resource and leaves this
				// screen open.
				Tools.showToast(Tools.getString(R.string.net_no_wifi), false);
			}
			@Override
			public void onResponse(Result<String> response) {
				// Only a successful reply confirms the cancel and closes the screen. Any other ret
				// is ignored, so the user stays on the order with no message.
				if (response != null) {
					if (response.getRet() == Api.RECODE_SUC) {
						ret = response.getRet();
						Tools.showToast("取消成功", false);
					    OrdersCatagaryActivity.this.finish();
						
					}
				}
			}
		});
	}
	
	/**
	 * Posts confirmation of receipt for the loaded order. It reads data.getOrderId(), so it must
	 * run only after getWeb has stored a reply; its only caller is the confirm dialog set up
	 * inside that reply.
	 */
	public void getWebShouHuo(){
		keyValues.clear();
		if (!Tools.isEmpty(Api.getToken())) {
			keyValues.put("token", Api.getToken());
			keyValues.put("orderId", Tools.getSubString(data.getOrderId(), "."));
			Api.postOkGetShoping(keyValues, new ResponseListener<JSONObject, String>() {
				@Override
				public void onErrorResponse(VolleyError error) {
					// A failed request keeps this screen open, so the user can tap confirm receipt
					// again.
					Tools.showToast("收货失败，请检查网络", false);
				}
				@Override
				public void onResponse(Result<String> response) {
					// On the success code, a toast confirms receipt and the screen closes; any
					// other ret leaves the screen as it is, with no message.
					if (response.getRet()==Api.RECODE_SUC) {
						Tools.showToast("收货成功", false);
						OrdersCatagaryActivity.this.finish();
					}

				}
			});

			
		}else{
			// As in the other request methods, a missing token sends the user to the login screen
			// instead of posting.
			Tools.intentClass(OrdersCatagaryActivity.this, NoLoginActivity.class, null);
		}
		
	}
	
	
	
}
