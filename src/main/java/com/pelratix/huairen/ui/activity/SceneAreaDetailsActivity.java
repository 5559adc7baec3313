/*
 * Shows the details page of one scenic spot whose id arrives as the "product_id" intent extra,
 * with its tickets and reviews and a popup for buying a ticket. onCreate trims the id, then
 * initView binds the page, builds the collapsible intro text and inflates the popup view,
 * registerListener routes taps to onClick, and initData starts two independent requests. The
 * details response fills the header, rating, banner and service labels through setUiDate. The shop
 * list response fills the ticket and review lists. A ticket tap comes back through onBackActivity,
 * which opens the popup and loads that product's details into it through setPopData; the buy
 * button then carries that detail object as its tag for onClick to order.
 */
package com.pelratix.huairen.ui.activity;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.FrameLayout;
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
import com.pelratix.huairen.ui.adapter.PublicParentInterBack;
import com.pelratix.huairen.ui.adapter.RemarkAdapter;
import com.pelratix.huairen.ui.adapter.TickAdapter;
import com.pelratix.huairen.ui.manager.MyDebugManager;
import com.pelratix.huairen.ui.manager.MyDialogManager;
import com.pelratix.huairen.ui.map.GuideVisitActivity;
import com.pelratix.huairen.ui.scroview.PullToRefreshBase;
import com.pelratix.huairen.ui.scroview.PullToRefreshScrollView;
import com.pelratix.huairen.ui.scroview.banner.view.GuoBannerScrollerView;
import com.pelratix.huairen.utils.GuoPopViewTool;
import com.pelratix.huairen.utils.SharePreferenceManager;
import com.pelratix.huairen.utils.Tools;
import com.pelratix.huairen.widget.GuoListview;
import com.pelratix.huairen.widget.TextViewMultilineEllipse;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/****
 * 景区娱乐
 *
 */
public class SceneAreaDetailsActivity extends BaseActivity implements AdapterView.OnItemClickListener, PublicParentInterBack {

    private PullToRefreshScrollView mPullToView;
    private ImageView iv_Backe;
    /**
     * Scenic spot id from the launching intent; stays "" when no extras arrive. It is sent as
     * partyId and shopId and handed to the reviews and map screens.
     */
    private String mPartyId = "";
    /**
     * Request parameter map shared by every request method; each one clears it before putting its
     * own single key.
     */
    private Map<String, String> mKeyValues = new HashMap<String, String>();

    /**
     * Reused for outgoing intents; cleared before each use so extras from the map tap and the buy
     * tap never mix.
     */
    private Bundle mBundle = new Bundle();
    private ComShopGoodsBase mDataBase;
    private List<ComReMarkModen> mDataRemark;
    private List<ComProduct> mDataTick;
    private List<String> mLabelData;
    private GuoListview mGuolistView_Tick;
    private GuoListview mGuolistView_Recomm;
    /**
     * Scenic details kept by setUiDate; null until that request succeeds, and while null the map
     * and phone taps do nothing.
     */
    private ComDeatilsBaseModen mInfo;

    // pop
    private GuoBannerScrollerView mPopBannerView;
    /**
     * Popup content inflated once with no parent and reused for every ticket tap; its child views
     * are cached in the fields below.
     */
    private View mPopView;
    private TextView mPop_Tv_name;
    private TextView mPop_Tv_Reserve;
    private TextView mPop_Tv_User;
    private TextView mPop_Tv_Refund;
    private TextView mPop_Tv_net, mPop_Tv_window, mPop_Tv_eat, mPop_Tv_type, mPop_Tv_bath,
            mPop_Tv_count, mPop_Tv_buy;
    private TextView mPop_Tv_net_key, mPop_Tv_window_key, mPop_Tv_eat_key, mPop_Tv_type_key, mPop_Tv_bath_key,
            mPop_Tv_count_key;
    private TextView mPop_Tv_price;
    private ImageView mImg_Close;

