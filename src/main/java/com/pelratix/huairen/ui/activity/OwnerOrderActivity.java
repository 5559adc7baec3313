/*
 * Shows the user's orders split across six tabs, each a fragment placed in the my_orders_body
 * container. A tab click in onClick does three things: scrollIndicator moves the indicator line by
 * its width times the tab index, switchFrame swaps the fragment, and switchSelector disables the
 * clicked tab view. switchFrame hides every fragment held in hashFragments in one transaction. It
 * then adds the chosen fragment on its first visit, as recorded in isAdd, or shows it on later
 * visits. On recreation, fragments the framework restored under the same class-name tags are
 * removed before the all-orders tab is clicked.
 */
package com.pelratix.huairen.ui.activity;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nineoldandroids.view.ViewHelper;
import com.pelratix.huairen.R;
import com.pelratix.huairen.ui.adapter.AllProductAdpter;
import com.pelratix.huairen.ui.adapter.OrderAdapter;
import com.pelratix.huairen.ui.fragment.OrdersAllFragment;
import com.pelratix.huairen.ui.fragment.OrdersNoConsumeFragment;
import com.pelratix.huairen.ui.fragment.OrdersNoPayFragment;
import com.pelratix.huairen.ui.fragment.OrdersNoSayFragment;
import com.pelratix.huairen.ui.fragment.OrdersRefulseFragment;
import com.pelratix.huairen.ui.fragment.OrdersShouHuoFragment;
import com.pelratix.huairen.ui.fragment.TravelBaseFragment;
import com.pelratix.huairen.ui.interfaces.BackHandledInterface;
import com.pelratix.huairen.ui.manager.ActivityManager;

import java.lang.ref.SoftReference;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import me.maxwin.view.XListView;

/**
 * <p>
 * Title:OwnerOrderActivity
 * </p>
 * <p>
 * Description:我的订单
 * </p>
 */
