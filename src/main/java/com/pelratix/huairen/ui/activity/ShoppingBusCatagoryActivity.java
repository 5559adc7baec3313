/*
 * Loads the user's cart from the server, groups its goods by shop into Store objects, and shows
 * them through a StoreAdapter that also holds the selection state. initData builds three lists in
 * step: the shops in list, one shop-selected flag in adapter.getSelect(), and one ProductAdapter
 * in adapter.pAdapterList, so index i in each refers to the same shop. Each ProductAdapter's
 * select flags are read with the same index as that shop's goods. updateAmount, toDeleteCartItem
 * and toSettlement all walk these parallel lists to find the selected goods. A successful delete,
 * or a RESULT_OK return from the settlement screen, reloads everything through initData.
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
import com.pelratix.huairen.api.Api;
import com.pelratix.huairen.api.Result;
import com.pelratix.huairen.api.network.ResponseListener;
import com.pelratix.huairen.moden.Product;
import com.pelratix.huairen.moden.ReceiverAddressModen;
import com.pelratix.huairen.moden.Store;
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

/**
 * 购物车页面
 */
public class ShoppingBusCatagoryActivity extends BaseActivity implements AdapterView.OnItemClickListener {
    /**
     * 全选按钮
     */
    private CheckBox cb_select_all;
    /**
     * 店铺列表视图
     */
    private ListView lv_store;
    /**
     * 标题后退
     */
    private ImageView title_back_iv;
    /**
     * 商店adapter
     */
    private StoreAdapter adapter;
    /**
     * 标题名称
     */
    private TextView title_tv_name;
    /**
     * 标题编辑
     */
    private TextView title_right_iv;
    /**
     * 是否处于编辑状态
     */
    private boolean isEdite = false;
    /**
     * 店铺列表
     */
    private List<Store> list;
    /**
     * 空布局
     */
    private LinearLayout empty_layout;
    /**
     * 正常布局
     */
    private LinearLayout normal_layout;
    /**
     * 总金额布局
     */
    private LinearLayout ll_total_amount;
    /**
     * 总金额
     */
    private TextView tv_total;
    /**
     * 去结算按钮
     */
    private Button bt_go_jiesuan;
    /**
     * 删除按钮
     */
    private Button btn_delete;
    /**
     * 结算请求码
     */
    private static final int REQUEST_SETTEMENT_CODE = 256;

