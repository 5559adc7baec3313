/*
 * Shows one specialty product's details, fetched by the id in the launching intent, and lets the
 * user choose a quantity and add it to the cart. onCreate calls initView, initData and
 * registerListener in that order. initData hides the merchant and navigation sections, shows the
 * cart bar, sets up the review adapter and starts getWeb. getWeb's response fills the views and
 * stores the parsed detail in mData, which addShopToCar needs. The chosen quantity is kept only as
 * the text of room_shuliang, which the plus and minus buttons rewrite. Banner playback follows
 * onResume and onPause and is shut down in onDestroy.
 */
package com.pelratix.huairen.ui.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.pelratix.huairen.R;
import com.pelratix.huairen.moden.ComReMarkModen;
import com.pelratix.huairen.moden.ComShopGoodsDetalis;
import com.pelratix.huairen.http.HttpMain;
import com.pelratix.huairen.api.Result;
import com.pelratix.huairen.api.network.ResponseListener;
import com.pelratix.huairen.ui.adapter.RemarkAdapter;
import com.pelratix.huairen.ui.scroview.PullToRefreshBase;
import com.pelratix.huairen.ui.scroview.PullToRefreshScrollView;
import com.pelratix.huairen.ui.scroview.banner.view.GuoBannerScrollerView;
import com.pelratix.huairen.utils.Tools;
import com.pelratix.huairen.widget.GuoListview;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

/**
 * 特产 -- 商品详情
 */
public class SpecialtyDetailsActivity extends BaseActivity implements PullToRefreshBase.OnRefreshListener2<ScrollView> {
    //自定义控件
    private GuoBannerScrollerView mBannerView;
    /**
     * Review list; it is filled through mRemarkAdapter once the detail response arrives.
     */
    private GuoListview listView;

    //存放评价的集合
    private List<ComReMarkModen> mDataRemark;

    //商品详情数据
    private ComShopGoodsDetalis mData;
    //商品id
    private String product_id;

    //接收参数的bundle
    private Bundle mBundle;

    //新建map集合
    private Map<String, String> m_MapParams = new HashMap<>();

    /**
     * Adapter that receives the whole mDataRemark list each time reviews are appended.
     */
    private RemarkAdapter mRemarkAdapter;
    //点评的相关控件
    private TextView mTv_RemarkCount, mTv_RemarkMore;
    //联络商家的相关控件
    private LinearLayout mLinerUser, mLiner_Navi;

    /**
     * Description text and its expand control; both are handed together to Tools.setTextView.
     */
    private TextView text_content, text_content_more;
    //显示团购和美食的共同属性
    private TextView food_tv_bookinfo, food_tv_refundinfo, food_tv_useinfo;
    //购物车相关属性

    private LinearLayout ll_shopping_bus;
    /**
     * Cart bar and cart icon, shown in initData; the icon opens the cart or the login screen
     * depending on the stored token.
     */
    private RelativeLayout rl_shoping_bus;
    private ImageView iv_honddian_shopping;
    //标题栏返回按钮
    private ImageView title_back_iv;

    /**
     * Container that receives the label views built in addRunView, or is hidden when there are no
     * labels.
     */
    private LinearLayout food_ll_labels;
    //简略信息
    private TextView food_tv_name;
    private RatingBar food_tv_start;
    private TextView food_tv_reviewscore;
    private TextView food_tv_sales;
    private TextView food_tv_price;
    /**
     * Dividers that initData hides along with the merchant and navigation sections.
     */
    private View device_one, device_two, device_three;
    //标题栏
    private TextView title_tv_name;
    //加入购物车
    private TextView add_shoppingbus;

