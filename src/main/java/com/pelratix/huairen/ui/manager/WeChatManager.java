/*
 * Sends generic and payment requests through the WeChat SDK, showing a toast instead of sending
 * when a check fails. Both senders get the shared IWXAPI from getWxapi, then check in turn that
 * WeChat is installed, that the app registers, and that the installed version is new enough.
 */
package com.pelratix.huairen.ui.manager;

import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelpay.PayReq;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.pelratix.huairen.R;
import com.pelratix.huairen.bean.WeChatPayBean;
import com.pelratix.huairen.ui.activity.ApplicationData;
import com.pelratix.huairen.utils.Tools;

/**
 * 微信支付消息
 */
public class WeChatManager {
	private IWXAPI wxapi;

	public IWXAPI getWxapi() {
		// Built once from the application context and reused by later calls, so it does not hold
		// an activity.
		if (wxapi == null) {
			wxapi = WXAPIFactory.createWXAPI(ApplicationData.globalContext.getApplicationContext(), "YOUR_WECHAT_APP_ID");
		}
		return wxapi;
	}

	public void sendReq(BaseReq req) {

		wxapi = getWxapi();

		if (wxapi.isWXAppInstalled()) {
			if (req.checkArgs()) {
				// A failed registration shows the same version-mismatch message as an unsupported
				// API.
				if (wxapi.registerApp("YOUR_WECHAT_APP_ID")) {
					if (wxapi.isWXAppSupportAPI()) {
						wxapi.sendReq(req);
					} else {
						Tools.showToast(ApplicationData.globalContext.getString(R.string.wechatVersion_noMatching), false);
					}
				} else {
					Tools.showToast(ApplicationData.globalContext.getString(R.string.wechatVersion_noMatching), false);
				}
			} else {
				Tools.showToast(ApplicationData.globalContext.getString(R.string.wechat_sendException), false);
			}
		} else {
			Tools.showToast(ApplicationData.globalContext.getString(R.string.message_noWeChat), false);
		}
	}

	public void sendPayReq(WeChatPayBean result) {
		wxapi = getWxapi();
		try {
			PayReq req = new PayReq();
			// Fields are copied from the pay bean as they are; unlike sendReq, the request is not
			// checked with checkArgs.
			req.appId = result.getAppid();
			req.partnerId = result.getPartnerid();
			req.prepayId = result.getPrepayid();
			req.nonceStr = result.getNoncestr();
			req.timeStamp = result.getTimestamp();
			req.packageValue = result.getMpackage();
			req.sign = result.getSign();
			req.extData = "app data";
			if (wxapi.isWXAppInstalled()) {
				if (wxapi.registerApp("YOUR_WECHAT_APP_ID")) {
					// The installed app's reported API level must be at least this fixed value;
					// lower levels get the version-mismatch toast.
					if (wxapi.getWXAppSupportAPI() >= 0x22000001) {
						wxapi.sendReq(req);
					} else {
						Tools.showToast(ApplicationData.globalContext.getString(R.string.wechatVersion_noMatching), false);
					}
				} else {
					Tools.showToast(ApplicationData.globalContext.getString(R.string.wechatVersion_noMatching), false);
				}
			} else {
				Tools.showToast(ApplicationData.globalContext.getString(R.string.message_noWeChat), false);
			}
		} catch (Exception e) {
			e.printStackTrace();
			Tools.showToast("微信支付异常", false);
		}
	}
}
