/*
 * Lets the user write a text post with up to three photos and submit it together with location and
 * a role value. Photos arrive in onActivityResult from request 1 (camera) or 2 (gallery). Each is
 * scaled to 480x480, added to mImgData and uploaded at once by postImage, which appends each
 * returned fileId plus a comma to mBufFileId. getWeb later sends the content, location, role and
 * the joined ids, and closes the screen on success. GridAdapter shows one cell per photo plus a
 * trailing add cell that opens the picture dialog.
 */
package com.pelratix.huairen.ui.activity;

import android.annotation.SuppressLint;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TextView;

import com.android.volley.VolleyError;
import com.pelratix.huairen.R;
import com.pelratix.huairen.api.Api;
import com.pelratix.huairen.api.Result;
import com.pelratix.huairen.api.form.FormImage;
import com.pelratix.huairen.api.network.ResponseListener;
import com.pelratix.huairen.ui.manager.MyDebugManager;
import com.pelratix.huairen.ui.manager.MyDialogManager;
import com.pelratix.huairen.utils.BitMapTools;
import com.pelratix.huairen.utils.LocationTools;
import com.pelratix.huairen.utils.Tools;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

/**
* @Description: 写贴子界面
*/

public class WriteCardActivity extends BaseActivity implements
		View.OnClickListener {

	private GridView noScrollgridview;
	private GridAdapter adapter;
	/**
	 * Maximum number of photos. It is static and public, so every instance shares it. When
	 * mImgData reaches this size, the add cell is hidden and taps on it are ignored.
	 */
	public static int mCountImg = 3;
	public List<Bitmap> mImgData = new ArrayList<Bitmap>();
	private ImageView title_back_iv;
	private TextView title_tv_name;
	private TextView mBtn_Send;
	private TextView tv_login_tiezi;
	private RadioButton nan;
	private EditText mEdt_Content;
	private Map<String, String> mKeyValues = new HashMap<String, String>();
	/**
	 * Uploaded file ids, each followed by a comma, for example "12,34,". getWeb strips the last
	 * comma before sending.
	 */
	public StringBuffer mBufFileId = new StringBuffer();
	LocationTools tools = LocationTools.getInstance();
	/**
	 * Holds the most recently scaled photo. postImage uploads whatever this field holds, so it
	 * must be assigned before postImage is called.
	 */
	private Bitmap bitmap = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.zhaodizhu_tiezi);
		initView();
		registerListener();
	}

	@Override
	protected void initView() {
		nan = (RadioButton) findViewById(R.id.nan);
		title_tv_name = (TextView) findViewById(R.id.title_tv_name);
		title_tv_name.setText("写帖子");
		title_back_iv = (ImageView) findViewById(R.id.title_back_iv);
		tv_login_tiezi = (TextView) findViewById(R.id.tv_login_tiezi);
		mEdt_Content = (EditText) findViewById(R.id.zhaodizhu_tiezi_content);
		noScrollgridview = (GridView) findViewById(R.id.noScrollgridview);
		noScrollgridview.setSelector(new ColorDrawable(
				Color.TRANSPARENT));

		adapter = new GridAdapter(this);

		noScrollgridview.setAdapter(adapter);
		noScrollgridview
				.setOnItemClickListener(new AdapterView.OnItemClickListener() {

					@Override
					public void onItemClick(AdapterView<?> parent, View view,
							int position, long id) {
						// The add cell always sits at index mImgData.size(). With 2 photos,
						// tapping position 2 opens the dialog. With 3 photos, position 3 is not
						// below mCountImg, so nothing happens.
						if (position == mImgData.size() && position < mCountImg) {
							MyDialogManager.getManagerInstance()
									.showSendPictureDialog(WriteCardActivity.this);
						}
					}
				});
		mBtn_Send = (TextView)findViewById(R.id.zhaodizhu_tiezi_btn_send);
	}

	@Override
	protected void registerListener() {

		title_back_iv.setOnClickListener(this);
		tv_login_tiezi.setOnClickListener(this);
		mBtn_Send.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		switch (id) {
		case R.id.title_back_iv:
			WriteCardActivity.this.finish();
			break;
		case R.id.zhaodizhu_tiezi_btn_send:
			// 图文请求加上加地址
			getWeb();
			break;
		case R.id.tv_login_tiezi:
			Tools.intentClass(WriteCardActivity.this, NoLoginActivity.class, null);
			break;
		default:
			break;
		}
	}

	@Override
	protected void initData() {
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Redraws the grid so photos added while the screen was away are shown.
		if (adapter != null)
			adapter.notifyDataSetChanged();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		// The camera result calls ImageScale with no resolver or Uri and the flag false. The
		// gallery result below passes the picked Uri with true. Both paths request 480x480.
		if (1 == requestCode) {
			// 拍照返回
			if (RESULT_OK == resultCode) {
				// 对图片进行缩放处理
				bitmap = BitMapTools.ImageScale(null, null, false, 480, 480);
				if (bitmap != null) {
					// The order matters: add the photo, upload it through the bitmap field, then
					// redraw the grid.
					mImgData.add(bitmap);
					postImage();
					adapter.notifyDataSetChanged();
				}
			} else if (resultCode == RESULT_CANCELED)
				return;
		}
		if (requestCode == 2) {
			if (resultCode == RESULT_OK && null != data) {
				Uri uri = data.getData();
				ContentResolver cr = getContentResolver();
				bitmap = BitMapTools.ImageScale(cr, uri, true, 480, 480);
				if (bitmap != null) {
					mImgData.add(bitmap);
					postImage();
					adapter.notifyDataSetChanged();
				}
			}
		}
	}

	@SuppressLint("HandlerLeak")
	public class GridAdapter extends BaseAdapter {
		private LayoutInflater inflater;

		public GridAdapter(Context context) {
			inflater = LayoutInflater.from(context);
		}

		public int getCount() {
			// The extra cell is the add button. With 3 photos this returns 4, but getView hides
			// the fourth cell.
			return mImgData.size() + 1;
		}

		public Object getItem(int position) {
			return null;
		}

		public long getItemId(int position) {

			return 0;
		}

		public View getView(final int position, View convertView,
				ViewGroup parent) {
			ViewHolder holder = null;
			if (convertView == null) {
				convertView = inflater.inflate(
						R.layout.item_published_grida, parent,
						false);
				holder = new ViewHolder();
				holder.image = (ImageView) convertView
						.findViewById(R.id.item_grida_image);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}

			// The cell at mImgData.size() shows the add icon. When that index equals mCountImg the
			// list is full, so the cell is set GONE.
			if (position == mImgData.size()) {
				holder.image.setImageBitmap(BitmapFactory.decodeResource(
						getResources(), R.drawable.icon_addpic_unfocused));
				if (position == mCountImg) {
					holder.image.setVisibility(View.GONE);
				}
			} else {
				holder.image.setImageBitmap(mImgData.get(position));
			}

			return convertView;
		}

		public class ViewHolder {
			public ImageView image;
		}

		/**
		 * Redraws the grid when a message with what == 1 is handled.
		 */
		Handler handler = new Handler() {
			@Override
			public void handleMessage(Message msg) {
				switch (msg.what) {
				case 1:
					adapter.notifyDataSetChanged();
					break;
				default:
					break;
				}
				super.handleMessage(msg);
			}
		};
	}

	/**
	 * 提交
	 */
	private void getWeb() {
		// Clears the map on every submit so values from an earlier attempt are not sent again.
		mKeyValues.clear();
		// Empty content only shows a toast and sends no request.
		if (Tools.isEmpty(mEdt_Content.getText().toString())) {
			Tools.showToast("发布内容不能为空，谢谢！", true);

		} else if (!TextUtils.isEmpty(Api.getToken())) {
			mKeyValues.put("token", Api.getToken());
			mKeyValues.put("content", mEdt_Content.getText().toString());
			mKeyValues.put("address", tools.getAddress());
			mKeyValues.put("longitude", tools.getLongitude());
			mKeyValues.put("latitude", tools.getLatitude());
			mKeyValues.put("role", getRaidBtn());
			mKeyValues.put("columnsCode", "1001");
			// Drops the trailing comma. "12,34," becomes "12,34", and an empty buffer sends "".
			mKeyValues.put("tagerIdStr",
					(mBufFileId.toString().length() > 0) ? mBufFileId
							.toString().substring(0, mBufFileId.toString().length() - 1) : "");
			Api.postSocialInfo(mKeyValues,
					new ResponseListener<JSONObject, String>() {
						@Override
						public void onErrorResponse(VolleyError error) {
							// Network errors are shown only when debug testing is on. Otherwise
							// they are silent.
							if (MyDebugManager.IS_DEBUG_TEST) {
								if (error != null) {
									Tools.showToast(error.getMessage(), true);
								}
							}
						}

						@Override
						public void onResponse(Result<String> t) {
							if (null != t) {
								// A success code closes the screen. Any other code shows the
								// server message, and a null result is ignored.
								if (t.getRet() == Api.RECODE_SUC) {
									finish();
								} else {
									Tools.showToast(t.getMsg(), true);
								}
							}
						}

					});
		} else {
			Tools.intentClass(WriteCardActivity.this,
					NoLoginActivity.class, null);
		}
	}

	/**
	 * 上传图片
	 */
	private void postImage() {
		if (bitmap != null) {
			// The progress dialog is hidden on both the error and the response path.
			showDialog();
			Api.postImage(new FormImage(bitmap),
					new ResponseListener<String, String>() {
						@Override
						public void onErrorResponse(VolleyError error) {

							hideDialog();
						}

						@Override
						public void onResponse(Result<String> t) {
							if (null != t) {
								if (t.getRet() == Api.RECODE_SUC) {
									Map<String, String> map = t.getData();
									// Only a non-empty fileId is recorded. A failed upload leaves
									// the photo visible in the grid but adds no id to the post.
									if (map.get("fileId") != null
											&& map.get("fileId").length() > 0) {
										mBufFileId.append(map.get("fileId"));
										mBufFileId.append(",");
										Tools.showToast(
												"上传图片成功", true);
									}

								} else {
									Tools.showToast(t.getMsg(), true);
								}
							}
							hideDialog();
						}
					});

		}
	}

	/**
	 * 获取性别
	 */
	private String getRaidBtn() {
		// Returns "0" when the nan button is checked and "1" otherwise.
		String sex = "1";
		if (nan.isChecked()) {
			sex = "0";
		}
		return sex;
	}

	@Override
	protected void onDestroy() {
		// Empties and nulls the photo list and recycles only the last scaled bitmap.
		if (mImgData != null) {
			mImgData.clear();
			mImgData = null;
		}
		if (bitmap != null) {
			bitmap.recycle();
			bitmap = null;
		}
		super.onDestroy();
	}
}
