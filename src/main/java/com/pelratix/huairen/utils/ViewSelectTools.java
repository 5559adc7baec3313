/*
 * Lazily created single instance that marks view v as selected inside a LinearLayout by disabling
 * v and enabling every other child.
 */
package com.pelratix.huairen.utils;

import android.view.View;
import android.widget.LinearLayout;

public class ViewSelectTools {

	private static ViewSelectTools instance;
	private LinearLayout liner;

	public static ViewSelectTools getInstance() {

		if (instance == null) {
			instance = new ViewSelectTools();
		}

		return instance;

	}
    
    /**
     * Children are matched to v by id. Containers that are not LinearLayouts are ignored.
     */
    public void swithchSelectView(View coutainView, View v)
    {
    	if (coutainView instanceof LinearLayout) {
			liner = (LinearLayout) coutainView;
			
			if (liner!=null) {
				for (int i = 0; i < liner.getChildCount(); i++) {			
					
					if (v.getId() ==liner.getChildAt(i).getId()) {						
						v.setEnabled(false);						
						
					}else {
						liner.getChildAt(i).setEnabled(true);
					}                
				}
				
				return;
			}	
			
			
		}
    }
}
