/*
 * Shows one social post passed in through the intent, its reply list, and a box for adding a
 * reply. onCreate reads the post before initView and initData, because initData calls setUiData,
 * which fills the header and sets m_Str_MarkId, and only then calls getWeb and addOperatino, which
 * both send that id as contentId. getWeb, addOperatino and postWebCommonn share m_MapParams, and
 * each clears it before filling it. A successful reply bumps the local count and reloads the
 * replies through getWeb. Tapping a picture opens ImagePagerActivity at that index.
 */
package com.pelratix.huairen.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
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
import com.pelratix.huairen.moden.ComReMarkModen;
import com.pelratix.huairen.moden.SocialInfoModen;
import com.pelratix.huairen.http.HttpMain;
import com.pelratix.huairen.api.Result;
import com.pelratix.huairen.api.network.ResponseListener;
import com.pelratix.huairen.ui.adapter.OtherPictureAdapter;
import com.pelratix.huairen.ui.adapter.RemarkAdapter;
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

public class LandLordDetailsActivity extends BaseActivity implements PullToRefreshBase.OnRefreshListener2<ScrollView>
        , AdapterView.OnItemClickListener {

    private PullToRefreshScrollView mPullToView;

    ImageView m_ImgView_Back;
    private TextView m_Txt_TitleName;

    private EditText m_EdtTxt_Content;

    private Button m_Btn_Send;

    private CircleImageView m_Img_Icon;

    private TextView m_Txt_Name;

    private TextView m_Txt_Time;

    private TextView m_Txt_Content;

    private GuoGridView m_GridView;

    private OtherPictureAdapter m_AdapterPicture;

    private TextView m_Txt_Adress;

    private TextView m_Txt_Km;

    private GuoListview m_GuolistView_Recomm;

    private RemarkAdapter m_RemarkAdapter;
    private List<ComReMarkModen> m_DataRemark;


    private ImageView m_ImgView_Gender;


    /**
     * Post id sent as contentId in every request. It stays empty when no post came in with the
     * intent.
     */
    private String m_Str_MarkId = "";
    /**
     * Sent unchanged as the beautiful parameter by addOperatino.
     */
    private String m_Str_Type = "2";
    private TextView m_Txt_RemarkCount;
    private TextView m_Txt_RemarkMore;

    /**
     * Reply count shown in the header. It is parsed in setUiData and then incremented locally
     * after each successful post, not re-read from the server.
     */
    private int m_NumMarkCount = 0;
    private Map<String, String> m_MapParams = new HashMap<String, String>();
    private LocationTools m_Tools = LocationTools.getInstance();
    private SocialInfoModen m_ObjectInfo = null;
    /**
     * Not sent with the request; only compared with the size of a returned reply page.
     */
    private int m_NumGetLength = 10;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_landlor_main);
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            // The "product_id" extra carries a whole SocialInfoModen, not an id string. Without it
            // m_ObjectInfo stays null, setUiData does nothing, and m_Str_MarkId stays "".
            m_ObjectInfo = (SocialInfoModen) bundle.getSerializable("product_id");
        }
        initView();
        initData();
        registerListener();
    }

    @Override
    protected void initView() {
        m_Txt_TitleName = (TextView) this.findViewById(R.id.title_tv_name);
        m_ImgView_Back = (ImageView) this.findViewById(R.id.title_back_iv);

        mPullToView = (PullToRefreshScrollView) this.findViewById(R.id.landlor_pullview);

        m_Btn_Send = (Button) this.findViewById(R.id.lanlor_main_btn_send);
        m_EdtTxt_Content = (EditText) this.findViewById(R.id.lanlor_main_edt_content);

        m_Img_Icon = (CircleImageView) this.findViewById(R.id.landlor_top_img_icon);
        m_Txt_Name = (TextView) this.findViewById(R.id.landlor_top_tv_name);
        m_Txt_Time = (TextView) this.findViewById(R.id.landlor_top_tv_time);
        m_Txt_Content = (TextView) this.findViewById(R.id.landlor_top_tv_content);
        m_Txt_Adress = (TextView) this.findViewById(R.id.landlor_top_tv_adress);
        m_Txt_Km = (TextView) this.findViewById(R.id.landlor_top_tv_km);
        m_GridView = (GuoGridView) this.findViewById(R.id.landlor_top_gridview);
        m_ImgView_Gender = (ImageView) this.findViewById(R.id.landlor_top_img_sex);
        m_GuolistView_Recomm = (GuoListview) this.findViewById(R.id.food_bellow_listview);
        m_Txt_RemarkCount = (TextView) this.findViewById(R.id.fdb_tv_remar_count);
        m_Txt_RemarkMore = (TextView) this
                .findViewById(R.id.fdb_tv_remar_more);

    }

    @Override
    protected void initData() {
        m_Txt_TitleName.setText("帖子详情");
        m_Txt_RemarkMore.setText("查看全部回帖");
        // Pulling is turned off, and the two pull callbacks below have empty bodies, so the scroll
        // view never triggers a reload.
        mPullToView.setMode(PullToRefreshBase.Mode.DISABLED);
        m_DataRemark = new ArrayList<ComReMarkModen>();
        m_RemarkAdapter = new RemarkAdapter(this);
        m_GuolistView_Recomm.setAdapter(m_RemarkAdapter);

        m_AdapterPicture = new OtherPictureAdapter(this, true);
        m_GridView.setAdapter(m_AdapterPicture);

        // Must run before getWeb and addOperatino so that m_Str_MarkId holds the post id they
        // send.
        setUiData(m_ObjectInfo);

        getWeb();
        addOperatino();
    }

    @Override
    protected void registerListener() {
        m_ImgView_Back.setOnClickListener(this);
        m_Txt_RemarkMore.setOnClickListener(this);
        m_Btn_Send.setOnClickListener(this);
        m_GridView.setOnItemClickListener(this);
    }

    @Override
    public void onClick(View v) {
        int tag = v.getId();
        switch (tag) {
            case R.id.lanlor_main_btn_send:
                postWebCommonn();
                break;
            // Opens MyReviewsActivity with type "3" and the post id, to show the full reply list.
            case R.id.fdb_tv_remar_more:
                Bundle bundle = new Bundle();
                bundle.putString("type", "3");
                bundle.putString("id", m_Str_MarkId);
                Tools.intentClass(this, MyReviewsActivity.class, bundle);

                break;
            case R.id.title_back_iv:
                finish();
                break;
            default:
                break;
        }
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ScrollView> refreshView) {


    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ScrollView> refreshView) {

    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The URL array is rebuilt from the post on each tap. Entries whose url is not a String
        // stay null, and a post with no pictures gives an empty array, so nothing opens.
        String[] urls = new String[m_ObjectInfo.getPictureUrls().size()];
        for (int i = 0; i < urls.length; i++) {
            Object picUrl = m_ObjectInfo.getPictureUrls().get(i).getUrl();
            if (picUrl instanceof String) {
                urls[i] = (String) picUrl;
            }
        }
        if (urls != null && urls.length > 0) {
            Intent intent = new Intent(this, ImagePagerActivity.class);
            intent.putExtra("image_urls", urls);
            // The tapped grid position is passed as the start index, so tapping the third picture
            // opens the pager at index 2.
            intent.putExtra("image_index", position);
            startActivity(intent);
        }
    }

    private void setUiData(SocialInfoModen info) {
        if (info != null) {
            // Both the id and the comment count go through Tools.getSubString with "." before use.
            m_Str_MarkId = Tools.getSubString(info.getId(), ".");
            ApplicationData.globalContext.setImageView(m_Img_Icon, info.getAuthorPic());
            m_Txt_Name.setText(info.getPublishName());
            m_Txt_Time.setText(info.getPublishTime());
            m_Txt_Content.setText(info.getContent());

            // Empty coordinates become "0" so parseDouble always gets a number. The post's
            // position and the device's position from LocationTools are the two ends of the
            // distance.
            LatLng latStart = new LatLng(Double.parseDouble(!Tools.isEmpty(info.getLatitude()) ? info.getLatitude() : "0"),
                    Double.parseDouble(!Tools.isEmpty(info.getLongitude()) ? info.getLongitude() : "0"));
            LatLng latEnd = new LatLng(Double.parseDouble(!Tools.isEmpty(m_Tools.getLatitude()) ? m_Tools.getLatitude() : "0"),
                    Double.parseDouble(!Tools.isEmpty(m_Tools.getLongitude()) ? m_Tools.getLongitude() : "0"));
            // The result of getDistance is divided by 1000 and labelled km. For example, 2500 is
            // shown as Tools.formatFloat1(2.5) followed by km.
            float km = AMapUtil.getDistance(latStart, latEnd);
            // An empty address, or the literal unknown-address text, shows unknown for both the
            // address and the distance, even when a distance was computed.
            if (TextUtils.isEmpty(info.getAddress())) {
                m_Txt_Adress.setText("未知地址");
                m_Txt_Km.setText("未知");
            } else {
                if ("未知地址".equals(info.getAddress())) {
                    m_Txt_Adress.setText("未知地址");
                    m_Txt_Km.setText("未知");
                } else {
                    m_Txt_Adress.setText(info.getAddress());
                    m_Txt_Km.setText(Tools.formatFloat1(km / 1000) + "km");
                }
            }
            // A negative distance replaces whatever distance text was set above with the unknown
            // label, whatever the address.
            if (km < 0) {
                m_Txt_Km.setText("未知");
            }
            // The picture adapter is only filled when the post has at least one picture; otherwise
            // it keeps its initial contents.
            if (info.getPictureUrls() != null && info.getPictureUrls().size() > 0) {
                m_AdapterPicture.setItemsAndUpdate(info.getPictureUrls());
            }
            m_Txt_RemarkCount.setText("回贴(" + Tools.getSubString(info.getCommentCounts(), ".") + ")");
            // An empty count parses as 0. This value drives the header text and the increment done
            // after posting.
            m_NumMarkCount = Integer.parseInt(!Tools.isEmpty(info.getCommentCounts()) ? Tools.getSubString(info.getCommentCounts(), ".") : "0");
            // A role of "1", compared case-insensitively, picks the youke_yes drawable. Any other
            // value, including null, picks dizhu_yes.
            if (info.getRole() != null && info.getRole().equalsIgnoreCase("1")) {
                m_ImgView_Gender.setImageResource(R.drawable.youke_yes);
            } else {
                m_ImgView_Gender.setImageResource(R.drawable.dizhu_yes);
            }
        }
    }

    private void getWeb() {
        showDialog();
        m_MapParams.clear();
        // The list is emptied before the offset is read, so start is always "0" and each call
        // reloads the replies from the beginning instead of appending a page.
        m_DataRemark.clear();
        m_MapParams.put("contentId", m_Str_MarkId);
        m_MapParams.put("start", m_DataRemark.size() + "");
        HttpMain.getSocialMarkList(m_MapParams,
                new Response.Listener<Result<List<ComReMarkModen>>>() {

                    @Override
                    public void onResponse(
                            Result<List<ComReMarkModen>> response) {
                        if (response != null) {
                            if (response.getRet() == HttpMain.RECODE_SUC) {
                                List<ComReMarkModen> mData = response.getData(
                                        "socialCommentList",
                                        new TypeToken<List<ComReMarkModen>>() {
                                        });
                                if (mData != null) {
                                    // Any non-empty page is appended and the adapter is redrawn.
                                    // An empty page does not call the adapter.
                                    if (mData.size() != 0) {
                                        m_DataRemark.addAll(mData);
                                        m_RemarkAdapter
                                                .setItemsAndUpdate(m_DataRemark);
                                    } else if (mData.size() < m_NumGetLength && mData.size() != 0) {
                                        m_DataRemark.addAll(mData);
                                        m_RemarkAdapter.setItemsAndUpdate(m_DataRemark);
                                    } else if (mData.size() == m_NumGetLength) {
                                        m_DataRemark.addAll(mData);
                                        m_RemarkAdapter.setItemsAndUpdate(m_DataRemark);
                                    }
                                }
                            } else {
                                // A reply with a non-success code shows the server's message. A
                                // null reply shows nothing but still hides the dialog.
                                Tools.showToast(response.getMsg(), false);
                            }
                        }
                        hideDialog();
                    }
                }, new Response.ErrorListener() {

                    @Override
                    public void onErrorResponse(VolleyError error) {
                        hideDialog();
                        // Any Volley error shows the net_no_wifi string.
                        Tools.showToast(Tools.getString(R.string.net_no_wifi),
                                false);

                    }
                });
    }

    /**
     * Records an operation on the post, sending the device's address and position. The reply is
     * not used and errors are ignored, so a failure shows nothing to the user.
     */
    private void addOperatino() {
        m_MapParams.clear();
        m_MapParams.put("beautiful", m_Str_Type);
        m_MapParams.put("contentId", m_Str_MarkId);
        m_MapParams.put("address", m_Tools.getAddress());
        m_MapParams.put("longitude", m_Tools.getLongitude());
        m_MapParams.put("latitude", m_Tools.getLatitude());
        HttpMain.postSocialAddOperation(m_MapParams,
                new ResponseListener<JSONObject, String>() {

                    @Override
                    public void onResponse(Result<String> response) {
                        if (response != null && response.getRet() == HttpMain.RECODE_SUC) {
                        }
                    }

                    @Override
                    public void onErrorResponse(VolleyError error) {
                    }
                });
    }

    /**
     * Checks run in this order: login token, non-empty trimmed text, a non-empty encoded result,
     * then the encoded length. Only when all of them pass is the reply sent, with the post id, the
     * device address and position, and the token.
     */
    private void postWebCommonn() {
        if (Tools.isEmpty(HttpMain.getToken())) {
            Tools.intentClass(this, NoLoginActivity.class, null);
        } else if (TextUtils.isEmpty(m_EdtTxt_Content.getText().toString().trim())) {
            Tools.showToast("内容不能为空", true);
        } else {
            String str = Tools
                    .getURLEncoder(m_EdtTxt_Content.getText().toString().trim());
            if (TextUtils.isEmpty(str)) {
                Tools.showToast("加密出错", true);
            } else {
                // The 2250 limit applies to the URL-encoded string, not the typed text. Characters
                // that URL encoding expands into several escapes therefore use up the limit
                // faster.
                if (str.length() > 2250) {
                    Tools.showToast("评论内容过长！", true);
                } else {
                    m_MapParams.clear();
                    // ID
                    m_MapParams.put("contentId", m_Str_MarkId);
                    // 地址
                    m_MapParams.put("address", m_Tools.getAddress());
                    m_MapParams.put("longitude", m_Tools.getLongitude());
                    m_MapParams.put("latitude", m_Tools.getLatitude());
                    // 评论内容
                    m_MapParams.put("content", str);
                    // The login token checked at the start is also sent as a request parameter.
                    m_MapParams.put("token", HttpMain.getToken());
                    HttpMain.postSocialInfoMark(m_MapParams,
                            new ResponseListener<JSONObject, String>() {

                                @Override
                                public void onResponse(Result<String> response) {
                                    if (response != null) {
                                        if (response.getRet() == HttpMain.RECODE_SUC) {
                                            // On success the input is cleared, the header count
                                            // goes up by one without asking the server, and getWeb
                                            // reloads the whole reply list from the start.
                                            m_EdtTxt_Content.setText("");
                                            m_NumMarkCount++;
                                            m_Txt_RemarkCount.setText("回贴("
                                                    + m_NumMarkCount + ")");
                                            Tools.showToast("评论成功", false);
                                            getWeb();
                                        } else {
                                            Tools.showToast(response.getMsg(),
                                                    true);
                                        }
                                    }
                                }

                                @Override
                                public void onErrorResponse(VolleyError error) {
                                    // Every network error, whatever its cause, shows the same
                                    // fixed message.
                                    Tools.showToast("暂不支持当前语法格式", true);
                                }
                            });
                }
            }
        }
    }

}
