/*
 * Shows the detail page for one online companion-tour seller: the seller's header, banner, service
 * tags and address, a bookable product list, and recent reviews. onCreate reads "product_id" from
 * the intent extras and passes it through Tools.getSubString with "." to get subString. getWeb
 * then sends subString as "partyId" for the seller header and, through getWebType, as "shopId" for
 * products and reviews. Each request reuses the keyValues map after clearing it. Tapping a product
 * row reaches onBackActivity through the adapter callback, which opens a popup built from views
 * inflated once in initView and fills it when that product's details arrive. The buy button's tag
 * carries those details into onClick, where checkout or login is chosen.
 */
package com.pelratix.huairen.ui.activity;

import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.google.gson.reflect.TypeToken;
import com.pelratix.huairen.R;
import com.pelratix.huairen.api.Api;
import com.pelratix.huairen.api.Result;
import com.pelratix.huairen.moden.ComDeatilsBaseModen;
import com.pelratix.huairen.moden.ComProduct;
import com.pelratix.huairen.moden.ComReMarkModen;
import com.pelratix.huairen.moden.ComShopGoodsBase;
import com.pelratix.huairen.moden.ComShopGoodsDetalis;
import com.pelratix.huairen.ui.adapter.OnlinePlayAdapter;
import com.pelratix.huairen.ui.adapter.PublicParentInterBack;
import com.pelratix.huairen.ui.adapter.RemarkAdapter;
import com.pelratix.huairen.ui.manager.MyDialogManager;
import com.pelratix.huairen.ui.map.ComVisitActivity;
import com.pelratix.huairen.ui.scroview.banner.view.GuoBannerScrollerView;
import com.pelratix.huairen.utils.GuoPopViewTool;
import com.pelratix.huairen.utils.Tools;
import com.pelratix.huairen.widget.GuoListview;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 在线伴游详情
 */
