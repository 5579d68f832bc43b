/*
 * Feeds BillingHelper's three parsers the Bundles an in-app billing service returns, taken from
 * UnpaidBillingService or built by hand. The first test covers good answers: nothing owned, the
 * listed price, a buy intent, and ownership only when "removeads" is in the item list. The second
 * covers bad ones: a non-zero RESPONSE_CODE, a missing list, JSON that does not parse or a null
 * Bundle gives false, an empty string or null, and never throws.
 */
package com.privefen.scientia.support;

import android.app.PendingIntent;
import android.content.Intent;
import android.os.Bundle;

import com.android.vending.billing.UnpaidBillingService;

import java.util.ArrayList;
import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class BillingHelperTest {
    /**
     * A null key leaves the string list out, which models an answer that carries only a response
     * code.
     */
    private static Bundle answer(int code, String key, String... items) {
        Bundle bundle = new Bundle();
        bundle.putInt("RESPONSE_CODE", code);
        if (key != null) bundle.putStringArrayList(key, new ArrayList<>(Arrays.asList(items)));
        return bundle;
    }

    @Test
    public void unpaidAnswersAreReadAsNotOwnedWithPriceAndBuyIntent() throws Exception {
        UnpaidBillingService store = new UnpaidBillingService(RuntimeEnvironment.getApplication());
        // UnpaidBillingService does not read the version, package or type arguments, so any values
        // will do.
        assertFalse(BillingHelper.parseRemoveAdsOwned(store.getPurchases(3, "p", "inapp", null)));
        assertEquals("$1.99", BillingHelper.parsePrice(store.getSkuDetails(3, "p", "inapp", new Bundle())));
        assertNotNull(BillingHelper.parseBuyIntent(store.getBuyIntent(3, "p", "removeads", "inapp", "")));
        assertFalse(BillingHelper.parseRemoveAdsOwned(answer(0, "INAPP_PURCHASE_ITEM_LIST", "otheritem")));
        // Ownership depends on the exact "removeads" entry being present, wherever it sits in the
        // list.
        assertTrue(BillingHelper.parseRemoveAdsOwned(answer(0, "INAPP_PURCHASE_ITEM_LIST", "otheritem", "removeads")));
    }

    @Test
    public void failedAnswersGiveNotOwnedNoPriceNoBuyIntent() {
        // A non-zero code is a failure even when the lists are present.
        assertFalse(BillingHelper.parseRemoveAdsOwned(answer(6, "INAPP_PURCHASE_ITEM_LIST", "removeads")));
        assertFalse(BillingHelper.parseRemoveAdsOwned(answer(0, null)));
        assertFalse(BillingHelper.parseRemoveAdsOwned(null));

        // Code 3 with a valid price still gives "", so the code is checked before the details list
        // is read.
        assertEquals("", BillingHelper.parsePrice(answer(3, "DETAILS_LIST", "{\"price\":\"$1.99\"}")));
        assertEquals("", BillingHelper.parsePrice(answer(0, "DETAILS_LIST", "not json")));
        assertEquals("", BillingHelper.parsePrice(answer(0, null)));
        assertEquals("", BillingHelper.parsePrice(null));

        // Code 7 with a real BUY_INTENT attached still gives null, so parseBuyIntent goes by the
        // code and not by whether the intent is present.
        Bundle owned = answer(7, null);
        owned.putParcelable("BUY_INTENT", PendingIntent.getActivity(RuntimeEnvironment.getApplication(), 0,
                new Intent("buy"), PendingIntent.FLAG_IMMUTABLE));
        assertNull(BillingHelper.parseBuyIntent(owned));
        assertNull(BillingHelper.parseBuyIntent(null));
    }
}
