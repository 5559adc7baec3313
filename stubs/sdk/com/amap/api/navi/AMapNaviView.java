// Stand-in for the AMap navigation view (a renderer): a plain View that draws nothing.
package com.amap.api.navi;

import android.content.Context;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.View;

public class AMapNaviView extends View {

    public AMapNaviView(Context context) {
        super(context);
    }

    public AMapNaviView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** The view draws no buttons, so it has nothing to report. */
    public void setAMapNaviViewListener(AMapNaviViewListener listener) {
    }

    public void setViewOptions(AMapNaviViewOptions options) {
    }

    public void onCreate(Bundle savedInstanceState) {
    }

    public void onResume() {
    }

    public void onPause() {
    }

    public void onSaveInstanceState(Bundle outState) {
    }

    public void onDestroy() {
    }
}
