/*
 * Builds the "我的" (mine) page, a list of rows that each open another screen. onCreateView inflates
 * the layout and wires every row to onClick. onClick sends most rows to their target screen when
 * HttpMain holds a non-empty token and to the login screen otherwise. The login, order, about and
 * complaint rows pass a shared bundle with BACK_HOME set to the login screen. The info, shop and
 * address rows pass no bundle. The settings row opens without any token check.
 */
package com.pelratix.huairen.ui.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.pelratix.huairen.R;
import com.pelratix.huairen.http.HttpMain;
import com.pelratix.huairen.ui.activity.HistoryInfoActivity;
import com.pelratix.huairen.ui.activity.NoLoginActivity;
import com.pelratix.huairen.ui.activity.OwnerAboutActivity;
import com.pelratix.huairen.ui.activity.OwnerAdressActivity;
import com.pelratix.huairen.ui.activity.OwnerOrderManagerActivity;
import com.pelratix.huairen.ui.activity.OwnerSettingActivity;
import com.pelratix.huairen.ui.activity.OwnerSubmitActivity;
import com.pelratix.huairen.ui.activity.OwnerUserActivity;
import com.pelratix.huairen.ui.activity.ShopBusActivity;
import com.pelratix.huairen.ui.manager.MyGlobalManager;
import com.pelratix.huairen.utils.Tools;

public class MainOwnerFragment extends TravelBaseFragment implements View.OnClickListener{
	private View view;
	private RelativeLayout m_Relat_Set, m_Relat_User, m_Relat_Order,
			m_Relat_Info, m_Relat_About, m_Relat_Shop, m_Relat_Sub,m_Relat_Adress;
	/**
	 * A single bundle is reused by several rows and cleared before each use, so it carries only
	 * the BACK_HOME flag when passed on.
	 */
	private Bundle m_Bundle = new Bundle();
	private TextView m_Txt_Name;
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		view = inflater.inflate(R.layout.frag_main_owner, container, false);
		initViews(view);
		return view;
	}

	@Override
	protected void initDate() {
		
	}

	@Override
	protected void initDebugDate() {
		
	}

	@Override
	protected boolean hasCache() {
		return false;
	}

	/**
	 * Takes the freshly inflated view as a parameter, because it is called from onCreateView
	 * before that view is returned.
	 */
	protected void initViews(View view){
		m_Txt_Name=(TextView) view.findViewById(R.id.frag_home_title_tv);
		m_Txt_Name.setText("我的");
		m_Relat_User=(RelativeLayout)view.findViewById(R.id.frame_owner_re_login);
		m_Relat_Order=(RelativeLayout)view.findViewById(R.id.frame_owner_re_order);
		m_Relat_Info=(RelativeLayout)view.findViewById(R.id.frame_owner_re_info);
		m_Relat_Shop=(RelativeLayout)view.findViewById(R.id.frame_owner_re_shop);
		m_Relat_About=(RelativeLayout)view.findViewById(R.id.frame_owner_re_about);
		m_Relat_Sub=(RelativeLayout)view.findViewById(R.id.frame_owner_re_sub);
		m_Relat_Adress=(RelativeLayout)view.findViewById(R.id.frame_owner_re_adress);
		m_Relat_Set=(RelativeLayout)view.findViewById(R.id.frame_owner_re_setting);
		
		m_Relat_User.setOnClickListener(this);
		m_Relat_Order.setOnClickListener(this);
		m_Relat_About.setOnClickListener(this);
		m_Relat_Sub.setOnClickListener(this);
		m_Relat_Set.setOnClickListener(this);
		m_Relat_Shop.setOnClickListener(this);
		m_Relat_Info.setOnClickListener(this);
		m_Relat_Adress.setOnClickListener(this);
	}
	
	public void onClick(View v) {
		int Id=v.getId();
		switch (Id) {
		case R.id.frame_owner_re_login://跳转到登陆页面
			// An empty token sends the user to the login screen with BACK_HOME set; with a token,
			// the user page opens.
			if (!TextUtils.isEmpty(HttpMain.getToken())) {
				Tools.intentClass(getActivity(), OwnerUserActivity.class, null);
			} else {
				m_Bundle.clear();
				m_Bundle.putBoolean(MyGlobalManager.BACK_HOME, true);
				Tools.intentClass(getActivity(), NoLoginActivity.class, m_Bundle);
			}
			break;
		case R.id.frame_owner_re_order://跳转到订单页面
			onJumpOrder();
			break;
		case R.id.frame_owner_re_info://跳转到浏览记录
			// Unlike the login, order, about and complaint rows, the browsing-history, shop and
			// address rows open the login screen without any bundle.
			if (!TextUtils.isEmpty(HttpMain.getToken())){
				Tools.intentClass(getActivity(), HistoryInfoActivity.class, null);
			}else {
				Tools.intentClass(getActivity(), NoLoginActivity.class, null);
			}
			break;
		case R.id.frame_owner_re_about://跳转到关于我们
			onJumpAbout();
			break;
		case R.id.frame_owner_re_sub://跳转到我的投诉
			onJumpSub();
			break;
		case R.id.frame_owner_re_shop://跳转到我的商家
			if (!TextUtils.isEmpty(HttpMain.getToken())) {
				Tools.intentClass(getActivity(), ShopBusActivity.class, null);
			} else {
				Tools.intentClass(getActivity(), NoLoginActivity.class, null);
			}
			break;
		case R.id.frame_owner_re_adress://跳转到收货地址
			if (!TextUtils.isEmpty(HttpMain.getToken())) {
				Tools.intentClass(getActivity(), OwnerAdressActivity.class, null);
			} else
				Tools.intentClass(getActivity(), NoLoginActivity.class, null);
			break;
		case R.id.frame_owner_re_setting://跳转到设置界面
			// Settings is opened for a result with request code 512 and no login check.
			Tools.intentResultClass(getActivity(),512,OwnerSettingActivity.class, null);
			break;

		default:
			break;
		}
	}
	//点击我的订单的动作
	private void onJumpOrder() {
		//如果有token，说明了正确登陆过了
		if (!TextUtils.isEmpty(HttpMain.getToken())) {
			Tools.intentClass(getActivity(), OwnerOrderManagerActivity.class, null);//跳转到订单界面
		} else {//如果没有token
			m_Bundle.clear();
			m_Bundle.putBoolean(MyGlobalManager.BACK_HOME, true);
			Tools.intentClass(getActivity(), NoLoginActivity.class, m_Bundle);
		}

	}
	//点击关于我们的动作
	private void onJumpAbout() {
		if (!TextUtils.isEmpty(HttpMain.getToken())) {
			Tools.intentClass(getActivity(), OwnerAboutActivity.class, null);
		} else {
			m_Bundle.clear();
			m_Bundle.putBoolean(MyGlobalManager.BACK_HOME, true);
			Tools.intentClass(getActivity(), NoLoginActivity.class, m_Bundle);
		}
	}
	//点击我的投诉的动作
	private void onJumpSub() {
		if (!TextUtils.isEmpty(HttpMain.getToken())) {
			Tools.intentClass(getActivity(), OwnerSubmitActivity.class, null);
		} else {
			m_Bundle.clear();
			m_Bundle.putBoolean(MyGlobalManager.BACK_HOME, true);
			Tools.intentClass(getActivity(), NoLoginActivity.class, m_Bundle);
		}
	}
	@Override
	public boolean onBackPressed() {
		return false;
	}
}
