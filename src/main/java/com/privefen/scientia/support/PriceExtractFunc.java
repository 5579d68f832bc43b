/*
 * Stateless Func1 singleton for fetchPrice that maps a SKU details Bundle to its price string, or
 * to "", through parsePrice.
 */
package com.privefen.scientia.support;

import android.os.Bundle;

import rx.functions.Func1;

final class PriceExtractFunc implements Func1 {
    static final Func1 INSTANCE = new PriceExtractFunc();

    private PriceExtractFunc() {
    }

    @Override
    public Object call(Object o) {
        return BillingHelper.parsePrice((Bundle) o);
    }
}
