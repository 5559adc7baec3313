/*
 * Declares one callback that receives the selected fragment as a plain Object.
 */
package com.pelratix.huairen.ui.interfaces;

public interface BackHandledInterface {
    void setSelectedFragment(Object selectedFragment);
}
