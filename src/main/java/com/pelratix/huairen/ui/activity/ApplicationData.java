/*
 * Application subclass that builds the process-wide state in onCreate: speech utility, a Volley
 * queue, push setup, the area database (copied from assets on first launch), the image cache, a
 * default city saved to preferences and the cached city list. The queue, image loader, database
 * and city caches are static, so other classes reach them through static methods that rely on
 * onCreate having run first. It also keeps soft references to open activities so exitActivity can
 * finish them and end the process.
 */
package com.pelratix.huairen.ui.activity;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.support.v4.app.FragmentActivity;
import android.telephony.TelephonyManager;
import android.util.DisplayMetrics;
import android.view.View;

import cn.jpush.android.api.JPushInterface;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.NetworkImageView;
import com.android.volley.toolbox.Volley;
import com.iflytek.cloud.SpeechUtility;
import com.pelratix.huairen.R;
import com.pelratix.huairen.database.AreaDB;
import com.pelratix.huairen.moden.CityModen;
import com.pelratix.huairen.moden.HotCityModen;
import com.pelratix.huairen.ui.cache.ImageCacheManager;
import com.pelratix.huairen.ui.manager.MyGlobalManager;
import com.pelratix.huairen.utils.FileUtils;
import com.pelratix.huairen.utils.SharePreferenceManager;
import com.pelratix.huairen.utils.Tools;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.lang.ref.SoftReference;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Stack;

/**
 * 基本配置
 */
public class ApplicationData extends Application {
	/**
	 * Created in onCreate; addRequest adds to it without a null check.
	 */
	public static RequestQueue queue;
	/**
	 * Filled lazily by getImageLoader on first use.
	 */
	public static ImageLoader imageLoader;
	/**
	 * 1024 * 1024 * 10 = 10,485,760 bytes.
	 */
	private static int DISK_IMAGECACHE_SIZE = 1024 * 1024 * 10;
	private static Bitmap.CompressFormat DISK_IMAGECACHE_COMPRESS_FORMAT = Bitmap.CompressFormat.PNG;
	private static int DISK_IMAGECACHE_QUALITY = 100; // PNG is lossless so
														// quality is ignored
														// but must be provided
	public static ApplicationData globalContext;
	// 软件里面的Activity
	private final HashMap<String, SoftReference<FragmentActivity>> activityMaps = new HashMap<String, SoftReference<FragmentActivity>>();
	// 已登记的轮播控件
	private final Stack<View> stackViews = new Stack<View>();
	public static AreaDB mAreaDb = null;
	public static List<CityModen> myAllCityList = null;
	public static CityModen myCity = null;
	/**
	 * The same digits as mStrDistrictID; the int goes to findCity in getCityList, the string to
	 * findCityId in getCityModen.
	 */
	private static int mStrProvid = 140624;
	public static String mStrCity = "怀仁县";
	private static String mStrDistrictID = "140624";
	private Activity mCurActivity;

	@Override
	public void onCreate() {
		super.onCreate();

		// Set before the rest of the setup so the static helpers and BaseActivity can reach the
		// instance.
		globalContext = this;
		//讯飞语音初始化
		SpeechUtility.createUtility(this, "appid=" + getString(R.string.xunfei_appid));
		queue = Volley.newRequestQueue(globalContext);
		// 设置Debug模式
		JPushInterface.setDebugMode(false);
		// 初始化极光推送
		JPushInterface.init(this);
		// 初始化城市数据
		mAreaDb = openDb();
		FileUtils.isFileExist(MyGlobalManager.KTROOT);
		createImageCache();
		// 保存城市
		CityModen cityModen = getCityModen();
		// Preferences are only touched when the database finds the default district.
		if (cityModen != null) {
			HotCityModen hotCity = transformationModen(cityModen);
			if (hotCity != null) {
				saveCityMessage(hotCity);
			}
		}
		getCityList();
	}

	/**
	 * Not synchronized; the first call stores the ImageCacheManager loader and later calls return
	 * that field.
	 */
	public static ImageLoader getImageLoader() {
		if (imageLoader == null) {
			imageLoader = ImageCacheManager.getInstance().getImageLoader();
		}
		return imageLoader;
	}

