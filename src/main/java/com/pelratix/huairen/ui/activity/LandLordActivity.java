/*
 * Shows one social post passed in by the launching intent, lists its replies, records a view and
 * lets a logged-in user reply. onCreate builds the views, fills the header from the passed
 * SocialInfoModen, derives the content id, fetches the reply list and posts the view hit, then
 * wires the listeners. All three network calls reuse one parameter map, clearing it first, and
 * each sends the same content id, so initData must set that id before any request. A successful
 * reply raises the local count and reloads the reply list, and pulling down also reloads it.
 */
package com.pelratix.huairen.ui.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import com.amap.api.maps.model.LatLng;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.google.gson.reflect.TypeToken;
import com.pelratix.huairen.R;
import com.pelratix.huairen.api.Api;
import com.pelratix.huairen.api.Result;
import com.pelratix.huairen.api.network.ResponseListener;
import com.pelratix.huairen.moden.ComReMarkModen;
import com.pelratix.huairen.moden.SocialInfoModen;
import com.pelratix.huairen.ui.adapter.OtherPictureAdapter;
import com.pelratix.huairen.ui.adapter.RemarkAdapter;
import com.pelratix.huairen.ui.manager.MyDebugManager;
import com.pelratix.huairen.ui.scroview.PullToRefreshBase;
import com.pelratix.huairen.ui.scroview.PullToRefreshScrollView;
import com.pelratix.huairen.utils.AMapUtil;
import com.pelratix.huairen.utils.LocationTools;
import com.pelratix.huairen.utils.Tools;
import com.pelratix.huairen.widget.CircleImageView;
import com.pelratix.huairen.widget.GuoGridView;
import com.pelratix.huairen.widget.GuoListview;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

/**
 * Acts as the scroll view's refresh listener and as click listener for the send button, the
 * more-replies link and the back arrow, all routed through onClick.
 */
public class LandLordActivity extends BaseActivity implements PullToRefreshBase.OnRefreshListener2<ScrollView> {
    private ImageView mImg_TitleBack = null;
    private TextView mTv_TitleName = null;

    private Bundle mBundle = new Bundle();
    private Button mBtn_Send = null;
    private EditText mEdt_Content = null;
    private String mStr_MarkId = "";    //内容ID
    /**
     * Sent as the "beautiful" category in the view-count request; no code here changes it.
     */
    private String mStr_Type = "2";    //类型

    private OtherPictureAdapter mAdapterPicture;

    private GuoListview mGuolistView_Recomm = null;
    private RemarkAdapter mRemarkAdapter = null;

    private List<ComReMarkModen> mDataRemark = null;  // 回帖
    private TextView mTv_RemarkCount = null;
    private TextView mTv_RemarkMore = null;
    /**
     * Reply count shown in the label; seeded from the post's comment count and raised by one after
     * each successful reply, without reading it again from the server.
     */
    private int mNumMarkCount = 0;

    /**
     * Request parameters shared by getWeb, addOperatino and postWebCommonn; each clears the map
     * before filling it, so only the keys of the latest call remain.
     */
    private Map<String, String> mKeyValues = new HashMap<String, String>();
    /**
     * Singleton holding the device's current location and region, used for the distance shown and
     * for the region fields of both post requests.
     */
    LocationTools tools = LocationTools.getInstance();

