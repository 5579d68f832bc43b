/*
 * Binds to the Play in-app billing service and exposes three RxJava Singles that read ownership of
 * "removeads", its price and a purchase PendingIntent. Each Single seeds a chain with a dummy
 * value. The chain maps through a query Func that makes the AIDL call and then through an extract
 * Func that parses the returned Bundle. It subscribes on the io scheduler and delivers on the main
 * thread. The binder in billingService is shared by all the queries. connect must have bound the
 * service before any fetch runs, because the queries dereference it without a null check.
 */
package com.privefen.scientia.support;

import android.app.PendingIntent;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.os.IBinder;
import android.os.RemoteException;

import com.android.vending.billing.IInAppBillingService;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

import rx.Single;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class BillingHelper {
    /**
     * Set by onServiceConnected and cleared by onServiceDisconnected; it stays null until binding
     * completes.
     */
    private IInAppBillingService billingService;

    private ServiceConnection connection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            billingService = IInAppBillingService.Stub.asInterface(service);
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            billingService = null;
        }
    };

    /**
     * Returns true only for response code 0 with an item list that contains "removeads". A null
     * bundle, another code or a missing list all give false.
     */
    static final Boolean parseRemoveAdsOwned(Bundle purchase) {
        if (purchase != null && purchase.getInt("RESPONSE_CODE") == 0) {
            ArrayList<String> owned = purchase.getStringArrayList("INAPP_PURCHASE_ITEM_LIST");

            if (owned != null) {
                boolean removeAdsOwned = owned.contains("removeads");
                if (removeAdsOwned)
                    return true;
            }
        }
        return false;
    }

    /**
     * A null bundle or a non-zero code gives null, so fetchBuyIntent subscribers can receive a
     * null PendingIntent.
     */
    static final PendingIntent parseBuyIntent(Bundle bundle) {
        if (bundle != null && bundle.getInt("RESPONSE_CODE") == 0)
            return bundle.getParcelable("BUY_INTENT");
        return null;
    }

    /**
     * Takes the "price" of the first DETAILS_LIST entry. It returns "" for a null bundle, a
     * non-zero code, a missing list or a JSON error. An empty list throws
     * IndexOutOfBoundsException, which this method does not catch.
     */
    static final String parsePrice(Bundle skuDetails) {
        if (skuDetails != null && skuDetails.getInt("RESPONSE_CODE") == 0) {
            ArrayList<String> responseList = skuDetails.getStringArrayList("DETAILS_LIST");

            if (responseList != null) {
                try {
                    JSONObject json = new JSONObject(responseList.get(0));
                    return json.getString("price");
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }
        return "";
    }

    /**
     * When owned is true the lookup is skipped and null is returned, which parsePrice turns into
     * "". owned is unboxed, so it must not be null.
     */
    final Bundle queryPurchases(Context context, Bundle skuBundle, Boolean owned) {
        if (!owned) {
            try {
                // 3 is the in-app billing API version
                return billingService.getSkuDetails(
                        3,
                        context.getPackageName(),
                        "inapp",
                        skuBundle
                );
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }
        return null;
    }

    /**
     * The Integer only lets this fit the Func1 chain. A null continuation token asks for the first
     * page, and a RemoteException leaves null, which parseRemoveAdsOwned reads as not owned.
     */
    final Bundle getOwnedItems(Context context, Integer ignored) {
        Bundle ownedItems = null;
        try {
            ownedItems = billingService.getPurchases(3, context.getPackageName(), "inapp", null);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return ownedItems;
    }

    public void connect(Context context) {
        // setPackage makes the intent explicit, as bindService requires on Android 5.0 and later;
        // the binder then arrives asynchronously through connection.
        Intent serviceIntent = new Intent("com.android.vending.billing.InAppBillingService.BIND");
        serviceIntent.setPackage("com.android.vending");
        context.bindService(serviceIntent, connection, Context.BIND_AUTO_CREATE);
    }

    final Bundle getBuyIntentBundle(Context context, Integer ignored) {
        Bundle bundle = null;
        try {
            // The last argument is passed to the service as the developer payload; a
            // RemoteException leaves the bundle null.
            bundle = billingService.getBuyIntent(
                    3,
                    context.getPackageName(),
                    "removeads",
                    "inapp",
                    "bGoa+V7g/yqDXvKRqq+JTFn4uQZbPiQJo4pf9RzJ"
            );
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return bundle;
    }

    public void disconnect(Context context) {
        // Unbinding is skipped while billingService is null.
        if (billingService != null)
            context.unbindService(connection);
    }

    public Single<String> fetchPrice(Context context) {
        ArrayList<String> skuList = new ArrayList<String>();
        skuList.add("removeads");

        Bundle bundle = new Bundle();
        bundle.putStringArrayList("ITEM_ID_LIST", skuList);

        // Ownership is checked first, SKU details are fetched only when the item is not owned, and
        // the price is then extracted, so an owned item yields "".
        return isRemoveAdsOwned(context).map(new PurchaseQueryFunc(this, context, bundle)).
                map(PriceExtractFunc.INSTANCE).
                subscribeOn(Schedulers.io()).
                observeOn(AndroidSchedulers.mainThread());
    }

    public Single<PendingIntent> fetchBuyIntent(Context context) {
        // The value 1 only seeds the chain; getBuyIntentBundle ignores it.
        return Single.just(1)
                .map(new BuyIntentQueryFunc(this, context))
                .map(BuyIntentExtractFunc.INSTANCE)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    public Single<Boolean> isRemoveAdsOwned(Context context) {
        return Single.just(1)
                .map(new OwnedItemsQueryFunc(this, context))
                .map(OwnedCheckFunc.INSTANCE)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }
}