	public void setImageView(NetworkImageView networkImageView, String url) {
		networkImageView.setDefaultImageResId(R.drawable.banner2);
		networkImageView.setErrorImageResId(R.drawable.banner2);
		// Any "https" URL also starts with "http". Other URLs, and a failed setImageUrl, leave the
		// default image. A null url throws before this check.
		if (url.startsWith("http") || url.startsWith("https")) {
			try {
				networkImageView.setImageUrl(url, getImageLoader());
			} catch (Exception e) {
				return;
			} finally {
				// Runs on both the success path and the early return.
				System.gc();
			}
		}
	}

	private void createImageCache() {
		// Sets up the cache with the package code path, 10 MiB size, PNG format and memory cache
		// type.
		ImageCacheManager.getInstance().init(this, this.getPackageCodePath(), DISK_IMAGECACHE_SIZE,
				DISK_IMAGECACHE_COMPRESS_FORMAT, DISK_IMAGECACHE_QUALITY, ImageCacheManager.CacheType.MEMORY);
	}

	/**
	 * 获取版本号
	 **/
	public int getVersionCode() {
		// Stays 0 if the package lookup fails.
		int versionCode = 0;
		PackageManager manager = this.getPackageManager();
		try {
			PackageInfo info = manager.getPackageInfo(this.getPackageName(), 0);
			versionCode = info.versionCode;
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		return versionCode;
	}

	/**
	 * 获取版本名称
	 ***/
	public String getVersionName() {
		// Stays "" if the package lookup fails.
		String versionName = "";
		PackageManager manager = this.getPackageManager();
		try {
			PackageInfo info = manager.getPackageInfo(this.getPackageName(), 0);
			versionName = info.versionName;
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		return versionName;
	}

	/***
	 * 获取IMEI号码
	 * 
	 * @return
	 */
	public String getPhonimei() {
		TelephonyManager tm = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
		// TelephonyManager returns null when no device ID is available, and the caller gets that
		// null.
		String imei = tm.getDeviceId();
		return imei;
	}

	/***
	 * 将请求加入到请求队列中
	 * 
	 * @param request
	 */
	public static void addRequest(Request request) {
		// When offline, the request is never queued; deliverError(null) runs its error path so
		// callers still finish. If globalContext is null, the check is skipped and the request
		// goes straight to the queue.
		if (globalContext != null && !Tools.isConnnected(globalContext)) {
			Tools.showToast(globalContext.getString(R.string.net_no_wifi), false);
			request.deliverError(null);
			return;
		}
		queue.add(request);
	}

	/***
	 * 获取屏幕大小
	 * 
	 * @return
	 */
	public DisplayMetrics getScreenSize() {
		Resources resources = getResources();
		DisplayMetrics dm = resources.getDisplayMetrics();
		return dm;
	}

	/**
	 * 添加 fragmentActivity
	 */
	public void addActivityMaps(FragmentActivity activity) {
		// Entries whose activity was collected or is finishing are dropped first, so the map holds
		// only live activities.
		Iterator<SoftReference<FragmentActivity>> stale = activityMaps.values().iterator();
		while (stale.hasNext()) {
			FragmentActivity old = stale.next().get();
			if (old == null || old.isFinishing()) {
				stale.remove();
			}
		}
		// Keyed by the activity's toString, so adding the same instance again replaces its entry.
		activityMaps.put(activity.toString(), new SoftReference<FragmentActivity>(activity));
	}

	/**
	 * 登记界面上的轮播控件
	 */
	public void addStackView(View view) {
		stackViews.push(view);
	}

	// 退出activity
	public void exitActivity() {
		// Finishes each activity still referenced, then clears the map and ends the process.
		Iterator<Map.Entry<String, SoftReference<FragmentActivity>>> iterator = activityMaps.entrySet().iterator();
		while (iterator.hasNext()) {
			SoftReference<FragmentActivity> activityReference = iterator.next().getValue();
			FragmentActivity activity = activityReference.get();
			if (activity != null) {
				activity.finish();
			}
		}
		activityMaps.clear();
		System.exit(0);
		System.gc();
	}

	@Override
	public void onTerminate() {
		super.onTerminate();

		// Android calls onTerminate only in emulated process environments, so on devices the
		// database is not closed here.
		if (mAreaDb != null && mAreaDb.isOpen()) {
			mAreaDb.close();
		}
	}

	/**
	 * Synchronized so concurrent callers reopen a closed database only once.
	 */
	public synchronized AreaDB getCityDB() {
		if (mAreaDb == null || !mAreaDb.isOpen()) {
			mAreaDb = openDb();
		}
		return mAreaDb;
	}

	private AreaDB openDb() {
		File dpPath = getDatabasePath(AreaDB.AREA_DB_NAME);
		// The databases directory may not exist yet, and FileOutputStream needs it.
		dpPath.getParentFile().mkdirs();
		// The asset is copied only once; later launches reuse the existing file, so a newer asset
		// replaces it only after the file is deleted.
		if (!dpPath.exists()) {
			try {
				InputStream is = getAssets().open("area.db");
				FileOutputStream fos = new FileOutputStream(dpPath);
				byte[] buffer = new byte[1024];
				int len = 0;
				while ((len = is.read(buffer)) != -1) {
					fos.write(buffer, 0, len);
					fos.flush();
				}
				fos.close();
				is.close();
			} catch (IOException e) {
				e.printStackTrace();
				// Without the database the app cannot start, so a failed copy ends the process.
				System.exit(0);
			}
		}
		return new AreaDB(this, dpPath.getPath());
	}

	/**
	 * Cached after the first non-null result; if findCity returns null, the next call queries
	 * again.
	 */
	public static List<CityModen> getCityList() {
		if (myAllCityList == null) {
			myAllCityList = mAreaDb.findCity(mStrProvid, mStrCity);
		}
		return myAllCityList;
	}

	/**
	 * Same caching rule as getCityList, using the district id string.
	 */
	public static CityModen getCityModen() {
		if (myCity == null) {
			myCity = mAreaDb.findCityId(mStrDistrictID);
		}
		return myCity;
	}

	private HotCityModen transformationModen(CityModen city) {
		HotCityModen hotCity = new HotCityModen();
		String[] cityOrder = Tools.getStringAllId(city.getPosition());
		hotCity.setId(city.getId());
		hotCity.setName(city.getAreaname());
		hotCity.setLat(city.getLat());
		hotCity.setLon(city.getLng());
		// With district 140624, two ids P and C from position give province P, city C, county
		// 140624. One id P gives province P, city 140624. Any other count gives province 140624.
		if (cityOrder.length == 2) {
			hotCity.setProvince(cityOrder[0]);
			hotCity.setCity(cityOrder[1]);
			hotCity.setCounty(city.getId());
		} else if (cityOrder.length == 1) {
			hotCity.setProvince(cityOrder[0]);
			hotCity.setCity(city.getId());
		} else {
			hotCity.setProvince(city.getId());
		}
		return hotCity;
	}

	// 保存城市
	private void saveCityMessage(HotCityModen city) {
		SharePreferenceManager mShareInstacen = SharePreferenceManager.getInstance();
		mShareInstacen.createFile(this, "file_city_info");
		// Writes only when no city name is stored, so a city saved earlier is not overwritten on
		// each launch.
		if (Tools.isEmpty(mShareInstacen.getValue("file_city_name"))) {
			mShareInstacen.setValue("file_city_name", city.getName());
			mShareInstacen.setValue("file_city_province", city.getProvince());
			mShareInstacen.setValue("file_city_city", city.getCity());
			mShareInstacen.setValue("file_city_county", city.getCounty());
			mShareInstacen.setValue("file_city_lon", city.getLon());
			mShareInstacen.setValue("file_city_lat", city.getLat());
		}
	}

	public void clearToken() {
		SharePreferenceManager mShareInstacen = SharePreferenceManager.getInstance();
		mShareInstacen.createFile(globalContext, "file_user_info");
		// Blanks the token rather than removing the key.
		mShareInstacen.setValue("user_info_token", "");
	}
	
	public void setCurrentActivity(Activity activty){
		// Keeps a strong reference until it is replaced; nothing here clears it.
		this.mCurActivity = activty;
	}
	
	public Activity getCurrentActivity(){
		return this.mCurActivity;
	}
}