public class OnlinePlayCatagary extends BaseActivity implements
        AdapterView.OnItemClickListener, PublicParentInterBack {

    /**
     * Title bar label; getWeb sets it to the seller name followed by "详情" once the seller response
     * arrives.
     */
    private TextView title_tv_name;
    private ImageView title_back_iv;

    /**
     * Product-row adapter; its row taps come back through onBackActivity because this activity is
     * registered as its callback.
     */
    private OnlinePlayAdapter onlinePlayAdapter;
    private GuoListview lv_hotel_advance;// 预定列表

    private TextView hotel_tv_name, hotel_tv_scorestar, hotel_tv_totalsales,
            hotel_tv_commentnumber, hotel_tv_price, hotel_center_tv_count;// 名字，星数，销售，点赞，起价,预定数量
    // 旁边服务地址，导航，电话
    private LinearLayout mLin_Navi, mLin_Call, mLiner_Service;
    private TextView mTv_Adress;// 地址
    // 立即预定
    private RelativeLayout mLiner_Center_Servie;
    private RatingBar hotel_tv_scorestars;// 星数
    /**
     * Page banner; getWeb fills it with the seller's image URLs.
     */
    private GuoBannerScrollerView mBannerView;
    // 点评
    private TextView mTv_RemarkCount, mTv_RemarkMore;
    private GuoListview mGuolistView_Recomm;
    /**
     * Adapter for the review list; getWebType hands it mDataRemark.
     */
    private RemarkAdapter mRemarkAdapter;
    // 提交参数
    private Map<String, String> keyValues = new HashMap<String, String>();
    // 数据
    private ComShopGoodsBase mDataBase;
    private List<ComProduct> mDataTick;// 伴游列表
    private List<ComReMarkModen> mDataRemark;// 点评列表
    // 上一个界面传过来的伴游主id
    private Bundle mBundle;
    /**
     * Seller detail from the "sellerDetail" key of getWeb's response; it stays null until that
     * succeeds, and the navigation and phone clicks do nothing while it is null.
     */
    private ComDeatilsBaseModen data;
    /**
     * Id derived from the "product_id" extra; it stays null when the intent has no extras, and is
     * then sent as-is in every request and in the reviews bundle.
     */
    private String subString;

    // popwindow 支持view
    private View mPopView;
    /**
     * Banner inside the popup, separate from the page banner, filled per product by setPopData.
     */
    private GuoBannerScrollerView mPopBannerView;
    private ImageView mImg_Close;
    // popwindow 支持view
    private TextView mPop_Tv_name, mPop_Tv_Reserve, mPop_Tv_Refund,
            mPop_Tv_User, mPop_Tv_net, mPop_Tv_bath, mPop_Tv_count,
            mPop_Tv_eat, mPop_Tv_type, mPop_Tv_window, mPop_Tv_price;
    /**
     * Label views paired with the value views above; setPopData hides both of every pair.
     */
    private TextView mPop_Tv_net_key, mPop_Tv_bath_key, mPop_Tv_count_key,
            mPop_Tv_eat_key, mPop_Tv_type_key, mPop_Tv_window_key;
    /**
     * Buy button in the popup; its tag holds the ComShopGoodsDetalis currently shown, or null
     * while details are loading.
     */
    private TextView mPop_Tv_buy;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.online_play_catagary);
        // The extras bundle is kept and later cleared and reused as the outgoing bundle for
        // navigation and checkout.
        mBundle = getIntent().getExtras();
        if (mBundle != null) {
            String tem = mBundle.getString("product_id");
            subString = Tools.getSubString(tem, ".");
        }
        // initView must run before initData, because getWeb's callbacks write into the views it
        // looks up; registerListener runs last for the same reason.
        initView();
        initData();
        registerListener();
    }

    @Override
    protected void initView() {
        mBannerView = (GuoBannerScrollerView) findViewById(R.id.public_banner_item);
        // Both the page banner and the popup banner get their size from Tools.getBannerLayou.
        mBannerView.setLayoutParams(Tools.getBannerLayou(this));
        title_tv_name = (TextView) findViewById(R.id.title_tv_name);// 标题
        title_back_iv = (ImageView) findViewById(R.id.title_back_iv);// 返回
        lv_hotel_advance = (GuoListview) findViewById(R.id.lv_hotel_advance);// 预定
        onlinePlayAdapter = new OnlinePlayAdapter(this);
        // Registering this activity as the adapter's callback is what routes product taps to
        // onBackActivity.
        onlinePlayAdapter.setInterFace(this);
        lv_hotel_advance.setAdapter(onlinePlayAdapter);
        hotel_tv_name = (TextView) findViewById(R.id.hotel_tv_name);
        hotel_tv_scorestar = (TextView) findViewById(R.id.hotel_tv_scorestar);
        hotel_tv_scorestars = (RatingBar) findViewById(R.id.hotel_tv_scorestars);
        hotel_tv_totalsales = (TextView) findViewById(R.id.hotel_tv_totalsales);
        hotel_tv_commentnumber = (TextView) findViewById(R.id.hotel_tv_commentnumber);
        hotel_tv_price = (TextView) findViewById(R.id.hotel_tv_price);
        hotel_center_tv_count = (TextView) findViewById(R.id.hotel_center_tv_count);
        // 点评
        mTv_RemarkMore = (TextView) findViewById(R.id.fdb_tv_remar_more);
        mGuolistView_Recomm = (GuoListview) findViewById(R.id.food_bellow_listview);
        mTv_RemarkCount = (TextView) findViewById(R.id.fdb_tv_remar_count);
        mTv_RemarkMore = (TextView) findViewById(R.id.fdb_tv_remar_more);
        mRemarkAdapter = new RemarkAdapter(this);
        mGuolistView_Recomm.setAdapter(mRemarkAdapter);
        lv_hotel_advance.setFocusable(false);
        mGuolistView_Recomm.setFocusable(false);
        // 旁边服务
        mLin_Navi = (LinearLayout) findViewById(R.id.hotel_lin_navi);
        mLin_Call = (LinearLayout) findViewById(R.id.hotel_lin_phone);
        mTv_Adress = (TextView) findViewById(R.id.hotel_tv_adrss);
        mLiner_Service = (LinearLayout) findViewById(R.id.hotel_lin_service);
        // 立即预定
        mLiner_Center_Servie = (RelativeLayout) findViewById(R.id.hotel_center_service);
        // The central booking area is hidden here and nothing in this class shows it again.
        mLiner_Center_Servie.setVisibility(View.GONE);
        // popwindow 支持布局
        mPopView = LayoutInflater.from(this).inflate(
                R.layout.pop_item_style_one, null);
        mPopBannerView = (GuoBannerScrollerView) mPopView
                .findViewById(R.id.public_banner_item);
        mPopBannerView.setLayoutParams(Tools.getBannerLayou(this));
        mPop_Tv_name = (TextView) mPopView.findViewById(R.id.pop_item_name);
        mPop_Tv_Reserve = (TextView) mPopView
                .findViewById(R.id.pop_item_tv_reserve);
        mPop_Tv_Refund = (TextView) mPopView
                .findViewById(R.id.pop_item_tv_refund);
        mPop_Tv_User = (TextView) mPopView.findViewById(R.id.pop_item_tv_use);
        mPop_Tv_net = (TextView) mPopView.findViewById(R.id.pop_item_tv_net);
        mPop_Tv_window = (TextView) mPopView
                .findViewById(R.id.pop_item_tv_window);
        mPop_Tv_eat = (TextView) mPopView.findViewById(R.id.pop_item_tv_eat);
        mPop_Tv_type = (TextView) mPopView.findViewById(R.id.pop_item_tv_type);
        mPop_Tv_bath = (TextView) mPopView.findViewById(R.id.pop_item_tv_bath);
        mPop_Tv_count = (TextView) mPopView.findViewById(R.id.pop_item_tv_count);
        // 关键字
        mPop_Tv_net_key = (TextView) mPopView
                .findViewById(R.id.pop_item_tv_net_key);
        mPop_Tv_window_key = (TextView) mPopView
                .findViewById(R.id.pop_item_tv_window_key);
        mPop_Tv_eat_key = (TextView) mPopView
                .findViewById(R.id.pop_item_tv_eat_key);
        mPop_Tv_type_key = (TextView) mPopView
                .findViewById(R.id.pop_item_tv_type_key);
        mPop_Tv_bath_key = (TextView) mPopView
                .findViewById(R.id.pop_item_tv_bath_key);
        mPop_Tv_count_key = (TextView) mPopView
                .findViewById(R.id.pop_item_tv_count_key);
        mPop_Tv_price = (TextView) mPopView.findViewById(R.id.pop_item_tv_price);
        mPop_Tv_buy = (TextView) mPopView.findViewById(R.id.pop_item_buy);
        mImg_Close = (ImageView) mPopView.findViewById(R.id.pop_item_close);
    }

    @Override
    protected void initData() {
        // Both lists must exist before getWeb, since the getWebType response adds into them.
        mDataTick = new ArrayList<ComProduct>();
        mDataRemark = new ArrayList<ComReMarkModen>();
        getWeb();
    }

    @Override
    protected void registerListener() {
        // All these clicks go to onClick, which dispatches on the view id.
        title_back_iv.setOnClickListener(this);
        mTv_RemarkMore.setOnClickListener(this);
        mImg_Close.setOnClickListener(this);
        mPop_Tv_buy.setOnClickListener(this);

        mLin_Navi.setOnClickListener(this);
        mLin_Call.setOnClickListener(this);
    }

    /**
     * Left empty; no list in this class registers it, and product taps arrive through
     * onBackActivity instead.
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
            long id) {

    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // Only the popup buy button ever carries a ComShopGoodsDetalis tag, set by setPopData, so
        // info is null for every other view.
        ComShopGoodsDetalis info = null;
        if (v.getTag() instanceof ComShopGoodsDetalis) {
            info = (ComShopGoodsDetalis) v.getTag();
        }

        switch (id) {
        case R.id.title_back_iv:
            finish();
            break;
        case R.id.fdb_tv_remar_more:
            // 点评
            Bundle bundle = new Bundle();
            bundle.putString("type", "2");
            bundle.putString("id", subString);
            Tools.intentClass(this, MyReviewsActivity.class, bundle);
            break;
        case R.id.hotel_lin_navi:// 导航
            // mBundle is cleared first so keys from an earlier navigation or purchase do not leak
            // into this one.
            mBundle.clear();
            if (data != null) {
                mBundle.putString("spot_bundle_id",
                        data.getId());
                mBundle.putString("spot_bundle_name",
                        data.getName());
                mBundle.putString("spot_bundle_lant",
                        data.getLatitude());
                mBundle.putString("spot_bundle_long",
                        data.getLongitude());
                // Only the first image URL is passed on, and only when the seller has at least
                // one.
                if (data.getImgUrl() != null
                        && data.getImgUrl().size() > 0)
                    mBundle.putString(
                            "spot_bundle_img_url",
                            data.getImgUrl().get(0));
                goToActivity(ComVisitActivity.class, mBundle);
            }

            break;
        case R.id.hotel_lin_phone:// 电话
            // The dialog opens only once seller data has loaded and lists at least one service
            // number.
            if (data != null && data.getServiceMobile().size() > 0) {
                MyDialogManager.getManagerInstance().showPhoneDialog(this,
                        data.getServiceMobile());
            }
            break;
        case R.id.pop_item_close:// 关闭popwindow
            GuoPopViewTool.getIntence().hidePop();
            break;
        case R.id.pop_item_buy:// 购买
            mBundle.clear();
            // Without a token the user goes to the login screen, whether or not product details
            // have loaded.
            if (Tools.isEmpty(Api.getToken())) {// 如果没有登陆
                Tools.intentClass(this, NoLoginActivity.class, null);
            } else {
                // info is null while the details request is pending, because onBackActivity clears
                // the tag, so a tap during loading does nothing.
                if (info != null) {
                    mBundle.putString("product_id", info.getId());
                    mBundle.putString("product_name",
                            info.getName());
                    mBundle.putString("price",
                            info.getPrice());
                    goToActivity(ComCommitOdersActivity.class, mBundle);
                }

            }
            break;

        }
    }

    /**
     * Invoked by the adapter with the tapped view and its item; only a ComProduct opens the popup.
     */
    @Override
    public void onBackActivity(View v, Object object) {
        if (object != null && object instanceof ComProduct) {
            GuoPopViewTool.getIntence().cratePopStyle(this, mPopView,
                    LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, true);
            // The popup is shown at the bottom before any data arrives, so it briefly displays the
            // previous product's content.
            GuoPopViewTool.getIntence().showPop(v, false,
                    Gravity.BOTTOM, 0, 0);
            // Clearing the tag stops the buy button from ordering the previously viewed product
            // until the new details replace it.
            mPop_Tv_buy.setTag(null);
            getWebGoodsDetails(((ComProduct) object).getId());
        }
    }

    /**
     * 请求网络数据商品信息
     * 
     * @param goodsId
     */
    private void getWebGoodsDetails(String goodsId) {
        // This local subString shadows the field; it is the product's id passed through the same
        // getSubString step, not the seller id.
        String subString = Tools.getSubString(
                goodsId, ".");
        // The shared map is cleared so the seller or shop id from earlier requests is not sent
        // along.
        keyValues.clear();
        keyValues.put("productId", subString);
        Api.getShopGoodsDetails(keyValues, new Response.Listener<Result<Object>>() {

            @Override
            public void onResponse(Result<Object> response) {
                // A response with any other ret code is dropped silently; only a network error
                // shows the toast.
                if (response != null && response.getRet() == Api.RECODE_SUC) {
                    ComShopGoodsDetalis data = ComShopGoodsDetalis
                            .parse(response);
                    if (data != null) {
                        setPopData(data);
                    }
                }
            }
        }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {
                Tools.showToast(Tools.getString(R.string.net_no_wifi), false);
            }
        });

    }

    /**
     * pop数据设置
     * 
     * @param info
     */
    private void setPopData(ComShopGoodsDetalis info) {
        // A null info leaves the popup unchanged.
        if (info != null) {
            if (mPopBannerView != null)
                mPopBannerView.setDates(info.getImg());
            info.getAttributeName();
            info.getAttributeValue();
            mPop_Tv_name.setText(info.getName());
            // All six value views and their labels are hidden for every product, so only name,
            // price, the three info texts and the banner are shown.
            mPop_Tv_net.setVisibility(View.GONE);
            mPop_Tv_bath.setVisibility(View.GONE);
            mPop_Tv_window.setVisibility(View.GONE);
            mPop_Tv_count.setVisibility(View.GONE);
            mPop_Tv_eat.setVisibility(View.GONE);
            mPop_Tv_type.setVisibility(View.GONE);
                mPop_Tv_net_key.setVisibility(View.GONE);
                mPop_Tv_bath_key.setVisibility(View.GONE);
                mPop_Tv_window_key.setVisibility(View.GONE);
                mPop_Tv_count_key.setVisibility(View.GONE);
                mPop_Tv_eat_key.setVisibility(View.GONE);
                mPop_Tv_type_key.setVisibility(View.GONE);
            // The price is shown raw after a yuan sign, so "128" appears as "￥128".
            mPop_Tv_price.setText("￥" + info.getPrice());
            String tem = "";
            // Each non-empty entry becomes one bulleted line; for example ["Book ahead", "", "ID
            // needed"] gives "● Book ahead\n● ID needed\n", and an empty or null list gives "".
            if (info.getBookinfo() != null && info.getBookinfo().size() > 0) {
                for (int i = 0; i < info.getBookinfo().size(); i++) {
                    if (!Tools.isEmpty(info.getBookinfo().get(i))) {
                        tem += "● " + info.getBookinfo().get(i) + "\n";
                    }
                }
            }
            mPop_Tv_Reserve.setText(tem);
            tem = "";
            if (info.getRefundinfo() != null && info.getRefundinfo().size() > 0) {
                for (int i = 0; i < info.getRefundinfo().size(); i++) {
                    if (!Tools.isEmpty(info.getRefundinfo().get(i))) {
                        tem += "● " + info.getRefundinfo().get(i) + "\n";
                    }
                }
            }
            mPop_Tv_Refund.setText(tem);
            tem = "";
            if (info.getUseinfo() != null && info.getUseinfo().size() > 0) {
                for (int i = 0; i < info.getUseinfo().size(); i++) {
                    if (!Tools.isEmpty(info.getUseinfo().get(i))) {
                        tem += "● " + info.getUseinfo().get(i) + "\n";
                    }
                }
            }
            mPop_Tv_User.setText(tem);
            // The tag is set last, so the buy button works only after the popup holds this
            // product's data.
            mPop_Tv_buy.setTag(info);
        }
    }

    /**
     * 网络请求
     */
    public void getWeb() {
        // The map is cleared before "partyId" is added.
        keyValues.clear();
        // 网络访问
        /**
         * 在线伴游主人详情访问参数
         */
        keyValues.put("partyId", subString);
        Api.getSellerDetails(keyValues,
                new Response.Listener<Result<ComDeatilsBaseModen>>() {
                    @Override
                    public void onResponse(Result<ComDeatilsBaseModen> response) {
                        if (response != null && response.getRet() == Api.RECODE_SUC) {
                            // The seller object is read from the "sellerDetail" key and stored in
                            // the field for later clicks.
                            data = response.getData("sellerDetail",
                                    new TypeToken<ComDeatilsBaseModen>() {
                                    });
                            System.out.println("---->娱乐上部详情：" + data);
                            if (data != null) {
                                hotel_tv_name.setText(data.getName());
                                hotel_tv_scorestar.setText(data.getScoreStar()
                                        + "分");
                                // An empty score gives 0 stars; otherwise the string is parsed, so
                                // "4.5" shows 4.5 stars, and a non-numeric score would throw
                                // NumberFormatException.
                                String temRoundScore = data.getScoreStar();
                                float float_Value = Tools.isEmpty(temRoundScore) ? 0f
                                        : Float.parseFloat(temRoundScore);
                                hotel_tv_scorestars.setRating(float_Value);
                                hotel_tv_totalsales.setText("已售出"
                                        + Tools.getSubString(
                                                data.getTotalSales(), ".")
                                        + "份");
                                // Sales of "0" or "0.0" hide the label with INVISIBLE, which keeps
                                // its space in the layout; any other value, such as "12.0", shows
                                // it.
                                if (data.getTotalSales().equals("0")
                                        || data.getTotalSales().equals("0.0")) {
                                    hotel_tv_totalsales
                                            .setVisibility(View.INVISIBLE);
                                } else {
                                    hotel_tv_totalsales
                                            .setVisibility(View.VISIBLE);
                                }
                                hotel_tv_commentnumber.setText("已有"
                                        + Tools.getSubString(
                                                data.getCommentNumber(), ".")
                                        + "关注");
                                // The price text is built by Tools.setTextViewComm from both the
                                // price and the discount price.
                                Tools.setTextViewComm(hotel_tv_price, null,
                                        data.getPrice(), data.getPriceDisc());
                                title_tv_name.setText(data.getName() + "详情");
                                mTv_Adress.setText(data.getAddress());
                                mBannerView.setDates(data.getImgUrl());
                                addRunView(data.getServiceSupportName());
                            }
                        }
                    }
                }, new Response.ErrorListener() {

                    @Override
                    public void onErrorResponse(VolleyError error) {
                        Tools.showToast(Tools.getString(R.string.net_no_wifi),
                                false);
                    }
                });
        // The product and review request is sent straight after the seller request without waiting
        // for its answer, so the two responses can arrive in either order.
        getWebType();
    }

    public void getWebType() {
        keyValues.clear();
        /**
         * 商品列表请求参数
         */
        keyValues.put("shopId", subString);
        Api.getShopList(keyValues,
                new Response.Listener<Result<ComShopGoodsBase>>() {

                    @Override
                    public void onResponse(Result<ComShopGoodsBase> response) {
                        // As in the other requests, a non-success ret code is ignored without any
                        // message.
                        if (response != null && response.getRet() == Api.RECODE_SUC) {
                            mDataBase = response
                                    .getData(new TypeToken<ComShopGoodsBase>() {
                                    });
                            if (mDataBase != null) {// 如果数据获取成功
                                List<ComProduct> mData = mDataBase.getProducts();
                                if (mData != null && mData.size() > 0) {// 商品列表
                                    // Products are appended without clearing mDataTick, and the
                                    // heading counts the list, so three products show "预定  (3 )".
                                    mDataTick.addAll(mData);
                                    onlinePlayAdapter
                                            .setItemsAndUpdate(mDataTick);
                                    hotel_center_tv_count.setText("预定  ("
                                            + mDataTick.size() + " )");
                                }
                                List<ComReMarkModen> mReData = mDataBase
                                        .getReviews();
                                if (mReData != null && mReData.size() > 0) {
                                    // Reviews replace the earlier list, but the heading shows the
                                    // server's total review count, which can differ from the
                                    // number of rows shown.
                                    mDataRemark.clear();
                                    mDataRemark.addAll(mReData);
                                    mRemarkAdapter
                                            .setItemsAndUpdate(mDataRemark);
                                    mTv_RemarkCount.setText("点评  ( "
                                            + Tools.getSubString(mDataBase
                                                    .getTotalreviews(), ".")
                                            + " )");
                                }
                            }
                        }
                    }
                }, new Response.ErrorListener() {

                    @Override
                    public void onErrorResponse(VolleyError error) {
                        Tools.showToast(Tools.getString(R.string.net_no_wifi),
                                false);
                    }
                });
    }

    /**
     * Fills the service-tag row from the seller's service names, or hides it.
     */
    private void addRunView(List<String> server) {
        if (server != null && server.size() > 0) {
            // The row is hidden with INVISIBLE when the list is null, empty, or its first name is
            // empty; later entries are not checked.
            if (!Tools.isEmpty(server.get(0))) {
                Tools.addRunView(this, mLiner_Service, 10, 30, 10, server);
            } else {
                mLiner_Service.setVisibility(View.INVISIBLE);
            }
        } else {
            mLiner_Service.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}
