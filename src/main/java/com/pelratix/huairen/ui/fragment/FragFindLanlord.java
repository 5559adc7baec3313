/*
 * Lists social entries for column code 1001 in an XListView, fetching pages of 10 from
 * Api.getSocialList. onCreateView only builds the views and an empty list. Data arrives from
 * onResume, which refreshes on every resume, and from pull-to-refresh and load-more, all through
 * getWeb. Each successful response replaces mDataSocial on refresh or appends to it, then passes
 * the list and adapter to updateXlistUI. A tap opens LandLordActivity with the whole entry, and
 * showing the fragment again refreshes when the stored lon or lat differ from
 * Api.getCityMessage().
 */
package com.pelratix.huairen.ui.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.google.gson.reflect.TypeToken;
import com.pelratix.huairen.R;
import com.pelratix.huairen.api.Api;
import com.pelratix.huairen.api.Result;
import com.pelratix.huairen.moden.SocialInfoModen;
import com.pelratix.huairen.ui.activity.LandLordActivity;
import com.pelratix.huairen.ui.adapter.OtherAdapter;
import com.pelratix.huairen.ui.manager.MyDebugManager;
import com.pelratix.huairen.utils.Tools;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import me.maxwin.view.XListView;

/**
 * 【 类描述：房东】
 */
public class FragFindLanlord extends TravelBaseFragment implements XListView.IXListViewListener, AdapterView.OnItemClickListener {
    private OtherAdapter mAdapter;
    private XListView mXlistView;
    private Map<String, String> mKeyValues = new HashMap<String, String>();
    private int mNumLookCount = 0;
    /**
     * Sent as columnCode in every request.
     */
    private static String mStr_Code = "1001";
    /**
     * Reused for each item click and cleared first, so no extra from an earlier click is passed
     * on.
     */
    private Bundle mBundle = new Bundle();
    private String lon = "";
    private String lat = "";
    private boolean isRefresh = false;