    // item
    private TextView mTv_Name;
    private TextView mTv_Score;
    private TextView mTv_Price;
    private TextView mTv_CellCount;
    private TextView mTv_commont;
    private TextView mTv_Phone;
    private TextView mTv_Time;
    private TextView mTv_Line;
    private TextView mTv_Adress;

    private RatingBar mRatBar;

    private LinearLayout mLiner_Service, mLiner_Call;
    private FrameLayout map_xiangqing;

     private TextView mTv_RemarkMore, mTv_RemarkCount;

    private TextView mTv_titleName;

    private GuoBannerScrollerView mBannerView;

    private TickAdapter mTickAdaper;
    private RemarkAdapter mRemarkAdapter;
    private FrameLayout mGameEvaluate_layout;
    TextViewMultilineEllipse mTvMultiLine;
    private TextView mGame_evaluate_expand_iv;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.activity_scene_area_details);
        // Without extras mPartyId keeps its empty default and both requests go out with an empty
        // id.
        Bundle bundle = getIntent().getExtras();
        if (null != bundle) {
            mPartyId = bundle.getString("product_id");
            // Tools.getSubString with "." is applied here and to every numeric string from the
            // server that this class displays or sends.
            mPartyId = Tools.getSubString(mPartyId, ".");
            System.out.println(mPartyId);
        }
        // initView must come first: initData uses the adapters and the pull view it creates, and
        // registerListener sets listeners on the views it finds.
        initView();
        initData();
        registerListener();
    }

    @Override
    protected void initView() {

        mPullToView = (PullToRefreshScrollView) findViewById(R.id.frag_main_scroview);
        mTv_titleName = (TextView) findViewById(R.id.title_tv_name);
        ImageView img = (ImageView) findViewById(R.id.title_right_iv);
        img.setVisibility(View.GONE);
        iv_Backe = (ImageView) findViewById(R.id.title_back_iv);
        mLiner_Service = (LinearLayout) findViewById(R.id.scene_lin_service);
        mTv_Adress = (TextView) findViewById(R.id.scene_area_recommon_adress);
        map_xiangqing = (FrameLayout) findViewById(R.id.map_xiangqing);
        mLiner_Call = (LinearLayout) findViewById(R.id.scene_lin_phone);
        mBannerView = (GuoBannerScrollerView) findViewById(R.id.public_banner_item);
        mBannerView.setLayoutParams(Tools.getBannerLayou(this));
        mTv_Name = (TextView) findViewById(R.id.scene_tv_name);
        mTv_Score = (TextView) findViewById(R.id.scene_tv_score);
        mTv_Price = (TextView) findViewById(R.id.scene_tv_price);
        mTv_CellCount = (TextView) findViewById(R.id.scene_tv_sellcount);
        mTv_commont = (TextView) findViewById(R.id.scene_tv_coomcount);
        mTv_Phone = (TextView) findViewById(R.id.scene_tv_phone);
        mTv_Time = (TextView) findViewById(R.id.scene_tv_time);
        mTv_Line = (TextView) findViewById(R.id.scene_tv_line);
        mRatBar = (RatingBar) findViewById(R.id.scene_rat_bar);

        // City name comes from the "file_city_info" preference file; when it is empty the address
        // view keeps the text from the layout.
        SharePreferenceManager mShareInstacen = SharePreferenceManager.getInstance();
        mShareInstacen.createFile(this, "file_city_info");
        String cityName = mShareInstacen.getValue("file_city_name");
        if (!Tools.isEmpty(cityName)) {
            mTv_Adress.setText(cityName);
        }

        mGuolistView_Tick = (GuoListview) findViewById(R.id.category_bellow_tick_listview);
        mGuolistView_Recomm = (GuoListview) findViewById(R.id.food_bellow_listview);

        mTv_RemarkCount = (TextView) findViewById(R.id.fdb_tv_remar_count);
        mTv_RemarkMore = (TextView) findViewById(R.id.fdb_tv_remar_more);
        // Both nested list views are made non-focusable while they sit inside the scroll view.
        mGuolistView_Tick.setFocusable(false);
        mGuolistView_Recomm.setFocusable(false);
        // 设置adapter
        mTickAdaper = new TickAdapter(this);
        mGuolistView_Tick.setAdapter(mTickAdaper);
        // The ticket adapter reports item taps back to onBackActivity, which opens the purchase
        // popup.
        mTickAdaper.setInterFace(this);

        mRemarkAdapter = new RemarkAdapter(this);
        mGuolistView_Recomm.setAdapter(mRemarkAdapter);

        mGameEvaluate_layout = (FrameLayout) findViewById(R.id.tv_game_evaluate_scrollview);
        // The intro view is built in code and added to the frame, limited to 3 lines ending in
        // "..." with a blank tail; taps on it or on the expand label both go to mExpandListner.
        mTvMultiLine = new TextViewMultilineEllipse(this);
        FrameLayout.LayoutParams lp_game_info = new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.WRAP_CONTENT);
        mTvMultiLine.setLayoutParams(lp_game_info);
        mTvMultiLine.setEllipsis("...");
        mTvMultiLine.setEllipsisMore("           ");
        mTvMultiLine.setMaxLines(3);
        mTvMultiLine.setText("");
        mTvMultiLine.setTextColor(getResources().getColor(R.color.text_one_gray));
        // 13dp converted to pixels is passed as the text size.
        int w = Tools.dip2px(this, 13);
        mTvMultiLine.setTextSize(w);
        mTvMultiLine.setOnClickListener(mExpandListner);
        mGameEvaluate_layout.addView(mTvMultiLine);
        mGame_evaluate_expand_iv = (TextView) findViewById(R.id.iv_game_evaluate_expand);
        mGame_evaluate_expand_iv.setOnClickListener(mExpandListner);


        mPopView = LayoutInflater.from(this).inflate(R.layout.pop_item_style_one, null);

        // The popup banner shares its id with the page banner, but the lookup runs inside
        // mPopView, so it finds the popup's own banner.
        mPopBannerView = (GuoBannerScrollerView) mPopView.findViewById(R.id.public_banner_item);
        mPopBannerView.setLayoutParams(Tools.getBannerLayou(this));

        mPop_Tv_name = (TextView) mPopView.findViewById(R.id.pop_item_name);
        mPop_Tv_Reserve = (TextView) mPopView.findViewById(R.id.pop_item_tv_reserve);
        mPop_Tv_Refund = (TextView) mPopView.findViewById(R.id.pop_item_tv_refund);
        mPop_Tv_User = (TextView) mPopView.findViewById(R.id.pop_item_tv_use);
        mPop_Tv_net = (TextView) mPopView.findViewById(R.id.pop_item_tv_net);
        mPop_Tv_window = (TextView) mPopView.findViewById(R.id.pop_item_tv_window);
        mPop_Tv_eat = (TextView) mPopView.findViewById(R.id.pop_item_tv_eat);
        mPop_Tv_type = (TextView) mPopView.findViewById(R.id.pop_item_tv_type);
        mPop_Tv_bath = (TextView) mPopView.findViewById(R.id.pop_item_tv_bath);
        mPop_Tv_count = (TextView) mPopView.findViewById(R.id.pop_item_tv_count);
        mPop_Tv_net_key = (TextView) mPopView.findViewById(R.id.pop_item_tv_net_key);
        mPop_Tv_window_key = (TextView) mPopView.findViewById(R.id.pop_item_tv_window_key);
        mPop_Tv_eat_key = (TextView) mPopView.findViewById(R.id.pop_item_tv_eat_key);
        mPop_Tv_type_key = (TextView) mPopView.findViewById(R.id.pop_item_tv_type_key);
        mPop_Tv_bath_key = (TextView) mPopView.findViewById(R.id.pop_item_tv_bath_key);
        mPop_Tv_count_key = (TextView) mPopView.findViewById(R.id.pop_item_tv_count_key);

        mPop_Tv_price = (TextView) mPopView.findViewById(R.id.pop_item_tv_price);
        mPop_Tv_buy = (TextView) mPopView.findViewById(R.id.pop_item_buy);

        mImg_Close = (ImageView) mPopView.findViewById(R.id.pop_item_close);

    }

    @Override
    protected void registerListener() {
        // Every tap below goes to onClick, which switches on the view id; the popup's close and
        // buy views are registered now although the popup is shown only later.
        iv_Backe.setOnClickListener(this);
        map_xiangqing.setOnClickListener(this);
        mTv_RemarkMore.setOnClickListener(this);

        mImg_Close.setOnClickListener(this);
        mPop_Tv_buy.setOnClickListener(this);

        //电话
        mLiner_Call.setOnClickListener(this);
    }

    @Override
    protected void initData() {
        // Pull-to-refresh is turned off, so the view only scrolls and never reloads.
        mPullToView.setMode(PullToRefreshBase.Mode.DISABLED);
        mDataTick = new ArrayList<ComProduct>();
        mDataRemark = new ArrayList<ComReMarkModen>();
        mLabelData = new ArrayList<String>();

        // The ticket adapter starts on the empty list; getWebTick later appends to this same list
        // object.
        mTickAdaper.setItemsAndUpdate(mDataTick);

        // getWeb also fires getWebTick, so this one call starts both requests.
        getWeb();

    }

    /***
     * 设置信息
     *
     * @param info
     */
    private void setUiDate(ComDeatilsBaseModen info) {
        if (null != info) {
            mInfo = info;
            mTv_titleName.setText(info.getName());
            mTv_Name.setText(info.getName());
            mTv_Score.setText(info.getScoreStar() + "分");
            Tools.setTextViewComm(mTv_Price, null, info.getPrice(), info.getPriceDisc());
            // The sold count shows the trimmed total, but the visibility test uses the raw value:
            // "0" or "0.0" hides the view while keeping its space.
            mTv_CellCount.setText("已售出" + Tools.getSubString(info.getTotalSales(), ".") + "份");
            if(info.getTotalSales().equals("0") || info.getTotalSales().equals("0.0")){
                mTv_CellCount.setVisibility(View.INVISIBLE);
            }else{
                mTv_CellCount.setVisibility(View.VISIBLE);
            }

            mTv_commont.setText("已有" + Tools.getSubString(info.getCommentNumber(), ".") + "关注");

            /// 简介
            mTvMultiLine.setText(info.getIntroduction());
            // When isMore reports true for the intro, the expand label is hidden; otherwise it
            // stays as laid out.
            if (mTvMultiLine.isMore(info.getIntroduction())) {
                mGame_evaluate_expand_iv.setVisibility(View.GONE);
            }
            mGameEvaluate_layout.setVisibility(View.VISIBLE);
            // Only the first service number is shown here; the phone tap passes the whole list to
            // the dialog.
            if (null != info.getServiceMobile() && info.getServiceMobile().size() > 0) {
                mTv_Phone.setText(info.getServiceMobile().get(0));
            }
            mTv_Time.setText(info.getServiceTime());
            mTv_Line.setText(info.getLine());
            // A non-empty score string must parse as a float for the rating bar.
            if (!Tools.isEmpty(info.getScoreStar())) {
                mRatBar.setRating(Float.parseFloat(info.getScoreStar()));
            }
            // The page banner gets the full image list; the map tap reuses only its first entry.
            mBannerView.setDates(info.getImgUrl());

            // 服务信息
            addRunView(info.getServiceSupportName());

        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();

        // Only the popup buy button carries a ComShopGoodsDetalis tag, set in setPopData; for
        // every other view info stays null.
        ComShopGoodsDetalis info = null;
        if (v.getTag() instanceof ComShopGoodsDetalis) {
            info = (ComShopGoodsDetalis) v.getTag();
        }

        switch (id) {
            case R.id.fdb_tv_remar_more:
                Bundle bundle = new Bundle();
                bundle.putString("type", "2");
                bundle.putString("id", mPartyId);
                Tools.intentClass(this, MyReviewsActivity.class, bundle);

                break;

            case R.id.pop_item_close:
                GuoPopViewTool.getIntence().hidePop();
                break;

            case R.id.pop_item_buy:
                // Without a login token the user goes to NoLoginActivity. With one, the order
                // screen opens only after goods details have loaded and tagged the button, so a
                // tap before that does nothing.
                mBundle.clear();
                if (Tools.isEmpty(Api.getToken())) {
                    Tools.intentClass(this, NoLoginActivity.class, null);
                } else {
                    if (null != info) {
                        mBundle.putString("product_id", info.getId());
                        mBundle.putString("product_name", info.getName());
                        mBundle.putString("price", info.getPrice());
                        goToActivity(ComCommitOdersActivity.class, mBundle);
                    }
                }

                break;

            case R.id.title_back_iv:
                finish();
                break;

            case R.id.map_xiangqing://地图详情
                if (null != mInfo) {
                    mBundle.clear();
                    mBundle.putString("spot_bundle_id", mPartyId);
                    mBundle.putString("spot_bundle_lant", mInfo.getLatitude());
                    mBundle.putString("spot_bundle_long", mInfo.getLongitude());
                    mBundle.putString("spot_bundle_name", mInfo.getName());
                    // The first image URL is added only when the list is non-empty; otherwise the
                    // map screen gets no image extra.
                    if (null != mInfo.getImgUrl() && mInfo.getImgUrl().size() > 0) {
                        mBundle.putString("spot_bundle_img_url", mInfo.getImgUrl().get(0));
                    }

                    goActivity(GuideVisitActivity.class, mBundle);
                }
                break;
            case R.id.scene_lin_phone:
                // The dialog gets every service number, not only the first one shown on the page.
                if (null != mInfo && null != mInfo.getServiceMobile() && mInfo.getServiceMobile().size() > 0) {
                    MyDialogManager.getManagerInstance().showPhoneDialog(this, mInfo.getServiceMobile());
                }

                break;


            default:
                break;
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

    }

    private void goActivity(Class<?> cls, Bundle bundle) {
        Tools.intentClass(this, cls, bundle);
    }

    @Override
    public void onBackActivity(View v, Object object) {
        // Only ComProduct objects open the popup. The buy tag is cleared before the request, so a
        // tap while loading cannot order the product shown last time.
        if (null != object && object instanceof ComProduct) {
            // The popup wraps the shared mPopView and is shown at once; its content is filled in
            // only when getWebGoodsDetails returns.
            GuoPopViewTool.getIntence().cratePopStyle(this, mPopView, -1, -1, true);

            GuoPopViewTool.getIntence().showPop(v, false, 80, 0, 0);
            mPop_Tv_buy.setTag(null);
            getWebGoodsDetails(((ComProduct) object).getId());

        }

    }

    /***
     * 获取套餐详情
     */
    private void getWebGoodsDetails(String id) {
        // The product id is trimmed the same way as mPartyId before it is sent as productId.
        id = Tools.getSubString(id, ".");

        mKeyValues.clear();
        mKeyValues.put("productId", id);
        Api.getShopGoodsDetails(mKeyValues, new Response.Listener<Result<Object>>() {

            @Override
            public void onResponse(Result<Object> response) {
                if (null != response) {
                    if (response.getRet() == Api.RECODE_SUC) {
                        // This local variable hides the field mInfo, so the scenic details used by
                        // the map and phone taps stay unchanged.
                        ComShopGoodsDetalis mInfo = ComShopGoodsDetalis.parse(response);
                        if (null != mInfo) {
                            setPopData(mInfo);
                        }
                    }

                }

            }
        }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {
                // The product details request reports a network failure to the user.
                Tools.showToast(Tools.getString(R.string.net_no_wifi), false);
            }
        });
    }

    /***
     * 设置弹窗数据源
     *
     * @param info
     */
    private void setPopData(ComShopGoodsDetalis info) {
        // Scrolls the page itself back to the top each time the popup data arrives.
        if (null != mPullToView) {
            mPullToView.scrollTo(0, 0);
        }
        if (null != info) {
            // 设置图片轮播

            if (null != mPopBannerView) {
                mPopBannerView.setDates(info.getImg());
            }

            //设置属性信息
            info.getAttributeName();
            info.getAttributeValue();
            mPop_Tv_name.setText(info.getName());

            // Every attribute row and its label is hidden, and nothing in this method shows them
            // again.
            mPop_Tv_net.setVisibility(View.GONE);
            mPop_Tv_window.setVisibility(View.GONE);
            mPop_Tv_count.setVisibility(View.GONE);
            mPop_Tv_eat.setVisibility(View.GONE);
            mPop_Tv_type.setVisibility(View.GONE);
            mPop_Tv_bath.setVisibility(View.GONE);

            mPop_Tv_net_key.setVisibility(View.GONE);
            mPop_Tv_window_key.setVisibility(View.GONE);
            mPop_Tv_count_key.setVisibility(View.GONE);
            mPop_Tv_eat_key.setVisibility(View.GONE);
            mPop_Tv_type_key.setVisibility(View.GONE);
            mPop_Tv_bath_key.setVisibility(View.GONE);

            // Price is shown with a yuan sign prefixed to the raw server string.
            mPop_Tv_price.setText("￥" + info.getPrice());

            // Each non-empty rule becomes "● rule\n" and the final newline is then cut; for
            // example ["a", "", "b"] gives "● a\n● b". A missing or empty list leaves an empty
            // string.
            String bookStr = "";
            // 获取预订规则
            if (null != info.getBookinfo() && info.getBookinfo().size() > 0) {
                for (int i = 0; i < info.getBookinfo().size(); i++) {
                    if (!Tools.isEmpty(info.getBookinfo().get(i))) {
                        bookStr += ("● " + info.getBookinfo().get(i)) + "\n";
                    }
                }
            }

            if (!Tools.isEmpty(bookStr)) {
                bookStr = bookStr.substring(0, bookStr.length() - 1);
            }
            mPop_Tv_Reserve.setText(bookStr);

            // Refund rules are built the same way as the booking rules, with empty entries skipped
            // and the last newline removed.
            String refunStr = "";
            // 获取退款规则
            if (null != info.getRefundinfo() && info.getRefundinfo().size() > 0) {
                for (int i = 0; i < info.getRefundinfo().size(); i++) {
                    if (!Tools.isEmpty(info.getRefundinfo().get(i))) {
                        refunStr += ("● " + info.getRefundinfo().get(i)) + "\n";
                    }
                }
            }

            if (!Tools.isEmpty(refunStr)) {
                refunStr = refunStr.substring(0, refunStr.length() - 1);
            }

            mPop_Tv_Refund.setText(refunStr);

            // 使用说明
            String useStr = "";
            // Usage notes use the same bullet format, but the trailing newline is kept.
            if (null != info.getUseinfo() && info.getUseinfo().size() > 0) {
                for (int i = 0; i < info.getUseinfo().size(); i++) {
                    if (!Tools.isEmpty(info.getUseinfo().get(i))) {
                        useStr += ("● " + info.getUseinfo().get(i)) + "\n";
                    }
                }
            }

            mPop_Tv_User.setText(useStr);

            // The tag is set last, after all popup fields are filled, so the buy tap sees a
            // complete detail object.
            mPop_Tv_buy.setTag(info);
        }

    }

    /**
     * 添加跑板控件
     */
    private void addRunView(List<String> labels) {
        // Labels are added only when the list is non-empty and its first entry is non-empty;
        // otherwise the service row is hidden but keeps its space. The values 10, 30, 10 are
        // passed straight to Tools.addRunView.
        if (labels != null && labels.size() > 0) {
            if (!Tools.isEmpty(labels.get(0))) {
                Tools.addRunView(this, mLiner_Service, 10, 30, 10, labels);
            } else {
                mLiner_Service.setVisibility(View.INVISIBLE);
            }
        } else {
            mLiner_Service.setVisibility(View.INVISIBLE);
        }
    }


    /**
     * 获取数据
     */
    private void getWeb() {

        // The scenic details request is keyed by partyId.
        mKeyValues.clear();
        mKeyValues.put("partyId", mPartyId);
        Api.getScenicDetails(mKeyValues, new Response.Listener<Result<List<ComDeatilsBaseModen>>>() {

            @Override
            public void onResponse(Result<List<ComDeatilsBaseModen>> response) {
                if (null != response) {
                    if (response.getRet() == Api.RECODE_SUC) {
                        // The details object is read from the "scenicDetail" key of the result,
                        // not from the listener's list type.
                        ComDeatilsBaseModen info = response.getData("scenicDetail",
                                new TypeToken<ComDeatilsBaseModen>() {
                                });

                        setUiDate(info);
                    } else {
                        // The server message is shown only in debug test builds. Network errors
                        // for this request are reported to the user.
                        if (MyDebugManager.IS_DEBUG_TEST) {
                            Tools.showToast(response.getMsg(), true);
                        }

                    }

                }

            }
        }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {
                Tools.showToast(Tools.getString(R.string.net_no_wifi), false);
            }
        });

        // 获取其他数据
        getWebTick();
    }

    /**
     * 获取数据
     */
    private void getWebTick() {

        mKeyValues.clear();
        // The same scenic id is sent as the shop id.
        mKeyValues.put("shopId", mPartyId);
        Api.getShopList(mKeyValues, new Response.Listener<Result<ComShopGoodsBase>>() {

            @Override
            public void onResponse(Result<ComShopGoodsBase> response) {
                if (null != response) {
                    if (response.getRet() == Api.RECODE_SUC) {
                        mDataBase = response.getData(new TypeToken<ComShopGoodsBase>() {
                        });
                        if (null != mDataBase) {
                            List<ComProduct> mData = mDataBase.getProducts();
                            if (null != mData && mData.size() > 0) {
                                // Products are appended to mDataTick, which is never cleared, so
                                // each successful response adds its items to the list.
                                mDataTick.addAll(mData);
                                mTickAdaper.setItemsAndUpdate(mDataTick);
                            }

                            // 获取是否评论
                            List<ComReMarkModen> mReData = mDataBase.getReviews();
                            if (null != mReData && mReData.size() > 0) {
                                // Reviews replace the old list, and the count label changes only
                                // when at least one review came back.
                                mDataRemark.clear();
                                mDataRemark.addAll(mReData);

                                mRemarkAdapter.setItemsAndUpdate(mDataRemark);

                                mTv_RemarkCount.setText("点评" + "  (" + " "
                                        + Tools.getSubString(mDataBase.getTotalreviews(), ".") + " " + ")");
                            }

                        } else {
                            // When the result holds no data object, the server message is shown
                            // only in debug test builds.
                            if (MyDebugManager.IS_DEBUG_TEST) {
                                Tools.showToast(response.getMsg(), true);
                            }

                        }

                    }
                }

            }
        }, new Response.ErrorListener() {

            // Network errors for this request are ignored, and the lists keep whatever they
            // already held.
            @Override
            public void onErrorResponse(VolleyError error) {
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    /**
     * 展开按钮点击监听接口
     */
    private View.OnClickListener mExpandListner = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            // 折叠
            if (mTvMultiLine.getIsExpanded()) {
                FrameLayout.LayoutParams lp_game_info = new FrameLayout.LayoutParams(
                        FrameLayout.LayoutParams.MATCH_PARENT,
                        FrameLayout.LayoutParams.WRAP_CONTENT);
                mTvMultiLine.setLayoutParams(lp_game_info);

                mGame_evaluate_expand_iv.setText("展开");
                mTvMultiLine.collapse();
            } else {
                // The collapsed height becomes the minimum height, so the frame never shrinks
                // below it once expanded. The cast requires the frame's parent to give it
                // RelativeLayout params.
                int lastHeight = mGameEvaluate_layout.getHeight(); // 折叠情况下
                // 展开
                RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) mGameEvaluate_layout
                        .getLayoutParams();
                lp.height = RelativeLayout.LayoutParams.WRAP_CONTENT;
                mGame_evaluate_expand_iv.setText("收起");
                mGameEvaluate_layout.setLayoutParams(lp);
                mGameEvaluate_layout.setMinimumHeight(lastHeight);
                mTvMultiLine.expand();
            }
        }
    };

}
