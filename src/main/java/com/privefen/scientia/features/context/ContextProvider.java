package com.privefen.scientia.features.context;

import android.content.Context;

/**
 * Single-method interface; implementers hand out a Context through getContext2.
 */
public interface ContextProvider {
    Context getContext2();
}
