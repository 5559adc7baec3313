/*
 * Form for creating or editing a delivery address. If the extras carry an AdressModen under
 * "spot_bundle_data", the fields are prefilled and the save sends its receiverId; otherwise a
 * blank model is built. Province, city and county are picked from bottom-sheet lists loaded from
 * ApplicationData.mAreaDb. The picked ids are kept on mModen while the names go into the text
 * views. Saving checks each field in order, posts everything through Api.postUpdateArea and
 * finishes on success.
 */
package com.pelratix.huairen.ui.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.android.volley.VolleyError;
import com.pelratix.huairen.R;
import com.pelratix.huairen.api.Api;
import com.pelratix.huairen.api.Result;
import com.pelratix.huairen.api.network.ResponseListener;
import com.pelratix.huairen.moden.AdressModen;
import com.pelratix.huairen.moden.AreaBean;
import com.pelratix.huairen.ui.adapter.MyDialogListAdapter;
import com.pelratix.huairen.ui.dialog.CustomBottomSlideOutDialog;
import com.pelratix.huairen.utils.Tools;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public class OwnerAdressNewActivity extends BaseActivity{
	private ImageView mImg_titleBack;
	private TextView mTv_titleName;
	private String mStrTitleName="新建收货地址";
	/**
	 * Decides whether receiverId is sent and which success toast appears.
	 */
	private boolean isUpdate=false;
	/**
	 * Holds the chosen province, city and county ids; getWeb reads the ids from here, not from the
	 * text views.
	 */
	private AdressModen mModen;
	private EditText mEdi_Receive,mEdi_Phone,mEdi_Details;
	private TextView m_Provice,m_City,m_County;
	private TextView mBtn_Save;
	/**
	 * These strings are used only to prefill the form in edit mode.
	 */
	private String mStrReceive,mStrPhone,mStrProvice,mStrCity,mStrCounty,mStrDetails,mStrReceiverId;
	private Map<String, String> mKeyValues=new HashMap<String, String>();
	/**
	 * The picker currently on screen; each showListDialog replaces it.
	 */
	private CustomBottomSlideOutDialog dialog=null; 
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.owner_adress_new);
		// Views are bound before the extras are read because editText writes straight into them.
		initView();
		registerListener();
		initData();
		Bundle bundle=this.getIntent().getExtras();
		if (bundle!=null) {
			mModen=(AdressModen)bundle.getSerializable("spot_bundle_data");
			if (mModen!=null) {
				mStrReceiverId=Tools.getSubString(mModen.getId(), ".");
				mStrReceive=mModen.getName();
				mStrPhone=mModen.getMobile();
				// Only ids are stored on the model, so the display names are looked up in the
				// local area database.
				mStrProvice=ApplicationData.mAreaDb.getArea(Tools.getSubString(mModen.getProvinceId(), "."));
				mStrCity=ApplicationData.mAreaDb.getArea(Tools.getSubString(mModen.getCityId(), "."));
				mStrCounty=ApplicationData.mAreaDb.getArea(Tools.getSubString(mModen.getCountyId(), "."));
				mStrDetails=mModen.getAddress();
				isUpdate=true;
			}
			// editText runs whenever extras exist, and it also switches the title to the edit
			// wording.
			editText();
		}else{
			// A blank model gives the picker callbacks a target for the ids they set.
			mModen=new AdressModen("", "", "", "", "", "", "", "", "0");
			isUpdate=false;
		}
	}
	@Override
	protected void initView() {
		mTv_titleName=(TextView)findViewById(R.id.title_tv_name);
		mImg_titleBack=(ImageView)findViewById(R.id.title_back_iv);
		mEdi_Receive=(EditText)findViewById(R.id.owner_adres_edi_receive);
		mEdi_Phone=(EditText)findViewById(R.id.owner_adres_edi_phone);
		m_Provice=(TextView)findViewById(R.id.owner_adres_edi_provice);
		m_City=(TextView)findViewById(R.id.owner_adres_edi_city);
		m_County=(TextView)findViewById(R.id.owner_adres_edi_county);
		mEdi_Details=(EditText)findViewById(R.id.owner_adres_edi_detailes);
		mBtn_Save=(TextView)findViewById(R.id.owner_btn_save);
		// The title starts with the create wording; editText overwrites it in edit mode.
		mTv_titleName.setText(mStrTitleName);
	}
	private void editText() {
		mEdi_Receive.setText(!TextUtils.isEmpty(mStrReceive)?mStrReceive:"");
		mEdi_Phone.setText(!TextUtils.isEmpty(mStrPhone)?mStrPhone:"");
		m_Provice.setText(!TextUtils.isEmpty(mStrProvice)?mStrProvice:"");
		m_City.setText(!TextUtils.isEmpty(mStrCity)?mStrCity:"");
		m_County.setText(!TextUtils.isEmpty(mStrCounty)?mStrCounty:"");
		mEdi_Details.setText(!TextUtils.isEmpty(mStrDetails)?mStrDetails:"");
		mStrTitleName="编辑收货地址";
		mTv_titleName.setText(!TextUtils.isEmpty(mStrTitleName)?mStrTitleName:"");
	}
	@Override
	protected void registerListener() {
		mImg_titleBack.setOnClickListener(this);
		mBtn_Save.setOnClickListener(this);
	}
	@Override
	protected void initData() {
		m_Provice.setOnClickListener(this);
		m_City.setOnClickListener(this);
		m_County.setOnClickListener(this);
	}
	@Override
	public void onClick(View v) {
		int tag=v.getId();
		switch (tag) {
		case R.id.owner_adres_edi_provice:
			// Parent id "0" loads the province level, which is level 0 in showListDialog.
			getProvinces("0",0);
			break;
		case R.id.owner_adres_edi_city:
			// A city list needs a province. If none is shown yet, the province list opens instead.
			if (!TextUtils.isEmpty(m_Provice.getText().toString().trim())) {
				getProvinces(Tools.getSubString(mModen.getProvinceId(), "."),1);
			} else {
				getProvinces("0",0);
			}
			break;
		case R.id.owner_adres_edi_county:
			// The county tap opens the nearest unfilled level. For example, with a province but no
			// city it shows that province's cities at level 1.
			if (!TextUtils.isEmpty(m_Provice.getText().toString().trim())) {
				if (!TextUtils.isEmpty(m_City.getText().toString().trim())) {
					getProvinces(Tools.getSubString(mModen.getCityId(), "."),2);
				} else {
					getProvinces(Tools.getSubString(mModen.getProvinceId(), "."),1);
				}
			} else {
				getProvinces("0",0);
			}
			break;
		case R.id.owner_btn_save:
			getWeb();
			break;
		case R.id.title_back_iv:
			finish();
			break;

		default:
			break;
		}
	}
	public void getWeb() {
		//web
		mKeyValues.clear();
		// Without a token the login screen opens and nothing is sent.
		if(TextUtils.isEmpty(Api.getToken())){
			Tools.intentClass(this, NoLoginActivity.class, null);
		}else{
			mKeyValues.put("token",Api.getToken());
			if (isUpdate) {
				mKeyValues.put("receiverId",mStrReceiverId);
			}
			// Fields are checked in order: name, mobile, province, city, county, details. The
			// first empty one shows its own toast and stops the save. For area fields only the
			// shown text is checked, while the id comes from mModen.
			if (!TextUtils.isEmpty(mEdi_Receive.getText().toString().trim())) {
				mKeyValues.put("name",mEdi_Receive.getText().toString().trim());
				if (!TextUtils.isEmpty(mEdi_Phone.getText().toString().trim())) {
					mKeyValues.put("mobile",mEdi_Phone.getText().toString().trim());
					if (!TextUtils.isEmpty(m_Provice.getText().toString().trim())) {
						mKeyValues.put("provinceId",Tools.getSubString(mModen.getProvinceId(), "."));
						if (!TextUtils.isEmpty(m_City.getText().toString().trim())) {
							mKeyValues.put("cityId",Tools.getSubString(mModen.getCityId(), "."));
							if (!TextUtils.isEmpty(m_County.getText().toString().trim())) {
								mKeyValues.put("countyId",Tools.getSubString(mModen.getCountyId(), "."));
								if (!TextUtils.isEmpty(mEdi_Details.getText().toString().trim())) {
									mKeyValues.put("address",mEdi_Details.getText().toString().trim());
									// Every save sends isDefault as "1".
									mKeyValues.put("isDefault", "1");
									// The progress dialog is hidden in both the error and the
									// response callbacks.
									showDialog();
									Api.postUpdateArea(mKeyValues, new ResponseListener<JSONObject, String>(){
										@Override
										public void onErrorResponse(VolleyError error) {
											hideDialog();
											Tools.showToast(getApplicationContext().getString(R.string.net_error_timeout), false);
										}
										@Override
										public void onResponse(Result<String> response) {
											if (response != null) {
												if (response.getRet()==Api.RECODE_SUC) {
													if (isUpdate) {
														Tools.showToast("更新地址成功",false);
													}else{
														Tools.showToast("添加地址成功",false);
													}
													// After finishing, the address list screen refetches
													// in its onResume, so the saved entry shows up
													// there.
													finish();
												} else {
													// A non-success ret shows the server's message and
													// keeps the form open for another try.
													Tools.showToast(response.getMsg(),false);
												}
											}else{
												Tools.showToast(getApplicationContext().getString(R.string.net_error_timeout), false);
											}
											hideDialog();
										}
									});
								}else{
									Tools.showToast("请完善详细地址信息", false);
								}
							}else{
								Tools.showToast("请完善区县信息", false);
							}
						}else{
							Tools.showToast("请完善城市信息", false);
						}
					}else{
						Tools.showToast("请完善省份信息", false);
					}
				}else{
					Tools.showToast("联系方式不能为空", false);
				}
			}else{
				Tools.showToast("收货人不能为空", false);
			}
		}
	}
	
	private void getProvinces(String id, final int isCities){    
		// findArea returns the children of the given parent id; a null or empty result shows a
		// toast and no picker.
		List<AreaBean> areaBeans = ApplicationData.mAreaDb.findArea(id);    
		if(areaBeans!=null&&areaBeans.size()>0){
			showListDialog(areaBeans,isCities);    
		}else{    
			Tools.showToast("获取地区列表失败！", false);    
		}    
	}
	public void showListDialog(final List<AreaBean> list ,final int isCities) {
          View view = View.inflate(OwnerAdressNewActivity.this, R.layout.dialog_list, null);
          ListView listView = (ListView) view.findViewById(R.id.my_dialog_list);
          listView.setAdapter(new MyDialogListAdapter(OwnerAdressNewActivity.this, list));
	       listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
	           @Override
	           public void onItemClick(AdapterView<?> parent, View view, int position,long id) {
	        	   // isCities gives the level being picked: 0 province, 1 city, 2 county.
	        	   switch (isCities) {
	        	   case 0:
	        		   // Picking a province clears the city and county text, so saving fails until
	        		   // they are picked again under the new province.
	        		   mModen.setProvinceId(list.get(position).getProvincesId());
	        		   m_Provice.setText(list.get(position).getProvincesName());
	        		   m_City.setText("");
	        		   m_County.setText("");
	        		   break;
	        	   case 1:
	        		   // Picking a city clears only the county text.
	        		   mModen.setCityId(list.get(position).getProvincesId());
	        		   m_City.setText(list.get(position).getProvincesName());
	        		   m_County.setText("");
	        		   break;
	        	   case 2:
	        		   mModen.setCountyId(list.get(position).getProvincesId());
	        		   m_County.setText(list.get(position).getProvincesName());
	        		   break;
	        	   }
	        	   // This dismisses the field's dialog, which is the one created below, because it
	        	   // is assigned before it is shown.
	        	   dialog.dismiss();
	           }
	       });
	       dialog = new CustomBottomSlideOutDialog(this,view,true,true,false);
	       dialog.show();
	}
}
