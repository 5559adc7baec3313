/*
 * Lists the signed-in user's delivery addresses. When the intent carries the boolean extra
 * "CHECK_ADDRESS" it also acts as a picker, returning the tapped address as the "address" extra
 * with RESULT_OK. Every onResume refetches the list through updateView. Row callbacks from
 * AdressAdapter arrive in onBackActivity, which deletes after a confirm dialog, edits in
 * OwnerAdressNewActivity, or sets the default address. Delete and set-default share one response
 * listener, which tells the two apart by the type field set just before each request.
 */
package com.pelratix.huairen.ui.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.google.gson.reflect.TypeToken;
import com.pelratix.huairen.R;
import com.pelratix.huairen.api.Api;
import com.pelratix.huairen.api.Result;
import com.pelratix.huairen.api.network.ResponseListener;
import com.pelratix.huairen.moden.AdressModen;
import com.pelratix.huairen.ui.adapter.AdressAdapter;
import com.pelratix.huairen.ui.adapter.PublicParentInterBack;
import com.pelratix.huairen.ui.dialog.CustomDialog;
import com.pelratix.huairen.utils.Tools;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public class OwnerAdressActivity extends BaseActivity implements AdapterView.OnItemClickListener,PublicParentInterBack{
	//我的地址显示
	private ImageView mImg_back;
	private TextView mTv_titleName,noData;
	private TextView mBtn_New;
	private ListView listView;
	private List<AdressModen> mDataAdress; 
	private AdressAdapter mAdapter;
	/**
	 * True when the last item request was a delete, false for set-default; responseListener reads
	 * it to choose its toast and follow-up.
	 */
	private  boolean type=true;
	/**
	 * Picker mode, taken from the "CHECK_ADDRESS" extra; when false, row taps and back do not set
	 * any result.
	 */
	private boolean entranceType=false;
	/**
	 * Id of the address the caller currently holds; compared with item_id to notice that this very
	 * address was deleted.
	 */
	private String id="";
	public static final int CHECK_ADDRESS=256;
	/**
	 * Id of the last address confirmed for deletion, kept so the response listener can compare it
	 * with id.
	 */
	private String item_id="";
	Bundle bundle;
	/**
	 * Shared by getWeb and getItemWeb; each clears it first so keys from one request never leak
	 * into the next.
	 */
	private Map<String, String> keyValues=new HashMap<String, String>();
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.owner_adress);
		entranceType=this.getIntent().getBooleanExtra("CHECK_ADDRESS", false);
		id=Tools.getSubString(getIntent().getStringExtra("id"), ".");
		initView();
		initData();
		registerListener();
	}
	@Override
	protected void initView() {
		mTv_titleName=(TextView)findViewById(R.id.title_tv_name);
		mTv_titleName.setText("我的地址");
		mImg_back=(ImageView)findViewById(R.id.title_back_iv);
		listView=(ListView)findViewById(R.id.adress_xlist);
		noData = (TextView) findViewById(R.id.no_data_ondata);
		mAdapter=new AdressAdapter(this);
		mAdapter.setBackInter(this);
		mBtn_New=(TextView)findViewById(R.id.owner_btn_new);
	}
	@Override
	protected void registerListener() {
		mImg_back.setOnClickListener(this);
		mBtn_New.setOnClickListener(this);
		listView.setOnItemClickListener(this);
	}
	@Override
	protected void initData() {
		// The list is only created here, since onResume fills it after onCreate has run.
		mDataAdress= new ArrayList<AdressModen>();
		listView.setAdapter(mAdapter);
	}
			@Override
			public void onClick(View v) {
				int tag=v.getId();
				switch (tag) {
				case R.id.owner_btn_new:
					// With no bundle the editor starts a blank address; on return onResume
					// refetches, so the new entry appears.
					goToActivity(OwnerAdressNewActivity.class, null); 
					break;
				case R.id.title_back_iv:
					if (entranceType) {
						// Back with exactly one address returns it as if picked. With any other
						// count, the result set earlier (a deletion, or none) stays in effect.
						if (mDataAdress.size()==1) { //只有一个地址，直接返回。
							Intent intent = getIntent().putExtra("address", mDataAdress.get(0));
							setResult(RESULT_OK, intent);
						}
					}
					finish();
					break;

				default:
					break;
				}
			}
	
	@Override
	protected void onResume() {
		super.onResume();
		// Refetching on each resume picks up additions and edits made in the editor.
		updateView();
	}
	private void updateView(){
		// Clearing first makes the fetched receivers replace the old rows instead of being
		// appended to them.
		mDataAdress.clear();
		getWeb();
	}
	
	private void getWeb() {
		keyValues.clear();
		// Without a token the login screen opens and the list stays empty, because it was already
		// cleared.
		if(TextUtils.isEmpty(Api.getToken())){
			Tools.intentClass(this, NoLoginActivity.class, null);
			return;
		}else{
			keyValues.put("token",Api.getToken());
		}
		Api.postReceiverList(keyValues, new Response.Listener<Result<List<AdressModen>>>() {
			@SuppressWarnings("serial")
			@Override
			public void onResponse(Result<List<AdressModen>> response) {
				if (response != null) {
					// A missing or empty "receivers" array shows the no-data view and hands the
					// adapter the cleared, empty list.
					List<AdressModen> mData = response.getData("receivers", new TypeToken<List<AdressModen>>(){});
					if (mData==null||mData.size()==0) {
						mAdapter.setItemsAndUpdate(mDataAdress);
						noData.setVisibility(View.VISIBLE);
						listView.setVisibility(View.GONE);
					}else{
						noData.setVisibility(View.GONE);
						listView.setVisibility(View.VISIBLE);
						mDataAdress.addAll(mData);
						mAdapter.setItemsAndUpdate(mDataAdress);
					}
				}
			}
		}, new Response.ErrorListener() {
			@Override
			public void onErrorResponse(VolleyError error) {
				// On a network error the same empty state is shown, since mDataAdress was cleared
				// before the request.
				mAdapter.setItemsAndUpdate(mDataAdress);
				noData.setVisibility(View.VISIBLE);
				listView.setVisibility(View.GONE);
				Tools.showToast("加载失败", false);
				}
		});
	}
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,long id) {
		// Outside picker mode a row tap does nothing; position indexes mDataAdress, the list the
		// adapter was given.
		if (entranceType) {
			Intent intent = getIntent().putExtra("address", mDataAdress.get(position));
			setResult(RESULT_OK, intent);
			finish();
		}
	}
	/**
	 * 处理手机上的返回键
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
	    // The hardware back key mirrors the title back arrow, including the single-address
	    // shortcut, then returns false after finishing.
	    switch (event.getKeyCode()) {
	    case KeyEvent.KEYCODE_BACK://点击了返回键 
	    	if (entranceType) {
				if (mDataAdress.size()==1) { //只有一个地址，直接返回。
					Intent intent = getIntent().putExtra("address", mDataAdress.get(0));
					setResult(RESULT_OK, intent);
				}
			}
	    	finish();
	        break;
	    }
	    return false;
	}
	@Override
	public void onBackActivity(View v, Object object) {
		switch (v.getId()) {
		case R.id.list_item_adress_delete:
			CustomDialog.Builder builder = new CustomDialog.Builder(this);
			builder.setMessage("确定要删除吗?");
			builder.setTitle("提示");
			builder.setPositiveButton("确定",
					new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							dialog.dismiss();
							type=true;
							// item_id is recorded before the request so a successful delete can be
							// matched against the caller's id.
							item_id=String.valueOf(object);
							getItemWeb(type,String.valueOf(object));
						}
					});
			builder.setNegativeButton("取消",
					new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							dialog.dismiss();
						}
					});
			builder.create().show();
			break;
		case R.id.list_item_adress_eidt:
			// The model is sent under "spot_bundle_data", the key OwnerAdressNewActivity reads to
			// prefill its form in edit mode.
			bundle=new Bundle(); 
			bundle.putSerializable("spot_bundle_data", (Serializable) object);
			goToActivity(OwnerAdressNewActivity.class, bundle);
			break;
		case R.id.list_item_adress_icon_lin:
			// type is set to false before the request so the shared listener reports set-default
			// messages.
			type=false;
			getItemWeb(type,Tools.getSubString(((AdressModen)object).getId(),"."));
			break;
		default:
			break;
		}
	}
	/**
	 * A response whose ret is not Api.RECODE_SUC produces no toast and no refresh.
	 */
	ResponseListener<JSONObject, String> responseListener=new ResponseListener<JSONObject, String>(){
		@Override
		public void onErrorResponse(VolleyError error) {
			if (type) {
				Tools.showToast("删除失败", false);
			} else {
				Tools.showToast("设置失败", false);
			}
		}
		@Override
		public void onResponse(Result<String> response) {
			if (response.getRet()==Api.RECODE_SUC) {
				if(type){
					Tools.showToast("删除成功", false);
					// In picker mode, deleting the address the caller passed in sets result code 1
					// with "isdelete" true. A later back with exactly one address left replaces
					// this with RESULT_OK.
					if (entranceType&&id.equals(item_id)) {
						Intent intent = getIntent();
						Bundle bundle=new Bundle();
						bundle.putBoolean("isdelete", true);
						intent.putExtras(bundle);
						setResult(1, intent);
					}
					// After a delete the whole list is refetched from the server.
					updateView();
				}else{
					Tools.showToast("设置成功", false);
					// After set-default the current list is only rebound to the adapter, not
					// refetched.
					mAdapter.setItemsAndUpdate(mDataAdress);
				}
			} 
		}
	};
	/**
	 * The type parameter hides the field of the same name; every caller sets the field to the same
	 * value first, so both agree.
	 */
	private void getItemWeb(boolean type,String id) {
		keyValues.clear();
		keyValues.put("receiverId",id);
		keyValues.put("token",Api.getToken());
		if (type) {
			Api.postDeleteAdress(keyValues, responseListener);
		}else{
			Api.postSettingDefaultAdress(keyValues, responseListener);
		}
	}
}
