/*
 * Func1 that holds a BillingHelper and a Context so that fetchBuyIntent's map step can call
 * getBuyIntentBundle; it passes the incoming Integer on, and that method does not use it.
 */
package com.privefen.scientia.support;

import android.content.Context;

import rx.functions.Func1;

final class BuyIntentQueryFunc implements Func1 {
    private final BillingHelper billing;
    private final Context context;

    BuyIntentQueryFunc(BillingHelper billing, Context context) {
        this.billing = billing;
        this.context = context;
    }

    @Override
    public Object call(Object o) {
        return billing.getBuyIntentBundle(context, (Integer) o);
    }
}
