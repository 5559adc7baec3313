/*
 * Callback that receives the list index of a tapped banner page.
 */
package com.pelratix.huairen.ui.scroview.banner.view;

public interface GuoBannerScrollerClickItemLister {
    public void onClickItem(int position);
}
