/*
 * Keeps a lazily created singleton and a static reference to the current Activity, which
 * setCurActivity overwrites; both live in static fields.
 */
package com.pelratix.huairen.ui.manager;

import android.app.Activity;

public class ActivityManager {
	
	public static Activity mActivity;

	public static ActivityManager _instence = null;
	
	public static ActivityManager getInstence() {
		if (_instence == null) {
			_instence = new ActivityManager();
		}
		return _instence;
	}
	
	public static void setCurActivity(Activity act) {
		mActivity = act;
	}
	
}
