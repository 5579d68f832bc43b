/*
 * Func1 that holds a BillingHelper, a Context and the ITEM_ID_LIST bundle. fetchPrice feeds it the
 * ownership Boolean, and queryPurchases returns SKU details only when that Boolean is false,
 * otherwise null.
 */
package com.privefen.scientia.support;

import android.content.Context;
import android.os.Bundle;

import rx.functions.Func1;

final class PurchaseQueryFunc implements Func1 {
    private final BillingHelper billing;
    private final Context context;
    private final Bundle bundle;

    PurchaseQueryFunc(BillingHelper billing, Context context, Bundle bundle) {
        this.billing = billing;
        this.context = context;
        this.bundle = bundle;
    }

    @Override
    public Object call(Object o) {
        return billing.queryPurchases(context, bundle, (Boolean) o);
    }
}
