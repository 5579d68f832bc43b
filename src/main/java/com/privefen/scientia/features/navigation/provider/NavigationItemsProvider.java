/*
 * Builds the flat list shown by the navigation drawer and delivers it asynchronously. The list
 * mixes a "HEADER" marker string, section title strings, Category objects from the DataStore and
 * NavigationItem actions in a fixed order, so a consumer tells entries apart by type. loadItems
 * reads a boolean preference and then runs buildItems through NavigationItemsFunc.
 */
package com.privefen.scientia.features.navigation.provider;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.privefen.scientia.R;
import com.privefen.scientia.features.navigation.NavigationItem;
import com.privefen.scientia.model.Category;
import com.privefen.scientia.storage.DataStore;

import java.util.ArrayList;
import java.util.List;

import rx.Single;

public class NavigationItemsProvider {

    static final ArrayList buildItems(
            DataStore dataStore, Context context, boolean adsRemoved, Integer integer) {
        final ArrayList items = new ArrayList();
        final List<Category> categories = dataStore.getAllCategories();

        // Added first so the header is always at position 0.
        items.add("HEADER");

        // Topic items
        items.add(context.getString(R.string.title_topics));
        // Categories follow the topics title in the order getAllCategories returns them, with the
        // add-category action directly after.
        items.addAll(categories);
        items.add(new NavigationItem.Builder()
                .setTitle(context.getString(R.string.title_add_category))
                .setIconRes(R.drawable.ic_add_white_24px)
                .setId(11012)
                .build());

        // Saved items
        items.add(context.getString(R.string.title_saved));
        items.add(
                new NavigationItem.Builder()
                        .setTitle(context.getString(R.string.title_saved))
                        .setIconRes(R.drawable.ic_bookmark_white_24px)
                        .setId(10221)
                        .setHighlighted(true)
                        .build());

        // Other Items
        items.add(context.getString(R.string.title_other));
        {
            // When adsRemoved is true this entry is left out, so the Other section has two actions
            // instead of three.
            if (!adsRemoved) {
                items.add(
                        new NavigationItem.Builder()
                                .setTitle(context.getString(R.string.title_remove_ads))
                                .setIconRes(R.drawable.ic_remove_circle_white_24px)
                                .setId(13213)
                                .setHighlighted(true)
                                .build());
            }

            items.add(new NavigationItem.Builder()
                    .setTitle(context.getString(R.string.title_change_theme))
                    .setIconRes(R.drawable.ic_theme_white_24px)
                    .setId(12121)
                    .build());
            {
                final NavigationItem navigationItem =
                        new NavigationItem.Builder()
                                .setTitle(context.getString(R.string.title_settings))
                                .setIconRes(R.drawable.ic_settings_white_24px)
                                .setId(12011)
                                .build();
                items.add(navigationItem);
            }
        }
        // Returns a raw ArrayList; loadItems types it as ArrayList<Object> through an unchecked
        // conversion in the map step.
        return items;
    }

    public Single<ArrayList<Object>> loadItems(Context context, DataStore dataStore) {
        SharedPreferences sharedPref = PreferenceManager.getDefaultSharedPreferences(context);
        int i = 4 << 0;
        // An unset preference reads as false, so the remove-ads entry appears by default.
        boolean adsRemoved = sharedPref.getBoolean("aGlkZUFkcw==", false);

        // The value 1 only triggers the map. subscribeOn moves the DataStore read and the list
        // building onto the io scheduler, and observeOn delivers the result on the Android main
        // thread for the drawer to use.
        return Single.just(1)
                .map(new NavigationItemsFunc(dataStore, context, adsRemoved))
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread());
    }
}
