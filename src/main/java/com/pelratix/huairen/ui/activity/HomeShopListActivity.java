/*
 * Shows a paged list of goods for the travel shopping screen, fetched over Volley through
 * HttpMain.getLCFDList and shown by an LCFDAdapter inside an XListView. Pull-to-refresh, load-more
 * and the two sort buttons all lead into getWeb, which builds the request from m_IntType, the
 * device location and the current list size used as the offset. m_Data is the shared list: refresh
 * paths clear it before the request and again when the reply lands, while load-more appends to it.
 * Tapping a row opens SpecialtyDetailsActivity with that item's id.
 */
package com.pelratix.huairen.ui.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.google.gson.reflect.TypeToken;
import com.pelratix.huairen.R;
import com.pelratix.huairen.moden.FoodBean;
import com.pelratix.huairen.http.HttpMain;
import com.pelratix.huairen.api.Result;
import com.pelratix.huairen.ui.adapter.LCFDAdapter;
import com.pelratix.huairen.utils.LocationTools;
import com.pelratix.huairen.utils.Tools;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import me.maxwin.view.XListView;

public class HomeShopListActivity extends BaseActivity implements XListView.IXListViewListener, AdapterView.OnItemClickListener {
    /**
     * Zero, the starting value, adds no orderby key in getWeb, so the first load uses the server's
     * default order.
     */
    private int m_IntType = 0;// 1 :价格最低  2 销量最高

    private Map<String, String> m_MapParams = new HashMap<String, String>();
    LocationTools m_Tools = LocationTools.getInstance();

    ImageView m_ImgView_Back;
    private TextView m_Txt_SortPrice;
    private TextView m_Txt_SortDistance;
    private TextView m_Txt_SortScales;
    private TextView m_Txt_TitleName;
    private ImageView m_ImgView_Shop;


    private XListView m_XListView;
    private List<FoodBean> m_Data;
    private LCFDAdapter m_Adapter;
    private boolean m_IsRefresh = false;
    /**
     * Expected page size. It is not sent with the request; it is only compared with the returned
     * count to choose how the list is updated.
     */
    private int m_NumGetLength = 10;

    protected void onCreate(android.os.Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.com_activity_view);