    /**
     * The layout must be set before initView looks up views, and registerListener runs after
     * initView because it uses the fields initView assigns; initView itself calls initData, so the
     * cart request starts before the click listeners are attached.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.shopping_bus_catagory);
        initView();
        registerListener();
    }

    @Override
    protected void initView() {
        cb_select_all = (CheckBox) findViewById(R.id.cb_select_all);
        lv_store = (ListView) findViewById(R.id.lv_store);
        title_right_iv = (TextView) findViewById(R.id.title_right_iv);
        empty_layout = (LinearLayout) findViewById(R.id.empty_layout);
        normal_layout = (LinearLayout) findViewById(R.id.normal_layout);
        ll_total_amount = (LinearLayout) findViewById(R.id.ll_total_amount);
        btn_delete = (Button) findViewById(R.id.btn_delete);
        // initData clears and refills this same list in place and then notifies the adapter, so
        // the field is never reassigned after the StoreAdapter is built from it.
        list = new ArrayList<Store>();
        adapter = new StoreAdapter(ShoppingBusCatagoryActivity.this, list);
        lv_store.setAdapter(adapter);
        lv_store.setOnItemClickListener(this);
        title_tv_name = (TextView) findViewById(R.id.title_tv_name);
        title_tv_name.setText("购物车");
        title_back_iv = (ImageView) findViewById(R.id.title_back_iv);

        tv_total = (TextView) findViewById(R.id.tv_total);
        bt_go_jiesuan = (Button) findViewById(R.id.bt_go_jiesuan);

        initData();
    }

    @Override
    protected void registerListener() {
        title_back_iv.setOnClickListener(this);
        bt_go_jiesuan.setOnClickListener(this);
        title_right_iv.setOnClickListener(this);
        findViewById(R.id.img_empty_car).setOnClickListener(this);
    }

    @Override
    protected void initData() {
        // All three parallel lists are cleared together so that the rebuild below appends to each
        // from index 0 and the indices stay aligned.
        list.clear();
        adapter.pAdapterList.clear();
        adapter.getSelect().clear();
        showDialog();
        Api.getProductToCar(new ResponseListener<JSONObject, Object>() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Tools.showToast("加载购物车失败", false);
                hideDialog();
            }

            @Override
            public void onResponse(Result<Object> result) {
                // Only a success code is processed; on any other result or a null result, the
                // callback just hides the dialog below.
                if (result != null && result.getRet() == Api.RECODE_SUC) {
                    ArrayList<Map> cartItems = (ArrayList<Map>) result.getData().get("cartItems");
                    if (cartItems != null) {
                        for (int i = 0; i < cartItems.size(); i++) {
                            Map map = cartItems.get(i);
                            // A shop whose entry has no goods list is skipped entirely and adds
                            // nothing to any of the three lists.
                            ArrayList<Map> plist = (ArrayList<Map>) map.get("goods");
                            // 商品
                            if (plist != null) {
                                Store store = new Store();
                                store.setShopName((String) map.get("shopName"));
                                List<Product> products = new ArrayList<Product>();
                                for (int j = 0; j < plist.size(); j++) {
                                    Map<String, Object> productMap = plist.get(j);
                                    Product info = new Product();
                                    if (productMap.get("id") != null) {
                                        // Numeric fields arrive as generic objects, so they are
                                        // parsed through Double and truncated; for example "12.0"
                                        // becomes 12, and a missing key leaves the Product's
                                        // default value.
                                        info.setId(Double.valueOf(productMap.get("id").toString()).intValue());
                                    }
                                    if (productMap.get("price") != null) {
                                        info.setPrice(Double.valueOf(productMap.get("price").toString()));
                                    }
                                    if (productMap.get("name") != null) {
                                        info.setName(productMap.get("name").toString());
                                    }
                                    if (productMap.get("quantity") != null) {
                                        info.setQuantity(Double.valueOf(productMap.get("quantity").toString()).intValue());
                                    }
                                    if (productMap.get("cartItemId") != null) {
                                        info.setCartItemId(Double.valueOf(productMap.get("cartItemId").toString()).intValue());
                                    }
                                    if (productMap.get("img") != null) {
                                        info.setImg(productMap.get("img").toString());
                                    }
                                    products.add(info);
                                }
                                store.setProducts(products);
                                // The ProductAdapter, a false shop flag and the Store are appended
                                // in the same step, which keeps the three lists the same length
                                // and in the same order.
                                ProductAdapter pAdapter = new ProductAdapter(ShoppingBusCatagoryActivity.this, products, adapter, i);
                                adapter.getSelect().add(false);
                                adapter.pAdapterList.add(pAdapter);
                                list.add(store);
                            }
                        }
                        adapter.notifyDataSetChanged();
                        // Every flag starts unselected after a reload, so the total is recomputed
                        // as 0 and the checkout count as 0.
                        updateAmount();
                        // An empty cart shows the empty layout and hides the edit toggle;
                        // otherwise the list and the toggle are shown.
                        if (list == null || list.size() == 0) {
                            empty_layout.setVisibility(View.VISIBLE);
                            normal_layout.setVisibility(View.GONE);
                            title_right_iv.setVisibility(View.GONE);
                        } else {
                            empty_layout.setVisibility(View.GONE);
                            normal_layout.setVisibility(View.VISIBLE);
                            title_right_iv.setVisibility(View.VISIBLE);
                        }
                    }
                }
                // The dialog is hidden after every response, whether or not it was a success.
                hideDialog();
            }
        });
    }

    /**
     * 删除购物车中的商品
     */
    public void toDeleteCartItem() {
        // Collects the cartItemId of every selected product as "id," pieces; for example, selected
        // ids 5 and 9 give "5,9,", and the substring below drops the last comma to send "5,9".
        StringBuffer cartItems = new StringBuffer();
        for (int i = 0; i < list.size(); i++) {
            for (int j = 0; j < list.get(i).getGoods().size(); j++) {
                if (adapter.getPAdapter(i).getSelect().get(j)) {
                    cartItems.append(list.get(i).getGoods().get(j).getCartItemId() + ",");
                }
            }
        }
        // An empty buffer means no product is selected, so a toast is shown and no request is
        // sent.
        if (TextUtils.isEmpty(cartItems.toString())) {
            Tools.showToast("没有选择商品", false);
        } else {
            showDialog();
            Api.toDeleteCartItem(cartItems.toString().substring(0, cartItems.length() - 1), new ResponseListener<JSONObject, Object>() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    Tools.showToast("删除失败", false);
                    hideDialog();
                }

                @Override
                public void onResponse(Result<Object> result) {
                    if (result != null) {
                        if (result.getRet() == Api.RECODE_SUC) {
                            Tools.showToast("删除成功", false);
                            // After a successful delete, the whole cart is reloaded from the
                            // server rather than edited locally.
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
     * 进入结算中心
     */
    public void toSettlement() {
        // Builds the comma-joined id list of the selected products in the same way as
        // toDeleteCartItem.
        StringBuffer cartItems = new StringBuffer();
        for (int i = 0; i < list.size(); i++) {
            for (int j = 0; j < list.get(i).getGoods().size(); j++) {
                if (adapter.getPAdapter(i).getSelect().get(j)) {
                    cartItems.append(list.get(i).getGoods().get(j).getCartItemId() + ",");
                }
            }
        }
        if (TextUtils.isEmpty(cartItems.toString())) {
            Tools.showToast("没有选择商品", false);
        } else {
            // Unlike delete and load, this request shows no loading dialog.
            Api.toSettlement(cartItems.toString().substring(0, cartItems.length() - 1), new ResponseListener<JSONObject, Object>() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    Tools.showToast("进入结算中心失败", false);
                }

                @Override
                public void onResponse(Result<Object> result) {
                    if (result.getRet() == Api.RECODE_SUC) {
                        Bundle bundler = new Bundle();
                        Object drObject = result.getData().get("defaultReceiver");
                        // defaultReceiver is turned into a ReceiverAddressModen only when it
                        // arrives as a map; when it is a string, no address is put in the bundle.
                        if (drObject != null && !(drObject instanceof String)) {
                            Map<String, Object> defaultReceiver = (Map<String, Object>) result.getData().get("defaultReceiver");
                            if (defaultReceiver != null) {
                                ReceiverAddressModen receiverAddressModen = new ReceiverAddressModen();
                                receiverAddressModen.setAllAddress((String) defaultReceiver.get("allAddress"));
                                // The id is taken through toString because it may come back as a
                                // number rather than a string.
                                receiverAddressModen.setId(defaultReceiver.get("id").toString());
                                receiverAddressModen.setMobile((String) defaultReceiver.get("mobile"));
                                receiverAddressModen.setName((String) defaultReceiver.get("name"));
                                receiverAddressModen.setZipcode((String) defaultReceiver.get("zipcode"));
                                bundler.putSerializable("defaultReceiver", receiverAddressModen);
                            }
                        }
                        // Both totalPayment and deliveryFee must be present in the response,
                        // because calling toString on a missing key throws a NullPointerException.
                        bundler.putString("totalPayment", result.getData().get("totalPayment").toString());
                        bundler.putString("deliveryFee", result.getData().get("deliveryFee").toString());
                        // The selected products are collected again from the local lists when the
                        // response arrives, in the same shop-then-product order as the ids that
                        // were sent.
                        ArrayList<Product> productlist = new ArrayList<Product>();
                        for (int i = 0; i < list.size(); i++) {
                            for (int j = 0; j < list.get(i).getGoods().size(); j++) {
                                if (adapter.getPAdapter(i).getSelect().get(j)) {
                                    productlist.add(list.get(i).getGoods().get(j));
                                }
                            }
                        }
                        bundler.putSerializable("productlist", productlist);
                        // The settlement screen is started for a result with
                        // REQUEST_SETTEMENT_CODE, so that onActivityResult can leave edit mode and
                        // reload the cart when it returns OK.
                        Tools.intentResultClass(ShoppingBusCatagoryActivity.this, REQUEST_SETTEMENT_CODE, GotoJieSuanActivity.class, bundler);
                    } else {
                        Tools.showToast(result.getMsg(), false);
                    }
                }
            });
        }

    }

    /**
     * 在本地删除选中的店铺和商品，店铺选择状态、店铺列表和商品adapter三个列表用ListIterator同步遍历
     */
    private void deleteProduct() {
        // The three iterators must cover lists of equal length, because each pass calls next() on
        // all three at once.
        ListIterator<Boolean> storeB = adapter.getSelect().listIterator();
        ListIterator<Store> storeL = list.listIterator();
        ListIterator<ProductAdapter> adapterL = adapter.getPAdapterList().listIterator();
        while (storeB.hasNext()) {
            boolean it = storeB.next();
            Store store = storeL.next();
            ProductAdapter pAdapter = adapterL.next();

            ListIterator<Boolean> productB = pAdapter.getSelect().listIterator();
            ListIterator<Product> productL = store.getGoods().listIterator();

            // A selected shop loses all of its goods and its flag, Store and ProductAdapter
            // entries; goods are removed through the iterators so the product flags and goods
            // shrink together.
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
                while (productB.hasNext()) {
                    // productL is advanced before productB is read, so both iterators point at the
                    // same product when the pair of removes runs.
                    productL.next();
                    if (productB.next()) {
                        productB.remove();
                        productL.remove();
                    }
                }
            }
        }

        // Totals are recomputed before the list is refreshed, and select-all is cleared because
        // the remaining items are not all selected.
        updateAmount();
        adapter.notifyDataSetChanged();
        cb_select_all.setChecked(false);
    }

    /**
     * 编辑状态更新
     */
    public void updateEditeStatus() {
        // Edit mode swaps the checkout button and the total for the delete button, and the title
        // toggle text switches between done and edit.
        if (isEdite) {
            title_right_iv.setText("完成");
            bt_go_jiesuan.setVisibility(View.GONE);
            ll_total_amount.setVisibility(View.GONE);
            btn_delete.setVisibility(View.VISIBLE);
        } else {
            title_right_iv.setText("编辑");
            bt_go_jiesuan.setVisibility(View.VISIBLE);
            ll_total_amount.setVisibility(View.VISIBLE);
            btn_delete.setVisibility(View.GONE);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.title_back_iv:
                finish();
                break;
            case R.id.title_right_iv:
                // Each tap on the title toggle flips between checkout mode and edit mode.
                isEdite = !isEdite;
                updateEditeStatus();
                break;
            case R.id.img_empty_car:
                // 来自在线商城时返回上一页，否则回到主页面
                if (getIntent().getBooleanExtra("FROM_ONLIE_SHOP", false)) {
                    setResult(RESULT_OK);
                    finish();
                } else {
                    Bundle bundler = new Bundle();
                    bundler.putBoolean("FROM_CAR", true);
                    // FLAG_ACTIVITY_CLEAR_TOP clears any activities above an existing
                    // MainFrameActivity in the task, and FROM_CAR tells that screen where the call
                    // came from.
                    Tools.intentFlagClass(this, Intent.FLAG_ACTIVITY_CLEAR_TOP, MainFrameActivity.class, bundler);
                }
                break;
            case R.id.cb_select_all:
                // Select-all copies the checkbox state to every shop flag and to every product
                // flag of every shop, then recomputes the total; for example, unchecking it sets
                // the total to 0 and the count to 0.
                boolean flag = cb_select_all.isChecked();
                for (int i = 0; i < adapter.getSelect().size(); i++) {
                    adapter.getSelect().set(i, flag);
                    for (int j = 0; j < adapter.getPAdapter(i).getSelect().size(); j++) {
                        adapter.getPAdapter(i).getSelect().set(j, flag);
                    }
                }
                updateAmount();
                adapter.notifyDataSetChanged();
                break;
            case R.id.btn_delete:
                // The delete runs only from the positive button, after the dialog is dismissed;
                // the negative button only closes the dialog.
                CustomDialog.Builder builder = new CustomDialog.Builder(this);
                builder.setMessage("确定要删除商品吗？");
                builder.setTitle("提示");
                builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        toDeleteCartItem();
                    }
                });
                builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
                builder.create().show();
                break;
            case R.id.bt_go_jiesuan:
                toSettlement();
                break;
            default:
                break;
        }
    }

    /**
     * 更新金额
     */
    public void updateAmount() {
        // Sums quantity times price over the selected goods; for example, 2 × 9.9 plus 1 × 5 gives
        // 24.8, and the checkout button shows a count of 2.
        double amount = 0;
        int selectedcount = 0;
        for (int i = 0; i < list.size(); i++) {
            for (int j = 0; j < list.get(i).getGoods().size(); j++) {
                if (adapter.getPAdapter(i).getSelect().get(j)) {
                    double price = list.get(i).getGoods().get(j).getPrice();
                    amount += list.get(i).getGoods().get(j).getQuantity() * price;
                    selectedcount++;
                }
            }
        }
        // The formatter uses the default locale with at most two fraction digits, so 10/3 shows as
        // 3.33 and 24.8 stays 24.8; grouping separators follow the locale.
        DecimalFormat df = (DecimalFormat) NumberFormat.getInstance();
        df.setMaximumFractionDigits(2);
        Tools.setTextViewComm(tv_total, "总计：", df.format(amount), null);
        bt_go_jiesuan.setText("去结算  (" + selectedcount + ")");
    }

    /**
     * 选中店铺中所有商品
     *
     * @param checked
     */
    public void checkAll(boolean checked) {
        // This only changes the checkbox's checked state; it does not update the selection flags
        // or the total the way a click on select-all does.
        cb_select_all.setChecked(checked);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

    }

    /**
     * 界面返回之后，会到这个函数执行
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only a RESULT_OK return from settlement leaves edit mode and reloads the cart; other
        // results keep the current state.
        if (resultCode == RESULT_OK) {
            if (requestCode == REQUEST_SETTEMENT_CODE) {
                isEdite = false;
                updateEditeStatus();
                initData();
            }
        }
    }

}
