/*
 * Consent callback interface whose implementers must supply agree and disagree.
 */
package com.kg.utils;

import ad.adapter.GdprCallback;

public interface GDPRListener extends GdprCallback {

    @Override
    void agree();

    @Override
    void disagree();
}
