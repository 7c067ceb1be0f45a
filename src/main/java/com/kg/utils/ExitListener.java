/*
 * Abstract exit callback that makes subclasses implement both onExit and onNo.
 */
package com.kg.utils;

import ad.adapter.ExitCallback;

public abstract class ExitListener extends ExitCallback {
    @Override
    public abstract void onExit();

    @Override
    public abstract void onNo();
}