    private CircleImageView mImg_Icon = null;
    private TextView mTv_name = null;
    private TextView mTv_time = null;
    private TextView mTv_content = null;
    private TextView mTv_adress = null;
    private TextView mTv_km = null;
    private ImageView mImgGender = null;
    private GuoGridView mGridView;
    //passed value
    private SocialInfoModen mObjectInfo = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_landlor_main);
        // The post arrives as a Serializable under "product_id"; without extras mObjectInfo stays
        // null, and setUiData skips it but initData still reads its id.
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            mObjectInfo = (SocialInfoModen) bundle.getSerializable("product_id");
        }
        // Order matters: initData fills views that initView looks up, and registerListener
        // attaches listeners to those same views.
        initView();
        initData();
        registerListener();
    }

    @Override
    protected void initView() {
        mTv_TitleName = (TextView) findViewById(R.id.title_tv_name);
        mImg_TitleBack = (ImageView) findViewById(R.id.title_back_iv);

        mTv_TitleName.setText("帖子详情");
        mPullToView = (PullToRefreshScrollView) findViewById(R.id.landlor_pullview);
        // Only pull-from-start is enabled, so refreshing comes through onPullDownToRefresh.
        mPullToView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
        mBtn_Send = (Button) findViewById(R.id.lanlor_main_btn_send);
        mEdt_Content = (EditText) findViewById(R.id.lanlor_main_edt_content);

        mImg_Icon = (CircleImageView) findViewById(R.id.landlor_top_img_icon);
        mTv_name = (TextView) findViewById(R.id.landlor_top_tv_name);
        mTv_time = (TextView) findViewById(R.id.landlor_top_tv_time);
        mTv_content = (TextView) findViewById(R.id.landlor_top_tv_content);
        mTv_adress = (TextView) findViewById(R.id.landlor_top_tv_adress);
        mTv_km = (TextView) findViewById(R.id.landlor_top_tv_km);
        mGridView = (GuoGridView) findViewById(R.id.landlor_top_gridview);
        mImgGender = (ImageView) findViewById(R.id.landlor_top_img_sex);

        // 回帖
        mGuolistView_Recomm = (GuoListview) findViewById(R.id.food_bellow_listview);
        mTv_RemarkCount = (TextView) findViewById(R.id.fdb_tv_remar_count);
        mTv_RemarkMore = (TextView) findViewById(R.id.fdb_tv_remar_more);
        mTv_RemarkMore.setText("查看全部回帖");
        mRemarkAdapter = new RemarkAdapter(this);
        mGuolistView_Recomm.setAdapter(mRemarkAdapter);
        mAdapterPicture = new OtherPictureAdapter(this, true);
        mGridView.setAdapter(mAdapterPicture);
        // Keeps the nested list and grid from taking focus, so they do not move the scroll view's
        // position when they load.
        mGuolistView_Recomm.setFocusable(false);
        mGridView.setFocusable(false);
    }

    @Override
    protected void initData() {
        // Created before getWeb, which clears and fills it.
        mDataRemark = new ArrayList<ComReMarkModen>();
        setUiData(mObjectInfo);
        //获取资料
        mStr_MarkId = Tools.getSubString(mObjectInfo.getId(), ".");
        getWeb();
        //增加点击量接口
        addOperatino();
    }

    @Override
    protected void registerListener() {
        mImg_TitleBack.setOnClickListener(this);
        mTv_RemarkMore.setOnClickListener(this);
        mPullToView.setOnRefreshListener(this);
        mBtn_Send.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        // The send button posts a reply, the more link opens MyReviewsActivity with type "3" and
        // the content id, and the back arrow closes this screen.
        int tag = view.getId();
        switch (tag) {
            case R.id.lanlor_main_btn_send:
                postWebCommonn();
                break;
            case R.id.fdb_tv_remar_more:
                Bundle bundle = new Bundle();
                bundle.putString("type", "3");
                bundle.putString("id", mStr_MarkId);
                Tools.intentClass(LandLordActivity.this, MyReviewsActivity.class, bundle);
                break;
            case R.id.title_back_iv:
                finish();
                break;
        }
    }

    /**
     * Fills the header from the post; a null post leaves the views as laid out.
     */
    private void setUiData(SocialInfoModen info) {
        if (info != null) {
            if (!TextUtils.isEmpty(info.getAuthorPic())) {
                ApplicationData.globalContext.setImageView(mImg_Icon, info.getAuthorPic());
            }
            mTv_name.setText(info.getPublishName());
            mTv_time.setText(info.getPublishTime());
            mTv_content.setText(info.getContent());
            mTv_adress.setText(info.getAddress());
            // Missing coordinates on either side fall back to "10" for both latitude and
            // longitude, so when both ends lack a location the two points match and the distance
            // is 0.
            LatLng latStart = new LatLng(Double.parseDouble(Tools.isEmpty(info.getLatitude()) ? "10" : info.getLatitude()), Double.parseDouble(Tools.isEmpty(info.getLongitude()) ? "10" : info.getLongitude()));
            LatLng latEnd = new LatLng(Double.parseDouble(Tools.isEmpty(tools.getLatitude()) ? "10" : tools.getLatitude()), Double.parseDouble(Tools.isEmpty(tools.getLongitude()) ? "10" : tools.getLongitude()));
            float km = AMapUtil.getDistance(latStart, latEnd);
            // The distance is treated as metres: 2500 becomes 2.5 before Tools.formatFloat1, and
            // "km" is appended.
            mTv_km.setText(Tools.formatFloat1(km / 1000) + "km");
            // Pictures only replace the grid items when the post has at least one.
            if (info.getPictureUrls() != null && info.getPictureUrls().size() > 0) {
                mAdapterPicture.setItemsAndUpdate(info.getPictureUrls());
            }
            mTv_RemarkCount.setText("回贴(" + Tools.getSubString(info.getCommentCounts(), ".") + ")");
            // An empty count parses as "0"; otherwise the same trimmed string shown in the label
            // is parsed, so the label and mNumMarkCount start from one value.
            mNumMarkCount = Integer.parseInt(Tools.isEmpty(info.getCommentCounts()) ? "0" : Tools.getSubString(info.getCommentCounts(), "."));
            // Role "1" in any letter case shows the youke_yes badge; any other role, including
            // null, shows dizhu_yes.
            if (info.getRole() != null && info.getRole().equalsIgnoreCase("1"))
                mImgGender.setImageResource(R.drawable.youke_yes);
            else
                mImgGender.setImageResource(R.drawable.dizhu_yes);
        }
    }

    /**
     *  社交帖子评论列表接口
     */
    private void getWeb() {
        // The dialog shown here is hidden in both the success and the error callback.
        showDialog();
        mKeyValues.clear();
        // The list is cleared before "start" is computed, so start is always "0" and each call
        // reloads the replies from the first one.
        mDataRemark.clear();
        mKeyValues.put("contentId", mStr_MarkId);				//内容id
        mKeyValues.put("start", mDataRemark.size() + "");				//起始位置（以便翻页用）

        Api.getSocialMarkList(mKeyValues, new Response.Listener<Result<List<ComReMarkModen>>>() {

            @Override
            public void onResponse(Result<List<ComReMarkModen>> response) {
                // Only a success code fills the list from the "socialCommentList" field; any other
                // code or a null response just hides the dialog.
                if (response != null && response.getRet() == Api.RECODE_SUC) {
                    List<ComReMarkModen> mData = response.getData("socialCommentList", new TypeToken<List<ComReMarkModen>>() {
                    });
                    if (mData != null) {
                        // A non-empty page is appended to the emptied list and handed to the
                        // adapter; an empty page does not touch the adapter.
                        if (mData.size() != 0) {
                            mDataRemark.addAll(mData);
                            mRemarkAdapter.setItemsAndUpdate(mDataRemark);
                        } else if (mData.size() < 10 && mData.size() != 0) {
                            mDataRemark.addAll(mData);
                            mRemarkAdapter.setItemsAndUpdate(mDataRemark);
                        } else if (mData.size() == 10) {
                            mDataRemark.addAll(mData);
                            mRemarkAdapter.setItemsAndUpdate(mDataRemark);
                        }
                    }
                }
                hideDialog();
            }
        }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {
                hideDialog();
            }
        });
    }

    /**
     * 社交帖子增加一个点击量
     */
    private void addOperatino() {
        // Records one view of the post with the device's region codes, address and coordinates;
        // the region names are turned into codes by tools.getCodeId.
        mKeyValues.clear();
        mKeyValues.put("beautiful", mStr_Type);								//美食人气点击量，类别
        mKeyValues.put("contentId", mStr_MarkId);							//内容id
        mKeyValues.put("province", tools.getCodeId(tools.getProvince()));    //请求地所在的省
        mKeyValues.put("city",      tools.getCodeId(tools.getCity()));    //请求地所在的市
        mKeyValues.put("county",    tools.getCodeId(tools.getCounty()));    //请求地所在的区域
        mKeyValues.put("address", tools.getAddress());                        //请求地具体地址详情
        mKeyValues.put("longitude", tools.getLongitude());                //请求地经纬度
        mKeyValues.put("latitude", tools.getLatitude());                //请求地经纬度
        Api.postSocialAddOperation(mKeyValues, new ResponseListener<JSONObject, String>() {

            @Override
            public void onErrorResponse(VolleyError error) {

            }

            @Override
            public void onResponse(Result<String> response) {
                // The result is read but not acted on, and the error callback is empty, so a lost
                // view count has no visible effect.
                if (response != null)
                    response.getRet();
            }
        });
    }

    /**
     * 接口：  社交 帖子评论
     */
    private void postWebCommonn() {
        // Without a token the user is sent to NoLoginActivity and nothing is posted.
        if (Tools.isEmpty(Api.getToken())) {
            Tools.intentClass(this, NoLoginActivity.class, null);
        } else {
            // Only an empty box is rejected; text made only of spaces has a length above zero and
            // is sent.
            if (mEdt_Content.getText().toString().length() <= 0) {
                Tools.showToast("内容 不能为空", true);
            } else {
                // Same location fields as addOperatino, plus the reply text and the login token.
                mKeyValues.clear();
                mKeyValues.put("contentId", mStr_MarkId);    //评分id
                mKeyValues.put("province", tools.getCodeId(tools.getProvince()));    //请求地所在的省
                mKeyValues.put("city", tools.getCodeId(tools.getCity()));    //请求地所在的市
                mKeyValues.put("county", tools.getCodeId(tools.getCounty()));    //请求地所在的区域
                mKeyValues.put("address", tools.getAddress());                        //请求地具体地址详情
                mKeyValues.put("longitude", tools.getLongitude());                //请求地经纬度
                mKeyValues.put("latitude", tools.getLatitude());                //请求地经纬度
                mKeyValues.put("content", mEdt_Content.getText().toString());    //内容
                mKeyValues.put("token", Api.getToken());    //登陆令牌

                showDialog();
                Api.postSocialInfoMark(mKeyValues, new ResponseListener<JSONObject, String>() {

                    @Override
                    public void onErrorResponse(VolleyError error) {
                        // Error text is shown only while MyDebugManager.IS_DEBUG_TEST is set;
                        // otherwise a failed post just hides the dialog.
                        if (MyDebugManager.IS_DEBUG_TEST && error != null) {
                            Tools.showToast(error.getMessage(), true);
                        }
                        hideDialog();
                    }

                    @Override
                    public void onResponse(Result<String> response) {
                        if (response != null) {
                            if (response.getRet() == Api.RECODE_SUC) {
                                // On success the box is emptied, the count label goes up by one
                                // locally and the list is fetched again so it can include the new
                                // reply; for example "回贴(4)" becomes "回贴(5)".
                                mEdt_Content.setText("");
                                mNumMarkCount++;
                                mTv_RemarkCount.setText("回贴(" + mNumMarkCount + ")");
                                getWeb();
                            } else {
                                // A non-success code shows the server's message and keeps the
                                // typed text for another try.
                                Tools.showToast(response.getMsg(), true);
                            }
                        }
                        hideDialog();
                    }
                });
            }
        }
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ScrollView> refreshView) {
        // getWeb clears the list itself, so this clear repeats that step.
        mDataRemark.clear();
        getWeb();
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ScrollView> refreshView) {
        // Runs the same full reload as pull-down, since getWeb always starts from 0.
        getWeb();
    }
}