        initView();
        // initData starts the first fetch through onLoadMore, so loading begins before the
        // listeners are registered.
        initData();
        registerListener();
    }

    @Override
    protected void initView() {
        m_Txt_TitleName = (TextView) this.findViewById(R.id.pubtle_txt_name);
        m_Txt_TitleName.setText("旅行购物");
        m_ImgView_Shop = (ImageView) this
                .findViewById(R.id.pubtle_img_shop);
        m_ImgView_Shop.setVisibility(View.VISIBLE);

        m_XListView = (XListView) this
                .findViewById(R.id.activity_home_xlistview);
        m_ImgView_Back = (ImageView) this.findViewById(R.id.pubtle_img_back);
        m_Adapter = new LCFDAdapter(this);
        m_XListView.init(m_Adapter, this, this);
        m_Txt_SortPrice = (TextView) this
                .findViewById(R.id.activity_home_txt_price);
        m_Txt_SortDistance = (TextView) this
                .findViewById(R.id.activity_home_txt_nearby);
        m_Txt_SortDistance.setVisibility(View.GONE);
        m_Txt_SortScales = (TextView) this
                .findViewById(R.id.activity_home_txt_scales);
        m_Txt_SortScales.setVisibility(View.VISIBLE);
    }

    @Override
    protected void registerListener() {
        m_ImgView_Back.setOnClickListener(this);
        m_Txt_SortPrice.setOnClickListener(this);
        m_Txt_SortScales.setOnClickListener(this);
        m_ImgView_Shop.setOnClickListener(this);
    }

    @Override
    protected void initData() {
        m_Data = new ArrayList<FoodBean>();
        onLoadMore();
    }

    @Override
    public void onClick(View v) {
        int tag = v.getId();
        switch (tag) {
            case R.id.activity_home_txt_price:
                // Switching sort starts over. The list is emptied so the next offset is 0, and the
                // chosen button is disabled while the other one is re-enabled.
                m_IsRefresh = true;
                m_IntType = 1;
                m_Data.clear();
                m_Txt_SortPrice.setEnabled(false);
                m_Txt_SortScales.setEnabled(true);
                getWeb(m_IntType);
                break;

            case R.id.activity_home_txt_scales:
                m_IsRefresh = true;
                m_IntType = 2;
                m_Data.clear();
                m_Txt_SortPrice.setEnabled(true);
                m_Txt_SortScales.setEnabled(false);
                getWeb(m_IntType);

                break;
            case R.id.pubtle_img_back:
                finish();
                break;
            case R.id.pubtle_img_shop:
                // An empty token sends the user to NoLoginActivity instead of ShopBusActivity.
                if (!TextUtils.isEmpty(HttpMain.getToken())) {
                    Tools.intentClass(HomeShopListActivity.this, ShopBusActivity.class, null);
                } else {
                    Tools.intentClass(HomeShopListActivity.this, NoLoginActivity.class, null);
                }
                break;

        }
    }

    @Override
    public void onRefresh() {
        m_IsRefresh = true;
        // Clearing first makes getWeb send iDisplayStart 0 while keeping the current sort type.
        m_Data.clear();
        getWeb(m_IntType);
    }

    @Override
    public void onLoadMore() {
        m_IsRefresh = false;
        getWeb(m_IntType);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
                            long id) {
        try {
            // Row 0 of the XListView is taken as a header, so position 1 maps to m_Data index 0.
            // Position 0 gives index -1, and the thrown exception is swallowed by the empty catch.
            if (m_Data.get(position - 1) != null) {
                Bundle bundle = new Bundle();
                bundle.putString("product_id", m_Data.get(position - 1).getId());
                Tools.intentClass(HomeShopListActivity.this,
                        SpecialtyDetailsActivity.class, bundle);
            }
        } catch (Exception e) {

        }
    }

    private void getWeb(int type) {
        showDialog();
        m_MapParams.clear();
        switch (type) {
            case 1:
                m_MapParams.put("orderby", "price");
                break;
            case 2:
                m_MapParams.put("orderby", "sales");
                break;
        }
        m_MapParams.put("typeCode", "goods");
        m_MapParams.put("longitude", m_Tools.getLongitude());
        m_MapParams.put("latitude", m_Tools.getLatitude());
        // The offset is the number of items already held. For example, after two full pages of 10
        // the request asks from 20.
        m_MapParams.put("iDisplayStart", "" + m_Data.size());
        // Captured in a final local so the reply uses the mode that was current when this request
        // started, even if a later call changes m_IsRefresh.
        final boolean refresh = m_IsRefresh;
        HttpMain.getLCFDList(m_MapParams, new Response.Listener<Result<List<FoodBean>>>() {

            @Override
            public void onResponse(Result<List<FoodBean>> response) {
                if (response != null && response.getRet() == HttpMain.RECODE_SUC) {
                    // Cleared again on arrival, so anything appended by other replies since this
                    // request was sent is dropped and only this page remains.
                    if (refresh) {
                        m_Data.clear();
                    }
                    List<FoodBean> l_Data = response
                            .getData("products",
                                    new TypeToken<List<FoodBean>>() {
                                    });
                    if (l_Data == null) {l_Data = new ArrayList<FoodBean>();}
                    // The containsAll check stops a page that is already held from being appended
                    // twice. A short non-empty page and an empty page both pass flags false,true
                    // to updateXlistUI, and a full page of 10 passes true,false. A short page that
                    // is already fully contained updates nothing.
                    if (l_Data.size() < m_NumGetLength && l_Data.size() != 0 && !m_Data.containsAll(l_Data)) {
                        m_Data.addAll(l_Data);
                        updateXlistUI(m_XListView, m_Data, m_Adapter, false, true);
                    } else if (l_Data.size() == m_NumGetLength && !m_Data.containsAll(l_Data)) {
                        m_Data.addAll(l_Data);
                        updateXlistUI(m_XListView, m_Data, m_Adapter, true, false);
                    } else if (l_Data.size() == 0)
                        updateXlistUI(m_XListView, m_Data, m_Adapter, false, true);
                } else {
                    // A null or unsuccessful reply redraws with the existing data and the same
                    // false,true flags as an empty page.
                    updateXlistUI(m_XListView, m_Data, m_Adapter, false, true);
                }
                hideDialog();
            }
        }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {
                if (refresh) {
                    m_Data.clear();
                }
                updateXlistUI(m_XListView, m_Data, m_Adapter, false, true);
                hideDialog();
            }
        });
    }

    @Override
    public void onBackPressed() {
        // While a pull refresh is running, back only stops it; a second back press then leaves the
        // screen.
        if (m_XListView != null && m_XListView.ismPullRefreshing()) {
            m_XListView.stopRefresh();
        } else {
            super.onBackPressed();
        }
    }
}
