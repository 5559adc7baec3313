/*
 * Declares one callback that passes a view and an accompanying object to its receiver.
 */
package com.pelratix.huairen.ui.adapter;

import android.view.View;

/**
 * @功能 自定义adapter嵌套中，将父视图或者控件处理事件需要往父类回调控件和数据的接口
 *
 */
public interface PublicParentInterBack{
	void onBackActivity(View v,Object obj);
}
