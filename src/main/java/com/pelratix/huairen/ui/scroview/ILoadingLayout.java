/*
 * Declares the setters a loading header or footer exposes: pull, release and refreshing labels,
 * last-updated text, text typeface and loading drawable.
 */
package com.pelratix.huairen.ui.scroview;

import android.graphics.Typeface;
import android.graphics.drawable.Drawable;

public interface ILoadingLayout {

    public void setPullLabel(CharSequence pullLabel);

    public void setRefreshingLabel(CharSequence refreshingLabel);

    public void setReleaseLabel(CharSequence releaseLabel);

    public void setTextTypeface(Typeface tf);

    public void setLastUpdatedLabel(CharSequence label);

    public void setLoadingDrawable(Drawable drawable);
}
