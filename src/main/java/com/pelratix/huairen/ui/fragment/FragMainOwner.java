/*
 * Builds a profile page of clickable rows and hides the title's left text and icon. Each row tap
 * goes through onClick, which starts a separate activity via Tools. Three rows go through helpers
 * that first log their name while DEBUG is set, and settings is the one row started for a result.
 * Every row opens its screen directly, with no check for a login token.
 */
package com.pelratix.huairen.ui.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.pelratix.huairen.R;
import com.pelratix.huairen.ui.activity.HistoryInfoActivity;
import com.pelratix.huairen.ui.activity.MainFrameActivity;
import com.pelratix.huairen.ui.activity.OwnerAboutActivity;
import com.pelratix.huairen.ui.activity.OwnerAdressActivity;
import com.pelratix.huairen.ui.activity.OwnerOrderActivity;
import com.pelratix.huairen.ui.activity.OwnerSubmitActivity;
import com.pelratix.huairen.ui.activity.PersonalInformationActivity;
import com.pelratix.huairen.ui.activity.SettingActivity;
import com.pelratix.huairen.ui.activity.ShoppingBusCatagoryActivity;
import com.pelratix.huairen.utils.LogTools;
import com.pelratix.huairen.utils.Tools;

/**
 * 我的
 */

public class FragMainOwner extends Fragment implements View.OnClickListener {

	/**
	 * Always true, so myOrder, myAbout and mySub each log before starting their screen.
	 */
	private final boolean DEBUG = true;
	/**
	 * Built with Class.toString, so the tag reads "class " followed by the full class name.
	 */
	private String TAG = FragMainOwner.class.toString();

	/** TextView view */
	private TextView tv_left, tv_Title, tv_Search,owner_tv;

	/** Button view */
	private RelativeLayout re_About, re_Owner, re_Login, re_Shop, re_Sub,
			re_Adress, rl_setting, re_Info, re_Clear;

	/** ImageView view */
	private ImageView iv_left;

	/** owner View */
	private View view;

	/** RelativeLayout view */
	private RelativeLayout title_all;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// The same view is kept in the field and returned; initView wires the listeners on it.
		view = inflater.inflate(R.layout.frag_main_owner, container, false);
		initView(view);
		return view;
	}

	/**
	 * Looks up the title and rows in the inflated view and registers this fragment as the click
	 * listener on eight rows.
	 */
	private void initView(View view) {
		tv_Title = (TextView) view.findViewById(R.id.frag_home_title_tv);
		tv_Title.setText("我的");

		tv_left = (TextView) view
				.findViewById(R.id.frag_home_title_tv_place);
		tv_left.setVisibility(View.GONE);
		iv_left = (ImageView) view.findViewById(R.id.frag_home_title_iv);
		iv_left.setVisibility(View.GONE);

		re_Login = (RelativeLayout) view.findViewById(R.id.frame_owner_re_login);
		re_Owner = (RelativeLayout) view.findViewById(R.id.frame_owner_re_order);
		re_Info = (RelativeLayout) view.findViewById(R.id.frame_owner_re_info);
		re_Shop = (RelativeLayout) view.findViewById(R.id.frame_owner_re_shop);
		re_About = (RelativeLayout) view.findViewById(R.id.frame_owner_re_about);
		re_Sub = (RelativeLayout) view.findViewById(R.id.frame_owner_re_sub);
		re_Adress = (RelativeLayout) view
				.findViewById(R.id.frame_owner_re_adress);
		rl_setting = (RelativeLayout) view.findViewById(R.id.frame_owner_re_setting);

		re_Login.setOnClickListener(this);//登录 
		re_Owner.setOnClickListener(this);//我的订单
		re_About.setOnClickListener(this);//关于我们
		re_Sub.setOnClickListener(this);//投诉回馈
		rl_setting.setOnClickListener(this);//设置
		re_Shop.setOnClickListener(this);//购物车
		re_Info.setOnClickListener(this);//历史信息
		re_Adress.setOnClickListener(this);//收货地址
	}

	@Override
	public void onClick(View v) {
		// Rows are told apart by view id; an unknown id does nothing.
		int Id = v.getId();
		switch (Id) {
		case R.id.frame_owner_re_login: // login
			Tools.intentClass(getActivity(),
					PersonalInformationActivity.class, null);
			break;
		case R.id.frame_owner_re_order: // my order information
			myOrder();
			break;

		case R.id.frame_owner_re_info: // history information
			Tools.intentClass(getActivity(), HistoryInfoActivity.class, null);
			break;
		case R.id.frame_owner_re_about: // about us
			myAbout();
			break;
		case R.id.frame_owner_re_sub: // submit complain and suggestion
			mySub();
			break;
		case R.id.frame_owner_re_shop: // shopping bus
			// Unlike the online shop's cart icon, this opens the cart with no bundle and no
			// request code.
			Tools.intentClass(getActivity(),
					ShoppingBusCatagoryActivity.class, null);
			break;
		case R.id.frame_owner_re_adress: // order adress
			Tools.intentClass(getActivity(), OwnerAdressActivity.class, null);
			break;
		case R.id.frame_owner_re_setting: // setting
			// Settings is the only row started for a result, and its result comes back under
			// REQUEST_LOGIN_OUT_CODE.
			Tools.intentResultClass(getActivity(), MainFrameActivity.REQUEST_LOGIN_OUT_CODE,
					SettingActivity.class, null);
			break;

		default:
			break;
		}
	}

	/**
	 * Logs under TAG while DEBUG is set, then opens OwnerOrderActivity; myAbout and mySub follow
	 * the same pattern for their screens.
	 */
	private void myOrder() {
		if (DEBUG) {
			LogTools.showLog(TAG, "myOrder");
		}
		Tools.intentClass(getActivity(),
				OwnerOrderActivity.class, null);
	}

	private void myAbout() {
		if (DEBUG) {
			LogTools.showLog(TAG, "myAbout");
		}
		Tools.intentClass(getActivity(),
				OwnerAboutActivity.class, null);
	}

	private void mySub() {
		if (DEBUG) {
			LogTools.showLog(TAG, "mySub");
		}
		Tools.intentClass(getActivity(),
				OwnerSubmitActivity.class, null);
	}
}
