/*
 * Func1 that holds a BillingHelper and a Context so isRemoveAdsOwned's map step calls
 * getOwnedItems, which yields the raw purchases Bundle or null.
 */
package com.privefen.scientia.support;

import android.content.Context;

import rx.functions.Func1;

final class OwnedItemsQueryFunc implements Func1 {
    private final BillingHelper billing;
    private final Context context;

    OwnedItemsQueryFunc(BillingHelper billing, Context context) {
        this.billing = billing;
        this.context = context;
    }

    @Override
    public Object call(Object o) {
        return billing.getOwnedItems(context, (Integer) o);
    }
}