@SuppressLint("NewApi")
public class OwnerOrderActivity extends BaseActivity implements View.OnClickListener,
        AdapterView.OnItemClickListener,BackHandledInterface {

    /**
     * Tab indices in on-screen order; each one is both the isAdd slot and the multiplier in
     * scrollIndicator, so the six values must stay 0 to 5 to match isAdd's length and the width/6
     * indicator.
     */
    public static final int ORDERS_ALL = 0;
    public static final int ORDERS_NOPAY = 1;
    public static final int ORDERS_NOSHOUHUO = 2;
    public static final int ORDERS_NOCONSUME = 3;
    public static final int ORDERS_NOSAY = 4;
    public static final int ORDERS_RESULSE = 5;

    /**
     * Never reassigned in the shown code, so this -1 reaches switchFrame only from onClick's
     * default branch, where it falls to switchFrame's default case and shows the all-orders tab.
     */
    private int curIndex = -1;

    /**
     * Keyed by the fragment's Class.toString(), the same string showFrame uses as the fragment tag
     * and onCreate uses to find restored fragments; hideFrames walks its values to hide every tab.
     */
    private HashMap<String, SoftReference<Fragment>> hashFragments = new HashMap<String, SoftReference<Fragment>>();
    /**
     * isAdd[i] turns true once tab i's fragment has been added, so later visits call show instead
     * of add; it starts all false for each new activity instance.
     */
    private boolean[] isAdd = new boolean[6];

    private android.support.v4.app.FragmentTransaction fragTransaction;
    private FragmentManager fragmentManager;

    private OrdersAllFragment allFragment;
    private OrdersNoPayFragment ordersNoPayFragment;
    private OrdersNoSayFragment ordersNoSayFragment;
    private OrdersNoConsumeFragment ordersNoConsumeFragment;
    private OrdersRefulseFragment ordersRefulseFragment;
    private OrdersShouHuoFragment ordersShouHuoFragment;

    private ImageView mImg_Back;
    private LinearLayout fr_Content;
    private TextView tv_Title;


    private TextView my_orders_all;// 全部订单
    private TextView my_orders_nopay;// 未付款
    private TextView my_orders_noshouhuo;// 待收货
    private TextView my_orders_noconsume;// 待消费
    private TextView my_orders_nosay;// 待评价
    private TextView my_orders_refulse;// 退款和维修

    private Map<String, String> keyValues = new HashMap<String, String>();

    /**
     * Set only through setSelectedFragment; while it is null, onBackPressed falls through to the
     * default behaviour.
     */
    private TravelBaseFragment travelBaseFragment;// fragment基类
    private XListView xListView;

    private OrderAdapter mAdapter;// adapter
    private View selectTipLine;// 底部指示器
    private LinearLayout ll_title_root;// 根布局
    // 设置选中的fragment
    @Override
    public void setSelectedFragment(Object selectedFragment) {
        // Objects that are not TravelBaseFragment are ignored and leave the previous selection in
        // place.
        if (selectedFragment instanceof TravelBaseFragment) {
            travelBaseFragment = (TravelBaseFragment) selectedFragment;
        }
    }
    // 监听后退键要做的事情
    @Override
    public void onBackPressed() {
        // The selected fragment handles back first; only when it returns false, or no fragment was
        // reported, does the activity's default back handling run.
        if (travelBaseFragment == null || !travelBaseFragment.onBackPressed()) {
            super.onBackPressed();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.owner_order);

        initView();
        initData();
        registerListener();
        final AllProductAdpter allProductAdpter = new AllProductAdpter(this);
        allProductAdpter.setSuc(new AllProductAdpter.CancleSuccess() {
            @Override
            public void success(int ret) {
                // A result of 1 reloads the all-orders list, where the cancelled order was shown.
                if (ret == 1) {
                    // allFragment is created by switchFrame; the performClick at the end of
                    // onCreate opens the all-orders tab, so the field is set once onCreate has
                    // returned.
                    allFragment.onRefresh();
                    System.out.println("清空成功");
                }
                System.out.println("刷新成功");
            }
        });
        initLine();
        // Must be assigned before the performClick below, because switchFrame begins its
        // transaction on this manager.
        fragmentManager = getSupportFragmentManager();
        if (savedInstanceState != null) {
            // Fragments restored by the framework are not tracked here, so they are removed
            // before the first tab is opened again.
            FragmentTransaction restored = fragmentManager.beginTransaction();
            // Same order as the ORDERS_ constants; each class's toString(), such as "class
            // com.pelratix.huairen.ui.fragment.OrdersAllFragment", is the tag showFrame gave that
            // fragment when adding it.
            Class<?>[] tabs = {OrdersAllFragment.class, OrdersNoPayFragment.class,
                    OrdersShouHuoFragment.class, OrdersNoConsumeFragment.class,
                    OrdersNoSayFragment.class, OrdersRefulseFragment.class};
            for (Class<?> tab : tabs) {
                Fragment old = fragmentManager.findFragmentByTag(tab.toString());
                if (old != null) {
                    restored.remove(old);
                }
            }
            // Committed before performClick, so the removals are queued ahead of the transaction
            // that adds a fresh all-orders fragment.
            restored.commit();
        }
        ActivityManager.setCurActivity(this);
        // Runs onClick for the all-orders view: indicator to position 0, first fragment added, and
        // that tab view disabled.
        my_orders_all.performClick();
    }

    // 设置指示器宽度
    private void initLine(){
        // Each of the six tabs gets an equal share; on a 1080-pixel-wide screen the line is 180
        // pixels, and integer division drops any remainder.
        int width = getWindowManager().getDefaultDisplay().getWidth();
        selectTipLine.getLayoutParams().width = width/6;
        selectTipLine.requestLayout();
    }

    // 更换指示器显示位置
    protected void scrollIndicator(int currentPosition) {
        // Relies on the width set in initLine; for ORDERS_NOCONSUME (3) on that 1080-pixel screen
        // the line moves 180 * 3 = 540 pixels from its laid-out position.
        int width = selectTipLine.getLayoutParams().width;
        int x = width * currentPosition;
        ViewHelper.setTranslationX(selectTipLine, x);
    }

    // InitView初始化组件
    protected void initView() {
        ll_title_root = (LinearLayout) findViewById(R.id.ll_title_root);
        selectTipLine = (View) findViewById(R.id.selectTipLine);// 底部指示器
        // 内容
        fr_Content = (LinearLayout) findViewById(R.id.my_orders_body);
        // 标题文字
        tv_Title = (TextView) findViewById(R.id.title_tv_name);
        tv_Title.setText("订单");
        tv_Title.setVisibility(View.VISIBLE);

        // 返回按钮
        mImg_Back = (ImageView) findViewById(R.id.title_back_iv);

        // 全部
        my_orders_all = (TextView) findViewById(R.id.my_orders_all);
        // 未付款
        my_orders_nopay = (TextView) findViewById(R.id.my_orders_nopay);
        // 未消费
        my_orders_noconsume = (TextView) findViewById(R.id.my_orders_noconsume);
        // 未评论
        my_orders_nosay = (TextView) findViewById(R.id.my_orders_nosay);
        // 退换款
        my_orders_refulse = (TextView) findViewById(R.id.my_orders_refulse);
        my_orders_noshouhuo = (TextView) findViewById(R.id.my_orders_noshouhuo);// 待收货

    }

    // RegisterListener注册监听事件
    protected void registerListener() {
        mImg_Back.setOnClickListener(this);
        my_orders_all.setOnClickListener(this);
        my_orders_nopay.setOnClickListener(this);
        my_orders_noconsume.setOnClickListener(this);
        my_orders_nosay.setOnClickListener(this);
        my_orders_refulse.setOnClickListener(this);
        my_orders_noshouhuo.setOnClickListener(this);
    }

    // 初始化
    protected void initData() {
        // Runs after initView, so this title replaces the text set there.
        tv_Title.setText("我的订单");
    }

    // 切换frame
    private void switchFrame(int index) {
        // A fresh transaction per switch: every tracked fragment is hidden, then exactly one
        // showFrame call in the switch below adds or shows the target and commits.
        fragTransaction = fragmentManager.beginTransaction();
        hideFrames(fragTransaction);
        switch (index) {
            // First visit creates the fragment, adds it under its class-name tag, keeps a soft
            // reference for hideFrames and marks the slot; later visits show the instance kept in
            // the field. The other cases follow the same pattern.
            case ORDERS_ALL:
                //我的订单-全部
                if (!isAdd[index]) {
                    allFragment = new OrdersAllFragment();
                    showFrame(fragTransaction, allFragment, false);
                    hashFragments.put(allFragment.getClass().toString(),
                            new SoftReference<Fragment>(allFragment));
                    isAdd[index] = true;
                } else {
                    showFrame(fragTransaction, allFragment, true);
                }
                break;

            case ORDERS_NOPAY:
                // 待付款--未付款
                if (!isAdd[index]) {
                    ordersNoPayFragment = new OrdersNoPayFragment();
                    showFrame(fragTransaction, ordersNoPayFragment, false);
                    hashFragments.put(ordersNoPayFragment.getClass().toString(),
                            new SoftReference<Fragment>(ordersNoPayFragment));
                    isAdd[index] = true;
                } else {
                    showFrame(fragTransaction, ordersNoPayFragment, true);
                }
                break;
            case ORDERS_NOSHOUHUO:
                // 待收货
                if (!isAdd[index]) {
                    ordersShouHuoFragment = new OrdersShouHuoFragment();
                    showFrame(fragTransaction, ordersShouHuoFragment, false);
                    hashFragments.put(ordersShouHuoFragment.getClass().toString(),
                            new SoftReference<Fragment>(ordersShouHuoFragment));
                    isAdd[index] = true;
                } else {
                    showFrame(fragTransaction, ordersShouHuoFragment, true);
                }
                break;

            case ORDERS_NOCONSUME:
                // 待消费
                if (!isAdd[index]) {
                    ordersNoConsumeFragment = new OrdersNoConsumeFragment();
                    showFrame(fragTransaction, ordersNoConsumeFragment, false);
                    hashFragments.put(ordersNoConsumeFragment.getClass().toString(),
                            new SoftReference<Fragment>(ordersNoConsumeFragment));
                    isAdd[index] = true;
                } else {
                    showFrame(fragTransaction, ordersNoConsumeFragment, true);
                }
                break;

            case ORDERS_NOSAY:
                // 未评论
                if (!isAdd[index]) {
                    ordersNoSayFragment = new OrdersNoSayFragment();
                    showFrame(fragTransaction, ordersNoSayFragment, false);
                    hashFragments.put(ordersNoSayFragment.getClass().toString(),
                            new SoftReference<Fragment>(ordersNoSayFragment));
                    isAdd[index] = true;
                } else {
                    showFrame(fragTransaction, ordersNoSayFragment, true);
                }
                break;

            case ORDERS_RESULSE:
                // 退换款
                if (!isAdd[index]) {
                    ordersRefulseFragment = new OrdersRefulseFragment();
                    showFrame(fragTransaction, ordersRefulseFragment, false);
                    hashFragments.put(ordersRefulseFragment.getClass().toString(),
                            new SoftReference<Fragment>(ordersRefulseFragment));
                    isAdd[index] = true;
                } else {
                    showFrame(fragTransaction, ordersRefulseFragment, true);
                }
                break;
            // Any other index, such as curIndex's -1, behaves like ORDERS_ALL and uses slot 0.
            default:
                if (!isAdd[0]) {
                    allFragment = new OrdersAllFragment();
                    showFrame(fragTransaction, allFragment, false);
                    hashFragments.put(allFragment.getClass().toString(),
                            new SoftReference<Fragment>(allFragment));
                    isAdd[0] = true;
                } else {
                    showFrame(fragTransaction, allFragment, true);
                }
                break;
        }
    }

    /**
     * The isAdd parameter shadows the array field: false adds the fragment to my_orders_body, true
     * only shows it. Either way the transaction is committed here, so callers must not commit it
     * again.
     */
    private void showFrame(android.support.v4.app.FragmentTransaction fragTrans,
            Fragment fragment, boolean isAdd) {
        if (!isAdd) {
            fragTrans.add(R.id.my_orders_body, fragment, fragment.getClass().toString());
        } else {
            fragTrans.show(fragment);
        }
        fragTrans.commit();
    }

    /**
     * Hides every tracked fragment, including the one about to be shown; the later show in the
     * same transaction leaves only that target visible.
     */
    private void hideFrames(FragmentTransaction transaction) {
        Iterator<Map.Entry<String, SoftReference<Fragment>>> iterator = hashFragments
                .entrySet().iterator();
        while (iterator.hasNext()) {
            SoftReference<Fragment> fragment = iterator.next().getValue();
            // Tests the SoftReference object itself, not the fragment it refers to.
            if (fragment != null) {
                transaction.hide(fragment.get());
            }
        }
    }

    // 监听点击事件
    @Override
    public void onClick(View v) {
        // Comes from the platform fragment manager, not the support manager that holds the order
        // fragments; nothing in this method adds to it before it is committed at the end.
        android.app.FragmentTransaction transaction = getFragmentManager().beginTransaction();
        int tag = v.getId();

        switch (tag) {
            case R.id.title_back_iv:
                finish();
                break;
            case R.id.my_orders_all:
                scrollIndicator(ORDERS_ALL);
                switchFrame(ORDERS_ALL);
                break;
            case R.id.my_orders_nopay:
                scrollIndicator(ORDERS_NOPAY);
                switchFrame(ORDERS_NOPAY);
                break;
            case R.id.my_orders_noshouhuo:
                scrollIndicator(ORDERS_NOSHOUHUO);
                switchFrame(ORDERS_NOSHOUHUO);
                break;
            case R.id.my_orders_noconsume:
                scrollIndicator(ORDERS_NOCONSUME);
                switchFrame(ORDERS_NOCONSUME);
                break;

            case R.id.my_orders_nosay:
                scrollIndicator(ORDERS_NOSAY);
                switchFrame(ORDERS_NOSAY);
                break;
            case R.id.my_orders_refulse:
                scrollIndicator(ORDERS_RESULSE);
                switchFrame(ORDERS_RESULSE);
                break;

            // Any other clicked view moves the indicator to the first tab and passes curIndex,
            // which shows the all-orders fragment.
            default:
                scrollIndicator(ORDERS_ALL);
                switchFrame(curIndex);
                break;
        }
        // Runs for every click, including the back button.
        switchSelector(tag);
        transaction.commit();
    }

    // 切换选择
    private void switchSelector(int tag) {

        // Walks the direct children of the title row. The child whose id matches the clicked view
        // is disabled so the current tab cannot be picked again, and all others are re-enabled.
        // With no match, all end up enabled.
        for(int i=0;i<ll_title_root.getChildCount();i++){
            View v = ll_title_root.getChildAt(i);
            if (v.getId() == tag) {
                v.setEnabled(false);
            }
            else {
                v.setEnabled(true);
            }
        }
    }
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {


    }
}
