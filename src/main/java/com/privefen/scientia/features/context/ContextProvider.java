package com.privefen.scientia.features.context;

import android.content.Context;

/**
 * Single-method interface; implementers hand out a Context through getContext.
 */
public interface ContextProvider {
    Context getContext();
}
