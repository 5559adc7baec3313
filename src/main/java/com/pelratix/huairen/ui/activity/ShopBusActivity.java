/*
 * Shows the shopping cart grouped by shop and loaded from the server, and lets the user select
 * items, see a running total, delete selected items or send them to settlement. initData fills
 * m_Data together with the store adapter's per-store select flags and its per-store ProductAdapter
 * list, which the other methods read in parallel as store i, product j. The product adapters'
 * selection flags drive updateAmount, toDeleteCartItem and toSettlement. An edit toggle swaps the
 * pay controls for the delete button. A successful delete, or a settlement that returns RESULT_OK,
 * reloads the whole cart through initData.
 */
package com.pelratix.huairen.ui.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.android.volley.VolleyError;
import com.pelratix.huairen.R;
import com.pelratix.huairen.moden.Product;
import com.pelratix.huairen.moden.ReceiverAddressModen;
import com.pelratix.huairen.moden.Store;
import com.pelratix.huairen.http.HttpMain;
import com.pelratix.huairen.api.Result;
import com.pelratix.huairen.api.network.ResponseListener;
import com.pelratix.huairen.ui.adapter.ProductAdapter;
import com.pelratix.huairen.ui.adapter.StoreAdapter;
import com.pelratix.huairen.ui.dialog.CustomDialog;
import com.pelratix.huairen.utils.Tools;

import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.ListIterator;
import java.util.Map;

import org.json.JSONObject;

