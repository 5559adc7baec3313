/*
 * Declares one callback through which a fragment object is passed to its implementer.
 */
package com.pelratix.huairen.ui.service;

public interface BackHandledInterface {
    public abstract void setSelectedFragment(Object selectedFragment);
}
