/*
 * Loads the signed-in user's profile into an edit form, uploads a newly picked avatar, and saves
 * the form. getWeb fetches the profile with the token, and setInfo fills the fields and the gender
 * buttons. A picked image comes back in onActivityResult and is shown and sent by postImage, whose
 * returned fileName commitInfo later includes. commitInfo validates the nickname and phone before
 * posting. The shared mKeyValues map is cleared at the start of each request, and the bitmap field
 * is held until onDestroy.
 */
package com.pelratix.huairen.ui.activity;

import android.content.ContentResolver;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.google.gson.reflect.TypeToken;
import com.pelratix.huairen.R;
import com.pelratix.huairen.api.Api;
import com.pelratix.huairen.api.Result;
import com.pelratix.huairen.api.form.FormImage;
import com.pelratix.huairen.api.network.ResponseListener;
import com.pelratix.huairen.moden.USerInfoModen;
import com.pelratix.huairen.ui.manager.MyDialogManager;
import com.pelratix.huairen.utils.BitMapTools;
import com.pelratix.huairen.utils.Tools;
import com.pelratix.huairen.widget.CircleImageView;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * 类描述：个人信息
 * 
 */

public class PersonalInformationActivity extends BaseActivity {
	private TextView title_tv_name, mEdi_phone, mBtn_Save;
	private ImageView title_back_iv;
	private EditText mEdi_Name, mEdi_atlas, mEdi_post;
	private LinearLayout ll_reset_password;
	private CircleImageView mImg_Icon;
	private RadioButton mRad_Boy, mRad_Girl, mRad_Unknow;
	private Bitmap bitmap = null;
	/**
	 * Server name of the last uploaded avatar; it is empty until an upload succeeds and is sent as
	 * avatar on save.
	 */
	private String fileName = "";
	/**
	 * Request parameters shared by getWeb and commitInfo; each clears the map first.
	 */
	private Map<String, String> mKeyValues = new HashMap<String, String>();
	private RelativeLayout my_head_photo;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.owner_personal_information);
		initView();
		registerListener();
		// The profile is fetched once, so the fields keep what is typed while an avatar is picked.
		initData();
	}

	@Override
	protected void initView() {
		title_tv_name = (TextView) findViewById(R.id.title_tv_name);
		title_tv_name.setText("个人信息");
		title_back_iv = (ImageView) findViewById(R.id.title_back_iv);
		ll_reset_password = (LinearLayout) findViewById(R.id.ll_reset_password);
		my_head_photo = (RelativeLayout) findViewById(R.id.my_head_photo);
		mImg_Icon = (CircleImageView) findViewById(R.id.person_img_icon);// 头像
		mEdi_Name = (EditText) findViewById(R.id.person_edi_username);// 姓名
		mEdi_atlas = (EditText) findViewById(R.id.person_edi_nickname);// 昵称
		mEdi_phone = (TextView) findViewById(R.id.person_edi_phone);// 电话
		mEdi_post = (EditText) findViewById(R.id.person_edi_post);// 邮箱
		mRad_Boy = (RadioButton) findViewById(R.id.person_rab_boy);// 男
		mRad_Girl = (RadioButton) findViewById(R.id.person_rab_girl);// 女
		mRad_Unknow = (RadioButton) findViewById(R.id.person_rab_secrecy);// 保密
		mBtn_Save = (TextView) findViewById(R.id.person_btn_save);// 保存
	}

	@Override
	protected void registerListener() {
		title_back_iv.setOnClickListener(this);
		ll_reset_password.setOnClickListener(this);
		my_head_photo.setOnClickListener(this);
		mBtn_Save.setOnClickListener(this);
	}

	@Override
	protected void initData() {
		getWeb();// 获取个人数据
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.title_back_iv:
			finish();
			break;

		case R.id.person_btn_save:
			commitInfo();
			break;

		case R.id.ll_reset_password:
			Bundle bundle = new Bundle();
			// ForgetPassWordActivity receives "Restpassword" set to "xiugai", and this screen
			// closes, so unsaved edits are dropped.
			bundle.putString("Restpassword", "xiugai");
			Tools.intentClass(PersonalInformationActivity.this,
					ForgetPassWordActivity.class, bundle);
			finish();
			break;

		case R.id.my_head_photo:
			MyDialogManager.getManagerInstance().showUserHeaderDialog(
					PersonalInformationActivity.this);
			break;
		default:
			break;
		}
	}

	/**
	 * fileName changes only on success, and commitInfo sends it as the avatar. The bitmap stays
	 * shown; gcBitmap releases it at destroy.
	 */
	private void postImage() {
		if (bitmap != null) {
			Api.postImage(new FormImage(bitmap), new ResponseListener<String, String>() {

						@Override
						public void onErrorResponse(VolleyError error) {
							Tools.showToast("头像更新失败", true);
						}

						@Override
						public void onResponse(Result<String> response) {
							if (null != response) {
								if (response.getRet() == Api.RECODE_SUC) {
									Map<String, String> fileNamemap = response .getData();
									fileName = fileNamemap.get("fileName");
								}
							}
						}
					});
		}
	}

	/***
	 * 获取个人数据
	 */
	private void getWeb() {
		mKeyValues.clear();
		// The token is added as it is, with no emptiness check before the request.
		mKeyValues.put("token", Api.getToken());// token
		Api.getUserInfo(mKeyValues,
				new Response.Listener<Result<USerInfoModen>>() {
					@Override
					public void onResponse(Result<USerInfoModen> response) {
						if (null != response) {
							if (response.getRet() == Api.RECODE_SUC) {
								USerInfoModen info = response .getData(new TypeToken<USerInfoModen>() {});
								setInfo(info);
								// The avatar image loads only when the profile has a non-empty
								// avatar value.
								if (!TextUtils.isEmpty(info.getAvatar())) {
									ApplicationData.globalContext.setImageView(mImg_Icon, info.getAvatar());// 加载图片
								}
							} else {
								Tools.showToast(response.getMsg(), true);
							}
						} else {
							Tools.showToast("非法参数", true);
						}
					}
				}, new Response.ErrorListener() {
					@Override
					public void onErrorResponse(VolleyError error) {
						Tools.showToast("获取失败，请您重试", true);
					}
				});
	}

	/***
	 * 设置数据
	 */
	private void setInfo(USerInfoModen info) {
		if (info != null) {
			// Both the name field and the nickname field are filled from getNickname.
			mEdi_Name.setText(info.getNickname());
			mEdi_atlas.setText(info.getNickname());
			mEdi_phone.setText(info.getPhone());
			mEdi_post.setText(info.getEmail());
			// The gender value goes through Tools.getSubString with "." and then Integer.parseInt,
			// which throws NumberFormatException if the result is not an integer; 1 checks the boy
			// button, 2 the girl button, and anything else the secrecy button.
			setGender(Integer.parseInt(Tools.getSubString(info.getGender(),".")));
		}
	}

	/***
	 * 设置个人信息
	 */
	private void commitInfo() {
		// Checks run in order: nickname not empty, trimmed nickname shorter than 15 characters (14
		// passes, 15 fails), phone not empty, and phone accepted by Tools.isMobileNO. The first
		// failing check shows its own toast and nothing is posted. Only then are the name, gender,
		// email and fileName added, so the avatar is empty unless an upload has succeeded.
		mKeyValues.clear();
		mKeyValues.put("token", Api.getToken());
		if (!TextUtils.isEmpty(mEdi_atlas.getText().toString().trim())) {
			if (mEdi_atlas.getText().toString().trim().length() < 15) {
				mKeyValues.put("nickname", mEdi_atlas.getText().toString().trim());// 昵称
				if (!TextUtils.isEmpty(mEdi_phone.getText().toString().trim())) {
					if (Tools.isMobileNO(mEdi_phone.getText().toString().trim())) {
						mKeyValues.put("phone", mEdi_phone.getText().toString().trim());// 电话
						mKeyValues.put("userName", mEdi_Name.getText().toString().trim());// 姓名
						mKeyValues.put("gender", "" + getRadioBtn());// 性别
						mKeyValues.put("email", mEdi_post.getText().toString().trim());// 邮箱
						mKeyValues.put("avatar", fileName);// 头像
						Api.postUserInfo(mKeyValues, new ResponseListener<JSONObject, String>() {
											@Override
											public void onResponse(Result<String> response) {
												if (null != response) {
													if (response.getRet() == Api.RECODE_SUC) {
														// A successful save closes the screen; a failure
														// keeps it open and shows a toast.
														Tools.showToast("保存成功",true);
														finish();
													} else {
														Tools.showToast( response.getMsg(), true);
													}
												} else {
													Tools.showToast("获取失败，请您重试",true);
												}
											}
											@Override
											public void onErrorResponse(VolleyError error) {
												Tools.showToast("获取失败，请您重试",true);
											}
										});
					} else {
						Tools.showToast("手机号码格式错误", false);
					}
				} else {
					Tools.showToast("手机号码不得为空", false);
				}
			} else {
				Tools.showToast("昵称过长，请修改", false);
			}
		} else {
			Tools.showToast("昵称不得为空", false);
		}
	}

	/***
	 * 设置性别
	 */
	private void setGender(int tag) {
		if (tag==1) {
			mRad_Boy.setChecked(true); // 男
		} else if (tag==2) {
			mRad_Girl.setChecked(true); // 女
		} else {
			mRad_Unknow.setChecked(true); // 保密
		}
	}

	/***
	 * 获取radio值
	 */
	private int getRadioBtn() {
		// Returns 1 for boy, 2 for girl and 0 when neither is checked, which setGender maps back
		// to the secrecy button.
		int tag=0;
		if (mRad_Boy.isChecked()) {
			tag =1;
		} else if (mRad_Girl.isChecked()) {
			tag =2;
		}
		return tag;
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Request code 1 is the camera result and 2 the gallery result.
		if (1 == requestCode) {
			// Any other result code for request 1 falls through to the request-2 test, which does
			// not match, so nothing happens.
			if (RESULT_OK == resultCode) {
				setUserHeader(data); // 相机返回头像
			} else if (resultCode == RESULT_CANCELED) {
				return;
			}
		}
		if (2 == requestCode) {
			if (requestCode == 2) {
				if (resultCode == RESULT_OK) { // 相册返回头像
					if (data != null) {
						Uri uri = data.getData(); // 返回的uri
						ContentResolver cr = this.getContentResolver();
						// The picked image is scaled through the content resolver to the icon
						// view's current width and height, then shown and uploaded only if scaling
						// returns a bitmap; it replaces the field that gcBitmap recycles.
						bitmap = BitMapTools.ImageScale(cr, uri, true,
								mImg_Icon.getWidth(), mImg_Icon.getHeight());
						if (bitmap != null) {
							mImg_Icon.setImageBitmap(bitmap);
							postImage();
						}
					}
				}
			}
		}
	}

	/**
	 * 提取返回的图片数据，并设置头像部分的View
	 */
	private void setUserHeader(Intent picdata) {
		if (picdata != null) {
			// A camera result carrying a "data" extra is shown and uploaded.
			if (picdata.hasExtra("data")) {
				bitmap = (Bitmap) picdata.getParcelableExtra("data");
				mImg_Icon.setImageBitmap(bitmap);// 设置头像
				postImage();
			}
		} else {
			// When no intent is returned, ImageScale is called with no resolver or uri and the
			// flag false, sized to the icon view; the result is shown and uploaded only if it is
			// not null.
			bitmap = BitMapTools.ImageScale(null, null, false,
					mImg_Icon.getWidth(), mImg_Icon.getHeight());
			if (bitmap != null) {
				mImg_Icon.setImageBitmap(bitmap);
				postImage();
			}
		}
	}

	@Override
	protected void onDestroy() {
		// The avatar bitmap is recycled before super.onDestroy, and the field is nulled so it is
		// not recycled twice.
		gcBitmap();
		super.onDestroy();
	}

	private void gcBitmap() {
		if (bitmap != null) {
			bitmap.recycle();
			bitmap = null;
		}
	}

}
