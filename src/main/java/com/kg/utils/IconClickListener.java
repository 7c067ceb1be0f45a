/*
 * Icon click callback interface requiring a single onIconClick implementation.
 */
package com.kg.utils;

import ad.adapter.IconClickCallback;

public interface IconClickListener extends IconClickCallback {
    @Override
    void onIconClick();
}
