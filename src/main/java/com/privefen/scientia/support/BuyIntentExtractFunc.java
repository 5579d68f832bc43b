/*
 * Stateless Func1 singleton for fetchBuyIntent that casts its input to a Bundle and returns
 * parseBuyIntent's PendingIntent or null.
 */
package com.privefen.scientia.support;

import android.os.Bundle;

import rx.functions.Func1;

final class BuyIntentExtractFunc implements Func1 {
    static final Func1 INSTANCE = new BuyIntentExtractFunc();

    private BuyIntentExtractFunc() {
    }

    @Override
    public Object call(Object o) {
        return BillingHelper.parseBuyIntent((Bundle) o);
    }
}