    /**
     * room_shuliang holds the chosen quantity as text; the two buttons parse it, change it and
     * write it back.
     */
    private TextView room_shuliang, tv_oders_zengjia, tv_oders_jianshao;
    //分割线
    private View lines_shoping;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The order matters: initData reads the views bound in initView and starts the request, so
        // initView must run first.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.shoping_bus);
        initView();
        initData();
        registerListener();
    }

    /***
     * 初始化UI
     */
    @Override
    protected void initView() {
        //标题栏
        title_back_iv = (ImageView) findViewById(R.id.title_back_iv);
        title_tv_name = (TextView) findViewById(R.id.title_tv_name);
        // mPullToView is not declared in this class; it comes from BaseActivity.
        mPullToView = (PullToRefreshScrollView) findViewById(R.id.frag_main_scroview);
        mBannerView = (GuoBannerScrollerView) findViewById(R.id.public_banner_item);
        //给bannerView设置宽度与高度
        mBannerView.setLayoutParams(Tools.getBannerLayou(this));
        //商品名称
        food_tv_name = (TextView) findViewById(R.id.food_tv_name);
        //商品价格
        food_tv_price = (TextView) findViewById(R.id.food_tv_price);
        //商品的销量
        food_tv_sales = (TextView) findViewById(R.id.food_tv_sales);
        //商品的评分
        food_tv_reviewscore = (TextView) findViewById(R.id.food_tv_reviewscore);
        //商品的星级
        food_tv_start = (RatingBar) findViewById(R.id.food_tv_start);
        //联络商家的布局
        mLinerUser = (LinearLayout) findViewById(R.id.food_liner_user);
        //导航布局
        mLiner_Navi = (LinearLayout) findViewById(R.id.food_detail_center_liner);

        food_tv_bookinfo = (TextView) findViewById(R.id.food_tv_bookinfo);
        food_tv_refundinfo = (TextView) findViewById(R.id.food_tv_refundinfo);
        food_tv_useinfo = (TextView) findViewById(R.id.food_tv_useinfo);
        //购物车相关属性

        food_ll_labels = (LinearLayout) findViewById(R.id.food_ll_labels);
        rl_shoping_bus = (RelativeLayout) findViewById(R.id.rl_shoping_bus);
        iv_honddian_shopping = (ImageView) findViewById(R.id.iv_honddian_shopping);
        ll_shopping_bus = (LinearLayout) findViewById(R.id.ll_shopping_bus);
        lines_shoping = findViewById(R.id.lines_shoping);
        room_shuliang = (TextView) findViewById(R.id.room_shuliang);
        tv_oders_zengjia = (TextView) findViewById(R.id.tv_oders_zengjia);
        tv_oders_jianshao = (TextView) findViewById(R.id.tv_oders_jianshao);
        add_shoppingbus = (TextView) findViewById(R.id.tv_join_shoppingbus);

        //点评
        mTv_RemarkCount = (TextView) findViewById(R.id.fdb_tv_remar_count);
        mTv_RemarkMore = (TextView) findViewById(R.id.fdb_tv_remar_more);
        //点评列表
        listView = (GuoListview) findViewById(R.id.food_bellow_listview);


        device_one = findViewById(R.id.device_one);
        device_two = findViewById(R.id.device_two);
        device_three = findViewById(R.id.device_three);
        text_content = (TextView) findViewById(R.id.text_content);
        text_content_more = (TextView) findViewById(R.id.iv_game_evaluate_expand);

    }

    /***
     * 初始化数据
     */
    @Override
    protected void initData() {
        // Pulling is switched off, so the two refresh callbacks below are left empty and the data
        // loads once per screen.
        mPullToView.setMode(PullToRefreshBase.Mode.DISABLED);
        //获取传递过来的Intent
        mBundle = getIntent().getExtras();
        if (mBundle != null) {
            product_id = mBundle.getString("product_id");
        }
        //隐藏联系商家的布局
        mLinerUser.setVisibility(View.GONE);
        //隐藏导航的布局
        mLiner_Navi.setVisibility(View.GONE);
        device_one.setVisibility(View.GONE);
        device_two.setVisibility(View.GONE);
        device_three.setVisibility(View.GONE);
        rl_shoping_bus.setVisibility(View.VISIBLE);
        ll_shopping_bus.setVisibility(View.VISIBLE);
        lines_shoping.setVisibility(View.VISIBLE);
        title_tv_name.setText("商品详情");
        //新建点评集合
        mDataRemark = new ArrayList<ComReMarkModen>();
        //新建点评适配器
        mRemarkAdapter = new RemarkAdapter(this);

        listView.setAdapter(mRemarkAdapter);
        // Keeps the list from taking focus when its rows load inside the scroll view.
        listView.setFocusable(false);

        //联网去获取数据
        getWeb();
    }

    /***
     * 注册监听功能
     */
    @Override
    protected void registerListener() {
        // Every registered view reports to onClick, which tells them apart by view id.
        title_back_iv.setOnClickListener(this);

        tv_oders_zengjia.setOnClickListener(this);
        tv_oders_jianshao.setOnClickListener(this);
        add_shoppingbus.setOnClickListener(this);
        iv_honddian_shopping.setOnClickListener(this);

        mTv_RemarkMore.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        String trims;
        switch (id) {
            // Opens the review list with type "1" and the product id cut at its first dot, the
            // same form the detail and cart requests use.
            case R.id.fdb_tv_remar_more:
                Bundle bundle1 = new Bundle();
                bundle1.putString("type", "1");
                bundle1.putString("id", Tools.getSubString(product_id, "."));
                Tools.intentClass(this, MyReviewsActivity.class, bundle1);
                break;
            case R.id.title_back_iv:
                finish();
                break;
            // The count is decremented before the check. At 1 it would become 0, so a toast is
            // shown and the text stays 1. At 3 the text becomes 2.
            case R.id.tv_oders_jianshao:
                trims = room_shuliang.getText().toString().trim();
                int roomnums = Integer.parseInt(trims);
                if (--roomnums < 1) {
                    Tools.showToast("商品数量不能小于1", false);
                    return;
                }
                room_shuliang.setText(roomnums + "");
                break;

            // Increment has no upper limit here; the count is just parsed, raised by one and
            // written back.
            case R.id.tv_oders_zengjia:
                trims = room_shuliang.getText().toString().trim();
                int roomnum = Integer.parseInt(trims);
                roomnum++;
                room_shuliang.setText(roomnum + "");
                break;

            case R.id.iv_honddian_shopping:
                // A non-empty token counts as logged in and opens the cart; otherwise the login
                // prompt opens.
                if (!TextUtils.isEmpty(HttpMain.getToken())) {
                    Tools.intentClass(this, ShopBusActivity.class, null);
                } else {
                    Tools.intentClass(this, NoLoginActivity.class, null);
                }
                break;

            case R.id.tv_join_shoppingbus:
                addShopToCar();
                break;
        }
    }

    /**
     * 加入购物车
     */
    public void addShopToCar() {
        // mData is set only after a successful detail response, so adding before it arrives only
        // shows a network toast.
        if (mData == null) {
            Tools.showToast("网络异常", false);
            return;
        }
        // The checks run in order: detail loaded, quantity present, then login. A missing token
        // sends the user to log in without a request.
        String numStr = room_shuliang.getText().toString();
        if (TextUtils.isEmpty(numStr)) {
            Tools.showToast("请输入数量", false);
            return;
        }
        if (TextUtils.isEmpty(HttpMain.getToken())) {
            Tools.intentClass(this, NoLoginActivity.class, null);
            return;
        }
        int num = Integer.parseInt(numStr.trim());
        // The dialog shown here is closed by both callbacks, so it goes away on success, on a
        // server error code and on a network failure.
        showDialog();
        // The cart request takes product_id up to its first dot, so "25.0" gives "25". An id
        // without a dot is sent as it is.
        HttpMain.addProductToCar(Tools.getSubString(product_id, "."), num + "", new ResponseListener<JSONObject, String>() {

            @Override
            public void onErrorResponse(VolleyError error) {
                Tools.showToast("加入购物车失败", false);
                hideDialog();
            }

            @Override
            public void onResponse(Result<String> response) {
                if (response != null) {
                    // RECODE_SUC means the item was added; any other code shows the server's own
                    // message. A null response only closes the dialog.
                    if (response.getRet() == HttpMain.RECODE_SUC) {
                        Tools.showToast("加入购物车成功", false);
                    } else {
                        Tools.showToast(response.getMsg(), false);
                    }
                }
                hideDialog();
            }
        });
    }

    /**
     * 联网获取数据
     */
    private void getWeb() {
        // The map is a shared field, so it is cleared first and only productId is sent.
        m_MapParams.clear();
        m_MapParams.put("productId", Tools.getSubString(product_id, "."));
        HttpMain.getShopGoodsDetails(m_MapParams, new Response.Listener<Result<Object>>() {
            @Override
            public void onResponse(Result<Object> response) {
                // Only a success code is parsed. A null response or another code falls to the
                // placeholder branch below.
                if (response != null && response.getRet() == HttpMain.RECODE_SUC) {
                    ComShopGoodsDetalis data = ComShopGoodsDetalis.parse(response);
                    mData = data;
                    if (data != null) {
                        food_tv_name.setText(data.getName());
                        // Tools.setTextViewComm receives both the price and the discounted price
                        // to format the price line.
                        Tools.setTextViewComm(food_tv_price, null, data.getPrice(), data.getPriceDisc());
                        // The percent text gets the 满意 suffix. When it is empty, the fallback
                        // writes 0% itself.
                        if (!TextUtils.isEmpty(data.getPercent())) {
                            food_tv_reviewscore.setText(data.getPercent() + "满意");
                        } else {
                            food_tv_reviewscore.setText("0%满意");
                        }
                        // An empty score gives zero stars; otherwise the score string is parsed as
                        // a float rating.
                        food_tv_start.setRating(Tools.isEmpty(data.getReviewScore()) ? 0f : Float.parseFloat(data.getReviewScore()));
                        // Sales are cut at the first dot, so "120.0" shows as 已出售120份. isShowView
                        // then gets the raw sales value.
                        food_tv_sales.setText("已出售" + Tools.getSubString(data.getSales(), ".") + "份");
                        isShowView(food_tv_sales, data.getSales());
                        //购买须知
                        String str = "";
                        if (data.getBookinfo() != null && data.getBookinfo().size() > 0) {
                            for (int i = 0; i < data.getBookinfo().size(); i++) {
                                if (!Tools.isEmpty(data.getBookinfo().get(i))) {
                                    str += "● " + data.getBookinfo().get(i) + "\n";
                                }
                            }
                        }
                        food_tv_bookinfo.setText(str);
                        //退款信息
                        str = "";
                        // Refund notes use the same bullet pattern, reusing str after it is reset.
                        if (data.getRefundinfo() != null && data.getRefundinfo().size() > 0) {
                            for (int i = 0; i < data.getRefundinfo().size(); i++) {
                                if (!Tools.isEmpty(data.getRefundinfo().get(i))) {
                                    str += "● " + data.getRefundinfo().get(i) + "\n";
                                }
                            }
                        }
                        food_tv_refundinfo.setText(str);
                        //使用重要提示
                        str = "";
                        // Usage notes follow the same pattern once more.
                        if (data.getUseinfo() != null && data.getUseinfo().size() > 0) {
                            for (int i = 0; i < data.getUseinfo().size(); i++) {
                                if (!Tools.isEmpty(data.getUseinfo().get(i))) {
                                    str += "● " + data.getUseinfo().get(i) + "\n";
                                }
                            }
                        }
                        food_tv_useinfo.setText(str);

                        // An empty description is replaced by the no-data text so the expand
                        // control still receives content.
                        if (!Tools.isEmpty(data.getDescription())) {
                            Tools.setTextView(text_content, text_content_more, data.getDescription());
                        } else {
                            Tools.setTextView(text_content, text_content_more, "暂无数据");
                        }


                        //设置标签内容
                        List<String> labels = data.getLabels();
                        // A null or empty label list hides the container with GONE. addRunView
                        // handles the case of an empty first label.
                        if (labels != null && labels.size() != 0) {
                            addRunView(labels);
                        } else {
                            food_ll_labels.setVisibility(View.GONE);
                        }

                        // New reviews are appended to mDataRemark and the full list is passed on;
                        // an empty review list leaves the adapter as it was.
                        List<ComReMarkModen> mData2 = data.getReviews();
                        if (mData2 != null && mData2.size() != 0) {
                            mDataRemark.addAll(mData2);
                            mRemarkAdapter.setItemsAndUpdate(mDataRemark);
                        }

                        // The count is cut at its first dot, so "12.0" gives 点评  (12).
                        String count = Tools.getSubString(data.getReviewCount(), ".");
                        mTv_RemarkCount.setText("点评  (" + count + ")");

                        //广告轮播
                        if (mBannerView != null) {
                            // The product images feed the banner carousel.
                            mBannerView.setDates(data.getImg());
                        }

                    }
                } else {
                    // On failure, only the text fields and rating get placeholders. Labels,
                    // reviews and the banner stay as laid out, and mData is not assigned.
                    food_tv_name.setText("暂无数据");
                    food_tv_price.setText("暂无数据");
                    food_tv_reviewscore.setText("暂无数据");
                    food_tv_sales.setText("已出售暂无数据");
                    food_tv_bookinfo.setText("暂无数据");
                    food_tv_refundinfo.setText("暂无数据");
                    food_tv_useinfo.setText("暂无数据");
                    food_tv_start.setRating(0);
                }

            }

        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // A network error only shows a toast; the views keep their layout defaults.
                Tools.showToast(Tools.getString(R.string.net_no_wifi), false);
            }
        });


    }

    /**
     * Empty because pulling is disabled in initData.
     */
    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ScrollView> refreshView) {

    }

    /**
     * 显示标签，第一个标签为空时隐藏
     */
    private void addRunView(List<String> items) {
        // Labels are built only when the first one is non-empty. Otherwise the container goes
        // INVISIBLE, which keeps its space, unlike the GONE used by the caller.
        if (items != null && items.size() > 0) {
            if (!Tools.isEmpty(items.get(0))) {
                Tools.addRunView(SpecialtyDetailsActivity.this, food_ll_labels, 10, 30, 10, items);
            } else {
                food_ll_labels.setVisibility(View.INVISIBLE);
            }
        } else {
            food_ll_labels.setVisibility(View.INVISIBLE);
        }

    }

    /**
     * Empty for the same reason as onPullDownToRefresh.
     */
    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ScrollView> refreshView) {

    }

    @Override
    protected void onPause() {
        super.onPause();
        // Stops the banner from cycling while the screen is not in front.
        if (mBannerView != null) {
            mBannerView.setIsPlay(false);
        }

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Restarts cycling when the screen returns; the null check covers a banner already
        // released in onDestroy.
        if (mBannerView != null) {
            mBannerView.setIsPlay(true);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // Looping is stopped and the children removed before the field is cleared. The null checks
        // in onPause and onResume rely on the field being cleared here.
        if (mBannerView != null) {
            mBannerView.setIsLoop(false);
            mBannerView.removeAllViews();
            mBannerView = null;
        }
    }
}
