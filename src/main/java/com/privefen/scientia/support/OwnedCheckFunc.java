/*
 * Stateless Func1 singleton for isRemoveAdsOwned that turns a purchases Bundle into a Boolean
 * through parseRemoveAdsOwned.
 */
package com.privefen.scientia.support;

import android.os.Bundle;

import rx.functions.Func1;

final class OwnedCheckFunc implements Func1 {
    static final Func1 INSTANCE = new OwnedCheckFunc();

    private OwnedCheckFunc() {
    }

    @Override
    public Object call(Object o) {
        return BillingHelper.parseRemoveAdsOwned((Bundle) o);
    }
}
