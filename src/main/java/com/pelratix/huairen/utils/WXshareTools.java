/*
 * Wraps an IWXAPI client that is created and registered with APP_ID when the object is built.
 * shareObject checks that the client app is installed and supports the API, then dispatches on the
 * share mode: 1 sends the title as a text message, and 2 sends a webpage link with a thumbnail.
 * Both senders choose timeline or session from the mode object. They return the transaction id
 * used for the request, or null when the title is empty.
 */
package com.pelratix.huairen.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;

import com.tencent.mm.sdk.modelmsg.GetMessageFromWX;
import com.tencent.mm.sdk.modelmsg.SendMessageToWX;
import com.tencent.mm.sdk.modelmsg.WXMediaMessage;
import com.tencent.mm.sdk.modelmsg.WXTextObject;
import com.tencent.mm.sdk.modelmsg.WXWebpageObject;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.pelratix.huairen.moden.WXShareMode;

public class WXshareTools {
	/** 申请自己的appId **/
	private static final String APP_ID = "YOUR_WX_APP_ID";

	private IWXAPI api;

	/**
	 * Registration happens here, so api is set before any share method runs.
	 */
	public WXshareTools(Context context) {

		regToWx(context);

	}

	private void regToWx(Context context) {

		api = WXAPIFactory.createWXAPI(context, APP_ID, true);
		api.registerApp(APP_ID);
	}

	public IWXAPI getWxApi() {

		return api;
	}

	/**
	 * 是否安装微信客户端
	 * 
	 * @return
	 */
	private boolean isInstallWx() {
		boolean isInstall = false;
		if (api != null && api.isWXAppInstalled()) {

			isInstall = true;
		}

		return isInstall;
	}

	/**
	 * 客户端是否支持API
	 * 
	 * @return
	 */
	private boolean isSupprtWx() {
		boolean isSupptWx = false;

		if (api != null && api.isWXAppSupportAPI()) {

			isSupptWx = true;

		}
		return isSupptWx;
	}

	// 检测微信客户端是否支持微信分享

	private boolean isWxShare() {
		boolean isWxShare = false;

		// The non-short-circuit & evaluates both checks even when the app is not installed.
		if (isInstallWx() & isSupprtWx()) {

			isWxShare = true;

		}

		return isWxShare;
	}

	/**
	 * WXShareObect(型的)对象
	 * 
	 * @param object
	 *            （参数数据类型根据定义模式mode进行分发两种选其一）
	 * @param scence
	 *            （未使用）
	 */
	public void shareObject(WXShareMode object, boolean scence) {
		// 是否安装微信并开放api
		if (object != null && isWxShare()) {

			// Modes other than 1 and 2 do nothing, the returned transaction id is discarded, and
			// the scence argument is never read. The target scene comes from isTimeline().
			switch (object.getShareMode()) {
			// 文本类型
			case 1:
				shareText(object);
				break;
			// 链接类型
			case 2:
				ShareUrl(object);
				break;

			default:
				break;
			}
		}

	}

	/**
	 * 分享文本数据
	 * 
	 * @param object
	 * @return 返回一次执行的id号
	 **/

	public String shareText(Object object) {
		// Called directly, this skips the install and API checks done by shareObject. The argument
		// must be a WXShareMode, or the cast throws ClassCastException. The title becomes the
		// message text and the content its description.
		WXShareMode data = (WXShareMode) object;
		String transaction = null;

		if (Tools.isEmpty(data.getTitle())) {

		} else {

			// 初始化一个WXTextObject对象
			WXTextObject textObj = new WXTextObject();
			textObj.text = data.getTitle();

			// 用textObj对象初始化一个WXMediaMessage对象
			WXMediaMessage msg = new WXMediaMessage();
			msg.mediaObject = textObj;
			// 发送文本类型的消息时，title字段不起作用
			msg.description = data.getContent();

			// 构造一个Req
			SendMessageToWX.Req req = new SendMessageToWX.Req();
			req.message = msg;
			// transaction字段用于唯一标识一个请求
			if (data.getTrasaction() == null) {

				// Without a supplied id, the current time in milliseconds is used, so two requests
				// in the same millisecond share an id.
				req.transaction = String.valueOf(System.currentTimeMillis());

			} else {

				req.transaction = data.getTrasaction();
			}
			req.scene = data.isTimeline() ? SendMessageToWX.Req.WXSceneTimeline
					: SendMessageToWX.Req.WXSceneSession;

			api.sendReq(req);

			transaction = req.transaction;
		}

		return transaction;
	}

	/**
	 * 共享类型的url
	 * 
	 * @param object
	 *            接收WXShareObect对象
	 */

	public String ShareUrl(Object object) {

		WXShareMode data = (WXShareMode) object;
		String transaction = null;

		// Same rules as shareText: an empty title sends nothing and returns null. The thumbnail
		// bytes come from Tools.bmpToByteArray applied to the mode's bitmap.
		if (Tools.isEmpty(data.getTitle())) {

		} else {

			// 初始化网页对象
			WXWebpageObject webPage = new WXWebpageObject();
			// 目标链接地址
			webPage.webpageUrl = data.getUrl();

			// 利用webPage对象初始化mediaMessage对象
			WXMediaMessage msg = new WXMediaMessage(webPage);

			msg.title = data.getTitle();
			msg.description = data.getContent();
			Bitmap thumb = data.getBitMap();
			msg.thumbData = Tools.bmpToByteArray(thumb, true);

			// 构造一个请求
			SendMessageToWX.Req req = new SendMessageToWX.Req();
			req.message = msg;

			if (data.getTrasaction() == null) {

				req.transaction = String.valueOf(System.currentTimeMillis());

			} else {

				req.transaction = data.getTrasaction();
			}

			req.scene = data.isTimeline() ? SendMessageToWX.Req.WXSceneTimeline
					: SendMessageToWX.Req.WXSceneSession;

			api.sendReq(req);

			transaction = req.transaction;
		}

		return transaction;

	}

	private String getTransaction(Bundle bundle) {
		// Rebuilds a GetMessageFromWX request from the bundle and reads its transaction id.
		final GetMessageFromWX.Req req = new GetMessageFromWX.Req(bundle);
		return req.transaction;
	}

}
