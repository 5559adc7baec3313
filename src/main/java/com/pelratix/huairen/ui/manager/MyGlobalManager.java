/*
 * Static constants shared across the app: storage paths computed from Environment when the class
 * loads, keys for the stored city and user data and for Intent and Bundle extras, server page
 * addresses, and a list page size. fileUri is a mutable field that passes the camera output Uri
 * from the dialog manager to whatever handles the capture result. GET_CODE_URL is the other field
 * that is not final.
 */
package com.pelratix.huairen.ui.manager;

import android.net.Uri;
import android.os.Environment;

import com.pelratix.huairen.utils.Tools;

import java.io.File;

public class MyGlobalManager {
	public static final String sdcardRootPath = Environment.getExternalStorageDirectory().getPath();
	/**
	 * Built when the class loads and depends on Tools.getPackageName(); with the usual /data data
	 * directory, it resolves to /data/data/<package>/files/.
	 */
	public static final String dataRootPath = Environment.getDataDirectory() + "/data/" + Tools.getPackageName() + "/files/";
	/**
	 * App folder at the external storage root; CACHE is nested inside it.
	 */
	public static final String KTROOT = sdcardRootPath + "/kongtong/";
	public static final String CACHE = KTROOT + "cache/";
	/**
	 * Overwritten before each camera launch; it stays null when no output file could be made.
	 */
	public static Uri fileUri = null;

	public static final String COM_TITLE_NAME = "com_title_name";
	
	//首页城市文件存储
	public static final String FILE_CITY_INFO = "file_city_info";
	/**
	 * Keys for the stored home-city entries named under FILE_CITY_INFO.
	 */
	public static final String FILE_CITY_NAME = "file_city_name";
	public static final String FILE_CITY_LAT = "file_city_lat";
	public static final String FILE_CITY_LON = "file_city_lon";
	public static final String FILE_CITY_PROVINCE = "file_city_province";
	public static final String FILE_CITY_CITY = "file_city_city";
	public static final String FILE_CITY_COUNTY = "file_city_county";
	
	public static final String FILE_USER_INFO = "file_user_info";
	/**
	 * Keys for the user profile entries named under FILE_USER_INFO.
	 */
	public static final String USER_INFO_POST = "user_info_post";
	public static final String USER_INFO_ATLAS = "user_info_atlas";
	public static final String USER_INFO_PHONE = "user_info_phone";
	public static final String USER_INFO_ICON = "user_info_icon";
	public static final String USER_INFO_TOKEN = "user_info_token";
	public static final String USER_INFO_SEX ="user_info_sex";
	
	/**
	 * Address of the agreement page.
	 */
	public static final String REGISTER_URL = "http://api.mp.appserver.example/html/agreement/index.html";
	//登陆保存
	public static final String IS_RECEIVE_MESSAGE_KEY = "is_receive_message_key";
	public static final String SOFTWARE_RECEIVE_MESSAGE_NAME = "software_receive_message_name";
	public static final String CHECK_PHONE_NAME = "check_phone_key";
	public static final String CHECK_CAPTCH_NAME = "check_CAPTCH_key";
	
	public static final String FILE_USER_NAME = "file_user";
	public static final String TOKEN_KEY = "token_key";
	public static final String FILE_TOKEN_NAME = "token_name";
	
	public static final String CHECK_TOKEN_NAME = "check_token_key";
	public static final String FILE_CHECK_TOKEN_NAME = "check_token_name";

	public static final String USER_NAME = "key_user_name";
	public static final String USER_PUSH_KEY = "key_push" ;
	public static final String USER_LOGIN_KEY = "key_login" ;
	
	/**
	 * Same key string that the reservation dialog writes into its order bundle.
	 */
	public static final String ACTIVITY_PUBLIC_PRODUCT_ID = "product_id";
	public static final String ACTIVITY_PUBLIC_REVIEWSCORE = "review_score";//点评的评分
	public static final String ACTIVITY_SECNE_SPOT_BUNDLE_NAME = "spot_bundle_name";//本地景点标题名称
	public static final String ACTIVITY_SECNE_SPOT_BUNDLE_LONG = "spot_bundle_long";//本地景点经度
	public static final String ACTIVITY_SECNE_SPOT_BUNDLE_LANT = "spot_bundle_lant";//本地景点纬度
	public static final String ACTIVITY_SECNE_SPOT_BUNDLE_URL = "spot_bundle_img_url";//本地景点图片URL
	public static final String ACTIVITY_SECNE_SPOT_BUNDLE_ID = "spot_bundle_id";//本地景点id
	public static final String ACTIVITY_SECNE_SPOT_BUNDLE_CONTENT = "spot_bundle_content";
	public static final String ACTIVITY_SECNE_SPOT_BUNDLE_DATA = "spot_bundle_data";
	// 首页点击景点传到景点详情页面的标识
	public static final String	NATIVE_SPOT_TYPE = "native_spot_type";
	// 全境旅游顶级景点跳到景点详情页面的经纬度
	public static final String	NATIVE_SPOT_START_LONG = "native_spot_start_long";
	public static final String	NATIVE_SPOT_START_LANT = "native_spot_start_lant";
	public static final String	NATIVE_SPOT_END_LONG = "native_spot_end_long";
	public static final String	NATIVE_SPOT_END_LANT = "native_spot_end_lant";
		
	/**
	 * Request code 11, distinct from codes 1 and 2 used by the picture dialogs.
	 */
	public static final int RequestCityCode = 11;
	/**
	 * Not final, so code can replace this address at runtime.
	 */
	public static String GET_CODE_URL = "http://mp.appserver.example/file/qrcode/1466127786000.png";
//   数据库地址
    public static final String dpPath = "/data" + Environment.getDataDirectory().getAbsolutePath() + File.separator + "com.pelratix.huairen" + File.separator + "area.db";
	// 列表每次请求的数据条数
	public static final int count = 10;
	// 登录页返回首页的标识; 活动详情的网页与图片地址
	public static final String BACK_HOME = "back_home";
	/**
	 * Extra keys for an activity detail's web page and picture addresses.
	 */
	public static final String JUST_KEY_HTML = "just_key_html";
	public static final String JUST_KEY_PICTURE = "just_key_picture";


}
