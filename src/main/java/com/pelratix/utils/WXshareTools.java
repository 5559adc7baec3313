/*
 * Shares text or web links to WeChat through its open SDK. The constructor creates the API object
 * and registers the app ID before any share. shareObject proceeds only when the WeChat app is both
 * installed and supports the API, then picks text or webpage by the bean's mode. Each share method
 * builds a WXMediaMessage, wraps it in a SendMessageToWX.Req and sends it. It returns the
 * request's transaction string, or null when the title is empty.
 */
package com.pelratix.utils;

import android.content.Context;
import android.os.Bundle;

import com.tencent.mm.sdk.modelmsg.GetMessageFromWX;
import com.tencent.mm.sdk.modelmsg.SendMessageToWX;
import com.tencent.mm.sdk.modelmsg.WXMediaMessage;
import com.tencent.mm.sdk.modelmsg.WXTextObject;
import com.tencent.mm.sdk.modelmsg.WXWebpageObject;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.pelratix.huairen.bean.WXShareBean;

/**
 * 微信分享类
 * 步骤： 1,将文本，链接 用具体的WXMediaMessage.MediaObject 子类包装
 *       2,将要分享的信息封装到WXMediaMessage实体内
 *       3,封装分享的信息到SendMessageToWX.Req
 *       4,指定分享到哪个模块， SendMessageToWX.Req.WXSceneSession:聊天界面，
 *                           SendMessageToWX.Req.WXSceneTimeline：朋友圈
 *       5,api.sendReq(req);
 */
public class WXshareTools {
	private IWXAPI api;
	
	private final static String APP_ID = "YOUR_WX_APP_ID";
	
	public WXshareTools(Context context){
		regToWx(context);
	}
	
	/**
	 * 初始化api
	 */
	private void regToWx(Context context){
		// The same ID is used to create and to register, so later requests are tied to it.
		api = WXAPIFactory.createWXAPI(context, APP_ID, true);
		api.registerApp(APP_ID);
	}
	
	public IWXAPI getWxApi(){
		return api;
	}
	
	/**
	 * check is install wxclient
	 * @return true if install
	 */
	private boolean isInstallWx(){
		boolean isInstall = false;
		if (api != null) {
			isInstall = api.isWXAppInstalled();
		}
		return isInstall;
	}
	
	/**
	 * check is support
	 * @return
	 */
	private boolean isSupprtWx(){
		boolean isSupptWx = false;
		if (api != null) {
			isSupptWx = api.isWXAppSupportAPI();
		}
		
		return isSupptWx;
	}
	
	/**
	 * 如果支持，并且已经安装，可以分享
	 * @return
	 */
	private boolean isWxShare(){
		boolean isWxShare = false;
		// The non-short-circuit & calls both checks, and both need a non-null api.
		if (isInstallWx() & isSupprtWx()) {
			isWxShare = true;
		}
		return isWxShare;
	}
	/***************************************************************************************************************************
	 *                                            以上是初始化部分，下面是分享部分
	 */
	
	/**
	 * 微信分享总的接口，放具体的分享方法
	 * @param mode  分享的内容及模式（1：文字，2：链接）
	 */
	 public void shareObject(WXShareBean mode,boolean isTimeline){

		 
		 if (mode != null && isWxShare()) {
			 // Mode 1 shares text, mode 2 a webpage; any other mode sends nothing.
			 switch (mode.getShareMode()) {
			case 1:
				shareText(mode);
				break;
			case 2:
				ShareUrl(mode);
				break;
				
			default:
				break;
			}
		}
		 
		
	 }
	 
	 
	 /** 1,分享文字
	  * 
	  */
	 public String shareText(Object object){
		 // Throws ClassCastException if given anything other than a WXShareBean.
		 WXShareBean mode = (WXShareBean) object;
		 //初始化WXTextObject对象
			if (Tools.isEmpty(mode.getTitle())) {
				return null;
			}
			WXTextObject textObj = new WXTextObject();
			// The title, not the content, becomes the shared text; the content is only the
			// description.
			textObj.text = mode.getTitle();

			// 用 WXTextObject 对象初始化一个 WXMediaMessage 对象
			WXMediaMessage msg = new WXMediaMessage();
			msg.mediaObject = textObj;

			msg.description = mode.getContent();
			
			// 构造一个Req
			SendMessageToWX.Req req = new SendMessageToWX.Req();


			if (mode.getTrasaction() == null) {
				// Falls back to the current time in milliseconds so that each request still gets
				// an identifier.
				req.transaction = String.valueOf(System.currentTimeMillis());
			} else {
				req.transaction = mode.getTrasaction();
			}
			req.message = msg;

			// 调用api接口发送数据到微信
			req.scene = mode.isTimeline() ? SendMessageToWX.Req.WXSceneTimeline
					: SendMessageToWX.Req.WXSceneSession;
			
			api.sendReq(req);
			return req.transaction;
	 }
	 
	 /** 2,分享http链接
	  * 
	  */
	public String ShareUrl(Object object) {
		WXShareBean mode = (WXShareBean) object;
		
		if (Tools.isEmpty(mode.getTitle())) {
			return null;
		}
		// 初始化一个WXWebpageObject对象
		WXWebpageObject webpage = new WXWebpageObject();
		webpage.webpageUrl = mode.getUrl();

		// 用WXWebpageObject对象初始化一个WXMediaMessage对象
		WXMediaMessage msg = new WXMediaMessage(webpage);
		msg.title = mode.getTitle();
		msg.description = mode.getContent();
		// The bean's bitmap becomes the link's thumbnail bytes.
		msg.thumbData = Tools.bmpToByteArray(mode.getBitMap(), true);
		// 构造一个Req
		SendMessageToWX.Req req = new SendMessageToWX.Req();
		// transaction字段用于唯一标识一个请求
		if (mode.getTrasaction() == null) {
			req.transaction = String.valueOf(System.currentTimeMillis());
		} else {
			req.transaction = mode.getTrasaction();
		}
		req.message = msg;
		req.scene = mode.isTimeline() ? SendMessageToWX.Req.WXSceneTimeline
				: SendMessageToWX.Req.WXSceneSession;

		// 调用api接口发送数据到微信
		api.sendReq(req);
		return req.transaction;
	}

	/**
	 * 获得唯一transaction
	 * 
	 * @param bundle
	 * @return
	 */
	private String getTransaction(final Bundle bundle) {
		// Reads back the transaction carried in a Bundle that WeChat sends to the app.
		final GetMessageFromWX.Req req = new GetMessageFromWX.Req(bundle);
		return req.transaction;
	}

}