    /**
     * 接口数据
     */
    private List<SocialInfoModen> mDataSocial;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mMainView = inflater.inflate(R.layout.huodong_faxian, container, false);
        initViews();
        initDate();
        reiGsterListener();
        // Baseline for onHiddenChanged. No fetch has started yet, because initDate only allocates
        // the list.
        lon = Api.getCityMessage().get(4);
        lat = Api.getCityMessage().get(5);
        return mMainView;
    }

    @Override
    protected void initViews() {
        super.initViews();
        mXlistView = (XListView) mMainView.findViewById(R.id.home_huodong_xlist);
        // The adapter is attached later in reiGsterListener, which onCreateView calls after
        // initDate.
        mAdapter = new OtherAdapter(getActivity());
    }

    void reiGsterListener() {
        mXlistView.init(mAdapter, this, this);
    }

    /**
     * 不用做
     */
    @Override
    protected boolean hasCache() {
        return false;
    }

    /**
     * 不用做
     */
    @Override
    protected void refrshDate() {
    }

    /**
     * 不用做
     */
    @Override
    protected void loadMoreDate() {
    }

    @Override
    protected void initDate() {
        // mDataSocial is the list that every response fills and onItemClick reads. It starts
        // empty, so a first load-more would use start 0.
        mDataSocial = new ArrayList<SocialInfoModen>();
    }

    @Override
    protected void initDebugDate() {
        // Debug data is loaded with an ordinary load-more request from the current list size.
        onLoadMore();
    }

    @Override
    public void onClick(View v) {

    }

    // refresh
    @Override
    public void onRefresh() {
        isRefresh = true;
        getWeb();

    }

    // load more
    @Override
    public void onLoadMore() {
        isRefresh = false;
        getWeb();
    }

    /**
     * 获取接口数据
     */
    private void getWeb() {
        showDialog();
        // The mode is captured now, so the response clears the list only for a request that was a
        // refresh.
        final boolean refresh = isRefresh;
        // The map is not cleared, because both keys are overwritten on every call. start is the
        // count already held, for example 30 after three full pages, and it becomes 0 on refresh.
        mKeyValues.put("start", mDataSocial.size() + "");
        mKeyValues.put("columnCode", mStr_Code);
        if (isRefresh) {
            mKeyValues.put("start", "0");
        }
        Api.getSocialList(mKeyValues, new Response.Listener<Result<List<SocialInfoModen>>>() {
            @Override
            public void onResponse(Result<List<SocialInfoModen>> response) {
                if (response != null) {
                    if (response.getRet() == Api.RECODE_SUC) {
                        // The list is cleared only on a successful response, so a failed refresh
                        // leaves the old entries in place.
                        if (refresh) {
                            mDataSocial.clear();
                        }
                        List<SocialInfoModen> mData = response.getData("socialInfosList", new TypeToken<List<SocialInfoModen>>() {
                        });

                        if (mData != null) {
                            // A page of 1 to 9 entries is appended and passes false,true. Exactly
                            // 10 is appended with true,false. 0 adds nothing and passes
                            // false,true. More than 10 matches no branch and leaves both
                            // mDataSocial and the XListView untouched.
                            if (mData.size() < 10 && mData.size() != 0) {
                                {
                                    mDataSocial.addAll(mData);
                                    updateXlistUI(mXlistView, mDataSocial, mAdapter, false, true);
                                }
                            } else if (mData.size() == 10) {
                                {
                                    mDataSocial.addAll(mData);
                                    updateXlistUI(mXlistView, mDataSocial, mAdapter, true, false);
                                }
                            } else if (mData.size() == 0) {
                                updateXlistUI(mXlistView, mDataSocial, mAdapter, false, true);
                            }
                        } else {
                            updateXlistUI(mXlistView, mDataSocial, mAdapter, false, true);
                        }
                    } else {
                        // The server message is shown only when MyDebugManager.IS_DEBUG_TEST is
                        // set, and the list is passed with false,true either way.
                        if (MyDebugManager.IS_DEBUG_TEST) {
                            Tools.showToast(response.getMsg(), true);
                        }
                        updateXlistUI(mXlistView, mDataSocial, mAdapter, false, true);
                    }
                } else {
                    updateXlistUI(mXlistView, mDataSocial, mAdapter, false, true);
                }
                hideDialog();
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // A network error is handled like an empty page. No toast is shown, the list is
                // kept, and updateXlistUI gets false,true.
                updateXlistUI(mXlistView, mDataSocial, mAdapter, false, true);
                hideDialog();
            }
        });
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        mBundle.clear();
        // Position 0 and positions past the list are ignored. Position n opens entry n-1, so
        // position 1 opens the first entry.
        if (position >= 1 && position <= mDataSocial.size()) {
            if (mDataSocial.get(position - 1) != null) {
                // The whole entry is passed as a Serializable under the key product_id, so
                // SocialInfoModen must stay serializable.
                mBundle.putSerializable("product_id", mDataSocial.get(position - 1));
                gotoActivity(LandLordActivity.class, mBundle);
            }
        }
    }

    /**
     * 跳转
     *
     * @param cls
     */
    private void gotoActivity(Class<?> cls, Bundle bundle) {
        Tools.intentClass(getActivity(), cls, bundle);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Each resume reloads from offset 0, and once that succeeds any pages added by load-more
        // are replaced.
        onRefresh();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        if (!hidden) {
            // The refresh happens when either lon or lat differs from the stored values.
            if (!Api.getCityMessage().get(4).equals(lon) || !Api.getCityMessage().get(5).equals(lat)) {
                onRefresh();
                lon = Api.getCityMessage().get(4);
                lat = Api.getCityMessage().get(5);
            }
        }
    }

    @Override
    public boolean onBackPressed() {
        // Back is consumed only to stop a pull refresh that is running. Otherwise false is
        // returned so the press is handled elsewhere.
        if (mXlistView != null && mXlistView.ismPullRefreshing()) {
            mXlistView.stopRefresh();
        } else {
            return false;
        }
        return true;
    }
}
