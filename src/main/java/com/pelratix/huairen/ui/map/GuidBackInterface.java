/*
 * Declares one callback, onBusItemBack, that hands an implementer the View clicked in a bus item.
 */
package com.pelratix.huairen.ui.map;

import android.view.View;

/**
 * 公交回调接口
 */
public interface GuidBackInterface {
	public void onBusItemBack(View v);

}
