/*
 * Loads the signed-in user's profile from the server into an editable form, lets the user replace
 * the avatar, and saves the edited fields back. getWeb fills the views through setInfo when the
 * screen opens. A new avatar picture arrives in onActivityResult under request code 1 or 2; it is
 * shown in the avatar view and uploaded by postImage, whose reply stores a server file name in
 * m_StrFileName. commitInfo later sends that name as "avatar" along with the validated fields.
 * m_BmpIcon is shared by picking, uploading and onDestroy, which recycles it.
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
import com.pelratix.huairen.moden.USerInfoModen;
import com.pelratix.huairen.http.HttpMain;
import com.pelratix.huairen.api.Result;
import com.pelratix.huairen.api.form.FormImage;
import com.pelratix.huairen.api.network.ResponseListener;
import com.pelratix.huairen.ui.manager.MyDialogManager;
import com.pelratix.huairen.utils.BitMapTools;
import com.pelratix.huairen.utils.Tools;
import com.pelratix.huairen.widget.CircleImageView;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * 个人信息
 */
public class OwnerUserActivity extends BaseActivity {

	/**
	 * 名字
	 */
	private EditText m_EdtTxt_Name;

	/**
	 * 标题名称
	 */
	private TextView m_Txt_TitleName;
	/**
	 * 返回按钮
	 */
	ImageView m_ImgView_Back;
	/**
	 * 头像
	 */
	private CircleImageView m_ImgView_Icon;
	/**
	 * 修改密码布局
	 */
	private LinearLayout m_linLay_RetPass;
	/**
	 * 修改头像布局
	 */
	private RelativeLayout m_RetLay_Icon;
	/**
	 * 昵称
	 */
	private EditText m_EdtTxt_Nick;
	/**
	 * 性别男
	 */
	private RadioButton m_RaoBtn_Boy;

	/**
	 * 性别女
	 */
	private RadioButton m_RaoBtn_Girl;
	/**
	 * 性别未知
	 */
	private RadioButton m_RaoBtn_Unknow;

	/**
	 * 手机号码
	 */
	private TextView m_Txt_Phone;
	/**
	 * 电子邮箱
	 */
	private EditText m_EdtTxt_PostBox;
	/**
	 * 保存按钮
	 */
	private TextView m_Txt_SaveInfo;

	/**
	 * 头像的bitmap
	 */
	private Bitmap m_BmpIcon = null;
	/**
	 * 网络返回的文件名
	 */
	private String m_StrFileName = "";

	/**
	 * Request parameters shared by getWeb and commitInfo; each clears it first, so keys from an
	 * earlier save never reach the profile fetch.
	 */
	private Map<String, String> m_MapParams = new HashMap<String, String>();

	@Override
	protected void onCreate(Bundle arg0) {
		super.onCreate(arg0);
		setContentView(R.layout.owner_personal_information);
		// initView must run first: registerListener and the fetch callback started by initData
		// both use the view fields it assigns.
		initView();
		registerListener();
		initData();
	}

	@Override
	protected void initView() {
		m_Txt_TitleName = (TextView) findViewById(R.id.title_tv_name);
		m_Txt_TitleName.setText("个人信息");
		m_ImgView_Back = (ImageView) findViewById(R.id.title_back_iv);
		m_ImgView_Icon = (CircleImageView) findViewById(R.id.person_img_icon);
		m_linLay_RetPass = (LinearLayout) findViewById(R.id.ll_reset_password);
		m_RetLay_Icon = (RelativeLayout) findViewById(R.id.my_head_photo);
		m_EdtTxt_Name = (EditText) findViewById(R.id.person_edi_username);
		m_EdtTxt_Nick = (EditText) findViewById(R.id.person_edi_nickname);
		m_Txt_Phone = (TextView) findViewById(R.id.person_edi_phone);
		m_EdtTxt_PostBox = (EditText) findViewById(R.id.person_edi_post);
		m_RaoBtn_Boy = (RadioButton) findViewById(R.id.person_rab_boy);
		m_RaoBtn_Girl = (RadioButton) findViewById(R.id.person_rab_girl);
		m_RaoBtn_Unknow = (RadioButton) findViewById(R.id.person_rab_secrecy);
		m_Txt_SaveInfo = (TextView) findViewById(R.id.person_btn_save);

	}

	@Override
	protected void registerListener() {
		m_ImgView_Back.setOnClickListener(this);
		m_linLay_RetPass.setOnClickListener(this);
		m_RetLay_Icon.setOnClickListener(this);
		m_Txt_SaveInfo.setOnClickListener(this);

	}

