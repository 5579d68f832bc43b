// Stand-in for the store's in-app billing service (no registry serves it): an in-process binder
// that answers as for a user who has bought nothing. "removeads" is listed at a price, a buy intent
// is handed out, but no purchase ever completes by itself; only setOwned(true), which a test calls
// itself, makes "removeads" owned.
package com.android.vending.billing;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import java.util.ArrayList;

public class UnpaidBillingService extends IInAppBillingService.Stub {
    private final Context context;
    private volatile boolean owned;

    public UnpaidBillingService(Context context) {
        this.context = context;
    }

    /** Marks "removeads" owned (true) or not (false); it starts not owned. */
    public void setOwned(boolean owned) {
        this.owned = owned;
    }

    @Override
    public Bundle getSkuDetails(int apiVersion, String packageName, String type,
                                Bundle skusBundle) {
        ArrayList<String> details = new ArrayList<>();
        // skusBundle is ignored and this one line always comes back, unlike the store service,
        // which answers only for the SKUs asked for.
        details.add("{\"productId\":\"removeads\",\"type\":\"inapp\",\"price\":\"$1.99\"}");
        Bundle bundle = new Bundle();
        bundle.putInt("RESPONSE_CODE", 0);
        bundle.putStringArrayList("DETAILS_LIST", details);
        return bundle;
    }

    /** Answers 7 (item already owned) once owned, else 0 with a buy intent that opens nothing. */
    @Override
    public Bundle getBuyIntent(int apiVersion, String packageName, String sku, String type,
                               String developerPayload) {
        Bundle bundle = new Bundle();
        if (owned) {
            bundle.putInt("RESPONSE_CODE", 7);
            return bundle;
        }
        Intent purchase = new Intent("com.android.vending.billing.PURCHASE");
        bundle.putInt("RESPONSE_CODE", 0);
        bundle.putParcelable("BUY_INTENT", PendingIntent.getActivity(
                context, 0, purchase, PendingIntent.FLAG_IMMUTABLE));
        return bundle;
    }

    @Override
    public Bundle getPurchases(int apiVersion, String packageName, String type,
                               String continuationToken) {
        ArrayList<String> items = new ArrayList<>();
        if (owned) {
            items.add("removeads");
        }
        // Only the item list is filled. The store also returns purchase data and signature lists,
        // which this stub leaves out.
        Bundle bundle = new Bundle();
        bundle.putInt("RESPONSE_CODE", 0);
        bundle.putStringArrayList("INAPP_PURCHASE_ITEM_LIST", items);
        return bundle;
    }
}
