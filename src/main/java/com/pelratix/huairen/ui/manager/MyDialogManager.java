/*
 * Shows the app's dialogs from a lazily created singleton: a progress dialog held in a static
 * field, and bottom slide-out sheets for taking or picking a picture, choosing a phone number to
 * call, and reserving a product. All the sheets share the one userHeaderDialog field, so opening a
 * sheet overwrites the reference to any earlier one, and closeUserHeaderDialog dismisses whichever
 * was assigned last. The camera option stores its target Uri in MyGlobalManager.fileUri before
 * launching. The picture sheets use request code 1 for the camera and 2 for the gallery, so the
 * calling activity must handle both codes in its result callback.
 */
package com.pelratix.huairen.ui.manager;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.app.FragmentActivity;
import android.util.Log;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.pelratix.huairen.R;
import com.pelratix.huairen.api.Api;
import com.pelratix.huairen.moden.ComProduct;
import com.pelratix.huairen.moden.ComShopGoodsDetalis;
import com.pelratix.huairen.ui.activity.ComCommitOdersActivity;
import com.pelratix.huairen.ui.activity.NoLoginActivity;
import com.pelratix.huairen.ui.adapter.PhoneCallAdapter;
import com.pelratix.huairen.ui.dialog.CustomBottomSlideOutDialog;
import com.pelratix.huairen.utils.Tools;
import com.pelratix.huairen.widget.GuoProgressDialog;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class MyDialogManager {
	
	/**
	 * Static, so one progress dialog is reused while it is non-null, even when showDialog is later
	 * given a different context; hideDialog clears it so the next show builds one for the current
	 * context.
	 */
	private static GuoProgressDialog diaLog = null;
	public static MyDialogManager instance = null;
	private Context mContext;

	private AnimationDrawable mAnimation;
	private ImageView iv;
	
	public static MyDialogManager getManagerInstance(){
		if(instance == null){
			instance = new MyDialogManager();
		}
		return instance;
	}
	
	public void showDialog(Context context) {
		mContext = context;
		
		if (diaLog == null) {
			diaLog = new GuoProgressDialog(context);
		}
		
		// A dialog whose image view and animation are both null is thrown away and rebuilt with
		// the current context.
		if (diaLog.mImageView == null && diaLog.mAnimation == null) {
			hideDialog();
			diaLog = new GuoProgressDialog(context);
		}
		
		if (diaLog instanceof GuoProgressDialog) {
			diaLog.setMyParent(diaLog);
			diaLog.show();
		}

		
	}
	
	/**
	 * Cancels, then dismisses and drops the reference; does nothing when no progress dialog
	 * exists.
	 */
	public void hideDialog() {
		if (diaLog != null) {
			diaLog.cancel();
			diaLog.dismiss();
			diaLog = null;
		}
	}
	
	private CustomBottomSlideOutDialog userHeaderDialog = null;
	
	public void showUserHeaderDialog(final FragmentActivity fragmentActivity) {
		View view = View.inflate(fragmentActivity, R.layout.dialog_user_header, null);
		TextView photo = (TextView) view.findViewById(R.id.photo_upload);
		ImageView back = (ImageView) view.findViewById(R.id.title_back_iv);
		TextView local = (TextView) view.findViewById(R.id.local_upload);
		TextView tv = (TextView) view.findViewById(R.id.title_tv_name);
		tv.setText("修改头像");
		photo.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
				//  照片保存路径
				MyGlobalManager.fileUri = getOutputMediaFileUri(MEDIA_TYPE_IMAGE);
				// The Uri is null when the storage directory could not be created, and the camera
				// intent then carries a null output extra.
				intent.putExtra(MediaStore.EXTRA_OUTPUT, MyGlobalManager.fileUri);
				// Request code 1 marks the camera path; the picture goes to the Uri kept in
				// MyGlobalManager.fileUri, where a result handler can find it.
				fragmentActivity.startActivityForResult(intent, 1);
				closeUserHeaderDialog();
			}
		});
		
		local.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				Intent i = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
				// Request code 2 marks a gallery pick, whose result carries the chosen image
				// itself.
				fragmentActivity.startActivityForResult(i, 2);
				closeUserHeaderDialog();
			}
		});
		
		back.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				closeUserHeaderDialog();
			}
		});
		
		// Stored in the shared field so that the listeners above can dismiss the sheet through
		// closeUserHeaderDialog.
		userHeaderDialog = new CustomBottomSlideOutDialog(fragmentActivity, view, true, true, false);
		userHeaderDialog.show();
	}
	
	private static final int MEDIA_TYPE_IMAGE = 1;
	private static final int MEDIA_TYPE_VIDEO = 2;
	/** Create a file Uri for saving an image or video */
	private static Uri getOutputMediaFileUri(int type) {
	      // Returns null instead of a Uri when getOutputMediaFile could not produce a file.
	      File file = getOutputMediaFile(type);
	      return file == null ? null : Uri.fromFile(file);
	}
	/** Create a File for saving an image or video */
	private static File getOutputMediaFile(int type){
		File mediaStorageDir = null;
	    try {
			// The folder sits under the public Pictures directory of external storage.
			mediaStorageDir = new File(Environment.getExternalStoragePublicDirectory(
			    Environment.DIRECTORY_PICTURES), "KONGTONG_MyCamera");
			Log.d("TAG", "Successfully created mediaStorageDir: " + mediaStorageDir);
		} catch (Exception e) {
			e.printStackTrace();
		}
	    
	
	    // Create the storage directory if it does not exist
	    if (! mediaStorageDir.exists()){
	        // If the folder cannot be created, null goes back up and becomes a null Uri.
	        if (! mediaStorageDir.mkdirs()){
	            return null;
	        }
	    }
	
	    // Create a media file name
	    String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date());
	    File mediaFile = null;
	    // The yyyyMMdd_HHmmss stamp gives names like IMG_<date>_<time>.jpg, so two captures within
	    // the same second get the same name.
	    if (type == MEDIA_TYPE_IMAGE){
	        mediaFile = new File(mediaStorageDir.getPath() + File.separator +
	        "IMG_"+ timeStamp + ".jpg");
	    } else if(type == MEDIA_TYPE_VIDEO) {
	        mediaFile = new File(mediaStorageDir.getPath() + File.separator +
	        "VID_"+ timeStamp + ".mp4");
	    } else {
	        // Any type other than 1 or 2 yields null.
	        return null;
	    }
	    return mediaFile;
	}
	
	
	/**
	 * Same layout and the same request codes 1 and 2 as the avatar sheet, but titled for
	 * uploading; no listener is set on the back icon here.
	 */
	public void showSendPictureDialog(final FragmentActivity fragmentActivity) {
		View view = View.inflate(fragmentActivity, R.layout.dialog_user_header, null);
		TextView photo = (TextView) view.findViewById(R.id.photo_upload);
		TextView local = (TextView) view.findViewById(R.id.local_upload);
		TextView tv = (TextView) view.findViewById(R.id.title_tv_name);
		tv.setText("上传图片");
		photo.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				
				Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
				//  照片保存路径
				MyGlobalManager.fileUri = getOutputMediaFileUri(MEDIA_TYPE_IMAGE);
				intent.putExtra(MediaStore.EXTRA_OUTPUT, MyGlobalManager.fileUri);
				fragmentActivity.startActivityForResult(intent, 1);
				closeUserHeaderDialog();
			}
		});
		
		local.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				Intent i = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
				fragmentActivity.startActivityForResult(i, 2);
				closeUserHeaderDialog();
			}
		});
		
		userHeaderDialog = new CustomBottomSlideOutDialog(fragmentActivity, view, true, true, false);
		userHeaderDialog.show();
	}

	public void showPhoneDialog(final FragmentActivity fragmentActivity,final List<String> data) {
		// Only a null list returns early; an empty list still opens an empty sheet.
		if(data==null||data.size()<0){
			return;
		}
		View view = View.inflate(fragmentActivity, R.layout.dialog_phone_call, null);
		TextView photo = (TextView) view.findViewById(R.id.dialog_phone_title_tv_name);
		ListView mListView = (ListView) view.findViewById(R.id.dialog_phone_listview);
		PhoneCallAdapter adapter=new PhoneCallAdapter(fragmentActivity);
		mListView.setAdapter(adapter);
		// The adapter shows the same list, so a clicked position indexes straight into data.
		adapter.setItemsAndUpdate(data);
		mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				Tools.callPhone(fragmentActivity,data.get(position));
				closeUserHeaderDialog();
			}
		});
		userHeaderDialog = new CustomBottomSlideOutDialog(fragmentActivity, view, true, true, false);
		userHeaderDialog.show();
	}

	/**
	 * 商品预定框: 名称, 价格, 预定须知, 退款说明, 使用规则; 预定时未登录先去登录
	 */
	public void showComReserveDialog(final FragmentActivity fragmentActivity, ComShopGoodsDetalis info,
			boolean isFullParent, final ComProduct product) {
		// Name, price and the three notice blocks come from info, while the order bundle below
		// takes its id, name and price from product.
		View view = View.inflate(fragmentActivity, R.layout.pop_item_style_one, null);
		((TextView) view.findViewById(R.id.pop_item_name)).setText(info.getName());
		((TextView) view.findViewById(R.id.pop_item_tv_price)).setText("￥" + info.getPrice());
		((TextView) view.findViewById(R.id.pop_item_tv_reserve)).setText(joinLines(info.getBookinfo()));
		((TextView) view.findViewById(R.id.pop_item_tv_refund)).setText(joinLines(info.getRefundinfo()));
		((TextView) view.findViewById(R.id.pop_item_tv_use)).setText(joinLines(info.getUseinfo()));
		view.findViewById(R.id.pop_item_close).setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				closeUserHeaderDialog();
			}
		});
		view.findViewById(R.id.pop_item_buy).setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				// The sheet is closed before navigating, whichever way the login check goes.
				closeUserHeaderDialog();
				// Without a token the user is sent to the login screen; with one, the product's
				// id, name and price go to the order activity in a bundle.
				if (Tools.isEmpty(Api.getToken())) {
					Tools.intentClass(fragmentActivity, NoLoginActivity.class, null);
				} else {
					Bundle bundle = new Bundle();
					bundle.putString("product_id", product.getId());
					bundle.putString("product_name", product.getName());
					bundle.putString("price", product.getPrice());
					Tools.intentClass(fragmentActivity, ComCommitOdersActivity.class, bundle);
				}
			}
		});
		// isFullParent is passed through as the sheet's fifth constructor argument; the other
		// sheets pass false.
		userHeaderDialog = new CustomBottomSlideOutDialog(fragmentActivity, view, true, true, isFullParent);
		userHeaderDialog.show();
	}

	/** 每条非空的一行, 以 "● " 开头 */
	private String joinLines(List<String> items) {
		// Puts "● " before the first kept item and "\n● " before each later one, skipping items
		// that Tools.isEmpty rejects; for example, ["a", "b"] gives "● a\n● b", and a null or
		// empty list gives "".
		StringBuilder sb = new StringBuilder();
		if (items != null) {
			for (String item : items) {
				if (!Tools.isEmpty(item)) {
					sb.append(sb.length() > 0 ? "\n● " : "● ").append(item);
				}
			}
		}
		return sb.toString();
	}

	/**
	 * Dismisses only the sheet assigned last and clears the field; does nothing when none is open.
	 */
	public void closeUserHeaderDialog() {
		if (userHeaderDialog != null) {
			userHeaderDialog.dismiss();
			userHeaderDialog = null;
		}
		
	}
		
	
	
}