public class ShopBusActivity extends BaseActivity implements
		AdapterView.OnItemClickListener {
	/**
	 * Request code for the settlement screen; onActivityResult matches on it to know the cart must
	 * be reloaded.
	 */
	private static final int REQUEST_SETTEMENT_CODE = 256;
	/**
	 * Stores shown in the list; kept index-aligned with m_Adapter.getSelect() and
	 * m_Adapter.pAdapterList, so any add or remove must touch all three.
	 */
	private List<Store> m_Data;
	private ListView m_ListView;
	private StoreAdapter m_Adapter;
	private TextView m_Txt_Edit, m_Txt_TitleName, m_Txt_AllPrice;
	private CheckBox m_CheBox_All;
	private LinearLayout empty_layout, normal_layout, ll_total_amount;
	private Button m_Btn_Delete, m_Btn_Pay;
	/**
	 * True while in edit mode, where the delete button replaces the pay button and the total.
	 */
	private boolean m_IsEdite = false;
	ImageView m_ImgView_Back;

	@Override
	protected void onCreate(Bundle arg0) {
		super.onCreate(arg0);
		setContentView(R.layout.shopping_bus_catagory);
		initView();
		registerListener();

	}

	@Override
	protected void initView() {

		m_CheBox_All = (CheckBox) findViewById(R.id.cb_select_all);
		m_ListView = (ListView) findViewById(R.id.lv_store);
		m_Txt_Edit = (TextView) findViewById(R.id.title_right_iv);
		empty_layout = (LinearLayout) findViewById(R.id.empty_layout);
		normal_layout = (LinearLayout) findViewById(R.id.normal_layout);
		ll_total_amount = (LinearLayout) findViewById(R.id.ll_total_amount);
		m_Btn_Delete = (Button) findViewById(R.id.btn_delete);

		m_Data = new ArrayList<Store>();
		m_Adapter = new StoreAdapter(ShopBusActivity.this, m_Data);
		m_ListView.setAdapter(m_Adapter);
		m_ListView.setOnItemClickListener(this);
		m_Txt_TitleName = (TextView) findViewById(R.id.title_tv_name);
		m_Txt_TitleName.setText("购物车");
		m_ImgView_Back = (ImageView) findViewById(R.id.title_back_iv);

		m_Txt_AllPrice = (TextView) findViewById(R.id.tv_total);
		m_Btn_Pay = (Button) findViewById(R.id.bt_go_jiesuan);
		// Runs last here because initData clears and fills the adapter and layouts assigned above.
		initData();
	}

	@Override
	protected void registerListener() {
		m_ImgView_Back.setOnClickListener(this);
		m_Btn_Pay.setOnClickListener(this);
		m_Txt_Edit.setOnClickListener(this);
		findViewById(R.id.img_empty_car).setOnClickListener(this);

	}

	@Override
	protected void initData() {

		// All three parallel lists are cleared before the request so a reload never appends to
		// stale entries.
		m_Data.clear();
		m_Adapter.pAdapterList.clear();
		m_Adapter.getSelect().clear();
		
		showDialog();
		HttpMain.getProductToCar(new ResponseListener<JSONObject, Object>() {

			@Override
			public void onErrorResponse(VolleyError error) {
				Tools.showToast("加载购物车失败", false);
				hideDialog();
			}

			@Override
			public void onResponse(Result<Object> result) {
				
				if (result != null) {
					if (result.getRet() == HttpMain.RECODE_SUC) {
						
						// The response data holds "cartItems", a list of per-shop maps, and each
						// map has its own "goods" list.
						ArrayList<Map> cartItems = (ArrayList<Map>) result
								.getData().get("cartItems");
						if (cartItems != null) {
							for (int i = 0; i < cartItems.size(); i++) {
								
								Map map = cartItems.get(i);
								
								ArrayList<Map> plist = (ArrayList<Map>) map
										.get("goods");
								
								// Shops with no "goods" entry are skipped, so no Store, flag or
								// adapter is added for them.
								if (plist != null) {
									Store store = new Store();
									store.setShopName((String) map
											.get("shopName"));
									List<Product> products = new ArrayList<Product>();
									for (int j = 0; j < plist.size(); j++) {
										Map<String, Object> productMap = plist
												.get(j);
										Product info = new Product();
										// Numeric fields are parsed through Double because the
										// parsed JSON may hold them as decimals; "3.0" becomes 3
										// after intValue(). Missing keys leave the Product
										// default.
										if(productMap.get("id")!=null){
											info.setId(Double.valueOf(productMap.get("id").toString()).intValue());
										}
										if(productMap.get("price")!=null){
											info.setPrice(Double.valueOf(productMap.get("price").toString()));
										}
										if(productMap.get("name")!=null){
											info.setName(productMap.get("name").toString());
										}
										if(productMap.get("quantity")!=null){
											info.setQuantity(Double.valueOf(productMap.get("quantity").toString()).intValue());
										}
										if(productMap.get("cartItemId")!=null){
											info.setCartItemId(Double.valueOf(productMap.get("cartItemId").toString()).intValue());
										}
										if(productMap.get("img")!=null){
											info.setImg(productMap.get("img").toString());
										}
										products.add(info);
										
									}
									store.setProducts(products);
									// Each store gets its own ProductAdapter, given the store
									// adapter and the loop index i.
									ProductAdapter pAdapter = new ProductAdapter(
											ShopBusActivity.this, products,
											m_Adapter, i);
									// Every store starts unselected; this flag, the adapter and
									// the Store are appended together to keep the lists aligned.
									m_Adapter.getSelect().add(false);
									m_Adapter.pAdapterList.add(pAdapter);
									m_Data.add(store);
								}
							}
							m_Adapter.notifyDataSetChanged();
							// Recomputes the total from the fresh, unselected data, which resets
							// the pay button count to 0.
							updateAmount();
							// Shows the empty-cart layout and hides the edit button when no store
							// survived parsing. If "cartItems" is missing, the layouts are left as
							// they were.
							if (m_Data == null || m_Data.size() == 0) {
								empty_layout.setVisibility(View.VISIBLE);
								normal_layout.setVisibility(View.GONE);
								m_Txt_Edit.setVisibility(View.GONE);
							} else {
								empty_layout.setVisibility(View.GONE);
								normal_layout.setVisibility(View.VISIBLE);
								m_Txt_Edit.setVisibility(View.VISIBLE);
							}
						}
					}
				}
				// Reached on every response, including a null result or a non-success code, so the
				// loading dialog never stays up.
				hideDialog();

			}

		});
	}

	public void toDeleteCartItem() {
		// Collects the cart item id of every selected product, each followed by a comma; ids 5 and
		// 9 give "5,9,".
		StringBuffer cartItems = new StringBuffer();
		for (int i = 0; i < m_Data.size(); i++) {
			for (int j = 0; j < m_Data.get(i).getGoods().size(); j++) {
				if (m_Adapter.getPAdapter(i).getSelect().get(j)) {
					cartItems.append(m_Data.get(i).getGoods().get(j)
							.getCartItemId()
							+ ",");
				}
			}
		}
		// An empty buffer means nothing was selected, so no request is sent.
		if (TextUtils.isEmpty(cartItems.toString())) {
			Tools.showToast("没有选择商品", false);
		} else {
			showDialog();
			// The trailing comma is cut off, so "5,9," is sent as "5,9".
			HttpMain.toDeleteCartItem(
					cartItems.toString().substring(0, cartItems.length() - 1),
					new ResponseListener<JSONObject, Object>() {

						@Override
						public void onErrorResponse(VolleyError error) {
							Tools.showToast("删除失败", false);
							hideDialog();
						}

						@Override
						public void onResponse(Result<Object> result) {
							if (result != null) {
								if (result.getRet() == HttpMain.RECODE_SUC) {
									Tools.showToast("删除成功", false);
									// After a successful delete the cart is fetched again rather
									// than removed locally, so the list matches the server.
									initData();
								} else {
									Tools.showToast("删除失败", false);
								}
							}
							hideDialog();
						}

					});
		}
	}

	/**
	 * Removes selected entries locally by walking the store flags, stores and product adapters in
	 * lockstep. ListIterator.remove keeps the three lists aligned while iterating.
	 */
	private void deleteProduct() {
		ListIterator<Boolean> storeB = m_Adapter.getSelect().listIterator();
		ListIterator<Store> storeL = m_Data.listIterator();
		ListIterator<ProductAdapter> adapterL = m_Adapter.getPAdapterList()
				.listIterator();
		while (storeB.hasNext()) {
			boolean it = storeB.next();
			Store store = storeL.next();
			ProductAdapter pAdapter = adapterL.next();
			ListIterator<Boolean> productB = pAdapter.getSelect()
					.listIterator();
			ListIterator<Product> productL = store.getGoods()
					.listIterator();

			// A selected store loses all of its products, and then its own flag, Store and
			// adapter.
			if (it) {
				while (productB.hasNext()) {
					productB.next();
					productB.remove();
					productL.next();
					productL.remove();
				}
				storeB.remove();
				storeL.remove();
				adapterL.remove();
			} else {
				// The product iterator is advanced before the flag is read, so productL.remove()
				// drops the product that matches the flag just read.
				while (productB.hasNext()) {
					productL.next();
					if (productB.next()) {
						productB.remove();
						productL.remove();
					}
				}
			}

		}
		updateAmount();
		m_Adapter.notifyDataSetChanged();
		// The select-all box is cleared because the remaining items are no longer all selected.
		m_CheBox_All.setChecked(false);
	}

	public void toSettlement() {
		// Builds the same comma-separated id list as toDeleteCartItem from the currently selected
		// products.
		StringBuffer cartItems = new StringBuffer();
		for (int i = 0; i < m_Data.size(); i++) {
			for (int j = 0; j < m_Data.get(i).getGoods().size(); j++) {
				if (m_Adapter.getPAdapter(i).getSelect().get(j)) {
					cartItems.append(m_Data.get(i).getGoods().get(j)
							.getCartItemId()
							+ ",");
				}
			}
		}
		if (TextUtils.isEmpty(cartItems.toString())) {
			Tools.showToast("没有选择商品", false);
		} else {
			HttpMain.toSettlement(cartItems.toString().substring(0,
					cartItems.length() - 1),
					new ResponseListener<JSONObject, Object>() {

						@Override
						public void onErrorResponse(VolleyError error) {
							Tools.showToast("进入结算中心失败", false);
						}

						@Override
						public void onResponse(Result<Object> result) {
							if (result.getRet() == HttpMain.RECODE_SUC) {

								Bundle bundler = new Bundle();
								Object drObject = result.getData().get(
										"defaultReceiver");
								// "defaultReceiver" may come back as a string when no address
								// exists; only a map is turned into an address object.
								if (drObject != null
										&& !(drObject instanceof String)) {
									
									
									Map<String, Object> defaultReceiver = (Map<String, Object>) result
											.getData().get("defaultReceiver");
									if (defaultReceiver != null) {
										ReceiverAddressModen settlementCenterAddressBean = new ReceiverAddressModen();
										settlementCenterAddressBean
												.setAllAddress((String) defaultReceiver
														.get("allAddress"));
										settlementCenterAddressBean
												.setId(defaultReceiver.get("id")
														.toString());
										settlementCenterAddressBean
												.setMobile((String) defaultReceiver
														.get("mobile"));
										settlementCenterAddressBean
												.setName((String) defaultReceiver
														.get("name"));
										settlementCenterAddressBean
												.setZipcode((String) defaultReceiver
														.get("zipcode"));
										bundler.putSerializable(
												"defaultReceiver",
												settlementCenterAddressBean);
									}

								}

								
								// Totals come from the server response, not from the locally
								// computed amount.
								bundler.putString("totalPayment", result
										.getData().get("totalPayment")
										.toString());
								bundler.putString("deliveryFee", result
										.getData().get("deliveryFee")
										.toString());
								// The selected products are collected again at response time, so
								// the list passed on reflects the selection when the reply
								// arrives.
								ArrayList<Product> productlist = new ArrayList<Product>();
								for (int i = 0; i < m_Data.size(); i++) {
									for (int j = 0; j < m_Data.get(i)
											.getGoods().size(); j++) {
										if (m_Adapter.getPAdapter(i)
												.getSelect().get(j)) {
											productlist.add(m_Data.get(i)
													.getGoods().get(j));
										}
									}
								}
								bundler.putSerializable("productlist",
										productlist);
								// Started for result with REQUEST_SETTEMENT_CODE so
								// onActivityResult can refresh the cart afterwards.
								Tools.intentResultClass(ShopBusActivity.this,
										REQUEST_SETTEMENT_CODE,
										GotoSettlementActivity.class, bundler);
							} else {
								Tools.showToast(result.getMsg(), false);
							}
						}

					});
		}
	}

	/**
	 * Applies m_IsEdite to the UI: edit mode shows only the delete button, normal mode shows the
	 * pay button and the total.
	 */
	public void updateEditeStatus() {
		if (m_IsEdite) {
			m_Txt_Edit.setText("完成");
			m_Btn_Pay.setVisibility(View.GONE);
			ll_total_amount.setVisibility(View.GONE);
			m_Btn_Delete.setVisibility(View.VISIBLE);
		} else {
			m_Txt_Edit.setText("编辑");
			m_Btn_Pay.setVisibility(View.VISIBLE);
			ll_total_amount.setVisibility(View.VISIBLE);
			m_Btn_Delete.setVisibility(View.GONE);
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.title_back_iv:
			finish();
			break;
		case R.id.title_right_iv:
			m_IsEdite = m_IsEdite ? false : true;
			updateEditeStatus();
			break;

		case R.id.img_empty_car:
			// When the caller passed FROM_ONLIE_SHOP, it returns RESULT_OK to that caller.
			// Otherwise it opens MainFrameActivity with CLEAR_TOP and the FROM_CAR flag.
			if (getIntent().getBooleanExtra("FROM_ONLIE_SHOP", false)) {
				setResult(RESULT_OK);
				finish();
			}else {
				Bundle bundler = new Bundle();
				bundler.putBoolean("FROM_CAR", true);
				Tools.intentFlagClass(ShopBusActivity.this,
						Intent.FLAG_ACTIVITY_CLEAR_TOP, MainFrameActivity.class,
						bundler);
			}
			
			break;
		case R.id.cb_select_all:
			// Copies the checkbox state into every store flag and every product flag of every
			// product adapter, then refreshes the total and the list.
			boolean flag = m_CheBox_All.isChecked();

			for (int i = 0; i < m_Adapter.getSelect().size(); i++) {
				m_Adapter.getSelect().set(i, flag);
				for (int j = 0; j < m_Adapter.getPAdapter(i).getSelect().size(); j++) {
					m_Adapter.getPAdapter(i).getSelect().set(j, flag);
				}

			}
			updateAmount();
			m_Adapter.notifyDataSetChanged();
			break;
		case R.id.btn_delete:
			// Deletion goes through a confirmation dialog; only the positive button calls
			// toDeleteCartItem.
			CustomDialog.Builder builder = new CustomDialog.Builder(this);
			builder.setMessage("确定要删除商品吗？");
			builder.setTitle("提示");
			builder.setPositiveButton("确定",
					new android.content.DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							dialog.dismiss();
							toDeleteCartItem();
						}
					});
			builder.setNegativeButton("取消",
					new android.content.DialogInterface.OnClickListener() {

						@Override
						public void onClick(DialogInterface dialog, int which) {
							dialog.dismiss();
						}
					});
			builder.create().show();
			break;
		case R.id.bt_go_jiesuan:
			// 跳转到结算中心
			toSettlement();
			break;
		}

	}

	/**
	 * Sums price times quantity over the selected products; 2 units at 12.5 plus 1 unit at 3 give
	 * 28.
	 */
	public void updateAmount() {
		double amount = 0;
		int selectedcount = 0;

		for (int i = 0; i < m_Data.size(); i++) {
			for (int j = 0; j < m_Data.get(i).getGoods().size(); j++) {
				if (m_Adapter.getPAdapter(i).getSelect().get(j)) {
					double price = m_Data.get(i).getGoods().get(j).getPrice();
					amount += price
							* m_Data.get(i).getGoods().get(j).getQuantity();
					selectedcount++;
				}
			}
		}
		// The default-locale format allows at most two decimals, so 10.456 shows as 10.46 and 28.0
		// shows as 28.
		DecimalFormat df = (DecimalFormat) NumberFormat.getInstance();
		df.setMaximumFractionDigits(2);
		Tools.setTextViewComm(m_Txt_AllPrice, "总计：", "" + df.format(amount), null);
		// The count is the number of selected cart lines, not units; the example above shows 2.
		m_Btn_Pay.setText("去结算 " + " (" + selectedcount + ")");
	}

	/**
	 * Sets the select-all box from outside the activity without walking the selection lists.
	 */
	public void checkAll(boolean checked) {
		m_CheBox_All.setChecked(checked);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {

	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (resultCode == RESULT_OK) {
			switch (requestCode) {
			case REQUEST_SETTEMENT_CODE:
				// After settlement succeeds, edit mode is left and the cart is reloaded from the
				// server.
				m_IsEdite = false;
				updateEditeStatus();
				initData();
				break;
			default:
				break;
			}
		}
	}
}