	@Override
	protected void initData() {
		//获取数据显示
		getWeb();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.title_back_iv: // 返回
			finish();
			break;
		case R.id.my_head_photo: // 修改头像
			MyDialogManager.getManagerInstance().showUserHeaderDialog(this);
			break;
		case R.id.ll_reset_password: // 修改密码
			Bundle bundle = new Bundle();
			// The "Restpassword" extra tells ForgetPassWordActivity how it was opened; this screen
			// then finishes, so going back does not return here.
			bundle.putString("Restpassword", "xiugai");
			Tools.intentClass(this, ForgetPassWordActivity.class, bundle);
			finish();
			break;
		case R.id.person_btn_save: // 保存数据
			commitInfo();

			break;
		default:
			break;
		}
	}

	/**
	 * 提交头像
	 * 
	 */
	private void postImage() {
		// With no picked bitmap nothing is uploaded and m_StrFileName keeps its previous value,
		// which starts as "".
		if (m_BmpIcon != null) {
			HttpMain.postImage(new FormImage(m_BmpIcon),
					new ResponseListener<String, String>() {

						@Override
						public void onErrorResponse(VolleyError error) {
							Tools.showToast("头像更新失败", true);
						}

						@Override
						public void onResponse(Result<String> response) {
							if (response != null) {
								// Only a success code stores the returned "fileName"; any other
								// reply leaves the old name in place without telling the user.
								if (response.getRet() == HttpMain.RECODE_SUC) {
									m_StrFileName = response.getData()
											.get("fileName");

								}
							}
							// The bitmap stays shown in the avatar view; gcBitmap releases it at destroy.
						}
					});
		}
	}

	/**
	 * 从网络获取相关信息显示
	 * 
	 */
	private void getWeb() {
		m_MapParams.clear();
		m_MapParams.put("token", HttpMain.getToken());
		HttpMain.getUserInfo(m_MapParams,
				new Response.Listener<Result<USerInfoModen>>() {
					@Override
					public void onResponse(Result<USerInfoModen> response) {
						if (response != null) {
							if (response.getRet()==HttpMain.RECODE_SUC) {
								// The data payload is parsed into the profile model through the
								// TypeToken; setInfo ignores a null result.
								USerInfoModen info
										=
										response.getData(new TypeToken<USerInfoModen>() {
										});
								//解析显示
								setInfo(info);
								// The avatar view is only updated when the profile has a non-empty
								// avatar value, so the layout's default image stays otherwise.
								if (info != null && !TextUtils.isEmpty(info.getAvatar())) {
									//设置头像
									ApplicationData.globalContext.setImageView(m_ImgView_Icon, info.getAvatar());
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

	/**
	 * 显示信息
	 */
	private void setInfo(USerInfoModen info) {
		if (info != null) {
			// Both the user-name and nickname fields are filled from the nickname.
			m_EdtTxt_Name.setText(info.getNickname());//  用户名 默认就是昵称
			m_EdtTxt_Nick.setText(info.getNickname()); //昵称
			m_Txt_Phone.setText(info.getPhone()); //手机号码
			m_EdtTxt_PostBox.setText(info.getEmail()); //邮箱
			// The gender string is cut with Tools.getSubString at "." and parsed as an int; if
			// what remains is not an integer, parseInt throws NumberFormatException inside the
			// response callback.
			setGender(Integer.parseInt(Tools.getSubString(info.getGender(), ".")));   //男女
		}
	}

	/**
	 * 提交信息
	 * 
	 */
	private void commitInfo() {
		// The checks are nested, so only the first failing field's message is shown, in order
		// nickname, phone, email, and nothing is sent until all pass.
		m_MapParams.clear();
		m_MapParams.put("token", HttpMain.getToken());
		//昵称
		if (!TextUtils.isEmpty(m_EdtTxt_Nick.getText().toString().trim())) {
			// The trimmed nickname must be shorter than 15 characters: 14 characters pass, 15 show
			// the too-long toast.
			if (m_EdtTxt_Nick.getText().toString().trim().length() < 15) {
				m_MapParams.put("nickname", m_EdtTxt_Nick.getText().toString()
						.trim());
				// The phone comes from a TextView filled by setInfo, so it is normally the
				// server's number, yet it must still pass Tools.isMobileNO.
				if (!TextUtils.isEmpty(m_Txt_Phone.getText().toString().trim())) {
					//电话号码
					if (Tools.isMobileNO(m_Txt_Phone.getText().toString()
							.trim())) {
						m_MapParams.put("phone", m_Txt_Phone.getText()
								.toString().trim());
						// Email is only checked for being non-empty; its format is not validated.
						if (!TextUtils.isEmpty(m_EdtTxt_PostBox.getText()
								.toString().trim())) {
							//邮箱
							m_MapParams.put("email", m_EdtTxt_PostBox.getText()
									.toString().trim());
							// The user name is sent without any check, so it may be empty.
							m_MapParams.put("userName", m_EdtTxt_Name.getText().toString().trim());
							// Gender goes as "1", "2" or "0", matching the codes setGender reads.
							m_MapParams.put("gender", getRadioBtn() + "");
							// Holds the last name returned by a successful upload, or "" if none;
							// saving before the upload reply arrives sends the older value.
							m_MapParams.put("avatar", m_StrFileName);

							HttpMain.postUserInfo(
									m_MapParams,
									new ResponseListener<JSONObject, String>() {
										@Override
										public void onResponse(
												Result<String> response) {
											if (response != null) {
												if (response.getRet()==HttpMain.RECODE_SUC) {
													Tools.showToast("保存成功", true);
													// The screen closes only after a successful save;
													// failures keep the form open with the server
													// message.
													finish();
												} else {
													Tools.showToast(
															response.getMsg(),
															true);
												}
											} else {
												Tools.showToast("获取失败，请您重试",
														true);
											}
										}

										@Override
										public void onErrorResponse(
												VolleyError error) {
											Tools.showToast("获取失败，请您重试", true);
										}
									});
						} else {
							Tools.showToast("电子邮箱不得为空", false);
						}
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

	/**
	 * 设置性别
	 * 
	 * @param tag
	 */
	private void setGender(int tag) {
		// 1 checks male, 2 female, and any other code, including 0, checks the unknown button.
		if (tag == 1) {
			m_RaoBtn_Boy.setChecked(true);
		} else if (tag == 2) {
			m_RaoBtn_Girl.setChecked(true);
		} else {
			m_RaoBtn_Unknow.setChecked(true);
		}
	}

	/**
	 * 返回radiobutton的标签
	 * 
	 * @return
	 */
	private int getRadioBtn() {
		// Returns 1 for male, 2 for female and 0 otherwise, whether the unknown button or no
		// button is checked.
		int tag = 0;
		if (m_RaoBtn_Boy.isChecked()) {
			tag = 1;
		} else if (m_RaoBtn_Girl.isChecked()) {
			tag = 2;
		} else {
			tag = 0;
		}
		return tag;
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Request code 1 with RESULT_OK goes to setUserHeader; a cancel returns at once, and any
		// other result code falls through to the code-2 check, which does not match.
		if (1 == requestCode) {
			if (RESULT_OK == resultCode) {
				setUserHeader(data);
			} else if (resultCode == RESULT_CANCELED) {
				return;
			}
		}

		if (2 == requestCode) {
			// Request code 2 needs an Intent carrying a content Uri; the picture is scaled through
			// the content resolver to the avatar view's current width and height.
			if (requestCode == 2 && resultCode == RESULT_OK && data != null) {
				Uri uri = data.getData();
				ContentResolver contentResolver = getContentResolver();
				m_BmpIcon = BitMapTools.ImageScale(contentResolver, uri, true,m_ImgView_Icon.getWidth(),m_ImgView_Icon.getHeight());
				// A null from ImageScale leaves the current avatar and skips the upload.
				if (m_BmpIcon != null) {
					m_ImgView_Icon.setImageBitmap(m_BmpIcon);
					postImage();
				}
			}
		}
	}

	/**
	 * A result Intent with a "data" extra uses that bitmap as is, one without it does nothing, and
	 * a null Intent makes ImageScale run with no resolver or Uri and the false flag.
	 */
	private void setUserHeader(Intent data) {
		if (data != null) {
			// On this path the bitmap from the "data" extra is shown and uploaded.
			if (data.hasExtra("data")) {

				m_BmpIcon = data.getParcelableExtra("data");
				m_ImgView_Icon.setImageBitmap(m_BmpIcon);
				postImage();
			}
		} else {
			m_BmpIcon = BitMapTools.ImageScale(null, null, false,m_ImgView_Icon.getWidth(),m_ImgView_Icon.getHeight());
			if (m_BmpIcon != null) {
				m_ImgView_Icon.setImageBitmap(m_BmpIcon);
				postImage();
			}
		}
	}

	@Override
	protected void onDestroy() {
		// The avatar bitmap is recycled before the superclass teardown.
		gcBitmap();
		super.onDestroy();
	}

	/**
	 * The field is set to null after recycling, so a repeated call does nothing.
	 */
	private void gcBitmap() {
		if (m_BmpIcon != null) {
			m_BmpIcon.recycle();
			m_BmpIcon = null;
		}
	}
}
